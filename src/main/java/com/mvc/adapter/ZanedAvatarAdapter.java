/*
 * Shows the avatars of users who liked something, one round image per Info. Item views are
 * recycled through a tagged holder. A non-empty avatar URL is loaded as a circle, with the gray
 * circle drawable passed for both fallback images. Otherwise the gray circle is set directly.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

import unnamed.ImageLoadUtils;

/**
 * 显示点赞用户头像的适配器
 * 
 */
public class ZanedAvatarAdapter extends BaseAdapter
{
	private List<Info> infos;
	private Context context;
	private LayoutInflater inflater = null;

	public ZanedAvatarAdapter(List<Info> list, Context ctx)
	{
		infos = list;
		context = ctx;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		if (infos != null && infos.size() != 0)
		{
			return infos.size();
		} else
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position)
	{
		// Unlike getCount, this has no null guard, so it needs a non-null list.
		return infos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class AvatarHolder
	{
		ImageView avatarView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AvatarHolder holder;
		if (convertView != null && convertView.getTag() != null)
		{
			holder = (AvatarHolder) convertView.getTag();
		} else
		{
			holder = new AvatarHolder();
			convertView = inflater.inflate(R.layout.gv_zaned_user_item, parent, false);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_zaned_user);

			convertView.setTag(holder);
		}

		Info info = infos.get(position);
		if (info != null)
		{
			// 头像
			if (!TextUtils.isEmpty(info.getAvatarurl()))
			{
				ImageLoadUtils.loadCircleImage(context, info.getAvatarurl(), holder.avatarView, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
			} else
			{
				// Context.getDrawable(int) exists only from API level 21, which the NewApi
				// suppression on this method covers.
				holder.avatarView.setImageDrawable(context.getDrawable(R.drawable.head_me_graycircle));
			}
		}
		return convertView;
	}

}
