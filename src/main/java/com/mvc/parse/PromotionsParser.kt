/*
 * Turns JSON responses about promotions into PromotionsModel objects for list, calendar, detail
 * and share screens. Each public parse method reads the top-level status and msg fields and treats
 * status "1" with a msg object as success. On failure it keeps the msg text in msgError or
 * installs a one-row placeholder list. The row-building helpers share one mutable parent model as
 * a cursor: parseDateNodes and parseCalendarList write year, month and day into it, then
 * addRouteItem or addCalendarItem copy those values into each new row. parseRouteList fills listHx
 * with route rows and serves both the search parser and the detail parser.
 */
package com.mvc.parse

import com.selvirix.ArticleConstants
import com.mvc.info.Info
import com.lorvinix.model.Base
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.model.base.Base1
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import java.text.SimpleDateFormat
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PromotionsParser : DiscoveryParser() {
    /**
     * Left empty; every parse in this class is done by the methods below, each of which is handed
     * its JSON text as an argument.
     */
    public override fun parseBody(): Unit {}

    /**
     * Walks a nested year → month → day object depth first and appends row models to dataList.
     * Each call handles one level: parentType names what the keys of parentNode are. An object
     * value is walked one level down, and an array value is treated as that day's items.
     * parentModel is shared across the whole walk as a cursor, so its year, month and day hold the
     * path to the current key at the moment addRouteItem copies them.
     */
    private fun parseDateNodes(
        parentType: String?,
        parentNode: JSONObject,
        dataList: MutableList<Any?>,
        parentModel: PromotionsModel
    ) {
        val iterator = parentNode.keys()
        // Names the level below this one. A day level maps to null, so an object found under a day
        // key would be walked without any date field being set.
        val nextType = when {
            "year".equals(parentType, true) -> "month"
            "month".equals(parentType, true) -> "day"
            else -> null
        }

        while (iterator.hasNext()) {
            val key = iterator.next()

            // Written before the value is inspected, so the nested call and the row builders see
            // this key. Each key is passed to parseIntOr with -1 as the fallback.
            when {
                "year".equals(parentType, true) -> parentModel.year = parseIntOr(key, -1)
                "month".equals(parentType, true) -> parentModel.month = parseIntOr(key, -1)
                "day".equals(parentType, true) -> parentModel.day = parseIntOr(key, -1)
            }


            // At most one of these is non-null for a given key, because a value is either a nested
            // level or a list of items. A value of any other type matches neither branch and is
            // skipped.
            val nextLevel = parentNode.optJSONObject(key)
            val dayArray = parentNode.optJSONArray(key)

            if (dayArray != null && nextLevel == null) {
                // An empty item list adds nothing, not even the direction "2" divider below.
                if (dayArray.length() == 0) continue
                var itemIndex = 0
                val dayStartLog = "${parentModel.year} ${parentModel.month} ${parentModel.day} "
                val itemMax = dayArray.length() - 1
                for (position in itemIndex..itemMax) {
                    // Stops at the first element that is not an object, so any later items of that
                    // day are dropped.
                    val obj = dayArray.optJSONObject(position) ?: break
                    val log = " $position"
                    // Always set to the last index, so addRouteItem can tell the first and last
                    // item of the day apart. With 3 items it receives positions 0, 1 and 2, and
                    // lastIndex 2.
                    itemIndex = dayArray.length() - 1
                    addRouteItem(position, itemIndex, obj, dataList, parentModel)
                }
                // With direction "2", a divider row carrying the month is appended after the
                // items. This happens only when a month key maps straight to an array of items.
                if ("2" == parentModel.direction) {
                    if ("month".equals(parentType, true)) {
                        val divLog = " 年 月 分割线 " + key + " " + parentType
                        val lineModel = PromotionsModel()
                        with(lineModel) {
                            viewType = 0xaf
                            year = parentModel.year
                            month = parentModel.month
                            direction = parentModel.direction
                        }
                        dataList += lineModel
                    }
                }
            } else if (nextLevel != null) {
                // With direction "1", the divider is added before recursing, so it comes ahead of
                // every row of that month. Example: a month whose object holds two days yields the
                // divider, then the first day's rows, then the second day's rows.
                if ("1" == parentModel.direction) {
                    if ("month".equals(parentType, true)) {
                        val divLog = " 年 月 分割线 " + key + " " + parentType
                        val lineModel = PromotionsModel()
                        with(lineModel) {
                            viewType = 0xaf
                            year = parentModel.year
                            month = parentModel.month
                            direction = parentModel.direction
                        }
                        dataList += lineModel
                    }
                }
                // The recursive call carries the same dataList and parentModel, so rows from every
                // level land in one flat list in walk order.
                parseDateNodes(nextType, nextLevel, dataList, parentModel)
            }
        }
    }

    /**
     * Builds one route row from an item object and appends it to dataList. Direction and the date
     * fields come from mWeekly, so the caller must set them before each call. position and
     * lastIndex place the item within its day.
     */
    fun addRouteItem(
        position: Int,
        lastIndex: Int,
        rootObject: JSONObject,
        dataList: MutableList<Any?>,
        mWeekly: PromotionsModel
    ) {
        val nid = rootObject.optString("nid")
        val tid = rootObject.optString("tid")
        val nid_s = rootObject.optString("nid_s")

        var d_time = rootObject.optString("d_time")
        var r_time = rootObject.optString("r_time")
        val id = rootObject.optString("id")
        val addtime = rootObject.optString("addtime")
        val uid = rootObject.optString("uid")
        val f_title = rootObject.optString("f_title")
        val xtitle_h = rootObject.optString("xtitle_h")
        val subject = rootObject.optString("subject")
        val inode_name = rootObject.optString("inode_name")
        val inode_name_s = rootObject.optString("inode_name_s")
        val thirdPartyLogo = rootObject.optString("ThirdPartyLogo")

        var expensive_route_count = rootObject.optString("expensive_route_count")
        var cheap_route_count = rootObject.optString("cheap_route_count")

        expensive_route_count = StringHelper.safeNumber(expensive_route_count)
        cheap_route_count = StringHelper.safeNumber(cheap_route_count)
        val thirdPartyLogo_s = StringHelper.safeNumber(thirdPartyLogo)

        val f_title_s = StringHelper.safeText(f_title)
        val xtitle_h_s = StringHelper.safeText(xtitle_h)
        val inode_name_s2 = StringHelper.safeText(inode_name)
        val d_time_s = StringHelper.safeText(r_time)
        var week: String = ""
        // d_time holds seconds since the epoch. Appending "000" turns it into milliseconds for the
        // formatter, so "1500000000" becomes 1500000000000. The pattern "E" yields the short
        // weekday name in the default locale.
        if (!StringHelper.isEmptyText(d_time)) {
            try {
                val formatD = SimpleDateFormat("E")
                val date = formatD.format((d_time + "000").toLong())
                week = date
            } catch (e: Exception) {
                logError("parseBaseList", e)
            }
        }

        val systemModel = PromotionsModel()
        with(systemModel) {
            this.direction = mWeekly.direction
            viewType = 0xae
            this.year = mWeekly.year
            this.month = mWeekly.month
            this.day = mWeekly.day
            this.week = week

            // The edge flags depend on direction. Direction "1" marks the first item with showLeft
            // and the last with isDayEnd; direction "2" swaps the two. With lastIndex 2 and
            // direction "2", position 2 gets showLeft and position 0 gets isDayEnd. A single item
            // (lastIndex 0) gets both flags, and any other direction sets neither.
            if ("1" == mWeekly.direction) {
                if (position == 0) {
                    showLeft = 1
                }
                if (position == lastIndex) {
                    isDayEnd = true
                }

            } else if ("2" == mWeekly.direction) {
                if (position == lastIndex) {
                    showLeft = 1
                }
                if (position == 0) {
                    isDayEnd = true
                }
            }


            this.subject = subject
            this.description = f_title_s
            idString = id
            this.avatar = thirdPartyLogo_s
            startTime = d_time_s
            this.nid = nid
            this.nidSaiDan = nid_s
            this.tid = tid
            this.name = inode_name_s2
            this.nidSaiDanName = inode_name_s
            aviation = inode_name_s2

            params2 = expensive_route_count
            params3 = cheap_route_count
        }
        dataList += systemModel
    }

    /**
     * Builds one calendar row the way addRouteItem does, but with no direction or edge flags, and
     * it also copies the three xtitle fields. mWeekly supplies year, month and day, so the caller
     * sets them first.
     */
    fun addCalendarItem(
        isHight: Boolean,
        item: JSONObject,
        dataList: MutableList<Any?>,
        mWeekly: PromotionsModel
    ) {
        val nid = item.optString("nid")
        val tid = item.optString("tid")
        val nid_s = item.optString("nid_s")

        var d_time = item.optString("d_time")
        var r_time = item.optString("r_time")
        val id = item.optString("id")
        val addtime = item.optString("addtime")
        val uid = item.optString("uid")
        val f_title = item.optString("f_title")
        val xtitle_h = item.optString("xtitle_h")
        val xtitle_p = item.optString("xtitle_p")
        val xtitle_c = item.optString("xtitle_c")
        val subject = item.optString("subject")
        val inode_name = item.optString("inode_name")
        val inode_name_s = item.optString("inode_name_s")
        val thirdPartyLogo = item.optString("ThirdPartyLogo")

        val thirdPartyLogo_s = StringHelper.safeNumber(thirdPartyLogo)

        val f_title_s = StringHelper.safeText(f_title)
        val xtitle_h_s = StringHelper.safeText(xtitle_h)

        val xtitle_p_s = StringHelper.safeText(xtitle_p)
        val xtitle_c_s = StringHelper.safeText(xtitle_c)

        val inode_name_s2 = StringHelper.safeText(inode_name)
        val d_time_s = StringHelper.safeText(r_time)
        var week: String = ""
        // Same weekday computation as in addRouteItem; failures are logged under their own tag.
        if (!StringHelper.isEmptyText(d_time)) {
            try {
                val formatD = SimpleDateFormat("E")
                val date = formatD.format((d_time + "000").toLong())
                week = date
            } catch (e: Exception) {
                logError("parseBaseListCalendar", e)
            }
        }

        val systemModel = PromotionsModel()
        with(systemModel) {
            viewType = 0xae
            this.year = mWeekly.year
            this.month = mWeekly.month
            this.day = mWeekly.day
            this.week = week
            this.subject = subject
            this.description = f_title_s

            this.xTitleP = xtitle_p_s
            // When the caller marks the day as highlighted, every row gets xTitleC "2" whatever
            // its own xtitle_c holds. This is how parseCalendarList spreads one highlighted item
            // to its whole day.
            if (isHight) {
                this.xTitleC = "2"
            } else {
                this.xTitleC = xtitle_c_s
            }

            this.xTitleH = xtitle_h_s

            idString = id
            this.avatar = thirdPartyLogo_s
            startTime = d_time_s
            this.nid = nid
            this.nidSaiDan = nid_s
            this.tid = tid
            this.name = inode_name_s2
            this.nidSaiDanName = inode_name_s
            aviation = inode_name_s2


        }
        dataList += systemModel
    }

    /**
     * Parses a search response. It returns null for empty input, and a model holding only status
     * and msgError when msg is not a non-empty object. Otherwise the model also gets the count,
     * the page and the route rows.
     */
    fun parseSearchResult(json: String?, parseModel: Base1<Any>): PromotionsModel? {
        if (StringHelper.isEmptyText(json)) return null
        var model = PromotionsModel()
        // Malformed JSON is not caught here; the JSONException reaches the caller.
        val response = JSONObject(json)
        val status = response.optString("status")
        model.status = status
        val list = response.optJSONObject("msg")
        var size = 0

        // When msg is an object with entries, size becomes 1 and parsing continues. Otherwise msg
        // is read as text into msgError, and the return just below fires.
        if (list == null || list.length() == 0) model.msgError =
            response.optString("msg") else size = 1
        if (size == 0) return model
        val count = list.optString("count")
        model.countHx = StringHelper.safeNumber(count)
        val page = list.optString("page")
        model.pageNowInt = StringHelper.safeNumber(page).toInt()
        // The -1 removes the row cap and the null region list turns region filtering off, so every
        // object row in list becomes a route row.
        parseRouteList(-1, null, parseModel, list, model)
        return model
    }

    /**
     * Turns the rows of childObj.list into route rows tagged viewType 0xe4 and stores them in
     * model.listHx. routeMaxCount caps how many rows are kept, with -1 meaning no cap. When
     * modelParse.dataUrl is not blank and regionList has entries, only rows whose region_id keys
     * include one of the listed regions are kept.
     */
    @Throws(JSONException::class)
    fun parseRouteList(
        routeMaxCount: Int,
        regionList: List<String?>?,
        modelParse: Base1<Any>,
        childObj: JSONObject,
        model: PromotionsModel
    ) {

        if (childObj.length() == 0) {
            return
        }
        val isCount = routeMaxCount != -1
        var isRegion = false
        // Region filtering needs both a non-blank dataUrl and a non-empty regionList; if either is
        // missing, every row is kept.
        if (!StringHelper.isBlankText(modelParse.dataUrl)) {
            if (regionList != null && regionList.size != 0) {
                isRegion = true
            }
        }
        // A missing or empty list returns before listHx is touched, so the model keeps whatever
        // list it had, possibly null.
        val listArray = childObj.optJSONArray("list") ?: return
        if (listArray.length() <= 0) return
        var rowIndex = 0
        // 已加入的航线数
        var addedCount = 0
        val rowCount: Int = listArray.length()
        val resultDataList: MutableList<Any?> = ArrayList()
        while (rowIndex < rowCount) {
            val item = listArray[rowIndex] ?: return
            if (item is JSONObject) {
                // With filtering on, a row starts disabled and is kept only on a region match, so
                // rows without region_id stay out.
                var isEnable = if (isRegion) false else true
                if (isRegion) {
                    val regionId = item.optJSONObject("region_id")

                    // Keys are joined with a comma on each side so that matching works on whole
                    // ids. Keys 10 and 25 give ",10,25,", which contains ",25," but not ",2,". A
                    // plain substring test would let region 2 match 25.
                    if (regionId != null && regionId.length() > 0) {
                        var idKeyString = ""
                        val keysRel = regionId.keys()
                        while (keysRel.hasNext()) {
                            val key = keysRel.next()
                            idKeyString += ",$key"
                        }
                        idKeyString += ","

                        var regionS: String
                        val regionSize = regionList!!.size

                        for (regionIndex in 0 until regionSize) {
                            regionS = ","
                            regionS = regionS + regionList[regionIndex]
                            regionS = "$regionS,"
                            if (idKeyString.contains(regionS)) {
                                // 地区下有效
                                isEnable = true
                                break
                            }
                        }
                    }
                }
                // This check runs before isEnable, so once the cap is reached the method returns
                // at the next row. With a cap of 6, the first row read after the sixth addition
                // ends parsing, and listHx already holds the six rows.
                if (isCount && addedCount >= routeMaxCount) return
                if (isEnable) {
                    val pModel = PromotionsModel()
                    val show_deal_id = item.optString("show_deal_id")
                    pModel.idString = StringHelper.safeText(show_deal_id)
                    val start_region = item.optString("start_region")

                    pModel.startRegion = StringHelper.decodeText(start_region)
                    val end_region = item.optString("end_region")

                    pModel.endRegion = StringHelper.safeText(end_region)

                    val price = item.optString("price")
                    pModel.price = StringHelper.safeText(price)

                    val showdeal_this_price = item.optString("platform_this_price")
                    pModel.showdeal_price = StringHelper.safeText(showdeal_this_price)

                    var avg_price = item.optString("avg_price")

                    // When avg_price is blank, DCalendared_price is used instead and
                    // historyTitleName gets the other fixed label. The label therefore always
                    // matches the field that supplied the price.
                    if (StringHelper.isBlankText(avg_price)) {
                        avg_price = item.optString("DCalendared_price")
                        pModel.historyTitleName = "历史促销价"

                    } else {
                        pModel.historyTitleName = "过去30天均价"
                    }

                    pModel.DCalendared_price = StringHelper.safeText(avg_price)

                    val _taxation = item.optString("is_taxation")
                    pModel.is_taxation = StringHelper.safeText(_taxation)
                    val _round_trip = item.optString("is_round_trip")
                    pModel.is_round_trip = StringHelper.safeText(_round_trip)

                    // 价格状态
                    var less_price_status = item.optString("less_price_status")
                    // An empty status is stored as "0" rather than left empty.
                    if (StringHelper.isEmptyText(less_price_status)) {
                        less_price_status = "0"
                    }
                    pModel.priceStatus = less_price_status
                    val less_price_label = item.optString("less_price_label")

                    pModel.priceStatusDes = StringHelper.safeText(less_price_label)

                    val price_status = item.optString("price_status")
                    pModel.priceStatus0528 = StringHelper.safeNumber(price_status)
                    val price_label = item.optString("price_label")
                    pModel.priceStatusDes0528 = StringHelper.safeText(price_label)

                    pModel.viewType = 0xe4
                    resultDataList.add(pModel)
                    addedCount++
                }
            }
            // This line runs on every pass with the same list object, so after the loop or any
            // early return, listHx holds all rows added so far. It is an empty list, not null,
            // when rows were read but all of them were rejected.
            model.listHx = resultDataList as List<Any>
            rowIndex++
        }
    }

    /**
     * Parses an advert-style detail response. On success it collects ads, reserve links, ids and a
     * formatted date line. When a_info is present, it also builds a comment body run through a
     * chain of tag rewrites. Without a_info it returns the model with content, subject and comment
     * set to null.
     */
    fun parseAdvertDetail(json: String?, mUtil: UserSession): PromotionsModel? {
        val systemModel = PromotionsModel()
        // Malformed json is not caught in this method.
        val response = JSONObject(json)
        val status = response.optString("status")
        val msg = response.optString("msg")

        var msg_info = response.optJSONObject("msg")
        systemModel.msgError = msg
        systemModel.status = status
        // The response counts as failed when status is not "1" or msg is not an object; the msg
        // text then goes to both msgError and content.
        if (!("1".equals(status, true) && msg_info != null)) {
            //失败
            systemModel.content = msg
            return systemModel
        }

        // 广告
        val mAdversModel = parseAdvers(msg_info)
        systemModel.mAdversModel = mAdversModel

        // x_id
        val x_id = msg_info.optString("x_id")
        systemModel.idNext = StringHelper.safeText(x_id)


        val xtitle_h = msg_info.optString("xtitle_h")
        run {
            // Each ReserveUrl entry becomes an Info row (viewType 0x88) with a decoded title and
            // url, and reading stops at the first element that is not an object. list1 is left
            // unset when the array is missing or empty.
            val array: JSONArray? = msg_info.optJSONArray("ReserveUrl")
            if (array != null && array.length() > 0) {

                val systemList = ArrayList<Info?>()
                var `is` = 0
                var size: Int = array.length() - 1
                while (`is` <= size) {
                    val item = array.optJSONObject(`is`) ?: break
                    // title
                    val title = item.optString("title")
                    val url = item.optString("url")
                    var title1 = title
                    title1 = StringHelper.decodeText(title1)
                    var url1 = url
                    url1 = StringHelper.decodeText(url1)
                    val mChild = Info()
                    with(mChild) {
                        name = title1
                        this.url = url1
                        subject = title1
                        viewType = 0x88
                    }
                    systemList += mChild
                    `is`++
                }
                systemModel.list1 = systemList as List<Any>
            }
        }

        val id = msg_info.optString("id")
        val tid = msg_info.optString("tid")
        val nid_s = msg_info.optString("nid_s")
        val inode_name_s2 = msg_info.optString("inode_name_s")
        val d_time = msg_info.optString("d_time")
        val inode_name = msg_info.optString("inode_name")
        val shareTitle = msg_info.optString("Sharetitle")
        systemModel.idString = forNullId(id)
        systemModel.tid = forNullId(tid)
        systemModel.params1 = forNullString(shareTitle)
        systemModel.nidSaiDan = nid_s
        systemModel.nidSaiDanName = inode_name_s2

        var aviation: String? = null
        // Builds a line with the month, day and weekday of d_time, followed by inode_name. On a
        // bad value, aviation stays null and description is not set.
        if (!StringHelper.isEmptyText(d_time)) {
            try {
                val formatD = SimpleDateFormat("MM月dd日 E")
                val date = formatD.format((d_time + "000").toLong())
                aviation = "$date · $inode_name"
                systemModel.description = aviation
            } catch (e: Exception) {
                logError("parsePromotions", e)
            }
        }


        //评论
        var msg_child_info = msg_info.optJSONObject("a_info")
        // When a_info is present, this block fills the body fields and returns. The code after the
        // block handles a missing a_info.
        if (msg_child_info != null) {

            // 内容
            val message = msg_child_info.optString("message")
            // 内容标题
            val xtitle = msg_child_info.optString("subject")
            var comment = msg_child_info.optString("comment")
            if (StringHelper.isEmptyText(comment)) {
                comment = ""
            }

            // The comment count always gets a fixed suffix, so an empty count yields the suffix
            // alone.
            comment += "评论"
            // Each step below replaces message1 with the result of a cacheStore call made through
            // ?.. If cacheStore is null, message1 becomes null at the first such step and stays
            // null.
            var message1: String? = forNullString(message)
            message1 =
                mUtil.commentCache?.decodeEmojiTags(message1)

            // The quote form that carries an author is rewritten before the plain quote form,
            // because the plain pattern's lazy group would also match the longer author form.
            message1 = mUtil.cacheStore?.replaceQuoteWithAuthor(
                message1, Pattern.compile(
                    "\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|"
                            + "\\|\\/quote\\|"
                )
            )
            message1 = mUtil.cacheStore?.replaceQuoteTags(
                message1, Pattern.compile(
                    "\\|quote\\|(.+?)\\|\\/quote\\|"
                )
            )
            // The guide form with a hyphenated middle part runs before the three-group guide form
            // below, whose pattern would match the same markup with B-C as one group.
            message1 = mUtil.cacheStore?.replaceCoordGuideTags(
                message1,
                Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/guide\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replaceMapTags(
                message1,
                Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/map\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replaceGuideTextTags(
                message1,
                Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|" + "\\/guide\\|")
            )
            message1 = mUtil.cacheStore?.replaceWendaTags(
                message1,
                Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/wenda\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replaceAnchorTags(
                message1, Pattern.compile(
                    "\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"
                )
            )
            message1 = mUtil.cacheStore?.replaceIeTags(
                message1,
                Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")
            )
            // The underscore-structured url form runs before the plain [url=...] form, whose
            // pattern would also match it.
            message1 = mUtil.cacheStore?.replaceUrlTags(
                message1,
                Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]")
            )
            message1 = mUtil.cacheStore?.replaceSimpleUrlTags(
                message1,
                Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")
            )
            message1 = mUtil.cacheStore?.replacePipeUrlTags(
                message1, Pattern.compile(
                    "\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"
                )
            )
            message1 = mUtil.cacheStore?.replaceTidTags(
                message1, Pattern.compile(
                    "\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|"
                )
            )
            message1 = mUtil.cacheStore?.replaceLiveTags(
                message1,
                Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/live\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replaceYiqiTags(
                message1,
                Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/yiqi\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replaceFuliTags(
                message1,
                Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/fuli\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replaceBbsTags(
                message1,
                Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|" + "\\/bbs\\|"),
                1
            )
            message1 = mUtil.cacheStore?.replacePtidTags(
                message1, Pattern.compile(
                    "\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|" + "\\/ptid\\|"
                )
            )
            message1 = mUtil.cacheStore?.replaceUidTags(
                message1, Pattern.compile(
                    "\\|uid\\=(.+?)\\|(.+?)\\|" + "\\/uid\\|"
                )
            )
            // 表情
            message1 = mUtil.cacheStore?.replaceEmojiTags(
                message1,
                Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:")
            )

            // 处理块级标签
            val maxImageWidth3 = mUtil.screenWidth!! - 30
            // The reset here and the take after replaceSiteImages bracket the three image steps;
            // listM receives whatever takeImageUrls returns at that point.
            mUtil.cacheStore?.resetImageUrls()
            // maxImageWidth3 is screenWidth minus 30, so a width of 1080 gives 1050. screenWidth
            // must be non-null, or the !! above throws.
            message1 = mUtil.cacheStore?.processBlockTags(
                message1,
                maxImageWidth3,
                1,
                ArticleConstants.emptyUrl
            )

            // 处理图片标签
            message1 = mUtil.cacheStore?.replaceImageTagsInChunks(
                message1,
                Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"),
                maxImageWidth3,
                1,
                ArticleConstants.emptyUrl
            )

            // 处理站点图片
            message1 =
                mUtil.cacheStore?.replaceSiteImages(
                    message1,
                    "" + maxImageWidth3,
                    ArticleConstants.emptyUrl
                )
            val listM = mUtil.cacheStore?.takeImageUrls()
            // The (?i) flag makes the smiley pattern case-insensitive, and only the two listed
            // folder names match.
            message1 = mUtil.cacheStore?.replaceSmileyTags(
                message1, Pattern.compile(
                    "(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"
                )
            )


            // Conversion to HTML comes last, after every tag has been rewritten.
            message1 = mUtil.cacheStore?.convertMarkupToHtml(message1)

            systemModel.listM = listM
            systemModel.content = message1
            systemModel.aviation = aviation
            systemModel.subject = xtitle
            systemModel.comment = comment
            systemModel.name = inode_name
            systemModel.nidSaiDanName = inode_name_s2
            return systemModel
        }


        // Without a_info the body fields are set to null, while aviation, name and nidSaiDanName
        // are still filled.
        systemModel.content = null
        systemModel.aviation = aviation
        systemModel.subject = null
        systemModel.comment = null
        systemModel.name = inode_name
        systemModel.nidSaiDanName = inode_name_s2

        return systemModel
    }

    /**
     * Parses a full promotion detail into content HTML, dates, airline text, up to six route rows
     * and at most one showdeal row. It returns null only for JSON that does not parse. A failed
     * status returns a model carrying the msg text.
     */
    fun parseDetailResult(json: String?, mUtil: UserSession, modelParse: Base1<Any>): PromotionsModel? {
        val systemModel = PromotionsModel()
        // Unlike in parseAdvertDetail, unparsable input is caught here and yields null.
        val response = try {
            JSONObject(json)
        } catch (e: Exception) {
            return null
        }

        var status = response.optString("status")
        var infoObj: JSONObject? = null
        // A non-blank dataUrl selects the push layout: the data sits under newinfo and status is
        // forced to "1", so success then depends only on newinfo having entries.
        if (!StringHelper.isBlankText(modelParse.dataUrl)) {
            infoObj = response.optJSONObject("newinfo")
            logInfo(" parse ", " 0000 推送 ")
            status = "1"
        } else {
            infoObj = response.optJSONObject("msg")
            logInfo(" parse ", " 0000 普通 ")
        }

        systemModel.status = status

        if (!(infoObj == null || infoObj.length() == 0) && "1".equals(status, true)) {
            //成功
            //广告
            val mAdversModel = parseAdvers(response)
            systemModel.mAdversModel = mAdversModel


            // x_id
            val x_id = infoObj.optString("x_id")
            systemModel.idNext = StringHelper.safeText(x_id)

            // msg数据
            val d_time_s = infoObj.optString("d_time_s")
            val toptime = infoObj.optString("toptime")
            val inode_name = infoObj.optString("inode_name")
            val inode_name_s2 = infoObj.optString("inode_name_s")
            val tid = infoObj.optString("tid")
            val id = infoObj.optString("id")
            val nid_s = infoObj.optString("nid_s")
            val inode_name_s3 = infoObj.optString("inode_name_s")
            val shareTitle = infoObj.optString("Sharetitle")

            var buyingWay = infoObj.optString("buying_way") //购票方式
            buyingWay = forNullString(buyingWay)

            systemModel.idString = forNullId(id)
            systemModel.tid = forNullId(tid)
            systemModel.params1 = forNullString(shareTitle)
            systemModel.nidSaiDan = nid_s
            systemModel.nidSaiDanName = inode_name_s3
            //系统预留字段
            systemModel.reserveStr = buyingWay



            // One formatter serves both timestamps, each of which is in seconds and gets "000"
            // appended to make milliseconds. For each timestamp, an empty value gives "" and an
            // unparsable value gives "-". date1 ends as the formatted d_time_s when that succeeds,
            // otherwise the formatted toptime, otherwise null, and it becomes aviation.
            val formatD = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
            var date: String? = null
            var date1 = date
            if (!StringHelper.isEmptyText(toptime)) {
                try {
                    date = formatD.format((toptime + "000").toLong())
                    date1 = date
                    systemModel.cacheName1time = date
                } catch (e: Exception) {
                    date1 = date
                    systemModel.cacheName1time = "-"
                }
            } else {
                systemModel.cacheName1time = ""
            }

            if (!StringHelper.isEmptyText(d_time_s)) {
                try {
                    val date2 = formatD.format((d_time_s + "000").toLong())
                    date1 = date2
                    systemModel.startTime = date2
                } catch (e: Exception) {
                    systemModel.startTime = "-"
                }
            } else {
                systemModel.startTime = ""
            }


            //评论
            // 内容
            var message2 = infoObj.optString("message")
            // 内容标题
            val xtitle_s = infoObj.optString("subject")
            var comment_s = infoObj.optString("comment")
            if (StringHelper.isEmptyText(comment_s)) {
                comment_s = ""
            }
            comment_s += "评论"
            var decodeEMOJI: String? = forNullString(message2)

            // 处理 文字
            if (!StringHelper.isBlankText(decodeEMOJI)) {
                // Only a non-blank message goes through emoji decoding and netHelper conversion,
                // and only then is listM set. A blank message is appended to the HTML unchanged.
                val imgMaxWidth = mUtil.screenWidth!! - 30

                decodeEMOJI = mUtil.commentCache?.decodeEmojiTags(decodeEMOJI)
                decodeEMOJI = mUtil.netHelper?.convert(decodeEMOJI, imgMaxWidth)
                systemModel.listM = mUtil.netHelper?.takeImageUrls()
            }

            val cheap_route_count = infoObj.optString("cheap_route_count")
            if (!StringHelper.isEmptyText(cheap_route_count)) {
                // bottomDes is set only when the count is present; otherwise it keeps its prior
                // value.
                systemModel.bottomDes = cheap_route_count + "条航线全网最低"
            }

            // 航空公司
            val airlineInfo = infoObj.optJSONObject("airlines_info")
            // Buying-skill text longer than 120 characters also gets cutContent: the first 119
            // characters passed through toHtml, then an ellipsis and an expand span, and
            // zhanKaiStatus is set to "2". A 150-character text is cut to 119 characters; a text
            // of exactly 120 is not cut.
            if (airlineInfo != null && airlineInfo.length() > 0) {
                val airlineId = airlineInfo.optString("id")
                systemModel.airlineId = StringHelper.safeNumber(airlineId)
                systemModel.airlineName = airlineInfo.optString("name")
                val buyingSkill = airlineInfo.optString("buying_skill_text")
                systemModel.buyingSkillText = buyingSkill
                // 过长时截断并显示展开
                if (!StringHelper.isEmptyText(buyingSkill) && buyingSkill.length > 120) {
                    val cutText = buyingSkill.substring(0, 119)
                    systemModel.cutContent = mUtil.netHelper?.toHtml(cutText) +
                            "... <span class='cssZhanKai'>展开</span>"
                    systemModel.zhanKaiStatus = "2"
                }
                systemModel.luggageSystemText = airlineInfo.optString("luggage_system_text")
                systemModel.foodPriceText = airlineInfo.optString("food_price_text")
            }


            // html 内容
            var htmlMsg2 = ""
            // The header reads startTime, cacheName1time and airlineName as they were set above.
            // When airlines_info is absent, airlineName is whatever the new model holds.
            htmlMsg2 += "<div class='topDesCx1'>"
            htmlMsg2 += "<div class=\"topDesCx\">促销开始</div>"
            htmlMsg2 += "<div class=\"topDes09100\">" + systemModel.startTime + "</div>"
            htmlMsg2 += "</div>"
            htmlMsg2 += "<div class='topDivider001'></div>"

            htmlMsg2 += "<div class='topDesCx2'>"
            htmlMsg2 += "<div class=\"topDesCx\">促销结束</div>"
            htmlMsg2 += "<div class=\"topDes09100\">" + systemModel.cacheName1time + "</div>"
            htmlMsg2 += "</div>"
            htmlMsg2 += "<div class='topDivider001'></div>"

            htmlMsg2 += "<div class='topDesCx2'>"
            htmlMsg2 += "<div class=\"topDesCx\">航空公司</div>"
            htmlMsg2 += "<div class=\"cxHangKongGongShi\">" + systemModel.airlineName + "</div>"
            htmlMsg2 += "</div>"



            htmlMsg2 += "<div class='topDivider002'></div>"

            htmlMsg2 += "<div class=\"topDesCx3\">"
            htmlMsg2 += "<div class='topDesCx'>促销介绍</div>"
            htmlMsg2 += "</div>"
            htmlMsg2 += "<div class='topDivider003'></div>"

            htmlMsg2 += decodeEMOJI

            var msg2 = htmlMsg2


            //航线
            val rmu = infoObj.optJSONObject("gps_region")
            var routeGpsCityList: MutableList<String>? = null
            // gps_region maps city names to comma-separated region ids, and the entry for
            // modelParse.cityName becomes the filter for the first route pass. A missing city, a
            // blank value or a failed conversion leaves the list null and the filter off. Because
            // parseRouteList also requires a non-blank dataUrl, the filter only applies on the
            // push path.
            if (rmu != null && rmu.length() > 0) {
                val routeMap = rmu
                val cityName = modelParse.cityName
                if (!StringHelper.isBlankText(cityName)) {
                    val regionStr = routeMap.optString(cityName)
                    if (!StringHelper.isBlankText(regionStr)) {
                        try {
                            routeGpsCityList = regionStr.split(",") as MutableList<String>
                        } catch (e: Exception) {
                            routeGpsCityList = null
                        }
                    }
                }
            }

            val mRest = infoObj.optJSONObject("route_list")
            // do { } while (false) forms a block that break can leave early. Here the break skips
            // the count when route_list is missing or empty.
            do {
                if (mRest == null || mRest.length() <= 0) break
                // First pass: at most six rows, region-filtered when a city list was found.
                parseRouteList(6, routeGpsCityList, modelParse, mRest, systemModel)

                val resu0 = mRest.optString("count") //促销航线
                systemModel.countHx = StringHelper.safeNumber(resu0)
                if (!StringHelper.isBlankText(modelParse.dataUrl)) {
                    // On the push path a region-filtered first pass can yield fewer than six
                    // routes. A second pass without the filter fills the remaining slots, e.g. 2
                    // found leaves 4. It writes into a separate model because parseRouteList
                    // replaces listHx instead of appending. That pass starts again at row 0, so it
                    // also brings back the routes the first pass took: only its other rows are
                    // added to the first list, up to six in all.
                    if (systemModel.listHx == null || systemModel.listHx!!.size < 6) {
                        val anotherModel = PromotionsModel()
                        parseRouteList(
                            6,
                            null,
                            modelParse,
                            mRest,
                            anotherModel
                        )
                        if (systemModel.listHx == null) {
                            systemModel.listHx = anotherModel.listHx
                        } else if (anotherModel.listHx != null) {
                            if (anotherModel.listHx!!.size > 0) {
                                // Two rows count as the same route when all six of these fields
                                // are equal. Only second-pass rows with no such match are
                                // appended.
                                val route = { m: Any -> (m as PromotionsModel).let { listOf(it.idString, it.startRegion, it.endRegion, it.price, it.is_round_trip, it.is_taxation) } }
                                systemModel.listHx = (systemModel.listHx!! + anotherModel.listHx!!.filter { row -> systemModel.listHx!!.none { route(it) == route(row) } }).take(6)
                            }
                        }
                    }
                }
            } while (false)


            val h = MixtureModel()
            val record = infoObj.optJSONObject("showdeal_list")
            do {
                // Same breakable block as above; a missing showdeal_list leaves listSd and countSd
                // unset.
                if (record == null || record.length() <= 0) break

                val recordArray: JSONArray? = record.optJSONArray("list")
                if (recordArray != null && recordArray.length() > 0) {
                    val listSd = ArrayList<MixtureModel?>()
                    var position = 0
                    val count = recordArray.length()
                    while (position < count) {
                        // Stops after the first element, so listSd holds at most one row.
                        if (position == 1) {
                            // 列表中需要最多显示的数量
                            break
                        }
                        val child = recordArray[position] as JSONObject
                        val mChild = MixtureModel()
                        val commentCache = mUtil?.commentCache
                        // parseShowdeal fills mChild; h is a single MixtureModel shared by every
                        // call in this loop.
                        parseShowdeal(h, child, mChild, commentCache)

                        mChild.viewType = 0xd5
                        listSd += mChild

                        position++
                    }
                    systemModel.listSd = listSd as List<MixtureModel>
                }


                val count_sd = record.optString("count")
                systemModel.countSd = StringHelper.safeNumber(count_sd)
            } while (false)



            // Success result: content is the assembled HTML and aviation is the date chosen above.
            systemModel.content = msg2
            systemModel.aviation = date1
            systemModel.subject = xtitle_s
            systemModel.comment = comment_s
            systemModel.name = inode_name
            systemModel.nidSaiDanName = inode_name_s2

            return systemModel
        }
        // Failure path: msg is read as text into both msgError and content.
        val msg = response.optString("msg")

        //失败
        systemModel.msgError = msg
        systemModel.content = msg

        return systemModel
    }


    /**
     * Groups calendar routes by day. Each key of msg.list is a day string, and each non-empty
     * array becomes a day model whose list holds that day's rows. listN collects the day numbers
     * of days with more than one row. Errors are logged, and the model is returned with whatever
     * status was set.
     */
    fun parseCalendarList(json: String?): PromotionsModel? {
        val systemModel = PromotionsModel()

        // Blank input returns an empty model with no status.
        if (StringHelper.isBlankText(json)) {
            return systemModel
        }

        try {
            val response = JSONObject(json)
            val status = response.optString("status")
            val msg = response.optString("msg")

            val msg_info = response.optJSONObject("msg")
            systemModel.msgError = msg
            systemModel.status = status

            if ("1".equals(status, true) && msg_info != null) {
                //成功
                val count = msg_info.optString("count")
                val list = msg_info.optJSONObject("list")

                if (list == null || list.length() == 0) {
                    return systemModel
                }
                val dataList: MutableList<Any?> = ArrayList()
                val keyIterator = list.keys()
                val highlights = ArrayList<Int>()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()

                    var routes = list.optJSONArray(key)
                    if (routes != null && routes.length() > 0) {

                        val mnw = ArrayList<Any?>()

                        // The key is read by position: characters 0–3 are the year, 5–6 the month
                        // and 8 onward the day, as in "YYYY-MM-DD". A key shorter than 8
                        // characters throws in substring and ends the whole parse in the catch
                        // below.
                        val year = parseIntOr(key.substring(0, 4), 0)
                        val month = parseIntOr(key.substring(5, 7), 0)
                        val day = parseIntOr(key.substring(8), 0)
                        // systemModel acts as the cursor for addCalendarItem, so each row copies
                        // this day's date.
                        systemModel.year = year
                        systemModel.month = month
                        systemModel.day = day
                        var rkm = 0
                        val dLast = routes.length() - 1
                        if (dLast >= rkm) {
                            // Reads indices 0 through dLast, stopping early at the first element
                            // that is not an object.
                            while (true) {
                                val item = routes.optJSONObject(rkm) ?: break
                                addCalendarItem(false, item, mnw, systemModel)
                                if (rkm == dLast) {
                                    break
                                }
                                rkm += 1
                            }
                        }


                        var xtitleC: String? = null
                        //高亮判断
                        if (mnw.size > 0) {
                            // Scans for the first row whose xTitleC is "2". On a match xtitleC
                            // keeps "2"; otherwise it ends as the last row's value.
                            rkm = 0
                            val size1 = mnw.size
                            while (rkm < size1) {
                                val item = mnw[rkm] as PromotionsModel
                                xtitleC = item.xTitleC
                                if ("2".equals(xtitleC, true)) {
                                    break
                                }
                                rkm++
                            }
                        }

                        // One highlighted row marks the whole day: the rows are rebuilt with
                        // isHight true, so every row gets xTitleC "2". Example: rows with "0", "2"
                        // and "1" are rebuilt as "2", "2" and "2".
                        if ("2".equals(xtitleC, true)) {
                            mnw.clear()

                            rkm = 0
                            val dLast2 = routes.length() - 1
                            if (dLast2 >= rkm) {
                                while (true) {
                                    val child = routes.optJSONObject(rkm) ?: break
                                    addCalendarItem(true, child, mnw, systemModel)
                                    if (rkm == dLast2) {
                                        break
                                    }
                                    rkm += 1
                                }
                            }
                        }




                        // 数据封装
                        val week = PromotionsModel()
                        week.list = mnw as List<Any>
                        week.name = key

                        week.year = year
                        week.month = month
                        week.day = day
                        // Only days with two or more rows are recorded in highlights, and only by
                        // their day number.
                        if (mnw.size > 1) {
                            highlights += day
                        }
                        dataList += week
                    }
                }

                // The cursor is cleared so that the returned model does not carry the last day's
                // date.
                systemModel.year = 0
                systemModel.month = 0
                systemModel.day = 0

                systemModel.list = dataList as List<Any>
                systemModel.listN = highlights
                return systemModel
            }
        } catch (e: Exception) {
            // Any failure lands here, including a key that is too short. The model is returned
            // with status and msgError as far as they were set, and with no list set by this
            // method.
            logError("parse promtions Calendar", e)
        }

        return systemModel
    }

    /**
     * Parses a flat route list and builds one row per object item with addRouteItem. On success it
     * sets list; otherwise the model carries only status and msgError, and on blank input not even
     * those.
     */
    fun parseRouteListResult(json: String?): PromotionsModel? {
        val systemModel = PromotionsModel()

        if (StringHelper.isBlankText(json)) {
            return systemModel
        }

        try {
            val response = JSONObject(json)
            val status = response.optString("status")
            val msg = response.optString("msg")

            val msg_info = response.optJSONObject("msg")
            systemModel.msgError = msg
            systemModel.status = status
            var size = 0

            if ("1".equals(status, true) && msg_info != null) {
                //成功
                val routes = msg_info.optJSONArray("list")
                if (routes != null && routes.length() != 0) {
                    val dataList: MutableList<Any?> = ArrayList()

                    size = 0
                    val size1 = routes.length() - 1
                    if (size1 >= 0) {
                        while (true) {
                            val item = routes.optJSONObject(size) ?: break
                            val log = " $size"

                            // systemModel is passed as the cursor, and this method sets none of
                            // its direction or date fields, so each row copies their initial
                            // values. lastIndex is the final index, as in parseDateNodes.
                            addRouteItem(size, routes.length() - 1, item, dataList, systemModel)
                            if (size == size1) {
                                break
                            }
                            ++size
                        }
                    }

                    systemModel.list = dataList as List<Any>
                    return systemModel
                }
            }
        } catch (e: Exception) {
            val str = "exe =$e"

            logError("parsePromotionsList0", e)
        }

        return systemModel
    }

    /**
     * Parses the nested year/month/day promotion list. key becomes the direction that decides edge
     * flags and divider placement in parseDateNodes, so it is set first, before any early return.
     */
    fun parsePromotionsList(json: String?, key: String?): PromotionsModel? {
        val systemModel = PromotionsModel()
        systemModel.direction = key

        // Blank input and a failed status both install the failed placeholder row, so status reads
        // "failed" rather than the server's value.
        if (StringHelper.isBlankText(json)) {
            setFailedStatus(systemModel)
            return systemModel
        }

        try {
            val response = JSONObject(json)
            val status = response.optString("status")
            val msg = response.optString("msg")

            val msg_info = response.optJSONObject("msg")
            systemModel.msgError = msg

            if (!("1".equals(status, true) && msg_info != null)) {
                //失败
                setFailedStatus(systemModel)
                return systemModel
            }


            //成功
            systemModel.status = status


            // status is set only on success; an empty list then returns with status set but no
            // list.
            val list = msg_info.optJSONObject("list")

            if (list == null || list.length() == 0) {
                return systemModel
            }

            val dataList: MutableList<Any?> = ArrayList()
            // Parsing starts at the year level with systemModel as the cursor, and its year, month
            // and day are left at the last values visited.
            parseDateNodes("year", list, dataList, systemModel)
            systemModel.list = dataList as List<Any>

            return systemModel


        } catch (e: Exception) {
            // On an exception list stays unset, while direction and msgError may already be set.
            logError("parsePromotionsList1", e)
        }

        return systemModel
    }

    /**
     * Reads the share image, id and share title. Only null input returns early; blank or malformed
     * text throws in the constructor and is logged by the catch.
     */
    fun parseShareImages(json: String?): PromotionsModel? {
        val systemModel = PromotionsModel()

        if (json == null) {
            return systemModel
        }

        try {
            val response = JSONObject(json)
            val msg = response.optString("msg")

            val msg_info = response.optJSONObject("msg")

            val status = response.optString("status")
            systemModel.status = status

            // On failure the msg text goes to msgError and the share fields stay unset.
            if (!("1".equals(status, true) && msg_info != null)) {
                systemModel.msgError = msg
                return systemModel
            }

            val url_img = msg_info.optString("imgurl")
            val id = msg_info.optString("id")
            val mTi = msg_info.optString("Sharetitle")

            val mImg = StringHelper.safeText(url_img)
            val mId = StringHelper.safeText(id)

            systemModel.avatar = mImg
            systemModel.idString = mId
            systemModel.title = mTi
        } catch (e: Exception) {
            logError("parsePromotionsShareImgs", e)
        }

        return systemModel
    }

    /**
     * Replaces model.list with a single placeholder row of viewType 0xad and sets status to "no
     * data", discarding any rows already there.
     */
    fun setNoDataStatus(model: PromotionsModel) {
        val nosModel: Base = PromotionsModel()
        nosModel.viewType = 0xad
        val list: MutableList<Any?> = ArrayList()
        list.add(nosModel)
        //无数据
        model.list = list as List<Any>
        model.status = "no data"
    }

    /**
     * Works like setNoDataStatus but uses viewType 0xac and status "failed"; parsePromotionsList
     * calls it for blank input and for failed responses.
     */
    fun setFailedStatus(model: PromotionsModel) {
        val nosModel: Base = PromotionsModel()
        nosModel.viewType = 0xac
        val list: MutableList<Any?> = ArrayList()
        list.add(nosModel)
        model.list = list as List<Any>
        model.status = "failed"
    }
}
