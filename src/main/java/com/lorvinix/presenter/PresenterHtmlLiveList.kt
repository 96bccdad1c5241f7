/*
 * Routes taps from a list of live posts, named by a type string, to a matching action: opening a
 * screen with an Info payload, launching an image pager, or toggling a like or favourite. dispatch
 * is the entry point and matches substrings in a fixed order. For likes and favourites it first
 * runs a script in the PromotionsActivity0910 web view, then hands off to toggleZan or
 * toggleFavourite. Those two change the tapped Info item at once on a background thread, call the
 * server through the session's service, and reconcile the item with the reply. On failure they
 * post a message to handler, which shows a retry toast.
 */
package com.lorvinix.presenter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.zenvabex.app.R
import com.mvc.activity.PlLiveMapActivity
import com.mvc.info.Info
import com.mvc.tablepic.ImagePagerActivity
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.IntentUtil
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.PromotionsActivity0910
import com.lorvinix.view.ShaiDanOptionsActivity
import kotlin.concurrent.thread
import unnamed.AppConfig

/**
 * K is the hosting activity type. The constructor's context is kept both as context and, cast to
 * K, as activity, so callers construct this with an activity of type K.
 */
class PresenterHtmlLiveList<K: BaseActivityKotlin<*,*,*>, B>(context:Context) {
    var binding:B?=null
    var context:Context?=null
    var activity:K?=null
    var hostActivity:K?=null
    /**
     * Overwritten on every dispatch call with the session passed in.
     */
    var util:UserSession?=null


