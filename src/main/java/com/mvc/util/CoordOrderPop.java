package com.mvc.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.zenvabex.app.R;
import com.mvc.adapter.CoordPlaceRightAdapter;
import com.lorvinix.model.CoordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The place list's order filter: default order, best rated ("score"), most rated ("scorer", the
 * list's default); a pick reports its position, its order key and the row's label view.
 */
public class CoordOrderPop extends CoordPopBase {

	public interface OnOrderDialogItemClickListener {
		void onItemSelected(int position, String item, View view);
	}

	private final List<CoordModel> orders = new ArrayList<CoordModel>();
	private final CoordPlaceRightAdapter adapter;

	public CoordOrderPop(Context context, View anchor, final OnOrderDialogItemClickListener listener,
						 int popupHeight, int listHeight) {
		super(context, anchor, popupHeight, listHeight);
		addOrder(context.getString(R.string.coord_order_default), "");
		addOrder(context.getString(R.string.coord_order_score), "score");
		addOrder(context.getString(R.string.coord_order_scorer), "scorer");
		adapter = new CoordPlaceRightAdapter(context, orders, new CoordPlaceRightAdapter.RightItemClick() {
			@Override
			public void onItemClick(View v, int position, CoordModel model, List<CoordModel> items) {
				markChosen(orders, model);
				if (listener != null) {
					listener.onItemSelected(position, model.getIdString(), v.findViewById(R.id.tv_1223_black));
				}
				close();
			}
		});
		ListView list = addList(1f, Color.WHITE);
		list.setAdapter(adapter);
	}

	private void addOrder(String label, String key) {
		CoordModel order = new CoordModel();
		order.setName(label);
		order.setIdString(key);
		orders.add(order);
	}

	/** Highlights the order whose label is the filter's current label. */
	public void setTextColor(String text) {
		for (CoordModel order : orders) {
			order.setStatusCollect(text != null && text.equals(order.getName()) ? "1" : "0");
		}
		adapter.notifyDataSetChanged();
	}
}
