/*
 * Reads the device's Wi-Fi hardware address as an uppercase hex string without colons, picking a
 * source by the running API level and falling back to DEFAULT_MAC when that source yields nothing
 * usable. getMacAddress sends API levels below 23 to WifiManager connection info, API 23 to the
 * wlan0 sysfs file, and 24 and up to NetworkInterface enumeration. Each reader starts from
 * DEFAULT_MAC and replaces it only with a non-empty, normalized value. No state is shared, and the
 * companion functions reach the application context through FanApplication.
 */
package com.lorvinix.util.uuid

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import com.mvc.application.FanApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class MacAddressUtil(context: Context?) : UuidBaseUtil(context) {

    companion object {
        /**
         * Returned by every reader when its source gives no usable address.
         */
        const val DEFAULT_MAC = "1f780ed0730"

        /** The name DeviceInfoReporter uses. */
        fun createMacId(): String = getMacAddress()

        fun getMacAddress(): String {
            val code = Build.VERSION.SDK_INT
            var mac = ""
            when {
                code < Build.VERSION_CODES.M -> {
                    mac = getMacFromWifiManager()
                    UuidBaseUtil.trace("code<6.0: mac =$mac")
                }
                // Since N is 24, this range holds only API 23.
                code in Build.VERSION_CODES.M..(Build.VERSION_CODES.N - 1) -> {
                    mac = getMacFromWlanFile()
                    UuidBaseUtil.trace("6.0<=code<7.0: mac =$mac")

                }
                else -> {
                    mac = getMacFromInterfaces()
                    UuidBaseUtil.trace("code>=7.0: mac =$mac")
                }
            }
            UuidBaseUtil.trace("自定义默认 mac =$DEFAULT_MAC")
            return mac
        }

        fun getMacFromWifiManager(): String {
            var MAC = DEFAULT_MAC
            val wifiManager = FanApplication.getInstance()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiManager != null) {
                var wifiInfo: WifiInfo? = null
                // connectionInfo may throw; the exception is swallowed and wifiInfo stays null, so
                // DEFAULT_MAC is returned.
                try {
                    wifiInfo = wifiManager.connectionInfo
                } catch (e: Exception) {
                }
                val macAdress = wifiInfo?.macAddress
                if (macAdress != null && !"".equals(macAdress, ignoreCase = true)) {
                    // Locale.ENGLISH keeps the uppercasing independent of the device locale; for
                    // example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                    MAC = macAdress.uppercase(Locale.ENGLISH).replace(":", "")
                }
            }
            return MAC
        }

        fun getMacFromWlanFile(): String {
            var mac = DEFAULT_MAC
            FanApplication.getInstance()
            // A read failure yields DEFAULT_MAC, which then passes the non-empty check and is
            // uppercased like a read value, so the result is the uppercased constant.
            val str = try {
                BufferedReader(FileReader(File("/sys/class/net/wlan0/address"))).use { it.readLine() }
            } catch (e: Exception) {
                DEFAULT_MAC
            }
            if (str != null && !"".equals(str, ignoreCase = true)) {
                mac = str.uppercase(Locale.ENGLISH).replace(":", "")
            }
            return mac
        }

        fun getMacFromInterfaces(): String {
            var MAC = DEFAULT_MAC
            try {
                // An exception from enumerating interfaces is caught at the end, leaving
                // DEFAULT_MAC.
                val allNetInterfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
                var macStr = ""
                for (netInterface in allNetInterfaces) {
                    var interfaceName = netInterface.name
                    if (interfaceName == null) interfaceName = ""
                    // Only the interface named wlan0, matched without regard to case, is read;
                    // with no such interface macStr stays empty and DEFAULT_MAC is kept.
                    if (interfaceName.equals("wlan0", ignoreCase = true)) {
                        val mac = netInterface.hardwareAddress
                        // With no hardware address, the loop stops and DEFAULT_MAC goes through
                        // the same uppercasing.
                        if (mac == null) {
                            macStr = DEFAULT_MAC
                            break
                        }
                        val buf = StringBuilder()
                        // Each byte becomes two uppercase hex digits and a colon, and the last
                        // colon is dropped, so bytes 0x0A and 0x1B give "0A:1B".
                        for (idx in mac.indices) buf.append(String.format("%02X:", mac[idx]))
                        if (buf.length > 0) buf.deleteCharAt(buf.length - 1)
                        macStr = buf.toString()
                    }
                }
                if (macStr != null && !"".equals(macStr, ignoreCase = true)) {
                    MAC = macStr.uppercase(Locale.ENGLISH).replace(":", "")
                }
            } catch (e: Exception) {
            }
            return MAC
        }
    }
}
