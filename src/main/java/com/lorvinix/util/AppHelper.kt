package com.lorvinix.util

import android.content.Context
import com.mvc.application.FanApplication
import com.mvc.util.CryptoUtils
import unnamed.GuideApi
import unnamed.PrefKeys
import java.io.File

/**
 * What the "me" tab's view model needs from the app: the login state stored in the main
 * preferences, the network check, the API and a small file store, through a UserSession.
 */
class AppHelper(context: Context?) {
    val session = UserSession(context)
    private val appContext: Context = context?.applicationContext ?: FanApplication.getInstance()
    private var loginUid: String? = ""
    private var loginUsername: String? = ""

    init {
        refreshLoginState()
    }

    /** Reads the token, uid and user name again from the main preferences. */
    fun refreshLoginState() {
        session.loadUserCredentials()
        val prefs = appContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        loginUid = StringHelper.nullToEmpty(prefs.getString(PrefKeys.USER_ID, ""))
        loginUsername = StringHelper.nullToEmpty(prefs.getString("username", ""))
    }

    fun syncUserState() = refreshLoginState()

    fun getLoginUid(): String? = loginUid
    fun getLoginUsername(): String? = loginUsername
    fun getUid(): String? = loginUid
    fun getUserName(): String? = loginUsername

    /** Logged in when a token is stored. */
    fun isLogin(): Boolean = !StringHelper.isBlank(session.userToken)

    fun checkNet(context: Context): Boolean? = session.isNetworkAvailable(context)

    fun getScreenWidth(): Int = ScreenUtil.getScreenWidth(appContext)

    fun getFanApi(): GuideApi? = session.dplService

    fun getFileStore(): FileStore = FileStore(appContext)

    fun getTextCodec(): TextCodec = TextCodec()

    /** Text files under the app's files folder, one per dir/page/id. */
    class FileStore(private val context: Context) {
        fun getFile(dir: String?, page: String?, id: String?): File =
            File(File(context.filesDir, StringHelper.nullToEmpty(dir)), StringHelper.nullToEmpty(id) + StringHelper.nullToEmpty(page))

        fun save(text: String?, dir: String?, page: String?, id: String?) {
            text ?: return
            try {
                val file = getFile(dir, page, id)
                file.parentFile?.mkdirs()
                file.writeText(text)
            } catch (ignored: Exception) {
            }
        }
    }

    /** DES text encoding with the given key (CryptoUtils). */
    class TextCodec {
        fun encode(key: String, text: String?): String? = if (text == null) null else CryptoUtils.desEncrypt(key, text)
    }
}
