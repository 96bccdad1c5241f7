/*
 * Builds a dropdown menu from the shaidan_add_pop layout whose rows each log an analytics event,
 * open a screen through IntentNavigator and dismiss the menu. Layout and listeners are set up once
 * at construction; show creates the PopupWindow on its first call and afterwards toggles it,
 * dimming the activity window to 0.8 alpha while visible and restoring full opacity on dismissal.
 * Inside HomepageActivity2 the experience-sharing row, its divider and one header image are hidden
 * and an alternate image shown.
 */
package com.lorvinix.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.mvc.activity.HomepageActivity2
import com.mvc.util.HomeUtil
import com.lorvinix.model.FormModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.view.ShaiDanOptionsActivity
import com.lorvinix.view.ShaiDanPublishActivity

/**
 * context must be non-null at construction and whenever a row is clicked, because it is
 * dereferenced with !!.
 */
class ShaiDanAddPopup(private var context: Context?, var title: String?) {
    private var popupView: View? = null
    private var popupWindow: PopupWindow? = null

    init {
        initView()
    }

    private fun initView() {
        popupView = (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.shaidan_add_pop, null)

        popupView?.findViewById<RelativeLayout?>(R.id.relativeLayoutSdapShaiDan)?.let { relativeLayout ->
            relativeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AnalyticsUtil.trackEvent(R.string.sda0, "")

                    // With a null value and an empty key the navigator adds no extra, so the
                    // options screen opens with none.
                    IntentNavigator.getInstance().navigate(context!! , "",null, ShaiDanOptionsActivity())
                    popupWindow?.dismiss()
                }
            })
        }
        popupView?.findViewById<RelativeLayout?>(R.id.relativeLayoutSdapDisclose)?.let { relativeLayout ->
            relativeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AnalyticsUtil.trackEvent(R.string.sda0, "")

                    // Sent under EXTRA_MODEL with type 爆料 and isEdit false; the 经验分享 row below
                    // differs only in its type and event label.
                    var model = FormModel()
                    model.type = PresenterShaiDan.Type.爆料
                    model.isEdit = false

                    IntentNavigator.getInstance().navigate(context!!, IntentNavigator.EXTRA_MODEL, model, ShaiDanPublishActivity())

                    popupWindow?.dismiss()
                }
            })
        }
        popupView?.findViewById<RelativeLayout?>(R.id.relativeLayoutSdapJingYan)?.let { relativeLayout ->
            relativeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AnalyticsUtil.trackEvent(R.string.sda0, "点击经验分享")

                    var model = FormModel()
                    model.type = PresenterShaiDan.Type.经验分享
                    model.isEdit = false

                    IntentNavigator.getInstance().navigate(context!!, IntentNavigator.EXTRA_MODEL, model, ShaiDanPublishActivity())

                    popupWindow?.dismiss()
                }
            })
        }

        // Only the row's visibility changes here; its click listener stays attached.
        if (context is HomepageActivity2) {
            popupView?.findViewById<RelativeLayout?>(R.id.relativeLayoutSdapJingYan)?.let { relativeLayout ->
                relativeLayout.visibility = View.GONE
            }
            popupView?.findViewById<LinearLayout?>(R.id.linearLayoutSdapDivider2)?.let { linearLayout ->
                linearLayout.visibility = View.GONE
            }

            popupView?.findViewById<ImageView?>(R.id.img_add_layout)?.let { imageView ->
                imageView.visibility = View.GONE
            }
            popupView?.findViewById<ImageView?>(R.id.img_add_layout_nofenxiang)?.let { imageView ->
                imageView.visibility = View.VISIBLE
            }
        }

    }

    fun show(activity: Activity?, tagView: View) {

        var screenHelper = ScreenHelper.getOsModel(0)

        var layoutParams: WindowManager.LayoutParams? = activity?.window?.attributes
        // The x offset is screen width minus this 150dp panel plus its 3dp shadow, so a tagView at
        // the left screen edge places the popup flush with the right edge.
        var jingYanLayoutWidth = HomeUtil.dpToPx(150f + 3) //150 + 阴影大小3

        if (popupWindow == null) {
            // Created lazily and focusable, so the first show both builds and opens the menu.
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.also { popupWindow ->
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(ColorDrawable(0)) //去掉有背景色

                popupWindow.animationStyle = R.style.popupWindowAnimation

                layoutParams?.alpha = 0.8f
                activity?.window?.attributes = layoutParams

                popupWindow.showAsDropDown(tagView , screenHelper.width - jingYanLayoutWidth , 0)
                // Registered only once, so it restores the layoutParams and window of the activity
                // passed to the first call, even when a later call passes another.
                popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        layoutParams?.alpha = 1f
                        activity?.window?.attributes = layoutParams
                    }
                })
            }

        } else {
            // Calling show while the menu is visible acts as a toggle and closes it, which also
            // runs the dismiss listener.
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                layoutParams?.alpha = 0.8f
                activity?.window?.attributes = layoutParams

                popupWindow?.showAsDropDown(tagView , screenHelper.width - jingYanLayoutWidth , 0)
            }
        }
    }
}
