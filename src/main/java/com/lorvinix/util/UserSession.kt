/*
 * Holds one screen's session state. The constructor reads screen metrics, the chosen city and
 * region, and the stored login from shared preferences, then builds a chain of helpers that the
 * loaders depend on. Detail data enters through loadingDetail, which either parses the decrypted
 * cache file or requests GuideApi on a background thread. Both paths post the result to the
 * caller's Handler as a Serializable under "info". Login checks read the stored token and open the
 * login or registration screen when it is missing or registration is incomplete. The rest are
 * small UI helpers for counters, WebViews, dialogs, analytics and ripples.
 */
package com.lorvinix.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import com.selvirix.ArticleUtil
import com.google.gson.Gson
import com.mvc.account.LoginActivity
import com.mvc.account.RegisterActivity
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.parse.ResponseParser
import com.mvc.util.AppUtil
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.CryptoUtils
import com.mvc.util.DateTimeHelper
import com.mvc.util.DetailCache
import com.mvc.util.EmojiCodec
import com.mvc.util.HomeUtil
import com.mvc.util.LoadingDialog
import com.mvc.util.NetworkChecker
import com.mvc.util.SyncStatusStore
import com.lorvinix.model.Base
import com.lorvinix.model.DplResponse
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.HashMap

import unnamed.GuideApi
import unnamed.PrefKeys

class UserSession {
    constructor()

    /**
     * With a null context nothing is stored in contextRef, so prefs stays null. Every
     * preference-backed field then comes out null, except width and density, which are reset to 1
     * below.
     */
    constructor(context: Context?) {
        if (null != context) {
            contextRef = WeakReference(context)
        }
        val c = contextRef?.get()
        prefs = c?.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        // The default of 1 means that when no metrics are stored, width and height read as 1
        // rather than 0.
        phoneWidth = prefs?.getInt("phone_wid_origin", 1)
        phoneHeight = prefs?.getInt("phone_hei", 1)
        phoneDensity = prefs?.getFloat("phone_density", 1f)
        // Only density and width are null-checked, because the division below uses both with !!;
        // phoneHeight may stay null.
        if (null == phoneDensity) {
            phoneDensity = 1f
        }
        if (null == phoneWidth) {
            phoneWidth = 1
        }
        // Divides the stored width by density, e.g. 1080 / 3.0 gives 360. With no prefs both
        // values are 1, so the result is 1.
        screenWidth = (phoneWidth!!.toFloat() / phoneDensity!!).toInt()
        resources = c?.resources
        cityId = prefs?.getString(PrefKeys.KEY_DESTINATION_ID, "")
        cityName = prefs?.getString("city_name", "")
        regionName = prefs?.getString("regionName", "")
        regionId = prefs?.getString("regionId", "")
        // Credentials are loaded before the helpers are built; neither step depends on the other.
        loadUserCredentials()
        initHelpers()
    }

    var fileHelper: AppUtil? = null
    var cacheHelper: HomeUtil? = null
    var cacheStore: ArticleHtmlUtil? = null
    var phoneDensity: Float? = 1f
    var commentCache: EmojiCodec? = null
    var isFullReg: String? = null
    var parseHelper: ResponseParser? = null
    var dplService: GuideApi? = null
    var intent: Intent? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Weak, so holding the session does not keep the context alive. Every use calls get() and may
     * see null once the context is collected.
     */
    var contextRef: WeakReference<Context>? = null
    var prefs: SharedPreferences? = null
    var articleUtil: ArticleUtil? = null
    var toast: Toast? = null
    var resources: Resources? = null
    var phoneWidth: Int? = 1
    var phoneHeight: Int? = 1
    var screenWidth: Int? = 1
    var cityName: String? = null
    var regionName: String? = null
    var cityId: String? = null
    var regionId: String? = null
    var detailCache: DetailCache? = null
    var detailCacheFile: File? = null
    var detailCacheTimeFile: File? = null
    var cacheKeyHelper: CryptoUtils? = null
    var searchHelper: SyncStatusStore? = null
    var netHelper: MarkupFormatter? = null
    var userToken: String? = null
    var userPassword: String? = null
    var userName: String? = null
    var userPhone: String? = null
    /**
     * A single map reused by recordEventWithParam; it is cleared on each call.
     */
    var eventParams: HashMap<String, String>? = null
    var billboardType: String = "billboard"
    var advertisementType: String = ""
    var advertisementTime: String = ""
    var billboardTime: String = "billboardtime"

