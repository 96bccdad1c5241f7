/*
 * A Glide file target for sharing an image to WeChat as a mini program. Once the file is ready, it
 * is recompressed on an IO thread toward 30 KB and the resulting bitmap goes to the WeiboShare
 * helper; a null file falls back to a drawable resource. The loading dialog is dismissed on either
 * path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.zenvabex.app.R;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.rx.RxTasks;
import com.mvc.util.FileUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zxy.libjpegturbo.JpegTurboCompressor;

import java.io.File;

class WxShareImageTarget extends FileLoadTarget {
        /**
         * The helper and share texts are captured at construction for use in the asynchronous
         * callback.
         */
        final WeiboShare helper;
        final String title;
        final String content;
        final String image;
        final IWXAPI wxApi;
        final Context context;

        WxShareImageTarget(WeiboShare weiboShare, String title, String content, String image, IWXAPI wxApi, Context context) {
            this.helper = weiboShare;
            this.title = title;
            this.content = content;
            this.image = image;
            this.wxApi = wxApi;
            this.context = context;
        }

        @Override
        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            //异步处理压缩图片
            RxTasks.runOnIo(() -> {
                if (resource != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());

                    // Every share writes this same path, so each share overwrites the previous
                    // compressed file.
                    String compressFileName1 = FileUtils.getChatRoomImagePath() + "/wx_share_image.jpeg";
                    int quality = 60;
                    // The first pass encodes at quality 60, the starting value of quality for the
                    // loop.
                    JpegTurboCompressor.compress(bitmap, compressFileName1, 60);
                    long compressFile1Length = FileUtils.getFileLength(compressFileName1);
                    Logger.debug(helper.tag, "doOnIOThread：压缩前：" + compressFile1Length);

                    // 10 * 1024 * 3 is 30720 bytes, the 30 KB target.
                    long targetZise = 10 * 1024 * 3L;
                    //压缩，直到图片压缩至小于30kb
                    while (compressFile1Length > targetZise && quality >= 20) {
                        quality = quality - 10;
                        JpegTurboCompressor.compress(bitmap, compressFileName1, quality);
                        compressFile1Length = FileUtils.getFileLength(compressFileName1);
                        Logger.debug(helper.tag, "doOnIOThread：压缩一次：" + compressFile1Length);
                    }

                    // The shared bitmap is decoded from the compressed file, not from the original
                    // download.
                    Bitmap compressBitmap = BitmapFactory.decodeFile(compressFileName1);
                    Logger.debug(helper.tag, "doOnIOThread：压缩后：" + compressFile1Length);

                    //微信同步给微信小程序
                    Logger.debug(helper.tag, "doOnIOThread：title：" + title);
                    Logger.debug(helper.tag, "doOnIOThread：content：" + content);
                    Logger.debug(helper.tag, "doOnIOThread：url：" + image);
                    helper.shareMiniProgramWithBitmap(title, content, image, "pages/bridge/bridge?url=", wxApi, compressBitmap);
                } else {
                    // Without a file, the share uses the drawable resource and skips compression
                    // entirely.
                    helper.shareMiniProgramWithResource(context, title, content, image, "pages/bridge/bridge?url=", wxApi, R.drawable.a1_minpro);
                }

                LoadingDialog.dismissCenterLoading();
            });
        }
    }
