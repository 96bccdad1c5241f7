/*
 * Backs a ListView that shows one partner post and its comments. Row 0 is a header built from
 * `info`, an optional load-more row follows when `normal` is false, and the remaining rows map to
 * entries in `list`; getCount, getItem and getView all apply the same offset rule. The header also
 * wires an action popup (edit and delete for the post owner, report for others) and a
 * report-reason popup. Network calls for collect, delete and report run on plain threads, and
 * delete and report post result codes to mHandler, which updates the UI. The host learns of
 * deletes, text clicks, profile opens and load-more taps through CallBack.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PartnerReportActivity;
import com.seldavio.cn.activity.PartnerUpdateMine;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.CommonData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header widgets and popup fields are reassigned by initView every time row 0 is rendered, so they
 * always point at the most recently inflated header. Listeners created earlier still read these
 * shared fields.
 */
public class PartnerCommentAdapater extends BaseAdapter {
	private Context context;
	private List<Info> list;
	private Info info;
	TextView goback;
	TagView destination;
	TextView startplace;
	
	/**
	 * Created lazily by setInformPopwindow and stays null until the first report tap, so the code
	 * that dismisses it is only reached after that popup has been shown.
	 */
	PopupWindow informPop;
	TextView tv_reort_1;
	TextView tv_reort_2;
	TextView tv_reort_3;
	TextView tv_reort_4;
	TextView tv_reort_cancle;
	
	
	View inpop;
	TextView detail;
	ImageView icon;
	TextView userName;
	TextView showTime;
	CheckBox collect;
	ImageView more;
	TextView content;
	ImageView gender;
	ImageView img_user_medal;
	
	/**
	 * Collect-state JSON. isCollect treats it as collected only when both "status" and "msg" equal
	 * "1". The collect thread overwrites it with the server's response.
	 */
	String check;
	boolean coll;
	PopupWindow pop;
	View popView;
	WindowManager.LayoutParams lp;
	/**
	 * Starts at 1. When the collect listener sees 1, it swallows that change without calling the
	 * server and sets the value to 2. initView sets it to 2 before attaching the listener.
	 */
	int index = 1;
	
	TextView partner_delete;
	TextView partner_inform;
	TextView partner_cancel;
	TextView partner_reply;
	TextView partner_bianji;
	
	RelativeLayout partner_popdelet;
	RelativeLayout partner_popreply;
	RelativeLayout partner_popbianji;
	RelativeLayout partner_popinform;
	
	/**
	 * An empty value means no signed-in user, and the collect and more actions then route to the
	 * login screen instead. upDateUid replaces it.
	 */
	String uid = "";
	/**
	 * The post's position string. It is handed to callback.getPosition after a successful delete.
	 * Inside getView, the int parameter of the same name shadows it.
	 */
	String position;
	CallBack callback;
	/**
	 * Header view. It is re-inflated on every getView call for row 0 and never taken from
	 * convertView.
	 */
	private View hander;
	/**
	 * Width available to the header. The destination TagView gets this value minus the dp45
	 * dimension.
	 */
	int witdh;
	/**
	 * Scratch spannable reused for each comment row and for the header description.
	 */
	SpannableString sp;
	PlUtil plUtil;
	SharedPreferences shareP;
	/**
	 * With true, the rows are header plus comments. With false, a load-more row is inserted at
	 * position 1 and comment indexes shift by 2.
	 */
	boolean normal = true;

	private DisplayImageOptions options = null;
	
	View clickAddMore;
	TextView clickAddMoreText;
	
	
	private String commentNumHead = "";

	/**
	 * `info` must be non-null because its position is read here. `context` must be an Activity
	 * because initView and the popups cast it. If `check` is not valid JSON with both keys,
	 * isCollect falls back to not collected.
	 */
	public PartnerCommentAdapater(Context context, List<Info> list,
			Info info, String uid, String check, CallBack callback,
			int witdh) {
		this.context = context;
		this.list = list;
		this.info = info;
		this.uid = uid;
		this.check = check;
		coll = isCollect();
		position = info.getPartner_position();
		this.callback = callback;
		this.witdh = witdh;
		plUtil=new PlUtil(context);
		shareP = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		
		options=JuneUtil.getOptionsCircle();
		JuneUtil.initImageLoader(context, options);
	}
	
