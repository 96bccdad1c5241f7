/*
 * Implements the region cases of JtCardBase for a TriangleView. Each case computes an edge
 * rectangle through initEdgeLTRB, and the Y axis, third and fourth quadrants also compute three
 * arrow vertices. The vertices are gathered into three two-element lists, x first and then y, and
 * read back by index for initJtXy0. The first and second quadrant methods leave the view
 * untouched.
 */
package com.lorvinix.util.map.jt

import android.content.Context
import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0
import kotlin.math.abs

class JtCardRenderer(context: Context?, phoneDensity: Float) : JtCardBase(context, phoneDensity) {
    /**
     * Sets only edges, then calls setKapianZheZhuZuobiao, with no arrow vertices. With offsetX
     * exactly 0f, the bottom edge is cardCornerSizeHalf and absX is |x|, e.g. x = -20 gives 20.
     * Any other offset uses xyEdgeHeight and resets absX to 0.
     */
    override fun drawXAxis(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
        var absX: Float = abs(x)
        val absY: Float = abs(y)

        var edgeL: Float = 0f
        var edgeB: Float = 0f

        // Exact float comparison: only 0f takes this branch, so an offset like 0.0001f goes to the
        // else path.
        if (this.getOffsetX() == 0f) {
            edgeL = sideEdgeWidth * 1f
            edgeB = cardCornerSizeHalf * 1f
        } else {
            val limit: Float = this.getOffsetX()
            val absFlag = if (limit < (1f)) (-1) else (if (limit == (1f)) 0 else 1)

            edgeB = xyEdgeHeight * 1f
            edgeL = sideEdgeWidth * 1f
            // with an offset the card starts at the left edge
            absX = 0f
        }

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.X轴, absX, 6f, edgeL, edgeB)

