package com.lorvinix.util

import com.lorvinix.model.PicModel
import com.mvc.application.FanApplication

/**
 * Screen size (ScreenHelper.createScreenModel) and dp conversion.
 */
class DisplayUtil {
    companion object {
        @JvmField val instance: Companion = this

        fun getScreenInfo(): PicModel = ScreenHelper.createScreenModel()
        fun getScreenSize(): PicModel = ScreenHelper.createScreenModel()
        fun getScreenDisplay(): PicModel = ScreenHelper.createScreenModel()
        /** The screen model; type is kept for the callers and not used. */
        fun getScreenView(type: Int): PicModel = ScreenHelper.createScreenModel()

        /** Width in pixels of a picture that spans the screen. */
        fun getPicWidth(): Int = ScreenHelper.createScreenModel().width

        fun dp2px(dp: Float): Int = (dp * FanApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt()
    }
}
