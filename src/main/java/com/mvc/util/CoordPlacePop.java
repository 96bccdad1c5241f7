package com.mvc.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mvc.adapter.CoordPlaceLeftAdapter;
import com.mvc.adapter.CoordPlaceRightAdapter;
import com.lorvinix.model.CoordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The place list's district filter: the sections of the list reply (hot areas, business
 * districts, each administrative district: listLucky) on the left, the shown section's places on
 * the right. A place (or a section without places) is reported with its id, the name to show on
 * the filter, and the section and place indexes, which setRestoreIndexes shows again later.
 */
public class CoordPlacePop extends CoordPopBase {

	public interface OnPlaceDialogItemClickListener {
		void onPlaceSelected(String districtId, String districtName, int sectionIndex, int itemIndex);
	}

	private final List<CoordModel> sections;
	private final CoordPlaceLeftAdapter leftAdapter;
	private final CoordPlaceRightAdapter rightAdapter;
	private final OnPlaceDialogItemClickListener listener;
	private int section = 0;

	public CoordPlacePop(Context context, CoordModel result, View anchor, OnPlaceDialogItemClickListener listener,
						 String regionId, int popupHeight, int listHeight) {
		super(context, anchor, popupHeight, listHeight);
		this.listener = listener;
		sections = result != null && result.getListLucky() != null ? result.getListLucky() : new ArrayList<CoordModel>();
		leftAdapter = new CoordPlaceLeftAdapter(context, sections, new CoordPlaceLeftAdapter.LeftItemClick() {
			@Override
			public void onItemClick(View v, int position) {
				List<CoordModel> places = sections.get(position).getList();
				if (places == null || places.isEmpty()) {
					choose(position, 0, sections.get(position));
				} else {
					showSection(position);
				}
			}
		});
		rightAdapter = new CoordPlaceRightAdapter(context, new ArrayList<CoordModel>(), new CoordPlaceRightAdapter.RightItemClick() {
			@Override
			public void onItemClick(View v, int position, CoordModel model, List<CoordModel> items) {
				choose(section, position, model);
			}
		});
		ListView left = addList(2f, 0xFFF2F2F2);
		ListView right = addList(3f, Color.WHITE);
		left.setAdapter(leftAdapter);
		right.setAdapter(rightAdapter);
		showSection(0);
	}

	private void showSection(int index) {
		if (index >= sections.size()) {
			return;
		}
		section = index;
		markChosen(sections, sections.get(index));
		List<CoordModel> places = sections.get(index).getList();
		rightAdapter.setItems(places != null ? new ArrayList<CoordModel>(places) : new ArrayList<CoordModel>());
		leftAdapter.notifyDataSetChanged();
	}

	private void choose(int sectionIndex, int itemIndex, CoordModel place) {
		List<CoordModel> places = sections.get(sectionIndex).getList();
		markChosen(places, place);
		if (listener != null) {
			// "全部XX" of a district shows as the district's own name.
			String name = !TextUtils.isEmpty(place.getSinanick_name()) ? place.getSinanick_name() : place.getName();
			listener.onPlaceSelected(place.getIdString(), name, sectionIndex, itemIndex);
		}
		close();
	}

	/** Shows the section and place chosen last (indexes from onPlaceSelected). */
	public void setRestoreIndexes(int sectionIndex, int itemIndex) {
		if (sectionIndex < 0 || sectionIndex >= sections.size()) {
			return;
		}
		List<CoordModel> places = sections.get(sectionIndex).getList();
		if (places != null && itemIndex >= 0 && itemIndex < places.size()) {
			markChosen(places, places.get(itemIndex));
		}
		showSection(sectionIndex);
	}
}
