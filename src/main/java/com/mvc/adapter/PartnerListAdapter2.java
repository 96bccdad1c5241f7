/*
 * Binds PartnerModel entries to rows showing the poster's avatar, name with medal icon, gender
 * icon, travel dates, starting place, summary, post age, comment count and destination tags. Dates
 * are formatted by DateUtils, and a row whose back date is before today gets an expired suffix on
 * its starting place. Tapping the avatar opens PersionActivity with an Info carrying the poster's
 * uid. The constructor's width, less the dp45 dimension, bounds the destination TagView, and the
 * given preferences supply the density that sizes the medal icon.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.view.PersionActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleTransform;

public class PartnerListAdapter2 extends BaseAdapter{

	private Context context;
	private List<PartnerModel> partners;
	/**
	 * Row width in pixels; the tag view gets this minus the dp45 dimension.
	 */
	int width;
	/**
	 * userName, startPlace and commentCount are scratch values overwritten on every bind and hold
	 * nothing between rows.
	 */
	private String userName  ="";
	private String startPlace = "";
	private String commentCount = "";//评论
	private SharedPreferences prefs = null;
	private FragmentCallback callback ;
	
	public PartnerListAdapter2(Context context, List<PartnerModel> partenrs, int width , FragmentCallback callback, SharedPreferences prefs){
		this.context = context;
		this.partners = partenrs;
		this.width = width;
		this.callback = callback;	
		this.prefs = prefs;
	}
	
	/**
	 * The list view picks up the new list only once it is notified of the change.
	 */
	public void setPartners(List<PartnerModel> partners) {
		this.partners = partners;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; unlike getItem callers elsewhere, there is no empty fallback
		// here.
		return partners.size();
	}

	@Override
	public Object getItem(int position) {
		return partners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	static class PartnerViewHolder {
		ImageView avatar;
		TextView userNameText;
		TextView timeRange;
		TextView startPlaceText;
		ImageView genderIcon;
		TextView showTime;
		TextView commitText;
		TextView cutContent;
		TagView tagView;
		TextView dividerText;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PartnerViewHolder vh = null;
		// Views are reused whenever convertView is non-null, which relies on every recycled view
		// carrying a PartnerViewHolder tag.
		if (convertView == null) {
			vh = new PartnerViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context); 
			convertView = inflater.inflate(R.layout.partner_listitem, parent,false);
			vh.tagView = (TagView) convertView.findViewById(R.id.partner_tagview);
			vh.timeRange = (TextView) convertView.findViewById(R.id.partner_goback);
			vh.startPlaceText = (TextView) convertView.findViewById(R.id.partner_startplace);
			vh.cutContent = (TextView) convertView.findViewById(R.id.partner_cutcontent);
			vh.userNameText = (TextView) convertView.findViewById(R.id.partner_usename);
			vh.showTime = (TextView) convertView.findViewById(R.id.partner_showtime);
			vh.commitText = (TextView) convertView.findViewById(R.id.partner_commit);
			vh.dividerText = (TextView)convertView.findViewById(R.id.tv_divider_right);
			vh.avatar = (ImageView) convertView.findViewById(R.id.partner_usericon);
			vh.genderIcon = (ImageView)convertView.findViewById(R.id.partner_gender);
			convertView.setTag(vh);
		} else {
			vh = (PartnerViewHolder) convertView.getTag();
		}
				
		vh.timeRange.setText(DateUtils.formatDateRange(partners.get(position).getPartner_startTime(), partners.get(position).getPartner_backTime()));
		startPlace = partners.get(position).getPartner_startPlace();
		// Empty, null and the text "null" give an empty label; otherwise the place is wrapped in
		// the fixed prefix and suffix, with the expired note added when the back time is before
		// today.
		if (!"".equals(startPlace) && startPlace != null && !"null".equals(startPlace)) {
			startPlace = "从" + startPlace + "出发";
			if(DateUtils.isBeforeToday(partners.get(position).getPartner_backTime())){
				startPlace += " (已过期)";
			}
		} else {
			startPlace = "";
		}
		vh.startPlaceText.setText(startPlace);
		
		if(!TextUtils.isEmpty(partners.get(position).getPartner_cutcontent())){
			vh.cutContent.setText(partners.get(position).getPartner_cutcontent());
		}else{
			vh.cutContent.setText("约伴说明为空");
		}	
		
		// Gender "1" and "2" pick the boy and girl icons; any other value, including empty, hides
		// the icon so a recycled row loses its old one.
		String genderstring = partners.get(position).getPartner_gender();
		if (!TextUtils.isEmpty(partners.get(position).getPartner_gender())) {
            if ("1".equals(genderstring)) {
            	Drawable drawable = null;
            	// Context.getDrawable exists only from Lollipop on; older versions go through
            	// Resources.
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            		drawable = context.getDrawable(R.drawable.partner_boy); 
            	}else{
            		 drawable = this.context.getResources().getDrawable(R.drawable.partner_boy);
            	}                 
            	vh.genderIcon.setVisibility(View.VISIBLE);
                vh.genderIcon.setImageDrawable(drawable);
            } else if ("2".equals(genderstring)) {
            	Drawable  drawable = null;
            	
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            		drawable = context.getDrawable(R.drawable.partner_girl); 
            	}else{
            		 drawable = this.context.getResources().getDrawable(R.drawable.partner_girl);
            	}	
            	vh.genderIcon.setVisibility(View.VISIBLE);
                vh.genderIcon.setImageDrawable(drawable);
            } else {
            	vh.genderIcon.setVisibility(View.GONE);
            }
        } else {
        	vh.genderIcon.setVisibility(View.GONE);
        }
		
		userName = partners.get(position).getPartner_userName();
		// Only null and the text "null" become empty here; an empty name then skips the medal
		// below.
		if(userName==null || "null".equals(userName)){
			userName="";
		}
		vh.userNameText.setText(userName);
		
		if(!HomeUtil.isBlank(userName)){
			int resid = HomeUtil.getMedalRightIcon(partners.get(position).getMedalLevelUrl());
			if(resid>0){
				
				// The context field itself is replaced by the application when null, so the
				// fallback stays for later binds.
				if(context==null){
					context = FanApplication.getInstance();
				}
				Drawable right = context.getResources().getDrawable(resid);
				// A density of 2.0 gives a 24 by 28 pixel icon with 10 pixels of padding; a
				// missing value gives 0 and a zero-size icon.
				float dm_density = prefs.getFloat("dm_density",0);
				right.setBounds(0, 0, (int)(12.0f*dm_density), (int)(14.0f*dm_density)); //设置图片参数
				vh.userNameText.setCompoundDrawables(null, null, right, null);
				vh.userNameText.setCompoundDrawablePadding((int)(5*dm_density));
			}else{
				vh.userNameText.setCompoundDrawables(null, null, null, null);
			}
		}else{
			vh.userNameText.setCompoundDrawables(null, null, null, null);
		}
		commentCount = partners.get(position).getPartner_commentCount();
		// Empty, null and "null" become "0"; a count of "0" shows no text and hides the divider,
		// while "12" shows "12 评论" with the divider visible.
		if("".equals(commentCount) || commentCount == null  || "null".equals(commentCount)){
			commentCount = "0";
		}
		if(commentCount.equals("0")){
			vh.commitText.setText("");
			vh.dividerText.setVisibility(View.GONE);
		}else{
			vh.commitText.setText(commentCount+" "+"评论");
			vh.dividerText.setVisibility(View.VISIBLE);
		}
		vh.showTime.setText(DateUtils.formatTimeAgo(partners.get(position).getPartner_dateline()));
		String url= partners.get(position).getPartner_avatar();
		
		if(!"".equals(url) && url!=null){
			// ARGB_4444 uses two bytes per pixel instead of four, and the two network policies
			// skip reading from and writing to the disk cache, so each avatar is fetched again;
			// the circle transform crops the fitted image.
			Picasso.with(context).load(url).fit().config(Bitmap.Config.ARGB_4444)
			.networkPolicy(NetworkPolicy.NO_CACHE ,NetworkPolicy.NO_STORE)
			.transform(new CircleTransform()).placeholder(R.drawable.head_me_graycircle).into(vh.avatar);
		}else{
			Picasso.with(context).load(R.drawable.head_me_graycircle).into(vh.avatar);
		}
		
		
		// The listener reads the partners field at click time, so position is looked up in
		// whatever list is current then.
		vh.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersionActivity.class);
				Info info = new Info();
				info.setUid(partners.get(position).getPartner_uid());
				info.flag = "是";
				intent.putExtra("info",info);
				context.startActivity(intent);
			}
		});
		
		// The label plus a pipe makes the label the first tag, then each pipe-separated part of
		// the destination becomes its own tag: "A|B" gives label, A and B with ids 0, 1 and 2. An
		// empty destination leaves only the label, since split drops trailing empty strings.
		String textToShow = "目的地:|" + partners.get(position).getPartner_destination();
		String[] leaveFrom = textToShow.split("\\|");
		List<Tag> descripTags = new ArrayList<Tag>();
		for (int i = 0; i < leaveFrom.length; i++) {
			descripTags.add(new Tag(i, leaveFrom[i],"#333333"));
		}
		
		vh.tagView.setType(2);
		float dimension = context.getResources().getDimension(R.dimen.dp45);
		
		vh.tagView.setWith((int)(width-dimension));
		vh.tagView.setTagList(descripTags);
		vh.tagView.drawTagAgain();
		return convertView;
	}
}
