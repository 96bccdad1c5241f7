/*
 * Spaces a three-column list by adapter position modulo 3. The gaps between columns equal
 * middleMargin, the outer sides equal edgeMargin, and every column loses about the same width. The
 * first three positions get edgeMargin on top, and every item gets the value passed as topMargin
 * below.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class Decoration4: RecyclerView.ItemDecoration{

    private var topMargin = 0

    // 总sum
    private var itemCount = 0

    // 边缘间距
    private var edgeMargin = 0

    // 中间小区域间距
    private var middleMargin = 0

    constructor(count: Int, topMargin: Int, marginEdage: Int, marginMiddle: Int) : super(){
        this.itemCount = count
        this.topMargin = topMargin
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

        // For NO_POSITION (-1), (-1 + 1) % 3 is 0, so it gets the right-column offsets with top 0.
        val position = parent.getChildAdapterPosition(view)

        // 首行的 top
        val edgeTop = if (position == 0 || position == 1 || position == 2) {edgeMargin} else{0}

        // 每个 item 横向总偏移相同
        val perItem = (2 * edgeMargin + 2 * middleMargin) / 3

        // perItem is each item's share of the row: two edges plus two gaps, split three ways. With
        // edgeMargin 30 and middleMargin 15, perItem is 30, which gives left 30/0, middle 15/15
        // and right 0/30.
        when{

            // 排前的
            position % 3 == 0->{
                // 左边
                outRect.top = edgeTop

                outRect.left = edgeMargin
                // This goes negative when edgeMargin is more than twice middleMargin; for example,
                // edge 30 and middle 0 give perItem 20 and a right offset of -10.
                outRect.right = perItem - edgeMargin
                outRect.bottom = topMargin
            }

            // 排后的
            (position + 1) % 3 == 0->{
                // 右边
                outRect.top = edgeTop

                // This makes the gap to the middle item equal middleMargin, and any remainder from
                // truncating perItem lands here. For example, edge 10 and middle 10 give perItem
                // 13, so the column totals are 13, 13 and 14.
                outRect.left = 2 * middleMargin + edgeMargin - 2 * perItem
                outRect.right = edgeMargin
                outRect.bottom = topMargin
            }

            // 排中间的
            else->{

                // 两边
                outRect.top = edgeTop

                // Offsets of the middle item complete middleMargin with its neighbours' offsets,
                // and its left + right equals perItem.
                outRect.left = middleMargin + edgeMargin - perItem
                outRect.right = perItem - outRect.left
                outRect.bottom = topMargin
            }
        }

    }
}
