package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.TagView4;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.OneButtonDialog;
import com.seldavio.cn.util.Share;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint's fragment-constructor and API-level checks are switched off for the whole class, so new
 * code here will not raise those warnings either.
 */
@SuppressLint({"ValidFragment", "NewApi"})
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements TypeView.BottomClick, PlNewLiveListAdapter.LiveCallBack {
    static final int HEADERCOUNT = 2;
    static final String SORT_HOT = "hot";
    static final String SORT_NEW = "new";
    static final String SORT_WEEK = "week";

    private MyGridView gv_region;
    ArrayList<Info> listAll;
    private List<Info> listBanner;
    private List<Info> listArticle;
    private ArrayList<Info> listDrafts;

    private RegionListAdapter mRegionGridViewAdapter;
    private ArticleListAdapter mArticleListAdapter;
    private QaaListAdapter mQaaListAdapter;

    // The ids start as empty strings rather than null, so string methods can be called on them
    // before they are first set.
    private String colid_ = "";
    private String tagid_ = "";
    private VelocityTracker mVelocityTracker;
    // Each LayoutParams field is its own mutable instance. Changing one does not alter views that
    // were given the other, which is why the banner has a separate object.
    private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private int phoneWid = 0;

    private PopupWindow pop = null;

    String boundId_;
    String parentId;
    private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    // As a blank final, this must be assigned exactly once in every constructor, or the class will
    // not compile.
    final int MIN_CLICK_DELAY_TIME;
    long lastClickTime;

    // Lint warns that a non-static Handler can keep the fragment alive while messages are pending.
    // This annotation and the one on mHandler hide that warning.
    @SuppressLint("HandlerLeak")
    Handler handler;
    @SuppressLint("HandlerLeak")
    Handler mHandler;
    Handler handleSyn;
    Handler handleSynDetail;

    String fid, region;
    boolean newBool, weekBool, latelyBool;
    boolean condition;
    boolean firstTime;
    boolean sended;

    ArrayList<View> listPager;
    // The new, week and lately tabs each keep their own page counter here, plus a cache file,
    // cache time and key below. A change to one tab's set needs the matching change to the other
    // two.
    int pageNew, pageWeek, pageLately;
    File fileNew, fileWeek, fileLately;
    long cacheTimeNew, cacheTimeWeek, cacheTimeLately;
    String key_new, key_week, key_lately;
    View.OnClickListener listener;
    public View.OnClickListener topActiveListener;
    View.OnTouchListener touchlistener;
    AdapterView.OnItemClickListener onGridViewItemListener;
    AdapterView.OnItemClickListener onHotQaaGridViewItemListener;
    AdapterView.OnItemClickListener newItemListener;
    AdapterView.OnItemClickListener onArticleItemClick;

    // ---------------------热门问答---------

    private View hotQaaView; // 热门问答栏目
    private View hotRegionView;
    private TextView tv_hotqaa_moreBottom;
    private RelativeLayout relativeLayout_hotQaa_bottom;
    private TextView tv_region_moreBottom;
    private RelativeLayout relativeLayout_bottom;
    private TextView tv_hot_qaatag_divider;
    private MListView mQuestionListView;

    private List<Info> listQlist; // 热门问答
    private List<String> listType;

    private RelativeLayout qaa_title;

    RelativeLayout region_animat;

    private List<Info> listTlist;
    private List<Info> listRlist;
    private List<Info> listTopActive;

    Share shareUtil;
    IWXAPI api;
    Tencent mTencent;
    Info infoIntent;
    Dialog dialogShare;
    TextView back, share;
    LinearLayout top_btn;
    AnimationDrawable frameAnim, frameAnim1, frameAnim2;
    TypeView type_Scroll, type_Top;
    // These list positions follow the same per-tab split as the page counters above.
    int positionNew, positionWeek, positionLately;

    String shareUrl;
    private String appkeyWx;
    String shareTitle;
    String shareWBTitle;

    View header_btn, header;
    View v;
    // There is one adapter per tab plus adapterAll. Each is a separate field, so refreshing one
    // tab's adapter leaves the others' contents unchanged.
    PlNewLiveListAdapter adapterNewList, adapterWeekList,
            adapterLatelyList, adapterAll;
    ArrayList<Info> listNew;
    ArrayList<Info> listWeek;
    ArrayList<Info> listLately;
    Info infoListNew; // 最新info
    Info infoListWeek;// 本周info
    Info infoListLately;// 最近info
    TextView tagName;
    private FanApi fanApi;
    private FanParse fanParse;
    private JuneParse juneParse;

    private AnimPop animPop;

    private TagView4 tag4_history;

    private ArrayList<String> listHisId;
    private ArrayList<String> listHisName;
    private ArrayList<String> newListId;
    private ArrayList<String> newListName;
    private ArrayList<String> newListTheOrder;
    private RelativeLayout ll_backto_top;
    private LinearLayout ll_history;
    private RelativeLayout ll_homepage_lookhistory;
    private HorizontalScrollView horizontalScrollView_history;
    private View historyView;
    private ImageView img_lookhistory_mask;
    private ImageView img_lookhistory_right_arrow;

    private MListView homepage_travel_list;
    private View travelView;

    private View homepageNewAction;
    private ImageView img_banner_0413;
    private ImageView img_newAction_1;
    private ImageView img_newAction_2;
    private ImageView img_newAction_3;
    private ImageView img_newAction_4;

    private RelativeLayout all;
    private LinearLayout layout;
    private ListView lv_nf_;
    private TextView tv_nf_name;
    private View navBarHeadView;
    private View viewDraftsIssue;
    RelativeLayout view_add_live;
    private RelativeLayout relativeLayout_add;
    private RelativeLayout relativeLayout_issue;
    private RelativeLayout relativeLayout_nf_live;
    private RelativeLayout relativeLayout_nf_partner;
    private RelativeLayout rl_article_bottom;

    private FragmentCallback callback;
    private Context context;
    private SQLiteDatabase db;
    private SharedPreferences sp;
    private SharedPreferences spAreas;
    private SharedPreferences spLiveZan;
    private FanNetTimeLogUtil mFanLogUtil;

    // This stays null until assigned elsewhere, so readers must check for null before using it.
    private Info infoNew = null;
    private String liveIdInDetail = "";
    private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
    // Both collections are created with the object, so they are never null before first use. Only
    // their contents need checking.
    private List<Info> cInfoList = new ArrayList<>();
    private HomepageUtil mHomepageUtil = null;
    private HashMap<String, String> maphome = new HashMap<>();
    private File fileCache = null;
    private DetailCache mDetailCache = null;
    private EncryptCache mEncryptCache = null;
    // This starts at 2. The banner keeps its own counterpart, x2Orx3Banner, so the two can differ.
    private int x2Orx3 = 2;
    private boolean topActiveClickEnable = false;
    private Intent intentWelfare = null;
    private Intent intentQuestion = null;
    private Intent intentGambit = null;
    private Intent intentAnswer = null;
    private Intent intentLive = null;
    private Intent intentPartner = null;
    private Intent intentBrower = null;
    private Intent intentDetail = null;
    private View viewBanner = null;
    private int x2Orx3Banner = 2;
    private JuneUtil mJuneUtil = null;
    private FanEmojiUtil mFanEmojiUtil = null;
    private OneButtonDialog oneButtonDialog = null;
    private String arealist = "";
    private String cityName = "";
    private String cityShowName = "";
    private boolean needMaster = false;

    OneButtonDialog.DialogListener oneButtonListener;
}
