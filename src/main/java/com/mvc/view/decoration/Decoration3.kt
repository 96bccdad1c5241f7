/*
 * Spaces a two-column list by adapter position parity. edgeMargin goes on the outer sides and
 * above the first row, and middleMargin goes between the columns and below every item.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class Decoration3: RecyclerView.ItemDecoration{


    // 总sum
    private var itemCount = 0

    // 边缘间距
    private var edgeMargin = 0

    // 中间小区域间距
    private var middleMargin = 0

    constructor(count: Int, marginEdage: Int, marginMiddle: Int){
        this.itemCount = count
        this.edgeMargin = marginEdage
        this.middleMargin = marginMiddle
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // NO_POSITION (-1) gets no top edge and, because -1 % 2 is -1, takes the right-column
        // offsets.
        val position = parent.getChildAdapterPosition(view)

        // 首行的 top
        val edgeTop = if (position == 0 || position == 1) {edgeMargin} else{0}

        when(position % 2){
            0->{
                // 左边
                outRect.top = edgeTop

                outRect.left = edgeMargin
                // Each inner side gets half of middleMargin, so 10 gives 5 + 5 = 10 between the
                // columns and an odd 11 also gives 10.
                outRect.right = middleMargin/2
                // Every item, including the last row, gets middleMargin below.
                outRect.bottom = middleMargin
            }
            else->{
                // 右边
                outRect.top = edgeTop

                outRect.left = middleMargin/2
                outRect.right = edgeMargin
                outRect.bottom = middleMargin
            }
        }

    }
}
