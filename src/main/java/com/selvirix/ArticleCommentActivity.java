/*
 * Shows and sends the comments of one article, billboard or tips item, chosen by typeCode 2, 23 or
 * 33. Pages are requested through articleUtil, which reports back through doHandler and
 * setRefresh. doHandler turns each result into a message for mainHandler, which rebuilds or
 * extends the list, toggles the empty and failed views and inserts a sent comment locally.
 * cacheHandler sets and clears sync flags in cacheStore, and loadComments reads them back as
 * hasCache. onCreate must read the intent before initViews, because typeCode picks the cache
 * folders, empty text and report tag, and onStart then loads page 1.
 */
package com.selvirix;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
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
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.BaseActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.FreeCopyTextView;
import com.mvc.adapter.ArticleCommentListAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AppUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.SyncStatusStore;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.CommentGuidanceUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FanApi;
import unnamed.PrefKeys;

/**
 * 文章/排行榜/TIPS 评论页
 */

public class ArticleCommentActivity extends BaseActivity implements ArticleUtil.ArticleDetailUtil , ArticleCommentListAdapter.ClickContentListener  {
	// ---------------------------------------
	private TextView backView;
	/**
	 * Its text colour follows whether the input is empty, which commentWatcher updates on each
	 * edit.
	 */
	private TextView sendView;
	private EditText commentInput;
	private TextView articleDetailView;
	private TextView nameView;
	private RelativeLayout allLayout;
	private RelativeLayout titleLayout;
	private TextView noCommentsView;
	private LinearLayout placeholderLayout;

	private ListView commentListView;

	private LinearLayout commentLayout;
	private LinearLayout notLoginLayout;
	private LinearLayout bottomCommentLayout;
	/**
	 * Shown by updateFailedView only when a load fails and this page has no cache file on disk.
	 */
	private RelativeLayout loadFailedLayout;

	private TextView loadAgainView;
	// ---------------------------------------
	private FanApi userApi = null;
	private ResponseParser parser = null;
	private ArticleHtmlUtil fileUtil = null;
	private DetailCache cacheHelper = null;
	private CryptoUtils versionChecker = null;
	private SharedPreferences prefs3 = null;
	private Context context = null;
	private HomeUtil loadingHelper = null;
	private Info responseInfo = null;
	/** the comments' total the head shows (page 1's total_all, one more for each comment sent) */
	private String commentTotal = null;
	private ArticleUtil articleUtil = null;
	private EmojiCodec contentEncoder = null;

	// ---------------------------------------
	private File cacheFile2 = null;// 评论
	private File cacheTimeFile = null;// 评论时间标记

	/**
	 * initViews replaces cacheName1 and cacheTimeName for types 23 and 33, so comments of an
	 * article, a billboard and a tips item with the same id are kept in separate folders.
	 */
	private String cacheName1 = "articlecomment";// 一级文件夹，放具体业务模块
	/**
	 * Set to articleId in readIntentExtras, so each item gets its own second-level folder.
	 */
	private String cacheName2 = "";// 二级文件夹，放某个id的内容
	/**
	 * Rewritten by loadComments from pageNow before each request, giving each page its own folder.
	 */
	private String cacheName3 = "";// 三级文件夹，放某个id某页的内容
	private String cacheTimeName = "articlecommenttime";// 时间文件夹

	private String articleId = "";

	/**
	 * Page last requested, starting at 1. onLoadMore increments it before asking, and messages 6
	 * and 7 take it back down so a failed page is asked for again.
	 */
	private int pageNow = 1;
	private ArticleCommentListAdapter commentAdapter = null;
	private List<Info> commentList = null;
	private List<Info> newCommentList = null;
	/**
	 * From the intent; only 1 shows the article-detail link and name in initViews.
	 */
	private int activityCode = 0;
	/**
	 * Set by onRestart and cleared by onStart, so coming back to this screen skips the page-1
	 * reload onStart would otherwise run.
	 */
	private int isRestarted = 0;
	/**
	 * Handed to articleUtil.jumpTo and replaced by its return value at each navigation.
	 */
	private Intent pendingIntent2 = null;
	/**
	 * Blocks a second send until message 19 reports the first one, whatever its outcome.
	 */
	private boolean isCommitting = false;

	private Dialog reportDialog = null;
	/**
	 * Together with the next three fields this is the reply target, filled by doHandler(27) and
	 * cleared after a successful send in message 19.
	 */
	private String replyCid = "";// 被回复的评论id
	private String replyToUid = "";
	private String replyToName = "";
	private String replyToAvatar = "";
	private LinearLayout reportDetailLayout = null;
	private String selectedCid = "";// 被举报的评论id
	/**
	 * Sent with every report; initViews swaps it for billboard and tips comments.
	 */
	private String commentTag = "articlecomments";
	private String author = "";

	/**
	 * Both values start from the intent, are replaced by each page-1 response and are sent back
	 * with submitComment.
	 */
	private String coordKeyId = "";// 坐标keyid
	private String coordOrigin = "";// 坐标起点

	/**
	 * Cleared at the end of mainHandler.handleMessage; branches that return early leave it set.
	 */
	private boolean isFirstLoad = true;

	private String pendingText = "";

	// ---------------------------------------
	private String articleUid = "";// 作者的uid

	private String draftText = "";

	private String spareText = "";

