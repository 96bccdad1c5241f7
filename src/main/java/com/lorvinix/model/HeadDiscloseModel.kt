/*
 * A plain mutable holder with no methods: callers assign and read its fields directly, and most
 * fields stay null until something sets them.
 */
package com.lorvinix.model

class HeadDiscloseModel : Base() {

    var list: List<Any>? = null;
    var numAirline: String? = null;
    var graphJsonArray: String? = null;
    var graphDes: String? = null;
    /**
     * Starts as an empty string rather than null, unlike the other text fields here.
     */
    var timeRefresh: String? = "";
    var priceDes: String? = null;

    //航线密度---------------------------------------------------
    var hangXianId: String? = null;
    var numFanYou: String? = null;
    /**
     * Defaults to -1, so an unset value differs from any non-negative value assigned later.
     */
    var withPriceLabel = -1;
    var time1230: String? = null;
    var time1230End: String? = null;
    var withGraph = false;
    var listM1: List<Any>? = null;
    var listN1: List<Any>? = null;

    //航空公司最低价榜单---------------------------------------------------
    var phbRegionId: String? = null;
    var phbListType: String? = null;
    var phbName: String? = null;
    var priceLow: String? = null;
    var phbIsChina: String? = null;

    /**
     * Defaults to 3; nothing in this class reads or checks it.
     */
    var discloseType0 = 3;
    var shiCeUrl: String? = null;

}
