package com.lorvinix.util.video

import android.content.Context
import android.view.View
import com.pili.pldroid.player.IMediaController

/**
 * The player's controller for the full-screen video screens. It draws nothing itself: showing and
 * hiding go to the VideoControlInterface, whose owner shows its own controls, and
 * performPlayButton toggles play and pause.
 */
class FullMediaController(context: Context?, private val fullScreen: Boolean, private val fromLive: Boolean) : IMediaController {

    interface VideoControlInterface {
        fun onVisibilityChanged(isShowing: Boolean)
    }

    private var player: IMediaController.MediaPlayerControl? = null
    private var controlInterface: VideoControlInterface? = null
    private var showing = false
    private var enabled = true

    fun setVideoControlInterface(controlInterface: VideoControlInterface?) {
        this.controlInterface = controlInterface
    }

    /** Pauses a playing video and starts a paused one. */
    fun performPlayButton() {
        val p = player ?: return
        if (p.isPlaying) p.pause() else p.start()
    }

    override fun setMediaPlayer(player: IMediaController.MediaPlayerControl?) {
        this.player = player
    }

    override fun show() = show(0)

    override fun show(timeout: Int) {
        if (!enabled || showing) return
        showing = true
        controlInterface?.onVisibilityChanged(true)
    }

    override fun hide() {
        if (!showing) return
        showing = false
        controlInterface?.onVisibilityChanged(false)
    }

    override fun isShowing(): Boolean = showing

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setAnchorView(view: View?) {}

    companion object {
        /** "mm:ss", or "h:mm:ss" from an hour on, for a time in milliseconds. */
        fun generateTime(timeMs: Long): String {
            val total = timeMs / 1000
            val s = total % 60
            val m = total / 60 % 60
            val h = total / 3600
            return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
        }
    }
}
