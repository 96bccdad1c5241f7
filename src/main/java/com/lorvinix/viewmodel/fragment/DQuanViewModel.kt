/*
 * Carries a tapped list item's position, view type and id across a trip to a detail screen, then
 * reapplies saved behavior status to that item on return. saveDetailState writes the three values
 * to private preferences. restoreFromDetail reads them, picks a status type from the view type and
 * calls restoreBehavior. On success it refreshes both adapters and clears the stored values.
 * mixtureModels must be filled before restoring, because the saved position indexes it.
 */
package com.lorvinix.viewmodel.fragment

import android.content.Context
import android.content.SharedPreferences

import com.zenvabex.app.databinding.DQuanFragmentLayoutBinding
import com.mvc.activity.HomepageActivity2
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.lorvinix.adapter.DQuanAdapter
import com.lorvinix.adapter.DailySpecialAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.BehaviorStatusUtil
import com.lorvinix.util.UserSession

import unnamed.Logger

open class DQuanViewModel(binding: DQuanFragmentLayoutBinding?, context: Context?, l: UserSession?) :
    BaseViewModel<HomepageActivity2?, DQuanFragmentLayoutBinding?>(context, l) {
    var batmanInterface: BatmanInterface? = null
    var dquanAdapter: DQuanAdapter? = null
    var specialAdapter: DailySpecialAdapter? = null
    var mixtureModels: MutableList<MixtureModel>? = null
    var page3 = 1
    var hasMore = true
    var searchKey: String? = ""
    var detailSymbol: String? = ""
    lateinit var dquanPrefs: SharedPreferences

    init {
        this.binding = binding
        this.dquanPrefs = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
    }

    fun setCallback(callback: BatmanInterface?) {
        batmanInterface = callback
    }

    fun saveDetailState(i1: Int, i2: Int, s: String?) {
        val editor: SharedPreferences.Editor = dquanPrefs.edit()
        // commit() writes synchronously, so the values are stored before this call returns.
        editor.putInt("pdetail731", i1).putInt("pdetailty731", i2)
            .putString("pdetailid731", s).commit()
        Logger.d("setDetailSymbol  " + i1 + "  " + i2 + "  " + s + " ")
    }

    fun restoreFromDetail() {
            Logger.d(" VmDQuanFragment backFromDetail ")

        // -1 marks that no position was saved, so the restore block is skipped.
        val pos: Int = dquanPrefs.getInt("pdetail731", -1)
        val viewType: Int = dquanPrefs.getInt("pdetailty731", -1)
        val itemId: String? = dquanPrefs.getString("pdetailid731", "")

        var changed = false

        if (pos != -1) {
            // View types 204/218 use Live and 207/208 use Sda; any other type leaves changed
            // false.
            if (viewType == 204 || viewType == 218) {
                changed = restoreBehavior(pos, itemId, BehaviorStatusUtil.Type.Live, "backFromDetail  live ")
            } else if (viewType == 207 || viewType == 208) {
                changed = restoreBehavior(pos, itemId, BehaviorStatusUtil.Type.Sda, "backFromDetail  sda ")
            }
        }

        // When nothing changed, the saved values stay in place for a later call.
        if (changed) {
            dquanAdapter?.notifyDataSetChanged()
            specialAdapter?.notifyDataSetChanged()

            // Reset state
            val editor: SharedPreferences.Editor = dquanPrefs.edit()
            editor.putInt("pdetail731", -1)
                .putInt("pdetailty731", -1)
                .putString("pdetailid731", "")
                .commit()
        }


    }

    private fun restoreBehavior(
        index: Int,
        detailId: String?,
        type: BehaviorStatusUtil.Type,
        log: String
    ): Boolean {
        try {
            // Ids are compared ignoring case, so "AB" matches "ab". With a null list, detailId is
            // compared with null, which returns false unless detailId is itself null.
            if (!detailId.equals(mixtureModels?.get(index)?.formModel?.idString, ignoreCase = true)) return false

            // The preferences file name includes the user token, so status is kept per user.
            BehaviorStatusUtil().restoreStatus(
                FanApplication.getInstance().getSharedPreferences(
                    "behavior731" + helper?.userToken,
                    Context.MODE_PRIVATE
                ),
                type,
                detailId,
                mixtureModels?.get(index)?.formModel
            )
        } catch (_: Exception) {
            // An out-of-range position or a failing restore returns false, so no refresh happens.
            return false
        }
        try {
            Logger.d(log)
        } catch (_: Exception) {
        }
        return true
    }

}