    // the helpers under the names the Java screens call
    fun getHomeUtil(): HomeUtil? = cacheHelper
    fun getParser(): ResponseParser? = parseHelper
    fun getApi(): GuideApi? = dplService
    /**
     * Same object as getApi; getFileCache below likewise returns the same cache as getCacheUtil.
     */
    fun getNetUtil(): GuideApi? = dplService
    fun getCacheUtil(): DetailCache? = detailCache
    fun getFileCache(): DetailCache? = detailCache

    /** Simple class name of the page the user came from (set by updatePageName). */
    var lastPageName: String? = null

    /** Records the activity below the current one (the previous page) into lastPageName. */
    fun updatePageName() {
        lastPageName = AppContextHolder.getInstance().previousActivity()?.javaClass?.simpleName
    }

    fun getAvatarUrl(): String? = userAvatarUrl
    // reading the signed-in user's token before a request, under the names the view models call
    fun prepare() = readUserToken()
    fun beforeRequest() = readUserToken()
    fun onRequestStart() = readUserToken()
    fun nosetL() = readUserToken()
    /** the screen width in px (phone_wid_origin) */
    val screenSize: Int? get() = phoneWidth
    /** the detail cache, as ArticleUtil(cache, context) takes it */
    val util: DetailCache? get() = detailCache
    fun release() = clearHelpers()

    /** The signed-in user's avatar and medal level image, as the login stored them. */
    val userAvatarUrl: String?
        get() = prefs?.getString(PrefKeys.KEY_AVATAR_URL, "")
    val medalLevelUrl: String?
        get() = prefs?.getString(PrefKeys.MEDAL_LEVEL_URL, "")

    /**
     * Order matters. cacheHelper needs detailCache and cacheKeyHelper already built, and
     * dplService needs cacheHelper, so this chain must run before any detail load. The helpers
     * given c keep whatever context is current, possibly null.
     */
    fun initHelpers() {
        val c = contextRef?.get()
        parseHelper = ResponseParser()
        detailCache = DetailCache()
        // The same literal is passed to desCbcDecrypt when the cache file is read back.
        cacheKeyHelper = CryptoUtils("20141230")
        cacheHelper = HomeUtil(detailCache, cacheKeyHelper)
        dplService = GuideApi(cacheHelper)
        fileHelper = AppUtil(c)
        searchHelper = SyncStatusStore(null)
        cacheStore = ArticleHtmlUtil(c)
        commentCache = EmojiCodec(detailCache)
        articleUtil = ArticleUtil(detailCache, c)
        netHelper = MarkupFormatter()
    }

    /**
     * Replaces fileHelper with one built on the current context, which is null if it has been
     * collected.
     */
    fun newFileHelper(): AppUtil? {
        fileHelper = AppUtil(contextRef?.get())
        return fileHelper
    }

    /**
     * Only nulls the helpers; prefs, tokens, the dialog and the shared intent are left alone.
     * initHelpers must run again before loadDataSimple, which dereferences dplService with !!.
     */
    fun clearHelpers() {
        fileHelper = null
        cacheHelper = null
        cacheStore = null
        parseHelper = null
        dplService = null
        detailCache = null
        cacheKeyHelper = null
        searchHelper = null
        commentCache = null
        articleUtil = null
        netHelper = null
    }

