/*
 * Stores place search history as one JSON object in a cache file that is read and written through
 * DetailCache, shaped as {"array": [...], "status": "1"}. addHistory converts a SearchModel with
 * toBaiduJson or toTengxunJson, chosen by its apiType. It drops the oldest entry when the list is
 * full and any entry with the same idString, appends the new one and rewrites the whole file.
 * fetchHistory reads the file back newest first, decoding each entry with parseHistoryItem
 * according to the apiType tag stored in it. clearHistory deletes the file. Apart from
 * clearHistory, the methods catch and log their own exceptions.
 */
package com.lorvinix.util.map

import android.content.Context
import com.mvc.util.DetailCache
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * 地点 搜索历史，以 JSON 存在 缓存文件 里
 */
class PoiHistory( context: Context?) {

    var contextRef: WeakReference<Context?>? = null

    init {
        context?.let {
            contextRef = WeakReference(context)
        }
    }

    /**
     * Shared by all instances and mutable: changing cachePrefix points every instance at another
     * file, and maxHistory sets the list length at which addHistory evicts the oldest entry.
     */
    companion object {
         var cachePrefix = "Search0619_"
         var maxHistory = 30
    }


    /**
     * Returns null if building the object throws, and in that case addHistory writes nothing. The
     * apiType tag written here is what parseHistoryItem later uses to pick the matching decoder.
     */
    fun toBaiduJson(mSearchModel: SearchModel): JSONObject? {
        try {
            val json = JSONObject()

            // 名称
            var subject = mSearchModel.subject
            json.put("subject", StringHelper.toSafeText(subject))

            val idString = mSearchModel.idString
            json.put("idString", StringHelper.toSafeId(idString))

            // 地点经纬度数据
            var lat = mSearchModel.lat
            // Missing coordinates are stored as the string "0.0", so every saved entry has both
            // keys.
            if (StringHelper.isEmpty(lat)) {
                lat = "0.0"
            }
            var lng = mSearchModel.lng
            if (StringHelper.isEmpty(lng)) {
                lng = "0.0"
            }
            json.put("latitude", lat)
            json.put("longitude", lng)

            // 地址
            val params1 = mSearchModel.params1
            // The model's params1 is saved under "address", and parseHistoryItem reads it back
            // into params1.
            json.put("address", StringHelper.toSafeText(params1))

            val adcode = mSearchModel.adcode
            json.put("adcode", StringHelper.toSafeString(adcode))

            // 省市区
            val province_city_district = mSearchModel.province_city_district
            json.put("province_city_district", StringHelper.toSafeString(province_city_district))

            val type = mSearchModel.type
            json.put("type", StringHelper.toSafeString(type))

            // viewType is fixed at 277 for every saved entry and comes back through
            // parseHistoryItem as an int.
            json.put("viewType", 277)

            var apiType = "api_baidu_zdy"
            json.put("apiType", apiType)

            return json
        } catch (e: Exception) {
            " - - - PoiHistory..addHistory_Baidu()  ,  exce =${e.toString()}".log()
        }
        return null
    }


    /**
     * Same layout as toBaiduJson plus tel, tagSub and tag, and tagged "api_tengxun_zdy" so that
     * parseHistoryItem restores those extra fields.
     */
    fun toTengxunJson(mSearchModel: SearchModel): JSONObject? {
        try {
            val json = JSONObject()

            // 名称
            var subject = mSearchModel.subject
            json.put("subject", StringHelper.toSafeText(subject))

            val idString = mSearchModel.idString
            json.put("idString", StringHelper.toSafeId(idString))

            // 地点经纬度数据
            var lat = mSearchModel.lat
            if (StringHelper.isEmpty(lat)) {
                lat = "0.0"
            }
            var lng = mSearchModel.lng
            if (StringHelper.isEmpty(lng)) {
                lng = "0.0"
            }
            json.put("latitude", lat)
            json.put("longitude", lng)

            // 地址
            val params1 = mSearchModel.params1
            json.put("address", StringHelper.toSafeText(params1))

            val adcode = mSearchModel.adcode
            json.put("adcode", StringHelper.toSafeString(adcode))

            // 省市区
            val province_city_district = mSearchModel.province_city_district
            json.put("province_city_district", StringHelper.toSafeString(province_city_district))

            val tel = mSearchModel.tel
            json.put("tel", StringHelper.toSafeString(tel))

            val tagSub = mSearchModel.tagSub
            json.put("tagSub", StringHelper.toSafeString(tagSub))


            val tag = mSearchModel.tag
            json.put("tag", StringHelper.toSafeString(tag))

            val type = mSearchModel.type
            json.put("type", StringHelper.toSafeString(type))

            json.put("viewType", 277)

            var apiType = "api_tengxun_zdy"
            json.put("apiType", apiType)

            return json
        } catch (e: Exception) {
            " - - - PoiHistory..addHistory_Tengxun()  ,  exce =${e.toString()}".log()
        }
        return null
    }


