package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldavio.cn.adapter.LiveZanedUserAdapter;
import com.seldavio.cn.adapter.PlLiveCommentAdapter;
import com.seldavio.cn.adapter.PlLiveScanImageAdapter;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.FanGridView;
import com.seldavio.cn.view.LiveTextRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Live scan detail screen: view, adapter, dialog and state fields used for
 * the activity's lifecycle, sharing, commenting and zan handling.
 */
@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
public class PlLiveScanDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		ShareWidget.DetailShare {
	private PlLiveScanImageAdapter adapter;
	private LiveZanedUserAdapter allZanAdapter;
	private PlLiveCommentAdapter commentAdapter;
	private Dialog dialogMedal;
	private LinearLayout dynamic_dppa_cancel_dialog;
	private EditText et_live_comment;
	private MyGridView grid_zaned_user;
	private FanGridView gv_live_image;
	private ImageView img_user_medal;
	private Info infoAddComment;
	private ImageView iv_fave;
	private ImageView iv_zan;
	private ImageView live_image;
	private LinearLayout ll_back;
	private LinearLayout ll_bottom;
	private LinearLayout ll_collect;
	private LinearLayout ll_comment;
	private LinearLayout ll_each_live_comment;
	private LinearLayout ll_image;
	private LinearLayout ll_location;
	private LinearLayout ll_more;
	private LinearLayout ll_not_login;
	private LinearLayout ll_share;
	private LinearLayout ll_top;
	private LinearLayout ll_zan;
	private LinearLayout ll_zaned_all_view;
	private ListView lv_live_comment;
	private DetailUtil mDetailUtil;
	private JuneUtil mJuneUtil;
	private LiveTextRelativeLayout mLiveText;
	private Tencent mTencent;
	private TextView more_comment;
	private TextView more_line;
	private PlUtil plUtil;
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	private RelativeLayout relativeLayout_live_beenConcerned;
	private RelativeLayout relativeLayout_live_concern;
	// Null by default, because the field has no initializer.
	private String result;
	private RelativeLayout rl_each_live_zaned_user;
	private RelativeLayout rl_live_comment;
	private SpannableString spanStr;
	private Saila sv_detail;
	private TextView tv_comment;
	private TextView tv_content;
	private TextView tv_iv_votting;
	private TextView tv_live_count;
	private TextView tv_live_detail_follow_hint;
	private TextView tv_live_detail_zan_hint;
	private TextView tv_live_follow_hint;
	private TextView tv_live_zaned_count;
	private TextView tv_location;
	private TextView tv_nologin_hint;
	private TextView tv_reort_1;
	private TextView tv_reort_2;
	private TextView tv_reort_3;
	private TextView tv_reort_4;
	private TextView tv_reort_cancle;
	private TextView tv_signature;
	private TextView tv_time_detail;
	private TextView tv_user;
	private TextView tv_zan;
	// Null until assigned. Any access before then throws NullPointerException, unlike listComent.
	private List<Info> zanedUserList;

	// 正文的整个布局
	private LinearLayout layout_ = null;

	// The int code flags default to 0 until an action sets them.
	private int codeWhere = 0;

	private View header;

	// 微信分享
	private String appkeyWx = "WX_APP_ID_PLACEHOLDER";
	// Null until assigned. Every use must come after it is created.
	private IWXAPI api = null;

	// Starts as an empty string rather than null. Concatenating a null String would insert the
	// text "null" into share text.
	private String shareWeiboTitle = "";
	private String shareQQTitle = "";
	// 分享的url
	private String shareUrl = "";
	private String shareImgUrl = "";

	// Empty until assigned. Any share built before then uses an empty link.
	private String shareWxUrl = "";

	private int friendCode = 1;

	// 友盟分享
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	// 这个直播的id
	private String live_uid = "";

	private String live_id = "";