    fun recordEvent(c: Context, key: String, id: String) {
        // The id goes in as the event id and key as its label.
        MobclickAgent.onEvent(c, id, key)
    }

    /**
     * The map is cleared rather than recreated, so each event carries only this one key/param
     * pair.
     */
    fun recordEventWithParam(c: Context, key: String, id: String, parm: String) {
        if (null != eventParams) {
            eventParams?.clear()
        } else {
            eventParams = HashMap<String, String>()
        }
        eventParams?.put(key, parm)
        MobclickAgent.onEvent(c, id, eventParams)
    }

    /**
     * Differs from showLoadingDialog only in that touching outside does not dismiss the dialog.
     */
    fun showDialog(c: Context?) {
        loadingDialog = LoadingDialog(c).showLoadingWidget(c)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    fun showLoadingDialog(c: Context?): LoadingDialog? {
        loadingDialog = LoadingDialog(c).showLoadingWidget(c)
        loadingDialog?.show()
        return loadingDialog
    }

    /**
     * Picks the source for detail data. If the cache file is missing, it goes to loadDataSimple
     * (network). If the cache file exists but its time file does not, it reads the cache.
     * Otherwise the stored time decides. Any exception, for example a null info or cache file, is
     * caught here and no message is sent.
     */
    fun loadingDetail(info: Info?, mHandler: Handler?) {
        try {
            val cacheTime = info!!.getCacheTime()
            val returnCacheTimeType = info.getCacheTimeType()
            if (detailCacheFile!!.exists()) {
                if (detailCacheTimeFile!!.exists()) {
                    // Zero means read the cache file; any other value means fetch from the
                    // network.
                    var judgeCache = 0
                    val cacheTimeFirstLine = detailCache!!.readFirstLine(detailCacheTimeFile)
                    // An empty time line leaves judgeCache at 0, so the cached copy is read.
                    if (StringHelper.isEmpty(cacheTimeFirstLine)) {
                        judgeCache = 0
                    } else {
                        val timeDiff = DateTimeHelper.getTimeDiff(cacheTimeFirstLine)
                        judgeCache = DateTimeHelper.isOverOneDay(timeDiff)
                        if (judgeCache == 0) {
                            // With cacheTime 0 the range check is skipped and only the one-day
                            // check decides.
                            if (cacheTime != 0) {
                                judgeCache = DateTimeHelper.isWithinRange(timeDiff, cacheTime, returnCacheTimeType)
                            }
                        }
                    }
                    if (judgeCache == 0) {
                        loadDetailFromNetworkOnly(info, mHandler)
                    } else {
                        loadDataSimple(info, mHandler)
                    }
                } else {
                    loadDetailFromNetworkOnly(info, mHandler)
                }
            } else {
                loadDataSimple(info, mHandler)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Despite the name, this reads the first line of the detail cache file on a new thread,
     * decrypts it and parses it with Gson; no request is made.
     */
    fun loadDetailFromNetworkOnly(info: Info, mHandler: Handler?) {
        object : Thread() {
            override fun run() {
                val gson = Gson()
                var resultJsonObjectString: String? = null
                val detailFirstLine = detailCache?.readFirstLine(detailCacheFile)
                // Without cacheKeyHelper the string stays null. Gson returns null for null input,
                // so the handler gets a message with no "info" entry.
                if (null != cacheKeyHelper) {
                    resultJsonObjectString = cacheKeyHelper!!.desCbcDecrypt("20141230", detailFirstLine)
                }
                // Only type 35 is handled; any other type sends nothing to the handler.
                when (info.getTypeClass()) {
                    35 -> {
                        val responseObject = gson.fromJson(resultJsonObjectString, DplResponse::class.java)
                        sendSerializableMessage(responseObject, mHandler, 0)
                    }
                }
            }
        }.start()
    }

    /**
     * Checks connectivity on the calling thread, then runs the request on a new thread and posts
     * the result with what = 0. A collected context makes the !! throw here, before any thread
     * starts.
     */
    fun loadDataSimple(info: Info, mHandler: Handler?) {
        if (isNetworkAvailable(contextRef?.get()!!)!!) {
            object : Thread() {
                override fun run() {
                    when (info.getTypeClass()) {
                        35 -> {
                            val responseObject = requestResponse(info, dplService!!)
                            sendSerializableMessage(responseObject, mHandler, 0)
                        }
                    }
                }
            }.start()
        } else {
            // Offline, the user sees a toast and the handler receives nothing.
            ToastUtil.getInstance().showNoNetworkToast()
        }
    }

    fun isNetworkAvailable(c: Context): Boolean? {
        return NetworkChecker(c).isConnected()
    }

    /**
     * Runs synchronously on the caller's thread, which is the worker thread in loadDataSimple. The
     * request is built from uid, idString, origin_ and pagenow, and the service's result is
     * returned as is.
     */
    private fun requestResponse(info: Info, service: GuideApi): DplResponse {
        val idString = info.idString
        val uid = info.uid
        val pagenow = info.pagenow
        val origin_ = info.origin_
        val codeNum = info.getCode_num()
        val time1 = info.getTime1()
        val needMaster = info.getNeedMaster()
        val widBanner = info.getWidBanner()
        val phoneDensity = info.getPhoneDensity()
        val code = info.getCode()
        val result = service.getTipsDpl(uid, idString, origin_, pagenow)
        val builder = StringBuilder()
        builder.append(" result=").append(result)
        return result
    }

    /**
     * Sets userToken to the stored token, or "" when none is stored. When prefs is null the safe
     * call makes it null rather than "".
     */
    fun readUserToken() {
        try {
            userToken = ""
            userToken = prefs?.getString(PrefKeys.USER_TOKEN, "")
        } catch (e: Exception) {
            userToken = ""
        }
    }

    /**
     * Unlike readUserToken, a null prefs is first replaced with the application's preferences, so
     * the token is read even for a session built without a context.
     */
    fun loadUserToken() {
        try {
            userToken = ""
            if (prefs == null) {
                prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            }
            userToken = prefs?.getString(PrefKeys.USER_TOKEN, "")
        } catch (e: Exception) {
            userToken = ""
        }
    }

    /** The token read at construction or by the last load (the form the map code reads). */
    val userTokenValue: String?
        get() = userToken

    fun cachedUserToken(): String? {
        return userToken
    }

    /**
     * An empty stored token clears all four in-memory fields and writes empty strings back for
     * them. A present token loads the password, name and phone alongside it.
     */
    fun loadUserCredentials() {
        try {
            userToken = ""
            userToken = prefs?.getString(PrefKeys.USER_TOKEN, "")
            if (StringHelper.isEmpty(userToken)) {
                userToken = ""
                userPassword = ""
                userName = ""
                userPhone = ""
                // With no prefs, the fields are already cleared and nothing is written.
                val editor = prefs?.edit() ?: return
                editor.putString(PrefKeys.USER_TOKEN, "")
                editor.putString(PrefKeys.USER_PASSWORD, "")
                editor.putString(PrefKeys.USER_NAME, "")
                editor.putString(PrefKeys.USER_PHONE, "")
                // commit writes synchronously, so the cleared values are on disk before the
                // constructor continues.
                editor.commit()
            } else {
                userPassword = prefs?.getString(PrefKeys.USER_PASSWORD, "")
                userName = prefs?.getString(PrefKeys.USER_NAME, "")
                userPhone = prefs?.getString(PrefKeys.USER_PHONE, "")
            }
        } catch (e: Exception) {
            userToken = ""
            userPassword = ""
            userName = ""
            userPhone = ""
        }
    }

    /**
     * Reads from prefs on every call instead of returning the cached field.
     */
    fun readUserPassword(): String? {
        userPassword = prefs?.getString(PrefKeys.USER_PASSWORD, "")
        return userPassword
    }

    /** Whether a user token is stored (no login screen is opened). */
    fun isLoggedIn(): Boolean { readUserToken(); return !userToken.isNullOrEmpty() }

    /**
     * Returns true only for a non-empty token with the full-registration flag equal to "1". A
     * signed-in but incompletely registered user is sent to RegisterActivity; no token opens
     * LoginActivity. Both of those cases return false.
     */
    fun checkLogin(): Boolean {
        val c = contextRef?.get()
        readUserToken()
        if (userToken != null && "" != userToken) {
            isFullReg = prefs?.getString(PrefKeys.EXTRA_IS_FULL_REG, "")
            if ("1" == isFullReg) {
                return true
            }
            val intent = Intent()
            // The context must still be alive here; a collected context makes the !! throw.
            intent.setClass(c!!, RegisterActivity::class.java)
            val detailInfo = Info()
            detailInfo.setCodeActivity(7)
            detailInfo.setCodeRegisterFrom(1)
            detailInfo.setBool_isPhone(true)
            intent.putExtra("info", detailInfo)
            c.startActivity(intent)
        } else {
            val intent = Intent(c, LoginActivity::class.java)
            c?.startActivity(intent)
        }
        return false
    }

    fun checkLoginAndRegister(): Boolean {
        // Uses the current activity from AppContextHolder rather than contextRef for navigation.
        // userToken is updated only when both checks pass.
        val tempUserToken = prefs?.getString(PrefKeys.USER_TOKEN, "")
        if (StringHelper.isEmpty(tempUserToken)) {
            startLoginActivity()
            return false
        }
        val isFull = prefs?.getString(PrefKeys.EXTRA_IS_FULL_REG, "")
        // Unlike checkLogin, the flag is compared ignoring case.
        if (!"1".equals(isFull, ignoreCase = true)) {
            startRegisterActivity()
            return false
        } else {
            userToken = tempUserToken
        }
        return true
    }

    /**
     * Example: "5" becomes "4", "1" and "" both become "". Non-numeric text makes parseInt throw,
     * and the text is left unchanged.
     */
    fun decrementCount(tv: TextView) {
        // The view's text must be a plain String, because this cast runs outside the try.
        var temp = tv.text as String?
        if (null == temp || "" == temp) {
            temp = "0"
        }
        try {
            var `val` = Integer.parseInt(temp)
            `val`--
            if (`val` <= 0) {
                tv.text = ""
            } else {
                tv.text = `val`.toString()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The suffix is stripped before parsing and added back. With suffix "+", "3+" becomes "2+" and
     * "1+" becomes "+". replace removes every occurrence of the suffix, not just a trailing one.
     */
    fun decrementCountWithSuffix(tv: TextView, des_in: String) {
        var temp = tv.text as String?
        if (null == temp) {
            temp = "0"
        }
        var ears = temp.replace(des_in, "")
        if ("" == ears) {
            ears = "0"
        }
        try {
            var `val` = Integer.parseInt(ears)
            `val`--
            if (`val` <= 0) {
                tv.text = des_in
            } else {
                tv.text = `val`.toString() + des_in
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Negative values are clamped to 0 before adding one, so "-3" becomes "1" and "" becomes "1".
     */
    fun incrementCount(tv: TextView) {
        var temp = tv.text as String?
        if (null == temp || "" == temp) {
            temp = "0"
        }
        try {
            var `val` = Integer.parseInt(temp)
            if (`val` < 0) {
                `val` = 0
            }
            `val`++
            tv.text = `val`.toString()
        } catch (e: Exception) {
        }
    }

    /**
     * With suffix "+", "+" becomes "1+" and "4+" becomes "5+"; non-numeric text is left as it was.
     */
    fun incrementCountWithSuffix(tv: TextView, des_in: String) {
        var temp = tv.text as String?
        if (null == temp) {
            temp = "0"
        }
        var ears = temp.replace(des_in, "")
        if ("" == ears) {
            ears = "0"
        }
        try {
            var `val` = Integer.parseInt(ears)
            if (`val` < 0) {
                `val` = 0
            }
            `val`++
            tv.text = `val`.toString() + des_in
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the same RegisterActivity intent as checkLogin, but launches it from the current
     * activity.
     */
    fun startRegisterActivity() {
        val intent = Intent()
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity::class.java)
        val detailInfo = Info()
        detailInfo.setCodeActivity(7)
        detailInfo.setCodeRegisterFrom(1)
        detailInfo.setBool_isPhone(true)
        intent.putExtra("info", detailInfo)
        AppContextHolder.getInstance().currentActivity().startActivity(intent)
    }

    fun startLoginActivity() {
        val intent = Intent()
        intent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity::class.java)

        // pass the calling activity's simple name to the login screen
        if (null != AppContextHolder.getInstance().currentActivity()) {
            // The current activity's simple name is passed so the login screen can tell which
            // screen opened it; "090" is used when the name is null.
            var className = AppContextHolder.getInstance().currentActivity().javaClass.simpleName
            if (null == className) {
                className = "090"
            }
            intent.putExtra(ACTIVITY_NAME_KEY, className)
        }
        AppContextHolder.getInstance().currentActivity().startActivity(intent)
    }

    /**
     * From KitKat, the script runs through evaluateJavascript with no result callback. Before that
     * it goes through loadUrl, which only runs it if it is a "javascript:" URL.
     */
    fun runJavascript(webView: WebView?, javaScript: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.evaluateJavascript(javaScript, null)
        } else {
            webView?.loadUrl(javaScript)
        }
    }

    fun onDestroyNoop() {

    }

    /**
     * Does nothing unless both views are given. The WebView is detached from its parent first and
     * destroyed last, after loading is stopped, JavaScript is disabled and its history and
     * children are cleared.
     */
    fun destroyWebView(webView: WebView?, webViewParent: ViewGroup?) {
        if (null != webViewParent && null != webView) {
            webViewParent?.removeView(webView)
            webView?.stopLoading()
            val settings = webView?.getSettings()
            settings?.javaScriptEnabled = false
            webView?.clearHistory()
            webView?.removeAllViews()
            webView?.destroy()
        }
    }

    /**
     * Wraps a non-null result in a Bundle under "info" and sends it with the given what. A null
     * result still sends a message, but with an empty Bundle. The handler's looper decides which
     * thread receives it.
     */
    fun <T: Serializable> sendSerializableMessage(resultInfo: T?, mHandler: Handler?, what: Int?) {
        val msg = Message()
        val data = Bundle()
        if (resultInfo != null) {
            data.putSerializable("info", resultInfo)
        }
        msg.data = data
        // what must not be null; the !! throws before anything is sent.
        msg.what = what!!
        mHandler?.sendMessage(msg)
    }

    // sendSerializableMessage under the names the view models call it
    fun <T : Serializable> sendResult(resultInfo: T?, mHandler: Handler?, what: Int?) = sendSerializableMessage(resultInfo, mHandler, what)
    fun <T : Serializable> postResult(resultInfo: T?, mHandler: Handler?, what: Int?) = sendSerializableMessage(resultInfo, mHandler, what)
    fun <T : Serializable> sendToHandler(resultInfo: T?, mHandler: Handler?, what: Int?) = sendSerializableMessage(resultInfo, mHandler, what)
    fun <T : Serializable> dispatchResult(resultInfo: T?, mHandler: Handler?, what: Int?) = sendSerializableMessage(resultInfo, mHandler, what)

    /**
     * Unlike sendSerializableMessage, a null Info is still put under "info".
     */
    fun sendInfoMessage(resultInfo: Info?, mHandler: Handler?, what: Int?) {
        val msg = Message()
        val data = Bundle()
        data.putSerializable("info", resultInfo)
        msg.data = data
        msg.what = what!!
        mHandler?.sendMessage(msg)
    }

    /**
     * Reuses the one shared intent field on every call, so extras added elsewhere persist between
     * launches. "info" is set or removed each time. cls may be a Class or an instance, which
     * targetClass resolves.
     */
    fun <T : Any> startActivityWithInfo(ctx: Context?, info: Info?, cls: T): Intent {
        if (null == intent) {
            intent = Intent()
        }
        if (null != info) {
            intent?.putExtra("info", info)
        } else {
            intent?.removeExtra("info")
        }
        // ctx must not be null; the !! throws before any activity starts.
        intent?.setClass(ctx!!, targetClass(cls))
        ctx?.startActivity(intent)
        return intent!!
    }

    fun <T : Any> startActivity(ctx: Context?, info: Info?, cls: T): Intent = startActivityWithInfo(ctx, info, cls)
    fun <I, C : Any> openWithModel(ctx: Context?, info: I?, cls: C): Intent = startActivityWithBase(ctx, info, cls)

    /**
     * Only a Base model is attached. A null or non-Base info leaves any "info" extra from an
     * earlier call on the shared intent.
     */
    fun <I, C : Any> startActivityWithBase(ctx: Context?, info: I?, cls: C): Intent {
        if (null == intent) {
            intent = Intent()
        }
        if (null != info && info is Base) {
            intent?.putExtra("info", info as Serializable)
        }
        intent?.setClass(ctx!!, targetClass(cls))
        ctx?.startActivity(intent)
        return intent!!
    }

    /**
     * A Class is used directly; any other object contributes its runtime class, so passing an
     * activity instance opens another activity of that class.
     */
    private fun targetClass(cls: Any): Class<*> = if (cls is Class<*>) cls else cls.javaClass

    companion object {
        /**
         * Extra key under which startLoginActivity passes the calling screen's name.
         */
        val ACTIVITY_NAME_KEY = "ACTIVITYCLASS1126"
        val defaultAvaUrl = "http://bbs.forum.example/uc_server/images/noavatar_middle.gif"
        // The forms the comment and promotions screens read defaultAvaUrl under.
        fun defaultAvatarUrl(): String = defaultAvaUrl
        fun getDefaultAvatar(): String = defaultAvaUrl

        /**
         * Does nothing below Lollipop or for a null view. Otherwise it replaces the background
         * with a ripple clipped to a rounded shape.
         */
        fun setRipple(v: View?) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            if (null == v) {
                return
            }
            // The pressed and activated states ripple in the darker blue; focused and the empty
            // default state use the lighter one.
            val states = arrayOf<IntArray>(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_focused), intArrayOf(android.R.attr.state_activated), intArrayOf())
            val colors = intArrayOf(Color.parseColor("#94dff7"), Color.parseColor("#d7f2fc"), Color.parseColor("#94dff7"), Color.parseColor("#d7f2fc"))
            val myList = ColorStateList(states, colors)
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // the left corners are square and the right ones are rounded at 150.
            val outerR = floatArrayOf(0f, 0f, 150f, 150f, 150f, 150f, 0f, 0f)
            val roundRectShape = RoundRectShape(outerR, null, null)
            val mask = ShapeDrawable(roundRectShape)
            mask.paint.color = Color.parseColor("#94dff7")
            mask.paint.style = Paint.Style.FILL
            //白色content
            val contentDrawable = ShapeDrawable(roundRectShape)
            // Zero alpha makes the content layer transparent, so only the ripple shows over the
            // view.
            contentDrawable.paint.color = Color.parseColor("#00ffffff")
            contentDrawable.paint.style = Paint.Style.FILL
            val ripple = RippleDrawable(myList, contentDrawable, mask)
            v.background = ripple
        }
    }
}
