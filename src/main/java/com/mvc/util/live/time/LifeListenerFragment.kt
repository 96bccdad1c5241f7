/*
 * Relays its own lifecycle callbacks to one optional LifeListener, always calling super first. A
 * listener set after this fragment's onCreate has run misses that call. With no listener, or after
 * clearListener, the callbacks do nothing beyond the framework's own work.
 */
package com.mvc.util.live.time

import android.app.Fragment
import android.os.Bundle

/**
 * LifeListenerFragment 执行相关的生命周期方法
 *
 */
class LifeListenerFragment : Fragment() {
    private var listener: LifeListener? = null

    fun setListener(listener: LifeListener) {
        this.listener = listener
    }

    fun clearListener() {
        this.listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener?.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        listener?.onPause()
    }

    override fun onResume() {
        super.onResume()
        listener?.onResume()
    }

    override fun onStart() {
        super.onStart()
        listener?.onStart()
    }

    override fun onStop() {
        super.onStop()
        listener?.onStop()
    }
}
