/*
 * Shows the comments under a travel article, one article_comment_item row per Info, and routes
 * taps from those rows. The avatar and the content text of a row carry the row position as their
 * tag; the shared click listener and the clickable name span read that tag back to find the Info
 * in the list. An avatar tap or a tap on a reply target's name opens the personal page for that
 * user id, while a tap on the content goes to the ClickContentListener set through
 * setClickContentListener. infoN is the article detail, and rows are only filled when it is
 * non-null.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.view.CommonData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 游记评论列表适配器
 * 
 */
public class ArticleCommentListAdapter extends BaseAdapter {

	private List<Info> list = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private Item mItem = null;
	private Info info = null;
	private Info infoN = null; // 详情对象
	private DisplayImageOptions options = null;// 图片缓存配置,适用圆形
	private PlUtil mPlUtil = null; // 评论工具类
	private SpannableString spanComments; // 评论适配

	// 跳转监听
	ClickableSpan click = new ClickableSpan() {
		@Override
		public void onClick(View v) {
			// Receives the content TextView, so the tag is the position set in getView; the page
			// opened is for the user being replied to (touid), not the commenter.
			int p = (Integer) v.getTag();
			Intent intent = new Intent(context, DynamicPersionPageActivity.class);
			Info info = new Info();
			info.setUid(list.get(p).getTouid());
			info.flag = "是";
			intent.putExtra("info", info);
			context.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The default drawing is not applied, so the name gets this colour and no link
			// underline.
			ds.setColor(context.getResources().getColor(R.color.article_comment_reply_user_textcolor));
		}
	};

	// 头像与评论内容的点击监听
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both the avatar and the content view get the row position as their tag before this
			// listener is attached, so the cast holds in both cases.
			int p = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.img_acla: // 跳转
				Intent intent = new Intent(context, DynamicPersionPageActivity.class);
				Info info = new Info();
				info.setUid(list.get(p).getU_uid());
				info.flag = "是";
				intent.putExtra("info", info);
				context.startActivity(intent);
				break;
			case R.id.tv_acla_content: // 回复
				// A content tap does nothing until a ClickContentListener has been registered.
				if (mClickContentListener != null) {
					mClickContentListener.clickContent(list.get(p), p);
				}
				break;
			default:
				break;
			}
		}
	};

	public ArticleCommentListAdapter(List<Info> list, Context context,
			Info infoN) {
		this.list = list;
		this.context = context;
		this.infoN = infoN;
		mPlUtil = new PlUtil(context);
		inflater = LayoutInflater.from(context);
		options = JuneUtil.getOptionsCircleNoCache();
	}

	@Override
	public int getCount() {
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && list.size() != 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// mItem, info and spanComments are shared fields overwritten on each call, so they only
		// hold the row currently being bound.
		mItem = new Item();
		if (v == null || v.getTag() == null) {
			v = inflater
					.inflate(R.layout.article_comment_item, null);
			mItem.tv_acla_username = (TextView) v
					.findViewById(R.id.tv_acla_username);
			mItem.tv_acla_time = (TextView) v.findViewById(R.id.tv_acla_time);
			mItem.tv_acla_content = (TextView) v
					.findViewById(R.id.tv_acla_content);
			mItem.tv_acla_author = (TextView) v
					.findViewById(R.id.tv_acla_author);
			mItem.img_acla = (ImageView) v.findViewById(R.id.img_acla);
			mItem.img_user_medal = (ImageView) v.findViewById(R.id.img_user_medal);
			// LinkMovementMethod lets the reply-name ClickableSpan receive taps.
			mItem.tv_acla_content.setMovementMethod(new LinkMovementMethod());
			v.setTag(mItem);
		} else {
			mItem = (Item) v.getTag();
		}

		if (list != null && list.size() != 0) {
			info = list.get(position);
			if (info != null && infoN != null) {

				mItem.img_acla.setTag(position);
				mItem.img_acla.setOnClickListener(listener);

				// The author badge is only updated when the article detail has type class 3; there
				// a comment whose author flag is "1" shows it.
				switch (infoN.getTypeClass()) {
				case 3:
					if ("1".equals(info.getAuthor())) {
						mItem.tv_acla_author.setVisibility(View.VISIBLE);
					} else {
						mItem.tv_acla_author.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}

				// 获取评论列表头像
				if (!"".equals(info.getAvatarurl())
						&& !"null".equalsIgnoreCase(info.getAvatarurl())
						&& info.getAvatarurl() != null) {
					ImageLoader.getInstance().displayImage(info.getAvatarurl(),
							mItem.img_acla, options,
							new SimpleImageLoadingListener());
				} else {
					ImageLoader.getInstance().displayImage(null,
							mItem.img_acla, options);
				}
				mItem.tv_acla_username.setText(forNullString_(info
						.getUser_name()));
				mItem.tv_acla_time.setText(forNullString_(info.getDateline()));
				// The medal is only looked up for rows with a user name; an icon id of 0 or less,
				// or a missing name, clears the drawables so a recycled row drops its old medal.
				if(!HomepageUtil.isNullString_(info.getUser_name())){
					/**
					 * 尝试获取评论prof中的medal_level判读用户等级
					 */
					String medal_level = info.getMedal_level_url();
					int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
					if(imgID >0){
						Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
						HomepageUtil homeUtil = new HomepageUtil(context);
						// Sizes scale with the density stored under dm_density: at 2.0 the icon is
						// 24 by 28 pixels with 10 pixels of padding, and a missing value gives 0
						// and so zero size.
						float density = homeUtil.sp.getFloat("dm_density", 0);
						dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
						mItem.tv_acla_username.setCompoundDrawables(null, null, dr_right_img,
								null);
						mItem.tv_acla_username.setCompoundDrawablePadding((int) (5*density));
					}else{	
						mItem.tv_acla_username.setCompoundDrawables(null, null, null,
								null);
					}
				}else{
					mItem.tv_acla_username.setCompoundDrawables(null, null, null,
							null);
				}
				spanComments = info.getSpanStr();
				mItem.tv_acla_content.setTag(position);

				// A touid of "0", empty or null marks a plain comment, shown without a clickable
				// span.
				if ("0".equals(info.getTouid())
						|| "".equals(info.getTouid())
						|| info.getTouid() == null) {
					mItem.tv_acla_content.setText(spanComments);
				} else {
					try {
						// The clickable range starts at offset 3 and is as long as the reply
						// target's name, so with the name "Tom" it covers characters 3 to 6; any
						// exception from setSpan is ignored and the text is still shown.
						spanComments
								.setSpan(click, 3, info
										.getTo_user_name().length() + 3,
										Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					} catch (Exception e) {
					}
					mItem.tv_acla_content.setText(spanComments);
				}
				mItem.tv_acla_content.setOnClickListener(listener);
			}
		}
		return v;
	}
	
	private String forNullString_(String str) {
		// Treats empty, null and "null" in any case as missing: "NULL" becomes "..." while "Tom"
		// is kept.
		return "".equals(str) || str == null || "null".equalsIgnoreCase(str) ? "..."
				: str;
	}

	ClickContentListener mClickContentListener = null;

	public interface ClickContentListener {
		void clickContent(Info info, int position);
	}

	public void setClickContentListener(ClickContentListener listener) {
		mClickContentListener = listener;
	}

	class Item {
		TextView tv_acla_username, tv_acla_time, tv_acla_content,
				tv_acla_author;
		ImageView img_acla;
		ImageView img_user_medal;
	}
}
