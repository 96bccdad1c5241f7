/*
 * Displays one live post with its author header, image grid, like and favourite state, follow
 * buttons, liked-user strip and paged comments, and lets the viewer like, favourite, comment,
 * reply, report, delete, follow and share it. onCreate wires the views, seeds the header from the
 * Info passed in the Intent, then setDataFirst either renders an encrypted on-disk copy and
 * refreshes the counts, or fetches the detail from the network. Each call to the app's API runs on
 * a plain background thread that writes shared fields such as result, parseInfo, infoComment and
 * concernOrNot, then posts a message code to handler or handlerNum, whose branches update the
 * views on the main thread. Like and follow change the screen before the request and roll it back
 * when the reply is null or reports failure. On leaving, forDataBackToList packs the latest counts
 * and states into the result Intent for the calling screen.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.BaseActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.PlLiveZanedUserActivity;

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
import com.mvc.adapter.ZanedUserAdapter;
import com.seldavio.cn.adapter.PlLiveCommentAdapter;
import com.seldavio.cn.adapter.PlLiveScanImageAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.MyGridView;
import com.seldavio.cn.util.PlUtil;
import com.mvc.util.ShareWidget;
import com.seldavio.cn.view.FanGridView;
import com.mvc.view.LiveTextRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.widget.Toast;
import com.zenvabex.app.R;
import com.mvc.util.LogUtils;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import unnamed.FanApi;
import unnamed.LiveApi;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.SinaSsoHandler;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import unnamed.PrefKeys;
import com.mvc.tablepic.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import java.util.regex.Pattern;
import org.json.JSONObject;
import android.content.SharedPreferences;
import java.util.Calendar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.seldavio.cn.util.DetailIUiListener;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.GridView;
import com.mvc.bean.HistoryBean;
import com.squareup.picasso.Picasso;

/**
 * Live scan detail screen: view, adapter, dialog and state fields used for
 * the activity's lifecycle, sharing, commenting and zan handling.
 *
 * Acts as the click listener, the list scroll listener and the share callback, and drives all UI
 * updates through the handlers below, so every view change happens on the main thread.
 *
 * Lint suppression covers API level checks, inflating layouts without a parent, and the Toast
 * calls below that pass 3000 as a duration instead of LENGTH_SHORT or LENGTH_LONG.
 *
 * 直播详情页面
 */
@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
public class PlLiveScanDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		ShareWidget.DetailShare {
	// Avatar URL given to the entries this screen inserts for the current user: the locally added
	// comment in message 2 and the liked-user entry in messages 31 and 33.
	String imageUrl = "";
	// Set to PrefKeys.SERVICE_PUSH_CODE when the screen is opened from a VIEW link, or copied from
	// the Intent's Info; toHomeFromPush compares against it.
	int codeService = 0;

	/** The old activity base's return from a pushed screen, done as the current BaseFragmentActivity.toHomeFromPush does it. */
	protected void toHomeFromPush() {
		// Both conditions must hold: the screen came from a push or link, and no main screen is
		// alive to return to. Otherwise the caller's normal back handling runs alone.
		if (codeService == PrefKeys.SERVICE_PUSH_CODE && !PrefKeys.isMainActivityAlive) {
			com.mvc.application.AppContextHolder.getInstance().toMainActivity(this);
			finish();
		}
	}
	// Recreated by sendZan, cancelZan, sendCollect, sendReportDetail and the delete methods before
	// each request, so whatever onCreate built here is replaced on those paths.
	FanApi fanApi = null;
	FanParse fanParse = null;
	// Used only to parse the follow or unfollow reply in concernOrCancel.
	JuneParse juneParse = null;
	// Backs the image grid; rebuilt by newLive every time the header is filled.
	private PlLiveScanImageAdapter adapter;
	// Rebuilt on every call to showZanedUserHorScroll over at most the first seven liked users.
	private ZanedUserAdapter allZanAdapter;
	// Null until a load succeeds or a comment is added, so the handler branches check it before
	// calling notifyDataSetChanged.
	private PlLiveCommentAdapter commentAdapter;
	// Built once on the first medal tap and shown again on later taps, keeping the position
	// computed the first time.
	private Dialog dialogMedal;
	// 取关的Dialog
	private LinearLayout dynamic_dppa_cancel_dialog;
	// 评论
	//评论输入框
	private EditText et_live_comment;
	// Horizontal strip of liked-user avatars; each tap goes through zanedUserClickListener.
	private MyGridView grid_zaned_user;
	// Column count and width are set per image count in newLive.
	private FanGridView gv_live_image;
	// 勋章
	private ImageView img_user_medal;
	// Temporary entry for a just-posted comment, added to listComent so it shows before the reload
	// returns.
	private Info infoAddComment;
	// 赞和喜欢
	private ImageView iv_fave;
	// Its tag holds 1 when the viewer has liked the post and 0 otherwise; forDataBackToList
	// unboxes the tag as an Integer, so every state change sets the tag together with the image.
	private ImageView iv_zan;
	// 图片
	private ImageView live_image;
	// Back button; it may open a confirm dialog first when the comment box holds unsent text.
	private LinearLayout ll_back;
	// Comment input bar; judgeLogin shows it for a logged-in user and hides it otherwise.
	private LinearLayout ll_bottom;
	// 赞和喜欢
	private LinearLayout ll_collect;
	// Comment icon in the header; a tap only checks login and email activation.
	private LinearLayout ll_comment;
	// Section holding the comment list heading; visible only when the loaded comment list is
	// non-empty.
	private LinearLayout ll_each_live_comment;
	// Wrapper for the image grid, made visible only when the post has images.
	private LinearLayout ll_image;
	// Location row; a tap opens the map screen with the whole detail Info.
	private LinearLayout ll_location;
	// Opens the post-level sheet built by showMore (delete for the author, report for others).
	private LinearLayout ll_more;
	// Login prompt shown instead of ll_bottom when no user id is stored.
	private LinearLayout ll_not_login;
	private LinearLayout ll_share;
	// mScrollView reads its height to tell whether the header is laid out before scrolling past
	// it.
	private LinearLayout ll_top;
	// Like button; taps closer than one second apart are dropped in onClick.
	private LinearLayout ll_zan;
	// Hidden when the post has no liked users.
	private LinearLayout ll_zaned_all_view;
	//直播评论
	private ListView lv_live_comment;
	// Passed to every detail parser and used to copy the share link in setback.
	private ArticleHtmlUtil mDetailUtil;
	// Builds the bottom sheet for the unfollow confirmation.
	private JuneUtil mJuneUtil;
	// 标签
	private LiveTextRelativeLayout mLiveText;
	// Created lazily by setback the first time a QQ or Qzone share is picked, then reused.
	private Tencent mTencent;
	// Link that loads all comment pages; message 0 shows it and messages 1, 5 and 11 hide it.
	private TextView more_comment;
	private TextView more_line;
	// Turns the link markup in the post text into clickable spans in newLive.
	private PlUtil plUtil;
	// Cancel row of the unfollow sheet; it only closes the sheet.
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	// Confirm row of the unfollow sheet; it sends the unfollow request.
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	//关注，取消关注
	private RelativeLayout relativeLayout_live_beenConcerned;
	// Follow button, shown to non-authors who do not follow the author yet.
	private RelativeLayout relativeLayout_live_concern;
	// Null by default, because the field has no initializer.
	// Shared by every background thread in this class; a second request started before the first
	// finishes overwrites it, so handlers must read the parsed Info, not this string.
	//网络请求返回结果
	private String result;
	// Opens the full liked-user list screen for this live id.
	private RelativeLayout rl_each_live_zaned_user;
	// 评论的整体布局
	private RelativeLayout rl_live_comment;
	// Post text with link markup replaced by clickable spans.
	private SpannableString spanStr;
	// 下拉刷新布局
	private Saila sv_detail;
	// 赞
	private TextView tv_comment;
	// 内容正文
	private TextView tv_content;
	// Send label of the comment bar; mTextWatcher greys it while the box is empty.
	private TextView tv_iv_votting;
	// 直播条数
	private TextView tv_live_count;
	// 點贊提示
	private TextView tv_live_detail_follow_hint;
	// Like hint; message 2000 moves it up once and it stays hidden after the pref live_have_hint
	// turns false.
	private TextView tv_live_detail_zan_hint;
	// Looks up the same view id as tv_live_detail_follow_hint, so both fields refer to one view;
	// hiding it here only sets its start state.
	private TextView tv_live_follow_hint;
	// Like count under the liked-user strip; every like change copies tv_zan into it.
	private TextView tv_live_zaned_count;
	// 位置、签名
	private TextView tv_location;
	// Text of the login prompt; judgeLogin changes it only when the comment count is "0".
	private TextView tv_nologin_hint;
	// live页的弹框举报
	private TextView tv_reort_1;
	// Each of the first three reasons sends a report at once with that reason's string.
	private TextView tv_reort_2;
	private TextView tv_reort_3;
	// Fourth reason opens EditReportActivity for a typed reason instead of sending.
	private TextView tv_reort_4;
	private TextView tv_reort_cancle;
	// Holds either the author's signature or the visited-countries line built in
	// showHead_Avatar_Signature.
	private TextView tv_signature;
	// 时间
	private TextView tv_time_detail;
	// 发直播的人
	private TextView tv_user;
	// Its text is the like count and the source for increments; getTextViewNum parses it, so it
	// must hold digits or be empty.
	private TextView tv_zan;
	// Null until assigned. Any access before then throws NullPointerException, unlike listComent.
	// Users who liked this live, newest first. Like and unlike put the current user at index 0 at
	// once and take them out again if the request fails.
	private List<Info> zanedUserList;

	// 正文的整个布局
	private LinearLayout layout_ = null;

	// Read from the pref codeWhere in getIntentData; picks the negative result code set in
	// forDataBackToList.
	private int codeWhere = 0;

	// 头布局
	private View header;

	// 微信分享
	private String appkeyWx = "WX_APP_ID_PLACEHOLDER";
	// Created and registered on each share tap; ShareWX sends through it, so a WeChat share must
	// start from that tap.
	private IWXAPI api = null;

	// Built in newLive from the author name, the shortened text and the share link.
	private String shareWeiboTitle = "";
	// Also used as the WeChat title in shareToWX.
	private String shareQQTitle = "";
	// 分享的url
	private String shareUrl = "";
	// First thumbnail of the post, or a fixed logo when the post has none.
	private String shareImgUrl = "";

	// Thumbnail URL for WeChat; set only when the logo fallback applies, otherwise it stays empty
	// and ShareWX sends no thumbnail.
	private String shareWxUrl = "";

	// Last scene passed to shareToWX: 0 shares to the timeline, any other value to a chat.
	private int friendCode = 1;

	// 友盟分享
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	// 这个直播的id
	// Compared with the logged-in uid to decide whether the viewer owns this live. The owner sees
	// no follow buttons and no like hint.
	//当前直播的用户UID
	private String live_uid = "";

	//当前直播ID
	private String live_id = "";

	// Null until data is parsed. Handlers that read it must run after loading or check for null
	// first.
	//当前一条评论的信息模型
	private Info info = null;
	//直播详情的解析结果
	private Info infoComment = null;
	// Written by the background thread of refreshZanAndCommentNum and read by message 1010 on the
	// main thread.
	private Info infoRefreshNums = null;

	// Comment Info for the row last tapped, stamped with live_id before it reaches the reply
	// sheet.
	private Info infoComment_ = null;

	//赞之类的操作中用到的自定义信息模型
	private Info parseInfo = null;

	//要写的评论内容
	private String content = "";
	// 这个人的uid
	private String publish_uid = "";
	// 这个发表评论的人的id
	private String publish_uid_ = "";

	// Last reply or report sheet for a comment; passed into the comment adapter so it can close
	// it.
	private Dialog comment_dialog = null;
	// Last post-level sheet from showMore; the report row closes it.
	private Dialog more = null;

	// Built once from layout_ by showReportDetail and then shown again, because layout_ can belong
	// to only one dialog window.
	private Dialog mInformReasonsDialog = null;

	// Share dialog; onPause closes it.
	private Dialog mDialog = null;
	// 分页
	// 评论分页
	//页码
	private int page = 1;
	// 直播内容
	private String live_content = "";
	// 直播类型
	private String type = "";
	// 这个收藏的type id
	private String type_id = "";
	// 这个评论的id
	//要评论的目标ID
	private String comment_id = "";
	// 在界面上的存储类
	//文件缓存
	private DetailCache mDetailCache = null;
	//加密
	private CryptoUtils mEncryptCache = null;
	// 详情缓存文件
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
	// Holds the result of toLoginActvity. A value of 0 means the user is not logged in, and the
	// reply action stops there.
	private int codeItem = 0;
	// 把直播赞或减一的uid和确认框里的uid对比
	private String to_uid = "";
	// 删除评论
	private String flag = "";

	// List behind the comment adapter; most load paths replace the reference, and message 2
	// appends the new local comment to it.
	private List<Info> listComent = new ArrayList<Info>();
	// 赞
	//是否赞了
	private int zan = 0;
	// 一些id
	//快讯id
	private String c_id = "";

	// Holds the page count text from the detail reply before it is parsed into count1.
	private String pageCount = "";

	// When true, newLive posts mScrollView 200 ms later to scroll the list past the header to the
	// comments.
	private boolean showComment = false;

	// Page count reported by the server when loading more comments. Paging stops when nowP reaches
	// or passes this value (loading starts at page 2, past a single page).
	private int count1 = 0;

	// Last page requested by LoadAllComment; written on the worker thread before message 11 reads
	// it.
	private int nowP = 0;

	//是否评论了
	private int comment = 0;

	// Parameter map reused for every analytics event this screen records.
	private HashMap<String, String> maphome = new HashMap<>();

	// Records analytics events and measures the user name text.
	private HomepageUtil mHomepageUtil = null;

	// Email activation flag re-read from prefs before each action; only "1" counts as activated.
	private String email_activate1 = "0";

	// Created on first use and reused for each trip to the activation screen.
	private Intent intentActivate = null;

	// 回复人的id
	private String reply_touid = "";

	// Circular display options used for the author avatar.
	private DisplayImageOptions options = null;

	// Passed to the detail and comment parsers.
	private FanEmojiUtil mFanEmojiUtil = null;

	// 不用缓存直接加载
	// When true, the refresh in message 1 keeps the current adapter and dialog and only updates
	// the counts.
	//是否有缓存
	private boolean withCache = false;

	// handleSyn marks and clears the key "live"+live_id in it around write actions and detail
	// fetches.
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	// 判断是否要重新登陆
	private boolean needMaster = false;

