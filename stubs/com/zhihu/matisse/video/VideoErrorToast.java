// Stand-in for the short-video helpers shipped beside Matisse in the app's picker fork (com.zhihu.matisse.video, not served; its real names are unknown, so this one is named for its use): shows a toast for a transcode error code.
package com.zhihu.matisse.video;

import android.content.Context;
import android.widget.Toast;

public class VideoErrorToast {
    public static void show(Context context, int errorCode) {
        if (context != null) {
            Toast.makeText(context, "视频处理失败 (" + errorCode + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
