package com.lorvinix.util.map

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.dialog.PrivacyDialog
import com.lorvinix.model.FormModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.AddHotelViewModel
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import java.lang.ref.WeakReference
import java.util.ArrayList

class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {
    /**
     * Held weakly so the presenter does not keep the activity alive; every use re-reads it and
     * must handle a null result.
     */
    private var contextWr: WeakReference<Context?>? = null
    var tvZdyInfoAdd: TextView? = null
    var relativeLayoutZdyCardBeizhu: RelativeLayout? = null
    var tvZdyCardBeizhuDivider: TextView? = null
    var relativeLayoutZdyDesBeiyong: RelativeLayout? = null
    var scrollViewZdyDesBeiyong: ScrollView? = null
    var relativeLayoutZdyInfo: RelativeLayout? = null
    var tvVnbzContent: TextView? = null
    var tvZdyDes_beiyong: TextView? = null
    private var mUtil: UserSession? = null
    var clickSearchModel: SearchModel? = null
    private var is_author = false
    var maxLine = 5
    var mLimitViewUtil: LimitViewUtil? = null
    private var cid_map: String? = ""
    private var mapID: String? = ""
    var searchCid: String? = ""
    private var cardID: String? = ""
    private var mPresenterAddPoi: PresenterAddPoi? = null

