/*
 * A presenter for DetailTask whose attach and detach do nothing; it only passes reset and finish
 * calls on to an ActivityTask.
 */
package com.lorvinix.presenter

import android.app.Activity
import com.lorvinix.base.BasePresenter

class TaskPresenter(context: Activity) : BasePresenter<DetailTask>(context) {
	override fun attachView(view: DetailTask?) {
	}

	override fun detachView(view: DetailTask?) {
	}

	fun resetTask(task: ActivityTask) {
		task.reset()
	}

	fun finishTask(task: ActivityTask) {
		task.finishActivity()
	}
}
