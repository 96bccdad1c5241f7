// Stand-in for the Baidu Map SDK (not served; native + service): a place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public POITYPE type = POITYPE.POINT;
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public int adCode;
    public String phoneNum;
    public LatLng location;
    public PoiDetailInfo poiDetailInfo;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public int getAdCode() {
        return adCode;
    }

    public LatLng getLocation() {
        return location;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }

    @Override
    public String toString() {
        return "PoiInfo{name=" + name + ", uid=" + uid + ", address=" + address + ", location=" + location + "}";
    }
}
