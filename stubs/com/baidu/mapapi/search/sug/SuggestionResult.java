// Stand-in for the Baidu Map SDK (not served; native + service): the answer of an input-suggestion request.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * allSuggestions is never set here, so getAllSuggestions always returns null, unlike the SDK,
 * which fills it from the server.
 */
public class SuggestionResult extends SearchResult {
    private List<SuggestionInfo> allSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String uid;
        public String city;
        public String district;
        public LatLng pt;
        public String tag;
        public String address;
        public int adCode;
        public List<Object> poiChildrenInfoList;

        public String getKey() {
            return key;
        }

        public String getUid() {
            return uid;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
