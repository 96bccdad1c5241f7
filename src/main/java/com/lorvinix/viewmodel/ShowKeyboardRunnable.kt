/*
 * When run, asks the input method manager to show the soft keyboard for the given EditText, using
 * the implicit show flag.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

// 显示键盘的 Runnable
class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        // If the context is null or the service is not an InputMethodManager, nothing happens.
        val imm = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
