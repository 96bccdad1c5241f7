/*
 * Turns a tapped link record into a screen to open. It reads a URL, a link kind and an id from an
 * Info or an ArticleAdItem, picks an Activity by the kind and starts it with the id set on the
 * Info. Kinds it cannot map, and records with no kind or id, go to openInBrowser. That method
 * hands Weibo links to the installed Weibo app, lets IntentUtil take booking links and otherwise
 * opens FanBrowser with the URL. Nothing happens unless the context is an Activity, and no state
 * is kept between calls.
 */
package com.lorvinix.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import com.mvc.activity.AnswerQuestionActivity
import com.mvc.activity.FanBrowser
import com.mvc.activity.PartnerDetail
import com.mvc.activity.PlLiveTagActivity
import com.mvc.activity.PlMeLiveActivity
import com.mvc.activity.QaaGambitActivity
import com.mvc.activity.QaaQuestionActivity
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.IntentUtil
import com.lorvinix.model.ArticleModel
import com.lorvinix.model.PartnerModel
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.CoordDetailActivity
import com.lorvinix.view.CoordDianPingDetailActivity
import com.lorvinix.view.LiveDetailActivity
import com.lorvinix.view.LiveListActivity
import com.lorvinix.view.PersionActivity

import unnamed.PrefKeys

/**
 * 内部 URL 路由/跳转工具
 * - 按链接类型打开对应页面，其余交给微博或浏览器打开
 */