    fun set_card_tv(reason0: String?) {
        if(tvVnbzContent ==null){
            // Looked up lazily from the info layout on first use.
            tvVnbzContent = relativeLayoutZdyInfo?.findViewById(R.id.tvVnbzContent)
        }
        // Authors always see the remark row, even when it is empty. Other users have the row
        // hidden and return early when there is no remark.
        if (is_author) {
            tvZdyCardBeizhuDivider?.setVisibility(View.VISIBLE)
            relativeLayoutZdyCardBeizhu?.setVisibility(View.VISIBLE)
            if(reason0==null || "".equals(reason0, ignoreCase = true)){
                tvVnbzContent?.setText("")
            }
        } else {
            if (StringHelper.isEmpty(reason0)) {
                tvZdyCardBeizhuDivider?.setVisibility(View.GONE)
                relativeLayoutZdyCardBeizhu?.setVisibility(View.GONE)

                return
            }
            tvZdyCardBeizhuDivider?.setVisibility(View.VISIBLE)
            relativeLayoutZdyCardBeizhu?.setVisibility(View.VISIBLE)
        }

        var a = reason0
        try {
            // Line breaks become <br/> tags, so "a\nb" becomes "a<br/>b". The converted text is
            // used both inline and in the expanded view.
            a = a?.replace("\n", "<br/>")
        } catch (e: Exception) {
        }
        val b = FormModel()
        b.tips = a
        mLimitViewUtil?.applyLimitLinesWithExpand(tvVnbzContent!!,b,false,b.tips,maxLine)

        // The tag toggles between 1 (collapsed) and 3 (expanded). Any other tag leaves the text as
        // it is unless beiyong_status is set.
        tvVnbzContent?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val set_tag = tvVnbzContent?.getTag()
                if (set_tag == null) {
                    2
                }
                // In this mode a click swaps the inline text for the scrollable view instead of
                // toggling. hastext keeps the text from being set again.
                if (beiyong_status) {

                    if (!hastext) {
                        hastext = true
                        tvZdyDes_beiyong?.setText(a)
                    }

                    relativeLayoutZdyDesBeiyong?.setVisibility(View.VISIBLE)
                    scrollViewZdyDesBeiyong?.setVisibility(View.VISIBLE)
                    tvVnbzContent?.setVisibility(View.GONE)

                    // The scroll view's height is capped only when the text is taller than
                    // screen_Max_Height.
                    if (screen_Max_Height > 0 && textHeight > screen_Max_Height) {
                        val params1 = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params1.height = screen_Max_Height
                        // New LayoutParams replace the old ones, so the rule placing the view
                        // below the title must be added again.
                        params1.addRule(RelativeLayout.BELOW, R.id.tvZdyDesTitle)
                        scrollViewZdyDesBeiyong?.setLayoutParams(params1)
                    }

                    return
                }
                if (set_tag == 1) {
                    //全部
                    tvVnbzContent?.setTag(3)
                    // Expanded state shows the full text plus the collapse label, with no line
                    // limit.
                    tvVnbzContent?.setText(b.tips + MapCommentPanel.collapseText())
                    //准备重新limit
                    limitParams0(3, b.subStart, b.subEnd, Int.Companion.MAX_VALUE)
                } else if (set_tag == 3) {
                    tvVnbzContent?.setTag(1)
                    if (!StringHelper.isEmpty(b.subStr)) {
                        tvVnbzContent?.setText(b.subStr)
                        //准备重新limit
                        limitParams0(1, b.subStart, b.subEnd, maxLine)
                    } else {
                        // With no truncated text saved, the limit is applied again from the full
                        // text.
                        mLimitViewUtil?.applyLimitLinesWithExpand(tvVnbzContent!!,b,false,b.tips,maxLine)
                    }
                }
            }
        })
    }

    private var is_delete_nodeUrl_card = false
    fun set_delete_nodeUrl_card(is_delete_nodeUrl_card: Boolean) {
        this.is_delete_nodeUrl_card = is_delete_nodeUrl_card
    }

    fun set_click_card_only(is_click_card_only: Boolean) {
        this.is_click_card_only = is_click_card_only
    }

    fun set_create_map(is_create_map: Boolean) {
        this.is_create_map = is_create_map
    }

    fun showPoiMessage_ByTx(modelt: SearchModel) {
        clickSearch(modelt)
    }
    private var is_click_card_only = false
    private var is_create_map = false
    private var is_adding = false

    fun show_location_panel() {
        val context = contextWr?.get()
        // Only these two activity types react; for any other context this does nothing.
        if (context is LazyMapStrategyActivity) {
            val mLazyMapStrategyViewModel: VmLazyMapStrategyActivity? = context.getViewModel()
            mLazyMapStrategyViewModel?.showCardLayer()
        } else if (context is LazyMapStrategyActivity_TengXun) {
            val mLazyMapStrategyViewModel: VmLazyMapStrategyActivity_TengXun? = context.getViewModel()
            mLazyMapStrategyViewModel?.onStart2()
        }
    }

    fun show_map_list_when_click(context: Context?, uid: String, sptag: String) {
        if (context == null) {
            return
        }
        val listener: FanBottomDialogUtil.BottomDialogDismissListener =
            object : FanBottomDialogUtil.BottomDialogDismissListener {
                override fun onDismissed() {
                    // Lets taskCard_Add_or_Delete run again once the chooser closes.
                    set_adding(false)
                }
            }
        mPresenterAddPoi = PresenterAddPoi(context, null)
        mPresenterAddPoi?.resolveCountryStatus(cid_map, mapID)
        // The last chosen map id is cleared before the chooser opens.
        mPresenterAddPoi?.saveLastMapId("")
        mPresenterAddPoi?.showCreateDialog(mUtil, true, "", cid_map, "", listener)
        mPresenterAddPoi?.publishMap()
        mPresenterAddPoi?.setChooseInterface(object : PresenterAddPoi.MapChooseInferface {
            override fun onMapChosen(model: MapModel?, allids: String?, remainList: List<String>?) {
                val targetMapId = model?.getIdString()
                clickSearchModel?.setTargetMapId(targetMapId)
                clickSearchModel?.setSearchCid(searchCid)
                // The old-style-map marker is passed on unchanged, with no list of remaining ids.
                if ("create_old_style_map".equals(allids, ignoreCase = true)) {
                    doAddOnly(uid, "create_old_style_map", null)
                } else {
                    doAddOnly(uid, allids, remainList)
                }
            }
        })
    }

    fun taskCard_Add_or_Delete() {
        if (mUtil?.checkLoginAndRegister() != true) return
        val uid = mUtil?.getUserTokenValue()
        // Blocks a second add while one is in progress. The dialog's dismiss listener clears the
        // flag.
        if (is_adding) {
            return
        }
        // The button label picks the mode: if it equals the delete_ string resource the card is
        // removed, otherwise it is added.
        if (FanApplication.getInstance().getString(R.string.delete_) == tvZdyInfoAdd?.getText()?.toString()) {
            AnalyticsUtil.onEvent(R.string.map_zdy_001, "删除卡片", "删除卡片")
            /**调用 删除Card的方法 */if (cardID != null) {
                // Hotel cards are not deleted here. They open the hotel editor of whichever map
                // activity hosts the panel, and the method returns before the delete dialog.
                if (cardID!!.contains(AddHotelViewModel.hotelCardMarker())) {
                    val context = contextWr?.get()
                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            context.getViewModel()?.setHotelChanged(true)
                            context.getViewModel()?.openAddHotelActivity()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            context.getViewModel()?.setRestartPending(true)
                            context.getViewModel()?.openHotelForm()
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            context.getViewModel()?.setFirstLocation(true)
                            context.getViewModel()?.openAddHotel()
                        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            context.getViewModel()?.setMarkerDragging(true)
                            context.getViewModel()?.openAddHotel()
                        }
                    }
                    return
                }
            }
            // All other cards go through a confirmation dialog, and handleDeleteDialog acts on the
            // answer.
            PrivacyDialog.getInstance().showDeleteDialog(contextWr?.get(), handleDeleteDialog, 722222)
        } else {
            if (clickSearchModel != null) {
                AnalyticsUtil.onEvent(R.string.map_zdy_001, "添加卡片", "添加卡片")
                val context = contextWr?.get()
                if (context == null) {
                    return
                }
                // With no current map, the user first chooses a map in the dialog.
                if (StringHelper.isEmptyId(mapID)) {
                    show_map_list_when_click(context, uid!!, "addCard")
                } else {
                    // The map id is wrapped in commas, so "42" becomes ",42,". The target id is
                    // cleared because the card goes straight into the current map.
                    val allids = ",$mapID,"
                    val list: MutableList<String> = ArrayList()
                    list.add(mapID!!)
                    clickSearchModel?.setTargetMapId("")
                    clickSearchModel?.setSearchCid(searchCid)
                    doAddOnly(uid!!, allids, list)
                }
            }
        }
    }
}
