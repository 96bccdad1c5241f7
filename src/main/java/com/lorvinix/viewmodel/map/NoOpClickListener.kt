/*
 * A single shared click listener that ignores every click.
 */
package com.lorvinix.viewmodel.map

import android.view.View

/**
 * 空操作点击监听器
 */
internal object NoOpClickListener : View.OnClickListener {
  override fun onClick(v: View) {}
}
