// Stand-in for the Baidu Map SDK (not served; native + service): the answer of a Indoor route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
