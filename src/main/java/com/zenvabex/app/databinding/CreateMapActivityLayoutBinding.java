/*
 * Gives direct, non-null access to the thirty id-bearing views of create_map_activity_layout:
 * layouts, a ScrollView, an EditText, an ImageView, a Switch, a plain divider View and nineteen
 * TextViews. It also exposes one CreateMapViewModel variable. A caller obtains the binding through
 * inflate, which creates the hierarchy, or through bind on an existing root. Every route resolves
 * through ViewDataBinding with R.layout.create_map_activity_layout, and the result is cast to this
 * class. No include is registered, so every field here is a view rather than a nested binding.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.CreateMapViewModel;

public abstract class CreateMapActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout priceLayout;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout visibilityLayout;

  /**
   * Holds the on/off control. Its checked state is read from the widget itself, since no field
   * here mirrors it.
   */
  @NonNull
  public final Switch publicSwitch;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView visibilityLabel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final TextView tagLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView capacityLabel;

  @NonNull
  public final TextView levelLabel;

  @NonNull
  public final TextView rangeLabel;

  @NonNull
  public final TextView unitLabel;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView counterLabel;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView helperLabel;

  /**
   * The one variable this layout declares. getViewModel returns it as stored, null included.
   */
  @Bindable
  protected CreateMapViewModel viewModel;

  /**
   * Thirty views follow the three base arguments, and each is assigned purely by position.
   * Nineteen of them are TextViews, so a reorder among the labels compiles but points names at the
   * wrong ids.
   */
  protected CreateMapActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, RelativeLayout headerLayout,
      RelativeLayout addressLayout, ScrollView scrollView, EditText nameInput,
      ImageView coverImage, RelativeLayout priceLayout, View divider,
      RelativeLayout timeLayout, RelativeLayout visibilityLayout, Switch publicSwitch,
      TextView titleLabel, TextView addressLabel, TextView priceLabel, TextView timeLabel,
      TextView visibilityLabel, TextView hintText, TextView descriptionLabel,
      TextView categoryLabel, TextView tagLabel, TextView durationLabel, TextView capacityLabel,
      TextView levelLabel, TextView rangeLabel, TextView unitLabel, TextView noteLabel,
      TextView statusLabel, TextView counterLabel, TextView footerLabel, TextView helperLabel) {
    // Must run first. It hands the root, the component and the count of tracked local fields to
    // ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.addressLayout = addressLayout;
    this.scrollView = scrollView;
    this.nameInput = nameInput;
    this.coverImage = coverImage;
    this.priceLayout = priceLayout;
    this.divider = divider;
    this.timeLayout = timeLayout;
    this.visibilityLayout = visibilityLayout;
    this.publicSwitch = publicSwitch;
    this.titleLabel = titleLabel;
    this.addressLabel = addressLabel;
    this.priceLabel = priceLabel;
    this.timeLabel = timeLabel;
    this.visibilityLabel = visibilityLabel;
    this.hintText = hintText;
    this.descriptionLabel = descriptionLabel;
    this.categoryLabel = categoryLabel;
    this.tagLabel = tagLabel;
    this.durationLabel = durationLabel;
    this.capacityLabel = capacityLabel;
    this.levelLabel = levelLabel;
    this.rangeLabel = rangeLabel;
    this.unitLabel = unitLabel;
    this.noteLabel = noteLabel;
    this.statusLabel = statusLabel;
    this.counterLabel = counterLabel;
    this.footerLabel = footerLabel;
    this.helperLabel = helperLabel;
  }

  public abstract void setViewModel(@Nullable CreateMapViewModel viewModel);

  /**
   * Abstract setViewModel has no body here, so this getter only reflects what a subclass has
   * stored.
   */
  @Nullable
  public CreateMapViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CreateMapActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateMapActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateMapActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates create_map_activity_layout and returns the binding created for it. The cast relies
    // on that layout being bound to this class.
    return (CreateMapActivityLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.create_map_activity_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreateMapActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return (CreateMapActivityLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.create_map_activity_layout, null, false, component);
  }

  public static CreateMapActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a hierarchy that is already inflated, rather than creating one, so the view passed must
   * be that layout's root.
   */
  @Deprecated
  public static CreateMapActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CreateMapActivityLayoutBinding) ViewDataBinding.bind(component, view, R.layout.create_map_activity_layout);
  }
}
