/*
 * Ties ShaiDanTimeSelectorActivity to its ShaidanTimeSelectorLayoutBinding. Creation and resume
 * only run BaseViewModel's behaviour, and a load closes the screen.
 */
package com.lorvinix.viewmodel;

import android.content.Context;

import com.zenvabex.app.databinding.ShaidanTimeSelectorLayoutBinding;
import com.lorvinix.base.BaseViewModel;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.ShaiDanTimeSelectorActivity;

import org.jetbrains.annotations.Nullable;

public final class TimeSelectorViewModel
        extends BaseViewModel<ShaiDanTimeSelectorActivity, ShaidanTimeSelectorLayoutBinding> {

    public TimeSelectorViewModel(@Nullable Context context, @Nullable UserSession userSession) {
        super(context, userSession);
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Finishes the attached activity when one is present; getView() may return null, and then the
     * load does nothing.
     */
    @Override public void onLoad() {
        ShaiDanTimeSelectorActivity activity = getView();
        if (activity != null) {
            activity.finish();
        }
    }
}
