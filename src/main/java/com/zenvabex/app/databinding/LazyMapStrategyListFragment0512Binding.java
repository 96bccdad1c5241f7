/*
 * Binds the lazy_map_strategy_list_fragment0512 layout, holding final references to its edit
 * field, images, list, containers and labels, plus a view model of type MapStrategyListFragment.
 * The inflate overloads inflate that layout, and bindView attaches to an existing tree; each
 * reaches ViewDataBinding with the layout id and, unless a caller passes one, the default binding
 * component. The concrete subclass implements setViewModel, and getViewModel reads the shared
 * protected field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.fragment.MapStrategyListFragment;

public abstract class LazyMapStrategyListFragment0512Binding extends ViewDataBinding {
  @NonNull
  public final EditText editTextA22;
  @NonNull
  public final ImageView imageViewA23;
  @NonNull
  public final ImageView imageViewB5;
  /**
   * Declared with its own type RecyclerViewLoadMore0, so its members are available without a cast.
   */
  @NonNull
  public final RecyclerViewLoadMore0 recyclerViewLoadMoreA24;
  @NonNull
  public final RelativeLayout relativeLayoutA25;
  @NonNull
  public final RelativeLayout relativeLayoutB6;
  @NonNull
  public final RelativeLayout relativeLayoutC;
  @NonNull
  public final RelativeLayout relativeLayoutD;
  @NonNull
  public final RelativeLayout relativeLayoutE;
  @NonNull
  public final TextView textViewA26;
  @NonNull
  public final TextView textViewB7;
  @NonNull
  public final TextView textViewC7;
  @NonNull
  public final TextView textViewD7;
  @NonNull
  public final TextView textViewE4;

  /**
   * Nothing here writes this field; it holds whatever the subclass stores and is null before that.
   */
  @Bindable
  protected MapStrategyListFragment viewModel;

  /**
   * Parameters are positional in field order; several share a type, so swapping two compiles but
   * binds each field to the wrong view.
   */
  protected LazyMapStrategyListFragment0512Binding(Object bindingComponent, View root,
      int localFieldCount, EditText editTextA22, ImageView imageViewA23, ImageView imageViewB5,
      RecyclerViewLoadMore0 recyclerViewLoadMoreA24, RelativeLayout relativeLayoutA25,
      RelativeLayout relativeLayoutB6, RelativeLayout relativeLayoutC, RelativeLayout relativeLayoutD,
      RelativeLayout relativeLayoutE, TextView textViewA26, TextView textViewB7, TextView textViewC7,
      TextView textViewD7, TextView textViewE4) {
    // ViewDataBinding takes the root and localFieldCount before any view field is set.
    super(bindingComponent, root, localFieldCount);
    this.editTextA22 = editTextA22;
    this.imageViewA23 = imageViewA23;
    this.imageViewB5 = imageViewB5;
    this.recyclerViewLoadMoreA24 = recyclerViewLoadMoreA24;
    this.relativeLayoutA25 = relativeLayoutA25;
    this.relativeLayoutB6 = relativeLayoutB6;
    this.relativeLayoutC = relativeLayoutC;
    this.relativeLayoutD = relativeLayoutD;
    this.relativeLayoutE = relativeLayoutE;
    this.textViewA26 = textViewA26;
    this.textViewB7 = textViewB7;
    this.textViewC7 = textViewC7;
    this.textViewD7 = textViewD7;
    this.textViewE4 = textViewE4;
  }

  /**
   * Implemented by the concrete subclass; accepts null.
   */
  public abstract void setViewModel(@Nullable MapStrategyListFragment viewModel);

  @Nullable
  public MapStrategyListFragment getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LazyMapStrategyListFragment0512Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters and the caller adds getRoot()
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LazyMapStrategyListFragment0512Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the deprecated overload below receives a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyListFragment0512Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Deprecated, yet the three-argument overload ends here, so a change here reaches it too.
    return ViewDataBinding.inflateInternal(inflater, R.layout.lazy_map_strategy_list_fragment0512, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyListFragment0512Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LazyMapStrategyListFragment0512Binding>inflateInternal(inflater, R.layout.lazy_map_strategy_list_fragment0512, null, false, bindingComponent);
  }

  public static LazyMapStrategyListFragment0512Binding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LazyMapStrategyListFragment0512Binding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects the binding; the cast fails with ClassCastException if that binding is
    // not a subclass of this type.
    return (LazyMapStrategyListFragment0512Binding)bind(bindingComponent, view, R.layout.lazy_map_strategy_list_fragment0512);
  }
}
