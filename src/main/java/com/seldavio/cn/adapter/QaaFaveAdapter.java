/*
 * Binds a user row with the user's name, an avatar loaded through AsyncPhotoView and, when a medal
 * resource id is found for the user's medal level, a small icon to the right of the name. The icon
 * size and padding scale by the float stored in shared preferences under "dm_density"; if that key
 * is absent, the default 0 makes the icon and padding zero-sized. getView reuses the holder kept
 * in a recycled view's tag.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.application.AsyncPhotoView;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.view.CommonData;

import java.util.List;

public class QaaFaveAdapter extends FanBaseAdapter {
	SharedPreferences sp;
	/**
	 * Declared here and set in the constructor, so getView in this class inflates with this field.
	 */
	LayoutInflater inflater;

	public QaaFaveAdapter(Context context, List<Info> list) {
		super(context, list);
		inflater = LayoutInflater.from(context);
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ItemFc mItemFc = new ItemFc();
		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.qaa_fave_item, null);
			mItemFc.fave_user = (TextView) v.findViewById(R.id.fave_user);
			mItemFc.fave_image = (AsyncPhotoView) v
					.findViewById(R.id.fave_image);
			v.setTag(mItemFc);
		}
		Info info = (Info) list.get(position);

		if (info != null) {
			mItemFc = (ItemFc) v.getTag();
			mItemFc.fave_user.setText(info.getUser_name());
			mItemFc.fave_image.setUrl(info.getAvatarurl());
			// The medal icon is considered only when HomepageUtil.isNullString_ reports a
			// non-empty name; the other branches clear the compound drawables so a recycled row
			// drops the previous user's icon.
			if (!HomepageUtil.isNullString_(info.getUser_name())) {
				String medal_level = info.getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				// Only a positive id is used as a drawable resource; otherwise the icon is
				// cleared.
				if (imgID > 0) {
					// Resources come from CommonData.mNowContext rather than the context passed to
					// the adapter.
					Drawable dr_right_img = CommonData.mNowContext
							.getResources().getDrawable(imgID);
					// setCompoundDrawables needs explicit bounds; with a density of 2.0 the icon
					// is 24 by 28 px and the padding is 10 px.
					dr_right_img.setBounds(0, 0, (int) (12 * sp.getFloat("dm_density", 0)),
							(int) (14 * sp.getFloat("dm_density", 0)));
					mItemFc.fave_user.setCompoundDrawables(null, null,
							dr_right_img, null);
					mItemFc.fave_user
							.setCompoundDrawablePadding((int) (5 * sp.getFloat(
									"dm_density", 0)));
				} else
					mItemFc.fave_user.setCompoundDrawables(null, null, null,
							null);
			} else {
				mItemFc.fave_user.setCompoundDrawables(null, null, null, null);
			}
		}

		return v;
	}

	class ItemFc {
		TextView fave_user;
		AsyncPhotoView fave_image;
	}

}
