package com.mvc.util;

import android.os.Handler;

/**
 * {@link WeakCallbackHandler} under the name the live list uses.
 */
public class CallbackHandler extends WeakCallbackHandler {

	public CallbackHandler(Handler.Callback callback) {
		super(callback);
	}
}
