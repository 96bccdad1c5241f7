/*
 * Shows one fixed prompt row for when there are no partner entries; getView inflates the prompt
 * layout on each call and wires its add area to AddCallBack.addPartner.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenvabex.app.R;

/**
 * 功能: 无约伴信息时添加约伴
 */
public class PartnerNoAdapater extends BaseAdapter {
	private Context context;
	private AddCallBack addCallBack;
	public PartnerNoAdapater(Context context,AddCallBack addCallBack) {
		super();
		this.context = context;
		this.addCallBack = addCallBack;
	}
/**
 * 功能 回调接口
 */
public	interface AddCallBack {
		void addPartner();
	}
	@Override
	public int getCount() {
		// The count is always one, so the list shows only this prompt.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// The item and its id are both the position itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.partner_noitem, null);
		LinearLayout gotoadd = (LinearLayout) v.findViewById(R.id.partner_gotoadd);
		gotoadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap calls the host's callback, which must not be null.
				addCallBack.addPartner();
			}
		});
		return v;
	}
}
