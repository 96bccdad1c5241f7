package com.mvc.util;

import android.content.SharedPreferences;

import unnamed.AppConfig;

/**
 * Whether feed banners are to be left out: the app-wide ad switch (AppConfig.hideAds).
 */
public class AdFreeChecker {

	public static boolean isAdFree(SharedPreferences prefs) {
		return AppConfig.hideAds;
	}
}
