// Stand-in for the Baidu Map SDK (not served; native + service): the answer of an indoor search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
