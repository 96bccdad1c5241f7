/*
 * Handles the like, favourite and follow taps on feed items held in a caller's list, where each
 * entry is either a FormModel or a MixtureModel wrapping one. Each click method resolves the
 * FormModel, checks login and the feature switch, sets an in-flight flag in SharedPreferences,
 * then calls the server inside a block handed to TaskRunner.newThread. On success the block
 * changes the item's status fields, writes the entry back into the list, records the change
 * through BehaviorStatusUtil and sends messageCode to the caller's Handler so the caller can
 * refresh. The in-flight flag is cleared in a finally block so a failed request does not lock the
 * item.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.widget.Toast
import com.zenvabex.app.R
import com.mvc.account.LoginActivity
import com.mvc.application.FanApplication
import com.mvc.util.RegionCacheManager
import com.lorvinix.model.FormModel
import com.lorvinix.model.LoginModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.base.Base0
import unnamed.Logger
import unnamed.TaskRunner
import unnamed.UserDataUtil

/**
 * Keeps no per-click state besides the preferences file and the behaviour recorder below; each
 * click reads the item's current status from the list it is given, so one instance can serve
 * several lists.
 */
class MultifariousClickUtil {
    lateinit var spBehavior: SharedPreferences

    /**
     * The file name joins "behavior731" with the uid read at construction time, so an instance
     * built before login or before an account switch keeps pointing at the earlier user's file.
     */
    init {
        spBehavior =
            FanApplication.getInstance().getSharedPreferences("behavior731" + UserDataUtil.getInstance().uid, Context.MODE_PRIVATE)
    }

    /**
     * Every recordBehavior call goes through ?., so setting this to null turns off behaviour
     * recording without affecting the list updates or the Handler messages.
     */
    var behaviorStatusUtil: BehaviorStatusUtil? = BehaviorStatusUtil()

    /**
     * The name is part of the in-flight key, and it picks the request: collect and zan send one
     * only for ShaiDan, collectLive and zanLive only for Live, and Node sends none. With no
     * request, result stays a fresh Base0, and its params1 alone decides whether the item changes.
     */
    enum class TypeClick {
        ShaiDan,
        Live,
        Node
    }

    fun release() {
    }

    fun reset() {
    }

    /**
     * Shifts a like count kept as text: type 0 takes one away and type 1 adds one.
     */
    fun adjustNumZan(currNumZanStr: String?, type: Int): String {
        if (type == 0) {
            try {
                // "5" gives "4", but "1" gives 0 and so returns "", so a count of one becomes
                // blank rather than "0". An empty or null count fails to parse here and falls
                // through to the final return.
                val nCurr = StringUtils.nullToEmpty(currNumZanStr).toInt() - 1
                return if (nCurr <= 0) {
                    ""
                } else {
                    "" + nCurr
                }
            } catch (ex: Exception) {
            }
        } else if (type == 1) {
            try {
                // A null or empty count is taken as zero; text that is not a plain integer, such
                // as "1.2k", throws and yields "".
                val nAdd = StringUtils.nullToEmpty(currNumZanStr).ifEmpty { "0" }.toInt() + 1
                return "" + nAdd
            } catch (ex: Exception) {
            }
        }
        // Reached when the text does not parse as an Int (including empty for type 0) or when type is neither
        // 0 nor 1. In both cases the result is "".
        return ""
    }

