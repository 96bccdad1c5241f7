/*
 * Fragment that shows a feed of dynamic items in a RecyclerView. In home mode (codeHomeOrPersion
 * 1) it requests type "all" for the logged-in uid; otherwise it requests type "self" for the uid
 * passed in. judgeCache picks between the encrypted cache file and the network using a stored
 * timestamp. Worker threads parse the response and post a message code to handler, which switches
 * between the list, the load-failed view and the description panel. Pull-to-refresh is throttled
 * by a saved refresh time, and scrolling to the end appends a placeholder row, fetches the next
 * page and swaps the placeholder for the results. The fields list, info, page and isLoadmore are
 * written by worker threads and read by handler, so new code should follow the same message
 * handoff.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.selvirix.ArticleUtil;
import com.zenvabex.cn.mvpv.FanRecyclerViewAdapter;
import com.selvirix.FanRecyclerViewScrollListener;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.persionpage.BaseFragment;
import com.seldavio.cn.util.AnimPop;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.DataManager;
import com.seldavio.cn.util.PlUtil;
import com.mvc.util.LogUtils;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 动态
 */
public class Dynamic_DynamicFragment extends BaseFragment{

	public static final String TAG = "tag.ConfigurationFragment";
	
	/**
	 * 由列表判断能否继续纵向滑动
	 */
	@SuppressLint("NewApi")
	public boolean canScrollVertically(int direction) {
		// The list is only assigned in init, so before onCreateView this returns false, which
		// reports that the list cannot scroll in either direction.
		if (recyclerView_ddf != null) {
			return recyclerView_ddf.canScrollVertically(direction);
		}
		return false;
	}

	/**
	 * 标题
	 */
	public CharSequence getTitle(Resources r) {
		return "Dynamic_DynamicFragment";
	}

	public String getSelfTag() {
		return TAG;
	}

	protected AnimPop animPop;
	
	/**
	 * 1 selects the home feed: typeDDF becomes "all" and uid_dd follows the logged-in uid. Any
	 * other value, 2 by default, is the personal feed for the uid given to newInstance.
	 */
	private int codeHomeOrPersion=2;//default 2
	private Context context;
	
	private ImageView img_ddf_testHeadImg;
	private FragmentCallback callback=null;
	
	private RelativeLayout relativeLayout_ddf_des,relativeLayout_ddf_toConcern;
	private LinearLayout linearLayout_ddf;
	private TextView tv_ddf_des,tv_ddf_login,tv_ddf_add;
	private RecyclerView recyclerView_ddf=null;

	private RelativeLayout relativeLayout_ddf_title;
	private Saila swipeRefreshLayout_saila;

	private SQLiteDatabase db;
	private FanApi fanApi=null;
	private JuneParse mJuneParse=null;//对动态解析
	private JuneUtil mJuneUtil=null;
	/**
	 * Passed with uid_dd both to DetailCache when cache files are chosen and to
	 * getAttentionDynamic, so the home and personal feeds of one uid are requested and cached
	 * under different keys.
	 */
	private String typeDDF="self";//请求的是所有还是个人   all,self
	private Info info=null;
	/**
	 * Backing list of the current adapter. Message 1 replaces it on every full load, and load-more
	 * extends it in place on the main thread.
	 */
	private List<Info> list=null;
	/**
	 * Carries one load-more page from the loadmoreData worker thread to message 2, which appends
	 * it to list.
	 */
	private List<Info>listTemporary=null;
	private FanRecyclerViewAdapter adapter=null;
	private SharedPreferences sp;
	/**
	 * Debounce flag for customClick: while it is true, further clicks do not schedule another
	 * head-image switch.
	 */
	private boolean needCache_=false;
	/**
	 * Set by onLoadMore when the placeholder row is appended, and cleared only after that row is
	 * removed. While it is true, scroll events start no new load-more.
	 */
	private boolean isLoadmore=false;
	private File fileDynamic=null;
	private File fileTime=null;
	private DetailCache mDetailCache=null;
	private CryptoUtils mEncryptCache=null;
	private String timeold="";
	private String timenow="";
	private int doRefreshOrNot=0;//是否刷新  0为读取缓存 1为请求
	private SimpleDateFormat df=null;
	/**
	 * Page number sent to the API. getDataFromNet resets it to 1, onLoadMore increments it before
	 * each request, and message 20 undoes that increment on failure, so a retry asks for the same
	 * page.
	 */
	private int page=1;
	
	/**
	 * 当前页面uid 根据传递过来的uid不同，在为个人时，保持此uid不变
	 */
	private String uid_dd="";
	
	/**
	 * 移交到别的activity跳转
	 */
	private Intent intentActivity=new Intent();
	
	/**
	 * 表明再次请求到服务器上的时间，为了防止不停的刷新
	 */
	private long timeRefreshSuccessful=0;
	
	/**
	 * 表情处理的类
	 */
	private FanEmojiUtil mFanEmojiUtil=null;
	private FanNetTimeLogUtil mFanLogUtil=null;
	private String strJournal="";
	
