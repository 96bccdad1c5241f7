/*
 * Fills the header of a strategy detail screen and runs its three list dialogs. loadData asks
 * LazyStrategyData for header data, and the reply comes back as a Message in handleMessage: what 1
 * fills the bound views and caches the coordinates, phone JSON, notice and log counts, and what 2
 * builds the info list from the fetched logs. The notice, phone, map and info click handlers read
 * those cached fields, and every dialog is built by showListDialog, which sizes a RecyclerView
 * inside a bottom dialog. Rows in the dialog report back through adapterInterface0, which relays
 * each event to headCallback. loadData must run before showInfoDialog, because it is the only
 * place that creates strategyData.
 */
package com.lorvinix.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeLazyStragetyHeadBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.LazyStrategyData
import com.mvc.info.Info
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.adapter.dialog.LazyStrategyDialogAdapter
import com.lorvinix.model.DialogModel
import com.lorvinix.model.LazyModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.view.AlbumActivity0
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.lorvinix.view.map.BaiDuMapActivity
import com.lorvinix.view.web.LazyStrategyActivity
import com.squareup.picasso.Picasso
import org.json.JSONArray
import unnamed.ToastHelper
import java.lang.ref.WeakReference

/**
 * Context and binding are held only weakly, so each path reads them again and stops or skips work
 * when either has been collected.
 */
class PresenterLazyStrategyHead(context: Context?, viewBinding: IncludeLazyStragetyHeadBinding?) : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface {

    /**
     * Holds the most recent bottom dialog so that adapterInterface0 can cancel it when a dismiss
     * event arrives.
     */
    var dialog: Dialog? = null
    /**
     * Stays null when the constructor gets a null context, which makes every dialog and navigation
     * path do nothing.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Stays null when no binding is given; handleMessage then still caches fields and fires events
     * but updates no views.
     */
    var bindingRef: WeakReference<IncludeLazyStragetyHeadBinding>? = null
    /**
     * Created lazily in loadData; while it is null, the fetchLogs call in showInfoDialog is
     * skipped by the safe call.
     */
    var strategyData: LazyStrategyData? = null
    /**
     * Built with this presenter as its callback and passed to both fetch calls, so their replies
     * are handled in handleMessage.
     */
    var dataCallback: WeakCallbackHandler? = null
    var headCallback: HeadInterface? = null

    /**
     * Set from the what 1 reply: 0.0 when the model's text is an empty number, otherwise the
     * parsed value.
     */
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    /**
     * Keeps the raw notice text, newlines included; only the header copy has its newlines
     * replaced.
     */
    var notice: String? = ""
    var title: String? = ""
    var updateTime: String? = ""
    var idString: String? = ""
    var author: String? = ""
    var numLogs: String? = ""
    /**
     * JSON array text of phone numbers; it is parsed again on each phone click rather than cached
     * as a list.
     */
    var phoneNumJson: String? = ""
    var imageUrl: String? = ""

    /**
     * Cache of the info dialog rows; once the what 2 reply fills it, showInfoDialog reuses it and
     * fetches nothing.
     */
    var dataList: MutableList<DialogModel> = ArrayList()

