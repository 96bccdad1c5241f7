/*
 * Decides how the lazy-map screen starts, based on whatever launched it, and passes one set of
 * parameters to VmLazyMapStrategyActivity_Which. getIntentData tries sources in a fixed order.
 * First comes a VIEW deep link, then a MapModel extra typed myPlayMap. When the iswodeditu extra
 * is present, it next tries the model's share cid, its idString or cid, the mapid630 extra and,
 * last, the saved destination id. Without iswodeditu it uses the MapModel extra or plain lat/lng
 * strings. Most branches make a single view-model call and return, so earlier sources win; missing
 * data ends in a toast and finish().
 */
package com.lorvinix.view

import android.content.Intent
import android.view.WindowManager
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutWhichBinding
import com.gyf.immersionbar.ImmersionBar
import com.lorvinix.model.MapModel
import com.lorvinix.util.ArticleSource
import com.lorvinix.util.MapRecordCounter
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_Which
import unnamed.PrefKeys
import unnamed.ToastHelper
import java.util.Observable

class LazyMapStrategyActivity_Which : BaseActivityKotlin<LazyMapStrategyActivity_Which
        , LazyMapStrategyLayoutWhichBinding
        , VmLazyMapStrategyActivity_Which>() {
    companion object {
        const val TYPE_ONE = "1"


        const val TYPE_TWO = "2"

        const val TYPE_THREE = "3"

    }
    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_layout_which
    }

    override fun initFields() {

    }

    // Turns on keyboard-aware layout and dark status-bar font through ImmersionBar; init() comes
    // last because the builder's settings are applied only when it runs.
    override fun initEvents() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun createViewModel(): VmLazyMapStrategyActivity_Which? {
        return VmLazyMapStrategyActivity_Which(this, util)
    }

    // Every path ends either with a view-model call followed by return, or with finish(). The
    // order of the checks sets priority: a deep link ignores all extras, and a myPlayMap model
    // ignores iswodeditu.
    override fun getIntentData() {
        // Counted on every entry before any branch, so launches that later fail are counted too.
        ArticleSource.EventTracker
            .trackEvent(R.string.map028, "进入地图总数", "进入地图总数")
        val i = intent
        // Only a VIEW intent that carries data takes this route; a VIEW intent without data falls
        // through to the extras below.
        if (Intent.ACTION_VIEW.equals(i.action, ignoreCase = true)) {
            val uri = intent.data
            if (uri != null) {
                val id_info = uri.getQueryParameter("info_id")
                val id_sid = uri.getQueryParameter("sid")
                // The link carries no coordinates or name, so the model gets 0.0/0.0, an empty
                // name and only the two ids from the query string; an absent query parameter
                // leaves that id null.
                val map = MapModel()
                map.lat = 0.0
                map.lon = 0.0
                map.name = ""
                map.idString = id_info
                map.commentListId = id_sid
                viewModel?.initParamsFromModel(map)
                return
            }
        }
        val lat = intent.getStringExtra("lat")
        val lon = intent.getStringExtra("lng")
        val name = intent.getStringExtra("name")
        val id = intent.getStringExtra("id")
        val commentListId = intent.getStringExtra("commentlistid")
        val mm = intent.getSerializableExtra("model") // 地图模型
        // The model extra is read once and reused by later branches; anything that is not a
        // MapModel counts as absent.
        if (mm != null && mm is MapModel) { // 有地图
            val type = mm.type // 看这个模型是什么类型的数据
            val msg = " - - -  which activity  ,  any0=MapModel , type =" + type
            // A myPlayMap model goes to logMapInit whatever iswodeditu says, because this check
            // runs first.
            if ("myPlayMap".equals(type, ignoreCase = true)) { // 判断来源  type  来源 ，  myPlayMap
                viewModel?.logMapInit("Map_other_or_self", mm)
                return
            }
        }
        val xinxiliu = intent.getStringExtra("iswodeditu")
        // 1          根据 xinxiliu 进入
        if (!StringHelper.isEmpty(xinxiliu)) { // 进入来源不为空
            val msg = " - - -  which activity  ,  xinxiliu!=null : $xinxiliu"
            // A model with a non-empty cid is passed whole to initCustomParams with an empty city
            // name; otherwise control falls through to the general model checks below.
            if ("map_zidingyi_FenXiang".equals(xinxiliu, ignoreCase = true)) { // 点击我的地图 点击分享链接
                if (mm != null && mm is MapModel) {
                    val cid = mm.cid
                    val msg2 = (" - - -  which activity  ,  点击 我的地图 分享码 ：cid=" + cid
                            + " , , , ,  ")
                    if (!StringHelper.isEmpty(cid)) {
                        val msg3 = (" - - -  which activity  ,  点击 我的地图 分享码 ：cid=" + cid
                                + " , , return 002,,")
                        viewModel?.initCustomParams(cid, "", xinxiliu!!, mm as MapModel?)
                        return
                    }
                }
            }


            if (mm != null && mm is MapModel) {
                val cid = mm.cid // 这里CID==0 不是说明这个点是错误的，而是说明是hk  ， ow，  tw ,
                val cityname = mm.cityName // cityname

                //-----------------cid=0--------------------------------------------------------------------

                if ("0".equals(cid, ignoreCase = true)) {
                    // With cid "0" and a non-empty idString, the model's hk_ao_tw value is sent
                    // before the map id. For example, cid "0" with idString "88" gives
                    // initHkAoTw(hk_ao_tw) and then initMapIdParams("88", xinxiliu).
                    val mapid = mm.idString
                    val hk_ao_tw = mm.hk_ao_tw
                    val msg2 = (" - - -  which activity  ,   mapid  =" + mapid
                            + "  , cid=0, ")
                    if (!StringHelper.isEmpty(mapid)) { // 以 mapid形式分开处理
                        val msg3 = (" - - -  which activity  ,   mapid  =" + mapid + "    return 003,,")
                        viewModel?.initHkAoTw(hk_ao_tw)
                        viewModel?.initMapIdParams(mapid, xinxiliu!!)
                        return
                    }
                }

                // For any other cid the idString still wins over cid. Cid "0" with an empty
                // idString also reaches this point and, being non-blank, goes to initCustomParams
                // below.
                val mapid = mm.idString
                if (!StringHelper.isEmpty(mapid)) {
                    val msg2 = (" - - -  which activity  ,   mapid  =" + mapid + " ,  cid="
                            + cid + ",     return 009,,")
                    viewModel?.initMapIdParams(mapid, xinxiliu!!) // 以mapid为主

                    return
                }
                // For example, cid "12" with an empty idString becomes initCustomParams("12",
                // cityName, xinxiliu, null).
                if (!StringHelper.isBlank(cid)) { // 有cid
                    val msg2 = (" - - -  which activity  ,   mapid  =cid=" + cid + ",  cityName =" + cityname
                            + "    return 004,,")
                    viewModel?.initCustomParams(cid, cityname, xinxiliu!!, null) // 以cid为主
                    return
                }
            } // ------------------无cid------------------------
            // Reached when there is no MapModel, or it has neither an idString nor a non-blank
            // cid.
            val mapid = intent.getStringExtra("mapid630")
            if (!StringHelper.isEmpty(mapid)) {
                val msg2 =
                    (" - - -  which activity  ,   mapid  = " + mapid + "    return 005,,")
                viewModel?.initMapIdParams(mapid, xinxiliu!!) // 以mapid为主
                return
            }
            // ------------------无 cid----------------------
            val fid = sp.getString(PrefKeys.KEY_DESTINATION_ID, "")
            // The saved destination id and this city name are the last source; both default to
            // empty strings.
            val fidname = sp.getString("city_name", "")
            val msg2 = (" - - -  which activity  ,  使用板块fid = " + fid + "   name:"
                    + fidname + " ")
            // Without a saved destination there is nothing to open, so the screen closes after a
            // toast.
            if (StringHelper.isEmpty(fid)) {
                ToastUtil.getInstance().showShortToastBottom("没有fid")
                finish()
                return
            }
            val msg3 = (" - - -  which activity  ,  使用板块fid = " + fid + " ，fidname= "
                    + fidname + "   return 006,,")
            viewModel?.initCustomParams(fid, fidname, xinxiliu!!, null)
            //注意 ： 第一参数为 cid
            return
        }
        // 2。 根据mm
        if (mm == null || mm !is MapModel) { // 不是 mm data value  ,
            // 3。  根据 lat / lng 参数
            if (StringHelper.isBlank(lat) || StringHelper.isBlank(lon)) { // 不是mm data  , 且LAT为空 未定参数有误
                // Neither a MapModel nor both coordinates: the failure is recorded, and any
                // exception from the counter is caught so the events, toast and finish() still
                // run.
                try {
                    (MapRecordCounter(this@LazyMapStrategyActivity_Which).recordFailure()
                            )
                } catch (e: Exception) {
                }
                // Three events mark a failed entry: one for the success ratio, one for the failure
                // total and one naming getIntentDataError as the cause.
                ArticleSource.EventTracker
                    .trackEvent(R.string.map028, "进入地图总数_比例", "fail")
                ArticleSource.EventTracker
                    .trackEvent(R.string.map028, "进入地图fail", "进入地图fail")
                ArticleSource.EventTracker
                    .trackEvent(R.string.map029, "进入地图失败细节", "getIntentDataError")
                ToastHelper().showBottomToast(" error ")
                finish()
            } else { // 且LAT不为空
                viewModel?.initMapParams(
                    lat!!.toDouble(),
                    lon!!.toDouble(),
                    name,
                    id,
                    commentListId
                )
                return
            }
        } else { // 是mm data , 使用
            // A MapModel arriving without iswodeditu and with a type other than myPlayMap is used
            // as it is.
            viewModel?.initParamsFromModel(mm) // MM attruibutes
            return
        }
    }

}
