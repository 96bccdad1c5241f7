/*
 * Runs the city picker screen, which shows a domestic list and an international list under two
 * tabs, a side bar of letter shortcuts, and a keyword search. onCreate loads the full city model
 * through ShaiDanCityData. The result reaches handleMessage, which stores both lists and builds
 * the domestic list with updateList. Search text goes through searchCity on a background thread
 * and comes back to handleMessage as message 1890. Choosing an entry comes back through
 * adapterInterface0, which either returns the chosen model to the caller as an activity result or
 * opens HangXianJiaGeActivity. The two lists, the tab index and the header-row count `top` are
 * shared by the tab, scroll and click handlers.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanCityLayoutBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanCityData
import com.mvc.parse.ShaiDanParser
import com.mvc.util.HomeUtil
import com.mvc.util.KeyboardUtils
import com.mvc.util.LoadingDialog
import com.mvc.util.live.LocationUtil
import com.mvc.view.decoration.ShaiDanCityDecoration
import com.mvc.widget.MyPagerTitleView
import com.lorvinix.adapter.ShaiDanCityAdapter
import com.lorvinix.adapter.ShaiDanCitySearchAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.presenter.shaidan.ShaiDanCityCache
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.RequestHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.ViewCreator
import com.lorvinix.view.HangXianJiaGeActivity
import com.lorvinix.view.ShaiDanCityActivity
import java.io.Serializable
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import unnamed.Logger
import unnamed.TaskRunner

/**
 * Both list adapters call back into this class through AdapterInterface. Tapping a row therefore
 * always ends in adapterInterface0, for the main list and for the search results alike.
 */
