/*
 * Parses city-list JSON from a server response into CityModel2023 trees for a domestic ("1") or
 * overseas ("2") screen, and works out the pixel offset where each group starts in the scrolling
 * list. parseCityData reads row heights and spacings from the "spheightcity2023" preferences and
 * walks the "hot" or "class" section first, sizing each block with calcRowsHeight. It then hands
 * the "all" object to parseGroups, which continues the same running height and list index. Group
 * offsets and list positions go into three SharedPreferences editors. These are committed together
 * only after a non-empty "msg" object has been parsed without an exception.
 */
package com.mvc.parse

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.model.CityModel2023
import com.lorvinix.model.CityModel2023.ChinaCityGroup
import com.lorvinix.model.CityModel2023.OtherCityGroup
import com.lorvinix.viewmodel.city.VmCityActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no fields; every method works only from its arguments and SharedPreferences, so one
 * instance can parse any number of responses.
 */
class CityParse : BaseParse() {

        /**
         * 高度计算（每行条目数、行高、行间距、距组顶部高度）
         */
        fun calcRowsHeight(
            tagTip:String?,
            size: Int,
            numPerLine: Int,
            itemHeight: Float,
            innerHeight: Float,
            itemSpacing: Float,
            groupTopMargin: Float
        ): Float {
            // Row count is a ceiling division: size 10 at 4 per line gives remainder 2, so the 2
            // full rows become 3. The integer division already drops the fraction before
            // Math.floor sees it. A numPerLine of 0 throws ArithmeticException here.
            val h = size % numPerLine
            var quantity = Math.floor((size / numPerLine).toDouble()).toInt()

            if (h != 0) {
                quantity++
            }
            // Starts at innerHeight, but every branch below overwrites it, so only the
            // three-column case can end up using innerHeight.
            var height: Float = innerHeight

            // 内容高度 = 行高 * 行数
            val lineHeight: Float = itemHeight * quantity

            // 每组项目的高度
            var height1 = lineHeight
            var innerSpacing: Float = itemSpacing

            // 3列时
            if (numPerLine == 3) {
                // 去掉 小数点
                val xjian = itemSpacing.toInt()
                // Truncates the spacing toward zero for the three-column layout only, e.g. 12.7
                // becomes 12; other layouts keep the fractional spacing.
                innerSpacing = xjian.toFloat()

                // 内容就1行 ，取固定 内部高度
                if (quantity == 1) {
                    // A single three-column row takes the fixed innerHeight (the single-row height
                    // callers pass in) instead of itemHeight × 1.
                    height = innerHeight
                } else {
                    // 内容超过1行，取 内容高度
                    height = lineHeight
                }
            } else {
                // Layouts other than three columns always use itemHeight × rows, whatever the row
                // count.
                height = height1
            }

            // 每组项目 ， 加上 项目间距* 项目行数-1
            height1 = height + innerSpacing * (quantity - 1)

            // 每组项目 ， 加上 组名高度 + 组名  和  项目间的间隙（分割线等）
            val kglheight = height1 + groupTopMargin

            // Worked example: 10 items, 4 per line, itemHeight 40, spacing 8.5, margin 30 gives 3
            // rows, 120 + 8.5 × 2 + 30 = 167.
            return kglheight
        }


        /**
         * Height of a history block of `sum` items, built from the same stored dimensions as the
         * city list. It returns 0 for every input until those preference keys have been written.
         */
        public fun getHistoryHeight(sum:Int,numPerLine:Int):Float{
           val fenlei_topsp= FanApplication.getInstance().getSharedPreferences("spheightcity2023", Context.MODE_PRIVATE)

            val spNormalHeight=fenlei_topsp.getFloat("sphcityn0",0.0F)
            val spNormalHeight3_39=fenlei_topsp.getFloat("sphcityn39",0.0F)

            val normalXjianHeight=fenlei_topsp.getFloat("sphcityline",0.0F)
            val fenleiSpNormalHeightGroupTop=fenlei_topsp.getFloat("sphcityntopmargin",0.0F)
            // Here both the row height and the single-row height are "sphcityn39", and "sphcityn0"
            // serves as the group margin. "sphcityntopmargin" is then added outside
            // calcRowsHeight, so it is counted once per block.
            return calcRowsHeight("当前.历史",sum,numPerLine,spNormalHeight3_39,spNormalHeight3_39,normalXjianHeight,spNormalHeight)+fenleiSpNormalHeightGroupTop

        }


