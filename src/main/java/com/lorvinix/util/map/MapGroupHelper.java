/*
 * Decides whether the current user or an sfid falls inside the sample from
 * ConfigUtil.getEventSample. assignUserGroup gives each install a persisted group string, taken
 * once from the clock's seconds and sent as an analytics event. loadMapCid maps an sfid to a
 * stored value, and matchUserGroupOrCity tries the group against the config's group list, then
 * that value against its city list. isAllowed chains loadMapCid into matchUserGroupOrCity and also
 * returns true whenever AppConfig.updateCheckEnabled is set.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.lorvinix.model.ConfigModel;
import com.lorvinix.util.StringUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.AnalyticsUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;

public final class MapGroupHelper {

    @Nullable
    private String result;
    @Nullable
    private WeakReference<Context> contextRef;

    public MapGroupHelper(@Nullable Context context) {
        this.result = "result99";
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    // 按当前时间的秒数给用户分组，分组结果缓存在 SharedPreferences 中
    @NotNull
    public final String assignUserGroup(@Nullable String type) {
        String s2;
        // The group is stored under a key with the same name as the file, and "-1" marks it as not
        // yet assigned.
        SharedPreferences sharedPrefs = FanApplication.getInstance().getSharedPreferences("SPUserGroup415", Context.MODE_PRIVATE);
        String group = sharedPrefs.getString("SPUserGroup415", "-1");
        if (StringUtil.Companion.isEmpty(group) || StringsKt.equals("-1", group, true)) {
            s2 = " - - - ，，" + type + "，，,开始分组 - -";
            // Only the seconds field is formatted. A normalized "01".."09" collapses to one digit
            // and "00" or "60" to "0", while other values are kept as they are; e.g. if normalize
            // yields "07" the group is "7", and "42" stays "42".
            String time = new SimpleDateFormat("ss").format(new Date(System.currentTimeMillis()));
            group = StringUtil.Companion.normalize(time);
            if (StringsKt.equals("00", group, true) || StringsKt.equals("60", group, true)) {
                group = "0";
            } else if (StringsKt.equals("01", group, true)) {
                group = "1";
            } else if (StringsKt.equals("02", group, true)) {
                group = "2";
            } else if (StringsKt.equals("03", group, true)) {
                group = "3";
            } else if (StringsKt.equals("04", group, true)) {
                group = "4";
            } else if (StringsKt.equals("05", group, true)) {
                group = "5";
            } else if (StringsKt.equals("06", group, true)) {
                group = "6";
            } else if (StringsKt.equals("07", group, true)) {
                group = "7";
            } else if (StringsKt.equals("08", group, true)) {
                group = "8";
            } else if (StringsKt.equals("09", group, true)) {
                group = "9";
            }
            String message = " - - - ，，" + type + "，，,分组结束=" + group;
            // Committing before the analytics event means later calls find a stored group and skip
            // regrouping.
            sharedPrefs.edit().putString("SPUserGroup415", group).commit();
            AnalyticsUtil.Companion.onEvent(R.string.fzu, group, group);
        } else {
            String message2 = " - - - ，，" + type + "，，,已经分组 - -，结果=" + group;
        }
        return group != null ? group : "9";
    }

    @Nullable
    public final String loadMapCid(@Nullable String sfid) {
        // Null, empty, "null" and "0" all count as no id and return "" without opening storage.
        if (sfid == null || "".equals(sfid) || "null".equals(sfid) || "0".equals(sfid)) {
            return "";
        }
        SharedPreferences sharedPreferences = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE);
        // Example: sfid "123" reads key "map_cid_123"; an unknown sfid returns "".
        return sharedPreferences.getString("map_cid_" + sfid, "");
    }

    @Nullable
    public final String getResult() {
        return this.result;
    }

    @Nullable
    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    public final boolean isAllowed(@Nullable String sfid) {
        // The match runs, and may assign and persist a group, even when the config flag alone
        // would allow.
        boolean matched = matchUserGroupOrCity(loadMapCid(sfid), sfid);
        return AppConfig.updateCheckEnabled || matched;
    }

    public final void setResult(@Nullable String str) {
        this.result = str;
    }

    public final void setContextRef(@Nullable WeakReference<Context> weakReference) {
        this.contextRef = weakReference;
    }

    /**
     * Group match is tried first, ignoring case, and the city list is consulted only when no group
     * matched. Example: group "7" with groups ["3","7"] returns true without checking cities.
     */
    public final boolean matchUserGroupOrCity(@Nullable String count, @Nullable String sfid) {
        List<String> cityList = null;
        List<String> groupList = null;
        try {
            ConfigUtil configUtil = new ConfigUtil();
            ConfigModel sample = configUtil.getEventSample();
            if (sample != null) {
                cityList = sample.getListCity();
            }
            if (sample != null) {
                groupList = sample.getListGroup();
            }

            boolean userMatch = false;
            // An absent or empty group list skips group assignment entirely and leaves userMatch
            // false.
            if (groupList != null && groupList.size() > 0) {
                String message = " - - - ，，user: ，，," + groupList;
                String group = assignUserGroup("统计fun");
                int size = groupList.size();
                int i = 0;
                while (true) {
                    if (i < size) {
                        if (StringsKt.equals(group, groupList != null ? groupList.get(i) : null, true)) {
                            userMatch = true;
                            break;
                        }
                        i++;
                    } else {
                        userMatch = false;
                        break;
                    }
                }
                String message2 = " - - - ，，user group，匹配结果=" + userMatch;
            }

            if (!userMatch && cityList != null && cityList.size() > 0) {
                String message3 = " - - - ，，city: ，，," + cityList;
                int size2 = cityList.size();
                boolean cityMatch = false;
                // An empty count can't match any city, so cityMatch stays false.
                if (!StringUtil.Companion.isEmpty(count)) {
                    int cityIndex = 0;
                    while (true) {
                        if (cityIndex >= size2) {
                            // Reached after scanning every city without a hit; userMatch is false
                            // on this path, so this yields false.
                            cityMatch = userMatch;
                            break;
                        }
                        if (StringsKt.equals(count, cityList != null ? cityList.get(cityIndex) : null, true)) {
                            cityMatch = true;
                            break;
                        }
                        cityIndex++;
                    }
                    String message4 = " - - - ，，Fid，匹配结果=" + cityMatch;
                }
                return cityMatch;
            }
            return userMatch;
        } catch (Exception ex) {
            return false;
        }
    }
}
