/*
 * Lists users as rows with a circular avatar, a name and an optional medal icon. Tapping a row
 * opens that user's page. Each row's views are kept in a ViewHolder tag so recycled rows skip the
 * lookups. Avatars are fetched with Picasso at 90×90 and cropped to a circle. Network caching is
 * turned off, so each bind downloads the image again.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.DynamicPersionPageActivity;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;
import com.mvc.widget.CircleTransform;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/** 直播详情页，我觉得很有用，点击更多跳出来的activity中*/
public class LiveAllZanedUserAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Info> list;
	private SharedPreferences sp;

	public LiveAllZanedUserAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Read only for the stored screen density that sizes the medal icon.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			// Passing the parent with false gives the row its layout params without attaching it
			// twice.
			convertView = inflater.inflate(R.layout.lv_all_zaned_user_item, parent, false);
			holder.ll_all_zaned_item = (LinearLayout) convertView.findViewById(R.id.ll_all_zaned_item);
			holder.img_zaned_user_avatar = (ImageView) convertView.findViewById(R.id.img_zaned_user_avatar);
			holder.tv_zaned_user_name = (TextView) convertView.findViewById(R.id.tv_zaned_user_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Info info = list.get(position);
		if (info != null) {
			// When there is no avatar URL, the gray placeholder drawable is loaded through the
			// same circle transform, so every row looks the same.
			if (!TextUtils.isEmpty(info.getAvatarurl()))
				Picasso.with(context).load(info.getAvatarurl()).resize(90, 90).centerCrop()
						.transform(new CircleTransform()).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
						.placeholder(R.drawable.head_me_graycircle).into(holder.img_zaned_user_avatar);
			else
				Picasso.with(context).load(R.drawable.head_me_graycircle).resize(90, 90).centerCrop()
						.transform(new CircleTransform()).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
						.placeholder(R.drawable.head_me_graycircle).into(holder.img_zaned_user_avatar);

			holder.tv_zaned_user_name.setText(info.getUser_name());
			// The medal icon is only added for a non-empty name, and in every other case it is
			// cleared so recycled rows do not keep an old icon.
			if (!TextUtils.isEmpty(info.getUser_name())) {

				String medal_level = info.getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				if (imgID > 0) {
					Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
					// A stored density of 3.0, for example, gives a 36×42 px icon with 15 px
					// padding.
					float density = sp.getFloat("dm_density", 0);
					dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
					holder.tv_zaned_user_name.setCompoundDrawables(null, null, dr_right_img, null);
					holder.tv_zaned_user_name.setCompoundDrawablePadding((int) (5 * density));
				} else
					holder.tv_zaned_user_name.setCompoundDrawables(null, null, null, null);
			} else {
				holder.tv_zaned_user_name.setCompoundDrawables(null, null, null, null);
			}

			// A new listener is made on each bind so it holds this row's Info and not one from an
			// earlier binding of the same view.
			holder.ll_all_zaned_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, DynamicPersionPageActivity.class);
					// The flag is written into the list item itself before the item is passed to
					// the activity.
					info.flag = "是";
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_zaned_user_avatar; // 头像
		TextView tv_zaned_user_name; // 该头像用户名
		LinearLayout ll_all_zaned_item; // 播放用户详情页
	}

}
