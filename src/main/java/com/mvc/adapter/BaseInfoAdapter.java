/*
 * Base list adapter over a list of Info items that other adapters extend. It keeps the context,
 * the list and a LayoutInflater built from that context. It answers count and item lookups,
 * returning 0 or null when the list is null or empty. It hands back the recycled row unchanged, so
 * subclasses supply the real rows.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mvc.info.Info;
import com.mvc.util.NetworkChecker;

import java.util.List;

public class BaseInfoAdapter extends BaseAdapter {

	public Context context = null;
	public List<Info> infoList = null;
	LayoutInflater inflater = null;
	Info currentInfo = null;

	public BaseInfoAdapter(Context context, List<Info> infos) {
		this.context = context;
		this.infoList = infos;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Builds a fresh NetworkChecker for this adapter's context on each call and returns its
	 * connection state.
	 */
	public boolean isAvailable() {
		NetworkChecker netWork = new NetworkChecker(context);
		return netWork.isConnected();
	}

	public void release() {
		
	}
	
	public void refresh() {
		
	}
	
	@Override
	public int getCount() {
		if (infoList == null || infoList.size() == 0) {
			return 0;
		} else {
			return infoList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (infoList == null || infoList.size() == 0) {
			return null;
		} else {
			return infoList.get(position);
		}
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
