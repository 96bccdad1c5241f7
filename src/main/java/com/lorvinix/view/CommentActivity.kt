package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.CommentActivityBinding
import com.lorvinix.viewmodel.CommentActivityViewModel
import java.util.Observable

/**
 * The screen of CommentActivityViewModel (R.layout.comment_activity). Nothing in the current code starts it; its view
 * model closes it when it is shown.
 */
class CommentActivity : BaseActivityKotlin<CommentActivity, CommentActivityBinding, CommentActivityViewModel>() {
    override fun getIntentData() {
    }

    override fun getPageName(): String? {
        return "CommentActivity"
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.comment_activity
    }

    override fun initEvents() {
    }

    override fun initFields() {
    }

    override fun createViewModel(): CommentActivityViewModel? {
        return CommentActivityViewModel(this, util)
    }

    override fun getViewModelId(): Int {
        return 46
    }
}
