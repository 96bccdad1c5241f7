/*
 * Lifecycle, event and refresh callbacks a view model receives; BaseViewModel implements all of
 * them, mostly as empty hooks for subclasses.
 */
package com.lorvinix.base

import android.content.Intent

interface I_BaseViewModel {
    fun onEvent2(eventCode: Int, eventValue: Int)
    fun attach(model: I_BaseViewModel)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onCreate()
    fun onResume()
    fun onPause()
    fun onStart()
    fun onRestart()
    fun onDestroy()
    fun refresh()
    fun onLoad()
}
