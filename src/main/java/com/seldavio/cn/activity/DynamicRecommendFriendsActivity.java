/*
 * Shows a list of recommended friends fetched from the server and lets the user follow or unfollow
 * each one in place. getRecommendData fetches page 1 on a worker thread, and the handler turns
 * messages 0 to 3 into spinner, toast and list updates on the main thread. A follow tap first
 * passes the login and email check and flips the row's code at once. concernOrCancel then sends
 * the request and posts message 3, which undoes the flip unless the server status is "1". The list
 * loads on the first onStart, on pull-to-refresh and from the footer button, but not when the
 * screen returns from another activity.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.DynamicConcernAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.JuneUtil;

import java.util.List;

/**
 * 
 *****************************************************************
 *      @说明 推荐好友
 *****************************************************************
 */
public class DynamicRecommendFriendsActivity extends BaseNewActivity{

	private Context context ;
	/**
	 * Last parsed recommend result, written by the worker thread; message 2 reads its admin text,
	 * so an offline attempt can show the text from an earlier load.
	 */
	private Info info = null;
	private JuneParse mJuneParse ;
	private TextView tv_drfa_refresh, tv_drfa_back;
	private RelativeLayout relativeLayout_drfa_search ;
	private ListView lv_drfa ;
	private FanApi fanApi ;
	/**
	 * Page index sent to the server; each load resets it to 1, and the load-more step that
	 * increments it is switched off.
	 */
	private int page = 1 ;
	/**
	 * Set to 1 by onRestart so the following onStart skips reloading; onStart clears it again.
	 */
	private int restartCode = 0 ;
	/**
	 * list is the same object the current adapter shows; listTem2 and listTemporary only alias it
	 * or a freshly parsed list while rows are edited.
	 */
	private List<Info> list = null , listTem2, listTemporary ;
	private DynamicConcernAdapter mAdapter = null ;
	private Info infoCC = null ; // 关注或取消的
	/**
	 * Row and action of the latest follow reply, copied out of message 3 by the handler.
	 */
	private int positionCC = 0 ;
	private String typeCC = "" ;
	private Info infoFriend = null ; 
	private Intent intentFriend = null ;
	/**
	 * Footer holding the refresh button; the handler detaches it before handling any message
	 * except 3 and attaches it again only when a non-empty list arrives.
	 */
	private View footView = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_recommend_friend_layout);
		context = this ;
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE) ;	
		db = FanDBOperator.initializeDB(context) ;
		fanApi = new FanApi(context) ;
		mJuneParse = new JuneParse(context) ;
		getUid() ;
		init() ;
		initSwipeRefresh();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1 ;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// A start that follows onRestart keeps the rows already shown, so coming back from a
		// profile page does not refetch; only a fresh start loads.
		if(restartCode == 1){
			restartCode = 0 ;
		}else{
			getRecommendData() ;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	private void init(){
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Inflated without a parent; the handler is what attaches it to the list.
		footView = getLayoutInflater().inflate(R.layout.dynamic_drfa_footview, null) ;
		tv_drfa_refresh = (TextView) footView.findViewById(R.id.tv_drfa_refresh);
		relativeLayout_drfa_search = (RelativeLayout) findViewById(R.id.relativeLayout_drfa_search);
		tv_drfa_back = (TextView) findViewById(R.id.tv_drfa_back);
		lv_drfa = (ListView) findViewById(R.id.lv_drfa);
		
		relativeLayout_drfa_search.setOnClickListener(reListener);
		tv_drfa_back.setOnClickListener(reListener);
		tv_drfa_refresh.setOnClickListener(reListener);
		
		lv_drfa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int p,
					long arg3) {
				infoFriend = (Info)parent.getItemAtPosition(p) ;
				// Only rows that yield an Info open the profile page; the Intent is built once and
				// reused, with its "info" extra replaced on each tap.
				if(infoFriend != null){
					if(intentFriend == null)
						intentFriend = new Intent(context , DynamicPersionPageActivity.class) ;
					infoFriend.flag = "是";
					intentFriend.putExtra("info", infoFriend) ;
					startActivity(intentFriend) ;
				}
			}
		});
	}
	View.OnClickListener reListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_drfa_refresh:
				Log.i("result4" , "tv_drfa_refresh");
				// The spinner is forced on before loading; the handler turns it off on every
				// outcome.
				swipeRefreshLayout_saila.setRefreshing(true);
				getRecommendData() ;
				break ;
			case R.id.tv_drfa_back:
				finish() ;
				break ;
			case R.id.relativeLayout_drfa_search:
				Intent intentSearch = new Intent(context , SearchActivity.class) ;
				intentSearch.putExtra("from", "friend") ;
				intentSearch.putExtra("flag", 1) ;
				// The search screen receives the city id and name saved in preferences, or empty
				// strings if none were saved.
				intentSearch.putExtra("oid", sp.getString("city_colid", "")) ;
				intentSearch.putExtra("name", sp.getString("city_name", "")) ;
				startActivity(intentSearch) ;
				break ;
			}
		}
	};
	/**
	 * 获取推荐朋友的信息
	 */
	private void getRecommendData(){
		// Offline, message 2 stops the spinner and may show the admin text left over from the last
		// parsed result.
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
			handler.sendEmptyMessage(2);
			return ;
		}else{
			swipeRefreshLayout_saila.setRefreshing(true);
			new Thread(new Runnable(){
	
				@Override
				public void run() {
					// Every load restarts from page 1.
					page = 1 ;
					String result_ = fanApi.getDynamicRecommendFriendData(uid, page+"") ;
					// The server result is read off the UI thread. Message 1 carries the parsed
					// info to the handler; message 2 reads the shared info field.
					if(!"".equals(result_)&&result_!=null){
						Log.i("result4", "uid="+uid+"  **  result_="+result_);
						Info parsed = mJuneParse.parseDynamicRecommendData(result_) ;
						// Published to the field because message 2 reads the field rather than the
						// message object.
						info = parsed ;
						if(parsed == null){
							handler.sendEmptyMessage(0);
						}else{
							String status = parsed.getStatus() ;
							if("1".equals(status)){
								handler.sendMessage(handler.obtainMessage(1, parsed));
							}else{
								handler.sendEmptyMessage(2);
							}
						}
					}else{
						handler.sendEmptyMessage(0);
					}
				}
				
			}).start();
		}
		
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				// Detaching the footer first keeps the later addFooterView from attaching it
				// twice; message 3 edits one row and leaves the footer alone. Errors from the
				// removal are ignored.
				if(msg.what != 3)
				lv_drfa.removeFooterView(footView);
			}catch(Exception  e){};
			if(msg.what == 0){
				
				swipeRefreshLayout_saila.setRefreshing(false);
			}else if(msg.what == 1){
				// A status of "1" means the message carries a parsed list. An empty list keeps the old
				// adapter and leaves the footer off.
				listTemporary = ((Info) msg.obj).getListInfo() ;
				if(listTemporary == null || listTemporary.size() == 0){
					toastMes("无数据");
					swipeRefreshLayout_saila.setRefreshing(false);
					return ;
				}else{
					lv_drfa.addFooterView(footView) ;
					list = listTemporary ;
				}
				// A new adapter in mode 3 is built for each load, so the follow listener has to be
				// attached to it again each time.
				mAdapter = new DynamicConcernAdapter(context, list , 3,null ,uid) ;
				lv_drfa.setAdapter(mAdapter);
				mAdapter.setCCListener(mConcernOrCancelListener);
				swipeRefreshLayout_saila.setRefreshing(false);
			}else if(msg.what == 2){
				// Only a non-empty admin message is shown; otherwise the spinner just stops.
				if(info != null && !"".equals(info.getMsgAdminInfo()) && info.getMsgAdminInfo()!=null){
					toastMes(info.getMsgAdminInfo());
				}
				swipeRefreshLayout_saila.setRefreshing(false);
			}else if(msg.what == 3){
				// arg1 is the row captured when the request started; obj holds the parsed reply,
				// or null, and the action type.
				positionCC = msg.arg1 ;
				Object[] reply = (Object[]) msg.obj ;
				infoCC = (Info) reply[0] ;
				typeCC = (String) reply[1] ;
				// A null reply (offline, or nothing parsed) undoes the optimistic change: "add"
				// puts the code back to 0 and "del" back to 1, the inverse of what the listener
				// set.
				if(infoCC == null){
					listTem2 = list ;
					Info info = listTem2.get(positionCC) ;
					
					if("add".equals(typeCC)){
						info.setCode(0);
					}else if("del".equals(typeCC)){
						info.setCode(1);
					}
					
					listTem2.set(positionCC, info) ;
					list = listTem2 ;
					mAdapter.notifyDataSetChanged();
					toastMes("null");
					return ;
				}else{
					String status = infoCC.getStatus() ;
					// Status "1" keeps the optimistic code; any other status reverts it the same
					// way and shows the server's message.
					if("1".equals(status)){
					}else {
						listTem2 = list ;
						Info info = listTem2.get(positionCC) ;
						if("add".equals(typeCC)){
							info.setCode(0);
						}else if("del".equals(typeCC)){
							info.setCode(1);
						}
						listTem2.set(positionCC, info) ;
						list = listTem2 ;
						mAdapter.notifyDataSetChanged();
						toastMes(infoCC.getMsgAdminInfo());
					}
				}
			}
		};
	};
	/**
	 * 判断是否已登录且邮箱已激活
	 */
	private boolean judgeLoginAndEmailStatus(String type , String fuid)
	{
		// Returns true only when a uid is present and the saved email flag is "1"; otherwise it
		// opens the login screen (no uid) or the activation screen and returns false.
		boolean canContinue = false;
		getUid();
		if(!"".equals(uid) && uid!=null)
		{
			String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if("1".equals(activate_email))
			{
				canContinue = true;
			}
			else
			{
				Intent intent = new Intent(context, ActivateEmail.class);
				context.startActivity(intent);
			}
		}
		else
		{
			Intent intentLogin = new Intent(context , LoginAndRegisterActivity.class) ;
			context.startActivity(intentLogin) ;
		}
		return canContinue;
	}
	DynamicConcernAdapter.ConcernOrCancelListener mConcernOrCancelListener = new DynamicConcernAdapter.ConcernOrCancelListener(){

		@Override
		public void setConcernOrCancel(String type, Info info, int position) {
			// A tap from a user who is not logged in or not activated leaves the row unchanged.
			if(judgeLoginAndEmailStatus(type, "")){
				positionCC = position ;
				typeCC = type ;
				// The row changes before the request is sent: "add" sets code 1 and "del" sets
				// code 0, and message 3 reverses this if the request fails.
				if("add".equals(type)){
					info.setCode(1);
				}else if("del".equals(type)){
					info.setCode(0);
				}
				// listTemporary is pointed at the list the adapter holds before it is written.
				listTemporary = list ;
				listTemporary.set(position, info);
				list = listTemporary ;
				mAdapter.notifyDataSetChanged();
				// The target user comes from the row's own uid; the request also sends the
				// viewer's uid.
				String fuid = info.getUid() ;
				Log.i("result4" , " ** uid kk="+fuid);
				concernOrCancel(type , fuid );
			}
		}
		
	};
	/**
	 * 关注或取消
	 */
	private void concernOrCancel(final String type, final String fuid ){
		// positionCC is read now, on the main thread, before another tap can overwrite it.
		final int position = positionCC ;
		// When offline, the optimistic change made above is rolled back through message 3.
		if(!checkNetwork()){
			toastMes(context.getString(R.string.no_network));
			handler.sendMessage(handler.obtainMessage(3, position, 0, new Object[]{null, type}));
			return ;
		}
		new Thread(new Runnable(){
			@Override
			public void run() {
				Log.i("result4" , " **  crCancelApi :uid="+uid+" ** fuid="+fuid+"type="+type);
				// The parse result, possibly null, is posted unchanged so the handler decides
				// whether to revert.
				String result_ = fanApi.concernOrCancelApi(uid , fuid , type) ;
				// The row position and type travel with the reply, so a second tap before it
				// arrives does not change which row it rolls back.
				Info parsedCC = mJuneParse.parseConcernCancel(result_) ;
				handler.sendMessage(handler.obtainMessage(3, position, 0, new Object[]{parsedCC, type}));
				Log.i("result4" , " **  concernOrCancelApi :="+result_ );
			}
			
		}).start() ;
	}
	/**************************************************************
	 *                  下拉刷新、更多            
	 *************************************************************/
	private void initSwipeRefresh() {
		JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_drfa);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		// 进度圈背景颜色
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		// 设置上拉加载监听器
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			public void onLoad() {
				// The load-more callback only increments page after 1000 ms and fetches nothing;
				// loading more is disabled at the end of this method.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						page++ ;
						Log.i("result4" , " ** page="+page);
					}
				}, 1000);
			}
		});
		// 设置下拉刷新监听器
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads after a 1000 ms delay through the same getRecommendData
				// path as the footer button.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.i("result4" , "  ** new Refresh ");
						getRecommendData() ;
					}
				}, 1000);
			}
		});
		// 是否允许上拉加载更多
		swipeRefreshLayout_saila.canBeLoadingMore(false);
	}
}
