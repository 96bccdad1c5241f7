/*
 * Loads third-party share credentials from the server config, decrypts and unpacks them, and
 * passes them to PlatformConfig and the WeChat SDK. loadAndApplyConfig decrypts three ShareConfig
 * fields. applyCredentials splits each one into a key and a secret and strips fixed character
 * positions, then saveAppInfo keeps the result. buildConfig later loads that result, configures
 * the platforms and attaches the WeChat API. The companion's check() runs the load once, until
 * reset() clears its flag.
 */
package unnamed

import android.content.Context
import android.util.Base64
import com.mvc.application.FanApplication
import com.mvc.util.CryptoUtils
import com.mvc.util.DetailCache
import com.lorvinix.model.ShareConfig
import com.lorvinix.util.StringHelper
import com.lorvinix.util.base64.Base64Utils
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.limit.RequestSigner
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import org.json.JSONObject
import java.nio.charset.Charset

class ShareManager(context: Context?) : ShareConfigBase(context) {

    var wxApi: IWXAPI? = null

    companion object {
        const val SINA_APP_ID = "YOUR_SINA_APP_ID"
        const val SINA_APP_SECRET = "YOUR_SINA_APP_SECRET"
        const val SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

        const val QQ_APP_ID = "YOUR_QQ_APP_ID"
        const val QQ_APP_KEY = ""
        const val WX_APP_ID = "YOUR_WX_APP_ID"
        const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"

        private var configApplied = false

        /** Stores the share keys of the server config (loadAndApplyConfig) once; the home tab calls it. */
        @JvmStatic
        fun check() {
            // The flag is set before loading, so a load that throws is not retried until reset().
            if (!configApplied) {
                configApplied = true
                ShareManager(null).loadAndApplyConfig()
            }
        }

        /** The next check() applies the config again (the home stream was rebuilt). */
        @JvmStatic
        fun reset() {
            configApplied = false
        }
    }

    /**
     * The ShareConfig fields act as slots filled by applyCredentials. For WeChat, secret holds the
     * key part and signature the secret part. For Sina, nickname, avatar and openId hold the key,
     * the secret and the redirect URL. For QQ, token and userId hold the key and the secret.
     */
    fun configurePlatforms(model: ShareConfig) {
        // Sina (Weibo)
        PlatformConfig.setSinaWeibo(model.nickname, model.avatar, model.openId)
        PlatformConfig.setSinaFileProvider("com.zenvabex.app.fileprovider")

        // QQ
        PlatformConfig.setQQZone(model.token, model.userId)

        // WeChat
        PlatformConfig.setWeixin(model.secret, model.signature)

        val appContext = FanApplication.getInstance()
        UMShareAPI.get(appContext)
        // The WeChat API is created and registered with the key part held in model.secret, and
        // wxApi keeps it for buildConfig.
        val wxapi = WXAPIFactory.createWXAPI(appContext, model.secret, false)
        wxApi = wxapi
        wxapi?.registerApp(model.secret)
    }

    /**
     * Base64-decodes the input into UTF-8 text and removes every occurrence of deleteS. It then
     * DES-decrypts with a fixed key and removes every occurrence of di1buStr from the plain text.
     * Empty or null input gives "".
     */
    fun decryptString(base64Str: String?, deleteS: String, di1buStr: String): String {
        if (StringHelper.isEmpty(base64Str)) {
            return ""
        }
        // Base64 decode
        val binaryStringN = base64Str!!.toByteArray(Charset.forName("UTF-8"))
        val decodeStrByte: ByteArray?
        decodeStrByte = Base64.decode(binaryStringN, Base64.DEFAULT)

        val binaryStringInStr: String? = String(decodeStrByte, Charset.forName("UTF-8"))
        //custom  DES 解密
        var str1: String? = CryptoUtils.desDecrypt("DES_KEY_PLACEHOLDER", binaryStringInStr!!.replace(deleteS, ""))

        str1 = str1!!.replace(di1buStr, "")

        return str1
    }

