/*
 * Displays private-message data in a list. With tag 2127 each row is a conversation summary; with
 * tag 2128 each row is one message, drawn as a right bubble when msgfromid equals uid and as a
 * left bubble otherwise. getView binds each row and adds click handlers that open profile or image
 * screens, plus long-press handlers that open showSelect's bottom dialog to resend, cancel, delete
 * or copy a message. Sends and deletes run on worker threads and uploads report through listenner;
 * every result comes back through handler, which updates the Info at the shared position field and
 * calls notifyDataSetChanged. Message text becomes styled spans through the replace* methods, and
 * image bubbles are sized by MatchScreen from the screen density.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.PlLiveImagePagerActivity;
import com.seldavio.cn.activity.ShowOriginImageActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.application.AsyncPhotoView;
import com.seldavio.cn.application.FanApplication;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanOutsideURLSpan;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.RoundImage;
import com.seldavio.cn.util.UpLoadWithProgress;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.ImageUtil;
import com.seldavio.cn.view.ProcessImageView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 私信的Adapter
 */
@SuppressLint({"InflateParams", "ShowToast"})
public class InformationAdapter extends MyBaseAdapter {

    // Holder of the row getView is binding now; it is reassigned on every getView call.
    ItemInfo item;

    // Message code the handler accepts but does nothing for.
    private static final int DEAL_IMG = 1000;
    // Cube image loader built in both constructors; conversation-list avatars load through it.
    private ImageLoader mImageLoader;
    // Row being resent by sendMessage; the handler's branches for what 2, -1 and 0 mark it sent or
    // failed and store it back at position.
    Info info2;
    // Parsed upload reply, read only in the UPLOAD_FILE_DONE branch of the handler.
    Info infoParse;

    String username = "";

    int remindCode = 0;
    // Server reply shared by the send, delete and upload paths. The upload listener also writes the
    // reply here before posting UPLOAD_FILE_DONE, but the handler parses it from msg.obj.
    String result = "";
    // Status parsed on a delete or send worker thread and read by the handler after message 1 or 2
    // arrives, so it must be written before the message is posted.
    String status;

    // Upload message codes. The listener posts UPLOAD_INIT_PROCESS, UPLOAD_IN_PROCESS,
    // UPLOAD_FILE_DONE and UPLOAD_SERVER_ERROR_CODE; the handler acts on the last three.
    protected static final int TO_UPLOAD_FILE = 100;

    protected static final int UPLOAD_FILE_DONE = 200;
    public static final int UPLOAD_SERVER_ERROR_CODE = 300;
    private static final int UPLOAD_INIT_PROCESS = 400;
    private static final int UPLOAD_IN_PROCESS = 500;

    // Bitmap decoded from a local file for an own message that has an address but no text.
    Bitmap bm;
    // Bubble size in pixels written by MatchScreen and read right after each call to build layout
    // params.
    int delW, delH;
    // Message text after the space, HTML and enter rewrites; the link-span loops also compare
    // their markup length against it.
    String str = null;

    // Checked before an avatar URL is saved to preferences; when it is 0 the save happens.
    int kk = 0;
    // Index of the row the user last clicked or long-pressed. Every async result (send, delete,
    // upload) is applied to this index when it is handled.
    int position = 0;
    ImageView iv;
    // Selects the row layout in getView: 2127 for the conversation list, 2128 for a single
    // conversation; any other value leaves the row unbound.
    int tag;
    // Own user id. It is compared with each message's msgfromid and sent with every API call.
    String uid;

    // Groups from the last |imgurl=...-width=...-height=...| marker parsed in getView.
    String picUrl = "";
    String picWid = "";
    String picHei = "";

    // Callback told the outcome of an image upload: Resend(1) on success, Resend(0) on failure.
    public interface resend {
        void Resend(int code);
    }

    // Set only by the second constructor; the UPLOAD_FILE_DONE branch of the handler calls it.
    resend rCallBack;

    // Index of the row most recently bound by getView. It picks the previous row's dateline for
    // time headers and is sent as image_index when an image is opened.
    int uu = 0;
    // Placeholder drawable that AsyncLoad shows while a remote image is loading.
    Drawable loadFail = null;
    SQLiteDatabase db;


    // App preferences: getView reads first_user_photo and dm_density and writes
    // send_information_avatarurl.
    SharedPreferences sp;

    // Loading, fail and spinner views copied from a row by the rl_info and right-text long-press
    // handlers.
    LinearLayout ll_loading;
    ImageView iv_fail;
    ImageView iv_loading;
    // Last dialog shown by showSelect.
    Dialog mDialog;

    // Spannable built by replaceStrong and passed on through the link methods before getView sets
    // it on a TextView.
    SpannableString spanStr;
    // Face map read from FanApplication; its "replace" entry is the resource drawn over markup
    // text.
    LinkedHashMap<String, Integer> mapFace;
    // Matcher shared by replaceStrong and both link methods; each call replaces it.
    Matcher matcher;
    Bitmap bmFace;

    String title = "";
    String right = "";
    String rightUrl = "";
    // Upload helper obtained as a singleton in doPicSend.
    UpLoadWithProgress uploadUtil;
    LinearLayout.LayoutParams params;
    // Last upload fraction reported by onUploadProcess, for example 0.46. The handler multiplies
    // it by 100 to get the percentage stored in the row.
    float progress = 0;

    // Builds the adapter without a resend callback. It opens the preferences, creates the API and
    // parser helpers, loads the placeholder drawable and sets up the cube loader.
    public InformationAdapter(Context context, List<Info> list, int tag,
                              String uid, int remindCode, SQLiteDatabase db) {
        super(context, list);
        this.tag = tag;
        this.uid = uid;
        this.remindCode = remindCode;
        this.db = db;
        sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);

        loadFail = context.getResources().getDrawable(R.drawable.receive_blank);

