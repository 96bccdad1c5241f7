/*
 * Collects the layout's id'd views and one included tooltip layout into typed fields. It holds
 * three variables and tracks their changes in a four-bit dirty word. The tooltip binding is
 * registered as contained, and invalidateAll, hasPendingBindings, setLifecycleOwner and every
 * rebind pass forward to it after handling this binding's own state. Each setter sets its own bit
 * and requests a rebind; the pass clears the bits and then runs the tooltip's bindings.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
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
import com.lorvinix.viewmodel.PromotionsCalendarViewModel;
import com.mvc.calendar.CalendarDateView;

/**
 * Binding for promotions_calendar_layout: finds its 23 views by id in the inflated layout and
 * binds its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class PromotionsCalendarLayoutBindingImpl extends PromotionsCalendarLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 24 is the same slot count that is passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"tooltip_layout"},
            new int[] {11},
            new int[] {R.layout.tooltip_layout});
        // Slot 11 has no entry here, because the include above fills it with the tooltip layout's
        // binding object rather than a view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.calendarView, 2);
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.leftImage, 4);
        sViewsWithIds.put(R.id.rightImage, 5);
        sViewsWithIds.put(R.id.iconImage, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.footerLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.headerLayout, 10);
        sViewsWithIds.put(R.id.titleText, 12);
        sViewsWithIds.put(R.id.subtitleText, 13);
        sViewsWithIds.put(R.id.dateText, 14);
        sViewsWithIds.put(R.id.monthText, 15);
        sViewsWithIds.put(R.id.weekText, 16);
        sViewsWithIds.put(R.id.dayText, 17);
        sViewsWithIds.put(R.id.todayText, 18);
        sViewsWithIds.put(R.id.emptyText, 19);
        sViewsWithIds.put(R.id.selectedText, 20);
        sViewsWithIds.put(R.id.countText, 21);
        sViewsWithIds.put(R.id.tipText, 22);
        sViewsWithIds.put(R.id.hintText, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PromotionsCalendarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root at 0, the tooltip binding at 11, and the id'd views at 1 to 10 and 12
        // to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PromotionsCalendarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 is cast to TooltipLayoutBinding, not to a view; every other slot is cast to its
        // view type, in slot order.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (CalendarDateView) bindings[2]
            , (CoordinatorLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[10]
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
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tooltipBinding holds the slot-11 object passed to super above. Registering it as a child
        // lets this binding drive its rebinds.
        setContainedBinding(this.tooltipBinding);
        setRootTag(root);
        // Runs after the child is registered, so the first invalidation reaches the tooltip too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "null" bit, meaning rebind everything. It overwrites any pending
                // variable bits.
                mDirtyFlags = 0x8L;
        }
        // Marks the tooltip stale as well, so its next pass redraws it instead of skipping it.
        tooltipBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the tooltip counts too. This returns true even when this binding's own
        // word is 0.
        if (tooltipBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id dispatches to its setter, and an unknown id returns false. Passing a value
        // of the wrong class throws ClassCastException at the cast.
        if (BR.taskShare == variableId) {
            setTaskShare((TaskShare) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((SharePresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PromotionsCalendarViewModel) variable);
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
            // Bit 0x1 is taskShare. The OR keeps other bits, so setting all three variables before
            // a pass leaves 0x7.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskShare);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable SharePresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 marks the presenter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PromotionsCalendarViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The tooltip gets the same lifecycle owner, so both bindings follow one lifecycle.
        tooltipBinding.setLifecycleOwner(lifecycleOwner);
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
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The tooltip's pending bindings run after this binding's flags are cleared.
        executeBindingsOn(tooltipBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskShare
        flag 1 (0x2L): presenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
