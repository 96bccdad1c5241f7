/*
 * Answers connection questions from the ConnectivityManager's active network. activeInfo is the
 * single lookup; isConnected and its aliases test that the network is connected, while
 * getNetworkType maps it to a label that isWifi, isEnabled and getNetworkDescription build on. A
 * null context or any lookup failure counts as having no connection.
 */
package com.mvc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import unnamed.NetworkUtils2;

/**
 * Checks the device's connection: whether any network is connected, and which kind.
 */
public class NetworkChecker {

    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    private static NetworkInfo activeInfo(Context context) {
        try {
            // Any exception here, such as a missing permission, yields null, which both callers
            // treat as offline.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when a network is connected. */
    public boolean isConnected() {
        NetworkInfo info = context == null ? null : activeInfo(context);
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public boolean isAvailable() {
        return isConnected();
    }

    public boolean isNetworkConnected() {
        return isConnected();
    }

    public boolean check() {
        return isConnected();
    }

    public boolean isWifi() {
        // Compares against the label from getNetworkType, so it shares its rules for offline and
        // null contexts.
        return "WIFI".equals(getNetworkType(context));
    }

    /** The config switch of FeatureSwitch.isConfigEnabled(): on only while on Wi-Fi. */
    public boolean isEnabled() {
        // Because isWifi is used, the switch is off on mobile data as well as offline.
        return isWifi();
    }

    /** "WIFI", "2G", "3G", "4G", "MOBILE" or "" when there is no connection. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = context == null ? null : activeInfo(context);
        // A network that exists but is not yet connected also gives "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes not listed, including newer radio kinds, fall to "MOBILE".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "MOBILE";
            }
        }
        // Other transports return the system's own type name, so the result is not limited to the
        // labels above.
        return info.getTypeName();
    }

    /** The connection kind for log reports, "none" when offline. */
    public String getNetworkDescription(Context context) {
        String type = getNetworkType(context);
        // Only "" is mapped; every other label, including a system type name, passes through
        // unchanged.
        return "".equals(type) ? "none" : type;
    }

    /** The lower-case name the crash SDK's helper gives ("wifi", "4g", ...). */
    public String getNetworkName(Context context) {
        return NetworkUtils2.getNetworkName(context);
    }
}
