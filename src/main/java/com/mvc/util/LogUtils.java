package com.mvc.util;

/**
 * {@link Logger} under the name many callers use, with its short form print.
 */
public class LogUtils extends Logger {

	public static void print(String msg) {
		logMessage(msg);
	}
}
