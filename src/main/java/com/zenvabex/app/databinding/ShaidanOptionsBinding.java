/*
 * Binds a list of publish options and forwards clicks to a ShaiDanOptionsViewModel. Fourteen views
 * are mapped from the layout: seven by tag and seven by id. Five click listeners with ids 1 to 5
 * are attached only when executeBindings sees the invalidate-all bit 0x2. onViewClick sends each
 * id to a handler that reads the view model at click time and calls one publish or load action,
 * skipping the call when the model is null.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class ShaidanOptionsBinding extends ShaidanOptionsLayoutBinding  implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 7 to 13 come from these ids. Slots 1 to 6 are tagged views, and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.tvSdolTitle, 7);
        sViewsWithIds.put(R.id.tvSdolOptions, 8);
        sViewsWithIds.put(R.id.tvSdolJiPiao, 9);
        sViewsWithIds.put(R.id.tvSdolHotel, 10);
        sViewsWithIds.put(R.id.tvSdolInsurance0, 11);
        sViewsWithIds.put(R.id.tvSdolInsurance, 12);
        sViewsWithIds.put(R.id.tvSdolElse, 13);
    }
    /**
     * Bit 0x1 marks a new view model and 0x2 marks invalidate-all. The -1L start is narrowed to
     * 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public ShaidanOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has fourteen slots, indices 0 to 13, matching the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShaidanOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // These views were found through layout tags, so their tags are cleared once mapping is
        // done.
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.fifthLayout.setTag(null);
        this.firstTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        // The five listeners already exist when this requests the first pass, and that pass
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the one bit executeBindings acts on.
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
            setViewModel((com.lorvinix.viewmodel.ShaiDanOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.ShaiDanOptionsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings ignores 0x1, because the handlers pick up the new model on the next
            // click without a rebind.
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

        // A pass caused by setViewModel alone sees 0x1 & 0x2 = 0 and only clears the flags.
        if ((dirtyFlags & 0x2L) != 0) {

            // Wiring: firstLayout 5 (publishOther), secondLayout 3 (publishHotel), thirdLayout 4
            // (publishInsuranceClaim), fourthLayout 2 (publishFlight), firstTextView 1 (onLoad).
            this.firstLayout.setOnClickListener(mCallback5);
            this.secondLayout.setOnClickListener(mCallback3);
            this.thirdLayout.setOnClickListener(mCallback4);
            this.fourthLayout.setOnClickListener(mCallback2);
            this.firstTextView.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    private final void _internalCallbackOnViewClick1(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.ShaiDanOptionsViewModel viewModel = null;


            // The field is copied once, so the null check and the call use the same reference.
            // With no model set, the click is ignored.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.onLoad();
                    }

    }
    private final void _internalCallbackOnViewClick2(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.ShaiDanOptionsViewModel viewModel = null;


            // Same null rule. Clicking fourthLayout calls publishFlight.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.publishFlight();
                    }

    }
    private final void _internalCallbackOnViewClick3(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.ShaiDanOptionsViewModel viewModel = null;


            // Same null rule. Clicking secondLayout calls publishHotel.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.publishHotel();
                    }

    }
    private final void _internalCallbackOnViewClick4(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.ShaiDanOptionsViewModel viewModel = null;


            // Same null rule. Clicking thirdLayout calls publishInsuranceClaim.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.publishInsuranceClaim();
                    }

    }
    private final void _internalCallbackOnViewClick5(int viewId, android.view.View view) {

        boolean viewModelNotNull = false;
        com.lorvinix.viewmodel.ShaiDanOptionsViewModel viewModel = null;


            // Same null rule. Clicking firstLayout calls publishOther.
            viewModel = this.viewModel;

                    viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {




                        viewModel.publishOther();
                    }

    }
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id fixed when the listener was built. An id outside 1 to 5 does nothing.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnViewClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnViewClick2(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnViewClick3(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                _internalCallbackOnViewClick4(sourceId, callbackArg_0);
                break;
            }
            case 5: {
                _internalCallbackOnViewClick5(sourceId, callbackArg_0);
                break;
            }
        }
    }
}
