/*
 * Reads string settings from a shared config map and stamps crash JSON with a unique key built
 * from app id, device id, crash time and crash type.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.k.p.c_2;
import com.bytedance.k.p.q;
import com.bytedance.sdk.component.utils.sg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashKeyUtils {
    /**
     * Returns null when the source or map is missing or the value is not a String.
     */
    public static String getConfigString(String key) {
        if (c_2.g() != null) {
            Map<String, Object> params = c_2.g().c();
            if (params != null) {
                Object obj = params.get(key);
                if (obj instanceof String) {
                    return (String) obj;
                }
            }
        }
        return null;
    }

    public static void addUniqueKey(CrashInfo crashInfo, CrashData crashData, q crashType) {
        if (crashInfo == null || crashInfo.getJson() == null || crashType == null) {
            return;
        }
        JSONObject json = crashInfo.getJson();
        long crashTime = json.optLong("crash_time");
        int aid = parseIntOrZero(getConfigString("aid"));
        String deviceId = c_2.j().a();
        // Every part must be present: a crash_time of 0, an aid that fails to parse, or a device
        // id of "0" each skip the key.
        if (crashTime > 0 && aid > 0 && !TextUtils.isEmpty(deviceId) && !"0".equals(deviceId) && !TextUtils.isEmpty(crashType.k())) {
            String uniqueKey = "android_" + aid + "_" + deviceId + "_" + crashTime + "_" + crashType;
            try {
                // The key goes into crashData's JSON when crashData is given, otherwise into
                // crashInfo's; a null crashData JSON writes nothing.
                if (crashData != null) {
                    JSONObject json2 = crashData.getJson();
                    if (json2 == null) {
                        return;
                    }
                    json2.put("unique_key", uniqueKey);
                } else {
                    json.put("unique_key", uniqueKey);
                }
            } catch (JSONException e) {
                sg.k(e);
            }
        }
    }

    /**
     * Empty input gives 0 silently, while input such as "abc" logs the error and gives 0.
     */
    public static int parseIntOrZero(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            ErrorLogger2.logException(e);
            return 0;
        }
    }

}
