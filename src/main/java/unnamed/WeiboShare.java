/*
 * Downloads the cover with Glide and hands the file to a WxShareImageTarget, which receives this
 * instance so it can finish the share. The other two methods forward their arguments unchanged to
 * the inherited mini-program share calls.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares an article to WeChat as a mini-program card: the cover image is downloaded and
 * compressed (WxShareImageTarget), then sent with WeChatMiniProgramShare.
 */
public class WeiboShare extends WeChatMiniProgramShare {

    final String tag = "WeiboShare";

    public void shareArticle(Context context, String title, String description, String link, String imageUrl, IWXAPI api) {
        // The application context keeps the download from being tied to the calling screen's
        // lifecycle. downloadOnly fetches the file without decoding it into a bitmap.
        Glide.with(context.getApplicationContext()).downloadOnly().load(imageUrl)
                .into(new WxShareImageTarget(this, title, description, link, api, context));
    }

    public void shareMiniProgramWithBitmap(String title, String description, String link, String path, IWXAPI api,
                                           android.graphics.Bitmap bitmap) {
        shareMiniProgramBitmap(title, description, link, path, api, bitmap);
    }

    public void shareMiniProgramWithResource(Context context, String title, String description, String link, String path,
                                             IWXAPI api, int drawableId) {
        shareMiniProgramResource(context, title, description, link, path, api, drawableId);
    }
}
