package com.lorvinix.util.map

import android.content.Context
import android.widget.PopupWindow

/** A popup window over the map's node list; close() takes it down when it is shown. */
class MapPopupWindow(context: Context?) : PopupWindow(context) {
    fun close() {
        if (isShowing) dismiss()
    }
}
