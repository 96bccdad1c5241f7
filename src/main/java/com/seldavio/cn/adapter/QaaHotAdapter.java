/*
 * Binds a list of topics to rows that each show an icon, a name and a question count. getView
 * reuses the ItemComment holder kept in a recycled row's tag, loads the icon with Picasso when the
 * topic has an image URL, and otherwise clears the icon and shows a default background. updateList
 * only swaps the backing list, and getCount and getItem read whatever list is current.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QaaHotAdapter extends BaseAdapter  {
	
	Info info = null;
	/**
	 * Kept for Picasso and for loading the default drawable in getView.
	 */
	Context context;
	LayoutInflater inflater;
	

	List<Info> listL = null;
	List<Info> listR = null;
	 
	ItemComment itemComment; 

	int type = 0;
	public static final int LEFT = 0;   //左边列表
	public static final int RIGHT= 1;   //右边列表
	
	/**
	 * listL must not be null, since getCount calls size on it directly.
	 */
	public QaaHotAdapter(Context context,List<Info> listL) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listL = listL;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A view with no tag has no holder to reuse, so it is treated like a fresh row and
			// inflated again.
			if(convertView == null || convertView.getTag() == null){
				 itemComment = new ItemComment();
			
				convertView = inflater.inflate(R.layout.gambit_left_item,parent,false);
				
				itemComment.gambit_icon = (ImageView) convertView.findViewById(R.id.gambit_icon);
				itemComment.gambit_gambit = (TextView) convertView.findViewById(R.id.gambit_gambit);
				itemComment.gambit_count = (TextView) convertView.findViewById(R.id.gambit_count);
		
				convertView.setTag(itemComment);
			}else{
				itemComment =  (ItemComment) convertView.getTag();
			}
			
		    //设置数据
			if(!"".equals(listL.get(position).getTag_img())&&listL.get(position).getTag_img()!= null){
				Picasso.with(context).load(listL.get(position).getTag_img()).into(itemComment.gambit_icon);
			}else{
				// A recycled row may still have a load pending from its earlier position;
				// cancelling it stops that image from later replacing the default.
				Picasso.with(context).cancelRequest(itemComment.gambit_icon);
				itemComment.gambit_icon.setImageDrawable(null);
				itemComment.gambit_icon.setBackground(context.getResources().getDrawable(R.drawable.gambit_head_img));
			}
			
			itemComment.gambit_gambit.setText(listL.get(position).getTagName());
			// The count is shown with a fixed suffix appended to the number.
			itemComment.gambit_count.setText(listL.get(position).getQcount()+" 个问题");
		
		return convertView;
	}
	
	public void updateList(List<Info> listL) {
		this.listL = listL;
	}


	class ItemComment {
		ImageView gambit_icon;
		TextView gambit_gambit;
		TextView gambit_count;
	}

	@Override
	public int getCount() {
		return listL.size();
	}

	@Override
	public Object getItem(int position) {
		return listL.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
