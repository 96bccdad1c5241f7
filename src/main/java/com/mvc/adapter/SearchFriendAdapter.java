/*
 * Binds a list of Info users into search result rows showing name, an optional medal icon, avatar
 * and follow state. getView reuses rows through a FriendViewHolder tag and hides both follow
 * buttons on the row whose uid equals currentUid. Button taps go with the row position to the
 * SearChFriendListener that the host sets.
 */
package com.mvc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;

import java.util.List;

import unnamed.ImageLoadUtils;

public class SearchFriendAdapter extends BaseAdapter{

	private List<Info> infos;
	private Context context;
	private LayoutInflater inflater;
	private String currentUid="";
	/**
	 * Stays null until setListener; button taps are ignored until then.
	 */
	private SearChFriendListener listener;
	
	public SearchFriendAdapter(Context context,List<Info> infos){
		this.context=context;
		this.infos=infos;
		inflater=LayoutInflater.from(context);
	}
	
	public void setListener(SearChFriendListener listener) {
		this.listener = listener;
	}
	
	public void setCurrentUid(String currentUid) {
		// Null is stored as an empty string, so the uid comparison in getView always has a
		// non-null value.
		if(currentUid==null){
			currentUid="";
		}
		this.currentUid = currentUid;
	}

	@Override
	public int getCount() {
		return infos==null ? 0 :infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if(convertView==null || convertView.getTag()==null){
			convertView=inflater.inflate(R.layout.search_activity_friend_item, parent, false);
			holder=new FriendViewHolder();
			holder.beenConcernedLayout=(RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_beenConcerned);
			holder.concernLayout=(RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_concern);
			holder.avatarView=(ImageView) convertView.findViewById(R.id.img_safi_pic);
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_safi_name);
			convertView.setTag(holder);
		}else{
			holder=(FriendViewHolder) convertView.getTag();
		}
		Info info=infos.get(position);
		holder.nameView.setText(info.getAuthor());
		//徽章等级设置
		if(!HomeUtil.isBlank(info.getAuthor())){
			int resource = HomeUtil.getMedalRightIcon(info.getMedal_level_url());
			// A result of 0 or less means there is no icon for that medal level.
			if(resource >0){
				// Falls back to the application context when the adapter was built with a null
				// context.
				if(context == null){
					context =FanApplication.getInstance();
				}
				Drawable rightDrawable = context.getResources().getDrawable(resource);
				HomeUtil util= new HomeUtil(context);
				// Icon size comes from the density stored under dm_density; example: density 2
				// gives a 24 by 28 pixel icon with 10 pixels of padding, while a missing value of
				// 0 gives a zero-size icon.
				float density =util.prefs.getFloat("dm_density", 0);
				int wid = (int) (12 * density);
				int hei = (int) (14 * density);
				rightDrawable.setBounds(0, 0, wid, hei);
				holder.nameView.setCompoundDrawables(null, null, rightDrawable, null);
				holder.nameView.setCompoundDrawablePadding((int) (5 * density));
			}else{
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
		}else{
			holder.nameView.setCompoundDrawables(null, null, null, null);
		}
		
		if(!TextUtils.isEmpty(info.getAvatarurl())){
			ImageLoadUtils.loadCircleImage(context, info.getAvatarurl(), holder.avatarView,R.drawable.head_me_graycircle,R.drawable.head_me_graycircle);
		}else{
			ImageLoadUtils.loadResourceImage(context, R.drawable.head_me_graycircle, holder.avatarView);
		}
		// Follows equal to "1" shows the followed layout; anything else, null included, shows the
		// follow layout.
		if("1".equals(info.getFollows())){
			//已关注
			holder.beenConcernedLayout.setVisibility(View.VISIBLE);
			holder.concernLayout.setVisibility(View.GONE);
		}else{
			holder.beenConcernedLayout.setVisibility(View.GONE);
			holder.concernLayout.setVisibility(View.VISIBLE);
		}
		// The current user's own row shows neither button.
		if(currentUid!=null&&currentUid.equals(info.getUid())){
			holder.beenConcernedLayout.setVisibility(View.GONE);
			holder.concernLayout.setVisibility(View.GONE);
		}
		// The followed layout calls follow and the other layout calls unFollow, each with the
		// position captured for this bind; the listeners are replaced on every bind so a reused
		// row reports its new position.
		holder.beenConcernedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.follow(position);
				}
			}
		});
		holder.concernLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.unFollow(position);
				}
			}
		});
		return convertView;
	}

	class FriendViewHolder{
		RelativeLayout beenConcernedLayout,concernLayout;
		ImageView avatarView;
		TextView nameView;
	}
	
	public interface SearChFriendListener{
		void follow(int position);
		void unFollow(int position);
	}
}
