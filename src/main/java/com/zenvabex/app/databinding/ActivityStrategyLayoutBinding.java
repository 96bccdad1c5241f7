/*
 * Gives typed access to the widgets of the activity_strategy_layout layout: a header with back
 * button, title and subtitle, a tab area holding a MagicIndicator, and a RecyclerView for the
 * list. A subclass passes each view to the protected constructor, which keeps it in a public final
 * field. The static factories either inflate the layout or bind an existing view through the base
 * class, using R.layout.activity_strategy_layout, and cast the result to this type. The variants
 * without a component fetch DataBindingUtil's default component.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityStrategyLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView strategyList;
    /**
     * Tab strip view from the MagicIndicator library, placed inside tabContainer by the layout.
     */
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * The argument order here matches the field order, so each parameter in turn fills the field
     * of the same name.
     */
    protected ActivityStrategyLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageButton backButton,
            LinearLayout tabContainer, RelativeLayout headerLayout,
            RecyclerView strategyList, MagicIndicator tabIndicator,
            TextView titleText, TextView subtitleText) {
        // The base class receives the component, root and field count unchanged before any field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.tabContainer = tabContainer;
        this.headerLayout = headerLayout;
        this.strategyList = strategyList;
        this.tabIndicator = tabIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ActivityStrategyLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is returned detached and its layout_
        // attributes get no parent params.
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStrategyLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                      boolean attachToRoot) {
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStrategyLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being of this class; any other
        // type throws ClassCastException.
        return (ActivityStrategyLayoutBinding)inflateInternal(inflater, R.layout.activity_strategy_layout, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityStrategyLayoutBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                                  boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityStrategyLayoutBinding)inflateInternal(inflater, R.layout.activity_strategy_layout, root, attachToRoot, bindingComponent);
    }

    public static ActivityStrategyLayoutBinding bindView(@NonNull View view) {
        // Use this when the view is already inflated, for example from setContentView, instead of
        // creating a new view tree.
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStrategyLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding to create, so the view should be the root of
        // activity_strategy_layout.
        return (ActivityStrategyLayoutBinding)bind(bindingComponent, view, R.layout.activity_strategy_layout);
    }
}
