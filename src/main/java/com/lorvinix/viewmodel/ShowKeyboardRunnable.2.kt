package com.lorvinix.viewmodel

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        // Does nothing if the view has no context or the service is not an InputMethodManager.
        val inputMethodManager = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
