package com.lorvinix.util

/**
 * Turns HTML character references back into text: the named ones the server sends (&amp; &lt;
 * &gt; &quot; &apos; &nbsp;) and numeric ones such as &#39; or &#x4e2d;.
 */
class TextUnescaper {
    companion object {
        private val NUMERIC = Regex("&#(x[0-9a-fA-F]+|[0-9]+);")

        @JvmStatic
        fun unescape(text: String?): String {
            if (text == null) return ""
            val named = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&nbsp;", " ")
            val numeric = NUMERIC.replace(named) { m ->
                val v = m.groupValues[1]
                val code = if (v.startsWith("x")) v.substring(1).toIntOrNull(16) else v.toIntOrNull()
                if (code == null) m.value else String(Character.toChars(code))
            }
            // &amp; last, so "&amp;lt;" stays "&lt;".
            return numeric.replace("&amp;", "&")
        }
    }
}
