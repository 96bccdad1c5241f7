/*
 * Builds a LazyMapStrategyListViewModel and passes it the bound layout, the person-page flags and
 * the list parameters. It then sets the view model as the binding's viewModel. Parameters come
 * from two places: newInstance writes them into the arguments bundle, which onCreate reads, and
 * the reset setters change fields directly. Setter values must therefore be in place before
 * onCreateView runs. onCreate also reassigns cid from the "id" argument, so a resetParams call
 * made before onCreate is overwritten.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyListFragmentBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.LazyMapStrategyListViewModel

class LazyMapStrategyListFragment : BaseFragment() {

    var i: BatmanInterface? = null

    fun setBatmanInterface(i: BatmanInterface?) {
        this.i = i
    }


    var vm: LazyMapStrategyListViewModel? = null
    var from_persion_page = false
    var hideAd_Anyway = false
    /**
     * These flags are passed to the view model before bindArguments and onCreate run.
     */
    fun resetParamsPersion(fromPersonPage: Boolean, hideAd: Boolean) {
        from_persion_page = fromPersonPage
        hideAd_Anyway = hideAd
    }

    var intentUid: String? = ""
    var cid: String? = ""
    var zidingyi: String? = ""
    var topType0: String? = ""
    var showkeyboard0: String? = ""
    var keyword1225: String? = ""
    fun resetParams_my_map_619(intentUid0: String?, cid0: String?, zidingyi0: String?) {
        intentUid = intentUid0
        cid = cid0
        zidingyi = zidingyi0
    }

    /**
     * Takes effect only if called after onCreate and before onCreateView, because onCreate assigns
     * cid itself.
     */
    fun resetParams(id: String?) {
        cid = id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, the safe calls assign null to all five fields, not their initial
        // values. An absent key also yields null.
        bottompadding1225 = arguments?.getBoolean("bottompadding1225")
        cid = arguments?.getString("id")
        topType0 = arguments?.getString("topType0")
        showkeyboard0 = arguments?.getString("showkeyboard0")
        keyword1225 = arguments?.getString("keyword1225")
    }

    var bottompadding1225: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        var binding = DataBindingUtil.inflate<LazyMapStrategyListFragmentBinding>(inflater, R.layout.lazy_map_strategy_list_fragment, container, false)

        vm = LazyMapStrategyListViewModel(activity, UserSession(activity))
        // Flags first, then the bound arguments, then onCreate. The binding gets its viewModel
        // only after the view model is set up.
        vm?.setFromPersonFlags(from_persion_page, hideAd_Anyway)
        vm?.bindArguments(binding, bottompadding1225, topType0, showkeyboard0, cid, keyword1225, zidingyi, intentUid)

        vm?.onCreate()
        binding?.viewModel = vm
        return binding?.root
    }

    fun refreshAfterRestart() {
        vm?.refreshIfNeeded()
    }

    companion object {
        const val TypeEditView = "e"
        const val TypeTextView = "t"

        /**
         * The tag is stored under "id", which onCreate reads back into cid.
         */
        fun newInstance(bottomPadding: Boolean, topTxtType: String?, showKeyboard: String?, tag: String?, keyword: String?): LazyMapStrategyListFragment {
            var fragment = LazyMapStrategyListFragment()
            var bundle = Bundle()
            bundle.putBoolean("bottompadding1225", bottomPadding)
            bundle.putString("id", tag)
            bundle.putString("topType0", topTxtType)
            bundle.putString("showkeyboard0", showKeyboard)
            bundle.putString("keyword1225", keyword)
            fragment.arguments = bundle
            return fragment
        }


    }


}
