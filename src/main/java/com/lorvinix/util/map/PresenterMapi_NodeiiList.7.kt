package com.lorvinix.util.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.LiveDetailData
import com.mvc.util.ProgressUtil
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.ad.BannerAdHelper
import com.mvc.util.dialog.DialogHelper
import com.lorvinix.adapter.LiveListFragment0Adapter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.NodeModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.third.panel.SlidingUpPanelLayout
import java.io.Serializable
import java.lang.ref.WeakReference
import unnamed.TipToast

class PresenterMapi_NodeiiList : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {


    private var toolbarTopMargin = 0
    private var mode: String? = null
    private var intent: Intent? = null
    private var nodeAllLayout: RelativeLayout? = null
    private var messageHandler: WeakCallbackHandler? = null
    private var adapter: LiveListFragment0Adapter? = null
    private var nodeModel: NodeModel? = null
    private var connectionChecker: UserSession? = null
    private var recyclerView: RecyclerViewLoadMore0<LiveModel0>? = null
    private var liveList: MutableList<LiveModel0>? = null
    private var containerLayout: RelativeLayout? = null
    private var contentText: TextView? = null
    private var bottomLayout2: RelativeLayout? = null
    private var count = 0
    private var footerLayout: RelativeLayout? = null
    private var bannerShown = false
    /*** 是否展开状态  */
    private var expanded = false
    private var dividerHeight = 0
    private var retryCount = 0
    private var busy = false
    private var hasMore2 = false
    private var paused = false
    private var mintPanelHeight = 0
    private var anchorPoint = 0
    private var mapIndex = 0
    private var columnCount = 0
    private var currentPage = 1
    private var currentPage2 = 1
    private var cid: String? = ""
    private var mapCid: String? = ""
    /*** node id  */
    private var nodeId: String? = ""
    private var nodeName: String? = ""
    private var hotelId: String? = ""
    private var mapIdValue: String? = ""
    private var collectStatus: String? = "0"

    private val msgLocation: Int
    private val msgSendError: Int
    private val msgSendErrorDismiss: Int
    private val msgRetry: Int

    private var areaCode: String? = null
    private var collectFlag: Boolean? = null
    private var fullNode = false
    private var msgNodeInfo = 0
    private var msgHotelInfo = 0
    private var contextRef: WeakReference<Context>? = null
    private var adHelper: BannerAdHelper? = null
    private var adEnabled = false
    private var maxNameWidth = 0
    private var pagePanelRef: WeakReference<SlidingUpPanelLayout>? = null


