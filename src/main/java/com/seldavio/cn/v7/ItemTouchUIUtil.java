package com.seldavio.cn.v7;

import android.support.v7.widget.RecyclerView;

import android.graphics.Canvas;
import android.view.View;

/**
 * Hooks that let the item touch helper draw or move a view being dragged or swiped, and reset it
 * afterwards.
 */
public interface ItemTouchUIUtil {
    /**
     * Called when a view is selected.
     * Implementations may do additional work if required. For example, by
     * altering {@link View#setTranslationX(float)} as  {@link ItemTouchHelper} is scrolling a
     * {@link RecyclerView}.
     *
     * @param view The view of the {@link RecyclerView} that is being scrolled
     */
    public abstract void onSelected(View view);
    /**
     * Called when the view is drawn.
     * Implementations may do additional work if required. For example, by
     * altering {@link View#setTranslationX(float)} as  {@link ItemTouchHelper} is scrolling a
     * {@link RecyclerView}.
     *
     * @param c The canvas which RecyclerView is drawing its children
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
     * @param view The View that is being swiped
     * @param dX The amount of horizontal displacement caused by user's action
     * @param dY The amount of vertical displacement caused by user's action
     * @param actionState Either <code>ItemTouchHelper.ACTION_STATE_DRAG</code> or <code>ItemTouchHelper.ACTION_STATE_SWIPE</code>
     * @param isCurrentlyActive True if view is being held by user. False otherwise
     */
    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
                    int actionState, boolean isCurrentlyActive);
    /**
     * Called when the view is drawn over the children.
     * Implementations may do additional work if required. For example, by
     * altering {@link View#setTranslationX(float)} as  {@link ItemTouchHelper} is scrolling a
     * {@link RecyclerView}.
     *
     * @param c The canvas which RecyclerView is drawing its children
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
     * @param view The View that is being swiped
     * @param dX The amount of horizontal displacement caused by user's action
     * @param dY The amount of vertical displacement caused by user's action
     * @param actionState Either <code>ItemTouchHelper.ACTION_STATE_DRAG</code> or <code>ItemTouchHelper.ACTION_STATE_SWIPE</code>
     * @param isCurrentlyActive True if view is being held by user. False otherwise
     */
    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
                        int actionState, boolean isCurrentlyActive);
    /**
     * Called when the view is cleared.
     * Implementations may do additional work if required.
     *
     * @param view The View that is being swiped
     */
    public abstract void clearView(View view);
}
