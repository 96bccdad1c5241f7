package com.mvc.regionpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mvc.wheel.OnWheelScrollListener;
import com.mvc.wheel.TextWheelAdapter;
import com.mvc.wheel.WheelView;

import java.util.ArrayList;

/**
 * A bottom picker of up to three linked wheels (e.g. province, city, district): with linkage the
 * second wheel shows the children of the first wheel's item and the third those of the second's.
 * "确定" reports the three positions to the listener.
 */
public class OptionsPickerView<T> extends PopupWindow {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3);
	}

	private final Context context;
	private final WheelView wheel1;
	private final WheelView wheel2;
	private final WheelView wheel3;
	private ArrayList<T> items1;
	private ArrayList<ArrayList<T>> items2;
	private ArrayList<ArrayList<ArrayList<T>>> items3;
	private boolean linkage;
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		super(context);
		this.context = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView ok = new TextView(context);
		ok.setText("确定");
		ok.setTextColor(0xFF27A0C9);
		ok.setGravity(Gravity.END);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		ok.setPadding(pad, pad, pad, pad);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
				}
				dismiss();
			}
		});
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheel1 = addWheel(wheels);
		wheel2 = addWheel(wheels);
		wheel3 = addWheel(wheels);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		wheel1.addScrollingListener(new Linker(1));
		wheel2.addScrollingListener(new Linker(2));
	}

	private WheelView addWheel(LinearLayout parent) {
		WheelView wheel = new WheelView(context);
		wheel.setVisibleItems(5);
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return wheel;
	}

	/** With linkage, a settled wheel refills the wheels after it. */
	private class Linker implements OnWheelScrollListener {
		private final int level;

		Linker(int level) {
			this.level = level;
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (!linkage) {
				return;
			}
			if (level == 1) {
				fillSecond(0);
			}
			fillThird(0);
		}
	}

	private void fillSecond(int selected) {
		int i1 = wheel1.getCurrentItem();
		ArrayList<T> list = items2 != null && i1 < items2.size() ? items2.get(i1) : null;
		wheel2.setViewAdapter(new TextWheelAdapter<T>(context, list));
		wheel2.setCurrentItem(selected);
	}

	private void fillThird(int selected) {
		int i1 = wheel1.getCurrentItem();
		int i2 = wheel2.getCurrentItem();
		ArrayList<T> list = null;
		if (items3 != null && i1 < items3.size() && items3.get(i1) != null && i2 < items3.get(i1).size()) {
			list = items3.get(i1).get(i2);
		}
		wheel3.setViewAdapter(new TextWheelAdapter<T>(context, list));
		wheel3.setCurrentItem(selected);
	}

	/** The items of the three wheels; linkage ties each wheel's list to the position before it. */
	public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
						  ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
		this.items1 = options1;
		this.items2 = options2;
		this.items3 = options3;
		this.linkage = linkage;
		wheel1.setViewAdapter(new TextWheelAdapter<T>(context, options1));
		wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
		wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
		setSelectOptions(0, 0, 0);
	}

	/** Whether each wheel wraps around: these wheels always stop at their first and last item. */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheel1.setCurrentItem(option1);
		fillSecond(option2);
		fillThird(option3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}
}
