/*
 * Spaces a two-column StaggeredGridLayoutManager list that follows a leading block ending at
 * specialPosition. Items up to specialPosition get zero offsets. The two items right after it are
 * placed by position, left then right, and later items by spanIndex. Each placed item gets margin
 * above, the full margin on its outer side, halfMargin on its inner side and no bottom offset, and
 * its top, left and right layout margins are cleared.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

class Decoration2 : RecyclerView.ItemDecoration {

    // 总sum
    private var count = 0

    // 边间距
    private var margin = 0
    private var halfMargin = 0

    private var extraOffset = 0

    // 开始排布位置
    private var columnStart = 1

    // 特殊 item 的位置
    private var specialPosition = 0

    constructor(count: Int, margin: Int, specialPosition: Int) {

        this.count = count
        // halfMargin adds 1 to the truncated half, so margin 10 gives 6 + 6 = 12 between the
        // columns.
        this.margin = margin

        // 计算一半，且应对余数
        halfMargin = margin / 2 + 1

        this.specialPosition = specialPosition
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // NO_POSITION (-1) is at or below any specialPosition of -1 or more, so it gets zero
        // offsets. The base call has already zeroed top.
        val childPosition = parent.getChildAdapterPosition(view)

        // 特殊 item 及其之前的 item 左右和底部不留间距
        if (childPosition <= specialPosition) {

            // 清零outRect
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0

            // Layout params are left untouched on this path, unlike for the items after
            // specialPosition.
            return
        }


        view.layoutParams.also {

            (it as StaggeredGridLayoutManager.LayoutParams).let {

                // 所在列
                val index = it.spanIndex

                // With no span assigned, every offset stays at the zero the base call set.
                if (index == -1) {
                    return
                }

                // 先判断特殊位置
                when (childPosition) {

                    // 特殊 item 之后的第一个
                    specialPosition + 1 -> {
                        // 左边
                        outRect.top = margin

                        // This is chosen by position, not spanIndex: the first item after
                        // specialPosition always gets left-column offsets, for example position 4
                        // when specialPosition is 3.
                        outRect.left = margin
                        outRect.right = halfMargin


                        it.topMargin = 0
                        it.leftMargin = 0
                        // Only the top, left and right layout margins are cleared; the bottom
                        // margin keeps its value.
                        it.rightMargin = 0
                    }

                    // 特殊 item 之后的第二个
                    specialPosition + 2 -> {
                        // 右边
                        outRect.top = margin
                        // The second item after specialPosition always gets right-column offsets.
                        outRect.left = halfMargin
                        outRect.right = margin

                        it.topMargin = 0
                        it.leftMargin = 0
                        it.rightMargin = 0
                    }

                    else -> {

                        // 余下的都按2列排
                        // 左边
                        if (index == 0) {

                            outRect.top = margin

                            outRect.left = margin
                            outRect.right = halfMargin


                            it.topMargin = 0
                            it.leftMargin = 0
                            it.rightMargin = 0

                        } else {

                            // 右边
                            outRect.top = margin
                            // Any nonzero spanIndex counts as the right column, so two spans are
                            // assumed.
                            outRect.left = halfMargin
                            outRect.right = margin


                            it.topMargin = 0
                            it.leftMargin = 0
                            it.rightMargin = 0
                        }

                    }
                }

                // Writing the params back applies the cleared margins to the view.
                view.layoutParams = it

            }

        }

    }

}
