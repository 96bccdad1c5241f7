/*
 * Provides the header views of the live_list_activity_head layout as final fields, along with a
 * VmLiveListActivity view model. The static factories either inflate the layout anew or bind a
 * tree that already exists. The short forms add DataBindingUtil's default component and delegate
 * to the deprecated overloads, which call into ViewDataBinding. Because setViewModel is abstract,
 * the concrete subclass handles assignment, and callers set the view model after obtaining an
 * instance.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.MyGridView;
import com.mvc.view.MyViewPager;
import com.lorvinix.viewmodel.VmLiveListActivity;

public abstract class LiveListActivityHeadBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * Typed as MyGridView and MyViewPager, the two non-framework views here. The other six fields
     * are LinearLayouts and TextViews.
     */
    @NonNull
    public final MyGridView iconGrid;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final MyViewPager bannerPager;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout tabLayout;
    @Bindable
    protected VmLiveListActivity mViewModel;

    /**
     * The four LinearLayouts are not contiguous: tabLayout follows iconGrid, and bannerPager comes
     * last although it is declared fourth. Any misordering among the LinearLayouts or the two
     * TextViews still compiles and binds the wrong views. The body matches arguments to fields by
     * name.
     */
    protected LiveListActivityHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          LinearLayout headerLayout, LinearLayout menuLayout, LinearLayout bannerLayout, MyGridView iconGrid, LinearLayout tabLayout, TextView moreText, TextView titleText, MyViewPager bannerPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.iconGrid = iconGrid;
        this.menuLayout = menuLayout;
        this.bannerPager = bannerPager;
        this.bannerLayout = bannerLayout;
        this.moreText = moreText;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
    }

    /**
     * Abstract, so the subclass stores the view model and triggers rebinding. Null is accepted by
     * the annotation.
     */
    public abstract void setViewModel(@Nullable VmLiveListActivity viewModel);

    @Nullable
    public VmLiveListActivity getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LiveListActivityHeadBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveListActivityHeadBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveListActivityHeadBinding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With no parent and attachToRoot false, the returned root is detached, and the caller
        // must place it in a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_list_activity_head, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LiveListActivityHeadBinding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_list_activity_head, root, attachToRoot, _bindingComponent);
    }

    public static LiveListActivityHeadBinding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveListActivityHeadBinding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast assumes the view came from live_list_activity_head. bind looks the binding up
        // by that layout id.
        return (LiveListActivityHeadBinding) bind(_bindingComponent, view, R.layout.live_list_activity_head);
    }
}
