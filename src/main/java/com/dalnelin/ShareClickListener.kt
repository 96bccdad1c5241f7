/*
 * On click, asks the optional adapter callback to close the keyboard, then reports the share
 * action for this row position through onBottomB.
 */
package com.dalnelin

import android.view.View
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface

/**
 * 分享
 */
internal class ShareClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {

    /**
     * Without an adapter callback, the keyboard step is skipped.
     */
    constructor(bottomInterface: BottomInterface, position: Int) : this(null, bottomInterface, position)

    override fun onClick(view: View) {
        adapterInterface?.adapterInterface0("keyboradclose","","")
        bottomInterface.onBottomB(position,"share",null)
    }
}
