/*
 * Implements the callbacks that lay out a card whose arrow sits on its right edge. The X-axis,
 * second- and third-quadrant callbacks build three points: A and C share the x value 6 left of
 * left minus the card width, spread equally above and below a centre y, and B sits at x = left.
 * These callbacks first pass a quadrant tag and four edge values to view.initEdgeLTRB, then pass
 * the points to view.initJtXy0. The Y-axis callback builds no points; it sets the edges and then
 * calls setKapianZheZhuZuobiao.
 */
package com.lorvinix.util.map.arrowcard

import android.content.Context

import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0
import kotlin.math.abs

/**
 * 箭头位于卡片右边
 **/
class ArrowRightCard(context: Context?, angle: Float) : JtCardBase(context, angle) {

    /**
     * Here `right` acts as a vertical extent: it sets the bottom edge and the centre of A and C.
     */
    override fun drawXAxis(
        view: TriangleView,
        polarityX: Float,
        polarityY: Float,
        arrowApex: Int,
        arrowBottom: Int,
        left: Int,
        right: Int,
        arrowHeight: Int,
        cardHeight: Int
    ) {
        val xAxisHeight = abs(polarityY)
        val cardWidth = abs(getCardWidth())
        // Integer division, so cardHeight 25 gives 12, unlike drawQuadrant2, which keeps 12.5.
        val arrowWidth = cardHeight / 2
        // left 300 with a card width of 250 gives 50, so A and C sit at x 44 and the right edge is
        // 50.
        val right4IsX = left.toFloat() - cardWidth
        // Midway between |polarityY| and right: right 100 and polarityY -20 give 40. With
        // cardHeight 30, A is at y 25, C at y 55 and B at (300, 20).
        val cardHeightOff = (right.toFloat() - xAxisHeight) / 2

        logDebug("箭头位于x轴，并且，卡片 右边")

        val sanjiaoXYA = ArrayList<Float>()
        val sanjiaoXYB = ArrayList<Float>()
        val sanjiaoXYC = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    sanjiaoXYA.add(right4IsX - 6f)
                    sanjiaoXYA.add(cardHeightOff - arrowWidth)
                }
                1 -> {
                    sanjiaoXYB.add(1f * left)
                    sanjiaoXYB.add(1f * xAxisHeight)
                }
                2 -> {
                    sanjiaoXYC.add(right4IsX - 6f)
                    sanjiaoXYC.add(cardHeightOff + arrowWidth)
                }
            }
        }
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.X轴,
            0f,
            0f,
            1f * right4IsX,
            1f * right
        )
        view.initJtXy0(
            sanjiaoXYA[0],
            sanjiaoXYA[1],

            sanjiaoXYB[0],
            sanjiaoXYB[1],

            sanjiaoXYC[0],
            sanjiaoXYC[1]
        )
        sanjiaoXYA.clear()
        sanjiaoXYB.clear()
        sanjiaoXYC.clear()
    }

    /**
     * Sets only the edges. The top edge keeps polarityY's sign, as it is not passed through abs.
     */
    override fun drawYAxis(
        view: TriangleView,
        polarityX: Float,
        polarityY: Float,
        arrowApex: Int,
        arrowBottom: Int,
        arrowWidth: Int,
        arrowHeight: Int,
        cardWidth: Int,
        cardHeight: Int
    ) {
        val yAxisWidth = abs(polarityX)
        val yAxisHeight = abs(polarityY)
        var cardT = polarityY
        val cardR: Float
        val cardB: Float

        // With offsetY 0 the right edge is arrowWidth - 18 and the bottom is arrowBottom.
        // Otherwise the top becomes 0, the bottom becomes arrowHeight and the right edge is
        // arrowWidth - 18 only for offsetY exactly 1, else arrowWidth - 6 (arrowWidth 200 gives
        // 182 or 194).
        if (offsetY == 0f) {
            cardR = 1f * arrowWidth - 18f
            cardB = 1f * arrowBottom
        } else {
            cardR = if (offsetY == 1f) 1f * arrowWidth - 18f else 1f * arrowWidth - 6f
            cardB = 1f * arrowHeight
            cardT = 0f
        }
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.Y轴,
            0f,
            cardT,
            cardR,
            cardB
        )
        view.setKapianZheZhuZuobiao()
    }

    override fun drawQuadrant1(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, arrowWidth: Int, arrowHeight: Int, cardWidth: Int, cardHeight: Int
    ) {

    }

    /**
     * Same point and edge layout as drawXAxis, tagged as the second quadrant.
     */
    override fun drawQuadrant2(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, right: Int, arrowHeight: Int, cardHeight: Int
    ) {
        val xAxisHeight = abs(polarityY)
        val cardWidth = abs(getCardWidth())
        // Float division keeps the half of an odd cardHeight.
        val arrowWidth = cardHeight / 2f
        val right4IsX = left.toFloat() - cardWidth
        val cardHeightOff = (right.toFloat() - xAxisHeight) / 2

        logDebug("二象限，右边")

        val sanjiaoXYA = ArrayList<Float>()
        val sanjiaoXYB = ArrayList<Float>()
        val sanjiaoXYC = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    sanjiaoXYA.add(right4IsX - 6f)
                    sanjiaoXYA.add(cardHeightOff - arrowWidth)
                }
                1 -> {
                    sanjiaoXYB.add(1f * left)
                    sanjiaoXYB.add(1f * xAxisHeight)
                }
                2 -> {
                    sanjiaoXYC.add(right4IsX - 6f)
                    sanjiaoXYC.add(cardHeightOff + arrowWidth)
                }
            }
        }

        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.第二象限,
            0f,
            0f,
            1f * right4IsX,
            1f * right
        )
        view.initJtXy0(
            sanjiaoXYA[0],
            sanjiaoXYA[1],

            sanjiaoXYB[0],
            sanjiaoXYB[1],

            sanjiaoXYC[0],
            sanjiaoXYC[1]
        )
        sanjiaoXYA.clear()
        sanjiaoXYB.clear()
        sanjiaoXYC.clear()
    }

    /**
     * Centres A and C on the middle of the band from arrowBottom - right to arrowBottom, with B at
     * (left, 0).
     */
    override fun drawQuadrant3(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, right: Int, arrowHeight: Int, cardHeight: Int
    ) {
        val cardWidth = abs(getCardWidth())
        val arrowWidth = cardHeight / 2
        val right4IsX = left.toFloat() - cardWidth
        // Top of the band, which also becomes the top edge: arrowBottom 150 and right 100 give 50.
        val cardHeightOff = arrowBottom - right
        // right / 2 + (arrowBottom - right) equals arrowBottom - right / 2, the band's middle. In
        // the example that is 100, so cardHeight 30 puts A at y 85 and C at y 115; right / 2 is
        // integer division.
        val cardHeightAbs = 1f * (right / 2 + cardHeightOff)

        logDebug("三象限，右边")

        val sanjiaoXYA = ArrayList<Float>()
        val sanjiaoXYB = ArrayList<Float>()
        val sanjiaoXYC = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    sanjiaoXYA.add(right4IsX - 6f)
                    sanjiaoXYA.add(cardHeightAbs - arrowWidth)
                }
                1 -> {
                    sanjiaoXYB.add(1f * left)
                    sanjiaoXYB.add(0f)
                }
                2 -> {
                    sanjiaoXYC.add(right4IsX - 6f)
                    sanjiaoXYC.add(cardHeightAbs + arrowWidth)
                }
            }
        }

        // The edge box runs from 0 to right4IsX across and from the band top to arrowBottom down.
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.第三象限,
            0f,
            cardHeightOff * 1f,
            1f * right4IsX,
            1f * arrowBottom
        )
        view.initJtXy0(
            sanjiaoXYA[0],
            sanjiaoXYA[1],

            sanjiaoXYB[0],
            sanjiaoXYB[1],

            sanjiaoXYC[0],
            sanjiaoXYC[1]
        )
        sanjiaoXYA.clear()
        sanjiaoXYB.clear()
        sanjiaoXYC.clear()
    }

    override fun drawQuadrant4(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, right: Int, arrowHeight: Int, cardHeight: Int
    ) {

    }
}
