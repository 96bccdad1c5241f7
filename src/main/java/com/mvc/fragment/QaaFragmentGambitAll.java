/*
 * Shows the question list for one topic tag, with a header that describes the tag,
 * pull-to-refresh, paged load-more and a floating ask button. When the view is created it reads
 * the tag id and uid from SharedPreferences, then judgeCacheExistOrNot either decrypts a cached
 * page on a worker thread or fetches the page through GuideApi.getQList, trying up to three times.
 * Worker threads store the parsed Info in a field and send a message code to handler, which on its
 * own thread fills the header and rebuilds the adapter through doInHandler and doAdapter.
 * Successful network pages are encrypted and written back to the cache. pagenow is shared by
 * refresh and load-more: refresh resets it to 1, load-more raises it before the request, and
 * failures lower it again.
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
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * Also serves as the adapter's QaaAdapterCallback, so the host must call doQaaCallback before any
 * adapter event reaches setTagQaa, which uses callback without a null check.
 */
@TargetApi(9)
public class QaaFragmentGambitAll extends FanOptimizeBaseFragment implements QaaFragmentAdapter.QaaAdapterCallback {

    /**
     * Set to the host activity in onCreate; qaaScrollToHead replaces it with whatever context it
     * is given.
     */
    private Context mContext = null;

    private TextView tv_qaa_cityName_;

    private ListView lv_qaa_all;

    private TextView add_new_qst;// 问问吧按钮

    /**
     * Only the first three of these get click listeners in initial, and those clicks only forward
     * a message code to the host callback.
     */
    private TextView tv_standard_qaaFragment, tv_best_qaaFragment, tv_all_qaaFragment, tv_standard1_qaaFragment, tv_best1_qaaFragment, tv_all1_qaaFragment;
    private TextView tv_gambit_parentRight, tv_gambit_childRight, tv_gambit_name, tv_gambit_describe;

    /**
     * Written by worker threads just before they send RefreshComplete, then read by
     * getRefreshComplete on the handler's thread; an empty value means no toast.
     */
    private String toastStr = "";

    /**
     * Every handler message blanks these share and header fields first, and only the two success
     * cases fill them again before doInHandler copies them into the header views.
     */
    private String shareUrl = "";
    private String shareImgUrl = "";
    private String shareTitle = "";
    private String tag_dcp_ = "";
    private String is_parent_ = "";
    private String is_child_ = "";

    private RelativeLayout qaa_relative;
    private RelativeLayout qaa_father, qaa_son;

    private TextView tv_plList_loadAgain;
    private RelativeLayout relativeLayout_plList_loadFailed;
    private RelativeLayout relativeLayout_titleBar;

    private ImageView img_qaa_right_;

    /**
     * When it is 1, the next adapter rebuild in doAdapter scrolls to the top and sets it back to
     * 0; it is set from outside through setQaaScroll.
     */
    int codeScroll = 0;

    /**
     * These flags stop a slide from being restarted while it runs; the animation listeners set
     * them at start and clear them at end, and the scroll listeners clear the opposite flag when
     * the direction changes.
     */
    private boolean isAnimInShow = false;
    private boolean isAnimOutShow = false;

    private Animation animIn, animOut;

    private LinearLayout include_tabnavigationFragment;

    RelativeLayout region_animat;
    private SQLiteDatabase db;
    AnimationDrawable frameAnim;
    AnimationDrawable frameAnim1;
    AnimationDrawable frameAnim2;

    private TextView tv_area_left_qaa;
    private TextView tv_area_qaa;
    private ImageView img_area_qaa;
    private TextView tv_qaa_question;

    private SharedPreferences sp;

    private QaaFragmentAdapter adapterAll = null;// 数据适配器
    /**
     * doInHandler sets it to 3 when the order is "all", and doAdapter does nothing for any other
     * value.
     */
    private int adapterCode = 1;

    /**
     * Message codes for handler; several of them are also passed on to the host through
     * callback.setFragment. A code without a case in handleMessage still runs the shared field
     * reset and the preference write.
     */
    private static final int RESET_FAILED_LAYOUT_SHOW = -2;
    private static final int GET_TAG_QAA_DATA_SUCCESS = 1; // 获取数据成功
    private static final int GET_CACHE_TAG_QAA_DATA_SUCCESS = 2;
    private static final int RefreshComplete = 3;
    private static final int NO_DATA = 6;
    private static final int NO_REFRESH = 7;
    private static final int LOADMORESUCCESSZAN = 8;
    private static final int LOADMORESUCCESS = 9;

    private static final int UI = 13;
    private static final int UI_reverse = 14;
    private static final int NO_REFRESH_ORDER = 17;
    private static final int NO_REFRESH_ZAN = 18;
    private static final int REFRESH_ADAPTER_ALL_FINISH = 19;

    /**
     * These codes and RESET_TAG_BTN are only handed to the host callback, never sent to handler.
     */
    private static final int SET_QAAFRAGMENT_UI_ITEM = 21110;
    private static final int SET_QAA_ALL_ITEM = 21109;
    private static final int SET_QAA_ZAN_ITEM = 21108;

