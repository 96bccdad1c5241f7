/*
 * Binds each Info item's subject into a one-line text row, reusing recycled rows through the Item
 * holder.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

//话题分类的适配器
public class IssueTypeAdapter extends FanBaseAdapter{

	public IssueTypeAdapter(Context context, List<Info> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}
	//(如果是第一次显示，就用加载的模板)或（滚到下面又滚了回来用缓存中的模板）
	//inflate(int resource,ViewGroup root),resource引用模板文件的ID，
	//ViewGroup引用根元素，适配器采用ListView不需要根元素
	
	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		// 得到p位置上的对象
		Item mItem = null;
		// A recycled view without a tag is treated like no view, and a new row is inflated.
		if (v == null || v.getTag() == null) {
			mItem = new Item();
			v = inflater.inflate(R.layout.issue_type_adapter_textview, null);
			mItem.tv_issue_type_textView = (TextView) v.findViewById(R.id.tv_issue_type_textView);
			v.setTag(mItem);
			
		}
		mItem = (Item)v.getTag();	
		// Each list entry must be non-null here, or the call fails.
		mItem.tv_issue_type_textView.setText(list.get(position).getSubject());
		return v;

	}
	
	class Item{ 
		TextView tv_issue_type_textView;
	}


}
