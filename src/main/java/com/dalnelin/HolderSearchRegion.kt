/*
 * Lists the regions found by a search and acts on the one the user picks. bindRegions keeps the
 * list in regions and has SearchResultUtil0 build the items in linearLayoutSarv, with this holder
 * as its listener. A pick comes back through searchFun0 as a position into that same list. The
 * region's type_ decides what happens: "lazy_bag" opens LazyStrategyActivity, "play_map" opens the
 * map screen with a MapModel, and any other type saves the region and opens the home page for that
 * city.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.LinearLayout

import com.zenvabex.app.R
import com.zenvabex.app.databinding.SearchActivityRegionviewBinding
import com.mvc.activity.SearchActivity
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.HomeUtil
import com.mvc.util.IntentUtil
import com.mvc.util.RegionUtil
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.RegionModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.horizontal.SearchResultUtil0
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.web.LazyStrategyActivity

import unnamed.PrefKeys

/**
 * 搜索相关地区-holder
 *
 */

class HolderSearchRegion(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, context, callback), SearchResultUtil0.SearchResultInterface {
    var binding: SearchActivityRegionviewBinding? = null
    /**
     * searchFun0 uses this list to turn a position back into its model, so it must be the same
     * list that was given to SearchResultUtil0.
     */
    var regions: List<RegionModel>? = null

    init {
        binding = bind as SearchActivityRegionviewBinding?
    }

    override fun initViews(view: View?) {
    }


    private fun showRegionList(flowLayout: LinearLayout) {
        val regionUtil = SearchResultUtil0(context, flowLayout)
        regionUtil.initDimensions()
        regionUtil.addData(regions)
        regionUtil.renderItems()
        regionUtil.listener = this

    }

    fun bindRegions(info: Info?,position: Int) {
        regions = info?.listRegion
        if (regions != null && regions!!.size != 0) {
            // The !! requires the layout to have linearLayoutSarv. A null or empty list leaves the
            // layout untouched.
            showRegionList(binding?.linearLayoutSarv!!)
        }
    }

    override fun searchFun0(position: Int, any: Any?, any2: Any?) {

        // If the list or the entry is null, the call ends here with no action.
        val regionModel: RegionModel = regions?.get(position)?:return
        if ("lazy_bag" == regionModel?.type_) {
            val intent = Intent(context, LazyStrategyActivity::class.java)
            intent.putExtra("id", regionModel.idString)
            context?.startActivity(intent)
            return
        }
        if ("play_map" == regionModel?.type_) {
            AnalyticsUtil.reportEvent(R.string.map020, "点击地图")
            AnalyticsUtil.recordEvent(R.string.map020, "点击地图")

            // The map screen gets only the region's id, wrapped in a new MapModel. The name is
            // sent to analytics after the screen is started.
            var id = regionModel.idString
            var mMapModel: Base = MapModel()
            mMapModel.idString = id
            val intent: Intent = Intent(context, LazyMapStrategyActivity_Which::class.java)
            intent.putExtra("model", mMapModel)
            context?.startActivity(intent)
            var cacheName2 = regionModel.cacheName2
            var showName = regionModel.name
            AnalyticsUtil.reportEvent(R.string.map020, showName)
            AnalyticsUtil.recordEvent(R.string.map020, showName)
            return
        }

        val mPref = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE)

        val mHistoryPreferences = FanApplication.getInstance().getSharedPreferences("sharedpreferences_history_",
                Context.MODE_PRIVATE)
        val mHistoryPreferences2 = FanApplication.getInstance().getSharedPreferences("SharedPreferences_area_name",
                Context.MODE_PRIVATE)
        // A missing codeOrder counts as 0, which also passes the index <= 2 check below.
        var index =regionModel.codeOrder?:0
        // Both values are keyed by regionId. commit writes them synchronously, before the home
        // page is started at the end.
        mHistoryPreferences.edit().putInt(regionModel.regionId, index!!).commit()
        mHistoryPreferences2.edit().putString(regionModel.regionId, regionModel.showName).commit()
        ClickShowPercentUtil.getInstance().reportSearchResultClick(SearchActivity.currentKeyword)

        val gid =" gid =" + regionModel.gid
        val gname =" gname =" + regionModel.gname
        HomeUtil.saveRelation(regionModel.regionId, regionModel.gid, regionModel.gname, index )
        // For example, a codeOrder of 2, or a missing one (0), compares the saved city_name with
        // title and shows the toast if they differ. A codeOrder of 3 skips this check.
        if (index<= 2) {
            val curCity: String? = mPref.getString("city_name", "");
            if (!curCity.equals(regionModel.title)) {
                // 自定义Toast
                ToastUtil.getInstance().showShortToastBottom("已为你切换到" + regionModel.title);

            }
        }


        var showName = regionModel.showName
        val title = regionModel.title

        // A null or empty showName falls back to title, so the saved parent info and the home page
        // both get the title's name.
        if (showName == null || showName == "") {
            showName = title
        }
        RegionUtil.getInstance().saveParentInfo(regionModel.regionId, showName, regionModel.gid , regionModel.gname  )
        // Both !! need regionId and the resolved name to be non-null. Otherwise this throws before
        // the home page opens.
        IntentUtil.saveCityAndStartHomepage(context, regionModel.regionId!!, showName!!, index)

    }

}
