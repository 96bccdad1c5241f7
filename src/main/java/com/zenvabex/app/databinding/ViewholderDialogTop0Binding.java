/*
 * Gives typed access to four views of the viewholder_dialog_top0 layout: two ImageViews, one
 * RelativeLayout and one TextView. A caller either wraps an already inflated root with bindView or
 * inflates the layout with one of the inflate methods. Every path ends in ViewDataBinding's bind
 * or inflateInternal with this layout id and casts the result to this type. No bindable variables
 * are declared, so the binding is used only to reach the views in its final fields.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderDialogTop0Binding extends ViewDataBinding {
    @NonNull
    public final ImageView imgVhdt0Top;

    @NonNull
    public final ImageView imgVhdt0Close;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView tvVhdt0TopDes;

    /**
     * Views are matched by position, not by name. imgVhdt0Top and imgVhdt0Close are both ImageView, so swapping
     * their order still compiles but puts each view in the other field.
     */
    protected ViewholderDialogTop0Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView imgVhdt0Top,
                                          ImageView imgVhdt0Close,
                                          RelativeLayout header,
                                          TextView tvVhdt0TopDes) {
        // The base class sizes its table of observed fields from _localFieldCount and keeps _root
        // as the view that getRoot() returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgVhdt0Top = imgVhdt0Top;
        this.imgVhdt0Close = imgVhdt0Close;
        this.header = header;
        this.tvVhdt0TopDes = tvVhdt0TopDes;
    }

    public static ViewholderDialogTop0Binding bindView(@NonNull View view) {
        // Passes DataBindingUtil's default component, so this entry point and the deprecated one
        // end in the same bind call.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderDialogTop0Binding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // bind resolves the binding from the layout id given here, so the cast holds only for a
        // view tree inflated from viewholder_dialog_top0.
        return (ViewholderDialogTop0Binding)bind(bindingComponent, view, R.layout.viewholder_dialog_top0);
    }

    @NonNull
    public static ViewholderDialogTop0Binding inflateView(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null parent and attachToRoot false, so the root's layout_
        // attributes are not applied and the caller must add the returned root to a parent itself.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderDialogTop0Binding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters; with true the new
        // root is added to it during inflation.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderDialogTop0Binding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderDialogTop0Binding)inflateInternal(inflater, R.layout.viewholder_dialog_top0, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewholderDialogTop0Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewholderDialogTop0Binding)inflateInternal(inflater, R.layout.viewholder_dialog_top0, null, false, bindingComponent);
    }
}
