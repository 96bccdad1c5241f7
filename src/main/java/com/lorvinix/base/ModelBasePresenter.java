package com.lorvinix.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvinix.util.UserSession;

import org.jetbrains.annotations.Nullable;

/**
 * This adds an optional model of type M to BaseRecyclerViewModel; T, B and N pass through
 * unchanged.
 */
public class ModelBasePresenter<T,B,M,N> extends BaseRecyclerViewModel<T,B,N> {
    @Nullable
    private M model2;

    @Nullable
    public final M getModel2() {
        return model2;
    }

    public final void setModel(@Nullable M model) {
        model2 = model;
    }

    /** space in pixels between the rows of the list (setItemSpacing before getItemDecoration) */
    private int itemSpacing = 0;

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
    }

    /** one row per line: the item spacing below each row */
    public RecyclerView.ItemDecoration getItemDecoration() {
        final int space = itemSpacing;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, space);
            }
        };
    }

    /** replaces the list's decorations with the given one; rowModel is the list's row type. A list
     *  without a layout manager is laid out in spanCount columns (the caller sets it first) */
    public void addItemDecoration(@Nullable RecyclerView recyclerView, RecyclerView.ItemDecoration decoration, Object rowModel) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), Math.max(getSpanCount(), 1)));
        }
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Both constructors store the model after the parent is set up.
     */
    public ModelBasePresenter(T activity, @Nullable Context context, @Nullable UserSession callback, @Nullable M model) {
        super(activity,context, callback);
        this.model2 = model;
    }

    public ModelBasePresenter(@Nullable Context context, @Nullable UserSession callback, @Nullable M model) {
        super(context, callback);
        this.model2 = model;
    }

}
