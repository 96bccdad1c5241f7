package com.mvc.activity;

import rx.functions.Func1;

import unnamed.HomepageResult;

/**
 * Stateless singleton mapper that hands each HomepageResult to HomepageActivity2 and emits it
 * unchanged.
 */
public final class HomepageResultFunc implements Func1 {
    public static final HomepageResultFunc INSTANCE = new HomepageResultFunc();

    private HomepageResultFunc() {
    }

    @Override
    public final Object call(Object obj) {
        HomepageResult homepageResult = (HomepageResult) obj;
        HomepageActivity2.access$18100(homepageResult);
        return homepageResult;
    }
}
