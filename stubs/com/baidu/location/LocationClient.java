// Stand-in for the Baidu Location SDK (not served; native + device service): the location client. With no location SDK it answers with the device's last known position
// (Android LocationManager, when permitted), converted to the requested coordinate type, or else with a failure (type 62).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives registered listeners one result for each start() or requestLocation(), posted to the
 * calling thread's looper or else the main looper. The result is the device's newest GPS or
 * network fix, converted to the option's coordinate type, or type 62 when there is no consent or
 * no fix.
 */
public final class LocationClient {
    private static boolean agreePrivacy;
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> oldListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !oldListeners.contains(listener)) {
            oldListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void restart() {
        start();
    }

    public void stop() {
        started = false;
    }

    /**
     * Answers once per call, ignoring scanSpan and openGps, unlike Baidu's SDK, which keeps
     * reporting at the scan interval.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation result = locate();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
                for (BDLocationListener l : new ArrayList<>(oldListeners)) {
                    l.onReceiveLocation(result);
                }
            }
        };
        if (looper != null) {
            new Handler(looper).post(deliver);
        } else {
            deliver.run();
        }
        return 0;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.setCoorType(option.coorType);
        Location last = null;
        if (agreePrivacy && context != null) {
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (lm != null) {
                    for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                        Location l = lm.getLastKnownLocation(provider);
                        if (l != null && (last == null || l.getTime() > last.getTime())) {
                            last = l;
                        }
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                last = null;
            }
        }
        if (last == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        LatLng p = new LatLng(last.getLatitude(), last.getLongitude());
        String type = option.coorType == null ? "" : option.coorType.toLowerCase();
        if (type.startsWith("bd09")) {
            p = CoordTrans.wgsToBaidu(p);
        } else if (type.equals("gcj02")) {
            p = CoordTrans.wgsToGcj(p);
        }
        result.setLatitude(p.latitude);
        result.setLongitude(p.longitude);
        result.setRadius(last.getAccuracy());
        result.setLocType(LocationManager.GPS_PROVIDER.equals(last.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        return result;
    }
}
