/*
 * A click listener that does nothing, shared through one INSTANCE, which bindMapTags sets on the
 * parent view.
 */
package com.lorvinix.util.map

import android.view.View

class MapTagClickNoOp : View.OnClickListener {
    override fun onClick(view: View?) {
        // 仅消费点击事件
    }

    companion object {
        val INSTANCE = MapTagClickNoOp()
    }
}
