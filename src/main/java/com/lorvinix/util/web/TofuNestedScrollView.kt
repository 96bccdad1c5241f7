/*
 * Vertical scroll container that lets go of gestures drifting sideways, so a horizontally
 * scrolling child keeps them. Each ACTION_DOWN clears the travel totals, and each ACTION_MOVE adds
 * the absolute x and y distance since the previous event. Once total x exceeds total y, the method
 * returns false without consulting NestedScrollView; every other case falls through to the
 * parent's own interception.
 */
package com.lorvinix.util.web

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class TofuNestedScrollView : NestedScrollView {
    private var lastX = 0f
    private var lastY = 0f
    private var totalDeltaX = 0f
    private var totalDeltaY = 0f
    private var edgeSlop = 0
    private var minFlingDistance = 0f
    private var maxFlingDistance = 0f

    constructor(context: Context) : super(context) {
        initEdgeSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initEdgeSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initEdgeSlop(context)
    }

    private fun initEdgeSlop(context: Context) {
        val configuration = ViewConfiguration.get(context)
        edgeSlop = configuration.scaledEdgeSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val eventX = ev.x
        val eventY = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Totals start from zero for each gesture, so an earlier drag does not bias the
                // choice.
                totalDeltaX = 0f
                totalDeltaY = 0f
                lastX = ev.x
                lastY = ev.y
                computeScroll()
            }

            //ACTION_MOVE，处理水平方向偏离
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                totalDeltaX += Math.abs(curX - lastX)
                totalDeltaY += Math.abs(curY - lastY)

                //分别记录上次滑动的坐标(旧)
                lastX = curX
                lastY = curY
                //水平位移大于垂直位移，我们认为是左右移动，则不拦截事件
                if (totalDeltaX > totalDeltaY) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
