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
import com.zenvabex.app.generated.callback.OnClickListener;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.LazyMapStrategyJiLuViewModel;

/**
 * Binds only a click listener on emptyLayout, which calls viewModel.showFilterOrLoad(). Dirty
 * bits are 0x1 view model and 0x2 full invalidate.
 */
public class MsllListBinding extends LazyMapJiluListLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 7. Slot 0 is the root and slot 1, the empty layout, is found
        // through its binding tag.
        sViewsWithIds.put(R.id.tvMsllBlueBg, 2);
        sViewsWithIds.put(R.id.tvMsllBlueTitle, 3);
        sViewsWithIds.put(R.id.relativeLayoutLmjllData, 4);
        sViewsWithIds.put(R.id.tvLmjllData, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayoutMsll, 6);
        sViewsWithIds.put(R.id.recyclerViewMsll, 7);
    }

    @NonNull
    private final RelativeLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback;
    // 5、完成mDirtyFlags的声明。
    private long mDirtyFlags = -1L;

    public MsllListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indexed 0 to 7, matching the highest slot used above plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MsllListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerViewLoadMore0) bindings[7]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (Saila) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // The empty layout was found through its binding tag, which is cleared here after the view
        // is stored in the superclass field.
        this.emptyLayout.setTag(null);
        // Registers the binding on the root. The callback created next must exist before
        // invalidateAll, because the first executeBindings attaches it.
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }


    @Override
    public final void onViewClick(int sourceId, View whichView){
        // Copies the field to a local so that a concurrent setViewModel(null) cannot make the call
        // below fail after the null check passed. sourceId is ignored because only callback 1
        // exists. With no view model set, a click on the empty layout does nothing.
        LazyMapStrategyJiLuViewModel viewModel = this.viewModel;

        // viewModel != null
        boolean viewModel2JavaLangObjectNull = (viewModel) != (null);
        if (viewModel2JavaLangObjectNull) {
            viewModel.showFilterOrLoad();
        }
    }
    @Override
    protected void executeBindings() {
        // 10、完成executeBindings()。
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a setter running during the
            // rebind sets its bit on the cleared value and triggers a fresh rebind, so its change
            // is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction, dirtyFlags is 0x2, and 0x2 & 0x2 is nonzero, so the
        // listener is attached. After only setViewModel, it is 0x1, and 0x1 & 0x2 is 0, so the
        // existing listener stays as it is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.emptyLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 matches the id setViewModel passes to notifyPropertyChanged. Every other id leaves
        // the binding unchanged and returns false.
        if (46 == variableId) {
            setViewModel((LazyMapStrategyJiLuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LazyMapStrategyJiLuViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            // No expression in executeBindings tests 0x1, but setting it keeps hasPendingBindings
            // true until the rebind requested below runs.
            mDirtyFlags |= 0x1L;
        }
        // 3、通知刷新，记录当前修改了哪一个变量
        notifyPropertyChanged(46);
        // 4、通知刷新。别忘了super. 啊 记住
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 9、这里我们用不到，直接返回false
        return false;
    }
}
