/*
 * Drives the LazyMapStrategyActivity_List_Zdy screen by embedding a
 * LazyMapStrategyListFragment0512 for the signed-in user. For the city in fid, it either opens a
 * lone existing map or starts a new-map editor. onCreate reads the token into cid, then either
 * shows the fragment or starts login and leaves onRestart to retry. requestCountryStatus obtains a
 * "1"/"0" status from cache or a background request and delivers it as a what=1 message.
 * handleMessage passes that status to createMapForCountry, which launches the TengXun or BaiDu
 * editor.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutListZdyBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.LoadingDialog
import com.lorvinix.model.MapModel
import com.lorvinix.util.ListCacheManager
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.PresenterSiFang
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_List_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.fragment.LazyMapStrategyListFragment0512
import com.lorvinix.viewmodel.map.VmBaseMap
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.runInBackground

class VmLazyMapStrategyActivity_List_Zdy(
    context: Context?,
    session: UserSession?
) : VmBaseMap<LazyMapStrategyActivity_List_Zdy, LazyMapStrategyLayoutListZdyBinding>(
    context,
    session
), BatmanInterface {
    /**
     * Set by setupListFragment; showListFragment dereferences it with !!, so setupListFragment
     * must run first.
     */
    var fragment: LazyMapStrategyListFragment0512<*, *>? = null
    /**
     * This transaction is begun once in onCreate and committed by showListFragment; as a lateinit
     * property, reading it before onCreate throws.
     */
    private lateinit var mTransaction: FragmentTransaction
    private lateinit var fm: FragmentManager
    /**
     * Holds the user token value, not a map id; an empty value makes onCreate call
     * checkLoginAndRegister.
     */
    var cid: String? = ""
    /**
     * This city key is passed to the fragment, and it is the suffix of the country_status_ cache
     * key. It is also sent as the request parameter, compared with a lone map's cid, and sent as
     * the new map's cid extra.
     */
    var fid: String? = ""
    var cityName: String? = ""
    /**
     * Set when onCreate finds no token. While it is set, onRestart re-reads the token instead of
     * refreshing the list; it is cleared once a token appears.
     */
    var needsReload = false

    /**
     * Builds a new fragment with cid and the "publish" list key, then copies fid and cityName into
     * it, so setFidAndCity must be called before this for the city to reach the fragment.
     */
    fun setupListFragment() {
        fragment = LazyMapStrategyListFragment0512.newInstance<Any, Any>(cid, "publish", "", true)
        fragment?.resetParamsPersion(true, true)
        fragment?.resetParams_my_map_619(cid, "", "map_zidingyi_myall")
        fragment?.resetFid_City(fid, cityName)
    }

    fun setFidAndCity(fid: String?, city: String?) {
        this.fid = fid
        cityName = city
    }

    fun scrollListToTop() {
        try {
            fragment?.vm?.scrollToTop6()
        } catch (e: Exception) {
            val message = " - - - VM MapListZdy.scrollToTop() , exce =" + e.toString()
        }
    }

    /**
     * An already added fragment is shown only if fm still lists it, and then the transaction is
     * committed. A fresh fragment goes into FrameLayoutLmsllzTContainer using
     * commitAllowingStateLoss, which does not throw after the host's state is saved.
     */
    fun showListFragment() {
        if (fragment!!.isAdded) {
            if (fm.fragments != null) {
                if (fm.fragments.contains(fragment)) {
                    mTransaction.show(fragment!!)
                }
            }
            mTransaction.commit()
        } else {
            mTransaction.add(R.id.FrameLayoutLmsllzTContainer, fragment!!)
            mTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Returns true only when fid is non-empty and the list holds exactly one map whose cid matches
     * fid, ignoring case. In that case it opens LazyMapStrategyActivity_Which with that model,
     * finishes this activity and skips the transition. Example: fid "A7" with a single model of
     * cid "a7" gives true, whereas two models, a null list, or cid "B2" give false.
     */
    fun tryOpenSingleMap(list: List<MapModel?>?): Boolean {
        if (!StringHelper.isEmpty(fid)) {
            val fidMessage = " - - - fid!=null , fid =$fid"
            val size = if (list == null) null else list.size
            val sizeMessage = " - - - map list , size =$size"
            if (size != null && 1 == size) {
                val model = list?.get(0)
                val cid_map: String? = model?.cid
                val cidMessage = " - - - \u53ea\u67091\u5f20\u5730\u56fe , cid_map =$cid_map"
                if (fid.equals(cid_map, ignoreCase = true)) {
                    val intent = Intent()
                    intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                    intent.putExtra("iswodeditu", "map_zidingyi_myall")
                    intent.putExtra("model", model)
                    if (context != null) {
                        // The context is cast to Activity here, so this branch requires context to
                        // be an activity.
                        context?.startActivity(intent)
                        (context as Activity).overridePendingTransition(0, 0)
                        (context as Activity).finish()
                    }
                    return true
                }
            }
        }
        return false
    }

    fun setLoadingVisibility(visibility: Int) {
        binding?.relativeLayout?.visibility = visibility
    }

    /**
     * Only what == 1 is handled. A missing "china" value becomes "", which just dismisses the
     * loading dialog; any other value goes to createMapForCountry. The method returns false in
     * every case.
     */
    override fun handleMessage(msg: Message?): Boolean {
        var china = msg?.data?.getString("china")
        china = if (china == null) "" else china
        val chinaMessage = "- - - Vm_List_Zdy. handleMessage  , china =$china"
        val what = if (msg == null) null else msg.what
        if (what != null && 1 == what) {
            if ("" == china) {
                try {
                    LoadingDialog.dismissCenterLoading()
                } catch (ex0: Exception) {
                    val message = " dialog: \u56fd\u5916 ex0=" + ex0.toString()
                }
            } else {
                createMapForCountry(china)
            }
        }
        return false
    }

    /**
     * A cached "1" or "0" is sent at once as a what=1 message. Otherwise a null helper ends the
     * call with nothing sent, and no network finishes the host. In every remaining case the
     * loading dialog is shown and the status is fetched in the background.
     */
    fun requestCountryStatus() {
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
        val china = sharedPreferences.getString("country_status_$fid", "")
        // Any other cached value, including the "" returned for a missing key, falls through to
        // the network path.
        if ("1".equals(china, ignoreCase = true)) {
            val msg = Message()
            val data = Bundle()
            data.putString("china", china)
            msg.data = data
            msg.what = 1
            handler?.sendMessage(msg)
            return
        }
        if ("0".equals(china, ignoreCase = true)) {
            val msg = Message()
            val data = Bundle()
            data.putString("china", china)
            msg.data = data
            msg.what = 1
            handler?.sendMessage(msg)
            return
        }
        if (helper == null) {
            return
        }
        if (!helper!!.isNetworkAvailable(context!!)!!) {
            if (view is Activity) (view as Activity).finish()
            return
        }
        LoadingDialog.showCenterLoading(view as Activity?)
        // Results leave this block only through relativeLayout.postDelayed, which sends the
        // handler message on the UI thread about 1000 ms later; a null relativeLayout posts
        // nothing.
        runInBackground {
            var china: String? = ""
            var result = ""
            helper?.readUserToken()
            val uid = helper?.userTokenValue
            val udid = ""
            val use_offline = false
            try {
                val uidMessage = "- - - cidStatus()  , uid =$uid"
                val fidMessage = "- - - cidStatus()  , fid =$fid"
                // The returned text is parsed as JSON below. A null result becomes "", which
                // JSONObject rejects, so control moves to the catch block.
                result = PlayMapUrls().buildMyPlayMapUrl(fid, uid, udid, use_offline) ?: ""
                val resultMessage = "- - - cidStatus()  , result: $result"
                val jo = JSONObject(result)
                val msg2 = if (jo == null) null else jo.optJSONObject("msg2")
                // For example, {"msg2":{"is_china":"1"}} yields "1". A missing msg2 gives null and
                // then "", and a missing is_china gives optString's default "".
                china = if (msg2 == null) null else msg2.optString("is_china")
                china = if (china == null) "" else china
                // remember the country status of this city for later visits
                if (!StringHelper.isEmptyOrNull(fid)) {
                    // This writes the same file and key that the top of the method reads, using a
                    // synchronous commit(). A stored "" is neither "1" nor "0", so the next call
                    // still fetches.
                    val sp = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    editor.putString("country_status_" + fid, china)
                    editor.commit()
                }
                val msg = Message()
                val data = Bundle()
                data.putString("china", china)
                msg.data = data
                msg.what = 1
                if (binding?.relativeLayout != null) binding?.relativeLayout?.postDelayed({
                    handler?.sendMessage(msg)
                }, 1000)
            } catch (ex: Exception) {
                val exMessage = "- - - Vm_List_Zdy. cidStatus() . ex =" + ex.toString()
                // The empty message carries no "china" value, so handleMessage reads it as "" and
                // only dismisses the loading dialog.
                if (binding?.relativeLayout != null) binding?.relativeLayout?.postDelayed({
                    handler?.sendEmptyMessage(1)
                }, 1000)
            }
        }
    }

    /**
     * Acts only on "1" (TengXun editor) or "0" (BaiDu editor, after markGjDone). Each branch
     * dismisses loading, passes fid as the "cid" extra along with cityName and createmap0301=true,
     * finishes the host and returns true. Any other value returns false.
     */
    fun createMapForCountry(china: String): Boolean {
        val fidMessage = "- - - Vm_List_Zdy.create map when_0_map() , fid       =$fid "
        val cityMessage = "- - - Vm_List_Zdy.create map when_0_map() , cityName  =$cityName "
        val chinaMessage = "- - - Vm_List_Zdy.create map when_0_map() , is_china  =$china "
        if ("1".equals(china, ignoreCase = true)) {
            try {
                LoadingDialog.dismissCenterLoading()
            } catch (ex0: Exception) {
                val message = " dialog: \u56fd\u5185 ex0=" + ex0.toString()
            }
            val intent = Intent()
            var cid_bean: String? = ""
            cid_bean = fid
            intent.putExtra("cid", cid_bean)
            intent.putExtra("id", "")
            intent.putExtra("cityname", cityName)
            intent.putExtra("createmap0301", true)
            val createMessage = "- - - List_Zdy: Create Tengxun: cid=$cid_bean , , intent mapID=$mapId"
            intent.setClass(context!!, LazyMapStrategyActivity_TengXun_Zdy::class.java)
            context?.startActivity(intent)
            (view as Activity?)?.finish()
            (view as Activity?)?.overridePendingTransition(0, 0)
            return true
        }
        if ("0" == china) {
            try {
                LoadingDialog.dismissCenterLoading()
            } catch (ex0: Exception) {
                val message = " dialog: \u56fd\u5916 ex0=" + ex0.toString()
            }
            PresenterSiFang(null).markGjDone(fid)
            val intent = Intent()
            var cid_bean: String? = ""
            cid_bean = fid
            intent.putExtra("cid", cid_bean)
            intent.putExtra("id", "")
            intent.putExtra("cityname", cityName)
            intent.putExtra("createmap0301", true)
            val createMessage = "- - - List_Zdy: Create BaiDu: cid=$cid_bean , , intent mapID=$mapId"
            intent.setClass(context!!, LazyMapStrategyActivity_BaiDu_Zdy::class.java)
            context?.startActivity(intent)
            (view as Activity?)?.finish()
            (view as Activity?)?.overridePendingTransition(0, 0)
            return true
        }
        return false
    }

    /**
     * fm and mTransaction must be set before showListFragment commits, and cid must be read before
     * setupListFragment passes it to the fragment.
     */
    override fun onCreate() {
        super.onCreate()
        helper?.readUserToken()
        cid = helper?.userTokenValue
        fm = view!!.supportFragmentManager
        mTransaction = fm.beginTransaction()
        if (StringHelper.isEmpty(cid)) {
            helper?.checkLoginAndRegister()
            needsReload = true
        } else {
            setupListFragment()
            showListFragment()
        }
    }

    /**
     * If a token has appeared since onCreate, the fragment is built and shown; if there is still
     * no token, onLoad finishes the host. Without needsReload, the list is refreshed only when
     * ListCacheManager has no page-1 "publish" cache for cid, the same key the fragment was built
     * with.
     */
    override fun onRestart() {
        if (needsReload) {
            helper?.readUserToken()
            cid = helper?.userTokenValue
            if (!StringHelper.isEmpty(cid)) {
                needsReload = false
                setupListFragment()
                showListFragment()
            } else {
                onLoad()
            }
        } else {
            val cached = ListCacheManager(null).hasMapListCache(cid, "publish", 1)
            if (!cached) {
                fragment?.vm?.loaded = false
                fragment?.vm?.resetList()
                fragment?.vm?.refreshOnce()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * onRestart reaches this only when the token is still empty after the login check.
     */
    override fun onLoad() {
        // Finishes the host whenever view is an Activity.
        if (view is Activity) (view as Activity).finish()
    }

    override fun batmanFuction0(obj: Any?, obj2: Any?, obj3: Any?) {}
}
