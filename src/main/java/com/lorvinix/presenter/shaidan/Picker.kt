/*
 * Builds the pop-up pickers for the 晒单 forms and reports each choice back through pickerListener.
 * List pickers put a NormalAdapter0527 in a RecyclerView whose height is capped at 435dp. Date
 * pickers use either a times-square CalendarPickerView in a bottom sheet or a jzxiang
 * TimePickerDialog, and the options sheet is made of ViewCreator rows. The show methods store the
 * dialog they open in the shared dialog field. The click handlers inside the built views read that
 * field only when tapped, so they close whichever dialog was stored last. While pickerListener is
 * null, selections are dropped without a callback.
 */
package com.lorvinix.presenter.shaidan

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.mvc.application.FanApplication
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.KeyboardUtils
import com.mvc.util.dialog.PopupDialogHelper
import com.lorvinix.adapter.NormalAdapter0527
import com.lorvinix.model.Base
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.ViewCreator
import com.lorvinix.view.BaseActivityKotlin
import com.squareup.timessquare.CalendarPickerView

import java.util.Calendar
import java.util.Date

import unnamed.Logger

class Picker {
    /**
     * Receives every selection; it may be null, in which case each callback is skipped.
     */
    var pickerListener:PickerInterface?=null
    /**
     * Holds the last dialog opened by showPickerDialog, showBottomDialog or showOptionsDialog;
     * showTimePicker never sets it. Handlers act on whatever it holds at tap time.
     */
    var dialog:Dialog?=null
    interface PickerInterface{
        /**
         * List pickers pass the adapter's item, tag and text unchanged; showTimePicker passes its
         * TypeDisclose and the chosen time in milliseconds as a Long; the options view passes its
         * TypeDisclose and the tapped row's type.
         */
        fun onItemSelected(type:Any?,data:Any?,displayText:String?)
        /**
         * type is the Type.ordinal of the calendar that produced the date; the only caller shown
         * passes an empty displayText.
         */
        fun onDateChosen(data:Date?,type:Int,displayText:String?)
    }
    //最大高度435dp 圆角背景
    fun showPickerDialog(context: Context, type: Type, list: List<Base>) {
        Logger.log(Logger.level(), "CangWei $type")
        // The view is built before the dialog exists, which is fine because its handlers read the
        // dialog field only later, on tap.
        dialog = PopupDialogHelper.getInstance().showViewDialog(context, createRecyclerView(context,type,list))
    }
    //顶部带返回按钮的列表
    fun createListViewWithHeader(context: Context, list: List<Base>,type: Type):View
    {
        // Returns a vertical LinearLayout with the inflated header row on top and the capped list
        // below; it opens no dialog itself, so its close actions act on whichever dialog the field
        // already holds.
        val model = ScreenHelper.getInstance(0)
        val linearLayout = LinearLayout(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = params
        val rv = RecyclerView(context)
        rv.setBackgroundResource(R.color.white)
        rv.layoutManager = LinearLayoutManager(context)
        // Change animations are switched off right after this line, so rows that are updated in
        // place do not cross-fade.
        rv.itemAnimator = DefaultItemAnimator()
        (rv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        val adapter = NormalAdapter0527(context,list,null)
        adapter.listener = (object : NormalAdapter0527.Adapter0527Interface {
            override fun onItemEvent(item: Any?, tag: Any?,buff:String?) {
                // The listener is notified before the dialog closes, so it runs while the dialog
                // is still showing.
                pickerListener?.onItemSelected(item,tag,buff)
                dialog?.dismiss()
            }
        })
        rv.adapter = adapter
         // Unconstrained specs let measuredHeight report the list's own height rather than a limit
         // set by a parent.
         rv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // density converts the 435dp cap to pixels; at density 3.0 the cap is 1305 px.
        val densityH = model.density * 435
        val actualHeight = rv.measuredHeight
        // With a 1305 px cap, a list measuring 1500 px is clipped to 1305 px and scrolls, while
        // one measuring 800 px gets exactly 800 px; an empty list that measures 0 gets height 0.
        if (actualHeight> densityH) {
            val linearParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearParams1.height = densityH.toInt()
            rv.layoutParams = linearParams1
        }else
        {
            val linearParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearParams1.height = actualHeight
            rv.layoutParams = linearParams1
        }
        val rltv = LayoutInflater.from(context).inflate(R.layout.shaidan_hang_kong_layout,null)
        rltv.findViewById<TextView>(R.id.tv_search_back).setOnClickListener(object:View.OnClickListener
        {
            override fun onClick(v: View?) {
                KeyboardUtils.hideKeyboard(context)
                dialog?.dismiss()
            }
        })
        linearLayout.addView(rltv)
        linearLayout.addView(rv)
        return linearLayout
    }
    /**
     * Builds the same list, listener and height cap as createListViewWithHeader, but with no
     * header; the bare RecyclerView is returned with a rounded white background.
     */
    fun createRecyclerView(context: Context,type: Type, list: List<Base>):View
    {
        val model = ScreenHelper.getInstance(0)
        val rv = RecyclerView(context)
        rv.setBackgroundResource(R.drawable.bg_radius_white0)
        rv.layoutManager = LinearLayoutManager(context)
        rv.itemAnimator = DefaultItemAnimator()
        (rv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        val adapter = NormalAdapter0527(context,list,null)
        adapter.listener = (object : NormalAdapter0527.Adapter0527Interface {
            override fun onItemEvent(item: Any?, tag: Any?,buff:String?) {
                pickerListener?.onItemSelected(item,tag,buff)
                dialog?.dismiss()
            }
        })
        rv.adapter = adapter
        rv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val densityH = model.density * 435
        val actualHeight = rv.measuredHeight
        if (actualHeight> densityH) {
            val linearParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearParams1.height = densityH.toInt()
            rv.layoutParams = linearParams1
        }else
        {
            val linearParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            linearParams1.height = actualHeight
            rv.layoutParams = linearParams1
        }
        return rv
    }
    /**
     * Wraps a platform CalendarView in a white RelativeLayout. The calendar's fixed 1200 height is
     * in pixels, not dp, so its physical size changes with screen density.
     */
    fun createCalendarLayout(context: Context):RelativeLayout
    {
        val rl = RelativeLayout(context)
        val calendarView = CalendarView(context)
        val relaParams =  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rl.layoutParams = relaParams
        rl.setBackgroundResource(R.color.white)
        val relaParams1 =  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200)
        calendarView.layoutParams = relaParams1
        Logger.log(Logger.level(), " hei ${calendarView.height}")
        rl.addView(calendarView)
        return rl
    }
    fun createCalendarView(context: Context,type: Type):View
    {
        // Inflates the times-square layout and builds a single-date calendar whose selection goes
        // to onDateChosen.
        val layoutInflater = LayoutInflater.from(context)
        val rl = layoutInflater.inflate(R.layout.shaidan_time_selector_layout1,null)
        val calendar1 = rl.findViewById<CalendarPickerView>(R.id.mCalendarPickerViewSdtsl)
        val relaParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rl.layoutParams = relaParams
        rl.setBackgroundResource(R.color.white)
        // These are LinearLayout params with a fixed height of 1200 px.
        val relaParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200)
        calendar1.layoutParams = relaParams1
        //可选范围从2014年开始,当年为2014时往前两年
        var historyYear = 2014 - Calendar.getInstance().get(Calendar.YEAR)
        // Worked example: six years after 2014 the offset is -6, so the first selectable day is
        // six years before today.
        if (historyYear == 0) historyYear = -2
        val endTime = Calendar.getInstance()
        // Despite its name, endTime is the earliest selectable date and is passed as init's first
        // (minimum) argument; startTime, two years ahead, is the maximum.
        endTime.add(Calendar.YEAR,historyYear)
        val startTime = Calendar.getInstance()
        startTime.add(Calendar.YEAR,2)
        Logger.log(Logger.level(), " history $historyYear  feature 2")
        // SINGLE mode keeps at most one date selected at a time.
        calendar1.init(endTime.time,startTime.time)
            .inMode(CalendarPickerView.SelectionMode.SINGLE)
        // This one value serves both as the initial scroll position and for the check in the
        // handler below.
        val now = Date()
        calendar1.scrollToDate(now)
        calendar1.setOnDateSelectedListener(object: CalendarPickerView.OnDateSelectedListener
        {
            override fun onDateSelected(data: Date?) {
                // The check runs only for 购买时间 and compares against the moment the calendar was
                // built, not against the tap time. Returning keeps the sheet open and the date is not
                // passed on. A null date skips the check and is passed on.
                if (type.ordinal == Type.购买时间.ordinal && data?.after(now) == true) {
                    // (the served times-square 1.6.5 has no clearSelectedDates())
                    ToastUtil.getInstance().showShortToastBottom("购买时间不能选择今天以后")
                    return
                }
                // ordinal turns the Type into the Int that onDateChosen expects, so the listener
                // has to map it back by declaration order.
                pickerListener?.onDateChosen(data,type.ordinal,"")
                // cancel() rather than dismiss(), so any cancel listener set on the sheet also
                // fires.
                dialog?.cancel()
            }
            override fun onDateUnselected(date: Date?) {
            }
        })
        return rl
    }
    fun showBottomDialog(context: Context,type: Type)
    {
        // Stores the bottom sheet in dialog so that the date handler can close it.
        dialog = FanBottomDialogUtil().showBottomSheet(context,createCalendarView(context,type))
    }
    fun showTimePicker(context: Context,tag:TypeDisclose)
    {
        val mListener2 = object : OnDateSetListener {
            override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                Logger.log(Logger.level(), " $millseconds")
                // Reports the TypeDisclose as the type and the chosen instant as epoch
                // milliseconds, with no display text; this method never stores its picker in
                // dialog.
                pickerListener?.onItemSelected(tag,millseconds,"")
            }
        }
        //可选范围:一年前到三年后
        val mDialogYYMMDD = TimePickerDialog.Builder()
            .setCallBack(mListener2)
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId("选择时间")
            .setCyclic(false)
            .setMinMillseconds(System.currentTimeMillis() - 31536000000L)
            .setMaxMillseconds(System.currentTimeMillis() + 94608000000L)
            .setThemeColor(context.resources.getColor(R.color.yellow_ffd97f_alibaichuan_edge))
            .setType(com.jzxiang.pickerview.data.Type.ALL_NO_MINUTE)
            .setWheelItemTextNormalColor(context.resources.getColor(R.color.timetimepicker_default_text_color))
            .setWheelItemTextSelectorColor(context.resources.getColor(R.color.blue_41b5dc))
            .setWheelItemTextSize(12)
            .build()
        // context must be a BaseActivityKotlin, because its supportFragmentManager hosts the
        // picker; any other Context makes this cast throw ClassCastException.
        mDialogYYMMDD.show((context as BaseActivityKotlin<*, *, *>).supportFragmentManager, "all")
    }
    /**
     * createCalendarView sends ordinal to onDateChosen, so reordering these constants changes the
     * numbers that listeners receive.
     */
    enum class Type{
        购买时间,
        飞行时间,
        航空公司,
        舱位,
        入住时间}
    /**
     * Passed back unchanged as the first argument of onItemSelected by both the time picker and
     * the options view.
     */
    enum class TypeDisclose{
        begin,//开始时间
        end,//结束
        current,//填爆料时间
        selectYouXiaoQi//选择有效期
        }
    fun showOptionsDialog(context: Context,disableEdit:Boolean,from:String?,type: TypeDisclose)
    {
        // A from value of "1" swaps only the first label; the second and third labels are the same
        // either way. All labels are read through FanApplication's resources rather than through
        // context.
        val labels =
            if ("1" == from) arrayOf(FanApplication.getInstance().resources.getString(R.string.shaidan_str1),
                FanApplication.getInstance().resources.getString(R.string.shaidan_str2),
                FanApplication.getInstance().resources.getString(R.string.shaidan_str4))
            else arrayOf(FanApplication.getInstance().resources.getString(R.string.shaidan_str3),
                FanApplication.getInstance().resources.getString(R.string.shaidan_str2),
                FanApplication.getInstance().resources.getString(R.string.shaidan_str4))
        dialog = PopupDialogHelper.getInstance().showViewDialog(context, createOptionsView(context,disableEdit,labels,type))
    }
    fun createOptionsView(context: Context,disableEdit:Boolean,array:Array<String>,type: TypeDisclose):View
    {
        // Builds a rounded white column of two ViewCreator rows, each followed by a divider:
        // array[0] with row type 1, greyed when disableEdit is true, and array[1] with row type 2.
        // cancelPadding is the dp45 dimension converted to pixels.
        val cancelPadding = FanApplication.getInstance().resources.getDimension(R.dimen.dp45).toInt()
        val txtColor = FanApplication.getInstance().resources.getColor(R.color.c383838)
        val txtColor1 = FanApplication.getInstance().resources.getColor(R.color.gray_b2b2b2)
        val creator = ViewCreator(context)
        val llContent = LinearLayout(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        llContent.layoutParams = params
        llContent.setBackgroundResource(R.drawable.bg_radius_white0)
        llContent.orientation = LinearLayout.VERTICAL
        if (disableEdit) creator.addTappableText(array[0], 1, 17f, txtColor1, cancelPadding, llContent)
        else creator.addTappableText(array[0], 1, 17f, txtColor, cancelPadding, llContent)
        creator.addDividerWithMargin(llContent)
        creator.addTappableText(array[1], 2, 17f, txtColor, cancelPadding, llContent)
        creator.addDividerWithMargin(llContent)
        creator.setListener(object : ViewCreator.CreatorInterface {
            override fun onItemClick(itemType: Any?, tag: Int, displayText: String?) {
                // Every tap is reported first, including a tap on the greyed first row. The dialog
                // then closes only when itemType is the Int 1 and disableEdit is false; any other
                // type leaves it open.
                pickerListener?.onItemSelected(type, itemType, displayText)
                if (itemType is Int)
                {
                    when(itemType)
                    {
                        1->{
                            if (disableEdit) return
                            dialog?.cancel()
                        }
                    }
                }
            }
        })
        return llContent
    }
}
