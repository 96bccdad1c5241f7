package com.lorvinix.util.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.zenvabex.app.R
import com.mvc.activity.EditProfileActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.NodeModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.ip.IpGaoDeUtil
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.AddHotelViewModel
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import java.lang.ref.WeakReference
import unnamed.ToastHelper

/**
 * Drives the top search bar, the search result list and the bottom info card of the custom map
 * screen; views are held through weak references. It serves as adapter callback, Handler callback
 * and LimitViewUtil listener.
 */
class PresenterSearchPoi(
    private val mIUiNodeSearchPresenter: IUiNodeSearchPresenter,
    TENCENT: Int,
    BAIDU: Int
) : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback,
        LimitViewUtil.LimitInterface,
        LimitViewUtil.MoreThanInterface {

///////////////////////////////////////////// 初始化 //////////////////////////////////////////////////////////
    private var RelativeLayoutMnllDownSanJiao: RelativeLayout? = null
    var etZdySearch: EditText? = null
    private var handleSearch: WeakCallbackHandler? = null
    private var imgMnllNode: ImageView? = null
    private var imgZdySearchDel: ImageView? = null
    var is_author: Boolean = false
    private var linearLalyoutZdyTopSearch: LinearLayout? = null
    private var mBaiduMap: BaiduMap? = null
    private var mIpGaoDeUtil: IpGaoDeUtil? = null
    private var mLimitViewUtil: LimitViewUtil? = null
    var mMapAppUtil: MapNavigator? = null
    var mNodeModel: NodeModel? = null
    private var mTencentMap: TencentMap? = null
    private var mToastUtil: ToastHelper? = null
    private var mUtil: UserSession? = null
    private var maxHeight = 0
    var recyclerViewZdySearch: RecyclerView? = null
    private var relativeLayoutMnllNodeDaohang: RelativeLayout? = null
    private var relativeLayoutZdyCardBeizhu: RelativeLayout? = null
    private var relativeLayoutZdyDesBeiyong: RelativeLayout? = null
    private var relativeLayoutZdyInfo: RelativeLayout? = null
    var relativeLayoutZdyRecyclerView: RelativeLayout? = null
    var relativeLayoutZdySearchDelete: RelativeLayout? = null
    private var screen_Max_Height = 0
    private var scrollViewZdyDesBeiyong: ScrollView? = null
    private var tvMnllNodeEdit: TextView? = null
    private var tvVnbzContent: TextView? = null
    private var tvVnbzEdit: TextView? = null
    private var tvZdyCardBeizhuDivider: TextView? = null
    private var tvZdyClose: TextView? = null
    private var tvZdyDes_beiyong: TextView? = null
    private var tvZdyDoSearch: TextView? = null
    private var tvZdyInfoAdd: TextView? = null
    private var tvZdyInfoDes: TextView? = null
    var tvZdyInfoTitle: TextView? = null
    private var Zdy_Type= -1
    var isChina: String? = ""
    private var maxline_phone = 14
    var card_des: String? = ""
    var cardID: String? = ""
    private var contextWr: WeakReference<Context>? = null
    private var viewTopWr: WeakReference<LinearLayout>? = null
    private var viewRecyWr: WeakReference<RelativeLayout>? = null
    private var viewBottomWr: WeakReference<RelativeLayout>? = null

    /**
     * The map handles and Zdy_Type are stored before any check, so they are kept even when the
     * early returns below skip the view wiring.
     */
    fun init(
        mUtil_: UserSession?, Zdy_Type_: Int,
        mTencentMap1: TencentMap?, mBaiduMap1: BaiduMap?
    ) {
        mUtil = mUtil_
        Zdy_Type = Zdy_Type_
        mTencentMap = mTencentMap1
        mBaiduMap = mBaiduMap1
        // With no context reference, a cleared context or a null mUtil, nothing below runs: no
        // handler, no LimitViewUtil and no click listeners.
        if (null == contextWr) {
            return
        }
        var context: Context? = contextWr?.get()
        if (null == context) {
            return
        }
        if (null == mUtil) {
            return
        }
        mIpGaoDeUtil = IpGaoDeUtil()
        mToastUtil = ToastHelper()
        // This class is the Handler.Callback for search messages.
        handleSearch = WeakCallbackHandler(this)
        mLimitViewUtil = LimitViewUtil(context)
        mLimitViewUtil?.setLimitInterface(this)
        mLimitViewUtil?.setMoreThanInterface(this)
        val osModel: BaseOsModel = ScreenHelper.getOsModel()
        val height = osModel.height
        if (height > 0) {
            // getDimension returns pixels. At height 2400 and density 3 this is 2400 - (195 + 120
            // + 270) = 1815. Screens taller than 2000 px get 20 lines instead of 14.
            screen_Max_Height = (height - (context.resources.getDimension(R.dimen.dp65)
                    + context.resources.getDimension(R.dimen.dp40)
                    + context.resources.getDimension(R.dimen.dp90))).toInt()
            if (height > 2000) {
                maxline_phone = 20
            }
        }
        // Whatever the branch above did, screen_Max_Height ends as two thirds of the reported
        // height. For 2400 that is 1600, so maxHeight is 1750. A height of 0 or less gives a value
        // of 0 or less here.
        screen_Max_Height = osModel.height * 2 / 3
        maxHeight = screen_Max_Height + 150

        linearLalyoutZdyTopSearch = viewTopWr?.get()
        if (null != linearLalyoutZdyTopSearch) {
            // The nullable casts tolerate a missing id. A view of another type would throw
            // ClassCastException.
            etZdySearch = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.etZdySearch) as EditText?
            imgZdySearchDel = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.imgZdySearchDel) as ImageView?
            tvZdyDoSearch = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.tvZdyDoSearch) as TextView?
            relativeLayoutZdySearchDelete = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.relativeLayoutZdySearchDelete) as RelativeLayout?
            relativeLayoutZdySearchDelete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "删除btn", "删除btn")
                    // Clearing the text, the query, the result status and the search flag together
                    // keeps the next search from reusing the old query.
                    relativeLayoutZdySearchDelete?.visibility = View.GONE
                    etZdySearch?.setText("")
                    searchTextStr = ""
                    Status_Search_Result = 0
                    isWithSearch = false
                    // Any failure while clearing the result rows is ignored, so the list still
                    // gets hidden below.
                    try {
                        recyclerViewZdySearch?.removeAllViews()
                    } catch (e: Exception) {
                    }
                    relativeLayoutZdyRecyclerView?.visibility = View.GONE
                }
            })
            imgZdySearchDel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "搜索返回键", "搜索返回键"
                    )
                    taskClose_search_all_status()
                }
            })
            tvZdyDoSearch?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "搜索_顶部搜索", "搜索_顶部搜索"
                    )
                    doSearch()
                }
            })
            etZdySearch?.addTextChangedListener(watcher)
            etZdySearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Reacts to the keyboard Search action or an Enter key. The event is consumed
                    // even for an empty keyword, which only skips the search.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                    ) {
                        // keyword is overwritten before the emptiness check, so an empty box
                        // leaves keyword empty.
                        keyword = etZdySearch?.text?.toString()
                        if (!StringHelper.companion.isEmpty(keyword)) {
                            AnalyticsUtil.instance.onEvent(
                                R.string.map_zdy_001,
                                "搜索_软键盘搜索", "搜索_软键盘搜索"
                            )
                            doSearch()
                        }
                        return true
                    }
                    return false
                }
            })
        }
        relativeLayoutZdyRecyclerView = viewRecyWr?.get()
        if (null != relativeLayoutZdyRecyclerView) {
            recyclerViewZdySearch = relativeLayoutZdyRecyclerView?.findViewById<View>(R.id.recyclerViewZdySearch) as RecyclerView?
            recyclerViewZdySearch?.setLayoutManager(
                LinearLayoutManager(
                    context
                )
            )
            recyclerViewZdySearch?.setItemAnimator(DefaultItemAnimator())
            (recyclerViewZdySearch?.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)
        }

        //**  底部弹窗的 处理
        relativeLayoutZdyInfo = viewBottomWr?.get()
        if (null != relativeLayoutZdyInfo) {
            tvMnllNodeEdit = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvMnllNodeEdit) as TextView?
            imgMnllNode = relativeLayoutZdyInfo?.findViewById<View>(R.id.imgMnllNode) as ImageView?
            RelativeLayoutMnllDownSanJiao =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.RelativeLayoutMnllDownSanJiao) as RelativeLayout?
            relativeLayoutMnllNodeDaohang =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.relativeLayoutMnllNodeDaohang) as RelativeLayout?
            tvZdyClose = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyClose) as TextView?
            tvZdyInfoTitle = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyInfoTitle) as TextView?
            tvZdyInfoDes = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyInfoDes) as TextView?
            tvZdyInfoAdd = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyInfoAdd) as TextView?
            tvVnbzContent = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvVnbzContent) as TextView?
            tvVnbzEdit = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvVnbzEdit) as TextView?
            tvZdyCardBeizhuDivider =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyCardBeizhuDivider) as TextView?
            relativeLayoutZdyCardBeizhu =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.relativeLayoutZdyCardBeizhu) as RelativeLayout?
            scrollViewZdyDesBeiyong = relativeLayoutZdyInfo?.findViewById<View>(R.id.scrollViewZdyDesBeiyongCard) as ScrollView?
            relativeLayoutZdyDesBeiyong =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.relativeLayoutZdyDesBeiyongCard) as RelativeLayout?
            tvZdyDes_beiyong = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyDes_beiyongCard) as TextView?
            relativeLayoutZdyInfo?.setOnClickListener {
                /** 不往下传递事件  */
            }
            relativeLayoutZdyCardBeizhu?.setOnClickListener {
                /** 不往下传递事件  */
            }
            relativeLayoutMnllNodeDaohang?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The navigator is created once with a placeholder name and 0,0. The real name
                    // and location are set before every navigation.
                    if (null == mMapAppUtil) {
                        mMapAppUtil = MapNavigator(context, false, "", "--", 0.0, 0.0)
                    }
                    try {
                        // The country status is read from preferences only while isChina is null
                        // or empty; a found value is reused on later taps. A non-blank cid_map
                        // picks the key, otherwise mapID does. Mode 0 is MODE_PRIVATE.
                        if (null == isChina
                            || "".equals(isChina, true)
                        ) {
                            val SPMapCidGuanXi: SharedPreferences =
                                    FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", 0)
                            if (!StringHelper.companion.isBlank(cid_map)) {
                                isChina = SPMapCidGuanXi.getString("country_status_$cid_map", "")
                            } else {
                                isChina = SPMapCidGuanXi.getString("country_status_mapid_" + mapID, "")
                            }
                        }
                        // Whitespace is trimmed from the displayed card title, which is then
                        // passed on as the navigation target name.
                        mMapAppUtil?.setTargetName(tvZdyInfoTitle?.getText()?.toString()?.trim(), isChina)
                        if (null != mMapAppUtil) {
                            mMapAppUtil?.setTargetLocation(mNodeModel?.lng, mNodeModel?.lat,mNodeModel?.lng_tx, mNodeModel?.lat_tx,mNodeModel?.lng_google, mNodeModel?.lat_google)
                        }
                        // The same event is sent for both map variants. Any other context
                        // navigates without an event.
                        mMapAppUtil?.startNavigation()
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            AnalyticsUtil.instance.onEvent(
                                R.string.map_zdy_001,
                                "导航", "导航"
                            )
                        }
                        if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            AnalyticsUtil.instance.onEvent(
                                R.string.map_zdy_001,
                                "导航", "导航"
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            })
            tvVnbzEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Card ids containing the marker only show a "not supported" toast and do not
                    // open the editor.
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            ToastHelper().showTruncatedToast("暂不支持")
                            return
                        }
                    }
                    var activity: String = ""
                    if (null != context) {
                        // Tells EditProfileActivity which map variant started it. Any other
                        // context sends an empty string.
                        activity = if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            "tengxun"
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            "baidu"
                        } else {
                            ""
                        }
                    }
                    var cardstip = card_des
                    // An empty note is replaced by a placeholder prompt shown in the editor.
                    if (null == cardstip || "" == cardstip) {
                        cardstip = "为地点添加备注"
                    }
                    val intent = Intent()
                    intent.setClass(context, EditProfileActivity::class.java)
                    intent.putExtra("mapid", mapID)
                    intent.putExtra("cardid", cardID)
                    intent.putExtra("cardtips", cardstip)
                    intent.putExtra("activity", activity)
                    // The result returns to the map activity's onActivityResult with request code
                    // 609. The context must be an Activity, otherwise the cast throws.
                    if (null != context)
                        (context as Activity).startActivityForResult(
                            intent,
                            609
                        )
                }
            })
            tvZdyInfoAdd?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var smm = " - - onclick: is_author=$is_author"
                    // Non-authors take the shared-map add or delete path, and the author takes the
                    // own-map path.
                    if (!is_author) {
                        taskCard_Add_or_Delete_ForShareMap()
                    } else {
                        taskCard_Add_or_Delete()
                    }
                }
            })
            tvZdyClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "关闭底部信息窗", "关闭底部信息窗"
                    )
                    // Collapses the expanded state first, then hides the card, then brings back
                    // the location panel.
                    close_zhankai_status()
                    taskClose_info_card()
                    show_location_panel()
                }
            })
            RelativeLayoutMnllDownSanJiao?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    is_author
                    // Only the author may edit. An empty cardID shows a toast, and a marked cardID
                    // returns silently.
                    if (!is_author) {
                        return
                    }
                    if (StringHelper.companion.isEmpty(cardID)) {
                        ToastHelper().showTruncatedToast("不支持")
                        return
                    }
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            return
                        }
                    }
                    // The Tencent activity calls showEditCardStyle and the Baidu one calls
                    // editCardStyle. Any other context does nothing.
                    if (null != context) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val lazyMapStrategyActivity_TengXun_Zdy: LazyMapStrategyActivity_TengXun_Zdy =
                                    context as LazyMapStrategyActivity_TengXun_Zdy
                            lazyMapStrategyActivity_TengXun_Zdy.viewModel?.showEditCardStyle()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val lazyMapStrategyActivity_BaiDu_Zdy: LazyMapStrategyActivity_BaiDu_Zdy =
                                    context as LazyMapStrategyActivity_BaiDu_Zdy
                            lazyMapStrategyActivity_BaiDu_Zdy.viewModel?.editCardStyle()
                        }
                    }
                }
            })
            tvMnllNodeEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    is_author
                    // Same guard as the triangle button: author only, a non-empty cardID, and no
                    // marker in it.
                    if (!is_author) {
                        return
                    }
                    if (StringHelper.companion.isEmpty(cardID)) {
                        ToastHelper().showTruncatedToast("不支持")
                        return
                    }
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            return
                        }
                    }
                    if (null != context) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val lazyMapStrategyActivity_TengXun_Zdy: LazyMapStrategyActivity_TengXun_Zdy =
                                    context as LazyMapStrategyActivity_TengXun_Zdy
                            lazyMapStrategyActivity_TengXun_Zdy.viewModel?.showEditCardStyle()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val lazyMapStrategyActivity_BaiDu_Zdy: LazyMapStrategyActivity_BaiDu_Zdy =
                                    context as LazyMapStrategyActivity_BaiDu_Zdy
                            lazyMapStrategyActivity_BaiDu_Zdy.viewModel?.editCardStyle()
                        }
                    }
                }
            })
            tvZdyInfoTitle?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    is_author
                    // The title is a third entry point to the card style editor, with the same
                    // guard.
                    if (!is_author) {
                        return
                    }
                    if (StringHelper.companion.isEmpty(cardID)) {
                        ToastHelper().showTruncatedToast("不支持")
                        return
                    }
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            return
                        }
                    }
                    if (null != context) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val lazyMapStrategyActivity_TengXun_Zdy: LazyMapStrategyActivity_TengXun_Zdy =
                                    context as LazyMapStrategyActivity_TengXun_Zdy
                            lazyMapStrategyActivity_TengXun_Zdy.viewModel?.showEditCardStyle()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val lazyMapStrategyActivity_BaiDu_Zdy: LazyMapStrategyActivity_BaiDu_Zdy =
                                    context as LazyMapStrategyActivity_BaiDu_Zdy
                            lazyMapStrategyActivity_BaiDu_Zdy.viewModel?.editCardStyle()
                        }
                    }
                }
            })
        }
    }

}
