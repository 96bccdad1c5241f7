/*
 * A shared click listener that does nothing; setting it makes a view take taps with no effect.
 */
package com.dalnelin

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
