/*
 * Drives a collect button for one map node, and sends the node to one or more user maps or removes
 * it from them. bindData or bindDataWithId store the session, context and model, choose the icon
 * view and attach click listeners, and setNodeParams supplies the node id and coordinates that the
 * requests need. A click runs doCollect, which checks the data type, login, the feature switch and
 * a per-node click guard in SharedPreferences, then opens the map chooser or starts a delete.
 * Worker threads call MapApi, parse the reply with parseMapModel, delete map caches and post
 * messages to handler. handleMessage then updates the icon and uploads each affected map in turn
 * through PresenerQiNiuUpdate, whose callbacks move the loop forward. The fields loading and
 * clickCount and the guard flag in preferences are shared between the click path and the worker
 * threads, and every worker thread clears them when it ends.
 */
package com.lorvinix.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.zenvabex.app.R
import com.mvc.activity.InfoNodeActivity
import com.mvc.application.FanApplication
import com.mvc.util.DetailCache
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.FormModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.ZanCollectCommentModel
import com.lorvinix.util.map.PresenerQiNiuUpdate
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.VmZdyMapBase
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DebugConfig
import unnamed.LogUtil
import unnamed.MapApi
import com.lorvinix.util.ToastUtil
import java.io.File
import kotlin.concurrent.thread

open class CollectUtil<T>() : Handler.Callback, PresenerQiNiuUpdate.QiNiuUpdateListener {

    /**
     * Set by a bind call, either as the passed view itself or as a child found inside container;
     * updateIcon swaps its drawable between yellow and gray.
     */
    var imageView: ImageView? = null//收藏按钮图标
    /**
     * Holds the passed view when it is not an ImageView; its own click listener also reports the
     * drawer event on the two map activities before collecting.
     */
    var container: View? = null
    var context: Context? = null
    open var callback: ZCUInferface<T>? = null
    /**
     * Supplies userToken and checkLogin; when it is null, doCollect returns without any request or
     * toast.
     */
    var config: UserSession? = null
    /**
     * Built in init with this object as its Handler.Callback; worker threads and upload callbacks
     * send the what codes 1, 2, 3, 1990, 1991 and 1992 through it.
     */
    private var handler: WeakCallbackHandler?
    lateinit var spCollect: SharedPreferences
    var uid: String? = ""
    var china: String? = ""
    var mapId: String? = ""
    var currentCid: String? = "" // 这个node
    /**
     * Must be non-blank before any click can proceed; it is also part of the spCollect key and is
     * passed to every MapApi call.
     */
    var nid: String? = ""
    var title: String? = ""
    /**
     * lat and lng are sent to addPoi; latTx and lngTx are sent only to addPoiAndCreateMap.
     */
    var lat: String? = ""
    var lng: String? = ""
    /**
     * Filled from the latBd and lngBd arguments of setNodeParams.
     */
    var latTx: String? = ""
    var lngTx: String? = ""
    /**
     * Set from the chooser result and used as the target map only when the chooser returns no id
     * list.
     */
    var selectedMapId: String? = "" // 选择添加到那个地图

    /**
     * Created anew on every selectMapChooser call; checkCreateMapStatus does nothing until one
     * exists.
     */
    var mPresenterAddPoi: PresenterAddPoi? = null
    var data: T? = null
    /**
     * Set to true by updateOneByOne once index reaches count.
     */
    var finished: Boolean = false// 是否更新完成
    /**
     * Filled in handleMessage case 2 from the size of the split params9, including blank pieces.
     */
    var count: Int = 0//地图Id 个数
    /**
     * Reset to 0 before each upload loop and increased on every message 3.
     */
    var index: Int = 0 //当前地图Id 角标
    /**
     * Result of splitting params9 at commas, for example ",12,34," gives four entries, "", "12",
     * "34", "", and updateOneByOne skips the blank ones.
     */
    var mapIds: MutableList<String>? = null//地图Id 列表
    /**
     * Only bindDataWithId sets it, and only to true; while it is false, doCollect releases the
     * guard and sends no request.
     */
    var withMapList: Boolean = false//是否收藏到地图
    /**
     * Set true when doCollect takes the guard and false when the worker thread ends, or at once
     * when withMapList is false; the click guard reads it.
     */
    var loading: Boolean = false
    /** 点击次数*/
    var clickCount:Int = 0

    /**
     * Only uid is kept from these arguments; config must still be given through bindData or
     * bindDataWithId before doCollect can do anything.
     */
    constructor(config: UserSession?, uid: String?) : this() {
        this.uid = uid
    }

    companion object {
       /**
        * Compared with params8 of a ZanCollectCommentModel without regard to case.
        */
       const val SHOW_MAP_LIST = "ShowMapList" //是否收藏到地图
    }

