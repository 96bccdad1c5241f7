/*
 * Turns model objects into HTML strings for a rendered page: comment lists, shared-post items,
 * route price cards, related-article lists, ticket posts and a bottom banner. It also rewrites
 * [tpurl=...][/tpurl] and [ie=key]text[/ie] tags in text into loading-card placeholders or links.
 * Every builder concatenates markup into a local string and returns it, so the class holds no
 * state and its methods can be called in any order. The tag rewriters pair each pattern match with
 * a replaceFirst of the first remaining tag, collect the URL or key into a caller's StringBuilder
 * or Info list, and number the cards tpurlN; replaceIeLinks passes keys that have JSON values to
 * replaceIeTagWithCard and carries the card counter forward, and buildLiveList hands each item to
 * buildLiveItem.
 */
package com.mvc.parse

import android.text.Html
import android.text.TextUtils
import com.mvc.info.Info
import com.mvc.util.HomeUtil
import com.lorvinix.model.ArticleModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.StringHelper
import org.json.JSONException
import org.json.JSONObject
import unnamed.PrefKeys
import java.util.regex.Pattern

class HtmlParse {

    /**
     * Picks the empty-state and footer markup in the two comment builders. Only COMMENT0 and
     * COMMENT1 have branches there; HangXian and ShaiDan0 fall into the empty else branches and
     * add nothing. buildPromotionHangXian takes a Type but never reads it.
     */
    enum class Type {
        COMMENT0, COMMENT1,
        HangXian,
        ShaiDan0
    }

    /**
     * Calls toString on the value before escaping, so a null field is written as the literal text
     * "null" rather than as an empty string.
     */
    private fun encode(value: Any?): String = TextUtils.htmlEncode(value.toString())

    /**
     * Builds the markup for one shared-post item. index is appended to every element id, so ids
     * stay unique within one list: elementId "live" with index 2 gives "liveItem2", "liveUser2"
     * and so on. total and limit are read only at the end, to choose the divider below the item.
     */
    private fun buildLiveItem(index: Int, bean: Info, total: Int, limit: Int, elementId: String,
                              picWidth: Int, picHeight: Int): String {
        var html = ""
        //勋章图标
        val smallType = bean.medal_level_url
        // The result is checked for blank before use and is treated as a file name under pic3x/.
        val smallTypeIcon = HomeUtil.getMedalIcon(smallType, "", 0)
        html += "<div class='liveItem' id='$elementId" + "Item" + index + "'>"
        //用户信息
        html += "<div class='liveUser' id='liveUser" + index + "'>"
        // The src shows a gray placeholder and the real avatar address is kept in data-src; the
        // shared-post, comment, banner and article builders all follow this pattern.
        html += "<img class='liveUserImg' src='pic3x/live_pic_light_gray.png' data-src='" + encode(bean.avatarurl) + "'/>"
        html += "<div class='liveUserName'>" + encode(bean.user_name)
        if (!StringHelper.isBlank(smallTypeIcon))
            // The medal image goes inside liveUserName, before that div is closed. Both branches
            // close liveUserName and liveUser, so the nesting stays the same whether or not a
            // medal is shown.
            html += "<img class='liveUserMedal'src='pic3x/$smallTypeIcon'/></div></div>"
        else
            html += "</div></div>"
        //内容
        if (bean.detail_content != null)
            // Html.fromHtml parses detail_content and the result's toString keeps only its text.
            // Any markup in the content therefore reaches the page as escaped text and is never
            // rendered as tags.
            html += "<div class='liveContent'>" + encode(Html.fromHtml(bean.detail_content)) + "</div>"
        else
            html += "<div class='liveContent'></div>"
        //图片
        val pics = bean.live_images
        pics?.let {
            if ((it.size) > 0) {
                html += "<div class='livePics' style='height:${picHeight}px;'/>"
                if (it.size == 1)
                    html += "<img class='livePicItem0' id='livePicItem0" + index + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + it[0] + "'" +
                            " style='width:${picWidth}px;height:${picHeight}px;'/></div>"
                else if (it.size == 2)
                    html += "<img class='livePicItem0' id='livePicItem0" + index + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + it[0] + "'" +
                            " style='width:${picWidth}px;height:${picHeight}px;'/>" +
                            "<img class='livePicItem1' id='livePicItem1" + index + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + it[1] + "'" +
                            " style='width:${picWidth}px;height:${picHeight}px;'/></div>"
                else if (it.size >= 3) {
                    html += "<img class='livePicItem0' id='livePicItem0" + index + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + it[0] + "'" +
                            " style='width:${picWidth}px;height:${picHeight}px;'/>" +
                            "<img class='livePicItem1' id='livePicItem1" + index + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + it[1] + "'" +
                            " style='width:${picWidth}px;height:${picHeight}px;'/>" +
                            "<img class='livePicItem2' id='livePicItem2" + index + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + it[2] + "'" +
                            " style='width:${picWidth}px;height:${picHeight}px;'/>"
                    // Only when there are more than three pictures is the full count shown over
                    // the third one. For example, a list of 5 URLs draws images 0–2 and then a
                    // livePicNumSpan containing "5". Both branches close the livePics container.
                    html += if ((it.size) > 3) {
                        "<div class='livePicNum'></div>" +
                                "<div class='livePicNumSpan'>" + it.size + "</div></div>"
                    } else {
                        "</div>"
                    }
                }
            }
        }
        //定位
        if ("无定位" != bean.live_location) {
            // This block is skipped only when the location equals the exact 无定位 ("no location")
            // text. Any other value produces the block, and a null value is written as "null" by
            // encode.
            html += "<div class='liveLocation' id='liveLocation" + index + "'>" +
                    "<img class='liveLocationImg' src='pic3x/live_location_2017.png'/>" +
                    "<div class='liveLocationStr'>" + encode(bean.live_location) + "</div></div>"
        }
        //分割线
        html += "<div class='dividerLive2'></div>"
        //收藏、评论、赞
        html += "<div class='liveBottomNoReport'>"
        // The comparison ignores case, and a null isFav counts as not collected. Only the image
        // differs between the two branches; the id liveCollectN is the same in both.
        if ("1".equals(bean.isFav, true))
            html += ("<div class='nr'><div class='nrCollect'>" +
                    "<img class='nrImgCollect' id='liveCollect" + index + "' src='pic3x/live_collected.png'/>" +
                    "</div></div>")
        else
            html += ("<div class='nr'><div class='nrCollect'>" +
                    "<img class='nrImgCollect' id='liveCollect" + index + "' src='pic3x/live_collect.png'/>" +
                    "</div></div>")
        html += "<div class='nr'><div class='nrComment'>" +
                "<img class='nrImgComment' id='liveComment" + index + "' src='pic3x/live_comment.png'/>"
        // When StringHelper.isEmptyOrZero is true, the count div is still written, but empty, so
        // the id liveCommentNumN always exists for later updates.
        html += if (StringHelper.isEmptyOrZero(bean.comment_count)) {
            "<div class='nrNumComment' id='liveCommentNum" + index + "'></div>"
        } else {
            "<div class='nrNumComment' id='liveCommentNum" + index + "'>" + bean.comment_count + "</div>"
        }
        // Closes nrComment and its nr wrapper.
        html += "</div></div>"
        // A liked item gets the live_zaned image and the nrNumZaned class; otherwise it gets
        // live_zan and nrNumZan. In both cases the count div keeps the id liveZanNumN, whether or
        // not the count is empty.
        if ("1".equals(bean.isZan, true)) {
            html += "<div class='nr'><div class='nrZan'>" +
                    "<img class='nrImgZan' id='liveZan" + index + "' src='pic3x/live_zaned.png'/>"
            html += if (StringHelper.isEmptyOrZero(bean.zan)) {
                "<div class='nrNumZaned' id='liveZanNum" + index + "'></div>"
            } else {
                "<div class='nrNumZaned' id='liveZanNum" + index + "'>" + bean.zan + "</div>"
            }
        } else {
            html += "<div class='nr'><div class='nrZan'>" +
                    "<img class='nrImgZan' id='liveZan" + index + "' src='pic3x/live_zan.png'/>"
            html += if (StringHelper.isEmptyOrZero(bean.zan)) {
                "<div class='nrNumZan' id='liveZanNum" + index + "'></div>"
            } else {
                "<div class='nrNumZan' id='liveZanNum" + index + "'>" + bean.zan + "</div>"
            }
        }
        // Closes nrZan, its nr wrapper and liveBottomNoReport.
        html += "</div></div></div>"

        // A dividerLive31 line separates items, and the last item shown gets dividerLiveWhite.
        // With total 5 and limit 3, indexes 0 and 1 get dividerLive31, and index 2 gets the white
        // divider because 3 < 3 is false.
        html += if ((index + 1) < limit && index + 1 < total) {
            "<div class='dividerLive31'></div>"
        } else {
            "<div class='dividerLiveWhite'></div>"
        }
        // Closes the liveItem container opened at the start.
        html += "</div>"
        return html
    }

