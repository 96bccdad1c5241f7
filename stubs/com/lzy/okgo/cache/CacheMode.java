// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; the cache policies (kept; requests always go to the network).
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
