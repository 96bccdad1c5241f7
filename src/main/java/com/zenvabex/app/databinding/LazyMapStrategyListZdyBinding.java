/*
 * Binds a screen with a title bar, a back image and a container frame, and sends clicks on two
 * text views to a VmLazyMapStrategyActivity_List_Zdy view model. setViewModel stores the model and
 * raises bit 0x1. invalidateAll raises 0x2, and only 0x2 makes executeBindings attach the two
 * listeners. Each listener reports its id to onViewClick, which reads the model at click time and
 * skips the call when the model is null.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class LazyMapStrategyListZdyBinding extends LazyMapStrategyLayoutListZdyBinding  implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 5 come from these ids. Slots 1 and 2 are tagged text views, and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.relativeLayoutLmsllzTitle, 3);
        sViewsWithIds.put(R.id.imgLmsllzTBack, 4);
        sViewsWithIds.put(R.id.FrameLayoutLmsllzTContainer, 5);
    }
    /**
     * Bit 0x1 marks a new view model and 0x2 marks invalidate-all. The -1L start keeps every bit
     * pending until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public LazyMapStrategyListZdyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, indices 0 to 5, matching the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LazyMapStrategyListZdyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Only the tagged views and the root had binding tags, so only these are cleared.
        this.titleTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        // The listeners are final fields created above, so by the time this requests the first
        // binding pass they already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable id 46 is the view model
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 46 returns false, and a model of another type throws
        // ClassCastException at the cast.
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.VmLazyMapStrategyActivity_List_Zdy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.VmLazyMapStrategyActivity_List_Zdy ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The bit is recorded, but executeBindings ignores 0x1, because the handlers read
            // this.viewModel only when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only an invalidate-all pass attaches listeners. A pass triggered by setViewModel alone
        // sees 0x1 & 0x2 = 0 and only clears the flags.
        if ((dirtyFlags & 0x2L) != 0) {

            // titleTextView maps to callback 1 (onLoad) and subtitleTextView to callback 2
            // (scrollListToTop).
            this.titleTextView.setOnClickListener(mCallback1);
            this.subtitleTextView.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private final void _internalCallbackOnViewClick1(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.VmLazyMapStrategyActivity_List_Zdy viewModel = null;


            // The field is copied once, so the null check and the call use the same reference. A
            // click before any model is set is ignored.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.onLoad();
                    }

    }
    private final void _internalCallbackOnViewClick2(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.VmLazyMapStrategyActivity_List_Zdy viewModel = null;


            // Same null rule as handler 1, but this one scrolls the list to the top.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.scrollListToTop();
                    }

    }
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // An id other than 1 or 2 does nothing.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnViewClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnViewClick2(sourceId, callbackArg_0);
                break;
            }
        }
    }
}
