// Stand-in for the Baidu Location SDK (not served; native + device service): the settings of a location request.
package com.baidu.location;

/**
 * Stores request settings as public fields; the LocationClient here reads only coorType (default
 * gcj02), so mode, scan span, GPS and address flags change nothing, unlike Baidu's SDK.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating
    }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean openGps;
    public boolean isNeedAddress;
    public boolean isNeedAltitude;
    public boolean isNeedLocationDescribe;
    public boolean isNeedLocationPoiList;
    public boolean isNeedNewVersionRgc;
    public boolean mIsNeedDeviceDirect;
    public boolean location_change_notify;
    public boolean isIgnoreKillProcess = true;
    public boolean isIgnoreCacheException = true;
    public int wifiCacheTimeOut;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean need) {
        this.isNeedAddress = need;
    }

    public void setIsNeedAltitude(boolean need) {
        this.isNeedAltitude = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.isNeedLocationPoiList = need;
    }

    public void setNeedNewVersionRgc(boolean need) {
        this.isNeedNewVersionRgc = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.mIsNeedDeviceDirect = need;
    }

    public void setLocationNotify(boolean notify) {
        this.location_change_notify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.isIgnoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.isIgnoreCacheException = ignore;
    }

    public void setWifiCacheTimeOut(int timeOutMs) {
        this.wifiCacheTimeOut = timeOutMs;
    }
}
