package com.mvc.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.mvc.info.Info;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures being picked and uploaded for the post that is being written: their compressed
 * paths and widths (ImageCompressor fills them, the editors read them), the picked Uris and
 * files, the ids the server gave back, and the uploads that failed. One post is written at a
 * time, so this state is shared.
 */
public class UploadState {

    /** Compressed picture paths, in order; picPaths is the same list. */
    public static final List<String> imagePaths = new ArrayList<String>();
    public static final List<String> picPaths = imagePaths;

    /** Widths of the compressed pictures, index for index with imagePaths (under several names). */
    public static final List<Integer> wids = new ArrayList<Integer>();
    public static final List<Integer> imageWids = wids;
    public static final List<Integer> imageWidths = wids;
    public static final List<Integer> picIds = wids;

    /** The widths again, for the picture upload task. */
    public static final List<Integer> picWidths = new ArrayList<Integer>();

    public static final List<Uri> imageUris = new ArrayList<Uri>();
    public static final List<Uri> pendingUris = imageUris;
    public static final List<File> imageFiles = new ArrayList<File>();
    public static final List<String> uploadedUrls = new ArrayList<String>();
    public static final List<String> failedUploads = new ArrayList<String>();

    /** Attachment ids returned by the server, comma separated. */
    public static final StringBuilder attachIds = new StringBuilder();

    /** Heights of the pictures, index for index with picWidths (the old picture screens). */
    public static final List<Integer> picHeights = new ArrayList<Integer>();
    /** The old picture screens' state: decoded pictures, a count, each picture's attachment by path, and the post just published. */
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static int max = 0;
    public static final Map<String, String> param1 = new HashMap<String, String>();
    public static Info info;

    /** Marker the rich editors give to a picture that is still local (not yet uploaded). */
    public static final String imageTag = "localpic";
    public static final String insertTag = imageTag;
    public static final String localPicTag = imageTag;
}
