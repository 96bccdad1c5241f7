/*
 * Shows a bottom-sheet settings dialog for one map, where the user can make it visible to everyone
 * or only to themselves, edit its title and cover, open zoom controls, or delete it. The
 * visibility value is stored in SharedPreferences under "qx" plus the map id, and is also passed
 * on a background thread to MapApi along with ownerId. showSettingDialog must run first: it stores
 * the session and map id that the click handlers and savePermission read later. The dialog field
 * holds the open sheet, and each action dismisses it and sets it to null.
 */
package com.lorvinix.util.map

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.dialog.DialogDeleteMap
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import unnamed.MapApi
import unnamed.TaskRunner
import unnamed.ToastHelper
import java.lang.ref.WeakReference

class PresenterGongKai(context: Context?) {
    var faceImgPresenter: PresenterFaceImgAndTitle? = null
    /**
     * Held weakly so the presenter does not keep the activity alive; if it is null or already
     * collected, showSettingDialog returns without showing anything.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * The sheet currently shown; it is null once dismissed, and showDialog only re-shows a
     * non-null one.
     */
    var dialog: Dialog? = null

    var mapId: String? = null
    /**
     * Set from the session token when public or private is picked, and read later by
     * updateQxRemote on its background thread.
     */
    var ownerId: String? = null

    var mapViewModel: UserSession? = null

    var prefs: SharedPreferences? = null

