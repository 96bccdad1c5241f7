// Stand-in for the Baidu Map SDK (not served; native + service): callback of the key check.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
    void onAuthResult(int status, String message);
}
