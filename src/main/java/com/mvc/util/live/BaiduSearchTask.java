/*
 * Searches Baidu places around a coordinate on an IO thread and passes the parsed
 * BaiduGeoSearchBean to BaiduSearchUiTask for delivery on the UI thread. The request asks for up
 * to 20 places within a radius of 5000, returned in GCJ-02. A JSON parse error or an encoding
 * error is caught and printed; after that no UI task is posted and the listener is never called.
 */
package com.mvc.util.live;

import com.google.gson.JsonSyntaxException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.bean.BaiduGeoSearchBean;
import com.mvc.gson.GsonUtils;
import com.mvc.rx.IOTask;
import com.mvc.rx.RxTasks;

/**
 * Nearby place search. Location is "lat,lng" and the query text is added URL-encoded after the fixed
 * parameters.
 */
class BaiduSearchTask implements IOTask<String> {

    final PublishLiveUtil owner;
    final double[] location;
    final String query;
    final LocationListener listener;

    BaiduSearchTask(PublishLiveUtil owner, double[] location, String query, LocationListener listener) {
        this.owner = owner;
        this.location = location;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void execute() {
        try {
            // Encoding keeps spaces and non-ASCII text intact in the URL; for example "coffee
            // shop" becomes coffee+shop. A null query makes URLEncoder.encode throw a
            // NullPointerException, which is not among the caught exceptions.
            String param = "&location=" + location[0] + "," + location[1] + "&query=" + URLEncoder.encode(query, "UTF-8");
            StringBuilder urlSB = new StringBuilder();
            urlSB.append("http://api.map.baidu.com/place/v2/search?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&output=json&coordtype=2&ret_coordtype=gcj02ll&radius=5000&page_size=20")
                    .append(param);
            // This is a blocking call; searchPlaces is the entry point that schedules this task
            // with RxTasks.runOnIo.
            String response = OkGoApi.getInstance().syncGet(urlSB.toString());

            BaiduGeoSearchBean searchBean = GsonUtils.Companion.get().getGson().fromJson(response, BaiduGeoSearchBean.class);
            RxTasks.runOnUi(new BaiduSearchUiTask(this, searchBean));
        } catch (JsonSyntaxException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
