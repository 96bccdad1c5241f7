/*
 * HolderLiveNew uses this for llCollect; a tap calls onBottomF with the saved position, the Live
 * click type and null.
 */
package com.dalnelin

import android.view.View
import com.mvc.callback.BottomInterface
import com.lorvinix.util.MultifariousClickUtil

internal class LiveNewFirstClickListener(
    private val bottomInterface: BottomInterface,

    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomInterface.onBottomF(position, MultifariousClickUtil.TypeClick.Live, null)
    }


}
