/*
 * Turns place-search results from several map services into SearchModel objects that the app can
 * show in one list. The methods that take a single SDK object or JSONObject fill a SearchModel the
 * caller passes in. The two methods that take a raw response string build one SearchModel per
 * result and return them inside a new wrapper model's list. Each method fills the same fields:
 * subject as the name, idString, lat and lng as strings, params1 as the address, type as the
 * display line, and an apiType naming the source. The single-item methods that read coordinates
 * also leave them in the longitude and latitude properties, so those properties hold whatever the
 * most recent call wrote.
 */
package com.mvc.parse

import com.amap.api.services.core.PoiItem
import com.baidu.mapapi.search.core.PoiInfo
import com.lorvinix.model.SearchModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.MapCoordConverter
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import org.json.JSONObject
import unnamed.AppConfig

/**
 * The class writes no state except the passed models and the longitude and latitude properties,
 * and its methods can be called in any order. Its parseBody override is empty.
 */
class MapSearchParser : BaseParse(){

    /**
     * The string is built only when AppConfig.updateCheckEnabled is on, so trace calls cost little
     * when the flag is off. The two response-string parsers route their trace lines through this
     * method.
     */
    fun log(s: String?) {
        if (AppConfig.updateCheckEnabled) {
            val msg = " - - - " + s
        }
    }

    /**
     * Fills mSearchModel from a PoiInfo. The type line puts a short category, when one can be
     * taken from the detail tag, in front of the city or province and the address.
     */
    fun parseBaiduPoi(mIndex: Int, mPoi: PoiInfo, mSearchModel: SearchModel, index: Int, mConverter: MapCoordConverter) {
        mSearchModel.subject = StringHelper.formatText(mPoi.name)
        mSearchModel.idString = StringHelper.formatId(mPoi.uid)
        // This if guards only the try/catch. With no location, lat and lng keep whatever values
        // the model already had.
        if (mPoi.location != null)
            try {
                // Both coordinates go to the longitude and latitude properties first and are then
                // copied to the model. On any exception both model fields are set to "0.0".
                longitude = java.lang.Double.toString(mPoi.location.longitude)
                latitude = java.lang.Double.toString(mPoi.location.latitude)
                mSearchModel.lat = latitude
                mSearchModel.lng = longitude
            } catch (e: Exception) {
                mSearchModel.lat = "0.0"
                mSearchModel.lng = "0.0"
            }

        // Uses the city, or the province when the city is empty, and turns null into "". Two
        // spaces are added only to a non-empty value, so the joined type line never starts with
        // blanks. For example, "北京市" becomes "北京市  ".
        var addressTitleString = StringHelper.nullToEmpty(if (StringHelper.isEmpty(mPoi.city)) mPoi.province else mPoi.city)
        if (!"".equals(addressTitleString, ignoreCase = true))
            addressTitleString += "  "

        // The address falls back to the area (district) when it is empty. params1 is reused below
        // as the tail of every type line.
        mSearchModel.params1 = StringHelper.formatText(if (StringHelper.isEmpty(mPoi.address)) mPoi.area else mPoi.address)
        mSearchModel.adcode = mPoi.getAdCode().toString() + ""
        // The city slot repeats the province when the city is empty. For example, province "广东省",
        // no city and area "天河区" give "广东省->广东省->天河区".
        mSearchModel.province_city_district = mPoi.province + "->" + (if (StringHelper.isEmpty(mPoi.city)) mPoi.province else mPoi.city) + "->" + mPoi.area
        // This is null when there is no detail info, which sends control to the final else branch.
        val detail = if (mPoi.poiDetailInfo != null) mPoi.poiDetailInfo.tag else null

        if (!StringHelper.isEmpty(detail))
            try {
                // The category is the text after the last semicolon. For example, "美食;中餐厅" has its
                // last ';' at index 2, so substring gives ";中餐厅", the replace gives "中餐厅", and
                // type becomes "中餐厅  北京市  " + params1. A lone ';' at index 0 fails tag > 0 and
                // falls to the else branch.
                val tag = detail!!.lastIndexOf(";")
                if (tag > 0) {
                    var tagNew = detail.substring(tag)
                    if (!StringHelper.isEmpty(tagNew)) {
                        if (tagNew.contains(";"))
                            tagNew = tagNew.replace(";", "")
                    }
                    mSearchModel.type = tagNew + "  " + addressTitleString + mSearchModel.params1
                } else
                    if (detail.length < 6)
                        mSearchModel.type = detail + "  " + addressTitleString + mSearchModel.params1
                    else
                        mSearchModel.type = addressTitleString + mSearchModel.params1
            } catch (e: Exception) {
                mSearchModel.type = addressTitleString + mSearchModel.params1
            }

        else
            mSearchModel.type = addressTitleString + mSearchModel.params1
        // viewType is set to 277 by each method here that fills a model, while apiType tells the
        // sources apart.
        mSearchModel.viewType = 277
        mSearchModel.apiType = "api_baidu_zdy"

    }

