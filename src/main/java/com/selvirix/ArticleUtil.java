package com.selvirix;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvinix.model.MerchandiseModel;
import com.lorvinix.model.PartnerModel;
import com.mvc.account.LoginActivity;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.Tag;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.TwoButtonDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.zenvabex.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Shared helpers of the article, answer, place and partner screens: login checks and screen
 * starts, the editor's html to markup passes, report and confirm dialogs, and the requests of
 * these screens. Requests run on a background thread and report through the
 * {@link ArticleDetailUtil} listener's doHandler(code, info).
 */
public class ArticleUtil {

    /** What a detail screen hears back from the work this class does for it. */
    public interface ArticleDetailUtil {
        void doHandler(int code, Info info);

        void setRefresh(boolean isRefresh);

        void share(int code, String info);
    }

    /** Told when a draft has been saved. */
    public interface ArticleDraftsListener {
        void onDraftsSaved(Info info, int code, boolean flag);
    }

    public interface ShowOriginPic {
    }

    /** Cache pages are read back instead of requested while younger than this. */
    private static final long CACHE_MILLIS = 5 * 60 * 1000L;

    protected Context context;
    private DetailCache detailCache;
    private ArticleDetailUtil detailListener;
    private ArticleDraftsListener draftsListener;
    private Dialog reportDialog;

    public ArticleUtil(Context context) {
        this.context = context;
    }

    /** cache is the screen's DetailCache (or the helper that holds it); other values are ignored. */
    public ArticleUtil(Object cache, Context context) {
        this(context);
        if (cache instanceof DetailCache) {
            detailCache = (DetailCache) cache;
        }
    }

    public void setDetailListener(ArticleDetailUtil listener) {
        this.detailListener = listener;
    }

    public void setDraftsListener(ArticleDraftsListener listener) {
        this.draftsListener = listener;
    }

    private void report(int code, Info info) {
        if (detailListener != null) {
            detailListener.doHandler(code, info);
        }
    }

    // ------------------------------------------------------------------ strings

    public boolean isEmpty(String s) {
        return s == null || "".equals(s.trim()) || "null".equalsIgnoreCase(s.trim());
    }

    public boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    /** null and "null" become "", other text is trimmed. */
    public String normalizeText(String s) {
        return isEmpty(s) ? "" : s.trim();
    }

    public String toDraftId(String id) {
        return normalizeText(id);
    }

    public static String stripHtml(String s) {
        return HomeUtil.stripHtml(s);
    }

