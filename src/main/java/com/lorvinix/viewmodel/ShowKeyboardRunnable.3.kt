package com.lorvinix.viewmodel

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

// Shows the soft keyboard for the given edit text
internal class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        // If the context or input service is missing, nothing is shown and nothing throws.
        val imm = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
