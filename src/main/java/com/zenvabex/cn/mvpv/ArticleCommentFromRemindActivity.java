/*
 * Shows the comment thread of one article opened from a reminder, and lets a logged-in user reply
 * to, report or delete comments and jump to the full comment list or the article itself. onCreate
 * reads the article and comment ids from the "info" Intent extra, init wires the views and the
 * ArticleUtil helper, and onStart starts a network load except when the activity is only being
 * restarted. Results come back through doHandler, which packs each result Info into a Message so
 * the handler updates the list, the reply target and the input field on the UI thread. The
 * reply-target fields (toUid_, toUserName_, toUserAvatar_, fcid_) are shared by the first loaded
 * comment, the code 27 callback, the send button and the local echo of a posted comment.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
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
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ArticleUtil.ArticleDetailUtil so init can register this activity as the listener that
 * receives ArticleUtil results through doHandler.
 */
public class ArticleCommentFromRemindActivity extends BaseActivity implements ArticleUtil.ArticleDetailUtil {
	private Context context = null;
	private InputMethodManager inputMethodManager;
	/**
	 * Set to 1 by onRestart so the onStart that follows skips reloading; onStart resets it to 0 so
	 * a later fresh start loads again.
	 */
	private int restartCode = 0;
	private ListView lv_acfra = null;
	private TextView tv_acfra_back = null;
	private TextView tv_acfra_toList = null;
	private TextView tv_acfra_toArticle = null;
	private LinearLayout layout_acfra_bottomComment = null;
	private Dialog dialogComment = null;

	/**
	 * Filled by getItemIntent; if the Intent or its "info" extra is missing they stay empty
	 * strings.
	 */
	private String cid = "";
	private String fcid = "";
	private String articleId = "";
	private String avatarurl = "";
	private String commentUid = "";
	private String commentName = "";

	/**
	 * Current reply target: fcid_ and toUid_ are sent with addComment, and all four are copied
	 * into the locally added row after a successful post.
	 */
	private String fcid_ = "";
	private String toUid_ = "";
	private String toUserName_ = "";
	private String toUserAvatar_ = "";
	/**
	 * uidArticleAuthor starts from the Intent and is overwritten, together with name and image, by
	 * each successful load; they are passed on when opening the article or the comment list.
	 */
	private String uidArticleAuthor = "";
	private String nameArticleAuthor = "";
	private String imgArticleAuthor = "";

	/**
	 * list backs the adapter; a posted comment is appended to it and a deleted one removed from
	 * it.
	 */
	private List<Info> list = null;
	private List<Info> listTem = null;
	private ArticleCommentListAdapter adapter = null;
	
	private TextView tv_aacl_send = null;
	private EditText et_aacl_comment = null;	
	private LinearLayout linearLayout_aacl_notLogin = null;
	private LinearLayout linearLayout_aacl_comment = null;	
	private RelativeLayout relativeLayout_plList_loadFailed = null;
	private TextView tv_plList_loadAgain = null;
	private LinearLayout linearLayout_report_detailDialog = null;
	private Info info = null;
	private RelativeLayout tooltip_layout = null;
	private TextView tv_acfra_noComment = null;

