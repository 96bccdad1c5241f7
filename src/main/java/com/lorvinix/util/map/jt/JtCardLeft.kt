/*
 * Lays out a card whose arrow points out of its left edge. Each triangle case puts the base as a
 * vertical segment at x = |startX| + 12 and the tip at x = 0, then passes the edge values and the
 * three points to TriangleView. The cases differ in where the base is centred vertically and in
 * the tip's y: |startY|, height or 0. The Y-axis case draws no triangle; it branches on the stored
 * getOffsetY() value and calls setKapianZheZhuZuobiao.
 */
package com.lorvinix.util.map.jt

import android.content.Context

import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0

import kotlin.math.abs

/**
 * 箭头指向左边的卡片
 */
class JtCardLeft(context: Context?, phoneDensity: Float) : JtCardBase(context, phoneDensity) {

    override fun drawXAxis(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        val arrowX = abs(startX)
        val arrowY = abs(startY)
        // Half the base height is marginBottom / 2.5 and the base centre is marginTop / 2. So
        // marginBottom 50 and marginTop 100 put the base from y 30 to 70.
        val arrowH = marginBottom / 2.5f
        val centerY = marginTop / 2f
        logDebug("箭头位于x轴，并且，卡片 左边")

        // The two 6f steps place the base 12 to the right of |startX|.
        val top = floatArrayOf(arrowX + 6f + 6f, centerY - arrowH)
        val right = floatArrayOf(0f, arrowY)
        val mid = floatArrayOf(arrowX + 6f + 6f, centerY + arrowH)

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.X轴, arrowX, 0f, marginLeft.toFloat(), marginTop.toFloat())
        view.initJtXy0(top[0], top[1], right[0], right[1], mid[0], mid[1])
    }

    override fun drawYAxis(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        val arrowX = abs(startX)
        val arrowY = abs(startY)
        var edgeTop = startY
        val y0: Float
        val y1: Float
        // A zero stored offset keeps startY as given for the edge and ends at height. Any other
        // value moves the edge to 0 and ends at marginTop. y0 is marginLeft in both cases.
        if (getOffsetY() == 0f) {
            y0 = marginLeft.toFloat()
            y1 = height.toFloat()
        } else {
            val offsetY = getOffsetY()
            val offsetXPosition = when {
                offsetY < 1f -> -1
                offsetY == 1f -> 0
                else -> 1
            }
            y0 = marginLeft.toFloat()
            y1 = marginTop.toFloat()
            edgeTop = 0f
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.Y轴, 6f, edgeTop, y0, y1)
        view.setKapianZheZhuZuobiao()
    }


    override fun drawQuadrant1(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        val arrowX = abs(startX)
        // Here the tip's y is the full view height, not startY.
        val arrowY = height.toFloat()
        // Both halves use integer division: marginBottom 41 and marginTop 101 give 20 and 50. The
        // base points then sit at y 70 and 30, with the lower point listed first.
        val arrowH = marginBottom / 2
        val centerY = (marginTop / 2).toFloat()
        logDebug("一象限，左边")

        val top = floatArrayOf(arrowX + 6f + 6f, arrowH + centerY)
        val right = floatArrayOf(0f, arrowY)
        val mid = floatArrayOf(arrowX + 6f + 6f, centerY - arrowH)

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第一象限, arrowX, 0f, marginLeft.toFloat(), marginTop.toFloat())
        view.initJtXy0(top[0], top[1], right[0], right[1], mid[0], mid[1])
    }

    override fun drawQuadrant2(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
    }

    override fun drawQuadrant3(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        // not to do
    }

    override fun drawQuadrant4(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        val arrowX = abs(startX)
        // The card height shifts both the base centre and the edge top down.
        val arrowY = abs(getCardHeight())
        val arrowH = marginBottom / 2
        // The base spans arrowH / 2 on each side of the centre, again by integer division. With
        // marginTop 100, marginBottom 42 and card height 80, the centre is 130 and the base runs
        // from y 120 to 140, with the tip at the origin.
        val centerY = marginTop / 2 + arrowY
        logDebug("四象限，左边")

        val top = floatArrayOf(arrowX + 6f + 6f, centerY - arrowH / 2)
        val right = floatArrayOf(0f, 0f)
        val mid = floatArrayOf(arrowX + 6f + 6f, arrowH / 2 + centerY)

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第四象限, arrowX, arrowY, marginLeft.toFloat(), height.toFloat())
        view.initJtXy0(top[0], top[1], right[0], right[1], mid[0], mid[1])
    }
}