    private static final int RESET_TAG_BTN = 21107;
    private static final int CLEAR_SHIMMER = 6066;

    private Handler mHandler = null;

    private List<Info> uidList = null;

    /**
     * After a full load, listAll, listAllMore and listAllT all refer to the same list object, the
     * one the adapter holds. Load-more refills that object in place, so notifyDataSetChanged shows
     * the new rows without a new adapter.
     */
    private List<Info> listAll = null;
    private List<Info> listAllT = null;
    private View mHeadView;
    private View mTabNabigation;

    private List<Info> listAllMore = null;

    /**
     * First visible position saved in onLoadMore and restored by LOADMORESUCCESS, so the list does
     * not jump after rows are added.
     */
    private int bottomAll_ = 0;

    /**
     * infoQaa holds the last network result and infoQaaCache the last cached one. The ask button
     * prefers infoQaa and falls back to the cached result.
     */
    private Info infoQaa = null;
    private Info infoQaaCache = null;
    private Info infoLoadmore = null;

    private String uid = "";
    private String cityName = "";
    private String tagId_ = "";
    /**
     * Every path shown here loads with "all"; setStandard and the reload button set it back to
     * that value.
     */
    private String order_ = "all";// 默认是all

    /**
     * Page sent to getQList. Example: page 1 is loaded, load-more raises it to 2, the request
     * fails, and CLEAR_SHIMMER lowers it to 1, so the next load-more asks for page 2 again. It
     * never goes below 1.
     */
    private int pagenow = 1;// 默认首次访问为1

    private GuideApi fanApi = null; // 访问网，api
    private QaaParse mQaaParse = null; // 数据解析

    /**
     * Key and folder helpers for the encrypted page cache; decryption and encryption both pass the
     * same key string.
     */
    private CryptoUtils mEncryptCache = null; // 缓存的密码
    private DetailCache mDetailCache = null; // 缓存的文件夹
    private File fileQaa = null;

    private EmojiCodec mFanEmojiUtil = null;

    /**
     * Stored by judgeRestartOrNot and checked in onStart.
     */
    private int restartCode = 0;

    /**
     * Host receiver for message codes, set through doQaaCallback; most uses check it for null
     * first.
     */
    private FragmentCallback callback = null;

    // 分享数据回调
    public interface GetShareDataAll {
        /**
         * Called on the handler's thread each time cached or network data arrives, with the loaded
         * Info and a share URL built from its tag id.
         */
        void onShareDataReady(Info info, String url);
    }

    private GetShareDataAll shareCallback = null;
    View view = null;
    /**
     * Toggled by taps on the tag description, which switches between two lines and no line limit.
     */
    private boolean isExpand = false;

