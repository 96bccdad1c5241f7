/*
 * Mutable data holder on top of Base; its list field holds further GoldModel instances, and the g_
 * and p_ groups share one field layout.
 */
package com.lorvinix.model

class GoldModel : Base() {
    var list: MutableList<GoldModel>? = null
    var g_op: String? = ""
    var g_ip: String? = ""
    var g_datetime: String? = ""
    var g_ip_rmb: Int? = 0
    var g_op_rmb: Int? = 0
    var p_op: String? = ""
    var p_ip: String? = ""
    var p_datetime: String? = ""
    var p_ip_rmb: Int? = 0
    var p_op_rmb: Int? = 0
}
