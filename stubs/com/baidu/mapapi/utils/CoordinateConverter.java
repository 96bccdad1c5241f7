// Stand-in for the Baidu Map SDK (not served; native + service): converts a GPS (WGS-84), COMMON (GCJ-02) or BD09LL point to Baidu's BD-09 coordinates.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON, BD09LL, BD
    }

    private LatLng source;
    private CoordType from = CoordType.COMMON;

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public LatLng convert() {
        if (source == null) {
            return null;
        }
        switch (from) {
            case GPS:
                return CoordTrans.wgsToBaidu(source);
            case COMMON:
                return CoordTrans.gcjToBaidu(source);
            default:
                return source;
        }
    }
}
