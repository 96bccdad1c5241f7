/*
 * Lays children out as a grid of fixed-size cells, filling each row left to right before starting
 * the next and centering each child in its cell. Cell width and height come from the two setters,
 * each of which requests a new layout. onMeasure caps every child to the cell size and sizes the
 * group from the cell count, and onLayout places children using those measured sizes.
 */
package com.mvc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ShowLinearLayout extends ViewGroup{
	private int cellHeight;
	private int cellWidth;

	public void setmCellHeight(int height) {
		this.cellHeight = height;
		requestLayout();
	}

	public void setmCellWidth(int width) {
		this.cellWidth = width;
		requestLayout();
	}


	public ShowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShowLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cWidth = cellWidth;
		int cHeight = cellHeight;
		
		try {
			// With a 300-pixel width and 100-pixel cells, 3 cells fit per row. A zero cell width
			// throws here and the catch leaves the children unplaced.
			int cCount = (r - l) / cWidth;
			if (cCount < 0) {
				cCount = 1;
			}
			int cNum = getChildCount();
			int itemLeft = 0, itemTop = 0;
			int index = 0;
			for (int i = 0; i < cNum; i++) {
				View childView = getChildAt(i);
				int width = childView.getMeasuredWidth();
				int height = childView.getMeasuredHeight();
				// Centers the child in its cell: an 80x40 child in a 100x60 cell sits 10 pixels in
				// from the cell's left and top.
				int cl = (cWidth -  width) / 2 + itemLeft, ct = (cHeight - height) / 2  + itemTop;
	
				childView.layout(cl, ct, cl + width, ct + height);
	
				// When cCount is 0, because the view is narrower than one cell, this test always
				// holds and each child gets its own row.
				if (index >= cCount - 1) {
					itemTop += cHeight;
					itemLeft = 0;
					index = 0;
				} else {
					index += 1;
					itemLeft += cWidth;
				}
			}
			
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int cWidth = cellWidth;
		int cHeight = cellHeight;
		int cWidthSpec = MeasureSpec.makeMeasureSpec(cWidth,
				MeasureSpec.AT_MOST);
		int cHeightSpec = MeasureSpec.makeMeasureSpec(cHeight,
				MeasureSpec.AT_MOST);

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);
			childView.measure(cWidthSpec, cHeightSpec);
		}

		// Asks for the width of all cells in one row and the height of the rows the cells fill
		// at that width; resolveSize caps each at the parent's limit.
		int width = resolveSize(cWidth * cCount, widthMeasureSpec);
		// With 7 children, 100-pixel cells and 300 pixels allowed, perRow is 3 and rows is (7 + 2)
		// / 3 = 3; with a zero cell width every child counts as a row.
		int perRow = cWidth > 0 ? width / cWidth : 0;
		int rows = perRow > 0 ? (cCount + perRow - 1) / perRow : cCount;
		setMeasuredDimension(
				width,
				resolveSize(cHeight * rows, heightMeasureSpec));
	}
}
