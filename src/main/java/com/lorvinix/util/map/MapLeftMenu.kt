/*
 * Builds and manages a vertical column of text buttons drawn on the left side of a map screen.
 * Callers store map settings with configure and then call showMenu. showMenu positions the host
 * view in its RelativeLayout, copies the entries into menuItems through replaceItems, and fills a
 * LinearLayout with one TextView per entry, placing thin divider lines between them. A click
 * reports analytics events and then either shows a node list through the hosting activity's
 * presenter or opens the entry's link through LinkRouter, with a FanBrowser activity as the
 * fallback. hide and restoreVisibility share hiddenState with showMenu, and because context and
 * view are held weakly, each entry point quietly returns once either is gone.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.util.LinkRouter
import com.mvc.util.time.MapCardTracker
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.third.panel.SlidingUpPanelLayout
import java.lang.ref.WeakReference

/**
 * 地图左侧竖向按钮
 */
class MapLeftMenu(context: Context?, view: View?){

    /**
     * Weak references keep the menu from holding the activity or its view alive; they stay null
     * when the constructor got null, which makes showMenu, hide and restoreVisibility do nothing.
     */
    var contextRef: WeakReference<Context>? = null
    var viewRef : WeakReference<View>? = null
    /**
     * Entries behind the buttons: params1 is the label and params2 the link that a click follows.
     */
    var menuItems: MutableList<Base0> = mutableListOf()
    /**
     * mapId and strategyId are read inside the click handlers, so a configure call after showMenu
     * still changes what later clicks report and open.
     */
    var mapId: String? = ""
    var strategyId: String? = ""
    /**
     * With bottomPanelVisible this picks the bottom margin: only level above 1 with a visible
     * panel uses the larger bdpanelheight16 margin.
     */
    var level = 1
    var bottomPanelVisible = false
    /**
     * The value "1" makes showMenu lay out the buttons but leave the menu INVISIBLE.
     */
    var menuMode: String? = null
    /**
     * Holds "1" while the menu is hidden by showMenu or hide; restoreVisibility acts only on that
     * value.
     */
    var hiddenState: String? = null
    var lastItem: TextView? = null
    /**
     * Reset at the start of every showMenu and set again only when there are at least two entries.
     */
    var secondLastItem: TextView? = null

    init{
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (view != null) {
            viewRef = WeakReference(view)
        }
    }

    /**
     * 主动点击 倒数第2个menu
     */
    fun clickSecondLastItem() {
        // performClick runs the same handler as a tap, analytics included; nothing happens before
        // showMenu has built at least two buttons.
        if (secondLastItem != null) {
            secondLastItem?.performClick()
        }
    }

    /**
     * 主动点击 最后一个menu
     */
    fun clickLastItem() {
        if (lastItem != null) {
            lastItem?.performClick()
        }
    }

    /**
     * Replaces menuItems with seven fixed entries in a set order; it builds no views by itself.
     */
    fun loadDefaultItems() {
        menuItems.clear()
        var b0 = Base0()
        b0.params1 = "门票"
        b0.params2 = "http://articles.example/a/786047.html"
        menuItems.add(b0)

        b0 = Base0()
        b0.params1 = "有骗子！"
        b0.params2 = "http://articles.example/a/787025.html"
        menuItems.add(b0)

        b0 = Base0()
        b0.params1 = "省钱技巧"
        b0.params2 = "http://articles.example/a/787024.html"
        menuItems.add(b0)

        b0 = Base0()
        b0.params1 = "餐饮建议"
        b0.params2 = "http://articles.example/a/787023.html"
        menuItems.add(b0)

        b0 = Base0()
        b0.params1 = "拍照建议"
        b0.params2 = "http://articles.example/a/787045.html"
        menuItems.add(b0)

        b0 = Base0()
        b0.params1 = "亲子建议"
        b0.params2 = "http://articles.example/a/787044.html"
        menuItems.add(b0)

        b0 = Base0()
        b0.params1 = "游玩建议"
        b0.params2 = "http://articles.example/a/787022.html"
        menuItems.add(b0)

    }

    /**
     * A null or empty list keeps the current entries; otherwise the entries are copied in order
     * after clearing.
     */
    fun replaceItems(datas: List<Base0>?) {
        if (datas == null || datas.isEmpty()) {
            return
        }

        menuItems.clear()

        for (i in datas.indices) {
            val item = datas[i]
            menuItems.add(item)
        }

    }

