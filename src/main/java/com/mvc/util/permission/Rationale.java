package com.mvc.util.permission;

import android.content.Context;

/**
 * Shown before asking again for permissions the user has refused once; the executor goes on with
 * the request or cancels it.
 */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
