/*
 * Drives a profile list screen. Creation sets up the refresh layout and a load-more list,
 * registers a data callback that passes every status result on through helper with dataHelper, and
 * starts a first refresh. Every request goes through onEvent2, which builds a ProfileModel with
 * page, code and user token, then picks a network or cache load. Replies reach handleMessage,
 * which installs a list adapter, hands load-more pages to the list, or swaps in a single
 * placeholder item. pageNow is shared by refresh, the load-more listener and onEvent2, and adapter
 * plus emptyState decide whether the placeholder may replace what is shown.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import com.zenvabex.app.databinding.DProfileLayoutBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.DProfileData
import com.mvc.info.Info
import com.lorvinix.adapter.DProfileAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.ProfileModel
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.DProfileActivity
import com.lorvinix.view.RecyclerViewWithLoadmore2
import unnamed.Logger

class ProfileViewModel: BaseViewModel<DProfileActivity, DProfileLayoutBinding>, BaseRecyclerViewAdapter1023.AdapterInterface {
    var profileData: DProfileData? = null
    var adapter: DProfileAdapter? = null
    var profiles: List<ProfileModel>? = null
    /**
     * Mirrors the list's top state, as reported by onTopStateChanged.
     */
    var loadmoreEnabled = false
    /**
     * True only while the placeholder adapter is installed, so a later failure may rebuild it
     * while a real list stays in place.
     */
    var emptyState = false
    /**
     * One-based page counter; refresh resets it to 1.
     */
    var pageNow = 1

    constructor(context: Context?, helper: UserSession?): super(context, helper)

    override fun onCreate() {
        super.onCreate()
        initRefreshLayout(binding?.refreshLayout)
        setupRecyclerView()

        profileData = DProfileData()
        profileData?.setCallback(object : BaseData.CallbackData<ProfileModel> {
            override fun onFinish() {}
            override fun onStatus(code: Int, r: ProfileModel?) {
                // The result is not handled here; it goes out with its status code, and onResult
                // and onFinish do nothing.
                helper?.sendSerializableMessage(
                    r,
                    dataHelper, code)
            }

            override fun onResult(code: Int, r: ProfileModel?, message: String?) {
            }
        })
        // The spinner is shown before the first load; handleMessage hides it one second after any
        // reply.
        binding?.refreshLayout?.isRefreshing = true
        refresh()
    }

    override fun onLoad() {
        (view as Activity?)?.finish()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = manager
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        // Zero change duration and no change animations let updated rows redraw without a
        // cross-fade.
        binding?.recyclerView?.itemAnimator?.changeDuration = 0
        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onFirstVisibleItem(first: Int) {}
            override fun onLastVisibleItem(last: Int) {}
            override fun onTopStateChanged(isTop: Boolean) {
                loadmoreEnabled = isTop
            }

            override fun onBottomStateChanged(isBottom: Boolean) {}
            override fun onLoadmoreStarted(currentPage: Int, totalItems: List<Any>?) {
                // Increment then guard, so load-more never asks for page 1: after refresh pageNow
                // is 1 and becomes 2, and a pageNow of 0 also ends as 2.
                pageNow++
                if (pageNow == 1) {
                    pageNow = 2
                }
                onEvent2(23, pageNow)
            }

            override fun onLoadFinished(currentPage: Int, totalItems: List<Any>?) {
                // The list's own page count overwrites the local one when loading ends.
                pageNow = currentPage
            }

            override fun onTotalItemCount(item: Int) {
            }
        })
    }

    fun openArticle() {
        val info = Info()
        info.setIdString("764634")
        IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleActivity())
    }

    override fun onEvent2(code: Int, page: Int) {
        // Credentials are loaded before userToken is read, so uid is taken after that load.
        helper?.loadUserCredentials()
        pageNow = page
        val r = ProfileModel()
        r.pageNowInt = pageNow
        r.code = code
        r.uid = helper?.userToken
        // 22: refresh, 23: load more, 24: cached data
        when (code) {
            // Refresh and load-more make the same network call and differ only in pageNowInt;
            // codes outside 22 to 24 build the model but load nothing.
            22 -> profileData?.loadFromNet(helper, null, null, r)
            23 -> profileData?.loadFromNet(helper, null, null, r)
            24 -> profileData?.prepareCacheFiles(helper, null, null, r)
        }
    }

    override fun adapterInterface0(obj1: Any?, obj2: Any?, obj3: Any?) {
        // Holders identify themselves by a string in obj1; any other value is ignored.
        if (obj1 == "HolderProfileStrategy") {
            val info = Info()
            info.setIdString("764634")
            IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleActivity())
        } else if (obj1 == "HolderReload") {
            binding?.refreshLayout?.isRefreshing = true
            refresh()
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Returns false without action when no view is attached.
        if (view == null) {
            return false
        }
        // Runs for every message type, load-more replies included, so the spinner always clears
        // after 1000 ms.
        binding?.refreshLayout?.postDelayed( object : Runnable{
            override fun run() {
                binding?.refreshLayout?.isRefreshing = false
            }

        },1000)
        when (msg?.what) {
            // Also the message refresh posts itself when the feature switch is off.
            4 -> {
                Logger.log("NO_NETWORK")
                showEmptyPlaceholder()
            }
            1 -> {
                Logger.log("WITH_DATA_SUCCESSFUL ")
                val data = msg!!.getData().getSerializable(
                    "info"
                ) as ProfileModel?
                if (data == null) {
                    Logger.log("WITH_DATA_SUCCESSFUL 1")
                    showEmptyPlaceholder()
                    return false
                }
                // Null or empty data falls back to the placeholder.
                if (data.list == null || data.list!!.size == 0) {
                    Logger.log("WITH_DATA_SUCCESSFUL 2")
                    showEmptyPlaceholder()
                    return false
                }
                // A fresh adapter replaces whatever was shown, the placeholder included, and
                // clearing emptyState keeps this list visible through later failures.
                profiles = data.list as MutableList<ProfileModel>
                adapter = DProfileAdapter(context, profiles, this)
                binding?.recyclerView?.adapter = adapter
                emptyState = false
            }
            0 -> {
                Logger.log("WITH_DATA_FAILED")
                // A failure shows the placeholder only if no real list is installed yet.
                showEmptyPlaceholder()
                val serializable = msg!!.data.getSerializable("info")
                if (serializable == null){
                    return false
                }
                val data = serializable as ProfileModel
                val error = data.code
            }
            // A load-more reply: an empty page ends loading with null, otherwise the new items go
            // to the list under the current pageNow.
            5 -> {
                val data1 = msg!!.data.getSerializable("info") as ProfileModel?
                if (data1 == null) {
                    return false
                }
                if (data1.list == null || data1.list!!.size == 0) {
                    binding!!.recyclerView.finishLoadmore(pageNow, null)
                    return false
                }
                if (data1.list != null && data1.list!!.size > 0) {
                    binding!!.recyclerView.finishLoadmore(pageNow, data1.list!!)
                } else {
                    binding!!.recyclerView.finishLoadmore(pageNow, null)
                }
            }
            // Ends load-more with no items.
            6 -> binding!!.recyclerView.finishLoadmore(pageNow, null)
            else -> {
            }
        }
        return false
    }

    fun showEmptyPlaceholder() {
        // Example: the first load fails, so adapter is null and the placeholder appears; a reload
        // that fails again rebuilds it because emptyState is true; after a successful load a
        // failure leaves the list alone.
        if (adapter == null || emptyState) {
            // single placeholder item shown instead of the profile list
            val items = ArrayList<Base>()
            val r = ProfileModel()
            // The single placeholder item is marked with viewType 172.
            r.viewType = 172
            items.add(r)
            adapter = DProfileAdapter(context, items, this)
            binding!!.recyclerView?.adapter = adapter
            emptyState = true
        }
    }

    override fun refresh() {
        // When the switch is off, a toast is shown and message 4 goes through handleMessage just
        // like a network failure.
        if (!FeatureSwitch.getInstance().isConfigEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            dataHelper?.sendEmptyMessage(4)
            return
        }
        // Starting again from page 1 means the next load-more asks for page 2.
        pageNow = 1
        onEvent2(22, pageNow)
    }
}
