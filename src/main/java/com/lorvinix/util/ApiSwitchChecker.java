/*
 * Decides whether APIs count as enabled, from a global flag and a temporary-close value read
 * through ConfigUtil; the name passed in only enters a local log string. It also carries a result
 * string and a weakly held Context behind plain getters and setters.
 */
package com.lorvinix.util;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

import com.lorvinix.util.config.ConfigUtil;

import unnamed.AppConfig;

/**
 * Api开关状态检查
 */

public final class ApiSwitchChecker {

    @Nullable
    private String result = "result100";
    @Nullable
    private WeakReference<Context> context;

    //获取ApiSwitchChecker实例
    public ApiSwitchChecker(@Nullable Context context) {
        // Only a non-null context is wrapped; with null the field stays null, so getContext()
        // returns null rather than an empty reference.
        if(null != context){
            // A weak reference does not keep the Context alive, so a holder of getContext() must
            // check get() for null.
            WeakReference<Context> weakReference = new WeakReference<>(context);
            this.context = weakReference;
        }
    }

    public final boolean isApiEnabled(@Nullable String apiName) {
        // The global flag wins: when it is set the answer is false and the config is not read at
        // all.
        if (AppConfig.pushEnabled){
            return false;
        }

        boolean enabled = true;
        try {
            ConfigUtil configUtil = new ConfigUtil();
            // A null value fails both case-insensitive comparisons below, so enabled stays true.
            String t = configUtil.getTemporaryApiClose();
            // "1" 保持 true，否则 "0" 为 false，其余为 true
            if (!kotlin.text.StringsKt.equals("1", t, true)) {
                enabled = !kotlin.text.StringsKt.equals("0", t, true);
            }
        } catch (Exception e) {
            // Any failure while reading the value falls back to enabled.
            enabled = true;
        }
        String log = " , , , ,"+apiName + ", , , ,api guan bi=" + enabled;

        return enabled;
    }

    @Nullable
    public final String getResult() {
        return result;

    }

    @Nullable
    public final WeakReference<Context> getContext() {
        return context;

    }

    public final void setResult(@Nullable String result) {
        this.result = result;
    }

    public final void setContext(@Nullable WeakReference<Context> context) {
        this.context = context;
    }
}
