/*
 * Runs on the UI thread when the server returns a status other than "1", "2" or "3", including
 * none. It shows a toast and records the Update event with an error label.
 */
package com.mvc.activity;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ToastUtil;

class UpdateErrorRunnable implements Runnable {
    final UpdateCheckTask task;

    UpdateErrorRunnable(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showShortToastBottom("当前已是最新版");
        HomeUtil.trackEventMap(task.listener.aboutFan,
                task.listener.aboutFan.getString(R.string.Update),
                task.listener.aboutFan.getString(R.string.Update_id),
                "报错");
    }
}