	private ArticleUtil mArticleUtil = null;
	private JuneParse mJuneParse = null;
	private DetailUtil mDetailUtil = null;
	private SharedPreferences sp = null;
	private HomepageUtil mHomepageUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private Intent intentParams = null;
	/**
	 * fcid_report is the cid of the last tapped comment; all report buttons send it with the fixed
	 * type tag in type_report.
	 */
	private String fcid_report = "";
	private String type_report = "articlecomments";
	/**
	 * Footer holding the "to list" and "to article" links; the handler adds it to the ListView
	 * once.
	 */
	View viewClick = null;
	/**
	 * Index of the last tapped row; a successful delete (code 28) removes this index from list.
	 */
	private int itemPosition = 0;
	
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_comment_remind_layout);
		context = this;
		// getUid runs before init because judgeUidStatus inside init reads uid to pick the login
		// prompt or the comment bar.
		getItemIntent();
		getUid();
		init();
		initSwipeRefresh();
	}

	/**
	 * With no Intent or no "info" extra, every field keeps its empty-string default.
	 */
	private void getItemIntent() {
		Intent inte = getIntent();
		if (inte != null) {
			Info info = (Info) inte.getSerializableExtra("info");
			if (info != null) {
				articleId = info.getIdString();
				avatarurl = info.getAvatarurl();
				cid = info.getCid_();
				fcid = info.getFcid_();
				uidArticleAuthor = info.getUid();
				commentUid = info.getAuthorid();
				commentName = info.getName_1();
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the report dialog and the comment dialog so neither stays open while the activity
		// is paused.
		mArticleUtil.cancleReortDialog();
		if (dialogComment != null) dialogComment.cancel();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The first onStart after onCreate loads with code 22; an onStart that follows onRestart
		// skips the load, so coming back from another screen keeps the current list.
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			doRefresh(22);
		}
	}

	/**
	 * init
	 */
	private void init() {
		mArticleUtil = new ArticleUtil(context);
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mHomepageUtil = new HomepageUtil(context);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new EncryptCache("20141230");
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mDetailUtil = new DetailUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mArticleUtil = new ArticleUtil(context);
		// context is this activity, so the cast registers this instance to receive doHandler
		// callbacks.
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);		
		// Inflated without a parent, so its two links are looked up on this view rather than with
		// findViewById on the content layout.
		viewClick = getLayoutInflater().inflate(R.layout.article_remind_detail_layout, null);
		tv_acfra_toList = (TextView) viewClick.findViewById(R.id.tv_acfra_toList);
		tv_acfra_toArticle = (TextView) viewClick.findViewById(R.id.tv_acfra_toArticle);
		showToolTip();
		lv_acfra = (ListView) findViewById(R.id.lv_acfra);
		lv_acfra.setOnItemClickListener(itemListener);
		layout_acfra_bottomComment = (LinearLayout) findViewById(R.id.layout_acfra_bottomComment);
		tv_acfra_back = (TextView) findViewById(R.id.tv_acfra_back);
		tv_acfra_noComment = (TextView) findViewById(R.id.tv_acfra_noComment);
		linearLayout_aacl_comment = (LinearLayout) findViewById(R.id.linearLayout_aacl_comment);
		linearLayout_aacl_notLogin = (LinearLayout) findViewById(R.id.linearLayout_aacl_notLogin);
		et_aacl_comment = (EditText) findViewById(R.id.et_aacl_comment);
		et_aacl_comment.addTextChangedListener(mTextWatcher);
		tv_aacl_send = (TextView) findViewById(R.id.tv_aacl_send);
		// Queued rather than run directly, so the handler focuses the input and hides the keyboard
		// after onCreate returns; handling it also adds the footer.
		handler.sendEmptyMessage(66);
		judgeUidStatus();
		relativeLayout_plList_loadFailed = (RelativeLayout) findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) findViewById(R.id.tv_plList_loadAgain);
		linearLayout_report_detailDialog = (LinearLayout) getLayoutInflater().inflate(R.layout.report_detail_dialog,null);
		
		tv_acfra_toList.setOnClickListener(listener);
		tv_acfra_toArticle.setOnClickListener(listener);
		tv_acfra_back.setOnClickListener(listener);
		tv_aacl_send.setOnClickListener(listener);
		tv_plList_loadAgain.setOnClickListener(listener);
	}
	
	private void initSwipeRefresh(){
	}
	
	private int codeActivity = 0;
	/**
	 * Page number sent with each load and used as the third cache name; only reset to 1 here.
	 */
	private int page_ = 1;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private File fileCache = null;
	private File fileTime = null;
	/**
	 * DetailCache derives the data file and the timestamp file from these three names; the third
	 * is the page number as a string.
	 */
	private String CACHE_NAME_1 = "articlecr";
	private String CACHE_NAME_2 = "";
	private String CACHE_NAME_3 = "";
	private String CACHE_NAME_1_TIME = "articlecrtime";
	/**
	 * doRefresh
	 */
	private void doRefresh(int code) {
		CACHE_NAME_3 = new StringBuilder(String.valueOf(page_)).toString();
		fileCache = mDetailCache.getFileOfDetailCache(CACHE_NAME_1, CACHE_NAME_2, CACHE_NAME_3);
		fileTime = mDetailCache.getFileOfDetailCache(CACHE_NAME_1_TIME, CACHE_NAME_2, CACHE_NAME_3);		
		Info infoU = new Info();
		infoU.setIdString(articleId);
		infoU.setCacheName1(CACHE_NAME_1);
		infoU.setCacheName2(CACHE_NAME_2);
		infoU.setCacheName3(CACHE_NAME_3);
		infoU.setCacheName1time(CACHE_NAME_1_TIME);
		infoU.setPagenow(new StringBuilder(String.valueOf(page_)).toString());
		infoU.setCid_(cid);
		infoU.setUid(uid);
		infoU.setTypeClass(9);
		infoU.setCode(code);
		switch (code) {
		case 22:
			mArticleUtil.getDataFromNet(fanApi, mJuneParse, mDetailCache, mEncryptCache, mFanEmojiUtil, fileCache, fileTime, infoU);
			break;
		case 23:
			mArticleUtil.getDataFromNet(fanApi, mJuneParse, mDetailCache, mEncryptCache, mFanEmojiUtil, fileCache, fileTime, infoU);
			break;
		case 24:
			mArticleUtil.judgeCacheExistedOrNot(fanApi, mJuneParse, mDetailCache, mEncryptCache, 
					mFanEmojiUtil, fileCache, fileTime,
					infoU);
			break;
		default:
			break;
		}
	}
	/**
	 * Shows three frame animations on an overlay while data loads; tapping the overlay dismisses
	 * it early.
	 */
	private void showToolTip(){
		tooltip_layout = (RelativeLayout) findViewById(R.id.tooltip_layout);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);  
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);  
		ImageView img3 = (ImageView) findViewById(R.id.imageView3); 
		// 通过文件的xml定义，构造一个AnimationDrawable。   
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop); 
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1); 
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2); 
		img1.setImageDrawable(frameAnim); 
		img2.setImageDrawable(frameAnim1); 
		img3.setImageDrawable(frameAnim2); 
		// 开始顺序播放动画   
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		
		tooltip_layout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismissToolTip();
			}
		});
		
	}
	
	/**
	 * The visibility check turns repeat calls into no-ops, so each data-result case of the handler
	 * can call this safely.
	 */
	private void dismissToolTip(){
		if(tooltip_layout != null && tooltip_layout.getVisibility()==View.VISIBLE){
			frameAnim.stop(); 
			frameAnim1.stop(); 
			frameAnim2.stop(); 
			tooltip_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null or empty uid shows the login prompt bar; any other value shows the comment input bar.
	 */
	private void judgeUidStatus(){
		if ("".equals(uid) || uid == null) {
			linearLayout_aacl_notLogin.setVisibility(View.VISIBLE);
			linearLayout_aacl_comment.setVisibility(View.GONE);
		} else {
			linearLayout_aacl_notLogin.setVisibility(View.GONE);
			linearLayout_aacl_comment.setVisibility(View.VISIBLE);
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The send button gets the 999999 color while the field is empty and blue_top once it
			// holds text.
			if ("".equals(s) || s == null || et_aacl_comment.length() == 0) {
				tv_aacl_send.setTextColor(getResources().getColor(R.color.destination_999999));
			} else {
				tv_aacl_send.setTextColor(getResources().getColor((R.color.blue_top)));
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
	
	/**
	 * show Or Hide Failed View
	 */
	private void showOrHideFailedView() {
		relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
	}

	/**
	 * An adapter over a null list with type class 3 clears the rows shown by any earlier adapter.
	 */
	private void getDataFailed() {
		Info infoi = new Info();
		infoi.setTypeClass(3);
		adapter = new ArticleCommentListAdapter(null, context, infoi);
		lv_acfra.setAdapter(adapter);
	}

	/**
	 * Status "-1" toasts the admin message and finishes the activity; status "0" hides the bottom
	 * comment bar. The message, if any, is also shown in the empty-list text, cut to 20
	 * characters: substring throws for shorter strings, the exception is caught and the full text
	 * is kept. For example, an 8-character message appears whole, a 30-character one as its first
	 * 20 characters. A null Info hides both the text and the bar.
	 */
	private void showNoCommentsView(Info infoNull) {
		if (infoNull != null) {
			if ("-1".equals(infoNull.getStatus())) {
				if (!mArticleUtil.isNullString_(infoNull.getMsgAdminInfo())) {
					String str = infoNull.getMsgAdminInfo();
					try {
						str = str.substring(0, 20);
					} catch (Exception e) {
					}
					toastMes(str);
				}
				finish();
			} else if ("0".equals(infoNull.getStatus())) {
				layout_acfra_bottomComment.setVisibility(View.GONE);
			}
			if (!mArticleUtil.isNullString_(infoNull.getMsgAdminInfo())) {
				String str = infoNull.getMsgAdminInfo();
				try {
					str = str.substring(0, 20);
				} catch (Exception e) {
				}
				tv_acfra_noComment.setText(str);
				tv_acfra_noComment.setVisibility(View.VISIBLE);
			} else {
				tv_acfra_noComment.setVisibility(View.GONE);
			}
		} else {
			tv_acfra_noComment.setVisibility(View.GONE);
			layout_acfra_bottomComment.setVisibility(View.GONE);
		}
	}


	/**
	 * Set when a post starts and cleared when its result (code 19) is handled, so repeated taps do
	 * not send the same comment twice.
	 */
	private boolean isSending = false;
	/**
	 * Rereads uid first, so a user who logged in elsewhere is recognised. Not logged in opens the
	 * login screen; logged in with the email activation flag "1" opens the comment/report dialog
	 * for the tapped row; otherwise opens email activation.
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Info infoI = (Info) parent.getItemAtPosition(position);
			itemPosition = position;
			if (infoI == null) {
				toastMes("什么情况!");
			} else {
				getUid();
				if (mArticleUtil.isNullString_(uid)) {
					intentParams = mArticleUtil.intentParams(null, intentParams, new LoginAndRegisterActivity().getClass());
				} else {
					fcid_report = infoI.getCid_();
					Log.i("result2", " item cid=" + infoI.getCid_());
					activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						dialogComment = mArticleUtil.showCommentReport(context, fanApi, mJuneParse, listener, linearLayout_report_detailDialog, intentParams, infoI, uid, uidArticleAuthor, activate_email);
					} else {
						intentParams = mArticleUtil.intentParams(null, intentParams, new ActivateEmail().getClass());
					}
				}
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Requires a network, non-empty text and no post in progress; the text goes through
			// sendEmoji before addComment, using the current reply target, which is still empty
			// when no comment has been loaded.
			case R.id.tv_aacl_send:
				if (checkNetwork()) {
					String comments = et_aacl_comment.getText().toString();
					if ( mArticleUtil.isNullString_(comments)) {
						toastMes("no comments");
					} else {
						if (!isSending) {
							isSending = true;
							comments = new FanEmojiUtil(context).sendEmoji(comments);
							mArticleUtil.addComment(fanApi, mJuneParse,
									articleId, uid, comments, fcid_, toUid_);
						}else{
							toastMes("提交中...");
						}
					}
				} else {
					toastMes(getString(R.string.no_network));
				}
				break;
			case R.id.tv_acfra_back:
				finish();
				break;		
			// Marks the author flag "1" when the logged-in user wrote the article, then opens the
			// full comment list for it.
			case R.id.tv_acfra_toList:
				Info infoComment = new Info();
				if (!mArticleUtil.isNullString_(uid)) {
					if (uid.equals(uidArticleAuthor)) {
						infoComment.setAuthor("1");
					}
				}
				infoComment.setIdString(articleId);
				infoComment.setUid(uidArticleAuthor);
				intentParams = mArticleUtil.intentParams(infoComment, intentParams, new ArticleCommentActivity().getClass());
				break;
			case R.id.tv_acfra_toArticle:
				Info infoA = new Info();
				Log.i("result2", " article id="+articleId);
				infoA.setIdString(articleId);
				infoA.setUid(uidArticleAuthor);
				infoA.setUser_name(nameArticleAuthor);
				infoA.setAvatarurl(imgArticleAuthor);
				infoA.setCodeActivity(3);
				intentParams = mArticleUtil.intentParams(infoA, intentParams, new ArticleActivity().getClass());
				break;
			// Reloads from page 1 straight from the network.
			case R.id.tv_plList_loadAgain:
				page_ = 1;
				doRefresh(22);
				break;
			// The first three report reasons are sent directly with a fixed string; the fourth
			// opens EditReportActivity with the type and comment id.
			case R.id.tv_reort_1:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid, context.getString(R.string.tv_reason_inform1), fcid_report, type_report);
				break;
			case R.id.tv_reort_2:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid, context.getString(R.string.tv_reason_inform2), fcid_report, type_report);
				break;
			case R.id.tv_reort_3:
				mArticleUtil.sendReportDetail(fanApi, mJuneParse, uid, context.getString(R.string.tv_reason_inform3), fcid_report, type_report);
				break;
			case R.id.tv_reort_4:
				Info infoRe = new Info();
				infoRe.setTag(type_report);
				infoRe.setIdString(fcid_report);
				intentParams = mArticleUtil.intentParams(infoRe, intentParams, new EditReportActivity().getClass());
				break;
			case R.id.tv_reort_cancle:
				mArticleUtil.cancleReortDialog();
				break;
			}
		}
	};

	/**
	 * doHandler passes codes it does not handle specially through as the message code, so these
	 * values come straight from ArticleUtil results.
	 */
	static final private int CODE_GETDATA_FAILED_1 = 0;
	static final private int CODE_GETDATA_SUCCESS_1 = 1;
	static final private int CODE_GETDATA_NOCONTENTS = 2;
	static final private int CODE_GETDATA_NOCONTENTS_1 = 4;
	static final private int CODE_DISMISS_DIALOG = 3;

	/**
	 * Created without a Looper argument on the main thread, so every message is handled on the UI
	 * thread. Each message first makes sure the footer is added, using the ListView tag 1 as a
	 * marker so it is added only once.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (lv_acfra.getTag() == null || (Integer)lv_acfra.getTag() != 1) {
				lv_acfra.addFooterView(viewClick);
				lv_acfra.setTag(1);
			}
			switch (msg.what) {
			case CODE_GETDATA_FAILED_1:
				dismissToolTip();
				getDataFailed();
				showNoCommentsView(null);
				showOrHideFailedView();
				break;
			case CODE_GETDATA_SUCCESS_1:
				dismissToolTip();
				// info is the field doHandler stored just before posting this message.
				uidArticleAuthor = info.getUid();
				nameArticleAuthor = info.getUser_name();
				imgArticleAuthor = info.getAvatarurl();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				Log.i("result2", " ** handler successful 1 ");
				if (info.getListInfo() != null && info.getListInfo().size() != 0) {
					tv_acfra_noComment.setVisibility(View.GONE);
					layout_acfra_bottomComment.setVisibility(View.VISIBLE);
					Info infoN = new Info();
					listTem = info.getListInfo();
					list = listTem;
					Log.i("result2", " ** handler successful ");
					infoN.setTypeClass(3);
					adapter = new ArticleCommentListAdapter(list, context, infoN);
					lv_acfra.setAdapter(adapter);
					// The back button's tag 1 records that a reply target has already been taken
					// from the first comment; later successful loads refresh the list but keep the
					// chosen target.
					if (tv_acfra_back.getTag()!=null && (Integer)tv_acfra_back.getTag()==1) {
						break;
					}
					// The first comment becomes the default reply target, and the hint shows its
					// user name.
					Info infoTo = list.get(0);
					toUid_ = infoTo.getU_uid();
					toUserName_ = infoTo.getUser_name();
					toUserAvatar_ = infoTo.getAvatarurl();
					fcid_ = infoTo.getCid_();
					et_aacl_comment.setHint("回复" + infoTo.getUser_name() + "：");
					tv_acfra_back.setTag(1);
				} else {
					Log.i("result2", " ** handler successful 2 ");
					getDataFailed();
					showNoCommentsView(info);
				}
				break;
			case CODE_GETDATA_NOCONTENTS:
				dismissToolTip();
				Info infoNull = (Info) msg.getData().getSerializable("info");
				showNoCommentsView(infoNull);
				getDataFailed();
				break;
			case CODE_GETDATA_NOCONTENTS_1:
				dismissToolTip();
				showOrHideFailedView();
				break;
			case CODE_DISMISS_DIALOG:
				if (dialogComment != null )
					dialogComment.cancel();
				break;
			// Result of addComment. On status "1" a row for the current user is built and
			// appended, with the new cid taken from the message field. A reply gets a prefix when
			// toUid_ is neither null, empty nor "0": with target "Ann" and text "hi" the row reads
			// "回复 Ann: hi". Any other status toasts the server message.
			case 19:
				isSending = false;
				Info infoComment = (Info) msg.getData().getSerializable("info");
				if (infoComment == null) {
					toastMes("操作失败!");
				} else {
					if ("1".equals(infoComment.getStatus())) {
						Log.i("result2", " imageUrl="+imageUrl);
						String content_ = et_aacl_comment.getText().toString();
						Info infoI = new Info();
						infoI.setUser_name(userName);
						infoI.setU_uid(uid);
						infoI.setAvatarurl(imageUrl);
						infoI.setTo_user_name(toUserName_);
						infoI.setTouid(toUid_);
						infoI.setPartner_avatar(toUserAvatar_);
						infoI.setFcid_(fcid_);
						infoI.setDateline("刚刚");
						infoI.setCid_(infoComment.getMsgAdminInfo());
						infoI.setMedal_level_url(sp.getString(Config.USER_MEDAL_LEVEL, ""));
						if (!"0".equals(toUid_) && !"".equals(toUid_) && toUid_ != null) {
							content_ = "回复 " + toUserName_ + ": " + content_;
						}
						infoI.setContent(content_);
						infoI.setSpanStr(new SpannableString(content_));
						infoI.setTypeClass(3);
						// list is null when no load has returned comments; the adapter is dropped
						// so a new one is built over the new list instead of the empty adapter
						// from getDataFailed.
						if (list == null) {
							list = new ArrayList<Info>();
							adapter = null;
						}
						list.add(infoI);
						if (adapter == null) {
							adapter = new ArticleCommentListAdapter(list, context, infoI);
							lv_acfra.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						et_aacl_comment.setText("");
						toastMes("评论成功");
					} else {
						toastMes(infoComment.getMsgAdminInfo());
					}
				}
				break;
			// Sent by doHandler for code 27 after the reply target changes.
			case 65:
				Log.i("result2", "CODE_KEYBOARD_SHOW ");
				et_aacl_comment.setFocusable(true);
				et_aacl_comment.requestFocus();
				// showSoftInput shows the keyboard, after focusing the field
				// for the chosen reply target.
				inputMethodManager.showSoftInput(et_aacl_comment, 0); 
				break;
			// Sent once from init to settle focus on the input without opening the keyboard.
			case 66:
				Log.i("result2", "CODE_KEYBOARD_HIDE ");
				et_aacl_comment.setFocusable(true);
				et_aacl_comment.setFocusableInTouchMode(true);
				et_aacl_comment.requestFocus();
				et_aacl_comment.findFocus(); 
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;	
			// Delete result: on status "1" the row at itemPosition is removed, and the bottom bar
			// hides when no rows remain; errors from a missing list or an out-of-range index are
			// caught and ignored.
			case 28:
				Info infoDel = (Info) msg.getData().getSerializable("info");
				if (infoDel == null) {
					toastMes("操作失败!");
				} else {
					toastMes(infoDel.getMsgAdminInfo());
					if ("1".equals(infoDel.getStatus())) {
						try {
							list.remove(itemPosition);
							adapter.notifyDataSetChanged();
							if (list.size() == 0) {
								layout_acfra_bottomComment.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
					}
				}
				break;
			// Report result: the server message is toasted, cut to 20 characters the same way as
			// in showNoCommentsView.
			case 29:
				Info infoRe = (Info) msg.getData().getSerializable("info");
				if (infoRe == null) {
					toastMes("无法举报!");
				} else {
					if (mArticleUtil.isNullString_(infoRe.getMsgAdminInfo()) == false) {
						String str = infoRe.getMsgAdminInfo();
						try {
							str = str.substring(0, 20);
						} catch (Exception e) {
						}
						toastMes(str);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void share(int code, String mes) {
	}

	/**
	 * Stores the result in the info field, which the success case reads, then posts it as a
	 * Message. Code 27 instead updates the reply target and hint directly and posts 65 to show the
	 * keyboard; codes other than 19, 27, 28 and 29 are forwarded with the code as the message
	 * code.
	 */
	@Override
	public void doHandler(int code, Info info) {
		this.info = info;
		if (19 == code) {
			Log.i("result2", " CODE_COMMENT");
			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = 19;
			handler.sendMessage(message);
		} else if (27 == code) {
			Log.i("result2", " CODE_COMMENT_TO_USER");
			toUid_ = info.getU_uid();
			toUserName_ = info.getUser_name();
			toUserAvatar_ = info.getAvatarurl();
			fcid_ = info.getCid_();
			et_aacl_comment.setHint(info.getMessage());
			handler.sendEmptyMessage(65);
		} else if (28 == code) {
			Log.i("result2", " CODE_COMMENT_DEL");
			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = 28;
			handler.sendMessage(message);
		} else if (29 == code){
			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = 29;
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			Bundle bun = new Bundle();
			bun.putSerializable("info", info);
			message.setData(bun);
			message.what = code;
			handler.sendMessage(message);
		}
	}

	@Override
	public void setRefresh(boolean refresh) {
	}

}
