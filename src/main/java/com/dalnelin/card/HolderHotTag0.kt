/*
 * Shows a feed card of tappable node chips and routes taps on them. bindNodes builds one styled
 * TextView per child Info, rebuilding only when its tag key changes or a refresh is forced. A chip
 * tap goes to handleInfoClick, which uses the region order to choose the national or regional
 * analytics keys and route source. Both read the column id, city name, recorder and order that
 * setNodeInfo and bindRegion store, so those must be set first.
 */
package com.dalnelin.card

import android.content.Context
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.InfoNodeListActivity
import com.mvc.info.Info
import com.mvc.util.IntentUtil
import com.mvc.util.time.ScenarioTimeRecorder
import com.lorvinix.model.PicModel
import com.lorvinix.util.AnalyticsUtil
import com.dalnelin.BaseViewHolder1023

/**
 * 热词
 */
class HolderHotTag0 : BaseCard0<Info, Any> {
  var nodeLayout: LinearLayout? = null
  var moreText: TextView? = null
  var moreImage: ImageView? = null
  private var intentUtil: IntentUtil? = null

  var tagKey: String = ""
  private var colId: String = ""
  private var regionId: String? = ""
  private var theOrder: String? = ""
  private var cityShowName = ""
  private var browseTimeInfoNode: ScenarioTimeRecorder? = null

  constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel?, mh:
  BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(bind, context, picModel, mh)

  constructor(view: View, context: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
      : super(view, context, picModel, mh)

  override fun initViews(view: View?) {
    super.initViews(view)
    nodeLayout = view?.findViewById<LinearLayout>(R.id.linearLayoutVhnode)
    moreText = view?.findViewById<TextView>(R.id.tvVhnodeMore)
    moreImage = view?.findViewById<ImageView>(R.id.imgVhnodeMore)
    intentUtil = IntentUtil(context)
  }

  fun bindNodes(info: Info?, position: Int, radiusVhCard13: Int, marginBottomVhCard0: Int, upDownSignal: Boolean) {
    if (null == info) return
    // The key joins colId and position; it is stored on moreText so a rebind of the same item
    // skips rebuilding the chips unless upDownSignal forces it.
    tagKey = colId + position

    if (upDownSignal || moreText?.tag != tagKey) {
      moreText?.tag = tagKey
      val nodeInfos = info.listInfo
      // A null or empty list leaves whatever chips were already in nodeLayout.
      if (null != nodeInfos && nodeInfos.size > 0) {
        nodeLayout?.removeAllViews()
        for (i in nodeInfos) {
          val textView = TextView(context)
          val linearParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
          linearParams.height = context!!.resources.getDimension(R.dimen.dp30).toInt()
          linearParams.bottomMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
          textView.layoutParams = linearParams
          textView.text = IntentUtil.extractName(i.name)
          textView.gravity = Gravity.CENTER
          textView.setTextColor(context!!.resources.getColor(R.color.black_1a1a1a))
          textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
          // Each chip's view id is the node's id, and tapping the chip passes that node to
          // handleInfoClick.
          textView.id = i.id
          val padding = context!!.resources.getDimension(R.dimen.dp15).toInt()
          textView.setPadding(padding, 0, context!!.resources.getDimension(R.dimen.dp15).toInt(), 0)
          textView.setSingleLine(true)
          textView.ellipsize = TextUtils.TruncateAt.END
          textView.setBackgroundResource(R.drawable.bg_radius_white_oval2)
          textView.setOnClickListener {
            handleInfoClick(i)
          }
          nodeLayout?.addView(textView)
        }
      }
    }
    // Setting a listener makes the card clickable, so taps on its background are consumed with no
    // action.
    cardLayout?.setOnClickListener(NoOpClickListener)
    // Both the more text and its arrow open the node list for colId and cityShowName with the
    // recommend source.
    moreText?.setOnClickListener {
      InfoNodeListActivity.startFromStream(context, colId, cityShowName, "recommend")
    }
    moreImage?.setOnClickListener {
      InfoNodeListActivity.startFromStream(context, colId, cityShowName, "recommend")

    }
  }

  private object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
  }

  fun bindRegion(info: Info, regionPosition: Int) {
    // Leaves regionId and theOrder unchanged when the Info has no region model.
    info.regionModel?.let { region ->
      regionId = region.regionId
      theOrder = region.theOrder
    }
  }

  fun setNodeInfo(colid: String, cityShowName: String, mBrowseTimeInfoNode: ScenarioTimeRecorder) {
    this.colId = colid
    this.cityShowName = cityShowName
    this.browseTimeInfoNode = mBrowseTimeInfoNode
  }

  /**
   * 处理标签点击
   */
  fun handleInfoClick(info: Info) {
    // Defaults to 2, which stays when theOrder is null or not a number, since the exception is
    // swallowed. Example: "3" goes to the regional branch, while "1" or "abc" goes to the national
    // one.
    var orderNum = 2
    try {
      orderNum = Integer.valueOf(theOrder!!)
    } catch (e: Exception) {
    }
    // Both branches record browse time, log the click and route by the node's name and id; they
    // differ only in the analytics keys and the FromType passed.
    when (orderNum <= 2) {
      true -> {// 国家节点
        AnalyticsUtil.trackUmengKeyValue(R.string.Home_feed_jiedian_id, context!!.getString(R.string.Home_feed_jiedian), cityShowName)
        val name = info.name
        val infoId = info.idString
        val type = getTypeLabel(name)
        browseTimeInfoNode?.startRecord(cityShowName, "信息流列表", type)
        AnalyticsUtil.logKeyValue(R.string.Feed_jiedian_click, cityShowName, "信息流列表")
        intentUtil?.routeByAppUrl(name, infoId, IntentUtil.FromType.国家信息流列表)
      }
      false -> {// 地区节点
        AnalyticsUtil.trackUmengKeyValue(R.string.District_feed_jiedian_id, context!!.getString(R.string.District_feed_jiedian), cityShowName)
        val name = info.name
        val infoId = info.idString
        val type = getTypeLabel(name)
        browseTimeInfoNode?.startRecord(cityShowName, "信息流列表", type)
        AnalyticsUtil.logKeyValue(R.string.Feed_jiedian_click, cityShowName, "信息流列表")
        intentUtil?.routeByAppUrl(name, infoId, IntentUtil.FromType.地区信息流列表)
      }
    }
  }


  /**
   * Maps getUrlType codes 0, 1 and 2 to the labels passed to startRecord; any other code gives an
   * empty label.
   */
  fun getTypeLabel(c: String): String {
    return when (IntentUtil.getUrlType(c)) {
      0 -> "网页"
      1 -> "节点"
      2 -> "坐标"
      else -> ""
    }
  }

}
