/*
 * Shows a data-bound list whose loading, scrolling and refreshing are handed to a
 * ShaiDanListViewModel. onCreate reads the isFirst flag from the arguments, plus a FormModel and
 * an optional PromotionsModel. onCreateView builds vm from the hosting activity, gives it both
 * models, and starts refreshing with the flag. Callbacks return through batmanFuction0, which
 * passes them on to the interface set via setViewPagerInterface.
 */
package com.lorvinix.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanListFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.model.FormModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.ShaiDanFilterDetailActivity
import com.lorvinix.viewmodel.fragment.ShaiDanListViewModel

class ShaiDanListFragment<T : BaseActivityKotlin<*, *, *>, Tbinding : ViewDataBinding> : BaseBindFragment<ShaidanListFragmentLayoutBinding, ShaiDanListViewModel<*, *>>(), BatmanInterface {

    var model: FormModel? = null
    var hangXianModel: PromotionsModel? = null
    var isFirstFragment: Boolean? = false
    private var mViewPagerInterface: BatmanInterface? = null

    fun setViewPagerInterface(mBatmanInterface: BatmanInterface?) {
        this.mViewPagerInterface = mBatmanInterface
    }

    override fun batmanFuction0(outFragmentPosition: Any?, insideLastPosition: Any?, third: Any?) {
        // Without a stored interface the call is silently dropped.
        this.mViewPagerInterface?.batmanFuction0(outFragmentPosition, insideLastPosition, third)
    }

    fun showDataWhileScroll() {
        vm?.loadInitialData()
    }

    /**
     * Returns false when vm is null or canScrollList yields null; otherwise returns what vm
     * reports for that direction.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        if (vm == null) {
            return false
        }
        return vm?.canScrollList(direction) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getBoolean returns false for a missing key, so the flag is true only when the caller
            // stored true under First.
            isFirstFragment = arguments?.getBoolean(First)
            val modelSerializable = arguments?.getSerializable("model")
            if (modelSerializable != null) {
                // The cast throws ClassCastException if anything other than a FormModel is stored
                // under "model".
                model = modelSerializable as FormModel
                // The PromotionsModel is read only after a FormModel was found; without one it
                // stays null even if its key is present.
                val hangXianSerializable = arguments?.getSerializable(ShaiDanFilterDetailActivity.Extras.getHangXianModelKey())
                if (hangXianSerializable != null) {
                    hangXianModel = hangXianSerializable as PromotionsModel
                }
            }
        }
        // This keeps isFirstFragment non-null so the !! in onCreateView cannot throw.
        if (isFirstFragment == null) {
            isFirstFragment = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.shaidan_list_fragment_layout, container, false)
        // try find in activity
        val fragmentActivity: FragmentActivity? = activity
        // vm is built only when the host is a BaseActivityKotlin; any other host, or none, shows a
        // toast and leaves vm unchanged.
        if (fragmentActivity == null || fragmentActivity !is BaseActivityKotlin<*, *, *>) {
            ToastUtil.getInstance().showToastBottom("not found BaseActivityKotlin ")
        } else {
            // T and Tbinding come from this fragment's own type parameters, so the caller's choice
            // reaches the view model.
            vm = ShaiDanListViewModel<T, Tbinding>(binding, fragmentActivity, mUtil)
            vm?.setBatmanCallback(this)
            vm?.setSearchParams(model, hangXianModel)
            vm?.startRefreshing(isFirstFragment!!)
        }
        // This runs on both branches, so it is skipped only when vm is still null.
        vm?.onCreate()
        return binding?.root
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        // Pause is relayed only when vm is non-null.
        vm?.onPause()
    }

    companion object {
        var First = "isFirst"

        /** the argument that puts the list into filter mode (FilterDetailViewModel) */
        fun filterModeKey(): String = First
    }
}
