/*
 * Answers connectivity questions using the application context from FanApplication: whether a
 * network is connected, whether it is Wi-Fi, which kind of network is active, and the mobile
 * operator's name. The connected and Wi-Fi checks create a new NetworkChecker on every call. The
 * network kind first reads the ConnectivityManager's active network and asks NetworkChecker's text
 * label only for mobile and other networks. Failures from system services are swallowed and read
 * as no network or an empty name.
 */
package com.mvc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mvc.application.FanApplication;

/**
 * Connection facts of the application for logs and reports: connected or not, the kind of
 * network and the mobile operator.
 */
public class NetworkUtils {

	public enum NetworkType {
		NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
	}

	private static Context app() {
		return FanApplication.getInstance();
	}

	public static boolean isConnected() {
		return new NetworkChecker(app()).isConnected();
	}

	public static boolean checkNetwork() {
		return isConnected();
	}

	public static boolean isWifiConnected() {
		return new NetworkChecker(app()).isWifi();
	}

	public static NetworkType getNetworkType() {
		NetworkInfo info = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception ignored) {
		}
		// A thrown lookup leaves info null, so a missing service or a failure reports NETWORK_NO
		// instead of throwing.
		if (info == null || !info.isConnected()) {
			return NetworkType.NETWORK_NO;
		}
		if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return NetworkType.NETWORK_ETHERNET;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.NETWORK_WIFI;
		}
		// Only non-Ethernet, non-Wi-Fi connections reach this point. Any label other than exactly
		// "4G", "3G" or "2G", including a difference in case, gives NETWORK_UNKNOWN.
		switch (NetworkChecker.getNetworkType(app())) {
			case "4G":
				return NetworkType.NETWORK_4G;
			case "3G":
				return NetworkType.NETWORK_3G;
			case "2G":
				return NetworkType.NETWORK_2G;
			default:
				return NetworkType.NETWORK_UNKNOWN;
		}
	}

	/** The mobile operator's name, "" without a SIM. */
	public static String getNetworkOperatorName() {
		try {
			TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOperatorName() {
		return getNetworkOperatorName();
	}
}
