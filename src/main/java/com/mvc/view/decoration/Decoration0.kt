/*
 * Spaces a two-column list by adapter position parity: even positions form the left column and odd
 * positions the right. The outer sides get the full margin and the inner sides half each. With
 * margin 20, the columns sit 20 apart; with margin 15, the inner gap is 7 + 7 = 14.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class Decoration0: RecyclerView.ItemDecoration{

    // 总sum
    private var count = 0

    // 边间距
    private var margin = 0

    constructor(count: Int, margin: Int)
    {
        this.count = count
        this.margin = margin
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so top stays 0 and only bottom separates rows.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)


        // NO_POSITION (-1) gives -1 % 2 == -1 in Kotlin, so such a view takes the right-column
        // offsets.
        when(position % 2){
            0->{
                // 左边
                outRect.left = margin
                outRect.right = margin/2
                outRect.bottom = margin
            }
            else->{
                // 右边
                outRect.left = margin/2
                outRect.right = margin
                outRect.bottom = margin
            }
        }

    }
}
