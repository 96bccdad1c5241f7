/*
 * Looks up a region by id on a background thread, and saves a chosen region as the user's current
 * destination. loadRegionData prefers a cached JSON file from DetailCache and falls back to a raw
 * JSON resource. It reports the result first to areaInterface and then to the given Handler.
 * saveRegion writes the region into the main preferences and sets a group of flags. It also
 * records the region in a history preferences file and passes it to HomeUtil, RegionUtil and
 * UserLogUtil. saveRegion and the resource fallback both need the Context held in contextRef, and
 * they do nothing once it is gone.
 */
package com.lorvinix.util.areas

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.parse.RegionParse
import com.mvc.util.DetailCache
import com.mvc.util.HomeUtil
import com.mvc.util.RegionUtil
import com.mvc.util.log.UserLogUtil
import com.lorvinix.model.RegionModel
import unnamed.PrefKeys
import unnamed.TaskRunner
import java.lang.ref.WeakReference

open class BaseAreas(context: Context?){



    /**
     * Held weakly so this helper does not keep an Activity alive; stays null when the constructor
     * gets a null context.
     */
    var contextRef: WeakReference<Context>?=null

    /**
     * Invoked on the worker thread inside loadRegionData, before the Handler message, with the
     * region or null and two null extras.
     */
    var areaInterface:AreaInterface?=null
    init {

        context?.let {
            contextRef = WeakReference<Context>(it)
        }

    }

    fun loadRegionData(searchId: String, handler: Handler?) {
        TaskRunner.newThread({
            val detailC = DetailCache()
            var region:RegionModel?=null

            val cacheFile = detailC.getRegionFile("_region_", "list_", "data_")
            // Only the first line of the cache file is parsed, so the region list must be stored
            // as a single line of JSON.
            if (cacheFile.exists()) {
                val json = detailC.readFirstLine(cacheFile)
                if (json != null) {
                    region = RegionParse().findRegionById(json, searchId)

                }
            } else {
                val context = contextRef?.get()
                // Without a Context the task ends here, and neither areaInterface nor the handler
                // receives anything.
                context ?: return@newThread

                // 从本地json文件获取
                val resourceId: Int
                resourceId = R.raw.list_areas_new
                val `is` = context.getResources().openRawResource(resourceId)
                if (`is` != null) {
                    val result = HomeUtil.readStream(`is`)
                    region = RegionParse().findRegionById(result, searchId)
                }
            }
            areaInterface?.onResult(region,null,null)
            // Found: a message with what=1 and the RegionModel serialized under "info". Not found:
            // an empty message with what=0.
            if (region != null) {
                val msg = Message()
                val b = Bundle()
                b.putSerializable("info", region)
                msg.data = b
                msg.what = 1
                handler?.sendMessage(msg)
            } else {
                handler?.sendEmptyMessage(0)
            }
        })
    }

    fun saveRegion(info2: RegionModel) {

        contextRef?.get()?.let {

            val prefs =  it.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            val prefs_history = it.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE)

            val edit = prefs.edit()
            edit.putString(PrefKeys.KEY_DESTINATION_ID, info2.regionId)
            edit.putString("city_tagid", info2.tagId)
            edit.putString("theorder", info2.theOrder)

            //显示攻略入口标志
            edit.putInt("qaa_area", 1) //首页 本地下拉刷新
            edit.putInt("qaa_area_dynamic", 1) //表头 feed 下拉刷新
            edit.putInt("qaa_area_best", 1) //best 下拉收
            edit.putInt("qaa_area_all", 1)//全部 下拉刷新
            edit.putInt("choose_code_home", 1)//首页 选城弹窗
            edit.putInt("areas_code", 1) //国家页 下拉刷新
            edit.putString("city_name", info2.tagTitle)
            edit.putBoolean("choose_is_first", false)
            // commit writes synchronously, so the new destination is stored before the history and
            // relation records below are written.
            edit.commit()

            //往history 表添加新选的region
            var theorder = 3
            // theOrder is parsed to Int, and a null or non-numeric value falls back to 3; for
            // example "7" gives 7 and "x" gives 3.
            try {
                theorder = info2.theOrder!!.toInt()
            } catch (e: Exception) {
                theorder = 3
            }

           // The history file is keyed by region id, so choosing the same region again overwrites
           // its order instead of adding an entry.
           prefs_history.edit().putInt(   info2.regionId, theorder).commit()
            HomeUtil.saveRelation( info2.regionId, info2.gid, info2.tagTitle, theorder)
            RegionUtil.getInstance().saveParentInfo(info2.regionId, info2.tagTitle, info2.gid, info2.gname)

            //记录切换洲
            UserLogUtil.getInstance().writeData("国家首页_", info2.tagTitle, false, "", "")

        }
    }

    interface AreaInterface {
        /**
         * Generic callback; loadRegionData passes the region, or null, as model and leaves both
         * extras null.
         */
        fun onResult(model: Any?,extra0: Any?,extra1:Any?)
    }
}
