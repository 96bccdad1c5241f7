/*
 * Lists users who liked something. Each row shows a round avatar and the user name, with an
 * optional medal icon to the right of the name. Tapping a row opens that user's PersionActivity.
 * Rows are recycled through a tagged holder, so every bind sets or clears the avatar, name, medal
 * drawable and click listener for the current Info. Medal icon sizes are scaled by a density read
 * from SharedPreferences opened in the constructor.
 */
package com.mvc.adapter;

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
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.lorvinix.view.PersionActivity;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.PrefKeys;

public class ZanedUserAdapter extends BaseAdapter
{
	private Context context;
	private List<Info> infos;
	private LayoutInflater inflater;

	private SharedPreferences prefs;

	public ZanedUserAdapter(Context ctx, List<Info> infos)
	{
		context = ctx;
		this.infos = infos;
		inflater = LayoutInflater.from(ctx);
		prefs = ctx.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public int getCount()
	{
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class ZanedUserHolder
	{
		LinearLayout itemLayout;
		ImageView avatarView;
		TextView nameText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ZanedUserHolder holder;
		if (convertView != null && convertView.getTag() != null)
		{
			holder = (ZanedUserHolder) convertView.getTag();
		} else
		{
			holder = new ZanedUserHolder();
			convertView = inflater.inflate(R.layout.lv_all_zaned_user_item, parent, false);

			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_all_zaned_item);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_zaned_user_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_zaned_user_name);

			convertView.setTag(holder);
		}

		final Info info = infos.get(position);

		if (info != null)
		{
			// 头像
			if (!TextUtils.isEmpty(info.getAvatarurl()))
			{
				ImageLoadUtils.loadCircleImage(context, info.getAvatarurl(), holder.avatarView, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
			} else
			{
				ImageLoadUtils.loadResourceImage(context, R.drawable.head_me_graycircle, holder.avatarView);
			}

			// 名字
			holder.nameText.setText(info.getUser_name());


			// The medal is looked up only for a non-empty name. Both else branches clear the
			// compound drawables so a recycled row does not keep another user's medal.
			if (!TextUtils.isEmpty(info.getUser_name()))
			{
				int medal = HomeUtil.getMedalRightIcon(info.getMedal_level_url());

				// A value above zero is used as a drawable resource id; zero or less means no
				// icon.
				if (medal > 0)
				{
					if (context == null)
					{
						// Falls back to the application instance when no context is set.
						context = FanApplication.getInstance();
					}
					Drawable personal_drawable = context.getResources().getDrawable(medal);

					// Density comes from the "dm_density" preference and is 0.0 when that key has
					// not been stored.
					float density = prefs.getFloat("dm_density", 0.0f);

					// setCompoundDrawables uses the drawable's bounds as set, so they are given
					// explicitly in pixels. With a stored density of 3, the icon is 36 by 42 and
					// the gap to the name is 15.
					personal_drawable.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
					holder.nameText
							.setCompoundDrawables(null, null, personal_drawable,
									null);
					holder.nameText.setCompoundDrawablePadding((int) (5 * density)); // 设置名字和图标的间距
				} else
				{
					holder.nameText
							.setCompoundDrawables(null, null, null,
									null);
				}
			} else
			{
				holder.nameText
						.setCompoundDrawables(null, null, null, null);
			}

			// 点击 Item
			holder.itemLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent = new Intent();
					intent.setClass(context, PersionActivity.class);
					info.flag = "是";
					intent.putExtra("info", info);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}
