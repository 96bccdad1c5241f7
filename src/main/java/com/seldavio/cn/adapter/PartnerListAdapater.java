/*
 * Binds partner Info records to partner_listitem rows, each with the trip dates, a summary or
 * placeholder, a gender icon, the poster's name, the comment count, the post's age, a round avatar
 * and destination tags sized to the row. Rows are reused through a Holder in the view tag, so
 * every bind sets each view's text, visibility and image again. Avatars load through Universal
 * Image Loader with circle options prepared in the constructor. Picasso draws the gray placeholder
 * when there is no URL. Tapping the avatar notifies the FragmentCallback, if one was given, and
 * then opens DynamicPersionPageActivity with the row's Info.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.JuneUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PartnerListAdapater extends BaseAdapter {

	private Context context;
	private List<Info> list;
	int width;
	/**
	 * Set in the constructor, which also initialises the image loader with them before any row can
	 * request an avatar.
	 */
	private DisplayImageOptions options = null;
	private FragmentCallback callback;
	/**
	 * Scratch fields overwritten on each getView call; they hold only the most recently bound
	 * row's values.
	 */
	private String userName_= "";
	private String departurePlace = "";//出发地
	private String commentNum = "";//评论数
	
	public PartnerListAdapater(Context context, List<Info> list, int width,FragmentCallback callback) {
		this.context = context;
		this.list = list;
		this.width = width;
		this.callback=callback;
		options=JuneUtil.getOptionsCircle();
		JuneUtil.initImageLoader(context, options);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") @Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.partner_listitem, parentView,false);
			mHolder.tagView = (TagView) convertView
					.findViewById(R.id.partner_tagview);
			mHolder.goBackTime = (TextView) convertView
					.findViewById(R.id.partner_goback);
			mHolder.partner_cutcontent=(TextView) convertView
					.findViewById(R.id.partner_cutcontent);
			mHolder.userName = (TextView) convertView
					.findViewById(R.id.partner_usename);
			mHolder.showTime = (TextView) convertView
					.findViewById(R.id.partner_showtime);
			mHolder.commit = (TextView) convertView
					.findViewById(R.id.partner_commit);
			mHolder.tv_divider_right=(TextView) convertView
					.findViewById(R.id.tv_divider_right);
			mHolder.userIcon = (ImageView) convertView
					.findViewById(R.id.partner_usericon);
			mHolder.partner_gender=(ImageView) convertView
					.findViewById(R.id.partner_gender);
			convertView.setTag(mHolder);
		} else
			mHolder = (Holder) convertView.getTag();

		mHolder.goBackTime.setText(ChangTime.type2(list.get(position).getPartner_startTime(),
				list.get(position).getPartner_backTime()));
		
		departurePlace = list.get(position).getPartner_startPlace();
		if(!("".equals(departurePlace)) && departurePlace!=null  && !"null".equals(departurePlace))
		{
			departurePlace = "从" + departurePlace + "出发";
			if(ChangTime.checkTime(list.get(position).getPartner_backTime()))
			{
				departurePlace+=" (已过期)";
			}
		}
		else
		{
			departurePlace = "";
		}
		
		// TextUtils.isEmpty covers both null and "", and either case shows the placeholder
		// summary.
		if (!TextUtils.isEmpty(list.get(position).getPartner_cutcontent())) {
			mHolder.partner_cutcontent.setText(list.get(position).getPartner_cutcontent());
		}else{
			mHolder.partner_cutcontent.setText("约伴说明为空");
		}
		
		// "1" shows the boy icon, "2" the girl icon, and any other or empty value hides it; both
		// branches set visibility because a recycled row may still show the previous icon.
		if(!TextUtils.isEmpty(list.get(position).getPartner_gender())){
			String partnerGender=list.get(position).getPartner_gender();
			if("1".equals(partnerGender)){
				Drawable drawable=null;
				// Context.getDrawable exists only from API 21, so older devices use
				// Resources.getDrawable.
				if (Build.VERSION.SDK_INT >= 21) {
					drawable= context.getDrawable(R.drawable.partner_boy);
				}else{
					drawable=context.getResources().getDrawable(R.drawable.partner_boy);
				}
				mHolder.partner_gender.setVisibility(View.VISIBLE);
				mHolder.partner_gender.setImageDrawable(drawable);
			}else if("2".equals(partnerGender)){
				Drawable drawable=null;
				if (Build.VERSION.SDK_INT >= 21) {
					drawable= context.getDrawable(R.drawable.partner_girl);
				}else{
					drawable=context.getResources().getDrawable(R.drawable.partner_girl);
				}
				mHolder.partner_gender.setVisibility(View.VISIBLE);
				mHolder.partner_gender.setImageDrawable(drawable);
			}else{
				mHolder.partner_gender.setVisibility(View.GONE);
			}
		}else{
			mHolder.partner_gender.setVisibility(View.GONE);
		}
		
		userName_ = list.get(position).getPartner_userName();
		// Null, an empty string or the literal text "null" all display as a blank name.
		if("".equals(userName_) || userName_==null || "null".equals(userName_))
		{
			userName_ = "";
		}
		mHolder.userName.setText(userName_);
		commentNum = list.get(position).getPartner_commentCount();
		if("".equals(commentNum) || commentNum==null || "null".equals(commentNum))
		{
			commentNum = "0";
		}
		
		// A zero count shows no text and hides the right divider; a count of "3" shows "3 评论" and
		// makes the divider visible.
		if(commentNum.equals("0"))
		{
			mHolder.commit.setText("");
			mHolder.tv_divider_right.setVisibility(View.GONE);
		}
		else
		{
			mHolder.commit.setText(commentNum + " 评论");
			mHolder.tv_divider_right.setVisibility(View.VISIBLE);
		}
		mHolder.showTime.setText(ChangTime.FromNowTime(list.get(position)
				.getPartner_dateline()));
		String imageUrl = list.get(position).getPartner_avatar();
        // Cancelling Picasso's pending load first stops a late placeholder from an earlier binding
        // of this recycled view overwriting the avatar; the gray circle shows until ImageLoader
        // finishes.
        if(!"".equals(imageUrl) && imageUrl!=null)
        {
		Picasso.with(context).cancelRequest(mHolder.userIcon);
		mHolder.userIcon.setImageResource(R.drawable.head_me_graycircle);
		ImageLoader.getInstance().displayImage(imageUrl, mHolder.userIcon, options,
				new SimpleImageLoadingListener());
        }else
        {
        	// The reverse case: any pending ImageLoader task for this view is cancelled, so an
        	// older avatar cannot replace the placeholder.
        	ImageLoader.getInstance().cancelDisplayTask(mHolder.userIcon);
        	Picasso.with(context).load(R.drawable.head_me_graycircle).into(mHolder.userIcon);
        }
		final int line = position;
		mHolder.userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback!=null){
					// The callback is told before the activity starts, with a null second
					// argument.
					callback.setFragment(88100,null);
				}
				Intent intent = new Intent(context,DynamicPersionPageActivity.class);
				Info info = list.get(line);
				// Changes the Info held in the list itself, not a copy, before it goes into the
				// Intent.
				info.setUid(info.getPartner_uid());
				info.flag="是";
				intent.putExtra("info", info);
				context.startActivity(intent);
			}
		});
		
		String destination = list.get(position).getPartner_destination();
		String destination_ = "目的地:|" + destination;
		// Same scheme as the label prefix: "A|B" becomes the tags "目的地:", "A" and "B" with ids 0
		// to 2.
		String[] strinfos = destination_.split("\\|");
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < strinfos.length; i++) {
			Tag tag = new Tag(i, strinfos[i], "#ffffff");
			listTag.add(tag);
		}
		mHolder.tagView.setType(2);
		// getDimension returns pixels, and the cast drops the fraction; for example, a width of
		// 1080 with dp45 resolving to 135 px gives the tags 945 px.
		float padding = context.getResources().getDimension(R.dimen.dp45);
		mHolder.tagView.setWith((int) (width - padding));
		mHolder.tagView.setTagList(listTag);
		mHolder.tagView.drawTagAgain();
		return convertView;
	}

	static class Holder {
		TagView tagView;
		TextView goBackTime, userName, showTime, commit,tv_divider_right,partner_cutcontent;
		ImageView userIcon;
		ImageView partner_gender;
	}

	/**
	 * Only replaces the list reference and does not notify observers.
	 */
	public void updateList(List<Info> list) {
		this.list = list;
	}
}
