package com.lorvinix.util.map

import android.view.View

/**
 * Ignores clicks. It is a single shared object because it holds no state.
 */
internal object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View) = Unit
}
