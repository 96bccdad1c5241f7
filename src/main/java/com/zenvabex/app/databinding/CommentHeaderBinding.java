/*
 * Binds a comment screen header so that a tap on its title text calls onLoad on the current view
 * model. The constructor maps five views, keeps the root layout in this class, builds one listener
 * with source id 1 and calls invalidateAll, so the first executeBindings pass puts that listener
 * on titleText. setViewModel only stores the model and sets bit 0x1, which executeBindings ignores
 * because onViewClick reads the field at click time. The dirty flags are read and written only
 * under the instance lock.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class CommentHeaderBinding extends CommentActivityBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 have no binding tags and are found by id; slots 0 and 1 are tagged.
        viewsWithIds.put(R.id.relativeLayoutCmtaTitle, 2);
        viewsWithIds.put(R.id.imgBdmlBack, 3);
        viewsWithIds.put(R.id.frameCmta, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;

    public CommentHeaderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: tagged views 0 and 1 plus the three id-mapped views.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private CommentHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root RelativeLayout in slot 0 is kept here rather than passed to the superclass,
        // which receives only slots 1 to 4.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback48 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings acts on; it attaches the title listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Here id 46 names the view model; any other id returns false.
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.CommentActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.CommentActivityViewModel viewModel) {
        this.viewModel = viewModel;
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
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lorvinix.viewmodel.CommentActivityViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, because only one listener exists and it sits on titleText. The
        // model is copied into a local once so a concurrent setViewModel cannot null it between
        // the check and the call; with no model the tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onLoad();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleText.setOnClickListener(mCallback48);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
