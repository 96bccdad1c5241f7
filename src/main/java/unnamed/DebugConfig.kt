package unnamed

/** Debug switches of the release build: all off. */
object DebugConfig {
    @JvmField
    var DEBUG = AppConfig.isDebug
    @JvmField
    var isDebug = AppConfig.isDebug
    @JvmField
    var LOG_ENABLED = AppConfig.isDebug
}
