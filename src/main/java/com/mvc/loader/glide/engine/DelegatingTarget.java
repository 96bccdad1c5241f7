/*
 * Glide Target that passes every lifecycle, size and callback-removal call on to a wrapped target.
 * Subclasses can override single callbacks and call super to keep the wrapped target informed. A
 * null delegate turns each forwarded call into a no-op, while the request given to setRequest is
 * still kept and returned by getRequest.
 */
package com.mvc.loader.glide.engine;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class DelegatingTarget<Z> implements Target<Z>{

    /**
     * May be null; every method checks it before forwarding.
     */
    protected final Target<Z> delegate;

    public DelegatingTarget(Target<Z> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        if (delegate != null){
            delegate.onLoadFailed(drawable);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        if (delegate != null){
            delegate.onLoadStarted(drawable);
        }
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        if (delegate != null){
            delegate.onResourceReady(resource,transition);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        if (delegate != null){
            delegate.onLoadCleared(drawable);
        }
    }

    /**
     * Forwarded, like getSize.
     */
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        if (delegate != null){
            delegate.removeCallback(cb);
        }
    }

    private Request request;

    @Override
    public void setRequest(@Nullable Request request) {
        // Stored here as well as forwarded, so getRequest answers from this wrapper rather than
        // from the delegate.
        this.request = request;
        if (delegate != null){
            delegate.setRequest(request);
        }
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Without a delegate, cb is never called back.
        if (delegate != null){
            delegate.getSize(cb);
        }
    }

    @Override
    public void onStart() {
        if (delegate != null){
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        if (delegate != null){
            delegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null){
            delegate.onDestroy();
        }
    }
}
