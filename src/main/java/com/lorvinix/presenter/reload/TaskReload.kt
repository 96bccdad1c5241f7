/*
 * Holds a reload kind and up to three optional targets; reload runs one action on the target that
 * the kind picks, and a null target makes the call do nothing.
 */
package com.lorvinix.presenter.reload

import com.lorvinix.base.BaseViewModel
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.fragment.BaseFragment

open class TaskReload<ACTIVITY : BaseActivityKotlin<*, *, *>, VM : BaseViewModel<*, *>>(var type: Type, var activity: ACTIVITY?, var viewModel: VM?, var fragment: BaseFragment?) {

    enum class Type {
        Article,
        ViewModel,
        Activity,
        Fragment
    }

    fun reload() {
        when (type) {
            TaskReload.Type.Activity -> activity?.onViewReady()
            TaskReload.Type.Fragment -> fragment?.fetchData(false)
            TaskReload.Type.ViewModel -> viewModel?.onRelease()
            // Article reloads nothing, so such a task is a no-op whatever targets it holds.
            TaskReload.Type.Article -> {
            }
        }
    }
}
