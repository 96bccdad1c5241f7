// Stand-in for the Baidu Location SDK (not served; native + device service): one location result: its type code (61 GPS, 161 network, others are failures), coordinates and address.
package com.baidu.location;

/**
 * Holds one location result, which LocationClient fills with type, coordinates, radius and
 * coordinate type; nothing here sets direction, where-in-China, address or description, so those
 * keep their defaults.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeCacheLocation = 65;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int LOCATION_WHERE_IN_CN = 1;
    public static final int LOCATION_WHERE_OUT_CN = 0;
    public static final int LOCATION_WHERE_UNKNOW = 2;

    private int locType = TypeCriteriaException;
    private double latitude = 4.9E-324;
    private double longitude = 4.9E-324;
    private float radius;
    private float direction = -1;
    private String coorType;
    private int locationWhere = LOCATION_WHERE_UNKNOW;
    /**
     * Every address part stays null here, unlike Baidu's SDK, which fills them when
     * setIsNeedAddress(true) is asked.
     */
    private Address address = new Address(null, null, null, null, null, null, null, null, null);
    private String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getLocationWhere() {
        return locationWhere;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getTown() {
        return address.town;
    }

    public String getAdCode() {
        return address.adcode;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude + ", coorType=" + coorType + "}";
    }
}