    fun addHistory(mSearchModel: SearchModel) {
        try {
            val detailCache = DetailCache()
            val history = detailCache.readFirstLine(detailCache.getLookFile(cachePrefix, "", ""))
            " - - - PoiHistory..addHistory_all()  .   result    =${history}".log()

            var jsonAll: JSONObject? = null
            if (StringHelper.isEmpty(history)) {
                // 如果为空，则创建
                jsonAll = JSONObject()
            } else {
                // Unparseable text is replaced by an empty object, so a corrupt file is
                // overwritten with a fresh history on the next successful save.
                try {
                    jsonAll = JSONObject(history)
                } catch (e: Exception) {
                    jsonAll = JSONObject()
                }
                " - - - PoiHistory..addHistory_all()  .   jsonAll   =${jsonAll.toString()}".log()
            }

            var array = jsonAll?.optJSONArray("array")
            " - - - PoiHistory..addHistory_all()  .   array     =${array.toString()}".log()

            var al = array?.length() ?: 0
            " - - - PoiHistory..addHistory_all()  .   array .leng   =${al}".log()
            // A missing or empty array is replaced by a new one. Eviction fires only when the
            // length equals maxHistory exactly: with 30 entries, index 0 (the oldest) is removed
            // and al becomes 29.
            if (al > 0) {
                if (maxHistory == al) {
                    val maxLength = maxHistory
                    // 删除 第1个 最前面旧的
                    array?.remove(0)
                    " - - - PoiHistory..addHistory_all()  .   Max .remove   =${maxLength}".log()
                    val maxLength2 = maxHistory  - 1
                    al = maxLength2
                    " - - - PoiHistory..addHistory_all()  .   Max .new len  =${al}".log()
                }
            } else {
                array = JSONArray()
                al = 0
            }

            if (al > 0) {
                // 检查重复项
                if (!StringHelper.isEmpty(mSearchModel.idString)) {
                    // Walks backwards so that removing index i does not shift the entries still to
                    // be checked. Matching ignores case, and the step is skipped when the new
                    // model has no idString. Example: 30 entries where one repeats the new id give
                    // 29 after eviction, 28 after this loop, then 29 once the new entry is
                    // appended.
                    for ( i in al - 1 downTo 0 ) {
                        // A non-object element throws here, and the outer catch abandons the whole
                        // add.
                        val item = array!!.get(i) as JSONObject
                        var idString: String? = item?.optString("idString")
                        var subject = item?.optString("subject")
                        if (null != idString && mSearchModel.idString.equals(idString, ignoreCase = true)) {
                            // 如果找到 重复项 则 删除这个
                            array.remove(i)
                            " - - - PoiHistory..addHistory_all()  .   remove ,, 第$i ,,重复  ：${subject}".log()
                        }
                    }
                    al = array!!.length()
                }
            }

            // An apiType matching neither tag writes nothing, so the eviction and duplicate
            // removal above are discarded too.
            val apiType = mSearchModel.apiType
            if("api_baidu_zdy".equals(apiType, ignoreCase = true)) {
                val jsonItem = toBaiduJson(mSearchModel)
                if (null != jsonItem) {
                    // al equals the current length, so the new entry is appended; the newest entry
                    // is therefore last in the file.
                    array!!.put(al, jsonItem)
                    jsonAll?.put("array", array)
                    jsonAll?.put("status", "1")

                    val lookFile = detailCache.getLookFile(cachePrefix, "", "")
                    // The old file is deleted and the full JSON text is written again, so each add
                    // rewrites the whole history.
                    AppUtils.getInstance().deleteFile(lookFile)
                    val result = jsonAll.toString()
                    detailCache.writeLookFile(result, cachePrefix, "", "")
                    " - - - PoiHistory..addHistory_all()  .   baidu  cache      . result =${result}".log()
                }
            } else if("api_tengxun_zdy".equals(apiType, ignoreCase = true)) {
                val jsonItem = toTengxunJson(mSearchModel)
                if (null != jsonItem) {
                    array!!.put(al, jsonItem)
                    jsonAll?.put("array", array)
                    jsonAll?.put("status", "1")

                    val lookFile = detailCache.getLookFile(cachePrefix, "", "")
                    AppUtils.getInstance().deleteFile(lookFile)
                    val result = jsonAll.toString()
                    detailCache.writeLookFile(result, cachePrefix, "", "")
                    " - - - PoiHistory..addHistory_all()  .   tengxun  cache      . result =${result}".log()
                }
            }

        } catch (e: Exception) {
            " - - - PoiHistory..addHistory_all()  ,  exce =${e.toString()}".log()
        }

    }


