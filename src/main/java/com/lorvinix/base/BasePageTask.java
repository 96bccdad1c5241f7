package com.lorvinix.base;

import android.content.Context;

import com.lorvinix.util.UserSession;

/**
 * Base of the page tasks and presenters that work for one host screen: the screen's context and
 * the UserSession (callback) that gives them the api, the file helper and the message helpers.
 */
public abstract class BasePageTask {
    public Context context = null;
    public UserSession callback = null;

    public BasePageTask(Context context, UserSession userSession) {
        this.context = context;
        this.callback = userSession;
    }
}
