/*
 * Shows a scrolling list of partner posts that is fetched page by page from FanApi and narrowed by
 * time, start-place and destination filters. Requests run on background threads and report back by
 * message code to mHandler, which swaps the list and rebuilds the RecyclerView adapter on the main
 * thread; handlerDestination separately collects the location city and the destination choices.
 * Every filter source (the filter screen, the header clicks in the list, and the picker results in
 * onActivityResult) ends in doFilter20170331, which updates the shared filter fields and queues
 * message 998 to refetch page 1. Scrolling to the end adds a footer row and appends the next page,
 * guarded by isLoadmore and by checking that the list object has not changed. onCreate must run
 * before onCreateView, because initView relies on the preferences and helpers it creates.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.zenvabex.cn.mvpv.FanRecyclerViewScrollListener;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.seldavio.cn.activity.CoordDetailActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.FanBrowser;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PartnerDetail;
import com.seldavio.cn.activity.PartnerFilterActivity;
import com.seldavio.cn.activity.PartnerFilterTypeActivity;
import com.seldavio.cn.activity.PlLivePlaceActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.activity.PlLiveTagActivity;
import com.seldavio.cn.activity.PlMeLiveActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.PartnerListRecyclerAdapter;
import com.seldavio.cn.adapter.PartnerNoAdapater;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PartnerCheck;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.v7.DefaultItemAnimator;
import com.seldavio.cn.v7.GridLayoutManager;
import com.seldavio.cn.v7.LinearLayoutManager;
import com.seldavio.cn.v7.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as a FragmentCallback so a host can switch cities through setFragment, and as the add
 * callback of PartnerNoAdapater. A host callback given through doPartnerCallback is passed to each
 * adapter when that adapter is built, including the rebuilds done by the handler.
 */
public class PartnerFragment extends FanOptimizeBaseFragment implements View.OnClickListener, FragmentCallback, PartnerNoAdapater.AddCallBack{
	
	//适配器
	private PartnerListRecyclerAdapter mPartnerAdapater=null;
	private LinearLayoutManager llm=null;
	private GridLayoutManager glm=null;
	/**
	 * Built around llm in initView; its loadMore callback triggers the next page once the list end
	 * is reached.
	 */
	private FanRecyclerViewScrollListener recyclerScrollListener=null;
	//实例化
	HomepageUtil mHomepageUtil=null;
	/**
	 * Scratch map reused by every analytics call made through mHomepageUtil.
	 */
	HashMap<String, String> maphome=new HashMap<String, String>();
	FanParse fanParse=null;
	
	//视图
	View view;
	private RecyclerView recyclerView_partnerFragment;
	RelativeLayout partner_gotoadd;//增加约伴布局
	
	TextView partner_count;
	LinearLayout ll_filter_noresult;
	TextView tv_filter_noresult;
	LinearLayout ll_back;//返回键
	RelativeLayout all;

	ImageView red_point;
	
	/**
	 * Holds either the first item's page count (set by message 668) or the plain list size
	 * (message 100). Zero means the last refresh found nothing.
	 */
	int partner_number;
	
	//变量
	private int code;
	/**
	 * Taken from the host activity in onCreate and used for every preference, toast and intent
	 * call below.
	 */
	private Context context;
	
	private SharedPreferences.Editor editor;
	
	ImageView img_pl_filtrate_blue,img_pl_add_blue;
	TextView tv_pl_filtrate,tv_pl_add;
	RelativeLayout rl_right_filter,rl_left_add;
	LinearLayout ll_title_all;
	TextView litter;
	TextView pop_tv_pl_add;
	TextView pop_tv_pl_filtrate;
	
	//下拉刷新
	Saila sailaView;
	int myhavetime;
	WindowManager.LayoutParams lp;
	
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	
	//动态变量
	SharedPreferences sp;
	SharedPreferences spfilter;
	SharedPreferences sptime;
	/**
	 * widBanner is the raw screen width read from preferences and heiBanner the banner height
	 * computed by getPhoneWidth. Both are passed to each adapter that is built.
	 */
	private int heiBanner,widBanner;
	private long longbegin;	//第一次获取的picker时间戳
	private long longback;	//第二次获取的picker时间戳
	private String unixback,unixbegin;
	
	Intent intent;
	private FragmentCallback callback;
	
	/**
	 * Fragments need a public no-argument constructor so the system can re-create them; page
	 * parameters arrive through getArguments instead.
	 */
	public PartnerFragment(){
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Everything later depends on this context and on the helpers created below. onCreateView
		// reads sp, spfilter, fanApi and mArticleUtil, so it needs them to exist already.
		context=getActivity();
		
		//获取页面来源参数
		if (getArguments() != null) {
			// Code 1 scopes the list to parentId, with an optional bound destination. Other codes
			// take the list FID from the arguments (web launch) or from saved preferences.
			code = getArguments().getInt("code");
			isWebIntent=getArguments().getBoolean("isWebIntent");
			if(isWebIntent){
				fid=getArguments().getString("colid_web");
				city=getArguments().getString("city_web");
				// An empty or missing web city is replaced by "!", so a web launch always carries
				// a non-empty city.
				if("".equals(city) || city==null) city="!";
			}
			
			if(code==1){
				parentId=getArguments().getString("parentId");
				parentName=getArguments().getString("parentName");
				
				boundId=getArguments().getString("boundId_");
				boundName=getArguments().getString("boundName_");
				
				// A bound destination counts only when it is non-empty and not "0". It then sets
				// isRegionList, which onCreateView writes as the destination flag in spfilter, and
				// initView shows the red filter dot.
				if(boundId!=null && !"".equals(boundId) && !"0".equals(boundId)){
					isRegionList=true;
					toastMes("已自动展示"+boundName+"相关约伴,更改筛选条件可查看更多内容", context);
				}else{
					if(!isWebIntent){
						toastMes("暂未开通该约伴目的地，已为你展示"+parentName+"相关约伴", context);
					}
				}
			}
		}
		//数据操作类
		juneParse=new JuneParse(context);
		mJuneUtil=new JuneUtil(context);
		mHomepageUtil=new HomepageUtil(context);
		fanParse=new FanParse(context);
		fanApi=new FanApi(context);
		mArticleUtil=new ArticleUtil(context);
		mDetailCache=new DetailCache(context);
		mEncryptCache=new EncryptCache("20141230");
		
		sp=context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, context.MODE_PRIVATE);
		sptime=context.getSharedPreferences("havetime", context.MODE_PRIVATE);
		spfilter=context.getSharedPreferences("filter", context.MODE_PRIVATE);
		db=FanDBOperator.initializeDB(context);
		
		locationPlace=sp.getString("gps", "");
		phoneDensity=sp.getFloat("phone_density", 1.0f);
		phoneWidOrigin=sp.getInt("phone_wid_origin",1);
		phoneDensity=sp.getFloat("phone_density", 1.0f);
		// The banner width is the raw screen width. getPhoneWidth also stores a device class under
		// phonetype in sp as a side effect.
		widBanner = (int) phoneWidOrigin;
		heiBanner = getPhoneWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// initView must run first: it clears the filter preferences, inflates view and sets fid.
		// The three flags written below would be wiped if its deleteSpfilter ran after them.
		initView(inflater);
		showAnimat();
		