    //格式：[tpurl=链接][/tpurl]
    fun buildTpurlCards(text: String?, mPattern: Pattern): Info? {
        // Returns null for null text, for empty text or for "null" in any case. Otherwise it
        // returns an Info whose message is the rewritten text and whose listInfo holds one Info
        // per card, in order. The null check inside let can never be true.
        text?.let {
            if ("" == it || text == null || "null".equals(text, true)) {
                return null
            } else {
                var tpurl = it
                //判断有多少个tpurl标签
                val matcher = mPattern.matcher(tpurl)
                var num = 0
                val listInfo = ArrayList<Info>()
                while (matcher.find()) {
                    val oneTpurlStr = matcher.group(1)//tpurl的URL
                    // 16 is the length of "[tpurl=" (7) plus "][/tpurl]" (9). For a URL "a.com"
                    // the full tag is 21 characters. The loop stops if that is longer than the
                    // text as rewritten so far.
                    val oneTpurlStrlength = oneTpurlStr.length + 16//标签字符串的长度
                    if (oneTpurlStrlength > tpurl.length)
                        break
                    else {
                        //卡片id和url
                        val id0326 = "tpurl" + num//id
                        val info = Info()
                        // Each Info records the card's URL, its element id "tpurlN" and N as code,
                        // so the caller can find the card again by id or by position.
                        info.url = oneTpurlStr//链接
                        info.idString = id0326
                        info.code = num//id的序号
                        listInfo.add(info)
                        var card = ""
                        // The card is the outer div tpurlN, an image imgleft+tpurlN showing a
                        // placeholder, and a text div right+tpurlN showing 加载中 ("loading"). These
                        // ids are the handles used to fill in the card later.
                        card += "<div id='$id0326' class='card0327'>"
                        card += "<img class='c0327Img' id='imgleft$id0326'" +
                                " data-src='pic/web_pic_background.gif'src='pic/web_pic_background.gif' />"
                        card += "<div id='right$id0326' class='c0327RightLoading'>加载中...</div>"
                        card += "</div>"
                        //tpurl替换成卡片
                        val regex = Regex("\\[tpurl\\=(.*?)\\]\\[\\/tpurl\\]")
                        // replaceFirst reads $ and \ in the replacement as special. The card
                        // string contains neither, so it is inserted as written.
                        tpurl = regex.replaceFirst(tpurl, card)
                        num++
                    }
                }
                // When no tag matches, the message is the input text unchanged and listInfo is
                // empty.
                val newInfo = Info()
                newInfo.message = tpurl
                newInfo.listInfo = listInfo
                return newInfo
            }
        }
        // Reached only when text is null.
        return null
    }

    /**
     * Does the same rewriting as buildTpurlCards, but appends each URL followed by a comma to
     * builder and uses the card0622 classes. Blank input returns "". Two tags with URLs A and B
     * leave "A,B," in builder and cards tpurl0 and tpurl1 in the text. Numbering always starts at
     * 0, and a null builder only skips the collecting.
     */
    fun replaceTpurlPlaceholders(builder: StringBuilder?, source: String?, mPattern: Pattern): String? {
        if (StringHelper.isBlank(source)) return ""
        var text: String? = source
        //判断有多少个tpurl标签
        val matcher = mPattern.matcher(text)
        var num = 0
        while (matcher.find()) {
            val oneTpurlStr = matcher.group(1)//tpurl的URL
            val oneTpurlStrlength = oneTpurlStr.length + 16//标签字符串的长度
            // 16 is the fixed length of the tpurl tag without its URL. The check is made against
            // the text as rewritten so far.
            if (oneTpurlStrlength > text!!.length)
                break
            else {
                //卡片id和url
                val id0326 = "tpurl" + num//id
                // The URL is appended before the tag is replaced, so the position of each URL in
                // builder matches the N in its card id.
                builder?.append(oneTpurlStr)
                builder?.append(",")
                var card = ""
                card += "<div id='$id0326' class='card0622'>"
                card += "<img class='c0622Img' id='imgleft$id0326'" +
                        " data-src='pic/web_pic_background.gif'src='pic/web_pic_background.gif' />"
                card += "<div id='right$id0326' class='c0622RightLoading'>加载中...</div>"
                card += "</div>"
                //tpurl替换成卡片
                val regex = Regex("\\[tpurl\\=(.*?)\\]\\[\\/tpurl\\]")
                // The card contains no $ or \, so it needs no escaping as a replacement string.
                text = regex.replaceFirst(text, card)
                num++
            }
        }
        return text
    }

