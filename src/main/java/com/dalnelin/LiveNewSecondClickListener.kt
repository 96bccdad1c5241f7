/*
 * HolderLiveNew uses this for llZan; a tap calls onBottomD with the saved position, the Live click
 * type and null.
 */
package com.dalnelin

import android.view.View
import com.mvc.callback.BottomInterface
import com.lorvinix.util.MultifariousClickUtil

internal class LiveNewSecondClickListener(
    private val bottomInterface: BottomInterface,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomInterface.onBottomD(position, MultifariousClickUtil.TypeClick.Live, null)
    }
}
