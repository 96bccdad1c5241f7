// Stand-in for the Baidu Map SDK (not served; native + service): the place search service; with no service every search answers "result not found".
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.Results;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) {
            return false;
        }
        Results.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiResult(new PoiResult());
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) {
            return false;
        }
        Results.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiDetailResult(new PoiDetailSearchResult());
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
