package com.lorvinix.viewmodel

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlin.jvm.internal.Ref

// 手势触摸监听器 - 用于处理触摸事件并返回是否被消费

class GestureTouchListener(
    private val gestureRef: Ref.ObjectRef<*>
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The ref is read on each touch, so it may be filled after construction, but it must hold
        // a GestureDetector by the first event or the cast throws.
        val detector = gestureRef.element as GestureDetector
        return detector.onTouchEvent(event)
    }
}
