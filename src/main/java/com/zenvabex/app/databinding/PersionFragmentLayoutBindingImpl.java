/*
 * Collects the views of a large layout into typed fields by slot number and tracks one dirty bit.
 * The layout declares no variables, so setVariable stores nothing, no field change is observed,
 * and each rebind pass only clears the bit. The constructor maps the views, hands them to the
 * superclass in slot order, tags the root and queues the first pass through invalidateAll. After
 * that, hasPendingBindings stays true until a pass has run.
 */
package com.zenvabex.app.databinding;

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

import com.mvc.persionpage.ScrollableLayout;
import com.mvc.v7.PagerSlidingTabStrip;

/**
 * Binding for persion_fragment_layout: finds its 44 views by id in the inflated layout.
 */
public class PersionFragmentLayoutBindingImpl extends PersionFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must line up with the casts in the private constructor. For example,
        // slot 22 is read as PagerSlidingTabStrip, slot 27 as ScrollableLayout and slot 44 as
        // ViewPager. Renumbering one side alone either throws ClassCastException or hands the
        // superclass the wrong view.
        sViewsWithIds.put(R.id.imgBindPhoneClose, 1);
        sViewsWithIds.put(R.id.coverImage, 2);
        sViewsWithIds.put(R.id.badgeIcon, 3);
        sViewsWithIds.put(R.id.settingsIcon, 4);
        sViewsWithIds.put(R.id.messageIcon, 5);
        sViewsWithIds.put(R.id.rlHomeToolbar, 6);
        sViewsWithIds.put(R.id.rlMenu, 7);
        sViewsWithIds.put(R.id.rlLoading, 8);
        sViewsWithIds.put(R.id.rlSignature, 9);
        sViewsWithIds.put(R.id.rlHeader, 10);
        sViewsWithIds.put(R.id.rlBindPhone, 11);
        sViewsWithIds.put(R.id.llSendMessage, 12);
        sViewsWithIds.put(R.id.rlOrder, 13);
        sViewsWithIds.put(R.id.vipIcon, 14);
        sViewsWithIds.put(R.id.levelIcon, 15);
        sViewsWithIds.put(R.id.llConcerned, 16);
        sViewsWithIds.put(R.id.llAddConcern, 17);
        sViewsWithIds.put(R.id.linearLayoutVmMeLogined, 18);
        sViewsWithIds.put(R.id.llConcernBar, 19);
        sViewsWithIds.put(R.id.llMyMenu, 20);
        sViewsWithIds.put(R.id.dividerView, 21);
        sViewsWithIds.put(R.id.tabStrip, 22);
        sViewsWithIds.put(R.id.rlBrowseHistory, 23);
        sViewsWithIds.put(R.id.rlMessage, 24);
        sViewsWithIds.put(R.id.rlSuggestion, 25);
        sViewsWithIds.put(R.id.rlBusiness, 26);
        sViewsWithIds.put(R.id.scrollableLayout, 27);
        sViewsWithIds.put(R.id.tvSetting, 28);
        sViewsWithIds.put(R.id.tvLogin, 29);
        sViewsWithIds.put(R.id.tvReport, 30);
        sViewsWithIds.put(R.id.tvMyTitle, 31);
        sViewsWithIds.put(R.id.tvSignature, 32);
        sViewsWithIds.put(R.id.tvBindPhone, 33);
        sViewsWithIds.put(R.id.tvEdit, 34);
        sViewsWithIds.put(R.id.tvHeaderBottom, 35);
        sViewsWithIds.put(R.id.tvRedCount, 36);
        sViewsWithIds.put(R.id.levelText, 37);
        sViewsWithIds.put(R.id.tvSignatureTitle, 38);
        sViewsWithIds.put(R.id.vipText, 39);
        sViewsWithIds.put(R.id.tvRefresh, 40);
        sViewsWithIds.put(R.id.tvCompleteInfo, 41);
        sViewsWithIds.put(R.id.helpText, 42);
        sViewsWithIds.put(R.id.versionText, 43);
        sViewsWithIds.put(R.id.viewPager, 44);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PersionFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 slots: the root at 0 plus ids 1 through 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private PersionFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the count of observable fields, and the views follow in slot order from
        // 1 to 44. Slot 21 is passed as a plain View, so any view type fits there.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (View) bindings[21]
            , (PagerSlidingTabStrip) bindings[22]
            , (RelativeLayout) bindings[23]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[26]
            , (ScrollableLayout) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (ViewPager) bindings[44]
            );
        // Slot 0 is the root LinearLayout, kept here because the superclass takes only the id'd
        // views.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the queued pass sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With a single flag, 0x1 is both the "null" bit and the whole mask.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists to set. Every id, known or not, returns true, and the value is
        // dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so change reports are always ignored.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared, because nothing in the layout is bound to an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
