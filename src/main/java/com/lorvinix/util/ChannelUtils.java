/*
 * Finds the app's distribution channel name, either given by the caller or read from a marker
 * entry inside the installed APK, falling back to a fixed default name.
 */
package com.lorvinix.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
	// Reads the channel name from a "META-INF/channel_<name>" entry of the installed APK
	public static String getChannelName(Context context, String channel) {
		try {
			// A non-empty channel passed in is returned unchanged.
			if (channel == null || "".equalsIgnoreCase(channel)) {
				try {
					ZipFile zipfile = null;
					try {
						zipfile = new ZipFile(context.getPackageResourcePath());
						Enumeration<?> entries = zipfile.entries();
						while (entries.hasMoreElements()) {
							ZipEntry entry = (ZipEntry) entries.nextElement();
							String entryName = entry.getName();
							// The first entry whose name contains the prefix wins; replaceAll
							// strips the prefix, so META-INF/channel_abc gives abc.
							if (entryName.contains("META-INF/channel_")) {
								channel = entryName.replaceAll("META-INF/channel_", "");
								break;
							}
						}
						// A missing entry or an unreadable APK both return the default name.
						if (channel == null || "".equalsIgnoreCase(channel)) {
							return "16Fan";
						}
						return channel;
					} catch (IOException e) {
						e.printStackTrace();
						return "16Fan";
					} finally {
						if (zipfile != null) {
							try {
								zipfile.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					return "16Fan";
				}
			}
		} catch (Exception e) {
			return "16Fan";
		}
		return channel;
	}
	
}
