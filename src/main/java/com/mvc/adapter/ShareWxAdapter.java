/*
 * Shows a list of strings, one text row each, and treats a null list as empty.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.List;

public class ShareWxAdapter extends BaseAdapter
{
	Context context;
	List<String> items;
	LayoutInflater inflater;

	public ShareWxAdapter(Context context, List<String> items)
	{
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		if (items != null)
		{
			return items.size();
		} else
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position)
	{
		if (items != null)
		{
			return items.get(position);
		} else
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is ignored. items is read without
		// a null check, which holds because getCount is zero when items is null, so no row is
		// requested.
		View view = inflater.inflate(R.layout.share_wx_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_shareWX);
		tv.setText(items.get(position));
		return view;
	}

}
