/*
 * Binds the viewholder_shaidan_head layout to typed fields: three ImageViews, header and footer
 * LinearLayouts, line Views, three RelativeLayout rows plus a footer row, a nested
 * IncludeUser0Binding, and TextViews that include the separate commentText1 and commentText2. The
 * shape follows the head0 binding with a smaller view set. Static bind and inflate methods fill in
 * DataBindingUtil's default component and end in ViewDataBinding calls keyed on
 * R.layout.viewholder_shaidan_head. The constructor stores each view once and registers the
 * include binding as contained by this one.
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

public abstract class ViewholderShaidanHeadBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final ImageView imgVhsdhCommentMyAvatar;
    @NonNull
    public final ImageView tipsMore;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final View lineTop;
    @NonNull
    public final View lineBottom;
    @NonNull
    public final RelativeLayout rowTitle;
    @NonNull
    public final RelativeLayout rowContent;
    @NonNull
    public final RelativeLayout rowImages;
    /**
     * The nested include's binding; its inner views are reached through this object, not as fields
     * of this class.
     */
    @NonNull
    public final IncludeUser0Binding userInclude;
    @NonNull
    public final RelativeLayout rowFooter;
    @NonNull
    public final View lineExtra;
    @NonNull
    public final TextView browseText;
    /**
     * commentText2 and commentText1 are distinct views, so code changing one does not affect the
     * other.
     */
    @NonNull
    public final TextView commentText2;
    @NonNull
    public final TextView tvVhsdhTime;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView commentText1;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView viewText;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView levelText;
    /**
     * Argument order must match the caller exactly; the many TextView parameters would accept each
     * other's views without a compile error.
     */
    protected ViewholderShaidanHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView imgVhsdhCommentMyAvatar, ImageView tipsMore, ImageView icon, LinearLayout headerLayout, LinearLayout footerLayout, View lineTop, View lineBottom, RelativeLayout rowTitle, RelativeLayout rowContent, RelativeLayout rowImages, IncludeUser0Binding userInclude, RelativeLayout rowFooter, View lineExtra, TextView browseText, TextView commentText2, TextView tvVhsdhTime, TextView contentText, TextView likeText, TextView commentText1, TextView shareText, TextView viewText, TextView sourceText, TextView levelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgVhsdhCommentMyAvatar = imgVhsdhCommentMyAvatar;
        this.tipsMore = tipsMore;
        this.icon = icon;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.lineTop = lineTop;
        this.lineBottom = lineBottom;
        this.rowTitle = rowTitle;
        this.rowContent = rowContent;
        this.rowImages = rowImages;
        this.userInclude = userInclude;
        // Reads the field assigned just above, so it must stay after that assignment or it would
        // register null.
        setContainedBinding(this.userInclude);
        this.rowFooter = rowFooter;
        this.lineExtra = lineExtra;
        this.browseText = browseText;
        this.commentText2 = commentText2;
        this.tvVhsdhTime = tvVhsdhTime;
        this.contentText = contentText;
        this.likeText = likeText;
        this.commentText1 = commentText1;
        this.shareText = shareText;
        this.viewText = viewText;
        this.sourceText = sourceText;
        this.levelText = levelText;
    }
    public static ViewholderShaidanHeadBinding bind(@NonNull View view) {
        return bindWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderShaidanHeadBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from viewholder_shaidan_head.
        return (ViewholderShaidanHeadBinding)ViewDataBinding.bind(component, view, R.layout.viewholder_shaidan_head);
    }

    @NonNull
    public static ViewholderShaidanHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view comes back detached without parent-derived layout
        // parameters.
        return inflateWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false lends only layout parameters; with true, the
        // view is also added to root.
        return inflateWithComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanHeadBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderShaidanHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_head, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanHeadBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument form with a null parent and no attach.
        return (ViewholderShaidanHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_head, null, false, component);
    }
}
