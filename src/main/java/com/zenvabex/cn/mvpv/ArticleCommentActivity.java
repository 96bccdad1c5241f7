/*
 * Shows and edits the comment thread of one article. getIntentData takes the article id and start
 * page from a serialized Info extra, or the id from a VIEW link. onStart then calls doRefresh,
 * which hands a cache-keyed Info to ArticleUtil. ArticleUtil reports results through doHandler,
 * which forwards codes into handler; handler rebuilds or appends the list, shows the failure or
 * empty views and handles send, delete and report results. handleSyn sets or clears per-article
 * "master" flags in FanSynchronizationWriteCache, and doRefresh reads them back on the next load.
 * init must run before the first onStart, because every refresh path uses the helpers and views it
 * creates.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.BaseActivity;
import com.seldavio.cn.activity.EditReportActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.adapter.ArticleCommentListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ArticleUtil's callback interface (share, doHandler, setRefresh) and the adapter's
 * clickContent, so network results and row taps both come back into this activity; init and
 * handler case 1 register it by casting context, which is this activity.
 */
public class ArticleCommentActivity extends BaseActivity implements
		ArticleUtil.ArticleDetailUtil, ArticleCommentListAdapter.ClickContentListener {

	// internet
	private FanApi fanApi = null;
	/**
	 * The API client, parser and two cache helpers are built once in init and passed into every
	 * ArticleUtil request.
	 */
	private JuneParse mJuneParse = null;

	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;

	// tool
	private DetailUtil mDetailUtil = null;
	private SharedPreferences sp = null;
	private Context context = null;
	private HomepageUtil mHomepageUtil = null;
	private Info info = null;
	private ArticleUtil mArticleUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private File fileCache = null;
	private File fileTime = null;

	// cache parameter
	private String CACHE_NAME_1 = "articlecomment";
	/**
	 * The three cache name parts select one cache file per article and page; for article "42" on
	 * page 2, doRefresh resolves ("articlecomment","42","2") and the matching time file
	 * ("articlecommenttime","42","2").
	 */
	private String CACHE_NAME_2 = "";// articleId
	private String CACHE_NAME_3 = "";// page_
	private String CACHE_NAME_1_TIME = "articlecommenttime";

	// logic parameter
	private String articleId = "";
	/**
	 * Current page; a load-more raises it before requesting, pull-to-refresh and reload set it to
	 * 1, and handler codes 6 and 7 lower it again so a failed load-more retries the same page.
	 */
	private int page_ = 1;
	private ArticleCommentListAdapter adapter = null;
	private List<Info> list = null;
	private List<Info> listTem = null;
	/**
	 * Value 1 shows the article-detail link and name in the title bar (see init).
	 */
	private int codeActivity = 0;
	/**
	 * Set by onRestart so the following onStart skips its refresh; onStart resets it, so a later
	 * fresh start loads again.
	 */
	private int restartCode = 0;
	private Intent intentParams = null;

	/**
	 * Blocks a second send while one is in flight; handler case 19 clears it on any send result.
	 */
	private boolean isSending = false;

	private Dialog dialogComment = null;

	// sendData
	private String fcid_ = "";
	private String toUid_ = "";
	private String toUserName_ = "";
	private String toUserAvatar_ = "";

	// new UI
	private LinearLayout linearLayout_report_detailDialog = null;

	// dialog parameter
	private String fcid_report = "";
	private String type_report = "articlecomments";
	// common parameter
	// ****data from server
	private String isAuthor = "";
	/**
	 * True until the handler finishes its first message; cases that return early skip the reset at
	 * the end of handleMessage. Case 2 uses it to open the keyboard and show the no-comments text
	 * only on a first empty result.
	 */
	private boolean isFirstTime = true;
	private String userNameArticle = "";
	private String userUid = "";
	private String userImg = "";
	private String userDes = "";

	/**
	 * Row index of the tapped comment; handler case 28 removes this index after a successful
	 * delete.
	 */
	private int itemPosition = 0;

	/**
	 * 1 after the user sends a comment, 0 after a pull-to-refresh. Case 19 appends a local row
	 * only when it is 1; when it is 0 it only shows a toast.
	 */
	private int doComment = 0;

	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private boolean needMaster = false;
	
	/**
	 * Event parameters passed to setCustomIncidentTimes when the page is opened from a web link.
	 */
	HashMap<String, String> maphome = new HashMap<String, String>();

	/**
	 * Order matters: the article id must be read before anything keys caches on it, and getUid
	 * runs before init so judgeUidStatus in init sees the current login state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.article_comment_layout);

		context = this;
		mHomepageUtil = new HomepageUtil(context);

		getIntentData();
		getUid();
		initSwipeRefresh();
		init();
	}

	/**
	 * Re-reads the uid because the user may have logged in meanwhile, so the bottom bar can switch
	 * to the input field. The restart flag makes the onStart that follows skip reloading the list.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		getUid();
		judgeUidStatus();
		restartCode = 1;
	}

	/**
	 * Any start not preceded by onRestart loads the current page from the network with code 22.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			if (codeActivity == 1) {
				doRefresh(22);

			} else {
				doRefresh(22);
			}
		}

	}

	/**
	 * Closes the report dialog and the comment dialog so neither stays open while the activity is
	 * in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mArticleUtil.cancleReortDialog();
		if (dialogComment != null) {
			dialogComment.cancel();
		}
	}

	/**
	 * Reads the article id two ways. A VIEW link comes second, so its info_id overrides the id
	 * from the extra. A page value that is missing or not numeric falls back to 1: "3" gives page
	 * 3, "abc" gives 1.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Info info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				articleId = info.getIdString();
				isAuthor = info.getAuthor();
				codeActivity = info.getCodeActivity();

				userUid = info.getUid();

				try {
					page_ = Integer.valueOf(info.getPagenow());
				} catch (Exception e) {
					page_ = 1;
				}
				CACHE_NAME_2 = articleId;

				// push statics
				codeService = info.getCodeService();
				// For a push launch, the Umeng message JSON is rebuilt and reported as a click;
				// parse failures are only printed.
				if (Config.SERVICE_PUSH_CODE == codeService) {
					try {
						String messageUm = info.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			
			// launched from a web link (data may be empty)
			String action_ = intent.getAction();

			// For a link such as ...?info_id=42, articleId becomes "42"; Uri.getQueryParameter
			// returns null when the parameter is absent, which leaves articleId null.
			if (android.content.Intent.ACTION_VIEW.equals(action_)) {

				Uri uri = intent.getData();
				if (uri != null) {
					articleId = uri.getQueryParameter("info_id");
					CACHE_NAME_2 = articleId;

					codeService = Config.SERVICE_PUSH_CODE;

					String host_ = uri.getHost();
					Log.i("result2", " host_=" + host_);
					mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "文章评论页面" + host_, 
							context, context.getString(R.string.Web_launch_app_id));
				} 
			}
			
			Log.i("result2", " comment article id=" + articleId);
		}

	}

	/**
	 * Creates the helpers first and then looks up views. The report dialog layout is inflated once
	 * here and handed to every showCommentReport call.
	 */
	@SuppressLint("InflateParams")
	private void init() {
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new EncryptCache("20141230");

		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mDetailUtil = new DetailUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mArticleUtil = new ArticleUtil(context);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		// context is this activity, so the cast registers this activity as ArticleUtil's callback.
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context);

		/**
		 * 初始化 UI
		 */
		showToolTip();

		relativeLayout_aca_title = (RelativeLayout) findViewById(R.id.relativeLayout_aca_title);
		relativeLayout_aca_all = (RelativeLayout) findViewById(R.id.relativeLayout_aca_all);

		tv_aca_noComments = (TextView) findViewById(R.id.tv_aca_noComments);
		lv_aca = (ListView) findViewById(R.id.lv_aca);
		lv_aca.setOnItemClickListener(itemListener);

		relativeLayout_plList_loadFailed = (RelativeLayout) findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) findViewById(R.id.tv_plList_loadAgain);

		layout_aca_bottomComment = (LinearLayout) findViewById(R.id.layout_aca_bottomComment);

		linearLayout_aacl_comment = (LinearLayout) findViewById(R.id.linearLayout_aacl_comment);
		linearLayout_aacl_notLogin = (LinearLayout) findViewById(R.id.linearLayout_aacl_notLogin);

		et_aacl_comment = (EditText) findViewById(R.id.et_aacl_comment);
		et_aacl_comment.addTextChangedListener(mTextWatcher);// listener

		tv_aacl_send = (TextView) findViewById(R.id.tv_aacl_send);

		// titleBar
		judgeUidStatus();
		tv_aca_articleDetail = (TextView) findViewById(R.id.tv_aca_articleDetail);
		tv_aca_name = (TextView) findViewById(R.id.tv_aca_name);

		tv_aca_back = (TextView) findViewById(R.id.tv_aca_back);
		
		// Inflated without a parent, which is what the InflateParams suppression covers.
		linearLayout_report_detailDialog = (LinearLayout) (getLayoutInflater()
				.inflate(R.layout.report_detail_dialog, null));

		if (codeActivity == 1) {
			tv_aca_articleDetail.setVisibility(View.VISIBLE);
			tv_aca_name.setVisibility(View.VISIBLE);
		} else {
			tv_aca_articleDetail.setVisibility(View.GONE);
			tv_aca_name.setVisibility(View.GONE);
		}

		/** touListener **/
		tv_aacl_send.setOnTouchListener(touchListener);
		tv_aca_back.setOnTouchListener(touchListener);
		layout_aca_bottomComment.setOnTouchListener(touchListener);
		relativeLayout_plList_loadFailed.setOnTouchListener(touchListener);
		tv_aca_noComments.setOnTouchListener(touchListener);
		tooltip_layout.setOnTouchListener(touchListener);
		relativeLayout_aca_all.setOnTouchListener(touchListener);
		lv_aca.setOnTouchListener(touchListener);

		/** clickListener_aa **/
		tv_aca_articleDetail.setOnClickListener(listener);
		tv_aca_back.setOnClickListener(listener);
		tv_plList_loadAgain.setOnClickListener(listener);

		linearLayout_aacl_notLogin.setOnClickListener(listener);

		tv_aacl_send.setOnClickListener(listener);

	}

	/**
	 * Wires two gestures. Load-more raises the page and requests code 23 after one second.
	 * Pull-to-refresh, after one second, resets the page and doComment and requests code 22.
	 * Without network, each gesture stops the indicators and shows a toast instead.
	 */
	private void initSwipeRefresh() {
		JuneUtil mJuneUtil = new JuneUtil(context);

		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_articleCommentActivity);

		swipeRefreshLayout_saila
				.setColorScheme(mJuneUtil.getRefreshColors());

		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				if (checkNetwork()) {
					// The page is raised before the request; handler cases 6 and 7 undo this if
					// the load fails.
					page_ = page_ + 1;
					swipeRefreshLayout_saila.postDelayed(new Runnable() {
						@Override
						public void run() {
							doRefresh(23);
						}
					}, 1000);
				} else {
					toastMes(getString(R.string.no_network));
					forNoNetwort();
				}
			}
		});
		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.i("result4", "  ** new Refresh ");
								// Re-enabled on every pull so paging can resume after a refresh.
								swipeRefreshLayout_saila.canBeLoadingMore(true);
								if (checkNetwork()) {
									page_ = 1;
									doComment = 0;
									doRefresh(22);
								} else {
									lv_aca.postDelayed(new Runnable() {
										@Override
										public void run() {
											toastMes(getString(R.string.no_network));
											swipeRefreshLayout_saila
													.setRefreshing(false);
										}
									}, 1000);
								}
							}
						}, 1000);

					}
				});

		swipeRefreshLayout_saila.canBeLoadingMore(true);

	}
	
	/**
	 * Stops both the refresh and the load-more indicators at once, then removes the footer two
	 * seconds later.
	 */
	private void forNoNetwort(){
		swipeRefreshLayout_saila
		.setRefreshing(false);
		swipeRefreshLayout_saila
				.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout_saila
								.removeFootView();
					}
				}, 2000);
	}

	// For animation
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	private RelativeLayout tooltip_layout;


	/**
	 * Starts the tip overlay's three frame animations together; tapping the overlay or any handler
	 * message dismisses it.
	 */
	private void showToolTip() {
		tooltip_layout = (RelativeLayout) findViewById(R.id.tooltip_layout);
		final ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		final ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		final ImageView img3 = (ImageView) findViewById(R.id.imageView3);

		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);

		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();

		tooltip_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismissToolTip();
			}
		});
	}

	/**
	 * Acts only while the overlay is visible, so the dismiss call at the start of every handler
	 * message does nothing after the first.
	 */
	private void dismissToolTip() {

		if (tooltip_layout != null
				&& tooltip_layout.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			tooltip_layout.setVisibility(View.GONE);
		}
	}

	public void toLoginActvity() {
		Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
		startActivity(intentLogin);

	}

	/**
	 * A null or empty uid shows the login prompt in place of the input bar; because the empty
	 * literal is compared first, a null uid cannot throw here.
	 */
	private void judgeUidStatus() {
		if (("").equals(uid) || uid == null) {
			// offline
			linearLayout_aacl_notLogin.setVisibility(View.VISIBLE);
			linearLayout_aacl_comment.setVisibility(View.GONE);
		} else {
			// online
			linearLayout_aacl_notLogin.setVisibility(View.GONE);
			linearLayout_aacl_comment.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The failure layout appears only when no cache file exists for the current page, so cached
	 * content stays visible after a failed fetch; fileCache must already have been set by
	 * doRefresh.
	 */
	private void showOrHideFailedView() {
		if (!fileCache.exists()) {
			relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
		} else {
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the cache files and the request Info for the current page. Code 22 (first page or
	 * refresh) and code 23 (load-more) go to getDataFromNet; code 24 goes through
	 * judgeCacheExistedOrNot; any other code sends no request. needMaster is re-read for this
	 * article on every call.
	 */
	private void doRefresh(int code) {
		CACHE_NAME_3 = page_ + "";
		fileCache = mDetailCache.getFileOfDetailCache(CACHE_NAME_1,
				CACHE_NAME_2, CACHE_NAME_3);
		fileTime = mDetailCache.getFileOfDetailCache(
				CACHE_NAME_1_TIME, CACHE_NAME_2,
				CACHE_NAME_3);

		needMaster = mFanSynchronizationWriteCache
				.needMasterWhileRefresh("articlecomment" + articleId);

		Info infoU = new Info();
		infoU.setIdString(articleId);
		infoU.setCacheName1(CACHE_NAME_1);
		infoU.setCacheName2(CACHE_NAME_2);
		infoU.setCacheName3(CACHE_NAME_3);
		infoU.setCacheName1time(CACHE_NAME_1_TIME);
		infoU.setPagenow(page_ + "");
		infoU.setTypeClass(3);
		infoU.setCode(code);
		infoU.setNeedMaster(needMaster);

		switch (code) {
		case 22:

			mArticleUtil.getDataFromNet(fanApi, mJuneParse, mDetailCache,
					mEncryptCache, mFanEmojiUtil, fileCache, fileTime, infoU);
			break;
		case 23:

			mArticleUtil.getDataFromNet(fanApi, mJuneParse, mDetailCache,
					mEncryptCache, mFanEmojiUtil, fileCache, fileTime, infoU);

			break;
		case 24:
			mArticleUtil.judgeCacheExistedOrNot(fanApi, mJuneParse,
					mDetailCache, mEncryptCache, mFanEmojiUtil, fileCache,
					fileTime, infoU);
			break;
		}

	}

	/**
	 * Required by the callback interface; this page does nothing on share.
	 */
	@Override
	public void share(int code, String mes) {
	}

	/**
	 * Every callback goes through handler. info is stored first so cases 1 and 5 read the latest
	 * result. Codes 19, 28 and 29 carry their Info in the message bundle. Code 27 sets the reply
	 * target and hint, then opens the keyboard via 65. All other codes are forwarded as empty
	 * messages.
	 */
	@Override
	public void doHandler(int code, Info info) {
		this.info = info;
		if (19 == code) {
			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = 19;
			handler.sendMessage(message);
		} else if (27 == code) {

			toUid_ = info.getU_uid();
			toUserName_ = info.getUser_name();
			toUserAvatar_ = info.getAvatarurl();
			fcid_ = info.getCid_();

			et_aacl_comment.setHint(info.getMessage());
			handler.sendEmptyMessage(65);

		} else if (28 == code) {

			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = 28;
			handler.sendMessage(message);

		}else if (29 == code) {

			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = 29;
			handler.sendMessage(message);

		} 
		else {
			handler.sendEmptyMessage(code);
		}

	}

	/**
	 * setRefresh
	 */
	@Override
	public void setRefresh(boolean refresh) {
		swipeRefreshLayout_saila.setRefreshing(refresh);
	}

	/** adapter deal with listener **/
	@Override
	public void clickContent(Info infoI, int position) {
		if (infoI == null) {

		} else {

			getUid();
			if (mArticleUtil.isNullString_(uid)) {
				intentParams = mArticleUtil.intentParams(null, intentParams,
						new LoginAndRegisterActivity().getClass());
			} else {

				fcid_report = infoI.getCid_();
				itemPosition = position;
				Log.i("result2", " item cid=" + infoI.getCid_());

		
				activate_email = sp.getString(
						Config.EMAIL_ACTIVATE, "");

				if ("1".equals(activate_email)) {
					dialogComment = mArticleUtil.showCommentReport(context,
							fanApi, mJuneParse, listener, linearLayout_report_detailDialog,
							intentParams, infoI, uid, userUid, activate_email);
				} else {
					intentParams = mArticleUtil.intentParams(null, intentParams,
							new ActivateEmail().getClass());
				}
				
				
				
			}

		}

	}

	/**
	 * findViewByID_id
	 */
	private ListView lv_aca;
	private RelativeLayout relativeLayout_aca_title;
	private RelativeLayout relativeLayout_aca_all;
	private RelativeLayout relativeLayout_plList_loadFailed;
	private TextView tv_plList_loadAgain;
	private TextView tv_aca_noComments;

	private TextView tv_aca_articleDetail;
	private TextView tv_aca_back;
	private TextView tv_aca_name;
	private LinearLayout layout_aca_bottomComment;

	private LinearLayout linearLayout_aacl_comment;
	private LinearLayout linearLayout_aacl_notLogin;
	private EditText et_aacl_comment;
	private TextView tv_aacl_send;

	/**
	 * onclickListener
	 **/

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Send runs only when logged in and online. Empty text only shows a toast. Otherwise
			// it marks the send, flags the caches through handleSyn and posts the emoji-converted
			// text with the current reply target; the result arrives as code 19.
			case R.id.tv_aacl_send:
				getUid();
				if (mArticleUtil.forLoginStatus(uid, sp, intentParams, null)) {
					// online
					if (checkNetwork()) {
						String comments = et_aacl_comment.getText().toString();// get
																				// comment
						if (mArticleUtil.isNullString_(comments)) {
							toastMes(getString(R.string.article_comment_isnull));
						} else {
							if (!isSending) {
								doComment = 1;
								isSending = true;
								// Flagging happens before the request, so the next refresh of this
								// article's data sees needMaster set.
								handleSyn.sendEmptyMessage(1);
								Log.i("result2", " ffcid-=" + fcid_);
								// Only the server copy is converted; the local row built in case
								// 19 re-reads the raw text from the field.
								comments = new FanEmojiUtil(context).sendEmoji(comments);
								mArticleUtil.addComment(fanApi, mJuneParse, articleId, uid,
										comments, fcid_, toUid_);
							} else {
								toastMes(getString(R.string.article_report_commit));
							}
						}
					} else {
						toastMes(getString(R.string.no_network));
					}

				}
				break;
			case R.id.linearLayout_aacl_notLogin:
				toLoginActvity();
				break;

			case R.id.tv_aca_back:
				toHomeFromPush();
				finish();
				break;
			case R.id.tv_aca_articleDetail:

				Info infoA = new Info();
				Log.i("result2", " article id=" + articleId);
				infoA.setIdString(articleId);
				infoA.setUid(userUid);
				// Opens the article page with code 3, carrying the article id and author uid.
				infoA.setCodeActivity(3);
				intentParams = mArticleUtil.intentParams(infoA, intentParams,
						new ArticleActivity().getClass());
				break;
			// Manual reload always starts from the first page.
			case R.id.tv_plList_loadAgain:
				swipeRefreshLayout_saila.setRefreshing(true);
				page_ = 1;
				doRefresh(22);
				break;

			// report dialog
			case R.id.tv_reort_1:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid, context.getString(R.string.tv_reason_inform1), fcid_report,type_report);
				break;
			case R.id.tv_reort_2:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid, context.getString(R.string.tv_reason_inform2), fcid_report,type_report);
				break;
			case R.id.tv_reort_3:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid, context.getString(R.string.tv_reason_inform3), fcid_report,type_report);
				break;
			case R.id.tv_reort_4:
				Info infoRe = new Info();
				infoRe.setTag(type_report);
				infoRe.setIdString(fcid_report);
				intentParams = mArticleUtil.intentParams(infoRe, intentParams,
						new EditReportActivity().getClass());
				break;
			case R.id.tv_reort_cancle:
				mArticleUtil.cancleReortDialog();
				break;
			}
		}
	};

	/**
	 * Every message first dismisses the tip, schedules the refresh indicator to stop after one
	 * second and shows the bottom bar. The message code then selects the update to the list and
	 * views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			dismissToolTip();
		
			swipeRefreshLayout_saila.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout_saila.setRefreshing(false);
				}
			}, 1000);
			layout_aca_bottomComment.setVisibility(View.VISIBLE);
			switch (msg.what) {

			// Failed load: the failure view shows only if nothing is cached, and the comment
			// "master" flag is cleared.
			case 0:
				/************** fail with timeout without network ***********/
				/********* show failed layout ***********/
				showOrHideFailedView();

				/********* sock for handle active ***********/
				handleSyn.sendEmptyMessage(0);
				break;
			// Success replaces the whole list with a new adapter. An empty result shows the
			// no-comments text and first-comment hint, then returns, which skips the isFirstTime
			// reset.
			case 1:
				/************** success with_data status code=1 ***********/
				/********* modify UI ***********/
				/** dismiss failed view **/
				handleSyn.sendEmptyMessage(0);// for safe
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);

				Log.i("result4", " handler 4");

				if (info.getListInfo() == null || info.getListInfo().size() == 0) {

					Log.i("result4", " handler 5");
					/** if data null show text no comment **/
					tv_aca_noComments.setVisibility(View.VISIBLE);
					et_aacl_comment
							.setHint(getResources().getString(R.string.article_comment_firstly));
					return;

				} else {
					tv_aca_noComments.setVisibility(View.GONE);
					Info infoN = new Info();
					listTem = info.getListInfo();
					// list and listTem refer to the same result list, so a later load-more (case
					// 5) appends into it.
					list = listTem;
					Log.i("result2", " ** handler successful ");
					infoN.setTypeClass(3);
					adapter = new ArticleCommentListAdapter(list, context, infoN);

					lv_aca.setAdapter(adapter);
					adapter.setClickContentListener((ArticleCommentListAdapter.ClickContentListener) context);

					et_aacl_comment
							.setHint(getResources().getString(R.string.article_comment_common_remind));
					
					
				}
				
				break;

			// Server says there is no data: the page's cache file is deleted so it is not shown
			// again, any existing rows are cleared, and only the first time the keyboard opens and
			// the no-comments text shows.
			case 2:
				/***************** fail with data null not temprory *********************/
				/*** sock for handle active ***/
				Log.i("result2", "with_data_null");
				handleSyn.sendEmptyMessage(0);
				if (fileCache.exists()) {
					DetailUtil.deletePicFile(fileCache);
				}

				if (adapter != null) {
					Log.i("result4", " handler 2");
					/** clear list and adapter **/
					if (list != null) {
						list.clear();

					}
					Info infoN = new Info();
					infoN.setTypeClass(3);
					adapter = new ArticleCommentListAdapter(list, context, infoN);
					lv_aca.setAdapter(adapter);
				}

				/*** dismiss failed view ***/
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);

				/*** show text no comment called isFirstTime ***/
				if (isFirstTime) {
					Log.i("result4", " handler 3");
					handler.sendEmptyMessage(65);
					tv_aca_noComments.setVisibility(View.VISIBLE);
				}
				
				et_aacl_comment.setHint(getResources().getString(R.string.article_comment_firstly));

				break;
			// Send result. A null result or non-"1" status shows an error. On success with
			// doComment 0, only the target is cleared. With doComment 1, a local row is appended
			// at the end, built from the current user, the reply target and the id the server
			// returned in msgAdminInfo, with no reload.
			case 19:
				isSending = false;
				tv_aca_noComments.setVisibility(View.GONE);
				
				Info infoComment = (Info) msg.getData().getSerializable("info");
				if (infoComment == null) {
					toastMes("操作失败!");
					return;
				} else {

					if ("1".equals(infoComment.getStatus())) {
						
						
						et_aacl_comment.setHint(getResources().getString(R.string.article_comment_common_remind));
						if (doComment == 0) {
							toUid_ = "";
							fcid_ = "";
							toastMes("评论成功");
							return;
						} else {
							
							Log.i("result2", " imageUrl=" + imageUrl);
							String content_ = et_aacl_comment.getText()
									.toString();
							Info infoI = new Info();
							infoI.setUser_name(userName);
							infoI.setU_uid(uid);
							infoI.setAvatarurl(imageUrl);
							infoI.setTo_user_name(toUserName_);
							infoI.setTouid(toUid_);
							infoI.setPartner_avatar(toUserAvatar_);
							infoI.setFcid_(fcid_);
							infoI.setAuthor(isAuthor);
							infoI.setDateline("刚刚");
							infoI.setCid_(infoComment.getMsgAdminInfo());

							infoI.setContent(content_);
							infoI.setMedal_level_url(sp.getString(Config.USER_MEDAL_LEVEL, ""));

							// A toUid_ of "0", empty or null means a top-level comment; otherwise
							// the shown text gets a reply prefix, so "hi" to user A becomes "回复 A:
							// hi".
							if ("0".equals(toUid_) || "".equals(toUid_)
									|| toUid_ == null) {
								;
							} else {
								content_ = "回复 " + toUserName_ + ": "
										+ content_;
							}

							infoI.setSpanStr(new SpannableString(content_));

							infoI.setTypeClass(3);
							if (list == null) {
								list = new ArrayList<Info>();
							}

							list.add(infoI);

							if (adapter == null) {
								adapter = new ArticleCommentListAdapter(list,
										context, infoI);
								lv_aca.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}

							et_aacl_comment.setText("");

							toastMes("评论成功");
							toUid_ = "";
							fcid_ = "";
						}

					} else {
						toastMes(infoComment.getMsgAdminInfo());
					}
				}
				break;

			// Delete result: the caches are flagged and the server message is shown. On status "1"
			// the tapped row is removed; if that throws, for example when the list is null or the
			// index is out of range, page 1 is reloaded.
			case 28:
				
				Info infoDel = (Info) msg.getData().getSerializable("info");
				
				if (infoDel == null) {
					toastMes("操作失败!");
					return;
				} else {
					handleSyn.sendEmptyMessage(1);
					
					toastMes(infoDel.getMsgAdminInfo());

					if ("1".equals(infoDel.getStatus())) {// success

						try {
							list.remove(itemPosition);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							swipeRefreshLayout_saila.setRefreshing(true);
							page_ = 1;
							doRefresh(22);

							
						}

						if (list==null||list.size()==0) {
							et_aacl_comment
							.setHint(getResources().getString(R.string.article_comment_firstly));
						}
					}
					
				}

				break;
				
			// Report result. A non-empty server message is cut to its first 20 characters.
			// substring throws on shorter text, and the catch keeps the full message, so a
			// 12-character message shows whole and a 30-character one shows 20.
			case 29:
				
				Info infoRe = (Info) msg.getData().getSerializable("info");
				
				if (infoRe == null) {
					toastMes("无法举报!");
					return;
				} else {
				
					if ( !mArticleUtil.isNullString_(infoRe.getMsgAdminInfo())  ) {

						String message = infoRe.getMsgAdminInfo();
						
						try {
							message = message.substring(0, 20);
						} catch (Exception e) {
						}
						
						
						toastMes(message);
					}
				}

				break;
				

			case 3:
				if (dialogComment != null) {
					dialogComment.cancel();
				}
				break;
			case 4:
				showOrHideFailedView();
				break;
			// Forces focus onto the input and toggles the soft keyboard open.
			case 65:
				Log.i("result2", "CODE_KEYBOARD_SHOW ");
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				et_aacl_comment.setFocusable(true);
				et_aacl_comment.setFocusableInTouchMode(true);
				et_aacl_comment.requestFocus();
				inputMethodManager.toggleSoftInput(0, 0);

				break;

			// Load-more failed: the page rolls back and the indicators stop; case 7 does the same.
			case 6:

				tv_aca_noComments.setVisibility(View.GONE);

				page_ = page_ - 1;
				forNoNetwort();
				break;

			case 7:

				tv_aca_noComments.setVisibility(View.GONE);

				page_ = page_ - 1;
				forNoNetwort();
				break;

			// Load-more succeeded: the new rows are appended to the existing list. This needs list
			// and adapter from an earlier case 1; an empty page changes nothing.
			case 5:
				tv_aca_noComments.setVisibility(View.GONE);

				forNoNetwort();
				if (info == null) {
					return;
				} else {

					listTem = info.getListInfo();
					if (listTem == null || listTem.size() == 0) {
						return;
					} else {
						list.addAll(listTem);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
			isFirstTime = false;
		};
	};

	/**
	 * 1 = mark the article caches as needing the master copy, 0 = clear the
	 * comment cache status
	 */
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// for net
							
				mFanSynchronizationWriteCache.setMasterWithOne("article"
						+ articleId, 1);
				mFanSynchronizationWriteCache.setMasterWithOne("articlestatus" + articleId
						, 1);
				mFanSynchronizationWriteCache
						.setMasterWithOne("articlecomment" + articleId
								, 1);

			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache
						.removeMasterNeedStatus("articlecomment" + articleId
						  );// remove
				
				
			}
		}
	};

	/** InputListener **/
	TextWatcher mTextWatcher = new TextWatcher() {
		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if ("".equals(s) || s == null || et_aacl_comment.length() == 0) {
				tv_aacl_send.setTextColor(getResources().getColor(
						R.color.destination_999999));
			} else {
				tv_aacl_send.setTextColor(getResources().getColor(
						R.color.blue_top));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/** touListener **/
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() != R.id.tv_aacl_send
					&& v.getId() != R.id.layout_aca_bottomComment) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					View v2 = getCurrentFocus();
					if (isShouldHideInput(v2, event)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
						}
					}
					break;
				}
			}
			return false;
		}
	};

	/** itemListener **/
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Info infoI = (Info) parent.getItemAtPosition(position);
			if (infoI == null) {
				toastMes("什么情况!");
			} else {
				
				getUid();
				if (mArticleUtil.isNullString_(uid)) {
					intentParams = mArticleUtil.intentParams(null, intentParams,
							new LoginAndRegisterActivity().getClass());
				} else {
					fcid_report = infoI.getCid_();
					itemPosition = position;
					Log.i("result2", " item cid=" + infoI.getCid_());

				
					activate_email = sp.getString(
							Config.EMAIL_ACTIVATE, "");

					if ("1".equals(activate_email)) {
						dialogComment = mArticleUtil.showCommentReport(context,
								fanApi, mJuneParse, listener, linearLayout_report_detailDialog,
								intentParams, infoI, uid, userUid, activate_email);
					} else {
						intentParams = mArticleUtil.intentParams(null, intentParams,
								new ActivateEmail().getClass());
					}
				
					
				}
			}

		}
	};

	// end article comment-------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Every event is routed to the superclass's dispatchTouchEvent2, not the standard dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			return super.dispatchTouchEvent2(event);
		}
	}

	/**
	 * True only for an EditText when the raw touch lies outside its screen bounds. For a field at
	 * left 0, top 100, 300 wide and 50 high, (150,120) gives false and (150,400) gives true;
	 * because the comparisons are strict, points on the border count as outside.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationOnScreen(location);
			int left = location[0], top = location[1], bottom = top
					+ v.getHeight(), right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right
					&& event.getRawY() > top && event.getRawY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing for a null token; otherwise asks the input method to hide with HIDE_NOT_ALWAYS.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Runs toHomeFromPush before finishing, like the title-bar back button.
	 */
	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}

}
