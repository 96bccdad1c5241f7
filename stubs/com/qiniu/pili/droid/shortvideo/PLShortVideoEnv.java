// Stand-in for the Qiniu short-video SDK (not served; native): SDK start-up; nothing to start without the native engine.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {
    public static void init(Context context) {
    }
}