    /**
     * Fills mSearchModel from a PoiItem. Unlike the Baidu path, params1 and type end up as the
     * same formatted string, and the raw typeDes is kept in tag.
     */
    fun parseGaodePoi(mIndex: Int, mPoi: PoiItem, mSearchModel: SearchModel, index: Int, mConverter: MapCoordConverter?) {
        mSearchModel.subject=StringHelper.formatText(mPoi.title)  //标题
        mSearchModel.idString = StringHelper.formatId(mPoi.poiId)   //id
        if (mPoi.latLonPoint != null)
            try {
                longitude = mPoi.latLonPoint.longitude.toString()   //经度
                latitude = mPoi.latLonPoint.latitude.toString()     //纬度
                mSearchModel.lat = latitude
                mSearchModel.lng = longitude
            } catch (e: Exception) {
                mSearchModel.lat = "0.0"
                mSearchModel.lng = "0.0"
            }

        // The snippet comes first. When it is empty, the province is used; if the province is
        // null, the city is used. If the province differs from the city, the city is appended with
        // no separator, so "广东省" and "广州市" give "广东省广州市", while an equal city is not repeated.
        var addressTitleString = mPoi.snippet      //地址备注
        if (StringHelper.isEmpty(addressTitleString)) {
            addressTitleString = mPoi.provinceName     //省级地名
            if (addressTitleString == null)
                addressTitleString = mPoi.cityName
            else if (!addressTitleString.equals(mPoi.cityName, ignoreCase = true))
                addressTitleString += mPoi.cityName
        } else {
            // With a snippet, a non-empty city is put in front with one space.
            if (mPoi.cityName != null && !"".equals(mPoi.cityName, ignoreCase = true))
                addressTitleString = mPoi.cityName + " " + addressTitleString  //地级市名
            try {
                if (mPoi.typeDes != null && !"".equals(mPoi.typeDes, ignoreCase = true)) {
                    var tagList: List<String>? = null  //类型列表
                    // split always returns at least one element. A trailing ';' leaves an empty
                    // last element, which the check below skips. For example, typeDes
                    // "餐饮服务;中餐厅;火锅店", city "广州市" and snippet "天河路1号" give "火锅店 广州市 天河路1号".
                    tagList = mPoi.typeDes.split(";")
                    var tagLast: String? = null
                    val tagSize = tagList!!.size
                    if (tagSize > 0)
                        tagLast = tagList[tagSize - 1]
                    if (tagLast != null && !"".equals(tagLast, ignoreCase = true))
                        addressTitleString = tagLast + " " + addressTitleString
                }
            } catch (e: Exception) {
            }

        }

        // The one formatted string goes into both params1 and type.
        addressTitleString = StringHelper.formatText(addressTitleString)   //地址

        mSearchModel.params1=addressTitleString
        mSearchModel.type=addressTitleString
        mSearchModel.tag = mPoi.typeDes
        mSearchModel.adcode = mPoi.adCode
        mSearchModel.viewType=277
        mSearchModel.apiType ="api_gaode_zdy"
    }

