// Stand-in for Android_CN_OAID (repackaged as com.oaid, not served; device service): the callback of an OAID request.
package com.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
