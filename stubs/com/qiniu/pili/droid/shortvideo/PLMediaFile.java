// Stand-in for the Qiniu short-video SDK (not served; native): reads a video file's size, rotation, bitrate and frame rate with Android's MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private long videoBitrate;
    private int videoFrameRate;

    public PLMediaFile(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            videoWidth = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoRotation = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            videoBitrate = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            videoFrameRate = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE));
        } catch (RuntimeException e) {
            // unreadable file: every value stays 0
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : (int) Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public long getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }
}
