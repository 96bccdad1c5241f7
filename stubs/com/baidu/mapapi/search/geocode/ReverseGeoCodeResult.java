// Stand-in for the Baidu Map SDK (not served; native + service): the answer of a point-to-address search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private AddressComponent addressDetail;
    private List<PoiInfo> poiList;
    private LatLng location;

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<Object> getPoiRegionsInfoList() {
        return null;
    }

    public List<Object> getRoadInfoList() {
        return null;
    }

    public static class AddressComponent {
        public String streetNumber;
        public String street;
        public String town;
        public String district;
        public String city;
        public String province;
        public String countryName;
        public String countryCodeIso2;
        public int countryCode;
        public int adcode;
    }
}
