/*
 * Drives the 懒人攻略 page. onCreate gives the head presenter a LazyModel carrying the activity's id
 * and file url. It then puts a single LazyStrategyFragment in the pager and registers itself as
 * that fragment's BatmanInterface. After that, the fragment steers the app bar, title and
 * pull-to-refresh through batmanFuction0. A new comment sort is stored and applied by refreshing
 * the fragment's view model.
 */
package com.lorvinix.viewmodel.web

import android.content.Context
import android.view.View
import com.zenvabex.app.databinding.LazyStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.persionpage.BaseFragment
import com.mvc.persionpage.ViewPagerAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.LazyModel
import com.lorvinix.presenter.PresenterLazyStrategyHead
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.fragment.LazyStrategyFragment
import com.lorvinix.view.web.LazyStrategyActivity

/**
 * ViewModel of the 懒人攻略 page: the head block (PresenterLazyStrategyHead) over the collapsing app
 * bar, and the strategy text in a LazyStrategyFragment. The fragment's LazyStrategyViewModel
 * reports through batmanFuction0 with the MSG_* codes below.
 */
class VmLazyStrategyActivity(ctx: Context?, session: UserSession?) :
        BaseViewModel<LazyStrategyActivity, LazyStrategyLayoutBinding>(ctx, session), BatmanInterface {

    var headPresenter: PresenterLazyStrategyHead? = null
    /**
     * Kept so notifyCommentSearch can reach the page's view model; it stays null until onCreate
     * has run with a view.
     */
    var fragment: LazyStrategyFragment? = null
    /**
     * Holds the latest comment order from notifyCommentSearch and stays "" until one is chosen.
     */
    var commentSort: String? = ""

    override fun onCreate() {
        super.onCreate()
        // Without an attached view nothing is built, so headPresenter and fragment stay null.
        val activity = view ?: return
        headPresenter = PresenterLazyStrategyHead(context, binding?.headBinding)
        binding?.headBinding?.setLazyHead(headPresenter)
        val model = LazyModel()
        model.idString = activity.idString
        model.dataUrl = activity.fileUrl
        headPresenter?.loadData(model, false)

        val page = LazyStrategyFragment.create(activity.idString, activity.fileUrl)
        // Registering this object is what routes the fragment's MSG_* messages into
        // batmanFuction0.
        page.setBatmanInterface(this)
        fragment = page
        val fragments: MutableList<BaseFragment> = mutableListOf(page)
        binding?.pager?.adapter = ViewPagerAdapter(activity.supportFragmentManager, activity.resources, fragments)
        binding?.backText?.setOnClickListener { finishPage() }
        // Pull-to-refresh starts off; only MSGERROR_CODE_1 with true as the second argument turns
        // it on.
        binding?.refreshLayout?.isEnabled = false
    }

    /** messages of the strategy fragment about the app bar and load errors */
    override fun batmanFuction0(first: Any?, second: Any?, third: Any?) {
        when (first) {
            MSG_APPBAR_BALANCED -> binding?.appBar?.setExpanded(false, true)
            MSG_APPBAR_RESET, MSG_APPBAR_SPREAD -> binding?.appBar?.setExpanded(true, true)
            MSG_APPBAR_CALLBACK -> (second as? LazyModel)?.title?.let { binding?.titleText?.text = it }
            MSG_APPBAR_TITLE -> binding?.titleText?.visibility = View.VISIBLE
            // second == true holds only for Boolean true, so null or any other value disables
            // refresh.
            MSGERROR_CODE_1 -> binding?.refreshLayout?.isEnabled = second == true
            MSG_ERROR_INFO, MSG_ERROR_201 -> ToastUtil.getInstance().showShortToastBottom("加载失败")
        }
    }

    /** a new comment order (CommentSortViewModel): the strategy page reloads with it */
    fun notifyCommentSearch(sort: String?) {
        commentSort = sort
        // The sort is stored first; a null fragment or view model makes the refresh a no-op.
        fragment?.vm?.refresh()
    }

    fun finishPage() {
        view?.finish()
    }

    override fun onLoad() {
        finishPage()
    }

    companion object {
        /**
         * The codes run from 20991 to 20998. The fragment's messages are matched by value, so
         * changing one here changes which branch runs.
         */
        const val MSG_APPBAR_RESET = 20991
        const val MSG_APPBAR_CALLBACK = 20992
        const val MSG_APPBAR_TITLE = 20993
        const val MSG_APPBAR_BALANCED = 20994
        const val MSG_APPBAR_SPREAD = 20995
        const val MSG_ERROR_INFO = 20996
        const val MSGERROR_CODE_1 = 20997
        const val MSG_ERROR_201 = 20998
    }
}
