package unnamed

import java.util.regex.Pattern

/**
 * aid 提取，移除工具
 */
class AidUtils {

    companion object {
        fun extractAid (str: String?): String? {
            if (str != null) {
                val p = Pattern.compile("\\(aid\\=(.*?)\\)(.*?)")//正则表达式
                val m = p.matcher(str)

                if (m.find()) {
                    return (m.group(1))
                }
            }
            return null
        }

        /** The aid of a picture already uploaded ("(aid=N)" in its path); the form LiveSendPic calls. */
        fun computeAid(str: String?): String? = extractAid(str)

        fun removeAid (str: String?): String {
            if (str != null) {

                val p = Pattern.compile("\\(aid\\=(.*?)\\)(.*?)")//正则表达式
                val m = p.matcher(str)

                if (m.find()) {
                    return str.replace("(aid=" + m.group(1) + ")", "")
                }
                return str
            }
            return ""
        }

    }
}
