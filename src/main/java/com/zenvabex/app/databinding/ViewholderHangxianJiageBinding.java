/*
 * Gives typed access to 21 views of the viewholder_hangxian_jiage layout: one ImageView, five
 * RelativeLayouts and fifteen TextViews arranged as label and value pairs, with labelEight as the
 * last, unpaired TextView. bindView wraps an already inflated root, and the inflate methods
 * inflate the layout first. Both end in ViewDataBinding's bind or inflateInternal with this layout
 * id and cast the result to this type. No bindable variables are declared, so callers set text and
 * visibility directly through the fields.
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

public abstract class ViewholderHangxianJiageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    /**
     * Five row containers numbered one to five, while the label fields run to eight, so the field
     * numbering alone does not tie a label to a row.
     */
    @NonNull
    public final RelativeLayout rowOne;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final RelativeLayout rowThree;

    @NonNull
    public final RelativeLayout rowFour;

    @NonNull
    public final RelativeLayout rowFive;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView valueSeven;

    /**
     * Eighth label with no valueEight field beside it; it is the final constructor parameter and
     * the last field assigned.
     */
    @NonNull
    public final TextView labelEight;

    /**
     * Parameters come in a fixed sequence: icon, rowOne to rowFive, then labels and values
     * alternating from labelOne to valueSeven, and labelEight last. All fifteen TextViews share a
     * type, so shifting any of them by one position still compiles but shifts every following
     * field onto the wrong view.
     */
    protected ViewholderHangxianJiageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             ImageView icon,
                                             RelativeLayout rowOne,
                                             RelativeLayout rowTwo,
                                             RelativeLayout rowThree,
                                             RelativeLayout rowFour,
                                             RelativeLayout rowFive,
                                             TextView labelOne,
                                             TextView valueOne,
                                             TextView labelTwo,
                                             TextView valueTwo,
                                             TextView labelThree,
                                             TextView valueThree,
                                             TextView labelFour,
                                             TextView valueFour,
                                             TextView labelFive,
                                             TextView valueFive,
                                             TextView labelSix,
                                             TextView valueSix,
                                             TextView labelSeven,
                                             TextView valueSeven,
                                             TextView labelEight) {
        // _localFieldCount sizes the base class's table of observed fields, and _root becomes the
        // view that getRoot() returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.labelOne = labelOne;
        this.valueOne = valueOne;
        this.labelTwo = labelTwo;
        this.valueTwo = valueTwo;
        this.labelThree = labelThree;
        this.valueThree = valueThree;
        this.labelFour = labelFour;
        this.valueFour = valueFour;
        this.labelFive = labelFive;
        this.valueFive = valueFive;
        this.labelSix = labelSix;
        this.valueSix = valueSix;
        this.labelSeven = labelSeven;
        this.valueSeven = valueSeven;
        this.labelEight = labelEight;
    }

    public static ViewholderHangxianJiageBinding bindView(@NonNull View view) {
        // Passes DataBindingUtil's default component, so this method and the deprecated variant
        // end in the same bind call.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderHangxianJiageBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view tree was inflated from viewholder_hangxian_jiage,
        // because bind resolves the binding by that layout id.
        return (ViewholderHangxianJiageBinding)bind(bindingComponent, view, R.layout.viewholder_hangxian_jiage);
    }

    @NonNull
    public static ViewholderHangxianJiageBinding inflateView(@NonNull LayoutInflater inflater) {
        // Goes through inflateViewWithComponent with a null parent and attachToRoot false, so the
        // root's layout_ attributes are not applied and the caller must attach the returned root.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderHangxianJiageBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters; with true the root
        // is added to the parent during inflation.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderHangxianJiageBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path reaches inflateInternal with this one layout id, so the entry points
        // differ only in parent, attachToRoot and component.
        return (ViewholderHangxianJiageBinding)inflateInternal(inflater, R.layout.viewholder_hangxian_jiage, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewholderHangxianJiageBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewholderHangxianJiageBinding)inflateInternal(inflater, R.layout.viewholder_hangxian_jiage, null, false, bindingComponent);
    }
}