	/**
	 * Index into commentList, not into the ListView, so message 28 can remove that row after a
	 * delete.
	 */
	private int selectedPosition = 0;// 点击评论时存的item的position

	/**
	 * Set to 1 by the send button and back to 0 by pull-to-refresh; message 19 inserts the local
	 * row only while it is 1.
	 */
	private int isReply = 0;// 是否回复评论

	private SyncStatusStore cacheStore = null;// 缓存任务完成标记

	/**
	 * Read from the articlecomment sync flag and sent to the request as needMaster.
	 */
	private boolean hasCache = false;

	HashMap<String, String> extraParams = new HashMap<>();

	// -------------------------------------------------
	private int commentStatus = 0;
	private String noCommentsText = "";// 没有评论时的文案
	private int typeCode = 2;// 2是文章、23是排行榜、33是TIPS
	private CommentGuidanceUtil<ArticleCommentListAdapter, Info> guidanceUtil = null;// 引导用户操作的文案
	private RelativeLayout tooltipLayout2 = null;
	AnimationDrawable animPop = null;
	AnimationDrawable animPop1 = null;
	AnimationDrawable animPop2 = null;
	private String orderType = "zan";// 评论排序状态(默认按点赞排序)

	// -------------------------------------Hanlders-------------------------------------------
	/**
	 * <p>
	 * 主线程处理器
	 * </p>
	 */
	Handler mainHandler = new Handler() {
		// Every result arrives here on the main thread. msg.obj goes into the responseInfo field
		// for every code, so it becomes null for empty messages and for codes 19, 28 and 29, whose
		// Info travels in the bundle.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			responseInfo = (Info) msg.obj;

			// Any result, success or failure, ends the tooltip animation.
			hideTooltip2();

			// The pull-to-refresh spinner stops one second after any message.
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 1000);
			bottomCommentLayout.setVisibility(View.VISIBLE);
			switch (msg.what) {
			// Page-1 result. An empty list shows the empty view and the first-comment hint;
			// otherwise the list is replaced.
			case 1:
				////// 加载文章评论数据成功
				cacheHandler.sendEmptyMessage(0);// 删除缓存标记

				loadFailedLayout.setVisibility(View.GONE);

				if (responseInfo.getListInfo() == null || responseInfo.getListInfo().size() == 0) { // 如果没有评论 禁用点赞引导
					// The zan-guidance header is added or removed only when its state changes, so
					// repeated loads never stack a second header on the ListView.
					if (guidanceUtil.getZanEnabled()) {
						commentListView.removeHeaderView(guidanceUtil.ensureHeadView());// 禁用点赞引导
						guidanceUtil.setZanEnabled(false);
					}
					noCommentsView.setVisibility(View.VISIBLE);
					commentInput.setHint(getResources().getString(R.string.article_comment_firstly));
					// This return also skips the isFirstLoad reset at the end of the method.
					return;
				} else {
					if (!guidanceUtil.getZanEnabled()) {
						commentListView.addHeaderView(guidanceUtil.ensureHeadView());// 开启点赞引导
						guidanceUtil.setZanEnabled(true);
						guidanceUtil.openCommentAction(context, "文章", guidanceUtil.getTitleText());// 设置标题
					}
					guidanceUtil.updateCommentCount(responseInfo.getTotal_all());// 更新评论总数
					commentTotal = responseInfo.getTotal_all();
					noCommentsView.setVisibility(View.GONE);

					Info commentInfo = new Info();
					newCommentList = responseInfo.getListInfo();

					coordKeyId = responseInfo.getCoord_keyid();
					coordOrigin = responseInfo.getCoord_origin();
					// Page 1 replaces commentList with the response's own list and builds a new
					// adapter; case 5 later appends into this same list.
					commentList = newCommentList;
					commentInfo.setTypeClass(3);// 标记图文排版结构
					commentAdapter = new ArticleCommentListAdapter(commentList, context, commentInfo, userApi, guidanceUtil);
					commentListView.setAdapter(commentAdapter);
					// The cast holds because context is this activity, which implements
					// ClickContentListener.
					commentAdapter.setContentListener((ArticleCommentListAdapter.ClickContentListener) context);

					commentInput.setHint(getResources().getString(R.string.article_comment_common_remind));

				}
				break;

			// Codes 6 and 7 are handled alike: a load-more that brought nothing, so the page count
			// goes back and the footer is cleared.
			case 7:
				noCommentsView.setVisibility(View.GONE);
				pageNow--;
				stopLoading();
				break;
			case 6:
				noCommentsView.setVisibility(View.GONE);
				pageNow--;
				stopLoading();
				break;
			// Load-more success: rows are appended to the list from page 1 and the existing
			// adapter is told to redraw.
			case 5:
				noCommentsView.setVisibility(View.GONE);

				stopLoading();

				if (responseInfo == null) {
					return;
				}
				newCommentList = responseInfo.getListInfo();

				if (newCommentList == null || newCommentList.size() == 0) {
					return;
				}

				// Relies on a page-1 load having set commentList and commentAdapter first.
				commentList.addAll(newCommentList);
				commentAdapter.notifyDataSetChanged();
				break;
			// Codes 4 and 0 show the failed layout only when this page has no cache file; code 0
			// also clears the sync flag.
			case 4:
				updateFailedView();
				break;
			case 3:
				if (reportDialog != null) {
					reportDialog.cancel();
				}
				break;
			// Page-1 load with no data: any cache file for the page is removed, the list is
			// emptied and the empty view comes up on the first load.
			case 2:
				cacheHandler.sendEmptyMessage(0);// 删除缓存标记
				////// 加载文章评论数据失败
				if (cacheFile2.exists()) {
					// With the file gone, a later failure on this page shows the failed layout
					// through updateFailedView instead of hiding it.
					ArticleHtmlUtil.deleteRecursive(cacheFile2);
				}
				if (commentAdapter != null) {
					if (commentList != null) {
						commentList.clear();
					}
					Info commentInfo = new Info();
					commentInfo.setTypeClass(3);// 标记图文排版结构
					commentAdapter = new ArticleCommentListAdapter(commentList, context, commentInfo, userApi, guidanceUtil);
					commentListView.setAdapter(commentAdapter);
				}

				loadFailedLayout.setVisibility(View.GONE);
				if (isFirstLoad) {
					// Only on the first load does an empty result open the keyboard, inviting the
					// first comment.
					mainHandler.sendEmptyMessage(65);
					noCommentsView.setVisibility(View.VISIBLE);
				}
				commentInput.setHint(getResources().getString(R.string.article_comment_firstly));
				break;
			case 0:
				updateFailedView();
				cacheHandler.sendEmptyMessage(0);// 删除缓存标记
				break;

			case 65:
				////// 拉起软键盘
				InputMethodManager showImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				commentInput.setFocusable(true);
				commentInput.setFocusableInTouchMode(true);
				commentInput.requestFocus();
				// Shows the keyboard without forcing it, and leaves it up if it is already open.
				showImm.showSoftInput(commentInput, 0);
				break;
			// Sent by the send button just before submitting, so an open keyboard closes while the
			// comment goes out.
			case 66:
				////// 切换软键盘
				InputMethodManager showImm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				commentInput.setFocusable(true);
				commentInput.setFocusableInTouchMode(true);
				commentInput.requestFocus();
				showImm2.toggleSoftInput(2, 0);
				break;
			// Result of submitComment, taken from the bundle into a local variable that shadows
			// the responseInfo field.
			case 19:
				showNotifyDialog(context, loadingHelper, 122);
				isCommitting = false;

				noCommentsView.setVisibility(View.GONE);// 刷新评论后，空界面不再显示
				Info responseInfo = (Info) msg.getData().getSerializable("info");
				if (responseInfo == null) {
					ToastUtil.getInstance().showShortToastBottom("操作失败!");
					return;
				}

				// Status "1" means accepted; any other status shows the server's message and keeps
				// the text and reply target.
				if (!"1".equals(responseInfo.getStatus())) {
					ToastUtil.getInstance().showShortToastBottom(responseInfo.getMsgAdminInfo());
				} else {

					commentInput.setHint(getResources().getString(R.string.article_comment_common_remind));
					// ---评论成功后，提示；并更新列表------------------
					if (isReply == 0) { // 取消回复评论
						replyToUid = "";
						replyCid = "";
						ToastUtil.getInstance().showShortToastBottom("评论成功");
						return;
					}
					String imageUrl = " imageUrl=" + userName;
					String dateStr = "刚刚";// 标记“刚刚”时间
					// On success the server's message field carries the new comment's id, which
					// becomes this row's cid.
					String msgId = responseInfo.getMsgAdminInfo();// 获取评论id

					// The raw input text is read here, before the field is cleared below, so the
					// row shows the text as typed rather than the emoji-encoded form that was
					// sent.
					String commentContent = commentInput.getText().toString();

					// 构造一条评论本地数据，插入到评论集合
					Info adaInfo = new Info();
					adaInfo.setUser_name(userName);
					adaInfo.setU_uid(userId);
					adaInfo.setAvatarurl(prefs3.getString(PrefKeys.AVATAR_URL, ""));
					adaInfo.setTo_user_name(replyToName);
					adaInfo.setTouid(replyToUid);
					adaInfo.setFcid_(replyCid);
					adaInfo.setAuthor(author);
					adaInfo.setDateline(dateStr);
					adaInfo.setCid_(msgId);

					adaInfo.setContent(commentContent);
					String medal = prefs3.getString(PrefKeys.KEY_MEDAL_URL, "");
					adaInfo.setMedal_level_url(medal);
					String commentString = "";
					// A replyToUid of "0", empty or null means a plain comment. Otherwise the row
					// reads e.g. "回复 X: ok" for reply target X and text "ok", which the long-press
					// copy later strips back to "ok".
					if ("0".equals(replyToUid) || "".equals(replyToUid) || replyToUid == null) {// 如果是普通评论
						commentString = commentContent;
					} else {// 如果是回复特殊文案
						commentString = "回复 " + replyToName + ": " + commentContent;
					}
					SpannableString sp = new SpannableString(commentString);

					adaInfo.setSpanStr(sp);

					adaInfo.setTypeClass(3);// 标记图文排版结构
					if (commentList == null) {
						commentList = new ArrayList<>();
					}
					// The new row always goes to the end of the list, whatever orderType is.
					commentList.add(adaInfo);
					if (commentAdapter == null) {
						commentAdapter = new ArticleCommentListAdapter(commentList, context, adaInfo, userApi, guidanceUtil);
						commentListView.setAdapter(commentAdapter);
					} else {
						commentAdapter.notifyDataSetChanged();// 刷新评论列表
					}

					commentInput.setText("");// 清空输入框
					if (commentTotal != null) { // the head's count (N条评论) takes the new comment
						// The leading "0" lets an empty total parse: "12" becomes "012", then 12 +
						// 1, and "13" is stored and shown.
						commentTotal = "" + (Integer.parseInt("0" + commentTotal) + 1);
						guidanceUtil.updateCommentCount(commentTotal);
					}
					ToastUtil.getInstance().showShortToastBottom("评论成功");
					replyToUid = "";// 清除被回复用户id
					replyCid = "";// 清除被回复评论id
				}

				break;

			// **********************************************************************************************
			case 28:
				Info info28 = (Info) msg.getData().getSerializable("info");
				if (info28 == null) {
					ToastUtil.getInstance().showShortToastBottom("操作失败!");
					return;
				}
				cacheHandler.sendEmptyMessage(1);// 标记缓存更新

				ToastUtil.getInstance().showShortToastBottom(info28.getMsgAdminInfo());

				if ("1".equals(info28.getStatus())) {
					try {// 容错处理
						// Removes the row picked in the click handlers. An exception, such as an
						// index past the end, falls back to reloading page 1.
						commentList.remove(selectedPosition);
						commentAdapter.notifyDataSetChanged();// 刷新评论列表
					} catch (Exception e) {// 出错时重新加载
						refreshLayout.setRefreshing(true);
						pageNow = 1;
						loadComments(22);// 加载服务端数据
					}

					if (commentList == null || commentList.size() == 0) {
						commentInput.setHint(getResources().getString(R.string.article_comment_firstly));
					}
				}

				break;
			// Report result; a missing Info means the report could not be made.
			case 29:
				Info info29 = (Info) msg.getData().getSerializable("info");
				if (info29 == null) {
					ToastUtil.getInstance().showShortToastBottom("无法举报!");
					return;
				}
				if (!articleUtil.isEmpty(info29.getMsgAdminInfo())) {
					String tips = info29.getMsgAdminInfo();
					try {
						// Keeps the first 20 characters. A shorter message makes substring throw,
						// and the catch leaves it whole, so an 8-character message is shown in
						// full.
						tips = tips.substring(0, 20);
					} catch (Exception e) {

					}
					ToastUtil.getInstance().showShortToastBottom(tips);
				}
				break;
			default:
				break;
			}

