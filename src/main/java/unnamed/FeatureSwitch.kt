package unnamed

/**
 * Feature switches: the Wi-Fi check of com.lorvinix.util.FeatureSwitch and the server-assigned
 * groups of UserSession.
 */
class FeatureSwitch private constructor() {

    fun isConfigEnabled(): Boolean = com.lorvinix.util.FeatureSwitch.getInstance().isConfigEnabled()

    fun isEnabled(flag: String?): Boolean = UserSession.getInstance().hasFlag(flag)

    companion object {
        const val FEED_INTENT_STRATEGY = UserSession.feedIntentGroupFlag
        private val instance = FeatureSwitch()

        @JvmStatic
        fun getInstance(): FeatureSwitch = instance
    }
}
