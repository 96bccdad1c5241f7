package com.mvc.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Sort-order menu with three entries; the choice is reported by index 0–2 to the listener.
 */
public class CoordOrderPop extends PopupWindow implements OnClickListener {

	Context context;
	OnOrderDialogItemClickListener listener;
	RelativeLayout all;
	TextView all_tx;
	RelativeLayout grade;
	TextView grade_tx;
	RelativeLayout count;
	TextView count_tx;
	View order;

	public CoordOrderPop(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CoordOrderPop(Context context, View v, OnOrderDialogItemClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// order receives setTag(true) when the menu closes through a choice or the background.
		order = v;
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		View v = LayoutInflater.from(context).inflate(R.layout.coord_order_pop, null);
		// Tapping the dimmed background closes the menu without notifying the listener.
		ImageView bg = (ImageView) v.findViewById(R.id.coord_order_bg);
		all = (RelativeLayout) v.findViewById(R.id.coord_order_all);
		all_tx = (TextView) v.findViewById(R.id.coord_order_all_tx);
		grade = (RelativeLayout) v.findViewById(R.id.coord_order_grade);
		grade_tx = (TextView) v.findViewById(R.id.coord_order_grade_tx);
		count = (RelativeLayout) v.findViewById(R.id.coord_order_count);
		count_tx = (TextView) v.findViewById(R.id.coord_order_count_tx);

		bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (order != null) {
					order.setTag(true);
				}
				CoordOrderPop.this.dismiss();

			}
		});
		setClickListener();
		this.setContentView(v);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable();
		this.setBackgroundDrawable(dw);
	}

	String text = "";

	/**
	 * Highlights the entry whose label equals text and resets the others; null or "" changes
	 * nothing. A text matching no label leaves all three entries reset.
	 */
	public void setTextColor(String text) {
		this.text = text;
		if ("".equals(text) || text == null) {

		} else {
			all_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			all.setBackgroundColor(context.getResources().getColor(R.color.white));

			grade_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			grade.setBackgroundColor(context.getResources().getColor(R.color.white));

			count_tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			count.setBackgroundColor(context.getResources().getColor(R.color.white));

			if (text.equals(all_tx.getText().toString())) {
				all_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				all.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			} else if (text.equals(grade_tx.getText().toString())) {
				grade_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				grade.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			} else if (text.equals(count_tx.getText().toString())) {
				count_tx.setTextColor(context.getResources().getColor(R.color.metro_p));
				count.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			}
		}
	}

	private void setClickListener() {
		all.setOnClickListener(this);
		grade.setOnClickListener(this);
		count.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// View ids select the index passed to the listener. The listener gets the label TextView
		// found inside the tapped row.
		case R.id.coord_order_all:
			if (listener != null) {
				listener.orderDialogItemClick(0, view.findViewById(R.id.coord_order_all_tx));
				// This is reached only when a listener exists, which the three-argument
				// constructor supplies along with order; through the one-argument constructor both
				// are null.
				order.setTag(true);
			}
			CoordOrderPop.this.dismiss();
			break;
		case R.id.coord_order_grade:
			if (listener != null) {
				listener.orderDialogItemClick(1, view.findViewById(R.id.coord_order_grade_tx));
				order.setTag(true);
			}
			CoordOrderPop.this.dismiss();

			break;
		case R.id.coord_order_count:
			if (listener != null) {
				listener.orderDialogItemClick(2, view.findViewById(R.id.coord_order_count_tx));
				order.setTag(true);
			}
			CoordOrderPop.this.dismiss();
			break;
		}
	}

	public interface OnOrderDialogItemClickListener {
		void orderDialogItemClick(int index, View view);
	}

}
