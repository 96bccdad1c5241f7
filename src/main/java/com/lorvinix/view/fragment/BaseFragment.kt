package com.lorvinix.view.fragment

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Message
import android.support.v4.app.FragmentManager
import com.mvc.application.FanApplication
import unnamed.PrefKeys

abstract class BaseFragment : com.mvc.persionpage.BaseFragment() {

    open fun customTag(): String? {
        return this.javaClass.simpleName
    }
    /** pager title and tag of com.mvc.persionpage.BaseFragment; the lorvinix pages need none */
    override fun getTitle(r: Resources?): CharSequence = ""

    override fun getSelfTag(): String = customTag() ?: ""

    var fm:FragmentManager?=null
    var fmChild:FragmentManager?=null
    open fun fetchData(isViewPagerFirstIndex: Boolean) {}


    /**
     * Both managers stay null until attach; subclasses that dereference them with !! depend on
     * this having run.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        fm = fragmentManager
        fmChild = childFragmentManager
    }

    override fun handleMessage(msg: Message?): Boolean {

        // Returning false means no message is consumed here.
        return false
    }

    /** the user whose lists the page shows (uid is protected in the Java base) */
    fun setUid(uid: String?) {
        this.uid = uid
    }

    // reads the stored uid, using the application's preferences when none are given
    fun getUid0609(sp: SharedPreferences?): String {

        val pre = sp?:FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        val uid0 = pre.getString(PrefKeys.UID, "")
        // A missing or empty uid both give "", so callers never receive null.
        if (("" == uid0 || uid0 == null)) {
            return ""
        }
        return uid0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    enum class TypeInterface {
        Dismiss,
        Fail,
        RefreshAnimation
    }

    override fun releaseInFragment() {
    }

    /**
     * Vertical scrolling is reported as impossible in both directions.
     */
    override fun canScrollVertically(direction: Int) = false
}
