/*
 * Shows a staggered list of strategy entries built from raw JSON strings. loadList parses each
 * string into a LazyModel, replaces the items and installs a new adapter. The adapter calls back
 * into adapterInterface0 on a click, which logs an event, saves a history entry grouped by
 * sourceTag and opens the detail screen for that entry's id. onCreate reads spacing sizes from
 * resources, sets up the load-more list and applies the item decoration.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyListLayoutBinding
import com.mvc.view.decoration.Decoration4
import com.lorvinix.adapter.LazyStrategyListAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.LazyModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.HistoryIdCache
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyStrategyListActivity
import com.lorvinix.view.web.LazyStrategyActivity
import org.json.JSONObject

class LazyStrategyListPresenter(context: Context?, userSession: UserSession?) : BaseRecyclerViewModel<LazyStrategyListActivity, LazyStrategyListLayoutBinding, LazyModel>(context, userSession) {

    var osModel: BaseOsModel? = null
    /**
     * Both spacings are pixel sizes read from dimension resources in onCreate and passed to the
     * decoration.
     */
    var edgeSpacing = 0
    var topSpacing = 0
    /**
     * Set by loadList and used in adapterInterface0 as the group under which a clicked entry's
     * history is saved.
     */
    var sourceTag: String? = ""

    override fun onResume() {
        super.onResume()
    }

    /**
     * An empty list returns early and leaves the existing decorations in place. Removing from the
     * last index down keeps the remaining indices valid, so exactly one decoration is left; with 3
     * present it removes 2, 1, then 0.
     */
    fun refreshDecoration(list: List<LazyModel>) {
        if (list.size == 0) {
            return
        }
        val decoration4 = Decoration4(list.size, topSpacing, spanCount, edgeSpacing)
        val count0: Int = binding6?.listView?.itemDecorationCount ?: 0
        if (count0 > 0) {
            for (i in count0 - 1 downTo 0) {
                binding6?.listView?.removeItemDecorationAt(i)
            }
        }
        binding6?.listView?.addItemDecoration(decoration4)
    }
    fun loadList(lis0: List<String>, sourceTag: String?) {
        this.sourceTag = sourceTag
        // Each call starts a new list, so entries from an earlier load are dropped.
        items = ArrayList<LazyModel>()
        //处理原始数据
        for (s in lis0) {
            // A malformed string throws JSONException and ends the load with only the earlier
            // entries added; optString yields "" for a missing key. The raw string is kept in
            // content for the history cache.
            val `object` = JSONObject(s)
            val lazyModel = LazyModel()
            lazyModel.faceImg = `object`.optString("img")
            lazyModel.cid=`object`.optString("cid")
            lazyModel.title=`object`.optString("name")
            lazyModel.idString=`object`.optString("id")
            lazyModel.content = s;
            items?.add(lazyModel)
        }
        val adapter = LazyStrategyListAdapter(context, items,this)
        binding6?.listView?.setAdapter(adapter)
    }

    /**
     * Any argument that is not a LazyModel is ignored.
     */
    override fun adapterInterface0(clazOrString: Any?, any2: Any?, any3: Any?) {
        if (clazOrString is LazyModel) {
            AnalyticsUtil.trackClickEvent(R.string.lzbs1, "懒人包列表点击", "列表item")
            val j = HistoryIdCache()
            j.saveHistory(sourceTag, clazOrString.idString, clazOrString.content)
            val mix: Intent = Intent()
            mix.setClass(context!!, LazyStrategyActivity::class.java)
            mix.putExtra("id", clazOrString.idString)
            context?.startActivity(mix)
        }
    }


    override fun onCreate() {
        super.onCreate()
        pageStep = 3
        // getDimension returns pixels as a float; toInt truncates the fraction.
        topSpacing = context!!.resources.getDimension(R.dimen.dp26).toInt()
        spanCount = context!!.resources.getDimension(R.dimen.dp15).toInt()
        edgeSpacing = context!!.resources.getDimension(R.dimen.dp8).toInt()
        initStaggeredLoadMoreList(binding6?.listView, pageStep, LazyModel())
        // The !! throws if items is still null here; an empty list makes refreshDecoration return
        // without changes.
        refreshDecoration(items!!)
    }


    override fun onLoad() {
        view?.finish()
    }
}
