package com.lorvinix.util

import android.content.Context

/** A named switch of the app config (FeatureSwitch); `tag` names the caller's switch. */
class ConfigSwitch(context: Context?) {
    fun isOn(tag: String?): Boolean = FeatureSwitch.getInstance().isEnabled(tag)
}
