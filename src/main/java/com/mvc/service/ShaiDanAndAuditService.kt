/*
 * Bound Android service that, in onCreate, builds a LiveSendPic and registers itself as that
 * object's OnSendPic callback for ready, progress and upload-complete events. It also builds
 * GuideApi, ResponseParser and DataManager instances from the application context. Clients bind
 * and call getService() on the returned binder to reach this instance.
 */
package com.mvc.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.mvc.info.Info
import com.mvc.parse.ResponseParser
import com.mvc.util.DataManager
import com.mvc.util.LiveSendPic
import unnamed.GuideApi
import java.io.File

// 发布动态和审核动态的服务
class ShaiDanAndAuditService : Service(),LiveSendPic.OnSendPic{
    private lateinit var dataSource: GuideApi
    private lateinit var context: Context
    private lateinit var densityUtil: ResponseParser
    private var sendPic: LiveSendPic? = null
    private lateinit var dataManager: DataManager
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The lateinit fields are set only here, so reading any of them before onCreate throws
        // UninitializedPropertyAccessException.
        sendPic = LiveSendPic(applicationContext)
        sendPic!!.setOnSendPic(this)
        context = applicationContext
        dataSource = GuideApi(context)
        densityUtil = ResponseParser(context)
        dataManager = DataManager(context)
    }
    /**
     * One binder per service instance, created during construction; every onBind call returns this
     * same object.
     */
    private val binder = ShaiDanAndAuditBinder()
    override fun onProgress(typeKey: Info?, currentProgress: Int, totalProgress: Int) {

    }

    override fun onUploadComplete(typeKey: Info?, responseString: String?, failedFiles: List<File>?, hasException: Boolean) {

    }

    override fun onReady(typeKey: Info?, everySize: Int) {

    }

    inner class ShaiDanAndAuditBinder:Binder(){
        fun getService():ShaiDanAndAuditService{
            return this@ShaiDanAndAuditService
        }
    }
}
