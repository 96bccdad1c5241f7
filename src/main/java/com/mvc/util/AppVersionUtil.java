/*
 * Reads the app's version name and code from the package manager once, when the lazily created
 * singleton is first used, and serves those cached values. Each getter also writes its value into
 * shared preferences every time it is read. The isNewUser family turns the global new-user
 * preference into per-feature flags that stay true once set. Each of these methods first checks
 * its own feature key and, failing that, copies a true global flag into it. The constructor needs
 * FanApplication.getInstance() to return a live context before the first getInstance call.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mvc.application.FanApplication;

import unnamed.PrefKeys;

public class AppVersionUtil {

    private static final String TAG = "AppVersionUtil";

    private String versionName = "";
    private int versionCode = 0;
    private Context context;
    private SharedPreferences prefs;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes sure it is constructed only once, even across threads.
     */
    private static class InstanceHolder {
        private static AppVersionUtil INSTANCE = new AppVersionUtil();
    }

    private AppVersionUtil() {
        this.context = FanApplication.getInstance();
        this.prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        // If the lookup of the app's own package fails, versionName stays "" and versionCode stays
        // 0.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static AppVersionUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getCurrentVersion() {
        // The preference is rewritten on every call, so readers of APP_VERSION_NAME see the
        // running build only after this getter has run at least once.
        prefs.edit().putString(PrefKeys.APP_VERSION_NAME, versionName).apply();
        Logger.debug(TAG, "getCurrentVersion=" + versionName);
        return versionName;
    }

    public int getCurrentVersionCode() {
        prefs.edit().putInt(PrefKeys.APP_VERSION_CODE, versionCode).apply();
        Logger.debug(TAG, "getCurrentVersionCode=" + versionCode);
        return versionCode;
    }


    public boolean isNewUser() {
        // The feature key is TAG + IS_NEW_USER + "feed_list", and once it is written true it keeps
        // returning true. Example: if the global flag is true on the first call, the key is
        // latched; if the global flag is false on a later call, this method still returns true.
        if (prefs.getBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("feed_list"), false)) {
            Logger.debug(TAG, "isNewUser=true");
            return true;
        }
        if (prefs.getBoolean(PrefKeys.IS_NEW_USER, false)) {
            prefs.edit().putBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("feed_list"), true).apply();
            Logger.debug(TAG, "isNewUser=true");
            return true;
        } else {
            Logger.debug(TAG, "isNewUser=false");
            return false;
        }
    }

    public boolean isNewUserForNavBarClickEvent() {
        // Same latch as isNewUser but with the "nav_bar_click" suffix, so this flag is independent
        // of the other features' flags.
        if (prefs.getBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("nav_bar_click"), false)) {
            Logger.debug(TAG, "isNewUserForNavBarClickEvent=true");
            return true;
        }
        if (prefs.getBoolean(PrefKeys.IS_NEW_USER, false)) {
            prefs.edit().putBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("nav_bar_click"), true).apply();
            Logger.debug(TAG, "isNewUserForNavBarClickEvent=true");
            return true;
        } else {
            Logger.debug(TAG, "isNewUserForNavBarClickEvent=false");
            return false;
        }
    }

    public boolean isNewUserForNewDiscoveryViewEvent() {
        if (prefs.getBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("new_discovery_view"), false)) {
            Logger.debug(TAG, "isNewUserForNewDiscoveryViewEvent=true");
            return true;
        }
        if (prefs.getBoolean(PrefKeys.IS_NEW_USER, false)) {
            prefs.edit().putBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("new_discovery_view"), true).apply();
            Logger.debug(TAG, "isNewUserForNewDiscoveryViewEvent=true");
            return true;
        } else {
            Logger.debug(TAG, "isNewUserForNewDiscoveryViewEvent=false");
            return false;
        }
    }

    public boolean isNewUserForNewNavBarClickEvent() {
        if (prefs.getBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("new_nav_bar_click"), false)) {
            Logger.debug(TAG, "isNewUserForNewNavBarClickEvent=true");
            return true;
        }
        if (prefs.getBoolean(PrefKeys.IS_NEW_USER, false)) {
            prefs.edit().putBoolean(TAG.concat(PrefKeys.IS_NEW_USER).concat("new_nav_bar_click"), true).apply();
            Logger.debug(TAG, "isNewUserForNewNavBarClickEvent=true");
            return true;
        } else {
            Logger.debug(TAG, "isNewUserForNewNavBarClickEvent=false");
            return false;
        }
    }

}
