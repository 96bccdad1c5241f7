/*
 * Static helper that shifts a longitude/latitude pair by a polynomial-plus-sine correction and
 * returns the result as a LatLng. Points outside a fixed bounding box pass through unchanged.
 * Inside the box, transformLat and transformLng give raw offsets, which transformLatLng divides by
 * latitude-dependent radius terms built from ECC_SQUARED to turn them into degree shifts.
 */
package com.lorvinix.util.map;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter2 {

    /**
     * Used as e² in factor = 1 − e²·sin²(lat), the curvature term in transformLatLng.
     */
    private static final double ECC_SQUARED = 6.693421622965943E-3;
    private static final double KRASOVSKY_A = 6378245.0d;
    private static final double WGS84_A = 6378137.0d;
    private static final double X_PI = 52.35987755982988d;

    /**
     * Longitude comes first in the arguments. The edge values themselves count as inside the box.
     */
    private static boolean isOutOfChina(double lng, double lat) {
        return lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d;
    }

    private static double transformLat(double x, double y) {
        double doubleX = x * 2.0d;
        return -100.0d + doubleX + (y * 3.0d) + (y * 0.2d * y) + (0.1d * x * y) + (Math.sqrt(Math.abs(x)) * 0.2d) + ((((Math.sin(x * 6.0d * 3.141592653589793d) * 20.0d) + (Math.sin(doubleX * 3.141592653589793d) * 20.0d)) * 2.0d) / 3.0d) + ((((Math.sin(y * 3.141592653589793d) * 20.0d) + (Math.sin((y / 3.0d) * 3.141592653589793d) * 40.0d)) * 2.0d) / 3.0d) + ((((Math.sin((y / 12.0d) * 3.141592653589793d) * 160.0d) + (Math.sin((y / 30.0d) * 3.141592653589793d) * 320.0d)) * 2.0d) / 3.0d);
    }

    private static double transformLng(double x, double y) {
        double tenthX = x * 0.1d;
        return x + 300.0d + (y * 2.0d) + (tenthX * x) + (tenthX * y) + (Math.sqrt(Math.abs(x)) * 0.1d) + ((((Math.sin(6.0d * x * 3.141592653589793d) * 20.0d) + (Math.sin(x * 2.0d * 3.141592653589793d) * 20.0d)) * 2.0d) / 3.0d) + ((((Math.sin(x * 3.141592653589793d) * 20.0d) + (Math.sin((x / 3.0d) * 3.141592653589793d) * 40.0d)) * 2.0d) / 3.0d) + ((((Math.sin((x / 12.0d) * 3.141592653589793d) * 150.0d) + (Math.sin((x / 30.0d) * 3.141592653589793d) * 300.0d)) * 2.0d) / 3.0d);
    }

    public static LatLng transformLatLng(double lng, double lat) {
        if (isOutOfChina(lng, lat)) {
            // LatLng takes latitude first, so the arguments are swapped relative to this method's
            // signature.
            return new LatLng(lat, lng);
        }
        double x = lng - 105.0d;
        double y = lat - 35.0d;
        double transformLat = transformLat(x, y);
        double transformLng = transformLng(x, y);
        double radLat = (lat / 180.0d) * 3.141592653589793d;
        double sin = Math.sin(radLat);
        double factor = 1.0d - (ECC_SQUARED * sin * sin);
        double sqrt = Math.sqrt(factor);
        // The latitude shift is transformLat·180 / (π · 6335445.439889961 / factor^1.5), and the
        // longitude shift is transformLng·180 / (π · WGS84_A/√factor · cos lat). The 2·v − (v +
        // shift) form reduces to v − shift.
        return new LatLng((lat * 2.0d) - (lat + ((transformLat * 180.0d) / ((6335445.439889961d / (factor * sqrt)) * 3.141592653589793d))), (lng * 2.0d) - (((transformLng * 180.0d) / ((WGS84_A / sqrt) * Math.cos(radLat) * 3.141592653589793d)) + lng));
    }
}
