/*
 * A started Service that registers itself as the shared dialog listener, turns an Info into a
 * rendered long picture, then offers it through a share bottom sheet and finally a medal dialog.
 * showInfo stores the Info and starts LiveDrawLongPictureUtil for the current activity. The util
 * answers through onSuccess, which opens the sheet with the picture path, or through onFail, which
 * goes straight to the medal dialog. The sheet's five share buttons call onClick, which shares
 * either the local picture file or a link built by buildShareContent, depending on the
 * useLongPicture toggle. Dismissing the sheet reports a cancel if no option was tapped, then shows
 * the medal dialog. The callbacks and onClick read info, picturePath and shareHelper, so showInfo
 * and showShareSheet must run first.
 */
package com.mvc.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenvabex.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.ImageUtil;
import com.mvc.util.LiveDrawLongPictureUtil;
import com.mvc.util.Logger;
import com.mvc.util.ShareTask;
import com.mvc.util.ShareUtil;
import com.mvc.util.live.DrawLongPictureListener;
import com.lorvinix.model.ShareConfig;
import com.rey.material.app.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.Arrays;

import jp.wasabeef.glide.transformations.CropTransformation;

import unnamed.ImageLoadUtils;
import unnamed.PrefKeys;
import unnamed.ShareManager;
import unnamed.UserSession;

