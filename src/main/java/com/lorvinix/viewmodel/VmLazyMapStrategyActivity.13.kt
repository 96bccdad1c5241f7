package com.lorvinix.viewmodel

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import unnamed.ToastHelper

class VmLazyMapStrategyActivity :
    BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    /**
     * This is the starting category until selectScenicCategory replaces it.
     */
    private var category: String? = "精选"

    private var commentPresenter: PresenterComment0? = null
    
    private var isReady = false
    private var destroyed = false
    private var gestureListening = false

    private var isNearby = false
    private var animPending = false
    private var isOpenGpsPrompted = false

    private var mapCardController: MapDistanceStore? = null

    private var errorCode = -101
    private var pageTitle: String? = ""
    private var locationListCount: String? = ""

    private var nodeCount: Int? = 0

    private var baseModel: Base0? = null
    private var baseCoordinate: Base0? = null
    private var photoModel: MapModel? = null

    private var mapReady = false

    private var busyFlag = false

    private var timestamp = 0L
    private var gpsPresenter: PresenterOpenGps? = null
    private var latitude = 0.0
    private var zoom = 0f
    private var expandFlag: String? = ""


    // Wires the map feedback panel: reason buttons, commit and close.
    fun initFeedbackPanel() {


        // Every panel view is looked up under divider. If the binding or divider is null, all of
        // these are null and no listener below is registered.
        val divider: View? = getBinding()?.divider
        val tvLmfflBtn0: TextView? = divider?.findViewById(R.id.tvLmfflBtn0)
        val tvLmfflBtn1: TextView? = divider?.findViewById(R.id.tvLmfflBtn1)
        val tvLmfflBtn2: TextView? = divider?.findViewById(R.id.tvLmfflBtn2)
        val tvLmfflBtn3: TextView? = divider?.findViewById(R.id.tvLmfflBtn3)
        val imgLmfflClose: ImageView? = divider?.findViewById(R.id.imgLmfflClose)
        val tvLmfflCommit: TextView? = divider?.findViewById(R.id.tvLmfflCommit)
        val etLmffl: EditText? = divider?.findViewById(R.id.etLmffl)

        // Both listeners share these two captured locals. An empty type means no reason has been
        // picked yet, which commit checks before sending.
        var type: String? = ""
        var content: String? = ""

        // Each reason button highlights itself, greys the other three, clears the input and shows
        // its own hint. Picking a new reason drops any text typed for the previous one.
        tvLmfflBtn0?.setOnClickListener {
            tvLmfflCommit?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
            type = tvLmfflBtn0.text?.toString()
            etLmffl?.hint = getContext()?.getString(R.string.mapfeedback0)
            etLmffl?.setText("")
            tvLmfflBtn0.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
            tvLmfflBtn1?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn3?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)

            // This throws if the view model has no context when the click arrives.
            tvLmfflBtn0.setTextColor(ContextCompat.getColor(getContext()!!, R.color.blue_41b5dc))
            tvLmfflBtn1?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn2?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn3?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
        }
        tvLmfflBtn1?.setOnClickListener {
            tvLmfflCommit?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
            type = tvLmfflBtn1.text?.toString()
            etLmffl?.hint = getContext()?.getString(R.string.mapfeedback1)
            etLmffl?.setText("")

            tvLmfflBtn0?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn1.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
            tvLmfflBtn2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn3?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)

            tvLmfflBtn0?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn1.setTextColor(ContextCompat.getColor(getContext()!!, R.color.blue_41b5dc))
            tvLmfflBtn2?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn3?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
        }
        // Unlike the other reason buttons, this one sends and closes at once, with no commit step
        // and no highlight change.
        tvLmfflBtn2?.setOnClickListener {
            type = tvLmfflBtn2.text?.toString()
            etLmffl?.hint = ""
            etLmffl?.setText("")

            setShareImage(type)
            content = etLmffl?.text?.toString()

            sendFeedback(type, content)

            closePage()
        }
        tvLmfflBtn3?.setOnClickListener {
            tvLmfflCommit?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
            type = tvLmfflBtn3.text?.toString()
            etLmffl?.hint = getContext()?.getString(R.string.mapfeedback3)
            etLmffl?.setText("")

            tvLmfflBtn0?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn1?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn3.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)

            tvLmfflBtn0?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn1?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn2?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.gray_5c5c5c))
            tvLmfflBtn3.setTextColor(ContextCompat.getColor(getContext()!!, R.color.blue_41b5dc))
        }
        tvLmfflCommit?.setOnClickListener {

            // This blocks sending until one of the reason buttons has set type.
            if (StringHelper.isEmpty(type)) {
                ToastHelper().showBottomToast("请选择原因")
                return@setOnClickListener
            }

            setShareImage(type)
            content = etLmffl?.text?.toString()

            // When the search keyword contains "产品建议", a reason alone is not enough and the text
            // box must also be filled before sending.
            if (!StringHelper.isEmpty(getSearchKeyword()) && getSearchKeyword()!!.contains("产品建议") && StringHelper.isEmpty(
                    content
                )
            ) {
                ToastHelper().showBottomToast("请填写具体建议")
                return@setOnClickListener
            }

            sendFeedback(type, content)

            closePage()
        }
        imgLmfflClose?.setOnClickListener {
            setShareImage(type)
            content = etLmffl?.text?.toString()
            // Closing still reports feedback, with the search keyword plus "close" as the type, so
            // it is sent even when no reason was chosen.
            sendFeedback(getSearchKeyword() + "close", content)

            closePage()
        }

        val linearLayoutLmfflAll: LinearLayout? = divider?.findViewById(R.id.linearLayoutLmfflAll)
        // Setting a listener makes the layout clickable, so taps on the panel's background are
        // consumed and do not reach views beneath it.
        linearLayoutLmfflAll?.setOnClickListener(VmLazyMapStrategyActivity.NoOpViewClickListener)
    }

    /**
     * This listener is a stateless singleton, so one instance serves every panel.
     */
    object NoOpViewClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Swallows clicks on the panel background.
        }
    }



    fun setBaseModel(baseModel: Base0?) {
        this.baseModel = baseModel
    }

    fun setStatus(status: Int) {
        errorCode = status
    }

    fun setOpenGpsPrompted(value: Boolean) {
        isOpenGpsPrompted = value
    }

    fun setCommentPresenter(presenter: PresenterComment0?) {
        commentPresenter = presenter
    }

    fun setRecording(value: Boolean) {
        destroyed = value
    }

    /**
     * The stored category and both tab selectors get the same value so they stay in step.
     */
    fun selectScenicCategory() {
        category = "景点"
        selectTab("景点")
        selectTab2("景点")
    }

    fun getPageIndex2(): Int? {
        return nodeCount
    }

    fun isReady2(): Boolean {
        return isReady
    }

    fun getGpsPresenter(): PresenterOpenGps? {
        return gpsPresenter
    }

    fun isPaused(): Boolean {
        return isNearby
    }

    fun setDetailModel(detail: Base0?) {
        baseCoordinate = detail
    }

    fun setLocated(value: Boolean) {
        gestureListening = value
    }

    fun setSuggestion(suggestion: String?) {
        locationListCount = suggestion
    }

    fun setMapRenderer(renderer: MapDistanceStore?) {
        mapCardController = renderer
    }

    fun setReason(reason: String?) {
        expandFlag = reason
    }

}