    /**
     * Created lazily on the first savePermission call.
     */
    var mapRepo: MapApi? = null

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        // Taken from the application instance rather than contextRef, so preferences stay
        // available after the activity is gone.
        prefs = FanApplication.getInstance()
            .getSharedPreferences("SPMapquanxian630", Context.MODE_PRIVATE)
    }

    /**
     * Writes the value locally with commit before starting the remote update, and swallows any
     * exception, so the local value stays even if the remote step fails. For example, mapId "42"
     * and status 0 store qx42 = 0 and pass "0" to updateQxRemote.
     */
    fun savePermission(status: Int) {
        val editor = prefs?.edit()
        editor?.putInt("qx$mapId", status)?.commit()
        try {
            if (null == mapRepo) {
                mapRepo = MapApi()
            }
            updateQxRemote(mapId, "" + status)
        } catch (_: Exception) {
        }
    }

    /**
     * Captures the context and map id at the time showSettingDialog builds the sheet, not at the
     * time of the click.
     */
    private class DeleteClickListener(
        private val presenter: PresenterGongKai,
        private val context: Context?,
        private val mapId: String?
    ) : OnClickListener {
        override fun onClick(v: View?) {
            // The analytics event is logged only for the two map activity types; any other context
            // still gets the confirmation dialog.
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                AnalyticsUtil.onEvent(
                    R.string.map_zdy_001,
                    "设置_删除",
                    "设置_删除"
                )
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                AnalyticsUtil.onEvent(
                    R.string.map_zdy_001,
                    "设置_删除",
                    "设置_删除"
                )
            }

            val dialogDeleteMap = DialogDeleteMap()

            dialogDeleteMap.setCallback(object : DialogDeleteMap.InterfaceDialogDeleteMap {
                // On confirm, closes the settings sheet, creates faceImgPresenter if needed, and
                // deletes the map by the captured mapId; cancel does nothing.
                override fun delete() {
                    if (presenter.dialog != null) {
                        presenter.dialog!!.dismiss()
                    }
                    presenter.dialog = null

                    if (presenter.faceImgPresenter == null) {
                        presenter.faceImgPresenter = PresenterFaceImgAndTitle(context, null)
                        presenter.faceImgPresenter!!.setUtil(presenter.mapViewModel)
                    }

                    presenter.faceImgPresenter?.deleteMyMap(mapId, "", null, 0)
                }

                override fun cancel() {}
            })

            // The confirmation dialog receives presenter.deleteId, which is read when the click
            // happens, so it reflects the latest setMapInfo call.
            dialogDeleteMap.show(context, "删除地图", presenter.deleteId, 0, null)
        }
    }

    /**
     * title and imgUrl come from setMapInfo, and the cover action can overwrite them.
     */
    var title: String? = null
    var imgUrl: String? = null
    var deleteId: String? = null

    fun showDialog() {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * The session and map id are stored even when the context is gone, so savePermission and
     * setMapInfo callers still see them.
     */
    fun showSettingDialog(mapViewModel: UserSession?, mapId: String?) {
        this.mapViewModel = mapViewModel
        this.mapId = mapId

        if (contextRef == null || contextRef!!.get() == null) {
            return
        }

        val context = contextRef!!.get()!!
        // 0 = private, anything else = public
        val status = prefs?.getInt("qx$mapId", 1) ?: 1

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val sheetView = inflater.inflate(R.layout.map_quanxian_setting, null) as LinearLayout

        val utilBottom = FanBottomDialogUtil()
        dialog = utilBottom.createBottomDialog(context, sheetView, null)

        val close = sheetView.findViewById<View?>(R.id.tvMqxsClose) as TextView

        val gongkai = sheetView.findViewById<View?>(R.id.relativeLayoutMqxsGongkai) as RelativeLayout
        val img_gongkai = sheetView.findViewById<View?>(R.id.imgMqxsGongkai) as ImageView
        val simi = sheetView.findViewById<View?>(R.id.relativeLayoutMqxsSimi) as RelativeLayout
        val img_simi = sheetView.findViewById<View?>(R.id.imgMqxsSimi) as ImageView

        val faceImg = sheetView.findViewById<View?>(R.id.relativeLayoutMqxsTitleImg) as RelativeLayout
        val zoom = sheetView.findViewById<View?>(R.id.relativeLayoutMqxsZoom) as RelativeLayout
        val delete = sheetView.findViewById<View?>(R.id.relativeLayoutMqxsDelete) as RelativeLayout

        // Only one checkmark is visible at a time, and it marks the current status.
        if (status == 0) {
            img_gongkai.visibility = View.GONE
            img_simi.visibility = View.VISIBLE
        } else {
            img_gongkai.visibility = View.VISIBLE
            img_simi.visibility = View.GONE
        }

        close.setOnClickListener {
            dialog?.dismiss()
            dialog = null
        }

        gongkai.setOnClickListener {
            // Writing true == also handles a null session; a user who is not logged in gets no
            // response, and the sheet stays open.
            if (true == this.mapViewModel?.isLoggedIn()) {
                AnalyticsUtil.onEvent(
                    R.string.map_zdy_001,
                    "设置为公开",
                    "设置为公开"
                )

                img_gongkai.visibility = View.VISIBLE
                img_simi.visibility = View.GONE
                // ownerId is set before savePermission so that the background update reads the
                // current user token.
                ownerId = this.mapViewModel?.userTokenValue
                savePermission(1)

                if (dialog != null) {
                    dialog!!.dismiss()
                }
                dialog = null

                ToastHelper().showTruncatedToast("已设为所有人可见")
            }
        }

        simi.setOnClickListener {
            if (true == this.mapViewModel?.isLoggedIn()) {
                AnalyticsUtil.onEvent(
                    R.string.map_zdy_001,
                    "设置为私密",
                    "设置为私密"
                )

                img_gongkai.visibility = View.GONE
                img_simi.visibility = View.VISIBLE
                ownerId = this.mapViewModel?.userTokenValue
                savePermission(0)

                if (dialog != null) {
                    dialog!!.dismiss()
                }
                dialog = null

                ToastHelper().showTruncatedToast("已设为仅自己可见")
            }
        }

        faceImg.setOnClickListener {
            AnalyticsUtil.onEvent(
                R.string.map_zdy_001,
                "设置_标题封面",
                "设置_标题封面"
            )

            // Inside the two map activities, the title and image are replaced with the viewModel's
            // mapAddress and mapCity; other contexts keep the values from setMapInfo.
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                imgUrl = context.viewModel?.mapCity
                title = context.viewModel?.mapAddress
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                imgUrl = context.viewModel?.mapCity
                title = context.viewModel?.mapAddress
            }

            val it = Intent()
            it.setClass(context, LazyMapStrategyActivity_Title_FaceImg::class.java)
            it.putExtra("title", title)
            it.putExtra("img", imgUrl)
            it.putExtra("mapid", this.mapId)
            (context as Activity).startActivityForResult(it, 305)
            if (dialog != null) {
                dialog!!.dismiss()
            }
            dialog = null
        }

        zoom.setOnClickListener {
            AnalyticsUtil.onEvent(
                R.string.map_zdy_001,
                "设置_比例尺",
                "设置_比例尺"
            )

            // Each map activity type opens its own zoom UI; other contexts only close the sheet.
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                context.viewModel?.showMapControls()
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                context.viewModel?.initZoomPanel()
            }
            if (dialog != null) {
                dialog!!.dismiss()
            }
            dialog = null
        }

        delete.setOnClickListener(DeleteClickListener(this, context, mapId))
    }

    /**
     * Only stores values and does not touch an open dialog; deleteId and title are read later by
     * the delete and cover actions.
     */
    fun setMapInfo(mapId: String?, title: String?, imgUrl: String?, deleteId: String?) {

        this.mapId = mapId
        this.title = title
        this.imgUrl = imgUrl
        this.deleteId = deleteId
    }

    /**
     * Drops the dialog reference without dismissing it; title, imgUrl, deleteId and ownerId keep
     * their values.
     */
    fun reset() {
        mapViewModel = null
        mapId = null

        dialog = null
    }

    /**
     * Runs on TaskRunner's background thread, so ownerId and mapRepo are read when the task runs,
     * not when it is queued; any exception there is swallowed.
     */
    fun updateQxRemote(mapId: String?, qx: String?) {
        TaskRunner.runInBackground {
            // A local var shadows the parameter so that a null value can be replaced with "1",
            // which means public.
            var qx = qx
            if (null == qx) {
                qx = "1"
            }
            try {
                val sss = mapRepo?.buildSetMyPlayMapStatusUrl(mapId, ownerId, qx)
            } catch (_: Exception) {
            }
        }
    }
}
