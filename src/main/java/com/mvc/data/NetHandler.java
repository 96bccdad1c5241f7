/*
 * Listener that loaders notify with a status code and model, a keyed result, or completion.
 */
package com.mvc.data;

public interface NetHandler<T> {

    void onStatus(final int code, final T model);

    void onResult(final int code, final T model, final String key);

    void onFinish();
}
