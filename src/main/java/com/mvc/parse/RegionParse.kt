/*
 * Turns JSON responses about regions into RegionModel objects and keeps a cache of region id to
 * display name in the "SharedPreferences_area_name" preferences file. Every method except
 * fillRegionModel takes the raw response string and parses it itself. fillRegionModel takes an
 * already parsed object plus an editor owned by the caller, so the caller must commit it. Results
 * report their outcome in status: "1" for success, "-2" when parseRegionDetail fails to parse, or
 * the server's own status with its text in msgError. The class keeps no state between calls, so
 * the methods can be called in any order.
 */
package com.mvc.parse

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.mvc.util.AnalyticsUtil
import com.lorvinix.model.CityModel2023
import com.lorvinix.model.RegionModel
import com.lorvinix.util.StringUtils
import com.lorvinix.util.config.ConfigUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields of its own, so every call builds fresh RegionModel instances and nothing carries
 * over between calls.
 */
class RegionParse : BaseParse() {

    /**
     * 解析区域信息
     */
    fun parseRegionDetail(msg: String?): RegionModel? {
        // This outer model carries the status, the single region in regionModel and the child list
        // in listRegion. The two parts are filled independently, so either may be absent while
        // status is still "1".
        val rModel = RegionModel()
        val jsonObject: JSONObject
        try {
            // JSONObject throws on null or malformed text, and the catch turns that into status
            // "-2". A status other than 1 returns at once, with the server's "msg" text as
            // msgError. optInt gives 0 for a missing status, so a missing status also ends up
            // here.
            val root = JSONObject(msg)
            val status = root.optInt("status")
            if (status != 1) {
                val optString = root.optString("msg")
                rModel.status = "" + status
                rModel.msgError = optString
                return rModel
            }
            // getJSONObject throws when "msg" is missing or is not an object, which also yields
            // "-2".
            jsonObject = root.getJSONObject("msg")
        } catch (e: Exception) {
            rModel.status = "-2"
            return rModel
        }
        // Declared outside the cinfo block because its value later chooses which child array to
        // read. It stays "" when cinfo is absent.
        var theorder = ""

        // A missing "cinfo" only leaves regionModel null. The child list below is still parsed.
        val jObject = jsonObject.optJSONObject("cinfo")
        if (jObject == null) {
            rModel.regionModel = null
        } else {
            try {
                val belongid = jObject.optString("belongid")
                val bold = jObject.optString("bold")
                val hot = jObject.optString("hot")
                val id = jObject.optString("id")
                val lat = jObject.optString("lat")
                val lon = jObject.optString("long")
                val mapZoom = jObject.optString("mapZoom")
                val mapType = jObject.optString("maptype")
                val name = jObject.optString("name")
                val nickname = jObject.optString("nickname")
                val showName = jObject.optString("showname")
                theorder = jObject.optString("theorder")

                val title = jObject.optString("title")
                val titleEn = jObject.optString("title_en")
                val titleLocal = jObject.optString("title_local")
                val type = jObject.optString("type")
                val weathercode = jObject.optString("weathercode")
                val tagid = jObject.optString("tagid")
                var guideid = ""
                // optJSONObject gives null when "forum" is absent, so the call on it throws. The
                // exception is swallowed and guideid stays "".
                try {
                    val forum = jObject.optJSONObject("forum")
                    guideid = forum.optString("guideid")
                } catch (e: Exception) {
                }

                val model = RegionModel()
                model.tagId = tagid
                model.belongid = belongid
                model.bold = bold
                model.hot = hot
                model.regionId = id
                model.lat = lat
                model.lon = lon
                model.mapZoom = mapZoom
                model.mapType = mapType
                model.name = name
                model.nickName = nickname
                // optString returns "" for a missing key, so an absent or empty showname falls
                // back to title.
                if (showName.isNotEmpty()) {
                    model.showName = showName
                } else {
                    model.showName = title
                }
                model.theOrder = theorder
                model.title = title
                model.titleEn = titleEn
                model.titleLocal = titleLocal
                model.type = type
                model.weathercode = weathercode
                model.guideid = guideid

                // Any exception in this block is swallowed before this assignment, which leaves
                // regionModel unset while parsing continues.
                rModel.regionModel = model
            } catch (e: Exception) {
            }
        }

        try {
            val theorderInt = AnalyticsUtil.parseIntOrZero(theorder)
            val jArray: JSONArray?
            if (ConfigUtil().isLegacyFlagOff() && theorderInt > 2) {
                jArray = jsonObject.optJSONArray("newRlist")
            } else {
                jArray = jsonObject.optJSONArray("Rlist")
            }
            // A missing or empty list counts as success. listRegion stays unset and nothing is
            // written to preferences.
            if (jArray == null || jArray.length() == 0) {
                rModel.status = "1"
                return rModel
            }
            // Collects id to showName pairs for every parsed entry. The pairs are committed once,
            // after the loop.
            val spEdit = FanApplication.getInstance().getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE).edit()
            // b stays true only if every entry parsed. The first entry that throws stops the loop
            // and leaves listRegion unset. Pairs put before that entry are still committed below.
            var b = true
            val list = ArrayList<RegionModel>()
            for (i in 0 until jArray.length()) {
                var jObject1 : JSONObject?= null
                try {
                    jObject1 = jArray.getJSONObject(i)
                    val imgs = jObject1?.optJSONArray("img")
                    val listStr = ArrayList<String>()
                    // An entry without an "img" array makes imgs null, so this throws. The catch
                    // then ends the whole loop.
                    val length2 = imgs!!.length()
                    for (imgIndex in 0 until length2) {
                        listStr.add(imgs.get(imgIndex).toString())
                    }
                    val idN = jObject1?.optString("id")
                    val belongidN = jObject1?.optString("belongid")
                    val nameN = jObject1?.optString("name")
                    val titleN = jObject1?.optString("title")
                    val thOrder = jObject1?.optString("theorder")
                    val titleEnN = jObject1?.optString("title_en")
                    val titleLocalN = jObject1?.optString("title_local")
                    val lonN = jObject1?.optString("long")
                    val latN = jObject1?.optString("lat")
                    val mapZoomN = jObject1?.optString("mapZoom")
                    val nicknameN = jObject1?.optString("nickname")
                    var showNameN = jObject1?.optString("showname")

                    // 星球ID 和 名称
                    val sparedId = jObject1?.optString("gid")
                    val sparedName = jObject1?.optString("gname")
                    // The default of 3 applies when theorder is missing or not numeric. optString
                    // never gives null here, so "" or "abc" make toInt throw and order stays 3,
                    // while "5" gives 5.
                    var order = 3
                    try {
                        order = thOrder!!.toInt()
                    } catch (e: Exception) {
                    }

                    // 显示名为空或为"0"时取title
                    if (showNameN.isNullOrEmpty() || "0" == showNameN) {
                        showNameN = titleN
                    }
                    // Keyed by the entry id string. A later entry with the same id overwrites the
                    // earlier name in this edit.
                    spEdit.putString(idN, showNameN)

                    val rModel2 = RegionModel()
                    rModel2.showName = showNameN
                    rModel2.title = titleN
                    rModel2.titleEn = titleEnN
                    rModel2.titleLocal = titleLocalN
                    rModel2.nickName = nicknameN
                    rModel2.quanPinName = nameN
                    rModel2.idString = idN
                    rModel2.listStr = listStr
                    rModel2.lat = latN
                    rModel2.lon = lonN
                    rModel2.mapZoom = mapZoomN
                    rModel2.codeOrder = order
                    rModel2.gid = sparedId
                    rModel2.gname = sparedName

                    list.add(rModel2)

                } catch (e: Exception) {
                    b = false
                    break
                }
            }

            if (b) {
                rModel.listRegion = list
            }

            // commit writes synchronously, so the names are on disk before the model is returned.
            spEdit.commit()

        } catch (e: Exception) {
            // Only failures outside the per-entry catch reach here, such as errors opening
            // preferences. These failures give "-2".
            rModel.status = "-2"
            return rModel
        }

