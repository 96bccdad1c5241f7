/*
 * Lists recommended users for the signed-in user and lets each row be followed or unfollowed.
 * loadRecommendList fetches page 1 on a worker thread and reports through handler: 0 stops the
 * refresh spinner, 1 installs a new adapter with the list, 2 shows the server message, and 3
 * carries a follow or unfollow reply. A follow tap changes the row at once, then the request runs,
 * and message 3 undoes the change when the reply is missing or its status is not "1".
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.adapter.DynamicConcernAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class DynamicRecommendFriendsActivity extends BaseFragmentActivity {

	private Context appContext;
	private ListView listView;
	private RelativeLayout searchLayout;
	/**
	 * List behind the current adapter; rows are changed in place by follow taps and by their undo.
	 */
	private List<Info> infoList7;
	/**
	 * Last parsed list reply, written by the worker and read by message 2 to show its server
	 * message.
	 */
	private Info response = null;
	private int page = 1;
	/**
	 * Set by onRestart so the next onStart keeps the current list instead of reloading it.
	 */
	private int restartedFlag = 0;
	
	private ResponseParser jsonParser = null;
	private GuideApi apiClient = null;
	
	private List<Info> displayList = null;
	private DynamicConcernAdapter adapter = null;
	private List<Info> updatedList;//更新数据
	private Info actionResult = null;
	
	/**
	 * Row index and action type of the latest follow tap; sendConcernOrCancel copies position when
	 * it starts.
	 */
	private int position = 0;
	private String actionType = "";
	
	private Info selectedInfo = null;
	
	private Intent personIntent = null;
	private TextView backButton, refreshButton;
	
	 private View footerView = null;

	/**
	 * Called by the adapter for a follow (add) or unfollow (del) tap. Unregistered users are sent
	 * to login or registration and nothing changes. Otherwise the row code becomes 1 for add or 0
	 * for del before the request, so the row updates without waiting for the server.
	 */
	DynamicConcernAdapter.ConcernOrCancelListener concernListener = new DynamicConcernAdapter.ConcernOrCancelListener() {
		
		@Override
		public void onConcernAction(String type, Info info, int pos) {
			if(!checkRegisteredUser(type,"")){
    			return;
    		}
			// The row position and type travel with the reply, so a second tap before it arrives
			// does not change which row it undoes.
			position = pos;
			actionType = type;
			
			if("add".equals(type)){
				info.setCode(1);
			}else if("del".equals(type)){
				info.setCode(0);
			}
			infoList7.set(pos, info);
			displayList = infoList7;
			adapter.notifyDataSetChanged();
			
			String uid = info.getUid();
			String msg = " ** uid kk=" + uid;
			sendConcernOrCancel(type,uid); 
		}
	};

	/**
	 * Without network it posts message 3 with a null reply, which undoes the row change just as a
	 * failed request would; otherwise the worker posts the parsed reply, also as message 3, with
	 * the row in arg1 and {reply, type} in obj.
	 */
	private void sendConcernOrCancel(final String activeType,final String fuid) {
		final int pos = position;
		if(!checkNetwork()){
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendMessage(handler.obtainMessage(3, pos, 0, new Object[]{null, activeType}));
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String msg = " **  crCancelApi :" + "uid=" + userId + " ** fuid=" + fuid + "type=" + activeType;
					String result = apiClient.follow(userId, fuid, activeType);
					Info parsed = jsonParser.parseStatusMessage(result);
					handler.sendMessage(handler.obtainMessage(3, pos, 0, new Object[]{parsed, activeType}));
					msg = " **  concernOrCancelApi :=" + result;
				}
			}).start();
		}
	}

	/**
	 * The search row opens SearchActivity in friend mode with the saved destination id and city
	 * name; the refresh button, placed in the list footer, reloads page 1 with the spinner on.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.relativeLayout_drfa_search:
				Intent intent = new Intent(appContext, SearchActivity.class);
            	intent.putExtra("from", "friend");
            	intent.putExtra("flag", 1);
            	intent.putExtra("oid", preferences.getString(PrefKeys.KEY_DESTINATION_ID,""));
            	intent.putExtra("name", preferences.getString("city_name",""));
            	startActivity(intent);
				break;
			case R.id.tv_drfa_back:
				finish();
				break;

			case R.id.tv_drfa_refresh:
				refreshLayout.setRefreshing(true);
				loadRecommendList();
				break;
			default:
				break;
			}
		}
	};
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Every result except a follow reply first drops the footer, and message 1 adds it
			// back only when the new list has rows, so the refresh button shows only under a
			// loaded list. Any exception from the removal is ignored.
			if(msg.what  != 3){
				try{
					listView.removeFooterView(footerView);	
				}catch(Exception exception){
				}
			}
			switch (msg.what) {
			case 0:
				refreshLayout.setRefreshing(false);
				break;
			case 1:
				List<Info> newList = ((Info) msg.obj).getListInfo();
				// An empty or missing list keeps the previous adapter and its rows.
				if(newList == null || newList.size() == 0){
					ToastUtil.getInstance().showShortToastBottom("没有数据");
					refreshLayout.setRefreshing(false);
					return;
				}
				infoList7 = newList;
				listView.addFooterView(footerView);
				displayList = infoList7;
				
				// A new adapter is built for each load, so the concern listener is set again each
				// time.
				adapter = new DynamicConcernAdapter(appContext, displayList, 3,null,userId);
				listView.setAdapter(adapter);
				adapter.setConcernOrCancelListener(concernListener);
				refreshLayout.setRefreshing(false);
				break;
			case 2:
				if(response != null && !"".equals(response.getMsgAdminInfo())){
					if(response.getMsgAdminInfo() != null){
						ToastUtil.getInstance().showShortToastBottom(response.getMsgAdminInfo());
					}
				}
				refreshLayout.setRefreshing(false);
				break;
				
			case 3:
				// follow/unfollow result: revert the local change when it did not succeed
				position = msg.arg1;
				actionResult = (Info) ((Object[]) msg.obj)[0];
				actionType = (String) ((Object[]) msg.obj)[1];
				if(actionResult == null){
					//action failed
					updatedList = displayList;
					Info info = updatedList.get(position);
					// Undo example: a tap on add at row 2 set its code to 1; a null reply sets row
					// 2 back to 0.
					if("add".equals(actionType)){
						info.setCode(0);
					}else if("del".equals(actionType)){
						info.setCode(1);
					}
					updatedList.set(position, info);
					displayList = updatedList;
					adapter.notifyDataSetChanged();
				
					ToastUtil.getInstance().showShortToastBottom("null");
				}else{
					// A reply whose status is not "1" is undone the same way and its server
					// message is shown; status "1" keeps the change.
					if(!"1".equals(actionResult.getStatus())){
						updatedList = displayList;
						Info info = updatedList.get(position);
						if("add".equals(actionType)){
							info.setCode(0);
						}else if("del".equals(actionType)){
							info.setCode(1);
						}
						updatedList.set(position, info);
						displayList = updatedList;
						adapter.notifyDataSetChanged();
					
						ToastUtil.getInstance().showShortToastBottom(actionResult.getMsgAdminInfo());
					}	
				}
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Without network it posts message 2, which stops the spinner. The worker always requests page
	 * 1; an empty reply or one that does not parse posts 0, status "1" posts 1 with the parsed
	 * list, and any other status posts 2.
	 */
	private void loadRecommendList() {
		if(!checkNetwork()){
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(2);
		}else{
			refreshLayout.setRefreshing(true);
			new Thread(new Runnable() {

				@Override
				public void run() {
					page = 1;
					
					String result = apiClient.getRecomList(userId, page+"");
					if("".equals(result) || result == null){
						handler.sendEmptyMessage(0);
						return ;
					}
					String msg = "uid=" + userId + "  **  result_=" + result;
					Info parsed = jsonParser.parseUserList(result);
					response = parsed;
					if(parsed == null){
						handler.sendEmptyMessage(0);
					}else{
						if("1".equals(parsed.getStatus())){
							handler.sendMessage(handler.obtainMessage(1, parsed));
						}else{
							handler.sendEmptyMessage(2);
						}
					}	
				}
			}).start();
		}
	}

	/**
	 * Pull-to-refresh waits one second on the main thread before reloading. The load-more callback
	 * only advances page, loading more is turned off, and loadRecommendList sets page back to 1
	 * before each request.
	 */
	private void initRefreshLayout() {
		
		AppUtil appUtil = new AppUtil(appContext);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_drfa);
		refreshLayout.setColorScheme(appUtil.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		
		refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoadMore() {
				refreshLayout.postDelayed(new Runnable() {
			
					@Override
					public void run() {
						page++;
						
						String msg = " ** page=" + page;
					}
				}, 1000);
			}
		});
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refreshLayout.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadRecommendList();
					}
				}, 1000);
			}
		});
		
		refreshLayout.canBeLoadingMore(false);
	}
	
	/**
	 * Reloads userId first. An empty id opens LoginActivity; an id whose saved phone-bound flag is
	 * not "1" opens RegisterActivity with an Info describing the request; both cases return false.
	 * Only a bound phone returns true.
	 */
	private boolean checkRegisteredUser(String type, String fuid) {
		
		boolean isRegistered = false;
		getUid();
		 if("".equals(userId) || userId == null){
			 Intent intent = new Intent(appContext , LoginActivity.class);
			 appContext.startActivity(intent);
		 }else{
			  String result = preferences.getString(PrefKeys.KEY_PHONE_BOUND,"");
		        if("1".equals(result)){
		        	isRegistered = true;
		        }else{
		        	Intent intent = new Intent();
		            intent.setClass(this, RegisterActivity.class);
		            Info info = new Info();
		            info.setCodeActivity(7);
		            info.setCodeRegisterFrom(1);
		            info.setBool_isPhone(true);
		            intent.putExtra("info", info);
		            startActivity(intent);
		        }
		 }
		return isRegistered;
	}

	private void init() {
		
		int w = View.MeasureSpec.makeMeasureSpec(0, 
    			View.MeasureSpec.UNSPECIFIED);
    	int h = View.MeasureSpec.makeMeasureSpec(0 , 
    			View.MeasureSpec.UNSPECIFIED);
		
		// The footer holds the refresh button and is added to the list only after a load with
		// rows.
		footerView = getLayoutInflater().inflate(R.layout.dynamic_drfa_footview, null);
		refreshButton = (TextView)footerView.findViewById(R.id.tv_drfa_refresh);
		
		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_drfa_search);
		backButton = (TextView) findViewById(R.id.tv_drfa_back);
		listView = (ListView) findViewById(R.id.lv_drfa);
		 
		searchLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
	        @Override 
	        public void onItemClick(AdapterView<?> adapterView, View view, 
	                int position, long id) {
	        	
	        	// The footer row was added without a data item, so a tap on it yields null and is
	        	// ignored.
	        	selectedInfo = (Info)adapterView.getItemAtPosition(position);
				if(selectedInfo == null){
					return;
				}
				
				// One intent is reused for every row; its info extra is replaced before each
				// start.
				if(personIntent == null){
					personIntent = new Intent(appContext, PersionActivity.class);
		        }
				selectedInfo.flag="是";
				personIntent.putExtra("info", selectedInfo);
				startActivity(personIntent);
	        }

	    });  
	}

	/**
	 * getUid runs before init and the first load so userId is set for the request and the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_recommend_friend_layout);
		
		appContext = this;
		preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		apiClient = new GuideApi(appContext);
		jsonParser = new ResponseParser(appContext);
		getUid();
		init();
		initRefreshLayout();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restartedFlag = 1;
	}
	
	/**
	 * The list loads on the first start only; a start after onRestart keeps the rows and their
	 * follow states as they were.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		 if(restartedFlag == 1){
			restartedFlag = 0;
			return;
		 }
		 
		 loadRecommendList();
	}
}
