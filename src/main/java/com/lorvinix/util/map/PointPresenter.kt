package com.lorvinix.util.map

import android.content.Context
import com.lorvinix.util.map.base.BaseMap0

/** Point presenter of the Tencent map renderer; it keeps the screen's context like the other drawers. */
class PointPresenter(context: Context?) : BaseMap0(context)
