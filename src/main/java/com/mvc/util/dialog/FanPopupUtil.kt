/*
 * Builds and shows anchored drop-down menus over one ArticlePopupMenu that the object keeps and
 * reuses, and reports each choice through menuCallback. Each show method fills a list of labels or
 * Base0 rows and creates the popup only if none exists yet. It then replaces the adapter, anchor,
 * click listener and offset before calling show. List menus report (Location, position, Base0),
 * the partner and concern menus report (MenuType, null, null), and most list menus also send
 * Location.OnDismiss when the window closes. Because the window is shared, settings made at
 * creation or by one method (width, height, dismiss listener) carry over to later menus shown by
 * the same object.
 */
package com.mvc.util.dialog

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.TextView
import com.selvirix.ArticlePopupMenu
import com.zenvabex.app.R
import com.mvc.adapter.ArticlePopAdapter
import com.mvc.application.FanApplication
import com.mvc.util.HomeUtil
import com.lorvinix.adapter.PopupAdapter
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.view.HangXianJiaGeActivity
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

/**
 * 下拉筛选项 菜单工具类
 */
class FanPopupUtil {
    /**
     * Receives every selection. Its first argument is a Location for list menus or a MenuType for
     * the partner and concern menus, so receivers must check the type before casting. While it is
     * null, taps and dismissals are silently ignored.
     */
    var menuCallback: PopMenuInterface? = null
    /**
     * Same as assigning menuCallback directly; passing null stops all notifications, including
     * OnDismiss.
     */
    fun setMenuListener(menuListener: PopMenuInterface?) {
        menuCallback = menuListener
    }

    /**
     * Shared by all show methods and created lazily by whichever is called first. The modal flag,
     * the initial WRAP_CONTENT height, the width and the list selector therefore come from that
     * first call only, and a later call with a different width keeps the first width.
     */
    var popupWindow: ArticlePopupMenu? = null

