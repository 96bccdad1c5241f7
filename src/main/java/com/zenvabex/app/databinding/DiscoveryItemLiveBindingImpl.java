/*
 * Binds one live-item row in a discovery list: it fills two text views from an Info object,
 * attaches click listeners, and sends each click to a DetailPresenter together with the details,
 * positions and bottom listener set on the binding. Callers hand in values through setVariable or
 * the typed setters. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads and clears those bits, updates only the views that depend on
 * them, and runs the three included layout bindings. Clicks are handled later in onViewClick,
 * which reads whatever the fields hold at click time rather than what was bound.
 */
package com.zenvabex.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the callback Listener so that every OnClickListener built here can report back
 * through onViewClick with its own numeric id.
 */
public class DiscoveryItemLiveBindingImpl extends DiscoveryItemLiveBinding  implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layouts included inside the root: the view in binding slot 1 holds the user,
     * subject-live and "more" layouts, which land in slots 14, 15 and 16.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots (17 to 29), so mapBindings can
     * still find those views by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 must match the slot count passed to mapBindings; the highest slot used is 29.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1
            , new String[] {"discovery_layout_fragment_user", "discovery_layout_fragment_subject_live", "viewholder_item_more"}
            , new int[] {14, 15, 16}
            , new int[] {com.zenvabex.app.R.layout.discovery_layout_fragment_user, com.zenvabex.app.R.layout.discovery_layout_fragment_subject_live,
                com.zenvabex.app.R.layout.viewholder_item_more});
        // These views are only handed to the base class as typed fields; nothing in
        // executeBindings writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayout_discovery_fragment_livePic, 17);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutVideo, 18);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutVideoPlaySymbol, 19);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgVideoPlaySymbol, 20);
        sViewsWithIds.put(com.zenvabex.app.R.id.tv_discovery_fragment_picNum, 21);
        sViewsWithIds.put(com.zenvabex.app.R.id.tag_discovery_fragment_liveTag, 22);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvLiveTime, 23);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayout_discovery_fragment_liveZanOrCommentOrCollect, 24);
        sViewsWithIds.put(com.zenvabex.app.R.id.llLiveCollectContainer, 25);
        sViewsWithIds.put(com.zenvabex.app.R.id.llLiveCommentContainer, 26);
        sViewsWithIds.put(com.zenvabex.app.R.id.llLiveZanContainer, 27);
        sViewsWithIds.put(com.zenvabex.app.R.id.img_discovery_fragment_liveMore, 28);
        sViewsWithIds.put(com.zenvabex.app.R.id.tv_dis_live_divider, 29);
    }
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    /**
     * Resolves every view of the inflated layout into a 30-entry array, then passes that array to
     * the private constructor, which casts each slot to its view type.
     */
    public DiscoveryItemLiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to super is the number of observed local fields, which matches the three
     * included bindings handled in onFieldChange (ids 0 to 2).
     */
    private DiscoveryItemLiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (com.mvc.widget.CustomLinearLayoutForLiveViewTime) bindings[0]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[24]
            , (com.zenvabex.app.databinding.DiscoveryLayoutFragmentUserBinding) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.zenvabex.app.databinding.ViewholderItemMoreBinding) bindings[16]
            , (com.mvc.view.LiveTextRelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (com.zenvabex.app.databinding.DiscoveryLayoutFragmentSubjectLiveBinding) bindings[15]
            , (android.widget.TextView) bindings[23]
            );
        // Views found through layout tags get their tag reset to null after mapping, so the tag
        // slot is free for other use.
        this.avatarImage.setTag(null);
        this.shareIcon.setTag(null);
        this.commentIcon.setTag(null);
        this.likeIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.closeIcon.setTag(null);
        this.headerLayout.setTag(null);
        this.liveTimeLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.topRelativeLayout.setTag(null);
        this.timeView.setTag(null);
        this.countView.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        // The number given to each listener is the sourceId that onViewClick switches on;
        // executeBindings decides which view receives which listener, for example mCallback2 goes
        // to avatarImage.
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        mCallback6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        // Forces a first full bind: invalidateAll sets bit 0x10000, which is the only bit that
        // makes executeBindings attach the click listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x10000 rather than OR-ing it, which drops any pending variable bits;
     * executeBindings tests every mask it uses against 0x10000 as well, so a full bind still
     * refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // The included bindings keep their own dirty state, so each one has to be invalidated
        // separately for a full refresh.
        this.userBlock.invalidateAll();
        this.subjectBlock.invalidateAll();
        this.moreBlock.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if any of the three included
     * bindings still has unbound changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userBlock.hasPendingBindings()) {
            return true;
        }
        if (subjectBlock.hasPendingBindings()) {
            return true;
        }
        if (moreBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the numeric variable id to the matching typed setter; the cast throws
     * ClassCastException if the object has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setTopPosition((java.lang.Integer) variable);
        }
        else if (24 == variableId) {
            setPresenter((com.lorvinix.presenter.DetailPresenter) variable);
        }
        else if (11 == variableId) {
            setSubjectDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else if (49 == variableId) {
            setBottomPosition((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setSubjectPosition((java.lang.Integer) variable);
        }
        else if (45 == variableId) {
            setBottomDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else if (7 == variableId) {
            setUserDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else if (15 == variableId) {
            setInfo((com.mvc.info.Info) variable);
        }
        else if (22 == variableId) {
            setLivePosition((java.lang.Integer) variable);
        }
        else if (6 == variableId) {
            setTopDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else if (19 == variableId) {
            setLiveDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else if (16 == variableId) {
            setBottomListener((com.mvc.callback.LiveBottomInterface) variable);
        }
        else if (10 == variableId) {
            setUserPosition((java.lang.Integer) variable);
        }
        else {
            // An unknown id leaves everything unchanged and returns false, so the caller can tell
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter from here on follows one pattern: store the value, OR in its own dirty bit
     * under the lock, notify its property id, and request a rebind. Of these bits only info
     * (0x400) changes any view in executeBindings; the others only schedule a pass, because click
     * handlers read the fields directly. This setter writes to the subjectPosition field.
     */
    @Override
    public void setTopPosition(@Nullable java.lang.Integer TopPosition) {
        this.subjectPosition = TopPosition;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.DetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setSubjectDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail SubjectDetail) {
        this.userDetail = SubjectDetail;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setBottomPosition(@Nullable java.lang.Integer BottomPosition) {
        this.topPosition = BottomPosition;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setSubjectPosition(@Nullable java.lang.Integer SubjectPosition) {
        this.livePosition = SubjectPosition;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Stores into topDetail only: it sets no dirty bit and sends no notification, so no rebind is
     * scheduled by this call.
     */
    @Override
    public void setBottomDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail BottomDetail) {
        this.topDetail = BottomDetail;
    }
    @Override
    public void setUserDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail UserDetail) {
        this.bottomDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable com.mvc.info.Info Info) {
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setLivePosition(@Nullable java.lang.Integer LivePosition) {
        this.bottomPosition = LivePosition;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Writes the inherited subjectDetail field, which onViewClick passes to dispatchCode for the
     * share, comment and avatar clicks.
     */
    @Override
    public void setTopDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail TopDetail) {
        super.subjectDetail = TopDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLiveDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail LiveDetail) {
        super.liveDetail = LiveDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setBottomListener(@Nullable com.mvc.callback.LiveBottomInterface BottomListener) {
        super.bottomListener = BottomListener;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setUserPosition(@Nullable java.lang.Integer UserPosition) {
        this.userPosition = UserPosition;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Forwards the owner to each included binding so all of them observe the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userBlock.setLifecycleOwner(lifecycleOwner);
        subjectBlock.setLifecycleOwner(lifecycleOwner);
        moreBlock.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId tells which observed included binding changed: 0 is moreBlock, 1 is
     * subjectBlock and 2 is userBlock. Any other id returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMore((com.zenvabex.app.databinding.ViewholderItemMoreBinding) object, fieldId);
            case 1 :
                return onChangeSubjectLive((com.zenvabex.app.databinding.DiscoveryLayoutFragmentSubjectLiveBinding) object, fieldId);
            case 2 :
                return onChangeUser((com.zenvabex.app.databinding.DiscoveryLayoutFragmentUserBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the block dirty (bit 0x1) and returns true. Changes to specific fields
     * of the included binding are ignored here, because that binding rebinds itself.
     */
    private boolean onChangeMore(com.zenvabex.app.databinding.ViewholderItemMoreBinding MoreBlock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeMore, but for subjectBlock, which uses bit 0x2.
     */
    private boolean onChangeSubjectLive(com.zenvabex.app.databinding.DiscoveryLayoutFragmentSubjectLiveBinding SubjectLiveBlock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeMore, but for userBlock, which uses bit 0x4.
     */
    private boolean onChangeUser(com.zenvabex.app.databinding.DiscoveryLayoutFragmentUserBinding UserBlock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock. Any setter call that runs
     * during binding therefore sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoCommentCount = null;
        java.lang.String infoLiveLocation = null;
        com.mvc.info.Info info = this.info;

        // Mask 0x10400 is the info bit 0x400 combined with the full-bind bit 0x10000. For example,
        // after only setInfo, dirtyFlags is 0x400, and 0x400 & 0x10400 = 0x400, which is nonzero,
        // so info is read. If info is null, both strings stay null and the two text views are
        // cleared.
        if ((dirtyFlags & 0x10400L) != 0) {
            // read info.comment_count and info.live_location
           if(info!=null){
               infoCommentCount = info.getComment_count();
               infoLiveLocation = info.getLive_location();
           }

        }

        // Listeners are attached only on a full bind. They never change afterwards, because each
        // one calls back into onViewClick, which reads the current fields.
        if ((dirtyFlags & 0x10000L) != 0) {
            // Update view
            this.avatarImage.setOnClickListener(mCallback2);
            this.shareIcon.setOnClickListener(mCallback3);
            this.commentIcon.setOnClickListener(mCallback4);
            this.likeIcon.setOnClickListener(mCallback6);
            this.moreIcon.setOnClickListener(mCallback7);
            this.closeIcon.setOnClickListener(mCallback9);
            this.headerLayout.setOnClickListener(mCallback5);
            this.topRelativeLayout.setOnClickListener(mCallback1);
            this.timeView.setOnClickListener(mCallback8);
            this.nameView.setOnClickListener(mCallback11);
            this.priceView.setOnClickListener(mCallback10);
        }
        // Shows the comment count in timeView and the live location in countView. This uses the
        // same mask as the read above, so the strings are always set in the same pass.
        if ((dirtyFlags & 0x10400L) != 0) {
            // Update view
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, infoCommentCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, infoLiveLocation);
        }

    	// Included bindings are executed after this binding's own views, in user, subject, more
    	// order.
    	executeBindingsOn(userBlock);
    	executeBindingsOn(subjectBlock);
    	executeBindingsOn(moreBlock);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.lorvinix.presenter.DetailPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNotNull = false;
        // userDetail
        com.lorvinix.presenter.TaskBillboardDetail userDetail = this.userDetail;
        // bottomDetail
        com.lorvinix.presenter.TaskBillboardDetail bottomDetail = this.bottomDetail;
        // liveDetail
        com.lorvinix.presenter.TaskBillboardDetail liveDetail = this.liveDetail;
        // bottomListener
        com.mvc.callback.LiveBottomInterface bottomListener = this.bottomListener;
        // bottomPosition
        java.lang.Integer bottomPosition = this.bottomPosition;
        // livePosition
        java.lang.Integer livePosition = this.livePosition;
        // subjectPosition
        java.lang.Integer subjectPosition = this.subjectPosition;
        // subjectDetail
        com.lorvinix.presenter.TaskBillboardDetail subjectDetail = this.subjectDetail;
        // topPosition
        java.lang.Integer topPosition = this.topPosition;
        // userPosition
        java.lang.Integer userPosition = this.userPosition;

        // The sourceId is the number the clicked view's listener was built with. For example,
        // tapping nameView fires mCallback11, which lands in case 11. Every case does nothing when
        // presenter is null.
        switch(sourceId) {
            case 11: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    // All dispatchLiveAction calls pass bottomDetail, bottomPosition and
                    // bottomListener; only the second argument varies by case: livePosition here,
                    // userPosition for 7 and 8, topPosition for 9 and 10, subjectPosition for 6.
                    presenter.dispatchLiveAction(bottomDetail, livePosition, bottomPosition, bottomListener);
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    // shareIcon's click sends code 1, commentIcon's sends 2 and avatarImage's
                    // sends 0, each with subjectDetail.
                    presenter.dispatchCode(subjectDetail, 1);
                }
                break;
            }
            case 7: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchLiveAction(bottomDetail, userPosition, bottomPosition, bottomListener);
                }
                break;
            }
            case 8: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchLiveAction(bottomDetail, userPosition, bottomPosition, bottomListener);
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchCode(subjectDetail, 2);
                }
                break;
            }
            case 1: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    // topRelativeLayout (source 1) passes userDetail, while headerLayout (source
                    // 5) passes liveDetail to the same attachView call.
                    presenter.attachView(userDetail);
                }
                break;
            }
            case 9: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchLiveAction(bottomDetail, topPosition, bottomPosition, bottomListener);
                }
                break;
            }
            case 5: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.attachView(liveDetail);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchCode(subjectDetail, 0);
                }
                break;
            }
            case 10: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchLiveAction(bottomDetail, topPosition, bottomPosition, bottomListener);
                }
                break;
            }
            case 6: {
                // presenter != null
                presenterJavaLangObjectNotNull = (presenter) != (null);
                if (presenterJavaLangObjectNotNull) {



                    presenter.dispatchLiveAction(bottomDetail, subjectPosition, bottomPosition, bottomListener);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): moreBlock
        flag 1 (0x2L): subjectBlock
        flag 2 (0x4L): userBlock
        flag 3 (0x8L): topPosition
        flag 4 (0x10L): presenter
        flag 5 (0x20L): subjectDetail
        flag 6 (0x40L): bottomPosition
        flag 7 (0x80L): subjectPosition
        flag 9 (0x200L): userDetail
        flag 10 (0x400L): info
        flag 11 (0x800L): livePosition
        flag 12 (0x1000L): topDetail
        flag 13 (0x2000L): liveDetail
        flag 14 (0x4000L): bottomListener
        flag 15 (0x8000L): userPosition
        flag 16 (0x10000L): null
    flag mapping end*/
}
