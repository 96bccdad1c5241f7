/*
 * Handler that forwards each message to a Handler.Callback held only weakly, so pending messages
 * do not keep the callback reachable. Once the callback is collected or cleared, messages are
 * dropped.
 */
package com.mvc.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler {
  private WeakReference<Callback> callbackRef = null;

  public void clearCallback() {
    callbackRef = null;
  }

  public WeakCallbackHandler(Callback callback) {
    super();
    callbackRef = new WeakReference<>(callback);
  }

  /**
   * No callback is set, so every message is dropped.
   */
  public WeakCallbackHandler(Looper looper) {
    super(looper);
  }
  
  public WeakCallbackHandler(Looper looper, Callback callback) {
    super(looper);
    callbackRef = new WeakReference<>(callback);
  }


  @Override
  public void handleMessage(Message msg) {
    // Reads the field once into a local, so a clearCallback between the null check and the call
    // cannot leave it null.
    WeakReference<Callback> ref = callbackRef;
    Callback callback = ref!=null ? ref.get() : null;
    if(callback!=null){
      callback.handleMessage(msg);
    }
  }
}
