/*
 * Holds typed references to the views of the lazy_map_strategy_layout screen, the nested binding
 * of an included bottom-comment layout, and the view model its layout expressions read. Callers
 * obtain instances through the static bind and inflate methods, which pass this layout's resource
 * id and an optional binding component to ViewDataBinding and cast the result to this type. A
 * concrete subclass receives the views through the protected constructor, which stores each one in
 * a final field and registers the included binding so both update together. The view model is read
 * with getViewModel and set through the abstract setViewModel, whose implementation decides how a
 * new model is applied.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.mvc.tag.TagView10;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity;
import com.third.panel.SlidingUpPanelLayout;

/**
 * Abstract so that a concrete subclass supplies setViewModel and the binding logic; this class
 * only declares the view fields, the factory methods and the view model slot. Every view field is
 * public, final and set once in the constructor, so code holding a binding reaches any view
 * directly without findViewById, and those references stay fixed for the binding's life.
 */
public abstract class LazyMapStrategyLayoutBinding extends ViewDataBinding {
  @Bindable
  protected VmLazyMapStrategyActivity mViewModel;

  @NonNull
  public final RelativeLayout atmLayout;

  @NonNull
  public final RelativeLayout airportLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout expressCardLayout;

  @NonNull
  public final RelativeLayout busLayout;

  @NonNull
  public final RelativeLayout carLayout;

  @NonNull
  public final RelativeLayout cinemaLayout;

  @NonNull
  public final RelativeLayout bikeLayout;

  @NonNull
  public final RelativeLayout driveLayout;

  @NonNull
  public final RelativeLayout taxiLayout;

  @NonNull
  public final RelativeLayout subwayLayout;

  @NonNull
  public final TextView tvBezier;

  @NonNull
  public final TextView locationButton;

  @NonNull
  public final TextView tvScenic;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvFood;

  /**
   * Typed as the nested binding rather than as a View, so the included layout's views are reached
   * through this object's own fields and not through this class.
   */
  @NonNull
  public final IncludeBottomComment0Binding includeBottomComment;

  /**
   * The only EditText held by this binding, so it is the one view here whose text the user can
   * edit directly.
   */
  @NonNull
  public final EditText editText25;

  /**
   * Declared as a HorizontalScrollView, not a RelativeLayout like most other fields ending in
   * Layout, so it can host only one direct child, which scrolls sideways.
   */
  @NonNull
  public final HorizontalScrollView hotelLayout;

  @NonNull
  public final ImageView imgExample;

  @NonNull
  public final ImageView imgBezier;

  @NonNull
  public final ImageView ivFeatured;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final ImageView ivScenic;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final ImageView ivArea;

  @NonNull
  public final ImageView setBtnGo;

  @NonNull
  public final ImageView emojiImage;

  /**
   * Declared as ImageView, as are locateLayout, tabLayout and guideLayout below, so only ImageView
   * and View methods apply to them even though their names end in Layout.
   */
  @NonNull
  public final ImageView guideTipLayout;

  @NonNull
  public final ImageView locateLayout;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView tabLayout;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ImageView layerImage;

  @NonNull
  public final ImageView guideLayout;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView pinImage;

  @NonNull
  public final ImageView sortImage;

  @NonNull
  public final ImageView imgShareGif;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final ImageView sortImage2nd;

  @NonNull
  public final ImageView voiceImage;

  @NonNull
  public final ImageView zoomOutImage;

  @NonNull
  public final ImageView zoomInImage1st;

  @NonNull
  public final ImageView zoomInImage;

  @NonNull
  public final ImageView warningImage;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout blackTipLayout;

