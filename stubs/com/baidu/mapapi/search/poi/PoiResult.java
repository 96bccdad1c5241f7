// Stand-in for the Baidu Map SDK (not served; native + service): the answer of a keyword search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;
    private List<PoiAddrInfo> allAddr;
    private List<Object> suggestCityList;
    private int totalPageNum;
    private int totalPoiNum;
    private int currentPageNum;
    private boolean hasAddrInfo;

    void setPois(List<PoiInfo> pois) {
        allPoi = pois;
        totalPoiNum = pois.size();
        totalPageNum = pois.isEmpty() ? 0 : 1;
        error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<PoiAddrInfo> getAllAddr() {
        return allAddr;
    }

    public List<Object> getSuggestCityList() {
        return suggestCityList;
    }

    /**
     * The list is not split into pages here: any non-empty list counts as one page, where the SDK
     * reports the service's page count.
     */
    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public boolean isHasAddrInfo() {
        return hasAddrInfo;
    }

    public int getResultType() {
        return 0;
    }

    public int getQueryType() {
        return 0;
    }
}
