/*
 * Spaces a two-column StaggeredGridLayoutManager list that may start with header items. Items up
 * to headPosition get no offsets and no layout margins. After that, the column comes from
 * spanIndex, because a staggered grid places items by column height rather than by position
 * parity. The first row after the header has no top gap, later rows have margin above, and nothing
 * goes below.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

class Decoration1 : RecyclerView.ItemDecoration {

    // 总sum
    private var count = 0

    // 边间距
    private var margin = 0
    private var halfMargin = 0

    // 当前顶部间距
    private var currentTopMargin = 0

    // 开始排布位置
    private var columnStart = 1

    // 头位置
    private var headPosition = 0

    constructor(headPosition: Int, count: Int, margin: Int) {

        this.count = count
        this.margin = margin
        // The top margin is recomputed on every getItemOffsets() call. halfMargin adds 1 to the
        // truncated half, so the inner gap is never less than margin: 15 gives 8 + 8 = 16, and 20
        // gives 11 + 11 = 22.
        currentTopMargin = margin

        // 计算一半，且应对余数
        halfMargin = margin / 2 + 1
        this.headPosition = headPosition
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // NO_POSITION (-1) is at or below any headPosition of -1 or more, so such a view is
        // handled like a header.
        val childPosition = parent.getChildAdapterPosition(view)

        // 底部不留间距
        outRect.bottom = 0

        if (childPosition <= headPosition) {

            // 清零outRect
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0

            // 清理 StaggeredGridLayoutManager 相对参数
            (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).let {
                it.topMargin = 0
                it.leftMargin = 0
                it.rightMargin = 0
                it.bottomMargin = 0
                // Writing the params back applies the zeroed margins. The cast requires
                // StaggeredGridLayoutManager params; any other layout manager throws here.
                view.layoutParams = it
            }

            return
        }

        view.layoutParams.also {

            (it as StaggeredGridLayoutManager.LayoutParams).let {
                // 所在列
                val index = it.spanIndex

                // -1 means no span has been assigned yet, so every offset stays zero.
                if (index == -1) return

                // 代表不同item不同边间距
                when {

                    // 没有头部时使用默认间距
                    headPosition == -1 -> currentTopMargin = margin

                    // 头部之后的首行两项顶部不留间距
                    childPosition == headPosition + 1 -> currentTopMargin = 0
                    // With headPosition 3, positions 4 and 5 get top 0 and position 6 onward gets
                    // margin. The headPosition == -1 branch is tested first, so without a header,
                    // positions 0 and 1 keep a top margin.
                    childPosition == headPosition + 2 -> currentTopMargin = 0
                    else -> currentTopMargin = margin
                }

                // 左边
                if (index == 0) {

                    // Left column: full margin on the outer edge and halfMargin toward the other
                    // column.
                    outRect.top = currentTopMargin
                    outRect.left = margin
                    outRect.right = halfMargin


                    // The layout margins are cleared, so the child gets only the offsets.
                    it.topMargin = 0
                    it.leftMargin = 0
                    it.rightMargin = 0
                    it.bottomMargin = 0

                }
                // 右边
                else{

                    // Every span index other than 0 takes the right-column offsets, so two spans
                    // are assumed.
                    outRect.top = currentTopMargin
                    outRect.left = halfMargin
                    outRect.right = margin


                    it.topMargin = 0
                    it.leftMargin = 0
                    it.rightMargin = 0
                    it.bottomMargin = 0

                }

                // 设置 View 布局
                view.layoutParams = it


            }

        }

    }

}
