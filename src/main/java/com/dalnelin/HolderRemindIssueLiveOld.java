/*
 * Binds a fixed prompt row offering to publish a live broadcast or delete the prompt. Only the
 * publish and delete texts respond to taps, through the base click listener. bindData just tags
 * them with the row position so that listener can tell which row was tapped; no item data is
 * shown.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderRemindIssueLiveOld extends BaseViewHolder {

	public TextView publishText; // 提醒发布文字
	public TextView publishLiveText; // 去发布直播文字
	public TextView deleteText; // 删除

	public HolderRemindIssueLiveOld(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderRemindIssueLiveOld(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderRemindIssueLiveOld(View itemView, Context context, Info currentItem) {
		super(itemView, context, currentItem);
		initViews();
	}

	public HolderRemindIssueLiveOld(View itemView, Context context, Info currentItem,
			View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
		initViews();
	}

	private void initViews() {
		publishText = (TextView) itemView.findViewById(R.id.tv_remind_publish_text);
		publishLiveText = (TextView) itemView.findViewById(R.id.tv_to_publish_live);
		deleteText = (TextView) itemView.findViewById(R.id.tv_remind_publish_live_delete);

		// Without a base listener, the two texts do not respond to taps.
		if (clickListener != null) {
			publishLiveText.setOnClickListener(clickListener);
			deleteText.setOnClickListener(clickListener);
		}

	}

	public void bindData(Info info, int position) {
		publishLiveText.setTag(Integer.valueOf(position));
		deleteText.setTag(Integer.valueOf(position));

	}

}
