/*
 * Turns server JSON about places (keys such as "scenic", "hotel", "restaurant" and "shopping")
 * into CoordModel, AlbumModel and Info objects, and builds the HTML for a place detail page. Most
 * parse methods read "status" and "msg" from the root, fill a model, and catch exceptions, so the
 * caller usually gets a partly filled model rather than an exception. parseCoordDetail drives the
 * page: it fills one CoordModel, then joins the header, feature, booking, info, strategy,
 * merchandise, comment, live, Q&A and companion sections from the build methods into its content.
 * The builders share conventions: element ids are a prefix plus the item index, images carry a
 * placeholder src with the real URL in data-src, and summary sections show at most two items.
 * State is shared through the static expandable and linkable flags, the context field, and the
 * inherited rootJson and msgJson fields.
 */
package com.mvc.parse;

import android.content.Context;
import android.text.TextUtils;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.bean.InfoNodeListAllBean;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.AlbumModel;
import com.lorvinix.model.CoordModel;
import com.lorvinix.model.MerchandiseModel;
import com.lorvinix.util.ScreenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;

/**
 * 景点解析
 */
public class CoordParser extends BaseParse {
    /**
     * Passed as the expandable flag to buildInfoRow for long text rows such as opening time,
     * duration, ticket and traffic. It is static, so changing it affects every parser instance and
     * every later page build.
     */
    public static boolean expandable = true;
    /**
     * Passed as the expandable flag for the phone, website and service rows. While it stays false,
     * buildInfoRow renders those rows without the up and down arrow images. Like expandable, it is
     * shared by all instances.
     */
    public static boolean linkable = false;
    /**
     * Taken from the application singleton in the constructor. parseCommentPage hands it to
     * ArticleHtmlUtil, so a parser built this way can process comment markup without a
     * caller-supplied context.
     */
    protected Context context = null;

    /**
     * Binds the parser to the application-wide context rather than to an Activity. This lets a
     * parser outlive a screen without keeping that screen alive.
     */
    public CoordParser() {
        context = FanApplication.getInstance();
    }