    //替换ie标签为卡片
    fun replaceIeTagWithCard(builder: StringBuilder?, num: Int, key: String?, text: String?): String? {
        // Returns text unchanged when either key or text is blank. Otherwise it appends key and a
        // comma to builder, and replaces the first [ie=...]...[/ie] in text with card tpurl{num}.
        // The tag replaced is the first one left in the text, not necessarily the one holding key,
        // so callers must pass tags in text order and give each one a distinct num.
        if (StringHelper.isBlank(key) || StringHelper.isBlank(text) || text == null)
            return text
        //卡片id和key
        val id0326 = "tpurl$num"//id
        builder?.append(key)
        builder?.append(",")
        var card = ""
        card += "<div id='$id0326' class='card0622'>"
        card += "<img class='c0622Img' id='imgleft$id0326'" +
                " data-src='pic/web_pic_background.gif'src='pic/web_pic_background.gif' />"
        card += "<div id='right$id0326' class='c0622RightLoading'>加载中...</div>"
        card += "</div>"
        //格式：[ie=key]描述[/ie]
        val regex = Regex("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")
        // The card string has no $ or \, so it is used literally as the replacement.
        return regex.replaceFirst(text, card)
    }

    //文章底部图片
    fun buildArticleBanner(html: String?, img: String?, screenWidth: Int?, ratio: Float?, hasAd: Int?): String? {
        // Appends a banner to html only when both img and screenWidth are non-null; otherwise html
        // is returned as given. ratio must then be non-null too, because it is forced with !!.
        // With screenWidth 360 and ratio 0.5, the box is 350 px wide and 175 px high, the height
        // being truncated to an Int.
        var html = html
        if (img != null && screenWidth != null) {
            val bannerBitmapWidth = screenWidth - 10
            val bannerBitmapHeight = (bannerBitmapWidth * ratio!!).toInt()
            html += ("<div id='articledebannerall' style='position:relative;margin:30px 20px 20px;padding:0;" +
                    "width:${bannerBitmapWidth}px;height:${bannerBitmapHeight}px;background-color:#f5f5f5;'>" +
                    "<img id='articledebanner0' style='position:relative;" +
                    "width:${bannerBitmapWidth}px;height:${bannerBitmapHeight}px;margin:0 0 15px 0;padding:0;' " +
                    "src='pic/web_pic_background.gif' data-src='$img'/>")
            // An ad label is added only when hasAd is exactly 1; null or any other value gives
            // just the close "x". Both branches close articledebannerall, and the close control
            // keeps the id articledebanner0del.
            if (null == hasAd || 1 != hasAd) {
                html += "<span id='articledebanner0del' class='bottomBannerDel' >x</span></div>"
            } else {
                html += "<div id='articledebanner0ad' class='bottomBannerAd-bg' >" +
                        "<span class='bottomBannerAd'>广告</span></div>" +
                        "<span id='articledebanner0del' class='bottomBannerDel' >x</span></div>"
            }
        }
        return html
    }

    /** 评论  */
    fun buildCommentList(mList: List<Info>?, elementId: String, limit: Int, t: Type): String? {
        // Writes one <li> per comment, up to limit, followed by a footer chosen by t. The element
        // ids use the loop index, for example itemComment0 and commentUserName0.
        var html = ""
        // For a null or empty list, COMMENT0 writes a 还没有评论哦~ ("no comments yet") message,
        // COMMENT1 writes an empty placeholder div, and the other types write "".
        if (mList == null || mList.size == 0) {
            when (t) {
                Type.COMMENT0 -> {
                    html += "<div id='commentNoComment' class='commentNoComment'>还没有评论哦~</div>"
                }

                Type.COMMENT1 -> {
                    html += "<div id='commentNoComment1' class='commentNoComment1'></div>"
                }

                else -> {
                }
            }
            return html
        } else {
            var i = 0
            // size is the last valid index; the loop stops either at that index or at limit. With
            // 5 comments and limit 3, items 0 and 1 end with divider134, and item 2 ends with
            // divider135 and stops the loop.
            val size = mList.size - 1
            if (size >= 0) {
                while (true) {
                    val bean = mList[i] ?: break
                    val author = bean.author
                    val smallType = bean.medal_level_url
                    val smallTypeIcon = HomeUtil.getMedalIcon(smallType, "", 0)
                    var authorIcon = ""
                    // The medal image is used when the icon name is not empty, compared ignoring
                    // case.
                    authorIcon = if (!"".equals(smallTypeIcon, true)) {
                        val smallTypeIconPath = "pic3x/$smallTypeIcon"
                        "<img class='commentUserMedal' src='$smallTypeIconPath' />"
                    } else {
                        ""
                    }
                    // When the comment's author flag is "1", the 作者 ("author") badge is added
                    // after any medal image.
                    if ("1".equals(author, true)) {//作者
                        authorIcon = if (!"".equals(authorIcon, true)) {
                            authorIcon + "<span class='commentAuthorIn'>作者</span>"
                        } else {
                            "<span class='commentAuthorIn'>作者</span>"
                        }
                    } else {
                        if ("".equals(authorIcon, true)) {
                            authorIcon = ""
                        }
                    }
                    html += "<li id='itemComment$i'>"
                    //用户信息
                    html += "<div class='commentUserAll' id='commentUserAll" + i + "'>"
                    html += "<img class='commentUserImg' id='commentUserImg" + i + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + encode(bean.avatarurl) + "' />"
                    // The count and its image are blue when isZan is "1" and gray otherwise. The
                    // count is written even when it is empty.
                    html += ("<div class='commentUserRight' id='commentUserRight$i'>" +
                            "<div id='commentRightZan$i' class='commentRightZan'>")
                    //赞
                    if ("1".equals(bean.isZan, true)) {
                        html += ("<span class='commentRightZanNumBlue' id='commentRightZanNum$i'>" +
                                bean.zan + "</span>" +
                                "<img class='commentRightZanImg' id='commentRightZanImg$i' src='pic3x/pl_zan_blue.png' /></div>")
                    } else {
                        html += ("<span class='commentRightZanNumGray' id='commentRightZanNum$i'>" +
                                bean.zan + "</span>" +
                                "<img class='commentRightZanImg' id='commentRightZanImg$i' src='pic3x/pl_zan_white.png' /></div>")
                    }
                    //姓名 勋章 作者
                    html += ("<div class='commentNameMedalAndAuthor'>" +
                            "<span class='commentUserName' id='commentUserName" + i + "'>" + encode(bean.user_name) + "</span>" +
                            authorIcon + "</div>")
                    //时间
                    html += ("<div class='commentSecond' id='commentSecond$i'>" +
                            "<span class='commentSpanDes'>" + bean.dateline + "</span>" +
                            "</div></div></div>")
                    //评论内容
                    if ("0".equals(bean.touid, true) || "".equals(bean.touid, true) || bean.touid == null) {
                        // A touid of "0", "" or null means the comment is not a reply. Otherwise
                        // the text is prefixed with 回复 ("reply") and the encoded name of the user
                        // being replied to.
                        html += ("<div class='commentContent'>" + bean.detailContent + "</div>")
                    } else {
                        html += ("<div class='commentContent'>回复 " +
                                "<span class='commentReplyUser' id='commentReplyUser$i'>" +
                                encode(bean.to_user_name) + "</span>: " + bean.detailContent + "</div>")
                    }
                    html += "<div class='cBottom'>"
                    html += "</div>"
                    //分割线
                    if (i + 1 < mList!!.size && (i + 1) < limit)
                        html += "<div class='divider134'></div>"
                    else {
                        html += "<div class='divider135'></div>"
                        html += "</li>"
                        break
                    }
                    html += "</li>"
                    // This stops the loop after the last element when limit is larger than the
                    // list.
                    if (i != size)
                        i++
                    else
                        break
                }
            }
            // divider139 is written after the items for every non-empty list, whatever t is.
            html += "<div class='divider139'></div>"
            when (t) {
                Type.COMMENT0 -> {
                    // For COMMENT0 the more button gets the id elementId+"More" and is always
                    // shown, whatever the list size.
                    html += ("<div id='$elementId" + "More' class='moreBtn'>" +
                            "<span>查看更多评论</span>" +
                            "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>")
                    html += "</div>"
                }

                Type.COMMENT1 -> {
                    // For COMMENT1 the footer appears only when the list has more than 3 comments.
                    // Its count comes from the last element's total_all: "42" gives 查看全部42条评论
                    // ("view all 42 comments"), and a null total_all gives the text with no
                    // number.
                    if (mList.size > 3) {
                        val lastBean = mList[mList.size - 1]
                        var totalNumText = if (lastBean != null) lastBean.total_all else ""
                        if (totalNumText == null) {
                            html += ("<div id='$elementId" + "More' class='morBtnAll'>" +
                                    "<span>查看全部评论</span>" +
                                    "<img class='morBtnImg' src='coord/coord_right.png'/>" +
                                    "<div class='morBtnDivider'></div></div>")
                            html += "</div>"
                        } else {
                            html += ("<div id='$elementId" + "More' class='morBtnAll'>" +
                                    "<span>查看全部" + totalNumText + "条评论</span>" +
                                    "<img class='morBtnImg' src='coord/coord_right.png'/>" +
                                    "<div class='morBtnDivider'></div></div>")
                            html += "</div>"
                        }
                    }
                }

                else -> {
                }
            }
            return html
        }
    }

