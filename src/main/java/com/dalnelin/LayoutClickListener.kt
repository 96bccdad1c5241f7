/*
 * Click listener that calls onBottomD on its BottomInterface with the stored position, the ShaiDan
 * click type and null.
 */
package com.dalnelin

import android.view.View
import com.mvc.callback.BottomInterface
import com.lorvinix.util.MultifariousClickUtil

internal class LayoutClickListener
constructor(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        bottomInterface.onBottomD(position, MultifariousClickUtil.TypeClick.ShaiDan,null)
    }
}
