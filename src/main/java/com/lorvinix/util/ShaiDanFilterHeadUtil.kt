/*
 * Drives a flight-filter header with departure and arrival city fields, a swap icon,
 * one-way/round-trip tabs, a clear button and a filter button. bindView must run first: it finds
 * the views, sizes the two city fields, seeds them from the given models and wires every click
 * listener. The class keeps city names and ids in fields, separate from what the text views show;
 * an empty name is shown as the placeholder label, which applyPlaceholderColor then greys out.
 * Later updates come through setCity, setCityFromModel or readFromForm, and writeToForm copies the
 * state back into a FormModel. Filtering and swapping are reported to the host through
 * filterListener.
 */
package com.lorvinix.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.FormModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.ShaiDanCityActivity
import com.lorvinix.viewmodel.VmShaiDanCityActivity

/**
 * The context is used with !! for resources and is cast to BaseActivityKotlin to start the city
 * picker, so it must be an activity of that type when those paths run.
 */
class ShaiDanFilterHeadUtil(var context: Context?){
    //筛选头
    var scrollView: HorizontalScrollView? = null
    var historyLayout: LinearLayout? = null
    var tvClear:TextView? = null
    var tvDividerTop:TextView? = null
    var middleBg: ImageView? = null
    var tvLineLeft:TextView? = null
    var tvLineRight:TextView? = null
    var tvOneWay:TextView? = null
    var tvRoundTrip:TextView? = null
    var tvFilter:TextView? = null
    var changeIcon:ImageView? = null
    var tvChuFa:TextView? = null
    var tvFanHui:TextView? = null
    /**
     * City names and ids change together in every setter, so each id stays paired with its name;
     * an empty or null name means no city is chosen.
     */
    var chuFaCity: String? = ""
    var chuFaCityId: String? = ""
    var fanHuiCity: String? = ""
    var fanHuiCityId: String? = ""
    var departureLabel: String = "出发城市"
    var arrivalLabel: String = "到达城市"
    /**
     * "0" means one-way and "1" means round trip; the tab listeners set it and selectTab reads it.
     */
    var tripType: String = "0"
    var cityIntent: Intent? = null
    //过度转动
    var auxAnimator: ObjectAnimator? = null
    var rotateAnimator: ObjectAnimator? = null
    var fadeAnimator: ObjectAnimator? = null
    var rotationAngle = 0.0f
    /**
     * Callers get one callback with loosely typed arguments; this class passes a Type value first
     * and empty strings for both values.
     */
    interface FilterInterface {
        fun onFilterChanged(type:Any?,value:Any?,value2:Any?)
    }
    var filterListener: FilterInterface? = null

