/*
 * Computes the edge box and the three arrow vertices for a TriangleView, with one method per axis
 * or quadrant case. The X-axis, first-quadrant and fourth-quadrant methods follow the same steps.
 * They take absolute values of the signed map size and derive a start x and a centre y from the
 * root, car and card sizes. They then call initEdgeLTRB with that case's AxisQuadrant before
 * initJtXy0 receives the car, from and to points. The car and to points share one x and sit
 * halfOffset above and below the centre y, which makes a vertical base opposite the from point.
 */
package com.lorvinix.util.map.arrowcard

import android.content.Context

import com.lorvinix.util.map.TriangleView
import com.lorvinix.util.map.base.BaseMap0

import java.util.ArrayList

class JtCardArrowXAxis(context: Context?, angle: Float) : JtCardBase(context, angle) {

    /**
     * The base x is startX + 6 and the from vertex is fixed at (0, height). For example, mapWidth
     * -300, mapHeight 40, rootHeight 100, carWidth 80 and offsetX 20 give width 300, startX 200
     * and centerY 40. That yields car (206, 30), from (0, 40) and to (206, 50).
     */
    override fun drawXAxis(view: TriangleView, mapWidth: Float, mapHeight: Float, circleViewResId: Int, rootWidth: Int, rootHeight: Int, carWidth: Int, carHeight: Int, offsetX: Int) {
        val width = Math.abs(mapWidth)
        val height = Math.abs(mapHeight)
        // Integer division, so an odd offsetX loses its half: 21 gives 10. The base is then 20
        // pixels tall, not 21.
        val halfOffset = offsetX / 2
        val right = rootHeight * 1f
        // Unlike the first quadrant, the base x is pulled in from the map width by the root
        // height.
        val startX = width - right
        val bottom = carWidth.toFloat()
        val centerY = bottom / 2f
        logDebug("箭头位于x轴，并且，卡片 左边")
        val pointCar = ArrayList<Float>()
        val pointFrom = ArrayList<Float>()
        val pointTo = ArrayList<Float>()
        // Each index fills exactly one list with an x then a y, so the lists end up with two
        // entries each and indices 0 and 1 are always present.
        for (i in 0..2) {
            when (i) {
                0 -> {
                    pointCar.add(startX * 1f + 6f)
                    pointCar.add(centerY - halfOffset)
                }

                1 -> {
                    pointFrom.add(0f)
                    pointFrom.add(height * 1f)
                }

                2 -> {
                    pointTo.add(6f + startX)
                    pointTo.add(halfOffset + centerY)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.X轴, width, 0f, right, 1f * bottom)
        view.initJtXy0(pointCar[0], pointCar[1], pointFrom[0], pointFrom[1], pointTo[0], pointTo[1])
        // The coordinates have already been read out as arguments, so emptying the lists
        // afterwards does not change what the view received.
        pointCar.clear()
        pointFrom.clear()
        pointTo.clear()
    }

    override fun drawYAxis(view: TriangleView, mapWidth: Float, mapHeight: Float, circleViewResId: Int, rootWidth: Int, rootHeight: Int, carWidth: Int, carHeight: Int, offsetX: Int) {
        val width = Math.abs(mapWidth)
        val height = Math.abs(mapHeight)

        var top = mapHeight
        val right: Float
        val bottom: Float
        // When getOffsetY() is zero, the top stays the signed mapHeight rather than its absolute value,
        // and the bottom is rootWidth. Otherwise the top is 0 and the bottom is carWidth.
        if (getOffsetY() == 0f) {
            right = rootHeight * 1f
            bottom = rootWidth * 1f
        } else {
            right = rootHeight * 1f
            bottom = carWidth * 1f
            top = 0f
        }
        // The left edge is always 6 and the right edge is always rootHeight. No arrow vertices are
        // set here; setKapianZheZhuZuobiao is called after the edges instead.
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.Y轴, 6f, top, right, bottom)
        view.setKapianZheZhuZuobiao()
    }


    override fun drawQuadrant1(view: TriangleView, mapWidth: Float, mapHeight: Float, circleViewResId: Int, rootWidth: Int, rootHeight: Int, carWidth: Int, carHeight: Int, offsetX: Int) {
        val width = Math.abs(mapWidth)
        val height = Math.abs(mapHeight)
        val halfOffset = offsetX / 2
        val startX = width * 1f
        val bottom = carWidth.toFloat()
        // The centre sits half the map height up from the car-width bottom: carWidth 80 and height
        // 40 give centerY 60, so with offsetX 20 the base runs from y 50 to 70.
        val centerY = bottom - height / 2f
        logDebug("一象限，左边")
        val pointCar = ArrayList<Float>()
        val pointFrom = ArrayList<Float>()
        val pointTo = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    pointCar.add(startX * 1f + 6f)
                    pointCar.add(centerY - halfOffset)
                }

                1 -> {
                    pointFrom.add(0f)
                    pointFrom.add(height * 1f)
                }

                2 -> {
                    pointTo.add(6f + startX)
                    pointTo.add(halfOffset + centerY)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第一象限, width, 0f, rootHeight * 1f, 1f * bottom)
        view.initJtXy0(pointCar[0], pointCar[1], pointFrom[0], pointFrom[1], pointTo[0], pointTo[1])
        pointCar.clear()
        pointFrom.clear()
        pointTo.clear()
    }

    override fun drawQuadrant2(view: TriangleView, mapWidth: Float, mapHeight: Float, circleViewResId: Int, rootWidth: Int, rootHeight: Int, carWidth: Int, carHeight: Int, offsetX: Int) {
    }


    override fun drawQuadrant3(view: TriangleView, mapWidth: Float, mapHeight: Float, circleViewResId: Int, rootWidth: Int, rootHeight: Int, carWidth: Int, carHeight: Int, offsetX: Int) {
    }

    override fun drawQuadrant4(view: TriangleView, mapWidth: Float, mapHeight: Float, circleViewResId: Int, rootWidth: Int, rootHeight: Int, carWidth: Int, carHeight: Int, offsetX: Int) {
        val width = Math.abs(mapWidth)
        // The card height, not the map height, sets both the top edge and the vertical shift of
        // the centre.
        val outHeight = Math.abs(getCardHeight())

        val halfOffset = offsetX / 2
        val startX = offsetX * 1f + width
        // carWidth / 2 is integer division before the float conversion: carWidth 81 and outHeight
        // 50 give centerY 90.0.
        val centerY = (carWidth / 2 + outHeight) * 1f
        logDebug("四象限，左边")
        val pointCar = ArrayList<Float>()
        val pointFrom = ArrayList<Float>()
        val pointTo = ArrayList<Float>()
        for (i in 0..2) {
            when (i) {
                0 -> {
                    pointCar.add(startX * 1f + 6f)
                    pointCar.add(centerY - halfOffset)
                }

                1 -> {
                    pointFrom.add(0f)
                    // In this case the from vertex is the origin rather than a point on the left
                    // edge at the map height.
                    pointFrom.add(0f)
                }

                2 -> {
                    pointTo.add(6f + startX)
                    pointTo.add(halfOffset + centerY)
                }
            }
        }
        view.initEdgeLTRB(BaseMap0.AxisQuadrant.第四象限, width, outHeight, rootHeight * 1f, 1f * rootWidth)
        view.initJtXy0(pointCar[0], pointCar[1], pointFrom[0], pointFrom[1], pointTo[0], pointTo[1])
        pointCar.clear()
        pointFrom.clear()
        pointTo.clear()
    }
}