			isFirstLoad = false;
		}

	};
	/**
	 * <p>
	 * Cache处理器
	 * </p>
	 */
	Handler cacheHandler = new Handler() {
		// Sync flags in cacheStore are keyed by a prefix plus articleId, so each item keeps its
		// own flags.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent before a comment is submitted and after a delete result, marking the article,
			// its status and its comments as changed.
			case 1:// 更新缓存
				cacheStore.markSync("article" + articleId, 1);
				cacheStore.markSync("articlestatus" + articleId, 1);
				cacheStore.markSync("articlecomment" + articleId, 1);
				break;
			// Sent after page-1 results, so the next loadComments reads hasCache as false until
			// something marks the comments again.
			case 0:
				cacheStore.clearSync("articlecomment" + articleId);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * <p>
	 * Toast提醒处理器
	 * </p>
	 */
	Handler toastHandler = new Handler() {
		// Code 2 answers typing or focusing while commenting is blocked; code 22 answers a reply
		// attempt.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.can_not_comment));
				break;
			case 22:
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.can_not_comment_2));
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Safe to call from every mainHandler message: it acts only while the overlay is visible and
	 * stops all three frame animations before hiding it.
	 */
	private void hideTooltip2() {

		if (tooltipLayout2 != null && tooltipLayout2.getVisibility() == View.VISIBLE) {
			animPop.stop();
			animPop1.stop();
			animPop2.stop();
			tooltipLayout2.setVisibility(View.GONE);
		}
	}

	// ---------------------Others---------------------------------
	TextWatcher commentWatcher = new TextWatcher() {
		// Swaps the send button between its pale and strong blue depending on whether the field
		// holds text.
		@Override
		@SuppressLint("NewApi")
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// 根据输入框，切换发送按钮颜色
			if ("".equals(arg0) || arg0 == null || commentInput.length() == 0) {
				sendView.setTextColor(getResources().getColor(R.color.blue_94dff7));
			} else {
				sendView.setTextColor(getResources().getColor(R.color.blue_27a0c9));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// When commenting is blocked, each edit is erased straight away and a toast is queued.
			if (commentStatus > 0) {
				s.clear();
				toastHandler.sendEmptyMessage(2);
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		// Tap on a row: signed-out users go to login, userType "1" gets the report dialog, and
		// other users are sent to RegisterActivity.
		@Override
		public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {

			Info item = (Info) view.getItemAtPosition(position);
			if (item == null) {
				return;
			}
			loadAccountInfo();
			boolean empty = articleUtil.isEmpty(userId);
			if (empty) {// 没有登录
				pendingIntent2 = articleUtil.jumpTo(null, pendingIntent2, new LoginActivity().getClass());
				return;
			}
			selectedCid = item.getCid_();
			// Header views are subtracted so the index matches commentList; with the guidance
			// header shown, a tap at ListView position 3 becomes index 2.
			selectedPosition = position - commentListView.getHeaderViewsCount();
			String logStr6 = " item cid=" + item.getCid_();
			userType = prefs3.getString(PrefKeys.KEY_USER_TYPE, "");

			if ("1".equals(userType)) {
				String logCid = " itemListener uid=" + userId + " userUid=" + articleUid;
				reportDialog = articleUtil.showReportDialog(context, userApi, parser, clickListener, reportDetailLayout, pendingIntent2, item, userId, articleUid,
						userType, typeCode);
			} else {
				Info sendInfo = new Info();
				// These register extras differ from those in onContentClick, which sends
				// codeActivity 1 and codeRegisterFrom 7.
				sendInfo.setCodeActivity(7);
				sendInfo.setCodeRegisterFrom(1);
				sendInfo.setBool_isPhone(true);
				pendingIntent2 = articleUtil.jumpTo(sendInfo, pendingIntent2, new RegisterActivity().getClass());
			}
		}
	};

	/**
	 * Every touch is handed to handleTouchEvent instead of the default dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int actionMasked = ev.getAction();
		return super.handleTouchEvent(ev);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.linearLayout_aacl_notLogin:// 跳到登录
				gotoLogin();
				break;
			case R.id.tv_aca_back:// 返回上一层
				hideSoftInput();
				finish();
				break;
			// Manual retry after a failure: spinner on, back to page 1, full reload.
			case R.id.tv_plList_loadAgain:// 重新加载页面
				refreshLayout.setRefreshing(true);
				pageNow = 1;
				loadComments(22);
				break;
			case R.id.tv_aca_articleDetail:// 查看文章详情
				Info comminfo = new Info();
				String logstr = " article id=" + articleId;
				comminfo.setIdString(articleId);
				comminfo.setUid(articleUid);
				comminfo.setCodeActivity(3);
				pendingIntent2 = articleUtil.jumpTo(comminfo, pendingIntent2, new ArticleActivity().getClass());
				break;
			// Sending checks, in order: signed in, network, non-empty text, no send already in
			// flight.
			case R.id.tv_aacl_send:// 发送评论
				loadAccountInfo();
				boolean loggedIn = articleUtil.checkLogin(userId, prefs3, pendingIntent2, null);
				if (!loggedIn) {// 没有登录的情形
					return;
				}
				if (!isNotificationAllowed()) {// 网络不可用
					ToastUtil.getInstance().showNoNetworkToast();
					return;
				}
				String comment = commentInput.getText().toString();
				boolean textIsEmpty = articleUtil.isEmpty(comment);
				if (textIsEmpty) {// 评论是否为空
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_comment_isnull));
					return;
				}// 评论不为空，执行评论发布任务
				if (isCommitting) {// 正在提交
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_report_commit));
					return;
				}
				// The flags and the stale-cache mark are set before the request, so message 19
				// finds isReply at 1 and isCommitting blocks a double tap.
				mainHandler.sendEmptyMessage(66);// 切换输入法窗口
				isReply = 1;
				isCommitting = true;
				cacheHandler.sendEmptyMessage(1);// 标记缓存更新
				String replayInfo = " ffcid-=" + replyCid;
				EmojiCodec emojiCodec = new EmojiCodec(context);
				// Only the text that is sent is encoded; the local row in message 19 uses the raw
				// input.
				comment = emojiCodec.encodeEmojiTags(comment);// 对emoji进行编码

				// The outcome returns through doHandler(19).
				articleUtil.submitComment(userApi, parser, articleId, userId, comment, replyCid, replyToUid, coordKeyId, coordOrigin, typeCode);// 提交评论
				break;
			// ****************************************************************************************************
			case R.id.tv_reort_cancle:// 取消举报
				articleUtil.dismissReportDialog();
				break;
			// Options 1 to 3 send a fixed reason string at once; option 4 opens EditReportActivity
			// so a custom reason can be written.
			case R.id.tv_reort_1:
				articleUtil.submitReport(userApi, parser, userId, context.getString(R.string.tv_reason_inform1), selectedCid, commentTag, null);
				break;
			case R.id.tv_reort_2:
				articleUtil.submitReport(userApi, parser, userId, context.getString(R.string.tv_reason_inform2), selectedCid, commentTag, null);
				break;
			case R.id.tv_reort_3:
				articleUtil.submitReport(userApi, parser, userId, context.getString(R.string.tv_reason_inform3), selectedCid, commentTag, null);
				break;
			case R.id.tv_reort_4:
				Info reportInfo = new Info();
				reportInfo.setTag(commentTag);
				reportInfo.setIdString(selectedCid);
				pendingIntent2 = articleUtil.jumpTo(reportInfo, pendingIntent2, new EditReportActivity().getClass());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Ends both refresh and load-more now and removes the footer two seconds later.
	 */
	private void stopLoading() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.removeFootView();
			}
		}, 2000);
	}

	/**
	 * <p>
	 * 读取INTENT传值
	 * </p>
	 */
	private void readIntentExtras() {
		// 获得上个动作的值
		Intent intent = getIntent();
		// The Info extra is read first; an ACTION_VIEW link below can then override articleId and
		// currentState.
		if (intent != null) {
			Info info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				commentStatus = info.getStatusComment();
				articleId = info.getIdString();
				author = info.getAuthor();

				activityCode = info.getCodeActivity();
				typeCode = info.getTypeClass();
				// 文章作者信息
				articleUid = info.getUid();
				coordKeyId = info.getCoord_keyid();
				coordOrigin = info.getCoord_origin();
				String logStr = " coord_keyid = " + coordKeyId;
				try {
					// A pagenow that is missing or not a number falls back to page 1.
					pageNow = Integer.valueOf(info.getPagenow());
				} catch (Exception e) {
					pageNow = 1;
				}

				cacheName2 = articleId;// 第二级文件夹是 articleId
				// A typeCode of 0 is treated as an article (2), so cache folders and texts default
				// to article comments.
				if (typeCode == 0) {// typeCode为0时默认是文章
					typeCode = 2;
				}
				currentState = info.getCodeService();
			}

			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				// 通过scheme传info_id
				Uri uri = intent.getData();
				if (uri != null) {
					// The link's info_id query parameter becomes the article id and its cache
					// folder name.
					articleId = uri.getQueryParameter("info_id");
					cacheName2 = articleId;// 第二级文件夹是 articleId
					currentState = PrefKeys.CODE_SERVICE_WEB;

					String host_ = uri.getHost();
					String urlLog = " host_=" + host_;
					AnalyticsUtil.instance.logEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "文章评论页面" + host_);
				}
			}
			String logStr = " comment article id=" + articleId;
		}
	}

	/**
	 * <p>
	 * 隐藏键盘
	 * </p>
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// Without a window token nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// typeCode must already be read here, as it picks the empty text, cache folders and report
		// tag before any request.
		guidanceUtil = new CommentGuidanceUtil<ArticleCommentListAdapter, Info>(context);

		// --------------
		noCommentsText = context.getString(R.string.article_no_comments);// 默认文章评论的空界面提示文案

		// --------------
		if (23 == typeCode) {// 排行榜
			noCommentsText = context.getString(R.string.billboard_no_comments);// 排行榜评论的空界面提示文案
			cacheName1 = "billboardcomment";// 一级文件夹，放具体业务模块
			cacheTimeName = "billboardcommenttime";// 时间文件夹
			commentTag = "toplistcomments";
		} else if (33 == typeCode) {// tips
			noCommentsText = context.getString(R.string.tips_no_comments);// tips评论的空界面提示文案
			cacheName1 = "tipscomment";
			cacheTimeName = "tipscommenttime";
			commentTag = "comments";
		}
		userApi = new FanApi(context);
		parser = new ResponseParser(context);
		cacheHelper = new DetailCache(this);
		versionChecker = new CryptoUtils("20141230");
		prefs3 = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

		fileUtil = new ArticleHtmlUtil(context);
		contentEncoder = new EmojiCodec(context); // 编解码表情时需要

		articleUtil = new ArticleUtil(context);
		cacheStore = new SyncStatusStore(context);

		// Makes this activity the callback for articleUtil, so request results arrive in doHandler
		// and setRefresh.
		articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) context);
		initTooltip();
		// ---------------------------------------

		titleLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aca_title);
		allLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aca_all);

		noCommentsView = (TextView) findViewById(R.id.tv_aca_noComments);
		noCommentsView.setText(noCommentsText);
		commentListView = (ListView) findViewById(R.id.lv_aca);
		commentListView.setOnItemClickListener(itemClickListener);

		// Long-press opens the row's text for copying; it always returns true, so no tap follows.
		commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> view, View arg1, int position, long arg3) {
				try {
					Info item = (Info) view.getItemAtPosition(position);
					if (item == null) {
						return true;
					}
					String replyToMe = item.getSpanStr().toString();

					if (!"0".equals(item.getTouid()) && !"".equals(item.getTouid()) && item.getTouid() != null) {// 如果是回复特殊文案
						// Strips the reply prefix: "回复 " is 3 characters and ": " is 2, so for
						// name "Amy" the first 3 + 5 = 8 characters go.
						replyToMe = replyToMe.substring(item.getTo_user_name().length() + 5);
					}
					FreeCopyTextView.start(context, replyToMe, "type_article_comment");
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}
		});

		loadFailedLayout = (RelativeLayout) findViewById(R.id.relativeLayout_plList_loadFailed);
		loadAgainView = (TextView) findViewById(R.id.tv_plList_loadAgain);

		bottomCommentLayout = (LinearLayout) findViewById(R.id.layout_aca_bottomComment);
		commentLayout = (LinearLayout) findViewById(R.id.linearLayout_aacl_comment);
		notLoginLayout = (LinearLayout) findViewById(R.id.linearLayout_aacl_notLogin);

		commentInput = (EditText) findViewById(R.id.et_aacl_comment);
		commentInput.addTextChangedListener(commentWatcher);

		commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String logStr = "onFocusChange =" + hasFocus;
				// Focus alone triggers the blocked toast when commenting is disabled.
				if (hasFocus && commentStatus > 0) {// 禁止评论
					toastHandler.sendEmptyMessage(2);
				}
			}
		});

		sendView = (TextView) findViewById(R.id.tv_aacl_send);

		// Chooses between the input bar and the login prompt from userId as read in onCreate.
		updateLoginView();

		articleDetailView = (TextView) findViewById(R.id.tv_aca_articleDetail);
		nameView = (TextView) findViewById(R.id.tv_aca_name);
		backView = (TextView) findViewById(R.id.tv_aca_back);
		reportDetailLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.report_detail_dialog, null);

		if (activityCode == 1) {
			articleDetailView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
		} else {// 其余场景不能查看详情
			articleDetailView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
		}

		// -----------------------------------------
		sendView.setOnTouchListener(touchListener);
		backView.setOnTouchListener(touchListener);
		bottomCommentLayout.setOnTouchListener(touchListener);
		loadFailedLayout.setOnTouchListener(touchListener);// 点击空布局收起输入框
		noCommentsView.setOnTouchListener(touchListener);
		// tooltipLayout2 is set by initTooltip earlier in this method, which this line depends on.
		tooltipLayout2.setOnTouchListener(touchListener);
		allLayout.setOnTouchListener(touchListener);
		commentListView.setOnTouchListener(touchListener);

		// ---------------------------------------
		articleDetailView.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		loadAgainView.setOnClickListener(clickListener);
		notLoginLayout.setOnClickListener(clickListener);
		sendView.setOnClickListener(clickListener);

	}

	/**
	 * <p>
	 * 初始化下拉刷新
	 * </p>
	 */
	private void initRefresh() {
		// Builds the refresh layout with its load-more and pull-to-refresh listeners; onCreate
		// calls it before initViews.
		AppUtil appUtil = new AppUtil(context);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_articleCommentActivity);
		refreshLayout.setColorScheme(appUtil.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());

		refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				boolean online = isNotificationAllowed();
				if (!online) {// 网络不可用
					ToastUtil.getInstance().showNoNetworkToast();
					stopLoading();
					return;
				}
				// The page is bumped now and requested after a one-second delay.
				pageNow++;
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// If a pull-to-refresh has reset pageNow to 1 during the delay, the
						// load-more request is dropped.
						if (pageNow == 1) {
							return;
						}
						loadComments(23);// 加载更多
					}
				}, 1000);
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a one-second delay, page 1 is reloaded and isReply reset when the network
				// is up; otherwise a toast follows and the spinner stops.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.canBeLoadingMore(true);
						boolean online = isNotificationAllowed();

						if (online) {// 网络可用
							pageNow = 1;
							isReply = 0;
							loadComments(22);// 加载最新消息
						} else {
							commentListView.postDelayed(new Runnable() {
								@Override
								public void run() {
									ToastUtil.getInstance().showNoNetworkToast();
									refreshLayout.setRefreshing(false);
								}
							}, 1000);
						}
					}
				}, 1000);
			}
		});
		refreshLayout.canBeLoadingMore(true);

	}

	// hideSoftInput当前activity
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Touches on the send button and bottom bar are ignored so tapping send does not close
			// the keyboard first.
			if (view.getId() == R.id.tv_aacl_send || view.getId() == R.id.layout_aca_bottomComment) {
				// ignore
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				View v = getCurrentFocus();
				if (isTouchOutsideEditText(v, event)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			}
			// Returning false lets each view still handle the touch itself.
			return false;
		}
	};

	// 输入法，点击控件外面收起Util 是否点击输入框以外的区域
	private boolean isTouchOutsideEditText2(View v, MotionEvent event) {
		// The bounds are strict: with a field from x 100 to 300, a raw x of 100 counts as outside,
		// while 150 is inside and returns false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationOnScreen(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>
	 * 初始化提示浮层动画
	 * </p>
	 */
	private void initTooltip() {
		// The three animations start at once and run until any mainHandler message or a tap on the
		// overlay calls hideTooltip2.
		tooltipLayout2 = (RelativeLayout) findViewById(R.id.tooltip_layout);
		ImageView popView = (ImageView) findViewById(R.id.imageView1);
		ImageView popView1 = (ImageView) findViewById(R.id.imageView2);
		ImageView popView2 = (ImageView) findViewById(R.id.imageView3);
		animPop = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		animPop1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		animPop2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		popView.setImageDrawable(animPop);
		popView1.setImageDrawable(animPop1);
		popView2.setImageDrawable(animPop2);
		animPop.start();
		animPop1.start();
		animPop2.start();
		tooltipLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideTooltip2();
			}
		});
	}

	// -----UI切换----------------------------------------
	private void updateLoginView() {
		// Signed-out means userId is empty or null; onRestart calls this again after a possible
		// login elsewhere.
		if ("".equals(userId) || userId == null) {
			notLoginLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
		} else {
			notLoginLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadComments(int handleCode) {
		loadAccountInfo();

		// For articleId "88" on page 2 the cache folders are cacheName1, "88" and "2", with the
		// same "88" and "2" under cacheTimeName for the time mark.
		cacheName3 = pageNow + "";// 第三级文件夹，放某个小分类某页内容
		cacheFile2 = cacheHelper.getCacheFile(cacheName1, cacheName2, cacheName3);
		cacheTimeFile = cacheHelper.getCacheFile(cacheTimeName, cacheName2, cacheName3);

		// A set articlecomment flag means local changes, and it is passed on as needMaster.
		hasCache = cacheStore.isSyncValid("articlecomment" + articleId);

		// ---------------------------------------
		Info info = new Info();
		info.setIdString(articleId); // 文章id
		info.setCacheName1(cacheName1);
		info.setCacheName2(cacheName2);
		info.setCacheName3(cacheName3);
		info.setCacheName1time(cacheTimeName);
		info.setPagenow(pageNow + "");
		info.setTypeClass(3);// 标记图文评论，使用多个View类型ViewItem
		info.setCode(handleCode);
		info.setNeedMaster(hasCache);
		info.setCodeActivity(typeCode);// 标记评论所属类型
		info.setUid(userId);
		info.setOrder(orderType);

		// ---------------------------------------
		switch (handleCode) {
		case 22:
			articleUtil.requestComments(userApi, parser, cacheHelper, versionChecker, contentEncoder, cacheFile2, cacheTimeFile, info);// 加载这篇文章的评论
			break;
		case 23:
			articleUtil.requestComments(userApi, parser, cacheHelper, versionChecker, contentEncoder, cacheFile2, cacheTimeFile, info);// 加载这篇文章的评论
			break;
		case 24:
			articleUtil.requestOtherComments(userApi, parser, cacheHelper, versionChecker, contentEncoder, cacheFile2, cacheTimeFile, info);
			break;
		default:
			break;
		}
	}

	private void updateFailedView() {
		// Uses the cacheFile2 of the last loadComments call, so a load must have run first.
		if (!cacheFile2.exists()) {
			loadFailedLayout.setVisibility(View.VISIBLE);
		} else {
			loadFailedLayout.setVisibility(View.GONE);
		}
	}

	public void gotoLogin() {
		Intent intent1 = new Intent(context, LoginActivity.class);
		startActivity(intent1);
	}

	// -----系统---------------------------------------对外暴露接口
	@Override
	public void onBackPressed() {
		hideSoftInput();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_comment_layout);
		context = this;
		loadingHelper = new HomeUtil(context);

		// readIntentExtras needs context for its analytics call, and initViews needs the typeCode
		// it reads.
		readIntentExtras();
		loadAccountInfo();
		initRefresh();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both report dialogs close when the screen leaves the foreground.
		articleUtil.dismissReportDialog();
		if (reportDialog != null) {
			reportDialog.cancel();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadAccountInfo();
		updateLoginView();
		// Tells the following onStart to skip its reload.
		isRestarted = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Only a start not preceded by onRestart loads page 1.
		if (isRestarted == 1) {
			isRestarted = 0;
			return;
		}
		if (activityCode == 1) {
			loadComments(22);// 加载这篇文章的评论
		} else {
			loadComments(22);// 加载这篇文章的评论
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int actionMasked = event.getAction();
		return super.onTouchEvent(event);
	}

	// -------------------------------------断点接口-------------------------------------------
	@Override
	public void setRefresh(boolean isRefresh) {
		refreshLayout.setRefreshing(isRefresh);
	}

	/**
	 * "zan", in any case, shows the hot title; any other order shows the time title. Both reload
	 * page 1 in the new order.
	 */
	public void setOrder(String order) {
		if ("zan".equalsIgnoreCase(order)) {
			guidanceUtil.openCommentAction(context, "文章", guidanceUtil.getHotText());
		} else {
			guidanceUtil.openCommentAction(context, "文章", guidanceUtil.getTimeText());
		}
		guidanceUtil.updateTextColors();
		orderType = order;
		refreshLayout.setRefreshing(true);
		pageNow = 1;
		loadComments(22);

	}

	@Override
	public void doHandler(int handlerCode, Info info) {
		// Codes 19, 28 and 29 carry their result in the message bundle. The other codes carry it
		// with their own message, which the handler takes as responseInfo.
		if (19 == handlerCode) {// 提交评论
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putSerializable("info", info);
			msg.setData(b);
			msg.what = 19;
			mainHandler.sendMessage(msg);
		} else if (27 == handlerCode) {// 回复评论
			if (commentStatus > 0) {
				toastHandler.sendEmptyMessage(22);
				return;
			}

			replyToUid = info.getU_uid();
			replyToName = info.getUser_name();
			replyToAvatar = info.getAvatarurl();
			replyCid = info.getCid_();
			commentInput.setHint(info.getMessage());
			mainHandler.sendEmptyMessage(65);
		} else if (28 == handlerCode) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putSerializable("info", info);
			msg.setData(b);
			msg.what = 28;
			mainHandler.sendMessage(msg);
		} else if (29 == handlerCode) {// 举报结果
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putSerializable("info", info);
			msg.setData(b);
			msg.what = 29;
			mainHandler.sendMessage(msg);
		} else {
			// Any other code is posted with the Info as msg.obj, so mainHandler reads it as
			// responseInfo.
			mainHandler.sendMessage(mainHandler.obtainMessage(handlerCode, info));
		}
	}

	@Override
	public void share(int handlerCode, String content) {
		// ignore
	}

	/**
	 * Same flow as the row tap, but the adapter's position is already a list index, so no header
	 * views are subtracted.
	 */
	@Override
	public void onContentClick(Info item, int position) {
		if (item == null) {
			return;
		}
		loadAccountInfo();
		boolean empty = articleUtil.isEmpty(userId);
		if (empty) {// 没有登录
			pendingIntent2 = articleUtil.jumpTo(null, pendingIntent2, new LoginActivity().getClass());
			return;
		}
		selectedCid = item.getCid_();
		selectedPosition = position;
		String logStr6 = " item cid=" + item.getCid_();
		userType = prefs3.getString(PrefKeys.KEY_USER_TYPE, "");

		if ("1".equals(userType)) {
			String logStr = " clickContent userUid= " + articleUid + "  uid= " + userId;
			reportDialog = articleUtil.showReportDialog(context, userApi, parser, clickListener, reportDetailLayout, pendingIntent2, item, userId, articleUid,
					userType, typeCode);
		} else {
			Info sendInfo = new Info();
			sendInfo.setCodeActivity(1);
			sendInfo.setCodeRegisterFrom(7);
			sendInfo.setBool_isPhone(true);
			pendingIntent2 = articleUtil.jumpTo(sendInfo, pendingIntent2, new RegisterActivity().getClass());
		}
	}

}
