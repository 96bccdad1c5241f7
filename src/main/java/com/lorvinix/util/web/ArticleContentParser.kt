/*
 * Turns an article's custom markup into HTML for display and fills a caller-supplied model with
 * the result. convertContent decodes emoji tags, then passes the text through a fixed chain of
 * ArticleHtmlUtil replace calls. Each call is given a regex for one pipe- or bracket-delimited tag
 * and works on the previous step's output. Images are then sized to a content width derived from
 * the screen, and the image URLs collected along the way are appended to the caller's list.
 * HtmlParse resolves ie links last, and its text and integer are copied into backModel; the only
 * state kept is a weak reference to the context.
 */
package com.lorvinix.util.web

import android.content.Context
import com.selvirix.ArticleConstants
import com.zenvabex.app.R
import com.mvc.parse.HtmlParse
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.EmojiCodec
import com.lorvinix.model.base.Base0
import com.lorvinix.util.ScreenHelper
import org.json.JSONException
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * @param context 上下文
 * */

class ArticleContentParser(context: Context?) {
    /**
     * Weak, so the parser does not keep a Context alive. It stays null when the constructor was
     * given null, and get() can also return null once the context is collected.
     */
    var contextRef: WeakReference<Context>? = null

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    /**
     * Mutates and returns the same backModel. With null content it comes back untouched and
     * contents is left alone; otherwise found image URLs are appended to contents without clearing
     * what it already holds.
     */
    @Throws(JSONException::class)
    fun convertContent(sb: StringBuilder?, content: String?, backModel: Base0,
                       contents: ArrayList<String>, loginAuth: String?, loginUserId: Int): Base0 {
        if (content != null) {
            val context = contextRef?.get()
            // context may be null at this point; it is only dereferenced later, when the content
            // width is computed.
            val decodeBase64 = EmojiCodec(context).decodeEmojiTags(content)
            //Article转换工具
            val articleParseUtil = ArticleHtmlUtil(null)
            //将Markup标记，转换成HTML标记
            val replaceAt = articleParseUtil.replaceQuoteWithAuthor(decodeBase64, Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"))
            val replaceQuote = articleParseUtil.replaceQuoteTags(replaceAt, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"))
            // Same reasoning: the coordinate form guide=x|a-b|c|/guide| is replaced before the
            // three-group guide text pattern, which would also match it because (.+?) can span the
            // hyphen.
            val replaceCoordGuide = articleParseUtil.replaceCoordGuideTags(replaceQuote, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1)
            val replaceMapGuide = articleParseUtil.replaceMapTags(replaceCoordGuide, Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1)
            val replaceGuideText = articleParseUtil.replaceGuideTextTags(replaceMapGuide, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"))
            val replaceWenda = articleParseUtil.replaceWendaTags(replaceGuideText, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1)
            val replaceAnchor = articleParseUtil.replaceAnchorTags(replaceWenda, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"))
            // The typed [url=w_w_...|...] form is handled before the generic [url=...] pattern on
            // the next line, which would otherwise consume it first.
            val replaceMarcUrl = articleParseUtil.replaceUrlTags(replaceAnchor, Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]"))
            val replacePipeUrl1 = articleParseUtil.replaceBracketUrlTags(replaceMarcUrl, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"))
            val replacePipeUrl = articleParseUtil.replacePipeUrlTags(replacePipeUrl1, Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"))
            val replaceTid = articleParseUtil.replaceTidTags(replacePipeUrl, Pattern.compile("\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|"))
            val replaceLive = articleParseUtil.replaceLiveTags(replaceTid, Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1)
            val replaceYiqi = articleParseUtil.replaceYiqiTags(replaceLive, Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1)
            val replaceFuli = articleParseUtil.replaceFuliTags(replaceYiqi, Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1)
            val replaceBbs = articleParseUtil.replaceBbsTags(replaceFuli, Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1)
            val replacePtid = articleParseUtil.replacePtidTags(replaceBbs, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"))
            val replaceUid = articleParseUtil.replaceUidTags(replacePtid, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"))
            val replaceEmoji = articleParseUtil.replaceEmojiTags(replaceUid, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"))

            val screenDisplay = ScreenHelper.screenInfo
            // Needs a live context: the !! throws if the parser was built with null or the context
            // has been collected. Pixel width is the screen width minus two dimension resources;
            // for example 1080 px minus 60 and 30 px gives 990.
            val contentWidth = screenDisplay.width - context!!.resources.getDimension(R.dimen.dp30) - context.resources.getDimension(R.dimen.widthlimit004)
            // Converted to dp by dividing by density and truncating, e.g. 990 / 3.0 = 330; this dp
            // value is what the image steps below receive.
            val contentWidth2 = (contentWidth / screenDisplay.density).toInt()

            //重置内容中存在的图片
            articleParseUtil.resetImageUrls()
            //将内含的图片富文本标记内容，转换为HTML标记
            var htmlView = articleParseUtil.processBlockTags(replaceEmoji, contentWidth2, 1, ArticleConstants.DEFAULT_IMAGE)
            val resolvedContent = articleParseUtil.replaceImageTagsInChunks(htmlView, Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"), contentWidth2, 1, ArticleConstants.DEFAULT_IMAGE)
            //查找并替换含有本地路径标定的图片引用
            htmlView = articleParseUtil.replaceSiteImages(resolvedContent, contentWidth2.toString(), ArticleConstants.DEFAULT_IMAGE)
            val imageUrls = articleParseUtil.takeImageUrls()
            // A null or empty list adds nothing.
            if (imageUrls != null && imageUrls.isNotEmpty()) {
                contents.addAll(imageUrls)
            }

            //转换ie标记的链接
            val parseUtil = HtmlParse()
            val codeRegIe = Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")
            // sb, loginAuth and loginUserId are only passed through to HtmlParse; a null result
            // leaves both values below null.
            val replaceIe = parseUtil.replaceIeLinks(htmlView, sb, loginAuth, loginUserId, codeRegIe)

            val value2 = replaceIe?.params1
            val value3 = replaceIe?.paramsInt1
            // The string result goes through one more markup conversion before it is stored; the
            // integer is copied as is.
            backModel.params1 = articleParseUtil.convertMarkupToHtml(value2)
            backModel.paramsInt1 = value3
        }

        return backModel
    }
}