        mImageLoader = ImageLoader.createDefault(context);
        mImageLoader.setType(true);
    }

    // Same setup as the other constructor, plus the callback that the upload-done path invokes.
    public InformationAdapter(Context context, List<Info> list, int tag,
                              String uid, int remindCode, SQLiteDatabase db, resend rCallBack) {
        super(context, list);
        this.tag = tag;
        this.uid = uid;
        this.remindCode = remindCode;
        this.rCallBack = rCallBack;
        this.db = db;
        sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);

        loadFail = context.getResources().getDrawable(R.drawable.receive_blank);

        mImageLoader = ImageLoader.createDefault(context);
        mImageLoader.setType(true);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // A new holder is created on each call; when the row view is reused, the holder stored in
        // its tag replaces it. A recycled view with a null tag is inflated again.
        item = new ItemInfo();
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.information_item, null);
            item.tv_info_name = (TextView) convertView.findViewById(R.id.tv_info_name);
            item.tv_info_content = (TextView) convertView.findViewById(R.id.tv_info_content);
            item.img = (CubeImageView) convertView.findViewById(R.id.img_info_head);
            item.relativelayout_list = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_list);
            item.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            item.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            item.tv_infoDetail_leftContent = (TextView) convertView
                    .findViewById(R.id.tv_infoDetail_leftContent);
            item.img_infoDetail_leftHead = (AsyncPhotoView) convertView
                    .findViewById(R.id.img_infoDetail_leftHead);
            item.relativelayout_left = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_left);
            item.rl_info_left = (RelativeLayout) convertView.findViewById(R.id.rl_info_left);
            item.iv_img_left = (ImageView) convertView.findViewById(R.id.iv_img_left);
            item.tv_receive_time = (TextView) convertView.findViewById(R.id.tv_receive_time);
            item.ll_img_left = (LinearLayout) convertView.findViewById(R.id.ll_img_left);
            item.tv_infoDetail_rightContent = (TextView) convertView
                    .findViewById(R.id.tv_infoDetail_rightContent);
            item.img_infoDetail_rightHead = (AsyncPhotoView) convertView
                    .findViewById(R.id.img_infoDetail_rightHead);
            item.relativelayout_right = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_right);
            item.ll_loading = (LinearLayout) convertView.findViewById(R.id.ll_loading);
            item.iv_flower = (ImageView) convertView.findViewById(R.id.iv_flower);
            item.iv_load_fail = (ImageView) convertView.findViewById(R.id.iv_load_fail);
            item.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
            item.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            item.process_img = (ProcessImageView) convertView.findViewById(R.id.process_img);
            item.tv_send_time = (TextView) convertView.findViewById(R.id.tv_send_time);
            item.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
            // LinkMovementMethod makes the FanOutsideURLSpan links added later clickable in both
            // text bubbles.
            item.tv_infoDetail_leftContent.setMovementMethod(LinkMovementMethod
                    .getInstance());
            item.tv_infoDetail_rightContent
                    .setMovementMethod(LinkMovementMethod.getInstance());
            convertView.setTag(item);
        } else {
            item = (ItemInfo) convertView.getTag();
        }
        // The shared info field and uu now refer to this row. Later async code and time headers
        // rely on this.
        info = list.get(index);
        uu = index;
        // A null entry shows a toast and returns the view unbound.
        if (info == null) {
            Toast.makeText(context, "获取数据失败，请重试", 1000).show();
        } else {
            item.img_infoDetail_leftHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Info infoFriend = new Info();
                    Intent intent = new Intent(context, DynamicPersionPageActivity.class);
                    infoFriend.flag = "是";
                    // The list is read when the click happens, so the profile opened belongs to
                    // whatever Info is at this index at that time.
                    infoFriend.setUid(list.get(index).getAuthorid());
                    intent.putExtra("info", infoFriend);
                    context.startActivity(intent);

                }
            });
            // A long press on the image bubble records the row and its loading views, then opens
            // the dialog with type 0, which has no copy entry.
            item.rl_info.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    position = index;
                    ll_loading = item.ll_loading;
                    iv_fail = item.iv_load_fail;
                    iv_loading = item.iv_flower;
                    showSelect(context, list.get(index), 0);
                    return true;
                }
            });
            // Text bubbles open the dialog with type 1, which adds the copy entry.
            item.tv_infoDetail_leftContent
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            position = index;
                            showSelect(context, list.get(index), 1);
                            return true;
                        }
                    });

            item.iv_img_left.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    position = index;
                    showSelect(context, list.get(index), 0);
                    return true;
                }
            });

            item.tv_infoDetail_rightContent
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            position = index;
                            ll_loading = item.ll_loading;
                            iv_fail = item.iv_load_fail;
                            iv_loading = item.iv_flower;
                            showSelect(context, list.get(index), 1);
                            return true;
                        }
                    });
            // Codes -1 (failed) and 10 (sending) mean the image exists only on the device, so
            // ShowOriginImageActivity opens the local address. Any other code opens the pager with
            // a one-element origin_images list holding the server image URL.
            item.rl_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = index;
                    Info info1 = list.get(position);
                    if (info1.getCode() != -1 && info1.getCode() != 10) {
                        Intent intent = new Intent(context, PlLiveImagePagerActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(info1.getImageurl());
                        info1.setOrigin_images(urls);
                        intent.putExtra("info", info1);
                        intent.putExtra("flag", 1);
                        intent.putExtra("image_index", uu);
                        context.startActivity(intent);
                    } else if (info1.getCode() == 10 || info1.getCode() == -1) {
                        Intent intent = new Intent(context, ShowOriginImageActivity.class);
                        intent.putExtra("address", info1.getAddress());
                        context.startActivity(intent);
                    }
                }
            });
            // The left image only opens the pager; the local-file case does not apply to received
            // messages.
            item.iv_img_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    position = index;
                    Info info1 = list.get(position);
                    if (info1.getCode() != -1 && info1.getCode() != 10) {
                        Intent intent = new Intent(context, PlLiveImagePagerActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(info1.getImageurl());
                        info1.setOrigin_images(urls);
                        intent.putExtra("info", info1);
                        intent.putExtra("flag", 1);
                        intent.putExtra("image_index", uu);
                        context.startActivity(intent);
                    }
                }
            });

            switch (tag) {
                case 2127:// 初始化所有会话
                    item.relativelayout_left.setVisibility(View.GONE);
                    item.relativelayout_right.setVisibility(View.GONE);
                    item.relativelayout_list.setVisibility(View.VISIBLE);
                    item.tv_send_time.setVisibility(View.GONE);
                    item.tv_receive_time.setVisibility(View.GONE);

                    // A summary that contains a pmimg ... /pmimg marker is shown as "[图片]" instead
                    // of the raw text. For example "xpmimgabc/pmimg" shows "[图片]".
                    String regex = "(pmimg)(.+?)(\\/pmimg)";
                    Pattern patternl = Pattern.compile(regex);
                    Matcher matcherl = patternl.matcher(info.getLastsummary());
                    if (matcherl.find()) {
                        item.tv_info_content.setText("[图片]");
                    } else {
                        item.tv_info_content.setText(info.getLastsummary());
                    }
                    item.tv_info_name.setText(info.getUser_name());

                    // A medal icon appears only when the name is non-empty and
                    // judgeMedalColorResource returns a positive id. The size is 12 by 14 units
                    // times the stored dm_density: with density 2.0 the bounds are 24 by 28 px
                    // with 10 px padding; a missing density of 0 gives zero-size bounds.
                    if (!HomepageUtil.isNullString_(info.getUser_name())) {
                        int imgID = HomepageUtil.judgeMedalColorResource(info.getMedal_level_url());
                        if (imgID > 0) {
                            Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
                            float density = new HomepageUtil(context).sp.getFloat("dm_density", 0);
                            dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                            item.tv_info_name.setCompoundDrawables(null, null, dr_right_img, null);
                            item.tv_info_name.setCompoundDrawablePadding((int) (5 * density));
                        } else {
                            // 设置文本框的旁边的图片为空
                            item.tv_info_name.setCompoundDrawables(null, null,
                                    null, null);
                        }
                    } else {
                        // 设置文本框的旁边的图片为空
                        item.tv_info_name.setCompoundDrawables(null, null, null, null);
                    }
                    // Avatar URL goes to the cube loader.
                    item.img.loadImage(mImageLoader, info.getAvatarurl());
                    // lastdateline must be numeric; any other value makes parseLong throw
                    // NumberFormatException.
                    item.tv_time.setText(ChangTime.FromNowTime(Long
                            .parseLong(info.getLastdateline())));
                    // Only the exact string "1" shows the new badge.
                    if ("1".equals(info.getNewData())) {
                        item.tv_new.setVisibility(View.VISIBLE);
                    } else {
                        item.tv_new.setVisibility(View.GONE);
                    }
                    break;
                case 2128:// 这里是进入单个会话的出来消息
                    item.relativelayout_list.setVisibility(View.GONE);
                    // Own avatar URL comes from preferences and is null when the key was never
                    // saved.
                    rightUrl = sp.getString("first_user_photo", null);
                    item.img_infoDetail_rightHead.setUrl(rightUrl);
                    String dates = info.getDateline();
                    // uid must not be null here, since equals is called on it.
                    if (uid.equals(info.getMsgfromid())) {// 这些是自己的消息
                        item.relativelayout_left.setVisibility(View.GONE);
                        item.relativelayout_right.setVisibility(View.VISIBLE);
                        // Code -1 shows the failure icon and code 10 the spinner. Neither state
                        // shows a send time.
                        if (info.getCode() == -1) {// 发送消息失败时
                            item.tv_send_time.setVisibility(View.GONE);
                            loadingFail(item.ll_loading, item.iv_load_fail,
                                    item.iv_flower);
                        } else if (info.getCode() == 10) {// 正在加载的时候
                            Log.i("result", "进入加载");
                            item.tv_send_time.setVisibility(View.GONE);
                            showLoading(item.ll_loading, item.iv_load_fail,
                                    item.iv_flower);
                            // While an image is uploading, the progress view shows the percentage
                            // kept in filesize. A value that is not a number falls back to 100.
                            if ("uploading".equals(info.getFup())) {
                                item.process_img.setVisibility(View.VISIBLE);
                                item.iv_img.setVisibility(View.GONE);
                                try {
                                    item.process_img.setProgress(Integer.parseInt(info
                                            .getFilesize()));
                                } catch (Exception e) {
                                    item.process_img.setProgress(100);
                                }
                            }
                        } else {
                            hideLoading(item.ll_loading, item.iv_load_fail,
                                    item.iv_flower);
                            // The first row always shows its time. A later row shows its time only
                            // when it is at least 180 seconds after the previous row's dateline. A
                            // 13-digit millisecond value is cut to its first 10 digits (seconds)
                            // before the comparison. For example, previous 1000 and this 1200
                            // gives 200, which shows the time; this 1100 gives 100, which hides
                            // it.
                            if (uu == 0) {
                                item.tv_send_time.setVisibility(View.VISIBLE);
                                if (dates != null && dates.length() == 13) {
                                    dates = dates.substring(0, 10);
                                }
                                item.tv_send_time.setText(ChangTime
                                        .FromNowTime(Long.parseLong(dates)));

                            } else {
                                String dates1 = list.get(uu - 1).getDateline();
                                if (dates != null && dates.length() == 13) {
                                    dates = dates.substring(0, 10);
                                }
                                if (dates1 != null && dates1.length() == 13) {
                                    dates1 = dates1.substring(0, 10);
                                }
                                // When either dateline is empty or null, the time view keeps
                                // whatever visibility the recycled row had.
                                if (dates != null && !"".equals(dates)) {
                                    // Both dates and dates1 must be non-empty before they are
                                    // parsed.
                                    if (dates1 != null && !"".equals(dates1)) {
                                        if (Long.parseLong(dates) - Long.parseLong(dates1) >= 180) {
                                            item.tv_send_time.setText(ChangTime.FromNowTime(Long
                                                    .parseLong(dates)));
                                            item.tv_send_time.setVisibility(View.VISIBLE);

                                        } else {
                                            item.tv_send_time.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        // A non-empty own message is either an image marker or styled text.
                        if (!"".equals(info.getMessage()) && info.getMessage() != null) {// 这里是有消息的
                            item.iv_img.setVisibility(View.GONE);
                            item.process_img.setVisibility(View.GONE);

                            // The marker looks like |imgurl=a.jpg-width=400-height=300|, which
                            // gives picUrl "a.jpg", width 400 and height 300. The lazy groups stop
                            // at the first -width= and -height=, and a width or height that is not
                            // an integer throws NumberFormatException.
                            Pattern pattern = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|");
                            Matcher matcher = pattern.matcher(info.getMessage());

                            if (matcher.find()) {
                                Log.i("result", matcher.group(0));
                                picUrl = matcher.group(1);
                                Log.i("result", "picUrl" + picUrl);
                                picWid = matcher.group(2);
                                picHei = matcher.group(3);
                                int width = Integer.parseInt(picWid);
                                int height = Integer.parseInt(picHei);

                                // MatchScreen writes delW and delH, and the next line reads them,
                                // so the two calls must stay adjacent.
                                MatchScreen(width, height);
                                params = new LinearLayout.LayoutParams(delW, delH);
                                item.iv_img.setLayoutParams(params);

                                Log.i("result2", "iv_img==" + delW + delH);

                                AsyncLoad(item.iv_img, picUrl);
                                item.iv_img.setVisibility(View.VISIBLE);
                                item.ll_img.setVisibility(View.VISIBLE);
                                item.tv_infoDetail_rightContent.setVisibility(View.GONE);
                            } else {
                                item.ll_img.setVisibility(View.GONE);
                                item.tv_infoDetail_rightContent.setVisibility(View.VISIBLE);
                                item.iv_img.setVisibility(View.GONE);
                                // Text pipeline: |space| becomes a space, getHtmlChange converts
                                // HTML, and |enter| becomes a space. Then bold, guide links and
                                // plain links are applied in that order. Markup characters stay in
                                // the text and are covered by images, so earlier span offsets stay
                                // valid.
                                str = replaceSpecialFormat(info.getMessage(),"\\|space\\|"," ");
                                str = new HomepageUtil(context).getHtmlChange(str);
                                str = replaceSpecialFormat(str,"\\|enter\\|"," ");
                                // If the text is empty after processing, the switch ends and the
                                // bubble keeps the recycled row's text.
                                if ("".equals(str) || str == null) {
                                    break;
                                } else {
                                    spanStr = null;
                                    spanStr = replaceStrong(str, Pattern.compile("\\|strong\\|(.+?)\\|\\/strong\\|"));
                                    spanStr = replaceInterlinkageOutsideGuide(spanStr, Pattern
                                            .compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
                                    spanStr = replaceInterlinkageOutside(spanStr,Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));

                                    item.tv_infoDetail_rightContent.setText(spanStr);
                                }
                            }
                            // While kk is 0, the avatar URL of each bound text message is saved to
                            // preferences.
                            if (kk == 0) {
                                sp.edit().putString("send_information_avatarurl", info.getAvatarurl()).commit();
                            } else {
                                kk = 1;
                            }
                        } else { // 这里是没有消息 发送的图片的时候
                            // A message with no text but a local address is an own picture. It is
                            // decoded from the file, and a null bitmap hides the image container
                            // and stops binding.
                            if (info.getAddress() != null
                                    && !"".equals(info.getAddress())) {
                                item.iv_img.setVisibility(View.VISIBLE);
                                item.ll_img.setVisibility(View.VISIBLE);
                                item.tv_infoDetail_rightContent.setVisibility(View.GONE);
                                item.tv_infoDetail_rightContent.setVisibility(View.GONE);

                                bm = ImageUtil.getimage(info.getAddress());
                                if (bm == null) {
                                    item.ll_img.setVisibility(View.GONE);
                                    break;
                                }

                                // Both image views get the same size so the progress view and the
                                // finished image line up.
                                int width = bm.getWidth();
                                int height = bm.getHeight();
                                MatchScreen(width, height);

                                params = new LinearLayout.LayoutParams(delW, delH);
                                item.iv_img.setLayoutParams(params);
                                item.process_img.setLayoutParams(params);
                                // "success" draws the rounded bitmap fully opaque. "uploading"
                                // draws it in the progress view with the stored percentage; here
                                // filesize must be numeric, because parseInt is not guarded.
                                if ("success".equals(info.getFup())) {
                                    item.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    RoundImage roundDrawble = new RoundImage(bm);
                                    item.iv_img.setImageDrawable(roundDrawble);
                                    item.iv_img.setVisibility(View.VISIBLE);
                                    item.process_img.setVisibility(View.GONE);
                                    item.iv_img.setAlpha(1.0f);
                                } else if ("uploading".equals(info.getFup())) {
                                    Log.i("result", "进度条" + info.getFilesize());
                                    item.process_img.setProgress(Integer.parseInt(info.getFilesize()));
                                    item.process_img.setImageBitmap(bm);
                                    item.process_img.setVisibility(View.VISIBLE);
                                    item.iv_img.setVisibility(View.GONE);
                                }
                            } else { // 这是消息为空 网址为空 的第三种类型
                                // Neither text nor address: a "..." placeholder is shown.
                                item.tv_infoDetail_rightContent.setText("...");
                                item.img_infoDetail_rightHead.setUrl(info.getAvatarurl());
                            }
                        }
                    } else {// 这里对方发的消息 在左边框
                        // Messages from the other side start with the image view visible and the
                        // text hidden; the text branch below reverses this.
                        item.relativelayout_left.setVisibility(View.VISIBLE);
                        item.relativelayout_right.setVisibility(View.GONE);
                        item.iv_img_left.setVisibility(View.VISIBLE);
                        item.ll_img_left.setVisibility(View.VISIBLE);
                        item.tv_infoDetail_leftContent.setVisibility(View.GONE);
                        // As in the right bubble, a 13-digit dateline is cut to seconds.
                        if (uu == 0) {
                            if (dates != null && dates.length() == 13) {
                                dates = dates.substring(0, 10);
                            }
                            // The first received row shows its time only when it has a dateline.
                            if (dates != null && !"".equals(dates)) {
                                item.tv_receive_time.setVisibility(View.VISIBLE);
                                item.tv_receive_time.setText(ChangTime.FromNowTime(Long
                                        .parseLong(dates)));
                            } else {
                                item.tv_receive_time.setVisibility(View.GONE);
                            }
                        } else {
                            String dates1 = list.get(uu - 1).getDateline();
                            if (dates != null && dates.length() == 13) {
                                dates = dates.substring(0, 10);
                            }
                            if (dates1 != null && dates1.length() == 13) {
                                dates1 = dates1.substring(0, 10);
                            }
                            if (dates != null && !"".equals(dates)) {
                                if (dates1 != null && !"".equals(dates1)) {
                                    if (Long.parseLong(dates) - Long.parseLong(dates1) >= 180) {
                                        item.tv_receive_time.setText(ChangTime.FromNowTime(Long
                                                .parseLong(dates)));
                                        item.tv_receive_time.setVisibility(View.VISIBLE);
                                    } else {
                                        item.tv_receive_time.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        // An empty or null received message shows a "..." placeholder with the
                        // sender's avatar.
                        if ("".equals(info.getMessage()) || info.getMessage() == null) {
                            item.tv_infoDetail_leftContent.setText("...");
                            item.img_infoDetail_leftHead.setUrl(info.getAvatarurl());
                        } else {
                            Pattern pattern = Pattern
                                    .compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|");
                            Matcher matcher = pattern.matcher(info.getMessage());
                            // A received image marker is sized by MatchScreen and loaded from the
                            // network through AsyncLoad.
                            if (matcher.find()) {
                                picUrl = matcher.group(1);
                                picWid = matcher.group(2);
                                picHei = matcher.group(3);
                                int width = Integer.parseInt(picWid);
                                int height = Integer.parseInt(picHei);

                                MatchScreen(width, height);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        delW, delH);
                                item.iv_img_left.setLayoutParams(params);

                                AsyncLoad(item.iv_img_left, picUrl);
                                item.img_infoDetail_leftHead.setUrl(info.getAvatarurl());
                            } else {
                                item.iv_img_left.setVisibility(View.GONE);
                                item.ll_img_left.setVisibility(View.GONE);
                                item.tv_infoDetail_leftContent.setVisibility(View.VISIBLE);
                                str = replaceSpecialFormat(info.getMessage(),"\\|space\\|"," ");
                                str = new HomepageUtil(context).getHtmlChange(str);
                                str = replaceSpecialFormat(str,"\\|enter\\|"," ");
                                if ("".equals(str) || str == null) {
                                    break;
                                } else {
                                    spanStr = null;
                                    spanStr = replaceStrong(str, Pattern.compile("\\|strong\\|(.+?)\\|\\/strong\\|"));
                                    spanStr = replaceInterlinkageOutsideGuide(spanStr, Pattern
                                            .compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
                                    spanStr = replaceInterlinkageOutside(spanStr, Pattern
                                            .compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
                                    item.tv_infoDetail_leftContent.setText(spanStr);
                                    item.img_infoDetail_leftHead.setUrl(info.getAvatarurl());
                                }
                            }

                            // Same preference save as for own text messages.
                            if (kk == 0) {
                                sp.edit().putString("send_information_avatarurl",
                                        info.getAvatarurl()).commit();
                            } else {
                                kk = 1;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

        }

        return convertView;
    }

    // View holder stored in each row's tag, so findViewById runs only when a row is inflated.
    class ItemInfo {
        RelativeLayout relativelayout_list;
        TextView tv_info_name;
        TextView tv_info_content;
        CubeImageView img;
        TextView tv_time;
        TextView tv_new;
        TextView tv_infoDetail_leftContent;
        AsyncPhotoView img_infoDetail_leftHead;
        RelativeLayout relativelayout_left;
        RelativeLayout rl_info_left;
        ImageView iv_img_left;
        TextView tv_receive_time;
        LinearLayout ll_img_left;
        TextView tv_infoDetail_rightContent;
        AsyncPhotoView img_infoDetail_rightHead;
        RelativeLayout relativelayout_right;
        LinearLayout ll_loading;
        ImageView iv_flower;
        ImageView iv_load_fail;
        RelativeLayout rl_info;
        ImageView iv_img;
        ProcessImageView process_img;
        TextView tv_send_time;
        LinearLayout ll_img;
    }

    /**
     * 外链引用
     * @param spanStr  SpannableString
     * @param pattern   正则表达式
     * @return
     */
    public SpannableString replaceInterlinkageOutsideGuide(SpannableString spanStr, Pattern pattern) {
        // Handles |guide=A|B|C|/guide| markup: C becomes a blue FanOutsideURLSpan built from A and
        // C. For "|guide=u|x|Go|/guide|" the match has length 21; the span starts at 0+9+1+1=11
        // and ends at 21-8=13, covering "Go".
        matcher = pattern.matcher(spanStr);
        int end, num = 0;
        while (matcher.find()) {
            end = matcher.start() + matcher.group().length();
            // num is the length of markup plus content for this match. The 9 and 8 come from the
            // literal tag strings.
            num = "|guide=||".length() + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + "|/guide|".length();
            spanStr.setSpan(new FanOutsideURLSpan(matcher.group(1), context, matcher.group(3)),
                    matcher.start() + "|guide=||".length() + matcher.group(1).length() + matcher.group(2).length(),
                    end - "|/guide|".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
                    matcher.start() + "|guide=||".length() + matcher.group(1).length() + matcher.group(2).length(),
                    end - "|/guide|".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The loop stops once a single match is as long as the whole processed text str. The
            // text is read from the field, not from spanStr.
            if (num >= str.length()) {
                break;
            }
        }

        // The guide head (for example "|guide=u|x|") and the closing tag are covered with the
        // replacement image, so only the link text reads as text.
        replaceRuleWithAlpha(spanStr, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|"));
        replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/guide\\|"));
        return spanStr;
    }

    /**
     * 把匹配的表情设置为透明
     * @param spanStr
     * @param pattern
     * @return
     */
    public SpannableString replaceRuleWithAlpha(SpannableString spanStr, Pattern pattern) {
        // Each match gets an ImageSpan of the "replace" face resource over its characters. The
        // characters stay in the string, so spans set by earlier steps keep their offsets. A new
        // bitmap is decoded for each match.
        Matcher matcher = pattern.matcher(spanStr);
        FanApplication.getInstance();
        mapFace = FanApplication.getMap();
        while (matcher.find()) {
            bmFace = BitmapFactory.decodeResource(context.getResources(), mapFace.get("replace"));
            ImageSpan imgRe = new ImageSpan(bmFace);
            spanStr.setSpan(imgRe, matcher.start(), matcher.start()
                    + matcher.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /*
     * 样式
     */
    public SpannableString replaceStrong(String str, Pattern pattern) {
        // First step of the text pipeline: builds a new SpannableString from plain text and stores
        // it in spanStr. For "|strong|hi|/strong|" the length is 19 and the bold span covers 8 to
        // 19-9=10, which is "hi".
        spanStr = new SpannableString(str);
        matcher = pattern.matcher(str);
        int end, i = 0;
        while (matcher.find()) {
            end = matcher.start() + matcher.group().length();
            i = "|strong|".length() + matcher.group(1).length() + "|/strong|".length();
            spanStr.setSpan(new StyleSpan(Typeface.BOLD),
                    matcher.start() + "|strong|".length(),
                    end - "|/strong|".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Opening and closing strong tags are covered by the replacement image.
        replaceRuleWithAlpha(spanStr, Pattern.compile("\\|strong\\|"));
        replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/strong\\|"));
        return spanStr;
    }

    /**
     * @param spanStr
     * @param pattern
     * @return
     * 超链接
     */
    public SpannableString replaceInterlinkageOutside(SpannableString spanStr, Pattern pattern) {
        // Handles |a=URL|text|/a| markup. The URL is cut by getOutSideUrl, and the text gets a
        // blue FanOutsideURLSpan. For "|a=w|Go|/a|" the length is 11 and the span covers 0+4+1=5
        // to 11-4=7, which is "Go".
        matcher = pattern.matcher(spanStr);
        int end, num = 0;
        while (matcher.find()) {
            end = matcher.start() + matcher.group().length();
            num = "|a=|".length() + matcher.group(1).length() + matcher.group(2).length() + "|/a|".length(); // 标记的长度
            spanStr.setSpan(new FanOutsideURLSpan(getOutSideUrl ( matcher.group(1) ), context, matcher.group(2)),
                    matcher.start() + "|a=|".length() + matcher.group(1).length(),
                    end - "|/a|".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
                    matcher.start() + "|a=|".length() + matcher.group(1).length(),
                    end - "|/a|".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // As in the guide method, a match as long as the whole field str ends the loop.
            if (num >= str.length()) {
                break;
            }
        }

        // Covers each "|a=URL|" head and each "|/a|" tail with the replacement image.
        replaceRuleWithAlpha(spanStr, Pattern.compile("\\|a\\=(.+?)\\|"));
        replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/a\\|"));
        return spanStr;
    }

    /**
     * 获取外链网址，截掉"imgurl"及其后面的部分
     * @param str
     * @return
     */
    private String getOutSideUrl(String str) {
        // Cuts the URL at the first "imgurl": the search ignores case (flag 2 is
        // Pattern.CASE_INSENSITIVE), the first lowercase occurrence becomes "*", and the text
        // before the first "*" is kept. For example "abcimgurlxyz" returns "abc". Strings without
        // a match are returned unchanged.
        String ttt = str.toString ();
        String tag = "imgurl";
        Matcher ma = Pattern.compile ( tag, 2).matcher (ttt);
        if (ma.find ()) {
            ttt = ttt.replaceFirst ( "imgurl" , "*" );
            final int s = ttt.indexOf ( "*" );
            ttt = ttt.substring (0, s);
        }
        return ttt;
    }

    public String replaceSpecialFormat(String str, String rule, String target) {
        // rule is a regular expression, which is why callers escape the pipes. Null and empty
        // input come back as they are.
        if (!"".equals(str) && str != null)
            str = str.replaceAll(rule, target);
        return str;
    }
    /*
     * 长按消息时弹出的操作框，type为1时显示复制
     */
    public Dialog showSelect(Context context, Info info, int type) {

        // Builds the bottom-sheet dialog for one message. The action button depends on the code:
        // -1 resends, 10 cancels by removing the row at position, and any other code deletes on
        // the server through operater. Copy is hidden unless type is 1.
        Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.information_dialog, null);
        TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
        TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView tv_copy = (TextView) layout.findViewById(R.id.tv_copy);
        TextView tv_divide = (TextView) layout.findViewById(R.id.tv_divider);

        tv_copy.setVisibility(View.GONE);
        tv_divide.setVisibility(View.GONE);

        int code = info.getCode();
        if (code == -1) {
            tv_del.setText("重新发送");
            tv_del.setTextColor(context.getResources().getColor(R.color.red));
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is set to code 10 before sending, so getView shows the spinner while
                    // the request runs.
                    info.setCode(10);
                    list.set(position, info);
                    notifyDataSetChanged();
                    // In effect, an empty message with a non-empty address is sent as a picture.
                    // Anything else, including a null message, goes to sendMessage. For example
                    // message "" and address "/a.jpg" take the picture path.
                    if ("".equals(info.getMessage())
                            && (info.getMessage() == null || !""
                            .equals(info.getAddress()))) {// 当只有图片的时候 发送图片

                        doPicSend(info);
                    } else {
                        sendMessage(info);// 当有内容的时候 发送内容
                    }
                    dlg.dismiss();
                }
            });
        } else if (code == 10) {
            tv_del.setText("取消发送");
            tv_del.setTextColor(context.getResources().getColor(R.color.red));
            tv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    list.remove(position);
                    notifyDataSetChanged();
                    dlg.dismiss();
                }
            });
        } else {
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operater(info);
                    dlg.dismiss();
                }
            });
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        if (type == 1) {
            tv_copy.setVisibility(View.VISIBLE);
            tv_divide.setVisibility(View.VISIBLE);
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw message, markup included, is copied.
                    DetailUtil mDetailUtil = new DetailUtil(context);
                    toastMes(context, context.getString(R.string.copy_successful));
                    mDetailUtil.copy(info.getMessage());
                    dlg.dismiss();
                }
            });
        }

        // set a large value put it in bottom
        layout.setMinimumWidth(10000);
        // The dialog window sits at the bottom with x 0 and a large negative y, together with the
        // wide minimum width set above.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(layout);
        mDialog = dlg;
        dlg.show();

        return dlg;
    }

    /**
     * 发送图片
     *
     * @param info
     */
    public void doPicSend(final Info info) {

        // Clears the shared result, points the upload helper at listenner, and uploads the file at
        // the row's local address as field "attach" to Config.POST_API. version is left out when
        // the package lookup fails. Progress and completion arrive through listenner.
        result = "";

        uploadUtil = UpLoadWithProgress.getInstance();
        uploadUtil.setOnUploadProcessListener(listenner); // 设置监听器监听上传状态


        Map<String, String> param = new HashMap<String, String>();
        param.put("do", "uc_pm_images");
        param.put("mod", "home");
        param.put("uid", uid);
        param.put("touid", info.getTouid());
        param.put("pmid", info.getPid());
        try {
            param.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        uploadUtil.uploadFile(info.getAddress(), "attach",
                Config.POST_API, param);

    }

    /**
     * 删除单挑信息
     *
     * @param info
     */
    public void operater(final Info info) {
        // The delete runs on a worker thread: the loop runs three times but calls delInfoApi only
        // while result is empty or null, so there are at most three attempts. The parsed status
        // then goes to the handler as message 1, which removes the row at position when the status
        // is "1".
        checkNetwork();

        new Thread(new Runnable() {
            @Override
            public void run() {
                result = "";
                int code = 0;

                while (code < 3) {
                    if ("".equals(result) || result == null) {
                        result = fanApi.delInfoApi(uid, info.getPmid());
                    }
                    code++;
                }


                // If every attempt returned nothing, the empty or null reply is still passed to
                // the parser.
                status = fanParse.delInfomation(result);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 发送消息
     *
     * @param info
     */
    private void sendMessage(final Info info) {
        // info2 is set before the thread starts so the handler can update it. Without network,
        // message 0 marks the row failed and shows a toast.
        info2 = info;
        if (!checkNetwork()) {
            handler.sendEmptyMessage(0);
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {

                    result = fanApi.informationSendApi(uid,
                            info.getTouid(), info.getMessage(),
                            info.getPid());
                    Log.i("result2", "====" + result);
                    // A non-empty reply is parsed and posted as message 2. An empty or null reply
                    // posts -1, which marks the row failed without a toast.
                    if (!"".equals(result) && result != null) {
                        status = fanParse
                                .informationBackParse(result);
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }

                }
            }).start();
        }
    }

    // Built with the no-argument Handler constructor, so it runs on the looper of the thread that
    // creates the adapter. Every list change from worker threads and upload callbacks goes through
    // here.
    Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delete result: status "1" removes the row; any other non-empty status is shown as
            // the toast text.
            if (msg.what == 1) {
                if ("1".equals(status)) {// 删除成功
                    list.remove(position);
                    notifyDataSetChanged();
                } else if (!"".equals(status) && status != null) {
                    try {
                        Toast.makeText(context, status, 1000).show();
                    } catch (Exception e) {

                    }
                }
            } else if (msg.what == 2) {
                // Send result: "0" and "-2" mark the row failed with their own messages, and the
                // token-error code shows the status itself. Any other status is taken as the new
                // pmid, and the row gets code 1.
                if ("0".equals(status)) {
                    info2.setCode(-1);
                    list.set(position, info2);
                    notifyDataSetChanged();
                    toastMes(context, "消息发送失败，请重试");
                } else if ("-2".equals(status)) {
                    info2.setCode(-1);
                    list.set(position, info2);
                    notifyDataSetChanged();
                    toastMes(context, "发送消息过于频繁，请稍后再试");
                } else if (Config.UID_TOKEN_ERROR_CODE.equals(status)) {
                    info2.setCode(-1);
                    list.set(position, info2);
                    notifyDataSetChanged();
                    if (!"".equals(status) && status != null) {
                        try {
                            Toast.makeText(context, status, 1000).show();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    info2.setCode(1);
                    info2.setPmid(status);
                    list.set(position, info2);
                    notifyDataSetChanged();
                }
            } else if (msg.what == -1) {
                info2.setCode(-1);
                list.set(position, info2);
                notifyDataSetChanged();
            } else if (msg.what == 0) {
                info2.setCode(-1);
                list.set(position, info2);
                notifyDataSetChanged();
                toastMes(context,context.getString(R.string.no_network ));
            }  else if (msg.what == UPLOAD_FILE_DONE) {
                // The reply is taken from msg.obj. A positive status is the new
                // pmid and any other value fails. A status that is not a number throws from
                // parseInt.
                infoParse = fanParse.informationPicParse((String) msg.obj);
                Log.i("item", "reuslt====" + result);
                // The result goes to the row at position when the message is handled, not to the
                // row the upload started from.
                info = list.get(position);

                if (!"".equals(infoParse) && infoParse != null) {
                    if (!"".equals(infoParse.getStatus())
                            && infoParse.getStatus() != null) {

                        // A positive status such as "57" becomes the row's pmid together with the
                        // server image URL.
                        if (Integer.parseInt(infoParse.getStatus()) > 0) {
                            info.setPmid(infoParse.getStatus());
                            info.setCode(1);
                            info.setImageurl(infoParse.getImageurl());
                            info.setFup("success");
                            list.set(position, info);
                            notifyDataSetChanged();

                            rCallBack.Resend(1);
                        } else {
                            // fup is set to "success" on failure too, so getView stops showing the
                            // progress view and draws the local bitmap with the failure icon for
                            // code -1.
                            info.setFup("success");
                            info.setCode(-1);
                            list.set(position, info);
                            notifyDataSetChanged();

                            rCallBack.Resend(0);
                        }

                    } else {
                        info.setFup("success");
                        info.setCode(-1);
                        list.set(position, info);
                        notifyDataSetChanged();

                        rCallBack.Resend(0);
                    }
                } else {
                    info.setFup("success");
                    info.setCode(-1);
                    list.set(position, info);
                    notifyDataSetChanged();

                    rCallBack.Resend(0);
                }

            } else if (msg.what == UPLOAD_IN_PROCESS) {

                // The fraction becomes a whole-number percentage string, for example 0.456 becomes
                // "46". getView parses that string back for the progress view.
                DecimalFormat df = new DecimalFormat("0");
                String filesize = df.format(progress * 100);
                info = list.get(position);
                info.setCode(10);
                info.setFup("uploading");
                info.setFilesize(filesize);
                list.set(position, info);
                notifyDataSetChanged();
            }  else if (msg.what == DEAL_IMG) {
            } else if (msg.what == UPLOAD_SERVER_ERROR_CODE) {
                // The row at position is read again before it is marked failed.
                info = list.get(position);
                // A server error marks the row failed and ends its progress state, as a failed
                // upload-done does.
                info.setFup("success");
                info.setCode(-1);
                list.set(position, info);
                notifyDataSetChanged();
            }
        }
    };

    /**
     * 加载时显示圆圈
     *
     * @param ll_loading
     * @param iv_load_fail
     * @param loading
     */
    public void showLoading(LinearLayout ll_loading, ImageView iv_load_fail,
                            ImageView loading) {
        // The spinner view's background must be an AnimationDrawable, or the cast throws
        // ClassCastException.
        ll_loading.setVisibility(View.VISIBLE);
        iv_load_fail.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading
                .getBackground();
        animationDrawable.start();
    }

    /**
     * 加载完毕  隐藏背景
     *
     * @param ll_loading
     * @param iv_load_fail
     * @param loading
     */
    public void hideLoading(LinearLayout ll_loading, ImageView iv_load_fail,
                            ImageView loading) {
        // Hiding the container hides the spinner and the failure icon together.
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * 加载失败 显示上传失败
     *
     * @param ll_loading
     * @param iv_load_fail
     * @param loading
     */
    public void loadingFail(LinearLayout ll_loading, ImageView iv_load_fail,
                            ImageView loading) {
        // Shows the failure icon inside the container and hides the spinner.
        ll_loading.setVisibility(View.VISIBLE);
        iv_load_fail.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    // Static options passed as the default display options in initImageLoader.
    public static DisplayImageOptions options;

    public static void initImageLoader(Context context) {
        // Builds a Universal Image Loader configuration: a disk cache under external storage, 15 s
        // connect and 30 s read timeouts, three threads, a 2 MB weak memory cache, a 50 MB disk
        // cache and decoding capped at 480 by 800. It then initializes the global loader.
        // AsyncLoad calls it before every load.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                Environment.getExternalStorageDirectory()
                        + "/Android/data/com.zenvabex.app/cache/1fan16_detail/imagecache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).diskCache(new UnlimitedDiskCache(cacheDir))
                .memoryCacheExtraOptions(480, 800)
                .imageDownloader(new BaseImageDownloader(context, 15 * 1000, 30 * 1000))
                .threadPoolSize(3).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .writeDebugLogs()
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache()).build();

        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                config);
    }

    /**
     * 异步加载图片
     *
     * @param mImageView
     * @param imageUrl
     */
    public void AsyncLoad(final ImageView mImageView, final String imageUrl) {

        ImageSize targetSize = new ImageSize(700, 700);
        // Loads are cached in memory and on disk, subsampled by integer factors, and decoded as
        // RGB_565 to save memory.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initImageLoader(context);
        // No view is passed to the loader, so the listener places the result. At start the view's
        // tag is set to the URL, and on completion the bitmap is applied only if the tag still
        // matches. This keeps a recycled row from showing another row's image.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl,
                null, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mImageView.setTag(imageUrl);
                        // A view whose id is 1 has already shown a loaded image, so it skips the
                        // white placeholder. A successful load sets the id to 1.
                        if (mImageView.getId() != 1) {
                            mImageView.setBackgroundColor(context
                                    .getResources().getColor(R.color.white));
                            mImageView.setImageDrawable(loadFail);
                            mImageView.setScaleType(ImageView.ScaleType.CENTER);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (imageUrl.equals(mImageView.getTag())) {
                            mImageView.setBackgroundColor(context
                                    .getResources()
                                    .getColor(R.color.transparent));
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            RoundImage roundDrawble = new RoundImage(
                                    loadedImage);
                            mImageView.setImageDrawable(roundDrawble);
                            mImageView.setId(1);
                        }
                    }
                });
    }

    // Scales a design width by density band: at 0.5 for density up to 1, 0.75 for over 1 up to
    // 1.5, 1 for over 1.5 and under 2.5, 1.25 for 2.5 up to under 3, and 1.5 for 3 and up. For
    // example, 242 gives 181 at density 1.5, 242 at 2.0 and 363 at 3.0.
    public int screen(int designWidth) {
        final float cMaxDensityRate = 1.5f; // max sacle ratio on large dpi
        // screen
        final float cMinDensityRate = 0.5f; // min sacle ratio on small dpi
        // screen
        final float cMiddleDensityRate1 = 0.75f; // scale ratio on middle dpi
        // screen
        final float cMiddleDensityRate2 = 1.25f; // scale ratio on middle dpi
        // screen

        // 自适应
        int w = 0;
        if (getPhoneDensity() > 1.5 && getPhoneDensity() < 2.5) {
            w = designWidth;
        } else if (getPhoneDensity() >= 3) {
            w = (int) (designWidth * cMaxDensityRate);
        } else if (getPhoneDensity() > 1 && getPhoneDensity() <= 1.5) {
            w = (int) (designWidth * cMiddleDensityRate1);
        } else if (getPhoneDensity() <= 1) {
            w = (int) (designWidth * cMinDensityRate);
        } else if (getPhoneDensity() >= 2.5 && getPhoneDensity() < 3) {
            w = (int) (designWidth * cMiddleDensityRate2);
        }

        return w;
    }

    /**
     * @param width
     * @param height
     * 如何让一张图片适应图片的长宽比
     */
    public void MatchScreen(int width, int height) {
        // Sizes an image bubble into delW and delH. The first three branches shrink large images
        // to a 242 cap and the next three enlarge small ones to a 72 floor, all scaled by screen.
        // At density 2: 600x300 gives 242x121; 100x1000 gives delW 24, raised to 72, and delH 242;
        // 50x100 gives 72x144. A zero width or height that reaches a dividing branch throws
        // ArithmeticException.
        int w = screen(242);
        if (width > height && width > w) {
            delW = screen(242);
            delH = (screen(242) * height) / width;
            if (delH < screen(72)) {
                delH = screen(72);
            }
        } else if (width < height && height > w) {
            delH = screen(242);
            delW = (screen(242) * width) / height;
            if (delW < screen(72)) {
                delW = screen(72);
            }
        } else if (width == height && height > w) {
            delH = screen(242);
            delW = screen(242);
        } else if (width < height && width < screen(80)) {
            delW = screen(72);
            delH = (screen(72) * height) / width;
            if (delH > screen(242)) {
                delH = screen(242);
            }
        } else if (width > height && height < screen(72)) {
            delH = screen(72);
            delW = (screen(72) * width) / height;
            if (delW > screen(242)) {
                delW = screen(242);
            }
        } else if (width == height && width < screen(72)) {
            delH = screen(72);
            delW = screen(72);
        } else if (width == height && width > screen(72)
                && width < screen(242)) {
            // A square between 72 and 242 keeps its own size scaled by density; for example
            // 100x100 at density 2 stays 100x100.
            delH = (int) screen(width);
            delW = (int) screen(height);
        } else {
            delW = screen(width);
            delH = screen(height);
        }

    }

    /**
     * @return
     * 得到手机分辨率
     */
    public float getPhoneDensity() {
        // context must be an Activity, because it is cast to get the window manager. screen calls
        // this method several times for each size.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        float phoneDensity1 = dm.density;
        return phoneDensity1;
    }

    /**
     * 上传图片显示进度
     */
    UpLoadWithProgress.OnUploadProcessListener listenner = new UpLoadWithProgress.OnUploadProcessListener() {
        // Callbacks only store values and post to the handler, so the list and views change on the
        // handler's thread. The handler reads progress when it handles the message, so queued
        // updates show the latest fraction.
        @Override
        public void onUploadProcess(float uploadSize) {
            progress = uploadSize;
            handler.sendEmptyMessage(UPLOAD_IN_PROCESS);
        }

        @Override
        public void onUploadDone(int responseCode, String message) {
            // The server reply travels in msg.obj, which the handler parses. result holds a copy
            // as well.
            Message msg = Message.obtain();
            msg.what = UPLOAD_FILE_DONE;
            msg.arg1 = responseCode;
            msg.obj = message;
            result = message;
            handler.sendMessage(msg);
        }

        @Override
        public void initUpload(int fileSize) {
            handler.sendEmptyMessage(UPLOAD_INIT_PROCESS);
        }

        @Override
        public void serveError(int responseCode) {
            // Any server error code is reduced to one message, which marks the row at position
            // failed.
            handler.sendEmptyMessage(UPLOAD_SERVER_ERROR_CODE);
        }
    };
}