    /** 评论 0910  */
    fun buildCommentListSd0910(mList: List<Info?>?, elementId: String, limit: Int, t: Type): String? {
        // Builds the same markup as buildCommentList, with two differences: elements may be null,
        // and the COMMENT1 footer uses the sd_0910all image.
        var html = ""
        if (mList == null || mList.size == 0) {
            when (t) {
                Type.COMMENT0 -> {
                    html += "<div id='commentNoComment' class='commentNoComment'>还没有评论哦~</div>"
                }

                Type.COMMENT1 -> {
                    html += "<div id='commentNoComment1' class='commentNoComment1'></div>"
                }

                else -> {
                }
            }
            return html
        } else {
            var i = 0
            val size = mList.size - 1
            if (size >= 0) {
                while (true) {
                    // A null element ends the list at that point, and no <li> is written for it.
                    val bean = mList[i] ?: break
                    val author = bean.author
                    val smallType = bean.medal_level_url
                    val smallTypeIcon = HomeUtil.getMedalIcon(smallType, "", 0)
                    var authorIcon = ""
                    authorIcon = if (!"".equals(smallTypeIcon, true)) {
                        val smallTypeIconPath = "pic3x/$smallTypeIcon"
                        "<img class='commentUserMedal' src='$smallTypeIconPath' />"
                    } else {
                        ""
                    }
                    if ("1".equals(author, true)) {//作者
                        authorIcon = if (!"".equals(authorIcon, true)) {
                            authorIcon + "<span class='commentAuthorIn'>作者</span>"
                        } else {
                            "<span class='commentAuthorIn'>作者</span>"
                        }
                    } else {
                        if ("".equals(authorIcon, true)) {
                            authorIcon = ""
                        }
                    }
                    html += "<li id='itemComment$i'>"
                    //用户信息
                    html += "<div class='commentUserAll' id='commentUserAll" + i + "'>"
                    html += "<img class='commentUserImg' id='commentUserImg" + i + "'" +
                            " src='pic3x/live_pic_light_gray.png' data-src='" + encode(bean.avatarurl) + "' />"
                    html += ("<div class='commentUserRight' id='commentUserRight$i'>" +
                            "<div id='commentRightZan$i' class='commentRightZan'>")
                    //赞
                    if ("1".equals(bean.isZan, true)) {
                        html += ("<span class='commentRightZanNumBlue' id='commentRightZanNum$i'>" +
                                bean.zan + "</span>" +
                                "<img class='commentRightZanImg' id='commentRightZanImg$i' src='pic3x/pl_zan_blue.png' /></div>")
                    } else {
                        html += ("<span class='commentRightZanNumGray' id='commentRightZanNum$i'>" +
                                bean.zan + "</span>" +
                                "<img class='commentRightZanImg' id='commentRightZanImg$i' src='pic3x/pl_zan_white.png' /></div>")
                    }
                    //姓名 勋章 作者
                    html += ("<div class='commentNameMedalAndAuthor'>" +
                            "<span class='commentUserName' id='commentUserName" + i + "'>" + encode(bean.user_name) + "</span>" +
                            authorIcon + "</div>")
                    //时间
                    html += ("<div class='commentSecond' id='commentSecond$i'>" +
                            "<span class='commentSpanDes'>" + bean.dateline + "</span>" +
                            "</div></div></div>")
                    //评论内容
                    if ("0".equals(bean.touid, true) || "".equals(bean.touid, true) || bean.touid == null) {
                        html += ("<div class='commentContent'>" + bean.detailContent + "</div>")
                    } else {
                        html += ("<div class='commentContent'>回复 " +
                                "<span class='commentReplyUser' id='commentReplyUser$i'>" +
                                encode(bean.to_user_name) + "</span>: " + bean.detailContent + "</div>")
                    }
                    html += "<div class='cBottom'>"
                    html += "</div>"
                    //分割线
                    if (i + 1 < mList!!.size && (i + 1) < limit)
                        html += "<div class='divider134'></div>"
                    else {
                        html += "<div class='divider135'></div>"
                        html += "</li>"
                        break
                    }
                    html += "</li>"
                    if (i != size)
                        i++
                    else
                        break
                }
            }
            html += "<div class='divider139'></div>"
            when (t) {
                Type.COMMENT0 -> {
                    html += ("<div id='$elementId" + "More' class='moreBtn'>" +
                            "<span>查看更多评论</span>" +
                            "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>")
                    html += "</div>"
                }

                Type.COMMENT1 -> {
                    if (mList.size > 3) {
                        // If the last element is null, totalNumText is "" rather than null, so the
                        // else branch runs and the footer reads 查看全部条评论 with no number.
                        val lastBean = mList[mList.size - 1]
                        var totalNumText = if (lastBean != null) lastBean.total_all else ""
                        if (totalNumText == null) {
                            html += ("<div id='$elementId" + "More' class='morBtnAll'>" +
                                    "<span>查看全部评论</span>" +
                                    "<img class='morBtnImg' src='pic3x/sd_0910all.png'/>" +
                                    "<div class='morBtnDivider'></div></div>")
                            html += "</div>"
                        } else {
                            html += ("<div id='$elementId" + "More' class='morBtnAll'>" +
                                    "<span>查看全部" + totalNumText + "条评论</span>" +
                                    "<img class='morBtnImg' src='pic3x/sd_0910all.png'/>" +
                                    "<div class='morBtnDivider'></div></div>")
                            html += "</div>"
                        }
                    }
                }

                else -> {
                }
            }
            return html
        }
    }

