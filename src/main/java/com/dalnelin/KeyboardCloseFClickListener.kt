/*
 * On click, asks the optional adapter callback to close the keyboard, then calls onBottomF on the
 * bottom-bar callback with the row position and two nulls.
 */
package com.dalnelin

import android.view.View
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface

/**
 * 关闭键盘
 */

internal class KeyboardCloseFClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapterInterface?.adapterInterface0("keyboradclose","","")
        bottomInterface.onBottomF(position,null,null)
    }
}
