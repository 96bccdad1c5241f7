/*
 * Remembers, in one private SharedPreferences file, a label for the page the user came from under
 * the key "from". recordFrom maps the calling Context's simple class name to a label and stores
 * it, and getFrom reads the stored label back.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication

/**
 * 来源页面追踪助手：SharedPreferences。
 */
class FromPageTracker {
    var preferences: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("spmapcardtime1104", Context.MODE_PRIVATE)

    /** 从 SharedPreference 取来源（默认 "0000"） */
    fun getFrom(): String {
        // A missing key gives "" here, so DEFAULT_FROM is returned only when preferences is null.
        var fromVal: String? = preferences?.getString("from", "")
        fromVal = fromVal ?: DEFAULT_FROM // 为 null 时取默认值
        return fromVal.toString()
    }

    /** 设置来源Activity */
    fun record(context: Context?) = recordFrom(context)

    fun recordFrom(context: Context?) {
        if(context==null) return
        try{
            val oldActName= context?.javaClass?.simpleName
            val actName= mapPageName(oldActName ?: "")
            // The FanBrowser label is written only when nothing is stored yet ("00" is the read
            // default). Any other label always overwrites. So after "搜索" is stored, a FanBrowser
            // visit leaves "搜索" in place.
            if("FanBrowser".equals(actName, ignoreCase = true)) {
                //这个是设置来源发布大首页的标记
                val fromPp: String? = preferences?.getString("from", "00")
                if( (fromPp!=null && "00".equals(fromPp, ignoreCase = true))|| fromPp==null ){
                    //更新缓存
                    preferences?.edit()?.putString("from", actName)?.commit()
                }else{
                    //缓存存在，不必再更新缓存
                }
            }else {
                //更新缓存
                preferences?.edit()?.putString("from", actName)?.commit()
            }
        }catch (e:Exception){}
    }
    //重映射页面名称
    fun mapPageName(name: String): String{
        // Compares case-insensitively against the simple class name; any unlisted name, including
        // "", maps to "其他".
        return when {
            "HomepageActivity2".equals(name, ignoreCase = true) -> "地区主页"
            "LiveListActivity".equals(name, ignoreCase = true) -> "此刻列表"
            "SearchActivity".equals(name, ignoreCase = true) -> "搜索"
            "LiveDetailActivity".equals(name, ignoreCase = true) -> "相关此刻"
            "InfoNodeActivity".equals(name, ignoreCase = true) -> "信息节点"
            "LazyMapStrategyActivity".equals(name, ignoreCase = true) -> "地图跳转"
            "LazyMapStrategyActivity_TengXun".equals(name, ignoreCase = true) -> "地图跳转"
            "FanBrowser".equals(name, ignoreCase = true) -> "FanBrowser"
            else->"其他"
        }
    }

    companion object Companion {
        /** 默认来源 */
        const val DEFAULT_FROM = "0000"
    }
}
