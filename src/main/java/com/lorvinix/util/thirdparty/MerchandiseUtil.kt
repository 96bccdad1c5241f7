/*
 * Fetches merchandise data for an Info item inside a TaskRunner block and delivers it to a Handler
 * as a Serializable message. getAliBaiChuan builds the request URL through the session's
 * dplService and parses it with the session's parseHelper. It then picks the message code from
 * typeClass, and sendSerializable wraps the result under the key "info".
 */
package com.lorvinix.util.thirdparty

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mvc.info.Info
import com.lorvinix.model.MerchandiseModel
import com.lorvinix.util.UserSession
import unnamed.TaskRunner
import java.io.Serializable
import java.lang.ref.WeakReference

class MerchandiseUtil(context: Context?) {
    
    var contextRef: WeakReference<Context>? = null
    
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }
    
    fun getAliBaiChuan(handler: Handler?, util: UserSession?, infoU: Info) {
        TaskRunner.runInBackground {
            val token = infoU.idString
            val type = infoU.type_
            val pp = infoU.phoneDensity
            val origin = infoU.origin_
            
            // Stays null when util or its parseHelper is null, and such a null model is still sent
            // below.
            var merchandiseModel: MerchandiseModel? = null
            
            val dplService = util?.dplService
            val url = dplService?.getThirdPartyUrl(token, type, origin)
            val json = util?.parseHelper
            
            if (json != null)
                merchandiseModel = json.parseMerchandiseList(url, infoU.code, pp)
            
            // Only typeClass 28 (what 149) and 30 (what 1) send a message. Any other value still
            // parses the data but sends nothing.
            when (infoU.typeClass) {
                28 -> {
                    sendSerializable(handler, merchandiseModel, 149)
                }
                
                30 -> {
                    sendSerializable(handler, merchandiseModel, 1)
                }
            }
        }
    }
    
    
    /**
     * A null handler makes this a no-op. Receivers read the payload with getSerializable("info")
     * and tell the cases apart by what.
     */
    fun <T : Serializable> sendSerializable(handler: Handler?, serializable: T?, sucWhat: Int) {
        val msg = Message()
        val bundle = Bundle()
        bundle.putSerializable("info", serializable)
        msg.setData(bundle)
        msg.what = sucWhat
        handler?.sendMessage(msg)
    }
    
}
