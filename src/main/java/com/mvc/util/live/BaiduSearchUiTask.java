/*
 * Delivers a place-search result on the UI thread. Success needs a non-null result with status 0
 * and the message "ok" in any letter case, and it goes to onGeoSearchResult. Every other case goes
 * to onCodeReceived with the status, which is 0 for a null result.
 */
package com.mvc.util.live;

import com.mvc.bean.BaiduGeoSearchBean;
import com.mvc.rx.UITask;

class BaiduSearchUiTask implements UITask<String> {

    final BaiduSearchTask task;
    final BaiduGeoSearchBean result;

    BaiduSearchUiTask(BaiduSearchTask task, BaiduGeoSearchBean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void executeOnUi() {
        int status = 0;
        if (result != null) {
            status = result.getStatus();
        }
        // A status of 0 with any other message is also reported as code 0, so the listener cannot
        // tell it apart from a null result.
        if (result == null || result.getStatus() != 0
                || !"ok".equalsIgnoreCase(result.getMessage())) {
            if (task.listener != null && !task.owner.cancelled)
                task.listener.onCodeReceived(status);
        } else {
            if (task.listener != null && !task.owner.cancelled) {
                task.listener.onGeoSearchResult(result);
            }
        }

    }

}
