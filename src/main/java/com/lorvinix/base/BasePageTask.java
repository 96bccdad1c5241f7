package com.lorvinix.base;

import android.content.Context;

import com.lorvinix.util.UserSession;

/**
 * Base of the page tasks and presenters that work for one host screen: the screen's context and
 * the UserSession (callback) that gives them the api, the file helper and the message helpers.
 * It is BaseReportPresenter under the name the tasks use (as BaseDataTask is): the same context and
 * callback fields, plus the account check, network check, user id and message helpers.
 */
public abstract class BasePageTask extends BaseReportPresenter {

    public BasePageTask(Context context, UserSession userSession) {
        super(context, userSession);
    }
}