	/**
	 * Same setup as the other constructor, but the caller also chooses whether the load-more row
	 * appears.
	 */
	public PartnerCommentAdapater(Context context, List<Info> list,
			Info info, String uid, String check, CallBack callback,
			int witdh,boolean normal) {
		this.context = context;
		this.list = list;
		this.info = info;
		this.uid = uid;
		this.check = check;
		coll = isCollect();
		position = info.getPartner_position();
		this.callback = callback;
		this.witdh = witdh;
		this.normal=normal;
		plUtil=new PlUtil(context);
		shareP = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		
		options=JuneUtil.getOptionsCircle();
		JuneUtil.initImageLoader(context, options);
	}

	@Override
	public int getCount() {
		if (list != null) {
			if(list.size()==0&&info!=null){
				return 1;
			}else{
				if(normal){
					return list.size()+1;
				}else{
					return list.size()+2;
				}
			}
		}
		return 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return new Info();
		} else {
			if(normal){
				return list.get(position - 1);
			}else{
				if(position==1){
					return clickAddMoreText;
				}else{
					return list.get(position - 2);
				}
			}
			
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			initView();
			return hander;
		} else {
			int i;
			if(normal){
				i=position-1;
			}else{
				if(position==1){
					initAddMore();
					return clickAddMore;
				}else{
					i=position-2;
				}
			}
			Holder mHolder;
			if (convertView == null) {
				mHolder = new Holder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.partner_commentlist, null);
				mHolder.userName = (TextView) convertView
						.findViewById(R.id.partner_username);
				mHolder.userIcon = (ImageView) convertView
						.findViewById(R.id.partner_usericon);
				mHolder.showTime = (TextView) convertView
						.findViewById(R.id.partner_fromnowtime);
				mHolder.comment = (TextView) convertView
						.findViewById(R.id.partner_commenttext);
				convertView.setTag(mHolder);
			} else {
				mHolder = (Holder) convertView.getTag();
				if(mHolder==null){
					mHolder = new Holder();
					convertView = LayoutInflater.from(context).inflate(
							R.layout.partner_commentlist, null);
					mHolder.userName = (TextView) convertView
							.findViewById(R.id.partner_username);
					mHolder.userIcon = (ImageView) convertView
							.findViewById(R.id.partner_usericon);
					mHolder.showTime = (TextView) convertView
							.findViewById(R.id.partner_fromnowtime);
					mHolder.comment = (TextView) convertView
							.findViewById(R.id.partner_commenttext);
					convertView.setTag(mHolder);
				}
			}

			// The medal icon goes to the right of the name only for a non-empty username whose
			// medal level maps to a positive drawable id. Otherwise the drawables are cleared so a
			// recycled row drops the previous one.
			mHolder.userName.setText(list.get(i).getPDetail_username());
			if(!HomepageUtil.isNullString_(list.get(i).getPDetail_username())){
				String medal_level = list.get(i).getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				if(imgID > 0){
					Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
					// Sizes the medal as 12x14 dp using the stored density. For example, density
					// 2.0 gives 24x28 px with 10 px padding. If "dm_density" was never stored,
					// density is 0 and the drawable has zero size.
					float density = shareP.getFloat("dm_density", 0);
					dr_right_img.setBounds(0, 0, (int)(12 * density), (int)(14 * density));        
					mHolder.userName.setCompoundDrawables(null, null, dr_right_img, null);
					mHolder.userName.setCompoundDrawablePadding((int)(5 * density));
				}else{
					mHolder.userName.setCompoundDrawables(null, null, null, null);
				}

			}else{
				mHolder.userName.setCompoundDrawables(null, null, null, null);
			}
			
			// The grey placeholder is set first so a recycled row does not keep the previous
			// commenter's avatar while loading, or when this comment has no avatar URL.
			Picasso.with(context).load(R.drawable.head_me_graycircle).into(mHolder.userIcon);
			if (!"".equals(list.get(i).getPDetail_avatar())&&list.get(i).getPDetail_avatar()!=null) {
				ImageLoader.getInstance().displayImage(list.get(i).getPDetail_avatar(),mHolder.userIcon, options, new SimpleImageLoadingListener());
			}
			final int line = i;

