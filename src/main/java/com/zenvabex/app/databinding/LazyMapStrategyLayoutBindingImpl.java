/*
 * Binds a map-screen layout to a VmLazyMapStrategyActivity view model, attaches 27 click listeners
 * and hosts two included sub-layouts. The static tables tell mapBindings where each view and
 * include lands in a 177-slot array. The constructors pass those slots to the base class, clear
 * view tags and create one listener for each id from 1 to 27. invalidateAll sets dirty bit 0x4;
 * when executeBindings sees that bit, it attaches each listener to its view, and on every pass it
 * also runs both included bindings. A click returns through onViewClick with the listener's id,
 * reads the current view model and calls one of its methods, or does nothing while no view model
 * is set.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the click-listener callback interface so each listener can route a click back to
 * onViewClick with its own id. The typed view fields used below, such as cityLayout, and
 * mViewModel are reached through this and are not declared in this class.
 */
public class LazyMapStrategyLayoutBindingImpl extends LazyMapStrategyLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Records which included layouts sit in which slot: both includes live inside the root at slot
     * 0, and each gets its own slot, 39 and 40.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to fixed slots for views found by id rather than by tag. Each view
     * gets one slot from 31 to 176, skipping 39 and 40, which the includes hold.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 177 is the size of the binding slot table and must equal the count passed to mapBindings
        // in the public constructor. Slot 0 is the root, and slots 1 to 176 are the other bound
        // views and includes.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(177);
        // Three parallel arrays read by index: the include tagged tooltip_layout goes to slot 39
        // with layout tooltip_layout, and include_bottom_comment0 goes to slot 40 with layout
        // include_bottom_comment0. The three arrays must have the same length, and neither slot
        // may repeat a slot from sViewsWithIds.
        sIncludes.setIncludes(0, 
            new String[] {"tooltip_layout", "include_bottom_comment0"},
            new int[] {39, 40},
            new int[] {com.zenvabex.app.R.layout.tooltip_layout, com.zenvabex.app.R.layout.include_bottom_comment0});
        // Slots 1 to 30 are not listed in this table. The constructor clears tags on thirty views
        // besides the root, and those are the views these slots cover.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots rise by one per entry from 31, and each slot is used once, so the private
        // constructor can index the bindings array directly by these numbers.
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMapFlipRoot, 31);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmcl, 32);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnll, 33);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmfflAll, 34);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmfflStarAll, 35);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllLocation, 36);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutLoginTabOut, 37);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutLmslShouShi, 38);
        // Slot 41 follows 38 because the two includes declared above take 39 and 40.
        sViewsWithIds.put(com.zenvabex.app.R.id.textureMapViewBdml, 41);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlBilici, 42);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici0, 43);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici1, 44);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici2, 45);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici, 46);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlNoticeOut, 47);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlNotice, 48);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlNotice, 49);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlNoticeNum, 50);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlNoticeDivider, 51);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlToZdyMapAndHotel, 52);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlToZdyMap, 53);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlToZdyMap1, 54);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlToZdyMap2, 55);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerToZdyMap, 56);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlToZdyHotel, 57);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlToZdyHotel1, 58);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlToZdyHotel2, 59);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutExpressCard, 60);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlRight, 61);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlJingXuan, 62);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlJingXuan, 63);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlScenic, 64);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlScenic, 65);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerScenic, 66);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlFood, 67);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlFood, 68);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerFood, 69);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlPhoto, 70);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlPhoto, 71);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerPhoto, 72);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlArea, 73);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlArea, 74);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerArea, 75);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlAd, 76);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlAd, 77);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlYDRight, 78);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlYDRight, 79);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlYDHotel, 80);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlYDHotel, 81);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewLmsl, 82);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmslMenu, 83);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlZan, 84);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlZan, 85);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlCollect, 86);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlCollect, 87);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlFeedback, 88);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlFeedback, 89);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlRecover, 90);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlRecover, 91);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlCurrent, 92);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlCurrent, 93);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutLmDeepAnimation, 94);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepRight, 95);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepRightLine1, 96);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepRightLine2, 97);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepLeft, 98);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutDeepNum_Percent, 99);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepYiTanSuo, 100);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutDeepText, 101);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepLeft, 102);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepTextRightP, 103);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDeepOk, 104);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepRemind, 105);
        sViewsWithIds.put(com.zenvabex.app.R.id.TextViewDrLine1, 106);
        sViewsWithIds.put(com.zenvabex.app.R.id.TextViewDrLine2, 107);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBezier, 108);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBezier, 109);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutOpenGpsContainer, 110);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutTitleForLocationBackStatusBg, 111);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlNotice, 112);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelZhanWei, 113);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllReason, 114);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDesTitle, 115);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutZdyDesContent, 116);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes, 117);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewZdyDesBeiyong, 118);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyDesBeiyong, 119);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes_beiyong, 120);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDesShouQi, 121);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllReasonDivider, 122);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllReasonDown, 123);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllTagOut, 124);
        sViewsWithIds.put(com.zenvabex.app.R.id.horizontalScrollViewMnll, 125);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutMnllhorizontal, 126);
        sViewsWithIds.put(com.zenvabex.app.R.id.tagViewMnll, 127);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllYDTag, 128);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllYDLeft, 129);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelGifDes, 130);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelZhanWei2, 131);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllTiShiX, 132);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllTiShiXText, 133);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepMiddleBlack, 134);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDmbAll, 135);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddleTop, 136);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddleScore, 137);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddleDivider, 138);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutDmbOk, 139);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDmbOkBg, 140);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDmbOk, 141);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepMiddle100, 142);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDeepMiddle100, 143);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddle100, 144);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepMiddleClose, 145);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDeepMiddleClose, 146);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutPanelGif, 147);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgPanelGif, 148);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutExampleText, 149);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvExampleText, 150);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgExample, 151);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelZhanWei3, 152);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvrlltm, 153);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgrlltm, 154);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyInfoContainer, 155);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlTop, 156);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlBack, 157);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgLmsltSearch, 158);
        sViewsWithIds.put(com.zenvabex.app.R.id.img_aa_share, 159);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDel, 160);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdySearchCityDivider, 161);
        sViewsWithIds.put(com.zenvabex.app.R.id.etZdySearch, 162);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdySearchDelete, 163);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDelete, 164);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDoSearch, 165);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyRecyclerView, 166);
        sViewsWithIds.put(com.zenvabex.app.R.id.recyclerViewZdySearch, 167);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgTflback, 168);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutBaoCuo, 169);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBaoCuo, 170);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutSreenAd, 171);
        sViewsWithIds.put(com.zenvabex.app.R.id.llTalk, 172);
        // This is the second map view bound from this table; the first is at slot 41. The base
        // constructor call casts both slots to the same map view type.
        sViewsWithIds.put(com.zenvabex.app.R.id.textureMapView33, 173);
        sViewsWithIds.put(com.zenvabex.app.R.id.expandedTopLayout, 174);
        sViewsWithIds.put(com.zenvabex.app.R.id.expandedHeaderLayout, 175);
        // Slot 176 is the highest and is one less than the table size of 177, so every slot here
        // fits inside the array that mapBindings fills.
        sViewsWithIds.put(com.zenvabex.app.R.id.expandedToolbarLayout, 176);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each mCallbackN field holds the listener built with id N. The number in the name matches the
     * id, and executeBindings attaches each listener to exactly one view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    /**
     * The tooltip include's binding, taken from slot 39 and kept here. The include at slot 40 goes
     * to the base constructor instead.
     */
    @Nullable
    private final com.zenvabex.app.databinding.TooltipLayoutBinding mboundView39;

    /**
     * mapBindings walks the view tree under root and fills an array of 177 slots using sIncludes
     * and sViewsWithIds. The private constructor then takes views from that array by slot number.
     * bindingComponent may be null, as the annotation allows.
     */
    public LazyMapStrategyLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 177, sIncludes, sViewsWithIds));
    }
    /**
     * Calls the base constructor with every slot it needs, clears view tags, links the tooltip
     * include, creates the 27 listeners and then marks everything dirty. Only this class's own
     * fields are assigned here.
     */
    private LazyMapStrategyLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only includeBottomComment is observed, under local
        // field id 0, which is the case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[169]
            , (android.widget.RelativeLayout) bindings[98]
            , (android.widget.RelativeLayout) bindings[142]
            , (android.widget.RelativeLayout) bindings[134]
            , (android.widget.RelativeLayout) bindings[145]
            , (android.widget.RelativeLayout) bindings[105]
            , (android.widget.RelativeLayout) bindings[95]
            , (android.widget.RelativeLayout) bindings[135]
            , (android.widget.RelativeLayout) bindings[94]
            , (android.widget.RelativeLayout) bindings[110]
            , (android.widget.RelativeLayout) bindings[116]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (com.zenvabex.app.databinding.IncludeBottomComment0Binding) bindings[40]
            , (android.widget.EditText) bindings[162]
            , (android.widget.HorizontalScrollView) bindings[125]
            , (android.widget.ImageView) bindings[159]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[157]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[92]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.ImageView) bindings[91]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[143]
            , (android.widget.ImageView) bindings[146]
            , (android.widget.ImageView) bindings[104]
            , (android.widget.ImageView) bindings[141]
            , (android.widget.ImageView) bindings[151]
            , (android.widget.ImageView) bindings[158]
            , (android.widget.ImageView) bindings[148]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[168]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[160]
            , (android.widget.ImageView) bindings[164]
            , (android.widget.ImageView) bindings[154]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[112]
            , (android.widget.LinearLayout) bindings[61]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[126]
            , (android.support.v7.widget.RecyclerView) bindings[167]
            , (android.view.View) bindings[32]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[156]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.RelativeLayout) bindings[78]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.RelativeLayout) bindings[101]
            , (android.widget.RelativeLayout) bindings[139]
            , (android.widget.RelativeLayout) bindings[149]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.view.View) bindings[38]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[36]
            , (android.widget.RelativeLayout) bindings[114]
            , (android.widget.RelativeLayout) bindings[124]
            , (android.widget.RelativeLayout) bindings[132]
            , (android.widget.RelativeLayout) bindings[128]
            , (android.widget.RelativeLayout) bindings[147]
            , (android.widget.RelativeLayout) bindings[171]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[111]
            , (android.widget.RelativeLayout) bindings[119]
            , (android.widget.RelativeLayout) bindings[155]
            , (android.widget.RelativeLayout) bindings[166]
            , (android.widget.RelativeLayout) bindings[163]
            , (android.widget.ScrollView) bindings[82]
            , (android.widget.ScrollView) bindings[118]
            , (com.third.panel.SlidingUpPanelLayout) bindings[15]
            , (com.third.panel.SlidingUpPanelLayout) bindings[18]
            , (com.third.panel.SlidingUpPanelLayout) bindings[17]
            , (com.mvc.tag.TagView10) bindings[127]
            , (com.baidu.mapapi.map.TextureMapView) bindings[41]
            , (android.widget.TextView) bindings[170]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[144]
            , (android.widget.TextView) bindings[138]
            , (android.widget.TextView) bindings[137]
            , (android.widget.TextView) bindings[136]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[140]
            , (android.widget.TextView) bindings[150]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[122]
            , (android.widget.TextView) bindings[123]
            , (android.widget.TextView) bindings[133]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[130]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[131]
            , (android.widget.TextView) bindings[152]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[117]
            , (android.widget.TextView) bindings[120]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[165]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[161]
            , (android.widget.TextView) bindings[153]
            , (android.widget.LinearLayout) bindings[172]
            , (com.baidu.mapapi.map.TextureMapView) bindings[173]
            , (android.widget.LinearLayout) bindings[174]
            , (android.widget.LinearLayout) bindings[175]
            , (android.widget.LinearLayout) bindings[176]
            );
        // Clears the tags that were used to locate these views, so the views no longer carry
        // binding markers. This runs for thirty views plus the root.
        this.distanceText.setTag(null);
        this.durationText.setTag(null);
        this.priceText.setTag(null);
        this.helpImage.setTag(null);
        this.sortImage2nd.setTag(null);
        this.shopLayout.setTag(null);
        // The root is always slot 0, which sIncludes also names as the parent of both includes.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView39 = (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[39];
        // Registers the tooltip binding as contained in this one, so its rebind requests go
        // through this binding and it is executed from executeBindings.
        setContainedBinding(this.mboundView39);
        this.stepLayout.setTag(null);
        this.transitLayout.setTag(null);
        this.busLayout.setTag(null);
        this.subwayLayout.setTag(null);
        this.taxiLayout.setTag(null);
        this.driveLayout.setTag(null);
        this.rideLayout.setTag(null);
        this.bikeLayout.setTag(null);
        this.ticketLayout.setTag(null);
        this.seatLayout.setTag(null);
        this.relativeLayout22.setTag(null);
        this.platformLayout.setTag(null);
        this.cityLayout.setTag(null);
        this.districtLayout.setTag(null);
        this.streetLayout.setTag(null);
        this.foodLayout.setTag(null);
        this.weatherLayout.setTag(null);
        this.airportLayout.setTag(null);
        this.slidingLayout.setTag(null);
        this.secondaryPanel.setTag(null);
        this.tertiaryPanel.setTag(null);
        this.sourceText.setTag(null);
        this.moreText.setTag(null);
        this.shortText.setTag(null);
        // Associates this binding with the root view, so the root can later be mapped back to this
        // binding.
        setRootTag(root);
        // listeners
        mCallback19 = new com.zenvabex.app.generated.callback.OnClickListener(this, 19);
        // Each listener is created once and kept for the life of the binding. Its id picks the
        // case in onViewClick. The view model is read on each click, not captured
        // here, so replacing the view model needs no new listeners.
        mCallback7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        // Creation order has no effect; only the id passed to each listener decides which case of
        // onViewClick a click reaches.
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        mCallback20 = new com.zenvabex.app.generated.callback.OnClickListener(this, 20);
        mCallback17 = new com.zenvabex.app.generated.callback.OnClickListener(this, 17);
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback18 = new com.zenvabex.app.generated.callback.OnClickListener(this, 18);
        mCallback15 = new com.zenvabex.app.generated.callback.OnClickListener(this, 15);
        mCallback16 = new com.zenvabex.app.generated.callback.OnClickListener(this, 16);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback25 = new com.zenvabex.app.generated.callback.OnClickListener(this, 25);
        mCallback26 = new com.zenvabex.app.generated.callback.OnClickListener(this, 26);
        mCallback14 = new com.zenvabex.app.generated.callback.OnClickListener(this, 14);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.zenvabex.app.generated.callback.OnClickListener(this, 12);
        mCallback24 = new com.zenvabex.app.generated.callback.OnClickListener(this, 24);
        mCallback11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        mCallback13 = new com.zenvabex.app.generated.callback.OnClickListener(this, 13);
        mCallback27 = new com.zenvabex.app.generated.callback.OnClickListener(this, 27);
        mCallback21 = new com.zenvabex.app.generated.callback.OnClickListener(this, 21);
        mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        mCallback23 = new com.zenvabex.app.generated.callback.OnClickListener(this, 23);
        mCallback22 = new com.zenvabex.app.generated.callback.OnClickListener(this, 22);
        // Called last, so every listener field is already assigned when the executeBindings it
        // leads to attaches them to their views.
        invalidateAll();
    }

    /**
     * Marks this binding and both includes for a full rebind, then asks for a pass. The
     * constructor relies on this call to get its listeners attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 alone makes executeBindings attach every
                // listener, and no code here tests bits 0x1 and 0x2, so dropping them changes
                // nothing. After construction this narrows the all-ones starting value to 0x4. The
                // lock keeps this write from interleaving with the snapshot in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Each include keeps its own dirty flags, separate from this binding's, so each must be
        // invalidated on its own.
        mboundView39.invalidateAll();
        includeBottomComment.invalidateAll();
        // Asks the base class to schedule executeBindings instead of running it inline.
        requestRebind();
    }

    /**
     * Returns true when this binding or either include has work queued. For example, after
     * setViewModel sets bit 0x2 this returns true until the next executeBindings clears the flags,
     * even though that bit changes no view here.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock is held only while reading this binding's flags and is released before the
        // includes are asked, since the includes keep their own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView39.hasPendingBindings()) {
            return true;
        }
        if (includeBottomComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 46, the view model. For that id the value is cast, passed to
     * setViewModel, and true is returned. Any other id leaves the binding untouched and returns
     * false, so the caller can tell the variable does not belong here. A value of the wrong type
     * makes the cast throw ClassCastException; null passes the cast and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46: viewModel variable id
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.VmLazyMapStrategyActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x2. executeBindings acts only on bit 0x4, so this does
     * not reattach listeners, and it does not need to, because each click reads mViewModel when it
     * happens. Passing null leaves the listeners attached but turns every click into a no-op.
     */
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.VmLazyMapStrategyActivity ViewModel) {
        // Assigned before the lock is taken. Each click copies the field into a local once and
        // uses only that copy for the rest of its handling.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells registered property listeners that variable 46 changed, then asks the base class
        // to schedule executeBindings.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both included bindings so they use the same lifecycle as this one.
     * The base call comes first, so this binding's own owner is set before the includes' owners.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView39.setLifecycleOwner(lifecycleOwner);
        includeBottomComment.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field reports a change. A true return asks the base class to
     * schedule a rebind. Id 0 is includeBottomComment; any other id is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, matching the count of 1 passed to the base
        // constructor. The object reported for that id is the bottom include binding, so the cast
        // holds.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayout((com.zenvabex.app.databinding.IncludeBottomComment0Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true when the bottom include reports a change under field id 0, so
     * a rebind is scheduled. Any other field id returns false and changes nothing. executeBindings
     * does not test bit 0x1, so its only effect is to leave the binding pending until the next
     * pass.
     */
    private boolean onChangeBottomLayout(com.zenvabex.app.databinding.IncludeBottomComment0Binding includeBottomComment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty flags, attaches listeners if bit 0x4 is set, then runs both
     * includes. For example, right after the constructor the flags are 0x4, so all 27 listeners
     * are attached. After only setViewModel the flags are 0x2, so no listener is set and only the
     * includes are executed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock. A flag set while this pass
        // runs therefore survives into the next pass instead of being wiped after it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidation bit attaches listeners. The listener objects never change
        // after construction, so one attachment per invalidateAll is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each of ids 1 to 27 is used exactly once in this block. For example, a click on
            // cityLayout goes to mCallback19 and then to case 19 of onViewClick.
            this.cityLayout.setOnClickListener(mCallback19);
            this.districtLayout.setOnClickListener(mCallback3);
            this.streetLayout.setOnClickListener(mCallback2);
            this.foodLayout.setOnClickListener(mCallback9);
            this.weatherLayout.setOnClickListener(mCallback16);
            this.airportLayout.setOnClickListener(mCallback25);
            this.sourceText.setOnClickListener(mCallback27);
            this.moreText.setOnClickListener(mCallback26);
            this.shortText.setOnClickListener(mCallback24);
            this.distanceText.setOnClickListener(mCallback14);
            this.durationText.setOnClickListener(mCallback15);
            this.priceText.setOnClickListener(mCallback17);
            this.helpImage.setOnClickListener(mCallback21);
            this.sortImage2nd.setOnClickListener(mCallback23);
            this.shopLayout.setOnClickListener(mCallback22);
            this.stepLayout.setOnClickListener(mCallback8);
            this.transitLayout.setOnClickListener(mCallback18);
            this.busLayout.setOnClickListener(mCallback10);
            this.subwayLayout.setOnClickListener(mCallback13);
            this.taxiLayout.setOnClickListener(mCallback11);
            this.driveLayout.setOnClickListener(mCallback6);
            this.rideLayout.setOnClickListener(mCallback4);
            this.bikeLayout.setOnClickListener(mCallback1);
            this.ticketLayout.setOnClickListener(mCallback7);
            this.seatLayout.setOnClickListener(mCallback12);
            this.relativeLayout22.setOnClickListener(mCallback5);
            this.platformLayout.setOnClickListener(mCallback20);
        }
        // Both includes run on every pass, whatever bits were set here, so they stay in step with
        // this binding.
        executeBindingsOn(mboundView39);
        executeBindingsOn(includeBottomComment);
    }

    // dispatches the click callbacks to the view model by their source id
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // The id is the one given to the listener in the constructor. Ids 1 to 27 each have a
        // case, and any other id falls to default and does nothing.
        switch(sourceId) {
            // Id 1 comes from mCallback1 on bikeLayout and calls shareMap.
            case 1: {
                // localize variables for thread safety
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // A null view model, before setViewModel is called or after it is set to null,
                // turns the click into a no-op instead of a NullPointerException. Every case below
                // uses the same guard.
                if (viewModelJavaLangObjectNull) {
                    viewModel.shareMap();
                }
                break;
            }
            // Id 2 comes from mCallback2 on streetLayout and calls closeSearch.
            case 2: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.closeSearch();
                }
                break;
            }
            // Id 3 comes from mCallback3 on districtLayout and calls runCurrentLocationTask.
            case 3: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.runCurrentLocationTask();
                }
                break;
            }
            // Id 4 comes from mCallback4 on rideLayout and calls selectPhoto.
            case 4: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectPhoto();
                }
                break;
            }
            // Id 5 comes from mCallback5 on relativeLayout22 and calls hideOverlays.
            case 5: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.hideOverlays();
                }
                break;
            }
            // Id 6 comes from mCallback6 on driveLayout and calls hidePopup.
            case 6: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.hidePopup();
                }
                break;
            }
            // Id 7 comes from mCallback7 on ticketLayout and calls selectFoodCategory.
            case 7: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectFoodCategory();
                }
                break;
            }
            // Id 8 comes from mCallback8 on stepLayout and calls updateCardState.
            case 8: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateCardState();
                }
                break;
            }
            // Id 9 comes from mCallback9 on foodLayout and calls initCollectZanPresenter.
            case 9: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.initCollectZanPresenter();
                }
                break;
            }
            // Id 10 comes from mCallback10 on busLayout and calls switchToArea.
            case 10: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.switchToArea();
                }
                break;
            }
            // Id 11 comes from mCallback11 on taxiLayout and calls loadCollectZan.
            case 11: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.loadCollectZan();
                }
                break;
            }
            // Id 12 comes from mCallback12 on seatLayout and calls openSuggestion.
            case 12: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openSuggestion();
                }
                break;
            }
            // Id 13 comes from mCallback13 on subwayLayout and calls showRegionPicker.
            case 13: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showRegionPicker();
                }
                break;
            }
            // Id 14 comes from mCallback14 on distanceText and calls clearPendingRoute.
            case 14: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearPendingRoute();
                }
                break;
            }
            // Id 15 comes from mCallback15 on durationText and calls hideMenu.
            case 15: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.hideMenu();
                }
                break;
            }
            // Id 16 comes from mCallback16 on weatherLayout and calls selectScenicCategory.
            case 16: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectScenicCategory();
                }
                break;
            }
            // Id 17 comes from mCallback17 on priceText and calls toggleCardPanel.
            case 17: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleCardPanel();
                }
                break;
            }
            // Id 18 comes from mCallback18 on transitLayout and calls resetCardState.
            case 18: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetCardState();
                }
                break;
            }
            // Id 19 comes from mCallback19 on cityLayout and calls initMapNodes.
            case 19: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.initMapNodes();
                }
                break;
            }
            // Id 20 comes from mCallback20 on platformLayout and calls refreshBottomPanel.
            case 20: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshBottomPanel();
                }
                break;
            }
            // Id 21 comes from mCallback21 on helpImage and calls refreshBottomPanel, the same
            // method as id 20, so clicks on platformLayout and helpImage have the same effect.
            case 21: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshBottomPanel();
                }
                break;
            }
            // Id 22 comes from mCallback22 on shopLayout and calls hideLoading.
            case 22: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.hideLoading();
                }
                break;
            }
            // Id 23 comes from mCallback23 on sortImage2nd and calls dismissPanel.
            case 23: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissPanel();
                }
                break;
            }
            // Id 24 comes from mCallback24 on shortText and calls dismissPanel, the same method as
            // id 23, so clicks on sortImage2nd and shortText have the same effect.
            case 24: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissPanel();
                }
                break;
            }
            // Id 25 comes from mCallback25 on airportLayout and calls selectBoutiqueCategory.
            case 25: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectBoutiqueCategory();
                }
                break;
            }
            // Id 26 comes from mCallback26 on moreText and calls updatePanelState.
            case 26: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updatePanelState();
                }
                break;
            }
            // Id 27 comes from mCallback27 on sourceText and calls saveCityLocation.
            case 27: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.saveCityLocation();
                }
                break;
            }
            // No listener in this class is built with an id outside 1 to 27, so this branch is
            // reached only when onViewClick is called directly with such an id.
            default:
                break;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeBottomComment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
