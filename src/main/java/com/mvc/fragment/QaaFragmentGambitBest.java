/*
 * Shows the question list for one tag in the "zan" order, with a header holding the tag's name,
 * description and parent and child links, plus a floating add-question button. Each load first
 * looks for an encrypted cache file keyed by tag, order and page. A hit is decoded and parsed on a
 * worker thread; a miss is fetched from GuideApi on a worker thread, and the cache is written
 * after a success. Worker threads reach the main thread only through fields (infoQaa,
 * infoQaaCache, infoLoadmore, toastStr) and message codes posted to handler, whose switch updates
 * the views, the Saila refresh state and the adapter. Pull-to-refresh and reload restart at page 1
 * with the tag saved under "qaa_id_gambit", while load more adds page pagenow to the shared list.
 * onCreate must run before onCreateView, and onCreateView before any public load call, because the
 * animations and views these calls use are built there.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.QaaGambitFatherAndChildActivity;
import com.mvc.activity.QaaNewQuestionDesActivity2;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * Fragment for one tag's question list; doAdapter registers it with each new adapter, so row
 * actions come back through setTagQaa and are forwarded to the FragmentCallback.
 */
@TargetApi(9)
public class QaaFragmentGambitBest extends
        FanOptimizeBaseFragment implements QaaFragmentAdapter.QaaAdapterCallback{

	/**
	 * Header added to the list in initial, so list position 0 is this header and adapter rows
	 * start at position 1.
	 */
	private View mHeadView;
	/**
	 * True when the description shows all its lines, false when it is cut to two; each tap on the
	 * description flips it.
	 */
	private boolean isExpand=false;
    /**
     * animIn slides the add button down by btn_hight and hides it at the end; animOut slides it
     * back up from that offset and shows it at the start. Both are built in onCreate because
     * initial attaches their listeners.
     */
    private Animation animIn,animOut;
    private TextView tv_qaa_cityName_,add_new_qst;
	/** 分类栏 **/
	private TextView tv_area_left_qaa, tv_area_qaa, tv_qaa_question,tv_gambit_parentRight,tv_gambit_childRight,tv_gambit_name,tv_gambit_describe;
	private ImageView img_area_qaa, img_qaa_right_;
	private ListView lv_qaa_best;
	private QaaFragmentAdapter adapterBest = null;
    /**
     * Mode passed to doAdapter; only the value 2 binds a list, and doInHandler always sets 2.
     */
    private int adapterCode =1;
	private Handler mHandler = null;
    /**
     * After doInHandler, listBest, listBestMore and listBestT all refer to one list object, the
     * one the adapter shows.
     */
    private List<Info> uidList = null, listBest = null,listBestT = null, listBestMore = null;
    /**
     * First visible list position saved when load more starts; handler case 8 returns to it so
     * appended rows don't move the view.
     */
    private int bottomBest_=0;
    /**
     * Results written by worker threads and read on the main thread: infoQaa from the network
     * (message 1), infoQaaCache from the cache (message 2), infoLoadmore from a load-more page.
     */
    private Info infoQaa = null, infoQaaCache = null,infoLoadmore = null;
    /**
     * tagId_ is the tag that load more requests. order_ stays empty until refresh, reload or load
     * more sets it to "zan"; in handler case 3 it decides whether getRefreshComplete stops the
     * spinner.
     */
    private String uid = "", cityName = "", tagId_ = "", order_ = "";
	/**
	 * Page being requested, starting at 1. Load more raises it before the request, and the failure
	 * paths lower it again, never below 1.
	 */
	private int pagenow = 1;
    private GuideApi fanApi = null;
    private QaaParse mQaaParse = null;
    private CryptoUtils mEncryptCache = null;
    private DetailCache mDetailCache = null;
    private File fileQaa = null;
    private int restartCode = 0;
	private Context mContext = null;
    private SQLiteDatabase database;
	private RelativeLayout relativeLayout_titleBar, relativeLayout_plList_loadFailed, qaa_father, qaa_son,qaa_relative;
	private TextView tv_plList_loadAgain,tv_standard1_qaaFragment, tv_best1_qaaFragment, tv_all1_qaaFragment,
            tv_standard_qaaFragment, tv_best_qaaFragment, tv_all_qaaFragment;
    /**
     * Toast text for handler case 3, written by a worker thread just before it posts 3: empty for
     * network failures, an error text for parse failures.
     */
    private String toastStr = "";
    /**
     * Share and header data. Every handled message clears these; only cases 1 and 2 fill them
     * again, just before doInHandler reads them.
     */
    private String shareUrl = "", shareTitle="",tag_dcp_="",is_parent_="",is_child_="";
    private SharedPreferences preferences;
    /**
     * One-shot flag set by setQaaScroll; when it is 1, the next doAdapter jumps to the top and
     * resets it to 0.
     */
    int codeScroll = 0;
    private FragmentCallback callback;

    private View mTabNabigation;
    private LinearLayout include_tabnavigationFragment;

    /**
     * True while the matching animation runs, so scroll events don't restart an animation that is
     * already playing.
     */
    private boolean isAnimInShow = false,isAnimOutShow = false;
    private EmojiCodec mFanEmojiUtil = null;

    /**
     * Optional listener given the tag info and its share URL each time main data arrives from the
     * network or the cache.
     */
    private GetShareDataBest shareCallback = null;
    public interface GetShareDataBest{
        public void onShareDataReady2(Info infoMain, String urlShare);
    }

    public void setGetShareDataBack(GetShareDataBest shareCallback){
        this.shareCallback = shareCallback;
    }

    private void getListView(int year){}

    /**
     * Maps an order to the handler code that ends a refresh: empty or null gives 17, "zan" gives
     * 18, "all" gives 19, and any other order posts nothing. Of these only 18 does work, stopping
     * the spinner. It only posts messages, so the load-more worker thread can call it.
     */
    private void RefreshComplete_(String order_){
        if("".equals(order_) || order_==null){
            handler.sendEmptyMessage(17);
        }else if("zan".equals(order_)){
            handler.sendEmptyMessage(18);
        }else if("all".equals(order_)){
            handler.sendEmptyMessage(19);
        }
    }

    /**
     * Main-thread version of handler case 6066, used when load more fails before any request is
     * sent. It undoes the page step of onLoadMore: if pagenow went from 2 to 3, it goes back to 2,
     * so the next load more asks for page 3 again. The loading footer is removed one second later.
     */
    private void forNoNetwort(){//没网络或服务器错误
        if (pagenow > 1) pagenow--;
        swipeRefreshLayout_saila.setRefreshing(false);
        swipeRefreshLayout_saila.setLoading(false);
        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_saila.removeFootView();
            }
        },1000);
    }

    /**
     * Binds listBest through a new adapter when year is 2; any other value does nothing. The
     * scroll-to-head flag, the host notice and the end of the refresh are all handled here, after
     * binding.
     */
    private void doAdapter(int year){
        if(year==2){
            // With no list there is nothing to bind, so only the existing adapter is notified and
            // the spinner is stopped.
            if(listBest==null){
                if(adapterBest != null){adapterBest.notifyDataSetChanged();}
                getRefreshComplete("zan","");
                return;
            }

            String temp_Fres = "listBest == "+listBest.size();

            // listBestT goes to the adapter. It is the same object as listBestMore, so later
            // load-more pages end up in the adapter's data without a new adapter.
            listBestT = listBest;//保存了刷新过全部的数据
            adapterBest = new QaaFragmentAdapter(mContext, listBestT, 2, 2);
            adapterBest.setSelectedTab(1);
            lv_qaa_best.setAdapter(adapterBest);

            // codeScroll is consumed here: a 1 from setQaaScroll causes one jump to the top, then
            // it is reset.
            if(codeScroll==1){
                qaaScrollToHead(mContext);
                codeScroll=0;
            }

            // The adapter reports row actions back through setTagQaa.
            adapterBest.setCallback(this);
            if(callback!=null){
                // Tells the host, with code 21110, that the list has been bound.
                callback.setFragment(21110, null);
            }

            getRefreshComplete("zan","");
        }
    }

	/*****************
	 * 分类公示
	 ************************ 
	 */
	public void setQaaScroll(int codeScroll) {
		this.codeScroll = codeScroll;
	}

	/**
	 * Replaces mContext with the given context, which showAnimat, checkNetwork and the click
	 * handlers then use; it also selects the list.
	 */
	public void qaaScrollToHead(Context mContext_) {
        mContext = mContext_;
        lv_qaa_best.setSelected(true);
        Animation shake = AnimationUtils.loadAnimation(mContext,R.anim.in_animation);
        // ListView positions include the header view as 0, so this selects the very top.
        lv_qaa_best.setSelection(0);
    }
	
	/**
	 * Finds the views, builds the list header and wires the click, scroll and animation listeners.
	 * It needs animIn and animOut from onCreate. addHeaderView runs here, before doAdapter sets
	 * any adapter, so every list position counts the header.
	 */
	private void initial(View view, LayoutInflater inflater) {
        relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(qaaListener);
        tv_qaa_cityName_ = (TextView) view.findViewById(R.id.tv_qaa_cityName_best);
        tv_area_left_qaa = (TextView) view.findViewById(R.id.tv_area_left_qaaBest);
        tv_area_qaa = (TextView) view.findViewById(R.id.tv_area_qaaBest);
        img_area_qaa = (ImageView) view.findViewById(R.id.img_area_qaaBest);
        img_qaa_right_ = (ImageView) view.findViewById(R.id.img_qaa_right_best);
        tv_qaa_question = (TextView) view.findViewById(R.id.tv_qaa_questionBest);

        // Inflated without a parent; the header views below are looked up inside this header, not
        // in the fragment layout.
        mHeadView = inflater.inflate(R.layout.gambit_head_layout,null);
        tv_gambit_parentRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_parentRight);
        tv_gambit_childRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_childRight);
        tv_gambit_name = (TextView) mHeadView.findViewById(R.id.tv_gambit_name);
        tv_gambit_describe = (TextView) mHeadView.findViewById(R.id.tv_gambit_describe);
        // A tap switches between the full description and two lines.
        tv_gambit_describe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                if(isExpand){
                    tv_gambit_describe.setMaxLines(Integer.MAX_VALUE);
                }else{
                    tv_gambit_describe.setMaxLines(2);
                }
            }
        });
        qaa_father = (RelativeLayout) mHeadView.findViewById(R.id.qaa_father);
        qaa_son = (RelativeLayout) mHeadView.findViewById(R.id.qaa_son);
        mTabNabigation = inflater.inflate(R.layout.gambit_tab_navigation,null);
        // The title bar is hidden in this fragment.
        relativeLayout_titleBar = (RelativeLayout) view.findViewById(R.id.relativeLayout_titleBar);
		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_standard_qaaFragment = (TextView) view.findViewById(R.id.tv_standard_qaaFragment);
		tv_best_qaaFragment = (TextView) view.findViewById(R.id.tv_best_qaaFragment);
		tv_all_qaaFragment = (TextView) view.findViewById(R.id.tv_all_qaaFragment);
        tv_standard1_qaaFragment = (TextView) view.findViewById(R.id.tv_standard1_qaaFragment);
        tv_best1_qaaFragment = (TextView) view.findViewById(R.id.tv_best1_qaaFragment);
        tv_all1_qaaFragment = (TextView) view.findViewById(R.id.tv_all1_qaaFragment);
        qaa_relative = (RelativeLayout) view.findViewById(R.id.qaa_relative);
		add_new_qst = (TextView) view.findViewById(R.id.qaa_btn);
		lv_qaa_best = (ListView) view.findViewById(R.id.lv_qaa_best);
        lv_qaa_best.addHeaderView(mHeadView);
        include_tabnavigationFragment = (LinearLayout) view.findViewById(R.id.include_tabnavigationFragment);
		add_new_qst.setOnClickListener(qaaListener);
		qaa_father.setOnClickListener(qaaListener);
		qaa_son.setOnClickListener(qaaListener);
		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
        tv_gambit_childRight.setOnClickListener(qaaListener);
        tv_gambit_parentRight.setOnClickListener(qaaListener);
		tv_standard_qaaFragment.setOnClickListener(qaaListener);
		tv_best_qaaFragment.setOnClickListener(qaaListener);
		tv_all_qaaFragment.setOnClickListener(qaaListener);
		setListViewRefresh(lv_qaa_best);
        // animIn ends with the button gone, so it stays hidden after the slide; isAnimInShow is
        // true only while it plays.
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimInShow = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                add_new_qst.setVisibility(View.GONE);
                isAnimInShow = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // animOut makes the button visible at its start so the slide up can be seen.
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                add_new_qst.setVisibility(View.VISIBLE);
                isAnimOutShow = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimOutShow = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as mContext for the preferences, the database, the helpers and the
		// animations built below.
		mContext = getActivity();
        preferences = mContext.getSharedPreferences(PrefKeys.PREFS_NAME, mContext.MODE_PRIVATE);// 存储用户unid
        database = LocalDatabaseUtil.getDatabase(mContext);
        // The constructor gets the same string that makeCache_ and getDataFromCache pass as the
        // key.
        mEncryptCache = new CryptoUtils("20141230");
        mDetailCache = new DetailCache(mContext);
        mFanEmojiUtil = new EmojiCodec(mContext);
        // Both slides cover the btn_hight dimension over 300 ms: animIn moves from 0 down to that
        // offset, animOut from that offset back to 0.
        animIn = new TranslateAnimation(0f, 0f, 0f, mContext.getResources().getDimension(R.dimen.btn_hight));
        animIn.setDuration(300);
        animOut = new TranslateAnimation(0f, 0f, mContext.getResources().getDimension(R.dimen.btn_hight), 0f);
        animOut.setDuration(300);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the existing adapter, if there is one, each time the fragment starts.
		changeTag();
		if(restartCode==1){
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.qaa_fragment_best, null);
        // view is assigned first because showAnimat looks up the overlay in it. initSwipeRefresh
        // must come before the first load because judgeCacheExistOrNot may turn on the Saila
        // spinner.
        initSwipeRefresh(view);
		initial(view, inflater);
        // City name, tag and user id come from preferences. The first load then uses the current
        // pagenow, which is 1 on a new fragment.
        tv_qaa_cityName_.setText(preferences.getString("city_name", ""));
        tagId_ = preferences.getString("qaa_id_gambit", "");
        uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
        judgeCacheExistOrNot(fileQaa,mContext,mDetailCache,mEncryptCache,checkNetwork(),order_,tagId_,pagenow,uid);
		return view;
	}

    /**
     * Shows the loading overlay, then loads page pagenow of tagId_ from its cache file if one
     * exists, otherwise from the network. The cache key always appends "zan" to the tag. Example:
     * tag "42" at page 1 looks up key "42zan" with page "1" in the "qaa" area, the same key
     * makeCache_ writes for that page.
     */
    public void judgeCacheExistOrNot(File fileQaaT,Context mContext_,DetailCache mDetailCacheT,
                                      CryptoUtils mEncryptCacheT,boolean hasNetwork,String order_,String tagId_,int pagenow,String uidT) {
        showAnimat();
        File fileQaa = mDetailCacheT.getLookFile(tagId_+"zan", "" + pagenow, "qaa");//以zan为key
        if (fileQaa.exists()) {
            getDataFromCache(fileQaa, mContext_, "zan", mDetailCacheT, mEncryptCacheT);
        } else {
            // A cache hit shows data without any request; only a miss turns on the spinner and
            // asks the server.
            swipeRefreshLayout_saila.setRefreshing(true);
            getDataFromNet(hasNetwork, mContext_, "zan", uidT, tagId_);
		}
	}


    /**
     * Any scroll gesture on the list clears the "qaa_float_bar" flag. onScroll returns false, so
     * the list still receives and handles the scroll.
     */
    GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }
        @Override
        public void onShowPress(MotionEvent motionEvent) { }
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            if (preferences.getInt("qaa_float_bar", 0) == 1) {
                preferences.edit().putInt("qaa_float_bar", 0).commit();
            }
            return false;
        }
        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }
        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            return false;
        }
    };

    /**
     * The tag passed here becomes tagId_ for load more, and loading starts again from page 1.
     * Refresh and reload read the tag stored under "qaa_id_gambit".
     */
    public void setDynamicData(String tag) {
        uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
        tagId_ = tag;
        pagenow = 1;
        judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tag, pagenow, uid);
    }


    /**
     * Loads the given tag at the current pagenow without storing it in tagId_, so later load-more
     * requests keep using the previous tagId_.
     */
    public void setBestData(String tag){
        uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
        judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tag, pagenow, uid);
    }

    /**
     * Connects Saila's pull-to-refresh, load-more and list-scroll callbacks to this fragment's
     * loaders.
     */
    private void initSwipeRefresh(View view){
        AppUtil appUtil = new AppUtil(mContext);
        swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_qaaFragmentBest);
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
                // The page is raised before the request; forNoNetwort and message 6066 lower it
                // again on failure.
                pagenow++;
                order_ = "zan";
                // Saved so handler case 8 can return to this position after the adapter is
                // notified.
                bottomBest_ = lv_qaa_best.getFirstVisiblePosition();
                loadMoreDataFromNet(checkNetwork(), mContext, order_, uid, tagId_, pagenow);
            }
        });
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Work starts 1000 ms after the pull. With no network, the spinner stays for
                // another 1000 ms before it stops.
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    public void run() {
                        // Turns load more back on; message 6 turns it off when the server reports
                        // no further pages.
                        swipeRefreshLayout_saila.canBeLoadingMore(true);
                        if(checkNetwork()){
                            uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
                            // A refresh always goes to the network for page 1 and skips the cache,
                            // using the tag saved under "qaa_id_gambit".
                            pagenow = 1;
                            order_ = "zan";
                            tagId_ = preferences.getString("qaa_id_gambit", "");
                            getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
                        }else{
                            // 没网络时延迟结束刷新
                            ToastUtil.getInstance().showNoNetworkToast();
                            swipeRefreshLayout_saila.postDelayed(new Runnable() {
                                public void run() {
                                    swipeRefreshLayout_saila.setRefreshing(false);
                                }
                            },1000);
                        }
                    }
                }, 1000);//以1000ms为刷新间隔时间
            }
        });
        swipeRefreshLayout_saila.canBeLoadingMore(true);
        // Same logic as the list listener in setListViewRefresh, except that this hook posts 13 as
        // soon as the first visible position passes 0.
        swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
            int lastFirstVisible=0;
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Message 13 for any position past 0, otherwise 14; handler only passes the code
                // on to callback.
                if(firstVisibleItem>0){
                    handler.sendEmptyMessage(13);
                }else{
                    handler.sendEmptyMessage(14);
                }

                // Scrolling down (the first visible position grows) hides the add button with
                // animIn unless animIn is already playing; scrolling up shows it with animOut.
                // When the position is unchanged, nothing happens.
                if(lastFirstVisible<firstVisibleItem){
                    isAnimOutShow = false;
                    if(add_new_qst.getVisibility()==View.VISIBLE &&
                            !isAnimInShow)add_new_qst.startAnimation(animIn);
                    lastFirstVisible=firstVisibleItem;}
                if(lastFirstVisible>firstVisibleItem){
                    isAnimInShow = false;
                    if(add_new_qst.getVisibility()==View.GONE &&
                            !isAnimOutShow)add_new_qst.startAnimation(animOut);
                    lastFirstVisible=firstVisibleItem;}
            }
        });//onScroll

    }

    /**
     * setTagQaa needs this set first because it calls callback directly; the other uses check for
     * null.
     */
    public void doQaaCallback(FragmentCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Called by the adapter: clears "qaa_float_bar", then passes the code to the host.
	 */
	@Override
	public void setTagQaa(int code) {
		if (preferences.getInt("qaa_float_bar", 0) == 1) {
			preferences.edit().putInt("qaa_float_bar", 0).commit();
		}
		callback.setFragment(code, null);
	}

    /**
     * Returns the current time in the pattern "MM月dd日 HH:mm" (month, day, hour, minute) using the
     * default locale.
     */
    @Override
    public String onLoad() {
        long currentTime = System.currentTimeMillis();  //获取当前时间
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date(currentTime);
        String lastedRefreshTime =  format.format(date) + "";
        return lastedRefreshTime;
    }

    public void changeTag() {
		if(adapterBest != null)				adapterBest.notifyDataSetChanged();
	}
	
	public void judgeRestartOrNot(int code) {
		restartCode = code;
	}
	
	/**
	 * Loads page pagenow of tid__ from the network on a new thread. With no network, or with an
	 * empty or null tid, it posts message 3 at once with empty toast text; only the no-network
	 * case shows a toast. Result code 1 leads to message 1 and a cache write, -2 to message -2,
	 * and any other code or a failed parse to message 3.
	 */
	private void getDataFromNet(boolean boolean1, Context context1,	 
			String order__, String uid__, String tid__) {
		if(!boolean1){
            ToastUtil.getInstance().showNoNetworkToast();

            toastStr = "";
            handler.sendEmptyMessage(3);
            return;
		}

		if ("".equals(tid__)|| tid__ == null) {
            toastStr = "";
            handler.sendEmptyMessage(3);
            return;
		}
        // The API client and the parser are created on first use and reused by later loads.
        if (fanApi == null) {
            fanApi = new GuideApi(context1);
        }
        if (mQaaParse == null)
            mQaaParse = new QaaParse();

        // Copied into final locals so the Runnable can use them; pagenow is still read from the
        // field when the request runs.
        final String order = order__;
        final String uid = uid__;
        final String tid = tid__;//交由分线程继续搞下去

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                String resultQaa = "";
                // Up to three attempts: once a call returns a non-empty string, the remaining
                // iterations skip the request.
                for (int i = 0; i < 3; i++) {
                    if ("".equals(resultQaa) || resultQaa == null) {// 网络请求
                        resultQaa = fanApi.getQList(order, tid, uid, ""+pagenow);
                    }
                }//if "".equals || null
                // If all three attempts came back empty, message 3 is posted with no toast text.
                if ("".equals(resultQaa) || resultQaa == null) {
                    toastStr = "";
                    handler.sendEmptyMessage(3);// 网络请求失败退还key
                    return;
                }
                // 解析数据
                Info infoQaa = mQaaParse.parseTagDetail(resultQaa,order,mFanEmojiUtil);

                // toastStr has to be set before the message is posted, because handler case 3
                // reads it.
                if(infoQaa==null){
                    toastStr = "数据错误，请重试";
                    handler.sendEmptyMessage(3);// 解析失败退还key
                    return;
                }else if(infoQaa.getCode()==0){
                    toastStr = "数据错误，请重试";
                    handler.sendEmptyMessage(3);// 解析失败退还key
                    return;
                }else if(infoQaa.getCode()==1){
                    // Message 1 is posted before the cache write. The handler reads the infoQaa
                    // field on the main thread, which is set here from this request's result.
                    QaaFragmentGambitBest.this.infoQaa = infoQaa;
                    handler.sendEmptyMessage(1);
                    // 创建缓存并删除前值
                    makeCache_(fileQaa, resultQaa, tid,
                            ""+pagenow, order, mEncryptCache, mDetailCache);
                }else if(infoQaa.getCode()==-2){
                    // No cache is written for code -2; handler case -2 shows its own fixed text
                    // and the load-failed panel.
                    toastStr = "数据错误，请刷新重试";
                    handler.sendEmptyMessage(-2);
                }else{
                    toastStr = "";
                    handler.sendEmptyMessage(3);
                    return;
                }
            }
        };
        // The request blocks, so it runs on its own thread and reports back only through handler.
        new Thread(mRunnable).start();
    }

    /**
     * Root view from onCreateView; showAnimat looks up the overlay in it, so it must be set before
     * any load starts.
     */
    View view = null;

    /**
     * Shows an overlay with three frame animations while the main data loads. The overlay's touch
     * listener returns true, so touches don't reach the list beneath it.
     */
    @SuppressLint("NewApi")
    private void showAnimat() {
        Logger.logMessage("showAnimat()");
        region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);
        ImageView image1 = (ImageView) view.findViewById(R.id.imageView1);
        ImageView image2 = (ImageView) view.findViewById(R.id.imageView2);
        ImageView image3 = (ImageView) view.findViewById(R.id.imageView3);

        region_animat.setVisibility(View.VISIBLE);
        region_animat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;// 拦截触摸事件
            }
        });

        // New drawables are loaded on every call and kept in fields so stopAnimat can stop them.
        frameAnim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop2);
        image1.setImageDrawable(frameAnim);
        image2.setImageDrawable(frameAnim1);
        image3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();
    }

    AnimationDrawable frameAnim;
    AnimationDrawable frameAnim1;
    AnimationDrawable frameAnim2;
    RelativeLayout region_animat;

    /**
     * Stops the frames and hides the overlay only when the overlay is visible, so later calls from
     * other handler cases do nothing. The overlay becomes visible only in showAnimat, which also
     * sets the three frame fields.
     */
    private void stopAnimat() {
        Logger.logMessage("stopAnimat()");

        if (region_animat != null && region_animat.getVisibility() == View.VISIBLE) {
            frameAnim.stop();
            frameAnim1.stop();
            frameAnim2.stop();
            region_animat.setVisibility(View.GONE);
        }
    }

    /**
     * Reads and parses a cache file on a new thread, then posts 2 on success, or 3 with empty
     * toast text on any failure.
     */
    private void getDataFromCache(final File fileQaa, final Context mContext_, final String order_,
            final DetailCache mDetailCache_,final CryptoUtils mEncryptCache_) {

        new Thread() {
            @Override
            public void run() {
                // Only the first line of the file is decoded.
                String str = mDetailCache_.readFirstLine(fileQaa);
                // This must use the same key string as desCbcEncrypt in makeCache_, or cached
                // pages will not decode. An empty or null result skips parsing and posts the
                // failure message 3.
                String fileJson = mEncryptCache_.desCbcDecrypt("20141230", str);
                if (!"".equals(fileJson) && fileJson != null) {
                    if (mQaaParse == null)mQaaParse = new QaaParse();
                    // 解析数据
                    infoQaaCache = null;
                    infoQaaCache = mQaaParse.parseTagDetail(fileJson, order_,mFanEmojiUtil);
                    // A null parse or code 0 falls through to message 3 below.
                    if (infoQaaCache != null && infoQaaCache.getCode() != 0) {
                        if (infoQaaCache.getCode() == 1) {
                            handler.sendEmptyMessage(2);
                            return;
                        } else if (infoQaaCache.getCode() == -2) {
                            // A cached result with code -2 is parsed again and shown exactly like
                            // a success. Cached code 0 or a null parse posts message 3.
                            infoQaaCache = mQaaParse.parseTagDetail(fileJson ,order_,mFanEmojiUtil);
                            handler.sendEmptyMessage(2);
                            return;
                        }//msg.what=2
                    }//if code != 0
                }
                toastStr = "";
                handler.sendEmptyMessage(3);
            }//run end
        }.start();
    }//getDataFromCache end

    /**
     * Fetches page page of tid on a new thread and merges it into the shown list. A missing
     * network or tag is handled on the calling thread by forNoNetwort, which undoes the page step.
     */
    private void loadMoreDataFromNet(boolean boolean1, Context context,
				final String order, final String uid, final String tid,final int page) {

        if (!boolean1) {
            forNoNetwort();
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if ("".equals(tid)|| tid == null) {
            forNoNetwort();
            return;
        }

        if (fanApi == null) {
            fanApi = new GuideApi(context);
        }
        if (mQaaParse == null)mQaaParse = new QaaParse();

        // target is the list the adapter shows. moreList is a copy taken here on the main thread,
        // so the parser on the worker thread never works on the list the adapter is reading.
        final List<Info> target = listBestMore;
        final List<Info> moreList = target == null ? null : new ArrayList<Info>(target);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                String fileJson = "";
                for (int i = 0; i < 3; i++) {
                    if ("".equals(fileJson) || fileJson == null) {// 网络请求
                        fileJson = fanApi.getQList(order, tid, uid, ""+page);
                    }
                }//if "".equals|| null
                if ("".equals(fileJson) || fileJson == null) {
                    handler.sendEmptyMessage(6066);	// 网络请求失败退还key
                    RefreshComplete_(order);
                    return;
                }

                // 解析数据
                infoLoadmore = null;
                // The parser gets moreList, and what it leaves there is copied back into target on
                // success.
                infoLoadmore = mQaaParse.parseQuestionList(
                        fileJson, order,moreList,mFanEmojiUtil);

                if (infoLoadmore == null) {
                    handler.sendEmptyMessage(6066);// 解析失败退还key
                    RefreshComplete_(order);
                    return;
                }else if (infoLoadmore.getCode() == 1) {
                    // The copy goes back on the main thread, and only if listBestMore is still
                    // target. If a refresh has replaced the list in the meantime, this page is
                    // dropped instead of being mixed into the new list. It is posted before the
                    // message 8 from loadmoreWidget, so the same handler queue runs the copy first
                    // and case 8 then notifies the adapter.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null && target == listBestMore) {
                                target.clear();
                                target.addAll(moreList);
                            }
                        }
                    });
                    loadmoreWidget(order);// 成功扯Listview
                    // The page is cached under the tag and order key with its own page number; for
                    // example, tag "42", order "zan" and page 3 give key "42zan" and page "3".
                    makeCache_(fileQaa, fileJson, tid,
                            "" + page, order, mEncryptCache, mDetailCache);
                } else if (infoLoadmore.getCode() == 3){
                    // Code 3 means there are no further pages; message 6 turns load more off until
                    // the next refresh.
                    handler.sendEmptyMessage(6);// 提示没有更过数据啦！
                } else {
                    handler.sendEmptyMessage(6066);// 解析失败退还key
                    RefreshComplete_(order);
                    return;
                }
            }//run end
        };
        new Thread(mRunnable).start();
    }

    /**
     * Maps an order to the load-more success code: "zan" gives 8, the only one handler acts on;
     * empty or null gives 7, and "all" gives 9.
     */
    private void loadmoreWidget(String order_){
        if("".equals(order_) || order_==null){
            handler.sendEmptyMessage(7);
        }else if("zan".equals(order_)){
            handler.sendEmptyMessage(8);
        }else if("all".equals(order_)){
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Stops the spinner only for order "zan" and shows toastStr_ when it is non-empty. Handler
     * case 3 passes the field order_, which is empty on the first load, so in that case the
     * spinner is stopped by case 3 itself.
     */
    private void getRefreshComplete(String order_,String toastStr_){//refresh成功或解析null时恢复swiperefreshLayout
        if(!"".equals(order_) && order_!=null){
            if("zan".equals(order_)){
                swipeRefreshLayout_saila.setRefreshing(false);
            }else if("all".equals(order_)){

            }
        }
        if(!"".equals(toastStr_) && toastStr_ != null){
            ToastUtil.getInstance().showShortToastBottom(toastStr_);
        }
    }

    /**
     * Builds a new NetworkChecker from mContext on every call.
     */
    public boolean checkNetwork() {
        NetworkChecker networkChecker = new NetworkChecker(mContext);
        return networkChecker.isNetworkAvailable();
    }

    /**
     * Installs the list's own scroll and touch listeners. Here message 13 needs a first visible
     * position above 1 (position 0 is the header).
     */
    private void setListViewRefresh(ListView listView_) {
        // 滑动refresh监听
        listView_.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisible = 0;
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if(firstVisibleItem>1){
                    handler.sendEmptyMessage(13);
                }else{
                    handler.sendEmptyMessage(14);
                }


                if(lastFirstVisible<firstVisibleItem){
                    isAnimOutShow = false;
                    if(add_new_qst.getVisibility()==View.VISIBLE &&
                            !isAnimInShow)add_new_qst.startAnimation(animIn);
                    lastFirstVisible=firstVisibleItem;}
                if(lastFirstVisible>firstVisibleItem){
                    isAnimInShow = false;
                    if(add_new_qst.getVisibility()==View.GONE &&
                            !isAnimOutShow)add_new_qst.startAnimation(animOut);
                    lastFirstVisible=firstVisibleItem;}

            }//onScroll

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }//onScrollStateChanged
        });

        // Each touch builds a GestureDetector around mOnGestureListener and returns its result for
        // the event.
        listView_.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return new GestureDetector(mContext, mOnGestureListener).onTouchEvent(event);
            }
        });

    }

    /**
     * Encrypts the JSON with the shared key string and writes it under keyWithOrder_ + order_ and
     * page_ in the "qaa" area. When the given file is not null, it is deleted first.
     */
    private void makeCache_(File fileCache_,String fileJson_,String keyWithOrder_,String page_,
                            String order_,CryptoUtils mEncryptCache_,DetailCache mDetailCache_){
        // 首先删除相关cache
        if (fileCache_ != null) {
            ArticleHtmlUtil.deleteRecursive(fileCache_);
        }
        // 存储详情缓存
        String fileJsonEncrypt = mEncryptCache_.desCbcEncrypt("20141230", fileJson_);
        mDetailCache_.writeLookFile(fileJsonEncrypt,keyWithOrder_+order_, 
                page_, "qaa");
    }


    /**
     * Created on the thread that builds the fragment, the main thread, so every case below runs
     * there even when a worker thread posts. Codes: 1 network data, 2 cached data, 3 load failure,
     * -2 server error, 6 no more pages, 6066 load-more failure, 8 load-more success, 13 and 14
     * scroll position, 18 end of refresh.
     */
    android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Share fields are cleared for every message, including the frequent scroll codes;
            // only cases 1 and 2 fill them again.
            shareUrl = "";shareTitle="";tag_dcp_=""; is_parent_=""; is_child_="";
            String temp = "msg.what="+msg.what;
            switch (msg.what) {
                case 1:// mainData
                    stopAnimat();
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    // The share URL is built from the tag id of the data just loaded and handed,
                    // with that data, to shareCallback.
                    shareUrl = "http://qa.app.example/tags/"+infoQaa.getTagId()+".html";
                    if(shareCallback!=null)shareCallback.onShareDataReady2(infoQaa,shareUrl);
                    shareTitle = infoQaa.getTagName();tag_dcp_ = infoQaa.getTag_dcp();is_parent_=infoQaa.getIs_ftag();is_child_=infoQaa.getIs_ctag();
                    // doInHandler reads the share fields set on the line above, so they must be
                    // filled first.
                    doInHandler(infoQaa);
                    // Main data makes the add button visible again, even if a scroll had hidden
                    // it.
                    add_new_qst.setVisibility(View.VISIBLE);
                    break;
                case 2:// mainDataCache
                    stopAnimat();
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    shareUrl = "http://qa.app.example/tags/"+infoQaaCache.getTagId()+".html";
                    if(shareCallback!=null)shareCallback.onShareDataReady2(infoQaaCache,shareUrl);
                    shareTitle = infoQaaCache.getTagName();tag_dcp_ = infoQaaCache.getTag_dcp();is_parent_=infoQaaCache.getIs_ftag();is_child_=infoQaaCache.getIs_ctag();
                    doInHandler(infoQaaCache);
                    add_new_qst.setVisibility(View.VISIBLE);
                    break;
                case 17:
                    break;
                case 18://refresh back: best status
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                case 19://refresh back: all status
                    break;
                case -2:
                    stopAnimat();
                    swipeRefreshLayout_saila.setRefreshing(false);
                    ToastUtil.getInstance().showShortToastBottom("数据错误，请刷新重试");
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    break;
                case 6:// no more data
                    swipeRefreshLayout_saila.canBeLoadingMore(false);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    swipeRefreshLayout_saila.setLoading(false);
                    break;
                case 6066:// loadmore failed
                    // Same undo as forNoNetwort: a failed page 3 request resets pagenow to 2.
                    if (pagenow > 1) pagenow--;
                    swipeRefreshLayout_saila.setRefreshing(false);
                    swipeRefreshLayout_saila.setLoading(false);
                    swipeRefreshLayout_saila.postDelayed(new Runnable() {
                        public void run() {swipeRefreshLayout_saila.removeFootView();}},1000);
                    break;
                case 7:
                    break;
                case 3:// mainData failed
                    stopAnimat();
                    swipeRefreshLayout_saila.setRefreshing(false);
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    // toastStr was set by the worker that posted 3; when it is empty, no toast is
                    // shown.
                    getRefreshComplete(order_,toastStr);
                    break;
                case 13:
                    if(callback!=null)callback.setFragment(13,null);
                    break;
                case 14:
                    if(callback!=null)callback.setFragment(14,null);
                    break;

                case 8:// loadmore success
                    // listBestMore and listBestT are one list, already filled by the runnable
                    // posted just before this message. Notifying the existing adapter shows the
                    // new rows, and setSelection returns to the position saved in onLoadMore.
                    if(listBestMore!=null)listBestT = listBestMore;
                    lv_qaa_best.requestLayout();
                    if(adapterBest!=null)adapterBest.notifyDataSetChanged();
                    lv_qaa_best.setSelection(bottomBest_);
                	swipeRefreshLayout_saila.setRefreshing(false);
                    swipeRefreshLayout_saila.setLoading(false);
                    break;
                case 9:
                    break;

            }//switch (msg.what) end
            // Every message, scroll codes included, resets "qaa_area" to 0.
            preferences.edit().putInt("qaa_area", 0).commit();
        }
    };

    /**
     * Fills the header from the share fields and binds the new list. A null list becomes an empty
     * one, so doAdapter always gets a list from here.
     */
    private void doInHandler(Info infoQaaT) {
        tv_gambit_parentRight.setText(is_parent_);
        tv_gambit_childRight.setText(is_child_);
        tv_gambit_name.setText(shareTitle);
        tv_gambit_describe.setText(tag_dcp_);
        listBest = infoQaaT.getListInfo();
        if(listBest == null)listBest = new ArrayList<Info>();
        // listBestMore, listBestT and the adapter's list are all this same object. A load-more
        // page is put into listBestMore on the main thread and therefore shows up in the list
        // after notifyDataSetChanged in case 8, without building a new adapter.
        listBestMore=listBest;
        adapterCode=2;
        lv_qaa_best.setVisibility(View.VISIBLE);
        doAdapter(adapterCode);
    }

    /**
     * Does nothing before onCreateView has found the city view, or when no preferences are given.
     */
    public void setCityName(SharedPreferences preferences_) {
        if(tv_qaa_cityName_ != null && preferences_ != null)
        tv_qaa_cityName_.setText(preferences_.getString("city_name",
					""));
    }

    /**
	 * 分类栏监听
	 * **/

	View.OnClickListener qaaListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent il = null;
			switch (view.getId()) {

			// The add-question screen gets the network tag info, or the cached one when no network
			// info exists. With neither, or when checkUid returns false, nothing opens.
			case R.id.qaa_btn:// 添加新问题
                Info infoAddTag = infoQaa;
                if (infoAddTag == null)infoAddTag = infoQaaCache;
                if (infoAddTag == null)return;
                if(checkUid()){
                    il = new Intent(getActivity(), QaaNewQuestionDesActivity2.class);
                    il.putExtra("tag",infoAddTag);
                    startActivity(il);
                }
				break;
			case R.id.qaa_father:
            case R.id.tv_gambit_parentRight:
                // Opens the parent-tag screen for tagId_ with type "f"; the child branch below
                // uses type "c".
                Info infoLmore = new Info();
                infoLmore.setTagId(tagId_);
                infoLmore.setType_("f");
                Intent il1 = new Intent(mContext,QaaGambitFatherAndChildActivity.class);
                il1.putExtra("info", infoLmore);
                startActivity(il1);

				break;
			case R.id.qaa_son:
            case R.id.tv_gambit_childRight:
                Info infoLmore_ = new Info();
                infoLmore_.setTagId(tagId_);
                infoLmore_.setType_("c");
                Intent il2 = new Intent(mContext,QaaGambitFatherAndChildActivity.class);
                il2.putExtra("info", infoLmore_);
                startActivity(il2);

                break;
			// The three tab buttons only forward codes 21107, 21108 and 21109 to the host.
			case R.id.tv_standard_qaaFragment:
				if(callback!=null)callback.setFragment(21107, null);
				break;
			case R.id.tv_best_qaaFragment:
				if(callback!=null)callback.setFragment(21108, null);
				break;
			case R.id.tv_all_qaaFragment:
				if(callback!=null)callback.setFragment(21109, null);
				break;
                // Reload hides the failure panel, shows the overlay and always goes to the network
                // for page 1, skipping the cache.
                case R.id.tv_plList_loadAgain://reLoad
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    showAnimat();//start anim
                    uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
                    pagenow = 1;
                    tagId_ = preferences.getString("qaa_id_gambit", "");;
                    order_ = "zan";//new or best flag
                    getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
                    break;

			default:
				break;
			}// switch end
		}// onClick method end
	};//qaaListener end

    /**
     * Returns true only for a stored user id whose activation flag equals "1". Without an id it
     * opens LoginActivity; with an id but no activation it opens RegisterActivity with codes 7 and
     * 1 and the phone flag set. Both of those cases return false, so the caller does not open its
     * own screen.
     */
    public boolean checkUid() {
        uid = preferences.getString(PrefKeys.USER_ID_KEY, "");
        if (uid != null && !"".equals(uid)) {
            activate_email = preferences.getString(PrefKeys.ACTIVATE_EMAIL_KEY, "");// 是否是激活邮箱
            if ("1".equals(activate_email))return true;
            Intent il = new Intent();
            il.setClass(context, RegisterActivity.class);
            Info infoRegister = new Info();
            infoRegister.setCodeActivity(7);
            infoRegister.setCodeRegisterFrom(1);
            infoRegister.setBool_isPhone(true);
            il.putExtra("info", infoRegister);
            context.startActivity(il);
            return false;
        } else {
            Intent il = new Intent(mContext, LoginActivity.class);
            startActivity(il);
            return false;
        }
    }

    }
