package com.lorvinix.base;

import android.content.Context;
import android.content.Intent;

import com.mvc.info.Info;
import com.selvirix.ArticleUtil;
import com.lorvinix.util.UserSession;

/**
 * Base of the click tasks that bindings hold (DetailTask and its kinds, TaskShare). listType and
 * taskCode choose what handleClick does; info is the row or page the task acts on, and holders
 * set it together with fragmentType or type before binding.
 */
public abstract class BaseTask extends BasePageTask {
    public int listType = 0;
    public int taskCode = 0;
    public int type = 0;
    public int fragmentType = 0;
    public Info info = null;
    public Intent intent = null;
    public ArticleUtil articleUtil = null;

    public BaseTask(Context context, UserSession userSession) {
        super(context, userSession);
    }

    /** what a click on the bound view does, by listType and taskCode */
    public void handleClick() {
    }

    public void onCodeChanged(int requestCommand) {
    }

    public void onBack() {
    }

    /**
     * Only the share task does something here, and reports the outcome through onShareResult or
     * onShareCancel.
     */
    public void share() {
    }

    public void onShareResult(int shareStatus) {
    }

    public void onShareCancel() {
    }
}
