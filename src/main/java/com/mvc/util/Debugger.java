package com.mvc.util;

/**
 * {@link Logger} under the name the profile editor uses; e is its error form.
 */
public class Debugger extends Logger {

	public static void e(String label, String msg) {
		error(label, msg);
	}
}
