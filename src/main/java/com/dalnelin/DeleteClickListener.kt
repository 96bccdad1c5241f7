/*
 * Logs the bound Info's timeLong on each click, then posts a sticky OperationEvent with code 5
 * carrying that Info, so a subscriber can delete it.
 */
package com.dalnelin

import android.view.View

import com.mvc.eventbus.EventBus
import com.mvc.info.Info

import unnamed.Logger
import unnamed.OperationEvent

class DeleteClickListener(private val info: Info) : View.OnClickListener {

    override fun onClick(view: View?) {
        Logger.unusedCheck(Logger.getResult66()," delete id "+ info.timeLong.toString())
        EventBus.getInstance().postSticky(
                OperationEvent(info, "删除操作", 5)
        )
    }
}
