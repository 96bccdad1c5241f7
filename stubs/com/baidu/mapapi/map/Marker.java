// Stand-in for the Baidu Map SDK (not served; native + service): a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;
    InfoWindow infoWindow;
    private Animation animation;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation at once: it starts, ends, and its listener hears both. */
    public void startAnimation() {
        if (animation != null) {
            animation.run();
        }
    }
}
