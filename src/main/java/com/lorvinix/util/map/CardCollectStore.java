/*
 * Tracks a collected flag per card in the "SpMapZdyCardCollect0717" preferences file, plus a
 * "current" key naming the last card passed to collectCard. collectCard sets "collect"+id to 1 and
 * makes that card current. isCardCollected and resetCollectStatus act only on the current card, so
 * they change nothing and report false until collectCard has run. Every method reaches its Context
 * through the weak reference and skips all work when that context is gone or was null at
 * construction.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvinix.util.StringUtil;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;

public final class CardCollectStore {

    @Nullable
    private WeakReference<Context> contextRef;

    public CardCollectStore(@Nullable Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    /**
     * Clears every key in the file, including "current", so isCardCollected returns false
     * afterwards.
     */
    public final void clearCardCollect() {
        WeakReference<Context> ref = this.contextRef;
        Context context = ref != null ? ref.get() : null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SpMapZdyCardCollect0717", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor editor2 = editor.clear();
                if (editor2 != null) {
                    editor2.commit();
                }
            }
        }
    }

    /**
     * Returns true only when a current card exists and its stored status is exactly 1; a missing
     * status defaults to 0.
     */
    public final boolean isCardCollected() {
        WeakReference<Context> ref = this.contextRef;
        Context context = ref != null ? ref.get() : null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SpMapZdyCardCollect0717", Context.MODE_PRIVATE);

            String current = sharedPreferences.getString("current", "");
            if (StringUtil.Companion.isEmpty(current)) {
                return false;
            }
            int status = sharedPreferences.getInt("collect" + current, 0);
            if (1 == status) {
                logEvent(" - - get Collect Status ," + "仍然收藏 status=" + status);
                return true;
            }
            logEvent(" - -  get Collect Status , 已经 取消收藏 status=" + status);
        }
        return false;
    }

    @Nullable
    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    public final void collectCard(@Nullable String cardId) {
        // A null id is ignored. An empty id is still stored as current, but isCardCollected then
        // treats current as empty and reports false.
        if (cardId == null) {
            return;
        }

        WeakReference<Context> ref = this.contextRef;
        Context context = ref != null ? ref.get() : null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SpMapZdyCardCollect0717", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putInt("collect" + cardId, 1);
            }
            if (editor != null) {
                editor.putString("current", cardId);
            }
            if (editor != null) {
                // Both puts go out in one commit, so the flag and the current id are written
                // together.
                editor.commit();
            }
            logEvent(" - -  Presenter Card Collect intent , cardID=" + cardId);
        }
    }

    public final void logEvent(@Nullable String content) {
        if (AppConfig.updateCheckEnabled) {
        }
    }

    /**
     * A status equal to "1", ignoring case, stores 1 for the current card; null or any other value
     * stores 0. Example: "1" sets collect<current>=1, while "yes" sets it to 0.
     */
    public final void resetCollectStatus(@Nullable String status) {
        WeakReference<Context> ref = this.contextRef;
        Context context = ref != null ? ref.get() : null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SpMapZdyCardCollect0717", Context.MODE_PRIVATE);

            String current = sharedPreferences.getString("current", "");
            // With no current card there is nothing to reset, so nothing is written.
            if (StringUtil.Companion.isEmpty(current)) {
                return;
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            String statusLabel;
            if (StringsKt.equals("1", status, true)) {
                statusLabel = "1";
                if (editor != null) {
                    editor.putInt("collect" + current, 1);
                }
            } else {
                statusLabel = "0";
                if (editor != null) {
                    editor.putInt("collect" + current, 0);
                }
            }

            if (editor != null) {
                editor.commit();
            }
            logEvent(" - - reset Collect0  card=" + current + ",," + "status=" + statusLabel);
        }
    }

    public final void setContextRef(@Nullable WeakReference<Context> weak) {
        this.contextRef = weak;
    }
}
