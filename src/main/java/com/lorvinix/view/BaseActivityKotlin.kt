/*
 * Provides a generic base activity that inflates its layout through data binding, creates a view
 * model, binds it into the layout and forwards lifecycle, back-press and activity-result events to
 * it. onCreate runs a fixed sequence: status-bar styling chosen by the concrete class's simple
 * name, registration with AppContextHolder, then initFields, initData, onReady, initEvents and
 * initView, so binding and viewModel already exist when the event and view hooks run. Resume and
 * pause also report page timing to analytics SDKs, may show a splash ad overlay and check the
 * clipboard for a shared code. Helpers cover the notification-permission dialog, opening app
 * settings, the Matisse image picker with compression of its result, and a three-image animated
 * tooltip.
 */
package com.lorvinix.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.gyf.immersionbar.ImmersionBar
import com.mvc.application.AppContextHolder
import com.mvc.util.AnalyticsUtil
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.LoadingDialog
import com.mvc.util.RomUtil
import com.mvc.util.SplashAdManager
import com.mvc.util.UploadState
import com.lorvinix.base.BaseViewModel
import com.lorvinix.base.I_BaseActivityKotlin
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.ShareMapCodeUtil
import com.lorvinix.util.UserSession
import com.tendcloud.tenddata.TalkingDataSDK
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.Observer
import unnamed.BindingComponent
import unnamed.ImageCompressor
import unnamed.ImageSizeFilter
import unnamed.MatisseImageLoader
import unnamed.PrefKeys

/**
 * VM is typed against the same Cls and V as the activity, so the view model works with this
 * activity's binding type; the activity is a java.util.Observer that initView hands to the view
 * model.
 */
abstract class BaseActivityKotlin<Cls, V : ViewDataBinding, VM : BaseViewModel<Cls, V>> : FragmentActivity(), I_BaseActivityKotlin, Observer {
    /**
     * Set as the very first step of onCreate, before super.onCreate runs.
     */
    var startTime: Long = 0
    var notifyDialog: Dialog? = null
    lateinit var util: UserSession
    /**
     * Stays null until initData assigns the result of DataBindingUtil.setContentView.
     */
    var binding: V? = null
    /**
     * The three frame animations and the four views below are lateinit: initViews or showTooltip
     * must assign them before hideTooltip reads them, or an UninitializedPropertyAccessException
     * is thrown.
     */
    lateinit var frameAnim: AnimationDrawable
    lateinit var frameAnim1: AnimationDrawable
    lateinit var frameAnim2: AnimationDrawable
    lateinit var firstImage: ImageView
    lateinit var secondImage: ImageView
    lateinit var thirdImage: ImageView
    lateinit var tooltipLayout: RelativeLayout
    lateinit var immersionBar: ImmersionBar
    /**
     * Assigned in onCreate right after super.onCreate; onResume reads the splash destination id
     * from it.
     */
    lateinit var sp: SharedPreferences
    var progressDialog: LoadingDialog? = null
    /**
     * Set by initData and reset to null in onDestroy, which is why every forwarding method checks
     * it for null first.
     */
    var viewModel: VM? = null
    /**
     * File paths returned by the picker; replaced on each handleCompressResult call.
     */
    var selectedImages: ArrayList<String>? = null
    /**
     * Created on first use and then reused, together with the Handler it was first given.
     */
    var imageCompressor: ImageCompressor? = null
    var extraData: String? = ""

    /**
     * retrieve the viewBinding (dataBinding)
     */
    open val viewBinding: V?
        get() = this@BaseActivityKotlin.binding

    //重写initData()方法,关联ViewModel和Binding
    override fun initData() {
        util = UserSession(this@BaseActivityKotlin)
        // Inflates the subclass layout with BindingComponent as the binding component, so binding
        // adapters in the layout are resolved through it; the view model is created only
        // afterwards and put into the layout under getViewModelId().
        this@BaseActivityKotlin.binding = DataBindingUtil.setContentView(this@BaseActivityKotlin, getLayoutId(),BindingComponent())
        this@BaseActivityKotlin.viewModel = createViewModel()
        this@BaseActivityKotlin.binding?.setVariable(getViewModelId(), viewModel)
    }

    open fun releaseInActivity() {

    }

    open fun onViewReady() {

    }

    /**
     * 注册ViewModel的观察者
     */
    override fun initView() {
        // Registers this activity as an observer of the view model, so the view model's change
        // notifications reach this activity's update method.
        viewModel?.addObserver(this)
    }

    override fun onReady() {
        // Runs after initData in onCreate, so getIntentData can already use binding and viewModel;
        // the page name returned here is not kept.
        getIntentData()
        getPageName()
    }

