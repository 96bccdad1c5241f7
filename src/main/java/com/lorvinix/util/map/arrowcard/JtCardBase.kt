/*
 * Holds the shared state and dispatch for arrow cards. drawByQuadrant stores the card size and the
 * arrow offsets, asks the inherited resolveAxis which axis or quadrant applies, and calls the
 * matching abstract draw method. The draw methods get no size or offset arguments, so subclasses
 * read these values back through the getters. The setters only last until the next drawByQuadrant
 * call, which overwrites all four fields.
 */
package com.lorvinix.util.map.arrowcard

import android.content.Context

import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0

/**
 * 拖件 基类
 */
abstract class JtCardBase(context: Context?, phoneDensity: Float) : BaseMap0(context) {

    /**
     * Backs getOffsetX. Written by setOffsetX, and by drawByQuadrant from its angleX argument.
     */
    private var angleX = 0f

    /**
     * 卡片高度
     */
    @JvmField protected var offsetX: Float = 0f

    /**
     * Backs getOffsetY. Written by setOffsetY, and by drawByQuadrant from its angleY argument.
     */
    private var angleY = 0f

    /**
     * 卡片宽度
     */
    @JvmField protected var offsetY = 0f

    /**
     * Copies the density into the inherited scale once, at construction, before any drawing.
     */
    init {
        scale = phoneDensity
    }

    /**
     * 获取卡片的高度
     */
    fun getCardHeight(): Float {
        // Card height lives in offsetX, which setCardHeight and drawByQuadrant's offsetY argument
        // write.
        return offsetX
    }

    fun setOffsetX(offsetX: Float) {
        this.angleX = offsetX
    }

    fun setOffsetY(offsetY: Float) {
        this.angleY = offsetY
    }

    fun setCardWidth(cardWidth: Float) {
        this.offsetY = cardWidth
    }

    fun setCardHeight(cardHeight: Float) {
        this.offsetX = cardHeight
    }

    fun drawByQuadrant(
        view: TriangleView,
        axisName: String?,
        angleX: Float,
        angleY: Float,
        startX: Float,
        startY: Float,
        offsetX: Float,
        offsetY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        // The offsetX argument becomes the card width and offsetY becomes the card height. For
        // example, offsetX 120 and offsetY 80 make getCardWidth() 120 and getCardHeight() 80.
        this.offsetY = offsetX
        this.offsetX = offsetY
        // All fields are set before dispatch because subclass draw methods read them, for example
        // to branch on getOffsetX() == 0.
        this.angleX = angleX
        this.angleY = angleY
        val quadrant = resolveAxis(axisName, startX, startY, angleX, angleY)
        // Any result other than the two axes and four quadrants draws nothing and leaves the view
        // unchanged.
        when (quadrant) {
            BaseMap0.AxisQuadrant.X轴 -> drawXAxis(view, startX, startY, width, height, marginLeft, marginTop, marginRight, marginBottom)
            BaseMap0.AxisQuadrant.Y轴 -> drawYAxis(view, startX, startY, width, height, marginLeft, marginTop, marginRight, marginBottom)
            BaseMap0.AxisQuadrant.第一象限 -> drawQuadrant1(view, startX, startY, width, height, marginLeft, marginTop, marginRight, marginBottom)
            BaseMap0.AxisQuadrant.第二象限 -> drawQuadrant2(view, startX, startY, width, height, marginLeft, marginTop, marginRight, marginBottom)
            BaseMap0.AxisQuadrant.第三象限 -> drawQuadrant3(view, startX, startY, width, height, marginLeft, marginTop, marginRight, marginBottom)
            BaseMap0.AxisQuadrant.第四象限 -> drawQuadrant4(view, startX, startY, width, height, marginLeft, marginTop, marginRight, marginBottom)
            else -> {
            }
        }
    }

    fun getOffsetX(): Float = angleX

    fun getOffsetY(): Float = angleY

    /**
     * 获取卡片的宽度
     */
    fun getCardWidth(): Float = offsetY

    abstract fun drawXAxis(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    )

    abstract fun drawYAxis(
        view: TriangleView,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    )

    abstract fun drawQuadrant1(
        view: TriangleView,
        startX: Float, startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    )

    abstract fun drawQuadrant2(
        view: TriangleView,
        startX: Float, startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    )

    abstract fun drawQuadrant3(
        view: TriangleView,
        startX: Float, startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    )

    abstract fun drawQuadrant4(
        view: TriangleView,
        startX: Float, startY: Float,
        width: Int,
        height: Int,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    )


}
