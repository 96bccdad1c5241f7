package com.mvc.util;

import android.os.Build;

/**
 * Android version checks.
 */
public class VersionUtil {

	/** Android 4.2 (API 17) and up. */
	public static boolean isAtLeastApi17() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/** createConfigurationContext exists from API 17 on. */
	public static boolean supportsConfigurationContext() {
		return isAtLeastApi17();
	}

	public static boolean needsContextConfig() {
		return isAtLeastApi17();
	}

	/** Android 5.0 (API 21) and up, where views have elevation. */
	public static boolean isHighVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean supportsElevation() {
		return isHighVersion();
	}

	/** Android 7.0 (API 24) and up. */
	public static boolean isAtLeastN() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/** From Android 7.0 on, a file Uri handed to another app needs a read grant. */
	public static boolean needsUriGrant() {
		return isAtLeastN();
	}
}