    /**
     * Runs for both constructors; it needs the FanApplication instance to exist in order to open
     * the preferences file.
     */
    init {
        handler = WeakCallbackHandler(this)
        spCollect = FanApplication.getInstance().getSharedPreferences("SpMapNidClick", Context.MODE_PRIVATE)

    }

    /**
     * Returns this so that calls can be chained; uid is replaced by the session token, so a null
     * config leaves uid null. A null view keeps any views set earlier, and the listeners are
     * attached to whichever views are stored.
     */
    fun bindData(config: UserSession?, context: Context?, featureSwitch: View?, data: T?): CollectUtil<T> {
        this.config = config
        this.context = context
        uid = config?.userToken
        this.data = data
        if (featureSwitch != null) {
            //imgInclCollect
            if (featureSwitch is ImageView) {
                imageView = featureSwitch
            } else {
                container = featureSwitch
                imageView = featureSwitch.findViewById<View>(R.id.imgInclCollect) as ImageView?
            }
        }

        //click listener
        bindClickListeners(data)
        return this
    }

    /**
     * Same as bindData, but it looks up the icon by ivCollectId and can switch on withMapList.
     */
    fun bindDataWithId(config: UserSession?, context: Context?, featureSwitch: View?, ivCollectId: Int, data: T?): CollectUtil<T> {
        this.config = config
        this.context = context
        uid = config?.userToken
        this.data = data

        // Only a ZanCollectCommentModel can turn the map list on; binding other data later does
        // not turn it off.
        if (data != null && data is ZanCollectCommentModel) {
            if (SHOW_MAP_LIST.equals(data.params8, true)) {
                withMapList = true
            }
        }
        " - - - init0708()  ,  withMapList =" + withMapList
        if (featureSwitch != null) {
            //imgInclCollect
            if (featureSwitch is ImageView) {
                imageView = featureSwitch
            } else {
                container = featureSwitch
                imageView = featureSwitch.findViewById<View>(ivCollectId) as ImageView?
                " container:" + container
                " imgInclCollect:" + imageView
            }
        }

        //click listener
        bindClickListeners(data)
        return this
    }

    /**
     * Must run before the user clicks, because doCollect rejects a blank nid; latBd and lngBd are
     * stored as latTx and lngTx.
     */
    fun setNodeParams(china: String?, mapid: String?, crtcid: String?, nid: String?, title: String?, lat: String?, lng: String?, latBd: String?, lngBd: String?) {
        this.china = china
        mapId = mapid
        currentCid = crtcid
        this.nid = nid
        this.lat = lat
        this.lng = lng
        latTx = latBd
        lngTx = lngBd
        this.title = title
        " - - - init,0708,_else() ,  china       =" + this.china
        " - - - init,0708,_else() ,  mapId       =" + mapId
        " - - - init,0708,_else() ,  currentCid  =" + currentCid
        " - - - init,0708,_else() ,  nid         =" + this.nid
        " - - - init,0708,_else() ,  lat         =" + this.lat
        " - - - init,0708,_else() ,  lng         =" + this.lng
        " - - - init,0708,_else() ,  latTx       =" + latTx
        " - - - init,0708,_else() ,  lngTx       =" + lngTx
    }

    /**
     * The callback receives onCollected from updateIcon after each icon change.
     */
    fun withCallback(inferface: ZCUInferface<T>?): CollectUtil<T> {
        callback = inferface
        return this
    }


