package com.lorvinix.util.map

import android.content.Context
import com.lorvinix.util.map.base.BaseMap0

/**
 * Overlay helper of the custom (zdy) Baidu map presenter; it keeps the screen's context like the
 * other map presenters.
 */
class MapOverlayHelper(context: Context?) : BaseMap0(context)
