/*
 * Holds a Handler subclass that passes each message to a Handler.Callback reached only through a
 * weak reference. The private constructor throws, so the outer class cannot be instantiated.
 */
package com.mvc.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler相关工具类
 */
public final class NodeCallback {
    private NodeCallback(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    public static class WeakCallbackHandler extends Handler {
        /**
         * 弱引用callback，由callback处理消息
         */
        WeakReference<Handler.Callback> callbackRef;

        public WeakCallbackHandler(Handler.Callback callback) {
            this.callbackRef = new WeakReference<Handler.Callback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the callback has been collected are dropped.
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().handleMessage(msg);
            }
        }
    }
}
