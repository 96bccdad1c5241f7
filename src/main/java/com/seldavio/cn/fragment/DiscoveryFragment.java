/*
 * Shows one channel's paged list of Info rows in a RecyclerView. Pages are fetched through
 * ArticleUtil using cache files named from the channel id, page and uid. Results come back through
 * the mArticleDetailUtil callback, which posts Messages to handler: code 1 installs a fresh list,
 * 5 appends a load-more page, 6 and 7 roll a load-more back, and 0, 2 and 4 end the refresh
 * spinner. HTTP_TAG stamps each request so case 1 can drop stale answers, and LOGIN_STATUS keeps
 * the uid seen at the last answer so onStart and showDataWhileScroll reload the list when login
 * changes. Live like and collect taps change the row at once, then confirm or revert it from a
 * background thread.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.zenvabex.cn.mvpv.FanRecyclerViewAdapter;
import com.zenvabex.cn.mvpv.FanRecyclerViewScrollListener;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.DialogCallback;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.persionpage.BaseFragment;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.v7.DefaultItemAnimator;
import com.seldavio.cn.v7.LinearLayoutManager;
import com.seldavio.cn.v7.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle order matters: onCreate builds the helpers and the SharedPreferences, and onCreateView
 * needs them for the swipe layout and the list. The first load comes from showDataWhileScroll, not
 * from onStart.
 */
public class DiscoveryFragment extends BaseFragment {
	private Context context=null;
	
	public static final String TAG="tag.DiscoveryFragment";


	//文件缓存 
	private ArticleUtil mArticleUtil=null;
	/**
	 * Helpers created once in initUtil and shared by every request; doRefresh passes them into
	 * each ArticleUtil call.
	 */
	private JuneUtil mJuneUtil=null;
	private FanEmojiUtil mFanEmojiUtil=null;
	private DetailCache mDetailCache=null;
	private FanApi fanApi=null;
	private JuneParse mJuneParse=null;
	private EncryptCache mEncryptCache = null;
	private SharedPreferences sp=null;
	
	/**
	 * CACHE_NAME_1 plus CACHE_NAME_2 (channel id) and CACHE_NAME_3 (page plus uid) locate the list
	 * cache file through DetailCache. CACHE_NAME_1_TIME with the same two parts gives the matching
	 * time file.
	 */
	private String CACHE_NAME_1="discoverylist";//缓存名称是 发现列表的界面
	private String CACHE_NAME_2="";//频道类型 
	private String CACHE_NAME_3="";//页面的分页	
	private String CACHE_NAME_1_TIME="discoverylisttime";//缓存时间
	private File fileCache=null;
	private File fileTime=null;
	/**
	 * Raised before a load-more request, lowered again by every load-more rollback runnable, and
	 * reset to 1 by pull refresh, scrollToTop_ and a login change.
	 */
	private int page_=1;//当前的页码
	private String cid_="";
	private String name_="";
	/**
	 * Set by showDataWhileScroll and sent as the Info type of every later request.
	 */
	private String typeApi="1";//读取下次加载方式  1 默认加载
	/**
	 * Copied into each request Info through setIndex_, and logged on pull refresh.
	 */
	private int index_fragment=0;//排列的顺序
	
	private List<Info> list=null;
	private List<Info> listChannel=null;
	private List<Info> listTem=null;
	/**
	 * Holds the list object that load-more extended. The delayed handler runnables compare it by
	 * identity with list, so a list replaced by case 1 in the meantime is left alone.
	 */
	private List<Info> listLoadmore=null;//发起加载更多时的列表
	/**
	 * True from the moment load-more adds its footer row until a delayed handler runnable clears
	 * it, so the scroll listener cannot start a second load-more meanwhile.
	 */
	private boolean isLoadmore=false;//上拉加载更多
	private FragmentCallback callback=null;
	
	protected Saila swipeRefreshLayout_saila=null;
	
	protected RelativeLayout relativeLayout_plList_loadFailed=null;
	protected TextView tv_plList_loadAgain=null;
	
	private RecyclerView recyclerView_disf=null;
	private FanRecyclerViewAdapter mAdapter=null;
	
	/**
	 * Stored screen width in pixels, default 1 when the key is absent; all picture sizes in
	 * initUtil are derived from it.
	 */
	private float phoneWidOrigin=0.0f;//手机宽度
	private float phoneDensity=0.0f;
	
	private float marginLeft=0.0f;
	private float marginRight=0.0f;
	private float marginImg=0.0f;
	/**
	 * Live thumbnails are square, one third of the usable width after both side margins and two
	 * gaps.
	 */
	private int widLivePic=0,heiLivePic=0;//直播图标的宽高
	private int widArticlePic=0,heiArticlePic=0;//文章题图的宽高
	private int widBanner=0,heiBanner=0;
	private TextView tv_disf_listNull;
	
	private LinearLayoutManager llm=null;
	private FanRecyclerViewScrollListener recyclerScrollListener=null;
	
	private HomepageUtil mHomepageUtil=null;
	private HashMap<String, String> maphome=new HashMap<String, String>();
	/**
	 * False from onStart until onDetach; load-time analytics in the handler are sent only while it
	 * is false.
	 */
	private boolean isPause=false;
	private DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留一位小数 
	/**
	 * Updated by the scroll listener; scrollToTop_ refreshes when it is true and only scrolls when
	 * it is false.
	 */
	private boolean isTop_=true;
	/**
	 * The last item position counted for view analytics; together with timeLastScroll it limits
	 * the scroll event to once per position change and two seconds.
	 */
	private int itemPositionScroll=0;
	
	private long timeLastScroll=0;//最后滑动的一个时刻
	private long timeDelta=0;//每次点击的时间
	
