/*
 * Drives a follow ("concern") control for a user shown in a view. bind finds the follow and
 * already-followed layouts and wires their clicks. A follow click sends "add", and the followed
 * layout opens a popup whose cancel choice sends "del". sendConcern calls the service inside a
 * newThread block and, on success, sends message 1 or 0 to the handler. handleMessage then
 * switches the visible layout through updateVisibility. bind must run first, because it sets the
 * views, uid and target.
 */
package com.lorvinix.util

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.FanPopupUtil
import com.lorvinix.model.FormModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.base.Base0
import unnamed.Logger
import unnamed.newThread

/**
 *
 *
 * for concern in live
 *
 *
 *
 */
class ConcernUtil<subject> : Handler.Callback {

    private var handler: WeakCallbackHandler? = null

    var beenConcernedText: TextView? = null
    var context: Context? = null
    var item: UserSession? = null
    var concernLayout: RelativeLayout? = null
    var beenConcernedLayout: RelativeLayout? = null

    // user uid
    var uid: String? = ""
    var target: subject? = null

    init {
        handler = WeakCallbackHandler(this)
    }

    fun bind(item: UserSession?, context: Context?, rootView: View?, updateSubject: subject?): ConcernUtil<subject> {
        this.item = item
        this.context = context
        // uid takes item's userToken and is sent as the requesting user in every request.
        uid = item?.userToken
        target = updateSubject

        concernLayout = rootView?.findViewById(R.id.relativeLayoutInclConcern)

        beenConcernedLayout = rootView?.findViewById(R.id.relativeLayoutInclBeenConcerned)
        beenConcernedText = rootView?.findViewById(R.id.tvBeenConcerned)

        //bind click listeners
        bindClickListeners(updateSubject)

        return this
    }

    fun bindClickListeners(updateSubject: subject?) {
        concernLayout?.setOnClickListener {
            if (item != null) {

                // The follow request is sent only when item exists and checkLoginAndRegister
                // returns true.
                if (item!!.checkLoginAndRegister()) {

                    sendConcern("add", updateSubject, uid, handler)
                }

            }


        }

        beenConcernedLayout?.setOnClickListener { showMenu() }
    }

    /**
     *
     *
     * @param type del or add
     *
     * @param updateSubject updateSubject
     * @param loginUid your uid
     *
     */
    fun sendConcern(type: String?, updateSubject: subject?, loginUid: String?, replyHandler: Handler?) {

        // The return in the else branch exits sendConcern itself, because let is inline. A
        // LiveModel0 is copied into a new FormModel, so the status written after success lands on
        // that copy.
        updateSubject?.let {

            var targetUser: FormModel? = null

            if (it is FormModel) {
                targetUser = it
            } else if (it is LiveModel0) {
                targetUser = FormModel()
                targetUser.uid = it.uid
                targetUser.statusConcern = it.statusConcern

            } else {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }


            newThread {

                var base = Base0()

                val result = AppUtils.getInstance().getService().concernUser(loginUid, targetUser?.uid, type)

                base = AppUtils.getInstance().parseBase(result)

                Logger.d("result=$result")
                Logger.d("msg=${base.params2}")


                // Only params1 equal to "1" counts as success; any other reply changes nothing.
                // Any type other than "add" is treated as removal and sends 0.
                if ("1".equals(base.params1, ignoreCase = true)) {

                    if ("add".equals(type, ignoreCase = true)) {
                        targetUser?.statusConcern = "1"
                        replyHandler?.sendEmptyMessage(1)
                    } else {
                        targetUser?.statusConcern = "0"
                        replyHandler?.sendEmptyMessage(0)
                    }
                }

            }
        }

    }

    override fun handleMessage(msg: Message): Boolean {

        // A fresh LiveModel0 carries only the new statusConcern. what 1 means followed, 0 means
        // not followed, and other values are ignored.
        val liveModel = LiveModel0()

        if (msg.what == 1) {
            liveModel.statusConcern = "1"
            updateVisibility(liveModel, uid)

        } else if (msg.what == 0) {
            liveModel.statusConcern = "0"
            updateVisibility(liveModel, uid)

        }

        return false
    }

    /**
     * to control view visibility
     */
    fun <M> updateVisibility(m: M?, uid: String?) {

        // Only LiveModel0 arguments change visibility. An empty uid shows follow, and a uid equal
        // to the model's uid hides both layouts. Otherwise statusConcern "1" shows the followed
        // layout, and anything else shows follow.
        if (m is LiveModel0) {

            if (StringUtil.isEmpty(uid)) {
                concernLayout?.visibility = View.VISIBLE
                beenConcernedLayout?.visibility = View.GONE
                return
            }

            if (uid.equals(m.uid)) {
                concernLayout?.visibility = View.GONE
                beenConcernedLayout?.visibility = View.GONE
            } else {
                if ("1".equals(m.statusConcern, ignoreCase = true)) {
                    concernLayout?.visibility = View.GONE
                    beenConcernedLayout?.visibility = View.VISIBLE

                } else {
                    concernLayout?.visibility = View.VISIBLE
                    beenConcernedLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * show cancel concern menu
     */
    fun showMenu() {

        val view = beenConcernedText ?:return

        // Popup width is density / 3 × 650, with a floor of 100. Density 3.0 gives 650, and
        // density 0.75 gives 162.5, truncated to 162. Density 0.1 gives about 21.7, which is
        // raised to 100.
        val scale = ScreenUtil.getScreenInfo().density / 3
        var minWidth = scale * 650
        if (minWidth < 100) {
            minWidth = 100f
        }

        val fanPopupUtil = FanPopupUtil()

        fanPopupUtil.setMenuListener(object : FanPopupUtil.PopMenuInterface {
            override fun onMenuSelected(result1: Any?, result2: Any?, result3: Any?) {
                //取消关注
                if (result1 === FanPopupUtil.MenuType.CancelConcern) {
                    // The cancel choice uses the target and uid stored by bind.
                    sendConcern("del", target, uid, handler)
                }
            }
        })

        fanPopupUtil.showCancelConcernMenu(context, view, minWidth.toInt(), scale)

    }

    interface ConcernUtilInterface {
        fun onConcernChanged()
    }
}
