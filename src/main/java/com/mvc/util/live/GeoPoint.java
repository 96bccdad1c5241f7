/*
 * Mutable latitude/longitude pair of doubles. The constructor takes latitude first and sets both
 * through the setters. toString joins the two values with a comma and no space, so 39.9 and 116.4
 * print as "39.9,116.4".
 */
package com.mvc.util.live;

public class GeoPoint {

    private double latitude;
    private double longitude;

    public GeoPoint(double latitude, double longitude) {
        super();
        this.setLatitude(latitude);
        this.setLongitude(longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }

}
