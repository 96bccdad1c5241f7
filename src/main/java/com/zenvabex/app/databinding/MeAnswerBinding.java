/*
 * Binds an answer-item layout to a MeAnswerViewModel and three strings: title, subtitle and
 * content. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings only attaches four click listeners, and only on a full invalidation; it sets no
 * view content. The strings matter at click time instead: onViewClick reads their current values
 * and passes one of them to the view model, so the listeners never need rebinding when a string
 * changes.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;

public class MeAnswerBinding extends MeAnswerLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    @Nullable
    private final android.view.View.OnClickListener callbackTwo;
    @Nullable
    private final android.view.View.OnClickListener callbackOne;
    @Nullable
    private final android.view.View.OnClickListener callbackFour;
    @Nullable
    private final android.view.View.OnClickListener callbackThree;
    // holder for flag of the views
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The id table fills slots 6 and 7 of the 8. Slots 0 to 5 are taken by position, including
        // the root at 0 and the content layout at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title_left_pic, 6);
        sViewsWithIds.put(R.id.linearlayoutMeAnswerAll, 7);
    }

    public MeAnswerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MeAnswerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[2]
        );
        this.actionsLayout.setTag(null);
        this.likeLayout.setTag(null);
        this.commentLayout.setTag(null);
        // The root and the content layout are kept in this class rather than passed to the
        // superclass, and their tags are reset like those of the clickable views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        this.callbackTwo = new OnClickListener(this, 2);
        this.callbackOne = new OnClickListener(this, 1);
        this.callbackFour = new OnClickListener(this, 4);
        this.callbackThree = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 sits above the per-variable bits (0x1 content, 0x2 subtitle, 0x4 view
            // model, 0x8 title), so a full invalidation is never confused with a setter.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each recognised id (42, 43, 44, 46) is the same id its setter passes to
        // notifyPropertyChanged. A non-String value for a string id throws ClassCastException at
        // the cast.
        if (44 == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.MeAnswerViewModel) variable);
        }
        else if (42 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        super.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setContent(@Nullable java.lang.String content) {
        this.content = content;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.MeAnswerViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lorvinix.viewmodel.MeAnswerViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        String content = this.content;
        String subtitle = this.subtitle;
        String title = super.title;

        // Trace: likeLayout carries id 2 and sends subtitle, commentLayout id 3 sends content,
        // actionsLayout id 4 sends title, and nameText id 1 calls onNameClick with no argument.
        // Null strings are passed on unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    viewModel.onOptionClick(subtitle);
                    break;
                }
                case 1: {
                    viewModel.onNameClick();
                    break;
                }
                case 4: {
                    viewModel.onOptionClick(title);
                    break;
                }
                case 3: {
                    viewModel.onOptionClick(content);
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setter running after this point sets a new
        // bit for a later pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // click listeners are only bound on a full invalidation
        if ((dirtyFlags & 0x10L) != 0) {
            // The setters set only bits 0x1 to 0x8, which this method never tests. The listeners
            // are attached once and pick up new values at click time.
            this.actionsLayout.setOnClickListener(callbackFour);
            this.likeLayout.setOnClickListener(callbackTwo);
            this.commentLayout.setOnClickListener(callbackThree);
            this.nameText.setOnClickListener(callbackOne);
        }
    }
}
