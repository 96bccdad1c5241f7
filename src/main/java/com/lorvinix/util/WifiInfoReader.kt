/*
 * Reads the current Wi-Fi DHCP lease through WifiManager.dhcpInfo and pulls fields out of its text
 * form with one regex. It can return the IP, the DNS servers, or a summary with the lease part cut
 * off. Each call reads dhcpInfo again.
 */
package com.lorvinix.util

import android.content.Context
import android.net.wifi.WifiManager

import com.mvc.application.FanApplication

import java.util.regex.Pattern

/**
 * Wi-Fi 信息读取工具
 * - 获取当前 Wi-Fi 的 IP、DNS、DHCP 等信息
 */
class WifiInfoReader() {

    lateinit var wifiManager: WifiManager
    /**
     * The lazy groups are: 1 the IP, 2 the gateway and netmask, 3 and 4 the two DNS servers.
     */
    var dhcpRegex: String = "ipaddr(.*?)gateway(.*?)dns1(.*?)dns2(.*?)DHCP"

    init {
        wifiManager = FanApplication.getInstance().applicationContext
                ?.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    fun getDnsServers(): String? {
        // Reads dhcpInfo twice and joins the results as "dns1;dns2", giving ";" when the text does
        // not match.
        return getDhcpField("dns1") + ";" + getDhcpField("dns2")
    }

    fun getDhcpSummary(): String? {
        var s = wifiManager.dhcpInfo.toString()
        var result: String? = null
        try {
            var endIndex = s.indexOf("lease")
            // Without "lease", indexOf returns -1, substring throws and the whole text is
            // returned.
            result = s.substring(0, endIndex)
        } catch (e: Exception) {
            result = s
        }

        return result
    }

    fun getDhcpField(type: String): String? {
        var content = wifiManager.dhcpInfo.toString()
        var p = Pattern.compile(dhcpRegex)
        var m = p.matcher(content)
        var ip: String? = ""
        var dns1: String? = ""
        var dns2: String? = ""

        if (m.find()) {
            ip = m.group(1)
            dns1 = m.group(3)
            dns2 = m.group(4)
            ip = ip?.trim()
            dns1 = dns1?.trim()
            dns2 = dns2?.trim()
        }

        when (type) {
            "ip" -> return ip
            "dns1" -> return dns1
            "dns2" -> return dns2
        }
        // Any type other than ip, dns1 or dns2 gives "".
        return ""
    }
}