    /**
     * Lays out route price cards two per row, stopping at limit or at the end of the list. Each
     * class name ends with the bean's priceStatus0528 value, so the stylesheet decides the look
     * for each status. An empty list gives a 还没有航线哦~ ("no routes yet") message. t is not used.
     */
    fun buildPromotionHangXian(mList: List<PromotionsModel>?, elementId: String, limit: Int, t: Type, moreNum: String?, footHintText: String?): String? {
        var html = ""
        if (mList == null || mList.size == 0) {
            html += "<div id='noHangXian' >还没有航线哦~</div>"
            return html
        } else {
            for (index in mList.indices) {
                val bean = mList[index] ?: break
                val priceStatus0528 = bean.priceStatus0528
                val hasAnno = bean.is_round_trip
                // startCity holds bean.endRegion and endCity holds bean.startRegion. In the markup
                // below, the first span shows startRegion and the second shows endRegion.
                val startCity = bean.endRegion
                val endCity = bean.startRegion
                val historyLowPrcie = bean.DCalendared_price
                val taoHangXianPrice = bean.showdeal_price
                val price = bean.price
                val historyTitleName = bean.historyTitleName
                // An even index opens a new row wrapper hxOutN, and an odd index adds to the row
                // already open. Indexes 0 and 1 get the "0" class variants that mark the first
                // row.
                if (index % 2 == 0) {
                    html += "<div id='hxOut$index' class='hxpOutItem'>"
                    if (index == 0) {
                        html += "<div id='hxp$index' class='hxpItemLeft0Bg$priceStatus0528'>"
                    } else {
                        html += "<div id='hxp$index' class='hxpItemLeftBg$priceStatus0528'>"
                    }
                } else {
                    if (index == 1) {
                        html += "<div id='hxp$index' class='hxpItemRight0Bg$priceStatus0528'>"
                    } else {
                        html += "<div id='hxp$index' class='hxpItemRightBg$priceStatus0528'>"
                    }
                }
                // The route line is drawn only when bean.endRegion is not blank, with a round-trip
                // image when is_round_trip is "1" and a one-way image otherwise. When it is blank,
                // only startRegion is shown.
                if (!StringHelper.isBlank(startCity)) {
                    html += "<div class='hxpiCityItem'>" +
                            "<span class='hxpCity" + priceStatus0528 + "'>" + endCity + "</span>"
                    if ("1".equals(hasAnno, true))
                        html += "<img class='hxpPicWangFan' src='pic3x/p_wangfan.png' />"
                    else
                        html += "<div class='hxpPicDiv'><img class='hxpPicDanCheng' src='pic3x/p_dancheng.png'/></div>"
                    html += ("<span class='hxpCity" + priceStatus0528 + "'>" + startCity + "</span>" +
                            "</div>")
                } else {
                    html += "<div class='hxpiCityItem'>" +
                            "<span class='hxpCity" + priceStatus0528 + "'>" + endCity + "</span>" +
                            "</div>"
                }
                // The promotional price is shown with 含税 ("tax included") when is_taxation is "1",
                // 不含税 ("tax excluded") when it is "0", and with no tax label for any other value.
                // A blank price leaves only the 促销价格 ("promo price") heading.
                if (!StringHelper.isBlank(price)) {
                    if ("1".equals(bean.is_taxation, true)) {
                        html += ("<div class='hxpiCuXiao'>" +
                                "<span class='hxpiCuXiaoLeft" + priceStatus0528 + "'>促销价格</span>" +
                                "<div class='hxpiCuXiaoRight'>" +
                                "<div class='hxpiHanShui" + priceStatus0528 + "'>含税</div>" +
                                "<div class='hxpiRmb" + priceStatus0528 + "'>¥</div>" +
                                "<div class='hxpiCuXiaoPrice" + priceStatus0528 + "'>" + price + "</div></div></div>")
                    } else if ("0".equals(bean.is_taxation, true)) {
                        html += ("<div class='hxpiCuXiao'>" +
                                "<span class='hxpiCuXiaoLeft" + priceStatus0528 + "'>促销价格</span>" +
                                "<div class='hxpiCuXiaoRight'>" +
                                "<div class='hxpiHanShui" + priceStatus0528 + "'>不含税</div>" +
                                "<div class='hxpiRmb" + priceStatus0528 + "'>¥</div>" +
                                "<div class='hxpiCuXiaoPrice" + priceStatus0528 + "'>" + price + "</div></div></div>")
                    } else {
                        html += ("<div class='hxpiCuXiao'>" +
                                "<span class='hxpiCuXiaoLeft" + priceStatus0528 + "'>促销价格</span>" +
                                "<div class='hxpiCuXiaoRight'>" +
                                "<div class='hxpiRmb" + priceStatus0528 + "'>¥</div>" +
                                "<div class='hxpiCuXiaoPrice" + priceStatus0528 + "'>" + price + "</div></div></div>")
                    }
                } else {
                    html += ("<div class='hxpiCuXiao'>" +
                            "<span class='hxpiCuXiaoLeft" + priceStatus0528 + "'>促销价格</span>" +
                            "</div>")
                }
                if (!StringHelper.isBlank(taoHangXianPrice)) {
                    // This is the price on other platforms; a blank value is shown as "-".
                    html += ("<div class='hxpiShaiDan" + priceStatus0528 + "'>" +
                            "去哪儿等平台价" +
                            "<div class='hxpiElsePrice" + priceStatus0528 + "'>¥ " + taoHangXianPrice + "</div>" +
                            "</div>")
                } else {
                    html += ("<div class='hxpiShaiDan" + priceStatus0528 + "'>" +
                            "去哪儿等平台价" +
                            "<div class='hxpiElsePrice" + priceStatus0528 + "'> -</div>" +
                            "</div>")
                }
                if (!StringHelper.isBlank(historyLowPrcie)) {
                    // The historical low price is shown under historyTitleName, with "-" when the
                    // price is blank.
                    html += ("<div class='hxpiHistory" + priceStatus0528 + "'>" + historyTitleName +
                            "<div class='hxpiElsePrice" + priceStatus0528 + "'>¥ " + historyLowPrcie + "</div>" +
                            "</div>")
                } else {
                    html += ("<div class='hxpiHistory" + priceStatus0528 + "'>" + historyTitleName +
                            "<div class='hxpiElsePrice" + priceStatus0528 + "'> -</div>" +
                            "</div>")
                }
                // Status "1" shows two tags when both descriptions are non-blank and one tag
                // otherwise. Status "2" shows one tag. Any other status shows no tag.
                if ("1" == priceStatus0528) {
                    if (!StringHelper.isBlank(bean.priceStatusDes0528) && !StringHelper.isBlank(bean.priceStatusDes)) {
                        html += "<div class='hxpTagDoubleOut' >"
                        html += "<div class='hxpTagDoubleRight' >" + bean.priceStatusDes + "</div>"
                        html += "<div class='hxpTagDoubleLeft' >" + bean.priceStatusDes0528 + "</div>"
                        html += "</div>"
                    } else {
                        html += "<div class='hxpTag" + priceStatus0528 + "' >" + bean.priceStatusDes0528 + "</div>"
                    }
                } else if ("2" == priceStatus0528) {
                    html += "<div class='hxpTag" + priceStatus0528 + "' >" + bean.priceStatusDes0528 + "</div>"
                }
                // Closes the card. An odd index then also closes the row wrapper opened by the
                // even card before it.
                html += "</div>"
                if (index % 2 != 0)
                    html += "</div>"
                if (index == 0 || index == 1 || index == mList.size) {
                }
                // The loop stops when the next index would reach the list size or limit. If the
                // last card drawn sits on the left, its row is still open and is closed here. With
                // 3 items and limit 10, index 2 opens a row and this branch closes it.
                if ((index + 1) < mList.size && (index + 1) < limit) {
                } else {
                    if (index % 2 == 0)
                        html += "</div>"
                    break
                }
            }
            // The footer text depends on the full list size, not on how many cards were drawn.
            // With 5 or more items it says 查看全部航线价格分析 ("view all route price analysis"), with the
            // moreNum count when there is one; with fewer items it says 查看全部航线价格.
            if (mList.size >= 5) {
                if (StringHelper.isEmptyOrZero(moreNum))
                    html += "<div id='hxAllButton' class='hxAllButton'>查看全部航线价格分析</div>"
                else
                    html += "<div id='hxAllButton' class='hxAllButton'>查看全部$moreNum" + "条航线价格分析</div>"
            } else {
                html += "<div id='hxAllButton' class='hxAllButton'>查看全部航线价格</div>"
            }
            // footHintText is added under the button only when it is not blank.
            if (!StringHelper.isBlank(footHintText)) {
                html += "<div style='font-size:13px;color:#666666;text-align:center;margin:5px 0 0 0;'>$footHintText</div>"
            }
            return html
        }
    }

