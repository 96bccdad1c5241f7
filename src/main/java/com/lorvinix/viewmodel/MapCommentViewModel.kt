/*
 * Hosts a map's comment list fragment inside the map comment activity. initParams copies the map
 * id, cid and city name from the model and logs them. onCreate then opens a fragment transaction
 * and adds one CommentListFragment built with that id. initParams must run before onCreate, or the
 * fragment is created with the empty default id. The added fragment is kept in fragments, so
 * dispatchToCommentFragment can later ask its view model to reload with a given order.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutCommentZdyBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.log.Logger
import com.lorvinix.model.MapModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_Comment_Zdy
import com.lorvinix.view.fragment.CommentListFragment
import com.lorvinix.viewmodel.map.VmBaseMap

class MapCommentViewModel(context: Context?, l: UserSession?) :
    VmBaseMap<LazyMapStrategyActivity_Comment_Zdy, LazyMapStrategyLayoutCommentZdyBinding>(context, l),
    BatmanInterface {

    private var fragmentManager: FragmentManager? = null
    /**
     * Begun in onCreate and committed by addCommentFragment. If the view or its fragment manager
     * is null, this stays null and no fragment is attached.
     */
    private var fragmentTransaction: FragmentTransaction? = null

    var idString: String? = ""
    var cityName: String? = ""

    /**
     * Holds at most the latest fragment, because addCommentFragment clears the list before adding.
     */
    var fragments: MutableList<Any> = mutableListOf()

    override fun onResume() {
        super.onResume()
    }

    fun initParams(model: MapModel?) {
        idString = model?.idString
        lastFeedback = model?.cid
        cityName = model?.cityName

        Logger.e("result99", "")
        Logger.e("result99", " Vm_Comment_Zdy")
        Logger.e("result99", "")
        Logger.e("result99", " initParams")
        logDebug("mapid       =" + idString)
        logDebug("cid         =" + lastFeedback)
        logDebug("cityName    =" + cityName)
    }

    fun logDebug(message: String?) {
        Logger.d(message)
    }

    override fun onCreate() {
        super.onCreate()
        logDebug(" Vm_Comment_Zdy  oncreate      =" + idString)

        fragmentManager = view?.supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()

        addCommentFragment()
    }

    fun addCommentFragment() {
        // Arguments are positional: "1", the map id, "", "2", then the page paths for listing,
        // posting and deleting comments.
        val fragment: CommentListFragment<*, *> = CommentListFragment.newInstanceWithFetchData<Any, Any>(
            "1", idString, "", "2", "app/PlayMapCommentList.html?",
            "app/PlayMapComment.html?", "app/DelPlayMapComment.html?"
        )
        fragment.setTypeComment(BaseCommentPresenter.TypeComment0.MapZdy)
        fragment.setBatmanInterface(this)
        fragmentTransaction?.add(R.id.relativeLayoutLmslczContainer, fragment)
        // Allowing state loss lets the commit go ahead even after the activity has saved its
        // state.
        fragmentTransaction?.commitAllowingStateLoss()

        fragments.clear()
        fragments.add(fragment)
    }

    /**
     * Forwards the message only to the first CommentListFragment in the list, then stops. An empty
     * list or a null vm does nothing.
     */
    fun dispatchToCommentFragment(message: String?) {
        var i = 0
        val size = fragments.size
        while (i < size) {
            val obj = fragments[i]
            if (obj is CommentListFragment<*, *>) {
                val vm = obj.vm
                vm?.reloadWithOrder(message)
                break
            }
            i++
        }
    }

    override fun batmanFuction0(obj0: Any?, obj1: Any?, obj2: Any?) {}

    /**
     * Finishing the host activity is the whole load action here.
     */
    override fun onLoad() {
        view?.finish()
    }
}
