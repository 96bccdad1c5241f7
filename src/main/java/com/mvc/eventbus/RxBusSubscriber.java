package com.mvc.eventbus;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber to {@link EventBus} events: each event goes to {@link #onEvent}.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxBusSubscriber", "event stream error", e);
    }

    protected abstract void onEvent(T t);
}
