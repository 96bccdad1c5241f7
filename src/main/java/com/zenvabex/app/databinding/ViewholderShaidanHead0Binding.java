/*
 * Binds the viewholder_shaidan_head0 layout to typed fields: five ImageViews, header and footer
 * LinearLayouts, a PaoMianWebView, three line Views, many RelativeLayout rows, a TagView6, a
 * nested IncludeUser1Binding and a long run of TextViews. Callers get an instance only through the
 * static bind or inflate methods. Each supplies DataBindingUtil's default component when none is
 * given and ends in a ViewDataBinding call keyed on R.layout.viewholder_shaidan_head0. The
 * constructor stores every view once and registers the nested include binding as contained by this
 * one, so the library routes the include's rebind requests through this outer binding.
 */
package com.zenvabex.app.databinding;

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
import com.mvc.tag.TagView6;
import com.lorvinix.view.PaoMianWebView;

public abstract class ViewholderShaidanHead0Binding extends android.databinding.ViewDataBinding {
    @NonNull
    public final ImageView imgVhsdhCommentMyAvatar;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView thumb;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Typed as PaoMianWebView rather than a platform view, so the matching element in the layout
     * must be that class or a subclass of it.
     */
    @NonNull
    public final PaoMianWebView webContent;
    @NonNull
    public final View lineTop;
    @NonNull
    public final View lineMiddle;
    @NonNull
    public final View lineBottom;
    @NonNull
    public final RelativeLayout rowUser;
    @NonNull
    public final RelativeLayout rowTitle;
    @NonNull
    public final RelativeLayout rowContent;
    @NonNull
    public final RelativeLayout rowImages;
    @NonNull
    public final RelativeLayout rowTags;
    @NonNull
    public final RelativeLayout rowFooter;
    @NonNull
    public final RelativeLayout rowAction1;
    @NonNull
    public final RelativeLayout rowAction2;
    @NonNull
    public final RelativeLayout rowAction3;
    @NonNull
    public final RelativeLayout rowAction4;
    @NonNull
    public final RelativeLayout rowAction5;
    @NonNull
    public final RelativeLayout rowAction6;
    /**
     * Holds the binding of an included layout rather than a view, so the views inside the include
     * are reached through this object's own fields and not through this class.
     */
    @NonNull
    public final IncludeUser1Binding userInclude;
    @NonNull
    public final RelativeLayout rowExtra1;
    @NonNull
    public final RelativeLayout rowExtra2;
    /**
     * Like webContent, this custom type means the layout element must be a TagView6 for the
     * reference to fit.
     */
    @NonNull
    public final TagView6 tagView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvVhsdhDividerGraph;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView viewText;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final TextView forwardText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView keywordText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView footnoteText;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView expandText;
    @NonNull
    public final TextView collapseText;
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView priceTagText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView reviewText;
    @NonNull
    public final TextView voteText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView footerText;
    /**
     * Many arguments share a type, so the order here must match the caller exactly. Swapping two
     * TextView or RelativeLayout arguments still compiles but wires each field to the wrong view.
     */
    protected ViewholderShaidanHead0Binding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView imgVhsdhCommentMyAvatar, ImageView badge, ImageView cover, ImageView icon, ImageView thumb, LinearLayout headerLayout, LinearLayout footerLayout, PaoMianWebView webContent, View lineTop, View lineMiddle, View lineBottom, RelativeLayout rowUser, RelativeLayout rowTitle, RelativeLayout rowContent, RelativeLayout rowImages, RelativeLayout rowTags, RelativeLayout rowFooter, RelativeLayout rowAction1, RelativeLayout rowAction2, RelativeLayout rowAction3, RelativeLayout rowAction4, RelativeLayout rowAction5, RelativeLayout rowAction6, IncludeUser1Binding userInclude, RelativeLayout rowExtra1, RelativeLayout rowExtra2, TagView6 tagView, TextView titleText, TextView tvVhsdhDividerGraph, TextView timeText, TextView contentText, TextView likeText, TextView commentText, TextView shareText, TextView viewText, TextView sourceText, TextView levelText, TextView statusText, TextView priceText, TextView distanceText, TextView tipText, TextView replyText, TextView forwardText, TextView dateText, TextView addressText, TextView summaryText, TextView keywordText, TextView labelText, TextView hintText, TextView footnoteText, TextView moreText, TextView expandText, TextView collapseText, TextView headlineText, TextView subtitleText, TextView captionText, TextView priceTagText, TextView ratingText, TextView reviewText, TextView voteText, TextView badgeText, TextView footerText) {
        // Java requires the base constructor first. It takes the component, the root view and the
        // count of locally observed fields, which the base class uses to size its tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgVhsdhCommentMyAvatar = imgVhsdhCommentMyAvatar;
        this.badge = badge;
        this.cover = cover;
        this.icon = icon;
        this.thumb = thumb;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.webContent = webContent;
        this.lineTop = lineTop;
        this.lineMiddle = lineMiddle;
        this.lineBottom = lineBottom;
        this.rowUser = rowUser;
        this.rowTitle = rowTitle;
        this.rowContent = rowContent;
        this.rowImages = rowImages;
        this.rowTags = rowTags;
        this.rowFooter = rowFooter;
        this.rowAction1 = rowAction1;
        this.rowAction2 = rowAction2;
        this.rowAction3 = rowAction3;
        this.rowAction4 = rowAction4;
        this.rowAction5 = rowAction5;
        this.rowAction6 = rowAction6;
        this.userInclude = userInclude;
        // This must come after the field assignment above, because it reads this.userInclude;
        // placed one line earlier it would register null instead of the include binding.
        setContainedBinding(this.userInclude);
        this.rowExtra1 = rowExtra1;
        this.rowExtra2 = rowExtra2;
        this.tagView = tagView;
        this.titleText = titleText;
        this.tvVhsdhDividerGraph = tvVhsdhDividerGraph;
        this.timeText = timeText;
        this.contentText = contentText;
        this.likeText = likeText;
        this.commentText = commentText;
        this.shareText = shareText;
        this.viewText = viewText;
        this.sourceText = sourceText;
        this.levelText = levelText;
        this.statusText = statusText;
        this.priceText = priceText;
        this.distanceText = distanceText;
        this.tipText = tipText;
        this.replyText = replyText;
        this.forwardText = forwardText;
        this.dateText = dateText;
        this.addressText = addressText;
        this.summaryText = summaryText;
        this.keywordText = keywordText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.footnoteText = footnoteText;
        this.moreText = moreText;
        this.expandText = expandText;
        this.collapseText = collapseText;
        this.headlineText = headlineText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.priceTagText = priceTagText;
        this.ratingText = ratingText;
        this.reviewText = reviewText;
        this.voteText = voteText;
        this.badgeText = badgeText;
        this.footerText = footerText;
    }
    /**
     * Shortcut that uses the default component, which may be null if the app never set one.
     */
    public static ViewholderShaidanHead0Binding bind(@NonNull View view) {
        return bindWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderShaidanHead0Binding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from viewholder_shaidan_head0; a view from another
        // layout does not resolve to this type.
        return (ViewholderShaidanHead0Binding)ViewDataBinding.bind(component, view, R.layout.viewholder_shaidan_head0);
    }

    @NonNull
    public static ViewholderShaidanHead0Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root view is detached and carries no layout
        // parameters from a parent.
        return inflateWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanHead0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is false, root only supplies layout parameters.
        // When attachToRoot is true, the inflated view is also added to root.
        return inflateWithComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanHead0Binding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here or in the overload below, both passing
        // R.layout.viewholder_shaidan_head0 so the base class builds the matching binding.
        return (ViewholderShaidanHead0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_head0, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanHead0Binding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return (ViewholderShaidanHead0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_head0, null, false, component);
    }
}
