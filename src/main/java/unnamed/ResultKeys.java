package unnamed;

import android.util.Log;

/**
 * Debug trace of intermediate results under a key (e.g. "result61" for share images); written to
 * logcat only when AppConfig.isDebug is on.
 */
public class ResultKeys {

    private ResultKeys() {
    }

    public static void handleResult(String key, String value) {
        if (AppConfig.isDebug) {
            Log.d("ResultKeys", key + " : " + value);
        }
    }
}
