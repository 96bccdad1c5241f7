/*
 * Shows a prompt for a map's cover image and title, and runs the network calls that edit, create
 * and delete a user's map. Each request method first needs mUtil (set through setUtil), a live
 * context held in activityReference, and a working network. It then runs the request on a
 * background thread, turns the JSON reply into a Base, Info or MapModel, and posts that as a
 * Message. Replies sent to uiHandler come back through handleMessage, keyed by what 1, 2, 3, 10 or
 * 11. There it shows the dialog or toasts, and calls refreshMap or updateTitleAndFaceImg on the
 * view model of whichever of the two strategy activities the context is. Edit, create and delete
 * each set a busy flag before their thread starts and clear it once the reply arrives, so a repeat
 * call made meanwhile is dropped.
 */
package com.lorvinix.util.map

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.selvirix.ArticleUtil
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ListCacheManager
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy
import com.squareup.picasso.Picasso

import java.io.Serializable
import java.lang.ref.WeakReference

import kotlin.concurrent.thread

import org.json.JSONObject

import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.RoundedCornersTransform
import unnamed.ToastHelper

/**
 * The context is kept only through a WeakReference. WeakCallbackHandler is built with this class
 * as its callback, so messages sent to uiHandler reach handleMessage. When ctx is null, uiHandler
 * stays null and every method that needs the activity returns early.
 */
class PresenterFaceImgAndTitle(ctx: Context?, layout: RelativeLayout?) : Handler.Callback {
    var mDialog: Dialog? = null
    var ivFaceImg: ImageView? = null
    var tvCardDes: TextView? = null
    var mUtil: UserSession? = null
    /**
     * Busy flag for editTitle. It is set on the UI thread before the worker starts and cleared in
     * the worker once the server call returns. While it is true, the dialog's confirm button only
     * shows a toast.
     */
    var isSaveEditing: Boolean = false
    var tvTitle: TextView? = null
    var iconInfo: WeakReference<RelativeLayout>? = null
    var isSendCreating: Boolean = false
    /**
     * itemWidth, itemHeight and cornerRadius are recomputed on each showFaceImgDialog call and
     * used to size and round the cover image.
     */
    var itemWidth: Int = 0
    var isSendDeleting: Boolean = false
    var itemHeight: Int = 0
    var isGetFaceImg: Boolean = false
    var cornerRadius: Int = 0

    /**
     * Set by loadRecommendFaceImg. The confirm button, the edit intent and saveStatus all read it
     * later, so it names the map the dialog was opened for.
     */
    var mMapid: String? = ""
    var title: String? = ""
    var faceImg: String? = ""
    var activityReference: WeakReference<Context>? = null
    var uiHandler: WeakCallbackHandler? = null

    init {
        if (ctx != null) {
            activityReference = WeakReference<Context>(ctx)
            uiHandler = WeakCallbackHandler(this)
        }
    }

    fun setUtil(util: UserSession?) {
        mUtil = util
    }


    /**
     * Stores the status per map in SharedPreferences as "status_" + mapid, with null stored as an
     * empty string. A null mapid still builds a key, "status_null", through string concatenation.
     * commit() writes synchronously before returning.
     */
    fun saveStatus(saveStatus: String?, mapid: String?) {
        var saveStatus: String? = saveStatus
        if (saveStatus == null) {
            saveStatus = ""
        }
        val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapZdyFaceEdit0402", Context.MODE_PRIVATE)
        sp.edit().putString("status_" + mapid, saveStatus).commit()
    }

    /**
     * Reads the value written by saveStatus under the same key. It returns an empty string when
     * nothing is stored, and never returns null.
     */
    fun getSavedStatus(mapid: String?): String {
        val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapZdyFaceEdit0402", Context.MODE_PRIVATE)
        var status: String? = sp.getString("status_" + mapid, "")
        if (status == null) status = ""
        return status
    }