	// 2 forces a network load in setDataFirst; 1 skips rendering the cached copy but still
	// refreshes the counts.
	private int codeLiveList = 0;
	// The Intent's Info, updated with current counts and returned in the result Intent; null when
	// opened from a link without an extra.
	private Info backInfo = null;
	// Confirm dialog for leaving with unsent text; created once, then shown again.
	private Dialog exitDialog = null;
	// The flag is a String, not a boolean, so comparisons must use equals against "0" rather than
	// ==.
	//concernOrNot 值为0时，表示没有关注。值为1时，表示有关注
	//是否有关注
	//是否关注该创建直播的人
	private String concernOrNot = "0";
	// Reply of the last follow or unfollow request; handlerNum message 3 reads it.
	private Info infoCC = null;
	private Dialog mCancelConcernDialog = null;
	// Screen width in pixels from the pref dm_widthpixels, 0 if missing; used for name, signature
	// and medal popup widths.
	private int phoneWidMedal = 0;
	private float densityMedal = 0.0F;
	// Set for a link launch so the missing-extra toast is not shown.
	private boolean isWebIntent = false;
	private Context context = null;
	// showHead_Avatar_Signature declares locals with these names and never writes these fields.
	String signature = "";
	String medalLevel = "";
	// Starts true for each new activity instance, because fields are reset whenever the activity
	// is recreated.
	// The first refresh scrolls the list to position 1, past the header. Later refreshes scroll to
	// position 0.
	boolean firstTime = true;
	// Blank final field: Java requires every constructor to assign it exactly once, and it cannot
	// be reassigned afterwards.
	// Minimum gap, in milliseconds, between two accepted clicks; compared against lastClickTime.
	final int MIN_CLICK_DELAY_TIME = 1000;
	// Time of the last accepted like tap; ll_zan compares against it with a literal 1000 ms
	// window.
	long lastClickTime = 0L;

