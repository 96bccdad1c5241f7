// Stand-in for the short-video helpers shipped beside Matisse in the app's picker fork (com.zhihu.matisse.video, not served; only minified names are known): the output path of a transcoded video.
package com.zhihu.matisse.video;

import android.os.Environment;

import java.io.File;

public class a_2 {
    public static final String j = new File(Environment.getExternalStorageDirectory(), "ShortVideo/transcoded.mp4").getAbsolutePath();
}
