/*
 * Ties ScreenAdActivity to its ScreenAdLayoutBinding; onCreate only runs the base behaviour, and a
 * load closes the screen.
 */
package com.lorvinix.viewmodel;

import android.content.Context;

import com.zenvabex.app.databinding.ScreenAdLayoutBinding;
import com.lorvinix.base.BaseViewModel;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.ScreenAdActivity;

import org.jetbrains.annotations.Nullable;

public final class ScreenAdViewModel extends BaseViewModel<ScreenAdActivity, ScreenAdLayoutBinding> {

    public ScreenAdViewModel(@Nullable Context context, @Nullable UserSession userSession) {
        super(context, userSession);
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    /**
     * Finishes the attached activity instead of loading content; nothing happens when getView()
     * returns null.
     */
    @Override public void onLoad() {
        ScreenAdActivity activity = getView();
        if (activity != null) {
            activity.finish();
        }
    }
}
