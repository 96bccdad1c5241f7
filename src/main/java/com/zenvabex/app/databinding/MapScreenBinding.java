/*
 * Binds the map screen layout to a VmLazyMapStrategyActivity_TengXun_Zdy view model, handling
 * clicks and rebinds for the layout and three included layouts. Two static tables tell mapBindings
 * where each view lands in a 158-slot array, which the constructor passes to the superclass or
 * keeps in its own fields. Construction ends in invalidateAll, which sets the bit that makes the
 * first executeBindings pass attach thirty OnClickListener instances. Each listener carries an id
 * that onViewClick turns into one view-model call. The mDirtyFlags bits, guarded by
 * synchronized(this), are shared between the setters, the field-change callbacks and
 * executeBindings, which clears them at the start of each pass.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * This class connects the map screen layout to a VmLazyMapStrategyActivity_TengXun_Zdy. The only bound work
 * is routing thirty click listeners to view-model methods and forwarding rebinds to three included
 * layouts.
 */
public class MapScreenBinding extends LazyMapStrategyLayoutTengxunZdyBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layouts included under the root. The view at slot 0 holds three includes whose
     * bindings land in slots 33, 34 and 35, each inflated from the matching layout resource in the
     * same order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views found by id rather than by binding tag: slot 32 and slots
     * 36 through 157. Slots 0 to 31 are not listed here; they are the views whose tags the
     * constructor clears. Slots 33 to 35 come from sIncludes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 158 is one more than the highest slot used (157), so every index in both tables fits the
        // array. It must equal the count the public constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(158);
        // Slot 0 is the root RelativeLayout, later read back as mboundView0. The name, slot and
        // layout-id arrays are parallel, so they must keep the same length and order.
        sIncludes.setIncludes(0, 
            new String[] {"tooltip_layout", "tu_shang_bei_zhu_edit_layout", "line_edit_layout"},
            new int[] {33, 34, 35},
            new int[] {com.zenvabex.app.R.layout.tooltip_layout, com.zenvabex.app.R.layout.tu_shang_bei_zhu_edit_layout, com.zenvabex.app.R.layout.line_edit_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // relativeLayoutMnll is the only id-found view below slot 33. The superclass receives it
        // as a plain View.
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnll, 32);
        // From here the slots run without a gap from 36 to 157, one per line. A new id needs a new
        // slot and a matching cast in the private constructor, and both 158 counts must grow with
        // it.
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutMapContainer, 36);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlBilici, 37);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici0, 38);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici1, 39);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici2, 40);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlBilici, 41);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlNoticeOut, 42);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlNotice, 43);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlNotice, 44);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlNoticeNum, 45);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlNoticeDivider, 46);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlToZdyMapAndHotel, 47);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlToZdyHotel, 48);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlToZdyHotel1, 49);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlToZdyHotel2, 50);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlRight, 51);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlJingXuan, 52);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlJingXuan, 53);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlScenic, 54);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlScenic, 55);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerScenic, 56);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlFood, 57);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlFood, 58);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerFood, 59);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlPhoto, 60);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlPhoto, 61);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerPhoto, 62);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlArea, 63);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlArea, 64);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlDividerArea, 65);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlAd, 66);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlAd, 67);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlYDRight, 68);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlYDRight, 69);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlYDHotel, 70);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlYDHotel, 71);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewLmsl, 72);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutLmslMenu, 73);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlZan, 74);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlZan, 75);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlCollect, 76);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlCollect, 77);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgLmslzComment, 78);
        sViewsWithIds.put(com.zenvabex.app.R.id.tLmslzComment, 79);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlFeedback, 80);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlFeedback, 81);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlRecover, 82);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlRecover, 83);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlCurrent, 84);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlCurrent, 85);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutOpenGpsContainer, 86);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdySearchMarginLeft, 87);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchLogo, 88);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdySearch, 89);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyMapRedPoint_search, 90);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyTushangBeizhu, 91);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyMapRedPoint_tsbz, 92);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyLine, 93);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyMapRedPoint_line, 94);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyDes, 95);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDesTitle, 96);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes, 97);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewZdyDesBeiyong, 98);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyDesBeiyong, 99);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes_beiyong, 100);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDesClose, 101);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvPanelZhanWei2, 102);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyInfo, 103);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyTopDivider, 104);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyClose, 105);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdyClose, 106);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoTitle, 107);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllNodeLogo, 108);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvMnllNodeEdit, 109);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgMnllNode, 110);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutMnllDownSanJiao, 111);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnllNodeDaohang, 112);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgDaoHang, 113);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvDaoHang, 114);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoDes, 115);
        sViewsWithIds.put(com.zenvabex.app.R.id.LinearLayoutZdyInfoDes, 116);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoType, 117);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoTime, 118);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoTel, 119);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoMore, 120);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoImgDivider, 121);
        sViewsWithIds.put(com.zenvabex.app.R.id.LinearLayoutZdyInfoImg, 122);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyCardBeizhuDivider, 123);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyCardBeizhu, 124);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVnbzTitle, 125);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVnbzEdit, 126);
        sViewsWithIds.put(com.zenvabex.app.R.id.scrollViewZdyDesBeiyongCard, 127);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyDesBeiyongCard, 128);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDes_beiyongCard, 129);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVnbzContent, 130);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyInfoAdd, 131);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyTishiBlackCenter, 132);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutTitleForLocationBackStatusBg, 133);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutBdmlTop, 134);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgBdmlBack, 135);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgLmsltSearch, 136);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlMapInfo, 137);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBdmlTitle, 138);
        sViewsWithIds.put(com.zenvabex.app.R.id.img_aa_share, 139);
        sViewsWithIds.put(com.zenvabex.app.R.id.img_aa_quanxian, 140);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyBlackFace, 141);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvTriangleUp, 142);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDel, 143);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdySearchCityDivider, 144);
        sViewsWithIds.put(com.zenvabex.app.R.id.etZdySearch, 145);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdySearchDelete, 146);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDelete, 147);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDoSearch, 148);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyRecyclerView, 149);
        sViewsWithIds.put(com.zenvabex.app.R.id.recyclerViewZdySearch, 150);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgTflback, 151);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutBaoCuo, 152);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBaoCuo, 153);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyZoomSave, 154);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyZoomCancel, 155);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlNotice, 156);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutSreenAd, 157);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding of the tooltip_layout include at slot 33. The other two includes, at slots 34 and
     * 35, go to the superclass constructor and are read back as tuShangBeiZhuEditLayoutBinding and
     * lineEditLayoutBinding. invalidateAll, hasPendingBindings and setLifecycleOwner call all
     * three directly, so they must be non-null once construction ends.
     */
    @Nullable
    private final com.zenvabex.app.databinding.TooltipLayoutBinding tooltipBinding;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener actionListener24;
    /**
     * Id 12, set on relativeLayoutJ3, and a click runs restoreMapView. Like every listener field
     * it is final and created once, so repeated listener passes attach the same object again.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener12;
    /**
     * Id 16, set on relativeLayoutR2; a click runs addRouteLine.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener16;
    /**
     * Id 28, set on textViewI0; a click runs collapsePanel.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener28;
    /**
     * Id 13, set on relativeLayoutK4; a click runs locateCurrent.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener13;
    /**
     * Id 25, set on imageViewX; a click runs showRegionMenu, the same method that id 26 reaches.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener25;
    /**
     * Id 1, set on relativeLayoutH3; a click runs initMapPresenter.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener1;
    /**
     * Id 29, set on relativeLayoutUpperS; a click runs showMapControls.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener29;
    /**
     * Id 17, set on textViewUpperH2; a click runs openEditPage.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener17;
    /**
     * Id 22, set on relativeLayoutI4; a click runs openSettings.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener22;
    /**
     * Id 10, set on relativeLayoutT3; a click runs openCommentPage.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener10;
    /**
     * Id 26, set on textViewA24; a click runs showRegionMenu, the same as id 25.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener26;
    /**
     * Id 11, set on relativeLayoutO2; a click runs openFeedback.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener11;
    /**
     * Id 23, set on imageViewU; a click runs share, the same as id 21.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener23;
    /**
     * Id 27, set on relativeLayoutS2; a click runs onStartHook.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener27;
    /**
     * Id 4, set on relativeLayoutP3; a click runs resetToScenicSpot.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener4;
    /**
     * Id 20, set on relativeLayoutUpperR; a click runs showMapInfoPopup.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener20;
    /**
     * Id 8, set on relativeLayoutU2; a click runs showCollectZan.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener8;
    /**
     * Id 5, set on relativeLayoutE6; a click runs selectFoodCategory.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener5;
    /**
     * Id 9, set on relativeLayoutQ3; a click runs initCollectZan.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener9;
    /**
     * Id 21, set on relativeLayoutUpperP; a click runs share.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener21;
    /**
     * Id 2, set on relativeLayoutF4; a click runs openAddHotel.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener2;
    /**
     * Id 14, set on linearLayoutC8; a click runs showSearchPanel.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener14;
    /**
     * Id 18, set on relativeLayoutL2; a click runs onLoad.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener18;
    /**
     * Id 30, set on textViewUpperS2; a click runs hideToast.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener30;
    /**
     * Id 6, set on relativeLayoutUpperB; a click runs takePhoto.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener6;
    /**
     * Id 15, set on relativeLayoutUpperF; a click runs showNoteEditor.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener15;
    /**
     * Id 3, set on relativeLayoutUpperA2; a click runs selectFeatured.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener3;
    /**
     * Id 7, set on relativeLayoutV2; a click runs showAreaMode.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener7;
    /**
     * Id 19, set on relativeLayoutUpperH; a click runs resetSearchPanel.
     */
    @Nullable
    private final android.view.View.OnClickListener actionListener19;

    /**
     * mapBindings walks the inflated tree under root and fills a 158-element array. It places
     * tagged views by their tag index, id-listed views by sViewsWithIds and the included layouts'
     * bindings by sIncludes. The private constructor then casts each slot into place.
     */
    public MapScreenBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 158, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings[i] cast must match the real view type at that slot, or construction fails with
     * a ClassCastException.
     */
    private MapScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: onFieldChange answers ids 0 and 1, which
        // the flag mapping ties to the two editable includes. Many neighbouring arguments share a
        // type, so a swapped slot would still compile and bind the wrong view to a superclass
        // field.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[116]
            , (android.widget.LinearLayout) bindings[122]
            , (android.widget.RelativeLayout) bindings[152]
            , (android.widget.RelativeLayout) bindings[111]
            , (android.widget.RelativeLayout) bindings[86]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[145]
            , (android.widget.ImageView) bindings[140]
            , (android.widget.ImageView) bindings[139]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[135]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[80]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[113]
            , (android.widget.ImageView) bindings[136]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[110]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[151]
            , (android.widget.ImageView) bindings[106]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[143]
            , (android.widget.ImageView) bindings[147]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[156]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[36]
            , (android.support.v7.widget.RecyclerView) bindings[150]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[134]
            , (android.widget.RelativeLayout) bindings[70]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.zenvabex.app.databinding.LineEditLayoutBinding) bindings[35]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.view.View) bindings[32]
            , (android.widget.RelativeLayout) bindings[112]
            , (android.widget.RelativeLayout) bindings[108]
            , (android.widget.RelativeLayout) bindings[157]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[133]
            , (com.zenvabex.app.databinding.TuShangBeiZhuEditLayoutBinding) bindings[34]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[141]
            , (android.widget.RelativeLayout) bindings[124]
            , (android.widget.RelativeLayout) bindings[95]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.RelativeLayout) bindings[128]
            , (android.widget.RelativeLayout) bindings[103]
            , (android.widget.RelativeLayout) bindings[149]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[146]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.ScrollView) bindings[72]
            , (android.widget.ScrollView) bindings[98]
            , (android.widget.ScrollView) bindings[127]
            , (com.third.panel.SlidingUpPanelLayout) bindings[18]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[153]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[137]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[138]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[142]
            , (android.widget.TextView) bindings[130]
            , (android.widget.TextView) bindings[126]
            , (android.widget.TextView) bindings[125]
            , (android.widget.TextView) bindings[123]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[148]
            , (android.widget.TextView) bindings[131]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[120]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[118]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[117]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[144]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[132]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[155]
            , (android.widget.TextView) bindings[154]
            );
        // Clearing the tag on each tag-found view means a later View.getTag on it returns null
        // rather than the layout's binding marker. The thirty listener targets, the root and
        // slidingUpPanelLayoutA31 are cleared this way.
        this.textViewUpperS2.setTag(null);
        this.imageViewU.setTag(null);
        this.imageViewX.setTag(null);
        this.relativeLayoutM3.setTag(null);
        // The root comes from slot 0, the same index that sIncludes names as the parent of the
        // three includes.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tooltipBinding = (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[33];
        // Registers this binding as the container of the tooltip binding, so a rebind the tooltip
        // requests is routed through this binding. Its update then runs from executeBindings here.
        setContainedBinding(this.tooltipBinding);
        this.relativeLayoutV2.setTag(null);
        this.relativeLayoutL2.setTag(null);
        this.relativeLayoutQ3.setTag(null);
        this.relativeLayoutK4.setTag(null);
        this.relativeLayoutO2.setTag(null);
        this.relativeLayoutE6.setTag(null);
        this.relativeLayoutUpperA2.setTag(null);
        this.relativeLayoutH3.setTag(null);
        this.relativeLayoutUpperB.setTag(null);
        this.relativeLayoutJ3.setTag(null);
        this.relativeLayoutP3.setTag(null);
        this.relativeLayoutI4.setTag(null);
        this.relativeLayoutUpperP.setTag(null);
        this.relativeLayoutUpperR.setTag(null);
        this.relativeLayoutUpperH.setTag(null);
        this.relativeLayoutF4.setTag(null);
        this.relativeLayoutU2.setTag(null);
        this.relativeLayoutT3.setTag(null);
        this.relativeLayoutS2.setTag(null);
        this.relativeLayoutR2.setTag(null);
        this.linearLayoutC8.setTag(null);
        this.relativeLayoutUpperF.setTag(null);
        this.relativeLayoutUpperS.setTag(null);
        // slidingUpPanelLayoutA31 loses its tag like the others but gets no click listener in
        // executeBindings.
        this.slidingUpPanelLayoutA31.setTag(null);
        this.textViewI0.setTag(null);
        this.textViewUpperH2.setTag(null);
        this.textViewA24.setTag(null);
        // Runs after all the setTag(null) calls, so if the root is among the cleared views, the
        // binding tag stored here is not wiped.
        setRootTag(root);
        // listeners
        this.actionListener24 = new com.zenvabex.app.generated.callback.OnClickListener(this, 24);
        // Each listener carries the source id that onViewClick switches on. The ids
        // 1..30 must stay in step with that switch and with the assignments in executeBindings.
        // Some views share an action while keeping distinct ids.
        this.actionListener12 = new com.zenvabex.app.generated.callback.OnClickListener(this, 12);
        // Creation order does not matter; only the id passed in ties a listener to its onViewClick
        // case.
        this.actionListener16 = new com.zenvabex.app.generated.callback.OnClickListener(this, 16);
        this.actionListener28 = new com.zenvabex.app.generated.callback.OnClickListener(this, 28);
        this.actionListener13 = new com.zenvabex.app.generated.callback.OnClickListener(this, 13);
        this.actionListener25 = new com.zenvabex.app.generated.callback.OnClickListener(this, 25);
        this.actionListener1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        this.actionListener29 = new com.zenvabex.app.generated.callback.OnClickListener(this, 29);
        this.actionListener17 = new com.zenvabex.app.generated.callback.OnClickListener(this, 17);
        this.actionListener22 = new com.zenvabex.app.generated.callback.OnClickListener(this, 22);
        this.actionListener10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        this.actionListener26 = new com.zenvabex.app.generated.callback.OnClickListener(this, 26);
        this.actionListener11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        this.actionListener23 = new com.zenvabex.app.generated.callback.OnClickListener(this, 23);
        this.actionListener27 = new com.zenvabex.app.generated.callback.OnClickListener(this, 27);
        this.actionListener4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        this.actionListener20 = new com.zenvabex.app.generated.callback.OnClickListener(this, 20);
        this.actionListener8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        this.actionListener5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        this.actionListener9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        this.actionListener21 = new com.zenvabex.app.generated.callback.OnClickListener(this, 21);
        this.actionListener2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        this.actionListener14 = new com.zenvabex.app.generated.callback.OnClickListener(this, 14);
        this.actionListener18 = new com.zenvabex.app.generated.callback.OnClickListener(this, 18);
        this.actionListener30 = new com.zenvabex.app.generated.callback.OnClickListener(this, 30);
        this.actionListener6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        this.actionListener15 = new com.zenvabex.app.generated.callback.OnClickListener(this, 15);
        this.actionListener3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        this.actionListener7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        // All thirty exist before invalidateAll, so the first listener pass never attaches a null
        // field.
        this.actionListener19 = new com.zenvabex.app.generated.callback.OnClickListener(this, 19);
        // The mDirtyFlags initializer (all bits set) has run by now, since field initializers run
        // right after the super call. invalidateAll replaces it with 0x8 and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so bits 0x1, 0x2 and 0x4 are dropped. This changes nothing,
                // because executeBindings acts only on 0x8 and runs the includes on every pass
                // anyway.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated too, so its own state is fully dirty before the shared pass
        // runs it through executeBindingsOn.
        tooltipBinding.invalidateAll();
        tuShangBeiZhuEditLayoutBinding.invalidateAll();
        lineEditLayoutBinding.invalidateAll();
        // Schedules a binding pass instead of running it now; executePendingBindings is the call
        // that applies it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set on another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked one by one and the first with work ends the search. False comes
        // only when this binding and all three includes report nothing.
        if (tooltipBinding.hasPendingBindings()) {
            return true;
        }
        if (tuShangBeiZhuEditLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (lineEditLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 46 is the only id accepted here, the same one setViewModel reports through
        // notifyPropertyChanged. For any other id nothing is stored, and false tells the caller
        // the variable does not belong to this layout. A value of the wrong type makes the cast
        // throw ClassCastException; null passes through and clears the view model.
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy ViewModel) {
        // The field is written before the lock is taken. onViewClick copies it into a local before
        // each use.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Setting 0x4 does not reattach any listener. The listeners never capture the view
            // model: each click reads this.viewModel at the moment it fires. A view model swapped in
            // later therefore takes effect on the next click without a rebind.
            mDirtyFlags |= 0x4L;
        }
        // Tells callbacks registered on this binding, which is Observable, that the view-model
        // property changed.
        notifyPropertyChanged(46);
        // With only 0x4 set, the pass this schedules skips the listener block and just runs the
        // three includes. Example: snapshot 0x4, and 0x4 & 0x8 is 0.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass takes the owner first, then each include gets the same owner, so all four
        // bindings observe on one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tooltipBinding.setLifecycleOwner(lifecycleOwner);
        tuShangBeiZhuEditLayoutBinding.setLifecycleOwner(lifecycleOwner);
        lineEditLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId indexes an observed object below the count of 2 given to the superclass: 0
        // is the tuShangBeiZhuEdit include and 1 the lineEdit include, matching bits 0x1 and 0x2.
        // Returning true makes the base class request a rebind. Any other id returns false and
        // nothing is marked.
        switch (localFieldId) {
            case 0 :
                return onChangeTuShangBeiZhuEditLayout((com.zenvabex.app.databinding.TuShangBeiZhuEditLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLineEditLayout((com.zenvabex.app.databinding.LineEditLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTuShangBeiZhuEditLayout(com.zenvabex.app.databinding.TuShangBeiZhuEditLayoutBinding binding, int fieldId) {
        // Only fieldId 0 counts as a change and sets 0x1 under the lock. Other field ids return
        // false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLineEditLayout(com.zenvabex.app.databinding.LineEditLayoutBinding binding, int fieldId) {
        // Same rule as onChangeTuShangBeiZhuEditLayout, but fieldId 0 sets bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed inside one lock, so a bit set while this pass runs survives
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the snapshot is 0x8, 0x8 & 0x8 is nonzero, and all thirty
        // listeners are set. A snapshot of 0x1, 0x2 or 0x4 alone gives 0 here and skips the block.
        if ((dirtyFlags & 0x8L) != 0) {
            // Each line pairs one view with one listener id. Changing a pair changes which
            // onViewClick case that view reaches.
            this.textViewUpperS2.setOnClickListener(actionListener30);
            this.imageViewU.setOnClickListener(actionListener23);
            this.imageViewX.setOnClickListener(actionListener25);
            this.relativeLayoutM3.setOnClickListener(actionListener24);
            this.relativeLayoutV2.setOnClickListener(actionListener7);
            this.relativeLayoutL2.setOnClickListener(actionListener18);
            this.relativeLayoutQ3.setOnClickListener(actionListener9);
            this.relativeLayoutK4.setOnClickListener(actionListener13);
            this.relativeLayoutO2.setOnClickListener(actionListener11);
            this.relativeLayoutE6.setOnClickListener(actionListener5);
            this.relativeLayoutUpperA2.setOnClickListener(actionListener3);
            this.relativeLayoutH3.setOnClickListener(actionListener1);
            this.relativeLayoutUpperB.setOnClickListener(actionListener6);
            this.relativeLayoutJ3.setOnClickListener(actionListener12);
            this.relativeLayoutP3.setOnClickListener(actionListener4);
            this.relativeLayoutI4.setOnClickListener(actionListener22);
            this.relativeLayoutUpperP.setOnClickListener(actionListener21);
            this.relativeLayoutUpperR.setOnClickListener(actionListener20);
            this.relativeLayoutUpperH.setOnClickListener(actionListener19);
            this.relativeLayoutF4.setOnClickListener(actionListener2);
            this.relativeLayoutU2.setOnClickListener(actionListener8);
            this.relativeLayoutT3.setOnClickListener(actionListener10);
            this.relativeLayoutS2.setOnClickListener(actionListener27);
            this.relativeLayoutR2.setOnClickListener(actionListener16);
            this.linearLayoutC8.setOnClickListener(actionListener14);
            this.relativeLayoutUpperF.setOnClickListener(actionListener15);
            this.relativeLayoutUpperS.setOnClickListener(actionListener29);
            this.textViewI0.setOnClickListener(actionListener28);
            this.textViewUpperH2.setOnClickListener(actionListener17);
            this.textViewA24.setOnClickListener(actionListener26);
        }
        // The three includes run on every pass, even when the snapshot is 0, so a change inside an
        // include is applied whatever this binding's own bits say.
        executeBindingsOn(tooltipBinding);
        executeBindingsOn(tuShangBeiZhuEditLayoutBinding);
        executeBindingsOn(lineEditLayoutBinding);
    }

    // callback functions: dispatches each click by the listener's source id
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the OnClickListener at construction, from 1 to 30.
        // callbackArg_0, the clicked view, is not used by any case.
        switch(sourceId) {
            case 1: {
                // this.viewModel is read into a local once. The null test and the call then use the
                // same reference even if setViewModel runs between them. While no view model is
                // set, the click is silently ignored. The same pattern repeats in every case
                // below.
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.initMapPresenter();
                }
                break;
            }
            // From here each case repeats the copy, test and call of case 1 with a different
            // view-model method.
            case 2: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openAddHotel();
                }
                break;
            }
            case 3: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectFeatured();
                }
                break;
            }
            case 4: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetToScenicSpot();
                }
                break;
            }
            case 5: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectFoodCategory();
                }
                break;
            }
            case 6: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.takePhoto();
                }
                break;
            }
            case 7: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showAreaMode();
                }
                break;
            }
            case 8: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showCollectZan();
                }
                break;
            }
            case 9: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.initCollectZan();
                }
                break;
            }
            case 10: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openCommentPage();
                }
                break;
            }
            case 11: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openFeedback();
                }
                break;
            }
            case 12: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.restoreMapView();
                }
                break;
            }
            case 13: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.locateCurrent();
                }
                break;
            }
            case 14: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showSearchPanel();
                }
                break;
            }
            case 15: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showNoteEditor();
                }
                break;
            }
            case 16: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.addRouteLine();
                }
                break;
            }
            case 17: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openEditPage();
                }
                break;
            }
            // relativeLayoutL2 clicks land here; no view or click data is passed to onLoad.
            case 18: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLoad();
                }
                break;
            }
            case 19: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetSearchPanel();
                }
                break;
            }
            case 20: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showMapInfoPopup();
                }
                break;
            }
            case 21: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.share();
                }
                break;
            }
            case 22: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openSettings();
                }
                break;
            }
            // Same share call as case 21: imageViewU and relativeLayoutUpperP both end here.
            case 23: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.share();
                }
                break;
            }
            // Reached from relativeLayoutM3, which executeBindings gives actionListener24.
            case 24: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStopHook();
                }
                break;
            }
            case 25: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showRegionMenu();
                }
                break;
            }
            // Same showRegionMenu call as case 25: textViewA24 and imageViewX both end here.
            case 26: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showRegionMenu();
                }
                break;
            }
            // Reached from relativeLayoutS2. onStartHook runs on each click, not only once.
            case 27: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStartHook();
                }
                break;
            }
            case 28: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.collapsePanel();
                }
                break;
            }
            case 29: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showMapControls();
                }
                break;
            }
            // Reached from textViewUpperS2, the first view wired in the listener block.
            case 30: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.hideToast();
                }
                break;
            }
            // Ids outside 1 to 30 fall here and do nothing. No listener in this class is built
            // with such an id.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tuShangBeiZhuEdit
        flag 1 (0x2L): lineEdit
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
