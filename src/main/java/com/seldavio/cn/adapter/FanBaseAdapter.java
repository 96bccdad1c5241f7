package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.mvc.info.Info;

import java.util.List;

/** The old list adapters' base: a list of Info rows, with the context and an inflater for the rows. */
public abstract class FanBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List<Info> list;
	protected LayoutInflater inflater;
	/** The row being bound (WelfareAdapter keeps it here). */
	protected Info info;

	public FanBaseAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
}
