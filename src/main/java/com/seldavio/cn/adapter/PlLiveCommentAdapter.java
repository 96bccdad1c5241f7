/*
 * Renders live-post comments as rows with avatar, user name with medal icon, time and text. Before
 * spans are built, "<br />" in the content becomes a line break, and link markers shaped like
 * |a=…|…|/a| are run through PlUtil. A row whose to_comment_id is "0", empty or null shows as a
 * plain comment; any other row shows "回复 name: text", with the name clickable to that user's
 * profile. Taps on the comment text go through the hosting PlLiveScanDetailActivity's
 * toLoginActvity before showReplyReport, with the result kept in the shared codeItem field.
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.MyBaseAdapter;
import com.mvc.adapter.PartnerCommentAdapater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;
import com.mvc.bean.HistoryBean;
import com.mvc.widget.CircleTransform;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 评论的适配器
 */
public class PlLiveCommentAdapter extends MyBaseAdapter<Info> {
	SpannableString str;
	LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so it only holds the row being bound at that moment;
	 * click handlers read items.get(position) instead.
	 */
	Info info = null;
	/**
	 * Shared by all rows: each text tap passes it to the activity's toLoginActvity and keeps the
	 * result, and only a nonzero result opens showReplyReport.
	 */
	int codeItem = 0;
	PlUtil plUtil;
	ItemComment itemComment;
	private String strTem = "";
	private DisplayImageOptions options = null;
	private SharedPreferences sp;
	PartnerCommentAdapater.CallBack callback;
	/**
	 * May be null; when set, it is dismissed before the reply-target profile opens.
	 */
	Dialog commentDialog;

	class ItemComment {
		ImageView user_image;
		TextView tv_comment, tv_time, tv_user, tv_reply_comment;
		LinearLayout ll_comment, ll_reply_comment;
	}

