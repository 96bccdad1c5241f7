/*
 * Runs a live-post feed with three sort modes (newest, weekly hot, recent hot) on one ListView,
 * plus a banner, hot-region and hot-tag grids, and a list of draft posts above them. Worker
 * threads fetch a page from the server or decrypt a cached page one, parse it into Info fields,
 * then post message codes to mHandler. On the main thread mHandler calls setTitle or the matching
 * setXList, which builds or extends that sort's adapter. Page counters, the condition flag and the
 * per-sort Bool flags gate infinite scroll, while the key_* preferences decide between cache and
 * network. Likes and favourites change rows at once and are reconciled when the server replies;
 * drafts live in listAddLive and the tb_live table and are updated by upload broadcasts.
 */
package com.seldavio.cn.fragment;
import com.mvc.util.LoadingDialog;

import android.widget.Toast;
import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.FanBrowser;
import com.seldavio.cn.activity.IssueActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveHotPlaceActivity;
import com.mvc.activity.PlLiveHotTagActivity;
import com.lorvinix.view.LiveListActivity;
import com.mvc.activity.PlLivePublishActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
import com.mvc.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveScanAdapter;
import com.mvc.adapter.ViewPageAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PartnerCheck;
import com.mvc.util.UploadState;
import com.mvc.util.SegmentView;
import com.seldavio.cn.util.Share;
import com.mvc.util.TwoButtonDialog;
import com.mvc.view.MListView;
import com.mvc.view.MyViewPager;
import com.mvc.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives callbacks from both sort bars, the banner pager, the feed row adapters (like,
 * favourite, expand text) and the draft adapter (finished or deleted upload). All of these run on
 * the main thread and change the shared lists and adapters below. Network and cache reads run on
 * plain threads and hand their results back through mHandler.
 */
