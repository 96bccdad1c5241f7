/*
 * Supplies the Tencent map SDK key. initKey fills an empty key on a TencentMapOptions from the
 * configured key list. resetAppKey2 replaces the "TencentMapSDK" entry in the application
 * meta-data when that entry exists.
 */
package com.lorvinix.util.map

import android.content.pm.PackageManager
import com.mvc.application.FanApplication
import com.lorvinix.util.config.ConfigUtil
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions

class TencentMapKeyInit {
    fun logCurrentKey() {
        val mapInfo = TencentMapOptions()
        val currentKey = mapInfo.mapKey
        " - - - TengxunMapKeyInit.getCurrentKey() ,currentKey =$currentKey "
    }

    /**
     * The key is read once before the loop, so a non-empty key is never replaced. An empty one
     * gets the first list entry, because the first pass sets it and breaks.
     */
    fun initKey(options: TencentMapOptions) {
        val currentKey = options.mapKey
        " - - - TengxunMapKeyInit.initKey() ,currentKey =" + currentKey + " "


        // keys
        val list: List<String>? = ConfigUtil().tengXunKeys
        " - - - TengxunMapKeyInit.initKey() ,list       =" + list
        if (list != null && list.size > 0) {
            for (i in 0 until list.size) {
                val key = list.get(i)
                    " - - - 第 $i key :$key "
                    if (currentKey == null || "".equals(currentKey)) {
                        options.setMapKey(key)
                        " - - - 第 $i key , options.mapKey  , break"
                        break
                    }
            }
        }
        " - - - TengxunMapKeyInit.initKey()  , end  , currentKey =" + options.mapKey + " "
    }

    /**
     * Throws NameNotFoundException if the package lookup fails. The value is replaced only when
     * "TencentMapSDK" is already present, and the change goes into the bundle of the
     * ApplicationInfo fetched here.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun resetAppKey2(txKey: String) {
        val contextInstance = FanApplication.getInstance()
        val ai = contextInstance.packageManager.getApplicationInfo(
            contextInstance.packageName,
            PackageManager.GET_META_DATA
        )
        val bundle = ai.metaData
        val exist = bundle?.containsKey("TencentMapSDK") == true
        " - - - resetAppKey() , key exist =$exist"
        if (exist) {
            " - - - resetAppKey() , currentk =" + bundle.getString("TencentMapSDK")
            bundle.putString("TencentMapSDK", txKey)
            " - - - resetAppKey() , new currentk =" + bundle.getString("TencentMapSDK")
            ai.metaData = bundle
        }
    }

}