        /**
         * Appends every array under `allJson` to list000 as flat items and returns heightAll
         * increased by each group's size. Before each group it records, under type + group name,
         * the list index where the group begins (editor_Sp_Weizhi) and the running height at its
         * top (editor_Sp_height). The editors are not committed here; parseCityData commits them.
         */
        fun parseGroups(
            allJson: JSONObject?,
            type_China_Or_HaiWai: String,
            areasParse: RegionParse,
            spEditorCity: SharedPreferences.Editor,
            editor_Sp_Weizhi: SharedPreferences.Editor,
            editor_Sp_height: SharedPreferences.Editor,
            list000: MutableList<CityModel2023>,
            normalHeightItem2:Float,
            normalXjianHeight:Float,
            heightAll:Float
        ): Float {
            // Shadows the parameter so the running total can be advanced while the caller's
            // starting value stays the argument.
            var heightAll = heightAll
            if (allJson != null && allJson.length() > 0) {
                var areaName: String
                // Only an exact, case-insensitive match of the Others type name yields "2"; any
                // other string, including the China name, yields "1".
                val areaCode: String = if ((VmCityActivity.Type.Others.name)
                        .equals(type_China_Or_HaiWai, ignoreCase = true)
                ) {
                    "2"
                } else {
                    "1"
                }

                // Group order in list000, and so the stored offsets, follows the order in which
                // keys() returns the names.
                val iterator_keys_00: MutableIterator<String> = allJson.keys()
                while (iterator_keys_00.hasNext()) {
                    areaName = iterator_keys_00.next()

                    var itemObj = allJson.optJSONArray(areaName)

                    // Keys whose value is not an array are skipped without touching the list or
                    // the height.
                    if (itemObj is JSONArray) {

                        // Stored before any item of this group is added, so the value is the index
                        // of the group's first item. Example: with 7 items already in list000 it
                        // stores 7.
                        editor_Sp_Weizhi.putInt(type_China_Or_HaiWai + areaName, list000.size)


                        val length = itemObj.length()

                        // Stores the top of this group before its height is added, so a scroll to
                        // this key lands on the group's first row.
                        editor_Sp_height.putFloat(type_China_Or_HaiWai + areaName, heightAll)

                        var group: String = " group:" + areaName + " ,, 高度:" + heightAll

                        // Every array entry counts toward the height, including entries that are
                        // later skipped because they are not objects. Here each item is a full
                        // row, unlike calcRowsHeight's grid. Example: 5 entries × 45 + spacing 12
                        // adds 237.
                        heightAll += length * normalHeightItem2
                        //项目间 间距 将间距 加到 组float 高度中
                        heightAll += normalXjianHeight

                        var xiangmuJson: Any?
                        for (ymj in 0 until length) {
                            xiangmuJson = itemObj.get(ymj)
                            if (xiangmuJson is JSONObject) {

                                val idString = xiangmuJson.optString("id")
                                val cityName = xiangmuJson.optString("title")
                                val cityObj = CityModel2023()
                                cityObj.guo_nei_wai = areaCode
                                cityObj.idString = idString
                                cityObj.cityName = cityName
                                cityObj.group = areaName
                                // Items from "all" get view type 195, while hot or block entries
                                // built in parseCityData use 194.
                                cityObj.viewType = 195

                                // The group name is passed along with the editor for region data,
                                // so fillRegionModel can record per-group details for this city.
                                areasParse.fillRegionModel(xiangmuJson, areaName, spEditorCity, cityObj)

                                list000.add(cityObj)


                            } else {
                                continue
                            }
                        }

                    }
                }
            }
            // With a null or empty `allJson` this returns the input height unchanged and adds
            // nothing to the list.
            return heightAll
        }


