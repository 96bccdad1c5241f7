/*
 * Fills a ListView-style list with comment rows taken from the inherited infoList, setting each
 * row's text, time and user name and hiding the divider under the last row. Tapping a row's more
 * button reports the comment's uid, id string, a type of 1 and the position to the ShowDialog
 * listener given at construction.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class CoordImageCommentAdapter extends BaseInfoAdapter {

	Info currentComment;
	LayoutInflater inflater2;
	ShowDialog dialogListener;
	
	public CoordImageCommentAdapter(Context context, List<Info> data, ShowDialog dialogListener) {
		super(context, data);
		inflater2 = LayoutInflater.from(context);
		this.dialogListener = dialogListener;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder = new MyHolder();
		if(convertView == null || convertView.getTag() == null){
			convertView = inflater2.inflate(R.layout.coord_comment_item_image, null);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.dividerView = (TextView) convertView.findViewById(R.id.tv_line);
			holder.moreButton = (ImageView) convertView.findViewById(R.id.iv_more);
			convertView.setTag(holder);
		} 
		
		holder = (MyHolder) convertView.getTag();
		currentComment = infoList.get(position);
		if(currentComment == null){
			return convertView;
		}
		
		// The divider is hidden only on the last row, e.g. at position 3 when there are 4
		// comments; every other row turns it back on, since a recycled view may still carry the
		// hidden state.
		if(position == infoList.size() - 1){
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		holder.contentView.setText(currentComment.getComment());
		holder.timeView.setText(currentComment.getDateline());
		holder.usernameView.setText(currentComment.getUser_name());
		holder.moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks the comment up again at click time rather than using currentComment, which
				// only holds the row drawn last; dialogListener must be non-null when the button
				// is clicked.
				dialogListener.onCommentAction(infoList.get(position).getUid(), infoList.get(position).getIdString(), 1, position);
			}
		});
		
		return convertView;
	}
	
	class MyHolder{
		TextView contentView;
		TextView timeView;
		TextView usernameView;
		TextView dividerView;
		ImageView moreButton;
	}
	
	public interface ShowDialog{
		public void onCommentAction(String uid, String id, int type, int position);
	}

}
