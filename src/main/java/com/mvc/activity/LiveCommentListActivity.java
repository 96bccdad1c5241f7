/*
 * Shows the comments of one post, or a single comment opened from a reminder, and lets the user
 * reply, like, delete and report comments. onCreate binds the views, builds the helpers and reads
 * the Intent. getIntentData only posts message codes, so the first load and setupViews run after
 * onCreate has finished and initViews has built the adapter. Network work runs on ThreadPool
 * workers, which store results in shared fields (commentListInfo, moreInfo, currentComment,
 * operationResult) and then post a code to mainHandler or messageHandler, which update the views
 * on the main thread. liveHandler keeps a sync marker keyed by TAG + liveId that the next full
 * load reads as hasCache.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.LayoutLiveCommentListBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.mvc.adapter.LiveCommentListAdapter;
import com.mvc.callback.BottomReplyReportListener;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.LiveParse;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.Logger;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.ThreadPool;
import com.mvc.util.TwoButtonDialog;
import com.mvc.view.dialog.BottomReplyReportDialogUtil;
import com.lorvinix.model.Base;
import com.lorvinix.model.FormModel;
import com.lorvinix.util.CommentGuidanceUtil;
import com.lorvinix.util.IntentNavigator;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ShaiDanDiscloseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GuideApi;
import unnamed.LoadMoreFooterView;
import unnamed.PrefKeys;
import unnamed.ShaiDanApi;

/**
 * 独立的评论列表页面，支持通过评论ID打开一条评论。
 */