    ///删除指定下标字符串
    fun removeCharAt(stringExInitial: String, index: Int): String {
        var subString1: String
        var subString2: String
        // index is 1-based, and lastMark is the 0-based position of the removed character. For
        // example, index 6 on "abcdefgh" gives "abcdegh". When index equals the length, the last
        // character is dropped, and a larger index returns the string unchanged.
        val lastMark: Int = index - 1
        var stringEx = stringExInitial
        if (stringEx.length === index) { //当删除字符串最后一位时

            subString1 = stringEx.substring(0, lastMark)

            return subString1

        } else if (stringEx.length < index) { //如果要删除的位置超过了字符串的长度

        } else if (stringEx.length > index) { //字符串中间部分删除

            subString1 = stringEx.substring(0, lastMark)

            subString2 = stringEx.substring(index)

            stringEx = subString1 + subString2

            return stringEx

        } else if (stringEx.length >= index) {
            return ""
        }

        return stringEx
    }

    /**
     * Base64 解码后 DES 解密
     */
    fun decryptData(base64Str: String?): String {
        // Decodes the same way as decryptString, but without the two removals.
        if (StringHelper.isEmpty(base64Str)) {
            return ""
        }
        // Base64 decode
        val binaryStringN = base64Str!!.toByteArray(Charset.forName("UTF-8"))
        val decodeStrByte: ByteArray?
        decodeStrByte = Base64.decode(binaryStringN, Base64.DEFAULT)

        val binaryStringInStr: String? = String(decodeStrByte, Charset.forName("UTF-8"))
        //custom  DES 解密
        var str1: String? = CryptoUtils.desDecrypt("DES_KEY_PLACEHOLDER", binaryStringInStr!!)

        return str1!!
    }

    /**
     * 解密流程
     */
    fun decryptPayload(payload: String?): String? {
        // When msg is empty, or when parsing or any later step throws, the payload is returned
        // unchanged. This includes a msg shorter than 32 characters.
        var base64Str = payload
        try {

            var object1 = JSONObject(payload)
            var msg = object1.optString("msg")

            if (!msg.isNullOrEmpty()) {

                // Example: s=4 and l=8 take characters 4 to 11 of the 32-character key. The
                // encodeValue result of that slice is stripped before decrypting, and the whole
                // key text is stripped from the plain text.
                val start = object1.optInt("s")
                val length = object1.optInt("l")

                val key = msg.subSequence(0, 32)

                var another_str = msg.subSequence(32, msg.length)
                var basicRequestSigner = RequestSigner(null)
                val key_real = basicRequestSigner.encodeValue(
                    key.subSequence(start, start + length).toString()
                )

                base64Str = decryptString(another_str.toString(), key_real!!, key.toString())

            }

        } catch (e: Exception) {

            val message = " - - - 解密 excep: $e"

        }

        return base64Str
    }

    /**
     * 测试语句
     */
    fun runCryptoTest() {
        // Builds a text, encrypts it to hex with AES, Base64-encodes the hex bytes with both the
        // Android encoder and Base64Utils, decodes them again and AES-decrypts the result.
        var d = DetailCache(null)
        var s11 = "123432"
        var sb = StringBuilder(s11)

        // "123432" with "1" inserted at 2 and "6" at 7 becomes "12134326".
        sb.insert(2,"1")
        sb.insert(7,"6")

        s11 = sb.toString()
        sb.setLength(0)

        sb.append("23233")
        sb.insert(2,"f")
        sb.insert(7,"a")
        sb.insert(11,"n")

        var s2= sb.toString()
        sb.setLength(0)


        var sa = "CRYPTO_KEY_PLACEHOLDER"
        sb.append(s11)
        sb.append(s2)
        s11= sb.toString()
        sb.setLength(0)

        var message = "加密 前：${s11}"

        var s222: String? = CryptoUtils.aesEncryptHex(sa, s11)

        message = "加密 后：${s222}"


        var binaryStringN = s222!!.toByteArray(Charset.forName("ISO8859-1"))
        var encodeStr = Base64.encodeToString(binaryStringN, Base64.DEFAULT)
        message = "base64编码1：${encodeStr}"


        binaryStringN = s222.toByteArray(Charset.forName("ISO8859-1"))
        encodeStr = Base64Utils.encode(binaryStringN)
        message = "base64编码2：${encodeStr}"


        var decodeStrByte = Base64Utils.decode(encodeStr)
        var decodeStr = String(decodeStrByte, Charsets.UTF_8)
        message = "base64解码1：${decodeStr}"

        decodeStrByte = Base64.decode(encodeStr, Base64.DEFAULT)
        decodeStr = String(decodeStrByte, Charsets.UTF_8)
        message = "base64解码2：${decodeStr}"

        s222 = CryptoUtils.aesDecryptHex("CRYPTO_KEY_PLACEHOLDER", decodeStr)
        message = "des解密：${s222}"
    }

