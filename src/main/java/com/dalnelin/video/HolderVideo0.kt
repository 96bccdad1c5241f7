/*
 * Binds a LiveModel0 into a list item that plays a video at the full screen width, with its height
 * capped at width / 0.75. initViews must run before bindData, because it reads the screen width.
 * Without it, width stays 0 and every computed size is 0. bindData sizes the card and the texture
 * view, prepares the player and wires the click handlers. updateVideoSize resizes once the real
 * video dimensions are known. retryPlayback clears the cache and prepares the stored model again,
 * switching to its backup URL on one attempt.
 */
package com.dalnelin.video

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.video.VideoCache
import com.lorvinix.view.VideoActivity
import com.squareup.picasso.Picasso
import com.dalnelin.BaseViewHolder1023
import unnamed.Logger

class HolderVideo0 : BaseVideo<LiveModel0, Any> {

    /**
     * Last model bound by bindData, assigned only after prepareVideo. retryPlayback dereferences
     * it with !!, so a retry before any bind throws.
     */
    private var model: LiveModel0? = null


    /**
     * Screen width in pixels, set once in initViews.
     */
    private var width: Int = 0
    /**
     * Caps the height at width / 0.75; for example, a width of 1080 gives a maximum height of
     * 1440.
     */
    private val aspectRatio = 0.75f

