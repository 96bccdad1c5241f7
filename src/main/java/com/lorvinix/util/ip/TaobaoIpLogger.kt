/*
 * Requests a fixed Taobao IP-lookup URL through the shared fetch, decoded as UTF-8, and builds a
 * message string from the result.
 */
package com.lorvinix.util.ip

/** 淘宝 ip 定位（返回内容只拼成字符串，未被使用）。 */
class TaobaoIpLogger : IpRequestBase() {

    fun logIpInfo() {
        val result = fetch(TAOBAO_URL, "UTF-8")
        val message = "淘宝 ip 定位 result=$result "
    }

    companion object {
        const val TAOBAO_URL = "http://ip.taobao.com/service/getIpInfo.php?ip=myip"
    }
}