	/**
	 * 日志保存的类
	 */
	private DataManager mLiveFailedLogUtil=null;
	/**
	 * Passed unchanged to getAttentionDynamic and parseDynamicFragment on every full and load-more
	 * request.
	 */
	private String CODE_DYNAMIC="null";
	
	/**
	 * 实例化动态的各种其他类
	 */
	private ArticleUtil mArticleUtil=null;
	
	/**
	 * Binds the views, sets up the list and its load-more trigger, and wires the click listener.
	 * It must run after initSwipeRefresh and the lookup of the failed-view fields, because
	 * judgeCache, which runs after it, uses all of them.
	 */
	private void init(View v){
		//方法需要测量的布局
		//不需要限制宽高，或者边距
		int w = View.MeasureSpec.makeMeasureSpec(0,
	            View.MeasureSpec.UNSPECIFIED);  
	    int h = View.MeasureSpec.makeMeasureSpec(0, 
	            View.MeasureSpec.UNSPECIFIED);
		
		linearLayout_ddf=(LinearLayout)v.findViewById(R.id.linearLayout_ddf);
		relativeLayout_ddf_title=(RelativeLayout)v.findViewById(R.id.relativeLayout_ddf_title);
		// These two views are the ones showTheFlagDialog passes to AnimPop.showWindow, so they are
		// measured here, before the first popup can be shown.
		linearLayout_ddf.measure(w, h);
		relativeLayout_ddf_title.measure(w, h);
		
		relativeLayout_ddf_des=(RelativeLayout)v.findViewById(R.id.relativeLayout_ddf_des);
		relativeLayout_ddf_toConcern=(RelativeLayout)v.findViewById(R.id.relativeLayout_ddf_toConcern);
		tv_ddf_des=(TextView)v.findViewById(R.id.tv_ddf_des);
		tv_ddf_login=(TextView)v.findViewById(R.id.tv_ddf_login);
		tv_ddf_add=(TextView)v.findViewById(R.id.tv_ddf_add);
		recyclerView_ddf=(RecyclerView)v.findViewById(R.id.recyclerView_ddf);
		
		
		LinearLayoutManager llm=new LinearLayoutManager(context);
		recyclerView_ddf.setLayoutManager(llm);
		recyclerView_ddf.setItemAnimator(new DefaultItemAnimator());
		
		
		// The listener gets the same LinearLayoutManager as the list, so it can read item
		// positions when it decides to call onLoadMore.
		FanRecyclerViewScrollListener rListener=new FanRecyclerViewScrollListener(llm);
		recyclerView_ddf.addOnScrollListener(rListener);
          
          
		rListener.setRecyclerViewLoadMore(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
			
			@Override
			public void onLoadMore() {
				// Without a network nothing happens here, so no placeholder is added and page is
				// not touched.
				if (checkNetwork(context)) {
					Log.i("result2", " ** kk person=" + list +" isLoadmore="+isLoadmore);
					// This skips the request while a full load has not yet produced rows, and
					// while a previous load-more is still running.
					if (list == null
							|| list.size() == 0 || isLoadmore)
						return;
					Info infoLast = null;
					try {
						infoLast = list.get(list.size() - 1);
						if (infoLast == null) {
							return;
						}
					} catch (Exception e) {
						Log.i("result2", " ** kk person Exception=");
						return;
					}
					// The placeholder is appended only if the tail is not already one. Message 2
					// and removeRecycleLoadmore each remove exactly the last item, so one
					// placeholder at most must be present.
					if (!"recycleview_loadmore".equals(infoLast.getType_())) {
						infoLast = new Info();
						infoLast.setType_("recycleview_loadmore");
						list.add(infoLast);
						adapter.notifyItemInserted(list.size() - 1);
					}
					// page is raised before the request. For example, with page 1 the request asks
					// for page 2, and a failure (message 20) sets it back to 1.
					page++;
					isLoadmore = true;
					if (callback != null) {
						callback.setFragment(
								73031,
								null);
					}
					// Runs on a background thread and reports back through message 2 (rows
					// arrived) or message 20 (failure or empty page).
					loadmoreData();
				}
			}
			
			@Override
			public void onTopChanged(boolean arg0) {
				
			}
			
			@Override
			public void onBottomChanged(boolean arg0) {
				
			}
			
			@Override
			public void onPositionChanged(int arg0) {
				
			}
		});
		
		
		
