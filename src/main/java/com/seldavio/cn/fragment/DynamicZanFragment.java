/*
 * Shows a paged list of feed entries for one uid. The entries come either from an encoded file
 * cache or from the network, and a RecyclerView adapter draws them. onCreate reads the mode and
 * uid and sets up the helpers and picture sizes. onCreateView then wires the pull-to-refresh and
 * scroll listeners and calls judgeCache, which picks the cache or the network. Worker threads
 * parse the responses and post status codes to handler. handler, on its own looper, switches
 * between three panes (load-failed, login prompt and the refreshable list) and installs adapters.
 * The fields list, info, page and isLoadmore are shared between those threads and the main thread,
 * and paging works by adding and later removing a "recycleview_loadmore" footer entry.
 */
package com.seldavio.cn.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.zenvabex.cn.mvpv.FanRecyclerViewAdapter;
import com.zenvabex.cn.mvpv.FanRecyclerViewScrollListener;
import com.seldavio.cn.activity.DynamicRecommendFriendsActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.DialogCallback;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.persionpage.BaseFragment;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.LiveFailedLogUtil;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.v7.DefaultItemAnimator;
import com.seldavio.cn.v7.LinearLayoutManager;
import com.seldavio.cn.v7.RecyclerView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A feed fragment that runs in one of two modes: mode 1 follows the logged-in user and requests
 * type "all", and every other mode shows a fixed uid with type "self".
 */
public class DynamicZanFragment extends BaseFragment {

	/**
	 * Mode switch. 1 maps typeDDF to "all" and makes uid_dd follow the logged-in uid, and any
	 * other value maps to "self". The no-argument constructor leaves the default 2.
	 */
	private int	codeHomeOrPersion = 2;
	/**
	 * The mode and uid are also stored as arguments, so a fragment rebuilt through the
	 * no-argument constructor restores them in onCreate.
	 */
	public static DynamicZanFragment newInstance(int code, String uid) {
		// The two-argument constructor already sets the fields, so the arguments only matter when
		// the system recreates the fragment.
		DynamicZanFragment linearLayoutTypeFragment = new DynamicZanFragment( code, uid);
		Bundle args = new Bundle();
		args.putInt("code", code);
		args.putString("uid", uid);
		linearLayoutTypeFragment.setArguments(args);
		return linearLayoutTypeFragment;
	}

	public static final String TAG = "tag.ConfigurationFragment";
	/**
	 * Receives setDialog(context, 1) when a load starts (judgeCache in mode 1, and the retry
	 * button). handler sends setDialog(context, 2) at the start of every message it handles.
	 */
	private DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic = null;
	public void setDialogCallbackDynamicListener(DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic){
		this.mDialogCallbackDynamic = mDialogCallbackDynamic;
	}
	private LinearLayout linearLayout_ddf;
	private TextView tv_ddf_des;
	private TextView tv_ddf_login;
	private TextView tv_ddf_add;
	private RelativeLayout relativeLayout_ddf_toConcern;
	
	private FragmentCallback callback = null;
	private RecyclerView recyclerView_ddf = null;
	private FanRecyclerViewAdapter adapter = null;

	 private FanApi fanApi = null;

	private JuneParse mJuneParse = null;

	private JuneUtil mJuneUtil = null;

	/**
	 * Also part of the cache file key in judgeCache and in the saves, so the "all" and "self"
	 * feeds keep separate cache files.
	 */
	private String typeDDF = "self"; // "all" 或 "self"
	private Info info = null;
	private List<Info> list = null;
	private List<Info> listTemporary = null;

	/**
	 * Guards against overlapping load-more requests. Both load-more paths set it to true, and it
	 * goes back to false only in handler case 2 or in removeRecycleLoadmore, about one second
	 * after the result arrives.
	 */
	private boolean isLoadmore = false;

	/**
	 * Assigned only in judgeCache. handler cases 11 and 25 call fileDynamic.exists(), so they
	 * depend on judgeCache having run first.
	 */
	private File fileDynamic = null;
	private File fileTime = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private String timeold = "";
	private String timenow = "";
	private int doRefreshOrNot = 0; // 0 使用缓存, 其他值从网络获取
	private SimpleDateFormat df = null;

	/**
	 * 1-based page number. getDataFromNet resets it to 1, each load-more adds 1 before its
	 * request, and handler case 20 subtracts 1 again when a load-more fails.
	 */
	private int page = 1;

	/**
	 * The uid whose feed is requested. In mode 1 it is overwritten with the logged-in uid before
	 * loads.
	 */
	private String uid_dd = "";
	private Intent intentActivity = new Intent();

	/**
	 * Time in milliseconds of the last successful network refresh, copied from preferences by
	 * shouldRefresh. 0 means none has been recorded.
	 */
	private long timeRefreshSuccessful = 0;
	
