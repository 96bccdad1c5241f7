/*
 * Binds one item layout made of three included layouts and two texts. mapBindings fills six slots:
 * the root at 0, the includes at 1, 2 and 5, and the texts at 3 and 4. Each included binding is
 * registered as contained, so invalidation, pending checks, passes and the lifecycle owner all
 * pass through this binding to them. Three variables arrive through setVariable or their setters,
 * each setting its own dirty bit. A pass writes the texts from info and then runs the includes,
 * and a tap on the root goes through onViewClick to answerPresenter.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.mvc.info.Info;

/**
 * Binding for discovery_item_answer: finds its 5 views by id in the inflated layout and binds
 * its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class DiscoveryItemAnswerBindingImpl extends DiscoveryItemAnswerBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 is the same slot count handed to mapBindings, so the include table and the id table
        // together must cover slots 1 to 5 without overlap.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"discovery_layout_info_bottom_qaa", "discovery_layout_fragment_user", "discovery_layout_fragment_subject"},
            new int[] {1, 2, 5},
            new int[] {R.layout.discovery_layout_info_bottom_qaa, R.layout.discovery_layout_fragment_user, R.layout.discovery_layout_fragment_subject});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are the gaps left between include slots 1, 2 and 5.
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.subtitleText, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DiscoveryItemAnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DiscoveryItemAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DiscoveryLayoutInfoBottomQaaBinding) bindings[1]
            , (DiscoveryLayoutFragmentUserBinding) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (DiscoveryLayoutFragmentSubjectBinding) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each include as owned by this binding, so a rebind request from an include is
        // forwarded up to this one.
        setContainedBinding(this.bottomQaaLayout);
        setContainedBinding(this.userLayout);
        setContainedBinding(this.subjectLayout);
        setRootTag(root);
        // A tap on the row opens the answer (billboardDetail).
        this.mboundView0.setOnClickListener(new com.zenvabex.app.generated.callback.OnClickListener(this, 1));
        invalidateAll();
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        // A tap before any presenter is set does nothing. billboardDetail is passed as it stands,
        // null included, and sourceId goes unchecked because listener 1 is the only one.
        if (answerPresenter != null) {
            answerPresenter.attachView(billboardDetail);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so pending variable bits are replaced by 0x8; nothing
                // reads single bits here, so the pass still runs.
                mDirtyFlags = 0x8L;
        }
        // The includes are invalidated too, so a full refresh also reaches their views.
        bottomQaaLayout.invalidateAll();
        userLayout.invalidateAll();
        subjectLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending if any include is, even when its own flags are zero.
        if (bottomQaaLayout.hasPendingBindings()) {
            return true;
        }
        if (userLayout.hasPendingBindings()) {
            return true;
        }
        if (subjectLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are tested in the order info, billboardDetail, answerPresenter. An unknown id
        // returns false, and a value of the wrong class fails with ClassCastException.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.billboardDetail == variableId) {
            setBillboardDetail((TaskBillboardDetail) variable);
        }
        else if (BR.answerPresenter == variableId) {
            setAnswerPresenter((DetailPresenter) variable);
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
            // Each setter ORs its own bit: setInfo followed by setAnswerPresenter leaves 0x1 | 0x4
            // = 0x5 until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setBillboardDetail(@Nullable TaskBillboardDetail BillboardDetail) {
        this.billboardDetail = BillboardDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.billboardDetail);
        super.requestRebind();
    }

    @Override
    public void setAnswerPresenter(@Nullable DetailPresenter AnswerPresenter) {
        this.answerPresenter = AnswerPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.answerPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to each include so all of them share this binding's lifecycle owner.
        bottomQaaLayout.setLifecycleOwner(lifecycleOwner);
        userLayout.setLifecycleOwner(lifecycleOwner);
        subjectLayout.setLifecycleOwner(lifecycleOwner);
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
        // The record's subject (the question) and content (the answer) fill the two texts; the
        // included layouts are filled by the holder.
        Info info = this.info;
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // When info is null the texts keep their earlier values rather than being cleared. The
        // dirty bits are not checked, so both texts are rewritten on every pass.
        if (info != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, info.getSubject());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, info.getContent());
        }
        // The includes run after this binding's own views are written, in the order they were
        // declared.
        executeBindingsOn(bottomQaaLayout);
        executeBindingsOn(userLayout);
        executeBindingsOn(subjectLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): billboardDetail
        flag 2 (0x4L): answerPresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
