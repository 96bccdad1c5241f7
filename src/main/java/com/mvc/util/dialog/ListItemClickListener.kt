package com.mvc.util.dialog

import android.view.View
import android.widget.AdapterView
import com.lorvinix.model.base.Base0

    // Looks up the clicked item without any further handling
    internal class ListItemClickListener(private val items: ArrayList<Base0>) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The position is used directly as an index, so items must be the list backing the
            // adapter.
            val base = items[position]
        }
    }
