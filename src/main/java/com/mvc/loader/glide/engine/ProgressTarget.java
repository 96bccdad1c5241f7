/*
 * Abstract wrapping target that also acts as the progress listener. It registers itself under its
 * model's URL string when a load starts, and unregisters when the load succeeds, fails or is
 * cleared; every callback is forwarded to the wrapped target. Subclasses supply onProgress and may
 * change the granularity or how a model maps to a URL.
 */
package com.mvc.loader.glide.engine;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class ProgressTarget<T, Z> extends DelegatingTarget<Z> implements OkHttpProgressGlideModule.UIProgressListener {


    private boolean unregistered = true;
    private T model;


    public ProgressTarget(T model, Target<Z> target) {
        super(target);
        this.model = model;
    }

    @Override
    public float getGranularity() {
        // Reports at most once per whole percent.
        return 1.0f;
    }


    private void unregister() {
        unregistered = true;
        OkHttpProgressGlideModule.unregisterListener(toUrlString(model));
        // The model is dropped here, so a reused target needs setModel before its next load;
        // otherwise it registers under String.valueOf(null), the text "null".
        model = null;
    }


    private void register() {
        OkHttpProgressGlideModule.registerListener(toUrlString(model), this);
        unregistered = false;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        unregister();
        super.onLoadCleared(drawable);
    }

    /**
     * Registers only after the delegate has been called, while onLoadCleared, onLoadFailed and onResourceReady unregister
     * before forwarding.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        super.onLoadStarted(drawable);
        register();
    }


    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        unregister();
        super.onResourceReady(resource, transition);
    }

    public final T getModel() {
        return model;
    }


    public final void setModel(T model) {
        this.model = model;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        unregister();
        super.onLoadFailed(drawable);
    }

    protected String toUrlString(T model) {
        // The default key is the model's toString, which must match the request URL string
        // exactly; override this for models whose text form differs.
        String url = String.valueOf(model);
        return url;
    }
}
