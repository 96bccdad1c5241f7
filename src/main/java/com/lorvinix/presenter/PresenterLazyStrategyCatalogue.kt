/*
 * Turns a JSON catalogue string into LazyModel rows for a RecyclerView and tracks which row is
 * selected. loadCatalogue fills the weakly held list. notifyCatalogueChanged then attaches
 * LazyCatalogueAdapter on its first call, or redraws on later calls. Taps come back through
 * adapterInterface0, which moves the catalogueSelected flag and forwards the tap to callback.
 * Context, RecyclerView and list are held weakly, but a list built here is also kept in ownList.
 * selectedIndex is shared by tap handling, selectPosition and loadCatalogue, which resets it to 0.
 */
package com.lorvinix.presenter

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.adapter.LazyCatalogueAdapter
import com.lorvinix.model.LazyModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import unnamed.ToastHelper

/**
 * 懒人攻略-目录
 */
class PresenterLazyStrategyCatalogue(context: Context?, view: RecyclerView?, list: MutableList<LazyModel>?)
    : BaseRecyclerViewAdapter1023.AdapterInterface {
    var callback: CatalogueInterface? = null
    /**
     * Must stay a valid index into the list, because adapterInterface0 reads
     * listValue[selectedIndex] without a bounds check.
     */
    var selectedIndex = 0//当前选择position
    var contextRef: WeakReference<Context>? = null
    var recyclerRef: WeakReference<RecyclerView>? = null//目录view容器
    /**
     * A list passed in is weakly held, so the adapter and the caller must keep it alive for selection
     * updates to reach the same list.
     */
    lateinit var listWf: WeakReference<MutableList<LazyModel>>
    /**
     * A strong reference to a list created by this class, so the list behind listWf stays alive.
     */
    private var ownList: MutableList<LazyModel>? = null

    interface CatalogueInterface {
        fun onCatalogueClick(position: Int, model: LazyModel)
    }

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (view != null) {
            recyclerRef = WeakReference(view)
        }
        listWf = if (list == null) {
            WeakReference(ArrayList<LazyModel>().also { ownList = it })
        } else {
            WeakReference(list)
        }
    }

    fun scrollToTop() {
        recyclerRef?.get()?.scrollToPosition(0)
    }

    /**
     * 加载目录
     * @param textManualIndex 目录
     */
    fun loadCatalogue(textManualIndex: String?) {
        try {
            // A null or empty array leaves the list untouched; any exception, including malformed
            // JSON, is swallowed by the catch.
            if (textManualIndex == null) return
            val manArray = JSONArray(textManualIndex)
            if (manArray.length() <= 0) {
                return
            }
            var list = listWf.get()
            // Clears in place, so a caller-supplied list is emptied before any parsing of entries.
            list?.clear()
            if (list == null) {
                list = ArrayList()
                ownList = list
                listWf = WeakReference(list)
            }
            selectedIndex = 0
            // The value is the full array length, which also counts entries skipped below.
            PresenterLazyStrategyParagraph.index = manArray.length()//设置目录长度
            val density = ScreenHelper.getOsModel()!!.density
            var item: Any?
            var obj: JSONObject?
            var model: LazyModel
            var temp: String
            var tempLength: Int
            for (count in 0 until manArray.length()) {
                item = manArray[count]
                // Skipped entries keep their array index as position, so positions can have gaps;
                // for example [obj, 5, obj] gives positions 0 and 2.
                if (item !is JSONObject) continue
                obj = item
                model = LazyModel()
                model.position = count
                model.title = obj.optString("title")
                model.manName = obj.optString("manName")
                model.manSonName = obj.optString("manSonName")
                model.manSonSonName = obj.optString("manSonSonName")
                model.manStart = obj.optBoolean("manStart")//段落头 true : false
                model.manEnd = obj.optBoolean("manEnd")
                model.manSonStart = obj.optBoolean("manSonStart")
                model.paragraphId2 = obj.optString("id")
                // Only array index 0 starts selected, so if that entry is not an object, no row is
                // selected.
                if (count == 0) {
                    model.catalogueSelected = true
                }
                //目录显示
                temp = if (!StringHelper.isBlank(model.manSonSonName)) {
                    model.manSonName.toString() + " - " + model.manSonSonName
                } else {
                    model.title ?: ""
                }
                tempLength = temp.length
                // Cut-off lengths by density: above 3 it is 25, exactly 3 it is 18, from 2 up to 3
                // it is 12, and below 2 there is no cut. Example: at density 3, a 20-character
                // text becomes its first 18 characters plus "..." (21 characters); text of exactly
                // 18 characters also gets "...".
                if (density > 3.0f) {
                    if (tempLength >= 25) {
                        temp = temp.substring(0, 25) + "..."
                    }
                } else if (density == 3.0f) {
                    if (tempLength >= 18) {
                        temp = temp.substring(0, 18) + "..."
                    }
                } else if (density >= 2.0f && density < 3.0f) {
                    if (tempLength >= 12) {
                        temp = temp.substring(0, 12) + "..."
                    }
                }
                model.titleFloat = temp
                list.add(model)
            }
            //添加一个空
            model = LazyModel()
            // A data-less row added after all entries, so it is always last when parsing
            // completes.
            model.viewType = 254
            list.add(model)
        } catch (e: java.lang.Exception) {
        }
    }

    //关联RecyclerView
    fun setupRecyclerView() {
        val recyclerView = recyclerRef?.get() ?: return
        val context: Context = contextRef?.get() ?: return
        //RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //adapter
        var list = listWf.get()
        // The list is passed as it is and may be null if it has already been collected.
        recyclerView.adapter = LazyCatalogueAdapter(context, list, this)
    }

    //RecyclerView-目录
    override fun adapterInterface0(position: Any?, model: Any?, obj: Any?) {
        if (position == null) return
        if (position !is Int) return
        if (model == null || model !is LazyModel) {
            ToastHelper().showBottomToast(" 错误的目录")
            return
        }
        var listValue = listWf.get()
        if (listValue != null) {
            var item: LazyModel?
            for (count in 0 until listValue.size) {
                item = listValue[count]
                item!!.catalogueSelected = (count == position)
                listValue[count] = item
            }
            // Example: with selectedIndex 2 and a tap on 5, the loop has already marked only row
            // 5; these lines clear row 2 again, then store 5 and set row 5. A position outside the
            // list throws here.
            item = listValue[selectedIndex]
            item?.catalogueSelected = (false)
            listValue[selectedIndex] = item
            selectedIndex = position
            item = listValue[position]
            item.catalogueSelected = (true)
            listValue[selectedIndex] = item
            // The callback is skipped if the list has been collected; the adapter is not notified,
            // so any redraw happens elsewhere.
            callback?.onCatalogueClick(position, model)
        }
    }

    fun getList(): MutableList<LazyModel>? {
        return listWf.get()
    }

    /** The selected entry, under the names LazyStrategyViewModel uses. */
    val selectedPosition: Int
        get() = selectedIndex

    /**
     * Stores the index only; catalogueSelected flags keep their values until the next tap.
     */
    fun selectPosition(position: Int) {
        selectedIndex = position
    }

    /** Shows a (re)loaded catalogue: the list gets its adapter the first time, later it is redrawn. */
    fun notifyCatalogueChanged() {
        val recyclerView = recyclerRef?.get() ?: return
        // Checked on each call, so a first load attaches the adapter and later loads only refresh
        // it.
        if (recyclerView.adapter == null) {
            setupRecyclerView()
        } else {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

}
