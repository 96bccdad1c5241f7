/*
 * A list view holder that shows an item's tags in a TagView5 capped at three lines, with "more"
 * controls that open InfoNodeListActivity. configure (or setStatParams) must run before bindNodes,
 * because nodeId, pageId and tracker feed the cache key, the preference key and every analytics
 * call. bindNodes rebuilds the tags only on a daily refresh or when the key cached in
 * titleView.tag changes. As the view's line-limit listener, onLineLimit stores an index under
 * "node<nodeId>", which the next rebuild reads to set the start index. A tag click maps back into
 * listData and goes through openFeed, which logs, starts timing and routes.
 */
package com.dalnelin

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenvabex.app.R
import com.mvc.activity.InfoNodeListActivity
import com.mvc.info.Info
import com.mvc.tag.OnTagClickListener
import com.mvc.tag.Tag
import com.mvc.tag.TagView5
import com.mvc.util.IntentUtil
import com.mvc.util.time.ScenarioTimeRecorder
import com.lorvinix.util.AnalyticsUtil

class HolderNode(itemView: View, context: Context?, listener: BaseViewHolder1023.HolderInterface<String?, Int?>?, listener520: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) : BaseViewHolder1023<Any?, Any>(itemView, context, listener, listener520), TagView5.LineLimitInterface {
    var titleView: TextView? = null
    var tagView: TagView5? = null
    var moreText: TextView? = null
    var moreImage: ImageView? = null
    /**
     * A private preferences file holding one saved tag index per nodeId.
     */
    var preferences: SharedPreferences? = null
    var nodeId: String? = ""
    var pageId: String? = ""
    var tagKey: String? = ""
    /**
     * When null, the startRecord calls are skipped.
     */
    var tracker: ScenarioTimeRecorder? = null
    public override fun initViews(v: View?) {
        tagView = v?.findViewById(R.id.mTagViewVhnode)
        titleView = v?.findViewById(R.id.tvVhnodeBaseLine1)
        moreText = v?.findViewById(R.id.tvVhnodeMore)
        moreImage = v?.findViewById(R.id.imgVhnodeMore)
        // Without this registration onLineLimit is never called and the start index stays 0.
        tagView?.mLineLimitInterface = this
        preferences = context?.getSharedPreferences("spnodereco1207", Context.MODE_PRIVATE)
    }

    /**
     * Both branches log the same click event and start the same timing; they differ only in the
     * analytics keys and the FromType given to routeByAppUrl.
     */
    fun openFeed(info: Info, countryOrRegion: Int) {
        val name = info.name_1
        val id = info.idString
        val type = HolderHottag.getTypeLabel(name)
        // values up to 2 open the country feed, the rest the region feed
        if (countryOrRegion <= 2) {
            AnalyticsUtil.trackUmengKeyValue(R.string.Home_feed_jiedian_id, context!!.getString(R.string.Home_feed_jiedian), pageId)
            tracker?.startRecord(pageId, "信息流列表",
                    type)
            AnalyticsUtil.logKeyValue(R.string.Feed_jiedian_click, pageId, "信息流列表")
            val intentUtil = IntentUtil(context)
            intentUtil.routeByAppUrl(name, id, IntentUtil.FromType.国家信息流列表)
        } else {
            AnalyticsUtil.trackUmengKeyValue(R.string.District_feed_jiedian_id, context!!.getString(R.string.District_feed_jiedian), pageId)
            tracker?.startRecord(pageId, "信息流列表",
                    type)
            AnalyticsUtil.logKeyValue(R.string.Feed_jiedian_click, pageId, "信息流列表")
            val intentUtil = IntentUtil(context)
            intentUtil.routeByAppUrl(name, id, IntentUtil.FromType.地区信息流列表)
        }
    }

    fun bindNodes(e: Info?, index: Int, isDailyRefresh: Boolean) {
        // Returning here also skips binding the "more" listeners.
        if (tagView == null || e == null) {
            return
        }
        val listData = e.listTagNew
        val countryOrRegion = e.countryOrRegion
        // String concatenation, e.g. nodeId "12" and index 3 give "123"; a null nodeId gives
        // "null3".
        tagKey = nodeId + index
        // titleView must exist, as !! throws otherwise; when the cached tag already equals tagKey,
        // rebinding the same position keeps the drawn tags.
        if (isDailyRefresh || titleView!!.tag == null || tagKey != titleView!!.tag) {
            val list: MutableList<Tag> = ArrayList()
            var info: Info? = null
            run {
                var i = 0
                val size = listData.size
                while (i < size) {
                    info = listData[i]
                    // The first argument records the tag's index in listData.
                    list.add(Tag(i, info!!.idString, info!!.name, "#ff0000", false, false, 0))
                    i++
                }
            }
            tagView!!.setTagList(list)
            tagView!!.setType(TagView5.Type.Normal)
            tagView!!.setLineMargin(context!!.resources.getDimension(R.dimen.dp3))
            tagView!!.maxLineNum = 3
            // A missing key or missing preferences both give 0.
            val i = preferences?.getInt("node$nodeId", 0) ?: 0
            // resume after the last tag that fit on the previous draw
            tagView!!.startIndex = if (i == 0) i else i + 1
            tagView!!.setOnTagClickListener(object : OnTagClickListener {
                override fun onTagClick(`object`: Tag?, position: Int) {
                    AnalyticsUtil.logCn(R.string.nodestream, pageId)
                    // position is used directly as an index into listData.
                    info = listData[position]
                    openFeed(info!!, countryOrRegion)
                }
            })
            tagView!!.drawTagAgain()
            // Cached only after drawing, so the next bind with the same key skips the rebuild.
            titleView!!.tag = tagKey
        }
        // These listeners are set on every bind, whether or not the tags were rebuilt.
        moreImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AnalyticsUtil.logCn(R.string.nodestream, "查看更多")
                InfoNodeListActivity.startFromStream(context, nodeId, pageId, "recommend")
            }
        })
        moreText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AnalyticsUtil.logCn(R.string.nodestream, "查看更多")
                InfoNodeListActivity.startFromStream(context, nodeId, pageId, "recommend")
            }
        })
    }

    /**
     * Only Int values are saved; commit writes synchronously before returning.
     */
    override fun onLineLimit(beforeLimit: Any?, limit: Any?, afterLimit: Any?) {
        if (beforeLimit is Int) {
            val editor = preferences?.edit()
            editor?.putInt("node$nodeId", beforeLimit)?.commit()
        }
    }

    /** configure under the name HomepageStreamAdapter calls it. */
    fun setStatParams(nodeId: String?, pageId: String?, tracker: ScenarioTimeRecorder?) = configure(nodeId, pageId, tracker)

    /**
     * Plain assignment; each call replaces all three values, nulls included.
     */
    fun configure(nodeId: String?, pageId: String?, tracker: ScenarioTimeRecorder?) {
        this.nodeId = nodeId
        this.pageId = pageId
        this.tracker = tracker
    }
}
