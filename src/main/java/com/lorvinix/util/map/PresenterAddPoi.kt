/*
 * Shows a bottom dialog that lists the user's maps, either as a multi-select picker with a confirm
 * button or as a three-column browse list, and starts the map-creation screen. init sizes the
 * items and wires the data source, whose status callback reaches handleMessage through the
 * UserSession callback and messageHandler. handleMessage fills the list, or skips the dialog for
 * the no-map and single-map cases. Selections persist as a comma-wrapped id string under
 * KEY_LAST_MAP_ID, which the confirm button reads and splits for chooseInterface. showCreateDialog
 * must run before the list and message methods, since it sets callback, dialog and recyclerView;
 * the Context is held weakly.
 */
package com.lorvinix.util.map

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.LazyMapStrategyData
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.WeakCallbackHandler
import com.mvc.view.decoration.Decoration6
import com.lorvinix.adapter.LazyMapStrategyListAdapter
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ListCacheManager
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_CreateMap
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0

import unnamed.ToastHelper

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 地图列表显示管理
 *
 * 功能 ： 1.获取现存地图列表 ； 2.创建地图
 */
class PresenterAddPoi(
  context: Context?,
  view: RelativeLayout?
) : Handler.Callback,
  BaseRecyclerViewAdapter1023.AdapterInterface {

  /**
   * Built in showCreateDialog and set to null after the confirm button fires, so showDialog does
   * nothing until showCreateDialog runs again.
   */
  var dialog: Dialog? = null
  var preferences: SharedPreferences? = null
  var mapListLayout: RelativeLayout? = null
  var ensureButton: TextView? = null
  var mapData: LazyMapStrategyData? = null
  var adapter: LazyMapStrategyListAdapter? = null
  var callback: UserSession? = null
  var chooseInterface: MapChooseInferface? = null
  var recyclerView: RecyclerViewLoadMore0<MapModel>? = null
  /**
   * The same list object is handed to each new adapter and is edited in place when a selection
   * toggles; handleMessage replaces it with the server's list.
   */
  var mapList: MutableList<MapModel>? = null
  var density = 1f
  var withChooseButton = true
  var contextRef: WeakReference<Context>? = null
  var messageHandler: WeakCallbackHandler? = null
  var addMapLayout: RelativeLayout? = null


  var weakAddMapLayout: WeakReference<RelativeLayout>? = null
  /**
   * Set by handleMessage when the server returns no maps; while true, the confirm button passes an
   * empty id instead of checking the stored selection.
   */
  var noMapData = false
  /**
   * Passed to the adapter through setItemSize and cleared before every new adapter is built.
   */
  var itemLayouts: MutableList<RelativeLayout> = ArrayList()

  var spaceMiddle = 0
  var spaceOuter = 0
  var spaceInner = 0
  var spanCount = 0
  var screenWidth = 0
  var screenHeight = 0
  var maxHeight = 0
  var itemHeight = 0
  var itemWidth = 0
  var imageHeight = 0
  var paddingTiny = 0
  var paddingMedium = 0
  var paddingLarge = 0
  /**
   * Sent as the page number by publishMap; currentPage is tracked separately by the load-more
   * listener.
   */
  var pageNumber = 1
  var currentPage = 1


  var uid: String? = ""
  var currentMapId: String? = ""
  var cityId: String? = ""
  var cityName: String? = ""
  var countryStatus: String? = ""
  var activityKey: String? = ""

  /**
   * -1 after a what-0 message, 1 once maps arrive, 2 when the empty state is shown; the add-map
   * click dismisses the dialog only in state 2.
   */
  var resultState = -1


  /**
   * With a null context neither messageHandler nor the sizes are set; the preference readers below
   * load preferences lazily for that case.
   */
  init {
    context?.let {
      contextRef = WeakReference<Context>(it)
      messageHandler = WeakCallbackHandler(this)
      init(it)
    }
  }


  /**
   * 配置列表的布局、动画和加载更多监听
   */
  fun <T> setupRecycler(
    context: RecyclerViewLoadMore0<T>?,
    spanCount: Int,
    loadMoreCondition: T?
  ) {

    // The recycler arrives as the parameter named context; spanCount is 1 for the picker and 3 for
    // the browse list.
    var layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    context?.setHasFixedSize(true)
    context?.setLayoutManager(layoutManager)
    context?.setLimitNumber(5, spanCount)
    context?.setItemAnimator(DefaultItemAnimator())
    (context?.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)
    context?.initParams()
    context?.initMoreModel(loadMoreCondition)

    context?.setLoadmoreListener(object: BaseLoadMoreRecyclerView.LoadmoreListener<T> {
      override fun onLoadMoreComplete(
        page: Int,
        list: List<T>?
      ) {
        // The recycler reports the page it finished loading, which overrides the local counter.
        currentPage = page
      }

      override fun onLoadMore(
        page: Int,
        list: List<T>?
      ) {
        // Counts pages ahead of a load; a counter that reaches 1 here (it was 0) jumps to 2, so
        // the next request never repeats page 1.
        currentPage += 1
        if (1 == currentPage)
          currentPage = 2
      }

      override fun onLoadEnabledChanged(enabled: Boolean) {
      }

      override fun onLoadStateChanged(state: Boolean) {
      }

      override fun onPageChanged(page: Int) {

      }
      override fun onRowChanged(pageCount : Int){}
      override fun onColumnChanged(pageCount : Int){}
    })

  }




  fun showDialog() {
    dialog?.let {
      if (!it.isShowing)
        it.show()
    }
  }




  fun init(context : Context) {

    preferences = FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    spaceInner = 1
    spaceOuter =context.getResources().getDimension(R.dimen.dp5).toInt()
    spaceInner = context.getResources().getDimension(R.dimen.dp15).toInt()
    spaceMiddle = context.getResources().getDimension(R.dimen.dp6).toInt()
    spanCount = 1


    val model = ScreenHelper.osModel
    screenWidth = model.width
    screenHeight = model.height
    density = model.density

    paddingTiny = context.getResources().getDimension(R.dimen.dp3).toInt()
    paddingMedium = context.getResources().getDimension(R.dimen.dp8).toInt()
    paddingLarge = context.getResources().getDimension(R.dimen.dp15).toInt()

    // Fits 3.5 items across the screen. With width 1080, paddingLarge 45 and paddingMedium 24:
    // (1080-45-72)/3.5 = 275, so imageHeight is 275*500/750 = 183.
    itemWidth = (1.0 * (screenWidth - paddingLarge - paddingMedium * 3) / 3.5).toInt()
    imageHeight = itemWidth * 500 / 750
    // With height 1920, maxHeight is 1280; dp100 at 300 px plus 6*183 gives 1398, which is capped
    // to 1280 below.
    maxHeight = screenHeight * 2 / 3
    itemHeight = context.getResources().getDimension(R.dimen.dp100)
      .toInt() + imageHeight * 6
    if (itemHeight > maxHeight) {
      itemHeight = maxHeight
    }


    //-------------------------
    mapData = LazyMapStrategyData()
    // Only onStatus is handled: it hands the model, messageHandler and status to the callback's
    // sendSerializableMessage. handleMessage expects what 1 with the MapModel under "info".
    mapData?.setCallback(object : BaseData.CallbackData<MapModel?> {
      override fun onStatus(
        status: Int,
        model: MapModel?
      ) {
        callback?.sendSerializableMessage(model, messageHandler, status)
      }

      override fun onFinish() {
      }


      override fun onResult(
        code: Int,
        model: MapModel?,
        error: String?
      ) {
      }
    })

  }






  fun showCreateDialog(
    callback: UserSession?,
    withChooseButton: Boolean,
    activityKey1 : String?,
    cityId: String?,
    cityName: String?,
    listener: FanBottomDialogUtil.BottomDialogDismissListener?
        ) {
    // The fields are stored before the context check, so they are updated even when the weak
    // context is gone and no dialog is built.
    this.callback  = callback

      this@PresenterAddPoi.withChooseButton = withChooseButton

    this@PresenterAddPoi.cityId = cityId
    this@PresenterAddPoi.cityName = cityName

    val context = contextRef?.get()?:return
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val rootView = inflater.inflate(R.layout.collect_poi_choose_map_layout, null) as RelativeLayout
    val dialogUtil = FanBottomDialogUtil()
    dialogUtil.setShowDialog(false)
    // The dialog is not shown here; handleMessage shows it through showDialog once data decides
    // that a list is needed.
    dialog = dialogUtil.createBottomDialog(context, rootView,listener)


    val titleView  = rootView.findViewById<TextView>(R.id.tvCpcmlTitle)
    ensureButton = rootView.findViewById<View>(R.id.tvCpcmlEnsure) as TextView?
    recyclerView = rootView.findViewById<View>(R.id.recyclerViewCpcml) as RecyclerViewLoadMore0<MapModel>?
    mapListLayout = rootView.findViewById<View>(R.id.RelativeLayoutCpcmlRvout) as RelativeLayout?
    addMapLayout = rootView.findViewById<View>(R.id.RelativeLayoutCpcmlAddMap) as RelativeLayout?

    if (!ConfigUtil().isPlayMapEnabled) {
      addMapLayout?.visibility = View.GONE
    }


    // Browse mode hides the confirm button, retitles the sheet and switches to three columns,
    // which handleMessage uses when it rebuilds the recycler.
    if (!this@PresenterAddPoi.withChooseButton) {
      ensureButton?.visibility = View.GONE
      titleView.setText("我的地图")
      spanCount = 3
    }

    // itemHeight comes from init, already capped at two thirds of the screen height.
    setMapListHeight(itemHeight)




    recyclerView?.normalToLoadMore = false
    currentPage = 1


    // ensureButton
    // ---------------------------------------------------------------------------------------------

    ensureButton?.setOnClickListener(object : View.OnClickListener{
      override fun onClick(view: View?) {
        // The stored selection looks like ",12,34,". A bare "," remains after the last selected id
        // is toggled off, so it means nothing is chosen.
        var mapid = getLastMapId2()
        if (noMapData)
          mapid = ""
        else if (mapid == null || "".equals(mapid, true)) {
          ToastHelper().showTruncatedToast("请选择地图")
          return
        } else if (",".equals(mapid, true)) {
          ToastHelper().showTruncatedToast("至少选择1个地图")
          return
        }

        val callback = this@PresenterAddPoi.callback ?: return
        var net = callback.isNetworkAvailable(context)!!
        if (!net) {
          ToastHelper().showTruncatedToast("无网络")
          return
        }


        var collect_info_list: MutableList<String>? = null
        try {
          // Splitting ",12,34," yields ["", "12", "34", ""], so the list keeps empty first and
          // last entries.
          collect_info_list = mapid.split(",") as MutableList<String>
        } catch (e: java.lang.Exception) {
          collect_info_list = null
        }


        // The chooser gets no model, the raw comma-wrapped string and the split list; nulling
        // dialog afterwards stops a later showDialog from reopening it.
        this@PresenterAddPoi.chooseInterface?.onMapChosen(null, mapid, collect_info_list)
        dialog?.dismiss()
        dialog = null
      }
    })




    // addMapLayout
    // ---------------------------------------------------------------------------------------------

    addMapLayout?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        // A blank token sends the user to login and stops here, so creation needs a signed-in
        // session.
        if (StringHelper.isBlank(this@PresenterAddPoi.callback?.userToken)) {
          this@PresenterAddPoi.callback?.checkLoginAndRegister()
          return
        }


        try {
          // State 2 means the dialog only shows the empty state, so it is closed before leaving
          // for the create screen.
          if (this@PresenterAddPoi.resultState == 2) {
            this@PresenterAddPoi.dialog?.dismiss()
            this@PresenterAddPoi.dialog = null
          }
        } catch (e: java.lang.Exception) {
        }


        if (this@PresenterAddPoi.withChooseButton)
          AnalyticsUtil
            .trackEvent(R.string.map_zdy_012, "创建地图", "收藏地点_bottom")
        else
          AnalyticsUtil
            .trackEvent(R.string.map_zdy_012, "创建地图", "右上角我的地图_bottom")

        // The host activity's country flag is fetched; a null result is sent as "" in the extra.
        var china: String? = fetchActivityKey()




        if (null == china) {
          china = ""
        }

        val intent = Intent()
        // Uses the context captured when showCreateDialog ran, not the weak reference.
        intent.setClass(context, LazyMapStrategyActivity_CreateMap::class.java)
        intent.putExtra("nodiyibu_china", china)
        context.startActivity(intent)

      }
    })


  }

  // ---------------------------------------------------------------------------------------------


  fun refreshMapList() {
    // Stops silently when the hosting context has been collected.
    val context = contextRef?.get()
    if (null == context) {
      return
    }

    if (mapList == null) {
      mapList = ArrayList()
    } else {
      mapList?.clear()
      // The old adapter is notified of the cleared list before it is replaced, so it never draws
      // stale rows.
      adapter?.notifyDataSetChanged()
    }

    // Fills the list with nine MapModel entries of viewType 256 and attaches a fresh adapter and
    // decoration sized for them.
    var i = 0
    while (i < 9) {

      val base = MapModel()
      base.viewType = 256
      mapList?.add(base)
      i++
    }
    itemLayouts.clear()

    adapter = LazyMapStrategyListAdapter(context, mapList, this)
    adapter?.setItemSize(itemWidth, imageHeight, itemLayouts)
    recyclerView?.adapter = adapter
    setupDecoration(mapList!!)

  }


  fun initAndRefreshMapList() {
    // Always one column here; the browse list's three columns are applied only when handleMessage
    // rebuilds the recycler.
    setupRecycler(recyclerView, 1, MapModel())
    refreshMapList()
  }


  /**
   * Called by the adapter for an item tap. Items without an id are ignored.
   */
  override fun adapterInterface0(
    item: Any?,
    param: Any?,
    extra: Any?
  ) {
    if (null == item)
      return

    if (item is MapModel){
      try {
        var mapid_current = item.idString
        mapid_current = StringHelper.nullToEmpty(mapid_current)
        if ("".equals(mapid_current, true))
          return

        // Browse mode reports the tapped map at once and cancels the dialog; no selection is
        // stored.
        if (!withChooseButton) {

          chooseInterface?.onMapChosen(item, mapid_current, null)
          this@PresenterAddPoi.dialog?.cancel()

          return
        }



        // Picker mode toggles the first item whose id matches, ignoring case. It flips params8
        // between "1" and "" and edits the stored string: stored "" plus a tap on 34 gives "34,",
        // which saveLastMapId turns into ",34,"; tapping 12 against ",12,34," replaces ",12," with
        // "," to give ",34,".
        var changed = false
        var lastId: String = getLastMapId2() ?: ""
        if (lastId == null) {
          lastId = ""
        }
        var lastPosition = -1

        val size = mapList?.size

        if (size != null && size > 0)
          for (i in 0 until size) {
            val base = mapList?.get(i)
            val mapid_ = base?.idString
            val sel = base?.params8

            if (mapid_ != null && !"".equals(mapid_, true)) {
              if (mapid_.equals(mapid_current, true)) {
                if ("1".equals(sel, true)) {

                  base?.params8 = ""
                  mapList?.set(i, base!!)
                  adapter?.notifyDataSetChanged()


                  val tag = "," + mapid_ + ","
                  lastId = lastId.replace(tag, ",")
                } else {

                  base?.params8 = "1"
                  mapList?.set(i, base!!)
                  adapter?.notifyDataSetChanged()
                  lastId += "$mapid_,"


                }

                lastPosition = i
                changed = true
                break

              }
            }
          }
        // Preferences are written only when a matching item was found.
        if (changed) {
          this.saveLastMapId(lastId)
        }

      } catch (e : java.lang.Exception){
      }

    }



  }


  /**
   * Does nothing for a null or empty list.
   */
  fun setupDecoration(data: MutableList<MapModel>?) {
    if (null == data) {
      return
    }
    if (0 == data.size) {
      return
    }

    val decoration = Decoration6(data.size, spaceOuter, spaceInner, spaceMiddle)
    try {
      val count = recyclerView?.itemDecorationCount ?: 0
      if (count > 0) {
        // Removes from the highest index down so the remaining indices stay valid, then adds a
        // single decoration sized to the data.
        for (i in count - 1 downTo 0) {
          recyclerView?.removeItemDecorationAt(i)
        }
      }
      recyclerView?.addItemDecoration(decoration)
    } catch (e: Exception) {
    }


  }

  /**
   * Replaces the list with one MapModel of viewType 173 shown in a single column; errors are
   * swallowed.
   */
  fun showEmptyState() {
    val context = contextRef?.get()
    if (null == context) {
      return
    }
    try {
      if (mapList == null) {
        mapList = ArrayList()
      } else {
        mapList?.clear()
        adapter?.notifyDataSetChanged()
      }
      val base = MapModel()
      base.viewType = 173
      mapList?.add(base)
      setupRecycler(recyclerView!!, 1, MapModel())
      itemLayouts.clear()
      adapter = LazyMapStrategyListAdapter(context, mapList, this)
      adapter?.setItemSize(itemWidth, imageHeight, itemLayouts)
      recyclerView?.adapter = adapter
      setupDecoration(mapList!!)
    } catch (e: Exception) {
    }
  }


  override fun handleMessage(msg: Message): Boolean {

    val what = msg?.what
    // Only what 0 and 1 are acted on; every path returns false.
    if (what == 0) {
      resultState = -1
    } else if (what == 1) {
      val any: Any? = msg?.data?.getSerializable("info")
      val playMap = ConfigUtil().isPlayMapEnabled
      // When play maps are turned off in config, only the empty state is shown, whatever the data
      // holds.
      if (!playMap) {
        showEmptyState()
        return false
      }
      if (any != null) {
        val context = contextRef?.get()

        if (context != null) {
          val model = any as MapModel
          if (mapList == null) {
            mapList = ArrayList()
          } else {
            mapList?.clear()
            adapter?.notifyDataSetChanged()
          }
          val size = if (model.list == null) 0 else model.list!!.size

          // With no maps in picker mode, the chooser gets the id "create_old_style_map" and no
          // dialog is shown.
          if (size == 0 && withChooseButton) {
            noMapData = true
            chooseInterface?.onMapChosen(null, "create_old_style_map", null)
            return false
          } else if (size == 0 && !withChooseButton) {
            noMapData = true



            val ctx = contextRef?.get()
            if (ctx != null) {

              if (ctx is LazyMapStrategyActivity) {
                ctx.viewModel?.createMapDirectly()

              } else if (ctx is LazyMapStrategyActivity_TengXun) {
                ctx.viewModel?.createMapDirectly()
              }
            }
            return false
          }


          noMapData = false

          if (size > 0) {
            resultState = 1
            // From here mapList is the server's own list object, so toggling selections edits the
            // model's data.
            mapList = model.list as MutableList<MapModel>
            // A single map in picker mode whose cid is "0" or equals cityId is picked without
            // showing the dialog. Its id, say "57", is saved as ",57," and the confirm click then
            // sends it, since noMapData is now false.
            if (size == 1 && withChooseButton) {
              val base = mapList!![0]
              val map_cid = base.cid
              val map_cid_temp = StringHelper.nullToEmpty(map_cid)
              if ("0".equals(map_cid_temp, true) || map_cid_temp.equals(cityId, true)) {
                var mapid = base.idString
                mapid = StringHelper.nullToEmpty(mapid)




                // 直接点击 收藏
                this.saveLastMapId(mapid)

                // A cid of "0" also clears the "maplist" cache for uid.
                if ("0".equals(map_cid_temp, true)) {
                  val c = ListCacheManager(null)
                  c.clearAllCache("maplist", uid)
                }

                ensureButton?.performClick()
                return false
              }
            }


            var mapCount1: Boolean? = false
            // A single map in browse mode is offered to the host viewModel first; a true result
            // means the host handled it and no dialog appears.
            if (1 == size &&!withChooseButton) {
              val ctx = contextRef?.get()
              if (ctx != null) {
                if (ctx is LazyMapStrategyActivity) {
                  mapCount1 = ctx.viewModel?.handleSingleMap(mapList)
                } else if (ctx is LazyMapStrategyActivity_TengXun) {
                  mapCount1 = ctx.viewModel?.handleSingleMap(mapList)
                }
              }

              if (mapCount1 == true) {
                return false
              }

            }

            // The dialog is shown, then a new adapter is built on the new list with spanCount
            // columns.
            showDialog()
            adapter?.notifyDataSetChanged()
            setupRecycler(recyclerView,spanCount, MapModel())
            itemLayouts.clear()
            adapter = LazyMapStrategyListAdapter(context, mapList, this@PresenterAddPoi)
            adapter?.setItemSize(itemWidth, imageHeight, itemLayouts)
            recyclerView?.adapter = adapter
            setupDecoration(mapList)
          } else {
            showDialog()
            resultState = 2
            showEmptyState()
          }
        }
      }
      return false
    }
    return false
  }


  /**
   * Resets activityKey to "" and fills it from the country flag of whichever of four activity
   * types hosts the dialog. It returns "" for any other host and can return null when the
   * viewModel is null.
   */
  fun fetchActivityKey(): String? {
    activityKey = ""

    val context = contextRef?.get()
    if (null != context) {



      if (context is LazyMapStrategyActivity) {


        val activity = context?.viewModel
        activityKey = activity?.getCountryStatus()

      } else if (context is LazyMapStrategyActivity_TengXun) {

        val activity = context?.viewModel
        activityKey = activity?.getMapCountryStatus()

      } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
        val model = context.viewModel
        activityKey = model?.getChinaFlag()

      } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
        val model2 = context.viewModel
        activityKey = model2?.getChinaFlag()
      }
    }

    return activityKey
  }



  /**
   * True when no id list is cached or ",mapid," is absent from it. With the cache ",3,7,", mapid
   * "7" gives false and "37" gives true.
   */
  fun isMapIdChanged(mapid: String?): Boolean {

    if (preferences == null) {
      preferences = FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    }
    val allMapids = getCachedMapIds()
    if (allMapids == null || "".equals(allMapids, true)) {
      return true
    } else {
      if (!allMapids.contains("," + mapid + ",")) {
        return true
      }
    }
    return false
  }

  companion object {



    /**
     * Keys inside the "SpMapMy0815" preferences file.
     */
    const val KEY_LAST_MAP_ID = "LastMapId"
    const val KEY_MY_MAP_NUM = "MyMapNum"
    const val KEY_ALL_MY_MAP_IDS = "AllMyMapIds"

  }


  /**
   * The flag lives in a separate preferences file and is reset to 0 before publishMap runs, so
   * each stored 1 triggers one request.
   */
  fun checkPendingCreate() {
    val preferences = FanApplication.getInstance()
      .getSharedPreferences("SpMapCreateStatus", Context.MODE_PRIVATE)
    val state = preferences.getInt("createmapstatus0828", 0)
    if (1 == state) {
      preferences.edit().putInt("createmapstatus0828", 0).commit()
      publishMap()
    }
  }

  /**
   * Requests the user's map list through mapData under the tag "publish"; the status callback set
   * in init is the route back to handleMessage.
   */
  fun publishMap() {
    uid = callback?.userTokenValue
    val model = MapModel()
    model.pageNowInt = pageNumber
    model.params1 = ""
    model.code = 22
    model.name = ""
    model.idString = ""
    model.cacheTimeType = 2
    model.cacheTime = 7
    model.uid = uid
    model.china = countryStatus
    mapData?.getDataFromNet_my_all(model, uid, "publish", withChooseButton)
  }

  /**
   * Gives the list area a fixed height below the title divider instead of wrapping its content.
   */
  fun setMapListHeight(height: Int) {

    // 设置 mapslist layout 的 高度


    var mapListParam = RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    mapListParam.height = height
    mapListParam.addRule(RelativeLayout.BELOW, R.id.tvCpcmlTitleDivider)
    mapListLayout?.layoutParams = mapListParam


  }

  /**
   * Null or empty input is ignored, so a stored list is never cleared here. isMapIdChanged looks
   * for ",id," inside the value, so a value without outer commas misses its first and last ids.
   */
  fun recordAllMapIds(allid: String?) {
    if (allid == null || "".equals(allid, true)) {
      return
    } else {

      if (preferences == null) {
        preferences = FanApplication.getInstance()
          .getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
      }

      if (preferences != null) {
        val editor = preferences!!.edit()
        editor?.putString(KEY_ALL_MY_MAP_IDS, allid)?.commit()
      }
    }
  }

  /**
   * Returns "" when nothing is stored.
   */
  fun getCachedMapIds(): String? {
    if (preferences == null) {
      preferences =
        FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    }

    var cache_allids = ""
    cache_allids = preferences?.getString(KEY_ALL_MY_MAP_IDS, "") ?: ""
    return cache_allids

  }




  /**
   * Returns the comma-wrapped selection written by saveLastMapId, or "" when none is stored.
   */
  fun getLastMapId2(): String? {
    if (preferences == null) {
      preferences =
        FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    }
    val lastMapId: String? = preferences?.getString(KEY_LAST_MAP_ID, "")
    return lastMapId
  }



  /**
   * Runs only while countryStatus is null or empty. The lookup uses the cid key unless cid is
   * empty or zero, in which case it falls back to the mapid key; once filled, the value is never
   * read again.
   */
  fun resolveCountryStatus(cid : String?, mapid : String?) {

    if (countryStatus == null || "".equals(countryStatus, true)) {
      val con_map_state_cid =
        FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
      if (!StringHelper.isEmptyOrZero(cid)) {

        countryStatus = con_map_state_cid.getString(
          "country_status_" + cid,
          ""
        )
      } else {

        countryStatus = con_map_state_cid.getString(
          "country_status_mapid_" + mapid,
          ""
        )
      }

    }
  }






  // 保存选中的地图 id，格式为 ,id1,id2,
  fun saveLastMapId(allid: String?) {

    // A blank selection is cleared only if preferences were already loaded; otherwise nothing is
    // written.
    if (StringHelper.isBlank(allid)) {
      if (preferences != null) {
        val editor = preferences!!.edit()
        editor?.putString(KEY_LAST_MAP_ID, "")?.commit()
      }
      return
    }
    if (preferences == null) {
      preferences =
        FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    }
    // Adds the missing outer commas, so "34," becomes ",34," and "12" becomes ",12,", matching the
    // ",id," searches in adapterInterface0.
    var tempnid = allid!!
    if (!allid.startsWith(",")) {
      tempnid = ",$allid"
    }
    if (!tempnid.endsWith(",")) {
      tempnid += ","
    }
    if (preferences != null) {
      val editor = preferences!!.edit()
      editor?.putString(KEY_LAST_MAP_ID, tempnid)?.commit()
    }
  }




  /**
   * Skips the write when pcid or mapid is empty or zero. It stores four values keyed by pcid, with
   * a null city name stored as "".
   */
  fun saveCityInfo(
    pcid: String?,
    mapid: String?,
    poi_city_name: String?,
    poiLat: String?,
    poiLng: String?
  ) {
    if (StringHelper.isEmptyOrZero(pcid))
      return
    if (StringHelper.isEmptyOrZero(mapid))
      return

    if (preferences == null) {
      preferences =
        FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    }
    var poi_city_name = poi_city_name
    if (poi_city_name == null) {
      poi_city_name = ""
    }
    val cidKey = "cid_$pcid"
    val nameKey = "cityname_$pcid"
    val latKey = "lat_$pcid"
    val lngKey = "lon_$pcid"
    if (preferences != null) {
      val editor = preferences!!.edit()
      editor?.putString(cidKey, mapid)?.putString(nameKey, poi_city_name)
        ?.putString(latKey, poiLat)
        ?.putString(lngKey,poiLng)
        ?.commit()
    }
  }

  // 读取按城市缓存的地图信息
  fun getCachedBase(pcid: String?): Base? {
    // Returns null when pcid is empty or zero or no map id is cached for it; latitude and
    // longitude that are missing or fail to parse become 0.0.
    if (StringHelper.isEmptyOrZero(pcid)) {
      return null
    }

    if (preferences == null) {
      preferences =
        FanApplication.getInstance().getSharedPreferences("SpMapMy0815", Context.MODE_PRIVATE)
    }
    val cidKey = "cid_$pcid"
    val mapid = preferences?.getString(cidKey, "")
    if (StringHelper.isEmptyOrZero(mapid)) {
      return null
    }
    val nameKey = "cityname_$pcid"
    val latKey = "lat_$pcid"
    val lngKey = "lon_$pcid"
    val city_name = preferences?.getString(nameKey, "")
    val poiLat = preferences?.getString(latKey, "")
    val poiLng = preferences?.getString(lngKey, "")

    var poiLatD = 0.0
    var poiLngD = 0.0
    try {
      if (poiLat != null && !"".equals(poiLat, true))
        poiLatD = poiLat.toDouble()
    } catch (e: java.lang.Exception) {
    }

    try {
      if (poiLng != null && !"".equals(poiLng, true))
        poiLngD = poiLng.toDouble()
    } catch (e: java.lang.Exception) {
    }

    val base = Base()
    base.idString = mapid
    base.cityName = city_name
    base.latD = poiLatD
    base.lngD = poiLngD

    return base
  }



  /**
   * Receives a model with its id for a browse tap, or a null model with the comma-wrapped
   * selection and its split list from the confirm button, or the id "create_old_style_map" when
   * the picker finds no maps.
   */
  interface MapChooseInferface {
    fun onMapChosen(
      model: MapModel?,
      allid: String?,
      infoList: List<String>?
    )


  }
}
