// Stand-in for Umeng Share 4.x (not served): keeps the sign-on handler set; no handler is tied to a request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private UMSsoHandler ssoHandler;
    private boolean defaultShareLocation;

    public void setSsoHandler(UMSsoHandler handler) {
        this.ssoHandler = handler;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void setDefaultShareLocation(boolean enable) {
        this.defaultShareLocation = enable;
    }

    public void closeToast() {
    }
}
