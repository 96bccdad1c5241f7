// Stand-in for the Baidu Map SDK (not served; native + service): the place search service. A keyword search asks Baidu's place web
// service (serviceUrl: query, region; {status, results[{name, location{lat,lng}, address, uid, province, city, area}]}) and answers its places;
// a detail search asks the service's detail page (serviceUrl's "search" -> "detail": uid; {status, result{the same fields}}) and answers that
// place; a search the service does not answer answers "result not found".
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Results;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static String serviceUrl = "https://api.map.baidu.com/place/v2/search?output=json";
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult r = new PoiResult();
                try {
                    r.setPois(places(option.keyword, option.city));
                } catch (Exception e) {
                    // no service: result not found
                }
                Results.deliver(new Runnable() {
                    @Override
                    public void run() {
                        l.onGetPoiResult(r);
                    }
                });
            }
        }).start();
        return true;
    }

    private static List<PoiInfo> places(String keyword, String city) throws Exception {
        JSONArray a = ask(serviceUrl + "&query=" + URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8")
                + "&region=" + URLEncoder.encode(city == null ? "" : city, "UTF-8")).optJSONArray("results");
        List<PoiInfo> l = new ArrayList<PoiInfo>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            PoiInfo p = new PoiInfo();
            p.name = o.optString("name");
            p.uid = o.optString("uid");
            p.address = o.optString("address");
            p.province = o.optString("province");
            p.city = o.optString("city");
            p.area = o.optString("area");
            p.location = at(o);
            l.add(p);
        }
        return l;
    }

    /** The service's answer to url. */
    private static JSONObject ask(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** A place's location{lat,lng} in the service's answer, null without one. */
    private static LatLng at(JSONObject o) {
        JSONObject at = o.optJSONObject("location");
        return at == null ? null : new LatLng(at.optDouble("lat"), at.optDouble("lng"));
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) {
            return false;
        }
        final String uid = option.poiUids;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiDetailSearchResult r = new PoiDetailSearchResult();
                try {
                    JSONObject o = ask(serviceUrl.replace("/place/v2/search", "/place/v2/detail")
                            + "&uid=" + URLEncoder.encode(uid == null ? "" : uid, "UTF-8")).optJSONObject("result");
                    if (o != null) {
                        PoiDetailInfo p = new PoiDetailInfo();
                        p.name = o.optString("name");
                        p.uid = o.optString("uid");
                        p.address = o.optString("address");
                        p.city = o.optString("city");
                        p.location = at(o);
                        r.setPoiDetailInfoList(java.util.Collections.singletonList(p));
                    }
                } catch (Exception e) {
                    // no service: result not found
                }
                Results.deliver(new Runnable() {
                    @Override
                    public void run() {
                        l.onGetPoiDetailResult(r);
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
