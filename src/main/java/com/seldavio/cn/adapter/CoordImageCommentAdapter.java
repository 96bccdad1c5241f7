/*
 * Lists the comments on an image, one row per entry in the list held by the base class, showing
 * the content, time and user name. Each row has a more button that asks ShowDialog to open a
 * dialog for that comment, with type 1 and the row's position.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;

import java.util.List;

public class CoordImageCommentAdapter extends FanBaseAdapter {
	LayoutInflater inflater;
	ShowDialog show;
	Info info ;
	public CoordImageCommentAdapter(Context context , List<Info> list , ShowDialog show) {
		super(context, list) ;
		this.inflater = LayoutInflater.from(context) ;
		this.show = show ;
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// A new ItemInfo is filled only when a row is inflated; a recycled row is bound through
		// the holder read from its tag below.
		ItemInfo item = new ItemInfo();
		if(v == null || v.getTag() == null){
			v = inflater.inflate(R.layout.coord_comment_item_image, null);
			item.tv_content = (TextView) v.findViewById(R.id.tv_content);
			item.tv_time = (TextView) v.findViewById(R.id.tv_time);
			item.tv_username = (TextView) v.findViewById(R.id.tv_username);
			item.tv_line = (TextView) v.findViewById(R.id.tv_line);
			item.iv_more = (ImageView) v.findViewById(R.id.iv_more);
			v.setTag(item);
		}
		ItemInfo item1 = (ItemInfo) v.getTag() ;
		info = list.get(position) ;
		// A null entry leaves the row showing whatever a recycled view last held.
		if(info != null){
			// The divider is hidden only under the last row.
			if(position == list.size() -1){
				item1.tv_line.setVisibility(View.GONE);
			}else{
				item1.tv_line.setVisibility(View.VISIBLE);
			}
			item1.tv_content.setText(info.getComment());
			item1.tv_time.setText(info.getDateline());
			item1.tv_username.setText(info.getUser_name());
			final int uu = position ;
			item1.iv_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The entry is read from list at tap time, using the position captured when
					// the row was bound.
					show.showDialog(list.get(uu).getUid(), list.get(uu).getIdString(), 1 ,uu);
				}
			});
		}
		return v;
	}
	
	class ItemInfo {
		TextView tv_content ,tv_time ,tv_username , tv_line;
		ImageView iv_more ;
	}
	
	public interface ShowDialog{
		void showDialog(String uid , String id  , int type , int position);
	}
	
}
