/*
 * Holds final references to the views of the lazy_map_strategy_layout_tengxun layout, an included
 * IncludeBottomComment0Binding and a VmLazyMapStrategyActivity_TengXun view model, so callers
 * reach widgets as fields instead of looking them up by id. A concrete subclass passes the views
 * to the constructor positionally, and the constructor registers the included binding as a child
 * of this one. Instances come from bindView for a view that already exists, or from inflateView
 * for a new one. Both paths end in ViewDataBinding with this layout id and a binding component,
 * which is the default one unless a deprecated overload is handed another. The view model goes in
 * through the abstract setter and comes back out through getViewModel.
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

import com.mvc.tag.TagView10;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun;
import com.third.panel.SlidingUpPanelLayout;

/**
 * Abstract because setViewModel has no body here, so only a concrete subclass can be instantiated.
 * This class declares the view fields, the model field and the factory methods, but no binding
 * expressions.
 */
public abstract class LazyMapStrategyLayoutTengxunBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout weatherLayout;
    @NonNull
    public final RelativeLayout airportLayout;
    @NonNull
    public final RelativeLayout portLayout;
    @NonNull
    public final RelativeLayout guideLayout;
    @NonNull
    public final RelativeLayout guideMaskLayout;
    /**
     * The panelRelativeLayout series runs from F to L in letter order. The relativeLayout series
     * further down picks up again at M.
     */
    @NonNull
    public final RelativeLayout panelRelativeLayoutF;
    @NonNull
    public final RelativeLayout panelRelativeLayoutG;
    @NonNull
    public final RelativeLayout panelRelativeLayoutH;
    @NonNull
    public final RelativeLayout panelRelativeLayoutI;
    @NonNull
    public final RelativeLayout panelRelativeLayoutJ;
    @NonNull
    public final RelativeLayout panelRelativeLayoutK;
    @NonNull
    public final RelativeLayout panelRelativeLayoutL;
    /**
     * The titleTextView series covers A to E, and the textView series below starts at F. Their
     * letters therefore form one sequence across both name prefixes.
     */
    @NonNull
    public final TextView titleTextViewA;
    @NonNull
    public final TextView titleTextViewB;
    @NonNull
    public final TextView titleTextViewC;
    @NonNull
    public final TextView titleTextViewD;
    @NonNull
    public final TextView titleTextViewE;
    /**
     * This field holds a binding rather than a view. It wraps the included layout and exposes that
     * layout's own views through its fields, so code reaches them with bottomCommentInclude
     * followed by the child field.
     */
    @NonNull
    public final IncludeBottomComment0Binding bottomCommentInclude;
    /**
     * This is the only text input in this binding. Nothing here reads or sets its text, so any
     * listener or text handling is attached by the code that holds the binding.
     */
    @NonNull
    public final EditText editText;
    /**
     * The views it scrolls sit inside it in the layout hierarchy; this class keeps only a flat
     * reference and does not model that nesting.
     */
    @NonNull
    public final HorizontalScrollView horizontalScrollView;
    /**
     * The ImageView series is lettered A to AD, but C, H, I, K and M are replaced by ivArea,
     * ivFood, ivFeatured, ivPhoto and ivScenic in those positions. A search for a missing letter
     * should therefore look at the named fields.
     */
    @NonNull
    public final ImageView imageViewA;
    @NonNull
    public final ImageView imageViewB;
    /**
     * Area, Food, Featured, Photo and Scenic each appear three times, as an iv ImageView, an rl
     * RelativeLayout and a tv TextView. Changing one of these names usually means finding its two
     * partners as well.
     */
    @NonNull
    public final ImageView ivArea;
    @NonNull
    public final ImageView imageViewD;
    @NonNull
    public final ImageView imageViewE;
    @NonNull
    public final ImageView imageViewF;
    @NonNull
    public final ImageView imageViewG;
    @NonNull
    public final ImageView ivFood;
    @NonNull
    public final ImageView ivFeatured;
    @NonNull
    public final ImageView imageViewJ;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final ImageView imageViewL;
    @NonNull
    public final ImageView ivScenic;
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
    public final ImageView imageViewAA;
    @NonNull
    public final ImageView imageViewAB;
    @NonNull
    public final ImageView imageViewAC;
    @NonNull
    public final ImageView imageViewAD;
    /**
     * Fields are declared in constructor parameter order, not grouped by type. That is why viewB
     * and viewC sit between linearLayoutC and linearLayoutD.
     */
    @NonNull
    public final LinearLayout linearLayoutA;
    @NonNull
    public final LinearLayout linearLayoutB;
    @NonNull
    public final LinearLayout linearLayoutC;
    /**
     * Plain View fields expose only the View API, such as visibility, background and click
     * listeners. Anything more specific needs a cast that this class does not perform.
     */
    @NonNull
    public final View viewB;
    @NonNull
    public final View viewC;
    @NonNull
    public final LinearLayout linearLayoutD;
    @NonNull
    public final LinearLayout linearLayoutE;
    @NonNull
    public final LinearLayout linearLayoutF;
    /**
     * No adapter or layout manager is set here. A RecyclerView displays nothing until both are
     * attached by the code that owns this binding.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View viewD;
    /**
     * The relativeLayout series runs from M to AZ. rlArea, rlFood, rlFeatured, rlPhoto and
     * rlScenic take the places of N, T, U, X and Z, and viewE through viewI are interleaved near
     * AN.
     */
    @NonNull
    public final RelativeLayout relativeLayoutM;
    @NonNull
    public final RelativeLayout rlArea;
    @NonNull
    public final RelativeLayout relativeLayoutO;
    @NonNull
    public final RelativeLayout relativeLayoutP;
    @NonNull
    public final RelativeLayout relativeLayoutQ;
    @NonNull
    public final RelativeLayout relativeLayoutR;
    @NonNull
    public final RelativeLayout relativeLayoutS;
    @NonNull
    public final RelativeLayout rlFood;
    @NonNull
    public final RelativeLayout rlFeatured;
    @NonNull
    public final RelativeLayout relativeLayoutV;
    @NonNull
    public final RelativeLayout relativeLayoutW;
    @NonNull
    public final RelativeLayout rlPhoto;
    @NonNull
    public final RelativeLayout relativeLayoutY;
    @NonNull
    public final RelativeLayout rlScenic;
    @NonNull
    public final RelativeLayout relativeLayoutAA;
    @NonNull
    public final RelativeLayout relativeLayoutAB;
    @NonNull
    public final RelativeLayout relativeLayoutAC;
    @NonNull
    public final RelativeLayout relativeLayoutAD;
    @NonNull
    public final RelativeLayout relativeLayoutAE;
    @NonNull
    public final RelativeLayout relativeLayoutAF;
    @NonNull
    public final RelativeLayout relativeLayoutAG;
    @NonNull
    public final RelativeLayout relativeLayoutAH;
    @NonNull
    public final RelativeLayout relativeLayoutAI;
    @NonNull
    public final RelativeLayout relativeLayoutAJ;
    @NonNull
    public final RelativeLayout relativeLayoutAK;
    @NonNull
    public final RelativeLayout relativeLayoutAL;
    @NonNull
    public final RelativeLayout relativeLayoutAM;
    @NonNull
    public final View viewE;
    @NonNull
    public final RelativeLayout relativeLayoutAN;
    @NonNull
    public final View viewF;
    @NonNull
    public final View viewG;
    @NonNull
    public final View viewH;
    @NonNull
    public final View viewI;
    @NonNull
    public final RelativeLayout relativeLayoutAO;
    @NonNull
    public final RelativeLayout relativeLayoutAP;
    @NonNull
    public final RelativeLayout relativeLayoutAQ;
    @NonNull
    public final RelativeLayout relativeLayoutAR;
    @NonNull
    public final RelativeLayout relativeLayoutAS;
    @NonNull
    public final RelativeLayout relativeLayoutAT;
    @NonNull
    public final RelativeLayout relativeLayoutAU;
    @NonNull
    public final RelativeLayout relativeLayoutAV;
    @NonNull
    public final RelativeLayout relativeLayoutAW;
    @NonNull
    public final RelativeLayout relativeLayoutAX;
    @NonNull
    public final RelativeLayout relativeLayoutAY;
    @NonNull
    public final RelativeLayout relativeLayoutAZ;
    /**
     * Two separate ScrollView references, declared next to each other. Nothing here links their
     * scroll positions.
     */
    @NonNull
    public final ScrollView scrollViewA;
    @NonNull
    public final ScrollView scrollViewB;
    /**
     * Three panels of the SlidingUpPanelLayout type from com.third.panel. Their state and
     * listeners are not configured in this class.
     */
    @NonNull
    public final SlidingUpPanelLayout slidingPanelA;
    @NonNull
    public final SlidingUpPanelLayout slidingPanelB;
    @NonNull
    public final SlidingUpPanelLayout slidingPanelC;
    /**
     * Stored like the other views, with no setup in this class, so any tags it shows are supplied
     * by the code holding the binding.
     */
    @NonNull
    public final TagView10 tagView;
    /**
     * The textView series continues from F to BM. tvArea, tvFood, tvFeatured, tvPhoto and tvScenic
     * take the places of G, T, U, Z and AB.
     */
    @NonNull
    public final TextView textViewF;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView textViewH;
    @NonNull
    public final TextView textViewI;
    @NonNull
    public final TextView textViewJ;
    @NonNull
    public final TextView textViewK;
    @NonNull
    public final TextView textViewL;
    @NonNull
    public final TextView textViewM;
    @NonNull
    public final TextView textViewN;
    @NonNull
    public final TextView textViewO;
    @NonNull
    public final TextView textViewP;
    @NonNull
    public final TextView textViewQ;
    @NonNull
    public final TextView textViewR;
    @NonNull
    public final TextView textViewS;
    @NonNull
    public final TextView tvFood;
    @NonNull
    public final TextView tvFeatured;
    @NonNull
    public final TextView textViewV;
    @NonNull
    public final TextView textViewW;
    @NonNull
    public final TextView textViewX;
    @NonNull
    public final TextView textViewY;
    @NonNull
    public final TextView tvPhoto;
    @NonNull
    public final TextView textViewAA;
    @NonNull
    public final TextView tvScenic;
    @NonNull
    public final TextView textViewAC;
    @NonNull
    public final TextView textViewAD;
    @NonNull
    public final TextView textViewAE;
    @NonNull
    public final TextView textViewAF;
    @NonNull
    public final TextView textViewAG;
    @NonNull
    public final TextView textViewAH;
    @NonNull
    public final TextView textViewAI;
    @NonNull
    public final TextView textViewAJ;
    @NonNull
    public final TextView textViewAK;
    @NonNull
    public final TextView textViewAL;
    @NonNull
    public final TextView textViewAM;
    @NonNull
    public final TextView textViewAN;
    @NonNull
    public final TextView textViewAO;
    @NonNull
    public final TextView textViewAP;
    @NonNull
    public final TextView textViewAQ;
    @NonNull
    public final TextView textViewAR;
    @NonNull
    public final TextView textViewAS;
    @NonNull
    public final TextView textViewAT;
    @NonNull
    public final TextView textViewAU;
    @NonNull
    public final TextView textViewAV;
    @NonNull
    public final TextView textViewAW;
    @NonNull
    public final TextView textViewAX;
    @NonNull
    public final TextView textViewAY;
    @NonNull
    public final TextView textViewAZ;
    @NonNull
    public final TextView textViewBA;
    @NonNull
    public final TextView textViewBB;
    @NonNull
    public final TextView textViewBC;
    @NonNull
    public final TextView textViewBD;
    @NonNull
    public final TextView textViewBE;
    @NonNull
    public final TextView textViewBF;
    @NonNull
    public final TextView textViewBG;
    @NonNull
    public final TextView textViewBH;
    @NonNull
    public final TextView textViewBI;
    @NonNull
    public final TextView textViewBJ;
    @NonNull
    public final TextView textViewBK;
    @NonNull
    public final TextView textViewBL;
    @NonNull
    public final TextView textViewBM;
    /**
     * These three LinearLayouts are the last constructor parameters, so a new field appended to
     * the layout would come after them in the parameter list.
     */
    @NonNull
    public final LinearLayout expandedTopLayout;
    @NonNull
    public final LinearLayout expandedHeaderLayout;
    @NonNull
    public final LinearLayout expandedToolbarLayout;

    @Bindable
    protected VmLazyMapStrategyActivity_TengXun viewModel;

    /**
     * The subclass must pass views in exactly this parameter order, because many parameters share
     * a type and a swap would still compile while wiring the wrong widget to a field. Adding or
     * removing a view means changing the field, this parameter list and the matching assignment
     * together.
     */
    protected LazyMapStrategyLayoutTengxunBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout weatherLayout, RelativeLayout airportLayout, RelativeLayout portLayout, RelativeLayout guideLayout, RelativeLayout guideMaskLayout, RelativeLayout panelRelativeLayoutF, RelativeLayout panelRelativeLayoutG, RelativeLayout panelRelativeLayoutH, RelativeLayout panelRelativeLayoutI, RelativeLayout panelRelativeLayoutJ, RelativeLayout panelRelativeLayoutK, RelativeLayout panelRelativeLayoutL, TextView titleTextViewA, TextView titleTextViewB, TextView titleTextViewC, TextView titleTextViewD, TextView titleTextViewE, IncludeBottomComment0Binding bottomCommentInclude, EditText editText, HorizontalScrollView horizontalScrollView, ImageView imageViewA, ImageView imageViewB, ImageView ivArea, ImageView imageViewD, ImageView imageViewE, ImageView imageViewF, ImageView imageViewG, ImageView ivFood, ImageView ivFeatured, ImageView imageViewJ, ImageView ivPhoto, ImageView imageViewL, ImageView ivScenic, ImageView imageViewN, ImageView imageViewO, ImageView imageViewP, ImageView imageViewQ, ImageView imageViewR, ImageView imageViewS, ImageView imageViewT, ImageView imageViewU, ImageView imageViewV, ImageView imageViewW, ImageView imageViewX, ImageView imageViewY, ImageView imageViewZ, ImageView imageViewAA, ImageView imageViewAB, ImageView imageViewAC, ImageView imageViewAD, LinearLayout linearLayoutA, LinearLayout linearLayoutB, LinearLayout linearLayoutC, View viewB, View viewC, LinearLayout linearLayoutD, LinearLayout linearLayoutE, LinearLayout linearLayoutF, RecyclerView recyclerView, View viewD, RelativeLayout relativeLayoutM, RelativeLayout rlArea, RelativeLayout relativeLayoutO, RelativeLayout relativeLayoutP, RelativeLayout relativeLayoutQ, RelativeLayout relativeLayoutR, RelativeLayout relativeLayoutS, RelativeLayout rlFood, RelativeLayout rlFeatured, RelativeLayout relativeLayoutV, RelativeLayout relativeLayoutW, RelativeLayout rlPhoto, RelativeLayout relativeLayoutY, RelativeLayout rlScenic, RelativeLayout relativeLayoutAA, RelativeLayout relativeLayoutAB, RelativeLayout relativeLayoutAC, RelativeLayout relativeLayoutAD, RelativeLayout relativeLayoutAE, RelativeLayout relativeLayoutAF, RelativeLayout relativeLayoutAG, RelativeLayout relativeLayoutAH, RelativeLayout relativeLayoutAI, RelativeLayout relativeLayoutAJ, RelativeLayout relativeLayoutAK, RelativeLayout relativeLayoutAL, RelativeLayout relativeLayoutAM, View viewE, RelativeLayout relativeLayoutAN, View viewF, View viewG, View viewH, View viewI, RelativeLayout relativeLayoutAO, RelativeLayout relativeLayoutAP, RelativeLayout relativeLayoutAQ, RelativeLayout relativeLayoutAR, RelativeLayout relativeLayoutAS, RelativeLayout relativeLayoutAT, RelativeLayout relativeLayoutAU, RelativeLayout relativeLayoutAV, RelativeLayout relativeLayoutAW, RelativeLayout relativeLayoutAX, RelativeLayout relativeLayoutAY, RelativeLayout relativeLayoutAZ, ScrollView scrollViewA, ScrollView scrollViewB, SlidingUpPanelLayout slidingPanelA, SlidingUpPanelLayout slidingPanelB, SlidingUpPanelLayout slidingPanelC, TagView10 tagView, TextView textViewF, TextView tvArea, TextView textViewH, TextView textViewI, TextView textViewJ, TextView textViewK, TextView textViewL, TextView textViewM, TextView textViewN, TextView textViewO, TextView textViewP, TextView textViewQ, TextView textViewR, TextView textViewS, TextView tvFood, TextView tvFeatured, TextView textViewV, TextView textViewW, TextView textViewX, TextView textViewY, TextView tvPhoto, TextView textViewAA, TextView tvScenic, TextView textViewAC, TextView textViewAD, TextView textViewAE, TextView textViewAF, TextView textViewAG, TextView textViewAH, TextView textViewAI, TextView textViewAJ, TextView textViewAK, TextView textViewAL, TextView textViewAM, TextView textViewAN, TextView textViewAO, TextView textViewAP, TextView textViewAQ, TextView textViewAR, TextView textViewAS, TextView textViewAT, TextView textViewAU, TextView textViewAV, TextView textViewAW, TextView textViewAX, TextView textViewAY, TextView textViewAZ, TextView textViewBA, TextView textViewBB, TextView textViewBC, TextView textViewBD, TextView textViewBE, TextView textViewBF, TextView textViewBG, TextView textViewBH, TextView textViewBI, TextView textViewBJ, TextView textViewBK, TextView textViewBL, TextView textViewBM, LinearLayout expandedTopLayout, LinearLayout expandedHeaderLayout, LinearLayout expandedToolbarLayout) {
        // Passes the component, root view and count of observed local fields to ViewDataBinding,
        // which must be initialised before any field here is used.
        super(bindingComponent, root, localFieldCount);
        this.weatherLayout = weatherLayout;
        this.airportLayout = airportLayout;
        this.portLayout = portLayout;
        this.guideLayout = guideLayout;
        this.guideMaskLayout = guideMaskLayout;
        this.panelRelativeLayoutF = panelRelativeLayoutF;
        this.panelRelativeLayoutG = panelRelativeLayoutG;
        this.panelRelativeLayoutH = panelRelativeLayoutH;
        this.panelRelativeLayoutI = panelRelativeLayoutI;
        this.panelRelativeLayoutJ = panelRelativeLayoutJ;
        this.panelRelativeLayoutK = panelRelativeLayoutK;
        this.panelRelativeLayoutL = panelRelativeLayoutL;
        this.titleTextViewA = titleTextViewA;
        this.titleTextViewB = titleTextViewB;
        this.titleTextViewC = titleTextViewC;
        this.titleTextViewD = titleTextViewD;
        this.titleTextViewE = titleTextViewE;
        // The field is assigned first because the next call reads it from the field rather than
        // from the parameter.
        this.bottomCommentInclude = bottomCommentInclude;
        // Marks this binding as the container of the included one. A rebind requested by the
        // include is then forwarded to this binding instead of being scheduled on its own, so both
        // refresh together.
        setContainedBinding(this.bottomCommentInclude);
        this.editText = editText;
        this.horizontalScrollView = horizontalScrollView;
        this.imageViewA = imageViewA;
        this.imageViewB = imageViewB;
        this.ivArea = ivArea;
        this.imageViewD = imageViewD;
        this.imageViewE = imageViewE;
        this.imageViewF = imageViewF;
        this.imageViewG = imageViewG;
        this.ivFood = ivFood;
        this.ivFeatured = ivFeatured;
        this.imageViewJ = imageViewJ;
        this.ivPhoto = ivPhoto;
        this.imageViewL = imageViewL;
        this.ivScenic = ivScenic;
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
        this.imageViewAA = imageViewAA;
        this.imageViewAB = imageViewAB;
        this.imageViewAC = imageViewAC;
        this.imageViewAD = imageViewAD;
        this.linearLayoutA = linearLayoutA;
        this.linearLayoutB = linearLayoutB;
        this.linearLayoutC = linearLayoutC;
        this.viewB = viewB;
        this.viewC = viewC;
        this.linearLayoutD = linearLayoutD;
        this.linearLayoutE = linearLayoutE;
        this.linearLayoutF = linearLayoutF;
        this.recyclerView = recyclerView;
        this.viewD = viewD;
        this.relativeLayoutM = relativeLayoutM;
        this.rlArea = rlArea;
        this.relativeLayoutO = relativeLayoutO;
        this.relativeLayoutP = relativeLayoutP;
        this.relativeLayoutQ = relativeLayoutQ;
        this.relativeLayoutR = relativeLayoutR;
        this.relativeLayoutS = relativeLayoutS;
        this.rlFood = rlFood;
        this.rlFeatured = rlFeatured;
        this.relativeLayoutV = relativeLayoutV;
        this.relativeLayoutW = relativeLayoutW;
        this.rlPhoto = rlPhoto;
        this.relativeLayoutY = relativeLayoutY;
        this.rlScenic = rlScenic;
        this.relativeLayoutAA = relativeLayoutAA;
        this.relativeLayoutAB = relativeLayoutAB;
        this.relativeLayoutAC = relativeLayoutAC;
        this.relativeLayoutAD = relativeLayoutAD;
        this.relativeLayoutAE = relativeLayoutAE;
        this.relativeLayoutAF = relativeLayoutAF;
        this.relativeLayoutAG = relativeLayoutAG;
        this.relativeLayoutAH = relativeLayoutAH;
        this.relativeLayoutAI = relativeLayoutAI;
        this.relativeLayoutAJ = relativeLayoutAJ;
        this.relativeLayoutAK = relativeLayoutAK;
        this.relativeLayoutAL = relativeLayoutAL;
        this.relativeLayoutAM = relativeLayoutAM;
        this.viewE = viewE;
        this.relativeLayoutAN = relativeLayoutAN;
        this.viewF = viewF;
        this.viewG = viewG;
        this.viewH = viewH;
        this.viewI = viewI;
        this.relativeLayoutAO = relativeLayoutAO;
        this.relativeLayoutAP = relativeLayoutAP;
        this.relativeLayoutAQ = relativeLayoutAQ;
        this.relativeLayoutAR = relativeLayoutAR;
        this.relativeLayoutAS = relativeLayoutAS;
        this.relativeLayoutAT = relativeLayoutAT;
        this.relativeLayoutAU = relativeLayoutAU;
        this.relativeLayoutAV = relativeLayoutAV;
        this.relativeLayoutAW = relativeLayoutAW;
        this.relativeLayoutAX = relativeLayoutAX;
        this.relativeLayoutAY = relativeLayoutAY;
        this.relativeLayoutAZ = relativeLayoutAZ;
        this.scrollViewA = scrollViewA;
        this.scrollViewB = scrollViewB;
        this.slidingPanelA = slidingPanelA;
        this.slidingPanelB = slidingPanelB;
        this.slidingPanelC = slidingPanelC;
        this.tagView = tagView;
        this.textViewF = textViewF;
        this.tvArea = tvArea;
        this.textViewH = textViewH;
        this.textViewI = textViewI;
        this.textViewJ = textViewJ;
        this.textViewK = textViewK;
        this.textViewL = textViewL;
        this.textViewM = textViewM;
        this.textViewN = textViewN;
        this.textViewO = textViewO;
        this.textViewP = textViewP;
        this.textViewQ = textViewQ;
        this.textViewR = textViewR;
        this.textViewS = textViewS;
        this.tvFood = tvFood;
        this.tvFeatured = tvFeatured;
        this.textViewV = textViewV;
        this.textViewW = textViewW;
        this.textViewX = textViewX;
        this.textViewY = textViewY;
        this.tvPhoto = tvPhoto;
        this.textViewAA = textViewAA;
        this.tvScenic = tvScenic;
        this.textViewAC = textViewAC;
        this.textViewAD = textViewAD;
        this.textViewAE = textViewAE;
        this.textViewAF = textViewAF;
        this.textViewAG = textViewAG;
        this.textViewAH = textViewAH;
        this.textViewAI = textViewAI;
        this.textViewAJ = textViewAJ;
        this.textViewAK = textViewAK;
        this.textViewAL = textViewAL;
        this.textViewAM = textViewAM;
        this.textViewAN = textViewAN;
        this.textViewAO = textViewAO;
        this.textViewAP = textViewAP;
        this.textViewAQ = textViewAQ;
        this.textViewAR = textViewAR;
        this.textViewAS = textViewAS;
        this.textViewAT = textViewAT;
        this.textViewAU = textViewAU;
        this.textViewAV = textViewAV;
        this.textViewAW = textViewAW;
        this.textViewAX = textViewAX;
        this.textViewAY = textViewAY;
        this.textViewAZ = textViewAZ;
        this.textViewBA = textViewBA;
        this.textViewBB = textViewBB;
        this.textViewBC = textViewBC;
        this.textViewBD = textViewBD;
        this.textViewBE = textViewBE;
        this.textViewBF = textViewBF;
        this.textViewBG = textViewBG;
        this.textViewBH = textViewBH;
        this.textViewBI = textViewBI;
        this.textViewBJ = textViewBJ;
        this.textViewBK = textViewBK;
        this.textViewBL = textViewBL;
        this.textViewBM = textViewBM;
        this.expandedTopLayout = expandedTopLayout;
        this.expandedHeaderLayout = expandedHeaderLayout;
        this.expandedToolbarLayout = expandedToolbarLayout;
    }
    /**
     * Declared without a body, so storing the model, notifying viewModel's BR id and scheduling a
     * rebind are left to the concrete subclass.
     */
    public abstract void setViewModel(@Nullable VmLazyMapStrategyActivity_TengXun viewModel);
    @Nullable
    public VmLazyMapStrategyActivity_TengXun getViewModel() {
        return viewModel;
    }
    /**
     * Use this for a hierarchy that is already inflated. It uses DataBindingUtil's default
     * component, which is null when the app has not set one.
     */
    public static LazyMapStrategyLayoutTengxunBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Kept for callers that supply their own binding component. The non-deprecated bindView
     * delegates here.
     */
    @Deprecated
    public static LazyMapStrategyLayoutTengxunBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // R is not imported in this file, so the layout id is written with its full package. The
        // cast assumes the view was inflated from this layout id; a view from another layout would
        // produce a different binding class.
        return (LazyMapStrategyLayoutTengxunBinding)bind(bindingComponent, view, com.zenvabex.app.R.layout.lazy_map_strategy_layout_tengxun);
    }
    @NonNull
    public static LazyMapStrategyLayoutTengxunBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LazyMapStrategyLayoutTengxunBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LazyMapStrategyLayoutTengxunBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout through DataBindingUtil and returns the binding for its root. When
        // attachToRoot is true, the root view is already a child of root on return.
        return (LazyMapStrategyLayoutTengxunBinding)ViewDataBinding.inflateInternal(inflater, com.zenvabex.app.R.layout.lazy_map_strategy_layout_tengxun, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LazyMapStrategyLayoutTengxunBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root, the layout_ attributes on the layout's top element are not turned into
        // layout params, so the caller's container decides the size when it adds the view.
        return (LazyMapStrategyLayoutTengxunBinding)ViewDataBinding.inflateInternal(inflater, com.zenvabex.app.R.layout.lazy_map_strategy_layout_tengxun, null, false, bindingComponent);
    }

}