	/**
	 * Reused for the comment screen launch and handed to forLoginStatus, so extras from one launch
	 * stay on it for the next.
	 */
	private Intent intentParams = null;
	private SharedPreferences spLiveZan=null;
	
	/**
	 * Result of needMasterWhileRefresh for this channel, sent with pull-refresh requests.
	 */
	private boolean needMaster=false;//是否需要去广撒网
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache=null;
	
	
	//直播的点赞等点击
	private String liveIdInDetail="";
	
	// 利用cdt的tick 方法实现 下拉和加载的最大超时时长
	private long HTTP_TAG = 0;// 每一次请求一次的
	/**
	 * The single pending five-second timer; forHttpLimit cancels any earlier one before arming a
	 * new one.
	 */
	private CountDownTimer cdtHttp = null;
	private final boolean HTTP_UID_NEED=true;//得到数据时假如uid
	private final boolean HTTP_UID_NEED_NO=false;//与上面相反
	/**
	 * Set by a pull refresh that had network, cleared by handler messages 0, 1 and 2. handerCdt
	 * retries only while it is still true, that is when no answer came within five seconds.
	 */
	private boolean isRequest=false;//判断时间之内是否已经有网络请求
	
	/**
	 * The uid in effect when data last arrived, or NO_UID when logged out; lastLoginStatus
	 * compares the current uid to it to decide on a reload.
	 */
	private String LOGIN_STATUS="-101";//登陆的状态 ，开始的时候是初始化的状态
	private final String NO_UID="-101";
	
	
	@Override
	public String getSelfTag() {
		return null;
	}


	/**
	 * initUtil must run first because it creates sp, which getUid0214 reads. Recording the current
	 * uid here keeps the first onStart from seeing a login change and reloading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context=getActivity();
		
		initUtil();
		getUid0214(sp);
		if(!"".equals(uid)&&uid!=null){
			LOGIN_STATUS=uid;
		}else{
			LOGIN_STATUS=NO_UID;
		}
	}
	
	
	

	public DiscoveryFragment() {
	}

	/**
	 * Sets the channel id, display name and order index used in every request and analytics event.
	 */
	public DiscoveryFragment(String cid,String name,int index) {
		super();
		
		this.name_=name;
		this.cid_=cid;
		this.index_fragment=index;
	}




	/**
	 * Always answers false, whatever the direction.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		return false;
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		// With a null root, the layout root's own layout_ attributes get no parent params at
		// inflate time.
		View view=inflater.inflate(R.layout.discovery_list_fragment, null);
		
		int w=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
		
		// initSwipeRefresh runs before init, but both only bind views; the measure below uses
		// unspecified specs, so the swipe layout is sized to its content without constraints.
		initSwipeRefresh(view);
		init(view);
		
		
		swipeRefreshLayout_saila.measure(w, h);
		
		
		return view;
	}
	
	
	
	

	/**
	 * Reloads page 1 if the user logged in, out or switched account while the fragment was
	 * stopped.
	 */
	@Override
	public void onStart() {
		super.onStart();
		isPause=false;
		lastLoginStatus();
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}




