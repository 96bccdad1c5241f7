// Stand-in for Android_CN_OAID (repackaged as com.oaid, not served; device service): a device's OAID source.
package com.oaid;

public interface IDeviceId {
    boolean supported();

    void doGet(IGetter getter);
}
