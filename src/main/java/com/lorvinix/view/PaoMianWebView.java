/*
 * Hosts app pages from bundled assets in a WebView, choosing the page from the hosting activity's
 * class name at construction and then filling it by running page-defined JavaScript functions with
 * URL-encoded strings. The page talks back in three ways: calls on the "mRelevantJS" bridge,
 * `prompt()` calls caught by ChromeClient, and link navigations caught by PageClient. All three
 * are forwarded to the single BehaviorListener. The content setters call functions that the loaded
 * page must define, so they belong after `onPageFinished2` has fired. The view also acts as a
 * nested-scrolling child: `onTouchEvent` offers each vertical drag to a scrolling parent through a
 * NestedScrollingChildHelper before the WebView scrolls itself.
 */
package com.lorvinix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.mvc.activity.FanBrowser;
import com.mvc.info.Info;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.IntentUtil;
import com.lorvinix.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;

/**
 * The Class PaoMianWebView.
 */

public class PaoMianWebView extends WebView implements
        NestedScrollingChild {

    /**
     * Asset pages that `setupWebView` chooses among; `articleUrl` is also reloaded by
     * `setHTML_ARTILE`.
     */
    private final String articleUrl = "file:///android_asset/articleDetail.html";
    private final String coordUrl = "file:///android_asset/cd_v_dc.html";
    private final String coordDianPingUrl = "file:///android_asset/cdp_v_pdc.html";
    private final String promotionsUrl = "file:///android_asset/pr_v_rp.html";
    private final String html0Url = "file:///android_asset/h_0.html";
    private final String html1Url = "file:///android_asset/h_1.html";
    private final String html2Url = "file:///android_asset/h_2.html";
    private final String shaiDanUrl = "file:///android_asset/h_4.html";

    /**
     * These replace `html2Url` and `html1Url` when `AppConfig.updateCheckEnabled` is true, the
     * same flag that turns on WebView contents debugging.
     */
    private final String compileHtml2Url = "file:///android_asset/compile/cmp_2_h.html";
    private final String compileHtml1Url = "file:///android_asset/compile/cmp_1_h.html";

    private String logTag = "chromium";
    /**
     * Set by `doWebScrollSaila` and notified from `computeScroll`; null means no notifications.
     */
    private OnScrollListenerSaila scrollListener = null;
    /**
     * Supplied by `initParams`, or created on first use by the "articleurl" branch of
     * `doWebClick`.
     */
    private ArticleUtil articleUtil = null;
    /**
     * Expected to be an Activity: `setupWebView` casts it, and `doWebClick`'s image branch starts
     * activities from it.
     */
    private Context context = null;
    private String content = "";
    /**
     * Becomes true once the page calls `htmlEnd` on the bridge and never resets here.
     */
    private boolean htmlEnded = false;

    /**
     * The Interface BehaviorListener.
     */
    public interface BehaviorListener {

        /**
         * On html end.
         *
         * @param code the code
         * @param desc the desc
         */
        void onHtmlEnd(int code, String desc);

        /**
         * On page finished2.
         */
        void onPageFinished2();

        /**
         * On url intercepted.
         *
         * @param view the view
         * @param url  the url
         * @param code the code
         * @param desc the desc
         */
        void onUrlIntercepted(WebView view, String url, int code, String desc);

        /**
         * On item message.
         *
         * @param msg the msg
         */
        void onItemMessage(Message msg);

        /**
         * On prompt.
         *
         * @param url          the url
         * @param defaultValue the default value
         */
        void onPrompt(String url, String defaultValue);
    }

    /**
     * The Interface OnScrollListenerSaila.
     */
    public interface OnScrollListenerSaila {

        /**
         * On scrolled.
         *
         * @param webView   the web view
         * @param scrollX   the scroll x
         * @param scrollY   the scroll y
         */
        void onScrolled(WebView webView, int scrollX, int scrollY);
    }

    /**
     * The behavior listener.
     */
    public BehaviorListener mBehavior = null;

    /**
     * Instantiates a new pao mian web view.
     *
     * @param context the context
     */
    public PaoMianWebView(Context context) {
        super(context);

        // The context is stored before `setupWebView` runs, matching the other two constructors.
        // The Activity cast at the start of page selection sits outside the try block, so a
        // non-Activity context makes construction throw ClassCastException.
        this.context = context;
        setupWebView(context);
    }

    /**
     * Instantiates a new pao mian web view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PaoMianWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setupWebView(context);
    }

    /**
     * Instantiates a new pao mian web view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PaoMianWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setupWebView(context);
    }

    /**
     * Setup web view.
     *
     * @param context the context
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(Context context) {

        // This must run before anything that touches nested scrolling, because
        // `setNestedScrollingEnabled` and the other NestedScrollingChild overrides delegate to
        // `scrollHelper`, which is null until this call.
        initScrollHelper();

        // 去除js接口安全隐患
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // These are interface names that some older WebView builds register on their own;
            // removing them leaves "mRelevantJS", added below, as the only bridge this class
            // exposes.
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of the page follows the same flag that selects the compile
            // variants of the html pages.
            if (AppConfig.updateCheckEnabled)
                setWebContentsDebuggingEnabled(true);
            else
                setWebContentsDebuggingEnabled(false);
        }

        this.setVerticalScrollBarEnabled(false); // 取消滚动条
        this.setHorizontalScrollBarEnabled(false);

        // JavaScript is required: all content reaches the page through script calls, and the page
        // reaches back through the bridge and `prompt`.
        getSettings().setJavaScriptEnabled(true);
        // 不用缓存
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 关闭应用缓存
        getSettings().setAppCacheEnabled(false);
        // 关闭数据库缓存
        getSettings().setDatabaseEnabled(false);
        // DOM storage stays on even though the database and app caches are off.
        getSettings().setDomStorageEnabled(true);
        // 自动加载图片
        getSettings().setLoadsImagesAutomatically(true);
        // 让WebView能够响应超大幅面
        getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out so its full width fits the
        // view.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 不显示缩放控件
        getSettings().setBuiltInZoomControls(false);
        // 不支持缩放
        getSettings().setSupportZoom(false);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // The bridge appears to page scripts as `window.mRelevantJS`. Its methods are called on a
        // WebView background thread, not the UI thread.
        JsBridge jsBridge = new JsBridge();
        addJavascriptInterface(jsBridge, "mRelevantJS");

        // WebChromeClient是辅助WebView处理Javascript的对话框，网站图标，网站title，加载进度等
        setWebChromeClient(new ChromeClient());

        // WebViewClient就是帮助WebView处理各种通知、请求事件的
        setWebViewClient(new PageClient());

        String g = "getLocalClassName: " + ((Activity) context).getLocalClassName();

        // Tests run in order and the first substring match wins, so a class name containing more
        // than one key gets the page of the earliest test. Unmatched names, and any exception
        // while choosing, fall back to the coord page.
        try {
            if (((Activity) context).getLocalClassName().contains("CoordDetailActivity")) {
                loadUrl(coordUrl);

            } else if (((Activity) context).getLocalClassName().contains("ArticleActivity")) {
                loadUrl(articleUrl);

            } else if (((Activity) context).getLocalClassName().contains("CoordDianPingDetailActivity")) {
                loadUrl(coordDianPingUrl);

            } else if (((Activity) context).getLocalClassName().contains("PromotionsActivity")) {
                // Only the promotions and html pages turn the vertical scrollbar back on after it
                // was disabled above.
                setVerticalScrollBarEnabled(true);
                loadUrl(promotionsUrl);

            } else if (((Activity) context).getLocalClassName().contains("PromotionsActivity0910")) {
                setVerticalScrollBarEnabled(true);
                loadUrl(promotionsUrl);

            } else if (((Activity) context).getLocalClassName().contains("HtmlActivity0")) {
                setVerticalScrollBarEnabled(true);
                loadUrl(html0Url);

            } else if (((Activity) context).getLocalClassName().contains("HtmlActivity1")) {
                setVerticalScrollBarEnabled(true);
                if (AppConfig.updateCheckEnabled)
                    loadUrl(compileHtml1Url);
                else
                    loadUrl(html1Url);

            } else if (((Activity) context).getLocalClassName().contains("HtmlActivity2")) {
                setVerticalScrollBarEnabled(true);
                if (AppConfig.updateCheckEnabled)
                    loadUrl(compileHtml2Url);
                else
                    loadUrl(html2Url);

            } else if (((Activity) context).getLocalClassName().contains("ShaiDanDiscloseDetailActivity")) {
                loadUrl(shaiDanUrl);

            } else {
                loadUrl(coordUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadUrl(coordUrl);
        }
    }

    /**
     * Runs a script: evaluateJavascript on KitKat and later, loadUrl before.
     */
    private void evaluateScript(String script) {
        // Every script string in this class starts with "javascript:". Before KitKat, `loadUrl`
        // treats that prefix as a script URL. With `evaluateJavascript`, the same prefix parses as
        // a JavaScript statement label, so the script still runs. Results are discarded because
        // the callback is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl(script);
        }
    }

    class JsBridge {

        /**
         * htmlEnd, 不要修改，与js中定义一致
         */
        @JavascriptInterface
        public void htmlEnd() {

            // The flag is set before the listener is told, so a listener that reads the view state
            // already sees the page as ended. The listener always receives code 1 and an empty
            // description.
            htmlEnded = true;

            if (null != mBehavior)
                mBehavior.onHtmlEnd(1, "");

            // Only when still at the top does this move X to 1 while Y stays 0, on the UI thread.
            post(() -> {
                // Posting moves the check and scroll onto the UI thread, because this bridge
                // method runs on a background thread.
                if (getScrollY() == 0) {
                    scrollTo(1, 0);
                }
            });
        }

        /**
         * Item click.
         *
         * @param uid   the uid
         * @param type  the type
         * @param desc  the desc
         */
        @JavascriptInterface
        public void itemClick(String uid, String type, String desc) {

            String s2 = " id=" + uid + " type=" + type + " key=" + desc;

            // Click data is packed into an Info under the "info" key, with `desc` stored both as
            // detail id and as url and code fixed at 1. The Message goes straight to the listener
            // on the bridge thread, not through a Handler, so listener UI work must switch threads
            // itself.
            Message msg = new Message();
            Bundle data = new Bundle();
            Info info = new Info();
            info.setIdString(uid);
            info.setType(type);
            info.setCode(1);
            info.setPDetail_id(desc);
            info.setUrl(desc);
            data.putSerializable("info", info);
            msg.setData(data);

            if (null != mBehavior)
                mBehavior.onItemMessage(msg);
        }
    }

    /**
     * The Class PageClient.
     */
    class PageClient extends WebViewClient {

        /* (non-Javadoc)
         * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            // This is the listener's signal that the asset page and its script functions are
            // loaded, so the content setters can be called.
            super.onPageFinished(view, url);

            if (null != mBehavior)
                mBehavior.onPageFinished2();
        }

        /* (non-Javadoc)
         * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every navigation is reported with code 1 and then cancelled by returning true, so
            // the WebView never leaves the loaded asset page. Link targets reach the app only
            // through the listener, which can pass them to `doWebClick`.
            if (null != mBehavior)
                mBehavior.onUrlIntercepted(view, url, 1, "");

            return true;
        }
    }


    /**
     * The Class ChromeClient.
     */
    class ChromeClient extends WebChromeClient {

        /* (non-Javadoc)
         * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Alerts are confirmed at once with no dialog; returning true tells the WebView the
            // alert was handled.
            result.confirm();
            return true;
        }

        /* (non-Javadoc)
         * @see android.webkit.WebChromeClient#onJsBeforeUnload(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {

            return super.onJsBeforeUnload(view, url, message, result);
        }

        /* (non-Javadoc)
         * @see android.webkit.WebChromeClient#onJsConfirm(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * Returned from `onJsPrompt`, so every prompt counts as handled and no system dialog
         * appears.
         */
        private final static boolean flag = true;

        /* (non-Javadoc)
         * @see android.webkit.WebChromeClient#onJsPrompt(android.webkit.WebView, java.lang.String, java.lang.String, java.lang.String, android.webkit.JsPromptResult)
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            // The page gets "android callback" as the prompt's answer. The prompt message arrives
            // as the listener's `url` argument. For example, `setHtmlEnd_prompt()` makes the page
            // call `prompt('html_end','0')`, which arrives as `onPrompt("html_end", "0")`.
            // Likewise, `setGraphData` ends with `onPrompt("htmlend", "")`.
            result.confirm("android callback");

            if (null != mBehavior)
                mBehavior.onPrompt(message, defaultValue);

            return flag;
        }

        /* (non-Javadoc)
         * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }

        /* (non-Javadoc)
         * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView, java.lang.String)
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Inits the scroll helper.
     */
    private void initScrollHelper() {

        // The helper must exist before `setNestedScrollingEnabled`, which writes through it.
        scrollHelper = new NestedScrollingChildHelper(this);

        setNestedScrollingEnabled(true);
    }

    /**
     * Backs every NestedScrollingChild method of this view; it is assigned in `initScrollHelper`
     * during construction.
     */
    private NestedScrollingChildHelper scrollHelper;

    /* (non-Javadoc)
     * @see android.view.View#computeScroll()
     */
    @Override
    public void computeScroll() {

        // The WebView updates its scroll position in `super` first, so the listener sees the
        // current offsets. The listener can be called on every frame that computes scroll, even
        // when the offsets have not changed.
        super.computeScroll();

        if (null != scrollListener)
            scrollListener.onScrolled(this, getScrollX(), getScrollY());
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#dispatchNestedFling(float, float, boolean)
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {

        // This and the other dispatch methods return the helper's answer, which is true only when
        // a nested-scrolling parent took part.
        return scrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#dispatchNestedPreFling(float, float)
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {

        return scrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#dispatchNestedPreScroll(int, int, int[], int[])
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {

        return scrollHelper.dispatchNestedPreScroll(dx, dy, consumed,
                offsetInWindow);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#dispatchNestedScroll(int, int, int, int, int[])
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {

        return scrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Do web click.
     *
     * @param url        the url
     * @param articleUtil the article util
     * @param activity   the activity
     * @param filesurl   the filesurl
     */
    public void doWebClick(String url, ArticleHtmlUtil articleUtil, Activity activity, List<String> filesurl) {
        // `"".equals(url)` is false for null, so the null test after it still catches a null url
        // before any use.
        if ("".equals(url) || url == null) {
            return;
        }

        String s = "1url=" + url;

        url = url.replaceAll(ArticleConstants.urlPatternEscaped, "");

        url = url.replaceAll("http\\/\\/", "http://");
        url = url.replaceAll("https\\/\\/", "https://");
        s = "2url=" + url;

        // The parsed Info carries the link kind in `htmlon` and its target in `avatarurl`. The
        // branches below switch on that kind.
        Info info = articleUtil.parseImageLinkInfo(url);
        String statusWeb = info.getHtmlon();
        String urlWeb = info.getAvatarurl();

        String s1 = "urlWeb=" + urlWeb + " statusWeb=" + statusWeb + " urlWeb=" + urlWeb;

        // A "-1" in either field means there is nothing to open, so the click is dropped.
        if ("-1".equals(statusWeb) || "-1".equals(urlWeb)) {
            return;
        }

        if ("a".equals(statusWeb) || "guide".equals(statusWeb)) {
            Intent i = new Intent(activity, FanBrowser.class);
            i.putExtra("url", urlWeb);
            i.putExtra("fromType", IntentUtil.FromType.回答详情);
            activity.startActivity(i);
        } else if ("tid".equals(statusWeb)) {

        } else if ("img".equals(statusWeb)) {
            // Every ".thumb.jpg" is cut from the url; for example, "p/12.jpg.thumb.jpg" becomes
            // "p/12.jpg". The viewer then gets the full-size url along with the page's image list.
            urlWeb = urlWeb.replaceAll("\\.thumb\\.jpg", "");

            // Without an image list the viewer is not opened at all. Note that this branch starts
            // the viewer from the `context` field, not from the `activity` argument.
            if (filesurl == null || filesurl.size() == 0) {
                return;
            }

            Intent i = new Intent();
            i.setClass(context, ImagePagerActivity.class);

            if (context instanceof CoordDianPingDetailActivity)
                i.putExtra("typeClass", 33);
            if (context instanceof PromotionsActivity0910)
                i.putExtra("bigimagefromactivity", "promotions");

            i.putExtra("image_index", -1001);
            i.putExtra("extra_article_img__1", urlWeb);
            // The list is cast to ArrayList, so callers must pass an ArrayList; any other List
            // type throws ClassCastException.
            i.putStringArrayListExtra("image_urls", (ArrayList<String>) filesurl);
            context.startActivity(i);

        } else if ("headImg".equalsIgnoreCase(statusWeb)) {
            String headImg = "headImg: " + urlWeb;
            if ("".equals(urlWeb) || urlWeb == null) {

            } else {
                urlWeb = urlWeb.replaceAll("http:", "");
                urlWeb = urlWeb.replaceAll("\\/", "");
            }

            headImg = "headImg: " + urlWeb;
            Info myinfo = new Info();
            Intent mIntent = new Intent(activity,PersionActivity.class);
            myinfo.flag = "是";
            myinfo.setUid(urlWeb);
            mIntent.putExtra("info", myinfo);
            activity.startActivity(mIntent);

        } else if ("pid".equals(statusWeb)) {
            String ll = urlWeb;
            int num = ll.indexOf(')');
            if (num == -1) {
                return;
            }

        } else if ("reply".equals(statusWeb)) {
            String ll = urlWeb;
            int num = ll.indexOf(')');
            String info_id, tid;
            if (num == -1) {
                return;
            } else {
                info_id = ll.substring(0, num);
                num = num + 1;
                tid = ll.substring(num);
            }


        } else if ("question".equals(statusWeb)) {

        } else if ("answer".equals(statusWeb)) {

        } else if ("coord".equals(statusWeb)) {
            if ("".equals(urlWeb) || urlWeb == null) {
                return;
            }

            // The target is split at its first 'm' into key and type. For example,
            // "http:4521mhotel" gives key "4521" (after "http:" is stripped) and type "hotel",
            // which maps to origin "2". An unknown type maps to "1", and a target with no 'm' is
            // ignored.
            int num = urlWeb.indexOf('m');
            if (num == -1) {
                return;
            } else {
                String coordkeyid_s;
                String coordkeyid;
                String type;
                String coords;
                try {
                    coordkeyid_s = urlWeb.substring(0, num);
                    num = num + 1;
                    type = urlWeb.substring(num);
                } catch (Exception e) {
                    return;
                }

                if ("scenic".equalsIgnoreCase(type)) {
                    coords = "1";
                } else if ("hotel".equalsIgnoreCase(type)) {
                    coords = "2";
                } else if ("restaurant".equalsIgnoreCase(type)) {
                    coords = "3";
                } else if ("shopping".equalsIgnoreCase(type)) {
                    coords = "4";
                } else {
                    coords = "1";
                }

                if (!"".equals(coordkeyid_s) && coordkeyid_s != null) {
                    coordkeyid = coordkeyid_s.replaceAll("http:", "");
                } else {
                    coordkeyid = coordkeyid_s;
                }

                Info myinfo = new Info();
                myinfo.setCoord_keyid(coordkeyid);
                myinfo.setCoord_origin(coords);
                final Intent mIntent = new Intent(activity,
                        CoordDetailActivity.class);
                mIntent.putExtra("coord", myinfo);
                activity.startActivity(mIntent);
            }

        } else if ("articleurl".equals(statusWeb)) {
            // Lazily created from the `context` field when `initParams` supplied no ArticleUtil;
            // later article links reuse the same instance.
            if (this.articleUtil == null) {
                this.articleUtil = new ArticleUtil(context);
            }
            this.articleUtil.handleArticleUrl(context, urlWeb);
        }
    }

    /**
     * Do web scroll saila.
     *
     * @param onScrollListener the on scroll listener
     */
    public void doWebScrollSaila(OnScrollListenerSaila onScrollListener) {


        // Replaces any earlier listener; passing null stops scroll notifications.
        scrollListener = onScrollListener;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#hasNestedScrollingParent()
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean hasNestedScrollingParent() {

        return scrollHelper.hasNestedScrollingParent();
    }

    /**
     * Inits the params.
     *
     * @param context    the context
     * @param articleUtil the article util
     */
    public void initParams(Context context, ArticleUtil articleUtil) {

        // Changes only the fields that `doWebClick` reads. The page loaded at construction is not
        // reselected for the new context.
        this.articleUtil = articleUtil;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#isNestedScrollingEnabled()
     */
    @Override
    public boolean isNestedScrollingEnabled() {

        return scrollHelper.isNestedScrollingEnabled();
    }

    /**
     * Lazy load pic.
     */
    public void lazyLoadPic() {


        // Runs the page's lazyload function with the same options that the content setters use
        // after inserting html.
        evaluateScript("javascript:var lazyloading=lazyload({id:'',lazyTime:100,lazyRange:200});");
    }

    /**
     * Filled by the helper with how far the parent moved this view in the window; only index 1 (y)
     * is read.
     */
    private int[] nestedScrollOffset = new int[2]; // offset in window from parents

    /**
     * Filled by the helper with how much of the pre-scroll the parent consumed; only index 1 (y)
     * is read.
     */
    private int[] nestedScrollConsumed = new int[2]; // consume by parents

    private int lastTouchY;     // last touch event.y

    /**
     * Sums the y shifts caused by parent scrolling since ACTION_DOWN, so later events can be moved
     * back into one steady frame.
     */
    private int scrollOffsetY;  // offset from start scroll, for MotionEvent

    /* (non-Javadoc)
     * @see android.webkit.WebView#onTouchEvent(android.view.MotionEvent)
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The copy receives the parent-offset adjustments during a move and is what reaches the
        // WebView on ACTION_MOVE. The original event is used for every other action.
        MotionEvent e = MotionEvent.obtain(event);
        boolean flag = false;
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffsetY = 0;  // reset offset
        }

        // The raw y is read before the offset shift, so `lastTouchY` and the deltas stay in the
        // view's own frame.
        int eventY = (int) event.getY();

        // shift the event by the offset accumulated from nested scrolling
        event.offsetLocation(0, scrollOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                // Nested scrolling starts on every DOWN. It is stopped on UP, CANCEL or a second
                // pointer, keeping start and stop paired.
                lastTouchY = eventY;
                // if we enable scrollHelper, we must dispatch an ACTION_UP
                // what the view system want is pair, ACTION_DOWN & ACTION_UP
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

                flag = super.onTouchEvent(event);

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL: {

                // A second finger ends the nested scroll just like UP or CANCEL; the event is
                // still passed to the WebView.
                stopNestedScroll();

                flag = super.onTouchEvent(event);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // distance moved since the last event
                int deltaY = lastTouchY - eventY;

                // [1]. deliver ACTION_MOVE to parent

                if (dispatchNestedPreScroll
                        (0, deltaY, nestedScrollConsumed, nestedScrollOffset)) {

                    // Only what the parent left over is scrolled here. For example, if the finger
                    // moved from 500 to 470 (deltaY 30) and the parent consumed 20, this view
                    // handles 10. The copy and the running offset absorb the parent's window
                    // shift.
                    deltaY -= nestedScrollConsumed[1];
                    e.offsetLocation(0, nestedScrollOffset[1]);
                    scrollOffsetY += nestedScrollOffset[1];

                }

                // Current scroll position of the WebView, used below to clamp the move at the top.
                int oldY = getScrollY();

                // recalculate the DeltaY if parents consumed different value
                lastTouchY = eventY - nestedScrollOffset[1];
                // The scroll cannot go above 0, and the remainder is offered to the parent as
                // unconsumed. For example, with oldY 5 and deltaY -12, newY is 0 and -7 is left
                // for the parent.
                int newY = Math.max(0, oldY + deltaY);
                deltaY -= newY - oldY;

                if (dispatchNestedScroll
                        (0, newY - deltaY, 0, deltaY, nestedScrollOffset)) {

                    // well here we can't get the different offset
                    // that deliver to parents. so, modify TouchEvent
                    lastTouchY -= nestedScrollOffset[1];
                    e.offsetLocation(0, nestedScrollOffset[1]);
                    scrollOffsetY += nestedScrollOffset[1];

                }

                // When the parent consumed part of the move or shifted this view, the WebView does
                // not see this move and the method returns false. Otherwise the WebView scrolls
                // using the copied event.
                if (nestedScrollConsumed[1] != 0
                        || nestedScrollOffset[1] != 0) {

                } else {
                    // we needn't intercept event to ourselves
                    flag = super.onTouchEvent(e);
                    e.recycle();
                }

                break;
            }
            // A lifted secondary pointer is ignored and reported as unhandled.
            case MotionEvent.ACTION_POINTER_UP: {

                break;
            }
        }

        // The value is false for moves taken over by the parent and for ACTION_POINTER_UP;
        // otherwise it is whatever the WebView returned.
        return flag;
    }

    /**
     * Created with the looper of the thread that constructs the view. Every message it receives
     * shows the same short toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            super.handleMessage(message);
            ToastUtil.getInstance().showShortToastBottom("id ");

        }
    };

    /**
     * Sets the behavior listener.
     *
     * @param listener the new behavior listener
     */
    public void setBehaviorListener(BehaviorListener listener) {

        // Only one listener is held; setting another replaces it, and each callback site checks
        // for null.
        mBehavior = listener;
    }

    /**
     * Sets the change dian ping_color.
     *
     * @param color the new change dian ping_color
     */
    public void setChangeDianPing_color(int color) {

        // The color int goes into the script as signed decimal text; for example, 0xFFFF0000
        // becomes "-65536".
        String s = "javascript:dianPingColor(\"" + color + "\");";
        evaluateScript(s);
    }

    /**
     * Sets the content.
     *
     * @param tag the new content
     */
    public void setContent(String tag) {

        this.content = tag;
    }

    /**
     * Sets the graph data.
     *
     * @param data the data
     * @param des the des
     */
    public void setGraphData(String data, String des) {
        // Each argument is URL-encoded separately, and on failure (null input throws inside
        // encode) it becomes "". Encoding turns a double quote into %22 and a space into "+", so
        // neither can end the JavaScript string literal. After the two calls, the page reports
        // back through `onPrompt("htmlend", "")`.
        String ffff = "", iii = "";
        try {
            ffff = URLEncoder.encode(data, "UTF-8");
        } catch (Exception e2) {
        }
        try {
            iii = URLEncoder.encode(des, "UTF-8");
        } catch (Exception e2) {
        }
        String ss = "javascript:createGraphData0(\"" + ffff + "\");" + "createGraphBottomDes" + "(\""
                + iii + "\");prompt('htmlend','');";
        this.evaluateScript(ss);
    }

    /**
     * Sets the html.
     */
    public void setHTML_ARTILE() {

        // Loads the article page no matter which activity hosts the view.
        loadUrl(articleUrl);
    }

    /**
     * Sets the html.
     *
     * @param tag the new html
     */
    public void setHtml(String tag) {

        try {
            // If encoding fails, `tag` keeps its raw value; a null tag becomes the text "null"
            // inside the script.
            tag = URLEncoder.encode(tag, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sss2 = "javascript:setHtml(" + "\"" + tag + "\"" + ");";
        evaluateScript(sss2);
        String sss4 = "javascript:var lazyloading=lazyload({id:'',lazyTime:100,lazyRange:200});";
        this.evaluateScript(sss4);
    }

    /**
     * Sets the html by id.
     *
     * @param id  the id
     * @param tag the tag
     */
    public void setHtmlById(String id, String tag) {

        try {
            tag = URLEncoder.encode(tag, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is inserted without encoding, so it must not contain a double quote or backslash.
        String sss2 = "javascript:setHtmlById(" + "\"" + id + "\"" + "," + "\"" + tag + "\"" + ")";
        evaluateScript(sss2);
        String sss4 = "javascript:var lazy=lazyload({id:'',lazyTime:100,lazyRange:200});";
        evaluateScript(sss4);
    }

    /**
     * 设置内容
     *
     * @param Html_content the html_content
     */
    public void setHtmlCoord(String Html_content) {

        try {
            Html_content = URLEncoder.encode(Html_content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String sss2 = "javascript:setHtmlCoord(" + "\"" + Html_content + "\"" + ");";
        evaluateScript(sss2);
        final String sss4 = "javascript:var lazyloading=lazyload({id:'',lazyTime:100,lazyRange:200});";
        evaluateScript(sss4);
        // Unlike the other setters, this one ends by making the page prompt "html_end" with "0",
        // which reaches the listener's `onPrompt`.
        setHtmlEnd_prompt();
    }

    /**
     * Sets the html end.
     */
    public void setHtmlEnd() {

        // Calls the page's `theContentEnd` function, which only the loaded page defines.
        final String sss2 = "javascript: " + "theContentEnd()" + ";";
        evaluateScript(sss2);
    }

    /**
     * Sets the html end_prompt.
     */
    public void setHtmlEnd_prompt() {

        final String sss2 = "javascript:prompt('html_end','0')";
        evaluateScript(sss2);
    }

    /**
     * Sets the html merchandise list.
     *
     * @param Html_content the new html merchandise list
     */
    public void setHtmlMerchandiseList(String Html_content) {

        try {
            Html_content = URLEncoder.encode(Html_content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same page function as `setHtmlCoord` but sends no end prompt afterwards.
        final String sss2 = "javascript:setHtmlCoord(" + "\"" + Html_content + "\"" + ");";
        evaluateScript(sss2);

        final String sss4 = "javascript:var lazyloading=lazyload({id:'',lazyTime:100,lazyRange:200});";
        evaluateScript(sss4);
    }

    /**
     * 设置内容
     *
     * @param Html_content the html_content
     * @param num the num
     */
    public void setHtmlPromotions(String Html_content, String num) {

        try {
            Html_content = URLEncoder.encode(Html_content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String sss2 = "javascript:setHtmlPromotions(" + "\"" + Html_content + "\"" + ");";
        evaluateScript(sss2);
        final String sss4 = "javascript:var lazyloading=lazyload({id:'',lazyTime:100,lazyRange:200});";
        evaluateScript(sss4);
        // The given count comes back to the listener as `onPrompt("html_end", num)`.
        setHtmlEnd_prompt(num);
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#setNestedScrollingEnabled(boolean)
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {

        // Also called during `initScrollHelper`, so the helper must be assigned before this runs.
        scrollHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Start scroll positive || negative, but we can just call start(VERTICAL).
     * Android does't detective the ScrollingAxis.
     *
     * @param axes the axes
     * @return true, if successful
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean startNestedScroll(int axes) {

        // Returns true when a parent accepted the nested scroll for these axes; only vertical is
        // ever requested here.
        return scrollHelper.startNestedScroll(axes);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.NestedScrollingChild#stopNestedScroll()
     */
    @SuppressWarnings("deprecation")
    @Override
    public void stopNestedScroll() {


        scrollHelper.stopNestedScroll();
    }

    /**
     * Sets the html end_prompt.
     *
     * @param num the new html end_prompt
     */
    public void setHtmlEnd_prompt(String num) {

        // `num` is inserted unencoded between double quotes; a null `num` is sent as the text
        // "null".
        String sss2 = "javascript:prompt(" + "\"" + "html_end" + "\"" + "," + "\"" + num + "\"" + ")";
        evaluateScript(sss2);
    }
}
