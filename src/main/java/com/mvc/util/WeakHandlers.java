package com.mvc.util;

import android.os.Handler;

/**
 * The weak-callback handler ({@link com.mvc.util.WeakCallbackHandler}) under the nested names
 * that screens and services use.
 */
public class WeakHandlers {

    public static class WeakCallbackHandler extends com.mvc.util.WeakCallbackHandler {
        public WeakCallbackHandler(Handler.Callback callback) {
            super(callback);
        }
    }

    public static class CallbackHandler extends com.mvc.util.WeakCallbackHandler {
        public CallbackHandler(Handler.Callback callback) {
            super(callback);
        }
    }
}
