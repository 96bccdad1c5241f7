/*
 * Binds five views of InfoNodeListActivity's layout to its fields. Taps on the back button and the
 * centre title go to the activity's onClick through one shared debouncing listener. unbind
 * reverses this: it nulls the fields, detaches the two listeners and makes a second call fail.
 */
package com.mvc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvabex.app.R;

/** The binder ButterKnife.bind(InfoNodeListActivity) looks up: the @BindView fields and the @OnClick views. */
public class InfoNodeListActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private InfoNodeListActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners after the fields are
     * cleared.
     */
    private View viewLlBaseBack;
    private View viewTvBaseCenterTitle;

    @UiThread
    public InfoNodeListActivity_ViewBinding(InfoNodeListActivity target) {
        // Searches the window's decor view, so the content view must already be set or
        // findRequiredView throws for the missing ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoNodeListActivity_ViewBinding(final InfoNodeListActivity target, View source) {
        this.target = target;

        // One listener serves both views. Being a DebouncingOnClickListener, it drops a click that
        // arrives before the main thread has re-enabled clicks after an earlier one.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        View view;
        view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onClick'");
        target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
        viewLlBaseBack = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_base_center_title, "field 'tvBaseCenterTitle' and method 'onClick'");
        target.tvBaseCenterTitle = Utils.castView(view, R.id.tv_base_center_title, "field 'tvBaseCenterTitle'", TextView.class);
        viewTvBaseCenterTitle = view;
        view.setOnClickListener(click);
        // The right container, the list and the refresh layout are bound without click handling.
        target.llBaseRight = Utils.findRequiredViewAsType(source, R.id.ll_base_right, "field 'llBaseRight'", LinearLayout.class);
        target.recyclerInfoNodeList = Utils.findRequiredViewAsType(source, R.id.recycler_info_node_list, "field 'recyclerInfoNodeList'", RecyclerView.class);
        target.swipeInfoNodeList = Utils.findRequiredViewAsType(source, R.id.swipe_info_node_list, "field 'swipeInfoNodeList'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoNodeListActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBaseBack = null;
        target.tvBaseCenterTitle = null;
        target.llBaseRight = null;
        target.recyclerInfoNodeList = null;
        target.swipeInfoNodeList = null;

        viewLlBaseBack.setOnClickListener(null);
        viewLlBaseBack = null;
        viewTvBaseCenterTitle.setOnClickListener(null);
        viewTvBaseCenterTitle = null;
    }
}
