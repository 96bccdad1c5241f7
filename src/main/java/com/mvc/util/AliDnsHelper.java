package com.mvc.util;

import android.util.Log;

import java.net.InetAddress;

/**
 * Looks up the IP of the app's API domain at start-up ({@link DomainIpResolver#domain}); the
 * answer is kept for diagnostics. The vendor HTTP-DNS SDK is not used: the system resolver answers.
 */
public class AliDnsHelper {

    /** The last address found, "" before any lookup succeeded. */
    public static volatile String lastIp = "";

    private String host;

    public void initDns() {
        host = DomainIpResolver.domain;
    }

    /** Resolves the domain; tag names the caller in the log. Runs on the caller's thread. */
    public void fetchIp(String tag) {
        if (host == null) {
            initDns();
        }
        try {
            lastIp = InetAddress.getByName(host).getHostAddress();
            Log.d("AliDnsHelper", tag + " " + host + " -> " + lastIp);
        } catch (Exception e) {
            Log.d("AliDnsHelper", tag + " " + host + " lookup failed: " + e);
        }
    }
}
