package com.lorvinix.presenter.article

import android.content.Context
import android.view.View
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity

/**
 * Lifecycle of the article's web view for ArticleActivity: the page's timers and media pause while
 * the screen is hidden and run again when it returns; on destroy pending messages are dropped.
 */
class ArticleDetailPresenter(hostContext: Context?, host: UserSession?) : BaseViewModel<ArticleActivity, Any>(hostContext, host) {

    /** the cancel button of the article's loading dialog: closes the dialog */
    val cancelClickListener = View.OnClickListener { view?.progressDialog?.dismiss() }

    override fun onPause() {
        view?.binding?.webView?.onPause()
    }

    override fun onResume() {
        view?.binding?.webView?.onResume()
    }

    override fun onDestroy() {
        dataHelper?.removeCallbacksAndMessages(null)
    }
}
