// Stand-in for iFlytek's speech SDK (not served): told when a text has been spoken (code 0) or could not be.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onCompleted(int code);
}
