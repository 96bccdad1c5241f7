/*
 * Pages through a list whose items are meant to be BaseFragment instances, adding, attaching and
 * detaching them in one FragmentTransaction that is opened lazily. The ViewPager calls
 * startUpdate, then instantiateItem and destroyItem, then setPrimaryItem and finishUpdate. The
 * transaction field carries pending work across those calls and is cleared after each commit.
 * Fragments are found again by customTag, so a page that was already added is reattached instead
 * of being added twice. currentFragment holds the page that has menu visibility and the
 * user-visible hint set to true.
 */
package com.lorvinix.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.lorvinix.util.ToastUtil
import com.lorvinix.view.fragment.BaseFragment

class PagerAdapter0627<T>(fm: FragmentManager, list: List<T>) : PagerAdapter() {

    private var fragmentManager: FragmentManager = fm
    private var currentFragment: BaseFragment? = null
    private var transaction: FragmentTransaction? = null
    private var items: List<T>? = null

    init {
        // Begun at construction, so the first round of instantiateItem calls joins this
        // transaction.
        transaction = fragmentManager.beginTransaction()
        this.items = list
    }

    fun getItem(i : Int): T ?{
        return if (items != null) items!![i] else null
    }


    /**
     * Detach keeps the fragment in the manager, which lets instantiateItem find it again by tag
     * and reattach it. Objects that are not BaseFragment are ignored.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is BaseFragment) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction()
            }
            transaction?.detach(`object` as Fragment)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        if (transaction != null) {
            // The transaction is committed even after state is saved, and
            // executePendingTransactions runs it at once so the fragments' views exist before the
            // ViewPager calls isViewFromObject.
            transaction!!.commitAllowingStateLoss()
            transaction = null
            fragmentManager.executePendingTransactions()
        }
    }

    override fun getCount(): Int {
        // Throws when items is null.
        return items?.size!!
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }
        val o : T = items!![position]
        var tag : String? = null
        if (o != null) {
            if (o is BaseFragment) {
                tag = o.customTag()
            }
        }
        // A null tag, either from an item that is not a BaseFragment or from customTag, skips the
        // manager: a toast is shown and the raw item is returned without being added to the
        // container.
        if (tag != null) {
            var fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                transaction?.attach(fragment)
            } else {
                fragment = o as BaseFragment
                transaction?.add(container.id, fragment, tag)
            }
            // Pages that are not current start hidden, and setPrimaryItem later turns the chosen
            // one on.
            if (fragment != currentFragment) {
                fragment.setMenuVisibility(false)
                fragment.userVisibleHint = false
            }
            return fragment
        } else {
            ToastUtil.getInstance().showShortToastBottom("no tag 0627!")
            return o!!
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The object is cast to Fragment, so a non-Fragment object returned by instantiateItem
        // makes this throw.
        return (`object` as Fragment).view == view
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is BaseFragment) {
            val fragment = `object`
            // For example, when the view moves from page 0 to page 1, fragment 0 gets false for
            // both flags, fragment 1 gets true, and currentFragment becomes fragment 1. Repeated
            // calls for the same page change nothing.
            if (fragment != currentFragment) {
                if (currentFragment != null && currentFragment is BaseFragment) {
                    (currentFragment as Fragment).setMenuVisibility(false)
                    (currentFragment as Fragment).userVisibleHint = false
                }
                fragment.setMenuVisibility(true)
                fragment.userVisibleHint = true
                currentFragment = fragment
            }
        }
    }

    /**
     * Nothing is prepared here, because instantiateItem and destroyItem open the transaction
     * themselves when it is missing.
     */
    override fun startUpdate(container: ViewGroup) {

    }
}
