/*
 * Handler callback that consumes nothing: returning false passes each message on to the Handler's
 * own handleMessage.
 */
package com.lorvinix.util;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

public class EmptyHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }
}
