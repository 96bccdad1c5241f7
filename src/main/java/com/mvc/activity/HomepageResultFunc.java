/*
 * Identity step for an RxJava Func1 chain: call casts its argument to HomepageResult and returns
 * that same object.
 */
package com.mvc.activity;

import rx.functions.Func1;

import unnamed.HomepageResult;

/**
 * Stateless singleton mapper that emits each HomepageResult unchanged.
 */
public final class HomepageResultFunc implements Func1 {
    public static final HomepageResultFunc INSTANCE = new HomepageResultFunc();

    private HomepageResultFunc() {
    }

    @Override
    public final Object call(Object obj) {
        // Any other argument type fails here with ClassCastException, while null passes through.
        HomepageResult homepageResult = (HomepageResult) obj;
        return homepageResult;
    }
}
