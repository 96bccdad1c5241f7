/*
 * Shows a go-live reminder row with an avatar and the message text. initViews finds the views and
 * attaches the base click listener to the whole row layout. bindData tags the row and the text
 * with the position, sets the text, and loads the avatar URL or a fallback drawable.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.NetworkPolicy;

import unnamed.CircleTransform;

//开播提醒消息
public class HolderRemindIssueLive extends BaseViewHolder {
	public ImageView headImage; // 头像
	public TextView usernameText; // 用户名控件
	/**
	 * Row-wide tap target that carries the position tag.
	 */
	public RelativeLayout liveLayout;

	public HolderRemindIssueLive(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderRemindIssueLive(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderRemindIssueLive(View itemView, Context context, Info currentItem) {
		super(itemView, context, currentItem);
		initViews();
	}

	public HolderRemindIssueLive(View itemView, Context context, Info currentItem,
			View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
		initViews();
	}

	private void initViews() {

		headImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
		usernameText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
		liveLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_di_reimd_live_issue);

		if (clickListener != null) {
			liveLayout.setOnClickListener(clickListener);
		}

	}

	public void bindData(Info info, int position) {
		usernameText.setTag(Integer.valueOf(position));
		liveLayout.setTag(Integer.valueOf(position));
		
		// An empty or null value, or the literal text null, leaves the text view unchanged, so it
		// keeps whatever it showed before.
		if("".equals(info.getContent()) || "null".equalsIgnoreCase(info.getContent()) || null == info.getContent() ){
			
		}else{
			usernameText.setText(info.getContent());
		}
		
		if( ! isEmptyOrNull( info.getAvatarurl() ) ){
			// ARGB_4444 uses two bytes per pixel against four for ARGB_8888. The same no_uid
			// drawable serves as placeholder and error image, and the result passes through
			// CircleTransform.
			picasso.load( info.getAvatarurl() ).fit().config(Bitmap.Config.ARGB_4444)
			.networkPolicy(NetworkPolicy.NO_CACHE,NetworkPolicy.NO_STORE).transform(new CircleTransform())
			.placeholder(R.drawable.discovery_list_no_uid).error(R.drawable.discovery_list_no_uid).into(headImage);
		}else{
			// Loading the drawable through Picasso, rather than setting it directly, replaces any
			// pending URL request on this view.
			picasso.load( R.drawable.discovery_list_no_uid).into(headImage);
		}

	}

}
