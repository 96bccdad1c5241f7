/*
 * Binds the shaidan_city_layout resource to a VmShaiDanCityActivity view model and exposes its
 * views as final non-null fields, among them an EditText, two RecyclerViews and a MagicIndicator.
 * Code gets an instance from the static inflate methods, which build a new view tree, or from the
 * bind methods, which wrap one that already exists. Both kinds pass a binding component, and the
 * plain variants use DataBindingUtil's default one. Once the binding exists it takes its view
 * model through the abstract setViewModel, and getViewModel returns the protected field, which is
 * null before anything is stored.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmShaiDanCityActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ShaidanCityLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditText shaidanSearchInput;
    @NonNull
    public final ImageView shaidanImageA;
    @NonNull
    public final ImageView shaidanImageB;
    @NonNull
    public final LinearLayout shaidanLayoutA;
    @NonNull
    public final LinearLayout shaidanLayoutB;
    @NonNull
    public final MagicIndicator shaidanIndicator;
    @NonNull
    public final RecyclerView shaidanListA;
    @NonNull
    public final RecyclerView shaidanListB;
    @NonNull
    public final RelativeLayout shaidanRelativeA;
    @NonNull
    public final RelativeLayout shaidanRelativeB;
    @NonNull
    public final View shaidanDivider;
    @NonNull
    public final TextView shaidanTextA;
    @NonNull
    public final TextView shaidanTextB;
    @NonNull
    public final TextView shaidanTextC;
    @Bindable
    protected VmShaiDanCityActivity viewModel;

    /**
     * The view parameters arrive in the same order as the fields, so any change to a view must
     * touch the parameter, the field and the assignment together, and the parameter order must
     * stay in step with the subclass's call.
     */
    protected ShaidanCityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText shaidanSearchInput, ImageView shaidanImageA, ImageView shaidanImageB
        , LinearLayout shaidanLayoutA, LinearLayout shaidanLayoutB, MagicIndicator shaidanIndicator
        , RecyclerView shaidanListA, RecyclerView shaidanListB, RelativeLayout shaidanRelativeA
        , RelativeLayout shaidanRelativeB, View shaidanDivider, TextView shaidanTextA, TextView shaidanTextB
        , TextView shaidanTextC
    ) {
        // super must run first in Java; the base class then holds the root view and sizes its
        // observer slots from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.shaidanSearchInput = shaidanSearchInput;
        this.shaidanImageA = shaidanImageA;
        this.shaidanImageB = shaidanImageB;
        this.shaidanLayoutA = shaidanLayoutA;
        this.shaidanLayoutB = shaidanLayoutB;
        this.shaidanIndicator = shaidanIndicator;
        this.shaidanListA = shaidanListA;
        this.shaidanListB = shaidanListB;
        this.shaidanRelativeA = shaidanRelativeA;
        this.shaidanRelativeB = shaidanRelativeB;
        this.shaidanDivider = shaidanDivider;
        this.shaidanTextA = shaidanTextA;
        this.shaidanTextB = shaidanTextB;
        this.shaidanTextC = shaidanTextC;
    }

    /**
     * Null is an allowed argument, and the subclass decides how the stored model is applied to the
     * views.
     */
    public abstract void setViewModel(@Nullable VmShaiDanCityActivity viewModel);

    @Nullable
    public VmShaiDanCityActivity getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ShaidanCityLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShaidanCityLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ShaidanCityLayoutBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ShaidanCityLayoutBinding) inflateInternal(inflater, R.layout.shaidan_city_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ShaidanCityLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, which leaves the root detached for the
        // caller to place.
        return (ShaidanCityLayoutBinding) inflateInternal(inflater, R.layout.shaidan_city_layout, null, false, component);
    }


    /**
     * Wraps an existing tree built from shaidan_city_layout, using the default component.
     */
    public static ShaidanCityLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanCityLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (ShaidanCityLayoutBinding) bind(component, view, R.layout.shaidan_city_layout);
    }

}
