// Stand-in for Umeng Share 4.x (not served): a single-sign-on handler; nothing to finish since no sign-in starts.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
