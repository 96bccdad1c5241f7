/*
 * Binds user search results to rows that show an avatar, a name with an optional medal icon, and
 * one of two follow-state views. A follows value of "1" shows view_care and hides view_uncare; any
 * other value does the reverse. Both views are hidden when the row's uid equals the one given to
 * setUid. Clicks on view_care call follow and clicks on view_uncare call unFollow on the listener
 * from setSearchListener, passing the row position; with no listener set, clicks do nothing. The
 * medal drawable is taken from CommonData.mNowContext and sized with a density read through
 * HomepageUtil.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.view.CommonData;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import in.srain.cube.image.CubeImageView;

import java.util.List;

/**
 * 搜索好友的适配器
 * 
 */
public class SearchFriendAdapter extends BaseAdapter {

	List<Info> list;
	Context context;

	/**
	 * Callbacks receive only the adapter position. The adapter changes no data itself, so the host
	 * must update the list and refresh it.
	 */
	public interface SearChFriendListener {
		public void follow(int position);

		public void unFollow(int position);
	}

	LayoutInflater inflater;
	SearChFriendListener listener;
	/**
	 * Starts as "" rather than null, and setUid keeps it non-null.
	 */
	String uid = "";

	public SearchFriendAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			// Inflating with the parent and false uses the parent's layout params without
			// attaching the row; the list view attaches it itself.
			convertView = inflater.inflate(R.layout.search_activity_friend_item, parent, false);
			holder = new Holder();
			holder.view_care = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_beenConcerned);
			holder.view_uncare = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_concern);
			holder.view_icon = (CubeImageView) convertView.findViewById(R.id.img_safi_pic);
			holder.view_name = (TextView) convertView.findViewById(R.id.tv_safi_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Info info = list.get(position);
		holder.view_name.setText(info.getAuthor());

		// Every branch that shows no medal clears the compound drawables, so a recycled row does
		// not keep the previous row's icon.
		if (!HomepageUtil.isNullString_(info.getAuthor())) {
			String medal_level = info.getMedal_level_url();
			// Only a positive resource id is loaded as a drawable.
			int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
			if (imgID > 0) {
				Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
				// 设置Drawable对象宽高
				float density = new HomepageUtil(this.context).sp.getFloat("dm_density", 0);
				// setCompoundDrawables draws with the bounds as set, so they must be set first. At
				// density 2, the icon is 24 by 28 px with 10 px padding. If dm_density is missing,
				// the default of 0 gives a zero-size icon.
				dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
				// 设置TextView图片
				holder.view_name.setCompoundDrawables(null, null, dr_right_img, null);
				holder.view_name.setCompoundDrawablePadding((int) (5 * density));
			}else {
				holder.view_name.setCompoundDrawables(null, null, null, null);
			}
		}else {
			holder.view_name.setCompoundDrawables(null, null, null, null);
		}
		

		if (!TextUtils.isEmpty(info.getAvatarurl())) {
			// NO_CACHE and NO_STORE make Picasso skip reading and writing its memory cache for
			// avatars. fit() resizes the image to the view's measured size.
			Picasso.with(context).load(info.getAvatarurl()).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).fit().into(holder.view_icon);
		} else {
			// Cancelling first stops a pending load for the previous row's avatar from landing on
			// this recycled view.
			Picasso.with(context).cancelRequest(holder.view_icon);
			holder.view_icon.setImageDrawable(null);
			holder.view_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.head_me_graycircle));
		}
		if ("1".equals(info.getFollows())) {
			holder.view_care.setVisibility(View.VISIBLE);
			holder.view_uncare.setVisibility(View.GONE);
		} else {
			holder.view_care.setVisibility(View.GONE);
			holder.view_uncare.setVisibility(View.VISIBLE);
		}
		// This check runs after the follow state is set, so it overrides that state for the
		// matching user.
		if (uid != null && uid.equals(info.getUid())) {
			holder.view_care.setVisibility(View.GONE);
			holder.view_uncare.setVisibility(View.GONE);
		}

		// Listeners are set again on every bind, so each one captures the position of the row now
		// shown.
		holder.view_care.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.follow(position);
			}
		});
		holder.view_uncare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.unFollow(position);
			}
		});
		return convertView;
	}

	public void setSearchListener(SearChFriendListener listener) {
		this.listener = listener;
	}

	public void setUid(String uid) {
		// null is stored as "", so the uid comparison never sees null.
		this.uid = uid == null ? "" : uid;
	}

	class Holder {
		RelativeLayout view_care;
		RelativeLayout view_uncare;
		CubeImageView view_icon;
		TextView view_name;
	}
}
