/*
 * Handler.Callback holder that keeps a weak reference to a context, plus a WeakCallbackHandler
 * listener and a MapSearchParser, each set through its own setter and read back through a getter.
 * handleMessage returns false for every message, so the Handler it is attached to falls through to
 * its own handleMessage.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mvc.parse.MapSearchParser;
import com.mvc.util.WeakCallbackHandler;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public final class MapHandler implements Handler.Callback {

    @Nullable
    private WeakReference<Context> contextRef;
    @Nullable
    private WeakCallbackHandler callback;
    @Nullable
    private MapSearchParser parser;

    /**
     * A null context leaves contextRef null instead of holding an empty reference.
     */
    public MapHandler(@Nullable Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    @Nullable
    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    @Nullable
    public final WeakCallbackHandler getCallback() {
        return this.callback;
    }

    @Nullable
    public final MapSearchParser getParser() {
        return this.parser;
    }

    public final void setContextRef(@Nullable WeakReference<Context> weak) {
        this.contextRef = weak;
    }

    public final void setListener(@Nullable WeakCallbackHandler listener) {
        this.callback = listener;
    }

    public final void setDataParser(@Nullable MapSearchParser parser) {
        this.parser = parser;
    }

    @Override
    public boolean handleMessage(@Nullable Message message) {
        return false;
    }
}
