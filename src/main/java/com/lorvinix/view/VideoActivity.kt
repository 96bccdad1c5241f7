/*
 * Passes the intent's LiveModel0 straight to VideoPlayerViewModel from getIntentData. Otherwise it
 * only names the page, layout and view model for BaseActivityKotlin, keeps no state and leaves the
 * other hooks empty.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.VideoLayoutBinding
import com.lorvinix.viewmodel.video.VideoPlayerViewModel
import com.lorvinix.model.LiveModel0
import java.util.Observable

/**
 * Full-screen player of a 此刻 video: extra "model" is the LiveModel0 whose video (or preview) is played.
 */
class VideoActivity : BaseActivityKotlin<VideoActivity, VideoLayoutBinding, VideoPlayerViewModel>() {

    override fun getPageName(): String {
        return "VideoActivity"
    }

    override fun createViewModel(): VideoPlayerViewModel? {
        return VideoPlayerViewModel(this, util)
    }

    override fun getIntentData() {
        // The safe cast gives null for a missing or mistyped extra, and loadModel is skipped
        // entirely if viewModel is still null at this point.
        viewModel?.loadModel(intent.getSerializableExtra("model") as? LiveModel0)
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
