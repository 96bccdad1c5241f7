package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public class VhcHeaderBinding extends ViewholderCatalogue0Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the eight child ids to slots 1 to 8; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvVhcBgTop, 1);
        sViewsWithIds.put(R.id.tvVhcManName, 2);
        sViewsWithIds.put(R.id.tvVhcManSonName, 3);
        sViewsWithIds.put(R.id.relativeLayoutVhcTitle, 4);
        sViewsWithIds.put(R.id.tvVhcTitlePoint, 5);
        sViewsWithIds.put(R.id.tvVhcTitle, 6);
        sViewsWithIds.put(R.id.tvVhcBgBottom, 7);
        sViewsWithIds.put(R.id.tvVhcDivider, 8);
    }

    @NonNull
    private final RelativeLayout mRoot;
    // 5、完成mDirtyFlags的声明。
    private long mDirtyFlags = -1L;

    public VhcHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, covering slot 0 for the root and slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VhcHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass's parameter order rather than ascending order.
        // Each cast must match the type of the view at that slot, or construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, and setRootTag then registers this
        // binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // 6、完成invalidateAll()。
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // 7、完成hasPendingBindings()。
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        // 8、完成invalidateAll()。
        synchronized (this) {
            // Only bit 1 is ever used: the constructor and each later invalidateAll set it, and
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 9、完成onFieldChange(int localFieldId, Object object, int fieldId)。
        return false;
    }

    @Override
    protected void executeBindings() {
        // 10、完成executeBindings()。
        // 方法内部，是需要变量和控件绑定时才会处理的事物，如果没有绑定直接给控件赋值啊、或者监听事件啊什么的，方法内部都不需要做任何事
        synchronized (this) {
            // No view values are bound, so a rebind only resets the flag, which turns
            // hasPendingBindings false.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any id without storing the value, so the generic setVariable reports
     * success while nothing on screen changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11、完成setVariable。直接返回true就行了
        return true;

    }

}
