/*
 * Binds one list row that shows a post. The item's getters fill its images and texts, and
 * seventeen views get click wrappers that call the presenter. Each setter stores its variable,
 * sets a dirty bit and requests a rebind. executeBindings takes and clears the bits under the
 * lock. It redraws the views when the item or the full-invalidate bit changed, and attaches
 * listeners only on a full invalidate. A click returns through onViewClick with the wrapper's id.
 * That method reads viewModel, extra and position at that moment and does nothing while no
 * presenter is set.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DianpingListItem2BindingImpl extends com.zenvabex.app.databinding.ViewholderDianpingListItem2Binding  implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four views found by id take slots 19 to 22. mapBindings fills slots 0 to 18 from the
        // views the layout binds, so the array has 23 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvabex.app.R.id.tv_discovery_fragment_picNumBack, 19);
        sViewsWithIds.put(com.zenvabex.app.R.id.tv_discovery_fragment_picNum, 20);
        sViewsWithIds.put(com.zenvabex.app.R.id.img_discovery_fragment_liveMore, 21);
        sViewsWithIds.put(com.zenvabex.app.R.id.tv_dis_live_divider, 22);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each mCallbackN wraps this binding with id N, and that id comes back to onViewClick. The
     * numbers do not follow the order of the views; executeBindings decides which view gets which
     * wrapper.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public DianpingListItem2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private DianpingListItem2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects. The single one, extra, is registered at index 0
        // in setExtra. Views are passed in the parent's parameter order rather than slot order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            );
        // Fails fast when no DataBindingComponent was supplied, because executeBindings calls
        // getBindingAdapters and getItemViewModel through mBindingComponent.
        ensureBindingComponentIsNotNull(unnamed.ItemViewModel.BindingAdapters.class);
        this.cover.setTag(null);
        this.badge.setTag(null);
        this.arrow.setTag(null);
        this.star.setTag(null);
        this.flag.setTag(null);
        this.tag.setTag(null);
        this.mark.setTag(null);
        this.thumb.setTag(null);
        this.header.setTag(null);
        this.footer.setTag(null);
        this.content.setTag(null);
        this.actionBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitle.setTag(null);
        this.priceText.setTag(null);
        this.ratingText.setTag(null);
        this.dateText.setTag(null);
        this.addressText.setTag(null);
        this.summaryText.setTag(null);
        // Ties the root view to this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        mCallback16 = new com.zenvabex.app.generated.callback.OnClickListener(this, 16);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.zenvabex.app.generated.callback.OnClickListener(this, 12);
        mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback17 = new com.zenvabex.app.generated.callback.OnClickListener(this, 17);
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.zenvabex.app.generated.callback.OnClickListener(this, 13);
        mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        mCallback6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.zenvabex.app.generated.callback.OnClickListener(this, 14);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.zenvabex.app.generated.callback.OnClickListener(this, 15);
        mCallback11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        // invalidateAll runs last so that all seventeen wrappers exist before the first
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate sets only bit 0x20. executeBindings tests 0x30 for views and
                // 0x20 for listeners, so both blocks run. The bits for viewModel, presenter,
                // position and extra are not needed for that, because click handlers read those
                // fields when the click happens.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until the next pass clears it, even a bit that no
            // block of executeBindings reacts to, such as 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 46, 24, 48, 22 and 40 go to the typed setters. An unknown id leaves variableSet
        // false, so the caller learns the value was not used. A value of the wrong type makes its
        // cast throw ClassCastException.
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.CoordDianPingListViewModel2) variable);
        }
        else if (24 == variableId) {
            setPresenter((com.lorvinix.presenter.ViewModelBindPresenter) variable);
        }
        else if (48 == variableId) {
            setExtra((unnamed.ItemViewModel) variable);
        }
        else if (22 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (40 == variableId) {
            setItem((com.lorvinix.model.DplResponse.Msg.Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.CoordDianPingListViewModel2 ViewModel) {
        // Bit 0x2 lies outside both masks in executeBindings, so no view is redrawn. The new
        // viewModel takes effect the next time a click handler reads the field.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.ViewModelBindPresenter Presenter) {
        // Like viewModel, presenter is only read at click time. Bit 0x4 makes no view change.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setExtra(@Nullable unnamed.ItemViewModel Extra) {
        // updateRegistration(0, ...) moves the observer at index 0 from the old extra to the new
        // one, so changes inside extra reach onFieldChange with localFieldId 0. Passing null
        // removes the observer.
        updateRegistration(0, Extra);
        this.extra = Extra;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // position is read only inside onViewClick. Bit 0x8 causes no redraw, so a reused row
        // takes its new position on its next click.
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.lorvinix.model.DplResponse.Msg.Post Item) {
        // Bit 0x10 falls inside the 0x30 mask, so a new item redraws every bound view but leaves
        // the listeners alone. For example, dirty 0x10 gives 0x10 & 0x30 = 0x10 and 0x10 & 0x20 =
        // 0.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only index 0, the extra registered in setExtra, is observed; any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeRoot((unnamed.ItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoot(unnamed.ItemViewModel Root, int fieldId) {
        // fieldId 0 is the id for a whole-object change. The bit 0x1 it sets lies outside 0x30 and
        // 0x20, so the next pass clears it without touching a view. Returning true lets the base
        // class schedule that pass.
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
        // Flags are copied and cleared under the lock. A setter that runs during the pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemZan = null;
        // item is read once, so the value block and the apply block use the same Post even if
        // setItem runs meanwhile.
        com.lorvinix.model.DplResponse.Msg.Post item = this.item;
        java.lang.String itemRegionName = null;
        java.lang.Integer itemImgCount = null;
        java.lang.String itemFavorNickNames = null;
        java.lang.String itemHasZan = null;
        java.util.List<com.lorvinix.model.DplResponse.Msg.Post.ImageUrls> itemImages = null;
        java.lang.String itemPrice = null;
        int ratingValue = 0;
        java.lang.String itemCommentNickNames = null;
        java.lang.Integer itemRating = null;
        java.lang.String itemCommentNickNamesValueValue = null;
        java.lang.String itemImgUrls = null;
        java.lang.String itemTitle = null;
        java.lang.Integer rating = null;
        int ratingValueBadgeLevel = 0;

        if ((dirtyFlags & 0x30L) != 0) {

                // With a null item, every local keeps its null or 0 default, so each view is
                // cleared rather than left with the previous row's data.
                // The Post's normalising getters, matched by the view each value goes to (the local
                // names do not tell): zan flag and count -> addressText, avatar -> cover, medal and
                // star drawables -> badge and arrow, name/date/price/content/comments -> the texts.
                if (item != null) {
                    itemZan = item.getIsZanNormalized();
                    itemRegionName = item.getFavorNormalized();
                    itemImgCount = item.getImageCount();
                    itemPrice = item.getUsername();
                    itemTitle = item.getCostNormalized();
                    itemCommentNickNames = item.getContent();
                    rating = item.getMedalLevel();
                    itemFavorNickNames = item.getAvatar();
                    itemRating = item.getScoreInt();
                    itemHasZan = item.getIsZanNormalized();
                    itemImages = item.getImages();
                    itemImgUrls = item.formatCreateTime();
                    itemCommentNickNamesValueValue = item.getCommentsNormalized();
                }


                // safeUnbox turns a null Integer into 0, so a missing medal level or score passes
                // 0 to bindResourceImage instead of throwing.
                ratingValueBadgeLevel = android.databinding.ViewDataBinding.safeUnbox(rating);
                ratingValue = android.databinding.ViewDataBinding.safeUnbox(itemRating);
        }
        // Same mask as the block above. Values are gathered first, then applied here in one run.
        if ((dirtyFlags & 0x30L) != 0) {

                // The adapters are reached through mBindingComponent, which the constructor
                // checked is present.
                this.mBindingComponent.getBindingAdapters().loadImageCropped(this.cover, itemFavorNickNames);
                this.mBindingComponent.getBindingAdapters().bindResourceImage(this.badge, ratingValueBadgeLevel);
                this.mBindingComponent.getBindingAdapters().bindResourceImage(this.arrow, ratingValue);
                // These three calls pass slots 0, 1 and 2 with the same list and count, one slot
                // per image view. The click ids on those views, 9, 10 and 11, pass the same slot
                // numbers to notifyRangeChanged.
                this.mBindingComponent.getItemViewModel().bindImageList(this.star, itemImages, itemImgCount, 0);
                this.mBindingComponent.getItemViewModel().bindImageList(this.flag, itemImages, itemImgCount, 1);
                this.mBindingComponent.getItemViewModel().bindImageList(this.tag, itemImages, itemImgCount, 2);
                this.mBindingComponent.getBindingAdapters().bindZanIcon(this.thumb, itemHasZan);
                this.mBindingComponent.getBindingAdapters().bindLayoutVisibility(this.footer, itemImgCount);
                // TextViewBindingAdapter.setText returns early when the new text equals the
                // current one, so rebinding the same item does not reset unchanged texts.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemPrice);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemImgUrls);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, itemTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, itemCommentNickNamesValueValue);
                this.mBindingComponent.getBindingAdapters().bindZanText(this.addressText, itemZan, itemRegionName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, itemCommentNickNames);
        }
        // Listeners are attached only when bit 0x20 is set. The wrappers read their data at click
        // time, so later variable changes need no reattachment. subtitle and header get no
        // listener.
        if ((dirtyFlags & 0x20L) != 0) {

            // Wrapper ids by view: cover 2, priceText 3, badge 4, arrow 5 and titleText 6 move the
            // item. actionBar 1, summaryText 7, footer 8 and content 12 remove it. mark 15 and
            // ratingText 16 insert, and dateText 17 selects. thumb 13 and addressText 14 refresh
            // with extra. star 9, flag 10 and tag 11 change the range for slots 0, 1 and 2.
            this.cover.setOnClickListener(mCallback2);
            this.badge.setOnClickListener(mCallback4);
            this.arrow.setOnClickListener(mCallback5);
            this.star.setOnClickListener(mCallback9);
            this.flag.setOnClickListener(mCallback10);
            this.tag.setOnClickListener(mCallback11);
            this.mark.setOnClickListener(mCallback15);
            this.thumb.setOnClickListener(mCallback13);
            this.footer.setOnClickListener(mCallback8);
            this.content.setOnClickListener(mCallback12);
            this.actionBar.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback6);
            this.priceText.setOnClickListener(mCallback3);
            this.ratingText.setOnClickListener(mCallback16);
            this.dateText.setOnClickListener(mCallback17);
            this.addressText.setOnClickListener(mCallback14);
            this.summaryText.setOnClickListener(mCallback7);
        }
    }

    /**
     * Receives the id of the wrapper that fired and calls the presenter with the current field
     * values. Each case returns without effect when presenter is null. viewModel, extra and
     * position are passed on even when they are null.
     */
    @Override
    public final void onViewClick(int _internalCallbackId, android.view.View callbackArg_0) {
        // An id outside 1 to 17 matches no case, and the click does nothing.
        switch(_internalCallbackId) {
            // Ids 1, 7, 8 and 12 all call notifyItemRemoved with the same viewModel and position.
            case 1: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // position is read only after the presenter check, and a null Integer is
                    // passed through unchanged.
                    java.lang.Integer position = this.position;

                    presenter.notifyItemRemoved(viewModel, position);
                }
            }
            break;
            // Ids 2, 3, 4, 5 and 6 all end in notifyItemMoved with identical arguments.
            case 3: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemMoved(viewModel, position);
                }
            }
            break;
            case 7: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemRemoved(viewModel, position);
                }
            }
            break;
            // Ids 9, 10 and 11 pass 0, 1 and 2 as the last argument, the same slot the image view
            // behind that id was bound with.
            case 10: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyRangeChanged(viewModel, position, 1);
                }
            }
            break;
            // Only id 17, set on dateText, calls notifyItemSelected.
            case 17: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemSelected(viewModel, position);
                }
            }
            break;
            case 9: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyRangeChanged(viewModel, position, 0);
                }
            }
            break;
            // Ids 15 and 16 both call notifyItemInserted.
            case 15: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemInserted(viewModel, position);
                }
            }
            break;
            case 2: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemMoved(viewModel, position);
                }
            }
            break;
            // Ids 13 and 14 pass extra to refreshView instead of viewModel. extra is the object
            // observed through setExtra.
            case 13: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;
                unnamed.ItemViewModel extra = this.extra;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.refreshView(extra, position);
                }
            }
            break;
            case 11: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyRangeChanged(viewModel, position, 2);
                }
            }
            break;
            case 5: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemMoved(viewModel, position);
                }
            }
            break;
            case 12: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemRemoved(viewModel, position);
                }
            }
            break;
            case 8: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemRemoved(viewModel, position);
                }
            }
            break;
            case 16: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemInserted(viewModel, position);
                }
            }
            break;
            case 6: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemMoved(viewModel, position);
                }
            }
            break;
            case 14: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;
                unnamed.ItemViewModel extra = this.extra;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.refreshView(extra, position);
                }
            }
            break;
            case 4: {
                boolean presenterJavaLangObjectNull = false;

                com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel = this.viewModel;
                com.lorvinix.presenter.ViewModelBindPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    java.lang.Integer position = this.position;

                    presenter.notifyItemMoved(viewModel, position);
                }
            }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): extra
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): presenter
        flag 3 (0x8L): position
        flag 4 (0x10L): item
        flag 5 (0x20L): null
    flag mapping end*/
}