    /** Tags go, line breaks stay as new lines. */
    public static String stripHtmlLite(String s) {
        if (s == null) {
            return "";
        }
        s = s.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n");
        return s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    /** Tags, spaces and line breaks all go. */
    public static String htmlSrpipWithoutSpaceN(String s) {
        return stripHtml(s).replaceAll("[\\s\\u00a0]+", "");
    }

    public static String formatTitle(String title) {
        return title == null ? "" : title.replaceAll("[\\r\\n]+", " ").trim();
    }

    public static boolean exceedsLength(String s, int max) {
        return s != null && s.trim().length() > max;
    }

    /** A title needs at least two characters. */
    public boolean isTooShort(String s) {
        return s == null || s.trim().length() < 2;
    }

    public static boolean isLongText(String s, int min) {
        return s != null && stripHtml(s).length() > min;
    }

    public static boolean isStatusTwo(String status) {
        return "2".equals(status);
    }

    public static boolean isInvalid(String url) {
        return url == null || "".equals(url.trim()) || "null".equalsIgnoreCase(url.trim());
    }

    /** Editor html with no text and no picture. */
    public boolean isBlankContent(String html) {
        if (html == null) {
            return true;
        }
        if (html.toLowerCase().contains("<img")) {
            return false;
        }
        return stripHtmlLite(html).trim().length() == 0;
    }

    public boolean isEmptyContent(String html) {
        return isBlankContent(html);
    }

    public boolean isContentBlank(String html) {
        return isBlankContent(html);
    }

    /** Html with no tag at all. */
    public boolean isPlainHtml(String html) {
        return html == null || !html.matches("(?s).*<[a-zA-Z/][^>]*>.*");
    }

    /** Width of the text in pixels at the signature's 14sp. */
    public float measureWidth(String s) {
        Paint paint = new Paint();
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        return s == null ? 0 : paint.measureText(s) / paint.getTextSize() * 2;
    }

    /** Keeps as much of the typed text (before) as fits the 50-unit limit beside the rest (after). */
    public String truncateToWidth(String after, String before) {
        while (before.length() > 0 && measureWidth(before + after) > 50) {
            before = before.substring(0, before.length() - 1);
        }
        return before + after;
    }

    public void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** Clears the clipboard's text once the editor has pasted it. */
    public void copyClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip()) {
            ClipData clip = cm.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(context);
                cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text.toString()));
            }
        }
    }

    // ------------------------------------------------------------------ editor html

    /** Regex of one tag kind: 42 is an img tag of the given src. */
    public String buildRegex(int code, String path) {
        if (code == 42) {
            return "<img[^>]*src=[\"']" + Pattern.quote(path == null ? "" : path) + "[\"'][^>]*>";
        }
        return Pattern.quote(path == null ? "" : path);
    }

    public String buildImageRegex(int code, String path) {
        return buildRegex(code, path);
    }

    /** One pass of the html to markup conversion; the code names the tag kind. */
    public String convertHtmlToBbcode(String s, int code) {
        if (s == null) {
            return "";
        }
        switch (code) {
            case 51:
                return s.replaceAll("(?i)<(b|strong)(\\s[^>]*)?>", "[b]").replaceAll("(?i)</(b|strong)>", "[/b]");
            case 52:
                return s.replaceAll("(?i)<(i|em)(\\s[^>]*)?>", "[i]").replaceAll("(?i)</(i|em)>", "[/i]");
            case 53:
                return s.replaceAll("(?i)<u(\\s[^>]*)?>", "[u]").replaceAll("(?i)</u>", "[/u]");
            case 54:
                return s.replaceAll("(?i)<(strike|s|del)(\\s[^>]*)?>", "[s]").replaceAll("(?i)</(strike|s|del)>", "[/s]");
            case 55:
                return s.replaceAll("(?i)<h[1-6](\\s[^>]*)?>", "[b]").replaceAll("(?i)</h[1-6]>", "[/b]\n");
            case 57:
                return s.replaceAll("(?i)<blockquote(\\s[^>]*)?>", "[quote]").replaceAll("(?i)</blockquote>", "[/quote]");
            case 58:
                return s.replaceAll("(?i)<a[^>]*href=[\"']([^\"']*)[\"'][^>]*>", "[url=$1]").replaceAll("(?i)</a>", "[/url]");
            case 75:
                return s.replaceAll("(?i)<(ul|ol)(\\s[^>]*)?>", "[list]").replaceAll("(?i)</(ul|ol)>", "[/list]");
            case 76:
                return s.replaceAll("(?i)<li(\\s[^>]*)?>", "[*]").replaceAll("(?i)</li>", "\n");
            case 56:
                // any other tag but line breaks and blocks, then the entities
                return s.replaceAll("(?i)<(?!/?(br|div|p)\\b)[^>]*>", "").replace("&nbsp;", " ")
                        .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
            default:
                return s;
        }
    }

    public String replaceCodeTag(String s, int code) {
        return convertHtmlToBbcode(s, code);
    }

    public String replaceBrTags(String s) {
        return s == null ? "" : s.replaceAll("(?i)<br\\s*/?>", "\n");
    }

    public String replaceDivTags(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("(?i)<(div|p)(\\s[^>]*)?>", "").replaceAll("(?i)</(div|p)>", "\n");
    }

    /** Card blocks of the editor become plain text lines. */
    public String replaceCardTags(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("(?is)<div[^>]*class=[\"']card[^\"']*[\"'][^>]*>(.*?)</div>", "$1\n");
    }

    /** Each picture of the list that the content shows becomes its [attach]aid[/attach] mark. */
    public String replaceImgPaths(String s, List<Info> pics) {
        if (s == null || pics == null) {
            return s;
        }
        for (Info pic : pics) {
            if (pic != null && pic.getImagePath() != null && !isEmpty(pic.getAid_())) {
                s = s.replaceAll(buildRegex(42, pic.getImagePath()),
                        Matcher.quoteReplacement("[attach]" + pic.getAid_() + "[/attach]"));
            }
        }
        return s;
    }

    /** The pictures of the list still present in the content. */
    public List<Info> removeFromList(String content, List<Info> pics) {
        List<Info> kept = new ArrayList<Info>();
        if (pics == null) {
            return kept;
        }
        for (Info pic : pics) {
            if (pic != null && content != null && pic.getImagePath() != null && content.contains(pic.getImagePath())) {
                kept.add(pic);
            }
        }
        return kept;
    }

    public List<Info> removeDeletedItems(String content, List<Info> pics) {
        return removeFromList(content, pics);
    }

    /** Each picture of the list that the content shows (its path, or file://path as RichEditor inserts it) becomes its
     *  [attach]aid[/attach] mark; the img tags of pictures no longer in the list go. */
    public String stripDeletedImages(String content, List<Info> pics) {
        if (content == null) {
            return "";
        }
        Matcher m = Pattern.compile("(?i)<img[^>]*src=[\"']([^\"']*)[\"'][^>]*>").matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String mark = "";
            if (pics != null) {
                for (Info pic : pics) {
                    if (pic != null && m.group(1).replaceFirst("^file://", "").equals(pic.getImagePath())) {
                        mark = "[attach]" + pic.getAid_() + "[/attach]";
                    }
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(mark));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The editor's picture entries: path and display width of each picked picture. */
    public List<String> buildImageList(List<String> paths, List<Integer> widths, int phoneWidth) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; paths != null && i < paths.size(); i++) {
            int w = widths != null && i < widths.size() && widths.get(i) != null ? widths.get(i) : phoneWidth;
            list.add(paths.get(i) + "#" + Math.min(w, phoneWidth));
        }
        return list;
    }

    public List<String> buildLocalPicList(List<String> paths, List<Integer> widths, int phoneWidth) {
        return buildImageList(paths, widths, phoneWidth);
    }

    /** Editor html before the passes: line breaks of the source dropped, spaces kept. */
    public String normalizeHtml(String html) {
        return html == null ? "" : html.replaceAll("[\\r\\n]", "").replace("&nbsp;", " ");
    }

    /** Markup after the passes: trailing blank lines dropped. */
    public String finalizeHtml(String s) {
        return s == null ? "" : s.replaceAll("\\n{3,}", "\n\n").replaceAll("\\s+$", "");
    }

    /** Server image marks [imgbig]/[imgzip] become the plain [imgurl=...] form. */
    public String replaceSiteImgTags(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("\\[(imgbig|imgzip)\\=", "[imgurl=").replaceAll("\\[\\/(imgbig|imgzip)\\]", "");
    }

    /** A web view link "http://2007(type*value": htmlon is the type, avatarurl the value, "-1" if none. */
    public Info parseImageLinkInfo(String url) {
        Info info = new Info();
        info.setHtmlon("-1");
        info.setAvatarurl("-1");
        if (url == null) {
            return info;
        }
        try {
            url = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
        }
        Matcher m = Pattern.compile("^(?:http://2007)?\\(?(\\w+)\\*(.*)$").matcher(url);
        if (m.find()) {
            info.setHtmlon(m.group(1));
            info.setAvatarurl(m.group(2));
        }
        return info;
    }

    public static String buildMerchandiseSection(int code, List<MerchandiseModel> list, String head, String tail, int start) {
        return buildMerchandiseSection(code, list, head, tail, start, false);
    }

    /** The goods block of a detail page; escaped when it goes into a JavaScript string. */
    public static String buildMerchandiseSection(int code, List<MerchandiseModel> list, String head, String tail, int start, boolean forScript) {
        StringBuilder sb = new StringBuilder(head == null ? "" : head);
        sb.append("<div class='merchandiseAll' id='merchandise").append(code).append("'>");
        for (int i = Math.max(start, 0); list != null && i < list.size(); i++) {
            MerchandiseModel m = list.get(i);
            sb.append("<div class='merchandise'><a href='").append(PrefKeys.LINK_PREFIX).append("a")
                    .append(PrefKeys.LINK_SEPARATOR).append(m.getClickurl()).append("'>")
                    .append("<img src='").append(m.getAvatarurl()).append("'/>")
                    .append("<p class='name'>").append(m.getName()).append("</p>")
                    .append("<p class='price'>").append(m.getPrice()).append("</p></a></div>");
        }
        sb.append(tail == null ? "" : tail);
        String html = sb.toString();
        return forScript ? html.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "") : html;
    }

    public static String buildMerchandiseInner(int code, List<MerchandiseModel> list, String head, String tail, int start) {
        return buildMerchandiseSection(code, list, head, tail, start, true);
    }

    // ------------------------------------------------------------------ screens and login

    /** Starts cls with info under "info"; the intent is returned for reuse. */
    public Intent startActivityWithInfo(Info info, Intent intent, Class<?> cls) {
        if (intent == null) {
            intent = new Intent();
        }
        if (info != null) {
            intent.putExtra("info", info);
        }
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return intent;
    }

    public Intent startWithInfo(Info info, Intent intent, Class<?> cls) {
        return startActivityWithInfo(info, intent, cls);
    }

    public Intent jumpTo(Info info, Intent intent, Class<?> cls) {
        return startActivityWithInfo(info, intent, cls);
    }

    /** true when logged in with a full registration; else the login or register screen opens. */
    public boolean checkLogin(String uid, SharedPreferences prefs, Intent intent, Info info) {
        if (isEmpty(uid)) {
            startActivityWithInfo(info, intent, LoginActivity.class);
            return false;
        }
        if (prefs != null && !"1".equals(prefs.getString(PrefKeys.EXTRA_IS_FULL_REG, ""))) {
            Info reg = new Info();
            reg.setCodeActivity(7);
            reg.setCodeRegisterFrom(1);
            reg.setBool_isPhone(true);
            startActivityWithInfo(reg, intent, com.mvc.account.RegisterActivity.class);
            return false;
        }
        return true;
    }

    public boolean checkLoginForIntent(String uid, SharedPreferences prefs, Intent intent, Info info) {
        return checkLogin(uid, prefs, intent, info);
    }

    /** An "articleurl" link: an http address opens in the browser screen, an id in the article screen. */
    public void handleArticleUrl(Context context, String url) {
        if (isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        if (url.startsWith("http")) {
            intent.setClass(context, com.mvc.activity.FanBrowser.class);
            intent.putExtra("url", url);
        } else {
            Info info = new Info();
            info.setIdString(url);
            intent.setClass(context, com.lorvinix.view.ArticleActivity.class);
            intent.putExtra("info", info);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A link tapped in a web view; picture links add their address to images. */
    public void handleLinkClick(Context context, String url, ArticleHtmlUtil htmlUtil, SharedPreferences prefs,
                                String title, String from, List<String> images) {
        Info link = parseImageLinkInfo(url);
        String type = link.getHtmlon();
        if ("img".equals(type)) {
            if (images != null) {
                images.add(link.getAvatarurl());
            }
        } else if ("articleurl".equals(type)) {
            handleArticleUrl(context, link.getAvatarurl());
        } else if (!"-1".equals(type)) {
            handleArticleUrl(context, link.getAvatarurl().startsWith("http") ? link.getAvatarurl() : url);
        }
    }

    public void openUrl(Context context, String url, Object urlParser, SharedPreferences prefs,
                        String title, String pageUrl, String channel) {
        handleLinkClick(context, url, null, prefs, title, channel, null);
    }

    /** The author line of a detail page. */
    public void showUserInfo(int type, TextView nameView, TextView descView, ImageView medalView, ImageView avatarView,
                             String medalUrl, String name, String avatar, String signature,
                             SharedPreferences prefs, Context context) {
        if (nameView != null) {
            nameView.setText(name == null ? "" : name);
        }
        if (descView != null) {
            descView.setText(isEmpty(signature) ? "" : signature);
            descView.setVisibility(isEmpty(signature) ? View.GONE : View.VISIBLE);
        }
        if (medalView != null) {
            medalView.setVisibility(isEmpty(medalUrl) ? View.GONE : View.VISIBLE);
            if (!isEmpty(medalUrl)) {
                Glide.with(context).load(medalUrl).into(medalView);
            }
        }
        if (avatarView != null && !isEmpty(avatar)) {
            Glide.with(context).load(avatar).into(avatarView);
        }
    }

    /** Shares to WeChat (type 0 friends, 1 moments), QQ (2) or Qzone (3). */
    public void shareByType(int type, IWXAPI wxApi, Tencent tencent, ArticleHtmlUtil htmlUtil, String url,
                            String imageUrl, String title, String desc, int code, IUiListener listener) {
        if (type == 0 || type == 1) {
            htmlUtil.shareToWeChat(wxApi, detailListener, url, imageUrl, title, desc, type);
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (tencent == null || activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        if (type == 2) {
            params.putInt("req_type", 1);
            tencent.shareToQQ(activity, params, listener);
        } else {
            ArrayList<String> images = new ArrayList<String>();
            images.add(imageUrl);
            params.putStringArrayList("imageUrl", images);
            tencent.shareToQzone(activity, params, listener);
        }
    }

    // ------------------------------------------------------------------ dialogs

    public TwoButtonDialog showTwoButtonDialog(TwoButtonDialog dialog, String hint, String right, String left,
                                               TwoButtonDialog.TwoDialogListener listener) {
        if (dialog == null) {
            dialog = new TwoButtonDialog(context);
        }
        dialog.setHintText(hint);
        dialog.setRightTextBold(right);
        dialog.setLeftText(left);
        dialog.setDialogListener(listener);
        dialog.show();
        return dialog;
    }

    /** A message with one confirm button (R.id.tv_sure in the layout). */
    public Dialog showSureDialog(LinearLayout layout, TextView titleView, Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
        titleView.setText(text);
        View sure = layout.findViewById(R.id.tv_sure);
        if (sure != null) {
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setCanceledOnTouchOutside(true);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /** The bottom sheet of report reasons; its items (tv_reort_1..4, tv_reort_cancle) go to listener. */
    public Dialog showReportDialogOnce(Context context, View.OnClickListener listener, LinearLayout layout) {
        if (reportDialog == null || reportDialog.getContext() != context) {
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            int[] ids = {R.id.tv_reort_1, R.id.tv_reort_2, R.id.tv_reort_3, R.id.tv_reort_4, R.id.tv_reort_cancle};
            for (int id : ids) {
                View item = layout.findViewById(id);
                if (item != null) {
                    item.setOnClickListener(listener);
                }
            }
            reportDialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
            layout.setMinimumWidth(10000);
            WindowManager.LayoutParams lp = reportDialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            reportDialog.onWindowAttributesChanged(lp);
            reportDialog.setCanceledOnTouchOutside(true);
            reportDialog.setContentView(layout);
        }
        reportDialog.show();
        return reportDialog;
    }

    public Dialog showReportDialog(Context context, GuideApi api, ResponseParser parser, View.OnClickListener listener,
                                   LinearLayout layout, Intent intent, Info item, String uid, String ownerUid,
                                   String userType, int code) {
        return showReportDialogOnce(context, listener, layout);
    }

    public Dialog showCommentDialog(Context context, GuideApi api, ResponseParser parser, View.OnClickListener listener,
                                    LinearLayout layout, Intent intent, Info item, String uid, String ownerUid,
                                    String userType, int code) {
        return showReportDialog(context, api, parser, listener, layout, intent, item, uid, ownerUid, userType, code);
    }

    public void dismissReportDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    // ------------------------------------------------------------------ requests

    private interface Request {
        Info run() throws Exception;
    }

    /** Runs request on a new thread and reports its Info under code (failCode on an error). */
    private void runRequest(final int code, final int failCode, final Request request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Info info = null;
                try {
                    info = request.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                report(info == null ? failCode : code, info);
            }
        }).start();
    }

    /** The request and parse of a list page; the Info's typeClass names the list. */
    private Info requestPage(GuideApi api, ResponseParser parser, EmojiCodec codec, Info info) {
        String page = info.getPagenow();
        String raw;
        switch (info.getTypeClass()) {
            case 3:
                raw = api.getArticleCommentsList(info.getOrder(), info.getUid(), info.getIdString(), page, info.isNeedMaster());
                return raw == null ? null : parser.parseComments(raw, codec);
            case 27:
                raw = api.getArticleCommentsInfo(info.getIdString(), info.getUid(), info.getCid_());
                return raw == null ? null : parser.parseComments(raw, codec);
            case 33:
                raw = api.getComments(info.getUid(), info.getIdString(), page, info.getOrder(), info.isNeedMaster());
                return raw == null ? null : parser.parseComments(raw, codec);
            case 35:
                raw = api.getTips(info.getUid(), info.getIdString(), info.getOrigin_(), page);
                return raw == null ? null : parser.parseCoordPosts(raw, codec);
            case 10:
                raw = api.getArticleAllTags();
                return raw == null ? null : parser.parseTags(raw);
            case 11:
                raw = api.getMyArticleList(info.getUid(), page);
                return raw == null ? null : parser.parseTopicList(raw);
            default:
                raw = api.getTopListInfo(info.getIdString(), info.getUid(), page, "20");
                return raw == null ? null : parser.parseBillboardList(raw, codec, info.getTypeClass());
        }
    }

    private static void writeText(File file, String text) {
        if (file == null || text == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a list page from the server. A first page (code 22 or 24 in info) reports 1 with its
     * list, 2 when the list is empty and 0 when it could not be had; a next page (23) reports 5,
     * or 7 when it failed. A loaded page marks its time in timeFile.
     */
    public void loadWithoutCache(final GuideApi api, final ResponseParser parser, DetailCache cache, CryptoUtils crypto,
                                 final EmojiCodec codec, final File cacheFile, final File timeFile, final Info info) {
        final boolean more = info.getCode() == 23;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Info result = null;
                try {
                    result = requestPage(api, parser, codec, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    report(more ? 7 : 0, null);
                    return;
                }
                result.setCode(info.getCode());
                writeText(timeFile, String.valueOf(System.currentTimeMillis()));
                boolean empty = result.getListInfo() == null || result.getListInfo().isEmpty();
                report(more ? 5 : (empty ? 2 : 1), result);
            }
        }).start();
    }

    public void requestComments(GuideApi api, ResponseParser parser, DetailCache cache, CryptoUtils crypto,
                                EmojiCodec codec, File cacheFile, File timeFile, Info info) {
        loadWithoutCache(api, parser, cache, crypto, codec, cacheFile, timeFile, info);
    }

    public void requestOtherComments(GuideApi api, ResponseParser parser, DetailCache cache, CryptoUtils crypto,
                                     EmojiCodec codec, File cacheFile, File timeFile, Info info) {
        loadWithoutCache(api, parser, cache, crypto, codec, cacheFile, timeFile, info);
    }

    /** As loadWithoutCache, unless the page was loaded within the last minutes and no fresh copy is asked. */
    public void judgeCacheAndLoad(GuideApi api, ResponseParser parser, DetailCache cache, CryptoUtils crypto,
                                  EmojiCodec codec, File cacheFile, File timeFile, Info info) {
        try {
            if (!info.isNeedMaster() && timeFile != null && timeFile.exists()) {
                long time = Long.parseLong(new String(Files.readAllBytes(timeFile.toPath()), StandardCharsets.UTF_8).trim());
                if (System.currentTimeMillis() - time < CACHE_MILLIS && detailListener != null) {
                    detailListener.setRefresh(false);
                }
            }
        } catch (Exception e) {
        }
        loadWithoutCache(api, parser, cache, crypto, codec, cacheFile, timeFile, info);
    }

    /** Posts a comment or reply; reported under 19. */
    public void submitComment(final GuideApi api, final ResponseParser parser, final String id, final String uid,
                              final String comment, final String replyCid, final String replyUid,
                              String coordKeyId, String coordOrigin, int typeCode) {
        runRequest(19, 19, new Request() {
            @Override
            public Info run() {
                String raw = api.articleComment(id, uid, comment, replyCid, replyUid);
                // the new comment's id comes back in msg
                return raw == null ? null : parser.parseStatusOnly(raw);
            }
        });
    }

    public void loadRelatedInfo(GuideApi api, ResponseParser parser, String id, String uid, String comment,
                                String replyCid, String replyUid, String coordKeyId, String coordOrigin, int typeCode) {
        submitComment(api, parser, id, uid, comment, replyCid, replyUid, coordKeyId, coordOrigin, typeCode);
    }

    /** Reports a user or content; reported under 29. */
    public void submitReport(final GuideApi api, final ResponseParser parser, final String uid, final String reason,
                             final String id, final String type, Info extra) {
        dismissReportDialog();
        runRequest(29, 29, new Request() {
            @Override
            public Info run() {
                String raw = api.reportByUser(id, type, uid, reason);
                return raw == null ? null : parser.parseStatusAndMessage(raw);
            }
        });
    }

    /** Deletes a draft; the result (null when the request failed) goes out under 49. */
    public void loadRemoteInfo(final GuideApi api, final ResponseParser parser, final String uid, final String id) {
        runRequest(49, 49, new Request() {
            @Override
            public Info run() {
                String raw = api.deleteArticle(uid, id);
                return raw == null ? null : parser.parseStatusAndMessage(raw);
            }
        });
    }

    /** Loads the answer to edit; reported under 124. */
    public void loadSecondaryInfo(final GuideApi api, final ResponseParser parser, final DetailCache cache,
                                  CryptoUtils crypto, final ArticleHtmlUtil htmlUtil, final EmojiCodec codec,
                                  int phoneWidth, final String uid, final String answerId) {
        runRequest(124, 124, new Request() {
            @Override
            public Info run() {
                String raw = api.getEditAByUid(answerId, uid);
                return raw == null ? null : parser.parseInfo(raw);
            }
        });
    }

    /** Publishes (code 45, reported under 44; 33 from the publish settings screen) or loads the article to edit (82, 89).
     *  The callers set the title, the pictures' aids (aid_ or image) and the destination id (cityName). */
    public void submitArticle(final GuideApi api, final ResponseParser parser, ArticleHtmlUtil htmlUtil, DetailCache cache,
                              SharedPreferences prefs, EmojiCodec codec, int width, final Info info, final int code) {
        runRequest(code == 45 ? 44 : code, code == 45 ? 44 : code, new Request() {
            @Override
            public Info run() {
                String raw;
                if (code == 45 || code == 33) {
                    raw = api.addArticle(info.getTitle(), info.getContent(), isEmpty(info.getAid_()) ? info.getImage() : info.getAid_(),
                            info.getCityName(), info.getTags(), info.getUid(), info.getFaceImgAid(),
                            isEmpty(info.getDraftsId()) ? info.getIdString() : info.getDraftsId());
                    // the article's id comes back in msg; the caller opens the article by it
                    Info result = raw == null ? null : parser.parseStatusOnly(raw);
                    if (result != null) {
                        result.setIdString(result.getMsgAdminInfo());
                    }
                    return result;
                }
                raw = api.getArticleDraft(info.getIdString(), info.getUid());
                return raw == null ? null : parser.parseArticle(raw, htmlUtil, codec, width, prefs, cache);
            }
        });
    }

    /** Publishes the article described by info (from the publish settings screen); reported under 44. */
    public void submitDrafts(GuideApi api, ResponseParser parser, DetailCache cache, CryptoUtils crypto,
                             EmojiCodec codec, Info info) {
        submitArticle(api, parser, null, cache, null, codec, 0, info, 33);
    }

    /** Saves the draft; the new draft id goes to the drafts listener with code. */
    public void saveDrafts(Context context, final boolean auto, final GuideApi api, final ResponseParser parser,
                           SharedPreferences prefs, final int code, final boolean checkPics, final String articleId,
                           final String title, final String content, final String guideId, final String tagId,
                           final String faceImgAid, final String picIds, final String draftsId, final String uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Info info = null;
                try {
                    String raw = api.saveArticleDraft(articleId, title, content, guideId, tagId, faceImgAid, picIds,
                            draftsId, uid);
                    info = raw == null ? null : parser.parseSimpleResult(raw);
                    // the server answers the draft's id in msg; the listener keeps it (getIdString) so the next save updates that draft
                    if (info != null) info.setIdString(info.getMsgAdminInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (draftsListener != null) {
                    draftsListener.onDraftsSaved(info, code, auto);
                }
            }
        }).start();
    }

    /** Sends the read depth of an article; extra is the t_fan value (the start's deep link, sent with id "-102"). */
    public void saveReadProgress(Context context, final String extra, final String id, final String uuid, final String uid,
                                 final String progress, final String version, final String device, final String startTime,
                                 final String endTime, final String screenHeight, final int totalHeight,
                                 final int slideHeight, final GuideApi api, final ResponseParser parser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    api.addArticleView(id, uuid, uid, progress, version, device, startTime, endTime, screenHeight,
                            "" + totalHeight, "" + slideHeight, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void uploadReadDepth(Context context, String extra, String id, String uuid, String uid, String progress,
                                String version, String device, String startTime, String endTime, String screenHeight,
                                float totalHeight, float slideHeight, GuideApi api, ResponseParser parser) {
        saveReadProgress(context, extra, id, uuid, uid, progress, version, device, startTime, endTime, screenHeight,
                (int) totalHeight, (int) slideHeight, api, parser);
    }

    /** The chosen destinations: names and guide ids joined, reported under 32. */
    public void dispatchCityTags(List<Tag> tags) {
        Info info = joinTags(tags);
        info.setCityName(info.getTags());
        info.setGuideid(info.getIdString());
        report(32, info);
    }

    /** The chosen labels: names and ids joined, reported under 77. */
    public void dispatchTags(List<Tag> tags) {
        report(77, joinTags(tags));
    }

    private Info joinTags(List<Tag> tags) {
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; tags != null && i < tags.size(); i++) {
            Tag tag = tags.get(i);
            names.append(i == 0 ? "" : ",").append(tag.text);
            ids.append(i == 0 ? "" : ",").append(isEmpty(tag.id2) ? "" + tag.id : tag.id2);
        }
        Info info = new Info();
        info.setTags(names.toString());
        info.setIdString(ids.toString());
        return info;
    }

    /** The located city (preference "gps") goes to handler as message 1, or 0 when there is none. */
    public void sendCityName(Handler handler, SharedPreferences prefs) {
        String city = prefs == null ? "" : prefs.getString("gps", "");
        if (isEmpty(city)) {
            handler.sendEmptyMessage(0);
            return;
        }
        PartnerModel model = new PartnerModel();
        model.setCityName(city);
        Message msg = handler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", model);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /** Partner destinations: message 3 with the list, 4 when none could be had. */
    public void loadPartnerDetail(final Handler handler, final File cacheDir, final GuideApi api,
                                  final ResponseParser parser, DetailCache cache, CryptoUtils crypto, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PartnerModel model = null;
                try {
                    String raw = api.getArticleDestination(type);
                    model = raw == null ? null : parser.parsePartnerList(raw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage(model == null ? 4 : 3);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", model);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