    /**
     * Maps null to an empty string before HTML-encoding. String concatenation would otherwise
     * print the word "null" into the page when a field is missing. Every builder below wraps
     * user-visible names, avatars, titles and addresses in this call.
     */
    private static String escapeHtml(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * Picks a drawable resource for a score in half-star steps. Each branch covers a half-open
     * interval (lower, upper], so 3.2 lands in (3, 3.5] and gives star3_5, and exactly 3.0 gives
     * star3. Any parse failure (null, empty or non-numeric text) falls through to the star1
     * default. A value below 0 or NaN matches no branch and also keeps star1.
     */
    public static int starDrawableForScore(String score) {
        int starImgId = R.drawable.star1;
        try {
            float value = Float.valueOf(score);
            if (0 <= value && 1 >= value) {
                starImgId = R.drawable.star1;
            } else if (1 < value && 1.5 >= value) {
                starImgId = R.drawable.star1_5;
            } else if (1.5 < value && 2 >= value) {
                starImgId = R.drawable.star2;
            } else if (2 < value && 2.5 >= value) {
                starImgId = R.drawable.star2_5;
            } else if (2.5 < value && 3 >= value) {
                starImgId = R.drawable.star3;
            } else if (3 < value && 3.5 >= value) {
                starImgId = R.drawable.star3_5;
            } else if (3.5 < value && 4 >= value) {
                starImgId = R.drawable.star4;
            } else if (4 < value && 4.5 >= value) {
                starImgId = R.drawable.star4_5;
            } else if (4.5 < value) {
                starImgId = R.drawable.star5;
            }
        } catch (Exception e) {
        }
        // Returns a compiled resource id, for native views. starImagePath gives the equivalent
        // asset path for the HTML pages.
        return starImgId;
    }

    /**
     * Same thresholds as starDrawableForScore, but returns an asset path relative to the page's
     * base, used as an img src by the header, comment and comment-page builders. For example "4.7"
     * is above 4.5 and gives "coord/star5.png". An unparseable or negative score keeps the
     * one-star default.
     */
    public String starImagePath(String score) {
        String filePath = "coord/star1.png";
        try {
            float value = Float.valueOf(score);
            if (0 <= value && 1 >= value) {
                filePath = "coord/star1.png";
            } else if (1 < value && 1.5 >= value) {
                filePath = "coord/star1_5.png";
            } else if (1.5 < value && 2 >= value) {
                filePath = "coord/star2.png";
            } else if (2 < value && 2.5 >= value) {
                filePath = "coord/star2_5.png";
            } else if (2.5 < value && 3 >= value) {
                filePath = "coord/star3.png";
            } else if (3 < value && 3.5 >= value) {
                filePath = "coord/star3_5.png";
            } else if (3.5 < value && 4 >= value) {
                filePath = "coord/star4.png";
            } else if (4 < value && 4.5 >= value) {
                filePath = "coord/star4_5.png";
            } else if (4.5 < value) {
                filePath = "coord/star5.png";
            }
        } catch (Exception e) {
        }
        return filePath;
    }

    @Override
    public void parseBody() {

    }

    /**
     * When body is null the incoming sb is handed back unchanged. Otherwise sb is overwritten, not
     * appended to, with a fixed Q&A prompt block (title, a "ask for help" button image and a
     * divider), so any text the caller passed in sb is dropped. listBill, tail and the width are
     * not read.
     */
    public static String buildWendaSection(Info body, final List<Info> listBill, String sb, String tail, int img_weight_320) {
        if (body == null) {
            return sb;
        }
        sb = "<div id='wenda'>";
        sb += "<div class='sonTitle'>问答</div>";
        sb += "<div id='wd_toWd'>";
        sb += "<div class='toWd_title'>有什么问题，问问去过的人吧</div>";
        sb += "<div class='toWd_kuang'><div class='toWd_kuangIn'><img class='toWd_img' src='coord/to_wenda.png'/>提问求助</div></div>";
        sb += "<div class='toWd_bottom'></div>";
        sb += "</div>";
        sb += "</div>";
        sb += "<div class='dividerNormal'></div>";
        return sb;
    }

    /**
     * Reports whether a string holds one of five spellings of a line-break tag. The check is a
     * case-sensitive substring test, so "a<br />b" is true but "<BR>" is false. buildInfoRow uses
     * it to decide whether to add the inline end arrow. Null returns false.
     */
    private boolean containsLineBreak(String str) {
        if (str == null) {
            return false;
        }
        if (str.contains("<br>")) {
            return true;
        }
        if (str.contains("</br>")) {
            return true;
        }
        if (str.contains("< /br>")) {
            return true;
        }
        if (str.contains("<br />")) {
            return true;
        }
        if (str.contains("</ br>")) {
            return true;
        }
        return false;
    }

    /**
     * Renders one list entry as HTML and returns sb with the entry appended. The markup depends on
     * the runtime type of mm: live post, companion post, Q&A post or article. Any other type, or
     * null, leaves sb unchanged. i is the entry's index and becomes part of each element id. size
     * is the number of entries in the list, used to choose the divider. buildSectionList passes
     * its own size in as bill_size and its own bill_size in as size2, the picture width.
     */
    private <subject> String buildListItem(int bill_size, int i, int size, String sb, String querenType, final subject mm, int size2, int img_weight_320,
                                           EmojiCodec emojiCodec) {
        if (mm == null) {
            return sb;
        }
        // Live post: user row with avatar, name and optional medal, then the emoji-decoded text,
        // up to three pictures, location, and a bottom bar with collect, comment and like
        // controls. The ids liveUser, liveCollect, liveComment and liveZan carry the index i, so
        // the page can wire each control to its entry.
        if (mm instanceof InfoNodeListAllBean.MsgBean.LiveBean) {
            InfoNodeListAllBean.MsgBean.LiveBean mmm = (InfoNodeListAllBean.MsgBean.LiveBean) mm;
            // The medal lookup result is an icon file name appended after "pic3x/". An empty
            // result (checked with isNullString_) means no medal image, and the name div is closed
            // without one.
            String medal = AnalyticsUtil.getMedalIcon(mmm.getMedal(), "", 0);
            sb += "<div class='liveItem' id='" + querenType + "Item" + i + "'>";
            sb += "<div class='liveUser' id='liveUser" + i + "'><img class='liveUserImg' src='pic3x/live_pic_light_gray.png' data-src='" + escapeHtml(mmm.getAvatar()) + "'/><div class='liveUserName'>"
                    + escapeHtml(mmm.getUsername());
            if (!isNullString_(medal)) {
                sb += "<img class='liveUserMedal'src='pic3x/" + medal + "'/></div></div>";
            } else sb += "</div></div>";
            sb += "<div class='liveContent'>" + emojiCodec.decodeEmojiTags(mmm.getSubject()) + "</div>";
            // The picture strip is written only when the description has a non-empty image list.
            // get_$200 supplies each URL, and the strip height is img_weight_320. The width of
            // each picture is size2.
            if (mmm.getDescrip() != null) if (mmm.getDescrip().getImg() != null && mmm.getDescrip().getImg().size() != 0) {
                sb += "<div class='livePics' style='height:" + img_weight_320 + "px;'/>";
                // One or two pictures are rendered as is. With three or more, only the first three
                // are drawn. A fourth or later picture is not drawn; instead a count overlay shows
                // the total, e.g. 5 pictures render three tiles plus the number 5.
                if (mmm.getDescrip().getImg().size() == 1) {
                    sb += "<img class='livePicItem0' id='livePicItem0" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + mmm.getDescrip().getImg().get(0).get_$200()
                            + "' style='width:" + size2 + "px;height:" + img_weight_320 + "px;'/></div>";
                } else if (mmm.getDescrip().getImg().size() == 2) {
                    sb += "<img class='livePicItem0' id='livePicItem0" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + mmm.getDescrip().getImg().get(0).get_$200()
                            + "' style='width:" + size2 + "px;height:" + img_weight_320 + "px;'/>";
                    sb += "<img class='livePicItem1' id='livePicItem1" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + mmm.getDescrip().getImg().get(1).get_$200()
                            + "' style='width:" + size2 + "px;height:" + img_weight_320 + "px;'/></div>";
                } else if (mmm.getDescrip().getImg().size() >= 3) {
                    sb += "<img class='livePicItem0' id='livePicItem0" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + mmm.getDescrip().getImg().get(0).get_$200()
                            + "' style='width:" + size2 + "px;height:" + img_weight_320 + "px;'/>";
                    sb += "<img class='livePicItem1' id='livePicItem1" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + mmm.getDescrip().getImg().get(1).get_$200()
                            + "' style='width:" + size2 + "px;height:" + img_weight_320 + "px;'/>";
                    sb += "<img class='livePicItem2' id='livePicItem2" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + mmm.getDescrip().getImg().get(2).get_$200()
                            + "' style='width:" + size2 + "px;height:" + img_weight_320 + "px;'/>";
                    if (mmm.getDescrip().getImg().size() > 3) {
                        sb += "<div class='livePicNum'></div><div class='livePicNumSpan'>" + mmm.getDescrip().getImg().size() + "</div></div>";
                    } else {
                        sb += "</div>";
                    }
                }
            }
            // The address is read only when the description exists; otherwise escapeHtml(null)
            // turns it into an empty label, so the location row is always present.
            sb += "<div class='liveLocation' id='liveLocation" + i + "'><img class='liveLocationImg' src='pic3x/live_location_2017.png'/><div class='liveLocationStr'>"
                    + escapeHtml(mmm.getDescrip() == null ? null : mmm.getDescrip().getAddress()) + "</div></div>";

            sb += "<div class='dividerLive2'></div>";
            sb += "<div class='liveBottomNoReport'>";//左中右
            sb += "<div class='nr'><div class='nrCollect'>";
            // The collect and like states are matched against "1" case-insensitively. Any other
            // value, including null, shows the not-collected or not-liked icon. The like count
            // uses a different CSS class in each state so the page can style it.
            if ("1".equalsIgnoreCase(mmm.getIscollects())) {
                sb += "<img class='nrImgCollect' id='liveCollect" + i + "' src='pic3x/live_collected.png'/>";
            } else {
                sb += "<img class='nrImgCollect' id='liveCollect" + i + "' src='pic3x/live_collect.png'/>";
            }
            sb += "</div></div>";

            sb += "<div class='nr'><div class='nrComment'>";
            sb += "<img class='nrImgComment' id='liveComment" + i + "' src='pic3x/live_comment.png'/><div class='nrNumComment' id='liveCommentNum" + i + "'>" + mmm.getTwocount()
                    + "</div>";
            sb += "</div></div>";

            sb += "<div class='nr'><div class='nrZan'>";
            if ("1".equalsIgnoreCase(mmm.getIszan())) {
                sb += "<img class='nrImgZan' id='liveZan" + i + "' src='pic3x/live_zaned.png'/>";
                sb += "<div class='nrNumZaned' id='liveZanNum" + i + "'>" + mmm.getOnecount() + "</div>";
            } else {
                sb += "<img class='nrImgZan' id='liveZan" + i + "' src='pic3x/live_zan.png'/>";
                sb += "<div class='nrNumZan' id='liveZanNum" + i + "'>" + mmm.getOnecount() + "</div>";
            }
            sb += "</div></div>";
            sb += "</div>";
            // Divider rule shared by the list item types: a gray divider appears only after the
            // first item, and only when a second item follows. Every other item ends with a white
            // divider. For example, with size 3, i=0 gets gray and i=1 gets white. Summary
            // sections render at most two items.
            if (i + 1 < size && i + 1 < 2) {
                sb += "<div class='dividerLive3'></div>";// item分割线
            } else {
                sb += "<div class='dividerLiveWhite'></div>";// item分割线
            }
            sb += "</div>";
        } else if (mm instanceof InfoNodeListAllBean.MsgBean.YuebanBean) {
            InfoNodeListAllBean.MsgBean.YuebanBean tt = (InfoNodeListAllBean.MsgBean.YuebanBean) mm;
            String medal = AnalyticsUtil.getMedalIcon(tt.getMedal(), "", 0);
            sb += "<div class='yuebanItem' id='" + querenType + "Item" + i + "'>";
            sb += "<div class='yuebanUser' id='yuebanUser" + i + "'><img class='yuebanUserImg' src='pic3x/live_pic_light_gray.png' data-src='" + escapeHtml(tt.getAvatar()) + "'/>"
                    + "<div class='yuebanUserName'>" + escapeHtml(tt.getUsername());
            if (!isNullString_(medal)) {
                sb += "<img class='yuebanUserMedal' src='pic3x/" + medal + "'" + "/></div></div>";
            } else {
                sb += "</div></div>";
            }
            sb += "<div class='ybTime'><img class='ybTimeImg' src='pic3x/partner_comeback.png'/><div class='ybTimeN'>往返时间:<span class='ybTimeC'>"
                    + DateUtils.formatDateRangeFromStrings(tt.getDescrip().getStarttime(), tt.getDescrip().getBacktime()) + "</span></div></div>";
            if (tt.getDescrip().getDestination() != null && tt.getDescrip().getDestination().length() != 0) {// 目的地
                try {
                    // Destinations arrive as one string separated by "|". The pipe is escaped
                    // because split takes a regular expression. The first place gets class
                    // ybDestinationC0 and the rest ybDestinationC, e.g. "Paris|Lyon" gives two
                    // spans with the first styled apart. Any exception inside the block is printed
                    // and the destination row is skipped.
                    String[] places = ((InfoNodeListAllBean.MsgBean.YuebanBean) mm).getDescrip().getDestination().split("\\|");
                    if (places != null && places.length != 0) {
                        sb += "<div class='ybDestination'><img class='ybDestinationImg' src='pic3x/partner_place.png' />";
                        sb += "<div class='ybDestinationN'>目的地:";
                        for (int k = 0; k < places.length; k++) {
                            if (k == 0) {
                                sb += "<span class='ybDestinationC0'>" + escapeHtml(places[k]) + "</span>";
                            } else {
                                sb += "<span class='ybDestinationC'>" + escapeHtml(places[k]) + "</span>";
                            }
                        }
                        sb += "</div></div>";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sb += "<div class='ybDes'><img class='ybDesImg' src='pic3x/partner_description.png' /><div class='ybDesC'>" + emojiCodec.decodeEmojiTags(tt.getContent()) + "</div></div>";
            if (i + 1 < size && i + 1 < 2) {
                sb += "<div class='ybDividerGray'></div>";// item分割线
            } else {
                sb += "<div class='ybDividerWhite'></div>";// item分割线
            }
            sb += "</div>";
        } else if (mm instanceof InfoNodeListAllBean.MsgBean.WendaBean) {
            InfoNodeListAllBean.MsgBean.WendaBean oo = (InfoNodeListAllBean.MsgBean.WendaBean) mm;
            String medal = AnalyticsUtil.getMedalIcon(oo.getMedal(), "", 0);
            sb += "<div class='wendaItem' id='" + querenType + "Item" + i + "'>";
            sb += "<div class='wendaUser' id='wendaUser" + i + "'><img class='wendaUserImg' src='pic3x/live_pic_light_gray.png' data-src='" + escapeHtml(oo.getAvatar()) + "'/>"
                    + "<div class='wendaUserName'>" + escapeHtml(oo.getUsername());
            if (!isNullString_(medal)) {
                sb += "<img class='wendaUserMedal' src='pic3x/" + medal + "'" + "/></div></div>";
            } else {
                sb += "</div></div>";
            }

            sb += "<div class='wdSubject' id='wdSubject" + i + "'>" + emojiCodec.decodeEmojiTags(oo.getSubject()) + "</div>";
            sb += "<div class='wdContent' id='wdContent" + i + "'>" + emojiCodec.decodeEmojiTags(oo.getContent()) + "</div>";
            String bottom = "";
            // A count is shown only when it is not null, "0" or empty. The first count is followed
            // by five spaces as a gap. For example, onecount "3" with onename "回答" and twocount
            // "0" gives "3 回答     ". The wdBottom div is written only when at least one count made
            // it in.
            if (oo.getOnecount() == null || "0".equalsIgnoreCase(oo.getOnecount()) || "".equalsIgnoreCase(oo.getOnecount())) {
            } else {
                bottom += oo.getOnecount() + " " + oo.getOnename() + "     ";
            }
            if (oo.getTwocount() == null || "0".equalsIgnoreCase(oo.getTwocount()) || "".equalsIgnoreCase(oo.getTwocount())) {
            } else {
                bottom += oo.getTwocount() + " " + oo.getTwoname();
            }
            if (!"".equalsIgnoreCase(bottom)) {
                sb += "<div class='wdBottom'>" + bottom + "</div>";
            }
            if (i + 1 < size && i + 1 < 2) {
                sb += "<div class='wendaDividerGray'></div>";// item分割线
            } else {
                sb += "<div class='wendaDividerWhite'></div>";// item分割线
            }
            sb += "</div>";
        } else if (mm instanceof InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean) {
            sb += "<div class='strategyItem' id='" + querenType + "Item" + i + "'>";
            InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean oo = (InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean) mm;
            // The stats line joins the two counts with " · " and skips a count that is empty or
            // "0". For example, 12 views and 3 likes render "12 views · 3 likes". When only the
            // second count exists, the line starts with the separator.
            if (oo.getDescrip() == null || oo.getDescrip().getImg() == null || isNullString_(oo.getDescrip().getImg().get_$220())) {
                sb += "<div class='strategyTitle'>" + escapeHtml(oo.getSubject()) + "</div>";
                sb += "<div class='strategyDes'>";
                if (!isNullString_(oo.getOnecount()) && !"0".equalsIgnoreCase(oo.getOnecount())) {
                    sb += oo.getOnecount() + " " + oo.getOnename();
                }
                if (!isNullString_(oo.getTwocount()) && !"0".equalsIgnoreCase(oo.getTwocount())) {
                    sb += " · " + oo.getTwocount() + " " + oo.getTwoname();
                }
                sb += "</div>";
                // When bill_size is 34, the full-list rule applies: every item except the last
                // gets a gray divider, and the last gets white. Otherwise the two-item summary
                // rule used by the other types applies.
                if (34 == bill_size) {
                    if (i + 1 == size) {
                        sb += "<div class='strategyDividerWhite'></div>";// item分割线
                    } else {
                        sb += "<div class='strategyDividerGray2'></div>";// item分割线
                    }
                } else {
                    if (i + 1 < size && i + 1 < 2) {
                        sb += "<div class='strategyDividerGray2'></div>";// item分割线
                    } else {
                        sb += "<div class='strategyDividerWhite'></div>";// item分割线
                    }
                }
            } else {
                // The cover URL is written to data-src without escaping, behind the shared
                // placeholder image.
                sb += "<img class='strategyImg' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getDescrip().getImg().get_$220() + "'/>";
                sb += "<div class='strategyRight'><div class='strategyTitle'>" + escapeHtml(oo.getSubject()) + "</div>";
                sb += "<div class='strategyDes'>";
                // When both counts are missing or zero, twenty spaces are written so the stats div
                // is not empty. The counts that follow are then skipped by the same tests.
                if ((isNullString_(oo.getOnecount()) || "0".equalsIgnoreCase(oo.getOnecount())) && (isNullString_(oo.getTwocount()) || "0".equalsIgnoreCase(oo.getTwocount()))) {
                    sb += "                    ";
                }
                if (!isNullString_(oo.getOnecount()) && !"0".equalsIgnoreCase(oo.getOnecount())) {
                    sb += oo.getOnecount() + " " + oo.getOnename();
                }
                if (!isNullString_(oo.getTwocount()) && !"0".equalsIgnoreCase(oo.getTwocount())) {
                    sb += " · " + oo.getTwocount() + " " + oo.getTwoname();
                }
                sb += "</div>";
                sb += "</div>";
                if (34 == bill_size) {
                    if (i + 1 == size) {
                        sb += "<div class='strategyDividerWhite'></div>";// item分割线
                    } else {
                        sb += "<div class='strategyDividerGray'></div>";// item分割线
                    }
                } else {
                    if (i + 1 < size && i + 1 < 2) {
                        sb += "<div class='strategyDividerGray'></div>";// item分割线
                    } else {
                        sb += "<div class='strategyDividerWhite'></div>";// item分割线
                    }
                }
            }
            sb += "</div>";
        }
        return sb;
    }

    /**
     * 根据评分文本转换星星图片
     */
    public int starDrawableForRating(String score) {
        // Unlike starDrawableForScore, this starts from star3, so a missing or unparseable score
        // shows three stars. The stack trace is printed. A parsed value that matches no interval
        // (a negative number or NaN) returns 0, meaning no drawable.
        int starImgId = R.drawable.star3;
        try {
            float value = Float.valueOf(score);
            // The float is widened to double for these comparisons. Every bound here is exactly
            // representable, so the thresholds behave the same as in the float version.
            if (0d <= value && 1d >= value) {// 1
                starImgId = R.drawable.star1;
            } else if (1d < value && 1.5d >= value) {// 1.5
                starImgId = R.drawable.star1_5;
            } else if (1.5d < value && 2d >= value) {// 2
                starImgId = R.drawable.star2;
            } else if (2d < value && 2.5d >= value) {// 2.5
                starImgId = R.drawable.star2_5;
            } else if (2.5d < value && 3d >= value) {// 3
                starImgId = R.drawable.star3;
            } else if (3d < value && 3.5d >= value) {// 3.5
                starImgId = R.drawable.star3_5;
            } else if (3.5d < value && 4d >= value) {// 4
                starImgId = R.drawable.star4;
            } else if (4d < value && 4.5d >= value) {// 4.5
                starImgId = R.drawable.star4_5;
            } else if (4.5d < value) {// 5
                starImgId = R.drawable.star5;
            } else {
                starImgId = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return starImgId;
    }

    /**
     * Parses a category listing response into one CoordModel holding the tag filters (listTag),
     * the area filter groups (listLucky), the result items (list), the request position, and the
     * node tags (listTag3). An empty response returns a bare model. Once "msg" is an object, each
     * block is optional and reads only what is present. isOne marks the first node tag as
     * selected.
     */
    public CoordModel parseCategoryList(String response, String cityId, String classifyPlace, boolean isOne) {
        CoordModel coord = new CoordModel();
        if (isNullString_(response)) {
            return coord;
        }
        // The label of the synthetic "all" tag depends on the category key. An unknown key keeps
        // the generic "全部".
        String all = "全部";
        if ("scenic".equals(classifyPlace)) {
            all = "全部景点";
        } else if ("hotel".equals(classifyPlace)) {
            all = "全部酒店";
        } else if ("restaurant".equals(classifyPlace)) {
            all = "全部美食";
        } else if ("shopping".equals(classifyPlace)) {
            all = "全部购物";
        }
        try {
            // Status and the raw "msg" text are copied before "msg" is inspected as an object. A
            // failure response whose "msg" is a plain string therefore still reaches the caller as
            // msgError.
            JSONObject jsonRoot = new JSONObject(response);
            String status = jsonRoot.optString("status");
            String msgError = jsonRoot.optString("msg");
            coord.setStatus(status);
            coord.setMsgError(msgError);
            JSONObject msg_c = jsonRoot.optJSONObject("msg");
            if (msg_c == null || msg_c.length() == 0) {
                return coord;
            }
            // 标签
            JSONArray biaoqian = msg_c.optJSONArray("BiaoQian");
            // A synthetic "all" tag with an empty id and status "1" is always the first entry, so
            // the filter list is never empty even when BiaoQian is missing. Server tags follow
            // with status "0".
            CoordModel biaoqianAll = new CoordModel();
            biaoqianAll.setIdString("");
            biaoqianAll.setName(all);
            biaoqianAll.setStatusCollect("1");

            List<CoordModel> biaoqianList = new ArrayList<CoordModel>();
            biaoqianList.add(biaoqianAll);
            if (biaoqian != null && biaoqian.length() != 0) {
                for (int i = 0; i < biaoqian.length(); i++) {
                    JSONObject tid = biaoqian.optJSONObject(i);
                    // A null element ends the loop with break rather than being skipped, so later
                    // entries after a non-object are dropped. The same pattern is used by every
                    // array loop in this class.
                    if (tid == null) {
                        break;
                    }
                    String tidId = tid.optString("id");
                    String tidName = tid.optString("name");
                    CoordModel coord2 = new CoordModel();
                    coord2.setIdString(tidId);
                    coord2.setName(tidName);
                    coord2.setStatusCollect("0");
                    biaoqianList.add(coord2);
                }
            }
            coord.setListTag(biaoqianList);
            // 热门地区
            List<CoordModel> coordList = new ArrayList<CoordModel>();// 分类
            // The hot-area group always starts with an "all areas" entry whose id is the cityId
            // argument. Each server area can carry an "fc" child list. When "fc" is absent or
            // empty, that area's list stays null rather than empty.
            JSONArray remen = msg_c.optJSONArray("Remen");
            List<CoordModel> remenBosonList = new ArrayList<CoordModel>();
            CoordModel CoordAll = new CoordModel();
            CoordAll.setName("全部地区");
            CoordAll.setStatusCollect("1");
            CoordAll.setIdString(cityId);
            remenBosonList.add(CoordAll);
            if (remen != null && remen.length() != 0) {
                for (int i = 0; i < remen.length(); i++) {
                    JSONObject remenJson = remen.optJSONObject(i);
                    if (remenJson == null) {
                        break;
                    }
                    JSONArray liebiao = null;
                    List<CoordModel> remenBosonList2 = null;
                    liebiao = remenJson.optJSONArray("fc");
                    if (liebiao != null && liebiao.length() != 0) {
                        remenBosonList2 = new ArrayList<CoordModel>();
                        for (int j = 0; j < liebiao.length(); j++) {
                            JSONObject json = liebiao.optJSONObject(j);
                            if (json == null) {
                                break;
                            }
                            String jsonId = json.optString("id");
                            String jsonTitle = json.optString("title");
                            CoordModel lieb = new CoordModel();
                            lieb.setIdString(jsonId);
                            lieb.setName(jsonTitle);
                            remenBosonList2.add(lieb);
                        }
                    }
                    String jsonId = remenJson.optString("id");
                    String jsonTitle = remenJson.optString("title");
                    CoordModel remenBoson = new CoordModel();
                    remenBoson.setIdString(jsonId);
                    remenBoson.setName(jsonTitle);
                    remenBoson.setList(remenBosonList2);
                    remenBosonList.add(remenBoson);
                }
            }
            // The hot-area group is always added to coordList, even when Remen is missing, so
            // listLucky has at least this one group holding the "all areas" entry.
            CoordModel remenTotal = new CoordModel();
            remenTotal.setName("热门地区");
            remenTotal.setIdString("-2222");
            remenTotal.setStatusCollect("1");
            remenTotal.setList(remenBosonList);
            coordList.add(remenTotal);
            // 商圈
            JSONArray shangquan = msg_c.optJSONArray("ShangQuan");
            if (shangquan != null && shangquan.length() != 0) {
                List<CoordModel> shangquanList2 = new ArrayList<CoordModel>();
                CoordModel CoordShangQuanAll = new CoordModel();
                CoordShangQuanAll.setStatusCollect("1");
                CoordShangQuanAll.setIdString(cityId);
                CoordShangQuanAll.setName("全部地区");
                shangquanList2.add(CoordShangQuanAll);
                for (int i = 0; i < shangquan.length(); i++) {
                    JSONObject shangquanJson = shangquan.optJSONObject(i);
                    if (shangquanJson == null) {
                        break;
                    }
                    String sqId = shangquanJson.optString("id");
                    String sqTitle = shangquanJson.optString("title");
                    CoordModel shangquanBoson = new CoordModel();
                    shangquanBoson.setStatusCollect("0");
                    shangquanBoson.setIdString(sqId);
                    shangquanBoson.setName(sqTitle);
                    shangquanList2.add(shangquanBoson);
                }
                CoordModel shangquanTotal = new CoordModel();
                shangquanTotal.setName("商圈");
                shangquanTotal.setIdString("-2222");
                shangquanTotal.setStatusCollect("0");
                shangquanTotal.setList(shangquanList2);
                coordList.add(shangquanTotal);
            }
            // 行政
            JSONArray xingzheng = msg_c.optJSONArray("XingZheng");
            if (xingzheng != null && xingzheng.length() != 0) {
                for (int i = 0; i < xingzheng.length(); i++) {
                    JSONObject json = xingzheng.optJSONObject(i);
                    if (json == null) {
                        break;
                    }
                    String id = json.optString("id");
                    String title = json.optString("title");
                    JSONArray liebiao = json.optJSONArray("fc");
                    List<CoordModel> xingzhengList2 = null;
                    if (liebiao != null && liebiao.length() != 0) {
                        xingzhengList2 = new ArrayList<CoordModel>();
                        CoordModel CoordShangQuanAll = new CoordModel();
                        CoordShangQuanAll.setStatusCollect("0");
                        CoordShangQuanAll.setIdString(id);
                        CoordShangQuanAll.setName("全部" + title);
                        CoordShangQuanAll.setSinanick_name(title);
                        xingzhengList2.add(CoordShangQuanAll);
                        for (int j = 0; j < liebiao.length(); j++) {
                            JSONObject jsonCoord = liebiao.optJSONObject(j);
                            if (jsonCoord == null) {
                                break;
                            }
                            String jsonCoordId = jsonCoord.optString("id");
                            String jsonCoordTitle = jsonCoord.optString("title");
                            CoordModel Coord = new CoordModel();
                            Coord.setStatusCollect("0");
                            Coord.setIdString(jsonCoordId);
                            Coord.setName(jsonCoordTitle);
                            xingzhengList2.add(Coord);
                        }
                    }
                    CoordModel xingzhengTotal = new CoordModel();
                    xingzhengTotal.setStatusCollect("0");
                    xingzhengTotal.setIdString(id);
                    xingzhengTotal.setName(title);
                    xingzhengTotal.setList(xingzhengList2);
                    coordList.add(xingzhengTotal);
                }
            }
            // Result items. The imgApp and origin holders are declared outside the loop but reset
            // on every pass, so one item's cover never carries over to the next item.
            JSONArray list = msg_c.optJSONArray("list");
            if (list != null && list.length() != 0) {
                List<CoordModel> listCoord2 = new ArrayList<CoordModel>();
                String imgApp = "";
                String origin = "";
                for (int i = 0; i < list.length(); i++) {
                    JSONObject json = list.optJSONObject(i);
                    if (json == null) {
                        break;
                    }
                    CoordModel coord2 = new CoordModel();
                    int codeOrder;
                    // belongorder is stored both as the raw string and as an int. A missing or
                    // non-numeric value makes the int 3, which puts the item on the path below
                    // where belong_title is combined with the tags.
                    String orderStr = json.optString("belongorder");
                    try {
                        codeOrder = Integer.valueOf(orderStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        codeOrder = 3;
                    }
                    // 标签
                    String biaoqian_order = forNullString_(json.optString("belong_title"));
                    String tempBioqian = "";
                    JSONObject biaoqianJson = json.optJSONObject("biaoqian");
                    if (biaoqianJson != null && biaoqianJson.length() > 0) {
                        Iterator<String> biaoqianIt = biaoqianJson.keys();
                        while (biaoqianIt.hasNext()) {
                            String nextStr = biaoqianIt.next();
                            String biaoqian_son = biaoqianJson.optString(nextStr);
                            if (isNullString_(biaoqian_son)) {
                                continue;
                            }
                            // Every non-empty tag value gets a full-width comma, and the trailing
                            // one is cut afterwards. For example, values "A", "", "B" give "A，B，"
                            // and then "A，B". Key order comes from the JSON object's iterator.
                            tempBioqian = tempBioqian + biaoqian_son + "，";
                        }
                        if (!isNullString_(tempBioqian)) {
                            try {
                                tempBioqian = tempBioqian.substring(0, tempBioqian.length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // For codeOrder 3 or more, belong_title and the tag text are joined with four
                    // spaces, e.g. "Museum    A，B". Either part alone is kept as is. Below 3 only
                    // the tag text is used.
                    if (codeOrder >= 3) {
                        if (!isNullString_(biaoqian_order) && !isNullString_(tempBioqian)) {
                            biaoqian_order = biaoqian_order + "    " + tempBioqian;
                        } else if (isNullString_(biaoqian_order) && !isNullString_(tempBioqian)) {
                            biaoqian_order = tempBioqian;
                        }
                        coord2.setBiaoQianStr(biaoqian_order);
                    } else {
                        coord2.setBiaoQianStr(tempBioqian);
                    }
                    // describe
                    JSONArray describes = json.optJSONArray("describe");
                    if (describes != null && describes.length() > 0) {
                        List<String> describs = new ArrayList<String>();
                        for (int j = 0; j < describes.length(); j++) {
                            String des = describes.optString(j);
                            if (isNullString_(des)) {
                                continue;
                            }
                            describs.add(des);
                        }
                        coord2.setDescribeList(describs);
                    }
                    // faceImg
                    JSONObject faceimg = json.optJSONObject("faceimg");
                    imgApp = "";
                    origin = "";
                    if (faceimg != null && faceimg.length() != 0) {
                        imgApp = faceimg.optString("imgapp");
                        origin = faceimg.optString("imgurl");
                    }
                    String logid = json.optString("logid");
                    String score = json.optString("score");
                    json.optString("scorer");
                    json.optString("columnid");
                    String titleCn = json.optString("title_cn");
                    String titleEn = json.optString("title_en");
                    String titleLocal = json.optString("title_local");
                    String addressCn = json.optString("address_cn");
                    String addressEn = json.optString("address_en");
                    String addressLocal = json.optString("address_local");
                    String lat = json.optString("lat");
                    String lng = json.optString("long");
                    json.optString("istop");
                    String units = json.optString("units");
                    String cost = json.optString("cost");
                    String origin_local = json.optString("origin");
                    // scorer, columnid and istop are read, but their values are not stored in the
                    // model.
                    String relevantnum = forNullString_(json.optString("relevantnum"));// 关联榜单个数

                    imgApp = forNullString_(imgApp);
                    origin = forNullString_(origin);
                    titleCn = forNullString_(titleCn);
                    titleEn = forNullString_(titleEn);
                    titleLocal = forNullString_(titleLocal);

                    // Name fallback: the Chinese title falls back to English, then local. The
                    // English title falls back to local. For example cn "", en "", local "X" makes
                    // both titles "X". The address uses the same chain, but the English address
                    // has no fallback.
                    if (isNullString_(titleCn)) {
                        titleCn = titleEn;
                    }
                    if (isNullString_(titleCn)) {
                        titleCn = titleLocal;
                    }
                    if (isNullString_(titleEn)) {
                        titleEn = titleLocal;
                    }
                    if (isNullString_(addressCn)) {
                        addressCn = addressEn;
                    }
                    if (isNullString_(addressCn)) {
                        addressCn = addressLocal;
                    }
                    isNullString_(addressEn);

                    // The cost becomes a per-person label, e.g. cost "80" with units "元" gives
                    // "80元/人". An empty cost, or one accepted by isNullOr_0, gives an empty label.
                    cost = isNullString_(cost) || isNullOr_0(cost) ? "" : cost + forNullString_(units) + "/人";

                    // Only the Chinese title is HTML-unescaped. The English title and the address
                    // are stored as received.
                    titleCn = AnalyticsUtil.unescapeHtml(titleCn);
                    coord2.setCoord_score(score);
                    coord2.setCoord_title_cn(titleCn);
                    coord2.setCoord_title_en(titleEn);
                    coord2.setCoord_location(addressCn);
                    coord2.setCoord_cost(cost);
                    coord2.setCoord_location_lat(lat);
                    coord2.setCoord_location_long(lng);
                    coord2.setTheOrder(orderStr);
                    coord2.setCodeOrder(codeOrder);
                    coord2.setCoord_origin(origin_local);
                    coord2.setIdString(logid);
                    coord2.setCoord_keyid(logid);
                    coord2.setCoord_url(imgApp);
                    coord2.setImgOrigin(origin);
                    coord2.setNumBillboard(relevantnum);
                    // Every result item gets view type 270. Adapters reading getViewType see this
                    // value for listing rows.
                    coord2.setViewType(270);

                    listCoord2.add(coord2);
                }
                coord.setList(listCoord2);
            }
            coord.setListLucky(coordList);
            // request
            JSONObject request = msg_c.optJSONObject("request");
            if (request != null && request.length() != 0) {
                coord.setLat(request.optString("lat"));
                coord.setCoord_location_lat(request.optString("lat"));
                coord.setLng(request.optString("long"));
                coord.setCoord_location_long(request.optString("long"));
            }
            // 节点
            JSONObject wenzhangJson = msg_c.optJSONObject("inode");
            if (wenzhangJson != null && wenzhangJson.length() > 0) {
                JSONArray wenzhangArray = wenzhangJson.optJSONArray("list");
                if (wenzhangArray != null && wenzhangArray.length() > 0) {
                    List tags = new ArrayList<>();
                    for (int i = 0; i < wenzhangArray.length(); i++) {
                        JSONObject tagJson = wenzhangArray.optJSONObject(i);
                        if (tagJson == null) {
                            break;
                        }
                        // Only index 0 can be selected, and only when isOne is true. A caller that
                        // passes false gets every node tag unselected.
                        boolean selected = i == 0 && isOne;
                        String id = tagJson.optString("id");
                        String title = tagJson.optString("name");
                        tags.add(new Tag(id, title, selected));
                    }
                    coord.setListTag3(tags);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coord;
    }

    /**
     * Builds one labelled info row. The value zhumuid is inserted as raw HTML after a bold key. sb
     * is not page text here: it is the id prefix, giving ids such as "phoneOut", "phone",
     * "phoneImgEnd" and "phoneImg". An empty, null or "null" value returns an empty string, so
     * that row vanishes from the page.
     */
    public String buildInfoRow(String key, String zhumuid, String tartu, String sb, boolean t) {
        if ("".equals(zhumuid) || zhumuid == null || "null".equalsIgnoreCase(zhumuid)) {
            return "";
        }
        // 内容较长时才可展开
        if (t && !ArticleUtil.isLongText(zhumuid, 15)) {
            t = false;
        }
        // Expansion needs both the flag and ArticleUtil.isLongText with a limit of 15. A short
        // value is always rendered in the plain form, even from an expandable call.
        String row;
        if (!t) {
            row = "<div id='" + sb + "Out'>";
            row += "<div id='" + sb + "'>";
            row += "<b class='InfoB_'>" + key + ": </b>" + zhumuid;
            row += "</div>";
            row += "</div>";
        } else {
            row = "<div id='" + sb + "Out'>";
            row += "<div id='" + sb + "'>";
            row += "<b class='InfoB_'>" + key + ": </b>" + zhumuid;
            // The inline up arrow ("ImgEnd") is added only when the assembled row has no
            // line-break tag. The down arrow after the inner div is always present in the
            // expandable form.
            if (!containsLineBreak(row)) {
                row += "<img id='" + sb + "ImgEnd' src='coord/coord_up.png'/>";
            }
            row += "</div>";
            row += "<img id='" + sb + "Img' src='coord/coord_down.png'/></div>";
        }
        return row;
    }

    /**
     * Parses a paged photo list. The root status, and the parent id and origin from "msg", go on
     * the returned album, and each post becomes a child AlbumModel in the list. A missing "msg"
     * object returns after only the status is set. Any exception is swallowed and whatever was
     * filled so far is returned.
     */
    public AlbumModel parseAlbumPosts(String response) {
        AlbumModel album = new AlbumModel();
        try {
            JSONObject jsonObjectRoot = new JSONObject(response);
            String status = jsonObjectRoot.optString("status");
            album.setStatus(status);
            JSONObject tounds = jsonObjectRoot.optJSONObject("msg");
            if (tounds == null) {
                return album;
            }
            String id = tounds.optString("id");
            String origin = tounds.optString("origin");
            JSONArray posts = null;
            album.setCoord_keyid(id);
            album.setCoord_origin(origin);
            posts = tounds.optJSONArray("posts");
            if (posts != null && posts.length() != 0) {
                List<AlbumModel> albumList = new ArrayList<AlbumModel>();
                for (int i = 0; i < posts.length(); i++) {
                    AlbumModel yunA = new AlbumModel();
                    JSONObject yun5 = posts.optJSONObject(i);
                    if (yun5 == null) {
                        break;
                    }
                    String imageId = yun5.optString("id");
                    String userId = yun5.optString("uid");
                    String userName = yun5.optString("username");
                    String avatar = yun5.optString("avatar");
                    String logId = yun5.optString("logid");
                    String classify = yun5.optString("classify");
                    String vip = yun5.optString("status");
                    String collect = yun5.optString("favor");
                    String dateline = yun5.optString("cTime");
                    String imageHeight = yun5.optString("height");
                    String imagePath = yun5.optString("filePath");
                    String imageWidth = yun5.optString("width");
                    String urlBbs = yun5.optString("imgapp");
                    String urlBbsOrigin = yun5.optString("imgurl");
                    // When the post has no app image URL, both URLs are built from classify, logid
                    // and filePath under AppConfig.secondaryApiUrl. For example classify "scenic",
                    // logid "12" and filePath "a.jpg" give ".../attachments/scenic/200/12/a.jpg"
                    // and ".../attachments/scenic/origin/12/a.jpg". When imgapp is present, imgurl
                    // is used as given, even if empty.
                    if ("".equals(urlBbs) || urlBbs == null || "null".equalsIgnoreCase(urlBbs)) {
                        urlBbs = AppConfig.secondaryApiUrl + "/attachments/" + yun5.optString("classify") + "/200/" + yun5.optString("logid") + "/" + yun5.optString("filePath");
                        urlBbsOrigin = AppConfig.secondaryApiUrl + "/attachments/" + yun5.optString("classify") + "/origin/" + yun5.optString("logid") + "/" +
                                yun5.optString("filePath");
                    }
                    yunA.setImage(imageId);
                    yunA.setUid(userId);
                    yunA.setUserName(userName);
                    yunA.setAvatar(avatar);
                    yunA.setLogId(logId);
                    yunA.setClassify(classify);
                    yunA.setStatus(vip);
                    yunA.setCollect(collect);
                    yunA.setDateline(dateline);
                    yunA.setImageHeight(imageHeight);
                    yunA.setImagePath(imagePath);
                    yunA.setImageWidth(imageWidth);
                    yunA.setImageurl(urlBbs);
                    yunA.setOrigin(urlBbsOrigin);
                    albumList.add(yunA);
                }
                album.setList(albumList);
            }
        } catch (Exception e) {

        }
        return album;
    }

    /**
     * Builds one titled section from a list of live, companion, Q&A or article beans. It appends
     * to tail and returns it. With t true it emits the detail-page summary: wrapper ids from
     * querenType, at most two items, and a "查看全部" (view all) button. With t false it emits the
     * list body without the outer wrapper. Items are rendered only for the four known titles des
     * ("此刻", "约伴", "问答", "攻略").
     */
    public <subject> String buildSectionList(int bill_size, int img_weight_320, int size, List<subject> list, String tail, String des, String querenType, int size_l,
                                             int size_l2, boolean t, EmojiCodec emojiCodec) {
        if (t) {
            // An empty summary still writes the empty container and the hidden Bottom and
            // BottomDivider blocks with the same ids a filled section would have. A filled section
            // has these too, so the page finds the same element ids either way. Unknown titles
            // return tail unchanged.
            if (list == null || list.size() == 0) {
                if ("此刻".equalsIgnoreCase(des) || "约伴".equalsIgnoreCase(des) || "问答".equalsIgnoreCase(des) || "攻略".equalsIgnoreCase(des)) {
                    tail += "<div id='" + querenType + "'></div>";
                    tail += "<div id='" + querenType + "Bottom' style='display:none;'>";
                    tail += "<div class='dividerNormal1px'></div>";
                    tail += "<div id='" + querenType + "More' class='moreBtn'><span>查看全部</span>" + "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>";
                    tail += "</div>";
                    tail += "<div id='" + querenType + "BottomDivider' style='display:none;'><div class='dividerNormal'></div></div>";
                }
                return tail;
            }
            int size_ = list.size();
            tail += "<div id='" + querenType + "'>";
            tail += "<div id='" + querenType + "All'>";
            tail += "<div class='sonTitle'>" + des + "</div>";
            // Stops at index 2. An unknown title ends the loop at the first item, which leaves
            // only the heading inside the wrappers.
            for (int i = 0; i < size_; i++) {
                if (i == 2)// 只执行 前2个
                {
                    break;
                }
                if ("此刻".equalsIgnoreCase(des) || "约伴".equalsIgnoreCase(des) || "问答".equalsIgnoreCase(des) || "攻略".equalsIgnoreCase(des)) {
                    tail = buildListItem(size, i, size_, tail, querenType, list.get(i), bill_size, img_weight_320, emojiCodec);
                } else {
                    break;
                }
            }
            tail += "</div>";
            tail += "</div>";
            // The view-all block is shown only when the server total size_l2 is above 2 and at
            // least two items were given. For example total 5 with 3 items gives display:inline,
            // while total 2 gives display:none. The trailing divider is shown in both cases.
            if (size_l2 > 2 && (size_ == 2 || size_ > 2)) {
                tail += "<div id='" + querenType + "Bottom' style='display:inline;'>";// inline
            } else {
                tail += "<div id='" + querenType + "Bottom' style='display:none;'>";
            }
            tail += "<div class='dividerNormal1px'></div>";
            tail += "<div id='" + querenType + "More' class='moreBtn'><span>查看全部</span>"
                    + "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>";
            tail += "</div>";
            tail += "<div id='" + querenType + "BottomDivider' style='display:inline;'><div class='dividerNormal'></div></div>";
        } else {
            // The full-list form returns tail untouched for an empty list or an unknown title. No
            // wrapper is written in those cases.
            if (list == null || list.size() == 0) {
                return tail;
            }
            if ("此刻".equalsIgnoreCase(des) || "约伴".equalsIgnoreCase(des) || "问答".equalsIgnoreCase(des) || "攻略".equalsIgnoreCase(des)) {
            } else {
                return tail;
            }
            int size_ = list.size();
            tail += "<div id='" + querenType + "All'>";
            // When size is 34, the heading text is left blank and every item is rendered.
            // Otherwise the section title is shown and only the first two items are rendered. The
            // same size reaches buildListItem, where 34 also switches article dividers to the
            // full-list rule.
            if (34 == size) {
                tail += "<div class='sonTitle'></div>";
            } else {
                tail += "<div class='sonTitle'>" + des + "</div>";
            }
            for (int i = 0; i < size_; i++) {
                if (34 == size) {
                } else {
                    if (i == 2)// 只执行 前2个
                    {
                        break;
                    }
                }
                tail = buildListItem(size, i, size_, tail, querenType, list.get(i), bill_size, img_weight_320, emojiCodec);
            }
            tail += "</div>";
        }
        return tail;
    }

    /**
     * Builds the review block. sb is overwritten, and the incoming value only comes back when body
     * is null. mWidth is the picture width and img_weight_320 the strip height. listComment
     * entries must be Info objects, as filled by parseCoordDetail. tail is inserted after the
     * items, before the closing divider.
     */
    public String buildCommentSection(int mWidth, int img_weight_320, CoordModel body, List<Info> listInfo, String sb, String tail, int tartu, EmojiCodec emojiCodec) {
        int comment_size;
        if (body == null) {
            return sb;
        }
        // The displayed total starts from the server's comment count. A non-numeric or null value
        // counts as 0.
        try {
            comment_size = Integer.valueOf(body.getCoord_commentCount());
        } catch (Exception e) {
            e.printStackTrace();
            comment_size = 0;
        }
        List listComment = body.getListComment();
        // If the server total is 0 but reviews were returned, the list size is used instead. If no
        // reviews were returned, the total is forced to 0 whatever the server said. For example,
        // total "15" with 3 reviews keeps 15, and total "" with 2 reviews gives 2.
        if (listComment != null && listComment.size() != 0) {
            if (comment_size == 0) {
                comment_size = listComment.size();
            }
        } else {
            comment_size = 0;
        }
        // With nothing to show, a "tap to review" prompt with five gray star images is returned in
        // place of the list. tail is not appended on this path.
        if (comment_size == 0) {
            sb = "<div id='dianPin'>";
            sb += "<div class='sonTitleDianPin'>点评</div>";
            sb += "<div id='dp_toDp'>";
            sb += "<div class='toDp_title'>点击进行评价</div>";
            sb += "<div class='toDp_imgs'><img id='db_imgGray1' class='toDp_grayImg' src='coord/to_dianpin_gray.png'/><img id='db_imgGray2' class='toDp_grayImg' src='coord/to_dianpin_gray.png'/>";
            sb += "<img id='db_imgGray3' class='toDp_grayImg' src='coord/to_dianpin_gray.png'/><img id='db_imgGray4' class='toDp_grayImg' src='coord/to_dianpin_gray.png'/>";
            sb += "<img id='db_imgGray5' class='toDp_grayImgEnd' src='coord/to_dianpin_gray.png'/></div>";
            sb += "<div class='toDp_imgBottom'>";
            sb += "</div>";
            sb += "</div>";
            sb += "</div>";
            sb += "<div class='dividerNormal'></div>";
            return sb;
        } else {
            // The heading shows the total, e.g. "点评(15)", while at most the first two reviews are
            // drawn below it.
            sb = "<div id='dianPin'><div class='sonTitleDianPin'>点评(" + comment_size + ")</div>";
            for (int i = 0; i < listComment.size(); i++) {
                if (i == 2)// 点评只执行 前2个
                {
                    break;
                }
                Info oo = (Info) listComment.get(i);
                String medal_level_url = oo.getMedal_level_url();
                String medal = "";
                String tag = AnalyticsUtil.getMedalIcon(medal_level_url, "", 0);
                // Star images for reviews come from the asset-path mapper, so the page loads them
                // from local assets. The medal becomes an inline img only when the lookup returns
                // a non-empty name.
                String coord_score = starImagePath(oo.getCoord_score());// 获取评分url
                if (!"".equals(tag)) {
                    medal = "pic3x/" + tag;
                    medal = "<img class='dpUserMedal' src='" + medal + "' />";
                }
                sb += "<li id='itemDianPin" + i + "'>";
                sb += "<div class='dpUserAll' id='dpUserAll" + i + "'><img class='dpUserImg' id='dpUserImg" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + escapeHtml(oo.getAvatarurl()) + "' />"
                        + "<div class='dpUserRight' id='dpUserRight" + i + "'>" + "<div class='dpUserName' id='dpUserName" + i + "'>" + escapeHtml(oo.getUser_name()) +
                        medal + "</div>" +
                        "<div class='dpSecond' id='dpSecond" + i + "'><img class='dpUserScore' src='"
                        + coord_score + "'/><span class='spanDes'>"
                        + oo.getCoord_cost() + "</span></div></div></div>";
                sb += "<div class='tipsContent'>" + emojiCodec.decodeEmojiTags(oo.getContent()) + "</div>";
                // The number of picture tiles follows getPartner_num, which parseCoordDetail sets
                // to the number of parsed images, and each tile reads getImg200. Counts 1, 2 and 3
                // or more give one, two or three tiles. Above 3, the total is overlaid, as in live
                // posts.
                if (oo.getListInfo() != null && oo.getListInfo().size() > 0) {
                    sb += "<div class='tipsPics' style='height:" + img_weight_320 + "px;'/>";
                    if (oo.getPartner_num() == 1) {
                        sb += "<img class='tipsPicItem0' id='tipsPicItem0" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getListInfo().get(0).getImg200()
                                + "' style='width:" + mWidth + "px;height:" + img_weight_320 + "px;'/></div>";
                    } else if (oo.getPartner_num() == 2) {
                        sb += "<img class='tipsPicItem0' id='tipsPicItem0" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getListInfo().get(0).getImg200()
                                + "' style='width:" + mWidth + "px;height:" + img_weight_320 + "px;'/>";
                        sb += "<img class='tipsPicItem1' id='tipsPicItem1" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getListInfo().get(1).getImg200()
                                + "' style='width:" + mWidth + "px;height:" + img_weight_320 + "px;'/></div>";
                    } else if (oo.getPartner_num() >= 3) {
                        sb += "<img class='tipsPicItem0' id='tipsPicItem0" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getListInfo().get(0).getImg200()
                                + "' style='width:" + mWidth + "px;height:" + img_weight_320 + "px;'/>";
                        sb += "<img class='tipsPicItem1' id='tipsPicItem1" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getListInfo().get(1).getImg200()
                                + "' style='width:" + mWidth + "px;height:" + img_weight_320 + "px;'/>";
                        sb += "<img class='tipsPicItem2' id='tipsPicItem2" + i + "' src='pic3x/live_pic_light_gray.png' data-src='" + oo.getListInfo().get(2).getImg200()
                                + "' style='width:" + mWidth + "px;height:" + img_weight_320 + "px;'/>";
                        if (oo.getPartner_num() > 3) {
                            sb += "<div class='tipsPicNum'></div><div class='tipsPicNumSpan'>" + oo.getPartner_num() + "</div></div>";
                        } else {
                            sb += "</div>";
                        }
                    }
                }
                sb += "<div class='tipsBottom'>";
                if ("1".equalsIgnoreCase(oo.getIsZan())) {
                    sb += "<img class='tipsZan' id='tipsZan" + i + "' src='pic3x/live_zaned.png'/>";
                    sb += "<div class='tipsZanedNum' id='tipsZanNum" + i + "'>" + oo.getZan() + "</div>";
                } else {
                    sb += "<img class='tipsZan' id='tipsZan" + i + "' src='pic3x/live_zan.png'/>";
                    sb += "<div class='tipsZanNum' id='tipsZanNum" + i + "'>" + oo.getZan() + "</div>";
                }
                sb += "<img class='tipsComment' id='tipsComment" + i + "' src='pic3x/live_comment.png'/><div class='tipsCommentNum' id='tipsCommentNum" + i + "'>"
                        + oo.getComment_count() + "</div>";
                sb += "<img class='tipsMore' id='tipsMore" + i + "' src='pic3x/live_more.png'/>";
                sb += "</div>";
                // Reviews follow the same two-item divider rule as list items: gray only between
                // the first and a following second review.
                if (i + 1 < listComment.size() && i + 1 < 2) {
                    sb += "<div class='dpDividerGray'></div>";// item分割线
                } else {
                    sb += "<div class='dpDividerWhite'></div>";// item分割线
                }
                sb += "</li>";
            }
            sb += tail;
            // The "view all N reviews" button appears only when the total exceeds the two reviews
            // shown. With total 15 it reads "查看全部15条点评". With 2 or fewer, only the section divider
            // follows.
            if (comment_size > 2) {
                sb += "<div class='dividerNormal1px'></div>";
                sb += "<div id='dianPinMore' class='moreBtn'><span>查看全部" + comment_size + "条点评</span>"
                        + "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>";
                sb += "<div class='dividerNormal'></div>";
            } else {
                sb += "<div class='dividerNormal'></div>";
            }
        }
        return sb;
    }

    /**
     * Parses a single review reply into a CoordModel whose content is converted page HTML. It
     * returns null for an empty or null html argument and for malformed JSON, so callers must
     * null-check. A status other than 1 returns a model carrying only the code and the server
     * message. Status 1 with no "msg" object returns an empty model.
     */
    public CoordModel parseReplyContent(String html, ArticleHtmlUtil htmlUtil, EmojiCodec mEmojiCodec, int mWidth) {
        String score_provious = "";
        if ("".equals(html) || html == null) {
            return null;
        }
        CoordModel body = new CoordModel();
        try {
            JSONObject jsonroot = new JSONObject(html);
            int status = jsonroot.optInt("status");
            if (status == 1) {
                JSONObject msg = jsonroot.optJSONObject("msg");
                if (msg != null) {
                    String id = msg.optString("id");
                    String scenicid = msg.optString("scenicid");
                    String uid = msg.optString("uid"); //用户id
                    String scoreStr = msg.optString("score");//游记评分1-5
                    String costStr = msg.optString("cost");//消费金额
                    String unitsStr = msg.optString("units");//货币单位
                    String content = msg.optString("content");
                    String scr = msg.optString("classify");
                    // Emoji decoding runs first, on the raw markup, and every tag rewrite below
                    // sees the decoded text. The rewrites are then applied one by one, each taking
                    // the previous output.
                    content = mEmojiCodec.decodeEmojiTags(forNullString_(content));
                    // The quote pattern with an embedded quer part runs before the plain quote
                    // pattern. The plain pattern would also match that text and consume it first.
                    content = htmlUtil.replaceQuoteReplyTags(content,
                            Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
                    // For the same reason, the four-group guide pattern with a dash runs before
                    // the three-group guide text pattern. The url pattern with
                    // underscore-separated parts also runs before the generic url pattern.
                    content = htmlUtil.replaceQuoteTags(content, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
                    content = htmlUtil.replaceCoordGuideTags(content,
                            Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
                    content = htmlUtil.replaceMapTags(content,
                            Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
                    content = htmlUtil.replaceGuideTextTags(content,
                            Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
                    content = htmlUtil.replaceWendaTags(content,
                            Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
                    content = htmlUtil.replaceAnchorTags(content, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
                    content = htmlUtil.replaceIeLinkTags(content, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
                    content = htmlUtil.replaceIeTags(content, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
                    content = htmlUtil.replaceUrlTags(content,
                            Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]"));
                    content = htmlUtil.replaceUrlTags(content, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
                    content = htmlUtil.replaceBracketUrlTags(content, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
                    content = htmlUtil.replacePipeUrlTags(content, Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
                    content = htmlUtil.replaceTidTags(content, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
                    content = htmlUtil.replaceLiveTags(content,
                            Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
                    content = htmlUtil.replaceYiqiTags(content,
                            Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
                    content = htmlUtil.replaceFuliTags(content,
                            Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
                    content = htmlUtil.replaceBbsTags(content,
                            Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
                    content = htmlUtil.replacePtidTags(content, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
                    content = htmlUtil.replaceUidTags(content, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
                    content = htmlUtil.replaceEmojiTags(content, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
                    // Block tags and image tags are expanded to the given width with
                    // ArticleConstants.defaultImageUrl as the fallback. This happens after all
                    // link tags are converted, so image markup produced here is not run through
                    // the link rules.
                    content = htmlUtil.processBlockTags(content, mWidth, 2, ArticleConstants.defaultImageUrl);
                    content = htmlUtil.replaceImageTagsInChunks(content,
                            Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"),
                            mWidth, 1, ArticleConstants.defaultImageUrl);
                    content = htmlUtil.replaceSiteImages(content, "" + mWidth, ArticleConstants.defaultImageUrl);
                    content = htmlUtil.replaceSmileyTags(content,
                            Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));
                    // Plain markup is converted to HTML last, after all the special tags have been
                    // replaced.
                    content = htmlUtil.convertMarkupToHtml(content);
                    // A zero score is replaced by score_provious, which is the empty string here,
                    // so "0" never reaches the model. A zero cost is blanked the same way.
                    String score = forNullString_0(scoreStr);
                    String cost = forNullString_0(costStr);
                    String units = forNullString_(unitsStr);
                    if ("0".equalsIgnoreCase(cost)) {
                        cost = "";
                    }
                    if ("0".equalsIgnoreCase(score)) {
                        score = score_provious;
                    }

                    body.setIdString(id);
                    body.setUidQlist(uid);// uid
                    body.setCoord_keyid(scenicid);
                    body.setCoord_score(score);
                    body.setCoord_cost(cost);
                    body.setUnits(units);
                    body.setContent(content);
                    body.setCode(status);
                    body.setCoord_origin(scr);
                }
            } else {
                // The error message is stored as the server sent it, together with the numeric
                // status as the code.
                String msgStr = jsonroot.optString("msg");
                msgStr = msgStr == null ? "无数据" : msgStr;
                body.setCode(status);
                body.setMsgError(msgStr);
            }
        } catch (JSONException e) {
            body = null;
        }
        return body;
    }

    /**
     * Maps a category key to its "all ..." label. Any other key, including null, is returned
     * unchanged, so callers may receive the raw key.
     */
    public String categoryAllTitle(String classify) {
        if ("scenic".equals(classify)) {
            classify = "全部景点";
        } else if ("hotel".equals(classify)) {
            classify = "全部酒店";
        } else if ("restaurant".equals(classify)) {
            classify = "全部美食";
        } else if ("shopping".equals(classify)) {
            classify = "全部购物";
        } else if ("all".equals(classify)) {
            classify = "全部分类";
        }
        return classify;
    }

    /**
     * Same mapping without the "all" prefix. "all" maps to "--", and unknown keys pass through
     * unchanged.
     */
    public String categoryTitle(String classify) {
        if ("scenic".equals(classify)) {
            classify = "景点";
        } else if ("hotel".equals(classify)) {
            classify = "酒店";
        } else if ("restaurant".equals(classify)) {
            classify = "美食";
        } else if ("shopping".equals(classify)) {
            classify = "购物";
        } else if ("all".equals(classify)) {
            classify = "--";
        }
        return classify;
    }

    /**
     * Builds the features block from getRListImgs, which parseCoordDetail fills from the
     * "features" array. The heading depends on origin "1" to "4", and any other origin gets no
     * heading. tail closes the outer teShe div after the items. body is read before its null
     * check.
     */
    public String buildFeatureSection(CoordModel body, List<Info> listBill, String sb, String tail, int img_weight_320) {
        if (!"1".equals(body.getCoord_origin()) && !"2".equals(body.getCoord_origin()) && !"3".equals(body.getCoord_origin())) {
            "4".equals(body.getCoord_origin());
        }
        if (body == null || body.getRListImgs() == null || body.getRListImgs().size() == 0) {
            return sb;
        }
        // Each feature is inserted as raw text inside its own tsItem, followed by an empty point
        // element, so the number of rows equals the list size.
        sb = "<div id='teShe'>";
        if ("1".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'>景点特色</div>";
        } else if ("2".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'>酒店特色</div>";
        } else if ("3".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'>美食特色</div>";
        } else if ("4".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'>购物特色</div>";
        }
        sb += "<div class='tsAll'>";
        for (int i = 0; i < body.getRListImgs().size(); i++) {
            sb += "<div class='tsItem'>";
            sb += "<div class='tsItemDes'>" + body.getRListImgs().get(i) + "</div>";
            sb += "<div class='tsItemPoint'></div>";
            sb += "</div>";
        }
        sb += "</div>";
        sb += tail;
        sb += "<div class='dividerNormal'></div>";
        return sb;
    }

    /**
     * Builds the info block: address, location image, an optional direction card entry, then the
     * rows for the place's origin, and a details button. gid "0" turns the card on.
     * parseCoordDetail passes "0" whenever showcard is set. body must be non-null. tail closes the
     * outer info div before the final divider.
     */
    public String buildInfoSection(CoordModel body, List<Info> listInfo, String sb, String tail, int img_weight_320, String gid) {
        String aName = "";
        sb = "<div id='info'>";
        if ("1".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'></div>";
            aName = "景点";
        } else if ("2".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'></div>";
            aName = "酒店";
        } else if ("3".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'></div>";
            aName = "美食";
        } else if ("4".equals(body.getCoord_origin())) {
            sb += "<div class='sonTitle'></div>";
            aName = "购物";
        }
        sb += "<div id='addressTop'></div>";
        sb += "<div id='address'><b class='InfoB_'>地址: </b>" + escapeHtml(body.getCoord_location()) + "</div>";
        sb += "<div id='divAddressPic'><img id='imgAddress' src='coord/coord_location_pic.png'/></div>";
        sb += "<div class='bottomMap'></div>";
        if ("0".equalsIgnoreCase(gid)) {
            sb += "<div class='inDividerWenlukaTop'></div>";
            sb += "<div id='wenLuKa'><b>问路卡</b><img src='coord/coord_wenluka.png'/></div>";
        }
        // The spacer above the rows is added only if at least one row will render. The checks use
        // the same empty, null and "null" tests that make buildInfoRow drop a row.
        boolean infoCellFirstSonLine = false;
        if ("1".equals(body.getCoord_origin())) {
            if ("".equals(body.getCTime()) || body.getCTime() == null || "null".equalsIgnoreCase(body.getCTime())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getTimezone()) || body.getTimezone() == null || "null".equalsIgnoreCase(body.getTimezone())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getCoord_ticketTitle()) || body.getCoord_ticketTitle() == null || "null".equalsIgnoreCase(body.getCoord_ticketTitle())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getPhoneNum()) || body.getPhoneNum() == null || "null".equalsIgnoreCase(body.getPhoneNum())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getUrl()) || body.getUrl() == null || "null".equalsIgnoreCase(body.getUrl())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getTraffic()) || body.getTraffic() == null || "null".equalsIgnoreCase(body.getTraffic())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if (infoCellFirstSonLine) {
                sb += "<div class='inDividerBottom10px'></div>";
            }
            // Row order per origin: "1" opening time, duration, ticket, phone, website, traffic.
            // "2" check-in, check-out, opening date, phone, website, traffic, services. "3" hours,
            // phone, traffic. "4" hours, duration, phone, website, traffic. The phone, website and
            // service rows take linkable, the others take expandable.
            String sb1 = buildInfoRow("开放时间", body.getCTime(), "", "time", expandable);
            sb += sb1;
            String sb2 = buildInfoRow("用时参考", body.getTimezone(), sb1, "duration", expandable);
            sb += sb2;
            String sb3 = buildInfoRow("票价信息", body.getCoord_ticketTitle(), sb2, "ticket", expandable);
            sb += sb3;
            String sb4 = buildInfoRow("电话", body.getPhoneNum(), sb3, "phone", linkable);
            sb += sb4;
            String sb5 = buildInfoRow("官方网址", body.getUrl(), sb4, "reserve", linkable);
            sb += sb5;
            sb += buildInfoRow("交通攻略", body.getTraffic(), sb5, "raiders", expandable);
        } else if ("2".equals(body.getCoord_origin())) {// 2
            if ("".equals(body.getStartTime()) || body.getStartTime() == null || "null".equalsIgnoreCase(body.getStartTime())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getBackTime()) || body.getBackTime() == null || "null".equalsIgnoreCase(body.getBackTime())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getCTime()) || body.getCTime() == null || "null".equalsIgnoreCase(body.getCTime())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getPhoneNum()) || body.getPhoneNum() == null || "null".equalsIgnoreCase(body.getPhoneNum())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getUrl()) || body.getUrl() == null || "null".equalsIgnoreCase(body.getUrl())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getTraffic()) || body.getTraffic() == null || "null".equalsIgnoreCase(body.getTraffic())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getServiceInfo()) || body.getServiceInfo() == null || "null".equalsIgnoreCase(body.getServiceInfo())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if (infoCellFirstSonLine) {
                sb += "<div class='inDividerBottom10px'></div>";
            }
            String sb1 = buildInfoRow("入住时间", body.getStartTime(), "", "checkInTime", expandable);
            sb += sb1;
            String sb2 = buildInfoRow("离店时间", body.getBackTime(), sb1, "checkOutTime", expandable);
            sb += sb2;
            String sb3 = buildInfoRow("开业时间", body.getCTime(), sb2, "openTime", expandable);
            sb += sb3;
            String sb4 = buildInfoRow("电话", body.getPhoneNum(), sb3, "phone", linkable);
            sb += sb4;
            String sb5 = buildInfoRow("官方网址", body.getUrl(), sb4, "reserve", linkable);
            sb += sb5;
            String sb6 = buildInfoRow("交通攻略", body.getTraffic(), sb5, "raiders", expandable);
            sb += sb6;
            sb += buildInfoRow("设施服务", body.getServiceInfo(), sb6, "service", linkable);
        } else if ("3".equals(body.getCoord_origin())) {
            if ("".equals(body.getCTime()) || body.getCTime() == null || "null".equalsIgnoreCase(body.getCTime())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getPhoneNum()) || body.getPhoneNum() == null || "null".equalsIgnoreCase(body.getPhoneNum())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getTraffic()) || body.getTraffic() == null || "null".equalsIgnoreCase(body.getTraffic())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if (infoCellFirstSonLine) {
                sb += "<div class='inDividerBottom10px'></div>";
            }
            String sb1 = buildInfoRow("营业时间", body.getCTime(), "", "time", expandable);
            sb += sb1;
            String sb2 = buildInfoRow("电话", body.getPhoneNum(), sb1, "phone", linkable);
            sb += sb2;
            sb += buildInfoRow("交通攻略", body.getTraffic(), sb2, "raiders", expandable);
        } else if ("4".equals(body.getCoord_origin())) {
            if ("".equals(body.getCTime()) || body.getCTime() == null || "null".equalsIgnoreCase(body.getCTime())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getTimezone()) || body.getTimezone() == null || "null".equalsIgnoreCase(body.getTimezone())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getPhoneNum()) || body.getPhoneNum() == null || "null".equalsIgnoreCase(body.getPhoneNum())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getUrl()) || body.getUrl() == null || "null".equalsIgnoreCase(body.getUrl())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if ("".equals(body.getTraffic()) || body.getTraffic() == null || "null".equalsIgnoreCase(body.getTraffic())) {
            } else {
                infoCellFirstSonLine = true;
            }
            if (infoCellFirstSonLine) {
                sb += "<div class='inDividerBottom10px'></div>";
            }
            String sb1 = buildInfoRow("营业时间", body.getCTime(), "", "time", expandable);
            sb += sb1;
            String sb2 = buildInfoRow("用时参考", body.getTimezone(), sb1, "duration", expandable);
            sb += sb2;
            String sb3 = buildInfoRow("电话", body.getPhoneNum(), sb2, "phone", linkable);
            sb += sb3;
            String sb4 = buildInfoRow("官方网址", body.getUrl(), sb3, "reserve", linkable);
            sb += sb4;
            sb += buildInfoRow("交通攻略", body.getTraffic(), sb4, "raiders", expandable);
        }
        sb += tail;
        // The details button depends on getBooleanAll, which parseCoordDetail sets when the
        // "detail" object is non-empty. Its label uses the origin's noun, e.g. "查看酒店详情" for origin
        // "2".
        if (body.getBooleanAll()) {
            sb += "<div class='dividerNormal1px'></div>";
            sb += "<div id='infoMore' class='moreBtn'><span>查看" + aName + "详情</span>"
                    + "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>";
        }
        sb += "<div class='dividerNormal'></div>";
        return sb;
    }

    /**
     * Only origin "2" can have a booking block. Every other origin returns an empty string before
     * the list is examined. An empty or missing booking list returns sb, which parseCoordDetail
     * passes as "".
     */
    public String buildBookingSection(CoordModel body, List<Info> listInfo, String sb, String tail, int img_weight_320) {
        if (!"1".equals(body.getCoord_origin()) && !"2".equals(body.getCoord_origin()) && !"3".equals(body.getCoord_origin())) {
            "4".equals(body.getCoord_origin());
        }
        if ("2".equals(body.getCoord_origin())) {
        } else {
            return "";
        }
        if (body == null || body.getCoord_bookList() == null || body.getCoord_bookList().size() == 0) {
            return sb;
        }
        sb = "<div id='bookingAgoda'>";
        sb += "<ul class='ulBook'>";
        for (int i = 0; i < body.getCoord_bookList().size(); i++) {
            CoordModel m = body.getCoord_bookList().get(i);
            sb += "<li id='liBook" + i + "' class='liBook'>";
            sb += "<b class='nameBook'>" + escapeHtml(m.getCoord_bookTitle()) + "</b><img class='rightImg' src='coord/coord_right.png'/><span class='priceBook'></span>";
            sb += "</li>";
            // Dividers separate booking rows but are not written after the last one. Each row id
            // "liBook" plus i lets the page map a tap back to getCoord_bookList().get(i).
            if (i + 1 < body.getCoord_bookList().size()) {
                sb += "<div class='dividerNormal1px'></div>";// item分割线
            }
        }
        sb += "</ul>";
        sb += tail;
        sb += "<div class='dividerNormal'></div>";
        return sb;
    }

    /**
     * Builds the header: face image box, image count badge, title, subtitle, score and cost line,
     * area with tags, and describe chips. sb is overwritten. img_weight_320 is the screen width in
     * pixels, and pixelDensity converts it to CSS pixels.
     */
    public String buildHeaderSection(CoordModel body, List<Info> listInfo, String sb, String tail, int img_weight_320, float pixelDensity, String gid) {
        String coord_score = body.getCoord_score();
        // A missing score is labelled "3分". The star image is still chosen from the raw score,
        // where starImagePath falls back to one star.
        if ("".equals(coord_score) || coord_score == null || "null".equalsIgnoreCase(coord_score)) {
            coord_score = "3分";
        } else {
            coord_score = coord_score + "分";
        }
        String coord_url = starImagePath(body.getCoord_score());// 获取评分url
        // The box keeps a 640:428 ratio in CSS pixels. For example width 1080 at density 3:
        // 1080*428/640 = 722 in integer arithmetic, then /3 gives 240.67, cast to 240 high. Width
        // 1080/3 = 360.
        int height = (int) ((img_weight_320 * 428 / 640) / (pixelDensity));
        int weight = (int) ((img_weight_320) / pixelDensity);
        sb = "<div id='divHeadImg' style='overflow:hidden;position:relative;width:100%;height:" + height + "px;'>";
        sb += "<img id='topImg' src='pic/web_pic_background.gif' data-src='" + escapeHtml(body.getCoord_url()) + "' style='width:" + weight + "px;height:" + height + "px;'/>";
        // The count badge appears only for two or more images. A null, empty, "0" or "1" count
        // hides it.
        if (body.getCoord_imgCount() == null || "0".equals(body.getCoord_imgCount()) || "1".equals(body.getCoord_imgCount()) || "".equals(body.getCoord_imgCount())) {
        } else {
            sb += "<div class='desImgBottom'><img class='desSmallImg' src='coord/coord_img_num.png'/><span class='desSpan'>"
                    + body.getCoord_imgCount() + "张</span></div>";
        }
        sb += "</div>";
        sb += "<div id='topHead'>";
        sb += "<div class='topTitle'><b>" + escapeHtml(body.getCoord_detail_title()) + "</b></div>";
        sb += "<div class='topTitleSub'>" + escapeHtml(body.getCoord_detail_title_sub()) + "</div>";
        sb += "<div id='topScore'>";
        // A null cost leaves the score followed by two en spaces. Otherwise the cost label follows
        // those spaces.
        sb += "<img class='imgScore' src='" + coord_url + "'/><span class='spanScore'>" + (body.getCoord_cost() == null ? coord_score + "&ensp;&ensp;" : coord_score +
                "&ensp;&ensp;" + body.getCoord_cost()) + "</span>";
        sb += "</div>";
        sb += "<div class='topDes'>" + escapeHtml(body.getAreaName()) + "&ensp;&ensp;" + escapeHtml(body.getBiaoQianStr()) + "</div>";
        String describes_ = "";
        if (body.getDescribeList() != null && body.getDescribeList().size() != 0) {
            for (int i = 0; i < body.getDescribeList().size(); i++) {
                describes_ += "<span>" + escapeHtml(body.getDescribeList().get(i)) + "</span>";
            }
        }
        sb += "<div id='topTag'>" + describes_ + "</div>";
        sb += tail;
        sb += "<div class='dividerNormal'></div>";
        return sb;
    }

    /**
     * For results whose "msg" is an object, status and id are read from inside it, not from the
     * root. When "msg" is a plain string, it becomes the error and status stays unset. Parse
     * failures return an empty model.
     */
    public CoordModel parseIdResult(String response) {
        CoordModel coord = new CoordModel();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            JSONObject msgJson = jsonRoot.optJSONObject("msg");
            if (msgJson != null) {
                coord.setStatus(msgJson.optString("status"));
                coord.setIdString(msgJson.optString("id"));
            } else {
                coord.setMsgError(jsonRoot.optString("msg"));
            }
        } catch (Exception e) {
        }
        return coord;
    }

    /**
     * Status comes from the root. The "state" value inside an object "msg", or a string "msg", is
     * stored in msgError for callers to read.
     */
    public CoordModel parseStateResult(String response) {
        CoordModel coord = new CoordModel();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String status = jsonRoot.optString("status");
            JSONObject msgJson = jsonRoot.optJSONObject("msg");
            if (msgJson != null) {
                String state = msgJson.optString("state");
                coord.setMsgError(state);
            } else {
                coord.setMsgError(jsonRoot.optString("msg"));
            }
            coord.setStatus(status);
        } catch (Exception e) {
        }
        return coord;
    }

    /**
     * Copies the root status and the "msg" text. When "msg" is an object, its JSON text becomes
     * msgError. Parse failures are swallowed.
     */
    public CoordModel parseStatusMsg(String response) {
        CoordModel coord = new CoordModel();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String status = jsonRoot.optString("status");
            String msgStr = jsonRoot.optString("msg");
            coord.setStatus(status);
            coord.setMsgError(msgStr);
        } catch (Exception e) {
        }
        return coord;
    }

    /**
     * Same reading as parseStatusMsg: root status and "msg" text, with failures swallowed.
     */
    public CoordModel parseStatusMsgAlt(String response) {
        CoordModel coord = new CoordModel();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String status = jsonRoot.optString("status");
            String msgStr = jsonRoot.optString("msg");
            coord.setStatus(status);
            coord.setMsgError(msgStr);
        } catch (Exception e) {
        }
        return coord;
    }

    /**
     * Parses one review page. It fills the review's price label, content HTML and image list,
     * author, score and date, the likers, and the reviewed place's summary. Required fields are
     * read with get methods, so a missing status, msg or posts throws and ends in the catch, which
     * sets status "".
     */
    public CoordModel parseCommentPage(String response, EmojiCodec mEmojiCodec, int screen_width) {
        CoordModel coord = new CoordModel();
        try {
            // Images are sized to the screen width minus 10, floored at 1. A width of 0 or less
            // therefore yields 1 rather than a zero or negative size.
            int width = screen_width - 10;
            width = width <= 0 ? 1 : width;
            JSONObject jsonRoot = new JSONObject(response);
            // Only status "1" continues. Any other status reads "msg" as the error text and
            // returns.
            String status = jsonRoot.getString("status");
            coord.setStatus(status);
            if ("1".equals(coord.getStatus()) == false) {
                String msg = jsonRoot.getString("msg");
                coord.setMsgError(msg);
                return coord;
            }
            JSONObject msgRoot = jsonRoot.getJSONObject("msg");
            coord.setCoord_collect(msgRoot.optInt("favored"));
            JSONObject postsJson = msgRoot.getJSONObject("posts");
            String cost = postsJson.optString("cost");
            String units = postsJson.optString("units");
            // The price label is built only for a real amount. "null", empty, "0" and "0.00" give
            // an empty label. For example "30" with units "元" gives "30元/人", and null units drop
            // the currency.
            if ("null".equalsIgnoreCase(cost) == false && "".equals(cost) == false && cost != null && "0".equalsIgnoreCase(cost) == false &&
                    "0.00".equalsIgnoreCase(cost) == false) {
                units = cost + (units == null || "null".equalsIgnoreCase(units) ? "" : units) + "/人";
                coord.setUnits(units);
            } else {
                coord.setUnits("");
            }
            coord.setCoord_keyid(postsJson.optString("scenicid"));
            coord.setCoord_commentId(postsJson.optString("id"));// 评论id
            coord.setCoord_origin(postsJson.optString("classify"));// 评论类型
            String content = postsJson.optString("content");
            // A fresh ArticleHtmlUtil is created per call, and its image list is cleared before
            // conversion. The image URLs collected by the conversions below are then taken in one
            // call. This order keeps the gallery limited to this review's pictures.
            ArticleHtmlUtil htmlUtil = new ArticleHtmlUtil(context);
            htmlUtil.resetImageUrls();
            content = htmlUtil.convertMarkupToHtml(content);
            content = htmlUtil.replaceIeTags(content, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
            content = htmlUtil.replaceUrlTags(content,
                    Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]"));
            content = htmlUtil.replaceBracketUrlTags(content, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
            content = htmlUtil.processBlockTags(content, width, 1, ArticleConstants.urlPatternEscaped);
            content = htmlUtil.replaceImageTags(content,
                    Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"), width, 1,
                    ArticleConstants.urlPatternEscaped);// 评论图片
            content = htmlUtil.replaceSiteImages(content, "" + width, ArticleConstants.urlPatternEscaped);
            // The taken image URLs become the model's RListImgs, presumably for a gallery of this
            // review.
            ArrayList<String> CoordList = (ArrayList<String>) htmlUtil.takeImageUrls();
            // Emoji decoding runs here after all markup conversion, the reverse of
            // parseReplyContent's order.
            content = mEmojiCodec.decodeEmojiTags(content);
            coord.setCoord_commentContent(content);
            String commentCount = postsJson.optString("comments");
            commentCount = forNullString_0(commentCount);
            String cTime = postsJson.optString("cTime");
            if (isNullString_(cTime) == false) {
                SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd");
                // cTime is in seconds. Appending "000" turns it into milliseconds for Date, which
                // is then formatted as yyyy-MM-dd in the device's default time zone. A non-numeric
                // value throws and ends the whole parse in the catch.
                cTime = ss.format(new Date(Long.valueOf(cTime + "000")));
            }
            String coord_score = postsJson.optString("score");
            String coord_url = starImagePath(coord_score);// 获取评分url
            String mdgal = postsJson.optString("medal");
            String medalStr = AnalyticsUtil.getMedalIcon(mdgal, "", 0);
            if (!"".equals(medalStr)) {
                medalStr = "pic3x/" + medalStr;
            }
            coord.setCoord_commentUserZan(postsJson.optString("favor"));// 点赞数
            coord.setCoord_commentUserName(postsJson.optString("username"));
            coord.setCoord_commentUserId(postsJson.optString("uid"));
            coord.setCoord_commentUserScore(coord_url);
            coord.setCoord_score(coord_score);
            coord.setCoord_commentUserTime(cTime);
            coord.setMedalLevelUrl(medalStr);
            coord.setAvatar(postsJson.optString("avatar"));// 头像
            coord.setRListImgs(CoordList);
            coord.setCoord_commentCount(commentCount);// 评论数
            {// 赞
                // The like total is set whenever the zanuser object is non-empty, even when its
                // user list is empty. Each listed user becomes an Info with name, avatar and uid.
                JSONObject zan = msgRoot.optJSONObject("zanuser");
                if (zan == null || zan.length() == 0) {

                } else {
                    JSONArray zanUserList = zan.optJSONArray("list");
                    String count_zan = forNullString_0(zan.optString("count"));
                    if (zanUserList == null || zanUserList.length() == 0) {

                    } else {
                        List zanUserList5 = new ArrayList<>();
                        for (int i = 0; i < zanUserList.length(); i++) {
                            JSONObject oo = zanUserList.optJSONObject(i);
                            if (oo == null) {
                                break;
                            }
                            String username = oo.optString("username");
                            String avatarurl = oo.optString("avatar");
                            String uid = oo.optString("uid");
                            Info tt = new Info();
                            tt.setUser_name(username);
                            tt.setAvatarurl(avatarurl);
                            tt.setUid(uid);
                            zanUserList5.add(tt);
                        }
                        coord.setListZan(zanUserList5);
                    }
                    coord.setCount_zan(count_zan);
                }
            }
            {// 景点info
                JSONObject info = msgRoot.optJSONObject("info");
                if (info == null || info.length() == 0) {
                } else {
                    String title = info.optString("title");
                    String address = info.optString("address");
                    String img = info.optString("img");
                    String biaoqian = "";
                    JSONObject biaoqian_ = info.optJSONObject("biaoqian");
                    String cost_ = info.optString("cost");
                    String units_ = info.optString("units");
                    if ("null".equalsIgnoreCase(cost_) == false && "".equals(cost_) == false && cost_ != null && "0".equalsIgnoreCase(cost_) == false &&
                            "0.00".equalsIgnoreCase(cost_) == false) {
                        cost_ = cost_ + (units_ == null || "null".equalsIgnoreCase(units_) ? "" : units_) + "/人";
                        coord.setCoord_cost(cost_);
                    } else {
                        coord.setCoord_cost("");
                    }
                    if (biaoqian_ != null) {
                        biaoqian = forNullString_(biaoqian_.optString("str"));
                    }
                    // The place line is the address, then three spaces, then the tag text. Without
                    // an address it is only the tag text.
                    if (isNullString_(address) == false) {
                        biaoqian = address + "   " + biaoqian;
                    } else {
                        biaoqian = forNullString_(biaoqian);
                    }
                    title = forNullString_point(title);
                    img = forNullString_point(img);
                    coord.setCoord_name(title);
                    coord.setBiaoQianStr(biaoqian);
                    coord.setCoord_ticketImgUrl(img);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            coord.setStatus("");
        }
        return coord;
    }

    /**
     * Parses one photo's detail into an Info. It writes the inherited rootJson and msgJson fields,
     * so it must not run at the same time as other parses on this instance that use them. A status
     * other than "1" stores the message and returns. Every exception is swallowed.
     */
    public Info parseImageDetail(String response) {
        Info info = new Info();
        try {
            info.setStatus((rootJson = new JSONObject(response)).optString("status"));
            if (!"1".equals(rootJson.optString("status"))) {
                info.setMsgAdminInfo(rootJson.optString("msg"));
                return info;
            }
            // getJSONObject throws if "msg" or "posts" is missing, which ends in the empty catch
            // and leaves only the root status set.
            JSONObject postsJson = (super.msgJson = rootJson.getJSONObject("msg")).getJSONObject("posts");
            info.setImage(postsJson.optString("id"));
            info.setUid(postsJson.optString("uid"));
            info.setLogId(postsJson.optString("logid"));
            info.setClassify(postsJson.optString("classify"));
            // The status set from the root above is replaced by the post's own status field.
            info.setStatus(postsJson.optString("status"));
            info.setCollect(postsJson.optString("favor"));
            info.setDateline(postsJson.optString("cTime"));
            info.setImageHeight(postsJson.optString("height"));
            info.setImagePath(postsJson.optString("filePath"));
            info.setImageWidth(postsJson.optString("width"));
            info.setComtype(postsJson.optString("comtype"));
            info.setUser_name(postsJson.optString("username"));
            info.setAvatarurl(postsJson.optString("avatar"));
            String originUrl = postsJson.optString("Qnimageurl");
            String imageUrl = postsJson.optString("Qnimageurl600");
            // Without a stored image URL, the origin and 600-size URLs are built from classify,
            // logid and filePath under AppConfig.secondaryApiUrl, as in parseAlbumPosts.
            if ("".equals(originUrl) || originUrl == null || "null".equalsIgnoreCase(originUrl)) {
                originUrl = AppConfig.secondaryApiUrl + "/attachments/" + postsJson.optString("classify") + "/origin/"
                        + postsJson.optString("logid") + "/" + postsJson.optString("filePath");
                imageUrl = AppConfig.secondaryApiUrl + "/attachments/" + postsJson.optString("classify") + "/600/" + postsJson.optString("logid")
                        + "/" + postsJson.optString("filePath");
            }
            info.setOrigin_(originUrl);
            info.setImageurl(imageUrl);
            info.setNextid(super.msgJson.optString("nextid"));
            info.setTheOrder(super.msgJson.optString("theOrder"));
            info.setFavored(super.msgJson.optString("favored"));
            info.setOrder(super.msgJson.optString("order"));
            info.setTotal_all(super.msgJson.optString("total"));
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * 景点详情解析并生成页面 HTML
     */
    public CoordModel parseCoordDetail(String response, EmojiCodec emojiCodec, int mWidth, float pixelDensity, List<Info> listBill, String sb, List<MerchandiseModel>
            listMerchandise, List<InfoNodeListAllBean.MsgBean.LiveBean> listLive, String size_live, List<InfoNodeListAllBean.MsgBean.YuebanBean> listYueban, String size_yueban,
                                       List<InfoNodeListAllBean.MsgBean.WendaBean> listWenda, String size_wenda, List<InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean>
                                               listStrategy, String size_strategy) {
        // Builds the full detail page for a place. It fills body from "scenicInfo", "tips",
        // "bookInfo" and "costInfo", then sets body's content to the concatenated section HTML.
        // The list arguments and their server totals (strings parsed to int, 0 on failure) feed
        // the strategy, merchandise, live, Q&A and companion sections. Any exception sets status
        // "" and returns the partly filled model.
        CoordModel body = new CoordModel();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String status = jsonRoot.optString("status");
            String msgStr = jsonRoot.optString("msg");
            body.setStatus(status);
            body.setMsgError(msgStr);
            JSONObject msgJson = jsonRoot.optJSONObject("msg");
            // The message object is checked before the status. A failure response whose "msg" is a
            // string returns with status and msgError set and no content.
            if (msgJson == null || msgJson.length() == 0) {
                return body;
            }
            if ("1".equalsIgnoreCase(status) == false) {
                return body;
            }
            body.setCoord_collect(msgJson.optInt("favorited"));// 0未收藏
            String faceUrl = "";
            String gid = "0";
            String showcard = "";
            // 景点
            JSONObject info = msgJson.optJSONObject("scenicInfo");
            if (info != null) {
                // The face image URL is rewritten to request a size with a 640:428 ratio. It
                // starts from the stated width, or mWidth if none, and its ratio height. If that
                // exceeds the stated height, the width is derived from the height instead.
                JSONObject img_face = info.optJSONObject("faceimg");
                if (img_face != null && img_face.length() != 0) {
                    faceUrl = img_face.optString("imgapp");
                    String imgsize = img_face.optString("imgurl");
                    String pw = img_face.optString("width");
                    String ph = img_face.optString("height");
                    int w_2 = 0;
                    try {
                        w_2 = Integer.valueOf(pw);
                    } catch (NumberFormatException e) {
                    }
                    int h_2 = 0;
                    try {
                        h_2 = Integer.valueOf(ph);
                    } catch (NumberFormatException e) {
                    }
                    int w3 = w_2 == 0 ? mWidth : w_2;
                    int h3 = w3 * 428 / 640;
                    // Example: width 1280 and height 600 give h3 = 856, which exceeds 600, so w3 =
                    // 600*640/428 = 897 and the height stays 600. Width 640 and height 800 give h3
                    // = 428, and h_2 becomes 428.
                    if (h_2 != 0 && h3 > h_2) {
                        // 如果高度大则按原图高度计算宽度
                        w3 = h_2 * 640 / 428;
                    } else {
                        h_2 = h3;
                    }
                    String debugInfo = "phone wid=" + mWidth + "  pw=" + w_2 + " ph=" + h_2;
                    try {
                        // The imgurl prefix is removed before the "/w/.../h/.../" regex runs and
                        // put back afterwards. This keeps the replacement out of the host part.
                        // Failures are printed and the URL is stored as far as it got.
                        faceUrl = faceUrl.replace(imgsize, "");
                        faceUrl = faceUrl.replaceAll("/w/(.*?)/h/(.*?)/", "/w/" + w3 + "/h/" + h_2 + "/");
                        faceUrl = imgsize + faceUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errorInfo = " DetailCoord2:ex= " + e.toString();
                    }
                    body.setCoord_url(faceUrl);// 画布地址
                }
                body.setCoord_keyid(info.optString("keyid"));
                body.setCoord_origin(info.optString("origin"));
                // 商家 scenicInfo
                JSONObject info_ = info.optJSONObject("scenicInfo");
                if (info_ != null) {
                    body.setUnits(forNullString_(info_.optString("units")));
                    JSONObject biaoqian_ = info_.optJSONObject("biaoqian");
                    String biaoqian;
                    if (biaoqian_ != null) {
                        biaoqian = biaoqian_.optString("str");
                    } else {
                        biaoqian = "";
                    }
                    body.setBiaoQianStr(biaoqian);
                    // A non-empty "detail" object supplies the service text and switches on the
                    // details button in buildInfoSection.
                    JSONObject detail = info_.optJSONObject("detail");
                    String service;
                    boolean isOne;
                    if (detail != null && detail.length() != 0) {
                        service = detail.optString("service"); // 设施服务
                        isOne = true;
                    } else {
                        service = "";
                        isOne = false;
                    }
                    body.setBooleanAll(isOne);
                    String nid = forNullString_0(info_.optString("nid"));// 节点id
                    String gidStr = info_.optString("gid");
                    String showcardStr = info_.optString("showcard");// 问路卡
                    gid = forNullString_0(gidStr);
                    showcard = forNullString_(showcardStr);
                    String bd_lat = info_.optString("bd_lat");
                    String bd_long = info_.optString("bd_long");
                    String long_ = info_.optString("long");
                    String lat = forNullString_0(info_.optString("lat"));
                    long_ = forNullString_0(long_);
                    bd_lat = forNullString_0(bd_lat);
                    bd_long = forNullString_0(bd_long);
                    String checkintime = info_.optString("checkintime");
                    String checkouttime = info_.optString("checkouttime");
                    String traffic = info_.optString("traffic");
                    String phone = info_.optString("phone");
                    String areatitle = info_.optString("areaTitle");
                    String openTime = info_.optString("openTime");
                    String url = info_.optString("url");
                    String ticket = info_.optString("ticket");
                    String timezone = info_.optString("duration");// 时间
                    String title_cn = info_.optString("title_cn");
                    String title_en = info_.optString("title_en");
                    String title_local = info_.optString("title_local");
                    String address_cn = info_.optString("address_cn");
                    String address_en = info_.optString("address_en");
                    String address_local = info_.optString("address_local");
                    info_.optString("adminstatus");
                    // 优先 中英本地
                    String detailTitle;
                    String detailTitleSub;
                    // Title priority is Chinese, English, then local, and the subtitle is the next
                    // available one. For example cn "A", en "", local "B" give title "A" and
                    // subtitle "B". Only local "B" gives title "B" and an empty subtitle.
                    if (!isNullString_(title_cn)) {
                        detailTitle = title_cn;
                        if (!isNullString_(title_en)) {
                            detailTitleSub = title_en;
                        } else {
                            detailTitleSub = isNullString_(title_local) ? "" : title_local;
                        }
                    } else if (!isNullString_(title_en)) {
                        detailTitle = title_en;
                        detailTitleSub = isNullString_(title_local) ? "" : title_local;
                    } else {
                        detailTitle = isNullString_(title_local) ? "" : title_local;
                        detailTitleSub = "";
                    }
                    // 问路卡优先本地文字
                    String wenlukaTitle = info_.optString("title_local");
                    // The direction card prefers the local title and address, then English, then
                    // Chinese. This is the reverse of the display title order.
                    if (isNullString_(wenlukaTitle)) {
                        wenlukaTitle = info_.optString("title_en");
                        if (isNullString_(wenlukaTitle)) {
                            wenlukaTitle = info_.optString("title_cn");
                        }
                    }
                    wenlukaTitle = forNullString_point(wenlukaTitle);
                    String wenlukaAddress = info_.optString("address_local");
                    if (isNullString_(wenlukaAddress)) {
                        wenlukaAddress = info_.optString("address_en");
                        if (isNullString_(wenlukaAddress)) {
                            wenlukaAddress = info_.optString("address_cn");
                        }
                    }
                    wenlukaAddress = forNullString_point(wenlukaAddress);
                    // coordTitle and coordLocation apply the Chinese, English, local fallback
                    // separately from the display title, and pass the result through
                    // forNullString_point.
                    String coordTitle = isNullString_(title_cn) ? title_en : title_cn;
                    coordTitle = forNullString_point(isNullString_(coordTitle) ? title_local : coordTitle);
                    title_en = forNullString_(title_en);
                    address_en = forNullString_(address_en);
                    service = forNullString_(service);
                    traffic = forNullString_(traffic);
                    phone = forNullString_(phone);
                    areatitle = forNullString_(areatitle);
                    openTime = forNullString_(openTime);
                    checkintime = forNullString_(checkintime);
                    checkouttime = forNullString_(checkouttime);
                    url = forNullString_(url);
                    ticket = forNullString_(ticket);
                    timezone = forNullString_(timezone);
                    String coordLocation = isNullString_(address_cn) ? address_en : address_cn;
                    coordLocation = forNullString_point(isNullString_(coordLocation) ? address_local : coordLocation);
                    body.setNid(nid);
                    body.setCoord_detail_title(detailTitle);
                    body.setCoord_detail_title_sub(detailTitleSub);
                    body.setTid(gid);
                    body.setWenlukaAddress(wenlukaAddress);
                    body.setWenlukaTitle(wenlukaTitle);
                    body.setTimezone(timezone);
                    body.setUrl(url);//官网
                    body.setCoord_ticketTitle(ticket);
                    body.setStartTime(checkintime);
                    body.setBackTime(checkouttime);
                    body.setAreaName(areatitle);
                    body.setCTime(openTime);
                    body.setServiceInfo(service);//设施服务
                    body.setPhoneNum(phone);//电话
                    body.setTraffic(traffic);
                    body.setCoord_title_cn(coordTitle);
                    body.setCoord_title_en(title_en);
                    body.setCoord_location(coordLocation);
                    body.setCoord_location_long(long_);
                    body.setCoord_location_lat(lat);
                    body.setBaidu_lat(bd_lat);
                    body.setBaidu_lng(bd_long);
                    body.setMapZoom(info_.optString("mapZoom"));
                    // Describe and feature strings that fail the isNullString_ check are dropped.
                    // The features list is stored as RListImgs, the list buildFeatureSection
                    // reads.
                    JSONArray list = info_.optJSONArray("describe");
                    if (list != null && list.length() > 0) {
                        List<String> describes = new ArrayList<String>();
                        for (int j = 0; j < list.length(); j++) {
                            String des = list.optString(j);
                            if (!isNullString_(des)) {
                                describes.add(des);
                            }
                        }
                        body.setDescribeList(describes);
                    }
                    JSONArray features = info_.optJSONArray("features");
                    if (features != null && features.length() > 0) {
                        List<String> featureList = new ArrayList<String>();
                        for (int j = 0; j < features.length(); j++) {
                            String feature = features.optString(j);
                            if (!isNullString_(feature)) {
                                featureList.add(feature);
                            }
                        }
                        body.setRListImgs(featureList);
                    }
                }
                // The image count and score are normalised with forNullString_0 before
                // buildHeaderSection reads them.
                JSONObject statInfo = info.optJSONObject("statInfo");
                if (statInfo != null) {
                    body.setCoord_imgCount(forNullString_0(statInfo.optString("imageCount")));
                }
                JSONObject scenicScore = info.optJSONObject("scenicScore");
                if (scenicScore != null) {
                    body.setCoord_score(forNullString_0(scenicScore.optString("score")));
                }
            }

            // The review total is stored raw. buildCommentSection parses it and falls back to the
            // list size. Each top review becomes an Info with its own price label, date and
            // pictures.
            JSONObject tips = msgJson.optJSONObject("tips");
            if (tips != null) {
                body.setCoord_commentCount(tips.optString("total"));
                JSONArray topTips = tips.optJSONArray("topTips");
                if (topTips != null && topTips.length() != 0) {
                    List listComment = new ArrayList<>();
                    // One formatter serves every review in the loop. cTime seconds become
                    // milliseconds by appending "000".
                    SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd");
                    for (int i = 0; i < topTips.length(); i++) {
                        JSONObject oo = topTips.optJSONObject(i);
                        if (oo == null) {
                            break;
                        }
                        String favor = oo.optString("favor");
                        String comments = oo.optString("comments");
                        favor = forNullString_(favor);
                        comments = forNullString_(comments);
                        // A "0" comment or like count is blanked so the page shows no number
                        // instead of a zero.
                        if ("0".equalsIgnoreCase(comments)) {
                            comments = "";
                        }
                        if ("0".equalsIgnoreCase(favor)) {
                            favor = "";
                        }

                        String cTime = oo.optString("cTime");
                        if (isNullString_(cTime) == false) {
                            cTime = ss.format(new Date(Long.valueOf(cTime + "000")));
                        }

                        String cost = oo.optString("cost");
                        String units = oo.optString("units");
                        JSONArray img = oo.optJSONArray("img");
                        Info tt = new Info();

                        if ("null".equalsIgnoreCase(cost) == false && "".equals(cost) == false && cost != null && "0".equalsIgnoreCase(cost) == false &&
                                "0.00".equalsIgnoreCase(cost) == false) {
                            units = units == null || "null".equalsIgnoreCase(units) ? "" : units;
                            cost = cost + units + "/人";
                            tt.setCoord_cost(cost);
                        } else {
                            tt.setCoord_cost("");
                        }

                        // Each picture keeps its "400", "600" and "origin" URLs. The "400" URL is
                        // stored through setImg200 and drawn by buildCommentSection. Partner_num
                        // is set to the number of pictures parsed, so a null element, which ends
                        // the loop, also lowers the count.
                        if (img != null && img.length() > 0) {
                            List<Info> listMeet = new ArrayList<Info>();
                            List<String> imgsList2 = new ArrayList<String>();
                            for (int j = 0; j < img.length(); j++) {
                                JSONObject jj = img.optJSONObject(j);
                                if (jj == null) {
                                    break;
                                }
                                Info yy = new Info();
                                yy.setImg200(jj.optString("400"));
                                yy.setImg600(jj.optString("600"));
                                yy.setImgOrigin(jj.optString("origin"));
                                listMeet.add(yy);
                                imgsList2.add(jj.optString("origin"));
                            }
                            tt.setListInfo(listMeet);
                            tt.setLive_images(imgsList2);
                            tt.setPartner_num(listMeet.size());
                        }
                        tt.setMedal_level_url(oo.optString("medal"));
                        tt.setCoord_commentId(oo.optString("id"));// 点评id
                        tt.setIdString(oo.optString("id"));
                        tt.setCoord_keyid(oo.optString("scenicid"));// 景点id
                        tt.setCoord_origin(oo.optString("classify"));
                        tt.setIsZan(oo.optString("iszan"));
                        tt.setZan(favor);
                        tt.setCoord_score(oo.optString("score"));
                        tt.setContent(oo.optString("content"));
                        tt.setUid(oo.optString("uid"));
                        tt.setComment_count(comments);
                        tt.setUser_name(oo.optString("username"));
                        tt.setAvatarurl(oo.optString("avatar"));
                        tt.setcTime(cTime);
                        listComment.add(tt);
                    }
                    body.setListComment(listComment);
                    body.setCoord_commentTotal(listComment.size());
                }
            }

            // Booking entries keep their title and URL. buildBookingSection renders only the
            // titles, for origin "2".
            JSONArray bookInfo = msgJson.optJSONArray("bookInfo");
            if (bookInfo != null && bookInfo.length() != 0) {
                List<CoordModel> listBook = new ArrayList<CoordModel>();
                for (int i = 0; i < bookInfo.length(); i++) {
                    JSONObject oo = bookInfo.optJSONObject(i);
                    if (oo == null) {
                        break;
                    }
                    CoordModel tt = new CoordModel();
                    tt.setCoord_bookTitle(oo.optString("title"));
                    tt.setCoord_bookUrl(oo.optString("url"));
                    listBook.add(tt);
                }
                body.setCoord_bookList(listBook);
            }

            // The page cost label uses the same rules as reviews: "null", empty, "0" and "0.00"
            // give an empty label, otherwise amount plus units plus "/人". Without a costInfo
            // object the cost stays unset, and the header then shows only the score.
            JSONObject costInfo = msgJson.optJSONObject("costInfo");
            if (costInfo != null) {
                String cost = costInfo.optString("cost");
                String units = costInfo.optString("units");
                if ("null".equalsIgnoreCase(cost) == false && "".equals(cost) == false && cost != null && "0".equalsIgnoreCase(cost) == false &&
                        "0.00".equalsIgnoreCase(cost) == false) {
                    units = units == null || "null".equalsIgnoreCase(units) ? "" : units;
                    cost = cost + units + "/人";
                    body.setCoord_cost(cost);
                } else {
                    body.setCoord_cost("");
                }
            }
            // Section order is fixed: header, features, booking, info, strategy, merchandise,
            // reviews, live, Q&A, companions, then the empty footer view. Each builder gets "" as
            // sb and "</div>" as tail, which closes its outer container.
            String Html = "" + buildHeaderSection(body, null, "", "</div>", mWidth, pixelDensity, faceUrl);
            Html += buildFeatureSection(body, null, "", "</div>", 0);
            Html += buildBookingSection(body, null, "", "</div>", 0);
            String tag_color = "huoxing";
            // tag_color is "huoxing" when showcard is set or gid is one of the three listed
            // values, and "" otherwise. The result is stored on body for the caller.
            if (isNullString_(showcard) && !"100004".equalsIgnoreCase(gid) && !"100009".equalsIgnoreCase(gid) && !"100005".equalsIgnoreCase(gid)) {
                tag_color = "";
            }
            body.setHuoXing(tag_color);
            Html += buildInfoSection(body, null, "", "</div>", 0, !isNullString_(showcard) ? "0" : gid);
            // 攻略
            int size_strategy2;
            // Strategy items use width 0 and size 28. With size 28 rather than 34, the article
            // dividers follow the two-item summary rule.
            try {
                size_strategy2 = Integer.valueOf(size_strategy);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                size_strategy2 = 0;
            }
            Html += buildSectionList(0, 0, 28, listStrategy, "", "攻略", "strategy0210", 0, size_strategy2, true, emojiCodec);
            Html += ArticleUtil.buildMerchandiseSection(28, listMerchandise, "", "</div>", 0);
            // The item size from ScreenHelper is used both as the picture width and as the strip
            // height, so review and live pictures render as squares.
            int x = ScreenHelper.Companion.getImageItemSize();
            Html += buildCommentSection(x, x, body, null, "", "</div>", 0, emojiCodec);
            // 此刻
            int size_live2 = 0;
            try {
                size_live2 = Integer.valueOf(size_live);
            } catch (Exception e) {
            }
            Html += buildSectionList(x, x, 28, listLive, "", "此刻", "live0204", 0, size_live2, true, emojiCodec);
            int size_wenda2 = 0;
            try {
                size_wenda2 = Integer.valueOf(size_wenda);
            } catch (Exception e) {
            }
            Html += buildSectionList(x, x, 28, listWenda, "", "问答", "wenda0204", 0, size_wenda2, true, emojiCodec);
            int size_yueban2;
            try {
                size_yueban2 = Integer.valueOf(size_yueban);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                size_yueban2 = 0;
            }
            // The companion section is appended inside the ArticleHtmlUtil.buildBillboardHtml call
            // together with everything before it. The empty footer view is added after that call's
            // result.
            body.setContent(ArticleHtmlUtil.buildBillboardHtml(Html
                    + buildSectionList(x, x, 28, listYueban, "", "约伴", "yueban0204", 0, size_yueban2, true, emojiCodec), mWidth, listBill, sb, false,
                    28) + buildEmptyView(null, null, "", "</div>", 0));
        } catch (Exception e) {
            e.printStackTrace();
            body.setStatus("");
        }
        return body;
    }

    /**
     * Copies status and message. A response that is not JSON keeps status unset and gets the fixed
     * "编辑失败!" (edit failed) message.
     */
    public CoordModel parseEditResult(String response) {
        CoordModel coord = new CoordModel();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            String status = jsonRoot.optString("status");
            String msg = jsonRoot.optString("msg");
            coord.setStatus(status);
            coord.setMsgError(msg);
        } catch (Exception e) {
            coord.setMsgError("编辑失败!");
        }
        return coord;
    }

    /**
     * Returns a fixed empty footer element and reads none of its arguments.
     */
    public String buildEmptyView(Info body, List<Info> listBill, String sb, String tail, int img_weight_320) {
        return "<div class='bottomEmptyView'></div>";
    }

}
