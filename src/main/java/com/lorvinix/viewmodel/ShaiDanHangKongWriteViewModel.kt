/*
 * Lets the user type an airline company name and hands it back as an activity result. submit
 * validates the edited text, shows a toast when StringHelper reports it empty, and otherwise sets
 * RESULT_OK with the text before onLoad finishes the view; onPause hides the keyboard.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvabex.app.databinding.ShaidanHangKongWriteLayoutBinding
import com.mvc.util.KeyboardUtils
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanHangKongWriteActivity
import com.lorvinix.view.ShaiDanPublishActivity

/**
 * ViewModel for entering an airline company name
 */
class ShaiDanHangKongWriteViewModel(
    context: Context?,
    l: UserSession?)
    : BaseViewModel<ShaiDanHangKongWriteActivity, ShaidanHangKongWriteLayoutBinding>(context, l) {

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * Submit airline company name
     */
    fun submit() {
        val value = binding?.editText?.text?.toString()

        if (StringHelper.isEmpty(value))
        {
            ToastUtil.getInstance().showShortToastBottom("输入航空公司")
            return
        }

        val intent = Intent()
        intent.setClass(context!!, ShaiDanPublishActivity::class.java)
        // The entered name is stored under extra key "s".
        intent.putExtra("s", value)

        // The result is set before finishing so that it reaches the activity that started this
        // screen.
        view?.setResult(Activity.RESULT_OK, intent)
        onLoad()
    }

    override fun onLoad() {
        view?.finish()
    }
}
