/*
 * Binds a layout with four id-tagged views and one included layout. mapBindings fills six slots:
 * the root at 0, avatarView 1, the include at 2 and the texts at 3 to 5. The private constructor
 * passes them to the parent in the parent's own argument order. The include is registered as
 * contained, and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * reach it. Three variables set bits 0x1, 0x2 and 0x4 through their setters, and a pass writes the
 * user name from info into titleView before running the include.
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

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailTask;
import com.mvc.info.Info;

/**
 * Binding for discovery_layout_fragment_user: finds its 6 views by id in the inflated layout
 * and binds its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class DiscoveryLayoutFragmentUserBindingImpl extends DiscoveryLayoutFragmentUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots, the same count handed to mapBindings. The include takes slot 2, leaving 1 and
        // 3 to 5 for the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"discovery_layout_display_type"},
            new int[] {2},
            new int[] {R.layout.discovery_layout_display_type});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.nameView, 3);
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.countView, 5);
    }

    public DiscoveryLayoutFragmentUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DiscoveryLayoutFragmentUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order: the parent takes slot 1 before the root
        // at slot 0. Each cast must therefore match its slot, not its position.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (DiscoveryLayoutDisplayTypeBinding) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootLayout.setTag(null);
        // Marks the include as contained, so its rebind requests go to this binding and it is run
        // from executeBindings.
        setContainedBinding(this.displayTypeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidating the include as well makes a full refresh reach its views.
        displayTypeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding is pending whenever the include is, even if its own flags are zero.
        if (displayTypeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, and a value of the wrong class fails with ClassCastException.
        // presenter is typed BasicDetailPresenter and userPresenter DetailTask.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((BasicDetailPresenter) variable);
        }
        else if (BR.userPresenter == variableId) {
            setUserPresenter((DetailTask) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BasicDetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setUserPresenter(@Nullable DetailTask UserPresenter) {
        // Sets bit 0x4; with info already set the flags read 0x5 until a pass clears them.
        this.userPresenter = UserPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include shares this binding's lifecycle owner.
        displayTypeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // titleView shows the user's name (no holder sets it; nameView, the behaviour line, gets the
        // medal icon from the holders); the rest the code reads through the getters.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Reads the field directly, and a null info leaves titleView with its earlier text. The
        // flags are not checked, so the name is rewritten on every pass, including one triggered
        // only by setPresenter.
        if (info != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, info.getUser_name());
        }
        // The include's pass runs after this binding's own text is written.
        executeBindingsOn(displayTypeBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): presenter
        flag 2 (0x4L): userPresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
