/*
 * Binds a fragment layout with a title row, tab strip, ViewPager and two included layouts (a
 * tooltip and a failure view) to a VmMixtureFragment. Four tagged views each get their own click
 * listener, and onViewClick routes each listener's source id to one of four view-model actions.
 * The binding also owns the two include bindings: invalidation, pending checks, binding passes and
 * the lifecycle owner are all passed down to them. mDirtyFlags uses three bits: 0x4 for a full
 * invalidation that attaches the listeners, 0x2 for a new view model, and 0x1 for a change
 * reported by the failed-layout include.
 */
package com.zenvabex.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.mvc.v7.PagerSlidingTabStrip;
import com.lorvinix.viewmodel.VmMixtureFragment;

public class MixtureFragmentBinding extends MixtureFragmentLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 17 slots. setIncludes on slot 0 declares that the root contains tooltip_layout
        // and include_failed, whose bindings land in slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] {"tooltip_layout", "include_failed"},
            new int[] {5, 6},new int[] {R.layout.tooltip_layout, R.layout.include_failed});
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 16 come from ids. Slots 1 to 4 are the tagged views that receive listeners.
        sViewsWithIds.put(R.id.linearLayoutMflTitle, 7);
        sViewsWithIds.put(R.id.tvMflTopRed, 8);
        sViewsWithIds.put(R.id.imgMflPublish, 9);
        sViewsWithIds.put(R.id.tvMflDes, 10);
        sViewsWithIds.put(R.id.relativeLayoutMflTabAndChannel, 11);
        sViewsWithIds.put(R.id.pagerSlidingTabMfl, 12);
        sViewsWithIds.put(R.id.tvMflAllChannels, 13);
        sViewsWithIds.put(R.id.tvMflTriangle, 14);
        sViewsWithIds.put(R.id.tvMflTabDivider, 15);
        sViewsWithIds.put(R.id.viewPagerMix, 16);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final TooltipLayoutBinding tooltipLayoutBinding;

    // runtime
    private long mDirtyFlags = -1L;

    public MixtureFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17,
                sIncludes, sViewsWithIds));
    }
    private MixtureFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means one observed field: local field 0 is the failed-layout include from slot 6,
        // and its changes arrive through onFieldChange.
        super(bindingComponent, root, 1
                , ((ImageView) bindings[9])
                , ((LinearLayout) bindings[7])
                , ((PagerSlidingTabStrip) bindings[12])
                , (IncludeFailedBinding) bindings[6]
                , ((RelativeLayout) bindings[2])
                , ((RelativeLayout) bindings[1])
                , ((RelativeLayout) bindings[11])
                , ((TextView) bindings[13])
                , ((TextView) bindings[10])
                , ((TextView) bindings[4])
                , ((TextView) bindings[15])
                , ((TextView) bindings[8])
                , ((TextView) bindings[14])
                , ((TextView) bindings[3])
                , ((ViewPager) bindings[16])
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tooltipLayoutBinding = (TooltipLayoutBinding) bindings[5];
        // This attaches the tooltip binding as a child of this binding. It is not an observed
        // field, so its changes never reach onFieldChange.
        setContainedBinding(this.tooltipLayoutBinding);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.countText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackThree = new OnClickListener(this, 3);
        mCallbackFour = new OnClickListener(this, 4);
        mCallbackOne = new OnClickListener(this, 1);
        mCallbackTwo = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The own flag is set before the children are invalidated. All three bindings then
            // have work pending, which is what hasPendingBindings checks.
            mDirtyFlags = 0x4L;
        }
        tooltipLayoutBinding.invalidateAll();
        failedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either include having work counts as pending for the whole binding, even when this
        // binding's own flags are clear.
        if (tooltipLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (failedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 46 is accepted. Any other id returns false and stores nothing.
        if (46 == variableId) {
            setViewModel((VmMixtureFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmMixtureFragment ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x4 or 0x1 intact. executeBindings acts on 0x4 only, so this bit
            // just keeps the binding pending until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)         {
        // Both includes get the same owner as this binding, so all three follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tooltipLayoutBinding.setLifecycleOwner(lifecycleOwner);
        failedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists. Any other id falls through and returns false, meaning
                // the change is not handled.
                return onChangeFailedLayout((IncludeFailedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFailedLayout(IncludeFailedBinding FailedLayout, int fieldId) {
        
        	// Field id 0 marks the include's change with 0x1 and returns true. Any other field id
        	// is ignored and returns false.
        	if (fieldId == 0) {
        		synchronized(this) {
                		mDirtyFlags |= 0x1L;
        		}
        		return true;
        	}
        	
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x4, so headerLayout gets callback 2, contentLayout
        // callback 1, countText callback 4 and actionText callback 3.
        if ((dirtyFlags & 0x4L) != 0) {
            this.headerLayout.setOnClickListener(mCallbackTwo);
            this.contentLayout.setOnClickListener(mCallbackOne);
            this.countText.setOnClickListener(mCallbackFour);
            this.actionText.setOnClickListener(mCallbackThree);
        }
        // The includes run their own passes after this binding's, within the same call, so the
        // whole tree is up to date when the call returns.
        executeBindingsOn(tooltipLayoutBinding);
        executeBindingsOn(failedLayout);
    }
    @Nullable
    private final View.OnClickListener mCallbackThree;
    @Nullable
    private final View.OnClickListener mCallbackFour;
    @Nullable
    private final View.OnClickListener mCallbackOne;
    @Nullable
    private final View.OnClickListener mCallbackTwo;
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // A tap on headerLayout arrives as 2 and calls onPublishClicked. contentLayout (1) calls
        // onSearchClicked, actionText (3) calls toggleChannelPopup, and countText (4) calls
        // onCountTextClicked. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                VmMixtureFragment viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // In each of the four branches, a null view model turns the tap into a no-op.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSearchClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                VmMixtureFragment viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPublishClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                VmMixtureFragment viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleChannelPopup();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                VmMixtureFragment viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCountTextClicked();
                }
                break;
            }
        }
    }
}
