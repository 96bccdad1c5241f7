/*
 * Binds a list of Info items to rows of one inflated layout, in one of two modes picked by
 * chatType. With 2127 it shows conversation summaries: name with a medal icon, summary, avatar,
 * relative time and a new badge. With 2128 it shows chat bubbles, placing items whose msgfromid
 * equals userId on the right and all others on the left. A bubble holds either an image token,
 * loaded through Glide at a size from computeImageSize, or marked-up text that is cleaned and
 * given tappable LinkSpan spans. Long presses open an options dialog that resends text, restarts
 * an image upload, drops an unsent item or deletes a sent one on the server. Network work runs on
 * ThreadPool or the UpLoadWithProgress singleton and reports to handleMessage by what-code through
 * shared fields, so each field holds only the latest request of its kind.
 */
package com.mvc.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenvabex.app.R;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.FreeCopyTextView;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.parse.MessageParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.DecimalUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.ImageUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RoundedBitmapDrawable;
import com.mvc.util.ThreadPool;
import com.mvc.util.UpLoadWithProgress;
import com.mvc.util.UpLoadWithProgress.OnUploadProcessListener;
import com.mvc.util.UrlClickSpan;
import com.mvc.util.WeakHandlers;
import com.mvc.view.ProcessImageView;
import com.mvc.widget.LinkTouchHandler;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PersionActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.ImageLoadUtils;
import unnamed.PrefKeys;

/**
 * Implementing Handler.Callback lets the WeakCallbackHandler built in the constructor dispatch
 * every posted what-code to handleMessage below.
 */
public class InformationAdapter extends MyBaseAdapter<Info> implements Handler.Callback {
    private int chatType;
    /**
     * Reassigned on every getView call, either to a new holder or to the recycled view's tag. The
     * click listeners capture position, not this field.
     */
    private ViewHolder holder;
    private MessageParser parser;
    private SharedPreferences prefs;
    private String userId;
    private int avatarSaved = 0;
    private String avatarUrl = "";
    /**
     * Raw server reply, written from the worker in sendMessage or resendMessage and by
     * onUploadResult. handleMessage reads it in case 2 for the "-808" check.
     */
    private String response = "";
    private WeakHandlers.WeakCallbackHandler handler;
    /**
     * Status parsed from the last send or delete reply, written on the worker before the what-code
     * is posted. Case 1 of handleMessage compares it with "1"; case 2 compares it with "0", "-2"
     * and the token-expired code.
     */
    private String sendResult;
    /**
     * Set only by the second constructor. MSG_SEND_RESULT calls onUploadBegin on it with 1 when
     * the upload reply has a positive status and 0 otherwise.
     */
    private resend resendCallback;
    private Bitmap picture;
    /**
     * currentInfo is the item bound last by getView, or the uploading item once handleMessage
     * assigns it; LinkSpan reads it at click time. sendingInfo and replyInfo tie a text send and a
     * parsed upload reply to handleMessage.
     */
    private Info currentInfo, sendingInfo, replyInfo;
    /**
     * deletingInfo is the item that resendMessage asks the server to delete; case 1 of
     * handleMessage removes it. uploadingInfo is the item whose file uploadImage is sending; every
     * upload code updates it.
     */
    private Info deletingInfo, uploadingInfo;
    /**
     * Shared by applyBoldSpans, applyGuideSpans and applyLinkSpans, each of which replaces it
     * before looping over its own pattern.
     */
    private Matcher matcher;
    /**
     * Built from imageWidth and imageHeight right after computeImageSize runs, then applied to the
     * image views of the row being bound.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    /**
     * Outputs of computeImageSize, which callers read immediately after the call.
     */
    private int imageWidth, imageHeight;
    private static final int MSG_IDLE = 100;
    private String messageText = null;
    private SpannableString spannedText;
    /**
     * 上传结果回调的what值
     */
    private static final int MSG_SEND_RESULT = 200;
    /**
     * MSG_UPLOAD_FAILED and MSG_UPLOAD_SUCCESS share one case in handleMessage. An item still in
     * code 10 when either arrives is marked failed.
     */
    private static final int MSG_UPLOAD_SUCCESS = 300;
    private static final int MSG_UPLOAD_FAILED = 400;
    /**
     * Carries no payload. handleMessage reads the fraction from uploadProgress instead.
     */
    private static final int MSG_UPLOAD_PROGRESS = 500;
    /**
     * handleMessage accepts this code and does nothing with it.
     */
    private static final int MSG_TIMEOUT = 1000;
    /**
     * Index into items that the dialog actions and the preview clicks act on. Each listener sets
     * it from its captured position before use.
     */
    private int selectedPosition = 0;
    /**
     * Holds the URL, width text and height text from the last matched image token. They are
     * overwritten per row and used at once.
     */
    private String imageUrl = "";
    private String imageWidthText = "";
    private String imageHeightText = "";
    private Bitmap bitmap;
    /**
     * Index of the row being bound. The time logic reads items at currentPosition - 1 to decide
     * whether a timestamp shows.
     */
    private int currentPosition = 0;
    private Drawable placeholder = null; // 默认占位图片
    private UpLoadWithProgress uploader;
    /**
     * Upload progress as a fraction from the listener. MSG_UPLOAD_PROGRESS formats it times 100
     * with pattern "0", so 0.5 becomes "50".
     */
    private float uploadProgress = 0;
    /**
     * One list and one ImageInfo are reused by previewImage, which clears and refills them on
     * every call.
     */
    private List<ImageInfo> previewList = new ArrayList<>();
    private ImageInfo previewInfo = new ImageInfo();

    /**
     * Reports the result of an image upload to the host: 1 when the server accepted it, 0 when it
     * failed.
     */
    public interface resend {
        void onUploadBegin(int what);
    }

    /**
     * The variant without a callback, which leaves resendCallback null. Both constructors read
     * prefs and create sender, parser, the placeholder drawable and handler.
     */
    public InformationAdapter(Context context, List<Info> list, int chatType, String userId) {
        super(context, list);
        this.chatType = chatType;
        this.userId = userId;
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        sender = new GuideApi(context);
        parser = new MessageParser();
        placeholder = context.getResources().getDrawable(R.drawable.receive_blank);
        handler = new WeakHandlers.WeakCallbackHandler(this);
    }

    /**
     * Same setup as the other constructor, plus the callback that handleMessage uses to report
     * upload outcomes.
     */
    public InformationAdapter(Context context, List<Info> list, int chatType, String userId,
                              resend resendCallback) {
        super(context, list);
        this.chatType = chatType;
        this.userId = userId;
        this.resendCallback = resendCallback;
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        sender = new GuideApi(context);
        parser = new MessageParser();
        placeholder = context.getResources().getDrawable(R.drawable.receive_blank);
        handler = new WeakHandlers.WeakCallbackHandler(this);

    }

