/*
 * Decides whether a local video needs downscaling and, if it does, transcodes it to a fixed output
 * path while showing a progress dialog. transcode builds a MediaModel from the file's metadata,
 * fits the display size so the long side is at most 1280 and caps the bitrate, then either reports
 * onNoTranscodeNeeded or starts the transcoder. Transcoder callbacks post MSG_PROGRESS, MSG_FAILED
 * and MSG_DISMISS through progressHandler, and handleMessage updates, toasts or closes the dialog
 * for those codes. progressHandler is only assigned from outside; while it is null, the dialog
 * gets no progress and is not dismissed.
 */
package com.lorvinix.util.video

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MediaModel
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import com.zhihu.matisse.video.VideoErrorToast
import com.zhihu.matisse.video.VideoPaths
import com.zhihu.matisse.video.VideoProgressDialog
import java.io.File
import java.lang.ref.WeakReference
import unnamed.Logger
import unnamed.ToastHelper

/**
 * Description：视频s视频转码大小的工具类
 */
class VideoTranscodeUtil(context: Context?) : Handler.Callback {

    /**
     * Held weakly, so get() can return null after the context is collected; the dialog and
     * transcoder then receive null.
     */
    var contextRef: WeakReference<Context>? = null

    var transcodeListener: VideoTranscodeInterface? = null

    private var progressDialog: VideoProgressDialog? = null

    var progressHandler: WeakCallbackHandler? = null

    var logTAG = "Transcode Util "

    interface VideoTranscodeInterface {
        fun onNoTranscodeNeeded()
        fun onTranscodeFailed()
        fun onTranscodeSuccess(path: String, width: Int, height: Int, rotation: Int)
    }

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    fun transcode(url: String?) {
        val model = buildMediaModel(url) ?: return
        adjustSize(model)
        if (!model.needTranscode) {
            transcodeListener?.onNoTranscodeNeeded()
            return
        }

        val context = contextRef?.get()
        progressDialog = VideoProgressDialog(context,
                "视频处理中...")
        // Output always goes to the same path, so each transcode replaces the previous result.
        val mShortVideoTranscoder = PLShortVideoTranscoder(context, url,
            VideoPaths.TRANSCODED_VIDEO_PATH)
        val fps = model.fps
        // A frame rate of 0 or less, meaning none was read, leaves the rate uncapped.
        if (fps > 0) {
            mShortVideoTranscoder.setMaxFrameRate(fps)
        }
        val result = mShortVideoTranscoder.transcode(model.widthTans, model.heightTans,
                model.bitrate, object : PLVideoSaveListener {
            override fun onSaveVideoSuccess(p0: String?) {
                Logger.E(logTAG + "save success:  " + p0)
                progressHandler?.sendEmptyMessage(MSG_DISMISS)
                // Success reports the fixed output path with the unscaled display dimensions and
                // rotation, not widthTans and heightTans.
                transcodeListener?.onTranscodeSuccess(VideoPaths.TRANSCODED_VIDEO_PATH,
                    model.widthRotation, model.heightRotation, model.rotation)
            }

            override fun onSaveVideoFailed(p0: Int) {
                Logger.E(logTAG + "save failed:   " + p0)
                // The error code goes under key "pro" with MSG_FAILED and is queued before
                // MSG_DISMISS, so the error toast is handled before the dialog closes.
                val msg = Message()
                val bdl = Bundle()
                bdl.putInt("pro", p0)
                msg.data = bdl
                msg.what = MSG_FAILED
                progressHandler?.sendMessage(msg)
                progressHandler?.sendEmptyMessage(MSG_DISMISS)
                transcodeListener?.onTranscodeFailed()
            }

            override fun onSaveVideoCanceled() {
                progressHandler?.sendEmptyMessage(MSG_DISMISS)
                transcodeListener?.onTranscodeFailed()
            }

            override fun onProgressUpdate(p0: Float) {
                val msg = Message()
                val bdl = Bundle()
                bdl.putFloat("pro", p0)
                msg.data = bdl
                msg.what = MSG_PROGRESS
                progressHandler?.sendMessage(msg)
            }
        })
        // When the transcode does not start, only a toast appears; no listener method is called
        // and the dialog is never shown.
        if (result) {
            progressDialog?.show()
        } else {
            ToastHelper().showBottomToast("视频处理失败！")
        }
    }

    /**
     * Scales the longer display side down to 1280, keeping aspect ratio with integer math:
     * 1080×1920 gives 720×1280, and 1920×1080 gives 1280×720. A square frame takes the first
     * branch. A bitrate over 6500 is capped but does not by itself set needTranscode.
     */
    fun adjustSize(model: MediaModel) {
        val wid = model.widthRotation
        val hei = model.heightRotation
        if (wid <= hei) {
            if (hei > 1280) {
                model.widthTans = 1280 * wid / hei
                model.heightTans = 1280
                model.needTranscode = true
            } else {
                model.widthTans = wid
                model.heightTans = hei
                model.needTranscode = false
            }
        } else {
            if (wid > 1280) {
                model.widthTans = 1280
                model.heightTans = 1280 * hei / wid
                model.needTranscode = true
            } else {
                model.widthTans = wid
                model.heightTans = hei
                model.needTranscode = false
            }
        }

        if (model.bitrate > 6500) {
            model.bitrate = 6500
        }
    }

    fun buildMediaModel(url: String?): MediaModel? {
        val f = File(url)
        if (!f.exists()) {
            ToastHelper().showBottomToast("文件不存在！")
            transcodeListener?.onTranscodeFailed()
            return null
        }
        val mediaFile = PLMediaFile(url)
        // Rotations other than 0 and 180 swap the sides, so a 1920×1080 stream with rotation 90
        // gives display size 1080×1920.
        val bitrate: Int = (mediaFile.videoBitrate / 1000).toInt()
        val wid =  mediaFile.videoWidth
        val hei =  mediaFile.videoHeight
        val rotation = mediaFile.videoRotation
        val widTans = if (rotation == 0 || rotation == 180) {
            mediaFile.videoWidth
        } else {
            mediaFile.videoHeight
        }
        val heiTans = if (rotation == 0 || rotation == 180) {
            mediaFile.videoHeight
        } else {
            mediaFile.videoWidth
        }
        val fps: Int = mediaFile.videoFrameRate

        val model = MediaModel()
        model.width = wid
        model.height = hei
        model.widthRotation = widTans
        model.heightRotation = heiTans
        model.bitrate = bitrate
        model.fps = fps
        model.rotation = rotation
        model.videoUrl = url
        Logger.E(" tanscode params: wid/" + wid + " , hei/" + hei + " , bitrate/" + bitrate + ", fps/" + fps + " , rotation/" + rotation)
        return model
    }

    /**
     * Always returns false, so under Handler.Callback rules the Handler's own handleMessage still
     * runs afterward.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            MSG_PROGRESS -> {
                val pro: Float = msg?.data?.getFloat("pro") ?: return false
                // Progress is multiplied by 100 and truncated, so 0.456 shows as 45.
                progressDialog?.progress = (100 * pro).toInt()
            }

            MSG_DISMISS -> {
                // dismiss and then cancel are both called on the dialog.
                progressDialog?.dismiss()
                progressDialog?.cancel()
            }

            MSG_FAILED -> {
                val pro: Int = msg?.data?.getInt("pro") ?: return false
                VideoErrorToast.show(contextRef?.get(), pro)
            }
        }
        return false
    }

    companion object Companion {
        const val MSG_FAILED = 0
        const val MSG_DISMISS = 2
        const val MSG_PROGRESS = 3
    }

}