    fun clearHistory( ) : Unit{
        val detailCache = DetailCache()
        val lookFile = detailCache.getLookFile(cachePrefix, "", "")
        // Afterwards fetchHistory finds no text and returns null.
        AppUtils.getInstance().deleteFile(lookFile)
    }


    fun fetchHistory(): List<SearchModel>? {
        try {
            val detailCache = DetailCache()
            val history = detailCache.readFirstLine(detailCache.getLookFile(cachePrefix, "", ""))
            " - - - PoiHistory..fetchHistoryData()  .   result    =${history}".log()

            var jsonAll: JSONObject? = null
            if (StringHelper.isEmpty(history)) {
            } else {
                // Malformed text throws here, and the method returns null through the catch.
                jsonAll = JSONObject(history)
                " - - - PoiHistory..fetchHistoryData()  .   jsonAll   =${jsonAll.toString()}".log()
            }

            val array = jsonAll?.optJSONArray("array")

            // 获取为空
            if (null == array || 0 == array.length()) {
                return null
            } else {
                var mSearchModels: ArrayList<SearchModel> = ArrayList()
                var item = SearchModel()
                // Reads from the end so the most recently added entry comes first, reversing the
                // file order set by addHistory.
                for (i in array.length() - 1 downTo 0) {
                    var jsonNode = array.get(i) as JSONObject

                    item = SearchModel()
                    if (parseHistoryItem(item, jsonNode)) {
                        mSearchModels.add(item)
                    }
                }

                " - - - PoiHistory..fetchHistoryData()   ,,list.size() =${mSearchModels.size}".log()
                return mSearchModels
            }
        } catch (e: Exception) {
            " - - - PoiHistory..fetchHistoryData()  ,  exce =${e.toString()}".log()
        }


        return null
    }


    /**
     * Fills the given model in place and returns true only when apiType matches one of the two
     * tags, ignoring case. Unknown tags leave the model untouched, and fetchHistory skips that
     * entry. optString gives "" and optInt gives 0 for missing keys.
     */
    fun parseHistoryItem( mSearchModel: SearchModel, obj: JSONObject): Boolean{
        var find = false
        try {
            val apiType = obj.optString("apiType")
            if("api_baidu_zdy".equals(apiType, ignoreCase = true)) {
                mSearchModel.subject = obj.optString("subject")
                mSearchModel.idString = obj.optString("idString")
                mSearchModel.lat = obj.optString("latitude")
                mSearchModel.lng = obj.optString("longitude")
                mSearchModel.params1 = obj.optString("address")
                mSearchModel.adcode = obj.optString("adcode")
                mSearchModel.province_city_district = obj.optString("province_city_district")
                mSearchModel.type = obj.optString("type")
                mSearchModel.viewType = obj.optInt("viewType")
                mSearchModel.apiType = apiType
                find = true
            } else if("api_tengxun_zdy".equals(apiType, ignoreCase = true)) {
                mSearchModel.subject = obj.optString("subject")
                mSearchModel.idString = obj.optString("idString")
                mSearchModel.lat = obj.optString("latitude")
                mSearchModel.lng = obj.optString("longitude")
                mSearchModel.params1 = obj.optString("address")
                // The api_tengxun_zdy form also copies the saved address into the address field,
                // as well as into params1.
                mSearchModel.address = obj.optString("address")
                mSearchModel.adcode = obj.optString("adcode")
                mSearchModel.province_city_district = obj.optString("province_city_district")
                mSearchModel.type = obj.optString("type")
                mSearchModel.tag = obj.optString("tag")
                mSearchModel.tagSub = obj.optString("tagSub")
                mSearchModel.tel = obj.optString("tel")
                mSearchModel.viewType = obj.optInt("viewType")
                mSearchModel.apiType = apiType
                find = true
            }
        } catch (e: Exception) {
            " - - - PoiHistory..parseHistoryData()  ,  exce =${e.toString()}".log()
        }
        " - - - PoiHistory..parseHistoryData()  ,  find =${find}".log()

        return find

    }



}
