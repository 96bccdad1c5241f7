package com.dalnelin

import android.view.View

// No-op listener; makes the header consume clicks.
internal object HolderHotLocationTypeNoopClickListener : View.OnClickListener {
    /**
     * One shared instance serves every holder, so rebinding creates no new listener.
     */
    override fun onClick(v: View?) = Unit
}
