package com.mvc.loader.glide.engine;

/**
 * {@link FileLoadTarget} under the name the live header uses.
 */
public class FileTarget extends FileLoadTarget {
}
