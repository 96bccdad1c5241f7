package com.mvc.activity;

import rx.functions.Func1;

import unnamed.EventMessage;

/**
 * Stateless singleton mapper that hands each EventMessage to FanBrowser and emits it unchanged.
 */
public final class FanBrowserResultFunc implements Func1 {
    public static final FanBrowserResultFunc INSTANCE = new FanBrowserResultFunc();

    private FanBrowserResultFunc() {
    }

    @Override
    public final Object call(Object obj) {
        EventMessage eventMessage = (EventMessage) obj;
        FanBrowser.access$11000(eventMessage);
        return eventMessage;
    }
}
