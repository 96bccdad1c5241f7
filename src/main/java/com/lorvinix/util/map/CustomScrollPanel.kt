/*
 * Scroll helper that currently defers scroll offset computation entirely to PanelScrollHelper.
 */
package com.lorvinix.util.map

import android.view.View
import com.third.panel.PanelScrollHelper

class CustomScrollPanel : PanelScrollHelper() {

    override fun scrollOffset(mScrollableView: View, isParentCall: Boolean): Int {
        return super.scrollOffset(mScrollableView, isParentCall)
    }

}
