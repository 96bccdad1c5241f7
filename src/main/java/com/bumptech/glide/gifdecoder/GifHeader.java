/*
 * Holds the whole-image properties and the parsed frame list of one GIF, filled field by field
 * from within the package and read through the public getters.
 */
package com.bumptech.glide.gifdecoder;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {

    final List<GifFrame> frames = new ArrayList<>();

    @ColorInt
    int[] globalColorTable = null;

    boolean hasGlobalColorTable;

    /**
     * Starts at -1, the same value as UNSET_INDEX, meaning no frame is selected yet.
     */
    int currentFrameIndex = -1;

    public static final int STATUS_OK = 0;
    public static final int UNSET_INDEX = -1;

    /** The total number of frames in the GIF. */
    int frameCount = 0;

    int loopCount = 0;

    int pixelAspectRatio;

    int blockSize;

    /**
     * Full image width.
     */
    int width;
    /**
     * Full image height.
     */
    int frameHeight;

    @ColorInt
    int backgroundColor;
    int backgroundColorIndex;

    public int getWidth() {
        return width;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Reports frameHeight, the full image height, under the usual getter name.
     */
    public int getHeight() {
        return frameHeight;
    }

    GifFrame currentFrame;
}
