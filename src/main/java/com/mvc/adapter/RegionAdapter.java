/*
 * Adapts RegionModel lists to grid_in_list cells, with a mode that decides whether the last cell
 * is a "more" or a "collapse" control. configure supplies the tracking helper, its parameters and
 * the starting mode. Clicking a control flips showingMore and mode and writes the choice back to
 * the owning region with setHaveMore. It then calls notifyDataSetChanged so getCount and getView
 * redraw from the other list.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.StringHelper;

import java.util.HashMap;
import java.util.List;

public class RegionAdapter extends BaseAdapter implements View.OnClickListener {

	public Context context = null;
	LayoutInflater inflater = null;
	RegionModel currentRegion = null;
	private RegionModel ownerRegion = null;
	int mode = 0; // 0 - 普通列表, 1 - 末项显示"更多", 2 - 末项显示"收起"

	List<RegionModel> regions, moreRegions;
	private HomeUtil actionHandler = null;
	HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Size of regions taken once in the constructor; it is not recomputed if the list later
	 * changes.
	 */
	int count;
	// 是否显示更多地区列表
	boolean showingMore = false;

	public RegionAdapter(Context context, RegionModel model, List<RegionModel> regions, List<RegionModel> moreRegions) {
		this.context = context;
		this.ownerRegion = model;
		this.regions = regions;
		this.moreRegions = moreRegions;
		count = 0;
		if (regions != null) {
			count = regions.size();
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Call this before the grid is used: a click on the more control reads actionHandler and
	 * params set here.
	 */
	public void configure(HomeUtil actionHandler, HashMap<String, String> params, int mode) {
		this.params = params;
		this.actionHandler = actionHandler;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		if (mode == 0) {
			return count;
		} else {
			// When expanded, one extra cell is counted for the collapse control, e.g. 8
			// more-regions give 9 cells; when collapsed, the stored count is used.
			return showingMore ? (moreRegions.size() + 1) : count;
		}
	}

	@Override
	public Object getItem(int location) {
		if (mode == 0) {
			return regions.get(location);
		} else {
			return showingMore ? moreRegions.get(location) : regions.get(location);
		}
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {

		// The fresh holder is filled only for a newly inflated view; a recycled view's holder is
		// read from its tag instead.
		RegionViewHolder holder = new RegionViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_in_list, null);
			holder.noPicLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutGil);
			holder.titleView = (TextView) convertView.findViewById(R.id.gd_choose_tv11);
			holder.tagView = (TextView) convertView.findViewById(R.id.tvTagGil);
			holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
			holder.littleLayout = (LinearLayout) convertView.findViewById(R.id.ll_little);
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}

		// Both controls share this adapter as listener and are told apart by view id in onClick.
		holder.moreLayout.setOnClickListener(this);
		holder.littleLayout.setOnClickListener(this);

		if (mode == 0) {
			currentRegion = moreRegions.get(id);
			if (currentRegion == null) {
				return convertView;
			}

			String title = currentRegion.getTagTitle();

			// Titles longer than six characters are cut to five plus an ellipsis, e.g. "ABCDEFG"
			// becomes "ABCDE...".
			if (title.length() > 6) {
				title = title.substring(0, 5) + "...";
			}

			holder.noPicLayout.setVisibility(View.VISIBLE);
			holder.titleView.setText(title);

			// params5 serves as optional tag text, and the tag is hidden when it is empty.
			if (StringHelper.Companion.isEmpty(currentRegion.getParams5())) {
				holder.tagView.setVisibility(View.GONE);
			} else {
				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setText(currentRegion.getParams5());
			}
		} else {
			// In modes 1 and 2 the last position is the control cell: mode 1 shows only the more
			// control and mode 2 only the collapse control.
			if (id == getCount() - 1) {
				if (mode == 1) {
					holder.noPicLayout.setVisibility(View.GONE);
					holder.littleLayout.setVisibility(View.GONE);
					holder.moreLayout.setVisibility(View.VISIBLE);
				} else if (mode == 2) {
					holder.noPicLayout.setVisibility(View.GONE);
					holder.moreLayout.setVisibility(View.GONE);
					holder.littleLayout.setVisibility(View.VISIBLE);
				}
			} else {
				currentRegion = moreRegions.get(id);
				if (currentRegion == null) {
					return convertView;
				}
				String title = currentRegion.getTagTitle();

				if (title.length() > 6) {
					title = title.substring(0, 5) + "...";
				}

				// Region cells hide both controls, because the same views are recycled between
				// control and region positions.
				holder.moreLayout.setVisibility(View.GONE);
				holder.littleLayout.setVisibility(View.GONE);
				holder.noPicLayout.setVisibility(View.VISIBLE);
				holder.titleView.setText(title);

				if (StringHelper.Companion.isEmpty(currentRegion.getParams5())) {
					holder.tagView.setVisibility(View.GONE);
				} else {
					holder.tagView.setVisibility(View.VISIBLE);
					holder.tagView.setText(currentRegion.getParams5());
				}
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 点击"收起"
		case R.id.ll_little:
			// Collapsing switches to mode 1 so that the last cell shows the more control again,
			// and setHaveMore(1) records this on ownerRegion.
			showingMore = false;
			mode = 1;
			// The state is kept on the region model this grid was created for.
			ownerRegion.setHaveMore(1);
			notifyDataSetChanged();

			break;
		// 点击"更多"
		case R.id.ll_more:
			// A tracking event carrying params is sent before the grid expands.
			actionHandler.trackEventWithMap(params, context.getString(R.string.countrylist_more), "", context,
					context.getString(R.string.countrylist_more_id));

			showingMore = true;
			mode = 2;
			ownerRegion.setHaveMore(2);
			notifyDataSetChanged();
			break;
		}
	}

	public static class RegionViewHolder {
		RelativeLayout noPicLayout;
		TextView titleView;
		TextView tagView;
		LinearLayout littleLayout;
		LinearLayout moreLayout;
	}
}
