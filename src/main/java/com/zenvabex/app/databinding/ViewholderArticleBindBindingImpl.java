/*
 * Binds an article row and routes its two click targets to a presenter. After filling typed view
 * fields from the 12-slot array, the constructor attaches numbered click listeners to the root (1)
 * and the author picture (2). onViewClick maps the number to headerDetail or billboardDetail and
 * hands it to the presenter's attachView. Four setters each store a variable, set their own dirty
 * bit and request a rebind, and executeBindings then writes the info's subject into titleText.
 * Clicks read the fields when they happen, so variables set after construction still take effect.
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

import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.mvc.info.Info;

/**
 * Binding for viewholder_article_bind: finds its 11 views by id in the inflated layout, and
 * keeps its 4 variables for the code that reads them.
 */
public class ViewholderArticleBindBindingImpl extends ViewholderArticleBindBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids take slots 1 to 11, and slot 0 is the root, giving 12 slots. authorImage in
        // slot 2 is also a click target.
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.authorImage, 2);
        sViewsWithIds.put(R.id.titleContainer, 3);
        sViewsWithIds.put(R.id.bodyContainer, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.summaryText, 6);
        sViewsWithIds.put(R.id.timeText, 7);
        sViewsWithIds.put(R.id.sourceText, 8);
        sViewsWithIds.put(R.id.readCountText, 9);
        sViewsWithIds.put(R.id.likeText, 10);
        sViewsWithIds.put(R.id.commentText, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderArticleBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewholderArticleBindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A tap on the row opens its record (headerDetail), on the author's picture the author
        // (billboardDetail).
        this.mboundView0.setOnClickListener(new com.zenvabex.app.generated.callback.OnClickListener(this, 1));
        // Each listener passes its number back to onViewClick on this binding, so one method
        // serves both views.
        this.authorImage.setOnClickListener(new com.zenvabex.app.generated.callback.OnClickListener(this, 2));
        invalidateAll();
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        // A click with no presenter set does nothing. The presenter and both details are read at
        // click time, not when the listener was attached.
        if (mBillboardPresenter != null) {
            // Number 1, the row root, passes mHeaderDetail; any other number, here only 2 for the
            // author picture, passes mBillboardDetail. Either may be null and is passed on as it
            // is.
            mBillboardPresenter.attachView(sourceId == 1 ? mHeaderDetail : mBillboardDetail);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10L is bit 4, the catch-all above the four variable bits 0x1 to 0x8.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are checked in turn. An unknown id leaves every field alone and returns false.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.billboardDetail == variableId) {
            // billboardDetail and headerDetail share the type TaskBillboardDetail, so only the id
            // decides which field is written and which click target uses it.
            setBillboardDetail((TaskBillboardDetail) variable);
        }
        else if (BR.billboardPresenter == variableId) {
            setBillboardPresenter((DetailPresenter) variable);
        }
        else if (BR.headerDetail == variableId) {
            setHeaderDetail((TaskBillboardDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Each setter ORs in its own bit. For example, setting info and then headerDetail
            // leaves 0x1 | 0x8 = 0x9 until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setBillboardDetail(@Nullable TaskBillboardDetail BillboardDetail) {
        this.mBillboardDetail = BillboardDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.billboardDetail);
        super.requestRebind();
    }

    @Override
    public void setBillboardPresenter(@Nullable DetailPresenter BillboardPresenter) {
        this.mBillboardPresenter = BillboardPresenter;
        synchronized(this) {
            // Storing the presenter is what lets clicks do anything, since onViewClick returns
            // early while it is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.billboardPresenter);
        super.requestRebind();
    }

    @Override
    public void setHeaderDetail(@Nullable TaskBillboardDetail HeaderDetail) {
        this.mHeaderDetail = HeaderDetail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.headerDetail);
        super.requestRebind();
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
        // The record's subject is the row's title; the other views are filled by the holder.
        Info info = mInfo;
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Every pass rewrites the title whichever bit is dirty, so setting only the presenter also
        // sets the text again. A null info skips the call and leaves titleText with whatever text
        // it already had.
        if (info != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, info.getSubject());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): billboardDetail
        flag 2 (0x4L): billboardPresenter
        flag 3 (0x8L): headerDetail
        flag 4 (0x10L): null
    flag mapping end*/
}
