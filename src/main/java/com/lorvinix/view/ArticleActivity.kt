/*
 * Hosts an article detail screen: it reads the launching intent into public fields, creates the
 * presenters and view model that load the article, comments and billboard, and releases them all
 * on destroy. The many fields are shared state that the presenters and the view model read and
 * write. For visits entered from a push, two flags decide whether analytics records that the user
 * interacted with the page or left it untouched. A main-thread handler updates per-article sync
 * marks and ignores messages once the activity is marked destroyed.
 */
package com.lorvinix.view

import com.mvc.activity.HomepageActivity2
import android.content.Intent
import com.mvc.util.KeyboardUtils
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.selvirix.ArticleConstants
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ArticleLayout0121Binding
import com.mvc.info.Info
import com.mvc.util.FeedBrowsingTimeUtil
import com.mvc.util.HomeUtil
import com.mvc.util.LoadingDialog
import com.lorvinix.model.ArticleModel
import com.lorvinix.presenter.PresenterHtmlCommentList
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.presenter.article.ArticleCommentPresenter
import com.lorvinix.presenter.article.ArticleDetailPresenter
import com.lorvinix.presenter.article.ArticlePresenter
import com.lorvinix.presenter.article.PresenterBillboard
import com.lorvinix.presenter.reload.TaskReload
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.viewmodel.VmArticleActivity0117
import com.alletix.library.cache.Push0Cache
import unnamed.PrefKeys
import java.util.Observable

/**
 * 文章
 */
class ArticleActivity : BaseActivityKotlin<ArticleActivity, ArticleLayout0121Binding, VmArticleActivity0117>() {

    companion object {
        const val sampleId = "764634"
    }

    var webUrl: String? = null // 网页分享
    /**
     * Raw touch coordinates kept as doubles; this class only declares them and never reads them.
     */
    var startX: Double = 0.toDouble()
    var startY: Double = 0.toDouble()
    var lastY: Double = 0.toDouble()
    var position: Int = 0
    var articleId: String? = ""
    var originalId: String? = ""
    var userName: String? = ""
    var userUid: String? = ""
    var description: String? = ""
    var avatarUrl: String? = ""          //用户头像地址
    var imageUrl: String? = "" //分享图片
    var shareUrl: String? = ""
    var shareText: String? = ""  // 朋友圈内容
    var verify: String = ""
    var medalLevelUrl: String? = ""  //用户等级url
    var subject: String? = ""    //标题
    var shareSubtitle: String? = ""  // 副标题
    private var context: Context? = null

    /**
     * Last known scroll offset of the article view; this class never reads it.
     */
    var scrollY: Int = 0
    var info: Info? = null
    var dialog: Dialog? = null

    var urlCache: String = ""
    var platform: String = ""
    var codeService: Int = 0 //来源
    private var codeActivity:Int? = 0 //来源activity
    var fontScale: Float = 1.0f
    var commentTag: String? = ""
    var shareDesc: String? = ""
    var shareIcon: String? = ""

    var webDescription: String? = null
    var webLink: String? = null
    var lastUrl: String? = null
    var webImageUrl: String? = null
    /**
     * Timestamp of the cached article; getIntentData substitutes the current time when the info
     * extra carries 0.
     */
    var cacheTime: Long = 0
    /**
     * Set to 1 by onRestart rather than counted, so it only tells whether the activity has been
     * restarted at least once.
     */
    var restartCount: Int = 0
    var isPublishNew: Boolean = false
    var articleModel: ArticleModel? = null
    var readCount: String? = "0"// 阅读数
    var webTitle: String? = null // 网页分享
    var screenWidth: Int = 1
    var isActivityDestroyed = false

    var commentPresenter: PresenterHtmlCommentList<ArticleActivity, Any, Any>? = null

