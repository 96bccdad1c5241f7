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
