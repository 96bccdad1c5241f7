/*
 * Binds welfare records to rows that show a group title, a price and a date as text. The list, the
 * inflater and the info field come from FanBaseAdapter. Rows are cached in a WelfareItem tag and
 * reused when a recycled view carries one.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import in.srain.cube.image.CubeImageView;

import java.util.List;

public class WelfareAdapter extends FanBaseAdapter {

	public WelfareAdapter(Context context, List<Info> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		info = null;
		// The inherited info field is overwritten on every call, so it holds only the row being
		// bound.
		info = list.get(position);
		// Built on every call, but kept as the tag only when a new row is inflated.
		WelfareItem mWelfareItem = new WelfareItem();
		if (view == null || view.getTag() == null) {
			view = inflater.inflate(R.layout.welfare_item, null);
			mWelfareItem.tv_welfare_title = (TextView) view.findViewById(R.id.tv_welfare_title);
			mWelfareItem.tv_welfare_price = (TextView) view.findViewById(R.id.tv_welfare_price);
			mWelfareItem.tv_welfare_time = (TextView) view.findViewById(R.id.tv_welfare_time);
			mWelfareItem.img_welfare = (CubeImageView) view.findViewById(R.id.img_welfare);
			view.setTag(mWelfareItem);
		}
		WelfareItem mWelfareItem1 = (WelfareItem) view.getTag();
		// A null record leaves the row with the text an earlier bind set.
		if (info != null) {
			mWelfareItem1.tv_welfare_title.setText(info.getUserInfo_grouptitle());
			
			mWelfareItem1.tv_welfare_price.setText(info.getPrice());
			mWelfareItem1.tv_welfare_time.setText(info.getDateline());

		}

		return view;
	}

	class WelfareItem {
		TextView tv_welfare_title;
		TextView tv_welfare_price;
		TextView tv_welfare_time;
		CubeImageView img_welfare;
	}

}
