/*
 * Process-wide mutable settings, identity strings, tuning values and counters, all static, so
 * every class that touches them shares one copy with no locking. Only the volatile fields get
 * guarantees that writes are visible across threads.
 */
package unnamed;

import java.util.Locale;

public class AppConfig2 {
    public static String authToken = null;
    public static String nickname = "";
    public static boolean enableLog ;
    public static Boolean enableDebug = false;
    public static Boolean enableTrace = false;
    public static Boolean enableStats = false;
    public static Boolean enableCrash = false;
    public static Boolean enableNet = false;
    public static int errorCount = 0;
    public static int retryCount = 0;
    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes; the L suffix makes the product a long.
     */
    public static long MAX_BUFFER_BYTES = 1024 * 1024 * 2L;
    public static String sessionKey = "";
    public static Boolean enableCloud = true;
    public static Boolean enableAudio = true;
    public static Boolean enableVad = true;
    public static String networkType = "";
    public static volatile boolean isInitialized;
    public static volatile boolean isRunning;
    /**
     * Read once when the class initializes, so a later change to the default Locale is not
     * reflected here.
     */
    public static String language = Locale.getDefault().getLanguage();//	语言
    public static Long lastUploadTime = -1L;
    public static int bufferSize = 2048;
    public static int batchSize=50;
    /**
     * 1000 × 60 × 60 × 12 = 43,200,000 ms, which is 12 hours.
     */
    public static long configUpdateIntervalMs = 1000 * 60 * 60 * 12L;
    public static long chunkSize = 8192L;
    public static long TIMEOUT_MS = 30000;
    public static String APP_KEY="";

    public static String APP_ID="";
    public static String DEVICE_ID="";
    public static String userId="";
    public static String serviceUrl = "http://scs.openspeech.cn/scs";
    /**
     * Two separate ParamMap instances that callers share and change in place; use copy() when an
     * independent snapshot is needed.
     */
    public static ParamMap localParams = new ParamMap();
    public static ParamMap remoteParams = new ParamMap();
    public static String configUrl = "http://iws.openspeech.cn/online_param/config_update.php";
    public static String deviceModel=null;
    public static String osVersion = "";
    public static String appVersion = "";
    public static String channel = "";
    public static boolean enableCache = false ;

    public static int uploadCount = 0;
    public static int failCount = 0;
    /**
     * volatile makes each write visible to other threads, but it does not make read-modify-write
     * updates such as ++ atomic.
     */
    public static volatile int activeThreads = 0;
    public static volatile int pendingCount = 0;
}