    /**
     * Created along with the presenter, so the Handler binds to the Looper of the thread that
     * builds the presenter. The toggle threads post failure codes here so their toasts run on that
     * thread.
     */
    var handler:Handler= LiveMessageHandler()
    /**
     * Message 2 maps to the like-failure toast and message 3 to the favourite-failure toast.
     */
    class LiveMessageHandler:android.os.Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val what = msg?.what
            when(what){
                2-> {
                    ToastUtil.getInstance().showShortToastBottom("点赞失败,请重试");
                    val dou1=201
                    this.sendEmptyMessage(dou1)
                }
                3-> {
                    ToastUtil.getInstance().showShortToastBottom("收藏失败,请重试")
                    val dou1=201
                    this.sendEmptyMessage(dou1)
                }
            }
        }
    }

    init {
        this.context=context
        // The cast is unchecked because K is erased at runtime.
        this.activity=context as K?
    }

    /**
     * Opens ImagePagerActivity at index position over imageUrls. A null or empty list shows a
     * toast instead.
     */
    private fun openImagePager(position:Int, imageUrls:List<String>?, logId:String?, type:String?, util:UserSession?){
        if (imageUrls!=null&&imageUrls!!.size>0) {
            val intent= Intent(context!!, ImagePagerActivity()::class.java )
            // The two type checks are independent. Only "dianpinglist" or "live", in any letter
            // case, set typeClass; any other type leaves that extra absent.
            if ("dianpinglist".equals(type, ignoreCase = true)) {
                intent.putExtra("typeClass", 35)
            }
            if ("live".equals(type, ignoreCase = true)) {
                intent.putExtra("typeClass", 38)
            }
            intent.putExtra("image_index", position)
            intent.putExtra("image_type", type)
            intent.putExtra("image_logid", logId);
            // The cast needs the runtime list to be a java.util.ArrayList.
            intent.putExtra("image_urls", imageUrls as java.util.ArrayList<String>?)
            activity?.startActivity(intent)
        }else{
            ToastUtil.getInstance().showShortToastBottom("no pics");
        }
    }
    /**
     * Flips isFav on the item straight away, then lets the server reply decide the final value.
     * Runs on a new thread per call with no lock on the item.
     */
    fun toggleFavourite(util:UserSession?, listInfo:List<Info>?, position:Int){
        thread(start = true) {
            val informationInfo= listInfo?.get(position)
            if (informationInfo!=null){
                // Optimistic flip: any value other than "0", null included, becomes "0".
                if("0"==informationInfo!!.isFav){
                    informationInfo!!.isFav= "1";
                }else{
                    informationInfo!!.isFav= "0";
                }
                //收藏/取消收藏
                val guideApi = util?.dplService
                // String concatenation turns live_id into text whatever its declared type.
                val statusMessage3Str = guideApi?.favoriteOrigin(""+informationInfo!!.live_id,util?.userToken,"live")//收藏


                val statusMessage2 = util?.parseHelper?.parseZanResult(statusMessage3Str)
                // On status "1" the server's zan field wins. "1" forces isFav to "1" and anything
                // else forces "0", overriding the optimistic flip in either direction.
                if ("1"==statusMessage2?.status){
                    if("1"==statusMessage2!!.zan){
                        if(!"1".equals(informationInfo!!.isFav)){
                            informationInfo!!.isFav= "1";
                        }
                    }else{

                        if("1"==informationInfo!!.isFav){
                            informationInfo!!.isFav= "0";
                        }
                    }
                }else{
                    // A status other than "1", including a reply that fails to parse into one,
                    // reverts the optimistic flip. Message 3 then shows the favourite failure
                    // toast through handler.
                    if("0"==informationInfo!!.isFav){
                        informationInfo!!.isFav= "1";
                    }else{
                        informationInfo!!.isFav= "0";
                    }
                    val msg00 = handler.sendEmptyMessage(3)
                }
            }
        }
    }
    /**
     * Same optimistic pattern for likes, but it also moves the zan count string by one and locks
     * the item, so two taps on the same post update it one at a time. Example: isZan "0" and zan
     * "12" become "1" and "13" before the request is sent.
     */
    fun toggleZan(util:UserSession?, listInfo:List<Info>?, position:Int){
        thread(start = true) {
            val informationInfo= listInfo?.get(position)
            if (informationInfo!=null) synchronized(informationInfo) {
                val curZan = informationInfo!!.getIsZan()
                val prevZanNum = informationInfo!!.zan
                if ("0".equals(curZan, ignoreCase = true)) {
                    informationInfo!!.setIsZan("1")
                    try {
                        // A null or non-numeric count is swallowed here. zan stays unchanged while
                        // isZan still flips.
                        informationInfo!!.setZan((prevZanNum!!.toInt() + 1).toString())
                    } catch (e: Exception) {
                    }
                    ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞",Toast.LENGTH_SHORT)
                } else {
                    informationInfo!!.setIsZan("0")
                    try {
                        informationInfo!!.setZan((prevZanNum!!.toInt() - 1).toString())
                    } catch (e: Exception) {
                    }
                }
                //点赞操作，服务器端记录
                val guideApi = util?.dplService!!
                val statusMessage2Str = guideApi.likeLiveZan(informationInfo!!.live_id,util?.userToken);//点赞
                val statusMessage2: Info = util?.parseHelper!!.parseStatusMessage3(statusMessage2Str)//点赞返回
                // With status "1", a msgAdminInfo of "0" means the server holds the post as not
                // liked. The item is then set to "0" and decremented only if it was not already
                // "0". Any other value sets "1" and increments only if it was not already "1". A
                // local state that already matches the server therefore keeps its count.
                if ("1".equals(statusMessage2.status, ignoreCase = true)) {
                    if ("0".equals(statusMessage2!!.getMsgAdminInfo(), ignoreCase = true)) {
                        if (!"0".equals(informationInfo!!.isZan)) {
                            informationInfo!!.setIsZan("0")
                            try {
                                informationInfo!!.setZan((informationInfo!!.zan!!.toInt() - 1).toString())//更新本地
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "成功")
                        if (!"1".equals(informationInfo!!.isZan, ignoreCase = true)) {
                            informationInfo!!.setIsZan("1")
                            try {
                                informationInfo!!.setZan((informationInfo!!.zan!!.toInt() + 1).toString())//更新本地
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    // Failure reverts using the current state, for example isZan "1" and zan "13"
                    // go back to "0" and "12". Message 2 then triggers the like failure toast.
                    val curZan = informationInfo!!.getIsZan()
                    val prevZanNum = informationInfo!!.zan
                    if ("0".equals(curZan, ignoreCase = true)) {
                        informationInfo!!.setIsZan("1")
                        try {
                            informationInfo!!.setZan((prevZanNum!!.toInt() + 1).toString())
                        } catch (e: Exception) {
                        }
                    } else {
                        ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "失败")//失败
                        informationInfo!!.setIsZan("0")
                        try {
                            informationInfo!!.setZan((prevZanNum!!.toInt() - 1).toString())
                        } catch (e: Exception) {
                        }
                    }
                    val msg00 = handler.sendEmptyMessage(2)
                }
            }
        }
    }



    /** dispatch under the name PromotionsViewModel calls it. */
    fun onLivePrompt(typePoj:String, position:Int, util:UserSession?, listInfo:List<Info>?,picList:MutableList<String>?,
                     id:String?, name_1:String?, title:String?) = dispatch(typePoj, position, util, listInfo, picList, id, name_1, title)

    /**
     * Tests substrings of typePoj from top to bottom, so the first key contained wins. Types that
     * match no key return with no effect.
     */
    fun dispatch(typePoj:String, position:Int, util:UserSession?, listInfo:List<Info>?,picList:MutableList<String>?,
                 id:String?, name_1:String?, title:String?){
        this.util=util
        // This test must stay ahead of the liveNoLive test, because "liveNoLiveDes" also contains
        // "liveNoLive".
        if (typePoj.contains("liveNoLiveDes")) {
            val echoInfo = Info()
            echoInfo.setIdString("756544")
            util?.startActivityWithInfo(context, echoInfo, ArticleActivity())
        } else if (typePoj.contains("liveNoLive") || typePoj.contains("liveTopIssue")) {
            // This branch checks login before network. The like and favourite branches check
            // network first.
            if (util != null) {
                util.readUserToken()
                if (StringHelper.isEmpty(util.userToken)) {
                    util.checkLoginAndRegister()
                    return
                }
                // The result of isNetworkAvailable is force-unwrapped. With no network a toast is
                // shown and nothing starts.
                if ((util.isNetworkAvailable(context!!))!!) {
                } else {
                    ToastUtil.getInstance().showNoNetworkToast()
                    return
                }
                AnalyticsUtil.trackEvent(R.string.Discount_detail_view, "点击晒单")//晒单
                util.startActivityWithInfo(context, null, ShaiDanOptionsActivity())
            }
        } else if (typePoj.contains("live0204More") || typePoj.contains("live0204Bottom")) {
            AnalyticsUtil.trackEvent(R.string.Discount_detail_view, "查看全部晒单")//查看全部
            val echoInfo = Info()
            echoInfo.setIdString(id)
            echoInfo.setName_1(name_1)
            echoInfo.setClassify("live")
            echoInfo.setTitle(title)
            echoInfo.setPagesnow(1)
            echoInfo.setCodeActivity(44)
            util?.startActivityWithInfo(context, echoInfo, InfoNodeActivity_FromDetailActivity())
        } else if (typePoj.contains("liveUser")) {
            if (listInfo != null) {
                val echoInfo = Info()
                // Indexes listInfo directly, so position must be in range and the item must be
                // non-null.
                echoInfo.setUid(listInfo[position]!!.uid);
                echoInfo.flag = "是"
                util?.startActivityWithInfo(context,echoInfo, PersionActivity())
            } else {
                return
            }
        } else if (typePoj.contains("liveLocation")) {
            // An out-of-range position still throws from get. Only a null list, null item or null
            // util returns quietly.
            val informationInfo = listInfo?.get(position)
            if (informationInfo != null&&util!=null) {
                util?.startActivityWithInfo(context,informationInfo, PlLiveMapActivity())
            } else {
                return
            }
        } else if (typePoj.contains("livePicItem")) {
            var flag = -1;//not support
            // Only the suffixes 0, 1 and 2 set a start index. For example, "livePicItem1" opens
            // the pager on the second image, while "livePicItem3" leaves flag at -1 and returns.
            if (typePoj.contains("livePicItem0")) {
                flag = 0
            } else if (typePoj.contains("livePicItem1")) {
                flag = 1
            } else if (typePoj.contains("livePicItem2")) {
                flag = 2
            }
            if (flag==-1) {
                return
            }
            if (listInfo != null) {
                val informationInfo = listInfo[position]
                if (informationInfo != null&&informationInfo.live_images != null && informationInfo.live_images!!.size != 0) {
                    val id = informationInfo.live_id
                    // picList is cleared and refilled from live_images, so the caller's list ends
                    // up holding this post's images. The later !! requires picList to be non-null.
                    picList?.clear()
                    for (index in 0..informationInfo.live_images!!.size - 1) {
                        picList?.add(informationInfo.live_images!![index])
                    }
                    openImagePager(flag, picList!!,id, "live", util)
                } else {
                    return
                }
            } else {
                return
            }
        } else if (typePoj.contains("liveZan") || typePoj.contains("liveZanNum")) {
            // Both likes and favourites need util and an activity, and act only when that activity
            // is PromotionsActivity0910, whose web view receives the script before the item is
            // toggled.
            if (util!=null&&activity!=null) {
                //开始计算--,交给请求过程，请求的结果再去改正
                util.readUserToken()
                if ((util.isNetworkAvailable(context!!))!!) {
                } else {
                    ToastUtil.getInstance().showNoNetworkToast()
                    return
                }
                if (StringHelper.isEmpty(util.userToken)) {
                    util.checkLoginAndRegister()
                    return
                }
                val informationInfo= listInfo?.get(position)
                if (informationInfo!=null){
                    if(activity is PromotionsActivity0910){
                        // Example: position 3 builds javascript:libmz('3'); and the script runs
                        // before toggleZan changes the item's state.
                        val js = "javascript:libmz('" + position + "');"
                        val runJavastringScript = util?.runJavascript((activity as PromotionsActivity0910).binding!!.webView, js)
                        toggleZan(util, listInfo, position)
                    }
                }
            }else{
                return
            }
        } else if (typePoj.contains("liveComment") || typePoj.contains("liveCommentNum")) {
            if (listInfo != null) {
                val echoInfo = Info()
                echoInfo.live_id = listInfo[position]!!.live_id
                echoInfo.setPosition_(position)
                echoInfo.setAction_("233")
                // Opens live detail for a result with request code 2015 and action "233". The
                // live0204Item branch uses code 1 and an empty action instead.
                IntentUtil.startLiveDetailForResult(context, echoInfo, 2015)
            }
        } else if (typePoj.contains("liveCollect") || typePoj.contains("liveCollectNum")) {
            if (util!=null&&activity!=null) {
                util.readUserToken()
                if ((util.isNetworkAvailable(context!!))!!) {
                } else {
                    ToastUtil.getInstance().showNoNetworkToast()
                    return
                }
                if (StringHelper.isEmpty(util.userToken)) {
                    util.checkLoginAndRegister()
                    return
                }
                val informationInfo= listInfo?.get(position)
                if (informationInfo!=null){
                    if(activity is PromotionsActivity0910){
                        // Same sequence as the like branch, using libmc and toggleFavourite.
                        val js = "javascript:libmc('" + position + "');"
                        val runJavastringScript = util?.runJavascript((activity as PromotionsActivity0910).binding!!.webView, js)
                        toggleFavourite(util, listInfo, position)
                    }
                }
            }else{
                return
            }
        } else if (typePoj.contains("live0204Item")) {
            if (util==null||activity==null) return
            if (listInfo == null)return
            // Stores codeWhere 88 in the app preferences through commit, which writes
            // synchronously, so the value is saved before the detail screen is started.
            context?.let { it ->
                val preference=it.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE)
                if(preference!=null){
                    preference?.let { it1 ->
                        val editor=it1.edit()?: return@let
                        val editor0 = editor?.putInt("codeWhere", 88)
                        editor0?.commit();
                    }
                }
            }
            val echoInfo = Info()
            echoInfo.live_id = listInfo[position]!!.live_id
            echoInfo.setPosition_(position)
            // Sends the tapped row's live_id, position and subject, with an empty tag and action.
            echoInfo.setDetail_content(listInfo[position]!!.subject)
            echoInfo.setTag("")
            echoInfo.setAction_("")
            IntentUtil.startLiveDetailForResult(context, echoInfo,1)
        } else {
            return
        }
    }




}