public class CommonDialogService extends Service
        implements CommonDialogListener,DrawLongPictureListener, View.OnClickListener {
    private final String tag = "CommonDialogService";
    /**
     * Replaced on each showInfo call; onDestroy detaches this service as its listener.
     */
    private LiveDrawLongPictureUtil longPictureUtil;
    /**
     * Created and executed each time the long-picture preview is tapped.
     */
    private ShareTask shareTask;
    private IWXAPI wxApi;// 微信api
    private Tencent tencent;  // tencent分享相关
    /**
     * The link-share fields below are filled by buildShareContent on every link-mode click;
     * sourceUrl and picturePath come from onSuccess.
     */
    private String shareContent = "";
    private String shareTitle = "";
    private String defaultImage = "";
    private String linkUrl = "";
    private String sourceUrl = "";
    private String picturePath = "";
    /**
     * Static flag: onSuccess resets it to false before each sheet is shown, and onClick sets it to
     * true. The sheet's dismiss listener reads it to report a cancel only when no share button was
     * tapped.
     */
    public static boolean shareClicked = false;
    private BottomSheetDialog bottomSheet;
    /**
     * Starts true to match the initial selection drawn in bindShareOptions; the two checkbox
     * listeners flip it, and onClick reads it to pick picture or link sharing.
     */
    private boolean useLongPicture = true;
    private String imageUrl = "";
    private EmojiCodec textFormatter;
    private Info info;
    private SharedPreferences prefs;

    /**
     * Built by buildShareContent and read only by the Weibo case of link sharing.
     */
    private String weiboText = "";
    /**
     * Created in showShareSheet for the sheet's activity; onClick dereferences it, so a click can
     * only be handled after a sheet has been shown.
     */
    private ShareUtil shareHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets other components hand an Info to this service through the holder's
        // listener.
        CommonDialogHolder.getInstance().setListener(this);
        // Private preferences, read and written by showMedalDialog for the first-medal flag, the
        // medal level URL and the sync data.
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Activity.MODE_PRIVATE);
        // The config supplies both the token for the Tencent instance and the WeChat API object
        // used for link sharing.
        ShareConfig shareConfig = new ShareManager(null).buildConfig();
        tencent = Tencent.createInstance(shareConfig.getToken(), getApplicationContext());
        wxApi = shareConfig.getWxApi();
        textFormatter = new EmojiCodec(FanApplication.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the first showInfo with a valid activity, so a service that never drew a
        // picture skips this.
        if (longPictureUtil != null){
            longPictureUtil.removeListener();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is used only by being started.
        return null;
    }


    /**
     * 构造分享内容
     *
     */
    private void buildShareContent() {
        // The link is built from the live id: an id of 42 gives ".../info/42.html".
        linkUrl = "http://live.seagull.example/info/" + info.getLive_id()+ ".html";
        imageUrl = info.getImage();
        // A blank Info image falls back to the site logo, so the link share always has a thumbnail
        // URL.
        if (HomeUtil.isBlank(imageUrl)) {
            imageUrl = "http://www.seagull.example/o/logo.png";
        }
        defaultImage = "http://www.seagull.example/o/logo.png";

        // These first versions lack the user name; both are overwritten below once the name is
        // known.
        shareTitle = "番友 正在分享「此刻」";
        weiboText = "#海鸥#番友 正在分享「此刻」：" +  linkUrl + " 来自海鸥APP @海鸥";

        // Detail content is preferred, and plain content is used when it is blank.
        shareContent = info.getDetail_content();
        if (HomeUtil.isBlank(shareContent)) {
            shareContent = info.getContent();
        }
        // Emoji tags are decoded before truncating, so the 15-character limit counts decoded text.
        shareContent = textFormatter.decodeEmojiTags(shareContent);
        // Text longer than 15 characters keeps its first 15 and gains "...". A 20-character text
        // becomes 18 characters, while one of exactly 15 is left unchanged; the blank check keeps
        // substring away from null.
        if (!HomeUtil.isBlank(shareContent) && shareContent.length() > 15){
            shareContent = shareContent.substring(0,15) + "...";
        }

        // When the Info has no user name, the logged-in user's name is used instead.
        String userName = info.getUser_name();
        if (HomeUtil.isBlank(userName)) {
            userName = UserSession.getInstance().getUserName();
        }
        shareTitle = "番友" + userName + "正在分享「此刻」";
        // The Weibo text adds the truncated content and the link, because that share sends text
        // rather than a title and description.
        weiboText = "#海鸥#番友" + userName + "正在分享「此刻」：" + shareContent + " " +  linkUrl + "来自海鸥APP @海鸥";
    }

    /**
     * 显示分享对话框来选择使用的分享方式
     */
    private void showShareSheet(String imgUrl,String localPath) {
        // Nothing is shown when the current activity is not valid; the sheet and the later medal
        // dialog both need a live activity window.
        Activity activeContext = AppContextHolder.getInstance().currentActivity();
        if (!AppContextHolder.getInstance().isActivityValid(activeContext)){
            return;
        }

        View view = View.inflate(activeContext, R.layout.layout_live_sended_share, null);

        // 初始化弹出对话框
        bottomSheet = new BottomSheetDialog(activeContext, R.style.Dialog_BottomSheetDialog);
        bottomSheet.setContentView(view);
        // Open and close animations each last 200 ms.
        bottomSheet.inDuration(200);
        bottomSheet.outDuration(200);
        bottomSheet.setCancelable(true);
        bottomSheet.setCanceledOnTouchOutside(true);

        Button btnCancel = view.findViewById(R.id.btnShareCancel);
        // Dismissing here still fires the dismiss listener below, so cancelling also reports and
        // leads to the medal dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        // Sets up the exclusive long-picture/link choice, with long picture selected first.
        bindShareOptions(activeContext, view);

        LinearLayout llLongPreContainer = view.findViewById(R.id.llLongPreContainer);
        ImageView imgLongPicture = view.findViewById(R.id.imgLongPicture);
        ImageView imgLinkShare = view.findViewById(R.id.imgLinkShare);

        // The link option's thumbnail uses the app logo when the Info has no image, otherwise the
        // Info image, with corners rounded at 4.
        if (HomeUtil.isBlank(info.getImage())){
            ImageLoadUtils.loadRoundedResourceImage(activeContext,R.drawable.logo_2017,imgLinkShare,4);
        }else {
            ImageLoadUtils.loadRoundedImage(activeContext,info.getImage(),imgLinkShare,4);
        }
        TextView tvLinkShareContent = view.findViewById(R.id.tvLinkShareContent);
        String shareDetail = info.getDetail_content();
        tvLinkShareContent.setText(textFormatter.decodeEmojiTags(shareDetail));

        // Preview width is half the screen minus 44dp, then minus 50dp. On a 1080px screen at 3px
        // per dp: (1080 - 132) / 2 - 150 = 324px, and the max height is 324 × 1.56 = 505px.
        int width = (HomeUtil.getScreenWidth() - HomeUtil.dpToPx(44)) / 2 - HomeUtil.dpToPx(50);
        int realMaxHeight = (int) (width * 1.56f);
        Logger.debug(tag,"显示框的宽高是：" + width +" × " + realMaxHeight);

        int[] imgWidthHeight = ImageUtil.getImageSize(localPath);
        Logger.debug(tag,"长图宽高是：" + Arrays.toString(imgWidthHeight));

        // Height-to-width ratio of the rendered file, taking index 0 as width and index 1 as
        // height.
        float height = ((float) imgWidthHeight[1]) / imgWidthHeight[0];
        Logger.debug(tag,"长图宽高比是：" + height);

        // A 1080×4320 picture gives ratio 4.0, so 324 × 4 = 1296, capped at 505. A 1080×540
        // picture gives 0.5, so 162 is kept.
        int showHeight = (int) (width * height);
        showHeight = showHeight > realMaxHeight ? realMaxHeight : showHeight;
        Logger.debug(tag,"长图最终显示的高是：" + showHeight);
        imgLongPicture.setMaxHeight(realMaxHeight);
        // The image and its container get the same capped height, so the container never grows
        // past the maximum.
        imgLongPicture.getLayoutParams().height = showHeight;
        llLongPreContainer.getLayoutParams().height = showHeight;

        RequestBuilder<Drawable> builder = Glide.with(activeContext).load(localPath);
        // Cropping from the top to width × showHeight shows the head of a tall picture instead of
        // shrinking the whole of it.
        builder= builder.transform(new CropTransformation(width,showHeight, CropTransformation.CropType.TOP));
        builder.into(imgLongPicture);

        bottomSheet.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Immersion styling is applied to the sheet here and destroyed in the dismiss listener.
        ImmersionBar.with(activeContext, bottomSheet).init();

        bottomSheet.show();
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // shareClicked is still false only if no share button was tapped since onSuccess,
                // so just a true cancel is reported.
                if (!shareClicked){
                    ClickShowPercentUtil.getInstance().reportLiveSuccessShare("取消");
                    ClickShowPercentUtil.getInstance().reportProperty("取消","");

                }

                ImmersionBar.with(activeContext, bottomSheet);
                ImmersionBar.destroy(activeContext, bottomSheet);
                // The medal dialog follows every dismissal, whether the user shared or cancelled.
                if (info != null){
                    showMedalDialog(info.getMedalInfo());
                }
            }

        });

        shareHelper = new ShareUtil(activeContext);
        LinearLayout llWxFriend = view.findViewById(R.id.llWxFriend); // 微信
        LinearLayout llWxCircle = view.findViewById(R.id.llWxCircle); // 微信朋友圈
        LinearLayout llWeibo = view.findViewById(R.id.llWeiBo); // 微博
        LinearLayout llQQFriend = view.findViewById(R.id.llQQFriend); // QQ
        LinearLayout llQQSpace = view.findViewById(R.id.llQQSpace); // QQ空间

        // All five share buttons go to this service's onClick, which tells them apart by view id
        // and reads useLongPicture at click time.
        llWxFriend.setOnClickListener(this);
        llWxCircle.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        llQQFriend.setOnClickListener(this);
        llQQSpace.setOnClickListener(this);

        // Tapping the preview marks the Info as a new publish with the uploaded image URL as its
        // origin, then runs a ShareTask for it.
        imgLongPicture.setOnClickListener(v -> {
            info.setImgOrigin(imgUrl);
            info.setIsPublishNew(true);
            shareTask = new ShareTask(activeContext, info);
            shareTask.execute();
        });
    }


    /**
     * 绑定分享对话框中的分享选项
     */
    private void bindShareOptions(Activity activity, View container) {
        LinearLayout llLongPictureShare = container.findViewById(R.id.llLongPictureShare);
        RelativeLayout rlLinkShare = container.findViewById(R.id.rlLinkShare);
        ImageView imgLongPictureCbk = container.findViewById(R.id.imgLongPictureCbk);
        ImageView imgLingPictureCbk = container.findViewById(R.id.imgLingPictureCbk);

        // Initial state is long picture selected, matching the starting value of useLongPicture.
        llLongPictureShare.setBackgroundResource(R.drawable.live_long_pic_share_bg);
        rlLinkShare.setBackgroundColor(activity.getResources().getColor(R.color.white));
        imgLongPictureCbk.setImageResource(R.drawable.circle_selected);
        imgLingPictureCbk.setImageResource(R.drawable.circle_not_selected);
        llLongPictureShare.setBackgroundResource(R.drawable.live_long_pic_share_bg);
        rlLinkShare.setBackgroundResource(R.drawable.live_long_pic_share_white_stroke_bg);

        // The two listeners act as one radio pair: each sets the flag and swaps the selected
        // circle and the highlighted background to its own option.
        imgLongPictureCbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useLongPicture = true;
                imgLongPictureCbk.setImageResource(R.drawable.circle_selected);
                imgLingPictureCbk.setImageResource(R.drawable.circle_not_selected);
                llLongPictureShare.setBackgroundResource(R.drawable.live_long_pic_share_bg);
                rlLinkShare.setBackgroundResource(R.drawable.live_long_pic_share_white_stroke_bg);
            }
        });
        imgLingPictureCbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useLongPicture = false;
                imgLingPictureCbk.setImageResource(R.drawable.circle_selected);
                imgLongPictureCbk.setImageResource(R.drawable.circle_not_selected);
                rlLinkShare.setBackgroundResource(R.drawable.live_long_pic_share_bg);
                llLongPictureShare.setBackgroundResource(R.drawable.live_long_pic_share_white_stroke_bg);
            }
        });
    }


    /**
     * 显示勋章对话框
     */
    private void showMedalDialog(Info getMedalInfo) {
        // Without medal info there is nothing to show, so both onFail and sheet dismissal end
        // quietly.
        if (getMedalInfo == null){
            return;
        }
        Activity activeContext = AppContextHolder.getInstance().currentActivity();
        if (!AppContextHolder.getInstance().isActivityValid(activeContext)){
            return;
        }
        // The activity window's attributes are kept so they can be dimmed once the dialog shows.
        WindowManager.LayoutParams lp = activeContext.getWindow().getAttributes();
        final Dialog medalDialog = new Dialog(activeContext, R.style.MyDialogStyle);
        final View medalView = LayoutInflater.from(this).inflate(R.layout.live_medal, null, false);
        TextView tvMedalName = medalView.findViewById(R.id.tv_medal_name);
        ImageView imgMedalCountry = medalView.findViewById(R.id.img_medal_country);
        ImageView medalLevel = medalView.findViewById(R.id.img_medal_level);
        TextView tvLookMyMedal = medalView.findViewById(R.id.tv_look_my_medal);
        // The flag defaults to true, so the first medal ever shows the "how to get" link and
        // commits false; every later medal shows the "my medal" link instead.
        if ( prefs.getBoolean("first_in_get_medal",true)) {
            tvLookMyMedal.setText(FanApplication.getInstance().getString(R.string.medal_to_how_to_get));
            prefs.edit().putBoolean("first_in_get_medal", false).commit();
            tvLookMyMedal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens AnswerQuestionActivity with a new Info carrying a fixed aid, then
                    // tracks the first-medal event.
                    Info info = new Info();
                    info.setAid_("175189");
                    Intent intent = new Intent();
                    intent.setClass(activeContext, AnswerQuestionActivity.class);
                    intent.putExtra("info", info);
                    activeContext.startActivity(intent);
                    HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.live_firstshowmedal),
                            FanApplication.getInstance().getString(R.string.live_firstshowmedal_id));

                }
            });
        } else {
            tvLookMyMedal.setText(FanApplication.getInstance().getString(R.string.medal_to_my_medal));
            tvLookMyMedal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the personal page with an Info whose flag marks that it came from the
                    // live medal dialog.
                    Intent intent = new Intent();
                    intent.setClass(activeContext, DynamicPersionPageActivity.class);
                    Info info = new Info();
                    info.flag="from_live_medal";
                    intent.putExtra("info", info);
                    activeContext.startActivity(intent);
                    HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.live_mymedal),
                            FanApplication.getInstance().getString(R.string.live_mymedal_id));
                }
            });

        }
        // This event is tracked every time a medal dialog is built, on either branch.
        HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.live_getnewmedal),
                FanApplication.getInstance().getString(R.string.live_getnewmedal_id));
        // Returning true consumes touches that reach the medal view itself.
        medalView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        medalDialog.setContentView(medalView);
        medalDialog.setCanceledOnTouchOutside(true);
        // The title is shown with the 勋章 suffix only when it is non-blank; otherwise the layout's
        // own text stays.
        if(!HomeUtil.isBlank(getMedalInfo.getMedal_title())){
            tvMedalName.setText(getMedalInfo.getMedal_title() + "勋章");
        }
        if (!HomeUtil.isBlank(getMedalInfo.getMedal_url())) {
            Picasso.with(activeContext)
                    .load(getMedalInfo.getMedal_url())
                    .placeholder(R.drawable.default_error)
                    .into(imgMedalCountry);
        }
        if (!HomeUtil.isBlank(getMedalInfo.getMedal_level_url())){
            // The level URL is mapped to a local drawable, and only a positive resource id is
            // loaded.
            int resId =  HomeUtil.getMedalLevelIcon(getMedalInfo.getMedal_level_url());
            if (resId > 0) {
                Picasso.with(activeContext)
                        .load(resId)
                        .placeholder(R.drawable.default_error)
                        .into(medalLevel);
            }
            // The level URL is saved whenever it is non-blank, even if no drawable matched it.
            prefs.edit().putString(PrefKeys.MEDAL_LEVEL_URL_KEY,getMedalInfo.getMedal_level_url()).commit();
        }

        medalDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        medalDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        medalDialog.show();
        // The activity is dimmed to 0.3 alpha after the dialog shows, and the dismiss listener
        // restores it to 1.
        lp.alpha = 0.3f;
        activeContext.getWindow().setAttributes(lp);
        medalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp =  activeContext.getWindow().getAttributes();
                lp.alpha = 1f;
                activeContext.getWindow().setAttributes(lp);
            }
        });
        // Stored sync data, defaulting to an empty string, is passed to syncUserData each time a
        // medal dialog is shown.
        String data =  prefs.getString(PrefKeys.SYNC_DATA_KEY,"");
        new HomeUtil(FanApplication.getInstance()).syncUserData(data);

    }

    @Override
    public void showInfo(Info info) {
        // The Info is stored even when null, but drawing starts only for a non-null Info and a
        // valid activity.
        this.info = info;
        if (info != null){
            Activity activeContext = AppContextHolder.getInstance().currentActivity();
            if (AppContextHolder.getInstance().isActivityValid(activeContext)){
                // A new drawing util is made per call; setData starts the render, and the result
                // comes back through onSuccess or onFail.
                longPictureUtil = new LiveDrawLongPictureUtil(activeContext);
                longPictureUtil.setListener(this);
                longPictureUtil.setData(info, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The mode chosen in the sheet decides between sharing the rendered file at picturePath
        // and sharing a web link.
        if (useLongPicture) {
            ClickShowPercentUtil.getInstance().reportLiveSuccessShare("长图");
            // Set before sharing, so the dismiss listener does not report a cancel.
            shareClicked = true;
            switch (v.getId()) {
                case R.id.llWxFriend:// 分享到微信好友
                    ClickShowPercentUtil.getInstance().reportProperty("长图","微信");
                    shareHelper.shareImageToWeChatTimeline(picturePath);
                    break;
                case R.id.llWxCircle:// 分享到微信朋友圈
                    ClickShowPercentUtil.getInstance().reportProperty("长图","朋友圈");
                    shareHelper.shareImageToWeChatSession(picturePath);
                    break;
                case R.id.llWeiBo:// 分享到微博
                    ClickShowPercentUtil.getInstance().reportProperty("长图","微博");
                    shareHelper.shareFileToSina(picturePath);
                    break;
                case R.id.llQQFriend:// 分享到QQ好友
                    ClickShowPercentUtil.getInstance().reportProperty("长图","QQ");
                    shareHelper.shareImageToQQ(picturePath, null);
                    break;
                case R.id.llQQSpace: // 分享到QQ空间
                    ClickShowPercentUtil.getInstance().reportProperty("长图","QQ空间");
                    shareHelper.shareLocalImageToQQ(picturePath,null);
                    break;
                default:
                    break;
            }
        } else {
            ClickShowPercentUtil.getInstance().reportLiveSuccessShare("链接");
            shareClicked = true;
            // Link fields are rebuilt on each click from the current info, so they always match
            // the Info last passed to showInfo.
            buildShareContent();
            Activity currentActivity = AppContextHolder.getInstance().currentActivity();
            // Link sharing needs a live activity for the share helpers; with no valid activity the
            // click is only reported.
            if (AppContextHolder.getInstance().isActivityValid(currentActivity)){
                switch (v.getId()) {
                    case R.id.llWxFriend:// 如果是分享给微信好友
                        ClickShowPercentUtil.getInstance().reportProperty("链接","微信");
                        shareHelper.shareWebpageWithLocalThumb(shareTitle ,
                                shareContent, linkUrl,
                                imageUrl, 1,
                                currentActivity, wxApi, false);
                        break;
                    case R.id.llWxCircle:// 如果是分享给微信朋友圈
                        ClickShowPercentUtil.getInstance().reportProperty("链接","朋友圈");
                        shareHelper.shareWebpageWithLocalThumb( shareTitle,
                                shareContent,
                                linkUrl,
                                imageUrl,
                                0,
                                currentActivity, wxApi, false);
                        break;
                    case R.id.llWeiBo:// 如果是分享给新浪微博好友
                        ClickShowPercentUtil.getInstance().reportProperty("链接","微博");
                        shareHelper.shareImageOrText(currentActivity,weiboText,imageUrl);
                        break;
                    case R.id.llQQFriend:// 如果是分享给QQ好友
                        ClickShowPercentUtil.getInstance().reportProperty("链接","QQ");
                        shareHelper.shareToQQWithListener(currentActivity , tencent,
                                linkUrl , imageUrl,
                                shareTitle, shareContent, null);
                        break;
                    case R.id.llQQSpace:// 如果是分享到QQ空间
                        ClickShowPercentUtil.getInstance().reportProperty("链接","QQ空间");
                        shareHelper.shareToQzoneWithListener(currentActivity , tencent,
                                linkUrl,
                                imageUrl ,
                                shareTitle,
                                shareContent, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onFail() {
        // When drawing fails, the share sheet is skipped and the flow goes straight to the medal
        // dialog.
        showMedalDialog(info.getMedalInfo());
    }

    @Override
    public void onSuccess(String filePath, String imgUrl) {
        // Stored in fields so the Runnable below and later clicks in onClick can read the path and
        // URL.
        sourceUrl = imgUrl;
        picturePath = filePath;
        Activity activeContext = AppContextHolder.getInstance().currentActivity();
        if (AppContextHolder.getInstance().isActivityValid(activeContext)){
            // runOnUiThread builds and shows the sheet on the activity's main thread; with no
            // valid activity neither the sheet nor the medal dialog appears.
            activeContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset for each new sheet, so a cancel report reflects only this sheet's
                    // clicks.
                    shareClicked = false;
                    showShareSheet(sourceUrl,picturePath);
                }
            });
        }
    }
}
