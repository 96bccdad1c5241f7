/*
 * Pairs a save and a load through one DetailCache, both setting the same three keys before calling
 * it, so fetchContent looks up the entry that saveContent writes.
 */
package com.mvc.data

import com.mvc.util.DetailCache
import java.io.File

class CacheFileHelper() {
    var cacheFile : File? = null
    var key1 : String? = null
    var key2 : String? = null
    var key3 : String? = null
    var cacheStore : DetailCache? = DetailCache()
    fun fetchContent(): String? {
        key1 = "1127"
        key2 = "1127"
        key3 = "1127"
        cacheFile = cacheStore!!.getLookFile(key1, key2, key3)
        return cacheStore?.readFirstLine(cacheFile)
    }

    fun saveContent(json: String?) {
        key1 = "1127"
        key2 = "1127"
        key3 = "1127"
        cacheStore!!.writeLookFile(json, key1, key2, key3)
    }

}
