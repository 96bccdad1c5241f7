/*
 * Binds a list of Info comments to rows that show an avatar, author name, time and content. When a
 * comment has a reply-to name, the content is prefixed with that name as a coloured, clickable
 * span that opens PersionActivity for the row's uid. A medal drawable from HomeUtil goes to the
 * right of the author name, sized by the display density stored in shared preferences. Rows are
 * recycled through a tag-held CommentViewHolder, so each bind resets every view it touches.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.lorvinix.view.PersionActivity;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.PrefKeys;

public class CommentListAdapter2 extends BaseAdapter {

	Context context;
	List<Info> comments;
	LayoutInflater inflater ;
	/**
	 * content, uid and contentText are reused across rows. The click handler uses the uid
	 * captured when the row is bound.
	 */
	String content = "";
	String uid = "";
	SpannableString contentText = null;
	
	/**
	 * Opened once in the constructor under PrefKeys.PREFS_NAME and read here only for the stored
	 * display density.
	 */
	SharedPreferences prefs = null;
	
	class CommentViewHolder {
		ImageView avatar;
		TextView contentText;
		TextView dateline;
		TextView userName;
	}
	
	public CommentListAdapter2(Context context, List<Info> comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = new CommentViewHolder();
		Info info = comments.get(position);

		// A recycled view is reused only if it already carries a holder tag; otherwise a new row
		// is inflated and its views are looked up once.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.comment_image);
			holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
			holder.dateline = (TextView) convertView.findViewById(R.id.comment_user_time);
			holder.userName = (TextView) convertView.findViewById(R.id.comment_user);
			convertView.setTag(holder);
		}

		CommentViewHolder holder2 = (CommentViewHolder) convertView.getTag();
		content = info.getContent();
		contentText = new SpannableString(content);
		if (!"".equals(info.getTo_user_name())&&info.getTo_user_name()!=null) {
			// The joined text is shown as plain text, so markup in the name or content is not
			// interpreted. The span starts at 3, just after "回复 ". For the name "Tom" it covers 3
			// to 6.
			String replyText = "回复 " + info.getTo_user_name() + ": " + contentText;
			Spanned htmlSpan = new SpannableString(replyText);
			SpannableString textStyle = new SpannableString(htmlSpan);
			uid=info.getU_uid();//to_user_name_uid
			// Java needs a final local for the anonymous span, and the uid field is overwritten by
			// the next row bound.
			final String rowUid = uid;
			//to_user_name文字的颜色的更改
			textStyle.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent1 = new Intent(context, PersionActivity.class);
					intent1.putExtra("uid", rowUid);
					context.startActivity(intent1);
				}
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.blue_3377aa));
				}
			}, 3,comments.get(position).getTo_user_name().length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder2.contentText.setText(textStyle);
			// A movement method is required for taps to reach the span's onClick; the next line
			// replaces this shared instance with a new one.
			holder2.contentText.setMovementMethod(LinkMovementMethod.getInstance());
			//为TextView设置该方法
			holder2.contentText.setMovementMethod(new LinkMovementMethod());
			// Setting a movement method makes the TextView focusable, which would take row clicks
			// away from the list, so focus is turned back off.
			holder2.contentText.setFocusable(false);
		} else {
			holder2.contentText.setText(info.getContent());
		}
		
		holder2.userName.setText(info.getUser_name());
		holder2.dateline.setText(info.getDateline());
		ImageLoadUtils.loadCircleImage(context, info.getAvatarurl(), holder2.avatar, 
				R.drawable.head_me_graycircle , R.drawable.head_me_graycircle);
		
		// The medal shows only for a non-blank author name and a positive resource id; every other
		// case clears the compound drawables so a recycled row drops an earlier medal.
		if(!HomeUtil.isBlank(info.getUser_name())){
			int resid = HomeUtil.getMedalRightIcon(info.getMedal_level_url());
			if(resid>0){
				
				// Resources come from the current activity when one is known, else from the
				// application instance.
				Context mcontext = AppContextHolder.getInstance().currentActivity();   	    	
				if(mcontext==null){	
					mcontext = FanApplication.getInstance();
				}
				Drawable right = mcontext.getResources().getDrawable(resid);
				// With a stored density of 3.0 the icon is 36 by 42 pixels with 15 pixels of
				// padding; with no stored value the default 0 gives zero bounds.
				float dm_density = prefs.getFloat("dm_density",0.0f);			
				right.setBounds(0, 0, (int)(12.0f*dm_density), (int)(14.0f*dm_density)); //设置图片参数
				holder2.userName.setCompoundDrawables(null, null, right, null);
				holder2.userName.setCompoundDrawablePadding((int)(5*dm_density));
			}else{
				holder2.userName.setCompoundDrawables(null, null, null, null);
			}
		}else{
			holder2.userName.setCompoundDrawables(null, null, null, null);
		}
		
		return convertView;
	}

}