	private FanEmojiUtil mFanEmojiUtil = null;
	
	
	private String strJournal = "";
	private LiveFailedLogUtil mLiveFailedLogUtil = null;
	
	
	// 第7个对象
	protected AnimPop animPop;
	private RelativeLayout relativeLayout_ddf_title;
	private RelativeLayout relativeLayout_ddf_des;
	// 第7个对象
	
	private Saila swipeRefreshLayout_saila;

	private Context context;
	private SQLiteDatabase db;

	private SharedPreferences sp;

	private final String CODE_ZAN = "1";
	
	
	
	private ArticleUtil mArticleUtil = null;
	
	/**
	 * Screen width taken from preferences, falling back to 1 when missing. All the picture sizes
	 * below are derived from it in onCreate.
	 */
	private float phoneWidOrigin = 0;
	private float phoneDensity = 0;
	private float marginLeft = 0;
	private float marginRight = 0;
	private float marginImg = 0;
	private int widLivePic = 0;
	private int heiLivePic = 0;
	private int widArticlePic = 0;
	private int heiArticlePic = 0;
	
	private HomepageUtil mHomepageUtil = null;
	/**
	 * Passed to HomepageUtil.setCustomIncidentTimes when a custom "zan" click is reported.
	 */
	private HashMap<String, String> maphome = new HashMap<String, String>();//行为分析 
	
	private int widBanner;
	private int heiBanner;
	
	
	
	// 构造方法 - begin
	public DynamicZanFragment() {
	}
	
	/**
	 * Sets the mode and uid directly and derives typeDDF with the same rule that onCreate applies
	 * to the arguments.
	 */
	public DynamicZanFragment(int code, String uid) {
		codeHomeOrPersion = code;
		this.uid_dd = uid;
		if( codeHomeOrPersion == 1 ){
			typeDDF = "all";
		}else{
			typeDDF = "self";
		}
		
	}
	// 构造方法 - end

	// 接口
	@Override
	public CharSequence getTitle(Resources r) {
		return null;
	}

	@Override
	public String getSelfTag() {
		return null;
	}

