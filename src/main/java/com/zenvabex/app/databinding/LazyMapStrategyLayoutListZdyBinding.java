/*
 * Gives typed access to the views of the lazy_map_strategy_layout_list_zdy layout and holds a
 * VmLazyMapStrategyActivity_List_Zdy view model. The static bindView and inflateView methods
 * create an instance through ViewDataBinding. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads that take one.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_List_Zdy;

public abstract class LazyMapStrategyLayoutListZdyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView subtitleTextView;

    @Bindable
    protected VmLazyMapStrategyActivity_List_Zdy viewModel;

    /**
     * A concrete subclass calls this with each view already found in the inflated hierarchy. The
     * fields are final, so these references never change after construction.
     */
    protected LazyMapStrategyLayoutListZdyBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, ImageView imageView, RelativeLayout relativeLayout, TextView titleTextView, TextView subtitleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
    }
    /**
     * Abstract, so storing the model and refreshing the views from it is left to a concrete
     * subclass.
     */
    public abstract void setViewModel(@Nullable VmLazyMapStrategyActivity_List_Zdy viewModel);
    @Nullable
    public VmLazyMapStrategyActivity_List_Zdy getViewModel() {
        return viewModel;
    }
    public static LazyMapStrategyLayoutListZdyBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LazyMapStrategyLayoutListZdyBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view, and the cast assumes the view came from this layout id.
        return (LazyMapStrategyLayoutListZdyBinding)bind(bindingComponent, view, R.layout.lazy_map_strategy_layout_list_zdy);
    }
    @NonNull
    public static LazyMapStrategyLayoutListZdyBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LazyMapStrategyLayoutListZdyBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LazyMapStrategyLayoutListZdyBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LazyMapStrategyLayoutListZdyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.lazy_map_strategy_layout_list_zdy, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LazyMapStrategyLayoutListZdyBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and attachToRoot false, the new hierarchy stays detached.
        // LayoutInflater then ignores the root element's layout_ attributes until a parent adds
        // the view.
        return (LazyMapStrategyLayoutListZdyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.lazy_map_strategy_layout_list_zdy, null, false, bindingComponent);
    }

}
