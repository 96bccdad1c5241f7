// Stand-in for the Baidu Map SDK (not served; native + service): the answer of a Transit route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
