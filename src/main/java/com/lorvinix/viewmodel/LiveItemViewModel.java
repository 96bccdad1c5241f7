/*
 * View model whose view type is itself and whose binding type is Object. Its actions only show a
 * short toast at the bottom of the screen and change no data.
 */
package com.lorvinix.viewmodel;

import android.content.Context;

import com.lorvinix.base.BaseViewModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;

import org.jetbrains.annotations.Nullable;

public final class LiveItemViewModel extends BaseViewModel<LiveItemViewModel, Object> {
    public LiveItemViewModel(@Nullable Context context, @Nullable UserSession userSession) {
        super(context, userSession);
    }

    /**
     * Deliberately empty: unlike the other view models, it does not call super.onCreate().
     */
    @Override public void onCreate() {
    }

    public final void deleteItem() {
        ToastUtil.getInstance().showShortToastBottom("delete");
    }

    public final void reloadData() {
        ToastUtil.getInstance().showShortToastBottom("reload");
    }
}