	/**
	 * Always reports that the fragment cannot scroll vertically, whatever the direction.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		return false;
	}


	// 方法 - begin
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if( args != null ){
			// Argument values replace the constructor values, and each falls back to the current
			// field when its key is absent.
			codeHomeOrPersion = args.getInt("code", codeHomeOrPersion);
			uid_dd = args.getString("uid", uid_dd);
			typeDDF = codeHomeOrPersion == 1 ? "all" : "self";
		}
		context = getActivity();
		// db and sp are kept as fields because getUid, setLoginStatus and judgeLoginningStatus
		// reuse them later.
		db = FanDBOperator.initializeDB(context);
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);

		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mJuneUtil = new JuneUtil(context);
		mDetailCache = new DetailCache(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		// getDataFromNet encodes and getDataFromCache decodes with the same key string, so the
		// three places must change together or cached files become unreadable.
		mEncryptCache = new EncryptCache("CACHE_KEY_PLACEHOLDER");
		mHomepageUtil = new HomepageUtil(context);
		mLiveFailedLogUtil = new LiveFailedLogUtil(context);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		
		
		// Runs before any uid check. The same call is repeated before each later check of uid, so
		// each check reads a freshly loaded login state.
		getUid(db, sp);
		
		
		mArticleUtil = new ArticleUtil(context);
		mArticleUtil.setArtcleDetailUtilListener(mArticleDetailUtil);
		
		
		phoneWidOrigin = sp.getInt("phone_wid_origin", 1);
		phoneDensity = sp.getFloat("phone_density", 1);
		marginLeft = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
		marginRight = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
		marginImg = context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
		
		// Three square live pictures share one row after the side margins and two gaps. For
		// example, width 720, margins 20 and 20 and gap 10 give (720 - 20 - 20 - 20) / 3 = 220.
		widLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - marginImg * 2) / 3);
		heiLivePic = widLivePic;
		widArticlePic = (int)( phoneWidOrigin - marginLeft - marginRight );
		// Article pictures use the full inner width at a 580:290 ratio, so an inner width of 680
		// gives a height of 340.
		heiArticlePic = (int) (( phoneWidOrigin - marginLeft - marginRight ) * 290 / 580);
		
		widBanner = (int) phoneWidOrigin;
		// Banners span the whole width at 640:200, so a width of 720 gives a height of 225.
		heiBanner = (int) (phoneWidOrigin * 200 / 640 );

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 无网
		View v = inflater.inflate(R.layout.dynamic_dynamicfragment, null);
		// Has to run before judgeCache below, because the no-network branch of getDataFromNet uses
		// swipeRefreshLayout_saila right away.
		initSwipeRefresh(v);
		
		relativeLayout_plList_loadFailed = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) v
				.findViewById(R.id.tv_plList_loadAgain);
		// The retry button in the load-failed pane goes through listener to a fresh network load.
		tv_plList_loadAgain.setOnClickListener(listener);
		// 无网
		if( codeHomeOrPersion == 1 ){
			// In mode 1 the feed always belongs to the logged-in user, so uid_dd is replaced
			// before the first load.
			uid_dd = uid;
		}
		init(v);
		
		// The title bar is hidden in both modes.
		if( codeHomeOrPersion == 1 ){
			// 首页
			relativeLayout_ddf_title.setVisibility(View.GONE);
		} else {
			relativeLayout_ddf_title.setVisibility(View.GONE);
		}
		// With no uid nothing is loaded here. onStart calls setLoginStatus, which shows the login
		// prompt only when that pane is already visible or, in mode 1, when the logged-in uid is
		// empty.
		if( !"".equals(uid_dd) && uid_dd != null ){
			judgeCache();
		}
		
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		if( mJuneUtil == null ){
			mJuneUtil = new JuneUtil( context );
		}
		
		// Runs on every start, so logging in or switching accounts while the fragment was hidden
		// leads to a reload here. It uses views from onCreateView.
		setLoginStatus( sp, db);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 点击事件
	private void init(View v) {
		// Unspecified measure specs let both layouts be measured at their natural size before the
		// first layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		
		linearLayout_ddf = (LinearLayout)v.findViewById(R.id.linearLayout_ddf);
		relativeLayout_ddf_title = (RelativeLayout)v.findViewById(R.id.relativeLayout_ddf_title);
		linearLayout_ddf.measure(w, h);
		relativeLayout_ddf_title.measure(w, h);
		
		relativeLayout_ddf_des = (RelativeLayout)v.findViewById(R.id.relativeLayout_ddf_des);
		relativeLayout_ddf_toConcern = (RelativeLayout)v.findViewById(R.id.relativeLayout_ddf_toConcern);
		tv_ddf_des = (TextView)v.findViewById(R.id.tv_ddf_des);
		tv_ddf_login = (TextView)v.findViewById(R.id.tv_ddf_login);
		tv_ddf_add = (TextView)v.findViewById(R.id.tv_ddf_add);
		recyclerView_ddf = (RecyclerView) v.findViewById(R.id.recyclerView_ddf);
		LinearLayoutManager llm = new LinearLayoutManager(context);
		recyclerView_ddf.setLayoutManager(llm);
		recyclerView_ddf.setItemAnimator(new DefaultItemAnimator());
		FanRecyclerViewScrollListener rListener = new FanRecyclerViewScrollListener(llm);
		recyclerView_ddf.addOnScrollListener(rListener);
		rListener.setRecyclerViewLoadmore(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {

			@Override
			public void scrollItem(int itemPosition) {
				
			}

			@Override
			public void loadMore() {
				// Scroll-triggered paging needs a network connection and a list of more than 10
				// entries. A first page of 10 or fewer entries never pages from scrolling.
				if( checkNetwork(context) ){
					Log.i("result2", " ** kk issue=" + list + " isLoadmore=" + isLoadmore);
					if( list != null && list.size() > 10 && !isLoadmore){
						Info infoLast = null;
						try{
							infoLast = list.get(list.size() - 1);
							if( infoLast != null ){
								// If the last entry is already the footer, no second footer is
								// added, but the request below still goes ahead.
								if("recycleview_loadmore".equals( infoLast.getType_())){
									
								}else{
									Info infoLast1 = new Info();
									infoLast1.setType_("recycleview_loadmore");
									list.add(infoLast1);
									adapter.notifyItemInserted( list.size() - 1);
								}
							}else{
								// A null last entry stops here, before page or isLoadmore change.
								return;
							}
						}catch(Exception e){
							Log.i("result2", " ** kk issue Exception=" );
							return;
						}
						
						// page advances before the request. If the request fails or returns
						// nothing, handler case 20 undoes this step.
						page = page + 1;
						isLoadmore = true;
						if( callback != null ){
							callback.setFragment(73031, null);
						}
						loadmoreData();
					}
				}
			}

			@Override
			public void isTop(boolean isTop) {
				// Tracks whether the list is at the top. scrollToTop_ reads it.
				isTop_ = isTop;
			}

			@Override
			public void isBottom(boolean isBottom) {
			}

		});
		
		
		tv_ddf_add.setOnClickListener(listener);
		tv_ddf_login.setOnClickListener(listener);
		relativeLayout_ddf_toConcern.setOnClickListener(listener);

	}
	
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> av, View v, int p, long arg3) {
			Info info = (Info) av.getItemAtPosition(p);
			if( info != null ){
				if( "newfollow".equals(info.getType_()) ){
					SharedPreferences.Editor ee = sp.edit();
					if( !"".equals(uid) && uid != null ){
						if( uid.equals(info.getUid()) ){
							ee.putBoolean(Config.IS_ME, true);
						}else{
							ee.putBoolean(Config.IS_ME, false);
							ee.putString(Config.FRIEND_UID, info.getUid());
						}
					}else{
						ee.putBoolean(Config.IS_ME, false);
						ee.putString(Config.FRIEND_UID, info.getUid());
					}
					ee.commit();
				}
				mJuneUtil.toWhichActivityByType(info.getType_(), info, "content", intentActivity, context);
			}
		}
		
	};
	
	View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// Both the add text and the follow row check the login state first, and then either
			// open the recommend-friends screen or ask the host to log in.
			case R.id.tv_ddf_add:
			case R.id.relativeLayout_ddf_toConcern:
				judgeLoginningStatus();
				break;
			case R.id.tv_ddf_login:
				if( callback != null ){
					// Code 1901 is the same request that judgeLoginningStatus sends when no uid is
					// present.
					callback.setFragment(1901, null);
				}
				break;
			// Shows dialog 1 and reloads from the network. The handler message that ends the load
			// closes the dialog with 2.
			case R.id.tv_plList_loadAgain:
				if( mDialogCallbackDynamic != null ){
					mDialogCallbackDynamic.setDialog( context, 1);
				}
				getDataFromNet();
				break;
			}
		}
		
	};
	
	/**
	 * 在第一次支配时, 根据uid来移动到可选布局
	 */
	public void judgeIsLoginningOrNOt(){
		// Acts only when no user is logged in. It shows the login prompt and hides both the list
		// and the load-failed pane.
		if( "".equals( uid ) || uid == null ){
			relativeLayout_ddf_des.setVisibility(View.VISIBLE);
			relativeLayout_ddf_toConcern.setVisibility(View.GONE);

			swipeRefreshLayout_saila.setVisibility(View.GONE);
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);

			tv_ddf_des.setVisibility(View.VISIBLE);
			tv_ddf_login.setVisibility(View.VISIBLE);
			tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
		}
	}
	
	public void setLoginStatus(SharedPreferences sp, SQLiteDatabase db){
		getUid(db, sp);
		// The branch depends on whether the login prompt is showing. If it is and a uid now
		// exists, a load starts and the handler later hides the prompt. Otherwise, in mode 1, a
		// reload happens only when the uid has changed.
		if( relativeLayout_ddf_des.getVisibility() == View.VISIBLE ){
			if( !"".equals( uid ) && uid != null ){
				if( codeHomeOrPersion == 1 ){
					uid_dd = uid;
				}
				// The spinner is shown before the load so the user sees progress. The handler case
				// that ends the load turns it off.
				swipeRefreshLayout_saila.setRefreshing(true);
				judgeCache();
				
			}else{
				relativeLayout_ddf_des.setVisibility(View.VISIBLE);
				relativeLayout_ddf_toConcern.setVisibility(View.GONE);

				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);

				tv_ddf_des.setVisibility(View.VISIBLE);
				tv_ddf_login.setVisibility(View.VISIBLE);
				tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
			}
		}else{
			if( !"".equals( uid ) && uid != null ){//uid为有数据
				if( codeHomeOrPersion == 1 ){
					// For example, with uid_dd "a" and a new login "b", uid_dd becomes "b" and the
					// feed reloads. The same uid does nothing.
					if( !uid.equals(uid_dd) ){
						uid_dd = uid;
						swipeRefreshLayout_saila.setRefreshing(true);
						judgeCache();
					}
				}
			}else{//uid为空
				// Only mode 1 falls back to the login prompt on logout. Other modes keep showing
				// the fixed uid's feed.
				if( codeHomeOrPersion == 1 ){
					relativeLayout_ddf_des.setVisibility(View.VISIBLE);
					relativeLayout_ddf_toConcern.setVisibility(View.GONE);

					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);

					tv_ddf_des.setVisibility(View.VISIBLE);
					tv_ddf_login.setVisibility(View.VISIBLE);
					tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
				}
			}
		}
	}
	
	private void judgeLoginningStatus(){
		getUid(db, sp);
		// Code 73032 is sent to the host before the activity opens, and code 1901 when no one is
		// logged in.
		if( !"".equals( uid ) && uid != null ){
			if( callback != null ){
				callback.setFragment(73032, null);
			}
			Info info = new Info();
			info.setUserInfo_uid(uid);
			info.setUserInfo_email(login_email);
			HomepageUtil.forEmaiActivate(context, new DynamicRecommendFriendsActivity().getClass(), sp);
		}else{
			if( callback != null ){
				callback.setFragment(1901, null);
			}
		}
	}
	
	
	// handler - begin
	Handler handlerRefreshTime = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stores the time of the network load that was just handled. It is sent for statuses
			// 1, 0 and 2, and shouldRefresh reads it back to throttle pull-to-refresh.
			sp.edit().putLong( Config.DYNAMIC_REFRESH_TIME, System.currentTimeMillis() ).commit();
		}
		
	};
	/**
	 * Created during fragment construction, so it runs on the constructing thread's looper. Worker
	 * threads send only codes here, and all view changes happen inside it.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if( mDialogCallbackDynamic != null ){
				mDialogCallbackDynamic.setDialog( context, 2);
			}
			switch (msg.what) {
			// The response or cache could not be parsed, so the load-failed pane is shown.
			case 0:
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
				// list and listTemporary both point at the same getListInfo() result, so later
				// appends to list also appear in listTemporary.
				list = info.getListInfo();
				listTemporary = info.getListInfo();
				
				// In the "self" mode, when the IS_ME flag in preferences is true, the first
				// entry's avatar URL is saved.
				if( "self".equals(typeDDF) && sp.getBoolean(Config.IS_ME, false) ){
					if( list != null && list.size() > 0 )
					{
						sp.edit().putString(Config.HEAD_IMG_DYNAMIC_URL, list.get(0).getAvatarurl() ).commit();
					}
				}
				
				
				
				adapter = new FanRecyclerViewAdapter(context, list, true);
				adapter.initParamsDiscovery(widLivePic, heiLivePic, widArticlePic, heiArticlePic, widBanner, heiBanner, phoneDensity);
				adapter.setUtil(mArticleUtil, mJuneUtil, 17, sp);
				adapter.setCCListener(mConcernOrCancelListener);
				recyclerView_ddf.setAdapter(adapter);
				
				swipeRefreshLayout_saila.setRefreshing(false);
				
				
				
				break;
			case 2:
				// more[0] is the list that was current when the load-more began, and more[1] holds
				// the new entries.
				final Object[] more = (Object[]) msg.obj;
				// The identity check drops a page if a full reload has replaced list in the
				// meantime. Otherwise the new page would be appended to the new feed.
				if( list != null && list.size() != 0 && list == more[0]) {
					// 模拟1秒的加载延迟
					postDelayed(new Runnable() {
						@Override
						public void run() {
							if( list == more[0] ){
								// Removes the footer, which is expected to be the last entry,
								// before the new page is appended.
								list.remove( list.size() - 1);

								list.addAll( (List<Info>) more[1] );
								if( adapter != null ){
									adapter.notifyDataSetChanged();
								}
							}
							isLoadmore = false;
						}
					}, 1000);
				}else if( list != more[0] ){
					isLoadmore = false;
				}else{
					// Same list but empty or null: the footer removal path runs, which does
					// nothing on an empty list but still resets isLoadmore.
					removeRecycleLoadmore();
				}
				break;
			case 11:
				// Reached for an unknown status or an empty response. If a cache file exists the
				// list pane stays visible with its current content, and otherwise the load-failed
				// pane is shown.
				if( fileDynamic.exists() ){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
					
					swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
					tv_ddf_des.setText("");
				}else{
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
				}
				
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 12: //服务码 -1
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				// Status "-1" shows the load-failed pane plus the server's message, if one came
				// with the response.
				if( info.getMsgAdminInfo() != null && !"".equals(info.getMsgAdminInfo()) ){
					toastMes(info.getMsgAdminInfo(), context);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 13://服务码 0
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
				// Status "0": the list is reused and cleared, which also empties listTemporary
				// because both point to the same list. A single "nodynamic" entry then shows the
				// no-data text.
				if( list == null ){
					list = new ArrayList<Info>();
				} else {
					list.clear();
				}
				Info infoV = new Info();
				infoV.setType_("nodynamic");
				infoV.setDescription( context.getString(R.string.dynamic_no_data));
				list.add(infoV);
				adapter = new FanRecyclerViewAdapter(context, list, true);
				adapter.initParamsDiscovery(widLivePic, heiLivePic, widArticlePic, heiArticlePic, widBanner, heiBanner, phoneDensity);
				adapter.setUtil(mArticleUtil, mJuneUtil, 17, sp);
				adapter.setCCListener(mConcernOrCancelListener);
				recyclerView_ddf.setAdapter(adapter);
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 14://服务码 2
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
				// Status "2" uses the same single placeholder but with the no-follows text.
				if( list == null ){
					list = new ArrayList<Info>();
				} else {
					list.clear();
				}
				Info infoV2 = new Info();
				infoV2.setType_("nodynamic");
				infoV2.setDescription( context.getString(R.string.dynamic_no_concern));
				list.add(infoV2);
				adapter = new FanRecyclerViewAdapter(context, list, true);
				adapter.initParamsDiscovery(widLivePic, heiLivePic, widArticlePic, heiArticlePic, widBanner, heiBanner, phoneDensity);
				adapter.setUtil(mArticleUtil, mJuneUtil, 17, sp);
				adapter.setCCListener(mConcernOrCancelListener);
				recyclerView_ddf.setAdapter(adapter);
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 20:
				// A load-more failed or returned nothing. For example, if page 3 fails, page goes
				// back to 2, so the next attempt asks for page 3 again.
				page = page - 1;
				removeRecycleLoadmore();
				break;
			case 25:
				swipeRefreshLayout_saila.setRefreshing(false);
				// Status "-2" shows the failure pane and toast only when there is no cache file.
				// With a cache file, the content already on screen stays.
				if (!fileDynamic.exists()) {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
					toastMes("服务器繁忙,请稍后再试!", context);
				}
				break;
			}
		}
	};
	
	FanRecyclerViewAdapter.ConcernOrCancelListener mConcernOrCancelListener = new FanRecyclerViewAdapter.ConcernOrCancelListener() {

		@Override
		public void setConcernOrCancel(String type, Info info, int position) {
		}

		@Override
		public void customClick(int code, Info info) {
		}

		@Override
		public void serviceRecordForClick(int code, String str, Info info) {
		}

		@Override
		public void customClickIssueOrZan(int code, Info info) {
			Log.i("result4", " custom zan code=" + code);
			// Only code 2 is reported, as a "zan" event under the discovery "all" category.
			if( code == 2 ){
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Discover_home_detail_all), 
						context.getString(R.string.discovery_dynamic_detail_zan), 
						context, context.getString(R.string.Discover_home_detail_all_id));
			}
		}

		@Override
		public void zanOrCommentOrCollectClick(int position, String type, Info info) {
			if( !"zan".equals(type) && !"zan".equals(type) ){
				"collect".equals(type);
			}
		}
	};
	
	ArticleUtil.ArticleDetailUtil mArticleDetailUtil = new ArticleUtil.ArticleDetailUtil() {

		@Override
		public void share(int code, String mes) {
		}

		// Forwards ArticleUtil results to handler as the message code, with info in the bundle
		// under "info". The handler switch reads only msg.what and the info field.
		@Override
		public void doHandler(int code, Info info) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = code;
			
			handler.sendMessage(message);
		}

		@Override
		public void setRefresh(boolean refresh) {
		}
	};
	// handler - end

	// method - begin
		public void getDataFromNet() {
			// Does nothing at all when uid_dd is empty or null, so the spinner and dialog are left
			// to the caller.
			if (!"".equals(uid_dd) && uid_dd != null ) {
				if( checkNetwork(context) ){
					new Thread(new Runnable() {

						@Override
						public void run() {
							strJournal = "";
							serviceCode = "";
							serviceMsg = "";
							// A network reload always starts again from page 1. This thread and
							// the handler both read and write page, info and strJournal.
							page = 1;
							String str = fanApi.getDynamicFragmentData(uid_dd,
									typeDDF, String.valueOf(page), "1");
							if (!"".equals(str) && str != null) {
								// A null parse result is treated as an unreadable response and
								// shows the load-failed pane.
								info = mJuneParse.parseDynamicFragment(str, mFanEmojiUtil, "1" , sp);
								if( info == null ){
									strJournal = str;
									handlerJournal.sendEmptyMessage(1);
									handler.sendEmptyMessage(0);
								}else{
									serviceCode = info.getStatus();
									serviceMsg = info.getMsgAdminInfo();
									Log.i("result4", " ** d kkkk=" + serviceCode);
									Log.i("result4", "  **d kkkk  serviceMsg="+  serviceMsg);
									// 流水 - 1
									handler.sendEmptyMessage(91109);
									// On success the old cache file is deleted before the encoded
									// response is saved, and the timestamp file is written
									// afterwards, so the next judgeCache sees both files.
									if ("1".equals(info.getStatus())) {
										handler.sendEmptyMessage(1);
										handlerRefreshTime.sendEmptyMessage(1);
										DetailUtil.deletePicFile(fileDynamic);
										str = mEncryptCache.encode("CACHE_KEY_PLACEHOLDER", str );
										mDetailCache.saveJsonToFileTxt(str, Config.DYNAMIC_CACHE_ZAN, uid_dd, typeDDF);
										setCurrentTimeInCache();
									} else if("-1".equals(info.getStatus())){
										handler.sendEmptyMessage(12);
									} else if( "0".equals(info.getStatus()) ){//服务器返回0的流程 - 没数据了
										handler.sendEmptyMessage(13);
										handlerRefreshTime.sendEmptyMessage(1);
										// Statuses "0" and "2" delete the cached feed, so a later
										// case 11 or 25 finds no cache file and shows the failure
										// pane.
										DetailUtil.deletePicFile(fileDynamic);
									} else if( "2".equals(info.getStatus()) ){
										handler.sendEmptyMessage(14);
										handlerRefreshTime.sendEmptyMessage(1);
										DetailUtil.deletePicFile(fileDynamic);
									} else if("-2".equals(info.getStatus())){
										// Status "-2" leaves the cache untouched, so case 25 can
										// keep the cached list on screen.
										handler.sendEmptyMessage(25);
									} else {
										strJournal = str;
										handlerJournal.sendEmptyMessage(11);
										handler.sendEmptyMessage(11);
									}
								}
							} else {
								// 流水 - 2
								handler.sendEmptyMessage(91109);
								handler.sendEmptyMessage(11);
							}
						}
					}).start();
				}else{
					// No network: case 11 keeps cached content visible when a cache file exists.
					// The spinner and dialog are also cleared here right away.
					handler.sendEmptyMessage(11);
					toastMes( context.getString(R.string.no_network), context );
					swipeRefreshLayout_saila.setRefreshing(false);
					if( mDialogCallbackDynamic != null ){
						mDialogCallbackDynamic.setDialog( context, 2);
					}
				}
			}
		}
		
		Handler handlerJournal = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
			
		};
		

		private void loadmoreData() {
			 // Captures the list as it was at the start. handler case 2 compares this reference
			 // with the current list to drop results made stale by a reload.
			 final List<Info> listLoading = list;
			 if( checkNetwork(context) ){
				new Thread(new Runnable() {

					@Override
					public void run() {
						serviceCode = "";
						serviceMsg = "";
						String str = fanApi.getDynamicFragmentData( uid_dd, 
								typeDDF, String.valueOf(page), "1");
						if (!"".equals(str) && str != null) {
							// Each failure path (empty response, empty starting list, unparsable
							// or empty page) sends 20, which rolls back page and removes the
							// footer.
							if( listLoading != null && listLoading.size() != 0 ){
								Info infoMore = mJuneParse.parseDynamicFragmentLoadmore(str, mFanEmojiUtil);
								if( infoMore != null && infoMore.getListInfo() != null && infoMore.getListInfo().size() != 0 ){
									handler.obtainMessage(2, new Object[]{ listLoading, infoMore.getListInfo() }).sendToTarget();
								}else{
									handler.sendEmptyMessage(20);
								}
							}else{
								handler.sendEmptyMessage(20);
							}
						}else{
							handler.sendEmptyMessage(20);
						}
					}
				}).start();
			}else{
				toastMes( context.getString(R.string.no_network), context);
				handler.sendEmptyMessage(20);
			}
		}
		

		private void setCurrentTimeInCache() {
			// Saves the current time as "yyyy-MM-dd HH:mm:ss". judgeCache reads that text back
			// through PlUtil.getTime.
			timenow = getTimeNow();
			doTimeCache(fileTime);
		}

		private String getTimeNow() {
			Date dateNow = new Date(System.currentTimeMillis());
			return df.format(dateNow);
		}

		private void doTimeCache(File fileTime) {
			// fileTime is null until judgeCache has run, so the old file is deleted only when
			// there is one to delete.
			if(fileTime != null){
				if (fileTime.exists()) {
					DetailUtil.deletePicFile(fileTime);
				}
			}
			mDetailCache.saveJsonToFileTxt(timenow,
					Config.DYNAMIC_CACHE_TIME_ZAN, uid_dd, typeDDF);
		}

		// 第7个对象
		private void showTheFlagDialog1() {
			animPop = new AnimPop(context);
			animPop.init();
			try {
				animPop.showWindowInDynamicList( relativeLayout_ddf_title, linearLayout_ddf);
			} catch (Exception e) {
			}
		}

		public void dismissTheFlagDialog1() {
			// Does nothing if the popup was never created. An IllegalArgumentException thrown by
			// dismiss is ignored.
			if (animPop != null) {
				try {
					animPop.dismiss();
				} catch (IllegalArgumentException e) {
				}
			}
		}

		// 第7个对象
		
		public void doDdfCallback(FragmentCallback callback){
			this.callback = callback;
		}

		/**
		 * Chooses the source. No feed file means the network. A feed file without a time file, or
		 * with an empty time, means the cache. Otherwise a PlUtil result of 0 means the cache and
		 * any other value means the network.
		 */
		public void judgeCache(){
			if( !"".equals(uid_dd) && uid_dd != null ){
				// The loading dialog is requested only in mode 1, but handler asks to close it in
				// every mode.
				if( codeHomeOrPersion == 1 && mDialogCallbackDynamic != null ){
					mDialogCallbackDynamic.setDialog( context, 1);
				}
				fileDynamic = mDetailCache.getFileOfDetailCache(
						Config.DYNAMIC_CACHE_ZAN, uid_dd, typeDDF);
				fileTime = mDetailCache.getFileOfDetailCache(
						Config.DYNAMIC_CACHE_TIME_ZAN, uid_dd, typeDDF);
				if (fileDynamic.exists()) {
					if (fileTime.exists()) {
						timeold = mDetailCache.getContentFromFile(fileTime);
						if( "".equals(timeold) || timeold == null ){
							doRefreshOrNot = 0;
						}else{
							doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil
									.getTime(timeold));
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
		}
		
		
		private void getDataFromCache() {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Decoded with the same key string that was used to encode it in
					// getDataFromNet.
					String resultDynamic = mDetailCache.getContentFromFile(fileDynamic);
					resultDynamic = mEncryptCache.decode("CACHE_KEY_PLACEHOLDER", resultDynamic);
					info = mJuneParse.parseDynamicFragment(resultDynamic,
							 mFanEmojiUtil,
							"1", sp);
					if( info == null ){
						handler.sendEmptyMessage(0);
					}else{
						// Same status-to-message mapping as the network path, except that "-2"
						// falls through to 11 and nothing is saved or timestamped. In this class
						// only status-1 responses are written to the cache.
						if ("1".equals(info.getStatus())) {
							handler.sendEmptyMessage(1);
						} else if("-1".equals(info.getStatus())){
							handler.sendEmptyMessage(12);
						} else if( "0".equals(info.getStatus()) ){//服务器返回0的流程
							handler.sendEmptyMessage(13);
						} else if( "2".equals(info.getStatus()) ){
							handler.sendEmptyMessage(14);
						} else {
							handler.sendEmptyMessage(11);
						}
					}
					
				}
			}).start();
		
		}
		
		private boolean shouldRefresh(){
			boolean shouldRefresh = false;
			timeRefreshSuccessful = sp.getLong(Config.DYNAMIC_REFRESH_TIME, 0);
			// 0 means no refresh time has ever been stored, so a refresh is allowed. Otherwise
			// PlUtil decides from the elapsed time.
			if( timeRefreshSuccessful == 0 ){
				shouldRefresh = true;
			}else{
				Info info = PlUtil.getTimeDynamicRefresh(timeRefreshSuccessful);
				shouldRefresh = PlUtil.judgeDynamicSeconds10(info);
			}
			return shouldRefresh;
		}

		
		// 没网情况下的取消刷新的方法
		private void forNoNetwort(){
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
			swipeRefreshLayout_saila.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout_saila.removeFootView();
				}
			}, 1000 );
		}
		private void initSwipeRefresh( View v ) {
			// A local instance that only supplies the refresh colours. It hides the mJuneUtil
			// field created in onCreate.
			JuneUtil mJuneUtil = new JuneUtil( context);
			swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_dynamic_dynamicFragment);
			swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
			swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
			
			swipeRefreshLayout_saila
				.setOnLoadListener(new Saila.OnLoadListener() {

				@Override
				public void onLoad() {
					// The 1-second delay comes before the page increase. Like the scroll listener,
					// this path skips the request while a load-more is running.
					if( list == null || isLoadmore ){
						return;
					}
					// The flag is set before the 1-second delay, so repeated pulls during that
					// window are ignored. Unlike the scroll path, there is no minimum list size
					// here.
					isLoadmore = true;
					swipeRefreshLayout_saila.postDelayed(new Runnable() {

						@Override
						public void run() {
							if( list != null ){
								Info infoFoot = new Info();
								infoFoot.setType_("recycleview_loadmore");
								list.add(infoFoot);
								if( adapter != null ){
									adapter.notifyItemInserted( list.size() - 1);
								}
							}
							// page advances even when list became null during the delay. In that
							// case loadmoreData sends 20 and page is rolled back.
							page = page + 1;
							if( callback != null ){
								callback.setFragment(73031, null);
							}
							loadmoreData();
						}
					}, 1000);

				}
			});
			
			swipeRefreshLayout_saila
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							swipeRefreshLayout_saila.postDelayed(new Runnable() {
								@Override
								public void run() {
									// After a 1-second delay, a network reload runs only if
									// shouldRefresh allows it. A throttled pull just closes the
									// spinner one more second later, so it shows for about two
									// seconds.
									if( shouldRefresh() ){
										getUid(db, sp);
										if( codeHomeOrPersion == 1 ){
											uid_dd = uid;
										}
										getDataFromNet();
									}else{
										swipeRefreshLayout_saila.postDelayed(new Runnable(){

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
			// Turns on the footer-style loading on the refresh layout, which calls the onLoad
			// listener set above.
			swipeRefreshLayout_saila.canBeLoadingMore(true);
		}
		
		// swipeRefresh - end
		
		
		private void removeRecycleLoadmore(){
			// Delayed by one second to match the other load-more steps. It removes the last entry,
			// expected to be the footer, and then clears isLoadmore so paging can start again.
			swipeRefreshLayout_saila.postDelayed(new Runnable() {
				@Override
				public void run() {
					if( list != null && list.size() > 0 ){
						list.remove( list.size() - 1);
					}
					if( adapter != null ){
						adapter.notifyDataSetChanged();
					}
					isLoadmore = false;
				}
			}, 1000);
		}

		/**
		 * Starts as true, so scrollToTop_ reloads until the scroll listener reports a position.
		 */
		private boolean isTop_ = true;
		public void scrollToTop_(){
			Log.i("result4", " isTop_=" + isTop_);
			// At the top, a reload runs without the shouldRefresh check. Away from the top, it
			// only scrolls to the first item without loading.
			if( isTop_ ){
				swipeRefreshLayout_saila.setRefreshing(true);
				
				getUid(db, sp);
				if( codeHomeOrPersion == 1 ){
					uid_dd = uid;
				}
				getDataFromNet();

			}else{
				recyclerView_ddf.scrollToPosition(0);
			}
		}

}
