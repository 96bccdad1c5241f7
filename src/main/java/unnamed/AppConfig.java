package unnamed;

import com.selvirix.ArticleConstants;

/**
 * Server settings and build switches. The three API bases follow ArticleConstants (bbs, guide and
 * wenda modules); they are settings, not constants, so a test or a local server can point them
 * elsewhere. The switches hold the values of the release build ("线上 = (true, false, false)" for
 * httpsEnabled, updateCheckEnabled, pushEnabled; see ReferenceViewModel).
 */
public class AppConfig {

    /** bbs module: appapi.php, to which "&version=...&mod=...&do=..." is appended. */
    public static String mainApiUrl = ArticleConstants.apiServerOneUrl + "appapi.php?appkey=654321";
    /** guide module: "app/<Name>.html?..." is appended. */
    public static String secondaryApiUrl = ArticleConstants.apiServerTwoUrl;
    /** wenda module: "wenda/<Name>.html?..." is appended. */
    public static String tertiaryApiUrl = ArticleConstants.apiServerThreeWendaUrl.replaceFirst("wenda/$", "");
    public static String baseUrl = secondaryApiUrl;
    public static String SECONDARY_API_WEB = secondaryApiUrl;
    public static String backupApiUrl = secondaryApiUrl;
    public static String BACKUP_API_URL = secondaryApiUrl;
    /** The API address UrlChangeHandler compares with the one stored at the last start. */
    public static String apiUrl = mainApiUrl;

    /** The app code sent as appcode with every guide and wenda request. */
    public static final String apiKey = "YOUR_APP_CODE";
    public static final String APPCODE = apiKey;
    /** Second-level domain name of the web site (bbs.<id>.com, guide.<id>.com). */
    public static final String appIdentifier = "travelhub.example";
    public static final String PREFS_NAME = PrefKeys.PREFS_NAME;

    /** HTTP-DNS lookups (DomainIpResolver); off, so requests go to the URLs above. */
    public static boolean loggingEnabled = false;
    /** Test build: forces the fixed fallback IP and test data; off. */
    public static boolean updateCheckEnabled = false;
    /** Custom build switch; true in the release build (OAID checks, statistics). */
    public static boolean httpsEnabled = true;
    /** "Remove" build switch; false in the release build. */
    public static boolean pushEnabled = false;

    public static boolean isDebug = false;
    public static boolean DEBUG_MODE = false;
    /** Forces live lists to be fetched even when the cache is fresh; off. */
    public static boolean P_NOTIFY = false;
    public static boolean DEBUG = false;
    public static boolean debugEnabled = false;
    public static boolean debugEnable = false;
    public static boolean isDebugMode = false;
    public static boolean isDebugBehavior = false;
    public static boolean debugLog = false;
    public static boolean proxyEnabled = false;
    public static boolean isUpdateCheckEnabled = false;
    public static boolean UPDATE_CHECK_ON = false;
    public static boolean updateState = false;
    public static boolean pushState = false;
    public static boolean analyticsEnabled = false;
    public static boolean isUpdateAllowed = false;
    public static boolean isEnabled = false;
    public static boolean UseHttpCache = false;
    public static boolean hideAds = false;
    public static boolean hideMapPoi = false;
    public static boolean hideTipCards = false;
    public static boolean skipTipCards = false;
}
