package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.CityLayoutBinding
import com.lorvinix.viewmodel.city.VmCityActivity
import java.util.Observable

/**
 * Destination picker. SplashActivity opens it with "welcome"=true on the first run, and
 * HomepageActivity2 to change the destination; both store the pick and go home. Screens that
 * pass "type" (Suggestion) or "zdyMapType" (the custom map) get the pick back as a result.
 */
class CityActivity : BaseActivityKotlin<CityActivity, CityLayoutBinding, VmCityActivity>() {

    var welcome = false
    var type: VmCityActivity.Type? = null
    var zdyMapType: String? = null
    var currentCid: String? = null

    /** true when the pick goes back to the caller instead of becoming the destination */
    val forResult: Boolean
        get() = type != null || zdyMapType != null

    override fun getPageName(): String {
        return "CityActivity"
    }

    override fun createViewModel(): VmCityActivity? {
        return VmCityActivity(this, util)
    }

    override fun getIntentData() {
        welcome = intent.getBooleanExtra("welcome", false)
        type = intent.getSerializableExtra("type") as? VmCityActivity.Type
        zdyMapType = intent.getStringExtra("zdyMapType")
        currentCid = intent.getStringExtra("currentCid")
    }

    override fun getLayoutId(): Int {
        return R.layout.city_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
