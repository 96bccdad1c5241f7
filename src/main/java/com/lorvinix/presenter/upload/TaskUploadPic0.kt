/*
 * Bridges a picture upload run by ArticleUploadPicUtil to a caller's PicUploadInterface. configure
 * stores the session, mode and optional id/classify pair, then initUploader builds the util and
 * handler. submitPictures turns the paths and widths in UploadState into one batch Info and hands
 * it to the util. When the util reports completion, a message with what 41 goes to the handler,
 * and handleMessage calls onUploadFinished with three nulls. The context is held weakly, so steps
 * that need it do nothing once it is gone.
 */
package com.lorvinix.presenter.upload

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.selvirix.ArticleConstants
import com.selvirix.ArticleUploadPicUtil
import com.mvc.callback.BatmanInterface
import com.mvc.info.Info
import com.mvc.util.UploadState
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.UserSession
import unnamed.PrefKeys
import java.lang.ref.WeakReference
import java.util.ArrayList

class TaskUploadPic0(context: Context?): ArticleUploadPicUtil.ArticleUploadPicListener, Handler.Callback {
    public var uploadCallback: PicUploadInterface? = null
    public var uploadMode = 1
    public var handler: WeakCallbackHandler? = null
    public var uploadConfig: UserSession? = null
    private var infoList: MutableList<Info>? = null
    public var idString: String? = ""
    public var classify: String? = ""
    public var contextRef: WeakReference<Context>? = null
    private var uploadUtil: ArticleUploadPicUtil? = null

    init {
        if (context != null)
            contextRef = WeakReference<Context>(context)
    }

    fun configure(uploadConfig: UserSession?, uploadMode: Int, vararg args: String) {
        // The two values are taken only when exactly two args arrive; any other count keeps the
        // previous idString and classify, initially "".
        if (args.isNotEmpty() && args.count() == 2) {
            idString = args[0]
            classify = args[1]
        }
        this.uploadMode = uploadMode
        this.uploadConfig = uploadConfig
        initUploader()
    }

    fun initUploader() {
        contextRef?.get()?.also {
            uploadUtil = ArticleUploadPicUtil(it)
            uploadUtil?.setListener(this)

            // The handler is created only here, so before configure succeeds sendInfoMessage gets
            // a null handler and the message is dropped.
            handler = WeakCallbackHandler(this)
        }
    }

    override fun onAllFinished(info: Info?) {
        sendInfoMessage(handler, info, 41)
    }

    override fun onTokenExpired() {
        contextRef?.get()?.also { context ->
            if (uploadConfig == null)
                return

            val sharedPreferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            val dstInfo = Info()
            dstInfo.fid = sharedPreferences.getString(PrefKeys.KEY_DESTINATION_ID, "")
            // Rebuilds the destination Info from the stored id, as submitPictures does, and asks
            // the util to refresh the token.
            uploadUtil?.refreshExpiredToken(uploadConfig?.dplService, uploadConfig?.parseHelper, sharedPreferences, dstInfo)
        }
    }

    fun startBatmanCheck() {
        uploadConfig?. also {
            if (!it.checkLoginAndRegister())
                return
        } ?: return

        val context = contextRef?.get()
        PermissionHelper.requestStoragePermissions(context!!, context as BatmanInterface)
    }

    fun sendInfoMessage(handler: WeakCallbackHandler?, info: Info?, what: Int) {
        val msg = Message()
        val bundle = Bundle()
        // A null info leaves the bundle without an "info" entry.
        info?.also { bundle.putSerializable("info", info) }
        msg.data = bundle
        msg.what = what
        handler?.sendMessage(msg)
    }

    fun submitPictures() {
        contextRef?.get()?.also { context ->
            if (uploadConfig == null)
                return

            context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).also {
                // Continues only when the stored flag is 1; the flag is reset to 0 below, so a
                // repeat call without a new pick returns here.
                if (1 != it.getInt(ArticleConstants.articleIssueChoosePic, 0))
                    return  // 不是选图返回没有必要

                uploadConfig?.loadUserCredentials()
                val uid = uploadConfig?.userToken

                it.edit().putInt(ArticleConstants.articleIssueChoosePic, 0).commit()

                // Reusing and clearing the list keeps an earlier batch's entries out of this one.
                if (infoList == null)
                    infoList = ArrayList<Info>()
                else
                    infoList?.clear()
                // Paths and widths are paired by index, so picWidths needs at least as many
                // entries as imagePaths; three paths give three child Infos.
                for (loop in 0 until UploadState.imagePaths.size) {
                    val info = Info()
                    info.imagePath = UploadState.imagePaths[loop]
                    info.wid_ = (UploadState.picWidths[loop] as Number).toInt()
                    infoList?.add(info)
                }

                val info = Info()
                info.uid = uid
                info.listInfo = infoList
                info.origin_ = ArticleConstants.coordinateType
                info.classify = classify
                info.idString = idString
                uploadUtil?.setUploadInfo(context, info)

                val dstInfo = Info()
                dstInfo.fid = it.getString(PrefKeys.KEY_DESTINATION_ID, "")
                // prepare runs after setUploadInfo, so the batch is already attached when the
                // upload starts.
                uploadUtil?.prepare(uploadConfig?.dplService, uploadConfig?.parseHelper, it, dstInfo)
            }
        }
    }

    /**
     * These callbacks are empty; only onAllFinished reaches the caller.
     */
    override fun onEmpty(info: Info?) {}

    override fun onProgress(progress: Double) {}

    override fun onFileUploaded(info: Info?) {}

    override fun onStatus(status: Int, info: Info?) {}

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            41 -> uploadCallback?.onUploadFinished(null, null, null)
        }
        // Returns false, reporting the message as not consumed.
        return false
    }

    override fun onItemChanged(info: Info?) {
    }

    interface PicUploadInterface {
        fun onUploadFinished(first: Any?, second: Any?, third: Any?)
    }
}
