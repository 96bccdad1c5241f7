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
 * Region home page fragment. It implements PlNewLiveListAdapter.LiveCallBack and
 * TypeView.BottomClick, so an instance of it can be passed wherever either callback type is
 * expected.
 */
public class RegionHomeFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {
	/**
	 * A compile-time constant. Changing it changes every use at once, with no other declaration to
	 * keep in step.
	 */
	static final int HEADERCOUNT = 2;
	/**
	 * These three sort keys are plain string constants. Any code that compares against them must
	 * use the same literal spelling.
	 */
	static final String SORT_HOT = "hot";
	static final String SORT_NEW = "new";
	static final String SORT_WEEK = "week";
	private Context context;
	/**文章显示list*/
	private List<Info> listArticle;
	/**文章列表具体实现适配器*/
	private ArticleListAdapter mArticleListAdapter;
	private LinearLayout layout;
	private MListView homepage_travel_list;
	private View travelView;
	/**fanapi*/
	private FanApi fanApi;
	/**fanparse*/
	private FanParse fanParse;
	/**juneparse*/
	private JuneParse juneParse;
	/**推荐Header*/
	private View homepageNewAction;
	private ImageView img_newAction_1;
	private ImageView img_newAction_2;
	private ImageView img_newAction_3;
	private ImageView img_newAction_4;
//	推荐数据集合
	private List<Info> listTopActive;
	private View navBarHeadView;
	private RelativeLayout all;
	private RelativeLayout ll_backto_top;
	private List<Info> listQlist;
	private List<Info> listTlist;
	private List<Info> listRlist;
	private SQLiteDatabase db;
	/**上下滑动手势处理*/
	private VelocityTracker mVelocityTracker;
	private TextView tv_region_moreBottom;
	private TextView tv_hotqaa_moreBottom;
	private MListView mQuestionListView;
	/**分类Adapter*/
	private RegionListAdapter mRegionGridViewAdapter;
	LinearLayout top_btn;
	/**要闻、问答、游记三个选择条*/
	TypeView type_Scroll, type_Top;
	private SharedPreferences sp;
	private SharedPreferences spLiveZan;
	private SharedPreferences spAreas;
	private FanNetTimeLogUtil mFanLogUtil;
	View header;
	View header_btn;
	File fileNew;
	File fileWeek;
	File fileLately;
	long cacheTimeLately;
	long cacheTimeNew;
	long cacheTimeWeek;
	String key_lately;
	String key_new;
	String key_week;
	Info infoIntent;
	Info infoListLately;
	Info infoListNew;
	Info infoListWeek;
	PlNewLiveListAdapter adapterAll;
	PlNewLiveListAdapter adapterLatelyList;
	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	ArrayList<Info> listAll;
	ArrayList<Info> listLately;
	ArrayList<Info> listNew;
	ArrayList<Info> listWeek;
	ArrayList<View> listPager;
	List<Info> qaaTagInfoList;
	private List<Info> listBanner;
	private ArrayList<Info> listDrafts;
	private ArrayList<String> listHisId;
	private ArrayList<String> listHisName;
	private List<String> listType;
	private ArrayList<String> newListId;
	private ArrayList<String> newListName;
	private ArrayList<String> newListTheOrder;
	private AnimPop animPop;
	IWXAPI api;
	Tencent mTencent;
	TextView back;
	TextView share;
	TextView tagName;
	Share shareUtil;
	Dialog dialogShare;
	private FragmentCallback callback;
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	private MyGridView gv_region;
	private View historyView;
	private HorizontalScrollView horizontalScrollView_history;
	private View hotQaaView;
	private View hotRegionView;
	private ImageView img_banner_0413;
	private ImageView img_lookhistory_mask;
	private ImageView img_lookhistory_right_arrow;
	private LinearLayout ll_history;
	private RelativeLayout ll_homepage_lookhistory;
	private ListView lv_nf_;
	private QaaListAdapter mQaaListAdapter;
	int positionLately;
	int positionWeek;
	private RelativeLayout qaa_title;
	RelativeLayout region_animat;
	private RelativeLayout relativeLayout_add;
	private RelativeLayout relativeLayout_bottom;
	private RelativeLayout relativeLayout_hotQaa_bottom;
	private RelativeLayout relativeLayout_issue;
	private RelativeLayout relativeLayout_nf_live;
	private RelativeLayout relativeLayout_nf_partner;
	private RelativeLayout rl_article_bottom;
	private TagView4 tag4_history;
	private TextView tv_hot_qaatag_divider;
	private TextView tv_nf_name;
	View v;
	private View viewDraftsIssue;
	RelativeLayout view_add_live;
	/**
	 * These ids start as empty strings rather than null, so string calls on them are valid before
	 * any value is assigned.
	 */
	private String colid_="";
	private String tagid_="";
	private String liveIdInDetail="";
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache=null;
	/**
	 * Created together with the fragment, so this list is never null until the field is
	 * reassigned.
	 */
	private List<Info> cInfoList=new ArrayList<Info>();
	private HomepageUtil mHomepageUtil=null;
	/**
	 * Created together with the fragment, so puts and gets work before any other setup runs.
	 */
	private HashMap<String,String> maphome=new HashMap<String,String>();
	private Info infoNew=null;
	private File fileCache=null;
	private DetailCache mDetailCache=null;
	private EncryptCache mEncryptCache =null;
	
