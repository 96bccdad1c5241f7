/*
 * Drives a screen that lists promotional routes in a two-column grid that pages in more rows as
 * the user scrolls. The user narrows the list with three tabs, a sort popup, a city picked in
 * another activity, and four status labels. Every filter change writes to this view model's fields
 * and then calls refreshData or refresh, which reset page to 1 and pass page and filters to
 * onEvent2. Results return through handleMessage, which either swaps in a new adapter for a first
 * page or appends a later page. onCreate must run first, because it sets osModel, the dimensions
 * and the saved city that later calls read.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.HangxianJiageLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.PromotionsData
import com.mvc.tag.Tag0
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.view.decoration.Decoration0
import com.mvc.widget.MyPagerTitleView
import com.lorvinix.adapter.HangXianJiageAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.PromotionsModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.HangXianJiaGeActivity
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.view.ShaiDanCityActivity

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import com.mvc.util.HomeUtil
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.TagDrawableHelper
import com.lorvinix.util.ToastUtil
import unnamed.Logger

class HangXianJiaGeViewModel(c: Context, u: UserSession) : BaseRecyclerViewModel<HangXianJiaGeActivity, HangxianJiageLayoutBinding, PromotionsModel
        >(c, u) {
    // Created lazily by the first onEvent2 call and reused for every later request, so its
    // callback is attached only once.
    var promotionsData: PromotionsData? = null
    // Set to true before showErrorState is called, which makes that method rebuild the adapter
    // even when one already exists.
    var isEmptyState = false
    // Set to true before showEmptyState is called so that it rebuilds the adapter. Both flags are
    // cleared once a first page loads with rows.
    var isErrorState = false
    var adapter: HangXianJiageAdapter? = null
    // Assigned in onCreate. showSortMenu reads its density, so opening the sort popup before
    // onCreate runs throws an uninitialized-property error.
    lateinit var osModel: BaseOsModel
    private var magicIndicator: MagicIndicator? = null
    private var magicIndicatorHelper: FragmentContainerHelper? = null
    private var navigator: CommonNavigator? = null
    // Position of the chosen sort entry, 0 to 3. It is passed back to the popup so the current
    // choice shows as selected.
    var sortType = 0
    // Pixel sizes read from dimension resources in onCreate. They must be set before
    // initMagicIndicator, because the tab and indicator views read them when they are built.
    var leftPadding = 0
    var itemWidth = 0
    var verticalOffset = 0
    var indicatorMargin = 0
    // Index of the active tab. onCreate passes it to updateTypeByTab for the first load, so with
    // the default 0 the first request uses typeStr "1".
    var selectedIndex = 0
    var cityIntent: Intent? = null
    var nextId: String? = ""
    // Sent as the city of every request. Filled from shared preferences in onCreate and replaced
    // when a city is picked.
    var cityName: String? = ""
    // Holds the city read from preferences, so resetCity can return to it after a city was picked.
    var defaultCityName: String? = ""
    var province: String? = ""
    // Set from sortType in showSortMenu: 0 gives "default", 1 "price", 2 "pricedesc", 3
    // "avg_price_reduction".
    var sortOrder: String? = "default"
    // Tab filter string, "1" to "3", set by updateTypeByTab from the zero-based tab position plus
    // one.
    var typeStr: String? = "1"
    // Empty string or "1" to "3". It selects which label updateStatusStyle highlights and is sent
    // as priceStatus0528.
    var priceStatus: String? = ""


    //初始化指示器
    private fun initMagicIndicator() {
        // Any view wiring that follows is skipped through the safe calls when the binding has no
        // indicator.
        val indicator: MagicIndicator? = binding6()?.magicIndicator
        magicIndicator = indicator
        indicator?.setBackgroundColor(context!!.resources.getColor(R.color.white))
        navigator = CommonNavigator(context)
        // Adjust mode is off, so the tabs keep their own widths and can scroll instead of being
        // stretched across the bar.
        navigator?.setAdjustMode(false)
        // The helper wraps the indicator so onTabClicked can move the highlight without a
        // ViewPager.
        magicIndicatorHelper = FragmentContainerHelper(magicIndicator)
        navigator?.setAdapter(navigatorAdapter)
        navigator?.setLeftPadding(leftPadding)
        navigator?.setBackgroundResource(R.color.white)
        magicIndicator?.setNavigator(navigator)
    }

    // Three tab titles. getCount below returns a fixed 3, so the two must change together or
    // titles!![index] goes out of bounds.
    private var titles: Array<String>? =
        arrayOf<String>("全部", "国内", "国际/港澳台")

    var navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return 3
        }

        // Builds one tab label per index. The right padding of itemWidth puts the space between
        // neighbouring tabs.
        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val simplePagerTitleView1 = MyPagerTitleView(context)
            simplePagerTitleView1.text = titles!![index]
            simplePagerTitleView1.normalColor = this@HangXianJiaGeViewModel.context!!.resources.getColor(R.color.c383838)
            simplePagerTitleView1.selectedColor = this@HangXianJiaGeViewModel.context!!.resources.getColor(R.color.blue_27a0c9)
            simplePagerTitleView1.textSize = 15f
            simplePagerTitleView1.gravity = Gravity.CENTER_VERTICAL
            simplePagerTitleView1.setPadding(0, 0, itemWidth, 0)
            // The click passes the captured index to onTabClicked, which moves the indicator and
            // reloads the list with that tab's type.
            simplePagerTitleView1.setOnClickListener { view ->
                onTabClicked(
                    index
                )
            }
            return simplePagerTitleView1
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = 2
            indicator.lineWidth = HomeUtil.dpToPx(30f).toFloat()
            indicator.setColors(this@HangXianJiaGeViewModel.context!!.resources.getColor(R.color.blue_27a0c9))
            indicator.lineHeight = HomeUtil.dpToPx(3f).toFloat()
            indicator.roundRadius = HomeUtil.dpToPx(1.5f).toFloat()
            // The line is moved left by half the tab's right padding, so with an itemWidth of 70
            // px the x shift is -35. It is then moved vertically by half verticalOffset minus
            // indicatorMargin.
            indicator.x = indicator.x - itemWidth / 2
            indicator.y = indicator.y - verticalOffset / 2 + indicatorMargin
            return indicator
        }
    }

    //点击刷新样式
    private fun updateStatusStyle(status: String) {
        // Two drawable styles share the same stroke width and corner radius and differ only in
        // fill and stroke color, so a selected label stands out only by color.
        val selectTag = Tag0()
        selectTag.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_e8f7fc)).defaultColor
        selectTag.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_41b5dc)).defaultColor
        selectTag.strokeWidth = 3f
        selectTag.cornerRadius = context!!.resources.getDimension(R.dimen.dp17)
        val noselectTag = Tag0()
        noselectTag.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f7f7f7)).defaultColor
        noselectTag.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f7f7f7)).defaultColor
        noselectTag.strokeWidth = 3f
        noselectTag.cornerRadius = context!!.resources.getDimension(R.dimen.dp17)
        when (status) {
            "" -> {
                binding6()?.headerLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(selectTag)
                binding6()?.filterLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.sortLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.dateLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.headerSubtitleText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                binding6()?.dateText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.searchText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.sortText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.filterText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.emptyText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.emptySubText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
            }
            "1" -> {
                binding6()?.headerLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.filterLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(selectTag)
                binding6()?.sortLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.dateLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.headerSubtitleText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.dateText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                binding6()?.searchText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                binding6()?.sortText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.filterText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.emptyText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.emptySubText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
            }
            "2" -> {
                binding6()?.headerLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.filterLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.sortLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(selectTag)
                binding6()?.dateLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.headerSubtitleText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.dateText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.searchText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.sortText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                binding6()?.filterText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                binding6()?.emptyText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.emptySubText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
            }
            "3" -> {
                binding6()?.headerLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.filterLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.sortLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(noselectTag)
                binding6()?.dateLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(selectTag)
                binding6()?.headerSubtitleText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.dateText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.searchText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.sortText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.filterText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding6()?.emptyText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
                binding6()?.emptySubText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
            }
        }
    }

    // Status 1 gives the blue accent color. Any other value, including 0 and negatives, gives the
    // default dark text color.
    private fun updateTextColor(view: TextView, status: Int) {
        when (status) {
            1 -> view.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
            else -> view.setTextColor(
                ContextCompat.getColor(context!!, R.color.c383838)
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    //重设城市
    fun resetCity() {
        binding6()?.noteText?.text = context!!.resources.getString(R.string.search0)
        nextId = ""
        cityName = defaultCityName
        binding6()?.noteText?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_discovery_ababab))
        binding6()?.priceLayout?.visibility = View.GONE
        refreshData()
    }

    //每次下拉刷新都要检测
    fun refreshData() {
        if (!FeatureSwitch.getInstance().isConfigEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        binding6()?.refreshLayout?.setRefreshing(true)
        // Resetting page is required because load-more increments from here, and handleMessage
        // replaces the adapter for a first page.
        page = 1
        onEvent2(22, page)
    }

    //点击刷新
    fun applyPriceStatus(status: String) {
        // The new status is stored before refreshData so the request built in onEvent2 carries it.
        priceStatus = status
        updateStatusStyle(status)
        refreshData()
    }

    //排序
    fun showSortMenu() {
        binding6()?.confirmText?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
        binding6()?.rightImage?.setImageResource(R.drawable.sda_filter_up)
        // The width scales with screen density. For example, if density / 4 gives 0.5, the width
        // is 325. Anything computed below 100 is raised to 100.
        var mPopupWidth = (osModel.density / 4 * 650).toFloat()
        if (mPopupWidth < 100) {
            mPopupWidth = 100f
        }
        val popupUtil = FanPopupUtil()
        popupUtil.setMenuListener(object : FanPopupUtil.PopMenuInterface {
            override fun onMenuSelected(location: Any?, position: Any?, item: Any?) {
                when (location) {
                    FanPopupUtil.Location.PaiXu -> if (position != null) {
                        // position is cast to Int without a check. A sortType outside 0 to 3
                        // leaves sortOrder unchanged but still triggers the reload below.
                        sortType = position as Int
                        when (sortType) {
                            0 -> {
                                sortOrder = "default"
                                binding6()?.confirmText?.setText((item as Base0).params1)
                            }
                            1 -> {
                                sortOrder = "price"
                                binding6()?.confirmText?.setText((item as Base0).params1)
                            }
                            2 -> {
                                sortOrder = "pricedesc"
                                binding6()?.confirmText?.setText((item as Base0).params1)
                            }
                            3 -> {
                                sortOrder = "avg_price_reduction"
                                binding6()?.confirmText?.setText((item as Base0).params1)
                            }
                        }
                        Logger.log(" order = $sortOrder  ")
                        refreshData()
                    }
                    FanPopupUtil.Location.OnDismiss -> {
                        binding6()?.confirmText?.setTextColor(ContextCompat.getColor(context!!, R.color.c757575))
                        binding6()?.rightImage?.setImageResource(R.drawable.sda_filter_down)
                    }
                }
            }

        })
        // The last argument is the same density-based scale that was used for the width.
        popupUtil.showSortMenu(context, binding6()?.confirmText, sortType, mPopupWidth.toInt(), (osModel.density / 4).toFloat())
    }

    //start select city
    fun openCityPicker() {
        if (context != null) {
            if (cityIntent == null) {
                cityIntent = Intent()
            }
            cityIntent?.setClass(context!!, ShaiDanCityActivity::class.java)
            cityIntent?.putExtra("type", VmShaiDanCityActivity.Type.Go)
            view?.startActivityForResult(cityIntent, VmShaiDanCityActivity.Type.Go.ordinal)
        }
    }


    // Converts the zero-based tab position to typeStr: 0 gives "1", 1 gives "2", 2 gives "3".
    // Other positions leave typeStr unchanged, but the list still reloads.
    fun updateTypeByTab(position: Int) {
        when ((position + 1).toString()) {
            "1" -> typeStr = "1"
            "2" -> typeStr = "2"
            "3" -> typeStr = "3"
        }
        refreshData()
    }

    // Replaces the list with a single placeholder row of viewType 172. The rebuild happens only
    // when there is no adapter yet or isEmptyState is true, and the method sets that flag
    // afterwards.
    fun showErrorState() {
        if (adapter == null || isEmptyState) {
            val promotionsModelList = arrayListOf<Base>()
            val promotionsModel = PromotionsModel()
            promotionsModel.viewType = 172
            promotionsModelList.add(promotionsModel)
            adapter = HangXianJiageAdapter(context, promotionsModelList, this)
            // binding6()!! throws if the binding is gone, unlike the safe calls used elsewhere.
            binding6()!!.recyclerView?.adapter = adapter
            isEmptyState = true
        }

    }

    // Same as showErrorState but with placeholder viewType 173, guarded by and setting
    // isErrorState.
    fun showEmptyState() {
        if (adapter == null || isErrorState) {
            val promotionsModelList = arrayListOf<Base>()
            val promotionsModel = PromotionsModel()
            promotionsModel.viewType = 173
            promotionsModelList.add(promotionsModel)
            adapter = HangXianJiageAdapter(context, promotionsModelList, this)
            binding6()!!.recyclerView?.adapter = adapter
            isErrorState = true
        }

    }

    /** 每次 刷新 页面数据更新的时候都要更新 item 的见缝
     * @param list 列表
     */
    fun resetItemDecoration(list: List<PromotionsModel>) {
        val spaceCenter = context!!.resources.getDimension(R.dimen.dp3).toInt()
        val dividerItemDecoration = Decoration0(list.size, spaceCenter)
        for (index in (binding6()?.recyclerView?.itemDecorationCount ?: 0) - 1 downTo 0) {
            binding6()?.recyclerView?.removeItemDecorationAt(index)
        }
        binding6()?.recyclerView?.addItemDecoration(dividerItemDecoration)
    }

    // Sets up a vertical grid with 2 columns and turns off change animations. It hooks load-more
    // paging and adds a starting decoration for a single item. It also stores the view in the base
    // class's recyclerView field.
    fun initRecyclerView() {
        val gridLayoutManager = GridLayoutManager(view, 2)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding6()?.recyclerView?.layoutManager = gridLayoutManager
        binding6()?.recyclerView?.itemAnimator = DefaultItemAnimator()
        (binding6()?.recyclerView?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding6()?.recyclerView?.initParams()
        binding6()?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onBottomStateChanged(bottom: Boolean) {}
            override fun onTopStateChanged(top: Boolean) {}
            override fun onTotalItemCount(totalItemCount: Int) {}
            override fun onLastVisibleItem(lastIndex: Int) {}
            override fun onFirstVisibleItem(firstIndex: Int) {}
            // The list reports the page it finished on, and the next load-more counts up from that
            // page.
            override fun onLoadFinished(progress: Int, items: List<Any>?) {
                page = progress
            }

            // Requests the page after the current one with event code 23. If page was 0 the
            // increment gives 1, which is forced to 2 so load-more never asks for the first page
            // again.
            override fun onLoadmoreStarted(progress: Int, items: List<Any>?) {
                page = page + 1
                if (page == 1) page = 2
                onEvent2(23, page)
            }

        })
        recyclerView = binding6()?.recyclerView
        val spaceCenter = context!!.resources.getDimension(R.dimen.dp3).toInt()
        binding6()?.recyclerView?.addItemDecoration(
            Decoration0(
                1,
                spaceCenter
            )
        )
    }

    // Sends one request for the given event code and page. It builds a new request model each time
    // from the current tab type, sort order, city, nextId and price status. Every filter field
    // must be set before this call. The data object is created on the first call, and its callback
    // passes status results to helper together with dataHelper.
    override fun onEvent2(code: Int, progress: Int) {
        if (promotionsData == null) {
            promotionsData = PromotionsData(null, null)
            promotionsData?.callback = object : BaseData.CallbackData<PromotionsModel?> {
                override fun onResult(status: Int, model: PromotionsModel?, message: String?) {

                }

                override fun onStatus(status: Int, model: PromotionsModel?) {
                    helper?.sendSerializableMessage(model, dataHelper, status)
                }

                override fun onFinish() {

                }

            }
        }
        val promotionsModel = PromotionsModel()
        // The id and, in onCreate, the title come from the activity's promotions object. If the
        // view is missing, the id sent is null.
        promotionsModel.idString = view?.promotions?.idString
        promotionsModel.typeStr = typeStr
        promotionsModel.commentOrder = sortOrder
        promotionsModel.pageNowInt = progress
        promotionsModel.cityName = cityName
        // params2 is always sent as an empty string.
        promotionsModel.params2 = ""
        promotionsModel.code = code
        promotionsModel.idNext = nextId
        promotionsModel.priceStatus0528 = priceStatus
        promotionsData?.loadPriceGrid(helper, promotionsModel)
    }

    // Stores the chosen city's id and name, shows the name in dark text and makes priceLayout
    // visible. It does not reload itself; onActivityResult calls refreshData right after.
    fun onCitySelected(model: ShaiDanCityModel?) {
        nextId = model?.idString
        cityName = model?.cityName
        binding6()?.noteText?.text = cityName
        binding6()?.noteText?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
        binding6()?.priceLayout?.visibility = View.VISIBLE
    }

    // Every message first stops the refresh spinner and then branches on msg.what. The method
    // returns false on every path, including the early returns.
    override fun handleMessage(msg: Message?): Boolean {
        binding6()?.refreshLayout?.setRefreshing(false)
        when (msg?.what) {
            // no network
            4 -> {
                Logger.log("NO_NETWORK")
                // The flag is set first so that showErrorState rebuilds the placeholder even when
                // an adapter already exists.
                isEmptyState = true
                showErrorState()
            }
            // request failed
            0 -> {
                Logger.log("WITH_DATA_FAILED")
                // The placeholder is shown before the payload is read. If the "info" payload is
                // null, the method returns without a toast.
                isEmptyState = true
                showErrorState()
                val promotionsModel = msg.data.getSerializable("info") as PromotionsModel?
                        ?: return false
                ToastUtil.getInstance().showShortToastBottom(promotionsModel.msgError)
            }
            // first page loaded
            1 -> {
                Logger.log("WITH_DATA_SUCCESSFUL ")
                val promotionsModel = msg.data.getSerializable("info") as PromotionsModel?
                if (promotionsModel == null) {
                    Logger.log("WITH_DATA_SUCCESSFUL 1")
                    isEmptyState = true
                    showErrorState()
                    return false
                }
                // A non-empty countHx is shown with a fixed suffix, so a count of 12 becomes
                // "12条促销航线". Otherwise the text is cleared.
                if (!StringHelper.isEmpty(promotionsModel.countHx)) {
                    binding6()?.countText?.setText(promotionsModel.countHx + "条促销航线")
                } else {
                    binding6()?.countText?.setText("")
                }
                // A null or empty route list shows a 1-second center toast and the empty
                // placeholder instead of the grid.
                if (promotionsModel.listHx == null || promotionsModel.listHx!!.size == 0) {
                    Logger.log("WITH_DATA_SUCCESSFUL 2")
                    ToastUtil.getInstance().showToastCenter("暂无航线", 1000)
                    isErrorState = true
                    showEmptyState()
                    return false
                }
                // A first page always gets a new adapter, so rows from earlier filters are dropped
                // instead of merged.
                items = promotionsModel.listHx as MutableList<PromotionsModel>
                //init Adapter

                adapter = HangXianJiageAdapter(context!!, items, this)
                binding6()?.recyclerView?.adapter = adapter
                isEmptyState = false
                isErrorState = false
                resetItemDecoration(items!!)
            }
            // next page loaded
            5 -> {
                val promotionsModel = msg!!.data.getSerializable("info") as PromotionsModel?
                        ?: return false
                // An empty or missing next page still calls finishLoadmore with null, so the list
                // leaves its loading state.
                if (promotionsModel.listHx == null || promotionsModel.listHx!!.size == 0) {
                    binding6()!!.recyclerView?.finishLoadmore(page, null)
                    return false
                }
                if (promotionsModel.listHx == null || promotionsModel.listHx!!.size <= 0) {
                    binding6()!!.recyclerView?.finishLoadmore(page, null)
                    return false
                }
                // The new rows go to the list widget to append. The decoration is then rebuilt
                // from the size of this page only.
                binding6()!!.recyclerView?.finishLoadmore(page, promotionsModel.listHx!!)
                //reset ItemDecoration
                resetItemDecoration(promotionsModel.listHx as MutableList<PromotionsModel>)
            }
            // next page failed
            6 -> binding6()!!.recyclerView?.finishLoadmore(page, null)
        }
        return false
    }

    // Moves the indicator with animation to the tapped tab, records the index, and reloads through
    // updateTypeByTab.
    fun onTabClicked(position: Int) {
        magicIndicatorHelper?.handlePageSelected(position, true)
        if (selectedIndex != position) {
            selectedIndex = position
        }
        updateTypeByTab(position)
    }

    // Handles only the city picker's request code with RESULT_OK. A result with no "model" extra
    // is ignored, and a valid city is applied and then reloaded.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == VmShaiDanCityActivity.Type.Go.ordinal && resultCode == Activity.RESULT_OK) {
            val cityModel = data?.getSerializableExtra("model") as ShaiDanCityModel?
            if (cityModel != null) {
                onCitySelected(cityModel)
                refreshData()
            }
        }
    }

    // Does nothing when there is no binding. Otherwise the order matters: the dimensions go before
    // initMagicIndicator, the recycler setup goes before the first load, and the saved city is
    // read before updateTypeByTab sends the first request.
    override fun onCreate() {
        super.onCreate()
        if (binding6() == null) return
        osModel = ScreenHelper.getOsModel(0)
        leftPadding = context!!.resources.getDimension(R.dimen.dp15).toInt()
        itemWidth = context!!.resources.getDimension(R.dimen.dp35).toInt()
        verticalOffset =
            context!!.resources.getDimension(R.dimen.heightlimit007).toInt()
        indicatorMargin =
            context!!.resources.getDimension(R.dimen.dp15).toInt()
        initRefreshLayout(binding6()?.refreshLayout)
        initRecyclerView()
        //init city name
        val city_name_config = context!!.getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        cityName = city_name_config.getString("citydq0720", "")
        province = city_name_config.getString("provincedq0720", "")
        defaultCityName = cityName
        //init title
        binding6()?.titleText?.setText(view?.promotions?.title + "促销分析")
        updateTypeByTab(selectedIndex)
        //highlight the default status label
        val selectTag = Tag0()
        selectTag.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_e8f7fc)).defaultColor
        selectTag.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_41b5dc)).defaultColor
        selectTag.strokeWidth = 3f
        selectTag.cornerRadius = context!!.resources.getDimension(R.dimen.dp17)
        binding6()?.headerLayout?.background = TagDrawableHelper.getInstance().createNormalTagDrawable(selectTag)
        initMagicIndicator()
    }

    // Restarts at page 1 like refreshData, but it does not turn the spinner on. When the config
    // switch is off, it hides the spinner after 1000 ms.
    override fun refresh() {
        if (!FeatureSwitch.getInstance().isConfigEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            binding6()?.refreshLayout?.postDelayed({ binding6()?.refreshLayout?.setRefreshing(false) }, 1000)
            return
        }
        page = 1
        onEvent2(22, page)
    }

    // Finishing the activity is the only action here. If the view is null, nothing happens.
    override fun onLoad() {
        val activity = view
        activity?.finish()
    }

    override fun adapterInterface0(initOrEnd: Any?, data: Any?, view: Any?) {

    }


}
