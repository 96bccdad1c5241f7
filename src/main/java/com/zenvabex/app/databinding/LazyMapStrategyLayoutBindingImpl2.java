/*
 * Builds and drives the binding for a large map screen layout. At construction the inflated view
 * tree is mapped into a 176-slot array, the views are handed to the superclass, twenty-seven click
 * callbacks are built, and a full rebind is requested. The first executeBindings pass attaches one
 * callback to each clickable view. Every click then returns through onViewClick, which picks a
 * view-model method by the callback's id and reads the view model only at click time. mDirtyFlags,
 * guarded by synchronized(this), records pending work, and the two included layout bindings are
 * invalidated, checked, rebound and given the lifecycle owner together with this one.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the callback Listener interface so that each OnClickListener built in the constructor
 * can hand its click back to onViewClick together with the fixed source id it was created with.
 */
public class LazyMapStrategyLayoutBindingImpl2 extends LazyMapStrategyLayoutTengxunBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included layouts that mapBindings turns into child binding objects, and the
     * array slots they go to. It is static because it depends only on the layout, so every
     * instance shares it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. While mapBindings walks the tree it looks
     * up each view's id here to decide where that view is stored.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 176 must equal the count passed to mapBindings and cover the highest index
        // used, which is 175. Adding a view past 175 needs this number, the mapBindings count and
        // the super call to change together.
        sIncludes = new ViewDataBinding.IncludedLayouts(176);
        // Under the root in slot 0 two layouts are included: tooltip_layout goes to slot 39 and
        // include_bottom_comment0 to slot 40. Each becomes its own binding object rather than a
        // plain view. The name, slot and layout arrays are read by position, so they must stay the
        // same length and in the same order.
        sIncludes.setIncludes(0, 
            new String[] {"tooltip_layout", "include_bottom_comment0"},
            new int[] {39, 40},
            new int[] {com.zenvabex.app.R.layout.tooltip_layout,
                com.zenvabex.app.R.layout.include_bottom_comment0});
        // Slots 0 to 30, 39 and 40 have no entry in this table. Slot 0 is the root, and 39 and 40
        // come from the include table above. Each id must map to a distinct slot below 176; if two
        // ids shared a slot, the later view would overwrite the earlier one in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 31 to 38 come first. The list then skips the two include slots and resumes at 41,
        // running without gaps up to 175.
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMapFlipRoot, 31);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmcl, 32);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnll, 33);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmfflAll, 34);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmfflStarAll, 35);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllLocation, 36);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutLoginTabOut, 37);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutLmslShouShi, 38);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutMapContainer, 41);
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
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlRight, 60);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlJingXuan, 61);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlJingXuan, 62);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlScenic, 63);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlScenic, 64);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerScenic, 65);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlFood, 66);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlFood, 67);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerFood, 68);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlPhoto, 69);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlPhoto, 70);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerPhoto, 71);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlArea, 72);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlArea, 73);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerArea, 74);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlAd, 75);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlAd, 76);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlYDRight, 77);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlYDRight, 78);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlYDHotel, 79);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlYDHotel, 80);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewLmsl, 81);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmslMenu, 82);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlZan, 83);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlZan, 84);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlCollect, 85);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlCollect, 86);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlFeedback, 87);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlFeedback, 88);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlRecover, 89);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlRecover, 90);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlCurrent, 91);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlCurrent, 92);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutLmDeepAnimation, 93);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepRight, 94);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepRightLine1, 95);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepRightLine2, 96);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepLeft, 97);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutDeepNum_Percent, 98);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepYiTanSuo, 99);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutDeepText, 100);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepLeft, 101);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepTextRightP, 102);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDeepOk, 103);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepRemind, 104);
        sViewsWithIds.put(com.zenvabex.app.R.id.TextViewDrLine1, 105);
        sViewsWithIds.put(com.zenvabex.app.R.id.TextViewDrLine2, 106);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBezier, 107);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBezier, 108);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutOpenGpsContainer, 109);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutTitleForLocationBackStatusBg, 110);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlNotice, 111);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelZhanWei, 112);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllReason, 113);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDesTitle, 114);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutZdyDesContent, 115);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes, 116);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewZdyDesBeiyong, 117);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyDesBeiyong, 118);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes_beiyong, 119);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDesShouQi, 120);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllReasonDivider, 121);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllReasonDown, 122);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllTagOut, 123);
        sViewsWithIds.put(com.zenvabex.app.R.id.horizontalScrollViewMnll, 124);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutMnllhorizontal, 125);
        sViewsWithIds.put(com.zenvabex.app.R.id.tagViewMnll, 126);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllYDTag, 127);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllYDLeft, 128);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelGifDes, 129);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelZhanWei2, 130);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllTiShiX, 131);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllTiShiXText, 132);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepMiddleBlack, 133);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDmbAll, 134);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddleTop, 135);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddleScore, 136);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddleDivider, 137);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutDmbOk, 138);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDmbOkBg, 139);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDmbOk, 140);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepMiddle100, 141);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDeepMiddle100, 142);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDeepMiddle100, 143);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutDeepMiddleClose, 144);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDeepMiddleClose, 145);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutLmslJieTu, 146);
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
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlKaiGuan, 159);
        sViewsWithIds.put(com.zenvabex.app.R.id.img_aa_share, 160);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDel, 161);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdySearchCityDivider, 162);
        sViewsWithIds.put(com.zenvabex.app.R.id.etZdySearch, 163);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdySearchDelete, 164);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDelete, 165);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDoSearch, 166);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyRecyclerView, 167);
        sViewsWithIds.put(com.zenvabex.app.R.id.recyclerViewZdySearch, 168);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgTflback, 169);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutBaoCuo, 170);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBaoCuo, 171);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutSreenAd, 172);
        sViewsWithIds.put(com.zenvabex.app.R.id.expandedTopLayout, 173);
        sViewsWithIds.put(com.zenvabex.app.R.id.expandedHeaderLayout, 174);
        sViewsWithIds.put(com.zenvabex.app.R.id.expandedToolbarLayout, 175);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Child binding for the tooltip layout in slot 39. It is held here, not in the superclass, and
     * every method that touches bottomCommentInclude touches this one in the same way:
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
     */
    @Nullable
    private final com.zenvabex.app.databinding.TooltipLayoutBinding mboundView39;
    /**
     * Each callback carries a fixed source id, and every click arrives in onViewClick
     * with that id. The field name's number is its id, not its order of declaration or attachment.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    /**
     * Called by the base binding when an observed object reports a change. Local field 0 is the
     * bottom-comment include, the single observed field declared by the 1 passed to super. The
     * object is cast to that include's binding class, so this branch only ever receives that
     * binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomComment(((com.zenvabex.app.databinding.IncludeBottomComment0Binding) object), fieldId);
        }
        // Any other local id falls out of the switch and reports that nothing changed, so no
        // rebind is requested.
        return false;
    }
    /**
     * Only fieldId 0 marks flag 0x1; any other field id of the include returns false and leaves
     * the flags alone. Flag 0x1 gates no step in executeBindings, because the include is executed
     * on every pass anyway.
     */
    private boolean onChangeBottomComment(com.zenvabex.app.databinding.IncludeBottomComment0Binding BottomComment, int fieldId) {
        if (fieldId == 0) {
            // executeBindings reads and clears the flags under this same lock, so this OR cannot
            // be lost between that read and the clear.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base binding that the change matters, and the base binding
            // then requests a rebind.
            return true;
        }
        return false;
    }

    public LazyMapStrategyLayoutBindingImpl2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 176-slot array through the include
        // and id tables above. Every view is then taken from that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 176, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array and does the per-instance setup in a fixed order: superclass fields,
     * tag clearing, root and tooltip wiring, root tag, callbacks, then invalidateAll. The
     * callbacks must exist before invalidateAll, because the pass it schedules attaches them to
     * the views.
     */
    private LazyMapStrategyLayoutBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching localFieldId 0 in onFieldChange. Each
        // following cast must match the class of the view in that slot. If the layout changes a
        // view's class, the cast throws ClassCastException here. Slot 40 is cast to the include's
        // binding class, not to a view.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[170]
            , (android.widget.RelativeLayout) bindings[97]
            , (android.widget.RelativeLayout) bindings[141]
            , (android.widget.RelativeLayout) bindings[133]
            , (android.widget.RelativeLayout) bindings[144]
            , (android.widget.RelativeLayout) bindings[104]
            , (android.widget.RelativeLayout) bindings[94]
            , (android.widget.RelativeLayout) bindings[134]
            , (android.widget.RelativeLayout) bindings[93]
            , (android.widget.RelativeLayout) bindings[146]
            , (android.widget.RelativeLayout) bindings[109]
            , (android.widget.RelativeLayout) bindings[115]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (com.zenvabex.app.databinding.IncludeBottomComment0Binding) bindings[40]
            , (android.widget.EditText) bindings[163]
            , (android.widget.HorizontalScrollView) bindings[124]
            , (android.widget.ImageView) bindings[160]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[157]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[91]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[108]
            , (android.widget.ImageView) bindings[142]
            , (android.widget.ImageView) bindings[145]
            , (android.widget.ImageView) bindings[103]
            , (android.widget.ImageView) bindings[140]
            , (android.widget.ImageView) bindings[151]
            , (android.widget.ImageView) bindings[158]
            , (android.widget.ImageView) bindings[148]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[169]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[161]
            , (android.widget.ImageView) bindings[165]
            , (android.widget.ImageView) bindings[154]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[60]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[125]
            , (android.support.v7.widget.RecyclerView) bindings[168]
            , (android.view.View) bindings[32]
            , (android.widget.RelativeLayout) bindings[75]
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
            , (android.widget.RelativeLayout) bindings[79]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[98]
            , (android.widget.RelativeLayout) bindings[100]
            , (android.widget.RelativeLayout) bindings[138]
            , (android.widget.RelativeLayout) bindings[149]
            , (android.view.View) bindings[38]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[36]
            , (android.widget.RelativeLayout) bindings[113]
            , (android.widget.RelativeLayout) bindings[123]
            , (android.widget.RelativeLayout) bindings[131]
            , (android.widget.RelativeLayout) bindings[127]
            , (android.widget.RelativeLayout) bindings[147]
            , (android.widget.RelativeLayout) bindings[172]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[110]
            , (android.widget.RelativeLayout) bindings[118]
            , (android.widget.RelativeLayout) bindings[155]
            , (android.widget.RelativeLayout) bindings[167]
            , (android.widget.RelativeLayout) bindings[164]
            , (android.widget.ScrollView) bindings[81]
            , (android.widget.ScrollView) bindings[117]
            , (com.third.panel.SlidingUpPanelLayout) bindings[15]
            , (com.third.panel.SlidingUpPanelLayout) bindings[18]
            , (com.third.panel.SlidingUpPanelLayout) bindings[17]
            , (com.mvc.tag.TagView10) bindings[126]
            , (android.widget.TextView) bindings[171]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[159]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[143]
            , (android.widget.TextView) bindings[137]
            , (android.widget.TextView) bindings[136]
            , (android.widget.TextView) bindings[135]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[139]
            , (android.widget.TextView) bindings[150]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[122]
            , (android.widget.TextView) bindings[132]
            , (android.widget.TextView) bindings[128]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[130]
            , (android.widget.TextView) bindings[152]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[116]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[120]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[166]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[162]
            , (android.widget.TextView) bindings[153]
            , (android.widget.LinearLayout) bindings[173]
            , (android.widget.LinearLayout) bindings[174]
            , (android.widget.LinearLayout) bindings[175]
            );
        // Clears the tag that mapBindings read to place this view in the array. Once the view is
        // stored the tag has no further use, and the view's tag is left empty.
        this.titleTextViewC.setTag(null);
        this.titleTextViewD.setTag(null);
        this.titleTextViewE.setTag(null);
        this.linearLayoutA.setTag(null);
        this.imageViewAA.setTag(null);
        this.imageViewY.setTag(null);
        // The root is read from slot 0 here rather than passed to super. Its tag is then cleared
        // like the others.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 39 already holds a binding object, not a view, because the include table listed it
        // as tooltip_layout. setContainedBinding links it to this binding, so rebind requests from
        // the child go through this one.
        this.mboundView39 = (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[39];
        setContainedBinding(this.mboundView39);
        this.rlArea.setTag(null);
        this.relativeLayoutO.setTag(null);
        this.relativeLayoutQ.setTag(null);
        this.relativeLayoutR.setTag(null);
        this.relativeLayoutS.setTag(null);
        this.rlFood.setTag(null);
        this.rlFeatured.setTag(null);
        this.relativeLayoutV.setTag(null);
        this.rlPhoto.setTag(null);
        this.relativeLayoutY.setTag(null);
        this.rlScenic.setTag(null);
        this.relativeLayoutAA.setTag(null);
        this.relativeLayoutAB.setTag(null);
        this.relativeLayoutAC.setTag(null);
        this.relativeLayoutAD.setTag(null);
        this.relativeLayoutAI.setTag(null);
        this.relativeLayoutAN.setTag(null);
        this.relativeLayoutAU.setTag(null);
        // The three sliding panels have their tags cleared but get no click listener in
        // executeBindings; only the other twenty-seven tagged views are wired.
        this.slidingPanelA.setTag(null);
        this.slidingPanelB.setTag(null);
        this.slidingPanelC.setTag(null);
        this.textViewAV.setTag(null);
        this.textViewBE.setTag(null);
        this.textViewBK.setTag(null);
        // Stores this binding on the root view so that the binding can be found again from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback17 = new com.zenvabex.app.generated.callback.OnClickListener(this, 17);
        mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        mCallback18 = new com.zenvabex.app.generated.callback.OnClickListener(this, 18);
        mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        mCallback27 = new com.zenvabex.app.generated.callback.OnClickListener(this, 27);
        mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.zenvabex.app.generated.callback.OnClickListener(this, 15);
        mCallback16 = new com.zenvabex.app.generated.callback.OnClickListener(this, 16);
        mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        mCallback21 = new com.zenvabex.app.generated.callback.OnClickListener(this, 21);
        mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        mCallback22 = new com.zenvabex.app.generated.callback.OnClickListener(this, 22);
        mCallback7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        mCallback19 = new com.zenvabex.app.generated.callback.OnClickListener(this, 19);
        mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        mCallback20 = new com.zenvabex.app.generated.callback.OnClickListener(this, 20);
        mCallback11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        mCallback12 = new com.zenvabex.app.generated.callback.OnClickListener(this, 12);
        mCallback13 = new com.zenvabex.app.generated.callback.OnClickListener(this, 13);
        mCallback25 = new com.zenvabex.app.generated.callback.OnClickListener(this, 25);
        mCallback26 = new com.zenvabex.app.generated.callback.OnClickListener(this, 26);
        mCallback14 = new com.zenvabex.app.generated.callback.OnClickListener(this, 14);
        mCallback23 = new com.zenvabex.app.generated.callback.OnClickListener(this, 23);
        mCallback24 = new com.zenvabex.app.generated.callback.OnClickListener(this, 24);
        // Sets the full-invalidate flag and schedules a pass, so the listeners are attached on the
        // first executeBindings after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR. Flag 0x4 alone forces all the
                // work, so dropping 0x1 and 0x2 loses nothing. It also replaces the all-ones
                // starting value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        // The includes keep their own flags, separate from this binding's, so the parent's 0x4
        // alone would not make them redo their bindings; each is invalidated directly.
        mboundView39.invalidateAll();
        bottomCommentInclude.invalidateAll();
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next frame end in a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after the own flags are zero, so a pending parent returns at once without
        // asking the children.
        if (mboundView39.hasPendingBindings()) {
            return true;
        }
        if (bottomCommentInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the id of the viewModel variable
        if (46 == variableId) {
            // The cast throws ClassCastException if a caller passes another type under id 46. A
            // null passes the cast and clears the view model, after which every click is ignored.
            setViewModel((com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 records the change, but executeBindings tests only 0x4, so a new view model
            // does not re-attach the listeners. The listeners already attached read the field at
            // click time and need no change.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 46, the view model, has changed.
        notifyPropertyChanged(46);
        // Schedules a pass; with only flag 0x2 set it does no listener wiring but still executes
        // both includes.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView39.setLifecycleOwner(lifecycleOwner);
        bottomCommentInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A change flagged while this pass runs
        // then stays set for the next pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidate flag wires listeners: on the first pass after construction and
        // after each later invalidateAll. Worked example: after setViewModel alone the flags are
        // 0x2, 0x2 & 0x4 is 0, and this block is skipped with the listeners left as they were.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each view gets the callback whose id picks its action in onViewClick.
            // For example, relativeLayoutV gets id 1, which runs bindSearchView.
            this.titleTextViewC.setOnClickListener(mCallback14);
            this.titleTextViewD.setOnClickListener(mCallback15);
            this.titleTextViewE.setOnClickListener(mCallback17);
            this.linearLayoutA.setOnClickListener(mCallback21);
            this.imageViewAA.setOnClickListener(mCallback23);
            this.imageViewY.setOnClickListener(mCallback22);
            // rlArea gets id 8 and rlFood gets id 6; each view here is given exactly one of the
            // twenty-seven callbacks, and no callback is given to two views.
            this.rlArea.setOnClickListener(mCallback8);
            this.relativeLayoutO.setOnClickListener(mCallback18);
            this.relativeLayoutQ.setOnClickListener(mCallback10);
            this.relativeLayoutR.setOnClickListener(mCallback13);
            this.relativeLayoutS.setOnClickListener(mCallback11);
            this.rlFood.setOnClickListener(mCallback6);
            this.rlFeatured.setOnClickListener(mCallback4);
            this.relativeLayoutV.setOnClickListener(mCallback1);
            this.rlPhoto.setOnClickListener(mCallback7);
            this.relativeLayoutY.setOnClickListener(mCallback12);
            this.rlScenic.setOnClickListener(mCallback5);
            this.relativeLayoutAA.setOnClickListener(mCallback20);
            this.relativeLayoutAB.setOnClickListener(mCallback19);
            this.relativeLayoutAC.setOnClickListener(mCallback3);
            this.relativeLayoutAD.setOnClickListener(mCallback2);
            this.relativeLayoutAI.setOnClickListener(mCallback9);
            this.relativeLayoutAN.setOnClickListener(mCallback16);
            this.relativeLayoutAU.setOnClickListener(mCallback25);
            // textViewAV, textViewBE and textViewBK get 27, 26 and 24. Id 24 leads to the same
            // view-model call as imageViewAA's id 23.
            this.textViewAV.setOnClickListener(mCallback27);
            this.textViewBE.setOnClickListener(mCallback26);
            this.textViewBK.setOnClickListener(mCallback24);
        }
        // Both includes are executed on every pass, whatever this binding's flags, so their own
        // pending changes are applied along with this binding's pass, after the listeners are set.
        executeBindingsOn(mboundView39);
        executeBindingsOn(bottomCommentInclude);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // The order of the cases below does not affect dispatch; the switch jumps straight to the
        // case whose label equals sourceId.
        switch(sourceId) {
            // Every case reads this.viewModel at click time and calls it only when it is non-null. A
            // click before setViewModel, or after it was set to null, is therefore ignored.
            case 1: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The field is copied into a local before the test, so the null check and the call
                // below use the same object even if the field is replaced in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // When this is false the click is dropped silently: no error is raised and nothing
                // is kept to run later once a view model arrives.
                if (viewModelJavaLangObjectNull) {


                    viewModel.bindSearchView();
                }
                break;
            }
            // Only relativeLayoutQ is wired to id 10. To move this action to another view, change
            // which view gets mCallback10 in executeBindings rather than this case.
            case 10: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.startCollect();
                }
                break;
            }
            // Reached only from relativeLayoutS, which executeBindings gives mCallback11.
            case 11: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openSuggestion();
                }
                break;
            }
            // Reached only from relativeLayoutY through mCallback12; this case and every other one
            // reads the field again, so it sees the latest setViewModel.
            case 12: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.resetMapView2();
                }
                break;
            }
            // Reached only from relativeLayoutR through mCallback13.
            case 13: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.startLocationTask();
                }
                break;
            }
            // Reached only from titleTextViewC, the view given mCallback14.
            case 14: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.resetCommentPanel();
                }
                break;
            }
            // Reached only from titleTextViewD through mCallback15.
            case 15: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLocationChanged2();
                }
                break;
            }
            // Reached only from relativeLayoutAN through mCallback16.
            case 16: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.collapsePanel();
                }
                break;
            }
            // Reached only from titleTextViewE through mCallback17.
            case 17: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.closeSearchTasks();
                }
                break;
            }
            // Reached only from relativeLayoutO through mCallback18.
            case 18: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoad();
                }
                break;
            }
            // Reached only from relativeLayoutAB through mCallback19.
            case 19: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.finishCardClick();
                }
                break;
            }
            // Reached only from relativeLayoutAD through mCallback2.
            case 2: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.saveMapAndAddPoi();
                }
                break;
            }
            // Ids 20 and 21 run the same share call, so clicks on relativeLayoutAA and on
            // linearLayoutA give the same result. Each case still does its own null check, and
            // changing one of them does not change the other.
            case 20: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.share();
                }
                break;
            }
            // Reached only from linearLayoutA through mCallback21; see id 20 for the shared
            // action.
            case 21: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.share();
                }
                break;
            }
            // Reached only from imageViewY through mCallback22.
            case 22: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearMarkers();
                }
                break;
            }
            // Ids 23 and 24 both open the city popup: imageViewAA and textViewBK lead to the same
            // call, each guarded by its own null check.
            case 23: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showCityPopup();
                }
                break;
            }
            // Reached only from textViewBK through mCallback24; see id 23 for the shared action.
            case 24: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showCityPopup();
                }
                break;
            }
            // Reached only from relativeLayoutAU through mCallback25.
            case 25: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.refreshMap();
                }
                break;
            }
            // Reached only from textViewBE through mCallback26.
            case 26: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.refreshPanels();
                }
                break;
            }
            // Reached only from textViewAV through mCallback27. The onStop called here is an
            // ordinary method call made in response to that click; nothing in this class ties it
            // to a lifecycle event.
            case 27: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onStop();
                }
                break;
            }
            // Reached only from relativeLayoutAC through mCallback3.
            case 3: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openAddHotel();
                }
                break;
            }
            // Reached only from rlFeatured through mCallback4.
            case 4: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectFeaturedTab();
                }
                break;
            }
            // Reached only from rlScenic through mCallback5.
            case 5: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onScenicClicked();
                }
                break;
            }
            // Reached only from rlFood through mCallback6.
            case 6: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectFoodCategory();
                }
                break;
            }
            // Reached only from rlPhoto through mCallback7.
            case 7: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPhotoClicked();
                }
                break;
            }
            // Reached only from rlArea through mCallback8.
            case 8: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectArea();
                }
                break;
            }
            // Reached only from relativeLayoutAI through mCallback9; this is the last of the
            // twenty-seven ids, and any id outside 1 to 27 matches no case.
            case 9: {
                // viewModel
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showCollectZan();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomCommentInclude
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
