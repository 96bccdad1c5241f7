/*
 * Shows the current user's drafts from the local SQLite table tb_drafts in a pull-to-refresh list,
 * where a long press deletes a draft and a tap reopens a "qaa" draft in CommentWrite. Screens
 * share state through string flags in shared preferences. Tapping a draft sets ISSUE_REPLY_OK to
 * "3". When this activity restarts, that value shows a waiting dialog and starts a 20-second timer
 * that reloads the list once the flag becomes "1" or the time runs out. Each load queries the
 * database, then posts a Handler message whose code decides how the adapter is rebuilt.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.DraftsAdapter;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.pull.PullToRefreshBase;
import com.seldavio.cn.pull.PullToRefreshListView;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.VerticalDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DraftsListActivity extends BaseActivity implements VerticalDialog.DeleteListener,DialogInterface.OnCancelListener {
	private TextView tv_draftsList_back,tv_draftsList_left,tv_draftsList_title;
	private TextView tv_draftsListBack_name;
	private PullToRefreshListView lv_draftsList;
	private Context context;
	private SimpleDateFormat df = null;
	private Info info = null;
	private SharedPreferences sp = null;
	private ArrayList<Info> listDrafts = null;
	private DraftsAdapter mDraftsAdapter = null;
	private Intent intentDetail = null;
	private Intent intentReply = null;
	private Intent intentIssue = null;
	private Intent intentQaa = null;
	private Intent intentLive;
	private int listSize = 0;
	private SQLiteDatabase db;
	private CountDownTimer cdt = null;
	private int noDraftsHeight;
	private JuneUtil mJuneUtil = null;
	private Dialog mDraftsDialog = null;
	private VerticalDialog deleteDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drafts_list_layout);
		context = this;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(context);
		mJuneUtil = new JuneUtil(context);
		// Clears any leftover ISSUE_REPLY_OK value so a stale "1" or "3" cannot trigger the
		// restart dialog or timer reload.
		sp.edit().putString(Config.ISSUE_REPLY_OK, "0").commit();
		sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "1").commit();
		deleteDialog = new VerticalDialog(this, true, this);
		deleteDialog.setOnDeleteListener(this);
//		清空草稿箱的头部数据
		FanDBOperator.deleteDraftsHeadData(db, "tb_drafts_headview");
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// "3" is written by itemListener just before a draft is opened, so the dialog appears only
		// when coming back from an opened draft. On the first return the dialog is only fetched
		// from JuneUtil; show() is called only on later returns.
		if("3".equals(sp.getString(Config.ISSUE_REPLY_OK, "0"))){
			if(mDraftsDialog == null){
				mDraftsDialog = mJuneUtil.getDraftsDialog(this);
			}else{
				mDraftsDialog.show();
			}
		}
		// Cancels the previous timer so only one countdown polls the flag at a time.
		if(cdt != null){cdt.cancel();}
		// Ticks every 1000 ms for 20000 ms, so the flag is checked about 20 times. If "1" is never
		// seen, onFinish still reloads once.
		cdt = new CountDownTimer(20000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				if("1".equals(sp.getString(Config.ISSUE_REPLY_OK, "0"))){
					getDraftsFromSQBack();
					Log.i("result4", " & cdt : " + sp.getString(Config.ISSUE_REPLY_OK, "0"));
					cdt.cancel();
					// Resets the flag so the next restart does not reload again from the old
					// value.
					sp.edit().putString(Config.ISSUE_REPLY_OK, "0").commit();
					if(mDraftsDialog != null){
						mDraftsDialog.dismiss();
					}
				}
			}
			
			@Override
			public void onFinish() {
				Log.i("result4", " & onFinish : ");
				getDraftsFromSQBack();
				sp.edit().putString(Config.ISSUE_REPLY_OK, "0").commit();
				if(mDraftsDialog != null){
					mDraftsDialog.dismiss();
				}
			}
		};
		cdt.start();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		getUid();
		// Doubles the platform scroll friction, so flings on this list slow down faster.
		lv_draftsList.getRefreshableView().setFriction(
				ViewConfiguration.getScrollFriction() * 2);
		// Runs in onStart after getUid(), so the query uses the current uid. It reloads each time
		// the screen becomes visible.
		getDraftsFromSQ();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mDraftsDialog != null){
			mDraftsDialog.dismiss();
		}
		if(deleteDialog != null){deleteDialog.dismiss();}
		sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "1").commit();
	}

	private void init() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tv_draftsList_left = (TextView) findViewById(R.id.tv_draftsList_left);
		tv_draftsList_left.measure(w, h);
		noDraftsHeight = tv_draftsList_left.getHeight();
		lv_draftsList = (PullToRefreshListView) findViewById(R.id.lv_draftsList);
		tv_draftsList_back = (TextView) findViewById(R.id.tv_draftsList_back);
		tv_draftsList_title = (TextView) findViewById(R.id.tv_draftsList_title);
		tv_draftsListBack_name = (TextView) findViewById(R.id.tv_draftsListBack_name);
		tv_draftsListBack_name.setVisibility(View.VISIBLE);
		tv_draftsList_title.setText(R.string.drafts_me);
		tv_draftsList_back.setOnClickListener(listener);
		lv_draftsList.setOnItemClickListener(itemListener);
		lv_draftsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 下拉刷新
		lv_draftsList.setPullToRefreshOverScrollEnabled(true);
		lv_draftsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_draftsList.setScrollingWhileRefreshingEnabled(true);
		lv_draftsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pull-to-refresh is allowed only while the list is idle. During a touch scroll or
				// fling it is disabled, so a drag that passes the top mid-scroll does not start a
				// refresh.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					lv_draftsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					lv_draftsList.setMode(PullToRefreshBase.Mode.DISABLED);
					break;
				case SCROLL_STATE_FLING:
					lv_draftsList.setMode(PullToRefreshBase.Mode.DISABLED);
					break;

				default:
					break;
				}
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {	
			}
		});
		lv_draftsList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Waits one second, then reloads from the database and ends the refresh
						// indicator.
						lv_draftsList.postDelayed(new Runnable() {
							@Override
							public void run() {
								getDraftsFromSQ();
								lv_draftsList.onRefreshComplete();
							}
						}, 1000);
					}
				});
		 //点击长按，弹出删除对话框
        lv_draftsList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	deleteDialog.show();
            	// Stores the tapped position in the dialog; onDelete receives it back and passes
            	// it to deleteItem.
            	deleteDialog.setPosition(position);
                return true;
            }
        });
	}
	
	//**草稿箱数据
	private void getDraftsFromSQ(){
		// With no rows, shows the empty-state text and posts message 0. Otherwise it hides the
		// text, records the count in listSize and posts message 1, which always rebuilds the
		// adapter.
		listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts", uid);
		if(listDrafts == null || listDrafts.size() == 0){
			tv_draftsList_left.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(0);
			return;
		}
		tv_draftsList_left.setVisibility(View.GONE);
		listSize = listDrafts.size();
		handler.sendEmptyMessage(1);
	}

	/**
	 * Reload used after returning from an opened draft. An empty result always posts 2. A
	 * non-empty one posts 2 only if the row count changed: with 5 rows before and 4 now, listSize
	 * becomes 4 and the list is rebuilt, while 5 and 5 leaves it untouched.
	 */
	private void getDraftsFromSQBack(){
		listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts", uid);
		if(listDrafts == null || listDrafts.size() == 0){
			tv_draftsList_left.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(2);
			return;
		}
		tv_draftsList_left.setVisibility(View.GONE);
		if(listSize != listDrafts.size()){
			listSize = listDrafts.size();
			handler.sendEmptyMessage(2);				
		}
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages 1 and 2 both build a fresh DraftsAdapter over listDrafts and end any
			// running refresh.
			if (msg.what == 1) {
					mDraftsAdapter = new DraftsAdapter(
							DraftsListActivity.this, listDrafts, 13);
					lv_draftsList.setAdapter(mDraftsAdapter);
			
				lv_draftsList.onRefreshComplete();
			}else if(msg.what == 2){
				mDraftsAdapter = new DraftsAdapter(
						DraftsListActivity.this, listDrafts, 13);
								lv_draftsList.setAdapter(mDraftsAdapter);
							
								lv_draftsList.onRefreshComplete();
			}else if (msg.what == 0) {
				// On an empty result the adapter is replaced only if one already exists, so rows
				// shown earlier are cleared. A first load that finds nothing sets no adapter at
				// all.
				if(mDraftsAdapter != null){
					mDraftsAdapter = new DraftsAdapter(DraftsListActivity.this, listDrafts, 13);
					lv_draftsList.setAdapter(mDraftsAdapter);
				}
				lv_draftsList.onRefreshComplete();
			}
		}
	};
	
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_draftsList_back:
				// Marks that the user left the list directly rather than through a draft detail
				// screen.
				sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST, "0").commit();
				finish();
				break;
			}
		}
	};

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Info infoItem = (Info) parent.getItemAtPosition(position);
			if (infoItem != null) {
				// Both flags are written before the type is checked, so they stay set even when
				// the tap opens nothing.
				sp.edit().putString(Config.ISSUE_REPLY_OK, "3").commit();
				sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST, "1").commit();
				intentDetail = null;
				// Thread reply and issue drafts return at once. The remark and live branches leave
				// intentDetail null, so they reach the return below. Only "qaa" drafts open a
				// screen.
				if ("thread".equals(infoItem.getType_())) {
					if ("reply".equals(infoItem.getTypeDetail())) {
						return;
					} else if ("issue".equals(infoItem.getTypeDetail())) {
						return;
					}
				} else if ("remark".equals(infoItem.getType_())) {

				} else if ("live".equals(infoItem.getType_())) {

				}else if("qaa".equals(infoItem.getType_())){
					// The CommentWrite intent is created once and reused. Each tap puts its own
					// Info under the same "info" extra.
					if(intentQaa == null){
						intentQaa = new Intent(DraftsListActivity.this,
								CommentWrite.class);
					}
					intentDetail = intentQaa;
					// Code 23 and codeDrafts "1" travel inside the Info object to CommentWrite.
					infoItem.setCode(23);
				} 
				if (intentDetail == null) {
					return;
				}
				infoItem.setCodeDrafts("1");
				intentDetail.putExtra("info", infoItem);
				startActivity(intentDetail);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same flag as the on-screen back button before finishing. The key event still
		// goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST, "0").commit();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDelete(View v, int position) {
        deleteItem(position);
        if(deleteDialog != null){
        	deleteDialog.dismiss();
        }
	}
	
	private void deleteItem(int p) {   
		Log.i("result4", "  **  delete p :" + p);
		if (listDrafts != null
				&& listDrafts.size() != 0) {
			// Counts the position from the end of the list: with 5 drafts, p = 1 picks index 4 and
			// p = 5 picks index 0.
			String draftsId = listDrafts.get(listDrafts.size() - p)
					.getIdString();
			// The draft id is checked in both tb_drafts and tb_drafts_headview, and each row is
			// deleted only where it exists.
			if (FanDBOperator.judgeDraftsWithId(db,
					"tb_drafts", draftsId)) {
				FanDBOperator.deleteDraftsData(db, "tb_drafts",
						draftsId);
			}
			if (FanDBOperator.judgeDraftsWithId(db,
					"tb_drafts_headview", draftsId)) {
				FanDBOperator.deleteDraftsData(db,
						"tb_drafts_headview", draftsId);
			}
		}

		// Reloads even when nothing was deleted, so the list and empty-state text match the
		// database.
		getDraftsFromSQ();
}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
