package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.search.OverseasSearchPresenter
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.BaiduZdyViewModel
import com.lorvinix.viewmodel.TengXunZdyViewModel
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.dalnelin.HolderShaiDanHead0
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.Logger

// This section of the PresenterSearchPoi class covers the checks for card sharing and
// country status, the loading of the card icon, the trimming of long text with links,
// and the logging helpers. These members are declared in other sections and are only
// used here:
//   private spanZhanKai: ClickableSpan
//   fun addImageSpan(drawableId: Int, spanStr: SpannableStringBuilder, end: Int)
//   fun fabricateSpan(str: String): Spanned
class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface,Handler.Callback,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    private var maxline_phone = 14

    private var search_sdk_tem = "baidu"

    var is_author: Boolean = false

    private var RelativeLayoutMnllDownSanJiao : RelativeLayout? = null
    private var imgMnllNode : ImageView? = null
    private var tvMnllNodeEdit : TextView? = null
    private var mPresenterSiFang : PresenterSiFang? = null
    private var mPresenterSearch_GuoWai : OverseasSearchPresenter? = null

    private var handleSearch : WeakCallbackHandler? = null

    private var relativeLayoutZdyDesBeiyong:RelativeLayout? = null
    private var tvZdyDes_beiyong: TextView? = null
    private var beiyong_status = false

    private var sp_ShareMapCard: SharedPreferences? = null
    private var with_si_fang : Boolean = false
    private var china823: String? = ""
    private var textHeight = 0
    private var linearLalyoutZdyTopSearch : LinearLayout? = null
    private var relativeLayoutZdyRecyclerView : RelativeLayout? = null


    var isChina: String? = ""
        private set

    var is_click_card_only = false
        private set

    var is_adding = false
        private set

    var is_create_map = false
        private set


    var is_delete_nodeUrl_card = false
        private set

    var isShareMap = false
        private set


    private var tvVnbzContent: TextView? = null
    private var contextWr: WeakReference<Context>? = null
    private var mUtil: UserSession? = null


    /**
     * Resets the cached value on every call. Returns "" when the context is gone or is not one of
     * the four map activities, and null when that activity has no view model yet.
     */
    fun judgeChinaStatus():String?{
        china823 = ""
        val context: Context? = contextWr?.get()
        if (context is LazyMapStrategyActivity) {
            val mViewModel: VmLazyMapStrategyActivity? = context.viewModel
            china823 = mViewModel?.getCountryStatus()
        } else if (context is LazyMapStrategyActivity_TengXun) {
            val mViewModel: VmLazyMapStrategyActivity_TengXun? = context.viewModel
            china823 = mViewModel?.getMapCountryStatus()
        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
            val mViewModel: TengXunZdyViewModel? = context.viewModel
            china823 = mViewModel?.getCountryStatusMapId()
        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
            val mViewModel: BaiduZdyViewModel? = context.viewModel
            china823 = mViewModel?.getCountryStatusMapId()
        }
       return china823
    }

    /**
     * True only when the stored flag for this card and the current user token is exactly 1. A null
     * or empty card id, a missing context, an empty token or a missing key (read as -1) all give
     * false.
     */
    fun judge_card_status_for_share(cardID :String?) :Boolean{
        if(cardID != null && !"".equals(cardID, true)){
            val context: Context? = contextWr?.get()
            if(null != context){
                // The preferences handle is opened once, on first use, and kept for later calls.
                if(sp_ShareMapCard == null)  sp_ShareMapCard = context.getSharedPreferences(
                    "SpMapShareMapCard0115",
                    Context.MODE_PRIVATE
                )
                mUtil?.loadUserToken()
                val tokenValue = mUtil?.getUserTokenValue()
                if(StringHelper.isEmpty(tokenValue)){
                    return false
                }
                // The key ties the flag to both card and user. For example, card "42" with token
                // "abc" gives "42_abc".
                val params = "${cardID}_${tokenValue}"
                val status = sp_ShareMapCard?.getInt(params,-1)
                log0(" judge card  params=$params , status :$status")

                if(null !=status) {
                    if (1 == status) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun judge_guo_ji_status(cid0:String?,lat : String?,lng :String?){

        log1(" - - - ------ - ------ - ------ - ")
        log1(" - - - judge_guo_ji_status  百度底图：自创地图+懒人地图  - - -  ")
        log1(" - - - cid = $cid0")
        // A cid of "0" means the cid cannot decide the region, so the map's country status is
        // used. In this branch with_si_fang is only ever set to true, so a true value from an
        // earlier call stays.
        if("0".equals(cid0,true)){
            log1(" - - - cid = 0 ， 不通过 cid判断国内外")

            //1=国内，0=国外
            val china = judgeChinaStatus();
            log1(" - - - isChina ， 判断：1=国内，0=国外  ， china =$china")
            if (!("1".equals(china,true))  &&  "0".equals(china,true)) {
                with_si_fang = true
            }

        }else{
            if(mPresenterSiFang == null) mPresenterSiFang = PresenterSiFang(null)

            mPresenterSiFang?.setLocation(null,lat,lng)
            with_si_fang = mPresenterSiFang!!.isGjFlagged(cid0)
        }
        log1(" - - - with_si_fang = $with_si_fang")

        // The overseas presenter is built only once, but its parameters are passed again on every
        // call, so the latest lat/lng and handler reach it.
        if(with_si_fang){
            search_sdk_tem = "apple"

            if(mPresenterSearch_GuoWai == null){
                val context0 : Context? = contextWr?.get()
                mPresenterSearch_GuoWai = OverseasSearchPresenter(context0)
            }

            mPresenterSearch_GuoWai?.initParams4(mUtil,handleSearch,lat,lng)
        }

        log1(" - - - ------ - ------ - ------ - ")
    }


    /**
     * Shows the top search bar and puts the list below it at the given pixel height. Any layout
     * exception is ignored.
     */
    fun keyboardZhanKai(heightRoot0 : Int ){
        try {
            linearLalyoutZdyTopSearch?.visibility = View.VISIBLE

            val layoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParam.height = heightRoot0
            layoutParam.addRule(RelativeLayout.BELOW, R.id.linearLalyoutZdyTopSearch)
            relativeLayoutZdyRecyclerView?.layoutParams = layoutParam

        }catch (e : Exception){

        }
    }



    /**
     * tag 1 trims the text and adds an expand marker, tag 2 means the text fits within maxLine,
     * and tag 3 shows the full text with a collapse marker.
     */
    override fun limitParams0(tag :Int,spanStart:Int,spanEnd:Int,maxLine : Int) {

        Logger.d("开始匹配 head 链接 start $tag $spanStart  $spanEnd ")

        val context: Context? = contextWr?.get()

        if(tag == 1){

            var spanStart0 = spanStart // 链接起始位置
            var spanEnd0 = spanEnd // 链接结束位置

            var vnbzContent: String? = ""
            vnbzContent = tvVnbzContent?.text?.toString()
            //判断参数是否为null
            if(!StringHelper.isEmpty(vnbzContent)){
                Logger.d("limit params  00 $vnbzContent")
                tvVnbzContent?.text = fabricateSpan(vnbzContent!!)
                tvVnbzContent?.movementMethod = LinkMovementMethod.getInstance()

                val spanCount = tvVnbzContent!!.text.length

                val spanned = tvVnbzContent!!.text as Spannable
                val spans: Array<URLSpan> = spanned.getSpans(0, spanCount, URLSpan::class.java)
                // clearSpans drops every span from fabricateSpan. The loop then adds back only the
                // URL ranges, using HolderShaiDanHead0.UrlSpan instead of URLSpan.
                var ss = SpannableStringBuilder(tvVnbzContent!!.text)
                ss.clearSpans()

                for (span in spans) {
                    // 设置新的 Span，使用自定义的 URLSpan 类
                    val url = span.url
                    val urlSpanCustom = HolderShaiDanHead0.UrlSpan(url,context)
                    ss.setSpan(
                        urlSpanCustom,
                        spanned.getSpanStart(span),
                        spanned.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Clamps an end that lies past the text. With a length of 50 and spanEnd 60, the
                // marker range becomes 47..50.
                if(spanEnd0 > spanCount){
                    spanEnd0 = spanCount
                    spanStart0 = spanCount - 3
                    Logger.d("limit params 全部 span error = ")
                }
                // Replace the end of the last line with the expand marker when it differs
                var replaceStart = spanEnd0 - 7
                val expandText: String
                // The last 7 characters are replaced because "... 展开0" is 7 characters long. For
                // example, spanEnd0 = 120 replaces 113..120. When the end is below 7, the shorter
                // "展开0" is written from spanStart0 instead.
                if (replaceStart < 0) {
                    Logger.d("最后一行00 sssssstart <0  ")
                    expandText = "展开0"
                    replaceStart = spanStart0
                } else {
                    expandText = "... 展开0"
                }
                val spandStr = ss.subSequence(replaceStart, spanEnd0).toString()
                Logger.d("最后一行 实际end =  $spandStr   //  应该为 =  $expandText")
                // This skips the edit when the marker is already there, so repeated calls do not
                // stack markers. The match ignores case.
                if (!spandStr.equals(expandText, true)) {
                    Logger.d("最后一行 replace start ")
                    ss.delete(replaceStart, spanEnd0)
                    Logger.d("最后一行 delete end  $ss")
                    ss.append(expandText)
                    Logger.d("最后一行 replace end  $ss")
                } else {
                    Logger.d("最后一行 不需要 replace ")
                }

                // The expand span and icon are added only for a non-empty range that starts at or
                // after 0.
                if (spanStart0 >= 0 && spanStart0 < spanEnd0) {
                    ss.setSpan(spanZhanKai,spanStart0,spanEnd0,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    addImageSpan(R.drawable.bd_map_zhankai,ss,spanCount)
                }
                tvVnbzContent?.text = ss

                tvVnbzContent?.maxLines = maxLine
            }

            Logger.d("limit params  01 ")

        }else if(tag == 2){

            Logger.d("行数不超过 $maxLine end ")
            var vnbzContent: String? = ""
            vnbzContent = tvVnbzContent?.text?.toString()
            if(!StringHelper.isEmpty(vnbzContent)){
                // Here the text is parsed as HTML and the link spans are not swapped for custom
                // ones.
                val spanned = Html.fromHtml(vnbzContent.toString())
                val spannableString = SpannableString(spanned)
                tvVnbzContent?.text = spannableString
            }

        }else if(tag == 3){
            var vnbzContent: String? = ""
            vnbzContent = tvVnbzContent?.text?.toString()
            //判断参数是否为null
            if(!StringHelper.isEmpty(vnbzContent)){
                Logger.d("limit params  02 ")
                tvVnbzContent?.text = fabricateSpan(vnbzContent!!)
                tvVnbzContent?.movementMethod = LinkMovementMethod.getInstance()

                val spanCount = tvVnbzContent!!.text.length

                val spanned = tvVnbzContent!!.text as Spannable
                val spans: Array<URLSpan> = spanned.getSpans(0, spanCount, URLSpan::class.java)
                var ss = SpannableStringBuilder(tvVnbzContent!!.text)
                ss.clearSpans()

                for (span in spans) {
                    // 设置新的 Span，使用自定义的 URLSpan 类
                    val url = span.url
                    val urlSpanCustom = HolderShaiDanHead0.UrlSpan(url,context)
                    ss.setSpan(
                        urlSpanCustom,
                        spanned.getSpanStart(span),
                        spanned.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // The collapse span covers length-3 up to length-1. For a length of 40 that is
                // 37..39, so the last character is left out. Text shorter than 3 characters gives
                // a negative start, and setSpan throws.
                ss.setSpan(spanZhanKai,spanCount-1-2,spanCount-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                addImageSpan(R.drawable.bd_map_shouqi,ss,spanCount)
                tvVnbzContent?.text = ss

                tvVnbzContent?.maxLines = maxLine
            }

            Logger.d("limit params  03 ")
        }

    }



        /**
         * The arrow layout is shown only for the author. A non-empty URL loads the icon and hides
         * the edit label. A load exception shows the label and clears the image.
         */
        fun loadCardIcon(iconUrl0:String?){
        var iconUrl = iconUrl0
        val iconUrlMsg = " - - - iconUrl       :$iconUrl "
        val isAuthorMsg = " - - - isAuthor      :" + is_author + " "

        if(null != iconUrl && !"".equals(iconUrl)){
            val context: Context? = contextWr?.get()

            if(null != context){
                if(is_author)  RelativeLayoutMnllDownSanJiao?.visibility = View.VISIBLE
                else  RelativeLayoutMnllDownSanJiao?.visibility = View.GONE

                try {
                    // The "-36" suffix is removed, so "a.png-36" loads as "a.png".
                    if(iconUrl.endsWith(".png-36")){
                        iconUrl = iconUrl.replace(".png-36",".png")
                    }
                    val newUrlMsg = " - - - iconUrl new :$iconUrl "

                    Glide.with(context)
                        .load(iconUrl) // 加载的图片URL
                        .into(imgMnllNode!!) // 设置图片到ImageView
                    imgMnllNode?.setBackground(null) // 设置透明色
                    tvMnllNodeEdit?.visibility = View.INVISIBLE

                }catch (e : Exception){
                    val errorMsg = " - - - load Card Icon  - -  load Error :${e.toString()}"
                    tvMnllNodeEdit?.visibility = View.VISIBLE
                    imgMnllNode?.setImageBitmap(null)
                }

            }
        }else{
            // With no URL, the author keeps the arrow and the label takes up space while
            // invisible. Other users have both removed from the layout.
            if(is_author) {
                RelativeLayoutMnllDownSanJiao?.visibility = View.VISIBLE
                tvMnllNodeEdit?.visibility = View.INVISIBLE
                imgMnllNode?.setImageBitmap(null) // 设置图片到ImageView
            }else {
                RelativeLayoutMnllDownSanJiao?.visibility = View.GONE
                tvMnllNodeEdit?.visibility = View.GONE
                imgMnllNode?.setImageBitmap(null) // 设置图片到ImageView
            }
        }

    }


    fun log0(str : String?){
        if (AppConfig.isDebug) {
            val msg = " - - - ${str}"
        }
    }

    fun log1(str : String?){
        if (AppConfig.isDebug) {
            val msg = " - - - $str"
        }
    }

    fun log2(){
        if (AppConfig.isDebug) {

        }
    }

    /**
     * More than maxline_phone (14) lines, for example 15, sets beiyong_status and returns without
     * touching the backup views. Fewer lines hide and clear them.
     */
    override fun more(lineCount: Int?, heightMax: Int?) {
        beiyong_status = false
        // textHeight keeps the first non-null heightMax it receives, and a null resets it to 0.
        if (heightMax == null)  textHeight = 0
        else if (textHeight == 0) textHeight = heightMax
        if (lineCount != null) {
            if(lineCount > maxline_phone) {
                beiyong_status = true
                return
            }
        }
        relativeLayoutZdyDesBeiyong?.visibility = View.GONE
        tvZdyDes_beiyong?.visibility = View.GONE
        tvZdyDes_beiyong?.text = ""
    }

}
