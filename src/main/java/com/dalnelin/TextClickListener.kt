/*
 * Click listener that calls onBottomF on its BottomInterface with the stored position, the ShaiDan
 * click type and null.
 */
package com.dalnelin

import android.view.View
import com.mvc.callback.BottomInterface
import com.lorvinix.util.MultifariousClickUtil

internal class TextClickListener
constructor(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        bottomInterface.onBottomF(position, MultifariousClickUtil.TypeClick.ShaiDan,null)
    }
}
