// Stand-in for the Qiniu short-video SDK (not served; native): the video transcoder; without the native engine no transcode starts (transcode() answers false).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {
    private final String srcFilePath;
    private final String dstFilePath;
    private int maxFrameRate;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
        this.srcFilePath = srcFilePath;
        this.dstFilePath = dstFilePath;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        return false;
    }
}
