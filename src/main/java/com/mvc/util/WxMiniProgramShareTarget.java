/*
 * Receives a downloaded image file as a Glide target and passes it to ShareUtil for a WeChat mini
 * program share. On an I/O task it compresses the image to JPEG, lowering the quality until the
 * file is at most 30 KB or the quality floor is reached. It then shares the decoded result. When
 * no file arrives, it shares a bundled drawable instead.
 */
package com.mvc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.zenvabex.app.R;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.rx.RxTasks;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zxy.libjpegturbo.JpegTurboCompressor;

import java.io.File;

import unnamed.ResultKeys;

class WxMiniProgramShareTarget extends FileLoadTarget {

    final ShareUtil shareCallback;
    final String title;
    final String description;
    final String path;
    final IWXAPI wxApi;
    final Context context;

    WxMiniProgramShareTarget(ShareUtil shareCallback, String title, String description, String path, IWXAPI wxApi, Context context) {
        super();
        this.shareCallback = shareCallback;
        this.title = title;
        this.description = description;
        this.path = path;
        this.wxApi = wxApi;
        this.context = context;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        String pTitle = this.title;
        String pDescription = this.description;
        String pPath = this.path;
        IWXAPI pWxApi = this.wxApi;
        Context pContext = this.context;

        RxTasks.runOnIo(() -> {
            ResultKeys.handleResult("result61", "shareToWxMiniProgramWithDrawableId ");
            if (resource != null) {

                Bitmap origin_bmp = BitmapFactory.decodeFile(resource.getAbsolutePath());
                // Every pass writes the same output file, so the final decode reads the last
                // quality that was tried.
                String outPath = FileUtils.getSaveDir() + "/wx_share_image.jpeg";
                int quality = 40;
                //30k
                final long maxSize = 1024 * 30;

                JpegTurboCompressor.compress(origin_bmp, outPath, quality);
                long back_size = FileUtils.getFileSize(outPath);
                ResultKeys.handleResult("result61", " 压缩前 = " + back_size);

                // Quality drops by 10 while the file is over 30 KB and quality is at least 20.
                // Starting at 40, it tries 30, then 20, then 10, and it stops at 10 even if the
                // file is still too large.
                while (back_size > maxSize && quality >= 20) {
                    quality -= 10;
                    JpegTurboCompressor.compress(origin_bmp, outPath, quality);
                    back_size = FileUtils.getFileSize(outPath);
                    ResultKeys.handleResult("result61", " 压缩 .. = " + back_size);
                }
                Bitmap final_bmp = BitmapFactory.decodeFile(outPath);
                ResultKeys.handleResult("result61", " 最终  = " + back_size);

                shareCallback.shareMiniProgramWithBitmap(pTitle, pDescription, pPath, pWxApi, final_bmp);
            } else {
                // A null file falls back to sharing the bundled logo drawable.
                shareCallback.shareMiniProgramWithResource(pContext, pTitle, pDescription, pPath, pWxApi, R.drawable.logo_about);

            }


        });

    }
}