        view.setKapianZheZhuZuobiao()
    }

    /**
     * The arrow tip sits at (|cardWidth|, 0), and the base vertices are centered on
     * sideEdgeWidth/2 and spread by pointerTransX/2 at height |y| + 12. Example: sideEdgeWidth
     * 200, pointerTransX 20, y -30 and cardWidth 180 give a base of (90, 42) and (110, 42) and a
     * tip of (180, 0).
     */
    override fun drawYAxis(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
        val absY: Float = abs(y)
        val absCardWidth: Float = abs(this.getCardWidth())
        // Integer division drops the remainder, e.g. a pointerTransX of 21 gives 10.
        val pointerTransX12 = pointerTransX / 2
        val sideEdgeWidthF = sideEdgeWidth.toFloat()
        val sideEdgeWidthHalf = sideEdgeWidthF / 2f
        val absYf = absY * 1f;

        logDebug("箭头位于y轴，并且，卡片 顶边");
        val jt0ArrayListF = ArrayList<Float>()
        val jt1ArrayListF = ArrayList<Float>()
        val jt2ArrayListF = ArrayList<Float>()

        // the three vertices of the arrow
        for (round in 0..2) {
            when (round) {
                0 -> {
                    jt0ArrayListF.add(sideEdgeWidthHalf - pointerTransX12)
                    jt0ArrayListF.add(absYf * 1f + 6f + 6f)
                }

                1 -> {
                    jt1ArrayListF.add(absCardWidth * 1f)
                    jt1ArrayListF.add(0f)
                }
                2 -> {
                    jt2ArrayListF.add(pointerTransX12 + sideEdgeWidthHalf)
                    jt2ArrayListF.add(absYf + 6f + 6f)
                }
            }
        }

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.Y轴, 0f, absYf, sideEdgeWidthF * 1f, cardCornerSizeHalf * 1f)

        // The argument order is vertex 0, tip, vertex 2, each as x then y.
        view.initJtXy0(jt0ArrayListF[0],jt0ArrayListF[1],jt1ArrayListF[0],jt1ArrayListF[1],jt2ArrayListF[0],jt2ArrayListF[1])

        jt0ArrayListF.clear()
        jt1ArrayListF.clear()
        jt2ArrayListF.clear()
    }

    override fun drawQuadrant1(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
    }

    override fun drawQuadrant2(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
    }

    /**
     * The tip sits at (|x|, 0) and the base at height cardCornerSizeHalf. The right edge is passed
     * as sideEdgeWidth - |cardWidth|, which is negative when the card is wider. Example:
     * sideEdgeWidth 200, pointerTransX 20, cardCornerSizeHalf 8 and x 50 give a base of (110, 8)
     * and (90, 8) and a tip of (50, 0).
     */
    override fun drawQuadrant3(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
        val absY: Float = abs(y)
        val absX: Float = abs(x)
        val absCardWidth: Float = abs(this.getCardWidth())
        val pointerTransX12 = pointerTransX / 2
        val sideEdgeWidthF = sideEdgeWidth.toFloat()
        val sideEdgeWidthHalf = sideEdgeWidthF / 2f
        val absYf = absY * 1f;

        logDebug("三象限，顶边");
        val jt0ArrayListF = ArrayList<Float>()
        val jt1ArrayListF = ArrayList<Float>()
        val jt2ArrayListF = ArrayList<Float>()

        // the three vertices of the arrow
        for (round in 0..2) {
            when (round) {
                0 -> {
                    jt0ArrayListF.add(pointerTransX12 + sideEdgeWidthHalf)
                    jt0ArrayListF.add(cardCornerSizeHalf * 1f)
                }
                1 -> {
                    jt1ArrayListF.add(absX * 1f)
                    jt1ArrayListF.add(0f)
                }
                2 -> {
                    jt2ArrayListF.add(sideEdgeWidthHalf - pointerTransX12)
                    jt2ArrayListF.add(cardCornerSizeHalf * 1f)
                }
            }
        }

        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第三象限, 0f, absYf, (sideEdgeWidthF - absCardWidth) * 1f, cardCornerSizeHalf * 1f)

        view.initJtXy0(jt0ArrayListF[0],jt0ArrayListF[1],jt1ArrayListF[0],jt1ArrayListF[1],jt2ArrayListF[0],jt2ArrayListF[1])

        jt0ArrayListF.clear()
        jt1ArrayListF.clear()
        jt2ArrayListF.clear()
    }

    /**
     * The base is centered at sideEdgeWidth/2 + |x|, and the tip is fixed at the origin. Example:
     * sideEdgeWidth 200, x -30, pointerTransX 20 and y 10 give a center of 130, a base of (120,
     * 22) and (140, 22), and a tip of (0, 0).
     */
    override fun drawQuadrant4(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
        val absX: Float = abs(x)
        val absY: Float = abs(y)
        val pointerTransX12 = pointerTransX / 2
        // arrow center: middle of the card shifted by x
        var jtXyCenter = sideEdgeWidth / 2 + absX
        val absYf = absY * 1f;
        logDebug("四象限，顶边");
        val jt0ArrayListF = ArrayList<Float>()
        val jt1ArrayListF = ArrayList<Float>()
        val jt2ArrayListF = ArrayList<Float>()

        // the three vertices of the arrow
        for (round in 0..2) {
            when (round) {
                0 -> {
                    jt0ArrayListF.add(jtXyCenter - pointerTransX12)
                    jt0ArrayListF.add(absYf * 1f + 6f + 6f)
                }
                1 -> {
                    jt1ArrayListF.add(0f)
                    jt1ArrayListF.add(0f)
                }
                2 -> {
                    jt2ArrayListF.add(pointerTransX12 + jtXyCenter)
                    jt2ArrayListF.add(absYf + 6f + 6f)
                }
            }
        }

        // Unlike the Y-axis case, the left edge here is shifted by |x|, matching the shifted arrow
        // center.
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第四象限, absX, absYf, sideEdgeWidth * 1f, cardCornerSizeHalf * 1f)

        view.initJtXy0(jt0ArrayListF[0],jt0ArrayListF[1],jt1ArrayListF[0],jt1ArrayListF[1],jt2ArrayListF[0],jt2ArrayListF[1])

        jt0ArrayListF.clear()
        jt1ArrayListF.clear()
        jt2ArrayListF.clear()
    }
}
