/*
 * Click listener that sends "clickItem0731" and the position it was created with to the adapter; a
 * null adapterInterface makes the tap do nothing.
 */
package com.dalnelin

import android.view.View

import com.mvc.adapter.BaseRecyclerViewAdapter1023

internal class ItemClickListener2 constructor(
    private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapterInterface?.adapterInterface0("clickItem0731", null, position)
    }

}
