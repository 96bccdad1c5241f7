package com.mvc.util;

/**
 * {@link Logger} under the name many callers use, with its short forms.
 */
public class LogUtils extends Logger {

	public static void d(String label, String msg) {
		debug(label, msg);
	}

	public static void print(String msg) {
		logMessage(msg);
	}
}
