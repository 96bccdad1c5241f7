package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication

/**
 * The logged-in user as the main preferences hold it, and the user groups (feature flags) the
 * server config assigns to this install ("user_group" of the config, see ConfigPool).
 */
class UserSession private constructor() {

    private val prefs: SharedPreferences
        get() = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)

    val uid: String
        get() = prefs.getString(PrefKeys.UID, "") ?: ""

    val userName: String
        get() = prefs.getString(PrefKeys.USERNAME, "") ?: ""

    val avatarUrl: String
        get() = prefs.getString(PrefKeys.AVATAR_URL, "") ?: ""

    fun setAvatar(avatar: String?) {
        prefs.edit().putString(PrefKeys.AVATAR_URL, avatar ?: "").apply()
    }

    fun isLoggedIn(): Boolean = uid.isNotEmpty()

    /** The map user group MapGroupHelper stores, "-1" when none. */
    val userGroup: String
        get() = FanApplication.getInstance().getSharedPreferences(PrefKeys2.USER_GROUP, Context.MODE_PRIVATE)
            .getString(PrefKeys2.USER_GROUP, "-1") ?: "-1"

    fun isNewUser(): Boolean = prefs.getBoolean(PrefKeys.IS_NEW_USER, false)

    /** Whether the server config puts this install in the group named flag. */
    fun hasFlag(flag: String?): Boolean {
        if (flag.isNullOrEmpty()) return false
        val groups = ConfigPool.getInstance().getEventSampleConfig()?.listGroup ?: return false
        return groups.contains(flag)
    }

    fun isEnabled(flag: String?): Boolean = hasFlag(flag)

    fun isFeatureEnabled(flag: String?): Boolean = hasFlag(flag)

    fun isSwitchOn(flag: String?): Boolean = hasFlag(flag)

    /** Row clicks of the discovery list are reported by the adapter instead (group DISCOVER_ROW_FLAG). */
    fun isEnabled(): Boolean = hasFlag(DISCOVER_ROW_FLAG)

    fun shouldSkipDiscoverRowEvent(): Boolean = isEnabled()

    companion object {
        const val USER_GROUP_FEATURE = "user_group_feature"
        const val FEATURE_FLAG = "feature_flag"
        const val feedIntentGroupFlag = "feed_intent_strategy"
        const val DISCOVER_ROW_FLAG = "sendEventFor190121HomeAndDiscovery"
        private const val DEFAULT_AVATAR = "http://bbs.forum.example/uc_server/images/noavatar_middle.gif"

        private val instance = UserSession()

        @JvmStatic
        fun getInstance(): UserSession = instance

        @JvmStatic
        fun defaultAvatarUrl(): String = DEFAULT_AVATAR

        @JvmStatic
        fun getDefaultAvatar(): String = DEFAULT_AVATAR
    }
}
