// Stand-in for the Baidu Map SDK (not served; native + service): a details search by place ids.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUids;
    boolean extendAdcode;

    public PoiDetailSearchOption poiUids(String poiUids) {
        this.poiUids = poiUids;
        return this;
    }

    public PoiDetailSearchOption extendAdcode(boolean extendAdcode) {
        this.extendAdcode = extendAdcode;
        return this;
    }
}