    /**
     * Dispatches results by msg.what. 1 is the cover and title lookup, 2 is the title edit, 3 is
     * the delete, 10 dismisses the centre loading and 11 refreshes the map. Every branch returns
     * false. Any other code is ignored.
     */
    override fun handleMessage(msg: Message): Boolean {
        val what: Int? = msg?.what
        // Sent one second after a delete reply, as posted in branch 3. Exceptions from the
        // dismissal are swallowed.
        if (what == 10) {
            try {
                LoadingDialog.dismissCenterLoading()
            } catch (e: Exception) {
            }
        } else if (what == 11) {
            try {
                val activity: Context? = activityReference?.get()
                if (activity == null) return false

                // Only these two activity types have a view model to refresh. For any other
                // context this branch does nothing.
                if (activity is LazyMapStrategyActivity_TengXun_Zdy) {
                    val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = activity.viewModel
                    if (vmTx != null) vmTx.refreshMap()
                } else if (activity is LazyMapStrategyActivity_BaiDu_Zdy) {
                    val vmBd: VmLazyMapStrategyActivity_BaiDu_Zdy? = activity.viewModel
                    if (vmBd != null) vmBd.refreshMap()
                }

            } catch (e: Exception) {
            }
        } else if (what == 1) {
            // Carries the Base built by loadRecommendFaceImg. The branch returns early when the
            // activity is gone or the bundle holds no Base.
            val activity: Context? = activityReference?.get()
            if (activity == null) return false

            val model: Any? = msg?.data?.getSerializable("model")

            if (model == null) return false
            if (model !is Base) return false

            val base: Base = model
            // The dialog opens only when status is "1" and both title and cover (params1) are
            // non-empty. For example, status "1" with an empty avatar shows nothing. cid is passed
            // as "" because the dialog only logs it.
            if ("1".equals(base.status)) {
                val title: String? = base.title
                val img: String? = base.params1
                if (img != null && "" != img && title != null && "" != title) {
                    showFaceImgDialog("", title, img)
                    // After the dialog is built, mDialog is handed to the activity's view model
                    // through setLoadingDialog.
                    if (activity is LazyMapStrategyActivity_TengXun_Zdy) {
                        val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = activity.viewModel
                        vmTx?.setLoadingDialog(mDialog)
                    } else if (activity is LazyMapStrategyActivity_BaiDu_Zdy) {
                        val vmBd: VmLazyMapStrategyActivity_BaiDu_Zdy? = activity.viewModel
                        vmBd?.setLoadingDialog(mDialog)
                    }
                }
            }
        } else if (what == 2) {
            // Reply from editTitle as called by the dialog's confirm button, which passes
            // uiHandler and what 2. The loading shown by editTitle is dismissed first, whatever
            // the outcome.
            LoadingDialog.dismissCenterLoading()

            val model: Serializable? = msg?.data?.getSerializable("info")

            if (model == null) return false

            if (model is Info) {
                val info: Info = model

                val strStatus: String? = info.getStatus()
                // On status "1", the dialog is closed and a success toast is shown. The view model
                // then gets the HTML-stripped title and the avatar from the reply, and status "1"
                // is persisted for mMapid. On any other status, the toast reads status + ":" +
                // message; a title over 20 characters gives "0:" followed by the str_map_title_20
                // text.
                if ("1" == strStatus) {
                    if (mDialog != null) mDialog?.cancel()
                    val toasts: ToastHelper = ToastHelper()
                    toasts.showTruncatedToast("修改成功")

                    val activity: Context? = activityReference?.get()
                    if (activity is LazyMapStrategyActivity_TengXun_Zdy) {
                        val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = activity.viewModel
                        if (vmTx != null) vmTx.updateTitleAndFaceImg(info.title, info.faceImg)
                    } else if (activity is LazyMapStrategyActivity_BaiDu_Zdy) {
                        val vmBd: VmLazyMapStrategyActivity_BaiDu_Zdy? = activity.viewModel
                        if (vmBd != null) vmBd.updateTitleAndFaceImg(info.title, info.faceImg)
                    }
                    saveStatus("1", mMapid)
                } else {
                    //修改失败
                    if (mDialog != null) mDialog?.cancel()

                    val toasts: ToastHelper = ToastHelper()
                    toasts.showTruncatedToast(strStatus + ":" + info.getErrorMsg())
                }
            }
        } else if (what == 3) {
            // Reply from deleteMyMap, which always sends what 3 here.
            log(" handleMessage() , 删除我的地图")

            // Schedules what 10 one second later to dismiss the loading that deleteMyMap showed.
            // Because it is posted before the model is checked, the loading is dismissed even when
            // the bundle is empty.
            if (uiHandler != null) uiHandler?.postDelayed(object : Runnable {
                override fun run() {
                    if (uiHandler != null) uiHandler?.sendEmptyMessage(10)
                }
            }, 1000)

            val model: Serializable? = msg?.data?.getSerializable("info")

            if (model == null) return false

            if (model is Info) {
                val info: Info = model

                val errorMsg: String? = info.getErrorMsg()
                // Any non-empty server message is toasted, on success as well as on failure.
                if (!("".equals(errorMsg, ignoreCase = true)) && errorMsg != null) {
                    val toasts: ToastHelper = ToastHelper()
                    toasts.showTruncatedToast(errorMsg)
                }

                val strStatus: String? = info.getStatus()
                // After a successful delete, the share-card preferences are wiped and the last map
                // id is reset to "" through a fresh PresenterAddPoi. The list cache is marked
                // cleared, and the map in the current activity is refreshed.
                if ("1".equals(strStatus, ignoreCase = true)) {
                    val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapShareMapCard0115", Context.MODE_PRIVATE)
                    sp.edit().clear().commit()

                    val zdyPresenter: PresenterAddPoi = PresenterAddPoi(null, null)
                    zdyPresenter.saveLastMapId("")

                    val mLCacheUtil: ListCacheManager = ListCacheManager(null)
                    mLCacheUtil.setCleared(1)

                    try {
                        val activity: Context? = activityReference?.get()
                        if (activity is LazyMapStrategyActivity_TengXun_Zdy) {
                            val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = activity.viewModel
                            if (vmTx != null) vmTx.refreshMap()
                        } else if (activity is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val vmBd: VmLazyMapStrategyActivity_BaiDu_Zdy? = activity.viewModel
                            if (vmBd != null) vmBd.refreshMap()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }


        return false
    }


    /**
     * Builds and shows the cover prompt: it inflates the layout, sizes the cover, loads the image,
     * wires the three buttons and shows a dialog that cannot be dismissed by touch. cid is only
     * logged. Each call replaces mDialog.
     */
    fun showFaceImgDialog(cid: String?, title: String?, img: String?) {
        log(" - - - show_faceImg_dialog - - - ")
        log(" - - - cid    =" + cid + " ")
        log(" - - - title  =" + title + " ")
        log(" - - - img    =" + img + " ")


        val activity: Context? = activityReference?.get()
        if (activity == null) return


        val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dLayout: RelativeLayout = inflater.inflate(R.layout.dialog_faceimg_layout, null) as RelativeLayout
        val tvToDelete = dLayout.findViewById<TextView>(R.id.tvFilRightm)
        tvCardDes = dLayout.findViewById<TextView?>(R.id.tvFilDes)

        val llContent: LinearLayout? = dLayout.findViewById<LinearLayout?>(R.id.LinearLayoutAll)

        ivFaceImg = dLayout.findViewById<ImageView?>(R.id.imgFil)
        tvTitle = dLayout.findViewById<TextView?>(R.id.tvFilTitle)

        val tvEnsure = dLayout.findViewById<TextView>(R.id.tvFilEnsure)
        val tvGoChange = dLayout.findViewById<TextView>(R.id.tvFilXiuGai)

        val osModel = ScreenHelper.osModel

        // Three items fit across the screen after two dp15 margins and two dp6 gaps. For example,
        // a width of 1080 px at density 3 gives (1080 - 90 - 36) / 3 = 318.
        itemWidth = ((osModel.width.toFloat() - activity.getResources().getDimension(R.dimen.dp15) * 2 - activity.getResources().getDimension(R.dimen.dp6) * 2) / 3).toInt()

        // Keeps a 222:156 aspect ratio with integer division. For example, 318 * 156 / 222 = 223.
        itemHeight = itemWidth * 156 / 222

        cornerRadius = activity.getResources().getDimension(R.dimen.dp8).toInt()

        val lParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lParams.width = itemWidth
        // Adding 0.5 before toInt rounds the dp30 margin to the nearest pixel instead of
        // truncating it.
        lParams.topMargin = (0.5 + activity.getResources().getDimension(R.dimen.dp30)).toInt()
        lParams.addRule(RelativeLayout.BELOW, R.id.tvFilDes)
        lParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

        llContent?.setLayoutParams(lParams)

        val params2: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params2.width = itemWidth
        params2.height = itemHeight

        ivFaceImg?.setLayoutParams(params2)
        //纯色背景
        if (StringHelper.isEmptyString(img)) {
            // An empty img loads a grey placeholder drawable. Both branches use the same resize,
            // centre crop and rounded-corner transform, so the placeholder and a real cover take
            // the same size.
            Picasso.with(activity)
                .load(R.drawable.live_pic_light_gray)
                .resize(itemWidth, itemHeight)
                .centerCrop()
                .transform(RoundedCornersTransform(cornerRadius))
                .into(ivFaceImg)
        } else {
            Picasso.with(activity)
                .load(img)
                .resize(itemWidth, itemHeight)
                .centerCrop()
                .transform(RoundedCornersTransform(cornerRadius))
                .into(ivFaceImg)
        }
        tvTitle?.setText(title)

        //设置侦听
        tvToDelete.setOnClickListener(AvatarClickListener)
        // A tap while an edit is in flight only shows a toast. Otherwise the published-list cache
        // is cleared and the current mMapid, the user token and the dialog's title and image are
        // sent through editTitle. isStatusSave is true, so a loading indicator shows and both
        // title and avatar are submitted. The reply goes to uiHandler as what 2.
        tvEnsure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AnalyticsUtil.trackEvent(R.string.map_zdy_001, "强制封面弹窗_确认", "强制封面弹窗_确认")
                if (isSaveEditing == true) {
                    val toasts: ToastHelper = ToastHelper()
                    toasts.showTruncatedToast("提交中...")
                    return
                }

                val mLCacheUtil: ListCacheManager = ListCacheManager(null)
                mLCacheUtil.clearMapCache(mUtil?.userTokenValue, "publish", 1)

                val mapModel: MapModel = MapModel()
                mapModel.idString = mMapid
                mapModel.uid = mUtil?.userTokenValue
                mapModel.title = title
                mapModel.img = img
                editTitle(mapModel, "avatar", true, uiHandler, 2)
            }
        })

        // Opens LazyMapStrategyActivity_Title_FaceImg with title, img, mapid and showbutton "1",
        // expecting a result under request code 305. The cast requires the context to be an
        // Activity. The dialog stays open.
        tvGoChange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsUtil.trackEvent(R.string.map_zdy_001, "强制封面弹窗_去修改", "强制封面弹窗_去修改")
                val intent: Intent = Intent()
                intent.setClass(activity, LazyMapStrategyActivity_Title_FaceImg::class.java)
                intent.putExtra("title", title)
                intent.putExtra("img", img)
                intent.putExtra("mapid", mMapid)
                intent.putExtra("showbutton", "1")
                (activity as Activity).startActivityForResult(intent, 305)
            }
        })

        // The dialog leaves a dp52 margin on each side. For example, 1080 - 2 * 156 = 768 px at
        // density 3.
        val popWidth: Float = osModel.width.toFloat() - 2 * activity.getResources().getDimension(R.dimen.dp52)

        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.width = popWidth.toInt()
        val targetWidth: Int = params.width
        dLayout.setLayoutParams(params)

        // The dialog width is copied into the window attributes as well as the layout params, so
        // the window itself takes targetWidth and is centred.
        mDialog = Dialog(activity, R.style.FanStandardDialog)
        mDialog?.setContentView(dLayout)
        val dialogWindow: Window? = mDialog?.getWindow()

        // 获取到当前对话框的layoutparams
        val p: WindowManager.LayoutParams? = dialogWindow?.getAttributes()


        // 该值指定对话框的宽度。
        p?.width = targetWidth // 宽度

        // gravity属性指定对话框的位置。
        p?.gravity = Gravity.CENTER

        dialogWindow?.setAttributes(p!!)

        // Outside touches and the back key cannot close the dialog. The success and failure paths
        // of handleMessage branch 2 close it by calling mDialog.cancel().
        mDialog?.setCanceledOnTouchOutside(false)
        mDialog?.setCancelable(false)

        //显示对话框

        val contextHolder: AppContextHolder = AppContextHolder.getInstance()
        // The dialog is shown only while AppContextHolder reports the activity as valid. Otherwise
        // mDialog is still built and kept but never shown.
        if (contextHolder.isActivityValid(activity as Activity)) {
            mDialog!!.show()
        }
    }

    /**
     * mUtil, cid and mapid must be non-null. mapid is stored in mMapid before the activity and
     * network checks, so it is updated even when the lookup then stops.
     */
    fun loadRecommendFaceImg(cid: String?, mapid: String?) {
        if (mUtil == null || cid == null || mapid == null) return

        mMapid = mapid

        //e 推荐标题，与图片，初始化
        val activity: Context? = activityReference?.get()

        if (activity == null) return

        val isNetOkay: Boolean = mUtil!!.isNetworkAvailable(activity)!!
        if (!isNetOkay) {
            val toasts: ToastHelper = ToastHelper()
            toasts.showTruncatedToast("无网络")
            return
        }


        // isGetFaceImg is set here and cleared in the worker. Nothing in this class reads it to
        // block a second lookup.
        isGetFaceImg = true
        // The worker parses the return value of buildGetMyPlayMapCoverAndTitleUrl as the JSON
        // reply and posts the result to uiHandler as what 1.
        thread {
            val m: PlayMapUrls = PlayMapUrls()
            val result: String? = m.buildGetMyPlayMapCoverAndTitleUrl(cid)


            log("- - - getRecommendFaceImg ----  ")
            log("- - - result: " + result + " ")

            val base: Base = Base()
            try {
                val json: JSONObject = JSONObject(result)
                val status: String? = json.optString("status")
                val strMsg: String? = json.optString("msg")
                // status and msg are read as strings first. When "msg" is an object, title and
                // params1 come from its "title" and "avatar" fields. For example,
                // {"status":"1","msg":{"title":"A","avatar":"a.jpg"}} gives title "A" and params1
                // "a.jpg". If parsing fails, msgError holds the exception text and the Base is
                // still posted, so branch 1 shows nothing unless status is "1".
                base.status = status
                base.msgError = strMsg

                val json2: JSONObject? = json.optJSONObject("msg")
                if (json2 != null && json2.length() > 0) {
                    base.title = json2.optString("title")
                    base.params1 = json2.optString("avatar")
                }
            } catch (e: Exception) {
                val str: String? = e.toString()
                log("- - - Excep:" + str)
                base.msgError = str
            }

            isGetFaceImg = false

            val msg: Message = Message()
            val b: Bundle = Bundle()

            b.putSerializable("model", base)
            msg.setData(b)
            msg.what = 1
            if (uiHandler != null) uiHandler?.sendMessage(msg)
        }
    }


    //edit_title
    fun editTitle(mapModel: MapModel?, typeOfEdit: String, isStatusSave: Boolean, handler: Handler?, handlerWhat: Int) {
        // mUtil and mapModel must be non-null, and the context must still exist. The caller picks
        // where the Info reply goes through handler and handlerWhat. With a null handler the reply
        // is dropped.
        if (mUtil == null || mapModel == null) return

        val activity: Context? = activityReference?.get()

        if (activity == null) return

        val isNetOkay: Boolean = mUtil!!.isNetworkAvailable(activity)!!
        if (!isNetOkay) {
            val toasts: ToastHelper = ToastHelper()
            toasts.showTruncatedToast("无网络")
            return
        }


        // Only one edit may run at a time; a second call returns silently while isSaveEditing is
        // true. The centre loading is shown only when isStatusSave is true.
        if (!isSaveEditing) {
            isSaveEditing = true
            if (isStatusSave) LoadingDialog.showCenterLoading(activity as Activity)
        } else {
            return
        }


        thread {
            val m: PlayMapUrls = PlayMapUrls()
            val idString: String? = mapModel.idString
            val uid: String? = mUtil?.userTokenValue
            val type: String? = typeOfEdit
            val title: String? = mapModel.title
            val img: String? = mapModel.img

            // The HTML-stripped title is what gets checked for length, sent to the server and
            // stored in info.title.
            val saveTitle: String? = ArticleUtil.stripHtml(title)


            log(" - - - ------ - ------ - ------  ")
            log(" - - - edit title   : " + saveTitle)
            log(" - - - edit avatar  : " + img)
            log(" - - - edit mapId   : " + idString)
            log(" - - - edit type    : " + type)
            log(" - - - ------ - ------ - ------  ")

            var result: String? = null
            // A stripped title longer than 20 characters is never sent. Instead a failure reply
            // {"msg": str_map_title_20 text, "status": "0"} is built locally and parsed like a
            // server reply. For example, a 21-character title ends as status "0".
            if (saveTitle != null && saveTitle.length > 20) {
                //提交失败后操作
                try {
                    val tx: String = activity.getResources().getString(R.string.str_map_title_20)
                    //e 状态失败
                    val obj: JSONObject = JSONObject()
                    obj.put("msg", tx)
                    obj.put("status", "0")
                    result = obj.toString()
                } catch (e: Exception) {
                }
            } else if (isStatusSave == true) {
                val firstResult: String? = m.buildEditMyPlayMapUrl(idString, uid, "title", saveTitle, img)
                log(" - - - edit 01 result: " + firstResult)

                result = m.buildEditMyPlayMapUrl(idString, uid, "avatar", saveTitle, img)
                log(" - - - edit 02 result: " + result)
            } else {
                result = m.buildEditMyPlayMapUrl(idString, uid, type, saveTitle, img)
                log(" - - - edit result: " + result)
            }
            // The flag is cleared once the server call or calls return, before parsing, so a new
            // edit can start while this reply is still being delivered.
            isSaveEditing = false

            val info: Info = Info()
            try {
                val json: JSONObject = JSONObject(result)
                val status: String? = json.optString("status")


                val strMsg: String? = json.optString("msg")

                info.status = status
                info.setErrorMsg(strMsg)

                // The new avatar comes only from a "msg" object. If the reply cannot be parsed,
                // for example a null result, info keeps its defaults and is still sent to the
                // handler.
                val json2: JSONObject? = json.optJSONObject("msg")
                if (json2 != null && json2.length() > 0) {
                    val avatar: String? = json2.optString("avatar")

                    info.setFaceImg(avatar)
                }


                info.title = saveTitle
            } catch (e: Exception) {
            }




            val msg: Message = Message()
            val b: Bundle = Bundle()
            b.putSerializable("info", info)
            msg.setData(b)
            msg.what = handlerWhat
            if (handler != null) handler.sendMessage(msg)
        }
    }


    private object AvatarClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val mapModel: MapModel = MapModel()
            mapModel.type = "avatar"
        }
    }


    //create_map, clear_map , 判断是否清空列表
    fun createNewMap(myStatus: String, mapid: String?, isChina: String, ishkaoTw: String, title: String, avatar: String, handler: Handler?, handleCode: Int) {
        // mUtil and a live context are required. Repeat calls are dropped while isSendCreating is
        // true. The centre loading is always shown, and nothing in this method dismisses it; the
        // receiver of handleCode gets the MapModel. As in editTitle, a stripped title longer than
        // 20 characters skips the request and produces a local status "0" reply.
        if (mUtil == null) return

        val activity: Context? = activityReference?.get()

        if (activity == null) return

        val isNetOkay: Boolean = mUtil!!.isNetworkAvailable(activity)!!
        if (!isNetOkay) {
            val toasts: ToastHelper = ToastHelper()
            toasts.showTruncatedToast("无网络")
            return
        }

        if (isSendCreating == true) {
            return
        } else {
            isSendCreating = true
        }
        LoadingDialog.showCenterLoading(activity as Activity)

        thread {
            val m: PlayMapUrls = PlayMapUrls()
            val uid: String? = mUtil?.userTokenValue
            val sharedMyStatus: String? = myStatus
            val sharedIsChina: String? = isChina
            val sharedMap_title: String? = ArticleUtil.stripHtml(title)
            val sharedCid: String? = avatar

            log(" - - - ------ - ------ - ------  ")
            log(" - - - title      : " + sharedMap_title)
            log(" - - - avatar     : " + sharedCid)
            log(" - - - myStatus   : " + sharedMyStatus)
            log(" - - - isChina    : " + sharedIsChina)
            log(" - - - ------ - ------ - ------  ")
            var result: String? = null
            if (sharedMap_title != null && sharedMap_title.length > 20) {
                //提交失败后操作
                try {
                    val tx: String = activity.getResources().getString(R.string.str_map_title_20)
                    //e 状态失败
                    val obj: JSONObject = JSONObject()
                    obj.put("msg", tx)
                    obj.put("status", "0")
                    result = obj.toString()
                } catch (e: Exception) {
                }
            } else {
                result = m.buildAddMyPlayMapUrl(sharedMyStatus, uid, sharedIsChina, sharedMap_title, sharedCid)
                log(" - - - create result: " + result)
            }
            // Cleared once the add request returns, before parsing, so the busy window covers only
            // the network call.
            isSendCreating = false


            val model: MapModel = MapModel()
            try {
                val json: JSONObject = JSONObject(result)
                val status: String? = json.optString("status")
                model.status = status

                // The "msg" text is kept as the error only when status is not "1",
                // case-insensitively. On success, "msg" is expected to be an object.
                if (!("1".equals(status, ignoreCase = true))) {
                    val strMsg: String? = json.optString("msg")
                    model.msgError = strMsg
                }


                val json2: JSONObject? = json.optJSONObject("msg")
                // id, cid and is_china from the reply are normalised through StringHelper.
                // hk_ao_tw is not read from the reply; the caller's ishkaoTw is copied into the
                // model and also stored in SpMapCreateStatus under "id_" + new id.
                if (json2 != null && json2.length() > 0) {
                    val id: String? = json2.optString("id")
                    val cid: String? = json2.optString("cid")
                    val isChina2: String? = json2.optString("is_china")

                    val newMapid: String? = StringHelper.safeString(id)
                    val cidX: String? = StringHelper.safeString(cid)
                    val isChinaX: String? = StringHelper.safeFlag(isChina2)

                    model.idString = newMapid
                    model.cid = cidX
                    model.china = isChinaX
                    model.hk_ao_tw = ishkaoTw

                    val sp: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapCreateStatus", Context.MODE_PRIVATE)
                    sp.edit().putString("id_" + newMapid, ishkaoTw).commit()

                    // The published-list cache is cleared when the new id is not among the user's
                    // maps known so far, so the list shows the new map.
                    if (!StringHelper.isEmptyValue(newMapid) && PresenterAddPoi(null, null).isMapIdChanged(newMapid)) {
                        val mLCacheUtil: ListCacheManager = ListCacheManager(null)
                        mLCacheUtil.clearMapCache(uid, "publish", 1)
                    }
                }
            } catch (e: Exception) {
            }
            // The model is posted under handleCode even when parsing failed, in which case it has
            // only default fields.
            val msg: Message = Message()
            val b: Bundle = Bundle()
            b.putSerializable("model", model)
            msg.setData(b)
            msg.what = handleCode
            if (handler != null) handler.sendMessage(msg)
        }
    }


    /**
     * The reply always goes to uiHandler as what 3, whatever handler and handlerWhat are passed.
     * Repeat calls are dropped while isSendDeleting is true. The centre loading shown here is
     * dismissed by the delayed what 10 that branch 3 posts.
     */
    fun deleteMyMap(mapid: String?, typeOfEdit: String?, handler: Handler?, handlerWhat: Int) {
        if (mUtil == null) return

        val activity: Context? = activityReference?.get()
        if (activity == null) return

        val isNetOkay: Boolean = mUtil!!.isNetworkAvailable(activity)!!
        if (!isNetOkay) {
            val toasts: ToastHelper = ToastHelper()
            toasts.showTruncatedToast("无网络")
            return
        }

        if (isSendDeleting == true) {
            return
        } else {
            isSendDeleting = true
        }
        LoadingDialog.showCenterLoading(activity as Activity)

        thread {
            val m: PlayMapUrls = PlayMapUrls()
            val uid: String? = mUtil?.userTokenValue
            val mapId: String? = mapid


            log(" - - - ------ - ------ - ------  ")
            log(" - - - mapid      : " + mapId)
            log(" - - - uid        : " + uid)
            log(" - - - ------ - ------ - ------  ")

            val result: String? = m.buildDelMyPlayMapUrl(mapId, uid)

            log(" - - - delete result: " + result)
            isSendDeleting = false


            // The published-list cache is cleared after every delete attempt, before the reply is
            // known to be a success.
            val mLCacheUtil: ListCacheManager = ListCacheManager(null)
            mLCacheUtil.clearMapCache(uid, "publish", 1)


            // Only status and msg are read. A reply that cannot be parsed leaves Info at its
            // defaults, which branch 3 treats as neither an error to show nor a success.
            val info: Info = Info()
            try {
                val json: JSONObject = JSONObject(result)
                val status: String? = json.optString("status")
                val strMsg: String? = json.optString("msg")

                info.status = status
                info.setErrorMsg(strMsg)
            } catch (e: Exception) {
            }

            val msg: Message = Message()
            val b: Bundle = Bundle()
            b.putSerializable("info", info)
            msg.setData(b)
            msg.what = 3
            if (uiHandler != null) uiHandler?.sendMessage(msg)
        }
    }


    //edit_desc
    fun editCardDes(mapModel: MapModel?, isStatusSave: Boolean, handler: Handler?, handlerWhat: Int) {
        // Unlike the other request methods, this one has no busy flag and shows no loading, so
        // overlapping calls all run. des0 passes through ArticleUtil.htmlSrpipWithoutSpaceN before
        // sending. The reply goes to the given handler under handlerWhat.
        if (mUtil == null || mapModel == null) return

        val activity: Context? = activityReference?.get()

        if (activity == null) return

        val isNetOkay: Boolean = mUtil!!.isNetworkAvailable(activity)!!
        if (!isNetOkay) {
            val toasts: ToastHelper = ToastHelper()
            toasts.showTruncatedToast("无网络")
            return
        }

        thread {
            val m: PlayMapUrls = PlayMapUrls()
            val idString: String? = mapModel.idString
            val uid: String? = mUtil?.userTokenValue
            val idCard: String? = mapModel.idCard
            val des0: String? = mapModel.des0

            val des: String? = ArticleUtil.htmlSrpipWithoutSpaceN(des0)

            val result: String? = m.buildEditMyPlayMapCardDescUrl(idString, uid, idCard, des)

            val info: Info = Info()
            try {
                val json: JSONObject = JSONObject(result)
                val status: String? = json.optString("status")
                val strMsg: String? = json.optString("msg")

                // status and msg set the reply's status and error message; the result of
                // optJSONObject("msg") below is not kept.
                info.status = status
                info.setErrorMsg(strMsg)

                json.optJSONObject("msg")
            } catch (e: Exception) {
            }


            val msg: Message = Message()
            val b: Bundle = Bundle()
            b.putSerializable("info", info)
            msg.setData(b)
            msg.what = handlerWhat
            if (handler != null) handler.sendMessage(msg)
        }
    }

    fun log(s: String?) {
        if (AppConfig.updateCheckEnabled) {
            val str: String? = " - - - " + s
        }
    }
}
