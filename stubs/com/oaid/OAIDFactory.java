// Stand-in for Android_CN_OAID (repackaged as com.oaid, not served; device service): picks the OAID source for this device; none is available here, so it is unsupported and every request reports an error.
package com.oaid;

import android.content.Context;

public final class OAIDFactory {
    private OAIDFactory() {
    }

    public static IDeviceId create(Context context) {
        return new IDeviceId() {
            @Override
            public boolean supported() {
                return false;
            }

            @Override
            public void doGet(IGetter getter) {
                if (getter != null) {
                    getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
                }
            }
        };
    }
}
