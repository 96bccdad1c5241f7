/*
 * Reports the current connection as an enum or a short lowercase name, using ConnectivityManager
 * for the active network and, for cellular links, TelephonyManager for the radio technology.
 * getNetworkName runs getNetworkType2 and then typeToName; isNetworkAvailable is a separate yes/no
 * check on the same active network. Failures inside each lookup are caught and turned into a
 * fallback value instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils2 {

    /** Kind of the active connection. */
    public enum NetworkType { NONE, WIFI, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G }

    /**
     * Example: an LTE cellular connection gives MOBILE_4G and so "4g"; no available active network
     * gives NONE and so "".
     */
    public static String getNetworkName(Context context) {
        NetworkType pNetworkType = getNetworkType2(context);
        return typeToName(pNetworkType);
    }

    /**
     * NONE has no case and maps to "". A null argument makes the switch throw
     * NullPointerException, which is caught, so it also returns "".
     */
    public static String typeToName(NetworkType pNetworkType) {
        String name = "";
        try {
            switch (pNetworkType) {
                case WIFI:
                    name = "wifi";
                    break;
                case MOBILE_2G:
                    name = "2g";
                    break;
                case MOBILE_3G:
                    name = "3g";
                    break;
                case MOBILE_4G:
                    name = "4g";
                    break;
                case MOBILE:
                    name = "mobile";
                    break;
            }
        } catch (Exception ignore) {
        }
        return name;
    }

    /**
     * 只是检测是否连接网络
     *
     * @param context
     * @return true/false
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself available; it checks
        // nothing about whether traffic actually gets through.
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return false;
            }

            NetworkInfo net = conn.getActiveNetworkInfo();
            if (net != null && net.isAvailable()) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return 当前网络类型
     */
    private static NetworkType getNetworkType2(Context context) {
        // Decision order: no ConnectivityManager, or no available active network, gives NONE;
        // Wi-Fi gives WIFI; cellular is refined by radio type; any other transport type is
        // reported as MOBILE.
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return NetworkType.NONE;
            }

            NetworkInfo net = conn.getActiveNetworkInfo();
            if (net != null && net.isAvailable()) {
                int type = net.getType();
                if (android.net.ConnectivityManager.TYPE_WIFI == type) {
                    return NetworkType.WIFI;
                } else if (type == android.net.ConnectivityManager.TYPE_MOBILE) {
                    // defaults to mobile
                    NetworkType mobType = NetworkType.MOBILE;
                    // The TelephonyManager result is not null-checked; a null here ends in the
                    // catch below, which returns MOBILE.
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    int mobile = mTelephonyManager.getNetworkType();
                    // Only the listed UMTS, HSPA, EVDO and eHRPD codes map to 3G, and only LTE
                    // maps to 4G. Every other code stays plain MOBILE, so this method never
                    // returns MOBILE_2G.
                    switch (mobile) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            mobType = NetworkType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            mobType = NetworkType.MOBILE_4G;
                            break;
                        default:
                            mobType = NetworkType.MOBILE;
                    }
                    return mobType;
                } else {
                    // Any transport type other than Wi-Fi or cellular is also reported as MOBILE.
                    return NetworkType.MOBILE;
                }
            } else {
                return NetworkType.NONE;
            }
        } catch (Throwable ignore) {
            // Any Throwable yields MOBILE rather than NONE, so a failed lookup still reads as
            // connected.
            return NetworkType.MOBILE;
        }
    }

}
