/*
 * Base view model for map pages: it keeps the map page state in many public mutable fields and
 * wires the bottom comment bar, the feedback panel, the guide overlay and the category tiles onto
 * the screen's data binding. Methods that touch layout check the generic binding B against
 * LazyMapStrategyLayoutBinding and LazyMapStrategyLayoutTengxunBinding, and do nothing for any
 * other type. Score and feedback calls to MapApi run on a new background thread, and their results
 * are not read back. closePage ends the timing trackers and finishes the host activity, and the
 * feedback panel calls it right after each send. initComment creates the comment presenter that
 * selectComment and refreshCommentIds later update; before it runs, their presenter calls do
 * nothing.
 */
package com.lorvinix.viewmodel.map

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutTengxunBinding
import com.mvc.util.TwoButtonDialog
import com.mvc.util.KeyboardUtils
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapIdTracker
import com.mvc.util.time.MapTabTimeTracker
import com.mvc.util.time.MapTabTracker
import com.mvc.util.time.MapZoomTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.MapNoticeBanner
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.views.MapViewUtil
import kotlin.concurrent.thread
import unnamed.MapApi
import unnamed.ToastHelper

/**
 * Abstract; subclasses fix T and B. It implements both comment interfaces so the presenter built
 * in initComment can call back into onCommentEvent and attachBlackView. context, helper,
 * dataHelper and view are used here but not declared in this class.
 */