    /**
     * Pins the font scale to 1.0 so the system font-size setting does not enlarge text. On API 17
     * and above the resources of a configuration context are returned and scaledDensity is reset
     * to density times 1.0, making sp equal dp: with density 3.0 and fontScale 1.3, scaledDensity
     * becomes 3.0 instead of 3.9. Older versions update the existing resources in place.
     */
    override fun getResources(): Resources {
        var res = super.getResources()
        val displayMetrics = res.displayMetrics
        if (res != null && res.configuration.fontScale != 1.0f) {
            val config = res.configuration
            config.fontScale = 1.0f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val newContext = createConfigurationContext(config)
                res = newContext.resources
                displayMetrics.scaledDensity = displayMetrics.density * config.fontScale
            } else {
                res.updateConfiguration(config, displayMetrics)
            }
        }
        return res
    }

    /**
     * Back press goes only to the view model; super.onBackPressed is not called, so the activity
     * closes only if the view model finishes it.
     */
    override fun onBackPressed() {
        if (viewModel != null) {
            viewModel!!.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        // Clearing the saved state before super.onCreate means no previously saved view or
        // fragment state is restored, so the activity always starts fresh.
        if (savedInstanceState != null) savedInstanceState.clear()
        super.onCreate(savedInstanceState)
        sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE)
        // Styling is chosen by runtime simple class name: the listed classes leave the status bar
        // untouched, so renaming any of them silently moves it into the default branch.
        if (this.javaClass.simpleName == "LazyStrategyActivity"
                || this.javaClass.simpleName == "LazyMapStrategyActivity_TengXun"
                || this.javaClass.simpleName == "LazyMapStrategyActivity_TengXun_Zdy"
                || this.javaClass.simpleName == "LazyMapStrategyActivity_BaiDu_Zdy"
                || this.javaClass.simpleName == "ScreenAdActivity"
                || this.javaClass.simpleName == "LazyMapStrategyActivity_Which"
                || this.javaClass.simpleName == "BaiDuMapActivity"
                || this.javaClass.simpleName == "LazyMapStrategyActivity"
                || this.javaClass.simpleName == "LazyMapStrategyListActivity") {
            //不需要处理
        } else if (this.javaClass.simpleName == "DProfileActivity") {
            immersionBar = ImmersionBar.with(this)
            immersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_27a0c9)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
            immersionBar.init()
        } else if (this.javaClass.simpleName == "PromotionsActivity"
                || this.javaClass.simpleName == "PromotionsActivity0910"
                || this.javaClass.simpleName == "ArticleActivity"
                || this.javaClass.simpleName == "ShaiDanDiscloseDetailActivity"
                || this.javaClass.simpleName == "HtmlActivity1"
                || this.javaClass.simpleName == "HtmlActivity2"
                || this.javaClass.simpleName == "LiveDetailActivity") {
            // This group gets a white bar without fitsSystemWindows and with keyboardEnable off,
            // unlike the default branch below.
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(R.color.white)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true, 0.2f)

            immersionBar.init()
        } else {
            immersionBar = ImmersionBar.with(this)
            immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
            immersionBar.init()
        }
        //添加到Activity容器中
        AppContextHolder.getInstance().addActivity(this)
        // Order matters: initFields, then initData creates binding and view model, onReady reads
        // intent data, initEvents wires listeners, and initView registers the observer before the
        // view model's own onCreate runs.
        initFields()
        //初始化ViewModel的id
        initData()
        onReady()
        initEvents()
        initView()
        viewModel?.onCreate()
        // Push app-start is reported only on ROMs that RomUtil.isCustomRom accepts.
        if (RomUtil.isCustomRom(this)) {
            PushAgent.getInstance(this).onAppStart()
        }
    }

    /**
     * The second parameter goes to keyboardEnable; fitsSystemWindows is always set to true here,
     * whatever is passed.
     */
    fun initImmersionBar(StatusColorInt: Int, fitsSystemWindows: Boolean) {
        immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(StatusColorInt)
                .keyboardEnable(fitsSystemWindows)
                .statusBarDarkFont(true, 0.2f)
        immersionBar.init()
    }

    override fun onStart() {
        // The view model hears onStart before the framework does; the analytics page-begin call is
        // wrapped so any exception from it cannot interrupt start-up.
        viewModel?.onStart()
        super.onStart()
        try {
            TalkingDataSDK.onPageBegin(this, this.javaClass.simpleName)
        } catch (e: Exception) {

        }

    }

    override fun onPause() {
        // Pause reaches the view model before super.onPause; the matching page-end call is wrapped
        // like page-begin in onStart.
        viewModel?.onPause()
        super.onPause()
        MobclickAgent.onPause(this)
        try {
            TalkingDataSDK.onPageEnd(this, this.javaClass.simpleName)
        } catch (e: Exception) {

        }

    }

    override fun onRestart() {
        viewModel?.onRestart()
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        try {
            // The splash overlay is shown only when the stored destination id is neither empty nor
            // the text "null" and the layout contains a RelativeLayout with id
            // relativeLayoutSreenAd; any exception while doing so is swallowed.
            val mDestinationID = sp.getString(PrefKeys.KEY_DESTINATION_ID, "")
            if ("" == mDestinationID || "null".equals(mDestinationID, ignoreCase = true) || mDestinationID == null || "" == mDestinationID) {
            } else {
                val relativeLayout = findViewById<View>(R.id.relativeLayoutSreenAd)
                if (relativeLayout != null && relativeLayout is RelativeLayout) {
                    val managerKotlin = SplashAdManager(this)
                    relativeLayout.visibility = View.VISIBLE
                    managerKotlin.showSplashFromFront(relativeLayout)
                }
            }
        } catch (e: Exception) {

        }

        // Every activity except LazyMapStrategyActivity_Which checks the clipboard on resume, with
        // the UserSession created in initData as callback.
        if (this is LazyMapStrategyActivity_Which) {
        } else {
            try {
                val shareMapCodeUtil = ShareMapCodeUtil(this)
                shareMapCodeUtil.callback = util
                shareMapCodeUtil.checkClipboardOnStart()
            } catch (e: Exception) {

            }

        }
    }

    /**
     * The view model is torn down before the activity leaves AppContextHolder and the framework
     * destroys it; nulling it afterwards makes later forwarding calls no-ops.
     */
    override fun onDestroy() {
        if (viewModel != null) {
            viewModel!!.onDestroy()
        }
        AppContextHolder.getInstance().killActivity(this)
        super.onDestroy()
        viewModel = null
    }

    /**
     * 通知权限弹窗的点击事件
     */
    private val notifyDialogClickListener = View.OnClickListener { view ->
        if (view == null) {
            return@OnClickListener
        }
        when (view.id) {
            R.id.img_open_notify_gesture, R.id.tv_nj_now -> {
                notifyDialog?.cancel()
                if ((view.tag as Int) == 120) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "立即开启")
                } else if ((view.tag as Int) == 121) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "立即开启")
                } else if ((view.tag as Int) == 122) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "立即开启")
                } else if ((view.tag as Int) == -122) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "立即开启")
                }

                openAppSettings()
            }
            R.id.tv_nj_later -> {
                notifyDialog?.cancel()
                if ((view.tag as Int) == 120) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "以后再说")
                } else if ((view.tag as Int) == 121) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "以后再说")
                } else if ((view.tag as Int) == 122) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "以后再说")
                } else if ((view.tag as Int) == -122) {
                    ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "以后再说")
                }
            }
        }
    }

    /**
     * AnalyticsUtil.showNotifyIfNeeded decides whether to show the dialog, given the current
     * notification permission, and the dialog it returns is kept. If it is showing, an exposure
     * event is logged by number: 120 and 121 share the discount key, 122 uses the reply key, -122
     * the message key, and any other number logs nothing.
     */
    fun setNotifyActiveOrPassivity(context: Context, mHomepageUtil: AnalyticsUtil, number: Int) {
        if (sp == null) {
            sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE)
        }
        val isNotifyEnabled = ScreenHelper.checkNotifyAllowed()
        notifyDialog = mHomepageUtil.showNotifyIfNeeded(context, sp, notifyDialog, notifyDialogClickListener, number, isNotifyEnabled)
        if (notifyDialog != null && notifyDialog!!.isShowing) {
            if (number != -122) {
                if (number == 120) {
                    AnalyticsUtil.trackEvent(context, context.getString(R.string.Remind_notify_discount), context.getString(R.string.Remind_notify_discount))
                } else if (number == 121) {
                    AnalyticsUtil.trackEvent(context, context.getString(R.string.Remind_notify_discount), context.getString(R.string.Remind_notify_discount))
                } else if (number == 122) {
                    AnalyticsUtil.trackEvent(context, context.getString(R.string.Remind_notify_reply), context.getString(R.string.Remind_notify_reply))
                }
            } else {
                AnalyticsUtil.trackEvent(context, context.getString(R.string.Message_remind_notify), context.getString(R.string.Message_remind_notify))
            }
        }
    }

    /**
     * Subclass hooks called from onCreate: getLayoutId and getViewModelId are used by initData,
     * getIntentData and getPageName by onReady.
     */
    abstract fun getLayoutId(): Int

    abstract fun getViewModelId(): Int

    /**
     * May return null; then the layout variable is bound to null and every forwarding call is
     * skipped.
     */
    abstract fun createViewModel(): VM?

    abstract fun getIntentData()

    abstract fun getPageName(): String?

    abstract fun initFields()

    abstract fun initEvents()

    /**
     * Results go only to the view model, including picker results requested with code 23333 in
     * openMatisse.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (viewModel != null) {
            viewModel!!.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * On Lollipop and above this opens this package's app-details settings page; older versions
     * open the general app list in a new task.
     */
    fun openAppSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * Only REQUEST_EXIT is handled: unless PrefKeys.SKIP_EXIT is set, the app is restarted and
     * this activity finished; other codes are ignored.
     */
    open fun handleRequestResult(requestCode: Int) {
        if (requestCode == PrefKeys.REQUEST_EXIT) {
            if (PrefKeys.SKIP_EXIT) {
                return
            }
            AppContextHolder.getInstance().restartApplication(this)
            finish()
        }
    }

    /**
     * The shared UploadState lists are cleared first so a new selection never merges with an
     * earlier one. The picker allows up to 9 images of four formats, camera capture through the
     * file provider authority, and a filter whose last argument is 20 * 1024 * 1024 = 20,971,520.
     * The context must be an Activity, or the cast throws.
     */
    open fun openMatisse(context: Context?) {
        UploadState.imageUris.clear()
        UploadState.imagePaths.clear()
        UploadState.imageFiles.clear()
        Matisse.from(context as Activity)
            .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP))
            .addFilter(ImageSizeFilter(10, 10, 20 * 1024 * 1024))
            .countable(true)
            .captureStrategy(CaptureStrategy(true, "com.zenvabex.app.fileprovider", "十六番"))
            .capture(true)
            .maxSelectable(9)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .imageEngine(MatisseImageLoader())
            .theme(R.style.Matisse_Zhihu)
            .showSingleMediaType(true).originalEnable(false)
            .forResult(23333)
    }

    /**
     * An empty selection returns before any dialog is shown. The loading dialog and compressor are
     * created once and reused, so only the Handler passed on the first call receives compression
     * results; requestCode is handed to the compressor with the paths.
     */
    fun handleCompressResult(data: Intent?, context: Context?, handlerCompress: Handler, requestCode: Int) {
        selectedImages = Matisse.obtainPathResult(data) as ArrayList<String>
        if (selectedImages!!.size == 0) {
            return
        }
        if (progressDialog == null) {
            progressDialog = LoadingDialog.createMessageDialog(context, "压缩中, 请稍后...")
        }
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
        if (imageCompressor == null) {
            imageCompressor = ImageCompressor(context, handlerCompress)
        }
        imageCompressor?.compressImages(requestCode, selectedImages)
        imageCompressor?.startCompress()
    }

    /**
     * Acts only while the tooltip is visible: stops all three animations, then hides the layout.
     */
    fun hideTooltip() {
        if (tooltipLayout.visibility == View.VISIBLE) {
            frameAnim.stop()
            frameAnim1.stop()
            frameAnim2.stop()
            tooltipLayout.visibility = View.GONE
        }
    }

    /**
     * Fresh drawables are loaded on every call so each animation restarts from its first frame;
     * the empty click listener makes the layout consume taps so they do not reach views beneath
     * it.
     */
    fun showTooltip(context: Context) {
        tooltipLayout.visibility = View.VISIBLE
        frameAnim = context.resources.getDrawable(R.drawable.animpop) as AnimationDrawable
        frameAnim1 = context.resources.getDrawable(R.drawable.animpop1) as AnimationDrawable
        frameAnim2 = context.resources.getDrawable(R.drawable.animpop2) as AnimationDrawable
        firstImage.setImageDrawable(frameAnim)
        secondImage.setImageDrawable(frameAnim1)
        thirdImage.setImageDrawable(frameAnim2)
        frameAnim.start()
        frameAnim1.start()
        frameAnim2.start()
        tooltipLayout.setOnClickListener { }
    }

    /**
     * Requires the current layout to contain tooltip_layout and imageView1 to imageView3; the
     * animations start at once, whatever visibility the layout declares for the tooltip.
     */
    fun initViews(context: Context) {
        tooltipLayout = findViewById<RelativeLayout>(R.id.tooltip_layout)
        firstImage = findViewById<ImageView>(R.id.imageView1)
        secondImage = findViewById<ImageView>(R.id.imageView2)
        thirdImage = findViewById<ImageView>(R.id.imageView3)
        frameAnim = context.resources.getDrawable(R.drawable.animpop) as AnimationDrawable
        frameAnim1 = context.resources.getDrawable(R.drawable.animpop1) as AnimationDrawable
        frameAnim2 = context.resources.getDrawable(R.drawable.animpop2) as AnimationDrawable
        firstImage.setImageDrawable(frameAnim)
        secondImage.setImageDrawable(frameAnim1)
        thirdImage.setImageDrawable(frameAnim2)
        frameAnim.start()
        frameAnim1.start()
        frameAnim2.start()
        tooltipLayout.setOnClickListener { }
    }
}
