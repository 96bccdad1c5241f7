// Stand-in for the Baidu Map SDK (not served; native + service): a text label on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    String text;
    LatLng position;

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }
}