@SuppressLint({"ClickableViewAccessibility", "ClickableViewAccessibility"}) 
public class PlliveTTayIm extends FanOptimizeBaseFragment implements
		View.OnClickListener,TypeView.ButtonClick,MyViewPager.OnPagerPicClick,PlNewLiveScanAdapter.LiveCallBack,
		AdapterView.OnItemClickListener,MAddLiveAdapter.OnSuccess
{
    
    View v;
    View layout;
    View header;
    View header_btn;
    PopupWindow popWindow;
    Context context;
    TextView area_fragment;
    TextView tv_nf_add_;
    TextView tv_nf_search_;
    SegmentView segmentView_homepageNew;
    ViewGroup.LayoutParams lp;
    
    FanApi fanApi;
    SharedPreferences sp;
    String fid = "";//地区ID
    // Holds the parsed banner, hot-tag and hot-region block. Whichever sort loads page one last
    // overwrites it, and setTitle draws it on message 100.
    Info infoTitlt;
    // Draft and in-progress posts shown in listViewAddLive above the feed. An entry with code 1 is
    // the one the upload broadcasts act on. Entries with id 0 exist only in memory until onDestroy
    // writes them to the tb_live table.
    List<Info> listAddLive;
    // Labels of the three sort buttons. Index 0, 1 and 2 matches the type values that every switch
    // on type_Scroll.getType() maps to the New, Week and Lately sorts.
    List<String> listType;
    JuneParse juneParse;
    // Encrypted cache files for page one of each sort, resolved from fid in initStuff. textCache
    // writes them and the getXCache methods read them.
    File fileNew;
    File fileWeek;
    File fileLately;
    
    // Single ListView shared by all three sorts; switching sort swaps its adapter. Its header
    // views sit at position 0 (draft list), 1 (banner and hot grids) and 2 (sort bar), so
    // setSelection(2) jumps to the sort bar.
    ListView new_pl_list;
    
    RelativeLayout coord_animat;
    RelativeLayout rl_head;
    
    
    
    AnimationDrawable frameAnim;
    AnimationDrawable frameAnim1;
    AnimationDrawable frameAnim2;
    
    TwoButtonDialog twoDialog;

   


    FragmentCallback callback;

    TextView tv_area_;
    MGridAdapter adapterHotTag;
    MGridAdapter adapterHotRegion;
    PlNewLiveScanAdapter adapterNewList;
    PlNewLiveScanAdapter adapterWeekList;
    PlNewLiveScanAdapter adapterLatelyList;
    MAddLiveAdapter adapterAddLive;
    
    LinearLayout hot_pl_all;
    LinearLayout hot_pl_intent;

    GridView hot_pl_grid;
    LinearLayout hot_con_all;
    LinearLayout hot_con_intent;
    GridView hot_con_grid;
    
    
    SQLiteDatabase db;
	
	// top_btn holds type_Top, the pinned copy of the sort bar. It is shown once the list scrolls
	// past the in-list bar, type_Scroll.
	LinearLayout top_btn;
	TypeView type_Scroll;
	TypeView type_Top;
    
    ArrayList<View> listPager;
    // Items currently shown for each sort. Page one replaces the list and later pages are appended
    // to it, so the adapter built on it shows the new rows after notifyDataSetChanged.
    ArrayList<Info> listNew ;
    ArrayList<Info> listWeek;
    ArrayList<Info> listLately;
    
    // Last parsed response per sort. Worker threads write it and setXList reads it on the main
    // thread through mHandler messages 200, 300 and 400.
    Info infoListNew;
    Info infoListWeek;
    Info infoListLately;
    Info infoQN;
    
    // Preference keys holding the time, in seconds, when each sort's page one was last cached. For
    // fid "7" the New key is "live_7new". onCreateView and doWitch compare these times to choose
    // cache or network.
    String key_new;
    String key_week;
    String key_lately;
    
    long cacheTimeWeek;
    long cacheTimeNew;
    long cacheTimeLately;
    
    // SORT_HOT is also the cache name used for the Lately sort, matching the "hot" passed to
    // getCacheFile in initStuff.
    static final String SORT_NEW="new";//	最新（默认)
    static final String SORT_WEEK="week";//	本周热门
    static final String SORT_HOT="hot";//		最近热门


    // Header list view hosting adapterAddLive. It is added as the first header, so drafts appear
    // above everything else.
    MListView listViewAddLive;
    
    
    Saila sailaView;
	// Whether the next New-sort request asks the server for master=1. It is read from
	// mFanSynchronizationWriteCache before each New fetch; Week and Lately always pass false.
	private boolean needMaster = false;
    // ****************************************************************
    // 缓 存 变 量
    private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
    // mDetailCache resolves, reads and writes the cache files. mEncryptCache encrypts before
    // writing and decrypts after reading, with the same literal key in every call, so all of these
    // must change together.
    DetailCache mDetailCache;
    CryptoUtils mEncryptCache;
    //添加ID
    private String liveIdInDetail = "";
    private FanEmojiUtil mFanEmojiUtil = null;//表情
    /**广播： 开始发送，发送失败，发送结束，发送中**/
    public static final String BROADCAST_STARTSEND = "com.seldavio.cn.startsend";
    public static final String BROADCAST_FAILED = "com.seldavio.cn.failed";
    public static final String BROADCAST_END = "com.seldavio.cn.end";
    public static final String BROADCAST_ONSEND = "com.seldavio.cn.onsend";
    
    
    // Public no-argument constructor, which the framework uses when it recreates a fragment. The
    // other constructor only stores layout params.
    public PlliveTTayIm() {
        super();
    }

    
    public PlliveTTayIm(ViewGroup.LayoutParams lp) {
        super();
        this.lp = lp;
        
    }

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Builds the helpers every later step depends on. initStuff must run after sp is assigned
        // because it reads the area id and the user id from it.
        super.onCreate(savedInstanceState);
        context = getActivity();
        fanApi = new FanApi(context);
        juneParse = new JuneParse(context);
        sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,context.MODE_PRIVATE);
        
        mDetailCache = new DetailCache(context);
        mFanEmojiUtil = new FanEmojiUtil(context);
        
        mEncryptCache = new CryptoUtils("20141230");
        mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
        db = FanDBOperator.initializeDB(context);
        share = new Share(context);
        listType = new ArrayList<String>();
        listType.add("最新");
        listType.add("一周热门");
        listType.add("近期热门");
        
        
        initStuff();
        
    }
    
    @SuppressLint({"InflateParams", "InflateParams", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflation order matters. initView finds new_pl_list and adds the draft header,
        // initHeader adds the banner header and initBottom the sort-bar header, which gives header
        // positions 0, 1 and 2. showAnimat starts the loading frames, which play until the first
        // mHandler message stops them.
        v = inflater.inflate(R.layout.pl_live_new_listfragment, container, false);
        header = inflater.inflate(R.layout.pl_live_new_fragment_header, null);
        header_btn = inflater.inflate(R.layout.live_header_btn, null);
        initView();
        showAnimat();
        initHeader();
        initBottom();
        initPop();
        // Current time in seconds, the same unit textCache stores. If New's page one was cached
        // less than ChangTime.DAYOFMILLISECOND seconds ago, the encrypted file is shown; otherwise
        // the network is asked. Example: with a cache time of 1000 and a current time of 5000, the
        // age 4000 is compared with that constant.
        long currenTime = System.currentTimeMillis()/1000;
        
        cacheTimeNew = sp.getLong(key_new, 0);
        if(currenTime-cacheTimeNew<ChangTime.DAYOFMILLISECOND){
            getNewCache();
        }else{
            getNewData();
        }
        // The receiver registered here is unregistered in onDestroy.
        registerBroadcastReceiver();
        return v;
    }

    private void initStuff(){
       
        // Derives every per-area name from fid: the three cache files and the three timestamp
        // keys. key, used for draft upload times, is KEY_TIMER followed by the user id.
        listPager = new ArrayList<View>();
        fid = sp.getString(PrefKeys.FID, "");
        fileNew = mDetailCache.getCacheFile(fid, "live", "new");
        fileWeek = mDetailCache.getCacheFile(fid, "live", "week");
        fileLately = mDetailCache.getCacheFile(fid, "live", "hot");
        
        key_new = "live_"+fid+"new";
        key_week = "live_"+fid+"week";
        key_lately = "live_"+fid+"lately";
        getUid();
        if(uid!=null||"".equals(uid))
        	key = KEY_TIMER+uid;
    	
    }
    
    @SuppressLint({"ClickableViewAccessibility", "ClickableViewAccessibility"}) 
    private void initView() {
        // Failure panel shown by mHandler message 0. Its retry button reloads the current sort
        // from page one through onClick.
        relativeLayout_plList_loadFailed = (RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(this);
        
        rl_head = (RelativeLayout) v.findViewById(R.id.rl_head);
        area_fragment = (TextView) v.findViewById(R.id.tv_area_fragment);
        tv_area_ = (TextView) v.findViewById(R.id.tv_area_);
        tv_nf_add_ = (TextView) v.findViewById(R.id.tv_nf_add_);
        tv_nf_search_ = (TextView) v.findViewById(R.id.tv_nf_search_);
        segmentView_homepageNew = (SegmentView) v.findViewById(R.id.segmentView_homepageNew);
        
        // City name stored in preferences alongside the area id; changeArea refreshes it.
        tv_area_.setText(sp.getString("city_name", ""));
        top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
        type_Top  = (TypeView) v.findViewById(R.id.new_pl_list_btn);
        new_pl_list = (ListView) v.findViewById(R.id.new_pl_list);
        
        type_Top.setData(listType);
        type_Top.setOnButtonClickListener(this);
        
        // Two-segment switch. Each position hands fixed codes to the host callback's setFragment.
        // The add popup is dismissed first so it does not stay open over the next screen.
        segmentView_homepageNew.setText_(context.getString(R.string.new_home_all),
                context.getString(R.string.new_home_live));
        segmentView_homepageNew.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            
            @Override
            public void onSegmentViewClick(View v, int position) {
                if(popWindow!=null)
                    popWindow.dismiss();
                if(position==0){
                    if(callback!=null){
                        callback.setFragment(9097, null);
                    }
                }else{
                    if(callback!=null){
                        callback.setFragment(88113, null);
                        callback.setFragment(9099, null);
                    }
                }
            }
        });
        segmentView_homepageNew.setTextView2();
        initListView();
        area_fragment.setOnClickListener(this);
        tv_nf_add_.setOnClickListener(this);
        tv_nf_search_.setOnClickListener(this);
        // The draft list is an MListView added as the list's first header.
        listViewAddLive = new MListView(context);
        new_pl_list.addHeaderView(listViewAddLive);
        if(listAddLive==null){
	        listAddLive = new ArrayList<Info>();
        }
        // For a logged-in user, the drafts saved in tb_live replace listAddLive before the adapter
        // is built below, so the adapter starts with them.
        if(uid!=null&&!"".equals(uid)){
        	List<Info> list = FanDBOperator.getLiveDrafts(db,"tb_live",uid);
        	listAddLive = list;
       	 	if(adapterAddLive!=null){
       	 		adapterAddLive.notifyDataSetChanged();
       	 }
        	
        }
	        
       if(adapterAddLive==null){
	         adapterAddLive = new MAddLiveAdapter(context,listAddLive, this);
	            listViewAddLive.setAdapter(adapterAddLive);
       } 
       // UploadState.info is a static hand-off. A post queued before this view existed is taken
       // once and the slot is cleared, so it is not added twice, then it is appended through
       // addLiveList.
       if(UploadState.info!=null){
    	   Info info = UploadState.info;
    	   UploadState.info = null;
    	   addLiveList(info);
       }
    }

    private void initListView() {
        // Sets up the pull-to-refresh and load-more container around new_pl_list.
        sailaView = (Saila) v.findViewById(R.id.pl_live_refresh);
        JuneUtil mJuneUtil = new JuneUtil(context);
        sailaView.setColorScheme(mJuneUtil.getRefreshColors());
        sailaView.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
        // Load-more callback from Saila. addMoreData decides whether another page is actually
        // requested.
        sailaView.setOnLoadListener(new Saila.OnLoadListener() {
            
            @Override
            public void onLoadMore() {
                addMoreData();
            }
        });
        
        sailaView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, resets the current sort to page one and re-enables
                // paging for it. firstTime, fresh_week and fresh_lately tell the matching setXList
                // to skip the jump to the sort bar, so the list stays at the top after a refresh.
                sailaView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(type_Scroll!=null){
                        	condition = true;
                            switch (type_Scroll.getType()) {
                                case 0:
                                    newBool = true;
                                    pageNew = 1;
                                    PlliveTTayIm.this.firstTime = true;
                                    getNewData();
                                    break;
                                case 1:
                                    weekBool = true;
                                    pageWeek = 1;
                                    PlliveTTayIm.this.fresh_week = true;
                                    getWeekData();
                                    break;
                                case 2:
                                    latelyBool = true;
                                    pageLately = 1;
                                    PlliveTTayIm.this.fresh_lately = true;
                                    getLatelyData();
                                    break;
                            }
                        }
                        
                    }
                }, 1000);
            }
        });
        
        sailaView.setOnListScrollListener(new Saila.OnListScroll(){
        	@Override
        	public void onScroll(AbsListView view, int firstVisibleItem,
        			int visibleItemCount, int totalItemCount) {
        		// Shows the pinned sort bar once the first visible row is at or past position 2,
        		// the in-list sort bar. It hides the bar while a header above it is still the top
        		// row.
        		if(new_pl_list.getFirstVisiblePosition()>=2){
        			top_btn.setVisibility(View.VISIBLE);
        			type_Top.setVisibility(View.VISIBLE);
	        	}else{
	        		top_btn.setVisibility(View.GONE);
	        	}
        	}
        });
        
    }
    
    private void initHeader(){
        viewPagerPic = (MyViewPager) header.findViewById(R.id.new_pl_toppic);
        // The banner height comes from getPhoneWidth, which returns the screen width divided by
        // 3.2.
        viewPagerPic.getLayoutParams().height = getPhoneWidth();
        hot_pl_all = (LinearLayout) header.findViewById(R.id.new_pl_hotplace);
        hot_pl_intent = (LinearLayout) header
                .findViewById(R.id.new_pl_hotplace_title);
        hot_pl_grid = (GridView) header
                .findViewById(R.id.new_pl_hotplace_grid);

        hot_con_all = (LinearLayout) header.findViewById(R.id.new_pl_hotconver);
        hot_con_intent = (LinearLayout) header
                .findViewById(R.id.new_pl_hotconver_title);
        hot_con_grid = (GridView) header
                .findViewById(R.id.new_pl_hotconver_grid);
        // Disables swipeRefreshLayout_saila while a finger moves on the banner, so swiping
        // pictures does not start a refresh; up or cancel re-enables it. Returning false leaves
        // the event to the pager itself.
        viewPagerPic.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout_saila.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        swipeRefreshLayout_saila.setEnabled(true);
                    break;
                }
                
                return false;
            }
        });
        viewPagerPic.setClick(this);
        hot_pl_intent.setOnClickListener(this);
        hot_con_intent.setOnClickListener(this);

        new_pl_list.addHeaderView(header);
    }
    
    private void initBottom(){
        // The in-list sort bar, with a transparent selector and the same labels and listener as
        // type_Top.
        type_Scroll  = (TypeView) header_btn.findViewById(R.id.live_header_btn);
        type_Scroll.setSelector(R.color.transparent);
        type_Scroll.setData(listType);
        type_Scroll.setOnButtonClickListener(this);
        new_pl_list.addHeaderView(header_btn);
    }
    
    // Fetches one page of the New sort on a new thread. Without network it shows a toast through
    // message 1 and undoes the page increment made by addMoreData, for example page 2 back to 1.
    // condition is set back to true so paging can be retried.
    private void getNewData(){
        if(checkNetwork(context)){
            new Thread(){
                public void run() {
                    // A refresh that failed offline can leave pageNew at 0 (1 minus 1). This
                    // restores page one and paging before the request.
                    if(pageNew<1){
                        pageNew = 1;
                        condition = true;
                    }
                    // Asks whether writes since the last refresh require this request to read from
                    // master.
                    needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("livelist"+fid);
                    String result  = getData(pageNew,SORT_NEW,fid,needMaster);
                    // An empty string means no result; getData also returns "" when fid or sort is
                    // empty. The page is rolled back so the next load-more asks for the same page,
                    // and message 0 shows the failure panel.
                    if("".equals(result)){
                        sailaView.setLoading(false);
                        pageNew--;
                        mHandler.sendEmptyMessage(0);
                    }else{
                        // Message 0 on handleSyn removes this area's master flag now that a page
                        // has arrived.
                        handleSyn.sendEmptyMessage(0);
                        // Only page one carries the banner and hot lists, which are parsed here
                        // and drawn via message 100.
                        if(pageNew==1){
                            infoTitlt = juneParse.parseLiveListTitle(result);
                            mHandler.sendEmptyMessage(100);
                        }
                        infoListNew = new FanParse(context).getLiveData(result,
												new ArticleHtmlUtil(context), mFanEmojiUtil);
                        mHandler.sendEmptyMessage(200);
                        // Re-allows addMoreData. Only a page one with status "1" is written to the
                        // cache, so later pages never replace it.
                        condition = true;
                        if(!(infoListNew==null)&&"1".equals(infoListNew.getStatus())){
                            if(pageNew==1)
                                textCache(result,key_new,fileNew,SORT_NEW);
                        }
                    }
                };
            }.start();
        }else{
            mHandler.sendEmptyMessage(1);
            pageNew--;
            condition = true;
        }
        
    }
    
    // Shows the cached page one without network. It reads the file, decrypts it and parses both
    // the title block and the list, posting 100 and 200 as the network path does. With no file it
    // falls back to getNewData. The page counter and condition are left untouched.
    private void getNewCache(){
        if(fileNew.exists()){
            new Thread(){
                public void run() {
	                    String str = mDetailCache.readFile(fileNew);
	                    str = mEncryptCache.desCbcDecrypt("20141230", str);
	                    infoTitlt = juneParse.parseLiveListTitle(str);
	                    mHandler.sendEmptyMessage(100);
	                    infoListNew = new FanParse(context).getLiveData(str,
	                            new ArticleHtmlUtil(context), mFanEmojiUtil);
	                    mHandler.sendEmptyMessage(200);
                };
            }.start();
        }else{
            getNewData();
        }
        
    }
    
    
    // Same flow as getNewData for the weekly sort, posting message 300. It sends no master flag
    // and does not clear handleSyn's flag.
    private void getWeekData(){
        if(checkNetwork(context)){
            new Thread(){
                public void run() {
                    if(pageWeek<1)
                    	pageWeek = 1;
                    String result  = getData(pageWeek,SORT_WEEK,fid,false);
                    if("".equals(result)){
                        pageWeek--;
                        condition = true;
                        sailaView.setLoading(false);
                        // As in the New sort, the failure is routed through mHandler message 0.
                        mHandler.sendEmptyMessage(0);
                    }else{
                        if(pageWeek==1){
                            infoTitlt = juneParse.parseLiveListTitle(result);
                            mHandler.sendEmptyMessage(100);
                        }
                        infoListWeek = new FanParse(context).getLiveData(result,
                                new ArticleHtmlUtil(context), mFanEmojiUtil);
                        mHandler.sendEmptyMessage(300);
                        condition = true;
                        if(!(infoListWeek==null)&&"1".equals(infoListWeek.getStatus())){
                            if(pageWeek==1)
                                textCache(result,key_week,fileWeek,SORT_WEEK);
                        }
                    }
                };
            }.start();
        }else{
            mHandler.sendEmptyMessage(1);
            pageWeek--;
            condition = true;
        }
    }
    
    // Week counterpart of getNewCache, posting 300, with getWeekData as the fallback when no file
    // exists.
    private void getWeekCache(){
        if(fileWeek.exists()){
            new Thread(){
                public void run() {
                        String str = mDetailCache.readFile(fileWeek);
                        str = mEncryptCache.desCbcDecrypt("20141230", str);
                        infoTitlt = juneParse.parseLiveListTitle(str);
                        mHandler.sendEmptyMessage(100);
                        infoListWeek = new FanParse(context).getLiveData(str,
                                new ArticleHtmlUtil(context), mFanEmojiUtil);
                        mHandler.sendEmptyMessage(300);
                };
            }.start();
        }else{
            getWeekData();
        }
        
    }
    
    
    // Lately counterpart of getNewData, requesting server sort "hot" and posting 400; like Week,
    // it does not use the master flag.
    private void getLatelyData(){

        if(checkNetwork(context)){
            new Thread(){
                public void run(){
                    if(pageLately<1)
                    	pageLately = 1;
                    String result  = getData(pageLately,SORT_HOT,fid,false);
                    if("".equals(result)){
                        pageLately--;
                        condition = true;
                        sailaView.setLoading(false);
                        mHandler.sendEmptyMessage(0);
                    }else{
                        if(pageLately==1){
                            infoTitlt = juneParse.parseLiveListTitle(result);
                            mHandler.sendEmptyMessage(100);
                        }
                        infoListLately = new FanParse(context).getLiveData(result,new ArticleHtmlUtil(context),mFanEmojiUtil);
                        mHandler.sendEmptyMessage(400);
                        condition = true;
                        if(infoListLately!=null&&"1".equals(infoListLately.getStatus())){
                            if(pageLately==1)
                                textCache(result,key_lately,fileLately,SORT_HOT);
                        }
                    }
                };
            }.start();
        }else{
            mHandler.sendEmptyMessage(1);
            pageLately--;
            condition = true;
        }
        
    }
    
    // Lately counterpart of getNewCache, posting 400, with getLatelyData as the fallback.
    private void getLatelyCache(){
        if(fileLately.exists()){

            new Thread(){
                public void run() {
                        String str = mDetailCache.readFile(fileLately);
                        str = mEncryptCache.desCbcDecrypt("20141230", str);
                        infoTitlt = juneParse.parseLiveListTitle(str);
                        mHandler.sendEmptyMessage(100);
                        infoListLately = new FanParse(context).getLiveData(str,
                                new ArticleHtmlUtil(context), mFanEmojiUtil);
                        mHandler.sendEmptyMessage(400);
                };
            }.start();
        }else{
            getLatelyData();
        }
        
    }

    
    // Runs only when a title block was parsed, its code is not -1 and its status is non-empty.
    // Each section is hidden when its list is null or empty. The hot-region list fills hot_pl_grid
    // with type 1 and the hot-tag list fills hot_con_grid with type 2; the type picks the label
    // style, cap and click target in MGridAdapter.
    private void setTitle(){
        if(!(infoTitlt==null)&&!(infoTitlt.getCode()==-1)&&!"".equals(infoTitlt.getStatus())){
            List<Info> listTU = infoTitlt.getLive_titleUrl();
            List<Info> listHT = infoTitlt.getLive_hotTag();
            List<Info> listHR = infoTitlt.getLive_hotRegion();
            if(listTU==null||listTU.size()==0){
                viewPagerPic.setVisibility(View.GONE);
            }else{
                viewPagerPic.setVisibility(View.VISIBLE);
                viewPagerPic.addPic(listTU);
            }
            
            if (listHR == null || listHR.size() == 0) {
                hot_pl_all.setVisibility(View.GONE);
            } else {
                hot_pl_all.setVisibility(View.VISIBLE);
                adapterHotTag = new MGridAdapter(context, listHR, 1,share);
                hot_pl_grid.setAdapter(adapterHotTag);
            }
            if (listHT == null || listHT.size() == 0) {
                hot_con_all.setVisibility(View.GONE);
            } else {
                hot_con_all.setVisibility(View.VISIBLE);
                adapterHotRegion = new MGridAdapter(context, listHT, 2,share);
                hot_con_grid.setAdapter(adapterHotRegion);
            }
           
        }
    }
    
    // Called on message 200. A null response, status "0" or a null item list counts as no data.
    // The empty-state adapter is then shown only if nothing was loaded before, and paging stops
    // (newBool false) when the response has no items. Otherwise page one, or a missing list or
    // adapter, rebuilds the adapter, while later pages are appended in place.
    private void setNewList(){
        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
        if(infoListNew==null||"0".equals(infoListNew.getStatus())||infoListNew.getListInfo()==null){
            if(listNew==null||listNew.size()==0){
                adapterNewList = null;
                new_pl_list.setAdapter(new LiveNoLiveAdapter(context,1));
            }
            if(infoListNew==null||infoListNew.getListInfo()==null||infoListNew.getListInfo().size()==0)
                newBool = false;
            initBtnAgain(0);
            return;
        }
        if(listNew==null||adapterNewList==null||pageNew==1){
            listNew = (ArrayList<Info>) infoListNew.getListInfo();
            adapterNewList = new PlNewLiveScanAdapter(context, listNew,db,this,null);
            new_pl_list.setAdapter(adapterNewList);
            type_Scroll.setVisibility(View.VISIBLE);
            type_Scroll.setData(listType);
            type_Scroll.setType(0);
            type_Top.setType(0);
            type_Scroll.setOnButtonClickListener(this);
            type_Scroll.setClickable(true);
            // After a sort switch the list jumps to the sort bar. On the first load or after a
            // refresh firstTime is set, so the jump is skipped and the flag is cleared, leaving
            // the banner in view.
            if(!PlliveTTayIm.this.firstTime){
            	new_pl_list.setSelection(2);
            }else{
            	PlliveTTayIm.this.firstTime = false;
            }
        }else{
            // An empty later page adds nothing. A non-empty one is reported to share as a
            // load-more event before being appended.
            if(!(infoListNew.getListInfo().size()==0)){
                share.setCustomIncidentParams(getString(R.string.live_load_more),"",context,getString(R.string.live_load_more_id));
                listNew.addAll((ArrayList<Info>)infoListNew.getListInfo());
                adapterNewList.notifyDataSetChanged();
            }
        }
       
        
    }
    
    // Mirror of setNewList for message 300, using weekBool and fresh_week. Unlike New, the week
    // adapter is not nulled when the empty state is shown.
    private void setWeekList(){
        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
        if(infoListWeek==null||"0".equals(infoListWeek.getStatus())||infoListWeek.getListInfo()==null){
            if((listWeek==null||listWeek.size()==0)){
                new_pl_list.setAdapter(new LiveNoLiveAdapter(context,2));
            }
            if(infoListWeek==null||infoListWeek.getListInfo()==null||infoListWeek.getListInfo().size()==0)
                weekBool = false;
            initBtnAgain(1);
            return;
        }
        if(listWeek==null||adapterWeekList==null||pageWeek==1){
            listWeek = (ArrayList<Info>) infoListWeek.getListInfo();
            adapterWeekList = new PlNewLiveScanAdapter(context, listWeek,db,this,null);
            new_pl_list.setAdapter(adapterWeekList);
            type_Scroll.setVisibility(View.VISIBLE);
            type_Scroll.setData(listType);
            type_Scroll.setType(1);
            type_Top.setType(1);
            type_Scroll.setOnButtonClickListener(this);
            type_Scroll.setClickable(true);
            if(fresh_week){
            	fresh_week = false;
            }else{
           		new_pl_list.setSelection(2);
           	}
        }else{
            if(!(infoListWeek.getListInfo().size()==0)){
            	share.setCustomIncidentParams(getString(R.string.live_load_more),"",context,getString(R.string.live_load_more_id));
                listWeek.addAll((ArrayList<Info>)infoListWeek.getListInfo());
                adapterWeekList.notifyDataSetChanged();
            }
        }
        
    }
    
    // Mirror of setNewList for message 400, using latelyBool and fresh_lately.
    private void setLatelyList(){
        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
        if(infoListLately==null||"0".equals(infoListLately.getStatus())||infoListLately.getListInfo()==null){
            if((listLately==null||listLately.size()==0)){
                new_pl_list.setAdapter(new LiveNoLiveAdapter(context,3));
            }
            if(infoListLately==null||infoListLately.getListInfo()==null||infoListLately.getListInfo().size()==0)
                latelyBool = false;
            initBtnAgain(2);
            return;
        }
        if(listLately==null||adapterLatelyList==null||pageLately==1){
            listLately = (ArrayList<Info>) infoListLately.getListInfo();
            adapterLatelyList = new PlNewLiveScanAdapter(context, listLately,db,this,null);
            new_pl_list.setAdapter(adapterLatelyList);
            type_Scroll.setVisibility(View.VISIBLE);
            type_Scroll.setData(listType);
            type_Top.setType(2);
            type_Scroll.setType(2);
            type_Scroll.setOnButtonClickListener(this);
            type_Scroll.setClickable(true);
            if(fresh_lately){
            	fresh_lately = false;
            }else{
           		new_pl_list.setSelection(2);
           	}
        }else{
            if(!(infoListLately.getListInfo().size()==0)){
            	share.setCustomIncidentParams(getString(R.string.live_load_more),"",context,getString(R.string.live_load_more_id));
                listLately.addAll((ArrayList<Info>)infoListLately.getListInfo());
                adapterLatelyList.notifyDataSetChanged();
            }
        }
        
    }
    
    // Re-shows the in-list sort bar on the sort that just returned no data, so the user can switch
    // or retry. select is the sort index 0–2.
    private void initBtnAgain(int select){
        type_Scroll.setVisibility(View.VISIBLE);
        type_Scroll.setData(listType);
        type_Scroll.setType(select);
        type_Top.setType(select);
        type_Scroll.setOnButtonClickListener(this);
        type_Scroll.setClickable(true);
    }
   
    // Requests the next page only when all of these hold: no request is pending (condition), the
    // sort may have more pages (its Bool flag), its adapter exists, and the last visible position
    // reaches the list size. Positions include the three headers, so with 20 items the check
    // passes once position 20 (item 17) is visible. condition is cleared before the fetch, and the
    // fetch sets it again when it ends.
    private void addMoreData(){
    	if(condition){
	        int lastposition = new_pl_list.getLastVisiblePosition();
	        switch (type_Scroll.getType()) {
	            case 0:
	                if(newBool&&adapterNewList!=null&&listNew!=null&&lastposition>=listNew.size()){
	                    condition = false;
	                    pageNew++;
	                    getNewData();
	                }
	                break;
	            case 1:
	                if(weekBool&&adapterWeekList!=null&&listWeek!=null&&lastposition>=listWeek.size()){
	                    condition = false;
	                    pageWeek++;
	                    getWeekData();
	                }
	                break;
	            case 2:
	                if(latelyBool&&adapterLatelyList!=null&&listLately!=null&&lastposition>=listLately.size()){
	                    condition = false;
	                    pageLately++;
	                    getLatelyData();
	                }
	                break;
	        }
    	}
        
    }
    
    
    
    
    // Switches the list to sort position. A sort without an adapter is loaded, from cache when its
    // page one was cached within ChangTime.DAYOFMILLISECOND seconds and otherwise from the
    // network. A pending fresh flag, set by changeArea or a retry, forces the network. A sort
    // already loaded just gets its adapter back and the position saved by getFirstAble.
    private void doWitch(int position){
        long currenTime = System.currentTimeMillis()/1000;
        switch (position) {
            case 0:
                if(adapterNewList==null){
                    cacheTimeNew = sp.getLong(key_new, 0);
                    if(currenTime-cacheTimeNew<ChangTime.DAYOFMILLISECOND){
                        getNewCache();
                    }else{
                        getNewData();
                    }
                }else{
                    new_pl_list.setAdapter(adapterNewList);
                    new_pl_list.setSelection(positionNew);
                }
                break;
            case 1:
            	share.setCustomIncidentParams(getString(R.string.live_point_main_week),fid,context,getString(R.string.live_point_main_week_id));
                if(adapterWeekList==null){
                    if(fresh_week){
            			fresh_week = false;
                        getWeekData();
                    }else{
	                    cacheTimeWeek = sp.getLong(key_week, 0);
	                    if(currenTime-cacheTimeWeek<ChangTime.DAYOFMILLISECOND){
	                        getWeekCache();
	                    }else{
	                        getWeekData();
	                    }
                    }
                }else{
                    new_pl_list.setAdapter(adapterWeekList);
                    new_pl_list.setSelection(positionWeek);
                }
                break;
            case 2:
            	share.setCustomIncidentParams(getString(R.string.live_point_main_lately),fid,context,getString(R.string.live_point_main_lately_id));
                if(adapterLatelyList==null){
                    if(fresh_lately){
                    	fresh_lately=false;
                        getLatelyData();
                    }else{
	                    cacheTimeLately = sp.getLong(key_lately, 0);
	                    if(currenTime-cacheTimeLately<ChangTime.DAYOFMILLISECOND){
	                        getLatelyCache();
	                    }else{
	                        getLatelyData();
	                    }
                    }
                }else{
                    new_pl_list.setAdapter(adapterLatelyList);
                    // Lately never restores above row 2, the sort bar.
                    if(positionLately<2)
                    	positionLately = 2;
                    new_pl_list.setSelection(positionLately);
                }
                break;
            default:
                break;
        }
    }
    
    // Main-thread sink for all worker results. Every message first stops the loading animation,
    // ends the refresh spinner and removes the footer, then dispatches on what. Codes: 0 load
    // failure panel, 1 no network, 2 and 3 like or favourite failure followed by a redraw (201),
    // 100 banner, 200, 300 and 400 the three sorts, 500 a new draft.
    Handler mHandler = new Handler() {
        
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
        	stopAnimat();
        	sailaView.setRefreshing(false);
        	sailaView.removeFootView();
            switch(msg.what){
            	case 0:
            		relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
            	    sailaView.removeFootView();
                    break;
                case 1:
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Failure toasts. The reversed row state is redrawn by posting 201.
                    Toast.makeText(context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
                	mHandler.sendEmptyMessage(201);
                    break;
                case 3:
                    Toast.makeText(context, "收藏失败,请重试", Toast.LENGTH_SHORT).show();
                	mHandler.sendEmptyMessage(201);
                    break;
                case 100:
                    setTitle();
                    break;
                case 200:
                    setNewList();
                    break;
                case 201:
                    notifyDataChanged();
                	break;
                case 300:
                    setWeekList();
                    break;
                case 400:
                    setLatelyList();
                    break;
                case 500:
                	addLive();
                	break;
            }
        }
    };
    
   
    
    
    
    // Remembers where the user was in sort position before switching away. A sort never loaded, or
    // a first row at or above 2, is saved as 2 so returning lands on the sort bar. Example: first
    // visible row 15 saves 15, row 1 saves 2.
    private void getFirstAble(int position){
        int p = new_pl_list.getFirstVisiblePosition();
        switch(position){
        	case 0:
        		if(adapterNewList==null||p<=2){
                    positionNew = 2;
                }else
                    positionNew = p;
                break;
        	case 1:
        		if(adapterWeekList==null||p<=2){
                    positionWeek = 2;
                }else
                    positionWeek = p;
                break;
            case 2:
            	if(adapterLatelyList==null||p<=2){
                    positionLately = 2;
                }else
                    positionLately = p;
            break;
        }
    }
    

    // Clicks from the pinned bar (id new_pl_list_btn) save the position under the in-list bar's
    // current sort and move that bar. Clicks from the in-list bar save under the pinned bar's
    // sort, jump to row 2, show the pinned bar and move it. Both then load or restore the sort via
    // doWitch.
    @Override
    public void onButtonClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
            case R.id.new_pl_list_btn:
            	getFirstAble(type_Scroll.getType());
                type_Scroll.setType(position);
                doWitch(position);
                break;
            default:
            	getFirstAble(type_Top.getType());
            	new_pl_list.setSelection(2);
            	top_btn.setVisibility(View.VISIBLE);
            	type_Top.setType(position);
            	doWitch(position);
                break;
        }
    }

    // Per-sort scroll positions, saved by getFirstAble and restored by doWitch.
    int positionNew = 1;
    int positionWeek;
    int positionLately;
    // Current page per sort. addMoreData increases it; refresh, retry and area change reset it to
    // 1; failures roll it back.
    int pageNew = 1;
    int pageWeek = 1;
    int pageLately = 1;
    // False while a page request started by addMoreData is pending, so scroll events do not start
    // a second one.
    boolean condition = true;
    // When set, the next page-one build skips the jump to the sort bar. fresh_week and
    // fresh_lately also force the network in doWitch.
    boolean firstTime = true;
	boolean fresh_week = false;
	boolean fresh_lately = false;
	// key is KEY_TIMER plus the user id, the preference under which onSuccess stores the time a
	// draft finished uploading.
	public String KEY_TIMER = "LIVE_TIMER";
    String key = "";
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_pl_hotplace_title:
            	share.setCustomIncidentParams(getString(R.string.live_ponit_main_pl_more),"",context,getString(R.string.live_ponit_main_pl_more_id));
                Intent intentHR = new Intent(context,PlLiveHotPlaceActivity.class);
                startActivity(intentHR);
                break;
            case R.id.new_pl_hotconver_title:
            	share.setCustomIncidentParams(getString(R.string.live_ponit_main_tag_more),"",context,getString(R.string.live_ponit_main_tag_more_id));
                Intent intentHT = new Intent(context,PlLiveHotTagActivity.class);
                startActivity(intentHT);
                break;
	        case R.id.tv_nf_search_:
	            if(popWindow!=null)
	                popWindow.dismiss();
	            
	            Intent intentSearch = new Intent(context,SearchActivity.class);
                intentSearch.putExtra("from", "article");
                startActivity(intentSearch);
	            break;
            case R.id.tv_area_fragment:
                if(popWindow!=null)
                    popWindow.dismiss();
                if(callback!=null){
                    callback.setFragment(1, null);
                }
                break;
            case R.id.tv_nf_add_:
                // The first tap creates the popup, which getPop shows at creation; later taps
                // toggle it below rl_head.
                if (popWindow == null) {
                    popWindow = getPop();
                } else if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(rl_head);
                } else if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                break;
	        // The loading dialog is shown only while the failure panel is visible. The current
	        // sort then reloads from page one as a pull-to-refresh does, but without the delay.
	        case R.id.tv_plList_loadAgain:
	            if(relativeLayout_plList_loadFailed.getVisibility()==View.VISIBLE){
	            	if(mFlowerDialog==null){
			    		mFlowerDialog = getDialogQQAndSina(context);
					}else{
						mFlowerDialog.show();
					}
	            }
	            if(type_Scroll!=null){
	        	 		condition = true;
	                    switch (type_Scroll.getType()) {
	                        case 0:
	                            newBool = true;
	                            pageNew = 1;
	                            PlliveTTayIm.this.firstTime = true;
	                            getNewData();
	                            break;
	                        case 1:
	                            weekBool = true;
	                            pageWeek = 1;
	                            PlliveTTayIm.this.fresh_week = true;
	                            getWeekData();
	                            break;
	                        case 2:
	                            latelyBool = true;
	                            pageLately = 1;
	                            PlliveTTayIm.this.fresh_lately = true;
	                            getLatelyData();
	                            break;
	                    }
           	        }
	            break;
	     
                
        }
    }
    
    // Per-sort flags meaning more pages may exist. setXList clears them when a page comes back
    // empty; refresh, retry and changeArea set them again.
    boolean newBool = true;
    boolean weekBool = true;
    boolean latelyBool = true;
    
    
    
    // Banner pager, sized in initHeader and filled in setTitle.
    MyViewPager viewPagerPic;

    // Opens the target of the tapped banner. mod is split at the first "_": "live_info" gives mod1
    // "live" and mod2 "info"; without "_", mod1 is "" and mod2 is the whole mod, for example
    // "thread". mod2 picks the activity and the Info field that receives info_id. Unknown values,
    // or a missing mod or id, open url in FanBrowser.
    @Override
    public void onPicClick(int position) {
    	share.setCustomIncidentParams(getString(R.string.live_point_pic),"", context,getString(R.string.live_point_pic));
        if(infoTitlt==null||infoTitlt.getLive_titleUrl()==null)
            return;
        Info infoIntent = infoTitlt.getLive_titleUrl().get(position);
        String url = infoIntent.getLive_tu_http();
        String mod = infoIntent.getLive_tu_mod();
        String info_id = infoIntent.getLive_tu_info();
        Intent intentPic = new Intent();
        if(mod!=null&&!"".equals(mod)&&info_id!=null&&!"".equals(info_id)){
            String mod1 = mod.indexOf("_")==-1 ? "" : mod.substring(0,mod.indexOf("_"));
            String mod2 = mod.substring(mod.indexOf("_")+1,mod.length());
            if("thread".equals(mod2)){
                intentPic.setClass(context, DetailActivity.class);
                infoIntent.setTid(info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("home".equals(mod2)){
                intentPic.setClass(context, DynamicPersionPageActivity.class);
                infoIntent.flag = "是";
                infoIntent.setUid(info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("tips".equals(mod2)){
                intentPic.setClass(context, CoordCommentDetailActivity.class);
                infoIntent.setCoord_commentId(info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("position".equals(mod2)){
                intentPic.setClass(context, CoordDetailActivity.class);
                infoIntent.setCoord_keyid(info_id);
                infoIntent.setCoord_origin("1");
                intentPic.putExtra("coord",infoIntent);
            }else if("hotel".equals(mod2)){
                intentPic.setClass(context, CoordDetailActivity.class);
                infoIntent.setCoord_keyid(info_id);
                infoIntent.setCoord_origin("2");
                intentPic.putExtra("coord",infoIntent);
            }else if("restaurant".equals(mod2)){
                intentPic.setClass(context, CoordDetailActivity.class);
                infoIntent.setCoord_keyid(info_id);
                infoIntent.setCoord_origin("3");
                intentPic.putExtra("coord",infoIntent);
            }else if("shopping".equals(mod2)){
                intentPic.setClass(context, CoordDetailActivity.class);
                infoIntent.setCoord_keyid(info_id);
                infoIntent.setCoord_origin("4");
                intentPic.putExtra("coord",infoIntent);
            }else if("question".equals(mod2)){
                intentPic.setClass(context, QaaQuestionActivity.class);
                infoIntent.setQid_(info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("answer".equals(mod2)){
                // The question id is cut from url between "question/" (9 characters) and
                // "/answer". For ".../question/88/answer/5" it is "88"; info_id holds the answer
                // id.
                String qid = url.substring(url.indexOf("question/")+9, url.indexOf("/answer"));
                intentPic.setClass(context, AnswerQuestionActivity.class);
                infoIntent.setQid_(qid);
                infoIntent.setAid_(info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("tags".equals(mod2)){
                intentPic.setClass(context, QaaGambitActivity.class);
                infoIntent.setTagId(info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("region".equals(mod2)){
                intentPic.setClass(context, LiveListActivity.class);
                // info_id packs the area and item as "area_item": "12_345" gives fid "12" and
                // live_hr_id "345". The tag case below splits the same way.
                infoIntent.setLive_hr_id(info_id.substring(info_id.indexOf("_")+1, info_id.length()));
                infoIntent.setFid(info_id.substring(0, info_id.indexOf("_")));
                intentPic.putExtra("info",infoIntent);
            }else if("tag".equals(mod2)){
                intentPic.setClass(context, PlLiveTagActivity.class);
                infoIntent.setLive_ht_id(info_id.substring(info_id.indexOf("_")+1,info_id.length()));
                infoIntent.setFid(info_id.substring(0, info_id.indexOf("_")));
                intentPic.putExtra("info",infoIntent);
            }else if("live".equals(mod2)){
                intentPic.setClass(context, PlMeLiveActivity.class);
                infoIntent.setUid(info_id);
                intentPic.putExtra("uid",info_id);
                intentPic.putExtra("info",infoIntent);
            }else if("info".equals(mod2)){
                // mod1 chooses within "info": "live" opens the post detail, "yiqi" the partner
                // detail, and anything else the browser.
                if("live".equals(mod1)){
                    intentPic.setClass(context, PlLiveScanDetailActivity.class);
                    infoIntent.setLive_id(info_id);
                    intentPic.putExtra("info", infoIntent);
                }else if("yiqi".equals(mod1)){
                    intentPic.setClass(context, PartnerDetail.class);
                    infoIntent.setPartner_id(info_id);
                    intentPic.putExtra("info", infoIntent);
                }else{
                    intentToHttp(intentPic, url);
                    return;
                }
            }else if("detail".equals(mod2)){
            	intentPic.setClass(context, WelfareActivity.class);
                intentPic.putExtra("info", infoIntent);
            }else{
                intentToHttp(intentPic, url);
                return;
            }
            if(intentPic!=null)
                startActivity(intentPic);
        }else{
            intentToHttp(intentPic, url);
            return;
        
        }
    }
    
    // Retargets the caller's intent at FanBrowser with the url extra and starts it.
    private void intentToHttp(Intent intentPic,String url){
        intentPic.setClass(context, FanBrowser.class);
        intentPic.putExtra("url", url);
        startActivity(intentPic);
    }
    
    // Returns "" without a request when fid or sort is empty. Otherwise it returns the text from
    // fanApi.getLiveListByFilter for this page and sort, passing the user id and the master flag.
    private String getData(int page,String sort,String fid,boolean needMaster) {
        String url = AppConfig.secondaryApiUrl + "app/LiveList.html?appcode="+AppConfig.APPCODE;
        String result = "";
        if(fid!=null&&!"".equals(fid)){
            url+="&fid="+fid;
            if(sort!=null&&!"".equals(sort)){
                url+="&sort="+sort;
                if(uid!=null&&!"".equals(uid)){
                    url+="&uid="+uid;
                }
                if(needMaster)
                    url+="&master=1";
                url+="&page="+page;
                result = fanApi.getLiveListByFilter(page, sort, fid, "", uid, "", needMaster);
            }
        }
        
        return result;
    }

    private void getUid(){
        super.getUid(sp);
    }
    
    
    // Despite its name, returns a height: the screen width divided by 3.2, truncated. Example:
    // 1080 px wide gives 337. The context must be an Activity for the cast.
    private int getPhoneWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        int height = (int) (width / 3.2);

        return height;
    }
    
    
    
    
    // Returns true only for a logged-in user whose email status preference is "1". Otherwise it
    // opens email activation (logged in) or login and returns false, so callers such as
    // listenerTitle do nothing more.
    @Override
    public boolean checkUid(){
        getUid();
        if (uid != null && !"".equals(uid)) {
	        activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if ("1".equals(activate_email)) {
				return true;
			}else{
				Intent intent = new Intent(context,ActivateEmail.class);
				startActivity(intent);
			}
        }else{                  
            Intent intentLogin = new Intent(context,LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        }
        return false;
    }
    
    
    // Redraws every sort adapter that exists, whichever sort is showing.
    private void notifyDataChanged(){
    	  if(adapterLatelyList!=null)
              adapterLatelyList.notifyDataSetChanged();
          if(adapterWeekList!=null)
              adapterWeekList.notifyDataSetChanged();
          if(adapterNewList!=null)
              adapterNewList.notifyDataSetChanged();
    }
    //点赞刷新数据
    @Override
    public void clickZan(int position, View v , List<Info>list) {
        // Optimistic like toggle: the row flips isZan and its count at once, for example "0"/"5"
        // becomes "1"/"6". A master flag for this post is set before the request. If the count is
        // not a number it stays unchanged, because the exception is ignored. Liking one's own post
        // only shows a toast.
        final Info info = list.get(position);
        Log.i("result2", "  clickzan = id="+info.getId());
        if (checkNetwork(context)) {
            if(uid.equals(info.getUid())){
                Toast.makeText(context, getString(R.string.no_zan_yourself), Toast.LENGTH_SHORT).show();
            }else{
            	liveIdInDetail = info.getId()+"";
            	handleSynDetail.sendEmptyMessage(1);
                String isZan = info.getIsZan();
                String zan = info.getZan();
                if ("0".equals(isZan)) {
                    info.setIsZan("1");
                    try {
                        info.setZan((Integer.valueOf(zan) + 1) + "");
                    } catch (Exception e) {
                    }
                } else {
                    info.setIsZan("0");
                    try {
                        info.setZan((Integer.valueOf(zan) - 1) + "");
                    } catch (Exception e) {
                    }
                }
                notifyDataChanged();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // handleSyn then sets the list master flag, so the next New refresh reads
                        // from master. With status "1", msgAdminInfo "0" forces isZan "0" and
                        // anything else forces "1", and the count changes only when the state
                        // differs. Otherwise the earlier toggle is reversed and message 2 shows a
                        // toast.
                        String result = fanApi.zanLive(info.getId()+"", uid);
                        handleSyn.sendEmptyMessage(1);
                        Info req =  juneParse.parseLiveListZan(result);
                        if("1".equals(req.getStatus())){
                        	if("0".equals(req.getMsgAdminInfo())){
                        		 String isZan = info.getIsZan();
                     			if(!"0".equals(isZan)){
                                     info.setIsZan("0");
                                     try {
                                         info.setZan((Integer.valueOf(info.getZan())-1)+"");
                                     } catch (Exception e) {
                                     }
                     			}
	                        }else{
	                        	 String isZan = info.getIsZan();
	                 			if(!"1".equals(isZan)){
	                                 info.setIsZan("1");
	                                 try {
	                                     info.setZan((Integer.valueOf(info.getZan())+1)+"");
	                                 } catch (Exception e) {
	                                 }
	                            		
	                 			}
	                        }
                        	mHandler.sendEmptyMessage(201);
                        }else{
                            String isZan = info.getIsZan();
                            String zan = info.getZan();
                            if ("0".equals(isZan)) {
                                info.setIsZan("1");
                                try {
                                    info.setZan((Integer.valueOf(zan) + 1) + "");
                                } catch (Exception e) {
                                }
                            } else {
                                info.setIsZan("0");
                                try {
                                    info.setZan((Integer.valueOf(zan) - 1) + "");
                                } catch (Exception e) {
                                }
                            }
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickCollect(int position, View v  ,List<Info>list) {
        // Same optimistic pattern for favourites. isFav flips immediately, then the server's zan
        // field decides it ("1" sets it to "1", anything else to "0"). On failure the flip is
        // reversed with message 3. Favourites carry no counter.
        final Info info = list.get(position);
        if(checkNetwork(context)){
            String isFav = info.getIsFav();
            liveIdInDetail = info.getId()+"";
            handleSynDetail.sendEmptyMessage(1);
            if("0".equals(isFav)){
                info.setIsFav("1");
            }else{
                info.setIsFav("0");
            }
            notifyDataChanged();
            new Thread(new Runnable() {  
                @Override
                public void run() {
                    String result = fanApi.collectLive(info.getId()+"", uid,"live");
                    handleSyn.sendEmptyMessage(1);
                    Info req = juneParse.parseSimpleZan(result);
                    if("1".equals(req.getStatus())){
                        if("1".equals(req.getZan())){
                            String isFav = info.getIsFav();
                            if(!"1".equals(isFav)){
                                info.setIsFav("1");
                            }
                        }else{
                            String isFav = info.getIsFav();
                            if("1".equals(isFav)){
                                info.setIsFav("0");
                            }
                        }
		                    	mHandler.sendEmptyMessage(201);
                    }else{
                        String isFav = info.getIsFav();
                        if("0".equals(isFav)){
                            info.setIsFav("1");
                        }else{
                            info.setIsFav("0");
                        }
                        mHandler.sendEmptyMessage(3);
                    }
                }
            }).start();
        }else{
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    // Adapter hook that sets the list master flag, as after a like.
    @Override
    public void needMasterTrue() {
    	handleSyn.sendEmptyMessage(1);
    }

    // Toggles booleanAll on the row, then redraws through notifyDataChanged.
    @Override
    public void clickText(int position, List<Info> list) {
       Info info = list.get(position);
       info.setBooleanAll(!info.isBooleanAll());
       notifyDataChanged();
    }

    

    // Thin subclass of ViewPageAdapter over a list of page views.
    class MViewPagerAdapter extends ViewPageAdapter{

        public MViewPagerAdapter(ArrayList<View> listViews) {
            super(listViews);
        }
        
    }
    
    
    
    
    // Grid for hot regions (type 1) and hot tags (type 2) in the header. As an inner class it uses
    // the fragment's getResources, getString and startActivity.
    class MGridAdapter extends BaseAdapter{
        Context context;
        List<Info> list;
        int type = 0;
        Holder holder;
        Share share;
        
        public MGridAdapter(Context context,List<Info> list,int type,Share share) {
            super();
            this.context = context;
            this.list = list;
            this.type = type;
            this.share = share;
        }


        @Override
        public int getCount() {
            
            // Caps the cell count: type 1 shows at most 6 cells and type 2 at most 4, so 9 regions
            // show 6. Other types show every item.
            if(type==1&&list.size()>6){
                return 6;
            }else if(type==2&&list.size()>4){
                return 4;
            }else{
                return list.size();
            }
        }


        @Override
        public Object getItem(int position) {
            return list.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused only when they carry a Holder tag; otherwise a new cell is inflated
            // and tagged.
            if (convertView!=null&&convertView.getTag()!=null) {
                holder = (Holder) convertView.getTag();
            }else{
                holder = new Holder();
                convertView  = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item2, parent,false);
                holder.btn = (TextView) convertView.findViewById(R.id.mview_text);
                holder.right = (TextView) convertView.findViewById(R.id.mview_rightline);
                holder.bottom = (TextView) convertView.findViewById(R.id.mview_bottomline);
                holder.btn.setVisibility(View.VISIBLE);
                holder.right.setVisibility(View.VISIBLE);
                holder.bottom.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            }
            final Info info = list.get(position);
            if(type==2){
                holder.btn.setText("#"+info.getLive_ht_name());
            }else if(type==1){
                holder.btn.setText(info.getLive_hr_name());
                holder.btn.setGravity(Gravity.CENTER);
            }
            holder.btn.setTextColor(getResources().getColor(R.color.futi_username_gray));
            // The click target depends on type. The tag screen is opened for a result with request
            // code 10011.
            convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 1:
                        	share.setCustomIncidentParams(getString(R.string.live_ponit_main_pl_item),info.getLive_hr_name(),context,getString(R.string.live_ponit_main_pl_item_id));
                            Intent intentPlace = new Intent(context,LiveListActivity.class);
                            intentPlace.putExtra("info", info);
                            startActivity(intentPlace);
                            break;
                        case 2:
                        	share.setCustomIncidentParams(getString(R.string.live_ponit_main_tag_item),info.getLive_ht_name(),context,getString(R.string.live_ponit_main_tag_item_id));
                            Intent intentTag = new Intent(context,PlLiveTagActivity.class);
                            intentTag.putExtra("info", info);
                            startActivityForResult(intentTag, 10011);
                            break;
                    }
                }
            });
            return convertView;
        }
        
        class Holder{
            TextView btn;
            TextView bottom;
            TextView right;
        }
        
    }

    
   
    
    
    //**缓存
    private void textCache(final String resulte,final String key,final File file, final String sort){
        new Thread(){
            
            @Override
            public void run() {
                String str = resulte;
                str  = mEncryptCache.desCbcEncrypt("20141230", str);
                ArticleHtmlUtil.deleteRecursive(file);
                mDetailCache.saveFile(str,fid,"live",sort);
                sp.edit().putLong(key, System.currentTimeMillis()/1000).commit();
            }
        }.start();
    }

    
    // Handles the four popup menu entries. It closes the popup, then acts only if checkUid passes.
    // The publish screen is started from the hosting activity with request 10011.
    View.OnClickListener listenerTitle = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(popWindow!=null){
                popWindow.dismiss();
            }
            if(checkUid()){
                switch (v.getId()) {
                    case R.id.relativeLayout_nf_add:
                        Intent intentQaa = new Intent(context,QaaNewQuestionActivity.class);
                        startActivity(intentQaa);
                        break;
                    case R.id.relativeLayout_nf_issue:
                        Intent intentIssue = new Intent(context,IssueActivity.class);
                        startActivity(intentIssue);
                        break;
                    case R.id.relativeLayout_nf_partner:
                    	PartnerCheck pCheck = new PartnerCheck(context,uid);
                        pCheck.setUid(uid);
                        pCheck.addPartner();
                        break;
                    case R.id.relativeLayout_nf_live:
                    	Intent intentAdd = new Intent(context,PlLivePublishActivity.class);
                    	intentAdd.putExtra("request", 10011);
                    	((Activity)context).startActivityForResult(intentAdd, 10011);
                        break;
                }
            }
            
        }
    };
    
    // Inflates the popup layout once and wires its entries; getPop wraps this layout later.
    @SuppressLint("InflateParams") 
    private void initPop(){
        LayoutInflater mLayoutInflater;
        
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = mLayoutInflater.inflate(R.layout.dialog_add_layout, null);
        TextView tv_newFragment_dismiss = (TextView) layout
                .findViewById(R.id.tv_newFragment_dismiss);
        RelativeLayout relativeLayout_issue = (RelativeLayout) layout
                .findViewById(R.id.relativeLayout_nf_issue);
        RelativeLayout relativeLayout_add = (RelativeLayout) layout
                .findViewById(R.id.relativeLayout_nf_add);
        RelativeLayout relativeLayout_nf_partner = (RelativeLayout) layout
                .findViewById(R.id.relativeLayout_nf_partner);
        
	   	RelativeLayout relativeLayout_nf_live = (RelativeLayout) layout
	                .findViewById(R.id.relativeLayout_nf_live);
	   	
        tv_newFragment_dismiss.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
        relativeLayout_issue.setOnClickListener(listenerTitle);
        relativeLayout_add.setOnClickListener(listenerTitle);
        relativeLayout_nf_partner.setOnClickListener(listenerTitle);
        relativeLayout_nf_live.setOnClickListener(listenerTitle);
    }

    private PopupWindow getPop() {
       
        // Full-screen popup over layout. Outside touches do not close it; the dismiss entry, a
        // menu entry, the add button or the segment and search buttons do. ColorDrawable(0) gives
        // a transparent background, and the popup is shown right away below rl_head.
        PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setAnimationStyle(R.style.popupWindowAnimation);
        pop.showAsDropDown(rl_head);
        return pop;
    }
    
    Share share;

    // Opens the region or tag screen for an item in one of the two header grids.
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        switch(parent.getId()){
            case R.id.new_pl_hotplace_grid:
                    Info infopl = (Info) parent.getItemAtPosition(position);
                    Intent intentPlace = new Intent(context,LiveListActivity.class);
                    intentPlace.putExtra("info",infopl);
                    startActivity(intentPlace);
                break;
            case R.id.new_pl_hotconver_grid:
                Info info = (Info) parent.getItemAtPosition(position);
                Intent intentTag = new Intent(context,PlLiveTagActivity.class);
                intentTag.putExtra("info",info);
                startActivity(intentTag);
                break;
            default:
                break;
        }
        
    }
    
    // A resultCode of 10011 with a "live" extra queues a new post through addLiveList. Request
    // 2015 returns an edited row, and its position_ replaces the entry in the sort currently
    // shown. A null list or an out-of-range position is ignored through the catch, then all
    // adapters redraw.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.i("result2", "  *onActivityResult*  live fragemtn="  );
		if(data!=null&&resultCode==10011){
			Info info = (Info) data.getSerializableExtra("live");
			addLiveList(info);
		}
		if(data!=null&&requestCode==2015){
			Log.i("result2", " 2015 *onActivityResult*  live fragemtn="  );
		     Info backInfo = (Info) data.getSerializableExtra("info");
		     if(backInfo!=null){
			     int p = backInfo.getPosition_();
			     if(type_Scroll!=null){
				     switch (type_Scroll.getType()) {
		                 case 0:
		                	 try {
		                		 listNew.set(p, backInfo);
		                	 } catch (Exception e) {
							}
		                     break;
		                 case 1:
		                	 try {
		                		 listWeek.set(p, backInfo);
		                	 } catch (Exception e) {
							}
		                     break;
		                 case 2:
		                	 try {
		                		 listLately.set(p, backInfo);
		                	 } catch (Exception e) {
							}
		                     break;
		                 default:
		                     break;
		             	}
			     }
			     notifyDataChanged();
		     }
		}
	}
    
    // Ignores null. Otherwise it saves info as a draft for the current user, reads the drafts back
    // and appends the first one returned, marked code 1; if none come back it appends info.
    // Message 500 then shows the draft and starts its upload.
    public void addLiveList(Info info){
    	if(info!=null){
    		if(listAddLive==null){
    			listAddLive = new ArrayList<Info>();
    		}
	    	info.setUid(uid);
			FanDBOperator.insertLiveDraft(db,info,"tb_live");
			if(uid!=null||!"".equals(uid)){
		        List<Info> list = FanDBOperator.getLiveDrafts(db,"tb_live",uid);
		        if(list.size()>0){
		        	Info infoS = list.get(0);
		        	infoS.setCode(1);
		        	listAddLive.add(infoS);
		        }else{
		        	listAddLive.add(info);
		        }
		    	mHandler.sendEmptyMessage(500);
			}
    	}
    }
	
	// Scrolls to the top so the draft header is visible, creates the draft adapter if needed and
	// starts sending the last entry. Errors from the scroll or from an empty list are swallowed.
	private void addLive(){
		 try {
			new_pl_list.setSelection(0);
		} catch (Exception e) {
		}
		 if(adapterAddLive==null){
	        adapterAddLive = new MAddLiveAdapter(context,listAddLive, this);
	        listViewAddLive.setAdapter(adapterAddLive);
		 }
        adapterAddLive.notifyDataSetChanged();
        try {
        	adapterAddLive.sendPic(listAddLive.get(listAddLive.size()-1));
		} catch (Exception e) {
			
		} 
	}
	
	// A finished upload leaves the draft list, and if it was saved (id not 0) also the table. The
	// finish time goes under key, and New reloads from page one.
	@Override
	public void onSuccess(final Info info) {
		listAddLive.remove(info);
		adapterAddLive.notifyDataSetChanged();
		if(info.getId()!=0){
			FanDBOperator.deleteLiveDraft(db, info.getId()+"");
		}
		Log.i("Hello", uid+"1=KEY_TIMER = "+KEY_TIMER);
		sp.edit().putLong(key, System.currentTimeMillis()/1000).commit();
		 pageNew = 1;
    	 getNewData();
	}

	// The confirmation dialog is built once and reused. Its listener is replaced on each call, so
	// the left (confirm) button removes the draft passed here; the right button only closes the
	// dialog.
	@Override
	public void onDelete(final Info info) {
		if(twoDialog==null){
    		twoDialog = new TwoButtonDialog(context);
    		twoDialog.setHintText("是否取消发布?");
    		twoDialog.setLeftTextPlain("确定");
    		twoDialog.setRightTextPlain("取消");
    	}
        twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
            @Override
            public void rightBtnClick(View v) {
                if (twoDialog != null) {
                    twoDialog.dismiss();
                }
               
            }
            @Override
            public void leftBtnClick(View v) {
            	listAddLive.remove(info);
            	adapterAddLive.notifyDataSetChanged();
                if(info.getId()!=0)
                	FanDBOperator.deleteLiveDraft(db, info.getId()+"");
                if (twoDialog != null) {
                    twoDialog.dismiss();
                }
             }
        });
        twoDialog.show();
	}
	
	
	

	// Drafts still only in memory (id 0) are saved to tb_live with code 0, so they are no longer
	// marked as the entry being sent. An error from unregistering the receiver is ignored.
	@Override
	public void onDestroy() {
		super.onDestroy();
		 stopAnimat();
		 if(twoDialog!=null)
			 twoDialog.dismiss();
		if(listAddLive!=null){
			for (int i = 0; i < listAddLive.size(); i++) {
				Info info = listAddLive.get(i);
				if(info.getId()==0){
					info.setUid(uid);
					info.setCode(0);
					FanDBOperator.insertLiveDraft(db, info, "tb_live");
				}
			}
	        try {
	        	 context.unregisterReceiver(mReceiver);
			} catch (Exception e) {    
			}
		}
	}
	
	// The host supplies the callback used by the segment switch and the area button; until it is
	// set, those clicks do nothing more.
	public void doPlLiveListFragmentBack(FragmentCallback callback) {
        this.callback = callback;
    }

	 // Hiding resets the segment view to its second item. Showing re-reads the user: when the id
	 // differs from before, drafts are reloaded from tb_live, and with no user they are cleared.
	 // listAddLive is cleared and refilled in place, so an existing adapter stays bound to it.
	 @Override
	    public void onHiddenChanged(boolean hidden) {
	        
	        super.onHiddenChanged(hidden);
	        if(hidden){
	            segmentView_homepageNew.setTextView2();
	        }
	        if(!hidden){
	        	String uidBefor = uid;
	        	getUid();
	        	if(uid!=null||"".equals(uid))
	        		key = KEY_TIMER+uid;
	        	
	        	if(listAddLive==null){
	        		listAddLive = new ArrayList<Info>();
	        	}
	        	if(uid!=null&&!"".equals(uid)){
	        		if(uid!=null&&!uid.equals(uidBefor)){
			        	List<Info> list = FanDBOperator.getLiveDrafts(db,"tb_live",uid);
			        	listAddLive.clear();
			        	listAddLive.addAll(list);
	        		}else if(uid!=null){
	        			if(uid.equals(uidBefor)){
	        				
	        			}
	        		}
	        	}else{
	        		listAddLive.clear();
	        	}
	        	
		       	 if(adapterAddLive==null){
		       		adapterAddLive = new MAddLiveAdapter(context,listAddLive, this);
			        listViewAddLive.setAdapter(adapterAddLive);
		       	 }else{
		       		 adapterAddLive.notifyDataSetChanged();
		       	 }
				
	        }
	        
	    }
	 
	 @Override
	    public void onSwipeEnableChanged(boolean bb) {
	        if (sailaView != null) {
	        	sailaView.setEnabled(bb);
	        }
	    }


	// Acts only when the stored area id is non-empty and differs from fid. It resets pages, lists,
	// adapters and flags for all sorts and sets the fresh flags, so Week and Lately use the
	// network when next chosen. It then reloads New with the refresh spinner showing.
	public void changeArea() {
		String area = sp.getString(PrefKeys.FID, "");
		if(!"".equals(area)&&!fid.equals(area)){
			fid = area;
			pageNew = 1;
			pageLately = 1;
			pageWeek = 1;
			tv_area_.setText(sp.getString("city_name",""));
			type_Scroll.setType(0);
			type_Top.setType(0);
	        listNew = new ArrayList<Info>();
	        listLately = new ArrayList<Info>();
	        listWeek = new ArrayList<Info>();
	        firstTime = true;
	        adapterLatelyList = null;
	        adapterWeekList = null;
	        adapterNewList = null;
	        fresh_lately=true;
   		 	fresh_week=true;
	        sailaView.setRefreshing(true);
	        getNewData();
	        newBool = true;
            weekBool = true;
            latelyBool = true;
		}
	}
	
    // Starts three frame animations on the loading overlay when the view is created. Tapping the
    // overlay, or any mHandler message, stops them.
    private void showAnimat(){
    	coord_animat = (RelativeLayout) v.findViewById(R.id.coord_animat);
    	ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
    	ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
    	ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
    	frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
    	frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
    	frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
    	img1.setImageDrawable(frameAnim);
    	img2.setImageDrawable(frameAnim1);
    	img3.setImageDrawable(frameAnim2);
  		frameAnim.start();
      	frameAnim1.start();
       	frameAnim2.start();
       	coord_animat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				stopAnimat();
			}
		});
    }
    
    // Acts only while the overlay is visible, so repeated calls do nothing.
    private void stopAnimat(){
    	if(coord_animat!=null){
	    	if(coord_animat.getVisibility()==View.VISIBLE){
	    		frameAnim.stop();
	    		 frameAnim1.stop();
	    	     frameAnim2.stop();
	    		coord_animat.setVisibility(View.GONE);
		    }
    	}
    }
    // Handles upload-progress broadcasts. startsend appends the broadcast Info as a new draft and
    // scrolls up. failed resets the first code-1 entry to 0, end passes the first code-1 entry to
    // onSuccess, and onsend copies the broadcast Info's status onto that entry.
    AddLiveBroadCast mReceiver;
	@SuppressLint("Instantiatable")
	public class AddLiveBroadCast extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				if("com.seldavio.cn.startsend".equals(intent.getAction())){
					if(listAddLive==null)
						listAddLive = new ArrayList<Info>();
					listAddLive.add((Info) intent.getSerializableExtra("info"));
					try {
						new_pl_list.setSelection(0);
					} catch (Exception e) {
					}
					if(adapterAddLive==null){
				        adapterAddLive = new MAddLiveAdapter(context,listAddLive, PlliveTTayIm.this);
				        listViewAddLive.setAdapter(adapterAddLive);
					 }
					adapterAddLive.notifyDataSetChanged();
				}
				if("com.seldavio.cn.failed".equals(intent.getAction())){
					for (int i = 0; i < listAddLive.size(); i++) {
						if(listAddLive.get(i).getCode()==1){
							listAddLive.get(i).setCode(0);
							adapterAddLive.notifyDataSetChanged();
							break;
						}
					}
				}
				if("com.seldavio.cn.end".equals(intent.getAction())){
					for (int i = 0; i < listAddLive.size(); i++) {
						if(listAddLive.get(i).getCode()==1){
							onSuccess(listAddLive.get(i));
							break;
						}
					}
				}
				if("com.seldavio.cn.onsend".equals(intent.getAction())){
					for (int i = 0; i < listAddLive.size(); i++) {
						if(listAddLive.get(i).getCode()==1){
							listAddLive.get(i).setStatus(((Info)intent.getSerializableExtra("info")).getStatus());
							break;
						}
					}
					adapterAddLive.notifyDataSetChanged();
				}
			}
		}
		
	}
	
	// RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU), so older versions use the
	// two-argument call.
	private void registerBroadcastReceiver(){
		mReceiver = new AddLiveBroadCast();
		IntentFilter filterStart = new IntentFilter();
		filterStart.addAction(BROADCAST_STARTSEND);
		filterStart.addAction(BROADCAST_FAILED);
		filterStart.addAction(BROADCAST_END);
		filterStart.addAction(BROADCAST_ONSEND);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mReceiver, filterStart, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(mReceiver, filterStart);
		}
	}
	
	// Message 1 sets the master flag for "livelist" plus fid after a like, a favourite or an
	// adapter request. Message 0 clears it after a New page arrives.
	Handler handleSyn = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				mFanSynchronizationWriteCache.setMasterWithOne("livelist"+fid,1);
			}else if(msg.what==0){
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist"+fid);
			}
		};
	};
	
	// Message 1 sets a master flag for the single post whose id is in liveIdInDetail.
	Handler handleSynDetail = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				//添加syn
				
				mFanSynchronizationWriteCache.setMasterWithOne("live"+liveIdInDetail,1);
			}
		};
	};
	
	// Created on the first retry by getDialogQQAndSina and shown again on later retries.
	private LoadingDialog mFlowerDialog = null;
	
	
}
