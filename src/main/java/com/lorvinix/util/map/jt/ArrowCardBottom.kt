/*
 * Computes, for a card whose arrow sits on its bottom edge, the rectangle and arrow geometry a
 * TriangleView needs for the X axis, Y axis, first quadrant and second quadrant placements. Each
 * of those overrides derives its values from the card and arrow sizes passed in plus the inherited
 * cardWidth, offsetX and log. Each first gives the view an edge rectangle through initEdgeLTRB,
 * tagged with an AxisQuadrant. It then either passes three arrow points to initJtXy0 in the order
 * base corner, tip, base corner, or, for the X axis, calls setKapianZheZhuZuobiao.
 */
package com.lorvinix.util.map.jt

import android.content.Context
import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0
import kotlin.math.abs

/**
 * In the methods below, this.cardWidth is the float width handed to JtCardBase here, which is
 * separate from the Int cardWidth parameter each method receives.
 */
class ArrowCardBottom(context: Context?, cardWidth: Float) : JtCardBase(context, cardWidth) {

    override fun drawXAxis(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        var left = abs(x)
        abs(y)
        val right: Float
        val bottom: Float
        // offsetX picks the rectangle: at zero it starts at abs(x) and ends 6 above the card's
        // height; otherwise it starts at 0 and ends 6 above the arrow's height.
        if (offsetX == 0f) {
            right = jtWidth * 1f
            bottom = cardHeight * 1f - 6f
        } else {
            bottom = jtHeight * 1f - 6f
            right = jtWidth * 1f
            left = 0f
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.X轴, left, 0f, right, bottom)
        view.setKapianZheZhuZuobiao()//底部的X 箭头 赋值坐标
    }

    override fun drawYAxis(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        val cardOffset = abs(this.cardWidth)
        // This is integer division, so an arrowSize of 15 gives 7.
        val halfArrow = arrowSize / 2
        val width = jtWidth.toFloat()
        val centerX = width / 2f
        val height = cardHeight * 1f
        log("箭头位于y轴，并且，卡片 底边")
        // the three arrow points, passed in this order to initJtXy0
        val array0 = ArrayList<Float>()
        val array1 = ArrayList<Float>()
        val array2 = ArrayList<Float>()
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    // Example: jtWidth 40 and arrowSize 15 give base points (27, -6) and (13, -6),
                    // just above the rectangle's top, with the tip at (abs(this.cardWidth),
                    // cardHeight).
                    array0.add(halfArrow + centerX)
                    array0.add(-6f)
                }
                1 -> {
                    array1.add(cardOffset * 1f)
                    array1.add(height)
                }
                2 -> {
                    array2.add(centerX - halfArrow)
                    array2.add(-6f)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.Y轴, 0f, 0f, width * 1f, jtHeight * 1f)
        view.initJtXy0(array0[0], array0[1], array1[0], array1[1], array2[0], array2[1])
        array0.clear()
        array1.clear()
        array2.clear()
    }

    override fun drawQuadrant1(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        val left = abs(x)
        val halfArrow = arrowSize / 2
        val width = jtWidth.toFloat()
        // The centre is measured back from the card's right edge: cardWidth 200 and jtWidth 40
        // give 180. An arrowSize of 20 then puts the base from x 170 to 190 at height jtHeight -
        // 12, with the tip at the card's bottom-left corner.
        val centerX = cardWidth - width / 2f
        val height = jtHeight * 1f
        log("一象限，底边")
        val array0 = ArrayList<Float>()
        val array1 = ArrayList<Float>()
        val array2 = ArrayList<Float>()
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    array0.add(centerX - halfArrow)
                    array0.add(height * 1f - 6f - 6f)
                }
                1 -> {
                    array1.add(0f)
                    array1.add(cardHeight * 1f)
                }
                2 -> {
                    array2.add(halfArrow + centerX)
                    array2.add(height - 6f - 6f)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第一象限, left, 0f, width * 1f, height)
        view.initJtXy0(array0[0], array0[1], array1[0], array1[1], array2[0], array2[1])
        array0.clear()
        array1.clear()
        array2.clear()
    }


    override fun drawQuadrant2(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
        val cardOffset = abs(this.cardWidth)
        val halfArrow = arrowSize / 2
        val width = jtWidth.toFloat()
        val centerX = width / 2f
        val height = jtHeight * 1f
        log("二象限，底边")
        val array0 = ArrayList<Float>()
        val array1 = ArrayList<Float>()
        val array2 = ArrayList<Float>()
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    array0.add(centerX - halfArrow)
                    array0.add(height * 1f - 6f - 6f)
                }
                1 -> {
                    // The tip is the card's bottom-right corner, taken from the Int parameter. The
                    // rectangle's right edge instead subtracts the inherited width: jtWidth 40
                    // with a this.cardWidth of 10 or -10 gives 30.
                    array1.add(cardWidth * 1f)
                    array1.add(cardHeight * 1f)
                }
                2 -> {
                    array2.add(halfArrow + centerX)
                    array2.add(height - 6f - 6f)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第二象限, 0f, 0f, (width - cardOffset) * 1f, height)
        view.initJtXy0(array0[0], array0[1], array1[0], array1[1], array2[0], array2[1])
        array0.clear()
        array1.clear()
        array2.clear()
    }

    override fun drawQuadrant3(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
    }

    override fun drawQuadrant4(view: TriangleView, x: Float, y: Float, cardWidth: Int, cardHeight: Int, jtWidth: Int, jtHeight: Int, arrowSpaceCard: Int, arrowSize: Int) {
    }

}
