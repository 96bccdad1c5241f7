/*
 * Deletes per-user list cache files, checks whether a map list page is cached, and stores a global
 * "clear" flag in shared preferences. clearAllCache maps a list-type constant to one or more
 * helper calls. Each helper builds a data file name and a companion "_time" name from the
 * classify, a list tag and the user id, resolves both through DetailCache.getLookFile, and deletes
 * both with AppUtils. The stored userId, classify and context are only read back through the
 * accessors, because the cache methods take their own arguments.
 */
package com.lorvinix.util

import android.content.Context
import com.mvc.application.FanApplication
import com.mvc.util.DetailCache
import java.lang.ref.WeakReference

class ListCacheManager(context: Context?) {

    private var contextRef: WeakReference<Context>? = null
    private var userId: String? = ""
    private var classify: String? = ""


    init {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }
    }

    /**
     * The values are the type keys that clearAllCache matches; a key outside this set deletes
     * nothing.
     */
    companion object {
         const val DISCLOSE_LIST = "discloselist"
         const val SHAIDAN_LIST = "shaidanlist"
         const val YUEBAN_LIST = "yuebanlist"
         const val ARTICLE_LIST = "articlelist"
         const val LIVE_LIST = "livelist"
         const val  MAP_LIST = "maplist"
    }


    fun clearAllCache(type : String,userId: String?){
        // Null or empty user ids return before any file name is built, so no name ends in "__null"
        // or "__".
        if (userId==null || "".equals(userId, true)){
            return
        }
        when(type){
            MAP_LIST ->{
                 clearMapCache(userId,"publish",1)
                 clearMapCache(userId,"zan",1)
                 clearMapCache(userId,"collect",1)
            }
            LIVE_LIST ->{
                clearLiveCache(userId,"publish",1)
                clearLiveCache(userId,"zan",1)
                clearLiveCache(userId,"collect",1)
            }
            // Shaidan and disclose lists clear only the zan and collect variants, with no publish
            // variant.
            SHAIDAN_LIST ->{
                clearOrderedCache("shaidan",userId,"zan",1)
                clearOrderedCache("shaidan",userId,"collect",1)
            }
            ARTICLE_LIST ->{
                 clearArticleCache(userId,"publish",1)
                 clearArticleCache(userId,"zan",1)
                 clearArticleCache(userId,"collect",1)
            }
            YUEBAN_LIST ->{
                 // The classify passed here is ignored, because the partner file name is fixed.
                 clearPartnerCache(userId,"",1)
            }
            DISCLOSE_LIST ->{
                 clearOrderedCache("disclose",userId,"zan",1)
                 clearOrderedCache("disclose",userId,"collect",1)
            }
        }
    }

    fun clearMapCache(userId : String?,classify : String?, p : Int?){
        // For userId "42", classify "zan" and p 1 this gives "zan_maplist__42_p1" and
        // "zan_maplist_time__42_p1"; Kotlin string concatenation turns a null argument into the
        // text "null".
        val fileName = classify + "_" + "maplist" + "__" + userId + "_p" + p
        val fileNameTime = classify + "_" + "maplist" + "_time__" + userId + "_p" + p
        val spUtils = DetailCache()
        val file = spUtils.getLookFile(fileName, "", "")
        AppUtils.getInstance().deleteFile(file)
        val fileT = spUtils.getLookFile(fileNameTime, "", "")
        AppUtils.getInstance().deleteFile(fileT)

    }

    fun clearLiveCache(userId : String?,classify : String?, p : Int?){
        // Unlike the map names, p is not part of the name, so every page shares one file, for
        // example "publish_live__42".
        val fileName = classify + "_" + "live" + "__" + userId
        val fileNameTime = classify + "_" + "live" + "_time__" + userId
        val spUtils = DetailCache()
        val file = spUtils.getLookFile(fileName, "", "")
        AppUtils.getInstance().deleteFile(file)
        val fileT = spUtils.getLookFile(fileNameTime, "", "")
        AppUtils.getInstance().deleteFile(fileT)

    }

    fun clearArticleCache(userId : String?,classify : String?, p : Int?){
        val fileName = classify+"_"+"article"+"__"+userId
        val fileNameTime = classify+"_"+"article"+"_time__"+userId
        val spUtils = DetailCache()
        val file = spUtils.getLookFile(fileName, "", "")
        AppUtils.getInstance().deleteFile(file)
        val fileT = spUtils.getLookFile(fileNameTime, "", "")
        AppUtils.getInstance().deleteFile(fileT)

    }

    fun clearOrderedCache(className : String?,userId : String?,classify : String?, p : Int?){
        // className sits where the other helpers put a fixed tag, so ("shaidan", "42", "collect")
        // gives "collect_shaidan__42".
        val fileName = classify+"_"+className+"__"+userId
        val fileNameTime = classify+"_"+className+"_time__"+userId
        val spUtils = DetailCache()
        val file = spUtils.getLookFile(fileName, "", "")
        AppUtils.getInstance().deleteFile(file)
        val fileT = spUtils.getLookFile(fileNameTime, "", "")
        AppUtils.getInstance().deleteFile(fileT)

    }

    fun clearPartnerCache(userId : String?,classify : String?, p : Int?){
        // Classify and p are not used here, so user "42" always maps to "collectpartner__42".
        val fileName = "collectpartner"+"__"+userId
        val fileNameTime = "collectpartner"+"_time__"+userId
        val spUtils = DetailCache()
        val file = spUtils.getLookFile(fileName, "", "")
        AppUtils.getInstance().deleteFile(file)
        val fileT = spUtils.getLookFile(fileNameTime, "", "")
        AppUtils.getInstance().deleteFile(fileT)

    }

    /**
     * Uses the same name pattern as clearMapCache, so a page this method reports as cached is
     * deleted by that method.
     */
    fun hasMapListCache(userId: String?, classify: String?, p: Int?) : Boolean{
        var exist = false
        val fileName = classify + "_" + "maplist" + "__" + userId + "_p" + p
        val fileNameTime = classify + "_" + "maplist" + "_time__" + userId + "_p" + p
        // 加载
        val spUtils = DetailCache()
        val file = spUtils.getLookFile(fileName, "", "")
        val listStr = spUtils.readFirstLine(file)
        // Only the data file is read, and the result is true when its first line is not empty
        // according to StringUtils.
        if (!StringUtils.isEmpty(listStr)) {
            exist = true
        }
        return exist
    }

    // The forms the callers use (ListCache is this class under another name).
    fun clearCache(type: String, userId: String?) = clearAllCache(type, userId)
    fun needRefresh(): Boolean = isCleared()
    fun setRefreshFlag(flag: Int) = setCleared(flag)
    fun hasCache(userId: String?, classify: String?, p: Int?): Boolean = hasMapListCache(userId, classify, p)

    fun isCleared():Boolean{
        val projectInfo = FanApplication.getInstance().getSharedPreferences("SpPersion0605", Context.MODE_PRIVATE)
        // True only for the stored value 1; a missing key reads as 0 and gives false.
        return  1==projectInfo.getInt("clear",0)
    }

    fun setCleared(clear : Int){
        // Any int is stored, and commit writes it before returning.
        FanApplication.getInstance().getSharedPreferences("SpPersion0605", Context.MODE_PRIVATE).edit().putInt("clear", clear).commit()
    }

    fun setUserAndClassify(userId: String?, classify: String?) {
        this.userId = userId
        this.classify = classify
    }

    fun getContextRef() :WeakReference<Context>? {
        return  contextRef
    }

    fun getUserId(): String? {
        return userId
    }

    fun getClassify(): String? {
        return classify
    }

    fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setClassify(classify: String?) {
        this.classify = classify
    }
}
