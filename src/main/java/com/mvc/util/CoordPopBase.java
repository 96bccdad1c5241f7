package com.mvc.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvinix.model.CoordModel;

import java.util.List;

/**
 * The place list's filter popups (category, district, order): below the filter bar, lists on
 * white over a dimmed rest of the screen (a tap there closes it). The anchor's tag is set to true
 * whenever the popup closes through a choice or the dimmed area, so the filter's next tap opens it.
 */
abstract class CoordPopBase extends PopupWindow {

	protected final Context context;
	protected final View anchor;
	protected final LinearLayout content;

	CoordPopBase(Context context, View anchor, int popupHeight, int listHeight) {
		super(context);
		this.context = context;
		this.anchor = anchor;
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(0x66000000);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setBackgroundColor(Color.WHITE);
		content.setClickable(true);
		root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				listHeight > 0 ? listHeight : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(popupHeight > 0 ? popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Closes the popup and lets the filter open it again on its next tap. */
	protected void close() {
		if (anchor != null) {
			anchor.setTag(true);
		}
		dismiss();
	}

	protected ListView addList(float weight, int background) {
		ListView list = new ListView(context);
		list.setBackgroundColor(background);
		list.setDividerHeight(0);
		content.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
		return list;
	}

	/** Marks the chosen entry of a list (statusCollect "1" shows an entry blue in the place adapters). */
	static void markChosen(List<CoordModel> items, CoordModel chosen) {
		if (items == null) {
			return;
		}
		for (CoordModel item : items) {
			item.setStatusCollect(item == chosen ? "1" : "0");
		}
	}
}
