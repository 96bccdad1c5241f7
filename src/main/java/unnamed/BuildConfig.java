package unnamed;

/** Build switches read by the map presenters; they follow AppConfig. */
public final class BuildConfig {
    public static boolean updateCheckEnabled = AppConfig.updateCheckEnabled;
}
