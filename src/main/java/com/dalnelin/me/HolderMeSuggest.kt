/*
 * A view holder for a feedback row whose text view, when clicked, logs an analytics event and
 * opens the Suggestion activity.
 */
package com.dalnelin.me

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.Suggestion
import com.lorvinix.model.MeModel
import com.lorvinix.util.AnalyticsUtil

class HolderMeSuggest(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(model: MeModel, pos: Int, context: Context) {
        itemView.findViewById<TextView>(R.id.tvMeSuggestion).setOnClickListener(SuggestClickListener(context))
    }

    /**
     * Unlike the login listener, this one keeps the Context passed at bind, and a fresh instance
     * is attached on every bind.
     */
    private class SuggestClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            AnalyticsUtil.logEvent(R.string.cgtj3, "我_意见", "我_意见")
            // 反馈
            val intent = Intent(context, Suggestion::class.java)
            context.startActivity(intent)
        }
    }

}
