/*
 * Builds a shareable flight-route card from a FormModel and hands it to shareMiniProgram as a
 * mini-program share. The constructor inflates share_view1, registers it through bindShareView and
 * caches its child views, so initView depends on the constructor having run first. initView fills
 * those views inside a TaskRunner block, derives the route title and a bridge-page path from the
 * model, then passes the card, its sizes and the texts to shareMiniProgram. The listener it passes
 * wraps this object, which is also the Handler.Callback.
 */
package com.lorvinix.util.share

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.FormModel
import com.lorvinix.util.StringHelper
import unnamed.TaskRunner
import java.net.URLEncoder

class HangXianZhuYeShareUtil(context: Context?) : BaseShare<FormModel>(context), Handler.Callback {
    
    var listener: WeakCallbackHandler? = WeakCallbackHandler(this)
    var cangWeiText: TextView? = null
    var chuFaView: TextView? = null
    var fanHuiView: TextView? = null
    var middleImage: ImageView? = null
    var priceView: TextView? = null
    
    init {
        val inflater = LayoutInflater.from(this.context)
        val shareRoot = inflater.inflate(R.layout.share_view1, null)
        // The root must be bound before the lookups below, because each lookup reads shareView()
        // rather than shareRoot.
        bindShareView(shareRoot)
        
        cangWeiText = shareView().findViewById<TextView>(R.id.tvSv1CangWei)
        chuFaView = shareView().findViewById<TextView>(R.id.tvInsddiChuFa)
        fanHuiView = shareView().findViewById<TextView>(R.id.tvInsddiFanHui)
        middleImage = shareView().findViewById<ImageView>(R.id.imgInsddiMiddle)
        priceView = shareView().findViewById<TextView>(R.id.tvSv1Price)
    }
    
    override fun initView(model: FormModel?) {
        if (model == null || context == null) {
            return
        }
        
        TaskRunner.runInBackground(true) {
            //分享图表包含仓位号
            cangWeiText?.setText("(" + model.cangWeiName + ")")
            // Stays empty when chuFaCity is empty, so the share title passed below is blank, and
            // the city, price and icon views keep their layout defaults.
            var lineDes = ""
            
            //不包含出发城市便不会显示主要数据
            if (!StringHelper.isEmpty(model.chuFaCity)) {
                chuFaView?.setText(model.chuFaCity)
                fanHuiView?.setText(model.fanHuiCity)
                
                //如价格是含税价，则不显示出来；
                var price = model.priceDes
                // A price text containing 含税 is cleared rather than shown. Null or empty prices
                // also end up as an empty string, so setText never receives null.
                if (price != null && price.contains("含税")) {
                    price = ""
                }
                
                //分享图表包含机票价格
                if (StringHelper.isEmpty(price)) {
                    price = ""
                }
                
                priceView?.setText(price)
                
                // Only the exact value "1" (any case) selects the round-trip icon and joins the
                // cities with 往返, so "A" and "B" give "A往返B". Any other value, null included,
                // gives "A到B" with the one-way icon.
                if ("1".equals(model.danChengWangFan, ignoreCase = true)) {
                    lineDes = model.chuFaCity + "往返" + model.fanHuiCity
                    middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
                } else {
                    lineDes = model.chuFaCity + "到" + model.fanHuiCity
                    middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
                }
                
                middleImage?.setColorFilter(Color.WHITE)
                
                chuFaView?.setPadding(context!!.resources.getDimension(R.dimen.dp10).toInt(), 0, 0, 0)
            }
            
            val posterHeight = context!!.resources.getDimension(R.dimen.dp220).toInt()
            val posterWidth = context!!.resources.getDimension(R.dimen.dp176).toInt()
            //线路页的链接
            var targetUrl = "https://live.tripshare.example/linepage/" + model.idString + ".html"
            try {
                // The whole link, scheme included, is percent-encoded so that it can sit as a
                // single query value inside path; for example, ":" becomes "%3A" and "/" becomes
                // "%2F". If encoding throws, the unencoded link is used instead.
                targetUrl = URLEncoder.encode(targetUrl, "UTF-8")
            } catch (exception: Exception) {
                targetUrl = "https://live.tripshare.example/linepage/" + model.idString + ".html"
            }
            
            var path = "pages/bridge/bridge?url=$targetUrl"
            val description = "下载云游App,你就知道什么时候买低价机票了~"
            
            shareMiniProgram(posterHeight, posterWidth, shareView(), description, lineDes, path, listener)
        }
    }
    
    /**
     * Returns false, so messages delivered through listener are reported as not handled here.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }
}
