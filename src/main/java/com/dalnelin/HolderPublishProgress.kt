/*
 * Shows one queued publish item's status and local image, and turns taps into sticky
 * OperationEvents: the icon posts a delete with code 5 through DeleteClickListener, and the badge
 * posts a resend with code 6. A database handle is opened at construction and kept in a field,
 * though bind does not use it.
 */
package com.dalnelin

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View

import com.zenvabex.app.databinding.ViewholderPublishBinding
import com.mvc.eventbus.EventBus
import com.mvc.info.Info

import java.io.File

import unnamed.ImageLoadUtils
import unnamed.LocalDatabaseUtil
import unnamed.Logger
import unnamed.OperationEvent

class HolderPublishProgress(
        bind: ViewholderPublishBinding, c: Context?,
        mh: BaseViewHolder1023.HolderInterface0520<Any?, Any, Any>?,
) : BaseViewHolder1023<Any, Any>(bind, c, mh) {
    var database: SQLiteDatabase? = null

    var binding: ViewholderPublishBinding? = null

    init {
        binding = bind
        // Uses context from the base class, so it runs after the base constructor has stored it.
        database = LocalDatabaseUtil.getDatabase(context)
    }

    fun bind(info: Info?, position: Int) {
        // A null info leaves every view as it was.
        if (info != null) {
            binding?.subtitleText?.setText(info.status)
            val imagePath: File?

            imagePath = info.image?.let { File(it) }
            // The image is loaded only when the path names a file that exists on disk.
            if (imagePath != null && imagePath.exists()) {
                ImageLoadUtils.loadImageAsBitmap(context, info.image, binding?.image, true)
            }
            //icon 当作删除按钮
            binding?.icon?.setOnClickListener(DeleteClickListener(info))
            binding?.badge?.setOnClickListener {
                Logger.unusedCheck(Logger.getResult66()," resend id "+ info?.timeLong.toString())
                // Status and badge change at once, before the event is handled, so the badge
                // cannot be tapped again until the row is rebound.
                binding?.subtitleText?.setText("发送中...")
                binding?.badge?.setVisibility(View.GONE)
                EventBus.getInstance().postSticky(
                        OperationEvent(info, "重新发送", 6)
                )
            }
            // The badge is shown for code 2 and hidden for every other code.
            if (2 == info.code) {
                binding?.badge?.setVisibility(View.VISIBLE)
            } else {
                binding?.badge?.setVisibility(View.GONE)
            }
        }
    }

    override fun initViews(view: View?) {}
}