    /**
     * A single layout, information_item, holds the list row, the left bubble and the right bubble
     * together. getView shows one of them by visibility, and the holder keeps every view so
     * recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView nameText, contentText, timeText, newText, sendTimeText;
        ImageView infoHead;
        RelativeLayout listLayout;
        ImageView leftHead;
        RelativeLayout leftLayout;
        TextView receiveTimeText;
        TextView leftContentText;
        RelativeLayout leftInfoLayout;
        ImageView leftImage;
        LinearLayout leftImageLayout;
        RelativeLayout rightLayout;
        RelativeLayout infoLayout;
        LinearLayout loadingLayout;
        ImageView loadFailImage;
        ImageView flowerImage;
        ImageView rightHead;
        TextView rightContentText;
        ProcessImageView progressImage;
        ImageView image;
        LinearLayout imageLayout;
    }

    /**
     * Tap handler set on URLs that HomeUtil.matcherOf finds in message text. Article URLs open
     * ArticleActivity, live-show URLs open LiveDetailActivity, and every other URL opens
     * FanBrowser.
     */
    private class LinkSpan extends ClickableSpan {
        private String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Built up front but only used by the fallthrough at the end; both special cases
            // return before reaching it.
            Intent intent = new Intent(context, FanBrowser.class);
            // When HomeUtil.isValidPattern rejects the URL, it goes to the browser exactly as
            // matched, with no scheme added.
            if (HomeUtil.isValidPattern(url)) {
                if (url.toLowerCase().contains("article.chatsite.example")) {
                    String startPatten = "/a/";
                    String endPatten = ".html";
                    String Html_id = "";
                    // The article id is the text between "/a/" and ".html": ".../a/123.html" gives
                    // "123". If either marker is missing, the id stays empty.
                    int startIndex = url.indexOf(startPatten);
                    int endIndex = startIndex < 0 ? -1 : url.indexOf(endPatten, startIndex + startPatten.length());
                    if (endIndex >= 0) {
                        Html_id = url.substring(startIndex + startPatten.length(), endIndex);
                    }
                    // When no id is found the tap does nothing, because the return below also
                    // skips the browser fallback.
                    if (Html_id != null && !"".equals(Html_id)) {
                        Intent articleIntent = new Intent(context, ArticleActivity.class);
                        // Sets code 3 and the id on currentInfo and sends that object as the
                        // "info" extra, so the article opens for whichever item was bound last.
                        currentInfo.setCodeActivity(3);
                        currentInfo.setIdString(Html_id);
                        articleIntent.putExtra("info", currentInfo);
                        context.startActivity(articleIntent);
                    }

                    return;

                } else if (url.toLowerCase().contains("live.chatsite.example/show")) {
                    // Group 1 lazily captures the text between "/show/" and the first ".html", so
                    // ".../show/42.html" yields "42". With no match, liveId stays empty.
                    String linkPattern = "https?\\:\\/\\/live\\.chatsite\\.example\\/show\\/(.*?)\\.html";
                    Pattern p = Pattern.compile(linkPattern);
                    Matcher m = p.matcher(url);
                    String liveId = "";
                    if (m.find()) {
                        liveId = m.group(1);
                    }
                    // Adds a leading "-" unless the id is empty, the text "null" or already starts
                    // with "-": "42" becomes "-42" and "-42" stays as is.
                    if (liveId != null && !"".equalsIgnoreCase(liveId)
                            && !"null".equalsIgnoreCase(liveId) && !liveId.startsWith("-")) {
                        liveId = "-" + liveId;
                    }
                    // The live id is written onto currentInfo, and that object is the one passed
                    // to LiveDetailActivity.
                    currentInfo.setLive_id(liveId);
                    Intent liveIntent = new Intent(context, LiveDetailActivity.class);
                    liveIntent.putExtra("info", currentInfo);
                    context.startActivity(liveIntent);

                    return;
                }

                if (!url.startsWith("http") && !url.startsWith("https:")) {
                    url = "http://" + url;
                }
            }
            intent.putExtra("url", url);
            intent.putExtra("fromType", IntentUtil.FromType.消息详情);
            context.startActivity(intent);
        }

