/*
 * Holds typed references to the views of the discovery_item_live layout and the data variables its
 * bindings read, and offers static factories that inflate or bind that layout. Callers get an
 * instance from inflateView, inflateInto or bindView and then push data through the setters. The
 * views are captured once in the constructor and never change for the object's life. Three nested
 * bindings (userBlock, moreBlock, subjectBlock) are registered as contained bindings, which ties
 * their rebinds to this one. Each getter only echoes its protected field, so what it returns
 * depends on how a concrete subclass implements the matching abstract setter.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.callback.LiveBottomInterface;
import com.mvc.info.Info;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.widget.CustomLinearLayoutForLiveViewTime;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

/**
 * Abstract with a protected constructor, so an instance comes only from a concrete subclass; the
 * static methods below return one by casting the library's result.
 */
public abstract class DiscoveryItemLiveBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final CustomLinearLayoutForLiveViewTime liveTimeLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final RelativeLayout topRelativeLayout;
    @NonNull
    public final RelativeLayout bottomRelativeLayout;
    @NonNull
    public final LinearLayout infoLayout;
    /**
     * Nested binding for an included user layout; it carries its own variables (info, presenter,
     * userPresenter), which are separate from this class's userDetail and userPosition.
     */
    @NonNull
    public final DiscoveryLayoutFragmentUserBinding userBlock;
    @NonNull
    public final RelativeLayout leftRelativeLayout;
    @NonNull
    public final RelativeLayout rightRelativeLayout;
    /**
     * Nested binding for an included layout; it is registered as a contained binding in the
     * constructor, as userBlock is.
     */
    @NonNull
    public final ViewholderItemMoreBinding moreBlock;
    @NonNull
    public final LiveTextRelativeLayout liveTextLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView descView;
    /**
     * Nested subject binding; its presenter variable is typed BasicDetailPresenter, unlike this
     * class's DetailPresenter, so the two presenters are not interchangeable.
     */
    @NonNull
    public final DiscoveryLayoutFragmentSubjectLiveBinding subjectBlock;
    @NonNull
    public final TextView tagView;
    /**
     * Detail and position come in pairs (top, user, bottom, live, subject); positions are boxed
     * Integer, so null is a legal value that a primitive int could not hold.
     */
    @Bindable
    protected TaskBillboardDetail topDetail;
    @Bindable
    protected Integer topPosition;
    @Bindable
    protected TaskBillboardDetail userDetail;
    @Bindable
    protected Integer userPosition;
    @Bindable
    protected LiveBottomInterface bottomListener;
    @Bindable
    protected TaskBillboardDetail bottomDetail;
    @Bindable
    protected Integer bottomPosition;
    /**
     * info and presenter are single values shared by the whole item, unlike the per-section detail
     * and position pairs.
     */
    @Bindable
    protected Info info;
    @Bindable
    protected DetailPresenter presenter;
    @Bindable
    protected TaskBillboardDetail liveDetail;
    @Bindable
    protected Integer livePosition;
    @Bindable
    protected TaskBillboardDetail subjectDetail;
    @Bindable
    protected Integer subjectPosition;

    /**
     * Receives every view already located by the library; _localFieldCount is the number of
     * observable fields the concrete binding watches, which the superclass uses to size its
     * listener table.
     */
    protected DiscoveryItemLiveBinding(Object _bindingComponent, View _root,
                int _localFieldCount, ImageView avatarImage, ImageView shareIcon,
                ImageView commentIcon, ImageView likeIcon, ImageView moreIcon,
                ImageView playIcon, ImageView closeIcon, ImageView backIcon,
                LinearLayout headerLayout, CustomLinearLayoutForLiveViewTime liveTimeLayout,
                LinearLayout contentLayout, LinearLayout footerLayout,
                LinearLayout tagLayout, LinearLayout actionLayout,
                RelativeLayout topRelativeLayout, RelativeLayout bottomRelativeLayout,
                LinearLayout infoLayout, DiscoveryLayoutFragmentUserBinding userBlock,
                RelativeLayout leftRelativeLayout, RelativeLayout rightRelativeLayout,
                ViewholderItemMoreBinding moreBlock, LiveTextRelativeLayout liveTextLayout,
                TextView titleView, TextView timeView, TextView countView,
                TextView nameView, TextView priceView, TextView descView,
                DiscoveryLayoutFragmentSubjectLiveBinding subjectBlock, TextView tagView) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarImage = avatarImage;
            this.shareIcon = shareIcon;
            this.commentIcon = commentIcon;
            this.likeIcon = likeIcon;
            this.moreIcon = moreIcon;
            this.playIcon = playIcon;
            this.closeIcon = closeIcon;
            this.backIcon = backIcon;
            this.headerLayout = headerLayout;
            this.liveTimeLayout = liveTimeLayout;
            this.contentLayout = contentLayout;
            this.footerLayout = footerLayout;
            this.tagLayout = tagLayout;
            this.actionLayout = actionLayout;
            this.topRelativeLayout = topRelativeLayout;
            this.bottomRelativeLayout = bottomRelativeLayout;
            this.infoLayout = infoLayout;
            this.userBlock = userBlock;
            // Makes this binding the child's container, so a rebind the child requests is routed
            // through this one; without it the included layout would update on its own schedule.
            setContainedBinding(this.userBlock);
            this.leftRelativeLayout = leftRelativeLayout;
            this.rightRelativeLayout = rightRelativeLayout;
            this.moreBlock = moreBlock;
            // Same container link for the nested binding of the more block.
            setContainedBinding(this.moreBlock);
            this.liveTextLayout = liveTextLayout;
            this.titleView = titleView;
            this.timeView = timeView;
            this.countView = countView;
            this.nameView = nameView;
            this.priceView = priceView;
            this.descView = descView;
            this.subjectBlock = subjectBlock;
            // Same container link for the subject block, the last of the three nested bindings.
            setContainedBinding(this.subjectBlock);
            this.tagView = tagView;
    }
    /**
     * Abstract; getTopDetail reads the protected field, so it returns the value only if the
     * implementation stores it there.
     */
    public abstract void setTopDetail(@Nullable TaskBillboardDetail topDetail);
    @Nullable
    public TaskBillboardDetail getTopDetail() {
        return topDetail;
    }
    public abstract void setTopPosition(@Nullable Integer topPosition);
    @Nullable
    public Integer getTopPosition() {
        return topPosition;
    }
    public abstract void setUserDetail(@Nullable TaskBillboardDetail userDetail);
    @Nullable
    public TaskBillboardDetail getUserDetail() {
        return userDetail;
    }
    public abstract void setUserPosition(@Nullable Integer userPosition);
    @Nullable
    public Integer getUserPosition() {
        return userPosition;
    }
    /**
     * The listener is held like any other variable; the getter returns whatever the implementation
     * last stored, which may be null.
     */
    public abstract void setBottomListener(@Nullable LiveBottomInterface bottomListener);
    @Nullable
    public LiveBottomInterface getBottomListener() {
        return bottomListener;
    }
    public abstract void setBottomDetail(@Nullable TaskBillboardDetail bottomDetail);
    @Nullable
    public TaskBillboardDetail getBottomDetail() {
        return bottomDetail;
    }
    public abstract void setBottomPosition(@Nullable Integer bottomPosition);
    @Nullable
    public Integer getBottomPosition() {
        return bottomPosition;
    }
    public abstract void setInfo(@Nullable Info info);
    @Nullable
    public Info getInfo() {
        return info;
    }
    public abstract void setPresenter(@Nullable DetailPresenter presenter);
    @Nullable
    public DetailPresenter getPresenter() {
        return presenter;
    }
    public abstract void setLiveDetail(@Nullable TaskBillboardDetail liveDetail);
    @Nullable
    public TaskBillboardDetail getLiveDetail() {
        return liveDetail;
    }
    public abstract void setLivePosition(@Nullable Integer livePosition);
    @Nullable
    public Integer getLivePosition() {
        return livePosition;
    }
    public abstract void setSubjectDetail(@Nullable TaskBillboardDetail subjectDetail);
    @Nullable
    public TaskBillboardDetail getSubjectDetail() {
        return subjectDetail;
    }
    public abstract void setSubjectPosition(@Nullable Integer subjectPosition);
    @Nullable
    public Integer getSubjectPosition() {
        return subjectPosition;
    }
    /**
     * Inflates with no parent and attachToRoot false, using DataBindingUtil's default component,
     * which is null when none has been registered; without a parent the root's parent-dependent
     * layout attributes are dropped.
     */
    @NonNull
    public static DiscoveryItemLiveBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent and attachToRoot false the root gets layout params from the parent but is not
     * added to it; with true it is added to parent at once.
     */
    @NonNull
    public static DiscoveryItemLiveBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
        return inflateInto(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DiscoveryItemLiveBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the library returning the binding registered for
        // R.layout.discovery_item_live; any other type would fail here with a ClassCastException.
        return (DiscoveryItemLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_item_live, parent, attachToRoot, bindingComponent);
    }

    /**
     * Same as inflateInto with a null parent and attachToRoot false, but with the caller's binding
     * component instead of the default one.
     */
    @Deprecated
    @NonNull
    public static DiscoveryItemLiveBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DiscoveryItemLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_item_live, null, false, bindingComponent);
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one; the view is matched
     * against discovery_item_live, so it should be the root of that layout.
     */
    public static DiscoveryItemLiveBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryItemLiveBinding bindViewWith(@NonNull View view, @Nullable Object bindingComponent) {
        return (DiscoveryItemLiveBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.discovery_item_live);
    }
}
