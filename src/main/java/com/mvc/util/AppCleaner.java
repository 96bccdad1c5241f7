package com.mvc.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Shell helpers: clearing all of this app's data (the app is stopped by the system) and pinging
 * a host for network reports.
 */
public class AppCleaner {

	/** Clears the data of the given package ("pm clear"); for this app it ends the process. */
	public static boolean clearAppData(String packageName) {
		try {
			Process process = Runtime.getRuntime().exec("pm clear " + packageName);
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean cleanPackage(String packageName) {
		return clearAppData(packageName);
	}

	public static boolean resetApp(String packageName) {
		return clearAppData(packageName);
	}

	/** The output of "ping -c count host" (with a 5 s limit), or the error met. */
	public static StringBuilder pingHost(String host, int count) {
		StringBuilder out = new StringBuilder();
		BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec("ping -c " + count + " -w 5 " + host);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(line).append('\n');
			}
			process.waitFor();
		} catch (Exception e) {
			out.append(e.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignored) {
				}
			}
		}
		return out;
	}
}
