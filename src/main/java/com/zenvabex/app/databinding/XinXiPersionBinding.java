/*
 * Turns taps on five views of a list layout into calls on a PersonInfoViewModel. The constructor
 * maps 18 views and creates five listeners with source ids 1 to 5. executeBindings attaches them
 * once bit 0x2 is set. The view model is stored by setViewModel and read only inside onViewClick.
 * A tap on phoneText calls onLoad, infoLayout calls openBaseInfo, nameLayout calls openDeviceInfo,
 * contactLayout calls openIdInfo and addressLayout calls openHistory.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class XinXiPersionBinding extends XinXiPersionListLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eleven untagged views are placed by id into slots 7 to 17. Slots 0 to 6 are found by
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgXxplBack, 7);
        sViewsWithIds.put(R.id.tvXxplTitle, 8);
        sViewsWithIds.put(R.id.tv_setting_toReference, 9);
        sViewsWithIds.put(R.id.tvXxplUser, 10);
        sViewsWithIds.put(R.id.tvXxplUserRight, 11);
        sViewsWithIds.put(R.id.tvXxplPersionId, 12);
        sViewsWithIds.put(R.id.tvXxplPersonIdRight, 13);
        sViewsWithIds.put(R.id.tvXxplDevice, 14);
        sViewsWithIds.put(R.id.tvXxplDeviceRight, 15);
        sViewsWithIds.put(R.id.tvXxplHistory, 16);
        sViewsWithIds.put(R.id.tvXxplHistoryRight, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The RelativeLayout at slot 1 is kept only so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * The slot count 18 must cover the highest slot, 17, used in sViewsWithIds.
     */
    public XinXiPersionBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private XinXiPersionBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no nested fields are watched. Each cast must match the view type found at
        // its slot, for example a LinearLayout at slots 3 to 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags on the tagged views in slots 0 to 6 once they have been located.
        this.contactLayout.setTag(null);
        this.addressLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameLayout.setTag(null);
        this.phoneText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        // Source ids: mCallback18 is 1, mCallback19 is 2, mCallback20 is 3, mCallback21 is 4 and
        // mCallback22 is 5. The field names do not follow that order.
        mCallback19 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x2, so the next pass attaches all five listeners.
     */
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

    /**
     * Only id 46 is routed, to setViewModel. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.PersonInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is never tested in executeBindings. The new view model matters only when a tap
     * reaches onViewClick.
     */
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.PersonInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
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

    /**
     * Every case reads viewModel fresh and skips the call when it is null. The two boolean locals
     * alternate between cases, but each case sets the one it tests just before testing it.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lorvinix.viewmodel.PersonInfoViewModel viewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;



        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel.onLoad();
                }
                break;
            }
            // Source 2 comes from infoLayout and opens the base information through the view
            // model.
            case 2: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openBaseInfo();
                }
                break;
            }
            // Source 3 comes from nameLayout, yet it calls openDeviceInfo.
            case 3: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel.openDeviceInfo();
                }
                break;
            }
            // Source 4 comes from contactLayout and calls openIdInfo.
            case 4: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openIdInfo();
                }
                break;
            }
            // Source 5 comes from addressLayout and calls openHistory.
            case 5: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel.openHistory();
                }
                break;
            }
        }
    }
    /**
     * Listeners are attached only when bit 0x2 is set, which happens after invalidateAll. A pass
     * caused by setViewModel alone leaves them untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.contactLayout.setOnClickListener(mCallback21);
            this.infoLayout.setOnClickListener(mCallback19);
            this.nameLayout.setOnClickListener(mCallback20);
            this.phoneText.setOnClickListener(mCallback18);
            this.addressLayout.setOnClickListener(mCallback22);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
