/*
 * Lays out a card whose arrow sits on its top edge. Each case computes edge values for
 * TriangleView and, where a triangle is drawn, three points. The middle point has y 0, and the
 * outer two lie 6 below top at y top + 6. The X-axis case draws no triangle: it branches on the
 * stored getOffsetX() value and then calls setKapianZheZhuZuobiao.
 */
package com.lorvinix.util.map.arrowcard

import android.content.Context

import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0

import kotlin.math.abs

/**
 * 箭头上指向的卡
 */
class JtCardTop(context: Context?, phoneDensity: Float) : JtCardBase(context, phoneDensity) {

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
        var arrowX = abs(startX)
        val arrowY = abs(startY)
        val x1: Float
        val y1: Float
        // With a zero stored offset, the edge keeps |startX| first and height last. Otherwise they
        // become 0 and marginTop. x1 is marginLeft in both cases.
        if (getOffsetX() == 0f) {
            x1 = marginLeft.toFloat()
            y1 = height.toFloat()
        } else {
            val offsetX = getOffsetX()
            val offsetXPosition = when {
                offsetX < 1f -> -1
                offsetX == 1f -> 0
                else -> 1
            }
            y1 = marginTop.toFloat()
            x1 = marginLeft.toFloat()
            arrowX = 0f
        }

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.X轴, arrowX, 6f, x1, y1)
        view.setKapianZheZhuZuobiao()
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
        val arrowY = abs(startY)
        val arrowT = abs(getCardWidth())

        // The integer division happens before conversion, so an odd margin loses its remainder: 31
        // gives 15.
        val start = (marginBottom / 2).toFloat()
        val end = marginLeft / 2f
        val h = end + start
        val top = arrowY
        logDebug("箭头位于y轴，并且，卡片 顶边")

        // h - start equals marginLeft / 2, and the base spans 2 * start from there. With
        // marginLeft 200 and marginBottom 31, it runs from x 100 to 130.
        val v1 = floatArrayOf(h - start, top + 6f)
        // The tip sits at x = |card width|, y = 0.
        val v2 = floatArrayOf(arrowT, 0f)
        val v3 = floatArrayOf(h + start, 6f + top)

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.Y轴, 0f, top, marginLeft.toFloat(), height.toFloat())
        view.initJtXy0(v1[0], v1[1], v2[0], v2[1], v3[0], v3[1])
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
        val arrowY = abs(startY)
        val arrowT = abs(getCardWidth())
        val start = marginBottom / 2
        // The card's edge is marginLeft minus the card width: 300 and 100 give 200.
        val edgeRight = marginLeft - arrowT
        // The base is centred at (marginBottom + edgeRight) / 2. With marginBottom 40 that is 120,
        // so the base runs from 100 to 140 and the tip is at (300, 0).
        val end = (marginBottom + edgeRight) / 2f
        val top = arrowY
        logDebug("三象限，顶边")

        val v1 = floatArrayOf(end - start, top + 6f)
        val v2 = floatArrayOf(marginLeft.toFloat(), 0f)
        val v3 = floatArrayOf(start + end, 6f + top)

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第三象限, 0f, top, edgeRight, height.toFloat())
        view.initJtXy0(v1[0], v1[1], v2[0], v2[1], v3[0], v3[1])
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
        val arrowY = abs(startY)

        val arrowHalf = marginBottom / 2
        // For example, width 400, startX 100 and startY 50 give 350 / 2 + 100 = 275. With
        // marginBottom 40, the base runs from 255 to 295 and the tip is pinned to the origin.
        val start = (width - arrowX + arrowY) / 2 + arrowX
        val end = arrowHalf + start
        val top = arrowY

        logDebug("四象限，顶边")

        val v1 = floatArrayOf(start - arrowHalf, top + 6f)
        val v2 = floatArrayOf(0f, 0f)
        val v3 = floatArrayOf(end, 6f + top)

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第四象限, arrowX, top, marginLeft.toFloat(), height.toFloat())
        view.initJtXy0(v1[0], v1[1], v2[0], v2[1], v3[0], v3[1])
    }
}