		spfilter.edit().putBoolean("parnter_filter_destination", isRegionList).commit();
		spfilter.edit().putBoolean("parnter_filter_starttime", false).commit();
		spfilter.edit().putBoolean("parnter_filter_startplace", false).commit();
		//判断缓存
		mArticleUtil.getDestinationFromCache(handlerDestination, fileCacheDestination, fanApi, juneParse,mDetailCache,mEncryptCache, fid);
		// Results come back through handlerDestination, whose cases fill locationPlace,
		// listAllCity and listTag.
		mArticleUtil.getLocationProvices(handlerDestination, sp);		
		// Fetches the first page right away. The loading overlay started above stays up until
		// message 100, 2000, 500 or 996 stops it.
		getDataFromNet();
		return view;
	}
	
	/**
	 * Filled in onCreate from saved preferences before getPhoneWidth reads phoneWidOrigin; the
	 * width defaults to 1 and the density to 1.0.
	 */
	private float phoneWidOrigin=0,phoneDensity=0;
	String phoneType="";
	/**
	 * Returns the banner height for the current width and records the device class. Widths above
	 * 900 divide by 4.14, so 1080 gives 260. Widths strictly between 700 and 900 divide by 3.2, so
	 * 750 gives 234. Everything else, including exactly 700 or 900, uses the last branch, which
	 * also divides by 3.2.
	 */
	private int getPhoneWidth() {
		int phoneHeight=0;
		//按屏幕宽度区分手机型号
		if(phoneWidOrigin>900f){
			phoneType="6p";
		    phoneHeight=(int) (phoneWidOrigin/4.14);
		    sp.edit().putString("phonetype", "img6p").commit();
		}else if(700f<phoneWidOrigin && phoneWidOrigin<900f){
			phoneType="6";
		    phoneHeight=(int) (phoneWidOrigin/3.2);
		    sp.edit().putString("phonetype", "img6").commit();
		}else {
			phoneType="5s";
		    phoneHeight=(int) (phoneWidOrigin/3.2);
		    sp.edit().putString("phonetype", "img5s").commit();
		}
		return phoneHeight;
	}
	
	boolean addPartner=true;
	@Override
	public void onResume() {
		
		super.onResume();
			
		if(sp==null) sp=context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, context.MODE_PRIVATE);
		// Another screen sets partnerUpDate to 1 to ask for a reload when this fragment comes
		// back. The value 0 means nothing to do.
		int i=sp.getInt("partnerUpDate", 0);
		if(i==1){
			// Without network, messages 200 and 500 stop the spinner and show the failure view.
			// The flag stays at 1, so the reload is tried again on the next resume; only a fetch
			// that actually starts clears it.
			if(!checkNetwork(context)){
				mHandler.sendEmptyMessage(200);
				mHandler.sendEmptyMessage(500);
			}else{
				page=1;
				getDataFromNet();
				sp.edit().putInt("partnerUpDate", 0).commit();
			}
		}
	}
	
	@SuppressLint({"InlinedApi", "InflateParams"})
	private void initView(LayoutInflater inflater) {
		// editor is kept for later writes of begintime and backtime. deleteSpfilter commits its
		// clear through its own editor.
		editor = spfilter.edit();
		deleteSpfilter();
		deleteSptime();
		
		view = inflater.inflate(R.layout.partner_fragment, null);
		//判断是否登录
		getUid(db,sp);
		// pCheck starts with the uid read just above. The add handlers re-read uid and call setUid
		// before every use.
		pCheck=new PartnerCheck(context,uid);
		
		//获取相关数据
		if(!isWebIntent) city = sp.getString("city_name", "");
		// With code 1, the parent id becomes the list FID. A web launch keeps the FID from its
		// arguments; otherwise the saved Config.FID is used.
		if(code == 1){
			fid = parentId;
		}else {
			if(!isWebIntent) fid = sp.getString(Config.FID, "");
		}
		
		// oldFid is a snapshot of the starting FID. getDataFromNet compares against it and clears
		// the stored time and filter preferences once setFragment has moved to another FID.
		oldFid=fid;
		page=1;
				
		//获取控件
		ll_title_all=(LinearLayout)view.findViewById(R.id.ll_title_all);
		ll_back=(LinearLayout)view.findViewById(R.id.ll_back);
		ll_filter_noresult= (LinearLayout) view.findViewById(R.id.ll_filter_noresult);
		partner_gotoadd = (RelativeLayout) view.findViewById(R.id.partner_gotoadd);
		partner_count= (TextView) view.findViewById(R.id.partner_count);
		recyclerView_partnerFragment = (RecyclerView) view.findViewById(R.id.recyclerView_partnerFragment);
		
		llm = new LinearLayoutManager(context);
		//设置布局管理器
		recyclerView_partnerFragment.setLayoutManager(llm);
		
		recyclerScrollListener = new FanRecyclerViewScrollListener(llm);
		
		recyclerView_partnerFragment.setItemAnimator(new DefaultItemAnimator());
		// Item changes are redrawn immediately, without a cross-fade animation.
		recyclerView_partnerFragment.getItemAnimator().setChangeDuration(0);
		recyclerView_partnerFragment.getItemAnimator().setSupportsChangeAnimations(false);
		recyclerView_partnerFragment.addOnScrollListener(recyclerScrollListener);
		
		recyclerScrollListener.setRecyclerViewLoadmore(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
			@Override
			public void scrollItem(int itemPosition) {
			}
			@Override
			public void loadMore() {
				if(!checkNetwork(context)){
					return;
				}
				Log.i("result2"," ** kk "+" list!=null"+" isLoadmore="+isLoadmore);
				// Load-more runs only when the list has items and no earlier load-more is still
				// pending. Otherwise the callback returns without advancing the page.
				if(partnerList!=null && partnerList.size()>0 && !isLoadmore){
					Log.i("result2"," ** kk "+" isLoadmore="+isLoadmore);
					Info infoLast;
					try {
						infoLast = partnerList.get(partnerList.size()-1);
					} catch (Exception e) {
						Log.i("result2"," ** kk "+" Exception=");
						return;
					}
					//5和117类型的末项不再追加加载项
					if(infoLast!=null  && 5 != infoLast.getTypeClass() ){
						if(117 != infoLast.getTypeClass()){
							// Appends a placeholder item of type 117 as the loading footer: a
							// 20-item list grows to 21 and row 20 is inserted. If the last item is
							// already of type 117, no second footer is added. A last item of type
							// 5 stops load-more entirely.
							Info infoLast1=new Info();
							infoLast1.setTypeClass(117);
							partnerList.add(infoLast1);
							mPartnerAdapater.notifyItemInserted(partnerList.size() - 1);
						}
						// loadMoreList remembers which list object received the footer. Messages
						// 681 and 10000 touch partnerList only if it is still that same object, so
						// a refresh that replaced the list in the meantime is left alone.
						// isLoadmore blocks further load-more calls until one of those messages
						// resets it.
						loadMoreList=partnerList;
						isLoadmore=true;
					}else{
						return;
					}
				}else{
					return;
				}
				// page is advanced before the request. Message 10000 steps it back when the list
				// is unchanged, so the same page is requested again next time.
				page++;
				addMore();
			}
			@Override
			public void isTop(boolean isTop) {
			}
			@Override
			public void isBottom(boolean isBottom) {
			}
        });
		
		sailaView = (Saila) view.findViewById(R.id.pl_partner_refresh);
		red_point = (ImageView) view.findViewById(R.id.partner_red_point);
		tv_filter_noresult = (TextView)view.findViewById(R.id.tv_filter_noresult);
		all = (RelativeLayout) view.findViewById(R.id.partner_all);
		tv_pl_filtrate=(TextView)view.findViewById(R.id.tv_pl_filtrate);
		img_pl_filtrate_blue=(ImageView)view.findViewById(R.id.img_pl_filtrate_blue);
		tv_pl_add=(TextView)view.findViewById(R.id.tv_pl_add);
		rl_left_add=(RelativeLayout)view.findViewById(R.id.rl_left_add);
		rl_right_filter=(RelativeLayout)view.findViewById(R.id.rl_right_filter);
		img_pl_add_blue=(ImageView)view.findViewById(R.id.img_pl_add_blue);
		
		if(code == 1){
			if(boundId!=null && !"".equals(boundId) && !"0".equals(boundId)){
				red_point.setVisibility(View.VISIBLE);
				isFilter=true;
			}else{
				red_point.setVisibility(View.GONE);
				isFilter=false;
			}
		}else{
			red_point.setVisibility(View.GONE);
			isFilter=false;
		}
		havefilter =0;//有筛选的标记
	
		ll_back.setVisibility(View.VISIBLE);
			
		initListView();
		
		//监听
		ll_back.setOnClickListener(this);
		tv_pl_add.setOnClickListener(this);
		img_pl_add_blue.setOnClickListener(this);
		rl_left_add.setOnClickListener(this);
		tv_pl_filtrate.setOnClickListener(this);
		img_pl_filtrate_blue.setOnClickListener(this);
		rl_right_filter.setOnClickListener(this);
		partner_gotoadd.setOnClickListener(this);

		relativeLayout_plList_loadFailed=(RelativeLayout)view.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain=(TextView)view.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(this);
		
		partnerList=new ArrayList<Info>();
		oldPartnerList=new ArrayList<Info>();
		
		//设置适配器
		mPartnerAdapater=new PartnerListRecyclerAdapter(context, partnerList);
		mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin, callback, locationPlace, listTag,isFilter);
		mPartnerAdapater.setUtil(mArticleUtil , mJuneUtil, sp);
		mPartnerAdapater.setPartnerListClickListener(partnerListener);
		recyclerView_partnerFragment.setAdapter(mPartnerAdapater);

		fileCache=mDetailCache.getFileOfDetailCache(fid, "yueban", "yuebanlist");
		fileCacheDestination=mDetailCache.getFileOfDetailCache(fid, "destination", "cache");
	}
	
	private void initListView() {
		
		sailaView=(Saila)view.findViewById(R.id.pl_partner_refresh);
		sailaView.setColorScheme(mJuneUtil.getRefreshColors());
		sailaView.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		sailaView.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
			}
		});
		// A pull waits one second and then refetches from page 1. The spinner is cleared by
		// message 200 after a successful rebind, or by 500, 996 or 2000.
		sailaView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// 刷新
				sailaView.postDelayed(new Runnable() {

					@Override
					public void run() {
						getDataFromNet();
					}
				}, 1000);
			}
		});
	}
	
	/**
	 * Without network, only message 500 is sent. With network, a worker thread requests page 1
	 * with the current filter fields and reports the outcome to mHandler: 667, 668 and 100 for
	 * rows, 667 and 2000 for an empty result, and 996 for an empty reply or a failed parse.
	 */
	private void getDataFromNet() {
		
		if(checkNetwork(context)){
			new Thread(){
				@Override
				public void run() {
					// A changed FID means a different city, so the stored filter time and filter
					// preferences from the old one are cleared before the request.
					if(!oldFid.equals(fid)){//两次fid不相等，
						oldFid= fid;
						deleteSptime();//清除约伴筛选时间,清除筛选站点
						deleteSpfilter();
					}
					
					// With code 1, the bound destination is forced into the request on every
					// refresh. doFilter20170331 switches code to 2, after which the user's own
					// destination is used.
					if(code == 1){
						fDestinationid=boundId;
					}
					
					// A full refresh always starts again at page 1, whatever page load-more had
					// reached.
					page=1;
					String str = "";
					Print.LogPrint("约伴--->"+page+"---"+value+"---"+value_back+"---"+fStartplaceid+"---"+fDestinationid);
					Log.i("result2","page="+page+"--value="+value+"--value_back="+value_back+"--fStartplaceid="+fStartplaceid+"---"+fDestinationid);
					//最多请求3次
					for (int i = 0; i < 3; i++) {
						// Makes up to three attempts. Once a non-empty reply arrives, the later
						// passes skip the call; if all three come back empty, str stays empty and
						// message 996 is sent.
						if("".equals(str) || str == null){
							str=fanApi.filterPartnerList(fid+"",page,value,value_back,fStartplaceid,fDestinationid);
						}
					}
					Log.i("result2","str="+str);
					// When a time filter is active, its range is converted back to unix values and
					// saved as begintime and backtime, so the filter screen can show the current
					// choice.
					if(value!="" && value!="0" && !"".equals(value) && !"0".equals(value)) {
						String strbegin=PartnerFilterActivity.getStringTimeToUnix(value)+"";
						String strback=PartnerFilterActivity.getStringTimeToUnix(value_back)+"";
						editor.putString("begintime", strbegin);
						editor.putString("backtime", strback);
						editor.commit();
					}
					if(!"".equals(str) && str != null){
						// A local flag that shadows the field. The red dot's visibility tells the
						// parser whether a filter is active.
						boolean isFilter=false;
						if(red_point.getVisibility()==View.VISIBLE) isFilter=true;
						Info infoList=fanParse.parsePartnerList1(str,page,1, spfilter, isFilter);
							if(infoList!=null && infoList.getCode()==1){
								// partnerList is swapped on the main thread ahead of the
								// handler messages that follow; the adapter is only rebound when
								// message 100 arrives.
								final List<Info> newList=infoList.getListInfo();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										partnerList=newList;
									}
								});
								// The swap Runnable and these messages go through the same
								// mHandler queue in this order, so 667 already counts the new
								// list.
								mHandler.sendEmptyMessage(667);
								if(newList != null && newList.size() != 0 ){
									mHandler.sendEmptyMessage(668);
									mHandler.sendEmptyMessage(100);
									Print.LogPrint("---4");
								}else{//没有数据
									mHandler.sendEmptyMessage(2000);
									Print.LogPrint("---3");
								}
							}else{
								mHandler.sendEmptyMessage(996);
								Print.LogPrint("---2");
							}
					}else{
						mHandler.sendEmptyMessage(996);
						Print.LogPrint("---1");
					}
				}
				}.start();
			}else{
				//无网络
				mHandler.sendEmptyMessage(500);
			}
	}
	
	/**
	 * Requests the page that loadMore has already advanced to, in a single attempt. The rows wait
	 * in oldPartnerList until message 681 appends them on the main thread, while 10000 removes the
	 * footer.
	 */
	public void addMore(){
		if(!checkNetwork(context)){
			return;
		}
		mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.custom_partner_loadmore), "", context,getString(R.string.custom_partner_loadmore_id));
		new Thread(){
			@Override
			public void run() {
				String str =fanApi.filterPartnerList(fid+"",page,value,value_back,fStartplaceid,fDestinationid);
				// Only an empty string counts as no more data; any other reply goes to the parser.
				if(("").equals(str)){
					mHandler.sendEmptyMessage(10000);
					return;
				}
				boolean isFilter=false;
				if(red_point.getVisibility()==View.VISIBLE) isFilter=true;
				Info infoList=fanParse.parsePartnerList1(str,page,1, spfilter, isFilter);
				if(infoList!=null && infoList.getCode()==1){
					// Holds this page only until 681 appends it. It is replaced on every
					// load-more.
					oldPartnerList=infoList.getListInfo();
					if(oldPartnerList!=null && oldPartnerList.size()!=0){
						mHandler.sendEmptyMessage(681);
					}else{
						mHandler.sendEmptyMessage(10000);
					}
				}else{
					mHandler.sendEmptyMessage(10000);
				}
			}
		}.start();
	}
	/**
	 * Set to 1 by doFilter20170331 when any user filter is active, and reset to 0 by message 400
	 * or when every filter is back to 不限. It decides which no-result text 668 and 2000 show.
	 */
	int havefilter =0;//有筛选的标记
	
	/**
	 * The main-thread side of every background fetch. After a refresh or a removal it is where the
	 * adapter gets rebuilt. Each case below is one message code.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// A fresh adapter is created over the new list because partnerList was replaced
				// with a new object by the refresh.
				partner_number=partnerList.size();
				ll_filter_noresult.setVisibility(View.GONE);
				partner_count.setText(ChangTime.checkCount(pFilter,partnerList));
				
				mPartnerAdapater = new PartnerListRecyclerAdapter(context, partnerList);
				mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin, callback, locationPlace, listTag,isFilter);
				mPartnerAdapater.setUtil(mArticleUtil , mJuneUtil, sp);
				mPartnerAdapater.setPartnerListClickListener(partnerListener);
				recyclerView_partnerFragment.setAdapter(mPartnerAdapater);
				
				// Queued rather than done inline, so the spinner stops only after the new adapter
				// is attached.
				mHandler.sendEmptyMessage(200);
				stopAnimat();
				break;
			case 200:
				sailaView.setRefreshing(false);
				break;
				
			// Runs when setFragment switches cities. It only resets the filter state and shows the
			// overlay; setFragment starts the fetch itself right after.
			case 400:
				showAnimat();
				// A bound destination from code 1 keeps the red dot on even after the reset.
				if(code==1 && boundId!=null && !"".equals(boundId) && !"0".equals(boundId)){
					//有目的地筛选
					isFilter=true;
					red_point.setVisibility(View.VISIBLE);
				}else{
					red_point.setVisibility(View.GONE);
					isFilter=false;
				}
				havefilter =0;

				key="";
				value="";
				value_back="";
				// 不限 is the "any" value that the filter screens and doFilter20170331 compare
				// against.
				pFilter="不限";
				fDestination="不限";
				fStartplace="不限";
				fDestinationid="";
				fStartplaceid="";
				partner_number=0;
				break;
			case 667:
				// Counts the list that the preceding Runnable has just installed.
				partner_count.setText(ChangTime.checkCount(pFilter,partnerList));
				
				break;
			case 668:
				if (partnerList != null && partnerList.size() != 0) {
					// The first item carries the total for the page. For example, with havefilter
					// 1 and a count of 0, the no-result banner shows the filter message. Any
					// non-zero count hides the banner.
					partner_number = partnerList.get(0).getPartner_pageNum();
				}else{
					partner_number = 0;
				}
				if ((partner_number >= 1 && partner_number <= 5) && (havefilter == 1)) {
					ll_filter_noresult.setVisibility(View.GONE);
				}
				if ((havefilter == 1) && (partner_number == 0)) {
					ll_filter_noresult.setVisibility(View.VISIBLE);
					tv_filter_noresult.setText(R.string.partner_filter_noresult);
				}else if(partner_number != 0){
					ll_filter_noresult.setVisibility(View.GONE);
				}else{
					// No filter and a count of 0: only the text changes to the no-partner message,
					// and the banner's visibility is left as it was.
					tv_filter_noresult.setText(R.string.partner_nopartner);
				}
				break;
			case 500:
				//无网络
				stopAnimat();
				if (sailaView != null && sailaView.isRefreshing()) {
					sailaView.setRefreshing(false);
				}
				toastMes("无网络,请检查",context);
				// The failure view stays up until its retry button hides it and refetches.
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				break;
			case 681:
				//列表最底加数据
				postDelayed(new Runnable() {
					@Override
					public void run() {
						//移除加载更多项
						if(partnerList==loadMoreList){
							partnerList.remove(partnerList.size()-1);
							partnerList.addAll(oldPartnerList);
							mPartnerAdapater.notifyDataSetChanged();
						}
						Log.i("result2","33 ** handler "+"isLoadmore= "+isLoadmore);
						isLoadmore=false;
					}
				}, 1000);
				break;
			case 10000:
				//没有更多数据
				postDelayed(new Runnable() {
					@Override
					public void run() {
						//移除加载更多项
						if(partnerList==loadMoreList){
							partnerList.remove(partnerList.size()-1);
							mPartnerAdapater.notifyDataSetChanged();
							page--;
						}
						isLoadmore=false;
					}
				}, 1000);
				break;
			case 996:
				// Shown both for an empty reply after three attempts and for a reply whose parse
				// code is not 1.
				toastMes("加载失败", context);
				stopAnimat();
				if (sailaView != null && sailaView.isRefreshing()) {
					sailaView.setRefreshing(false);
				}
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				break;
			case 998:
				// Lets doFilter20170331 and others start a fetch by queueing a message.
				getDataFromNet();
				break;
			case 1001:
				// Shows the pull spinner while a filter change is being fetched.
				if (sailaView != null && !sailaView.isRefreshing()) {
					sailaView.setRefreshing(true);
				}
				break;
			case 2000:
				stopAnimat();
				if (sailaView != null && sailaView.isRefreshing()) {
					sailaView.setRefreshing(false);
				}
				// The list that the worker installed may be null; an empty list keeps the adapter
				// valid. The banner text then depends on havefilter.
				if(partnerList==null) partnerList=new ArrayList<Info>();
				mPartnerAdapater = new PartnerListRecyclerAdapter(context, partnerList);
				mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin, callback, locationPlace, listTag,isFilter);
				mPartnerAdapater.setUtil(mArticleUtil , mJuneUtil, sp);
				mPartnerAdapater.setPartnerListClickListener(partnerListener);
				recyclerView_partnerFragment.setAdapter(mPartnerAdapater);
				partner_number=0;
				ll_filter_noresult.setVisibility(View.VISIBLE);
				if (havefilter == 1) {
					tv_filter_noresult.setText(R.string.partner_filter_noresult);
				}else{
					tv_filter_noresult.setText(R.string.partner_nopartner);
				}
				break;
			case 91109:
				// serviceCode and serviceMsg come from the base fragment. The dialog is created
				// once; later messages show or dismiss it depending on showDialogWithServiceCode.
				// Exceptions from show or dismiss are ignored.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(
							context, serviceCode, serviceMsg);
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
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_back:
			//返回键
			getActivity().finish();
			break;
		case R.id.tv_plList_loadAgain:
			
			// Retry only acts while the failure view is visible: it hides the view, shows the
			// overlay again and refetches.
			if(relativeLayout_plList_loadFailed.getVisibility()==View.VISIBLE){
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				showAnimat();
				getDataFromNet();
			}
			break;
			
		case R.id.tv_pl_filtrate:
		case R.id.rl_right_filter:
		case R.id.img_pl_filtrate_blue:
			// Logs the filter-open event, then opens the filter screen loaded with the current
			// choices; its result comes back as request 666.
			mHomepageUtil.setCustomIncidentParams(maphome,context.getString(R.string.custom_yueban_filter), "", context, 
					context.getString(R.string.custom_yueban_filter_id));
			// 筛选
			if(intent==null){
				intent=new Intent();
			}
			intent.setClass(context, PartnerFilterActivity.class);
			//时间戳
			String strbegin=PartnerFilterActivity.getStringTimeToUnix(value)+"";
			// Current time range as unix values, so the filter screen can read them from spfilter.
			String strback=PartnerFilterActivity.getStringTimeToUnix(value_back)+"";
			editor.putString("begintime", strbegin);
			editor.putString("backtime", strback);
			editor.commit();
			Info info= new Info();
			// A code 1 list passes its bound destination and parent data; otherwise the user's own
			// destination is sent.
			if(code==1){
				info.setPartner_filter_destination(boundName);
				info.setPartner_filter_seid(boundId);
				intent.putExtra("code", 1);
				intent.putExtra("parentId", parentId);
				intent.putExtra("boundId", boundId);
				intent.putExtra("boundName", boundName);
			}else{
				info.setPartner_filter_destination(fDestination);
				info.setPartner_filter_seid(fDestinationid);
				intent.putExtra("code", 0);
			}
			info.setPartner_filter_time(value);
			info.setPartner_filter_backtime(value_back);
			info.setPartner_filter_startplace(fStartplace);
			try {
				// fStartplaceid is a numeric string. Anything that does not parse, such as the
				// initial empty string, is sent as 0.
				int start=Integer.valueOf(fStartplaceid);
				info.setPartner_filter_spid(start);
			} catch (Exception e) {
				info.setPartner_filter_spid(0);
			}
			intent.putExtra("info", info);
			startActivityForResult(intent,666);
			break;
		case R.id.tv_pl_add:
		case R.id.rl_left_add:
		case R.id.img_pl_add_blue:
		case R.id.partner_gotoadd:
			mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.coustom_yueban_filter_destination), "", 
					context, getString(R.string.coustom_yueban_filter_destination_id));
			//判断是否登录
			getUid(db,sp);
			// Logged in with email activation "1": start adding a post through pCheck. Logged in
			// but not activated: open the activation screen. Not logged in: store 9093 as
			// login_back and open login.
			if(!"".equals(uid) && uid!=null){
				activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
				if ("1".equals(activate_email)) {
					pCheck.setUid(uid);
					pCheck.setParentId(parentId);
					pCheck.addPartner();
				}else{
					Intent intent = new Intent(context, ActivateEmail.class);
					startActivity(intent);
				}
			}else{
				sp.edit().putInt("login_back", 9093).commit();
				intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	Info callBackInfo;
	@Override
	public void setFragment(int code,Info info) {
		// Switches the list to the city in info. The new fid differs from oldFid, so the worker
		// also clears the stored filters, and message 400 resets the filter fields first.
		callBackInfo=info;
		fid = info.getFid();
		page=1;
		city=info.getCityName();
		sp.edit().putString("city_name", city).commit();
		mHandler.sendEmptyMessage(400);
		getDataFromNet();
	}
	
	public void doPartnerCallback(FragmentCallback callback) {
		// Sets the host callback that later adapters receive and that addPartner uses when no one
		// is logged in.
		this.callback=callback;
	}
	
	@Override
	public void addPartner(){
		// Unlike the add button, this path skips the email check. With no login, it stores 9098 as
		// login_back and asks the host, if one is set, to handle code 1901.
		getUid(db,sp);
		if(!"".equals(uid) && uid!=null){
			pCheck.setUid(uid);
			pCheck.setParentId(parentId);
			pCheck.addPartner();
		}else{
			if(callback!=null) {
				sp.edit().putInt("login_back", 9098).commit();
				callback.setFragment(1901, null);
			}
		}
	}
	
	public void setStart(){
	}
	
	//清空筛选条件
	public void deleteSpfilter(){
		// Clears the whole filter file: begintime, backtime, choosedPlace, seid and the three
		// parnter_filter flags. spfilter is re-fetched first.
		spfilter=context.getSharedPreferences("filter", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=spfilter.edit();
		editor.clear();
		editor.commit();
	}
	public void deleteSptime(){
		sptime=context.getSharedPreferences("havetime", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sptime.edit();
		// Writes 0 rather than removing the key, so readers always find a value.
		editor.putInt("havetime", 0);
		editor.commit();
	}
	@Override
	public void onPause() {
	 	super.onPause();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding stops the overlay animation; showing again does not restart it.
		if(hidden){
			stopAnimat();
		}
	}
	public void setSpid(){
		//在出发地列表中查找定位城市，spid从1开始
		String []allStartPlace = Config.PARTNER_START_PLACE;
		for (int i = 0; i < allStartPlace.length; i++) {
			if(allStartPlace[i].equals(locationPlace)){
				spid = i+1;
				break;
			}
		}
	}
	private void intentToHttp(Intent intentPic, String url) {
		// Reuses the caller's intent, so a half-filled banner intent falls back to the in-app
		// browser with url.
		intentPic.setClass(context, FanBrowser.class);
		intentPic.putExtra("url", url);
		startActivity(intentPic);
	}
	  /**
	   * Reads the whole response body and joins the lines with no separator. On any error the
	   * stack trace is printed and whatever was read so far, possibly "", is returned.
	   */
	  public static String loadJson(String url) {
		  StringBuilder json = new StringBuilder();
		  BufferedReader in = null;
		  try {
		      URL urlObject = new URL(url);
		      URLConnection uc = urlObject.openConnection();
		      in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
		      String inputLine = null;
		      while ( (inputLine = in.readLine()) != null) {
		          json.append(inputLine);
		          
		      }
		      in.close();
		  } catch (MalformedURLException e) {
		      e.printStackTrace();
		  } catch (IOException e) {
		      e.printStackTrace();
		  } finally {
		      if (in != null) {
		          try {
		              in.close();
		          } catch (IOException e) {
		              e.printStackTrace();
		          }
		      }
		  }
		  return json.toString();
	  } 
	  //动画
	  RelativeLayout region_animat;
		/**
		 * Shows the full-screen loading overlay and starts three frame animations. stopAnimat
		 * undoes it, and every end of a fetch calls stopAnimat.
		 */
		private void showAnimat(){
			System.out.println("------showAnimat");
			region_animat=(RelativeLayout)view.findViewById(R.id.home_animat);
			ImageView img1=(ImageView)view.findViewById(R.id.imageView1);
			ImageView img2=(ImageView)view.findViewById(R.id.imageView2);
			ImageView img3=(ImageView)view.findViewById(R.id.imageView3);
			
			region_animat.setVisibility(View.VISIBLE);
			System.out.println("------showAnimat.region_animat.setVisibility(View.VISIBLE);");
			// Returning true consumes every touch, so the list beneath cannot be tapped while
			// loading.
			region_animat.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	            //空实现屏蔽点击事件
	            return true;
	            }
        	});
			
			frameAnim = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop);
			frameAnim1 = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop1);
			frameAnim2 = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop2);
			
			img1.setImageDrawable(frameAnim);
			img2.setImageDrawable(frameAnim1);
			img3.setImageDrawable(frameAnim2);

			
			frameAnim.start();
			frameAnim1.start();
			frameAnim2.start();
		}
		
		/**
		 * Does nothing before the first showAnimat or while the overlay is hidden, so repeated
		 * calls are harmless.
		 */
		private void stopAnimat(){
			if(region_animat!=null){
				if(region_animat.getVisibility()==View.VISIBLE){
					frameAnim.stop();
					frameAnim1.stop();
					frameAnim2.stop();
					region_animat.setVisibility(View.GONE);			
				}
			}
		}
	
	/**
	 * 筛选
	 * @param codeFilter 111使用info中的筛选条件/222使用当前筛选条件
	 * @param info
	 */
	public void doFilter20170331(int codeFilter,Info info) {
		//显示刷新状态
		mHandler.sendEmptyMessage(1001);
		// code becomes 2 from here on. From then on, getDataFromNet no longer forces the bound
		// destination, and the filter screen is opened with code 0.
		code=2;
		
		if(codeFilter==111){
			// With 111, every filter field is taken from info. A call with no info returns early
			// and does not fetch.
			if(info==null) return;
			
			//赋值
			pFilter=info.getPartner_filter_time();
			pBackFilter=info.getPartner_filter_backtime();
			
			fStartplace=info.getPartner_filter_startplace();
			// The numeric id is kept as a string, e.g. 3 becomes "3".
			fStartplaceid=info.getPartner_filter_spid()+"";
			
			fDestination=info.getPartner_filter_destination();
			fDestinationid=info.getPartner_filter_seid();
		}
		
		// A missing or 不限 time clears the whole range. Otherwise pFilter and pBackFilter must be
		// numeric timestamps: they are parsed and turned into the display strings that each
		// request sends.
		if(pFilter==null || "".equals(pFilter) || "不限".equals(pFilter)){
			pFilter="不限";
			pBackFilter="不限";
			
			key="";
			value="";
			value_back="";
		}else{
			key="month";
			longbegin=Long.parseLong(pFilter);
			longback=Long.parseLong(pBackFilter);
			
			value=PartnerFilterActivity.getUnixToStringTime(longbegin);
			value_back=PartnerFilterActivity.getUnixToStringTime(longback);
		}
		
		// Defaults: no start place means the name 不限 and id "0"; no destination means 不限 and id
		// "".
		if (fStartplace==null || "".equals(fStartplace)) {
			fStartplace="不限";
			fStartplaceid="0";
		}
		
		if (fDestination==null || "".equals(fDestination)) {
			fDestination="不限";
			fDestinationid="";
		}
		Log.i("result2"," fDestination "+fDestination +" fStartplace "+fStartplace+" pFilter "+pFilter);
		//恢复筛选图标状态
		if(!"不限".equals(fDestination) && !"".equals(fDestination)
				|| !"不限".equals(fStartplace) || !"不限".equals(pFilter)){
			// && binds tighter than ||, so any of these lights the red dot and sets havefilter to
			// 1: a destination that is neither 不限 nor empty, a start place other than 不限, or a
			// time other than 不限.
			red_point.setVisibility(View.VISIBLE);
			havefilter = 1;
			isFilter=true;
		} else {
			if(code==1 && boundId!=null && !"".equals(boundId) && !"0".equals(boundId)){
				//有目的地筛选
				red_point.setVisibility(View.VISIBLE);
				isFilter=true;
			}else{
				red_point.setVisibility(View.GONE);
				isFilter=false;
			}
			havefilter =0;
		}
		//刷新列表
		page=1;
		// The refetch is queued to mHandler as message 998 rather than called directly.
		mHandler.sendEmptyMessage(998);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理详情页与各种筛选的返回
		switch (requestCode) {
		// Returned from the detail screen opened by ItemClick. -1 is Activity.RESULT_OK, and
		// position is the string ItemClick stored in the Info.
		case 250:
			if (resultCode == -1) {
				String str=data.getStringExtra("position");
				int i=Integer.valueOf(str);
				
				//移除一个数据
				List<Info>list=new ArrayList<Info>();
				// Copies every item except the one at index i. For example, 5 items with position
				// 2 leave 4 items.
				for(int j=0;j<partnerList.size();j++){
					if(i!=j){
						list.add(partnerList.get(j));
					}
				}
				//刷新页面
				if(list.size()==0){
					mHandler.sendEmptyMessage(2000);
				}else{
					
					mPartnerAdapater = new PartnerListRecyclerAdapter(context, list);
					mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin, callback, locationPlace, listTag,isFilter);
					mPartnerAdapater.setUtil(mArticleUtil , mJuneUtil, sp);
					mPartnerAdapater.setPartnerListClickListener(partnerListener);
					recyclerView_partnerFragment.setAdapter(mPartnerAdapater);
					// Message 100 is handled only after this method returns, by which time
					// partnerList points to list, so 100 rebinds the shortened list.
					mHandler.sendEmptyMessage(100);
				}
				partnerList=list;
				break;
			}
			//未成功返回时继续按筛选结果处理
		case 666:
				// Reached with request 666 from the filter screen, or by falling through from 250.
				if(data!=null){
					Info infoFilter=(Info) data.getSerializableExtra("info");
					doFilter20170331(111,infoFilter);
				}
			break;
		case 300:
				// Results from PartnerFilterTypeActivity: 198 carries a start place, 199 a time
				// range.
				switch (resultCode) {
				case 198:
					//出发地
					if(data!=null){
						String destination=data.getStringExtra("startplace");
						spid=data.getIntExtra("spid", 0);
						// An empty start place is ignored, and the current filters stay as they
						// are.
						if(destination != null && !"".equals(destination)){
							fStartplace=destination;
							fStartplaceid=spid+"";
							spfilter.edit().putBoolean("parnter_filter_startplace", true).commit();
							doFilter20170331(222, null);
						}
					}
					break;
				case 199:
					//出发时间
					if(data!=null){								
						unixbegin=data.getStringExtra("begintime");
						unixback=data.getStringExtra("backtime");
									
						// The raw begin and back values are saved for the next opening of the time
						// picker.
						spfilter=context.getSharedPreferences("filter", context.MODE_PRIVATE);
						SharedPreferences.Editor editor1=spfilter.edit();
						editor1.putString("begintime", unixbegin);
						editor1.putString("backtime", unixback);
						editor1.commit();
									
						tv_time=unixbegin;
						// An empty or "0" begin value changes nothing. "不限" clears the time filter
						// and resets havetime to 0.
						if(unixbegin != null && !"".equals(unixbegin) && !"0".equals(unixbegin)){
							if(!"不限".equals(unixbegin)){
								longbegin=Long.parseLong(unixbegin);
								longback=Long.parseLong(unixback);
								tv_time=ChangTime.type2(longbegin/1000, longback/1000);
							}
											
							if("不限".equals(unixbegin)){
								pFilter="";
								pBackFilter="";
								sptime=context.getSharedPreferences("havetime", context.MODE_PRIVATE);
								SharedPreferences.Editor editor3=sptime.edit();
								editor3.putInt("havetime", 0);
								editor3.commit();
							}else{
								//有筛选
								pFilter=unixbegin;
								pBackFilter=unixback;
									// b is pFilter divided by 1000. If b has at least 8 digits, c
									// is the number formed by b's digits from the eighth onward,
									// taken modulo 100. For example, 1234567800 gives "800", and c
									// is 0. 1234567890 gives 90.
									long b =(Long.parseLong(pFilter))/1000;
									int length=String.valueOf(b).length();
									long c=1;
									if(length<8){
										c=1;
									}else{
										c=(Long.parseLong(String.valueOf(b).substring(7)))%100;
									}
									// havetime becomes 1 only when c is 0; any other c leaves the
									// stored value alone.
									if(pFilter!=null && !"".equals(pFilter) && !"不限".equals(pFilter) && pFilter!="0"
											&& c==0){
										sptime=context.getSharedPreferences("havetime", context.MODE_PRIVATE);
										SharedPreferences.Editor editor3=sptime.edit();
										editor3.putInt("havetime", 1);
										editor3.commit();
									}
							}
							//按时间搜索
							spfilter.edit().putBoolean("parnter_filter_starttime", true).commit();
							doFilter20170331(222, null);
						}
					}
					break;
				default:
					break;
				}
				break;
		default:
			break;
		}
	}
	
	/**
	 * page is 1-based. initView and every full refresh set it to 1, and load-more advances it.
	 */
	int page,pageNew=1;
	
	boolean condition=true;
	private Info infoIncident=new Info();
	
	/**
	 * Set only from the arguments with code 1. Non-empty and not "0" means the list is
	 * pre-filtered to that destination.
	 */
	private String boundId="",boundName="";//地址关联的目的地选中
    
	String city="";
	String fid="";
	JuneParse juneParse;
	FanApi fanApi;
	private JuneUtil mJuneUtil=null;
	private ArticleUtil mArticleUtil=null;
    
	/**
	 * A refresh replaces partnerList with a new object; load-more appends to the existing one in
	 * place.
	 */
	List<Info> partnerList,oldPartnerList;//列表数据
    
    File fileCache;
    private File fileCacheDestination=null;
    DetailCache mDetailCache;
    EncryptCache mEncryptCache;
    
    private String oldFid;
    private String parentId="",parentName="";	//系列线路约伴的parentId
    
    private boolean isWebIntent=false;
    
    private List<Info> listAllCity = null;	//目的地可选列表
    private List<Tag> listTag = null;		//同上，只是Tag封装
    
    SQLiteDatabase db;

    PartnerCheck pCheck; 
    /**
     * True from the moment the footer is added until 681 or 10000 finishes; loadMore ignores
     * scroll-end events meanwhile.
     */
    private boolean isLoadmore=false;
    private List<Info> loadMoreList;
    //筛选的东西
    String pFilter="不限",pBackFilter="不限";
    /**
     * fStartplaceid is a numeric string where "0" means none; fDestinationid is the seid string
     * where "" means none.
     */
    String fDestination="",fDestinationid="",fStartplace="",fStartplaceid="";
    String key="";
    /**
     * value and value_back are display strings built from the timestamps and sent as the time
     * range with every filterPartnerList call. They are empty when no time filter is set.
     */
    String value;
    String value_back;
    String gender="";
    String icon="";
    Info info;
	
	/**
	 * Located city name, filled from sp "gps" and updated by handlerDestination. It is used as the
	 * automatic start place.
	 */
	private String locationPlace="";
	
	/**
	 * Handles clicks from inside the list: the banner, the filter headers, the rows and the add
	 * entry. The filter clicks end in doFilter20170331 or in a picker whose result returns as
	 * request 300.
	 */
	PartnerListRecyclerAdapter.PartnerListClickListener partnerListener=new PartnerListRecyclerAdapter.PartnerListClickListener() {
		
		@Override
		public void clickBanner(int position, Info infoIntent) {
			if(infoIntent==null) return;
			String url=infoIntent.getLive_tu_http();
			String mod=infoIntent.getLive_tu_mod();
			String info_id=infoIntent.getLive_tu_info();
			Intent intentPic=new Intent();
			// Only a non-empty mod other than "ie", together with a non-empty info_id, opens an
			// in-app screen. Everything else opens url in FanBrowser.
			if(mod!=null && !"".equals(mod) && !"ie".equals(mod) && info_id!=null && !"".equals(info_id)){
				
				mHomepageUtil.setCustomIncidentParams(maphome, context.getString(R.string.coustom_yueban_banner), "", 
						context, context.getString(R.string.coustom_yueban_banner_id));
				
				// mod is split at its first underscore: "yiqi_info" gives mod_1 "yiqi" and mod_2
				// "info". mod_2 picks the screen, and mod_1 matters only for "info".
				String mod_1 = mod.substring(0,mod.indexOf("_"));
				String mod_2 = mod.substring(mod.indexOf("_")+1, mod.length());
				
				 if("thread".equals(mod_2)){
					 //跳帖子页
					 intentPic.setClass(context, ArticleActivity.class);
					 infoIntent.setCodeActivity(3);
					 infoIntent.setIdString(info_id);
					 intentPic.putExtra("info", infoIntent);
				}else if("home".equals(mod_2)){
					//跳个人动态页
					intentPic.setClass(context, DynamicPersionPageActivity.class);
					infoIntent.flag="是";
					infoIntent.setUid(info_id);
					 intentPic.putExtra("info", infoIntent);
				}else if("tips".equals(mod_2)){
					//跳点评详情页
					intentPic.setClass(context, CoordCommentDetailActivity.class);
					infoIntent.setCoord_commentId(info_id);
					 intentPic.putExtra("info", infoIntent);
				}else if("position".equals(mod_2)){
					//跳坐标详情页
					intentPic.setClass(context, CoordDetailActivity.class);
					infoIntent.setCoord_keyid(info_id);
					// The origin codes 1 to 4 stand for position, hotel, restaurant and shopping;
					// all four open the same coordinate detail screen.
					infoIntent.setCoord_origin("1");
					intentPic.putExtra("coord", infoIntent);
				}else if("hotel".equals(mod_2)){
					//跳坐标详情页
					intentPic.setClass(context, CoordDetailActivity.class);
					infoIntent.setCoord_keyid(info_id);
					infoIntent.setCoord_origin("2");
					intentPic.putExtra("coord", infoIntent);
				}else if("restaurant".equals(mod_2)){
					//跳坐标详情页
					intentPic.setClass(context, CoordDetailActivity.class);
					infoIntent.setCoord_keyid(info_id);
					infoIntent.setCoord_origin("3");
					intentPic.putExtra("coord", infoIntent);
				}else if("shopping".equals(mod_2)){
					//跳坐标详情页
					intentPic.setClass(context, CoordDetailActivity.class);
					infoIntent.setCoord_keyid(info_id);
					infoIntent.setCoord_origin("4");
					intentPic.putExtra("coord", infoIntent);
				}else if("question".equals(mod_2)){
					//跳问答问题详情页
					intentPic.setClass(context, QaaQuestionActivity.class);
					infoIntent.setQid_(info_id);
					intentPic.putExtra("info", infoIntent);
				}else if("answer".equals(mod_2)){
					//跳问答回答页（带问题id）
					String qid = url.substring(url.indexOf("question/")+9, url.indexOf("/answer"));
					// qid above is cut from url between "question/" and "/answer", so
					// ".../question/42/answer/7" gives 42; info_id is the answer id.
					intentPic.setClass(context, AnswerQuestionActivity.class);
					infoIntent.setQid_(qid);
					infoIntent.setAid_(info_id);
					intentPic.putExtra("info", infoIntent);
				}else if("tags".equals(mod_2)){
					//跳问答标签页
					intentPic.setClass(context, QaaGambitActivity.class);
					infoIntent.setTagId(info_id);
					intentPic.putExtra("info", infoIntent);
				}else if("region".equals(mod_2)){
					//跳直播地址页
					intentPic.setClass(context, PlLivePlaceActivity.class);
					String id_ = "",fid_ = "";
					if("".equals(info_id) || info_id == null){
						toastMes("没有id", context);
						return;
					}
					// "12_34" gives fid "12" and id "34"; an id with no underscore keeps an empty
					// fid.
					if(info_id.indexOf("_")==-1){
						id_ = info_id;
					}else{
						id_=info_id.substring(info_id.indexOf("_")+1, info_id.length());
						fid_=info_id.substring(0, info_id.indexOf("_"));
					}
					infoIntent.setLive_hr_id(id_);
					infoIntent.setFid(fid_);
					intentPic.putExtra("info", infoIntent);
				}else if("tag".equals(mod_2)){
					//跳直播标签页
					intentPic.setClass(context, PlLiveTagActivity.class);
					String id_ = "",fid_ = "";
					if("".equals(info_id) || info_id == null){
						toastMes("没有id", context);
						return;
					}
					if(info_id.indexOf("_")==-1){
						id_ = info_id;
					}else{
						id_=info_id.substring(info_id.indexOf("_")+1, info_id.length());
						fid_=info_id.substring(0, info_id.indexOf("_"));
					}
					infoIntent.setLive_ht_id(id_);
					infoIntent.setFid(fid_);
					intentPic.putExtra("info", infoIntent);
				}else if("live".equals(mod_2)){
					//跳直播的个人页
					intentPic.setClass(context, PlMeLiveActivity.class);
					infoIntent.setUid(info_id);
					intentPic.putExtra("uid", info_id);
					intentPic.putExtra("info", infoIntent);
				}else if("info".equals(mod_2)){
					// For "info", the prefix decides: "live" opens live details, "yiqi" opens
					// partner details, and anything else opens the browser.
					if("live".equals(mod_1)){
					//跳直播详情页
						intentPic.setClass(context, PlLiveScanDetailActivity.class);
						infoIntent.setLive_id(info_id);
						intentPic.putExtra("info", infoIntent);
					}else if("yiqi".equals(mod_1)){
						//跳约伴详情页
						intentPic.setClass(context,PartnerDetail.class);
						infoIntent.setPartner_id(info_id);
						intentPic.putExtra("info", infoIntent);
					}else{
						intentToHttp(intentPic, url);
						return;
					}
				}else if("detail".equals(mod_2)){
					//会员福利页
					intentPic.setClass(context, WelfareActivity.class);
					intentPic.putExtra("info", infoIntent);
				}else if("wenzhang_a".equals(mod)){
					//跳文章页
					Info infoArticleItem=new Info();
					// Compared against the whole mod, because its mod_2 part "a" matches none of
					// the earlier branches. A fresh Info with only the id is sent.
					infoArticleItem.setCodeActivity(3);
					infoArticleItem.setIdString(info_id);
					intentPic.setClass(context, ArticleActivity.class);
					intentPic.putExtra("info", infoArticleItem);
				}else {
					intentToHttp(intentPic, url);
					return;
				}
				if(intentPic!=null) {
					startActivity(intentPic);
					}
			}else{
				intentToHttp(intentPic, url);
				return;
			}
		}
		@Override
		public void destinationClick(int position,final String destination) {
			mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Yueban_list_filter_destination), destination, 
					context, context.getString(R.string.Yueban_list_filter_destination));
			
			// position indexes listAllCity, which handlerDestination message 3 fills in the same
			// order as listTag.
			String seid = listAllCity.get(position).getPartner_filter_seid();
			Log.i("result4"," seid="+seid +"  des="+destination);
			fDestination = destination;
			fDestinationid = seid;
			
			// The chosen place and seid are saved so the filter screens can show them, and then
			// the list is refetched with the new destination.
			SharedPreferences.Editor editor2 = spfilter.edit();
			editor2.putString("choosedPlace", fDestination);
			editor2.putString("seid", seid);
			editor2.commit();
			spfilter.edit().putBoolean("parnter_filter_destination", true).commit();
			doFilter20170331(222, null);
		}

		@Override
		public void ItemClick(int position, Info infoP) {
			if(partnerList==null || partnerList.size()==0) return;
			try {
				Intent intent = new Intent(context,PartnerDetail.class);
				// The position is sent as a string; the detail screen returns it under "position"
				// with request 250 to remove that row.
				infoP.setPartner_position(position+"");
				intent.putExtra("info", infoP);
				startActivityForResult(intent,250);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void startPlaceClick(int position, Info infoP) {
			mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Yueban_list_filter_departure), sp.getString("city_name", ""), 
					context, context.getString(R.string.Yueban_list_filter_departure));
			mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.coustom_yueban_filter_departure), "", 
					context, getString(R.string.coustom_yueban_filter_departure_id));
			
			// When isNullString_ accepts locationPlace, the start-place picker opens (code 3,
			// request 300). Otherwise the located city is applied at once with its spid.
			if(mArticleUtil.isNullString_(locationPlace)){
				Info info= new Info();
				info.setPartner_filter_type(getString(R.string.partner_start));
				info.setPartner_filter_startplace(fStartplace);
				try {
					int start=Integer.valueOf(fStartplaceid);
					info.setPartner_filter_spid(start);
				} catch (Exception e) {
					info.setPartner_filter_spid(0);
				}
				info.setCode(3);
				if(intent==null){
					intent=new Intent();
				}
				intent.setClass(context, PartnerFilterTypeActivity.class);
				intent.putExtra("info", info);
				startActivityForResult(intent,300);
			}else{
				spfilter.edit().putBoolean("parnter_filter_startplace", true).commit();
				fStartplace=locationPlace;
				// If the city is not in the start-place list, spid keeps its previous value.
				setSpid();
				fStartplaceid=spid+"";
				doFilter20170331(222, null);
			}
		}
		@Override
		public void startTimeClick(int position, Info infoP) {
			mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Yueban_list_filter_time), sp.getString("city_name", ""),
					context, context.getString(R.string.Yueban_list_filter_time));
			mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.coustom_yueban_filter_time), "", 
					context, getString(R.string.coustom_yueban_filter_time_id));
			
			Info info= new Info();
			info.setPartner_filter_type(getString(R.string.partner_shijian));
			
			info.setCode(1);
			String  tv_time;
			// tv_time here shadows the field. A set time is shown as the formatted range;
			// otherwise value and value_back are cleared and 不限 is shown.
			if(value!=null && !"".equals(value) && !"不限".equals(value) && !"0".equals(value) && value!="0"){
				long longbegin=PartnerFilterActivity.getStringTimeToUnix(value);
				long longback=PartnerFilterActivity.getStringTimeToUnix(value_back);
				tv_time=ChangTime.type2(longbegin/1000,longback/1000);
			}else{
				value="";
				value_back="";
				tv_time="不限";
			}
			info.setHttpDes(tv_time);
			if(intent==null){
				intent=new Intent();
			}
			intent.setClass(context, PartnerFilterTypeActivity.class);
			intent.putExtra("info", info);
			// These extras read the fields longbegin and longback, last set by doFilter20170331 or
			// a 199 result, not the locals inside the branch above.
			intent.putExtra("begintime", longbegin+"");
			intent.putExtra("backtime", longback+"");
			intent.putExtra("tv_time", tv_time);
			startActivityForResult(intent,300);
		}

		@Override
		public void startEnd(int position, Info info) {
			// Same login and email-activation flow as the add button in onClick.
			mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.coustom_yueban_filter_destination), "", 
					context, getString(R.string.coustom_yueban_filter_destination_id));
			getUid(db,sp);
			if(!"".equals(uid) && uid!=null){
				activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
				if ("1".equals(activate_email)) {
					pCheck.setUid(uid);
					pCheck.setParentId(parentId);
					pCheck.addPartner();
				}else{
					Intent intent = new Intent(context, ActivateEmail.class);
					startActivity(intent);
				}
			}else{
				sp.edit().putInt("login_back", 9093).commit();
				intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 1-based start-place index sent as fStartplaceid; 0 means none.
	 */
	private int spid=0;
	private String tv_time="";
	private boolean isFilter=false;
	private boolean isRegionList=false;

	
	/**
	 * Request codes: 250 is the same value ItemClick uses for the detail screen.
	 */
	final int DETAIL_CODE=250,USERINFO_CODE=456;
	/**
	 * Names for the message codes that mHandler's switch tests as literals; for example, SECCUSS
	 * is 100, GETDATAFROMNET is 998 and NO_MORE_DATA is 10000.
	 */
	final int SECCUSS=100,STOPREFRESH=200,CHANGEAREA=400,NOINTERNET=500,GETDATAFROMNET=998;
	final int MAYBEWRONG=996,CHECKDIALOG=994,CHECKNUMTRUE=993,CHECKNUMFALSE=992,OTHERS=991;
	final int FILTER=666,NO_RESULT=2000,NO_MORE_DATA=10000;

		/**
		 * Receives the location city and the destination list from the helpers called in
		 * onCreateView. Each case reads an Info from the message's "info" extra.
		 */
		@SuppressLint("HandlerLeak")
		Handler handlerDestination=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					//从城市互认地址获取定位城市
					Info info0=null;
					try {
						info0=(Info)msg.getData().getSerializable("info");
					} catch (Exception e) {
					}
					if(info0!=null){
						locationPlace=info0.getCityName();
					}
					break;
				case 1:
					//获取定位传值
					Info info1=null;
					try {
						info1=(Info)msg.getData().getSerializable("info");
					} catch (Exception e) {
					}
					if(info1!=null){
						locationPlace=info1.getCityName();
					}
					
					// A non-empty city is saved under gps for the next launch; otherwise message 0
					// is sent to this handler to try the alternative source.
					if(locationPlace!=null && !"".equals(locationPlace)){
						sp.edit().putString("gps", locationPlace).commit();
					}else{
						handlerDestination.sendEmptyMessage(0);
					}
					break;
				case 2:
					//从城市互认地址获取定位城市
					Info info2=null;
					try {
						info2=(Info)msg.getData().getSerializable("info");
					} catch (Exception e) {
					}
					if(info2!=null){
						locationPlace=info2.getCityName();
					}
					break;
				case 3:
					//目的地列表
					Info info=null;
					try {
						info=(Info)msg.getData().getSerializable("info");
					} catch (Exception e) {
					}
					// Rebuilds listTag from the destination list, one Tag per city name in the
					// same order, so adapter positions map back to listAllCity. An empty list sets
					// listTag to null.
					listAllCity = info.getListInfo();
					if(listAllCity != null && listAllCity.size() != 0){
						if(listTag != null){
							listTag.clear();
						}else{
							listTag = new ArrayList<>();
						}
						for (int i = 0; i < listAllCity.size(); i++) {
							Tag tag=new Tag(listAllCity.get(i).getPartner_filter_city());
							listTag.add(tag);
						}
					}else{
						listTag = null;
					}
					break;
				
				default:
					break;
				}
			
			}
		};
	
}
