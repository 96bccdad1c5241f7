/*
 * Binds a layout whose root RelativeLayout holds a load-more RecyclerView and an error TextView,
 * and has no variables or expressions to evaluate. The constructors locate the three views once
 * through mapBindings and hand the list and the error text to the superclass. After that, the
 * dirty flag only records whether a rebind is pending: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reports it.
 */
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
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;

public class ArticlePflListBinding extends ArticleFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the two child view ids to slots in the bindings array: the list goes to slot 1 and
        // the error text to slot 2, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mRecyclerViewPfl, 1);
        sViewsWithIds.put(R.id.tvPflError, 2);
    }

    @NonNull
    private final RelativeLayout mRoot;
    //5、完成mDirtyFlags的声明。
    private long mDirtyFlags = -1L;

    public ArticlePflListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, one slot for each indexed view, slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ArticlePflListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerViewLoadMore0) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then registers this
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
            // The constructor calls this as well, so the flag is 1 and a rebind is pending from
            // the moment the binding exists.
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
            // There is nothing to write to views, so a rebind only clears the flag; after that,
            // hasPendingBindings returns false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11、完成setVariable。没有声明变量，直接返回false就行了
        return false;

    }

}
