/*
 * Lists users as rows with a circular avatar and a name, with a medal icon to the right of the
 * name when one applies. It extends BaseInfoAdapter, reading its infoList and context, and keeps
 * its own inflater and the app's SharedPreferences. The medal resource comes from HomeUtil based
 * on the entry's medal level URL. Its size comes from a screen density stored in preferences under
 * dm_density.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.PrefKeys;

public class QaaFaveAdapter extends BaseInfoAdapter {
	LayoutInflater inflater4 = null;
	SharedPreferences prefs;

	public QaaFaveAdapter(Context context, List<Info> infos) {
		super(context, infos);
		inflater4 = LayoutInflater.from(context);
		// The preferences supply the display density used to size the medal icon.
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvatarNameHolder holder = new AvatarNameHolder();
		if(convertView == null || convertView.getTag() == null){
			convertView = inflater4.inflate(R.layout.qaa_fave_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.fave_user);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.fave_image);
			convertView.setTag(holder);
		}
		
		final Info info = infoList.get(position);
		// A null entry leaves the row as it was last bound.
		if(info == null){
			return convertView;
		}
		
		holder = (AvatarNameHolder) convertView.getTag();
		holder.nameView.setText(info.getUser_name());
		// The same gray circle drawable is passed as both fallback images.
		ImageLoader2.loadCircleImage(context, info.getAvatarurl(), holder.avatarView, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
		
		// A blank name skips the medal lookup. Every path sets the compound drawables, so a
		// recycled row never keeps another user's medal.
		if (!HomeUtil.isBlank(info.getUser_name())) {
			int res = HomeUtil.getMedalRightIcon(info.getMedal_level_url());
			// A positive resource id means this level has a medal icon; zero or less clears the
			// icon.
			if (res > 0) {
				// Falls back to the application instance when the inherited context is null; the
				// new value stays for later rows.
				if (context == null)
					context = FanApplication.getInstance();
				Drawable drawable = context.getResources().getDrawable(res);
				// For example, density 2.0 gives a 24 by 28 pixel icon with 10 pixels of padding;
				// if dm_density was never stored, it reads 0 and both sizes become 0.
				float density = prefs.getFloat("dm_density", 0f);
				drawable.setBounds(0, 0, (int) (12 * density), (int) (14 * density)); 
				holder.nameView.setCompoundDrawables(null, null, drawable, null);
				holder.nameView.setCompoundDrawablePadding((int) (5 * density));
			} else {
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
		} else {
			holder.nameView.setCompoundDrawables(null, null, null, null);
		}
		
		return convertView;
	}
	
	class AvatarNameHolder{
		ImageView avatarView;
		TextView nameView;
	}
}
