/*
 * Shows a like ("zan") icon, a like count and a collect icon for one list item, sends toggle
 * requests on a worker thread, and redraws the views from the server's answer. bind looks up the
 * views inside the item view and wires the clicks through bindClicks. Each click reports a browse
 * event, then calls zan or collect with the value held in the data field. Those methods turn a
 * FormModel or LiveModel0 into a LiveModel0, check login and connectivity, and set a per-item busy
 * flag in the "spclick0704" preferences. They then call the service and post the updated model to
 * handler, whose handleMessage hands it to render. bind must run first, since session, context and
 * views all start as null.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.RegionCacheManager
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.base.Base0
import unnamed.Logger
import unnamed.TaskRunner

/**
 * Generic over the bound item type, but render only draws values that are LiveModel0.
 */
open class ZanCollectUtil<T>:Handler.Callback {
    var uid: String? = ""
    var context: Context?=null
    var zanIcon: ImageView?=null
    var zanCount: TextView?=null
    var collectIcon: ImageView?=null
    open var listener:ZCUInferface<T>?=null
    /**
     * Session used for the login check and as the token for requests; zan and collect return
     * silently while it is null.
     */
    var item: UserSession?=null
    var data:T?=null
    /**
     * Receives the messages posted from the worker threads in zan and collect, and passes them to
     * handleMessage.
     */
    private var handler = WeakCallbackHandler(this)

    /**
     * Sets the listener that render notifies after each redraw, and returns this for chaining.
     */
    fun widthListener(inferface: ZCUInferface<T>?): ZanCollectUtil<T> {
        this.listener=inferface
        return this
    }

    /**
     * Any other type is ignored entirely, the listener call included. context must already be set
     * by bind, because the text colours are read from its resources.
     */
    fun render(data: T){
        if(data is LiveModel0){
            // When youhua_fuwuqi is true, the count text is left as it is and only the icons and
            // colours change.
            if(!data.youhua_fuwuqi) {
                // A count of "0" is shown blank. For example, numZan "0" shows "" and "12" shows
                // "12".
                if (!"0".equals(data.numZan, true)) {
                    zanCount?.setText(data.numZan)
                } else {
                    zanCount?.setText("")
                }
            }
            // Only a statusZan of "1" gives the blue icon and text colour. Any other value, null
            // included, gives gray.
            if("1".equals(data.statusZan,true)){
                zanIcon?.setImageResource(R.drawable.sda_list_zan_blue)
                zanCount?.setTextColor(this.context!!.resources.getColor(R.color.blue_27a0c9))
            }else{
                zanIcon?.setImageResource(R.drawable.sda_list_zan_gray)
                zanCount?.setTextColor(this.context!!.resources.getColor(R.color.c383838))

            }

            if("1".equals(data.statusCollect,true)){
               collectIcon?.setImageResource(R.drawable.sda_list_collect_yellow)
            }else{
               collectIcon?.setImageResource(R.drawable.sda_list_collect_gray)
            }
            listener?.onUpdate(data)
        }
    }