    /** 替换[ie=key]描述[/ie]标签 */
    @Throws(JSONException::class)
    fun replaceIeLinks(text: String?, builder: StringBuilder?, json: String?, num0622: Int, pattern: Pattern): Base0? {
        // The result goes back in a Base0: params1 is the rewritten text and paramsInt1 is the
        // next free card number. Numbering starts at num0622 and continues from it, so successive
        // calls can chain without reusing a tpurlN id. Blank text returns "" with the counter
        // unchanged.
        val base0 = Base0()
        if (StringHelper.isBlank(text)) {
            base0.params1 = ""
            base0.paramsInt1 = num0622
            return base0
        }
        var text = text
        val matcher = pattern.matcher(text)
        // Malformed json throws JSONException to the caller. Blank json leaves jobj null, so every
        // tag becomes a link.
        val jobj = if (!StringHelper.isBlank(json)) JSONObject(json) else null
        var num = num0622
        //循环判断有多少个ie标签
        while (matcher.find()) {
            var replace = true
            //ie标签的key
            val oneIeStrKey = matcher.group(1)
            //文字描述
            val hintString = matcher.group(2)
            // 10 is the length of "[ie=" (4) plus "]" (1) plus "[/ie]" (5). With key "k1" and text
            // "go", the tag is 14 characters.
            val ieStrLen = 10 + oneIeStrKey.length + hintString.length //标签字符串的长度
            if (ieStrLen > text!!.length) {
                break
            } else
            run {
                // optString returns "" for a missing key, so only keys whose value is non-empty
                // become cards.
                val jitm = if (jobj != null && jobj.length() > 0) jobj.optString(oneIeStrKey) else null
                //判断json中该key是否有值
                if (null != jitm && "" != jitm) {
                    //可以替换成卡片的
                    text = replaceIeTagWithCard(builder, num, oneIeStrKey, text)
                    num++
                } else {
                    //不能替换成卡片的
                    replace = false
                }
                if (!replace) {
                    val regex = Regex("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")
                    // The key and text come from the input, and either may contain $ or \, so the
                    // link is escaped before it is used as a replacement string.
                    val hxUrl = "<a href='${PrefKeys.IE_LINK_BASE}a${PrefKeys.IE_LINK_PARAM}$oneIeStrKey'>$hintString</a>"
                    text = regex.replaceFirst(text!!, Regex.escapeReplacement(hxUrl))
                }
            }
        }
        base0.params1 = text
        base0.paramsInt1 = num
        return base0
    }

    /** 晒单  */
    fun buildLiveList(mList: List<Info>?, totalSize: Int, limit: Int, elementId: String,
                      picWidth: Int, picheight: Int, moreCount: Int): String? {
        // An empty list gives a promotional no-posts block. Otherwise every element in the list is
        // rendered through buildLiveItem, whatever limit is; limit affects only each item's
        // divider and whether the bottom block is visible.
        if (mList == null || mList.size == 0) {
            var html = ""
            html += ("<div id='liveNoLive' class='liveNoLive'>"
                    + "<div id='liveNoLiveDes' class='liveNoLiveDes'>暂无晒单，参与晒单赢红包" +
                    "<div class='liveNoLiveDes2'><img id='liveNoLiveDesImg' " +
                    "class='liveNoLiveDesImg' src='pic3x/pro_role.png' /></div>" +
                    "</div>"
                    + "<div class='liveNoLiveSecond'>" +
                    "<img class='liveNoLiveImg' src='pic/pro_alive.png'/>" +
                    "<span class='liveNoLiveSecondDes'>晒单赢红包</span>" +
                    "</div>"
                    + "</div>")
            return html
        } else {
            var html = ""
            var i = 0
            val size = mList.size - 1
            if (size >= 0) {
                while (true) {
                    val bean = mList[i] ?: break
                    html += buildLiveItem(i, bean, totalSize, limit, elementId, picWidth, picheight)
                    if (i != size)
                        i++
                    else
                        break
                }
            }
            // The bottom block is always written but is visible only when there are more than 2
            // items and limit is at least 3. For example, 3 items with limit 3 gives
            // display:inline, and 2 items gives display:none.
            if (mList.size > 2 && (limit == 3 || limit > 3)) {
                html += "<div id='$elementId" + "Bottom' style='display:inline;'>"
            } else {
                html += "<div id='$elementId" + "Bottom' style='display:none;'>"
            }
            html += "<div class='divider133'></div>"
            // The button text 查看全部N条晒单 ("view all N posts") takes N from moreCount, not from the
            // list size.
            html += "<div id='$elementId" + "More' class='moreBtn'>" +
                    "<span>查看全部$moreCount" + "条晒单</span>" +
                    "<img class='moreBtnRightImg' src='coord/coord_right.png'/></div>"
            html += "</div>"
            return html
        }
    }

