/*
 * Plays one video in VideoActivity through VideoLayoutBinding. loadModel supplies the URL, backup
 * URL, preview flag and rotation. onCreate then sizes the view to the screen, configures and
 * initializes the player, and wires seekLayout to the controller's play button. When an error
 * occurs, retryPlayback stops playback, clears the cache, rebuilds the player and restarts it,
 * switching to the backup URL on one attempt. The lifecycle callbacks pause, resume and tear down
 * the view, and returnToPublish hands a result back before finishing.
 */
package com.lorvinix.viewmodel.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.databinding.VideoLayoutBinding
import com.mvc.activity.PlLivePublishActivity
import com.lorvinix.model.LiveModel0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.video.VideoCache
import com.lorvinix.view.VideoActivity
import unnamed.Logger

/**
 * 视频播放
 */
class VideoPlayerViewModel(context: Context?, session: UserSession?) : BaseVideoViewModel<VideoActivity, VideoLayoutBinding>(context, session) {
    /**
     * Set by loadModel; when true, onCreate makes controlsLayout visible.
     */
    var isPreview = false
    /**
     * onError calls this with retryCount 0, 1 and 2. When the count is 2 and a backup URL exists,
     * videoPath switches to it before the rebuild. The increment at the end then makes the next
     * error see 3, so no further retry happens.
     */
    override fun retryPlayback() {
        if (videoView != null) {
            videoView!!.pause()
        }
        if (videoView != null) {
            videoView!!.stopPlayback()
        }
        Logger.log("第 $retryCount 次重试")
        VideoCache.clearCache(videoPath)
        VideoCache.resetCache(videoPath)
        VideoCache.clearCache(videoPath)

        //重试第二次之后启用备用url
        if (!StringHelper.isEmpty(backupUrl) && 2 == retryCount) {
            videoPath = backupUrl
            Logger.log("第 $retryCount 次 重置 备用url 为 $videoPath")
        }
        // binding must be non-null here, or the !! throws.
        configurePlayer(binding?.relativeLayoutLoadingView!!)
        initPlayer()
        if (videoView != null) {
            videoView!!.start()
        }
        retryCount++
    }

    /**
     * Portrait videos keep the current layout. Landscape videos fill the screen width and scale
     * the height: screen width 1080 with a 1920x1080 video gives 1080*1080/1920 = 607. Multiplying
     * before the integer division keeps that precision.
     */
    override fun adjustVideoSize(width: Int, height: Int) {
        if (width < height) { //竖版视频
        } else { //横版视频
            //调整视频的宽高比例
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.width = picModel.width
            params.height = picModel.width * height / width
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            videoView?.layoutParams = params
        }
    }

    override fun onResume() {
        resumePlayback()
    }



    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate so that picModel is already set. videoView and errorView must
        // be assigned before configurePlayer and initPlayer use them.
        videoView = binding?.videoView
        errorView = binding?.titleText
        if (isPreview) {
            if (binding != null) {
                if (binding!!.controlsLayout != null) {
                    binding!!.controlsLayout.visibility = View.VISIBLE
                }
            }
        }
        //初始化播放界面宽高
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Starts at the full screen size until onVideoSizeChanged calls adjustVideoSize with the
        // real dimensions.
        params.width = picModel.width
        params.height = picModel.height
        videoView?.layoutParams = params
        configurePlayer(binding?.relativeLayoutLoadingView!!)
        initPlayer()
        if (binding != null) {
            if (binding!!.seekLayout != null) {
                binding!!.seekLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (videoView != null && mediaController != null) {
                            if (mediaController != null) {
                                mediaController!!.performPlayButton()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Must run before onCreate, because onCreate reads isPreview and initPlayer reads videoPath. A
     * null model leaves every field unchanged.
     */
    fun loadModel(liveModel: LiveModel0?) {
        if (liveModel != null) {
            videoPath = liveModel.videoUrl
            backupUrl = liveModel.videoUrlBackUp
            isPreview = liveModel.videoPreview
            displayRotation = liveModel.videoRotation
        }
    }

    override fun onStart() {
        super.onStart()
    }




    fun resumePlayback() {
        if (videoView != null) {
            videoView!!.start()
        }
    }

    /**
     * 带结果返回发布页
     */
    fun returnToPublish() {
        // Returns RESULT_OK with an empty list under "ALLCOMPRESSEDIMAGE" and the preview status,
        // then finishes the activity; both steps are skipped when view is null.
        val tempSelectBitmap = ArrayList<String>()
        val intent = Intent()
        intent.setClass(context!!, PlLivePublishActivity::class.java)
        intent.putStringArrayListExtra("ALLCOMPRESSEDIMAGE", tempSelectBitmap)
        intent.putExtra(EXTRA_STATUS, STATUS_PREVIEW)
        intent.putExtra("state_collection_type", 2)
        if (view != null) {
            view!!.setResult(Activity.RESULT_OK, intent)
        }
        if (view != null) {
            view!!.finish()
        }
    }

    /**
     * Stops playback, then clears the view's children and drawing cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (videoView != null) {
            videoView!!.stopPlayback()
        }
        if (videoView != null) {
            videoView!!.removeAllViews()
        }
        if (videoView != null) {
            videoView!!.destroyDrawingCache()
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView != null) {
            videoView!!.pause()
        }
    }

    override fun onLoad() {
        if (view != null) {
            view!!.finish()
        }
    }

    /**
     * EXTRA_STATUS is the intent key that carries one of the STATUS values.
     */
    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_PREVIEW = 1
        const val EXTRA_STATUS = "vstatus0325"
    }

    /**
     * errorLayout is the inverse of the controller: it is hidden while the controls show and
     * visible otherwise, including after onCompletion passes false.
     */
    override fun setControlsVisible(isShowing: Boolean) {
        if (isShowing) {
            binding?.errorLayout?.visibility = View.GONE
        } else {
            binding?.errorLayout?.visibility = View.VISIBLE
        }
    }
}
