/*
 * Hosts one list fragment inside the activity's frame layout and drives it through the activity's
 * lifecycle. Callers set the city, category, share and self values with setAllParams or
 * setParamsWithOther before onCreate, because onCreate reads them once when it creates the
 * fragment. onCreate takes the activity's support fragment manager, builds the fragment, hands it
 * the category and otherOrSelf values, attaches it through showFragment and records a page event.
 * Later lifecycle calls refresh the attached fragment after a restart, hide the keyboard on pause
 * and check the clipboard for a shared map code on start. onLoad closes the activity.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyListLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.data.LazyMapStrategyData
import com.mvc.util.KeyboardUtils
import com.lorvinix.adapter.LazyMapStrategyListAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ShareMapCodeUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyListActivity
import com.lorvinix.view.fragment.LazyMapStrategyListFragment
import unnamed.PrefKeys

class LazyMapStrategyListPresenter(context: Context?, userSession: UserSession?) : BaseRecyclerViewModel<LazyMapStrategyListActivity, LazyMapStrategyListLayoutBinding, MapModel>(context, userSession) {

    var strategyData: LazyMapStrategyData? = null
    /**
     * Replaced by a new transaction in onCreate and again on every showFragment call; lateinit, so
     * showFragment must not run before onCreate has set the manager.
     */
    private lateinit var fragmentTransaction: FragmentTransaction
    private lateinit var fragmentManager : FragmentManager
    /**
     * Stays null until onCreate builds it; showFragment dereferences it with !!, so it throws if
     * called earlier.
     */
    private var fragment: LazyMapStrategyListFragment? = null
    var adapter: LazyMapStrategyListAdapter? = null
    var cityId: String? = null
    var categoryId: String? = null
    var shareTag: String? = null
    var selfFlag: String? = null
    /**
     * Starts as an empty string rather than null, so the fragment receives "" when
     * setParamsWithOther was never called.
     */
    var otherOrSelf : String? = ""

    /**
     * Key strings exposed to other classes; nothing in this presenter reads them.
     */
    companion object {
        const val KEY_ZIDINGYI_CITY = "map_zidingyi_city"
        const val KEY_ZIDINGYI_FENXIANG = "map_zidingyi_FenXiang"
        const val KEY_MAP_OTHER_OR_SELF = "Map_other_or_self"
        const val KEY_WODE_EDITU = "iswodeditu"
        const val KEY_ZIDINGYI_MYALL = "map_zidingyi_myall"
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Must run before onCreate: the fragment is created once there, and values changed here
     * afterwards do not reach it.
     */
    fun setAllParams(cityId: String?, categoryId: String?, shareTag: String?, selfFlag: String?) {
        this.cityId = cityId
        this.categoryId = categoryId
        this.shareTag = shareTag;
        this.selfFlag = selfFlag;
    }

    /**
     * shareTag and selfFlag keep whatever they held before, which is null if setAllParams was
     * never called.
     */
    fun setParamsWithOther(cityId: String?, categoryId: String?, otherOrSelf : String?) {
        this.cityId = cityId
        this.categoryId = categoryId
        this.otherOrSelf = otherOrSelf
    }

    /**
     * 添加当前fragment，已添加时则显示并提交
     */
    fun showFragment() {
        // Each call begins its own transaction. The first call adds the fragment;
        // later calls show it only if the manager still lists it.
        fragmentTransaction = fragmentManager!!.beginTransaction()
        // On the first call isAdded is false, so the fragment is added and committed with state
        // loss allowed, which does not throw if the activity state was already saved.
        if (!fragment!!.isAdded) {
            fragmentTransaction!!.add(R.id.frameLayoutLmsll, fragment!!)
            fragmentTransaction!!.commitAllowingStateLoss()
        } else {
            if (fragmentManager!!.fragments != null) {
                if (fragmentManager!!.fragments.contains(fragment)) {
                    fragmentTransaction!!.show(fragment!!)
                }
            }
            // The show branch uses a plain commit, which throws if the activity has already saved
            // its state.
            fragmentTransaction!!.commit()
        }
    }

    override fun handleMessage(message: Message?): Boolean {
        message?.data?.getSerializable("info")
        when (message?.what) {

        }
        return false
    }

    /**
     * Order matters here: the manager must be set before showFragment, and the setters must
     * already have run because the fragment reads them only now.
     */
    override fun onCreate() {
        super.onCreate()
        fragmentManager = view!!.supportFragmentManager
        fragmentTransaction = fragmentManager!!.beginTransaction()
        val prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(PrefKeys.KEY_DESTINATION_ID, "")
        // cityId is not passed to the fragment; resetParams gets an empty string in its first
        // argument instead.
        fragment = LazyMapStrategyListFragment.newInstance(false, "e", selfFlag, categoryId, shareTag)

        fragment?.resetParams_my_map_619("", categoryId, otherOrSelf);

        showFragment()

        AnalyticsUtil.trackPageEvent(R.string.cgtj3, "页面_lazymap_list", "页面_lazymap_list")
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * Skips the refresh when the fragment was never attached, so a restart before onCreate
     * completes does nothing.
     */
    override fun onRestart() {
        if (fragment != null && fragment!!.isAdded) {
            fragment!!.refreshAfterRestart()
        }
    }

    override fun onStart() {
        try {
            // A new helper is built on each start with the shared helper as its callback; any
            // exception from the clipboard check is caught so the start continues.
            val shareMapCodeUtil = ShareMapCodeUtil(context)
            shareMapCodeUtil.callback = helper
            shareMapCodeUtil.checkClipboardOnStart()
        } catch (e : Exception) {

        }
    }

    override fun onLoad() {
        view?.finish()
    }

    override fun onEvent2(code: Int, pageNow: Int) {
    }

    override fun refresh() {
    }
}