    /**
     * Follows or unfollows the author of the item at position. Unlike the other click methods, it
     * has no login check, no feature switch check and no in-flight flag, so repeated taps each
     * send a request.
     */
    fun <T> concern(
        position: Int,
        action: Any?,
        loginModel: Any?,
        context: Context,
        list: MutableList<T>,
        messageCode: Int,
        handler: Handler?
    ) {
        // An out-of-range position throws IndexOutOfBoundsException here, before any check; a null
        // entry makes the method do nothing.
        val data = list[position]
        if (data != null) {
            // A MixtureModel whose formModel is null is let through, so the request is then sent
            // with a null uuid.
            val item = if (data is FormModel) {
                data
            } else if (data is MixtureModel) {
                (data as MixtureModel).formModel
            } else {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
            // The action text is compared with two string resources: dynamic_concern sends "add",
            // dynamic_concerned sends "del", and any other value sends an empty click type.
            val clickType = if (action == context.getString(R.string.dynamic_concern)) {
                "add"
            } else if (action == context.getString(R.string.dynamic_concerned)) {
                "del"
            } else {
                ""
            }
            // The method returns before the request finishes; the caller learns the outcome only
            // through the Handler message below.
            TaskRunner.newThread {
                // loginModel must be a non-null LoginModel; otherwise the cast throws inside the
                // block and no request is sent.
                val loginUid = (loginModel as LoginModel)!!.loginUid
                val uuid = item?.uid
                var result = Base0()
                var returnMsg = ""
                returnMsg = AppUtils.getInstance().getOrCreateHelper().concernUser(loginUid, uuid, clickType)
                result = AppUtils.getInstance().parseBaseStatus(returnMsg)
                Logger.d("result=$returnMsg")
                Logger.d("msg=" + result.params2)
                // Only a params1 of "1", in any letter case, counts as success; any other value
                // leaves the item and the list unchanged and sends no message.
                if (!"1".equals(result?.params1, ignoreCase = true)) {
                    return@newThread
                }
                // Only "add" sets "1", so a request sent with the empty click type still marks the
                // item as not followed when it succeeds.
                if ("add".equals(clickType, ignoreCase = true)) {
                    item?.statusConcern = "1"
                } else {
                    item?.statusConcern = "0"
                }
                // For a MixtureModel, the updated FormModel is put back into the wrapper before
                // the wrapper is written back, so the list always holds the object the Handler's
                // receiver will read.
                if (data is MixtureModel) {
                    (data as MixtureModel).formModel = item
                    list[position] = data
                    handler?.sendEmptyMessage(messageCode)
                } else if (data is FormModel) {
                    list[position] = item as T
                    handler?.sendEmptyMessage(messageCode)
                }
            }
        }
    }

    /**
     * Adds or removes a favourite on a ShaiDan item. The guards run in this order: entry type,
     * null item, login, feature switch, then the in-flight flag. Each guard that fails ends the
     * call with no request.
     */
    fun <T> collect(
        mTypeClick: TypeClick,
        position: Int,
        primaryId: Any?,
        secondaryId: Any?,
        context: Context,
        list: MutableList<T>,
        messageCode: Int,
        handler: Handler?
    ) {
        var clickType = ""
        val data = list[position]
        if (data != null) {
            val item = if (data is FormModel) {
                data
            } else if (data is MixtureModel) {
                (data as MixtureModel).formModel
            } else {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
            if (item == null) {
                return
            }
            // With no logged-in uid, the only effect is the login screen; the tap is not retried
            // after login.
            val uid = UserDataUtil.getInstance().uid
            if (StringUtils.isEmpty(uid)) {
                // 登录
                IntentNavigator.getIntent().navigate(context, "", null, LoginActivity())
                return
            }
            // With the feature switch off, the tap is dropped silently, with no toast and no
            // navigation.
            if (!FeatureSwitch.getInstance().isConfigEnabled()) {
                return
            }
            // The key joins the TypeClick name, "collect" and the item id, for example
            // "ShaiDancollect42". A second tap while the flag is true only logs. Likes use "zan"
            // in the key, so a like and a favourite on the same item can run at the same time.
            val sp = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
            val sptag = "" + mTypeClick.name + "collect" + item!!.idString
            val spvalue: Boolean = sp.getBoolean(sptag, false)
            if (spvalue) {
                Logger.d("$sptag  $spvalue  ")
                return
            }
            // commit writes synchronously, so the flag is stored before the block starts; the
            // finally block clears it even when the request throws.
            sp.edit().putBoolean(sptag, true).commit()
            TaskRunner.newThread(true) {
                try {
                // The direction comes from the current statusCollect: "1" sends "del" and anything
                // else sends "add". It is read inside the block, so it reflects the item as it is
                // when the block runs.
                clickType = if ("1".equals(item.statusCollect, ignoreCase = true)) {
                    "del"
                } else {
                    "add"
                }
                Logger.d("" + uid + "  " + clickType + "  id=" + item.idString)
                var result = Base0()
                var returnMsg: String? = null
                when (mTypeClick) {
                    TypeClick.ShaiDan -> {
                        returnMsg = AppUtils.getInstance().getOrCreateHelper().collectShaidan(
                            item.idString,
                            uid,
                            clickType
                        )
                        result = AppUtils.getInstance().parseBaseStatus(returnMsg)
                        // The browsing report and the two cache clears run whenever the ShaiDan
                        // request was made, before the result is checked, so they also happen when
                        // the server reports failure.
                        RegionCacheManager.getInstance().sendBrowsingData("showdeal", item.idString)
                        // Clears the first page of the user's cached favourite lists for both
                        // "shaidan" and "disclose", so those lists load again with the new state.
                        ListCacheManager(null).clearOrderedCache(
                            "shaidan",
                            uid,
                            "collect",
                            1
                        )
                        ListCacheManager(null).clearOrderedCache(
                            "disclose",
                            uid,
                            "collect",
                            1
                        )
                    }
                    else -> {
                    }
                }
                Logger.d("result=$returnMsg")
                // On success, statusCollect is set from the direction sent, not from anything in
                // the reply.
                if ("1".equals(result?.params1, ignoreCase = true)) {
                    if ("add".equals(clickType, ignoreCase = true)) {
                        item.statusCollect = "1"
                    } else {
                        item.statusCollect = "0"
                    }
                    // The record carries the item's like status and count along with the new
                    // favourite status, so each record holds the item's full state.
                    when (data) {
                        is MixtureModel -> {
                            (data as MixtureModel).formModel = item
                            list[position] = data
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Sda,
                                BehaviorStatusUtil.Status.Collect,
                                uid,
                                item.idString,
                                item.statusZan,
                                item.numZan,
                                item.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                        is FormModel -> {
                            list[position] = item as T
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Sda,
                                BehaviorStatusUtil.Status.Collect,
                                uid,
                                item.idString,
                                item.statusZan,
                                item.numZan,
                                item.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                    }
                }
                } finally {
                sp.edit().putBoolean(sptag, false).commit()
                }
            }
        }
    }

    /**
     * Like collect, but for Live items. The server's reply, not the client's guess, decides
     * whether the item ends up collected.
     */
    fun <T> collectLive(
        mTypeClick: TypeClick,
        position: Int,
        primaryId: Any?,
        secondaryId: Any?,
        context: Context,
        list: MutableList<T>,
        messageCode: Int,
        handler: Handler?
    ) {
        var clickType = ""
        // list has a non-null type, so the ?. never skips the lookup; an out-of-range position
        // still throws.
        val id: Any? = list?.get(position)
        if (id != null) {
            val item = if (id is FormModel) {
                id
            } else if (id is MixtureModel) {
                id.formModel
            } else {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
            if (item == null) {
                return
            }
            val uid = UserDataUtil.getInstance().uid
            if (StringUtils.isEmpty(uid)) {
                // 登录
                IntentNavigator.getIntent().navigate(context, "", null, LoginActivity())
                return
            }
            if (!FeatureSwitch.getInstance().isConfigEnabled()) {
                return
            }
            val sp = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
            val sptag = "" + mTypeClick.name + "collect" + item!!.idString
            val spvalue: Boolean = sp.getBoolean(sptag, false)
            if (spvalue) {
                Logger.d("$sptag  $spvalue  ")
                return
            }
            sp.edit().putBoolean(sptag, true).commit()
            TaskRunner.newThread(true) {
                try {
                // Here clickType is used only in the log line; the request always sends "live" as
                // its third argument.
                clickType = if ("1".equals(item.statusCollect, ignoreCase = true)) {
                    "del"
                } else {
                    "add"
                }
                Logger.d("" + uid + "  " + clickType + "  id=" + item!!.idString)
                var result = Base0()
                var returnMsg: String? = null
                when (mTypeClick) {
                    TypeClick.Live -> {
                        returnMsg = AppUtils.getInstance().getOrCreateHelper().collectLive(
                            item!!.idString,
                            uid,
                            "live"
                        )
                        // This call uses parseBaseStatusWithMsg, whose params2 is read below as
                        // the resulting state.
                        result = AppUtils.getInstance().parseBaseStatusWithMsg(returnMsg)
                    }
                    else -> {
                    }
                }
                Logger.d("result=$returnMsg")
                if ("1".equals(result?.params1, ignoreCase = true)) {
                    // A params2 of "1" marks the item collected; any other value, including null,
                    // marks it not collected.
                    if ("1".equals(result?.params2, ignoreCase = true)) {
                        item!!.statusCollect = "1"
                    } else {
                        item!!.statusCollect = "0"
                    }
                    when (id) {
                        is MixtureModel -> {
                            id.formModel = item
                            // The wrapper is written back after its formModel is replaced, so the
                            // list entry and the recorded state agree.
                            list[position] = id as T
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Live,
                                BehaviorStatusUtil.Status.Collect,
                                uid,
                                item!!.idString,
                                item!!.statusZan,
                                item!!.numZan,
                                item!!.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                        is FormModel -> {
                            list[position] = item as T
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Live,
                                BehaviorStatusUtil.Status.Collect,
                                uid,
                                item!!.idString,
                                item!!.statusZan,
                                item!!.numZan,
                                item!!.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                    }    // switch
                }

                } finally {
                // Clears the in-flight flag whatever happened, so the next tap on this Live item
                // can send a request again.
                sp.edit().putBoolean(sptag, false).commit()
                }
            }
        }
    }

    /**
     * Likes or unlikes a ShaiDan item and changes its displayed like count to match. The guards
     * and the in-flight flag work as in collect, using keys such as "ShaiDanzan42".
     */
    fun <T> zan(
        mTypeClick: TypeClick,
        position: Int,
        primaryId: Any?,
        secondaryId: Any?,
        context: Context,
        list: MutableList<T>,
        messageCode: Int,
        handler: Handler?
    ) {
        var clickType = ""
        val data = list[position]
        if (data != null) {
            val item = if (data is FormModel) {
                data
            } else if (data is MixtureModel) {
                (data as MixtureModel).formModel
            } else {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
            if (item == null) {
                return
            }
            val uid = UserDataUtil.getInstance().uid
            if (StringUtils.isEmpty(uid)) {
                // 登录
                IntentNavigator.getIntent().navigate(context, "", null, LoginActivity())
                return
            }
            if (!FeatureSwitch.getInstance().isConfigEnabled()) {
                return
            }
            val sp = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
            val sptag = "" + mTypeClick.name + "zan" + item!!.idString
            val spvalue: Boolean = sp.getBoolean(sptag, false)
            if (spvalue) {
                Logger.d("$sptag  $spvalue  ")
                return
            }
            sp.edit().putBoolean(sptag, true).commit()
            TaskRunner.newThread(true) {
                try {
                // The direction comes from statusZan: "1" sends "del" and anything else sends
                // "add".
                clickType = if ("1".equals(item.statusZan, ignoreCase = true)) {
                    "del"
                } else {
                    "add"
                }
                Logger.d("" + uid + "  " + clickType + "  id=" + item!!.idString)
                var result = Base0()
                var returnMsg = ""
                when (mTypeClick) {
                    TypeClick.ShaiDan -> {
                        returnMsg = AppUtils.getInstance().getOrCreateHelper().zanShaidan(
                            item!!.idString,
                            uid,
                            clickType
                        )
                        result = AppUtils.getInstance().parseBaseStatus(returnMsg)
                        // As in collect, the report and the clears of the "zan" caches run before
                        // the result is checked.
                        RegionCacheManager.getInstance().sendBrowsingData("showdeal", item!!.idString)
                        ListCacheManager(null).clearOrderedCache(
                            "shaidan",
                            uid,
                            "zan",
                            1
                        )
                        ListCacheManager(null).clearOrderedCache(
                            "disclose",
                            uid,
                            "zan",
                            1
                        )
                    }
                    else -> {
                    }
                }
                Logger.d("result=$returnMsg")
                // On success, the like status and the count are changed together, so the two stay
                // consistent with each other.
                if ("1".equals(result?.params1, ignoreCase = true)) {
                    if ("add".equals(clickType, ignoreCase = true)) {
                        // The custom toast is shown only when a like is added; removing a like
                        // shows nothing.
                        ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT)
                        item!!.statusZan = "1"
                        // Count goes up by one, e.g. "3" becomes "4". A blank count is taken as
                        // zero and becomes "1".
                        item!!.numZan = adjustNumZan(item!!.numZan, 1)
                    } else {
                        item!!.statusZan = "0"
                        // Removing a like takes one off the count, for example "3" becomes "2". A
                        // count of "1" or a blank count becomes "".
                        item!!.numZan = adjustNumZan(item!!.numZan, 0)
                    }
                    when (data) {
                        is FormModel -> {
                            // Whether the entry is a bare FormModel or a MixtureModel, the same
                            // recordBehavior call and Handler message follow the write-back.
                            list[position] = item as T
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Sda,
                                BehaviorStatusUtil.Status.Zan,
                                uid,
                                item.idString,
                                item.statusZan,
                                item.numZan,
                                item.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                        is MixtureModel -> {
                            (data as MixtureModel).formModel = item
                            list[position] = data
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Sda,
                                BehaviorStatusUtil.Status.Zan,
                                uid,
                                item.idString,
                                item.statusZan,
                                item.numZan,
                                item.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                    }
                }
                } finally {
                sp.edit().putBoolean(sptag, false).commit()
                }
            }
        }
    }

    /**
     * Likes or unlikes a Live item. The request carries no direction, so the server's params2
     * decides the new state and clickType serves only for logging.
     */
    fun <T> zanLive(
        mTypeClick: TypeClick,
        position: Int,
        primaryId: Any?,
        secondaryId: Any?,
        context: Context,
        list: MutableList<T>,
        messageCode: Int,
        handler: Handler?
    ) {
        var clickType = ""
        val data = list[position]
        if (data != null) {
            val item = if (data is FormModel) {
                data
            } else if (data is MixtureModel) {
                (data as MixtureModel).formModel
            } else {
                ToastUtil.getInstance().showShortToastBottom("Error Data Type")
                return
            }
            if (item == null) {
                return
            }
            val uid = UserDataUtil.getInstance().uid
            if (StringUtils.isEmpty(uid)) {
                // 登录
                IntentNavigator.getIntent().navigate(context, "", null, LoginActivity())
                return
            }
            if (!FeatureSwitch.getInstance().isConfigEnabled()) {
                return
            }
            val sp = FanApplication.getInstance().getSharedPreferences("spclick0704", Context.MODE_PRIVATE)
            val sptag = "" + mTypeClick.name + "zan" + item!!.idString
            val spvalue: Boolean = sp.getBoolean(sptag, false)
            if (spvalue) {
                Logger.d("$sptag  $spvalue  ")
                return
            }
            sp.edit().putBoolean(sptag, true).commit()
            TaskRunner.newThread(true) {
                try {
                clickType = if ("1".equals(item.statusZan, ignoreCase = true)) {
                    "del"
                } else {
                    "add"
                }
                Logger.d("" + uid + "  " + clickType + "  id=" + item!!.idString)
                var result = Base0()
                var returnMsg = ""
                when (mTypeClick) {
                    TypeClick.Live -> {
                        // Only the id and the uid are sent, so whether this is a like or an unlike
                        // is left to the server.
                        returnMsg = AppUtils.getInstance().getOrCreateHelper().zanLive(item!!.idString, uid)
                        result = AppUtils.getInstance().parseBaseStatus(returnMsg)
                    }
                    else -> {
                    }
                }
                Logger.d("result=$returnMsg")
                if ("1".equals(result?.params1, ignoreCase = true)) {
                    // A params2 of "0" means the like was removed. Any other value, including
                    // null, counts as liked, shows the toast and adds one to the count; for
                    // example "7" becomes "8".
                    if ("0".equals(result?.params2, ignoreCase = true)) {
                        item!!.statusZan = "0"
                        item!!.numZan = adjustNumZan(item!!.numZan, 0)
                    } else {
                        ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT)
                        item!!.statusZan = "1"
                        item!!.numZan = adjustNumZan(item!!.numZan, 1)
                    }
                    when (data) {
                        is FormModel -> {
                            // The record uses Type.Live, so Live likes are kept apart from the
                            // ShaiDan likes recorded by zan.
                            list[position] = item as T
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Live,
                                BehaviorStatusUtil.Status.Zan,
                                uid,
                                item!!.idString,
                                item!!.statusZan,
                                item!!.numZan,
                                item!!.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                        is MixtureModel -> {
                            (data as MixtureModel).formModel = item
                            list[position] = data
                            behaviorStatusUtil?.recordBehavior(
                                BehaviorStatusUtil.Type.Live,
                                BehaviorStatusUtil.Status.Zan,
                                uid,
                                item!!.idString,
                                item!!.statusZan,
                                item!!.numZan,
                                item!!.statusCollect
                            )
                            handler?.sendEmptyMessage(messageCode)
                        }
                    }    // switch
                }

                } finally {
                // Clears the in-flight flag even if the request or the parsing threw, so later
                // taps on this item are not blocked.
                sp.edit().putBoolean(sptag, false).commit()
                }
            }
        }
    }
}
