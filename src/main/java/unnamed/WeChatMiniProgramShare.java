/*
 * Shares a WeChat mini-program card through the open SDK. A WXMiniProgramObject is built whose
 * path carries the URL-encoded link, upgraded to https. It is wrapped in a WXMediaMessage with a
 * title, description and thumbnail, then sent as a SendMessageToWX request. The two methods differ
 * in where the thumbnail comes from, a Bitmap or a drawable resource id, and only the Bitmap
 * method logs the send result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mvc.util.BitmapUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatMiniProgramShare {
    // 此处填写微信公众平台上新建的小程序原始ID，即gh_xxxxxxxxxxxx
    private static final String miniprogram_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";

    private static String appendTimestamp(String prefix) {
        // Builds a transaction id from the prefix and the millisecond clock. Prefix "a" at 42 ms
        // gives "a42"; a null prefix yields only the clock digits.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    public void shareMiniProgramBitmap(String title, String description, String link, String path, IWXAPI iwxapi, Bitmap bitmap) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // webpageUrl takes the link before the https rewrite below, so it keeps the caller's
        // scheme.
        miniProgramObj.webpageUrl = link; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = miniprogram_ID;     // 小程序原始id
        link = link.startsWith("http://") ? link.replaceFirst("http://", "https://") : link;
        miniProgramObj.path = path + HomeUtil.urlEncode(link);

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;
        // Without a bitmap the message goes out with no thumbnail.
        if (bitmap != null) {
            msg.thumbData = BitmapUtils.toJpegBytesLossy(bitmap);                    // 小程序消息封面图片
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("miniProgram");
        req.message = msg;
        // Scene 0 is the SDK's session (chat) scene.
        req.scene = 0;

        // sendReq reports whether the request was handed to WeChat, and that result is only
        // logged.
        boolean result = iwxapi.sendReq(req);
        Logger.debug("WeiXinMiniProgram", "re ："  + result);
    }

    public void shareMiniProgramResource(Context applicationContext, String title, String description, String link, String path, IWXAPI iwxapi, int drawableId) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = link; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = miniprogram_ID; // 小程序原始id
        link = link.startsWith("http://") ? link.replaceFirst("http://", "https://") : link;
        miniProgramObj.path = path + HomeUtil.urlEncode(link);

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title; // 小程序消息title
        msg.description = description;

        // The drawable is decoded at send time and compressed to PNG bytes for the thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(applicationContext.getResources(), drawableId);
        msg.thumbData = BitmapUtils.toCompressedPngBytes(bitmap, false); // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("miniProgram");
        req.message = msg;
        req.scene = 0;
        // The result of sendReq is not checked or logged here.
        iwxapi.sendReq(req);
    }
}
