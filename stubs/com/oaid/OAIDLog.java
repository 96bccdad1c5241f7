// Stand-in for Android_CN_OAID (repackaged as com.oaid, not served; device service): debug log of the OAID sources.
package com.oaid;

import android.util.Log;

public final class OAIDLog {
    private OAIDLog() {
    }

    public static void print(Object log) {
        Log.d("OAID", String.valueOf(log));
    }
}
