/*
 * Binds a banner that prompts the user to enable notifications. bindInfo sizes the banner from
 * info.wid_ and loads its picture only on the first bind or when forced, using a tag on the close
 * button as the done-marker. The two click handlers are rewired on every bind: the banner opens
 * the system notification settings and the close button bumps a stored counter. Both handlers log
 * an analytics event and report to holderInterface, which receives 1 for settings and 0 for close.
 * The holder never hides the banner itself.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderOpenNotificationBinding
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

class HolderOpenNotification(notificationBinding: ViewholderOpenNotificationBinding, context: Context?, vh: BaseViewHolder1023.HolderInterface<String, Int>?) : BaseViewHolder1023<Info, String>(notificationBinding.root, context, null, vh) {
    /**
     * Last computed banner size in pixels, kept between binds because non-forced rebinds skip the
     * sizing step.
     */
    var width: Int = 0
    var height: Int = 0
    var binding: ViewholderOpenNotificationBinding? = null

    init {
        this.binding = notificationBinding
    }

    override fun initViews(view: View?) {

    }

    /**
     * From Lollipop up, opens this app's notification settings and passes the package name and uid
     * twice. One copy uses the Settings and Intent constants and the other uses plain app_package
     * and app_uid keys, so either lookup finds them. Older releases fall back to the general
     * application list.
     */
    fun openNotificationSettings(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Intent.EXTRA_UID, context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * A null info leaves the banner untouched. When force is false, an already-sized banner only
     * has its click handlers reattached.
     */
    fun bindInfo(info: Info?, integer: Int?, force: Boolean) {

        if (info != null) {

            // The close button's tag marks a banner that was already laid out; only redo it when forced
            if (force || !(binding?.ivClose?.tag is Int && binding?.ivClose?.tag == 1)) {

                // Marked before sizing, so every later non-forced bind skips this block until
                // force is true.
                binding?.ivClose?.tag = 1

                // Example: wid_ 1080 gives height 1080*248/750 = 357 after integer division.
                width = info.wid_

                // Banner keeps a 750:248 aspect ratio
                height = width * 248 / 750

                val paramView = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                paramView.width = width
                paramView.height = height
                binding?.rlNotification?.layoutParams = paramView

                // The URL comes from ConfigUtil().obStatus. The no-cache and no-store policies
                // fetch it fresh on every sized bind. RGB_565 uses 2 bytes per pixel. A failed
                // load shows the gray placeholder, and an empty URL uses the bundled drawable
                // instead.
                val picUrl = ConfigUtil().obStatus
                if (!StringHelper.isEmpty(picUrl)) {
                    FanApplication.picasso.load(picUrl).config(Bitmap.Config.RGB_565).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().error(R.drawable.live_pic_light_gray).into(binding?.ivPic, HolderOpenNotificationCallback())
                } else {
                    FanApplication.picasso.load(R.drawable.d_open_notify_sta).fit().into(binding?.ivPic)
                }
            }

            // Does nothing while context is null. Otherwise it logs, notifies holderInterface with
            // 1, and then opens the settings screen.
            binding?.rlNotification?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (context != null) {
                        AnalyticsUtil.recordEvent(R.string.notify_remind_record, "点击", null)
                        if (null != holderInterface) holderInterface!!.params0("通知设置页面", 1)

                        openNotificationSettings(context!!)
                    }
                }
            })

            // Increments the counter kept by ConfigUtil, logs the close, and passes 0 to
            // holderInterface.
            binding?.ivClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    ConfigUtil().incrementOpenCount()
                    AnalyticsUtil.recordEvent(R.string.notify_remind_record, "关闭", null)
                    if (null != holderInterface) holderInterface!!.params0("关闭开启通知横幅", 0)
                }
            })
        }

    }

    /**
     * Passed to Picasso's into() for the remote picture; both outcomes are ignored, and failures
     * are covered by the error drawable.
     */
    class HolderOpenNotificationCallback : Callback {

        override fun onSuccess() {
        }

        override fun onError() {
        }
    }
}
