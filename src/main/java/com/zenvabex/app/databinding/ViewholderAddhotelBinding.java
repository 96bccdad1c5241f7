/*
 * Wraps the R.layout.viewholder_addhotel layout in a typed object whose final fields hold an
 * ImageView and six TextViews. Callers get one either by inflating the layout or by binding a root
 * already inflated from it. Each public factory supplies DataBindingUtil.getDefaultComponent() and
 * delegates to a deprecated overload that names the layout id and casts the ViewDataBinding
 * helper's result to this class.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderAddhotelBinding extends ViewDataBinding {

  /**
   * The root given here must come from R.layout.viewholder_addhotel; the default component may be
   * whatever DataBindingUtil was configured with.
   */
  public static ViewholderAddhotelBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderAddhotelBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The cast only holds if the binder for viewholder_addhotel yields a subclass of this type.
    return (ViewholderAddhotelBinding)bind(component, root, R.layout.viewholder_addhotel);
  }

  @NonNull
  public static ViewholderAddhotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderAddhotelBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root with attachToRoot false still matters: it lets the inflater apply the layout's XML
    // layout parameters without adding the view.
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAddhotelBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the returned root has no layout parameters from
    // any container yet.
    return (ViewholderAddhotelBinding)inflateInternal(inflater, R.layout.viewholder_addhotel, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderAddhotelBinding inflateWithComponentAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewholderAddhotelBinding)inflateInternal(inflater, R.layout.viewholder_addhotel, root, attachToRoot, component);
  }

  /**
   * hotelImage and the six TextViews below are final and never null once the constructor has run.
   */
  @NonNull
  public final ImageView hotelImage;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView hotelAddress;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView actionText;

  /**
   * Protected so only a concrete subclass builds it; the first three arguments go straight to
   * ViewDataBinding, the rest into the matching fields.
   */
  protected ViewholderAddhotelBinding(Object localFieldCount, View rootView, int imageView,
      ImageView hotelImage, TextView hotelName, TextView hotelAddress, TextView priceText,
      TextView scoreText, TextView distanceText, TextView actionText) {
    super(localFieldCount, rootView, imageView);
    this.hotelImage = hotelImage;
    this.hotelName = hotelName;
    this.hotelAddress = hotelAddress;
    this.priceText = priceText;
    this.scoreText = scoreText;
    this.distanceText = distanceText;
    this.actionText = actionText;
  }
}
