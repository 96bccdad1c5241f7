/*
 * Lists the users who liked a live post, identified by the "live_id" intent extra, with
 * pull-to-refresh and load-more paging. getNewData and addMoreData each fetch one page on a worker
 * thread, retrying while the response is empty, and report through handler codes. Code 1 builds
 * the adapter from info's like list, 2 appends a page, 3 ends load-more and 11 shows the spinner,
 * while 0, -1 and -2 show errors. Both fetches share the page counter: a refresh resets it to 1,
 * and a load-more advances it and steps back when the fetch fails. Tapping a user opens
 * DynamicPersionPageActivity with that Info.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.LiveAllZanedUserAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;

import java.util.List;

/**
 * 看全部点赞用户界面
 */
public class PlLiveZanedUserActivity extends BaseActivity {

	private LinearLayout ll_zaned_user_back;
	private ListView lv_live_zaned_user;
	/**
	 * Backs the adapter; message 2 appends load-more results to this same list and then refreshes
	 * the view.
	 */
	private List<Info> infoList = null;
	private String live_id = "";
	private LiveAllZanedUserAdapter adapter = null;
	private FanApi fanApi;
	private FanParse fanParse;
	private Context context;
	private TextView tv_back;
	private ImageView img_back;
	//下拉刷新的变量
	private Saila swipe_live_all_zaned;
	/**
	 * Set both by item clicks and by getNewData's parsed response; message 1 and the fallback of
	 * message -1 read whatever it holds.
	 */
	private Info info;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_zaned_user_activity_layout);
		context = this;
		init();
		initView();
		getIntentData();
	}
	
	/**
	 * 初始化API，fanparse
	 */
	private void init() {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
	}



	/**
	 * 初始化控件
	 */
	private void initView() {
		ll_zaned_user_back = (LinearLayout)findViewById(R.id.ll_zaned_user_back);
		lv_live_zaned_user = (ListView)findViewById(R.id.lv_live_zaned_user);
		
		initSwipeRefresh();
		
		ll_zaned_user_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				finish();
			}
		});
		
		lv_live_zaned_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				info = (Info) parent.getItemAtPosition(position);
				if(info != null){
					Intent intent = new Intent();
					intent.setClass(context, DynamicPersionPageActivity.class);
					// The selected Info is marked with flag "是" before being passed under "info".
					info.flag = "是";
					intent.putExtra("info", info);
					startActivity(intent);
				}else{
					toastMes("用户ID为空");
				}
			}
		});
		
		
		
	}

	private void initSwipeRefresh() {
		//初始化SWIPE
		JuneUtil mJuneUtil = new JuneUtil(context);
		swipe_live_all_zaned = (Saila) findViewById(R.id.swipe_live_all_zaned);
		swipe_live_all_zaned.setColorScheme(mJuneUtil.getRefreshColors());
		swipe_live_all_zaned.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		//加载更多监听
		swipe_live_all_zaned.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				addMoreData();
			}
		});
		//下拉刷新监听
		swipe_live_all_zaned.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A zero delay posts the reload to the message queue instead of running it inside
				// the refresh callback.
				swipe_live_all_zaned.postDelayed(new Runnable() {

					@Override
					public void run() {
						getNewData(live_id);
					}
				}, 0);
			}
		});
	}

	/**
	 * 获取传入的此刻ID并加载数据
	 */
	private void getIntentData() {
		intent = getIntent();
		if(intent != null){
			live_id = intent.getStringExtra("live_id");
			// An empty id shows a toast and loads nothing, so the list stays empty.
			if(!TextUtils.isEmpty(live_id)){
				getNewData(live_id);
			}else{
				toastMes("此刻ID不能为空");
			}
		}
		
	}
	
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				swipe_live_all_zaned.setRefreshing(false);
				swipe_live_all_zaned.canBeLoadingMore(true);
				if(info != null){
					// A successful response with an empty like list leaves the previous adapter,
					// if any, in place.
					infoList = info.getZan_list();
					if(infoList != null&&infoList.size() > 0){
						adapter = new LiveAllZanedUserAdapter(context, infoList);
						lv_live_zaned_user.setAdapter(adapter);
					}
				}
				break;
			case 2:
				swipe_live_all_zaned.removeFootView();
				// msg.obj is the like list of a non-empty page sent by addMoreData.
				infoList.addAll((List<Info>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				swipe_live_all_zaned.removeFootView();
				swipe_live_all_zaned.canBeLoadingMore(false);
				toastMes("没有更多数据");
				break;
			case 11:
				swipe_live_all_zaned.setRefreshing(true);
				break;
			case -2:
				swipe_live_all_zaned.setRefreshing(false);
				toastMes("数据错误");
				break;
			case -1:
				swipe_live_all_zaned.setRefreshing(false);
				// Load-more failures pass their own Info in msg.obj because addMoreData parses
				// into a local variable; refresh failures send no object, so the field info set by
				// getNewData is used.
				toastMes((msg.obj instanceof Info ? (Info) msg.obj : info).getMsgAdminInfo());
				break;
			case 0:
				swipe_live_all_zaned.setRefreshing(false);
				toastMes("数据错误");
				break;
			}
		};
	};
	/**
	 * Number of the last requested page; read and written from the worker threads of both fetches.
	 */
	int page = 1;
	private void getNewData(final String live_id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(11);
				String result = "";
				page = 1;
				// Up to three requests are made, stopping once one returns non-empty text; for
				// example, an empty first reply followed by data skips the third call.
				for(int i=0;i<3;i++){
					if(TextUtils.isEmpty(result)){
						result = fanApi.getAllZanedUser(live_id,page);
					}
				}
				// Message 0 follows only when all three attempts returned empty text.
				if(TextUtils.isEmpty(result)){
					handler.sendEmptyMessage(0);
				}else{
					info = fanParse.parseAllZanedUser(result);
					if(info == null){
						handler.sendEmptyMessage(0);
					}else{
						if("1".equals(info.getStatus())){
							handler.sendEmptyMessage(1);
							Print.LogPrint("PlLiveZanedUserActivity--->handler.sendEmptyMessage(1);");
						}else if("-2".equals(info.getStatus())){
							Print.LogPrint("PlLiveZanedUserActivity--->handler.sendEmptyMessage(-2);");
							handler.sendEmptyMessage(-2);
						}else{
							Print.LogPrint("PlLiveZanedUserActivity--->handler.sendEmptyMessage(-1);");
							handler.sendEmptyMessage(-1);
						}
					}
				}
			}
		}).start();
	}
	
	
	private void addMoreData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = "";
				Info info=new Info();
				// Advancing and clamping to at least 2 makes the first load-more after a refresh
				// ask for page 2. For example, page 1 becomes 2, and after a failure page-- brings
				// it back to 1, so the next load-more again asks for page 2.
				page++;
				
				if (page <= 2) {
					page = 2;
				}
				for(int i=0;i<3;i++){
					if(TextUtils.isEmpty(result)){
						result = fanApi.getAllZanedUser(live_id, page);
					}
				}
				
				if(TextUtils.isEmpty(result)){
					handler.sendEmptyMessage(0);
					page--;
				}else{
					info = fanParse.parseAllZanedUser(result);
					if(info == null){
						handler.sendEmptyMessage(0);
						page--;
					}else{
						if("1".equals(info.getStatus())){
							if(info.getZan_list() != null && info.getZan_list().size()!=0){
								handler.obtainMessage(2, info.getZan_list()).sendToTarget();
							}else{
								// An empty page with status "1" ends paging: message 3 disables
								// load-more until message 1 from a refresh re-enables it.
								handler.sendEmptyMessage(3);
							}
						}else if("-2".equals(info.getStatus())){
							handler.sendEmptyMessage(-2);
							page--;
						}else{
							handler.obtainMessage(-1, info).sendToTarget();
							page--;
						}
					}
				}
			}
		}).start();

	}
	
}
