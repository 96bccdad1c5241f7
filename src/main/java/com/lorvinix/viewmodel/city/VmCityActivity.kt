/*
 * Builds the destination picker screen from two tabs, a search box and a location row. loadType
 * fetches a tab's list through CityData2023 and sends each answer to dataHelper. handleMessage
 * keeps the list in lists and, for the tab on screen, updateList shows it below the history group.
 * Typing runs searchCity over the lists already loaded and swaps recyclerCity for recyclerHot or
 * the empty layout until the text is cleared. A row tap, a search hit or the located region ends
 * in pickRegion, which either hands the RegionModel back to the caller or saves it and restarts
 * the home screen.
 */
package com.lorvinix.viewmodel.city

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CityLayoutBinding
import com.mvc.activity.HomepageActivity2
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.CityData2023
import com.mvc.util.HomeUtil
import com.mvc.util.KeyboardUtils
import com.mvc.util.LoadingDialog
import com.mvc.view.decoration.CityDecoration
import com.mvc.widget.MyPagerTitleView
import com.lorvinix.adapter.city.CityAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.CityModel2023
import com.lorvinix.model.RegionModel
import com.lorvinix.presenter.CityHistoryStore
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.areas.BaseAreas
import com.lorvinix.util.location.LocationButtonUtil
import com.lorvinix.view.CityActivity
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * ViewModel of the destination picker. Tab 0 lists the domestic regions (CityData2023 type "1"),
 * tab 1 the overseas ones (type "2"), each headed by the history group. A pick is stored as the
 * current destination (BaseAreas.saveRegion) and opens HomepageActivity2, or, when the screen was
 * opened for a result (extra "type" or "zdyMapType"), is returned under "model" as a RegionModel.
 */
