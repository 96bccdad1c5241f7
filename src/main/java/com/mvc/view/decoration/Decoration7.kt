/*
 * Spaces the items of a two-column StaggeredGridLayoutManager list. Items at or before
 * headPosition get no offsets and zero layout margins. Every later item gets the full margin on
 * its outer side and halfMargin on its inner side, with a top gap that depends on where the head
 * ends. The same values go into the item's outRect and into its layout params margins, so the
 * spacing reaches the layout through both paths.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

class Decoration7(headPosition:Int,count: Int, margin:Int) : RecyclerView.ItemDecoration() {
    var showHead = false
    private var defaultSpan = 1
    private var headPosition = headPosition
    private var count = count
    private var margin = margin
    /**
     * This is a field rather than a local, so its value carries from one call to the next. In the
     * headPosition == -1 branch it is only ever set back to margin.
     */
    private var topOffset = margin;
    /**
     * Integer division, then plus one: margin 10 gives 6 and margin 5 gives 3.
     */
    private var halfMargin = margin/2+1

    fun setShowHeadFlag(flag:Boolean){
        showHead = flag
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = 0

        //head
        if(position <= headPosition){
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            // The cast throws ClassCastException unless the list uses StaggeredGridLayoutManager.
            var mlp =view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            mlp.topMargin = 0
            mlp.leftMargin = 0
            mlp.rightMargin = 0
            mlp.bottomMargin = 0
            view.layoutParams = mlp
        }
        //leftPosition
        else{
            val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val spanIndex = lp.spanIndex
            // StaggeredGridLayoutManager reports -1 before a span is assigned. Offsets then keep
            // the base values, except bottom, which is already set to 0.
            if(spanIndex == -1){
                //do nothing,just give back system`s handler
            }else {
                if (headPosition == -1) {
                    if (showHead) topOffset = margin
                } else {
                    // The first two items after the head, one per column, sit flush against it.
                    // With headPosition 0, positions 1 and 2 get top 0 and position 3 onward gets
                    // margin.
                    if (position == headPosition + 1) {
                        topOffset = 0
                    } else if (position == headPosition + 2) {
                        topOffset = 0
                    } else {
                        topOffset = margin
                    }
                }
                // Span 0 is treated as the left column and any other span as the right. With
                // margin 10, the left item gets left 10 and right 6, and the right item gets left
                // 6 and right 10.
                if (spanIndex == 0) {
                    outRect.top = topOffset
                    outRect.left = margin
                    outRect.right = halfMargin
                    lp.topMargin = topOffset
                    lp.leftMargin = margin
                    lp.rightMargin = halfMargin
                } else {
                    outRect.top = topOffset
                    outRect.left = halfMargin
                    outRect.right = margin
                    lp.topMargin = topOffset
                    lp.leftMargin = halfMargin
                    lp.rightMargin = margin
                }
                view.layoutParams = lp
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }


}
