package com.lorvinix.base;

import android.content.Context;

import com.lorvinix.util.UserSession;

import org.jetbrains.annotations.Nullable;

/**
 * This adds an optional model of type M to BaseRecyclerViewModel; T, B and N pass through
 * unchanged.
 */
public class ModelBasePresenter<T,B,M,N> extends BaseRecyclerViewModel<T,B,N> {
    @Nullable
    private M model2;

    @Nullable
    public final M getModel2() {
        return model2;
    }

    public final void setModel(@Nullable M model) {
        model2 = model;
    }

    /**
     * Both constructors store the model after the parent is set up.
     */
    public ModelBasePresenter(T activity, @Nullable Context context, @Nullable UserSession callback, @Nullable M model) {
        super(activity,context, callback);
        this.model2 = model;
    }

    public ModelBasePresenter(@Nullable Context context, @Nullable UserSession callback, @Nullable M model) {
        super(context, callback);
        this.model2 = model;
    }

}
