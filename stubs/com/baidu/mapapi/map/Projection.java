// Stand-in for the Baidu Map SDK (not served; native + service): converts between map points and screen pixels (Web-Mercator at the map's zoom, centred on its target).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double[] toWorld(LatLng p, float zoom) {
        double size = worldSize(zoom);
        double x = (p.longitude + 180.0) / 360.0 * size;
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /**
     * Plain Web Mercator around the target at the map's zoom; unlike the SDK's projection, this
     * stub ignores the map's rotation and overlook.
     */
    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        MapStatus s = map.mapStatus;
        double[] c = toWorld(s.target, s.zoom);
        double[] p = toWorld(latLng, s.zoom);
        return new Point((int) Math.round(p[0] - c[0] + map.width() / 2.0), (int) Math.round(p[1] - c[1] + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        MapStatus s = map.mapStatus;
        double[] c = toWorld(s.target, s.zoom);
        return fromWorld(c[0] + point.x - map.width() / 2.0, c[1] + point.y - map.height() / 2.0, s.zoom);
    }
}
