/*
 * Clears a click-guard flag when a bottom dialog is dismissed: onDismissed writes false under the
 * given key in the given preferences.
 */
package com.lorvinix.util

import android.content.SharedPreferences
import com.mvc.util.FanBottomDialogUtil

class SpResetDismissListener : FanBottomDialogUtil.BottomDialogDismissListener {
    private  var sp: SharedPreferences
    private var sptag:String
    constructor(sp: SharedPreferences, sptag: String) {
        this.sp = sp
        this.sptag = sptag
    }

    override fun onDismissed() {
        sp.edit().putBoolean(sptag, false).commit()
    }

}
