// Stand-in for the Baidu Map SDK (not served; native + service): the details of a place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public String telephone;
    public String tag;
    public String type;
    public String shopHours;
    public String detailUrl;
    public double price;
    public LatLng location;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "PoiDetailInfo{name=" + name + ", uid=" + uid + ", address=" + address + "}";
    }
}
