/*
 * Loads a ShaiDan city list either from an encrypted cache file or from the session's dplService,
 * parsing it with parser and reporting through callback.onStatus with a code built by
 * handleMsgWhat. Network results whose status is "1" are written back to the cache via saveCache,
 * and loadDefault passes straight to the inherited load.
 */
package com.mvc.data

import com.mvc.parse.ShaiDanParser
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.UserSession
import unnamed.TaskRunner
import java.io.File

class ShaiDanCityData(userSession: UserSession?, file: File?, file1: File?, model: ShaiDanCityModel?) : BaseData<UserSession, File, File, ShaiDanCityModel, String?>(userSession, file, file1, model) {
    var parser: ShaiDanParser = ShaiDanParser()

    /**
     * Decrypts and parses the first line of object2, and model must not be null, because its code
     * is read with !! and a null model throws inside the background task.
     */
    override fun getDataFromCache(object1: UserSession?, object2: File?, object3: File?, model: ShaiDanCityModel?) {
        TaskRunner.runInBackground(true) {
            val string = object1?.detailCache?.readFirstLine(object2)
            val s = object1?.cacheKeyHelper?.desCbcDecrypt("YOUR_CITY_CACHE_KEY", string)
            val cityListModel = parser.parseCityListAndCache(s)
            callback?.onStatus(handleMsgWhat(model!!.code, cityListModel), cityListModel)
        }
    }

    override fun getDataFromNet(object1: UserSession?, object2: File?, object3: File?, model: ShaiDanCityModel?) {
        TaskRunner.runInBackground(true) {
            val data = object1?.dplService?.showDealRegion
            val cityListModel = parser.parseCityListAndCache(data)
            callback?.onStatus(handleMsgWhat(model!!.code, cityListModel), cityListModel)
            // Only a status of "1", compared case-insensitively, is cached, and the raw response
            // text is passed on so that saveCache encrypts it.
            if (cityListModel != null) {
                if ("1".equals(cityListModel.status, ignoreCase = true)) {
                    saveCache(object1, object2, object3, model, data)
                }
            }
        }
    }



    override fun loadDefault(object1: UserSession?, object2: File?, object3: File?, model: ShaiDanCityModel?) {
        super.load(object1, object2, object3, model)
    }

    override fun release() {

    }

    /**
     * Deletes the old content file, stores the encrypted text under model.cacheName1 and then
     * passes the time file for cacheName1time to refreshCacheEntry.
     */
    override fun saveCache(object1: UserSession?, object2: File?, object3: File?, model: ShaiDanCityModel?, any: String?) {
        val cache = object1?.detailCache?.getLookFile(model?.cacheName1, "", "")
        val cachetimeout = object1?.detailCache?.getLookFile(model?.cacheName1time, "", "")
        AppUtils.getInstance().deleteFile(cache)
        val cache2 = object1?.cacheKeyHelper?.desCbcEncrypt("YOUR_CITY_CACHE_KEY", any)
        object1?.detailCache?.writeLookFile(cache2, model?.cacheName1, "", "")
        object1?.detailCache?.refreshCacheEntry(cachetimeout, model)
    }

    override fun setLoading(loading: Boolean) {}
}
