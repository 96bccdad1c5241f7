/*
 * Decides whether map click behaviour applies to a place by matching a fid or a city name against
 * comma-separated lists. Two lists come from ConfigUtil, and one fixed list of city names is kept
 * both as a List and as a comma string. Each match wraps the candidate and the list in commas so
 * that only whole entries count. An "all" anywhere in a configured list accepts every value.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lorvinix.util.config.ConfigUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapCityHelper {

    @Nullable
    private WeakReference<RelativeLayout> layout;

    @Nullable
    private WeakReference<Context> context;

    public MapCityHelper(@Nullable Context context) {
        if (context != null) {
            this.context = new WeakReference<>(context);
        }
    }

    /**
     * Returns false for a null or empty fid or an empty config value. With config "12,34", fid "3"
     * is checked as ",3," within ",12,34," and fails, while fid "34" matches.
     */
    public final boolean isShowClickAllowed(@Nullable String fid, @Nullable String cityName) {
        if (fid == null || "".equals(fid)) {
            return false;
        }
        String str = new ConfigUtil().getPlayMapInodeClickBoxCitys();
        String dialog = " show click dialog    : " + str;
        String sfid = " show click fid       : " + fid;
        String scities = " show click cityName  : " + cityName;
        if (str == null || "".equals(str)) {
            return false;
        }
        // Wrap in commas so only whole entries of the configured list match
        String x = "," + fid + ",";
        String citys = "," + str + ",";
        if (kotlin.text.StringsKt.contains(citys, x, false)) {
            return true;
        }

        // This is a plain case-sensitive substring test, so any entry containing the letters
        // "all", not only an entry equal to "all", accepts every fid.
        if (!kotlin.text.StringsKt.contains(citys, "all", false)) {
            return false;
        }
        return true;
    }

    @NotNull
    public final List<String> getCities() {
        // A new mutable list is built on each call, so changes a caller makes do not affect later
        // calls.
        List<String> list = new ArrayList<>();
        list.add("香港");
        list.add("南京");
        list.add("北京");
        list.add("重庆");
        list.add("上海");
        list.add("青岛");
        list.add("厦门");
        list.add("武汉");
        list.add("天津");
        list.add("澳门");
        list.add("大连");
        list.add("贵阳");
        list.add("西安");
        list.add("长沙");
        list.add("洛阳");
        return list;
    }

    /**
     * Checks the same names as getCities, held here as a comma string. A name matches only as a
     * whole entry, so part of a name is not found.
     */
    public final boolean isCityInList(@Nullable String cityName) {
        if (cityName == null || "".equals(cityName)) return false;

        String cityList = ",香港,南京,北京,重庆,上海,青岛,厦门,武汉,天津,澳门,大连,贵阳,西安,长沙,洛阳,";
        String ct = "," + cityName + ",";
        return kotlin.text.StringsKt.contains(cityList, ct, false);
    }

    /**
     * Same matching as isShowClickAllowed, but on the city name and against a different config
     * list. An "all" substring in that list also returns true.
     */
    public final boolean isCityInConfig(@Nullable String cityName, @Nullable String fid) {
        if (cityName == null || "".equals(cityName)) return false;

        String str = new ConfigUtil().getPlayMapFirstMapClickCitys();
        if (str == null || "".equals(str)) return false;
        String citys = "," + cityName + ",";
        String fromServer = "," + str + ",";
        if (kotlin.text.StringsKt.contains(fromServer, citys, false)) {
            return true;
        }
        if (kotlin.text.StringsKt.contains(fromServer, "all", false)) {
            return true;
        }
        return false;
    }


    @Nullable
    public final WeakReference<Context> getContext() {
        return context;
    }

    public final void setContext(@Nullable WeakReference<Context> weakReference) {
        context = weakReference;
    }


    @Nullable
    public final WeakReference<RelativeLayout> getLayout() {
        return layout;
    }

    public final void setLayout(@Nullable WeakReference<RelativeLayout> weakReference) {
        layout = weakReference;
    }

}
