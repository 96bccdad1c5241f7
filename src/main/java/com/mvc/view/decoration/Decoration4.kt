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

        val position = parent.getChildAdapterPosition(view)

        // 首行的 top
        val edgeTop = if (position == 0 || position == 1 || position == 2) {edgeMargin} else{0}

        when{

            // 排前的
            position % 3 == 0->{
                // 左边
                outRect.top = edgeTop

                outRect.left = edgeMargin
                outRect.right = middleMargin/2
                // The row gap below each item comes from topMargin.
                outRect.bottom = topMargin
            }

            // 排后的
            (position + 1) % 3 == 0->{
                // 右边
                outRect.top = edgeTop

                outRect.left = middleMargin/2
                outRect.right = edgeMargin
                outRect.bottom = topMargin
            }

            // 排中间的
            else->{

                // 两边
                outRect.top = edgeTop

                // Half the gap on both sides of the middle item. middleMargin 10 gives 5 + 5 = 10
                // per gap, and an odd value 11 still gives 5 + 5 = 10.
                outRect.left = middleMargin/2
                outRect.right = middleMargin/2
                outRect.bottom = topMargin
            }
        }

    }
}
