/*
 * Connects the hotel-search layout to an AddHotelViewModel. The constructor takes the layout's
 * views out of a mapped array, hands most of them to the superclass, and creates six click
 * listeners, each carrying a numeric id. invalidateAll sets dirty bit 0x2 and requests a rebind,
 * and executeBindings attaches the listeners only while that bit is set. A click reaches
 * onViewClick with its listener's id, which picks the view-model method to call, using whatever
 * view model is current at that moment. After construction, mDirtyFlags is read and written only
 * under the binding's own monitor.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;

public class AddHotelSearchBinding extends LazyMapStrategyLayoutAddHotelBinding implements OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no included
     * layouts to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Each callback field holds the listener created with the number in its name, for example
     * callbackSix with 6, and that number is the sourceId that onViewClick receives.
     */
    @Nullable
    private final android.view.View.OnClickListener callbackSix;
    @Nullable
    private final android.view.View.OnClickListener callbackFour;
    @Nullable
    private final android.view.View.OnClickListener callbackTwo;
    @Nullable
    private final android.view.View.OnClickListener callbackFive;
    @Nullable
    private final android.view.View.OnClickListener callbackThree;
    @Nullable
    private final android.view.View.OnClickListener callbackOne;
    // holder for flag of the views
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The id table fills slots 7 to 24 of the bindings array. Slots 0 to 6 are not listed here
        // and are taken by position in the constructor: the root at 0 and the six clickable views
        // at 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayoutLmslahTitle, 7);
        sViewsWithIds.put(R.id.imgLmslahBack, 8);
        sViewsWithIds.put(R.id.tvLmslahShare, 9);
        sViewsWithIds.put(R.id.tvLmslahTitle, 10);
        sViewsWithIds.put(R.id.RelativeLayoutLmslahAdd, 11);
        sViewsWithIds.put(R.id.tvLmslahAddDes, 12);
        sViewsWithIds.put(R.id.recyclerViewLmslah, 13);
        sViewsWithIds.put(R.id.tvLmslahBottom, 14);
        sViewsWithIds.put(R.id.imgZdySearchDel, 15);
        sViewsWithIds.put(R.id.tvZdySearchCityDivider, 16);
        sViewsWithIds.put(R.id.etZdySearch, 17);
        sViewsWithIds.put(R.id.relativeLayoutZdySearchDelete, 18);
        sViewsWithIds.put(R.id.imgZdySearchDelete, 19);
        sViewsWithIds.put(R.id.tvZdyDoSearch, 20);
        sViewsWithIds.put(R.id.relativeLayoutZdyRecyclerView, 21);
        sViewsWithIds.put(R.id.recyclerViewZdySearch, 22);
        sViewsWithIds.put(R.id.imgNodeBlackTriangle, 23);
        sViewsWithIds.put(R.id.tvNodeBlackDes, 24);
    }

    public AddHotelSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds an array of 25 view slots, and the private constructor reads it by
        // index. The indices it uses must stay below 25 and match the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private AddHotelSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes these views in a fixed order that must match its constructor's
        // parameters, so changing a slot number or the order here rebinds a different view.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.EditText) bindings[17]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[3]
                , (com.lorvinix.view.RecyclerViewWithLoadmore2) bindings[13]
                , (android.support.v7.widget.RecyclerView) bindings[22]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[16]
        );
        // Tags are reset only on the root and the six views at slots 1 to 6, which are the views
        // this class later gives listeners.
        this.closeImage.setTag(null);
        this.listContainer.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cityLayout.setTag(null);
        this.cityText.setTag(null);
        this.roomText.setTag(null);
        this.remarkText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        this.callbackSix = new OnClickListener(this, 6);
        this.callbackFour = new OnClickListener(this, 4);
        this.callbackTwo = new OnClickListener(this, 2);
        this.callbackFive = new OnClickListener(this, 5);
        this.callbackThree = new OnClickListener(this, 3);
        this.callbackOne = new OnClickListener(this, 1);
        // Must run after the six listeners are created, because it schedules the first
        // executeBindings, which attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the starting value of -1 (all bits) becomes just the
            // full-rebind bit. A pending 0x1 from setViewModel is overwritten, which is harmless
            // since executeBindings only tests 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 46 is recognised, the same id setViewModel reports. Any other id returns false
        // and changes nothing, and a value of the wrong type fails at the cast with
        // ClassCastException.
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.AddHotelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.AddHotelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 records the new model, but executeBindings only acts on 0x2, so this rebind
            // changes no view. Clicks still reach the new model because onViewClick reads the
            // field on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field-change notification returns false and sets no
        // dirty bit.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
                // Each case copies viewModel to a local before the null check, so a concurrent
                // setViewModel(null) cannot cause a NullPointerException. With no view model, the
                // click does nothing. Ids 4 and 5 both call hideMapPanelSafely.
                switch(sourceId) {
                    case 6: {
                        final com.lorvinix.viewmodel.AddHotelViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.showCityPopup();
                        }
                        break;
                    }
                    case 4: {
                        final com.lorvinix.viewmodel.AddHotelViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.hideMapPanelSafely();
                        }
                        break;
                    }
                    case 2: {
                        final com.lorvinix.viewmodel.AddHotelViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.disableSearchFocus();
                        }
                        break;
                    }
                    case 5: {
                        final com.lorvinix.viewmodel.AddHotelViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.hideMapPanelSafely();
                        }
                        break;
                    }
                    case 3: {
                        final com.lorvinix.viewmodel.AddHotelViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.doNothing();
                        }
                        break;
                    }
                    case 1: {
                        final com.lorvinix.viewmodel.AddHotelViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.startTitleSearch();
                        }
                        break;
                    }
                }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means each bit is handled once. A
        // setter that runs after the snapshot sets a fresh bit and requests another pass, so its
        // change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // click listeners are only bound on a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            // Wiring: closeImage goes to 4 (hideMapPanelSafely), listContainer to 3 (doNothing),
            // cityLayout to 6 (showCityPopup), cityText to 2 (disableSearchFocus), roomText to 1
            // (startTitleSearch) and remarkText to 5 (hideMapPanelSafely). Bound once, since the view model is looked
            // up at click time.
            this.closeImage.setOnClickListener(callbackFour);
            this.listContainer.setOnClickListener(callbackThree);
            this.cityLayout.setOnClickListener(callbackSix);
            this.cityText.setOnClickListener(callbackTwo);
            this.roomText.setOnClickListener(callbackOne);
            this.remarkText.setOnClickListener(callbackFive);
        }
    }
}
