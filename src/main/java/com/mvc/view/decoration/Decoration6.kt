/*
 * Applies zero offsets on all four sides of every item and leaves drawing to the base
 * RecyclerView.ItemDecoration, so items get no added spacing.
 */
package com.mvc.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class Decoration6( count: Int, topMargin: Int, marginEdage: Int, marginMiddle:Int) : RecyclerView.ItemDecoration() {

    private var topMargin = topMargin
    private var edgeMargin = marginEdage
    private var middleMargin = marginMiddle
    private var count = count

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Zeroing every side after the super call overrides whatever the base implementation wrote
        // into outRect.
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }


}
