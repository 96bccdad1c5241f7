/*
 * Wraps the app's sharing paths to WeChat, QQ and Qzone, and to Sina Weibo through the Umeng share
 * SDK. It also holds helpers for preparing share images, saving pictures, reporting analytics
 * events and looking up a city by region id. Most WeChat and QQ share methods first check that a
 * live foreground activity exists and that the target client is installed, then build the SDK
 * request or bundle and hand it off. Results come back through SDK callbacks that mostly show
 * toasts directly. Only shareImageOrText routes its toasts through postToHandler, which packs the
 * text into a Message for the handler field, and handleMessage turns MSG_TOAST messages back into
 * a bottom toast. The constructors differ in where the WeChat and QQ API objects and the handler
 * come from.
 */
package com.mvc.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.parse.ApiResponseParser;
import com.mvc.rx.RxTasks;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zxy.libjpegturbo.JpegTurboCompressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.ResultKeys;
import unnamed.ShareManager;
import unnamed.ToastHelper;

public class ShareUtil implements Handler.Callback {

    /**
     * Bundle key under which postToHandler stores toast text and handleMessage reads it back; both
     * sides must use the same key.
     */
    private static final String KEY_MESSAGE = "s";

    /**
     * Message.what value that handleMessage treats as a toast request; any other value is ignored
     * there.
     */
    private static final int MSG_TOAST = 1;

    /**
     * Target edge length in pixels for WeChat image-share thumbnails, passed to scaleBitmap as
     * both the width and the height.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Used by loadAreaList for resources and by shareFileToSina, which casts it to Activity, so
     * that method needs an Activity here.
     */
    private Context context;

    /**
     * Used only by the two image-to-WeChat methods; the webpage and mini program shares take their
     * own IWXAPI argument instead.
     */
    private final IWXAPI wxApi;

    /**
     * Used by the two local-image QQ shares; shareToQQ and the Qzone methods take their own
     * Tencent parameter, which shadows this field.
     */
    private Tencent tencent;

    /**
     * Read for the fallback share title under "share_subject" and for the city name that prefixes
     * analytics values.
     */
    private SharedPreferences prefs;

    /**
     * Holds the last raw stream opened by loadAreaList and is reassigned on every call.
     */
    private InputStream rawStream;

    /**
     * Reused across reportEvent calls and cleared at the start of each, so it only ever holds the
     * latest event's single entry.
     */
    private HashMap<String, String> mTestModePropertyMap;

    /**
     * Target of postToHandler; it is null when the two-argument constructor receives null, and
     * then messages are dropped.
     */
    private WeakCallbackHandler handler;


    /**
     * Tag for Logger.debug output in saveImage and in the QQ error callbacks.
     */
    private final String logTag = "ShareUtil";


    /**
     * Takes every collaborator from the caller and creates its own handler with this instance as
     * callback, so MSG_TOAST messages reach handleMessage.
     */
    public ShareUtil(Context context, IWXAPI wxApi, Tencent tencent, SharedPreferences prefs) {
        this.context = context;
        this.wxApi = wxApi;
        this.tencent = tencent;
        this.prefs = prefs;
        handler = new WeakCallbackHandler(this);

    }

    /**
     * Uses the caller's handler, so where postToHandler messages end up depends on that handler;
     * the QQ and WeChat APIs are built from ShareManager's config.
     */
    public ShareUtil(Context context, WeakCallbackHandler handler) {
        this.context = context;
        this.handler=handler;
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        ShareManager manager=new ShareManager(null);
        ShareConfig shareConfig=manager.buildConfig();
        tencent = Tencent.createInstance(shareConfig.getToken(), context.getApplicationContext());
        wxApi = shareConfig.getWxApi();

    }

    /**
     * Builds the Tencent instance from the config token using the application context, and takes
     * the WeChat API from the same config; its own handler routes toasts back to handleMessage.
     */
    public ShareUtil(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        ShareManager manager=new ShareManager(null);
        ShareConfig shareConfig=manager.buildConfig();
        tencent = Tencent.createInstance(shareConfig.getToken(), context.getApplicationContext());
        wxApi = shareConfig.getWxApi();
        handler = new WeakCallbackHandler(this);
    }

