/*
 * Holds the comment sort choice, hot or by time, and passes it on to whichever screen hosts it.
 * The view is tested against six screen types in a fixed order, and the first match gets the
 * choice in its own form: an order word, a sort type, or a string code. That code goes to the
 * screen's view model, overlay helper, map callback or comment fragment dispatcher. Each select
 * method records the choice in currentSort before passing it on, so if no type matches, only
 * currentSort changes.
 */
package com.lorvinix.viewmodel

import android.content.Context
import com.selvirix.ArticleCommentActivity
import com.mvc.activity.LiveCommentListActivity
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Comment_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.web.LazyStrategyActivity
import com.lorvinix.viewmodel.map.VmBaseMap

class CommentSortViewModel(context: Context?, userSession: UserSession?):BaseViewModel<Context, Any>(context, userSession) {
    companion object {
    }

    /**
     * Starts equal to attractionSort, so hot is the choice before either select method runs; the
     * select methods set it to one of the two values below.
     */
    var currentSort: String? = "attraction"

    var timeSort :String = "time"

    var attractionSort :String = "attraction"
    override fun onCreate() {
        val v = view

        val isArticle = v is ArticleCommentActivity

    }

    /**
     * 最热被点击
     */
    fun selectAttraction() {
        // Set before dispatch, so it changes even when no branch below matches or a holder is
        // null.
        currentSort = attractionSort

        val v = view
        // An if-else chain on the view's runtime type: only the first matching branch runs, so the
        // order decides which screen is served.
        if (v is ArticleCommentActivity) {
            (view as ArticleCommentActivity).setOrder("zan")
        } else if (v is LiveCommentListActivity) {
            (view as LiveCommentListActivity).setSortType("2")
        } else if (v is LazyStrategyActivity) {
            val act = view as LazyStrategyActivity
            val fg = act.viewModel
            // Null-checked rather than asserted, so a screen whose view model is not set yet skips
            // the update silently.
            if (fg != null) {
                fg.notifyCommentSearch("2")
            }
        } else if (v is LazyMapStrategyActivity) {
            val act = view as LazyMapStrategyActivity
            val fg = act.viewModel
            if (fg != null) {
                // Two nullable holders in a row: both the view model and its overlay helper must
                // exist for the order to reach the panel.
                val panel = fg.overlayHelperB
                if (panel != null) {
                    panel.changeOrder("2")
                }
            }
        } else if (v is LazyMapStrategyActivity_TengXun) {
            val act = view as LazyMapStrategyActivity_TengXun
            // Declared with unknown type parameters; only its mapCallback is read.
            val map: VmBaseMap<*, *>? = act.viewModel
            if (map != null) {
                val panel = map.mapCallback
                if (panel != null) {
                    panel.changeOrder("2")
                }
            }
        } else if (v is LazyMapStrategyActivity_Comment_Zdy) {
            val act = view as LazyMapStrategyActivity_Comment_Zdy
            val panel = act.viewModel
            if (panel != null) {
                panel.dispatchToCommentFragment("2")
            }
        }
    }

    /**
     * 时间被点击
     */
    fun selectTime() {
        // Mirrors selectAttraction with the same branch order, sending "time", "1" or an empty
        // sort type in place of "zan" and "2".
        currentSort = timeSort
        val v = view
        if (v is ArticleCommentActivity) {
            (view as ArticleCommentActivity).setOrder("time")
        } else if (v is LiveCommentListActivity) {
            (view as LiveCommentListActivity).setSortType("")
        } else if (v is LazyStrategyActivity) {
            val act = view as LazyStrategyActivity
            val fg = act.viewModel
            if (fg != null) {
                fg.notifyCommentSearch("1")
            }
        } else if (v is LazyMapStrategyActivity) {
            val act = view as LazyMapStrategyActivity
            val fg = act.viewModel
            if (fg != null) {
                val panel = fg.overlayHelperB
                if (panel != null) {
                    panel.changeOrder("1")
                }
            }
        } else if (v is LazyMapStrategyActivity_TengXun) {
            val act = view as LazyMapStrategyActivity_TengXun
            val map: VmBaseMap<*, *>? = act.viewModel
            if (map != null) {
                val panel = map.mapCallback
                if (panel != null) {
                    panel.changeOrder("1")
                }
            }
        } else if (v is LazyMapStrategyActivity_Comment_Zdy) {
            val act = view as LazyMapStrategyActivity_Comment_Zdy
            val panel = act.viewModel
            if (panel != null) {
                panel.dispatchToCommentFragment("1")
            }
        }
    }

    fun clearSelection() {
    }

    fun clearFilters() {
    }
}
