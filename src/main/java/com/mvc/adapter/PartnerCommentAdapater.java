/*
 * Backs a list with one header row describing a single partner post, followed by one row per
 * comment; when showHeader is false, a "load more" row sits between them. getCount, getItem and
 * getView share the same position-to-index offsets, so they must change together. The header wires
 * the collect, more-options, edit, delete and report actions. Network calls run on plain threads
 * and report back through the Handler, which runs on the thread that built the adapter. The
 * collected state comes from the status JSON and is refreshed through updateStatus.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.PartnerReportActivity;
import com.mvc.activity.PartnerUpdateMine;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.LogUtils;
import com.mvc.util.NetworkChecker;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ListCacheManager;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CircleTransform;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 游伴详情页评论区的Adapter
 * 
 *
 */
public class PartnerCommentAdapater extends BaseAdapter {
	/**
	 * Used for inflating, resources, prefs and starting activities; the header code casts it to
	 * Activity, so it must be an Activity when the header is built.
	 */
	private Context context;
	/**
	 * Comment rows; getView reads it by index, and replacing it through setPartnerList does not
	 * redraw the list on its own.
	 */
	private List<PartnerModel> partnerList;
	/**
	 * The post shown in the header; constructors read its position immediately, so it must not be
	 * null.
	 */
	private PartnerModel partnerModel;

	/**
	 * 评论总数数据
	 */
	private String commentCount = "";
	/**
	 * When false, getCount adds one row and position 1 becomes the load-more row, shifting comment
	 * indexes by 2 instead of 1.
	 */
	boolean showHeader = true;

	/**
	 * Rebuilt on every getView call for position 0; it is never recycled through convertView.
	 */
	private View headerView; // 头视图
	/**
	 * Turns the |a=...|...|/a| markup in texts into link spans through applyLinkSpans.
	 */
	DateTimeHelper linkHelper; // string转化为html标签 链接
	TextView detailText, startPlaceText, userNameText, showTimeText, timeText; // 出发地、哪天出发、内容、
																		// 时间 ，地图集合
	TagView tagView; // // 自定义标签控件
	ImageView avatarIcon, genderIcon; // 用户图标 、性别 、提示
	ImageView moreIcon; // 更多
	ImageView medalIcon; // 勋章
	CheckBox collectCheckBox; // 收藏
	/**
	 * Used with the dp45 dimension to size the tag view's available width.
	 */
	int screenWidth; // 屏宽
	/**
	 * Shared by both popups to dim the activity window to 0.7 alpha and restore it to 1 on
	 * dismiss.
	 */
	WindowManager.LayoutParams windowParams;
	PopupWindow optionsPopup, reportPopup; // 弹出框
	View optionsView, reportView; // 视图
	RelativeLayout deleteLayout, replyLayout, editLayout, informLayout; // 编辑、删除、举报区域
	TextView deleteText, informText, cancelText, replyText, editText; // (删除、举报、取消、回复、编辑）
	TextView reportReasonText1, reportReasonText2, reportReasonText3, reportReasonText4, reportCancelText; // （举报1、2、3 、4、取消）
	TextView commentCountText; // 评论文本
	/**
	 * Derived from statusJson by parseCollected and flipped by the collect worker thread after
	 * each favorite request.
	 */
	boolean collected; // 收藏
	/**
	 * Expected shape is a JSON object with "status" and "msg" strings; it is replaced by the
	 * favorite API response after a toggle.
	 */
	String statusJson; // json格式收藏状态
	/**
	 * Passed unchanged to CallBack.onReasonSelected after a successful delete.
	 */
	String position; // 收藏位置
	CallBack callBack; // 回调

	View addMoreView; // 视图
	TextView addMoreText; // 显示更多

	/**
	 * Optional; when set, it is notified before the collect and more-options clicks are handled.
	 */
	public PartnerCommentAdapaterInterface listener = null; // 游伴监听器接口
	/**
	 * Reused scratch span for whichever row or header is being bound; each bind overwrites it
	 * before use.
	 */
	SpannableString text; // 展示文本

	/**
	 * Starts at 1 and becomes 2 once the header is built; the collect listener skips one change
	 * only while it is still 1.
	 */
	int headerState = 1; // 头的类型

