/*
 * Gives typed access to the widgets of the activity_exchange_rate layout. A concrete subclass
 * passes the found views to the protected constructor, which stores each one in a public final
 * field. The static factories either inflate the layout or bind a view that already exists. Every
 * factory ends in the base class's inflateInternal or bind with R.layout.activity_exchange_rate,
 * then casts the result to this type. The variants without a component argument fetch
 * DataBindingUtil's default component and forward it, so callers normally need only inflateView,
 * inflateViewWithParent or bindView.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.widget.CursorEditText;

public abstract class ActivityExchangeRateBinding extends ViewDataBinding {

    /**
     * NonNull is a promise to callers, not a check: the constructor assigns each argument as
     * given, so a subclass must pass a real view for every field.
     */
    @NonNull
    public final CursorEditText amountInput;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final RelativeLayout exchangeLayout;
    @NonNull
    public final LinearLayout fromContainer;
    @NonNull
    public final TextView fromCurrencyText;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final RelativeLayout errorLayout;
    @NonNull
    public final ImageView fromIconImage;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageButton refreshButton;
    @NonNull
    public final CursorEditText rateInput;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final LinearLayout toContainer;
    @NonNull
    public final TextView toCurrencyText;
    @NonNull
    public final LinearLayout rateContainer;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView toIconImage;
    @NonNull
    public final TextView symbolText;
    @NonNull
    public final TextView titleText;
    /**
     * Parameters are grouped by widget type, not in field order, so position matters. For example,
     * the two CursorEditText arguments come first, amountInput then rateInput, followed by the two
     * ImageView ones, fromIconImage then toIconImage.
     */
    protected ActivityExchangeRateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CursorEditText amountInput,
            CursorEditText rateInput, ImageView fromIconImage, ImageView toIconImage,
            ImageButton backButton, ImageButton refreshButton,
            LinearLayout fromContainer, LinearLayout footerContainer,
            LinearLayout toContainer, LinearLayout rateContainer,
            RelativeLayout bottomLayout, RelativeLayout containerLayout,
            RelativeLayout exchangeLayout, RelativeLayout headerLayout,
            RelativeLayout listLayout, RelativeLayout emptyLayout,
            RelativeLayout loadingLayout, RelativeLayout errorLayout,
            RelativeLayout toolbarLayout, SwipeRefreshLayout refreshLayout,
            TextView fromCurrencyText, TextView hintText, TextView noteText,
            TextView dateText, TextView timeText, TextView rateText,
            TextView unitText, TextView toCurrencyText, TextView subtitleText,
            TextView symbolText, TextView titleText) {
        // The component, root view and _localFieldCount go to ViewDataBinding unchanged before any
        // field is set, since Java requires super to run first.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the argument of the same name. Adding a widget needs a new parameter,
        // field and assignment together; a final field left unassigned will not compile.
        this.amountInput = amountInput;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.containerLayout = containerLayout;
        this.exchangeLayout = exchangeLayout;
        this.fromContainer = fromContainer;
        this.fromCurrencyText = fromCurrencyText;
        this.footerContainer = footerContainer;
        this.headerLayout = headerLayout;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.fromIconImage = fromIconImage;
        this.hintText = hintText;
        this.noteText = noteText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.refreshButton = refreshButton;
        this.rateInput = rateInput;
        this.rateText = rateText;
        this.toolbarLayout = toolbarLayout;
        this.unitText = unitText;
        this.toContainer = toContainer;
        this.toCurrencyText = toCurrencyText;
        this.rateContainer = rateContainer;
        this.refreshLayout = refreshLayout;
        this.subtitleText = subtitleText;
        this.toIconImage = toIconImage;
        this.symbolText = symbolText;
        this.titleText = titleText;
    }

    @NonNull
    public static ActivityExchangeRateBinding inflateView(@NonNull LayoutInflater inflater) {
        // Goes through inflateViewWithComponent with a null parent and attachToRoot false. The
        // layout root therefore gets no layout params from a parent and comes back detached.
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExchangeRateBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                    boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the new view is added to root. With false,
        // root only supplies layout params and the view stays detached.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityExchangeRateBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast assumes the binding built for this layout id is of this class; if it is not, a
        // ClassCastException is thrown here.
        return (ActivityExchangeRateBinding)inflateInternal(inflater, R.layout.activity_exchange_rate, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityExchangeRateBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                                boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityExchangeRateBinding)inflateInternal(inflater, R.layout.activity_exchange_rate, root, attachToRoot, bindingComponent);
    }

    public static ActivityExchangeRateBinding bindView(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one, using the
        // default component.
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityExchangeRateBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id decides which binding is built, so the view passed in should be the root
        // of an activity_exchange_rate layout.
        return (ActivityExchangeRateBinding)bind(bindingComponent, view, R.layout.activity_exchange_rate);
    }
}