    fun bindView(view: View?, beginCity: ShaiDanCityModel?, destinationCity: ShaiDanCityModel?) {
        scrollView = view?.findViewById(R.id.horizontalScrollInclfh)
        historyLayout = view?.findViewById(R.id.linearLayoutInclfhHistory)
        tvClear = view?.findViewById(R.id.tvInclfhClear)
        tvDividerTop = view?.findViewById(R.id.tvInclfhDividerTop)
        middleBg = view?.findViewById(R.id.imgInclfhMiddleBg)
        tvLineLeft = view?.findViewById(R.id.tvInclfhLineLeft)
        tvLineRight = view?.findViewById(R.id.tvInclfhLineRight)
        tvOneWay = view?.findViewById(R.id.tvInclfhDanCheng)
        tvRoundTrip = view?.findViewById(R.id.tvInclfhWangFan)
        tvFilter = view?.findViewById(R.id.tvInclfhFilter)
        changeIcon = view?.findViewById(R.id.imgInclChange)
        tvChuFa = view?.findViewById(R.id.tvInclfhChuFa)
        tvFanHui = view?.findViewById(R.id.tvInclfhFanHui)


        // Each city field gets half of what is left after the icon and margins. For example, with
        // a 1080 px screen and density 3: 102 + 180 + 72 = 354, so 1080 − 354 = 726 and each field
        // is 363 px wide.
        val screenWidth = DisplayUtil.getScreenView(0).width
        val tuBiaoWidth = context!!.resources.getDimension(R.dimen.dp34)
        val margin01 = context!!.resources.getDimension(R.dimen.dp15) * 4
        val margin02 = context!!.resources.getDimension(R.dimen.dp12) * 2
        val widthChuFa = screenWidth - (tuBiaoWidth + margin01 + margin02).toInt()
        val chuFa0Width = widthChuFa / 2
        val paramChuFa = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        paramChuFa.addRule(RelativeLayout.BELOW, R.id.tvInclfhDividerDes)
        paramChuFa.width = chuFa0Width
        paramChuFa.height = context!!.resources.getDimension(R.dimen.dp32).toInt()
        paramChuFa.leftMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
        paramChuFa.rightMargin = context!!.resources.getDimension(R.dimen.dp12).toInt()
        tvChuFa?.layoutParams = paramChuFa
        // The arrival field sits right of the swap icon, so its margins mirror the departure
        // field's margins.
        val paramFanHui = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        paramFanHui.addRule(RelativeLayout.BELOW, R.id.tvInclfhDividerDes)
        paramFanHui.addRule(RelativeLayout.RIGHT_OF, R.id.imgInclChange)
        paramFanHui.width = chuFa0Width
        paramFanHui.height = context!!.resources.getDimension(R.dimen.dp32).toInt()
        paramFanHui.leftMargin = context!!.resources.getDimension(R.dimen.dp12).toInt()
        paramFanHui.rightMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
        tvFanHui?.layoutParams = paramFanHui

        // A null model leaves the field empty, and the view keeps whatever text the layout gave
        // it.
        if (beginCity != null) {
            chuFaCity = beginCity.cityName
            chuFaCityId = beginCity.idString
            tvChuFa?.setText(chuFaCity)
        }

        if (destinationCity != null) {
            fanHuiCity = destinationCity.cityName
            fanHuiCityId = destinationCity.idString
            tvFanHui?.setText(fanHuiCity)
        }
        updateClearVisibility()

        // 拦截筛选头区域的点击
        view?.findViewById<RelativeLayout>(R.id.includeFilterHead0)?.setOnClickListener { }
        tvClear?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing empties both cities, so updateClearVisibility then hides this button
                // itself.
                chuFaCity = ""
                chuFaCityId = ""
                tvChuFa?.text = departureLabel
                fanHuiCity = ""
                fanHuiCityId = ""
                tvFanHui?.text = arrivalLabel
                updateClearVisibility()
                applyPlaceholderColor(tvChuFa)
                applyPlaceholderColor(tvFanHui)
                EventTracker.trackEvent(R.string.sdaf0, "筛选清空")
            }
        })


        tvFilter?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The match ignores case, and two empty names also count as equal, so right after
                // a clear this shows the toast and does not notify the listener.
                if(chuFaCity != null&&chuFaCity.equals(fanHuiCity,true)){
                    ToastUtil.getInstance().showShortToastBottom("出发城市与到达城市不能相同")
                }else{
                    filterListener?.onFilterChanged(Type.UJP,"","")
                }
            }
        })
        changeIcon?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val strChuFa = tvChuFa?.text
                val strFanHui = tvFanHui?.text
                // This compares against the literal labels, not departureLabel/arrivalLabel. The
                // swap is skipped when both fields show placeholders or the icon is still rotating;
                // if one side is set, that value moves to the other side.
                val hasStartCity = "出发城市".equals(strChuFa) && "到达城市".equals(strFanHui)
                // The isStarted check is made before startRotation runs, so startRotation returns
                // true here, and the listener is told about the swap even though the views change
                // only once the fade reaches zero alpha.
                if (!hasStartCity && rotateAnimator?.isStarted != true) {
                    val originalStart = chuFaCity
                    val originalStartId = chuFaCityId
                    // Names and ids are swapped together so each id stays with its name.
                    chuFaCity = fanHuiCity
                    chuFaCityId = fanHuiCityId
                    fanHuiCity = originalStart
                    fanHuiCityId = originalStartId
                    // 城市交换动画
                    val isRotationOK = startRotation()
                    if (isRotationOK) {
                        // The swapped names were stored in the fields above, so each fade writes
                        // the new value, or the label if that value is empty.
                        fadeInText(tvChuFa, chuFaCity, departureLabel)
                        fadeInText(tvFanHui, fanHuiCity, arrivalLabel)
                    }
                    // 刷新列表
                    filterListener?.onFilterChanged(Type.Change,"","")
                }
            }
        })
        tvChuFa?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (context != null) {
                    // One Intent is reused for both pickers. The "type" extra is overwritten each
                    // time, and the request code is that type's ordinal, so the result can be told
                    // apart by side.
                    if (cityIntent == null) {
                        cityIntent = Intent()
                    }
                    // If the context is not a BaseActivityKotlin, the cast on the next line throws
                    // ClassCastException.
                    cityIntent?.setClass(context!!, ShaiDanCityActivity::class.java)
                    cityIntent?.putExtra("type", VmShaiDanCityActivity.Type.Go)
                    (context as BaseActivityKotlin<*, *, *>).startActivityForResult(cityIntent, VmShaiDanCityActivity.Type.Go.ordinal)
                }
            }
        })
        tvFanHui?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (context != null) {
                    // 启动选择到达城市的页面
                    if (cityIntent == null) {
                        cityIntent = Intent()
                    }
                    cityIntent?.setClass(context!!, ShaiDanCityActivity::class.java)
                    cityIntent?.putExtra("type", VmShaiDanCityActivity.Type.Back)
                    (context as BaseActivityKotlin<*, *, *>).startActivityForResult(cityIntent, VmShaiDanCityActivity.Type.Back.ordinal)
                }
            }
        })

        tvOneWay?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The two tab listeners set mirror-image styles: the chosen tab gets blue bold
                // text on white, the other gets normal dark text on grey, and only the divider
                // line on the chosen side stays visible.
                tripType = "0"
                tvOneWay?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
                tvOneWay?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tvOneWay?.setBackgroundResource(R.drawable.bg_radius_white_left)
                tvRoundTrip?.setTextColor(context!!.resources.getColor(R.color.c383838))
                tvRoundTrip?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tvRoundTrip?.setBackgroundResource(R.drawable.bg_radius_gray_right)
                middleBg?.setBackgroundResource(R.drawable.sd_gray_left)
                tvLineLeft?.visibility = View.VISIBLE
                tvLineRight?.visibility = View.GONE
            }
        })
        tvRoundTrip?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                tripType = "1"
                tvOneWay?.setTextColor(context!!.resources.getColor(R.color.c383838))
                tvOneWay?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tvOneWay?.setBackgroundResource(R.drawable.bg_radius_gray_left)
                tvRoundTrip?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
                tvRoundTrip?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tvRoundTrip?.setBackgroundResource(R.drawable.bg_radius_white_right)
                middleBg?.setBackgroundResource(R.drawable.sd_gray_right)
                tvLineLeft?.visibility = View.GONE
                tvLineRight?.visibility = View.VISIBLE
            }
        })

        // This colours the initial text, which may be a layout default or a seeded city name.
        applyPlaceholderColor(tvChuFa)
        applyPlaceholderColor(tvFanHui)
    }

    fun reset(){

    }
    fun setFilterText(filterText: String?) {
        tvFilter?.setText(filterText)
    }

    /**
     * A null model sets both name and id to null, so the field falls back to its label. For
     * example, Type.Back with null shows arrivalLabel, and the clear button is hidden.
     */
    fun setCityFromModel(type: VmShaiDanCityActivity.Type, cityModel: ShaiDanCityModel?) {
        when (type) {
            VmShaiDanCityActivity.Type.Go -> {
                chuFaCity = cityModel?.cityName
                chuFaCityId = cityModel?.idString
                tvChuFa?.text = chuFaCity
                val strChuFa = tvChuFa?.text.toString()
                // The check reads the view's text back rather than the field, so both a null name
                // and an empty name produce the label.
                if (StringUtils.isEmpty(strChuFa)) {
                    tvChuFa?.text = departureLabel
                }
            }
            VmShaiDanCityActivity.Type.Back -> {
                fanHuiCity = cityModel?.cityName
                fanHuiCityId = cityModel?.idString
                tvFanHui?.text = fanHuiCity
                val strFanHui = tvFanHui?.text.toString()
                if (StringUtils.isEmpty(strFanHui)) {
                    tvFanHui?.text = arrivalLabel
                }
            }
            else -> {
            }
        }
        // These calls run for every type, including the else branch, so the clear button and
        // colours always match the current state.
        updateClearVisibility()
        applyPlaceholderColor(tvChuFa)
        applyPlaceholderColor(tvFanHui)
    }

    /**
     * Works like setCityFromModel but takes a plain name and id, so a caller can set a side
     * without building a model.
     */
    fun setCity(type: VmShaiDanCityActivity.Type, cityName: String?, cityId: String?) {
        when (type) {
            VmShaiDanCityActivity.Type.Go -> {
                chuFaCity = cityName
                chuFaCityId = cityId
                tvChuFa?.text = cityName
                val strChuFa = tvChuFa?.text.toString()
                if (StringUtils.isEmpty(strChuFa)) {
                    tvChuFa?.text = departureLabel
                }
            }
            VmShaiDanCityActivity.Type.Back -> {
                fanHuiCity = cityName
                fanHuiCityId = cityId
                tvFanHui?.text = fanHuiCity
                val strFanHui = tvFanHui?.text.toString()
                if (StringUtils.isEmpty(strFanHui)) {
                    tvFanHui?.text = arrivalLabel
                }
            }
            else -> {
            }
        }
        updateClearVisibility()
        applyPlaceholderColor(tvChuFa)
        applyPlaceholderColor(tvFanHui)
    }

    /**
     * A null form makes every assignment a no-op. The stored names may be empty or null, never the
     * placeholder labels.
     */
    fun writeToForm(form: FormModel?) {
        form?.chuFaCity = chuFaCity
        form?.chuFaCityId = chuFaCityId
        form?.fanHuiCity = fanHuiCity
        form?.fanHuiCityId = fanHuiCityId
        form?.danChengWangFan = tripType
    }

    /**
     * Must run after bindView; otherwise the views are null, only the fields change, and selectTab
     * clicks nothing.
     */
    fun readFromForm(mFormModel: com.lorvinix.model.FormModel) {
        // Throws if the form has no trip type. Empty city names show the placeholder labels.
        tripType = mFormModel.danChengWangFan!!
        chuFaCity = mFormModel.chuFaCity
        chuFaCityId = mFormModel.chuFaCityId
        fanHuiCity = mFormModel.fanHuiCity
        fanHuiCityId =mFormModel.fanHuiCityId
        tvChuFa?.text = if (StringUtils.isEmpty(chuFaCity)) departureLabel else chuFaCity
        tvFanHui?.text = if (StringUtils.isEmpty(fanHuiCity)) arrivalLabel else fanHuiCity
        // 根据保存的行程类型，激活对应的单程/往返按钮
        selectTab(tripType)
        // 刷新所有占位符/实际值的颜色
        applyPlaceholderColor(tvChuFa)
        applyPlaceholderColor(tvFanHui)
    }

    /**
     * The label match ignores case, so a city whose name equals a label is also greyed. A null
     * view skips setTextColor, and the context is not touched in that case.
     */
    fun applyPlaceholderColor(view: TextView?) {
        val text = view?.text?.toString()
        if (text.equals(departureLabel, ignoreCase = true) ||
            text.equals(arrivalLabel, ignoreCase = true)) {
            // 占位符
            view?.setTextColor(context!!.resources.getColor(R.color.gray_c2c2c2))
        } else {
            // 实际城市名称
            view?.setTextColor(context!!.resources.getColor(R.color.c383838))
        }
    }

    /**
     * Selection goes through performClick, so the tab listeners above both set tripType and apply
     * the styling. Any value other than "1", including null, selects one-way.
     */
    fun selectTab(tripType: String?) {
        if ("1" == tripType) {
            // 往返
            tvRoundTrip?.performClick()
        } else {
            // 单程
            tvOneWay?.performClick()
        }
    }
    /**
     * Over 500 ms the alpha keyframes 1, 0, 0, 1 fade out, hold at zero and fade back in. During
     * the hold, animatedValue equals 0.0f on several frames, and each of those frames rewrites the
     * same text, which is harmless. The error argument is the label shown when text is empty.
     */
    fun fadeInText(target: TextView?, text: String?,error: String) {
        val objectAnimatorAph = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f, 0.0f, 1.0f)
        objectAnimatorAph.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                // 完全透明时替换文字
                if (0.0f == animation?.animatedValue) {
                    target?.text = text
                    val str = target?.text.toString()
                    if (StringUtils.isEmpty(str)) {
                        target?.text = error
                    }
                    applyPlaceholderColor(target)
                }
            }
        })
        objectAnimatorAph.duration = 500
        objectAnimatorAph.start()
    }

    /**
     * 开始旋转
     */
    fun startRotation(): Boolean {
        // Returning false while the spin runs keeps a second swap from starting mid-animation. The
        // 700 ms spin outlasts the 500 ms text fade.
        if (rotateAnimator != null && rotateAnimator!!.isStarted) {
            return false // 动画正在进行
        }

        if (rotateAnimator == null) {
            rotationAngle = 360.0f
            // The animator is built once and reused. With a single value, ObjectAnimator animates
            // from the icon's current rotation to 360.
            rotateAnimator = ObjectAnimator.ofFloat(changeIcon, "rotation", 360.0f)

            rotateAnimator?.duration = 700
        }
        rotateAnimator?.start()
        return true
    }

    fun updateClearVisibility() {
        // The clear button shows only when both sides are set. For example, a departure city with
        // no arrival city keeps it hidden.
        val hasValue = !StringUtils.isEmpty(chuFaCity) && !StringUtils.isEmpty(fanHuiCity)
        if (hasValue) {
            tvClear?.visibility = View.VISIBLE
        } else {
            tvClear?.visibility = View.GONE
        }
    }

    /**
     * UJP is sent by the filter button and Change by the swap icon, as the first argument of
     * onFilterChanged.
     */
    enum class Type{UJP,Change}
}