	private PopupWindow pop=null;
	
	/**
	 * Both layout params fill the parent in width and height. They are separate instances, so
	 * changing one does not affect the other.
	 */
	private LinearLayout.LayoutParams vlp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams vlpBanner=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	private int phoneWid=0;
	/**
	 * Starts at 2 and is kept apart from the banner value below, so each can be set on its own.
	 */
	private int x2Orx3=2;
	/**
	 * Starts false, so top-active clicks do nothing until this flag is set to true.
	 */
	private boolean topActiveClickEnable=false;
	private Intent intentWelfare=null;
	private Intent intentQuestion=null;
	private Intent intentGambit=null;
	private Intent intentAnswer=null;
	private Intent intentLive=null;
	private Intent intentPartner=null;
	private Intent intentBrower=null;
	private Intent intentDetail=null;
	private View viewBanner=null;
	private int x2Orx3Banner=2;
	private JuneUtil mJuneUtil=null;
	/**
	 * 处理表情的地方
	 */
	private FanEmojiUtil mFanEmojiUtil =null;
	/**有身份验证提示时的一个按钮弹窗*/
	private OneButtonDialog oneButtonDialog = null;
	private String arealist="";
	private String cityName="";
	private String cityShowName="";
	private boolean needMaster=false;
	/**
	 * A blank final field. Java requires every constructor to assign it exactly once, and it
	 * cannot be changed afterwards.
	 */
	final int MIN_CLICK_DELAY_TIME;
	long lastClickTime;
	AdapterView.OnItemClickListener onGridViewItemListener;
	AdapterView.OnItemClickListener onHotQaaGridViewItemListener;
	AdapterView.OnItemClickListener newItemListener;
	View.OnClickListener listener;
	/**
	 * The lint warning is suppressed, not avoided. A non-static Handler holds the fragment, so
	 * messages still queued can keep it alive after it is destroyed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler;
	String boundId_;
	String parentId;
	public View.OnClickListener topActiveListener;
	OneButtonDialog.DialogListener oneButtonListener;
	boolean sended;
	AdapterView.OnItemClickListener onArticleItemClick;
	Handler handleSyn;
	Handler handleSynDetail;
	String fid;
	String region;
	int positionNew;
	int pageNew;
	int pageWeek;
	int pageLately;
	boolean condition;
	boolean firstTime;
	String shareUrl;
	private String appkeyWx;
	String shareTitle;
	String shareWBTitle;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	/**
	 * The same applies here: pending messages on this handler keep a reference to the fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler;
	View.OnTouchListener touchlistener;

}
