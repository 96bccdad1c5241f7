// Stand-in for the Baidu Map SDK (not served; native + service): the SDK's unchecked error.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