    override fun handleMessage(msg: Message?): Boolean {
        // The payload is read from the "info" extra before dispatch. It is null when the message
        // has no data or no such key.
        val any: Serializable? = msg?.data?.getSerializable("info")

        // Branches are tried in order and the first equal value wins, so the literal codes 1, 5
        // and 6 below must not collide with msgSendError, msgSendErrorDismiss, msgLocation or
        // msgRetry. msgNodeInfo and msgHotelInfo are checked after the literals, so they must
        // differ from 1, 5 and 6 too.
        when (msg?.what) {
            msgSendError -> {
                log(" - - - handle 1=  Send_Error  ")
                try {
                    // The context is held weakly. If it is gone nothing is shown, and a context
                    // that is not an Activity throws on the cast, which is swallowed.
                    val a = contextRef?.get()
                    if (a != null) {
                        ProgressUtil.show(a as Activity)
                    }
                } catch (e: Exception) {
                }
            }
            msgSendErrorDismiss -> {
                log(" - - - handle 1=  Send_Error_Dismiss  ")
                try {
                    ProgressUtil.dismiss()
                    DialogHelper.getInstance().dismiss()
                    // A successful feedback send closes the progress indicator and the dialog
                    // before the toast.
                    TipToast().show("反馈成功")

                } catch (e: Exception) {
                }
            }
            msgLocation -> try {
                val bundle = msg?.data
                // getInt returns 0 when "s" is missing, so only an explicit 1 triggers
                // onLocationReady.
                if (bundle != null && 1 == bundle.getInt("s")) {
                    onLocationReady()
                }

            } catch (e: Exception) {
            }
            msgRetry -> {
                if (any == null) {
                    // An empty result still updates the page state before the empty view is shown.
                    updatePage(currentPage2,
                            LiveModel0())
                    showEmptyView()
                } else {
                    val model = any as LiveModel0
                    if (liveList == null) {
                        liveList = ArrayList()
                    } else {
                        liveList?.clear()
                    }

                    if (model.listLocation != null) {
                        if (model.listLocation!!.size > 0) {

                            liveList?.addAll(model.listLocation!!)

                            var s = " - - - handle.loc   ,  size=" + liveList?.size

                            val model0 = LiveModel0()
                            // A placeholder of viewType 280 always occupies index 0 of a freshly
                            // loaded list. onListHeadAdded is called after every insert at index
                            // 0.
                            model0.viewType = 280
                            liveList?.add(0, model0)

                            onListHeadAdded()
                            cid = model.params3
                            log(" - - cid:= $cid")

                            count = 0

                            val context = contextRef?.get()


                            // The page is updated before the new adapter is bound to the rebuilt
                            // list.
                            updatePage(currentPage2, LiveModel0())
                            adapter = LiveListFragment0Adapter(context, liveList, this)
                            recyclerView?.adapter = adapter
                            onListBound(liveList!!)

                            log("WITH_DATA_SUCCESSFUL  end  ")
                            recyclerView?.setNormalToLoadMore(true)

                            // Only the location-list path sets busy; the nid list path under what
                            // 1 leaves it unchanged.
                            this.busy = true

                            // fullNode is a one-shot flag. It is cleared on the first successful
                            // location list, and the panel is anchored only if the panel view is
                            // still alive.
                            if (fullNode) {
                                fullNode = false
                                val panel = pagePanelRef?.get()
                                if (panel != null) {
                                    panel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
                                }
                            }


                        } else {
                            updatePage(currentPage2,
                                    LiveModel0())
                            showEmptyView()
                        }
                    } else {
                        updatePage(currentPage2,
                                LiveModel0())
                        showEmptyView()
                    }
                }
            }
            // This is the nid list response. Its entries become the list only after the node check
            // below.
            1 -> {
                log(" - - - handle 1=  0000  ")
                if (any == null) {
                    updatePage(currentPage2,
                            LiveModel0())
                    showEmptyView()
                } else {

                    val model = any as LiveModel0
                    val nid_map = model.nid_map

                    // A list is used only if its nid_map contains the current nodeId. A reply for
                    // another node is logged and ignored, so a slow response cannot replace the
                    // list of the node now selected.
                    if (!StringHelper.isNullOrEmpty(nid_map) && nid_map!!.contains(nodeId!!)) {


                        saveNidMap(nid_map)

                        ///////// 以下为收详情得到的列表信息  //////////

                        val errorMsg = model.msgError
                        // A non-empty error message from the server ends this load with the empty
                        // view. The current list is left as it was.
                        if (!StringHelper.isEmpty(errorMsg)) {
                            //服务器返回如果有错则停止加载
                            updatePage(currentPage2,
                                    LiveModel0())
                            showEmptyView()
                            return false
                        }


                        if (liveList == null) {
                            liveList = ArrayList()
                        } else {
                            liveList?.clear()
                        }

                        resetList()

                        val list = model.list
                        if (list != null) {
                            if (list.size > 0) {
                                // From here liveList is the response's own list object, so the
                                // header inserted next goes into model.list. The list cleared
                                // above is dropped in this case.
                                liveList = model.list as MutableList<LiveModel0>
                                val model0 = LiveModel0()
                                model0.viewType = 280
                                liveList?.add(0, model0)
                                onListHeadAdded()

                                cid = model.params3
                                log(" - - cid:= $cid")

                                count = 0


                                val context = contextRef?.get()

                                updatePage(currentPage2, LiveModel0())
                                adapter = LiveListFragment0Adapter(context, liveList, this)
                                recyclerView?.adapter = adapter
                                onListBound(liveList!!)

                                log("WITH_DATA_SUCCESSFUL  end  ")
                                recyclerView?.setNormalToLoadMore(true)

                            } else {
                                updatePage(currentPage2,
                                        LiveModel0())
                                showEmptyView()
                            }
                        } else {
                            updatePage(currentPage2,
                                    LiveModel0())
                            showEmptyView()
                        }
                    } else {
                        log(" - - - 2个nid，不同，return - - - ")
                        log(" - - - 2个nid，不同，return - - - ")
                    }
                }
            }

            // This handles a load-more page. In mode "1" with columnCount 0, the page comes from
            // listLocation and hasMore2 is cleared; otherwise it comes from list. An empty or
            // absent page completes loading with null.
            5 -> if (any != null) {
                val model = any as LiveModel0
                if ("1" == mode && columnCount == 0) {

                    hasMore2 = false
                    if (model.listLocation == null || model.listLocation!!.size == 0) {

                        recyclerView?.completeLoadMore(currentPage, null)
                    } else {
                        if (model.listLocation != null && model.listLocation!!.size > 0) {

                            recyclerView?.completeLoadMore(currentPage, model.listLocation)
                        } else {

                            recyclerView?.completeLoadMore(currentPage, null)
                        }
                    }
                    return false
                }
                if (model.list == null || model.list!!.size == 0) {

                    recyclerView?.completeLoadMore(currentPage, null)
                } else {
                    if (model.list != null && model.list!!.size > 0) {
                        if (recyclerView != null) {
                            recyclerView!!.completeLoadMore(currentPage, model.list as MutableList<LiveModel0>)
                        }
                    } else {

                        recyclerView?.completeLoadMore(currentPage, null)
                    }
                }
            }
            // This ends load-more with no new items and clears hasMore2.
            6 -> {
                hasMore2 = false
                recyclerView?.completeLoadMore(currentPage, null)
            }

            msgNodeInfo ->                 // 获取到是node/info的列表
                if (any == null) {
                    log(" handle node title:null")
                } else if (any is NodeModel) {
                    nodeModel = any
                    val mId = nodeModel!!.idString
                    val mNodeTitle = nodeModel!!.title
                    val mNodeDes = nodeModel!!.synopsis
                    collectStatus = nodeModel!!.collected
                    this.mapIdValue = mNodeTitle
                    log(" - - node title =$mNodeTitle , , collect =$collectStatus , ,des=$mNodeDes")
                    val context = contextRef?.get()
                    if (context != null) {
                        // The node panel is made visible here only for the Zdy map activities.
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            nodeAllLayout?.visibility = View.VISIBLE
                        } else {
                            if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                nodeAllLayout?.visibility = View.VISIBLE
                            }
                        }
                    }

                    // 标题
                    val des = titlePrefix(nodeName)

                    val mMnllNodeTitle = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeName)
                    mMnllNodeTitle?.maxWidth = maxNameWidth
                    mMnllNodeTitle?.text = des + mNodeTitle
                    if (contentText == null) {
                        contentText = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
                    }

