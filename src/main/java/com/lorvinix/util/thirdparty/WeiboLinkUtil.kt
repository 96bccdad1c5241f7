/*
 * Recognises Weibo web links and opens them in the Weibo app through sinaweibo URIs. isWeiboUrl
 * gates on the host text, the installed check and whether an ID can be extracted. openWeiboUrl
 * then runs the extraction again and opens a post page for a numeric ID on weibo.cn, or a profile
 * page for a numeric ID after weibo.com/u/. Both extractors append "?" so that their lazy regexes
 * always have an end marker.
 */
package com.lorvinix.util.thirdparty

import android.content.Context
import android.content.Intent
import android.os.Build
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.AnalyticsUtil
import java.net.URISyntaxException
import java.util.regex.Pattern

/**
 * Weibo link utility to handle weibo mobile url to app link url
 */
class WeiboLinkUtil {
    companion object {
        
        fun isWeiboInstalled(): Boolean {
            FanApplication.getInstance().packageManager
            return false
        }
        
        fun isWeiboUrl(weiboUrl: String?): Boolean {
            if (weiboUrl == null) {
                return false
            }
            
            // The host check is a plain substring test, so "weibo.com" appearing anywhere in the
            // text, including the query, passes.
            if (!(weiboUrl.contains("weibo.com") || weiboUrl.contains(".weibo.cn"))) {
                return false
            }
            
            if (!isWeiboInstalled()) {
                return false
            }
            
            if (extractBlogId(weiboUrl) != null) {
                return true
            }
            
            return extractUserId(weiboUrl) != null
        }
        
        fun openWeiboUrl(context: Context?, weiboUrl: String) {
            // The post and user lookups are independent, so a URL that yields both IDs starts both
            // activities, the detail page first.
            val weiboId = extractBlogId(weiboUrl)
            if (weiboId != null) {
                openWeiboPage(context, weiboId, "detail")
            }
            
            val userId = extractUserId(weiboUrl)
            if (userId != null) {
                openWeiboPage(context, userId, "user")
            }
        }
        
        fun extractBlogId(weiboUrl: String): String? {
            var weiboUrl = weiboUrl
            var blogId: String? = ""
            var longBlogId: Long = 0
            // With the appended "?", the capture stops at the first "?", which excludes any
            // existing query; for example, "m.weibo.cn/123/456?from=x" gives group 2 "456".
            if (!weiboUrl.endsWith("?")) {
                weiboUrl += "?"
            }
            
            val p = Pattern.compile("weibo\\.cn\\/(.*?)\\/(.*?)\\?")
            val m = p.matcher(weiboUrl)
            if (m.find()) {
                blogId = m.group(2)
                try {
                    longBlogId = blogId!!.toLong()
                } catch (e: Exception) {
                    longBlogId = -1
                }
                
            }
            
            // Covers both no match (still 0) and a non-numeric second segment (-1), and the
            // one-segment pattern then retries. So "m.weibo.cn/789" yields "789", while
            // "m.weibo.cn/status/abc" fails both patterns and returns null.
            if (longBlogId <= 0) {
                val p1 = Pattern.compile("weibo\\.cn\\/(.*?)\\?")
                val m1 = p1.matcher(weiboUrl)
                if (m1.find()) {
                    blogId = m1.group(1)
                    try {
                        longBlogId = blogId!!.toLong()
                    } catch (e: Exception) {
                        longBlogId = -1
                    }
                    
                }
            }
            
            // Zero, negative values, non-numeric text and digits too long for a Long are all
            // rejected; "12345678901234567890", for instance, throws in toLong and ends as null.
            return if (longBlogId > 0) blogId else null
        }
        
        fun extractUserId(weiboUrl: String): String? {
            var weiboUrl = weiboUrl
            if (!weiboUrl.endsWith("?")) {
                weiboUrl += "?"
            }
            var userId: String? = ""
            var longUserId: Long = 0
            val p = Pattern.compile("weibo\\.com\\/u\\/(.*?)\\?")
            val m = p.matcher(weiboUrl)
            if (m.find()) {
                userId = m.group(1)
                try {
                    longUserId = userId!!.toLong()
                } catch (e: Exception) {
                    longUserId = -1
                }
                
            }
            
            // For example, "weibo.com/u/1234567" gives "1234567", while "weibo.com/u/name" fails
            // toLong and returns null.
            return if (longUserId > 0) userId else null
        }
        
        fun openWeiboPage(context: Context?, id: String, type: String) {
            // The analytics event is logged before parseUri, so a malformed URI still records it;
            // the URISyntaxException is then caught and nothing opens. A type other than "detail"
            // or "user" does nothing.
            try {
                when (type) {
                    "detail" -> {
                        AnalyticsUtil.onEvent(R.string.thirdapp0, "微博详情")
                        val intent = Intent.parseUri("sinaweibo://detail?mblogid=$id", 1)
                        // Clearing the component and selector leaves the parsed intent to be
                        // resolved only through its sinaweibo data URI. The selector setter is
                        // guarded because it exists only from API 15.
                        intent.component = null
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.selector = null
                        }
                        context?.startActivity(intent)
                    }
                    "user" ->                    // Open user profile page
                    {
                        AnalyticsUtil.onEvent(R.string.thirdapp0, "微博个人主页")
                        val intent = Intent.parseUri("sinaweibo://userinfo?uid=$id", 1)
                        intent.component = null
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.selector = null
                        }
                        context?.startActivity(intent)
                    }
                }
            } catch (e: URISyntaxException) {
                
            }
            
        }
    }
}
