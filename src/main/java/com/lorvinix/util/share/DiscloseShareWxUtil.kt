/*
 * Fills a share card with fields from a MixtureModel's formModel, then passes the card to
 * shareToWxMiniProgram. The constructor inflates R.layout.share_view0 into the inherited shareView
 * and keeps each child view it needs in a nullable field. bindModel then works inside a
 * TaskRunner.newThread block: it sets text, colours, visibility and padding on those views, and
 * builds a mini-program path from the model id. bindModel does nothing if the model, its formModel
 * or the context is null.
 */
package com.lorvinix.util.share

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.StringHelper
import unnamed.Logger
import unnamed.TaskRunner

/**
 * The class acts as its own Handler.Callback through helper, so the BaseShare context and the
 * share view must be ready before bindModel runs.
 */
class DiscloseShareWxUtil(context: Context?) : BaseShare<MixtureModel>(context), Handler.Callback {
    /**
     * Built with this object as its callback, and passed as the last argument to
     * shareToWxMiniProgram at the end of bindModel.
     */
    var helper: WeakCallbackHandler? = WeakCallbackHandler(this)
    var typeText: TextView? = null
    var validityText: TextView? = null
    var cabinText: TextView? = null
    var airlineText: TextView? = null
    var departureLayout: RelativeLayout? = null
    var departureText: TextView? = null
    var arrowImage: ImageView? = null
    var returnText: TextView? = null
    var priceLayout: RelativeLayout? = null
    var priceText: TextView? = null
    var priceSymbolText: TextView? = null
    var priceDescText: TextView? = null
    var historyLayout: RelativeLayout? = null
    var historyText: TextView? = null
    var historyPriceText: TextView? = null
    var returnTicketLayout: RelativeLayout? = null
    var roundTripText: TextView? = null
    var roundTripPriceText: TextView? = null
    var routeLayout: RelativeLayout? = null
    var routeText: TextView? = null
    var routeCountText: TextView? = null

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with no parent, so it is not attached to any hierarchy. Every
        // findViewById below reads from shareView, which is why this assignment must come first.
        val view = inflater.inflate(R.layout.share_view0, null)
        shareView = view
        typeText = shareView.findViewById(R.id.tvIntiType)
        validityText = shareView.findViewById(R.id.tvIntiYouXiaoQi)
        cabinText = shareView.findViewById(R.id.tvIntiTopCangWei)
        airlineText = shareView.findViewById(R.id.tvIntiTopAirline)
        departureLayout = shareView.findViewById(R.id.relativeLayoutInsddiLeft)
        departureText = shareView.findViewById(R.id.tvInsddiChuFa)
        arrowImage = shareView.findViewById(R.id.imgInsddiMiddle)
        returnText = shareView.findViewById(R.id.tvInsddiFanHui)
        priceLayout = shareView.findViewById(R.id.relativeLayoutSdsv0Price)
        priceText = shareView.findViewById(R.id.tvInsddiPrice)
        priceSymbolText = shareView.findViewById(R.id.tvInsddiPriceSymbol)
        priceDescText = shareView.findViewById(R.id.tvInsddiPriceDes)
        historyLayout = shareView.findViewById(R.id.relativeLayoutVhsdhHistoryBtn)
        historyText = shareView.findViewById(R.id.tvVhsdhHistory)
        historyPriceText = shareView.findViewById(R.id.tvVhsdhHistoryPrice)
        returnTicketLayout = shareView.findViewById(R.id.relativeLayoutVhsdhFanYouBtn)
        roundTripText = shareView.findViewById(R.id.tvVhsdhFanYou)
        roundTripPriceText = shareView.findViewById(R.id.tvVhsdhFanYouPrice)
        routeLayout = shareView.findViewById(R.id.relativeLayoutVhsdhHangXianBtn)
        routeText = shareView.findViewById(R.id.tvVhsdhHangXian)
        routeCountText = shareView.findViewById(R.id.tvVhsdhHangXianNum)
    }

    /**
     * Returning false means no message is consumed, so any message sent through helper falls
     * through to the Handler's own handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }


    override fun bindModel(model: MixtureModel?) {
        if (model != null && context != null) {
            val sm = model.formModel
            if (sm != null) {
                // All binding and the share call happen in this block, so the share starts only
                // after every view below has been set.
                TaskRunner.newThread(true) {
                    typeText?.text = "爆料"

                    Logger.reloadResorlt("tvIntiType?.text ${typeText?.text}")
                    Logger.reloadResorlt("tvIntiYouXiaoQi?.text ${validityText?.text}")
                    // The cabin text colour changes only when the name contains the literal. A
                    // null cabin name skips the colour change, but the text is still set to null
                    // on the next line.
                    if (sm.cangWeiName != null && sm.cangWeiName!!.contains("头等")) {
                        cabinText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
                    }
                    cabinText?.text = sm.cangWeiName
                    airlineText?.text = ""

                    // A blank validity type hides the badge and clears its text. Any other value
                    // shows it, with grey styling for the exact literal (ignoring case) and red
                    // styling for every other value.
                    if (!StringHelper.isPooh(sm.youXiaoQiLeiXing)) {
                        validityText?.visibility = View.VISIBLE
                        validityText?.text = sm.youXiaoQiLeiXing
                        if ("已过期".equals(sm.youXiaoQiLeiXing, true)) {
                            validityText?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_999999))
                            validityText?.setBackgroundResource(R.drawable.bg_radius_gray1)
                        } else {
                            validityText?.setTextColor(ContextCompat.getColor(context!!, R.color.red_fa5e46))
                            validityText?.setBackgroundResource(R.drawable.bg_radius_red1)
                        }
                    } else {
                        validityText?.visibility = View.GONE
                        validityText?.text = ""
                    }


                    // When the departure city is blank, the whole route block is hidden and the
                    // price views are left as they are. Their visibility is only set in the else
                    // branch.
                    if (StringHelper.isPooh(sm.chuFaCity)) {
                        departureLayout?.visibility = View.GONE
                    } else {
                        departureLayout?.visibility = View.VISIBLE
                        departureText?.text = sm.chuFaCity
                        returnText?.text = sm.fanHuiCity
                        val wangFan: String
                        // Only the value "1" (ignoring case) picks the dq_wangfan arrow and the
                        // first joining literal. Null or any other value picks dq_dancheng.
                        if ("1".equals(sm.danChengWangFan, true)) {
                            wangFan = "${sm.chuFaCity}往返${sm.fanHuiCity}"
                            arrowImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
                        } else {
                            wangFan = "${sm.chuFaCity}到${sm.fanHuiCity}"
                            arrowImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
                        }

                        // A blank per-person price hides the symbol, the amount and the
                        // description together. Otherwise all three are shown, and the amount and
                        // description are filled from the model.
                        if (StringHelper.isPooh(sm.renJunHanShui)) {
                            priceSymbolText?.visibility = View.GONE
                            priceText?.visibility = View.GONE
                            priceDescText?.visibility = View.GONE
                            val s = "$wangFan${sm.renJunHanShui}"
                        } else {
                            priceSymbolText?.visibility = View.VISIBLE
                            priceText?.visibility = View.VISIBLE
                            priceDescText?.visibility = View.VISIBLE

                            priceText?.text = sm.renJunHanShui
                            priceDescText?.text = sm.priceDes
                            val s = "$wangFan${sm.priceDes}${sm.renJunHanShui}"
                        }
                        // Dimension resources come back in pixels as floats, and toInt truncates
                        // them. The departure text gets left padding; the price text gets right
                        // and bottom padding.
                        departureText?.setPadding(context!!.resources.getDimension(R.dimen.dp10).toInt(), 0, 0, 0)
                        priceText?.setPadding(0, 0, context!!.resources.getDimension(R.dimen.dp10).toInt(), context!!.resources.getDimension(R.dimen.dp2).toInt())
                    }


                    // The history row is shown whenever isEmptyCount rejects the count. A price of
                    // 0 still passes the > -1 check and is formatted with priceStr0, while null or
                    // -1 leaves the price text empty.
                    if (!StringHelper.isEmptyCount(sm.dCalendaredCount)) {
                        historyLayout?.visibility = View.VISIBLE
                        historyText?.text = sm.dCalendaredCount
                        if (sm.dCalendaredPrice != null && sm.dCalendaredPrice!! > -1) {
                            historyPriceText?.text = String.format(context!!.resources.getString(R.string.priceStr0), sm.dCalendaredPrice)
                        } else {
                            historyPriceText?.text = ""
                        }
                    } else {
                        historyLayout?.visibility = View.GONE
                    }

                    // This follows the same rule as the history row, using showdealCount and
                    // showdealPrice for the return-ticket row.
                    if (!StringHelper.isEmptyCount(sm.showdealCount)) {
                        returnTicketLayout?.visibility = View.VISIBLE
                        roundTripText?.text = sm.showdealCount
                        if (sm.showdealPrice != null && sm.showdealPrice!! > -1) {
                            roundTripPriceText?.text = String.format(context!!.resources.getString(R.string.priceStr0), sm.showdealPrice)
                        } else {
                            roundTripPriceText?.text = ""
                        }
                    } else {
                        returnTicketLayout?.visibility = View.GONE
                    }

                    // Only a positive count shows the route row. For example, 3 gives "3条", while
                    // 0 or null hides the row.
                    if (sm.airlinesRouteCount != null && sm.airlinesRouteCount!! > 0) {
                        routeLayout?.visibility = View.VISIBLE
                        routeCountText?.text = "${sm.airlinesRouteCount}条"
                    } else {
                        routeLayout?.visibility = View.GONE
                    }

                    // These are the card's pixel width and height taken from the dp250 and dp200
                    // resources, which are passed to the share call along with shareView.
                    val w = context!!.resources.getDimension(R.dimen.dp250).toInt()
                    val h = context!!.resources.getDimension(R.dimen.dp200).toInt()
                    // The model id is placed into the query string as is. For example, idString
                    // "42" gives "/pages/show/info?id=42".
                    val path = "/pages/show/info?id=${sm.idString}"
                    this.shareToWxMiniProgram(w, h, shareView, "下载云帆App,你就知道什么时候买低价机票了~", "", path, helper)
                }
            }

        }
    }
}
