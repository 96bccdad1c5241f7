/*
 * Long-press handler that takes the Info at the pressed grid position and saves its latitude and
 * longitude as fakeLat and fakeLng through the holder's preference editor. It then shows a toast
 * with the title and coordinates and asks the holder's callback for fragment 300000. Both the
 * null-item path and the normal path return true, so the long press is consumed.
 */
package com.dalnelin.country;

import android.view.View;
import android.widget.AdapterView;

import com.mvc.info.Info;
import com.lorvinix.util.ToastUtil;

class FakeLocationListener implements AdapterView.OnItemLongClickListener {
	final CountryViewHolder viewHolder;

	FakeLocationListener(CountryViewHolder viewHolder){
		this.viewHolder = viewHolder;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Info info = (Info) parent.getItemAtPosition(position);
    	if(info == null){
    		ToastUtil.getInstance().showShortToastBottom("请重新选择需要模拟的位置");
    		return true;
    	}
		String lat = info.getLat();
		String lng = info.getLng();
		viewHolder.preferencesEditor.putString("fakeLat", lat);
		viewHolder.preferencesEditor.putString("fakeLng", lng);
		viewHolder.preferencesEditor.commit();
		ToastUtil.getInstance().showShortToastBottom("已选择模拟"+info.getTagTitle() + ", 经纬度是:"+lat+","+lng);
		if(viewHolder.callback != null){
			viewHolder.callback.setFragment(300000,null);
		}
		return true;
	}
}
