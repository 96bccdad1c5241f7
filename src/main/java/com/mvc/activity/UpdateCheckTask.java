/*
 * Performs the update check off the UI thread and posts each outcome back with runOnUiThread. It
 * sends the stored user id, or an empty string, to updateHelper and parses the reply into the
 * activity's shared updateInfo. It then chooses a runnable by the status string; a null or unknown
 * status falls to the error branch.
 */
package com.mvc.activity;

import android.text.TextUtils;

import unnamed.PrefKeys;

class UpdateCheckTask implements Runnable {
    final CheckUpdateClickListener listener;

    UpdateCheckTask(CheckUpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String uid = ((BaseActivity) listener.aboutFan).prefs.getString(PrefKeys.USER_ID, "");
        String serverResponse = listener.aboutFan.updateHelper.checkApiVersion(uid);
        // An empty reply or one the parser cannot turn into Info ends the check with no message
        // beyond the earlier checking toast.
        if (TextUtils.isEmpty(serverResponse)) {
            return;
        }
        listener.aboutFan.updateInfo = listener.aboutFan.infoParser
                .parseVersionInfo(serverResponse);

        if (listener.aboutFan.updateInfo == null) {
            return;
        }
        String status = listener.aboutFan.updateInfo.getStatus();
        if (TextUtils.equals("1", status)) {
            listener.aboutFan.runOnUiThread(new LatestVersionRunnable(this));
        } else if (TextUtils.equals("2", status)
                || TextUtils.equals("3", status)) {
            //2或3都提示有新版本
            listener.aboutFan.runOnUiThread(new NewVersionRunnable(this));
            String updateContent = listener.aboutFan.updateInfo.getUser_content();
            String downloadUrl = listener.aboutFan.updateInfo.getAvatarurl();
            // Posted after NewVersionRunnable, so the new-version toast is queued ahead of the
            // dialog.
            listener.aboutFan.runOnUiThread(new ShowUpdateDialogRunnable(this, downloadUrl, updateContent, uid));
        } else {
            //若后台返回的状态码无法识别，则将本次升级作为报错处理
            listener.aboutFan.runOnUiThread(new UpdateErrorRunnable(this));
        }

    }
}
