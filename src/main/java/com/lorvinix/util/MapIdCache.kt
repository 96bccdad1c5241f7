package com.lorvinix.util

/**
 * Play maps opened from the home stream, kept like HistoryIdCache under "map_<tag>"; the home
 * stream prefers these over the server's list.
 */
class MapIdCache : HistoryIdCache() {
    fun loadCachedMaps(tag: String?): MutableList<String> = loadHistory("map_" + StringHelper.nullToEmpty(tag))
}