    var isLoaded = false
    var isPaused = false
    var isFromHomeStream = false  //从热点信息流进来
    /**
     * Becomes true after the single "not operated" report attempt in reportUnclicked. From then on
     * reportClick sends nothing either.
     */
    var isClickTracked = false // 推送进入后未操作是否已上报
    /**
     * Records that at least one interaction was reported, which stops reportUnclicked from sending
     * its "not operated" event.
     */
    var isClickReported = false
    var isPushEntry = false //是否是通过推送进来的
    var infoList: MutableList<Info>? = null
    var pendingIds: MutableList<String>? = null
    /**
     * Keys are built by appending articleId to a fixed prefix. For example, with articleId "42",
     * message 1 calls markSync with 1 on both "article42" and "articlestatus42". Message 0 clears
     * only "article42", and message 2 clears only "articlestatus42". After onDestroy sets
     * isActivityDestroyed, messages are dropped until onStart resets it.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (!isActivityDestroyed) {
                if (msg?.what == 1) {
                    util?.searchHelper?.markSync("article" + articleId, 1)
                    util?.searchHelper?.markSync("articlestatus" + articleId, 1)
                } else if (msg?.what == 0) {
                    util?.searchHelper?.clearSync("article" + articleId)
                } else if (msg?.what == 2) {
                    util?.searchHelper?.clearSync("articlestatus" + articleId)
                }
            }
        }
    }
    var topPresenter: ArticlePresenter? = null
    var webPresenter: ArticleDetailPresenter? = null
    var listPresenter: ArticleCommentPresenter? = null
    var billboardPresenter: PresenterBillboard? = null

    // Article state that VmArticleActivity0117 fills from the detail response and reads back.
    var userSignature: String? = ""
    var userAvatar: String? = ""
    var content: String? = ""
    var shareMessage: String? = ""
    var shareContent: String? = ""
    var shareTitle: String? = ""
    var shareImage: String? = ""
    var shareImgUrl: String? = ""
    var faceImg: String? = ""
    var thirdPartyName: String? = ""
    var thirdPartyNameId: String? = ""
    var thirdPartyType: String? by ::webUrl // the detail's third_party_type: message 139 reads it as webUrl ("1" the count strip, "2" the like strip)
    var statusComment: Int = 0
    var listM: List<String>? = null
    var time0: Double = 0.0
    var timeHttp: Double = 0.0
    var timeParse: Double = 0.0
    var dataFromQiNiu: Boolean = false
    var region: String? = ""
    var needNotify: Boolean = false
    var screenType: String? = ""
    var forResult: Boolean = false
    var articleUrl: String? = ""
    var pageTitle: String? = ""
    var channel: String? = ""
    var readLabel: String? = ""
    var pushTime: Long? = 0L
    var phoneWidth: Int? = 1
    var fid: String? = ""
    var density: Float = 1f
    var numBB: String? = null
    var listBillboard: List<Info>? = null
    var fileUrl: String? = null

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(this)
    }

    fun dismissLoading() {
        LoadingDialog.dismissCenterLoading()
    }

    fun initContext(c: Context) {
        context = c
    }

    fun onHomeKey() {
        reportUnclicked()
    }

    /** entered from outside the app (push or link) with nothing below: open the home screen */
    fun backToApp(fromType: Int) {
        // Both conditions are needed: a push entry that still has app screens below it in the task
        // simply finishes back to them.
        if (PrefKeys.CODE_PUSH == fromType && isTaskRoot) {
            startActivity(Intent(this, HomepageActivity2::class.java))
        }
    }

    override fun createViewModel() = VmArticleActivity0117(context, util)

    override fun getPageName(): String? {
        return articleId
    }

    /**
     * Detaches the view from the content root first, then stops loading, disables JavaScript,
     * clears history and child views, and destroys it. Any exception is swallowed, so a
     * half-released view never stops the rest of releaseInActivity.
     */
    private fun releaseWebView(wv: WebView?) {
        if (wv == null) {
            return
        }
        try {
            val parent = this@ArticleActivity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
            parent.removeView(wv)
            wv.stopLoading()
            wv.settings.javaScriptEnabled = false
            wv.clearHistory()
            wv.removeAllViews()
            wv.destroy()
        } catch (e: Exception) {
        }
    }

    override fun update(o: Observable?, arg: Any?) {

    }

    /**
     * 去掉关注提示 或 去掉赞提示
     */
    fun dismissOverlays() {
        // Each overlay writes "1" to its preference key only if it was visible when hidden. commit
        // writes synchronously, so the flag is stored before the method returns.
        if (binding?.contentLayout?.visibility == View.VISIBLE) {
            util?.prefs?.edit()?.putString(ArticleConstants.articleRecommendConcern, "1")?.commit()
            binding?.contentLayout?.visibility = View.GONE
        }
        if (binding?.headerLayout?.visibility == View.VISIBLE) {
            binding?.headerLayout?.visibility = View.GONE
            binding?.collectText?.visibility = View.GONE
            util?.prefs?.edit()?.putString(ArticleConstants.articleRecommendZan, "1")?.commit()
        }
    }

