/*
 * Binds StrategyActivity's views from a layout root into its fields and sends clicks on three of
 * them to the activity's onClick through debouncing listeners. The binding keeps those three
 * clickable views so unbind can detach their listeners, and unbind may run only once.
 */
package com.mvc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvabex.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StrategyActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; unbind sets this to null, which marks the binding as
     * spent.
     */
    private StrategyActivity target;

    /**
     * These three hold the views that got click listeners, so unbind can still reach them after
     * the activity's fields are cleared.
     */
    private View viewLlBaseBack;
    private View viewBtnMoreDown;
    private View viewTvShadows;

    @UiThread
    public StrategyActivity_ViewBinding(StrategyActivity target) {
        // Searches the window's decor view, so every id below must exist somewhere in the
        // activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an exception naming the field if the id is absent or the view
     * has another type, so a layout change that drops or retypes one of these ids fails here at
     * creation.
     */
    @UiThread
    public StrategyActivity_ViewBinding(final StrategyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onClick'");
        target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
        viewLlBaseBack = view;
        // All three clickable views forward to the same target.onClick, so that method must tell
        // them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvBaseCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_center_title, "field 'tvBaseCenterTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_more_down, "field 'btnMoreDown' and method 'onClick'");
        target.btnMoreDown = Utils.castView(view, R.id.btn_more_down, "field 'btnMoreDown'", ImageButton.class);
        viewBtnMoreDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlCatalog = Utils.findRequiredViewAsType(source, R.id.rl_catalog, "field 'rlCatalog'", RelativeLayout.class);
        target.tv_catalog_all_catalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog_all_catalog, "field 'tv_catalog_all_catalog'", TextView.class);
        target.rvStrategy = Utils.findRequiredViewAsType(source, R.id.rv_strategy, "field 'rvStrategy'", RecyclerView.class);
        target.tabStrategy = Utils.findRequiredViewAsType(source, R.id.tab_strategy, "field 'tabStrategy'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.tv_shadows, "field 'tvShadows' and method 'onClick'");
        target.tvShadows = Utils.castView(view, R.id.tv_shadows, "field 'tvShadows'", TextView.class);
        viewTvShadows = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the target first so a second call throws instead of clearing twice, then clears the
     * eight fields and removes the three listeners so the views no longer reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        StrategyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBaseBack = null;
        target.tvBaseCenterTitle = null;
        target.btnMoreDown = null;
        target.rlCatalog = null;
        target.tv_catalog_all_catalog = null;
        target.rvStrategy = null;
        target.tabStrategy = null;
        target.tvShadows = null;

        viewLlBaseBack.setOnClickListener(null);
        viewLlBaseBack = null;
        viewBtnMoreDown.setOnClickListener(null);
        viewBtnMoreDown = null;
        viewTvShadows.setOnClickListener(null);
        viewTvShadows = null;
    }
}
