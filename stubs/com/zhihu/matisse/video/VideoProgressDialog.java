// Stand-in for the short-video helpers shipped beside Matisse in the app's picker fork (com.zhihu.matisse.video, not served; its real names are unknown, so this one is named for its use): a progress dialog with a message and a 0-100 progress.
package com.zhihu.matisse.video;

import android.app.ProgressDialog;
import android.content.Context;

public class VideoProgressDialog extends ProgressDialog {
    public VideoProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        setCancelable(false);
    }
}