	public PlLiveCommentAdapter(Context context, List<Info> list, Dialog commentDialog) {
		super(context, list);
		this.inflater = LayoutInflater.from(context);
		this.commentDialog = commentDialog;
		plUtil = new PlUtil(context);
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		itemComment = new ItemComment();
		info = new Info();
		// A view without a tag is inflated afresh, because the holder is always read back from the
		// tag below.
		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.live_comment_item, null);
			itemComment.user_image = (ImageView) v.findViewById(R.id.live_image);
			itemComment.tv_comment = (TextView) v.findViewById(R.id.tv_comment_content);
			itemComment.tv_time = (TextView) v.findViewById(R.id.tv_time);
			itemComment.tv_user = (TextView) v.findViewById(R.id.tv_user);
			itemComment.tv_reply_comment = (TextView) v.findViewById(R.id.tv_reply);
			itemComment.ll_comment = (LinearLayout) v.findViewById(R.id.comment);
			itemComment.ll_reply_comment = (LinearLayout) v.findViewById(R.id.reply_comment);
			v.setTag(itemComment);
		}
		info = items.get(position);
		if (info != null) {
			itemComment = (ItemComment) v.getTag();
			strTem = info.getContent();
			// Turns each literal "<br />" in the content into a newline.
			if (!"".equals(strTem) && strTem != null) {
				try {
					strTem = strTem.replaceAll("\\<br \\/\\>", "\n");
				} catch (Exception e) {
				}
			}
			str = new SpannableString(strTem == null ? "" : strTem);
			// Markers shaped like |a=first|second|/a| (two lazy groups) are passed with the text
			// to PlUtil, and its result replaces str.
			str = plUtil.replaceInterlinkageOutside(str, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);

			// 圆角头像
			if (!"".equals(info.getAvatarurl()) && info.getAvatarurl() != null) {
				// Loaded round through CircleTransform; NO_CACHE and NO_STORE keep Picasso from
				// reading or writing its disk cache for avatars.
				Picasso.with(context).load(info.getAvatarurl()).fit().transform(new CircleTransform())
						.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
						.placeholder(R.drawable.head_me_graycircle)
						.into(itemComment.user_image);
			} else {
				// Cancelling matters on a reused row: a load started for an earlier position would
				// otherwise replace the default head image later.
				Picasso.with(context).cancelRequest(itemComment.user_image);
				itemComment.user_image.setImageResource(R.drawable.head_me_graycircle);
			}
			itemComment.tv_user.setText(info.getUser_name());
			if (!TextUtils.isEmpty(info.getUser_name())) {
				String medal_level = info.getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				if (imgID > 0) {
					Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
					float density = sp.getFloat("dm_density", 0.0f);
					// The icon is 12 by 14 units scaled by the stored density, e.g. density 2
					// gives 24 by 28 pixels and 10 pixels of padding; if the key was never saved
					// the density is 0 and the icon gets zero size.
					dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
					itemComment.tv_user.setCompoundDrawables(null, null, dr_right_img, null);
					itemComment.tv_user.setCompoundDrawablePadding((int) (5 * density));
				} else {
					itemComment.tv_user.setCompoundDrawables(null, null, null, null);
				}
			} else {
				itemComment.tv_user.setCompoundDrawables(null, null, null, null);
			}
			itemComment.tv_time.setText(info.getDateline());

			// The author's Info from items is sent to DynamicPersionPageActivity with its flag set
			// to "是", so the object held in the list is changed as well.
			itemComment.user_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Info in = new Info();
					in = items.get(position);
					Intent intent = new Intent(context, DynamicPersionPageActivity.class);
					in.flag = "是";
					intent.putExtra("info", in);
					context.startActivity(intent);
				}
			});
			// A to_comment_id of "0", empty or null marks a top-level comment; any other value
			// makes the row a reply to another user.
			if ("0".equals(info.getTo_comment_id()) || info.getTo_comment_id() == "0" || "".equals(info.getTo_comment_id()) || info.getTo_comment_id() == null) {
				Log.i("resultpic", "ooo");
				itemComment.ll_comment.setVisibility(View.VISIBLE);
				itemComment.ll_reply_comment.setVisibility(View.GONE);
				itemComment.tv_reply_comment.setVisibility(View.GONE);
				itemComment.tv_comment.setText(str);
				itemComment.tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
				itemComment.tv_comment.setFocusable(true);
				itemComment.tv_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Context must be a PlLiveScanDetailActivity, otherwise this cast throws
						// ClassCastException when the text is tapped.
						codeItem = ((PlLiveScanDetailActivity) context).toLoginActvity(codeItem);
						if (codeItem != 0) {
							((PlLiveScanDetailActivity) context).showReplyReport(context, items.get(position));
						}
					}
				});
			} else {
				itemComment.ll_comment.setVisibility(View.GONE);
				itemComment.ll_reply_comment.setVisibility(View.VISIBLE);
				itemComment.tv_reply_comment.setVisibility(View.VISIBLE);

				String toName = info.getTo_user_name() == null ? "" : info.getTo_user_name();
				// The name is HTML-escaped so fromHtml shows it as text; str is joined as plain
				// text, so its spans are lost and the link pattern is applied again below.
				String comment = "回复 " + TextUtils.htmlEncode(toName) + ": " + str;
				SpannableString sp = new SpannableString(Html.fromHtml(comment));
				sp = plUtil.replaceInterlinkageOutside(sp, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);
				// Dismisses the comment dialog if there is one, then opens the profile of the user
				// being replied to, built from touid alone.
				ClickableSpan c = new ClickableSpan() {
					public void onClick(View paramView) {
						if (commentDialog != null) {
							commentDialog.dismiss();
						}
						Intent intent = new Intent(context, DynamicPersionPageActivity.class);
						Info info1 = new Info();
						info1.setUid(items.get(position).getTouid());
						info1.flag = "是";
						intent.putExtra("info", info1);
						context.startActivity(intent);
					}

					@Override
					public void updateDrawState(TextPaint paramTextPaint) {
						// Only the color is set and super is not called, so the name is drawn in
						// blue_light without the default underline.
						paramTextPaint.setColor(context.getResources().getColor(R.color.blue_light));
					}
				};
				// The span starts at 3, right after "回复 ", and covers as many chars as the name,
				// so clicking the name opens that user's page. The end is kept within the text in
				// case fromHtml shortened the name.
				sp.setSpan(c, 3, Math.min(toName.length() + 3, sp.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				itemComment.tv_reply_comment.setText(sp);
				itemComment.tv_reply_comment.setMovementMethod(LinkMovementMethod.getInstance());
				itemComment.tv_reply_comment.setMovementMethod(new LinkMovementMethod());
				itemComment.tv_reply_comment.setFocusable(false);
				itemComment.tv_reply_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						codeItem = ((PlLiveScanDetailActivity) context).toLoginActvity(codeItem);
						if (codeItem != 0) {
							((PlLiveScanDetailActivity) context).showReplyReport(context, items.get(position));
						}
					}
				});
				// Set in this branch too, so a reused row's comment text never keeps a listener
				// bound to an earlier position.
				itemComment.tv_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						codeItem = ((PlLiveScanDetailActivity) context).toLoginActvity(codeItem);
						if (codeItem != 0) {
							((PlLiveScanDetailActivity) context).showReplyReport(context, items.get(position));
						}
					}
				});
			}
		}
		return v;
	}

}
