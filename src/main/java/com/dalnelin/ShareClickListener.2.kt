package com.dalnelin

import android.view.View
import com.mvc.callback.BottomInterface

/**
 * Reports a share action for the row position fixed at construction.
 */
internal class ShareClickListener
constructor(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        bottomInterface.onBottomB(position	,"share",null)
    }
}