			// Opens the commenter's profile. It writes the comment author's id into that list
			// item's uid and sets its flag before passing the item as the "info" extra, so the
			// Info in `list` is changed in place.
			mHolder.userIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(callback!=null){
						callback.setCustomIncident();
					}
					Intent intent = new Intent(context,
							DynamicPersionPageActivity.class);
					Info info = list.get(line);
					info.setUid(info.getPDetail_uid());
					info.flag = "是";
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
			});

			mHolder.showTime.setText(ChangTime.FromNowTime(list.get(i)
					.getPDetail_cTime()));

			final int textPosition = i;

			// An empty reply target means a top-level comment. Otherwise, a clickable reply prefix
			// is built.
			String toUser = list.get(i).getPDetail_tousername();
			if ("".equals(toUser)) {
				sp = new SpannableString(Html.fromHtml(list
						.get(i).getPDetail_content()));
				// Rewrites |a=…|…|/a| markup in the text into links through PlUtil. The movement
				// method set next is what makes those links respond to taps.
				sp = plUtil.replaceInterlinkageOutside(sp, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);
				mHolder.comment.setText(sp);
				mHolder.comment
						.setMovementMethod(LinkMovementMethod
								.getInstance());
				// The row's click listener reports the comment index (not the adapter position) to
				// the host through callback.clickText.
				mHolder.comment.setFocusable(false);
				mHolder.comment.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						callback.clickText(view, textPosition);
					}
				});
				
			} else {
				// "回复 " is 3 characters, so the span from 3 to 3 + name length covers just the
				// name. For example, a name "Ann" gives [3, 6). This holds only while fromHtml and
				// the link rewrite leave those leading characters unchanged.
				String comment = "回复 " + toUser + ": "
						+ list.get(i).getPDetail_content();
				sp = new SpannableString(Html.fromHtml(comment));
				sp = plUtil.replaceInterlinkageOutside(sp, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);
				// Tapping the name first asks the host to dismiss its popup, then opens the
				// replied-to user's profile. It does this by writing getPDetail_touid into that
				// list item's uid.
				ClickableSpan click = new ClickableSpan() {
					@Override
					public void onClick(View view) {
						callback.disPop();
						Intent intent = new Intent(context,
								DynamicPersionPageActivity.class);
						Info info = list.get(line);
						info.setUid(info.getPDetail_touid());
						info.flag = "是";
						intent.putExtra("info", info);
						context.startActivity(intent);
					}

					// Super is not called, so the name is coloured blue_light but gets none of
					// ClickableSpan's default styling, such as the underline.
					public void updateDrawState(TextPaint ds) {
						ds.setColor(context.getResources().getColor(
								R.color.blue_light));
					}
				};
				sp.setSpan(click, 3, 3 + toUser.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mHolder.comment.setText(sp);
				mHolder.comment
						.setMovementMethod(LinkMovementMethod
								.getInstance());
				// This replaces the movement method set just above with a new LinkMovementMethod
				// instance. The span needs one to receive taps.
				mHolder.comment
						.setMovementMethod(new LinkMovementMethod());
				mHolder.comment.setFocusable(false);
				mHolder.comment.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						callback.clickText(view, textPosition);
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Rebuilds the header, the action popup content and the report popup content each time row 0
	 * is drawn, then binds post data and attaches every header and popup listener.
	 */
	private void initView() {
		hander = LayoutInflater.from(context).inflate(
				R.layout.partner_detailheader, null);
		goback = (TextView) hander.findViewById(R.id.partner_goback);
		destination = (TagView) hander.findViewById(R.id.partner_tagview);
		startplace = (TextView) hander.findViewById(R.id.partner_startplace);
		detail = (TextView) hander.findViewById(R.id.partner_detail);
		icon = (ImageView) hander.findViewById(R.id.img_pcl_usericon);
		userName = (TextView) hander.findViewById(R.id.partner_usename);
		showTime = (TextView) hander.findViewById(R.id.partner_showtime);
		collect = (CheckBox) hander.findViewById(R.id.partner_collect);
		more = (ImageView) hander.findViewById(R.id.partner_more);
		content = (TextView) hander.findViewById(R.id.partner_content);
		gender = (ImageView) hander.findViewById(R.id.partner_usergender);
		img_user_medal = (ImageView) hander.findViewById(R.id.img_user_medal);

		popView = LayoutInflater.from(context).inflate(
				R.layout.partner_popwindow, null);
		// Holds the activity window's attributes. The popups dim the screen by setting alpha to
		// 0.7 and restore 1.0 in their dismiss listeners.
		lp = ((Activity) context).getWindow().getAttributes();
		
		//举报弹层
		inpop = LayoutInflater.from(context).inflate(
				R.layout.report_detail_dialog, null);
		
		partner_delete = (TextView) popView
				.findViewById(R.id.partner_delete);
		partner_inform = (TextView) popView
				.findViewById(R.id.partner_inform);
		partner_cancel = (TextView) popView
				.findViewById(R.id.partner_cancel);
		partner_reply = (TextView) popView.findViewById(R.id.partner_reply);
		partner_bianji = (TextView) popView
				.findViewById(R.id.partner_bianji);

		partner_popdelet = (RelativeLayout) popView
				.findViewById(R.id.partner_popdelet);
		partner_popreply = (RelativeLayout) popView
				.findViewById(R.id.partner_popreply);
		partner_popbianji = (RelativeLayout) popView
				.findViewById(R.id.partner_popbianji);
		partner_popinform = (RelativeLayout) popView
				.findViewById(R.id.partner_popinform);
		
		//举报弹层
		tv_reort_1 = (TextView) inpop.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) inpop.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) inpop.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) inpop.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) inpop.findViewById(R.id.tv_reort_cancle);

		// The post owner gets edit and delete in the action popup. Everyone else gets report only.
		// The reply entry is hidden in both cases.
		if (uid.equals(info.getPartner_uid())) {
			partner_popinform.setVisibility(View.GONE);
			partner_popbianji.setVisibility(View.VISIBLE);
			partner_popdelet.setVisibility(View.VISIBLE);
			partner_popreply.setVisibility(View.GONE);
		} else {
			partner_popinform.setVisibility(View.VISIBLE);
			partner_popdelet.setVisibility(View.GONE);
			partner_popreply.setVisibility(View.GONE);
		}

		// Empty, null or the literal "null" shows a bare label. Expiry is checked only when a
		// start place exists; a passed back time appends an expired marker and hides the edit
		// entry.
		String text = info.getPartner_startPlace();
		if ("".equals(text) || text == null || "null".equals(text)) {
			text = "出发地:";
		} else {
			text = "从" + text + "出发";
			boolean isPass = ChangTime.checkTime(info.getPartner_backTime());
			if (isPass) {
				text += " ( 已过期  )";
				partner_popbianji.setVisibility(View.GONE);
			}
		}

		goback.setText(ChangTime.type2(info.getPartner_startTime(),
				info.getPartner_backTime()));
		startplace.setText(text);

		userName.setText(info.getPartner_userName());
		showTime.setText(ChangTime.FromNowTime(info.getPartner_dateline()));
		// Gender "1" and "2" choose the two icons. Any other value hides the gender view.
		if ("1".equals(info.getPartner_gender())) {
			gender.setImageDrawable(context.getResources().getDrawable(
					R.drawable.partner_boy));
		} else if ("2".equals(info.getPartner_gender())) {
			gender.setImageDrawable(context.getResources().getDrawable(
					R.drawable.partner_girl));
		} else {
			gender.setVisibility(View.GONE);
		}

		//勋章等级图标
		Print.LogPrint("// 勋章等级图标");
		// A medal icon is shown only when the level string is non-empty and maps to a positive
		// drawable id. Both the unmapped case and the empty case hide the view.
		if(!HomepageUtil.isNullString_(info.getMedal_level_url())){
			Print.LogPrint("info.getmedal_level != null");
			String medal_level = info.getMedal_level_url();
			int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
			if(imgID > 0){
				Print.LogPrint("imgID > 0");
				img_user_medal.setVisibility(View.VISIBLE);
				Picasso.with(context).load(imgID).into(img_user_medal);
			}else{
				Print.LogPrint("imgID < 0");
				img_user_medal.setVisibility(View.GONE);
				}
			}else{
				Print.LogPrint("info.getmedal_level == null");
				img_user_medal.setVisibility(View.GONE);
				}

		
		Log.i("result2", "  icon+" + icon);
		if (icon != null&&!"".equals(info.getPartner_avatar())&&info.getPartner_avatar()!=null) {
			ImageLoader.getInstance().displayImage(info.getPartner_avatar(),icon, options, new SimpleImageLoadingListener());
		}

		String xiangqing = info
				.getPartner_description();
		// An empty description shows a grey placeholder. Otherwise, emoji are converted to hex
		// form before Html.fromHtml, and the custom link markup is then rewritten.
		if(xiangqing==null||"".equals(xiangqing)){
			detail.setText("暂无说明");
			detail.setTextColor(context.getResources().getColor(R.color.futi_gray));
		}else{
			xiangqing = new FanEmojiUtil(context).changeEmojiToHex(xiangqing);
			sp = new SpannableString(
					Html.fromHtml(xiangqing));
			sp = plUtil.replaceInterlinkageOutside(sp, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);
			detail.setText(sp);
			detail.setMovementMethod(LinkMovementMethod
					.getInstance());
		}
		

		// The comment-count line is shown only when the count is present, not "null", not "0", and
		// the device is online. In every other case, content keeps its layout-defined visibility.
		commentNumHead = info.getPartner_commentCount();
		if ("".equals(commentNumHead) || commentNumHead == null
				|| "null".equals(commentNumHead) || !checkNetwork()) {
			commentNumHead = "";
		} else {
			if (!"".equals(commentNumHead) && commentNumHead != null
					&& !"null".equals(commentNumHead)
					&& !"0".equals(commentNumHead)) {
				content.setVisibility(View.VISIBLE);
				content.setText("评论  " + commentNumHead);
			}
		}

		// The stored state is applied before the listener below is attached, so drawing the header
		// does not fire a collect request.
		collect.setChecked(coll);
		index = 2;
		String str = info
				.getPartner_destination();
		if (str == null || "null".equals(str)) {
			str = "";
		}
		// Destinations are pipe-separated, and the label is prepended as the first tag. Example:
		// "A|B" gives ["目的地:", "A", "B"] with tag ids 0 to 2. An empty string yields only the
		// label, because split drops the trailing empty piece.
		String[] dest = ("目的地:|" + str).split("\\|");
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < dest.length; i++) {
			Tag tag = new Tag(i, dest[i], "#ffffff");
			listTag.add(tag);
		}
		destination.setType(2);
		float f = context.getResources().getDimension(R.dimen.dp45);
		destination.setWith((int) (witdh - f));
		destination.setTagList(listTag);
		destination.drawTagAgain();
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback!=null){
					callback.setCustomIncident();
				}
				Intent intent = new Intent(context,
						DynamicPersionPageActivity.class);
				info.setUid(info
						.getPartner_uid());
				info.flag = "是";
				intent.putExtra("info", info);
				context.startActivity(intent);
			}
		});
		// Hides the keyboard, then requires a signed-in uid and an activated email. When online,
		// it tells the host and toggles the collect state on the server in a background thread,
		// storing the response in `check` and flipping `coll`. The same request is sent for both
		// checking and unchecking.
		collect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = ((Activity) context).getCurrentFocus();
				if (focus != null) {
					imm.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				if (!"".equals(uid) && uid != null) {
					if(checkEm()){
						if (index == 1) {
							index = 2;
						} else {
							if (checkNetwork()) {
								if(callback!=null){
									callback.noticeNeedMaster();
								}
								new Thread() {
									public void run() {
										check = new FanApi(
												context)
												.collectPartner(info
														.getPartner_id()
														+ "", uid, "");
										coll = !coll;
									}
								}.start();
							} else {
								// Unchecking here re-enters this listener with isChecked false,
								// which does nothing offline, so there is no loop.
								if (isChecked) {
									Toast.makeText(context, "请检查网络",
											Toast.LENGTH_LONG).show();
									collect.setChecked(false);
								}
							}
						}
					}	
				} else {
					// Reverts the tick and opens login. The re-entered call with isChecked false
					// takes no action.
					if (isChecked) {
						collect.setChecked(false);
						Intent intentLogin = new Intent(context,
								LoginAndRegisterActivity.class);
						context.startActivity(intentLogin);
					}
				}
			}
		});
		// Opens the action popup only for a signed-in user with an activated email. Without a uid,
		// it goes to login instead.
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = ((Activity) context).getCurrentFocus();
				if (focus != null) {
					imm.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				if (!"".equals(uid) && uid != null) {
					if(checkEm()){
						showPopwindow();	
					}
				} else {
					Intent intentLogin = new Intent(context,
							LoginAndRegisterActivity.class);
					context.startActivity(intentLogin);
				}
			}
		});

		
		// 举报
		partner_inform.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setInformPopwindow();
			}
		});
		

		partner_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
		// Runs the delete off the UI thread. A parsed code of "1" posts 400, the token-error code
		// posts -99, and anything else posts 500. No network check is made before the request.
		partner_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					public void run() {
						String str = new FanApi(context)
								.deletePartner(info
										.getPartner_id()
										+ "", uid,true);
						String reqcode = new FanParse(
								context).parseBind(str);
						if (reqcode.equals("1")) {
							mHandler.sendEmptyMessage(400);
						} else {
							if(Config.UID_TOKEN_ERROR_CODE.equals(reqcode)){
								mHandler.sendEmptyMessage(-99);
							}else{
								mHandler.sendEmptyMessage(500);
							}
						}
					}
				}.start();
			}
		});
		// Marks the Info with code 1 and starts the edit screen with request code 2008. The host
		// activity handles the result.
		partner_bianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PartnerUpdateMine.class);
				info.setCode(1);
				intent.putExtra("info", info);
				if (pop.isShowing()) {
					pop.dismiss();
				}
				((Activity) context)
						.startActivityForResult(intent, 2008);
			}
		});
	
		//举报拦截
		tv_reort_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitInform(tv_reort_1.getText().toString());
			}
		});
		
		tv_reort_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitInform(tv_reort_2.getText().toString());
			}
		});
		tv_reort_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitInform(tv_reort_3.getText().toString());
			}
		});
		
		// The fourth reason opens a separate report screen with the post id, uid and type "yueban"
		// under request code 123, but only when online.
		tv_reort_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkNetwork()){
					Intent intent = new Intent(context,PartnerReportActivity.class);
					intent.putExtra("id", info.getPartner_id() + "");
					intent.putExtra("uid", uid);
					intent.putExtra("type", "yueban");
					((Activity) context).startActivityForResult(intent, 123);
					if(informPop.isShowing()){
						informPop.dismiss();
					}
				}else{
					Toast.makeText(context, "请检查网络", 1).show();
				}
			}
		});
		

		//取消举报
		tv_reort_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(informPop.isShowing()){
					informPop.dismiss();
				}
			}
		});
	}
	
	
	/**
	 * Bound to the thread that constructs the adapter, so the worker threads can post results back
	 * for UI work. Duration 1 in these Toast calls equals Toast.LENGTH_LONG.
	 */
	@SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(context, "已提交", 1).show();
				break;
			case 300:
				if (informPop.isShowing()) {
					informPop.dismiss();
				}
				break;
			// On delete success, closes the action popup and passes the post position to the host.
			case 400:
				if (pop.isShowing()) {
					pop.dismiss();
				}
				callback.getPosition(position);
				break;
			case 500:
				Toast.makeText(context, "删除失败", 1).show();
				break;
			case -99:
				Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
		};
	};

	/**
	 * Caches the four views of a comment row. It is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	static class Holder {
		ImageView userIcon;
		TextView userName;
		TextView showTime;
		TextView comment;
	}

	/**
	 * Swaps only the reference. The caller must call notifyDataSetChanged for the ListView to
	 * redraw.
	 */
	public void updateList(List<Info> list) {
		this.list = list;
	}

	/**
	 * Returns true only when both "status" and "msg" are "1". Malformed JSON or a missing key is
	 * caught and logged, and leaves the result false.
	 */
	private boolean isCollect() {
		String status = "";
		String msg = "";
		try {
			JSONObject obj = new JSONObject(check);
			status = obj.getString("status");
			msg = obj.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "1".equals(status) && "1".equals(msg);
	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		return network.isConnectedOrNot();
	}

	/**
	 * The first call builds and configures the popup, including a dismiss listener that restores
	 * full window alpha. Later calls reuse it. Both paths dim the window to 0.7 and anchor the
	 * popup at the bottom centre.
	 */
	private void showPopwindow() {
		if (pop == null) {
			pop = new PopupWindow(popView);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					lp.alpha = 1.0f;
					((Activity) context).getWindow().setAttributes(lp);
				}
			});
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			// A background drawable is set so outside touches and the back key can dismiss the
			// popup together with setOutsideTouchable.
			pop.setBackgroundDrawable(new ColorDrawable());
			pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.alpha = 0.7f;
			((Activity) context).getWindow().setAttributes(lp);
			pop.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			lp.alpha = 0.7f;
			((Activity) context).getWindow().setAttributes(lp);
			pop.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * Hooks the host provides. getPosition fires after a delete, clickText receives the comment
	 * index, disPop runs before a reply-name profile opens, clickAddMore comes from the load-more
	 * row, noticeNeedMaster precedes a collect request, and setCustomIncident precedes an avatar
	 * profile open.
	 */
	public interface CallBack {
		public void getPosition(String position);

		public void clickText(View view, int i);

		public void disPop();

		public void clickAddMore(View view);
		
		public void noticeNeedMaster();

		public void setCustomIncident();

	}

	/**
	 * Reparses new collect JSON from the host and redraws, so the rebuilt header shows the new
	 * checkbox state.
	 */
	public void setCollect(String check) {
		this.check = check;
		coll = isCollect();
		notifyDataSetChanged();
	}
	
	/**
	 * The window is dimmed only on first creation. On later calls, the action popup that holds the
	 * report entry is still open and has already set alpha to 0.7. Dismissing this popup restores
	 * the alpha and also closes the action popup.
	 */
	private void setInformPopwindow(){
		if (informPop == null) {
			informPop = new PopupWindow(inpop);
			informPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					lp.alpha = 1.0f;
					((Activity) context).getWindow().setAttributes(lp);
					if(pop.isShowing()){
						pop.dismiss();
					}
				}
			});
			informPop.setFocusable(true);
			informPop.setOutsideTouchable(true);
			informPop.setBackgroundDrawable(new ColorDrawable());
			lp.alpha = 0.7f;
			((Activity) context).getWindow().setAttributes(lp);
			informPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			informPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			informPop.showAtLocation(inpop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			informPop.showAtLocation(inpop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	/**
	 * The "submitted" toast and the popup dismissal are posted before the request is sent, so they
	 * appear whatever the server returns. Offline, a toast is shown and nothing is sent.
	 */
	private void submitInform(final String desc){
		if(checkNetwork()){
			new Thread(){
				public void run() {
					mHandler.sendEmptyMessage(200);
					mHandler.sendEmptyMessage(300);

						new FanApi(context).repotPartner(info.getPartner_id()+"","yueban",uid,desc);
				};
			}.start();
		}else{
			Toast.makeText(context, "请检查网络", 1).show();
		}
	}

	/**
	 * Changes the row layout between header plus comments and header, load-more row and comments.
	 * The caller must refresh the list afterwards.
	 */
	public void setNormal(boolean normal) {
		this.normal = normal;
	}


	/**
	 * Rebuilds the load-more row on each getView call for position 1 in non-normal mode and
	 * forwards taps to the host.
	 */
	private void initAddMore() {
		clickAddMore = LayoutInflater.from(context).inflate(
				R.layout.partner_clickmore_item, null);
		clickAddMoreText = (TextView) clickAddMore
				.findViewById(R.id.partner_clickaddmore);
		clickAddMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.clickAddMore(view);
			}
		});
		
	}
	
	/**
	 * Takes effect on the next check made by the listeners, since they read the field at click
	 * time.
	 */
	public void upDateUid(String uid){
		this.uid = uid;
	}
	
	/**
	 * Succeeds only when the stored email-activation flag is "1". Otherwise it opens the email
	 * activation screen and returns false, so the calling action stops there.
	 */
	private boolean checkEm(){
		boolean z=false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String activate_email = sharedPreferences.getString(Config.EMAIL_ACTIVATE, "");
		if ("1".equals(activate_email)) {
			z = true;
		} else {
			Intent intent = new Intent(context,
					ActivateEmail.class);
			context.startActivity(intent);
		}		
		return z;
	}
}