abstract class VmBaseMap<T, B> : BaseViewModel<T, B>,
    PresenterComment0.InterfaceBlackView, BaseCommentPresenter.CommentInterface0 {

    var userId: String? = null
    /** the map's city id (cid), read by the map presenters and ShareMapCodeUtil */
    var lastFeedback: String? = ""
    /** the name of the city the map is bound to */
    var errorCode: String? = ""
    var sessionId: String? = null
    var locationName: String? = null
    /** the map centre latitude (model lat) */
    var mapScale: Double = 0.0
    /** the map tag (model name) */
    var mapTag: String? = ""
    /** the model userJiLu flag */
    var isSelected: Boolean = false
    var scaleValue: Float = 0f
    var startTime: Long = 0L
    /**
     * The only countdown this class tracks; startCountDown cancels it before it makes a new one,
     * so two timers never post messages together through this field.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set by initFeedbackView; attachBlackView reads its visibility to decide whether to show the
     * view it is given.
     */
    var feedbackView: View? = null
    var bottomCommentBinding: IncludeBottomComment0Binding? = null
    var confirmDialog: TwoButtonDialog? = null
    var timeCounter: MapCardTracker? = null
    /**
     * May stay null until closePage, which creates a MapDistanceTracker here so its stop call
     * always has a target.
     */
    var timeRecorder: MapDistanceTracker? = null
    /**
     * Ended in closePage only when something has assigned it; otherwise that step is skipped.
     */
    var timeStatistic: MapTabTimeTracker? = null
    var currentMap: MapModel? = null
    var commentPresenter: PresenterComment0? = null
    var eventHelper: StatRecorder? = null
    var nodeListPresenter: PresenterMap_NodeList? = null
    var starPresenter: PresenterStar? = null
    /**
     * Target of startDraw and stopDraw; while it is null both do nothing.
     */
    var drawController: MapLeftMenu? = null
    var mapOverlay: MapAdBanner? = null
    /**
     * Receives every comment event and the comment list reset from selectComment; while it is null
     * both are dropped.
     */
    var mapCallback: MapCommentPanel? = null
    var mapSettings: MapDistanceStore? = null
    var markerHelper: GifFrameTimer? = null
    var mapViewUtil: MapViewUtil? = null
    /**
     * Indexed directly by selectComment, so it must be non-null and hold the position asked for.
     */
    var mapModelList: MutableList<MapModel>? = null
    var feedbackSender: ToastHelper? = null
    var isLocked: Boolean = false
    /** the map centre longitude (model lon) */
    var lastDistance: Double = 0.0
    var tiltAngle: Float = 0f
    var openTime: Long = 0L
    var selectedMap: MapModel? = null
    var baseItemList: MutableList<Base0>? = null
    var zoomLevel: Double = 0.0
    var loadTime: Long = 0L
    var favoriteMap: MapModel? = null
    /**
     * Passed as is to each new MapNoticeBanner in showNoticeBanner.
     */
    var noticeItems: MutableList<Base0>? = null
    var isDrawn: Boolean = false
    var rotation: Float = 0f
    /**
     * Together with apiTime and drawTime, this only feeds the detail string in logDistanceStats,
     * where the values are divided by 10, 100 and 1000 in turn.
     */
    var mapTime: Long = 0L
    var lastMapModel: MapModel? = null
    var nearbyMaps: MutableList<MapModel>? = null
    var isRefreshing: Boolean = false
    var centerY: Float = 0f
    /**
     * showGuide shows the guide layout only when this is above 1.
     */
    var mapCount: Int = 0
    var apiTime: Long = 0L
    var pendingMap: MapModel? = null
    var filteredMaps: MutableList<MapModel>? = null
    var isMapReady: Boolean = false
    var centerX: Float = 0f
    var pageIndex: Int = 0
    var drawTime: Long = 0L
    var mapDensity: Float = 0f
    /**
     * logDistanceStats takes endTime minus startTime as the elapsed milliseconds, so both must be
     * set before it is called.
     */
    var endTime: Long = 0L
    var isTracking: Boolean = false
    var isLoading: Boolean = false
    var shakeStep: Int = 0
    var isFeedbackSent: Boolean = false
    /**
     * While true, startCountDown only cancels the running timer and starts none.
     */
    var isPaused: Boolean = false
    var shouldCommentOpen: Boolean = false
    var isRouteStarted: Boolean = false
    /**
     * Key for score, feedback and analytics calls, and the preference key written by sendFeedback;
     * logScreenshot and logRenderComplete force it non-null with !!.
     */
    var mapId: String? = ""
    var mapSubtitle: String? = ""
    var mapTitle: String? = ""
    var mapDesc: String? = ""
    var mapAddress: String? = ""
    var mapCity: String? = ""
    var mapCategory: String? = ""
    var categoryName: String? = ""
    var mapName: String? = ""
    var isAutoRefresh: Boolean = true
    var textSize: Float = 16.0f
    /**
     * Starts on the same label as the first branch of updateCategoryStyle.
     */
    var selectedCategory: String? = "精选"
    var feedbackCount: Int = -101
    /**
     * Logged as text by logRenderComplete, so a value never set shows up as "-101".
     */
    var distanceLevel: Int = -101
    var isEnabled: Boolean = true
    var shareText: String? = ""
    var searchText: String? = ""
    var defaultCategory: String? = "精选"
    var productSuggestion: String? = ""
    /**
     * Written by the feedback panel before each send; sendFeedback itself takes the reason as a
     * parameter.
     */
    var feedbackReason: String? = ""
    /**
     * The extra passed with TypeComment0.MapCmt; initComment uses its value at that moment, and
     * selectComment replaces it.
     */
    var commentId: String? = ""
    var reasonText: String? = ""
    var errorTag: String? = "error0"
    var searchKeyword: String? = ""
    var longitude: String? = "0"
    var latitude: String? = "0"
    var cityId: String? = ""
    var reportUrl: String? = ""
    var mapMode: String? = "1"
    var shareUrl: String? = ""
    var shareTitle: String? = ""
    var strategyUrl: String? = ""
    var strategyExtra: String? = ""
    /**
     * Starts as an empty list, unlike the other lists here, which start null.
     */
    var mapList: MutableList<MapModel>? = ArrayList()
    /**
     * With deleteCommentUrl below, handed to the comment presenter through setNextApis in
     * initComment, so changing them after that call has no effect on that presenter.
     */
    var commentUrl: String? = "app/PlayMapComment.html?"
    var deleteCommentUrl: String? = "app/DelPlayMapComment.html?"

    constructor(context: Context?, session: UserSession?) : super(context, session)

    /**
     * Forwards the presenter's callback unchanged; if mapCallback is null the event is lost.
     */
    override fun onCommentEvent(observable: Any?, obj: Any?, calType: Any?) {
        mapCallback?.handleCommentEvent(observable, obj, calType)
    }

    /**
     * Builds a fresh PresenterComment0 on every call, replacing any earlier one, then sets API
     * paths, host view, keyboard watching, user ids and comment type before it binds the presenter
     * to the layout. The ids are read from helper as currently loaded; refreshCommentIds reloads
     * them first. Setting listener and blackView to this routes comment events and panel checks
     * back into this class.
     */
    fun initComment(context: Context, binding: IncludeBottomComment0Binding?, view: View?) {
        this.bottomCommentBinding = binding
        this.commentPresenter = PresenterComment0(context, binding, null)
        commentPresenter!!.setNextApis(commentUrl, deleteCommentUrl)
        commentPresenter!!.view = view
        commentPresenter!!.watchKeyboard()
        commentPresenter!!.setIds(helper?.userToken, helper?.userPassword, helper?.userName)
        commentPresenter!!.setTypeAndExtra(BaseCommentPresenter.TypeComment0.MapCmt, commentId)
        commentPresenter!!.listener = this
        commentPresenter!!.blackView = this
        bottomCommentBinding?.setPresenter(commentPresenter)
    }

    /**
     * Sends the remaining time to handler once per second and a final message at the end. For
     * millis = 5000, CountDownTimer fires onTick soon after start with about 5000 left, then about
     * once a second with less, and onFinish sends 2021 when the time runs out. A null handler
     * leaves the timer running with its messages dropped.
     */
    fun startCountDown(millis: Long, handler: Handler?) {
        if (isPaused) {
            countDownTimer?.cancel()
            return
        }
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millis, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                val message = Message()
                val bundle = Bundle()
                // The remaining time is narrowed to Int, which holds it only up to about 24.8 days
                // of milliseconds.
                bundle.putInt("millis", millisUntilFinished.toInt())
                message.data = bundle
                // Receivers tell a tick (2019, carrying "millis") from the end (2021, with no
                // data) by this code alone.
                message.what = 2019
                handler?.sendMessage(message)
            }

            override fun onFinish() {
                val finalMessage = Message()
                finalMessage.what = 2021
                handler?.sendMessage(finalMessage)
            }
        }
        countDownTimer?.start()
    }

    /**
     * Wires the feedback panel once per call; a null view leaves everything, feedbackView
     * included, unchanged. reason and description are locals captured by every listener below, so
     * a choice made on one button is what commit and close later read. Calling this again builds a
     * new pair, and listeners from the earlier call keep their own.
     */
    fun initFeedbackView(view: View?) {
        if (view != null) {
            this.feedbackView = view
            val reasonButton0: TextView? = view.findViewById(R.id.tvLmfflBtn0)
            val reasonButton1: TextView? = view.findViewById(R.id.tvLmfflBtn1)
            val reasonButton2: TextView? = view.findViewById(R.id.tvLmfflBtn2)
            val reasonButton3: TextView? = view.findViewById(R.id.tvLmfflBtn3)
            val closeImage: ImageView? = view.findViewById(R.id.imgLmfflClose)
            val commitText: TextView? = view.findViewById(R.id.tvLmfflCommit)
            val inputEdit: EditText? = view.findViewById(R.id.etLmffl)
            var reason: String? = ""
            var description: String? = ""
            // Buttons 0, 1 and 3 work the same way: choose the reason, clear the input, set that
            // button's hint, turn the commit button blue, and draw the chosen button blue while
            // the other three turn gray.
            reasonButton0?.setOnClickListener {
                commitText?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
                // The reason sent is the button's visible text, so changing a label changes the
                // value sent.
                reason = reasonButton0.text?.toString()
                inputEdit?.hint = context?.getString(R.string.mapfeedback0)
                inputEdit?.setText("")
                reasonButton0.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
                reasonButton1?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton3?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                // context!! throws if the view model has no context when a reason is tapped.
                reasonButton0.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                reasonButton1?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton2?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton3?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            }
            reasonButton1?.setOnClickListener {
                commitText?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
                reason = reasonButton1.text?.toString()
                inputEdit?.hint = context?.getString(R.string.mapfeedback1)
                inputEdit?.setText("")
                reasonButton0?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton1.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
                reasonButton2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton3?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton0?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton1.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                reasonButton2?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton3?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            }
            // This reason is sent right away, without the commit button
            reasonButton2?.setOnClickListener {
                reason = reasonButton2.text?.toString()
                // The input is cleared before it is read, so the description sent from this button
                // is always empty.
                inputEdit?.hint = ""
                inputEdit?.setText("")
                feedbackReason = reason
                description = inputEdit?.text?.toString()
                sendFeedback(reason, description)
                closePage()
            }
            reasonButton3?.setOnClickListener {
                commitText?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
                reason = reasonButton3.text?.toString()
                inputEdit?.hint = context?.getString(R.string.mapfeedback3)
                inputEdit?.setText("")
                reasonButton0?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton1?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                reasonButton3.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
                reasonButton0?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton1?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton2?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
                reasonButton3.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
            }
            // Sends only when a reason is chosen; otherwise it shows a toast and keeps the panel
            // open.
            commitText?.setOnClickListener {
                if (StringHelper.isEmpty(reason)) {
                    ToastHelper().showBottomToast("请选择原因")
                    return@setOnClickListener
                }
                feedbackReason = reason
                description = inputEdit?.text?.toString()
                // A reason containing "产品建议" also needs non-empty text in the input; without it a
                // toast asks for it and nothing is sent.
                if (!StringHelper.isEmpty(feedbackReason)) {
                    if (feedbackReason!!.contains("产品建议") && StringHelper.isEmpty(description)) {
                        ToastHelper().showBottomToast("请填写具体建议")
                        return@setOnClickListener
                    }
                }
                sendFeedback(reason, description)
                closePage()
            }
            // Closing still sends feedback, with "close" added to the reason; if nothing was
            // chosen the type is just "close".
            closeImage?.setOnClickListener {
                feedbackReason = reason
                description = inputEdit?.text?.toString()
                sendFeedback(feedbackReason + "close", description)
                closePage()
            }
            val allLayout: LinearLayout? = view.findViewById(R.id.linearLayoutLmfflAll)
            // Consumes taps so they do not reach the views below
            allLayout?.setOnClickListener { }
        }
    }

    /**
     * Shows the guide only when the stored "shoushi" flag is 1 and "yindao" is not yet 1.
     * hideGuide writes "yindao" = 1, so once the guide is hidden this never shows it again;
     * showGuide still checks mapCount.
     */
    fun showGuideIfNeeded(binding: B?) {
        val sharedPreferences = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
        if (1 == sharedPreferences.getInt("shoushi", 0) && 1 != sharedPreferences.getInt("yindao", 0)) {
            showGuide(binding)
        }
    }

    /**
     * A null binding does nothing and writes no flag. commit() writes the flag at once, before the
     * layouts are hidden; the second layout type also hides its mask.
     */
    fun hideGuide(binding: B?) {
        if (binding != null) {
            context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit().putInt("yindao", 1).commit()
            if (binding is LazyMapStrategyLayoutBinding) {
                binding.guideLayout?.visibility = View.GONE
            }
            if (binding is LazyMapStrategyLayoutTengxunBinding) {
                binding.guideLayout?.visibility = View.GONE
                binding.guideMaskLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Starts tab timing and distance timing only when both mapId and mapTitle are non-empty, and
     * sets isMapReady only then. The distance level goes in as text, for example "3", or "-101" if
     * it was never set.
     */
    fun logRenderComplete() {
        if (!StringHelper.isEmpty(mapId) && !StringHelper.isEmpty(mapTitle)) {
            MapTabTracker().startMapTabTiming(mapId!!, mapTitle!!)
            isMapReady = true
            val str = "  地图渲染完成，开始 按距离计时  距离= $distanceLevel"
            MapDistanceTracker().startDistanceTiming(mapId!!, mapTitle!!, "" + distanceLevel)
        }
    }

    /**
     * A new banner is built and filled on every call; nothing here keeps a reference to it.
     */
    fun showNoticeBanner(view: View?, listView: View?) {
        val banner = MapNoticeBanner(context, view, listView)
        banner.setNoticeIdAndExtra(mapId, "")
        banner.fillNotices(noticeItems)
    }

    /**
     * Passes the request to drawController as a click on its last item; nothing happens if it is
     * null.
     */
    fun stopDraw() {
        drawController?.clickLastItem()
    }

    /**
     * Passes the request to drawController as a click on its second-to-last item; nothing happens
     * if it is null.
     */
    fun startDraw() {
        drawController?.clickSecondLastItem()
    }

    /**
     * Highlights one of five category tiles: the tile whose label matches joinText gets the blue
     * background, a white icon and white text, and the other four get white backgrounds, normal
     * icons and dark text. For "美食", rlFood turns blue and ivFood shows lazy_map_food_white. Any
     * other text, or another binding type, changes nothing.
     */
    fun updateCategoryStyle(joinText: String, dataBinding: B?) {
        if (dataBinding is LazyMapStrategyLayoutBinding) {
            dataBinding.let {
                if ("精选" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan_white)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))

                } else if ("美食" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food_white)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                } else if ("拍照" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo_white)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                } else if ("景点" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic_white)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                } else if ("区域" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area_white)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                }
            }
        }
        // Same five-branch styling for the second layout type, whose tiles have the same field
        // names.
        if (dataBinding is LazyMapStrategyLayoutTengxunBinding) {
            dataBinding.let {
                if ("精选" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan_white)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))

                } else if ("美食" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food_white)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                } else if ("拍照" == joinText) {
                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo_white)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                } else if ("景点" == joinText) {

                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic_white)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!,  R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                } else if ("区域" == joinText) {

                    it.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                    it.rlArea?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                    it.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                    it.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                    it.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                    it.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                    it.tvPhoto?.setTextColor(ContextCompat.getColor(context!!,  R.color.destination_333333))
                    it.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                    it.tvFood?.setTextColor(ContextCompat.getColor(context!!,  R.color.destination_333333))
                    it.ivArea?.setBackgroundResource(R.drawable.lazy_map_area_white)
                    it.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                }

            }
        }

    }

    /**
     * Sends the same screenshot event to both analytics paths; mapId!! throws if mapId is null,
     * while a null title goes into the label as "null".
     */
    fun logScreenshot() {
        AnalyticsUtil.trackEvent(R.string.map001, mapId, mapTitle + "_截图")
        EventReporter.report("map001", mapId!!, mapTitle + "_截图", "0", "e")
    }

    /**
     * Makes the given view visible only while the feedback panel is showing; it never hides it.
     */
    override fun attachBlackView(view: View?) {
        if (feedbackView != null && feedbackView!!.visibility == View.VISIBLE && view != null) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Switches the comment thread to the map at position, then points the presenter and the panel
     * list at that map's id. A null list or a position out of range throws before anything
     * changes.
     */
    fun selectComment(position: Int) {
        this.commentId = mapModelList!![position].idString
        commentPresenter?.setTypeAndExtra(BaseCommentPresenter.TypeComment0.MapCmt, commentId)
        mapCallback?.resetCommentList(commentId)
    }

    /**
     * A score above 0 shows a thank-you toast and, 500 ms later, posts message code 2018*10 + 9 to
     * dataHelper through scoreView; a score of 0 or below hides both views instead. In both cases
     * the score goes to MapApi on a background thread after the user's credentials are reloaded.
     */
    fun sendScore(score: Int, reasons: String?, scoreLayout: View?, scoreView: View?) {

        if (score > 0) {
            ToastHelper().showBottomToast("感谢反馈")
            scoreView?.postDelayed({ dataHelper?.sendEmptyMessage(2018*10 + 9) }, 500L)
        } else {
            scoreLayout?.visibility = View.GONE
            scoreView?.visibility = View.GONE
        }
        thread {
            helper?.loadUserCredentials()
            MapApi().sendMapScore(mapId, helper?.userToken, score, reasons, "")
        }

    }

    /**
     * 0 hides the bottom comment bar and 1 shows it; other values do nothing. The two layout types
     * name the included bar differently.
     */
    fun setCommentVisible(state: Int, binding: B?) {
        if (binding != null) {
            if (binding is LazyMapStrategyLayoutBinding) {
                if (state == 0) {
                    binding.includeBottomComment?.root?.visibility = View.GONE
                } else if (state == 1) {
                    binding.includeBottomComment?.root?.visibility = View.VISIBLE
                }
            }
            if (binding is LazyMapStrategyLayoutTengxunBinding) {
                if (state == 0) {
                    binding.bottomCommentInclude?.root?.visibility = View.GONE
                } else if (state == 1) {
                    binding.bottomCommentInclude?.root?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Reloads the credentials before reading them, so the presenter gets the current token,
     * password and name.
     */
    fun refreshCommentIds() {
        helper?.loadUserCredentials()
        commentPresenter?.setIds(helper?.userToken, helper?.userPassword, helper?.userName)
    }

    /**
     * Shows the guide for either layout type when mapCount is above 1, and never hides it.
     */
    fun showGuide(binding: B?) {
        if (binding != null) {
            if (binding is LazyMapStrategyLayoutBinding) {
                // The guide layout is shown only with more than one map.
                if (mapCount > 1) {
                    binding.guideLayout?.visibility = View.VISIBLE
                }
            }
            if (binding is LazyMapStrategyLayoutTengxunBinding) {
                if (mapCount > 1) {
                    binding.guideLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * All trackers end before the activity finishes. timeRecorder is created if absent, so its
     * stop call always runs. view must be a FragmentActivity, or the cast throws.
     */
    fun closePage() {
        KeyboardUtils.hideKeyboard(context)
        MapTabTracker().stopMapTabTiming()
        MapIdTracker().stopMapTiming()
        if (timeRecorder == null) {
            timeRecorder = MapDistanceTracker()
        }
        timeRecorder?.stopDistanceTiming()
        // Skipped when timeStatistic was never set, unlike timeRecorder above it.
        timeStatistic?.endTracking()
        MapZoomTimeTracker().endTracking()
        if (view != null) {
            (view as FragmentActivity).finish()
        }
    }

    /**
     * Marks the current mapId with 1 in the feedback preferences, written at once through
     * commit(), and then sends on a background thread. The mark is written before the request and
     * does not depend on its result.
     */
    fun sendFeedback(type: String?, des: String?) {
        helper?.loadUserCredentials()
        val sharedPreferences = context?.getSharedPreferences("spmapfeedback0930", Context.MODE_PRIVATE)
        sharedPreferences?.edit()?.putInt(mapId, 1)?.commit()
        thread {
            MapApi().sendFeedback(mapId, helper?.userToken, type, des)
        }
    }

    /**
     * Rounds the elapsed time to whole seconds, half up, with a minimum of 1, logs it, then logs a
     * bucket: 6 or more, 5, 4, 3, or "1或者2". Example: startTime 0 and endTime 4600 give 4 with a
     * remainder of 600, so count becomes 5. With mapId "12", mapTime 250, apiTime 1200 and
     * drawTime 3000, the detail is "mapid12z5_map25_api12_draw3".
     */
    fun logDistanceStats(tagR0: String, i: Int) {
        var count = (endTime - startTime)/1000
                if (((endTime - startTime)%1000) >= 500) {
                    count += 1
                }
        // A gap under 500 ms rounds to 0 and is raised to 1, so the first value logged is never 0;
        // a negative gap under one second also ends up as 1.
        if (count == 0L) {
            count = 1
        }
        AnalyticsUtil.trackValue(i, tagR0, count.toString() + "")
        val key = tagR0 + "_detail"
        if (count >= 6) {
            var str = "mapid${mapId}z${count}_map${mapTime/10}_api${apiTime/100}_draw${drawTime/1000}"
            AnalyticsUtil.trackValue(i, key, "大于等于" + 6)
            AnalyticsUtil.trackValue(i, "大于等于" + 6, str + "")
        } else if (count >= 5 && count < 6) {
            var str = "mapid${mapId}z${count}_map${mapTime.div(10)}_api${apiTime.div(100)}_draw${drawTime.div(1000)}"
            AnalyticsUtil.trackValue(i, key, "大于等于" + 5)
            AnalyticsUtil.trackValue(i, "大于等于" + 5, str + "")

        } else if (count >= 4 && count < 5) {
            var str = "mapid${mapId}z${count}_map${mapTime.div(10)}_api${apiTime.div(100)}_draw${drawTime.div(1000)}"
            AnalyticsUtil.trackValue(i, key, "大于等于" + 4)
            AnalyticsUtil.trackValue(i, "大于等于" + 4, str + "")

        } else if (count >= 3 && count < 4) {
            var str = "mapid${mapId}z${count}_map${mapTime.div(10)}_api${apiTime.div(100)}_draw${drawTime.div(1000)}"
            AnalyticsUtil.trackValue(i, "大于等于" + 3, str + "")
            AnalyticsUtil.trackValue(i, key, "大于等于" + 3)
        } else {
            AnalyticsUtil.trackValue(i, key, "1或者2")
            AnalyticsUtil.trackValue(i, "1或者2", count.toString() +"")
        }

    }

    /**
     * Returns the zoom minus an offset. Below density 1.5 the offset is always 0.5; at 1.5 or more
     * it comes from the table by exact zoom value. For example, zoom 16 gives 15.07 at density 3
     * and 15.2 at density 2.5, while zoom 15 gives 14.5.
     */
    fun ensureZoom(zoomOri: Float, density: Float): Float {
        val str = " ensure Zoom At Android0  density =$density  zoomOri=$zoomOri"
        var offset = 0.5f
        if (density >= 1.5f) {
            // Zoom levels not listed keep the default offset
            when (zoomOri) {
                6f -> offset = 0.75f
                7f -> offset = 0.85f
                8f -> offset = 0.78f
                9f -> offset = 0.9f
                10f -> offset = 0.8f
                11f -> offset = if (density == 3f || density == 2f) 0.85f else 0.8f
                12f -> offset = 0.85f
                13f -> offset = 0.8f
                14f -> offset = 0.75f
                16f -> offset = if (density == 3f || density == 2f) 0.93f else 0.8f
                17f -> offset = 0.7f
                18f -> offset = 0.75f
                19f -> offset = 0.95f
            }
            return zoomOri - offset
        }
        return zoomOri - 0.5f
    }

    /**
     * Refreshes the session's page name first, then checks, case-sensitively, whether the last
     * page name contains page. A null page is treated as "", which any non-empty name contains.
     */
    fun isFromPage(session: UserSession?, page: String?): Boolean {
        session?.updatePageName()
        val lastPage = session?.lastPageName
        return !StringHelper.isEmpty(lastPage) && lastPage!!.contains(page ?: "", false)
    }

    /**
     * Maps a zoom to a scale label by whole-level steps, each branch covering from its value up to
     * the next; for example 15.7 gives "500米" and 3 gives "2000公里". A NaN zoom fails every
     * comparison, including the last, and falls to the empty string.
     */
    fun getScaleText(zoom: Float): String? {
        return when {
            zoom >= 21f -> "5米"
            zoom >= 20f -> "10米"
            zoom >= 19f -> "20米"
            zoom >= 18f -> "50米"
            zoom >= 17f -> "100米"
            zoom >= 16f -> "200米"
            zoom >= 15f -> "500米"
            zoom >= 14f -> "1公里"
            zoom >= 13f -> "2公里"
            zoom >= 12f -> "5公里"
            zoom >= 11f -> "10公里"
            zoom >= 10f -> "20公里"
            zoom >= 9f -> "25公里"
            zoom >= 8f -> "50公里"
            zoom >= 7f -> "100公里"
            zoom >= 6f -> "200公里"
            zoom >= 5f -> "500公里"
            zoom >= 4f -> "1000公里"
            zoom < 4f -> "2000公里"
            else -> ""
        }
    }

    /**
     * Like getScaleText but with thresholds at half levels and different labels, so 15.7 gives
     * "100米" here. Any zoom below 4.5, or NaN, returns the empty string.
     */
    fun getScaleRangeText(zoom: Float): String? {
        val value = zoom.toDouble()
        return when {
            value >= 20.5 -> "<5米"
            value >= 19.5 -> "<10米"
            value >= 18.5 -> "<15米"
            value >= 17.5 -> "25米"
            value >= 16.5 -> "50米"
            value >= 15.5 -> "100米"
            value >= 14.5 -> "200米"
            value >= 13.5 -> "500米"
            value >= 12.5 -> "1公里"
            value >= 11.5 -> "2公里"
            value >= 10.5 -> "5公里"
            value >= 9.5 -> "10公里"
            value >= 8.5 -> "20公里"
            value >= 7.5 -> "30公里"
            value >= 6.5 -> "50公里"
            value >= 5.5 -> "100公里"
            value >= 4.5 -> "200公里"
            else -> ""
        }
    }
}
