/*
 * Draws a map info card with an arrow onto a TriangleView, where the arrow's layout depends on
 * which axis or quadrant the point falls in. drawByQuadrant first stores the card size and offsets
 * in fields, then asks resolveAxis for the region and calls one of six abstract draw methods.
 * Subclasses that read getCardWidth or getOffsetX inside those methods therefore see the values of
 * the current call. A region other than the six listed draws nothing.
 */
package com.lorvinix.util.map.jt

import android.content.Context
import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0

/**
 * The phoneDensity argument is written into the inherited scale field during construction.
 */
abstract class JtCardBase(context: Context?, phoneDensity: Float) : BaseMap0(context) {

    @JvmField protected var cardWidth: Float = 0F

    private var cardHeight: Float = 0F

    @JvmField protected var offsetX: Float = 0F

    @JvmField protected var offsetY: Float = 0F

    init {
        scale = phoneDensity
    }



    /**
     * Every draw method gets the same geometry arguments; x and y may be negative, and the
     * renderer takes their absolute values.
     */
    abstract fun drawXAxis(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int)

    abstract fun drawYAxis(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int)

    abstract fun drawQuadrant1(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int)

    abstract fun drawQuadrant2(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int)

    abstract fun drawQuadrant3(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int)

    abstract fun drawQuadrant4(view: TriangleView, x: Float, y: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int)


    fun getCardHeight(): Float {
        return cardHeight
    }

    fun setOffsetX(offsetX: Float) {
        this.offsetX = offsetX
    }

    fun setOffsetY(offsetY: Float) {
        this.offsetY = offsetY
    }

    fun setCardWidth(cardWidth: Float) {
        this.cardWidth = cardWidth
    }

    fun setCardHeight(cardHeight: Float) {
        this.cardHeight = cardHeight
    }

    /**
     * The card size and offset arguments overwrite the fields before dispatch, so values set
     * earlier through the setters are replaced on each call.
     */
    fun drawByQuadrant(view: TriangleView, map: String?, offsetX: Float, offsetY: Float, x: Float, y: Float, cardWidth: Float, cardHeight: Float, cardCornerSize: Int, cardCornerSizeHalf: Int, sideEdgeWidth: Int, xyEdgeHeight: Int, strokeWidth: Int, pointerTransX: Int) {
        this.cardWidth = cardWidth
        this.cardHeight = cardHeight
        this.offsetX = offsetX
        this.offsetY = offsetY

        // resolveAxis gets the map string, the point and the offsets, and its result picks exactly
        // one draw method.
        when (resolveAxis(map, x, y, offsetX, offsetY)) {
            BaseMap0.AxisQuadrant.X轴 -> {
                drawXAxis(view, x, y, cardCornerSize, cardCornerSizeHalf, sideEdgeWidth, xyEdgeHeight, strokeWidth, pointerTransX)
            }
            BaseMap0.AxisQuadrant.Y轴 -> {
                drawYAxis(view, x, y, cardCornerSize, cardCornerSizeHalf, sideEdgeWidth, xyEdgeHeight, strokeWidth, pointerTransX)
            }
            BaseMap0.AxisQuadrant.第一象限 -> {
                drawQuadrant1(view, x, y, cardCornerSize, cardCornerSizeHalf, sideEdgeWidth, xyEdgeHeight, strokeWidth, pointerTransX)
            }
            BaseMap0.AxisQuadrant.第二象限 -> {
                drawQuadrant2(view, x, y, cardCornerSize, cardCornerSizeHalf, sideEdgeWidth, xyEdgeHeight, strokeWidth, pointerTransX)
            }
            BaseMap0.AxisQuadrant.第三象限 -> {
                drawQuadrant3(view, x, y, cardCornerSize, cardCornerSizeHalf, sideEdgeWidth, xyEdgeHeight, strokeWidth, pointerTransX)
            }
            BaseMap0.AxisQuadrant.第四象限 -> {
                drawQuadrant4(view, x, y, cardCornerSize, cardCornerSizeHalf, sideEdgeWidth, xyEdgeHeight, strokeWidth, pointerTransX)
            }
            else -> {

            }
        }
    }


    fun getOffsetX(): Float {
        return offsetX
    }


    fun getOffsetY(): Float {
        return offsetY
    }


    fun getCardWidth(): Float {
        return cardWidth
    }

}
