/*
 * Declares view setup, data setup and a ready callback for activities.
 */
package com.lorvinix.base

interface I_BaseActivityKotlin {
    fun initView()
    fun initData()
    fun onReady()
}
