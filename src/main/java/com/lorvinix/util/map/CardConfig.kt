/*
 * Keeps flags and a timestamp for the add-hotel card screen in one private SharedPreferences file,
 * and edits a JSON cache read through DetailCache. Each method reaches the context through a weak
 * reference, so once the context is gone the getters return false and the setters do nothing. The
 * boolean flags are stored as ints: the tip shows while its int is still 0, and the hotel counts
 * as changed while its int is 1. shouldShowYdTip and updateShowTime share one stored seconds
 * timestamp, and both refuse when the cache file already has content. resetHideStatus rewrites
 * matching cache entries in place and saves the whole JSON back.
 */
package com.lorvinix.util.map

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.mvc.util.DetailCache
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.AddHotelViewModel
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue
import org.json.JSONObject

/**
 * The context is held weakly so the helper does not keep a screen alive; a null context leaves
 * contextRef null for the helper's whole life.
 */
class CardConfig(context: Context?) {
    var contextRef: WeakReference<Context>? = null
    init {
        if (context != null) {
            this.contextRef = WeakReference<Context>(context)
        }
    }

    fun shouldShowBlackTips(): Boolean {
        val context = contextRef?.get() ?: return false
        var pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
        // An absent key reads as 0, so the tip shows until setBlackTipsShown writes 1.
        var result = pref.getInt("setBlackTishi",0)==0
        return result
    }
    fun isHotelChanged(): Boolean {
        val context = contextRef?.get() ?: return false
        var pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
        var result = 1==pref.getInt("hotelChange",0)
        return result
    }

    fun fetchCachedData(){
        var detailCache = DetailCache()
        detailCache.readFirstLine(detailCache.getLookFile(AddHotelViewModel.MapConstants.getCacheKey(), "", ""))
    }

    /**
     * Sets "hideMap" on every cached "array" element whose "id" matches one of the ids in list,
     * ignoring case, then saves the file only if something changed. For example, list ["A1"] with
     * cache {"array":[{"id":"a1"}]} and hideMap "1" saves {"array":[{"id":"a1","hideMap":"1"}]}.
     * An empty list, a null or empty hideMap, or empty cache content returns without writing.
     */
    fun resetHideStatus(hideMap: String?, list: List<String>) {
        val size = list.size
        if (size == 0) {
            return
        }
        if(hideMap!=null&&!"".equals(hideMap)) {
            var detailCache = DetailCache()
            var key = AddHotelViewModel.MapConstants.getCacheKey()
            val readFirstLine = detailCache.readFirstLine(detailCache.getLookFile(key, "", ""))
            try {
                if (StringHelper.isEmpty(readFirstLine)) {
                    return
                }
                val readObject = JSONObject(readFirstLine)
                var array = readObject.optJSONArray("array")
                " - - - util .reset.Hide.Status()  .  array        =$array"
                // -1 marks a missing array; the check below treats it the same as an empty one.
                val length = array?.length() ?:-1
                var update = false
                if (array != null && length > 0) {
                    for (i in 0 until size) {
                        val hotelId = list.get(i)
                        " - - - util . 第 $i  次  ,  hide  id=  $hotelId "
                        // Null or empty ids are skipped, and an id that matches several entries
                        // updates all of them.
                        if(hotelId!=null&&!"".equals(hotelId)) {
                            for (k in 0 until length) {
                                // The cast throws if an element is not an object; the catch below
                                // then ends the whole update unsaved.
                                val obj = array.get(k) as JSONObject
                                val cachedId = obj.optString("id")
                                " - - - util . cache  , 第 $k  次  ,  cache id=  $hotelId "
                                if (hotelId.equals(cachedId, ignoreCase = true)) {
                                    obj.put("hideMap", hideMap)
                                    array.put(k, obj)
                                    update = true
                                    " - - - 更新数据  obj  =${obj.toString()}"
                                }
                            }
                        }
                    }
                    if (update) {
                        " - - - 新的array     =${array.toString()}"
                        readObject.put("array", array)
                        " - - - 新的json      =${readObject.toString()}"
                        val lookFile = detailCache.getLookFile(key, "", "")
                        // The old file is deleted before the updated JSON is written back under
                        // the same key.
                        AppUtils.getInstance().deleteRecursively(lookFile)
                        detailCache.writeLookFile(readObject.toString(), key, "", "")
                    }
                }
            } catch (e: Exception) {
                // Parse or cast failures are swallowed, which leaves the cache as it was before
                // the update.
                run {
                    " - - - util .reset.Hide.Status()  .  excep   =${e.toString()}"
                }
            }
        }
    }