        /**
         * Keeps the default link drawing from super, such as the underline, and only replaces the
         * colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.blue_27a0c9));
        }
    }

    /**
     * 将消息链接转成可点击的链接
     */
    private SpannableString applyLinkSpans(SpannableString spanString, Pattern linkPattern) {


        // Matches "|a=URL|TEXT|/a|", with group 1 the URL and group 2 the text. "|a=" plus the "|"
        // before the text is 4 characters, and the closing "|/a|" is also 4.
        matcher = linkPattern.matcher(spanString);

        while (matcher.find()) {
            int urlLinkStartIndex = matcher.start();
            int urlLinkEndIndex = urlLinkStartIndex + matcher.group().length();
            // Length of the whole tag. For "|a=u|hi|/a|" it is 1 + 4 + 2 + 4 = 11, equal to the
            // message length, so the loop stops after that match.
            int linkLength = matcher.group(1).length()
                    + 4
                    + matcher.group(2).length() + 4;
            // The target is the URL cut at any "imgurl" by trimImgUrl; the link text goes to
            // UrlClickSpan as its third argument.
            UrlClickSpan clickPattern = new UrlClickSpan(trimImgUrl(matcher.group(1)), context, matcher.group(2));
            // For "|a=u|hi|/a|" starting at 0, the text starts at 0 + 4 + 1 = 5 and ends at 11 - 4
            // = 7, which covers "hi".
            int linkTextStartIndex = matcher.start() + 4 + matcher.group(1).length();
            int linkTextEndIndex = urlLinkEndIndex - 4;
            spanString.setSpan(clickPattern, linkTextStartIndex,
                    linkTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
                    matcher.start() + 4 + matcher.group(1).length(), urlLinkEndIndex - 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(linkLength >= messageText.length()) {
                break;
            }

        }

        // Once the text is spanned, the opening "|a=URL|" and the closing "|/a|" markers are
        // covered with placeholder ImageSpans, which draw a bitmap in place of those characters.
        Pattern imagePattern_a = null;
        imagePattern_a = Pattern.compile("\\|a\\=(.+?)\\|");
        applyPlaceholderSpans(spanString, imagePattern_a);

        imagePattern_a = Pattern.compile("\\|\\/a\\|");
        applyPlaceholderSpans(spanString, imagePattern_a);
        return spanString;
    }

    /**
     * 将guide类型的标记转成可点击的链接
     */
    private SpannableString applyGuideSpans(SpannableString spanString, Pattern linkPattern) {


        // Matches "|guide=A|B|C|/guide|", where A is the link target, B is skipped and C is the
        // text. "|guide=" is 7 characters plus two "|" separators, 9 in all, and the closing
        // "|/guide|" is 8.
        matcher = linkPattern.matcher(spanString);

        while (matcher.find()) {
            int urlLinkStartIndex = matcher.start();
            int urlLinkEndIndex = urlLinkStartIndex + matcher.group().length();
            int linkLength = matcher.group(1).length()
                    + 9
                    + matcher.group(2).length()
                    + matcher.group(3).length() + 8;
            UrlClickSpan clickPattern = new UrlClickSpan(matcher.group(1), context, matcher.group(3));
            // For "|guide=x|y|go|/guide|", length 21, the text starts at 0 + 9 + 1 + 1 = 11 and
            // ends at 21 - 8 = 13, which covers "go".
            int linkTextStartIndex = matcher.start() + 9 + matcher.group(1).length() + matcher.group(2).length();
            int linkTextEndIndex = urlLinkEndIndex - 8;
            spanString.setSpan(clickPattern, linkTextStartIndex,
                    linkTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
                    matcher.start() + 9 + matcher.group(1).length() + matcher.group(2).length(), urlLinkEndIndex - 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(linkLength >= messageText.length()) {
                break;
            }

        }

        Pattern imagePattern_guide = null;
        // The same pattern without the text part matches the opening "|guide=A|B|" marker, and it
        // and the closing marker are hidden behind placeholder ImageSpans.
        imagePattern_guide = Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|");
        applyPlaceholderSpans(spanString, imagePattern_guide);

        imagePattern_guide = Pattern.compile("\\|\\/guide\\|");
        applyPlaceholderSpans(spanString, imagePattern_guide);
        return spanString;
    }

    /**
     * Mutates spanString in place and returns the same object. Each match decodes
     * detail_replace_background into the bitmap field and spans an ImageSpan over the full match.
     */
    private SpannableString applyPlaceholderSpans(SpannableString spanString, Pattern linkPattern) {
        Matcher matcher = null;
        matcher = linkPattern.matcher(spanString);
        while (matcher.find()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    com.zenvabex.app.R.drawable.detail_replace_background);
            spanString.setSpan(new ImageSpan(bitmap), matcher.start(),
                    matcher.start() + matcher.group().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 替换文本中的特殊标记
     */
    private String replaceText(String bodyString, String oldCharString, String newCharString) {
        // oldCharString is a regular expression, so callers escape "|". A null or empty body is
        // returned unchanged.
        if (!"".equals(bodyString) && bodyString != null) {
            bodyString = bodyString.replaceAll(oldCharString, newCharString);
        }

        return bodyString;
    }

    /**
     * 将消息中|strong|与|/strong|之间的字符转成粗体
     */

    private SpannableString applyBoldSpans(String spanString, Pattern linkPattern) {

        // Starts a new SpannableString from the plain text and keeps it in spannedText. Guide and
        // link spans are then added on top of this object.
        spannedText = new SpannableString(spanString);

        matcher = linkPattern.matcher(spanString);


        while (matcher.find()) {
            int urlLinkStartIndex = matcher.start();
            int urlLinkEndIndex = urlLinkStartIndex + matcher.group().length();
            // "|strong|" is 8 characters and "|/strong|" is 9. For "|strong|hi|/strong|", length
            // 19, the bold range is 8 to 10, covering "hi".
            int linkTextStartIndex = matcher.start() + 8;
            int linkTextEndIndex = urlLinkEndIndex - 9;

            matcher.group(1).length();
            spannedText.setSpan(new StyleSpan(Typeface.BOLD), linkTextStartIndex, linkTextEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The bare "|strong|" and "|/strong|" markers are then covered by placeholder images.
        Pattern imagePattern_a = null;
        imagePattern_a = Pattern.compile("\\|strong\\|");
        applyPlaceholderSpans(spannedText, imagePattern_a);

        imagePattern_a = Pattern.compile("\\|\\/strong\\|");
        applyPlaceholderSpans(spannedText, imagePattern_a);
        return spannedText;
    }

    // 按屏幕密度换算尺寸，2倍左右的密度保持原值
    private int getDensityNumber(int number) {
        // Scales by display density, leaving 2x screens as is. With 242 as input: 1.5 gives 181,
        // 1.0 gives 121, 2.75 gives 302 and 3.0 gives 363, with casts to int truncating. Each call
        // queries getDensity several times, so the context must be an Activity.
        if (getDensity() > 1.5 && getDensity() < 2.5) {
            number = number;
        } else if (getDensity() >= 3) {
            number = (int) (number * 1.5);
        } else if (getDensity() > 1 && getDensity() <= 1.5) {
            number = (int) (number * 0.75);
        } else if (getDensity() <= 1) {
            number = (int) (number * 0.5);
        } else if (getDensity() >= 2.5 && getDensity() < 3) {
            number = (int) (number * 1.25);
        } else {
            number = 0;
        }
        return number;
    }

    /**
     * Rebinds every view on each call, since rows are recycled and each branch only changes the
     * views it uses. Listeners are attached anew with the current position, and the mode is chosen
     * from chatType.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        View view = null;
        // Only views that carry a holder tag are reused. Anything else is inflated and wired from
        // scratch.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.information_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_info_name);
            holder.contentText = (TextView) view.findViewById(R.id.tv_info_content);
            holder.infoHead = (ImageView) view.findViewById(R.id.img_info_head);
            holder.listLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_list);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.newText = (TextView) view.findViewById(R.id.tv_new);
            holder.leftContentText = (TextView) view
                    .findViewById(R.id.tv_infoDetail_leftContent);
            holder.leftHead = (ImageView) view.findViewById(R.id.img_infoDetail_leftHead);
            holder.leftLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_left);
            holder.leftInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_info_left);
            holder.leftImage = (ImageView) view.findViewById(R.id.iv_img_left);
            holder.receiveTimeText = (TextView) view.findViewById(R.id.tv_receive_time);
            holder.leftImageLayout = (LinearLayout) view.findViewById(R.id.ll_img_left);
            holder.rightContentText = (TextView) view
                    .findViewById(R.id.tv_infoDetail_rightContent);
            holder.rightHead = (ImageView) view.findViewById(R.id.img_infoDetail_rightHead);
            holder.rightLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_right);
            holder.loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
            holder.flowerImage = (ImageView) view.findViewById(R.id.iv_flower);
            holder.loadFailImage = (ImageView) view.findViewById(R.id.iv_load_fail);
            holder.infoLayout = (RelativeLayout) view.findViewById(R.id.rl_info);
            holder.image = (ImageView) view.findViewById(R.id.iv_img);
            holder.progressImage = (ProcessImageView) view.findViewById(R.id.process_img);
            holder.sendTimeText = (TextView) view.findViewById(R.id.tv_send_time);
            holder.imageLayout = (LinearLayout) view.findViewById(R.id.ll_img);
            view.setTag(holder);
        }
        // These fields are shared state: LinkSpan reads currentInfo when tapped, and the timestamp
        // logic uses currentPosition to find the previous item.
        currentInfo = items.get(position);
        currentPosition = position;
        // A null item shows a toast and returns the view as it is. A recycled view then keeps the
        // previous row's content.
        if (currentInfo == null) {
            ToastUtil.getInstance().show("获取数据失败，请重试");
            return view;
        }
        // Each listener looks up items.get(position) at click time, so it acts on whatever is at
        // that index when tapped. The left avatar opens the author's profile, and the right avatar
        // opens userId's profile.
        holder.leftHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersionActivity.class);
                intent.putExtra("uid", items.get(position).getAuthorid());
                context.startActivity(intent);
            }
        });
        holder.infoLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // selectedPosition must be set before the dialog opens. The dialog actions
                // replace or remove the item at that index.
                selectedPosition = position;
                showOptionsDialog(context, items.get(position), 0);
                return true;
            }
        });

        holder.leftContentText.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                selectedPosition = position;
                showOptionsDialog(context, items.get(position), 1);
                return true;
            }
        });
        holder.leftImage.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                selectedPosition = position;
                showOptionsDialog(context, items.get(position), 0);
                return true;
            }
        });
        holder.rightHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersionActivity.class);
                intent.putExtra("uid", userId);
                context.startActivity(intent);
            }
        });

        holder.rightContentText.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                selectedPosition = position;
                showOptionsDialog(context, items.get(position), 1);
                return true;
            }
        });
        // Tapping the failure icon opens the same dialog as a long press with the copy option on.
        // For a code -1 item the action is resend.
        holder.loadFailImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = position;
                showOptionsDialog(context, items.get(position), 1);

            }
        });
        // Codes -1 and 10 mark local messages that failed or are still in progress, so their
        // preview uses the local file in address. Sent images preview the server imageurl.
        holder.infoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = position;
                Info temp = items.get(selectedPosition);
                if (temp.getCode() == -1 || temp.getCode() == 10) {
                    previewImage(temp.getAddress(), 0);
                } else {
                    previewImage(temp.getImageurl(), 0);
                }

            }
        });
        // Left images come from others, so only server images with a code other than -1 or 10 are
        // previewed.
        holder.leftImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = position;
                Info temp = items.get(selectedPosition);
                if (temp.getCode() != -1 && temp.getCode() != 10) {
                    previewImage(temp.getImageurl(), 0);
                }
            }
        });
        // Conversation list mode: both bubble layouts and both time labels are hidden.
        if (chatType == 2127) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.listLayout.setVisibility(View.VISIBLE);
            holder.sendTimeText.setVisibility(View.GONE);
            holder.receiveTimeText.setVisibility(View.GONE);
            // 摘要中含图片标记时显示为[图片]
            String strReg = "(pmimg)(.+?)(\\/pmimg)";
            Pattern p = Pattern.compile(strReg);
            // getLastsummary must be non-null here, because Pattern.matcher rejects null input.
            Matcher m = p.matcher(currentInfo.getLastsummary());
            if (m.find()) {
                holder.contentText.setText("[图片]");
            } else {
                holder.contentText.setText(currentInfo.getLastsummary());
            }
            holder.nameText.setText(currentInfo.getUser_name());
            String gradeUrl = currentInfo.getMedal_level_url();
            // The medal icon shows only next to a non-blank name, and only when
            // HomeUtil.getMedalRightIcon returns a positive resource id for the medal URL.
            if (HomeUtil.isBlank(currentInfo.getUser_name())) {
                holder.nameText.setCompoundDrawables(null, null, null, null);
            } else {
                int iconReference = HomeUtil.getMedalRightIcon(gradeUrl);
                if (iconReference > 0) {
                    if (context == null) {
                        context = FanApplication.getInstance();
                    }
                    Drawable drawable = context.getResources().getDrawable(iconReference);
                    // The density comes from the stored "dm_density" value, defaulting to 0, which
                    // would give a zero-sized icon. At 2.0 the icon is 24 by 28 pixels with 10
                    // pixels of padding.
                    float density = new HomeUtil(context).prefs.getFloat("dm_density", 0);
                    drawable.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                    holder.nameText.setCompoundDrawables(null, null, drawable, null);
                    holder.nameText.setCompoundDrawablePadding((int) (5 * density));
                } else {
                    holder.nameText.setCompoundDrawables(null, null, null, null);
                }
            }
            ImageLoadUtils.loadCircleImage(context, currentInfo.getAvatarurl(),
                    holder.infoHead, R.drawable.default_avatar,
                    R.drawable.default_avatar);
            // getLastdateline must hold a number; parseLong throws on any other text.
            holder.timeText.setText(DateUtils.formatTimeAgo(Long.parseLong(currentInfo
                    .getLastdateline())));
            if ("1".equals(currentInfo.getNewData())) {
                holder.newText.setVisibility(View.VISIBLE);
            } else {
                holder.newText.setVisibility(View.GONE);
            }
        } else if (chatType == 2128) {

            // Chat mode. The current user's avatar URL from prefs goes on the right avatar of
            // every row, and is also kept in avatarUrl.
            holder.listLayout.setVisibility(View.GONE);
            String avarturHead = prefs.getString(PrefKeys.USER_AVATAR_URL, null);
            avatarUrl = avarturHead;
            String currentTime = "";
            ImageLoadUtils.loadCircleImage(context, avarturHead,
                    holder.rightHead, R.drawable.default_avatar,
                    R.drawable.default_avatar);
            currentTime = currentInfo.getDateline();
            // userId must be non-null. Items sent by the current user go on the right; all others
            // take the left branch below.
            if (userId.equals(currentInfo.getMsgfromid())) {
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);

                // Code -1 means the send failed and shows the failure icon, code 10 means it is
                // still being sent and shows the loading animation, and any other code is treated
                // as delivered.
                if (currentInfo.getCode() == -1) {
                    // 发送失败的消息隐藏时间并显示失败图标
                    holder.sendTimeText.setVisibility(View.GONE);
                    showLoadFailed(holder.loadingLayout, holder.loadFailImage,
                            holder.flowerImage);
                } else if (currentInfo.getCode() == 10) {
                    holder.sendTimeText.setVisibility(View.GONE);
                    showLoading(holder.loadingLayout, holder.loadFailImage,
                            holder.flowerImage);
                    // While uploading, filesize holds the percent from MSG_UPLOAD_PROGRESS. If it
                    // cannot be parsed, the bar shows 100.
                    if ("uploading".equals(currentInfo.getFup())) {
                        holder.progressImage.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.GONE);
                        try {
                            holder.progressImage.setProgress(Integer
                                    .parseInt(currentInfo.getFilesize()));
                        } catch (Exception e) {
                            holder.progressImage.setProgress(100);
                        }
                    }
                } else {

                    hideLoading(holder.loadingLayout, holder.loadFailImage, holder.flowerImage);

                    // The first row always shows its time. Later rows show it only when they are
                    // at least 180 seconds after the previous item.
                    if (currentPosition == 0) {

                        holder.sendTimeText.setVisibility(View.VISIBLE);
                        // 13-digit values are taken as milliseconds and cut to their first 10
                        // digits: "1234567890123" becomes "1234567890" seconds.
                        if(currentTime != null && currentTime.length()==13){
                            currentTime = currentTime.substring(0,10);
                        }
                        holder.sendTimeText.setText(DateUtils.formatTimeAgo(Long
                                .parseLong(currentTime)));

                    } else {
                        String timeString = items.get(currentPosition - 1).getDateline();

                        if(currentTime != null && currentTime.length()==13){
                            currentTime = currentTime.substring(0,10);
                        }

                        if(timeString != null && timeString.length()==13){
                            timeString = timeString.substring(0,10);
                        }

                        // With previous time 1000 and current time 1200 the gap is 200, so the
                        // time shows; at 1100 the gap is 100 and it hides. If either value is
                        // missing, the visibility from the recycled view stays.
                        if (currentTime != null && !"".equals(currentTime) && timeString != null && !"".equals(timeString)) {
                            long messageInterval = Long.parseLong(currentTime)
                                    - Long.parseLong(timeString);
                            if (messageInterval >= 180) {
                                holder.sendTimeText.setText(DateUtils.formatTimeAgo(Long
                                        .parseLong(currentTime)));
                                holder.sendTimeText.setVisibility(View.VISIBLE);
                            } else {
                                holder.sendTimeText.setVisibility(View.GONE);
                            }
                        }

                    }
                }
                // An empty or null message marks a local image. Its file path is in address; with
                // no address, the row shows "...".
                if ("".equals(currentInfo.getMessage())
                        || currentInfo.getMessage() == null) {
                    if (!HomeUtil.isBlank(currentInfo.getAddress())) {
                        try {
                            holder.image.setVisibility(View.VISIBLE);
                            holder.rightContentText.setVisibility(View.GONE);
                            // Decodes the local file at bind time. Any failure here, such as a
                            // null bitmap, lands in the catch below, which hides both image views.
                            picture = ImageUtil.decodeBitmapForDisplay(currentInfo.getAddress());
                            computeImageSize(picture.getWidth(), picture.getHeight());
                            imageLayoutParams = new LinearLayout.LayoutParams(
                                    imageWidth, imageHeight);
                            holder.image.setLayoutParams(imageLayoutParams);
                            holder.progressImage.setLayoutParams(imageLayoutParams);
                            // "success" shows the bitmap with rounded corners. "uploading" shows
                            // it in the progress view with the percent from filesize.
                            if ("success".equals(currentInfo.getFup())) {
                                holder.image.setScaleType(ScaleType.CENTER_CROP);
                                RoundedBitmapDrawable bitmapDrawable
                                        = new RoundedBitmapDrawable(picture);
                                holder.image.setImageDrawable(bitmapDrawable);
                                holder.image.setVisibility(View.VISIBLE);
                                holder.progressImage.setVisibility(View.GONE);
                                holder.image.setAlpha(1.0f);

                            } else if ("uploading".equals(currentInfo.getFup())) {
                                String progressDebug = "进度条" + currentInfo.getFilesize();
                                holder.progressImage.setProgress(Integer
                                        .parseInt(currentInfo.getFilesize()));

                                holder.progressImage.setImageBitmap(picture);
                                holder.progressImage.setVisibility(View.VISIBLE);
                                holder.image.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.image.setVisibility(View.GONE);
                            holder.progressImage.setVisibility(View.GONE);
                        }
                    } else {

                        holder.rightContentText.setText("...");
                        ImageLoadUtils.loadCircleImage(context, currentInfo.getAvatarurl(),
                                holder.rightHead, R.drawable.default_avatar,
                                R.drawable.default_avatar);
                    }
                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.progressImage.setVisibility(View.GONE);
                    // Image token "|imgurl=URL-width=W-height=H|":
                    // "|imgurl=u-width=300-height=200|" yields URL "u" with size 300 by 200.
                    String regImg = "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|";
                    Pattern p = Pattern.compile(regImg);
                    Matcher imgMatcher = p.matcher(currentInfo.getMessage());
                    if (imgMatcher.find()) {
                        imgMatcher.group(0);
                        imageUrl = imgMatcher.group(1);
                        String debugUrl = "picUrl" + imageUrl;
                        imageWidthText = imgMatcher.group(2);
                        imageHeightText = imgMatcher.group(3);
                        // Non-numeric sizes become 0 through parseDimension. computeImageSize then
                        // yields a 0 by 0 image.
                        computeImageSize(parseDimension(imageWidthText),
                                parseDimension(imageHeightText));
                        imageLayoutParams = new LinearLayout.LayoutParams(
                                imageWidth, imageHeight);

                        holder.image.setLayoutParams(imageLayoutParams);
                        String debugW = "iv_img==" + imageWidth + imageHeight;
                        loadImage(holder.image, imageUrl, imageWidth, imageHeight);
                        holder.image.setVisibility(View.VISIBLE);
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.rightContentText.setVisibility(View.GONE);

                    } else {
                        holder.imageLayout.setVisibility(View.GONE);
                        holder.rightContentText.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.GONE);
                        // Text path: "|space|" and "|enter|" become spaces, and HTML entities are
                        // decoded between the two replacements.
                        messageText = currentInfo.getMessage();

                        messageText = replaceText(messageText, "\\|space\\|", " ");
                        messageText = new HomeUtil(context).decodeHtmlEntities(messageText);
                        messageText = replaceText(messageText, "\\|enter\\|", " ");
                        // An empty or null result returns early without setting text, so the view
                        // keeps whatever it showed before.
                        if ("".equals(messageText)) {
                            return view;
                        } else if (messageText == null) {
                            return view;
                        }
                        spannedText = null;

                        // Bold, guide and link spans are applied in that order. Each step works on
                        // the SpannableString returned by the previous one.
                        spannedText = applyBoldSpans(messageText, Pattern.compile("\\|strong\\|(.+?)\\|\\/strong\\|"));

                        spannedText = applyGuideSpans(spannedText, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));

                        spannedText = applyLinkSpans(spannedText, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));

                        // The rest of the cleanup works on the plain string. It blanks out
                        // leftover markers, so "|a=u|hi|/a|" becomes " u hi ".
                        String endText = spannedText.toString();

                        try {
                            endText = endText.replaceAll("\\|a=", " ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            endText = endText.replaceAll("\\|/a\\|", " ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Every remaining "|" becomes a space, but only when the text is
                            // longer than 2 characters.
                            if (endText.length() > 2) {
                                endText = endText.replaceAll("\\|", " ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            endText = endText.replaceAll("\\[url\\]", " ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Matcher matcher = null;
                        // Each match from HomeUtil.matcherOf is wrapped in a LinkSpan below,
                        // routing taps through LinkSpan.onClick.
                        matcher = HomeUtil.matcherOf(endText);

                        holder.rightContentText.setText(endText);
                        // LinkTouchHandler is the movement method that passes touches on to the
                        // ClickableSpans.
                        holder.rightContentText.setMovementMethod(LinkTouchHandler.getSharedInstance());
                        CharSequence text = holder.rightContentText.getText();
                        if (text instanceof Spannable) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder(endText);
                            ssb.clearSpans();
                            while (matcher.find()) {
                                String group = matcher.group();
                                ssb.setSpan(new LinkSpan(group), matcher.start(), matcher.end(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            holder.rightContentText.setText(ssb);
                        } else {
                            holder.rightContentText.setText(text);


                        }
                        // Each bound row gets its own two-slot array for HomeUtil.isRapidClick.
                        // When that returns true, the full text opens in FreeCopyTextView for
                        // selection.
                        long[] mHits = new long[2];
                        holder.rightContentText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                if (HomeUtil.isRapidClick(mHits)) {

                                    FreeCopyTextView.start(context, text.toString(),
                                            "type_message"
                                    );

                                }
                            }
                        });
                    }
                    // Stores the item's avatar URL under "send_information_avatarurl". commit
                    // writes it synchronously before returning.
                    if (avatarSaved == 0) {
                        prefs.edit()
                                .putString("send_information_avatarurl",
                                        currentInfo.getAvatarurl()).commit();
                    } else {
                        avatarSaved = 1;
                    }
                }

            } else {
                // Left bubbles start with the image shown and the text hidden. The text branch
                // below swaps them when the message has no image token.
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftImageLayout.setVisibility(View.VISIBLE);
                holder.leftContentText.setVisibility(View.GONE);
                // Same timestamp rule as the right side: the first row always shows it, and later
                // rows only after a gap of 180 seconds or more. Values come from currentInfo and
                // the previous item.
                if (currentPosition == 0) {

                    holder.receiveTimeText.setVisibility(View.VISIBLE);
                    if(currentTime != null && currentTime.length()==13){
                        currentTime = currentTime.substring(0,10);
                    }
                    holder.receiveTimeText.setText(DateUtils.formatTimeAgo(Long
                            .parseLong(currentTime)));

                } else {
                    String timeString = items.get(currentPosition - 1).getDateline();


                    if(currentTime != null && currentTime.length()==13){
                        currentTime = currentTime.substring(0,10);
                    }

                    if(timeString != null && timeString.length()==13){
                        timeString = timeString.substring(0,10);
                    }

                    if (currentTime != null && !"".equals(currentTime) && timeString != null && !"".equals(timeString)) {
                        long messageInterval = Long.parseLong(currentTime)
                                - Long.parseLong(timeString);

                        if (messageInterval >= 180) {
                            holder.receiveTimeText.setText(DateUtils.formatTimeAgo(Long
                                    .parseLong(currentTime)));
                            holder.receiveTimeText.setVisibility(View.VISIBLE);
                        } else {
                            holder.receiveTimeText.setVisibility(View.GONE);
                        }
                    }
                }
                // Left bubbles have no local-file path. An empty message shows "..." with the
                // sender's avatar.
                if ("".equals(currentInfo.getMessage())
                        || currentInfo.getMessage() == null) {
                    holder.leftContentText.setText("...");
                    ImageLoadUtils.loadCircleImage(context, currentInfo.getAvatarurl(),
                            holder.leftHead, R.drawable.default_avatar,
                            R.drawable.default_avatar);
                } else {

                    String regImg = "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|";
                    Pattern p = Pattern.compile(regImg);
                    Matcher imgMatcher = p.matcher(currentInfo.getMessage());
                    // Same token parsing and sizing as the right side, then the image loads into
                    // leftImage and the sender's avatar into leftHead.
                    if (imgMatcher.find()) {
                        imageUrl = imgMatcher.group(1);
                        imageWidthText = imgMatcher.group(2);
                        imageHeightText = imgMatcher.group(3);
                        computeImageSize(parseDimension(imageWidthText),
                                parseDimension(imageHeightText));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                imageWidth, imageHeight);

                        holder.leftImage.setLayoutParams(params);
                        loadImage(holder.leftImage, imageUrl, imageWidth, imageHeight);
                        ImageLoadUtils.loadCircleImage(context, currentInfo.getAvatarurl(),
                                holder.leftHead, R.drawable.default_avatar,
                                R.drawable.default_avatar);

                    } else {
                        // Same cleanup and link wrapping as the right-hand text path, applied to
                        // leftContentText.
                        holder.leftImage.setVisibility(View.GONE);
                        holder.leftImageLayout.setVisibility(View.GONE);
                        holder.leftContentText.setVisibility(View.VISIBLE);
                        messageText = currentInfo.getMessage();

                        messageText = replaceText(messageText, "\\|space\\|", " ");
                        messageText = new HomeUtil(context).decodeHtmlEntities(messageText);
                        messageText = replaceText(messageText, "\\|enter\\|", " ");
                        if ("".equals(messageText)) {
                            return view;
                        } else if (messageText == null) {
                            return view;
                        }

                        spannedText = null;

                        spannedText = applyBoldSpans(messageText, Pattern.compile("\\|strong\\|(.+?)\\|\\/strong\\|"));
                        spannedText = applyGuideSpans(spannedText, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
                        spannedText = applyLinkSpans(spannedText, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));

                        String endText = spannedText.toString();
                        try {
                            endText = endText.replaceAll("\\|a=", " ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            endText = endText.replaceAll("\\|/a\\|", " ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (endText.length() > 2) {
                                endText = endText.replaceAll("\\|", " ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            endText = endText.replaceAll("\\[url\\]", " ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Matcher matcher = null;
                        matcher = HomeUtil.matcherOf(endText);

                        holder.leftContentText.setText(endText);
                        holder.leftContentText.setMovementMethod(LinkTouchHandler.getSharedInstance());
                        CharSequence text = holder.leftContentText.getText();
                        if (text instanceof Spannable) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder(endText);
                            ssb.clearSpans();
                            while (matcher.find()) {
                                String group = matcher.group();
                                ssb.setSpan(new LinkSpan(group), matcher.start(), matcher.end(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            holder.leftContentText.setText(ssb);
                        } else {
                            holder.leftContentText.setText(text);


                        }
                        long[] mHits = new long[2];
                        holder.leftContentText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                if (HomeUtil.isRapidClick(mHits)) {

                                    FreeCopyTextView.start(context, text.toString(),
                                            "type_message"
                                    );
                                }
                            }
                        });
                        ImageLoadUtils.loadCircleImage(context, currentInfo.getAvatarurl(),
                                holder.leftHead, R.drawable.default_avatar,
                                R.drawable.default_avatar);

                    }
                    if (avatarSaved == 0) {
                        prefs.edit()
                                .putString("send_information_avatarurl",
                                        currentInfo.getAvatarurl()).commit();
                    } else {
                        avatarSaved = 1;
                    }
                }
            }
        }
        return view;
    }

    /**
     * context must be an Activity, since it is cast to reach the window manager. The cast throws
     * ClassCastException for any other context.
     */
    private float getDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * sendingInfo is set before any work so every what-code lands on this item. Without a network
     * it posts 0, which marks the item failed.
     */
    private void sendMessage(final Info info) {
        sendingInfo = info;
        if (!isNetworkAvailable()) {
            handler.sendEmptyMessage(0);
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Measures the round trip and reports it capped at 15 seconds: 3.2 gives "3.2s"
                // and 20 gives "15.0s".
                long startTime = System.currentTimeMillis();
                response = sender.sendPm(userId, info.getTouid(), info.getMessage(),
                        info.getPid());
                Logger.d("Message", "发送消息，返回result = " + response);
                long endTime = System.currentTimeMillis();

                float spanTime = DecimalUtil.Companion.getInstance().timeDiffSeconds(startTime,
                        endTime, 1);
                spanTime = spanTime >= 15 ? 15 : spanTime;
                String spanTimeString = spanTime + "s";
                ClickShowPercentUtil.getInstance()
                        .onEvent("Message_time", "Message_time", spanTimeString);
                String responseDebug = "====" + response;
                // A non-empty reply is reduced to a status in sendResult and posts 2. An empty or
                // null reply posts -1, which marks the item failed.
                if (!"".equals(response) && response != null) {
                    sendResult = parser.parseStatus5(response);
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * flowerImage's background must be an AnimationDrawable, since it is cast and started here.
     */
    private void showLoading(LinearLayout loadingLayout, ImageView loadFailImage,
                             ImageView flowerImage) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailImage.setVisibility(View.GONE);
        flowerImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) flowerImage.getBackground()).start();
    }

    /**
     * Hides only the container, which also hides the icon and the animation inside it.
     */
    private void hideLoading(LinearLayout loadingLayout, ImageView loadFailImage,
                             ImageView flowerImage) {
        loadingLayout.setVisibility(View.GONE);

    }

    private void showLoadFailed(LinearLayout loadingLayout, ImageView loadFailImage,
                                ImageView flowerImage) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailImage.setVisibility(View.VISIBLE);
        flowerImage.setVisibility(View.GONE);
    }

    /**
     * The main action depends on info.getCode(): -1 resends, 10 removes the item from the list,
     * and any other code calls resendMessage. That call asks the server to delete the message and
     * removes it when the server answers "1". type 1 adds the copy option.
     */
    private Dialog showOptionsDialog(final Context context, final Info info,
                                     final int type) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.information_dialog, null);
        TextView delText = (TextView) layout.findViewById(R.id.tv_del);
        TextView cancelText = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView copyText = (TextView) layout.findViewById(R.id.tv_copy);
        TextView dividerText = (TextView) layout.findViewById(R.id.tv_divider);
        copyText.setVisibility(View.GONE);
        dividerText.setVisibility(View.GONE);
        switch (info.getCode()) {
            case -1:
                delText.setText("重新发送");
                delText.setTextColor(context.getResources().getColor(R.color.red));
                delText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Code 10 is set first so the refresh shows the row as sending. The item
                        // is written back at selectedPosition.
                        info.setCode(10);
                        items.set(selectedPosition, info);
                        notifyDataSetChanged();
                        // The upload runs for an empty or null message whose address is not "", e.g.
                        // message "" with address "/a.jpg". Everything else is sent as text.
                        if (("".equals(info.getMessage()) || info.getMessage() == null) && !"".equals(info.getAddress())) {
                            // Image messages restart the upload from the local file. Everything
                            // else goes through sendMessage.
                            uploadImage(info);
                        } else {
                            sendMessage(info);
                        }
                        dialog.dismiss();
                    }
                });

                break;

            case 10:
                delText.setText("取消发送");
                delText.setTextColor(context.getResources().getColor(R.color.red));
                delText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the row at selectedPosition from items and refreshes the list.
                        items.remove(selectedPosition);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                break;

            default:
                delText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The label comes from the layout. This path asks the server to delete the
                        // message by pmid.
                        resendMessage(info);
                        dialog.dismiss();
                    }
                });
                break;
        }

        cancelText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        if (type == 1) {
            copyText.setVisibility(View.VISIBLE);
            dividerText.setVisibility(View.VISIBLE);
            copyText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArticleHtmlUtil articleUtil = new ArticleHtmlUtil(context);
                    ToastUtil.getInstance().show(
                            context.getString(R.string.copy_successful));
                    // Copies the raw message, markup tokens included.
                    articleUtil.copyToClipboard(info.getMessage());
                    dialog.dismiss();
                }
            });
        }

        // The large minimum width makes the sheet span the window. Gravity BOTTOM anchors it to
        // the bottom edge.
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.x = 0;// 设置对话框的x轴位置（即屏幕水平位置，单位像素）
        layoutParams.y = -1000;// 设置对话框的y轴位置（即屏幕竖直位置，单位像素）
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;

    }

    /**
     * Shows the placeholder centred on white until Glide delivers. A 10 percent thumbnail loads
     * first, and the full image is decoded at reqWidth by reqHeight pixels.
     */
    private void loadImage(final ImageView imageView, String url, int reqWidth, int reqHeight) {
        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        imageView.setImageDrawable(placeholder);
        imageView.setScaleType(ScaleType.CENTER);
        String debugLoad = "AsyncLoad: " + url;
        Glide.with(context).load(url).thumbnail(0.1f).placeholder(placeholder).apply(
                new RequestOptions()
                        .dontAnimate()
        ).override(reqWidth, reqHeight).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load restores the placeholder state. Returning false lets Glide finish
                // handling the error.
                imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
                imageView.setImageDrawable(placeholder);
                imageView.setScaleType(ScaleType.CENTER);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // On success the background becomes transparent and the image is centre-cropped.
                // Returning false lets Glide place the drawable as usual.
                imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                imageView.setScaleType(ScaleType.CENTER_CROP);
                imageView.setImageDrawable(resource);
                return false;
            }
        }).into(imageView);

    }

    /**
     * Writes imageWidth and imageHeight instead of returning them. Images with both sides up to
     * 500 keep their size; larger ones are fitted by aspect to 242 units scaled by
     * getDensityNumber, with a floor of 72 units on the short side.
     */
    private void computeImageSize(int originWidth, int originHeight) {
        // 大图按屏幕密度把显示尺寸限制在合适的范围内

        if (originWidth > 500 || originHeight > 500) {

            int keep2 = getDensityNumber(242);

            // At density 2, 1000 by 500 becomes width 242 and height 500 * 242 / 1000 = 121, with
            // integer division truncating.
            if (originWidth > originHeight && originWidth > keep2) {
                imageWidth = getDensityNumber(242);
                imageHeight = originHeight * imageWidth / originWidth;
                if (imageHeight < getDensityNumber(72)) {
                    imageHeight = getDensityNumber(72);
                }
            } else if (originWidth < originHeight && originHeight > keep2) {
                imageHeight = getDensityNumber(242);
                imageWidth = originWidth * imageHeight / originHeight;
                if (imageWidth < getDensityNumber(72)) {
                    imageWidth = getDensityNumber(72);
                }
            } else if (originWidth == originHeight && originHeight > keep2) {
                imageHeight = getDensityNumber(242);
                imageWidth = getDensityNumber(242);
            } else if (originWidth < originHeight && originWidth < getDensityNumber(80)) {
                imageWidth = getDensityNumber(72);
                imageHeight = originHeight * imageWidth / originWidth;
                if (imageHeight > getDensityNumber(242)) {
                    imageHeight = getDensityNumber(242);
                }
            } else if (originWidth > originHeight && originHeight < getDensityNumber(72)) {
                imageHeight = getDensityNumber(72);
                imageWidth = originWidth * imageHeight / originHeight;
                if (imageWidth > getDensityNumber(242)) {
                    imageWidth = getDensityNumber(242);
                }
            } else if (originWidth == originHeight && originWidth < getDensityNumber(72)) {
                imageHeight = getDensityNumber(72);
                imageWidth = getDensityNumber(72);
            } else if (originWidth == originHeight && originWidth > getDensityNumber(72) && originWidth < getDensityNumber(242)) {
                imageHeight = getDensityNumber(originWidth);
                imageWidth = getDensityNumber(originHeight);
            }
        } else {
            // 300 by 200 is used unchanged, in pixels.
            imageWidth = originWidth;
            imageHeight = originHeight;
        }
    }

    /**
     * Null or non-numeric text gives 0 instead of throwing.
     */
    private int parseDimension(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The same URL serves as original and thumbnail, and the chat-detail flag is set. The reused
     * one-item list goes to ImagePreviewActivity with position as the start index.
     */
    private void previewImage(String urlString, int position) {
        previewInfo.setOriginUrl(urlString);
        previewInfo.setThumbnailUrl(urlString);
        previewInfo.setChatDetail(true);
        previewList.clear();
        previewList.add(previewInfo);
        ImagePreviewActivity.start(context, previewList, position, null);
    }

    /**
     * Records deletingInfo for case 1 of handleMessage, then asks the server on a worker thread to
     * delete the message by pmid. The parsed status, or empty, goes into sendResult.
     */
    private void resendMessage(final Info info) {
        deletingInfo = info;
        boolean networkAvailable = isNetworkAvailable();

        ThreadPool.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                response = sender.deletePm(userId,
                        info.getPmid());
                sendResult = parser.getStatusOrEmpty(response);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Message codes are 0 (no network), 1 (delete result), 2 (text send result), -1 (empty send
     * response), plus the upload codes. Each case writes the outcome into the item the request
     * was made for and refreshes the list. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Case 0 marks the send failed and shows the network error toast.
        switch (msg.what) {
            case 0:
                sendingInfo.setCode(-1);
                notifyDataSetChanged();
                ToastUtil.getInstance().showNetworkError();
                break;
            case 1:
                // 从列表中删除
                if ("1".equals(sendResult)) {
                    // Removal goes through List.remove(Object), which matches deletingInfo by
                    // equals. Any other non-empty status is shown as a toast.
                    items.remove(deletingInfo);
                    notifyDataSetChanged();
                } else {
                    if (!"".equals(sendResult) && sendResult != null)
                        try {
                            ToastUtil.getInstance().show(sendResult);
                        } catch (Exception e) {
                        }

                }
                break;
            case 2:
                // "0" and "-2" mark the item failed with a message. The token-expired code marks
                // it failed and shows the code as a toast. "-808" is compared against the raw
                // response.
                if ("0".equals(sendResult)) {
                    sendingInfo.setCode(-1);
                    notifyDataSetChanged();
                    ToastUtil.getInstance().show("消息发送失败，请重试");
                    ClickShowPercentUtil.getInstance()
                            .onEvent("Message_error", "error", "status = 0，发布失败");
                } else if ("-2".equals(sendResult)) {
                    sendingInfo.setCode(-1);
                    notifyDataSetChanged();
                    ToastUtil.getInstance().show("发送消息过于频繁，请稍后再试");
                    ClickShowPercentUtil.getInstance()
                            .onEvent("Message_error", "error", "status = -2，发布过于频繁");
                } else if (PrefKeys.TOKEN_EXPIRED_CODE.equals(sendResult)) {
                    sendingInfo.setCode(-1);
                    notifyDataSetChanged();
                    if (!"".equals(sendResult) && sendResult != null)
                        try {
                            ToastUtil.getInstance().show(sendResult);
                        } catch (Exception e) {
                        }
                    ClickShowPercentUtil.getInstance()
                            .onEvent("Message_error", "error", "status = -110，Token过期");
                } else if (("-808").equals(response)) {
                    sendingInfo.setCode(-1);
                    notifyDataSetChanged();
                    ToastUtil.getInstance().show("请求超时，请稍后再试");
                    ClickShowPercentUtil.getInstance()
                            .onEvent("Message_error", "error", "超时");
                } else {
                    // Any other status counts as success: the item becomes code 1 and the status
                    // is kept as its pmid.
                    sendingInfo.setCode(1);
                    sendingInfo.setPmid(sendResult);
                    notifyDataSetChanged();
                    ClickShowPercentUtil.getInstance()
                            .onEvent("Message_error", "success", "成功");
                }
                break;
            case MSG_SEND_RESULT:
                // Parses the upload reply from msg.obj. currentInfo is pointed at uploadingInfo so
                // the outcome updates that item.
                replyInfo = parser.parseAttachment((String) msg.obj);
                String resuString = "reuslt====" + response;
                currentInfo = uploadingInfo;
                if (!"".equals(replyInfo)) {
                    if (!"".equals(replyInfo) && replyInfo != null
                            && !"".equals(replyInfo.getStatus())
                            && replyInfo.getStatus() != null) {
                        // The status must be numeric, as parseInt throws otherwise. A positive
                        // status becomes the pmid along with the server image URL, and the
                        // callback gets 1.
                        if (Integer.parseInt(replyInfo.getStatus()) > 0) {
                            currentInfo.setPmid(replyInfo.getStatus());
                            currentInfo.setCode(1);
                            currentInfo.setImageurl(replyInfo.getImageurl());
                            currentInfo.setFup("success");
                            notifyDataSetChanged();
                            resendCallback.onUploadBegin(1);
                        } else {
                            // 发送失败

                            currentInfo.setFup("success");
                            currentInfo.setCode(-1);
                            notifyDataSetChanged();
                            resendCallback.onUploadBegin(0);
                        }
                    } else {
                        currentInfo.setFup("success");
                        // 发送失败
                        currentInfo.setCode(-1);
                        notifyDataSetChanged();
                        resendCallback.onUploadBegin(0);
                    }
                } else {
                    // 发送失败
                    currentInfo.setFup("success");
                    currentInfo.setCode(-1);
                    notifyDataSetChanged();
                    resendCallback.onUploadBegin(0);
                }

                break;
            case MSG_UPLOAD_PROGRESS:
                DecimalFormat df = new DecimalFormat("0");
                String progressString = "";
                // 0.426 formats to "43" as the percent stored in filesize. The item is kept in
                // code 10 with fup "uploading" so getView draws the bar.
                progressString = df.format(uploadProgress * 100);
                currentInfo = uploadingInfo;
                currentInfo.setCode(10);
                currentInfo.setFup("uploading");
                currentInfo.setFilesize(progressString);
                notifyDataSetChanged();

                break;
            case MSG_TIMEOUT:
                break;
            case MSG_UPLOAD_FAILED:
            case MSG_UPLOAD_SUCCESS:
                // The outcome depends on arrival order. If MSG_SEND_RESULT already set code 1,
                // nothing changes here; if the item is still in code 10, it is marked failed, and
                // a later MSG_SEND_RESULT can still set it.
                currentInfo = uploadingInfo;
                if (currentInfo != null && currentInfo.getCode() == 10) {
                    currentInfo.setFup("success");
                    // 发送失败
                    currentInfo.setCode(-1);
                    notifyDataSetChanged();
                }
                break;
            case -1:
                // An empty send reply marks the item failed.
                sendingInfo.setCode(-1);
                notifyDataSetChanged();
                ClickShowPercentUtil.getInstance()
                        .onEvent("Message_error", "error", "超时");
                break;
        }
        return false;
    }

    /**
     * Starts the upload through the UpLoadWithProgress singleton, pointing its listener at this
     * adapter. response is cleared first because onUploadResult writes it; MSG_SEND_RESULT
     * parses the reply carried in its message. The file goes in the "attach" field to
     * AppConfig.mainApiUrl; version is left out if the package lookup fails.
     */
    private void uploadImage(Info uploadInfo) {
        uploadingInfo = uploadInfo;
        response = "";
        // The listener is set on a shared singleton, so each call makes this adapter the receiver
        // of upload callbacks.
        uploader = UpLoadWithProgress.getInstance();
        uploader.setOnUploadProcessListener(uploadListener);
        Map<String, String> params = new HashMap<>();
        params.put("do", "uc_pm_images");
        params.put("mod", "home");
        params.put("uid", userId);
        params.put("touid", uploadInfo.getTouid());
        // The server's "pmid" field takes the item's pid. "ATK" takes the token from sender.
        params.put("pmid", uploadInfo.getPid());
        params.put("ATK", sender.getToken());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("version", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        uploader.startUpload(uploadInfo.getAddress(),
                "attach", AppConfig.mainApiUrl,
                params);
    }

    /**
     * Each callback only posts to handler, so the Info updates happen in handleMessage. Progress
     * goes through the uploadProgress field rather than the message.
     */
    private OnUploadProcessListener uploadListener = new OnUploadProcessListener() {
        @Override
        public void onUploadProgress(float progress) {
            uploadProgress = progress;
            handler.sendEmptyMessage(MSG_UPLOAD_PROGRESS);
        }

        @Override
        public void onUploadResult(int responseCode, String result) {
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message message = Message.obtain();
            message.what = MSG_SEND_RESULT;
            message.arg1 = responseCode;
            message.obj = result;
            // The reply travels in message.obj, which MSG_SEND_RESULT parses; response keeps a copy.
            response = result;
            handler.sendMessage(message);
        }

        @Override
        public void onUploadFailed(int responseCode) {
            handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
        }

        @Override
        public void onUploadDone(int responseCode) {
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
        }
    };

    /**
     * 截掉地址中imgurl及其后面的部分
     */
    private String trimImgUrl(String imgUrl) {
        // The match ignores case, so "abc/IMGURL=x" becomes "abc/". Text without "imgurl" is
        // returned whole, and imgUrl must be non-null.
        String patternImgUrl = "imgurl";

        imgUrl = imgUrl.toString();


        Pattern p = Pattern.compile(patternImgUrl, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(imgUrl);
        if (m.find()) {
            imgUrl = imgUrl.substring(0, m.start());
        }


        return imgUrl;
    }
}
