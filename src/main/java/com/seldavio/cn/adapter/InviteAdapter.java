/*
 * Binds invitation rows showing the inviter and subject, with "..." in place of empty values, and
 * opens DynamicPersionPageActivity for the inviter when the name is tapped.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.info.Info;

import java.util.List;

public class InviteAdapter extends FanBaseAdapter {

	public InviteAdapter(Context context, List<Info> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view without a tag is re-inflated, so the holder lookup below always finds a
		// tag.
		if(convertView == null || convertView.getTag()==null){
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.invite_adapter_item, null);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		info = list.get(position);
		if(info!=null){
			if(TextUtils.isEmpty(info.getInviter())){
				holder.tv_username.setText("...");
			}else{
				holder.tv_username.setText(info.getInviter());
			}
			if(TextUtils.isEmpty(info.getSubject())){
				holder.tv_content.setText("...");
			}else{
				holder.tv_content.setText(info.getSubject());
			}
			// A new listener per bind captures this row's position, so a recycled view opens the
			// row it currently shows.
			holder.tv_username.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Re-reads the entry at click time rather than using the info field, which
					// later binds overwrite.
					info = list.get(position);
					Info infoFriend = new Info();
					Intent intent = new Intent(context,
							DynamicPersionPageActivity.class);
					// The activity receives a fresh Info carrying only a fixed flag value and the
					// inviter id as uid.
					infoFriend.flag = "是";
					infoFriend.setUid(info.getInviteId());
					intent.putExtra("info", infoFriend);
					context.startActivity(intent);
				}
			});
			
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv_username;
		TextView tv_content;
	}

}
