/*
 * Focuses an EditText, then asks the input method manager to show the soft keyboard implicitly,
 * wrapped as a Runnable so it can be posted.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ShowSoftInputRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        editText.requestFocus()
        val systemService = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
        // A context that is missing or not an InputMethodManager service makes the show call a
        // no-op.
        val inputMethodManager = systemService as? InputMethodManager
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
