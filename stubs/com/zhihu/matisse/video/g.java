// Stand-in for the short-video helpers shipped beside Matisse in the app's picker fork (com.zhihu.matisse.video, not served; only minified names are known): shows a toast for a transcode error code.
package com.zhihu.matisse.video;

import android.content.Context;
import android.widget.Toast;

public class g {
    public static void c(Context context, int errorCode) {
        if (context != null) {
            Toast.makeText(context, "视频处理失败 (" + errorCode + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
