/*
 * Binds a grid of tag titles whose last cell can be a toggle that expands the grid to every entry
 * of allList or collapses it back to subCount cells. The haveMore field drives both getCount and
 * getView: 0 means no toggle, 1 shows the expand control and 2 the collapse control. The adapter
 * is its own click listener; onClick sets isShowAll and haveMore together and calls
 * notifyDataSetChanged so cells are recounted and rebound.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;

import java.util.HashMap;
import java.util.List;

public class GridInListAdatper extends FanBaseAdapter implements View.OnClickListener{

	Info listInfo = null;
	Info info = null;
	int haveMore = 0;
	private HomepageUtil mHomepageUtil = null;
	HashMap<String, String> maphome = new HashMap<String, String>();
	boolean isShowAll = false;
	List<Info> subList;
	int subCount;
	List<Info> allList;
	int limit;
	
	public GridInListAdatper(Context context, List<Info> list,int subCount,List<Info> allList,int limit,int count,int haveMore) {
		super(context, list);
		this.subList = list;
		this.subCount = subCount;
		this.allList = allList;
		this.limit = limit;
		this.haveMore = haveMore;
		mHomepageUtil = new HomepageUtil(context);
	}

	@Override
	public int getCount() {
		if(haveMore!=0){
			// Expanded, one slot follows all entries for the collapse cell, e.g. 10 entries give
			// 11 cells and position 10 is the toggle; collapsed, subCount is used as given and
			// getView treats its last position as the toggle.
			return isShowAll ? allList.size() + 1 : subCount;
		}else {
			return subCount;
		}
	}

	@Override
	public Object getItem(int position) {
		if(haveMore!=0){
			return isShowAll ? allList.get(position) : subList.get(position);
		}else{
			return subList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_in_list, null);
			holder.tv_country = (TextView) convertView
					.findViewById(R.id.gd_choose_tv11);
			holder.ll_more = (LinearLayout) convertView
					.findViewById(R.id.ll_more);
			holder.ll_little = (LinearLayout) convertView
					.findViewById(R.id.ll_little);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Attached on every bind so whichever recycled cell ends up as the toggle responds to
		// clicks.
		holder.ll_more.setOnClickListener(this);
		holder.ll_little.setOnClickListener(this);
	
		String s = null;
		
		if(haveMore == 0){
			listInfo = allList.get(position);
			if(listInfo != null){
				s = listInfo.getTagTitle();
				// Titles longer than six characters are cut to five plus an ellipsis, e.g. a
				// 7-character title becomes its first 5 characters followed by "..."; exactly six
				// stays whole.
				if (s.length() > 6) {
					s = s.substring(0, 5) + "...";
				}
				holder.tv_country.setVisibility(View.VISIBLE);
				holder.tv_country.setText(s);
			}
		}else{
			// The last position is the toggle cell: its title is hidden and only the control
			// matching the current haveMore value is shown.
			if(position == getCount() - 1){
				if(haveMore==1){
					holder.tv_country.setVisibility(View.GONE);
					holder.ll_little.setVisibility(View.GONE);
					holder.ll_more.setVisibility(View.VISIBLE);
				}else if(haveMore==2){
					holder.tv_country.setVisibility(View.GONE);
					holder.ll_more.setVisibility(View.GONE);
					holder.ll_little.setVisibility(View.VISIBLE);
				}
			}else{
				// Titles come from allList by position in both states; both toggle layouts are
				// hidden because this view may have been the toggle cell before recycling.
				listInfo = allList.get(position);
				if(listInfo != null){
					s = listInfo.getTagTitle();
					if (s.length() > 6) {
						s = s.substring(0, 5) + "...";
					}
					holder.ll_more.setVisibility(View.GONE);
					holder.ll_little.setVisibility(View.GONE);
					holder.tv_country.setVisibility(View.VISIBLE);
					holder.tv_country.setText(s);
				}
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_country;
		LinearLayout ll_more;
		LinearLayout ll_little;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more:
			// Expanding also reports an event through HomepageUtil with the more label and its id
			// string before switching to the expanded state.
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					context.getString(R.string.countrylist_more),
					"",context,context.getString(R.string.countrylist_more_id));
			isShowAll = true;
			haveMore = 2;
			notifyDataSetChanged();
			break;
		case R.id.ll_little:
			isShowAll = false;
			haveMore = 1;
			notifyDataSetChanged();
			break;
		}
	}

}
