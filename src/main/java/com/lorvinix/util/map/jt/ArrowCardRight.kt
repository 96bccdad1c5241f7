/*
 * Supplies the same per-placement geometry for a card whose arrow sits on its right edge, covering
 * the X axis, Y axis, second quadrant and third quadrant cases. Each of these overrides first sets
 * the view's edge rectangle with initEdgeLTRB. It then either gives three arrow points to
 * initJtXy0 (base corner, tip, base corner) or, for the Y axis, calls setKapianZheZhuZuobiao. The
 * inherited offsetY, cardWidth and log feed the calculations alongside the sizes passed in.
 */
package com.lorvinix.util.map.jt

import android.content.Context
import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0
import kotlin.math.abs

class ArrowCardRight(context: Context?, cardWidth: Float) : JtCardBase(context, cardWidth) {

    override fun drawXAxis(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        // The tip's y uses abs(y), so a negative offset places it at the same height as the
        // matching positive one.
        val top = abs(y)
        val cardOffset = abs(this.cardWidth)
        val halfArrow = arrowSize / 2
        // The rectangle is narrowed by the magnitude of the inherited card width: jtWidth 40 with
        // this.cardWidth -10 gives a right edge of 30.
        val right = (jtWidth - cardOffset) * 1f
        // The base points sit 12 left of the rectangle at x = -12, centred on the card's height:
        // cardHeight 100 and arrowSize 20 give y 40 and 60.
        val centerY = cardHeight / 2f
        log("箭头位于x轴，并且，卡片 右边")
        // the three arrow points, passed in this order to initJtXy0
        val array0 = ArrayList<Float>()
        val array1 = ArrayList<Float>()
        val array2 = ArrayList<Float>()
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    array0.add(-12f)
                    array0.add(centerY - halfArrow)
                }
                1 -> {
                    array1.add(cardWidth * 1f)
                    array1.add(top * 1f)
                }
                2 -> {
                    array2.add(-12f)
                    array2.add(halfArrow + centerY)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.X轴, 0f, 0f, right * 1f, 1f * jtHeight)
        view.initJtXy0(array0[0], array0[1], array1[0], array1[1], array2[0], array2[1])
        array0.clear()
        array1.clear()
        array2.clear()
    }

    override fun drawYAxis(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        abs(x)
        abs(y)
        // top keeps the signed y. With offsetY at zero the rectangle runs from y to the card's
        // height; otherwise it runs from 0 to the arrow's height. In both branches right is
        // jtWidth - 6.
        var top = y
        val right: Float
        val bottom: Float
        if (offsetY == 0f) {
            right = jtWidth * 1f - 6f
            bottom = cardHeight * 1f
        } else {
            right = jtWidth * 1f - 6f
            bottom = jtHeight * 1f
            top = 0f
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.Y轴, 0f, top, right, bottom)
        view.setKapianZheZhuZuobiao()
    }

    override fun drawQuadrant1(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
    }

    override fun drawQuadrant2(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        abs(y)
        val cardOffset = abs(this.cardWidth)
        abs(getCardHeight())
        // This division is in float, while centerY uses integer division. For example, jtHeight 41
        // and arrowSize 15 give centerY 20 and halfArrow 7.5. The base points are then (-6, 27.5)
        // and (-6, 12.5), listed lower point first, the reverse of drawXAxis.
        val halfArrow = arrowSize / 2f
        val right = (jtWidth - cardOffset) * 1f
        val centerY = jtHeight / 2
        log("二象限，右边")
        val array0 = ArrayList<Float>()
        val array1 = ArrayList<Float>()
        val array2 = ArrayList<Float>()
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    array0.add(-6f)
                    array0.add(centerY + halfArrow)
                }
                1 -> {
                    array1.add(cardWidth * 1f)
                    array1.add(cardHeight * 1f)
                }
                2 -> {
                    array2.add(-6f)
                    array2.add(centerY - halfArrow)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第二象限, 0f, 0f, right * 1f, jtHeight * 1f)
        view.initJtXy0(array0[0], array0[1], array1[0], array1[1], array2[0], array2[1])
        array0.clear()
        array1.clear()
        array2.clear()
    }

    override fun drawQuadrant3(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        abs(this.cardWidth)
        val halfArrow = arrowSize / 2
        val cardRight = cardWidth * 1f
        val height = cardHeight.toFloat()
        // The arrow is centred within the bottom jtHeight of the card: cardHeight 100 and jtHeight
        // 40 give centerY 80 and a rectangle from y 60 to 100. With arrowSize 20 the base sits at
        // x = jtWidth - 12, at y 90 and 70. The tip is the card's top-right corner (cardWidth, 0).
        val centerY = height - jtHeight / 2f
        log("三象限，右边")
        val array0 = ArrayList<Float>()
        val array1 = ArrayList<Float>()
        val array2 = ArrayList<Float>()
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    array0.add(jtWidth - 6f - 6f)
                    array0.add(halfArrow + centerY)
                }
                1 -> {
                    array1.add(cardRight * 1f)
                    array1.add(0f)
                }
                2 -> {
                    array2.add(jtWidth - 6f - 6f)
                    array2.add(centerY - halfArrow)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第三象限, 0f, (cardHeight - jtHeight) * 1f, cardRight * 1f, 1f * height)
        view.initJtXy0(array0[0], array0[1], array1[0], array1[1], array2[0], array2[1])
        array0.clear()
        array1.clear()
        array2.clear()
    }

    override fun drawQuadrant4(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {

    }

}
