/*
 * Converts coordinates between WGS84 GPS values, gcj02 and Baidu's bd09, taking each value as a
 * decimal string and returning a GeoPoint. The bd09 and gcj02 pair uses a closed-form polar
 * transform. It shifts the point, takes its radius and angle, adjusts both by small sine and
 * cosine terms, then rebuilds x and y. The GPS paths go through the Baidu SDK's
 * CoordinateConverter, and gpsToGcj02 feeds that result into bd09ToGcj02.
 */
package com.mvc.util.live;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class CoordTransform {

    // π * 3000.0 / 180.0
    public static double X_PI = 52.35987755982988;


    /**
     * 在国测局加密的基础上,再经过百度加密转换得到的坐标(bd09)转换为国测局加密(gcj02)
     * @param bd_lon    百度加密的经度
     * @param bd_lat    百度加密的纬度
     * @return 国测局加密（gcj02）
     */
    public static GeoPoint bd09ToGcj02(String bd_lon, String bd_lat) {
        double x = toDouble(bd_lon);
        double y = toDouble(bd_lat);
        // Removes the offset that gcj02ToBd09 adds at its end, so the two methods run the same
        // steps in reverse order with opposite signs.
        x = x - 0.0065;
        y = y - 0.006;
        // z is the radius reduced by a latitude-driven sine term, and theta is the angle reduced
        // by a longitude-driven cosine term.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GeoPoint(gg_lng, gg_lat);
    }

    /**
     * 国测局加密坐标(gcj02)转换为百度加密坐标(bd09)
     * @param gg_lon    国测局加密的经度
     * @param gg_lat    国测局加密的纬度
     * @return 百度加密（bd09）
     */
    public static GeoPoint gcj02ToBd09(String gg_lon, String gg_lat) {
        double x = toDouble(gg_lon);
        double y = toDouble(gg_lat);
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GeoPoint(bd_lng, bd_lat);
    }

    /**
     * A malformed string such as "abc" prints the trace and yields 0.0, so callers can't tell it
     * from a real zero. A null argument throws NullPointerException, which is not caught here.
     */
    public static double toDouble(String str) {
        double num = 0.0;
        try {
            num = Double.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * wgs84转百度坐标系
     *
     * @param lat
     * @param lon
     */
    public static GeoPoint gpsToBd09(String lat, String lon) {
        // 通过传入经度纬度生成一个点坐标
        double lng = toDouble(lon);
        double id = toDouble(lat);

        // 创建转换类的实例
        CoordinateConverter converter = new CoordinateConverter();
        // 设置要转换的坐标类型，并把对应的坐标点传入
        converter.from(CoordinateConverter.CoordType.GPS);
        // LatLng takes latitude first, so the parsed latitude is the first argument.
        converter.coord(new LatLng(id, lng));
        LatLng destLatLng = converter.convert();
        return new GeoPoint(destLatLng.latitude, destLatLng.longitude);
    }

    /**
     * wgs84转国测局坐标系
     *
     * @param lat
     * @param lon
     */
    public static GeoPoint gpsToGcj02(String lat, String lon) {
        GeoPoint point = gpsToBd09(lat, lon);
        // The doubles are turned back into strings by concatenation because bd09ToGcj02 takes
        // string parameters.
        return bd09ToGcj02(point.getLatitude() + "", point.getLongitude() + "");
    }
}
