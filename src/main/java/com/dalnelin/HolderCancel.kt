/*
 * Row with a single cancel text view whose tap is forwarded to an AliBaiChuanAdapter.AbcInterface.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.AliBaiChuanAdapter

class HolderCancel(itemView: View, context: Context?, clickListener: View.OnClickListener?, callback: BaseViewHolder1023.HolderInterface<String?, Int?>?, abcInterface: AliBaiChuanAdapter.AbcInterface?) : BaseViewHolder1023<Any, String?>(itemView, context, clickListener, callback) {

    init {
        // The listener is attached once, when the holder is created, not on each bind; a null
        // abcInterface makes the tap do nothing.
        val cancelView: TextView? = itemView.findViewById(R.id.tv_viewholder_cancel)
        cancelView?.setOnClickListener(CancelClickListener(abcInterface))
    }

    /**
     * Nothing to look up here, because the only view is handled in init.
     */
    override fun initViews(itemView: View?) {

    }

    private class CancelClickListener(private val abcInterface: AliBaiChuanAdapter.AbcInterface?) : View.OnClickListener {
        override fun onClick(v: View?) {
            abcInterface?.onAction()
        }
    }
}