    fun reportClick(t: String) {
        // An event is sent on every qualifying call, not just the first, until reportUnclicked
        // sets isClickTracked. The event value joins articleId, a fixed marker and the action
        // label t.
        if (isPushEntry && !isClickTracked) {
            if (!isClickReported) {
                isClickReported = true
            }
            AnalyticsUtil.instance.trackUmengKeyValue(
                    R.string.Push_article_click_UV, context?.getString(R.string.Push_article_click_UV),
                    articleId + "_" + "有操作_" + t
            )
        }
    }

    fun reportUnclicked() {
        // Runs at most once per activity instance because isClickTracked is set before anything
        // else. The "not operated" event goes out only if reportClick never fired first.
        if (isPushEntry && !isClickTracked) {
            isClickTracked = true
            if (!isClickReported) {
                AnalyticsUtil.instance.trackUmengKeyValue(
                        R.string.Push_article_click_UV, context?.getString(R.string.Push_article_click_UV),
                        articleId + "_" + "未操作"
                )
            }
        }
    }

    override fun getIntentData() {
        if (intent != null) {
            isFromHomeStream = intent.getBooleanExtra("isHomeStream", false)
            HomeUtil.logIntentExtra(intent)
            var info: Info? = null
            try {
                // A missing extra or one of another type makes the cast throw. The exception is
                // swallowed, so info stays null and the whole field-copy block is skipped.
                info = intent.getSerializableExtra("info") as Info
            } catch (e: Exception) {

            }

            if (info != null) {
                this.position = info.position_
                this.codeService = info.codeService
                if (PrefKeys.CODE_PUSH == this.codeService) {
                    isPushEntry = true
                }
                this.isPublishNew = info.isPublishNew
                this.codeActivity = info.codeActivity
                this.articleId = info.idString
                this.urlCache = info.urlCache
                cacheTime = info.cacheTimeLong
                if (cacheTime == 0L) {
                    cacheTime = System.currentTimeMillis()
                }
                this.originalId = articleId
                this.userName = info.user_name
                this.userUid = info.uid
                this.description = info.description
                this.avatarUrl = info.avatarurl
                this.verify = info.verify_
                this.medalLevelUrl = info.medal_level_url
                // The name, uid and avatar are copied from info above and then passed through
                // StringHelper.normalize before use.
                this.userName = StringHelper.normalize(this.userName)
                this.userUid = StringHelper.normalize(this.userUid)
                this.avatarUrl = StringHelper.normalize(this.avatarUrl)
                this.imageUrl = info.imageurl
                // The share link is built from articleId, so a null articleId produces the text
                // "null" inside the link.
                this.shareUrl = "http://articles.appsite.example/a/$articleId.html"
                if(imageUrl.isNullOrEmpty()){
                    imageUrl="http://www.appsite.example/o/logo.png"
                }
                this.subject = info.subject
                if (isPushEntry) {
                    platform = Push0Cache.getPlatform(context)
                    HomeUtil.trackEventSingle(context, context?.getString(R.string.Push_article_load_success),
                            context?.getString(R.string.Push_article_load_success_id),
                            articleId + "--" + platform
                    )
                }
            }
            //如果是第三方网页打开，需要解出 info_id
            val action = intent.action
            // A view-intent link overrides articleId with its info_id query parameter. It also
            // forces codeService to the push code, but it leaves isPushEntry unchanged, so the
            // push-only analytics below still depend on the info extra.
            if (Intent.ACTION_VIEW.equals(action, ignoreCase = true)) {
                val uri = intent.data
                if (uri != null) {
                    articleId = uri.getQueryParameter("info_id")
                    codeActivity = 2
                    codeService = PrefKeys.CODE_PUSH
                    val host = uri.host
                    AnalyticsUtil.instance.trackUmengKeyValue(
                            R.string.Web_launch_app_id, context?.getString(R.string.Web_launch_app_id),
                            "文章详情页面" + host
                    )
                }
            }
        }
        // context may still be null here if initFields has not run yet. The `?.` calls then pass
        // null strings rather than crash.
        if (isPushEntry) {
            HomeUtil.putProperty(context, context?.getString(R.string.Push_article),
                    platform + "_" + "推送进入文章")
            AnalyticsUtil.instance.logCn(R.string.user0, "文章P")
        }

        AnalyticsUtil.instance.logCn(R.string.user0, "文章")
    }

