/*
 * Adds nothing to BaseViewHolder and passes the view and context straight through.
 */
package com.dalnelin

import android.content.Context
import android.view.View

class HolderElse(v: View, context: Context?) : BaseViewHolder(v, context)
