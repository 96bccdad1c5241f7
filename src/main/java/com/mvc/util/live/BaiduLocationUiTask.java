/*
 * Runs on the UI thread with the result that BaiduLocationTask parsed, and reports it to that
 * task's listener. A result is usable only when the bean, its result and its POI list are all
 * non-null; anything else goes to onCodeReceived with the service status, or with 0 when the bean
 * itself is null. No callback is made when the listener is null or the owner has been cancelled.
 */
package com.mvc.util.live;

import com.mvc.bean.BaiduGeoBean;
import com.mvc.rx.UITask;

class BaiduLocationUiTask implements UITask<String> {

    final BaiduLocationTask task;
    final BaiduGeoBean bean;
    final String rawJson;

    BaiduLocationUiTask(BaiduLocationTask task, BaiduGeoBean bean, String rawJson) {
        this.task = task;
        this.bean = bean;
        this.rawJson = rawJson;
    }
    @Override
    public void executeOnUi() {
        BaiduGeoBean baiduGeoBean = bean;
        int status = 0;
        task.owner.debugLog("util: query.Location.By.Bai.du()  .  baiduGeoBean=" + String.valueOf(baiduGeoBean));
        if (baiduGeoBean != null) {
            status = baiduGeoBean.getStatus();
            task.owner.debugLog("util: query.Location.By.Bai.du()  .  getStatus=" + status);
            task.owner.debugLog("util: query.Location.By.Bai.du()  .  getResult=" + baiduGeoBean.getResult());
            // A nonzero status is only logged here. Whether the listener sees a success still
            // depends on the POI check below.
            if (status != 0) {
                task.owner.debugLog("util: query.Location.By.Bai.du()  .  err001 result=" + rawJson);
            }
        } else {
            task.owner.debugLog("util: query.Location.By.Bai.du()  .  err002 result=" + rawJson);
        }
        // A non-null POI list counts as a success even when it is empty or the status is nonzero,
        // because only nulls are tested.
        if (baiduGeoBean == null || baiduGeoBean.getResult() == null
                            || baiduGeoBean.getResult().getPois() == null) {
            if (task.listener != null && !task.owner.cancelled)
                task.listener.onCodeReceived(status);
        } else {
            if (task.listener != null && !task.owner.cancelled) {
                // The POI list argument is null because this path carries only the web bean;
                // reverseGeocodeBaidu passes the opposite pair.
                task.listener.onGeoResult(baiduGeoBean, null);
            }
        }
    }

}
