package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.TagView4;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * The fragment implements these three callback interfaces itself. Whichever adapter or view is
 * handed this instance will call back into it, so the fragment must stay valid for as long as they
 * hold it.
 */
public class HomepageNewFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack,
		TypeView.BottomClick, MAddLiveAdapter.OnSuccess {
	/**
	 * Public, static and mutable, so one value is shared by every instance of this fragment and
	 * lasts as long as the class stays loaded. Resetting it in one instance affects all of them.
	 */
	public static boolean alreadyShowed = false;
	private List<String> listType;
	private ArrayList<View> mHeadView = new ArrayList<View>();
	private List<Info> listBanner = new ArrayList<Info>();
	private SQLiteDatabase db;
	private Context context;
	private ArrayList<String> listHisId;
	private ArrayList<String> listHisName;
	private List<Info> listTopActive;
	private JuneParse juneParse;
	private JuneUtil mJuneUtil = null;
	int navbar_live_index, navbar_live_position;
	private View navBarHeadView = null, viewBanner = null;
	private View hotRegionView = null, hotQaaView = null, travelView = null;
	private ListView lv_nf_;
	private View viewDraftsIssue;
	private TypeView type_Top,type_Scroll;
	
	private MListView homepage_travel_list;
	private MListView listViewAddLive;
	private RelativeLayout rl_article_bottom;
	private MyGridView gv_region;
	private GridView gv_hotqaa;
	private View header_btn;
	private View homepageNewAction;
	private View v;
	private View historyView = null;


	private PlNewLiveListAdapter adapterNewList, adapterWeekList, adapterLatelyList;
	private RegionListAdapter mRegionGridViewAdapter;
	private QaaListAdapter mQaaGridViewAdapter;
	private ArticleListAdapter mArticleListAdapter;
	private MAddLiveAdapter adapterAddLive;
	private FanEmojiUtil mFanEmojiUtil = null;
	/**
	 * These start as null, unlike listBanner and cInfoList, which begin as empty lists. Reads
	 * before assignment must check for null.
	 */
	private List<Info> listRlist, listQtag, listArticle, listTlist,listAddLive;
	private ArrayList<Info> listNew,
			listWeek,
			listLately, listDrafts;
	private ArrayList<String> newListId, newListName;
	/**
	 * With a wildcard element type, elements can only be read as Object, and nothing except null
	 * can be added.
	 */
	private ArrayList<?> newListTheOrder;
	private Info infoNew = null;
	private FanParse fanParse;

	/**
	 * phoneWid stays 0 until it is measured. Any size derived from it before then is 0, and
	 * dividing by it would fail. Both multipliers default to 2.
	 */
	private int pageNew, pageWeek, pageLately,phoneWid = 0,x2Orx3 = 2,x2Orx3Banner = 2;
	private RelativeLayout.LayoutParams rlParams;
	private LinearLayout.LayoutParams llParams;
	/**
	 * Both are built with (-1, -1), which is MATCH_PARENT for width and height. The two are
	 * separate objects, so resizing one leaves the other unchanged.
	 */
	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(-1, -1),
			vlpBanner = new LinearLayout.LayoutParams(-1, -1);
	/**
	 * This is the broadcast action string. Senders and receivers must use exactly this value.
	 */
	public static final String BROADCAST_SHOW_DIS_HINT = "com.seldavio.cn.broadcast_show_dis_hint";

	
	/**
	 * The "new", "week" and "lately" lists each keep a parallel set of state: cache time, key,
	 * file, parsed Info, page, position and a boolean flag. A change to one list's handling needs
	 * the matching change for the other two.
	 */
	private long cacheTimeNew, cacheTimeWeek, cacheTimeLately;// 三个列表的缓存时间
	private String key_new, key_week, key_lately;// 三个列表的关键字
	private SharedPreferences sp, spLiveZan, spAreas;
	private File fileNew, fileWeek, fileLately;
	private Info infoListNew, infoListWeek, infoListLately;
	private FragmentCallback callback;
	private int code = 0;
	private TextView tv_area_, tv_nf_add_, tv_area_fragment, tv_hot_qaatag_divider;
	private ImageView img_banner_0413, img_newAction_1, img_newAction_2,
	img_newAction_3, img_newAction_4, img_lookhistory_mask,
	img_remind_publish_live_delete, img_nf_add, img_lookhistory_right_arrow;
	
	private LinearLayout ll_homepage_title, ll_history;
	private RelativeLayout ll_backto_top, ll_homepage_lookhistory, relativeLayout_hotQaa_bottom, relativeLayout_nf_partner, 
	relativeLayout_nf_live, relativeLayout_issue, relativeLayout_bottom, rl_remind_publish_live,relativeLayout_add;
	
	private int positionNew, positionWeek, positionLately;

	// 缓存
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private HomepageUtil mHomepageUtil = null;
	private LinearLayout layout;
	List<Info> qaaTagInfoList;

	/**
	 * The name, URL and count lists are indexed together, so they must be filled and cleared in
	 * step to keep one index pointing at the same entry in all three.
	 */
	private ArrayList<String> QaaNameList = new ArrayList<String>();
	private ArrayList<String> QaaUrlList = new ArrayList<String>();
	private ArrayList<String> QaaNumList = new ArrayList<String>();

	private List<Info> cInfoList = new ArrayList<Info>();
	/**
	 * Only tagid_ gets the initializer. tagid_1 starts as null, so code that reads it must handle
	 * null separately from the empty string.
	 */
	private String tagid_1,tagid_ = "";
	private String colid_ = "";
	private String liveIdInDetail = "";
	private String LocationCountryName = "";
	private String arealist = "";
	private String cityName = "";

	private FanApi fanApi;
	private FanNetTimeLogUtil mFanLogUtil;
	AnimationDrawable frameAnim1,frameAnim,frameAnim2;
	private ProgressBar progressBar_hnf;
	private TextView tv_nf_search_,tv_remind_publish_text,tv_to_publish_live,
	tv_remind_publish_live_delete,tv_hotqaa_moreBottom,tv_region_moreBottom;
	
	List<Info> lists;
	private View remindPublishView;
	/**
	 * These are the fixed sort keys for the three lists. Their string values are what get passed
	 * on, so changing them changes the requested ordering.
	 */
	private static final String SORT_NEW = "new";
	private static final String SORT_WEEK = "week";
	private static final String SORT_HOT = "hot";
	
	private LinearLayout top_btn;
	private VelocityTracker mVelocityTracker;
	
	private TagView4 tag4_history;
	Timer mDataTimer;

	RelativeLayout region_animat,qaa_title;
	TwoButtonDialog twoDialog;
	private HorizontalScrollView horizontalScrollView_history;
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private PopupWindow pop = null;
	
	private boolean needMaster = false;
	private boolean topActiveClickEnable = false;
	private boolean haveBanner = false;
	
	private ArticleUtil mArticleUtil = null;

	private Intent intentWelfare = null;
	private Intent intentQuestion = null;
	private Intent intentGambit = null;
	private Intent intentAnswer = null;
	private Intent intentLive = null;
	private Intent intentPartner = null;
	private Intent intentBrower = null;
	private Intent intentArticleDetail = null;
	private Intent intentParams = null;

	// assigned in the constructor
	final int MIN_CLICK_DELAY_TIME;
	long lastClickTime;
	AdapterView.OnItemClickListener onGridViewItemListener;
	AdapterView.OnItemClickListener onHotQaaGridViewItemListener;
	AdapterView.OnItemClickListener newItemListener;
	int iii;
	double d_lat;
	double d_lng;
	View.OnClickListener listener;
	Handler handler;
	int navbar_live_page;
	int navbar_live_line_number;
	String hintStr;
	public View.OnClickListener topActiveListener;
	boolean sended;
	AdapterView.OnItemClickListener onArticleItemClick;
	Handler handleSyn;
	Handler handleSynDetail;
	private String region;
	private boolean condition;
	private boolean firstTime;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	/**
	 * This annotation only silences the lint warning. A non-static Handler still holds a reference
	 * to this fragment while its messages are queued.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler;
	View.OnTouchListener tag4TouchListener;
	Handler handlerCheckUid;
	private PopupWindow popupWindow;
	View.OnTouchListener touchlistener;

}