    /**
     * @param horizontalOffset 弹窗位置的 x 轴偏移量
     */
    fun showPartnerMenu(context: Context?, anchorView: TextView?, isOwner:Boolean, width:Int, horizontalOffset: Float): ArticlePopupMenu {
        // Owners get two labels (edit, then delete); everyone else gets a single inform label. The
        // label text itself is what the click handler matches on.
        val mdata: MutableList<String> = ArrayList()
        if(isOwner) {
            // context is force-unwrapped here, so a null context throws. After this line the
            // compiler treats it as non-null for the rest of the method, which is why later uses
            // need no "!!".
            val bianji = context!!.getString(R.string.partner_bianji)
            mdata.add(bianji)
            val str_delete = context.getString(R.string.partner_delete)
            mdata.add(str_delete)
        } else {
            val str_inform = context!!.getString(R.string.partner_inform)
            mdata.add(str_inform)
        }

        val popWidth: Float = context.getResources().getDimension(R.dimen.dp45)
        // Only the first call on this object creates the window, so the width passed on later
        // calls is not applied.
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                //设置点击背景效果
                this.setListSelector(context.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        // A new adapter on each call replaces whatever list a previous menu left in the shared
        // window.
        popupWindow?.setAdapter(ArticlePopAdapter(context, mdata))
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The cast assumes ArticlePopAdapter returns the label String for each position.
                // The branch is then chosen by comparing that text, ignoring case, with the same
                // string resources used to build the list.
                val module = parent.getItemAtPosition(position) as String
                // Example: an owner taps the second row, whose text equals partner_delete, so the
                // callback receives (MenuType.Delete, null, null). No position or item is passed,
                // so the caller must remember which record the menu was opened for.
                if (context.getString(R.string.partner_bianji).equals(module, ignoreCase = true)) {
                    menuCallback?.onMenuSelected(MenuType.Edit, null, null)
                } else if (context.getString(R.string.partner_delete).equals(module, ignoreCase = true)) {
                    menuCallback?.onMenuSelected(MenuType.Delete, null, null)
                } else if (context.getString(R.string.partner_inform).equals(module, ignoreCase = true)) {
                    menuCallback?.onMenuSelected(MenuType.Inform, null, null)
                }
                popupWindow?.dismiss()
            }
        })
        // This method sets no dismiss listener. A listener left on the shared window by an earlier
        // list menu therefore still fires when this menu closes.
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        // Never null here, because the block above creates the window when it is missing.
        return popupWindow!!
    }

    /**
     * 用于动态列表取消关注
     */
    fun showCancelConcernMenu(context: Context?, anchorView: TextView?, width:Int, horizontalOffset: Float): ArticlePopupMenu {
        // Two fixed labels: cancel-concern first, then partner_cancel.
        val mdata: MutableList<String> = ArrayList()
        val str_cancel_concern = context!!.getString(R.string.dynamic_cancel_concern)
        mdata.add(str_cancel_concern)
        val str_partner_cancel = context.getString(R.string.partner_cancel)
        mdata.add(str_partner_cancel)
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                //设置点击背景效果
                this.setListSelector(context.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        popupWindow?.setAdapter(ArticlePopAdapter(context, mdata))
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val module = parent.getItemAtPosition(position) as String
                // Only the cancel-concern label reaches the callback, as (MenuType.CancelConcern,
                // null, null). Tapping the other label just closes the menu.
                if (context.getString(R.string.dynamic_cancel_concern).equals(module, ignoreCase = true)) {
                    menuCallback?.onMenuSelected(MenuType.CancelConcern, null, null)
                } else if (context.getString(R.string.partner_cancel).equals(module, ignoreCase = true)) {

                }
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * 筛选项
     */
    fun showFilterMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float
    ): ArticlePopupMenu {
        // Builds exactly three rows, labelled from filter0, filter1 and filter2. A selectedIndex
        // outside 0..2 flags no row.
        val popData = ArrayList<Base0>()
        for (i in 0..2) {
            val base = Base0()
            // paramsInt1 = 1 flags the row at selectedIndex; the other rows keep whatever default
            // a fresh Base0 has.
            if(i == selectedIndex) {
                base.paramsInt1 = 1
            }
            when (i) {
                0 -> {
                    val filter0 = context!!.getString(R.string.filter0)
                    base.params1 = filter0
                    // When the hosting context is HangXianJiaGeActivity, the first row shows
                    // filter4 instead of filter0; the row order stays the same. Example:
                    // selectedIndex 1 in that activity gives the rows filter4, filter1 (flagged),
                    // filter2.
                    if(context is HangXianJiaGeActivity) {
                        val filter_5 = context.getString(R.string.filter4)
                        base.params1 = filter_5
                    }
                }
                1 -> {
                    val filter1 = context!!.getString(R.string.filter1)
                    base.params1 = filter1
                }
                2 -> {
                    val filter2 = context!!.getString(R.string.filter2)
                    base.params1 = filter2
                }
            }
            popData.add(base)
        }
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        // Location.PaiXu is also used by showSortMenu, so the callback cannot tell these two menus
        // apart by type alone. The receiver must read the position against the menu it opened.
        val adapter = PopupAdapter(Location.PaiXu, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // position indexes popData directly, so the reported Base0 is the same object the
                // adapter was given.
                val base = popData[position]
                menuCallback?.onMenuSelected(Location.PaiXu, position, base)
                popupWindow?.dismiss()
            }
        })
        // Installs a listener on the shared window that reports (Location.OnDismiss, 0, null)
        // whenever the window closes, including after the dismiss in the click handler. A tap
        // therefore yields the selection first and then OnDismiss.
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * 修改城市
     */
    fun showProvinceMenu(context: Context?, anchorView: View?, selectedIndex: Int, width: Int, horizontalOffset: Float): ArticlePopupMenu {
        val popData = ArrayList<Base0>()
        // Rows come from a raw JSON resource read through the application instance rather than the
        // passed context.
        val application: Application = FanApplication.getInstance()
        val inputStream: InputStream = application.getResources().openRawResource(R.raw.province820)
        val json = HomeUtil.readStream(inputStream)
        try {
            // Expects a JSON array of objects, and each object's "name" becomes the row label.
            // optString yields an empty string when the key is missing.
            val jsonArray = JSONArray(json)
            if (jsonArray.length() > 0) {
                val nCount = jsonArray.length()
                for (i in 0 until nCount) {
                    val base = Base0()
                    val item = jsonArray[i]
                    // An element that is not an object throws ClassCastException, which is caught
                    // below. Rows added before the failure stay and the rest are dropped;
                    // unreadable JSON leaves the list empty, but the menu still opens.
                    val obj = item as JSONObject
                    base.params1 = obj.optString("name")
                    // Example: selectedIndex 3 flags the fourth entry of the array. An index at or
                    // past the array length flags nothing.
                    if(i == selectedIndex) {
                        base.paramsInt1 = 1
                    }
                    popData.add(base)
                }
            }
        } catch (e: Exception) {
        }
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        // Selections are reported as Location.XiuGaiChengShi with the row position and its Base0,
        // whose params1 holds the name.
        val adapter = PopupAdapter(Location.XiuGaiChengShi, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val base = popData[position]
                menuCallback?.onMenuSelected(Location.XiuGaiChengShi, position, base)
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * 排序
     */
    fun showSortMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float
    ): ArticlePopupMenu {
        // Four rows, from filter4, filter1, filter2 and filter5, with the row at selectedIndex
        // flagged; indexes outside 0..3 flag none.
        val popData = ArrayList<Base0>()
        for (i in 0..3) {
            val base = Base0()
            if(i == selectedIndex) {
                base.paramsInt1 = 1
            }
            when (i) {
                0 -> {
                    val filter4 = context!!.getString(R.string.filter4)
                    base.params1 = filter4
                }
                1 -> {
                    val filter1 = context!!.getString(R.string.filter1)
                    base.params1 = filter1
                }
                2 -> {
                    val filter2 = context!!.getString(R.string.filter2)
                    base.params1 = filter2
                }
                3 -> {
                    val collect = context!!.getString(R.string.filter5)
                    base.params1 = collect
                }
            }
            popData.add(base)
        }
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        // Shares Location.PaiXu with showFilterMenu, but here position 0 means filter4 and
        // position 3 exists. Callers must interpret the position according to which menu they
        // opened.
        val adapter = PopupAdapter(Location.PaiXu, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val base = popData[position]
                menuCallback?.onMenuSelected(Location.PaiXu, position, base)
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * 根据传入的 listItem 创建菜单项 从上到下的排列方式
     */
    fun showLocationListMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float,
        listItem: MutableList<Base0>,
        mLocation: Location
    ): ArticlePopupMenu {
        // Uses the caller's Base0 objects directly, not copies. paramsInt1 is rewritten in place:
        // 1 for selectedIndex and 0 for every other row, so flags left by an earlier call on the
        // same list are cleared.
        val popData = ArrayList<Base0>()
        val nSize = listItem.size
        for (i in 0 until nSize) {
            val base = listItem[i]
            if(i == selectedIndex) {
                base.paramsInt1 = 1
            } else {
                base.paramsInt1 = 0
            }
            popData.add(base)
        }
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        // mLocation is passed unchanged to both the adapter and the callback. This is how values
        // such as PaiHangBangCity or NodeLiveOrder reach the receiver.
        val adapter = PopupAdapter(mLocation, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val base = popData[position]
                menuCallback?.onMenuSelected(mLocation, position, base)
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * Holds the adapter created by showAdapterMenu, so callers can reach the displayed list after
     * the menu is shown. The other methods use local adapters and never update this field.
     */
    var adapter:PopupAdapter? = null
    /**
     * 根据传入的 listItem 创建菜单项 从上到下的排列方式
     */
    fun showAdapterMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float,
        listItem: MutableList<Base0>,
        mLocation: Location
    ): ArticlePopupMenu {
        val popData = ArrayList<Base0>()
        val nSize = listItem.size
        // Every row's paramsInt1 is set to 0 whatever selectedIndex is, again on the caller's own
        // objects.
        for (i in 0 until nSize) {
            val base = listItem[i]
            if(i == selectedIndex) {
                base.paramsInt1 = 0
            } else {
                base.paramsInt1 = 0
            }
            popData.add(base)
        }
        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        adapter = PopupAdapter(mLocation, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        // This handler does not dismiss the window, so the menu stays open and each tap reports
        // (mLocation, position, item). Closing it by other means still sends OnDismiss through the
        // listener below.
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val base = popData[position]
                menuCallback?.onMenuSelected(mLocation, position, base)
            }
        })
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        // Fixes the shared window's height at the dp200 dimension. Later methods set WRAP_CONTENT
        // only when creating the window, so this height stays in effect for menus shown afterwards
        // by the same object.
        popupWindow?.setHeight(context!!.getResources().getDimension(R.dimen.dp200).toInt())
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * 地图模块 Base 数据源
     */
    fun showMapModelMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float,
        listOut: MutableList<MapModel>
    ): ArticlePopupMenu {
        // Each MapModel becomes a Base0 with title in params1 and idString in params2, so the
        // receiver reads the id from item.params2.
        val popData = ArrayList<Base0>()
        // Any exception while copying ends the loop silently, and rows copied before it are still
        // shown.
        try {
            val nSize = listOut.size
            for (i in 0 until nSize) {
                val model = listOut[i]
                val base = Base0()
                base.params1 = model.title
                base.params2 = model.idString
                if(i == selectedIndex) {
                    base.paramsInt1 = 1
                }
                popData.add(base)
            }
        } catch (e: Exception) {
        }

        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        // Reported as Location.XiuGaiChengShi, the same type as showProvinceMenu. The receiver
        // tells the two sources apart only by which menu it opened.
        val adapter = PopupAdapter(Location.XiuGaiChengShi, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val base = popData[position]
                menuCallback?.onMenuSelected(Location.XiuGaiChengShi, position, base)
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }


    /**
     * Base 数据源
     */
    fun showMapInfoMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float,
        listOut: MutableList<Base>
    ): ArticlePopupMenu {
        // Copies rows the same way as showMapModelMenu but from Base items: title goes to params1,
        // idString to params2, and the row at selectedIndex is flagged.
        val popData = ArrayList<Base0>()
        try {
            val nSize = listOut.size
            for (i in 0 until nSize) {
                val model: Base = listOut[i]
                val base = Base0()
                base.params1 = model.title
                base.params2 = model.idString
                if(i == selectedIndex) {
                    base.paramsInt1 = 1
                }
                popData.add(base)
            }
        } catch (e: Exception) {
        }

        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        val adapter = PopupAdapter(Location.MapInfo, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(ListItemClickListener(popData))
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        // The other list methods set no vertical offset, so none of them resets the value this
        // call leaves on the shared window.
        popupWindow?.setVerticalOffsetValue(10f)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * 地图模块 Base 数据源
     */
    fun showBaseMenu(
        context: Context?,
        anchorView: View?,
        selectedIndex: Int,
        width: Int,
        horizontalOffset: Float,
        listOut: MutableList<Base>
    ): ArticlePopupMenu {
        val popData = ArrayList<Base0>()
        try {
            val nSize = listOut.size
            for (i in 0 until nSize) {
                val model: Base = listOut[i]
                val base = Base0()
                base.params1 = model.title
                base.params2 = model.idString
                if(i == selectedIndex) {
                    base.paramsInt1 = 1
                }
                popData.add(base)
            }
        } catch (e: Exception) {
        }

        if (popupWindow == null) {
            popupWindow = ArticlePopupMenu(context).apply {
                this.setModal(true)
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setWidth(width)
                this.setListSelector(context!!.getResources().getDrawable(R.drawable.list_selector))
            }
        }
        val adapter = PopupAdapter(Location.MapInfo, context, popData)
        popupWindow?.setAdapter(adapter)
        popupWindow?.setAnchorView(anchorView)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val base = popData[position]
                // Clicks are reported as (Location.XiuGaiChengShi, position, Base0), with params2
                // carrying the source item's idString.
                menuCallback?.onMenuSelected(Location.XiuGaiChengShi, position, base)
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                menuCallback?.onMenuSelected(Location.OnDismiss, 0, null)
            }
        })
        popupWindow?.setHorizontalOffsetAndStyle(horizontalOffset, PopupWindow.INPUT_METHOD_NOT_NEEDED)
        // Uses a larger vertical offset (48f) than showMapInfoMenu. It also applies
        // PopupWindow.INPUT_METHOD_NOT_NEEDED directly, in addition to passing it through
        // setHorizontalOffsetAndStyle.
        popupWindow?.setVerticalOffsetValue(48f)
        popupWindow?.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
        popupWindow?.show()
        return popupWindow!!
    }

    /**
     * Tags the first callback argument for list menus. OnDismiss marks a close event and is sent
     * with childType 0 and a null item; the other values name the menu a selection came from.
     */
    enum class Location {
        OnDismiss,
        PaiXu, // 排序
        XiuGaiChengShi, // 修改城市
        PaiHangBangCity, //排行榜 城市
        PaiHangBangHangXian, //排行榜 航线
        NodeLiveOrder,
        LazyStrategy,
        MapInfo
    }

    /**
     * Tags the first callback argument for the partner and concern menus, which send null for the
     * other two arguments.
     */
    enum class MenuType {
        Edit,
        Delete,
        Inform,
        CancelConcern, // 取消关注
        Cancel
    }

    /**
     * One callback serves all menus. childType is the row position as an Int (0 for OnDismiss,
     * null for MenuType events), and item is the clicked Base0 or null.
     */
    interface PopMenuInterface {
        fun onMenuSelected(type: Any?, childType: Any?, item: Any?)
    }
}
