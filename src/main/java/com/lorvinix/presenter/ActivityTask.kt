/*
 * Holds a nullable reference to a MerchandiseListActivity so that callers can finish it; reset
 * does nothing.
 */
package com.lorvinix.presenter

import com.lorvinix.view.MerchandiseListActivity

class ActivityTask(activity: MerchandiseListActivity) {
	var activity: MerchandiseListActivity? = activity
	fun reset() {
	}

	fun finishActivity() {
		this.activity?.finish()
	}

}
