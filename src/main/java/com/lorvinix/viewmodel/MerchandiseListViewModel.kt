/*
 * Binds a merchandise list activity and its layout binding to the shared base view model, and
 * keeps the raw context and session as mutable fields.
 */
package com.lorvinix.viewmodel

import android.content.Context
import com.zenvabex.app.databinding.MerchandiseListLayoutBinding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.MerchandiseListActivity

/**
 * The context must be a MerchandiseListActivity, because the cast to a non-null type throws
 * otherwise, including when context is null.
 */
open class MerchandiseListViewModel(context: Context?, userSession: UserSession?) :
    BaseViewModel<MerchandiseListActivity, MerchandiseListLayoutBinding>(context as MerchandiseListActivity, context, userSession) {
    var context3    : Context? = context
    var callback     : UserSession? = userSession
}
