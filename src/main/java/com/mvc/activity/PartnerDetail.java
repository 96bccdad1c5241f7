/*
 * Shows one partner post with its comment thread, and lets the user comment, reply, delete their
 * own comments, page through older comments and share the post. Each network call runs on a new
 * worker thread, which writes shared fields such as detail, comments, page and statusJson and then
 * posts a code to mHandler so that views change only on the UI thread. onCreate must accept a
 * non-empty post id before loadDetail runs. The adapter is only built in showDetail, so handler
 * cases that touch the list check for it first. The adapter's callbacks send item taps, collect
 * changes, paging and post deletion back into this activity.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.PartnerCommentAdapater;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.PartnerParse;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.ShareUtil;
import com.mvc.util.ShareWidget;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;
import unnamed.ShareManager;

/**
 * 约伴详情. Opened with the partner post as the "info" extra (a PartnerModel with its partner_id,
 * and pid when it comes from the message centre). Shows the post as the list header and its
 * comments below; the bottom bar sends a comment, or a reply to the comment tapped. Collecting,
 * editing, deleting and reporting the post are done by PartnerCommentAdapater; a deleted post
 * returns RESULT_OK to the starter.
 */
public class PartnerDetail extends BaseActivity implements View.OnClickListener,
		ShareWidget.DetailShare, PartnerCommentAdapater.CallBack {

	/**
	 * Content type sent to the server with comment sends and collect-state checks.
	 */
	static final String TYPE = "yueban";
	/**
	 * Codes that worker threads post to mHandler; each one has a single case in handleMessage.
	 */
	static final int LOADED = 1, LOAD_FAIL = 2, ADDMOREDONE = 3, NOMORE = 4, REPLYSUCCESS = 5,
			REPLYFAIL = 6, DELETESUCCESS = 7, COLLECT_CHANGED = 8;

	Context context;
	ListView listView;
	TextView share, send, back, deletedHint;
	EditText edit;
	RelativeLayout deletedLayout;
	TextView clickAddMoreText;

	PartnerCommentAdapater adapter;
	GuideApi partnerService;
	PartnerParse parser;
	EmojiCodec emojiCodec;

	PartnerModel info;
	PartnerModel detail;
	/**
	 * Handed to the adapter through its constructor and setPartnerList. loadDetail replaces it,
	 * sendComment adds to the front, clickAddMore appends and deleteComment removes.
	 */
	List<PartnerModel> comments = new ArrayList<PartnerModel>();
	/**
	 * id is the post's partner_id and is never empty once onCreate passes its check. pid is ""
	 * unless the starter's model carried one. statusJson holds the server's collect-state reply
	 * and stays "" while no user is signed in.
	 */
	String id = "", pid = "", statusJson = "";
	/** Comment replied to: its id and its author's name; "" when commenting on the post. */
	String replyId = "", replyName = "";
	/**
	 * Last comment page loaded. clickAddMore asks for page + 1 and advances only when that page
	 * has items: after page 1 it asks for "2", and if that comes back empty page stays 1, so the
	 * next tap asks for "2" again.
	 */
	int page = 1;
	/**
	 * Stops a second page request from starting while one runs; the worker thread clears it before
	 * posting its result.
	 */
	boolean loadingMore = false;

	private Dialog shareDialog = null;
	private ShareUtil shareHelper = null;
	private ArticleHtmlUtil copyHelper = null;
	private IWXAPI wxApi = null;
	private Tencent tencent = null;
	private String shareUrl = "", shareTitle = "", shareContent = "";
	/**
	 * The same image goes with every share target in setback.
	 */
	private String shareImgUrl = "http://www.travelapp.example/o/logo.png";

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADED:
				showDetail();
				break;
			case LOAD_FAIL:
				// When the server gave no message text, the generic refresh prompt is shown
				// instead.
				ToastUtil.getInstance().showShortToastBottom(msg.obj == null
						? getString(R.string.please_refresh) : msg.obj.toString());
				break;
			case ADDMOREDONE:
				if (adapter != null) { // the list exists once the post has loaded
					adapter.setPartnerList(comments);
					adapter.notifyDataSetChanged();
				}
				if (clickAddMoreText != null) {
					// Puts the label back so the next tap can load another page.
					clickAddMoreText.setText("点击加载更多");
				}
				break;
			case NOMORE:
				if (clickAddMoreText != null) {
					// Only the label changes; the tap still works, and a later tap asks for the
					// same next page again.
					clickAddMoreText.setText("没有更多了");
				}
				break;
			case REPLYSUCCESS:
				// Clearing the text and the reply target makes the next send go to the post
				// itself, not to the last comment replied to.
				edit.setText("");
				resetReply();
				hideSoftInput();
				ToastUtil.getInstance().showShortToastBottom("评论成功");
				if (adapter != null) { // the list exists once the post has loaded
					adapter.setPartnerList(comments);
					adapter.notifyDataSetChanged();
				}
				break;
			case REPLYFAIL:
				ToastUtil.getInstance().showShortToastBottom(msg.obj == null
						? "评论失败" : msg.obj.toString());
				break;
			case DELETESUCCESS:
				if (adapter != null) { // the list exists once the post has loaded
					adapter.setPartnerList(comments);
					adapter.notifyDataSetChanged();
				}
				break;
			case COLLECT_CHANGED:
				if (adapter != null) {
					// statusJson was fetched on the worker thread in onCollectChanged before this
					// code was posted.
					adapter.updateStatus(statusJson);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_detail2);
		context = this;
		// sendComment reads the user status from these preferences.
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		loadAccountInfo();
		partnerService = new GuideApi(context);
		parser = new PartnerParse();
		emojiCodec = new EmojiCodec(context);
		shareHelper = new ShareUtil(context);
		copyHelper = new ArticleHtmlUtil(context);
		ShareConfig shareConfig = new ShareManager(null).buildConfig();
		wxApi = shareConfig.getWxApi();
		tencent = Tencent.createInstance(shareConfig.getToken(), getApplicationContext());

		listView = (ListView) findViewById(R.id.partner_detaillist);
		deletedLayout = (RelativeLayout) findViewById(R.id.ll_yueban_jinggao);
		deletedHint = (TextView) findViewById(R.id.tv_yueban_delete_jinggao);
		findViewById(R.id.img_yueban_delete_jinggao).setOnClickListener(this);
		edit = (EditText) findViewById(R.id.partner_detailedit);
		send = (TextView) findViewById(R.id.partner_sendcomment);
		share = (TextView) findViewById(R.id.partner_share);
		back = (TextView) findViewById(R.id.partner_back);
		send.setOnClickListener(this);
		share.setOnClickListener(this);
		back.setOnClickListener(this);

		// A missing intent, an extra of another type or an empty partner_id closes the screen with
		// a toast before any request, so id is non-empty from here on.
		Serializable extra = getIntent() == null ? null : getIntent().getSerializableExtra("info");
		if (!(extra instanceof PartnerModel) || isNullOrEmpty(((PartnerModel) extra).getPartner_id())) {
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.please_refresh));
			finish();
			return;
		}
		info = (PartnerModel) extra;
		id = info.getPartner_id();
		// A null pid becomes "", so loadDetail takes the plain post lookup.
		pid = info.getPid() == null ? "" : info.getPid();
		// Used as the link for every share target and for copying.
		shareUrl = "http://partner.travelapp.example/info/" + id + ".html";
		loadDetail();
	}

	/**
	 * PartnerUpdateMine, opened by the adapter's edit option under 2008, changed the post.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A full reload replaces comments and resets page from the new response, and showDetail
		// builds a new adapter.
		if (requestCode == 2008 && resultCode == RESULT_OK) {
			loadDetail();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Reads the post with its first page of comments (the message centre names the comment by
	 * pid) and the current user's collect state, off the UI thread.
	 */
	private void loadDetail() {
		// When isNotificationAllowed returns false, nothing is requested and only the no-network
		// toast shows.
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		new Thread() {
			public void run() {
				// pid chooses between the two lookups. The one response is parsed twice below,
				// once for the post and once for its comments.
				String str = isNullOrEmpty(pid) ? partnerService.getYueBanInfo(id, false)
						: partnerService.getYueBanInfoByComid(id, pid, false);
				PartnerModel model = parser.parsePartnerDetail(str);
				// A negative code means failure: the server's message is shown, and detail and
				// comments keep their earlier values.
				if (model.getCode() < 0) {
					Message msg = mHandler.obtainMessage(LOAD_FAIL, parser.parseMsgText(str));
					mHandler.sendMessage(msg);
					return;
				}
				PartnerModel list = parser.parseCommentList(str, emojiCodec);
				if (!isNullOrEmpty(userId)) {
					// The collect state is fetched only for a signed-in user; otherwise statusJson
					// keeps its earlier value.
					statusJson = partnerService.checkFave(userId, id, TYPE);
				}
				detail = model;
				// A null list becomes an empty one, and a non-null one is copied into a new
				// ArrayList, so later adds and removes go to this list.
				comments = list.getListInfo() == null ? new ArrayList<PartnerModel>()
						: new ArrayList<PartnerModel>(list.getListInfo());
				// A missing page or one below 1 becomes 1: null gives 1, 0 gives 1, 3 gives 3.
				page = model.getPartner_page() == null || model.getPartner_page() < 1 ? 1
						: model.getPartner_page();
				// Every field is set before LOADED is posted, so showDetail reads the new values.
				mHandler.sendEmptyMessage(LOADED);
			}
		}.start();
	}

	private void showDetail() {
		// The starter's list position is carried onto the loaded post, which the adapter receives.
		detail.setPartner_position(info.getPartner_position());
		deletedLayout.setVisibility(View.GONE);
		String name = detail.getPartner_userName() == null ? "" : detail.getPartner_userName();
		// The share title is worded in the first person only when the viewer wrote the post.
		if (userId.equals(detail.getPartner_uid())) {
			shareTitle = "我在找旅伴，一起去" + detail.getPartner_destination() + "吧";
		} else {
			shareTitle = name + "在找旅伴，一起去" + detail.getPartner_destination() + "吧";
		}
		shareContent = detail.getPartner_description() == null ? "" : detail.getPartner_description();
		// A new adapter is built on each load, so a reload after an edit shows the fresh post and
		// comments.
		adapter = new PartnerCommentAdapater(context, comments, detail, userId,
				statusJson == null ? "" : statusJson, this, screenWidth);
		listView.setAdapter(adapter);
	}

	private void resetReply() {
		replyId = "";
		replyName = "";
		edit.setHint("");
	}

	/**
	 * Sends the comment, or the reply to replyId. The reply is added to the list as sent, with the
	 * id the server gives it.
	 */
	private void sendComment() {
		if (!checkLoginAndRegister(context)) {
			return;
		}
		if ("4".equals(prefs.getString(PrefKeys.USER_STATUS, ""))) { // 禁言
			ToastUtil.getInstance().showShortToastBottom("您已被禁言!");
			return;
		}
		final String content = edit.getText().toString().trim();
		if (isNullOrEmpty(content)) {
			ToastUtil.getInstance().showShortToastBottom("评论内容不能为空！");
			return;
		}
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		// The reply target is copied before the thread starts, so tapping another comment during
		// the send does not change where this one goes.
		final String toCommentId = replyId;
		final String toName = replyName;
		new Thread() {
			public void run() {
				// The server gets the emoji-encoded text, while the copy added to the list below
				// keeps the raw text.
				String str = partnerService.addCommentWithMaster(userId, id, id, toCommentId,
						emojiCodec.encodeEmojiTags(content), TYPE, true);
				// Status "1" means success, and on success the response's message text is taken as
				// the new comment's id.
				if ("1".equals(new ApiResponseParser(context).parseStatusField(str))) {
					PartnerModel reply = new PartnerModel();
					reply.setPDetail_id(parser.parseMsgText(str));
					reply.setPDetail_uid(userId);
					reply.setPDetail_username(userName);
					reply.setPDetail_touid(toCommentId);
					reply.setPDetail_tousername(toName);
					reply.setPDetail_content(content);
					reply.setPDetail_cTime(System.currentTimeMillis() / 1000);
					// Index 0 puts the new comment at the top; its time is in seconds since the
					// epoch.
					comments.add(0, reply);
					mHandler.sendEmptyMessage(REPLYSUCCESS);
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(REPLYFAIL, parser.parseMsgText(str)));
				}
			}
		}.start();
	}

	private void deleteComment(final PartnerModel comment) {
		new Thread() {
			public void run() {
				String str = partnerService.deleteYueBanComment(comment.getPDetail_id(), "yuebancomment", userId);
				if ("1".equals(new ApiResponseParser(context).parseStatusField(str))) {
					// Removes by object, so the instance that was tapped is the one dropped; a
					// failure reuses the LOAD_FAIL toast.
					comments.remove(comment);
					mHandler.sendEmptyMessage(DELETESUCCESS);
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_FAIL, parser.parseMsgText(str)));
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.partner_back:
			hideSoftInput();
			finish();
			break;
		case R.id.partner_sendcomment:
			sendComment();
			break;
		case R.id.partner_share:
			// Sharing waits until the post has loaded, because showDetail sets the share title and
			// text.
			if (detail != null) {
				shareDialog = ArticleHtmlUtil.createShareDialog(context, false, false, this);
			}
			break;
		case R.id.popup_cancel:
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			break;
		case R.id.img_yueban_delete_jinggao:
			// Closing the notice only hides it, and the post stays shown.
			deletedLayout.setVisibility(View.GONE);
			break;
		}
	}

	// PartnerCommentAdapater.CallBack

	@Override
	public void onCollectChanged() {
		// Called on the adapter's worker thread; the new state is shown on the UI thread.
		statusJson = partnerService.checkFave(userId, id, TYPE);
		mHandler.sendEmptyMessage(COLLECT_CHANGED);
	}

	@Override
	public void onProfileOpen() {
		hideSoftInput();
	}

	@Override
	public void onReplyNameClick() {
		hideSoftInput();
	}

	/**
	 * A tap on one's own comment offers to delete it; on any other comment it starts a reply.
	 */
	@Override
	public void onItemClick2(View v, int position) {
		// Positions outside the current comments list are ignored.
		if (position < 0 || position >= comments.size()) {
			return;
		}
		final PartnerModel comment = comments.get(position);
		// The ownership check needs a signed-in user, so signed-out users always start a reply.
		if (!isNullOrEmpty(userId) && userId.equals(comment.getPDetail_uid())) {
			new AlertDialog.Builder(context).setMessage("删除这条评论？")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteComment(comment);
						}
					}).setNegativeButton("取消", null).show();
			return;
		}
		replyId = comment.getPDetail_id();
		replyName = comment.getPDetail_username();
		// The hint shows who is being replied to; focusing the field and opening the keyboard lets
		// the user type at once.
		edit.setHint("回复 " + replyName + ":");
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, 0);
	}

	/**
	 * The post was deleted through the adapter: the starter refreshes its list.
	 */
	@Override
	public void onReasonSelected(String position) {
		Intent intent = new Intent();
		// The position string comes from the adapter as it was passed.
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Loads the next page of comments into the list.
	 */
	@Override
	public void clickAddMore(View view) {
		if (loadingMore) {
			return;
		}
		// Only a TextView gets the loading label. The NOMORE and ADDMOREDONE cases later update
		// that same view.
		if (view instanceof TextView) {
			clickAddMoreText = (TextView) view;
			clickAddMoreText.setText("加载中...");
		}
		loadingMore = true;
		new Thread() {
			public void run() {
				// The page number is sent as a string: with page at 2 it asks for "3".
				String str = partnerService.getYueBanComments(id, (page + 1) + "");
				PartnerModel more = parser.parseCommentStatusList(str, emojiCodec);
				loadingMore = false;
				// A failure code, a null list and an empty list are all treated as the end of the
				// comments.
				if (more.getCode() < 0 || more.getListInfo() == null || more.getListInfo().size() == 0) {
					mHandler.sendEmptyMessage(NOMORE);
					return;
				}
				page++;
				comments.addAll(more.getListInfo());
				mHandler.sendEmptyMessage(ADDMOREDONE);
			}
		}.start();
	}

	/**
	 * Codes from the share dialog: 1 and 2 WeChat session and timeline, 3 Weibo, 4 QQ, 5 Qzone,
	 * 8 copy link.
	 */
	@Override
	public void setback(int code) {
		switch (code) {
		case 1:
			shareHelper.shareWebpageToWeChat(shareTitle, shareContent, shareUrl, shareImgUrl, 1, context, wxApi, false);
			break;
		case 2:
			shareHelper.shareWebpageToWeChat(shareTitle, shareContent, shareUrl, shareImgUrl, 0, context, wxApi, false);
			break;
		case 3:
			shareHelper.shareImageOrText(this, shareTitle + " " + shareUrl, shareImgUrl);
			break;
		case 4:
			shareHelper.shareToQQ(this, tencent, shareUrl, shareImgUrl, shareTitle, shareContent);
			break;
		case 5:
			shareHelper.shareToQzone(this, tencent, shareUrl, shareImgUrl, shareTitle, shareContent);
			break;
		case 8:
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.copy_successful));
			copyHelper.copyToClipboard(shareUrl);
			break;
		}
		// The dialog is dismissed after every code, including ones with no case above.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}
}
