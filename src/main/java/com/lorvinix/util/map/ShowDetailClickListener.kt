/*
 * Click handler that opens an OpenTimePopup with the title shown as a message, reading the context
 * and title from shared references.
 */
package com.lorvinix.util.map

import android.content.Context
import android.view.View
import kotlin.jvm.internal.Ref

internal class ShowDetailClickListener(
    private val contextRef: Ref.ObjectRef<*>,
    private val title: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both elements are cast when the click happens, so a null or wrong-type element throws
        // here.
        OpenTimePopup(contextRef.element as Context).showMessage(title.element as String)
    }
}
