/*
 * Runs on the UI thread when the server reports status "1". It shows a toast saying the app is
 * current and records the Update analytics event with an up-to-date label.
 */
package com.mvc.activity;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ToastUtil;

class LatestVersionRunnable implements Runnable {
    final UpdateCheckTask task;

    LatestVersionRunnable(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showShortToastBottom("当前已是最新版");
        HomeUtil.trackEventMap(task.listener.aboutFan,
                task.listener.aboutFan.getString(R.string.Update),
                task.listener.aboutFan.getString(R.string.Update_id),
                "已是最新");
    }
}