    /**
     * Decrypt the encrypted credential fields, parse them into the model
     * and save the model.
     */
    fun loadAndApplyConfig() {
        // Nothing happens when no config is stored. nickname, token and secret each hold an
        // encrypted "key:…;secret:…" string, so they are decrypted before applyCredentials parses
        // them. Each later call reads a field that no earlier call has overwritten.
        val model = ConfigUtil().getThirdPartyLoginStatus()
        if (model != null) {
            var s1 = model.nickname
            var s2 = model.token
            var s3 = model.secret

            val s1Del = decryptData(s1)
            model.nickname = s1Del
            s3 = decryptData(s3)
            model.secret = s3
            s2 = decryptData(s2)
            model.token = s2

            applyCredentials("qq", model.token!!, model)
            applyCredentials("sina", model.nickname!!, model)
            applyCredentials("wx", model.secret!!, model)

            // Store decrypted results
            saveAppInfo(model)
        }
    }

    /**
     * Build a ShareConfig from the saved app info, configuring platforms
     * and attaching the wxApi instance.
     */
    fun buildConfig(): ShareConfig {
        // configurePlatforms has to run before setWxApi, because it is the step that creates
        // wxApi.
        val model = loadAppInfo()
        configurePlatforms(model)
        model.setWxApi(wxApi)
        return model
    }

    /**
     * Parses secs in the form "key:K;secret:S", where Sina may add ";redirect_url:U". It strips
     * fixed positions from K and S and stores the results in the model slots of the given platform
     * type.
     */
    fun applyCredentials(type: String, secs: String, model: ShareConfig) {
        // The marker must be found after position 0, so some key text has to come before it;
        // otherwise the else branch clears that platform's fields.
        val nuMarki = secs.indexOf( ";secret:")
        if (nuMarki > 0) {
            var creAcquire1 = secs.substring(0, nuMarki)
            val creAcquire2 = secs.substring(nuMarki)

            val key = creAcquire1.replace("key:", "")
            var secret = creAcquire2.replace(";secret:", "")
            val userId: String
            val token: String
            var secret1: String
            var signature: String

            when (type) {
                "wx" -> {
                    // The 6th character is removed before the 2nd, so the first removal does not
                    // shift the second one's position. Key "abcdefgh" gives "abcdegh" and then
                    // "acdegh".
                    token = removeCharAt(key, 6)
                    userId = removeCharAt(token, 2)

                    // The secret loses its 10th, 6th and 2nd characters in descending order, so
                    // "0123456789AB" gives "0234678AB".
                    secret1 = removeCharAt(secret, 10)
                    secret1 = removeCharAt(secret1, 6)
                    secret1 = removeCharAt(secret1, 2)

                    model.secret = userId
                    model.signature = secret1
                }
                "sina" -> {
                    // The redirect URL goes to openId and is cut from the secret; without one,
                    // openId is a single quote.
                    val nuMarki4 = secret.indexOf( ";redirect_url:")
                    var redirect_url: String
                    if (nuMarki4 > 0) {
                        var secret2 = secret.substring(nuMarki4)
                        redirect_url = secret2.replace(";redirect_url:", "")
                        secret2 = secret.substring(0, nuMarki4)
                        secret = secret2
                    } else {
                        redirect_url = "'"
                    }
                    // Sina (Weibo)
                    token = removeCharAt(key, 6)
                    userId = removeCharAt(token, 2)

                    secret1 = removeCharAt(secret, 10)
                    secret1 = removeCharAt(secret1, 6)
                    secret1 = removeCharAt(secret1, 2)

                    model.nickname = userId
                    model.avatar = secret1
                    model.openId = redirect_url
                }
                "qq" -> {
                    token = removeCharAt(key, 6)
                    userId = removeCharAt(token, 2)

                    secret1 = removeCharAt(secret, 10)
                    secret1 = removeCharAt(secret1, 6)
                    secret1 = removeCharAt(secret1, 2)

                    model.token = userId
                    model.userId = secret1
                }
            }
        } else {
            // A string that cannot be parsed empties the platform's fields, so configurePlatforms
            // gets empty strings instead of the packed text.
            when (type) {
                "wx" -> {
                    model.secret = ""
                    model.signature = ""
                }
                "sina" -> {
                    model.nickname = ""
                    model.openId = ""
                    model.avatar = ""
                }
                "qq" -> {
                    model.token = ""
                    model.userId = ""
                }
            }
        }
    }

}
