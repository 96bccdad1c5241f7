/*
 * Gives typed access to the views of lazy_map_strategy_layout_add_hotel and to the
 * AddHotelViewModel bound to it. The views are a search bar with an EditText and several
 * ImageViews, a RecyclerViewWithLoadmore2 and a plain RecyclerView inside a LinearLayout, four
 * RelativeLayout rows, and a set of text views. Callers create it through inflate, whose overloads
 * all reach inflateInternal with this layout id. Callers can also wrap an existing root view
 * through bind. The shorter overloads substitute DataBindingUtil's default component. The
 * twenty-four view references are assigned once in the constructor, while the model changes only
 * through the abstract setter.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.AddHotelViewModel;

public abstract class LazyMapStrategyLayoutAddHotelBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerViewWithLoadmore2 hotelList;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final RelativeLayout roomLayout;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView submitText;

  @Bindable
  protected AddHotelViewModel viewModel;

  protected LazyMapStrategyLayoutAddHotelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout searchLayout, EditText searchInput, ImageView backImage,
      ImageView clearImage, ImageView closeImage, ImageView addImage, ImageView moreImage,
      LinearLayout listContainer, RecyclerViewWithLoadmore2 hotelList, RecyclerView tagList,
      RelativeLayout cityLayout, RelativeLayout dateLayout, RelativeLayout roomLayout,
      RelativeLayout priceLayout, TextView cityText, TextView dateText, TextView roomText,
      TextView priceText, TextView saveText, TextView nameText, TextView phoneText,
      TextView addressText, TextView remarkText, TextView submitText) {
    // The superclass must get the component, root and observed-field count first. After that, the
    // twenty-four views are stored in the same order as the constructor parameters. Passing them
    // in a different order would put the wrong widget in a field of the same type, for example
    // cityText and dateText, which are both TextView.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.backImage = backImage;
    this.clearImage = clearImage;
    this.closeImage = closeImage;
    this.addImage = addImage;
    this.moreImage = moreImage;
    this.listContainer = listContainer;
    this.hotelList = hotelList;
    this.tagList = tagList;
    this.cityLayout = cityLayout;
    this.dateLayout = dateLayout;
    this.roomLayout = roomLayout;
    this.priceLayout = priceLayout;
    this.cityText = cityText;
    this.dateText = dateText;
    this.roomText = roomText;
    this.priceText = priceText;
    this.saveText = saveText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.remarkText = remarkText;
    this.submitText = submitText;
  }

  /**
   * Abstract, so how a new AddHotelViewModel, or null, is pushed into the views is up to the
   * subclass for this layout.
   */
  public abstract void setViewModel(@Nullable AddHotelViewModel viewModel);

  @Nullable
  public AddHotelViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LazyMapStrategyLayoutAddHotelBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which uses root null and attachToRoot false, so the
    // returned root has no parent or parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LazyMapStrategyLayoutAddHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LazyMapStrategyLayoutAddHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form that does the inflation with a caller-chosen component.
    return ViewDataBinding.<LazyMapStrategyLayoutAddHotelBinding>inflateInternal(inflater, R.layout.lazy_map_strategy_layout_add_hotel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LazyMapStrategyLayoutAddHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<LazyMapStrategyLayoutAddHotelBinding>inflateInternal(inflater, R.layout.lazy_map_strategy_layout_add_hotel, null, false, component);
  }

  public static LazyMapStrategyLayoutAddHotelBinding bind(@NonNull View view) {
    // Delegates with the default component to the deprecated two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LazyMapStrategyLayoutAddHotelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of lazy_map_strategy_layout_add_hotel; the library
    // returns a general binding that is cast here, so a binding of another type would fail the
    // cast.
    return (LazyMapStrategyLayoutAddHotelBinding)bind(component, view, R.layout.lazy_map_strategy_layout_add_hotel);
  }
}
