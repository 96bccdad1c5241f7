/*
 * Abstract presenter that adds view attach and detach hooks to the report presenter; its context
 * constructor passes no session callback.
 */
package com.lorvinix.base;

import android.content.Context;

import com.lorvinix.presenter.DetailTask;

public abstract class BasePresenter<V> extends BaseReportPresenter {
    public abstract void attachView(V detailTask);
    public abstract void detachView(V view);

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        super(context, null);
    }
}
