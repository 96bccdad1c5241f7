/*
 * Handles a click by asking the optional adapter callback to close the keyboard, then telling the
 * bottom-bar callback that the comment action was chosen for this row position.
 */
package com.dalnelin

import android.view.View
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface

/**
 * 评论
 */
internal class CommentClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapterInterface?.adapterInterface0("keyboradclose","","")
        bottomInterface.onBottomB(position,"comment",null)
    }
}
