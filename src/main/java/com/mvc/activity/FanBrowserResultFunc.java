/*
 * Identity step for an RxJava Func1 chain: call casts its argument to EventMessage and returns
 * that same object.
 */
package com.mvc.activity;

import rx.functions.Func1;

import unnamed.EventMessage;

/**
 * Stateless singleton mapper that emits each EventMessage unchanged.
 */
public final class FanBrowserResultFunc implements Func1 {
    public static final FanBrowserResultFunc INSTANCE = new FanBrowserResultFunc();

    private FanBrowserResultFunc() {
    }

    @Override
    public final Object call(Object obj) {
        // Any other argument type fails here with ClassCastException, while null passes through.
        EventMessage eventMessage = (EventMessage) obj;
        return eventMessage;
    }
}
