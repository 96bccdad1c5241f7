/*
 * Lists Info entries in one of two modes chosen at construction. Mode 1 shows region names, capped
 * at six rows, and a click opens LiveListActivity with the Info after stamping it with the region
 * code. Mode 2 shows topic names prefixed with "#", capped at four, and a click opens the topic
 * through IntentUtil. Both modes report the click through ShareUtil first. Any other mode shows
 * all rows without setting their text, and their clicks do nothing.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.IntentUtil;
import com.mvc.util.ShareUtil;
import com.lorvinix.view.LiveListActivity;

import java.util.List;

public class LivePointAdapter extends BaseAdapter {

	/**
	 * Shared across getView calls and reassigned each time, so it only refers to the row currently
	 * being bound.
	 */
	private ItemHolder holder;
	private List<Info> infos;
	private Context context;
	private int mode = 0;
	private ShareUtil statistics;
	private IntentUtil intentUtil = null;

	public LivePointAdapter(Context context, List<Info> infos, int mode,
			ShareUtil statistics, IntentUtil intentUtil) {
		super();
		this.context = context;
		this.infos = infos;
		this.mode = mode;
		this.statistics = statistics;
		this.intentUtil = intentUtil;
	}

	@Override
	public int getCount() {
		// Example: mode 1 with nine items shows six rows, and mode 2 with three items shows three.
		// infos must not be null.
		if (mode == 1 && infos.size() > 6)
			return 6;
		if (mode == 2 && infos.size() > 4)
			return 4;
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null || convertView.getTag() == null) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_myviewpager_item2, parent, false);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.mview_text);
			holder.rightLine = (TextView) convertView
					.findViewById(R.id.mview_rightline);
			holder.bottomLine = (TextView) convertView
					.findViewById(R.id.mview_bottomline);
			// The title and both lines are made visible once, at inflation; rebinding does not
			// touch their visibility.
			holder.titleText.setVisibility(View.VISIBLE);
			holder.rightLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		final Info info = infos.get(position);
		if (mode == 2) {
			holder.titleText.setText("#"
					+ IntentUtil.formatTopicName(info.getLive_ht_name()));
		} else if (mode == 1) {
			holder.titleText.setText(info.getLive_hr_name());
			// Only mode 1 centers the text. The mode never changes, so recycled rows stay
			// consistent.
			holder.titleText.setGravity(Gravity.CENTER);
		}

		holder.titleText.setTextColor(context.getResources().getColor(
				R.color.destination_4d4d4d));

		// A new listener is attached on every bind, replacing the old one, and it captures this
		// position's Info.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (mode) {
				case 1:

					statistics.reportEvent(
							context.getString(R.string.live_ponit_main_pl_item),
							info.getLive_hr_name(),
							context,
							context.getString(R.string.live_ponit_main_pl_item_id));

					Intent i = new Intent(context, LiveListActivity.class);
					// The Info is changed before it is attached to the Intent, so the started
					// activity receives it with the region code set.
					info.setCodeActivity(LiveListActivity.Companion.getRegionCode());
					i.putExtra("info", info);
					context.startActivity(i);

					break;
				case 2:
					// 此刻点统计 热门话题
					statistics
							.reportEvent(context.getString(R.string.live_ponit_main_tag_item),
									IntentUtil.formatTopicName(info.getLive_ht_name()), context,
									context.getString(R.string.live_ponit_main_tag_item_id));

					String typeid = info.getLive_ht_id();
					intentUtil.openTopic(info.getLive_ht_name(),
							typeid, IntentUtil.FromType.此刻主页热门话题);
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}

	class ItemHolder {
		TextView titleText, rightLine, bottomLine;
	}
}
