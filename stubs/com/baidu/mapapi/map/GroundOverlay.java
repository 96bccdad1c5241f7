// Stand-in for the Baidu Map SDK (not served; native + service): an image laid over an area.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlay extends Overlay {
    LatLngBounds bounds;
    BitmapDescriptor image;

    public LatLngBounds getBounds() {
        return bounds;
    }
}
