/*
 * On click, shows a checking toast and runs UpdateCheckTask on a new background thread, handing it
 * this listener so it can reach the activity.
 */
package com.mvc.activity;

import android.view.View;

import com.lorvinix.util.ToastUtil;

class CheckUpdateClickListener implements View.OnClickListener {
    final AboutFan aboutFan;

    CheckUpdateClickListener(AboutFan aboutFan) {
        this.aboutFan = aboutFan;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.getInstance().showShortToastBottom("检查更新中...");
        new Thread(new UpdateCheckTask(this)).start();
    }
}
