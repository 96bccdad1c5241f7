// Stand-in for the Baidu Map SDK (not served; native + service): the map's gesture switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean allGestures = true, rotate = true, scroll = true, zoom = true, overlooking = true, enlargeCenterWithDoubleClick;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = rotate = scroll = zoom = overlooking = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        enlargeCenterWithDoubleClick = enabled;
    }
}
