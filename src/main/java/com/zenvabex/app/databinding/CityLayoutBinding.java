/*
 * Exposes the views of city_layout as final fields. These are a search box with search and clear
 * icons, a MagicIndicator tab strip, two RecyclerViews, several RelativeLayout sections with their
 * text labels, and divider, line and shadow views. A single bindable VmCityActivity goes in
 * through the abstract setViewModel, and getViewModel hands back the stored field. Instances come
 * from the inflate overloads or from bind over an existing tree. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() on to the overloads that take one.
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

import com.lorvinix.viewmodel.city.VmCityActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class CityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Typed as a plain View, so only View methods are available on divider, lineBottom and shadow.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Tab strip from the MagicIndicator library, held as a field so it can be configured directly in
   * code.
   */
  @NonNull
  public final MagicIndicator tabIndicator;

  /**
   * recyclerCity and recyclerHot are separate lists; each needs its own adapter and layout manager
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView recyclerCity;

  @NonNull
  public final RecyclerView recyclerHot;

  @NonNull
  public final RelativeLayout layoutHot;

  @NonNull
  public final RelativeLayout layoutLocate;

  @NonNull
  public final RelativeLayout layoutHistory;

  @NonNull
  public final RelativeLayout layoutEmpty;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView locateText;

  @NonNull
  public final TextView hotText;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View shadow;

  /**
   * Null until setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected VmCityActivity viewModel;

  protected CityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, EditText searchInput, ImageView searchIcon, ImageView clearIcon,
      View divider, LinearLayout layoutTop, LinearLayout layoutTabs, LinearLayout layoutContent,
      LinearLayout layoutBottom, MagicIndicator tabIndicator, RecyclerView recyclerCity,
      RecyclerView recyclerHot, RelativeLayout layoutHot, RelativeLayout layoutLocate,
      RelativeLayout layoutHistory, RelativeLayout layoutEmpty, View lineBottom, TextView titleText,
      TextView locateText, TextView hotText, TextView historyText, TextView emptyText, View shadow) {
    // _localFieldCount is the number of observable values ViewDataBinding watches for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.divider = divider;
    this.layoutTop = layoutTop;
    this.layoutTabs = layoutTabs;
    this.layoutContent = layoutContent;
    this.layoutBottom = layoutBottom;
    this.tabIndicator = tabIndicator;
    this.recyclerCity = recyclerCity;
    this.recyclerHot = recyclerHot;
    this.layoutHot = layoutHot;
    this.layoutLocate = layoutLocate;
    this.layoutHistory = layoutHistory;
    this.layoutEmpty = layoutEmpty;
    this.lineBottom = lineBottom;
    this.titleText = titleText;
    this.locateText = locateText;
    this.hotText = hotText;
    this.historyText = historyText;
    this.emptyText = emptyText;
    this.shadow = shadow;
  }

  public abstract void setViewModel(@Nullable VmCityActivity viewModel);

  @Nullable
  public VmCityActivity getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null if none was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, a non-null root only provides
    // layout params.
    return ViewDataBinding.<CityLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.city_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<CityLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.city_layout, null, false, component);
  }

  public static CityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated city_layout, because the lookup uses this layout id
    // before the cast.
    return (CityLayoutBinding)bind(component, view, com.zenvabex.app.R.layout.city_layout);
  }
}
