/*
 * Looks up the address and nearby places for one coordinate pair through Baidu's web reverse
 * geocoding service, then hands the parsed result to BaiduLocationUiTask on the UI thread. It
 * shares the owning PublishLiveUtil's logging and its cancelled flag; the UI step checks that flag
 * before any callback. Only JSON syntax errors are caught, and in that case nothing is posted and
 * the listener gets no callback.
 */
package com.mvc.util.live;

import com.google.gson.JsonSyntaxException;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.bean.BaiduGeoBean;
import com.mvc.gson.GsonUtils;
import com.mvc.rx.IOTask;
import com.mvc.rx.RxTasks;

// 逆向地理编码
// 由经纬度生成地址描述
class BaiduLocationTask implements IOTask<String> {

    final PublishLiveUtil owner;
    final double[] location;
    final LocationListener listener;

    BaiduLocationTask(PublishLiveUtil owner, double[] location, LocationListener listener) {
        this.owner = owner;
        this.location = location;
        this.listener = listener;
    }

    @Override
    public void execute() {
        try {
            StringBuilder urlSB = new StringBuilder();
            // location[0] goes first and location[1] second, both in GCJ-02, and each is written
            // with Java's default double text. For example, 31.23 and 121.47 give
            // location=31.23,121.47. extensions_poi=1 asks for the POI list that the UI step needs
            // before it counts the answer as a success.
            urlSB.append("http://api.map.baidu.com/reverse_geocoding/v3/?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&output=json&extensions_poi=1&coordtype=gcj02ll&ret_coordtype=gcj02ll&location=")
                    .append(location[0] + "").append(",").append(location[1] + "");
            // syncGet blocks, so execute must run off the UI thread, as queryBaiduLocation
            // arranges through RxTasks.runOnIo.
            String response = OkGoApi.getInstance().syncGet(urlSB.toString());

            owner.debugBreak("");
            owner.debugLog("util: query.Location.By.Bai.du()");

            BaiduGeoBean baiduGeoBean = GsonUtils.Companion.get().getGson().fromJson(response, BaiduGeoBean.class);
            // The raw response travels with the parsed bean so that the UI step can log it when
            // the bean is null or its status is nonzero.
            RxTasks.runOnUi(new BaiduLocationUiTask(this, baiduGeoBean, response));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
