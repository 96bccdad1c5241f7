package com.mvc.activity;

import rx.functions.Func1;

import unnamed.EventMessage;

/**
 * Stateless singleton mapper that hands each EventMessage to SearchActivity and re-emits it.
 */
public final class SearchResultFunc implements Func1 {
    public static final SearchResultFunc INSTANCE = new SearchResultFunc();

    private SearchResultFunc() {
    }

    @Override
    public final Object call(Object obj) {
        EventMessage eventMessage = (EventMessage) obj;
        SearchActivity.access$16000(eventMessage);
        return eventMessage;
    }
}