    // The forms the hotel and map screens use (FanCardConfig, MapTipChecker are this class).
    fun closeBlackTips() = setBlackTipsShown()
    fun getIsHotelChanged(): Boolean = isHotelChanged()
    fun recordHotelChange() = markHotelChanged()

    fun setBlackTipsShown() {
        val context = contextRef?.get() ?: return
        var pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
        // commit() writes synchronously, so a read that follows sees the new value.
        pref.edit().putInt("setBlackTishi",1).commit()
    }

    fun clearHotelChange() {
        val context = contextRef?.get() ?: return
        var pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
        pref.edit().putInt("hotelChange",0).commit()
    }
    fun markHotelChanged() {
        val context = contextRef?.get() ?: return
        var pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
        pref.edit().putInt("hotelChange",1).commit()
    }

    /**
     * Shows the tip at most once per 24 hours, and never while the cache has content. The first
     * call stores the current time in seconds and returns true. Later calls return true and store
     * the new time only once more than 86400 seconds have passed. For example, last=1000 with
     * now=87401 gives a difference of 86401 and returns true, while exactly 86400 returns false.
     */
    fun shouldShowYdTip(): Boolean {
        val detailCache = DetailCache()
        val cachedData = detailCache.readFirstLine(detailCache.getLookFile(AddHotelViewModel.MapConstants.getCacheKey(), "", ""))
        if (!StringHelper.isEmpty(cachedData)) {
            return false
        }

        val context = contextRef?.get() ?: return false
        val pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
        var lastShowTime = pref.getLong("YdShowTime0712", -1L)
        val currentTime = System.currentTimeMillis()/1000
        if (-1L == lastShowTime) {
            lastShowTime=currentTime
            pref.edit().putLong("YdShowTime0712",lastShowTime).commit()
            return true
        } else {
            val diff = currentTime - lastShowTime
            // The absolute value lets a clock set backward by more than a day also count as
            // expired.
            if (diff.absoluteValue > 60 * 60 * 24) {
                lastShowTime=currentTime
                pref.edit().putLong("YdShowTime0712",lastShowTime).commit()
                return true
            }
        }
        return false
    }
    /**
     * When the view is null or not VISIBLE and the cache is empty, it restarts shouldShowYdTip's
     * 24-hour window and returns true. It returns true even if the context is gone and nothing was
     * stored. A visible view or non-empty cache returns false.
     */
    fun updateShowTime(llRecentlyAdd: RelativeLayout?):Boolean {
        if (llRecentlyAdd?.visibility != View.VISIBLE) {
            val detailCache = DetailCache()
            val cachedData = detailCache.readFirstLine(detailCache.getLookFile(AddHotelViewModel.MapConstants.getCacheKey(), "", ""))
            if (!StringHelper.isEmpty(cachedData)) {
                return false
            }

            val context = contextRef?.get()
            if (context != null) {
                var pref = context.getSharedPreferences("SpAddHotelCard0617", Context.MODE_PRIVATE)
                val currentTime = System.currentTimeMillis()/1000
                pref.edit().putLong("YdShowTime0712",currentTime).commit()
            }
            return true
        }
        return false
    }
}