    /**
     * Fills mSearchModel from one JSON place object. optString gives "" for absent keys. The
     * location field is split at its first comma: "116.48,39.99" gives lng "116.48" and lat
     * "39.99". If there is no comma, indexOf returns -1, substring throws, and the catch leaves
     * both fields unchanged.
     */
    fun parseAmapJson(`object`: JSONObject, mSearchModel: SearchModel) {
        mSearchModel.subject=StringHelper.formatText(`object`.optString("name"))  //名字
        mSearchModel.idString = StringHelper.formatId(`object`.optString("id"))                       //id
        val location = `object`.optString("location")  //地址
        if (!StringHelper.isEmpty(location))
            try {
                val index = location.indexOf(",")
                longitude = location.substring(0, index)  //经度
                latitude = location.substring(index + 1)  //纬度
                mSearchModel.lat = latitude
                mSearchModel.lng = longitude
            } catch (e: Exception) {
            }

        // This becomes "-" when both adname and address are missing.
        val addressTitleString = `object`.optString("adname") + "-" + `object`.optString("address")  //地址
        mSearchModel.params1 = addressTitleString  //地址
        // For example, "餐饮服务;中餐厅;火锅店" has its last ';' at index 8, which gives ";火锅店" and then
        // "火锅店". type becomes "火锅店   " + params1, with three spaces. A ';' at index 0 is still
        // accepted here.
        val type_ = `object`.optString("type")          //种类
        if (!StringHelper.isEmpty(type_))
            try {
                // With no semicolon in type, lastIndexOf gives -1 and substring(-1) throws. The
                // catch then falls back to params1.
                var tagParsed = type_.substring(type_.lastIndexOf(";"))
                if (!StringHelper.isEmpty(tagParsed)) {
                    if (tagParsed.contains(";"))
                        tagParsed = tagParsed.replace(";", "")
                }
                mSearchModel.type = tagParsed + "   " + mSearchModel.params1
            } catch (e: Exception) {
                mSearchModel.type = mSearchModel.params1
            }

        else
            mSearchModel.type = mSearchModel.params1
        mSearchModel.viewType=277
    }