public class LiveCommentListActivity extends BaseAppCompatActivity implements View.OnClickListener,
		BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
		LiveCommentListAdapter.LiveCommentListAdapterListener {
	/**
	 * Same value as the typeClass that selects the show-deal APIs, although the branches below
	 * compare typeClass with the literal 1.
	 */
	public static final int TYPE_SHOW_DEAL = 1;
	/**
	 * Also the prefix of the sync marker key: liveId "42" gives the key
	 * "LiveCommentListActivity42".
	 */
	private static String TAG = "LiveCommentListActivity";
	/**
	 * Set in onDestroy; refreshHandler, messageHandler and mainHandler check it so that late
	 * worker results never touch views of a finished page.
	 */
	private boolean destroyed = false;
	/**
	 * True only when the Intent carries the reminder flag; it routes refresh and retry to
	 * loadSingleComment and keeps the reply target after a successful send.
	 */
	private boolean fromReminder = false;
	/**
	 * Reset to 1 by every full load and raised by one for each load-more; every failed or empty
	 * load-more lowers it again, so the next attempt asks for the same page.
	 */
	private int pageIndex = 1;
	private String commentId = "";//前一个界面传的live_id,通过Intent,从消息中心点击后传comment_id
	/**
	 * Used as the suffix of the sync marker key, as the post id when adding a comment, and as the
	 * target of the right-hand title link.
	 */
	private String liveId = "";//此刻的live_id，用于发表评论和跳转
	/**
	 * Compared with uid in showCommentMenu: a match gives the viewer the ALL menu style on other
	 * people's comments.
	 */
	private String authorId = "";
	/**
	 * Reply target; the three fields are sent with a new comment and stay empty for a top-level
	 * comment.
	 */
	private String replyToCommentId = "";
	private String replyToUserName = "";
	private String replyToUid = "";
	/**
	 * The dialog of the most recent comment menu, dismissed from inside its own callbacks.
	 */
	private Dialog bottomDialog = null;
	//===========举报==============
	private String reportTag = "";
	/**
	 * Filled by the menu's onCopyClick callback before the report sheet opens, then read by the
	 * report options in onClick.
	 */
	private String reportId = "";
	/**
	 * One confirm dialog reused for every back press that leaves unsent text.
	 */
	private TwoButtonDialog exitDialog;
	/**
	 * Created on first use by showBottomDialog and shown again with show() afterwards, so the
	 * report layout is attached to only one dialog.
	 */
	private Dialog reportDialog = null;
	private LinearLayout reportDialogLayout;
	/**
	 * Report option views inflated once in initViews; all their clicks go to onClick.
	 */
	private TextView reportOption1;
	private TextView reportOption2;
	private TextView reportOption3;
	private TextView reportOption4;
	private TextView reportCancel;
	private Context context;
	private SharedPreferences sharedPreferences;
	//==========排序参数===============
	private String sortType = "2";
	/**
	 * Written by loadComments before the request and read by mainHandler case 666 to jump to the
	 * top after a sort change.
	 */
	private boolean autoScrollToTop = false;
	//==========排序参数===============
	private List<Info> commentList = new ArrayList<>();
	/**
	 * Result fields written by worker threads and read by the handler that the same worker posts
	 * to right after writing.
	 */
	private Info commentListInfo;
	private Info moreInfo;
	private Info currentComment;
	private Info operationResult;
	private AppUtil themeHelper;
	private LiveCommentListAdapter commentAdapter;
	private SyncStatusStore cacheHelper = null;
	private CommentGuidanceUtil<LiveCommentListAdapter, Info> guidanceUtil = null;
	private EmojiCodec contentFilter;
	private RelativeLayout.LayoutParams refreshLayoutParams;
	private LiveParse parser = null;
	/**
	 * Any value other than 1 uses the live comment APIs; the parser also receives it to choose how
	 * to read a response.
	 */
	private int typeClass = 0;// 1 表示晒单/爆料评论
	/**
	 * Read once per full load and reused by every following load-more request, so all pages of one
	 * listing are fetched with the same flag.
	 */
	private boolean hasCache = false;
	//===============Views
	private LayoutLiveCommentListBinding binding = null;
	private GuideApi api = null;
	private View emptyView;
	private TextView emptyTextView;
	private View errorView;
	TextView titleView;
	LinearLayout rightContainer;
	TextView rightTextView;
	RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;
	//===============Handlers
	@SuppressLint("HandlerLeak")
	Handler liveHandler = new Handler() {
		// A code of 1 marks the sync key after a reply, report or delete; a code of 0 clears it
		// after a full list load. This handler does not check destroyed.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int result = msg.what;
			if (1 == result) {
				cacheHelper.markSync(TAG + liveId, 1);
			} else if (0 == result) {
				cacheHelper.clearSync(TAG + liveId);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new Handler() {
		// Posted by toggleLike after it changed an item on a background thread, so the redraw
		// happens on the main thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (destroyed)
				return;
			if (commentAdapter != null) {
				commentAdapter.notifyDataSetChanged();
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		// Handles the results of loadSingleComment: 112 is a parse failure, 113 a response whose
		// status is not "1" (the page then closes), and 666 shows the single comment.
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				{
					Logger.logMessage(TAG + "--->已被销毁，不再处理");
				}
				return;
			}
			int result = msg.what;
			switch (result) {
			case 112:{
				binding.layoutInput.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
				commentAdapter.setEmptyView(errorView);
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.server_500_please_wait));
				break;
			}
			case 113: {
				rightTextView.setVisibility(View.GONE);
				binding.layoutInput.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
				emptyTextView.setText("该条「此刻」已被删除");
				commentAdapter.setEmptyView(emptyView);
				ToastUtil.getInstance().showShortToastBottom("该条「此刻」已被删除");
				finish();
				break;
			}
			case 666: {
				binding.layoutInput.setVisibility(View.VISIBLE);
				rightTextView.setVisibility(View.VISIBLE);
				refreshLayout.setRefreshing(false);
				// Takes the author and reply target from the loaded comment, so text typed on this
				// page replies to that comment by default.
				authorId = currentComment.getAuthorid();
				String statusTag = currentComment.getStatusTag();
				replyToCommentId = currentComment.getIdString();
				replyToUid = currentComment.getUid();
				replyToUserName = currentComment.getUser_name();
				binding.inputEdit.setHint("回复" + currentComment.getUser_name() + "：");
				// Only a status tag of "1" shows the comment; any other value is treated as a
				// deleted comment and leaves an empty list.
				if ("1".equals(statusTag)) {
					if (commentList.size() > 0) {
						commentList.clear();
					}
					commentList.add(currentComment);
					// 不能回复自己的评论
					if (uid != null && uid.equalsIgnoreCase(currentComment.getUid())) {
						binding.layoutInput.setVisibility(View.GONE);
					}
					// The footer of like avatars is only added when the comment carries a
					// non-empty banner list.
					if (currentComment.getListBanner() != null && currentComment.getListBanner().size() > 0)
						commentAdapter.setFooterView(guidanceUtil.buildZanAvatars(currentComment.getListBanner(),
								context, sharedPreferences, CommentGuidanceUtil.Classify.LIVE.name(), commentId));
				} else {
					//设置新数据之前,清空原有数据
					if (commentList.size() > 0) {
						commentList.clear();
					}
					refreshLayout.setRefreshing(false);
					emptyTextView.setText("该条评论已被删除");
					commentAdapter.setEmptyView(emptyView);
					ToastUtil.getInstance().showShortToastBottom("该条评论已被删除");
					binding.layoutInput.setVisibility(View.GONE);
				}
				// A single comment has no further pages, so load-more stays off in both branches.
				commentAdapter.setEnableLoadMore(false);
				commentAdapter.notifyDataSetChanged();
				break;
			}
			default:
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				{
					Logger.logMessage(TAG + "--->已被销毁，不再处理");
				}
				return;
			}
			int result = msg.what;
			switch (result) {
			case 0:
				ToastUtil.getInstance().showShortToastBottom("获取数据失败");
				commentAdapter.setEmptyView(errorView);
				break;
			case 1:
				// Load-more is switched off before page 1 is requested so the adapter cannot ask
				// for page 2 while page 1 is still pending; case 666 turns it back on.
				commentAdapter.setEnableLoadMore(false);
				loadComments(false);
				break;
			case 2:
				setupViews();
				break;
			case 7:
				if (reportDialog != null) {
					reportDialog.dismiss();
				}
				if (operationResult != null) {
					if (operationResult.getMsgAdminInfo() != null) {
						ToastUtil.getInstance().showShortToastBottom(operationResult.getMsgAdminInfo());
					}
				}
				break;
			case 666: {
				binding.layoutInput.setVisibility(View.VISIBLE);
				refreshLayout.setRefreshing(false);
				commentAdapter.setEnableLoadMore(true);
				// Page 1 replaces the whole list. The sort header is added on the first non-empty
				// result and removed when a result is empty, and guidanceUtil's flag prevents
				// duplicate headers across refreshes.
				if (commentListInfo.getListInfo() != null && commentListInfo.getListInfo().size() > 0) {
					if (commentList.size() > 0) {
						commentList.clear();
					}
					commentList.addAll(commentListInfo.getListInfo());
					// 首次有数据时添加排序头部
					if (!guidanceUtil.isHeaderAdded()) {
						commentAdapter.setHeaderView(guidanceUtil.ensureHeadView());
						guidanceUtil.setHeaderAdded(true);
						guidanceUtil.openCommentAction(context, "此刻", guidanceUtil.getCurrentSortText());
					}
					// The count shown in the header comes from the response total, not from the
					// size of the current page.
					guidanceUtil.updateCommentCount(commentListInfo.getTotal_all());
				} else {
					if (guidanceUtil.isHeaderAdded()) {
						commentAdapter.removeHeaderView(guidanceUtil.ensureHeadView());
						guidanceUtil.setHeaderAdded(false);
					}
					commentAdapter.setEmptyView(emptyView);
				}
				commentAdapter.setNewData(commentList);
				if (autoScrollToTop) {
					scrollToTop();
				}
				break;
			}
			case 9: {
				if (operationResult != null) {
					if ("1".equals(operationResult.getStatus())) {
						if (operationResult != null) {
							if (operationResult.getMsgAdminInfo() != null) {
								ToastUtil.getInstance().showShortToastBottom(operationResult.getMsgAdminInfo());
							}
						}
						// The boxed position put into msg.obj by deleteComment selects the row
						// that is removed after a status of "1".
						int position = (int) msg.obj;
						commentAdapter.remove(position);
						commentAdapter.notifyDataSetChanged();
					} else {
						if (operationResult.getMsgAdminInfo() != null) {
							ToastUtil.getInstance().showShortToastBottom(operationResult.getMsgAdminInfo());
						}
					}
				} else {
					ToastUtil.getInstance().showShortToastBottom("服务器异常，删除失败");
				}
				// Runs whatever the outcome, so removing the last comment shows the empty view.
				if (commentList.size() == 0) {
					commentAdapter.setEmptyView(emptyView);
				}
				break;
			}
			case 10: {
				commentAdapter.setEnableLoadMore(false);
				loadSingleComment();
				break;
			}
			case 111:
			case 112: {
				{
					if (dialog != null)
						dialog.dismiss();
				}
				refreshLayout.setRefreshing(false);
				commentAdapter.setEmptyView(errorView);
				break;
			}
			case 114:
				commentAdapter.loadMoreFail();
				// Pull-to-refresh was switched off by onLoadMoreRequested and is switched back on
				// for every load-more outcome.
				refreshLayout.setEnabled(true);
				break;
			case 115:
				commentAdapter.loadMoreEnd(true);
				refreshLayout.setEnabled(true);
				break;
			case 116:
				commentAdapter.loadMoreComplete();
				refreshLayout.setEnabled(true);
				// moreInfo was written by the load-more worker before it posted 116, and its list
				// is known to be non-empty there.
				commentList.addAll(moreInfo.getListInfo());
				commentAdapter.notifyDataSetChanged();
				break;
			case 201: {
				if (dialog != null)
					dialog.dismiss();
				ToastUtil.getInstance().showShortToastBottom("评论提交失败");
				break;
			}
			case 202: {
				if (dialog != null)
					dialog.dismiss();
				// The server answered with a status other than "1"; its message is shown when
				// present, and a fixed text is shown otherwise.
				String errorInfo = null;
				Info failInfo = null;
				failInfo = (Info) msg.obj;
				if (failInfo != null) {
					errorInfo = failInfo.getMsgAdminInfo();
					if (!isNull(errorInfo))
						ToastUtil.getInstance().showShortToastBottom(errorInfo);
					else
						ToastUtil.getInstance().showShortToastBottom("评论提交失败");
				} else
					ToastUtil.getInstance().showShortToastBottom("评论提交失败");
				break;
			}
			case 203: {
				if (dialog != null)
					dialog.dismiss();
				ToastUtil.getInstance().showShortToastBottom("评论发布成功");
				// Builds the new row locally from the user's cached profile fields and appends it
				// without a reload; the id of the new comment comes from the reply response's
				// message field.
				Info info = (Info) msg.obj;
				Info newComment = new Info();
				newComment.setAvatarurl(imageUrl);
				newComment.setUser_name(userName);
				newComment.setUid(uid);
				newComment.setDateline("刚刚");
				newComment.setContent(info.getContent());
				newComment.setIdString(info.getMsgAdminInfo());
				newComment.setTouid(replyToUid);
				newComment.setTo_user_name(replyToUserName);
				newComment.setTo_comment_id(replyToCommentId);
				commentAdapter.addData(newComment);
				commentAdapter.notifyDataSetChanged();
				binding.inputEdit.setText("");
				// In reminder mode the reply target stays on the opened comment, so the next send
				// replies to it again.
				if (!fromReminder) {
					binding.inputEdit.setHint("写评论");
					replyToCommentId = "";
					replyToUid = "";
					replyToUserName = "";
				}
				break;
			}
			default:
				break;
			}
		}
	};
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The send text turns dark blue when the input has text and light blue when it is
			// empty.
			if (!"".contentEquals(s) && binding.inputEdit.length() != 0) {
				binding.sendText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
			} else {
				binding.sendText.setTextColor(getResources().getColor(R.color.blue_94dff7));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * These helpers post the load-more outcome codes 115, 114 and 116 from worker threads to
	 * mainHandler.
	 */
	private void sendLoadMoreEnd(){
		this.mainHandler.sendEmptyMessage(115);
	}
	private void sendLoadMoreFail(){
		this.mainHandler.sendEmptyMessage(114);
	}
	private void sendLoadMoreComplete(){
		this.mainHandler.sendEmptyMessage(116);
	}
	
	/**
	 * Places the given adapter position at the top of the list with no offset.
	 */
	private void scrollToItem(int position){
		LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(position, 0);
		commentAdapter.notifyDataSetChanged();
	}
	
	private void scrollToTop(){
		// Stopping a running fling first keeps it from carrying the list away from the jump to
		// position 0.
		recyclerView.stopScroll();
		LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(0, 0);
		commentAdapter.notifyDataSetChanged();
	}
	
	// 点击输入区域以外时收起软键盘
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 只有当不是点击发送和回复该条评论时,在抬起时才判断
			if (v.getId() != R.id.tv_send && v.getId() != R.id.ll_bottom_reply && event.getAction() == MotionEvent.ACTION_UP) {
				{
					// 点击非EditText区域时关闭软键盘
					View v1 = getCurrentFocus();
					if (isShouldHideInput(v1, event)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
						}
					}
				}
			}
			// Returning false leaves the touch unconsumed, so the view's normal click handling
			// still runs.
			return false;
		}
	};
	/**
	 * Checks for empty text and a network, shows the progress dialog, then on a worker encodes the
	 * text, sends it through the show-deal or the live API according to typeClass, and posts 203,
	 * 202 or 201.
	 */
	private void sendReply() {
		if (isNull(binding.inputEdit.getText().toString())) {
			ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.not_null_reply));
		} else {
			if (!checkNetwork()) {
				ToastUtil.getInstance().showNoNetworkToast();
				return;
			}
			getDialog(context);
			ThreadPool.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					String replyContent = binding.inputEdit.getText().toString();
					String filterCache = contentFilter.encodeEmojiTags(replyContent);
					String result;
					if (1 == typeClass) {
						result = new ShaiDanApi().addComment(liveId, uid, replyToCommentId, filterCache);
					} else {
						result = api.addCommentBySource(uid, liveId, liveId, replyToCommentId, "live", filterCache);
					}
					// The sync key is marked after every send attempt, whether the send succeeded
					// or not.
					liveHandler.sendEmptyMessage(1);
					if (!isNull(result)) {
						Info replyInfo = parser.parseMsgInfo(result);
						Message msg = new Message();
						if (replyInfo != null) {
							String status = replyInfo.getStatus();
							if ("1".equals(status)){
								// The appended row shows the text as typed, not the encoded form
								// that was sent.
								replyInfo.setContent(binding.inputEdit.getText().toString());
								msg.what = 203;
								msg.obj = replyInfo;
								mainHandler.sendMessage(msg);
							} else {
								msg.what = 202;
								msg.obj = replyInfo;
								mainHandler.sendMessage(msg);
							}
						} else {
							mainHandler.sendEmptyMessage(201);
						}
					} else
						mainHandler.sendEmptyMessage(201);
				}
			});
		}
	}
	
	/**
	 * Network failure only ends refreshing. An empty response goes to mainHandler as 111, while a
	 * parse failure and the status results go to messageHandler.
	 */
	private void loadSingleComment() {
		if (!checkNetwork()) {
			ToastUtil.getInstance().showNoNetworkToast();
			refreshLayout.setRefreshing(false);
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				//commentId 此时是评论ID,不是帖子的live_id
				String result;
				if (typeClass == 1){
					result = api.getShowDealCommentInfo(commentId, uid);
				}else {
					result = api.getCommentsInfo(commentId,uid);
				}
				if (isNull(result)) {
					mainHandler.sendEmptyMessage(111);
					return;
				}
				currentComment = parser.parseCommentDetail(typeClass, result,contentFilter);
				if (currentComment == null) {
					messageHandler.sendEmptyMessage(112);
					return;
				}
				Logger.logMessage(TAG + "--->" + currentComment.getStatus());
				String tipsStatus = currentComment.getStatus();//获取状态码
				if ("1".equals(tipsStatus)) {
					messageHandler.sendEmptyMessage(666);
				} else {
					messageHandler.sendEmptyMessage(113);
				}
			}

		});
	}

	/**
	 *
	 * @param autoScroll
	 *            加载完成后是否滚动到顶部,排序时为true
	 */
	private void loadComments(final boolean autoScroll) {
		// Always fetches page 1 and resets pageIndex, so it serves the first load,
		// pull-to-refresh, retry and every sort change.
		if (!checkNetwork()) {
			ToastUtil.getInstance().showNoNetworkToast();
			refreshLayout.setRefreshing(false);
			return;
		}
		autoScrollToTop = autoScroll;
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The sync marker is read first and cleared right after the request, even when the
				// request then fails.
				hasCache = cacheHelper.isSyncValid(TAG + liveId);
				pageIndex = 1;
				String result;
				if (1 == typeClass) {
					result = api.getShowDealCommentList(uid, commentId, "" + pageIndex, sortType);
				} else {
					result = api.getComments(uid, commentId, "" + pageIndex, sortType, hasCache);
				}
				liveHandler.sendEmptyMessage(0);
				if (isNull(result)) {
					mainHandler.sendEmptyMessage(111);
					return;
				}
				commentListInfo = parser.parseCommentList(typeClass, result, contentFilter);
				if (commentListInfo == null) {
					mainHandler.sendEmptyMessage(112);
					return;
				}
				Logger.logMessage(TAG + "--->"+commentListInfo.getStatus());
				String tipsStatus = commentListInfo.getStatus();//获取状态码
				if ("1".equals(tipsStatus)) {
					mainHandler.sendEmptyMessage(666);
				} else {
					mainHandler.sendEmptyMessage(112);
				}
			}
		});

	}

	// 切换排序方式并重新加载
	private void toggleSortType() {
		// Example: from "1" the sort becomes "" and from any other value it becomes "1"; the
		// refresh spinner shows and the list scrolls to the top after the reload.
		if (sortType.equals("1")) {
			sortType = "";
		} else {
			sortType = "1";
		}
		refreshLayout.setRefreshing(true);
		commentAdapter.setEnableLoadMore(false);
		loadComments(true);
	}
	
	/**
	 * Inflates the report sheet and the empty and error views, then builds the adapter with the
	 * loading view as its first empty view until a handler replaces it.
	 */
	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		reportDialogLayout = (LinearLayout) layoutInflater.inflate(R.layout.report_detail_dialog, null);
		reportOption1 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_1);
		reportOption2 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_2);
		reportOption3 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_3);
		reportOption4 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_4);
		reportCancel = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_cancle);
		reportOption1.setOnClickListener(this);
		reportOption2.setOnClickListener(this);
		reportOption3.setOnClickListener(this);
		reportOption4.setOnClickListener(this);
		reportCancel.setOnClickListener(this);
		// Inflated with the list's parent so layout params apply, but not attached, because the
		// adapter places these views itself.
		emptyView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) recyclerView.getParent(), false);
		emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty_text);
		emptyTextView.setText(R.string.empty_view_tv_no_data);
		errorView = getLayoutInflater().inflate(R.layout.livedetail_error_retry_view, (ViewGroup) recyclerView.getParent(), false);
		// Retry reloads in the page's current mode: a single comment when opened from a reminder,
		// the list otherwise.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentAdapter.setEnableLoadMore(false);
				commentAdapter.setEmptyView(R.layout.livedetail_loading_view, (ViewGroup) recyclerView.getParent());
				if (fromReminder) {
					loadSingleComment();
				} else {
					loadComments(false);
				}
			}
		});
		commentAdapter = new LiveCommentListAdapter(this, commentList);
		commentAdapter.setEmptyView(R.layout.livedetail_loading_view, (ViewGroup) recyclerView.getParent());
		commentAdapter.setLoadMoreView(new LoadMoreFooterView());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		//设置加载更多的监听器
		commentAdapter.setOnLoadMoreListener(this, recyclerView);
		commentAdapter.setEnableLoadMore(true);
		//数据不满一页时禁用加载更多
		commentAdapter.disableLoadMoreIfNotFullPage();
		commentAdapter.setListener(this);
		// Load-more starts when the user is within 5 items of the end of the list.
		commentAdapter.setPreLoadNumber(5);
		recyclerView.setAdapter(commentAdapter);//设置适配器
		commentAdapter.setOnItemClickListener(this);
	}

	/**
	 * Three outcomes: the reminder flag posts 10, an Info without a flag posts 1 with commentId
	 * and liveId both set to the post id, and a missing Info posts 0. A flag with any other text
	 * posts no load at all.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Info info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				String flag = null;
				flag = info.getFlag();
				if (flag != null) {
					if ("从提醒跳转过来的".equals(flag)) {
						fromReminder = true;
						liveId = info.getLive_id();
						commentId = info.getComment();
						typeClass = info.getTypeClass();
						mainHandler.sendEmptyMessage(10);
					}
				} else {
					fromReminder = false;
					commentId = info.getLive_id();
					liveId = info.getLive_id();
					authorId = info.getUid();
					typeClass = info.getTypeClass();
					mainHandler.sendEmptyMessage(1);
				}
			} else {
				mainHandler.sendEmptyMessage(0);
			}
			// Posted after the load message, so setupViews runs after the first load has started;
			// all of them run only after onCreate returns.
			mainHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Must run before initRefreshView, which uses themeHelper. getUid fills the inherited uid used
	 * by every request.
	 */
	private void initHelpers() {
		getUid();
		guidanceUtil = new CommentGuidanceUtil<LiveCommentListAdapter, Info>(context);
		sharedPreferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		api = new GuideApi(this.context);
		parser = new LiveParse();
		fanParse = new ApiResponseParser(this.context);
		themeHelper = new AppUtil(this.context);
		juneParse = new ResponseParser(this.context);
		contentFilter = new EmojiCodec(context);
		exitDialog = new TwoButtonDialog(context);
		cacheHelper = new SyncStatusStore(context);
	}

	private void initRefreshView() {
		refreshLayoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
		//设置进度动画的颜色这样可以不用写在SwipeRefresh布局的XML中
		refreshLayout.setColorSchemeResources(R.color.blue_27a0c9);
		refreshLayout.setProgressBackgroundColorSchemeColor(themeHelper.getWhiteColor());
		//设置刷新监听的接口实例
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A zero delay still defers the reload to a later pass of the main loop, after the
				// refresh callback has returned.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						commentAdapter.setEnableLoadMore(false);
						if (fromReminder) {
							loadSingleComment();
						} else {
							loadComments(false);
						}
					}
				}, 0);
			}
		});
	}
	
	/**
	 * In reminder mode the right-hand text links to the post, and pull-to-refresh and load-more
	 * are switched off because only one comment is shown.
	 */
	private void setupViews() {
		binding.sendText.setOnTouchListener(touchListener);
		binding.inputEdit.addTextChangedListener(textWatcher);
		titleView.setText("评论列表");
		if (fromReminder) {
			rightContainer.setVisibility(View.GONE);
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText("前往此刻");
			if (1 == typeClass) {
				rightTextView.setText("前往[晒单/爆料]");
			}
			refreshLayout.setEnabled(false);
			commentAdapter.setOnLoadMoreListener(this, null);
			commentAdapter.setEnableLoadMore(false);
		} else {
			rightContainer.setVisibility(View.GONE);
			rightTextView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Requires a network, a non-empty id and a non-empty reason; the worker marks the sync key and
	 * posts 7, which closes the report sheet and shows the server message.
	 */
	private void sendReport(final String rsn, final String id, final String tag) {
		if (!checkNetwork()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}

		if ("".equals(id) || id == null) {
			ToastUtil.getInstance().showShortToastBottom(getResources().getString(R.string.live_null));
			return;
		}
		if ("".equals(rsn) || rsn == null) {
			ToastUtil.getInstance().showShortToastBottom(getResources().getString(R.string.live_report_fail));
			return;
		}

		ThreadPool.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				String result = api.reportByType(id, tag, uid, rsn);
				liveHandler.sendEmptyMessage(1);
				operationResult = fanParse.parseStatusAndMsg(result);
				mainHandler.sendEmptyMessage(7);
			}
		});
	}

	/**
	 * The position travels in msg.obj so that handler case 9 can remove the matching row after a
	 * successful delete.
	 */
	private void deleteComment(final String id, final String tag, final int position) {
		if (!checkNetwork()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				String result;
				if (1 == typeClass) {
					result = api.deleteShowDealComment(id, uid);
				} else {
					result = api.deleteByType(id, uid, tag);
				}
				liveHandler.sendEmptyMessage(1);
				operationResult = fanParse.parseStatusAndMsg(result);
				Message msg = new Message();
				msg.obj = position;
				msg.what = 9;
				mainHandler.sendMessage(msg);
			}
		});
	}
	private void showExitConfirm() {
		exitDialog.setHintText("有未提交的内容，确定返回？");
		exitDialog.setLeftTextPlain("取消");
		exitDialog.setRightTextPlain("确定");
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(true);
		exitDialog.show();
		//监听二级的Dialog的点击事件
		exitDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void leftBtnClick(View view) {
				exitDialog.dismiss();
			}
			@Override
			public void rightBtnClick(View view) {
				exitDialog.dismiss();
				finish();
			}
		});

	}
	//处理点击的评论,弹出回复、举报或删除的菜单
	private void showCommentMenu(final Info comment, final int position) {
		// Refreshes uid first so the menu style matches the account that is logged in now.
		getUid();
		String commentUserId = comment.getUid();
		BottomReplyReportDialogUtil sheetDialogFragment = BottomReplyReportDialogUtil.getInstance().setActivity((Activity) context);
		BottomReplyReportDialogUtil.STYLE style;
		// Own comment gives DELETE, a uid equal to authorId gives ALL, and anyone else gets REPLY.
		// authorId is the post author's uid, set when the post or comment was loaded.
		if (commentUserId.equals(uid)) {
			style = BottomReplyReportDialogUtil.STYLE.DELETE;
		} else {
			if (authorId.equals(uid))
				style = BottomReplyReportDialogUtil.STYLE.ALL;
			else
				style = BottomReplyReportDialogUtil.STYLE.REPLY;
		}
		sheetDialogFragment.showDialog(style, new BottomReplyReportListener() {

			@Override
			public void onReplyClick() {
				if (bottomDialog != null) {
					bottomDialog.dismiss();
				}
				// Sets the reply target that the next sendReply uses, then scrolls to the comment
				// and opens the keyboard on the input.
				replyToCommentId = comment.getIdString();
				replyToUid = comment.getUid();
				replyToUserName = comment.getUser_name();
				//回复评论的时候滚动到该条评论的位置
				LiveCommentListActivity.this.scrollToItem(position);
				binding.inputEdit.setHint("回复" + comment.getUser_name() + "：");
				//保持聚焦
				binding.inputEdit.setFocusable(true);
				binding.inputEdit.setFocusableInTouchMode(true);
				binding.inputEdit.requestFocus();
				KeyboardUtils.toggleKeyboard(context);
			}

			@Override
			public void onCopyClick() {
				if (bottomDialog != null) {
					bottomDialog.dismiss();
				}
				// This callback opens the report sheet for the comment, reusing the sheet once it
				// exists.
				reportTag = "comments";
				reportId = comment.getIdString();
				if (reportDialog != null) {
					reportDialog.show();
				} else {
					reportDialog = showBottomDialog(context, reportDialogLayout);
				}
			}

			@Override
			public void onDeleteClick() {
				if (bottomDialog != null) {
					bottomDialog.dismiss();
				}
				deleteComment(comment.getIdString(), "comments", position);
			}

			@Override
			public void onReportClick() {

			}
		}).showExistingDialog();
		// The immersion bar is set up on the menu dialog and released again when the dialog is
		// dismissed.
		bottomDialog = sheetDialogFragment.getDialog();
		ImmersionBar.with(this, bottomDialog).init();
		bottomDialog.setOnDismissListener(
				(DialogInterface di) -> {
					ImmersionBar.with(this, bottomDialog);
					ImmersionBar.destroy(this, bottomDialog);
				}
		);
	}
	
	private Dialog showBottomDialog(Context context, LinearLayout layout) {
		final Dialog bottomDialog = new Dialog(context, R.style.MMTheme_DataSheet);
		// A minimum width larger than any screen makes the sheet take the dialog's full width; the
		// gravity anchors it to the bottom of the window.
		layout.setMinimumWidth(10000);

		WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
		layoutParams.x = 0;//设置x坐标
		layoutParams.y = -1000;//设置y坐标
		layoutParams.gravity = Gravity.BOTTOM;
		bottomDialog.onWindowAttributesChanged(layoutParams);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.setContentView(layout);
		bottomDialog.show();

		return bottomDialog;
	}
	
	@Override
	public void onContentClick(View view, BaseViewHolder vh, int position) {
		if (!judgeAccountStatus()) {
			return;
		}

		Info comment = commentList.get(position);

		if (comment == null) {
			ToastUtil.getInstance().showShortToastBottom("该评论不存在");
			return;
		}

		showCommentMenu(comment, position);
	}
	@Override
	public void onZanClick(View view, BaseViewHolder vh, int position) {
		if (!judgeAccountStatus()) {
			return;
		}
		if (1 == typeClass) {
			//do zan
			toggleLike(position);
		} else {
			guidanceUtil.onZanClick(commentAdapter, commentList, api, CommentGuidanceUtil.Classify.LIVE.name(), uid,
									commentList.get(position).getIdString(),
									commentList.get(position).getIsZan(),
									commentList.get(position).getZan(), position, view);
		}

	}

	/**
	 * A type of "2" labels the header with the hot text and any other type with the time text; the
	 * list is then reloaded and scrolled to the top.
	 */
	public void setSortType(String type) {
		if ("2".equalsIgnoreCase(type)) {
			guidanceUtil.openCommentAction(context, "此刻", guidanceUtil.getHotText());
		} else {
			guidanceUtil.openCommentAction(context, "此刻", guidanceUtil.getTimeText());

		}
		guidanceUtil.updateTextColors();
		sortType = type;
		refreshLayout.setRefreshing(true);
		commentAdapter.setEnableLoadMore(false);
		loadComments(true);
	}
	
	@Override
	public void onBackPressed()
	{
		KeyboardUtils.hideKeyboard(this);
		if(!isNull(binding.inputEdit.getText().toString())) {
			showExitConfirm();
		}else{
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.tv_send:
				if (!judgeAccountStatus()) {
					return;
				}
				sendReply();
				break;
			case R.id.ll_base_back:
				onBackPressed();
				break;
			// Tapping the title scrolls the list back to the top.
			case R.id.tv_base_center_title: {
				scrollToTop();
			}
			break;
			case R.id.tv_base_right_text: {
				// Show-deal posts open their detail screen with liveId; other posts need the
				// loaded comment's live id.
				if (1 == typeClass) {
					//跳转到具体的 爆料 or 晒单 详情
					Base base = new FormModel();
					base.setIdString(liveId);
					IntentNavigator.Companion.getIntent().navigate(context, "model",base,new ShaiDanDiscloseDetailActivity());
				} else {
					// currentComment is loaded only in reminder mode, so in list mode this returns
					// without doing anything.
					if (currentComment == null || currentComment.getLive_id() == null) {
						return;
					}
					Info info = new Info();
					info.setLive_id(currentComment.getLive_id());
					IntentUtil.startLiveDetail(context,info);
				}
				break;
			}
			case R.id.tv_reort_1:
			case R.id.tv_reort_2:
			case R.id.tv_reort_3:
				// Options 1 to 3 send a fixed reason text, while option 4 opens EditReportActivity
				// with the same tag and id for a reason the user writes.
				String reportReason = "";
				if (viewId == R.id.tv_reort_1) {
					reportReason = getString(R.string.tv_reason_inform1);
				} else if (viewId == R.id.tv_reort_2) {
					reportReason = getString(R.string.tv_reason_inform2);
				} else {
					reportReason = getString(R.string.tv_reason_inform3);
				}

				sendReport(reportReason, reportId, reportTag);
				break;
			case R.id.tv_reort_4:
				Intent intent = new Intent(this, EditReportActivity.class);
				Info info = new Info();
				info.setTag(reportTag);
				info.setIdString(reportId);
				intent.putExtra("info", info);
				startActivity(intent);
				if (reportDialog != null) {
					reportDialog.dismiss();
				}
				break;
			case R.id.tv_reort_cancle:
				if (reportDialog != null) {
					reportDialog.dismiss();
				}
				break;
			default:
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		binding = DataBindingUtil.setContentView(this, R.layout.layout_live_comment_list);
		mImmersionBar.reset();
		mImmersionBar
				.keyboardEnable(true)
				.fitsSystemWindows(true)
				.statusBarColor(R.color.white)
				.statusBarDarkFont(true, 0.2f)
		;
		mImmersionBar.init();
		binding.sendText.setOnClickListener(this);
		binding.divider.findViewById(R.id.ll_base_back).setOnClickListener(this);
		binding.divider.findViewById(R.id.tv_base_center_title).setOnClickListener(this);
		binding.divider.findViewById(R.id.ll_base_right).setOnClickListener(this);
		binding.divider.findViewById(R.id.tv_base_right_text).setOnClickListener(this);
		this.recyclerView = binding.recyclerComments;
		this.refreshLayout = binding.refreshLayout;
		this.rightTextView = (TextView) binding.divider.findViewById(R.id.tv_base_right_text);
		this.rightContainer = (LinearLayout) binding.divider.findViewById(R.id.ll_base_right);
		this.titleView = (TextView) binding.divider.findViewById(R.id.tv_base_center_title);
		initHelpers();
		getIntentData();
		initRefreshView();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		HomeUtil.clearStaticCache();
		destroyed = true;
		mainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		{
			Info comment = commentList.get(position);

			if (!judgeAccountStatus()) {
				return;
			}
			if (comment == null) {
				ToastUtil.getInstance().showShortToastBottom("该评论不存在");
				return;
			}
			showCommentMenu(comment, position);

		}
	}
	
	@Override
	public void onLoadMoreRequested() {
		refreshLayout.setEnabled(false);
		if (!checkNetwork()) {
			//流程中不进行弹框提示,直接loadMoreFailed
			sendLoadMoreFail();
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				pageIndex++;
				String result = "";
				// Keeps a request below page 1 from being made, sending page 2 instead.
				if (pageIndex < 1) {
					pageIndex = 2;
				}
				if (1 == typeClass) {
					result = api.getShowDealCommentList(uid, commentId, "" + pageIndex, sortType);
				} else {
					result = api.getComments(uid, commentId, "" + pageIndex, sortType, hasCache);
				}
				if (isNull(result)) {
					pageIndex--;

					sendLoadMoreFail();
					return;
				}
				moreInfo = parser.parseCommentList(typeClass, result, contentFilter);
				if (moreInfo == null) {
					pageIndex--;
					sendLoadMoreFail();
					return;
				}
				String tipsStatus = moreInfo.getStatus();
				if ("1".equals(tipsStatus)) {
					List<Info> comments = moreInfo.getListInfo();
					if (comments != null && comments.size() > 0) {
						sendLoadMoreComplete();
					} else {
						pageIndex--;
						sendLoadMoreEnd();
					}
				} else if ("0".equals(tipsStatus)) {
					pageIndex--;
					sendLoadMoreFail();
				} else {
					//api请求到的status是非0非1的
					sendLoadMoreFail();
					//上拉加载时PageNumber加1，请求出错再自减
					pageIndex--;
				}
			}

		});
	}

	@Override
	protected void onResume() {
		// Reloads uid whenever the page returns, in case the login changed while it was hidden.
		super.onResume();
		getUid();
	}
	/**
	 * Runs on a new thread. An unparsable count is taken as 0, a like flag of "1" sends "del" and
	 * anything else "add", and only a response with status and msg both "1" updates the item.
	 * Example: count "3" with flag "1" gives "2"; count "1" with flag "1" gives an empty count; an
	 * empty count with flag "0" gives "1".
	 */
	public void toggleLike(int position) {
		final Info item = commentList.get(position);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String currentIsZan = item.getIsZan();
				String strCurrentZan = item.getZan();
				int currentZan = 0;
				try {
					currentZan = Integer.valueOf(strCurrentZan);
				} catch (Exception e) {
				}
				String toggleState = "add";
				if ("1".equalsIgnoreCase(currentIsZan)) {
					toggleState = "del";
				}
				String result = api.zanShowDealComment(item.getIdString(), toggleState, uid);
				if (StringHelper.INSTANCE.isEmpty(result)) {
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(result);
					String status = null;
					String msg = null;
					status = jsonObj.optString("status");
					msg = jsonObj.optString("msg");
					if ("1".equalsIgnoreCase(status) && "1".equalsIgnoreCase(msg)) {
						Info info = item;
						if ("1".equalsIgnoreCase(currentIsZan)) {
							info.setIsZan("0");
							int newZan = currentZan - 1;
							if (newZan <= 0) {
								info.setZan("");
							} else {
								info.setZan(newZan + "");
							}

						} else {
							info.setIsZan("1");
							int newZan = currentZan + 1;
							if (newZan <= 0) {
								info.setZan("");
							} else {
								info.setZan(newZan + "");
							}
						}
						refreshHandler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
				}
			}
		}).start();
	}
}
