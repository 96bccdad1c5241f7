/*
 * Turns inline markers of the form |a=URL|TITLE|/a| into HTML anchors, so "|a=u|Home|/a|" becomes
 * "<a href='u'>Home</a>"; text without markers comes back unchanged.
 */
package com.lorvinix.util

import java.util.regex.Pattern

class HtmlLinkUtil {
    companion object {
        fun linkify(value: String?): String? {

          if(StringHelper.isEmpty(value)) return value

            var retValue = value;
            var urlMatcher = Pattern.compile("\\|a=(.+?)\\|(.+?)\\|/a\\|").matcher(value);
            var sb = StringBuilder("")
            // 每个匹配项按 group(1) 与 group(2) 重新拼接后替换原文
            while (urlMatcher.find()) {
                var url = urlMatcher.group(1);
                var title = urlMatcher.group(2);

                sb.clear();
                sb.append("<a href='")
                sb.append(url);
                sb.append("'>")
                sb.append(title);
                sb.append("</a>")

                retValue = retValue?.let {
                    val regex3 = Regex("\\|a=(.+?)\\|(.+?)\\|/a\\|")
                    // Matches are found in the original string but replaced leftmost-first in
                    // retValue, so the nth match gets the nth anchor; escaping keeps any $ or \ in
                    // a URL or title literal.
                    regex3.replaceFirst(it, Regex.escapeReplacement(sb.toString()))
                }
            }

            sb.clear();

            return retValue
        }
    }
}