		tv_ddf_add.setOnClickListener(listener);
		tv_ddf_login.setOnClickListener(listener);
		relativeLayout_ddf_toConcern.setOnClickListener(listener);
	}
	
	/**
	 * One listener serves four views. The add-friend text and the follow panel both go through the
	 * login check, and the login text reports code 1901 to the callback.
	 */
	View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_ddf_add:
			case R.id.relativeLayout_ddf_toConcern:
				judgeLoginningStatus();
				break;
			case R.id.tv_ddf_login:
				if(callback!=null){
					callback.setFragment(1901, null);
				}
				break;
			// The retry button reuses the existing progress popup if there is one, and only
			// creates a new one when none exists yet. It then always reloads from the network, not
			// from the cache.
			case R.id.tv_plList_loadAgain:
				if(animPop!=null){
					animPop.showPop();
				}else{
					showTheFlagDialog();
				}
				getDataFromNet();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Acts only when no uid is present: it shows the description panel with the logged-out text
	 * and the login button, and hides the list and the failed view. With a uid it changes nothing.
	 */
	public void judgeIsLoginningOrNOt(){
		if("".equals(uid)||uid==null){
			relativeLayout_ddf_des.setVisibility(View.VISIBLE);
			relativeLayout_ddf_toConcern.setVisibility(View.GONE);
			swipeRefreshLayout_saila.setVisibility(View.GONE);
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
			
			tv_ddf_des.setVisibility(View.VISIBLE);
			tv_ddf_login.setVisibility(View.VISIBLE);
			tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
		}
	}
	
	/**
	 * 读取登录信息，按登录状态更新控件或重新加载数据
	 */
	public void setLoginStatus(){
		getUid(sp);
		// A visible description panel means the fragment is showing a logged-out or empty state.
		// In that case any uid found now triggers a reload; without it, only a change of uid in
		// home mode does.
		if(relativeLayout_ddf_des.getVisibility()==View.VISIBLE){
			if("".equals(uid)||uid==null){
				relativeLayout_ddf_des.setVisibility(View.VISIBLE);
				relativeLayout_ddf_toConcern.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				
				tv_ddf_des.setVisibility(View.VISIBLE);
				tv_ddf_login.setVisibility(View.VISIBLE);
				tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
			}else{
				// In personal mode uid_dd keeps the uid passed in, so the reload shows the same
				// person's feed with fresh data.
				if(codeHomeOrPersion==1){
					uid_dd=uid;
				}
				swipeRefreshLayout_saila.setRefreshing(true);
				judgeCache();
			}
		}else{
			// With no uid, only home mode switches to the logged-out panel. A personal feed stays
			// as it is, because it does not depend on who is logged in.
			if("".equals(uid)||uid==null){
				if(codeHomeOrPersion==1){
					relativeLayout_ddf_des.setVisibility(View.VISIBLE);
					relativeLayout_ddf_toConcern.setVisibility(View.GONE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					
					tv_ddf_des.setVisibility(View.VISIBLE);
					tv_ddf_login.setVisibility(View.VISIBLE);
					tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
				}
			}else{
				if(codeHomeOrPersion==1){
					// uid_dd still holds the uid of the last load, so a reload happens only after
					// a different account logs in. Returning to the page with the same uid does
					// not trigger one.
					if(!uid.equals(uid_dd)){//用户退出再登录后，更新控件,刷新数据
						uid_dd=uid;
						swipeRefreshLayout_saila.setRefreshing(true);
						judgeCache();
					}
				}
			}
		}
	}
	
	/**
	 * Runs getUid first so that the login check uses the current stored state. Without a uid it
	 * reports code 1901 to the callback, and with one it reports 73032 and opens
	 * DynamicRecommendFriendsActivity through HomepageUtil.
	 */
	private void judgeLoginningStatus(){
		getUid(sp);
		if("".equals(uid)||uid==null){
			if(callback!=null){
				callback.setFragment(1901, null);
			}
		}else{
			//添加好友
			if(callback!=null){
				callback.setFragment(73032, null);
			}
			Info info=new Info();
			info.setUserInfo_uid(uid);
			info.setUserInfo_email(login_email);
			HomepageUtil.forEmaiActivate(context,new DynamicRecommendFriendsActivity().getClass(), sp);
		}
	}
	
	/**
	 * 判断是否需要缓存
	 */
	public void judgeCache() {
		// Without a target uid there is nothing to load, and no popup or spinner is started here.
		if("".equals(uid_dd)||uid_dd==null){
			return;
		}

		// Only home mode shows the progress popup. Personal mode relies on the pull-to-refresh
		// spinner alone.
		if (codeHomeOrPersion == 1) {
			showTheFlagDialog();
		}
		fileDynamic = mDetailCache.getCacheFile("dynamic_ddf", uid_dd, typeDDF);
		fileTime = mDetailCache.getCacheFile("dynamic_ddf_time", uid_dd, typeDDF);
		// Decision table: if there is no data file, load from the network. If the data file exists
		// but the time file does not, use the cache. If the time file is empty, use the cache.
		// Otherwise PlUtil.judgeCacheOrRefreshOneDay decides, and 0 means cache while anything
		// else means network.
		if (fileDynamic.exists()) {
			if (fileTime.exists()) {
				timeold = mDetailCache.readFile(fileTime);
				if (!"".equals(timeold) && timeold != null) {
					doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil.getTime(timeold));
				} else {
					doRefreshOrNot = 0;
				}
				if (doRefreshOrNot == 0) {
					getDataFromCache();
				} else {
					getDataFromNet();
				}
			} else {
				getDataFromCache();
			}
		} else {
			getDataFromNet();
		}
	}
	
	/**
	 * Reads the data file, decrypts it with the same key that getDataFromNet uses to encrypt it,
	 * and parses it on a background thread. The status is mapped to the same handler codes as in
	 * getDataFromNet, except that an unknown status reaches message 11 with arg1 set.
	 */
	private void getDataFromCache(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultDynamic=mDetailCache.readFile(fileDynamic);
				// The file holds the encrypted form written by desCbcEncrypt in getDataFromNet, so
				// a file written any other way will not parse. A null parse result then leads to
				// message 0.
				resultDynamic=mEncryptCache.desCbcDecrypt("20141230",resultDynamic);
				info=mJuneParse.parseDynamicFragment(resultDynamic, mFanEmojiUtil,CODE_DYNAMIC,sp);
				if (info==null) {//解析出错
					handler.sendEmptyMessage(0);
				}else{
					if("1".equals(info.getStatus())){
						handler.sendEmptyMessage(1);
					}else if("-1".equals(info.getStatus())){
						handler.sendEmptyMessage(12);
					}else if("0".equals(info.getStatus())){
						handler.sendEmptyMessage(13);
					}else if("2".equals(info.getStatus())){
						handler.sendEmptyMessage(14);
					}else{
						// arg1 1 marks the cache path, so message 11 does not read the cache again.
						handler.obtainMessage(11, 1, 0).sendToTarget();
					}
				}
			}
		}).start();
	}
	
    /**
     * Item image sizes in pixels. onCreate computes them from the screen width stored in
     * preferences and passes them to the adapter through initParamsDiscovery.
     */
    private int widLivePic = 0;
	private int heiLivePic = 0;
	private int widArticlePic = 0;
	private int heiArticlePic = 0;
	private int widBanner = 0;
	private int heiBanner = 0;
	private float phoneWidOrigin = 0;
	private float phoneDensity = 0;
	private float marginLeft = 0;
	private float marginRight = 0;
	private float marginImg = 0;
    
	
    /**
     * Callback from ArticleUtil. doHandler puts the Info into a Bundle under "info", sets whatCode
     * as the message code, and posts it to handler on the main thread.
     */
    ArticleUtil.ArticleDetailUtil mArticleDetailUtil=new ArticleUtil.ArticleDetailUtil() {
		
		@Override
		public void doHandler(int whatCode, Info info) {
			Message message = new Message();
			Bundle data = new Bundle();
			data.putSerializable("info", info);
			message.setData(data);
			message.what = whatCode;
			handler.sendMessage(message);
		}

		
		@Override
		public void share(int resultCode, String resultMsg) {
			
		}

		@Override
		public void setRefresh(boolean isRefreshing) {
			
		}
	};
    
    /**
	 * 进度弹出窗口
	 */
	private void showTheFlagDialog(){
		// Each call creates and shows a new AnimPop and overwrites the field. dismissTheFlagDialog
		// only closes the most recent instance.
		animPop = new AnimPop(context);
		animPop.init();
		animPop.showWindow(relativeLayout_ddf_title,linearLayout_ddf);
	}
	
	private void dismissTheFlagDialog() {
		if (animPop != null) {
			// An IllegalArgumentException from dismiss is ignored, so the handler can still update
			// the views after the popup has failed to close.
			try {
				animPop.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}
	}
	
	Handler handlerJournal=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 记录刷新成功的时间
	 */
	Handler handlerRefreshTime=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stores the current time in milliseconds under Config.DYNAMIC_REFRESH_TIME.
			// shouldRefresh reads this value back to throttle pull-to-refresh.
			sp.edit().putLong(Config.DYNAMIC_REFRESH_TIME,System.currentTimeMillis()).commit();
		}
	};
	
	
	/**
	 * Runs on the main thread and receives the result codes posted by the worker threads: 0 parse
	 * failure, 1 data ready, 2 load-more page ready, 11 no usable response, 12/13/14/25 server
	 * statuses, 20 load-more failure, 91109 service-code reporting.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress popup is closed for every code, including the load-more codes 2 and 20.
			dismissTheFlagDialog();
			switch (msg.what) {
			case 0://for cache
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 1:
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
				tv_ddf_des.setText("");
				
				// info was set by the worker thread before the message was sent, so this reads the
				// newly parsed result.
				list=info.getListInfo();
				
				// The avatar of the first item is saved only for the personal feed, and only when
				// the stored flag says the feed belongs to the logged-in user.
				if("self".equals(typeDDF)&&sp.getBoolean(PrefKeys.IS_ME_KEY,false)){//判断是否是登录用户，再保存头像地址，在主页显示
					if(list!=null&&list.size()>0){
						sp.edit().putString(Config.HEAD_IMG_DYNAMIC_URL,list.get(0).getAvatarurl()).commit();
					}
				}
				String dynamicHead="";
				try {
					dynamicHead = list.get(0).getAvatarurl();
				} catch (Exception e) {
				}
				if (!"".equals(dynamicHead) && dynamicHead != null) {
					// The URL is evicted first, and both the memory and the disk policies skip
					// caching, so a changed avatar at the same URL is fetched again.
					Picasso.with(context).invalidate(dynamicHead);
					Picasso.with(context).load(dynamicHead).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
							.networkPolicy(NetworkPolicy.NO_CACHE,NetworkPolicy.NO_STORE).fit()
							.into(img_ddf_testHeadImg);
				}
				
				
				
				// Each full load builds a new adapter around the new list, so a load-more merge
				// that is still pending checks whether its placeholder is still the tail.
				adapter=new FanRecyclerViewAdapter(context, list, false);
				adapter.initParamsDiscovery(widLivePic, heiLivePic, widArticlePic, heiArticlePic, widBanner, heiBanner, phoneDensity);
				adapter.setUtil(mArticleUtil,mJuneUtil,18,sp);
				
				adapter.setHeadImgWithCache(false);
				
				adapter.setCCListener(mConcernOrCancelListener);
				
				recyclerView_ddf.setAdapter(adapter);
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 2:
				if(list==null||list.size()==0){
					removeRecycleLoadmore();
				}else{
					// The merge waits 1000 ms, and isLoadmore stays true until the delayed task
					// runs, so no new load-more can start in that window.
					postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// This depends on the placeholder still being the tail. If the list
							// was replaced by a full refresh in the meantime, nothing is removed
							// or appended.
							if(list!=null&&list.size()>0&&"recycleview_loadmore".equals(list.get(list.size() - 1).getType_())){
								list.remove(list.size() - 1);
								list.addAll(listTemporary);
								if(adapter!=null){
									adapter.notifyDataSetChanged();
								}
							}
							isLoadmore=false;
						}
					}, 1000);
				}
				break;
			case 11:
				// Code 11 means nothing usable came back. If a cache file exists, the list area
				// stays visible, and only a missing file shows the load-failed view.
				if(fileDynamic.exists()){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
					swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
					tv_ddf_des.setText("");
					// getDataFromNet sends code 11 with arg1 0 (sendEmptyMessage). So a failed
					// network load that still has nothing on screen falls back once to the cache
					// file.
					if(list==null&&msg.arg1==0){
						getDataFromCache();
					}
				}else{
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 12://发生了其他错误,无用户
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				// Status -1 shows the failed view, together with the server's admin message as a
				// toast when that message is not empty.
				if(info.getMsgAdminInfo()!=null&&!"".equals(info.getMsgAdminInfo())){
					toastMes(info.getMsgAdminInfo(), context);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 13://空空
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.VISIBLE);
				relativeLayout_ddf_toConcern.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				tv_ddf_des.setVisibility(View.VISIBLE);
				tv_ddf_login.setVisibility(View.GONE);
				// Status 0 (no items) shows a different text in home mode and in personal mode,
				// and it hides the follow panel and the login button.
				if(codeHomeOrPersion==1){
					tv_ddf_des.setText(context.getString(R.string.dynamic_no_data));
				}else{
					tv_ddf_des.setText(context.getString(R.string.dynamic_no_data_persion));
				}
				
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 14://写着关注他们
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.VISIBLE);
				relativeLayout_ddf_toConcern.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				tv_ddf_des.setVisibility(View.VISIBLE);
				tv_ddf_login.setVisibility(View.GONE);
				tv_ddf_des.setText(context.getString(R.string.dynamic_no_concern));
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 20://加载失败
				// Undoes the page++ from onLoadMore, so the next scroll asks for the same page
				// again.
				page--;
				
				removeRecycleLoadmore();
				break;
			case 25:
				swipeRefreshLayout_saila.setRefreshing(false);
				
				// When the server is busy, the failed view and the toast appear only if no cache
				// file exists. Otherwise the content already shown stays.
				if(!fileDynamic.exists()){
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
					toastMes("服务器繁忙,请稍后再试!", context);
				}
				break;
			case 91109:
				try {
					// Only service codes of three or more characters are logged. For example "-1"
					// and "1" are skipped, while a three-digit code is sent. getString needs an
					// attached fragment, so the isAdded check comes first.
					if (serviceCode.length() >= 3) {
						if (!isAdded()) {
							LogUtils.print("Fragment is not added");
							break;
						} else {
							if (codeHomeOrPersion == 1) {
								mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.dongtai_home_load_time), getString(R.string.dongtai_home_load_time_id));
							} else {
								mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.userinfo_load_time), getString(R.string.userinfo_load_time_id));
							}
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// The first time, the dialog is created by showDialogWithServiceError. After that,
				// showDialogWithServiceCode decides whether the existing dialog is shown or
				// dismissed for the current code.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);
				} else {
					
					if (JuneUtil.showDialogWithServiceCode(context, serviceCode)) {
						try {
							dialogErrorService.show();
						} catch (Exception e) {
						}
					} else {
						try {
							dialogErrorService.dismiss();
						} catch (Exception e) {
						}
					}
				}
				break;
			}
		}
	};
	
	/**
	 * For "newfollow" items it first records in preferences whether the tapped uid is the
	 * logged-in user, or else which friend uid to show. It then lets JuneUtil open the activity
	 * for the item type.
	 */
	AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() { 
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {

			Info info=(Info)arg0.getItemAtPosition(pos);
			if(info!=null){
				if("newfollow".equals(info.getType_())){
					SharedPreferences.Editor ee=sp.edit();
					if("".equals(uid)||uid==null){
						ee.putBoolean(PrefKeys.IS_ME_KEY, false);
						ee.putString(PrefKeys.FRIEND_UID_KEY, info.getUid());
					}else{
						if(uid.equals(info.getUid())){
							ee.putBoolean(PrefKeys.IS_ME_KEY, true);
						}else{
							ee.putBoolean(PrefKeys.IS_ME_KEY, false);
							ee.putString(PrefKeys.FRIEND_UID_KEY, info.getUid());
						}
					}
					ee.commit();
				}
				
				mJuneUtil.toWhichActivityByType(info.getType_(), info, "content", intentActivity, context);
			}
		}
		
	};

	/**
	 * 请求上一次到这次执行后的数据  刷新本地的数据
	 */
	public void getDataFromNet() {
		// Returns silently without a target uid, so the caller's spinner or popup is not stopped
		// here.
		if("".equals(uid_dd)||uid_dd==null){
			return;
		}
		// The whole request, parse and cache write run on a new thread. The results reach the UI
		// only through handler messages.
		if(checkNetwork(context)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Long startTime = System.currentTimeMillis();
					strJournal="";
					serviceCode = "";
					serviceMsg = "";
					
					// A full reload always fetches page 1, and the next load-more then continues
					// from page 2.
					page = 1;
					String dynamicData=fanApi.getAttentionDynamic(uid_dd, typeDDF, page+"", CODE_DYNAMIC);
					// An empty response sends 91109 with serviceCode still "", which the length
					// check skips, followed by 11, which falls back to the cache.
					if("".equals(dynamicData)||dynamicData==null){
						handler.sendEmptyMessage(91109);
						handler.sendEmptyMessage(11);
					}else{
						info=mJuneParse.parseDynamicFragment(dynamicData, mFanEmojiUtil,CODE_DYNAMIC,sp);
						
						// A null parse result keeps the raw response in strJournal and shows the
						// load-failed view through code 0.
						if(info==null){//解析出错
							strJournal=dynamicData;
							handlerJournal.sendEmptyMessage(1);
							handler.sendEmptyMessage(0);
						}else{
							serviceCode = info.getStatus();
                            serviceMsg = info.getMsgAdminInfo();
                            Log.i("result4", " ** d kkkk="+serviceCode);
                            Log.i("result4", "  **d kkkk  serviceMsg="+serviceMsg);
                            // Sent for every parsed response, so the service-error dialog is
                            // updated even on success.
                            handler.sendEmptyMessage(91109);
							
							if("1".equals(info.getStatus())){//成功
								// If the fragment is detached, nothing is posted and the cache is
								// not rewritten, because getString would need an attached
								// fragment.
								if (!isAdded()) {
									LogUtils.print("Fragment is not added");
								} else {
									String msg = "用户动态列表";
									if (codeHomeOrPersion == 1) {
										mFanLogUtil.sendTime(startTime, getString(R.string.dongtai_home_load_time), getString(R.string.dongtai_home_load_time_id), msg);
									} else {
										mFanLogUtil.sendTime(startTime, getString(R.string.userinfo_load_time), getString(R.string.userinfo_load_time_id), msg);
									}
									handler.sendEmptyMessage(1);
									handlerRefreshTime.sendEmptyMessage(1);
									// The old data file is deleted, then the new response is
									// encrypted and saved, and finally the time file is rewritten.
									// That timestamp is what judgeCache later compares for its
									// one-day decision.
									ArticleHtmlUtil.deleteRecursive(fileDynamic);
									
									dynamicData=mEncryptCache.desCbcEncrypt("20141230", dynamicData);
									mDetailCache.saveFile(dynamicData, "dynamic_ddf", uid_dd, typeDDF);
									setCurrentTimeInCache();
								}
							}else if("-1".equals(info.getStatus())){
								handler.sendEmptyMessage(12);
							}else if("0".equals(info.getStatus())){//空空
								handler.sendEmptyMessage(13);
								// Empty (0) and not-following (2) results still count as a
								// successful refresh for throttling. Results -1 and -2 do not, so
								// those can be retried at once.
								handlerRefreshTime.sendEmptyMessage(1);
							}else if("2".equals(info.getStatus())){//need to concern
								handler.sendEmptyMessage(14);
								handlerRefreshTime.sendEmptyMessage(1);
							}else if("-2".equals(info.getStatus())){//服务器繁忙
								handler.sendEmptyMessage(25);
							}else{
								strJournal=dynamicData;
								handlerJournal.sendEmptyMessage(11);
								handler.sendEmptyMessage(11);
							}
						}
					}
				}
			}).start();
		}else{
			// Without a network, code 11 shows the cached content or the failed view, and the
			// spinner and popup are stopped here directly because no worker thread runs.
			handler.sendEmptyMessage(11);
			toastMes(context.getString(R.string.no_network), context);
			swipeRefreshLayout_saila.setRefreshing(false);
			dismissTheFlagDialog();
		}
		
	}
	
	private void loadmoreData() {
		if(checkNetwork(context)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					serviceCode = "";
					serviceMsg = "";
					// Uses the page already raised by onLoadMore, and the same uid and type as the
					// full load.
					String dynamicData=fanApi.getAttentionDynamic(uid_dd, typeDDF, page+"", CODE_DYNAMIC);
					if("".equals(dynamicData)||dynamicData==null){
						handler.sendEmptyMessage(20);
						return;
					}
					
					// If a full reload emptied the list during the request, the page is dropped
					// and code 20 is sent.
					if(list==null||list.size()==0){
						handler.sendEmptyMessage(20);
						return;
					}
					Info info=mJuneParse.parseDynamicFragmentLoadmore(dynamicData, mFanEmojiUtil);
					
					if(info==null){//解析出错
						handler.sendEmptyMessage(20);
					}else{
						if(info.getListInfo()==null||info.getListInfo().size()==0){
							handler.sendEmptyMessage(20);
						}else{
							listTemporary=info.getListInfo();
							handler.sendEmptyMessage(2);
						}
					}
				}
			}).start();
		}else{
			// Code 20 also runs without a network, so page and the placeholder are rolled back the
			// same way as after a failed request.
			toastMes(context.getString(R.string.no_network), context);
			handler.sendEmptyMessage(20);
		}
	}
	
	private void setCurrentTimeInCache(){
		// timenow is assigned before doTimeCache runs, because doTimeCache writes the field rather
		// than a parameter.
		timenow = getTimeNow();
		doTimeCache(fileTime);
	}
	
	private String getTimeNow(){
		// The format "yyyy-MM-dd HH:mm:ss" from df is what judgeCache later reads back through
		// PlUtil.getTime.
		Date dateNow = new Date(System.currentTimeMillis());
		String timenow =  df.format(dateNow);
		return timenow;
	}
	
	/**
	 * Deletes any existing time file before saving, so the file holds only the newest timestamp.
	 */
	private void doTimeCache(File fileTime){
		if(fileTime!=null){
			if(fileTime.exists()){
				ArticleHtmlUtil.deleteRecursive(fileTime);
			} 
		}
		mDetailCache.saveFile(timenow, "dynamic_ddf_time",uid_dd, typeDDF);
	}
	
	

	/**
	 * 根据传递过来的数据来辨别是主页请求，还是个人页请求
	 * @param codeHomeOrPersion 1 主页 2 个人
	 */
	public static Dynamic_DynamicFragment newInstance(int codeHomeOrPersion,String uid){
		// The values also go into the arguments, because a recreated fragment is built through the
		// empty constructor and onCreate restores these fields from the Bundle.
		Dynamic_DynamicFragment mDynamic_DynamicFragment=new Dynamic_DynamicFragment(codeHomeOrPersion,uid);
		Bundle args=new Bundle();
		args.putInt("codeHomeOrPersion",codeHomeOrPersion);
		args.putString("uid",uid);
		mDynamic_DynamicFragment.setArguments(args);
		return mDynamic_DynamicFragment;
	}
	
	public Dynamic_DynamicFragment(){}
	public Dynamic_DynamicFragment(int codeHomeOrPersion,String uid) {
		this.codeHomeOrPersion=codeHomeOrPersion;
		uid_dd=uid;
		if(codeHomeOrPersion==1){
			typeDDF="all";//请求的是所有
		}else{
			typeDDF="self";//请求的是个人
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When arguments are present they override the constructor values, and typeDDF is derived
		// again from the mode.
		Bundle args=getArguments();
		if(args!=null){
			codeHomeOrPersion=args.getInt("codeHomeOrPersion",codeHomeOrPersion);
			uid_dd=args.getString("uid",uid_dd);
			typeDDF=codeHomeOrPersion==1?"all":"self";
		}
		// Every helper is built from the host activity here, so getActivity must not return null
		// at this point.
		context=getActivity();
		db=FanDBOperator.initializeDB(context);
		sp=context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		fanApi=new FanApi(context);
		mJuneParse=new JuneParse(context);
		mJuneUtil=new JuneUtil(context);
		mDetailCache=new DetailCache(context);
		mFanEmojiUtil=new FanEmojiUtil(context);
		mEncryptCache = new CryptoUtils("20141230");
		mLiveFailedLogUtil=new DataManager(context);
		mFanLogUtil=new FanNetTimeLogUtil(context);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		getUid(sp);
		
		mArticleUtil=new ArticleUtil(context);
		mArticleUtil.setDetailListener(mArticleDetailUtil);
		
		// The stored width falls back to 1 and is used as a float. For example, with width 1080
		// and margins of 30, 30 and 15: live pictures are (1080-30-30-30)/3 = 330 square, article
		// pictures 1020 by 1020*290/580 = 510, and the banner 1080 by 337.
		phoneWidOrigin = sp.getInt("phone_wid_origin", 1);
		phoneDensity=sp.getFloat("phone_density",1.0f);
		marginLeft = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        marginRight = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        marginImg = context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);

        widLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - marginImg * 2) / 3);
        heiLivePic = widLivePic;
        widArticlePic = (int) ((phoneWidOrigin - marginLeft - marginRight));
        heiArticlePic = (int) ((phoneWidOrigin - marginLeft - marginRight) * 290/580);
        widBanner = (int) (phoneWidOrigin);
        heiBanner = (int) (phoneWidOrigin * 200/640);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.dynamic_dynamicfragment, null);
		
		img_ddf_testHeadImg=(ImageView)v.findViewById(R.id.img_ddf_testHeadImg);
		
		initSwipeRefresh(v);
		
		relativeLayout_plList_loadFailed = (RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(listener);
		// Home mode switches to the logged-in uid before judgeCache runs below.
		if(codeHomeOrPersion==1){
			uid_dd=uid;
		}
		init(v);
		if(codeHomeOrPersion==1){
			relativeLayout_ddf_title.setVisibility(View.VISIBLE);
		}else{
			relativeLayout_ddf_title.setVisibility(View.GONE);
		}
		// A first load starts only when a uid is known. Without one the view is returned empty,
		// and onStart then updates the login state.
		if (!"".equals(uid_dd) && uid_dd != null) {
			judgeCache();
		}
		
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(mJuneUtil==null){
			mJuneUtil=new JuneUtil(context);
		}
		// Runs on every start, so logging in, logging out or switching accounts while the fragment
		// is in the background is picked up on return.
		setLoginStatus();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 刷新用户头像
	 */
	public void refreshHeadImg() {
		// If this is called before onCreateView, the refresh layout is null, and the resulting
		// exception is caught and ignored.
		try {
			swipeRefreshLayout_saila.setRefreshing(true);
			getUid(sp);
			if (codeHomeOrPersion == 1) {
				uid_dd = uid;
			}
			getDataFromNet();
		} catch (Exception e) {
		}
	}

	/**
	 * 设置回调
	 */
	public void doDdfCallback(FragmentCallback callback) {
		this.callback=callback;
	}
	
	private boolean shouldRefresh(){
		// 0 means no refresh has been recorded yet, so the refresh is allowed. Otherwise PlUtil
		// compares the stored time with now.
		timeRefreshSuccessful = sp.getLong(Config.DYNAMIC_REFRESH_TIME, 0);
		if(timeRefreshSuccessful==0){
			return true;
		}else{
			Info infoTime=PlUtil.getTimeDynamicRefresh(timeRefreshSuccessful);
			return PlUtil.judgeDynamicSeconds10(infoTime);
		}
	}
	
	/**
	 * Stops the spinner and the loading state at once, then removes the footer view 1000 ms later.
	 */
	private void forNoNetwort(){
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	/**
	 * A local JuneUtil provides the colours, because this runs from onCreateView before any field
	 * setup happens there.
	 */
	private void initSwipeRefresh(View v) {
		JuneUtil mJuneUtil=new JuneUtil(context);
		swipeRefreshLayout_saila=(Saila)v.findViewById(R.id.swipeRefreshLayout_dynamic_dynamicFragment);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoadMore() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
					}
				}, 1000);
			}
		});
		
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload waits 1000 ms after the pull. If throttled, the spinner stays for
				// another 1000 ms and then stops without any request.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(shouldRefresh()){
							//请求数据
							getUid(sp);
							if(codeHomeOrPersion==1){
								uid_dd=uid;
							}
							getDataFromNet();
						}else{
							swipeRefreshLayout_saila.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									swipeRefreshLayout_saila.setRefreshing(false);
								}
							}, 1000);
						}
                    }
                }, 1000);
			}
		});
		
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
	
	FanRecyclerViewAdapter.ConcernOrCancelListener mConcernOrCancelListener=new FanRecyclerViewAdapter.ConcernOrCancelListener() {
		
		@Override
		public void zanOrCommentOrCollectClick(int position, String type, Info info) {
			if("zan".equals(type)){
			}else if("zan".equals(type)){
				
			}else if("collect".equals(type)){
				
			}
		}
		
		@Override
		public void setConcernOrCancel(String problem, Info info,int result) {
		}
		
		@Override
		public void customClick(int clickCode,  Info info) {
			// The first click schedules, 5000 ms later, a switch of the adapter to cached head
			// images. Clicks within that window do not schedule it again.
			if(!needCache_){
				needCache_ = true;
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(adapter!=null){
							adapter.setHeadImgWithCache(true);
						}
						needCache_=false;
					}
				}, 5000);
			}
		}

		@Override
		public void customClickIssueOrZan(int code, Info info) {
			
		}

		@Override
		public void serviceRecordForClick(int code, String name, Info info) {
			
		}
		
		
	};
	
	/**
	 * After 1000 ms this removes the last item, which is expected to be the placeholder added by
	 * onLoadMore, and clears isLoadmore so that load-more can start again.
	 */
	private void removeRecycleLoadmore(){
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				list.remove(list.size() - 1);
				adapter.notifyDataSetChanged();
				isLoadmore=false;
			}
		}, 1000);
	}
}