	/**
	 * From here on, handler results no longer send load-time analytics.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		isPause=true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}





	@Override
	public void onStop() {
		super.onStop();
	}



	@Override
	public CharSequence getTitle(Resources r) {
		return null;
	}
	
	/**
	 * context must already be set from onCreate. Registering mArticleDetailUtil is what routes
	 * every ArticleUtil result into handler.
	 */
	private void initUtil(){
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		sp=context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Activity.MODE_PRIVATE);	
		spLiveZan=context.getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN,Activity.MODE_PRIVATE);	
		mFanSynchronizationWriteCache=new FanSynchronizationWriteCache(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mJuneUtil=new JuneUtil(context);
		mHomepageUtil = new HomepageUtil(context);
		mArticleUtil=new ArticleUtil(context);
		mArticleUtil.setArtcleDetailUtilListener(mArticleDetailUtil);
		
		phoneWidOrigin=sp.getInt("phone_wid_origin", 1);
		phoneDensity=sp.getFloat("phone_density", 1.0f);
		
		marginLeft=context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
		marginRight=context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
		marginImg=context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		
		// Example: width 1080, side margins 30 and 30, gap 10 gives (1080-60-20)/3 = 333.3, cast
		// to 333 for both width and height.
		widLivePic=(int) ((phoneWidOrigin-marginLeft-marginRight-marginImg*2.0f)/3.0f);
		heiLivePic=widLivePic;
		widArticlePic=(int) (phoneWidOrigin-marginLeft-marginRight);
		// Article images keep a 290:580, that is 1:2, ratio of the usable width: 1080-60 = 1020
		// wide gives 510 high.
		heiArticlePic=(int) ((phoneWidOrigin-marginLeft-marginRight)*290.0f/580.0f);
		
		widBanner=(int) (phoneWidOrigin);
		// Banner spans the full width at 200:640: 1080 wide gives 337.5, truncated to 337.
		heiBanner=(int) (phoneWidOrigin*200.0f/640.0f); 
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init(View v){
		
		tv_disf_listNull=(TextView) v.findViewById(R.id.tv_disf_listNull);
		relativeLayout_plList_loadFailed=(RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain=(TextView) v.findViewById(R.id.tv_plList_loadAgain);
		
		recyclerView_disf=(RecyclerView) v.findViewById(R.id.recyclerView_disf);
		llm=new LinearLayoutManager(context);
		recyclerView_disf.setLayoutManager(llm);	
		
		recyclerView_disf.setItemAnimator(new DefaultItemAnimator());
		// With change animations off and zero change duration, rebinding a row after a like or
		// collect updates it in place with no cross-fade.
		recyclerView_disf.getItemAnimator().setChangeDuration(0);
		recyclerView_disf.getItemAnimator().setSupportsChangeAnimations(false);
		
		
		tv_plList_loadAgain.setOnClickListener(listener);
		recyclerScrollListener=new FanRecyclerViewScrollListener(llm);
		recyclerView_disf.addOnScrollListener(recyclerScrollListener);
		recyclerScrollListener.setRecyclerViewLoadmore(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
			
			// Sends the list-view event and its logged or unlogged twin only when the last visible
			// position changed and two seconds passed since the last count. Example: the last
			// count at 10000 ms and a scroll at 11500 gives a delta of 1500, so it is skipped and
			// the position is not stored. A scroll at 12100 then counts. The first scroll always
			// counts because timeLastScroll starts at 0.
			@Override
			public void scrollItem(int lastItemPosition) {
				if(itemPositionScroll!=lastItemPosition){
					
					timeDelta=System.currentTimeMillis()-timeLastScroll;
					
					if(timeDelta>=2000){
						
						itemPositionScroll=lastItemPosition;
						timeLastScroll=System.currentTimeMillis();
						
						Log.i("result2", " 3 delta = "+timeDelta);
						mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_list_view_id),name_,context,context.getString(R.string.Discover_list_view_id));
						
						getUid0214(sp);
						// A uid equal to the text null, in any case, counts as logged out here as
						// well as an empty or null uid.
						if(!"".equals(uid)&&uid!=null
								&&!"null".equalsIgnoreCase(uid)){
							mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_list_view_logged),name_,context,context.getString(R.string.Discover_list_view_logged));
						}else{
							mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_list_view_unlogged),name_,context,context.getString(R.string.Discover_list_view_unlogged));
						}
					}
					
					
				}
				
			}
			
			// Starts a page request only with network, a non-empty list and no load-more already
			// running. It adds a footer row, raises page_, remembers the list and asks code 23,
			// which goes straight to the network.
			@Override
			public void loadMore() {
				
				if(checkNetwork(context)){
					
					Log.i("result2", " ** kk  list!=null isLoadmore="+isLoadmore);
					
					if(list!=null&&list.size()>0&&!isLoadmore){
						
						Log.i("result2", " ** kk  isLoadmore="+isLoadmore);
						Info info=null;
						// An empty last row, or a failure reading it, returns before any flag or
						// page change.
						try {
							info=list.get(list.size()-1);
							if(info==null){
								return;
							}
						} catch (Exception e) {
							Log.i("result2", " ** kk Exception=");
							return;
						}
						
						// The footer is added only once, so a footer row already at the end is not
						// doubled.
						if(!"recycleview_loadmore".equals(info.getType_())){
							Info infoLast=new Info();
							infoLast.setType_("recycleview_loadmore");
							list.add(infoLast);
							mAdapter.notifyItemInserted(list.size()-1);
							
						}
						
							
						page_++;	
						isLoadmore=true;
						// The snapshot must be taken here, before the request, for the identity
						// check in the delayed handler runnables to work.
						listLoadmore=list;
						
						mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_channel_listload),name_,context,context.getString(R.string.Discover_channel_listload_id));
						
						
						
						// doRefresh builds the cache names from the page_ just raised, so page 2
						// writes a different file from page 1.
						doRefresh(23,cid_,HTTP_UID_NEED);
						
					}
				}
				
			}
			
			@Override
			public void isTop(boolean isTop) {
				isTop_=isTop;
				
			}
			
			@Override
			public void isBottom(boolean isBottom) {
			}
		});
		
		
	}
	
	/**
	 * Tapping the same tab again refreshes page 1 when the list is already at the top. Otherwise
	 * it only jumps to the first row, with no reload.
	 */
	public void scrollToTop_(){
		Log.i("result4", " isTop_="+isTop_);
		if(isTop_){
			swipeRefreshLayout_saila.setRefreshing(true);
			page_=1;
			mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_refresh),name_,context,context.getString(R.string.Discover_home_refresh_id));
			
			doRefresh(22, cid_,HTTP_UID_NEED);
		}else{
			recyclerView_disf.scrollToPosition(0);
		}
			
	}
	
	View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				default:
					break;
			}
		}
	};
	
	/**
	 * Toasts the classify text of the tapped row, and nothing when the row is null.
	 */
	AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Info infoItem=(Info) parent.getItemAtPosition(position);
			if(infoItem!=null)
				toastMes(infoItem.getClassify(), context);
		}
	};
	
	public void doDdfCallback(FragmentCallback callback){
		this.callback=callback;
	}
	
	/**
	 * Receives setDialog(context, 2) at the start of every handler message, whatever its code.
	 */
	private DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic=null;
	public  void setDialogCallbackDynamicListener(DialogCallback.DialogCallbackDynamic callback){
		this.mDialogCallbackDynamic = callback;
	}
	
	
	private void initSwipeRefresh(View v){
		// This local JuneUtil only supplies the spinner colours; the field of the same name is set
		// in initUtil.
		JuneUtil mJuneUtil=new JuneUtil(context);
		swipeRefreshLayout_saila=(Saila) v.findViewById(R.id.swipeRefreshLayout_discoveryFragment);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoad() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
					}
				}, 1000);
			}
		});
		// A pull waits one second, then clears every pending-like flag in spLiveZan and asks for
		// page 1 with the uid. Clearing the flags lets rows whose like request never finished be
		// liked again (see the check on LIVEDISCOVERY+id).
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
							
							
						Log.i("result5", " ** new Refresh index_fragment="+index_fragment);
						
							try {
								spLiveZan.edit().clear().commit();
							} catch (Exception e) {
							}
						
							page_=1;
							
							mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_refresh),name_,context,context.getString(R.string.Discover_home_refresh_id));
							
							
							doRefresh(22, cid_,HTTP_UID_NEED);
					}
				}, 1000);
				
			}
		});
		// Turns on the swipe layout's load-more mode; the load-more work itself comes from the
		// RecyclerView scroll listener set in init.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
		swipeRefreshLayout_saila.setTouchCustomListener(new Saila.TouchCustomListener() {
			
			@Override
			public void doScrollUp(int scroll) {
				
			}
			
			@Override
			public void doScrollDown(int scroll) {
				
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_scroll),name_,context,context.getString(R.string.Discover_home_scroll_id));
			}
			
			@Override
			public void doElse(Info info) {
				
			}
		});
	}
	
	/**
	 * Public entry for outside data. It adopts the Info's own tag as the current HTTP_TAG so case
	 * 1 accepts it, then sends message 1 so the list is built on the handler's thread. A null info
	 * keeps the old tag and leads to the load-failed panel.
	 */
	public void showData(Info info) {
		
		if(info!=null)HTTP_TAG = info.getHttpTag();
		
		Message message=new Message();
		Bundle bundle=new Bundle();
		bundle.putSerializable("info", info);
		message.setData(bundle);
		message.what=1;
		handler.sendMessage(message);
	}
	
	
	/**
	 * The first call, with no adapter yet, loads through code 24, which checks the cache before
	 * the network. Later calls only reload if the login state changed.
	 */
	public void showDataWhileScroll(String typeApi,String cid){
		this.typeApi=typeApi;
		this.cid_=cid;
		
		if(mAdapter==null){
			doRefresh(24, cid_,HTTP_UID_NEED);
		}else{
			lastLoginStatus();
		}
		
		
	}
	
	/**
	 * Builds the request Info and chooses the ArticleUtil path from code. 24 checks the cache
	 * first, 23 fetches the next page, and 22 fetches page 1 for a refresh with the needMaster
	 * flag and a retry timer. Other codes build the file references and return.
	 */
	private void doRefresh(int code,String cid,boolean httpNeedUId){
		
		getUid0214(sp);
		CACHE_NAME_2=cid;
		if(httpNeedUId){
			// Concatenation of an int and a String: page 2 with uid 345 gives 2345, and with
			// httpNeedUId false it gives 2, so the uid-less retry uses its own cache file.
			CACHE_NAME_3=page_+uid;
		}else{
			CACHE_NAME_3=page_+"";
		}
		
		
		fileCache=mDetailCache.getFileOfDetailCache(CACHE_NAME_1, CACHE_NAME_2, CACHE_NAME_3);
		fileTime=mDetailCache.getFileOfDetailCache(CACHE_NAME_1_TIME, CACHE_NAME_2, CACHE_NAME_3);
		
		// A fresh tag per request; case 1 drops any answer whose tag is no longer this one.
		HTTP_TAG=System.currentTimeMillis();
		//初始化
		Info infoU=new Info();
		infoU.setName(name_);
		infoU.setIdString(cid);
		
		infoU.setCacheName1(CACHE_NAME_1);
		infoU.setCacheName2(CACHE_NAME_2);
		infoU.setCacheName3(CACHE_NAME_3);
		infoU.setCacheName1time(CACHE_NAME_1_TIME);
		
		infoU.setPagenow(page_+"");
		infoU.setTypeClass(15);
		infoU.setCode(code);
		infoU.setType(typeApi);
		infoU.setTime1(System.currentTimeMillis());
		
		
		infoU.setIndex_(index_fragment);
		infoU.setCacheTime(3);
		infoU.setCacheTimeType(3);
		infoU.setUid(uid);
		infoU.setHttpTag(HTTP_TAG);
		
		
		switch (code) {
			case 24:
				
				mArticleUtil.judgeCacheExistedOrNot(fanApi, mJuneParse, mDetailCache, mEncryptCache,mFanEmojiUtil,
						fileCache, fileTime,infoU);
				
				break;
			case 23:
				
				mArticleUtil.getDataFromNet(fanApi, mJuneParse, mDetailCache, mEncryptCache, mFanEmojiUtil,
						fileCache, fileTime,infoU);
				
				break;
			case 22:
				
				
				// Only marked as in flight when the network is up, so with no network the timer
				// finds isRequest false and does not retry.
				if(checkNetwork(context)){
					isRequest=true;
				}
				
				getUid0214(sp);
				// Asks the sync cache whether channel key discovery plus cid was marked by
				// handleSyn message 1; handleSyn message 0 removes the mark after an answer.
				needMaster=mFanSynchronizationWriteCache.needMasterWhileRefresh("discovery"+cid);
				infoU.setNeedMaster(needMaster);
				
				// Only the request with a uid arms the timer. Its uid-less retry passes
				// HTTP_UID_NEED_NO, so it cannot arm another timer, and retries stop after one.
				if(httpNeedUId){
					infoU.setUid(uid);
					forHttpLimit();//5秒后请求仍未返回则重新请求
				}else{
					infoU.setUid("");
				}
				mArticleUtil.getDataFromNet(fanApi, mJuneParse, mDetailCache, mEncryptCache, mFanEmojiUtil,
						fileCache, fileTime,infoU);
				
				break;

			default:
				break;
		}
		
	}
	
	/**
	 * Reports how long the request took, rounded up to whole seconds. Example: time1 set 2340 ms
	 * ago formats to 2.3, parses back to 2.3, and Math.ceil gives 3, sent as 3. A time1 below 1
	 * means no start time, so nothing is sent; a null info throws inside the try and is ignored.
	 */
	public void sendTimeWithContext(Info info,Context context,HashMap<String, String> maphome){
		
		
		Long last_ = System.currentTimeMillis();
		double secondsAll=0.0D;
		String secondsHttp="";
		try {
			
			secondsHttp=decimalFormat.format((last_-info.getTime1())/1000.0);
			secondsAll=decimalFormat.parse(secondsHttp).doubleValue();
			
			if(info.getTime1()<1){
				
			}else{
				
				String key=context.getString(R.string.Discover_home_load_time);
				String id=context.getString(R.string.Discover_home_load_time_id);
				String timeDes=(int) Math.ceil(secondsAll)+"";
				
				Log.i("result5", "time="+info.getTime1()+"------网络请求耗时： "+timeDes);
				
				
				mHomepageUtil.setCustomIncidentTimes(maphome, key, timeDes,context,id);
			}
		} catch (Exception e) {
		}
		
	}
	
	
	/*----------------- handler ----------------*/
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			// Every ArticleUtil result lands here through doHandler or showData, so all list and
			// view changes run on this handler's thread.
			super.handleMessage(msg);
			Log.i("result2", " ** handler isLoadmore="+isLoadmore+" boolean:"+msg.what);
			
			if(mDialogCallbackDynamic!=null){
				mDialogCallbackDynamic.setDialog(context, 2);
			}
			
			// Messages sent empty, such as 113, carry no info, so info is null for them.
			Info info=(Info) msg.getData().getSerializable("info");
			
			
			switch (msg.what) {
				
				// A finished request that brings no list: it records the uid, ends the in-flight
				// state, clears the channel's needMaster mark and stops the spinner after one
				// second.
				case 0:
					
					resetLoginStatus();
					
					isRequest=false;
					
					
					handleSyn.sendEmptyMessage(0);
					
					if(!isPause){
						sendTimeWithContext(info, context,maphome);
					}
					
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout_saila.setRefreshing(false);
						}
					}, 1000);
					
					
					tv_disf_listNull.setVisibility(View.GONE);
					
					
					break;
				// isRequest is cleared and LOGIN_STATUS updated before the tag check, so a stale
				// answer still clears them even though it is then ignored.
				case 1:
					resetLoginStatus();
					//加载成功，返回info
					isRequest=false;
					
					if(info!=null){
						if(HTTP_TAG!=info.getHttpTag()){
							Log.i("result5", " http_tag!= tag");
							break;
						}
					}
					
					
					handleSyn.sendEmptyMessage(0);
					
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					tv_disf_listNull.setVisibility(View.GONE);
					
					
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout_saila.setRefreshing(false);
						}
					}, 1000);
					
					if(!isPause){
						sendTimeWithContext(info, context,maphome);
					}
					
					// A matching answer without an Info shows the load-again panel instead of a
					// list.
					if(info==null){
						relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
						tv_disf_listNull.setVisibility(View.GONE);
						break;
					}
					
					// Each full load replaces list and builds a new adapter. If the new list is a
					// different object, pending load-more runnables see it differ from
					// listLoadmore and only clear isLoadmore.
					list=info.getListInfo();
					if(list!=null&&list.size()!=0){
						
						
						mAdapter=new FanRecyclerViewAdapter(context, list,false);
						mAdapter.initParamsDiscovery(widLivePic, heiLivePic, widArticlePic, heiArticlePic,widBanner,heiBanner, phoneDensity);
						mAdapter.setUtil(mArticleUtil, mJuneUtil, 15,sp);
						mAdapter.setCCListener(mConcernOrCancelListener);
						
						recyclerView_disf.setAdapter(mAdapter);
						
					}else{
						// An empty list only shows the empty text; list now points at the empty
						// result, and the old adapter stays attached.
						tv_disf_listNull.setVisibility(View.VISIBLE);
					}
					
					break;
				// Ends the request like case 0 and hands the current cache file, when it exists,
				// to DetailUtil.deletePicFile. fileCache is the one chosen by the latest
				// doRefresh.
				case 2:
					
					resetLoginStatus();
					
					isRequest=false;
					
					handleSyn.sendEmptyMessage(0);
					
					if(!isPause){
						sendTimeWithContext(info, context,maphome);
					}
					
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout_saila.setRefreshing(false);
						}
					}, 1000);
					
					tv_disf_listNull.setVisibility(View.GONE);
					
					if(fileCache.exists()){
						DetailUtil.deletePicFile(fileCache);
					}
					
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					
					break;
				// Sent by doHandler without an Info; it turns the spinner on after 100 ms.
				case 113:
					
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							swipeRefreshLayout_saila.setRefreshing(true);
						}
					},100);
					
				
					break;
			
				// Hides the empty text and stops the spinner after one second, and does not touch
				// isRequest or the login state.
				case 4:
					
					
					tv_disf_listNull.setVisibility(View.GONE);
					
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							swipeRefreshLayout_saila.setRefreshing(false);
							
						}
					}, 1000);
					
					break;
				// The answer to a load-more request. Each branch waits one second, then works only
				// if list is still the list that load-more extended. It removes the footer row,
				// then either appends the new rows or lowers page_ so the next load-more asks for
				// the same page again.
				case 5:
					Info infoL=(Info) msg.getData().getSerializable("info");
					//加载成功，返回info
					Log.i("result2", " **1 handler isLoadmore="+isLoadmore+" boolean:"+msg.what);
					// Example: page 3 was requested and the answer is null. page_ goes back to 2,
					// so the next loadMore raises it to 3 again.
					if(infoL==null){
						// The footer row is removed one second later, after the request result, and
						// only while the list that load-more extended is still shown.
						postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
								if(list!=listLoadmore){isLoadmore=false;return;}
								list.remove(list.size()-1);
								mAdapter.notifyDataSetChanged();
								
								isLoadmore=false;
								page_--;
								
								
							}
						},1000);
						break;
					}
					// listTem is a field, so the runnable reads the value stored when it runs, one
					// second later, not at this line.
					listTem=infoL.getListInfo();
					
					Log.i("result2", " **2 handler isLoadmore="+isLoadmore+" boolean:"+msg.what);
					// Adding the listener again after appending gives the adapter the same
					// callbacks for the new rows.
					if(listTem!=null&&listTem.size()!=0){
						postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
								if(list!=listLoadmore){isLoadmore=false;return;}
								list.remove(list.size()-1);
								list.addAll(listTem);
								mAdapter.notifyDataSetChanged();
								mAdapter.setCCListener(mConcernOrCancelListener);
								Log.i("result2", "33 ** handler isLoadmore="+isLoadmore);
								isLoadmore=false;
							}
						},1000);
						
					}else{
						// An empty page also counts as a failure: the footer goes and page_ is
						// lowered.
						postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
								if(list!=listLoadmore){isLoadmore=false;return;}
								list.remove(list.size()-1);
								mAdapter.notifyDataSetChanged();
								
								isLoadmore=false;
								page_--;
								
							}
						},1000);
					}
					
					
					break;
				// Codes 6 and 7 undo a load-more in the same way as an empty page: footer removed,
				// isLoadmore cleared, page_ lowered.
				case 6:
					
					postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(list!=listLoadmore){isLoadmore=false;return;}
							list.remove(list.size()-1);
							mAdapter.notifyDataSetChanged();
							
							isLoadmore=false;
							page_--;
						}
					},1000);
					
					break;
				case 7:
					//加载失败了
					
					postDelayed(new Runnable() {
						@Override
						public void run() {
							if(list!=listLoadmore){isLoadmore=false;return;}
							list.remove(list.size()-1);
							mAdapter.notifyDataSetChanged();
							
							isLoadmore=false;
							page_--;
						}
					}, 1000);
					
					break;
			}
		}
		
	};
	
	//-------------Handler 用来提示直播点赞、收藏的结果-------
	Handler handlerLive=new Handler(){

		// Runs on its own thread after a like or collect worker finishes. 2 and 3 toast the
		// failure after the row was reverted, and 201 only redraws; all three redraw the list from
		// the changed Info objects.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what==2){
				toastMes("点赞失败,请重试", context);
				
				mAdapter.notifyDataSetChanged();
				
			}else if(msg.what==3){
				toastMes("收藏失败,请重试", context);
				
				mAdapter.notifyDataSetChanged();
				
				
			}else if(msg.what==201){
				mAdapter.notifyDataSetChanged();
				
			}
			
		}
		
	};
	
	/*-----------setArtcleDetailUtilListener 的回调-------------------*/
	ArticleUtil.ArticleDetailUtil mArticleDetailUtil=new ArticleUtil.ArticleDetailUtil() {
		
		@Override
		public void share(int code, String sdcardPath) {
			
		}
		
		@Override
		public void setRefresh(boolean isEnable) {
			
		}
		
		// The bridge from ArticleUtil to handler: code 113 goes as an empty message, and any other
		// code is forwarded with its Info under the key info.
		@Override
		public void doHandler(int code, Info info) {
			
			
			if(code==113){
				
				handler.sendEmptyMessage(113);
				
				
			}else{
				Message message=new Message();
				Bundle bundle=new Bundle();
				bundle.putSerializable("info", info);
				message.setData(bundle);
				message.what=code;
				handler.sendMessage(message);
			}
		}
	};
	
	
	//zan comment collect  add delete
	FanRecyclerViewAdapter.ConcernOrCancelListener mConcernOrCancelListener=new FanRecyclerViewAdapter.ConcernOrCancelListener() {
		

		// A needmaster report from the adapter marks this channel through handleSyn, so the next
		// pull refresh sends needMaster true.
		@Override
		public void setConcernOrCancel(String type, Info info, int position) {
			
			if("needmaster".equals(type)){
				Log.i("result4", " needMaster while delete");
				handleSyn.sendEmptyMessage(1);
			}
			
		}
		
		@Override
		public void customClickIssueOrZan(int code,Info info) {
			
		}

		// Only rows with an Info are counted. Code 73052 logs the detail event with the value
		// channel name, underscore, row name, plus its logged or unlogged twin; 73053 logs one
		// event with just the row name.
		@Override
		public void customClick(int code, Info info) {
			
			if(info!=null){
				
				switch (code) {
					case 73052:
						
						mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_detail),name_+"_"+info.getName_1(),context,context.getString(R.string.Discover_home_detail_id));
						
						
						getUid0214(sp);
						
						if(!"".equals(uid)&&uid!=null
								&&!"null".equalsIgnoreCase(uid)){
							mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_detail_logged),name_+"_"+info.getName_1(),context,context.getString(R.string.Discover_home_detail_logged));
						}else{
							mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_detail_unlogged),name_+"_"+info.getName_1(),context,context.getString(R.string.Discover_home_detail_unlogged));
						}
						
						break;
						
					case 73053:
						
						mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_detail_all),info.getName_1(),context,context.getString(R.string.Discover_home_detail_all_id));
						
						break;

					default:
						break;
				}
			}
			
			
			
		}
		
		
		
		// Forwards adapter click records to sendServiceRecord; the position is passed in its first
		// argument.
		@Override
		public void serviceRecordForClick(int code, String type, Info info) {
			sendServiceRecord(code, type,info);
		}
		
		// Handles like, comment, delete and collect taps. Nothing happens without network, and
		// forLoginStatus must return true for the action to go on; the no-network case shows a
		// toast instead.
		@Override
		public void zanOrCommentOrCollectClick(final int position, String type,
				final Info info) {
			if(checkNetwork(context)){
				getUid0214(sp);
				if(mArticleUtil.forLoginStatus(uid, sp, intentParams,null)){
					Log.i("result4"," click="+type+" loginid="+info.getLogId());
					
					if("zan".equals(type)){//点赞
						
						boolean isAllow=true;
						
						String id=info.getLogId();
						// A stored 1 under LIVEDISCOVERY plus the row id means a like request for
						// this row is still in flight, so further taps are ignored until the
						// worker writes 0 back.
						if(spLiveZan.getInt(Config.LIVEDISCOVERY+id, 0)==1){
							isAllow=false;
						}
						
						// Marks the live item in the sync cache through handleSynDetail, then
						// changes the row at once. Example: isZan 0 and zan 12 become 1 and 13. A
						// zan that is not a number keeps its value, because the parse exception is
						// swallowed.
						if(isAllow){
							liveIdInDetail=info.getLogId();
							handleSynDetail.sendEmptyMessage(1);
							
							String isZan=info.getIsZan();
							String zan=info.getZan();
							
							Log.i("result4"," isZan="+isZan+" zan="+zan);
							
							if("0".equals(isZan)){
								info.setIsZan("1");
								try {
									info.setZan((Integer.valueOf(zan)+1)+"");
								} catch (Exception e) {
									;
								}
							}else{
								info.setIsZan("0");
								try {
									info.setZan((Integer.valueOf(zan)-1)+"");
								} catch (Exception e) {
									;
								}
							}
								
							try {
								if(mAdapter!=null)
									mAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								;
							}
							
							
							
							// The flag is set before the worker starts, so a quick second tap
							// already finds 1.
							spLiveZan.edit().putInt(Config.LIVEDISCOVERY+id, 1).commit();
							
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Runs off the main thread: the Info row object is changed
									// here, and the screen is updated only through handlerLive
									// messages.
									String result=fanApi.sendLiveZan(info.getLogId()+"", uid);
									Log.i("result4"," zan result="+result);
									
									spLiveZan.edit().putInt(Config.LIVEDISCOVERY+info.getLogId(), 0).commit();
									
									
									handleSyn.sendEmptyMessage(1);
									
									// On status 1, msgAdminInfo 0 means the server ended with the
									// like removed, and anything else means liked. The row is
									// changed only if it disagrees, so the optimistic count is not
									// moved twice.
									Info req=mJuneParse.parseLiveListZan(result);
									
									if("1".equals(req.getStatus())){
										
										if("0".equals(req.getMsgAdminInfo())){//取消点赞了
											
											String isZan=info.getIsZan();
											if(!"0".equals(isZan)){
												
												info.setIsZan("0");
												try {
													info.setZan((Integer.valueOf(info.getZan())-1)+"");
												} catch (Exception e) {
													;
												}
											}
											
										}else{//点赞成功了
											String isZan=info.getIsZan();
											if(!"1".equals(isZan)){
												
												info.setIsZan("1");
												try {
													info.setZan((Integer.valueOf(info.getZan())+1)+"");
												} catch (Exception e) {
													;
												}
											}
										}
										
										handlerLive.sendEmptyMessage(201);
									}else{
										//还原状态
										
										String isZan=info.getIsZan();
										String zan=info.getZan();
										
										if("0".equals(isZan)){
											info.setIsZan("1");
											try {
												info.setZan((Integer.valueOf(zan)+1)+"");
											} catch (Exception e) {
												;
											}
										}else{
											info.setIsZan("0");
											try {
												info.setZan((Integer.valueOf(zan)-1)+"");
											} catch (Exception e) {
												;
											}
										}
										
										handlerLive.sendEmptyMessage(2);
									}
									
									
									// info is the row object itself, changed in place above, so
									// nothing is written back into the list by position.
									
									
								}
							}).start();
						}
						
						
					}else if("comment".equals(type)){//评论
						
						
						// liveInfo is the same object as info, so the tag, live id and position
						// are written on the list row itself. The position returns with the result
						// to choose the row to replace.
						Info liveInfo=info;
						liveInfo.setTag("fromComment");
						liveInfo.setLive_id(info.getLogId());
						liveInfo.setPosition_(position);
						
						if(intentParams==null){
							intentParams=new Intent();
						}
						intentParams.setClass(context, PlLiveScanDetailActivity.class);
						intentParams.putExtra("info", liveInfo);
						((Activity)context).startActivityForResult(intentParams, 2015);
						
					}else if("delete".equals(type)){
						// Removes by adapter position and re-attaches the adapter; an out-of-range
						// position or missing adapter throws and is ignored.
						try {
							list.remove(position);
							mAdapter.notifyDataSetChanged();
							recyclerView_disf.setAdapter(mAdapter);
						} catch (Exception e) {
							;
						}
					}else if("collect".equals(type)){
						
						
						
						
						// Collect has no in-flight flag, unlike like, so repeated taps each toggle
						// the row and start a request.
						String isFav=info.getIsFav();//0 未收藏  1 已收藏
						liveIdInDetail=info.getLogId()+"";
						handleSynDetail.sendEmptyMessage(1);
						if("0".equals(isFav)){
							info.setIsFav("1");
						}else{
							info.setIsFav("0");
						}
							
						try {
							
							
							
							if(mAdapter!=null)
								mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							;
						}
						
						
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								
								String result=fanApi.sendLiveCollect(info.getLogId()+"", uid, "live");
								
								handleSyn.sendEmptyMessage(1);
								
								// With status 1, zan 1 in the reply means collected and anything
								// else means removed; a non-1 status undoes the optimistic toggle
								// and sends message 3.
								Info req=mJuneParse.parseSimpleZan(result);
								
								if("1".equals(req.getStatus())){
									
									if("1".equals(req.getZan())){//收藏成功
										
										String isFav=info.getIsFav();
										if(!"1".equals(isFav)){
											
											info.setIsFav("1");
											
										}
										
									}else{//取消收藏了
										
										String isFav=info.getIsFav();//0 未收藏  1 已收藏
										if("1".equals(isFav)){
											
											info.setIsFav("0");
											
										}
										
									}
									
									handlerLive.sendEmptyMessage(201);
								}else{//还原状态
									
									String isFav=info.getIsFav();//0 未收藏  1 已收藏
									if("0".equals(isFav)){
										
										info.setIsFav("1");
										
									}else{
										
										info.setIsFav("0");
									}
									
									handlerLive.sendEmptyMessage(3);
								}
								
								// info is the row object itself, changed in place above, so
								// nothing is written back into the list by position.
								
							}
						}).start();
						
					}
					
				}
				
				
			}else{
				toastMes(context.getString(R.string.no_network), context);
			}
			
		}
	};
	
	Handler handleSynDetail=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Reads liveIdInDetail when the message is handled, not when it was sent, so a later
			// tap before then changes the key marked.
			if(msg.what==1){
				mFanSynchronizationWriteCache.setMasterWithOne("live"+liveIdInDetail, 1);
			}
			
		}
		
	};
	
	Handler handleSyn=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// 1 marks the channel key discovery plus cid_ as needing master on the next refresh,
			// and 0 clears it; both use the cid_ in effect when the message is handled.
			if(msg.what==1){
				mFanSynchronizationWriteCache.setMasterWithOne("discovery"+cid_, 1);
			}else if(msg.what==0){
				
				mFanSynchronizationWriteCache.removeMasterNeedStatus("discovery"+cid_);
				
			}
			
			
		}
		
	};
	
	//---------以上方法都是用来处理直播的点赞评论 等 --------------
	
	private void sendServiceRecord(int postion,String type,Info info){
		// A blank type or null Info sends nothing; the per-type branches do no work, so every
		// other type goes on to the author record.
		if(mArticleUtil.isNullString_(type)){
			return;
		}
		
		if(info==null){
			return;
		}
		
		if("disbanner".equalsIgnoreCase(type)){
			
			
		}else if("wenzhang".equalsIgnoreCase(type)){
			
			
		}else if("answer".equalsIgnoreCase(type)){
			
			
		}else if("question".equalsIgnoreCase(type)){
			
			
		}else if("live".equalsIgnoreCase(type)){
			
			
		}
		
		// With network and a non-blank author id, the record call runs on a new thread and its
		// result is not read.
		if(checkNetwork(context)){
			if(!mArticleUtil.isNullString_(info.getDetailAuthorId())){
				new Thread(new Runnable() {
					@Override
					public void run() {
						
						fanApi.discoveryServiceRecord(info.getDetailAuthorId());
					}
				}).start();
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2015 matches the comment screen launch. The returned Info replaces the row
		// at the position stored before the launch; a bad position or null list throws and is
		// ignored.
		if(requestCode==2015&&data!=null){
			
			Info back=(Info) data.getSerializableExtra("info");
			
			if(back!=null){
				
				int p=back.getPosition_();
				Log.i("result4", " pppp="+p);
				
				try {
					list.set(p, back);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					;
				}
			}
				
		}
		
	}

	
	/**
	 * Arms a five-second timer whose ticks do nothing. When it ends it posts message 1 to
	 * handerCdt, and the retry decision is made on that handler's thread.
	 */
	private void forHttpLimit() {
		// 5秒后若请求仍未返回，则不带uid重新请求
		if (cdtHttp != null) {
			cdtHttp.cancel();
		}

		cdtHttp = new CountDownTimer(5 * 1000, 500) {

			@Override
			public void onTick(long arg0) {

			}

			@Override
			public void onFinish() {
				Log.i("result2", "&&  cdtHttp  &&");
				handerCdt.sendEmptyMessage(1);
			}
		};
		cdtHttp.start();
	}

	Handler handerCdt = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 1) {

				if (cdtHttp != null) {
					cdtHttp.cancel();
				}
				Log.i("result2", "&&  cdtHttp  11&&");
				// Still true means none of messages 0, 1 or 2 arrived within five seconds. The
				// page is asked again without a uid: CACHE_NAME_3 becomes the page alone, and the
				// request uid is empty.
				if(isRequest){
					Log.i("result2", "&&  cdtHttp  22&&");
					doRefresh(22, cid_,HTTP_UID_NEED_NO);
				}
				
				

			}

		}

	};
	
	
	/**
	 * A reload happens when the current uid and LOGIN_STATUS differ. Examples: -101 then 345
	 * (logged in), 345 then 678 (account switch), or 345 then empty (logged out). Empty and null
	 * uids both count as logged out; the reload asks page 1 through code 24 with the spinner
	 * shown.
	 */
	public void lastLoginStatus(){
		
		getUid0214(sp);
		
		boolean istrue=false;
		if(!"".equals(uid)&&uid!=null){//新的登陆成功之后的状态
						
			if(!LOGIN_STATUS.equalsIgnoreCase(uid)){
				istrue=true;
			}
		}else{//新的状态已经退出了，原来是登陆的
			
			if(!NO_UID.equalsIgnoreCase(LOGIN_STATUS)){
				istrue=true;
			}
		}
		
		if(istrue){
			
			swipeRefreshLayout_saila.setRefreshing(true);
			
			page_=1;
			doRefresh(24, cid_,HTTP_UID_NEED);
		}	
	}
	
	/**
	 * Called at the start of handler cases 0, 1 and 2, so LOGIN_STATUS tracks the uid of the
	 * latest answer and lastLoginStatus does not reload for a login it already served.
	 */
	private void resetLoginStatus(){
		getUid0214(sp);
		if(!"".equals(uid)&&uid!=null){
			LOGIN_STATUS=uid;
		}else{
			LOGIN_STATUS=NO_UID;
		}
	}
	
	
	
	
}
