/*
 * Binds the article-detail layout, which embeds three included layouts: a top view, a tooltip and
 * a load-failure view. The constructor maps 28 view slots, passes most of them to the superclass,
 * keeps the root and the tooltip binding here, and creates two click listeners. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding and then on
 * all three included bindings, so the children follow their parent. Clicks on the two wired text
 * views go to the ArticleCommentPresenter that is current at click time.
 */
package com.zenvabex.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;

public class ArticleDetailBinding extends ArticleLayout0121Binding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final TooltipLayoutBinding tooltipLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener callbackTwo;
    @Nullable
    private final android.view.View.OnClickListener callbackOne;
    // holder for flag of the views
    private long mDirtyFlags = -1L;

    static {
        // The three layouts are included under slot 0. The name, slot and layout resource arrays
        // line up by position, so article_detail_top_view takes slot 3, tooltip_layout slot 4 and
        // layout_load_failed_0121 slot 5.
        sIncludes = new IncludedLayouts(28);
        sIncludes.setIncludes(0, new String[]{"article_detail_top_view", "tooltip_layout", "layout_load_failed_0121"},
                new int[]{3, 4, 5},
                new int[]{R.layout.article_detail_top_view, R.layout.tooltip_layout, R.layout.layout_load_failed_0121});
        // The id table fills slots 6 to 27. Slots 0 to 5 are the root, two text views at 1 and 2,
        // and the three included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_aa, 6);
        sViewsWithIds.put(R.id.swipeRefreshLayout_articleActivity, 7);
        sViewsWithIds.put(R.id.wv_aa, 8);
        sViewsWithIds.put(R.id.linearLayout_aa_bottom, 9);
        sViewsWithIds.put(R.id.linearLayout_aa_zan, 10);
        sViewsWithIds.put(R.id.img_aa_zan, 11);
        sViewsWithIds.put(R.id.tv_aa_zan, 12);
        sViewsWithIds.put(R.id.linearLayout_aa_comment, 13);
        sViewsWithIds.put(R.id.img_aa_comment, 14);
        sViewsWithIds.put(R.id.tv_aa_comment, 15);
        sViewsWithIds.put(R.id.linearLayout_aa_collect, 16);
        sViewsWithIds.put(R.id.img_aa_collect, 17);
        sViewsWithIds.put(R.id.tv_aa_collect, 18);
        sViewsWithIds.put(R.id.tv_aa_reserve, 19);
        sViewsWithIds.put(R.id.relativeLayout_aa_recommendConcern, 20);
        sViewsWithIds.put(R.id.tv_aa_remindSth, 21);
        sViewsWithIds.put(R.id.relativeLayout_aa_recommendZan, 22);
        sViewsWithIds.put(R.id.tv_aa_recommendZan, 23);
        sViewsWithIds.put(R.id.tvAaTriangleDown0311, 24);
        sViewsWithIds.put(R.id.linearLayout_all_comment, 25);
        sViewsWithIds.put(R.id.et_all_comment, 26);
        sViewsWithIds.put(R.id.relativeLayoutSreenAd, 27);
    }

    public ArticleDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 28 matches the IncludedLayouts size, so every index used by the includes
        // and by the id table fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private ArticleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 5 reach the superclass as typed included bindings. Slot 4, the tooltip, is
        // kept by this class instead.
        super(bindingComponent, root, 2
                , (android.widget.EditText) bindings[26]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.RelativeLayout) bindings[22]
                , (com.zenvabex.app.databinding.ArticleDetailTopViewBinding) bindings[3]
                , (com.zenvabex.app.databinding.LayoutLoadFailed0121Binding) bindings[5]
                , (android.widget.RelativeLayout) bindings[27]
                , (com.mvc.newrefresh.Saila) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.lorvinix.view.PaoMianWebView) bindings[8]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering the tooltip with setContainedBinding makes it a child of this binding. The
        // methods below then treat it like topView and loadFailedView.
        this.tooltipLayout = (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[4];
        setContainedBinding(this.tooltipLayout);
        this.sendText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        this.callbackTwo = new OnClickListener(this, 2);
        this.callbackOne = new OnClickListener(this, 1);
        // Runs after both listeners exist, so the first binding pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is the full-rebind bit. Each included binding is invalidated as well, so
            // the next pass refreshes all of them and not only this binding's listeners.
            mDirtyFlags = 0x10L;
        }
        topView.invalidateAll();
        tooltipLayout.invalidateAll();
        loadFailedView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The children are checked only when this binding has no dirty bit, and any one child with
        // pending work makes the result true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topView.hasPendingBindings()) {
            return true;
        }
        if (tooltipLayout.hasPendingBindings()) {
            return true;
        }
        if (loadFailedView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 46 goes to setViewModel and id 47 to setPresenter. Other ids return false, and a
        // value of the wrong type fails at its cast.
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.VmArticleActivity0117) variable);
        } else if (47 == variableId) {
            setPresenter((com.lorvinix.presenter.article.ArticleCommentPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.VmArticleActivity0117 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.article.ArticleCommentPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x8 records the presenter change. No view is bound to the presenter, because
            // onViewClick reads the field on each click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each included binding, so their lifecycle-aware observation
        // follows this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        topView.setLifecycleOwner(lifecycleOwner);
        tooltipLayout.setLifecycleOwner(lifecycleOwner);
        loadFailedView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the top-view binding and 1 the load-failure binding. A change with
        // fieldId 0 sets bit 0x1 or 0x2 and returns true, which asks for a rebind. Any other
        // fieldId, or an unknown local field, returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTopViewBinding(
                        (com.zenvabex.app.databinding.ArticleDetailTopViewBinding) object, fieldId);
            case 1:
                return onChangeFailedLayoutBinding(
                        (com.zenvabex.app.databinding.LayoutLoadFailed0121Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopViewBinding(com.zenvabex.app.databinding.ArticleDetailTopViewBinding TopViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFailedLayoutBinding(com.zenvabex.app.databinding.LayoutLoadFailed0121Binding FailedLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // Id 1 comes from sendText and id 2 from hintText, as attached in executeBindings, and a
        // null presenter makes the click a no-op.
        switch(sourceId) {
            case 2: {
                // presenter.submitComment()
                final com.lorvinix.presenter.article.ArticleCommentPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.submitComment();
                }
                break;
            }
            case 1: {
                // presenter.clearInput()
                final com.lorvinix.presenter.article.ArticleCommentPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.clearInput();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a concurrent setPresenter
        // either lands in this snapshot or sets a bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // click listeners are only bound on a full invalidation
        if ((dirtyFlags & 0x10L) != 0) {
            // With this wiring, tapping sendText runs clearInput (id 1) and tapping hintText runs
            // submitComment (id 2).
            this.sendText.setOnClickListener(callbackOne);
            this.hintText.setOnClickListener(callbackTwo);
        }
        // The included bindings are executed on every pass, not only on a full rebind, so their
        // own pending changes are applied whenever this binding runs.
        executeBindingsOn(topView);
        executeBindingsOn(tooltipLayout);
        executeBindingsOn(loadFailedView);
    }
}
