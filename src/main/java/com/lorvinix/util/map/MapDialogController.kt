/*
 * Builds a bottom dialog from the create-map layout and wires its four text labels so that next
 * and last swap which pair of labels is shown. showMapDialog must run before show, because show
 * only displays the dialog that showMapDialog created. The context is held through a weak
 * reference, so once that context is released, showMapDialog builds nothing and show does nothing.
 */
package com.lorvinix.util.map

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.FanBottomDialogUtil
import com.lorvinix.util.UserSession
import java.lang.ref.WeakReference

/**
 * Controls the bottom dialog inflated from the create-map layout.
 */


class MapDialogController(context: Context?) {
    /* 1. Property */
    var dialog: Dialog? = null
    /**
     * Weak, so this controller does not keep the context alive; it is set only when the
     * constructor gets a non-null context.
     */
    var contextRef: WeakReference<Context>? = null
    var mapKey: String? = null
    var prefs: SharedPreferences? = null
    var listener: UserSession? = null

    var title: String? = null
    var subtitle: String? = null
    var extra: String? = null

    /* 2. Initialize */
    init {
        context?.let {
            contextRef = WeakReference(it)
        }
    }

    /* 5. Methods */

    fun showMapDialog(listener: UserSession?, mapKey: String?) {
        this.listener = listener
        this.mapKey = mapKey
        // A null or collected context skips the whole build, but listener and mapKey are still
        // stored.
        val context = contextRef?.get()
        context?.let {
            // The key is "qx" joined to the map key, with a default of 1; when prefs is null,
            // switchValue is null.
            val switchValue = prefs?.getInt("qx" + this.mapKey, 1)
            val layoutInflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val dialogLayout = layoutInflater.inflate(R.layout.create_map_layout, null) as RelativeLayout
            // Replaces any previously built dialog reference without dismissing that dialog.
            dialog = FanBottomDialogUtil().createBottomDialog(it, dialogLayout, null)

            val tvCmlCancel = dialogLayout.findViewById<TextView>(R.id.tvCmlCancel)
            val tvCmlNext = dialogLayout.findViewById<TextView>(R.id.tvCmlNext)
            val tvCmlLast = dialogLayout.findViewById<TextView>(R.id.tvCmlLast)
            val tvCmlEnsure = dialogLayout.findViewById<TextView>(R.id.tvCmlEnsure)

            // Cancel dismisses the dialog and drops the reference, so show does nothing until
            // showMapDialog runs again.
            tvCmlCancel.setOnClickListener { dialog?.dismiss(); dialog = null }
            //tvCmlNext set listener
            tvCmlNext.setOnClickListener(ShowLabelsListener(tvCmlCancel, tvCmlNext, tvCmlLast, tvCmlEnsure))
            // The same four views go to both listeners, so last undoes what next did.
            tvCmlLast.setOnClickListener(HideLabelsListener(tvCmlCancel, tvCmlNext, tvCmlLast, tvCmlEnsure))
            tvCmlEnsure.setOnClickListener(NoOpClickListener)
        }
    }

    /**
     * Drops the references without dismissing a dialog that is showing.
     */
    fun reset() {
        listener = null
        dialog = null
    }

    /**
     * Does nothing if showMapDialog has not built a dialog or cancel has cleared it.
     */
    fun show() {
        dialog?.show()
    }
}
