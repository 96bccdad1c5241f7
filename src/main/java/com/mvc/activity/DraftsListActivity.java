/*
 * Lists the signed-in user's drafts from the local "tb_drafts" table in a pull-to-refresh list,
 * deletes a draft from both draft tables on long press, and reopens "qaa" drafts in CommentWrite.
 * It coordinates with the editing screen through string flags in draftPrefs: KEY_DRAFT_STATE is
 * set to "3" when an edit is launched, read as "1" when that work is done, and reset to "0", while
 * KEY_FROM_DRAFTS records whether navigation started here. Every load goes through the handler,
 * whose messages 0, 1 and 2 rebuild the adapter and end the refresh. onStart reloads the list each
 * time the screen becomes visible, and onRestart polls the state flag for up to 20 seconds.
 */
package com.mvc.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.DraftsAdapter;
import com.mvc.info.Info;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.mvc.util.AppUtil;
import com.mvc.util.VerticalDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

public class DraftsListActivity extends BaseActivity implements VerticalDialog.DeleteListener,
		DialogInterface.OnCancelListener {
	private SQLiteDatabase database;
	private Context context;
	private int emptyTextHeight;
	private PullToRefreshListView draftsListView;
	private Intent intent;
	private SimpleDateFormat dateFormat = null;
	private Info currentInfo = null;
	private SharedPreferences draftPrefs = null;
	private ArrayList<Info> drafts = null;
	private DraftsAdapter adapter = null;
	private Intent editIntent = null;
	private Intent threadIntent = null;
	private Intent remarkIntent = null;
	private Intent commentIntent = null;
	private TextView backText, backNameText, emptyText, titleText;
	private int draftCount = 0;
	private CountDownTimer refreshTimer = null;
	private AppUtil appUtil = null;
	private Dialog progressDialog = null;
	private VerticalDialog deleteDialog = null;

	private void deleteDraft(int position){
		String tag = "  **  delete p :" + position;
		if (drafts != null && drafts.size() != 0) {
			// The draft is picked counting back from the end of the list; with 5 drafts, position
			// 1 selects index 4.
			String idStr = drafts.get(drafts.size() - position).getIdString();
			// Each table is checked first and the row is deleted only where it exists; the list is
			// reloaded whether or not anything was deleted.
			boolean hasDraft = LocalDatabaseUtil.hasDraft(database, "tb_drafts", idStr);
			if (hasDraft) {
				LocalDatabaseUtil.deleteDraft(database, "tb_drafts", idStr);
			}
			boolean hasHeadDraft = LocalDatabaseUtil.hasDraft(database, "tb_drafts_headview", idStr);
			if (hasHeadDraft) {
				LocalDatabaseUtil.deleteDraft(database, "tb_drafts_headview", idStr);
			}
		}
		reloadDrafts();
	}

	private void reloadDrafts() {
		drafts = LocalDatabaseUtil.getDraftsByUid(database, "tb_drafts", super.userId);
		if (drafts == null || drafts.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			// Unlike refreshDrafts, this always sends a message, so the pull-to-refresh spinner is
			// always ended.
			handler.sendEmptyMessage(0);
			return;
		}
		emptyText.setVisibility(View.GONE);
		draftCount = drafts.size();
		handler.sendEmptyMessage(1);
	}
	
	// Only rebuilds the list when the number of drafts changed
	private void refreshDrafts() {
		drafts = LocalDatabaseUtil.getDraftsByUid(database, "tb_drafts", super.userId);
		if (drafts == null || drafts.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(2);
			return;
		}
		emptyText.setVisibility(View.GONE);
		// draftCount is also set by reloadDrafts, so a draft that changed without changing the
		// count is not redrawn here.
		if (draftCount != drafts.size()) {
			draftCount = drafts.size();
			handler.sendEmptyMessage(2);
		}	
	}
	
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_draftsList_back:
				// Resets the from-drafts flag so the next screens know this exit did not come from
				// choosing a draft.
				draftPrefs.edit().putString(PrefKeys.KEY_FROM_DRAFTS, "0").commit();
				finish();
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Info info = (Info) parent.getItemAtPosition(position);
			// A null item ends the tap without opening anything.
			if (info == null)
				return;
			editIntent = null;
			// Only the "qaa" branch sets editIntent; thread reply and issue return at once, and
			// remark, live and other types leave editIntent null and return below.
			if ("thread".equals(info.getType_())) {
				if ("reply".equals(info.getTypeDetail())) {
					return;
				} else if ("issue".equals(info.getTypeDetail())) {
					return;
				}
			} else if ("remark".equals(info.getType_())) {
			} else if ("live".equals(info.getType_())) {
			} else if ("qaa".equals(info.getType_())) {
				// One CommentWrite intent is kept and reused; its "info" extra is replaced on each
				// tap.
				if (commentIntent == null) {
					commentIntent = new Intent(DraftsListActivity.this,
							CommentWrite.class);
				}
				editIntent = commentIntent;
				info.setCode(23);
			}
			if (editIntent == null)
				return;
			// State "3" marks that an edit was started, which onRestart uses to show the progress
			// dialog while it waits for the result.
			draftPrefs.edit().putString(PrefKeys.KEY_DRAFT_STATE, "3").commit();
			draftPrefs.edit().putString(PrefKeys.KEY_FROM_DRAFTS, "1").commit();
			info.setCodeDrafts("1");
			editIntent.putExtra("info", info);
			startActivity(editIntent);
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Messages 1 and 2 are handled the same way, by building a fresh adapter from the
				// current drafts.
				adapter = new DraftsAdapter(DraftsListActivity.this, drafts, 13);
				draftsListView.setAdapter(adapter);
				draftsListView.onRefreshComplete();
			} else if (msg.what == 2) {
				adapter = new DraftsAdapter(DraftsListActivity.this, drafts, 13);
				draftsListView.setAdapter(adapter);
				draftsListView.onRefreshComplete();
			} else if (msg.what == 0) {
				// On an empty result the adapter is rebuilt only if one already exists, so stale
				// rows are cleared, while a first load with no drafts just ends the refresh.
				if (adapter != null) {
					adapter = new DraftsAdapter(DraftsListActivity.this, drafts, 13);
					draftsListView.setAdapter(adapter);
				}
				draftsListView.onRefreshComplete();
			}
		};
	};
	
	@SuppressWarnings("deprecation")
	private void initViews() {
		// Unspecified measure specs let the empty-text view measure at its natural size.
		int h1 = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h2 = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		emptyText = (TextView) findViewById(R.id.tv_draftsList_left);
		emptyText.measure(h1, h2);
		emptyTextHeight = emptyText.getHeight();
		draftsListView = (PullToRefreshListView) findViewById(R.id.lv_draftsList);
		backText = (TextView) findViewById(R.id.tv_draftsList_back);
		titleText = (TextView) findViewById(R.id.tv_draftsList_title);
		backNameText = (TextView) findViewById(R.id.tv_draftsListBack_name);
		backNameText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.drafts_me));
		backText.setOnClickListener(backClickListener);
		draftsListView.setOnItemClickListener(itemClickListener);
		draftsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		draftsListView.setPullToRefreshOverScrollEnabled(true);
		draftsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		draftsListView.setScrollingWhileRefreshingEnabled(true);
		draftsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pull-to-refresh is only allowed while the list is idle
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					draftsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					draftsListView.setMode(PullToRefreshBase.Mode.DISABLED);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					draftsListView.setMode(PullToRefreshBase.Mode.DISABLED);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		draftsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The reload runs one second after the pull, then the refresh indicator is closed.
				draftsListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						reloadDrafts();
						draftsListView.onRefreshComplete();
					}
				}, 1000);
			}
		});
		draftsListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deleteDialog.show();
				// The raw list position goes to the dialog and is later turned into an index by
				// deleteDraft.
				deleteDialog.setPosition(position);
				return true;
			}
		});
	}

	@Override
	public void onDelete(View view, int p) {
		deleteDraft(p);
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drafts_list_layout);
		context = this;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		draftPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		database = LocalDatabaseUtil.getDatabase(context);
		appUtil = new AppUtil(context);
		// Each creation resets the draft state to "0", marks drafts as visited, and empties the
		// headview draft table.
		draftPrefs.edit().putString(PrefKeys.KEY_DRAFT_STATE, "0").commit();
		draftPrefs.edit().putString(PrefKeys.KEY_DRAFTS_VISITED, "1").commit();
		deleteDialog = new VerticalDialog(this, true, this);
		deleteDialog.setOnDeleteListener(this);
		LocalDatabaseUtil.clearAllRows(database, "tb_drafts_headview");
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back behaves like the back text, resetting the from-drafts flag and finishing before
			// the key is passed on.
			draftPrefs.edit().putString(PrefKeys.KEY_FROM_DRAFTS, "0").commit();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both dialogs are dismissed on pause so neither stays attached to a window that is going
		// away.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		draftPrefs.edit().putString(PrefKeys.KEY_DRAFTS_VISITED, "1").commit();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The progress dialog appears only when an edit was launched from here; on the first
		// return it is created through appUtil, and later it is shown again.
		if ("3".equals(draftPrefs.getString(PrefKeys.KEY_DRAFT_STATE, "0"))) {
			if (progressDialog == null) {
				progressDialog = appUtil.createProgressDialog(this);
			} else {
				progressDialog.show();
			}
		}

		// Any earlier timer is cancelled so that only one poll runs at a time.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}

		// Polls the draft state for up to 20 seconds and refreshes the list once it is done
		refreshTimer = new CountDownTimer(20000, 1000) {

			@Override
			public void onFinish() {
				// After 20 seconds without a "1" state, the list is refreshed anyway and the state
				// is reset.
				refreshDrafts();
				draftPrefs.edit().putString(PrefKeys.KEY_DRAFT_STATE, "0").commit();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Each one-second tick checks for state "1"; if it turns up at the third tick, the
				// list refreshes and the timer is cancelled, so onFinish never runs.
				if ("1".equals(draftPrefs.getString(PrefKeys.KEY_DRAFT_STATE, "0"))) {
					refreshDrafts();
					String tag = " & cdt : "
							+ draftPrefs.getString(PrefKeys.KEY_DRAFT_STATE, "0");
					refreshTimer.cancel();
					draftPrefs.edit().putString(PrefKeys.KEY_DRAFT_STATE, "0").commit();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}
		}.start();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		loadAccountInfo();
		// Doubling the system scroll friction makes flings in the draft list stop sooner.
		draftsListView.getRefreshableView().setFriction(ViewConfiguration.getScrollFriction() * 2.0f);
		reloadDrafts();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks and onFinish from touching views after the activity is
		// destroyed.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		
	}
	
}
