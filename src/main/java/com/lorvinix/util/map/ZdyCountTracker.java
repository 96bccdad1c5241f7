/*
 * Sorts usage counts into bands and reports them as analytics key-value events. recordZdyUsage
 * keeps a per-user counter in preferences and reports its current value as a fine band label plus
 * a coarse below/above-60 label, then stores the count plus one. recordCardCount applies the same
 * bands to a card count passed in and reports the fine label.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.lorvinix.util.StringUtil;
import com.lorvinix.util.AnalyticsUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public final class ZdyCountTracker {

    @Nullable
    private WeakReference<Context> contextRef;

    public ZdyCountTracker(@Nullable Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    @Nullable
    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    public final void recordZdyUsage(@Nullable String userId) {
        if (StringUtil.Companion.isBlank(userId)) {
            return;
        }

        WeakReference<Context> ref = this.contextRef;
        Context context = ref != null ? ref.get() : null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SpMapZdyCiShu0710", Context.MODE_PRIVATE);
            // The file name doubles as the key prefix; e.g. user "u1" uses key
            // "SpMapZdyCiShu0710u1".
            String str = "SpMapZdyCiShu0710" + userId;
            // The default of 1 means the first visit reports "1次" and then stores 2, so the
            // reported value is the visit number.
            int count = sharedPreferences.getInt(str, 1);

            String desc = "";
            String countDesc = "60+次";

            // Bands are checked from the top: 300+, 200+, 150+, 120+, then steps of 10 down to
            // 60+. For example, 135 gives "120+次" with "60+次". Below 60 the exact count is used,
            // e.g. 12 gives "12次" with "60-次".
            if (count >= 60) {
                if (count >= 300) {
                    desc = "300+次";
                } else if (count >= 200) {
                    desc = "200+次";
                } else if (count >= 150) {
                    desc = "150+次";
                } else if (count >= 120) {
                    desc = "120+次";
                } else if (count >= 110) {
                    desc = "110+次";
                } else if (count >= 100) {
                    desc = "100+次";
                } else if (count >= 90) {
                    desc = "90+次";
                } else if (count >= 80) {
                    desc = "80+次";
                } else if (count >= 70) {
                    desc = "70+次";
                } else if (count >= 60) {
                    desc = "60+次";
                }
            } else {
                countDesc = "60-次";
                desc = count + "次";
            }

            String message = " - - -  进入zdy 次数=" + desc + " ,, s60=" + countDesc;
            AnalyticsUtil.Companion.trackUmengKeyValue(R.string.map_zdy_003, desc, desc);
            AnalyticsUtil.Companion.trackUmengKeyValue(R.string.map_zdy_004, countDesc, countDesc);

            // The increment is written only after both events are sent, and commit() blocks until
            // it is stored.
            sharedPreferences.edit().putInt(str, count + 1).commit();
        }
    }

    /**
     * Uses the same bands as recordZdyUsage but with the 卡片 suffix, e.g. 75 gives "70+卡片". A
     * negative count falls into the below-60 branch, e.g. -1 gives "-1卡片".
     */
    public final void recordCardCount(int cardCount) {
        String desc = "";
        String countDesc = "60+卡片";

        if (cardCount >= 60) {
            if (cardCount >= 300) {
                desc = "300+卡片";
            } else if (cardCount >= 200) {
                desc = "200+卡片";
            } else if (cardCount >= 150) {
                desc = "150+卡片";
            } else if (cardCount >= 120) {
                desc = "120+卡片";
            } else if (cardCount >= 110) {
                desc = "110+卡片";
            } else if (cardCount >= 100) {
                desc = "100+卡片";
            } else if (cardCount >= 90) {
                desc = "90+卡片";
            } else if (cardCount >= 80) {
                desc = "80+卡片";
            } else if (cardCount >= 70) {
                desc = "70+卡片";
            } else if (cardCount >= 60) {
                desc = "60+卡片";
            }
        } else {
            countDesc = "60-卡片";
            desc = cardCount + "卡片";
        }

        AnalyticsUtil.Companion.trackUmengKeyValue(R.string.map_zdy_007, desc, desc);
        String message = " - - -  进入zdy card 数量=" + desc + " ,, s60=" + countDesc;
    }

    public final void setContextRef(@Nullable WeakReference<Context> weak) {
        this.contextRef = weak;
    }
}
