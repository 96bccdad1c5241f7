package com.lorvinix.util.map.search;

import android.net.Uri;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseSearchPresenter {
    public BaseSearchPresenter() {
    }

    @NotNull
    public String buildTencentMarkerUrl(@Nullable String name, @Nullable String lat, @Nullable String lng) {
        // The name is URL-encoded, the rest joined in as given; a null one appears as the text
        // "null" in the URL.
        return "https://apis.map.qq.com/tools/poimarker?type=1&keyword=" + Uri.encode(name) + "&center=" + lat + "," + lng + "&radius=1000&key=YOUR_TENCENT_MAP_KEY&referer=myapp";
    }

    @NotNull
    public String buildBaiduMarkerUrl(@Nullable String uid, @Nullable String name, @Nullable String tel, @Nullable String lat, @Nullable String lng) {
        // This plain marker URL is returned unless a uid replaces it below; tel fills the content
        // field.
        String url = "https://api.map.baidu.com/marker?title=" + Uri.encode(name) + "&location=" + lat + "," + lng + "&content=" + Uri.encode(tel) + "&src=webapp.baidu.openAPIdemo&output=html";
        // A known place uid links to the place's detail page instead of a plain marker
        if (uid != null && !StringsKt.equals("", uid, true)) {
            url = "https://map.baidu.com/mobile/webapp/place/detail/qt=inf&uid=" + uid + "&act=read_share";
        }

        return url;
    }

    @NotNull
    public String buildAmapMarkerUrl(@Nullable String name, @Nullable String tel, @Nullable String lat, @Nullable String lng) {
        // Position is lng,lat here, the reverse of the other builders: lat 39.9, lng 116.4 gives
        // position=116.4,39.9.
        return "https://uri.amap.com/marker?type=1&name=" + Uri.encode(name) + "&position=" + lng + "," + lat + "&coordinate=gaode&src=mypage&callnative=0";
    }
}
