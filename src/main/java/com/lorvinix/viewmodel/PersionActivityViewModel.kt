/*
 * Hosts one PersionFragment inside PersionActivity's container and closes the activity on load.
 * onCreate takes the activity's fragment manager, opens one transaction, builds the fragment from
 * keyword, and then shows it. For the keyword to reach the fragment, updateKeyword must run before
 * onCreate. showFragment adds the fragment if it is not yet added and otherwise shows it,
 * committing the transaction opened in onCreate.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PersionActivityLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.fragment.PersionFragment

class PersionActivityViewModel(context: Context?, userSession: UserSession?) : BaseViewModel<PersionActivity, PersionActivityLayoutBinding>(context, userSession),
    BatmanInterface {

    private lateinit var fragmentManager: FragmentManager
    private lateinit var transaction: FragmentTransaction
    private lateinit var fragment:PersionFragment<PersionActivity, PersionActivityLayoutBinding>

    var keyword: String? = ""

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate() {
        super.onCreate()
        // view!! throws if no activity is attached; the manager must be set before the transaction
        // is opened from it.
        fragmentManager = view!!.supportFragmentManager
        transaction = fragmentManager.beginTransaction()
        /*创建并显示出来*/
        fragment = PersionFragment.newInstance(keyword, "", "", true)
        showFragment()
        AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "总数_其它", "总数_其它")
        AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "总数", "其它")
    }

    override fun batmanFuction0(t0: Any?, t1: Any?, t2: Any?) {
    }

    fun updateKeyword(keyword: String?, path: String?, fromsource: String?) {
        // Only keyword is stored; it is read once, when onCreate builds the fragment.
        this.keyword = keyword
    }

    fun showFragment() {

        if (!fragment.isAdded) {
            //加载fragment
            transaction.add(R.id.FrameLayoutPalContainer, fragment)
            transaction.commitAllowingStateLoss()

        } else {

            if (fragmentManager.fragments != null) {

                if (fragmentManager.fragments.contains(fragment)) {
                    transaction.show(fragment)
                }
            }
            transaction.commit()

        }
    }

    override fun onLoad() {
        view?.finish()
    }
}
