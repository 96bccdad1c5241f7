/*
 * Treats the values null, "" and "null", plus "0" for some checks, as missing, and maps them to
 * fixed defaults or to a yes/no answer. The work is done by isBlank, isEmptyOrZero and the nullTo*
 * replacers, and every other named helper delegates to one of them. parseDigits and extractNid
 * keep only ASCII digits after nullToEmpty; parseDigits falls back to "0" when none remain.
 * INSTANCE, companion and instance all return the same companion object.
 */
package com.lorvinix.util

/**
 * 字符串处理辅助类
 * - 统一空值/“null”/“0”的替换策略
 */
class StringHelper {
    /**
     * Everything sits on the companion, so callers write StringHelper.x(...) without creating an
     * instance.
     */
    companion object {
        /** 空字符串或"null"替换为空字符串 */
        fun nullToEmpty(str: String?): String {
            // "null" is matched ignoring case, so "NULL" also becomes "". Whitespace-only text
            // such as " " is returned unchanged.
            return if (str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)) ""
            else str
        }

        /** 空字符串或"null"替换为"0" */
        fun nullToZero(str: String?): String {
            // Only the three blank cases become "0". Other text, numeric or not, is returned as it
            // is, so "abc" stays "abc".
            return if (str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)) "0"
            else str
        }

        /** 空字符串或"null"替换为"···" */
        fun nullToDots(str: String?): String {
            // Missing values become the three-dot string "···", for display.
            return if (str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)) "···"
            else str
        }

        /** 判断空字符串或"null" */
        fun isBlank(str: String?): Boolean {
            // This is the same condition the three nullTo* helpers replace on.
            return str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)
        }

        /** 判断空字符串、null、"null" 或 "0" */
        fun isEmptyOrZero(str: String?): Boolean {
            // The "0" test compares exact text, so "00", "0.0" and " 0" do not count as zero.
            return ("" == str || str == null || "null".equals(str, ignoreCase = true)
                    || "0".equals(str, ignoreCase = true))
        }

        // The callers reach the helpers above under these names too: Java through Companion or
        // INSTANCE, Kotlin through companion or instance.
        @JvmField val INSTANCE: Companion = this
        /**
         * Both getters return the companion object itself, the same object INSTANCE holds.
         */
        val companion: Companion get() = this
        val instance: Companion get() = this

        /** Same test as isBlank: null, "" or "null". */
        fun isEmpty(str: String?): Boolean = isBlank(str)
        /**
         * This alias and the ones after it only delegate, so a change to isBlank changes all of
         * them at once.
         */
        fun isBlankOrNull(str: String?): Boolean = isBlank(str)
        fun isBlankString(str: String?): Boolean = isBlank(str)
        fun isBlankText(str: String?): Boolean = isBlank(str)
        fun isBlankValue(str: String?): Boolean = isBlank(str)
        fun isEmptyId(str: String?): Boolean = isBlank(str)
        fun isEmptyOrNull(str: String?): Boolean = isBlank(str)
        fun isEmptyString(str: String?): Boolean = isBlank(str)
        fun isEmptyText(str: String?): Boolean = isBlank(str)
        fun isEmptyValue(str: String?): Boolean = isBlank(str)
        fun isInvalid(str: String?): Boolean = isBlank(str)
        fun isInvalidText(str: String?): Boolean = isBlank(str)
        fun isNullOrBlank(str: String?): Boolean = isBlank(str)
        fun isNullOrEmpty(str: String?): Boolean = isBlank(str)
        fun isNullOrEmptyText(str: String?): Boolean = isBlank(str)
        fun isPooh(str: String?): Boolean = isBlank(str)
        /** A blank status gets no toast. */
        fun isSilentStatus(str: String?): Boolean = isBlank(str)
        /**
         * True for any text other than null, "" or "null" in any case, including whitespace and
         * "0".
         */
        fun isNotEmpty(str: String?): Boolean = !isBlank(str)
        fun isValid(str: String?): Boolean = !isBlank(str)

        /** Same test as isEmptyOrZero: null, "", "null" or "0". */
        fun isEmptyCount(str: String?): Boolean = isEmptyOrZero(str)
        /**
         * Unlike the isBlank aliases, this one also treats "0" as empty.
         */
        fun isEmptyNumber(str: String?): Boolean = isEmptyOrZero(str)

        /** Same result as nullToEmpty: "" for null, "" or "null". */
        fun checkText(str: String?): String = nullToEmpty(str)
        /**
         * These names do no cleaning, decoding or formatting beyond nullToEmpty; any other input
         * comes back unchanged.
         */
        fun cleanText(str: String?): String = nullToEmpty(str)
        fun decodeText(str: String?): String = nullToEmpty(str)
        fun filterGarbageChar(str: String?): String = nullToEmpty(str)
        fun filterId(str: String?): String = nullToEmpty(str)
        fun filterNullStr(str: String?): String = nullToEmpty(str)
        fun format(str: String?): String = nullToEmpty(str)
        fun formatId(str: String?): String = nullToEmpty(str)
        fun formatImageUrl(str: String?): String = nullToEmpty(str)
        fun formatPoiName(str: String?): String = nullToEmpty(str)
        fun formatText(str: String?): String = nullToEmpty(str)
        fun formatTitle(str: String?): String = nullToEmpty(str)
        fun nonNull(str: String?): String = nullToEmpty(str)
        fun normalize(str: String?): String = nullToEmpty(str)
        fun normalizeId(str: String?): String = nullToEmpty(str)
        fun normalizeIds(str: String?): String = nullToEmpty(str)
        fun parseId(str: String?): String = nullToEmpty(str)
        fun parseTitle(str: String?): String = nullToEmpty(str)
        fun parseUid(str: String?): String = nullToEmpty(str)
        fun safe(str: String?): String = nullToEmpty(str)
        fun safeFlag(str: String?): String = nullToEmpty(str)
        fun safeId(str: String?): String = nullToEmpty(str)
        fun safeString(str: String?): String = nullToEmpty(str)
        fun safeText(str: String?): String = nullToEmpty(str)
        fun safeTitle(str: String?): String = nullToEmpty(str)
        fun textOrEmpty(str: String?): String = nullToEmpty(str)
        fun toSafeId(str: String?): String = nullToEmpty(str)
        fun toSafeString(str: String?): String = nullToEmpty(str)
        fun toSafeText(str: String?): String = nullToEmpty(str)
        fun toStyleId(str: String?): String = nullToEmpty(str)
        fun toXingZhi(str: String?): String = nullToEmpty(str)

        /** Same result as nullToZero: "0" for null, "" or "null". */
        fun numberOrZero(str: String?): String = nullToZero(str)
        /**
         * Returns "0" only for the three blank cases, not for non-numeric text.
         */
        fun safeNumber(str: String?): String = nullToZero(str)
        fun toNonNullString(str: String?): String = nullToZero(str)

        /** The digits of str, e.g. "12条" gives "12"; "0" when it has none. */
        fun parseDigits(str: String?): String = nullToEmpty(str).filter { it in '0'..'9' }.ifEmpty { "0" }

        /** The node id of a "nid_map" value: its digits, e.g. "n_123" gives "123". */
        fun extractNid(str: String?): String = nullToEmpty(str).filter { it in '0'..'9' }

        /** True when id is one of the ids opened before (HistoryIdCache, any tag). */
        fun containsId(id: String?): Boolean = !isBlank(id) && HistoryIdCache.containsId(id!!)
    }

    /** Reached as com.lorvinix.util.StringHelper.StringUtil. */
    object StringUtil {
        /**
         * Applies the same rule as the companion's isEmptyOrZero, reached through this nested
         * object.
         */
        fun isEmptyOrZero(str: String?): Boolean = StringHelper.isEmptyOrZero(str)
    }
}