class VmShaiDanCityActivity(ctx: Context?, requestHelper: RequestHelper?) :
        BaseViewModel<ShaiDanCityActivity, ShaidanCityLayoutBinding>(ctx, requestHelper),
        BaseRecyclerViewAdapter1023.AdapterInterface {

    /**
     * Supplies the two-tab indicator bar. getCount returns TAB_COUNT, and each title is read from
     * `strings` by index. The titles are only asked for after construction, so `strings` is set by
     * then even though it is declared further down.
     */
    var navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getIndicator(context: Context?): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // Mode 2 is a LinePagerIndicator constant. The line is given a fixed 30dp width, a 3dp
            // height and 1.5dp rounded corners.
            indicator.setMode(2)
            indicator.setLineWidth(HomeUtil.dpToPx(30f))

            indicator.setColors(this@VmShaiDanCityActivity.context!!.resources.getColor(R.color.blue_27a0c9))
            indicator.setLineHeight(HomeUtil.dpToPx(3f))
            indicator.setRoundRadius(HomeUtil.dpToPx(1.5f))
            return indicator
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val titleView = MyPagerTitleView(context)
            titleView.setText(strings[index])
            titleView.setNormalColor(this@VmShaiDanCityActivity.context!!.resources.getColor(R.color.c383838))
            titleView.setSelectedColor(this@VmShaiDanCityActivity.context!!.resources.getColor(R.color.blue_27a0c9))
            titleView.setTextSize(15f)
            // Tapping a title routes through onTabSelected, which ignores taps on the tab that is
            // already selected.
            titleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onTabSelected(index)
                }
            })
            return titleView
        }

        override fun getCount(): Int {
            return TAB_COUNT
        }
    }
    /**
     * One Intent is created lazily and reused for every selection. Extras put on it earlier stay
     * on it.
     */
    private var intent: Intent? = null
    /**
     * Index of the current tab: 0 for the domestic list, 1 for the international list. It picks
     * the preference-key prefix used by the letter shortcuts.
     */
    private var tab = 0
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ShaiDanCityAdapter? = null
    private var flights: List<ShaiDanCityModel>? = null
    var city: ShaiDanCityModel? = null
    /**
     * Created in onCreate, so adapterInterface0 and updateList may only run after onCreate has
     * finished.
     */
    private lateinit var cHistory: ShaiDanCityCache
    private var viewCreator: ViewCreator? = null
    private var indicatorHelper: FragmentContainerHelper? = null
    private var navigator: CommonNavigator? = null
    /**
     * Set once the letter bar has been filled, so that repeated onStart calls do not add a second
     * set of letter views.
     */
    private var isF = false

    /**
     * Builds the vertical letter bar and its click handling. A letter tap reads a stored row index
     * for that letter, offsets it by `top`, and scrolls the main list there.
     */
    private fun initFilterTabs() {
        if (isF) {
            return
        }
        if (viewCreator == null) {
            viewCreator = ViewCreator(context!!)
        }
        // The letters I, O, U and V are not in this array. Letters only scroll if a position for
        // them is stored in spCity.
        val titles = arrayOf("历史热门", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z")
        // The first title gets marLast (dp40) as its margin and every letter gets marA (dp20). The
        // third argument of addTextView receives these margin values.
        val marA = context!!.resources.getDimension(R.dimen.dp20).toInt()
        val marLast = context!!.resources.getDimension(R.dimen.dp40).toInt()
        val textColor = context!!.resources.getColor(R.color.gray_9e9e9e)
        val len = titles.size
        for (i in 0 until len) {
            if (i == 0)
                viewCreator?.addTextView(titles[i], 0, marLast, 11f, textColor, binding?.shaidanLayoutA!!)
            else
                viewCreator?.addTextView(titles[i], 0, marA, 11f, textColor, binding?.shaidanLayoutA!!)
        }
        // isF is set before the click interface is attached. This guard is the only thing that
        // keeps views from being added twice.
        isF = true
        viewCreator?.setCreatorInterface(object : ViewCreator.CreatorInterface {
            override fun onItemClick(o: Any?, i: Int, tag: String?) {
                ToastUtil.getInstance().showWithDuration(tag, 1000)
                // The first title jumps to row 0. It jumps instantly when the current tab is not 0
                // and scrolls smoothly on tab 0.
                if (titles[0].equals(tag, ignoreCase = true)) {
                    if (tab != 0) {
                        binding?.shaidanListA?.scrollToPosition(0)
                    } else binding?.shaidanListA?.smoothScrollToPosition(0)
                } else {
                    // The key is the Type name joined to the letter, for example "China" + "B"
                    // gives "ChinaB". Any other tab uses a fixed key, which only scrolls if the
                    // preferences hold a position under it.
                    val key: String
                    when (tab) {
                        TAB_INNER -> key = Type.China.name + tag
                        TAB_OUTTER -> key = Type.Others.name + tag
                        else -> key = "-10"
                    }
                    // A value of -1 means no position is stored for the key, and the tap then does
                    // nothing beyond the toast.
                    val position = spCity.getInt(key, -1)
                    Logger.log(Logger.defaultTag(), "$key  position = $position  top=$top")
                    // The target row is top + position, because updateList put `top` header rows
                    // above the letter rows.
                    if (position != -1) {
                        binding?.shaidanListA?.scrollToPosition(top + position)
                        var first = layoutManager?.findFirstVisibleItemPosition()
                        var last = layoutManager?.findLastVisibleItemPosition()
                        var all = layoutManager?.itemCount
                        if (last == null) {
                            last = 0
                        }
                        if (first == null) {
                            first = 0
                        }
                        if (all == null) {
                            all = 0
                        }
                        Logger.log(Logger.defaultTag(), " first = $first")
                        Logger.log(Logger.defaultTag(), " last = $last")
                        Logger.log(Logger.defaultTag(), " all = $all")
                        // number of rows currently visible
                        val count = last - first + 1
                        // scrollToPosition only moves far enough to make the row visible. Moving
                        // upward, that already puts the target at the top edge. Moving downward,
                        // the list is pushed one screenful past the target so the target ends near
                        // the top instead of at the bottom edge.
                        if (first >= top + position) {
                            binding?.shaidanListA?.scrollToPosition(position + top)
                        } else if (first < top + position) {
                            val p: Int
                            // Example: top=2, position=10, first=0, last=7 gives count=8 and a
                            // target of 12. If all=100, then 12+8=20 is below 100, so p=20. If all
                            // were 18, p would stay at 12 so as not to scroll past the end.
                            if (all != 0 && top + position + count >= all) {
                                p = position + top
                            } else {
                                p = position + top + count
                            }
                            binding?.shaidanListA?.scrollToPosition(p)
                        }
                    }
                }
            }
        })
    }

    /**
     * Inserts three entries that all share hotCityId, at the given indices and in that order, so
     * each index counts the earlier inserts. It only acts when the activity's cityId is 1.
     * ArrayList.add needs every index to be no greater than the list size at that moment, so a
     * list with one element accepts 1, 2 and 3.
     */
    fun addHotCities(list: MutableList<ShaiDanCityModel>?, hotIndexHistory: Int, hotIndexHot: Int, hotIndexAll: Int) {
        if (list != null) {
            val activity = view
            // When cityId is not 1, or the activity is gone, the list is left unchanged.
            if (activity != null && 1 == activity.cityId) {
                val city = ShaiDanCityModel()
                city.cityName = context!!.resources.getString(R.string.city0709hothot)
                city.idString = hotCityId
                list.add(hotIndexHistory, city)
                val cityHot = ShaiDanCityModel()
                cityHot.cityName = context!!.resources.getString(R.string.city0709hot)
                cityHot.idString = hotCityId
                list.add(hotIndexHot, cityHot)
                val citAll = ShaiDanCityModel()
                citAll.cityName = context!!.resources.getString(R.string.city0709all)
                citAll.idString = hotCityId
                list.add(hotIndexAll, citAll)
            }
        }
    }

    /**
     * Attaches navigatorAdapter to the indicator view. Adjust mode spreads the two titles across
     * the width. indicatorHelper later moves the line in onTabSelected.
     */
    private fun initMagicIndicator() {
        binding?.shaidanIndicator?.setBackgroundColor(context!!.resources.getColor(R.color.white))
        navigator = CommonNavigator(context)
        navigator?.setAdjustMode(true)
        // The helper is bound to the same indicator view, so handlePageSelected drives this view
        // without a ViewPager.
        indicatorHelper = FragmentContainerHelper(binding?.shaidanIndicator)
        navigator?.setAdapter(navigatorAdapter)
        binding?.shaidanIndicator?.setNavigator(navigator)
    }

    /**
     * The international list from the loaded model. `flights` holds the domestic list.
     */
    private var flags: List<ShaiDanCityModel>? = null
    var localCityName: String? = ""
    /**
     * Tracks whether the layout listener currently considers the soft keyboard open. Only a change
     * of this state triggers the status-bar and divider updates.
     */
    private var keyboardShown: Boolean = false
    private var listSearch: MutableList<ShaiDanCityModel>? = null
    private var isL: Boolean = false
    /**
     * The last text sent to searchCity from the text watcher. It suppresses a repeat search for
     * the same text, compared without regard to case.
     */
    private var searchKey: String? = null

    /**
     * Stays at Integer.MIN_VALUE until the layout listener first detects an open keyboard.
     */
    private var keyboardHeight = Integer.MIN_VALUE

    /**
     * Cache names passed to the data loader and to detailCache.getLookFile in onCreate.
     */
    var cacheSDA: String = "sdacityc"
    var cacheSDATime: String = "sdacityctime"

    /**
     * An empty or blank location clears `city`. Otherwise it builds a synthetic entry flagged
     * dingWei that carries only the name.
     */
    fun setLocation(local: String?) {
        if (!StringHelper.isEmpty(local)) {
            city = ShaiDanCityModel()
            // The ids are left empty. A dingWei entry is resolved by matching its name in
            // adapterInterface0 rather than by id, because the id path rejects an empty idString.
            city!!.idString = ""
            city!!.searchId = ""
            city!!.group = ""
            city!!.dingWei = true
            city!!.cityName = local
        } else {
            city = null
        }
    }

    /**
     * Each change to non-empty text posts its own task delayed by one second. The task searches
     * only if the text differs from searchKey and the network is available. Clearing the field
     * hides shaidanTextA and shows the divider.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Non-empty text starts a search.
            if ("" != s.toString()) {//搜索
                binding?.shaidanTextA?.visibility = View.VISIBLE
                // Each keystroke queues its own delayed task, and every task re-checks against
                // searchKey when it runs.
                binding?.shaidanSearchInput?.postDelayed({
                    // searchKey is updated before the search starts, so a later task that sees the
                    // same text does nothing.
                    if (!s.toString().equals(searchKey, true)) {
                        if (helper?.isNetworkAvailable(context!!)!!) {
                            searchKey = s.toString()
                            searchCity(searchKey!!)
                        }
                    }
                }, 1000)
            } else {
                //还原
                binding?.shaidanTextA?.visibility = View.INVISIBLE
                // Empty text restores the default state.
                binding?.shaidanDivider?.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Runs the region search off the main thread and parses the reply with ShaiDanParser. The
     * parsed model goes to dataHelper as message 1890 under the key "info". A null key returns
     * without searching.
     */
    fun searchCity(key: String?) {
        if (key == null) {
            return
        }
        // The network call and parsing both happen in the task passed to TaskRunner.newThread, so
        // they are not done on the calling thread.
        TaskRunner.newThread(true) {
            val result = helper?.dplService?.searchRegion(key)
            val data = ShaiDanParser().parseCityList(result)
            Logger.log(Logger.defaultTag(), result.toString())
            val msg = Message()
            val b = Bundle()// 存放数据
            b.putSerializable("info", data)
            msg.data = b
            // 1890 is the what-code that handleMessage matches to show search results.
            msg.what = 1890
            dataHelper?.sendMessage(msg)
        }
    }

    /**
     * flights and flags must already hold data from handleMessage case 1, because both are
     * dereferenced with !!. Any index other than the two tab constants is ignored.
     */
    fun selectTab(index: Int) {
        when (index) {
            TAB_INNER -> updateList(flights!!)
            TAB_OUTTER -> updateList(flags!!)
        }
    }

    fun hideProgress() {
        KeyboardUtils.hideKeyboard(context)
        binding?.shaidanDivider?.visibility = View.GONE
    }

    /**
     * Resets the search: hides shaidanTextA, clears the field, empties and hides shaidanListB, and
     * closes the keyboard. Clearing the text also triggers the watcher's empty-text branch.
     */
    fun clearSearch() {
        binding?.shaidanTextA?.visibility = View.INVISIBLE
        binding?.shaidanSearchInput?.setText("")
        binding?.shaidanListB?.removeAllViews()
        binding?.shaidanListB?.visibility = View.GONE
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * Checks the domestic list only, comparing top-level idString values. A blank id or an empty
     * or null list gives false.
     */
    private fun containsCityId(id: String?): Boolean {
        if (StringHelper.isBlank(id)) {
            return false
        }
        if (flights == null || flights!!.size == 0) {
            return false
        }
        val len = flights!!.size
        for (i in 0 until len) {
            if (id.equals(flights?.get(i)?.idString)) {
                return true
            }
        }
        return false
    }

    /**
     * Waits 500 ms so the rows have been laid out, then scrolls by a pixel distance built from
     * measured row heights. Rows 0 and 1 are measured once into heiHisAndHot, and row 2 is
     * measured once into heiItem.
     */
    private fun smoothScrollToSection(index: Int) {
        binding?.shaidanListA?.postDelayed({
            try {
                // A cached value of 0 means not yet measured. Any later call reuses the measured
                // value.
                if (heiHisAndHot == 0) {
                    heiHisAndHot = layoutManager!!.findViewByPosition(0)!!.measuredHeight
                    heiHisAndHot += layoutManager!!.findViewByPosition(1)!!.measuredHeight
                    Logger.log(Logger.defaultTag(), " heiHisAndHot $heiHisAndHot")
                }
                // Row 2 serves as the height of every following row.
                if (heiItem == 0) {
                    heiItem = layoutManager!!.findViewByPosition(2)!!.measuredHeight
                    Logger.log(Logger.defaultTag(), " heiItem $heiItem")
                }
                // Example: index 3, heiItem 120 and heiHisAndHot 400 give 3*120+400 = 760 px.
                var h = index * heiItem + heiHisAndHot
                binding?.shaidanListA?.smoothScrollBy(0, h)
                Logger.log(Logger.defaultTag(), " hAll $h")
            } catch (e: Exception) {
                Logger.log(Logger.defaultTag(), " excep ${e.toString()}")
            }
        }, 500)
    }

    /**
     * Pixel heights cached by smoothScrollToSection. They are never reset, so a later layout
     * change is not picked up.
     */
    var heiHisAndHot = 0
    var heiItem = 0
    /**
     * Number of rows that updateList puts before the first stored letter position: one for a
     * leading viewType 194 item and one for the inserted viewType 193 row. Letter scrolling adds
     * it to each stored index.
     */
    var top: Int = 0

    /**
     * Looks for the domestic entry that matches a location name. It returns the first match found
     * and shows the centre loading dialog before searching, so the caller is responsible for
     * dismissing it. An empty name returns null before the dialog is shown.
     */
    private fun findMatchingCity(localCityName: String?): ShaiDanCityModel? {
        if (StringHelper.isEmpty(localCityName)) return null
        // The dialog shown here is dismissed by adapterInterface0, either through
        // DelayedDismissRunnable or in its delayed lambda.
        LoadingDialog.showCenterLoading(view)
        var findOne = false
        var p: ShaiDanCityModel? = null
        for (i in 0 until flights!!.size) {
            p = flights!![i]
            var addToList = false
            // Items of viewType 193 and 194 are searched through their child list, and the
            // matching child is returned. Items of viewType 195 are compared by their own
            // cityName. Other view types are skipped.
            when (p.viewType) {
                193 -> {
                    if (null != p.list && p.list!!.size > 0) {
                        val children = p.list!!
                        for (j in 0 until children.size) {
                            val child = children[j]
                            val key: String? = child.cityName
                            // Matching is tried in this order: equal ignoring case, then the
                            // location name containing the city name, then the city name
                            // containing the location name. For example, a location name "CityX
                            // Region" matches a child named "CityX" through the second test.
                            if (localCityName.equals(key, true)) {
                                p = child
                                addToList = true
                                findOne = true
                                Logger.log(Logger.defaultTag(), "inspector history00 $localCityName")
                                break
                            }
                            // An empty key would be contained in any string, so empty names are
                            // excluded from both containment tests.
                            if (!StringHelper.isEmpty(key)) {
                                if (localCityName!!.contains(key!!, true)) {
                                    p = child
                                    addToList = true
                                    findOne = true
                                    Logger.log(Logger.defaultTag(), "inspector history01 $localCityName")
                                    break
                                } else if (key.contains(localCityName, true)) {
                                    p = child
                                    addToList = true
                                    findOne = true
                                    Logger.log(Logger.defaultTag(), "inspector history02 $localCityName")
                                    break
                                }
                            }
                        }
                    }
                }
                194 -> {
                    if (null != p.list && p.list!!.size > 0) {
                        val children = p.list!!
                        for (j in 0 until children.size) {
                            val child = children[j]
                            val key: String? = child.cityName
                            if (localCityName.equals(key, true)) {
                                p = child
                                addToList = true
                                findOne = true
                                Logger.log(Logger.defaultTag(), "inspector hot00 $localCityName")
                                break
                            }
                            if (!StringHelper.isEmpty(key)) {
                                if (localCityName!!.contains(key!!, true)) {
                                    p = child
                                    addToList = true
                                    findOne = true
                                    Logger.log(Logger.defaultTag(), "inspector hot01 $localCityName")
                                    break
                                } else if (key.contains(localCityName, true)) {
                                    p = child
                                    addToList = true
                                    findOne = true
                                    Logger.log(Logger.defaultTag(), "inspector hot02 $localCityName")
                                    break
                                }
                            }
                        }
                    }
                }
                // A direct item keeps `p` as the item itself. addToList stops the later tests once
                // equality has matched.
                195 -> {
                    val value: String? = p.cityName
                    if (localCityName.equals(value, true)) {
                        addToList = true
                        findOne = true
                        Logger.log(Logger.defaultTag(), "inspector normal00 $localCityName")
                    }
                    // For non-empty names, the two containment tests only run when equality has
                    // not already matched.
                    if (!addToList && !StringHelper.isEmpty(value)) {
                        if (localCityName!!.contains(value!!, true)) {
                            addToList = true
                            findOne = true
                            Logger.log(Logger.defaultTag(), "inspector normal01 $localCityName")
                        } else if (value.contains(localCityName, true)) {
                            addToList = true
                            findOne = true
                            Logger.log(Logger.defaultTag(), "inspector normal02 $localCityName")
                        }
                    }
                }
            }
            // Stops at the first outer item with a match, so entries earlier in the list take
            // priority.
            if (addToList) {
                break
            }
        }
        // `p` ends up as the last inspected item even when nothing matched, so findOne decides
        // between returning it and returning null.
        return if (findOne) p else null
    }

    /**
     * Rebuilds the main list adapter from a copy of orgList. The copy is prefixed by a viewType
     * 193 row holding the history entries, the located city and the hot entries. Old decorations
     * are removed, `top` is recomputed, and a new ShaiDanCityDecoration is built over the same
     * list.
     */
    private fun updateList(orgList: List<ShaiDanCityModel>) {
        val decorationCount = binding?.shaidanListA?.itemDecorationCount
        if (decorationCount != null && decorationCount > 0) {
            for (i in 0 until decorationCount) {
                binding?.shaidanListA?.removeItemDecoration(binding?.shaidanListA!!.getItemDecorationAt(i))
            }
        }
        // `top` is reset on every call, because each tab has its own offset.
        top = 0
        val list = ArrayList<ShaiDanCityModel>()
        val len = orgList.size
        for (i in 0 until len) {
            list.add(orgList[i])
            // Only the first item is checked. A leading viewType 194 item adds one to the offset.
            if (i == 0 && 194 == orgList[i].viewType) {
                top++
            }
        }
        // cHistory is lateinit and assigned in onCreate before any list is built, so the first
        // branch is the one that runs.
        if (cHistory != null) {
            var listFirst: MutableList<ShaiDanCityModel>? = cHistory.loadHistory()
            if (listFirst != null && listFirst.size > 0) {
                if (city != null) {
                    listFirst.add(0, city!!)
                }
                // Indices 1, 2 and 3 are valid because listFirst already holds at least one
                // element. With a located city it is placed at 0, so the inserted entries follow
                // it.
                addHotCities(listFirst, 1, 2, 3)
                val you = ShaiDanCityModel()
                you.params1 = "当前/历史"
                you.viewType = 193
                you.list = listFirst
                // The header row is inserted at position 0, ahead of everything else, and counts
                // as one more offset row.
                list.add(0, you)
                top++
            } else if (city != null) {
                listFirst = ArrayList()
                listFirst.add(0, city!!)
                addHotCities(listFirst, 1, 2, 3)
                val you = ShaiDanCityModel()
                you.params1 = "当前/历史"
                you.viewType = 193
                you.list = listFirst
                list.add(0, you)
                top++
            }
        } else if (city != null) {
            val listFirst: MutableList<ShaiDanCityModel> = ArrayList()
            listFirst.add(0, city!!)
            addHotCities(listFirst, 1, 2, 3)
            val you = ShaiDanCityModel()
            you.params1 = "当前/历史"
            you.viewType = 193
            you.list = listFirst
            list.add(0, you)
            top++
        }
        // A new adapter is created on every call instead of updating the existing one.
        adapter = ShaiDanCityAdapter(context!!, list)
        adapter?.setAdapterCallback(this)

        // The decoration receives the same list instance as the adapter, so both see identical row
        // positions.
        val decor = ShaiDanCityDecoration(list)
        binding?.shaidanListA?.addItemDecoration(decor)
        binding?.shaidanListA?.adapter = adapter
    }

    private lateinit var spCity: SharedPreferences

    /**
     * Handles a row tap from either adapter. Only ShaiDanCityModel arguments are acted on, and o2
     * and o3 are not used. A dingWei entry is resolved by name against the domestic list. Any
     * other entry must have an idString and is saved to history before being returned.
     */
    override fun adapterInterface0(o: Any?, o2: Any?, o3: Any?) {
        if (o is ShaiDanCityModel) {
            // The located-city entry, built in setLocation.
            if (o.dingWei) {//本地
                if (null == flights || flights!!.size == 0) {
                    ToastUtil.getInstance().show("请选择其他城市")
                } else {
                    // Matching needs the domestic list, which is checked as non-empty just above.
                    // findMatchingCity leaves the loading dialog showing.
                    val model = findMatchingCity(localCityName)
                    if (model == null) {
                        AnalyticsUtil.track(R.string.sda1, "本地城市匹配", localCityName)
                        ToastUtil.getInstance().show("未发现${localCityName} 有机场，请联系阿青，或者换一个城市")
                        // The dialog is closed after one second by the shared object, while the
                        // toast is visible.
                        binding?.shaidanListA?.postDelayed(DelayedDismissRunnable, 1000)
                        return
                    }
                    // The chosen model is sent after a one-second delay, and the dialog is
                    // dismissed in the same task.
                    binding?.shaidanListA?.postDelayed({
                        LoadingDialog.dismissCenterLoading()
                        if (intent == null) intent = Intent()
                        // boolean3 is set to true here because the match came from the domestic
                        // list. The normal path below computes the same flag with containsCityId.
                        model.boolean3 = true
                        intent?.putExtra("model", model)
                        // A PromotionDetailSearch caller is forwarded to HangXianJiaGeActivity
                        // together with the activity's promotion extra. Every other caller gets
                        // RESULT_OK with the model.
                        if (VmShaiDanCityActivity.Type.PromotionDetailSearch === view?.type) {
                            intent?.setClass(context!!, HangXianJiaGeActivity::class.java)
                            intent?.putExtra("pModel1213", view?.promotion)
                            view?.startActivity(intent)
                            view?.finish()
                            return@postDelayed
                        } else {
                            view?.setResult(Activity.RESULT_OK, intent)
                            view?.finish()
                        }
                    }, 1000)
                }
            } else {
                // An entry without an id is rejected before history is touched.
                if (StringHelper.isEmpty(o.idString)) {
                    ToastUtil.getInstance().show("无效")
                    return
                }
                // The entry is added and then saved, in that order, so the saved history includes
                // this entry.
                cHistory.addToHistory(o)
                cHistory.saveHistory()
                // True only when the id appears among the top-level domestic items.
                o.boolean3 = containsCityId(o.idString)
                if (intent == null)
                    intent = Intent()
                intent?.putExtra("model", o)
                // Same routing as the located-city path, but without a delay.
                if (VmShaiDanCityActivity.Type.PromotionDetailSearch === view?.type) {
                    intent?.setClass(context!!, HangXianJiaGeActivity::class.java)
                    intent?.putExtra("pModel1213", view?.promotion)
                    view?.startActivity(intent)
                    view?.finish()
                    return
                }
                // The model travels under the "model" extra.
                view?.setResult(Activity.RESULT_OK, intent)
                view?.finish()
            }
        }
    }

    /**
     * Message 0 only closes the loading dialog. Message 1 stores both lists from the loaded model
     * and shows the domestic one. Message 1890 shows search results in shaidanListB. The method
     * always returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            0 -> LoadingDialog.dismissCenterLoading()
            // Case 1 carries the full model sent through helper.sendResult from the load callback.
            1 -> {
                LoadingDialog.dismissCenterLoading()
                // A missing "info" entry makes the method return early. The dialog has already
                // been dismissed by then.
                var data: Serializable? = msg?.data?.getSerializable("info") ?: return false
                val cc = data as ShaiDanCityModel
                flights = cc.china?.items0
                flags = cc.other?.items0
                Logger.log(Logger.defaultTag(), " list = ${flights?.size}")
                Logger.log(Logger.defaultTag(), " listOther = ${flags?.size}")
                updateList(flights!!)
            }
            // Search results built by searchCity.
            1890 -> {
                var data: Serializable? = null
                if (msg != null) {
                    val b = msg.data
                    if (b != null) {
                        data = b.getSerializable("info")
                    }
                }
                val component = data
                if (component != null) {
                    var c = component as ShaiDanCityModel
                    // The old list is cleared before being replaced by a new mutable copy. The
                    // adapter shown before keeps its own reference to the old list.
                    if (null != listSearch)
                        listSearch!!.clear()
                    listSearch = c.list?.toMutableList()
                    Logger.log(Logger.defaultTag(), " listSearch = $listSearch")
                    // An empty or missing result hides the result list and shows the divider.
                    // Otherwise a fresh search adapter is attached and the divider is hidden.
                    if (listSearch == null || listSearch!!.size <= 0) {
                        binding?.shaidanListB?.visibility = View.GONE
                        binding?.shaidanDivider?.visibility = View.VISIBLE
                    } else {
                        binding?.shaidanListB?.visibility = View.VISIBLE
                        val adapter = ShaiDanCitySearchAdapter(context!!, listSearch)
                        adapter.setAdapterCallback(this)
                        binding?.shaidanListB?.adapter = adapter
                        binding?.shaidanDivider?.visibility = View.GONE
                    }
                }
            }
        }
        // Returning false leaves the message unmarked as handled for whatever called this method.
        return false
    }

    /**
     * Loading callback that closes the screen.
     */
    override fun onLoad() {
        view?.finish()
    }

    /**
     * Does nothing without a context. Otherwise it wires keyboard detection, the location entry,
     * search input, the indicator, history and both lists, then starts the cached data load whose
     * result arrives in handleMessage.
     */
    override fun onCreate() {
        if (context == null)
            return

        super.onCreate()

        // Infers the soft keyboard from the visible window frame, because the platform gives no
        // direct callback for it.
        binding?.root!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                binding?.root!!.getWindowVisibleDisplayFrame(r)
                val screenHeight = binding?.root!!.height
                // The keyboard height is the root height minus the visible frame height. Example:
                // root 2000, r.top 60, r.bottom 1200 gives 2000 - 1140 = 860.
                val keyboardHeight = screenHeight - (r.bottom - r.top)
                // A keyboard covering the window makes r.bottom smaller than the root height, so
                // this flag is false while the keyboard is open.
                var isStatusBarVisible: Boolean = binding?.root!!.height == r.bottom
                // The threshold is r.top + 20, but never below 100 px, so small frame changes are
                // not treated as a keyboard.
                var threshold = r.top + 20
                if (threshold < 100)
                    threshold = 100
                // The keyboard counts as open only on the transition from closed. In the example,
                // 860 > 100 and 2000 != 1200, so it counts as open and the status bar is switched
                // to light text.
                if (!keyboardShown && keyboardHeight > threshold && !isStatusBarVisible) {
                    Logger.print(" root 00 1 ")
                    keyboardShown = true
                    this@VmShaiDanCityActivity.keyboardHeight = keyboardHeight
                    view?.immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(false, 0.2f)?.init()
                    binding?.shaidanDivider?.visibility = View.VISIBLE
                } else if (keyboardShown && keyboardHeight < threshold) {
                    Logger.print(" root 00 2 ")
                    keyboardShown = false
                    binding?.shaidanDivider?.visibility = View.GONE
                    view?.immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(true, 0.2f)?.init()
                }
            }
        })

        // The location name is read once here. Tapping the located entry later matches it against
        // the domestic list.
        localCityName = LocationUtil.getInstance().taobaoRegion
        setLocation(localCityName)

        // This class only reads the letter positions from this
        // file.
        spCity = FanApplication.getInstance().getSharedPreferences("spshaidancity", Context.MODE_PRIVATE)

        binding?.shaidanSearchInput?.addTextChangedListener(textWatcher)
        // Pressing the search key or Enter searches for the text captured at that moment after a
        // one-second delay, without checking searchKey. The event is consumed even when there is
        // no network.
        binding?.shaidanSearchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Either the IME search action or a hardware Enter event triggers a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (helper?.isNetworkAvailable(context!!)!!) {
                        val key: String? = binding?.shaidanSearchInput?.text?.toString()

                        // The key is captured now, so later edits do not change this search.
                        binding?.shaidanSearchInput?.postDelayed({ this@VmShaiDanCityActivity.searchCity(key) }, 1000)
                    }

                    // The key press is consumed whether or not a search was posted.
                    return true
                }
                return false
            }
        })

        initMagicIndicator()

        // Must be assigned before any path calls updateList or adapterInterface0.
        cHistory = ShaiDanCityCache()

        layoutManager = LinearLayoutManager(context)
        binding?.shaidanListA?.layoutManager = layoutManager
        binding?.shaidanListA?.itemAnimator = DefaultItemAnimator()
        (binding?.shaidanListA?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)

        binding?.shaidanListB?.layoutManager = LinearLayoutManager(context)
        binding?.shaidanListB?.itemAnimator = DefaultItemAnimator()
        (binding?.shaidanListB?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)

        // The load callback forwards the status code and model to dataHelper through
        // helper.sendResult, so the outcome arrives in handleMessage. onFinish only shows an error
        // toast, and onResult is empty.
        val dataCallback = ShaiDanCityData(helper, null, null, null)
        dataCallback.setCallback(object : BaseData.CallbackData<ShaiDanCityModel> {
            override fun onFinish() {
                ToastUtil.getInstance().showError()
            }

            override fun onStatus(i: Int, parent: ShaiDanCityModel?) {
                helper?.sendResult(parent, dataHelper, i)
            }

            override fun onResult(i: Int, parent: ShaiDanCityModel?, single: String?) {
            }
        })
        // The request model carries the code, the cache names and the cache timing values used by
        // ShaiDanCityData.load.
        val model = ShaiDanCityModel()
        model.code = 24
        model.cacheName1 = cacheSDA
        model.cacheName2 = ""
        model.cacheName3 = ""
        model.cacheName1time = cacheSDATime
        model.cacheTime = 1
        model.cacheTimeType = 2
        // This dialog stays up until handleMessage receives message 0 or message 1.
        LoadingDialog.showCenterLoading(view)
        // Cache files are looked up by the same names set on the request model. helper and
        // detailCache must both be non-null.
        val file = helper!!.detailCache!!.getLookFile(cacheSDA, "", "")
        val fileTime = helper!!.detailCache!!.getLookFile(cacheSDATime, "", "")
        dataCallback.load(helper, file, fileTime, model)
        Logger.log(Logger.defaultTag(), " onCreate $localCityName")
    }

    /**
     * Closes the keyboard when the screen loses focus.
     */
    override fun onPause() {
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * Titles for the two tabs, indexed by TAB_INNER and TAB_OUTTER.
     */
    private var strings: Array<String> = arrayOf("国内", "国际/港澳台")

    /**
     * The letter bar is built here rather than in onCreate. The isF guard makes repeated calls
     * harmless.
     */
    override fun onStart() {
        initFilterTabs()
    }

    /**
     * A null index selects tab 0.
     */
    fun onTabSelected(tabIndex: Int?) {
        val index: Int = tabIndex ?: 0
        Logger.log(Logger.defaultTag(), " tab $tabIndex")
        // Reselecting the current tab does nothing. Otherwise the indicator moves and the list is
        // rebuilt for the new tab.
        if (tab != index) {
            tab = index
            indicatorHelper?.handlePageSelected(index, true)
            selectTab(index)
        }
    }

    /**
     * Tab indices and the id shared by the hot entries.
     */
    companion object {
        /**
         * Every entry inserted by addHotCities carries this id. It is a mutable companion
         * property, so it is shared by all instances.
         */
        var hotCityId = "-ooo"

        /**
         * Must match the length of `strings`, because getTitleView indexes that array.
         */
        private val TAB_COUNT = 2
        private val TAB_INNER = 0
        private val TAB_OUTTER = 1
    }


    /**
     * China and Others are used as preference-key prefixes for letter positions.
     * PromotionDetailSearch is compared with the activity's type to choose between forwarding and
     * returning a result.
     */
    enum class Type {
        Go, Back, Search, China, Others, PromotionDetailSearch
    }
}
