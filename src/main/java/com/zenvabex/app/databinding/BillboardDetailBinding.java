/*
 * Binds the billboard detail screen's views and turns taps on six of them into presenter calls.
 * The constructor gathers 22 views, two of them nested layout bindings, into an array through
 * mapBindings and passes them to the superclass. It then clears the binding tags, creates one
 * click listener for each source id from 1 to 6, and marks the binding dirty. Setters store
 * variables and raise bits in mDirtyFlags. executeBindings later consumes those bits, but only the
 * 0x8000 bit does visible work: it attaches the listeners. The presenters and their arguments are
 * read from the fields only inside onViewClick, so a variable changed after binding is used by the
 * next tap.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class BillboardDetailBinding extends BillboardDetailLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Describes the two nested layouts. Both sit inside the view at slot 0. Slot 7 receives a
     * TooltipLayoutBinding and slot 8 a LayoutLoadFailedBinding.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that carry no binding tag to their slots, 9 through 21, so
     * mapBindings can place them by id. Slots 0 to 6 are found by tag, and slots 7 and 8 come from
     * the includes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 22 must equal the slot count passed to mapBindings, covering slots 0 to 21.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(22);
        // The three arrays are parallel. The i-th layout name, slot and layout resource must stay
        // aligned, so "tooltip_layout" goes with slot 7 and R.layout.tooltip_layout.
        sIncludes.setIncludes(0, new String[]{"tooltip_layout", "layout_load_failed"},
            new int[]{7, 8},
            new int[]{R.layout.tooltip_layout, R.layout.layout_load_failed});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_bda_title, 9);
        sViewsWithIds.put(R.id.tv_bda_edit, 10);
        sViewsWithIds.put(R.id.img_bda_share, 11);
        sViewsWithIds.put(R.id.img_bda_edit, 12);
        sViewsWithIds.put(R.id.swipeRefreshLayout_billboardDetailActivity, 13);
        sViewsWithIds.put(R.id.recyclerView_bda, 14);
        sViewsWithIds.put(R.id.linearLayout_bda_bottom, 15);
        sViewsWithIds.put(R.id.img_bda_zan, 16);
        sViewsWithIds.put(R.id.tv_bda_zan, 17);
        sViewsWithIds.put(R.id.img_bda_comment, 18);
        sViewsWithIds.put(R.id.tv_bda_comment, 19);
        sViewsWithIds.put(R.id.img_bda_collect, 20);
        sViewsWithIds.put(R.id.tv_bda_collect, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings walks the root view and fills a 22-element array by tag, by id and by include.
     * The private constructor below then takes views out of that array by slot.
     */
    public BillboardDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. Each cast below must match the view type actually found at
     * that slot in the layout.
     */
    private BillboardDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 2 is the number of local fields the base class watches for changes.
        // onFieldChange receives them as localFieldId 0 for the load-failed binding and 1 for the
        // tooltip binding.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.mvc.v7.RecyclerViewWithLoadmore) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.zenvabex.app.databinding.LayoutLoadFailedBinding) bindings[8]
            , (com.mvc.newrefresh.Saila) bindings[13]
            , (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags that mapBindings used to locate the tagged views in slots 0 to 6.
        this.actionText.setTag(null);
        this.label.setTag(null);
        this.layoutActions.setTag(null);
        this.layoutBody.setTag(null);
        this.layoutFooter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback12 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        // Each listener calls onViewClick with the number given here as sourceId. Field names do
        // not match those numbers: mCallback12 carries 5, mCallback10 carries 3, mCallback8
        // carries 1, mCallback14 carries 6, mCallback11 carries 4 and mCallback9 carries 2.
        mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        // Must run after the listeners are created, because the first pass of executeBindings
        // attaches them to the views.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8000 rather than OR-ing it in, so any pending variable bits are
     * dropped. The next pass then re-attaches every listener. Both nested bindings are reset the
     * same way before one rebind is scheduled for this binding.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags. The setters, the onChange helpers, invalidateAll and
        // executeBindings all read or write it.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        tooltipBinding.invalidateAll();
        loadFailedBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding or either nested binding still has work queued. The nested
     * bindings are asked only when this binding's own flags are already zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tooltipBinding.hasPendingBindings()) {
            return true;
        }
        if (loadFailedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a value by its numeric variable id to the matching setter, casting it to that
     * setter's type. A value of the wrong type for its id fails at the cast with
     * ClassCastException. An unknown id returns false, so the caller learns the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setShareTask((com.lorvinix.presenter.TaskShare) variable);
        }
        else if (15 == variableId) {
            setInfo((com.mvc.info.Info) variable);
        }
        else if (26 == variableId) {
            setSharePresenter((com.lorvinix.presenter.SharePresenter) variable);
        }
        else if (9 == variableId) {
            setPageIndex((java.lang.Integer) variable);
        }
        else if (32 == variableId) {
            setBillboardDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else if (31 == variableId) {
            setDetailTask((com.lorvinix.presenter.DetailTask) variable);
        }
        else if (10 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (17 == variableId) {
            setItemList((java.util.ArrayList) variable);
        }
        else if (25 == variableId) {
            setDetailPresenter((com.lorvinix.presenter.DetailPresenter) variable);
        }
        else if (49 == variableId) {
            setSortIndex((java.lang.Integer) variable);
        }
        else if (35 == variableId) {
            setActivityFragmentPresenter((com.lorvinix.presenter.ActivityFragmentPresenter) variable);
        }
        else if (14 == variableId) {
            // setType takes an int, so the Integer passed for id 14 is unboxed and must not be
            // null.
            setType((java.lang.Integer) variable);
        }
        else if (13 == variableId) {
            setKeyword((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every flagged setter follows this pattern: store the field, OR in its own bit under the
     * lock, notify observers with the property id, then schedule a rebind. Bit 0x4 is never tested
     * in executeBindings. The new task is read only when source 2 fires.
     */
    @Override
    public void setShareTask(@Nullable com.lorvinix.presenter.TaskShare ShareTask) {
        this.shareTask = ShareTask;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Only stores the field: it sets no bit, sends no notification and schedules no rebind.
     * setItemList and setType behave the same way, which is why no setter ever raises bits 0x8,
     * 0x200 or 0x2000.
     */
    @Override
    public void setInfo(@Nullable com.mvc.info.Info Info) {
        this.info = Info;
    }
    @Override
    public void setSharePresenter(@Nullable com.lorvinix.presenter.SharePresenter SharePresenter) {
        this.sharePresenter = SharePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * pageIndex is read only by source 6, as the middle argument of dispatchAction.
     */
    @Override
    public void setPageIndex(@Nullable java.lang.Integer PageIndex) {
        this.pageIndex = PageIndex;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setBillboardDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail BillboardDetail) {
        this.billboardDetail = BillboardDetail;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setDetailTask(@Nullable com.lorvinix.presenter.DetailTask DetailTask) {
        this.detailTask = DetailTask;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * count is read only by source 5, as the middle argument of dispatchAction.
     */
    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItemList(@Nullable java.util.ArrayList ItemList) {
        this.itemList = ItemList;
    }
    @Override
    public void setDetailPresenter(@Nullable com.lorvinix.presenter.DetailPresenter DetailPresenter) {
        this.detailPresenter = DetailPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * sortIndex is read only by source 4, as the middle argument of dispatchAction.
     */
    @Override
    public void setSortIndex(@Nullable java.lang.Integer SortIndex) {
        this.sortIndex = SortIndex;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setActivityFragmentPresenter(@Nullable com.lorvinix.presenter.ActivityFragmentPresenter ActivityFragmentPresenter) {
        this.activityFragmentPresenter = ActivityFragmentPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setType(int type) {
        this.type = type;
    }
    /**
     * keyword is the last argument of every dispatchAction call, in sources 4, 5 and 6.
     */
    @Override
    public void setKeyword(@Nullable java.lang.String Keyword) {
        this.keyword = Keyword;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * The base class calls this when a watched nested binding reports a change. Returning true
     * asks the base class for a rebind. Any localFieldId other than 0 or 1 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadFailed((com.zenvabex.app.databinding.LayoutLoadFailedBinding) object, fieldId);
            case 1 :
                return onChangeTooltip((com.zenvabex.app.databinding.TooltipLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadFailed(LayoutLoadFailedBinding LoadFailed, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 raises bit 0x1. Any other property id reported by the load-failed
            // binding is ignored and returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTooltip(TooltipLayoutBinding Tooltip, int fieldId) {
        switch (fieldId) {
            // Same rule for the tooltip binding: only fieldId 0 raises bit 0x2.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a tap by source id, following the listeners attached in executeBindings: 1
     * actionText, 2 label, 3 titleText, 4 layoutFooter, 5 layoutBody, 6 layoutActions. Fields are
     * copied into locals at the moment of the tap. A case does nothing when its presenter is null,
     * so a tap before setDetailPresenter or setSharePresenter is dropped without error. The other
     * arguments are passed on even when null.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // sharePresenter != null
        boolean sharePresenterJavaLangObjectNull = false;
        // detailPresenter != null
        boolean detailPresenterJavaLangObjectNull = false;
        // sharePresenter
        com.lorvinix.presenter.SharePresenter sharePresenter = null;
        // detailPresenter
        com.lorvinix.presenter.DetailPresenter detailPresenter = null;
        // pageIndex
        java.lang.Integer pageIndex = null;
        // sortIndex
        java.lang.Integer sortIndex = null;
        // billboardDetail
        com.lorvinix.presenter.TaskBillboardDetail billboardDetail = null;
        // keyword
        java.lang.String keyword = null;
        // detailTask
        com.lorvinix.presenter.DetailTask detailTask = null;
        // count
        java.lang.Integer count = null;
        // shareTask
        com.lorvinix.presenter.TaskShare shareTask = null;
        // activityFragmentPresenter
        com.lorvinix.presenter.ActivityFragmentPresenter activityFragmentPresenter = null;


        switch(sourceId) {
            // Tapping actionText hands the current detailTask to detachView.
            case 1: {
                // detailTask
                detailTask = this.detailTask;
                // detailPresenter
                detailPresenter = this.detailPresenter;
                // detailPresenter != null
                detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
                if (detailPresenterJavaLangObjectNull) {
                    detailPresenter.detachView(detailTask);
                }
                break;
            }
            // Only this case uses sharePresenter. The share task is passed through unchecked and
            // may be null.
            case 2: {
                // shareTask
                shareTask = this.shareTask;
                // sharePresenter
                sharePresenter = this.sharePresenter;
                // sharePresenter != null
                sharePresenterJavaLangObjectNull = (sharePresenter) != (null);
                if (sharePresenterJavaLangObjectNull) {
                    sharePresenter.shareContent(shareTask);
                }
                break;
            }
            // Tapping titleText passes the stored activityFragmentPresenter to attachView on the
            // detail presenter.
            case 3: {
                // activityFragmentPresenter
                activityFragmentPresenter = this.activityFragmentPresenter;
                // detailPresenter
                detailPresenter = this.detailPresenter;
                // detailPresenter != null
                detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
                if (detailPresenterJavaLangObjectNull) {
                    detailPresenter.attachView(activityFragmentPresenter);
                }
                break;
            }
            // Cases 4, 5 and 6 make the same dispatchAction call and differ only in the middle
            // argument: sortIndex here, count in 5, pageIndex in 6. For example, with sortIndex 2
            // and keyword k, a tap on layoutFooter calls dispatchAction(billboardDetail, 2, k).
            case 4: {
                // sortIndex
                sortIndex = this.sortIndex;
                // keyword
                keyword = this.keyword;
                // billboardDetail
                billboardDetail = this.billboardDetail;
                // detailPresenter
                detailPresenter = this.detailPresenter;
                // detailPresenter != null
                detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
                if (detailPresenterJavaLangObjectNull) {
                    detailPresenter.dispatchAction(billboardDetail, sortIndex, keyword);
                }
                break;
            }
            case 5: {
                // keyword
                keyword = this.keyword;
                // count
                count = this.count;
                // billboardDetail
                billboardDetail = this.billboardDetail;
                // detailPresenter
                detailPresenter = this.detailPresenter;
                // detailPresenter != null
                detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
                if (detailPresenterJavaLangObjectNull) {
                    detailPresenter.dispatchAction(billboardDetail, count, keyword);
                }
                break;
            }
            case 6: {
                // keyword
                keyword = this.keyword;
                // pageIndex
                pageIndex = this.pageIndex;
                // billboardDetail
                billboardDetail = this.billboardDetail;
                // detailPresenter
                detailPresenter = this.detailPresenter;
                // detailPresenter != null
                detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
                if (detailPresenterJavaLangObjectNull) {
                    detailPresenter.dispatchAction(billboardDetail, pageIndex, keyword);
                }
                break;
            }
        }
    }

    /**
     * Passes the same lifecycle owner to both nested bindings, so all three bindings share one
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tooltipBinding.setLifecycleOwner(lifecycleOwner);
        loadFailedBinding.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Reads and clears the flags in one locked step. A setter that runs during the pass therefore
     * raises fresh bits for the next pass instead of losing them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll, dirtyFlags is 0x8000 and the six listeners are attached. After only
        // setKeyword it is 0x4000, this test fails and no view changes here.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.actionText.setOnClickListener(mCallback8);
            this.layoutActions.setOnClickListener(mCallback14);
            this.layoutBody.setOnClickListener(mCallback12);
            this.layoutFooter.setOnClickListener(mCallback11);
            this.label.setOnClickListener(mCallback9);
            this.titleText.setOnClickListener(mCallback10);
        }
        // The nested bindings are flushed on every pass. Their own flags decide whether they do
        // any work.
        executeBindingsOn(tooltipBinding);
        executeBindingsOn(loadFailedBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadFailed
        flag 1 (0x2L): tooltip
        flag 2 (0x4L): shareTask
        flag 4 (0x10L): sharePresenter
        flag 5 (0x20L): pageIndex
        flag 6 (0x40L): billboardDetail
        flag 7 (0x80L): detailTask
        flag 8 (0x100L): count
        flag 10 (0x400L): detailPresenter
        flag 11 (0x800L): sortIndex
        flag 12 (0x1000L): activityFragmentPresenter
        flag 14 (0x4000L): keyword
        flag 15 (0x8000L): null
    flag mapping end*/
}