    /**
     * The data argument is unused. b is the item, and hmdl receives message what 1 with the
     * updated model under "info".
     */
    fun <T> zan(data: Any?, b: T?, hmdl: Handler?) {

        if (b == null) {
            return
        }
        var model: LiveModel0? = null
        // A FormModel is copied into a new LiveModel0, so the updates below leave the FormModel
        // unchanged. A LiveModel0 is updated in place.
        when (b) {
            is FormModel -> {
                model = LiveModel0()
                model.idString = b.idString
                model.statusCollect = b.statusCollect
                model.statusZan = b.statusZan
                model.numZan = b.numZan
                model.numComment = b.numComment
            }
            is LiveModel0 -> {
                model = b
            }
            else -> {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
        }

        if (item == null) {
            return
        }
        // Stops here unless checkLoginAndRegister returns true.
        if (!item!!.checkLoginAndRegister()!!) {
            return
        }

        var uid = item!!.userToken

        if (!FeatureSwitch.isConfigEnabled().isConnected()) {
            return
        }


        // The key joins the Live click type name, the action and the item id. Like and collect on
        // the same item therefore lock separately, and the flag lives in preferences, not in this
        // object.
        val odl: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
        var sptag = MultifariousClickUtil.TypeClick.Live.name + "zan" + model.idString
        // skip while a previous request for this item is still running
        var issp = odl.getBoolean(sptag, false)
        if (issp) {
            Logger.d("$sptag  ${issp}  ")
            return
        }
        // Committed before the thread starts, so a second tap arriving after this returns early.
        // The finally block clears the flag even if the request throws.
        odl.edit().putBoolean(sptag, true).commit()
        TaskRunner.newThread(true) {
            try {
            var params1 = ""
            // params1 is only logged. toggleZan receives just the id and the token.
            if ("1".equals(model.statusZan, true)) {
                params1 = "del"
            } else {
                params1 = "add"
            }
            Logger.d("$uid  $params1  id=${model.idString}")

            var s0 = Base0()
            var bundle: Bundle?
            var msg: Message?
            var s = AppUtils.getInstance().getService().toggleZan(model.idString, uid)
            s0 = AppUtils.getInstance().parseZanResult(s)
            Logger.d("result=" + s)
            // Cached like lists for this user are cleared whether or not the server reports
            // success.
            ListCacheManager(null).clearLiveCache(uid, "zan", 1)
            // Only a params1 of "1" counts as success; otherwise no message is sent and the views
            // stay as they were. params2 "0" means the item is now unliked and lowers the count,
            // and any other value raises it. For example, numZan "3" becomes "2" or "4".
            if ("1".equals(s0.params1, true)) {
                if ("0".equals(s0.params2, true)) {
                    model.statusZan = "0"
                    model.numZan = adjustZanCount(model.numZan, 0)
                } else {
                    ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT)
                    model.statusZan = "1"
                    model.numZan = adjustZanCount(model.numZan, 1)
                }
                bundle = Bundle()
                msg = Message()
                bundle.putSerializable("info", model)
                msg.what = 1
                msg.data = bundle
                // handleMessage later renders this on the handler's thread.
                hmdl?.sendMessage(msg)
            }
            } finally {
            odl.edit().putBoolean(sptag, false).commit()
            }
        }
    }

