/*
 * Final subclass of MarkerFactory whose constructor forwards the context to the superclass; every
 * other behavior comes from MarkerFactory.
 */
package com.lorvinix.util.map;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public final class ContextMapHelper extends com.lorvinix.util.map.base.MarkerFactory {
    public ContextMapHelper(@Nullable Context context) {
        super(context);
        WeakReference<Context> contextRef = getContextRef();
        if (contextRef != null) {
            Context ctx = contextRef.get();
        }
    }
}
