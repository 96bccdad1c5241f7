package unnamed

/** Build values read by the upload code; they follow AppConfig. */
object CompileConfig {
    @JvmField
    val APPCODE: String = AppConfig.apiKey
    @JvmField
    var updateCheckEnabled = AppConfig.updateCheckEnabled
    @JvmField
    var isUpdateCheckEnabled = AppConfig.isUpdateCheckEnabled
}
