// Stand-in for the Baidu Map SDK (not served; native + service): the answer of a details search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    private List<PoiDetailInfo> poiDetailInfoList;

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return poiDetailInfoList;
    }

    void setPoiDetailInfoList(List<PoiDetailInfo> list) {
        poiDetailInfoList = list;
        error = ERRORNO.NO_ERROR;
    }
}