    constructor(
        bind: ViewDataBinding,
        context: Context?,
        picModel: PicModel?,
        mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(bind, context, picModel, mh)

    constructor(
        view: View,
        context: Context?,
        picModel: PicModel?,
        mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(view, context, picModel, mh)


    override fun initViews(view: View?) {
        super.initViews(view)

        width = ScreenHelper.getOsModel().width
        pic2Height=(width / aspectRatio).toInt()

    }

    /**
     * Stops the player, evicts the current videoUrl from VideoCache, then attaches the listeners,
     * prepares and starts again in the same order bindData uses.
     */
    override fun retryPlayback() {
        videoView?.pause()
        videoView?.stopPlayback()
        Logger.E("第 " + retryCount + " 次重试")
        VideoCache.clear(videoUrl)
        VideoCache.remove(videoUrl)
        VideoCache.clear(videoUrl)
        val videoUrlBackUp = model!!.videoUrlBackUp
        // The backup URL is swapped in only when retryCount is exactly 2, since the increment
        // happens at the end of the method.
        if (videoUrlBackUp != null && 2 == retryCount) {
            if (model != null){
                model!!.videoUrl = model!!.videoUrlBackUp
            }
            Logger.E("第 " + retryCount + " 次 重置 备用url 为 $videoUrlBackUp")
        }
        attachPlayerListeners()
        prepareVideo(model)
        videoView?.start()
        retryCount++
    }

    /**
     * Scales the reported size to the screen width and caps the height. For example, 1920x1080 at
     * width 1080 gives a height of 607, and 720x1280 gives 1920, capped to 1440. imageWidth and
     * imageHeight are not updated here, so later calls compare against the values bindData stored.
     */
    override fun updateVideoSize(videoWidth: Int, videoHeight: Int) {
        // without a valid video size the reported width itself is compared below
        var wid = videoWidth
        var hei = width
        if (videoWidth > 0 && videoHeight > 0) {
            hei = videoHeight * width / videoWidth

            Logger.E(
                "开始播放后 之前 init view  : picWid= " +
                        imageWidth + "  picHei= " + imageHeight + "  picHeiMax= " + pic2Height
            )

            if (hei > pic2Height) {
                hei = pic2Height
            }
            wid = width
        }
        Logger.E("开始播放后 最新视频的  : wid = $width  hei = $hei ")
        if (
            wid != imageWidth
            ||
            hei != imageHeight
        ) {
            Logger.E("开始播放后 重置 lp   ")
            // Both views get the screen width, not wid.
            setVideoLayoutParams(videoView, width, hei)
            setCardLayoutParams(cardLayout, width, hei)
        }
    }


    /**
     * Builds new LayoutParams, so any rules or margins the view had before are replaced.
     */
    fun setCardLayoutParams(view: View?, w: Int, h: Int) {
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        lp.width =w
        lp.height =h

        view?.layoutParams = lp
        Logger.E( " set layout  lp  w=$w" + "   h=$h")
    }

    /**
     * Applies the size to the texture view inside videoView.
     */
    fun setVideoLayoutParams(view: View?,  w:Int, h:Int) {

        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        lp.width =w
        lp.height =h
        videoView?.textureView?.layoutParams = lp
        Logger.E( " set video lp  w=$w" + "   h=$h")

    }

    /**
     * Returns at once on a null model. It always refreshes the network indicator, then skips the
     * rest if this holder already bound the same position.
     */
    fun  bindData(liveModel: LiveModel0?, position: Int, MainActivity0: Int, videoActivity: Int) {


        if (liveModel == null) {

            return
        }

        if (isWifiConnected()) {
            videoPlaySymbolLayout?.visibility = View.VISIBLE
            video4G5GLayout?.visibility = View.GONE
        }else{
            videoPlaySymbolLayout?.visibility = View.GONE
            video4G5GLayout?.visibility = View.VISIBLE
        }

        // The tag holds the last bound position, so sizing, preparing and listener setup run once
        // per position per holder.
        if (videoPlaySymbolLayout?.tag != null && videoPlaySymbolLayout?.tag == position) {
            return
        }

        videoPlaySymbolLayout?.tag = position


        // Recomputed here because width may have been set after the last bind.
        pic2Height = (width / aspectRatio).toInt()
        var videoWidth = liveModel.videoWidth
        var videoHeight = liveModel.videoHeight
        Logger.E("video  w : $videoWidth  h : $videoHeight")

        // For example, with width 1080 and a 1080x1920 video, the height 1920 is capped to 1440,
        // and both views become 1080x1440.
        if (videoWidth > 0 && videoHeight > 0) {

            imageWidth=width

            imageHeight = videoHeight * imageWidth / videoWidth
            if (imageHeight > pic2Height) {
                imageHeight = pic2Height
            }

            videoWidth = imageWidth
            videoHeight = imageHeight


        } else {
            // An unknown size falls back to a square the screen width on each side; imageWidth and
            // imageHeight keep their earlier values.
            videoWidth = width
            videoHeight = videoWidth
        }

        Logger.E("reset  picHeiMax  : $pic2Height")
        Logger.E("reset  videoWidth : $videoWidth  videoHeight : $videoHeight")
        Logger.E("reset  picWid     : $imageWidth  picHei : $imageHeight")

        setVideoLayoutParams(videoView, videoWidth, videoHeight)
        setCardLayoutParams(cardLayout, width, videoHeight)


        // Listeners are attached before prepareVideo, matching the order used by retryPlayback.
        attachPlayerListeners()
        prepareVideo( liveModel )

        model = liveModel

        if (!StringHelper.isEmpty(liveModel.faceImg)) {
            faceImage?.visibility = View.VISIBLE
            Picasso.with(context)
                .load(liveModel.faceImg)
                .fit()
                .into(faceImage)
        } else {
            faceImage?.visibility = View.GONE
        }

        if (!StringHelper.isEmpty(liveModel.videoUrl)) {
            videoView?.visibility = View.VISIBLE
            liveModel.videoUrl
        } else {
            videoView?.visibility = View.GONE
        }

        //viewHolder view click
        cardLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Logger.E(" card onclick isPlaying " + videoView!!.isPlaying)
                if (videoView == null) {
                    return
                }
                if (videoView!!.isPlaying) {
                    videoView?.pause()
                    videoPlaySymbolLayout?.visibility = View.VISIBLE
                } else {
                    if (isWifiConnected()) {
                        videoPlaySymbolLayout?.visibility = View.GONE
                        videoView?.start()
                        refreshTime()
                    } else {
                        videoPlaySymbolLayout?.visibility = View.GONE
                        video4G5GLayout?.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Tapping the mobile-data prompt starts playback whatever the network state, or pauses it
        // if already playing.
        video4G5GLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Logger.E(" card onclick isPlaying " + videoView!!.isPlaying)
                if (videoView == null) {
                    return
                }
                if (videoView!!.isPlaying) {
                    videoView?.pause()
                    video4G5GLayout?.visibility = View.VISIBLE
                } else {
                    video4G5GLayout?.visibility = View.GONE
                    videoView?.start()
                    refreshTime()
                }
            }
        })


        // Pauses playback and opens the video screen, passing the bound model under the key
        // "model".
        fullScreenLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                videoView?.pause()
                videoPlaySymbolLayout?.visibility = View.VISIBLE
                IntentNavigator.getIntent().navigate(
                    context!!, "model", liveModel, VideoActivity()
                )
            }
        })
    }





}
