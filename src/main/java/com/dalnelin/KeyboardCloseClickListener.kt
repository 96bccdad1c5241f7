/*
 * Asks the optional adapter callback to close the keyboard on click; with a null callback the
 * click does nothing.
 */
package com.dalnelin

import android.view.View
import com.mvc.adapter.BaseRecyclerViewAdapter1023

internal class KeyboardCloseClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) : View.OnClickListener {

    override fun onClick(view: View) {
        adapterInterface?.adapterInterface0("keyboradclose","","")
    }
}
