/*
 * Binds the viewholder_red_recommend layout, exposing its titleText view and three data-binding
 * variables: an Info, a BasicDetailPresenter and a DetailTask. The variables live in protected
 * @Bindable fields that the getters read. The setters are abstract, so a concrete subclass decides
 * how each new value is stored and applied to the views. The static factories inflate or bind
 * R.layout.viewholder_red_recommend and fill a missing component with
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailTask;

public abstract class ViewholderRedRecommendBinding extends ViewDataBinding {
    @Bindable
    protected Info mInfo;

    @NonNull
    public final TextView titleText;
    @Bindable
    protected BasicDetailPresenter mPresenter;
    @Bindable
    protected DetailTask mController;

    protected ViewholderRedRecommendBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    public static ViewholderRedRecommendBinding bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderRedRecommendBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must come from viewholder_red_recommend, because the cast relies on the library
        // mapping that layout id to this binding type.
        return (ViewholderRedRecommendBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_red_recommend);
    }

    @NonNull
    public static ViewholderRedRecommendBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderRedRecommendBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderRedRecommendBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderRedRecommendBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_red_recommend, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ViewholderRedRecommendBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ViewholderRedRecommendBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_red_recommend, null, false, bindingComponent);
    }

    public abstract void setInfo(@Nullable Info info);
    public abstract void setPresenter(@Nullable BasicDetailPresenter presenter);
    public abstract void setController(@Nullable DetailTask controller);

    /**
     * The getters only read the protected fields. They return null until a value has been stored
     * there, and they reflect whatever the implementing setters write.
     */
    @Nullable
    public Info getInfo() {
        return mInfo;
    }

    @Nullable
    public BasicDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public DetailTask getController() {
        return mController;
    }
}
