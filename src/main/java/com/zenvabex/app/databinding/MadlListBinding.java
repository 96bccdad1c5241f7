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
import com.mvc.v7.RecyclerViewWithLoadmore;
import com.lorvinix.viewmodel.MeAnswerDetailViewModel;

/**
 * Binds only a click listener on titleText, which calls viewModel.onLoad() (the back: the view model finishes the screen). Dirty bits are
 * 0x1 view model and 0x2 full invalidate.
 */
public class MadlListBinding extends MeAnswerDetailLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMadlTitle, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayoutMadl, 4);
        sViewsWithIds.put(R.id.recyclerViewMadl, 5);
    }

    @NonNull
    private final RelativeLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback;
    // 5、完成mDirtyFlags的声明。
    private long mDirtyFlags = -1L;

    public MadlListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: slot 0 is the root, slots 1 and 2 are the header container and title text found
        // through their binding tags, and slots 3 to 5 come from the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MadlListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerViewWithLoadmore) bindings[5]
                , (RelativeLayout) bindings[1]
                , (Saila) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // The header and title were found through binding tags; these calls clear those tags once
        // the views are held in fields.
        this.headerContainer.setTag(null);
        this.titleText.setTag(null);
        // Registers the binding on the root view. The click callback is created after this and
        // before invalidateAll, because the first executeBindings hands it to titleText.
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
        // Copies the field to a local, so that a setViewModel(null) from another thread between
        // the null check and the call cannot cause a NullPointerException. sourceId is not read
        // because there is only one callback. With no view model set, a click does nothing.
        MeAnswerDetailViewModel viewModel = this.viewModel;

        // viewModel != null
        boolean viewModel2JavaLangObjectNull = (viewModel) != (null);
        if (viewModel2JavaLangObjectNull) {
            viewModel.onLoad();
        }
    }
    @Override
    protected void executeBindings() {
        // 10、完成executeBindings()。
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing happen under one lock. A setter that runs afterward sets its
            // bit on the cleared value and requests another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction, dirtyFlags is 0x2 and the listener is set. After only
        // setViewModel, it is 0x1, and 0x1 & 0x2 is 0, so nothing is redone; the listener reads
        // the view model at click time anyway.
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleText.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (46 == variableId) {
            setViewModel((MeAnswerDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MeAnswerDetailViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is not tested in executeBindings, but it keeps hasPendingBindings true until
            // the requested rebind clears it.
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
