/*
 * Draws per-item dividers in a RecyclerView, with each subclass choosing the style for an item's
 * layout position through dividerFor. getItemOffsets reserves room on every enabled side equal to
 * that side's size converted from dp to pixels. onDraw fills a rectangle of the same thickness
 * into that room for every attached child. Both fall back to the builder's all-disabled config
 * when dividerFor returns null, and dividerFor runs once per item for offsets and again for each
 * child on every draw pass.
 */
package com.mvc.view.RvDivider.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item 分割线
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept only to convert dp values to pixels.
     */
    private Context context;
    /**
     * One fill paint is reused for every band; each draw method sets its color first.
     */
    private Paint paint;

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Fills a band of the given thickness just below the child's bottom margin, which is the space
     * getItemOffsets reserved there. Example: with size 2, paddingStart 0, paddingEnd 10 and a
     * child spanning x 0 to 100 with no margins, start becomes -2 and end becomes -10, so the band
     * runs from x -2 to 90.
     */
    private void drawBottom(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int size, int paddingStart, int paddingEnd) {
        // A non-positive start inset becomes minus one thickness, which stretches the band
        // outward; a positive one is added and moves the start inward.
        if (paddingStart <= 0) {
            paddingStart = -size;
        }
        // The end is mirrored: a non-positive value adds one thickness outward, and a positive
        // value is negated to pull the end inward.
        if (paddingEnd <= 0) {
            paddingEnd = size;
        } else {
            paddingEnd = -paddingEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin + paddingStart;
        int right = child.getRight() + params.rightMargin + paddingEnd;
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + size;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Vertical band just left of the child's left margin, size pixels wide. The start inset
     * applies at the top and the end inset at the bottom, with the same rules as drawBottom.
     */
    private void drawLeft(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int size, int paddingStart, int paddingEnd) {
        if (paddingStart <= 0) {
            paddingStart = -size;
        }
        if (paddingEnd <= 0) {
            paddingEnd = size;
        } else {
            paddingEnd = -paddingEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin + paddingStart;
        int bottom = child.getBottom() + params.bottomMargin + paddingEnd;
        int right = child.getLeft() - params.leftMargin;
        int left = right - size;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Same as drawLeft, but the band starts at the child's right margin edge and grows rightward.
     */
    private void drawRight(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int size, int paddingStart, int paddingEnd) {
        if (paddingStart <= 0) {
            paddingStart = -size;
        }
        if (paddingEnd <= 0) {
            paddingEnd = size;
        } else {
            paddingEnd = -paddingEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin + paddingStart;
        int bottom = child.getBottom() + params.bottomMargin + paddingEnd;
        int left = child.getRight() + params.rightMargin;
        int right = left + size;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Band ending at the child's top margin edge and growing upward by size; insets work along x
     * as in drawBottom.
     */
    private void drawTop(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int size, int paddingStart, int paddingEnd) {
        if (paddingStart <= 0) {
            paddingStart = -size;
        }
        if (paddingEnd <= 0) {
            paddingEnd = size;
        } else {
            paddingEnd = -paddingEnd;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin + paddingStart;
        int right = child.getRight() + params.rightMargin + paddingEnd;
        int bottom = child.getTop() - params.topMargin;
        int top = bottom - size;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Returns the config for a layout position, or null for no dividers. The position comes from
     * getViewLayoutPosition, so it follows the current layout rather than pending adapter changes.
     */
    @Nullable
    public abstract DividerConfig dividerFor(int position);

    /**
     * Disabled sides take a 0 offset even when a size is set, so they leave no gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        DividerConfig divider = dividerFor(position);
        if (divider == null) {
            divider = new DividerBuilder().build();
        }
        outRect.set(
                divider.getLeft().isEnabled() ? DpUtil.dpToPx(context, divider.getLeft().getSize()) : 0,
                divider.getTop().isEnabled() ? DpUtil.dpToPx(context, divider.getTop().getSize()) : 0,
                divider.getRight().isEnabled() ? DpUtil.dpToPx(context, divider.getRight().getSize()) : 0,
                divider.getBottom().isEnabled() ? DpUtil.dpToPx(context, divider.getBottom().getSize()) : 0);
    }

    /**
     * Runs before the children are drawn, so bands lie under the item views. Sides are drawn left,
     * top, right, bottom, and where overhanging bands cross, the later side's color covers the
     * earlier one.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
            int position = params.getViewLayoutPosition();
            DividerConfig divider = dividerFor(position);
            if (divider == null) {
                divider = new DividerBuilder().build();
            }
            //左边
            if (divider.getLeft().isEnabled()) {
                // Thickness and both insets are converted to pixels before drawing, matching the
                // offset computed in getItemOffsets.
                int size = DpUtil.dpToPx(context, divider.getLeft().getSize());
                int paddingStart = DpUtil.dpToPx(context, divider.getLeft().getPaddingStart());
                int paddingEnd = DpUtil.dpToPx(context, divider.getLeft().getPaddingEnd());
                drawLeft(v, c, parent, divider.getLeft().getColor(), size, paddingStart, paddingEnd);
            }

            if (divider.getTop().isEnabled()) {
                int size = DpUtil.dpToPx(context, divider.getTop().getSize());
                int paddingStart = DpUtil.dpToPx(context, divider.getTop().getPaddingStart());
                int paddingEnd = DpUtil.dpToPx(context, divider.getTop().getPaddingEnd());
                drawTop(v, c, parent, divider.top.getColor(), size, paddingStart, paddingEnd);
            }


            if (divider.getRight().isEnabled()) {
                int size = DpUtil.dpToPx(context, divider.getRight().getSize());
                int paddingStart = DpUtil.dpToPx(context, divider.getRight().getPaddingStart());
                int paddingEnd = DpUtil.dpToPx(context, divider.getRight().getPaddingEnd());
                drawRight(v, c, parent, divider.getRight().getColor(), size, paddingStart, paddingEnd);
            }

            //底部
            if (divider.getBottom().isEnabled()) {
                int size = DpUtil.dpToPx(context, divider.getBottom().getSize());
                int paddingStart = DpUtil.dpToPx(context, divider.getBottom().getPaddingStart());
                int paddingEnd = DpUtil.dpToPx(context, divider.getBottom().getPaddingEnd());
                drawBottom(v, c, parent, divider.getBottom().getColor(), size, paddingStart, paddingEnd);
            }
        }
    }
}
