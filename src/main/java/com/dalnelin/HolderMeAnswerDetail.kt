package com.dalnelin

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.mvc.activity.AnswerQuestionActivity
import com.mvc.activity.QaaQuestionActivity
import com.mvc.info.Info
import com.mvc.util.HomeUtil
import com.zenvabex.app.R

/**
 * One answer in the list of a user's answers: the question's title, the answer text and its time.
 * A tap opens the answer, on the list of answers ("answered"), else the question.
 */
class HolderMeAnswerDetail(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView? = itemView.findViewById<View>(R.id.tvMeAnswerTitle) as TextView?
    private val contentView: TextView? = itemView.findViewById<View>(R.id.tvMeAnswerContent) as TextView?
    private val timeView: TextView? = itemView.findViewById<View>(R.id.tvMeAnswerTime) as TextView?

    /** flag and uid name whose answers these are; they go with the answer or question that opens. */
    fun bindData(context: Context, info: Info, position: Int, flag: String, uid: String) {
        titleView?.text = info.subject ?: info.title
        contentView?.text = info.content?.let { HomeUtil.stripHtml(it) }
        timeView?.text = info.dateline
        itemView.setOnClickListener {
            if (flag == "answered") {
                // the answer page reads the row's aid, qid and subject, and the uid set here
                info.uid = uid
                context.startActivity(Intent(context, AnswerQuestionActivity::class.java).putExtra("info", info))
                return@setOnClickListener
            }
            val intent = Intent(context, QaaQuestionActivity::class.java)
            val question = Info()
            question.qid_ = info.qid_
            question.flag = flag
            question.uid = uid
            intent.putExtra("info", question)
            context.startActivity(intent)
        }
    }
}
