/*
 * Shows a node detail page that opens either from another screen with a serialized Info extra or
 * from a VIEW intent whose URI carries the classify value and the node id. getIntentData fills the
 * page name, title, classify, tags and paging fields from whichever source is present. A URI
 * overrides classify and the id and marks the launch as coming from a push. toHomeFromPush later
 * lets such a launch restart the application if it has not started yet.
 */
package com.lorvinix.view

import android.content.Context
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.InfoNodeFromDetailLayoutBinding
import com.mvc.application.AppContextHolder
import com.mvc.info.Info
import com.mvc.tag.Tag
import com.lorvinix.viewmodel.VmInfoNodeFromDetailActivity
import java.util.Observable
import unnamed.PrefKeys

class InfoNodeActivity_FromDetailActivity : BaseActivityKotlin<InfoNodeActivity_FromDetailActivity, InfoNodeFromDetailLayoutBinding, VmInfoNodeFromDetailActivity>() {
    var context: Context? = null
    var tags: List<Tag>? = null
    var pushSource = 0
    var classify: String? = null
    var pageTag: String? = null
    var title: String? = "节点详情"
    var baseId: String? = null
    var nodeName: String? = null
    var codeActivity = 1
    var pagesNow = 1

    override val viewBinding: InfoNodeFromDetailLayoutBinding?
        get() = binding

    override fun getPageName(): String? {
        return extraData
    }

    public override fun createViewModel(): VmInfoNodeFromDetailActivity {
        return VmInfoNodeFromDetailActivity(context, util)
    }

    override fun getIntentData() {
        // Any exception is swallowed, including one from the non-null assertions below when
        // pagesnow or codeActivity is null. Fields assigned before that point keep their new
        // values, and the rest keep their defaults.
        try {
            if (intent.getSerializableExtra("info") != null) {
                val info = intent.getSerializableExtra("info") as Info
                extraData = info.idString
                classify = info.classify
                title = info.title
                pagesNow = info.pagesnow!!
                codeActivity = info.codeActivity!!
                tags = info.listTag3
                baseId = extraData
                nodeName = info.name_1
            }
            val intent = intent
            val action = intent.action
            // Both sources can apply at once. For a VIEW intent with a URI, classify and the page
            // id replace the values from the info extra, while baseId keeps the earlier id.
            if (Intent.ACTION_VIEW == action) {
                val uri = intent.data
                if (uri != null) {
                    classify = uri.getQueryParameter("inodeclassify")
                    extraData = uri.getQueryParameter("nid")
                    pushSource = PrefKeys.FROM_PUSH
                    val host = " host_=" + uri.host
                }
            }
        } catch (e: Exception) {
        }
        val s = "idString ac =$extraData"
    }

    fun toHomeFromPush() {
        // Only push launches act here. If the app has already started nothing happens; otherwise
        // the application is restarted and this activity is closed.
        if (pushSource == PrefKeys.FROM_PUSH) {
            if (PrefKeys.appStarted) {
                return
            } else {
                AppContextHolder.getInstance().restartApplication(this)
                finish()
            }
        }
    }

    override fun initFields() {
        context = this
    }

    override fun update(o: Observable?, arg: Any?) {}

    override fun initEvents() {
        // The binding receives "节点详情" unless the info extra replaced the title, which may be null.
        binding?.setVariable(41, title)
    }

    override fun getLayoutId(): Int {
        return R.layout.info_node_from_detail_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    val classifyAlias: String?
        get() = classify
    val tagList: List<Tag>?
        get() = tags
    val titleText: String?
        get() = title

    val codeActivityAlias: Int
        get() = codeActivity
}
