/*
 * Renders one banner ad from a weakly held list into a container LinearLayout. The banner is sized
 * from the screen width and the first ad's image ratio, and taps go either to URL handling or to
 * the delete callback. updateAds swaps the list contents and stores pageName for analytics but
 * does not redraw, so renderAds must be called after it. Context, container and list are weak
 * references, so each method returns quietly once its referent has been collected.
 */
package com.lorvinix.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.info.Info
import com.mvc.util.AppUtil
import com.mvc.util.IntentUtil
import com.lorvinix.model.AdModel
import com.lorvinix.model.LazyModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import unnamed.RoundedCornersTransform

/**
 * 懒人攻略-广告
 */
class PresenterLazyStrategyAd(context: Context?, view: LinearLayout?, list: MutableList<AdModel>?) {
    /**
     * Gets delete taps from renderAds with the captured count as position, which is 0 when
     * clicked, and always a null model.
     */
    var callback: AdInterface? = null
    /**
     * Pixel size of the banner, recomputed on each renderAds call and used both for the layout
     * params and for the Picasso resize.
     */
    var itemWidth = 0
    var itemHeight = 0
    var pageName: String? = ""
    var contextRef: WeakReference<Context>? = null
    var containerRef: WeakReference<LinearLayout>? = null//容器
    lateinit var listWf: WeakReference<MutableList<AdModel>>
    /**
     * A strong reference to a list this class built itself, so the list in listWf cannot be
     * collected while the presenter is alive.
     */
    private var rebuiltList: MutableList<AdModel>? = null
    var cornerRadius = 0
    var horizontalPadding = 0

    interface AdInterface {
        fun onItemClick(position: Int, model: LazyModel?)
    }

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (view != null) {
            containerRef = WeakReference(view)
        }
        // A missing list is replaced by an ArrayList that only the weak reference holds, so it may
        // be collected at any time; updateAds rebuilds it when that happens.
        listWf = if (list == null) {
            WeakReference(ArrayList())
        } else {
            WeakReference(list)
        }
        // Context must be non-null here despite the nullable parameter, because the !! throws
        // otherwise; both dimensions are converted to whole pixels.
        cornerRadius = context!!.resources.getDimension(R.dimen.dp8).toInt()
        horizontalPadding = context.resources.getDimension(R.dimen.dp15).toInt()
    }

    /**
     * 渲染广告
     */
    fun renderAds() {
        val context = contextRef?.get() ?: return
        val containerView = containerRef?.get() ?: return
        // The container is emptied before the list check, so an empty or collected list leaves it
        // blank.
        if (containerView.childCount > 0) {
            containerView.removeAllViews()
        }
        var list = listWf.get()
        if (list == null || list.size == 0) return
        //设置高宽
        val imgRatio = list[0].imgRatio
        // Used when imgRatio is empty or fails to parse, for example "abc", since the exception is
        // ignored.
        var floatValue = 0.24F
        if (!StringHelper.isEmpty(imgRatio)) {
            try {
                floatValue = imgRatio!!.toFloat()
            } catch (e: Exception) {
            }
        }
        val baseModel = ScreenHelper.getOsModel()
        // Example: with a 1080 px screen and 45 px padding, itemWidth is 990 and itemHeight is
        // (990 * 0.24).toInt() = 237.
        itemWidth = baseModel!!.width - horizontalPadding * 2
        itemHeight = (itemWidth * floatValue).toInt()
        //设置内容
        val inflater = LayoutInflater.from(context)
        var itemView: View?
        var relativeLayoutLsaiAll: RelativeLayout?
        var imgLsai: ImageView?
        var tvLsaiDelete: TextView?
        var paramRelative: RelativeLayout.LayoutParams
        var paramLinear: LinearLayout.LayoutParams
        var model: AdModel?
        var listImg: MutableList<Info>?
        var img600: String?
        var count = list.size
        // The range includes count, but the break at i == 1 means only the ad at index 0 is
        // inflated.
        for (i: Int in 0..count) {
            if (i == 1) break
            itemView = inflater.inflate(R.layout.lazy_strategy_ad_item, null)
            relativeLayoutLsaiAll = itemView.findViewById<View>(R.id.relativeLayoutLsaiAll) as RelativeLayout
            imgLsai = itemView.findViewById<View>(R.id.imgLsai) as ImageView
            tvLsaiDelete = itemView.findViewById<View>(R.id.tvLsaiDelete) as TextView
            //删除
            tvLsaiDelete.tag = i
            //图片
            paramRelative = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            paramRelative.width = itemWidth
            paramRelative.height = itemHeight
            imgLsai.layoutParams = paramRelative
            //全部
            paramLinear = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            paramLinear.width = itemWidth
            paramLinear.height = itemHeight
            relativeLayoutLsaiAll.layoutParams = paramLinear
            //数据
            count = i
            relativeLayoutLsaiAll.setOnClickListener {
                var url = list[count].url
                if (url == null) {
                    url = ""
                }
                // A null url becomes "", and IntentUtil opens it only when handleReturnUrl returns
                // false.
                if (!AppUtil().handleReturnUrl(context, url, null)) {
                    IntentUtil.openUrl(AppContextHolder.getInstance().currentActivity(), url)
                }
                AnalyticsUtil.onEvent(R.string.lazyBagAction, pageName, "头部广告")
            }//图片点击
            model = list[i]
            listImg = model.listImg?.toMutableList()
            // When the first ad has no image in listImg, only the placeholder is shown.
            img600 = listImg?.firstOrNull()?.img600
            Picasso.with(context)
                    .load(img600).placeholder(R.color.back_gray).centerCrop()
                    .transform(RoundedCornersTransform(cornerRadius))
                    .resize(itemWidth, itemHeight).into(imgLsai)
            tvLsaiDelete.setOnClickListener {
                callback?.onItemClick(count, null)
            }//点击删除
            containerView.addView(itemView)
        }
    }

    /**
     * 更新广告数据
     */
    fun updateAds(list: List<AdModel>, pageName: String?) {
        this.pageName = pageName
        // Clears the list in place, so a list passed to the constructor is also emptied for its
        // owner.
        listWf.get()?.clear()
        if (listWf.get() == null) {//弱引用已回收时重建列表
            rebuiltList = ArrayList()
            listWf = WeakReference(rebuiltList!!)
        }
        // Views are left unchanged; call renderAds afterwards to show the new ads.
        listWf.get()?.addAll(list)
    }

}
