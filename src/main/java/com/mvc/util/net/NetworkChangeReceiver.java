/*
 * Receives connectivity broadcasts and forwards the current active-network state to a single
 * optional listener. On each broadcast it queries the application's ConnectivityManager and calls
 * onNetworkAvailable with the active network if there is one and it is available; otherwise it
 * calls disconnect.
 */
package com.mvc.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mvc.application.FanApplication;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkChangeListener listener;

    /**
     * Only one listener is held; a new one replaces the previous one.
     */
    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is used rather than the context passed in.
        ConnectivityManager manager = (ConnectivityManager)
                FanApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) { return; }

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // With no listener set, the broadcast is ignored.
            if (null != listener) {
                listener.onNetworkAvailable(networkInfo);
            }
        } else {
            if (null != listener) {
                listener.disconnect();
            }
        }
    }
}
