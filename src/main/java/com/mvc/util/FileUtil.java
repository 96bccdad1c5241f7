package com.mvc.util;

import java.io.File;

/**
 * Deletes cache files and folders.
 */
public class FileUtil {

	/** Deletes the file, or the folder with all it holds. */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
