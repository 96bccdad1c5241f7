// Stand-in for the Baidu Map SDK (not served; native + service): the answer of an integral route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class IntegralRouteResult extends SearchResult {
    private final List<RouteLine<Object>> routeLines = new ArrayList<>();

    public List<RouteLine<Object>> getRouteLines() {
        return routeLines;
    }
}