                    // With a description, the container sits 5dp below it. Without one, the
                    // description is hidden and the gap becomes 15dp.
                    if (mNodeDes != "") {
                        contentText?.visibility = View.VISIBLE
                        showSynopsis(nodeModel!!.synopsis)

                        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllNodeDes)
                        params.topMargin = context!!.resources.getDimension(R.dimen.dp5).toInt()
                        containerLayout?.layoutParams = params
                    } else {
                        contentText?.visibility = View.GONE
                        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllNodeDes)
                        params.topMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                        containerLayout?.layoutParams = params
                    }

                    //////////////// 评分
                    val rating = nodeModel!!.overall_rating
                    val mGetMapNodeLlSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllScore)
                    // Empty fields hide the view and clear its text, because the same panel views
                    // are reused from node to node and would otherwise show the last node's value.
                    if (rating != "") {
                        mGetMapNodeLlSubscore?.visibility = View.VISIBLE
                        mGetMapNodeLlSubscore?.text = rating
                    } else {
                        mGetMapNodeLlSubscore?.visibility = View.GONE
                        mGetMapNodeLlSubscore?.text = ""
                    }

                    ////////////////  价格
                    val price = nodeModel!!.price
                    val mMnllNodeFreeSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllFree)
                    if (price != "") {
                        mMnllNodeFreeSubscore?.visibility = View.VISIBLE
                        mMnllNodeFreeSubscore?.text = price
                    } else {
                        mMnllNodeFreeSubscore?.visibility = View.GONE
                        mMnllNodeFreeSubscore?.text = ""
                    }

                    ////////////////  分类类型
                    val type = nodeModel!!.classified_poi_tag
                    val mMnllNodeTypeSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllType)
                    if (type != "") {
                        mMnllNodeTypeSubscore?.visibility = View.VISIBLE
                        mMnllNodeTypeSubscore?.text = type
                    } else {
                        mMnllNodeTypeSubscore?.visibility = View.GONE
                        mMnllNodeTypeSubscore?.text = ""
                    }

                    ////////////////  开放时间
                    val opening_hours = nodeModel!!.openingHours
                    val mMnllNodeTimeSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllTime)
                    if (opening_hours != "") {
                        mMnllNodeTimeSubscore?.visibility = View.VISIBLE
                        mMnllNodeTimeSubscore?.text = opening_hours
                    } else {
                        mMnllNodeTimeSubscore?.visibility = View.GONE
                        mMnllNodeTimeSubscore?.text = ""
                    }

                    var flag_1_3been = false
                    val mTvMnllTimeDividerCal = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllTimeDividerCal)

                    // flag_1_3been is set when rating, price, type and hours are all empty. The
                    // 1px marker below the time row then gets a dp2 top margin so the rows below
                    // still have a fixed anchor.
                    if (rating == "" && price == "" && type == "" && opening_hours == "") {
                        flag_1_3been = true
                        val params = RelativeLayout.LayoutParams(-2, -2)
                        params.width = 1
                        params.height = 1
                        params.topMargin = context!!.resources.getDimension(R.dimen.dp2).toInt()
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllTime)
                        mTvMnllTimeDividerCal?.layoutParams = params
                    } else {
                        val params = RelativeLayout.LayoutParams(-2, -2)
                        params.width = 1
                        params.height = 1
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllTime)
                        mTvMnllTimeDividerCal?.layoutParams = params
                    }

                    ////////////////  地址
                    val address = nodeModel!!.address
                    val mGetMapNodeLlAddress = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddress)
                    if (address != "") {
                        mGetMapNodeLlAddress?.visibility = View.VISIBLE
                        mGetMapNodeLlAddress?.text = address
                    } else {
                        // Unlike the other fields, an empty address uses INVISIBLE, so it keeps
                        // its space. It becomes GONE only when every field is empty.
                        mGetMapNodeLlAddress?.visibility = View.INVISIBLE
                        mGetMapNodeLlAddress?.text = ""
                    }


                    ////////////////// 距离

                    val distance = nodeModel!!.distance
                    val tvMnllDistance = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllDistance)
                    if (distance != "") {
                        tvMnllDistance?.visibility = View.VISIBLE
                        tvMnllDistance?.text = distance
                    } else {
                        tvMnllDistance?.text = ""
                        tvMnllDistance?.visibility = View.GONE
                    }

                    ///////////////// 电话
                    val tel = nodeModel!!.telephone
                    val copyToClipboard = nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNodeTelephone)
                    if (tel != "") {
                        copyToClipboard?.visibility = View.VISIBLE
                        // The listener gets the phone number of this node. When there is no number
                        // the row is hidden, but its old listener is kept.
                        copyToClipboard?.setOnClickListener(CopyToClipboardClickListener(context, tel))
                    } else {
                        copyToClipboard?.visibility = View.GONE
                    }


                    ///////////////// 地址横线
                    var flag_3 = false

                    // If no rating, price, type, hours, address, distance or description is
                    // present, the divider is hidden, the spacer shrinks from 10dp to 5dp and the
                    // address row is removed. flag_3 records this for the container placement
                    // below.
                    if (flag_1_3been == true && address == "" && distance == "" && mNodeDes == "") {//当1到3都没有的时候
                        val mMnllNodeFreeDivider = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopDivider)
                        mMnllNodeFreeDivider?.visibility = View.GONE

                        val mTvMnllAddressTopMargin = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopMargin)

                        val mGravity = RelativeLayout.LayoutParams(-2, -2)
                        mGravity.width = 100
                        mGravity.height = context!!.resources.getDimension(R.dimen.dp5).toInt()
                        mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                        mTvMnllAddressTopMargin?.layoutParams = mGravity

                        mGetMapNodeLlAddress?.visibility = View.GONE
                        flag_3 = true

                    } else {
                        val mMnllNodeFreeDivider = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopDivider)
                        mMnllNodeFreeDivider?.visibility = View.VISIBLE//有地址的时候
                        val mTvMnllAddressTopMargin = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopMargin)

                        val mGravity = RelativeLayout.LayoutParams(-2, -2)
                        mGravity.width = 100
                        mGravity.height = context!!.resources.getDimension(R.dimen.dp10).toInt()
                        mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                        mTvMnllAddressTopMargin?.layoutParams = mGravity
                        flag_3 = false
                    }

                    ///////////////可能无对应地图的点, 0,0隐藏底部，有则反之
                    val mMnllNodeLat = nodeModel!!.lat
                    val mMnllNodeLng = nodeModel!!.lng
                    val latTx = nodeModel!!.lat_tx
                    val lngTx = nodeModel!!.lng_tx


                    log(" - - node lat0   =$mMnllNodeLat , ,   lng0   =$mMnllNodeLng , ,")
                    log(" - - node latTx0 =$latTx , , lngTx0 =$lngTx , ,")

                    if (null == bottomLayout2) {
                        bottomLayout2 = nodeAllLayout?.findViewById(R.id.relativeLayoutMnllNodeCollect)
                    }

                    if (null == footerLayout) {
                        footerLayout = nodeAllLayout?.findViewById(R.id.relativeLayoutMnllNodeDaohang)
                    }


                    // If both lat and lng are "0", the node has no map point. The collect and
                    // navigation rows are hidden, and the phone row moves to the right edge. In
                    // this branch the container is moved only while the phone row is visible.
                    if ("0".equals(mMnllNodeLat, ignoreCase = true) && "0".equals(mMnllNodeLng, ignoreCase = true)) {
                        bottomLayout2?.visibility = View.GONE
                        footerLayout?.visibility = View.GONE//导航栏，也隐藏
                        if (null != copyToClipboard && copyToClipboard.visibility == View.VISIBLE) {//电话存在，且显示，，调出
                            val mGravity = RelativeLayout.LayoutParams(-2, -2)
                            mGravity.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                            mGravity.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            copyToClipboard.layoutParams = mGravity
                            if (flag_3) {//1到3都没有的时候
                                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeTelephone)
                                params.topMargin = context!!.resources.getDimension(R.dimen.dp18).toInt()
                                containerLayout?.layoutParams = params
                            } else if (address != "" && distance == "" || address == "" && distance != "" || address == "" && distance == "") {//当地址有，距离无，或者地址无，距离有，或者地址和距离都无
                                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeTelephone)
                                params.topMargin = context!!.resources.getDimension(R.dimen.dp18).toInt()
                                containerLayout?.layoutParams = params
                            }
                        }
                    } else {
                        bottomLayout2?.visibility = View.VISIBLE
                        footerLayout?.visibility = View.VISIBLE
                        if (null != copyToClipboard && copyToClipboard.visibility == View.VISIBLE) {//电话存在，且显示，，调出
                            val mGravity = RelativeLayout.LayoutParams(-2, -2)
                            // With a map point, the phone row sits left of the navigation row with
                            // a 15dp right gap.
                            mGravity.addRule(RelativeLayout.LEFT_OF, R.id.relativeLayoutMnllNodeDaohang)
                            mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                            mGravity.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            mGravity.rightMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                            copyToClipboard.layoutParams = mGravity
                        }


                        if (flag_3) {//1到3都没有的时候
                            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeDaohang)
                            params.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            containerLayout?.layoutParams = params
                        } else if (address != "" && distance == "" || address == "" && distance != "" || address == "" && distance == "") {//当地址有，距离无，或者地址无，距离有，或者地址和距离都无
                            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeDaohang)
                            params.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            containerLayout?.layoutParams = params
                        }


                        // The container becomes visible and clickable for feedback only when the
                        // node has coordinates.
                        containerLayout?.visibility = View.VISIBLE

                        containerLayout?.setOnClickListener {

                            // The listener keeps this node's id and the context from this message,
                            // so a later click reports the node that was shown when it was set.
                            val cn = dialogTitle()
                            DialogHelper.getInstance().showFeedback(context, cn,
                                    mId, feedbackType(), feedbackSource(), mapWidth, mapHeight)

                        }

                        val mCollect = nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNodeCollect)
                        // collectFlag starts out null and is set to false the first time a node
                        // with coordinates is shown.
                        if (collectFlag == null) {
                            collectFlag = false
                        }


                        // Zdy map activities pick the collect handler from collectFlag: false uses
                        // this presenter's collectNode, true uses the activity view model's. Any
                        // other activity always uses this presenter's.
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {


                                if (collectFlag == false) {
                                    collectNode(mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                } else {
                                    context.getViewModel()?.collectNode(
                                            mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                }
                            } else {
                                if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                    if (collectFlag == true) {
                                        context.getViewModel()?.collectNode(
                                                mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                    } else {
                                        collectNode(mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                    }
                                } else {
                                    collectNode(mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                }
                            }

                        }


                    }


                    ////// 文章 ///////
                    val listWenzhang = nodeModel!!.listWenzhang
                    if (listWenzhang != null) {
                        if (listWenzhang.size > 0) {
                            val nodeModel22 = listWenzhang[0]
                            // An article card (viewType 279) is added only when the first
                            // article's classify equals "wenzhang", ignoring case. The other
                            // articles are not looked at.
                            val isFlag = "wenzhang".equals(nodeModel22.classify, ignoreCase = true)
                            if (isFlag) {
                                val liveModel = LiveModel0()
                                liveModel.setMNodeModel(nodeModel22)
                                liveModel.viewType = 279
                                liveList?.add(0, liveModel)
                                onListHeadAdded()
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    ///////////////////////////////////////////////////////////////////////////////////
                    //////////////////////////////  展示快讯   ///////////////////////////////
                    val map_id = nodeModel!!.map_id
                    var flag_wenzhang: Boolean
                    if (!StringHelper.isNullOrEmpty(map_id)) {//有图
                        flag_wenzhang = false

                        // A 281 news-flash card is added only when three things hold: map_id does
                        // not contain mapCid, mapIndex is not 0, and the extracted node id equals
                        // nodeId. For example, with map_id "m2", mapCid "m1" and mapIndex 1, any
                        // 281 card at index 0 is removed first. A new one is added only if the ids
                        // match. In every other case flag_wenzhang stays false and no card is
                        // added.
                        if (mapCid != null) {
                            if (!map_id.contains(mapCid!!)) {
                                if (mapIndex != 0) {
                                    if (liveList != null && liveList!!.size > 0) {
                                        // Only index 0 is checked. An article card inserted above
                                        // in this same message sits at index 0 by then.
                                        val model = liveList?.get(0)
                                        val viewType = model?.viewType
                                        if (null != viewType) {
                                            //281的类型；新闻快讯类
                                            if (281 == viewType) {
                                                try {
                                                    liveList?.removeAt(0)
                                                    adapter?.notifyDataSetChanged()
                                                } catch (e: Exception) {
                                                }

                                            }
                                        }
                                    }
                                    flag_wenzhang = true
                                }
                            }
                        }
                        var nid2 = nodeModel!!.idString
                        if (flag_wenzhang) {//则需要对比nid，相同才展示在首位
                            nid2 = StringHelper.extractNid(nid2)
                            flag_wenzhang = false
                            if (nid2.equals(nodeId, ignoreCase = true)) {
                                flag_wenzhang = true
                            }
                        }

                        if (flag_wenzhang) {
                            val liveModel = LiveModel0()
                            liveModel.setMNodeModel(nodeModel)
                            liveModel.viewType = 281
                            liveList?.add(0, liveModel)
                            onListHeadAdded()
                            adapter?.notifyDataSetChanged()
                        }

                    }//有图

                    // The first list item is refreshed only for the two non-Zdy map activities,
                    // and only if it has not been refreshed yet.
                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            if (!isFirstItemRefreshed()) {
                                refreshFirstItem()
                            }
                        } else {
                            if (context is LazyMapStrategyActivity_TengXun) {
                                if (!isFirstItemRefreshed()) {
                                    refreshFirstItem()
                                }
                            }
                        }
                    }

                    this.hotelId = nodeModel!!.hotel_id
                    // With a hotel_id, the hotel details are fetched and come back as
                    // msgHotelInfo. Without one, the price/comment row is hidden and the banner
                    // may load.
                    if (!StringHelper.isNullOrEmpty(this.hotelId)) {
                        onHotelIdFound()
                        log(" - - node 有hotel_id =" + this.hotelId + " ")

                        try {
                            val liveDetailData = LiveDetailData(connectionChecker, null,
                                    null, null)
                            val s4 = LiveModel0()
                            // The node id travels with the hotel request so the msgHotelInfo
                            // branch can tell which node the reply belongs to.
                            s4.nid_map = mId
                            liveDetailData.requestHotelInfo(msgHotelInfo, hotelId, s4, messageHandler)
                        } catch (e2: Exception) {
                        }

                    } else {
                        log(" - - node 没有hotel_id ，， return ")
                        if (expanded) {
                            log(" - - 展开状态下，切换card ，， 处理banner =$bannerShown ")
                            // The banner is requested only while the panel is expanded, no banner
                            // is showing and ads are enabled.
                            if (!bannerShown && StringHelper.isNullOrEmpty(this.hotelId) && adEnabled) {
                                adHelper?.loadBanner(0, "YOUR_AD_SLOT_ID", "地图详情")
                            }
                        }

                        val mR = nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNode_Price_Comment)
                        mR?.visibility = View.GONE
                    }


                }

            msgHotelInfo -> if (any == null) {
                log(" handle Hotel_Info:null")
                return false
            } else {
                try {
                    if (any is LiveModel0) {
                        val nodeModel = any
                        // A reply flagged with shangping_error is dropped without touching the
                        // panel.
                        if (nodeModel.shangping_error) {
                            return false
                        }


                        val dataNode = StringHelper.extractNid(nodeModel.nid_map)

                        // A hotel reply is used only if its node id matches the node now shown.
                        // The request below tags it with the node id in nid_map, so a late reply
                        // for a node the user has left is dropped.
                        if (!dataNode.equals(this.nodeId, ignoreCase = true)) {
                            return false
                        }


                        val hotel_url = nodeModel.hotel_url
                        val hotel_pic_url = nodeModel.hotel_pic_url

                        // If the hotel has a picture, the whole reply becomes a viewType 278 card
                        // at the top of the list. Otherwise its price and comment count go into
                        // the panel row, and the description is hidden to make room.
                        if (!StringHelper.isNullOrEmpty(hotel_pic_url)) {
                            nodeModel.viewType = 278
                            liveList?.add(0, nodeModel)
                            onListHeadAdded()
                            adapter?.notifyDataSetChanged()
                        } else {

                            // The panel branch needs a live context for the click-through, so it
                            // stops here if the context is gone.
                            val context = contextRef?.get() ?: return false


                            val mMnllNodeTitle = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
                            mMnllNodeTitle?.text = null
                            mMnllNodeTitle?.visibility = View.GONE

                            val mRelativeLayoutMnllNode_Price_Comment = nodeAllLayout
                                    ?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNode_Price_Comment)
                            mRelativeLayoutMnllNode_Price_Comment?.visibility = View.VISIBLE

                            val tv_price = mRelativeLayoutMnllNode_Price_Comment?.findViewById<TextView>(R.id.tvMnllNodePrice)
                            // For example, a hotel_price of "199" is shown as "￥199".
                            tv_price?.text = "￥" + nodeModel.hotel_price
                            val tv_comment = mRelativeLayoutMnllNode_Price_Comment
                                    ?.findViewById<TextView>(R.id.tvMnllNodeComment)
                            tv_comment?.text = nodeModel.hotel_comments_num

                            // One Intent is built per reply and reused on every click. It is only
                            // recreated if it is null.
                            var intent_Bottom3: Intent? = Intent()

                            mRelativeLayoutMnllNode_Price_Comment?.setOnClickListener {
                                // An empty hotel url shows a toast and opens nothing.
                                if (StringHelper.isEmpty(hotel_url)) {
                                    ToastUtil.getInstance().show("url为空")
                                    return@setOnClickListener
                                }
                                try {
                                    if (context is LazyMapStrategyActivity) {
                                        (context.getViewModel() as VmLazyMapStrategyActivity?)?.trackEvent("抽屉_价格及评论")
                                    } else if (context is LazyMapStrategyActivity_TengXun) {
                                        (context.getViewModel() as VmLazyMapStrategyActivity_TengXun?)?.trackEvent("抽屉_价格及评论")
                                    }

                                    log(" - - node click :价格及评论,, ")

                                    if (intent_Bottom3 == null) {
                                        intent_Bottom3 = Intent()
                                    }
                                    intent_Bottom3?.setClass(context, FanBrowser::class.java)
                                    intent_Bottom3?.putExtra("url", hotel_url)
                                    context.startActivity(intent_Bottom3)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Every path returns false, including the early returns, so a Handler using this callback
        // still passes each message on to its own handleMessage.
        return false
    }

}
