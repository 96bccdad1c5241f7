/*
 * Shows one answer to a question in a WebView, with the author header, the question title and a
 * bottom bar for voting, collecting, commenting, following, sharing, reporting, editing and
 * deleting. onCreate sets up services, refresh, views and intent data in that order, then picks
 * one of three sources: a local draft, a downloaded JSON snapshot guarded by a ten second timer,
 * or the network API. Background threads only fill fields such as answerInfo, listInfos or
 * actionResult and then post a message code, so view updates happen in handleMessage and in the
 * inner Handlers on the main thread. formatContent turns the site's pipe and bracket markup into
 * an HTML page and collects the image URLs that the image pager needs. Link taps come back through
 * handleUrlClick, and list item taps through the JavaScript bridge and jsHandler. The destroyed
 * flag is set at the start of onDestroy, so the handlers drop messages that arrive after that.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.bean.HistoryBean;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.newrefresh.SailaWebView;
import com.mvc.parse.QaaParse;
import com.mvc.parse.ResponseParser;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.BitmapUtils;
import com.mvc.util.CacheTimeType;
import com.mvc.util.ContentFormatter;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.FileUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.HtmlContentBuilder;
import com.mvc.util.ImageUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.ShareUtil;
import com.mvc.util.ShareWidget;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.WeakCallbackHandler;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.PushStatusUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.BillboardListActivity2;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.PersionActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CircleTransform;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ShareManager;

@SuppressLint({ "JavascriptInterface", "NewApi" })
public class AnswerQuestionActivity extends BaseActivity implements ShareWidget.DetailShare, GestureDetector.OnGestureListener, Handler.Callback
{
	// Service code taken from the intent's Info, or set to the web launch code when the screen is
	// opened from a VIEW URI.
	private int codeService = 0;
	// Time in milliseconds of the cached snapshot named by the intent. onCreate compares its age
	// with CacheTimeType to choose between the snapshot and the network; a value of 0 is replaced
	// by the current time.
	private long lastCacheTime;
	// Decoded from the oppose icon and turned 180 degrees in initViews; the vote dialog shows it
	// as the unselected agree icon. It is recycled in onLoadData.
	private Bitmap opposeBitmap;
	private Drawable titleUpDrawable;
	private GestureDetector gestureDetector;
	private LinearLayout voteLayout;
	private BaseDownloadTask downloadTask;
	private Info intentInfo;
	private SailaWebView contentWebView;
	private HtmlContentBuilder tagParser;
	private ArticleHtmlUtil textParser;
	private Tencent tencentApi;
	private Context context;
	private Intent pendingIntent5;
	private SharedPreferences prefs11;
	private Bitmap agreeBitmap;
	private Drawable titleDownDrawable;
	private LinearLayout middleTitleLayout;
	private Info answerInfo;
	private Drawable collectDrawable;
	private LinearLayout shareLayout;
	private RelativeLayout userInfoLayout;
	private Drawable collectedDrawable;
	private ImageView changeImage;
	private LinearLayout commentLayout;
	private RelativeLayout cancelConcernLayout11;
	private Drawable agreeDrawable;
	private ImageView leftPicImage;
	private LinearLayout bottomLayout;
	private RelativeLayout cancelLayout11;
	private TextView titleText;
	private Drawable opposeDrawable;
	private ImageView shareImage;
	private LinearLayout collectLayout;
	private RelativeLayout concernLayout;
	private TextView allTitleText;
	private Drawable voteDrawable;
	private ImageView photoImage;
	private LinearLayout backLayout;
	private RelativeLayout beenConcernedLayout;
	private TextView userNameText;
	// Set from the "from_information" extra. It chooses which preference keys record that the
	// one-time hints were dismissed, so each entry path keeps its own hint state.
	boolean fromInformation;
	private Dialog medalDialog;
	private Drawable voteForDrawable;
	private ImageView medalImage;
	private LinearLayout moreLayout;
	private TextView signatureText;
	private Drawable voteAgainstDrawable;
	private ImageView commentImage;
	private LinearLayout cancelConcernView;
	private TextView commentText;
	private ImageView votingImage;
	private TextView collectText;
	private ImageView collectImage;
	private TextView voteText;
	private ImageView voteImage;
	private TextView zanHintText;
	private TextView lineView;
	private TextView followText;
	// Toolbar title: the subject cut to 13 characters, with "..." added on screen when it was cut.
	private String title = "";
	// Full question subject. It is used for the expanded title, share titles and the editor's
	// Info, and is set to a default label when the intent gives none.
	private String subject = "";
	private String authorName = "";
	private String authorUid = "";
	private String avatarUrl = "";
	// Support count as the server's string; bindAnswerInfo parses it into supportNum.
	private String supportCount = "";
	// "1" here, or in opposed below, marks the current user's existing vote. bindAnswerInfo turns
	// the pair into voteState.
	private String supported = "";
	private String opposed = "";
	// Holds the label shown on the collect button and doubles as the collected state. Click
	// handling compares it with the literal uncollected label and swaps it to the other label.
	private String collectState = "";
	private String commentCount = "";
	private String content = "";
	private String editContent = "";
	private String ownerUid = "";
	private String zanUser = "";
	// Current user's vote: 1 supports, -1 opposes, 0 none. It decides the vote dialog's icons and
	// whether a tap adds or removes one from supportNum.
	private int voteState = 0;
	private int extraState = 0;
	private String operationResult = "";
	private String actionResult = "";
	private String answerId = "";
	private String questionId = "";
	private String responseJson = "";
	// 0 while the full title line is hidden, 1 while it is shown; the title click toggles it.
	private int titleExpandState = 0;
	private String voteType = "";
	// Integer copy of supportCount. The vote dialog changes it at once, before the server replies,
	// and the reload after the reply resets it from the new data.
	private int supportNum = 0;
	private String reportReason = "";
	private String dateline = "";
	// Screen width, display width and density read from preferences in initViews; they are 0 when
	// nothing was stored. formatContent passes phoneWidth on for image sizing, and the header and
	// medal popup use the other two.
	private int phoneWidth = 0;
	private int displayWidth = 0;
	private float density = 0;
	private String description = "";
	private String signature = "";
	// True when the author uid matches the logged-in user. It gives the name and signature more
	// width and makes showMoreMenu show edit and delete.
	private boolean isSelf = false;
	private GuideApi answerApi = null;
	private QaaParse answerParser = null;
	private Dialog shareDialog = null;
	private Dialog moreDialog = null;
	private Dialog reportDialog = null;
	private Dialog voteDialog = null;
	private Dialog loadingDialog3 = null;
	private File draftFile = null;
	private CryptoUtils appVersion = null;
	private DetailCache fileHelper = null;
	// "1" when the user follows the author, "0" when not. Taps set it before the request is sent,
	// and followHandler or updateFollow switch it back when the request fails or cannot be sent.
	private String followStatus = "0";
	private Dialog beenConcernedDialog = null;
	private AppUtil dialogFactory = null;
	private Info qaaInfo = null;
	private IWXAPI wxApi = null;
	private int maxLength = 70;
	private String tempText = "";
	private String emptyText2 = "";
	private String shareUrl = "";
	private String shareImageUrl = "";
	// Last share scene passed to shareToScene.
	private int shareScene = 1;
	private Animation inAnimation = null;
	private Animation outAnimation = null;
	private ContentFormatter webViewHelper = null;
	// Reset to 0 before each answer load.
	private int retryCount = 0;
	private String draftContent = "";
	private CountDownTimer draftTimer = null;
	private String draftId = "";
	private String loginFlag = "";
	private ResponseParser answerJsonParser = null;
	private Info resultInfo = null;
	private Info editInfo = null;
	private EmojiCodec cacheHelper = null;
	private String rawContent = "";
	// True when the activity was opened from a VIEW URI; the question link then builds its own
	// Info because intentInfo may be absent.
	private boolean launchedFromUri = false;
	private HomeUtil utils = null;
	private HashMap<String, String> tagMap = new HashMap<String, String>();
	private SQLiteDatabase database = null;
	private SyncStatusStore cacheManager = null;
	// Result of SyncStatusStore.isSyncValid for this answer, read just before getAInfo and passed
	// to it.
	private boolean cached = false;
	// Used as the log tag and also as the prefix of the sync key, which is logTag followed by
	// answerId.
	private String logTag = "AnswerQuestionActivity";
	private ArrayList<String> imageUrls = null;
	private ArticleUtil articleUtil = null;
	private Intent billboardIntent = null;
	private List<Info> listInfos = null;
	private File tempFile = null;
	private File tempFile2 = null;
	// Base name of the billboard cache entry; loadBillboardList appends answerId to it before
	// storing it in cacheInfo.
	private String cacheKeyPrefix = "bianswer";
	private String cacheName2 = "";
	private String cacheName3 = "";
	private String cacheTimeKey = "bianswertime";
	private Info cacheInfo = new Info();
	private String commentNum = "";
	// Location of the cached JSON snapshot from the intent. onCreate may add a scheme and a slash
	// before the download starts.
	private String cacheUrl = "";
	private boolean useCache = false;
	// Set to true once a downloaded snapshot has parsed with status "1". The timeout's onFinish
	// checks it to decide whether to fall back to the network.
	private boolean fromQiniu = false;
	private String jsonPath = "";
	// Id returned by the download task's start; cancelDownloads uses it to pause and clear that
	// task.
	private int downloadId = 3;
	private boolean destroyed = false;
	// Built around this activity, which implements Handler.Callback; the codes posted through it
	// are the cases of handleMessage below.
	private WeakCallbackHandler dataHandler = null;
	private ShareConfig appConfig = null;
	// Ten second guard, ticking each second, for the snapshot download. onCreate starts it just
	// before the download; if it runs out before a snapshot was parsed, onDownloadError drops the
	// download and loads from the network.
	private CountDownTimer downloadTimeout = new CountDownTimer(10000L, 1000L)
	{
		@Override
		public void onTick(long millisUntilFinished)
		{
		}

		@Override
		public void onFinish()
		{
			// A snapshot already loaded, so the finished timer has nothing to do.
			if (fromQiniu)
			{
			}
			else
			{
				Logger.debug(logTag, "倒计时" + " onFinish");
				onDownloadError();
			}
		}
	};

	// Builds a WeChat transaction id by appending the current millisecond count to the prefix,
	// e.g. "webpage" plus that count; a null prefix yields the count alone.
	private String makeUniqueId(String s)
	{
		if (s == null)
		{
			return "" + System.currentTimeMillis();
		}
		return s + System.currentTimeMillis();
	}

	// Runs from onStart and polls, once a second for 20 seconds, a preference flag that says an
	// answer was just published. When the flag reads "1" it closes the screen if the draft row
	// still exists, otherwise switches to the published answer id and reloads, or closes when no
	// id was stored. A draftId that is null or empty skips the polling.
	private void startDraftTimer()
	{
		if (!"".equals(draftId) && draftId != null)
		{
			// Cancels a timer left from an earlier onStart so that two pollers never run at once.
			if (draftTimer != null)
			{
				draftTimer.cancel();
			}
			draftTimer = new CountDownTimer(20000L, 1000L)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					// The published flag and answer id are written outside this class; this only
					// reads them.
					if ("1".equals(prefs11.getString(PrefKeys.KEY_ANSWER_PUBLISHED, "0")))
					{
						//获取草稿
						if (LocalDatabaseUtil.hasDraft(database, "tb_drafts_headview", draftId))
						{
							finish();
						}
						else
						{
							// Replacing answerId moves the screen off the draft placeholder id, so
							// refreshAnswer fetches the published answer instead of stopping
							// early.
							answerId = prefs11.getString(PrefKeys.KEY_PUBLISHED_ANSWER_ID, "");
							if ("".equals(answerId) || answerId == null)
							{
								finish();
							}
							else
							{
								// The user has just published this answer, so the current user
								// becomes its owner.
								ownerUid = userId;
								refreshLayout.setRefreshing(true);
								refreshAnswer();
							}
						}
						// Stops polling once the flag has been handled, and writes "0" so a later
						// poll or screen does not act on the same publish again.
						draftTimer.cancel();
						prefs11.edit()
							   .putString(PrefKeys.KEY_ANSWER_PUBLISHED, "0")
							   .commit();
					}
				}

				@Override
				public void onFinish()
				{
					// Last check when the 20 seconds run out; unlike onTick, the flag is reset
					// here whether or not it was "1".
					if ("1".equals(prefs11.getString(PrefKeys.KEY_ANSWER_PUBLISHED, "0")))
					{
						//获取草稿
						if (LocalDatabaseUtil.hasDraft(database, "tb_drafts_headview", draftId))
						{
							finish();
						}
						else
						{
							answerId = prefs11.getString(PrefKeys.KEY_PUBLISHED_ANSWER_ID, "");
							if ("".equals(answerId) || answerId == null)
							{
								finish();
							}
							else
							{
								ownerUid = userId;
								refreshLayout.setRefreshing(true);
								refreshAnswer();
							}
						}
						draftTimer.cancel();
					}
					prefs11.edit()
						   .putString(PrefKeys.KEY_ANSWER_PUBLISHED, "0")
						   .commit();
				}
			}
					.start();
		}
	}

	// Stops the snapshot path: cancels the timeout, then pauses and clears the download by id and
	// URL and unbinds the downloader service when it is idle. Each step has its own try so a
	// failure in the first does not skip the second.
	private void cancelDownloads()
	{
		Logger.debug(logTag, "cleanQnDownTask");
		try
		{
			if (downloadTimeout != null)
			{
				downloadTimeout.cancel();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			FileDownloader.getImpl().pause(downloadId);
			FileDownloader.getImpl().clear(downloadId, cacheUrl);
			FileDownloader.getImpl().unBindServiceIfIdle();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Stops the refresh spinner; messages that arrive after onDestroy are ignored.
	Handler refreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (destroyed)
			{
				return;
			}
			refreshLayout.setRefreshing(false);
		}
	};

	// Sends a follow or unfollow request for targetUid on a background thread. The parsed result
	// goes into qaaInfo and followHandler code 3 checks it, while cacheHandler code 1 marks the
	// answer's sync key. When isNotificationAllowed returns false only the no-network toast is
	// shown and followStatus keeps the value the caller set.
	private void fetchAnswerStatus(final String action, final String targetUid)
	{
		if (!isNotificationAllowed())
		{
			ToastUtil.getInstance()
					 .showNoNetworkToast();
		}
		else
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String followJson = answerApi.follow(userId, targetUid, action);
					qaaInfo = answerJsonParser.parseStatusMessage(followJson);
					followHandler.sendEmptyMessage(3);
					cacheHandler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	// Code 2 redraws the follow and followed buttons from followStatus; code 3 checks the result
	// of fetchAnswerStatus.
	Handler followHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (destroyed)
			{
				return;
			}
			if (msg.what == 2)
			{
				// On the user's own answer both follow buttons are hidden, whatever followStatus
				// says.
				if (userId != null && userId.equals(answerInfo.getUid()))
				{
					beenConcernedLayout.setVisibility(View.GONE);
					concernLayout.setVisibility(View.GONE);
				}
				else if ("1".equals(followStatus))
				{
					beenConcernedLayout.setVisibility(View.VISIBLE);
					concernLayout.setVisibility(View.GONE);
				}
				else
				{
					beenConcernedLayout.setVisibility(View.GONE);
					concernLayout.setVisibility(View.VISIBLE);
				}
			}
			else if (msg.what == 3)
			{
				// A missing result or a status other than "1" means the request failed, so the
				// value set before the request is switched back and the buttons redrawn. For
				// example, a tap on follow sets "1"; if the server rejects it, followStatus
				// returns to "0" and the follow button shows again. The server's message is shown
				// only when a result was parsed.
				if (qaaInfo == null)
				{
					if("1".equals(followStatus)){
						followStatus = "0";
					}
					else if("0".equals(followStatus)){
						followStatus = "1";
					}
					followHandler.sendEmptyMessage(2);
				}
				else if (!"1".equals(qaaInfo.getStatus()))
				{
					if("1".equals(followStatus)){
						followStatus = "0";
					}
					else if("0".equals(followStatus)){
						followStatus = "1";
					}
					followHandler.sendEmptyMessage(2);
					ToastUtil.getInstance()
							 .showToast(qaaInfo.getMsgAdminInfo());
				}
			}
		}
	};

	// Deletes the answer on a background thread. An empty or null response posts 68; otherwise the
	// sync key is marked and the parsed status "1" posts 67, which shows the message and closes
	// the screen, while other statuses post 68.
	private void deleteAnswer(final String answerId, final String uid)
	{
		if (answerApi == null)
		{
			answerApi = new GuideApi(this);
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String deleteJson = answerApi.deleteById(uid, "answer", answerId);
				if (!"".equals(deleteJson) && deleteJson != null)
				{
					cacheHandler.sendEmptyMessage(1);
					resultInfo = answerParser.parseStatusMessage(deleteJson);
					if ("1".equals(resultInfo.getStatus()))
					{
						dataHandler.sendEmptyMessage(67);
					}
					else
					{
						dataHandler.sendEmptyMessage(68);
					}
				}
				else
				{
					dataHandler.sendEmptyMessage(68);
				}
			}
		}).start();
	}

	// Keeps the per-answer sync key logTag+answerId: code 1 marks it after a vote, collect, follow
	// or delete, and code 0 clears it after a successful answer load. loadAnswerData reads it
	// through isSyncValid and passes the result to getAInfo.
	Handler cacheHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (destroyed)
			{
				return;
			}
			switch (msg.what)
			{
			case 1:
				cacheManager.markSync(logTag + answerId, 1);
				break;
			case 0:
				cacheManager.clearSync(logTag + answerId);
				break;
			}
		}
	};

	// Hides the follow hint if it is showing and stores false under the key for the current entry
	// path; showFollowHint reads the same keys with a default of true, so the hint stays hidden
	// from then on.
	private void dismissFollowHint()
	{
		if (followText.getVisibility() == View.VISIBLE)
		{
			if (fromInformation)
			{
				prefs11.edit()
					   .putBoolean("wenda_first_zan_from_information", false)
					   .commit();
				followText.setVisibility(View.GONE);
			}
			else
			{
				prefs11.edit()
					   .putBoolean("wenda_first_zan", false)
					   .commit();
				followText.setVisibility(View.GONE);
			}
		}
	}

	// Shared click handler for the page controls, the unfollow sheet and the share dialog's cancel
	// button. After the switch, a visible zan hint is hidden and recorded as dismissed under the
	// general key, which a few cases also do for their own key.
	View.OnClickListener mainClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.img_user_medal:
				showMedalPopup();
				HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.answer_medal),
						FanApplication.getInstance().getString(R.string.answer_medal_id));
				break;
			case R.id.ll_middle_title:
			case R.id.tv_title:
			case R.id.iv_change:
				// Toggles the full-title line with the popup enter and exit animations and swaps
				// the arrow icon to match titleExpandState.
				if (titleExpandState == 0)
				{
					if (!"".equals(subject) && subject != null)
					{
						allTitleText.setText(subject);
					}
					allTitleText.setAnimation(AnimationUtils.loadAnimation(AnswerQuestionActivity.this,
							R.anim.popup_enter));
					allTitleText.setVisibility(View.VISIBLE);
					changeImage.setImageDrawable(titleUpDrawable);
					titleExpandState = 1;
				}
				else
				{
					allTitleText.setAnimation(AnimationUtils.loadAnimation(AnswerQuestionActivity.this,
							R.anim.popup_exit));
					allTitleText.setVisibility(View.GONE);
					changeImage.setImageDrawable(titleDownDrawable);
					titleExpandState = 0;
				}
				dismissFollowHint();
				break;
			// Opens the question page. After a URI launch a fresh Info carrying only the question
			// id is sent, since intentInfo may be null in that case.
			case R.id.tv_all_title:
				if (intentInfo != null)
				{
					intentInfo.setQid_(questionId);
				}
				Intent intent = new Intent(AnswerQuestionActivity.this, QaaQuestionActivity.class);
				if (launchedFromUri)
				{
					Info wendaInfo = new Info();
					wendaInfo.setQid_(questionId);
					intent.putExtra("info", wendaInfo);
				}
				else
				{
					intent.putExtra("info", intentInfo);
				}
				startActivity(intent);
				dismissFollowHint();
				break;
			// The more menu needs network and a logged-in user; without a user id the login screen
			// opens instead.
			case R.id.ll_more:
				if (isNotificationAllowed())
				{
					if ("".equals(userId) || userId == null)
					{
						pendingIntent5 = new Intent(AnswerQuestionActivity.this, LoginActivity.class);
						startActivity(pendingIntent5);
					}
					else
					{
						showMoreMenu(AnswerQuestionActivity.this);
					}
				}
				else
				{
					ToastUtil.getInstance()
							 .showNoNetworkToast();
				}
				dismissFollowHint();
				break;
			// Same closing steps as onBackPressed: reset the push state and finish state, hide the
			// follow hint, then finish.
			case R.id.ll_back:
			case R.id.iv_left_pic:
				PushStatusUtil.Companion.getInstance()
						.reset();
				handleFinishState();
				dismissFollowHint();
				finish();
				break;
			// Gets the WeChat API object from the shared config on each tap and builds the share
			// dialog with this listener, which is how its cancel button reaches the popup_cancel
			// case.
			case R.id.ll_share:
			case R.id.iv_share:
				wxApi = appConfig.getWxApi();
				shareDialog = ArticleHtmlUtil.createShareDialog(AnswerQuestionActivity.this, false, false,
						mainClickListener);
				dismissFollowHint();
				break;
			case R.id.popup_cancel:
				if (shareDialog == null)
				{
					break;
				}
				shareDialog.dismiss();
				break;
			// The avatar opens the author's profile for authorUid.
			case R.id.iv_photo:
				Info userInfo = new Info();
				pendingIntent5 = new Intent(AnswerQuestionActivity.this, PersionActivity.class);
				userInfo.setUid(authorUid);
				userInfo.flag = "\u662f";
				pendingIntent5.putExtra("info", userInfo);
				startActivity(pendingIntent5);
				dismissFollowHint();
				break;
			case R.id.user_info:
				dismissFollowHint();
				break;
			case R.id.ll_vote:
			case R.id.tv_vote:
			case R.id.iv_vote:
				// loadAccountInfo runs before the user id check, so a login made since the last
				// check is seen here.
				if (isNotificationAllowed())
				{
					loadAccountInfo();
					if ("".equals(userId) || userId == null)
					{
						pendingIntent5 = new Intent(AnswerQuestionActivity.this, LoginActivity.class);
						startActivity(pendingIntent5);
					}
					else
					{
						showVoteDialog(AnswerQuestionActivity.this);
					}
				}
				else
				{
					ToastUtil.getInstance()
							 .showNoNetworkToast();
				}

				// Tapping vote counts as seeing the zan hint, so it is hidden and stored as
				// dismissed under the key of the current entry path.
				if (zanHintText.getVisibility() == View.VISIBLE)
				{
					zanHintText.setVisibility(View.GONE);
					if (fromInformation)
					{
						prefs11.edit()
							   .putBoolean("first_from_information", false)
							   .commit();
					}
					else
					{
						prefs11.edit()
							   .putBoolean("wenda_isShowZanHint", false)
							   .commit();
					}
				}
				dismissFollowHint();
				break;
			case R.id.ll_collect:
			case R.id.iv_collect:
			case R.id.tv_collect:
				// Outside the information path the general hint key is written to false even if
				// the hint was not showing.
				if (fromInformation && zanHintText.getVisibility() == View.VISIBLE)
				{
					zanHintText.setVisibility(View.GONE);
					prefs11.edit()
						   .putBoolean("first_from_information", false)
						   .commit();
				}
				else
				{
					zanHintText.setVisibility(View.GONE);
					prefs11.edit()
						   .putBoolean("wenda_isShowZanHint", false)
						   .commit();
				}
				dismissFollowHint();
				if (!isNotificationAllowed())
				{
					ToastUtil.getInstance()
							 .showNoNetworkToast();
				}
				else if ("".equals(userId) || userId == null)
				{
					pendingIntent5 = new Intent(AnswerQuestionActivity.this, LoginActivity.class);
					startActivity(pendingIntent5);
				}
				else
				{
					// The label and icon are switched at once, before the server replies; code 4
					// in handleMessage then shows the result and reloads on success. Only the move
					// to the collected state offers the follow hint.
					if ("收藏".equals(collectState))
					{
						collectText.setText("已收藏");
						collectImage.setImageDrawable(collectedDrawable);
						collectState = "已收藏";

						showFollowHint();
					}
					else
					{
						collectText.setText("收藏");
						collectImage.setImageDrawable(collectDrawable);
						collectState = "收藏";
					}
					toggleCollect();
				}
				break;
			case R.id.iv_comment:
			case R.id.ll_answer_comment:
			case R.id.tv_comment_:
				Intent intent5;
				if (isNotificationAllowed())
				{
					if ("".equals(userId) || userId == null)
					{
						pendingIntent5 = new Intent(AnswerQuestionActivity.this, LoginActivity.class);
						startActivity(pendingIntent5);
					}
					else
					{
						// Without loaded answer data there is nothing to pass to the comment list,
						// so the tap is dropped before the trailing hint handling.
						if (answerInfo == null)
						{
							return;
						}
						// Opened for a result with request code 1; onActivityResult reloads the
						// answer when the comment screen returns data.
						intent5 = new Intent(AnswerQuestionActivity.this, CommentListActivity.class);
						answerInfo.setComment_count(commentCount);
						answerInfo.flag = "answer";
						intent5.putExtra("info", answerInfo);
						startActivityForResult(intent5, 1);
					}
				}
				else
				{
					ToastUtil.getInstance()
							 .showNoNetworkToast();
				}
				dismissFollowHint();
				break;
			case R.id.relativeLayout_aa_concern:
				if (!isNotificationAllowed())
				{
					ToastUtil.getInstance()
							 .showNoNetworkToast();
					return;
				}
				// followStatus is set to "1" first so followHandler can draw the followed state at
				// once; updateFollow resets it if login or phone binding is missing.
				followStatus = "1";
				updateFollow("add", authorUid);
				dismissFollowHint();
				break;
			case R.id.relativeLayout_aa_beenConcerned:
				// The unfollow sheet view is inflated in initViews; the dialog is built from it on
				// the first tap and shown again on later taps.
				if (beenConcernedDialog != null)
				{
					beenConcernedDialog.show();
				}
				else
				{
					beenConcernedDialog = dialogFactory.createBottomDialog(context, cancelConcernView);
				}
				dismissFollowHint();
				break;
			case R.id.tv_wenda_info_follow:
				dismissFollowHint();
				break;
			case R.id.relativeLayout_ddpa_dialog_cancel:
				if (beenConcernedDialog != null)
				{
					beenConcernedDialog.dismiss();
				}
				break;
			case R.id.relativeLayout_ddpa_dialog_cancelConcern:
				if (beenConcernedDialog != null)
				{
					beenConcernedDialog.dismiss();
				}
				if (!isNotificationAllowed())
				{
					ToastUtil.getInstance()
							 .showNoNetworkToast();
					return;
				}
				// Unfollow mirrors follow: followStatus goes to "0" before the request and is
				// restored by updateFollow or followHandler on failure.
				followStatus = "0";
				updateFollow("del", authorUid);
				break;
			default:
				break;
			}
			if (zanHintText.getVisibility() == View.VISIBLE)
			{
				zanHintText.setVisibility(View.GONE);
				prefs11.edit()
					   .putBoolean("wenda_isShowZanHint", false)
					   .commit();
			}
		}
	};

	// Handles links the WebView tries to open, since shouldOverrideUrlLoading sends them here.
	// parseImageLinkInfo splits the cleaned URL into a kind, read through getHtmlon, and a value,
	// read through getAvatarurl; the kind chooses the target: browser, image pager, profile,
	// coordinate detail or article handler. Kinds "tid", "pid", "reply", "question" and "answer"
	// open nothing here.
	public void handleUrlClick(String url)
	{
		if ("".equals(url) || url == null)
		{
			return;
		}

		url = url.replaceAll(ArticleConstants.urlPatternEscaped, "")
				 .replaceAll("http\\/\\/", "http://")
				 .replaceAll("https\\/\\/", "https://");

		Info webUrlInfo = textParser.parseImageLinkInfo(url);
		String statusWeb = webUrlInfo.getHtmlon();
		String urlWeb = webUrlInfo.getAvatarurl();
		// "-1" in either part means the link could not be parsed, so the tap is ignored.
		if ("-1".equals(statusWeb) || "-1".equals(urlWeb))
		{
			return;
		}
		if ("a".equals(statusWeb) || "guide".equals(statusWeb))
		{
			Intent intent = new Intent(this, FanBrowser.class);
			intent.putExtra("url", urlWeb);
			intent.putExtra("fromType", IntentUtil.FromType.回答详情);
			startActivity(intent);
		}
		else if ("tid".equals(statusWeb))
		{
			return;
		}
		else if ("img".equals(statusWeb))
		{
			// Drops ".thumb.jpg" so the pager opens the full image rather than the thumbnail URL.
			url = urlWeb.replaceAll("\\.thumb\\.jpg", "");
			// The pager needs the image list collected by formatContent; with none, a toast is
			// shown instead.
			if (imageUrls == null || imageUrls.size() == 0)
			{
				ToastUtil.getInstance()
						 .showToast(getString(R.string.pics_is_null));
				return;
			}
			Intent intent = new Intent();
			intent.setClass(context, ImagePagerActivity.class);
			intent.putExtra("typeClass", 37);
			intent.putExtra("image_index", -1001);
			intent.putExtra("extra_article_img__1", url);
			intent.putStringArrayListExtra("image_urls", imageUrls);
			context.startActivity(intent);
		}
		else if ("headImg".equalsIgnoreCase(statusWeb))
		{
			if (!"".equals(urlWeb) && urlWeb != null)
			{
				// The value carries the uid with "http:" and slashes around it; removing them
				// leaves only the uid for the profile screen.
				urlWeb = urlWeb.replaceAll("http:", "")
							   .replaceAll("\\/", "");
			}
			Info userInfo = new Info();
			Intent pendingIntent = new Intent(this, PersionActivity.class);
			userInfo.flag = "\u662f";
			userInfo.setUid(urlWeb);
			pendingIntent.putExtra("info", userInfo);
			startActivity(pendingIntent);
		}
		else if ("pid".equals(statusWeb))
		{
			if (urlWeb.indexOf(')') != -1)
			{
				return;
			}
		}
		else if ("reply".equals(statusWeb))
		{
			int idCut = urlWeb.indexOf(')');
			if (idCut == -1)
			{
				return;
			}
			String name, id;
			id = urlWeb.substring(0, idCut);
			idCut++;
			name = urlWeb.substring(idCut);

		}
		else if ("question".equals(statusWeb) || "answer".equals(statusWeb))
		{

		}
		else if ("coord".equals(statusWeb))
		{
			if ("".equals(urlWeb) || urlWeb == null)
			{
				return;
			}
			// A coordinate value has the form key, then "m", then an origin name, split at the
			// first "m". For example "123mhotel" gives key "123" and origin "hotel", which maps to
			// "2"; scenic, hotel, restaurant and shopping map to 1 to 4 and unknown names fall
			// back to "1".
			int idCut = urlWeb.indexOf("m");
			if (idCut == -1)
			{
				return;
			}
			String originStr;
			String coordOrigin;
			try
			{
				originStr = urlWeb.substring(0, idCut);
				idCut++;
				coordOrigin = urlWeb.substring(idCut);
			}
			catch (Exception e1)
			{
				return;
			}
			if ("scenic".equalsIgnoreCase(coordOrigin))
			{
				coordOrigin = "1";
			}
			else if ("hotel".equalsIgnoreCase(coordOrigin))
			{
				coordOrigin = "2";
			}
			else if ("restaurant".equalsIgnoreCase(coordOrigin))
			{
				coordOrigin = "3";
			}
			else if ("shopping".equalsIgnoreCase(coordOrigin))
			{
				coordOrigin = "4";
			}
			else
			{
				coordOrigin = "1";
			}
			// Removes "http:" from the key when it is present; an empty key is left as it is.
			String htmlread_boardimg_http = !"".equals(originStr) && originStr != null
					? originStr.replaceAll("http:", "") : originStr;
			Info coordInfo = new Info();
			coordInfo.setCoord_keyid(htmlread_boardimg_http);
			coordInfo.setCoord_origin(coordOrigin);
			Intent tmpCoordIntent = new Intent(this,
											   CoordDetailActivity.class);
			tmpCoordIntent.putExtra("coord", coordInfo);
			startActivity(tmpCoordIntent);
		}
		else if ("articleurl".equals(statusWeb))
		{
			articleUtil.handleArticleUrl(context, urlWeb);
		}
	}

	// Binds the views, loads the drawables, registers mainClickListener, reads the stored sizes
	// and then sets up the WebView. It must run after initServices, because prefs11 and textParser
	// are used here and in initWebView.
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews()
	{
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_animation);
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_animation);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_detail_activity);
		titleText = (TextView) findViewById(R.id.tv_title);
		allTitleText = (TextView) findViewById(R.id.tv_all_title);
		changeImage = (ImageView) findViewById(R.id.iv_change);
		leftPicImage = (ImageView) findViewById(R.id.iv_left_pic);
		userNameText = (TextView) findViewById(R.id.tv_user);
		signatureText = (TextView) findViewById(R.id.tv_signature);
		medalImage = (ImageView) findViewById(R.id.img_user_medal);
		shareImage = (ImageView) findViewById(R.id.iv_share);
		userInfoLayout = (RelativeLayout) findViewById(R.id.user_info);
		photoImage = (ImageView) findViewById(R.id.iv_photo);
		concernLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aa_concern);
		beenConcernedLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aa_beenConcerned);

		// The unfollow sheet is inflated once here; its two rows use mainClickListener, and the
		// dialog itself is built on first use.
		cancelConcernView = (LinearLayout) getLayoutInflater().inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		cancelConcernLayout11 = (RelativeLayout) cancelConcernView.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		cancelLayout11 = (RelativeLayout) cancelConcernView.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		cancelConcernLayout11.setOnClickListener(mainClickListener);
		cancelLayout11.setOnClickListener(mainClickListener);
		followText = (TextView) findViewById(R.id.tv_wenda_info_follow);
		followText.setOnClickListener(mainClickListener);
		contentWebView = (SailaWebView) findViewById(R.id.wb_content_detail);
		collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
		collectImage = (ImageView) findViewById(R.id.iv_collect);
		collectText = (TextView) findViewById(R.id.tv_collect);
		voteLayout = (LinearLayout) findViewById(R.id.ll_vote);
		voteText = (TextView) findViewById(R.id.tv_vote);
		voteImage = (ImageView) findViewById(R.id.iv_vote);
		middleTitleLayout = (LinearLayout) findViewById(R.id.ll_middle_title);
		commentLayout = (LinearLayout) findViewById(R.id.ll_answer_comment);
		commentImage = (ImageView) findViewById(R.id.iv_comment);
		commentText = (TextView) findViewById(R.id.tv_comment_);
		moreLayout = (LinearLayout) findViewById(R.id.ll_more);
		votingImage = (ImageView) findViewById(R.id.iv_votting);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		lineView = (TextView) findViewById(R.id.tv_line);
		zanHintText = (TextView) findViewById(R.id.qaa_secondhint);
		titleUpDrawable = getResources().getDrawable(R.drawable.detail_title_up);
		titleDownDrawable = getResources().getDrawable(R.drawable.detail_title_down);
		collectDrawable = getResources().getDrawable(R.drawable.collect);
		collectedDrawable = getResources().getDrawable(R.drawable.collected);
		agreeDrawable = getResources().getDrawable(R.drawable.agree);
		opposeDrawable = getResources().getDrawable(R.drawable.oppose);
		voteDrawable = getResources().getDrawable(R.drawable.vote);
		voteForDrawable = getResources().getDrawable(R.drawable.vote_for);
		voteAgainstDrawable = getResources().getDrawable(R.drawable.vote_against);
		// The agree and oppose icons are decoded and turned 180 degrees; the vote dialog shows
		// these copies for the unselected states and the plain drawables for the selected ones.
		opposeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oppose);
		agreeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.agree);
		opposeBitmap = ImageUtil.rotateBitmapByDegree(opposeBitmap, 180);
		agreeBitmap = ImageUtil.rotateBitmapByDegree(agreeBitmap, 180);

		titleText.setOnClickListener(mainClickListener);
		leftPicImage.setOnClickListener(mainClickListener);
		shareImage.setOnClickListener(mainClickListener);
		shareLayout.setOnClickListener(mainClickListener);
		userInfoLayout.setOnClickListener(mainClickListener);
		voteLayout.setOnClickListener(mainClickListener);
		middleTitleLayout.setOnClickListener(mainClickListener);
		collectLayout.setOnClickListener(mainClickListener);
		collectImage.setOnClickListener(mainClickListener);
		collectText.setOnClickListener(mainClickListener);
		commentLayout.setOnClickListener(mainClickListener);
		commentImage.setOnClickListener(mainClickListener);
		commentText.setOnClickListener(mainClickListener);
		moreLayout.setOnClickListener(mainClickListener);
		photoImage.setOnClickListener(mainClickListener);
		backLayout.setOnClickListener(mainClickListener);
		allTitleText.setOnClickListener(mainClickListener);
		medalImage.setOnClickListener(mainClickListener);
		concernLayout.setOnClickListener(mainClickListener);
		beenConcernedLayout.setOnClickListener(mainClickListener);

		// Sizes stored in preferences elsewhere; each reads 0 when the key is missing.
		phoneWidth = prefs11.getInt("phone_wid", 0);
		displayWidth = prefs11.getInt("dm_widthpixels", 0);
		density = prefs11.getFloat("dm_density", 0);
		initWebView();
	}

	// Configures the answer WebView: wide viewport with overview mode, UTF-8, JavaScript on,
	// single-column layout and zoom off. It then adds the scroll listener, the touch handling that
	// feeds the gesture detector, the mRelevantJS bridge and a client that sends every navigation
	// to handleUrlClick.
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView()
	{
		HomeUtil.appendUserAgent(this, contentWebView);
		contentWebView.getSettings()
					  .setUseWideViewPort(true);
		contentWebView.getSettings()
					  .setLoadWithOverviewMode(true);
		contentWebView.getSettings()
					  .setDefaultTextEncodingName("UTF-8");
		contentWebView.getSettings()
					  .setJavaScriptEnabled(true);
		contentWebView.getSettings()
					  .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.getSettings()
					  .setBuiltInZoomControls(false);
		contentWebView.getSettings()
					  .setSupportZoom(false);
		contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		contentWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// From API 11 these three interface names are removed from the page's JavaScript
			// scope.
			contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			contentWebView.removeJavascriptInterface("accessibility");
			contentWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		contentWebView.doWebScrollSaila(new SailaWebView.OnScrollListenerSaila()
		{
			@Override
			public void onWebScroll(WebView view, int x, int y)
			{
				// Content height in screen pixels is contentHeight times scale. Within 40 px of
				// the bottom the hidden bottom bar slides back in; for example 1000 at scale 2
				// gives 2000, and with scrollY 1170 and a view height of 800 the gap is 30, so the
				// bar shows.
				int webViewContentHeight = (int) (contentWebView.getContentHeight() * contentWebView.getScale());
				int heightDiff = Math.abs(webViewContentHeight - contentWebView.getScrollY() - contentWebView.getHeight());
				if (heightDiff <= 40)
				{
					if (bottomLayout.getVisibility() == View.GONE)
					{
						bottomLayout.setVisibility(View.VISIBLE);
						bottomLayout.startAnimation(inAnimation);
					}
				}
				else
				{
					// Away from the bottom, the scroll bar is hidden near the top (scrollY under
					// 10) when PrefKeys.SCROLL_POSITION is 1, and shown otherwise.
					if (contentWebView.getScrollY() < 10 && PrefKeys.SCROLL_POSITION == 1)
					{
						contentWebView.setVerticalScrollBarEnabled(false);
					}
					else
					{
						contentWebView.setVerticalScrollBarEnabled(true);
					}
				}
			}
		});

		// textParser builds the detector around this WebView, the bottom bar and the two
		// animations; the touch listener below passes every event to it.
		gestureDetector = textParser.setupGestureDetector(gestureDetector, this, contentWebView, bottomLayout,
				inAnimation, outAnimation);

		contentWebView.setLongClickable(true);
		contentWebView.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Any touch on the page counts as seeing the hints, so both are hidden and
				// recorded before the event goes on to the detector.
				if (zanHintText.getVisibility() == View.VISIBLE)
				{
					zanHintText.setVisibility(View.GONE);
					if (fromInformation)
					{
						prefs11.edit()
							   .putBoolean("first_from_information", false)
							   .commit();
					}
					else
					{
						prefs11.edit()
							   .putBoolean("wenda_isShowZanHint", false)
							   .commit();
					}
				}
				dismissFollowHint();
				return gestureDetector.onTouchEvent(event);
			}
		});

		// The page script calls JsItemBridge.itemClick through the name "mRelevantJS" when a list
		// item is tapped.
		contentWebView.addJavascriptInterface(new JsItemBridge(), "mRelevantJS");
		contentWebView.setWebViewClient(new WebViewClient()
		{
			//页面加载完成后执行JS代码
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				if (contentWebView.getScrollY() == 0)
				{
					contentWebView.scrollTo(1, 0);
				}
				// Starts the lazy image loader again after the page loads: through
				// evaluateJavascript from KitKat on, and through a javascript: URL on older
				// versions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					view.evaluateJavascript("javascript:var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});",
							null);
				}
				else
				{
					String url2 = "javascript:var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});";
					view.loadUrl(url2);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				handleUrlClick(url);
				// Returning true stops the WebView from loading the URL itself; handleUrlClick
				// decides what happens.
				return true;
			}
		});
	}

	// Sets up the pull-to-refresh layout held in the inherited refreshLayout field. A pull calls
	// refreshAnswer after one second, and loading more is turned off, so the empty onLoadMore is
	// not used.
	private void initRefresh()
	{
		AppUtil colorUtil = new AppUtil(this);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_answerQuestionActivity);
		refreshLayout.setColorScheme(colorUtil.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(colorUtil.getWhiteColor());
		refreshLayout.setOnLoadListener(new Saila.OnLoadListener()
		{
			@Override
			public void onLoadMore()
			{
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				refreshLayout.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						refreshAnswer();
					}
				}, 1000L);
			}
		});
		refreshLayout.canBeLoadingMore(false);
	}

	// Fetches the editable form of the answer on a background thread. An empty response or
	// unparsable data posts 70, code 1 posts 71, which opens the editor, and any other code posts
	// 69, which shows the server message.
	private void fetchEditInfo()
	{
		if (answerApi == null)
		{
			answerApi = new GuideApi(this);
		}
		if (answerParser == null)
		{
			answerParser = new QaaParse();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String editJson = answerApi.getEditAByUid(answerId, userId);
				if (!"".equals(editJson) && editJson != null)
				{
					editInfo = answerParser.parseQuestionInfo(editJson, cacheHelper);
					if (editInfo == null)
					{
						dataHandler.sendEmptyMessage(70);
						return;
					}
					if (editInfo.getCode() == 1)
					{
						dataHandler.sendEmptyMessage(71);
					}
					else
					{
						dataHandler.sendEmptyMessage(69);
					}
				}
				else
				{
					dataHandler.sendEmptyMessage(70);
				}
			}
		}).start();
	}

	// Downloads the cached JSON snapshot into the "qiniu_json" cache file, forcing a new download
	// each time. completed leads to onQiniuDownloadComplete, while paused, error and retry each go
	// to onDownloadError, which falls back to the network. The loading dialog shown here is closed
	// by handleMessage code 1 or 56.
	private void downloadQiniuJson()
	{
		Logger.debug(logTag, "downQNJsonData");
		showLoadingDialog();
		File jsonFile = FileUtils.getCacheFile(context, "qiniu_json");
		if (jsonFile != null)
		{
			if (!jsonFile.exists())
			{
				try
				{
					jsonFile.createNewFile();
					jsonPath = jsonFile.getAbsolutePath();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				jsonPath = jsonFile.getAbsolutePath();
			}
			// jsonPath stays empty when the file could not be created, and that case falls back at
			// once.
			if (BaseActivity.isNullOrEmpty(jsonPath))
			{
				onDownloadError();
			}
			else
			{
				downloadTask = FileDownloader.getImpl()
								.create(cacheUrl)
								.setPath(jsonPath, true)
								.setForceReDownload(true)
								.setListener(new FileDownloadListener()
								{
									@Override
									protected void pending(BaseDownloadTask task, int soFarBytes,
											int totalBytes)
									{
									}

									@Override
									protected void progress(BaseDownloadTask task, int soFarBytes,
											int totalBytes)
									{
									}

									@Override
									protected void completed(BaseDownloadTask task)
									{
										Logger.debug("downQNJsonData",
												"completed getTargetFilePath == " + task.getTargetFilePath());
										onQiniuDownloadComplete(task.getTargetFilePath());
									}

									@Override
									protected void paused(BaseDownloadTask task, int soFarBytes,
											int totalBytes)
									{
										onDownloadError();
									}

									@Override
									protected void error(BaseDownloadTask task, Throwable e)
									{
										onDownloadError();
									}

									@Override
									protected void connected(BaseDownloadTask task, String etag,
											boolean isContinue, int soFarBytes, int totalBytes)
									{
									}

									@Override
									protected void blockComplete(BaseDownloadTask task)
									{
									}

									@Override
									protected void retry(final BaseDownloadTask task,
											final Throwable ex, final int retryingTimes,
											final int soFarBytes)
									{
										onDownloadError();
									}

									@Override
									protected void warn(BaseDownloadTask task)
									{
									}
								});
				// The id is kept so cancelDownloads can pause and clear this task.
				downloadId = downloadTask.start();
			}
		}
		else
		{
			onDownloadError();
		}
	}

	// Common fallback from the snapshot path: stops the timer and the download, then posts 56 so
	// handleMessage loads the billboard list and the answer from the network.
	private void onDownloadError()
	{
		Logger.debug(logTag, "onDownQnError");
		cancelDownloads();
		dataHandler.sendEmptyMessage(56);
	}

	// Checks the downloaded file and reads its first line on a background thread. If reading or
	// parsing throws, nothing is posted; the timer started in onCreate is still running in that
	// case and falls back when it runs out.
	private void onQiniuDownloadComplete(String targetFilePath)
	{
		Logger.debug(logTag, "qiNiuDownLoadComplete");
		final File file = new File(targetFilePath);
		if (!file.exists())
		{
			onDownloadError();
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final String tem_firstLine = fileHelper.readFirstLine(file);
					handleQiniuData(tem_firstLine);
				}
				catch (Exception e)
				{
				}
			}
		}).start();
	}

	// Runs on the reader thread. A result with status "1" becomes answerInfo, sets fromQiniu and
	// stops the timer before posting code 1; a null result or another status goes to
	// onDownloadError.
	private void handleQiniuData(String firstLine)
	{
		Logger.debug(logTag, "getDataFromQiNiu");
		Info wendaInfo = answerParser.parseAnswerDetail(firstLine, webViewHelper, phoneWidth, cacheHelper, textParser);
		if (wendaInfo == null || !wendaInfo.getStatus()
										   .equals("1"))
		{
			onDownloadError();
		}
		else
		{
			fromQiniu = true;
			downloadTimeout.cancel();
			answerInfo = wendaInfo;
			dataHandler.sendEmptyMessage(1);
		}
	}

	// A draft has no server copy, so the draft text is rendered directly through code 55.
	private void loadDraftContent()
	{
		dataHandler.sendEmptyMessage(55);
	}

	// First load: shows the loading dialog, which handleMessage closes, then loads.
	// Pull-to-refresh goes through refreshAnswer and shows no dialog.
	private void startLoadAnswer()
	{
		retryCount = 0;
		showLoadingDialog();
		loadAnswerData();
	}

	private void refreshAnswer()
	{
		// The draft placeholder id cannot be fetched, so a refresh only stops the spinner after a
		// second.
		if (PrefKeys.DRAFT_ANSWER_ID.equals(answerId))
		{
			contentWebView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					refreshLayout.setRefreshing(false);
				}
			}, 1000L);
		}
		else
		{
			retryCount = 0;
			loadAnswerData();
		}
	}

	// Loads the answer's ranking list on a background thread into listInfos and commentNum, which
	// formatContent places into the page. onCreate starts it next to the answer load, so the list
	// appears only if this thread has finished by the time the answer is rendered. Exceptions are
	// caught and leave the fields as they were.
	public void loadBillboardList()
	{
		if (isNotificationAllowed())
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// 回答热门列表
						cacheKeyPrefix = cacheKeyPrefix + answerId;
						cacheTimeKey = cacheTimeKey + answerId;
						cacheInfo.setCacheName1(cacheKeyPrefix);
						cacheInfo.setCacheName2(cacheName2);
						cacheInfo.setCacheName3(cacheName3);
						cacheInfo.setCacheName1time(cacheTimeKey);
						cacheInfo.setCacheTime(2);
						cacheInfo.setCacheTimeType(2);
						final String response = answerApi.reportArticleLog(answerId, "answer", "", "", "1");
						if (listInfos != null)
						{
							listInfos.clear();
						}
						Info parseInfo = answerJsonParser.parseBillboardList(response, cacheHelper, 24);
						listInfos = parseInfo.getListInfo();
						commentNum = parseInfo.getCode_num();
					}
					catch (Exception e)
					{
					}
				}
			}).start();
		}
	}

	// Loads the answer from the API on a background thread and posts code 1, which renders it.
	// Without network it closes the dialog, shows a toast and stops the spinner. On success the
	// sync key is cleared through cacheHandler code 0; on an exception answerInfo is null, so code
	// 1 shows the not-found toast.
	private void loadAnswerData()
	{
		useCache = false;
		fromQiniu = false;
		if (!isNotificationAllowed())
		{
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			ToastUtil.getInstance()
					 .showNoNetworkToast();
			refreshLayout.setRefreshing(false);
		}
		else
		{
			// answerInfo is replaced before the thread starts and then again with the parsed
			// result, or null on failure.
			answerInfo = new Info();
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						cached = cacheManager.isSyncValid(logTag + answerId);
						responseJson = "";
						responseJson = answerApi.getAInfo(answerId, userId, cached);
						answerInfo = answerParser.parseAnswerDetail(responseJson, webViewHelper, phoneWidth, cacheHelper,
								textParser);
						dataHandler.sendEmptyMessage(1);
						cacheHandler.sendEmptyMessage(0);
					}
					catch (Exception e)
					{
						answerInfo = null;
						dataHandler.sendEmptyMessage(1);
					}

				}
			}).start();
		}
	}

	// Handles item taps passed from the page through JsItemBridge. For "billboard" the detail id
	// is an index into listInfos and opens that entry; a bad number or index is caught and logged.
	// "billboardMore" opens the full list for this answer.
	Handler jsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (destroyed)
			{
				return;
			}
			Info webInfo2 = (Info) msg.getData()
									  .getSerializable("info");
			if (webInfo2 != null)
			{
				if ("billboard".equals(webInfo2.getType()))
				{
					try
					{
						int hotPicPosition = Integer.valueOf(webInfo2.getPDetail_id());
						Info hotInfo2 = listInfos.get(hotPicPosition);
						hotInfo2.setCustomId(context.getString(R.string.Answer_toplist));
						hotInfo2.setCustomParams("回答详情");
						billboardIntent = articleUtil.startActivityWithInfo(hotInfo2, billboardIntent,
								new BillboardDetailActivity().getClass());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if ("billboardMore".equals(webInfo2.getType()))
				{
					Info infoMore = new Info();
					infoMore.setIdString(answerId);
					infoMore.setClassify("answer");
					infoMore.setCustomId(context.getString(R.string.Answer_toplist));
					infoMore.setCustomParams("榜单列表");
					infoMore.setTypeClass(24);
					billboardIntent = articleUtil.startActivityWithInfo(infoMore, billboardIntent,
							new BillboardListActivity2().getClass());
				}
			}
		}
	};

	// Sends a report with the reason held in reportReason on a background thread. A non-empty
	// reply is parsed into actionResult and shown through code 3; an empty reply shows nothing.
	public void reportAnswer()
	{
		if (answerApi == null)
		{
			answerApi = new GuideApi(this);
		}
		if (answerParser == null)
		{
			answerParser = new QaaParse();
		}
		loadAccountInfo();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				responseJson = "";
				responseJson = answerApi.reportById(answerId, "answer", userId, reportReason);
				if (responseJson != null && !"".equals(responseJson))
				{
					actionResult = answerParser.parseMessage(responseJson);
					dataHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	// Builds the more menu as a bottom sheet. Edit and delete rows are shown, and isSelf set, only
	// when the author uid equals the current user. The layout is measured with unspecified specs
	// so its natural height can be passed to the sheet, which opens over 300 ms and closes over
	// 200 ms.
	public Dialog showMoreMenu(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.report_dialog, null);
		LinearLayout reportDetailLayout = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
		TextView cancelText = (TextView) layout.findViewById(R.id.tv_del);
		LinearLayout editLayout = (LinearLayout) layout.findViewById(R.id.ll_bianji);
		TextView editLineView = (TextView) layout.findViewById(R.id.tv_line1);
		LinearLayout deleteLayout = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView deleteLineView = (TextView) layout.findViewById(R.id.tv_line);
		loadAccountInfo();
		if (authorUid != null && !"".equals(authorUid) && authorUid.equals(userId))
		{
			editLayout.setVisibility(View.VISIBLE);
			editLineView.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.VISIBLE);
			deleteLineView.setVisibility(View.VISIBLE);
			isSelf = true;
		}
		reportDetailLayout.setOnClickListener(reportClickListener);
		cancelText.setOnClickListener(reportClickListener);
		editLayout.setOnClickListener(reportClickListener);
		deleteLayout.setOnClickListener(reportClickListener);
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = layout.getMeasuredHeight();
		com.rey.material.app.BottomSheetDialog dialog = new com.rey.material.app.BottomSheetDialog(context);
		dialog.contentView(layout)
			  .heightParam(height)
			  .inDuration(300)
			  .outDuration(200)
			  .inInterpolator(new AccelerateInterpolator())
			  .outInterpolator(new AccelerateInterpolator())
			  .canceledOnTouchOutside(true)
			  .show();
		moreDialog = dialog;
		return dialog;
	}

	// Bottom sheet of report reasons. The first three rows send the tapped row's text as the
	// reason; the fourth opens EditReportActivity with the answer id for a typed reason.
	public Dialog showReportDialog(Context context)
	{
		LinearLayout layout;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog, null);
		final TextView reortReason1Text = (TextView) layout.findViewById(R.id.tv_reort_1);
		final TextView reortReason2Text = (TextView) layout.findViewById(R.id.tv_reort_2);
		final TextView reortReason3Text = (TextView) layout.findViewById(R.id.tv_reort_3);
		TextView reortReason4Text = (TextView) layout.findViewById(R.id.tv_reort_4);
		TextView reortReasonCancleText = (TextView) layout.findViewById(R.id.tv_reort_cancle);
		reortReasonCancleText.setOnClickListener(reportClickListener);
		reortReason1Text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reportReason = reortReason1Text.getText()
											   .toString();
				reportAnswer();
				reportDialog.dismiss();
			}
		});
		reortReason2Text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reportReason = reortReason2Text.getText()
											   .toString();
				reportAnswer();
				reportDialog.dismiss();
			}
		});
		reortReason3Text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reportReason = reortReason3Text.getText()
											   .toString();
				reportAnswer();
				reportDialog.dismiss();
			}
		});
		reortReason4Text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(AnswerQuestionActivity.this, EditReportActivity.class);
				Info info = new Info();
				info.setTag("answer");
				info.setIdString(answerId);
				intent.putExtra("info", info);
				startActivity(intent);
				reportDialog.dismiss();
			}
		});
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = layout.getMeasuredHeight();
		com.rey.material.app.BottomSheetDialog dialog = new com.rey.material.app.BottomSheetDialog(context);
		dialog.contentView(layout)
			  .heightParam(height)
			  .inDuration(300)
			  .outDuration(200)
			  .inInterpolator(new AccelerateInterpolator())
			  .outInterpolator(new AccelerateInterpolator())
			  .canceledOnTouchOutside(true)
			  .show();
		reportDialog = dialog;
		return dialog;
	}

	// Handles the more menu and report sheet. Reporting, deleting and editing need the phone-bound
	// flag to read "1"; otherwise the registration screen opens with the Info settings used
	// elsewhere in this class.
	View.OnClickListener reportClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ll_report_detail:
				loginFlag = prefs11.getString(PrefKeys.KEY_PHONE_BOUND, "0");
				moreDialog.dismiss();
				if ("1".equals(loginFlag))
				{
					showReportDialog(AnswerQuestionActivity.this);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(context, RegisterActivity.class);
					Info info = new Info();
					info.setCodeActivity(7);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
				break;
			case R.id.tv_reort_cancle:
				reportDialog.dismiss();
				break;
			case R.id.ll_del:
				loginFlag = prefs11.getString(PrefKeys.KEY_PHONE_BOUND, "0");

				if ("1".equals(loginFlag))
				{
					if (isNotificationAllowed())
					{
						// Reuses the loading dialog when one exists; code 67, 68 or 69 to 71 in
						// handleMessage closes it.
						if (loadingDialog3 == null)
						{
							showLoadingDialog();
						}
						else
						{
							loadingDialog3.show();
						}
						deleteAnswer(answerId, userId);
					}
					else
					{
						ToastUtil.getInstance()
								 .showNoNetworkToast();
					}
					if (moreDialog != null)
					{
						moreDialog.dismiss();
					}
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(context, RegisterActivity.class);
					Info info = new Info();
					info.setCodeActivity(7);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
				break;
			case R.id.ll_bianji:
				// The refresh flag is reset before editing; onRestart reloads only when the flag
				// reads "1" on return.
				prefs11.edit()
					   .putString(PrefKeys.KEY_REFRESH_ANSWER, "0")
					   .commit();
				loginFlag = prefs11.getString(PrefKeys.KEY_PHONE_BOUND, "0");

				if ("1".equals(loginFlag))
				{
					if (isNotificationAllowed())
					{
						if (loadingDialog3 == null)
						{
							showLoadingDialog();
						}
						else
						{
							loadingDialog3.show();
						}
						fetchEditInfo();
					}
					else
					{
						ToastUtil.getInstance()
								 .showNoNetworkToast();
					}
					if (moreDialog != null)
					{
						moreDialog.dismiss();
					}
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(context, RegisterActivity.class);
					Info info = new Info();
					info.setCodeActivity(7);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
				break;
			case R.id.tv_del:

				moreDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	// Turns the site's markup into the answer page. The passes run in a fixed order: the quote
	// form with an author comes before the plain quote, because the plain pattern would also match
	// it; the image passes sit between resetImageUrls and takeImageUrls, so imageUrls holds just
	// this content's images. Null or empty input returns "".
	private String formatContent(String string)
	{
		String result = "";
		if (!"".equals(string) && string != null)
		{

			string = textParser.replaceQuoteWithAuthor(string, Pattern.compile(
					"\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
			string = textParser.replaceQuoteTags(string, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));

            string = textParser.replaceGuideLinks(string,
                    Pattern.compile("\\|guide\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 2);
            string = textParser.replaceGuideTextTags(string, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
            string = textParser.replaceAnchorTags(string, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));

            string = tagParser.replaceTidLinks(string, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
            string = tagParser.replacePtidLinks(string, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
            // Second anchor pass with * in place of +, which also matches tags with an empty
            // target or text.
            string = textParser.replaceAnchorTags(string, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
            string = textParser.replaceIeTags(string, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
            string = textParser.replaceUrlTags(string, Pattern
                    .compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]"));
            string = textParser.replaceBracketUrlTags(string, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
            string = textParser.replaceHeadImgTags(string, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
            string = textParser.replaceEmojiTags(string, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
            string = textParser.replaceWendaTags(string,
                    Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 2);

            /**
             * 抽离所有图片路径
             */
            textParser.resetImageUrls();
            // Block tags and sized image tags are rewritten using phoneWidth, then site images;
            // each image URL found is collected for takeImageUrls.
            string = textParser.processBlockTags(string, phoneWidth, 1,
                                                 ArticleConstants.urlPatternEscaped);
            string = textParser.replaceImageTagsInChunks(string,
                                                         Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"),
                                                         phoneWidth, 1, ArticleConstants.urlPatternEscaped);
            string = textParser.replaceSiteImages(string, "" + phoneWidth, ArticleConstants.urlPatternEscaped);
            imageUrls = (ArrayList<String>) textParser.takeImageUrls();
            string = textParser.replaceSmileyTags(string,
                    Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));
            // Adds side margins and the time line from description, then appends the ranking list
            // from listInfos and commentNum.
            string = ArticleHtmlUtil.buildBillboardHtml("<div style='margin-left:10px;margin-right:10px;'>"
                    + textParser.appendQaaTime(string, description) + "</div>", phoneWidth, listInfos, commentNum, false, 0);
            String latestContent = " content = " + string;
            // The full HTML page is built first; the last two passes convert the remaining markup
            // and BBCode inside it.
            string = wrapHtml(string);
            string = textParser.convertMarkupToHtml(string);
            result = textParser.replaceBbcodeTags(string);
        }
        return result;
	}

	// Sends the follow change only when the user is logged in with a bound phone; code 2 is posted
	// first so the buttons show the new state at once. When the checks fail, followStatus goes
	// back to its value before the tap: "0" for "add" and "1" for "del".
	private void updateFollow(String action, String targetUid)
	{
		if (checkLoginAndRegister())
		{
			followHandler.sendEmptyMessage(2);
			fetchAnswerStatus(action, targetUid);
		}
		else
		{
			followStatus = "add".equals(action) ? "0" : "1";
		}
	}

	// Uses the subject when there is one: 22 or more characters keep the first 20 plus "...", so a
	// 25-character subject becomes 23 characters. With an empty subject the argument is returned.
	private String getShareTitle(String content)
	{
		String string = content;
		if (subject.length() >= 22)
		{
			string = subject.substring(0, 20) + "...";
		}
		else if (!"".equals(subject) && subject != null)
		{
			string = subject;
		}
		return string;
	}

	// Wraps the body in a page that loads the bundled CSS and the lazy-load script from the app's
	// assets; the viewport meta turns off user scaling.
	private String wrapHtml(String body)
	{
		return "<!DOCTYPE html><html lang='zh-CN'><head><meta charset='UTF-8'/><meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'><meta content='telephone=no' name='format-detection'/><meta name='format-detection' content='address=no'><link rel='stylesheet' href='file:///android_asset/wb/m.css'><link rel='stylesheet' href='file:///android_asset/wb/billboard.css'><script type='text/javascript' src='file:///android_asset/wb/lazyload.min.js'></script></head><body><div class='answer' id='answerDetail'>"
				+ body
				+ "</div><script type='text/javascript'>var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});</script></body></html>";
	}

	// Sends a vote on a background thread: type 1 is support, 2 is oppose, and any other value
	// reuses the previous voteType. The same request is sent whether the dialog selected or
	// cleared the vote. The reply posts code 2, which reloads the answer, and marks the sync key.
	public void voteAnswer(int type)
	{
		if (type == 1)
		{
			voteType = "support";
		}
		else if (type == 2)
		{
			voteType = "oppose";
		}
		if (answerApi == null)
		{
			answerApi = new GuideApi(this);
		}
		if (answerParser == null)
		{
			answerParser = new QaaParse();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				responseJson = "";
				responseJson = answerApi.searchAsou(userId, voteType, answerId);
				operationResult = answerParser.parseErrorMessage(responseJson);
				dataHandler.sendEmptyMessage(2);
				cacheHandler.sendEmptyMessage(1);
			}
		}).start();
	}

	// Sends the collect toggle on a background thread; the same call is used to collect and to
	// uncollect. The parsed state goes into actionResult and code 4 shows it, while an empty reply
	// posts nothing.
	public void toggleCollect()
	{
		if (answerApi == null)
		{
			answerApi = new GuideApi(this);
		}
		if (answerParser == null)
		{
			answerParser = new QaaParse();
		}
		actionResult = "";
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				responseJson = "";
				responseJson = answerApi.favoriteQ(answerId, "answer", userId);
				cacheHandler.sendEmptyMessage(1);
				if (!"".equals(responseJson) && responseJson != null)
				{
					actionResult = answerParser.parseState(responseJson);
					dataHandler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	// Draws the header, collect, vote and comment controls from the fields set in handleMessage.
	// The avatar is loaded without using the cache, in ARGB_4444 and cut to a circle, with a grey
	// placeholder when the URL is missing or "null".
	private void bindAnswerInfo()
	{
		if (!"".equals(avatarUrl) && avatarUrl != null && !"null".equalsIgnoreCase(avatarUrl))
		{
			Picasso.with(context)
				   .load(avatarUrl)
				   .fit()
				   .config(Bitmap.Config.ARGB_4444)
				   .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
				   .transform(new CircleTransform())
				   .placeholder(R.drawable.head_me_graycircle)
				   .into(photoImage);
		}
		else
		{
			Picasso.with(context)
				   .load(R.drawable.head_me_graycircle)
				   .into(photoImage);
		}

		bindUserHeader(answerInfo);

		collectText.setText(collectState);
		if ("收藏".equals(collectState))
		{
			collectImage.setImageDrawable(collectDrawable);
		}
		else
		{
			collectImage.setImageDrawable(collectedDrawable);
		}

		// A count of "0" shows the plain label and sets supportNum to 0; other values show the
		// count with the label and are parsed into supportNum.
		if ("0".equals(supportCount))
		{
			voteText.setText("赞同/反对");
			supportNum = 0;
		}
		else
		{
			voteText.setText(supportCount + " 赞同");
			if (!"".equals(supportCount) && supportCount != null)
			{
				supportNum = Integer.parseInt(supportCount);
			}
		}

		if ("0".equals(commentCount))
		{
			commentText.setText("评论");
		}
		else
		{
			commentText.setText(commentCount + " 评论");
		}

		// supported "1" gives voteState 1 and opposed "1" gives -1; both "0" or empty give 0. A
		// non-zero value other than "1" leaves voteState and the icon as they were.
		if ((!"0".equals(supported) && !BaseActivity.isNullOrEmpty(supported))
				|| (!"0".equals(opposed) && !BaseActivity.isNullOrEmpty(opposed)))
		{
			if ("1".equals(supported))
			{
				voteState = 1;
				voteImage.setImageDrawable(voteForDrawable);
			}
			else if ("1".equals(opposed))
			{
				voteState = -1;
				voteImage.setImageDrawable(voteAgainstDrawable);
			}
		}
		else
		{
			voteState = 0;
			voteImage.setImageDrawable(voteDrawable);
		}
	}

	// Shows a small popup under the medal icon in the current activity. For example, with density
	// 3 and the icon at x 300, the pointer sits at 300 - 51 = 249 px, the window is placed 45 px
	// from the left and 195 px below the icon's y, and the text is capped at displayWidth - 276
	// px. While it is open the window alpha is 0.85; the dismiss listener sets it back to 1.
	private void showMedalPopup()
	{
		WindowManager.LayoutParams wlay = AppContextHolder.getInstance()
														  .currentActivity()
														  .getWindow()
														  .getAttributes();
		// The dialog is built on the first call and reused after that.
		if (medalDialog == null && AppContextHolder.getInstance()
												   .currentActivity() != null)
		{

			medalDialog = new Dialog(AppContextHolder.getInstance()
													 .currentActivity(), R.style.MyDialogStyle);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			View view = LayoutInflater.from(AppContextHolder.getInstance()
															.currentActivity())
									  .inflate(R.layout.medal_popup, null, false);
			final RelativeLayout ll_medal_popup_square = (RelativeLayout) view
					.findViewById(R.id.ll_medal_popup_square);
			TextView tv_medal_popup2 = (TextView) view.findViewById(R.id.tv_medal_popup2);
			tv_medal_popup2.setMaxWidth((int) (displayWidth - density * 92.0F));
			float x = medalImage.getX();
			float y = medalImage.getY();
			ImageView img_medal_popup_triangle = (ImageView) view.findViewById(R.id.img_medal_popup_triangle);
			rl.leftMargin = (int) (x - density * 17.0F);
			Logger.logMessage("img_user_medal.getX()--->" + x);
			img_medal_popup_triangle.setLayoutParams(rl);
			lp.addRule(RelativeLayout.BELOW, img_medal_popup_triangle.getId());
			ll_medal_popup_square.setLayoutParams(lp);
			// Tapping the popup closes it, logs the event and opens another copy of this screen
			// for a fixed answer id.
			ll_medal_popup_square.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					medalDialog.dismiss();
					HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.answer_medal_detail),
							FanApplication.getInstance().getString(R.string.answer_medal_detail_id));
					Info info = new Info();
					info.setAid_("175189");
					Intent intent = new Intent();
					intent.setClass(context, AnswerQuestionActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
			});
			// Consumes touches on the popup's root view so they do not reach the views behind it.
			view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});

			medalDialog.setContentView(view);
			medalDialog.setCanceledOnTouchOutside(true);
			Window window = medalDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			window.setGravity(Gravity.LEFT | Gravity.TOP);

			window.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			wl.x = (int) (15.0F * density);
			wl.y = (int) (y + density * 65.0F);
			window.setAttributes(wl);
			medalDialog.show();
		}
		else
		{
			medalDialog.show();
		}
		wlay.alpha = 0.85f;
		AppContextHolder.getInstance()
						.currentActivity()
						.getWindow()
						.setAttributes(wlay);

		medalDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				WindowManager.LayoutParams wlay = AppContextHolder.getInstance()
																  .currentActivity()
																  .getWindow()
																  .getAttributes();
				wlay.alpha = 1f;
				AppContextHolder.getInstance()
								.currentActivity()
								.getWindow()
								.setAttributes(wlay);
			}
		});
	}

	// Records the chosen scene and shares the subject, raw content, share URL and image through
	// WeChat.
	private void shareToScene(int position)
	{
		shareScene = position;
		shareToWeixin(subject, rawContent, shareUrl, shareImageUrl, position);
	}

	// Shares a web page card to WeChat. An empty title is taken from the stored "share_subject"
	// and aborts with a toast if that is empty too; with a title present, an empty content or URL
	// aborts with the share-failed toast. Without an image URL the request goes out at once; with
	// one, a thread downloads it and attaches a 150 by 150 PNG thumbnail.
	public void shareToWeixin(String title2, String content2, String url, final String imgUrl, final int scene)
	{
		if ((title2 == null || content2 == null || url == null) || ("".equals(title2) || "".equals(content2) || "".equals(
				url)))
		{
			if (title2 == null || "".equals(title2))
			{
				title2 = prefs11.getString("share_subject", "");
				if (title2 == null || "".equals(title2))
				{
					ToastUtil.getInstance()
							 .showToast(getString(R.string.share_without_title));
					return;
				}
			}
			else
			{
				ToastUtil.getInstance()
						 .showToast(getString(R.string.share_exception));
				return;
			}
		}
		// Removes the |enter| markers and turns |space| markers into spaces.
		title2 = title2.replaceAll("\\|enter\\|", "")
					   .replaceAll("\\|space\\|", " ");
		content2 = content2.replaceAll("\\|enter\\|", "")
						   .replaceAll("\\|space\\|", " ");
		final WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title2;
		if ("".equals(imgUrl) || imgUrl == null)
		{
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeUniqueId("webpage");
			req.message = msg;
			// Scene 0 sets the request's scene to 1; other values leave the request's default
			// scene.
			if (scene == 0)
			{
				req.scene = 1;
			}
			wxApi.sendReq(req);
		}
		else
		{

			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// The image is fetched off the main thread and shrunk to 150 x 150 for the
						// thumbnail. If it cannot be fetched or decoded, the share goes out without
						// a thumbnail.
						InputStream imgStream = new URL(imgUrl).openStream();
						Bitmap bitmap;
						try
						{
							bitmap = BitmapFactory.decodeStream(imgStream);
						}
						finally
						{
							imgStream.close();
						}
						// A failed download or decode leaves the message without a thumbnail, and
						// it is still sent.
						if (bitmap != null)
						{
							//将bitmap 缩小
							Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
							msg.thumbData = BitmapUtils.toCompressedPngBytes(thumbBmp, true);

						}
					}
					catch (MalformedURLException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					final SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = makeUniqueId("webpage");
					req.message = msg;
					if (scene == 0)
					{
						req.scene = 1;
					}
					wxApi.sendReq(req);
				}
			}).start();
		}
	}

	// Callback from the share dialog: 1 and 2 share to WeChat with scene 1 and 0, 3 opens the
	// system share with a text, 4 and 5 share to QQ and Qzone, and 8 copies the share URL. Other
	// values do nothing.
	@Override
	public void setback(int k)
	{
		if (k == 1)
		{
			shareToScene(1);
		}
		else if (k == 2)
		{
			shareToScene(0);
		}
		else if (k == 3)
		{
			// The text is the share title cut to 20 characters plus "..." when it has 22 or more,
			// then the URL and the fixed suffix. A blank title leaves only the URL before the
			// suffix.
			String title = getShareTitle("");

			if (HomeUtil.isBlank(title))
			{
				title = shareUrl;
			}
			else
			{
				if (title.length() >= 22)
				{
					title = title.substring(0, 20) + "...";
				}
				title = title + " " + shareUrl;
			}
			title = title + " (分享自@旅行问答)";
			new ShareUtil(context).shareImageOrText(context, title, shareImageUrl);
		}
		else if (k == 4)
		{
			if (tencentApi == null)
			{
				tencentApi = Tencent.createInstance(appConfig.getToken(), AnswerQuestionActivity.this.getApplicationContext());
			}
			String share_title = getShareTitle(avatarUrl);
			// QQ and Qzone get the subject cut to 13 characters plus "..." when longer, and the
			// share title as the second text.
			String shortSubject = !BaseActivity.isNullOrEmpty(subject) && subject.length() > 13
					? subject.substring(0, 13) + "..." : subject;
			new ShareUtil(this).shareToQQ(this, tencentApi, shareUrl, shareImageUrl, shortSubject, share_title);
		}
		else if (k == 5)
		{
			if (tencentApi == null)
			{
				tencentApi = Tencent.createInstance(appConfig.getToken(), AnswerQuestionActivity.this.getApplicationContext());
			}
			String share_title = getShareTitle(avatarUrl);
			String shortSubject = !BaseActivity.isNullOrEmpty(subject) && subject.length() > 13
					? subject.substring(0, 13) + "..." : subject;
			new ShareUtil(this).shareToQzone(this, tencentApi, shareUrl, shareImageUrl, shortSubject, share_title);
		}
		else if (k == 8)
		{
			if (textParser != null)
			{
				ToastUtil.getInstance()
						 .showToast(getString(R.string.copy_successful));
				textParser.copyToClipboard(shareUrl);
			}
			else
			{
				ToastUtil.getInstance()
						 .showToast(getString(R.string.error_out_in));
			}
			if (shareDialog != null)
			{
				shareDialog.dismiss();
			}
		}
	}

	// Offers the follow hint after a vote or a collect. It shows only while the entry path's
	// preference is still true, the user is not the author and followStatus is "0"; otherwise it
	// is hidden or left as it is.
	private void showFollowHint()
	{
		if (fromInformation)
		{
			if (prefs11.getBoolean("wenda_first_zan_from_information", true))
			{
				if (userId != null && userId.equals(answerInfo.getUid()))
				{
					followText.setVisibility(View.GONE);
				}
				else
				{
					if ("0".equals(followStatus))
					{
						followText.setVisibility(View.VISIBLE);
					}
					else
					{
						followText.setVisibility(View.GONE);
					}
				}
			}
		}
		else
		{
			if (prefs11.getBoolean("wenda_first_zan", true))
			{
				if (userId != null && userId.equals(answerInfo.getUid()))
				{
					followText.setVisibility(View.GONE);
				}
				else
				{
					if ("0".equals(followStatus))
					{
						followText.setVisibility(View.VISIBLE);
					}
					else
					{
						followText.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	// Lays out the author name, signature and medal. Maximum widths depend on isSelf: with a 1080
	// px display and density 3, a non-author gets 1080 - 519 = 561 px for the name and 636 px for
	// the signature, the author 771 and 876. With no medal and no signature the name is centred
	// vertically; otherwise it moves up to make room for the second line.
	private void bindUserHeader(Info info)
	{
		if (info == null)
		{
			return;
		}
		//把username设置了最大宽度,就是超过多少宽度，就换行
		if (isSelf)
		{
			userNameText.setMaxWidth((int) (displayWidth - density * 103.0F));
			signatureText.setMaxWidth((int) (displayWidth - density * 68.0F));
		}
		else
		{
			userNameText.setMaxWidth((int) (displayWidth - density * 173.0F));
			signatureText.setMaxWidth((int) (displayWidth - density * 148.0F));
		}
		String username = "", signature = "", medlevel = "";
		username = info.getUser_name();
		signature = info.getSignature_();
		medlevel = info.getMedal_level_url();
		Logger.logMessage("medalLevel--->userName---" + username);
		Logger.logMessage("medalLevel--->signature---" + signature);
		Logger.logMessage("medalLevel--->medalLevel---" + medlevel);
		List<Info> countrylist = info.getCountryListInfo();

		if (HomeUtil.isBlank(medlevel))
		{
			medalImage.setVisibility(View.GONE);
			if (HomeUtil.isBlank(signature))
			{
				signatureText.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.RIGHT_OF, photoImage.getId());
				lp.leftMargin = (int) getResources().getDimension(R.dimen.dp7);
				lp.rightMargin = (int) getResources().getDimension(R.dimen.dp100);
				userNameText.setLayoutParams(lp);
				userNameText.setText(username);
			}
			else
			{
				signatureText.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// removeRule exists from API 17; older versions call addRule with
				// ALIGN_PARENT_BOTTOM and 0.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					lp.removeRule(RelativeLayout.CENTER_VERTICAL);
				}
				else
				{
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				}
				lp.addRule(RelativeLayout.RIGHT_OF, photoImage.getId());
				lp.leftMargin = (int) getResources().getDimension(R.dimen.dp7);
				lp.topMargin = (int) getResources().getDimension(R.dimen.dp11);
				lp.rightMargin = (int) getResources().getDimension(R.dimen.dp100);
				userNameText.setLayoutParams(lp);

				userNameText.setText(username);
				signatureText.setText(signature);
			}
		}
		else
		{
			signatureText.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				lp.removeRule(RelativeLayout.CENTER_VERTICAL);
			}
			else
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			}
			lp.addRule(RelativeLayout.RIGHT_OF, photoImage.getId());
			lp.leftMargin = (int) getResources().getDimension(R.dimen.dp7);
			lp.topMargin = (int) getResources().getDimension(R.dimen.dp11);
			lp.rightMargin = (int) getResources().getDimension(R.dimen.dp100);
			userNameText.setLayoutParams(lp);

			userNameText.setText(username);

			// A medal level that maps to no icon id hides the medal image.
			int imgid = HomeUtil.getMedalRightIcon(medlevel);
			if (imgid > 0)
			{
				medalImage.setVisibility(View.VISIBLE);
				Picasso.with(this)
					   .load(imgid)
					   .into(medalImage);
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					lp2.removeRule(RelativeLayout.CENTER_VERTICAL);
				}
				else
				{
					lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				}

				lp2.leftMargin = (int) -getResources().getDimension(R.dimen.dp95);
				lp2.topMargin = (int) getResources().getDimension(R.dimen.dp13);
				lp2.addRule(RelativeLayout.RIGHT_OF, userNameText.getId());
				// The icon is 15 times the stored "phone_density" in each side; it is 0 when that
				// key is missing.
				lp2.width = (int) (prefs11.getFloat("phone_density", 0) * 15);
				lp2.height = (int) (prefs11.getFloat("phone_density", 0) * 15);
				medalImage.setLayoutParams(lp2);
			}
			else
			{
				medalImage.setVisibility(View.GONE);
			}

			// Only in the medal branch the country list replaces the signature text: more than two
			// entries give the first two titles and the total count, two give both titles, one
			// gives its title.
			if (countrylist != null && countrylist.size() > 0)
			{
				String footPrint = "";
				if (countrylist.size() > 2)
				{
					footPrint = "去过" + countrylist.get(0)
												  .getTitle() + "和" + countrylist.get(1)
																				 .getTitle() + "等" + countrylist.size() + "个国家及地区";
				}
				else if (countrylist.size() == 2)
				{
					footPrint = "去过" + countrylist.get(0)
												  .getTitle() + "和" + countrylist.get(1)
																				 .getTitle();
				}
				else
				{
					footPrint = "去过" + countrylist.get(0)
												  .getTitle();
				}
				signatureText.setText(footPrint);
			}
		}
		userNameText.setText(username);
	}

	// The editor returns 200 for request code 200, which reloads with the spinner showing. Any
	// other result that carries data, such as from the comment list, reloads without it.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == 200)
		{
			retryCount = 0;
			refreshLayout.setRefreshing(true);
			loadAnswerData();
		}
		else if (data != null)
		{
			loadAnswerData();
		}
	}

	// Menu shortcut: 1 and 2 share to WeChat with scene 1 and 0.
	public void onShareMenuItem(int ShareType)
	{
		if (ShareType == 1)
		{
			shareToScene(1);
		}
		else if (ShareType == 2)
		{
			shareToScene(0);
		}
	}

	// Subject, or "..." when it is empty, followed by the content and the fixed share suffix.
	public String buildShareText(String content)
	{
		String subjectString = "";
		if ("".equals(subject) || subject == null)
		{
			subjectString = "...";
		}
		else
		{
			subjectString = subject;
		}
		return subjectString + content + " (分享自@旅行问答)";
	}

	// Creates a new loading dialog on each call and keeps it in loadingDialog3, where later code
	// closes it.
	public void showLoadingDialog()
	{
		loadingDialog3 = new LoadingDialog(context).showLoadingWidget(this);
		loadingDialog3.show();
	}

	// Reads the launch intent. A VIEW intent with data gives the answer and question ids from the
	// "info_id" and "qid" query values and logs the host. An Info extra then overrides those and
	// supplies the subject, draft fields, snapshot URL and time; the share URL is built from the
	// two ids and a default image is set. Having zanUser clears ownerUid.
	private void initIntentData()
	{
		pendingIntent5 = getIntent();
		if (pendingIntent5 != null)
		{
			HomeUtil.logIntentExtra(pendingIntent5);
			intentInfo = (Info) pendingIntent5.getSerializableExtra("info");
			fromInformation = pendingIntent5.getBooleanExtra("from_information", false);
		}
		if (pendingIntent5 != null && Intent.ACTION_VIEW.equals(pendingIntent5.getAction()))
		{
			Uri data = pendingIntent5.getData();
			if (data != null)
			{
				launchedFromUri = true;
				answerId = data.getQueryParameter("info_id");
				questionId = data.getQueryParameter("qid");
				codeService = PrefKeys.CODE_SERVICE_WEB;
				String host = data.getHost();
				AnalyticsUtil.instance.logEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id),
						"回答详情页面" + host);
			}
		}
		if (intentInfo != null)
		{
			codeService = intentInfo.getCodeService();
			draftContent = intentInfo.getContent();
			draftId = intentInfo.getIdString();
			subject = intentInfo.getSubject();
			if ("".equals(subject) || subject == null || "null".equalsIgnoreCase(subject))
			{
				subject = "回答";
			}
			title = subject;
			if (title == null || "".equals(title))
			{
			}
			else
			{
				if (title.length() > 13)
				{
					title = title.substring(0, 13);
					titleText.setText(title + "...");
				}
				else
				{
					titleText.setText(title);
				}
			}
			answerId = intentInfo.getAid_();
			questionId = intentInfo.getQid_();
			ownerUid = intentInfo.getUid();
			zanUser = intentInfo.getZanUser();
			if (!"".equals(zanUser) && zanUser != null)
			{
				ownerUid = "";
			}
			shareUrl = "http://wenda.qa-site.example/question/" + questionId + "/answer/" + answerId + ".html";
			if ("".equals(shareImageUrl) || shareImageUrl == null)
			{
				shareImageUrl = "http://www.qa-site.example/o/logo.png";
			}
			cacheUrl = intentInfo.getUrlCache();
			lastCacheTime = intentInfo.getCacheTimeLong();
			Logger.debug("downQNJsonData", "getPushTime ==" + lastCacheTime);
			if (lastCacheTime == 0L)
			{
				lastCacheTime = System.currentTimeMillis();
			}
			useCache = !BaseActivity.isNullOrEmpty(cacheUrl);
		}
	}

	// GestureDetector callbacks; only onDown claims the event, and the other methods do nothing.
	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	// Resets the push state and finish state and hides the follow hint before the normal back
	// handling.
	@Override
	public void onBackPressed()
	{
		PushStatusUtil.Companion.getInstance()
				.reset();
		handleFinishState();
		dismissFollowHint();
		super.onBackPressed();
	}

	// Turns a seconds string into "yyyy-MM-dd HH:mm" in the default time zone, e.g. "60" becomes
	// one minute past the epoch in local time. Empty or null input gives ""; text that is not a
	// number throws NumberFormatException.
	public String formatDateline(String string)
	{
		if (!"".equals(string) && string != null)
		{
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(Long.parseLong(string) * 1000L));
		}
		return "";
	}

	// Creates the collaborators; it must run first in onCreate, after context is set, because
	// initViews and the loaders use them. fileHelper is created before utils, cacheHelper and
	// articleUtil, which take it, and answerApi is built on utils.
	private void initServices()
	{
		appConfig = new ShareManager(null).buildConfig();
		dataHandler = new WeakCallbackHandler(this);
		answerParser = new QaaParse();
		prefs11 = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		database = LocalDatabaseUtil.getDatabase(context);
		tencentApi = Tencent.createInstance(appConfig.getToken(), AnswerQuestionActivity.this.getApplicationContext());
		fileHelper = new DetailCache(null);
		appVersion = new CryptoUtils("20141230");
		cacheManager = new SyncStatusStore(null);
		dialogFactory = new AppUtil(null);
		tagParser = new HtmlContentBuilder(null);
		textParser = new ArticleHtmlUtil(null);
		webViewHelper = new ContentFormatter(this);
		answerJsonParser = new ResponseParser(null);
		utils = new HomeUtil(fileHelper, appVersion);
		cacheHelper = new EmojiCodec(fileHelper);
		articleUtil = new ArticleUtil(fileHelper, context);
		answerApi = new GuideApi(utils);
	}

	// Returns true only for a logged-in user with the phone-bound flag "1". A missing user opens
	// the login screen and an unbound phone opens registration; both return false.
	private boolean checkLoginAndRegister()
	{
		if ("".equals(userId) || userId == null)
		{
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
		String loginFlag = prefs11.getString(PrefKeys.KEY_PHONE_BOUND, "");
		if ("1".equals(loginFlag))
		{

		}
		else
		{
			Intent registerIntent = new Intent();
			registerIntent.setClass(context, RegisterActivity.class);
			Info info = new Info();
			info.setCodeActivity(7);
			info.setCodeRegisterFrom(1);
			info.setBool_isPhone(true);
			registerIntent.putExtra("info", info);
			context.startActivity(registerIntent);
			return false;
		}
		return true;
	}

	// Startup. The theme is set before super.onCreate, then services, refresh, views and intent
	// data are set up in an order where each step uses the one before. A draft id renders the
	// draft. Otherwise the network is used when the snapshot URL is empty, its time is at most
	// 2333, or its age is at least CacheTimeType.回答 seconds, and the snapshot is downloaded in the
	// remaining cases.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.setTheme(com.baidu.R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_question);
		context = this;
		initServices();
		initRefresh();
		initViews();
		initIntentData();
		loadAccountInfo();
		prefs11.edit()
			   .putString(PrefKeys.KEY_REFRESH_ANSWER, "0")
			   .commit();
		if (PrefKeys.DRAFT_ANSWER_ID.equals(answerId))
		{
			loadDraftContent();
		}
		else
		{
			if (BaseActivity.isNullOrEmpty(cacheUrl) || lastCacheTime <= 2333L || (System.currentTimeMillis() - lastCacheTime) >= CacheTimeType.回答 * 1000L)
			{
				useCache = false;
				try
				{
					loadBillboardList();
					startLoadAnswer();
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				useCache = true;
				if (cacheUrl.contains("com") && !cacheUrl.contains("/") && !cacheUrl.contains("http"))
				{
					cacheUrl = cacheUrl.replaceFirst("com", "com/");
					cacheUrl = "http://".concat(cacheUrl);
				}
				// The 10 second timeout starts before the download, so a download that stalls
				// still falls back to loading from the network. cancelDownloads and a successful
				// cached load stop it.
				downloadTimeout.start();
				downloadQiniuJson();
				AnalyticsUtil.instance.onEvent(R.string.user0, "回答P");
			}
		}
		AnalyticsUtil.instance.onEvent(R.string.user0, "回答");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// Releases the screen's resources: drops pending dataHandler messages, destroys the WebView,
	// cancels open dialogs, recycles the turned bitmaps, cancels animations and timers and clears
	// the lists. onDestroy calls it after setting destroyed.
	@Override
	public void onLoadData()
	{
		dataHandler.removeCallbacksAndMessages(null);
		destroyWebView(contentWebView);
		if (shareDialog != null && shareDialog.isShowing())
		{
			shareDialog.cancel();
		}
		if (moreDialog != null && moreDialog.isShowing())
		{
			moreDialog.cancel();
		}
		if (reportDialog != null && reportDialog.isShowing())
		{
			reportDialog.cancel();
		}
		if (voteDialog != null && voteDialog.isShowing())
		{
			voteDialog.cancel();
		}
		if (loadingDialog3 != null && loadingDialog3.isShowing())
		{
			loadingDialog3.cancel();
		}
		if (beenConcernedDialog != null && beenConcernedDialog.isShowing())
		{
			beenConcernedDialog.cancel();
		}
		if (opposeBitmap != null && !opposeBitmap.isRecycled())
		{
			opposeBitmap.recycle();
		}
		if (agreeBitmap != null && !agreeBitmap.isRecycled())
		{
			agreeBitmap.recycle();
		}
		if (inAnimation != null)
		{
			inAnimation.cancel();
		}
		if (outAnimation != null)
		{
			outAnimation.cancel();
		}
		if (draftTimer != null)
		{
			draftTimer.cancel();
		}
		if (tagMap != null)
		{
			tagMap.clear();
		}
		if (imageUrls != null)
		{
			imageUrls.clear();
		}
		if (listInfos != null)
		{
			listInfos.clear();
		}
		if (downloadTimeout != null)
		{
			downloadTimeout.cancel();
		}
		super.onLoadData();
	}

	// Closes the loading and share dialogs when the screen leaves the foreground.
	@Override
	protected void onPause()
	{
		super.onPause();
		if (loadingDialog3 != null)
		{
			loadingDialog3.dismiss();
		}
		if (shareDialog != null)
		{
			shareDialog.dismiss();
		}

	}

	// Reloads with the spinner only when the refresh flag reads "1", and resets it so the reload
	// does not repeat.
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if ("1".equals(prefs11.getString(PrefKeys.KEY_REFRESH_ANSWER, "0")))
		{
			refreshLayout.setRefreshing(true);
			prefs11.edit()
				   .putString(PrefKeys.KEY_REFRESH_ANSWER, "0")
				   .commit();
			loadAnswerData();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Logs the view of this answer on each resume.
		UserLogUtil.getInstance()
				   .writeData("回答详情_", answerId, false, "", "");
	}

	// Starts the publish poll and refreshes the account fields each time the screen becomes
	// visible.
	@Override
	protected void onStart()
	{
		super.onStart();
		startDraftTimer();
		loadAccountInfo();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

	}

	// Main-thread handler for dataHandler codes: 1 renders a loaded answer, 55 a draft, 56 falls
	// back to the network, 2 reloads after a vote, 3 shows a report result, 4 a collect result, 67
	// and 68 deletion results, 69 to 71 edit results, 0 the no-network case. Nothing runs after
	// onDestroy.
	@Override
	public boolean handleMessage(Message msg)
	{
		if (destroyed)
		{
			return false;
		}
		switch (msg.what)
		{
		case 1:
			// A null answerInfo comes from a failed load, so the not-found toast replaces the
			// page.
			if (answerInfo == null)
			{
				if (loadingDialog3 != null)
				{
					loadingDialog3.dismiss();
				}
				ToastUtil.getInstance()
						 .showToast("该问题或回答不存在");
				zanHintText.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
				return false;
			}
			// A status other than "1" shows the server message when one is present and stops
			// loading without touching the page.
			if (!"1".equalsIgnoreCase(answerInfo.getStatus()))
			{
				if (answerInfo.getMsgAdminInfo() != null && !"".equalsIgnoreCase(answerInfo.getMsgAdminInfo())
						&& !"null".equalsIgnoreCase(answerInfo.getMsgAdminInfo()))
				{
					ToastUtil.getInstance()
							 .showToast(answerInfo.getMsgAdminInfo());
				}
				if (loadingDialog3 != null)
				{
					loadingDialog3.dismiss();
				}
				zanHintText.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
			}
			else
			{
				// The answer is saved to the browse history before the fields are copied.
				Info historyInfo = new Info();
				historyInfo.setTypeDetail(HistoryBean.HISTORY_ANSWERQUESTIONACTIVITY + answerInfo.getAid_());
				historyInfo.setFrom_("" + HistoryBean.currentFragment);
				historyInfo.setIdString(answerInfo.getAid_());
				historyInfo.setTitle(answerInfo.getSubject());
				historyInfo.setContent(answerInfo.getContent());
				historyInfo.setType(HistoryBean.HISTORY_TYPE_ANSWER);
				new HomeUtil(context).saveBrowseHistory(historyInfo, database);
				lineView.setVisibility(View.VISIBLE);
				avatarUrl = answerInfo.getAvatarurl();
				authorName = answerInfo.getUser_name();
				dateline = answerInfo.getDateline();
				supportCount = answerInfo.getSupport();
				supported = answerInfo.getSupported();
				opposed = answerInfo.getOpposed();
				collectState = answerInfo.getCollect();
				commentCount = answerInfo.getComment_count();
				questionId = answerInfo.getQid_();
				answerId = answerInfo.getAid_();
				content = answerInfo.getContent();
				rawContent = answerInfo.getContent();
				authorUid = answerInfo.getUid();
				followStatus = answerInfo.getIsFollow();
				description = answerInfo.getDescription();
				signature = answerInfo.getSignature_();
				// Rebuilt with the ids from the response, since a URI launch may have had only
				// partial values.
				shareUrl = "http://wenda.qa-site.example/question/" + questionId + "/answer/" + answerId + ".html";
				String answerSubject = answerInfo.getSubject();
				// The subject from the response replaces the intent's title when it is present and
				// not "null"; 13 characters are kept for the toolbar.
				if (answerSubject != null && !"".equals(answerSubject) && !"null".equalsIgnoreCase(answerSubject))
				{
					title = answerSubject;
					subject = answerSubject;
					if (answerSubject.length() > 13)
					{
						title = title.substring(0, 13);
						titleText.setText(title + "...");
					}
					else
					{
						titleText.setText(title);
					}
					allTitleText.setText(subject);
				}
				// isSelf is set here before bindAnswerInfo, which widens the header for the
				// author.
				if (authorUid != null && authorUid.equals(userId))
				{
					isSelf = true;
				}
				else
				{
					zanHintText.setVisibility(View.VISIBLE);
					isSelf = false;
				}
				content = formatContent(content);
				contentWebView.loadDataWithBaseURL("", content + "<br><br><br><br><br><br>", "text/html", "utf-8", null);
				bindAnswerInfo();
				if (loadingDialog3 != null)
				{
					loadingDialog3.dismiss();
				}
				// The zan hint shows for non-authors until it is dismissed under the entry path's
				// key; information entries use "first_from_information", others
				// "wenda_isShowZanHint".
				if (fromInformation)
				{
					if (prefs11.getBoolean("first_from_information", true))
					{
						if (userId != null && userId.equals(answerInfo.getUid()))
						{
							zanHintText.setVisibility(View.GONE);
						}
						else
						{
							zanHintText.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						zanHintText.setVisibility(View.GONE);
					}
				}
				else if (prefs11.getBoolean("wenda_isShowZanHint", true))
				{
					if (userId != null && userId.equals(answerInfo.getUid()))
					{
						zanHintText.setVisibility(View.GONE);
					}
					else
					{
						zanHintText.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					zanHintText.setVisibility(View.GONE);
				}
				// Redraws the follow buttons from the followStatus just read.
				followHandler.sendEmptyMessage(2);
				refreshLayout.setRefreshing(false);
			}
			break;
		case 55:
			// The draft view uses the account fields from loadAccountInfo: userName is given to
			// Picasso as the image source and userPhone is shown as the name.
			loadAccountInfo();
			lineView.setVisibility(View.VISIBLE);
			if (!"".equals(userName) && userName != null && !"null".equalsIgnoreCase(userName))
			{
				Picasso.with(context)
					   .load(userName)
					   .fit()
					   .config(Bitmap.Config.ARGB_4444)
					   .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					   .transform(new CircleTransform())
					   .placeholder(R.drawable.head_me_graycircle)
					   .into(photoImage);
			}
			else
			{
				Picasso.with(context)
					   .load(R.drawable.head_me_graycircle)
					   .into(photoImage);
			}
			userNameText.setText(userPhone);
			draftContent = formatContent(draftContent);
			contentWebView.loadDataWithBaseURL("", draftContent + "<br><br><br><br><br><br>", "text/html", "utf-8", null);
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			showNotifyDialog(context, utils, 122);
			break;
		case 0:
			ToastUtil.getInstance()
					 .showNoNetworkToast();
			refreshLayout.setRefreshing(false);
			break;
		case 2:
			// Reloads after a vote so the counts and the state come from the server.
			loadAnswerData();
			break;
		case 3:
			ToastUtil.getInstance()
					 .showToast(actionResult);
			refreshLayout.setRefreshing(false);
			break;
		case 67:
			ToastUtil.getInstance()
					 .showToast(resultInfo.getMsgAdminInfo());
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			// Closes the screen after a successful delete.
			finish();
			break;
		case 68:
			if (resultInfo != null)
			{
				ToastUtil.getInstance()
						 .showToast(resultInfo.getMsgAdminInfo());
			}
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			break;
		case 69:
			ToastUtil.getInstance()
					 .showToast(editInfo.getMsgAdminInfo());
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			break;
		case 70:
			ToastUtil.getInstance()
					 .showToast("获取编辑内容失败");
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			break;
		case 71:
			// The editor gets the fetched content both as content and in the message field, with
			// the current answer id and subject; result 200 reloads the page.
			editContent = editInfo.getContent();
			Info editInfo2 = editInfo;
			editInfo2.setAid_(answerId);
			editInfo2.setSubject(subject);
			editInfo2.setMsgAdminInfo(editContent);
			editInfo2.setCodeActivity(2);
			Intent intent = new Intent(this, QaaEditAnswerActivity.class);
			intent.putExtra("info", editInfo2);
			startActivityForResult(intent, 200);
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			break;
		case 4:
		{
			// "1" and "3" mean collecting or uncollecting worked and reload the page; "2" and "4"
			// mean it failed, and the label changed on tap stays as it is until the next load.
			if ("1".equals(actionResult))
			{
				ToastUtil.getInstance()
						 .showToast("收藏成功");
				loadAnswerData();
			}
			else if ("2".equals(actionResult))
			{
				ToastUtil.getInstance()
						 .showToast("收藏失败");
			}
			else if ("3".equals(actionResult))
			{
				ToastUtil.getInstance()
						 .showToast("取消收藏成功");
				loadAnswerData();
			}
			else if ("4".equals(actionResult))
			{
				ToastUtil.getInstance()
						 .showToast("取消收藏失败 ");
			}
		}
		break;
		case 56:
			if (loadingDialog3 != null)
			{
				loadingDialog3.dismiss();
			}
			// Network fallback after the snapshot path failed or timed out.
			loadBillboardList();
			startLoadAnswer();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		// Set before cleanup so the handlers ignore messages from threads still running.
		destroyed = true;
		super.onDestroy();
		onLoadData();
	}

	// Agree or oppose sheet whose icons follow voteState. Oppose moves 0 to -1, -1 to 0, and 1 to
	// -1 with one fewer support; agree moves 0 to 1 with one more, 1 to 0 with one fewer, and -1
	// to 1 with one more. For example, with supportNum 5 and a support already cast, tapping
	// oppose shows 4. Each tap then closes the sheet and sends the vote.
	public Dialog showVoteDialog(final Context dialogContext)
	{
		Dialog dialog = new Dialog(dialogContext, R.style.MMTheme_DataSheet_save);
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.agree_or_disagree_dialog, null);
		LinearLayout agreeLayout = (LinearLayout) layout.findViewById(R.id.ll_agree);
		LinearLayout disagreeLayout = (LinearLayout) layout.findViewById(R.id.ll_disagree);
		final ImageView votingIcon = (ImageView) layout.findViewById(R.id.iv_votting);
		final RelativeLayout votingLayout = (RelativeLayout) layout.findViewById(R.id.votting);
		TextView forText = (TextView) layout.findViewById(R.id.tv_for);
		final RelativeLayout againstLayout = (RelativeLayout) layout.findViewById(R.id.rl_against);
		final ImageView notVotingIcon = (ImageView) layout.findViewById(R.id.iv_not_votting);
		TextView againstText = (TextView) layout.findViewById(R.id.tv_against);
		if (voteState == 0)
		{
			votingIcon.setImageBitmap(opposeBitmap);
			notVotingIcon.setImageDrawable(opposeDrawable);
		}
		else if (voteState == 1)
		{
			votingIcon.setImageDrawable(agreeDrawable);
			votingLayout.setBackgroundResource(R.drawable.vote_background_change);
			notVotingIcon.setImageDrawable(opposeDrawable);
		}
		else if (voteState == -1)
		{
			notVotingIcon.setImageBitmap(agreeBitmap);
			againstLayout.setBackgroundResource(R.drawable.vote_background_change);
			votingIcon.setImageBitmap(opposeBitmap);
		}
		disagreeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginFlag = prefs11.getString(PrefKeys.KEY_PHONE_BOUND, "0");
				if ("1".equals(loginFlag))
				{
					if (voteState == 0)
					{
						voteImage.setImageDrawable(voteAgainstDrawable);
						notVotingIcon.setImageBitmap(agreeBitmap);
						againstLayout.setBackgroundResource(R.drawable.vote_background_change);
						voteState = -1;
					}
					else if (voteState == -1)
					{
						voteImage.setImageDrawable(voteDrawable);
						notVotingIcon.setImageDrawable(opposeDrawable);
						againstLayout.setBackgroundResource(R.drawable.vote_background);
						voteState = 0;
					}
					else if (voteState == 1)
					{
						voteImage.setImageDrawable(voteAgainstDrawable);
						notVotingIcon.setImageBitmap(agreeBitmap);
						againstLayout.setBackgroundResource(R.drawable.vote_background_change);
						votingIcon.setImageBitmap(opposeBitmap);
						votingLayout.setBackgroundResource(R.drawable.vote_background);
						voteState = -1;
						supportNum--;
						// When supportNum reaches 0 the button goes back to the plain label
						// instead of showing a count.
						if (supportNum == 0)
						{
							voteText.setText("赞同/反对");
						}
						else
						{
							voteText.setText(supportNum + " 赞同");
						}
					}
					voteDialog.dismiss();
					voteAnswer(2);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(dialogContext, RegisterActivity.class);
					Info info = new Info();
					info.setCodeActivity(7);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					intent.putExtra("info", info);
					dialogContext.startActivity(intent);
				}
			}
		});
		agreeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginFlag = prefs11.getString(PrefKeys.KEY_PHONE_BOUND, "0");
				if ("1".equals(loginFlag))
				{
					if (voteState == 0)
					{
						voteImage.setImageDrawable(voteForDrawable);
						votingIcon.setImageDrawable(agreeDrawable);
						votingLayout.setBackgroundResource(R.drawable.vote_background_change);
						voteState = 1;
						supportNum++;
						voteText.setText(supportNum + " 赞同");
						showFollowHint();
					}
					else if (voteState == 1)
					{
						voteImage.setImageDrawable(voteDrawable);
						votingIcon.setImageBitmap(opposeBitmap);
						votingLayout.setBackgroundResource(R.drawable.vote_background);
						voteState = 0;
						supportNum--;
						if (supportNum == 0)
						{
							voteText.setText("赞同/反对");
						}
						else
						{
							voteText.setText(supportNum + " 赞同");
						}
					}
					else if (voteState == -1)
					{
						voteImage.setImageDrawable(voteForDrawable);
						votingIcon.setImageDrawable(agreeDrawable);
						votingLayout.setBackgroundResource(R.drawable.vote_background_change);
						notVotingIcon.setImageDrawable(opposeDrawable);
						againstLayout.setBackgroundResource(R.drawable.vote_background);
						voteState = 1;
						supportNum++;
						voteText.setText(supportNum + " 赞同");
						showFollowHint();
					}
					voteDialog.dismiss();
					voteAnswer(1);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(dialogContext, RegisterActivity.class);
					Info info = new Info();
					info.setCodeActivity(7);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					intent.putExtra("info", info);
					dialogContext.startActivity(intent);
				}
			}
		});
		// The large minimum width makes the layout fill the width the dialog window allows; the
		// window is centred with a y offset of 80.
		layout.setMinimumWidth(10000);
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.x = 0;
		attributes.y = 80;
		attributes.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(attributes);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
		voteDialog = dialog;
		return dialog;
	}

	// Removes the WebView from the content root, stops loading, turns off JavaScript, clears
	// history and child views, then destroys it. Exceptions are ignored so the rest of onLoadData
	// still runs.
	private void destroyWebView(WebView webView)
	{
		if (webView == null)
		{
			return;
		}
		try
		{
			ViewGroup parent = (ViewGroup) getWindow().getDecorView()
													  .findViewById(android.R.id.content);
			parent.removeView(webView);
			webView.stopLoading();
			webView.getSettings()
				   .setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroy();

		}
		catch (Exception ex)
		{

		}
	}

	// Object exposed to page JavaScript as "mRelevantJS". itemClick runs on a WebView thread, not
	// the main thread, so it packs the id, type and detail id into an Info and posts it to
	// jsHandler. The detail id is stored both as pDetail_id and as url.
	class JsItemBridge
	{
		@JavascriptInterface
		public void itemClick(String idString, String type, String detailId)
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			Info webInfo = new Info();
			webInfo.setIdString(idString);
			webInfo.setType(type);
			webInfo.setCode(1);
			webInfo.setPDetail_id(detailId);
			webInfo.setUrl(detailId);
			data.putSerializable("info", webInfo);
			msg.setData(data);
			jsHandler.sendMessage(msg);
		}
	}

}