	// Null until data is parsed. Handlers that read it must run after loading or check for null
	// first.
	private Info info = null;
	private Info infoComment = null;
	private Info infoRefreshNums = null;

	private Info infoComment_ = null;

	private Info parseInfo = null;

	private String content = "";
	// 这个人的uid
	private String publish_uid = "";
	// 这个发表评论的人的id
	private String publish_uid_ = "";

	private Dialog comment_dialog = null;
	private Dialog more = null;

	private Dialog mInformReasonsDialog = null;

	private Dialog mDialog = null;
	// 分页
	private int page = 1;
	// 直播内容
	private String live_content = "";
	// 直播类型
	private String type = "";
	// 这个收藏的type id
	private String type_id = "";
	// 这个评论的id
	private String comment_id = "";
	// 在界面上的存储类

	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private File fileLiveDetail = null;
	// 评论人的昵称
	private String replyUser = "";
	// 回复下面评论、直播代码
	private int codeReply = 0;
	// 点赞的代码
	private int codeZan = 0;
	// 收藏代码
	private int codeCollect = 0;
	// 删除评论代码
	private int codeDelete = 0;
	// 底部编辑
	private int codeBottom = 0;
	// 底部编辑“更多”
	private int codeItem = 0;
	// 把直播赞或减一的uid和确认框里的uid对比
	private String to_uid = "";
	// 删除评论
	private String flag = "";

	// Created non-null at construction, so comments can be appended or cleared without a null
	// check. Unlike this list, zanedUserList starts as null.
	private List<Info> listComent = new ArrayList<Info>();
	// 赞
	private int zan = 0;
	// 一些id
	private String c_id = "";

	private String pageCount = "";

	private boolean showComment = false;

	private int count1 = 0;

	private int nowP = 0;

	private int comment = 0;

	// Created non-null at construction, so lookups and puts need no null guard.
	private HashMap<String, String> maphome = new HashMap<>();

	private HomepageUtil mHomepageUtil = null;

	// Kept as a String starting at "0". Callers compare its text, not a number.
	private String email_activate1 = "0";

	private Intent intentActivate = null;

	// 回复人的id
	private String reply_touid = "";

	private DisplayImageOptions options = null;

	private FanEmojiUtil mFanEmojiUtil = null;

	// 不用缓存直接加载
	private boolean withCache = false;

	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	// 判断是否要重新登陆
	private boolean needMaster = false;

	private int codeLiveList = 0;
	private Info backInfo = null;
	private Dialog exitDialog = null;
	// The flag is a String, not a boolean, so comparisons must use equals against "0" rather than
	// ==.
	private String concernOrNot = "0";
	private Info infoCC = null;
	private Dialog mCancelConcernDialog = null;
	// Holds 0 until it is assigned. Integer division by it throws ArithmeticException, so it must
	// be set before any size is derived from it.
	private int phoneWidMedal = 0;
	// Holds 0.0F until it is assigned. Float division by it yields Infinity or NaN rather than
	// throwing, so a wrong size would show up silently.
	private float densityMedal = 0.0F;
	private boolean isWebIntent = false;
	// Null until assigned. A context needed before then has to come from the activity itself.
	private Context context = null;
	// Package-private, unlike the private fields above. Other classes in this package and inner
	// classes can read and write it directly.
	String signature = "";
	String medalLevel = "";
	// Starts true for each new activity instance, because fields are reset whenever the activity
	// is recreated.
	boolean firstTime = true;
	// Blank final field: Java requires every constructor to assign it exactly once, and it cannot
	// be reassigned afterwards.
	final int MIN_CLICK_DELAY_TIME;
	long lastClickTime;
	AdapterView.OnItemClickListener commentItem;
	TextWatcher mTextWatcher;
	String flagHint;
	Handler handler;
	private Runnable mScrollView;
	Handler handleSyn;
	Info zanUserInfo;
	AdapterView.OnItemClickListener zanedUserClickListener;
	Handler handlerNum;
}
