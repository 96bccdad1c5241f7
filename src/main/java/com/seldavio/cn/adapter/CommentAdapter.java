/*
 * Shows a list of comments, each with avatar, author name, time and text, plus an optional medal
 * icon after the name. When a comment has a target user name, the text becomes a reply line. The
 * name part of that line is a clickable span that opens DynamicPersionPageActivity for the uid
 * taken from getU_uid. The icon size comes from the dm_density value in the preferences opened by
 * the constructor.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.DynamicPersionPageActivity;
import com.seldavio.cn.application.AsyncPhotoView;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<Info> list;
	String content_ = "", replyUid = "";
	SpannableString spStr = null;
	SharedPreferences sp;

	/**
	 * Opens the app's private preferences once, so getView can read dm_density for each row.
	 */
	public CommentAdapter(Context context, List<Info> info) {
		super();
		this.context = context;
		this.list = info;
		this.inflater = LayoutInflater.from(context);
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE); // 配置文件对象
	}

	@Override
	public int getCount() {
		// A null list counts as empty and getItem then returns null, but getView itself reads the
		// list without a null check.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
		public View getView(final int position, View v, ViewGroup parent) {
		// Placeholder only: the holder actually used is read back from the view's tag below,
		// whether the view was just inflated or recycled.
		ItemInfo1 iItem = new ItemInfo1();

			Info info = list.get(position);
			// A recycled view without a tag is treated like no view and inflated anew.
			if (v == null || v.getTag() == null) {
				v = inflater.inflate(R.layout.comment_item, null);

				iItem.img = (AsyncPhotoView) v
						.findViewById(R.id.comment_image);

				iItem.tv_item_content = (TextView) v
						.findViewById(R.id.comment_content);
				iItem.tv_item_time = (TextView) v
						.findViewById(R.id.comment_user_time);
				iItem.tv_item_name = (TextView) v
						.findViewById(R.id.comment_user);

				v.setTag(iItem);
			}

			iItem = (ItemInfo1) v.getTag();

			// content_ and spStr are fields overwritten for each row, so they hold only the latest
			// row's text.
			content_ = info.getContent();
			spStr = new SpannableString(content_);
			// Without a reply target the raw content is shown; because the empty-string check
			// comes first, a null name also lands here.
			if("".equals(info.getTo_user_name()) || info.getTo_user_name() == null){

				iItem.tv_item_content.setText(info
						.getContent());
			}else{
				// The line reads "回复 " + name + ": " + content, and "回复 " is three characters, so
				// the name starts at index 3.
				String comment = "回复 "+info.getTo_user_name()+": "+spStr;
			       // 被回复的用户名可点击，跳转到其个人主页
			       SpannableString sp = new SpannableString(comment);
					// Copied into a final local so each span opens the uid of its own row rather
					// than the shared replyUid field, which holds the last bound row.
					final String rowReplyUid = info.getU_uid();
					replyUid = rowReplyUid;
			       ClickableSpan click = new ClickableSpan() {

			           @Override
			           public void onClick(View arg0) {
						Intent intent_to = new Intent(context,DynamicPersionPageActivity.class);
						Info info = new Info();
						info.setUid(rowReplyUid);
						info.flag = "是";
						intent_to.putExtra("info", info);
						context.startActivity(intent_to);

			           }

			           @Override
			           public void updateDrawState(TextPaint ds) {
			               // Overriding without calling super skips the default link styling, so
			               // the name gets the blue_light color without an underline.
			               ds.setColor(context.getResources().getColor(R.color.blue_light));
			           }
			       };
			       // Example: name "Tom" gives a span over indices 3 to 6, exactly the three
			       // letters of the name.
			       sp.setSpan(click, 3,3+list.get(position).getTo_user_name().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
			       iItem.tv_item_content.setText(sp);
			   	    // setMovementMethod makes the TextView focusable, so focusable is turned off
			   	    // again afterwards.
			   	    iItem.tv_item_content.setMovementMethod(LinkMovementMethod.getInstance());
				    iItem.tv_item_content.setMovementMethod(new LinkMovementMethod());
			        iItem.tv_item_content.setFocusable(false);  
		       
			}
			iItem.tv_item_name.setText(info.getUser_name());
			iItem.tv_item_time.setText(info.getDateline());
			iItem.img.setUrl(info.getAvatarurl());
			// Icon bounds are 12 by 14 times the stored density, with 5 times density padding.
			// Example: density 2.0 gives a 24 by 28 px icon and 10 px padding, while a missing
			// dm_density reads as 0 and gives a zero-size icon. Every branch sets or clears the
			// drawable, so a recycled row never keeps another author's medal.
			if(!HomepageUtil.isNullString_(info.getUser_name())) {				
				String medal_level = info.getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);	
				if(imgID > 0 ) {
					Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
					float density = sp.getFloat("dm_density", 0);				
					dr_right_img.setBounds(0, 0, (int)(12*density), (int)(14*density)); 
					iItem.tv_item_name.setCompoundDrawables(null, null, dr_right_img, null);
					iItem.tv_item_name.setCompoundDrawablePadding((int)(5*density));
				}else {
					iItem.tv_item_name.setCompoundDrawables(null, null, null, null);
				}
			} else {
				iItem.tv_item_name.setCompoundDrawables(null, null, null, null);
			}

		return v;
	}

	/**
	 * 列表项视图缓存
	 */
	class ItemInfo1 {
		AsyncPhotoView img;
		TextView tv_item_content, tv_item_time, tv_item_name;
	}
}
