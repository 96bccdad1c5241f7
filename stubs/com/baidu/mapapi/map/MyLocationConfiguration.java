// Stand-in for the Baidu Map SDK (not served; native + service): how the "my location" dot is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;
    public final int accuracyCircleFillColor;
    public final int accuracyCircleStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this(mode, enableDirection, customMarker, 0x4d1e90ff, 0xff1e90ff);
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = accuracyCircleFillColor;
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }
}
