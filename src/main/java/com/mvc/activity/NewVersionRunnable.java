/*
 * Runs on the UI thread for statuses "2" and "3", posted before the update dialog. It shows a
 * new-version toast and records the Update event with a download label.
 */
package com.mvc.activity;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ToastUtil;

class NewVersionRunnable implements Runnable {
    final UpdateCheckTask task;

    NewVersionRunnable(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showShortToastBottom("发现新版本");
        HomeUtil.trackEventMap(task.listener.aboutFan,
                task.listener.aboutFan.getString(R.string.Update),
                task.listener.aboutFan.getString(R.string.Update_id),
                "下载新版");
    }
}