	/***
	 * 评论
	 */
	AdapterView.OnItemClickListener commentItem = new AdapterView.OnItemClickListener() {
		// Opens the reply or report sheet for a tapped comment after the login check.
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Position 0 is the header added with addHeaderView, so comment i sits at list
			// position i+1; a tap at position 3 reads index 2.
			if (position == 0) {
				return;
			}
			// The row is looked up in infoComment's list, not in listComent, so it follows the
			// last detail load.
			if(infoComment.getListInfo()!=null){
				infoComment_ = infoComment.getListInfo().get(position - 1);
				infoComment_.setLive_id(live_id) ;
				publish_uid = infoComment_.getUid();
				// toLoginActvity opens the login screen and returns 0 when no user is stored,
				// which ends the tap here.
				codeItem = toLoginActvity(codeItem);
				if (codeItem == 0) {
					return;
				}
				// Builds a new sheet on each tap; it also becomes comment_dialog.
				showReplyReport(PlLiveScanDetailActivity.this,infoComment_);
			}else{
				showToast("该评论不存在");
			}
		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {

        // Greys the send label while the box is empty and turns it blue once text is present.
        @SuppressLint("NewApi")
		@Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
            // The EditText length decides for an empty box, because the text passed in is an
            // Editable and is not compared as a String.
            if ("".equals(arg0) || arg0 == null || et_live_comment.length() == 0) {
                tv_iv_votting.setTextColor(getResources().getColor(
						R.color.destination_999999));
            } else {
                tv_iv_votting.setTextColor(getResources().getColor(
						R.color.blue_top));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };
    
    String flagHint = "";
	// Main-thread handler for all background results. Codes: 0 and 1 full detail load, 2 comment
	// posted, 31/3 like then its reply, 32/33 unlike then its reply, 41/4 favourite, 5 next
	// comment page, 7 report, 8 delete post, 9 delete comment, 10/11 load every comment page, 100
	// retry, 1010 count refresh, 2000 hint move, 2010 set result.
	@SuppressLint("NewApi") Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Code 0 means the detail reply's pagenow is not "1", so more comment pages exist and
			// the "more comments" link is shown.
			if(msg.what == 0){
				
				// Queued, so the hint moves after this branch has finished.
				handler.sendEmptyMessage(2000);
				
				// The like hint appears only while the pref live_have_hint is true and the viewer
				// is not the author; user id null counts as not the author.
				if(prefs.getBoolean("live_have_hint", true)){
					loadAccountInfo();
					if(userId==null || !userId.equals(live_uid)){
						if(prefs.getBoolean("live_have_hint", true)){
							tv_live_detail_zan_hint.setVisibility(View.VISIBLE);
						}
					}
				}
				
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				
				// Replaces the reference with the freshly parsed list; the adapter below is built
				// on it.
				listComent = infoComment.getListInfo();
				if(listComent!=null && listComent.size()!=0){
					ll_each_live_comment.setVisibility(View.VISIBLE);
				}else{
					ll_each_live_comment.setVisibility(View.GONE);
				}
				// Status "1" is success: newLive fills the header and a new adapter replaces the
				// old one.
				if ("1".equals(infoComment.getStatus())) {
					newLive();
					commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
					lv_live_comment.setAdapter(commentAdapter);
                    tv_comment.setText(infoComment.getComment_count());
					tv_live_count.setText(infoComment.getComment_count());
					if("0".equals(tv_comment.getText().toString())){
						et_live_comment.setHint("赶快来抢第一条评论吧");
					}else{
						et_live_comment.setHint("浏览精彩内容，别忘评论哦");
					}
					commentAdapter.notifyDataSetChanged();
					more_comment.setVisibility(View.VISIBLE);
        			more_line.setVisibility(View.VISIBLE);
				} else {
                    // On failure the server message is shown and the list and comment bar are
                    // hidden.
                    if (!"".equals(infoComment.getMsgAdminInfo())
                            && infoComment.getMsgAdminInfo() != null) {
                        showToast(infoComment.getMsgAdminInfo());
                    }
                    sv_detail.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
                }
				
				// Stops both the load-more footer and the pull-to-refresh spinner started by the
				// gesture.
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
				
				// Redraws the follow buttons from concernOrNot, which the worker thread has just
				// set.
				handlerNum.sendEmptyMessage(2);
				
				// Also makes zanedUserList the server's liked-user list, which later like taps
				// edit.
				showZanedUserHorScroll(infoComment.getZan_list());
				
			}else if(msg.what == 1){
				
				// Code 1 means a single comment page. When withCache is true the cached copy is
				// being shown while refreshZanAndCommentNum runs, so the adapter and loading
				// dialog are left for message 1010.
				handler.sendEmptyMessage(2000);
				
				if(prefs.getBoolean("live_have_hint", true)){
					loadAccountInfo();
					if(userId==null || !userId.equals(live_uid)){
						if(prefs.getBoolean("live_have_hint", true)){
							tv_live_detail_zan_hint.setVisibility(View.VISIBLE);
						}
					}
				}
				
				firstTime = false;
        		more_comment.setVisibility(View.GONE);
    			more_line.setVisibility(View.GONE);
    			
    			// Kept open on the cached pass because message 1010 closes it once fresh counts
    			// arrive.
    			if(withCache==false){
    				if(loadingDialog!=null){
    	    			loadingDialog.dismiss();
    	    		}
    			}
    			
    			listComent = infoComment.getListInfo();
    			if(listComent!=null && listComent.size()!=0){
    				ll_each_live_comment.setVisibility(View.VISIBLE);
    			}else{
    				ll_each_live_comment.setVisibility(View.GONE);
    			}
    			if ("1".equals(infoComment.getStatus())) {
    				newLive();
    				if(infoComment.getListInfo()!=null){
    					// Only a network load rebuilds the adapter; the list is hidden during the
    					// swap and shown again below.
    					if(withCache==false){
    						listComent = infoComment.getListInfo();
        					commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
        	    			lv_live_comment.setAdapter(commentAdapter);
        	    			commentAdapter.notifyDataSetChanged();
        	    			lv_live_comment.setVisibility(View.GONE);
    					}
    					tv_comment.setText(infoComment.getComment_count());
						tv_live_count.setText(infoComment.getComment_count());
    				}else{
    					// A null comment list still gets an adapter, with no data.
    					commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, null, comment_dialog);
    	    			lv_live_comment.setAdapter(commentAdapter);
    	    			tv_comment.setText(infoComment.getComment_count());
						tv_live_count.setText(infoComment.getComment_count());
    				}
                    if("0".equals(tv_comment.getText().toString())){
                        et_live_comment.setHint("赶快来抢第一条评论吧");
					}else{
                        et_live_comment.setHint("浏览精彩内容，别忘评论哦");
					}

				} else {
					
					sv_detail.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
                }
				// Shown again after the adapter swap, whichever status came back.
				lv_live_comment.setVisibility(View.VISIBLE);
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
                if(firstTime){
                    firstTime = false;
					// Any exception from the scroll is ignored, so a list still too short to
					// scroll does not stop the rest of the branch.
					try{
						lv_live_comment.setSelection(1);
					}catch (Exception e){

					}
                }else{
					try{
						lv_live_comment.setSelection(0);
					}catch (Exception e){

					}
                }
				sv_detail.setVisibility(View.VISIBLE);

                handlerNum.sendEmptyMessage(2);
				
				showZanedUserHorScroll(infoComment.getZan_list());
				
			}else if(msg.what == 2){
				// Result of writeComment; clearing comment lets the user send again.
				comment = 0;
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
				if(info!=null){
					if ("1".equals(info.getStatus())) {
						// Adds one to the shown count, for example "4" becomes "5"; an empty count
						// becomes "1". Integer.parseInt throws on any non-digit text.
						if(!"".equals(tv_live_count.getText().toString())){
							tv_live_count.setText(String.valueOf(Integer.parseInt(tv_live_count.getText().toString())+1));
						}else{
							tv_live_count.setText("1");
						}
						tv_comment.setText(tv_live_count.getText().toString());
						et_live_comment.setText("");
						if("0".equals(tv_comment.getText().toString())){
							et_live_comment.setHint("赶快来抢第一条评论吧");
						}else{
							et_live_comment.setHint("浏览精彩内容，别忘评论哦");
						}
						// Both branches reload the detail. When this is the first comment only the
						// reload runs; otherwise a local entry dated "刚刚" is also appended so it
						// shows before the reload replaces the list.
						if(("1".equals(tv_live_count.getText().toString()) || tv_live_count.getText().toString() == "1")){
							getDataFromNet();
						}else{
						    getDataFromNet();
							infoAddComment = new Info();
							infoAddComment.setAvatarurl(imageUrl);
							infoAddComment.setUser_name(userName);
							infoAddComment.setUid(userId);
							infoAddComment.setDateline("刚刚");
							infoAddComment.setContent(content);
							// The new comment's id string is taken from the reply's message field.
							infoAddComment.setIdString(info.getMsgAdminInfo());
							infoAddComment.setTo_user_name(replyUser);
							infoAddComment.setTo_comment_id(comment_id);
							infoAddComment.setTouid(reply_touid);
							listComent.add(infoAddComment);
							if(commentAdapter!=null){
								commentAdapter.notifyDataSetChanged();
							}else{
								commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, null);
								lv_live_comment.setAdapter(commentAdapter);
								commentAdapter.notifyDataSetChanged();
							}
						
							// The reply target is cleared only on this branch, so after a first
							// comment the next one still carries the old reply target.
							replyUser = "";
							comment_id = "";
							reply_touid = "";
						}
					} else {
						// Status other than "1": only the server message is shown and the text
						// stays in the box.
						if (!"".equals(info.getMsgAdminInfo())
								&& info.getMsgAdminInfo() != null) {
							showToast(info.getMsgAdminInfo());
						}
					}
				}
			}else if(msg.what == 31){
				// 点赞
				Info infoNewZanedUser = new Info();
				// Code 31 is posted before the like request starts: the viewer goes to the head of
				// the liked list and the count goes up, for example "12" to "13".
				infoNewZanedUser.setUid(userId);
				infoNewZanedUser.setUser_name(userName);
				infoNewZanedUser.setAvatarurl(imageUrl);
				zanedUserList.add(0, infoNewZanedUser);
				showZanedUserHorScroll(zanedUserList);
				LogUtils.print("PlLiveScanDetail--->点赞，点亮图标前..."+tv_zan.getText().toString());
				iv_zan.setImageResource(R.drawable.live_zaned);
				iv_zan.setTag(1);
				// The count makes a round trip through a string; the result is the parsed number
				// plus one.
				tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "")+1));
				// Keeps the second like count equal to tv_zan.
				tv_live_zaned_count.setText(getTextViewText(tv_zan));
				tv_zan.setTextColor(getResources().getColor(R.color.location));
				LogUtils.print("PlLiveScanDetail--->点赞，点亮图标后..."+tv_zan.getText().toString());
			}else if (msg.what == 3) {
				// 点赞,赞网络请求
				if(parseInfo==null){
					// Reply of the like request. A null parse result undoes what message 31 did:
					// the viewer's first entry is removed, the count drops by one and zan returns
					// to 0.
					if(zanedUserList!=null && zanedUserList.size()>0){
						for (int i = 0; i < zanedUserList.size(); i++) {
							if(userId.equals(zanedUserList.get(i).getUid())){
								zanedUserList.remove(i);
								i--;
								// Only the first matching entry is removed; the loop stops here.
								break;
							}
						}
						showZanedUserHorScroll(zanedUserList);
					}
					LogUtils.print("PlLiveScanDetail--->点赞，返回值为null，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zan);
					iv_zan.setTag(0);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") - 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(
							R.color.futi_gray));
					zan = 0;
					LogUtils.print("PlLiveScanDetail--->点赞，返回值为null，后..."+tv_zan.getText().toString());
					return;
				}
				// Status "1" confirms the like. Any status other than "0" or "1" leaves the screen
				// as message 31 set it and zan unchanged.
				if ("1".equals(parseInfo.getStatus())) {
					zan = 1;
				} else if ("0".equals(parseInfo.getStatus())) {
					// Status "0" undoes the like the same way as a null reply and also shows the
					// server message.
					if(zanedUserList!=null && zanedUserList.size()>0){
						for (int i = 0; i < zanedUserList.size(); i++) {
							if(userId.equals(zanedUserList.get(i).getUid())){
								zanedUserList.remove(i);
								i--;
								break;
							}
						}
						showZanedUserHorScroll(zanedUserList);
					}
					LogUtils.print("PlLiveScanDetail--->点赞，失败，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zan);
					iv_zan.setTag(0);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") - 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(
							R.color.futi_gray));
					showToast(parseInfo.getMsgAdminInfo());
					zan = 0;
					LogUtils.print("PlLiveScanDetail--->点赞，失败，后..."+tv_zan.getText().toString());
				}
			}else if(msg.what == 32){
				//取消点赞
				if(zanedUserList!=null && zanedUserList.size()>0){
					for (int i = 0; i < zanedUserList.size(); i++) {
						if(userId.equals(zanedUserList.get(i).getUid())){
							zanedUserList.remove(i);
							i--;
							break;
						}
					}
					showZanedUserHorScroll(zanedUserList);
				}
				LogUtils.print("PlLiveScanDetail--->取消点赞前..."+tv_zan.getText().toString());
				iv_zan.setImageResource(R.drawable.live_zan);
				iv_zan.setTag(0);
				tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") - 1));
				tv_live_zaned_count.setText(getTextViewText(tv_zan));
				tv_zan.setTextColor(getResources().getColor(
						R.color.futi_gray));
				LogUtils.print("PlLiveScanDetail--->取消点赞后..."+tv_zan.getText().toString());
			}else if (msg.what == 33) {
				// 取消点赞,赞网络请求
				if(parseInfo==null){
				    Info infoNewZanedUser = new Info();
					infoNewZanedUser.setUid(userId);
					infoNewZanedUser.setUser_name(userName);
					infoNewZanedUser.setAvatarurl(imageUrl);
					zanedUserList.add(0, infoNewZanedUser);
					showZanedUserHorScroll(zanedUserList);
					LogUtils.print("PlLiveScanDetail--->取消点赞，返回值为null，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zaned);
					iv_zan.setTag(1);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") + 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(
							R.color.location));
					zan = 1;
					LogUtils.print("PlLiveScanDetail--->取消点赞，返回值为null，后..."+tv_zan.getText().toString());
					return;
				}
				// Status "1" confirms the unlike; "0" restores the like and shows the server
				// message.
				if ("1".equals(parseInfo.getStatus())) {
					zan = 0;
				} else if ("0".equals(parseInfo.getStatus())) {
					Info infoNewZanedUser = new Info();
					infoNewZanedUser.setUid(userId);
					infoNewZanedUser.setUser_name(userName);
					infoNewZanedUser.setAvatarurl(imageUrl);
					zanedUserList.add(0, infoNewZanedUser);
					showZanedUserHorScroll(zanedUserList);
					LogUtils.print("PlLiveScanDetail--->取消点赞失败，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zaned);
					iv_zan.setTag(1);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") + 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(R.color.location));
					showToast(parseInfo.getMsgAdminInfo());
					zan = 1;
					LogUtils.print("PlLiveScanDetail--->取消点赞失败，后..."+tv_zan.getText().toString());
				}
			} else if(msg.what == 41){
				// Code 41 is posted before the favourite request and always shows the collected
				// icon; message 4 then sets the final state.
				iv_fave.setImageResource(R.drawable.live_collected);
				iv_fave.setTag(1);
			}else if (msg.what == 4) {
				// 收藏
				if (parseInfo != null) {
					if ("1".equals(parseInfo.getStatus())) {
						// Admin state 1 means now collected and 3 means removed; any other state
						// only shows the message and keeps the icon from message 41.
						if(parseInfo.getStateAdminInfo()==1){
							iv_fave.setImageResource(R.drawable.live_collected);
							iv_fave.setTag(1);
							showToast(parseInfo.getMsgAdminInfo());
						}else if(parseInfo.getStateAdminInfo()==3){
							iv_fave.setImageResource(R.drawable.live_collect);
							iv_fave.setTag(0);
							showToast(parseInfo.getMsgAdminInfo());
						}else{
							showToast(parseInfo.getMsgAdminInfo());
						}
					}
				}
			} else if (msg.what == 5) {
				// Reply of a pull-up page from liveComment; a missing page or list stops further
				// pull-up loading.
				more_comment.setVisibility(View.GONE);
    			more_line.setVisibility(View.GONE);
    			if(parseInfo!=null && parseInfo.getListInfo()!=null){
    				listComent = parseInfo.getListInfo();
    				// The existing adapter is notified rather than rebuilt.
    				if(commentAdapter!=null){
    					commentAdapter.notifyDataSetChanged();
    				}
    				sv_detail.removeFootView();
    				sv_detail.setRefreshing(false);
    			}else{
    				
    				sv_detail.removeFootView();
    				sv_detail.setRefreshing(false);
    				sv_detail.canBeLoadingMore(false);
    			}
			} else if (msg.what == 6) {
				// 无操作
			} else if (msg.what == 7) {
				// 举报
				if (mInformReasonsDialog != null) {
					// The report dialog is closed whether or not the report succeeded.
					mInformReasonsDialog.dismiss();
				}
				Toast.makeText(PlLiveScanDetailActivity.this, parseInfo.getMsgAdminInfo(), 3000).show();
			}else if(msg.what == 8){
				//删除直播
                if("1".equals(parseInfo.getStatus())){
                	// A deleted post closes the screen with result code 1; the server message is
                	// shown in both cases.
                	setResult(1);
                    finish();
                    showComment = false;
                }
                showToast(parseInfo.getMsgAdminInfo());
			}else if(msg.what == 9){
				//删除评论
                if("1".equals(parseInfo.getStatus())){
                    // A deleted comment triggers a full reload rather than a local removal.
                    getDataFromNet();
                }
                showToast(parseInfo.getMsgAdminInfo());
			}else if(msg.what == 10){
				//加载更多评论
                if("1".equals(infoComment.getStatus())){
                    listComent = infoComment.getListInfo();
                    pageCount = infoComment.getCount_comment();
                    if(pageCount!=null){
                        count1 = Integer.parseInt(pageCount);
                    }
                    LoadAllComment(2);
                }
                sv_detail.removeFootView();
                sv_detail.setRefreshing(false);
			}else if(msg.what == 11){
				//给listveiw加适配器
                if("1".equals(infoComment.getStatus())){
                    // Each page reply from LoadAllComment arrives here; the list is taken from
                    // parseInfo only when the detail status is "1".
                    listComent = parseInfo.getListInfo();
                }

                // Fetches page after page until nowP reaches count1. With count1 = 3: page 2
                // arrives, nowP 2 < 3, so page 3 is requested; page 3 arrives, 3 >= 3, so the
                // adapter is built.
                if(nowP >= count1){
                    // Moves page to the last page so a later pull-up asks for the one after it.
                    page = count1;
                    commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
                    lv_live_comment.setAdapter(commentAdapter);
                    commentAdapter.notifyDataSetChanged();
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    

                    more_comment.setVisibility(View.GONE);
                    more_line.setVisibility(View.GONE);
                }else{
                    nowP++;
                    LoadAllComment(nowP);
                }
			}else if(msg.what ==100){
				//重新获取数据
				getDataFromNet();
			}else if(msg.what == 2010){
				// Copies the current counts and states into the result Intent.
				forDataBackToList();
			}else if(msg.what == 1010){
				
				// Code 1010: fresh counts arrived after the cached copy was rendered;
				// infoRefreshNums becomes infoComment so later taps use the new data.
				if(prefs.getBoolean("live_have_hint", true)){
					loadAccountInfo();
					if(userId==null || !userId.equals(live_uid)){
						if(prefs.getBoolean("live_have_hint", true)){
							tv_live_detail_zan_hint.setVisibility(View.VISIBLE);
						}
					}
				}
				
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				sv_detail.setVisibility(View.VISIBLE);
				
				
				// Re-checks login before showing the comment bar.
				judgeLogin();
				if(infoRefreshNums!=null){
					listComent = infoRefreshNums.getListInfo();
					if(listComent!=null && listComent.size()!=0){
						ll_each_live_comment.setVisibility(View.VISIBLE);
					}else{
						ll_each_live_comment.setVisibility(View.GONE);
					}
					if(infoRefreshNums!=null){
						infoComment = infoRefreshNums;
						
                        if(infoRefreshNums.getIsZan()!=null){
                        	// Integer.valueOf throws on a non-numeric like flag; a null flag keeps
                        	// the previous zan.
                        	zan = Integer.valueOf(infoRefreshNums.getIsZan());
                        }
                    		
                        // An empty or null like count shows as "0".
                        if(!"".equals(infoRefreshNums.getZan())
                                && infoRefreshNums.getZan() != null){
                        	tv_zan.setText(infoRefreshNums.getZan());
                        	tv_live_zaned_count.setText(infoRefreshNums.getZan());
                        }else{
                        	tv_zan.setText("0");
                        	tv_live_zaned_count.setText("0");
                        }
                        if(!"".equals(infoRefreshNums.getComment_count())
                                && infoRefreshNums.getComment_count() != null){
                        	tv_comment.setText(infoRefreshNums.getComment_count());
                        }else{
                        	tv_comment.setText("0");
                        }
                        if("0".equals(tv_comment.getText().toString())){
                            et_live_comment.setHint("赶快来抢第一条评论吧");
						}else{
                            et_live_comment.setHint("浏览精彩内容，别忘评论哦");
						}
                        
                        // The follow hint is shown at most once: only while its pref is still
                        // true, the like hint is hidden, the viewer is not the author and does not
                        // follow them; the pref is then set to false.
                        if ("1".equals(infoRefreshNums.getIsFav())) {
							iv_fave.setImageResource(R.drawable.live_collected);
                			iv_fave.setTag(1);
                			if(prefs.getBoolean("live_have_follow_hint", true) 
                					&& tv_live_detail_zan_hint.getVisibility()==View.GONE){
							 if((userId==null || !userId.equals(live_uid)) && "0".equals(concernOrNot)){
                            	tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
                            	prefs.edit().putBoolean("live_have_follow_hint", false).commit();
							  }
							}
						} else {
							iv_fave.setImageResource(R.drawable.live_collect);
                			iv_fave.setTag(0);
						}
						if ("1".equals(infoRefreshNums.getIsZan())) {
							iv_zan.setImageResource(R.drawable.live_zaned);
							iv_zan.setTag(1);
							tv_zan.setTextColor(getResources().getColor(R.color.location));
							if(tv_live_detail_zan_hint.getVisibility() == View.VISIBLE){
								tv_live_detail_zan_hint.setVisibility(View.GONE);
							}
							if(prefs.getBoolean("live_have_follow_hint", true) 
									&& tv_live_detail_zan_hint.getVisibility()==View.GONE){
								 if((userId==null || !userId.equals(live_uid)) && "0".equals(concernOrNot)){
	                            	tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
	                            	prefs.edit().putBoolean("live_have_follow_hint", false).commit();
								 }
								}
						} else {
							iv_zan.setImageResource(R.drawable.live_zan);
							iv_zan.setTag(0);
							tv_zan.setTextColor(getResources().getColor(R.color.futi_gray));
						}
						
						// Rebuilds the adapter on the fresh list, or clears the current list when
						// the refresh has none.
						if (infoRefreshNums !=null && infoRefreshNums.getListInfo() != null) {
							listComent = infoRefreshNums.getListInfo();
							Log.i("result2", " infoRefreshNums  1** "+listComent.size());
							commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
							lv_live_comment.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged();
							tv_comment.setText(infoRefreshNums.getComment_count());
							if("0".equals(tv_comment.getText().toString())){
								et_live_comment.setHint("赶快来抢第一条评论吧");
							}else{
								et_live_comment.setHint("浏览精彩内容，别忘评论哦");
							}
							tv_live_count.setText(infoRefreshNums.getComment_count());
						}else{
							if(listComent!=null){
								// Clearing in place lets the existing adapter show an empty list
								// after the notify below.
								listComent.clear() ;
							}
							if(infoRefreshNums.getListInfo()==null){
								Log.i("result2", " infoRefreshNums 2** ");
							}
							if(commentAdapter!=null){
								commentAdapter.notifyDataSetChanged();
							}
							tv_comment.setText(infoRefreshNums.getComment_count());
							if("0".equals(tv_comment.getText().toString())){
								et_live_comment.setHint("赶快来抢第一条评论吧");
							}else{
								et_live_comment.setHint("浏览精彩内容，别忘评论哦");
							}
                            tv_live_count.setText(infoRefreshNums.getComment_count());
						}
						
						handlerNum.sendEmptyMessage(2);
						
						showZanedUserHorScroll(infoRefreshNums.getZan_list());
						
					}
				}
			}else if(msg.what == 2000){
				
				// Code 2000 lifts the like hint by 40 dp once. With dm_density 3.0 it moves up 120
				// px; a missing density gives 0 and no move. After the first move flagHint is "1"
				// and later messages set Y to its current value.
				float bottom = tv_live_detail_zan_hint.getY();
				int temp = (int) (40.0F*prefs.getFloat("dm_density", 0.0F)) ;
				if("1".equals(flagHint)){
					tv_live_detail_zan_hint.setY(bottom);
				}else{
					tv_live_detail_zan_hint.setY(bottom-temp);
					flagHint = "1";
				}
			}
		}

	};
	
	private Runnable mScrollView = new Runnable() {

        @Override
        public void run() {
            // A height above 0 means the header is laid out, so selecting position 1 lands on the
            // first comment below it.
            int off = ll_top.getHeight();
            if(off>0){
                try{
                	lv_live_comment.setSelection(1); 
                }catch (Exception e){
                }
            }
            // Cleared so a later load does not scroll again.
            showComment = false;
        }
    };
	

    Handler handleSyn = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Write actions (comment, like, favourite, deletes) send 1 to mark this live's key;
    		// getDataFromNet reads the mark with needMasterWhileRefresh before its request and
    		// sends 0 after it.
    		if(msg.what==1){
    			mFanSynchronizationWriteCache.setMasterWithOne("live"+live_id, 1);
    		}else if(msg.what == 0){
    			mFanSynchronizationWriteCache.removeMasterNeedStatus("live"+live_id);
    		}
    	}
    };
	
	Info zanUserInfo = new Info();
	AdapterView.OnItemClickListener zanedUserClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The Info of the tapped avatar is marked with flag "是" and handed to the profile
			// screen.
			zanUserInfo = (Info) parent.getItemAtPosition(position) ;
			if(zanUserInfo!=null){
				LogUtils.print("zanedUserClickListener--->跳转...DynamicPersionPageActivity");
				Intent intent = new Intent();
				intent.setClass(PlLiveScanDetailActivity.this,DynamicPersionPageActivity.class);
				zanUserInfo.flag = "是" ;
				intent.putExtra("info", zanUserInfo);
				startActivity(intent);
			}else{
				LogUtils.print("zanedUserClickListener--->zanUserInfo == null");
			}
		}
	};
	
	Handler handlerNum = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 2 draws the follow buttons: non-authors see followed or follow by concernOrNot,
			// and the author sees neither.
			if(msg.what == 2){
				if(userId == null || !userId.equals(live_uid)){
					if("1".equals(concernOrNot)){
						relativeLayout_live_beenConcerned.setVisibility(View.VISIBLE);
						relativeLayout_live_concern.setVisibility(View.GONE);
					}else{
						relativeLayout_live_beenConcerned.setVisibility(View.GONE);
						relativeLayout_live_concern.setVisibility(View.VISIBLE);
					}
				}else{
					relativeLayout_live_beenConcerned.setVisibility(View.GONE);
					relativeLayout_live_concern.setVisibility(View.GONE);
				}
			}else if(msg.what == 3){
				// Code 3 is the follow reply. concernOrNot was switched before the request, so a
				// null reply switches it back and redraws.
				if(infoCC == null){
					if("1".equals(concernOrNot)){
						concernOrNot = "0";
					}else if("0".equals(concernOrNot)){
						concernOrNot = "1";
					}
					handlerNum.sendEmptyMessage(2);
                    return;
				}else{
					String status = infoCC.getStatus();
					// A status other than "1" also switches it back and shows the server message;
					// success leaves the screen as it is.
					if(!"1".equals(status)){
                    	if ("1".equals(concernOrNot)) {
                    		 concernOrNot = "0";
                         }else if("0".equals(concernOrNot)){
                        	 concernOrNot = "1";
                         }
                        handlerNum.sendEmptyMessage(2);
                        showToast(infoCC.getMsgAdminInfo());
                    }
				}
			}
			
		}
	};

	public PlLiveScanDetailActivity() {
	}

	// Order matters: initView must run before getIntentData because newLive writes to the views;
	// loadAccountInfo fills userId for the author checks; getIntentData sets live_id before
	// setDataFirst builds the cache path from it.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_detail);
		context = this;
		// Registers the Sina handler that onActivityResult looks up after a Weibo login.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setDefaultShareLocation(false);
		mDetailUtil = new ArticleHtmlUtil(this);
		mDetailCache = new DetailCache(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		plUtil = new PlUtil(this);
		mJuneUtil = new JuneUtil(this);
		juneParse = new JuneParse(this);		
		mFanEmojiUtil = new FanEmojiUtil(this);
		mHomepageUtil = new HomepageUtil(this);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(this);
		// The same literal is passed again to every desCbcEncrypt and desCbcDecrypt call here, so
		// the cache file is read and written with one setting.
		mEncryptCache = new CryptoUtils("20141230"); 
		options = JuneUtil.getOptionsCircle();
        JuneUtil.initImageLoader(this, options);
        initView();
        loadAccountInfo();
        getIntentData();
        // Closed by the handler branches that finish a load, or by the early returns when there is
        // no network or no live id.
        showLoadingDialog(this);
        setDataFirst();
	}
	
	/**
	 * 加载数据
	 */
	private void setDataFirst() {
		// Chooses where the first data comes from. No cache file, or codeLiveList 2, means
		// network. A cache file with no c_id renders the cached copy (unless codeLiveList is 1)
		// and then refreshes the counts. A cache file with a c_id means network, so that comment
		// id goes to the server.
		LogUtils.print("PlLiveScanDetail--->setDataFirst()");
		loadAccountInfo();
		more_comment.setVisibility(View.GONE);
		more_line.setVisibility(View.GONE);
		String sdState = Environment.getExternalStorageState();
		sdState.equals(Environment.MEDIA_MOUNTED);
		// The cache path is keyed by live_id, so getIntentData must have set it first.
		fileLiveDetail = mDetailCache.getCacheFile(live_id, "detail", "liveInfo");
		
		if (!fileLiveDetail.exists() || codeLiveList == 2) {
			withCache = false;
			getDataFromNet();
		} else {
			if ("".equals(c_id) || c_id == null) {
				withCache = true;
				if (codeLiveList != 1) {
					LogUtils.print("PlLiveScanDetail--->setDataFirst().getDataFromCache()");
					getDataFromCache();
				}
				LogUtils.print("PlLiveScanDetail--->setDataFirst().refreshZanAndCommentNum()");
				refreshZanAndCommentNum();
			} else {
				withCache = false;
				LogUtils.print("PlLiveScanDetail--->setDataFirst().getDataFromNet()");
				getDataFromNet();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume to the analytics library; onPause reports the matching pause.
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onResume(this);
		// Runs again after returning from the login screen, so the comment bar appears once the
		// user has logged in.
		judgeLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing comment here allows a new send after returning, even if a send reply never
		// came.
		showComment = false;
		comment = 0;
		if (mDialog != null) mDialog.dismiss();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added to the list with addHeaderView below, so it scrolls
		// with the comments and takes list position 0.
		header = inflater.inflate(R.layout.pllive_detail_header, null, false);
		header.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the header hides the follow hint for good, but only when the hint is on
				// screen.
				if (tv_live_detail_follow_hint.getVisibility() == View.VISIBLE && isVisibleOnScreen(tv_live_detail_follow_hint)) {
					tv_live_detail_follow_hint.setVisibility(View.GONE);
					prefs.edit().putBoolean("live_have_follow_hint", false).commit();
				}
				return false;
			}
		});
		relativeLayout_live_concern = (RelativeLayout) header.findViewById(R.id.relativeLayout_live_concern);
		relativeLayout_live_beenConcerned = (RelativeLayout) header.findViewById(R.id.relativeLayout_live_beenConcerned);
		relativeLayout_live_concern.setOnClickListener(this);
		relativeLayout_live_beenConcerned.setOnClickListener(this);
		
		// Unfollow confirmation sheet, inflated once and shown through mJuneUtil.ShowBottomDialog.
		dynamic_dppa_cancel_dialog = (LinearLayout)getLayoutInflater().inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		relativeLayout_ddpa_dialog_cancelConcern.setOnClickListener(this);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(this);
       
		mLiveText = (LiveTextRelativeLayout) header.findViewById(R.id.live_tag_text);
		tv_user = (TextView) header.findViewById(R.id.tv_user);
    	tv_signature = (TextView) header.findViewById(R.id.tv_signature);
    	tv_time_detail = (TextView) header.findViewById(R.id.tv_time_detail);
    	tv_time_detail.setVisibility(View.VISIBLE);
    	tv_location = (TextView) header.findViewById(R.id.tv_address);
    	tv_content = (TextView) header.findViewById(R.id.tv_live_content);
    	ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
    	ll_comment = (LinearLayout) header.findViewById(R.id.ll_comment);
    	ll_location = (LinearLayout) header.findViewById(R.id.pl_click_adress);
    	ll_zan = (LinearLayout) header.findViewById(R.id.ll_zan);
    	ll_collect = (LinearLayout) header.findViewById(R.id.ll_collect);
    	ll_more = (LinearLayout) header.findViewById(R.id.ll_more);
    	live_image = (ImageView) header.findViewById(R.id.live_image);
    	gv_live_image = (FanGridView) header.findViewById(R.id.gv_live_image);
    	tv_comment = (TextView) header.findViewById(R.id.tv_comment);
    	ll_image = (LinearLayout) header.findViewById(R.id.ll_image);
    	tv_zan = (TextView) header.findViewById(R.id.tv_zan);
    	tv_live_zaned_count = (TextView) header.findViewById(R.id.tv_live_zaned_count);
    	iv_fave = (ImageView) header.findViewById(R.id.iv_collect);
    	iv_zan = (ImageView) header.findViewById(R.id.iv_zan);
    	rl_each_live_zaned_user = (RelativeLayout) header.findViewById(R.id.rl_each_live_zaned_user);
    	lv_live_comment = (ListView) findViewById(R.id.lv_live_comment);
    	
    	img_user_medal = (ImageView)header.findViewById(R.id.img_user_medal);
    	img_user_medal.setOnClickListener(this);
    	phoneWidMedal = prefs.getInt("dm_widthpixels", 0);
    	// Read from prefs with a default of 0, which gives zero-based widths if the key is
    	// missing.
    	densityMedal = prefs.getFloat("dm_density", 0);
    	
    	ll_zaned_all_view = (LinearLayout) header.findViewById(R.id.ll_zaned_all_view);
    	grid_zaned_user = (MyGridView) header.findViewById(R.id.grid_zaned_user);
    	grid_zaned_user.setOnItemClickListener(zanedUserClickListener);
    	
    	// Hidden, but their text still holds the counts read by the like handlers and
    	// forDataBackToList.
    	tv_zan.setVisibility(View.GONE);
    	tv_comment.setVisibility(View.GONE);
    	rl_each_live_zaned_user.setOnClickListener(this);
    	// Touching the list hides the follow hint for good, without the on-screen check the header
    	// uses.
    	lv_live_comment.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (tv_live_detail_follow_hint.getVisibility() == View.VISIBLE) {
					tv_live_detail_follow_hint.setVisibility(View.GONE);
					prefs.edit().putBoolean("live_have_follow_hint", false).commit();
				}
				return false;
			}
		});
    	
    	ll_top = (LinearLayout) header.findViewById(R.id.ll_top);
    	tv_live_count = (TextView) header.findViewById(R.id.live_count);
    	ll_each_live_comment = (LinearLayout) header.findViewById(R.id.each_live_comment);
		et_live_comment = (EditText) findViewById(R.id.et_live_comment);
		tv_live_follow_hint = (TextView) header.findViewById(R.id.tv_live_detail_follow_hint);
		tv_live_follow_hint.setVisibility(View.GONE);
		tv_live_detail_zan_hint = (TextView) header.findViewById(R.id.tv_live_detail_zan_hint);
		tv_live_detail_zan_hint.setOnClickListener(this);
		tv_live_detail_follow_hint = (TextView) header.findViewById(R.id.tv_live_detail_follow_hint);
		tv_live_detail_follow_hint.setOnClickListener(this);
		rl_live_comment = (RelativeLayout) findViewById(R.id.rl_live_comment);
		tv_iv_votting = (TextView) findViewById(R.id.iv_votting);
		sv_detail = (Saila) findViewById(R.id.sv_detail);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		// Report reason layout, reused by every report dialog on this screen.
		layout_ = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog, null);
		ll_not_login = (LinearLayout) findViewById(R.id.ll_not_login);
        tv_nologin_hint = (TextView) findViewById(R.id.tv_nologin_hint);
		more_line = (TextView) header.findViewById(R.id.more_line);
		more_comment = (TextView) header.findViewById(R.id.more_comment);
		tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);
		// Added before any setAdapter call, which older ListView versions require for header
		// views.
		lv_live_comment.addHeaderView(header);
				
		tv_reort_1.setOnClickListener(this);
		tv_reort_2.setOnClickListener(this);
		tv_reort_3.setOnClickListener(this);
		tv_reort_4.setOnClickListener(this);
		tv_reort_cancle.setOnClickListener(this);
		tv_user.setOnClickListener(this);
		live_image.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		rl_live_comment.setOnClickListener(this);
		lv_live_comment.setOnItemClickListener(commentItem);
		ll_zan.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		ll_bottom.setOnClickListener(this);
		ll_location.setOnClickListener(this);
		more_comment.setOnClickListener(this);
		et_live_comment.setOnClickListener(this);
		et_live_comment.addTextChangedListener(mTextWatcher);
		ll_not_login.setOnClickListener(this);
		mDetailUtil = new ArticleHtmlUtil(this);
		// Hidden until data arrives; newLive and judgeLogin show them.
		sv_detail.setVisibility(View.GONE);
    	ll_bottom.setVisibility(View.GONE);
		
		initListView();
	}

	/**
	 * 下拉刷新与上拉加载更多评论
	 */
	private void initListView() {
		JuneUtil mJuneUtil = new JuneUtil(this);
		sv_detail.setColorScheme(mJuneUtil.getRefreshColors());
        sv_detail.setProgressBackgroundColorSchemeColor(mJuneUtil
                .getProgerssBackgoundColor());
        // Pull-up moves to the next page before the request; liveComment sends that page number.
        sv_detail.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoadMore() {
				page++;
				liveComment();
			}
		});
        sv_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The refresh waits one second, then returns to a plain network load: cache flag
				// off, paging back to page 1 and the focused comment id cleared.
				sv_detail.postDelayed(new Runnable() {

					@Override
					public void run() {
						withCache = false;
						sv_detail.canBeLoadingMore(true);
						page = 1;
						c_id = "";
						getDataFromNet();
					}
				}, 1000);
			}
		});
        sv_detail.canBeLoadingMore(true);
	}

	@SuppressLint("NewApi")
	private void newLive() {
		// Fills the header from infoComment; called with the Intent's Info and again after each
		// successful load.
		publish_uid_ = infoComment.getUid();

		tv_location.setText(infoComment.getLive_location()); // 显示位置信息

		tv_time_detail.setVisibility(View.VISIBLE);

		tv_time_detail.setText(infoComment.getDateline());

		showHead_Avatar_Signature(infoComment);
		
		String deContent = infoComment.getDetail_content();
		if ("".equals(deContent) || deContent==null) {
			deContent = "";
		}else{
			// Replaces link markup of the forms |a=url|text|/a| and [texturl=url]text[/texturl]
			// with " [网页链接] ", so "see |a=u|t|/a|" becomes "see  [网页链接] ".
			deContent = deContent.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ")
					.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
							" [网页链接] ");
		}
		// This plain text is replaced below by the clickable span text whenever the content is not
		// empty.
		tv_content.setText(deContent);

		if (!"".equals(infoComment.getAvatarurl()) && infoComment.getAvatarurl()!=null) {
			ImageLoader.getInstance().displayImage(infoComment.getAvatarurl(),
					live_image, options, new SimpleImageLoadingListener());
		}

		tv_comment.setText(infoComment.getComment_count());
		tv_zan.setText(infoComment.getZan());
		tv_live_zaned_count.setText(infoComment.getZan());
		tv_live_count.setText(infoComment.getComment_count());

		if ("0".equals(tv_comment.getText().toString())) {
			et_live_comment.setHint("赶快来抢第一条评论吧");
		} else {
			et_live_comment.setHint("浏览精彩内容，别忘评论哦");
		}
		// Raw text kept for sharing; cut to 15 characters plus "..." below.
		live_content = infoComment.getDetail_content();
		List<Info> listTag = infoComment.getLive_hotTag();
		if (listTag != null && listTag.size() != 0) {
			mLiveText.setVisibility(View.VISIBLE);
			mLiveText.setTagText(listTag);
		} else {
			mLiveText.setVisibility(View.GONE);
		}
		// Both ids come from the post author: to_uid opens their profile and live_uid drives the
		// author checks.
		to_uid = infoComment.getUid();
		live_uid = infoComment.getUid();
		// Share link built from live_id; every share method uses it.
		shareUrl = "http://live.travelapp.example/info/" + live_id + ".html";

		if (!"".equals(infoComment.getDetail_content()) && infoComment.getDetail_content() != null) {

			spanStr = new SpannableString(infoComment.getDetail_content());
			
			// Link markup becomes clickable spans here, and LinkMovementMethod below lets the
			// TextView receive taps on them.
			spanStr = plUtil.replaceInterlinkageOutside(spanStr,Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"),PlLiveScanDetailActivity.this);
			tv_content.setText(spanStr);
			// A 20-character text becomes its first 15 characters plus "..."; the second check
			// below leaves that result unchanged because its first 15 characters stay the same.
			if (live_content.length() > 15) {
				live_content = live_content.subSequence(0, 15) + "...";
			}
		}
		
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());

		// Null text becomes "" so the share helpers can call length on it.
		if (live_content != null) {
			if (live_content.length() > 15) {
				live_content = live_content.subSequence(0, 15) + "...";
			}
		} else {
			live_content = "";
		}
		shareQQTitle = "番友" + infoComment.getUser_name() + "正在分享「此刻」";
		shareWeiboTitle = "#十六番#番友" + infoComment.getUser_name()
				+ "正在分享「此刻」：" + live_content + " " + shareUrl
				+ "来自十六番APP @十六番";

		// Falls back to the logo for both share images when no image URL is known yet.
		if ("".equals(shareImgUrl) || shareImgUrl == null) {
			shareImgUrl = "http://www.travelapp.example/o/logo.png";
			shareWxUrl = "http://www.travelapp.example/o/logo.png";
		}
		// 收藏按钮的显示

		if ("1".equals(infoComment.getIsFav())) {

			iv_fave.setImageResource(R.drawable.live_collected);
			iv_fave.setTag(1);
			// 系统提示，弹出一次。
			if (prefs.getBoolean("live_have_follow_hint", true)) {
				if (tv_live_detail_zan_hint.getVisibility() == View.GONE) {
					if(userId == null || !userId.equals(live_uid)){
						if ("0".equals(concernOrNot)) {
							tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
							prefs.edit().putBoolean("live_have_follow_hint", false).commit();
						}
					}
				}
			}
		} else {
			iv_fave.setImageResource(R.drawable.live_collect);
			iv_fave.setTag(0);
		}

		// Sets zan from the parsed flag so the next like tap picks sendZan or cancelZan correctly.
		if ("1".equals(infoComment.getIsZan())) {
			zan = 1;
			iv_zan.setImageResource(R.drawable.live_zaned);
			iv_zan.setTag(1);
			tv_zan.setTextColor(getResources().getColor(R.color.location));
			// 系统提示，弹出一次。
			if (tv_live_detail_zan_hint.getVisibility() == View.VISIBLE) {
				tv_live_detail_zan_hint.setVisibility(View.GONE);
			}
			if (prefs.getBoolean("live_have_follow_hint", true)) {
				if (tv_live_detail_zan_hint.getVisibility() == View.GONE) {
					if(userId == null || !userId.equals(live_uid)){
						if ("0".equals(concernOrNot)) {
							tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
							prefs.edit().putBoolean("live_have_follow_hint", false).commit();
						}
					}
				}
			}

		} else {
			zan = 0;
			iv_zan.setImageResource(R.drawable.live_zan);
			iv_zan.setTag(0);
			tv_zan.setTextColor(getResources().getColor(R.color.futi_gray));
		}

		if (infoComment.getLive_images() != null) {
			ll_image.setVisibility(View.VISIBLE);

			if (getPhoneWidth() > 1.5 && getPhoneWidth() < 2.5) {
				// 2倍屏
			} else if (getPhoneWidth() >= 3) {
				// 3倍屏
			} else if (getPhoneWidth() > 1.0f && getPhoneWidth() <= 1.5) {
			} else if (getPhoneWidth() <= 1.0f) {
			} else if (getPhoneWidth() >= 2.5 && getPhoneWidth() < 3) {
			} else {
			}

			// Reads the real screen size for the grid widths below.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int phoneWid = dm.widthPixels;// 手机屏幕的宽度
			float phoneDensity = dm.density;

			// Cell width is (screen width - 65 dp) / 3; for 1080 px at density 3 that is (1080 -
			// 195) / 3 = 295 px.
			int lotPicWidth = (int) (phoneWid - 65 * phoneDensity) / 3;

			List<String> listt = infoComment.getLive_images();

			// A single image gets a fixed square chosen by density: below 1.5 gives 262, 1.5 to
			// 2.5 gives 350, 2.5 to 3 gives 437, 3 and up gives 525, and 1 or less gives 175.
			if (infoComment.getLive_images().size() == 1) {
				gv_live_image.setNumColumns(1);
				LinearLayout.LayoutParams liner = null;

				// a single image gets a fixed square size by screen density
				if (getPhoneWidth() > 1.5 && getPhoneWidth() < 2.5) {
					liner = new LinearLayout.LayoutParams(350, 350);
				} else if (getPhoneWidth() >= 3) {
					liner = new LinearLayout.LayoutParams(525, 525);
				} else if (getPhoneWidth() > 1.0f && getPhoneWidth() <= 1.5) {
					liner = new LinearLayout.LayoutParams(262, 262);
				} else if (getPhoneWidth() <= 1.0f) {
					liner = new LinearLayout.LayoutParams(175, 175);
				} else if (getPhoneWidth() >= 2.5 && getPhoneWidth() < 3) {
					liner = new LinearLayout.LayoutParams(437, 437);
				}
				gv_live_image.setLayoutParams(liner);
				adapter = new PlLiveScanImageAdapter(this,
						infoComment.getLive_images());
				gv_live_image.setAdapter(adapter);
			} else {
				// Four images use two columns: two cells plus 5 dp, so 295 * 2 + 15 = 605 px at
				// density 3. Other counts use three columns: 295 * 3 + 30 = 915 px.
				if (infoComment.getLive_images().size() == 4) {
					gv_live_image.setNumColumns(2);
					LinearLayout.LayoutParams liner = new LinearLayout.LayoutParams(
							(int) (lotPicWidth * 2 + (5 * phoneDensity)),
							LinearLayout.LayoutParams.WRAP_CONTENT// 高度为自动填充，自适应大小
					);
					gv_live_image.setLayoutParams(liner);
					adapter = new PlLiveScanImageAdapter(this,
							infoComment.getLive_images());
					gv_live_image.setAdapter(adapter);
				} else {
					gv_live_image.setNumColumns(3);
					LinearLayout.LayoutParams liner = new LinearLayout.LayoutParams(
							(int) (lotPicWidth * 3 + (10 * phoneDensity)),
							LinearLayout.LayoutParams.WRAP_CONTENT// 高度为自动填充，自适应大小
					);
					gv_live_image.setLayoutParams(liner);
					adapter = new PlLiveScanImageAdapter(this,
							infoComment.getLive_images());
					gv_live_image.setAdapter(adapter);
				}
			}
			
			// The first thumbnail becomes the share image.
			if(listt.size() != 0)shareImgUrl = listt.get(0);
			
			// Both branches show the list and check login; showComment adds the delayed scroll to
			// the comments.
			if (showComment == true) {
				this.handler.postDelayed(mScrollView, 200);
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			} else {
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			}

			gv_live_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The original image list is cast to ArrayList for the Intent extra, so the
					// Info must hold an ArrayList.
					ArrayList<String> urls = (ArrayList<String>) infoComment
							.getOrigin_images();
					Intent in = new Intent(PlLiveScanDetailActivity.this,
							ImagePagerActivity.class);
					in.putExtra("image_index", arg2);
					in.putExtra("image_urls", urls);
					startActivity(in);

				}
			});
		} else {
			if (showComment == true) {
				handler.postDelayed(mScrollView, 200);
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			} else {
				sv_detail.setVisibility(View.VISIBLE);
				judgeLogin();
			}
		}

		// Applies the logo fallback again, since an empty image list leaves the share image unset.
		if ("".equals(shareImgUrl) || shareImgUrl == null) {
			shareImgUrl = "http://www.travelapp.example/o/logo.png";
			shareWxUrl = "http://www.travelapp.example/o/logo.png";
		}
	}

	@SuppressLint("NewApi")
	private void getIntentData() {
		// Starts info as an empty Info; it is replaced by the Intent's extra or becomes null if
		// the extra is missing.
		info = new Info();
		if (getIntent() != null) {
			
			Intent intentWeb = getIntent();
			String action_ = intentWeb.getAction();
			// A VIEW link supplies the id through the query parameter info_id, counts as a push
			// launch so back returns to the main screen, and forces a network load.
			if(Intent.ACTION_VIEW.equals(action_)){
			    Uri uri = intentWeb.getData();
			    if(uri != null){
			    	isWebIntent = true;
			    	live_id = uri.getQueryParameter("info_id");
				    codeService = PrefKeys.SERVICE_PUSH_CODE;
				    
				    String host_ = uri.getHost();
				    Log.i("result2", " host_=" + host_);
				    mHomepageUtil.setCustomIncidentTimes(maphome,
						context.getString(R.string.Web_launch_app_id), "直播详情页面"+host_, context,
						context.getString(R.string.Web_launch_app_id));
			    }
			    codeLiveList = 2;
			}
			
			codeWhere = prefs.getInt("codeWhere", 0);
			// When both a link and an extra are present, the extra's live id overwrites the one
			// from the link.
			info = (Info) getIntent().getSerializableExtra("info");

			if (info != null) {
				backInfo = info;

				try {
					// A non-numeric or null like flag falls back to 0.
					zan = Integer.valueOf(info.getIsZan());

				} catch (NumberFormatException e) {
					e.printStackTrace();
					zan = 0;
				}
				codeService = info.getCodeService();
				
				// For a push launch the stored push message JSON is reported as clicked; any parse
				// error is only logged.
				if (PrefKeys.SERVICE_PUSH_CODE == codeService) {
					try {
						String messageUm = info.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				live_id = info.getLive_id();
				live_uid = info.getUid();
				Log.i("result2", "  live_id** " + live_id);
				codeLiveList = info.getCodeLiveList();
				flag = info.getCode() + "";
				c_id = info.getComment();

				String defaultOption = info.getTag();
				// Opened from a comment link: with comments present the list waits hidden and then
				// scrolls to them; with "0" comments no scroll is set up.
				if ("fromComment".equals(defaultOption)) {
					if("0".equals(info.getComment_count())||info.getComment_count()=="0"){
						showComment = false;
						ll_bottom.setFocusable(false);
						ll_bottom.setFocusableInTouchMode(false);
					}else{
						showComment = true;
						sv_detail.setVisibility(View.GONE);
						ll_bottom.setVisibility(View.GONE);
						ll_not_login.setVisibility(View.GONE);
						ll_bottom.setFocusable(true);
						ll_bottom.setFocusableInTouchMode(true);
					}
					firstTime = true;
				} else {
					showComment = false;
					ll_bottom.setFocusable(true);
					ll_bottom.setFocusableInTouchMode(true);
				}

				// Renders the header at once from the Intent's data with an empty comment adapter,
				// before cached or network data arrives.
				infoComment = info;
				newLive();
				List<Info> listInfo = new ArrayList<Info>();
				PlLiveCommentAdapter listAdapter = new PlLiveCommentAdapter(
						this, listInfo, null);
				lv_live_comment.setAdapter(listAdapter);
			} else {
				if(!isWebIntent){
					showToast("获取数据错误");
				}
			}
		}
	}
	
	// Reads and decrypts the cached detail on the main thread and renders it through message 0 or
	// 1; an empty result posts nothing and leaves the loading dialog to the count refresh.
	public void getDataFromCache() {

		LogUtils.print("PlLiveScanDetail--->getDataFromCache");
		String resultDetail = mDetailCache.readFile(fileLiveDetail);
		resultDetail = mEncryptCache.desCbcDecrypt("20141230", resultDetail);
		if (!"".equals(resultDetail) && resultDetail != null) {
			infoComment = fanParse.parseLiveDetail(resultDetail, mDetailUtil,mFanEmojiUtil);
			Log.i("result2", "getDataFromCache infoComment="+ infoComment);
			Log.i("result2", "getDataFromCache getPagenow="+ infoComment.getPagenow());
			if(infoComment.getFollows()!=null){
				// Follow state is taken from the cached copy so the buttons draw correctly before
				// the refresh.
				concernOrNot = infoComment.getFollows();
			}
			if(!"1".equals(infoComment.getPagenow())){
				handler.sendEmptyMessage(0);
				LogUtils.print("PlLiveScanDetail--->getDataFromCache.handler.sendEmptyMessage(0);");
			}else{
				handler.sendEmptyMessage(1);
				LogUtils.print("PlLiveScanDetail--->getDataFromCache.handler.sendEmptyMessage(1);");
			}

		}
	}
	

	public void onClick(View v) {
		// Any click on this screen hides the follow hint for good.
		if(tv_live_detail_follow_hint.getVisibility() == View.VISIBLE){
			tv_live_detail_follow_hint.setVisibility(View.GONE);
			prefs.edit().putBoolean("live_have_follow_hint", false).commit();
		}
		switch (v.getId()) {
		case R.id.ll_back:
			// Leaving with unsent text in the box asks for confirmation first; the confirm button
			// ends in the tv_title_ok case.
			if(et_live_comment==null){
				toHomeFromPush();
			 	forDataBackToList();
			 	finish();
			}else if (et_live_comment.getText().toString() != null 
			   && !"".equals(et_live_comment.getText().toString())) {
			   
			   if (exitDialog == null) {
			    exitDialog = showAlert(PlLiveScanDetailActivity.this);
			   } else {
			    exitDialog.show();
			   }
			}else {
				toHomeFromPush();
				
				// A code of "0" just leaves; any other code first writes issuelive = 1 to the
				// shared prefs.
				if("0".equals(flag)){
					showComment = false;
				 	forDataBackToList();
					finish();
				}else{
					prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
					SharedPreferences.Editor ed = prefs.edit();
					ed.putInt("issuelive", 1);
					ed.commit();
					showComment = false;
					forDataBackToList();
					finish();
				}
			}
			break;
		case R.id.ll_share:
			// The WeChat API is created and registered on each share tap before the share dialog
			// opens.
			api = WXAPIFactory.createWXAPI(this, appkeyWx, true);
			api.registerApp(appkeyWx);
			mDialog = ArticleHtmlUtil.createShareDialog(this, false, false, this);
			break;
		case R.id.tv_user:
		case R.id.live_image:
			mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.custom_live_headpic),
					getString(R.string.custom_live_headpic_detail),PlLiveScanDetailActivity.this, getString(R.string.custom_live_headpic_id));

			
			if(tv_live_detail_follow_hint.getVisibility() == View.VISIBLE){
				tv_live_detail_follow_hint.setVisibility(View.GONE);
				prefs.edit().putBoolean("live_have_follow_hint", false).commit();
			}
			// Opens the author's profile; flag "是" is set on the Info the same way the liked-user
			// list does.
			Info info1 = new Info();
			Intent i2 = new Intent(this, DynamicPersionPageActivity.class);
			info1.flag = "是";
			info1.setUid(to_uid);
			i2.putExtra("info", info1);
			startActivity(i2);
			break;
		case R.id.img_user_medal:
			showMedalDescripDialog();
			HomepageUtil.setCustomIncidentParamsNoCity(this, getString(R.string.live_medal),
					getString(R.string.live_medal_id));
			break;
		case R.id.ll_collect:
			// May show the follow hint once before the favourite request.
			if(prefs.getBoolean("live_have_follow_hint", true) && tv_live_detail_zan_hint.getVisibility() == View.GONE){
				if((userId == null || !userId.equals(live_uid)) && "0".equals(concernOrNot)){
					tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
					prefs.edit().putBoolean("live_have_follow_hint", false).commit();
				}
			}
		  	
			// A result of 0 means the login screen was opened and nothing is sent.
			codeCollect = toLoginActvity(codeCollect);
			if (codeCollect == 0) {
			}else{
				sendCollect();
				if(tv_live_detail_zan_hint.getVisibility() == View.VISIBLE){
					tv_live_detail_zan_hint.setVisibility(View.GONE);
					// Once the user favourites, the like hint is hidden for good.
					prefs.edit().putBoolean("live_have_hint", false).commit();
				}
			}
			break;
		case R.id.ll_more:
			codeDelete = toLoginActvity(codeDelete);
			if (codeDelete == 0) {
			}else{
				showMore(this);
			}
			break;
		case R.id.popup_cancel:
			if(mDialog!=null){
				mDialog.dismiss();
			}
			break;
		case R.id.ll_comment:
			codeReply = toLoginActvity(codeReply);
			if (codeReply == 0) {
			}else{
				// The header comment icon only checks email activation here; writing happens in
				// the bottom bar.
				email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
				if(!"1".equals(email_activate1)){
					toActivateEmailActivity();
					
				}
			}
			break;
		case R.id.relativeLayout_ddpa_dialog_cancelConcern://取消关注
			if (mCancelConcernDialog != null) {
				mCancelConcernDialog.dismiss();
			}
			if(!isNotificationAllowed()){
				showToast(getString(R.string.no_network));
				return;
			}
			// Set before the request so handlerNum message 2 redraws at once; message 3 restores
			// "1" if the unfollow fails.
			concernOrNot = "0";
			doConcernAndCancel("del", live_uid);
			break;
		case R.id.relativeLayout_ddpa_dialog_cancel:
			if (mCancelConcernDialog != null) {
				mCancelConcernDialog.dismiss();
			}
			break;
    	// Confirm button of showAlert, which routes its clicks to this activity.
    	case R.id.tv_title_ok:
    		if (exitDialog != null) {
    			exitDialog.dismiss();
    		}
    		toHomeFromPush();
    		//返回
    	    forDataBackToList();
    	    finish();
    	    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    		break;
		case R.id.ll_bottom:
		case R.id.et_live_comment:
			if(tv_live_detail_follow_hint.getVisibility() == View.VISIBLE){
				tv_live_detail_follow_hint.setVisibility(View.GONE);
				prefs.edit().putBoolean("live_have_follow_hint", false).commit();
			}
			
			email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			
			break;
		case R.id.rl_live_comment:
			// Sending needs an activated email; while comment is 1 a send is still in flight and
			// another tap only shows a notice.
			email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if(!"1".equals(email_activate1)){
				toActivateEmailActivity();
				
			}else{
				if(comment == 1){
					showToast("评论正在提交中...");
				}else{
				showLoadingDialog(PlLiveScanDetailActivity.this);
				writeComment();
				}
			}
			
			break;

		case R.id.ll_not_login:
			codeBottom = toLoginActvity(codeBottom);
			break;
		case R.id.relativeLayout_live_concern://关注用户
			if(!isNotificationAllowed()){
				showToast(getString(R.string.no_network));
				return;
			}
			// Optimistic follow; handlerNum message 3 restores "0" if the request fails.
			concernOrNot = "1";
			doConcernAndCancel("add", live_uid);
			dismissFollowHint();
			break;
		case R.id.relativeLayout_live_beenConcerned://已经关注
			if(mCancelConcernDialog != null){
				mCancelConcernDialog.show();
			}else{
				mCancelConcernDialog = mJuneUtil.ShowBottomDialog(this,dynamic_dppa_cancel_dialog);
			}
			dismissFollowHint();
			break;
		case R.id.pl_click_adress:
			Intent intentMap=new Intent(this,PlLiveMapActivity.class);
			intentMap.putExtra("info", infoComment);
			startActivity(intentMap);
			break;
		case R.id.ll_zan:
			loadAccountInfo();
			// Drops taps that come within one second of the last accepted one: after a tap at 5000
			// ms, a tap at 5600 is ignored and a tap at 6100 is accepted.
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if(currentTime - lastClickTime > 1000){
				lastClickTime = currentTime;
			}else{
				Log.i("点击过快", "此刻点赞。。。");
				break;
			}
			codeZan = toLoginActvity(codeZan);
			if (codeZan == 0) {
			}else{
				email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
				if(!"1".equals(email_activate1)){
					toActivateEmailActivity();
					
				}else{
					if(tv_live_detail_zan_hint.getVisibility() == View.VISIBLE){
						tv_live_detail_zan_hint.setVisibility(View.GONE);
						prefs.edit().putBoolean("live_have_hint", false).commit();
					}
					// The author cannot like their own post; userId is non-empty here because
					// toLoginActvity passed.
					if (userId.equals(live_uid)) {
						showToast("不能赞自己的此刻");
					} else {
						// zan picks the direction: 0 sends a like, any other value cancels it.
						if (zan == 0) {
							sendZan();
						} else {
							cancelZan();
						}
						
						if(prefs.getBoolean("live_have_follow_hint", true) && tv_live_detail_zan_hint.getVisibility() == View.GONE){
							if((userId == null || !userId.equals(live_uid)) && "0".equals(concernOrNot)){
								tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
								prefs.edit().putBoolean("live_have_follow_hint", false).commit();
							}
						}
					}
				}
			}
			break;
		case R.id.rl_each_live_zaned_user: // 查看赞过的人
			if (infoComment == null){
				LogUtils.print("查看所有赞过的人，infocomment为空");
				break;
			}
			
			Intent intent = new Intent();
			intent.setClass(this, PlLiveZanedUserActivity.class);
			intent.putExtra("live_id", live_id);
			this.startActivity(intent);
			break;
		case R.id.more_comment://更多评论
			// Clears the focused comment, reloads the detail and then every comment page through
			// messages 10 and 11.
			c_id = "";
			showLoadingDialog(PlLiveScanDetailActivity.this);
			liveDetailMore();
			break;
        case R.id.tv_live_detail_zan_hint:
        	tv_live_detail_zan_hint.setVisibility(View.GONE);
			prefs.edit().putBoolean("live_have_hint", false).commit();
        	break;
        case R.id.tv_live_detail_follow_hint:
        	tv_live_detail_follow_hint.setVisibility(View.GONE);
        	prefs.edit().putBoolean("live_have_follow_hint", false).commit();
        	break;
        
		case R.id.tv_reort_1:
			// type and type_id were set by the sheet that opened the reason dialog: "live" with
			// the post id, or "comments" with the comment id.
			sendReportDetail(getString(R.string.tv_reason_inform1),type_id,type);
			break;
		case R.id.tv_reort_2:
			sendReportDetail(getString(R.string.tv_reason_inform2),type_id,type);
			break;
		case R.id.tv_reort_3:
			sendReportDetail(getString(R.string.tv_reason_inform3),type_id,type);
			break;
		case R.id.tv_reort_4:
	          // A typed reason goes to EditReportActivity, with the type as tag and the target id
	          // as id string.
	          Intent i = new Intent(this,EditReportActivity.class);
	          Info infoType = new Info();
	          infoType.setTag(type);
	          infoType.setIdString(type_id);
	          i.putExtra("info", infoType);
	          startActivity(i);
			if (mInformReasonsDialog != null){
				mInformReasonsDialog.dismiss();
			}
			break; 
        case R.id.tv_reort_cancle:// 取消            
        	if (mInformReasonsDialog != null)
                mInformReasonsDialog.dismiss();             
            break;
		}
		
	}
	
	
	
	/***
	 * 点击评论
	 */
	public void liveComment(){
		// Reply of this request ends in message 5; page was already advanced by the load-more
		// listener.
		parseInfo = new Info();
		if(!isNotificationAllowed()){
			showToast(getString(R.string.no_network));
				sv_detail.removeFootView();
		}else if("".equals(live_id)||live_id==null){
			showToast(getString(R.string.live_null));
				sv_detail.removeFootView();
		}else{
			new Thread(new Runnable(){
				public void run() {
					result = fanApi.getComments(userId, live_id, page+"", "", false);
					parseInfo = fanParse.parseLiveMoreComment(result,mDetailUtil,listComent,mFanEmojiUtil);
					handler.sendEmptyMessage(5);
				}
				
			}).start();
		}
	}
	/***
	 * 点击加载更多评论
	 * @param nowPage
	 */
	public void LoadAllComment(final int nowPage){
		// Fetches one page for the load-all loop driven by message 11.
		parseInfo = new Info();
		if(!isNotificationAllowed()){
			showToast(getString(R.string.no_network));
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
		}else if("".equals(live_id)||live_id==null){
			showToast(getString(R.string.live_null));
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
		}else{
			new Thread(new Runnable(){
				public void run() {
					result = fanApi.getComments(userId, live_id, nowPage+"", "", false);
					// nowP is set on the worker thread before the message, so message 11 sees
					// which page arrived.
					nowP = nowPage;
					parseInfo = fanParse.parseLiveMoreComment(result,mDetailUtil,listComent,mFanEmojiUtil);
					handler.sendEmptyMessage(11);
				}
			}).start();
		}
		
	}
	
	
	/***
	 * 刷新用户点赞数量
	 */
	public void refreshZanAndCommentNum() {
		// Refreshes counts after a cached render. The reply is cached again, follow state is
		// updated off the main thread, and message 1010 applies the rest; a null or empty reply
		// posts nothing.
		page = 1;
		if(!isNotificationAllowed()){
			showToast(getString(R.string.no_network));
			sv_detail.setVisibility(View.VISIBLE);
			judgeLogin();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}else if(!"".equals(live_id) && live_id!=null){
			// Shows the loading dialog again if it was closed, so the cached view stays covered
			// until message 1010.
			if(loadingDialog!=null && !loadingDialog.isShowing()){
				loadingDialog.show();
			}
			handler.sendEmptyMessage(2000);
			new Thread(new Runnable(){
				public void run() {
					// Declared locally, so the shared result field is not touched by this refresh.
					String result = new LiveApi(PlLiveScanDetailActivity.this).getLiveDetailInfo(live_id, userId, c_id, true, "1");
					
					if (null != result && !"".equals(result)) {
						Log.i("result2", " refreshZanAndCommentNum"+" sendLiveDetail="+result);
						// 从网络解析
						infoRefreshNums = fanParse.parseLiveDetail(
								result, mDetailUtil,mFanEmojiUtil);
						// 清空文件夹
						if (fileLiveDetail.exists()) {
							ArticleHtmlUtil.deleteRecursive(fileLiveDetail);
						}
						//加密json
						result = mEncryptCache.desCbcEncrypt("20141230", result);

						// 然后保存
						mDetailCache.saveFile(result,
								live_id, "detail", "liveInfo");

						if(infoRefreshNums!=null){
							concernOrNot = infoRefreshNums.getFollows();
						}
						// 通知handler刷新
						LogUtils.print("PlLiveScanDetail--->refreshZanAndCommentNum().handler.sendEmptyMessage(1010);");
						
						handler.sendEmptyMessage(1010);
					}
				}
			}).start();	
		}
	}
	/**
	 * 加载评论界面信息
	 */
	public void getDataFromNet() {
		// infoComment is replaced by an empty Info before the thread starts, so taps during the
		// load see no comment list.
		infoComment = new Info();
		page=1;
		// A missing, "0" or "null" live id is recorded as an analytics event; the checks below
		// still decide whether to send.
		if (null==live_id || "".equals(live_id)||"0".equals(live_id) || "null".equals(live_id) )
			HomepageUtil.setCustomIncidentParamsNoCity(context, getString(R.string.LiveInfo_id_null),getString(R.string.LiveInfo_id_null_id));
		
		if (!isNotificationAllowed()) {
			showToast(getString(R.string.no_network));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(loadingDialog != null) loadingDialog.dismiss();
		} 
		else if (!"".equals(live_id) && null != live_id) {
			Log.i("result2", " liveDetail c_id="+c_id+" liveId="+live_id);

			new Thread(new Runnable() {

				@Override
				public void run() {
					LogUtils.print("PlLiveScanDetail--->getDataFromNet()");
					// The flag set by write actions decides whether the request asks for fresh
					// data; message 0 from handleSyn clears it after the request.
					needMaster =  mFanSynchronizationWriteCache.needMasterWhileRefresh("live"+live_id);
					Log.i("result2", " sendLiveDetail needMaster ="+needMaster);
					result = new LiveApi(PlLiveScanDetailActivity.this).getLiveDetailInfo(live_id, userId, c_id, needMaster, "1");
					Log.i("result2", "  live ="+result);
					handleSyn.sendEmptyMessage(0);
					// 加判断网络请求的数据是否为null
					if (result != null && !"".equals(result)) {
						infoComment = fanParse.parseLiveDetail(result,mDetailUtil,mFanEmojiUtil);
						// Only a successful reply updates like and follow state and replaces the
						// cached file.
						if(infoComment != null && "1".equals(infoComment.getStatus())) {

							if(infoComment.getIsZan() != null){
								zan=Integer.valueOf(infoComment.getIsZan());
							}
							if(infoComment.getFollows() != null){
								concernOrNot = infoComment.getFollows();
							}

							//保存详情接口的请求数据到本地
							if(fileLiveDetail.exists())
								ArticleHtmlUtil.deleteRecursive(fileLiveDetail);
							result = mEncryptCache.desCbcEncrypt("20141230", result);
							mDetailCache.saveFile(result, live_id, "detail", "liveInfo");
							
						}
						live_uid=infoComment.getUid();
						// pagenow not "1" means more comment pages exist and goes to message 0;
						// "1" goes to message 1.
						if (!"1".equals(infoComment.getPagenow())) {
							// 表示还有下一页数据
							handler.sendEmptyMessage(0);
							LogUtils.print("PlLiveScanDetail--->getDataFromNet().handler.sendEmptyMessage(0);");
						} else {
							LogUtils.print("PlLiveScanDetail--->getDataFromNet().handler.sendEmptyMessage(1);");
							// 表示没有下一页数据
							handler.sendEmptyMessage(1);
						}
					} else {
						// A null or empty reply asks the handler to send the same request again.
						handler.sendEmptyMessage(100);
						LogUtils.print("PlLiveScanDetail--->getDataFromNet().handler.sendEmptyMessage(100);");
					}

				}
			}).start();
		} else {
			showToast(getString(R.string.live_null));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(loadingDialog != null) loadingDialog.dismiss();
		}
	}
	

	/**
	 * 加载评论下一页
	 */
	public void liveDetailMore() {
		// Reloads the detail before fetching every comment page; message 10 is posted whether or
		// not the reply parsed.
		infoComment = new Info();
		page=1;
		if (!isNotificationAllowed()) {
			showToast(getString(R.string.no_network));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(loadingDialog != null) loadingDialog.dismiss();
		} 
		else if (!"".equals(live_id) && null != live_id) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = new LiveApi(PlLiveScanDetailActivity.this).getLiveDetailInfo(live_id, userId, c_id, true, "1");
					infoComment = fanParse.parseLiveDetail(result,mDetailUtil,mFanEmojiUtil);
					
					/** 保存本条快讯内容到本地 */
					if(infoComment != null && "1".equals(infoComment.getStatus())){
						
						if(fileLiveDetail.exists()){
							ArticleHtmlUtil.deleteRecursive(fileLiveDetail);
						}
						if(infoComment.getFollows() != null){
							concernOrNot = infoComment.getFollows();
						}
						result = mEncryptCache.desCbcEncrypt("20141230", result);
						// This copy is saved under userId+"uid"+live_id in "live"/"detail", not
						// under the fileLiveDetail key that setDataFirst reads.
						mDetailCache.saveFile(result, userId+"uid"+live_id, "live", "detail");
					}
					
					handler.sendEmptyMessage(10);

				}
			}).start();
		} else {
			showToast(getString(R.string.live_null));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(loadingDialog != null) loadingDialog.dismiss();
		}
	}

	/**
	 * 发表评论
	 */
	public void writeComment() {
		// Content is read on the main thread; the worker and message 2 both use this field.
		content = et_live_comment.getText().toString();
		// A fresh Info makes sure message 2 never reads a null info.
		info=new Info();//提前先实例化，后面要调用info
		if(content!=null&&!"".equals(content))
		{
			if (!isNotificationAllowed()) {
				if(loadingDialog != null) loadingDialog.dismiss();//关闭弹出窗口
				showToast(getString(R.string.no_network));
			} else {
				// Marks a send in flight so the send button refuses a second tap until message 2
				// or onPause clears it.
				comment=1;
				new Thread(new Runnable() {

					@Override
					public void run() {
						String liveComment = content;
				        // Emoji in the text are converted by sendEmoji before sending.
				        liveComment = new FanEmojiUtil(
								PlLiveScanDetailActivity.this)
								.sendEmoji(liveComment);

						result = "";
						handleSyn.sendEmptyMessage(1);
						withCache = false;
							// The live id is passed both as the target id and the source id; an
							// empty comment_id posts a top-level comment, and a set one posts a
							// reply.
							result = fanApi.addCommentBySource(userId, live_id,
									live_id, comment_id, "live", liveComment);
							if (!"".equals(result) || null == result) {
								info = fanParse.parseWriteComment(result);
								handler.sendEmptyMessage(2);
								sv_detail.canBeLoadingMore(true);
							}
					}
				}).start();
			}
		}else{
			if(loadingDialog != null) loadingDialog.dismiss();//关闭弹出窗口
			showToast("评论内容不能为空！");
		}
		

	}
	
	// The like shows at once through message 31, and the reply is checked by message 3.
	public void sendZan() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		} else if (!"".equals(live_id) && null != live_id) {
			handler.sendEmptyMessage(31);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.zanLive(live_id, userId);
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveZan(result);
					handler.sendEmptyMessage(3);

				}
			}).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	
	// Uses the same zanLive call as sendZan; only the message codes 32 and 33 differ.
	public void cancelZan() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		} else if (!"".equals(live_id) && null != live_id) {
			handler.sendEmptyMessage(32);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.zanLive(live_id, userId);
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveZan(result);
					handler.sendEmptyMessage(33);

				}
			}).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	
	// The icon changes at once through message 41; message 4 applies the final state from the
	// reply.
	public void sendCollect() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		} else if (!"".equals(live_id) && null != live_id) {
			handler.sendEmptyMessage(41);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.collectLive(live_id, userId,"live");
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveCollect(result);
					handler.sendEmptyMessage(4);

				}
			}).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	
	// The else after the thread belongs to the inner content check, so an empty reason shows the
	// report-failed toast and an empty id shows the missing-live toast.
	public void sendReportDetail(final String content,final String id,final String type){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
							3000).show();
		} else if (!"".equals(id) && null != id) {
			if(!"".equals(content)&& null != content)
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.reportLive(id,type,userId,content);
					// The report reply is read with the delete parser; message 7 shows its
					// message.
					parseInfo = fanParse.parseLiveDelete(result);
					handler.sendEmptyMessage(7);

				}
			}).start();
			else 
				Toast.makeText(this, getResources().getString(R.string.live_report_fail),
						3000).show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	// Deletes the whole post; an empty id stops here with a toast, otherwise message 8 closes the
	// screen on success.
	public void deleteLive(final String id,final String type){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
							3000).show();
		} else if ("".equals(id)) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					result= fanApi.deleteByType(id, userId, type);
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveDelete(result);
					handler.sendEmptyMessage(8);

				}
			}).start();
		}
	}
	
	// Deletes one comment by id; success reloads the detail through message 9.
	public void deleteLiveComment(final String id,final String type){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
							3000).show();
		} else if ("".equals(id)) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					result= fanApi.deleteByType(id, userId, type);
					handleSyn.sendEmptyMessage(1);
					Log.i("result2", "deleteLiveComment "+result);
					parseInfo = fanParse.parseLiveDelete(result);
					withCache = false;
					handler.sendEmptyMessage(9);
					sv_detail.canBeLoadingMore(true);

				}
			}).start();
		}
	}
	@SuppressLint("NewApi")
	public Dialog  showReplyReport(final Context context,final Info info) {

		// Builds a bottom sheet for one comment. The first row reads "回复" for other users'
		// comments and the delete label for the viewer's own; its click compares the label text to
		// choose delete or reply.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		final ImageView iv_report = (ImageView) layout.findViewById(R.id.iv_report);
		final TextView tv_reply= (TextView) layout.findViewById(R.id.tv_report);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		TextView report_line = (TextView) layout.findViewById(R.id.report_line);
		line.setVisibility(View.VISIBLE);
		ll_del.setVisibility(View.VISIBLE);
		tv_reply.setText("回复");
		iv_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_reply));
		loadAccountInfo();
		publish_uid = info.getUid();
		// For the viewer's own comment the report row is hidden and the first row becomes delete.
		if(publish_uid.equals(userId)){
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			tv_reply.setText(getString(R.string.del_));
			iv_report.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_scan_delete));
			report_line.setVisibility(View.GONE);
		}
		ll_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
				if("1".equals(email_activate1)){
					if(getString(R.string.del_).equals(tv_reply.getText().toString())){
						deleteLiveComment(info.getIdString(),"comments");
						if (comment_dialog!= null ) {
							comment_dialog.dismiss();
						}
					}else{
						// Reply mode: the comment id, author uid and name are kept for
						// writeComment and message 2, and the box gets the hint and keyboard
						// focus.
						comment_id = info.getIdString();
						if (comment_dialog!= null ) {
							comment_dialog.dismiss();
						}
						et_live_comment.setHint("回复"+info.getUser_name()+"："); 
						reply_touid = info.getUid();
						replyUser = info.getUser_name();
						et_live_comment.requestFocus();
						KeyboardUtils.showKeyboard(context, et_live_comment);
					}
				}else{
					if (comment_dialog!= null ) {
						comment_dialog.dismiss();
					}
					toActivateEmailActivity();
				}
			}
		});
		ll_report_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Report target becomes this comment; the reason dialog then sends with these
				// values.
				type = "comments";
				type_id = info.getIdString();
				if (comment_dialog!= null ) {
					comment_dialog.dismiss();
				}
				
				email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
				if("1".equals(email_activate1)){
					if (mInformReasonsDialog != null) {
						mInformReasonsDialog.show();
					}else{
						mInformReasonsDialog = showReportDetail(PlLiveScanDetailActivity.this, layout_);
					}
				}else{
					toActivateEmailActivity();
				}
				
				
			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		// A very large minimum width lets the sheet fill the window width, and bottom gravity
		// docks it to the bottom of the screen.
		layout.setMinimumWidth(10000);
		android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消
		dlg.setContentView(layout);
		dlg.show();
		// Kept so the row handlers and the comment adapter can close this sheet.
		comment_dialog = dlg;
		return dlg;
	}
	public Dialog showMore(Context context) {

		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		TextView report_line = (TextView) layout.findViewById(R.id.report_line);
		line.setVisibility(View.VISIBLE);
		// The author sees delete and no report row for their own post.
		if(publish_uid_.equals(userId)){
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
		}
		ll_report_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				type = "live";
				type_id = live_id;
				if (more!= null ) {
					more.dismiss();
				}
				email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
				if("1".equals(email_activate1)){
					if (mInformReasonsDialog != null) {
						mInformReasonsDialog.show();
					}else{
						mInformReasonsDialog = showReportDetail(PlLiveScanDetailActivity.this, layout_);
					}
				}else{
					toActivateEmailActivity();
				}
			}
		});
		ll_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				email_activate1 = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
				if("1".equals(email_activate1)){
					// Deletes the post through deleteLive; message 8 finishes the screen on
					// success.
					deleteLive(live_id,"live");
				}else{
					toActivateEmailActivity();
				}
				
			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消
		dlg.setContentView(layout);
		dlg.show();
		more = dlg;
		return dlg;
	}
	/**
	 * 举报原因
	 * 
	 * @param context
	 * @return
	 */
	public Dialog showReportDetail(Context context,LinearLayout view) {

		// Wraps the given view in a bottom sheet; callers keep the returned dialog and show it
		// again, because the same view cannot be given to a second dialog.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		view.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消
		dlg.setContentView(view);
		dlg.show();
		return dlg;
	}
	/**
	 * 保存提示
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showAlert(Context context) {

		// Static, so the confirm button is wired by casting context to View.OnClickListener; the
		// caller must implement it, as this activity does through its tv_title_ok case.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.edit_save_layout, null);
		TextView tv_title_ok = (TextView) layout.findViewById(R.id.tv_title_ok);
		TextView popup_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		popup_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				dlg.dismiss();
			}
		});
		tv_title_ok.setOnClickListener((View.OnClickListener) context);
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = Gravity.CENTER; // 新位置Y坐标
		lp.gravity = Gravity.CENTER;

		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置window外可取消

		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	// 友盟分享
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Hands the login result back to the share SSO handler for this request code, if one is
	    // registered.
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	public int getScreenWidth() {
		// Returns the screen width in pixels.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	/**
	 * 分享到微博
	 */
	private void shareWeibo() {
		//友盟
		String title = shareWeiboTitle;
		// 设置分享内容
		mController.setShareContent(title);
		// 设置分享图片, 参数2为图片的url地址
		mController.setShareImage(new UMImage(this, shareImgUrl));

		// The library's own toast is turned off; only a code of 200 shows the success toast below.
		mController.getConfig().closeToast();

		mController.postShare(this, SHARE_MEDIA.SINA,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(PlLiveScanDetailActivity.this, "分享成功",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void setback(int code) {
		
		// Codes from the share dialog: 1 Weibo, 2 WeChat chat, 3 WeChat timeline, 4 Qzone, 5 QQ, 6
		// copy the link.
		switch (code) {
		case 1:
			shareWeibo();
			break;
		case 2:
			shareToWX(1);
			break;
		case 3:
			shareToWX(0);
			break;
		case 4:
			 // QQ空间
					if (mTencent == null) {
						mTencent = Tencent
								.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
					}	
			shareToQQSpace(PlLiveScanDetailActivity.this, mTencent, shareUrl,
					shareImgUrl);
			break;
		case 5:
			// QQ
			if (mTencent == null) {
				mTencent = Tencent
						.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			}	
			shareToQQ(PlLiveScanDetailActivity.this, mTencent, shareUrl,
					shareImgUrl);
			break;
		case 6:
			if (mDetailUtil != null) {
				showToast(getString(R.string.copy_successful));
				mDetailUtil.copyToClipboard(shareUrl);
				
			}else {
				showToast(getString(R.string.error_out_in));
			}
			if (mDialog!= null ) {
				mDialog.dismiss();
			}
			break;
		}
	
	}
	/**
	 * 
	 * 分享到微信
	 * 
	 */
	private void shareToWX(int friendScene) {
		
		// 0 shares to the timeline; any other value to a chat.
		friendCode = friendScene;
		ShareWX(shareQQTitle,live_content, shareUrl, shareWxUrl, friendCode);
	}
	/**
	 * 
	 * 分享到微信，friend为0时分享到朋友圈
	 * 
	 * imgUrl为web地址
	 */
	public void ShareWX(String title, final String content, String url,
			final String imgUrl,final int friend) {
		// A missing title falls back to the pref share_subject, and the share stops if that is
		// empty too. With a title present, a missing content or URL stops with the error toast.
		if (title == null || content == null || url == null
				|| "".equals(title) || "".equals(content) || "".equals(url)) {
			if (title == null || "".equals(title)) {
				title = prefs.getString("share_subject", "");
					if (title == null || "".equals(title)) {
						showToast(getString(R.string.share_without_title));
						return;
					}
			}else {
				showToast(getString(R.string.share_exception));
				return;
			}
		}
		// Removes the |enter| markers and turns |space| markers into spaces in both title and
		// description.
		title = title.replaceAll("\\|enter\\|", "").replaceAll(
				"\\|space\\|", " ");
		final String desc = content.replaceAll("\\|enter\\|", "").replaceAll(
				"\\|space\\|", " ");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;

		// With an image URL the picture is downloaded on a worker thread and compressed into the
		// thumbnail; a failed download or decode is only logged and nothing is sent.
		if (!"".equals(imgUrl)&&imgUrl!=null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(new URL(imgUrl).openStream());
						msg.thumbData = BitmapUtils.toCompressedPngBytes(bitmap, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// The request's scene is left at its default unless friend is 0, which
						// targets the timeline.
						if (friend == 0) {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						boolean sent = api.sendReq(req);
						Log.i("result", "8787" + sent);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();

		} else {
			// Without an image the text-only request is sent on the calling thread.
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (friend == 0) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}

	private String buildTransaction(final String type) {
		// A type prefix plus the current time in milliseconds gives each request its own
		// transaction id, for example "webpage" followed by the millis.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 1 shares to a WeChat chat and 2 to the timeline.
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			shareToWX(1);
			break;
		case 2:
			shareToWX(0);
			break;
		default:
			break;
		}
	}
	/**
	 * 
	 * 分享到QQ空间
	 * 
	 */
	public void shareToQQSpace(Activity acti, Tencent mTencent, String url,String imgUrl) {
		// Shares the shortened post text; Qzone gets the image as a one-item list, while shareToQQ
		// passes it as a single string.
		String shareTitle = shareQQTitle;
		String shareContent = getShareContent(url, live_content);
	
			// An empty title stops the share with a notice to refresh and try again.
			if ("".equals(shareTitle) || shareTitle == null) {
				showToast("未获取到分享标题信息，刷新页面再试吧~");
				return;
			}
				Log.i("resultpic", "live_content--" + live_content+url);
				if (!"".equals(shareContent) && shareContent != null) {
					if (!"".equals(shareTitle) && shareTitle != null) {
						shareTitle = shareTitle.replaceAll("\\|enter\\|", "")
								.replaceAll("\\|space\\|", " ");
					}
					if (!"".equals(shareContent) && shareContent != null) {
						shareContent = shareContent
								.replaceAll("\\|enter\\|", "").replaceAll(
										"\\|space\\|", " ");
					}
					ArrayList<String> imgUrlList  = new ArrayList<String>();
					imgUrlList.add(imgUrl);
					Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title",shareTitle);
					params.putString("summary",shareContent);
					params.putString("targetUrl", url);
					params.putStringArrayList("imageUrl",imgUrlList);
					params.putString("appName", "示例应用");
					mTencent.shareToQzone(acti, params, new DetailIUiListener());
				}else {
					showToast("未获取到分享内容信息，刷新页面再试吧~");
					return;
				}
		
	}

	/**
	 * QQ分享部分
	 */
	// 分享到QQ
	public void shareToQQ(Activity acti, Tencent mTencent, String url, String imgUrl) 
	{
		// The title and content checks run before any markers are stripped.
		String shareTitle = shareQQTitle;
		String shareContent =getShareContent(url, live_content);
		
		if ("".equals(shareTitle) || shareTitle == null) 
		{
			showToast("未获取到分享标题信息，刷新页面再试吧~");
		} else if ("".equals(shareContent) || shareContent == null) 
		{
			showToast("未获取到分享内容信息，刷新页面再试吧~");
		} else 
		{
			if (!"".equals(shareTitle) && shareTitle != null) {
				shareTitle = shareTitle.replaceAll("\\|enter\\|", "");
				shareTitle = shareTitle.replaceAll("\\|space\\|", " ");
			}
			
			if (!"".equals(shareContent) && shareContent != null) {
				shareContent = shareContent.replaceAll("\\|enter\\|", "");
				shareContent = shareContent.replaceAll("\\|space\\|", " ");
			}
			
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", shareTitle);
			params.putString("summary", shareContent);
			params.putString("targetUrl", url);
			params.putString("imageUrl", imgUrl);
			params.putString("appName", "示例应用");
			mTencent.shareToQQ(acti, params,new DetailIUiListener());
		}

	}
	
	// 获取QQ分享内容，超过23个字符时截断
	public String getShareContent(String shareUrl, String live_content2) {
		// Text of 23 or more characters becomes its first 23 plus "...", so 30 characters give 26;
		// 22 characters pass unchanged. A null argument throws, and newLive sets live_content to
		// "" when null.
		String max_content = live_content2;
		String content = max_content;
		if (max_content.length() >= 23) {
			content = max_content.substring(0, 23) + "...";
		}
		return content;
	}


	// 获取手机的物理像素（density）
	public float getPhoneWidth() {
		// Returns the display density, not a width; newLive chooses image sizes by it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		return density;
	}

	// The argument is ignored: returns 0 and opens the login screen when no user id is stored,
	// otherwise 1.
	public int toLoginActvity(int code) {
		loadAccountInfo();
		if ("".equals(userId) || userId == null) {
			code = 0;
			Intent intentLogin = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		} else {
			code = 1;
		}
		return code;
	}

	@SuppressLint("NewApi")
	private Boolean judgeLogin() {
		// Switches the bottom area between the comment bar and the login prompt by whether a user
		// id is stored.
		boolean isLogin = true;
		loadAccountInfo();
		if ("".equals(userId) || userId == null) {
			isLogin = false;

			if ("0".equals(tv_comment.getText().toString())) {
				tv_nologin_hint.setText("赶快来抢第一条评论吧");
			}

			ll_not_login.setEnabled(true);
			ll_not_login.setVisibility(View.VISIBLE);
			ll_bottom.setEnabled(false);
			ll_bottom.setVisibility(View.GONE);

		} else {
			isLogin = true;
			ll_not_login.setVisibility(View.GONE);
			ll_not_login.setEnabled(false);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_bottom.setEnabled(true);
		}
		return isLogin;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}


	/**
	 * 点击返回按钮
	 */
	@Override
	public void onBackPressed() {
		toHomeFromPush();
		forDataBackToList();
		super.onBackPressed();
	}

	/**
	 * 把数据传送回前一个页面
	 */
	private void forDataBackToList() {
		// Only runs when the screen was opened with an Info; empty counts are returned as "0".
		if (backInfo != null) {
			if (!"".equals(tv_zan.getText().toString())
					&& tv_zan.getText().toString() != null) {
				backInfo.setZan(tv_zan.getText().toString());
			} else {
				backInfo.setZan("0");
			}
			if (!"".equals(tv_comment.getText().toString())
					&& tv_comment.getText().toString() != null) {
				backInfo.setComment_count(tv_comment.getText().toString());
			} else {
				backInfo.setComment_count("0");
			}
			// Unboxing the tags throws if they were never set; newLive sets both.
			if ((Integer) iv_fave.getTag() == 1) {
				backInfo.setIsFav("1");
			} else {
				backInfo.setIsFav("0");
			}
			if ((Integer) iv_zan.getTag() == 1) {
				backInfo.setIsZan("1");
			} else {
				backInfo.setIsZan("0");
			}
			Intent resultIntent = new Intent();
			resultIntent.putExtra("info", backInfo);
			
			Log.i("result4", " codewhere="+codeWhere);
			
			// codeWhere 0 returns -1, the value of Activity.RESULT_OK; 11, 22, 33, 44 and 55
			// return their negatives; any other value leaves the result unset.
			if (codeWhere == 0) {
				setResult(-1, resultIntent);
			} else if (codeWhere == 11) {
				setResult(-11, resultIntent);
			}else if(codeWhere == 22){
				setResult(-22, resultIntent);
			}else if(codeWhere == 33){
				setResult(-33, resultIntent);
			}else if(codeWhere == 44){
				setResult(-44, resultIntent);
			}else if(codeWhere == 55){
				setResult(-55, resultIntent);
			}
			
		}

	}

	private void toActivateEmailActivity() {
		// Created once and reused on each trip to the activation screen.
		if (intentActivate == null) {
			intentActivate = new Intent(this, ActivateEmail.class);
		}
		startActivity(intentActivate);
	}

	private boolean isVisibleOnScreen(View view) {

		// getLocalVisibleRect overwrites rect with the view's visible part, so the screen bounds
		// set here do not limit the result.
		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		int screenWidth = p.x;
		int screenHeight = p.y;
		Rect rect = new Rect(0, 0, screenWidth, screenHeight);

		int[] location = new int[2];
		view.getLocationInWindow(location);
		// True when any part of the view is visible on screen.
		return view.getLocalVisibleRect(rect);
	}

	/**
	 * 显示赞过的用户列表（最多7个）
	 * 
	 * @param zanedList
	 */
	private void showZanedUserHorScroll(List<Info> zanedList) {
		LogUtils.print("showZanedUserHorScroll...");
			// With no detail loaded only zanedUserList is reset, so later like taps have a list to
			// insert into.
			if (infoComment != null) {

				if (zanedList != null && zanedList.size() > 0) {
					ll_zaned_all_view.setVisibility(View.VISIBLE);
					LogUtils.print("赞过的人数为：" + zanedList.size());
					int size = zanedList.size();
					// At most seven avatars are drawn; the full count stays in the like counter.
					if (size >= 7) {
						size = 7;
					}
					int length = 35;
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					float density = dm.density;
					// Width is columns times (35 + 30) dp: four users at density 3 give 4 * 65 * 3
					// = 780 px, each 105 px wide with 30 px spacing.
					int gridviewWidth = (int) (size * (length + 30) * density);
					LogUtils.print("gridview width :" + gridviewWidth);
					int itemWidth = (int) (length * density);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

					grid_zaned_user.setLayoutParams(params);
					grid_zaned_user.setColumnWidth(itemWidth);
					grid_zaned_user.setHorizontalSpacing(30);
					grid_zaned_user.setNumColumns(size);
					grid_zaned_user.setStretchMode(GridView.NO_STRETCH);

					// The adapter gets a sublist view of the first size entries of the given list.
					allZanAdapter = new ZanedUserAdapter(
							this, zanedList.subList(0, size));
					grid_zaned_user.setAdapter(allZanAdapter);
					// Keeps the same list object, so messages 31, 32, 3 and 33 edit the list the
					// server sent.
					this.zanedUserList = zanedList;
				} else {
					ll_zaned_all_view.setVisibility(View.GONE);
					// An empty list gives later like taps somewhere to insert and hides the strip.
					zanedUserList = new ArrayList<Info>();
					allZanAdapter = new ZanedUserAdapter(this, zanedUserList);
					grid_zaned_user.setAdapter(allZanAdapter);
					LogUtils.print("赞过的人数为空！");
				}
			} else {
				zanedUserList = new ArrayList<Info>();
				LogUtils.print("infoComment null！");
			}

	}

	/**
	 * 关注或取消关注
	 */
	private void doConcernAndCancel(String type, String fuid) {

		// Sends nothing when the user is not logged in or not activated; those checks open the
		// right screen. The buttons are redrawn first from the value onClick just set.
		if (judgeLoginAndEmailStatus()) {
			handlerNum.sendEmptyMessage(2);
			concernOrCancel(type, fuid);
		}

	}

	/**
	 * 当点击关注取消关注的时候，隐藏引导；
	 */
	private void dismissFollowHint() {
		if (tv_live_detail_follow_hint.getVisibility() == View.VISIBLE) {
			prefs.edit().putBoolean("live_have_follow_hint", false).commit();
			tv_live_detail_follow_hint.setVisibility(View.GONE);
		}
	}

	// 关注某个用户
	private void concernOrCancel(String type, String fuid) {
		// The reply goes to handlerNum message 3, which restores concernOrNot on failure.
		if (!isNotificationAllowed()) {
			showToast(getString(R.string.no_network));
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.concernOrCancel(userId, fuid, type);
					infoCC = juneParse.parseConcernCancel(result);
					handlerNum.sendEmptyMessage(3);
				}
			}).start();

		}
	}

	/**
	 * 判断是否登录和邮箱是否激活
	 */
	private boolean judgeLoginAndEmailStatus() {
		// Returns true only for a logged-in user with email status "1"; otherwise opens the login
		// or activation screen and returns false.
		boolean isActivate = false;
		if (!"".equals(userId) && userId != null) {

			String activate_email = prefs.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if ("1".equals(activate_email)) {
				isActivate = true;
			} else {
				isActivate = false;
				Intent intent = new Intent(this, ActivateEmail.class);
				startActivity(intent);
			}
		} else {
			isActivate = false;
			Intent intentLogin = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		}

		return isActivate;
	}

	/**
	 * 显示昵称、签名和勋章
	 * @param info 
	 */
	private void showHead_Avatar_Signature(Info info) {
		
		if(info!=null){
			
			// The author has no follow button, so name and signature may be wider: at 1080 px and
			// density 3, the author's name gets 1080 - 309 = 771 px and others' 1080 - 519 = 561
			// px.
			if(userId!=null && userId.equals(live_uid)){
				tv_user.setMaxWidth((int) (phoneWidMedal - 103 * densityMedal));
				tv_signature.setMaxWidth((int) (phoneWidMedal - 68 * densityMedal));
			}else{
				tv_user.setMaxWidth((int) (phoneWidMedal - 173 * densityMedal));
				tv_signature.setMaxWidth((int) (phoneWidMedal - 148 * densityMedal));
			}

			
			String  userName = info.getUser_name();
			String  signature = info.getSignature_();
			String  medalLevel = info.getMedal_level_url();
			
			LogUtils.print("medalLevel--->userName---"+userName);
			
			LogUtils.print("medalLevel--->signature---"+signature);
			
			LogUtils.print("medalLevel--->medalLevel---"+medalLevel);
			
			List<Info> medalList = info.getCountryListInfo();
			
			//判断勋章是否为空
			if(HomepageUtil.isNullString_(medalLevel)){
				img_user_medal.setVisibility(View.GONE);
				
				if(HomepageUtil.isNullString_(signature)){
					
					tv_signature.setVisibility(View.GONE);
					
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.RIGHT_OF,live_image.getId());
					lp.leftMargin = (int) getResources().getDimension(
							R.dimen.dp7);
					lp.rightMargin = (int) getResources().getDimension(
							R.dimen.dp100);
			
					tv_user.setLayoutParams(lp);
				}else{
					
					tv_signature.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.removeRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.RIGHT_OF,live_image.getId());
					lp.leftMargin = (int) getResources().getDimension(
							R.dimen.dp7);
					lp.topMargin = (int) getResources().getDimension(
							R.dimen.dp11);
					lp.rightMargin = (int) getResources().getDimension(
							R.dimen.dp100);
						
					tv_user.setLayoutParams(lp);
					tv_signature.setTextColor(getResources().getColor(
							R.color.gray_bd));
					tv_signature.setText(signature);
				}
					
			}else{
				
				tv_signature.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.removeRule(RelativeLayout.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.RIGHT_OF,live_image.getId());
				lp.leftMargin = (int) getResources().getDimension(
						R.dimen.dp7);
				lp.topMargin = (int) getResources().getDimension(
						R.dimen.dp11);
				lp.rightMargin = (int) getResources().getDimension(
						R.dimen.dp100);
					
				tv_user.setLayoutParams(lp);
				
				// A positive resource id shows the medal to the right of the name, pulled back
				// with a negative 95 dp margin and sized 15 times the phone_density pref.
				int imgID = HomepageUtil.judgeMedalColorResource(medalLevel);
				if(imgID>0){
					img_user_medal.setVisibility(View.VISIBLE);
					Picasso.with(this).load(imgID)
				       .into(img_user_medal);
					
					RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					lP.removeRule(RelativeLayout.CENTER_VERTICAL);
					lP.leftMargin = -(int) getResources().getDimension(R.dimen.dp95);
					lP.topMargin = (int) getResources().getDimension(R.dimen.dp13);
				
					lP.addRule(RelativeLayout.RIGHT_OF,tv_user.getId());
					
					lP.width = (int) (15 * prefs.getFloat("phone_density", 0));
					lP.height = (int) (15  * prefs.getFloat("phone_density", 0));
						
					img_user_medal.setLayoutParams(lP);
						
				}else{
					//勋章级别存在但不为正常值时
					img_user_medal.setVisibility(View.GONE);
				}
					
				// The countries line replaces the signature: more than two gives "去过A和B等N个国家及地区",
				// two gives "去过A和B", one gives "去过A".
				if(medalList!=null && medalList.size()>0){
					
					String medalDecription="";
					
					if(medalList.size()>2){
						medalDecription = "去过" + medalList.get(0).getTitle() + 
								"和" + medalList.get(1).getTitle() + 
								"等" + medalList.size() + "个国家及地区";
					}else if(medalList.size()==2){
						medalDecription = "去过" + medalList.get(0).getTitle() + 
								"和" + medalList.get(1).getTitle();
					}else{
						medalDecription = "去过" + medalList.get(0).getTitle();
					}	
					
					tv_signature.setTextColor(getResources().getColor(
							R.color.gray_666666));
					tv_signature.setText(medalDecription);
					
				}
					
			}
			
			tv_user.setText(userName);
		}
	}
	
	private void showMedalDescripDialog() {
		// Uses HistoryBean.mNowContext as the activity whose window is dimmed while the popup
		// shows.
		Window wind = ((Activity) HistoryBean.mNowContext).getWindow();
		WindowManager.LayoutParams wmParams = wind.getAttributes();//此处单独获取WindowManager.LayoutParams对象，为保证获取window状态时不含alpha..  
		//创建Dialog  
		if (dialogMedal == null &&  HistoryBean.mNowContext != null) {   
	        // Built once; the triangle sits 8 dp left of the medal's x, and the window is placed
	        // at x 15 dp and y at the medal's y plus 75 dp.
	        dialogMedal = new Dialog( HistoryBean.mNowContext, R.style.MyDialogStyle);	        
	        
			RelativeLayout.LayoutParams paramsSquare = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams paramsTriangle = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			View viewMedalPopup = LayoutInflater.from( HistoryBean.mNowContext).inflate(R.layout.medal_popup, null, false);
			RelativeLayout ll_medal_popup_square = (RelativeLayout) viewMedalPopup.findViewById(R.id.ll_medal_popup_square);
			TextView tv_medal_popup2 = (TextView) viewMedalPopup.findViewById(R.id.tv_medal_popup2);
			tv_medal_popup2.setMaxWidth((int) (phoneWidMedal - 92 * densityMedal));
			float levelX = img_user_medal.getX();
			float levelY = img_user_medal.getY();
			ImageView img_medal_popup_triangle = (ImageView) viewMedalPopup.findViewById(R.id.img_medal_popup_triangle);

			mHomepageUtil.measureTextLength(tv_user, userName);
			
			paramsTriangle.leftMargin = (int) (levelX - 8 * densityMedal);
			LogUtils.print("img_user_medal.getX()--->"+levelX);
			img_medal_popup_triangle.setLayoutParams(paramsTriangle);
			paramsSquare.addRule(RelativeLayout.BELOW, img_medal_popup_triangle.getId());
			ll_medal_popup_square.setLayoutParams(paramsSquare);
			
			// Tapping the popup closes it, records an event and opens AnswerQuestionActivity with
			// a fixed answer id.
			ll_medal_popup_square.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogMedal.dismiss();
					HomepageUtil.setCustomIncidentParamsNoCity(HistoryBean.mNowContext,
							HistoryBean.mNowContext.getString(R.string.live_medal_detail),
							HistoryBean.mNowContext.getString(R.string.live_medal_detail_id));
					Info answerInfo = new Info();
					answerInfo.setAid_("175189");
					Intent answerIntent = new Intent();
					answerIntent.setClass(HistoryBean.mNowContext, AnswerQuestionActivity.class);
					answerIntent.putExtra("info", answerInfo);
					HistoryBean.mNowContext.startActivity(answerIntent);
				}
			});
			
			// Consumes every touch on the popup content so it does not reach views behind it.
			viewMedalPopup.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					return true;
				}
			});
			
			dialogMedal.setContentView(viewMedalPopup);
			dialogMedal.setCanceledOnTouchOutside(true);
		    Window dialogWindow = dialogMedal.getWindow();     
		    WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值

		    dialogWindow.setGravity(Gravity.TOP|Gravity.LEFT);  
		    dialogWindow.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    p.x = (int) (15 * densityMedal);
		    p.y = (int) (levelY + 75 * densityMedal); 
		    dialogWindow.setAttributes(p);     
		    dialogMedal.show();
		}else{  
	        dialogMedal.show();// 显示对话框  			
		}
		
		// Dims the screen behind the popup to 0.85; the dismiss listener restores 1.0.
		wmParams.alpha = 0.85f;
		((Activity) HistoryBean.mNowContext).getWindow().setAttributes(wmParams); //必须设置window的属性..  
		
		dialogMedal.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams wmParams = ((Activity) HistoryBean.mNowContext).getWindow().getAttributes();  
				wmParams.alpha = 1.0f;  
				((Activity) HistoryBean.mNowContext).getWindow().setAttributes(wmParams);
			}
		});
	}
	// Empty text counts as 0; non-numeric text throws NumberFormatException, and a null view gives
	// 0.
	private int getTextViewNum(TextView tv){
		
		int num = 0;
		
		if(tv!=null){
			String zan = tv.getText().toString();
			if(TextUtils.isEmpty(zan)){
				zan="0";
			}
			num = Integer.valueOf(zan);
		}
		
		return num;
		
	}
	
	// Returns the view's text as is, or "" for a null view.
	private String getTextViewText(TextView tv){
		
		String zan = "";
		
		if(tv!=null){
			zan = tv.getText().toString();
			if(TextUtils.isEmpty(zan)){
				zan="";
			}
		}
		
		return zan;
		
	}
}
