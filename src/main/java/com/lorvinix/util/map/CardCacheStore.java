/*
 * Keeps a per-id flag in a private SharedPreferences file: markCardCached writes "1" under key
 * "i"+id, and getCardCache reads back whatever is stored there, or "" when nothing is. Both
 * methods open the preferences lazily through FanApplication.getInstance() rather than the stored
 * context, then cache the handle in prefs for later calls. setPrefs can replace that handle, and
 * both methods then use the replacement.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.mvc.application.FanApplication;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public final class CardCacheStore {

    @Nullable
    private WeakReference<Context> contextRef;
    @Nullable
    private SharedPreferences prefs;

    public CardCacheStore(@Nullable Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    @Nullable
    public final String getCardCache(@Nullable String id) {
        // A null or empty id returns "" at once, without opening storage.
        if (id == null || "".equals(id)) {
            return "";
        }

        if (this.prefs == null) {
            this.prefs = FanApplication.getInstance().getSharedPreferences("Spcardcac1112", Context.MODE_PRIVATE);
        }

        // Example: id "42" is read from key "i42"; this must match the key built in
        // markCardCached.
        String key = "i" + id;
        SharedPreferences sharedPreferences = this.prefs;
        String value = sharedPreferences != null ? sharedPreferences.getString(key, "") : null;
        // An absent key gives the "" default, and a null prefs also ends as "".
        return value == null ? "" : value;
    }

    @Nullable
    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    @Nullable
    public final SharedPreferences getPrefs() {
        return this.prefs;
    }

    public final void markCardCached(@Nullable String id) {
        if (id == null || "".equals(id)) {
            return;
        }

        if (this.prefs == null) {
            this.prefs = FanApplication.getInstance().getSharedPreferences("Spcardcac1112", Context.MODE_PRIVATE);
        }

        String key = "i" + id;
        SharedPreferences sharedPreferences = this.prefs;
        String cached = sharedPreferences != null ? sharedPreferences.getString(key, "") : null;
        // If the id is already marked, the write is skipped, so repeated calls cost no disk
        // commit.
        if ("1".equals(cached)) {
            return;
        }

        SharedPreferences sharedPreferences2 = this.prefs;
        SharedPreferences.Editor editor = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
        if (editor != null) {
            SharedPreferences.Editor editor2 = editor.putString(key, "1");
            if (editor2 != null) {
                // commit() writes synchronously on the calling thread.
                editor2.commit();
            }
        }
    }

    public final void setContextRef(@Nullable WeakReference<Context> weak) {
        this.contextRef = weak;
    }

    public final void setPrefs(@Nullable SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }
}