    /**
     * Builds the helpers before onCreateView runs, because initial attaches listeners to animIn
     * and animOut and the loading path reads sp and the cache helpers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        sp = mContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        db = LocalDatabaseUtil.getDatabase(mContext);

        mEncryptCache = new CryptoUtils("20141230"); // 密码
        mDetailCache = new DetailCache(mContext); // 缓存文件夹

        mFanEmojiUtil = new EmojiCodec(mContext);

        // animIn moves the ask button down by the btn_hight dimension over 300 ms, and animOut
        // moves it back from that offset to its place.
        animIn = new TranslateAnimation(0f, 0f, 0f, mContext.getResources().getDimension(R.dimen.btn_hight));
        animIn.setDuration(300);
        animOut = new TranslateAnimation(0f, 0f, mContext.getResources().getDimension(R.dimen.btn_hight), 0f);
        animOut.setDuration(300);
    }

    /**
     * The view is stored in the field first because showAnimat, called by judgeCacheExistOrNot,
     * looks up the overlay through it. initSwipeRefresh must run before the load, since the
     * no-cache path sets the refresh spinner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qaa_fragment_all, null);
        initSwipeRefresh(view);
        initial(view, inflater);
        tv_qaa_cityName_.setText(sp.getString("city_name", ""));
        tagId_ = sp.getString("qaa_id_gambit", "");
        uid = sp.getString(PrefKeys.UID, "");
        // Starts the first load for page 1 of the saved tag; an empty tag id ends in
        // RefreshComplete, which shows the failure panel.
        judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tagId_, pagenow, uid);
        return view;
    }

    /**
     * Returns the current time in the default locale, e.g. "03月07日 14:05".
     */
    @Override
    public String onLoad() {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(System.currentTimeMillis()));
    }

    private void getListView(int pageNow) {
    }

    /**
     * Finds the views and attaches listeners; it must run after initSwipeRefresh and before
     * anything that calls tv_qaa_cityName_.
     */
    private void initial(View view, LayoutInflater inflater) {
        relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(qaaListener);

        mHeadView = inflater.inflate(R.layout.gambit_head_layout, null);

        tv_gambit_parentRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_parentRight);
        tv_gambit_childRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_childRight);
        tv_gambit_name = (TextView) mHeadView.findViewById(R.id.tv_gambit_name);
        tv_gambit_describe = (TextView) mHeadView.findViewById(R.id.tv_gambit_describe);
        // Tapping the description switches it between the two-line preview and the full text.
        tv_gambit_describe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                if (isExpand) {
                    tv_gambit_describe.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tv_gambit_describe.setMaxLines(2);
                }
            }
        });
        qaa_father = (RelativeLayout) mHeadView.findViewById(R.id.qaa_father);
        qaa_son = (RelativeLayout) mHeadView.findViewById(R.id.qaa_son);

        mTabNabigation = inflater.inflate(R.layout.gambit_tab_navigation, null);

        relativeLayout_titleBar = (RelativeLayout) view.findViewById(R.id.relativeLayout_titleBar);
        // The fragment's own title bar is always hidden.
        relativeLayout_titleBar.setVisibility(View.GONE);

        tv_qaa_cityName_ = (TextView) view.findViewById(R.id.tv_qaa_cityName_all);

        tv_area_left_qaa = (TextView) view.findViewById(R.id.tv_area_left_qaaAll);
        tv_area_qaa = (TextView) view.findViewById(R.id.tv_area_qaaAll);
        img_area_qaa = (ImageView) view.findViewById(R.id.img_area_qaaAll);
        img_qaa_right_ = (ImageView) view.findViewById(R.id.img_qaa_right_all);

        tv_qaa_question = (TextView) view.findViewById(R.id.tv_qaa_questionAll);

        tv_standard_qaaFragment = (TextView) view.findViewById(R.id.tv_standard_qaaFragment);
        tv_best_qaaFragment = (TextView) view.findViewById(R.id.tv_best_qaaFragment);
        tv_all_qaaFragment = (TextView) view.findViewById(R.id.tv_all_qaaFragment);

        tv_standard1_qaaFragment = (TextView) view.findViewById(R.id.tv_standard1_qaaFragment);
        tv_best1_qaaFragment = (TextView) view.findViewById(R.id.tv_best1_qaaFragment);
        tv_all1_qaaFragment = (TextView) view.findViewById(R.id.tv_all1_qaaFragment);

        qaa_relative = (RelativeLayout) view.findViewById(R.id.qaa_relative);

        add_new_qst = (TextView) view.findViewById(R.id.qaa_btn);

        lv_qaa_all = (ListView) view.findViewById(R.id.lv_qaa_all);

        // The header is added before any adapter is set, which older ListView versions require,
        // and it takes list position 0.
        lv_qaa_all.addHeaderView(mHeadView);

        include_tabnavigationFragment = (LinearLayout) view.findViewById(R.id.include_tabnavigationFragment);

        add_new_qst.setOnClickListener(qaaListener);
        tv_area_left_qaa.setOnClickListener(qaaListener);
        tv_area_qaa.setOnClickListener(qaaListener);
        img_area_qaa.setOnClickListener(qaaListener);
        tv_qaa_question.setOnClickListener(qaaListener);

        qaa_father.setOnClickListener(qaaListener);
        qaa_son.setOnClickListener(qaaListener);
        tv_gambit_parentRight.setOnClickListener(qaaListener);
        tv_gambit_childRight.setOnClickListener(qaaListener);

        tv_standard_qaaFragment.setOnClickListener(qaaListener);
        tv_best_qaaFragment.setOnClickListener(qaaListener);
        tv_all_qaaFragment.setOnClickListener(qaaListener);

        // Installs the scroll handling that reports scroll state to the host and slides the ask
        // button.
        setListViewRefresh(lv_qaa_all);

        // A TranslateAnimation snaps back to its start when it ends unless fillAfter is set, so
        // the end handler hides the button to keep it out of view.
        animIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimInShow = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                add_new_qst.setVisibility(View.GONE);
                isAnimInShow = false;
            }
        });

        // The button is made visible at the start so that it is seen sliding back up from the
        // offset.
        animOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                add_new_qst.setVisibility(View.VISIBLE);
                isAnimOutShow = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimOutShow = false;
            }
        });
    }

    /**
     * One listener for every clickable view here, dispatched on the view id.
     */
    View.OnClickListener qaaListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // 点击问一问按钮
            case R.id.qaa_btn:
                // If neither a network nor a cached result has loaded yet, the tap does nothing.
                Info info = infoQaa != null ? infoQaa : infoQaaCache;
                if (info == null) {
                    return;
                }
                // checkUid starts the login or activation screen itself when it returns false.
                if (!checkUid()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), QaaNewQuestionDesActivity2.class);
                intent.putExtra("tag", info);
                startActivity(intent);
                break;

            case R.id.qaa_father:
            case R.id.tv_gambit_parentRight:
                // Parent and child links open the same activity and differ only in type "f" or
                // "c", each with the current tag id.
                Info infoGambit1 = new Info();
                infoGambit1.setTagId(tagId_);
                infoGambit1.setType_("f");
                Intent i = new Intent(mContext, QaaGambitFatherAndChildActivity.class);
                i.putExtra("info", infoGambit1);
                startActivity(i);
                break;

            case R.id.qaa_son:
            case R.id.tv_gambit_childRight:
                Info infoGambit2 = new Info();
                infoGambit2.setTagId(tagId_);
                infoGambit2.setType_("c");
                Intent i1 = new Intent(mContext, QaaGambitFatherAndChildActivity.class);
                i1.putExtra("info", infoGambit2);
                startActivity(i1);
                break;

            // These tabs only tell the host which code was chosen; the list here is not reloaded.
            case R.id.tv_standard_qaaFragment:
                if (callback != null) {
                    callback.setFragment(RESET_TAG_BTN, null);
                }
                break;

            case R.id.tv_best_qaaFragment:
                if (callback != null) {
                    callback.setFragment(SET_QAA_ZAN_ITEM, null);
                }
                break;

            case R.id.tv_all_qaaFragment:
                if (callback != null) {
                    callback.setFragment(SET_QAA_ALL_ITEM, null);
                }
                break;

            // A retry skips the cache. It hides the failure panel, shows the loading overlay,
            // resets the page and order, rereads uid and tag id, and fetches again.
            case R.id.tv_plList_loadAgain:
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                showAnimat();
                uid = sp.getString(PrefKeys.UID, "");

                pagenow = 1;
                order_ = "all";
                tagId_ = sp.getString("qaa_id_gambit", "");
                getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
                break;

            default:

                break;
            }
        }
    };

    // 从本地读取数据
    private void getDataFromCache(final File file, final Context context, final String order, DetailCache mDetailCache, CryptoUtils mEncryptCache) {
        // Reads and decrypts the first line of the cache file off the main thread. Empty or
        // undecryptable content falls back to loading from the network.
        new Thread() {

            @Override
            public void run() {
                // The cache file holds one encrypted line, the one makeCache_ wrote with the same
                // key.
                String cacheLine = mDetailCache.readFirstLine(file);
                String questionsJson = mEncryptCache.desCbcDecrypt("20141230", cacheLine);
                if ("".equals(questionsJson) || questionsJson == null) {
                    loadFromNetInstead(context, order);
                    return;
                }
                if (mQaaParse == null) {
                    mQaaParse = new QaaParse();
                }
                // This field is written on the worker thread and read by handler only after the
                // message below is sent, so the handler sees the parsed result.
                infoQaaCache = null;
                infoQaaCache = mQaaParse.parseQuestions(questionsJson, order, mFanEmojiUtil);
                if (infoQaaCache == null) {
                    loadFromNetInstead(context, order);
                    return;
                }
                // Code 1 is success. Code -2 parses the same string again and is still reported
                // as success. Code 0 and any other code fall back to loading from the network.
                if (infoQaaCache.getCode() == 1) {
                    handler.sendEmptyMessage(GET_CACHE_TAG_QAA_DATA_SUCCESS);
                } else if (infoQaaCache.getCode() == -2) {
                    infoQaaCache = mQaaParse.parseQuestions(
                            questionsJson, order, mFanEmojiUtil);
                    handler.sendEmptyMessage(GET_CACHE_TAG_QAA_DATA_SUCCESS);
                } else {
                    loadFromNetInstead(context, order);
                }
            }

        }.start();
    }

    /**
     * Posts to handler so the network check and the request start run on the handler's thread. The
     * uid and tagId_ fields are read when the runnable runs, not when the cache read failed.
     */
    private void loadFromNetInstead(final Context context, final String order) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getDataFromNet(checkNetwork(), context, order, uid, tagId_);
            }
        });
    }

    // 从网络获取数据
    private void getDataFromNet(final boolean isNetWorkAvailable, final Context context, final String order, final String uid, final String tagId_) {
        // Offline: RefreshComplete stops the overlay and spinner and shows the failure panel;
        // toastStr is cleared so the no-network toast is the only one shown.
        if (isNetWorkAvailable == false) {
            toastStr = "";
            handler.sendEmptyMessage(RefreshComplete);
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // With no tag id there is nothing to request, so the load ends the same way with no toast.
        if ("".equals(tagId_) || tagId_ == null) {
            toastStr = "";
            handler.sendEmptyMessage(RefreshComplete);
            return;
        }
        if (fanApi == null) {
            fanApi = new GuideApi(context);
        }
        if (mQaaParse == null) {
            mQaaParse = new QaaParse();
        }

        Runnable mRunnableQaa = new Runnable() {
            @Override
            public void run() {
                String resultQaa = "";
                // Each pass requests only while the result is still empty or null. Example: the
                // first call fails, the second returns text, and the third pass makes no call, so
                // two requests are made. The page comes from the pagenow field when the thread
                // runs.
                for (int i = 0; i < 3; i++) {
                    if ("".equals(resultQaa) || resultQaa == null) {
                        resultQaa = fanApi.getQList(order, tagId_, uid, pagenow + "");
                    }
                }

                if (resultQaa == null || "".equals(resultQaa)) {
                    toastStr = "数据错误，请刷新重试";
                    handler.sendEmptyMessage(RefreshComplete);
                    return;
                }

                // This local shadows the field; only a code-1 result is copied into the field, so
                // an earlier good result is kept after a failed reload.
                Info infoQaa = mQaaParse.parseQuestions(resultQaa, order, mFanEmojiUtil);
                if (infoQaa == null) {
                    toastStr = "数据错误，请刷新重试";
                    handler.sendEmptyMessage(RefreshComplete);
                    return;
                }
                // Codes 0 and -2 end with the error toast; any code other than 1 falls to
                // RefreshComplete with or without a toast, which shows the failure panel.
                if (infoQaa.getCode() == 0) {
                    toastStr = "数据错误，请刷新重试";
                    handler.sendEmptyMessage(RefreshComplete);
                } else if (infoQaa.getCode() == 1) {
                    QaaFragmentGambitAll.this.infoQaa = infoQaa;
                    // The UI message is sent first, and the cache is written on this worker
                    // thread, so encryption and file writes do not delay the list. Example: tag
                    // "12" with order "all" is stored under "12all", page "1", the same key
                    // judgeCacheExistOrNot looks up.
                    handler.sendEmptyMessage(GET_TAG_QAA_DATA_SUCCESS);
                    makeCache_(fileQaa, resultQaa, tagId_, pagenow + "", order, mEncryptCache, mDetailCache);
                } else if (infoQaa.getCode() == -2) {
                    toastStr = "数据错误，请刷新重试";
                    handler.sendEmptyMessage(RefreshComplete);
                } else {
                    toastStr = "";
                    handler.sendEmptyMessage(RefreshComplete);
                }
            }
        };
        new Thread(mRunnableQaa).start();
    }

    /**
     * Copies the header values that handler set just before this call, then, for order "all",
     * takes the parsed list as the shared list and picks adapter mode 3.
     */
    private void doInHandler(Info info) {
        tv_gambit_parentRight.setText(is_parent_);
        tv_gambit_childRight.setText(is_child_);
        tv_gambit_name.setText(shareTitle);
        tv_gambit_describe.setText(tag_dcp_);
        if ("all".equals(order_)) {
            listAll = info.getListInfo();
            listAllMore = listAll;
            adapterCode = 3;
            lv_qaa_all.setVisibility(View.VISIBLE);
        }
        doAdapter(adapterCode);
    }

    /**
     * An empty or missing list keeps the old adapter and its rows and only stops the spinner. A
     * non-empty list gets a new adapter, which resets the list position unless codeScroll asks for
     * a scroll to the top.
     */
    private void doAdapter(int adapterCode) {

        if (adapterCode == 3) {
            if (listAll == null || listAll.size() == 0) {
                if (adapterAll != null) {
                    adapterAll.notifyDataSetChanged();
                }
                getRefreshComplete("all", "");
                return;
            }
            listAllT = listAll;
            adapterAll = new QaaFragmentAdapter(mContext, listAllT, 3, 2);
            adapterAll.setSelectedTab(2);
            lv_qaa_all.setAdapter(adapterAll);

            // Tells the host that the list is filled.
            if (callback != null) {
                callback.setFragment(SET_QAAFRAGMENT_UI_ITEM, null);
            }
            if (codeScroll == 1) {
                qaaScrollToHead(mContext);
                codeScroll = 0;
            }

            // The callback is set on each new adapter, because the previous adapter is dropped.
            adapterAll.setCallback(this);

            getRefreshComplete("all", "");
        }
    }

    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that creates
     * the fragment, and all worker threads report back through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Cleared on every message, so after a scroll message the share fields are blank
            // again; the header views keep their text because only doInHandler sets them.
            shareUrl = "";
            shareTitle = "";
            shareImgUrl = "";
            tag_dcp_ = "";
            is_parent_ = "";
            is_child_ = "";

            switch (msg.what) {
            case RESET_FAILED_LAYOUT_SHOW:
                stopAnimat();
                ToastUtil.getInstance().showShortToastBottom("数据错误，请刷新重试");
                relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                break;

            case GET_TAG_QAA_DATA_SUCCESS:
                stopAnimat();
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                // The share URL is built from the tag id, and the host is told about it before the
                // header is filled.
                shareUrl = "http://qa.site.example/tags/" + infoQaa.getTagId() + ".html";
                if (shareCallback != null) {
                    shareCallback.onShareDataReady(infoQaa, shareUrl);
                }
                shareTitle = infoQaa.getTagName();
                shareImgUrl = infoQaa.getTag_img();
                tag_dcp_ = infoQaa.getTag_dcp();
                is_parent_ = infoQaa.getIs_ftag();
                is_child_ = infoQaa.getIs_ctag();
                doInHandler(infoQaa);
                add_new_qst.setVisibility(View.VISIBLE);
                break;

            // Same steps as the network success case, but it reads infoQaaCache, which
            // getDataFromCache set before sending this code.
            case GET_CACHE_TAG_QAA_DATA_SUCCESS:
                stopAnimat();
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);

                shareUrl = "http://qa.site.example/tags/" + infoQaaCache.getTagId() + ".html";
                if (shareCallback != null) {
                    shareCallback.onShareDataReady(infoQaaCache, shareUrl);
                }
                shareTitle = infoQaaCache.getTagName();
                shareImgUrl = infoQaaCache.getTag_img();
                tag_dcp_ = infoQaaCache.getTag_dcp();
                is_parent_ = infoQaaCache.getIs_ftag();
                is_child_ = infoQaaCache.getIs_ctag();
                doInHandler(infoQaaCache);
                add_new_qst.setVisibility(View.VISIBLE);
                break;

            // Ends every failed full load: it stops the overlay and the pull spinner, shows the
            // failure panel, and shows toastStr if that is not empty.
            case RefreshComplete:
                stopAnimat();
                swipeRefreshLayout_saila.setRefreshing(false);
                relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                getRefreshComplete(order_, toastStr);
                break;

            // Scroll position messages are passed straight to the host.
            case UI:
                if (callback != null) {
                    callback.setFragment(UI, null);
                }
                break;

            case UI_reverse:
                if (callback != null) {
                    callback.setFragment(UI_reverse, null);
                }
                break;

            // Load-more failure: it undoes the page increment, stops both spinners, and removes
            // the footer one second later.
            case CLEAR_SHIMMER:
                if (pagenow > 1) {
                    pagenow--;
                }
                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.setLoading(false);
                swipeRefreshLayout_saila.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.removeFootView();
                    }
                }, 1000);
                break;

            // The server reported no more pages, so load-more stays off until a pull-to-refresh
            // turns it back on.
            case NO_DATA:
                swipeRefreshLayout_saila.canBeLoadingMore(false);
                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.setLoading(false);
                break;

            // The runnable that copies the new rows into the shared list was posted to this
            // handler before this message was sent, so by the time the adapter is notified it
            // already holds the rows.
            case LOADMORESUCCESS:
                if (listAllMore != null) {
                    listAllT = listAllMore;
                }
                lv_qaa_all.requestLayout();
                if (adapterAll != null) {
                    adapterAll.notifyDataSetChanged();
                }

                lv_qaa_all.setSelection(bottomAll_);
                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.setLoading(false);
                break;

            case REFRESH_ADAPTER_ALL_FINISH:
                swipeRefreshLayout_saila.setRefreshing(false);
                break;

            default:
                break;
            }
            // Runs for every message, including the frequent scroll messages, and commit writes
            // synchronously each time.
            sp.edit().putInt("qaa_area", 0).commit();
        }
    };

    /**
     * Redraws the current rows without reloading, e.g. after another screen changed their state.
     */
    public void changeTag() {
        if (adapterAll != null) {
            adapterAll.notifyDataSetChanged();
        }
    }

    /**
     * A new checker is built on each call; the result reflects the network at that moment.
     */
    public boolean checkNetwork() {
        NetworkChecker mNetworkChecker = new NetworkChecker(mContext);
        return mNetworkChecker.isNetworkAvailable();
    }

    /**
     * Two gates: a stored uid, then the activation flag equal to "1". It also refreshes the uid
     * field as a side effect.
     */
    public boolean checkUid() {
        uid = sp.getString(PrefKeys.UID, "");
        if (uid == null || "".equals(uid)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        activate_email = sp.getString(PrefKeys.ACTIVATE_EMAIL, "");
        if (!"1".equals(activate_email)) {
            Intent intentEmail = new Intent();
            intentEmail.setClass(context, RegisterActivity.class);
            Info info = new Info();
            info.setCodeActivity(7);
            info.setCodeRegisterFrom(1);
            info.setBool_isPhone(true);
            intentEmail.putExtra("info", info);
            context.startActivity(intentEmail);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Redraws the rows whenever the fragment becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        changeTag();
        if (restartCode == 1) {
        }
    }

    // 关于缓存
    public void judgeCacheExistOrNot(File file, Context context, DetailCache mDetailCache, CryptoUtils mEncryptCache, boolean isNetWorkAvailable, String order, String tagId_, int pagenow, String uid) {
        // The order parameter is not used; the lookup and both loads always use "all". Example:
        // tag "12", page 1 looks for key "12all", page "1", in folder "qaa".
        showAnimat();
        final File filee = mDetailCache.getLookFile(tagId_ + "all", pagenow + "", "qaa");
        if (filee.exists() == true) {
            getDataFromCache(filee, context, "all", mDetailCache, mEncryptCache);
        } else {
            // No cache: the pull spinner is shown during the network load, on top of the overlay.
            swipeRefreshLayout_saila.setRefreshing(true);
            getDataFromNet(isNetWorkAvailable, context, "all", uid, tagId_);
        }
    }

    public void judgeRestartOrNot(int restartCode) {
        this.restartCode = restartCode;
    }

    public void setGetShareDataBack(GetShareDataAll getShareData) {
        this.shareCallback = getShareData;
    }

    /**
     * Adapter events go straight to the host, so callback must already be set.
     */
    @Override
    public void setTagQaa(int tagCode) {
        callback.setFragment(tagCode, null);
    }

    // 刷新所执行的代码
    private void forNoNetwort() {
        if (pagenow > 1) {
            pagenow--;
        }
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
     * Maps the order to a message code; only "all" has a handler case, which stops the pull
     * spinner. Any other order sends nothing.
     */
    private void RefreshComplete_(String orderIn) {
        if ("".equals(orderIn) || orderIn == null) {
            handler.sendEmptyMessage(NO_REFRESH_ORDER);
        } else if ("zan".equals(orderIn)) {
            handler.sendEmptyMessage(NO_REFRESH_ZAN);
        } else if ("all".equals(orderIn)) {
            handler.sendEmptyMessage(REFRESH_ADAPTER_ALL_FINISH);
        }
    }

    /**
     * Only order "all" stops the spinner; the toast is shown for any order when the text is not
     * empty.
     */
    private void getRefreshComplete(String order, String toastStr) {
        if (!"".equals(order) && order != null) {
            if ("zan".equals(order)) {
            } else if ("all".equals(order)) {
                swipeRefreshLayout_saila.setRefreshing(false);
            }
        }
        if (!"".equals(toastStr) && toastStr != null) {
            ToastUtil.getInstance().showShortToastBottom(toastStr);
        }
    }

    // 上拉加载更多
    private void loadmoreWidget(String order) {
        if ("".equals(order) || order == null) {
            handler.sendEmptyMessage(NO_REFRESH);
        } else if ("zan".equals(order)) {
            handler.sendEmptyMessage(LOADMORESUCCESSZAN);
        } else if ("all".equals(order)) {
            handler.sendEmptyMessage(LOADMORESUCCESS);
        }
    }

    /**
     * The pagenow parameter keeps the page asked for, even if the field is lowered later by a
     * failure.
     */
    private void loadMoreDataFromNet(final boolean isNetWorkAvailable, final Context context, final String order, final String uid, final String tagId_, final int pagenow) {
        // 如果网络不可用
        if (isNetWorkAvailable == false) {
            forNoNetwort();
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        } else if ("".equals(tagId_) || tagId_ == null) {
            forNoNetwort();
            return;
        }
        if (fanApi == null) {
            fanApi = new GuideApi(context);
        }
        if (mQaaParse == null) {
            mQaaParse = new QaaParse();
        }
        // The worker parses into a private copy of the shared list. The copy is put back on the
        // handler's thread only if listAllMore is still the same object, so a page that arrives
        // after a full reload has replaced the list is dropped.
        final List<Info> target = listAllMore;
        final List<Info> moreList = target == null ? null : new ArrayList<Info>(target);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                String resultStr = "";
                for (int i = 0; i < 3; i++) {
                    if ("".equals(resultStr) || resultStr == null) {
                        resultStr = fanApi.getQList(order, tagId_, uid, pagenow + "");
                    }
                }
                if ("".equals(resultStr) || resultStr == null) {
                    handler.sendEmptyMessage(CLEAR_SHIMMER);
                    RefreshComplete_(order);
                    return;
                }
                infoLoadmore = null;
                // Gets the copy so the parser never changes the list the adapter is drawing from
                // on another thread.
                infoLoadmore = mQaaParse.parseQuestionList(resultStr, order, moreList, mFanEmojiUtil);
                if (infoLoadmore == null) {
                    handler.sendEmptyMessage(CLEAR_SHIMMER);
                    RefreshComplete_(order);
                    return;
                }
                if (infoLoadmore.getCode() == 1) {
                    // Posted before loadmoreWidget sends its message, so the handler runs the swap
                    // first.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null && target == listAllMore) {
                                target.clear();
                                target.addAll(moreList);
                            }
                        }
                    });
                    loadmoreWidget(order);
                    // Each loaded page is cached under its own page number.
                    makeCache_(fileQaa, resultStr, tagId_, pagenow + "", order, mEncryptCache, mDetailCache);
                } else if (infoLoadmore.getCode() == 3) {
                    handler.sendEmptyMessage(NO_DATA);
                } else {
                    handler.sendEmptyMessage(CLEAR_SHIMMER);
                    RefreshComplete_(order);
                }
            }
        };
        new Thread(mRunnable).start();
    }

    // 列表滚动时通知界面并显示或隐藏提问按钮
    private void setListViewRefresh(ListView list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the header, so past position 1 the header and the first row are
                // out of view. The Saila listener uses 0 as its limit instead. A message is sent
                // on every scroll callback.
                if (firstVisibleItem > 1) {
                    handler.sendEmptyMessage(UI);
                } else {
                    handler.sendEmptyMessage(UI_reverse);
                }

                // Scrolling down (the first visible index grows, e.g. 3 to 5) slides a visible
                // button out; scrolling up slides a hidden one back. The last index changes only
                // when the direction is detected.
                if (lastFirstVisibleItem < firstVisibleItem) {
                    isAnimOutShow = false;
                    if (add_new_qst.getVisibility() == View.VISIBLE) {
                        if (!isAnimInShow) {
                            add_new_qst.startAnimation(animIn);
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
                if (lastFirstVisibleItem > firstVisibleItem) {
                    isAnimInShow = false;
                    if (add_new_qst.getVisibility() == View.GONE) {
                        if (!isAnimOutShow) {
                            add_new_qst.startAnimation(animOut);
                            animOut.start();
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Read and cleared by the next adapter rebuild in doAdapter.
     */
    public void setQaaScroll(int codeScroll) {
        this.codeScroll = codeScroll;
    }

    // 回到顶部
    public void qaaScrollToHead(Context context) {
        // Replaces the stored context that later calls use.
        mContext = context;
        lv_qaa_all.setSelected(true);
        AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
        // Position 0 is the header view added in initial, so this selects the very top.
        lv_qaa_all.setSelection(0);
    }

    /**
     * Only updates the fields; no load starts until the next refresh or retry.
     */
    public void setStandard(SharedPreferences preferences) {
        order_ = "all";
        tagId_ = preferences.getString("qaa_id_gambit", "");

    }

    /**
     * Null-checked because the host may call it before onCreateView has found the view.
     */
    public void setCityName(SharedPreferences preferences) {
        if (tv_qaa_cityName_ != null && preferences != null) {
            tv_qaa_cityName_.setText(preferences.getString("city_name", ""));
        }
    }

    // 展示progress的动画
    @SuppressLint("NewApi")
    private void showAnimat() {
        Logger.logMessage("showAnimat()");
        region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);

        ImageView imgv1 = (ImageView) view.findViewById(R.id.imageView1);
        ImageView imgv2 = (ImageView) view.findViewById(R.id.imageView2);
        ImageView imgv3 = (ImageView) view.findViewById(R.id.imageView3);
        region_animat.setVisibility(View.VISIBLE);
        // Returning true takes all touches, so the list under the overlay cannot be used while it
        // is shown.
        region_animat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        frameAnim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop2);
        imgv1.setImageDrawable(frameAnim);
        imgv2.setImageDrawable(frameAnim1);
        imgv3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();
    }

    // 隐藏progress的动画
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
     * Must run before the first load because both loading paths use swipeRefreshLayout_saila.
     */
    private void initSwipeRefresh(View view) {
        AppUtil appUtil = new AppUtil(mContext);

        swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_qaaFragmentAll);
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

            @Override
            public void onLoadMore() {
                // The page is raised and the visible position saved before the request. A failure
                // lowers the page again, and LOADMORESUCCESS restores the position.
                uid = sp.getString(PrefKeys.UID, "");
                pagenow++;
                bottomAll_ = lv_qaa_all.getFirstVisiblePosition();
                loadMoreDataFromNet(checkNetwork(), mContext, order_, uid, tagId_, pagenow);
            }
        });
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Waits one second and turns load-more back on. When online it reloads page 1 of
                // the saved tag with the current uid field; otherwise it shows a toast and stops
                // the spinner one second later.
                swipeRefreshLayout_saila.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.canBeLoadingMore(true);
                        if (checkNetwork()) {
                            pagenow = 1;
                            tagId_ = sp.getString("qaa_id_gambit", "");
                            getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
                        } else {
                            ToastUtil.getInstance().showNoNetworkToast();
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

        // A second scroll hook through Saila with the same logic as setListViewRefresh, but it
        // counts as scrolled from position 0 onward.
        swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
            int lastFirstVisibleItem = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 0) {
                    handler.sendEmptyMessage(UI);
                } else {
                    handler.sendEmptyMessage(UI_reverse);
                }

                if (lastFirstVisibleItem < firstVisibleItem) {
                    isAnimOutShow = false;
                    if (add_new_qst.getVisibility() == View.VISIBLE) {
                        if (!isAnimInShow) {
                            add_new_qst.startAnimation(animIn);
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
                if (lastFirstVisibleItem > firstVisibleItem) {
                    isAnimInShow = false;
                    if (add_new_qst.getVisibility() == View.GONE) {
                        if (!isAnimOutShow) {
                            add_new_qst.startAnimation(animOut);
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Must be called before any adapter event reaches setTagQaa.
     */
    public void doQaaCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    // 删除旧文件后，把加密后的数据写入本地缓存
    private void makeCache_(File file, String resultStr, String tagId, String pagenow, String order, CryptoUtils mEncryptCache, DetailCache mDetailCache) {
        // Deletes the given file first when one is passed; the new page is written through
        // writeLookFile under tag id plus order, e.g. "12all", and the page number.
        if (file != null) {
            ArticleHtmlUtil.deleteRecursive(file);
        }
        String mString = mEncryptCache.desCbcEncrypt("20141230", resultStr);
        mDetailCache.writeLookFile(mString, tagId + order, pagenow, "qaa");
    }

}