    /** 相关游记  */
    fun buildRelevantArticles(html: String?, marginTop90: Int, mList: List<ArticleModel>?): String? {
        // Appends a related-articles section to html only when the list is non-empty; otherwise
        // html is returned unchanged. Rows call the page function relevantItem with their id,
        // "relevant" and their index, and the load-more row calls it with id 99 and "more".
        var html = html
        val footLoadMore = "<div id='${99}' class='relevantEndLoadMore' onclick='relevantItem(${99},\"more\")'>" +
                "<span>查看更多</span></div>"
        if (mList != null && mList.size != 0) {
            var body = ""
            val size = mList.size - 1
            for (i in 0..size) {
                val bean = mList[i] ?: continue
                val classId = bean.idString
                val imgLeftUrl = bean.faceImg
                val title = bean.subject
                val type = bean.isTop
                val essence = bean.isEssence
                val authorName = bean.userName
                val desComment = bean.count_Comment
                val desZan = bean.count_Zan
                val isAd = bean.isAd
                val showAd = bean.showAd
                val adNum = bean.indexAd
                var div0: String
                var left = ""
                // A row with a cover image gets more padding, a minimum height of 63 and a 93×63
                // thumbnail. An ad row uses the id advertisingarticle+indexAd and has no onclick.
                if ("" != imgLeftUrl && imgLeftUrl != null) {
                    div0 = ("<div id='$classId' " +
                            "style='padding:10px 20px 5px;min-height:63px;' " +
                            "onclick='relevantItem($classId,\"relevant\",$i)'>")
                    //广告处理
                    if ("1" == isAd) {//广告
                        div0 = ("<div id='" + "advertisingarticle" + adNum + "' " +
                                "style='padding:10px 20px 5px;min-height:63px;'>")
                    }
                    left += ("<div class='televantImg'>" +
                            "<img  data-src='" + imgLeftUrl + "' " +
                            "width='93px' src='pic/web_pic_background.gif' " +
                            "height='63px'/></div>")
                } else {
                    div0 = ("<div id='$classId' " +
                            "style='padding:5px 20px 0px;' " +
                            "onclick='relevantItem($classId,\"relevant\",$i)'>")
                    //广告处理
                    if ("1" == isAd) {//广告
                        div0 = ("<div id='" + "advertisingarticle" + adNum + "' " +
                                "style='padding:5px 20px 0px;'>")
                    }
                }
                var des1 = "<span class='relevantSubject'>" + title + "</span>"
                //置顶、精华
                var topAndEssenceIconStr = " "
                // isTopImg holds the article_list_essence_pic image and isEssenceImg holds
                // article_list_up_pic. The up image is shown when isTop is "1", and the essence
                // image is kept only when isEssence is "1". So isTop "1" with essence "0" shows
                // only the up image.
                var isTopImg: String = "<img src='pic/article_list_essence_pic.png' class='relevantDesEssenceAndTop'></img>"
                var isEssenceImg = "<img src='pic/article_list_up_pic.png' class='relevantDesEssenceAndTop'></img>"
                if ("1" == type) {
                    topAndEssenceIconStr = isEssenceImg
                    if ("1" == essence) {
                    } else {
                        isTopImg = ""
                    }
                } else {
                    if ("1" == essence) {
                    } else {
                        isTopImg = ""
                    }
                }
                //评论、赞数量
                var des2 = ""
                var des2Zan = ""
                // Each count becomes " · N 评论" (comments) or " · N 赞" (likes), and is omitted when
                // it is empty, "0" or null.
                if ("" == desComment || "0" == desComment || desComment == null) {
                } else {
                    des2 += ("<span> · " +
                            desComment + " " +
                            "评论" +
                            "</span>")
                }
                if ("" == desZan || "0" == desZan || desZan == null) {
                } else {
                    des2Zan += ("<span> · " + desZan + " " + "赞" + "</span>")
                }
                // Ad rows drop the author and icons. With showAd "1" they show the 广告 ("ad") label
                // and turn " ·" into spaces; otherwise " · " is removed. "<span> · 5 评论</span>"
                // becomes "<span>5 评论</span>" when there is no label.
                if ("1" == isAd) {//广告
                    val adType = if ("1" == showAd) {//显示广告
                        "<span class='relevantAdType'>广告</span>"
                    } else {//不显示广告
                        ""
                    }
                    val countStr = des2 + des2Zan
                    if (!StringHelper.isBlank(countStr))
                        body += (div0 + left + des1 + "<div class='relevantDesAd'>" + adType +
                                (if ("1" == showAd) countStr.replace(" ·", "   ", true)
                                else countStr.replace(" · ", "", true)) +
                                "</div>" + "</div>" +
                                "<div class='relevantItemDivider'></div>"
                                )
                    else
                        body += (div0 + left + des1 + "<div class='relevantDesAd'>" + adType + "</div>" + "</div>" +
                                "<div class='relevantItemDivider'></div>"
                                )
                } else {//非广告
                    body += (div0 + left + des1 + "<div class='relevantDes'>" + topAndEssenceIconStr + isTopImg +
                            authorName + des2 + des2Zan + "</div>" + "</div>" +
                            "<div class='relevantItemDivider'></div>"
                            )
                }
            }
            // The wrapper relevantAAA holds the heading, then every row, then the load-more row.
            html += "<div id='relevantAAA'>"
            //相关游记
            html += "<div class='televantTopDivider'></div>" +
                    "<div class='televantTopAll'>" +
                    "<div class='televantTopAllBlueLeft'></div>" +
                    "<span id='youjiwenzhang' class='televantTopAllName'>相关游记/文章</span>" +
                    "</div>"
            html += body + footLoadMore
            html += "</div>"
        }
        return html
    }

