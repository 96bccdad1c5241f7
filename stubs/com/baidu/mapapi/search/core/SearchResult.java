// Stand-in for the Baidu Map SDK (not served; native + service): the base of every search answer, with its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS, NETWORK_ERROR, KEY_ERROR, SEARCH_SERVER_INTERNAL_ERROR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
    public int status;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{error=" + error + ", status=" + status + "}";
    }
}
