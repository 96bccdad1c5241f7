/*
 * Downloads an image URL to a file with Glide, stores it in a given directory and asks the media
 * scanner to index it. saveImage posts a SaveTask to the main looper, and its run starts a Glide
 * download into an ImageTarget. onResourceReady saves the file through FileUtils.saveFileToDir
 * and, on success, scans a path built from the directory, the file name and an extension. Success
 * and failure toasts show only when shouldToast is true.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.mvc.application.FanApplication;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.util.FileUtils;
import com.mvc.util.ImageUtil;
import com.mvc.util.Logger;
import com.mvc.util.SingleMediaScanner;
import com.lorvinix.util.ToastUtil;

import java.io.File;

public class ImageSaver {

    public static void saveImage(String url, String savePath, String name, boolean shouldToast) {
        // Posting to the main looper starts the Glide request on the main thread whatever thread
        // calls this, and returns before any download begins.
        new Handler(Looper.getMainLooper()).post(new SaveTask(url, shouldToast, savePath, name));
    }

    static final class SaveTask implements Runnable {

        final String url;
        final boolean shouldToast;
        final String dirPath;
        final String fileName;

        SaveTask(String url, boolean shouldToast, String dirPath, String fileName) {
            this.url = url;
            this.shouldToast = shouldToast;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            Glide.with(FanApplication.getInstance())
                    .download(url)
                    .into(new ImageTarget(this));
        }

        class ImageTarget extends FileLoadTarget {

            final SaveTask saveTask;

            ImageTarget(SaveTask saveTask) {
                this.saveTask = saveTask;
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                SaveTask task = saveTask;
                boolean isSuccess = FileUtils.saveFileToDir(resource, task.dirPath, task.fileName);
                if (isSuccess) {
                    if (task.shouldToast) {
                        ToastUtil.getInstance().showToastCenter("保存成功", Toast.LENGTH_SHORT);
                    }
                    String fullName = task.fileName;
                    // The scanned name gets the detected format as its extension, or jpg when none
                    // is found, e.g. fileName photo becomes photo.jpg.
                    String suffix = ImageUtil.getImageFormat(resource.getAbsolutePath());
                    if (!TextUtils.isEmpty(suffix)) {
                        fullName = fullName.concat(".").concat(suffix);
                    } else {
                        fullName = fullName.concat(".jpg");
                    }
                    Logger.debug("downloadPicture", "通知系统更新图片：" + task.dirPath.concat("/").concat(fullName));
                    new SingleMediaScanner(FanApplication.getInstance(), task.dirPath.concat("/").concat(fullName), () -> {
                    });
                } else {
                    if (task.shouldToast) {
                        ToastUtil.getInstance().showToastCenter("保存失败", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                // Runs the FileLoadTarget handling before the optional failure toast.
                super.onLoadFailed(drawable);
                if (saveTask.shouldToast) {
                    ToastUtil.getInstance().showToastCenter("保存失败", Toast.LENGTH_SHORT);
                }
            }
        }


    }

}
