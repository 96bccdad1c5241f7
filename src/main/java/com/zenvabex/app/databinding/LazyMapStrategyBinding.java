/*
 * Binds a layout with a back image, title, container and an included view to a
 * MapCommentViewModel, and calls the view model's onLoad when playText is tapped. Seven slots are
 * mapped at construction. clearLayout and playText are located by binding tag and both have their
 * tags cleared, but only playText gets a listener. mDirtyFlags holds 0x2 to attach the listener
 * and 0x1 for a new view model, and executeBindings reads and clears it under the instance lock.
 * The view model is fetched at click time, so replacing it needs no view update.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.lorvinix.viewmodel.MapCommentViewModel;

public class LazyMapStrategyBinding extends LazyMapStrategyLayoutCommentZdyBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.include fills slot 3. Because sIncludes is null, the superclass receives it as a
        // plain View rather than as a nested binding.
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.imgLmslczBack, 4);
        sViewsWithIds.put(R.id.tvLmslczTitle, 5);
        sViewsWithIds.put(R.id.relativeLayoutLmslczContainer, 6);

    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public LazyMapStrategyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 7: root, the two tagged views in slots 1 and 2, and the four id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }
    private LazyMapStrategyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((ImageView) bindings[4])
                , ((View) bindings[3])
                , ((RelativeLayout) bindings[6])
                , ((RelativeLayout) bindings[1])
                , ((TextView) bindings[2])
                , ((TextView) bindings[5])
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearLayout.setTag(null);
        this.playText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // invalidateAll is called after mCallback is assigned, so the scheduled pass has a
        // listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidation leaves only 0x2, the bit that re-attaches the click listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 46 sets the view model. Any other id returns false.
        if (46 == variableId) {
            setViewModel((MapCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapCommentViewModel Vm) {
        // The parameter is named Vm but fills the same mViewModel field that onViewClick reads.
        this.mViewModel = Vm;
        synchronized(this) {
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
        synchronized (this) {
            // Taking and clearing the flags under one lock keeps a concurrent setViewModel from
            // losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, the constructor leaves 0x2, so the first pass wires playText. A view-model
        // change alone (0x1) skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.playText.setOnClickListener(mCallback);
        }
    }
    @Nullable
    private final View.OnClickListener mCallback;
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // vm
        MapCommentViewModel vm = this.mViewModel;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no view model stored, the tap is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.onLoad();
        }
    }
}
