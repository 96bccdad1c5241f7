/*
 * Click handler that builds a bottom dialog showing the ticket text, with a close area that
 * cancels it. The layout is inflated and filled in before the dialog exists. The new dialog is
 * then stored in the reference that the close listener already holds.
 */
package com.lorvinix.util.map

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.FanBottomDialogUtil
import kotlin.jvm.internal.Ref


internal class ShowTicketDialogClickListener(
    private val contextRef: Ref.ObjectRef<*>,
    private val ticketText: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Filled in once the dialog exists, so the close button can cancel it
        val bottomDialog = Ref.ObjectRef<Dialog?>()
        bottomDialog.element = null
        // Inflated with a null parent, and the same view is later handed to createBottomDialog.
        val inflate = LayoutInflater.from(contextRef.element as Context)
            .inflate(R.layout.dialog_ticket_layout, null)
        inflate?.findViewById<TextView?>(R.id.tvDtlTicket)
            ?.setText(ticketText.element as String)
        // The close listener gets the reference itself, so it sees the dialog assigned below.
        inflate?.findViewById<RelativeLayout?>(R.id.relativeLayoutDtlClose)
            ?.setOnClickListener(DialogCancelClickListener(bottomDialog))
        // Until this assignment the reference stays null, and a close tap before it would cancel
        // nothing.
        bottomDialog.element = FanBottomDialogUtil().createBottomDialog(contextRef.element as Context, inflate, null)
    }
}
