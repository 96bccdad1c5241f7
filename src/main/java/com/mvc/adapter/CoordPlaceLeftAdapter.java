/*
 * Backs a ListView of CoordModel places, showing each name in either a blue or a black label
 * depending on its collect status. getView reuses views that carry a PlaceLeftHolder tag, sets
 * both labels and attaches a fresh click listener. Each row's click is sent with its position to
 * the LeftItemClick listener given at construction.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.model.CoordModel;

import java.util.List;

public class CoordPlaceLeftAdapter extends BaseAdapter {

	Context context;
	List<CoordModel> places;
	String defaultText = "";
	LeftItemClick itemClickListener;
	CoordModel selectedModel = null;
	
	public CoordPlaceLeftAdapter(Context context, List<CoordModel> places, LeftItemClick itemClickListener) {
		super();
		this.context = context;
		this.places = places;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * A null list makes size() throw, which is caught, so the list shows no rows.
	 */
	@Override
	public int getCount() {
		try {
			return places.size();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a bad index or a missing list instead of throwing.
		try {
			return places.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PlaceLeftHolder holder;
		// A view without a holder tag is inflated afresh, so only views built here are reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new PlaceLeftHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coord_palce_left_item, null);
			holder.blueLabel = (TextView) convertView.findViewById(R.id.tv_coord_pop_left_item_blue);
			holder.blackLabel = (TextView) convertView.findViewById(R.id.tv_coord_pop_left_item_black);
			convertView.setTag(holder);
		}
		holder = (PlaceLeftHolder) convertView.getTag();
		// selectedModel is overwritten on every call, so it holds the model drawn last rather than
		// a user choice.
		selectedModel = places.get(position);
		if (selectedModel == null) {
			return convertView;
		}

		// A status of exactly "1" shows the blue label; any other value, including null, shows the
		// black one.
		if ("1".equals(selectedModel.getStatusCollect())) {
			holder.blueLabel.setVisibility(View.VISIBLE);
			holder.blackLabel.setVisibility(View.GONE);
		} else {
			holder.blueLabel.setVisibility(View.GONE);
			holder.blackLabel.setVisibility(View.VISIBLE);
		}

		// Both labels get the same name, so switching visibility is all that changes between the
		// two states.
		holder.blueLabel.setText(selectedModel.getName());
		holder.blackLabel.setText(selectedModel.getName());

		// A new listener is set on each call, so a recycled view reports its current position;
		// with a null listener, clicks do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	class PlaceLeftHolder {
		TextView blueLabel;
		TextView blackLabel;
	}

	public interface LeftItemClick {
		public void onItemClick(View v, int position);
	}

}