  /**
   * Held as a plain View, so without a cast only View methods such as visibility and background
   * apply; the same holds for bottomTab, divider, cameraLayoutPop, shadowView, separatorView,
   * topLine and ingoreLayout.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View bottomTab;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout linearLayout28;

  /**
   * Only the reference is stored; this class attaches no adapter or layout manager, and a
   * RecyclerView lays out no items until both are set.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout campusLayout;

  @NonNull
  public final RelativeLayout templeLayout;

  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final RelativeLayout museumLayout;

  @NonNull
  public final RelativeLayout bottomToolLayout;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final RelativeLayout weatherLayout;

  @NonNull
  public final RelativeLayout districtLayout;

  @NonNull
  public final RelativeLayout routeInfoLayout;

  @NonNull
  public final RelativeLayout deepLayout;

  @NonNull
  public final RelativeLayout zoomOutLayout;

  @NonNull
  public final RelativeLayout favoriteLayout;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final RelativeLayout foodLayout;

  @NonNull
  public final RelativeLayout menuRightLayout;

  @NonNull
  public final RelativeLayout relativeLayout22;

  @NonNull
  public final RelativeLayout seatLayout;

  @NonNull
  public final RelativeLayout menuContainer;

  @NonNull
  public final RelativeLayout nodeDetailLayout;

  @NonNull
  public final RelativeLayout nodeListLayout;

  @NonNull
  public final RelativeLayout hospitalLayout;

  @NonNull
  public final RelativeLayout landmarkLayout;

  @NonNull
  public final RelativeLayout rlFeatured;

  @NonNull
  public final RelativeLayout platformLayout;

  @NonNull
  public final RelativeLayout rlScenic;

  @NonNull
  public final RelativeLayout poiLayout;

  @NonNull
  public final RelativeLayout deepContentLayout;

  @NonNull
  public final RelativeLayout rlPhoto;

  @NonNull
  public final View cameraLayoutPop;

  @NonNull
  public final RelativeLayout rlFood;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View topLine;

  @NonNull
  public final View ingoreLayout;

  @NonNull
  public final RelativeLayout parkingLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout transitLayout;

  @NonNull
  public final RelativeLayout routeLayout;

  @NonNull
  public final RelativeLayout rideLayout;

  @NonNull
  public final RelativeLayout roadLayout;

  @NonNull
  public final RelativeLayout shopLayout;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final RelativeLayout streetLayout;

  @NonNull
  public final RelativeLayout ticketLayout;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final RelativeLayout stepLayout;

  /**
   * portLayout and noticeLayout are ScrollViews, so each can host only one direct child, which
   * scrolls vertically.
   */
  @NonNull
  public final ScrollView portLayout;

  @NonNull
  public final ScrollView noticeLayout;

  /**
   * slidingLayout, secondaryPanel and tertiaryPanel are three separate SlidingUpPanelLayout
   * instances; this binding ties no state between them, so each panel's state is managed on its
   * own.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final SlidingUpPanelLayout secondaryPanel;

  @NonNull
  public final SlidingUpPanelLayout tertiaryPanel;

  @NonNull
  public final TagView10 tagView;

  /**
   * Filled from the constructor parameter named mapView, the only field whose parameter carries a
   * different name; look for mapView, not textureMapViewBdml, when matching arguments.
   */
  @NonNull
  public final TextureMapView textureMapViewBdml;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView editHint;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView tvMapTip;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView gateText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView platformText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView tvFeatured;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView platformHint;

  @NonNull
  public final TextView platformInfoText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView deepBottomView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView shortText;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView mapsUpText;

  @NonNull
  public final TextView stopHint;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView transportLabel;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final TextView viaText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LinearLayout llTalk;

  /**
   * A second TextureMapView, separate from textureMapViewBdml. Baidu map views expect their host
   * to forward onResume, onPause and onDestroy; this binding forwards none of them, so whoever
   * owns the binding has to do so for both map fields.
   */
  @NonNull
  public final TextureMapView textureMapView33;

  @NonNull
  public final LinearLayout expandedTopLayout;

  @NonNull
  public final LinearLayout expandedHeaderLayout;

  @NonNull
  public final LinearLayout expandedToolbarLayout;