    /**
     * Follows the same flow as zan, with a "collect" busy key, a "live" type passed to
     * toggleCollect and message what 2. The like count is not touched.
     */
    fun collect(data: Any?, b: T?, hmdl: Handler?) {
        if (b == null) {
            return
        }
        var model: LiveModel0? = null
        when (b) {
            is FormModel -> {
                model = LiveModel0()
                model.idString = b.idString
                model.statusCollect = b.statusCollect
                model.statusZan = b.statusZan
                model.numZan = b.numZan
                model.numComment = b.numComment
            }
            is LiveModel0 -> {
                model = b
            }
            else -> {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
        }

        if (item == null) {
            return
        }
        if (!item!!.checkLoginAndRegister()!!) {
            return
        }

        var uid = item!!.userToken

        if (!FeatureSwitch.isConfigEnabled().isConnected()) {
            return
        }

        val odl: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
        var sptag = MultifariousClickUtil.TypeClick.Live.name + "collect" + model.idString
        // skip while a previous request for this item is still running
        var issp = odl.getBoolean(sptag, false)
        if (issp) {
            Logger.d("$sptag  ${issp}  ")
            return
        }
        odl.edit().putBoolean(sptag, true).commit()

        TaskRunner.newThread(true) {
            try {
            var params1 = ""
            if ("1".equals(model.statusCollect, true)) {
                params1 = "del"
            } else {
                params1 = "add"
            }
            Logger.d("$uid  $params1  id=${model.idString}")

            var s0 = Base0()
            var bundle: Bundle?
            var msg: Message?
            var s = AppUtils.getInstance().getService().toggleCollect(model.idString, uid, "live")
            s0 = AppUtils.getInstance().parseCollectResult(s)
            Logger.d("result=" + s)
            ListCacheManager(null).clearLiveCache(uid, "collect", 1)
            if ("1".equals(s0.params1, true)) {
                // Unlike zan, where only "0" means removed, here only "1" means collected. Any
                // other params2 marks the item as not collected.
                if ("1".equals(s0.params2, true)) {
                    model.statusCollect = "1"
                } else {
                    model.statusCollect = "0"
                }
                bundle = Bundle()
                msg = Message()
                bundle.putSerializable("info", model)
                msg.what = 2
                msg.data = bundle
                hmdl?.sendMessage(msg)
            }
            } finally {
            odl.edit().putBoolean(sptag, false).commit()
            }
        }
    }

    /**
     * type 0 decrements and type 1 increments. "5",0 gives "4". "1",0 gives "", matching render's
     * blank for zero. "7",1 gives "8", and "",1 gives "1". Unparsable input or any other type
     * gives "".
     */
    fun adjustZanCount(str:String?,type:Int):String{
        if(type==0){
            try{
                var tag=StringUtils.toSafeString(str).toInt()-1
                if(tag<=0){
                    return ""
                }else{
                    return tag.toString()+""
                }
            }catch (e:Exception){
                return ""
            }
        }else if(type==1){
            try{
                var s=StringUtils.toSafeString(str)
                var tag=(if(s.isBlank()) 0 else s.toInt())+1
                return tag.toString()+""
            }catch (e:Exception){
                return ""
            }
        }
        return ""
    }

    /**
     * Stores the session, context, token and data, then finds the three views by id inside v. With
     * a null v, every view stays null and no click listener is set.
     */
    fun bind(item: UserSession?, context: Context?, v: View?, data: T?): ZanCollectUtil<T> {
        this.item=item
        this.context=context
        this.uid=item?.userToken
        this.data=data
        collectIcon=v?.findViewById<ImageView>(R.id.imgInclCollect)
        zanIcon=v?.findViewById<ImageView>(R.id.imgInclZan)
        zanCount=v?.findViewById<TextView>(R.id.tvInclZan)
        bindClicks(data)
        return this
    }

    /**
     * Sends a "live" browse event only when data is a Base with a non-empty idString.
     */
    fun reportClick(data: T?){
        if(data!=null) {
            var lid = ""
            if(data is Base) {
                lid = data.idString ?: ""
            }
            if(!StringUtils.isEmpty(lid)){
                RegionCacheManager.getInstance().sendBrowsingData("live",lid)
            }
        }
    }

    /**
     * The listeners read this.data at click time, not the parameter, so a later change to the data
     * field is what gets sent. The count text and the like icon both trigger zan.
     */
    fun bindClicks(data: T?){
        collectIcon?.setOnClickListener(){
            reportClick(this.data)
            collect("",this.data,handler)
        }

        zanIcon?.setOnClickListener(){
            reportClick(this.data)
            zan("",this.data,handler)
        }

        zanCount?.setOnClickListener(){
            reportClick(this.data)
            zan("",this.data,handler)
        }

    }

    // what 1: zan result, what 2: collect result
    override fun handleMessage(msg: Message): Boolean {
        // Both branches render the LiveModel0 stored under "info". A missing bundle or any other
        // type is ignored. The cast to T is unchecked, and render checks the type itself. Every
        // path returns false.
        if (msg?.what == 1) {
            var bun = msg.data ?: return false
            var p = bun?.getSerializable("info") ?: return false
            p as? LiveModel0 ?: return false
            render(p as T)
        } else if (msg?.what == 2) {
            var bun = msg.data
            var p = bun?.getSerializable("info")
            if (p == null) {
                return false
            }
            p as? LiveModel0 ?: return false
            render(p as T)
        }
        return false
    }


    /**
     * Callback from render. onUpdate receives the LiveModel0 that was just drawn.
     */
    interface ZCUInferface<M>{
        fun onUpdate(model: M?)
    }


}
