// Stand-in for the Baidu Location SDK (not served; native + device service): the older listener of location results.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