    /**
     * Builds a MapModel from the server reply. On status "1" with an object "msg", it takes pm_id
     * and then collects each pm_id in msgArr. Example:
     * {"status":"1","msg":{"pm_id":"7","msgArr":[{"pm_id":"3"},{"pm_id":""}]}} gives idString "7",
     * two child models with ids "3" and "", and params9 ",3,". Any exception, such as a reply that
     * is not a JSON object, makes it return null, so callers treat that reply as a failure.
     */
    fun parseMapModel(result: String?): MapModel? {
        val model = MapModel()
        try {
            val resultObj = JSONObject(result)
            var status = resultObj.optString("status")
            model.status = status
            if ("1".equals(status, true)) {
                val obj = resultObj.optJSONObject("msg")
                // When msg is not an object, or is an empty one, its text is kept as the error
                // message instead.
                if (obj == null || obj.length() == 0) {
                    model.msgError = resultObj.optString("msg")

                } else {
                    model.idString = obj.optString("pm_id")
                    val arr: JSONArray? = obj.optJSONArray("msgArr")
                    if (arr != null && arr!!.length() > 0) {
                        var list = mutableListOf<MapModel>()
                        val length: Int = arr!!.length()
                        var allid: String = ""
                        for (pos in 0..length-1) {

                            val any = arr!!.get(pos)
                            if (any != null && any is JSONObject) {
                                //遍历
                                var idStringInArr = any.optString("pm_id")
                                if (idStringInArr == null) {
                                    idStringInArr = ""
                                }
                                // Only non-empty ids go into allid, but every object entry still
                                // adds a child model, even when its id is empty.
                                if (!"" .equals( idStringInArr,true)) {// 不为空，追加到最后
                                    allid = allid + idStringInArr + ","
                                }
                                //model to save
                                val childModel = MapModel()
                                childModel.idString = idStringInArr
                                list.add(childModel)
                            }

                        }
                        // list and params9 stay unset when nothing was collected, so callers see
                        // null.
                        if (list.size > 0) {
                            model.list = list
                        }
                        if (!StringUtil.isEmpty(allid)) {
                            // The leading comma wraps each id in commas, so "3,5," becomes
                            // ",3,5,".
                            model.params9 = ",$allid"
                        }
                    }
                }
            } else {
                model.msgError = resultObj.optString("msg")

            }
        } catch (ex: Exception) {
            " - - - parseresultData()  ,  ex =" + ex.toString()
            return null
        }

        return model

    }

    /**
     * Writes "1" under the key nid_uid, for example nid 88 and uid u1 give key 88_u1; a blank uid
     * or nid writes nothing.
     */
    fun saveCollectState(operate: Int, id: String?) {
        if (StringUtil.isBlank(uid)) {
            return
        }
        if (StringUtil.isBlank(nid)) {
            return
        }
        val key: String = nid + "_" + uid
        spCollect.edit().putString(key, "1").commit()
    }

    /**
     * Writes "0" under the same nid_uid key that saveCollectState uses, with the same blank
     * checks.
     */
    fun clearCollectState(operate: Int, id: String?) {
        if (StringUtil.isBlank(uid)) {
            return
        }
        if (StringUtil.isBlank(nid)) {
            return
        }
        val key: String = nid + "_" + uid
        spCollect.edit().putString(key, "0").commit()
    }

    /**
     * Publishes the map at most once for each time the createmapstatus0828 flag is set to 1,
     * because the flag is reset to 0 before publishMap is called.
     */
    fun checkCreateMapStatus() {
        ("checkCreateMapStatus()  ,  mPresenterAddPoi   =" + mPresenterAddPoi)
        if (mPresenterAddPoi != null) {
            val sharedPreferences: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapCreateStatus", Context.MODE_PRIVATE)
            var value = sharedPreferences.getInt("createmapstatus0828", 0)
            //0 -- 不能 ， 1== 能
            if (1 == value) {
                sharedPreferences.edit().putInt("createmapstatus0828", 0).commit()
                mPresenterAddPoi?.publishMap()
            }
        }
    }

    /**
     * On a worker thread, removes node nid from map mapid0 through deletePoi. On status "1" it
     * flips statusCollect, deletes the cache of each returned map id, copies idString and params9
     * into the model and posts message 2. A failed call posts nothing and leaves the model
     * unchanged.
     */
    fun requestCollectApi_delete(fModel: ZanCollectCommentModel, uid: String?, sp: SharedPreferences, sptag: String, mapid0: String?) {
        field_change_status@ run {
            val fm: ZanCollectCommentModel = fModel
            thread {
                var type: String = ""
                // A model marked "1" is being removed, so success sets it to "0"; any other value
                // counts as set.
                if ("1".equals(fm.statusCollect, true)) {
                    //collected
                    type = "del"
                } else {
                    type = "set"
                }
                "" + (" - - - nid      =" + nid)
                " - - - mapid    =" + mapid0
                " - - - uid =" + uid + "  type =" + type + "  id=" + fModel.idString


                var result = MapApi().deletePoi("", uid, mapid0, nid)
                // A null model from an unparsable reply fails the status check below.
                var modeResult: MapModel? = parseMapModel(result)
                "" + " - - -  modeResult.result    =" + result
                " - - -  modeResult.status    =" + modeResult?.status
                " - - -  modeResult.msgError  =" + modeResult?.msgError
                " - - -  modeResult.allids    =" + modeResult?.params9

                if ("1".equals(modeResult?.status, true)) {
                    ensure_hasnt_collected@ run {
                        if ("set" == type) {
                            fm.statusCollect = "1"
                        } else {

                            fm.statusCollect = "0"
                        }


                        //local delete
                        val resultList = modeResult?.list
                        // Each non-blank map id in the reply has its cached list files deleted, so
                        // that map reloads fresh data.
                        if (resultList != null && resultList.size > 0) {
                            val length: Int = resultList!!.size
                            for (idex in 0..length - 1) {
                                val base: MapModel? = resultList[idex]
                                val id: String? = base?.idString
                                "" + " - - -  删除cache， 第 $idex  "
                                if (StringUtil.isBlank(id)) {
                                    continue
                                } else {
                                    deleteMapCache(id)
                                }


                            }
                        }

                        // params9 becomes the list of maps that handleMessage uploads one by one.
                        fm.params3 = modeResult?.idString
                        fm.params9 = modeResult?.params9

                        // What code 2 carries the updated model under "info"; handleMessage reads
                        // it back from there.
                        val message: android.os.Message? = android.os.Message()
                        val bd = Bundle()
                        bd.putSerializable("info", fm)
                        message!!.what = 2
                        message.data = bd
                        handler?.sendMessage(message)
                    }
                }
                // Runs whether or not the call succeeded, and releases the guard that doCollect
                // took.
                loading = false
                sp.edit().putBoolean(sptag, false).commit()
            }

        }
    }