    /**
     * ##################################################### 解析四方 #####################################################
     */
    fun parseSifangResult(result: String?, mIndex: Int, mConverter: MapCoordConverter): SearchModel? {
        // Returns null when the string is null or malformed, when the root object is empty, or
        // when results is missing or empty and there is no message. When results is missing or
        // empty and a message is present, it returns a model with status "-100" and msgError set.
        // Otherwise it returns a wrapper whose list holds one model per JSONObject element. The
        // list can be empty if every element was skipped.
        var mSearchModel: SearchModel? = null
        try {
            log(" ------ - ------ - ------ - - -")
            log(" ------ - parse SiFang Result - - -")
            val rootObject = JSONObject(result)
            if (rootObject.length() == 0)
                return mSearchModel
            var hintSearchModels: ArrayList<SearchModel>? = null
            val searchObjList = rootObject.optJSONArray("results")
            if (searchObjList != null && searchObjList.length() != 0) {
                if (searchObjList.length() > 0) {//返回有搜索结果
                    hintSearchModels = ArrayList<SearchModel>()
                    val listSize = searchObjList.length()
                    for (i in 0..listSize - 1) {
                        val `object` = searchObjList.get(i)
                        log("- - - 第 " + i + " ")
                        // Elements that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (`object` == null || `object` !is JSONObject) {
                            continue
                        }
                        // Collects tagMap and address for this result. It is turned into
                        // detailInfo only if at least one of them was put.
                        val detailJson = JSONObject()
                        val searchModel = SearchModel()
                        val name = StringHelper.formatText(`object`.optString("name"))                //名字
                        searchModel.subject=name
                        log("name: " + name + " ")
                        // The same fsq_id value serves as both idString and sifangMapUid.
                        searchModel.idString = StringHelper.formatId(`object`.optString("fsq_id"))   //id
                        searchModel.sifangMapUid =  searchModel.idString
                        //分类信息
                        val categories = `object`.optJSONArray("categories")
                        // Only the first category is read. Its name fills tag and tagSub, and an
                        // empty name is not put into detailJson.
                        if (categories != null && categories.length() > 0) {
                            val category = categories.get(0) //类型
                            if (category != null && category is JSONObject) {
                                searchModel.tag = category.optString("name") //类型
                                searchModel.tagSub =   searchModel.tag
                                if (!"".equals(  searchModel.tag, ignoreCase = true))
                                    detailJson.put("tagMap",   searchModel.tag)
                            }
                        }
                        //经纬度
                        val geocodes = `object`.optJSONObject("geocodes")
                        // lat and lng are read as strings from geocodes.main and stay unset when
                        // that object is missing or empty.
                        val lat_lng = geocodes?.optJSONObject("main")
                        if (lat_lng != null && lat_lng.length() > 0)
                            try {
                                searchModel.lat=lat_lng.optString("latitude") //纬度
                                searchModel.lng=lat_lng.optString("longitude") //经度
                            } catch (e: Exception) {
                                searchModel.lat="0.0"
                                searchModel.lng="0.0"
                            }

                        // The area comes first from formatted_address. Next comes
                        // "locality,admin_region" when a locality exists, for example
                        // "Paris,Île-de-France", and then admin_region alone.
                        val location_address = `object`.optJSONObject("location")
                        val countryCode = location_address?.optString("country")//所属国家编号
                        log("countryCode: " + countryCode + " ")
                        var area = location_address?.optString("formatted_address")  //所属区域
                        if (StringHelper.isEmpty(area))
                            if (!StringHelper.isEmpty(location_address?.optString("locality")))
                                area = location_address?.optString("locality") + "," + location_address?.optString("admin_region")
                            else
                                area = location_address?.optString("admin_region")
                        // If the area is still empty, HK, MO, TW and CN are turned into Chinese
                        // place names. Any other code is used as the area as it stands.
                        if (StringHelper.isEmpty(area)) {
                            if ("HK".equals(countryCode, ignoreCase = true))
                                area = "香港"
                            else if ("MO".equals(countryCode, ignoreCase = true))
                                area = "澳门"
                            else if ("TW".equals(countryCode, ignoreCase = true))
                                area = "台湾"
                            else if ("CN".equals(countryCode, ignoreCase = true))
                                area = "中国"
                            else
                                area = countryCode
                        }
                        area = StringHelper.formatText(area)
                        // china is "1" only for HK, MO, TW and CN, in any letter case. Any other
                        // or missing code gives "0".
                        if ("HK".equals(countryCode, ignoreCase = true))
                            searchModel.china = "1"
                        else if ("MO".equals(countryCode, ignoreCase = true))
                            searchModel.china = "1"
                        else if ("TW".equals(countryCode, ignoreCase = true))
                            searchModel.china = "1"
                        else if ("CN".equals(countryCode, ignoreCase = true))
                            searchModel.china = "1"
                        else
                            searchModel.china = "0"
                        // The same area string serves as address, display line and params1.
                        searchModel.params1=area  //地址
                        searchModel.type=area    //显示
                        searchModel.address=area  //位置
                        if (!"".equals(area, ignoreCase = true))//地址
                            detailJson.put("address", area)
                        searchModel.viewType=277
                        searchModel.apiType ="api_sifang_zdy"

                        if (detailJson.length() > 0)
                            searchModel.detailInfo = detailJson.toString() + ""

                        hintSearchModels.add(searchModel)
                    }

                    // The wrapper is built only after the loop, so an exception part way through
                    // discards every result and the method returns null.
                    mSearchModel = SearchModel()
                    mSearchModel!!.list = hintSearchModels

                    log(" ------ - ------ - ------ - - -")
                    log("sifang search list: " + hintSearchModels.size)
                }
            } else {
                // An empty or missing results array with a non-empty message is reported as an
                // error model instead of an empty list.
                var errorMessage: String? = null
                errorMessage = rootObject.optString("message")
                if (StringHelper.isEmpty(errorMessage))
                    return mSearchModel
                mSearchModel = SearchModel()
                mSearchModel!!.status = "-100"
                mSearchModel.msgError = errorMessage + ""
                return mSearchModel
            }
        } catch (e: Exception) {
            // Any failure, including a JSON parse error, is only logged. The method then returns
            // whatever mSearchModel held.
            log("sifang excep 01 : " + e.toString())
        }

        log(" ------ - ------ - ------ - - -")

