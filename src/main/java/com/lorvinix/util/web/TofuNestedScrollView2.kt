/*
 * Scroll container that passes every ACTION_DOWN to its own onTouchEvent before the normal
 * interception check. Its drag state therefore starts with each gesture, even when a child goes on
 * to handle the touch; NestedScrollView then decides interception as usual.
 */
package com.lorvinix.util.web

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

class TofuNestedScrollView2 : NestedScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
