/*
 * Base view model that connects a PLVideoTextureView to itself as the listener for its prepared,
 * info, completion, size-change and error events. Subclasses supply retryPlayback, adjustVideoSize
 * and setControlsVisible, and they share the view, URL, error view and retry-count state declared
 * here. configurePlayer registers the listeners and display options, and initPlayer then attaches
 * a FullMediaController and sets the path and AV options. Playback errors go to retryPlayback
 * until the retry count reaches 3, after which the error view shows a message. The controller's
 * show and hide events, and the end of playback, go to setControlsVisible.
 */
package com.lorvinix.viewmodel.video

import android.content.Context
import android.view.View
import android.widget.TextView
import com.mvc.application.FanApplication
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.video.FullMediaController
import com.lorvinix.util.video.VideoCache
import com.pili.pldroid.player.IMediaController
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.pili.pldroid.player.widget.PLVideoTextureView
import unnamed.Logger

/**
 * 视频播放基类
 */
abstract class BaseVideoViewModel<A, B>(context: Context?, userSession: UserSession?) : BaseViewModel<A, B>(context, userSession),
        PLOnPreparedListener, PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener {
    var videoView: PLVideoTextureView?=null
    var videoPath: String?=null
    var backupUrl: String?=null
    var errorView: TextView?=null
    /**
     * Read by onError to cap retries; in the shown code it is only incremented, at the end of
     * VideoPlayerViewModel.retryPlayback.
     */
    var retryCount = 0
    /**
     * Set in onCreate from the screen size; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var picModel: PicModel
    var mediaController: FullMediaController? = null
    //视频显示的旋转角度
    var displayRotation: String? = "0"
    /**
     * Needs videoView to be assigned first, since every call here is skipped on null. loadView
     * becomes the buffering indicator. The rotation comes from displayRotation: "90" gives 90,
     * while null or any non-integer text such as "abc" gives 0.
     */
    fun configurePlayer(loadView: View) {
        videoView?.setOnPreparedListener(this)
        videoView?.setOnInfoListener(this)
        videoView?.setOnCompletionListener(this)
        videoView?.setOnVideoSizeChangedListener(this)
        videoView?.setOnErrorListener(this)
        videoView?.setDisplayAspectRatio(2)
        if (displayRotation == null) {
            displayRotation = "0"
        }
        var rotation = 0
        // A parse failure is swallowed, so rotation keeps its default of 0.
        try {
            rotation = displayRotation!!.toInt()
        } catch (e: Exception) {
        }
        videoView?.setDisplayOrientation(rotation)
        videoView?.setBufferingIndicator(loadView)
        videoView?.disableSplitMode()
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onCompletion() {
        Logger.log(" onCompletion ")
        //播放完毕之后显示错误布局
        setControlsVisible(false)
    }

    override fun onCreate() {
        super.onCreate()
        //初始化播放界面宽高
        picModel = ScreenHelper.screenSize()
    }

    /**
     * With retryCount at 0, 1 or 2 this retries, which is three attempts in total. At 3 it shows
     * errorView with the message VideoCache gives for the code. Both branches return false.
     */
    override fun onError(code: Int): Boolean {
        Logger.log(" onError code= $code")
        if (retryCount < 3) { //限制重连三次
            retryPlayback()
        } else {
            errorView?.visibility = View.VISIBLE
            errorView?.text = VideoCache.errorMessage(code)
            return false
        }
        return false
    }

    abstract fun retryPlayback()
    /**
     * Hides any error text left from an earlier failure once the player is prepared again.
     */
    override fun onPrepared(i: Int) {
        Logger.log(" onPrepared  $i")
        errorView?.visibility = View.GONE
    }

    /**
     * 根据视频的宽高调整视频的比例
     *
     * @param width
     * @param height
     */
    abstract fun adjustVideoSize(width: Int, height: Int)
    override fun onVideoSizeChanged(width: Int, height: Int) {
        Logger.log(" onVideoSizeChanged  $width   $height")
        //根据视频的宽高调整视频的比例
        adjustVideoSize(width, height)
    }

    fun initPlayer() {
        val controller = object : IMediaController {
            override fun setEnabled(enabled: Boolean) {
                Logger.log(" IMediaController  setEnabled  $enabled")
                if (enabled) {
                    //开始播放
                    Logger.log(" IMediaController  开始播放")
                    Logger.log(" videoBitrate  " + videoView?.getVideoBitrate())
                    Logger.log(" bufferPercentage  " + videoView?.getBufferPercentage())
                    Logger.log(" duration  " + videoView?.getDuration())
                    Logger.log(" httpBufferSize  " + videoView?.getHttpBufferSize())
                    errorView?.visibility = View.GONE
                    //开始播放视频
                    videoView?.start()
                }
            }

            override fun isShowing(): Boolean {
                //判断是否显示
                Logger.log(" IMediaController  isShowing  ")
                return false
            }

            override fun hide() {
                Logger.log(" IMediaController  hide ")
                if (videoView != null) {
                    if (videoView!!.canPause()) {
                        Logger.log(" IMediaController  hide 暂停播放 ")
                        videoView?.pause()
                    }
                }
            }

            override fun show(timeout: Int) {
                Logger.log(" IMediaController  show = $timeout")
            }

            override fun show() {
                Logger.log(" IMediaController  show ")
            }

            override fun setAnchorView(view: View?) {
                Logger.log(" IMediaController  setAnchorView  $view")
            }

            override fun setMediaPlayer(mediaPlayerControl: IMediaController.MediaPlayerControl?) {
                Logger.log(" IMediaController  setMediaPlayer  $mediaPlayerControl")
            }
        }
        // The controller's visibility changes are forwarded to setControlsVisible, so the subclass
        // can toggle its own layout whenever the controller shows or hides.
        mediaController = FullMediaController(context, true, false)
        if (mediaController != null) {
            mediaController!!.setVideoControlInterface(object : FullMediaController.VideoControlInterface {
                override fun onVisibilityChanged(isShowing: Boolean) {
                    setControlsVisible(isShowing)
                }
            })
        }
        //设置播放控件
        videoView?.setMediaController(mediaController)
        var testPath = FanApplication.getInstance().applicationContext.cacheDir.toString() + "/DCIM/Camera/1a.mp4"
        // videoPath must be set before this call, for example through the subclass's loadModel;
        // otherwise the !! throws NullPointerException.
        val url: String = videoPath!!
        Logger.log( "  video path  =  $url  ")
        videoView?.setVideoPath(url)
        //配置ffmepg 操作参数
        val avOptions = VideoCache.createAVOptions()
        videoView?.setAVOptions(avOptions)
    }

    /**
     * 设置控制界面的可见性
     * @param isShowing
     */
    abstract fun setControlsVisible(isShowing: Boolean)
}
