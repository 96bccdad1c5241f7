/*
 * On click, asks the optional adapter callback to close the keyboard, then calls onBottomD on the
 * bottom-bar callback with this row position and two null arguments.
 */
package com.dalnelin

import android.view.View
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface

internal class KeyboardCloseDClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapterInterface?.adapterInterface0("keyboradclose","","")
        bottomInterface.onBottomD(position,null,null)
    }
}
