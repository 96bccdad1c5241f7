/*
 * Runs the article detail screen. ArticleDetailData loads the article, and its status callbacks
 * reach loadHandler as numbered messages. Those messages fill the host ArticleActivity's fields
 * and put the HTML into a PaoMianWebView once both the data and the page are ready. The web view
 * calls back through onPrompt, onUrlIntercepted, onItemMessage, onHtmlEnd and onPageFinished2.
 * These callbacks feed a set of handlers that run JavaScript, record statistics and open other
 * screens. Gestures and scroll positions show or hide the bottom bar and title, and they also
 * drive read-depth and browse-time reporting. onCreate must set up preferences, helpers and views
 * before the first load; onPause saves the scroll offset for each article, and onDestroy drops
 * subscriptions and pending messages.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.IntentNavigator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selvirix.ArticleConstants
import com.selvirix.ArticleListActivity
import com.selvirix.ArticleUtil
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ArticleLayout0121Binding
import com.mvc.activity.FanBrowser
import com.mvc.application.FanApplication
import com.mvc.bean.HistoryBean
import com.mvc.data.ArticleDetailData
import com.mvc.data.BaseData
import com.mvc.eventbus.RxBus
import com.mvc.eventbus.SubscriptionUtil
import com.mvc.info.Info
import com.mvc.parse.ArticleParser
import com.mvc.util.AppUtil
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.FanHomeListener
import com.mvc.util.FanJournalUtil
import com.mvc.util.RegionUtil
import com.mvc.util.ShareUtil
import com.mvc.util.TencentListener
import com.mvc.util.WebUtil
import com.mvc.util.ani.Techniques
import com.mvc.util.ani.YoYo
import com.mvc.util.log.LogRecorder
import com.mvc.util.time.FanTimeBrowse
import com.mvc.util.time.PushTimeUtil
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.AdversModel
import com.lorvinix.model.ArticleModel
import com.lorvinix.presenter.PresenterHtmlCommentList
import com.lorvinix.util.BehaviorBase
import com.lorvinix.util.GuideUtil
import com.lorvinix.util.JumpUtil
import com.lorvinix.util.PushStatusUtil
import com.lorvinix.util.StatUtil
import com.lorvinix.util.TextUtil
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.ad.AdUtil
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.uuid.OaidUtil0
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.PaoMianWebView
import com.alletix.library.cache.Push0Cache
import com.tencent.tauth.Tencent
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlin.concurrent.thread
import rx.Subscription
import unnamed.AppConstants
import unnamed.ArticleEvent
import unnamed.ShareEvent
import unnamed.DbHelper
import unnamed.TaskRunner

/**
 * The host activity is reached through view and its layout through binding, and either may be
 * null. Every handler below checks that view is non-null before acting; all of them except
 * adHandler also check isActivityDestroyed.
 */
