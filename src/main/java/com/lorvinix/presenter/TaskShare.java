/*
 * Builds and runs the share flow for detail screens. It shows a bottom sheet of share and action
 * buttons, and each press comes back through setback as an integer code. That code goes to link
 * sharing in dispatchShare, or to local-image sharing in handleImageShare when the share type is
 * IMAGE. Codes 1 to 5 are the WeChat chat, WeChat moments, Weibo, QQ and QQ zone buttons, 8 copies
 * the link, and 7 and 9 to 11 call into the hosting activity's view model. The Context is tested
 * with instanceof throughout to pick text prefixes, visible buttons, special share paths and the
 * status bar color restored on dismiss. Title, description, link, image URL, image path and type
 * are mutable fields that setters may change between the sheet opening and a button firing.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.FanBottomDialogUtil;
import com.mvc.util.RomUtil;
import com.mvc.util.ShareUtil;
import unnamed.PrefKeys;
import com.mvc.util.ShareWidget;
import com.mvc.util.dialog.FanPopupUtil;
import com.lorvinix.base.BaseTask;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BaseActivityKotlin;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.LiveListActivity;
import com.lorvinix.view.PaiHangBangActivity;
import com.lorvinix.view.PromotionsActivity0910;
import com.lorvinix.view.PromotionsCalendarActivity;
import com.lorvinix.view.PromotionsListActivity;
import com.lorvinix.view.ShaiDanDiscloseDetailActivity;
import com.lorvinix.view.web.HtmlActivity2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import unnamed.Logger;
import unnamed.ShareManager;
import unnamed.ToastHelper;
import unnamed.WeiboShare;

public class TaskShare extends BaseTask implements ShareWidget.DetailShare {

    /**
     * Within this class IMAGE switches setback to image routing, and WX and WXCIRCLE are mapped to
     * codes 1 and 2 by shareByType; the other constants have no branch here.
     */
    public static enum Type {
        NORMAL,
        IMAGE,
        WX,
        WXCIRCLE,
        QQ,
        QQSPACE,
        WEIBO
    }

    /**
     * Passed to the WeChat share and copy-to-clipboard calls; cases 2 and 8 of dispatchShare and
     * case 8 of handleImageShare read it.
     */
    private ArticleHtmlUtil executor = null;

    /**
     * At most one share sheet and one long-picture dialog are tracked; doShare cancels both before
     * opening a new sheet.
     */
    private Dialog popupDialog = null;
    private Dialog longPicDialog = null;

    public String shareTitle = "";
    /**
     * These initial values are overwritten by the constructor, so they only matter if a subclass
     * or caller reads them before construction finishes.
     */
    public String shareDesc = "2222";
    public String shareLink = "1111";
    public String shareImageUrl = "3232";
    private Tencent tencent;
    private IWXAPI wxApi = null;
    private ShareConfig config = null;
    /**
     * Prepended only to the Weibo text built in dispatchShare case 3; it is non-empty only for
     * BillboardDetailActivity.
     */
    private String textPrefix = "";
    private String extraTag = "";
    /**
     * Persists across shares: once set to IMAGE (for example by shareImage), every later setback
     * goes to handleImageShare until setShareType changes it.
     */
    private Type shareType = Type.NORMAL;
    private ShareUtil shareSdkHelper = null;
    /**
     * Local file path used only by the image routes (handleImageShare and the WeChat image methods
     * it calls).
     */
    private String imagePath = "";
    /**
     * The value "article" sends WeChat chat shares in dispatchShare case 1 through
     * WeiboShare.shareArticle instead of the generic WeChat call.
     */
    private String shareSource = "";

    /**
     * Target bound in pixels for the WeChat thumbnail produced by scaleBitmap.
     */
    private static final int THUMB_SIZE = 300;

    /**
     * Requires an Activity as context in practice, since the QQ, Weibo and menu paths cast it to
     * Activity. The QQ client, WeChat API and ShareUtil helper are created here once and reused,
     * and the dispatch paths rebuild them from config when they are null.
     */
    public TaskShare(Context context,
                     ArticleHtmlUtil executor,
                     String shareTitle,
                     String shareDesc,
                     String shareLink,
                     String shareImageUrl) {
        super(context, null);
        this.executor = executor;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareLink = shareLink;
        this.shareImageUrl = shareImageUrl;
        shareSource = "";
        // Only BillboardDetailActivity gets a text prefix; the other screens listed leave it
        // empty, and ArticleActivity instead marks the share source.
        if (context instanceof BillboardDetailActivity) {
            textPrefix = "旅行实用榜单推荐：";
        } else if (context instanceof CoordDetailActivity) {
            textPrefix = "";
        } else if (context instanceof CoordDianPingDetailActivity) {
            textPrefix = "";
        } else if (context instanceof LiveListActivity) {
            textPrefix = "";
        } else if (context instanceof PromotionsActivity0910) {
            textPrefix = "";
        } else if (context instanceof PromotionsListActivity) {
            textPrefix = "";
        } else if (context instanceof ShaiDanDiscloseDetailActivity) {
            textPrefix = "";
        } else if (context instanceof HtmlActivity2) {
            textPrefix = "";
        } else if (context instanceof LiveDetailActivity) {
            textPrefix = "";
        } else if (context instanceof ArticleActivity) {
            shareSource = "article";
        }

        // The config supplies both the QQ token and the WeChat API, and is kept so they can be
        // recreated later.
        config = new ShareManager(null).buildConfig();
        tencent = Tencent.createInstance(config.getToken(), context.getApplicationContext());
        wxApi = config.getWxApi();
        shareSdkHelper = new ShareUtil(context, wxApi,
                tencent,
                context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        );
    }

    /**
     * Builds a scaled copy for use as a thumbnail. For a portrait source the target width is
     * recomputed to keep the aspect ratio: a 600x1200 bitmap with target 300x300 gives width
     * 300/(1200/600)=150, then both scales are 0.25, yielding 150x300. A landscape or square
     * source is scaled on each axis to exactly width x height, for example 1200x600 becomes
     * 300x300 with scales 0.25 and 0.5.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean isRecycle){
        Matrix matrix = new Matrix();
        final int with = bitmap.getWidth();
        final int heigt = bitmap.getHeight();
        if(heigt>with){
            width = (int) (height /((float)heigt/with));
        }
        // When the size already matches, the matrix stays identity and the copy keeps the source
        // size.
        if (with != width || heigt != height   ){
            final float sw = (float) width / with;
            final float sh = (float) height / heigt;
            matrix.setScale(sw, sh);
        }
        // The last argument is Bitmap.createBitmap's filter flag, so true here means bilinear
        // filtering while scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, with, heigt, matrix, isRecycle);//刷新图片,生成一张新的图片
    }

    @Override
    public void share() {
        doShare();
    }

    /**
     * Entry point for opening the share sheet. It does nothing if an ArticleActivity is not yet
     * ready, or if the title is null or empty. Otherwise it cancels any open share sheet or
     * long-picture dialog and shows a fresh sheet.
     */
    public void doShare() {
        if (context instanceof ArticleActivity
                && !((ArticleActivity) context).getViewModel().isReadyToShare()) {
            return;
        }
        String msg = "doShare " + shareTitle;
        if (shareTitle == null || "".equalsIgnoreCase(shareTitle)) {
            return;
        }
        // Cancelling and nulling first keeps only one sheet alive, so setback and dialog dismissal
        // act on the current one.
        if (popupDialog != null) {
            popupDialog.cancel();
            popupDialog = null;
        }
        if (longPicDialog != null) {
            longPicDialog.cancel();
            longPicDialog = null;
        }
        showSharePopup();
    }

    public void setShareInfo(String shareTitle,
                             String shareDesc,
                             String shareLink,
                             String shareImageUrl) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareLink = shareLink;
        this.shareImageUrl = shareImageUrl;
    }

    public void dismissPopup() {
        if (popupDialog != null) {
            popupDialog.cancel();
            popupDialog = null;
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(Type type) {
        this.shareType = type;
    }

    // the forms the promotions and article screens call
    public void start(String shareTitle, String shareDesc, String shareLink, String shareImageUrl) {
        setShareInfo(shareTitle, shareDesc, shareLink, shareImageUrl);
    }

    public void setTitle(String shareTitle) {
        setShareTitle(shareTitle);
    }

    public void setDescription(String shareDesc) {
        setShareDesc(shareDesc);
    }

    /** Shares the saved image at imagePath through the share sheet (image mode). */
    public void shareImage(String imagePath) {
        // Setting the type before doShare makes the later button press route through
        // handleImageShare with this path.
        setShareType(Type.IMAGE);
        setImagePath(imagePath);
        doShare();
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * Lets a caller trigger a channel directly by key without the sheet. A status of "2", a null
     * source or an unknown key does nothing. Otherwise the key maps to codes 1 to 5, for example
     * "http:weibo" gives 3, and the current share fields go to dispatchShare.
     */
    public void shareByKey(String source, String status) {
        if ("2".equals(status)) {
            return;
        }
        if (source == null) {
            return;
        }
        int shareType = -1;
        switch (source) {
            case "http:wx":
                shareType = 1;
                break;
            case "http:wxfriend":
                shareType = 2;
                break;
            case "http:weibo":
                shareType = 3;
                break;
            case "http:qq":
                shareType = 4;
                break;
            case "http:qqspace":
                shareType = 5;
                break;
            default:
                break;
        }
        if (shareType == -1) {
            return;
        }
        dispatchShare(
                shareType,
                wxApi,
                tencent,
                executor,
                shareLink,
                shareImageUrl,
                shareTitle,
                shareDesc
        );
    }

    /**
     * Image-mode routing for a code from the sheet. Codes 1 to 5 send imagePath to WeChat chat,
     * WeChat moments, Weibo, QQ, and QQ through shareLocalImageToQQ. Code 8 copies the given url.
     * Any other code, including the menu actions 7 and 9 to 11, is ignored.
     */
    public void handleImageShare(int where, ArticleHtmlUtil util, String url) {
        switch (where) {
            case 1: {
                shareImageToWxSession(imagePath);
                break;
            }
            case 2: {
                shareImageToWxTimeline(imagePath);
                break;
            }
            case 3: {
                shareSdkHelper.shareFileToSina(imagePath);
                break;
            }
            case 4: {
                shareSdkHelper.shareImageToQQ(imagePath, null);
                break;
            }
            case 5: {
                shareSdkHelper.shareLocalImageToQQ(imagePath, null);
                break;
            }
            // The success toast is shown before the copy call; a null util shows the error string
            // instead.
            case 8: {
                if (util != null) {
                    new ToastHelper().showBottomToast(context.getString(R.string.copy_successful));
                    util.copyToClipboard(url);
                } else {
                    new ToastHelper().showBottomToast(context.getString(R.string.error_out_in));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the local file at imagePath to WeChat moments with a thumbnail of at most 300 px. It
     * returns silently when there is no current activity or it is finishing, and shows a toast
     * when WeChat is missing. A PromotionsListActivity host has its share sheet closed in both the
     * missing-app and the sent cases.
     */
    public void shareImageToWxTimeline(String imagePath) {
        Activity a = AppContextHolder.getInstance().currentActivity();
        if (a == null) {
            return;
        }
        if (a.isFinishing()) {
            return;
        }
        if (!RomUtil.isWechatInstalled(a)) {
            if (context instanceof PromotionsListActivity) {
                ((PromotionsListActivity) context).getViewModel().dismissShareSheet();
            }
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        // The API may be null if the config had none at construction, so it is fetched again from
        // config here.
        if (wxApi == null) {
            wxApi = config.getWxApi();
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        // The decoded full-size bitmap is only needed to make the thumbnail, so it is recycled
        // right after.
        msg.setThumbImage(scaleBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a transaction id so each request is distinct.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
        if (context instanceof PromotionsListActivity) {
            ((PromotionsListActivity) context).getViewModel().dismissShareSheet();
        }
    }

    /**
     * Same as shareImageToWxTimeline but takes an already decoded bitmap for the thumbnail. That
     * bitmap is recycled here, so the caller must not use it after this call. The full image is
     * still sent by file path.
     */
    public void shareBitmapToWxTimeline(Bitmap imageBitmap, String imagePath) {
        Logger.Companion.d(" share " + imageBitmap + " path " + imagePath);
        Activity a = AppContextHolder.getInstance().currentActivity();
        if (a == null) {
            return;
        }
        if (a.isFinishing()) {
            return;
        }
        if (!RomUtil.isWechatInstalled(a)) {
            if (context instanceof PromotionsListActivity) {
                ((PromotionsListActivity) context).getViewModel().dismissShareSheet();
            }
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        if (wxApi == null) {
            wxApi = config.getWxApi();
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.setThumbImage(scaleBitmap(imageBitmap, THUMB_SIZE, THUMB_SIZE, true));
        imageBitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * Sends the file at imagePath to a WeChat chat with a 300 px thumbnail. Unlike the moments
     * variant, it does not refetch wxApi and does not close any promotions share sheet.
     */
    public void shareImageToWxSession(String imagePath) {
        Activity a = AppContextHolder.getInstance().currentActivity();
        if (a == null) {
            return;
        }
        if (a.isFinishing()) {
            return;
        }
        if (!RomUtil.isWechatInstalled(a)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        msg.setThumbImage(scaleBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    /**
     * Chat counterpart of shareBitmapToWxTimeline; it also recycles the caller's bitmap after
     * building the thumbnail.
     */
    public void shareBitmapToWxSession(Bitmap imageBitmap, String imagePath) {
        Activity a = AppContextHolder.getInstance().currentActivity();
        if (a == null) {
            return;
        }
        if (a.isFinishing()) {
            return;
        }
        if (!RomUtil.isWechatInstalled(a)) {
            ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.setThumbImage(scaleBitmap(imageBitmap, THUMB_SIZE, THUMB_SIZE, true));
        imageBitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    /**
     * Link-mode routing for a sheet code, with the values to share passed in rather than read from
     * fields. Codes 1 to 5 share to the five channels, 7 and 9 to 11 call the hosting activity's
     * view model, and 8 copies the link. Code 6 and unknown codes fall to default and do nothing.
     */
    public void dispatchShare(int where,
        IWXAPI api,
        Tencent tcnt,
        ArticleHtmlUtil util,
        String link,
        String imageUrl,
        String title,
        String description) {
        switch (where) {
            case 1: {
                if (api == null) {
                    api = config.getWxApi();
                }
                // A transparent ShaiDan screen and any HtmlActivity2 do their own WeChat sharing,
                // so the generic path below is skipped.
                if (context instanceof ShaiDanDiscloseDetailActivity
                        && ((ShaiDanDiscloseDetailActivity) context).isTransparent()) {
                    ShaiDanDiscloseDetailActivity shaiDan = (ShaiDanDiscloseDetailActivity) context;
                    shaiDan.shareToWx();
                    return;
                }
                if (context instanceof HtmlActivity2) {
                    HtmlActivity2 a = (HtmlActivity2) context;
                    a.shareFromHtml();
                    return;
                }
                // For one specific article id the source is cleared, so that article takes the
                // generic WeChat path. The field stays cleared, so later shares from this instance
                // do the same, because only the constructor sets it.
                if (context instanceof ArticleActivity) {
                    String id = ((ArticleActivity) context).getArticleId();
                    if ("721160".equalsIgnoreCase(id)) {
                        shareSource = "";
                    }
                }
                // The article path appends the suffix "-600" to the image URL before handing it to
                // WeiboShare.
                if ("article".equalsIgnoreCase(shareSource)) {
                    new WeiboShare().shareArticle(
                        context, title, description, link, imageUrl + "-600", api);
                } else {
                    util.shareToWeChat(api, null, link, imageUrl, title, description,
                        1
                    );
                }
                break;
            }
            // Same WeChat call as the generic chat path, with final argument 0 instead of 1.
            case 2: {
                if (api == null) {
                    api = config.getWxApi();
                }
                util.shareToWeChat(api, null, link, imageUrl, title, description,
                        0
                );
                if (context instanceof PromotionsListActivity
                        && context instanceof PromotionsListActivity) {
                    ((PromotionsListActivity) context).getViewModel().dismissShareSheet();
                }
                break;
            }
            case 3: {
                // For example, an empty prefix, title "A" and link "L" give "A L  分享自@示例应用".
                String descText = textPrefix + title + " " + link + "  分享自@示例应用";
                // This cast and the ones below need the context to be an Activity.
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    if (shareSdkHelper != null) {
                        shareSdkHelper.shareImageOrText(context, descText, imageUrl);
                    } else {
                        shareSdkHelper = new ShareUtil(context);
                        shareSdkHelper.shareImageOrText(context, descText, imageUrl);
                    }
                } else {
                    new ToastHelper().showBottomToast("未安装微博");
                }
                break;
            }
            // The QQ client is rebuilt from the config token when the caller passes null. A new
            // ShareUtil is made for each share rather than reusing shareSdkHelper.
            case 4: {
                Tencent tencent = tcnt;
                if (tencent == null) {
                    tencent = Tencent.createInstance(config.getToken(),
                            context.getApplicationContext()
                    );
                }
                new ShareUtil(context).shareToQQ(
                    (Activity) context,
                    tencent,
                    link,
                    imageUrl,
                    title,
                    description
                );
                break;
            }
            case 5: {
                Tencent tencent = tcnt;
                if (tencent == null) {
                    tencent = Tencent.createInstance(config.getToken(),
                            context.getApplicationContext()
                    );
                }
                new ShareUtil(context).shareToQzone(
                    (Activity) context,
                    tencent,
                    link,
                    imageUrl,
                    title,
                    description
                );
                break;
            }
            // The long-picture button is made visible for PromotionsActivity0910 and
            // LiveDetailActivity, and each calls its own view model. The sheet is cancelled but
            // the field is not cleared.
            case 7: {
                if (context instanceof PromotionsActivity0910) {
                    ((PromotionsActivity0910) context).getViewModel().shareLongImage();
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                if (context instanceof LiveDetailActivity) {
                    ((LiveDetailActivity) context).getViewModel().onCollectAction();
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                break;
            }
            case 8: {
                if (util != null) {
                    new ToastHelper().showBottomToast(context.getString(R.string.copy_successful));
                    util.copyToClipboard(link);
                } else {
                    new ToastHelper().showBottomToast(context.getString(R.string.error_out_in));
                }
                break;
            }
            // Report, edit (10) and delete (11) are delegated to the hosting screen's view model.
            // Only ShaiDan and live detail screens handle them, matching the screens on which
            // showSharePopup makes these buttons visible.
            case 9: {
                if (context instanceof ShaiDanDiscloseDetailActivity) {
                    ShaiDanDiscloseDetailActivity shaiDan = (ShaiDanDiscloseDetailActivity) context;
                    shaiDan.getViewModel().onMenuSelected(FanPopupUtil.MenuType.Inform);
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                if (context instanceof LiveDetailActivity) {
                    ((LiveDetailActivity) context).getViewModel().onReportAction();
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                break;
            }
            case 10: {
                if (context instanceof ShaiDanDiscloseDetailActivity) {
                    ShaiDanDiscloseDetailActivity shaiDan = (ShaiDanDiscloseDetailActivity) context;
                    shaiDan.getViewModel().onMenuSelected(FanPopupUtil.MenuType.Edit);
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                if (context instanceof LiveDetailActivity) {
                    ((LiveDetailActivity) context).getViewModel().onEditAction();
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                break;
            }
            case 11: {
                if (context instanceof ShaiDanDiscloseDetailActivity) {
                    ShaiDanDiscloseDetailActivity shaiDan = (ShaiDanDiscloseDetailActivity) context;
                    shaiDan.getViewModel().onMenuSelected(FanPopupUtil.MenuType.Delete);
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                if (context instanceof LiveDetailActivity) {
                    ((LiveDetailActivity) context).getViewModel().onDeleteAction();
                    if (popupDialog != null) {
                        popupDialog.cancel();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts a WeChat share without the sheet by feeding the same code a button would give to
     * setback. Types other than WX and WXCIRCLE are ignored.
     */
    public void shareByType(Type type) {
        if (type == Type.WX) {
            setback(1);
        } else if (type == Type.WXCIRCLE) {
            setback(2);
        }
    }

    /**
     * Shows a full-screen preview of the long picture at imagePath with buttons for the five
     * channels. Each channel button goes through setback, so the current shareType still decides
     * between image and link sharing. Zoom is turned off so the preview only shows the picture.
     * Dismissing it releases the preview and restores a white status bar.
     */
    public void showLongPicDialog(Bitmap imageBitmap, String imagePath) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.share_long_pic_layout, null);
        ImageView cancel = layout.findViewById(R.id.imgCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss hides the dialog; cancel also fires its cancel listener.
                if (longPicDialog != null && longPicDialog.isShowing()) {
                    longPicDialog.dismiss();
                    longPicDialog.cancel();
                }
            }
        });
        SubsamplingScaleImageView imgPreLong = layout.findViewById(R.id.imgPreLong);
        imgPreLong.setZoomEnabled(false);
        // The path is loaded as a URI, so it must be a form ImageSource.uri accepts, such as a
        // file path or file URI.
        imgPreLong.setImage(ImageSource.uri(imagePath));
        LinearLayout saveLocal = layout.findViewById(R.id.llSaveLocal);
        LinearLayout wxFriend = layout.findViewById(R.id.llWxFriend);
        LinearLayout wxCircle = layout.findViewById(R.id.llWxCircle);
        LinearLayout weiBo = layout.findViewById(R.id.llWeiBo);
        LinearLayout qqFriend = layout.findViewById(R.id.llQQFriend);
        LinearLayout qqSpace = layout.findViewById(R.id.llQQSpace);
        saveLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.getInstance().showShortToastBottom("已保存");
            }
        });
        // Codes 1 to 5 match the channel cases of handleImageShare and dispatchShare.
        wxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setback(1);
            }
        });
        wxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setback(2);
            }
        });
        weiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setback(3);
            }
        });
        qqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setback(4);
            }
        });
        qqSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setback(5);
            }
        });
        FanBottomDialogUtil bottomDialogUtil = new FanBottomDialogUtil();
        longPicDialog = bottomDialogUtil.showFullScreenDialog(context, layout);
        longPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any exception while releasing the preview or resetting the status bar is
                // swallowed so dismissal never crashes.
                try {
                    if (context instanceof BaseActivityKotlin) {
                        imgPreLong.recycle();
                        ((BaseActivityKotlin) context).immersionBar
                                .statusBarColor(R.color.white)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * Builds the bottom sheet of share and action buttons, chooses which are visible for the
     * hosting screen, and registers this object as each button's callback. The resulting dialog is
     * kept in popupDialog so doShare, dismissPopup and the action cases can cancel it.
     */
    public void showSharePopup() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popupwindow_layout, null);
        Button cancel = layout.findViewById(R.id.btnShareCancel);
        ShareWidget shareWx = layout.findViewById(R.id.share_wx);
        ShareWidget shareWxFriend = layout.findViewById(R.id.share_wx_friend);
        ShareWidget shareWeibo = layout.findViewById(R.id.share_weibo);
        ShareWidget shareQq = layout.findViewById(R.id.share_qq);
        ShareWidget shareQqSpace = layout.findViewById(R.id.share_qq_space);
        ShareWidget shareDrawCover = layout.findViewById(R.id.share_draw_cover);
        ShareWidget shareDrawLongPic = layout.findViewById(R.id.share_draw_long_pic);
        ShareWidget shareCopy = layout.findViewById(R.id.share_copy);
        ShareWidget shareReport = layout.findViewById(R.id.share_report);
        ShareWidget shareEdit = layout.findViewById(R.id.share_edit);
        ShareWidget shareDelete = layout.findViewById(R.id.share_delete);
        // The third argument is the code each button stands for; the numbers match the case labels
        // in dispatchShare and handleImageShare.
        shareWx.setPicAndText(R.drawable.share_wx, "微信好友", 1);
        shareWxFriend.setPicAndText(R.drawable.share_wx_friend, "朋友圈", 2);
        shareWeibo.setPicAndText(R.drawable.share_weibo, "微博", 3);
        shareQq.setPicAndText(R.drawable.share_qq, "QQ好友", 4);
        shareQqSpace.setPicAndText(R.drawable.share_qq_space, "QQ空间", 5);
        shareDrawCover.setPicAndText(R.drawable.circle_draw_cover,  "生成封面", 6);
        shareDrawLongPic.setPicAndText(R.drawable.circle_draw_long_pic, "生成长图", 7);
        shareCopy.setPicAndText(R.drawable.circle_copy_link, "复制链接", 8);
        shareReport.setPicAndText(R.drawable.circle_report, "举报", 9);
        shareEdit.setPicAndText(R.drawable.circle_edit,"编辑", 10);
        shareDelete.setPicAndText(R.drawable.circle_delete, "删除", 11);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                    popupDialog.cancel();
                }
            }
        });
        // Cover, long picture, report, edit and delete start hidden, and only the screen checks
        // below turn them back on; the cover button is never shown.
        shareDrawCover.setVisibility(View.GONE);
        shareDrawLongPic.setVisibility(View.GONE);
        shareReport.setVisibility(View.GONE);
        shareEdit.setVisibility(View.GONE);
        shareDelete.setVisibility(View.GONE);

        // The author of a ShaiDan post sees edit and delete, and anyone else sees report.
        if (context instanceof ShaiDanDiscloseDetailActivity) {
            ShaiDanDiscloseDetailActivity shaiDan = (ShaiDanDiscloseDetailActivity)context;
            if (shaiDan.getViewModel().isCurrentUserAuthor()) {
                shareReport.setVisibility(View.GONE);
                shareEdit.setVisibility(View.VISIBLE);
                shareDelete.setVisibility(View.VISIBLE);
            } else {
                shareReport.setVisibility(View.VISIBLE);
                shareEdit.setVisibility(View.GONE);
                shareDelete.setVisibility(View.GONE);
            }
        }
        if (context instanceof PromotionsActivity0910) {
            shareDrawLongPic.setVisibility(View.VISIBLE);
        }
        if (context instanceof LiveDetailActivity) {
            // On a live detail screen the owner gets delete and others get report. Edit shows when
            // the live is editable and owned, or whenever it is deletable. The long-picture button
            // is always shown there.
            boolean isOwnLive = ((LiveDetailActivity) context).getViewModel().isOwnLive();
            if (isOwnLive) {
                shareReport.setVisibility(View.GONE);
                shareDelete.setVisibility(View.VISIBLE);
            } else {
                shareReport.setVisibility(View.VISIBLE);
                shareDelete.setVisibility(View.GONE);
            }
            boolean isLiveEditable = ((LiveDetailActivity)context).getViewModel().isLiveEditable();
            boolean isLiveDeletable = ((LiveDetailActivity)context).getViewModel().isLiveDeletable();
            if (isLiveEditable && isOwnLive) {
                shareEdit.setVisibility(View.VISIBLE);
            } else if (isLiveDeletable) {
                shareEdit.setVisibility(View.VISIBLE);
            } else {
                shareEdit.setVisibility(View.GONE);
            }

            shareDrawLongPic.setVisibility(View.VISIBLE);
        }

        // Without this registration a press on a button would not reach setback.
        shareWx.doShareBack(this);
        shareWxFriend.doShareBack(this);
        shareWeibo.doShareBack(this);
        shareQq.doShareBack(this);
        shareQqSpace.doShareBack(this);
        shareDrawCover.doShareBack(this);
        shareDrawLongPic.doShareBack(this);
        shareCopy.doShareBack(this);
        shareReport.doShareBack(this);
        shareEdit.doShareBack(this);
        shareDelete.doShareBack(this);

        FanBottomDialogUtil bottomDialogUtil = new FanBottomDialogUtil();
        popupDialog = bottomDialogUtil.createBottomDialog(context, layout, null);
        // Restores the status bar after the sheet closes. The specific screens are tested before
        // the general BaseActivityKotlin branch so they get the blue bar instead of white. Any
        // failure is ignored.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    if (context instanceof ShaiDanDiscloseDetailActivity
                            && ((ShaiDanDiscloseDetailActivity) context).isTransparent()) {
                        ShaiDanDiscloseDetailActivity shaiDan = (ShaiDanDiscloseDetailActivity) context;
                        shaiDan.immersionBar
                                .statusBarColor(R.color.blue_27a0c9)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                    } else if (context instanceof HtmlActivity2) {
                        BaseActivityKotlin a = (BaseActivityKotlin) context;
                        a.immersionBar
                                .statusBarColor(R.color.blue_27a0c9)
                                .statusBarDarkFont(true, 0.2f)
                                .init();

                    } else if (context instanceof PaiHangBangActivity) {
                        BaseActivityKotlin a = (BaseActivityKotlin) context;
                        a.immersionBar
                                .statusBarColor(R.color.blue_27a0c9)
                                .statusBarDarkFont(true, 0.2f)
                                .init();

                    } else if (context instanceof BaseActivityKotlin) {
                        BaseActivityKotlin a = (BaseActivityKotlin) context;
                        a.immersionBar
                                .statusBarColor(R.color.white)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                    } else if (context instanceof BaseActivity) {
                        BaseActivity a = (BaseActivity) context;
                        a.immersionBar
                                .statusBarColor(R.color.white)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * Part of the DetailShare contract; results and cancellations are not acted on here.
     */
    @Override
    public void onShareResult(int shareStatus) {
    }

    @Override
    public void onShareCancel() {
    }

    /**
     * Callback for every sheet or preview button. A PromotionsCalendarActivity host is notified
     * for every code except 6, 7 and 8, before the share runs. The code then goes to image routing
     * in IMAGE mode, or to dispatchShare with the current fields otherwise.
     */
    @Override
    public void setback(int status) {
        if (context instanceof PromotionsCalendarActivity
                && status != 6
                && status != 7
                && status != 8) {
            ((PromotionsCalendarActivity) context).getViewModel().onShareBack();
        }
        if (shareType == Type.IMAGE) {
            handleImageShare(status, executor, shareLink);
        } else {
            dispatchShare(
                status,
                wxApi,
                tencent,
                executor,
                shareLink,
                shareImageUrl,
                shareTitle,
                shareDesc
            );
        }
    }

}
