package com.mvc.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.mvc.adapter.CoordPlaceRightAdapter;
import com.lorvinix.model.CoordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The place list's category filter: one row per category of the list reply (listTag, "all"
 * first); a pick is reported with its position and model, then the popup closes.
 */
public class CoordOriginPop extends CoordPopBase {

	public interface FirstPopupItemClick {
		void onItemChosen(int position, CoordModel item);
	}

	private final List<CoordModel> tags;
	private final CoordPlaceRightAdapter adapter;

	public CoordOriginPop(Context context, View anchor, final FirstPopupItemClick listener, List<CoordModel> tags,
						  int popupHeight, int listHeight) {
		super(context, anchor, popupHeight, listHeight);
		this.tags = tags != null ? tags : new ArrayList<CoordModel>();
		adapter = new CoordPlaceRightAdapter(context, this.tags, new CoordPlaceRightAdapter.RightItemClick() {
			@Override
			public void onItemClick(View v, int position, CoordModel model, List<CoordModel> items) {
				markChosen(CoordOriginPop.this.tags, model);
				if (listener != null) {
					listener.onItemChosen(position, model);
				}
				close();
			}
		});
		ListView list = addList(1f, Color.WHITE);
		list.setAdapter(adapter);
	}

	/** Highlights the category whose name is the filter's current label. */
	public void setTextColor(String text) {
		for (CoordModel tag : tags) {
			tag.setStatusCollect(text != null && text.equals(tag.getName()) ? "1" : "0");
		}
		adapter.notifyDataSetChanged();
	}
}