        /**
         * Returns null only for a null body. Any other input yields a model whose status is "0" if
         * the "msg" object is missing or empty or if parsing throws. When typeOut is neither "1"
         * nor "2", nothing is built but the editors are still committed. The result's heightAll is
         * the total list height, and the stored offsets index into that same height scale.
         */
        fun parseCityData(
            body: String?,
            typeOut: String,
            isHuaNaoBaiEnId: Boolean?
        ): CityModel2023? {
            if (body == null) {
                return null
            }
            // Created before parsing so that a thrown exception still returns the model with
            // whatever fields were set before the failure.
            val dataCity = CityModel2023()
            val zhongguo = VmCityActivity.Type.China.name
            val haiwai = VmCityActivity.Type.Others.name

            // These dimensions default to 0 until stored.
            // spEditor2 writes group offsets into this same file.
            val fenlei_topsp = FanApplication.getInstance().getSharedPreferences("spheightcity2023", Context.MODE_PRIVATE)
            // Each dimension reads as 0 until some other code stores it, so the heights computed
            // below are then 0 and every stored offset is 0.
            val spNormalHeight = fenlei_topsp.getFloat("sphcityn0", 0f)
            val spNormalHeightItem39 = fenlei_topsp.getFloat("sphcityn39", 0f)
            val spNormalHeightItem39guonei = fenlei_topsp.getFloat("sphcityn39guowai", 0f)

            val spNormalHeightItem39danhang = fenlei_topsp.getFloat("sphcityn39danhang", 0f)
            val spNormalHeightItem45 = fenlei_topsp.getFloat("sphcityn45", 0f)

            val normalXjianHeight = fenlei_topsp.getFloat("sphcityline", 0f)
            val normalXjianHeightguonei = fenlei_topsp.getFloat("sphcitylineguowai", 0f)
            // 间距高度
            val fenleiSpNormalHeightGroupTop = fenlei_topsp.getFloat("sphcitydecoration", 0f)

            val spEditor2 = fenlei_topsp.edit()

            try {


                val jsonObj = JSONObject(body)

                // optString turns any JSON type into text. So when "msg" is an object, msgError
                // receives that object's JSON text rather than an error message.
                val status = jsonObj.optString("status")

                val msg = jsonObj.optString("msg")

                dataCity.status = status
                dataCity.msgError = msg
                dataCity.type = typeOut

                // The same "msg" key is read twice: once as text and once as an object. A
                // non-object or empty value here marks the result as failed.
                val jsonMsg = jsonObj.optJSONObject("msg")
                if (jsonMsg == null || jsonMsg.length() == 0) {
                    dataCity.status = "0"
                } else {
                    // Three editors are opened here and committed together at the end: region
                    // data, list positions, and the height editor opened above.
                    val spAreaName = FanApplication.getInstance().getSharedPreferences(
                        "SharedPreferences_area_name", Context.MODE_PRIVATE
                    ).edit()

                    val spEditorCity = FanApplication.getInstance().getSharedPreferences("sphomecity2023", Context.MODE_PRIVATE).edit()

                    val areasParse = RegionParse()


                    // "1" selects the domestic layout with a hot block plus "all" groups, and "2"
                    // selects the overseas layout with menu blocks plus "all" groups.
                    if ("1".equals(typeOut, ignoreCase = true)) {

                        // 数据集合 国内
                        val cityDomesticGroup: ChinaCityGroup =
                            ChinaCityGroup()
                        // Flat list the domestic view renders: the hot block sits at index 0,
                        // followed by the items from "all".
                        var cityListDomestic: MutableList<CityModel2023> = ArrayList()

                        // 热门城市 条目
                        var cityListOverseas: MutableList<CityModel2023> = ArrayList()

                        // 热门城市
                        var cityHotGroup: CityModel2023? = null

                        var heightAll = 0f

                        val hotjsonArray = jsonMsg.optJSONArray("hot")
                        if (hotjsonArray != null && hotjsonArray.length() > 0) {
                            val hot = "hot"

                            // The hot block's list position is fixed at 0 because it is inserted
                            // at the front.
                            spEditorCity.putInt(zhongguo + hot, 0)

                            val tongyongguonei_length = hotjsonArray.length()
                            for (i in 0 until tongyongguonei_length) {
                                val imageData = hotjsonArray.get(i)
                                if (imageData is JSONObject) {
                                    val idString = imageData.optString("id")
                                    val cityName = imageData.optString("title")
                                    val cityObj = CityModel2023()
                                    cityObj.guo_nei_wai = "1"
                                    cityObj.idString = idString
                                    cityObj.cityName = cityName
                                    cityObj.viewType = 194
                                    // Region data for hot cities is filed under the name "hot",
                                    // separate from the group names used by parseGroups.
                                    areasParse.fillRegionModel(imageData, hot, spAreaName, cityObj)
                                    cityListOverseas.add(cityObj)
                                }
                            }

                            val sum = cityListOverseas.size
                            // Hot cities are laid out four per line. Example: 9 hot cities give 3
                            // rows of spNormalHeightItem39 plus 2 spacings of "sphcityline" plus
                            // the "sphcityn0" margin.
                            var kglheight = calcRowsHeight(
                                "国内热门城市",
                                sum,
                                4,
                                spNormalHeightItem39,
                                spNormalHeightItem39danhang,
                                normalXjianHeight,
                                spNormalHeight
                            )

                            // An array holding only non-object entries leaves `sum` at 0, so no
                            // hot block, offset or height is added.
                            if (sum > 0) {


                                // Always records 0, because heightAll is still at its starting
                                // value when the hot block is processed.
                                spEditor2.putFloat(zhongguo + "热门城市", heightAll)

                                heightAll += kglheight


                                // 加工 热门城市
                                cityHotGroup = CityModel2023()
                                cityHotGroup.guo_nei_wai = "1"
                                cityHotGroup.params1 = "热门城市"
                                cityHotGroup.viewType = 194
                                cityHotGroup.list = cityListOverseas
                                // Inserted at the front rather than appended, so it stays first
                                // even though "all" groups are added afterwards.
                                cityListDomestic.add(0, cityHotGroup)

                                cityDomesticGroup.overseasList = cityListOverseas

                                val log = " 第" + (cityListDomestic.size - 1) + "项 ： 热门城市， " + kglheight + "  总=" + heightAll
                            }
                        }


                        val allJson = jsonMsg.optJSONObject("all")
                        // Continues from the hot block's height, so each domestic group offset
                        // includes the hot block above it. The item height is "sphcityn45" and the
                        // per-group spacing is "sphcitydecoration".
                        heightAll = parseGroups(
                            allJson,
                            zhongguo,
                            areasParse,
                            spAreaName,
                            spEditorCity,
                            spEditor2,
                            cityListDomestic,
                            spNormalHeightItem45,
                            fenleiSpNormalHeightGroupTop,
                            heightAll
                        )


                        // The hot cities therefore appear twice: nested in the block at index 0
                        // and separately as overseasList.
                        cityDomesticGroup.domesticList = cityListDomestic

                        dataCity.china = cityDomesticGroup

                        // 设置 全数据集 高度
                        dataCity.heightAll = heightAll

                    } else if ("2".equals(typeOut, ignoreCase = true)) {
                        // 数据集合 海外
                        val cityOtherGroup: OtherCityGroup =
                            OtherCityGroup()

                        // 板块 分组
                        var cityHotGroup: CityModel2023?

                        // 数据集合 海外
                        var cityListOverseas: MutableList<CityModel2023> = ArrayList()

                        // Separate running total for the overseas list, shared by the menu blocks
                        // below and then by parseGroups.
                        var heightAll = 0f

                        // 顶部目录
                        val class_haiwai_array = jsonMsg.optJSONArray("class")
                        // Each "class" entry becomes a menu item. Its children become one or more
                        // blocks in cityListOverseas, so the menu list and the flat list are
                        // indexed separately.
                        if (class_haiwai_array != null && class_haiwai_array.length() > 0) {
                            var cityListMenu = ArrayList<CityModel2023>()

                            val class_length = class_haiwai_array.length()
                            for (i in 0 until class_length) {
                                var xmObj = class_haiwai_array.get(i)

                                if (xmObj is JSONObject) {
                                    val idMenu = xmObj.optString("id")
                                    var menuName = xmObj.optString("label")
                                    val children_Obj_ItemBoom = xmObj.optJSONArray("children")
                                    // Menus with no children add no menu item and no block.
                                    if (children_Obj_ItemBoom != null && children_Obj_ItemBoom.length() > 0) {
                                        // 保存 目录 高度
                                        spEditor2.putFloat(haiwai + menuName, heightAll)
                                        // Stores the menu's index in the menu list (cityListMenu),
                                        // not its index in the flat list.
                                        spEditorCity.putInt(haiwai + menuName, cityListMenu.size)

                                        /**
                                         * 目录菜单项
                                         */
                                        val cityMenuObj = CityModel2023()
                                        cityMenuObj.guo_nei_wai = "2"
                                        cityMenuObj.idMenu = idMenu
                                        cityMenuObj.label = menuName

                                        // Index in cityListOverseas where this menu's first block
                                        // will be added, so tapping the menu can jump to its
                                        // content.
                                        cityMenuObj.position = cityListOverseas.size
                                        // Menu数量
                                        cityListMenu.add(cityMenuObj)

                                        var log = " - - 目录：第" + (cityListMenu.size - 1) + "  ： " + menuName + "， top=" + heightAll


                                        // 菜单下一层
                                        var cityListMenuItem: MutableList<CityModel2023> =
                                            ArrayList()
                                        // Null until the first child is read; that first child
                                        // alone decides how every sibling is handled.
                                        var isHeader_Or_BlockDiv: Int? = null

                                        for (j in 0 until children_Obj_ItemBoom.length()) {
                                            var itemChild = children_Obj_ItemBoom.get(j)
                                            if (itemChild == null || itemChild !is JSONObject) {
                                                continue
                                            }
                                            val idString = itemChild.optString("id")
                                            val cityName = itemChild.optString("title")
                                            var theorder = itemChild.optString("theorder")

                                            //子下级 children ，如果是热门项 也存在children层 ，但是里面是空数组
                                            val children = itemChild.optJSONArray("children")


                                            // If the first child has no nested children, every
                                            // child, nested or not, becomes a flat item in one
                                            // header block. Otherwise each child with non-empty
                                            // nested children becomes its own block, and children
                                            // without nested children are skipped.
                                            if (j == 0) {
                                                if (children == null || children.length() == 0) {
                                                    isHeader_Or_BlockDiv = 1 //要循环 直接加到热门框
                                                } else {
                                                    isHeader_Or_BlockDiv = 0 //要循环将 children内每块 加一项
                                                }
                                            }

                                            var cityItem = CityModel2023()
                                            cityItem.guo_nei_wai = "2"
                                            cityItem.idString = idString
                                            cityItem.cityName = cityName
                                            cityItem.label = menuName
                                            // 菜单Menu ID
                                            cityItem.idMenu = idMenu
                                            cityItem.viewType = 194

                                            // 热门 板块
                                            if (isHeader_Or_BlockDiv == 1) {

                                                // In flat mode the items are filed under the menu
                                                // name rather than a block name.
                                                areasParse.fillRegionModel(
                                                    itemChild,
                                                    menuName,
                                                    spAreaName,
                                                    cityItem
                                                )
                                                cityListMenuItem.add(cityItem)
                                            } else if (children != null && children.length() != 0) {
                                                // Block mode: this child's title names the block,
                                                // and its nested objects are the block's items.
                                                var datar_continentItem: MutableList<CityModel2023> =
                                                    ArrayList()

                                                val ychildren_length = children.length()
                                                for (k in 0 until ychildren_length) {
                                                    var imageData = children.get(k)

                                                    if (imageData == null || imageData !is JSONObject) {
                                                        continue
                                                    }
                                                    val idString_InBlock = imageData.optString("id")
                                                    val cityName_InBlock =
                                                        imageData.optString("title")
                                                    val cityObj_InBlock = CityModel2023()
                                                    cityObj_InBlock.guo_nei_wai = "2"
                                                    cityObj_InBlock.idString = idString_InBlock
                                                    cityObj_InBlock.cityName = cityName_InBlock

                                                    // Block items carry the block's title as label,
                                                    // while flat items carry the menu name.
                                                    cityObj_InBlock.label = cityName
                                                    // 菜单Menu ID
                                                    cityObj_InBlock.idMenu = idMenu
                                                    cityObj_InBlock.viewType = 194

                                                    areasParse.fillRegionModel(
                                                        imageData,
                                                        cityName,
                                                        spAreaName,
                                                        cityObj_InBlock
                                                    )

                                                    datar_continentItem.add(cityObj_InBlock)
                                                }

                                                val sum = datar_continentItem.size
                                                if (sum > 0) {
                                                    // Blocks use three per line with the overseas
                                                    // dimensions ("sphcityn39guowai",
                                                    // "sphcitylineguowai"). Example: 7 items give 3 rows
                                                    // of that height plus 2 truncated spacings plus
                                                    // "sphcityn0"; with 2 items, the one row uses
                                                    // "sphcityn39danhang".
                                                    var kglheight = calcRowsHeight(
                                                        cityName,
                                                        sum,
                                                        3,
                                                        spNormalHeightItem39guonei,
                                                        spNormalHeightItem39danhang,
                                                        normalXjianHeightguonei,
                                                        spNormalHeight
                                                    )


                                                    // 保存各板块开始 高度
                                                    spEditor2.putFloat(
                                                        haiwai + cityName,
                                                        heightAll
                                                    )

                                                    // The block's top is stored under its own title
                                                    // before its height is added, so blocks with the
                                                    // same title in different menus share one key and
                                                    // the later one wins.
                                                    heightAll += kglheight

                                                    // 板块 分组
                                                    cityHotGroup = CityModel2023()
                                                    cityHotGroup.guo_nei_wai = "2"
                                                    cityHotGroup.params1 = cityName
                                                    // The menu id is stored in both idString and idMenu
                                                    // of the block model.
                                                    cityHotGroup.idString = idMenu
                                                    // 菜单Menu ID
                                                    cityHotGroup.idMenu = idMenu
                                                    cityHotGroup.viewType = 194

                                                    cityHotGroup.list = datar_continentItem

                                                    cityListOverseas.add(cityHotGroup)



                                                    log = " 第" + (cityListOverseas.size - 1) + "项 ： " + cityName + "， " + kglheight + "  总=" + heightAll
                                                }


                                            } else {
                                                // Children that match neither mode are skipped.
                                                log = " 不是 热门 板块 " + if (children == null) null else children.length()
                                            }

                                        }

                                        // Flat items are gathered across the whole loop, so they
                                        // form one block placed after any blocks this menu already
                                        // added.
                                        val xiangSum = cityListMenuItem.size
                                        if (xiangSum > 0) {
                                            val kglheight = calcRowsHeight(
                                                menuName,
                                                xiangSum,
                                                3,
                                                spNormalHeightItem39guonei,
                                                spNormalHeightItem39danhang,
                                                normalXjianHeightguonei,
                                                spNormalHeight
                                            )

                                            // Overwrites the offset saved at the start of this
                                            // menu with the current height, i.e. the top of the
                                            // header block.
                                            spEditor2.putFloat(haiwai + menuName, heightAll)

                                            var heightHeader22: Float = kglheight
                                            heightAll += heightHeader22

                                            /**
                                             * 每组 标签栏
                                             */
                                            val cityHeaderBlock = CityModel2023()
                                            cityHeaderBlock.guo_nei_wai = "2"
                                            cityHeaderBlock.params1 = menuName
                                            cityHeaderBlock.idString = idMenu
                                            // 菜单Menu ID
                                            cityHeaderBlock.idMenu = idMenu
                                            cityHeaderBlock.viewType = 194
                                            cityHeaderBlock.list = cityListMenuItem
                                            // A menu in flat mode contributes exactly one entry to
                                            // cityListOverseas; a menu in block mode contributes
                                            // one per non-empty child.
                                            cityListOverseas.add(cityHeaderBlock)

                                            log = " 第" + (cityListOverseas.size - 1) + "项 ： " + menuName + "， " + kglheight
                                            log += "  总=" + heightAll
                                        }

                                    }
                                }
                            }

                            val menuLog = " - - - - - menu=" + cityListMenu.size
                            // favoriteList is left unset when no menu had children.
                            if (cityListMenu.size > 0) {
                                cityOtherGroup.favoriteList = cityListMenu
                            }
                        }


                        val sizeLog = " - - - - - 国外size=" + cityListOverseas.size + " 总高度：" + heightAll


                        val allJson = jsonMsg.optJSONObject("all")
                        // "all" groups follow the menu blocks in the same flat list, and their
                        // offsets continue from the menus' total height.
                        heightAll = parseGroups(
                            allJson,
                            haiwai,
                            areasParse,
                            spAreaName,
                            spEditorCity,
                            spEditor2,
                            cityListOverseas,
                            spNormalHeightItem45,
                            fenleiSpNormalHeightGroupTop,
                            heightAll
                        )


                        // The same flat list holds nested blocks followed by plain group items.
                        // Consumers distinguish them by view type: 194 for blocks and 195 for
                        // "all" items.
                        cityOtherGroup.popularList = cityListOverseas

                        dataCity.other = cityOtherGroup

                        // 设置 全数据集 高度
                        dataCity.heightAll = heightAll

                        val endLog = " - - - - -00 size=" + cityListOverseas.size
                    }


                    // Reached only when "msg" was a non-empty object and no exception occurred; on
                    // failure none of the pending writes are committed. commit() writes each file
                    // synchronously.
                    spAreaName.commit()
                    spEditorCity.commit()
                    spEditor2.commit()
                }
            } catch (e: java.lang.Exception) {
                // A parse failure keeps any status, message or type already set, apart from the
                // status, which becomes "0".
                dataCity.status = "0"
                val excepLog = " excep:" + e.toString()
            }

            return dataCity
        }

    /**
     * No-op override; this class does its parsing through the methods above.
     */
    override fun parseBody() {
    }

}
