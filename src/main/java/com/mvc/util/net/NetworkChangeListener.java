/*
 * Callback for network becoming available or lost.
 */
package com.mvc.util.net;

import android.net.NetworkInfo;

public interface NetworkChangeListener {

    void onNetworkAvailable(NetworkInfo info);

    void disconnect();
}
