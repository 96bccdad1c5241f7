/*
 * Keeps the intent's LiveModel0 in model from getIntentData and hands it to VideoCoverViewModel in
 * initFields. The rest only supplies the page name, layout and view model to BaseActivityKotlin,
 * with empty event and observer hooks.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.VideoCoverLayoutBinding
import com.lorvinix.model.LiveModel0
import com.lorvinix.viewmodel.video.VideoCoverViewModel
import java.util.Observable

/**
 * Picks a cover frame from the video of the "model" extra (a LiveModel0); the pick goes back
 * with RESULT_OK (see VideoCoverViewModel).
 */
class VideoCoverActivity : BaseActivityKotlin<VideoCoverActivity, VideoCoverLayoutBinding, VideoCoverViewModel>() {

    /**
     * Null when the extra is missing or is not a LiveModel0, as the safe cast yields.
     */
    var model: LiveModel0? = null

    override fun getPageName(): String {
        return "VideoCoverActivity"
    }

    override fun createViewModel(): VideoCoverViewModel? {
        return VideoCoverViewModel(this, util)
    }

    override fun getIntentData() {
        model = intent?.getSerializableExtra("model") as? LiveModel0
    }

    override fun getLayoutId(): Int {
        return R.layout.video_cover_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
        // A null model is passed on as is when the extra was absent.
        viewModel?.loadModel(model)
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
