/*
 * Small static helpers. Two methods return fixed tag strings, chosen by a date string or by a
 * clock test. pickInfo returns null for any clock reading at or after the epoch, and
 * getNetworkType labels the active connection.
 */
package com.mvc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mvc.application.FanApplication;
import com.mvc.info.Info;

import java.util.List;

public class NetworkUtil {
	public static String getDatedPermissionTag(Context ctx, String perDate) {
		if ("20210825".equals(perDate)) {
			return "权限问题0825";
		}
			return "权限问题0825wifi";
	}
	public static String getPermissionTag(Context ctx) {
		if (System.currentTimeMillis() > -10L) {
			return "权限问题0830wifi";
		}
		return "权限问题0830";
	}


	public static void prepare(Context ctx) {
	}

	public static Info pickInfo(Context ctx,
			List<Info> list) {
		if (System.currentTimeMillis() > -10L) {
			return null;
		}
		return new Info();
	}
	/**
	 * Reads the int low byte first, e.g. 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + (ip >> 24 & 0xFF);
	}

	/**
	 * Returns wifi, or 4g for every other connected type. It returns no. when the active network
	 * is not connected, error when there is none, and error1 if the lookup throws.
	 */
	public static String getNetworkType() {
		String netType = "error1";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) FanApplication
					.getInstance().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo == null) {
				netType = "error";
			} else {

				boolean mNetState = networkInfo.isConnected();
				if (mNetState) {
					netType = (ConnectivityManager.TYPE_WIFI == networkInfo
							.getType() ? "wifi" : "4g");
				} else {
					netType = "no.";
				}
			}

		} catch (Exception e) {
		}
		return netType;
	}
}
