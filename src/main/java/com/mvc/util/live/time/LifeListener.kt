package com.mvc.util.live.time

import android.os.Bundle

/**
 * The lifecycle of the screen a view lives in, handed on by [LifeListenerFragment].
 */
interface LifeListener {
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
