/*
 * Loads a channel list for a user session on a background thread. It uses the encrypted copy on
 * disk when its companion timestamp file is recent enough, and otherwise fetches the list from
 * dataSource. Both paths hand the model built by parser to the inherited callback with the same
 * result code. Only a successful network parse rewrites the two cache files named by the companion
 * keys. The BaseData lifecycle overrides here are empty, so fetchChannel is the only working entry
 * point.
 */
package com.mvc.data

import com.mvc.parse.DiscoveryParser
import com.lorvinix.model.MixtureModel0625
import com.lorvinix.util.AppUtils
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import unnamed.DiscoveryUrl
import unnamed.Logger
import unnamed.TaskRunner
import java.io.File

class MixtureData(userSession: UserSession?, file: File?, file1: File?, model: MixtureModel0625?) : BaseData<UserSession, File, File, MixtureModel0625, Any?>(userSession, file, file1, model) {
    var dataSource: DiscoveryUrl? = null
    var parser: DiscoveryParser? = null

    override fun setLoading(loading: Boolean) {}
    override fun getDataFromCache(userSession: UserSession?, file: File?, file1: File?, model: MixtureModel0625?) {}
    override fun getDataFromNet(userSession: UserSession?, file: File?, file1: File?, model: MixtureModel0625?) {}
    override fun loadDefault(userSession: UserSession?, file: File?, file1: File?, model: MixtureModel0625?) {}
    override fun saveCache(userSession: UserSession?, file: File?, file1: File?, model: MixtureModel0625?, any: Any?) {}
    override fun release() {}

    fun fetchChannel(userSession: UserSession?) {
        if (userSession == null) {
            return
        }
        // When the config switch reports disabled, a no-network toast is shown and neither the
        // cache nor the network is touched, so no callback fires.
        if (!FeatureSwitch.isConfigEnabled().isEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        TaskRunner.runInBackground(true) {
            var isCacheOk = false
            var file: File? = null
            var file2: File? = null
            var result: String? = null
            // Any exception while locating the files or decrypting and parsing the stored time,
            // such as a non-numeric time string, leaves isCacheOk false and sends control to the
            // network fetch.
            try {
                file = userSession.detailCache?.getLookFile(channelKey, "", "")
                file2 = userSession.detailCache?.getLookFile(channelTimeKey, "", "")
                if (file != null && file.exists() && file2 != null && file2.exists()) {
                    val timeString = userSession.detailCache?.readFirstLine(file2)
                    val timeClear = userSession.cacheKeyHelper?.desCbcDecrypt("YOUR_CHANNEL_CACHE_KEY", timeString)
                    // The elapsed hours are truncated by integer division, so an age of 239
                    // minutes yields 3 and passes, while 240 minutes yields 4 and fails.
                    if (timeClear != null) {
                        // the cached channel list stays valid for up to three hours
                        isCacheOk = (System.currentTimeMillis() - java.lang.Long.parseLong(timeClear)
                                ) / 1000 / 60 / 60 <= 3
                    }
                }
            } catch (ex: Exception) {
            }
            if (isCacheOk) {
                val cipher = userSession.detailCache?.readFirstLine(file)
                result = userSession.cacheKeyHelper?.desCbcDecrypt("YOUR_CHANNEL_CACHE_KEY", cipher)
                // If the cached text decrypts to empty or parses to null, control falls through to
                // a network fetch rather than returning.
                if (!StringHelper.isEmpty(result)) {
                    val channelModel = parser?.parseChannels(result)
                    if (channelModel != null) {
                        Logger.d("fetch channel with cache " + result?.length)
                        callback?.onResult(1008612, channelModel, "")
                        return@runInBackground
                    }
                }
            }
            result = dataSource?.fetchChannelData("", "3", false, "", "")
            Logger.d("fetch channel " + result?.length)
            val channelModel = parser?.parseChannels(result)
            // The callback fires even when parsing yields null, so listeners must accept a null
            // model here.
            callback?.onResult(1008612, channelModel, "")
            // The cache is rewritten only for a non-null model: the old content file is deleted
            // and the encrypted response is stored under channelKey, then the old time file is
            // replaced with the current millisecond time under channelTimeKey.
            if (channelModel != null) {
                AppUtils.getInstance().deleteFile(file)
                result = userSession.cacheKeyHelper?.desCbcEncrypt("YOUR_CHANNEL_CACHE_KEY", result)
                userSession.detailCache?.writeLookFile(result, channelKey, "", "")
                if (file2 != null && file2.exists()) {
                    AppUtils.getInstance().deleteFile(file2)
                }
                result =
                    System.currentTimeMillis().toString() + ""
                userSession.detailCache?.writeLookFile(result, channelTimeKey, "", "")
            }
        }
    }

    companion object {
        var channelKey = "dchan0705"
        var channelTimeKey = "dchan0705time"
    }

    init {
        dataSource = DiscoveryUrl()
        parser = DiscoveryParser()
    }
}
