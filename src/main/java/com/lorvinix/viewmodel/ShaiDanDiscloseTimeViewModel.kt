/*
 * Lets the user pick a start time and an end time, then returns them to the calling activity.
 * onCreate adds two tappable rows to the layout root and registers this object as the picker
 * listener. It then replays any nonzero times the activity already holds, so the rows show them.
 * Tapping a row opens the time picker for begin or end. Each pick arrives at onItemSelected, which
 * stores the millis on the activity and shows formatted text. submitTime validates both values,
 * puts them into a Base0 result, sets RESULT_OK and finishes.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanDiscloseTimeLayoutBinding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.shaidan.Picker
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.ViewCreator
import com.lorvinix.view.ShaiDanDiscloseTimeActivity
import com.lorvinix.view.ShaiDanPublishActivity
import java.text.SimpleDateFormat
import java.util.Date

class ShaiDanDiscloseTimeViewModel(context: Context?, l: UserSession?) :
    BaseViewModel<ShaiDanDiscloseTimeActivity, ShaidanDiscloseTimeLayoutBinding>(context, l),
    ViewCreator.CreatorInterface, Picker.PickerInterface {

    /**
     * Assigned only in onCreate after the null checks pass. addTimeItem uses it, so that method
     * must not run before that point.
     */
    lateinit var creator: ViewCreator

    override fun onCreate() {
        super.onCreate()
        // Returning early leaves no rows, no picker listener and an uninitialized creator.
        if (context == null || binding == null) {
            return
        }

        creator = ViewCreator(context!!)
        creator.setListener(this)

        binding?.picker?.pickerListener = this

        // Builds the start row. Its value text begins as the placeholder "未选择" ("not selected"),
        // which submitTime checks to detect that no start time was picked.
        addTimeItem(
            context!!,
            binding!!.getRoot() as ViewGroup,
            R.id.relativeLayout520GouMaiTime,
            R.id.tv520GouMaiTime,
            "开始时间",
            R.id.tv520GouMaiTime1,
            "未选择",
            PresenterShaiDan.textColor,
            ViewCreator.textSize(),
            1,
            R.id.tv520GouMaiTimeArrow,
            11
        )

        // Builds the end row. It has the same layout but its own row, title and value ids, and the
        // value starts with the same placeholder.
        addTimeItem(
            context!!,
            binding!!.getRoot() as ViewGroup,
            R.id.relativeLayout520FlyTime,
            R.id.tv520FlyTime,
            "结束时间",
            R.id.tv520FlyTime1,
            "未选择",
            PresenterShaiDan.textColor,
            ViewCreator.textSize(),
            1,
            R.id.tv520GouMaiTimeArrow,
            11
        )


        // Zero or null counts as unset, so that row keeps its placeholder and grey state.
        if (view?.beginTime != null && view?.beginTime != 0L) {
            onItemSelected(Picker.TypeDisclose.begin, view?.beginTime, "")
        }

        if (view?.endTime != null && view?.endTime != 0L) {
            onItemSelected(Picker.TypeDisclose.end, view?.endTime, "")
        }
    }

    /**
     * Builds one row of fixed height with a bold title, a value text, an arrow icon and a divider,
     * then appends it to the group. The id is set only when layoutId is nonzero. The click handler
     * selects its action by the clicked view's id, so a row with id 0 ignores taps.
     */
    private fun addTimeItem(
        context: Context,
        group: ViewGroup,
        layoutId: Int,
        titleId: Int,
        title: String,
        valueId: Int,
        value: String,
        valueColor: Int,
        valueSize: Float,
        valueStyle: Int,
        arrowId: Int,
        arrowSize: Int
    ) {
        val layout = RelativeLayout(context)
        layout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.rowHeight())
        if (layoutId != 0) {
            layout.id = layoutId
        }
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The end row (FlyTime) opens the picker for end, and the start row (GouMaiTime)
                // opens it for begin. Any other id does nothing.
                when (view?.id) {
                    R.id.relativeLayout520FlyTime -> {
                        binding?.picker?.showTimePicker(this@ShaiDanDiscloseTimeViewModel.context!!, Picker.TypeDisclose.end)
                    }

                    R.id.relativeLayout520GouMaiTime -> {
                        binding?.picker?.showTimePicker(this@ShaiDanDiscloseTimeViewModel.context!!, Picker.TypeDisclose.begin)
                    }

                    else -> {}
                }
            }
        })
        creator.addBoldTitle(title, titleId, layout)
        creator.addTextView(valueId, value, valueColor, valueSize, titleId, valueStyle, layout)
        creator.addArrowIcon(arrowId, arrowSize, layout)
        creator.addDivider(layout)
        group.addView(layout)
    }

    override fun onDateChosen(date: Date?, i: Int, str: String?) {}

    override fun onItemClick(obj0: Any?, i: Int, str: String?) {}

    override fun onItemSelected(obj0: Any?, obj1: Any?, str: String?) {
        // Callbacks whose first argument is not a Picker.TypeDisclose are dropped. This covers
        // both the onCreate replay and the picker's own callbacks.
        if (obj0 == null || !(obj0 is Picker.TypeDisclose)) {
            return
        }

        // A null or non-Long value becomes 0. formatTime then shows it as "xx" plus the tag
        // instead of a date.
        val time = if (obj1 is Long) obj1 else 0L
        when (obj0) {
            Picker.TypeDisclose.begin -> {
                view?.beginTime = time
                // Switches the value from its placeholder colour to the chosen-value colour before
                // setting the text.
                binding?.getRoot()?.findViewById<TextView>(R.id.tv520GouMaiTime1)
                    ?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding?.getRoot()?.findViewById<TextView>(R.id.tv520GouMaiTime1)
                    ?.text = formatTime(time, "开始")
            }

            Picker.TypeDisclose.end -> {
                view?.endTime = time
                binding?.getRoot()?.findViewById<TextView>(R.id.tv520FlyTime1)
                    ?.setTextColor(ContextCompat.getColor(context!!, R.color.c383838))
                binding?.getRoot()?.findViewById<TextView>(R.id.tv520FlyTime1)
                    ?.text = formatTime(time, "截止")
            }

            else -> {}
        }
    }

    /**
     * Formats the value as epoch milliseconds in the device's default time zone, down to the hour
     * only. Two picks in the same hour therefore look the same on screen, yet they are still
     * different longs when submitTime compares them.
     */
    fun formatTime(epochTime0: Long, tag: String): String? {
        return if (0L == epochTime0) {
            "xx" + tag
        } else SimpleDateFormat("yyyy年MM月dd日HH时").format(epochTime0)
    }

    /**
     * Checks run in this order: start placeholder, end placeholder, equal times, start after end.
     * Each failure shows a toast and returns before any result is set. The placeholder checks use
     * the displayed text, while the order checks use the stored millis.
     */
    fun submitTime() {
        val beginString = binding?.getRoot()?.findViewById<TextView>(R.id.tv520GouMaiTime1)?.text?.toString()
        val endString = binding?.getRoot()?.findViewById<TextView>(R.id.tv520FlyTime1)?.text.toString()
        if ("未选择".equals(beginString, ignoreCase = true)) {
            ToastUtil.getInstance().showShortToastBottom("请选择开始时间")
            return
        }
        if ("未选择".equals(endString, ignoreCase = true)) {
            ToastUtil.getInstance().showShortToastBottom("请选择截止时间")
            return
        }
        // Stored times that are equal are rejected. For example, 1000 and 1000 stop here with the
        // "times cannot be the same" toast.
        if (view?.beginTime == view?.endTime) {
            ToastUtil.getInstance().showShortToastBottom("2个时间不能相同")
            return
        }
        if (view?.beginTime!! > view?.endTime!!) {
            ToastUtil.getInstance().showShortToastBottom("开始时间不能大于结束时间")
            return
        }
        val intent = Intent()
        intent.setClass(context!!, ShaiDanPublishActivity::class.java)
        // The result carries the displayed strings in params1 and params2 and the raw millis in
        // paramsLong1 and paramsLong2, under the extra key "model".
        val model0 = Base0()
        model0.params1 = beginString
        model0.params2 = endString
        model0.paramsLong1 = view?.beginTime
        model0.paramsLong2 = view?.endTime
        intent.putExtra("model", model0)
        // The result must be set before onLoad finishes the activity, so the caller receives it.
        view?.setResult(Activity.RESULT_OK, intent)
        onLoad()
    }

    override fun onLoad() {
        view?.finish()
    }
}