class VmArticleActivity0117(var contextView: Context?, var behaviorBase: BehaviorBase?) :
    BaseViewModel<ArticleActivity, ArticleLayout0121Binding>(contextView, behaviorBase),
    PaoMianWebView.BehaviorListener, GestureDetector.OnGestureListener {
    /**
     * Set from the page height reply to articleheight112 as slideHeight / totalHeight, then
     * formatted into readRatioText for the read-depth upload.
     */
    private var readRatio = 0f
    /**
     * The pixel offset restored from the share_y preferences in initData. Message 1 scrolls back
     * to it, and a pull-to-refresh resets it to 0.
     */
    private var savedScrollY = 0L
    /**
     * Created on the first alibc card click and reused for later ones. Only its class and extras
     * are overwritten, so any extra put earlier stays on it.
     */
    private var browserIntent: Intent? = null
    private var sharePrefs: SharedPreferences? = null
    private var database: SQLiteDatabase? = null
    private var gestureDetector: GestureDetector? = null
    private var inAnimation: Animation? = null
    private var avatarImage: ImageView? = null
    private var userLayout: RelativeLayout? = null
    private var userNameView: TextView? = null
    private var articleUtil: ArticleUtil? = null
    /**
     * The loader whose onStatus callback hands each status code and model to loadHandler. It also
     * receives comment-list updates from the comment presenter callbacks.
     */
    private var detailData: ArticleDetailData? = null
    private var parser: ArticleParser? = null
    private var bottomDialog: FanBottomDialogUtil? = null
    private var homeListener: FanHomeListener? = null
    var animator: YoYo.AnimationHandle? = null
    private var journalUtil: FanJournalUtil? = null
    private var webUtil: WebUtil? = null
    private var shareUtil: ShareUtil? = null
    private var tencentListener: TencentListener? = null
    private var adModel: AdversModel? = null
    private var bottomAd: ArticleModel.ArticleAdItem? = null
    /**
     * Passed to reportLoadTime when swipeHandler gets message 1. The !! there needs onCreate to
     * have created it, and onDestroy clears it.
     */
    private var homeParams: HashMap<String, String>? = null
    /**
     * A local copy of the article's comments. The comment presenter's add and delete callbacks
     * keep it in step with commentCount, and then push both back through
     * detailData.updateComments.
     */
    private var commentList: MutableList<Info>? = null
    private var eventSubscription: Subscription? = null
    private var shareSubscription: Subscription? = null
    /**
     * Becomes true once dismissHandler has run, which means the HTML finished. Until then,
     * reportReadDeep reports a push article as not viewed instead of giving a depth range.
     */
    private var hasRead = false
    /**
     * The screen size divided by phoneDensity, so a pixel size is turned into dp. For example,
     * 2194 px at density 3 gives 731.33. It serves as the visible height in setSHeight and in the
     * read-depth sums.
     */
    private var screenSizeDp = 0f
    /**
     * The latest vertical offset from the web view scroll listener, in pixels. It is logged in dp
     * by scrollEventHandler and saved per article in onPause.
     */
    private var currentScrollY = 0L
    private var bannerPrefs: SharedPreferences? = null
    private var outAnimation: Animation? = null
    private var medalImage: ImageView? = null
    private var titleLayout: RelativeLayout? = null
    private var userDescView: TextView? = null
    /**
     * The article's listM1 names. clearBannerIndex resets one stored banner index for each
     * distinct name that appears in a row.
     */
    private var bannerNames: List<String>? = null
    /**
     * Set when a large image link is tapped. While it is true, onRestart keeps loadTime and
     * onPrompt skips the read-depth upload; onRestart clears it again.
     */
    private var imageClicked = false
    /**
     * The page height reported by the JavaScript height call, or 0 when the reply is not a number.
     * It caps slideHeight and is the divisor of the read ratio.
     */
    private var totalHeight = 0f
    private var loadFailedLayout: RelativeLayout? = null
    private var backView: TextView? = null
    /**
     * True while the scroll position is within 40 px of the page end. A downward fling then leaves
     * the bars showing, and the scroll listener clears the flag once the page moves away from the
     * end.
     */
    private var atBottom = false
    /**
     * The furthest content bottom reached, in dp: screenSizeDp plus maxScrollY in dp, capped at
     * totalHeight.
     */
    private var slideHeight = 0f
    private var lastSlideTime = 0L
    private var shareView: TextView? = null
    var articleId: String? = null
    private var commentCount = 0
    /**
     * The largest offset the scroll listener has seen. It only grows, so read depth reflects the
     * deepest point and not the current one.
     */
    private var maxScrollY = 0L
    /**
     * Set by onPageFinished2. Besides the HTML hand-off, it decides whether message 178 may write
     * comment HTML into the page.
     */
    private var pageFinished = false
    private var dataLoaded = false
    private var titleHeight = 0
    /**
     * Keeps reportAdShown from counting the same article twice. It is only set once adType holds
     * 1, 2 or 3.
     */
    private var adLogged = false
    private var userHeight = 0
    /**
     * Turns true at the first scroll with a positive offset and is passed to FanTimeBrowse.record
     * with the browse interval.
     */
    private var hasScrolled = false
    var commentHint: String? = null
    /**
     * The 1-based position of the last related article tapped, or -1 when its pDetail_id is not a
     * number.
     */
    private var relatedIndex = 0
    /**
     * -1 at first. The home key sets it to 1, and reportReadDeep then moves 1 to 2.
     * requestReadDepth does nothing at 2, so after a home press the read depth is asked for only
     * until the first report arrives.
     */
    private var leaveState = -1
    /**
     * 113 marks content as not yet loaded. onRestart and the articleheight112 upload both test for
     * it, and message 1 overwrites it with the real load time.
     */
    private var loadTime = 113L
    private var deviceInfo = ""
    private var appVersion: String? = ""
    private var readRatioText = ""
    private var oaid: String? = ""
    /**
     * Three decimals for the uploaded read ratio; for example, 0.68 becomes "0.680".
     */
    private val ratioFormat = DecimalFormat("0.000")
    /**
     * True while the page is scrolled less than 500 px. A single tap only toggles the bars when
     * this is false.
     */
    private var atTop = true
    /**
     * The start of the open browse interval, or -1 when none is open. reportBrowseTime records
     * only when it is not -1 and then sets it back to -1. Message 1 and onRestart open a new
     * interval.
     */
    private var browseStart = -1L
    /**
     * The article's customAdType. reportAdShown reads 1 as an end ad, 2 as a related-list ad and 3
     * as both.
     */
    private var adType = -1
    /**
     * Time spent in the large-image viewer. onRestart reads it from the spbigimage0225
     * preferences, and reportBrowseTime passes it on and then zeroes it.
     */
    private var imageBrowseTime: Long? = 0L
    private var lastLabel = ""
    /**
     * One decimal place, used for the load-time phases in reportLoadTime.
     */
    private val decimalFormat = DecimalFormat("0.0")

    /**
     * Turns numeric codes into page calls. -111, -112 and -118 ask the page for its height, with
     * the tag echoed back as the onPrompt message; onPrompt uses that tag to decide whether to
     * only store the height, upload read depth or report read depth. -119 sends the screen height
     * in dp with two decimals, so 731.333 becomes "731.33".
     */
    var swipeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (view != null && !view!!.isActivityDestroyed) {
                when (msg.what) {
                    // Message 1 comes from onHtmlEnd. The load time is only reported while the
                    // activity is in the foreground.
                    1 -> if (!view!!.isPaused) {
                        reportLoadTime(view!!, homeParams!!)
                    }
                    -111 -> helper?.runJavascript(binding?.webView, "javascript:articleHeight(\"articleheight111\");")
                    -112 -> helper?.runJavascript(binding?.webView, "javascript:articleHeight(\"articleheight112\");")
                    -118 -> helper?.runJavascript(binding?.webView, "javascript:articleHeight(\"articleheight118\");")
                    -119 -> {
                        val height = DecimalFormat("0.00").format(screenSizeDp).toString()
                        helper?.runJavascript(binding?.webView, "javascript:setSHeight(" + height + ");initBannerAndAdArray();")
                    }
                }
            }
        }
    }

    /**
     * 70 hides and 71 shows the bottom bar and title; onFling sends these. Any exception from the
     * animation or preferences work is swallowed.
     */
    var commentHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view != null && !view!!.isActivityDestroyed) {
                try {
                    when (message?.what) {
                        70 -> hideBars()
                        71 -> showBars()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * onHtmlEnd sends this once the HTML has finished. It hides the loading view, sends the
     * push-success events for push entries, marks the article as read and reports the ad types,
     * unless they were already logged.
     */
    var dismissHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view != null && !view!!.isActivityDestroyed) {
                view?.dismissLoading()
                if (view?.isPushEntry ?: false) {
                    val tag = context?.getString(R.string.Push_article)
                    StatUtil.reportEvent(R.string.Push_article, tag, view?.articleId + "_最终看到文章内容_推送")
                    val eventId = context?.getString(R.string.Push_article_show_success)
                    StatUtil.reportEventValue(R.string.Push_article_show_success, eventId, view?.articleId + "_最终看到文章内容_推送")
                }
                hasRead = true
                reportAdShown()
            }
        }
    }

    /**
     * Used when data arrives before the page finished loading; onPageFinished2 sends it then.
     */
    var htmlHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view != null && !view!!.isActivityDestroyed) {
                binding?.webView?.setHtml(view?.content)
                binding?.webView?.setHtmlEnd()
            }
        }
    }

    /**
     * Receives the page's item clicks through onItemMessage. The Info arrives under the "info"
     * key, and its type, compared without regard to case, picks among related article, card,
     * failed card and the more button. An unknown type or a missing extra does nothing.
     */
    var infoHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view != null && !view!!.isActivityDestroyed) {
                val extra = message?.data?.getSerializable("info")
                if (extra != null) {
                    val info = extra as Info
                    if ("relevant".equals(info.type, ignoreCase = true)) {
                        view?.reportClick("相关文章")
                        try {
                            // pDetail_id is read as a 0-based index and reported 1-based, so "0"
                            // is reported as 1. A value that is not a number is reported as -1.
                            relatedIndex = Integer.parseInt(info.pDetail_id)
                            relatedIndex = relatedIndex + 1
                        } catch (e: Exception) {
                            relatedIndex = -1
                        }
                        StatUtil.reportEventValue(R.string.Article_related, context?.getString(R.string.Article_related), "" + relatedIndex)
                        IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleActivity())
                    } else if ("alibc".equals(info.type, ignoreCase = true)) {
                        view?.reportClick("文章卡片")
                        if (browserIntent == null) {
                            browserIntent = Intent()
                        }
                        browserIntent?.setClass(context!!, FanBrowser()::class.java)
                        browserIntent?.putExtra("url", "" + info.url)
                        browserIntent?.putExtra("place", info.subject)
                        context?.startActivity(browserIntent)
                    } else if ("alibcfail".equals(info.type, ignoreCase = true)) {
                        view?.reportClick("文章卡片失败视图")
                        // A failed card view sends the whole article model to the top presenter as
                        // message 140 instead of opening anything here.
                        val cardMessage = Message()
                        val bundle = Bundle()
                        bundle.putSerializable("info", view?.articleModel)
                        cardMessage.data = bundle
                        cardMessage.what = 140
                        view?.topPresenter?.handler5?.sendMessage(cardMessage)
                    } else if ("more".equals(info.type, ignoreCase = true)) {
                        view?.reportClick("相关文章更多按钮")
                        // Code 309 is set before navigating to the list screen, together with the
                        // id below.
                        info.setCode(309)
                        // the list is this article's related list (the button's own id is the element's, 99)
                        info.idString = articleId
                        IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleListActivity())
                    }
                }
            }
        }
    }

    /**
     * Handles every status that ArticleDetailData reports, plus the follow-up codes it sends to
     * itself. Any message, whatever its code, enables the buttons again and stops the refresh
     * spinner one second later.
     */
    var loadHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view == null || view!!.isActivityDestroyed) {
                return
            }
            val extra = message?.data?.getSerializable("info")
            enableButtons()
            // The spinner is stopped by a post on backView, so when backView was not found the
            // spinner is not stopped here.
            backView?.postDelayed({ binding?.refreshLayout?.setRefreshing(false) }, 1000L)
            when (message?.what) {
                4 -> {
                    ToastUtil.getInstance().showNetError()
                    view?.dismissLoading()
                }
                74 -> {
                    // Copies the author fields from articleModel into the activity, then draws the
                    // header in mode 1, which initViews also uses.
                    if (view != null && view!!.articleModel != null) {
                        view?.userName = view?.articleModel?.userName
                        view?.userAvatar = view?.articleModel?.avatar
                        view?.userSignature = view?.articleModel?.userSignature
                        view?.userUid = view?.articleModel?.uid
                        view?.medalLevelUrl = view?.articleModel?.medalLevelUrl
                        articleUtil?.showUserInfo(
                            1,
                            userNameView,
                            userDescView,
                            medalImage,
                            avatarImage,
                            view?.medalLevelUrl,
                            view?.userName,
                            view?.userAvatar,
                            view?.userSignature,
                            helper?.prefs!!,
                            context
                        )
                    }
                }
                // The article detail has arrived. A missing model or a status other than "1" leads
                // to message 2. Otherwise 74 draws the author, and then 1 follows when the content
                // is not empty, or 2 when it is. Each statistic label names the source path:
                // dataFromQiNiu, the isPush0123 fallback, or neither.
                187 -> {
                    // The activity's own handler gets message 0 first, whatever happens next.
                    view?.handler?.sendEmptyMessage(0)
                    if (extra == null) {
                        StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "未知下载失败00")
                        sendEmptyMessage(2)
                        return
                    }
                    val detail = extra as ArticleModel
                    view?.userUid = detail.uid
                    view?.content = detail.content
                    view?.subject = detail.subject
                    view?.shareMessage = detail.shareMessage
                    view?.shareContent = detail.shareMessage
                    view?.shareTitle = detail.subject
                    view?.faceImg = detail.faceImg
                    view?.thirdPartyName = detail.third_party_name
                    view?.thirdPartyNameId = detail.third_party_nameid
                    view?.thirdPartyType = detail.third_party_type
                    view?.statusComment = detail.statusComment
                    view?.listM = detail.listM
                    // These timestamps feed reportLoadTime's phase split, and the !! means a model
                    // without them throws here.
                    view?.time0 = detail.time0!!
                    view?.timeHttp = detail.timeHttp!!
                    view?.timeParse = detail.timeParse!!
                    view?.dataFromQiNiu = detail.dataFromQiNiu
                    view?.articleModel = detail
                    // the bottom bar's 收藏 starts from the article's isCollect
                    binding?.collectImage?.tag = if ("1" == detail.statusCollect) 1 else 0
                    binding?.collectImage?.setImageResource(if ("1" == detail.statusCollect) R.drawable.article_detail_collect_yellow else R.drawable.article_detail_collect_gray)
                    bottomAd = detail.advertising
                    adType = detail.customAdType
                    bannerNames = detail.listM1
                    if (detail.dataFromQiNiu) {
                        view?.dataFromQiNiu = true
                        adModel = detail.mAdversModel
                    }
                    // Only used to pick which source label the statistics below carry.
                    val currentLogicIsPaomian0123 = detail.isPush0123
                    view?.topPresenter?.handler5?.sendEmptyMessage(139)
                    // The share image URL is replaced only when the activity already has a
                    // non-empty shareImage.
                    if (!TextUtil.isEmpty(view?.shareImage)) {
                        view?.shareImgUrl = view?.shareImage
                    }
                    if (!"1".equals(detail.status, ignoreCase = true)) {
                        if (detail.dataFromQiNiu) {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "七牛完成，status不为1")
                        } else if (currentLogicIsPaomian0123) {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "七牛失败，16番完成，status不为1")
                        } else {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "16番完成，status不为1")
                        }
                        sendEmptyMessage(2)
                        return
                    }
                    // Sent before the content check, so the author header is drawn even when the
                    // content then turns out empty and message 2 shows the failure layout.
                    sendEmptyMessage(74)
                    if (!"".equals(view?.content, ignoreCase = true)) {
                        if (detail.dataFromQiNiu) {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "七牛成功")
                        } else if (currentLogicIsPaomian0123) {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "七牛失败，16番成功")
                        } else {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "16番成功")
                        }
                        view?.shareTitle = detail.subject
                        sendEmptyMessage(1)
                    } else {
                        if (detail.dataFromQiNiu) {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "七牛完成，message为空")
                        } else if (currentLogicIsPaomian0123) {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "七牛失败，16番完成,message为空")
                        } else {
                            StatUtil.reportEvent(R.string.cs3, ArticleDetailData.getEventName(), "16番完成,message为空")
                        }
                        sendEmptyMessage(2)
                    }
                }
                // Shows the failure layout without a toast.
                0 -> {
                    loadFailedLayout?.visibility = View.VISIBLE
                    view?.dismissLoading()
                }
                // Shows the failure layout, with a toast of the model's msgError only when that
                // text is not empty.
                2 -> {
                    if (view?.articleModel != null) {
                        val msgError = view?.articleModel!!.msgError
                        var errorText: String? = null
                        if (!TextUtil.isEmpty(view?.articleModel!!.msgError)) {
                            errorText = msgError
                        }
                        if (errorText != null) {
                            ToastUtil.getInstance().show(errorText)
                        }
                    }
                    loadFailedLayout?.visibility = View.VISIBLE
                    view?.dismissLoading()
                }
                // The content is ready. This starts the load and browse clocks, hands off the
                // HTML, restores the scroll position, writes a history entry and sets up the like
                // prompts.
                1 -> {
                    if (view?.isPushEntry ?: false) {
                        val tag = context?.getString(R.string.Push_article)
                        StatUtil.reportEvent(R.string.Push_article, tag, view?.articleId + "_获取数据成功_推送")
                    }
                    view?.listPresenter?.loadTopUserImage()
                    // loadTime and browseStart share one instant, so the browse interval and the
                    // load-time sums start together.
                    loadTime = System.currentTimeMillis()
                    browseStart = loadTime
                    // Message 1 and onPageFinished2 can arrive in either order. Whichever
                    // comes second injects the HTML: here if the page already finished, otherwise
                    // through dataLoaded and htmlHandler.
                    if (pageFinished) {
                        binding?.webView?.setHtml(view?.content)
                        binding?.webView?.setHtmlEnd()
                    }
                    dataLoaded = true
                    // Restores the offset saved for this article. It is 0 after a pull-to-refresh,
                    // or when the last saved offset was 10 px or less.
                    binding?.webView?.scrollTo(0, savedScrollY.toInt())

                    // A history record keyed by the article id. It is stored through cacheHelper
                    // into the database that initData opened.
                    val historyBean = Info()
                    historyBean.setTypeDetail(HistoryBean.HISTORY_ARTICLEACTIVITY + view?.articleModel?.idString)
                    historyBean.setFrom_("" + HistoryBean.currentFragment)
                    historyBean.setIdString(view?.articleModel?.idString)
                    historyBean.setTitle(view?.articleModel?.subject)
                    historyBean.setContent("")
                    historyBean.setType(HistoryBean.HISTORY_TYPE_ARTICLE)
                    helper?.cacheHelper?.insertHistory(historyBean, database)

                    // The first-time like text shows while the flag is "0". The flag turns "1"
                    // only when the viewer is not the author, so an author keeps seeing the
                    // first-time text on their own articles.
                    val string = helper?.prefs?.getString(ArticleConstants.KEY_RECOMMEND_ZAN_FIRST, "0")
                    if ("0" == string) {
                        if (!view?.userUid.equals(helper?.userToken)) {
                            helper?.prefs?.edit()?.putString(ArticleConstants.KEY_RECOMMEND_ZAN_FIRST, "1")?.commit()
                        }
                        binding?.recommendText?.text = context?.getString(R.string.article_recommend_zan_first)
                    } else {
                        binding?.recommendText?.text = context?.getString(R.string.article_recommend_zan)
                    }

                    // The like guide shows while KEY_ZAN_GUIDE is "0" and the viewer is not the
                    // author. hideTitle sets the flag to "1", so the guide stays off after the
                    // first time the bars hide.
                    val string1 = helper?.prefs?.getString(ArticleConstants.KEY_ZAN_GUIDE, "0")
                    if ("0" == string1) {
                        if (view?.userUid.equals(helper?.userToken)) {
                            binding?.zanGuideLayout?.visibility = View.GONE
                            binding?.zanGuideText?.visibility = View.GONE
                        } else {
                            binding?.zanGuideLayout?.visibility = View.VISIBLE
                            GuideUtil().show(binding?.zanGuideText, binding?.zanImage)
                        }
                    } else {
                        binding?.zanGuideLayout?.visibility = View.GONE
                        binding?.zanGuideText?.visibility = View.GONE
                    }
                    // A screenType of "2" or "" hides the guide whatever the flag says.
                    if ("2" == view?.screenType || "" == view?.screenType) {
                        binding?.zanGuideLayout?.visibility = View.GONE
                        binding?.zanGuideText?.visibility = View.GONE
                    }
                    // needNotify is cleared before the call, so the notify prompt runs once per
                    // set.
                    if (view?.needNotify ?: false) {
                        view?.needNotify = false
                        view?.setNotifyActiveOrPassivity(context!!, com.mvc.util.AnalyticsUtil(context), 122)
                    }

                    LogRecorder.getInstance().record("文章详情_", articleId, false, "", "")

                    // Push entries also record the platform, mark push as enabled and store the
                    // current push time.
                    if (view?.isPushEntry ?: false) {
                        val platform: String = Push0Cache.getPlatform(context)
                        val help = context?.getString(R.string.Push_article_load_success2)
                        val receipt = context?.getString(R.string.Push_article_load_success2_id)
                        com.mvc.util.HomeUtil.trackEventSingle(context, help, receipt, articleId + "--" + platform)
                        PushStatusUtil.getInstance().setPushEnabled(true)
                        PushTimeUtil().record(PushTimeUtil.currentTime())
                    }
                }
                // The author data after a state reload. The activity handler gets 2 first, and the
                // header is drawn in mode 0 only when the status is "1".
                67 -> {
                    view?.handler?.sendEmptyMessage(2)
                    if (extra == null) return
                    val detail = extra as ArticleModel
                    if ("1" == detail.status) {
                        view?.userName = detail.userName
                        view?.userAvatar = detail.avatar
                        view?.userSignature = detail.userSignature
                        view?.userUid = detail.uid
                        view?.listPresenter?.loadTopUserImage()
                        articleUtil?.showUserInfo(
                            0,
                            userNameView,
                            userDescView,
                            medalImage,
                            avatarImage,
                            view?.medalLevelUrl,
                            view?.userName,
                            view?.userAvatar,
                            view?.userSignature,
                            helper?.prefs!!,
                            context
                        )
                    }
                }
                // The comment list has arrived. The hint on the edit box is always updated, but
                // the page spans only if the page has finished loading. For example, countComment
                // 5 gives the description " (5)" and the first hint, and 0 gives an empty
                // description and the second hint.
                178 -> {
                    if (extra == null) return
                    val model = extra as ArticleModel
                    if (model.list != null) {
                        commentList = model.list?.toMutableList()
                    }
                    commentCount = model.countComment
                    var description = ""
                    val hintText: String
                    if (model.countComment > 0) {
                        description = " (" + model.countComment + ")"
                        hintText = "浏览精彩内容，别忘评论哦"
                    } else {
                        hintText = "赶快来抢第一条评论哦~"
                    }
                    commentHint = hintText
                    binding?.commentEdit?.hint = hintText
                    if (pageFinished) {
                        setHtmlById("commentTopSpan", hintText)
                        setHtmlById("comment1114All", model.content)
                        setHtmlById("topPlCommentnum", description)
                    }
                }
                // Reached the page end. This shows the bar and title when the bar is GONE; it does
                // nothing when the bar is VISIBLE or INVISIBLE, apart from setting atBottom.
                69 -> {
                    atBottom = true
                    if (binding?.bottomBar?.visibility == View.VISIBLE) {
                        return
                    }
                    if (binding?.bottomBar?.visibility == View.GONE) {
                        binding?.bottomBar?.visibility = View.VISIBLE
                        binding?.bottomBar?.startAnimation(inAnimation)
                        if (isShowTip()) {
                            binding?.bottomTip?.visibility = View.VISIBLE
                            binding?.bottomTip?.startAnimation(inAnimation)
                        }
                        try {
                            showTitle()
                        } catch (e2: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes scroll position logs in dp. phoneDensity is truncated to a whole number first, so
     * 1500 px at density 2.75 is logged as 750. A density below 1 divides by zero; that exception
     * is caught, and -1 is logged.
     */
    var scrollEventHandler: Handler? = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view != null && !view!!.isActivityDestroyed) {
                val what = message?.what
                var scrollDp = -1L
                if (what == msgScrollUp) {
                    val scrollY = currentScrollY
                    try {
                        scrollDp = scrollY / helper!!.phoneDensity!!.toLong()
                    } catch (e: Exception) {
                    }
                    LogRecorder.getInstance().record("文章详情_", articleId, true, "向上滑动到", "" + scrollDp)
                } else if (what == msgScrollDown) {
                    val scrollY = currentScrollY
                    try {
                        scrollDp = scrollY / helper!!.phoneDensity!!.toLong()
                    } catch (e: Exception) {
                    }
                    LogRecorder.getInstance().record("文章详情_", articleId, true, "向下滑动到", "" + scrollDp)
                } else if (what == msgBrowseEnd) {
                    LogRecorder.getInstance().record("文章详情_", articleId, true, "浏览结束", "")
                }
            }
        }
    }

    /**
     * Shows the pop-up ad at most once, because adModel is cleared after showing. This only
     * happens when its switch is "1". If the screen is paused when the message arrives, adModel
     * stays set but nothing sends the message again.
     */
    var adHandler: Handler? = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (view != null && !view!!.isPaused && adModel != null) {
                if ("1".equals(adModel!!.switch, ignoreCase = true) && context != null) {
                    ConfigUtil().saveAdConfig(adModel)
                    AdUtil().showAd(context!!, adModel)
                    adModel = null
                }
            }
        }
    }

    /**
     * Called at the end of initViews, so the bottom actions, share and back stay inactive until
     * loadHandler handles its first message, or until an offline first load enables them.
     */
    private fun disableButtons() {
        binding?.bottomCommentLayout?.isEnabled = false
        binding?.bottomZanLayout?.isEnabled = false
        binding?.bottomShareLayout?.isEnabled = false
        shareView?.isEnabled = false
        backView?.isEnabled = false
    }

    private fun enableButtons() {
        binding?.bottomCommentLayout?.isEnabled = true
        binding?.bottomZanLayout?.isEnabled = true
        binding?.bottomShareLayout?.isEnabled = true
        shareView?.isEnabled = true
        backView?.isEnabled = true
    }

    /**
     * URL-encodes the text so quotes and line breaks cannot end the JavaScript string literal; for
     * example, "a b" becomes "a+b". If encoding throws, the raw text is used. A lazyload call is
     * appended so that images in the new HTML load.
     */
    private fun setHtmlById(id: String?, html: String?) {
        var content = html
        try {
            content = URLEncoder.encode(content, "UTF-8")
        } catch (e: Exception) {
        }
        val script = "javascript:setHtmlById(\"" + id + "\",\"" + content + "\");"
        val lazyScript = script + "var lazyloading3 = lazyload({id:'',lazyTime:100,lazyRange:200});"
        helper?.runJavascript(binding?.webView, lazyScript)
    }

    /**
     * Only acts when the bar is GONE. The bar becomes VISIBLE in onAnimationEnd. The listener
     * stays attached to the shared inAnimation, so later starts of inAnimation elsewhere also run
     * it.
     */
    private fun showBars() {
        if (binding?.bottomBar?.visibility == View.GONE) {
            inAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    binding?.bottomBar?.visibility = View.VISIBLE
                    if (isShowTip()) {
                        binding?.bottomTip?.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
            binding?.bottomBar?.startAnimation(inAnimation)
            binding?.bottomTip?.startAnimation(inAnimation)
            try {
                showTitle()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Removes each old subscription before making a new one, so repeated first loads keep one live
     * subscription of each kind. Any ArticleEvent reloads the article, and ShareEvent goes through
     * ArticleEventIdentityFunc to ArticleEventSubscriber.
     */
    fun subscribeEvent() {
        SubscriptionUtil.remove(eventSubscription)
        eventSubscription = RxBus.getInstance().toObservable(ArticleEvent::class.java)
            .filter { event -> event != null }
            .subscribe { refresh() }
        SubscriptionUtil.add(eventSubscription)
        SubscriptionUtil.remove(shareSubscription)
        shareSubscription = RxBus.getInstance().toObservable(ShareEvent::class.java)
            .map(ArticleEventIdentityFunc()).subscribe(ArticleEventSubscriber(this))
        SubscriptionUtil.add(shareSubscription)
    }

    /**
     * Any running title animation is stopped first. VISIBLE slides in and GONE slides out over 500
     * ms; any other value returns after the stop without animating.
     */
    private fun animateTitle(visibility: Int, view: View?) {
        animator?.stop()
        if (view != null) {
            val techniques: Techniques
            if (visibility == View.VISIBLE) {
                techniques = Techniques.SlideInDown
            } else {
                if (View.GONE != visibility) {
                    return
                }
                techniques = Techniques.SlideOutUp
            }
            animator = YoYo.with(techniques).duration(500L).repeat(0).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(AccelerateDecelerateInterpolator()).onEnd { }.playOn(view)
        }
    }

    private fun showTitle() {
        animateTitle(View.VISIBLE, titleLayout)
    }

    /**
     * Hiding the title also ends both guides for good by writing their preference flags.
     */
    private fun hideTitle() {
        if (binding?.topGuideLayout?.visibility == View.VISIBLE) {
            helper?.prefs?.edit()?.putString(ArticleConstants.KEY_TOP_GUIDE, "1")?.commit()
            binding?.topGuideLayout?.visibility = View.GONE
        }
        if ("0" == helper?.prefs?.getString(ArticleConstants.KEY_ZAN_GUIDE, "0")) {
            helper?.prefs?.edit()?.putString(ArticleConstants.KEY_ZAN_GUIDE, "1")?.commit()
            binding?.zanGuideLayout?.visibility = View.GONE
            binding?.zanGuideText?.visibility = View.GONE
        }
        animateTitle(View.GONE, titleLayout)
    }

    /**
     * Only acts when the bar is VISIBLE. The bar becomes GONE right after its exit animation
     * starts, and the tip is only touched when isShowTip allows it.
     */
    private fun hideBars() {
        if (binding?.bottomBar?.visibility == View.VISIBLE) {
            binding?.bottomBar?.startAnimation(outAnimation)
            binding?.bottomBar?.visibility = View.GONE
            if (isShowTip()) {
                binding?.bottomTip?.visibility = View.GONE
                binding?.bottomTip?.startAnimation(outAnimation)
            }
            try {
                hideTitle()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Wires the page scroll into the state fields. The page counts as at its end when
     * contentHeight × scale − scrollY is within 40 px of the view height. For example, 3000 × 2 −
     * 4700 = 1300 against a height of 1280 is a gap of 20, so message 69 goes out once.
     */
    private fun initWebView() {
        binding?.webView?.initParams(context, articleUtil)
        binding?.webView?.setBehaviorListener(this)
        binding?.webView?.doWebScrollSaila(object : PaoMianWebView.OnScrollListenerSaila {
            override fun onScrolled(view: WebView?, x: Int, y: Int) {
                if (!hasScrolled && y > 0) {
                    hasScrolled = true
                }
                val scrollY = y.toLong()
                currentScrollY = scrollY
                if (scrollY > maxScrollY) {
                    maxScrollY = scrollY
                }
                // 500 px is the boundary between top and not top, and it decides whether taps
                // toggle the bars.
                if (y < 500) {
                    if (!atTop) {
                        atTop = true
                    }
                } else if (atTop) {
                    atTop = false
                }
                val contentHeight = binding!!.webView.contentHeight.toFloat()
                val scaledHeight = contentHeight * binding!!.webView.scale
                val remaining = scaledHeight - binding!!.webView.scrollY
                // near the end of the page
                if (Math.abs(remaining - binding!!.webView.height) <= 40) {
                    if (!atBottom) {
                        loadHandler.sendEmptyMessage(69)
                    }
                    // Returning here leaves atBottom unchanged, so only a scroll away from the end
                    // clears it.
                    return
                }
                atBottom = false
            }
        })
        gestureDetector = GestureDetector(context, this)
        binding?.webView?.isLongClickable = true
        // Every gesture callback here returns false, so the web view still gets and handles the
        // touches itself.
        binding?.webView?.setOnTouchListener { _, event -> gestureDetector!!.onTouchEvent(event) }
    }

    /**
     * Must run after helper.prepare, because screenSize and phoneDensity are read with !!.
     * deviceInfo has the form "MODEL ,Android<release> ,API<sdk>".
     */
    private fun initDeviceInfo() {
        val screenSize = helper!!.screenSize!!.toFloat()
        screenSizeDp = screenSize / helper!!.phoneDensity!!
        deviceInfo = Build.MODEL + " ,Android" + Build.VERSION.RELEASE + " ,API" + Build.VERSION.SDK_INT
        try {
            val packageInfo = context?.packageManager?.getPackageInfo(context!!.packageName!!, 0)
            appVersion = packageInfo?.versionName
        } catch (e: Exception) {
        }
        // A missing or empty versionName is replaced by the fixed value "1604", so uploads always
        // carry a version string.
        if ("" == appVersion || appVersion == null) {
            appVersion = "1604"
        }
        oaid = OaidUtil0.getOaid("VmArticle0117")
    }

    /**
     * The spinner's end point is 700 dp turned into pixels. A pull resets both the in-memory and
     * the saved offset before reloading, so the reload starts at the top.
     */
    private fun initRefresh() {
        binding?.refreshLayout?.setRefreshColor()
        val endTarget = (700 * view?.density!!).toInt()
        binding?.refreshLayout?.setProgressViewEndTarget(true, endTarget)
        binding?.refreshLayout?.setOnRefreshListener {
            savedScrollY = 0L
            currentScrollY = 0L
            sharePrefs?.edit()?.putLong("share_y" + articleId, 0L)?.commit()
            refresh()
        }
    }

    /**
     * Must run after articleId is set, because the saved offset is read under "share_y" +
     * articleId. It must also run before initViews, which uses articleUtil, and before any load,
     * which needs detailData's callback.
     */
    private fun initData() {
        homeListener = FanHomeListener(view)
        homeListener?.setKeyFun(object : FanHomeListener.KeyFun {
            // The first home press sets leaveState to 1, so reportReadDeep can later move it to 2.
            override fun home() {
                if (leaveState == -1) {
                    leaveState = 1
                }
                requestReadDepth()
                view?.onHomeKey()
                view?.hideKeyboard()
            }

            override fun recent() {}

            override fun longHome() {}
        })
        sharePrefs = view?.getSharedPreferences("share_y", Context.MODE_PRIVATE)
        bannerPrefs = view?.getSharedPreferences("sparticledetailbannername", Context.MODE_PRIVATE)
        database = DbHelper.getDatabase(context)
        parser = ArticleParser()
        articleUtil = ArticleUtil(helper?.util, context)
        webUtil = WebUtil(null)
        journalUtil = FanJournalUtil(context, helper!!.isLoggedIn())
        tencentListener = TencentListener()
        shareUtil = ShareUtil(context)
        detailData = ArticleDetailData(helper, ArticleModel())
        detailData?.setCallback(object : BaseData.CallbackData<ArticleModel> {
            override fun onStatus(code: Int, data: ArticleModel?) {
                helper?.sendToHandler(data, loadHandler, code)
            }

            override fun onFinish() {}

            override fun onResult(code: Int, data: ArticleModel?, msg: String?) {}
        })
        view?.commentPresenter?.commentCallback = (object : PresenterHtmlCommentList.PresenterCommentInterface {
            override fun delete(info: Info?, position: Int?) {
                try {
                    val index = position!!
                    commentList?.removeAt(index)
                    // The count never goes below zero, even if more deletions arrive than were
                    // counted.
                    if (commentCount == 0) {
                        commentCount = 0
                    } else {
                        commentCount = commentCount - 1
                    }
                    detailData?.updateComments("zan", commentList, commentCount)
                } catch (e: Exception) {
                }
            }

            override fun onCommentAdded(info: Info?, position: Int?) {
                try {
                    view?.setNotifyActiveOrPassivity(context!!, com.mvc.util.AnalyticsUtil(context), 122)
                } catch (e: Exception) {
                }
                if (commentList == null) {
                    commentList = ArrayList()
                }
                // A new comment goes to the front, and the !! needs the presenter to pass a
                // non-null Info.
                commentList!!.add(0, info!!)
                commentCount = commentCount + 1
                detailData?.updateComments("zan", commentList, commentCount)
            }
        })
        bottomDialog = FanBottomDialogUtil()
        savedScrollY = sharePrefs!!.getLong("share_y" + articleId, 0L)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation)
    }

    /**
     * Only screenType "1" shows the tip, and every other value, null included, hides it.
     */
    private fun isShowTip(): Boolean {
        return if ("1" == view?.screenType) {
            true
        } else if ("2" == view?.screenType) {
            false
        } else {
            false
        }
    }

    /**
     * Asks the page for its height with tag 118, which leads to reportReadDeep. This does nothing
     * once leaveState is 2.
     */
    private fun requestReadDepth() {
        if (2 != leaveState) {
            swipeHandler.sendEmptyMessage(-118)
        }
    }

    /**
     * Tag 112 leads to the read-depth upload. It is skipped only when the activity exists and was
     * opened from another app.
     */
    fun requestReadHeight() {
        val fromType = AppConstants.FROM_OTHER_APP
        val activity = view
        if (activity == null || fromType != activity.codeService) {
            swipeHandler.sendEmptyMessage(-112)
        }
    }

    /** TaskShare shares the article only once its content has loaded */
    fun isReadyToShare(): Boolean = dataLoaded

    /** the back key (BaseActivityKotlin hands it here) leaves the article through onBottomBack */
    override fun onBackPressed() {
        onBottomBack()
    }

    /**
     * Runs the same steps as onTopBack, under the bottom back's click label. The steps are: clear
     * banner indexes, return to the source app if needed, ask for read depth, and finish.
     */
    fun onBottomBack() {
        clearBannerIndex()
        val fromType = AppConstants.FROM_OTHER_APP
        val activity = view
        if (activity != null && fromType == activity.codeService) {
            shareUtil?.backToSource()
        }
        requestReadDepth()
        view?.reportClick("底部返回唤醒app")
        PushStatusUtil.getInstance().reset()
        // codeService must be non-null here.
        view?.backToApp(view?.codeService!!)
        view?.hideKeyboard()
        // For callers waiting on a result, the like state and count go back as RESULT_OK.
        if (view?.forResult!!) {
            val intent = Intent()
            val info = Info()
            var isZan = 0
            try {
                // zanImage's tag is 0 unless other code changed it. A tag that is not an Int
                // leaves 0.
                isZan = binding?.zanImage?.tag as Int
            } catch (e: Exception) {
            }
            val zanText = binding?.zanText?.text?.toString()
            // The like count text loses its label character, so "12赞" becomes "12".
            info.setZan(if (zanText == null) "" else zanText.replace("赞", ""))
            info.setIsZan("" + isZan)
            info.setPosition_(view?.position!!)
            intent.putExtra("info", info)
            view?.setResult(Activity.RESULT_OK, intent)
            view?.finish()
        } else {
            view?.finish()
        }
    }

    /**
     * Reports only when the ad's text names a known region whose title is not empty and not
     * "null". The label joins region, placement and material, as in "Region_投放_T_素材_U". Any
     * exception is swallowed.
     */
    fun reportAd(eventId: Int, ad: ArticleModel.ArticleAdItem?) {
        try {
            // the ad's city id (cid), its placement id (title) and material id (imageUrl), as ArticleParse fills them
            val adKey = ad?.text
            val name = if (TextUtil.isBlank(adKey)) null else RegionUtil.getInstance().findRegionById(adKey)?.title
            if (name != null && !"".equals(name, ignoreCase = true) && !"null".equals(name, ignoreCase = true)) {
                val label = name + "_投放_" + ad?.title + "_素材_" + ad?.imageUrl
                StatUtil.reportEventLabel(eventId, label)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called from onStart and dismissHandler. Before the model arrives, adType is -1, so nothing
     * is logged and adLogged stays false, which lets a later call log once the type is known.
     */
    fun reportAdShown() {
        if (!adLogged) {
            when (adType) {
                1 -> StatUtil.reportEventLabel(R.string.Article_detail_ad, "有末尾广告")
                2 -> StatUtil.reportEventLabel(R.string.Article_detail_ad, "有相关文章列表广告")
                3 -> {
                    StatUtil.reportEventLabel(R.string.Article_detail_ad, "有末尾广告")
                    StatUtil.reportEventLabel(R.string.Article_detail_ad, "有相关文章列表广告")
                }
            }
            adLogged = adType in 1..3
        }
    }

    /**
     * Resets the stored banner index for each banner name and for the article as a whole to -1. A
     * name equal to the one just before it is skipped, so [a, a, b] writes two keys. Blank names
     * and "null" are ignored.
     */
    fun clearBannerIndex() {
        if (bannerNames != null && bannerNames!!.size > 0) {
            var lastName: String? = null
            val editor = bannerPrefs?.edit()
            val size = bannerNames!!.size
            for (i in 0 until size) {
                val name = bannerNames!![i]
                if (name != null && !"".equals(name, ignoreCase = true) && !"null".equals(name, ignoreCase = true) && name != lastName) {
                    editor?.putInt("lastrevebindex" + name + articleId, -1)
                    lastName = name
                }
            }
            editor?.commit()
        }
        bannerPrefs?.edit()?.putInt("lastbindex" + articleId, -1)?.commit()
    }

    /**
     * Returns false when the article URL is invalid, and then the title share click does not open
     * the share sheet.
     */
    fun shareTop(): Boolean {
        view?.reportClick("顶部分享")
        view?.hideKeyboard()
        if (ArticleUtil.isInvalid(view?.articleUrl)) {
            return false
        }
        binding!!.topView?.taskShare?.start(
            view?.shareTitle,
            view?.shareContent,
            view?.shareUrl,
            view?.shareImgUrl
        )
        return true
    }

    /**
     * The second half of the HTML hand-off: if data is already here, htmlHandler injects it. The
     * flag is then set so that message 1 can inject the data later instead.
     */
    override fun onPageFinished2() {
        if (dataLoaded) {
            htmlHandler.sendEmptyMessage(0)
        }
        pageFinished = true
    }

    /**
     * Type 24 is the first load: offline, it shows the failure layout, and in every case it
     * subscribes to events. Type 22 is a reload that prepares the helper and clears fileUrl first,
     * and it does nothing when offline. Any other type builds the model and loads nothing.
     */
    override fun loadData(type: Int, page: Int) {
        val model = ArticleModel()
        model.idString = articleId
        model.phoneWid = view?.phoneWidth
        model.listBillboard = view?.listBillboard
        model.numBB = view?.numBB
        model.fileUrl = view?.fileUrl
        model.pushTime = view?.pushTime
        model.fid = view?.fid
        if (type == 22) {
            helper?.prepare()
            if (helper?.isNetworkAvailable(context!!)!!) {
                model.fileUrl = ""
                view?.billboardPresenter?.onDestroy()
                detailData?.loadDetail(helper, null, null, model)
            }
        } else if (type == 24) {
            if (helper?.isNetworkAvailable(context!!)!!) {
                view?.billboardPresenter?.onDestroy()
                detailData?.loadDetail(helper, null, null, model)
            } else {
                loadFailedLayout?.visibility = View.VISIBLE
                enableButtons()
            }
            subscribeEvent()
        }
    }

    /**
     * Item clicks in the page go straight to infoHandler.
     */
    override fun onItemMessage(message: Message?) {
        infoHandler.sendMessage(message)
    }

    override fun onUrlIntercepted(view: WebView?, url: String?, type: Int, extra: String?) {
        val path: String? = if (!TextUtil.isEmpty(url)) {
            if (Regex("file:///android_asset/").containsMatchIn(url!!)) Regex("file:///android_asset/").replace(url, "") else url
        } else {
            ""
        }
        if (!"".equals(path, ignoreCase = true) && path != null) {
            val info = articleUtil?.parseImageLinkInfo(path) ?: return
            val htmlon = info.htmlon
            val avatarurl = info.avatarurl
            if ("img".equals(htmlon, ignoreCase = true) && !"".equals(avatarurl, ignoreCase = true) && avatarurl != null) {
                imageClicked = true
                this.view?.reportClick("大图")
            } else if ("articleLabels".equals(htmlon, ignoreCase = true)) {
                this.view?.reportClick("文章标签")
            } else if ("share".equals(htmlon, ignoreCase = true)) {
                this.view?.reportClick("底部分享")
                binding!!.topView?.taskShare?.start(
                    this.view?.shareTitle,
                    this.view?.shareContent,
                    this.view?.shareUrl,
                    this.view?.shareImgUrl
                )
                // Share links only open the share flow, never the url.
                // the link's avatarurl names the channel ("http:wx", "http:wxfriend", ...); start() set the article link
                binding?.topView?.taskShare?.shareByKey(avatarurl, null)
                return
            } else {
                this.view?.reportClick("文章中链接")
            }
        }
        this.view?.hideKeyboard()
        articleUtil?.openUrl(
            context,
            path,
            helper?.cacheStore,
            helper?.prefs,
            this.view?.pageTitle,
            this.view?.articleUrl,
            this.view?.channel
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for these two request codes go to Tencent.onActivityResultData with this
        // screen's listener.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener)
        }
        // A RESULT_OK from request 4 or 7 reloads the article with the spinner showing.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            binding?.refreshLayout?.setRefreshing(true)
            loadData(22, 1)
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            binding?.refreshLayout?.setRefreshing(true)
            loadData(22, 1)
        }
    }

    /**
     * The order matters. articleId must be set before initData reads the saved offset. initData
     * must come before initViews, because of articleUtil and the animations, and initDeviceInfo
     * before any page height reply. loadData(24) comes last, when every handler target exists.
     */
    override fun onCreate() {
        view?.initContext(context!!)
        articleId = view?.articleId
        helper?.prepare()
        homeParams = HashMap()
        view?.region = RegionUtil.getInstance().currentRegionId
        initData()
        initViews()
        initDeviceInfo()
        initRefresh()
        loadData(24, 1)
        StatUtil.reportPage(R.string.cgtj3, "页面_article", "页面_article")
    }

    /**
     * Browse time is recorded first, while browseStart still holds the open interval.
     */
    override fun onDestroy() {
        reportBrowseTime()
        SubscriptionUtil.remove(eventSubscription)
        SubscriptionUtil.remove(shareSubscription)
        // Pending messages are dropped. Each handler also checks isActivityDestroyed before acting.
        loadHandler.removeCallbacksAndMessages(null)
        infoHandler.removeCallbacksAndMessages(null)
        dismissHandler.removeCallbacksAndMessages(null)
        swipeHandler.removeCallbacksAndMessages(null)
        inAnimation?.cancel()
        outAnimation?.cancel()
        if (animator != null && animator!!.isRunning()) {
            animator?.stop()
        }
        homeParams?.clear()
        PushStatusUtil.getInstance().reset()
    }

    /**
     * Flings with a vertical speed under 10 px/s are ignored. At the page end, the bars are shown.
     * A finger moving down by more than 5 px shows the bars. A finger moving up hides them unless
     * at the end; for example, rawY 800 → 400 moves up by 400 px, so message 70 is sent.
     */
    override fun onFling(ev1: MotionEvent, ev2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (Math.abs(velocityY) < 10) {
            return false
        }
        val contentHeight = binding!!.webView.contentHeight.toFloat()
        val scaledHeight = contentHeight * binding!!.webView.scale
        val remaining = scaledHeight - binding!!.webView.scrollY
        if (Math.abs(remaining - binding!!.webView.height) <= 40) {
            loadHandler.sendEmptyMessage(69)
            return false
        }
        val distance = ev2.rawY - ev1.rawY
        val threshold = 5f
        if (distance > threshold) {
            commentHandler.sendEmptyMessage(71)
            scrollEventHandler?.sendEmptyMessage(msgScrollUp)
            return false
        }
        if (ev1.rawY - ev2.rawY > threshold) {
            if (!atBottom) {
                commentHandler.sendEmptyMessage(70)
            }
            scrollEventHandler?.sendEmptyMessage(msgScrollDown)
        }
        return false
    }

    /**
     * Closes the browse interval and saves the offset for this article. Offsets of 10 px or less
     * are saved as 0, so tiny scrolls restore to the top. The preferences are opened here if
     * initData has not run.
     */
    override fun onPause() {
        scrollEventHandler?.sendEmptyMessage(msgBrowseEnd)
        homeListener?.stopListen()
        reportBrowseTime()
        if (sharePrefs == null) {
            sharePrefs = context?.getSharedPreferences("share_y", Context.MODE_PRIVATE)
        }
        if (currentScrollY <= 10) {
            sharePrefs?.edit()?.putLong("share_y" + articleId, 0L)?.commit()
        } else {
            sharePrefs?.edit()?.putLong("share_y" + articleId, currentScrollY)?.commit()
        }
    }

    /**
     * Restarts the browse clock. Unless the return is from the image viewer or the content never
     * loaded, the load time is restarted too. The viewer time saved in spbigimage0225 is added to
     * imageBrowseTime and then reset to 0 so it is not counted twice.
     */
    override fun onRestart() {
        if (!imageClicked && loadTime != 113L) {
            loadTime = System.currentTimeMillis()
        }
        browseStart = System.currentTimeMillis()
        val imagePrefs = view?.getSharedPreferences("spbigimage0225", Context.MODE_PRIVATE)
        var imageTime = imagePrefs?.getLong("spbigimage0225time", 0L)
        if (imageTime == null) {
            imageTime = 0L
        }
        if (imageBrowseTime == null) {
            imageBrowseTime = 0L
        }
        imageBrowseTime = imageBrowseTime!! + imageTime
        imagePrefs?.edit()?.putLong("spbigimage0225time", 0L)?.commit()
        imageClicked = false
    }

    /**
     * Only toggles once the page is past the top 500 px. When the bar is GONE, it shows the bar,
     * tip and title; otherwise it hides them, and the tip is hidden whatever isShowTip says.
     */
    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        if (!atTop) {
            if (binding?.bottomBar?.visibility == View.GONE) {
                binding?.bottomBar?.visibility = View.VISIBLE
                binding?.bottomBar?.startAnimation(inAnimation)
                if (isShowTip()) {
                    binding?.bottomTip?.visibility = View.VISIBLE
                    binding?.bottomTip?.startAnimation(inAnimation)
                }
                try {
                    showTitle()
                    return false
                } catch (e: Exception) {
                }
            } else {
                binding?.bottomBar?.visibility = View.GONE
                binding?.bottomBar?.startAnimation(outAnimation)
                binding?.bottomTip?.visibility = View.GONE
                binding?.bottomTip?.startAnimation(outAnimation)
                try {
                    hideTitle()
                } catch (e: Exception) {
                }
            }
        }
        return false
    }

    /**
     * Non-push entries reload the article's state, which arrives as message 67. The ad types are
     * also reported if they are now known.
     */
    override fun onStart() {
        if (view != null) {
            if (view?.isPushEntry == false) {
                detailData?.loadState(helper, context, articleId)
            }
        }
        reportAdShown()
    }

    /**
     * Handles the page's callbacks. value is read as a position, and -1012 stands for a missing
     * value or one that is not a number. The message is checked in a fixed order: height tags,
     * then anything containing comment, then billboard, then banner, ad, card and link messages.
     * So a message containing "comment" always goes to the comment presenter, even if it contains
     * other words too.
     */
    override fun onPrompt(message: String?, value: String?) {
        if (message != null) {
            val position: Int = try {
                value?.toInt() ?: -1012
            } catch (e: Exception) {
                -1012
            }
            var cardId: String? = ""
            if (!"articleheight111".equals(message, ignoreCase = true)
                && !"articleheight112".equals(message, ignoreCase = true)
                && !"articleheight118".equals(message, ignoreCase = true)
            ) {
                if (!message.contains("comment") && !message.contains("Comment")) {
                    if (!message.contains("billboardDes") && !message.contains("billboardMore") && !message.contains("bill")) {
                        // articledebanner0del asks the page to remove the banner. Any other
                        // articledebanner message reports a click on the bottom ad and jumps to
                        // it.
                        if (message.contains("articledebanner")) {
                            if ("articledebanner0del".equals(message, ignoreCase = true)) {
                                helper?.runJavascript(binding?.webView, "javascript:delArticleDetailBanner();")
                            } else {
                                if (bottomAd == null) {
                                    return
                                }
                                reportAd(R.string.Article_detail_bottom_ad_click, bottomAd)
                                JumpUtil.jump(context, bottomAd, null)
                            }
                        } else if (message.contains("advertisingarticle")) {
                            if (view?.articleModel == null) {
                                return
                            }
                            if (view?.articleModel?.listAd == null) {
                                return
                            }
                            if (view?.articleModel?.listAd!!.size == 0) {
                                return
                            }
                            try {
                                // An out-of-range position, -1012 included, throws and is
                                // swallowed, so nothing opens.
                                val ad = view?.articleModel?.listAd!![position]
                                if (ad != null) {
                                    reportAd(R.string.Article_related_list_ad_click, ad)
                                    JumpUtil.jump(context, ad, null)
                                }
                            } catch (e: Exception) {
                            }
                        } else if (message.contains("scrollCustomBanner")) {
                            reportAd(R.string.Article_detail_bottom_ad_view, bottomAd)
                        } else if (message.contains("scrollCustomAd")) {
                            try {
                                val ad = view?.articleModel?.listAd!![position] ?: return
                                reportAd(R.string.Article_related_list_ad_view, ad)
                            } catch (e: Exception) {
                            }
                        } else if (message.contains("tpurlsuccessful")) {
                            val url: String?
                            try {
                                val matcher = Pattern.compile("\\[id\\=(.*?)\\]").matcher(value)
                                if (matcher.find()) {
                                    cardId = matcher.group(1)
                                }
                                url = value?.replace("[id=" + cardId + "]", "")
                            } catch (e: Exception) {
                                ToastUtil.getInstance().show("链接过期.")
                                return
                            }
                            val info = Info()
                            info.setLive_tu_mod("ie")
                            info.setLive_tu_http(url)
                            JumpUtil.jump(context, info, null)
                            StatUtil.reportClick(R.string.Hotel_card_click, cardId)
                        } else if (message.contains("tpurlfail")) {
                            // A failed card link reloads the whole article with the spinner
                            // showing.
                            binding?.refreshLayout?.setRefreshing(true)
                            refresh()
                        } else if (message.contains("scrollCustomCard")) {
                            try {
                                StatUtil.reportClick(R.string.Hotel_card_view, value)
                            } catch (e: Exception) {
                            }
                        } else if (message.contains("cardClick0622")) {
                            val intent = Intent()
                            // The cast below needs context to be an Activity.
                            intent.setClass(context!!, FanBrowser::class.java)
                            intent.putExtra("url", value)
                            (context as Activity).startActivity(intent)
                        }
                    } else {
                        view?.billboardPresenter?.handleBillboardClick(message, position)
                    }
                } else {
                    view?.commentPresenter?.handleCommentEvent(message, position, helper, commentList, bottomDialog, "articlecomments", articleId)
                }
            } else {
                // Height replies store totalHeight and work out the deepest point reached in dp.
                // For example, maxScrollY 3000 px at density 3 gives 1000 dp, and adding a 700 dp
                // screen gives 1700, capped at a total of 2500. The ratio is then 0.68, uploaded
                // as "0.680" for tag 112.
                try {
                    totalHeight = value?.toFloat()!!
                } catch (e: Exception) {
                    totalHeight = 0f
                }
                slideHeight = maxScrollY.toFloat() / helper?.phoneDensity!!
                lastSlideTime = System.currentTimeMillis()
                slideHeight = screenSizeDp + slideHeight
                if (slideHeight > totalHeight) {
                    slideHeight = totalHeight
                }
                if ("articleheight112".equals(message, ignoreCase = true) && !imageClicked && loadTime != 113L) {
                    readRatio = slideHeight / totalHeight
                    val ratio = readRatio
                    try {
                        readRatioText = ratioFormat.format(ratio)
                    } catch (e: Exception) {
                        readRatioText = "0.000"
                    }
                    articleUtil?.uploadReadDepth(
                        FanApplication.getInstance(),
                        "",
                        articleId,
                        oaid,
                        helper?.userToken,
                        readRatioText,
                        appVersion,
                        deviceInfo,
                        "" + loadTime,
                        "" + lastSlideTime,
                        "" + screenSizeDp,
                        totalHeight,
                        slideHeight,
                        helper?.dplService,
                        helper?.parseHelper
                    )
                }
                // Tag 118 comes from requestReadDepth on leaving or on the home key.
                if ("articleheight118".equals(message, ignoreCase = true)) {
                    reportReadDeep()
                }
            }
        }
    }

    /**
     * Finds the header views, measures the title and user layouts, draws the author header, wires
     * the title bar and the favourite button, and sets up the web view. The user name width is the
     * screen minus 183 dp, so 1080 px at density 3 allows 531 px.
     */
    fun initViews() {
        val tag = 0
        // With UNSPECIFIED specs the heights are the layouts' natural sizes.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        titleLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayout_aa_title)
        userLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayout_aa_user)
        userNameView = view?.findViewById<TextView>(R.id.tvInclUserName)
        avatarImage = view?.findViewById<ImageView>(R.id.imgInclUserAvatar)
        userDescView = view?.findViewById<TextView>(R.id.tvInclDes)
        // Both layouts start with tag 1.
        titleLayout?.tag = 1
        userLayout?.tag = 1
        userNameView?.setMaxWidth((helper?.screenSize!!.toFloat() - 183f * helper?.phoneDensity!!).toInt())
        medalImage = view?.findViewById<ImageView>(R.id.imgLevelMedal)
        titleLayout?.measure(widthSpec, heightSpec)
        titleHeight = titleLayout!!.measuredHeight
        userLayout?.measure(widthSpec, heightSpec)
        userHeight = userLayout!!.measuredHeight
        articleUtil?.showUserInfo(
            1,
            userNameView,
            userDescView,
            medalImage,
            avatarImage,
            view?.medalLevelUrl,
            view?.userName,
            view?.userAvatar,
            view?.userSignature,
            helper?.prefs,
            context
        )
        loadFailedLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayout_plList_loadFailed)
        shareView = view?.findViewById<TextView>(R.id.tv_aa_share)
        backView = view?.findViewById<TextView>(R.id.tv_aa_back)
        // the title bar's 返回 / 分享: the top back and the top share, whose sheet the top view's presenter opens
        backView?.setOnClickListener { onTopBack() }
        shareView?.setOnClickListener { if (shareTop()) binding?.topView?.presenter?.onShareClick(binding?.topView?.share) }
        // The like and favourite icons start untagged as 0. Message 187 then sets collectImage
        // from statusCollect.
        binding?.zanImage?.tag = tag
        binding?.collectImage?.tag = tag
        // the bottom bar's 收藏 (collectImage, its tag 1 once collected): GuideApi.collectArticle toggles the favourite (status 1 collected, 2 taken back)
        binding?.collectImage?.setOnClickListener { if (helper?.checkLoginAndRegister() == true) TaskRunner.runAsync {
            // The favourite request runs off the UI thread, and its result is applied on the UI
            // thread. A null status, such as from a failed request, shows the network error and
            // leaves the icon unchanged.
            val status = helper?.parseHelper?.parseStatusInfo(helper?.dplService?.collectArticle(articleId, helper?.userToken, false))?.status
            view?.runOnUiThread {
                if (status == null) {
                    ToastUtil.getInstance().showNetError()
                    return@runOnUiThread
                }
                binding?.collectImage?.tag = if ("1" == status) 1 else 0
                binding?.collectImage?.setImageResource(if ("1" == status) R.drawable.article_detail_collect_yellow else R.drawable.article_detail_collect_gray)
                ToastUtil.getInstance().show(if ("1" == status) "收藏成功" else "已取消收藏")
            }
        } }
        // The web view is wired after the views are found. The buttons stay disabled until the
        // first load message.
        initWebView()
        disableButtons()
    }

    /**
     * Reached from pull-to-refresh, ArticleEvent, tpurlfail and request results 4 and 7. When
     * offline, it shows the network error and stops the spinner right away.
     */
    override fun refresh() {
        if (helper?.isNetworkAvailable(context!!)!!) {
            loadData(22, 1)
        } else {
            ToastUtil.getInstance().showNetError()
            binding?.refreshLayout?.setRefreshing(false)
        }
    }

    /**
     * Starts watching the home key again, which onPause stopped, and logs that the article is open
     * again.
     */
    fun resumeBrowse() {
        homeListener?.startListen()
        val activity = view
        if (activity != null && activity.codeService == AppConstants.FROM_OTHER_APP) {
            shareUtil?.onResume("文章")
        }
        LogRecorder.getInstance().record("文章详情_", articleId, false, "", "")
    }

    /**
     * Groups the read ratio into 10% bands from 30% up; for example, 0.68 gives "60%-70%". Only
     * push entries report it, and before the HTML has finished the value is "<id>_未浏览". leaveState
     * moves from 1 to 2 only when the home key started the request.
     */
    fun reportReadDeep() {
        val ratio = (slideHeight / totalHeight).toDouble()
        val range = if (ratio < 0.3) "小于30%"
        else if (ratio >= 0.3 && ratio < 0.4) "30%-40%"
        else if (ratio >= 0.4 && ratio < 0.5) "40%-50%"
        else if (ratio >= 0.5 && ratio < 0.6) "50%-60%"
        else if (ratio >= 0.6 && ratio < 0.7) "60%-70%"
        else if (ratio >= 0.7 && ratio < 0.8) "70%-80%"
        else if (ratio >= 0.8 && ratio < 0.9) "80%-90%"
        else "90%以上"
        val label = articleId + "_" + range + "_" + view?.readLabel
        if (view?.isPushEntry ?: false) {
            val value = if (!hasRead) articleId + "_未浏览" else label
            StatUtil.reportEventValue(R.string.Push_article_readdeep, context?.getString(R.string.Push_article_readdeep), value)
        }
        if (leaveState == 1) {
            leaveState = 2
        }
    }

    /**
     * The HTML is in place. Load time is reported and the height is requested. The screen height
     * goes to the page only when it is known, comments load for non-push entries, the cards are
     * parsed, and the billboard is started one second later. The loading view is then hidden and
     * the pop-up ad is considered.
     */
    override fun onHtmlEnd(type: Int, value: String?) {
        swipeHandler.sendEmptyMessage(1)
        swipeHandler.sendEmptyMessage(-111)
        if (screenSizeDp > 0.0f) {
            swipeHandler.sendEmptyMessage(-119)
        }
        if (view != null) {
            if (view?.isPushEntry == false) {
                detailData?.loadComments(context, helper, articleId, "zan")
            }
        }
        view?.topPresenter?.sendCardParseMessage(context, view?.articleModel, helper)
        // The new thread only posts. The billboard message itself runs on the UI thread after 1000
        // ms.
        thread(start = true) {
            binding?.webView?.postDelayed({
                view?.billboardPresenter?.uiHandler?.sendEmptyMessage(1)
            }, 1000L)
        }
        dismissHandler.sendEmptyMessage(1)
        adHandler?.sendEmptyMessage(1)
    }

    /**
     * Records the open browse interval once and then closes it, so onPause followed by onDestroy
     * does not count the same time twice. Only onRestart or message 1 opens a new interval.
     * Entries from another app are never recorded.
     */
    fun reportBrowseTime() {
        if (view != null) {
            if (AppConstants.FROM_OTHER_APP == view!!.codeService) {
                return
            }
            if (browseStart != -1L) {
                if (imageBrowseTime == null) {
                    imageBrowseTime = 0L
                }
                val now = System.currentTimeMillis()
                FanTimeBrowse().record(
                    hasScrolled,
                    FanTimeBrowse.Type.Article.name,
                    FanApplication.getInstance(),
                    helper,
                    articleId,
                    oaid,
                    helper?.userToken,
                    appVersion,
                    deviceInfo,
                    browseStart,
                    now,
                    imageBrowseTime!!
                )
                browseStart = -1L
                imageBrowseTime = 0L
            }
        }
    }

    /**
     * The top back button's version of onBottomBack: the same steps, under the top click label.
     */
    fun onTopBack() {
        clearBannerIndex()
        val fromType = AppConstants.FROM_OTHER_APP
        val activity = view
        if (activity != null && fromType == activity.codeService) {
            shareUtil?.backToSource()
        }
        requestReadDepth()
        view?.reportClick("顶部返回唤醒app")
        PushStatusUtil.getInstance().reset()
        view?.backToApp(view?.codeService!!)
        view?.hideKeyboard()
        if (view?.forResult!!) {
            val intent = Intent()
            val info = Info()
            var isZan = 0
            try {
                isZan = binding?.zanImage?.tag as Int
            } catch (e: Exception) {
            }
            val zanText = binding?.zanText?.text?.toString()
            info.setZan(if (zanText == null) "" else zanText.replace("赞", ""))
            info.setIsZan("" + isZan)
            info.setPosition_(view?.position!!)
            intent.putExtra("info", info)
            view?.setResult(Activity.RESULT_OK, intent)
            view?.finish()
        } else {
            view?.finish()
        }
    }

    /**
     * Splits the load into request, parse and display phases, in seconds with one decimal. For
     * example, time0 1000, timeHttp 2500, timeParse 3000 and now 4000 give 1.5 + 0.5 + 1.0 = 3.0,
     * and "3" is reported. A total over 6 s also sends a detailed event. Missing timestamps count
     * as 0, which makes the display phase huge, so the total becomes -1.
     */
    fun reportLoadTime(context: Context, maphome: HashMap<String, String>) {
        val now = System.currentTimeMillis()
        try {
            var time0 = view?.time0
            var timeHttp = view?.timeHttp
            var timeParse = view?.timeParse
            if (time0 == null) {
                time0 = 0.0
            }
            if (timeHttp == null) {
                timeHttp = 0.0
            }
            if (timeParse == null) {
                timeParse = 0.0
            }
            val httpTime = decimalFormat.format((timeHttp - time0) / 1000)
            val parseTime = decimalFormat.format((timeParse - timeHttp) / 1000)
            val showTime = decimalFormat.format((now - timeParse) / 1000)
            var total = httpTime.toDouble() + parseTime.toDouble() + showTime.toDouble()
            if (total > 1000000) {
                total = -1.0
            }
            // The second getString result is not used; only the event name is passed on.
            if (total > 6) {
                val eventName = context.getString(R.string.custom_article_detail_5)
                context.getString(R.string.custom_article_detail_5_id)
                val timeDes = decimalFormat.format(total) + "=" + httpTime + "," + parseTime + "," + showTime + ";"
                val detail = journalUtil!!.getBaseInfo2(articleId + ",", timeDes, "", "")
                StatUtil.reportEventValue(R.string.custom_article_detail_5_id, eventName, detail)
            }
            val eventName = context.getString(R.string.custom_article_detail)
            context.getString(R.string.custom_article_detail_id)
            val seconds = "" + Math.ceil(total).toInt()
            StatUtil.reportEventValue(R.string.custom_article_detail_id, eventName, seconds)
        } catch (e: Exception) {
        }
    }

    /**
     * Returning false from onDown keeps the detector from claiming the touch.
     */
    override fun onDown(event: MotionEvent?): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent?) {}

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent?) {}

    /**
     * Message codes for scrollEventHandler: scroll up, scroll down and browse end.
     */
    companion object {
        var msgScrollUp = 0
        var msgScrollDown = 1
        var msgBrowseEnd = 3
    }
}
