/*
 * Implements the callbacks that lay out a card whose arrow sits on its bottom edge, one callback
 * per axis or quadrant. The Y-axis, first- and second-quadrant callbacks follow one pattern: they
 * build three points A, B and C, then pass a quadrant tag and four edge values to
 * view.initEdgeLTRB, then pass the points to view.initJtXy0. A and C lie on one horizontal line,
 * spread equally left and right of a centre x, and B is the lone point at y = arrowBottom. The
 * X-axis callback builds no points; it sets the edge values and then calls setKapianZheZhuZuobiao.
 */
package com.lorvinix.util.map.arrowcard

import android.content.Context

import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0
import kotlin.math.abs

/**
 * 箭头位于卡片底边
 **/
class ArrowBottomCard(context: Context?, angle: Float) : JtCardBase(context, angle) {

    /**
     * Sets only the card edges, with no triangle points. By default the third edge value is left
     * and the fourth is 6 below arrowBottom (arrowBottom 120 gives 114).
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
        cardHeight: Int,
    ) {
        var xAxisWidth = abs(polarityX)
        val xAxisHeight = abs(polarityY)
        val cardR = 1f * left
        var cardB = 1f * arrowBottom - 6f
        // offsetX comes from the base class; any value other than 0 takes the second branch,
        // whatever the inner when picks.
        if (offsetX == 0f) {
            //使用默认边界
        } else {
            val offset = offsetX
            when {
                offset < 1f -> {
                }

                offset == 1f -> {
                }

                else -> {
                }
            }
            // With a nonzero offset the fourth edge value moves to right - 6 (right 80 gives 74)
            // and the first edge value drops to 0.
            cardB = 1f * right - 6f
            xAxisWidth = 0f
        }
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.X轴,
            xAxisWidth,
            0f,
            cardR,
            cardB
        )
        view.setKapianZheZhuZuobiao()
    }

    /**
     * A and C are centred on half of arrowWidth, half of cardHeight apart on each side. Their y is
     * arrowHeight - 16. For example, arrowWidth 200, cardHeight 30 and arrowHeight 100 give A (85,
     * 84) and C (115, 84).
     */
    override fun drawYAxis(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, arrowWidth: Int, arrowHeight: Int, cardWidth: Int, cardHeight: Int
    ) {
        //Y轴 箭头如果 底边
        val yAxisWidth = abs(getCardWidth())
        // Integer division: an odd cardHeight loses its half, so 25 gives 12.
        val arrowHalfHeight = cardHeight / 2
        // Float division, so an odd arrowWidth keeps its half.
        val arrowHalfWidth = arrowWidth / 2f
        val cardCompensate = 1f * (arrowHeight - 10)
        logDebug("箭头位于y轴，并且，卡片 底边")

        val sanjiaoXYA = ArrayList<Float>()
        val sanjiaoXYB = ArrayList<Float>()
        val sanjiaoXYC = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    sanjiaoXYA.add(arrowHalfWidth - arrowHalfHeight)
                    sanjiaoXYA.add(cardCompensate - 6f)
                }
                1 -> {
                    // B takes its x from the card width of the base class, not from the arrow
                    // width.
                    sanjiaoXYB.add(1f * yAxisWidth)
                    sanjiaoXYB.add(1f * arrowBottom)
                }
                2 -> {
                    sanjiaoXYC.add(arrowHalfWidth + arrowHalfHeight)
                    sanjiaoXYC.add(cardCompensate - 6f)
                }
            }
        }
        // The edge box spans 0..arrowWidth by 0..arrowHeight, so with the example above the A–C
        // line sits 16 above the bottom.
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.Y轴,
            0f,
            0f,
            1f*arrowWidth,
            1f*arrowHeight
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
     * Centres A and C halfway between |polarityX| and arrowApex, placing them cardHeight / 2 to
     * each side at y = top - 6. B is at (0, arrowBottom).
     */
    override fun drawQuadrant1(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, top: Int, arrowHeight: Int, cardHeight: Int
    ) {
        val arrowBottomL = abs(polarityX)
        val arrowWidth = cardHeight / 2
        // Midpoint of the span from |polarityX| to arrowApex: polarityX -40 and arrowApex 200 give
        // 160 / 2 + 40 = 120. With cardHeight 30 this puts A at x 105 and C at x 135.
        val cardWidth = arrowApex.minus(arrowBottomL).div(2).plus(arrowBottomL)
        val cardCompensate = 1f * top

        logDebug("一象限，底边")

        val sanjiaoXYA = ArrayList<Float>()
        val sanjiaoXYB = ArrayList<Float>()
        val sanjiaoXYC = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    sanjiaoXYA.add(cardWidth - arrowWidth)
                    sanjiaoXYA.add(cardCompensate - 6f)
                }
                1 -> {
                    sanjiaoXYB.add(0f)
                    sanjiaoXYB.add(1f * arrowBottom)
                }
                2 -> {
                    sanjiaoXYC.add(cardWidth + arrowWidth)
                    sanjiaoXYC.add(cardCompensate - 6f)
                }
            }
        }

        // The left edge starts at |polarityX|, the right edge is left and the bottom edge is top.
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.第一象限,
            arrowBottomL,
            0f,
            1f * left,
            cardCompensate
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
     * Like the first quadrant, but B sits at (arrowApex, arrowBottom). The centre of A and C is
     * half the gap between arrowApex and the card width, not a midpoint offset by that width.
     */
    override fun drawQuadrant2(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, top: Int, arrowHeight: Int, cardHeight: Int
    ) {
        val arrowBottomL = abs(getCardWidth())
        val arrowWidth = cardHeight / 2
        // arrowApex 200 and a card width of 80 give 60; cardHeight 30 then puts A at x 45 and C at
        // x 75.
        val cardWidth = arrowApex.minus(arrowBottomL).div(2)
        // The base y is top - 6. For example, top 50 gives 44.
        val cardCompensate = 1f * top

        logDebug("二象限，底边")

        val sanjiaoXYA = ArrayList<Float>()
        val sanjiaoXYB = ArrayList<Float>()
        val sanjiaoXYC = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    sanjiaoXYA.add(cardWidth - arrowWidth)
                    sanjiaoXYA.add(cardCompensate - 6f)
                }
                1 -> {
                    sanjiaoXYB.add(1f * arrowApex)
                    sanjiaoXYB.add(1f * arrowBottom)
                }
                2 -> {
                    sanjiaoXYC.add(cardWidth + arrowWidth)
                    sanjiaoXYC.add(cardCompensate - 6f)
                }
            }
        }
        // The right edge is left minus the card width, so the edge box ends where the card width
        // begins.
        view.initEdgeLTRB(
            BaseMap0.AxisQuadrant.第二象限,
            0f,
            0f,
            1f*(left - arrowBottomL),
            1f * top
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

    override fun drawQuadrant3(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, top: Int, arrowHeight: Int, cardHeight: Int
    ) {
    }

    override fun drawQuadrant4(
        view: TriangleView, polarityX: Float, polarityY: Float,
        arrowApex: Int, arrowBottom: Int, left: Int, top: Int, arrowHeight: Int, cardHeight: Int
    ) {
    }
}
