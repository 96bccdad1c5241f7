package com.mvc.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts: screen size, dp conversion, maker and model, and an id built from the build
 * properties.
 */
public class DeviceUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static int getHalfScreenHeight(Context context) {
		return getScreenHeight(context) / 2;
	}

	/** Height over width of the screen. */
	public static float getScreenRatio(Context context) {
		DisplayMetrics dm = metrics(context);
		return dm.widthPixels == 0 ? 0 : (float) dm.heightPixels / dm.widthPixels;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/** The maker in lower case ("xiaomi", "huawei", ...), as push platforms are named. */
	public static String getNormalizedManufacturer() {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toLowerCase(Locale.ROOT);
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getPhoneModel() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Whether an su binary lies in one of the places a rooted device keeps it. */
	public static boolean isDeviceRoot() {
		for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
				"/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"}) {
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}

	/** A stable id made from the build fingerprint fields (the same on each run of this device). */
	public static String getDeviceUuid() {
		String dev = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
				+ Build.MODEL + Build.PRODUCT;
		return new UUID(dev.hashCode(), Build.FINGERPRINT == null ? 0 : Build.FINGERPRINT.hashCode()).toString();
	}
}