  /**
   * The parameter order differs from the field declaration order: statusText comes right after
   * subwayLayout, tvBezier sits near the end, and the first map view arrives as mapView. A
   * subclass must pass views by this signature's positions. Each field is then assigned by name,
   * so the two orders never get mixed up.
   */
  protected LazyMapStrategyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout atmLayout, RelativeLayout airportLayout, RelativeLayout topLayout,
      RelativeLayout expressCardLayout, RelativeLayout busLayout, RelativeLayout carLayout,
      RelativeLayout cinemaLayout, RelativeLayout bikeLayout, RelativeLayout driveLayout,
      RelativeLayout taxiLayout, RelativeLayout subwayLayout, TextView statusText,
      TextView locationButton, TextView tvScenic, TextView tvPhoto, TextView tvFood,
      IncludeBottomComment0Binding includeBottomComment, EditText editText25,
      HorizontalScrollView hotelLayout, ImageView sortImage, ImageView locateLayout,
      ImageView ivFeatured, ImageView cameraImage, ImageView ivScenic, ImageView ivFood,
      ImageView ivArea, ImageView setBtnGo, ImageView emojiImage, ImageView guideTipLayout,
      ImageView ivPhoto, ImageView helpImage, ImageView tabLayout, ImageView infoImage,
      ImageView layerImage, ImageView guideLayout, ImageView imgBezier, ImageView menuImage,
      ImageView refreshImage, ImageView rightImage, ImageView pinImage, ImageView imgExample,
      ImageView imgShareGif, ImageView starImage, ImageView sortImage2nd, ImageView voiceImage,
      ImageView zoomOutImage, ImageView zoomInImage1st, ImageView zoomInImage,
      ImageView warningImage, LinearLayout cardContainer, LinearLayout cardLayout,
      LinearLayout blackTipLayout, View bottomLine, View bottomTab, LinearLayout contentLayout,
      LinearLayout linearLayout28, RecyclerView recyclerView, View divider,
      RelativeLayout campusLayout, RelativeLayout templeLayout, RelativeLayout tipLayout,
      RelativeLayout museumLayout, RelativeLayout bottomToolLayout, RelativeLayout cityLayout,
      RelativeLayout weatherLayout, RelativeLayout districtLayout, RelativeLayout routeInfoLayout,
      RelativeLayout deepLayout, RelativeLayout zoomOutLayout, RelativeLayout favoriteLayout,
      RelativeLayout bannerLayout, RelativeLayout foodLayout, RelativeLayout menuRightLayout,
      RelativeLayout relativeLayout22, RelativeLayout seatLayout, RelativeLayout menuContainer,
      RelativeLayout nodeDetailLayout, RelativeLayout nodeListLayout, RelativeLayout hospitalLayout,
      RelativeLayout landmarkLayout, RelativeLayout rlFeatured, RelativeLayout platformLayout,
      RelativeLayout rlScenic, RelativeLayout poiLayout, RelativeLayout deepContentLayout,
      RelativeLayout rlPhoto, View cameraLayoutPop, RelativeLayout rlFood, View shadowView,
      View separatorView, View topLine, View ingoreLayout, RelativeLayout parkingLayout,
      RelativeLayout searchLayout, RelativeLayout transitLayout, RelativeLayout routeLayout,
      RelativeLayout rideLayout, RelativeLayout roadLayout, RelativeLayout shopLayout,
      RelativeLayout rlArea, RelativeLayout streetLayout, RelativeLayout ticketLayout,
      RelativeLayout feedbackLayout, RelativeLayout stepLayout, ScrollView portLayout,
      ScrollView noticeLayout, SlidingUpPanelLayout slidingLayout,
      SlidingUpPanelLayout secondaryPanel, SlidingUpPanelLayout tertiaryPanel, TagView10 tagView,
      TextureMapView mapView, TextView sourceText, TextView tvArea, TextView categoryText,
      TextView distanceText, TextView editHint, TextView durationText,
      TextView tvMapTip, TextView exitText, TextView fromText, TextView gateText,
      TextView hoursText, TextView introText, TextView lineText, TextView platformText,
      TextView priceText, TextView promoText, TextView modeText, TextView noteText,
      TextView tvFeatured, TextView optionText, TextView errorText, TextView platformHint,
      TextView platformInfoText, TextView warningText, TextView deepBottomView,
      TextView resultText, TextView shortText, TextView scaleText, TextView sizeText,
      TextView tvBezier, TextView tipText, TextView tagText, TextView mapsUpText,
      TextView stopHint, TextView feedbackTitle, TextView transportLabel, TextView targetText,
      TextView tipLabel, TextView toText, TextView weightText, TextView websiteText,
      TextView viaText, TextView timeText, TextView dateText, TextView countText,
      TextView labelText, TextView hintText, TextView nameText, TextView descText,
      TextView typeText, TextView levelText, TextView scoreText, TextView summaryText,
      TextView commentText, TextView likeText, TextView replyText, TextView moreText,
      TextView cancelText, TextView confirmText, LinearLayout llTalk, TextureMapView textureMapView33,
      LinearLayout expandedTopLayout, LinearLayout expandedHeaderLayout, LinearLayout expandedToolbarLayout) {
    // Hands the binding component, root view and _localFieldCount to ViewDataBinding, which keeps
    // them for later rebinding; _localFieldCount is the number of observable fields the base class
    // tracks for this layout. Java requires this call before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once in the constructor, or the class will not
    // compile, so adding a view means adding a field, a parameter and an assignment together.
    this.atmLayout = atmLayout;
    this.airportLayout = airportLayout;
    this.topLayout = topLayout;
    this.expressCardLayout = expressCardLayout;
    this.busLayout = busLayout;
    this.carLayout = carLayout;
    this.cinemaLayout = cinemaLayout;
    this.bikeLayout = bikeLayout;
    this.driveLayout = driveLayout;
    this.taxiLayout = taxiLayout;
    this.subwayLayout = subwayLayout;
    this.tvBezier = tvBezier;
    this.locationButton = locationButton;
    this.tvScenic = tvScenic;
    this.tvPhoto = tvPhoto;
    this.tvFood = tvFood;
    this.includeBottomComment = includeBottomComment;
    this.llTalk = llTalk;
    this.textureMapView33 = textureMapView33;
    this.expandedTopLayout = expandedTopLayout;
    this.expandedHeaderLayout = expandedHeaderLayout;
    this.expandedToolbarLayout = expandedToolbarLayout;
    // Registers includeBottomComment as contained in this binding, so rebind requests from the include are
    // forwarded here and its pending bindings run when this binding runs its own. Without it, the
    // included views would update on their own schedule, apart from this layout.
    setContainedBinding(includeBottomComment);
    this.editText25 = editText25;
    this.hotelLayout = hotelLayout;
    this.imgExample = imgExample;
    this.imgBezier = imgBezier;
    this.ivFeatured = ivFeatured;
    this.cameraImage = cameraImage;
    this.ivScenic = ivScenic;
    this.ivFood = ivFood;
    this.ivArea = ivArea;
    this.setBtnGo = setBtnGo;
    this.emojiImage = emojiImage;
    this.guideTipLayout = guideTipLayout;
    this.locateLayout = locateLayout;
    this.helpImage = helpImage;
    this.tabLayout = tabLayout;
    this.infoImage = infoImage;
    this.layerImage = layerImage;
    this.guideLayout = guideLayout;
    this.ivPhoto = ivPhoto;
    this.menuImage = menuImage;
    this.refreshImage = refreshImage;
    this.rightImage = rightImage;
    this.pinImage = pinImage;
    this.sortImage = sortImage;
    this.imgShareGif = imgShareGif;
    this.starImage = starImage;
    this.sortImage2nd = sortImage2nd;
    this.voiceImage = voiceImage;
    this.zoomOutImage = zoomOutImage;
    this.zoomInImage1st = zoomInImage1st;
    this.zoomInImage = zoomInImage;
    this.warningImage = warningImage;
    this.cardContainer = cardContainer;
    this.cardLayout = cardLayout;
    this.blackTipLayout = blackTipLayout;
    this.bottomLine = bottomLine;
    this.bottomTab = bottomTab;
    this.contentLayout = contentLayout;
    this.linearLayout28 = linearLayout28;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.campusLayout = campusLayout;
    this.templeLayout = templeLayout;
    this.tipLayout = tipLayout;
    this.museumLayout = museumLayout;
    this.bottomToolLayout = bottomToolLayout;
    this.cityLayout = cityLayout;
    this.weatherLayout = weatherLayout;
    this.districtLayout = districtLayout;
    this.routeInfoLayout = routeInfoLayout;
    this.deepLayout = deepLayout;
    this.zoomOutLayout = zoomOutLayout;
    this.favoriteLayout = favoriteLayout;
    this.bannerLayout = bannerLayout;
    this.foodLayout = foodLayout;
    this.menuRightLayout = menuRightLayout;
    this.relativeLayout22 = relativeLayout22;
    this.seatLayout = seatLayout;
    this.menuContainer = menuContainer;
    this.nodeDetailLayout = nodeDetailLayout;
    this.nodeListLayout = nodeListLayout;
    this.hospitalLayout = hospitalLayout;
    this.landmarkLayout = landmarkLayout;
    this.rlFeatured = rlFeatured;
    this.platformLayout = platformLayout;
    this.rlScenic = rlScenic;
    this.poiLayout = poiLayout;
    this.deepContentLayout = deepContentLayout;
    this.rlPhoto = rlPhoto;
    this.cameraLayoutPop = cameraLayoutPop;
    this.rlFood = rlFood;
    this.shadowView = shadowView;
    this.separatorView = separatorView;
    this.topLine = topLine;
    this.ingoreLayout = ingoreLayout;
    this.parkingLayout = parkingLayout;
    this.searchLayout = searchLayout;
    this.transitLayout = transitLayout;
    this.routeLayout = routeLayout;
    this.rideLayout = rideLayout;
    this.roadLayout = roadLayout;
    this.shopLayout = shopLayout;
    this.rlArea = rlArea;
    this.streetLayout = streetLayout;
    this.ticketLayout = ticketLayout;
    this.feedbackLayout = feedbackLayout;
    this.stepLayout = stepLayout;
    this.portLayout = portLayout;
    this.noticeLayout = noticeLayout;
    this.slidingLayout = slidingLayout;
    this.secondaryPanel = secondaryPanel;
    this.tertiaryPanel = tertiaryPanel;
    this.tagView = tagView;
    // The mapView parameter lands in textureMapViewBdml here; this is the one assignment whose
    // parameter name differs from the field name.
    this.textureMapViewBdml = mapView;
    this.sourceText = sourceText;
    this.tvArea = tvArea;
    this.categoryText = categoryText;
    this.distanceText = distanceText;
    this.editHint = editHint;
    this.durationText = durationText;
    this.tvMapTip = tvMapTip;
    this.exitText = exitText;
    this.fromText = fromText;
    this.gateText = gateText;
    this.hoursText = hoursText;
    this.introText = introText;
    this.lineText = lineText;
    this.platformText = platformText;
    this.priceText = priceText;
    this.promoText = promoText;
    this.modeText = modeText;
    this.noteText = noteText;
    this.tvFeatured = tvFeatured;
    this.optionText = optionText;
    this.errorText = errorText;
    this.platformHint = platformHint;
    this.platformInfoText = platformInfoText;
    this.warningText = warningText;
    this.deepBottomView = deepBottomView;
    this.resultText = resultText;
    this.shortText = shortText;
    this.scaleText = scaleText;
    this.sizeText = sizeText;
    this.statusText = statusText;
    this.tipText = tipText;
    this.tagText = tagText;
    this.mapsUpText = mapsUpText;
    this.stopHint = stopHint;
    this.feedbackTitle = feedbackTitle;
    this.transportLabel = transportLabel;
    this.targetText = targetText;
    this.tipLabel = tipLabel;
    this.toText = toText;
    this.weightText = weightText;
    this.websiteText = websiteText;
    this.viaText = viaText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.countText = countText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.nameText = nameText;
    this.descText = descText;
    this.typeText = typeText;
    this.levelText = levelText;
    this.scoreText = scoreText;
    this.summaryText = summaryText;
    this.commentText = commentText;
    this.likeText = likeText;
    this.replyText = replyText;
    this.moreText = moreText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  /**
   * Binds an already inflated view using DataBindingUtil.getDefaultComponent(), which is null
   * unless a default was set with setDefaultComponent.
   */
  public static LazyMapStrategyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit component, which is passed through to the binding so it can use
   * component-provided binding adapters; the one-argument bind forwards here with the default
   * component.
   */
  @Deprecated
  public static LazyMapStrategyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds or creates the binding for this view from this layout's id and
    // the component. The cast succeeds only when that binding is this type or a subclass, and
    // throws ClassCastException otherwise.
    return (LazyMapStrategyLayoutBinding) ViewDataBinding.bind(component, view,
        com.zenvabex.app.R.layout.lazy_map_strategy_layout);
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no layout params from a
   * container; the caller adds getRoot() wherever it belongs.
   */
  @NonNull
  public static LazyMapStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated root is added to root. With false, root only supplies
   * layout params, and a null root leaves the view unattached either way. Both cases use the
   * default component.
   */
  @NonNull
  public static LazyMapStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here: inflateInternal inflates this layout through the
    // data-binding library with the given component, and the result is cast to this type.
    return (LazyMapStrategyLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        com.zenvabex.app.R.layout.lazy_map_strategy_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false, so the returned root
    // carries no parent layout params.
    return (LazyMapStrategyLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        com.zenvabex.app.R.layout.lazy_map_strategy_layout, null, false, component);
  }

  /**
   * Returns the model last stored in mViewModel as is, or null if none has been stored.
   */
  @Nullable
  public VmLazyMapStrategyActivity getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable VmLazyMapStrategyActivity viewModel);
}
