/*
 * Adds nothing to BaseLoadMoreRecyclerView; it only passes each of the three view constructors to
 * the base class.
 */
package com.lorvinix.view.loadmore

import android.content.Context
import android.util.AttributeSet

open class RecyclerViewLoadMore0 <T> : BaseLoadMoreRecyclerView<T> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

}