class UrlRouter {
    companion object {
        /** The name JumpUtil callers use. */
        fun <T, M> jump(context: Context?, model: T?, context1: M?) = openByModel(context, model, context1)
        /**
         * jump and open are aliases of openByModel and take the same arguments.
         */
        fun <T, M> open(context: Context?, model: T?, context1: M?) = openByModel(context, model, context1)

        /**
         * The Info passed in is changed in place before it goes into the intent, so the caller's
         * object carries the new ids afterwards.
         */
        fun <T, M> openByModel(context: Context?, model: T?, context1: M?) {
            val info: Info
            if (model is Info) {
                info = model
            } else {
                // Any model other than Info or ArticleAdItem makes the call return without doing
                // anything.
                if (model !is ArticleModel.ArticleAdItem) return
                info = Info()
                // The ad item's source becomes the URL, its label the link kind and its position
                // the id, the same three fields an Info link carries.
                info.setLive_tu_http(model.source)
                info.setLive_tu_mod(model.label)
                info.setLive_tu_info(model.position)
            }

            // Returns silently for a null or non-Activity context, after the model has been read.
            if (context == null || context !is Activity) return

            val websiteconfig: SharedPreferences
            val live_tu_http = info.getLive_tu_http()
            val live_tu_mod = info.getLive_tu_mod()
            var live_tu_info = info.getLive_tu_info()
            var id_sub: String? = ""
            var strTemp1 = ""
            // A null URL becomes "", so the browser fallbacks always get a non-null string.
            var pic_url_string = live_tu_http ?: ""
            var newIntentPic = Intent()
            // A kind of "ie", or an empty kind or id, skips all routing and opens the URL in the
            // browser.
            if(live_tu_mod != null && live_tu_mod != "" && live_tu_mod != "ie" && live_tu_info != null && live_tu_info != ""){
                // The kind splits at its first "_". "live_info" gives prefix "live" and suffix
                // "info", while "a_b_c" gives "a" and "b_c", which matches no suffix. A kind with
                // no "_" gives "" for both parts and falls to the last else.
                strTemp1 = live_tu_mod.substringBefore("_", "")
                var strTemp2 = live_tu_mod.substringAfter("_", "")
                if(strTemp2 == "thread"){
                    //帖子
                    newIntentPic.setClass(context, ArticleActivity::class.java)
                    // Code 3 with the id string is the same setup the wenzhang_a branch gives
                    // ArticleActivity.
                    info.setCodeActivity(3)
                    info.setIdString(live_tu_info)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "home"){
                    //个人主页
                    newIntentPic.setClass(context, PersionActivity::class.java)
                    info.flag = "是"
                    info.setUid(live_tu_info)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "tips"){
                    //点评
                    newIntentPic.setClass(context, CoordDianPingDetailActivity::class.java)
                    info.setCoord_commentId(live_tu_info)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "position"){
                    //景点
                    newIntentPic.setClass(context, CoordDetailActivity::class.java)
                    // The four place kinds share CoordDetailActivity and differ only in coord
                    // origin: position 1, hotel 2, restaurant 3, shopping 4. They pass the Info
                    // under "coord", not "info".
                    info.setCoord_keyid(live_tu_info)
                    info.setCoord_origin("1")
                    newIntentPic.putExtra("coord",info)
                }
                else if(strTemp2 == "hotel"){
                    //酒店
                    newIntentPic.setClass(context, CoordDetailActivity::class.java)
                    info.setCoord_keyid(live_tu_info)
                    info.setCoord_origin("2")
                    newIntentPic.putExtra("coord",info)
                }
                else if(strTemp2 == "restaurant"){
                    //餐馆
                    newIntentPic.setClass(context, CoordDetailActivity::class.java)
                    info.setCoord_keyid(live_tu_info)
                    info.setCoord_origin("3")
                    newIntentPic.putExtra("coord",info)
                }
                else if(strTemp2 == "shopping"){
                    //购物
                    newIntentPic.setClass(context, CoordDetailActivity::class.java)
                    info.setCoord_keyid(live_tu_info)
                    info.setCoord_origin("4")
                    newIntentPic.putExtra("coord",info)
                }
                else if(strTemp2 == "question"){
                    //问题详情页
                    newIntentPic.setClass(context, QaaQuestionActivity::class.java)
                    info.setQid_(live_tu_info)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "answer"){
                    //问答回答页
                    val url = pic_url_string
                    // Takes the question id from the URL. In ".../question/123/answer/456", qStart
                    // + 9 skips the nine characters of "question/" and gives "123", and the link
                    // id becomes the answer id.
                    val qStart = url.indexOf("question/")
                    val qEnd = url.indexOf("/answer")
                    // If "question/" is missing, or "/answer" is missing or comes before the id
                    // would start, the substring could not be taken, so the URL goes to the
                    // browser.
                    if (qStart == -1 || qEnd < qStart + 9) {
                        openInBrowser(context, newIntentPic, pic_url_string)
                        return
                    }
                    val qid = url.substring(qStart + 9, qEnd)
                    newIntentPic.setClass(context, AnswerQuestionActivity::class.java)
                    val aid = live_tu_info
                    val logText = " qid="+qid +" aid="+aid
                    info.setQid_(qid)
                    info.setAid_(aid)
                    newIntentPic.putExtra("info",info)

                }
                else if(strTemp2 == "tags"){
                    //标签
                    newIntentPic.setClass(context, QaaGambitActivity::class.java)
                    info.setTagId(live_tu_info)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "region"){
                    //直播室列表
                    newIntentPic.setClass(context, LiveListActivity::class.java)
                    if(live_tu_info == ""){
                        return
                    }
                    // An id such as "12_34" gives fid "12" and live_hr_id "34". Without "_", the
                    // whole id becomes live_hr_id and fid stays "".
                    if(live_tu_info.indexOf("_") != -1){
                        val infoAfter = live_tu_info.substring(live_tu_info.indexOf("_") + 1, live_tu_info.length)
                        id_sub = live_tu_info.substring(0, live_tu_info.indexOf("_"))
                        live_tu_info = infoAfter
                    }
                    info.setLive_hr_id(live_tu_info)
                    info.setFid(id_sub)
                    info.setCodeActivity(LiveListActivity.regionCode())
                    newIntentPic.putExtra("info",info)

                }
                else if(strTemp2 == "tag"){
                    websiteconfig = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                    newIntentPic.setClass(context, PlLiveTagActivity::class.java)
                    if(live_tu_info == ""){
                        return
                    }
                    // With no "_", the fid comes from the saved destination id: "0" when none is
                    // saved and "" if the read throws. With "_", the id splits as in the region
                    // branch.
                    if(live_tu_info.indexOf("_") == -1){
                        //不包含_
                        try {
                            id_sub = websiteconfig.getString(PrefKeys.KEY_DESTINATION_ID, "0")

                        } catch (e: Exception) {
                            id_sub = ""
                        }
                    }
                    else{
                        val infoAfter = live_tu_info.substring(live_tu_info.indexOf("_") + 1, live_tu_info.length)
                        id_sub = live_tu_info.substring(0, live_tu_info.indexOf("_"))
                        live_tu_info = infoAfter
                    }
                    info.setLive_ht_id(live_tu_info)
                    info.setFid(id_sub)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "live"){
                    //我的直播
                    newIntentPic.setClass(context, PlMeLiveActivity::class.java)
                    info.setUid(live_tu_info)
                    // The uid goes both as its own "uid" extra and inside the Info.
                    newIntentPic.putExtra("uid",live_tu_info)
                    newIntentPic.putExtra("info",info)
                }
                else if(strTemp2 == "info"){
                    //直播详情 / 一起
                    if(strTemp1 == "live"){
                        newIntentPic.setClass(context, LiveDetailActivity::class.java)
                        info.setLive_id(live_tu_info)
                        newIntentPic.putExtra("info",info)
                    }
                    else{
                        if(strTemp1 == "yiqi"){
                            var model = PartnerModel()
                            model.partner_id = live_tu_info

                            newIntentPic.setClass(context, PartnerDetail::class.java)
                            newIntentPic.putExtra("info",model)
                        }
                        else{
                            openInBrowser(context, newIntentPic, pic_url_string)
                            return
                        }
                    }

                }
                else if(strTemp2 == "detail"){
                    //详情链接不处理
                    return
                }
                else{
                    // Reached for suffixes not listed above. Only the whole kind "wenzhang_a" is
                    // routed, to an article with a fresh Info; everything else goes to the
                    // browser.
                    if (live_tu_mod == "wenzhang_a") {
                        // wenzhang_a 打开文章页
                        var infoCne = Info()
                        infoCne.setCodeActivity(3)
                        infoCne.setIdString(live_tu_info)

                        newIntentPic.setClass(context, ArticleActivity::class.java)
                        newIntentPic.putExtra("info",infoCne)
                    }
                    else {
                        openInBrowser(context, newIntentPic, pic_url_string)
                        return
                    }
                }
                // Reached only by branches that set a target class; each branch that opens the
                // browser or ends early returns before this line.
                context.startActivity(newIntentPic)
            }
            else{
                openInBrowser(context, newIntentPic, pic_url_string)
            }
        }

        /**
         * Tries three routes in order. The Weibo app goes first, then IntentUtil.handleBookingUrl,
         * which ends the call when it returns true. Last comes FanBrowser with the URL under
         * "url", reusing the caller's intent; setClass replaces any class already set on it.
         */
        fun openInBrowser(context: Context, intentPic: Intent, url: String) {
            if (isWeiboUrl(url) && isPackageInstalled("com.sina.weibo")) {
                openWeibo(context, url)
            } else {
                if (IntentUtil.handleBookingUrl(context, url)) return
                intentPic.setClass(context, FanBrowser::class.java)
                intentPic.putExtra("url", url)
                context.startActivity(intentPic)
            }
        }

        fun openWeibo(context: Context, url: String) {
            val intent1 = Intent()
            intent1.setAction(Intent.ACTION_VIEW)
            intent1.addCategory(Intent.CATEGORY_DEFAULT)
            // The URL is appended, as given, to the sinaweibo browser scheme.
            intent1.setData(Uri.parse("sinaweibo://browser?url=" + url))
            context.startActivity(intent1)
        }

        fun isWeiboUrl(url: String?): Boolean {
            // Matches "weibo.com" anywhere in the string, including the path or query.
            return url != null && url.contains("weibo.com")
        }

        @SuppressLint("WrongConstant")
        fun isPackageInstalled(packageName: String): Boolean {
            val pm = FanApplication.getInstance().packageManager
            try {
                // getPackageInfo throws NameNotFoundException for a missing package; the catch
                // turns that and any other failure into false.
                if (pm.getPackageInfo(packageName, 0) != null) return true
            } catch (e: Exception) {
            }
            return false
        }
    }
}
