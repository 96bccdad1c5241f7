/*
 * Shows one article in a WebView, along with its author header, like/collect/comment counts,
 * follow buttons and a bottom action bar. The article id and author details come from the
 * launching Intent's "info" extra, or from the "info_id" query parameter of a VIEW link. A
 * background thread fetches and parses the article, wraps the body in an HTML page and saves it to
 * cache files, then posts message 1 so the main thread loads the page. ArticleUtil reports its
 * results through doHandler, which forwards most of them as numbered messages to `handler`.
 * `handleSyn` sets and clears the FanSynchronizationWriteCache flags that decide whether the next
 * detail or status fetch asks for master data. Scroll, fling and tap gestures show or hide the
 * bottom bar and slide the title bar, and onPause stores the scroll offset per article so the next
 * visit can restore it.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.BaseActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.EditReportActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SailaWebView;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanJournalUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.util.TouchImageView2;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.CommonData;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the ArticleUtil, ShareWidget and TwoButtonDialog callbacks, so helper classes call
 * back into this activity. It also acts as its own GestureDetector listener for touches on the
 * WebView.
 */
@SuppressLint({ "NewApi", "InflateParams", "ClickableViewAccessibility" })
public class ArticleActivity extends BaseActivity implements ArticleUtil.ArticleDetailUtil, ShareWidget.DetailShare,
		ArticleUtil.ShowOriginPic, TwoButtonDialog.TwoDialogListener, GestureDetector.OnGestureListener {

	// Duration in milliseconds of the ViewPropertyAnimator slides that move the title bar in and
	// out.
	private static final int DURATION = 500;
	private static final int SCALE_FACTOR = 30;

	private int codeActivity = 0;
	// Key for everything tied to the current article: cache files, the "share_y" scroll offset,
	// the share preferences and the "article"/"articlestatus" sync flags.
	private String articleId = "";
	// Copied from the extra's id before a VIEW link can override articleId. It stays "" when the
	// Intent has no "info" extra, and it is the id handed to doWebClick for links inside the page.
	private String oldArticleId = "";
	private String dztid = "";
	private String fid = "";
	// Set to 1 by onRestart, so the following onStart skips the full article reload once and
	// resets it to 0.
	private int restartCode = 0;
	// Read from "phone_wid" minus 10 (for example, 1080 becomes 1070) and passed to the parser and
	// to editArticle.
	private int phoneWid = 1;
	private String message_ = "";
	private String subject_ = "";
	private String faceImg = "";
	// Only the temporary file is loaded into the WebView; message 1 looks it up lazily when it is
	// still null.
	private File fileCache = null;
	private File fileCacheTemporary = null;
	private Animation mInAnimation = null;
	private Animation mOutAnimation = null;
	private Animation mInAnimationTop = null;
	private Animation mOutAnimationTop = null;
	
	// A single Intent reused for every navigation: ArticleUtil.intentParams receives it and
	// returns the instance to keep for the next call.
	private Intent intentParams = null;
	// Natural heights, measured once in init with UNSPECIFIED specs. forTitleAnimatorOut slides
	// the title up by heightTitle.
	private int heightTitle = 0;
	private int heightUser = 0;

	private RelativeLayout relativeLayout_aa_title;// 标题
	private RelativeLayout relativeLayout_aa_user;
	private TextView tv_aa_username;
	private ImageView img_aa;
	private TextView tv_aa_des;
	private TextView tv_aa_title;// 点击返回到文章顶部
	private ImageView img_user_medal;
	private Dialog dialog;
	
	private RelativeLayout relativeLayout_aa_concern;
	private RelativeLayout relativeLayout_aa_beenConcerned;
	private RelativeLayout relativeLayout_aa_recommendZan;
	private TextView tv_aa_recommendZan;
	private RelativeLayout relativeLayout_aa_recommendConcern;
	
	// "1" while the viewer follows the author, "0" otherwise. It is set optimistically before a
	// follow request and corrected by message 12.
	private String isConcern = "0";
	// Follow/unfollow result, stored by doHandler(12) and then read in handler case 12 on the main
	// thread.
	private Info infoConcern = null;
	private Dialog mCancelConcernDialog = null;
	private LinearLayout dynamic_dppa_cancel_dialog;
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	
	private RelativeLayout tooltip_layout;// 文章详情加载中界面
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	private RelativeLayout relativeLayout_plList_loadFailed;
	private TextView tv_plList_loadAgain;// 重新加载
	private ProgressBar progressBar_aa = null;

	// bottom之中
	private LinearLayout linearLayout_aa_bottom;
	private TextView tv_aa_back;// 返回键
	private TextView tv_aa_share;
	private TextView tv_aa_edit;
	private LinearLayout linearLayout_aa_zan;
	private LinearLayout linearLayout_aa_comment;
	private LinearLayout linearLayout_aa_collect;
	private ImageView img_aa_zan;
	private ImageView img_aa_collect;
	private TextView tv_aa_zan;
	private TextView tv_aa_collect;
	private TextView tv_aa_comment;
	// Like and collect request results, handed over by doHandler 17/18 and read by
	// doZanFailed/doCollectFailed.
	private Info infoZan = null;
	private Info infoCollect = null;
	private PopMenu editOrDelWindow = null;
	// Stored "phone_density" divided by 4. At density 3.0 it is 0.75, so the edit popup is
	// 650*0.75 = 487 px wide and the refresh spinner stops at 700*0.75 = 525 px.
	private float delta_ = 1.0f;

	private SailaWebView wv_aa;// 文章详情
	// When mArticleUtil.isVerify(verify_) is true, the share, like, comment and collect taps are
	// ignored.
	private String verify_ = "";

	// 大图
	private LinearLayout bigImgView;
	private ImageView mBigImageView;
	private com.seldavio.cn.util.TouchImageView2 mBigTouchImageView;
	private ImageView tv_download;
	private ImageView img_da_fail;
	private ProgressBar mBigPb;
	private Dialog mBigImgDialog = null;// 大图对话框
	// URL of the picture in the big-picture dialog; the download button saves this URL.
	private String originPicUrl = "";
	
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private DetailUtil mDetailUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private SharedPreferences sp = null;
	private Context context = null;
	private HomepageUtil mHomepageUtil  = null;
	public HashMap<String, String> maphome = null;
	// Latest parsed article. It is written on the fetch thread and read by the handler cases that
	// thread posts after writing it.
	private Info info = null;
	private ArticleUtil mArticleUtil = null;
	private JuneUtil mJuneUtil = null;
	private DisplayImageOptions options = null;
	private SharedPreferences spShare = null;
	private String shareTitle = "";
	private String shareContent = "";
	private String shareUrl = "";
	private String shareImgUrl = "";
	private IWXAPI api = null; // 微信
	private Tencent mTencent = null;//qq
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Dialog dialogShare = null;
	private String userName = "";
	private String userUid = "";
	private String userImg = "";
	private String userDes = "";
	private String userBeenConcerned = "";
	private String userMedalLevel = "";
	private TwoButtonDialog tbtnDialg = null;
	// Becomes true when message 69 runs at the page bottom and false once the view scrolls more
	// than 40 px away. This keeps 69 from repeating and keeps an upward fling from hiding the bar
	// at the bottom.
	private boolean isBottom = false;
	
	private ObjectAnimator oaOutTitle = null;
	private ObjectAnimator oaOutUser = null;
	private ObjectAnimator oaInUser = null;
	private ObjectAnimator oaInTitle = null;
	// True while the vertical offset is under 500 px; taps toggle the bottom bar only when this is
	// false.
	private boolean isTop = true;
	
	private LinearLayout linearLayout_report_detailDialog = null;// 举报的dialog
	private String type_report ="article";//列表详情举报时的type
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	// Read on the fetch thread from the "article"+id sync flag; the "articlestatus" flag backs
	// needMasterStatus the same way.
	private boolean needMaster = false;// 从网络获取文章详情时，是否需要主站数据
	private boolean needMasterStatus = false;//从网络获取文章状态时，是否需要主站数据
	
	// distance_y is the offset saved on a previous visit and restored after loading;
	// distance_y_tem tracks the live offset and is saved in onPause.
	private long distance_y = 0;
	private long distance_y_tem = 0;
	private SharedPreferences spY = null;
	//自定义事件
	public FanJournalUtil mFanJournalUtil = null;
	// Millisecond timestamps taken at fetch start, after HTTP, after parsing and at WebView load;
	// sendTimeWithContext turns their gaps into seconds.
	private double time0 = 0;
	private double timeHttp = 0;
	private double timeParse = 0;
	private double timeCache = 0;
	// True between onPause and onStart; a page that finishes loading in that window sends no
	// timing event.
	private boolean isPause = false;
    
    // Screen width in pixels and density from the "dm_widthpixels"/"dm_density" preferences. At
    // 1080 px and density 3, the username max width is 1080 - 183*3 = 531 px.
    int phoneWidMedal = 0;
	float densityMedal = 0;

	// One click listener shared by the header, bottom bar, dialogs and report sheet; it dispatches
	// on the view id. Most branches first dismiss the recommendation banners.
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_user_medal:
				showMedalDescripDialog();
				HomepageUtil.setCustomIncidentParamsNoCity(CommonData.mNowContext,
						CommonData.mNowContext.getString(R.string.article_medal),
						CommonData.mNowContext.getString(R.string.article_medal_id));
				break;

			case R.id.relativeLayout_aa_concern:
				goneTheRecommendView();
				// Marks both sync keys as needing master data and sets isConcern to "1" before the
				// "add" request. The server's answer comes back through doHandler 12 and 11.
				if (checkNetwork()) {
					handleSyn.sendEmptyMessage(1);
					isConcern = "1";
					mArticleUtil.doConcernAndCancel(fanApi, mJuneParse, "add", userUid, uid, sp);
				} else {
					toastMes(getString(R.string.no_network));
				}
				break;

			case R.id.relativeLayout_aa_beenConcerned:
				goneTheRecommendView();
				// The unfollow confirmation sheet is built by ShowBottomDialog on the first tap
				// and reused afterwards.
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.show();
				} else {
					mCancelConcernDialog = mJuneUtil.ShowBottomDialog(context, dynamic_dppa_cancel_dialog);
				}
				break;

			case R.id.tv_aa_back:
				toHomeFromPush();
				goneTheRecommendView();
				finish();
				break;

			case R.id.tv_aa_share:
				goneTheRecommendView();
				if (!mArticleUtil.isVerify(verify_)) {
					// The share panel is built lazily on the first tap and only re-shown on later
					// taps when it is not already showing.
					if (dialogShare == null) {
						dialogShare = DetailUtil.showShareWindowNew(context, this);
					} else if (!dialogShare.isShowing()) {
						dialogShare.show();
					}
				}
				break;

			case R.id.tv_aa_title:
				// Tapping the title jumps the article back to the top.
				wv_aa.scrollTo(0, 0);
				break;

			case R.id.tv_aa_edit:
				goneTheRecommendView();
				// Needs a logged-in user. The popup gets isAuthor when the viewer's uid equals the
				// article author's, and its width is 650*delta_, never below 100 px.
				getUid();
				if (mArticleUtil.forLoginStatus(uid, sp, intentParams, null)) {
					boolean isAuthor = false;
					if (!mArticleUtil.isNullString_(uid) && uid.equals(userUid)) {
						isAuthor = true;
					}
					float w = 650 * delta_;
					if (w < 100) {
						w = 100;
					}
					editOrDelWindow = mArticleUtil.showEditPop(editOrDelWindow, tv_aa_edit, isAuthor, (int) w, delta_);
				}
				break;

			// Header or avatar taps open the author's personal page for userUid.
			case R.id.relativeLayout_aa_user:
			case R.id.img_aa:
				goneTheRecommendView();
				Info info1 = new Info();
				info1.setUid(userUid);
				info1.flag = "是";
				intentParams = mArticleUtil.intentParams(info1, intentParams,
						new DynamicPersionPageActivity().getClass());
				break;

			case R.id.linearLayout_aa_zan:
				goneTheRecommendView();
				if (!mArticleUtil.isVerify(verify_)) {
					if (checkNetwork()) {
						getUid();
						doZanOrCollect(17);
					} else {
						toastMes(getString(R.string.no_network));
					}
				}
				break;

			case R.id.linearLayout_aa_comment:
				goneTheRecommendView();
				if (!mArticleUtil.isVerify(verify_)) {
					if (!checkNetwork()) {
						toastMes(getString(R.string.no_network));
						break;
					}
					// 无评论时需先登录
					if (getString(R.string.welfare_comment).equals(tv_aa_comment.getText().toString())) {
						getUid();
						if (!mArticleUtil.forLoginStatus(uid, sp, intentParams, null)) {
							break;
						}
					}
					Info infoComment = new Info();
					// Marks the comment screen as opened by the author when the viewer is the
					// article's author.
					if (!mArticleUtil.isNullString_(uid) && uid.equals(userUid)) {
						infoComment.setAuthor("1");
					}
					infoComment.setIdString(articleId);
					infoComment.setUid(userUid);
					intentParams = mArticleUtil.intentParams(infoComment, intentParams,
							new ArticleCommentActivity().getClass());
				}
				break;

			case R.id.linearLayout_aa_collect:
				goneTheRecommendView();
				if (!mArticleUtil.isVerify(verify_)) {
					if (checkNetwork()) {
						getUid();
						doZanOrCollect(18);
					} else {
						toastMes(getString(R.string.no_network));
					}
				}
				break;

			// Tapping a recommendation banner hides it and stores "1", so it never appears again.
			case R.id.relativeLayout_aa_recommendConcern:
				sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_CONCERN, "1").commit();
				relativeLayout_aa_recommendConcern.setVisibility(View.GONE);
				break;

			case R.id.relativeLayout_aa_recommendZan:
				sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_ZAN, "1").commit();
				relativeLayout_aa_recommendZan.setVisibility(View.GONE);
				break;

			case R.id.tv_download:
				// Closes the big-picture dialog before downloading originPicUrl.
				cancelDialog(0);
				mArticleUtil.downloadImg(originPicUrl);
				break;

			case R.id.img_big2:
				cancelDialog(0);
				break;

			case R.id.popup_cancel:
				if (dialogShare.isShowing()) {
					dialogShare.dismiss();
				}
				break;

			// Confirming unfollow closes the sheet, marks the sync keys, sets isConcern to "0" and
			// sends the "del" request.
			case R.id.relativeLayout_ddpa_dialog_cancelConcern:
				goneTheRecommendView();
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.dismiss();
				}
				if (checkNetwork()) {
					handleSyn.sendEmptyMessage(1);
					isConcern = "0";
					mArticleUtil.doConcernAndCancel(fanApi, mJuneParse, "del", userUid, uid, sp);
				} else {
					toastMes(getString(R.string.no_network));
				}
				break;

			case R.id.relativeLayout_ddpa_dialog_cancel:
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.dismiss();
				}
				break;

			// Retry from the load-failed panel: the panel is swapped for the loading animation and
			// the article is fetched again.
			case R.id.tv_plList_loadAgain:
				if (checkNetwork()) {
					tooltip_layout.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					showToolTip();
					getDataFromNet();
				} else {
					toastMes(getString(R.string.no_network));
				}
				break;

			// Report reasons 1 to 3 are sent at once with the article id and type "article".
			case R.id.tv_reort_1:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid,
						context.getString(R.string.tv_reason_inform1), articleId, type_report);
				break;

			case R.id.tv_reort_2:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid,
						context.getString(R.string.tv_reason_inform2), articleId, type_report);
				break;

			case R.id.tv_reort_3:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid,
						context.getString(R.string.tv_reason_inform3), articleId, type_report);
				break;

			// The fourth reason closes the sheet and opens a free-text report screen for this
			// article.
			case R.id.tv_reort_4:
				mArticleUtil.cancleReortDialog();
				Info infoRe = new Info();
				infoRe.setTag(type_report);
				infoRe.setIdString(articleId);
				intentParams = mArticleUtil.intentParams(infoRe, intentParams,
						new EditReportActivity().getClass());
				break;

			case R.id.tv_reort_cancle:
				mArticleUtil.cancleReortDialog();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_layout);

		context = ArticleActivity.this;
		mHomepageUtil = new HomepageUtil(context);
		maphome = new HashMap<String, String>();
		getUid();
		getIntentData();
		init();
		initSwipeRefresh();
	}


	@Override
	protected void onRestart() {
		// Flags the restart, so onStart does not reload the page the user is returning to.
		super.onRestart();
		restartCode = 1;
		context = ArticleActivity.this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		isPause = false;
		// Counts and follow state are refreshed on every start, even when the full reload is
		// skipped.
		getArticleStatus();
		
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			// Without a network, the failed panel is shown and the bottom buttons are re-enabled,
			// because init left them disabled.
			if (checkNetwork()) {
				getDataFromNet();
			} else {
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				setEnableTrue();
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Closes the share panel and the original-picture dialog, then stores the live scroll
		// offset for this article.
		super.onPause();
		isPause = true;
		if(dialogShare != null){
			if(dialogShare.isShowing()){
				dialogShare.dismiss();
			}
		}
		mArticleUtil.disMissOriginPicDialog();
		// 记录网页的偏移量
		if(spY == null){
			spY = context.getSharedPreferences("share_y", Context.MODE_PRIVATE);
		}
		// Offsets of 10 px or less are stored as 0. For example, 8 is stored as 0 and 1200 as
		// 1200.
		if(distance_y_tem <= 10){
			spY.edit().putLong("share_y" + articleId, 0).commit();
		} else {
			spY.edit().putLong("share_y" + articleId, distance_y_tem).commit();
		}
	}
	
	private void getIntentData() {
		Intent inte = getIntent();
		if (inte != null) {
			Info info = null;
			// The extra is read as Serializable first; if that throws, the Parcelable form is
			// tried.
			try {
				info = (Info) inte.getSerializableExtra("info");
			} catch (Exception e) {
				info = (Info) inte.getParcelableExtra("info");
			}
			if (info != null) {
				codeService = info.getCodeService();
				// When opened from a push, the push payload JSON is rebuilt into a UMessage and
				// its click is tracked. Any failure is only printed.
				if(Config.SERVICE_PUSH_CODE == codeService){
					try {
						String messageUm = info.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				codeActivity = info.getCodeActivity();
				articleId = info.getIdString();
				dztid = info.getOldTid();// 旧版文章id
				oldArticleId = articleId;
				userName = info.getUser_name();
				userUid = info.getUid();
				userDes = info.getDescription();
				userImg = info.getAvatarurl();
				verify_ = info.getVerify_();
				userMedalLevel = info.getMedal_level_url();
				
				// 用户名、uid、头像为空时的处理
				userName = forNullString_point(userName);
				userUid = forNullString_point(userUid);
				userImg = forNullString_(userImg);
				
				shareImgUrl = info.getImageurl();
				// Share link and default image are set here; a non-empty cover image from the
				// parsed article later replaces the image.
				shareUrl = "http://wenzhang.portal.example/a/" + articleId
						+ ".html";
				if ("".equals(shareImgUrl) || shareImgUrl == null) {
					shareImgUrl = "http://www.portal.example/o/sitelogo.png";
				}
				shareTitle = info.getSubject();
			}
			String action_ = inte.getAction();
			// A VIEW link overrides the article id with its "info_id" parameter and is treated as
			// a push launch; the host is recorded in a custom event.
			if ("android.intent.action.VIEW".equals(action_)) {
				Uri uri = inte.getData();
				if (uri != null) {
					articleId = uri.getQueryParameter("info_id");
					codeActivity = 2;
					codeService = Config.SERVICE_PUSH_CODE;
					
					String host_ = uri.getHost();
					Log.i("result2", " host_=" + host_);
					
					mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "文章详情页面" + host_, context, 
							context.getString(R.string.Web_launch_app_id));
				}
			}
			Log.i("result2", " article id=" + articleId + "  dztid="
					+ dztid + " userUid=" + userUid);
		}
	}

	private void init() {
		// Creates the helpers shared by the rest of the class. The cache encoder uses the same
		// fixed key string as the later encode call.
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mDetailCache = new DetailCache(ArticleActivity.this);
		mEncryptCache = new EncryptCache(
				"20141230");
		sp = getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME, 0);
		spShare = getSharedPreferences(
				"share_sp_name", 0);
		mDetailUtil = new DetailUtil(context);
		mArticleUtil = new ArticleUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mJuneUtil = new JuneUtil(context);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		
		// This activity registers itself (context is this) as ArticleUtil's detail and big-picture
		// callback, so results arrive in doHandler and the ShowOriginPic methods.
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context);
		mArticleUtil.setShowBigPicListener((ArticleUtil.ShowOriginPic) context);
		
		spY = getSharedPreferences(
				"share_y", Context.MODE_PRIVATE);
		// The offset saved by onPause on an earlier visit. It is restored when message 1 loads the
		// page.
		distance_y = spY.getLong("share_y" + articleId, 0);
		
		delta_ = sp.getFloat("phone_density", 1) / 4;
		
		mFanJournalUtil = new FanJournalUtil(context, fanApi.isD_IpOK());
		
		phoneWidMedal = sp.getInt("dm_widthpixels", 0);
		densityMedal = sp.getFloat("dm_density", 0);

		// The four icons are loaded once and reused by every like/collect toggle.
		drawableZanGray = getResources().getDrawable(R.drawable.article_detail_zan_gray);
		drawableZanBlue = getResources().getDrawable(R.drawable.article_detail_zan_blue);
		drawableCollectGray = getResources().getDrawable(R.drawable.article_detail_collect_gray);
		drawableCollectYellow = getResources().getDrawable(R.drawable.article_detail_collect_yellow);
		
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setDefaultShareLocation(false);
		// Sets up the SSO handler and QQ client used by mArticleUtil.share; onActivityResult
		// forwards SSO results.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		
		fid = sp.getString(Config.FID, "");
		phoneWid = sp.getInt("phone_wid", 1);
		phoneWid = phoneWid - 10;
		
		mInAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation);
		mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation);
		mInAnimationTop = AnimationUtils.loadAnimation(context, R.anim.top_in_animation);
		mOutAnimationTop = AnimationUtils.loadAnimation(context, R.anim.top_out_animation);
		
		showToolTip();

		// UNSPECIFIED measure specs let the title and user bars report their natural heights
		// before the first layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
        relativeLayout_aa_title = (RelativeLayout) findViewById(R.id.relativeLayout_aa_title);
		relativeLayout_aa_user = (RelativeLayout) findViewById(R.id.relativeLayout_aa_user);
		// Tag 1 is set on both bars and is not read anywhere in this class.
		relativeLayout_aa_title.setTag(1);
		relativeLayout_aa_user.setTag(1);
		tv_aa_username = (TextView) findViewById(R.id.tv_aa_username);
		img_aa = (ImageView) findViewById(R.id.img_aa);
		tv_aa_des = (TextView) findViewById(R.id.tv_aa_des);
		tv_aa_title = (TextView) findViewById(R.id.tv_aa_title);
		tv_aa_username.setMaxWidth((int) (phoneWidMedal - 183 * densityMedal));
		img_user_medal = (ImageView) findViewById(R.id.img_user_medal);
		img_user_medal.setOnClickListener(listener);
		linearLayout_report_detailDialog =  (LinearLayout) getLayoutInflater().inflate(R.layout.report_detail_dialog, null);// 举报的dialog的内容
		
		relativeLayout_aa_concern = (RelativeLayout) findViewById(R.id.relativeLayout_aa_concern);
		relativeLayout_aa_beenConcerned = (RelativeLayout) findViewById(R.id.relativeLayout_aa_beenConcerned);
		dynamic_dppa_cancel_dialog = (LinearLayout) getLayoutInflater().inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		relativeLayout_ddpa_dialog_cancelConcern.setOnClickListener(listener);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(listener);
		
		relativeLayout_aa_recommendZan = (RelativeLayout) findViewById(R.id.relativeLayout_aa_recommendZan);
		tv_aa_recommendZan  = (TextView) findViewById(R.id.tv_aa_recommendZan);
		relativeLayout_aa_recommendConcern = (RelativeLayout) findViewById(R.id.relativeLayout_aa_recommendConcern);
		relativeLayout_aa_recommendConcern.setOnClickListener(listener);
		relativeLayout_aa_recommendZan.setOnClickListener(listener);
		RelativeLayout.LayoutParams lpRe =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpRe.addRule(RelativeLayout.ABOVE, R.id.linearLayout_aa_bottom);
		// Exactly at density 2.5 the like banner gets a fixed 60 px left margin; other densities
		// use dp12. The banner always sits above the bottom bar.
		if(sp.getFloat("phone_density", (float) 1) == 2.5){
			lpRe.leftMargin = 60;
		} else {
			lpRe.leftMargin = (int) context.getResources().getDimension(R.dimen.dp12);
		}
		lpRe.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp5);
		relativeLayout_aa_recommendZan.setLayoutParams(lpRe);
		
		
		relativeLayout_aa_title.measure(w, h);
		heightTitle = relativeLayout_aa_title.getMeasuredHeight();
		
		relativeLayout_aa_user.measure(w, h);
		heightUser = relativeLayout_aa_user.getMeasuredHeight();
		
		options = JuneUtil.getOptionsCircleNoCache();
		JuneUtil.initImageLoader(context, options);
		
		showHead_Avatar_Signature(1);
		
		Log.i("result2", "uid=" + uid + " userUid=" + userUid);
		// Your own article shows neither follow button. For others, "follow" shows until
		// showSpecifics learns the real state.
		if(userUid.equals(uid)){
			relativeLayout_aa_beenConcerned.setVisibility(View.GONE);
			relativeLayout_aa_concern.setVisibility(View.GONE);
		} else {
			relativeLayout_aa_beenConcerned.setVisibility(View.GONE);
			relativeLayout_aa_concern.setVisibility(View.VISIBLE);
		}

		relativeLayout_plList_loadFailed = (RelativeLayout) findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) findViewById(R.id.tv_plList_loadAgain);
		progressBar_aa = (ProgressBar) findViewById(R.id.progressBar_aa);

		linearLayout_aa_bottom = (LinearLayout) findViewById(R.id.linearLayout_aa_bottom);
		tv_aa_share = (TextView) findViewById(R.id.tv_aa_share);
		tv_aa_back = (TextView) findViewById(R.id.tv_aa_back);
		linearLayout_aa_zan = (LinearLayout) findViewById(R.id.linearLayout_aa_zan);
		linearLayout_aa_comment = (LinearLayout) findViewById(R.id.linearLayout_aa_comment);
		linearLayout_aa_collect = (LinearLayout) findViewById(R.id.linearLayout_aa_collect);
		img_aa_zan = (ImageView) findViewById(R.id.img_aa_zan);
		img_aa_collect = (ImageView) findViewById(R.id.img_aa_collect);
		tv_aa_collect = (TextView) findViewById(R.id.tv_aa_collect);
		tv_aa_zan = (TextView) findViewById(R.id.tv_aa_zan);
		tv_aa_comment = (TextView) findViewById(R.id.tv_aa_comment);
		// The image tags hold the toggle state read by doZanBackground and doCollectBackground.
		img_aa_zan.setTag(0);// 0:grey 1:blue
		img_aa_collect.setTag(0);
		tv_aa_edit = (TextView) findViewById(R.id.tv_aa_edit);

		// The big-picture layout is inflated once here and later passed to doWebClick as the
		// dialog content.
		bigImgView = (LinearLayout) ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.big_pic_detail_activity, null);
		mBigImageView = (ImageView) bigImgView.findViewById(R.id.img_big);
		mBigTouchImageView = (TouchImageView2) bigImgView
				.findViewById(R.id.img_big2);
		tv_download = (ImageView) bigImgView.findViewById(R.id.tv_download);
		img_da_fail = (ImageView) bigImgView.findViewById(R.id.img_da_fail);
		mBigPb = (ProgressBar) bigImgView.findViewById(R.id.pb);
		mBigTouchImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		tv_aa_title.setOnClickListener(listener);
		tv_aa_share.setOnClickListener(listener);
		tv_aa_back.setOnClickListener(listener);
		linearLayout_aa_zan.setOnClickListener(listener);
		linearLayout_aa_comment.setOnClickListener(listener);
		linearLayout_aa_collect.setOnClickListener(listener);
		tv_plList_loadAgain.setOnClickListener(listener);
		relativeLayout_plList_loadFailed.setOnClickListener(listener);
		tv_aa_edit.setOnClickListener(listener);
		relativeLayout_aa_concern.setOnClickListener(listener);
		relativeLayout_aa_beenConcerned.setOnClickListener(listener);
		img_aa.setOnClickListener(listener);
		tv_download.setOnClickListener(listener);
		mBigTouchImageView.setOnClickListener(listener);
		relativeLayout_aa_user.setOnClickListener(listener);
		
		// The WebView is set up last, and the bottom buttons stay disabled until handler processes
		// its first message.
		aboutWebViewSetting();
		setEnableFalse();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void aboutWebViewSetting() {
		wv_aa = (SailaWebView) findViewById(R.id.wv_aa);
		
		// Tracks the live offset, whether the view is within 500 px of the top, and whether it is
		// at the bottom.
		wv_aa.doWebScrollSaila(new SailaWebView.OnScrollListenerSaila() {
			
			@Override
			public void onScroll(WebView wv, int scrollX, int scrollY) {
				distance_y_tem = scrollY;
				if(scrollY < 500){// 顶部的偏差值
					if(isTop==false){
						isTop = true;
					}
				} else {
					if(isTop==true){
						isTop = false;
					}
				}
				// Distance to the bottom is the scaled content height minus the offset minus the
				// view height. For example, 3000*2.0 - 4800 - 1180 = 20, which is within 40 px, so
				// message 69 is sent once until the view moves away.
				int result = Math.abs((int) (wv_aa.getContentHeight() * wv_aa.getScale()) - wv_aa.getScrollY() - wv_aa.getHeight());
				if(result <= 40){// 调节底部的偏差值
					if(isBottom == false){
						handler.sendEmptyMessage(69);
					}
				} else {
					isBottom = false;
				}
			}
		});
		
		// JavaScript runs the page's lazyload script and the mRelevantJS bridge. All caching is
		// off, and the page is laid out in a single column without zoom.
		wv_aa.getSettings().setJavaScriptEnabled(true);
		wv_aa.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_aa.getSettings().setAppCacheEnabled(false);
		wv_aa.getSettings().setDatabaseEnabled(false);
		wv_aa.getSettings().setDomStorageEnabled(false);
		wv_aa.getSettings().setLoadsImagesAutomatically(true);
		wv_aa.getSettings().setUseWideViewPort(true);
		wv_aa.getSettings().setLoadWithOverviewMode(true);
		wv_aa.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_aa.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv_aa.getSettings().setBuiltInZoomControls(false);
		wv_aa.getSettings().setSupportZoom(false);
		wv_aa.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mGestureDetector = new GestureDetector(context, (GestureDetector.OnGestureListener) context);
		wv_aa.setLongClickable(true);
		// Touches go through the GestureDetector. Its callbacks return false, so the WebView still
		// receives the events and keeps scrolling normally.
		wv_aa.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
		// Exposes itemClick to the page's script under the name mRelevantJS.
		wv_aa.addJavascriptInterface(new RelevantJS(), "mRelevantJS");
		wv_aa.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The loading overlay is removed as soon as the page reports 100% progress.
				if (newProgress == 100) {
					Log.i("result2", " progress 100=" + newProgress);
					dismissToolTip();
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// The alert result is confirmed at once, so the page's script continues.
				result.confirm();
				return super.onJsAlert(view, url, message, result);
			}

		});
		wv_aa.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link in the page goes to doWebClick instead, and returning true stops the
				// WebView from navigating by itself.
				goneTheRecommendView();
				mArticleUtil
						.doWebClick(context, url, mDetailUtil, sp, oldArticleId, bigImgView, verify_);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("result2", "pageFinish");
				// Triggers the load-time report once the page has finished.
				handleTime.sendEmptyMessage(1);
				if (wv_aa.getScrollY() == 0) {
					wv_aa.scrollTo(1, 0);
				}
			}

		});

	}

	// 加载提示界面
	private void showToolTip() {
		// Views and frame drawables are looked up again on every call. The three frame animations
		// are started, and tapping the overlay dismisses it early.
		tooltip_layout = (RelativeLayout) findViewById(R.id.tooltip_layout);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		frameAnim = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop);

		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		tooltip_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissToolTip();
			}
		});
	}

	private void dismissToolTip() {
		// Acts only while the overlay is visible, so repeated calls are harmless.
		if (tooltip_layout != null && tooltip_layout.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			tooltip_layout.setVisibility(View.GONE);
		}
	}

	// for SwipeRefreshLayout
	private void initSwipeRefresh() {
		// A local JuneUtil supplies the colours; it shadows the field.
		JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_articleActivity);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mJuneUtil
						.getProgerssBackgoundColor());
		float hei = 700 * delta_;
		swipeRefreshLayout_saila.setProgressViewEndTarget(false, (int) hei);
		
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoad() {
			}
		});
		
		
		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					public void onRefresh() {
						// The two nested 1000 ms delays make a pull-to-refresh fetch about two
						// seconds later. The spinner stops when handler processes any message.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.i("result2", "  ** new Refresh ");
								wv_aa.postDelayed(new Runnable() {

									@Override
									public void run() {
										getDataFromNet();
									}
								}, 1000);
							}
						}, 1000);
					}
				});
		// Only pull-to-refresh is used; loading more is disabled.
		swipeRefreshLayout_saila.canBeLoadingMore(false);
	}

	private String forNullString_(String str) {
		// Maps "", null or "null" in any letter case to ""; other strings pass through.
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			str = "";
		}
		return str;
	}
	
	
	private String forNullString_null(String str){
		// Same test, but maps to null so callers can skip the value.
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			str = null;
		}
		return str;
	}
	
	/** 对用户名、用户uid的控制 **/
	private String forNullString_point(String str) {
		// Same test with " ... " as the placeholder for names and uids.
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			str = " ... ";
		}
		return str;
	}
	
	private String forNullString_0(String str) {
		// Same test with "0", so the counters can be parsed.
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			str = "0";
		}
		return str;
	}

	private void getDataFromCache() {
		String str = "";
		str = mDetailCache.getContentFromFile(fileCache);
		str = mEncryptCache.decode(
				"20141230", str);
		mDetailCache.saveStrToFileHtml(str, articleId, "1", "1", 0);
		handler.sendEmptyMessage(1);
	}
	
	private void getDataFromNet() {
		Log.i("result2", "  ** no cache articleId=" + articleId);
		// The request URL below is built but not used; the actual request goes through
		// fanApi.articleDetailApi.
		if (checkNetwork()) {
			String s = "http://app2.appsvc.example/app/getarticleinfo.html?appcode=YOUR_APP_CODE&version=6.0.3&id="
					+ articleId + "&uid=" + uid;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Asks for master data when an earlier write flagged this article. The flag is
					// cleared through handleSyn(0) once the response arrives.
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("article" + articleId);
					
					time0 = System.currentTimeMillis();
					String result = fanApi.articleDetailApi(articleId, uid, needMaster);
					timeHttp = System.currentTimeMillis();
					handleSyn.sendEmptyMessage(0);

					ArticleUtil.showLogMessage("result2", result);
					info = mJuneParse.parseArticleDetail(context, result, mDetailUtil, 
							phoneWid, mFanEmojiUtil, mArticleUtil, spShare, articleId);
					timeParse = System.currentTimeMillis();
					if(info != null){
						message_ = info.getMessage();
						subject_ = info.getSubject();
						faceImg = info.getFaceImg();
						
						// A non-empty cover image from the article replaces the share image.
						if(!mArticleUtil.isNullString_(faceImg)){
							shareImgUrl = faceImg;
						}
						message_ = forNullString_(message_);
						subject_ = forNullString_(subject_);
						
						// Any status other than "1" shows the failed panel through message 2. On
						// "1", the header is refreshed first with message 74.
						if(!"1".equals(info.getStatus())){
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(74);
							if (!"".equals(message_)) {
								// Wraps the body in a full page that links the local CSS and
								// lazyload script from the app's assets.
								String strSave = "<!DOCTYPE html><html lang='zh-CN'><head><meta charset='UTF-8'/><meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'/><meta name='format-detection' content='telephone=no'/><meta name='format-detection' content='address=no'/><link rel='stylesheet' href='file:///android_asset/wb/article_detail.css'/><script type='text/javascript' src='file:///android_asset/wb/lazyload.min.js'></script></head><body>"
										+ message_
										+ "<script type='text/javascript'>var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});</script></body></html>";

								// The plain copy is saved before message 1 is posted, because that
								// message loads the temporary cache file. Only then is the page
								// encoded and saved a second time with flag 1.
								mDetailCache.saveStrToFileHtml(
										strSave, articleId, "1", "1", 0);
								handler.sendEmptyMessage(1);
								strSave = mEncryptCache.encode(
										"20141230", strSave);
								mDetailCache.saveStrToFileHtml(
										strSave, articleId, "1", "1", 1);
							} else {
								Log.i("result2", " phoneWid= 14");
								// An empty body counts as a failure, just like a bad status.
								handler.sendEmptyMessage(2);
							}
						}
					} else {
						// A parse that returns null shows the failed panel.
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(4);
		}
	}

	private void judgeDataIsExisted() {
		fileCache = mDetailCache.getFileOfDetailCacheHtml(articleId, "1",
				"1");
		fileCacheTemporary = mDetailCache.getFileOfDetailCacheHtmlTemporary(
				articleId, "1", "1");
		if (fileCache.exists()) {// 缓存中有该文章
			new Thread() {
				public void run() {
					Log.i("result2", "  ** with cache");
					getDataFromCache();
				};
			}.start();

		} else {
			getDataFromNet();
		}
	}

	/* 设置点击区域可点击 */
	private void setEnableTrue() {
		// The bottom-bar buttons stay disabled from init until handler processes its first
		// message.
		linearLayout_aa_zan.setEnabled(true);
		linearLayout_aa_comment.setEnabled(true);
		linearLayout_aa_collect.setEnabled(true);
		tv_aa_share.setEnabled(true);
		tv_aa_back.setEnabled(true);
	}

	/* 设置点击区域不可点击 */
	private void setEnableFalse() {
		linearLayout_aa_zan.setEnabled(false);
		linearLayout_aa_comment.setEnabled(false);
		linearLayout_aa_collect.setEnabled(false);
		tv_aa_share.setEnabled(false);
		tv_aa_back.setEnabled(false);
	}

	private void showSpecifics(Info info) {
		// Counts of "0" show word labels instead of numbers ("赞", welfare_comment,
		// me_detail_collect). These labels are what the toggle methods and the comment tap check
		// for.
		if (info != null) {
			if ("1".equals(info.getIsZan())) { // 已赞
				img_aa_zan.setImageDrawable(drawableZanBlue);
				img_aa_zan.setTag(1);
			} else {
				img_aa_zan.setImageDrawable(drawableZanGray);
				img_aa_zan.setTag(0);
			}
			if ("0".equals(info.getCount_zan())) {
				tv_aa_zan.setText("赞");
			} else {
				tv_aa_zan.setText(info.getCount_zan());
			}

			if ("0".equals(info.getCount_comment())) {
				tv_aa_comment.setText(getString(R.string.welfare_comment));
			} else {
				tv_aa_comment.setText(info.getCount_comment());
			}

			if ("1".equals(info.getIsCollect())) { // 已收藏
				img_aa_collect.setImageDrawable(drawableCollectYellow);
				img_aa_collect.setTag(1);
			} else {
				img_aa_collect.setImageDrawable(drawableCollectGray);
				img_aa_collect.setTag(0);
			}
			Log.i("result4", " collect=" + info.getCollect());
			if ("0".equals(info.getCollect())) {
				Log.i("result4", " collect 0=" + info.getCollect());
				tv_aa_collect.setText(getString(R.string.me_detail_collect));
			} else {
				Log.i("result4", " collect e=" + info.getCollect());
				// A collect count that is neither "0" nor set shows "0".
				if(!mArticleUtil.isNullString_(info.getCollect())){
					tv_aa_collect.setText(info.getCollect());
				} else {// 收藏数为空时
					tv_aa_collect.setText("0");
				}
			}
			
			// Sets isConcern from the server. Your own article hides both follow buttons;
			// otherwise exactly one of follow/followed is visible.
			if("1".equals(info.getIsFollow())){
				isConcern = "1";
				if(userUid.equals(uid)){// 被关注者是自己，则不显示关注也不显示已关注
					relativeLayout_aa_beenConcerned.setVisibility(View.GONE);
					relativeLayout_aa_concern.setVisibility(View.GONE);
				} else {
					relativeLayout_aa_beenConcerned.setVisibility(View.VISIBLE);
					relativeLayout_aa_concern.setVisibility(View.GONE);
				} 
			} else {
				isConcern = "0";
				if(userUid.equals(uid)){
					relativeLayout_aa_beenConcerned.setVisibility(View.GONE);
					relativeLayout_aa_concern.setVisibility(View.GONE);
				} else {
					relativeLayout_aa_beenConcerned.setVisibility(View.GONE);
					relativeLayout_aa_concern.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private 	Drawable drawableZanGray;
	private 	Drawable drawableZanBlue;
	private 	Drawable drawableCollectGray;
	private	Drawable drawableCollectYellow;
	/* 赞和收藏 */
	private void doZanOrCollect(int code) {
		// Without a uid, the login screen opens with a return code saved in "login_back". Without
		// an activated email ("1"), the activation screen opens. Only after both checks does
		// anything else run.
		activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
		if (!"".equals(uid) && uid != null) {
			if ("1".equals(activate_email)) {
				// On the first like or collect by a user who never dismissed the follow
				// recommendation, the follow banner appears if the author is not the user and not
				// already followed. The first-click flag is then stored, so it appears once.
				if("0".equals(sp.getString(ArticleConfig.ARTICLE_RECOMMEND_ZAN_FIRST_CLICK, "0"))){
					if("0".equals(sp.getString(ArticleConfig.ARTICLE_RECOMMEND_CONCERN, "0"))){
						if(userUid.equals(uid) || relativeLayout_aa_beenConcerned.getVisibility() == View.VISIBLE){
							relativeLayout_aa_recommendConcern.setVisibility(View.GONE);
						} else {// 添加文章关注推荐
							relativeLayout_aa_recommendConcern.setVisibility(View.VISIBLE);
							sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_ZAN_FIRST_CLICK, "1").commit();
						}
					} else {
						relativeLayout_aa_recommendConcern.setVisibility(View.GONE);
					}
				}
				if(!"".equals(userUid) && userUid != null){
					// Liking your own article is refused with a toast. Otherwise the icon and
					// count flip at once, before the request is sent, and doZanFailed later
					// reconciles them with the server's answer.
					if(code == 17){// 赞
						if(userUid.equals(uid)){
							toastMes(getString(R.string.no_zan_yourself));
						}else {
							doZanBackground();
							mArticleUtil.doZanAndCollect(17,fanApi, mJuneParse,articleId, uid);
						}
					} else if(code == 18){// 收藏
						// Collecting is allowed on your own article; it also flips first and is
						// reconciled by doCollectFailed.
						doCollectBackground();
						mArticleUtil.doZanAndCollect(18, fanApi, mJuneParse,articleId, uid);
					}
				} else {
					toastMes("authorId is null!");
				}
			} else {
				intentParams = mArticleUtil.intentParams(null,intentParams, new ActivateEmail().getClass());
			}
		} else {
			sp.edit().putInt("login_back", 9093).commit();
			intentParams = mArticleUtil.intentParams(null,intentParams, new LoginAndRegisterActivity().getClass());
		}
	}
	
	private void doZanBackground() {
		Log.i("result2", " ** doZan ");
		// Flips the like state using the icon tag. With tag 0 and label "12", the label becomes
		// "13" and the icon blue (tag 1). With tag 1 and label "1", the label falls back to "赞"
		// and the icon grey. A non-numeric label keeps its text, but the icon still flips.
		int tagZan = (Integer) img_aa_zan.getTag();
		int zan = 0;
		String str = tv_aa_zan.getText().toString();
		str = forNullString_0(str);
		if (tagZan == 0) {
			if ("赞".equals(str)) {
				tv_aa_zan.setText("1");
			} else {
				try {
					zan = Integer.valueOf(str);
					tv_aa_zan.setText(zan + 1 + "");
				} catch (Exception e) {}
			}

			img_aa_zan.setImageDrawable(drawableZanBlue);
			img_aa_zan.setTag(1);
		} else {
			try {
				zan = Integer.valueOf(str);
				if (zan - 1 == 0 || zan -1 < 0) {
					tv_aa_zan.setText("赞");
				} else
					tv_aa_zan.setText(zan - 1 + "");
			} catch (Exception e) {}
			img_aa_zan.setImageDrawable(drawableZanGray);
			img_aa_zan.setTag(0);
		}
	}
	
	private void doZanFailed(Info info) {
		int zan = 0;
		// A null result undoes the optimistic flip by toggling again. Status "1" keeps the flip.
		// "0" forces the unliked state with one less. "2" forces the liked state with one more.
		// Any other status toggles back.
		if (info == null) {
			doZanBackground();
		} else {
			if ("1".equals(info.getStatus())) {

			} else {
				String str = tv_aa_zan.getText().toString();
				str = forNullString_0(str);
				if ("0".equals(info.getStatus())) {
					try {
						zan = Integer.valueOf(str);
						if (zan - 1 == 0 || zan -1 < 0) {
							tv_aa_zan.setText("赞");
						} else
							tv_aa_zan.setText(zan - 1 + "");
					} catch (Exception e) {}

					img_aa_zan.setImageDrawable(drawableZanGray);
					img_aa_zan.setTag(0);
				} else if ("2".equals(info.getStatus())) {
					if ("赞".equals(str)) {
						tv_aa_zan.setText("1");
					} else {
						try {
							zan = Integer.valueOf(str);
							tv_aa_zan.setText(zan + 1 + "");
						} catch (Exception e) {}
					}

					img_aa_zan.setImageDrawable(drawableZanBlue);
					img_aa_zan.setTag(1);
				} else {
					doZanBackground();
				}
			}
		}
	}
	
	
	private void doCollectBackground() {
		Log.i("result2", " ** doCollect ");
		// Same flip as doZanBackground for collecting; a label showing the me_detail_collect text
		// counts as zero.
		int tagCollect = (Integer) img_aa_collect.getTag();
		int coll = 0;
		String str = tv_aa_collect.getText().toString();
		str = forNullString_0(str);
		if (tagCollect == 0) {
			if (getString(R.string.me_detail_collect).equals(str)) {
				tv_aa_collect.setText("1");
			} else {
				try {
					coll = Integer.valueOf(str);
					tv_aa_collect.setText(coll + 1 + "");
				} catch (Exception e) {}
			}
			img_aa_collect.setImageDrawable(drawableCollectYellow);
			img_aa_collect.setTag(1);
		} else {
			try {
				coll = Integer.valueOf(str);
				if (coll - 1 == 0 || coll - 1 < 0) {
					tv_aa_collect.setText(getString(R.string.me_detail_collect));
				} else
					tv_aa_collect.setText(coll - 1 + "");
			} catch (Exception e) {}
			img_aa_collect.setImageDrawable(drawableCollectGray);
			img_aa_collect.setTag(0);
		}
	}

	private void doCollectFailed(Info info) {
		int colle = 0;
		// Same reconciliation as doZanFailed for collecting: null or an unknown status toggles
		// back, "1" keeps, "0" forces uncollected, "2" forces collected.
		if (info == null) {
			doCollectBackground();
		} else {
			if ("1".equals(info.getStatus())) {

			} else {
				String str = tv_aa_collect.getText().toString();
				str = forNullString_0(str);
				if ("0".equals(info.getStatus())) {
					try {
						colle = Integer.valueOf(str);
						if (colle - 1 == 0 || colle - 1 < 0) {
							tv_aa_collect
									.setText(getString(R.string.me_detail_collect));
						} else
							tv_aa_collect.setText(colle - 1 + "");
					} catch (Exception e) {}

					img_aa_collect.setImageDrawable(drawableCollectGray);
					img_aa_collect.setTag(0);
				} else if ("2".equals(info.getStatus())) {
					if (getString(R.string.me_detail_collect).equals(str)) {
						tv_aa_collect.setText("1");
					} else {
						try {
							colle = Integer.valueOf(str);
							tv_aa_collect.setText(colle + 1 + "");

						} catch (Exception e) {}
					}

					img_aa_collect.setImageDrawable(drawableCollectYellow);
					img_aa_collect.setTag(1);
				} else {
					doCollectBackground();
				}
			}
		}
	}

	private void getArticleStatus() {
		// Requests counts, follow state and author data. The result arrives through doHandler(67),
		// which posts message 67, and that clears the "articlestatus" flag.
		if (checkNetwork()) {
			getUid();
			needMasterStatus = mFanSynchronizationWriteCache.needMasterWhileRefresh(
					"articlestatus" + articleId);
			mArticleUtil.articleDetailStatus(fanApi, mJuneParse, articleId, uid, needMasterStatus);
		}
	}
	
	
	// Main-thread message handler. Every message first stops the refresh spinner and re-enables
	// the bottom buttons, so any result ends the loading state.
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			swipeRefreshLayout_saila.setRefreshing(false);
			setEnableTrue();
			switch (msg.what) {
			case 0:
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				dismissToolTip();
				break;

			case 4:// 手机无网络
				toastMes(getString(R.string.no_network));
				dismissToolTip();
				break;
				
			case 2:
				// Shows the server's admin message when there is one, then the failed panel.
				if (info != null) {
					String msg1 = forNullString_null(info.getMsgAdminInfo());
					if(msg1 !=null)	toastMes(msg1);
				}
				
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				dismissToolTip();
				break;

			case 1:
				showSpecifics(info);
				if (fileCacheTemporary == null) {
					fileCacheTemporary = mDetailCache
							.getFileOfDetailCacheHtmlTemporary(articleId, "1",
									"1");
				}
				timeCache = System.currentTimeMillis();
				// Loads the saved plain page and restores the offset saved on the previous visit.
				wv_aa.loadUrl("file:///" + fileCacheTemporary.toString());
				wv_aa.scrollTo(0, (int) distance_y);

				// 历史记录
				Info historyInfo = new Info();
				historyInfo.setTypeDetail(CommonData.HISTORY_ARTICLEACTIVITY
						+ info.getIdString());
				historyInfo
						.setFrom_(CommonData.currentFragment + "");
				historyInfo.setIdString(info.getIdString());
				historyInfo.setTitle(info.getSubject());
				historyInfo.setContent("");
				historyInfo.setType(CommonData.HISTORY_TYPE_ARTICLE);

				mHomepageUtil.insertDataIntoHistoryDB(historyInfo);
				
				// The first-time wording is used while ARTICLE_RECOMMEND_ZAN_FIRST is "0". The
				// flag is stored only when the viewer is not the author, so the author keeps
				// seeing the first-time text.
				if("0".equals(sp.getString(ArticleConfig.ARTICLE_RECOMMEND_ZAN_FIRST, "0"))){
					if(!userUid.equals(uid)){
						sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_ZAN_FIRST, "1").commit();
					}
					tv_aa_recommendZan.setText(getString(R.string.article_recommend_zan_first));
				} else {
					tv_aa_recommendZan.setText(getString(R.string.article_recommend_zan));
				}
				
				// The like banner stays visible for non-authors until a tap, scroll or interaction
				// stores ARTICLE_RECOMMEND_ZAN.
				if("0".equals(sp.getString(ArticleConfig.ARTICLE_RECOMMEND_ZAN, "0"))){
					if(userUid.equals(uid)){
						relativeLayout_aa_recommendZan.setVisibility(View.GONE);
					} else {
						relativeLayout_aa_recommendZan.setVisibility(View.VISIBLE);
					}
				} else {
					relativeLayout_aa_recommendZan.setVisibility(View.GONE);
				}
				break;
				
			case 11:
				Log.i("result2", " change isconcern=" + isConcern);
				if("1".equals(isConcern)){
					relativeLayout_aa_concern.setVisibility(View.GONE);
					relativeLayout_aa_beenConcerned.setVisibility(View.VISIBLE);
				} else {
					relativeLayout_aa_concern.setVisibility(View.VISIBLE);
					relativeLayout_aa_beenConcerned.setVisibility(View.GONE);
				}
				break;
				
			case 12:
				Log.i("result2", " doHandler CONCERN_OR_CANCEL  handler");
				// ArticleUtil works out the final follow state from the request result and the
				// optimistic value.
				isConcern = mArticleUtil.dealWithConcernAndCancerlResult(isConcern, infoConcern);
				break;

			case 17:
				doZanFailed(infoZan);
				break;

			case 18:
				doCollectFailed(infoCollect);
				break;
			case 29:
				com.seldavio.cn.info.Info infoReport = (com.seldavio.cn.info.Info) msg
						.getData().getSerializable("info");
				if (infoReport == null) {
					toastMes("无法举报!");
				} else {
					if (!mArticleUtil.isNullString_(infoReport.getMsgAdminInfo())) {
						String str = infoReport.getMsgAdminInfo();
						try {
							// Toasts at most the first 20 characters of the admin message. A
							// shorter message makes substring throw, and the full text is shown
							// instead; for example, 25 characters give 20, and 8 give all 8.
							str = str.substring(0, 20);
						} catch (Exception e) {
						}
						toastMes(str);
					}
				}
				break;
			case 44:
				progressBar_aa.setVisibility(View.GONE);
				Info infoMore = (Info) msg.getData().getSerializable("info");
				if (infoMore != null) {
					// A successful edit-info fetch with code 46 opens ArticleInfoActivity for
					// request 7; a failure toasts the status and message.
					if (!"1".equals(infoMore.getStatus())) {
						toastMes(infoMore.getStatus() + ""
								+ infoMore.getMsgAdminInfo());
					} else {
						int code = infoMore.getCode();
						if (code == 46) {
							infoMore.setCodeActivity(46);
							if (intentParams == null) {
								intentParams = new Intent();
							}
							intentParams
									.setClass(context, ArticleInfoActivity.class);
							intentParams.putExtra("info", infoMore);
							startActivityForResult(intentParams, 7);

						}
					}
				}
				break;
			case 47:// 删除文章
				// Asks for confirmation before deleting, with this activity receiving
				// leftBtnClick/rightBtnClick.
				tbtnDialg = mArticleUtil
						.shouldFinish(
								tbtnDialg,
								getString(R.string.article_delete_ensure),
								getString(R.string.article_yes),
								getString(R.string.article_no),
								(TwoButtonDialog.TwoDialogListener) context);
				break;

			case 49:
				progressBar_aa.setVisibility(View.GONE);
				// A delete marks both sync keys, and success closes the screen.
				handleSyn.sendEmptyMessage(1);
				Info infoD = (Info) msg.getData().getSerializable("info");
				if (infoD == null) {
					toastMes("操作失败");
				} else {
					if ("1".equals(infoD.getStatus())) {
						toastMes(infoD.getMsgAdminInfo());
						finish();
					} else {
						toastMes(infoD.getMsgAdminInfo());
					}
				}
				break;

			case 67:
				// A status result clears the "articlestatus" flag. On success it refreshes counts,
				// follow state and the header, without redrawing the medal (argument 0).
				handleSyn.sendEmptyMessage(2);
				Info infoS = (Info) msg.getData().getSerializable("info");
				if (infoS != null) {
					if ("1".equals(infoS.getStatus())) {
						showSpecifics(infoS);
						userName = infoS.getUser_name();
						userImg = infoS.getAvatarurl();
						userDes = infoS.getSignature_();
						userUid = infoS.getUid();
						showHead_Avatar_Signature(0);
					}
				}
				break;
			case 69:// 滑到底部
				// Reached the bottom: a hidden bottom bar slides in, and the title bar slides back
				// with it.
				isBottom = true;
				Log.i("result2", " CODE_SCROLL_BOTTOM 4");
				if (linearLayout_aa_bottom.getVisibility() != View.VISIBLE) {
					if (linearLayout_aa_bottom.getVisibility() == View.GONE) {
						Log.i("result2", " CODE_SCROLL_BOTTOM 2");
						linearLayout_aa_bottom.setVisibility(View.VISIBLE);
						linearLayout_aa_bottom.startAnimation(mInAnimation);
						try {
							doHandler(9, null);
						} catch (Exception e) {
						}
					}
				}
				break;
			case 70:
				hideNavigation();
				break;
			case 71:
				showNavigation();
				break;
			case 74:// 加载用户信息
				// Refreshes the header, including the medal, from the freshly parsed article.
				if(info != null){
					userName = info.getUser_name();
					userImg = info.getAvatarurl();
					userDes = info.getSignature_();
					userMedalLevel = info.getMedal_level_url();
					showHead_Avatar_Signature(1);
				}
				break;
				default:
					break;
			}

		};
	};

	// Created on the main thread, so the fetch thread can send to it. Code 1 marks both keys as
	// needing master data after a write. Code 0 clears the article key once the detail has been
	// fetched, and code 2 clears the status key.
	Handler handleSyn = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne(
						"article" + articleId, 1);
				mFanSynchronizationWriteCache.setMasterWithOne(
						"articlestatus" + articleId, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("article"
						+ articleId);
			} else if (msg.what == 2) {
				mFanSynchronizationWriteCache
						.removeMasterNeedStatus("articlestatus" + articleId);
			}
		};
	};
	
	// Sends the load-time report only while the activity is not paused.
	Handler handleTime = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				if(!isPause){
					sendTimeWithContext(context, maphome);
				}
			}
		}
	};
	
	private int rePosition = 0;
	// Receives the bridge clicks and runs the navigation on the thread this handler was created
	// on. "relevant" logs the 1-based position ("0" becomes 1, or -1 if it cannot be parsed) and
	// opens another ArticleActivity. "more" opens the article list with code 309.
	Handler handlerRelevant = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			com.seldavio.cn.info.Info info = (com.seldavio.cn.info.Info) msg.getData().getSerializable(
					"info");
			if (info != null) {
				if ("relevant".equals(info.getType())) {
					try {
						rePosition = Integer.parseInt(info.getPDetail_id());
						rePosition += 1;
					} catch (Exception e) {
						rePosition = -1;
					}
					mHomepageUtil.setCustomIncidentTimes(maphome,context.getString(R.string.Article_related),rePosition+"",context, 
							context.getString(R.string.Article_related));

					intentParams = mArticleUtil.intentParams(info,
							intentParams, new ArticleActivity().getClass());
				} else if ("more".equals(info.getType())) {
					info.setCode(309);
					intentParams = mArticleUtil.intentParams(info,
							intentParams, new ArticleListActivity().getClass());
				}
			}
		};
	};
	
	

	// Bridge object called from the page's script. It only packs id, type and position into an
	// Info and posts it to handlerRelevant.
	class RelevantJS {
		@JavascriptInterface
		public void itemClick(String id, String type, String position) {

			Message message = new Message();
			Bundle bundle = new Bundle();
			com.seldavio.cn.info.Info info = new com.seldavio.cn.info.Info();
			info.setIdString(id);
			info.setType(type);
			info.setCode(1);
			info.setPDetail_id(position);
			bundle.putSerializable("info", info);
			message.setData(bundle);
			handlerRelevant.sendMessage(message);
		}

	}

	@Override
	public void setback(int code) {
		// Share text is read from spShare under keys that include the article id, and the title
		// falls back to the same store when empty.
		shareContent = spShare.getString("share_content_" + articleId, "");
		if(mArticleUtil.isNullString_(shareTitle)){
			shareTitle = spShare.getString("share_title_" + articleId, "");
		}
		mArticleUtil.share(code, mController, api, mTencent, mDetailUtil,
				shareUrl, shareImgUrl, shareTitle, shareContent, 2);
	}

	@Override
	public void share(int code, String mes) {
		// Code 8 toasts the given message first. Every code then goes on to setback.
		switch (code) {
		case 8:
			toastMes(mes);
			break;
		default:
			break;
		}
		setback(code);
	}
	
	// Any interaction that calls this dismisses the visible recommendation banners and stores them
	// as dismissed for good.
	private void goneTheRecommendView(){
		if(relativeLayout_aa_recommendConcern.getVisibility() == View.VISIBLE){
			sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_CONCERN, "1").commit();
			relativeLayout_aa_recommendConcern.setVisibility(View.GONE);
		}
		
		if(relativeLayout_aa_recommendZan.getVisibility() == View.VISIBLE){
			relativeLayout_aa_recommendZan.setVisibility(View.GONE);
			sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_ZAN, "1").commit();
		}
	}

	@Override
	public void doHandler(int code, Info info) {
		switch (code) {
		case 48://弹出举报的dialog
			// Closes the edit popup before showing the report sheet.
			if (editOrDelWindow != null) {
				editOrDelWindow.dismiss();
			}
			mArticleUtil.showReportInArticle(context, listener, linearLayout_report_detailDialog);
			break;

		case 17:
			infoZan = info;
			handler.sendEmptyMessage(17);
			// Like and collect requests are writes, so both sync keys are marked as needing master
			// data.
			handleSyn.sendEmptyMessage(1);
			break;

		case 18:
			infoCollect = info;
			handler.sendEmptyMessage(18);
			handleSyn.sendEmptyMessage(1);
			break;

		case 9:
			forTitleAnimatorIn();
			break;

		case 10:
			forTitleAnimatorOut();
			break;
			
		case 12:
			Log.i("result2", " doHandler CONCERN_OR_CANCEL");
			infoConcern = info;
			handler.sendEmptyMessage(12);
			break;
			
		case 11:
			handler.sendEmptyMessage(11);
			break;
			
		case 67:
			Message messageS = new Message();
			Bundle bundleS = new Bundle();
			bundleS.putSerializable("info", info);
			messageS.setData(bundleS);
			messageS.what = 67;
			handler.sendMessage(messageS);
			break;
			
		case 29:
			Message messageR = new Message();
			Bundle bunR = new Bundle();
			bunR.putSerializable("info", info);
			messageR.setData(bunR);
			messageR.what = 29;
			handler.sendMessage(messageR);
			break;

		case 44:
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = 44;
			handler.sendMessage(message);
			break;

		case 45:
			if (editOrDelWindow != null) {
				editOrDelWindow.dismiss();
			}
			if (checkNetwork()) {
				getUid();
				// Opens the edit screen for request 4 when the user is logged in; a successful
				// return triggers a reload.
				if(mArticleUtil.forLoginStatus(uid, sp, intentParams, null)){
					Log.i("result2", " aa 11 phoneWid=" + phoneWid);
					Info infoI = new Info();
					infoI.setCodeActivity(45);
					infoI.setIdString(articleId);
					if (intentParams == null) {
						intentParams = new Intent();
					}
					intentParams.setClass(context, ArticleIssueOrEditActivity.class);
					intentParams.putExtra("info", infoI);
					startActivityForResult(intentParams, 4);
				}
			} else {
				toastMes(getString(R.string.no_network));
			}
			break;

		case 46:
			if (editOrDelWindow != null) {
				editOrDelWindow.dismiss();
			}
			if (checkNetwork()) {
				getUid();
				if(mArticleUtil.forLoginStatus(uid, sp, intentParams, null)){
					// Shows the progress bar and fetches the edit info; handler case 44 hides it
					// again.
					progressBar_aa.setVisibility(View.VISIBLE);
					Info infoE = new Info();
					infoE.setIdString(articleId);
					infoE.setType_(ArticleConfig.EDIT_TYPE_INFO_DESTINATION_TAGS_FACE);
					infoE.setUid(uid);
					mArticleUtil.editArticle(fanApi, mJuneParse, mDetailUtil, mDetailCache, sp, mFanEmojiUtil,
							phoneWid, infoE, code);
				}
			} else {
				toastMes(getString(R.string.no_network));
			}
			break;

		case 47:
			if (editOrDelWindow != null) {
				editOrDelWindow.dismiss();
			}
			handler.sendEmptyMessage(47);
			break;
			
		case 49:
			Message messageD = new Message();
			Bundle bundleD = new Bundle();
			bundleD.putSerializable("info", info);
			messageD.setData(bundleD);
			messageD.what = 49;
			handler.sendMessage(messageD);
			break;

		default:
			break;
		}
	}

	@Override
	public void setRefresh(boolean refresh) {
		
	}
	

	@Override
	public void downloadImg(String originImgUrl) {
		
	}
	
	@Override
	public void showOriginPic20160524(String url, Dialog mBigImgDialog) {
		// Remembers the URL and dialog for download and cancel; the download button stays hidden
		// until the image loads.
		originPicUrl = url;
		this.mBigImgDialog = mBigImgDialog;
		tv_download.setVisibility(View.GONE);
	}

	@Override
	public void cancelDialog(int code) {
		if(mBigImgDialog != null){
			mBigImgDialog.cancel();
		}
	}

	@Override
	public void setWidAndHei(int wid, int hei, int minWid) {
		bigImgView.setMinimumHeight(hei);
		bigImgView.setMinimumWidth(wid);
		bigImgView.setMinimumWidth(minWid);
	}

	@Override
	public void imageLoader(String url, DisplayImageOptions optionsOriginPic) {
		// Loads the original picture into the zoomable view. The progress bar shows during
		// loading. A failure shows the fail image and toasts its reason, except for IO errors.
		// Success shows the image and the download button.
		ImageLoader.getInstance().displayImage(url, mBigTouchImageView, optionsOriginPic, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				mBigPb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				String message = null;
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "下载错误";
					break;
				case DECODING_ERROR:
					message = "图片无法显示";
					break;
				case NETWORK_DENIED:
					message = "网络有问题，无法下载";
					break;
				case OUT_OF_MEMORY:
					message = "图片太大无法显示";
					break;
				case UNKNOWN:
					message = "未知的错误?";
					break;
				}
				if (!"下载错误".equals(message)) {
					Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
				}
				mBigPb.setVisibility(View.GONE);
				img_da_fail.setImageDrawable(context.getResources().getDrawable(R.drawable.fail_big_image));
				img_da_fail.setVisibility(View.VISIBLE);
				img_da_fail.setScaleType(ImageView.ScaleType.CENTER);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				mBigPb.setVisibility(View.GONE);
				img_da_fail.setVisibility(View.GONE);
				mBigTouchImageView.setVisibility(View.VISIBLE);
				tv_download.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void setSecondView(String url) {
		// Prepares the viewer for a new picture: the old image is hidden and its zoom reset.
		originPicUrl = url;
		mBigTouchImageView.setVisibility(View.GONE);
		tv_download.setVisibility(View.GONE);
		mBigTouchImageView.resetZoom();
	}
	
	private void startHeightAnimation( int code, final View view, int fromHeight, int toHeight) {
		if (toHeight != view.getMeasuredHeight()) {
			ValueAnimator heightAnimator = ValueAnimator.ofInt( fromHeight, toHeight);
			heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(
						ValueAnimator valueAnimator) {
					Integer value = (Integer) valueAnimator.getAnimatedValue();
					if (value != null) {
						changeViewHeight(view, value);
					}
				}
			});
			
			
			Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator arg0) {
				}
				
				@Override
				public void onAnimationRepeat(Animator arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animator arg0) {
				}
				
				@Override
				public void onAnimationCancel(Animator arg0) {
				}
			};
			heightAnimator.addListener(animatorListener);
			heightAnimator.setInterpolator(new LinearInterpolator());
			heightAnimator.setDuration( 400);
			heightAnimator.start();
		}
	}

	// for动画的高度改变
	private void changeViewHeight(View view, int hei) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = hei;
		view.setLayoutParams(lp);
	}


	@Override
	public void leftBtnClick(View view) {
		// Confirm button of the delete dialog: after the login check, the delete request is sent,
		// and its result returns as message 49.
		tbtnDialg.cancel();
		if (checkNetwork()) {
			getUid();
			if(mArticleUtil.forLoginStatus(uid, sp, intentParams, null)){
				progressBar_aa.setVisibility(View.VISIBLE);
				mArticleUtil
						.deleteArticle(fanApi, mJuneParse, mDetailUtil, articleId, userUid);
			}
		} else {
			toastMes(getString(R.string.no_network));
		}
	}

	@Override
	public void rightBtnClick(View view) {
		tbtnDialg.cancel();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share SSO handler matching the request code, if there is one.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// A successful return from editing (4) or from the info screen (7) shows the spinner and
		// refetches the article after one second.
		if (requestCode == 4 && resultCode == RESULT_OK) {// 编辑返回时
			swipeRefreshLayout_saila.setRefreshing(true);
			wv_aa.postDelayed(new Runnable() {

				@Override
				public void run() {
					getDataFromNet();// 返回数据并刷新
				}
			}, 1000);

		} else if (requestCode == 7 && resultCode == RESULT_OK) {// 文章信息页返回时
			swipeRefreshLayout_saila.setRefreshing(true);
			wv_aa.postDelayed(new Runnable() {

				@Override
				public void run() {
					getDataFromNet();// 返回数据并刷新
				}
			}, 1000);
		}
		
	}
	
	private GestureDetector mGestureDetector;
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX,
			float velocityY) {
		// Flings slower than 10 px/s are ignored. Near the bottom the bar is shown (69).
		// Otherwise, a finger moving down more than 5 px shows it (71), and moving up hides it
		// (70) unless already at the bottom. For example, rawY going from 800 to 300 hides the
		// bar.
		if (Math.abs(velocityY) < 10.0f) {// velocity:速度
			
		} else {
			int result = Math.abs((int) (wv_aa.getContentHeight() * wv_aa.getScale()) - wv_aa.getScrollY() - wv_aa.getHeight());
			if(result <= 40){
				handler.sendEmptyMessage(69);
			} else {
				if (ev2.getRawY() - ev1.getRawY() > 5) {
					handler.sendEmptyMessage(71);
				} else if (ev1.getRawY() - ev2.getRawY() > 5) {
					if (isBottom != true) {
						handler.sendEmptyMessage(70);
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
			float arg2, float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		// Taps toggle the bottom bar and the title bar only once the page is scrolled past the top
		// zone.
		if(isTop == false){
			if (linearLayout_aa_bottom.getVisibility() == View.GONE) {
				linearLayout_aa_bottom.setVisibility(View.VISIBLE);
				linearLayout_aa_bottom.startAnimation(mInAnimation);
				try {
					doHandler(9, null);
				} catch (Exception e) {}
			} else  {
				linearLayout_aa_bottom.setVisibility(View.GONE);
				linearLayout_aa_bottom.startAnimation(mOutAnimation);
				try {
					doHandler(10, null);
				} catch (Exception e) {}
			}
		}
		return false;
	}
	
	private void showNavigation() {
		if (linearLayout_aa_bottom.getVisibility() == View.GONE) {
			// The bar is made visible when the slide-in animation ends, and the title bar slides
			// back in.
			mInAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					linearLayout_aa_bottom.setVisibility(View.VISIBLE);
				}
			});
			linearLayout_aa_bottom.startAnimation(mInAnimation);

			try {
				doHandler(9, null);
			} catch (Exception e) {}
		} else if (linearLayout_aa_bottom.getVisibility() == View.VISIBLE) {

		}
	}

	private void hideNavigation() {
		// Hides the bar and slides the title bar out.
		if (linearLayout_aa_bottom.getVisibility() == View.VISIBLE) {
			linearLayout_aa_bottom.startAnimation(mOutAnimation);
			linearLayout_aa_bottom.setVisibility(View.GONE);
			try {
				doHandler(10, null);
			} catch (Exception e) {
			}
		} else if (linearLayout_aa_bottom.getVisibility() == View.GONE) {

		}
	}
	
	
	private void forTitleAnimatorIn() {
		ViewPropertyAnimator propertyAnimator = relativeLayout_aa_title
				.animate().scaleX(1).scaleY(1).translationY(0)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(DURATION);
		propertyAnimator.start();
	}
	
	private void forUserAnimatorIn() {
		ViewPropertyAnimator propertyAnimator = relativeLayout_aa_user
				.animate().scaleX(1).scaleY(1).translationY(0)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(DURATION);
		propertyAnimator.start();
	}
	
	private void forTitleAnimatorOut() {
		// Sliding the title out also dismisses the recommendation banners for good.
		if(relativeLayout_aa_recommendConcern.getVisibility() == View.VISIBLE){
			sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_CONCERN, "1").commit();
			relativeLayout_aa_recommendConcern.setVisibility(View.GONE);
		}
		
		if("0".equals(sp.getString(ArticleConfig.ARTICLE_RECOMMEND_ZAN, "0"))){
			sp.edit().putString(ArticleConfig.ARTICLE_RECOMMEND_ZAN, "1").commit();
			relativeLayout_aa_recommendZan.setVisibility(View.GONE);
		}
		
		// Moves the title bar up by its measured height, so it leaves the screen.
		ViewPropertyAnimator propertyAnimator = relativeLayout_aa_title
				.animate().scaleX(1).scaleY(1).translationY(-heightTitle)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(DURATION);
		propertyAnimator.start();
	}
	
	private void forUserAnimatorOut() {
		ViewPropertyAnimator propertyAnimator = relativeLayout_aa_user
				.animate().scaleX(1).scaleY(1).translationY(-(heightTitle  + heightUser))
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(DURATION);
		propertyAnimator.start();
	}

	/**
	 * 加载用户信息
	 * @param forHeight 0不加载勋章，1加载勋章
	 */
	private void showHead_Avatar_Signature(int forHeight) {
		Log.i("result2", " ii head userDes =" +  userDes);
		// Two layouts: without a signature, the username is vertically centred; with one, the
		// username sits dp13 from the top above the signature. forHeight 0 leaves the medal
		// untouched.
		if(mArticleUtil.isNullString_(userDes)){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp60);
			lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
			tv_aa_username.setLayoutParams(lp);
			
			if(forHeight != 0){
				if(mArticleUtil.isNullString_(userMedalLevel)){
					Print.LogPrint("userMedalLevel---> 勋章等级信息为空...");
		    		img_user_medal.setVisibility(View.GONE);
		    	} else {
		    		img_user_medal.setVisibility(View.VISIBLE);
		    		// A medal resource id of 0 or less hides the medal. Otherwise the medal goes
		    		// right of the username, pulled back by dp95, sized phone_density*15 px (45 px
		    		// at density 3).
		    		int imgID = HomepageUtil.judgeMedalColorResource(userMedalLevel);
		    		if(imgID > 0){
		    			Picasso.with(context).load(imgID).into(img_user_medal);
		    		} else {
		    			img_user_medal.setVisibility(View.GONE);
		    		}
		    		
		    		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);lp.addRule(RelativeLayout.RIGHT_OF, this.tv_aa_username.getId());
					lp.leftMargin = (int) -context.getResources().getDimension(R.dimen.dp95);
					lp.width = (int) (sp.getFloat("phone_density", (float) 0) * 15);
					lp.height = (int) (sp.getFloat("phone_density", (float) 0) * 15);

					img_user_medal.setLayoutParams(lp);
		    	}
			}
		}else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.removeRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp60);
			lp.topMargin = (int) context.getResources().getDimension(R.dimen.dp13);
			lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
			tv_aa_username.setLayoutParams(lp);
			
			tv_aa_des.setText(userDes);
			
			if(forHeight != 0){
				if(mArticleUtil.isNullString_(userMedalLevel)){
					Print.LogPrint("userMedalLevel---> 勋章等级信息为空...");
		    		img_user_medal.setVisibility(View.GONE);
		    	} else {
		    		img_user_medal.setVisibility(View.VISIBLE);
		    		int imgID = HomepageUtil.judgeMedalColorResource(userMedalLevel);
		    		if(imgID > 0){
		    			Picasso.with(context).load(imgID).into(img_user_medal);
		    		} else {
		    			img_user_medal.setVisibility(View.GONE);
		    		}
		    		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.removeRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = (int) -context.getResources().getDimension(R.dimen.dp95);
					lp.topMargin = (int) context.getResources().getDimension(R.dimen.dp15);
					lp.addRule(RelativeLayout.RIGHT_OF, this.tv_aa_username.getId());
					lp.width = (int) (sp.getFloat("phone_density", (float) 0) * 15);
					lp.height = (int) (sp.getFloat("phone_density", (float) 0) * 15);
					
					img_user_medal.setLayoutParams(lp);
		    	}
			}
		}
		
		tv_aa_username.setText(userName);
		// The avatar is requested only when a URL is known.
		if (!"".equals(userImg)) {
			ImageLoader.getInstance().displayImage(userImg,
					img_aa, options, new SimpleImageLoadingListener());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves through toHomeFromPush. Back and home both dismiss the banners before the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				toHomeFromPush();
			}
			goneTheRecommendView();
		}
		return super.onKeyDown(keyCode, event);
	}
	DecimalFormat decimalFormat = new DecimalFormat("0.0");
	/**
	 * 发送记录时间的事件
	 */
	public void sendTimeWithContext(Context context,
			HashMap<String, String> maphome) {
		// Converts each stage gap to seconds with one decimal and adds them up. For example, gaps
		// of 1200, 300, 100 and 2000 ms give 1.2+0.3+0.1+2.0 = 3.6: no detailed event, and the
		// total event sends ceil = "4". Totals above 6 s also send the per-stage breakdown with
		// the article id.
		Long last_ = System.currentTimeMillis();
		try {
			String secondsHttp = decimalFormat.format((timeHttp - time0)/1000);
			String secondsParse = decimalFormat.format((timeParse - timeHttp)/1000);
			String secondsCache = decimalFormat.format((timeCache - timeParse)/1000);
			String secondsLoad = decimalFormat.format((last_ - timeCache)/1000);
			double secondsAll = decimalFormat.parse(secondsHttp).doubleValue() + decimalFormat.parse(secondsParse).doubleValue()
					+ decimalFormat.parse(secondsCache).doubleValue() + decimalFormat.parse(secondsLoad).doubleValue();
			if(secondsAll > 6){//6秒钟
	    		String key = context.getString(R.string.custom_article_detail_5);
	    		String id = context.getString(R.string.custom_article_detail_5_id);
	    		String timeDes = decimalFormat.format(secondsAll) + "=" + secondsHttp + "," + secondsParse + "," + secondsCache + "," + secondsLoad + ";";
	    		timeDes = mFanJournalUtil.getBaseInfo2(articleId + ",", timeDes, "", "");
	    		Log.i("result5", "----1--网络请求耗时： " + timeDes);
	    		mHomepageUtil.setCustomIncidentTimes(maphome, key, timeDes, context, id);
			}
			String key = context.getString(R.string.custom_article_detail);
    		String id = context.getString(R.string.custom_article_detail_id);
    		String timeDes = (int)Math.ceil(secondsAll) + "";
    		Log.i("result5", "------网络请求耗时： " + timeDes);
    		mHomepageUtil.setCustomIncidentTimes(maphome, key, timeDes, context, id);
		} catch (Exception e) {
		}
		
	}
	
	
	private void showMedalDescripDialog() {
		// Builds the medal popup once, on the activity in CommonData.mNowContext, placed by the
		// medal's position at first use. The host window is dimmed to 0.85 alpha while it shows
		// and restored to 1 on dismiss.
		WindowManager.LayoutParams wmParams = ((Activity) CommonData.mNowContext).getWindow().getAttributes();
		if(dialog == null && CommonData.mNowContext != null){
			dialog = new Dialog(CommonData.mNowContext, R.style.MyDialogStyle);
			RelativeLayout.LayoutParams paramsSquare = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams paramsTriangle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        
			View viewMedalPopup = LayoutInflater.from(CommonData.mNowContext).inflate(R.layout.medal_popup,null, false);
			RelativeLayout ll_medal_popup_square = (RelativeLayout) viewMedalPopup.findViewById(R.id.ll_medal_popup_square);

			TextView tv_medal_popup2 = (TextView) viewMedalPopup.findViewById(R.id.tv_medal_popup2);
			tv_medal_popup2.setMaxWidth((int) (phoneWidMedal - 92 * densityMedal));
			
			float levelX = img_user_medal.getX();
			float levelY = img_user_medal.getY();
			
			ImageView img_medal_popup_triangle = (ImageView) viewMedalPopup.findViewById(R.id.img_medal_popup_triangle);
			
			mHomepageUtil.measureTextLength(tv_aa_username, userName);
			
			// The pointer triangle is placed under the medal, 17 density units to its left.
			paramsTriangle.leftMargin = (int) (levelX - 17 * densityMedal);
			Print.LogPrint("img_user_medal.getX()--->" + levelX);
			img_medal_popup_triangle.setLayoutParams(paramsTriangle);
			paramsSquare.addRule(RelativeLayout.BELOW, img_medal_popup_triangle.getId());
			ll_medal_popup_square.setLayoutParams(paramsSquare);
			
			/*弹窗按钮响应事件*/
			ll_medal_popup_square.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
					HomepageUtil.setCustomIncidentParamsNoCity(CommonData.mNowContext, 
							CommonData.mNowContext.getString(R.string.article_medal_detail),
							CommonData.mNowContext.getString(R.string.article_medal_detail_id));
					
					Info info = new Info();
					info.setAid_("175189");
					
					Intent intent = new Intent();
					intent.setClass(CommonData.mNowContext, AnswerQuestionActivity.class);
					intent.putExtra("info", info);
					CommonData.mNowContext.startActivity(intent);
				}
			});
			// Touches inside the popup are consumed, so they do not fall through.
			viewMedalPopup.setOnTouchListener(new View.OnTouchListener() {
		  	    public boolean onTouch(View v, MotionEvent event) {
		  	            return true;
		  	        }
		  	});
			
			dialog.setContentView(viewMedalPopup);
			dialog.setCanceledOnTouchOutside(true);
			
			Window dialogWindow = dialog.getWindow();  
		    WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
		    dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);  
		    dialogWindow.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		  		    
		    // The window sits 15 density units from the left and 65 below the medal. At density 3
		    // with the medal at y 40, that gives 45, 235.
		    int x = (int) (15 * densityMedal);
		    lp.x = x; // 新位置X坐标  
		    lp.y = (int) (65 * densityMedal + levelY); // 新位置Y坐标  
		    dialogWindow.setAttributes(lp);
			dialog.show();
		} else {
			dialog.show();
		}
		
		// 弹窗显示时背景变暗
	    wmParams.alpha = 0.85f;
		((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
	    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	            @Override
	            public void onDismiss(DialogInterface dialog) {
	            	WindowManager.LayoutParams params = ((Activity) CommonData.mNowContext).getWindow().getAttributes();
	            	params.alpha = 1.0f;
	            	((Activity) CommonData.mNowContext).getWindow().setAttributes(params);
	            }
	        });
	}
}
