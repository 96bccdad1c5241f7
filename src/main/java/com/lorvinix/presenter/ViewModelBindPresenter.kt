/*
 * Presenter that only forwards calls to the given view models and does nothing when a view model
 * is null. Each notify method runs the view-model method in its own body, so callers must choose
 * by that target: notifyItemInserted opens article comments, and notifyItemMoved opens a user
 * profile.
 */
package com.lorvinix.presenter

import android.content.Context

import com.lorvinix.base.BasePresenter
import com.lorvinix.viewmodel.CoordDianPingListViewModel2

import unnamed.ItemViewModel

class ViewModelBindPresenter(context: Context):BasePresenter<DetailTask>(context) {

    /**
     * Keeps no reference to the task.
     */
    override fun attachView(task: DetailTask) {

    }

    override fun detachView(task: DetailTask) {
    }

    fun refreshView(viewModel: ItemViewModel?, position:Int) {
        viewModel?.toggleZan()
    }

    fun notifyRangeChanged(viewModel: CoordDianPingListViewModel2?, page:Int, position:Int) {
        viewModel?.onPageSelected(page,position)
    }

    fun notifyItemInserted(viewModel: CoordDianPingListViewModel2?, position:Int) {
        viewModel?.openArticleComments(position)
    }

    fun notifyItemRemoved(viewModel: CoordDianPingListViewModel2?, position:Int) {
        viewModel?.openCommentDetail(position)
    }

    fun notifyItemSelected(viewModel: CoordDianPingListViewModel2?, position:Int) {
        viewModel?.onItemSelected(position)
    }

    fun notifyItemMoved(viewModel: CoordDianPingListViewModel2?, position:Int) {
        viewModel?.openUserProfile(position)
    }


}
