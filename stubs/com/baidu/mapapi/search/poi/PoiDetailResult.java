// Stand-in for the Baidu Map SDK (not served; native + service): the answer of a details search (older form).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public String name;
    public String uid;
    public String address;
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
}
