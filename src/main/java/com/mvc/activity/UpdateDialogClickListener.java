/*
 * Handles the two buttons of the update dialog. The update-now button dismisses the dialog, calls
 * downloadUpdate with the URL captured by ShowUpdateDialogRunnable and shows a downloading toast.
 * The next-time button only dismisses. Both do nothing while updateDialog is null, and other view
 * ids are ignored.
 */
package com.mvc.activity;

import android.view.View;

import com.zenvabex.app.R;
import com.lorvinix.util.ToastUtil;

class UpdateDialogClickListener implements View.OnClickListener {
    final ShowUpdateDialogRunnable runnable;

    UpdateDialogClickListener(ShowUpdateDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_now:
                if (runnable.task.listener.aboutFan.updateDialog != null) {
                    runnable.task.listener.aboutFan.updateDialog.dismiss();
                    /**启动更新*/
                    runnable.task.listener.aboutFan.downloadUpdate(runnable.downloadUrl);
                    ToastUtil.getInstance().showShortToastBottom("旅途客户端正在下载...");
                }
                break;
            case R.id.update_nextTime:
                if (runnable.task.listener.aboutFan.updateDialog != null) {
                    runnable.task.listener.aboutFan.updateDialog.dismiss();
                }
                break;
        }
    }


}