        // Status is "1" here even when regionModel is null or listRegion was left unset by a bad
        // entry.
        rModel.status = "1"
        return rModel
    }

    /**
     * 解析地区列表
     */
    fun parseRegionList(msg: String?): List<RegionModel>? {
        // The editor is opened before parsing so that both the success path and the failure path
        // can commit it.
        val listVo = ArrayList<RegionModel>()
        val spEdit = FanApplication.getInstance().getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE).edit()
        try {
            val jsonObject = JSONObject(msg)
            // The response status is copied as a string onto every group model.
            val status = jsonObject.optString("status")
            // A "msg" that is not an array throws, and the catch returns null for the whole call.
            val jArray = jsonObject.getJSONArray("msg")
            for (i in 0 until jArray.length()) {
                // A non-object element gives null here. The optString call on it then throws, so
                // the whole method returns null.
                val jObject = jArray.optJSONObject(i)
                val titleItem = jObject.optString("title")
                // A group without a title is never collapsed and shows all of its entries.
                val needShowAll:Boolean = StringUtils.isEmpty(titleItem) // 不需要折叠属性的肯定是默认全部展开
                val fcs = jObject.optJSONArray("fc")

                val model = RegionModel()
                model.areaName = titleItem
                model.status = status

                val list = ArrayList<RegionModel>()
                var listlucky: List<RegionModel> = ArrayList<RegionModel>()
                // 遍历 地区列表
                if (fcs != null && fcs.length() > 0) {
                    for (j in 0 until fcs.length()) {
                        val jObject1 = fcs.getJSONObject(j)
                        val isci = jObject1.optString("is_ci")  // 是否是城市
                        val belongid = jObject1.optString("belongid")
                        val id = jObject1.optString("id")
                        val name = jObject1.optString("name")
                        val nickname = jObject1.optString("nickname")
                        val titlename = jObject1.optString("title")
                        val titlenameEn = jObject1.optString("title_en")
                        val titleLocal = jObject1.optString("title_local")
                        // Read from "id", so guideid always equals regionId in these models.
                        val guideid = jObject1.optString("id")
                        val theorder = jObject1.optString("theorder")
                        val tagid = jObject1.optString("tagid")
                        val lat = jObject1.optString("lat")
                        val lon = jObject1.optString("long")

                        // 星球ID 和 名称
                        val sparedId = jObject1.optString("gid")
                        val sparedName = jObject1.optString("gname")

                        val eShortName = jObject1.optString("eshortname")
                        val fn = jObject1.optString("fn")
                        val light_lazy_bagLabel = forNullString_(jObject1.optString("play_map_label"))
                        // Caches id to title; parseRegionDetail writes showname under the same
                        // keys.
                        spEdit.putString(id, titlename)

                        val rModel = RegionModel()
                        rModel.status = "1"
                        rModel.params5 = light_lazy_bagLabel
                        rModel.shortName = eShortName
                        rModel.tagId = tagid
                        rModel.guideid = guideid
                        rModel.regionId = id
                        rModel.belongid = belongid
                        rModel.isci = isci
                        rModel.tagQuanpinName = name
                        rModel.tagNickName = nickname   // 简拼
                        rModel.tagTitle = titlename
                        rModel.tagTitleEn = titlenameEn
                        rModel.tagTitleLocal = titleLocal
                        rModel.theOrder = theorder
                        rModel.lat = lat
                        rModel.lon = lon

                        rModel.gid = sparedId  // 星球ID
                        rModel.gname = sparedName  // 星球名称

                        list.add(rModel)
                    }

                    val listSize = list.size

                    var maxSize = -1
                    var isCollapsed = false
                    // 按板块位置决定折叠前显示的最大数量
                    when (i) {
                        0  -> maxSize = 15
                        1  -> maxSize = 9
                        2  -> maxSize = 15
                        3  -> maxSize = 12
                        4  -> maxSize = 6
                        5  -> maxSize = 6
                        6  -> maxSize = 6
                        7  -> maxSize = 9
                        8  -> maxSize = 3
                        else ->{
                            maxSize = -1
                        }
                    }

                    // An untitled group uses the full list regardless of the cap.
                    if (needShowAll) {   // true 展开
                        listlucky = list
                    } else {
                        // A titled group past index 8 has maxSize -1, so listLucky stays the empty
                        // list created above.
                        if (maxSize >= 0) {
                            if (listSize > maxSize) {
                                // subList returns a view backed by list, and model.list still
                                // holds every entry.
                                listlucky = list.subList(0, maxSize)
                                isCollapsed = true
                            } else if (listSize >= 1) {
                                listlucky = list
                            }
                        }
                    }

                    model.list = list
                    model.listLucky = listlucky
                    model.haveMore = if (isCollapsed) 1 else 0

                    listVo.add(model)
                }
            }
        } catch (e: Exception) {
            // Names put before the failure are still committed before the method returns null.
            spEdit.commit()
            return null
        }

        spEdit.commit()
        return listVo
    }



    /**
     * 在地区列表中查找 id 包含于 cateId 的地区
     */
    fun findRegionById(msg: String?, cateId: String?): RegionModel? {
        // Returns null at once when isNullString_ rejects either argument. Nothing is written to
        // preferences in this method.
        if (isNullString_(cateId) || isNullString_(msg))
            return null
        try {
            val jsonObject = JSONObject(msg)
            val jArray = jsonObject.getJSONArray("msg")
            for (i in 0 until jArray.length()) {
                val jObject = jArray.optJSONObject(i)
                val contents = jObject.optJSONArray("fc")
                if (contents != null && contents.length() > 0) {
                    for (j in 0 until contents!!.length()) {
                        val jObject1 = contents.getJSONObject(j)
                        val id = jObject1.optString("id")
                        val titlename = jObject1.optString("title")

                        // This is a substring test on cateId, not equality. Groups and entries are
                        // scanned in order and the first hit is returned. For example, cateId
                        // "123" matches an entry with id "12" or "23", and an entry with an empty
                        // id matches any cateId.
                        if (cateId!!.contains(id)) {

                            val isci = jObject1.optString("is_ci")
                            val belongid = jObject1.optString("belongid")
                            val name = jObject1.optString("name")
                            val nickname = jObject1.optString("nickname")
                            val titlenameEn = jObject1.optString("title_en")
                            val titleLocal = jObject1.optString("title_local")

                            val guideid = jObject1.optString("id")
                            val theorder = jObject1.optString("theorder")
                            val tagid = jObject1.optString("tagid")
                            val lat = jObject1.optString("lat")
                            val lon = jObject1.optString("long")

                            // 星球ID 和 名称
                            val sparedId = jObject1.optString("gid")
                            val sparedName = jObject1.optString("gname")

                            val eShortName = jObject1.optString("eshortname")
                            val light_lazy_bagLabel = forNullString_(jObject1.optString("play_map_label"))

                            // The model is built with the same fields as one entry of
                            // parseRegionList.
                            val rModel2 = RegionModel()
                            rModel2.status = "1"
                            rModel2.params5 = light_lazy_bagLabel
                            rModel2.shortName = eShortName
                            rModel2.tagId = tagid
                            rModel2.guideid = guideid
                            rModel2.regionId = id
                            rModel2.belongid = belongid
                            rModel2.isci = isci
                            rModel2.tagQuanpinName = name
                            rModel2.tagNickName = nickname //简拼
                            rModel2.tagTitle = titlename
                            rModel2.tagTitleEn = titlenameEn
                            rModel2.tagTitleLocal = titleLocal
                            rModel2.theOrder = theorder
                            rModel2.lat = lat
                            rModel2.lon = lon

                            rModel2.gid = sparedId
                            rModel2.gname = sparedName

                            return rModel2
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A malformed response gives null, the same as when no entry matches.
            return null
        }
        return null
    }

    /**
     * 解析当前城市信息，没有城市时取省份
     */
    fun parseCityInfo(msg: String?): RegionModel? {
        // An empty message returns null before any parsing is attempted.
        if (StringUtils.isEmpty(msg)) {
            return null
        }
        try {
            val jsonObject = JSONObject(msg)
            var jObject = jsonObject.optJSONObject("msg")
            // "msg" must be a non-empty object. Its non-empty "city" object is used first, then a
            // non-empty "province", and if both are missing or empty the result is null.
            if (jObject != null && jObject.length() > 0) {
                var city = jObject.optJSONObject("city")
                if (city != null && city.length() != 0) {
                    jObject =  city

                }else{
                    var province =  jObject.optJSONObject("province")

                    if (province != null && province.length() != 0) {
                        jObject =  province

                    }else {
                        return null
                    }
                }
            }else{
                return null
            }

            // Only the chosen city or province is cached, and it is committed immediately.
            val spEdit = FanApplication.getInstance().getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE).edit()

            val isci =  jObject?.optString("is_ci")
            val belongid =  jObject?.optString("belongid")
            val id =  jObject?.optString("id")
            val name =  jObject?.optString("name")
            val nickname =  jObject?.optString("nickname")
            val titlename = jObject?.optString("title")
            val titlenameEn = jObject?.optString("title_en")
            val titleLocal = jObject?.optString("title_local")

            val guideid = jObject?.optString("id")
            val theorder = jObject?.optString("theorder")
            val tagid = jObject?.optString("tagid")
            val lat = jObject?.optString("lat")
            val lon = jObject?.optString("long")

            // 星球id 和 名称
            val sparedId = jObject?.optString("gid")
            val sparedName = jObject?.optString("gname")

            val eShortName = jObject?.optString("eshortname")

            // Keyed by the region id with its title as the value, the same as in parseRegionList.
            spEdit.putString(id, titlename)
            spEdit.commit()


            val rModel = RegionModel()
            rModel.status = "1"
            rModel.shortName = eShortName
            rModel.tagId = tagid
            rModel.guideid = guideid
            rModel.regionId = id
            rModel.belongid = belongid
            rModel.isci = isci
            rModel.tagQuanpinName = name
            rModel.tagNickName = nickname
            rModel.tagTitle = titlename
            rModel.tagTitleEn = titlenameEn
            rModel.tagTitleLocal = titleLocal
            rModel.theOrder = theorder
            rModel.lat = lat
            rModel.lon = lon

            rModel.gid = sparedId
            rModel.gname = sparedName

            return rModel
        } catch (e: Exception) {
        }
        // Reached only after a swallowed exception, since every success path returns earlier.
        return null
    }

    /**
     * 解析单个地区信息，写入 mCityModel2023 并缓存地区名称
     */
    fun fillRegionModel(jObject: JSONObject?, areaName:String?, spEditor: SharedPreferences.Editor, mCityModel2023: CityModel2023){

        // A null or empty object returns without touching the editor or mCityModel2023.
        if (jObject == null || jObject.length() == 0) {
            return
        }
        val is_map_search = jObject.optString("isMapSearch")
        val is_china = jObject.optString("isChina")
        val isci = jObject.optString("is_ci")
        val belongid = jObject.optString("belongid")
        val id = jObject.optString("id")
        val name = jObject.optString("name")
        val nickname = jObject.optString("nickname")                    // % 地区nickname(简拼)
        val titlename = jObject.optString("title")                      // % 地区名称
        val titlenameEn = jObject.optString("title_en")                 // % 地区英文名
        val titleLocal = jObject.optString("title_local")               // % 地区本地语名称
        val guideid = jObject.optString("id")
        val theorder = jObject.optString("theorder")
        val tagid = jObject.optString("tagid")
        val lat = jObject.optString("lat")                              // % 地区纬度
        val lon = jObject.optString("long")                             // % 地区经度
        // 星球id 和 名称
        val sparedId = jObject.optString("gid")
        val sparedName = jObject.optString("gname")
        val eShortName = jObject.optString("eshortname")                // % 英文短名
        jObject.optString("fn")
        val light_lazy_bagLabel = forNullString_(jObject.optString("play_map_label"))
        val country_info = jObject.optJSONObject("country_info")
        // 星球名称为空时取国家名称
        var gname = sparedName
        // The country name replaces gname only when gname is empty and country_info has at least
        // one key. The unmodified gid is still stored alongside it.
        if (country_info != null && country_info.length() > 0 && StringUtils.isEmpty(sparedName)) {
            gname = country_info.optString("name")
        }

        // Only puts the pair. The caller owns spEditor and must commit or apply it.
        spEditor.putString(id, titlename)


        val rModel = RegionModel()
        rModel.status = "1"
        rModel.areaName = areaName
        rModel.params5 = light_lazy_bagLabel
        rModel.shortName = eShortName
        rModel.tagId = tagid
        rModel.guideid = guideid
        rModel.regionId = id
        rModel.belongid = belongid
        rModel.isci = isci
        rModel.tagQuanpinName = name
        rModel.tagNickName = nickname
        rModel.tagTitle = titlename
        rModel.tagTitleEn = titlenameEn
        rModel.tagTitleLocal = titleLocal
        rModel.theOrder = theorder
        rModel.lat = lat
        rModel.lon = lon

        rModel.gid = sparedId
        rModel.gname = gname
        rModel.guo_nei_wai = is_china
        rModel.mMapSearch = is_map_search

        // Unlike parseRegionDetail's default of 3, a missing or non-numeric theorder gives
        // codeOrder 0 here.
        var orderInt = 0
        try {
            orderInt = theorder.toInt()
        } catch (e: Exception) {}
        rModel.codeOrder = orderInt
        // Replaces any regionModel already set on the passed CityModel2023.
        mCityModel2023.regionModel = rModel
    }


    /**
     * 解析区域信息
     */
    fun parseCinfoRegion(msg: String?): RegionModel? {
        // Unlike parseRegionDetail, unparseable input returns null instead of a model with status
        // "-2". This initial model is returned only for a non-1 status.
        var rModel = RegionModel()
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(msg)
            val status = jsonObject.optInt("status")
            if (status != 1) {
                val optString = jsonObject.optString("msg")
                rModel.status = "" + status
                rModel.msgError = optString
                return rModel
            }
        } catch (e: Exception) {
            return null
        }
        try {
            // The key is "Cinfo" with a capital C here. A missing "msg" object makes getJSONObject
            // throw, and a missing "Cinfo" hits the elvis. Both paths return null.
            val jarray = jsonObject.getJSONObject("msg")?.optJSONObject("Cinfo") ?: return null
            val belongid = jarray.optString("belongid")
            val bold = jarray.optString("bold")
            val hot = jarray.optString("hot")
            val id = jarray.optString("id")
            val isci = jarray.optString("is_ci")
            val lat = jarray.optString("lat")
            val lon = jarray.optString("long")
            val mapZoom = jarray.optString("mapZoom")
            val mapType = jarray.optString("maptype")
            val name = jarray.optString("name")
            val nickname = jarray.optString("nickname")
            val showName = jarray.optString("showname")
            val title = jarray.optString("title")
            val titleEn = jarray.optString("title_en")
            val titleLocal = jarray.optString("title_local")
            val type = jarray.optString("type")
            val weathercode = jarray.optString("weathercode")
            val tagid = jarray.optString("tagid")
            var guideid = ""
            // As in parseRegionDetail, a missing "forum" makes the call on null throw, and guideid
            // stays "".
            try {
                val forum = jarray.optJSONObject("forum")
                guideid = forum.optString("guideid")
            } catch (e: Exception) {
            }

            val model = RegionModel()
            model.status = "1"
            model.tagId = tagid
            model.belongid = belongid
            model.bold = bold
            model.hot = hot
            model.regionId = id
            model.isci = isci
            model.lat = lat
            model.lon = lon
            model.mapZoom = mapZoom
            model.mapType = mapType
            model.name = name
            model.nickName = nickname
            // Unlike parseRegionDetail, showName is stored as is, with no fallback to title.
            // Nothing is cached in preferences.
            model.showName = showName
            model.title = title
            model.titleEn = titleEn
            model.titleLocal = titleLocal
            model.type = type
            model.weathercode = weathercode
            model.guideid = guideid

            return model

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Nothing to reset, since the parser keeps no state between calls.
     */
    override fun reset() {}

}
