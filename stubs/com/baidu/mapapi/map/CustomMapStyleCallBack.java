// Stand-in for the Baidu Map SDK (not served; native + service): callback of loading a custom map style.
package com.baidu.mapapi.map;

public interface CustomMapStyleCallBack {
    boolean onPreLoadLastCustomMapStyle(String path);

    boolean onCustomMapStyleLoadSuccess(boolean hasUpdate, String path);

    boolean onCustomMapStyleLoadFailed(int status, String message, String path);
}
