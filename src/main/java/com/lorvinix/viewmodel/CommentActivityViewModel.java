/*
 * Ties CommentActivity to its CommentActivityBinding through BaseViewModel. Creation and resume
 * only run the base behaviour, and a load closes the screen.
 */
package com.lorvinix.viewmodel;

import android.content.Context;

import com.zenvabex.app.databinding.CommentActivityBinding;
import com.lorvinix.base.BaseViewModel;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.CommentActivity;

import org.jetbrains.annotations.Nullable;

public final class CommentActivityViewModel
        extends BaseViewModel<CommentActivity, CommentActivityBinding> {

    public CommentActivityViewModel(@Nullable Context context, @Nullable UserSession userSession) {
        super(context, userSession);
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Finishes the attached activity rather than loading anything; getView() may return null, and
     * then nothing happens.
     */
    @Override public void onLoad() {
        CommentActivity activity = getView();
        if (activity != null) {
            activity.finish();
        }
    }
}
