/*
 * Connects the map page layout to its view model. mapBindings gathers the layout's views and three
 * included layouts into a 158-slot array. The constructor passes most slots to the base binding,
 * keeps the root and the tooltip binding itself, and builds thirty click listeners with ids 1 to
 * 30. A dirty-flag word, guarded by this object's monitor, records what must be rebound;
 * invalidateAll sets its full-rebind bit, and executeBindings, seeing that bit, attaches each
 * listener to its view and then runs the included bindings. A click goes from the view to its
 * listener, into onViewClick with the listener's id, and on to the matching method of the current
 * view model, or nowhere when no model is set; setting the model only stores it and marks it
 * dirty, because the model is read when each click arrives.
 */
package com.zenvabex.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binds the map page layout to a VmLazyMapStrategyActivity_BaiDu_Zdy. It implements the callback Listener so
 * that every click listener created here routes its numeric id back to onViewClick.
 */
public class MapPageBinding extends com.zenvabex.app.databinding.LazyMapStrategyLayoutBaiduZdyBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings that slot 0, the root, directly includes three layouts whose bindings go
     * into slots 33, 34 and 35; its capacity of 158 equals the slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot for views located by id; every slot listed here is 32
     * or higher, while slots 1 to 31 are absent and so are located through their layout tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(158);
        // The three arrays run in parallel, so the first layout name, slot 33 and the tooltip
        // layout resource belong together, and so on; changing one array without the others puts
        // an included binding into the wrong slot and breaks the casts in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"tooltip_layout", "tu_shang_bei_zhu_edit_layout", "line_edit_layout"},
            new int[] {33, 34, 35},
            new int[] {com.zenvabex.app.R.layout.tooltip_layout, com.zenvabex.app.R.layout.tu_shang_bei_zhu_edit_layout, com.zenvabex.app.R.layout.line_edit_layout});
        // Built once when the class is loaded and passed to each mapBindings call, so all
        // instances share the same id-to-slot table.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 32 is handed to the base constructor cast only to View, so the view with this id
        // may be of any view type.
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutMnll, 32);
        // Slot 36 is cast to TextureMapView in the base constructor; a view of another type under
        // this id would make that cast throw ClassCastException.
        sViewsWithIds.put(com.zenvabex.app.R.id.textureMapViewBdml, 36);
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
        // Slots 72, 98 and 127 are the three slots the constructor casts to ScrollView, so each of
        // these ids must name a ScrollView in the layout.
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
        // Slot 86 is passed to the base constructor as a RelativeLayout, so this id must name one
        // in the layout.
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
        // Slot 145 is the only slot cast to EditText, so this id must stay on an EditText.
        sViewsWithIds.put(com.zenvabex.app.R.id.etZdySearch, 145);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdySearchDelete, 146);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgZdySearchDelete, 147);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyDoSearch, 148);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutZdyRecyclerView, 149);
        // Slot 150 is the only slot cast to RecyclerView.
        sViewsWithIds.put(com.zenvabex.app.R.id.recyclerViewZdySearch, 150);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgTflback, 151);
        sViewsWithIds.put(com.zenvabex.app.R.id.RelativeLayoutBaoCuo, 152);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvBaoCuo, 153);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyZoomSave, 154);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvZdyZoomCancel, 155);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutBdmlNotice, 156);
        // Slot 157 is the highest index in either table, which is why the include table and the
        // mapBindings call both use a size of 158.
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutSreenAd, 157);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Binding of the tooltip layout from slot 33. Unlike the other two included bindings it is
     * kept here rather than passed to the base constructor, and since the field is private,
     * invalidation, pending checks, the lifecycle owner and execution reach it only through this
     * class.
     */
    @Nullable
    private final com.zenvabex.app.databinding.TooltipLayoutBinding tooltipLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Listener with id 12, attached to relativeLayout12 only when a pass runs with the full-rebind
     * bit set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Id 24 belongs to linearLayout25. Ids 1 to 17 equal the number in their view's name, while
     * from 18 upward each id is one less than that number wherever the name carries one.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Id 1, attached to relativeLayout1, ends in onRelativeLayout1Click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Id 30 is the highest listener id and goes to textView31.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Dirty bits: 0x1 marks a change reported by the TuShangBeiZhuEditLayoutBinding, 0x2 one from
     * the LineEditLayoutBinding, 0x4 a new view model and 0x8 a full rebind. The word starts at
     * -1L with every bit set, but the constructor's invalidateAll replaces it with exactly 0x8
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Builds the slot array from the already inflated root and hands it to the private
     * constructor; the 158 must cover the highest slot, 157, or mapBindings has nowhere to put
     * that view.
     */
    public MapPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 158, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array, passes most slots to the base constructor, then keeps the
     * root and tooltip binding, clears view tags, creates the listeners and requests the first
     * bind, in that order.
     */
    private MapPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields and matches the two cases in
        // onFieldChange. Each slot is cast to the type of the matching parameter, so a layout edit
        // that changes a view's type fails here with ClassCastException.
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
            , (RecyclerView) bindings[150]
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
            , (com.baidu.mapapi.map.TextureMapView) bindings[36]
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
        // These views sit in slots below 32 and are missing from sViewsWithIds, so mapBindings
        // found them by their binding tags; once the views are held in fields, those tags are set
        // to null.
        this.textView31.setTag(null);
        this.imageView24.setTag(null);
        this.imageView26.setTag(null);
        this.linearLayout25.setTag(null);
        // Slot 0 is the layout root and is cast to RelativeLayout, so the outermost view of the
        // layout must be one.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 33 holds the tooltip binding that mapBindings built from sIncludes; registering it
        // as a contained binding makes this binding its container.
        this.tooltipLayout = (com.zenvabex.app.databinding.TooltipLayoutBinding) bindings[33];
        setContainedBinding(this.tooltipLayout);
        this.relativeLayout7.setTag(null);
        this.relativeLayout19.setTag(null);
        this.relativeLayout9.setTag(null);
        this.relativeLayout13.setTag(null);
        this.relativeLayout11.setTag(null);
        this.relativeLayout5.setTag(null);
        this.relativeLayout3.setTag(null);
        this.relativeLayout1.setTag(null);
        this.relativeLayout6.setTag(null);
        this.relativeLayout12.setTag(null);
        this.relativeLayout4.setTag(null);
        this.relativeLayout23.setTag(null);
        this.relativeLayout22.setTag(null);
        this.relativeLayout21.setTag(null);
        this.relativeLayout20.setTag(null);
        this.relativeLayout2.setTag(null);
        this.relativeLayout8.setTag(null);
        this.relativeLayout10.setTag(null);
        this.relativeLayout28.setTag(null);
        this.relativeLayout16.setTag(null);
        this.relativeLayout14.setTag(null);
        this.relativeLayout15.setTag(null);
        this.relativeLayoutUpperS.setTag(null);
        this.slidingUpPanelLayout18.setTag(null);
        this.textView29.setTag(null);
        this.textView17.setTag(null);
        this.textView27.setTag(null);
        // Stores this binding as the root's tag, which is how the data binding library later finds
        // the binding for an inflated root; it comes after rootLayout.setTag(null), which clears a
        // tag on the root view stored in slot 0.
        setRootTag(root);
        // listeners
        this.mCallback8 = new com.zenvabex.app.generated.callback.OnClickListener(this, 8);
        // Each listener carries its own id 1..30, which onViewClick receives as
        // sourceId. The ids do not follow the numbers in the view names: relativeLayout23 gets
        // mCallback22, so its click arrives as sourceId 22 and calls onRelativeLayout23Click().
        this.mCallback12 = new com.zenvabex.app.generated.callback.OnClickListener(this, 12);
        // All thirty listeners must exist before invalidateAll at the end schedules the first
        // pass, because that pass attaches them to their views.
        this.mCallback24 = new com.zenvabex.app.generated.callback.OnClickListener(this, 24);
        this.mCallback11 = new com.zenvabex.app.generated.callback.OnClickListener(this, 11);
        this.mCallback25 = new com.zenvabex.app.generated.callback.OnClickListener(this, 25);
        this.mCallback1 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        this.mCallback13 = new com.zenvabex.app.generated.callback.OnClickListener(this, 13);
        this.mCallback18 = new com.zenvabex.app.generated.callback.OnClickListener(this, 18);
        this.mCallback6 = new com.zenvabex.app.generated.callback.OnClickListener(this, 6);
        this.mCallback21 = new com.zenvabex.app.generated.callback.OnClickListener(this, 21);
        this.mCallback9 = new com.zenvabex.app.generated.callback.OnClickListener(this, 9);
        this.mCallback7 = new com.zenvabex.app.generated.callback.OnClickListener(this, 7);
        this.mCallback23 = new com.zenvabex.app.generated.callback.OnClickListener(this, 23);
        this.mCallback10 = new com.zenvabex.app.generated.callback.OnClickListener(this, 10);
        this.mCallback22 = new com.zenvabex.app.generated.callback.OnClickListener(this, 22);
        this.mCallback16 = new com.zenvabex.app.generated.callback.OnClickListener(this, 16);
        this.mCallback28 = new com.zenvabex.app.generated.callback.OnClickListener(this, 28);
        this.mCallback4 = new com.zenvabex.app.generated.callback.OnClickListener(this, 4);
        this.mCallback19 = new com.zenvabex.app.generated.callback.OnClickListener(this, 19);
        this.mCallback5 = new com.zenvabex.app.generated.callback.OnClickListener(this, 5);
        this.mCallback17 = new com.zenvabex.app.generated.callback.OnClickListener(this, 17);
        this.mCallback20 = new com.zenvabex.app.generated.callback.OnClickListener(this, 20);
        this.mCallback14 = new com.zenvabex.app.generated.callback.OnClickListener(this, 14);
        this.mCallback26 = new com.zenvabex.app.generated.callback.OnClickListener(this, 26);
        this.mCallback2 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        this.mCallback29 = new com.zenvabex.app.generated.callback.OnClickListener(this, 29);
        this.mCallback27 = new com.zenvabex.app.generated.callback.OnClickListener(this, 27);
        this.mCallback3 = new com.zenvabex.app.generated.callback.OnClickListener(this, 3);
        this.mCallback15 = new com.zenvabex.app.generated.callback.OnClickListener(this, 15);
        this.mCallback30 = new com.zenvabex.app.generated.callback.OnClickListener(this, 30);
        // Sets the full-rebind bit and schedules the first pass; until that pass runs, no view has
        // a listener from this binding, so clicks do not reach the view model.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of the three included bindings, then schedules it
     * with requestRebind.
     */
    @Override
    public void invalidateAll() {
        // Every method here that touches the flag word holds this object's monitor while doing so,
        // so bits set from different calls are not lost.
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1, 0x2 or 0x4 is dropped; this loses
                // nothing, since executeBindings tests only 0x8. For example, flags of 0x4 left by
                // setViewModel become 0x8 here.
                mDirtyFlags = 0x8L;
        }
        // Each included binding is used directly without a null check, so all three must have been
        // found in the inflated layout.
        tooltipLayout.invalidateAll();
        this.tuShangBeiZhuEditLayout.invalidateAll();
        this.lineEditLayout.invalidateAll();
        // Called last so the scheduled pass sees this binding's flag and all three included
        // bindings already marked.
        requestRebind();
    }

    /**
     * Reports pending work in this binding first, then in each included binding in turn, stopping
     * at the first that has some; right after construction the flags are 0x8, so it returns true
     * before any included binding is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero.
        if (tooltipLayout.hasPendingBindings()) {
            return true;
        }
        if (this.tuShangBeiZhuEditLayout.hasPendingBindings()) {
            return true;
        }
        if (this.lineEditLayout.hasPendingBindings()) {
            return true;
        }
        // False only when this binding's flags are zero and none of the three included bindings
        // has pending work.
        return false;
    }

    /**
     * Sets a layout variable by its numeric id; only id 46 is accepted, and the returned value
     * tells the caller whether the id was recognised.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as accepted and becomes false only in the fallback branch.
        boolean variableSet = true;
        if (46 == variableId) {
            // The cast happens before setViewModel runs, so a non-null object of another type
            // throws ClassCastException, while null passes through and clears the model.
            setViewModel((com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy) variable);
        }
        else {
            // Any other id is ignored: nothing is stored, no flag is set and false is returned.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. In that case later clicks are simply dropped in onViewClick.
     */
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy ViewModel) {
        // Stored before the flag and the notification, so anything reacting to them, and any click
        // arriving afterwards, sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x4 is set, not 0x8, so the next pass does not reattach listeners; they need
            // not be reattached, since onViewClick reads the model when each click arrives.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id, 46, that setVariable accepts for this model, so observers of that id
        // learn of the change.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Sets the owner here and then passes it to all three included bindings, so each of them
     * shares this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tooltipLayout.setLifecycleOwner(lifecycleOwner);
        this.tuShangBeiZhuEditLayout.setLifecycleOwner(lifecycleOwner);
        this.lineEditLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sends a change in local field 0 or 1, the two counted in the base constructor call, to the
     * handler for that field; any other index returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is treated as the TuShangBeiZhuEditLayoutBinding, so the object registered
            // at index 0 must be of that type or the cast throws.
            case 0 :
                return onChangeTuShangBeiZhu((com.zenvabex.app.databinding.TuShangBeiZhuEditLayoutBinding) object, fieldId);
            // Field 1 is treated as the LineEditLayoutBinding, with its own bit.
            case 1 :
                return onChangeLine((com.zenvabex.app.databinding.LineEditLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1 and reports a change only for BR._all, a change of the whole object; any single
     * property id returns false and leaves the flags unchanged.
     */
    private boolean onChangeTuShangBeiZhu(com.zenvabex.app.databinding.TuShangBeiZhuEditLayoutBinding TuShangBeiZhu, int fieldId) {
        if (fieldId == com.zenvabex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class this binding needs a new pass.
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeTuShangBeiZhu, but for the LineEditLayoutBinding and bit 0x2.
     */
    private boolean onChangeLine(com.zenvabex.app.databinding.LineEditLayoutBinding Line, int fieldId) {
        if (fieldId == com.zenvabex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: takes and clears the flags, attaches the listeners when a full rebind
     * is pending, then executes the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a bit set while this pass runs is kept for the
        // next pass rather than lost; a setViewModel during the pass, for example, leaves 0x4
        // behind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit leads to listener attachment; a pass with just 0x1, 0x2 or 0x4
        // skips this block. Each of the thirty listeners goes to exactly one view, so a click's id
        // identifies the view it came from.
        if ((dirtyFlags & 0x8L) != 0) {
            this.textView31.setOnClickListener(this.mCallback30);
            this.imageView24.setOnClickListener(this.mCallback23);
            this.imageView26.setOnClickListener(this.mCallback25);
            this.linearLayout25.setOnClickListener(this.mCallback24);
            this.relativeLayout7.setOnClickListener(this.mCallback7);
            // relativeLayout19 takes id 18, the first listener whose id differs from its view's
            // number.
            this.relativeLayout19.setOnClickListener(this.mCallback18);
            this.relativeLayout9.setOnClickListener(this.mCallback9);
            this.relativeLayout13.setOnClickListener(this.mCallback13);
            this.relativeLayout11.setOnClickListener(this.mCallback11);
            this.relativeLayout5.setOnClickListener(this.mCallback5);
            this.relativeLayout3.setOnClickListener(this.mCallback3);
            this.relativeLayout1.setOnClickListener(this.mCallback1);
            this.relativeLayout6.setOnClickListener(this.mCallback6);
            this.relativeLayout12.setOnClickListener(this.mCallback12);
            this.relativeLayout4.setOnClickListener(this.mCallback4);
            this.relativeLayout23.setOnClickListener(this.mCallback22);
            this.relativeLayout22.setOnClickListener(this.mCallback21);
            this.relativeLayout21.setOnClickListener(this.mCallback20);
            this.relativeLayout20.setOnClickListener(this.mCallback19);
            this.relativeLayout2.setOnClickListener(this.mCallback2);
            this.relativeLayout8.setOnClickListener(this.mCallback8);
            this.relativeLayout10.setOnClickListener(this.mCallback10);
            this.relativeLayout28.setOnClickListener(this.mCallback27);
            this.relativeLayout16.setOnClickListener(this.mCallback16);
            this.relativeLayout14.setOnClickListener(this.mCallback14);
            this.relativeLayout15.setOnClickListener(this.mCallback15);
            // relativeLayoutUpperS is the one view in this block whose name carries no number; it
            // takes id 29.
            this.relativeLayoutUpperS.setOnClickListener(this.mCallback29);
            this.textView29.setOnClickListener(this.mCallback28);
            this.textView17.setOnClickListener(this.mCallback17);
            this.textView27.setOnClickListener(this.mCallback26);
        }
        // The included bindings run on every pass whatever the flags say; executeBindingsOn leaves
        // it to each of them whether it has pending work.
        executeBindingsOn(tooltipLayout);
        executeBindingsOn(tuShangBeiZhuEditLayout);
        executeBindingsOn(lineEditLayout);
    }
    // callback impls: each click id is forwarded to the view model when one is set
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Maps a listener id to one view-model method. Ids 1 to 16 call onRelativeLayoutNClick
        // with N equal to the id, and later ids follow the listener table built in the
        // constructor, so a new clickable view needs a new listener field, a case here and a line
        // in executeBindings.
        switch (sourceId) {
            case 1: {
                // The field is read once into a local, so the null check and the call use the same
                // model even if setViewModel replaces it in between.
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                // With no model set, the click is dropped; nothing is queued for a model set
                // later.
                if (viewModel != null) {
                    viewModel.onRelativeLayout1Click();
                }
                // Every case ends with a break, so one click calls at most one view-model method.
                break;
            }
            case 2: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout2Click();
                }
                break;
            }
            case 3: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout3Click();
                }
                break;
            }
            case 4: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout4Click();
                }
                break;
            }
            case 5: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout5Click();
                }
                break;
            }
            case 6: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout6Click();
                }
                break;
            }
            case 7: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout7Click();
                }
                break;
            }
            case 8: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout8Click();
                }
                break;
            }
            case 9: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout9Click();
                }
                break;
            }
            case 10: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout10Click();
                }
                break;
            }
            case 11: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout11Click();
                }
                break;
            }
            case 12: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout12Click();
                }
                break;
            }
            case 13: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout13Click();
                }
                break;
            }
            case 14: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout14Click();
                }
                break;
            }
            case 15: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout15Click();
                }
                break;
            }
            case 16: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout16Click();
                }
                break;
            }
            // Id 17 comes from textView17, the only text view among ids 1 to 17.
            case 17: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onTextView17Click();
                }
                break;
            }
            // From here on the id trails the view's number by one: id 18 comes from
            // relativeLayout19 and calls onRelativeLayout19Click.
            case 18: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout19Click();
                }
                break;
            }
            case 19: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout20Click();
                }
                break;
            }
            case 20: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout21Click();
                }
                break;
            }
            case 21: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout22Click();
                }
                break;
            }
            case 22: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout23Click();
                }
                break;
            }
            // Id 23 is attached to imageView24, and this case calls onRelativeLayout22Click.
            case 23: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout22Click();
                }
                break;
            }
            // Id 24 arrives from linearLayout25.
            case 24: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLinearLayout25Click();
                }
                break;
            }
            // Id 25 comes from imageView26 and calls onImageView26Click.
            case 25: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onImageView26Click();
                }
                break;
            }
            // Id 26 is attached to textView27.
            case 26: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onImageView26Click();
                }
                break;
            }
            // Id 27 arrives from relativeLayout28.
            case 27: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout28Click();
                }
                break;
            }
            case 28: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onTextView29Click();
                }
                break;
            }
            // Id 29 is attached to relativeLayoutUpperS and calls onRelativeLayout30Click.
            case 29: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRelativeLayout30Click();
                }
                break;
            }
            // Id 30, the last one, comes from textView31.
            case 30: {
                com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onTextView31Click();
                }
                break;
            }
            // An id outside 1 to 30 does nothing, and none of the listeners built in the
            // constructor carries such an id.
            default:
                break;
        }
    }

}
