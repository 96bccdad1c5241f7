/*
 * Collects the layout's views and an included tooltip binding, keeps three variables, and routes
 * five view clicks to the view model. The constructor creates five click listeners, each carrying
 * a source number, and then invalidateAll sets bit 0x8. The next rebind pass sees that bit and
 * attaches the listeners to their views. A click comes back through onViewClick, which reads the
 * current view model and calls the method for that number, so swapping the view model later needs
 * no re-attachment. Invalidation, pending checks, the lifecycle owner and rebind passes are also
 * forwarded to the tooltip binding.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.PromotionsViewModel;
import com.mvc.newrefresh.Saila;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for promotions_layout0910: finds its 24 views by id in the inflated layout and binds
 * its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class PromotionsLayout0910BindingImpl extends PromotionsLayout0910Binding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 25 matches the slot count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"tooltip_layout"},
            new int[] {14},
            new int[] {R.layout.tooltip_layout});
        // Slot 14 is left out because the include above fills it with the tooltip binding. Every
        // other slot from 1 to 24 has an id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.searchEdit, 2);
        sViewsWithIds.put(R.id.leftImage, 3);
        sViewsWithIds.put(R.id.rightImage, 4);
        sViewsWithIds.put(R.id.iconImage, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.footerLayout, 7);
        sViewsWithIds.put(R.id.tabIndicator, 8);
        sViewsWithIds.put(R.id.headerLayout, 9);
        sViewsWithIds.put(R.id.itemLayout, 10);
        sViewsWithIds.put(R.id.bannerLayout, 11);
        sViewsWithIds.put(R.id.emptyLayout, 12);
        sViewsWithIds.put(R.id.refreshLayout, 13);
        sViewsWithIds.put(R.id.dividerView, 15);
        sViewsWithIds.put(R.id.titleText, 16);
        sViewsWithIds.put(R.id.commentCountText, 17);
        sViewsWithIds.put(R.id.dateText, 18);
        sViewsWithIds.put(R.id.monthText, 19);
        sViewsWithIds.put(R.id.weekText, 20);
        sViewsWithIds.put(R.id.dayText, 21);
        sViewsWithIds.put(R.id.todayText, 22);
        sViewsWithIds.put(R.id.tipText, 23);
        sViewsWithIds.put(R.id.webView, 24);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PromotionsLayout0910BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0, views at 1 to 13 and 15 to 24, and the tooltip binding at 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PromotionsLayout0910BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot order. Slot 13 is Saila, slot 14 is the TooltipLayoutBinding, slot 15
        // is a plain View and slot 24 is PaoMianWebView.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (EditText) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (MagicIndicator) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (Saila) bindings[13]
            , (TooltipLayoutBinding) bindings[14]
            , (View) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (PaoMianWebView) bindings[24]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the slot-14 tooltip binding held by the superclass as a child, so this binding
        // drives its rebinds.
        setContainedBinding(this.tooltipBinding);
        setRootTag(root);
        // listeners: the title row's back and share, the comment box's send, the next item's bar, the comment count: the view model's onBack, share, sendComment, openNext, showComments
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        // Called after the five listener fields are assigned, because the pass it queues attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that makes the pass attach the listeners; it overwrites any
                // pending variable bits.
                mDirtyFlags = 0x8L;
        }
        // Marks the tooltip stale too, so its next pass redraws it.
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
        // The tooltip's pending work also counts, even when this word is 0.
        if (tooltipBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Known ids go to their setters, and any other id returns false. A value of the wrong type
        // fails at the cast.
        if (BR.taskShare == variableId) {
            setTaskShare((TaskShare) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((SharePresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PromotionsViewModel) variable);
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
            // Bit 0x1 is taskShare. The OR keeps other pending bits.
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
    public void setViewModel(@Nullable PromotionsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model. The listeners stay as they are, because onViewClick
            // reads this field at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the tooltip the same lifecycle owner as this binding.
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
        // The code reads the variables through the getters; the listeners are attached on
        // invalidateAll's bit and onViewClick reads the view model live.
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is copied and cleared together under the lock. A setter that runs during
            // the pass sets its bit in the fresh word, so the next pass picks it up instead of
            // losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x8 bit attaches the listeners. For example, setViewModel alone leaves 0x4, and
        // 0x4 & 0x8 is 0, so nothing is reattached; after invalidateAll the word is 0x8 and all
        // five are set.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftImage.setOnClickListener(mCallback1);
            this.rightImage.setOnClickListener(mCallback2);
            this.weekText.setOnClickListener(mCallback3);
            this.itemLayout.setOnClickListener(mCallback4);
            this.commentCountText.setOnClickListener(mCallback5);
        }
        // Runs the tooltip's pending bindings after this binding's own.
        executeBindingsOn(tooltipBinding);
    }
    // 1 leftImage: back, 2 rightImage: share, 3 weekText: send the comment, 4 itemLayout: the next item, 5 commentCountText: the comments
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // Copied once, so one click uses one view model even if setViewModel runs at the same
        // time. With no view model set, the click is dropped.
        PromotionsViewModel viewModel = this.viewModel;
        if (viewModel == null) return;
        // A number outside 1 to 5 matches no case and does nothing. The clicked view,
        // callbackArg_0, is not used.
        switch (sourceId) {
            case 1: viewModel.onBack(); break;
            case 2: viewModel.share(); break;
            case 3: viewModel.sendComment(); break;
            case 4: viewModel.openNext(); break;
            case 5: viewModel.showComments(); break;
        }
    }
    /**
     * Created once in the constructor, so every pass with bit 0x8 attaches the same listener
     * objects again.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskShare
        flag 1 (0x2L): presenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
