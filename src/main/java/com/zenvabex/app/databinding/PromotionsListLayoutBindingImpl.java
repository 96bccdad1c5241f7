/*
 * Connects the inflated promotions list layout to its Java fields and its click handling. The
 * public constructor has mapBindings walk the view tree into a 22-slot array, using sViewsWithIds
 * to place each view that has an id and sIncludes to place the tooltip include at slot 11. The
 * private constructor then casts those slots into the base class fields. The taskShare, presenter
 * and viewModel setters store their value, set a dirty bit and request a rebind, and
 * executeBindings consumes the bits under the object's lock. Four click callbacks route through
 * onViewClick, which reads the current view model at tap time.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.PromotionsListViewModel;
import com.mvc.newrefresh.Saila;

/**
 * Binding for promotions_list_layout: finds its 21 views by id in the inflated layout and binds
 * its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class PromotionsListLayoutBindingImpl extends PromotionsListLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: it fills index 11 of the binding array, sits under the
     * root at index 0, and uses the tooltip layout resource. The 22 is the total slot count and
     * must match the count passed to mapBindings below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"tooltip_layout"},
            new int[] {11},
            new int[] {R.layout.tooltip_layout});
        // Maps each view id to its slot in the binding array. Slot 0 is the root and slot 11 is
        // the include, so neither appears here. Each slot must match the cast at the same index in
        // the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftImage, 1);
        sViewsWithIds.put(R.id.rightImage, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.closeImage, 4);
        sViewsWithIds.put(R.id.moreImage, 5);
        sViewsWithIds.put(R.id.listView, 6);
        sViewsWithIds.put(R.id.headerLayout, 7);
        sViewsWithIds.put(R.id.itemLayout, 8);
        sViewsWithIds.put(R.id.bannerLayout, 9);
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.titleText, 12);
        sViewsWithIds.put(R.id.subtitleText, 13);
        sViewsWithIds.put(R.id.dateText, 14);
        sViewsWithIds.put(R.id.monthText, 15);
        sViewsWithIds.put(R.id.weekText, 16);
        sViewsWithIds.put(R.id.dayText, 17);
        sViewsWithIds.put(R.id.todayText, 18);
        sViewsWithIds.put(R.id.tipText, 19);
        sViewsWithIds.put(R.id.hintText, 20);
        sViewsWithIds.put(R.id.countText, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Builds the 22-slot array before delegating, because the private constructor needs every view
     * found before it can hand them to the superclass.
     */
    public PromotionsListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PromotionsListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RecyclerViewWithLoadmore2) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (Saila) bindings[10]
            , (TooltipLayoutBinding) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            );
        // The root is found through its layout tag during mapping. The tag is cleared here before
        // setRootTag stores this binding on the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the tooltip binding as a child of this binding. The methods below invalidate,
        // query and execute that same child.
        setContainedBinding(this.tooltipBinding);
        setRootTag(root);
        // listeners: the view model's back, calendar, share and share-to-friends actions
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        // Leaves only bit 0x8 set, so the first pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 outright, dropping any pending variable bits. executeBindings tests
                // no other bit in this class, so no work is lost.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the include too, because its flags are kept apart from this object's flags.
        tooltipBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means that either this binding's flags or the tooltip binding's flags are
        // non-zero; either one alone is enough.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tooltipBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a generic variable id to its typed setter. A value of the wrong type for a
        // matching id fails the cast with ClassCastException. An unknown id returns false and
        // leaves the state unchanged.
        boolean variableSet = true;
        if (BR.taskShare == variableId) {
            setTaskShare((TaskShare) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((SharePresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PromotionsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTaskShare(@Nullable TaskShare TaskShare) {
        this.taskShare = TaskShare;
        synchronized(this) {
            // Bit 0x1 marks taskShare. The bits are ORed, so several setter calls before one pass
            // accumulate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskShare);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable SharePresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 marks presenter; no view in executeBindings reads it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PromotionsListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks viewModel. onViewClick reads this field at tap time, so taps use a new
            // value even though executeBindings never tests this bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the tooltip binding observes the same lifecycle as this
        // binding.
        tooltipBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so every change notification is declined.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during the pass
        // therefore sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached on invalidateAll's bit; onViewClick reads the view model live.
        if ((dirtyFlags & 0x8L) != 0) {
            // Each callback carries its source id from 1 to 4, set in the constructor, and
            // onViewClick switches on that id.
            this.closeImage.setOnClickListener(mCallback1);
            this.leftImage.setOnClickListener(mCallback2);
            this.rightImage.setOnClickListener(mCallback3);
            this.iconImage.setOnClickListener(mCallback4);
        }
        // Runs the tooltip binding's pending pass after this binding's own listeners are set.
        executeBindingsOn(tooltipBinding);
    }
    // 1 closeImage: back, 2 leftImage: calendar, 3 rightImage: share, 4 iconImage: share to friends
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // Reads the field once into a local, so the null test and the call see the same instance.
        // With no view model a tap does nothing, and a source id outside 1 to 4 matches no case.
        PromotionsListViewModel viewModel = this.viewModel;
        if (viewModel == null) return;
        switch (sourceId) {
            // Id 1 is closeImage's callback and calls onLoad on the view model.
            case 1: viewModel.onLoad(); break;
            case 2: viewModel.openCalendar(); break;
            case 3: viewModel.shareCalendar(); break;
            case 4: viewModel.shareToFriends(); break;
        }
    }
    /**
     * These instances are created once in the constructor, and each pass with bit 0x8 reattaches
     * the same ones.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskShare
        flag 1 (0x2L): presenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