    /***
     * 显示竖向的按钮
     * @param dataList
     */
    fun showMenu(dataList: List<Base0>?) {
        // Both weak references must still resolve, otherwise the method returns without touching
        // anything.
        contextRef?.let{
            val context = it.get() ?: return
            viewRef?.let{
                val view = it.get() ?: return
                // An empty list hides the menu with GONE and leaves the earlier buttons and
                // menuItems as they were.
                if (dataList == null || dataList!!.isEmpty()) {
                    view.visibility = View.GONE
                    return
                }
                // INVISIBLE keeps the column's space in the layout, unlike the GONE used for an
                // empty list.
                if ("1" == menuMode) {
                    hiddenState = "1"
                    view.visibility = View.INVISIBLE
                } else {
                    hiddenState = null
                    view.visibility = View.VISIBLE
                }

                val layoutParamsOut = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)

                // Adding 0.5 before toInt rounds the pixel size to the nearest whole pixel, e.g.
                // 12.6 becomes 13 instead of 12.
                layoutParamsOut.width = (context.getResources().getDimension(R.dimen.mapmenuwid1) + 0.5).toInt()
                layoutParamsOut.leftMargin = (context.getResources().getDimension(R.dimen.dp6) + 0.5).toInt()

                layoutParamsOut.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                if (level > 1 && bottomPanelVisible) {
                    layoutParamsOut.bottomMargin = (context.getResources().getDimension(R.dimen.bdpanelheight16) + 0.5).toInt()
                } else {
                    layoutParamsOut.bottomMargin = (context.getResources().getDimension(R.dimen.bdpanelheight3) + 0.5).toInt()
                }

                // The new params only fit because the host view sits directly inside a
                // RelativeLayout.
                view.layoutParams = layoutParamsOut

                //给竖直的linearLayout添加 button
                replaceItems(dataList)

                val mapmenuMidHeight = context.resources.getDimension(R.dimen.mapmenuhei0).toInt()
                val margin10 = context.resources.getDimension(R.dimen.dp10)
                val margin5 = context.resources.getDimension(R.dimen.dp5).toInt()
                val margin10Right = context.resources.getDimension(R.dimen.dp10)
                val margin3Left = context.resources.getDimension(R.dimen.dp3).toInt()
                val dp1px = context.resources.getDimension(R.dimen.dp1).toInt()
                val dp1px3 = context.resources.getDimension(R.dimen.dp1).toInt()
                val strColor = ContextCompat.getColor(context, R.color.destination_333333)
                val colorLine = ContextCompat.getColor(context, R.color.gray_e5e5e5)
                val viewMoreLayout = view.findViewById<View>(R.id.linearLayoutLmslMenu) as LinearLayout
                // Clearing old buttons first makes a repeated showMenu rebuild the column instead
                // of appending to it.
                viewMoreLayout.removeAllViews()
                secondLastItem = null
                for (i in menuItems.indices) {
                    val item = menuItems[i]

                    val param1 = item.params1
                    val t = TextView(context)
                    val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Every button gets the same fixed height; labels longer than two lines are
                    // cut with an ellipsis at the end.
                    params.height = mapmenuMidHeight
                    params.leftMargin = margin3Left
                    params.rightMargin = margin3Left
                    t.layoutParams = params

                    t.text = param1
                    t.gravity = Gravity.CENTER
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    t.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    t.setTextColor(strColor)
                    t.maxLines = 2
                    t.ellipsize = TextUtils.TruncateAt.END
                    t.setLineSpacing(dp1px * 1f, 1f)
                    // The click reads the label back from the TextView, so the analytics key is
                    // "menu_" plus the label, or "menu_null" for an empty label.
                    t.setOnClickListener { v ->
                        var itemName = (v as TextView).text?.toString()
                        if (StringHelper.isEmpty(itemName)) {
                            itemName = "menu_null"
                        } else {
                            itemName = "menu_$itemName"
                        }

                        val targetNode = MapNode("","")
                        targetNode.setStatus(1)
                        MapCardTracker().startCardTiming(mapId, itemName)

                        AnalyticsUtil.trackMapEvent(R.string.map001, mapId, itemName)
                        EventReporter.reportEvent("map001", mapId!!, itemName, "0", "e")


                        // The distance is joined with strategyId and the item key by underscores,
                        // e.g. distance 120, strategy "s1" and key "menu_Food" give
                        // "120_s1_menu_Food".
                        val distance = MapDistanceStore(null, mapId).getDistance(mapId)
                        AnalyticsUtil.trackMapEvent(R.string.map015, mapId, distance.toString()+"_"+strategyId+"_"+itemName)
                        EventReporter.reportEvent("map015", mapId!!, distance.toString()+"_"+strategyId+"_"+itemName, "0", "e")

                        var url = item.params2
                        // Links containing ".com/lazymap/" or ".com/myLazyMap/" set a flag on the
                        // hosting activity's view model before navigating; myLazyMap links also
                        // send map_zdy_005.
                        if (url?.contains(".com/lazymap/") == true || url?.contains(".com/myLazyMap/") == true) {
                            if(context is LazyMapStrategyActivity){
                                context.viewModel?.setJumpedToWhich(true)
                                if (url?.contains(".com/myLazyMap/") == true) {
                                    AnalyticsUtil.trackEvent(R.string.map_zdy_005, "左侧menu", "左侧menu")
                                }
                            } else if(context is LazyMapStrategyActivity_TengXun){
                                context.viewModel?.setNeedsReport(true)
                                if (url?.contains(".com/myLazyMap/") == true) {
                                    AnalyticsUtil.trackEvent(R.string.map_zdy_005, "左侧menu", "左侧menu")
                                }
                            }
                        }


                        val router = LinkRouter(context)
                        // 节点列表的链接，为空时按原url跳转
                        val continueSkip = router.parseInodeId(mapId,item.params2, null, "","")
                        var viewed = false
                        if(!StringHelper.isEmpty(continueSkip)){
                            if(context is LazyMapStrategyActivity){
                                context.viewModel?.setCityCode2(itemName)
                                val presenter = context.viewModel?.nodeListPresenter
                                // The presenter shows the node list in list mode 2 with the bottom
                                // hidden and the panel anchored; setting viewed stops any
                                // navigation below.
                                if(presenter!=null){
                                    presenter?.listMode = 2
                                    presenter?.hideBottom = true
                                    presenter?.bindNodeInfo(continueSkip,item.params1)
                                    presenter?.resetPanel(SlidingUpPanelLayout.PanelState.ANCHORED)
                                    viewed = true
                                }else{
                                    val message = " - - - left menu  ,,  未绑定节点的地图，跳转 信息节点列表 = " + continueSkip
                                }
                            }else if(context is LazyMapStrategyActivity_TengXun){
                                context.viewModel?.mapDesc = itemName
                                val presenter = context.viewModel?.nodePresenter
                                if(presenter!=null){
                                    presenter?.listMode = 2
                                    presenter?.hideBottom = true
                                    presenter?.bindNodeInfo(continueSkip,item.params1)
                                    presenter?.resetPanel(SlidingUpPanelLayout.PanelState.ANCHORED)
                                    viewed = true
                                }else{
                                    val message = " - - - left menu  ,,  未绑定节点的地图，跳转 信息节点列表 = " + continueSkip
                                }
                            }
                        }

                        // Reached when there is no node id or no presenter; a false result from
                        // openUrl falls back to FanBrowser with the raw link under the "url"
                        // extra.
                        if(!viewed){
                            if (!router.openUrl(mapId, item.params2, null, "", "")) {
                                val intent = Intent()
                                intent.setClass(context,FanBrowser::class.java)
                                intent.putExtra("url",item.params2)
                                context.startActivity(intent)
                            }
                        }

                    }


                    t.compoundDrawablePadding = dp1px3
                    // setCompoundDrawables draws nothing without bounds, so the arrow's bounds are
                    // set to its minimum size first.
                    val ImgRight = context.resources.getDrawable(R.drawable.lazy_map_menu_right)
                    ImgRight.setBounds(0, 0, ImgRight.minimumWidth, ImgRight.minimumHeight)
                    t.setCompoundDrawables(null, null, ImgRight, null)


                    val l = TextView(context)
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    // A 1-pixel line filled with colorLine, inset by 7 dp1 units on the left and 9
                    // on the right.
                    lp.height = 1
                    lp.setMargins(dp1px * 7, margin5, dp1px * 9, margin5)
                    l.layoutParams = lp
                    l.setBackgroundColor(colorLine)

                    viewMoreLayout.addView(t)
                    // Dividers go only between buttons, so n entries give n-1 lines, and the final
                    // button is stored as lastItem.
                    if (i != menuItems.size - 1) {
                        viewMoreLayout.addView(l)
                    } else {
                        lastItem = t
                    }
                    // With seven entries, index 6 becomes lastItem and index 5 secondLastItem; a
                    // single entry leaves secondLastItem null.
                    if (i == menuItems.size - 2) {
                        secondLastItem = t
                    }
                }
            }

        }

    }

    /** Hides the menu, keeping its space; restoreVisibility shows it again. */
    fun hide() {
        // A collected view makes this return without changing hiddenState.
        val view = viewRef?.get() ?: return
        hiddenState = "1"
        view.visibility = View.INVISIBLE
    }

    /**
     * Acts only while hiddenState is "1" and clears it, so a second call does nothing.
     */
    fun restoreVisibility() {
        if ("1" == hiddenState) {
            hiddenState = null
            viewRef?.let{
                val view = it.get() ?: return
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only stores values: level, bottomPanelVisible and menuMode take effect on the next showMenu,
     * while mapId and strategyId are read at click time.
     */
    fun configure(mapId: String?, strategyId: String?, level: Int, bottomPanelVisible: Boolean, menuMode: String?) {
        this.mapId = mapId
        this.strategyId = strategyId
        this.level = level
        this.bottomPanelVisible = bottomPanelVisible
        this.menuMode = menuMode
    }

}
