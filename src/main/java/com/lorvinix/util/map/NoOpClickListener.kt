/*
 * Click handler that does nothing, for places that need a listener but no action.
 */
package com.lorvinix.util.map

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
