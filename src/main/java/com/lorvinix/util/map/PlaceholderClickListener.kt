/*
 * A shared click listener that does nothing, reached through the companion's INSTANCE.
 */
package com.lorvinix.util.map

import android.view.View

private class PlaceholderClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        // 空实现
    }

    companion object {
        val INSTANCE = PlaceholderClickListener()
    }
}
