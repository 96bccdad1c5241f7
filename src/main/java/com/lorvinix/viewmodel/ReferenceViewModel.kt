/*
 * Backs a diagnostics screen that fills its binding with device, push, user-group and line-spacing
 * details, flips flags kept in SharedPreferences, and runs pings and a push-token send on other
 * threads. Background work reports back through two Handlers: requestHandler puts ping output into
 * one of five fields chosen by the message code, and resultHandler finishes a token send. onCreate
 * sets oaid and density first, because showPushInfo and the token send read oaid and
 * showLineSpacingInfo reads density. The "usgrrs" preference gates resetUserGroup, and
 * updateGroupUi rewrites any value other than "1" to "0" so that toggleAllow can flip it.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ReferenceActivityLayoutBinding
import com.mvc.activity.ApiDebugActivity
import com.mvc.application.FanApplication
import com.mvc.util.DomainIpResolver
import com.mvc.util.KeyboardUtils
import com.mvc.util.time.DeviceTypeReporter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.util.EmailRecordUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.PingUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.uuid.OaidUtil0
import com.lorvinix.view.ApiRecordActivity
import com.lorvinix.view.ReferenceActivity
import com.alletix.library.cache.Push0Cache
import java.text.SimpleDateFormat
import unnamed.AppConfig
import unnamed.PrefKeys
import unnamed.ToastHelper
import unnamed.UserGroupManager

public class ReferenceViewModel(context: Context?, helper: UserSession?) : BaseViewModel<ReferenceActivity?, ReferenceActivityLayoutBinding?>(context, helper) {
    private var toast: Toast? = null
    private var density = 0.0f
    /**
     * Set by sendPushToken before its thread starts and cleared only in resultHandler, so while it
     * is true a second tap shows a toast and sends nothing.
     */
    private var sending = false
    private var oaid: String? = null

    override fun onResume() {
        KeyboardUtils.hideKeyboard(view)
        view!!.finish()
    }

    /**
     * Each ping method passes its own code, 1 to 5, and this handler maps that code back to the
     * field that method marked with the in-progress text. A message with no "info" string changes
     * nothing, so that field keeps its in-progress text.
     */
    var requestHandler: Handler = object : Handler() {
        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val info: String? = msg.getData().getString("info")
            if (null != info) {
                when (msg.what) {
                    1 -> binding?.etRaPingImg?.setText(info)
                    2 -> binding?.etRaPingWww?.setText(info)
                    3 -> binding?.etRaPingCustom?.setText(info)
                    4 -> binding?.etRaPingPrimary?.setText(info)
                    5 -> binding?.etRaPingSecondary?.setText(info)
                }
            }
        }
    }

    /**
     * Finishes one send from sendPushToken. The sending flag is cleared before the payload is
     * checked, so a missing or failed response still allows a retry. The progress bar is hidden
     * one second later. Only a Base whose status is "1" counts as success.
     */
    private val resultHandler: Handler = object : Handler() {
        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                sending = false
                binding!!.tvRaPushToken.postDelayed({
                    binding!!.progressBarRa.setVisibility(View.GONE)
                }, 1000)
                val response: Base = msg.getData().getSerializable("info") as Base? ?: run {
                    showToast("发送失败，请重试")
                    return
                }
                if ("1" == response.status) {
                    showToast("发送成功")
                } else {
                    showToast("发送失败，请重试")
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Stores density in the field that showLineSpacingInfo reads later, so onCreate has to call
     * this first. If view is null, the DisplayMetrics stay at their default zero values.
     */
    fun showDeviceInfo() {
        val dm = DisplayMetrics()
        val act: Activity? = view
        act?.getWindowManager()?.getDefaultDisplay()?.getMetrics(dm)
        val width: Int = dm.widthPixels
        val height: Int = dm.heightPixels
        density = dm.density
        val scaledDensity = dm.scaledDensity
        val densityDpi = dm.densityDpi
        val dp1 = context!!.getResources().getDimension(R.dimen.dp1)
        val dp23 = context!!.getResources().getDimension(R.dimen.dp23)
        
        // 获取状态栏高度
        var status_bar_height = "0"
        try {
            // getIdentifier returns 0 when there is no such resource, and then the label reads
            // "sbar_h:0".
            val resourceId = context?.getResources()?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
            if (resourceId > 0) {
                status_bar_height = context?.getResources()?.getDimensionPixelSize(resourceId).toString()
            }
            status_bar_height = "sbar_h:" + status_bar_height
        } catch (e: Exception) {
            status_bar_height = e.toString()
        }
        
        val MainInfo = "手机型号>>" + Build.MODEL + " ," + "SDK版本>> " + Build.VERSION.RELEASE +
                " ,API " + Build.VERSION.SDK_INT
        // For example, a 1080 by 2340 screen at density 3.0 gives "1080 x 2340" followed by the
        // density line.
        val ScreenInfo = width.toString() + " x " + height + "\n" +
                " density: " + density + " scaledDensity: " + scaledDensity + " densityDpi: " + densityDpi
        
        // 屏幕dp信息
        val ScreenInfo_dp = "\n" +
                " dp23:" + dp23 + " , toInt:" + dp23.toInt() +
                "\n dp1:" + dp1 + " , toInt:" + dp1.toInt() +
                "\n " + status_bar_height +
                "\n " + MainInfo +
                "\n\n " + ScreenHelper.getScreenSummary() +
                "\n\n " + DeviceTypeReporter().reportDeviceType()
        binding?.tvRaDeviceInfo?.setText(ScreenInfo + ScreenInfo_dp)
    }

    public fun checkLimit() {
        if (!OaidChecker.isAllowed()) {
            ToastHelper().showBottomToast("已经被限制！")
        }
    }

    /**
     * The send runs only when no send is pending and the network check passes. The worker thread
     * builds a text from the token, the type and oaid, and hands it to EmailRecordUtil with
     * resultHandler and code 1. The outcome comes back to resultHandler, which clears sending.
     */
    public fun sendPushToken() {
        try {
            val token: String = "token =" + binding!!.tvRaPushToken.getText().toString()
        } catch (e: Exception) {
            // ignore
        }
        if (sending) {
            showToast("发送中...")
            return
        }
        val isAvailable: Boolean = helper!!.isNetworkAvailable(view!!)!!
        if (!isAvailable) {
            showToast("请检查你的网络")
        } else {
            binding!!.progressBarRa.setVisibility(View.VISIBLE)
            sending = true
            Thread(Runnable {
                val token: String = binding!!.tvRaPushToken.getText().toString()
                val type: String = binding!!.tvRaPushType.getText().toString()
                // If oaid is null, Kotlin string concatenation adds the text "null".
                val send = "\n\n获取手机token\n\n" + token + " \n\n" + type + "\n\n" + oaid
                EmailRecordUtil(helper).sendFeedbackForResult(send, "@token@", resultHandler, 1)
            }).start()
        }
    }

    public fun showPushInfo() {
        // Reads the push platform and token from Push0Cache. The id comes from oaid, which
        // onCreate sets before this runs.
        val type: String? = Push0Cache.getPlatform(view!!)
        val token: String? = Push0Cache.getToken(view!!)
        binding!!.tvRaPushToken.setText(token)
        binding!!.tvRaPushType.setText(type)
        binding!!.tvRaUuid.setText(oaid)
        val uuid: String? = oaid
        binding!!.tvRaUuid.setText(uuid)
    }

    /**
     * Keeps one Toast for the life of this object. The first call inflates a layout whose root is
     * a TextView and places the toast at the top, offset by the title bar height. Later calls
     * reuse that toast and only change its text.
     */
    fun showToast(toastText: String) {
        if (null == toast) {
            val toastView: TextView = view!!.getLayoutInflater().inflate(R.layout.homepage_stream_refresh_num, null) as TextView
            toastView.setText(toastText)
            toast = Toast(view)
            toast!!.setView(toastView)
            toast!!.setGravity(Gravity.TOP, 0, binding!!.relativeLayoutRaTitle.getHeight())
        } else {
            // The inflated root is the TextView itself, so getRootView returns that view and the
            // cast holds.
            val tv: TextView = toast!!.getView()!!.getRootView() as TextView
            tv.setText(toastText)
        }
        toast!!.show()
    }

    public fun reserved() {}

    /**
     * Any "usgrrs" value other than "1" is shown as off and saved as "0", including a missing
     * value read as "". toggleAllow only turns the flag on from "0", so this step lets it work.
     */
    public fun updateGroupUi() {
        if (binding != null) {
            val conf: String = helper!!.prefs!!.getString("usgrrs", "")!!
            if ("1".equals(conf, ignoreCase = true)) {
                binding!!.btnRaAllow?.setText("已开启")
            } else {
                binding!!.btnRaAllow.setText("已关闭")
                helper!!.prefs!!.edit().putString("usgrrs", "0").commit()
            }
            val group = helper!!.prefs!!.getString("usgrr", "")!!
            binding!!.btnRaCurrentG.setText("当前组：" + group)
        }
    }

    /**
     * Writes a report to tvRaLineInfo: density, line height before and after, spacing values,
     * AppConfig flags, the temporary API setting and the last run time. Each try block adds an
     * "exe" line when it fails, so the report is still shown.
     */
    fun showLineSpacingInfo() {
        binding?.tvRaLineSample?.setText("北京北京\n北京北京")
        var L: Int
        try {
            L = binding?.tvRaLineSample?.getLineHeight() ?: -1
        } catch (ex: Exception) {
            L = -1
        }
        var s = "den：" + density + "，，，\n"
        s = s + "默认L：" + L + "，，，\n"
        try {
            // The extra spacing is always minus density in pixels. At density 3.0 the call is
            // (-3.0, 0.9), and at 2.75 it is (-2.75, 0.8). Densities below 3.0 all use a
            // multiplier of 0.8.
            if (density >= 3.0f) {
                binding!!.tvRaLineSample!!.setLineSpacing(-1 * density, 0.9f)
            } else if (density >= 2.0f) {
                binding!!.tvRaLineSample!!.setLineSpacing(-1 * density, 0.8f)
            } else {
                binding!!.tvRaLineSample!!.setLineSpacing(-1 * density, 0.8f)
            }
        } catch (ex: Exception) {
            s = s + "exe0：" + ex.toString() + "，，，\n"
        }
        try {
            s = (s + "Add：" + binding!!.tvRaLineSample!!.getLineSpacingExtra()
                    + "，，，\nMult：" + binding!!.tvRaLineSample!!.getLineSpacingMultiplier())
            // The text is shown here and shown again at the end, so part of the report stays
            // visible if a later step throws.
            binding?.tvRaLineInfo?.setText(s)
            s = s + "，，，\n新的L：" + binding!!.tvRaLineSample!!.getLineHeight()
            s += "，，，\nCUSTOM   =" + AppConfig.httpsEnabled
            s += "，，，\nSpector  =" + AppConfig.updateCheckEnabled
            s += "，，，\nRemove   =" + AppConfig.pushEnabled
            s += "，，，\n线上 =( true,false,false )"
            s += "，，，\ntemporary_api_close = " + ConfigUtil().getTemporaryApiClose()
            s += "，，，\n1：表示看不到"
            // If no time is stored, the default 0 is formatted as the epoch start in the device's
            // time zone.
            val time: Long = context!!.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                    .getLong(PrefKeys.LAST_RUN_TIME_KEY, 0)
            s += "，，，\nf      = " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)
        } catch (ex: Exception) {
            s = s + "exe1：" + ex.toString() + "，，，\n"
        }
        binding?.tvRaLineInfo?.setText(s)
    }

    fun pingImg3Host() {
        binding?.etRaPingImg?.setText("执行中...")
        PingUtil().pingAsync("img3.site.example", requestHandler, 1)
    }

    fun pingWwwHost() {
        binding?.etRaPingWww?.setText("执行中...")
        PingUtil().pingAsync("www.site.example", requestHandler, 2)
    }

    /**
     * Whatever text is in etRaCustomHost is passed to pingAsync as it stands, and may be null if
     * the binding is missing.
     */
    fun pingCustomHost() {
        binding?.etRaPingCustom?.setText("执行中...")
        val host: String? = binding?.etRaCustomHost?.getText()?.toString()
        PingUtil().pingAsync(host, requestHandler, 3)
    }

    fun pingPrimaryServerIp() {
        binding?.etRaPingPrimary?.setText("执行中...")
        PingUtil().pingAsync("203.0.113.94", requestHandler, 4)
    }

    fun pingSecondaryServerIp() {
        binding?.etRaPingSecondary?.setText("执行中...")
        PingUtil().pingAsync("203.0.113.63", requestHandler, 5)
    }

    /**
     * Works only when "usgrrs" is "1". The value must parse as an Int in 0..9 inclusive: "7" is
     * saved as "7", while "12" is rejected. Text that does not parse throws NumberFormatException,
     * and the catch shows the same 0-9 message. On success the preference is written first, then
     * the label is updated, then UserGroupManager is told.
     */
    fun resetUserGroup() {
        try {
            val status: String = helper!!.prefs!!.getString("usgrrs", "")!!
            if ("1".equals(status, ignoreCase = true)) {
                val num: Int = binding!!.etRaUsergroup.getText().toString().toInt()
                if (num in 0..9) {
                    helper!!.prefs!!.edit().putString("usgrr", "" + num).commit()
                    showToast("已重置为：" + num)
                    binding!!.btnRaCurrentG.setText("当前组：" + num)
                    KeyboardUtils.hideKeyboard(view)
                    UserGroupManager.getInstance().setGroup(num)
                } else {
                    showToast("只能输入0-9的数字")
                }
            } else {
                showToast("先开启，再确认")
            }
        } catch (e: Exception) {
            showToast("只能输入0-9的数字")
        }
    }

    /**
     * Flips "usgrrs" between "1" and "0" and updates the button label to match. A stored value
     * that is neither "1" nor "0" is left alone, but updateGroupUi will already have reset such a
     * value to "0".
     */
    public fun toggleAllow() {
        try {
            val tempText: String = binding!!.btnRaAllow.getText().toString()
            val usgrrs: String = helper!!.prefs!!.getString("usgrrs", "0")!!
            if ("1".equals(usgrrs, ignoreCase = true)) {
                helper!!.prefs!!.edit().putString("usgrrs", "0").commit()
                binding!!.btnRaAllow.setText("已关闭")
            } else {
                val now: String = helper!!.prefs!!.getString("usgrrs", "0")!!
                if ("0".equals(now, ignoreCase = true)) {
                    helper!!.prefs!!.edit().putString("usgrrs", "1").commit()
                    binding!!.btnRaAllow.setText("已开启")
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    public fun openApiDebug() {
        helper?.startActivityWithInfo(context, null, ApiDebugActivity())
    }

    public fun openApiRecord() {
        IntentNavigator.getInstance().navigate(context!!, "model", null, ApiRecordActivity())
    }

    /**
     * A stored value of 1 becomes 0 with the label "不记录". Any other value, including a missing
     * one, becomes 1 with the label "记录". refreshApiRecordStatus uses the same mapping.
     */
    public fun toggleApiRecord() {
        val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spapi" + "0910", Context.MODE_PRIVATE)
        if (1 == (sp.getInt("Apirecordstatus", 0) ?: 0)) {
            binding?.tvRaApiRecord?.setText("不记录")
            sp.edit().putInt("Apirecordstatus", 0).commit()
        } else {
            binding?.tvRaApiRecord?.setText("记录")
            sp.edit().putInt("Apirecordstatus", 1).commit()
        }
        ToastUtil.getInstance().showShortToastBottom("修改完成")
    }

    /**
     * Uses the same "spdq0708" preferences file as toggleVcSend. A value of 1 means the
     * non-default mode, and refreshInfoFlowStatus shows the same labels for each value.
     */
    public fun toggleInfoFlow() {
        val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq" + "0708", Context.MODE_PRIVATE)
        if (1 == (sp.getInt("noxinxiliu", 0) ?: 0)) {
            binding?.tvRaInfoFlow?.setText("默认状态")
            sp.edit().putInt("noxinxiliu", 0).commit()
        } else {
            binding?.tvRaInfoFlow?.setText("不使用信息流晒单id")
            sp.edit().putInt("noxinxiliu", 1).commit()
        }
        ToastUtil.getInstance().showShortToastBottom("修改完成")
    }

    /**
     * The logic is reversed from the other toggles: 0 or a missing value is the default state, so
     * that case writes 1.
     */
    fun toggleVcSend() {
        val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq" + "0708", Context.MODE_PRIVATE)
        if ((sp.getInt("novcsend1101", 0) ?: 0) == 0) {
            binding?.tvRaVcSend?.setText("不记录")
            sp.edit().putInt("novcsend1101", 1).commit()
        } else {
            binding?.tvRaVcSend?.setText("默认")
            sp.edit().putInt("novcsend1101", 0).commit()
        }
        ToastUtil.getInstance().showShortToastBottom("修改完成")
    }

    fun refreshInfoFlowStatus() {
        val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq" + "0708", Context.MODE_PRIVATE)
        if (1 == (sp.getInt("noxinxiliu", 0) ?: 0)) {
            binding?.tvRaInfoFlow?.setText("不使用信息流晒单id")
        } else {
            binding?.tvRaInfoFlow?.setText("默认状态")
        }
    }

    fun refreshApiRecordStatus() {
        if (1 == (FanApplication.getInstance().getSharedPreferences("spapi" + "0910", Context.MODE_PRIVATE).getInt("Apirecordstatus", 0) ?: 0)) {
            binding?.tvRaApiRecord?.setText("记录")
        } else {
            binding?.tvRaApiRecord?.setText("不记录")
        }
    }

    fun refreshVcSendStatus() {
        if ((FanApplication.getInstance().getSharedPreferences("spdq" + "0708", Context.MODE_PRIVATE).getInt("novcsend1101", 0) ?: 0) == 0) {
            binding?.tvRaVcSend?.setText("默认")
        } else {
            binding?.tvRaVcSend?.setText("不记录")
        }
    }

    /**
     * The order matters. oaid is read before showPushInfo, and showDeviceInfo sets density before
     * showLineSpacingInfo uses it.
     */
    public override fun onCreate() {
        oaid = OaidUtil0.getOaid("V" + "mReferenceActivity")
        showDeviceInfo()
        updateGroupUi()
        showPushInfo()
        reserved()
        refreshInfoFlowStatus()
        refreshApiRecordStatus()
        refreshVcSendStatus()
        showLineSpacingInfo()
        val ip = DomainIpResolver.getCachedIp()
        binding?.tvRaIp?.setText("当前Ip:$ip")
    }
}