    /** 0910晒单  */
    fun buildSdTicketList(list: List<MixtureModel>?, totalCount: String?, limitCount: Int): PromotionsModel {
        // The returned PromotionsModel only carries the HTML in content. Inside the loop the name
        // bean is reused for each MixtureModel, so the outer bean is set only in the two content
        // assignments.
        val bean = PromotionsModel()
        var sdHtml = ""
        // An empty list gives a no-posts block inviting the user to post, and no footer.
        if (list == null || list.size == 0) {
            sdHtml += ("<div id='noSd0910' class='noSd0910'>"
                    + "<div id='noSd0910Des' class='noSd0910Des'>暂无晒单，发布低价晒单进入机票高级群" +
                    "<div class='noSd0910Des2'>" +
                    "<img id='noSd0910DesImg' class='noSd0910DesImg' src='pic3x/pro_role.png' />" +
                    "</div>" +
                    "</div>"
                    + "<div class='noSd0910Second'>发布晒单</div>" +
                    "</div>")
            bean.content = sdHtml
            return bean
        } else {
            val sizeOfList: Int
            var sdIndex = 0
            sizeOfList = list.size
            // Posts are rendered until limitCount or the end of the list. Size 5 with limitCount 3
            // renders indexes 0 to 2.
            while (sdIndex < sizeOfList) {
                val bean = list[sdIndex]
                val chuFaCity = bean.formModel?.chuFaCity
                val fanHuiCity = bean.formModel?.fanHuiCity
                val isDanChengWangFan = bean.formModel?.danChengWangFan

                //城市信息
                sdHtml += "<div id='sdItem$sdIndex' class='sdItem'>"
                sdHtml += "<div id='sdType$sdIndex' class='sdType'>晒单</div>"
                //价格 城市  单程/往返
                sdHtml += "<div class='sdCityItem'>"
                // The return city decides whether both cities are shown. Between them goes a
                // round-trip image when danChengWangFan is "1" and a one-way image otherwise; with
                // no return city only the departure city appears.
                if (!StringHelper.isBlank(fanHuiCity)) {
                    //往返
                    sdHtml += ("<div class='sdCityLeft'>" +
                            "<span class='sdCity0910'>" + chuFaCity + "</span>")
                    if ("1" == isDanChengWangFan) {//往返
                        sdHtml += "<img class='sdCity0910ImgWangFan' src='pic3x/dq_wangfan.png' />"
                    } else {//单程
                        sdHtml += "<div class='hxpPicDiv'><img class='sdCity0910ImgDanCheng' src='pic3x/dq_dancheng.png' /></div>"
                    }
                    sdHtml += ("<span class='sdCity0910'>" + fanHuiCity + "</span>" +
                            "</div>")
                } else {
                    //单程
                    sdHtml += ("<div class='sdCityLeft'>" +
                            "<span class='sdCity0910'>" + chuFaCity + "</span>" +
                            "</div>")
                }
                //平均含税价格
                sdHtml += if (StringHelper.isBlank(bean.formModel?.renJunHanShui)) {
                    ""
                } else {
                    ("<div class='sdCityRight'>" +
                            "<div class='sd0910hanshui'>" + bean.formModel?.priceDes + "</div>" +
                            "<div class='sd0910Rmb'>¥</div>" +
                            "<div class='sd0910price'>" + bean.formModel?.renJunHanShui + "</div>" +
                            "</div>")
                }
                //价格 城市  单程/往返
                sdHtml += "</div>"
                //购买心得
                sdHtml += "<div class='sdContentItem'>"
                sdHtml += "<div class='sdContent0910'>" + bean.formModel?.gouMaiXinDe + "</div>"
                //存在图片
                val sdImgCount = bean.formModel?.listPicOrigin?.size ?: 0
                if (null != bean.formModel?.listPicOrigin && 0 < sdImgCount) {
                    val sdImgUrl = bean.formModel?.listPicOrigin!![0]
                    if (!StringHelper.isBlank(sdImgUrl)) {
                        if (1 < sdImgCount) {
                            sdHtml += ("<div class='sdImgSizeDiv'>" +
                                    "<img class='sdImgWithSize' src='$sdImgUrl'/>" +
                                    "<div class='sdSizeBg'></div>" +
                                    "<div class='sdSizeBgNum'>" + sdImgCount + "</div>" +
                                    "</div>")
                        } else {
                            sdHtml += ("<img class='sdImg0910' src='$sdImgUrl'/>")
                        }
                    }
                }
                sdHtml += "</div>"
                //用户信息
                sdHtml += "<div class='sdBottomItem'>"
                sdHtml += "<div class='sdBottom0910Left'>"
                sdHtml += "<img class='sd0910UserImg' src='" + encode(bean.formModel?.avatar) + "'/>"
                sdHtml += "<div class='sd0910User'>" + encode(bean.formModel?.userName) + "</div>"
                // 用户勋章
                val medalLevelUrl = bean.formModel?.medalLevelUrl
                // The medal image is added only when the level URL is neither empty nor zero.
                if (!StringHelper.isEmptyOrZero(medalLevelUrl)) {
                    val levelName = HomeUtil.getMedalIcon(medalLevelUrl, "", 0)
                    sdHtml += "<img class='sd0910UserMedal' src='pic3x/$levelName'/>"
                }
                //等级
                val dquanLevelName = HomeUtil.getLevelImageName(bean.formModel?.dquanLevel)
                if (!StringHelper.isBlank(dquanLevelName)) {
                    val iLevel = bean.formModel?.dquanLevel?.toInt()
                    if (iLevel != null && 6 <= iLevel) {
                        sdHtml += "<img class='sd0910UserDLevel6' src='pic3x/$dquanLevelName'/>"
                    } else {
                        sdHtml += "<img class='sd0910UserDLevel' src='pic3x/$dquanLevelName'/>"
                    }
                }
                sdHtml += "</div>"
                sdHtml += "<div class='sdBottom0910Right'>"
                //评论
                if (!StringHelper.isEmptyOrZero(bean.formModel?.numComment))
                    sdHtml += ("<div class='sd0910Comment'>" +
                            bean.formModel?.numComment + "</div>")
                else
                    sdHtml += ("<div class='sd0910Comment'> </div>")
                //评论图标
                sdHtml += ("<img class='sd0910CommentImg' src='pic3x/comment_gray_910.png'/>")
                //赞
                if (!StringHelper.isEmptyOrZero(bean.formModel?.numZan))
                    sdHtml += ("<div class='sd0910Zan'>" +
                            bean.formModel?.numZan + "</div>")
                else
                    sdHtml += ("<div class='sd0910Zan'> </div>")
                //赞图标
                if ("1" == bean.formModel?.statusZan)//赞
                    sdHtml += ("<img class='sd0910ZanImg' src='pic3x/zan_blue910.png'/>")
                else//未赞
                    sdHtml += ("<img class='sd0910ZanImg' src='pic3x/zan_gray910.png'/>")
                sdHtml += "</div>"
                sdHtml += "</div>"
                sdHtml += "</div>"
                // The loop breaks here on the last post to render, so sdIndex is not incremented
                // again.
                if ((sdIndex + 1) < list.size && (sdIndex + 1) < limitCount) {
                } else {
                    break
                }
                sdIndex++
            }
            // The footer always shows totalCount as given, whatever the number of posts rendered.
            sdHtml += "<div class='sd0910dividerMargin'></div>"
            sdHtml += "<div class='sd0910divider'></div>"
            sdHtml += ("<div id='sd0910AllButton' class='morBtnAll'>" +
                    "查看全部$totalCount" + "条机票晒单" +
                    "<img class='morBtnImg' src='pic3x/sd_0910all.png'>" +
                    "</div>" +
                    "<div class='morBtnDivider'></div>")
            // This bean is the outer result object again, because the loop's bean is out of scope
            // here.
            bean.content = sdHtml
            return bean
        }
    }
}
