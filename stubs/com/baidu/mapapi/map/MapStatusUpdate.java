// Stand-in for the Baidu Map SDK (not served; native + service): a change of the map's status, applied by BaiduMap.setMapStatus / animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    MapStatus status;
    LatLng target;
    LatLngBounds bounds;
    int padLeft, padTop, padRight, padBottom;

    MapStatusUpdate() {
    }
}
