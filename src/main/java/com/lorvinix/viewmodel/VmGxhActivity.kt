/*
 * Loads and submits the user's personalization switch. onCreate first starts loadStatus, which
 * reads ps_status from the user info on a background thread and posts what=1. The handler then
 * checks the switch when the status is "1". Later user toggles go through the checked-change
 * listener to submit, which sends "1" or "0" and posts what=2 to clear the submitting flag. The
 * enabled flag lets the first programmatic change pass without a submit. uid holds the token only
 * while a background request runs.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import android.view.View
import com.zenvabex.app.databinding.GxhLayoutBinding
import com.mvc.util.LoadingDialog
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.GxhActivity
import org.json.JSONObject
import unnamed.TaskRunner
import unnamed.ToastHelper

class VmGxhActivity(context: Context?, userSession: UserSession?) :
    BaseViewModel<GxhActivity, GxhLayoutBinding>(context, userSession) {
    /**
     * True from the start of submit until handleMessage receives what=2; while true, further
     * submits only show a toast.
     */
    private var submitting = false
    private var switchChecked = false
    private var uid: String? = null
    /**
     * Absorbs one checked change. Once cleared, either by that change, by a missing network or by
     * a status other than "1", every later toggle is submitted.
     */
    private var enabled = true
    private var status: String? = "0"

    fun getSwitchChecked(): Boolean {
        return switchChecked
    }

    fun getStatus(): String? {
        return status
    }

    fun onBack() {
        view?.finish()
    }

    override fun onCreate() {
        super.onCreate()
        loadStatus()
        // The new state is stored before deciding, so submit reads the value the user just chose.
        binding6?.switchEnable?.setOnCheckedChangeListener { buttonView, isChecked ->
            " onCheckedChanged $isChecked"
            switchChecked = isChecked
            // The first change comes from restoring the saved state and is not submitted
            if (enabled) {
                enabled = false
            } else {
                submit()
            }
        }
        // Clicks are ignored; submitting is driven only by the checked-change listener.
        binding6?.switchEnable?.setOnClickListener(NoopClickListener)
    }

    fun loadStatus() {
        if (context == null) {
            return
        }
        // A null helper counts as no network.
        val connected = helper?.isNetworkAvailable(context!!) ?: false
        if (!connected) {
            binding6?.statusText?.visibility = View.GONE
            ToastHelper().showBottomToast("网络异常")
            // Without a network no what=1 is posted, so the switch keeps its current state, and
            // clearing enabled makes the next toggle submit directly.
            enabled = false
            return
        }
        LoadingDialog.showCenterLoading(view)
        TaskRunner.runInBackground {
            val token = helper?.userTokenValue
            uid = token
            val text = helper?.dplService?.getUserInfo(token)
            try {
                // A null response throws here along with malformed JSON. The catch posts what=3
                // for a toast, and the lines after it still post what=1 with status unchanged, "0"
                // by default.
                val rootObj = JSONObject(text!!)
                val userInfo = rootObj.optJSONObject("userinfo")
                val raw = userInfo?.optString("ps_status")
                val s = StringHelper.normalize(raw)
                status = s
                " th s=" + s + ", in_status=" + status
            } catch (e: Exception) {
                dataHelper?.sendEmptyMessage(3)
            }
            uid = null
            dataHelper?.sendEmptyMessage(1)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (1 == msg?.what) {
            binding6?.statusText?.visibility = View.GONE
            LoadingDialog.dismissCenterLoading()
            // Setting isChecked fires the listener only when the state actually changes. When the
            // status is "1", the resulting change is absorbed by enabled. Otherwise enabled is
            // cleared here so the next user toggle is submitted.
            val enabled = "1".equals(status, ignoreCase = true)
            if (!enabled) {
                this.enabled = false
            }
            " \u9ed8\u8ba4\u72b6\u6001" + status
            binding6?.switchEnable?.isChecked = enabled
        } else if (2 == msg?.what) {
            // what=2 is posted whatever the server returned, so the flag clears even when the
            // request failed.
            submitting = false
            LoadingDialog.dismissCenterLoading()
        } else if (3 == msg?.what) {
            ToastHelper().showBottomToast("网络异常")
        }
        return false
    }

    /**
     * The checks run in order: an ongoing submit, a null context, then the network. The flag is
     * set before the background work starts, so a second toggle during the request is refused.
     */
    fun submit() {
        if (submitting) {
            ToastHelper().showBottomToast("提交中...")
            return
        }
        if (context == null) {
            return
        }
        val connected = helper?.isNetworkAvailable(context!!) ?: false
        if (!connected) {
            ToastHelper().showBottomToast("网络异常")
            return
        }
        LoadingDialog.showCenterLoading(view)
        submitting = true
        TaskRunner.runInBackground {
            val token = helper?.userTokenValue
            uid = token
            // This local value shadows the status field, which submit never updates.
            val status = if (switchChecked) "1" else "0"
            val result = helper?.dplService?.setPersonalizationSwitch(token, status)
            val logMessage =
                " uid=" + token + ",s=" + status + ",result=" + result
            uid = null
            dataHelper?.sendEmptyMessage(2)
        }
    }

    fun getSubmitting(): Boolean {
        return submitting
    }

    fun getUid(): String? {
        return uid
    }

    fun getEnabled(): Boolean {
        return enabled
    }

    fun setSwitchChecked(switchChecked: Boolean) {
        this.switchChecked = switchChecked
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
