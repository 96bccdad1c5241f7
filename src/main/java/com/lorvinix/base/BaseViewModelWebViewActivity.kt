/*
 * Base view model for activities that show a PaoMianWebView and act as its behavior listener. A
 * finished page triggers a request through the helper unless a load has already succeeded. Prompts
 * from the page carry commands, plus js and css text that is written under the app cache's 1static
 * folder. Intercepted links are handed back to the web view's click handling, and subclasses
 * supply parsing, failure and parameter handling through the three abstract methods.
 */
package com.lorvinix.base

import android.app.Activity
import android.content.Context
import android.os.Message
import android.webkit.WebView
import com.mvc.application.FanApplication
import com.lorvinix.model.base.Base1
import com.lorvinix.util.DisplayUtil
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PaoMianWebView
import com.alletix.library.cache.Push0Cache
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintStream

abstract class BaseViewModelWebViewActivity<A : Activity,Bind : Any>
(context: Context?, helper: UserSession?) : BaseViewModel<A,Bind>(context, helper),PaoMianWebView.BehaviorListener {
    var lastLoadTime:Long = 0
    var startTime:Long = 0
    var webView: PaoMianWebView? = null
    var urlList: List<String>? = null
    /**0=刚进页面，1=成功加载*/
    var loadState:Int = 0
    var picWidth:Int = 0
    var errorCode:Int = 0


    /**
     * A non-PaoMianWebView argument throws ClassCastException; a null one keeps the previous web
     * view, on which the listener is set again.
     */
    fun bindWebView(webView: WebView?) {
        if (webView!=null) {
            this.webView = webView as PaoMianWebView
        }
        this.webView?.setBehaviorListener(this)

    }



    fun writeToFile(content: String?,fileName:String?) {
        content?.let {
            // Example: fileName "main" gives <cacheDir>/1static/main.txt; null content writes
            // nothing.
            val dirPath = "${FanApplication.getInstance().applicationContext.cacheDir}/1static/"
            val path = "$dirPath${fileName}.txt"
            val file = File(path)
            // Names such as "../x" resolve outside 1static and are skipped before any directory or
            // file is touched.
            if (!isInsideDir(file, File(dirPath)))
                return@let
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs()
            else {
                file.getParentFile().delete()
                file.getParentFile().mkdirs()
            }
            var printer: PrintStream? = null
            try {
                // A FileNotFoundException on open is swallowed and nothing is written; the stream
                // is closed in finally either way.
                printer = PrintStream(FileOutputStream(file))
                printer.print(content)
            } catch (exception: FileNotFoundException) {
            } finally {
                printer?.close()
            }
        }
    }


    private fun isInsideDir(file: File, dir: File): Boolean {
        return try {
            // The trailing separator keeps a sibling such as 1staticX from passing the prefix
            // test; an IOException while resolving counts as outside.
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (exception: java.io.IOException) {
            false
        }
    }

    fun scrollToTop(webView: WebView?) {
        webView?.scrollTo(0,0)
    }

    fun initStatusBar(viewId:Int){
        try {
            if (view != null) {
                // Skipped for one platform name returned by Push0Cache.getPlatform, compared
                // ignoring case; any exception in this block is swallowed.
                if (!"meizu".equals(Push0Cache.getPlatform(view!!), true)) {
                    var webView: PaoMianWebView?=null
                    if (view is Activity)
                        webView = (view as Activity).findViewById(viewId)
                    // webView stays null unless view is an Activity, and is passed with the
                    // window's content view to helper.destroyWebView.
                    helper?.destroyWebView(webView, view!!.window.decorView.findViewById(android.R.id.content))
                }
            }
        } catch (e: Exception) {

        }
    }

    fun adjustPicWidth(webView: WebView?){
        // picWidth 0 means not yet sent, so the width goes to the page's initPicWid3 only once per
        // instance.
        if (picWidth==0) {
            picWidth = DisplayUtil.getPicWidth()
            helper?.runJavascript(webView, "javascript:initPicWid3($picWidth,3)")
        }
    }

    override fun onPageFinished2() {
        // States 0 and 2 send the code-152 request through dataHelper, which is null until
        // onCreate; setting 1 afterwards stops later finishes from sending again.
        if (2 == loadState || loadState == 0) {
            val requestMessage = Base1<Any>()
            helper?.sendSerializableMessage(requestMessage, dataHelper, 152)
        }
        loadState = 1

    }

    override fun onItemMessage(message: Message?) {

    }

    override fun onHtmlEnd(code: Int, html: String?) {

    }

    override fun onUrlIntercepted(view: WebView?, currentUrl: String?, antoLink: Int, linkTitle: String?) {
        // A null, empty or literal "null" URL is ignored, as are calls made before both the host
        // view and the web view exist.
        if (null != currentUrl && "" != currentUrl && "null" != currentUrl && null != this.view && null != view) {
            (view as PaoMianWebView).doWebClick(currentUrl, helper?.cacheStore, this.view, urlList)
        }
    }

    override fun onPrompt(message: String?, defaultValue: String?) {
        // defaultValue doubles as an error code: "404" gives 404, while null or non-numeric text
        // gives -1011.
        errorCode = if (defaultValue != null){
            try {
                Integer.parseInt(defaultValue)
            } catch (exception: Exception) {
                -1011
            }
        }else -1011

        message?.let {
            // Example: message "combinetodayjsmain" strips the marker to leave file "main" and
            // writes defaultValue as its text.
            if (it.contains("combinetodayjs")) {
                val fileName = it.replace("combinetodayjs","")
                writeToFile(defaultValue,fileName)
            }else if (it.contains("combinetodaycss")) {
                val fileName = it.replace("combinetodaycss","")
                writeToFile(defaultValue,fileName)
            }
        }



        message?.let {
            when(it){
                "parseEnd0" ->  {
                    onParseEnd(defaultValue)
                }

                "toastexceptionmessage" -> {
                    ToastUtil.getInstance().showToastTop(defaultValue)
                }
                "failForLoad" -> {
                    refreshLayout?.isRefreshing = true
                    onLoadFailed(message,defaultValue)
                }
                "finishrefreshani" -> {
                    refreshLayout?.isRefreshing = false
                }

                "assignmentparams" -> {
                    assignParams(message,defaultValue,null)
                }
            }
        }
    }
    abstract fun assignParams(arg1: Any?,arg2:Any?, arg3:Any?)

    abstract fun onParseEnd(content: String?)
    abstract fun onLoadFailed(arg1: Any?,arg2:Any?)

}
