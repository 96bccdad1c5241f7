// Stand-in for Android_CN_OAID (repackaged as com.oaid, not served; device service): debug log of the OAID sources.
package com.oaid;

public final class OaidLogger {
    private OaidLogger() {
    }

    public static void log(Object log) {
        OAIDLog.print(log);
    }
}
