package com.mvc.util;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Saves a bitmap as a JPEG file (HomeUtil.saveBitmap: dir must end with a separator).
 */
public class BitmapUtil {

	/** True when the file was written. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
		try {
			new HomeUtil().saveBitmap(bitmap, dir, fileName);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
