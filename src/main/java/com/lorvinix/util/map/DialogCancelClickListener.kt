/*
 * Click handler that cancels whatever Dialog the shared reference holds when the click happens, so
 * the dialog can be stored after this listener is built.
 */
package com.lorvinix.util.map

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

internal class DialogCancelClickListener(
    private val dialogRef: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogRef.element as? Dialog)?.cancel()
    }
}
