/*
 * Holds final references to the views of the lazy_map_strategy_layout_baidu_zdy layout, the
 * bindings of two included layouts and the current VmLazyMapStrategyActivity_BaiDu_Zdy, so screen
 * code works with fields instead of lookups. A concrete subclass gathers the views and passes
 * them, in one fixed order, to the protected constructor, which stores each one. The subclass also
 * implements setViewModel, while getViewModel reads the shared mViewModel field. The static
 * inflate methods create such a subclass from the layout resource through
 * ViewDataBinding.inflateInternal, and the bind methods build one over a view already inflated
 * from it.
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

import com.baidu.mapapi.map.TextureMapView;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy;
import com.third.panel.SlidingUpPanelLayout;

/**
 * Binding for lazy_map_strategy_layout_baidu_zdy, the Baidu map editing screen, and its
 * VmLazyMapStrategyActivity_BaiDu_Zdy. Views found by id are named after their id, the tagged ones after
 * their type and slot.
 */
public abstract class LazyMapStrategyLayoutBaiduZdyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LinearLayoutZdyInfoDes;

  /**
   * Capitalised like a type name, as are LinearLayoutZdyInfoDes and the three RelativeLayout
   * fields after it, yet each is an instance field read as binding.LinearLayoutZdyInfoImg, not a
   * class.
   */
  @NonNull
  public final LinearLayout LinearLayoutZdyInfoImg;

  @NonNull
  public final RelativeLayout RelativeLayoutBaoCuo;

  @NonNull
  public final RelativeLayout RelativeLayoutMnllDownSanJiao;

  @NonNull
  public final RelativeLayout RelativeLayoutOpenGpsContainer;

  /**
   * Like imageView24, linearLayout25 and the numbered relativeLayout fields, this name carries no
   * id, so only the layout shows which view it is; the numbers do not follow field order either,
   * since relativeLayout7 is declared before relativeLayout1.
   */
  @NonNull
  public final TextView textView31;

  @NonNull
  public final EditText etZdySearch;

  @NonNull
  public final ImageView img_aa_quanxian;

  @NonNull
  public final ImageView img_aa_share;

  @NonNull
  public final ImageView imgBdmlAd;

  @NonNull
  public final ImageView imgBdmlArea;

  @NonNull
  public final ImageView imgBdmlBack;

  @NonNull
  public final ImageView imgBdmlCollect;

  @NonNull
  public final ImageView imgBdmlCurrent;

  @NonNull
  public final ImageView imgBdmlFeedback;

  @NonNull
  public final ImageView imgBdmlFood;

  @NonNull
  public final ImageView imgBdmlJingXuan;

  @NonNull
  public final ImageView imgBdmlNotice;

  @NonNull
  public final ImageView imgBdmlPhoto;

  @NonNull
  public final ImageView imgBdmlRecover;

  @NonNull
  public final ImageView imgBdmlScenic;

  @NonNull
  public final ImageView imgBdmlToZdyHotel;

  @NonNull
  public final ImageView imgBdmlZan;

  @NonNull
  public final ImageView imgDaoHang;

  @NonNull
  public final ImageView imgLmsltSearch;

  @NonNull
  public final ImageView imgLmslzComment;

  @NonNull
  public final ImageView imgMnllNode;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imgTflback;

  @NonNull
  public final ImageView imgZdyClose;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imgZdySearchDel;

  @NonNull
  public final ImageView imgZdySearchDelete;

  @NonNull
  public final ImageView imgZdySearchLogo;

  @NonNull
  public final LinearLayout linearLayout25;

  @NonNull
  public final LinearLayout linearLayoutBdmlNotice;

  @NonNull
  public final LinearLayout linearLayoutBdmlRight;

  @NonNull
  public final LinearLayout linearLayoutLmslMenu;

  /**
   * A RecyclerView shows no rows until a layout manager and an adapter are set on it, and this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView recyclerViewZdySearch;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlAd;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final RelativeLayout relativeLayout19;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlBilici;

  @NonNull
  public final RelativeLayout relativeLayout9;

  @NonNull
  public final RelativeLayout relativeLayout13;

  @NonNull
  public final RelativeLayout relativeLayout11;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlNoticeOut;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout23;

  @NonNull
  public final RelativeLayout relativeLayout22;

  @NonNull
  public final RelativeLayout relativeLayout21;

  @NonNull
  public final RelativeLayout relativeLayout20;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlToZdyMapAndHotel;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlTop;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlYDHotel;

  @NonNull
  public final RelativeLayout relativeLayoutBdmlYDRight;

  @NonNull
  public final RelativeLayout relativeLayout8;

  /**
   * Not a view but the binding of an included layout: its views are fields of this object, and its
   * getRoot() is the included root inside this layout's tree.
   */
  @NonNull
  public final LineEditLayoutBinding lineEditLayout;

  @NonNull
  public final RelativeLayout relativeLayout10;

  /**
   * Typed only as View, although named like the RelativeLayout fields, so RelativeLayout methods
   * need a cast, which throws ClassCastException if the layout has another class in this place.
   */
  @NonNull
  public final View relativeLayoutMnll;

  @NonNull
  public final RelativeLayout relativeLayoutMnllNodeDaohang;

  @NonNull
  public final RelativeLayout relativeLayoutMnllNodeLogo;

  @NonNull
  public final RelativeLayout relativeLayoutSreenAd;

  @NonNull
  public final RelativeLayout relativeLayout28;

  @NonNull
  public final RelativeLayout relativeLayoutTitleForLocationBackStatusBg;

  /**
   * A second included layout's binding, used the same way as lineEditLayout.
   */
  @NonNull
  public final TuShangBeiZhuEditLayoutBinding tuShangBeiZhuEditLayout;

  @NonNull
  public final RelativeLayout relativeLayout16;

  @NonNull
  public final RelativeLayout relativeLayoutZdyBlackFace;

  @NonNull
  public final RelativeLayout relativeLayoutZdyCardBeizhu;

  @NonNull
  public final RelativeLayout relativeLayoutZdyDes;

  @NonNull
  public final RelativeLayout relativeLayoutZdyDesBeiyong;

  @NonNull
  public final RelativeLayout relativeLayoutZdyDesBeiyongCard;

  @NonNull
  public final RelativeLayout relativeLayoutZdyInfo;

  @NonNull
  public final RelativeLayout relativeLayoutZdyRecyclerView;

  @NonNull
  public final RelativeLayout relativeLayout14;

  @NonNull
  public final RelativeLayout relativeLayoutZdySearchDelete;

  @NonNull
  public final RelativeLayout relativeLayout15;

  @NonNull
  public final RelativeLayout relativeLayoutUpperS;

  @NonNull
  public final ScrollView scrollViewLmsl;

  /**
   * A ScrollView takes one direct child, so content goes into that child rather than into this
   * field or scrollViewZdyDesBeiyongCard.
   */
  @NonNull
  public final ScrollView scrollViewZdyDesBeiyong;

  @NonNull
  public final ScrollView scrollViewZdyDesBeiyongCard;

  @NonNull
  public final SlidingUpPanelLayout slidingUpPanelLayout18;

  @NonNull
  public final TextView tLmslzComment;

  /**
   * The only Baidu SDK view in the binding; code works with the map through this field, since this
   * class calls none of its methods.
   */
  @NonNull
  public final TextureMapView textureMapViewBdml;

  @NonNull
  public final TextView tvBaoCuo;

  @NonNull
  public final TextView tvBdmlArea;

  @NonNull
  public final TextView tvBdmlBilici;

  @NonNull
  public final TextView tvBdmlBilici0;

  /**
   * tvBdmlBilici0, tvBdmlBilici1 and tvBdmlBilici2 share a type and differ only in the last digit,
   * so the constructor's argument order alone decides which view each one holds.
   */
  @NonNull
  public final TextView tvBdmlBilici1;

  @NonNull
  public final TextView tvBdmlBilici2;

  @NonNull
  public final TextView tvBdmlCollect;

  @NonNull
  public final TextView tvBdmlCurrent;

  @NonNull
  public final TextView tvBdmlDividerArea;

  @NonNull
  public final TextView tvBdmlDividerFood;

  @NonNull
  public final TextView tvBdmlDividerPhoto;

  @NonNull
  public final TextView tvBdmlDividerScenic;

  @NonNull
  public final TextView tvBdmlFeedback;

  @NonNull
  public final TextView tvBdmlFood;

  @NonNull
  public final TextView tvBdmlJingXuan;

  @NonNull
  public final TextView tvBdmlMapInfo;

  @NonNull
  public final TextView tvBdmlNotice;

  @NonNull
  public final TextView tvBdmlNoticeDivider;

  @NonNull
  public final TextView tvBdmlNoticeNum;

  @NonNull
  public final TextView tvBdmlPhoto;

  @NonNull
  public final TextView tvBdmlRecover;

  @NonNull
  public final TextView tvBdmlScenic;

  @NonNull
  public final TextView tvBdmlTitle;

  @NonNull
  public final TextView tvBdmlToZdyHotel1;

  @NonNull
  public final TextView tvBdmlToZdyHotel2;

  @NonNull
  public final TextView tvBdmlYDHotel;

  @NonNull
  public final TextView tvBdmlYDRight;

  @NonNull
  public final TextView tvBdmlZan;

  @NonNull
  public final TextView tvDaoHang;

  @NonNull
  public final TextView tvMnllNodeEdit;

  @NonNull
  public final TextView tvPanelZhanWei2;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView tvTriangleUp;

  @NonNull
  public final TextView tvVnbzContent;

  @NonNull
  public final TextView tvVnbzEdit;

  @NonNull
  public final TextView tvVnbzTitle;

  @NonNull
  public final TextView tvZdyCardBeizhuDivider;

  @NonNull
  public final TextView tvZdyClose;

  @NonNull
  public final TextView tvZdyDes;

  @NonNull
  public final TextView tvZdyDes_beiyong;

  @NonNull
  public final TextView tvZdyDes_beiyongCard;

  @NonNull
  public final TextView tvZdyDesClose;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView tvZdyDesTitle;

  @NonNull
  public final TextView tvZdyDoSearch;

  @NonNull
  public final TextView tvZdyInfoAdd;

  @NonNull
  public final TextView tvZdyInfoDes;

  @NonNull
  public final TextView tvZdyInfoImgDivider;

  @NonNull
  public final TextView tvZdyInfoMore;

  @NonNull
  public final TextView tvZdyInfoTel;

  @NonNull
  public final TextView tvZdyInfoTime;

  @NonNull
  public final TextView tvZdyInfoTitle;

  @NonNull
  public final TextView tvZdyInfoType;

  @NonNull
  public final TextView tvZdyLine;

  @NonNull
  public final TextView tvZdyMapRedPoint_line;

  @NonNull
  public final TextView tvZdyMapRedPoint_search;

  @NonNull
  public final TextView tvZdyMapRedPoint_tsbz;

  @NonNull
  public final TextView tvZdySearch;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView tvZdySearchCityDivider;

  @NonNull
  public final TextView tvZdySearchMarginLeft;

  @NonNull
  public final TextView tvZdyTishiBlackCenter;

  @NonNull
  public final TextView tvZdyTopDivider;

  @NonNull
  public final TextView tvZdyTushangBeizhu;

  @NonNull
  public final TextView tvZdyZoomCancel;

  @NonNull
  public final TextView tvZdyZoomSave;

  @Bindable
  protected VmLazyMapStrategyActivity_BaiDu_Zdy mViewModel;

  /**
   * Arguments are matched by position, and many share a type, so a wrong order still compiles.
   * Example: if the subclass passes the view meant for tvBdmlBilici1 where tvBdmlBilici0 is
   * expected, both fields hold valid TextViews and nothing fails, but text set on one appears in
   * the other. The parameter order here, the assignments below and the subclass's call must stay
   * in step.
   */
  protected LazyMapStrategyLayoutBaiduZdyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayoutZdyInfoDes,
      LinearLayout LinearLayoutZdyInfoImg,
      RelativeLayout RelativeLayoutBaoCuo,
      RelativeLayout RelativeLayoutMnllDownSanJiao,
      RelativeLayout RelativeLayoutOpenGpsContainer,
      TextView textView31,
      EditText etZdySearch,
      ImageView img_aa_quanxian,
      ImageView img_aa_share,
      ImageView imgBdmlAd,
      ImageView imgBdmlArea,
      ImageView imgBdmlBack,
      ImageView imgBdmlCollect,
      ImageView imgBdmlCurrent,
      ImageView imgBdmlFeedback,
      ImageView imgBdmlFood,
      ImageView imgBdmlJingXuan,
      ImageView imgBdmlNotice,
      ImageView imgBdmlPhoto,
      ImageView imgBdmlRecover,
      ImageView imgBdmlScenic,
      ImageView imgBdmlToZdyHotel,
      ImageView imgBdmlZan,
      ImageView imgDaoHang,
      ImageView imgLmsltSearch,
      ImageView imgLmslzComment,
      ImageView imgMnllNode,
      ImageView imageView24,
      ImageView imgTflback,
      ImageView imgZdyClose,
      ImageView imageView26,
      ImageView imgZdySearchDel,
      ImageView imgZdySearchDelete,
      ImageView imgZdySearchLogo,
      LinearLayout linearLayout25,
      LinearLayout linearLayoutBdmlNotice,
      LinearLayout linearLayoutBdmlRight,
      LinearLayout linearLayoutLmslMenu,
      RecyclerView recyclerViewZdySearch,
      RelativeLayout relativeLayoutBdmlAd,
      RelativeLayout relativeLayout7,
      RelativeLayout relativeLayout19,
      RelativeLayout relativeLayoutBdmlBilici,
      RelativeLayout relativeLayout9,
      RelativeLayout relativeLayout13,
      RelativeLayout relativeLayout11,
      RelativeLayout relativeLayout5,
      RelativeLayout relativeLayout3,
      RelativeLayout relativeLayout1,
      RelativeLayout relativeLayoutBdmlNoticeOut,
      RelativeLayout relativeLayout6,
      RelativeLayout relativeLayout12,
      RelativeLayout relativeLayout4,
      RelativeLayout relativeLayout23,
      RelativeLayout relativeLayout22,
      RelativeLayout relativeLayout21,
      RelativeLayout relativeLayout20,
      RelativeLayout relativeLayout2,
      RelativeLayout relativeLayoutBdmlToZdyMapAndHotel,
      RelativeLayout relativeLayoutBdmlTop,
      RelativeLayout relativeLayoutBdmlYDHotel,
      RelativeLayout relativeLayoutBdmlYDRight,
      RelativeLayout relativeLayout8,
      LineEditLayoutBinding lineEditLayout,
      RelativeLayout relativeLayout10,
      View relativeLayoutMnll,
      RelativeLayout relativeLayoutMnllNodeDaohang,
      RelativeLayout relativeLayoutMnllNodeLogo,
      RelativeLayout relativeLayoutSreenAd,
      RelativeLayout relativeLayout28,
      RelativeLayout relativeLayoutTitleForLocationBackStatusBg,
      TuShangBeiZhuEditLayoutBinding tuShangBeiZhuEditLayout,
      RelativeLayout relativeLayout16,
      RelativeLayout relativeLayoutZdyBlackFace,
      RelativeLayout relativeLayoutZdyCardBeizhu,
      RelativeLayout relativeLayoutZdyDes,
      RelativeLayout relativeLayoutZdyDesBeiyong,
      RelativeLayout relativeLayoutZdyDesBeiyongCard,
      RelativeLayout relativeLayoutZdyInfo,
      RelativeLayout relativeLayoutZdyRecyclerView,
      RelativeLayout relativeLayout14,
      RelativeLayout relativeLayoutZdySearchDelete,
      RelativeLayout relativeLayout15,
      RelativeLayout relativeLayoutUpperS,
      ScrollView scrollViewLmsl,
      ScrollView scrollViewZdyDesBeiyong,
      ScrollView scrollViewZdyDesBeiyongCard,
      SlidingUpPanelLayout slidingUpPanelLayout18,
      TextView tLmslzComment,
      TextureMapView textureMapViewBdml,
      TextView tvBaoCuo,
      TextView tvBdmlArea,
      TextView tvBdmlBilici,
      TextView tvBdmlBilici0,
      TextView tvBdmlBilici1,
      TextView tvBdmlBilici2,
      TextView tvBdmlCollect,
      TextView tvBdmlCurrent,
      TextView tvBdmlDividerArea,
      TextView tvBdmlDividerFood,
      TextView tvBdmlDividerPhoto,
      TextView tvBdmlDividerScenic,
      TextView tvBdmlFeedback,
      TextView tvBdmlFood,
      TextView tvBdmlJingXuan,
      TextView tvBdmlMapInfo,
      TextView tvBdmlNotice,
      TextView tvBdmlNoticeDivider,
      TextView tvBdmlNoticeNum,
      TextView tvBdmlPhoto,
      TextView tvBdmlRecover,
      TextView tvBdmlScenic,
      TextView tvBdmlTitle,
      TextView tvBdmlToZdyHotel1,
      TextView tvBdmlToZdyHotel2,
      TextView tvBdmlYDHotel,
      TextView tvBdmlYDRight,
      TextView tvBdmlZan,
      TextView tvDaoHang,
      TextView tvMnllNodeEdit,
      TextView tvPanelZhanWei2,
      TextView textView29,
      TextView tvTriangleUp,
      TextView tvVnbzContent,
      TextView tvVnbzEdit,
      TextView tvVnbzTitle,
      TextView tvZdyCardBeizhuDivider,
      TextView tvZdyClose,
      TextView tvZdyDes,
      TextView tvZdyDes_beiyong,
      TextView tvZdyDes_beiyongCard,
      TextView tvZdyDesClose,
      TextView textView17,
      TextView tvZdyDesTitle,
      TextView tvZdyDoSearch,
      TextView tvZdyInfoAdd,
      TextView tvZdyInfoDes,
      TextView tvZdyInfoImgDivider,
      TextView tvZdyInfoMore,
      TextView tvZdyInfoTel,
      TextView tvZdyInfoTime,
      TextView tvZdyInfoTitle,
      TextView tvZdyInfoType,
      TextView tvZdyLine,
      TextView tvZdyMapRedPoint_line,
      TextView tvZdyMapRedPoint_search,
      TextView tvZdyMapRedPoint_tsbz,
      TextView tvZdySearch,
      TextView textView27,
      TextView tvZdySearchCityDivider,
      TextView tvZdySearchMarginLeft,
      TextView tvZdyTishiBlackCenter,
      TextView tvZdyTopDivider,
      TextView tvZdyTushangBeizhu,
      TextView tvZdyZoomCancel,
      TextView tvZdyZoomSave) {
    // Must come first: ViewDataBinding records the component, the root and _localFieldCount, the
    // number of observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once here; a field added above without an assignment
    // fails to compile.
    this.LinearLayoutZdyInfoDes = LinearLayoutZdyInfoDes;
    this.LinearLayoutZdyInfoImg = LinearLayoutZdyInfoImg;
    this.RelativeLayoutBaoCuo = RelativeLayoutBaoCuo;
    this.RelativeLayoutMnllDownSanJiao = RelativeLayoutMnllDownSanJiao;
    this.RelativeLayoutOpenGpsContainer = RelativeLayoutOpenGpsContainer;
    this.textView31 = textView31;
    this.etZdySearch = etZdySearch;
    this.img_aa_quanxian = img_aa_quanxian;
    this.img_aa_share = img_aa_share;
    this.imgBdmlAd = imgBdmlAd;
    this.imgBdmlArea = imgBdmlArea;
    this.imgBdmlBack = imgBdmlBack;
    this.imgBdmlCollect = imgBdmlCollect;
    this.imgBdmlCurrent = imgBdmlCurrent;
    this.imgBdmlFeedback = imgBdmlFeedback;
    this.imgBdmlFood = imgBdmlFood;
    this.imgBdmlJingXuan = imgBdmlJingXuan;
    this.imgBdmlNotice = imgBdmlNotice;
    this.imgBdmlPhoto = imgBdmlPhoto;
    this.imgBdmlRecover = imgBdmlRecover;
    this.imgBdmlScenic = imgBdmlScenic;
    this.imgBdmlToZdyHotel = imgBdmlToZdyHotel;
    this.imgBdmlZan = imgBdmlZan;
    this.imgDaoHang = imgDaoHang;
    this.imgLmsltSearch = imgLmsltSearch;
    this.imgLmslzComment = imgLmslzComment;
    this.imgMnllNode = imgMnllNode;
    this.imageView24 = imageView24;
    this.imgTflback = imgTflback;
    this.imgZdyClose = imgZdyClose;
    this.imageView26 = imageView26;
    this.imgZdySearchDel = imgZdySearchDel;
    this.imgZdySearchDelete = imgZdySearchDelete;
    this.imgZdySearchLogo = imgZdySearchLogo;
    this.linearLayout25 = linearLayout25;
    this.linearLayoutBdmlNotice = linearLayoutBdmlNotice;
    this.linearLayoutBdmlRight = linearLayoutBdmlRight;
    this.linearLayoutLmslMenu = linearLayoutLmslMenu;
    this.recyclerViewZdySearch = recyclerViewZdySearch;
    this.relativeLayoutBdmlAd = relativeLayoutBdmlAd;
    this.relativeLayout7 = relativeLayout7;
    this.relativeLayout19 = relativeLayout19;
    this.relativeLayoutBdmlBilici = relativeLayoutBdmlBilici;
    this.relativeLayout9 = relativeLayout9;
    this.relativeLayout13 = relativeLayout13;
    this.relativeLayout11 = relativeLayout11;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayoutBdmlNoticeOut = relativeLayoutBdmlNoticeOut;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout12 = relativeLayout12;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout23 = relativeLayout23;
    this.relativeLayout22 = relativeLayout22;
    this.relativeLayout21 = relativeLayout21;
    this.relativeLayout20 = relativeLayout20;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayoutBdmlToZdyMapAndHotel = relativeLayoutBdmlToZdyMapAndHotel;
    this.relativeLayoutBdmlTop = relativeLayoutBdmlTop;
    this.relativeLayoutBdmlYDHotel = relativeLayoutBdmlYDHotel;
    this.relativeLayoutBdmlYDRight = relativeLayoutBdmlYDRight;
    this.relativeLayout8 = relativeLayout8;
    // Unlike the view fields, this stores a child binding object as received, and this constructor
    // does not bind it.
    this.lineEditLayout = lineEditLayout;
    this.relativeLayout10 = relativeLayout10;
    this.relativeLayoutMnll = relativeLayoutMnll;
    this.relativeLayoutMnllNodeDaohang = relativeLayoutMnllNodeDaohang;
    this.relativeLayoutMnllNodeLogo = relativeLayoutMnllNodeLogo;
    this.relativeLayoutSreenAd = relativeLayoutSreenAd;
    this.relativeLayout28 = relativeLayout28;
    this.relativeLayoutTitleForLocationBackStatusBg = relativeLayoutTitleForLocationBackStatusBg;
    this.tuShangBeiZhuEditLayout = tuShangBeiZhuEditLayout;
    this.relativeLayout16 = relativeLayout16;
    this.relativeLayoutZdyBlackFace = relativeLayoutZdyBlackFace;
    this.relativeLayoutZdyCardBeizhu = relativeLayoutZdyCardBeizhu;
    this.relativeLayoutZdyDes = relativeLayoutZdyDes;
    this.relativeLayoutZdyDesBeiyong = relativeLayoutZdyDesBeiyong;
    this.relativeLayoutZdyDesBeiyongCard = relativeLayoutZdyDesBeiyongCard;
    this.relativeLayoutZdyInfo = relativeLayoutZdyInfo;
    this.relativeLayoutZdyRecyclerView = relativeLayoutZdyRecyclerView;
    this.relativeLayout14 = relativeLayout14;
    this.relativeLayoutZdySearchDelete = relativeLayoutZdySearchDelete;
    this.relativeLayout15 = relativeLayout15;
    this.relativeLayoutUpperS = relativeLayoutUpperS;
    this.scrollViewLmsl = scrollViewLmsl;
    this.scrollViewZdyDesBeiyong = scrollViewZdyDesBeiyong;
    this.scrollViewZdyDesBeiyongCard = scrollViewZdyDesBeiyongCard;
    this.slidingUpPanelLayout18 = slidingUpPanelLayout18;
    this.tLmslzComment = tLmslzComment;
    this.textureMapViewBdml = textureMapViewBdml;
    this.tvBaoCuo = tvBaoCuo;
    this.tvBdmlArea = tvBdmlArea;
    this.tvBdmlBilici = tvBdmlBilici;
    this.tvBdmlBilici0 = tvBdmlBilici0;
    this.tvBdmlBilici1 = tvBdmlBilici1;
    this.tvBdmlBilici2 = tvBdmlBilici2;
    this.tvBdmlCollect = tvBdmlCollect;
    this.tvBdmlCurrent = tvBdmlCurrent;
    this.tvBdmlDividerArea = tvBdmlDividerArea;
    this.tvBdmlDividerFood = tvBdmlDividerFood;
    this.tvBdmlDividerPhoto = tvBdmlDividerPhoto;
    this.tvBdmlDividerScenic = tvBdmlDividerScenic;
    this.tvBdmlFeedback = tvBdmlFeedback;
    this.tvBdmlFood = tvBdmlFood;
    this.tvBdmlJingXuan = tvBdmlJingXuan;
    this.tvBdmlMapInfo = tvBdmlMapInfo;
    this.tvBdmlNotice = tvBdmlNotice;
    this.tvBdmlNoticeDivider = tvBdmlNoticeDivider;
    this.tvBdmlNoticeNum = tvBdmlNoticeNum;
    this.tvBdmlPhoto = tvBdmlPhoto;
    this.tvBdmlRecover = tvBdmlRecover;
    this.tvBdmlScenic = tvBdmlScenic;
    this.tvBdmlTitle = tvBdmlTitle;
    this.tvBdmlToZdyHotel1 = tvBdmlToZdyHotel1;
    this.tvBdmlToZdyHotel2 = tvBdmlToZdyHotel2;
    this.tvBdmlYDHotel = tvBdmlYDHotel;
    this.tvBdmlYDRight = tvBdmlYDRight;
    this.tvBdmlZan = tvBdmlZan;
    this.tvDaoHang = tvDaoHang;
    this.tvMnllNodeEdit = tvMnllNodeEdit;
    this.tvPanelZhanWei2 = tvPanelZhanWei2;
    this.textView29 = textView29;
    this.tvTriangleUp = tvTriangleUp;
    this.tvVnbzContent = tvVnbzContent;
    this.tvVnbzEdit = tvVnbzEdit;
    this.tvVnbzTitle = tvVnbzTitle;
    this.tvZdyCardBeizhuDivider = tvZdyCardBeizhuDivider;
    this.tvZdyClose = tvZdyClose;
    this.tvZdyDes = tvZdyDes;
    this.tvZdyDes_beiyong = tvZdyDes_beiyong;
    this.tvZdyDes_beiyongCard = tvZdyDes_beiyongCard;
    this.tvZdyDesClose = tvZdyDesClose;
    this.textView17 = textView17;
    this.tvZdyDesTitle = tvZdyDesTitle;
    this.tvZdyDoSearch = tvZdyDoSearch;
    this.tvZdyInfoAdd = tvZdyInfoAdd;
    this.tvZdyInfoDes = tvZdyInfoDes;
    this.tvZdyInfoImgDivider = tvZdyInfoImgDivider;
    this.tvZdyInfoMore = tvZdyInfoMore;
    this.tvZdyInfoTel = tvZdyInfoTel;
    this.tvZdyInfoTime = tvZdyInfoTime;
    this.tvZdyInfoTitle = tvZdyInfoTitle;
    this.tvZdyInfoType = tvZdyInfoType;
    this.tvZdyLine = tvZdyLine;
    this.tvZdyMapRedPoint_line = tvZdyMapRedPoint_line;
    this.tvZdyMapRedPoint_search = tvZdyMapRedPoint_search;
    this.tvZdyMapRedPoint_tsbz = tvZdyMapRedPoint_tsbz;
    this.tvZdySearch = tvZdySearch;
    this.textView27 = textView27;
    this.tvZdySearchCityDivider = tvZdySearchCityDivider;
    this.tvZdySearchMarginLeft = tvZdySearchMarginLeft;
    this.tvZdyTishiBlackCenter = tvZdyTishiBlackCenter;
    this.tvZdyTopDivider = tvZdyTopDivider;
    this.tvZdyTushangBeizhu = tvZdyTushangBeizhu;
    this.tvZdyZoomCancel = tvZdyZoomCancel;
    // The constructor ends here, without tagging the root or requesting a pass.
    this.tvZdyZoomSave = tvZdyZoomSave;
  }

  /**
   * The subclass decides how a new model reaches the views; getViewModel only returns what was
   * stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable VmLazyMapStrategyActivity_BaiDu_Zdy viewModel);

  /**
   * Returns null before any model has been stored.
   */
  @Nullable
  public VmLazyMapStrategyActivity_BaiDu_Zdy getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app registered one with
   * setDefaultComponent.
   */
  @NonNull
  public static LazyMapStrategyLayoutBaiduZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so every inflate call goes through inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component given here applies to this binding only. With attachToRoot true the new view is
   * added to root; with false, root only supplies layout params, as in LayoutInflater.inflate.
   */
  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutBaiduZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for its root,
    // typed by the generic argument.
    return ViewDataBinding.<LazyMapStrategyLayoutBaiduZdyBinding>inflateInternal(inflater, R.layout.lazy_map_strategy_layout_baidu_zdy, root, attachToRoot, component);
  }

  /**
   * No parent: the view is not attached, and the layout params on the layout's root element are
   * not applied until it is added somewhere.
   */
  @NonNull
  public static LazyMapStrategyLayoutBaiduZdyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, called with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutBaiduZdyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so this is the no-parent form of the four-argument inflate.
    return ViewDataBinding.<LazyMapStrategyLayoutBaiduZdyBinding>inflateInternal(inflater, R.layout.lazy_map_strategy_layout_baidu_zdy, null, false, component);
  }

  /**
   * For a view already inflated from this layout; it uses the default component, as inflate does.
   */
  public static LazyMapStrategyLayoutBaiduZdyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component given here applies only to the binding returned.
   */
  @Deprecated
  public static LazyMapStrategyLayoutBaiduZdyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class that bind builds for the view.
    return (LazyMapStrategyLayoutBaiduZdyBinding)bind(component, view, R.layout.lazy_map_strategy_layout_baidu_zdy);
  }
}
