/*
 * Gives typed access to the views of the lazy_map_strategy_layout_tengxun_zdy layout and holds its
 * view model, on top of ViewDataBinding. An instance comes either from an inflate overload, which
 * inflates that layout, or from bindView, which attaches to a view tree already inflated. Each
 * path ends in one ViewDataBinding call, inflateInternal or bind, with the layout id and a binding
 * component, which is the default one unless a caller passes its own. The constructor receives
 * each view positionally, keeps it in a final field and registers the two nested bindings as
 * children. A concrete subclass supplies setViewModel, while getViewModel reads the shared
 * protected field.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy;
import com.third.panel.SlidingUpPanelLayout;

/**
 * Being abstract, it is never built directly: the inflate and bindView methods hand back a
 * concrete subclass, and ViewDataBinding supplies getRoot, executePendingBindings and the rest of
 * the binding machinery.
 */
public abstract class LazyMapStrategyLayoutTengxunZdyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayoutA22;
  @NonNull
  public final LinearLayout linearLayoutB5;
  @NonNull
  public final RelativeLayout relativeLayoutA23;
  @NonNull
  public final RelativeLayout relativeLayoutB6;
  @NonNull
  public final RelativeLayout relativeLayoutC;
  @NonNull
  public final TextView textViewA24;
  /**
   * The only EditText field; text typed into it stays in the widget, since this class keeps no
   * copy of any view's content.
   */
  @NonNull
  public final EditText editTextA25;
  @NonNull
  public final ImageView imageViewA26;
  @NonNull
  public final ImageView imageViewB7;
  @NonNull
  public final ImageView imageViewC7;
  /**
   * Many fields share a type, so two ImageViews or two TextViews can be swapped by mistake without
   * any compile error; check which view a name refers to before reusing it.
   */
  @NonNull
  public final ImageView imageViewD;
  @NonNull
  public final ImageView imageViewE;
  @NonNull
  public final ImageView imageViewF;
  @NonNull
  public final ImageView imageViewG;
  @NonNull
  public final ImageView imageViewH;
  @NonNull
  public final ImageView imageViewI;
  @NonNull
  public final ImageView imageViewJ;
  @NonNull
  public final ImageView imageViewK;
  @NonNull
  public final ImageView imageViewL;
  @NonNull
  public final ImageView imageViewM;
  @NonNull
  public final ImageView imageViewN;
  @NonNull
  public final ImageView imageViewO;
  @NonNull
  public final ImageView imageViewP;
  @NonNull
  public final ImageView imageViewQ;
  @NonNull
  public final ImageView imageViewR;
  @NonNull
  public final ImageView imageViewS;
  @NonNull
  public final ImageView imageViewT;
  @NonNull
  public final ImageView imageViewU;
  @NonNull
  public final ImageView imageViewV;
  @NonNull
  public final ImageView imageViewW;
  @NonNull
  public final ImageView imageViewX;
  @NonNull
  public final ImageView imageViewY;
  @NonNull
  public final ImageView imageViewZ;
  @NonNull
  public final ImageView imageViewUpperA;
  /**
   * These LinearLayouts come after the ImageViews, not next to linearLayoutA22 and linearLayoutB5,
   * and the constructor takes them in this same position.
   */
  @NonNull
  public final LinearLayout linearLayoutC8;
  @NonNull
  public final LinearLayout linearLayoutD7;
  @NonNull
  public final LinearLayout linearLayoutE4;
  @NonNull
  public final LinearLayout linearLayoutF3;
  @NonNull
  public final LinearLayout linearLayoutG4;
  /**
   * Nothing in this class gives the RecyclerView an adapter or a LayoutManager; without both it
   * shows no items, so whoever uses the binding must set them.
   */
  @NonNull
  public final RecyclerView recyclerViewA27;
  /**
   * From relativeLayoutD8 to relativeLayoutUpperS the RelativeLayouts are interleaved with the two
   * nested bindings and viewB8, and the constructor expects them in exactly this order.
   */
  @NonNull
  public final RelativeLayout relativeLayoutD8;
  @NonNull
  public final RelativeLayout relativeLayoutE6;
  @NonNull
  public final RelativeLayout relativeLayoutF4;
  @NonNull
  public final RelativeLayout relativeLayoutG5;
  @NonNull
  public final RelativeLayout relativeLayoutH3;
  @NonNull
  public final RelativeLayout relativeLayoutI4;
  @NonNull
  public final RelativeLayout relativeLayoutJ3;
  @NonNull
  public final RelativeLayout relativeLayoutK4;
  @NonNull
  public final RelativeLayout relativeLayoutL2;
  @NonNull
  public final RelativeLayout relativeLayoutM3;
  @NonNull
  public final RelativeLayout relativeLayoutN3;
  @NonNull
  public final RelativeLayout relativeLayoutO2;
  @NonNull
  public final RelativeLayout relativeLayoutP3;
  @NonNull
  public final RelativeLayout relativeLayoutQ3;
  @NonNull
  public final RelativeLayout relativeLayoutR2;
  @NonNull
  public final RelativeLayout relativeLayoutS2;
  @NonNull
  public final RelativeLayout relativeLayoutT3;
  @NonNull
  public final RelativeLayout relativeLayoutU2;
  @NonNull
  public final RelativeLayout relativeLayoutV2;
  @NonNull
  public final RelativeLayout relativeLayoutW3;
  @NonNull
  public final RelativeLayout relativeLayoutX3;
  @NonNull
  public final RelativeLayout relativeLayoutY4;
  @NonNull
  public final RelativeLayout relativeLayoutZ2;
  @NonNull
  public final RelativeLayout relativeLayoutUpperA2;
  /**
   * A binding for an included layout rather than a View: its inner views are reached through its
   * own fields, and the constructor registers it as a child of this binding.
   */
  @NonNull
  public final LineEditLayoutBinding lineEditLayoutBinding;
  @NonNull
  public final RelativeLayout relativeLayoutUpperB;
  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewB8;
  @NonNull
  public final RelativeLayout relativeLayoutUpperC;
  @NonNull
  public final RelativeLayout relativeLayoutUpperD;
  @NonNull
  public final RelativeLayout relativeLayoutUpperE;
  @NonNull
  public final RelativeLayout relativeLayoutUpperF;
  @NonNull
  public final RelativeLayout relativeLayoutUpperG;
  /**
   * Second nested binding, registered as a child in the same way as lineEditLayoutBinding.
   */
  @NonNull
  public final TuShangBeiZhuEditLayoutBinding tuShangBeiZhuEditLayoutBinding;
  @NonNull
  public final RelativeLayout relativeLayoutUpperH;
  @NonNull
  public final RelativeLayout relativeLayoutUpperI;
  @NonNull
  public final RelativeLayout relativeLayoutUpperJ;
  @NonNull
  public final RelativeLayout relativeLayoutUpperK;
  @NonNull
  public final RelativeLayout relativeLayoutUpperL;
  @NonNull
  public final RelativeLayout relativeLayoutUpperM;
  @NonNull
  public final RelativeLayout relativeLayoutUpperN;
  @NonNull
  public final RelativeLayout relativeLayoutUpperO;
  @NonNull
  public final RelativeLayout relativeLayoutUpperP;
  @NonNull
  public final RelativeLayout relativeLayoutUpperQ;
  @NonNull
  public final RelativeLayout relativeLayoutUpperR;
  @NonNull
  public final RelativeLayout relativeLayoutUpperS;
  /**
   * A ScrollView hosts a single direct child, so content added to one of these from code must go
   * into that child, not into the ScrollView itself.
   */
  @NonNull
  public final ScrollView scrollViewA30;
  @NonNull
  public final ScrollView scrollViewB9;
  @NonNull
  public final ScrollView scrollViewC9;
  /**
   * A SlidingUpPanelLayout from com.third.panel; this binding only stores the reference and sets
   * none of its state.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingUpPanelLayoutA31;
  /**
   * TextViews from textViewB10 to textViewP0 follow in the same order as the matching constructor
   * parameters.
   */
  @NonNull
  public final TextView textViewB10;
  @NonNull
  public final TextView textViewC10;
  @NonNull
  public final TextView textViewD9;
  @NonNull
  public final TextView textViewE7;
  @NonNull
  public final TextView textViewF6;
  @NonNull
  public final TextView textViewG6;
  @NonNull
  public final TextView textViewH5;
  @NonNull
  public final TextView textViewI5;
  @NonNull
  public final TextView textViewJ5;
  @NonNull
  public final TextView textViewK6;
  @NonNull
  public final TextView textViewL4;
  @NonNull
  public final TextView textViewM4;
  @NonNull
  public final TextView textViewN5;
  @NonNull
  public final TextView textViewO4;
  @NonNull
  public final TextView textViewP5;
  @NonNull
  public final TextView textViewQ5;
  @NonNull
  public final TextView textViewR4;
  @NonNull
  public final TextView textViewS4;
  @NonNull
  public final TextView textViewT5;
  @NonNull
  public final TextView textViewU4;
  @NonNull
  public final TextView textViewV4;
  @NonNull
  public final TextView textViewW5;
  @NonNull
  public final TextView textViewX5;
  @NonNull
  public final TextView textViewY5;
  @NonNull
  public final TextView textViewZ4;
  @NonNull
  public final TextView textViewUpperA3;
  @NonNull
  public final TextView textViewUpperB2;
  @NonNull
  public final TextView textViewUpperC2;
  @NonNull
  public final TextView textViewUpperD2;
  @NonNull
  public final TextView textViewUpperE2;
  @NonNull
  public final TextView textViewUpperF2;
  @NonNull
  public final TextView textViewUpperG2;
  @NonNull
  public final TextView textViewUpperH2;
  @NonNull
  public final TextView textViewUpperI2;
  @NonNull
  public final TextView textViewUpperJ2;
  @NonNull
  public final TextView textViewUpperK2;
  @NonNull
  public final TextView textViewUpperL2;
  @NonNull
  public final TextView textViewUpperM2;
  @NonNull
  public final TextView textViewUpperN2;
  @NonNull
  public final TextView textViewUpperO2;
  @NonNull
  public final TextView textViewUpperP2;
  @NonNull
  public final TextView textViewUpperQ2;
  @NonNull
  public final TextView textViewUpperR3;
  @NonNull
  public final TextView textViewUpperS2;
  /**
   * textViewT to textViewZ carry no suffix, so textViewT and textViewT5 are different views, and
   * textViewT is also distinct from imageViewT; read the full name before using one.
   */
  @NonNull
  public final TextView textViewT;
  @NonNull
  public final TextView textViewU;
  @NonNull
  public final TextView textViewV;
  @NonNull
  public final TextView textViewW;
  @NonNull
  public final TextView textViewX;
  @NonNull
  public final TextView textViewY;
  @NonNull
  public final TextView textViewZ;
  /**
   * The last character in textViewA0 to textViewP0 is the digit zero; in textViewO0 the O before
   * it is a letter.
   */
  @NonNull
  public final TextView textViewA0;
  @NonNull
  public final TextView textViewB0;
  @NonNull
  public final TextView textViewC0;
  @NonNull
  public final TextView textViewD0;
  @NonNull
  public final TextView textViewE0;
  @NonNull
  public final TextView textViewF0;
  @NonNull
  public final TextView textViewG0;
  @NonNull
  public final TextView textViewH0;
  @NonNull
  public final TextView textViewI0;
  @NonNull
  public final TextView textViewJ0;
  @NonNull
  public final TextView textViewK0;
  @NonNull
  public final TextView textViewL0;
  @NonNull
  public final TextView textViewM0;
  @NonNull
  public final TextView textViewN0;
  @NonNull
  public final TextView textViewO0;
  @NonNull
  public final TextView textViewP0;

  @Bindable
  protected VmLazyMapStrategyActivity_TengXun_Zdy viewModel;

  /**
   * Arguments are positional and match the field order; since many share a type, passing two views
   * in swapped positions compiles and silently wires each field to the wrong view.
   */
  protected LazyMapStrategyLayoutTengxunZdyBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout linearLayoutA22, LinearLayout linearLayoutB5, RelativeLayout relativeLayoutA23,
      RelativeLayout relativeLayoutB6, RelativeLayout relativeLayoutC, TextView textViewA24,
      EditText editTextA25, ImageView imageViewA26, ImageView imageViewB7, ImageView imageViewC7,
      ImageView imageViewD, ImageView imageViewE, ImageView imageViewF, ImageView imageViewG,
      ImageView imageViewH, ImageView imageViewI, ImageView imageViewJ, ImageView imageViewK,
      ImageView imageViewL, ImageView imageViewM, ImageView imageViewN, ImageView imageViewO,
      ImageView imageViewP, ImageView imageViewQ, ImageView imageViewR, ImageView imageViewS,
      ImageView imageViewT, ImageView imageViewU, ImageView imageViewV, ImageView imageViewW,
      ImageView imageViewX, ImageView imageViewY, ImageView imageViewZ, ImageView imageViewUpperA,
      LinearLayout linearLayoutC8, LinearLayout linearLayoutD7, LinearLayout linearLayoutE4,
      LinearLayout linearLayoutF3, LinearLayout linearLayoutG4, RecyclerView recyclerViewA27,
      RelativeLayout relativeLayoutD8, RelativeLayout relativeLayoutE6, RelativeLayout relativeLayoutF4,
      RelativeLayout relativeLayoutG5, RelativeLayout relativeLayoutH3, RelativeLayout relativeLayoutI4,
      RelativeLayout relativeLayoutJ3, RelativeLayout relativeLayoutK4, RelativeLayout relativeLayoutL2,
      RelativeLayout relativeLayoutM3, RelativeLayout relativeLayoutN3, RelativeLayout relativeLayoutO2,
      RelativeLayout relativeLayoutP3, RelativeLayout relativeLayoutQ3, RelativeLayout relativeLayoutR2,
      RelativeLayout relativeLayoutS2, RelativeLayout relativeLayoutT3, RelativeLayout relativeLayoutU2,
      RelativeLayout relativeLayoutV2, RelativeLayout relativeLayoutW3, RelativeLayout relativeLayoutX3,
      RelativeLayout relativeLayoutY4, RelativeLayout relativeLayoutZ2, RelativeLayout relativeLayoutUpperA2,
      LineEditLayoutBinding lineEditLayoutBinding, RelativeLayout relativeLayoutUpperB, View viewB8,
      RelativeLayout relativeLayoutUpperC, RelativeLayout relativeLayoutUpperD,
      RelativeLayout relativeLayoutUpperE, RelativeLayout relativeLayoutUpperF,
      RelativeLayout relativeLayoutUpperG, TuShangBeiZhuEditLayoutBinding tuShangBeiZhuEditLayoutBinding,
      RelativeLayout relativeLayoutUpperH, RelativeLayout relativeLayoutUpperI,
      RelativeLayout relativeLayoutUpperJ, RelativeLayout relativeLayoutUpperK,
      RelativeLayout relativeLayoutUpperL, RelativeLayout relativeLayoutUpperM,
      RelativeLayout relativeLayoutUpperN, RelativeLayout relativeLayoutUpperO,
      RelativeLayout relativeLayoutUpperP, RelativeLayout relativeLayoutUpperQ,
      RelativeLayout relativeLayoutUpperR, RelativeLayout relativeLayoutUpperS,
      ScrollView scrollViewA30, ScrollView scrollViewB9, ScrollView scrollViewC9,
      SlidingUpPanelLayout slidingUpPanelLayoutA31, TextView textViewB10, TextView textViewC10,
      TextView textViewD9, TextView textViewE7, TextView textViewF6, TextView textViewG6,
      TextView textViewH5, TextView textViewI5, TextView textViewJ5, TextView textViewK6,
      TextView textViewL4, TextView textViewM4, TextView textViewN5, TextView textViewO4,
      TextView textViewP5, TextView textViewQ5, TextView textViewR4, TextView textViewS4,
      TextView textViewT5, TextView textViewU4, TextView textViewV4, TextView textViewW5,
      TextView textViewX5, TextView textViewY5, TextView textViewZ4, TextView textViewUpperA3,
      TextView textViewUpperB2, TextView textViewUpperC2, TextView textViewUpperD2,
      TextView textViewUpperE2, TextView textViewUpperF2, TextView textViewUpperG2,
      TextView textViewUpperH2, TextView textViewUpperI2, TextView textViewUpperJ2,
      TextView textViewUpperK2, TextView textViewUpperL2, TextView textViewUpperM2,
      TextView textViewUpperN2, TextView textViewUpperO2, TextView textViewUpperP2,
      TextView textViewUpperQ2, TextView textViewUpperR3, TextView textViewUpperS2,
      TextView textViewT, TextView textViewU, TextView textViewV, TextView textViewW,
      TextView textViewX, TextView textViewY, TextView textViewZ, TextView textViewA0,
      TextView textViewB0, TextView textViewC0, TextView textViewD0, TextView textViewE0,
      TextView textViewF0, TextView textViewG0, TextView textViewH0, TextView textViewI0,
      TextView textViewJ0, TextView textViewK0, TextView textViewL0, TextView textViewM0,
      TextView textViewN0, TextView textViewO0, TextView textViewP0) {
    // ViewDataBinding receives the root and localFieldCount here, before any view field is set, so
    // its state already exists when the nested bindings are registered below.
    super(bindingComponent, root, localFieldCount);
    // Each field takes its parameter as is, with no null check, so a null argument would break the
    // @NonNull promise on that field.
    this.linearLayoutA22 = linearLayoutA22;
    this.linearLayoutB5 = linearLayoutB5;
    this.relativeLayoutA23 = relativeLayoutA23;
    this.relativeLayoutB6 = relativeLayoutB6;
    this.relativeLayoutC = relativeLayoutC;
    this.textViewA24 = textViewA24;
    this.editTextA25 = editTextA25;
    this.imageViewA26 = imageViewA26;
    this.imageViewB7 = imageViewB7;
    this.imageViewC7 = imageViewC7;
    this.imageViewD = imageViewD;
    this.imageViewE = imageViewE;
    this.imageViewF = imageViewF;
    this.imageViewG = imageViewG;
    this.imageViewH = imageViewH;
    this.imageViewI = imageViewI;
    this.imageViewJ = imageViewJ;
    this.imageViewK = imageViewK;
    this.imageViewL = imageViewL;
    this.imageViewM = imageViewM;
    this.imageViewN = imageViewN;
    this.imageViewO = imageViewO;
    this.imageViewP = imageViewP;
    this.imageViewQ = imageViewQ;
    this.imageViewR = imageViewR;
    this.imageViewS = imageViewS;
    this.imageViewT = imageViewT;
    this.imageViewU = imageViewU;
    this.imageViewV = imageViewV;
    this.imageViewW = imageViewW;
    this.imageViewX = imageViewX;
    this.imageViewY = imageViewY;
    this.imageViewZ = imageViewZ;
    this.imageViewUpperA = imageViewUpperA;
    this.linearLayoutC8 = linearLayoutC8;
    this.linearLayoutD7 = linearLayoutD7;
    this.linearLayoutE4 = linearLayoutE4;
    this.linearLayoutF3 = linearLayoutF3;
    this.linearLayoutG4 = linearLayoutG4;
    this.recyclerViewA27 = recyclerViewA27;
    this.relativeLayoutD8 = relativeLayoutD8;
    this.relativeLayoutE6 = relativeLayoutE6;
    this.relativeLayoutF4 = relativeLayoutF4;
    this.relativeLayoutG5 = relativeLayoutG5;
    this.relativeLayoutH3 = relativeLayoutH3;
    this.relativeLayoutI4 = relativeLayoutI4;
    this.relativeLayoutJ3 = relativeLayoutJ3;
    this.relativeLayoutK4 = relativeLayoutK4;
    this.relativeLayoutL2 = relativeLayoutL2;
    this.relativeLayoutM3 = relativeLayoutM3;
    this.relativeLayoutN3 = relativeLayoutN3;
    this.relativeLayoutO2 = relativeLayoutO2;
    this.relativeLayoutP3 = relativeLayoutP3;
    this.relativeLayoutQ3 = relativeLayoutQ3;
    this.relativeLayoutR2 = relativeLayoutR2;
    this.relativeLayoutS2 = relativeLayoutS2;
    this.relativeLayoutT3 = relativeLayoutT3;
    this.relativeLayoutU2 = relativeLayoutU2;
    this.relativeLayoutV2 = relativeLayoutV2;
    this.relativeLayoutW3 = relativeLayoutW3;
    this.relativeLayoutX3 = relativeLayoutX3;
    this.relativeLayoutY4 = relativeLayoutY4;
    this.relativeLayoutZ2 = relativeLayoutZ2;
    this.relativeLayoutUpperA2 = relativeLayoutUpperA2;
    this.lineEditLayoutBinding = lineEditLayoutBinding;
    // Registers the included binding as a child of this one so that rebind requests from the child
    // go through this binding; it must follow the assignment above because it passes the field.
    setContainedBinding(this.lineEditLayoutBinding);
    this.relativeLayoutUpperB = relativeLayoutUpperB;
    this.viewB8 = viewB8;
    this.relativeLayoutUpperC = relativeLayoutUpperC;
    this.relativeLayoutUpperD = relativeLayoutUpperD;
    this.relativeLayoutUpperE = relativeLayoutUpperE;
    this.relativeLayoutUpperF = relativeLayoutUpperF;
    this.relativeLayoutUpperG = relativeLayoutUpperG;
    this.tuShangBeiZhuEditLayoutBinding = tuShangBeiZhuEditLayoutBinding;
    // Same registration for the second nested binding, again only after its field is set.
    setContainedBinding(this.tuShangBeiZhuEditLayoutBinding);
    this.relativeLayoutUpperH = relativeLayoutUpperH;
    this.relativeLayoutUpperI = relativeLayoutUpperI;
    this.relativeLayoutUpperJ = relativeLayoutUpperJ;
    this.relativeLayoutUpperK = relativeLayoutUpperK;
    this.relativeLayoutUpperL = relativeLayoutUpperL;
    this.relativeLayoutUpperM = relativeLayoutUpperM;
    this.relativeLayoutUpperN = relativeLayoutUpperN;
    this.relativeLayoutUpperO = relativeLayoutUpperO;
    this.relativeLayoutUpperP = relativeLayoutUpperP;
    this.relativeLayoutUpperQ = relativeLayoutUpperQ;
    this.relativeLayoutUpperR = relativeLayoutUpperR;
    this.relativeLayoutUpperS = relativeLayoutUpperS;
    this.scrollViewA30 = scrollViewA30;
    this.scrollViewB9 = scrollViewB9;
    this.scrollViewC9 = scrollViewC9;
    this.slidingUpPanelLayoutA31 = slidingUpPanelLayoutA31;
    this.textViewB10 = textViewB10;
    this.textViewC10 = textViewC10;
    this.textViewD9 = textViewD9;
    this.textViewE7 = textViewE7;
    this.textViewF6 = textViewF6;
    this.textViewG6 = textViewG6;
    this.textViewH5 = textViewH5;
    this.textViewI5 = textViewI5;
    this.textViewJ5 = textViewJ5;
    this.textViewK6 = textViewK6;
    this.textViewL4 = textViewL4;
    this.textViewM4 = textViewM4;
    this.textViewN5 = textViewN5;
    this.textViewO4 = textViewO4;
    this.textViewP5 = textViewP5;
    this.textViewQ5 = textViewQ5;
    this.textViewR4 = textViewR4;
    this.textViewS4 = textViewS4;
    this.textViewT5 = textViewT5;
    this.textViewU4 = textViewU4;
    this.textViewV4 = textViewV4;
    this.textViewW5 = textViewW5;
    this.textViewX5 = textViewX5;
    this.textViewY5 = textViewY5;
    this.textViewZ4 = textViewZ4;
    this.textViewUpperA3 = textViewUpperA3;
    this.textViewUpperB2 = textViewUpperB2;
    this.textViewUpperC2 = textViewUpperC2;
    this.textViewUpperD2 = textViewUpperD2;
    this.textViewUpperE2 = textViewUpperE2;
    this.textViewUpperF2 = textViewUpperF2;
    this.textViewUpperG2 = textViewUpperG2;
    this.textViewUpperH2 = textViewUpperH2;
    this.textViewUpperI2 = textViewUpperI2;
    this.textViewUpperJ2 = textViewUpperJ2;
    this.textViewUpperK2 = textViewUpperK2;
    this.textViewUpperL2 = textViewUpperL2;
    this.textViewUpperM2 = textViewUpperM2;
    this.textViewUpperN2 = textViewUpperN2;
    this.textViewUpperO2 = textViewUpperO2;
    this.textViewUpperP2 = textViewUpperP2;
    this.textViewUpperQ2 = textViewUpperQ2;
    this.textViewUpperR3 = textViewUpperR3;
    this.textViewUpperS2 = textViewUpperS2;
    this.textViewT = textViewT;
    this.textViewU = textViewU;
    this.textViewV = textViewV;
    this.textViewW = textViewW;
    this.textViewX = textViewX;
    this.textViewY = textViewY;
    this.textViewZ = textViewZ;
    this.textViewA0 = textViewA0;
    this.textViewB0 = textViewB0;
    this.textViewC0 = textViewC0;
    this.textViewD0 = textViewD0;
    this.textViewE0 = textViewE0;
    this.textViewF0 = textViewF0;
    this.textViewG0 = textViewG0;
    this.textViewH0 = textViewH0;
    this.textViewI0 = textViewI0;
    this.textViewJ0 = textViewJ0;
    this.textViewK0 = textViewK0;
    this.textViewL0 = textViewL0;
    this.textViewM0 = textViewM0;
    this.textViewN0 = textViewN0;
    this.textViewO0 = textViewO0;
    this.textViewP0 = textViewP0;
  }

  /**
   * Left to the concrete subclass, which decides how a new view model is stored and applied to the
   * views; null is accepted.
   */
  public abstract void setViewModel(@Nullable VmLazyMapStrategyActivity_TengXun_Zdy viewModel);

  /**
   * Returns the protected field as is, without copying it; null when no view model has been set.
   */
  @Nullable
  public VmLazyMapStrategyActivity_TengXun_Zdy getViewModel() {
    return viewModel;
  }

  /**
   * Uses the library's default binding component; with attachToRoot false, root only supplies
   * layout parameters and the caller adds getRoot() to a parent itself.
   */
  @NonNull
  public static LazyMapStrategyLayoutTengxunZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until the
   * caller adds it to one.
   */
  @NonNull
  public static LazyMapStrategyLayoutTengxunZdyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated but still the end point of the three-argument overload, so changing it
   * changes that one too.
   */
  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutTengxunZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id fixes which layout is inflated; the result type is inferred from this method's
    // return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.lazy_map_strategy_layout_tengxun_zdy, root, attachToRoot, bindingComponent);
  }

  /**
   * Also deprecated, and the end point of the one-argument overload.
   */
  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutTengxunZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null root and false for attachToRoot, which is what makes the one-argument inflate
    // produce a detached tree.
    return ViewDataBinding.<LazyMapStrategyLayoutTengxunZdyBinding>inflateInternal(inflater, R.layout.lazy_map_strategy_layout_tengxun_zdy, null, false, bindingComponent);
  }

  /**
   * For a view tree already inflated from this layout; nothing is inflated here.
   */
  public static LazyMapStrategyLayoutTengxunZdyBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the one-argument bindView ends here.
   */
  @Deprecated
  public static LazyMapStrategyLayoutTengxunZdyBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind receives the layout id so the library chooses the binding for this layout; the cast
    // holds only when that choice is a subclass of this type, otherwise it throws
    // ClassCastException.
    return (LazyMapStrategyLayoutTengxunZdyBinding)bind(bindingComponent, view, R.layout.lazy_map_strategy_layout_tengxun_zdy);
  }
}