        return mSearchModel
    }

    /**
     * ##################################################### 解析腾讯 #####################################################
     */
    fun parseTencentSuggestion(mIndex: Int, mPoi: SuggestionResultObject.SuggestionData, mSearchModel: SearchModel, index: Int, mConverter: MapCoordConverter?) {

        // Fills mSearchModel from a Tencent SDK suggestion item. It shares its layout with
        // parseTencentJson, but it has no category to work with.
        mSearchModel.subject=StringHelper.formatText(mPoi.title)  //标题
        mSearchModel.idString = StringHelper.formatId(mPoi.id)   //id
        if (mPoi.latLng != null)
            try {
                longitude = java.lang.Double.toString(mPoi.latLng.longitude)   //经度
                latitude = java.lang.Double.toString(mPoi.latLng.latitude)     //纬度
                mSearchModel.lat = latitude
                mSearchModel.lng = longitude
            } catch (e: Exception) {
                mSearchModel.lat = "0.0"
                mSearchModel.lng = "0.0"
            }

        // Uses the city, or the province when the city is empty. The full names of the special
        // administrative regions are shortened, for example "香港特别行政区" becomes "香港". Two spaces are
        // added only to a non-empty result.
        var addressTitleString = StringHelper.nullToEmpty(if (StringHelper.isEmpty(mPoi.city)) mPoi.province else mPoi.city)
        if (addressTitleString.equals("香港特别行政区", ignoreCase = true))
            addressTitleString = "香港"
        else if (addressTitleString.equals("澳门特别行政区", ignoreCase = true))
            addressTitleString = "澳门"
        if (!"".equals(addressTitleString, ignoreCase = true))
            addressTitleString += "  "

        // When the address is empty, city and district are joined with no separator.
        var addressString = if (StringHelper.isEmpty(mPoi.address)) mPoi.city + mPoi.district else mPoi.address  //地址
        addressString = StringHelper.formatText(addressString)
        mSearchModel.params1=addressString  //地址
        mSearchModel.address=addressString  //地址

        // The raw city is used here, without the province fallback applied to addressTitleString.
        mSearchModel.province_city_district=mPoi.province + "->" + mPoi.city + "->" + mPoi.district
        mSearchModel.adcode = mPoi.adcode
        // SuggestionData of the served Tencent search SDK (4.3.9.9) carries no category
        var tags = ""
        mSearchModel.tag = tags
        // Because tags is "" here, the else branch runs and type becomes addressTitleString +
        // params1.
        if (!StringHelper.isEmpty(tags))
            try {
                val tag = tags.lastIndexOf(":")
                if (tag > 0) {
                    tags = tags.substring(tag)
                    if (!StringHelper.isEmpty(tags)) {
                        if (tags.contains(":"))
                            tags = tags.replace(":", "")
                    }
                    mSearchModel.type =tags + "  " + addressTitleString + mSearchModel.params1
                } else
                    if (tags.length < 6)
                        mSearchModel.type =tags + "  " + addressTitleString + mSearchModel.params1
                    else
                        mSearchModel.type= addressTitleString + mSearchModel.params1
                mSearchModel.tagSub=tags
            } catch (e: Exception) {
                mSearchModel.type= addressTitleString + mSearchModel.params1
            }

        else
            mSearchModel.type= addressTitleString + mSearchModel.params1
        mSearchModel.viewType=277
        mSearchModel.apiType ="api_tengxun_zdy"
    }

    /**
     * 解析 - 腾讯
     */
    fun parseTencentJson(mIndex: Int, mPoi: JSONObject, mSearchModel: SearchModel, index: Int, mConverter: MapCoordConverter?) {
        // Fills mSearchModel from one Tencent JSON place object. It also reads tel and category,
        // and it splits the category at its last colon.
        mSearchModel.subject=StringHelper.formatText(mPoi.optString("title"))  //标题
        mSearchModel.idString = StringHelper.formatId(mPoi.optString("id"))  //id
        val latLng = mPoi.optJSONObject("location")
        if (latLng != null && latLng.length() > 0)
            try {
                longitude = latLng.optString("lng")  //经度
                latitude = latLng.optString("lat")//纬度
                mSearchModel.lat = latitude
                mSearchModel.lng = longitude
            } catch (e: Exception) {
                mSearchModel.lat = "0.0"
                mSearchModel.lng = "0.0"
            }

        val province = mPoi.optString("province") //所属省级
        var city = mPoi.optString("city") //所属城市
        val district = mPoi.optString("district") //所属县区
        val adcode = mPoi.optString("adcode") //编码
        // The province fallback for the city also reaches province_city_district below, unlike
        // parseTencentSuggestion.
        if (StringHelper.isEmpty(city))
            city = province

        var addressTitleString = StringHelper.nullToEmpty(city)
        if (addressTitleString.equals("香港特别行政区", ignoreCase = true))
            addressTitleString = "香港"
        else if (addressTitleString.equals("澳门特别行政区", ignoreCase = true))
            addressTitleString = "澳门"
        if (!"".equals(addressTitleString, ignoreCase = true))
            addressTitleString += "  "

        // The fallback keeps the two-space separator from addressTitleString, so "北京市  " and "朝阳区"
        // give "北京市  朝阳区" before formatting.
        var addressString = if (StringHelper.isEmpty(mPoi.optString("address"))) addressTitleString + district else mPoi.optString("address")  //地址
        addressString = StringHelper.formatText(addressString) // 地址
        mSearchModel.params1=addressString
        mSearchModel.address=addressString

        mSearchModel.province_city_district=province + "->" + city + "->" + district
        mSearchModel.adcode = adcode
        mSearchModel.tel=StringHelper.nullToEmpty(mPoi.optString("tel"))//电话
        // For example, "美食:火锅" has its last ':' at index 2, giving ":火锅" and then "火锅", so type
        // becomes "火锅  北京市  " + params1. tag keeps the raw category.
        var tags = StringHelper.nullToEmpty(mPoi.optString("category"))
        mSearchModel.tag = tags
        if (!StringHelper.isEmpty(tags))
            try {
                val tag = tags.lastIndexOf(":")
                if (tag > 0) {
                    tags = tags.substring(tag)
                    if (!StringHelper.isEmpty(tags)) {
                        if (tags.contains(":"))
                            tags = tags.replace(":", "")
                    }
                    mSearchModel.type =tags + "  " + addressTitleString + mSearchModel.params1
                } else
                    if (tags.length < 6)
                        mSearchModel.type  =tags + "  " + addressTitleString + mSearchModel.params1
                    else
                        mSearchModel.type =addressTitleString + mSearchModel.params1
                // tagSub is set after the branch. Without a colon it therefore holds the whole
                // category, even when a category of 6 or more characters was left out of type.
                mSearchModel.tagSub=tags
            } catch (e: Exception) {
                mSearchModel.type =addressTitleString + mSearchModel.params1
            }

        else
            mSearchModel.type =addressTitleString + mSearchModel.params1
        mSearchModel.viewType=277
        mSearchModel.apiType ="api_tengxun_zdy"
        // Builds per-item trace strings only when the debug flag is on.
        if (AppConfig.updateCheckEnabled) {
            val indexLine = " - - - 第 " + mIndex + " 个       "
            val nameLine = " - - -        " + mSearchModel.subject + " , " + mSearchModel.idString + " , " + mSearchModel.tagSub + " "
            val locationLine = " - - -        " + mSearchModel.lat + " ," + mSearchModel.lng + "  ," + mSearchModel.address
            val regionLine = " - - -        " + province + " ," + addressTitleString + " ," + district + " "
            val codeLine = " - - -        " + adcode + " , " + null
        }
    }


    /**
     * ##################################################### 解析 Apple #####################################################
     */
    fun parseAppleResult(result: String?, mIndex: Int, mConverter: MapCoordConverter): SearchModel? {
        // Returns null when the string cannot be parsed, when the root object is empty, when
        // results is missing or empty, or when every element is filtered out. Unlike
        // parseSifangResult, it never returns an empty list and has no error-message model.
        var mSearchModel: SearchModel? = null
        try {
            log(" ------ - ------ - ------ - - -")
            log(" ------ - parse Apple Result - - -")
            val rootObject = JSONObject(result)
            if (rootObject.length() == 0)
                return mSearchModel
            var hintSearchModels: ArrayList<SearchModel>? = null
            val searchObjList = rootObject.optJSONArray("results")
            if (searchObjList == null || searchObjList.length() == 0)
                return mSearchModel
            if (searchObjList.length() > 0) {//返回有搜索结果
                hintSearchModels = ArrayList<SearchModel>()
                val listSize = searchObjList.length()


                // The label only names the loop; continue@l1 acts as a plain continue.
                l1@for (i in 0..listSize - 1) {
                    val `object` = searchObjList.get(i)
                    if (`object` == null || `object` !is JSONObject) {
                        continue@l1;
                    }
                    val detailJson = JSONObject()
                    val searchModel = SearchModel();
                    val name = StringHelper.formatText(`object`.optString("name"))                //名字
                    searchModel.subject=name
                    searchModel.idString = StringHelper.formatId(`object`.optString("id"))     //id
                    searchModel.appleMapUid =  searchModel.idString
                    //分类信息
                    val tags = StringHelper.nullToEmpty(`object`.optString("poiCategory"))
                    searchModel.tag =tags //类型
                    searchModel.tagSub =tags //类型
                    if (!"".equals(tags, ignoreCase = true))
                        detailJson.put("tagMap", tags)

                    //经纬度
                    val lat_lng = `object`.optJSONObject("coordinate")
                    if (lat_lng != null && lat_lng.length() > 0)
                        try {
                            searchModel.lat=lat_lng.optString("latitude") //纬度
                            searchModel.lng=lat_lng.optString("longitude") //经度
                        } catch (e: Exception) {
                            searchModel.lat="0.0"
                            searchModel.lng="0.0"
                        }

                    // Joins the non-empty fullThoroughfare, subLocality and locality with commas,
                    // then removes the trailing comma. For example, "1 Main St", "" and
                    // "Springfield" give "1 Main St,Springfield,", which becomes "1 Main
                    // St,Springfield".
                    val location_address = `object`.optJSONObject("structuredAddress")
                    var area: String
                    if (location_address == null || location_address.length() == 0)
                        area = ""
                    else {
                        val fullThoroughfare = location_address.optString("fullThoroughfare")
                        val subLocality = location_address.optString("subLocality")
                        val locality = location_address.optString("locality")
                        area = ""
                        if (fullThoroughfare != null && !"".equals(fullThoroughfare, ignoreCase = true))
                            area += fullThoroughfare + ","
                        if (subLocality != null && !"".equals(subLocality, ignoreCase = true)){
                            area += subLocality+ ","
                        }
                        if (locality != null && !"".equals(locality, ignoreCase = true))
                            area += locality + ","
                        if (area != null && area.endsWith(","))
                            try {
                                area = area.substring(0, area.length - 1)
                            } catch (e: Exception) {
                            }

                    }

                    // The country name is used only when no structured address part was present.
                    if (StringHelper.isEmpty(area)) {
                        area = `object`.optString("country")
                        area = StringHelper.formatText(area)
                    }
                    searchModel.params1= area
                    searchModel.type=area
                    searchModel.address=area
                    if (!"".equals(area, ignoreCase = true))
                        detailJson.put("address", area)

                    //屏蔽港澳台及中国大陆的数据
                    val countryCode = `object`.optString("countryCode")
                    if (countryCode != null) {
                        if ("HK".equals(countryCode, ignoreCase = true)) {
                            log(" 香港 return ")
                            continue
                        } else if ("MO".equals(countryCode, ignoreCase = true)) {
                            log(" 澳门 return ")
                            continue
                        } else if ("TW".equals(countryCode, ignoreCase = true)) {
                            log(" 台湾 return ")
                            continue
                        } else if ("CN".equals(countryCode, ignoreCase = true)) {
                            log(" 中国 return ")
                            continue
                        }
                    }
                    searchModel.china="0"
                    log(" add to list ")
                    searchModel.viewType=277
                    searchModel.apiType ="api_apple_zdy"
                    if (detailJson.length() > 0)
                        searchModel!!.detailInfo =detailJson.toString() + ""
                    hintSearchModels.add(searchModel)
                }

                // A wrapper is created only when at least one result survived the filter.
                // Otherwise mSearchModel stays null.
                if (hintSearchModels.size > 0) {
                    mSearchModel = SearchModel()
                    mSearchModel!!.list =hintSearchModels
                }
            }

            log(" ------ - ------ - ------ - - -")
            log("apple search list: " + hintSearchModels!!.size)
        } catch (e: Exception) {
            log("apple excep 01 : " + e.toString())
        }

        log(" ------ - ------ - ------ - - -")
        return mSearchModel
    }

    /**
     * Left empty: this class does its parsing through the named methods above instead.
     */
    override fun parseBody() {
    }
}
