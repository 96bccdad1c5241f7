// Stand-in for the Baidu Map SDK (not served; native + service): a custom map style (local file and/or style id).
package com.baidu.mapapi.map;

public class MapCustomStyleOptions {
    String localCustomStylePath;
    String customStyleId;

    public MapCustomStyleOptions localCustomStylePath(String path) {
        this.localCustomStylePath = path;
        return this;
    }

    public MapCustomStyleOptions customStyleId(String styleId) {
        this.customStyleId = styleId;
        return this;
    }
}
