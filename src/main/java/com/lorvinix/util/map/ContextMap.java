/*
 * Final subclass that only forwards the context to BaseMap0's constructor and adds no behavior of
 * its own.
 */
package com.lorvinix.util.map;

import android.content.Context;

import com.lorvinix.util.map.base.BaseMap0;

import org.jetbrains.annotations.Nullable;

public final class ContextMap extends BaseMap0 {
    public ContextMap(@Nullable Context context) {
        super(context);
    }
}
