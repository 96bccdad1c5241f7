package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Offsets for three columns. Every column gets the same total offset, and the outer edges get none.
 */
class Decoration5: RecyclerView.ItemDecoration {

    // 总sum
    private var itemCount = 0

    // 边缘间距
    private var edgeMargin = 0

    // 中间小区域间距
    private var middleMargin = 0

    // 底部大区域间距
    private var bottomMarginOut = 0


    constructor(count: Int, topMargin: Int, marginEdage: Int, marginMiddle: Int) : super() {
        this.itemCount = count
        this.bottomMarginOut = topMargin
        this.edgeMargin = marginEdage
        this.middleMargin = marginMiddle

        val info = " count =$count " + " marginEdage =$marginEdage " + " marginMiddle =$marginMiddle " + " bottomMarginOut =$bottomMarginOut "

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // A position of -1 gives -1 for % 3, and (-1 + 1) % 3 is 0, so it takes the second branch.
        val position = parent.getChildAdapterPosition(view)
        val viewParams = view.layoutParams
        var info = "---width= ${viewParams.width} " + "  height= ${viewParams.height} "
        var info1 = "---left = ${outRect.left} right= ${outRect.right}"


        // The two gaps in a row are split across the three columns, so each of the two gaps
        // equals edgeMargin and every column loses the same width.
        when{


            // 排前的
            (position % 3 == 0)->{

                info = "position = ${position} 左边"

                outRect.top = 0
                outRect.left = 0
                outRect.right = edgeMargin * 2 / 3
                outRect.bottom = 0

            }

            // 排后的
            (position+1) % 3 == 0->{

                info = "position = ${position} 右边"

                // 右边
                outRect.top = 0

                outRect.left = edgeMargin * 2 / 3
                outRect.right = 0

                outRect.bottom = 0

            }

            // 排中间的
            else->{

                info = "position = ${position} 中间"

                outRect.top = 0

                outRect.left = edgeMargin - edgeMargin * 2 / 3
                outRect.right = edgeMargin - edgeMargin * 2 / 3

                outRect.bottom = 0

            }
        }

    }
}
