/*
 * Turns post text with [attach]id[/attach] markers into HTML image markup, using attachment
 * metadata in a JSON object, and collects the paths of the full-size images. It also converts
 * pipe-delimited markup tokens to HTML and formats second-based timestamps. handleLinkClick takes
 * a clicked link string, has ArticleSource parse it into a type and a value, and starts the
 * matching screen. The image anchors built here use the same prefix + "img" + suffix shape that a
 * click handler would parse.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvirix.ArticleUtil;
import com.mvc.activity.FanBrowser;
import com.mvc.info.Info;
import com.lorvinix.view.PersionActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.PrefKeys;

@SuppressLint("SetJavaScriptEnabled")
public class ContentFormatter {
    Context context;
    /**
     * Wrapped around the literal "img" to build each image anchor's href, as prefix + "img" +
     * suffix + encoded path.
     */
    private String linkPrefix = PrefKeys.LINK_PREFIX,
            linkSuffix = PrefKeys.LINK_SUFFIX;

    public ContentFormatter(Context context) {
        this.context = context;
    }

    /**
     * Each find() runs on the unchanged input and looks up group(1) in attachs, while each
     * replaceFirst edits a running copy and always hits the earliest marker still left in it. The
     * two stay paired only if attachRegex matches the same markers, in the same order, as the
     * fixed [attach] pattern. The returned Info holds the rewritten HTML and, in order, every
     * linked (non-emoticon) image path.
     */
    public Info formatAttachments(String cacheContent, Pattern attachRegex,
            int maxWidth, JSONObject attachs, int attachConfig) {
        Matcher matcher = attachRegex.matcher(cacheContent);
        List<String> listAttachs = new ArrayList<String>();
        String content = cacheContent;
        while (matcher.find()) {
            String attachId = matcher.group(1);
            try {
                // getJSONObject throws JSONException for an unknown id, and the catch below then
                // drops that marker.
                JSONObject item = attachs.getJSONObject(attachId);
                String filePath = item.optString("filePath"), width = item
                        .optString("width"), height = item.optString("height"), logid = item
                        .optString("logid"), classify = item
                        .optString("classify");
                String cTime = item.optString("cTime");
                // Mode 1 builds secondaryApiUrl/attachments/classify/600/logid/filePath, for
                // example classify "forum", logid "42" and file "a.jpg" give
                // …/attachments/forum/600/42/a.jpg. Mode 2 puts the formatted cTime where logid
                // would go, and any other mode keeps filePath unchanged.
                if (attachConfig == 1) {
                    filePath = AppConfig.secondaryApiUrl + "/attachments/"
                            + classify + "/600/" + logid + "/" + filePath;
                } else if (attachConfig == 2) {
                    filePath = AppConfig.tertiaryApiUrl + "/attachments/"
                            + classify + "/600/" + HomeUtil.formatDate(cTime)
                            + "/" + filePath;
                }
                int imageWidth = Integer.valueOf(width);
                int imageHeight = Integer.valueOf(height);
                // Widths of 30 or less count as emoticons. Known names map to bundled assets, and
                // others keep their remote path with no prefix. Paths shorter than a suffix are
                // compared whole.
                if (imageWidth <= 30) {
                    // Fifteen characters is exactly the length of "weibo_link1.gif", so this
                    // suffix can match that name.
                    String subFilePath = filePath.length() >= 15 ? filePath.substring(filePath.length()
                            - 15) : filePath;
                    // Eight characters is the length of each of "ding.gif", "q997.gif" and
                    // "sina.gif".
                    String subFilePathforSina = filePath.length() >= 8 ? filePath
                            .substring(filePath.length() - 8) : filePath;// 用于匹配较短的表情文件名
                    // Set to the bundled asset folder, then cleared in the fallback branch, so
                    // unmatched emoticons keep their own path.
                    String localPath = "file:///android_asset/pic/";
                    if ("weibo_link1.gif".equalsIgnoreCase(subFilePath)) {
                        filePath = "weibo_link1.png";
                    } else if ("ding.gif".equalsIgnoreCase(subFilePathforSina)) {
                        filePath = "ding.png";
                    } else if ("q997.gif".equalsIgnoreCase(subFilePathforSina)) {
                        filePath = "x_72.gif";
                    } else if ("sina.gif".equalsIgnoreCase(subFilePathforSina)) {
                        filePath = "sina.gif";
                    } else {
                        localPath = "";
                    }
                    // Emoticons get no anchor and an empty height, and they are not added to
                    // listAttachs.
                    content = content
                            .replaceFirst(
                                    "\\[attach\\](.+?)\\[\\/attach\\]",
                                    "<span><img src=\"" + toAttribute(localPath + filePath)
                                            + "\" width='" + width
                                            + "' height='' /></span>");
                } else if (imageWidth > maxWidth
                        || imageWidth == maxWidth) {
                    // 宽度超出时按最大宽度等比缩放
                    int contentHeight = (imageHeight * maxWidth / imageWidth);
                    // The height is scaled in proportion to the width, multiplying before
                    // dividing. For example, 1200x800 with maxWidth 600 gives 800*600/1200 = 400,
                    // and integer division truncates any remainder.
                    String filePathAttr = toAttribute(filePath);
                    content = content.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "<a class='imgA' href='"+linkPrefix+"img"+linkSuffix+filePathAttr+"'><img class='mainImg' src=\"" + filePathAttr + "\" width='" + maxWidth + "'   height='" + contentHeight+ "'/></a>");
                    // Only images wrapped in an anchor are collected, so the list can serve as a
                    // gallery in the same order as the markers.
                    listAttachs.add(filePath);
                } else {
                    String filePathAttr = toAttribute(filePath);
                    // Images narrower than maxWidth keep their original width and height strings.
                    content = content.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "<a class='imgA' href='"+linkPrefix+"img"+linkSuffix+filePathAttr+"'><img class='mainImg'  src=\"" + filePathAttr + "\" width='" + width + "' height='" + height +"'/></a>");
                    listAttachs.add(filePath);
                }
                // 17 is the combined length of "[attach]" and "[/attach]". For id "12", the loop
                // stops once content is 19 characters or shorter.
                if ((17 + matcher.group(1).length()) >= content
                        .length())
                    break;
            } catch (JSONException e) {
                // Removing the failed marker keeps the next replaceFirst aligned with the next
                // match.
                content = content.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "");
                e.printStackTrace();
            }
        }
        Info info = new Info();
        info.setContent(content);
        info.setListStr(listAttachs);
        return info;
    }

    /**
     * Nothing happens when requestStr is empty or null, or when the parsed type or value is "-1".
     * Types tid and pid are accepted but ignored, and any unknown type falls through silently.
     */
    public void handleLinkClick(String requestStr, Context mContext,
            ArticleSource articleSource, ArticleUtil articleUtil) {
        if (!"".equals(requestStr) && requestStr != null) {
            Info imageLinkInfo = articleSource.parseImageLinkInfo(requestStr);
            String htmlon = imageLinkInfo.getHtmlon();
            String contentUrl = imageLinkInfo.getAvatarurl();
            if (!"-1".equals(htmlon)
                    && !"-1".equals(contentUrl)) {
                // Both "a" and "guide" open the value in FanBrowser as the "url" extra.
                if ("a".equals(htmlon) || "guide".equals(htmlon)) {
                    Intent intent = new Intent(mContext, FanBrowser.class);
                    intent.putExtra("url", contentUrl);
                    mContext.startActivity(intent);
                } else if ("tid".equals(htmlon) || "pid".equals(htmlon)) {
                    // tid/pid 不做处理
                } else if ("img".equals(htmlon)) {
                    List<String> lists = new ArrayList<String>();
                    // A preview list with one entry, opened at index 0.
                    lists.add(contentUrl);
                    IntentUtil.startImagePreview(mContext, lists, 0, null, 3130, null, null, null, false, false, false);
                } else if ("headImg".equalsIgnoreCase(htmlon)) {
                    if (!"".equals(contentUrl) && contentUrl != null) {
                        // Every "http:" occurrence is removed, and whatever remains is passed on
                        // as the uid.
                        contentUrl = contentUrl.replace("http:", "");
                    }
                    Info userInfo = new Info();
                    Intent intent = new Intent(mContext, PersionActivity.class);
                    userInfo.flag = "是";
                    userInfo.setUid(contentUrl);
                    intent.putExtra("info", userInfo);
                    mContext.startActivity(intent);
                } else if ("articleurl".equals(htmlon)) {
                    // Article links are handed to ArticleUtil together with the raw value.
                    articleUtil.handleArticleUrl(mContext, contentUrl);
                }
            }
        }
    }

    /**
     * HTML-encodes the value so it can sit inside a quoted attribute. It then escapes $ and \ so
     * that replaceFirst inserts the value literally rather than reading it as group references.
     */
    private static String toAttribute(String value) {
        return Matcher.quoteReplacement(TextUtils.htmlEncode(value));
    }

    /**
     * Each pipe is escaped because a bare | means alternation in a regex. Opening and closing tags
     * are replaced independently, so an unpaired |strong| leaves an unclosed span.
     */
    public String convertMarkup(String html) {
        // |strong| pairs become a bold span, |space| becomes &nbsp; and |enter| becomes <br/>.
        html = html.replaceAll("\\|strong\\|", "<span class='bold'>")
                .replaceAll("\\|\\/strong\\|", "</span>")
                .replaceAll("\\|space\\|", "&nbsp;");
        html = html.replaceAll("\\|enter\\|", "<br/>");
        return html;
    }
    /**
     * Treats the input as Unix seconds and scales it to milliseconds, formatting in the device's
     * default time zone. "0" gives 1970-01-01 00:00:00 in UTC. An empty or null input returns "",
     * and a non-numeric input throws NumberFormatException.
     */
    public String formatTime(String strTime) {
        String time = "";
        if (!"".equals(strTime) && strTime != null) {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long
                    .parseLong(strTime) * 1000);
        }
        return time;
    }

}
