package com.bumptech.glide.gifdecoder;

import android.support.annotation.ColorInt;

class GifFrame {
    /**
     * Codes held in disposalMethod. They say how a frame's area is treated before the next frame
     * is drawn.
     */
    static final int DISPOSAL_UNSPECIFIED = 0;
    static final int DISPOSAL_NONE = 1;
    static final int DISPOSAL_RESTORE_BACKGROUND = 2;
    static final int DISPOSAL_RESTORE_PREVIOUS = 3;

    int delay;
    int transparentColorIndex;
    int disposalMethod;
    int width;
    int height;
    /**
     * Top left point of frame.
     */
    int left;
    int top;

    /** local color table, nullable */
    @ColorInt
    int[] localColorTable;

    /** Whether transparent pixels exist */
    boolean hasTransparency;
    boolean interlaced;

    int bufferStart;
}
