/*
 * Binds a PLVideoTextureView inside a list card, gives it a video path and keeps the current-time
 * and end-time labels up to date. The player reports back through the listener interfaces this
 * class implements, and through the IMediaController built in prepareVideo: setEnabled(true)
 * starts refreshTime, and hide pauses playback. refreshTime runs a CountDownTimer whose ticks post
 * message 1 through the WeakCallbackHandler, and handleMessage writes those values to the labels.
 * initViews must run first, since it finds the views and creates the handler; subclasses supply
 * sizing and retry behaviour.
 */
package com.dalnelin.video

import android.content.Context
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.NetworkChecker
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.video.FullMediaController
import com.lorvinix.util.video.VideoCache
import com.pili.pldroid.player.IMediaController
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.card.BaseCard0
import unnamed.Logger

abstract class BaseVideo<M, T>
    : BaseCard0<M,T>, PLOnPreparedListener, PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener , Handler.Callback{

    /**
     * Called from onVideoSizeChanged with the width and height the player reports.
     */
    abstract fun updateVideoSize(width: Int, height: Int)
    /**
     * Called from onError only while retryCount is below 3.
     */
    abstract fun retryPlayback()

    constructor(bind: ViewDataBinding, c:Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(bind, c, picModel, mh)
    constructor(itemView: View, c:Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(itemView, c, picModel, mh)

    /**
     * Null until initViews runs, so any message posted before then is silently skipped.
     */
    var handler :WeakCallbackHandler? = null
    /**
     * Holds the most recent CountDownTimer from refreshTime; each new call cancels and replaces
     * it.
     */
    var timer : CountDownTimer? = null
    var faceImage : ImageView? = null
    var mediaController : IMediaController? = null
    /**
     * Filled in by the player through setMediaPlayer; refreshTime and sendFinalProgress return
     * early while it is null.
     */
    var mediaPlayerControl : IMediaController.MediaPlayerControl? = null
    var videoView: PLVideoTextureView? = null
    var loadingLayout: RelativeLayout? = null
    var fullScreenLayout: RelativeLayout? = null
    var retryCount: Int = 0
    var errorText: TextView? = null
    var currentTimeText: TextView? = null
    var endTimeText: TextView? = null
    var videoUrl: String? = ""
    /**
     * Set by onCompletion and cleared by the next refreshTime.
     */
    var completed: Boolean = false


    override fun initViews(v: View?) {
        super.initViews(v)
        faceImage = v?.findViewById<ImageView>(R.id.imgVhvFace)
        videoView = v?.findViewById<PLVideoTextureView>(R.id.mVideoView)
        loadingLayout = v?.findViewById<RelativeLayout>(R.id.relativeLayoutLoadingView)
        errorText = v?.findViewById<TextView>(R.id.tvVideoError)
        fullScreenLayout = v?.findViewById<RelativeLayout>(R.id.relativeLayoutVideoAllScreen)
        currentTimeText = v?.findViewById<TextView>(R.id.tvVideoTimeCurrent)
        endTimeText = v?.findViewById<TextView>(R.id.tvVideoTimeEnd)
        // Passing this routes every posted message to handleMessage on the handler's thread.
        handler = WeakCallbackHandler(this)
    }

    // Captures a frame only while playback has not yet advanced
    fun captureCurrentFrame() {
        val position = videoView?.currentPosition ?: return
        // A position of 1 ms or more means playback has started, so no frame is taken.
        if (position >= 1) return
        videoView?.captureImage(position)
        videoView?.textureView?.bitmap
    }

    fun attachPlayerListeners() {
        videoView?.setOnPreparedListener(this)
        videoView?.setOnInfoListener(this)
        videoView?.setOnCompletionListener(this)
        videoView?.setOnVideoSizeChangedListener(this)
        videoView?.setOnErrorListener(this)
        videoView?.setDisplayAspectRatio(2)
        videoView?.setDisplayOrientation(0)
        // The same indicator is set again in prepareVideo.
        videoView?.setBufferingIndicator(loadingLayout)
        videoView?.disableSplitMode()
    }





    /**
     * Any argument other than a LiveModel0 leaves the fixed cache path as the source.
     */
    fun  <Bn> prepareVideo(b: Bn) {
        mediaController = object : IMediaController{
            override fun setMediaPlayer(control: IMediaController.MediaPlayerControl?) {
                Logger.log(" IMediaController  setMediaPlayer  $control")
                // Keeps the control so the timer code can poll position and duration.
                mediaPlayerControl=control
            }

            override fun isShowing(): Boolean {
                Logger.log(" IMediaController  isShowing  ")
                return false
            }

            override fun hide() {
                Logger.log(" IMediaController  hide ")
                // The timer is stopped first so the labels stop updating once the video is paused.
                cancelTimer()
                if(videoView?.isPlaying == true){
                    Logger.log(" IMediaController  hide 暂停播放 ")
                    videoView?.pause()
                    videoPlaySymbolLayout?.visibility = View.VISIBLE
                }
            }

            override fun show(timeout: Int) {
                Logger.log(" IMediaController  show = $timeout")

            }

            override fun show() {
                Logger.log(" IMediaController  show ${mediaPlayerControl?.isPlaying}")
                Logger.log(" IMediaController  show ${videoView?.isPlaying}")
                // Only while the cover image is visible, message 2 is posted one second later, and
                // handleMessage then hides the image.
                if(faceImage?.visibility == View.VISIBLE){
                    faceImage?.postDelayed(object : Runnable {
                        override fun run() {
                            handler?.sendEmptyMessage(2)
                        }
                    }, 1000)
                }
            }

            override fun setEnabled(enabled: Boolean) {
                Logger.log(" IMediaController  setEnabled  $enabled")
                if(enabled){
                    errorText?.visibility = View.GONE
                    Logger.log(" IMediaController  可以 开始播放")
                    // Enabling is the point where timing starts, so labels begin updating here.
                    refreshTime()
                }
            }

            override fun setAnchorView(view: View?) {
                Logger.log(" IMediaController  setAnchorView  $view")
            }

        }
        videoView?.setBufferingIndicator(loadingLayout)

        videoView?.setMediaController(mediaController)

        var url = "${FanApplication.getInstance().applicationContext.cacheDir}/DCIM/Camera/1a.mp4"

        if(b is LiveModel0) {
            // Throws if the model's videoUrl is null.
            url = b.videoUrl!!
        }
        videoUrl = url
        Logger.log("  video path  =  $url  ")
        videoView?.setVideoPath(url)
        val options =  VideoCache.options
        videoView?.setAVOptions(options)
    }

    fun sendFinalProgress() {
        // Posts current equal to duration so both labels show the end time; does nothing without a
        // control.
        val duration= mediaPlayerControl?.duration ?:return
        val msg = Message()
        val data = Bundle()
        data.putLong("duration", duration)
        data.putLong("current", duration)
        msg.data=data
        msg.what=1
        handler?.sendMessage(msg)
    }

     fun isWifiConnected(): Boolean {
        val netWorkState = NetworkChecker.getNetworkType(this.context)
        // Case-insensitive match; a null network type gives false.
        return "WIFI".equals(netWorkState, ignoreCase = true)
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * What 1 copies the bundle's current and duration values into the labels, what 2 hides the
     * cover image, and any other value is ignored; false is always returned.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val i = msg?.what
        if(i==1){
            val duration = msg?.data?.getLong("duration")
            val current = msg?.data?.getLong("current")
            current?.let {
                currentTimeText?.text=""+ FullMediaController.generateTime(it)
            }
            duration?.let {
                endTimeText?.text=""+ FullMediaController.generateTime(it)
            }
        }else if (i == 2){
            faceImage?.visibility = View.GONE
        }
        return false
    }

    fun refreshTime() {
        // Example: duration 10000 and current 3000 leave 7000 ms, plus 1000 gives an 8000 ms timer
        // ticking every second; with current 9500 only 500 ms remain, which is at most 1000, so
        // the timer runs duration + 1000 = 11000 ms.
        val current= mediaPlayerControl?.currentPosition ?: return
        val duration  = mediaPlayerControl!!.duration
        currentTimeText?.text=""+ FullMediaController.generateTime(current)
        endTimeText?.text=""+ FullMediaController.generateTime(duration)
        Logger.log(" time Refresh  current $current ")
        Logger.log(" time Refresh  duration $duration ")
        if(completed) {
            completed = false
        }
        // A zero or negative duration starts no timer, so the labels stay at their first values.
        if (duration <= 0) return
        var unit:Long = 1000
        var value = duration - current
        if(value <= unit){
            value = duration + unit
        }else{
            value += unit
        }
        // Cancelling the old timer keeps two timers from posting to the same labels.
        if(timer != null) {
            timer?.cancel()
        }
        val tt = object : CountDownTimer(value, 1000) {
            override fun onFinish() {
                // Ends the run by showing the full duration in both labels.
                sendFinalProgress()
            }
            override fun onTick(millisUntilFinished: Long) {
                // Position is read fresh on every tick; this throws if the control has become
                // null.
                val currentPosition= mediaPlayerControl!!.currentPosition
                val duration= mediaPlayerControl!!.duration
                val msg = Message()
                val data = Bundle()
                data.putLong("duration", duration)
                data.putLong("current", currentPosition)
                msg.data=data
                msg.what=1
                handler?.sendMessage(msg)
            }
        }
        timer = tt
        tt.start()
    }

    override fun onCompletion() {
        Logger.log(" onCompletion ")
        // The flag stays set until refreshTime runs again.
        completed = true
        sendFinalProgress()
        videoPlaySymbolLayout?.visibility = View.VISIBLE
        // Rewinding to the start lets the play symbol restart from the beginning.
        videoView?.seekTo(0)
    }

    override fun onError(code: Int): Boolean {
        Logger.log(" onError code= $code")
        // Both branches return false; after three attempts the error text comes from
        // VideoCache.getErrorMessage for the code.
        if(retryCount < 3){
            retryPlayback()
            return  false
        }
        errorText?.visibility= View.VISIBLE
        errorText?.text=VideoCache.getErrorMessage(code)
        return false
    }

    /**
     * Info events are received but ignored.
     */
    override fun onInfo(what: Int, extra: Int) {

    }
    override fun onPrepared(preparedTime: Int) {
        Logger.log(" onPrepared  $preparedTime")

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        Logger.log(" onVideoSizeChanged  $width   $height")
        updateVideoSize(width,height)
    }

}
