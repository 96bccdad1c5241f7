/*
 * Binds one map-strategy list row to a MapModel and lets a tap mark that row as chosen.
 * setGridState supplies the corner radius that bindModel passes to the rounded image transform, so
 * call it before bindModel; setLayoutMetrics only stores its values. initViews fills the view
 * fields that bindModel writes to. bindModel installs a click listener that reads a value from
 * whichever activity is the context and compares it with model.china; when the check passes, the
 * listener shows the chosen state and hands the model and position to callback0520.
 */
package com.dalnelin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.InfoNodeActivity
import com.lorvinix.model.MapModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.squareup.picasso.Picasso
import unnamed.RoundedCornersTransform
import unnamed.ToastHelper

/**
 * 地图 策略 方案 -list 选择 ，点击选中这个marker点
 */
class HolderLazyMapStrategyListChoose(bind: View, context: Context?, picModel: PicModel?, holderClickListener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseViewHolder1023<MapModel,Any>(bind,context,picModel,holderClickListener){

    var inflater : LayoutInflater? = null

    var avatarImage : ImageView? = null
    var itemLayout : RelativeLayout? = null
    var titleView : TextView? = null
    var chooseIcon : ImageView? = null
    var rightLayout : RelativeLayout? = null

    var desView : TextView? = null
    var chooseLayout : RelativeLayout? = null
    var chooseNotText : TextView? = null

    var originX: Int = 0
    var originY: Int = 0
    var spanWidth: Int = 0
    var spanHeight: Int = 0
    var gapSize: Int = 0
    var columnCount: Int = 0

    var zoomLevel: Int = 0
    var listPosition: Int = 0
    var lastPosition: Int = 0
    var gridRow: Int = 0
    /**
     * Radius given to RoundedCornersTransform for the avatar; it stays 0 until setGridState is
     * called.
     */
    var cornerRadius: Int = 0

    // 设置布局参数
    fun setLayoutMetrics(originX: Int, originY: Int, spanWidth: Int, spanHeight: Int, gapSize: Int, columnCount: Int) {
        this.originX = originX
        this.originY = originY
        this.spanWidth = spanWidth
        this.spanHeight = spanHeight
        this.gapSize = gapSize
        this.columnCount = columnCount
    }

    // 设置额外的状态参数，cornerRadius 用于图片圆角
    fun setGridState(zoomLevel: Int, listPosition: Int, lastPosition: Int, gridRow: Int, cornerRadius: Int) {
        this.zoomLevel = zoomLevel
        this.listPosition = listPosition
        this.lastPosition = lastPosition
        this.gridRow = gridRow
        this.cornerRadius = cornerRadius
    }

    /**
     * Sizes the avatar to imageWidth by imageHeight, loads model.avatar or a gray drawable when
     * that is empty, and fills the title and description. It then sets the chosen or not-chosen
     * state from params8 and installs the tap handler. The whole body runs only when titleView has
     * no tag, or has a tag other than position.
     */
    fun bindModel(model: MapModel, position: Int, imageWidth: Int, imageHeight: Int, models: MutableList<RelativeLayout>?) {
        var positionTag = titleView?.tag
        if(positionTag == null || positionTag != position){
            // 图片尺寸设置
            val params= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = imageWidth
            params.height = imageHeight
            avatarImage?.layoutParams= params

            // Both branches resize to the same box and center-crop, so the gray fallback fills
            // exactly the slot a real avatar would.
            if(StringHelper.isEmpty(model.avatar)){
                Picasso.with(context).load(R.drawable.live_pic_light_gray)
                    .resize(imageWidth,imageHeight).centerCrop().transform(RoundedCornersTransform(cornerRadius)).into(avatarImage)
            }else {
                Picasso.with(context).load(model.avatar)
                    .resize(imageWidth,imageHeight).centerCrop().transform(RoundedCornersTransform(cornerRadius)).into(avatarImage)
            }
            titleView?.text = model.title
            desView?.text = model.des1

            // Case-insensitive match on "1"; any other value, including null, shows the not-chosen
            // text instead.
            if("1".equals(model.params8,true)){
                // 选中了
                chooseLayout?.visibility = View.VISIBLE
                chooseNotText?.visibility = View.GONE
            }else {
                // 没有选
                chooseLayout?.visibility = View.GONE
                chooseNotText?.visibility = View.VISIBLE
            }

            // rightLayout is appended on every bind that passes the tag check, so a list kept
            // across rebinds can hold the same view more than once; the !! throws if initViews
            // found no such view.
            if(models != null){
                models?.add(rightLayout!!)
            }

            // 点击，选中条目
            itemLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if(context == null ) return
                    var liveTitle = ""
                    // Each known activity type exposes the value compared with model.china under a
                    // different field; an unknown context or a null field gives an empty string.
                    when(context){
                        is LazyMapStrategyActivity -> {
                            liveTitle = (context as LazyMapStrategyActivity).viewModel?.isChina?:""
                        }
                        is LazyMapStrategyActivity_TengXun -> {
                            liveTitle = (context as LazyMapStrategyActivity_TengXun).viewModel?.mapKey?:""
                        }
                        is LazyMapStrategyActivity_TengXun_Zdy -> {
                            liveTitle = (context as LazyMapStrategyActivity_TengXun_Zdy).viewModel?.searchText2?:""
                        }
                        is LazyMapStrategyActivity_BaiDu_Zdy -> {
                            liveTitle = (context as LazyMapStrategyActivity_BaiDu_Zdy).viewModel?.displayText?:""
                        }
                        is InfoNodeActivity -> {
                            liveTitle = (context as InfoNodeActivity).countryStatus?:""
                        }
                        else -> {
                            liveTitle = ""
                        }
                    }
                    var strString = " - - - 收藏到地图 china =" + model.china + "  , 搜索的地图china =" + liveTitle
                    // Example: model.china "1" with liveTitle "0" shows the overseas toast and
                    // stops. "1" with "1", or with an empty liveTitle, falls through. A china
                    // value other than "0" or "1" skips both checks.
                    if("1".equals(model.china,true)){
                        if("0".equals(liveTitle,true)){
                            ToastHelper().showTruncatedToast("海外地点不能添加到国内地图")
                            return
                        }else if("1".equals(liveTitle,true)){
                        }
                    }
                    // Mirror case: model.china "0" with liveTitle "1" is the only other pair that
                    // is blocked.
                    if("0".equals(model.china,true)){
                        if("1".equals(liveTitle,true)){
                            ToastHelper().showTruncatedToast("国内地点不能添加到海外地图")
                            return
                        }else if("0".equals(liveTitle,true)){
                        }
                    }

                    // Only a tap that passed both checks marks the row chosen locally and then
                    // notifies the callback; position is the one captured at bind time.
                    chooseLayout?.visibility = View.VISIBLE
                    chooseNotText?.visibility = View.GONE
                    callback0520?.dispatchParams(model,position,null)
                }
            })
        }
    }

    /**
     * Each lookup leaves its field null if the id is missing, after which bindModel's ?. writes do
     * nothing, except rightLayout!! when models is non-null.
     */
    override fun initViews(view: View?) {
        itemLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVhlml)
        avatarImage = view?.findViewById<ImageView>(R.id.imgVhlml)
        titleView = view?.findViewById<TextView>(R.id.tvVhlmlTitle)
        desView = view?.findViewById<TextView>(R.id.tvVhlmlDes)

        rightLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVhlmlRight)
        chooseIcon = view?.findViewById<ImageView>(R.id.imgVhlmlChoose)

        chooseLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVhlmlChoose)
        chooseNotText = view?.findViewById<TextView>(R.id.tvVhlmlChooseNot)
    }

}
