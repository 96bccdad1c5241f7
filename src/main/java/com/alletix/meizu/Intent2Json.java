/*
 * Turns an Intent's extras into a JSON object string. Only Boolean, Integer, Long, Double and
 * String values are copied; extras of any other type are left out.
 */
package com.alletix.meizu;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Intent2Json {/**
 * 将Intent中的参数转化为json
 */
public static String toJson(Intent intent) {
    // A null intent gives null rather than an empty object.
    if (intent == null) {
        return null;
    }
    JSONObject json = new JSONObject();
    try {
        Bundle bundle = intent.getExtras();
        // With no extras the result is "{}".
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                //取得当前键中的值
                Object val = bundle.get(key);
                if (val instanceof Boolean) {
                    json.put(key, (Boolean) val);
                } else if (val instanceof Integer) {
                    json.put(key, (Integer) val);
                } else if (val instanceof Long) {
                    json.put(key, (Long) val);
                } else if (val instanceof Double) {
                    json.put(key, (Double) val);
                } else if (val instanceof String) {
                    json.put(key, val);
                }
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    return json.toString();
}
}
