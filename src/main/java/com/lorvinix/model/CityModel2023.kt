/*
 * City entry model built on Base that nests its own type: list holds child entries, and the nested
 * groups split entries into domestic and overseas lists or popular and favorite lists. Each group
 * list is a property whose accessors are renamed for the JVM, with hand-written getX and setX
 * functions beside it. Those functions take the plain JVM names that Java code and
 * reflection-based parsers look up. Flags and labels are stored as given, and only clickable
 * defaults to true.
 */
package com.lorvinix.model

class CityModel2023 : Base() {

    var china: ChinaCityGroup? = null

    var other: OtherCityGroup? = null

    /**
     * Entries of the same type can nest to any depth, and a null list means no children.
     */
    var list: List<CityModel2023>? = null

    var heightAll: Float ?=0.0f
    var itemHeight: Float ?=0.0f
    var fromZdyMap: Boolean = false

    var regionModel: RegionModel? = null

    var dingWei: Boolean = false
    var history: Boolean = false

    var end:Boolean=false
    var son:Boolean=false

    var searchId: String? = ""
    var group: String? = ""

    var label: String? = ""
    var idMenu: String? = ""
    var type: String? = ""
    var clickable: Boolean = true
    var guo_nei_wai:String?=""

    /**
     * 中国城市类（包含境内和境外两个列表）
     */
    class ChinaCityGroup {
        //境内
        // Public for the parser's property assignments; the JVM names keep clear of the
        // get/set functions below.
        var domesticList: List<CityModel2023>? = null
            @JvmName("domesticListField") get
            @JvmName("domesticListField") set
        // 返回的是 overseasList 字段
        fun getDomesticList(): List<CityModel2023>? = overseasList

        //境外
        var overseasList: List<CityModel2023>? = null
            @JvmName("overseasListField") get
            @JvmName("overseasListField") set
        // 返回的是 domesticList 字段
        fun getOverseasList(): List<CityModel2023>? = domesticList

        fun setOverseasList(overseasList: List<CityModel2023>?){this.overseasList=overseasList}
        fun setDomesticList(domesticList: List<CityModel2023>?){this.domesticList=domesticList}
    }

    /**
     * 其他相关城市分组（热门推荐、收藏夹）
     */
    class OtherCityGroup {

        //热门推荐列表
        var popularList: List<CityModel2023>? = null
            /**
             * Kotlin reads of popularList go through popularListField, so getPopularList below can
             * own the plain JVM getter name.
             */
            @JvmName("popularListField") get
            @JvmName("popularListField") set
        /**
         * Returns the popularList property itself, which setPopularList writes.
         */
        fun getPopularList(): List<CityModel2023>? = popularList

        //收藏夹列表
        var favoriteList: List<CityModel2023>? = null
            @JvmName("favoriteListField") get
            @JvmName("favoriteListField") set
        fun getFavoriteList(): List<CityModel2023>? = favoriteList

        fun setPopularList(popularList: List<CityModel2023>?){this.popularList=popularList}
        fun setFavoriteList(favoriteList: List<CityModel2023>?){this.favoriteList=favoriteList}

    }

}
