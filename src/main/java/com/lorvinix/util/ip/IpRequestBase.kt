package com.lorvinix.util.ip

import com.lzy.okgo.OkGo
import com.mvc.application.FanApplication

/** IP 定位工具的基础网络能力。 */
open class IpRequestBase {

    /**
     * Returns the body text, decoded from its bytes when charset is GB2312. A thrown exception is
     * returned as its text, never null.
     */
    fun fetch(url: String, charset: String?): String? {
        val context = FanApplication.getInstance()
        return try {
            val request = OkGo.get<Any>(url).tag(context)
            val response = request.execute()
            val body = response.body()
            if (charset.equals("GB2312")) {
                body?.bytes()?.let { String(it, java.nio.charset.Charset.forName("GB2312")) }
            } else body?.string()
        } catch (e: Exception) {
            e.toString()
        }
    }
}
