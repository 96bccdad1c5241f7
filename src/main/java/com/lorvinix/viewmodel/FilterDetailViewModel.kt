/*
 * Runs a filtered list screen. On creation it adds a ShaiDanListFragment in filter mode, binds a
 * ShaiDanFilterHeadUtil panel into the layout, and fills the header from the activity's FormModel
 * and subject model. The filter panel, the sort popup, city results in onActivityResult, and the
 * onFilterChanged and batmanFuction0 callbacks all update the form model, the head util or the
 * header views. applyFilter builds a new FormModel from sortKey, filterFlag and the head util's
 * fields, then pushes it into the first list fragment it finds and asks that fragment to refresh.
 * onCreate must run first, because it sets osModel, fragmentManager and headUtil.
 */
package com.lorvinix.viewmodel

import android.databinding.ViewDataBinding
import com.lorvinix.view.BaseActivityKotlin
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanFilterDetailBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.util.log.UserLogUtil
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.ShaiDanFilterHeadUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanFilterDetailActivity
import com.lorvinix.view.ShaiDanOptionsActivity
import com.lorvinix.view.fragment.ShaiDanListFragment

import unnamed.Logger

class FilterDetailViewModel(mContext: Context?, session: UserSession?) : BaseViewModel<ShaiDanFilterDetailActivity, ShaidanFilterDetailBinding>(mContext, session), ShaiDanFilterHeadUtil.FilterInterface, BatmanInterface {

    /**
     * Set from the activity in onCreate. applyFilter and scrollListToTop search its fragments for
     * the list fragment.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * Created in onCreate. It holds the panel's city and filter choices, which writeToForm copies
     * into each FormModel built by applyFilter.
     */
    var headUtil: ShaiDanFilterHeadUtil? = null
    /**
     * Copied from the incoming form's filter_is in onCreate and passed unchanged into every
     * FormModel built by applyFilter. The value "1" makes refreshHeader show the subject row.
     */
    var filterFlag: String? = ""
    /**
     * Selected sort item, 0 to 2, kept in step with sortKey. It starts at 1 to match "price" and
     * is handed to the popup as the current selection.
     */
    var sortIndex = 1
    /**
     * Written to params1 of the form model in applyFilter.
     */
    var sortKey: String? = "price"

