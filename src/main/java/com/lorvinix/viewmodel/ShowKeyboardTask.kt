/*
 * Runnable that asks the input method service to show the soft keyboard for one EditText, posted
 * after the field has taken focus.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowKeyboardTask(
    private val editText: EditText
) : Runnable {
    override fun run() {
        val imm = editText.context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
