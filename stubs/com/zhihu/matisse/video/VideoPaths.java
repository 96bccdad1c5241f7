// Stand-in for the short-video helpers shipped beside Matisse in the app's picker fork (com.zhihu.matisse.video, not served; its real names are unknown, so this one is named for its use): the output path of a transcoded video.
package com.zhihu.matisse.video;

import android.os.Environment;

import java.io.File;

public class VideoPaths {
    public static final String TRANSCODED_VIDEO_PATH = new File(Environment.getExternalStorageDirectory(), "ShortVideo/transcoded.mp4").getAbsolutePath();
}