    override fun onDestroy() {
        // The flag is set before super.onDestroy so the handler stops acting immediately.
        // Resources are released only after the base class has finished destroying.
        isActivityDestroyed = true
        super.onDestroy()
        releaseInActivity()
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
        topPresenter?.onPause()
        webPresenter?.onPause()
        dialog?.dismiss()
        try {
            // Dismissing the share popup may throw depending on its state, so the error is
            // swallowed to let the loading dialog still close.
            binding?.topView?.share?.dismissPopup()
        } catch (e: Exception) {
        }

        LoadingDialog.dismissCenterLoading()
    }

    override fun onRestart() {
        context = this
        // onRestart also rebinds context to this activity before the base class restarts.
        restartCount = 1
        super.onRestart()
        listPresenter?.loadTopUserImage()
    }

    override fun onResume() {
        super.onResume()
        webPresenter?.onResume()
        viewModel?.resumeBrowse()
    }

    override fun onStart() {
        isPaused = false
        // onStart resets the destroyed flag together with isPaused, so handler messages are
        // processed again after the activity comes back.
        isActivityDestroyed = false
        topPresenter?.dismissClearDialog()
        super.onStart()
    }

    override fun releaseInActivity() {
        releaseWebView(binding?.webView)
        // Passing null removes every pending message and callback, so no handler work runs against
        // released presenters.
        handler.removeCallbacksAndMessages(null)
        topPresenter?.onDestroy()
        webPresenter?.onDestroy()
        billboardPresenter?.onDestroy()
        listPresenter?.onDestroy()
        try {
            binding?.topView?.share?.dismissPopup()
        } catch (e: Exception) {
        }
        infoList?.clear()
        pendingIds?.clear()
    }

    override fun initFields() {
        context = this
        HomeUtil.recordClickEvent("文章")
        FeedBrowsingTimeUtil.trackDetailClick("article")
    }

    override fun initEvents() {
        // Both util and phoneDensity must be non-null or this throws. For example, a density of
        // 3.0 gives a fontScale of 0.75.
        fontScale = util!!.phoneDensity!! / 4
        // The width is stored under "phone_wid" less a 10-pixel margin, so 1080 gives 1070. A
        // missing key falls back to 1 and yields -9.
        screenWidth = util!!.prefs!!.getInt("phone_wid", 1) - 10
        topPresenter = ArticlePresenter(context, util)
        topPresenter?.onCreate()
        billboardPresenter = PresenterBillboard(context, util)
        billboardPresenter?.onCreate()
        webPresenter = ArticleDetailPresenter(context, util)
        webPresenter?.onCreate()
        // Requires context to be non-null; initFields assigns it.
        commentPresenter = PresenterHtmlCommentList<ArticleActivity, Any, Any>(context!!)
        listPresenter = ArticleCommentPresenter(context, util)
        listPresenter?.onCreate()
        binding?.presenter = listPresenter
        // articleId is now final, including any info_id override from getIntentData, so the share
        // link is rebuilt here and mirrored into articleUrl.
        shareUrl = "http://articles.appsite.example/a/$articleId.html"
        articleUrl = shareUrl
        pageTitle = subject
        density = resources.displayMetrics.density
        phoneWidth = util!!.prefs!!.getInt("phone_wid", 1)
        binding?.topView?.presenter = SharePresenter(context)
        // TaskShare receives the current string values. Reassigning subject or imageUrl later does
        // not change what this share task holds.
        binding?.topView?.share = TaskShare(context, util?.cacheStore, subject, shareSubtitle, shareUrl, imageUrl)
        // The reload view gets the view model so a retry can restart loading through it.
        binding?.loadFailedView?.task = TaskReload(TaskReload.Type.Activity, this, viewModel, null)
    }

    override fun onViewReady() {
        // Counts as an interaction for push visits, since this path also serves the reload button.
        reportClick("重新加载按钮")
        if (context != null && util != null) {
            // The `!!` throws if isNetworkAvailable returns null.
            val isNetworkOk = util!!.isNetworkAvailable(context!!)!!
            if (!isNetworkOk) {
                ToastUtil.getInstance().showNoNetworkToast()
            } else {
                binding?.loadFailedView?.layoutRoot?.visibility = View.GONE
                showTooltip(context!!)
                // The failed-load view is hidden before the view model is asked to load, so a
                // fresh failure can show it again.
                viewModel?.onEvent2(22, 1)
            }
        }
    }

    override fun getLayoutId() = R.layout.article_layout_0121

    override fun getViewModelId() = 46
}