	/**
	 * These codes are posted from worker threads so that toasts and popup changes happen on the
	 * Handler's thread.
	 */
	private static final int SESSION_REPORT = 200; // 举报
	private static final int SESSION_DELETE = 400; // 删除
	private static final int LEGAL_DEPORT = 500; // 删除失败
	private static final int OLD_ERROR = -99; // 未知错误
	private static final int DISSMISS_REPORT = 300;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted when the delete response status equals PrefKeys.RESULT_ERROR.
			case OLD_ERROR:
				ToastUtil.getInstance().showShortToastBottom("\u672a\u77e5\u9519\u8bef"); 
				break;
			// Posted by submitReport before the report request is sent, so this toast appears
			// regardless of the request's outcome.
			case SESSION_REPORT:
				ToastUtil.getInstance().showShortToastBottom("\u5df2\u63d0\u4ea4"); 
				break;
			case DISSMISS_REPORT:
				// reportPopup is created lazily, so this assumes showReportDialog has already run.
				if (reportPopup.isShowing()) {
					reportPopup.dismiss();
				}
				break;
			case SESSION_DELETE:
				if (optionsPopup.isShowing()) { // 删除
					optionsPopup.dismiss();
				}
				// Delete succeeded: the options popup is closed and the host is told which stored
				// position to remove.
				callBack.onReasonSelected(position);
				break;
			// Any other non-success status from the delete call ends here.
			case LEGAL_DEPORT:
				ToastUtil.getInstance().showShortToastBottom("\u5220\u9664\u5931\u8d25"); 
				break;
			}
		};
	};

	/**
	 * 回调
	 *
	 */
	public interface CallBack {

		// 收藏变化
		void onCollectChanged();

		// 点击
		void onProfileOpen();

		// 回复评论
		void onReplyNameClick();

		// 点击item
		void onItemClick2(View v, int position);

		// 删除成功
		void onReasonSelected(String position);

		// 添加更多
		void clickAddMore(View view);

	}

	/**
	 * 构造函数
	 * @param context
	 * @param partnerList
	 * @param info
	 * @param current_uid
	 * @param jsonString
	 * @param callBack
	 * @param screenWidth
	 */
	public PartnerCommentAdapater(Context context, List<PartnerModel> partnerList, PartnerModel info,
			String current_uid, String jsonString, CallBack callBack, int screenWidth) {
		// statusJson must be assigned before parseCollected, which reads the field rather than the
		// parameter.
		this.context = context;
		this.partnerList = partnerList;
		this.partnerModel = info;
		this.currentUid = current_uid;
		this.statusJson = jsonString;
		collected = parseCollected(); // 分析收藏状态
		// info is dereferenced here, so a null PartnerModel fails at construction.
		position = info.getPartner_position(); // 获取收藏位置
		this.callBack = callBack;
		this.screenWidth = screenWidth; // 获取屏幕宽度
		linkHelper = new DateTimeHelper(context);
		// prefs is read in getView, ensureRegistered and the edit handler, so it must be set
		// before the list binds rows.
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param partnerList
	 * @param info
	 * @param current_uid
	 * @param jsonString
	 * @param callBack
	 * @param screenWidth
	 * @param showHeader
	 */
	public PartnerCommentAdapater(Context context, List<PartnerModel> partnerList, PartnerModel info,
			String current_uid, String jsonString, CallBack callBack, int screenWidth, boolean showHeader) {
		// Same setup as the other constructor, except that showHeader is taken from the caller
		// instead of staying true.
		this.context = context;
		this.partnerList = partnerList;
		this.partnerModel = info;
		this.currentUid = current_uid;
		this.statusJson = jsonString;
		collected = parseCollected();
		position = info.getPartner_position();
		this.callBack = callBack;
		this.screenWidth = screenWidth;
		this.showHeader = showHeader;
		linkHelper = new DateTimeHelper(context);
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns true when the LOGIN_FLAG pref is "1". Otherwise it starts RegisterActivity with an
	 * Info carrying activity code 7 and register-from 1 in phone mode, and returns false so the
	 * caller aborts its action.
	 */
	private boolean ensureRegistered() {
		if ("1".equals(prefs.getString(PrefKeys.LOGIN_FLAG, "")))
			return true;
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class);
		Info register_info = new Info();
		register_info.setCodeActivity(7);
		register_info.setCodeRegisterFrom(1);
		register_info.setBool_isPhone(true);
		intent.putExtra("info", register_info);
		context.startActivity(intent);
		return false;
	}

	/**
	 * 获取item数量
	 */
	public int getCount() {
		// A null list, or an empty list with a post, yields only the header row; a null list never
		// reaches the size calls below.
		if ((partnerList == null) || (partnerList.size() == 0 && partnerModel != null)) {
			return 1;
		}

		int count;
		// Example: with 5 comments this returns 6 when showHeader is true and 7 when it is false
		// (header plus load-more row).
		if (showHeader) {
			count = 1 + partnerList.size();
		} else {
			count = 2 + partnerList.size();
		}
		return count;
	}

	 /**
     * 点击获取的数据
     */
	public Object getItem(int position) {
		// Position 0 is the header; a fresh Info is returned rather than the post itself.
		if (position == 0) {
			return new Info();
		}

		Object object;
		if (showHeader) {
			object = partnerList.get(position - 1);
		} else {
			if (position == 1) {
				// addMoreText is null until initAddMoreView has run for this row.
				object = addMoreText;
			} else {
				object = partnerList.get(position - 2);
			}
		}

		return object;
	}

	/**
	 * 获取到item索引
	 */
	public long getItemId(int position) {
		return position;
	}

	 /**
     * 点击控件效果
     */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int index = 0;
		View view = null;

		// 头部
		if (position == 0) {
			// The header is inflated and fully rebound on each call, so state such as collected is
			// picked up after updateStatus.
			initHeaderView();
			view = headerView;
		} else {

			// 第一个条目
			if (showHeader) {
				// Example: with showHeader true, position 3 maps to comment index 2; with
				// showHeader false, it maps to index 1.
				index = position - 1;
			} else {
				if (position == 1) {
					initAddMoreView();
					// Returned directly, without a ViewHolder tag, which is why recycled views are
					// checked for a missing holder below.
					return addMoreView;
				}

				index = position - 2;
			}

			/**
			 * 内容
			 */

			holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(this.context).inflate(R.layout.partner_commentlist, null);
				holder.userName = (TextView) view.findViewById(R.id.partner_username); // 设置用户名
				holder.userIcon = (ImageView) view.findViewById(R.id.partner_usericon); // 设置用户图标
				holder.fromNowTime = (TextView) view.findViewById(R.id.partner_fromnowtime); // 时间
				holder.commentText = (TextView) view.findViewById(R.id.partner_commenttext); // 内容
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
				// A recycled header or load-more view carries no ViewHolder, so a fresh comment
				// row is inflated instead of reusing it.
				if (holder == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(this.context).inflate(R.layout.partner_commentlist, null);
					holder.userName = (TextView) view.findViewById(R.id.partner_username);
					holder.userIcon = (ImageView) view.findViewById(R.id.partner_usericon);
					holder.fromNowTime = (TextView) view.findViewById(R.id.partner_fromnowtime);
					holder.commentText = (TextView) view.findViewById(R.id.partner_commenttext);
					view.setTag(holder);

				}
			}

			// 设置用户名
			holder.userName.setText(partnerList.get(index).getPDetail_username());
			if (HomeUtil.isBlank(partnerList.get(index).getPDetail_username())) {
				holder.userName.setCompoundDrawables(null, null, null, null);
			} else {
				// The medal icon goes to the right of the name only when the medal URL maps to a
				// positive drawable id.
				int imgID = HomeUtil.getMedalRightIcon(partnerList.get(index).getMedalLevelUrl());
				if (imgID > 0) {
					if (context == null) {
						context = FanApplication.getInstance();
					}
					Drawable drawable = this.context.getResources().getDrawable(imgID);
					// If "dm_density" was never stored, the default of 0 gives 0x0 bounds and no
					// padding. For example, density 2 gives a 24x28 px icon with 10 px padding.
					float dm_density = prefs.getFloat("dm_density", 0);
					drawable.setBounds(0, 0, (int) (12 * dm_density), (int) (14 * dm_density)); // 必须设置图片大小，否则不显示
					holder.userName.setCompoundDrawables(null, null, drawable, null); // 设置图片在文字的右侧
					holder.userName.setCompoundDrawablePadding((int) (5 * dm_density));
				} else {
					holder.userName.setCompoundDrawables(null, null, null, null);
				}
			}
			// 设置图标
			if ("".equals(partnerList.get(index).getPDetail_avatar())
					|| partnerList.get(index).getPDetail_avatar() == null) {
			} else {
				// ARGB_4444 halves bitmap memory, and the two policies skip both reading and
				// writing the memory cache, so avatars are fetched each bind.
				Picasso.with(this.context).load(partnerList.get(index).getPDetail_avatar()).fit()
						.config(Bitmap.Config.ARGB_4444)
						.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
						.transform(new CircleTransform()).placeholder(R.drawable.head_me_graycircle)
						.into(holder.userIcon);
			}
			// Final copy of the row's comment index, captured by the click listeners below.
			final int itemIndex = index;
			holder.userIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (callBack != null) callBack.onProfileOpen();
					Intent intent = new Intent(context, PersionActivity.class);
					intent.putExtra("uid", partnerList.get(itemIndex).getPDetail_uid());
					context.startActivity(intent);
				}
			});

			// 设置时间
			holder.fromNowTime.setText(DateUtils.formatTimeAgo(partnerList.get(index).getPDetail_cTime()));

			String tousername = this.partnerList.get(index).getPDetail_tousername();
			// Plain comments link only their inline markup; replies get a reply prefix and a
			// clickable target name.
			if (TextUtils.isEmpty(tousername)) {
				text = new SpannableString(Html.fromHtml(partnerList.get(itemIndex).getPDetail_content()));
				Pattern pattern2 = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
				text = linkHelper.applyLinkSpans(text, pattern2, context);
				holder.commentText.setText(text);
				holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
				// Not focusable, so the text view does not take focus from the list row while
				// still handling link and click events.
				holder.commentText.setFocusable(false);
				holder.commentText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callBack.onItemClick2(v, itemIndex);
					}
				});

			} else {

				// The replacement "\\< " inserts a space after each '<' in the name before it is
				// passed through Html.fromHtml; the span length below counts these added spaces.
				if (tousername.contains("<")) {
					String regEx = "<";
					tousername = tousername.replaceAll(regEx, "\\< ");
				}

				// The prefix before the name is two characters plus a space, so the name starts at
				// offset 3 of the built text.
				String content = "\u56de\u590d " + tousername + ": " + partnerList.get(index).getPDetail_content();
				text = new SpannableString(Html.fromHtml(content));
				Pattern pattern2 = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
				text = linkHelper.applyLinkSpans(text, pattern2, context);

				ClickableSpan clickableSpan = new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						// Notifies the host, then opens the profile of the user being replied to,
						// not the comment author.
						callBack.onReplyNameClick();
						Intent intent = new Intent(context, PersionActivity.class);
						Info info = new Info();
						info.setUid(partnerList.get(itemIndex).getPDetail_touid());
						info.flag = "\u662f";
						intent.putExtra("info", info);
						context.startActivity(intent);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						// Only the color is set; the default underline styling of ClickableSpan is
						// replaced entirely.
						ds.setColor(context.getResources().getColor(R.color.blue_3377aa));
					}
				};
				// Example: for name "Tom", the span covers offsets 3 to 6, matching the name right
				// after the prefix.
				text.setSpan(clickableSpan, 3, tousername.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				holder.commentText.setText(text);
				holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
				// Replaces the shared instance set on the previous line with a new
				// LinkMovementMethod so the ClickableSpan receives taps.
				holder.commentText.setMovementMethod(new LinkMovementMethod()); // 实现文本超链接点击(使span.clickableSpan有效)
				holder.commentText.setFocusable(false);
				holder.commentText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callBack.onItemClick2(v, itemIndex);
					}
				});

			}

		}

		return view;

	}

	/**
	 * 初始化首部
	 */
	private void initHeaderView() {

		// Inflates the header plus both popup content views, and rebinds every header listener
		// each time the header is rebuilt.
		headerView = LayoutInflater.from(this.context).inflate(R.layout.partner_detailheader, null);
		timeText = (TextView) headerView.findViewById(R.id.partner_goback); // 集合返回按钮（实际上是时间）
		tagView = (TagView) headerView.findViewById(R.id.partner_tagview); // 画标签
		startPlaceText = (TextView) headerView.findViewById(R.id.partner_startplace); // 出发地址
		detailText = (TextView) headerView.findViewById(R.id.partner_detail); // 详情
		avatarIcon = (ImageView) headerView.findViewById(R.id.img_pcl_usericon); // 用户图标
		userNameText = (TextView) headerView.findViewById(R.id.partner_usename); // 用户名
		showTimeText = (TextView) headerView.findViewById(R.id.partner_showtime); // 显示时间
		collectCheckBox = (CheckBox) headerView.findViewById(R.id.partner_collect); // 收藏checkbox
		moreIcon = (ImageView) headerView.findViewById(R.id.partner_more); // 提示
		// 评论数文本
		commentCountText = (TextView) headerView.findViewById(R.id.partner_content);
		genderIcon = (ImageView) headerView.findViewById(R.id.partner_usergender); // 性别
		medalIcon = (ImageView) headerView.findViewById(R.id.img_user_medal); // 勋章

		// 弹出框
		optionsView = LayoutInflater.from(this.context).inflate(R.layout.partner_popwindow, null);
		// The cast requires the adapter's context to be an Activity; the same window attributes
		// object is reused by both popups.
		windowParams = ((Activity) context).getWindow().getAttributes();
		reportView = LayoutInflater.from(this.context).inflate(R.layout.report_detail_dialog, null);
		deleteText = (TextView) optionsView.findViewById(R.id.partner_delete); // 删除
		informText = (TextView) optionsView.findViewById(R.id.partner_inform); // 举报
		cancelText = (TextView) optionsView.findViewById(R.id.partner_cancel); // 取消
		replyText = (TextView) optionsView.findViewById(R.id.partner_reply); // 评论
		editText = (TextView) optionsView.findViewById(R.id.partner_bianji); // 编辑
		deleteLayout = (RelativeLayout) optionsView.findViewById(R.id.partner_popdelet); // 删除区域
		replyLayout = (RelativeLayout) optionsView.findViewById(R.id.partner_popreply); // 评论区域
		editLayout = (RelativeLayout) optionsView.findViewById(R.id.partner_popbianji); // 编辑区域
		informLayout = (RelativeLayout) optionsView.findViewById(R.id.partner_popinform); // 举报区域
		reportReasonText1 = (TextView) reportView.findViewById(R.id.tv_reort_1);
		reportReasonText2 = (TextView) reportView.findViewById(R.id.tv_reort_2);
		reportReasonText3 = (TextView) reportView.findViewById(R.id.tv_reort_3);
		reportReasonText4 = (TextView) reportView.findViewById(R.id.tv_reort_4);
		reportCancelText = (TextView) reportView.findViewById(R.id.tv_reort_cancle);
		// 自己发布的显示编辑和删除，否则显示举报
		if (this.currentUid.equals(partnerModel.getPartner_uid())) {
			informLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.VISIBLE);
			replyLayout.setVisibility(View.GONE);

		} else {
			informLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			replyLayout.setVisibility(View.GONE);

		}
		// 显示从哪出发到哪游玩

		String partner_startPlace = partnerModel.getPartner_startPlace();
		String placeText = "\u51fa\u53d1\u5730:";
		// A blank or literal "null" start place keeps the default label. Otherwise the place is
		// wrapped in the template and, if the back time is before today, an expired suffix is
		// added and edit is hidden.
		if (!"".equals(partner_startPlace) && partner_startPlace != null && !"null".equals(partner_startPlace)) {
			placeText = "\u4ece" + partner_startPlace + "\u51fa\u53d1";

			boolean b = DateUtils.isBeforeToday(partnerModel.getPartner_backTime());
			if (b) {
				placeText += " ( \u5df2\u8fc7\u671f  )";
				editLayout.setVisibility(View.GONE);
			}
		}
		String timeScr = DateUtils.formatDateRange(partnerModel.getPartner_startTime(),
				partnerModel.getPartner_backTime()); // 时间
		timeText.setText(timeScr);
		startPlaceText.setText(placeText);
		userNameText.setText(partnerModel.getPartner_userName());
		showTimeText.setText(
				DateUtils.formatTimeAgo(partnerModel.getPartner_dateline()));
		// Gender "1" and "2" pick an icon; any other value, including null, hides the icon.
		if ("1".equals(partnerModel.getPartner_gender())) { // 男
			genderIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.partner_boy));
		} else if ("2".equals(partnerModel.getPartner_gender())) { // 女
			genderIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.partner_girl));
		} else { // 未知
			genderIcon.setVisibility(View.GONE);
		}
		// 勋章等级图标

		LogUtils.logMessage("// \u52cb\u7ae0\u7b49\u7ea7\u56fe\u6807");
		if (!HomeUtil.isBlank(partnerModel.getMedalLevelUrl())) {
			LogUtils.logMessage("info.getmedal_level != null");
			int imgID = HomeUtil.getMedalRightIcon(partnerModel.getMedalLevelUrl());

			if (imgID > 0) {
				LogUtils.logMessage("imgID > 0");
				medalIcon.setVisibility(View.VISIBLE);
				Picasso.with(context).load(imgID).into(medalIcon);
			} else {
				LogUtils.logMessage("imgID < 0");
				medalIcon.setVisibility(View.GONE);

			}
		} else {
			LogUtils.logMessage("info.getmedal_level == null");
			medalIcon.setVisibility(View.GONE);
		}
		if (avatarIcon != null && !"".equals(partnerModel.getPartner_avatar())
				&& partnerModel.getPartner_avatar() != null) { // 头像
			Picasso.with(context).load(partnerModel.getPartner_avatar()).fit() // 裁剪界面居中
					.config(Bitmap.Config.ARGB_4444) // 减少内存占用
					.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					.transform(new CircleTransform()).placeholder(R.drawable.head_me_graycircle)
					.into(avatarIcon);
		}

		// 内容说明

		String description = partnerModel.getPartner_description();
		if ((description != null) && !"".equals(description)) {
			description = new EmojiCodec(this.context).decodeEmojiTags(description); // 表情编码器显示表情
			text = new SpannableString(Html.fromHtml(description));
			Pattern pattern2 = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
			text = linkHelper.applyLinkSpans(text, pattern2, this.context);
			detailText.setText(text);
			detailText.setMovementMethod(LinkMovementMethod.getInstance()); // 防止链接不跳转
		} else {
			detailText.setText("\u6682\u65e0\u8bf4\u660e");
			detailText.setTextColor(context.getResources().getColor(R.color.futi_gray));
		}
		commentCount = partnerModel.getPartner_commentCount(); // 设置评论

		// The count is shown only when it is present, not "null", not "0", and a network is
		// available. A missing or "null" count, or no network, resets it to the empty string.
		if (!"".equals(commentCount) && commentCount != null && !"null".equals(commentCount) && isLoggedIn()) {
			if (!"".equals(commentCount) && commentCount != null && !"null".equals(commentCount) && !"0".equals(commentCount)) {
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText("\u8bc4\u8bba  " + commentCount);
			}
		} else {
			commentCount = "";
		}
		// Set before the change listener is attached below, so restoring the saved state does not
		// send a favorite request.
		collectCheckBox.setChecked(collected); // 收藏
		headerState = 2;
		// The label ends with '|' so splitting yields the label as the first tag. For example,
		// destination "A|B" gives three tags: the label, A and B. With a null or "null"
		// destination, only the label remains.
		String destinationText = "\u76ee\u7684\u5730:|"; // 目的地
		String destination = partnerModel.getPartner_destination();
		if (destination != null && !"null".equals(destination)) {
			destinationText += destination;
		}
		String[] strs = destinationText.split("\\|");

		List<Tag> tags = new ArrayList<Tag>();
		for (int i = 0; i < strs.length; i++) {
			tags.add(new Tag(i, strs[i], "#ffffff"));
		}
		tagView.setType(2);
		float num = context.getResources().getDimension(R.dimen.dp45);
		// Tags wrap within the screen width minus the dp45 dimension.
		tagView.setWith((int) (screenWidth - num)); // 设置宽度
		tagView.setTagList(tags); // 设置标签
		tagView.drawTagAgain();

		// 跳转到个人中心
		avatarIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) callBack.onProfileOpen();
				Intent intent = new Intent(context, PersionActivity.class);
				Info info = new Info();
				info.setUid(partnerModel.getPartner_uid());
				info.flag = "\u662f";
				intent.putExtra("info", info);
				context.startActivity(intent);
			}
		});

		/** 收藏 */
		collectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				if (listener != null)
					listener.onCollectClick();
				if ("".equals(currentUid) || currentUid == null) {
					if (isChecked) {
						collectCheckBox.setChecked(false);
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				} else {
					// Unregistered users are sent to registration and the box keeps its new
					// checked state without a request.
					if (!ensureRegistered()) { // 确保注册
						return;
					}
					if (headerState == 1) {
						headerState = 2;
						return;
					}
					// The network check gates the request. The worker flips collected after the
					// favorite call returns, calls onCollectChanged on that worker thread, and
					// clears the partner list cache for this uid.
					if (isLoggedIn()) { // 网络检测
						new Thread() {
							public void run() {
								statusJson = new GuideApi(context).favorite(partnerModel.getPartner_id() + "", currentUid, "");
								collected = !collected;
								if (callBack != null) {
									callBack.onCollectChanged();
								}
								ListCacheManager cacheManager = new ListCacheManager(null);
								cacheManager.clearPartnerCache(currentUid, "", 1);
							}
						}.start();
					} else {
						// With no network, unchecking is left as-is, while checking shows a toast
						// and is reverted; that revert re-enters with isChecked false and returns
						// here.
						if (!isChecked) {
							return;
						}
						ToastUtil.getInstance().showNoNetworkToast();
						collectCheckBox.setChecked(false);
						return;

					}
				}
			}
		});

		/** 更多 */
		moreIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onCollectClick();
				// An empty or null uid goes to login; otherwise registration is required before
				// the options popup opens.
				if ("".equals(currentUid) || currentUid == null) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					if (!ensureRegistered()) { // 确保注册
						return;
					}
					showOptionsPopup();
				}
			}
		});
		informText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showReportDialog();
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (optionsPopup.isShowing()) {
					optionsPopup.dismiss();
				}
			}
		});
		deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					public void run() {
						// The parsed status decides the Handler message: "1" means success,
						// RESULT_ERROR means an unknown error, and anything else means the delete
						// failed.
						String reposeJson = new GuideApi(context).deleteLiveYueBan(partnerModel.getPartner_id() + "", currentUid, true); // 删除
						ApiResponseParser parser = new ApiResponseParser(context);
						String status = parser.parseStatusText(reposeJson);
						if (status.equals("1")) { // 成功
							handler.sendEmptyMessage(SESSION_DELETE);
						} else if (PrefKeys.RESULT_ERROR.equals(status)) {
							handler.sendEmptyMessage(OLD_ERROR);
						} else {
							handler.sendEmptyMessage(LEGAL_DEPORT);
						}
					}
				}.start();
			}
		});
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A USER_STATUS of "4" blocks editing with a toast.
				if (prefs.getString(PrefKeys.USER_STATUS, "").equals("4")) { // 禁言
					ToastUtil.getInstance().showShortToastBottom("\u60a8\u5df2\u88ab\u7981\u8a00!"); 
					return;
				}
				Intent intent = new Intent(context, PartnerUpdateMine.class);
				// Marks the shared post model for edit mode before passing it to the editor; the
				// host receives the result under request code 2008.
				partnerModel.setCode(1);
				partnerModel.setFlag("edit");
				intent.putExtra("info", partnerModel); // 数据共享传值
				if (optionsPopup.isShowing()) {
					optionsPopup.dismiss();
				}
				((Activity) context).startActivityForResult(intent, 2008); // 回调函数
			}
		});
		reportReasonText1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reasons 1 to 3 submit the tapped view's own text as the report reason.
				submitReport(reportReasonText1.getText().toString());
			}

		});
		reportReasonText2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitReport(reportReasonText2.getText().toString());
			}
		});
		reportReasonText3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitReport(reportReasonText3.getText().toString());
			}
		});
		reportReasonText4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fourth reason opens a full report screen with the post id, uid and type
				// "yueban" under request code 123, and closes the report popup.
				if (isLoggedIn()) {
					Intent intent = new Intent(context, PartnerReportActivity.class);
					intent.putExtra("id", partnerModel.getPartner_id() + "");
					intent.putExtra("uid", currentUid);
					intent.putExtra("type", "yueban");
					((Activity) context).startActivityForResult(intent, 123);
					if (reportPopup.isShowing()) {
						reportPopup.dismiss();
					}
				} else {
					ToastUtil.getInstance().showNoNetworkToast();
				}
			}
		});
		reportCancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (reportPopup.isShowing()) {
					reportPopup.dismiss();
				}
			}
		});
	}

	/**
	 * Creates the popup on first use and reuses it afterwards. Window dimming is set only in the
	 * creation branch, and dismissing it restores full alpha and also closes the options popup.
	 */
	private void showReportDialog() {
		if (reportPopup == null) {
			reportPopup = new PopupWindow(reportView);
			reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					windowParams.alpha = 1;
					((Activity) context).getWindow().setAttributes(windowParams);
					if (optionsPopup.isShowing()) {
						optionsPopup.dismiss();
					}
				}
			});
			reportPopup.setFocusable(true);
			reportPopup.setOutsideTouchable(true);
			// A background drawable is set together with outside-touchable so that taps outside
			// close the popup.
			reportPopup.setBackgroundDrawable(new ColorDrawable());
			windowParams.alpha = 0.7f;
			((Activity) context).getWindow().setAttributes(windowParams);
			reportPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			reportPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			reportPopup.showAtLocation(reportView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			reportPopup.showAtLocation(reportView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/** 更多显示权限 */
	private void showOptionsPopup() {
		// Created once and then reused; both branches dim the window to 0.7 before showing, and
		// dismiss restores alpha 1.
		if (optionsPopup == null) {
			optionsPopup = new PopupWindow(optionsView);
			optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					windowParams.alpha = 1;
					((Activity) context).getWindow().setAttributes(windowParams);
				}
			});
			optionsPopup.setFocusable(true);
			optionsPopup.setOutsideTouchable(true);
			optionsPopup.setBackgroundDrawable(new ColorDrawable());
			optionsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			optionsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			windowParams.alpha = 0.7f;
			((Activity) context).getWindow().setAttributes(windowParams);
			optionsPopup.showAtLocation(optionsView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			windowParams.alpha = 0.7f;
			((Activity) context).getWindow().setAttributes(windowParams);
			optionsPopup.showAtLocation(optionsView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * Defaults to empty, which the header click handlers treat as not logged in; setCurrentUid can
	 * change it later.
	 */
	String currentUid = "";

	/** 提交举报 */
	private void submitReport(final String reason) {
		// Network required; the worker posts the confirmation and dismiss messages first, then
		// sends the report with post id, type "yueban", uid and reason.
		if (isLoggedIn()) {
			new Thread() {
				@Override
				public void run() {
					handler.sendEmptyMessage(SESSION_REPORT);
					handler.sendEmptyMessage(DISSMISS_REPORT);
					new GuideApi(context).reportByUser(partnerModel.getPartner_id() + "", "yueban",
							currentUid, reason); // 举报用户
				}
			}.start();
		} else {

			ToastUtil.getInstance().showNoNetworkToast();

		}
	}

	/**
	 * Returns whatever NetworkChecker.isNetworkAvailable reports; no login state is read.
	 */
	public boolean isLoggedIn() {
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isNetworkAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when statusJson parses and both "status" and "msg" equal "1". For example,
	 * {"status":"1","msg":"0"} gives false, and malformed JSON or a missing key is caught and also
	 * gives false.
	 */
	private boolean parseCollected() {
		boolean collected = false;
		String status = "";
		String msg = "";
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(statusJson);
			status = jsonObject.getString("status");
			msg = jsonObject.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("1".equals(status)) {
			if ("1".equals(msg)) {
				collected = true;
			}
		}
		return collected;
	}

	/**
	 * Reparses the new status and redraws, which rebuilds the header and resets the checkbox from
	 * collected.
	 */
	public void updateStatus(String jsonString) {
		this.statusJson = jsonString;
		collected = parseCollected();
		notifyDataSetChanged();
	}

	/**
	 * Changes the row layout, but the list is not redrawn until the caller calls
	 * notifyDataSetChanged.
	 */
	public void setShowHeader(boolean b) {
		this.showHeader = b;
	}

	/** 游伴监听器返回 */
	public interface PartnerCommentAdapaterInterface {
		public void onCollectClick();
	}

	/** 新的监听器 */
	public void setListener(PartnerCommentAdapaterInterface listener) {
		this.listener = listener;
	}

	public void setCurrentUid(String currentUid) {
		this.currentUid = currentUid;
	}

	/** 设置评论数据 */
	public void setPartnerList(List<PartnerModel> partnerList) {
		this.partnerList = partnerList;
	}

	/**
	 * 设置评论内容
	 *
	 */
	static class ViewHolder {
		TextView userName; // 用户名
		ImageView userIcon; // 用户icon
		TextView fromNowTime; // 从现在的时间
		TextView commentText; // 评论文本
	}

	/**
	 * Inflated again on each request for position 1; a tap forwards the clicked view to
	 * CallBack.clickAddMore.
	 */
	private void initAddMoreView() {
		addMoreView = LayoutInflater.from(this.context).inflate(R.layout.partner_clickmore_item, null);
		addMoreText = (TextView) addMoreView.findViewById(R.id.partner_clickaddmore);
		addMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.clickAddMore(v);
			}
		});
	}

	/**
	 * App preferences read for login flag, user status and stored display density.
	 */
	SharedPreferences prefs;
}