    /**
     * Loading here only closes the activity.
     */
    override fun onLoad() {
        view?.finish()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reading this before onCreate assigns it throws; showSortMenu reads its density.
     */
    lateinit var osModel: BaseOsModel


    override fun onCreate() {
        super.onCreate()
        osModel = ScreenHelper.getOsModel(0)
        // Must be set before refreshHeader runs at the end of this method, because the header
        // checks it.
        filterFlag = view?.getFormModel()?.filter_is
        val listFragment = ShaiDanListFragment<BaseActivityKotlin<*, *, *>, ViewDataBinding>()
        val data = Bundle()
        data.putSerializable("model", view?.getFormModel())
        data.putSerializable(ShaiDanFilterDetailActivity.Extras.subjectModelKey(), view?.getSubjectModel())
        // Puts the fragment in filter mode; it receives the same form and subject models as the
        // activity.
        data.putBoolean(ShaiDanListFragment.filterModeKey(), true)
        listFragment.arguments = data
        listFragment.setViewPagerInterface(this)
        fragmentManager = view?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        transaction?.add(R.id.frameLayoutSdfd, listFragment)
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        transaction?.commitAllowingStateLoss()

        headUtil = ShaiDanFilterHeadUtil(context)
        // Binds the panel into linearLayout, the same container that toggleFilterPanel and
        // hideFilterPanel show and hide.
        headUtil?.bindView(binding?.linearLayout, null, null)
        headUtil?.setFilterText("搜索机票晒单")
        headUtil?.filterListener = this
        // Seeds the head util with the form's cities, so writeToForm returns them unless the user
        // picks others.
        headUtil?.setCity(VmShaiDanCityActivity.Type.Go, view?.getFormModel()?.chuFaCity, view?.getFormModel()?.chuFaCityId)
        headUtil?.setCity(VmShaiDanCityActivity.Type.Back, view?.getFormModel()?.fanHuiCity, view?.getFormModel()?.fanHuiCityId)

        refreshHeader()
    }

    override fun onStart() {
        UserLogUtil.getInstance().writeData("筛选航线列表", "", false, "", "")
    }

    override fun onPause() {
        headUtil?.reset()
    }

    /**
     * Closing the panel here does the same work as hideFilterPanel; opening it flips the arrow up
     * and logs an analytics event.
     */
    fun toggleFilterPanel() {
        if (binding?.linearLayout?.visibility == View.VISIBLE) {
            binding?.linearLayout?.visibility = View.GONE
            binding?.secondImage?.setImageResource(R.drawable.sda_down_triangle0)
            headUtil?.reset()
        } else {
            binding?.linearLayout?.visibility = View.VISIBLE
            binding?.secondImage?.setImageResource(R.drawable.sda_up_triangle0)
            AnalyticsUtil.instance.onEvent(R.string.sdaf0, "机票列表弹出筛选视图")
        }
    }

    fun hideFilterPanel() {
        binding?.linearLayout?.visibility = View.GONE
        binding?.secondImage?.setImageResource(R.drawable.sda_down_triangle0)
        headUtil?.reset()
    }

    /**
     * 把fragment中的筛选条件更新  并且通知fragment刷新listview数据
     */
    fun applyFilter() {
        // The panel is closed before validation, so it stays closed even when the city check below
        // rejects the form.
        hideFilterPanel()
        // Built fresh each time: only the fields set here and by writeToForm reach the fragment.
        val model = FormModel()
        model.params1 = sortKey
        model.cityName = view?.getFormModel()?.cityName
        model.params2 = view?.getFormModel()?.params2
        model.filter_is = filterFlag
        headUtil?.writeToForm(model)
        // The check runs only when both ids are non-blank, and case is ignored, so "abc" and "ABC"
        // are rejected with a toast and the fragment is left unchanged.
        if (!StringHelper.isBlank(model.chuFaCityId) && !StringHelper.isBlank(model.fanHuiCityId) && model.chuFaCityId.equals(model.fanHuiCityId, ignoreCase = true)) {
            ToastUtil.getInstance().showShortToastBottom("出发地与目的地不能相同")
            return
        }
        val list = fragmentManager?.fragments

        // Only the first ShaiDanListFragment in the list is updated; if there is none, the filter
        // is silently dropped.
        if (list != null && list.size > 0) {
            for (fragment in list) {
                if (fragment is ShaiDanListFragment<*, *>) {
                    fragment.vm?.updateFormModel(model)
                    // Runs after updateFormModel so the refresh uses the new model.
                    fragment.vm?.startRefreshing(true)
                    break
                }
            }
        }
    }

    fun showSortMenu() {
        AnalyticsUtil.instance.onEvent(R.string.sdaf0, "机票列表点击排序")
        binding?.fifthTextView?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        binding?.fourthImage?.setImageResource(R.drawable.sda_filter_up)
        // lin scales both the popup width and a value handed to showFilterMenu.
        val lin = osModel.density / 4
        // popup width scales with the screen density, but is at least 100
        val w = 650 * lin
        // Example: a density of 3.0 gives lin 0.75, so w is 487.5 and the width is 487; a density
        // of 0.5 gives w 81.25, which is raised to 100.
        val width = if (w < 100) 100f else w

        val util = FanPopupUtil()
        util.setMenuListener(object : FanPopupUtil.PopMenuInterface { override fun onMenuSelected(menu: Any?, value: Any?, extra: Any?) {
            // Menu events are matched by identity against the Location constants.
            if (menu === FanPopupUtil.Location.PaiXu) {
                if (value != null) {
                    // value must be an Int and extra a Base0, whose params1 becomes the sort
                    // label. Any index other than 0–2 keeps the old sortKey but still reapplies
                    // the filter.
                    sortIndex = value as Int
                    when (sortIndex) {
                        0 -> {
                            sortKey = "time"
                            binding?.fifthTextView?.text = (extra as Base0).params1
                        }
                        1 -> {
                            sortKey = "price"
                            binding?.fifthTextView?.text = (extra as Base0).params1
                        }
                        2 -> {
                            sortKey = "pricedesc"
                            binding?.fifthTextView?.text = (extra as Base0).params1
                        }
                    }

                    Logger.companion.debug(" order = $sortKey  ")

                    // Each sort choice reapplies the filter at once, which also hides the filter
                    // panel.
                    applyFilter()
                }
            } else if (menu === FanPopupUtil.Location.OnDismiss) {
                binding?.fifthTextView?.setTextColor(context!!.resources.getColor(R.color.c383838))
                binding?.fourthImage?.setImageResource(R.drawable.sda_filter_down)
            }
        } })
        // The popup is anchored to thirdTextView and given the current sortIndex.
        util.showFilterMenu(context, binding?.thirdTextView, sortIndex, width.toInt(), lin)
    }

    /**
     * Does nothing when helper is null. Otherwise it checks login first, then the network, and
     * only then logs the event and opens ShaiDanOptionsActivity.
     */
    fun onShareClick() {
        if (helper != null) {
            // Credentials are reloaded so userToken is current before it is tested.
            helper?.loadUserCredentials()
            if (StringHelper.isBlank(helper?.userToken)) {
                helper?.checkLoginAndRegister()
                return
            }

            // Both the context and the availability result are force-unwrapped, so a null in
            // either throws.
            if (!helper!!.isNetworkAvailable(context!!)!!) {
                ToastUtil.getInstance().showNoNetworkToast()
                return
            }

            AnalyticsUtil.instance.onEvent(R.string.Discount_detail_view, "点击晒单")
            helper?.startActivityWithInfo(context, null, ShaiDanOptionsActivity())
        }
    }

    /**
     * Like applyFilter, this acts only on the first ShaiDanListFragment found.
     */
    fun scrollListToTop() {
        val list = fragmentManager?.fragments
        if (list != null && list.size > 0) {
            for (fragment in list) {
                if (fragment is ShaiDanListFragment<*, *>) {
                    fragment.binding?.recyclerView?.scrollToPosition(0)
                    break
                }
            }
        }
    }

    /**
     * UJP applies the filter, Change only logs an event, and any other type is ignored.
     */
    override fun onFilterChanged(type: Any?, value1: Any?, value2: Any?) {
        if (type === ShaiDanFilterHeadUtil.Type.UJP) {
            AnalyticsUtil.instance.onEvent(R.string.sdaf0, "机票列表点击筛选")
            applyFilter()
        } else if (type === ShaiDanFilterHeadUtil.Type.Change) {
            AnalyticsUtil.instance.onEvent(R.string.sdaf0, "机票列表旋转")
        }
    }

    /**
     * With a subject model, the subject row is shown and the method returns before touching the
     * city texts. Without one, the city row is shown, each city label is filled, and filterFlag or
     * getShowSubject can switch back to the subject row.
     */
    private fun refreshHeader() {
        val tag = view?.getSubjectModel()
        if (tag != null) {
            binding?.seventhTextView?.visibility = View.VISIBLE
            binding?.thirdImage?.visibility = View.VISIBLE
            binding?.sixthTextView?.visibility = View.VISIBLE
            binding?.secondImage?.visibility = View.GONE
            binding?.firstRelativeLayout?.visibility = View.GONE
            binding?.seventhTextView?.text = tag.subject
            return
        } else {
            binding?.seventhTextView?.visibility = View.GONE
            binding?.thirdImage?.visibility = View.GONE
            binding?.sixthTextView?.visibility = View.GONE
            binding?.secondImage?.visibility = View.VISIBLE
            binding?.firstRelativeLayout?.visibility = View.VISIBLE
        }
        val model = view?.getFormModel()
        if (model != null) {
            // A blank city shows this default label in grey; a city equal to it, ignoring case, is
            // also grey; any other city is dark.
            val DEFAULT_CITY_NAME0 = context!!.getString(R.string.filtercity0)
            if (!StringHelper.isBlank(model.chuFaCity)) {
                binding?.secondTextView?.text = model.chuFaCity
                if (DEFAULT_CITY_NAME0.equals(model.chuFaCity, ignoreCase = true)) {
                    binding?.secondTextView?.setTextColor(context!!.resources.getColor(R.color.gray_c2c2c2))
                } else {
                    binding?.secondTextView?.setTextColor(context!!.resources.getColor(R.color.c383838))
                }
            } else {
                binding?.secondTextView?.text = DEFAULT_CITY_NAME0
                binding?.secondTextView?.setTextColor(context!!.resources.getColor(R.color.gray_c2c2c2))
            }

            val DEFAULT_CITY_NAME1 = context!!.getString(R.string.filtercity1)
            if (!StringHelper.isBlank(model.fanHuiCity)) {
                binding?.fourthTextView?.text = model.fanHuiCity
                if (DEFAULT_CITY_NAME1.equals(model.fanHuiCity, ignoreCase = true)) {
                    binding?.fourthTextView?.setTextColor(context!!.resources.getColor(R.color.gray_c2c2c2))
                } else {
                    binding?.fourthTextView?.setTextColor(context!!.resources.getColor(R.color.c383838))
                }
            } else {
                binding?.fourthTextView?.text = DEFAULT_CITY_NAME1
                binding?.fourthTextView?.setTextColor(context!!.resources.getColor(R.color.gray_c2c2c2))
            }

            // Written with the literal first, so a null filterFlag simply fails the test.
            if ("1" == filterFlag) {
                binding?.seventhTextView?.visibility = View.VISIBLE
                binding?.thirdImage?.visibility = View.VISIBLE
                binding?.sixthTextView?.visibility = View.VISIBLE
                binding?.secondImage?.visibility = View.GONE
                binding?.firstRelativeLayout?.visibility = View.GONE
                binding?.seventhTextView?.text = model.subject
            }
            // Forced unwrap: a null view or a null result throws. Unlike the filterFlag case, this
            // branch also hides secondRelativeLayout.
            if (view?.getShowSubject()!!) {
                binding?.seventhTextView?.visibility = View.VISIBLE
                binding?.thirdImage?.visibility = View.VISIBLE
                binding?.sixthTextView?.visibility = View.VISIBLE
                binding?.secondRelativeLayout?.visibility = View.GONE
                binding?.secondImage?.visibility = View.GONE
                binding?.firstRelativeLayout?.visibility = View.GONE
                binding?.seventhTextView?.text = model.subject
            }
        }
    }

    /**
     * "chufa" and "fanhui" only write to the activity's form model; the header and head util pick
     * up the change when "resetcity" arrives. Both values are cast to String, so a null or
     * non-String argument throws.
     */
    override fun batmanFuction0(key: Any?, value1: Any?, value2: Any?) {
        if (key == "chufa") {
            view?.getFormModel()?.chuFaCity = value1 as String
            view?.getFormModel()?.chuFaCityId = value2 as String
        } else if (key == "fanhui") {
            view?.getFormModel()?.fanHuiCity = value1 as String
            view?.getFormModel()?.fanHuiCityId = value2 as String
        } else if (key == "resetcity") {
            refreshHeader()
            headUtil?.setCity(VmShaiDanCityActivity.Type.Go, view?.getFormModel()?.chuFaCity, view?.getFormModel()?.chuFaCityId)
            headUtil?.setCity(VmShaiDanCityActivity.Type.Back, view?.getFormModel()?.fanHuiCity, view?.getFormModel()?.fanHuiCityId)
        }
    }

    /**
     * Request codes are the ordinals of Type.Go and Type.Back, and only RESULT_OK is handled. The
     * chosen city updates the head util and header text but not the form model, and its text is
     * always dark, even if it matches the default label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var model: ShaiDanCityModel?

        if (requestCode == VmShaiDanCityActivity.Type.Go.ordinal && resultCode == Activity.RESULT_OK) {
            model = data?.getSerializableExtra("model") as ShaiDanCityModel?
            if (model == null)
                return
            headUtil?.setCityFromModel(VmShaiDanCityActivity.Type.Go, model)
            binding?.secondTextView?.text = model.cityName
            binding?.secondTextView?.setTextColor(context!!.resources.getColor(R.color.c383838))
        } else if (requestCode == VmShaiDanCityActivity.Type.Back.ordinal && resultCode == Activity.RESULT_OK) {
            model = data?.getSerializableExtra("model") as ShaiDanCityModel?
            if (model == null)
                return
            headUtil?.setCityFromModel(VmShaiDanCityActivity.Type.Back, model)
            binding?.fourthTextView?.text = model.cityName
            binding?.fourthTextView?.setTextColor(context!!.resources.getColor(R.color.c383838))
        }
    }
}
