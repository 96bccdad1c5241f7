/*
 * Binds the include_failed layout, a relative layout holding a message text and an action text, to
 * two bindable values: a TaskReload and a ReloadDispatcher. Every inflate and bind factory follows
 * one path. The overloads that take no component look up DataBindingUtil's default component and
 * pass it to the deprecated overloads, which hand the include_failed layout id to ViewDataBinding.
 * Both setters are abstract and left to the concrete subclass. The getters read the protected
 * fields directly, so a value shows up here only once a subclass stores it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.presenter.reload.ReloadDispatcher;
import com.lorvinix.presenter.reload.TaskReload;

public abstract class IncludeFailedBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout failedLayout;
    @NonNull
    public final TextView failedMessage;
    @NonNull
    public final TextView failedAction;
    @Bindable
    protected TaskReload taskReload;
    @Bindable
    protected ReloadDispatcher reloadState;

    /**
     * Keeps the three view references handed in by the subclass. The root and the local field
     * count go on to ViewDataBinding unchanged.
     */
    protected IncludeFailedBinding(Object _bindingComponent, View root, int _localFieldCount, RelativeLayout failedLayout, TextView failedMessage, TextView failedAction) {
        super(_bindingComponent, root, _localFieldCount);
        this.failedLayout = failedLayout;
        this.failedMessage = failedMessage;
        this.failedAction = failedAction;
    }

    public abstract void setTaskReload(@Nullable TaskReload taskReload);

    @Nullable
    public TaskReload getTaskReload() {
        return taskReload;
    }

    public abstract void setReloadState(@Nullable ReloadDispatcher reloadState);

    @Nullable
    public ReloadDispatcher getReloadState() {
        return reloadState;
    }

    @NonNull
    public static IncludeFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (IncludeFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_failed, null, false, component);
    }

    @NonNull
    public static IncludeFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root still supplies layout parameters for the
        // inflated view without adding it. With true, the view is added to root.
        return (IncludeFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_failed, root, attachToRoot, component);
    }

    public static IncludeFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeFailedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from include_failed.
        return (IncludeFailedBinding)bind(component, view, R.layout.include_failed);
    }
}
