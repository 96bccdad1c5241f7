/*
 * Runs on the UI thread to build the update dialog through the activity's dialogHelper with the
 * update text and uid, storing the result in updateDialog. downloadUrl is not passed to the
 * dialog; UpdateDialogClickListener reads it from here when the user accepts.
 */
package com.mvc.activity;

class ShowUpdateDialogRunnable implements Runnable {
    final UpdateCheckTask task;
    final String downloadUrl;
    final String updateContent;
    final String uid;

    ShowUpdateDialogRunnable(UpdateCheckTask task,
                             String downloadUrl, String updateContent, String uid) {

        this.task = task;
        this.downloadUrl = downloadUrl;
        this.updateContent = updateContent;
        this.uid = uid;
    }

    @Override
    public void run() {
        task.listener.aboutFan.updateDialog = task.listener.aboutFan.dialogHelper.showUpdateDialog(
                task.listener.aboutFan,
                new UpdateDialogClickListener(this),
                null,
                updateContent, uid, false, false);
    }
}