    /**
     * A page the app was woken for (a push or another app's link: codeService FROM_OTHER_APP) is
     * showing again: its visit is timed as a push visit, as PromotionsActivity0910 does.
     */
    public void onResume(String pageName) {
        BrowseTimeTracker.getInstance().startPushTrack(pageName);
    }

    /** Leaving a page the app was woken for: ends the push visit started by onResume. */
    public void backToSource() {
        BrowseTimeTracker.getInstance().endPushTrack();
    }


    /**
     * Builds the id as the prefix followed by the current epoch milliseconds, or just the
     * milliseconds when prefix is null; two calls with the same prefix in the same millisecond
     * yield the same id.
     */
    private static String makeTransactionId(String prefix) {
        if (prefix == null)
            return String.valueOf(System.currentTimeMillis());
        return prefix + System.currentTimeMillis();
    }

    /**
     * 缩放bitmap
     *
     * @param bitmap 原图
     * @param newWidth 新宽度
     * @param newHeight 新高度
     * @param filter 是否使用过滤器（面临失真等问题）
     * @return 返回新的bitmap
     */
    private static Bitmap scaleBitmap(@NonNull Bitmap bitmap, int newWidth, int newHeight, boolean filter) {
        Matrix matrix = new Matrix();

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        //竖图时按新高度等比计算新宽度
        if(oldHeight > oldWidth){
            // Example: a 300x600 source with 150x150 requested gives newWidth = 150 / (600 / 300f)
            // = 75, so the result is 75x150. Landscape and square sources skip this and are scaled
            // to exactly newWidth x newHeight, e.g. 600x300 becomes 150x150.
            newWidth = (int) (newHeight / (oldHeight / (float)oldWidth));
        }

        // When the size already matches, the matrix stays at identity and no scaling is applied.
        if (oldWidth != newWidth || oldHeight != newHeight)
            matrix.setScale(newWidth / (float) oldWidth, newHeight / (float) oldHeight);

        // The scale applies to the whole source rectangle, so the output size comes from the
        // matrix and not from the width and height arguments.
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, filter);
    }

    /**
     * Reports to mHandlerShare with what = 1 and the compressed file under "path" on success. A
     * null, empty or literal "null" URL, or a null download result, gets an empty message with
     * what = -1. The Glide request starts on the UI thread, and decoding and compression move to
     * the IO scheduler.
     */
    public static void downloadAndCompressShareImage(Context context, String downUrl, Handler mHandlerShare) {
        if (downUrl == null || "".equalsIgnoreCase(downUrl) || "null".equalsIgnoreCase(downUrl)) {
            mHandlerShare.sendEmptyMessage(-1);
            return;
        }
        RxTasks.runOnUi(() -> {
            String downShareDImage;
            try {
                // A URL that fails to decode becomes an empty string, which is still handed to
                // Glide.
                downShareDImage = URLDecoder.decode(downUrl, "utf-8");
            } catch (Exception e1) {
                downShareDImage = "";
            }
            ResultKeys.handleResult("result61", "downShareDImage = " + downShareDImage);
            // The check looks at the suffix, but replace swaps every "-200" in the string, e.g.
            // "a-200/b-200" becomes "a-600/b-600".
            if (downShareDImage.endsWith("-200")) {//换成大尺寸的图片
                downShareDImage = downShareDImage.replace("-200", "-600");
            }
            String finalDownShareDImage = downShareDImage;
            // The download target receives a File; its onResourceReady hands the file to the IO
            // work below.
            Glide.with(context).download(finalDownShareDImage)
                    .into(new FileLoadTarget() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                            RxTasks.runOnIo(() -> {
                                if (resource != null) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                                    // Every call writes the same cache file, so a later call
                                    // overwrites the image an earlier call reported.
                                    String path = FileUtils.getCacheDirPath() + "/wx_share_image.jpeg";

                                    int quality = 40;
                                    JpegTurboCompressor.compress(bitmap, path, quality);
                                    long compressedSize = FileUtils.getFileSize(path);
                                    ResultKeys.handleResult("result61", "compressedSize=" + compressedSize);
                                    // Quality steps down by 10 while the file exceeds 30 KB and
                                    // quality is at least 20. At most 40, 30, 20 and then 10 are
                                    // tried, so the file can still exceed 30 KB after the final
                                    // pass at 10.
                                    while (compressedSize > 30 * 1024 && quality >= 20) {
                                        quality = quality - 10;
                                        JpegTurboCompressor.compress(bitmap, path, quality);
                                        compressedSize = FileUtils.getFileSize(path);
                                        ResultKeys.handleResult("result61", "压缩后 = " + compressedSize);
                                    }
                                    ResultKeys.handleResult("result61", "最终 = " + compressedSize);


                                    // what = 1 marks success; the receiver reads the file path
                                    // from the Bundle under "path".
                                    Message message = new Message();//创建Message 对象
                                    Bundle bd = new Bundle();
                                    bd.putString("path", path);
                                    message.setData(bd);
                                    message.what = 1;//标识该消息的意义，handler可以通过what字段了解Message的用途
                                    mHandlerShare.sendMessage(message);//通过sendMessage()发送消息
                                } else {//加载失败
                                    mHandlerShare.sendEmptyMessage(-1);
                                }
                            });
                        }
                    });
        });

    }

    /**
     * Opens and parses the raw region resource on every call with no caching. It returns null only
     * when the stream is null, otherwise whatever parseRegionTree yields.
     */
    private List<Info> loadAreaList() {
        rawStream = null;
        rawStream = context.getResources().openRawResource(R.raw.list_areas_new);

        String result;
        List<Info> mAreaList = null;
        if (rawStream != null) {
            result = HomeUtil.readStream(rawStream);
            ApiResponseParser responseParser = new ApiResponseParser(context);
            mAreaList = responseParser.parseRegionTree(result);
        }
        return mAreaList;
    }

    /**
     * Shares to Sina Weibo: text only when the image URL is blank, otherwise text plus the remote
     * image. Unlike the other Sina methods, its callbacks go through postToHandler, so the toasts
     * depend on the handler delivering MSG_TOAST. The context must be an Activity or the cast
     * throws.
     */
    public void shareImageOrText(Context context, String content, String shareImageUrl) {
        if (HomeUtil.isBlank(shareImageUrl)) {
            shareTextToSina(context, content);
        } else {
            //调用分享功能
            new ShareAction((Activity) context)
                    .withText(content)
                    .withMedia(new UMImage(context,shareImageUrl))
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            postToHandler(MSG_TOAST,"分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            postToHandler(MSG_TOAST,"分享失败" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            postToHandler(MSG_TOAST,"分享取消");
                        }
                    }).share();
        }
    }

    /**
     * With a bitmap, sinaFirstWord becomes the post text and content is not sent. With a null
     * bitmap it falls back to shareImageOrText using content and shareImageUrl.
     */
    public void shareWithBitmap(Context context, String content, String shareImageUrl, String sinaFirstWord, Bitmap bitmap) {
        if (bitmap == null) {
            shareImageOrText(context, content, shareImageUrl);
        } else {
            //调用分享功能
            new ShareAction((Activity) context)
                    .withText(sinaFirstWord)
                    .withMedia(new UMImage(context,bitmap))
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtil.getInstance().showShortToastBottom("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtil.getInstance().showShortToastBottom("分享失败" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastUtil.getInstance().showShortToastBottom("分享取消");
                        }
                    }).share();
        }
    }

    /**
     * Text-only Sina share used by shareImageOrText when the image URL is blank; results are
     * toasted directly through ToastUtil.
     */
    private void shareTextToSina(Context context, String content) {
        //调用分享功能
        new ShareAction((Activity) context)
                .withText(content)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.getInstance().showShortToastBottom("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.getInstance().showShortToastBottom("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.getInstance().showShortToastBottom("分享取消");
                    }
                }).share();
    }

    /**
     * 分享web页面至微信
     *
     * @param title    分享的标题
     * @param content  分享的内容
     * @param pageUrl  分享页面Url
     * @param iconUrl  缩略图地址
     * @param sceneCon 分享场景 0：朋友圈，其他：会话
     */
    public void shareWebpageToWeChat(String title, final String content, String pageUrl, final String iconUrl,
                                     final int sceneCon, Context context, final IWXAPI wxapi, boolean isTest) {
        // The foreground activity from AppContextHolder, not the context argument, decides whether
        // to proceed. A missing or finishing activity returns silently, while a missing WeChat
        // client shows a toast.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (!RomUtil.isWechatInstalled(activity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        // A blank title falls back to the stored "share_subject" preference and aborts with a
        // toast if that is blank too. A present title with null or empty content or pageUrl aborts
        // with the share-exception toast. When the title was the blank one, only a null content is
        // caught, by the next check.
        if (title == null || content == null || pageUrl == null || "".equals(title) || "".equals(content) || "".equals(pageUrl)) {
            if ("".equals(title) || title == null) {
                title = prefs.getString("share_subject", "");
                if ("".equals(title) || title == null) {
                    ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.share_without_title));
                    return;
                }
            } else {
                ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.share_exception));
                return;
            }
        }
        if (content == null) {
            ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.share_exception));
            return;
        }
        // Removes "|enter|" markers and turns "|space|" into a space, e.g. "Day|space|one|enter|"
        // becomes "Day one"; replaceAll takes regexes, hence the escaped pipes.
        final String title11 = title.replaceAll("\\|enter\\|", "").replaceAll("\\|space\\|", " ");
        final String content11 = content.replaceAll("\\|enter\\|", "").replaceAll("\\|space\\|", " ");

        String titleLog = " ** 11title =" + title11;

        final WXWebpageObject wxpage = new WXWebpageObject();
        wxpage.webpageUrl = pageUrl;
        final WXMediaMessage msg = new WXMediaMessage(wxpage);
        // In test mode the card title is left empty and the title text goes into the description;
        // content is not sent.
        if (isTest) {
            msg.title = "";
            msg.description = title11;
        } else {
            msg.title = title11;
            msg.description = content11;
        }
        if (!"".equals(iconUrl) && null != iconUrl) {
            // The icon is fetched on a ThreadPool worker because URL.openStream blocks; the
            // request is then sent from that worker, so the share waits until the download
            // finishes or fails.
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    URL url;
                    try {
                        url = new URL(iconUrl);
                        InputStream iconStream = url.openStream();
                        Bitmap tmpBitmap;
                        try {
                            tmpBitmap = BitmapFactory.decodeStream(iconStream);
                        } finally {
                            iconStream.close();
                        }
                        // If the stream does not decode, or opening the URL throws, the page
                        // is still sent without a thumbnail.
                        if (null != tmpBitmap) {
                            // The thumbnail is center-cropped to 120x120 before being encoded into
                            // thumbData.
                            Bitmap bitmap = BitmapUtils.cropCenter(tmpBitmap, 120, 120);
                            byte[] bytes = BitmapUtils.toCompressedPngBytes(bitmap, true);
                            msg.thumbData = bytes;
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = makeTransactionId("webpage");
                    req.message = msg;
                    // Scene 0 selects the timeline; any other value leaves the request's default
                    // scene.
                    if (sceneCon == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wxapi.sendReq(req);
                }
            });
        } else {
            // With no icon URL the request goes out at once on the calling thread, without a
            // thumbnail.
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            if (sceneCon == 0) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxapi.sendReq(req);
        }
    }

    /**
     * 分享web页面至微信
     *
     * @param title    分享的标题
     * @param content  分享的内容
     * @param pageUrl  分享页面Url
     * @param localPath  缩略图地址
     * @param sceneCon 分享场景 0：朋友圈，其他：会话
     */
    public void shareWebpageWithLocalThumb(String title, final String content, String pageUrl, final String localPath,
                                           final int sceneCon, Context context, final IWXAPI wxapi, boolean isTest) {
        // Applies the same checks, text cleanup and test-mode handling as shareWebpageToWeChat,
        // but the thumbnail is decoded from a local file on the calling thread, so the request is
        // sent before the method returns.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (!RomUtil.isWechatInstalled(activity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        if (title == null || content == null || pageUrl == null || "".equals(title) || "".equals(content) || "".equals(pageUrl)) {
            if ("".equals(title) || title == null) {
                title = prefs.getString("share_subject", "");
                if ("".equals(title) || title == null) {
                    ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.share_without_title));
                    return;
                }
            } else {
                ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.share_exception));
                return;
            }
        }
        if (content == null) {
            ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.share_exception));
            return;
        }
        final String title11 = title.replaceAll("\\|enter\\|", "").replaceAll("\\|space\\|", " ");
        final String content11 = content.replaceAll("\\|enter\\|", "").replaceAll("\\|space\\|", " ");


        String titleLog = " ** 11title =" + title11;

        final WXWebpageObject wxpage = new WXWebpageObject();
        wxpage.webpageUrl = pageUrl;
        final WXMediaMessage msg = new WXMediaMessage(wxpage);
        if (isTest) {
            msg.title = "";
            msg.description = title11;
        } else {
            msg.title = title11;
            msg.description = content11;
        }
        if (!"".equals(localPath) && null != localPath) {
            // An unreadable file yields a null bitmap, and the page is then sent without a
            // thumbnail.
            Bitmap tmpBitmap = BitmapFactory.decodeFile(localPath);
            if (null != tmpBitmap) {
                Bitmap bitmap = BitmapUtils.cropCenter(tmpBitmap, 120, 120);
                byte[] bytes = BitmapUtils.toCompressedPngBytes(bitmap, true);
                msg.thumbData = bytes;
            }
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            if (sceneCon == 0) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxapi.sendReq(req);
        } else {
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            if (sceneCon == 0) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxapi.sendReq(req);
        }
    }


    /**
     * Wraps msg in a Bundle under KEY_MESSAGE with msgType as what. Null text becomes "--", so
     * handleMessage always finds a string, and with a null handler nothing is sent.
     */
    public void postToHandler(int msgType, String msg) {
        if (msg == null) {
            msg = "--";
        }

        Message message = new Message();//创建Message 对象
        Bundle bd = new Bundle();
        bd.putString(KEY_MESSAGE, msg);
        message.setData(bd);
        message.what = msgType;//标识该消息的意义，handler可以通过what字段了解Message的用途
        if (null != handler) {
            handler.sendMessage(message);//通过sendMessage()发送消息
        }
    }

    /**
     * Finds the city name whose region id equals regionId by scanning a freshly loaded area list;
     * the first match wins for duplicate ids. It returns an empty string for a null or empty id, a
     * null list or no match. Only the entries of the returned list itself are compared.
     */
    public String getCityName4(String regionId) {
        if (regionId == null || "".equals(regionId)) {
            return "";
        }
        List<Info> tmpAreaList = loadAreaList();
        if (tmpAreaList == null) {
            return "";
        }
        ArrayList<Info> changsanjiaoList = new ArrayList<Info>(tmpAreaList);
        for (int k = 0; k < changsanjiaoList.size(); k++) {
            if (regionId.equals(changsanjiaoList.get(k).getRegionId())) {
                return changsanjiaoList.get(k).getCityName();
            }
        }
        return "";
    }

    @Override
    public boolean handleMessage(Message arg0) {
        switch (arg0.what) {
            case MSG_TOAST:
                Bundle bd = arg0.getData();
                //获取Bundle中的数据，注意类型和key
                if (null != bd) {
                    String hMsg = bd.getString(KEY_MESSAGE);
                    // Placeholder for a Bundle without the key; postToHandler never stores null,
                    // so this shows only for messages built elsewhere.
                    String hMsg1="h null 0";
                    if (hMsg != null) {
                        hMsg1=hMsg;
                    }
                    new ToastHelper().showBottomToast(hMsg1);
                }
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Copies the image at path into the save directory under a fixed prefix plus the current
     * milliseconds, then toasts the outcome. After a successful save the extension is appended
     * only to build the path for SingleMediaScanner. It comes from the source's detected format,
     * or is jpg when none is found. The scan callback does nothing.
     */
    public void saveImage(String path) {
        String dirName = FileUtils.getImageSaveDir();
        String fileName = "Tripshare_" + System.currentTimeMillis();

        if (FileUtils.saveImageToDir(path, dirName, fileName)) {
            ToastUtil.getInstance().showToastCenter("保存成功", Toast.LENGTH_SHORT);
            String imageFormat = ImageUtil.getImageFormat(path);
            fileName = fileName.concat(".").concat(TextUtils.isEmpty(imageFormat) ?
                    "jpg" : imageFormat);
            Logger.debug(logTag, "通知系统更新图片：" + dirName.concat("/").concat(fileName));
            // 通知系统扫描新保存的图片
            new SingleMediaScanner(FanApplication.getInstance(), dirName.concat("/").concat(fileName),
                    () -> {
                    });
        } else {
            ToastUtil.getInstance().showToastCenter("保存失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sends one Umeng event whose single property maps key to the stored city name, or to
     * "city:value" when value is non-empty. For example, city "Shanghai" and value "banner" give
     * "Shanghai:banner", and a missing city preference gives ":banner".
     */
    public void reportEvent(String key, String value, Context context, String eventId) {
        if (mTestModePropertyMap != null) {
            mTestModePropertyMap.clear();
        } else {
            mTestModePropertyMap = new HashMap<String, String>();
        }
        String city_name = prefs.getString("city_name", "");

        if ("".equals(value) || null == value) {
            mTestModePropertyMap.put(key, city_name);
        } else {
            mTestModePropertyMap.put(key, city_name + ":" + value);
        }

        MobclickAgent.onEvent(context, eventId, mTestModePropertyMap);
    }


    /**
     * 分享一张本地图片到qq
     */
    public void shareImageToQQ(String path, ShareUiListener listener) {
        // Sends a local image file through the Tencent field. A caller's listener replaces the
        // default toasts entirely, including the warning callback.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (!RomUtil.isQqOrTimInstalled(activity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装QQ客户端后再来分享");
            return;
        }
        final Bundle bundle = new Bundle();
        // The image type makes the share carry only the local path and app name; no title or
        // target URL is set.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "Tripshare");
        if (listener != null) {
            tencent.shareToQQ(activity, bundle, listener);
        } else {
            tencent.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object obj) {
                    ToastUtil.getInstance().showLongToastBottom("分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    Logger.debug(logTag, "uiError = " + uiError.errorDetail);
                    ToastUtil.getInstance().showLongToastBottom("分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.getInstance().showLongToastBottom("分享取消");
                }

                @Override
                public void onWarning(int code) {
                    ToastUtil.getInstance().showLongToastBottom("分享Warning:" + code);
                }
            });
        }
    }
    /**
     * 分享一张本地图片到qq
     */
    public void shareLocalImageToQQ(String path, ShareUiListener listener) {
        // Builds the same bundle and makes the same listener choice as shareImageToQQ.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (!RomUtil.isQqOrTimInstalled(activity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装QQ客户端后再来分享");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "Tripshare");
        if (listener != null) {
            tencent.shareToQQ(activity, bundle, listener);
        } else {
            tencent.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object obj) {
                    ToastUtil.getInstance().showLongToastBottom("分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    Logger.debug(logTag, "uiError = " + uiError.errorDetail);
                    ToastUtil.getInstance().showLongToastBottom("分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.getInstance().showLongToastBottom("分享取消");
                }

                @Override
                public void onWarning(int code) {
                    ToastUtil.getInstance().showLongToastBottom("分享Warning:" + code);
                }
            });
        }
    }

    /**
     * 分享本地文件到新浪微博
     */
    public void shareFileToSina(String path) {
        // Uses the context field, which must be an Activity, and posts the file as an image with
        // empty text; the failure toast leaves out the error message, unlike the other Sina
        // methods.
        new ShareAction((Activity) context)
                .withText("")
                .withMedia(new UMImage(context,new File(path)))
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.getInstance().showLongToastBottom("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.getInstance().showLongToastBottom("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.getInstance().showLongToastBottom("分享取消");
                    }
                }).share();
    }

    /**
     * 分享图片到微信朋友圈
     */
    public void shareImageToWeChatTimeline(String path) {
        // Shares the image file by path to the WeChat timeline through the wxApi field, with a
        // separate thumbnail scaled by scaleBitmap toward THUMB_SIZE.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (!RomUtil.isWechatInstalled(activity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap bmp = null;
        // The file must decode, since scaleBitmap requires a non-null bitmap; the full-size image
        // is recycled once the thumbnail has been set on the message.
        bmp = BitmapFactory.decodeFile(path);
        Bitmap thumbBmp = scaleBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.setThumbImage(thumbBmp);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 分享图片到微信会话
     */
    public void shareImageToWeChatSession(String path) {
        // Identical to the timeline version except for the scene, which targets a chat.
        Activity activity = AppContextHolder.getInstance().currentActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (!RomUtil.isWechatInstalled(activity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap bmp = null;
        bmp = BitmapFactory.decodeFile(path);
        Bitmap thumbBmp = scaleBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.setThumbImage(thumbBmp);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享至QQ会话
     */
    public void shareToQQ(Activity activity, Tencent tencent, String pageModeUrl, String trendsImageUrl, String title, String content) {


        // The foreground activity is checked, but the share launches with the activity argument
        // and the Tencent parameter. The summary is always empty, and blank page or image URLs
        // fall back to a fixed default address.
        Activity cactivity = AppContextHolder.getInstance().currentActivity();
        if (null == cactivity || cactivity.isFinishing()) {
            return;
        }
        if (!RomUtil.isQqOrTimInstalled(cactivity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装QQ客户端后再来分享");
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");

        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                TextUtils.isEmpty(pageModeUrl) ? "http://www.tripshare.example/o/logo.png" : pageModeUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                TextUtils.isEmpty(trendsImageUrl) ? "http://www.tripshare.example/o/logo.png" : trendsImageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "Tripshare");

        // Results are toasted directly; errors also log the error detail under logTag.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtil.getInstance().showLongToastBottom("分享成功");

            }

            @Override
            public void onCancel() {
                ToastUtil.getInstance().showLongToastBottom("分享取消");
            }

            @Override
            public void onError(UiError arg0) {
                Logger.debug(logTag, "uiError = " + arg0.errorDetail);
                ToastUtil.getInstance().showLongToastBottom("分享失败");
            }

            @Override
            public void onWarning(int code) {
                ToastUtil.getInstance().showLongToastBottom("分享Warning:" + code);
            }

        });
    }

    public void shareToQQWithListener(Activity activity, Tencent tencent, String pageModeUrl, String trendsImageUrl, String title, String content, ShareUiListener listener) {
        // Builds the same bundle as shareToQQ; a non-null listener receives every result in place
        // of the default toasts.
        Activity cactivity = AppContextHolder.getInstance().currentActivity();
        if (null == cactivity || cactivity.isFinishing()) {
            return;
        }
        if (!RomUtil.isQqOrTimInstalled(cactivity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装QQ客户端后再来分享");
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");

        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                TextUtils.isEmpty(pageModeUrl) ? "http://www.tripshare.example/o/logo.png" : pageModeUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                TextUtils.isEmpty(trendsImageUrl) ? "http://www.tripshare.example/o/logo.png" : trendsImageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "Tripshare");

        if (listener == null) {
            tencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtil.getInstance().showLongToastBottom("分享成功");

                }

                @Override
                public void onCancel() {
                    ToastUtil.getInstance().showLongToastBottom("分享取消");
                }

                @Override
                public void onError(UiError arg0) {
                    Logger.debug(logTag, "uiError = " + arg0.errorDetail);
                    ToastUtil.getInstance().showLongToastBottom("分享失败");
                }

                @Override
                public void onWarning(int code) {
                    ToastUtil.getInstance().showLongToastBottom("分享Warning:" + code);
                }

            });
        } else {
            tencent.shareToQQ(activity, params, listener);
        }
    }

    /**
     * 分享至QQ空间
     */
    public void shareToQzone(Activity activity, Tencent tencent, String pageModeUrl, String trendsImageUrl, String title, String content) {

        // Qzone takes an image list, here always one entry, and unlike the QQ share it uses
        // content as the summary. The bundle uses raw string keys with req_type 1. Every callback
        // is empty, so this method gives the user no feedback.
        Activity cactivity = AppContextHolder.getInstance().currentActivity();
        if (null == cactivity || cactivity.isFinishing()) {
            return;
        }
        if (!RomUtil.isQqOrTimInstalled(cactivity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装QQ客户端后再来分享");
            return;
        }
        final ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(TextUtils.isEmpty(trendsImageUrl) ? "http://www.tripshare.example/o/logo.png" : trendsImageUrl);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl",
                TextUtils.isEmpty(pageModeUrl) ? "http://www.tripshare.example/o/logo.png" : pageModeUrl);
        params.putStringArrayList("imageUrl", imageList);
        params.putString("appName", "Tripshare");

        // 分享
        tencent.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onWarning(int code) {

            }
        });
    }

    public void shareToQzoneWithListener(Activity activity, Tencent tencent, String pageModeUrl, String trendsImageUrl, String title, String content, ShareUiListener listener) {
        // Builds the same bundle as shareToQzone; with no listener the callbacks are empty,
        // otherwise the caller's listener gets the results.
        Activity cactivity = AppContextHolder.getInstance().currentActivity();
        if (null == cactivity || cactivity.isFinishing()) {
            return;
        }
        if (!RomUtil.isQqOrTimInstalled(cactivity)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装QQ客户端后再来分享");
            return;
        }
        final ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(TextUtils.isEmpty(trendsImageUrl) ? "http://www.tripshare.example/o/logo.png" : trendsImageUrl);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl",
                TextUtils.isEmpty(pageModeUrl) ? "http://www.tripshare.example/o/logo.png" : pageModeUrl);
        params.putStringArrayList("imageUrl", imageList);
        params.putString("appName", "Tripshare");

        if (listener == null) {
            // 分享
            tencent.shareToQzone(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError arg0) {
                }

                @Override
                public void onWarning(int code) {

                }
            });
        } else {
            // 分享
            tencent.shareToQzone(activity, params, listener);
        }
    }

    /**
     * Downloads the drawable resource id through Glide on the UI thread into a
     * WxMiniProgramShareTarget. That target receives this instance along with title, description,
     * link, wxapi and context; nothing is sent from here directly.
     */
    public void shareWebpageWithGlideImage(Context context, String title, String description, String link, int picture, IWXAPI wxapi) {
        RxTasks.runOnUi(() -> Glide.with(context).download(picture).into(new WxMiniProgramShareTarget(this,title, description, link, wxapi, context)));

    }

    /**
     * 分享小程序，自定义预览图
     */
    public void shareMiniProgramWithBitmap(String title, String description, String link, IWXAPI wxapi, Bitmap bitmap) {

        // Sends a release-type mini program card to a WeChat chat. link must be non-null, since
        // startsWith is called on it, and it serves as both the fallback webpage URL and the page
        // path.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";//小程序原始id

        miniProgramObj.webpageUrl = link;
        // 小程序页面路径，http 链接换成 https
        miniProgramObj.path = link.startsWith("http://")?link.replaceFirst("http://","https://"):link;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;
        // Without a bitmap the card goes out with no thumbnail data.
        if (bitmap!=null){
            msg.thumbData = BitmapUtils.toJpegBytes(bitmap);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("miniProgram");
        req.message = msg;
        // The scene is fixed to a chat; mini program cards are never sent to the timeline here.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }


    /**
     * 分享小程序，使用资源图片作为预览图
     */
    public void shareMiniProgramWithResource(Context context,String title, String description, String link, IWXAPI wxapi,int resourceId) {

        // Builds the same card as shareMiniProgramWithBitmap, but the thumbnail is decoded from a
        // drawable resource on every call and encoded by toCompressedPngBytes.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";

        miniProgramObj.webpageUrl = link;
        miniProgramObj.path = link.startsWith("http://")?link.replaceFirst("http://","https://"):link;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resourceId);
        byte[] thumb = BitmapUtils.toCompressedPngBytes(bitmap,false);
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }


}
