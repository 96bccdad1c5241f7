/*
 * A view holder for a login row: binding attaches one shared listener to its text view, and a
 * click logs an analytics event and opens LoginActivity.
 */
package com.dalnelin.me

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.account.LoginActivity
import com.mvc.application.AppContextHolder
import com.lorvinix.model.MeModel
import com.lorvinix.util.AnalyticsUtil

class HolderMeLogin(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(info: MeModel, pos: Int) {
        itemView.findViewById<TextView>(R.id.tvVhMeLogin).setOnClickListener(LoginClickListener)
    }

    /**
     * A single stateless object serves every holder; it looks up the current activity from
     * AppContextHolder at click time instead of keeping a context.
     */
    private object LoginClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            AnalyticsUtil.logEvent(R.string.cgtj3, "我_登录", "我_登录")

            val intent = Intent()
            intent.setClass(AppContextHolder.getInstance().getCurrentActivity(), LoginActivity::class.java)
            AppContextHolder.getInstance().getCurrentActivity().startActivity(intent)
        }
    }

}
