/*
 * Lists region matches for typed text, one title per RegionSearchBean.MsgBean item. Views are
 * recycled through a holder kept as the view's tag. Each row's click is passed back with its
 * position to the ItemClickListener given to the constructor.
 */
package com.mvc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.bean.RegionSearchBean;
import com.mvc.bean.RegionSearchBean.MsgBean;
import com.mvc.callback.ItemClickListener;

import java.util.List;

/**
 * 输入地区名称时匹配，显示用此界面
 *
 */
public class RegionThinkingAdapter extends BaseAdapter
{
	private List<MsgBean> items;
	private Context context;
	private ItemClickListener clickListener;

	public RegionThinkingAdapter(List<MsgBean> items, Context context, ItemClickListener clickListener)
	{
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public MsgBean getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public int getCount()
	{
		// There is no null guard here, so the list passed to the constructor must not be null.
		return items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public class ThinkingHolder
	{
		TextView titleText, bottomLineText;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ThinkingHolder holder;
		if (convertView != null && convertView.getTag() != null)
		{
			holder = (ThinkingHolder) convertView.getTag();
		} else
		{
			holder = new ThinkingHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_change_country_thinking_list, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_thinking_title);

			holder.bottomLineText = (TextView) convertView.findViewById(R.id.tvBottomLine);

			convertView.setTag(holder);
		}

		MsgBean bean = getItem(position);

		// Falls back to the title when the show name is null or empty.
		String name = bean.getShowname();
		if(TextUtils.isEmpty(name))
		{
			name = bean.getTitle();
		}

		holder.titleText.setText(name);

		// Set on every bind rather than only at inflation, so a recycled row reports its current
		// position, not the one it was built for.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				if(clickListener != null)
				{
					clickListener.onItemClick(view, position);
				}
			}
		});

		return convertView;
	}

}
