// Stand-in for iFlytek's speech SDK (not served): told when a synthesizer is ready (code 0) or not.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
