/*
 * Holds weak references to a context, a model of type M and a list of T, so keeping the holder
 * does not by itself keep those objects reachable. Getters hand back the WeakReference wrappers,
 * which may be null, and setters replace them, so callers must check the wrapper and its get()
 * each time.
 */
package com.lorvinix.util.horizontal;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class WeakRefHolder<T, M> {

    @Nullable
    private WeakReference<List<T>> listRef;
    @Nullable
    private WeakReference<Context> contextRef;
    @Nullable
    private WeakReference<M> modelRef;

    public WeakRefHolder(@Nullable Context context, @Nullable M yourModel) {
        // A null context or model leaves its field null rather than holding an empty reference.
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        // The new list is referenced only through listRef, so listRef.get() can return null once
        // it is collected; a caller that needs the list must keep its own strong reference.
        List<T> list = new ArrayList<>();
        listRef = new WeakReference<>(list);

        if (yourModel != null) {
            modelRef = new WeakReference<>(yourModel);
        }
    }

    /**
     * Returns the context reference.
     */
    @Nullable
    public final WeakReference<Context> getContextRef() {
        return contextRef;
    }

    /**
     * Returns the list reference.
     */
    @Nullable
    public final WeakReference<List<T>> getListRef() {
        return listRef;
    }

    /**
     * Returns the model reference.
     */
    @Nullable
    public final WeakReference<M> getModelRef() {
        return modelRef;
    }

    /**
     * Sets the context reference.
     */
    public final void setContextRef(@Nullable WeakReference<Context> wReference) {
        this.contextRef = wReference;
    }

    /**
     * Sets the list reference.
     */
    public final void setListRef(@Nullable WeakReference<List<T>> listRef) {
        this.listRef = listRef;
    }

    /**
     * Sets the model reference.
     */
    public final void setModelRef(@Nullable WeakReference<M> modelRef) {
        this.modelRef = modelRef;
    }
}