    /**
     * 获取地图--> 循环 创建节点，收藏
     */
    fun requestCollectApi(fModel: ZanCollectCommentModel, uid: String?, sp: SharedPreferences,
                          sptag: String, allids: String?, list: List<String>?) {
        // On a worker thread, adds the node to each chosen map id, or to selectedMapId when there
        // is no list, then reports through handler.
        thread(start = true) {
            var succ: Boolean? = false
            var type: String = ""
            // Starts the count of waiting clicks in doCollect again for this request.
            clickCount = 0
            // type is fixed from the state before the request; "del" turns the model to "0" on
            // success and "set" turns it to "1".
            if ("1".equals(fModel.statusCollect, true)) {
                //collected
                type = "del"
            } else {
                type = "set"
            }

            " - - - nid      =" + nid
            " - - - allids   =" + allids
            " - - - list     =" + list
            " - - - uid =" + uid + "  type =" + type + "  id=" + fModel.idString
            var modeResult: MapModel? = null
            // 遍历所选地图
            if (list != null && list!!.size > 0) {
                val length: Int = list!!.size
                for (idex in 0..length - 1) {
                    val id: String? = list!![idex]
                    val indxtext = " - - - add card api  第 $idex  "
                    indxtext + " id =" + id
                    if (StringUtil.isEmpty(id)) {
                        " - - - add card api  第 " + idex + "  id =" + id + "  , continue"
                        continue
                    }

                    var result = MapApi().addPoi(lat, lng, "", "", title, uid, "", "", "", "", "", "", "", false, "", "", id, "", nid)
                    " - - - add card api  第 " + idex + " , result =" + result
                    if (!succ!!) {
                        modeResult = parseMapModel(result)
                        " - - -  modeResult.status    =" + modeResult?.status
                        " - - -  modeResult.msgError  =" + modeResult?.msgError
                        if ("1".equals(modeResult?.status, true)) {
                            succ = true
                        }
                    }
                    // The map cache is deleted for every id that was tried, whether or not its
                    // call succeeded.
                    deleteMapCache(id)

                }

            } else {
                //默认 或 新建地图
                var result = MapApi().addPoi(lat, lng, "", "", title, uid, "", "", "", "", "", "", "", false, "", "", selectedMapId, "", nid)
                // With no list, the single result decides success.
                modeResult = parseMapModel(result)
                succ = "1".equals(modeResult?.status, true)
                //删除
                deleteMapCache(selectedMapId)
            }
            if (DebugConfig.isDebug) {

                " - - - succ =" + succ + " !! ,  the end !!"
            }

            // On success, a set marks the model collected, flags the map list as changed on the
            // two activity types and asks for a refresh 800 ms later. Both set and del then post
            // message 2 with the model.
            if (succ!!) {
                if ("set" == type) {
                    fModel.statusCollect = "1"
                    //update list。 maplist 缓存
                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            (context as LazyMapStrategyActivity?)?.let {

                                val vm = it?.viewModel
                                vm?.setMapListChanged(true)
                            }
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            (context as LazyMapStrategyActivity_TengXun?)?.let {
                                val vm = it?.viewModel
                                vm?.setMapListChanged(true)
                            }
                        }
                    }

                    // After the 800 ms delay, message 1992 makes handleMessage refresh the map
                    // list on the activity.
                    handler?.postDelayed({
                        handler?.sendEmptyMessage(1992)
                    }, 800)

                } else {

                    fModel.statusCollect = "0"
                }
                fModel.params3 = modeResult?.idString
                // params9 holds the ids from the chooser rather than from the reply, so the
                // uploads target the maps the user picked.
                fModel.params9 = allids
                //ui
                val message: android.os.Message? = android.os.Message()
                val bd = Bundle()
                bd.putSerializable("info", fModel)
                message!!.what = 2
                message.data = bd
                handler?.sendMessage(message)
            } else {
                // On failure, message 1991 only hides the loading dialog that 1990 showed; the
                // model keeps its old state.
                handler?.sendEmptyMessage(1991)
            }
            // Reached on both success and failure, and releases the doCollect guard.
            loading = false
            sp.edit().putBoolean(sptag, false).commit()

        }

    }

    /**
     创建新地图 ， 并收藏到节点
     */
    fun collectNode_and_createMap(fModel: ZanCollectCommentModel, uid: String?, sp: SharedPreferences, sptag: String) {
        // Creates a new map and adds the node to it in one call to addPoiAndCreateMap, passing
        // currentCid and the flag true.
        field_change_status@ run {
            val fm: ZanCollectCommentModel = fModel
            thread {
                "" + (" - - - uid            =" + uid)
                " - - - nid            =" + nid
                " - - - lat            =" + lat
                " - - - lng            =" + lng
                " - - - latTx          =" + latTx
                " - - - lngTx          =" + lngTx
                " - - - title          =" + title
                " - - - currentCid     =" + currentCid
                var result = MapApi().addPoiAndCreateMap(lat, lng, latTx, lngTx, title, uid, "", "", "", "", "", currentCid, "", true, "", "", "", "", nid)
                " - - - collect Node + create Map().   result =" + result
                var modeResult: MapModel? = parseMapModel(result)

                // On success it clears the cached "maplist" for uid, marks the map list as changed
                // and asks for a refresh 800 ms later.
                if ("1".equals(modeResult?.status, true)) {
                    ListCacheManager(null).clearCache("maplist", uid)
                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            (context as LazyMapStrategyActivity?)?.let {

                                val vm = it?.viewModel
                                vm?.setMapListChanged(true)
                            }
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            (context as LazyMapStrategyActivity_TengXun?)?.let {
                                val vm = it?.viewModel
                                vm?.setMapListChanged(true)
                            }
                        }
                    }

                    handler?.postDelayed({
                        handler?.sendEmptyMessage(1992)
                    }, 800)

                    val newMapId: String? = modeResult?.idString
                    " - - - new mapid =" + newMapId
                    fm.statusCollect = "1"
                    fm.params3 = newMapId
                    // Wrapping the new id in commas gives the same format as parseMapModel. For
                    // example, id 42 gives ",42,", which splits to "", "42", "" with count 3, so
                    // only one upload runs.
                    fm.params9 = ",$newMapId,"

                    val message: android.os.Message? = android.os.Message()
                    val bd = Bundle()
                    bd.putSerializable("info", fm)
                    message!!.what = 2
                    message.data = bd
                    handler?.sendMessage(message)
                } else {
                    // A failed call only hides the loading dialog; the model is not changed.
                    handler?.sendEmptyMessage(1991)
                }
                loading = false
                sp.edit().putBoolean(sptag, false).commit()
            }

        }
    }

    /**更新 UI*/
    fun updateIcon(fm: T) {
        // Only a ZanCollectCommentModel is handled; for any other type, neither the icon nor the
        // callback changes. The icon turns yellow when statusCollect is "1" in any letter case.
        if (fm is ZanCollectCommentModel) {
            var zanCollectCommentModel: ZanCollectCommentModel = fm
            if ("1".equals(zanCollectCommentModel.statusCollect, true)) {
                imageView?.setImageResource(R.drawable.sda_list_collect_yellow)
            } else {
                imageView?.setImageResource(R.drawable.sda_list_collect_gray)
            }

            // The callback fires after the icon is set, whatever the state.
            callback?.onCollected(fm)
            return
        }
    }

    /**
     * A failed upload also sends 3, so the loop in updateOneByOne moves to the next map either
     * way.
     */
    override fun onFail(source: String?, message: Any?) {
        handler?.sendEmptyMessage(3)
    }

    /**
     * A finished upload sends 3 so that the next map id is processed.
     */
    override fun onComplete(url: String?, result: Any?) {
        "" + (" - - - " + url)
        handler?.sendEmptyMessage(3)
    }

    /**
     * Implemented by the caller to refresh its own UI with the updated model.
     */
    interface ZCUInferface<M> {
        //add collect node Ui update
        fun onCollected(fModel: M?)

    }

    /** 绑定收藏点击事件 */
    fun bindClickListeners(fModel: T?) {
        // Both listeners pass the data field as it is at click time, not the fModel argument, so a
        // later bind changes what a click collects.
        if (container != null) {
            container!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    " click:" + container

                    // From InfoNodeActivity a click logs two AnalyticsUtil events; the two map
                    // activities report "抽屉_收藏" through their view models.
                    if (context != null) {

                        context?.let { it1 ->
                            if (it1 is InfoNodeActivity) {
                                AnalyticsUtil.onEvent(R.string.map_zdy_001, "收藏_节点", "收藏_节点")
                                AnalyticsUtil.onEvent(R.string.cgtj0, "收藏_节点", "收藏_节点")
                            }
                        }
                        if (context is LazyMapStrategyActivity_TengXun) {
                            (context as LazyMapStrategyActivity_TengXun?)?.let {
                                val vm = it?.viewModel
                                vm?.reportEvent("抽屉_收藏")
                            }
                        }
                        if (context is LazyMapStrategyActivity) {
                            (context as LazyMapStrategyActivity?)?.let {

                                val vm = it?.viewModel
                                vm?.reportEvent("抽屉_收藏")
                            }
                        }


                    }
                    doCollect("", data, handler)


                }
            })
        }
        if (imageView != null) {
            // Same as the container listener, except that it does not report the map-activity
            // event.
            imageView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    " click:" + imageView

                    if (context != null) {
                        context?.let { it1 ->
                            if (it1 is InfoNodeActivity) {
                                AnalyticsUtil.onEvent(R.string.map_zdy_001, "收藏_节点", "收藏_节点")
                                AnalyticsUtil.onEvent(R.string.cgtj0, "收藏_节点", "收藏_节点")
                            }
                        }

                    }


                    doCollect("", data, handler)
                }
            })
        }

    }

    /**
     * 收藏 / 取消收藏
     */
    fun doCollect(s: Any?, data: T?, handler: Handler?) {
        // Turns the data into a ZanCollectCommentModel. A FormModel is copied into a new model, so
        // later status changes go to the copy; a ZanCollectCommentModel is used as it is; any
        // other type shows a toast and stops.
        var fModel: ZanCollectCommentModel? = null
        if (data == null) {
            return
        } else if (data != null && data is FormModel) {
            fModel = ZanCollectCommentModel()
            fModel!!.idString = data.idString
            fModel!!.statusCollect = data.statusCollect
            fModel!!.statusZan = data.statusZan
            fModel!!.numZan = data.numZan
            fModel!!.numComment = data.numComment
        } else if (data != null && data is ZanCollectCommentModel) {

            fModel = data
        } else {
            ToastUtil.getInstance().show("Error Data Type")
            return
        }

        // nid comes from setNodeParams; without it, no request is possible.
        if (StringUtil.isBlank(nid)) {
            ToastUtil.getInstance().show("没有nid")
            return
        }
        // A null config ends the click silently.
        if (config != null) {
            if (!config?.checkLogin()!!) {
                return
            }
            val uid: String? = config?.userToken

            // 应用内，switch 是否打开
            val inside = FeatureSwitch.getInstance().isConfigEnabled()
            // When the feature switch is off, the click is dropped without a message.
            if (inside) {
                //continue
            } else {
                return
            }

            //已收藏Node --> 提醒。
            if ("1".equals(fModel.statusCollect, true)) {
                //collected
                if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                    val _ds: VmZdyMapBase<*, *>? = (context as LazyMapStrategyActivity_TengXun_Zdy?)?.viewModel
                    if (_ds != null && !_ds.isCollectEditable()) {
                        ToastUtil.getInstance().show("已经收藏")
                        return
                    }
                } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                    //百度
                    val _ds: VmZdyMapBase<*, *>? = (context as LazyMapStrategyActivity_BaiDu_Zdy?)?.viewModel
                    if (_ds != null && !_ds!!.isCollectEditable()) {
                        ToastUtil.getInstance().show("已经收藏")
                        return
                    }
                }

            }

            // The guard flag is stored per node id, for example Node + "collect" + "15". Trace:
            // guard true, loading false and clickCount 0 gives needCollect true, clickCount 1,
            // guard cleared and a toast, so the next click proceeds. While loading is true, every
            // click raises clickCount and shows the toast, and the guard stays set.
            val sp = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
            val tag: String = MultifariousClickUtil.TypeClick.Node.name + "collect" + fModel.idString
            var needCollect: Boolean = sp.getBoolean(tag, false)
            // While no request from this util is running, the first click on a set guard shows
            // "please wait" and clears the guard. The click after that proceeds.
            if (needCollect && clickCount >= 1 && !loading) {
                needCollect = false
            }
            if (needCollect) {
                ++clickCount
                if (clickCount >= 1 && !loading) {
                    sp.edit().putBoolean(tag, false).commit()
                }
                LogUtil.d(tag + "  " + needCollect + "  ")
                ToastUtil.getInstance().show("请稍后...")
                return


            } else {
                // Takes the guard. It is released at the end of each worker thread, by
                // SpResetDismissListener when the chooser dialog is dismissed, or just below when
                // withMapList is false.
                loading = true
                clickCount = 0
                sp.edit().putBoolean(tag, true).commit()
            }

            // An uncollected node opens the map chooser; a collected one is removed from mapId,
            // which was set by setNodeParams.
            if (withMapList) {
                if (!"1".equals(fModel.statusCollect, true) ) {

                    selectMapChooser(fModel, uid, sp, tag)
                } else {
                    requestCollectApi_delete(fModel, uid, sp, tag, mapId)
                }
            } else {
                loading = false
                sp.edit().putBoolean(tag, false).commit()
            }
        }


    }

    /**
      删除地图 本地cache对应列表。
     */
    fun deleteMapCache(mapid: String?) {
        // Deletes two cache files, map726_<mapid>_<uid> and map726_time_<mapid>_<uid>; for
        // example, map 5 and uid u1 give map726_5_u1 and map726_time_5_u1. A null mapid becomes
        // the text "null" in both names. Any exception is caught and ignored.
        try {
            " - - - delete_map_cache()  , mapId =" + mapid + "   ,  uid =" + uid
            var cid: String = "" + mapid
            var cacheName: String = "map726_" + cid + "_" + uid
            var cacheNameTime: String = "map726_time_" + cid + "_" + uid
            " - - - delete_map_cache()  delete catch: cid = , mapID =" + mapid
            " - - - delete_map_cache()  delete cacheName =" + cacheName
            " - - - delete_map_cache()  delete cacheNameTime =" + cacheNameTime
            val cache = DetailCache()
            val delfile: File = cache.getCacheFile(cacheNameTime, "", "")
            val delfile2: File = cache.getCacheFile(cacheName, "", "")
            CacheCleaner.getInstance().deleteFile(delfile2)
            CacheCleaner.getInstance().deleteFile(delfile)


        } catch (ex: Exception) {
            " - - - delete_map_cache()  , excep =" + ex.toString()
        }
    }

    /**
     * Code 2 applies a finished request and starts the uploads, 1 only updates the icon, 3 moves
     * to the next upload, 1990 and 1991 show and hide the loading dialog, and 1992 refreshes the
     * map list. It returns false in every case, including the early returns.
     */
    override fun handleMessage(msg: Message): Boolean {
        field_change_status@ run<Unit> {
            var fModel: ZanCollectCommentModel?
            when (msg?.what) {
                2 -> {
                    // The count is cleared first, so a failed split leaves no upload loop running.
                    count = 0
                    var data: Any? = msg?.data?.getSerializable("info")
                    " - - - handleMessage(),  2 , any=" + data
                    if (data == null) return false

                    when (data) {
                        is ZanCollectCommentModel -> {
                            fModel = data
                            var statusCollect: String? = fModel.statusCollect
                            "1".equals(statusCollect, true)

                            var params9: String? = fModel.params9
                            try {
                                var tempArray: List<String>? = null
                                if (params9 != null) {
                                    // A null params9 leaves tempArray null, the cast then throws
                                    // and the catch sets mapIds to null and count to 0, so no
                                    // upload starts.
                                    tempArray = params9.split(",")
                                }
                                mapIds = tempArray as MutableList<String>
                                if (mapIds != null && mapIds!!.size > 0) count = mapIds!!.size
                            } catch (er: Exception) {
                                mapIds = null
                                count = 0
                                " - - - tvCpcmlEnsure , er =" + er.toString()

                            }
                            //update_icon
                            index = 0
                            // The icon below is updated at once; it does not wait for the uploads
                            // to finish.
                            if (count > 0) {
                                updateOneByOne()
                            }
                            updateIcon(fm = data as T)

                        }


                        else -> {
                        }
                    }

                }
                1990 -> {
                    try {
                        if (context != null) {
                            // The dialog needs an Activity context; a failed cast or dialog error
                            // is caught and ignored.
                            LoadingDialog.showCenterLoading(context as Activity)
                        }
                    } catch (ex: Exception) {
                        " - - - handleMessage(),dialog exce :" + ex.toString()
                    }

                }
                1991 -> {
                    //是否全部更新完成
                    try {
                        if (context != null) {
                            LoadingDialog.dismissCenterLoading()
                        }
                    } catch (ex: Exception) {
                        " - - - handleMessage(), diss dialog exce :" + ex.toString()
                    }

                }
                1992 -> {
                    " - - - handleMessage(),  1992 , context=" + context
                    // Only LazyMapStrategyActivity_TengXun and LazyMapStrategyActivity refresh
                    // their list; the two _Zdy activities do nothing here.
                    if (context != null) {
                        if (context is LazyMapStrategyActivity_TengXun) {
                            (context as LazyMapStrategyActivity_TengXun?)?.let {

                                val vm = it?.viewModel
                                vm?.refreshMapList()

                            }
                        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {

                        } else if (context is LazyMapStrategyActivity) {
                            (context as LazyMapStrategyActivity?)?.let {

                                val vm = it?.viewModel
                                vm?.refreshMapList()

                            }
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {

                        }
                    }
                }
                1 -> {
                    var data = msg?.data?.getSerializable("info")
                    " - - - handleMessage(),  1 , any=" + data
                    // Code 1 carries a model in the same form as code 2, but only redraws the
                    // icon.
                    if (data == null) return false

                    when (data) {
                        is ZanCollectCommentModel -> {
                            updateIcon(fm = data as T)
                        }


                        else -> {
                        }
                    }

                }
                // Sent by the upload callbacks and by the skip of a blank id in updateOneByOne.
                3 -> {//start next
                    //index add, update next
                    index++
                    updateOneByOne()
                }
            }
        }
        return false
    }

    /** 选择地图后收藏到所选地图，或新建地图并收藏 */
    fun selectMapChooser(fModel: ZanCollectCommentModel, uid: String?, sp: SharedPreferences, sptag: String) {
        " - - - when_click() , context =" + context
        // Without a context, no chooser is shown.
        if (context != null) {
            //选择的地图释放，重置。
            var sdl: SpResetDismissListener = SpResetDismissListener(sp, sptag)
            // Each call creates a fresh presenter, clears its saved last map id and shows the
            // create dialog before chooseInterface is assigned.
            mPresenterAddPoi = PresenterAddPoi(context, null)
            mPresenterAddPoi!!.resolveCountryStatus(currentCid, "")
            mPresenterAddPoi!!.saveLastMapId("")
            mPresenterAddPoi!!.showCreateDialog(config, true, "", currentCid, "", sdl)//list onclick
            mPresenterAddPoi!!.publishMap()
            mPresenterAddPoi!!.chooseInterface = (object : PresenterAddPoi.MapChooseInferface {
                override fun onMapChosen(model: MapModel?, allids: String?, list: List<String>?) {
                    selectedMapId = model?.idString
                    " - - - map Choose Result()  , model =" + model
                    " - - - map Choose Result()  , allids=" + allids
                    " - - - map Choose Result()  , list  =" + list
                    //show dialog
                    handler?.sendEmptyMessage(1990)
                    // A chooser result of "create_old_style_map" creates a new map; any other
                    // result adds the node to the chosen ids. Both paths first show the loading
                    // dialog through message 1990.
                    if ("create_old_style_map".equals(allids, true)) {
                        collectNode_and_createMap(fModel, uid, sp, sptag)
                    } else {
                        requestCollectApi(fModel, uid, sp, sptag, allids, list)

                    }
                }

            })


        }

    }
     /**
      * Uploads the map at mapIds[index], one at a time; the upload callbacks send 3, which raises
      * index and calls this again. Example with "", "12", "": index 0 is blank, so 3 is sent;
      * index 1 uploads and its callback sends 3; index 2 is blank; index 3 reaches count 3, so
      * finished is set and 1991 is sent.
      */
     fun updateOneByOne() {
        if (index >= count) {
            finished = true
            handler?.sendEmptyMessage(1991)
            return
        }
        var mapIdS: String? = mapIds?.get(index)
        var indexLog: String = ""
        indexLog = "update, OneByOne() ,  当前第 $index  , 共 $count "
        // A blank id is skipped by sending 3 instead of uploading.
        if (StringUtil.isBlank(mapIdS)) {
            indexLog += " , mapid = null , 继续下一个"
            //指针 往下一行走
            handler?.sendEmptyMessage(3)
            return
        }
        try {
            var cid: String? = ""
            "update, OneByOne() ,  mapid =" + mapIdS + ",  cid = "

            // This object is the upload listener, so onComplete and onFail continue the loop.
            val update = PresenerQiNiuUpdate(context)
            update.listener = this
            update.fromSource = "《 Collect.add.delete 》"
            update.initParams(mapIdS, cid, config, false)
            update.startUpload()

        } catch (ex: Exception) {
            "update, OneByOne()  Excep =" + ex.toString() + " "
        }
    }

}