    //屏幕高度
    private val screenHeight: Int = 870

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (viewBinding != null) {
            bindingRef = WeakReference(viewBinding)
        }
        dataCallback = WeakCallbackHandler(this)
    }

    /**
     * Shows recyclerViewList in a bottom dialog whose header depends on from: "info" shows the
     * logo without a close button, while "notice" and "phone" show a close button without the
     * logo. Any other from value returns before anything is inflated.
     */
    fun showListDialog(recyclerViewList: List<DialogModel>, from: String) {
        // An empty list only shows a toast and builds no dialog.
        if (recyclerViewList.size == 0) {
            ToastUtil.getInstance().showShortToastBottom("无数据")
            return
        }

        val context: Context? = contextRef?.get()
        if (context == null) {
            return
        }

        // Holds the header settings chosen below; only its title and the two flags are read later.
        val base: DialogModel = DialogModel()
        if (from == "info") {
            base.viewType = 0x104
            base.title = "懒人包信息精准保障"
            base.showClose = false
            base.showLogo = true
        } else if (from == "notice") {
            base.viewType = 0x104
            base.title = "重要通知"
            base.showClose = true
            base.showLogo = false
        } else if (from == "phone") {
            base.viewType = 0x104
            base.title = "电话"
            base.showClose = true
            base.showLogo = false
        } else {
            return
        }

        val view: View = LayoutInflater.from(context).inflate(R.layout.lazy_strategy_dialog0, null)
        val more: RecyclerViewLoadMore0<Any>? = view.findViewById(R.id.mRecyclerViewSheet)
        val imageViewTop: ImageView? = view.findViewById(R.id.imgVhdt0Top)
        val imageViewClose: ImageView? = view.findViewById(R.id.imgVhdt0Close)
        val topText: TextView? = view.findViewById(R.id.tvVhdt0TopDes)

        // Tapping the confirm area sends the same dismiss event as the close icon, so the dialog
        // closes and headCallback still hears about it.
        val block: RelativeLayout? = view.findViewById(R.id.relativeLayoutEnsure)
        if (block != null) {
            block.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    adapterInterface0("dialogdisimiss0513", null, null)
                }
            })
        }

        topText!!.text = base.title

        if (base.showLogo) {
            imageViewTop!!.visibility = View.VISIBLE
        } else {
            imageViewTop!!.visibility = View.GONE
        }

        if (base.showClose) {
            imageViewClose!!.visibility = View.VISIBLE
            imageViewClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    adapterInterface0("dialogdisimiss0513", null, null)
                }
            })
        } else {
            imageViewClose!!.visibility = View.GONE
        }

        // Change animations are turned off on the item animator.
        more?.layoutManager = LinearLayoutManager(context)
        more?.itemAnimator = DefaultItemAnimator()
        (more?.getItemAnimator() as DefaultItemAnimator).supportsChangeAnimations = false
        //set adapter
        val adapter = LazyStrategyDialogAdapter(context, recyclerViewList, this)
        // The adapter gets the current idString as its selected id.
        adapter.selectedId = idString
        more!!.adapter = adapter

        // Measuring with UNSPECIFIED specs gives the list's full natural height, with every row
        // laid out, before it is placed in the dialog.
        val w: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(w, h)
        more?.measure(w, h)

        val baseOsModel: BaseOsModel = ScreenHelper.getOsModel()
        val realWidth: Int = baseOsModel.width
        val density: Float = baseOsModel.density

        val recyclerViewHeight: Int = more!!.measuredHeight//recyclerView 高度

        val dialogWidth: Int = realWidth
        // Sets the height cap to half of screenHeight, scaled by density, minus dp45. At density
        // 3.0 with dp45 at 135 px, that is 435 * 3 = 1305, minus 135, giving 1170 px.
        val dialogHeight = ((screenHeight / 2) * density).toInt() - context.resources.getDimension(R.dimen.dp45).toInt()
        // A list taller than the cap is clipped to the cap and scrolls. A shorter list is given
        // exactly its measured height, so the dialog wraps it.
        if (recyclerViewHeight > dialogHeight) {
            //overflow
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height = dialogHeight  //max height
            layoutParams.width = dialogWidth
            more?.layoutParams = layoutParams
        } else {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height = recyclerViewHeight
            layoutParams.width = dialogWidth
            more?.layoutParams = layoutParams
        }

        // The dialog is stored in a field so that a later dismiss event can cancel it.
        dialog = FanBottomDialogUtil().createBottomDialog(context, view, null)
    }

    fun onNoticeClick() {
        AnalyticsUtil.trackEvent(R.string.lazyBagAction, idString, "通知")

        showNoticeDialog()
    }

    /**
     * Each element of the phone JSON array becomes one row holding its string form. An empty
     * array, or text that does not parse as a JSON array, ends in the toast. Any exception,
     * including one thrown inside showListDialog, resets status, so the toast also shows in that
     * case.
     */
    fun onPhoneClick() {
        AnalyticsUtil.trackEvent(R.string.lazyBagAction, idString, "电话")

        var status = false
        try {
            val jsonParser = JSONArray(phoneNumJson)
            if (jsonParser.length() != 0) status = true

            if (status) {
                val dataList: MutableList<DialogModel> = ArrayList()
                val base: DialogModel = DialogModel()
                val maxCount: Int = jsonParser.length()
                for (index in 0 until maxCount) {
                    val element: DialogModel = DialogModel()
                    element.viewType = 0x10C
                    element.title = jsonParser.get(index).toString()
                    dataList.add(element)
                }
                showListDialog(dataList, "phone")
            }
        } catch (e: Exception) {
            status = false
        }

        if (!status) {
            ToastHelper().showBottomToast("未查询到电话")
        }
    }

    /**
     * The coordinates are sent as strings built with "" + value, so a latitude of 31.2 arrives as
     * "31.2".
     */
    fun onMapClick() {
        AnalyticsUtil.trackEvent(R.string.lazyBagAction, idString, "地图")

        val context: Context? = contextRef?.get()
        if (context != null) {
            val mapInfo: Info = Info()
            val intentTo = Intent()
            intentTo.setClass(context, BaiDuMapActivity::class.java)
            intentTo.putExtra("lat", "" + latitude)
            intentTo.putExtra("lng", "" + longitude)
            intentTo.putExtra("name", title)
            context.startActivity(intentTo)
        }
    }

    fun onInfoClick() {
        AnalyticsUtil.trackEvent(R.string.lazyBagAction, idString, "信息更新")

        showInfoDialog()
    }

    /**
     * On the first call dataList is empty, so this requests page 1 of the logs and shows a loading
     * spinner; the what 2 reply later fills dataList and opens the dialog. Later calls open the
     * cached list directly.
     */
    fun showInfoDialog() {
        val context: Context? = contextRef?.get()
        if (context != null) {
            if (dataList.size == 0) {
                val lazyModel: LazyModel = LazyModel()
                lazyModel.idString = idString
                lazyModel.pageNowInt = 1
                lazyModel.code = -1

                strategyData?.fetchLogs(lazyModel, dataCallback)
                LoadingDialog.showCenterLoading(context as Activity)
            } else {
                showListDialog(dataList, "info")
            }
        }
    }

    /**
     * The string "dialogdisimiss0513" cancels the open dialog. Every event, including that one, is
     * then passed on to headCallback with its first two arguments.
     */
    override fun adapterInterface0(eventType: Any?, eventInfo: Any?, info: Any?) {
        if (eventType is String && eventType.equals("dialogdisimiss0513")) {
            dialog?.cancel()
        }
        //on callback
        headCallback?.onEvent(eventType, eventInfo)
    }

    /**
     * Builds one row carrying the notice, then five rows holding a single space (0..4 inclusive),
     * which makes six rows. These rows feed the height that showListDialog measures.
     */
    fun showNoticeDialog() {
        val recyclerViewList: MutableList<DialogModel> = ArrayList()
        val base: DialogModel = DialogModel()
        val notice0: DialogModel = DialogModel()
        notice0.viewType = 0x106
        notice0.title = notice
        recyclerViewList.add(notice0)

        for (index in 0..4) {
            val notice1: DialogModel = DialogModel()
            notice1.viewType = 0x106
            notice1.title = " "
            recyclerViewList.add(notice1)
        }
        showListDialog(recyclerViewList, "notice")
    }

    /**
     * Records idString first, because the analytics calls and the info fetch read it. Also creates
     * strategyData once and reuses it on later loads.
     */
    fun loadData(lazyModel: LazyModel, refresh: Boolean) {
        idString = lazyModel.idString
        val context: Context? = contextRef?.get()
        if (strategyData == null) {
            strategyData = LazyStrategyData(context)
        }
        strategyData?.fetchHeadData(lazyModel, refresh, dataCallback)
    }

    /**
     * For what 1 the message carries header data, and for what 2 the info logs, both as a
     * LazyModel under the key "info". Every path returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg?.what == 1) {
            val lazyModel: Any? = msg?.data?.getSerializable("info")
            if (lazyModel != null) {
                lazyModel as LazyModel

                //1 success
                if (!"1".equals(lazyModel.status, true)) {
                    // A failed reply touches no views. If it has an error message, that message is
                    // shown, and a LazyStrategyActivity context has its vmActivity reloaded.
                    if (!StringHelper.isEmpty(lazyModel.msgError)) {
                        ToastHelper().showBottomToast(lazyModel.msgError)

                        val activity: Any? = contextRef?.get()
                        if (activity is LazyStrategyActivity) {
                            activity.vmActivity?.onLoad()
                        }
                    }
                    return false
                }

                val binding: IncludeLazyStragetyHeadBinding? = bindingRef?.get()
                binding?.tagText?.text = lazyModel.title
                binding?.subtitleText?.text = lazyModel.businessHours
                binding?.summaryText?.text = lazyModel.upateAt

                if (!StringHelper.isEmpty(lazyModel.businessHours)) {
                    binding?.subtitleText?.visibility = View.VISIBLE
                } else {
                    binding?.subtitleText?.visibility = View.GONE
                }

                if (!StringHelper.isEmpty(lazyModel.address)) {
                    binding?.headerCard?.visibility = View.VISIBLE
                    binding?.titleText?.text = lazyModel.address
                } else {
                    binding?.headerCard?.visibility = View.GONE
                }

                // isEmptyNumber maps missing or empty coordinates to 0.0, so onMapClick always has
                // a number to send.
                latitude = if (StringHelper.isEmptyNumber(lazyModel.lat)) 0.0 else lazyModel.lat?.toDouble()
                longitude = if (StringHelper.isEmptyNumber(lazyModel.lng)) 0.0 else lazyModel.lng?.toDouble()
                author = lazyModel.author
                title = lazyModel.title
                updateTime = lazyModel.upateAt2
                numLogs = lazyModel.numLogs
                phoneNumJson = lazyModel.phoneNumJson

                // True only when the phone JSON parses to a non-empty array. Empty text and text
                // that fails to parse both leave it false.
                var status: Boolean = false
                if (!StringHelper.isEmpty(phoneNumJson)) {
                    try {
                        val jsonParser = JSONArray(phoneNumJson)
                        status = (jsonParser.length() > 0)
                    } catch (e: Exception) {
                        status = false
                    }
                }

                // The action card and footer show only when there is both an address and at least
                // one phone. priceCard then sits left of tvInclMarginPhone; otherwise it is pinned
                // to the parent's right edge with a dp12 margin.
                if (!StringHelper.isEmpty(lazyModel.address) && status) {
                    binding?.actionCard?.visibility = View.VISIBLE
                    binding?.footerText?.visibility = View.VISIBLE

                    val toDp30: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val context: Context? = contextRef?.get()
                    if (context != null) {
                        toDp30.addRule(RelativeLayout.CENTER_VERTICAL)
                        toDp30.addRule(RelativeLayout.LEFT_OF, R.id.tvInclMarginPhone)
                        binding?.priceCard?.layoutParams = toDp30
                    }
                } else {
                    binding?.actionCard?.visibility = View.GONE
                    binding?.footerText?.visibility = View.GONE

                    val toDp30: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val context: Context? = contextRef?.get()
                    if (context != null) {
                        toDp30.rightMargin = context.resources.getDimension(R.dimen.dp12).toInt()
                        toDp30.addRule(RelativeLayout.CENTER_VERTICAL)
                        toDp30.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        binding?.priceCard?.layoutParams = toDp30
                    }
                }

                notice = lazyModel.notice
                // Only the exact string "1" shows the notice card. There the text has its newlines
                // replaced by spaces, while the notice field keeps them for the dialog.
                if ("1" == lazyModel.noticeStatus) {
                    binding?.ratingCard?.visibility = View.VISIBLE
                    var url = lazyModel.notice //include \n
                    url = url?.replace("\n", " ")
                    binding?.authorText?.text = url
                } else {
                    binding?.ratingCard?.visibility = View.GONE
                }

                // Passes header values on to headCallback as named events, in this fixed order.
                headCallback?.onEvent("initcommentnum0", lazyModel.numComment)
                headCallback?.onEvent("initlivenum0", lazyModel.numLive)
                headCallback?.onEvent("initnid0", lazyModel.nid)
                headCallback?.onEvent("inittitle0", lazyModel.title)
                headCallback?.onEvent("initcid0", lazyModel.cid)
                headCallback?.onEvent("initadver0", lazyModel.adversModel)

                // A count of 0 or 1 hides the label; 3 images shows "3图".
                val imgCount: Int = lazyModel.listImg?.size ?: 0
                if (imgCount == 0 || imgCount == 1) {
                    binding?.priceText?.visibility = View.GONE
                } else {
                    binding?.priceText?.visibility = View.VISIBLE
                    binding?.priceText?.text = imgCount.toString() + "图"
                }

                val context: Context? = contextRef?.get()
                if (context != null) {
                    // Saves cid under "histatus" in the "H_S_P_SP" preferences. commit writes
                    // synchronously on this thread.
                    val preferences = context.getSharedPreferences("H_S_P_SP", Context.MODE_PRIVATE)
                    preferences.edit().putString("histatus", lazyModel.cid).commit()

                    val headPhoto: String? = lazyModel.faceImg
                    imageUrl = StringHelper.formatImageUrl(headPhoto)
                    val imgUrl: String? = imageUrl

                    //set wrap image
                    val baseOsModel: BaseOsModel = ScreenHelper.getOsModel()
                    // The banner keeps a 380:750 height-to-width ratio with integer division: a
                    // width of 1080 gives 1080 * 380 / 750 = 547.
                    val imgHeight = baseOsModel.width * 380 / 750
                    val screenWidth: Int = baseOsModel.width
                    val toDp30: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    toDp30.height = imgHeight
                    binding?.adCard?.layoutParams = toDp30
                    // Loads the formatted URL with "-1200" appended, center-cropped to the
                    // banner's exact pixel size.
                    Picasso.with(context).load(imgUrl + "-1200").centerCrop().resize(screenWidth, imgHeight).into(binding?.leftIcon)

                    // The banner opens the album with the full image list, and only when listImg
                    // is non-null.
                    binding?.leftIcon?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (lazyModel.listImg != null) {
                                AnalyticsUtil.trackEvent(R.string.lazyBagAction, idString, "顶部大图")

                                val intentTo = Intent()
                                intentTo.setClass(context, AlbumActivity0::class.java)
                                intentTo.putStringArrayListExtra("list", lazyModel.listImg)
                                context.startActivity(intentTo)
                            }
                        }
                    })
                }
            }
        } else if (msg?.what == 2) {
            //dialog
            LoadingDialog.dismissCenterLoading()
            // The loading spinner from showInfoDialog is dismissed before the payload is checked,
            // so an empty reply still clears it.
            val lazyModel: Any? = msg?.data?.getSerializable("info")
            if (lazyModel != null) {
                lazyModel as LazyModel
                // Only a non-empty log list rebuilds the dialog: one extra row is appended to the
                // logs, then seven fixed rows go ahead of them. With 3 logs the dialog shows 7 + 3
                // + 1 = 11 rows.
                val list: MutableList<DialogModel>? = lazyModel.listLogs?.toMutableList()
                if (list != null && list.size != 0) {
                    //logs
                    val base: DialogModel = DialogModel()
                    val singleLog: DialogModel = DialogModel()
                    singleLog.viewType = 0x108
                    singleLog.title = "点击查看所有日志"
                    list.add(singleLog)

                    // Cleared first, so a repeated reply replaces the cached rows instead of
                    // adding to them.
                    dataList.clear()
                    val four: DialogModel = DialogModel()
                    four.viewType = 0x10B
                    four.title = author
                    dataList.add(four)

                    val one: DialogModel = DialogModel()
                    one.viewType = 0x109
                    one.title = "更新时间"
                    one.description = updateTime
                    dataList.add(one)

                    val two: DialogModel = DialogModel()
                    two.viewType = 0x109
                    two.title = "更新次数"
                    // numLogs comes from the last what 1 reply; if it is null, the text reads
                    // "null".
                    two.description = "已更新" + numLogs + "次"
                    dataList.add(two)

                    val three: DialogModel = DialogModel()
                    three.viewType = 0x109
                    three.title = "准确性验证"
                    three.description = "每隔24小时，管理员就会对懒人包各项信息进行巡查，确认信息准确；"
                    dataList.add(three)

                    val five: DialogModel = DialogModel()
                    five.viewType = 0x109
                    five.title = "24小时响应"
                    five.description = "用户的反馈建议等，会在24小时内及时回应"
                    dataList.add(five)

                    val six: DialogModel = DialogModel()
                    six.viewType = 0x109
                    six.title = "纠错得红包"
                    six.description = "用户发现懒人包信息的错误，反馈并得到认证后，官方人员会对用户发放随机红包一个"
                    dataList.add(six)

                    val seven: DialogModel = DialogModel()
                    seven.viewType = 0x107
                    seven.title = "历史更新记录" + "(" + numLogs + "次)"
                    seven.description = ""
                    dataList.add(seven)

                    dataList.addAll(list)
                    showListDialog(dataList, "info")
                }
            }
        }
        // Returning false reports that the message was not handled here.
        return false
    }

    /**
     * Receives header values and dialog row events. eventType is a string key such as "initnid0"
     * or an adapter event.
     */
    interface HeadInterface {
        fun onEvent(eventType: Any?, eventInfo: Any?)
    }
}
