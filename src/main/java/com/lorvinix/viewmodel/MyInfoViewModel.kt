/*
 * Hosts a message fragment in MyInfoActivity and refreshes it from shared preferences and the user
 * id. onCreate resets PrefKeys.currentPage, opens the preferences, creates the fragment with this
 * as its callback and reads the user token. It then calls showMessageFragment, which needs all of
 * those fields set first.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.zenvabex.app.R
import com.zenvabex.app.databinding.MyInfoLayoutBinding
import com.mvc.callback.FragmentCallback
import com.mvc.fragment.MessageFragment
import com.mvc.info.Info
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.MyInfoActivity

import unnamed.PrefKeys

class MyInfoViewModel(context: Context?, userSession: UserSession?) : BaseViewModel<MyInfoActivity, MyInfoLayoutBinding>(context, userSession), FragmentCallback {

    private var prefs: SharedPreferences? = null

    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var messageFragment: MessageFragment? = null
    private var userId: String? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate() {
        super.onCreate()
        PrefKeys.currentPage = 1
        prefs = context?.getSharedPreferences(PrefKeys.PREFS_NAME, Activity.MODE_PRIVATE)
        fragmentManager = view?.supportFragmentManager
        messageFragment = MessageFragment()
        messageFragment!!.doMessageFragmentCallback(this)
        userId = helper?.userTokenValue
        showMessageFragment()
    }

    fun showMessageFragment() {
        view?.supportFragmentManager?.let { fm: FragmentManager ->
            val trans = fm.beginTransaction()
            // Nothing happens until onCreate has set the fragment and the preferences.
            if (messageFragment != null && prefs != null) {
                // The first call adds the fragment to frameLayout_mil. Later calls show it, reload
                // remind data when the user id is non-empty, and run auditNotify.
                if (messageFragment!!.isAdded()) {
                    if (fm.fragments != null && fm.fragments.contains(messageFragment)) {
                        trans.show(messageFragment!!)
                        userId?.takeIf { "" != it && it != null }?.let {
                            messageFragment?.getRemindData(context, it)
                        }
                    }
                    // The flag is used once: after the fragment's red info is cleared, the flag is
                    // written back as false with a synchronous commit.
                    if (prefs!!.getBoolean("cleanRedInfomation", false)) {
                        messageFragment?.cleanRedInfomation()
                        prefs?.edit()
                                ?.putBoolean("cleanRedInfomation", false)
                                ?.commit()
                    }
                    messageFragment?.auditNotify()
                    trans.commit()
                } else {
                    trans.add(R.id.frameLayout_mil, messageFragment!!)
                    trans.commit()
                }
                // Reports -122 to setFragment, which does nothing in this class.
                setFragment(-122, null)

            }
        }
    }

    override fun onLoad() {
        view?.finish()
    }

    override fun setFragment(resultCode: Int, info: Info?) {
    }

}
