/*
 * Shows a pull-to-refresh list of one user's issues, replies, collected items or zan items, picked
 * by the code inside the Info passed in the "info" intent extra. onCreate binds views and reads
 * that Info, and onStart calls getList. getList starts a background thread that fetches one page
 * through FanApi and parses it with FanParse, then signals the handler, which builds a
 * MeFragmentAdapter on the main thread. Pulling down resets paging and reloads; pulling up
 * advances the page and appends rows through getListLoadmore. The worker threads and the UI thread
 * share the fields uid, result, list, code, titleContent and the paging counters, and the
 * destroyed flag ends pending retry loops.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.MeFragmentAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * FragmentCallback is implemented, but setFragment has an empty body.
 */
public class ToAtFriendDetail extends BaseActivity implements FragmentCallback{
	PullToRefreshListView lv_meDetail_lv;
	TextView tv_meDetail_title,tv_meDetail_back;
	ImageView tv_title_left_pic;
	MeFragmentAdapter adapter;
	FanApi fanApi;
	FanParse fanParse;
	Info info;
	/**
	 * uid and username are copied from the Info on every load, and result holds the latest raw
	 * response written by whichever worker thread ran last.
	 */
	String uid="",result="",username="";
    ArrayList<Info> list;
    /**
     * code is the adapter mode (112 to 115) handed to MeFragmentAdapter; offset is the page size
     * and pagenow the 1-based page, both sent as strings; bottom is the row index restored after a
     * load-more.
     */
    int code=0,offset=20,pagenow=1,bottom;
    String titleContent="";
    Info infoMeDetail=null;
    /**
     * Volatile so worker threads see the flag as soon as the main thread sets it in onDestroy.
     */
    volatile boolean destroyed=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_detail_fragment_layout);
		// Views must be bound first, because getList touches lv_meDetail_lv even when it stops
		// early on a null Info.
		initi();
		getIntentData();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so the first page is fetched again each
		// time.
		getList(info);
		
	}
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so retry loops stop even while the activity
        // finishes tearing down.
        destroyed=true;
        super.onDestroy();
    }

	public void initi(){
		lv_meDetail_lv=(PullToRefreshListView) findViewById(R.id.lv_meDetail_lv);
		tv_meDetail_title=(TextView) findViewById(R.id.tv_meDetail_title1);
		tv_meDetail_back=(TextView) findViewById(R.id.tv_meDetail_back);
		tv_title_left_pic=(ImageView) findViewById(R.id.tv_title_left_pic);
		tv_title_left_pic.setOnClickListener(settingListener);
		tv_meDetail_back.setOnClickListener(settingListener);
		lv_meDetail_lv.setOnItemClickListener(itemListener);
		lv_meDetail_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables the two listeners below: a pull-down refreshes and a pull-up loads more.
		lv_meDetail_lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv_meDetail_lv.setScrollingWhileRefreshingEnabled(true);
		lv_meDetail_lv.setOnRefreshListener(
    			new PullToRefreshBase.OnRefreshListener2<ListView>() {
	        @Override
	        public void onPullDownToRefresh(
	                PullToRefreshBase<ListView> refreshView) {
	        	refreshView.getLoadingLayoutProxy()
	                    .setLastUpdatedLabel(getCurrentTimeText());
	            // When the check fails, the indicator is stopped at once, because no request will
	            // ever complete it.
	            if (!isNotificationAllowed()) {
					showToast(getString(R.string.no_network));
					lv_meDetail_lv.onRefreshComplete();
				}else {
					lv_meDetail_lv.postDelayed(new Runnable() {
		        		public void run() {
		        			// Paging returns to the first page, so a refresh after several
		        			// load-mores fetches page 1 again with size 20.
		        			offset=20;
		        			pagenow=1;
		        			getList( info);
		        		}
		        	}, 2000);
				}	  			      
	        }

	        @Override
	        public void onPullUpToRefresh(
	                PullToRefreshBase<ListView> refreshView) {
	        	refreshView.getLoadingLayoutProxy()
	                    .setLastUpdatedLabel(getCurrentTimeText());
	        	 if (!isNotificationAllowed()) {
						showToast(getString(R.string.no_network));
						lv_meDetail_lv.onRefreshComplete();
				}else {
					lv_meDetail_lv.postDelayed(new Runnable() {
						public void run() {
							// The first visible row is saved now so the handler can scroll back to
							// it after new rows are appended.
							bottom=lv_meDetail_lv.getRefreshableView().getFirstVisiblePosition();
							// For example, after the first page, pagenow goes from 1 to 2 and the
							// request sends "20" and "2".
							pagenow++;
							getListLoadmore(info);
						}
					}, 2000);
				}
	        	 
	        }
	    });
	}
	private void getIntentData(){
		// Info may be null here; getList and getListLoadmore then show an error and stop the
		// refresh.
		info=(Info) getIntent().getSerializableExtra("info");
		if (info==null) {
			
		}
		
	}
	/**
	 * Loads the first page for the Info's code and replaces the adapter once the worker thread
	 * reports back.
	 */
	public void getList(Info info){
		if (info==null) {
			showToast(getString(R.string.to_detail_error));
			lv_meDetail_lv.onRefreshComplete();
			return;
		}
		// The incoming code picks the request kind: 69 issues, 99 replies, 89 collect, 79 zan;
		// each sets the adapter code and title used by the handler. Any other code starts no
		// request and only stops the refresh indicator.
		final int code1=info.getCode();
		uid=info.getUserInfo_uid();
		username=info.getUserInfo_username();
		// A fresh API and parser are built on every call, each bound to this activity.
		fanApi=new FanApi(this);
		fanParse=new FanParse(this);
		// The list is reset before the thread starts; the thread later replaces it with the parsed
		// page.
		list=new ArrayList<Info>();
		// each request is repeated until the server returns a non-empty response or the screen is destroyed
		switch (code1) {
		case 69:
			code=112;
			titleContent=getString(R.string.me_detail_issue);
			new Thread(new Runnable() {
				public void run() {
					result="";
					// The loop exits only on a non-null, non-empty response or once the screen is
					// destroyed, so a failing server keeps this thread retrying with no delay until then.
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.fragmentIssueApi(uid, offset+"", pagenow+"");
					}
					list=fanParse.parseMeFragmentIssue(result);
					// Message kinds 1 to 4 differ only by request type; the handler treats them
					// all the same way.
					handler.sendEmptyMessage(1);	
				}
			}).start();
			break;
		case 99:
			code=113;
			titleContent=getString(R.string.me_detail_reply);
			new Thread(new Runnable() {
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.getHomeReplyList(uid, offset+"", pagenow+"");
					}
					list=fanParse.parseMeFragmentReply(result);
					handler.sendEmptyMessage(2);	
				}
			}).start();
			break;
		case 89:
			titleContent=getString(R.string.me_detail_collect);
			code=115;
			new Thread(new Runnable() {
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.fragmentCollectApi(uid, offset+"", pagenow+"");
					}
					list=fanParse.parseMeFragmentCollect(result);
					handler.sendEmptyMessage(3);	
				}
			}).start();
			break;
		case 79:
			titleContent=getString(R.string.me_detail_zan);
			code=114;
			new Thread(new Runnable() {	
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.getThreadListByZan(uid, offset+"", pagenow+"");
					}
					list=fanParse.parseMeFragmentZan(result);
					handler.sendEmptyMessage(4);	
				}
			}).start();
			break;

		default:
			lv_meDetail_lv.onRefreshComplete();
			break;
		}
	}
	
	/**
	 * Uses the same code-to-request mapping as getList, but each thread parses into its own list
	 * and sends it as message 5 for appending.
	 */
	public void getListLoadmore(Info info){
		if (info==null) {
			showToast(getString(R.string.service_error));
			// The saved position is restored even on this error path, so the list does not jump.
			lv_meDetail_lv.getRefreshableView().setSelection(bottom);
			lv_meDetail_lv.onRefreshComplete();
			return;
		}
		final int code1=info.getCode();
		uid=info.getUserInfo_uid();
		username=info.getUserInfo_username();
		fanApi=new FanApi(this);
		fanParse=new FanParse(this);
		switch (code1) {
		case 69:
			code=112;
			titleContent=getString(R.string.me_detail_issue);
			new Thread(new Runnable() {
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.fragmentIssueApi(uid, offset+"", pagenow+"");
					}
					// Load-more parsers add rows into a separate list; the handler appends them to
					// the adapter's list on the main thread before notifyDataSetChanged.
					ArrayList<Info> more=new ArrayList<Info>();
					fanParse.parseMeFragmentIssueLoadmore(result, more);
					// The new rows travel in msg.obj, so the worker thread never touches the
					// adapter's list.
					handler.obtainMessage(5, more).sendToTarget();
				}
			}).start();
			break;
		case 99:
			code=113;
			titleContent=getString(R.string.me_detail_reply);
			new Thread(new Runnable() {
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.getHomeReplyList(uid, offset+"", pagenow+"");
					}
					ArrayList<Info> more=new ArrayList<Info>();
					fanParse.parseMeFragmentReplyLoadmore(result, more);
					handler.obtainMessage(5, more).sendToTarget();
				}
			}).start();
			break;
		case 89:
			titleContent=getString(R.string.me_detail_collect);
			code=115;
			new Thread(new Runnable() {
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.fragmentCollectApi(uid, offset+"", pagenow+"");
					}
					ArrayList<Info> more=new ArrayList<Info>();
					fanParse.parseMeFragmentCollectLoadmore(result, more);
					handler.obtainMessage(5, more).sendToTarget();
				}
			}).start();
			break;
		case 79:
			titleContent=getString(R.string.me_detail_zan);
			code=114;
			new Thread(new Runnable() {	
				public void run() {
					result="";
					while("".equals(result)||result==null){
						if (destroyed) return;
						result=fanApi.getThreadListByZan(uid, offset+"", pagenow+"");
					}
					ArrayList<Info> more=new ArrayList<Info>();
					fanParse.parseMeFragmentZan(result, more);
					handler.obtainMessage(5, more).sendToTarget();
				}
			}).start();
			break;

		default:
			lv_meDetail_lv.onRefreshComplete();
			break;
		}
	}
	
	View.OnClickListener settingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The back text and the left image both close this screen.
			switch (v.getId()) {
			case R.id.tv_meDetail_back:
			case R.id.tv_title_left_pic:
				finish();
				break;
			
			default:
				break;
			}
		}
	};
	AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// The clicked item is held in a local, so a refresh after returning still loads
			// using the screen's own code and uid.
			Info info=(Info) adapterView.getItemAtPosition(position);
			if (info!=null) {
				info.setPlaceCode(1);
				Intent intent=new Intent(ToAtFriendDetail.this,DetailActivity.class);
				Log.i("result2", "&&  toMedetail     pid       &"+info.getPid_meview());
				intent.putExtra("info", info);
				startActivity(intent);
			}
		}
	};
	/**
	 * The adapter reads code when it is built, and getList sets code before it starts the thread,
	 * so the right mode is used.
	 */
	public void getAdapter(ArrayList<Info> list){
		adapter=new MeFragmentAdapter(this, list, code, username);
	}

	@Override
	public void setFragment(int code, Info info) {
		
	}
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs on the UI
	 * thread, where views and the adapter may be changed.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:
				// The title is set only once data arrives, using the value getList chose.
				tv_meDetail_title.setText(titleContent);
				// An empty first page still gets a new empty adapter, so no stale rows remain
				// after a refresh that returns nothing.
				if (list==null||list.size()==0) {
					showToast("没有相关数据");
					if (list==null) list=new ArrayList<Info>();
					getAdapter(list);
					lv_meDetail_lv.setAdapter(adapter);
					
				}else{
					getAdapter(list);
					lv_meDetail_lv.setAdapter(adapter);
				}
				// The indicator is stopped in both branches, whether or not rows came back.
				lv_meDetail_lv.onRefreshComplete();
				break;
			case 5:
				// The adapter is still null if a load-more finishes before any first page has been
				// shown; the fetched rows are then dropped and only the toast appears.
				if (adapter!=null) {
					list.addAll((ArrayList<Info>) msg.obj);
					adapter.notifyDataSetChanged();
				} else {
					showToast("没有相关数据");
				}
				// This scrolls back to the row saved at pull-up time, so the view stays near where
				// the user was.
				lv_meDetail_lv.getRefreshableView().setSelection(bottom);
				lv_meDetail_lv.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

}
