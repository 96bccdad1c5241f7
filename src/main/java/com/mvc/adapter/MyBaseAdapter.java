/*
 * Base class for list adapters that keep a context, a list of items and a LayoutInflater built
 * from that context; subclasses supply getView. destroy clears the list it was given and drops the
 * reference, after which getCount reports 0 and getItem returns null.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mvc.parse.ApiResponseParser;
import com.mvc.util.NetworkChecker;

import java.util.List;

import unnamed.GuideApi;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;
	GuideApi sender;
	LayoutInflater inflater;
	ApiResponseParser parser;

	public MyBaseAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

    public boolean isNetworkAvailable() {
        return new NetworkChecker(context).isConnected();
    }

	/**
	 * Empties the passed-in list object itself, so the caller's list is cleared too.
	 */
	protected void destroy() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

}
