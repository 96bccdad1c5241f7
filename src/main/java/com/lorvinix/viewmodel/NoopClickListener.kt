/*
 * Shared singleton click listener whose onClick ignores every click.
 */
package com.lorvinix.viewmodel

import android.view.View

internal object NoopClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
