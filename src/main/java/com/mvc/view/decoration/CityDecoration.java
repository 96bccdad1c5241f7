/*
 * Groups a RecyclerView list of CityModel2023 entries by each entry's group string. getItemOffsets
 * reserves a band above the first item of each group during layout, and onDrawOver then paints the
 * group name into that band over the children, pinning the topmost visible group's band to the top
 * edge. Both read groups through getGroupName from the list reference passed to the constructor,
 * so changes to that list appear at the next layout and draw.
 */
package com.mvc.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.lorvinix.model.CityModel2023;

import java.util.ArrayList;

/**
 * 用于给列表中第一次出现的不同字母打上角标，并添加空出部分距离
 */

public class CityDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes are in pixels; these starting values are always replaced by dimension resources in the
     * constructor.
     */
    private int headerHeight = 10;
    private int textLeftPadding = 20;
    private ArrayList<CityModel2023> cities = null;

    private TextPaint textPaint = null;
    private Paint backgroundPaint = null;

    public CityDecoration(ArrayList<CityModel2023> cities) {
        this.cities = cities;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(FanApplication.getInstance().getResources().getColor(R.color.destination_333333));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(FanApplication.getInstance().getResources().getDimension(R.dimen.textSize13));

        backgroundPaint = new Paint();
        backgroundPaint.setColor(FanApplication.getInstance().getResources().getColor(R.color.gray_f8));

        // getDimension returns pixels as a float, and the cast drops the fraction, e.g. 40.5
        // becomes 40.
        headerHeight = (int)FanApplication.getInstance().getResources().getDimension(R.dimen.dp24);
        textLeftPadding = (int)FanApplication.getInstance().getResources().getDimension(R.dimen.dp17);
    }

    /**
     * @return 拿到该条目的标记文字
     */
    private String getGroupName(int position) {
        // Any failure, such as position -1 (RecyclerView.NO_POSITION) for a view with no adapter
        // position or an index past the list end, yields null instead of throwing.
        try {
            String tag = cities.get(position).getGroup();
            return tag;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断是否第一次出现这种类型
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevGroupName = getGroupName(pos - 1);
            String groupName = getGroupName(pos);
            // TextUtils.equals treats two nulls as equal, so a null group right after a null group
            // does not start a new group.
            return !TextUtils.equals(prevGroupName, groupName);
        }
    }

    /**
     * 给第一次出现的条目留出角标的空间
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String groupName = getGroupName(position);
        // Items without a group get no extra space.
        if (groupName == null) return;
        if (position == 0 || isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        // Holds the previous visible child's group, so only the first visible child of each run
        // draws a band; it starts as null, so the topmost visible child with a non-empty group
        // draws one even when it is mid-group, which gives the pinned header.
        String preGroupName = null;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            String groupName = getGroupName(position);
            if (groupName != null && !"".equalsIgnoreCase(groupName) && !TextUtils.equals(groupName, preGroupName)) {
                int viewBottom = view.getBottom();
                // Keeps the band's bottom at least headerHeight down, so the header stays pinned.
                // With headerHeight 60, a view whose top is -100 gives top 60.
                float top = Math.max(headerHeight, view.getTop());
                if (position + 1 < itemCount) {
                    String nextGroupName = getGroupName(position + 1);
                    // When this item ends its group and its bottom has risen above the pinned
                    // position, the band follows that bottom so the next header pushes it up:
                    // bottom 40 gives a band from -20 to 40.
                    if (!groupName.equals(nextGroupName) && viewBottom < top) {
                        top = viewBottom;
                    }
                }
                c.drawRect(left, top - headerHeight, right, top, backgroundPaint);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Centers the text in the band: with headerHeight 60 and font metrics top -40 and
                // bottom 10, the text height is 50 and the baseline is top - 5 - 10, so the glyphs
                // span top-55 to top-5.
                float baseline = top - (headerHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
                c.drawText(groupName, left + textLeftPadding, baseline, textPaint);
            }
            // Also set for null or empty groups, so the next child compares against its real
            // neighbour.
            preGroupName = groupName;
        }
    }

}