class VmCityActivity(ctx: Context?, session: UserSession?) :
        BaseViewModel<CityActivity, CityLayoutBinding>(ctx, session),
        BaseRecyclerViewAdapter1023.AdapterInterface, LocationButtonUtil.ButtonInterface {

    private var strings: Array<String> = arrayOf("国内", "国际/港澳台")
    /**
     * Index of the tab on screen. It starts at 0 because onCreate loads type 0, and onTabSelected
     * compares against it so that picking the current tab again is ignored.
     */
    private var tab = 0
    /** full lists per tab, index 0 domestic and 1 overseas */
    private val lists = arrayOfNulls<List<CityModel2023>>(2)
    /**
     * Created in onCreate. Until then updateList adds no history group and taps write no history.
     */
    private var history: CityHistoryStore? = null
    private var indicatorHelper: FragmentContainerHelper? = null
    private var locationUtil: LocationButtonUtil? = null
    /**
     * The region from the last successful location callback. While it is null, tapping the
     * location row starts a request instead of picking a region.
     */
    private var located: RegionModel? = null
    /**
     * The last key actually searched. The delayed check compares against it so the same key is not
     * searched twice, and resetSearch clears it so the same text can be searched again after a
     * reset.
     */
    private var searchKey: String? = null

    /**
     * Drives the tab indicator: one title per entry in strings, each wired to onTabSelected with
     * its index, and a single line indicator in the selected colour.
     */
    var navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getIndicator(context: Context?): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.setMode(2)
            indicator.setLineWidth(HomeUtil.dpToPx(30f))
            // This uses the view model's context, not the context parameter, and the !! throws if
            // that context is null.
            indicator.setColors(this@VmCityActivity.context!!.resources.getColor(R.color.blue_27a0c9))
            indicator.setLineHeight(HomeUtil.dpToPx(3f))
            indicator.setRoundRadius(HomeUtil.dpToPx(1.5f))
            return indicator
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val titleView = MyPagerTitleView(context)
            titleView.setText(strings[index])
            titleView.setNormalColor(this@VmCityActivity.context!!.resources.getColor(R.color.c383838))
            titleView.setSelectedColor(this@VmCityActivity.context!!.resources.getColor(R.color.blue_27a0c9))
            titleView.setTextSize(15f)
            titleView.setOnClickListener { onTabSelected(index) }
            return titleView
        }

        override fun getCount(): Int {
            // The count follows strings, but lists holds two slots and loadType maps every index
            // other than 0 to type "2", so these must stay in step.
            return strings.size
        }
    }

    /**
     * Filters the loaded lists half a second after typing stops; empty text restores the list.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The text is trimmed, so input made only of spaces counts as empty: it hides the
            // clear icon and resets the search.
            val key = s.toString().trim()
            binding?.clearIcon?.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
            if (key.isEmpty()) {
                resetSearch()
                return
            }
            // Each change posts its own delayed check, and only a check whose key still matches
            // the box and differs from searchKey runs. Example: typing "ab" quickly posts checks
            // for "a" and "ab"; the "a" check finds "ab" in the box and does nothing.
            binding?.searchInput?.postDelayed({
                if (key == binding?.searchInput?.text?.toString()?.trim() && key != searchKey) {
                    searchKey = key
                    searchCity(key)
                }
            }, 500)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onCreate() {
        // Without a context nothing is set up, and super.onCreate is not called either.
        if (context == null) return
        super.onCreate()
        history = CityHistoryStore()

        val navigator = CommonNavigator(context)
        navigator.setAdjustMode(true)
        navigator.setAdapter(navigatorAdapter)
        binding?.tabIndicator?.setNavigator(navigator)
        // The helper wraps the indicator so that onTabSelected can move the selection, since a
        // title click only calls onTabSelected.
        indicatorHelper = FragmentContainerHelper(binding?.tabIndicator)

        binding?.recyclerCity?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerHot?.layoutManager = LinearLayoutManager(context)
        // recyclerHot and layoutEmpty start hidden; only searchCity shows them.
        binding?.recyclerHot?.visibility = View.GONE
        binding?.layoutEmpty?.visibility = View.GONE
        binding?.searchInput?.addTextChangedListener(textWatcher)
        binding?.clearIcon?.setOnClickListener { clearSearch() }

        locationUtil = LocationButtonUtil(context)
        locationUtil?.buttonInterface = this
        // Once a region is known, a tap picks it. Before that, a tap only starts a location
        // request, and the result arrives in buttonFun0.
        binding?.layoutLocate?.setOnClickListener {
            val region = located
            if (region != null) pickRegion(region) else locationUtil?.requestLocation()
        }
        // Only the domestic tab is fetched up front; the other tab is fetched when it is first
        // selected.
        loadType(0)
    }

    /**
     * Loads a tab's list through CityData2023: cache, bundled raw data, then the network. Each
     * answer arrives in onStatus on a worker thread and is posted to handleMessage with the list
     * type ("1" or "2") in the model.
     */
    private fun loadType(index: Int) {
        // Index 0 maps to "1" and any other index to "2". The same type names both cache files,
        // for example "cityc2023_2" and "cityc2023time_2".
        val type = if (index == 0) "1" else "2"
        val model = CityModel2023()
        model.code = 24
        model.type = type
        // fromZdyMap is true only when the activity has a non-empty zdyMapType.
        model.fromZdyMap = !StringHelper.isEmpty(view?.zdyMapType)
        model.cacheName1 = "cityc2023_$type"
        model.cacheName1time = "cityc2023time_$type"
        model.cacheTime = 1
        model.cacheTimeType = 2
        // Without a detail cache the load is dropped before any loading dialog is shown.
        val cache = helper?.detailCache ?: return
        val file = cache.getLookFile(model.cacheName1, "", "")
        val fileTime = cache.getLookFile(model.cacheName1time, "", "")
        val data = CityData2023(helper, file, fileTime, model)
        data.setCallback(object : BaseData.CallbackData<CityModel2023> {
            override fun onStatus(status: Int, model: CityModel2023?) {
                // The status becomes the message's what, so the branches of handleMessage are
                // keyed on the status codes from CityData2023.
                dataHelper?.obtainMessage(status, model)?.sendToTarget()
            }

            override fun onResult(status: Int, model: CityModel2023?, key: String?) {}

            override fun onFinish() {
                dataHelper?.sendEmptyMessage(0)
            }
        })
        // The loading dialog appears only while the tab has no list yet.
        if (lists[index] == null) LoadingDialog.showCenterLoading(view)
        data.loadWithCache(context, type, file, fileTime, model)
    }

    /**
     * what 1 carries a parsed list (status "1"), what 0 ends loading without data.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            0, 4 -> LoadingDialog.dismissCenterLoading()
            1 -> {
                LoadingDialog.dismissCenterLoading()
                // A message whose obj is not a CityModel2023 returns here without touching lists.
                val model = msg.obj as? CityModel2023 ?: return false
                // CityModel2023.ChinaCityGroup hands the full domestic list out as overseasList.
                val index = if ("2" == model.type) 1 else 0
                // For type "2" the list comes from model.other's popular list.
                val list = if (index == 0) model.china?.getOverseasList() else model.other?.getPopularList()
                // An empty or missing list leaves the stored one in place, so a later empty answer
                // cannot clear a list that was shown from the cache.
                if (list != null && list.isNotEmpty()) {
                    lists[index] = list
                    // A list for a tab that is not on screen is only stored, and onTabSelected
                    // shows it later without loading it again.
                    if (index == tab) updateList(list)
                }
            }
        }
        return false
    }

    /**
     * Rebuilds the adapter on each call: the history entries first, as one group row of viewType
     * 193, then the tab's list. For example, 3 history entries and 40 entries in the tab's list
     * give 41 rows.
     */
    private fun updateList(orgList: List<CityModel2023>) {
        val list = ArrayList<CityModel2023>()
        val past = history?.loadHistory()?.filterNotNull()
        if (past != null && past.isNotEmpty()) {
            val group = CityModel2023()
            group.params1 = "当前/历史"
            group.viewType = 193
            group.history = true
            group.list = past
            list.add(group)
        }
        list.addAll(orgList)
        val recycler = binding?.recyclerCity ?: return
        // Old decorations are removed first so that repeated calls do not stack CityDecorations.
        // The decoration gets the same list as the adapter so that its positions line up with the
        // rows.
        while (recycler.itemDecorationCount > 0) recycler.removeItemDecorationAt(0)
        recycler.addItemDecoration(CityDecoration(list))
        val adapter = CityAdapter(context!!, list)
        adapter.setAdapterCallback(this)
        recycler.adapter = adapter
    }

    /**
     * A null index counts as tab 0. Picking the tab already shown returns early, with no reload
     * and no adapter rebuild.
     */
    fun onTabSelected(tabIndex: Int?) {
        val index = tabIndex ?: 0
        if (tab == index) return
        tab = index
        // The indicator moves at once, even while the new tab's list is still loading.
        indicatorHelper?.handlePageSelected(index, true)
        val list = lists[index]
        if (list != null) updateList(list) else loadType(index)
    }

    /**
     * Matches the key against the names of every loaded destination (Chinese, English, pinyin,
     * nickname) and shows the hits as single rows.
     */
    fun searchCity(key: String?) {
        // An empty key returns without changing which views are visible.
        if (StringHelper.isEmpty(key)) return
        val found = ArrayList<CityModel2023>()
        // The seen set is shared across both tabs and all nesting levels, so a regionId found
        // twice gives one row. Regions with a null regionId also share one key, so only the first
        // of them that matches is listed.
        val seen = HashSet<String?>()
        // Only loaded lists are searched; a tab that was never fetched is null and collect skips
        // it.
        for (list in lists) {
            collect(list, key!!, found, seen)
        }
        // recyclerCity is hidden for both outcomes, and only resetSearch shows it again.
        binding?.recyclerCity?.visibility = View.GONE
        if (found.isEmpty()) {
            binding?.recyclerHot?.visibility = View.GONE
            binding?.layoutEmpty?.visibility = View.VISIBLE
            binding?.emptyText?.text = "没有找到“$key”"
        } else {
            binding?.layoutEmpty?.visibility = View.GONE
            binding?.recyclerHot?.visibility = View.VISIBLE
            val adapter = CityAdapter(context!!, found)
            adapter.setAdapterCallback(this)
            binding?.recyclerHot?.adapter = adapter
        }
    }

    /**
     * Walks the list depth first and recurses into each item's own list, so entries nested under a
     * group row are matched as well.
     */
    private fun collect(list: List<CityModel2023>?, key: String, out: MutableList<CityModel2023>, seen: MutableSet<String?>) {
        list ?: return
        for (item in list) {
            val region = item.regionModel
            // An item without a RegionModel is never a hit itself, but its children are still
            // searched.
            if (region != null && !seen.contains(region.regionId)) {
                val names = arrayOf(item.cityName, region.tagTitle, region.tagTitleEn, region.tagQuanpinName, region.tagNickName)
                // A hit is a case-insensitive substring match on any of the five names. For
                // example, the key "par" matches a name "Paris" or "PARK".
                if (names.any { it != null && it.contains(key, ignoreCase = true) }) {
                    seen.add(region.regionId)
                    // The hit is copied into a new row of viewType 195 rather than reused, so
                    // items in the stored lists keep their own view types.
                    val row = CityModel2023()
                    row.viewType = 195
                    row.cityName = item.cityName
                    row.idString = item.idString
                    row.regionModel = region
                    out.add(row)
                }
            }
            collect(item.list, key, out, seen)
        }
    }

    /** the search box's reset button: back to the tab list */
    fun resetSearch() {
        searchKey = null
        binding?.recyclerHot?.visibility = View.GONE
        binding?.layoutEmpty?.visibility = View.GONE
        binding?.recyclerCity?.visibility = View.VISIBLE
    }

    fun clearSearch() {
        // setText fires the text watcher, and its empty branch also resets the search.
        binding?.searchInput?.setText("")
        resetSearch()
    }

    fun onKeyboardDismiss() {
        KeyboardUtils.hideKeyboard(context)
    }

    /** taps from the rows and the grids: a CityModel2023 carrying its RegionModel */
    override fun adapterInterface0(o: Any?, o2: Any?, o3: Any?) {
        val city = o as? CityModel2023 ?: return
        // Rows that are not clickable ignore taps.
        if (!city.clickable) return
        val region = city.regionModel
        if (region != null) {
            // Only entries that already carry a RegionModel go into the history, which is saved
            // before the screen is left.
            history?.addToHistory(city)
            history?.saveHistory()
            pickRegion(region)
        } else if (!StringHelper.isEmpty(city.idString)) {
            // Entries without region data are looked up in the region list first.
            val areas = BaseAreas(context)
            // The Handler is tied to the calling thread's looper. Its callback reads a RegionModel
            // from the "info" key and returns true to mark the message as handled.
            areas.loadRegionData(city.idString!!, Handler { msg ->
                val found = msg.data?.getSerializable("info") as? RegionModel
                if (found != null) pickRegion(found) else ToastUtil.getInstance().showShortToastBottom("无效")
                true
            })
        } else {
            ToastUtil.getInstance().showShortToastBottom("无效")
        }
    }

    private fun pickRegion(region: RegionModel) {
        // Without the activity the pick does nothing.
        val activity = view ?: return
        KeyboardUtils.hideKeyboard(context)
        // A caller that opened the screen for a result gets the region back, and the stored
        // destination stays unchanged.
        if (activity.forResult) {
            val intent = Intent()
            intent.putExtra("model", region)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return
        }
        // The region is saved before the home screen starts. CLEAR_TOP with SINGLE_TOP brings an
        // existing HomepageActivity2 to the front and closes the activities above it, and then
        // this screen finishes.
        BaseAreas(context).saveRegion(region)
        val intent = Intent(context, HomepageActivity2::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        activity.finish()
    }

    override fun quanXianFun0(status: Any?, data: Any?, msg: Any?) {}

    override fun buttonFun0(fun_id: Any, data: Any?, msg: Any?) {
        // A successful result stores the region and shows its title. Any other result shows msg as
        // the label text instead.
        if (LocationButtonUtil.BUT_SUCC == fun_id && data is RegionModel) {
            located = data
            binding?.locateText?.text = data.tagTitle
        } else {
            binding?.locateText?.text = msg?.toString()
        }
    }

    /** the back button of the layout */
    override fun onLoad() {
        onBackPressed()
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * Type is passed as the extra "type" by screens that want the pick back; China and Others
     * also prefix the stored letter positions of CityParse.
     */
    enum class Type {
        Go, Back, Search, China, Others
    }
}
