/*
 * WebView client that keeps link navigation under app control. shouldOverrideUrlLoading sends
 * tel:, mailto: and geo:0,0?q= links to other apps through an ACTION_VIEW intent started from the
 * current activity. Every other URL goes to the TofuWebInterface in webInterface instead of being
 * loaded by the WebView. onPageFinished tells the same interface to refresh, and the remaining
 * callbacks call the WebViewClient defaults.
 */
package com.lorvinix.util.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import com.mvc.application.AppContextHolder;

public class TofuWebViewClient extends WebViewClient {

    /**
     * Receives the page-loaded and refresh callbacks. When it is null, non-external URLs are
     * swallowed and page completion goes unreported.
     */
    @Nullable
    private TofuWebInterface webInterface;

    @Nullable
    public final TofuWebInterface getWebInterface() {
        return this.webInterface;
    }

    public final void setWebInterface(@Nullable TofuWebInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void doUpdateVisitedHistory(@Nullable WebView view, @Nullable String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(@Nullable WebView view, @Nullable Message dontResend,
                                   @Nullable Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(@Nullable WebView view, @Nullable String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(@Nullable WebView view, @Nullable String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        super.onPageFinished(view, url);
        String message = "onPageFinished: " + url;
        // onRefresh fires after the framework's own handling. It carries no URL, so from this call
        // the interface cannot tell which page finished.
        if (this.webInterface != null) {
            this.webInterface.onRefresh();
        }
    }

    @Override
    public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(@Nullable WebView view, @Nullable ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(@Nullable WebView view, int errorCode, @Nullable String description,
                                @Nullable String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * The default cancels the request, so pages behind HTTP authentication fail to load.
     */
    @Override
    public void onReceivedHttpAuthRequest(@Nullable WebView view, @Nullable HttpAuthHandler handler,
                                          @Nullable String host, @Nullable String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(@Nullable WebView view, @Nullable WebResourceRequest request,
                                    @Nullable WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(@Nullable WebView view, @Nullable String realm,
                                       @Nullable String account, @Nullable String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(@Nullable WebView view, @Nullable SslErrorHandler handler,
                                   @Nullable SslError error) {
        // The default cancels the load on any certificate error, so pages with invalid
        // certificates do not display.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(@Nullable WebView view, @Nullable RenderProcessGoneDetail detail) {
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(@Nullable WebView view, @Nullable WebResourceRequest request, int threatType, @Nullable SafeBrowsingResponse callback) {
        super.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(@Nullable WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(@Nullable WebView view, @Nullable Message cancelMsg, @Nullable Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(@Nullable WebView view, @Nullable KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideKeyEvent(@Nullable WebView view, @Nullable KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Both branches return true, so the WebView never navigates on its own through this path; any
     * in-page load is left to onPageLoaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url) {
        // The prefix checks are case-sensitive. "tel:123" matches, while "TEL:123" or
        // "geo:48.8,2.3" fails and is passed to webInterface.
        String message = "shouldOverrideUrlLoading: " + url;
        // Only URLs matching these startsWith checks against "tel:", "mailto:" and "geo:0,0?q=" leave
        // the WebView. A null URL goes to webInterface.
        if (url != null && (StringsKt.startsWith(url, "tel:", false) || StringsKt.startsWith(url, "mailto:", false) || StringsKt.startsWith(url, "geo:0,0?q=", false))) {
            // Uri.parse keeps the whole link, so a mailto: recipient or a geo: query reaches the
            // handling app unchanged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // Starting from an activity means the intent needs no FLAG_ACTIVITY_NEW_TASK, and
                // this intent sets none.
                AppContextHolder.getInstance().currentActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device handles this scheme; the link is ignored.
            }
            // The link is consumed even when no app could handle it, so the WebView never tries to
            // load the scheme itself.
            return true;
        } else {
            if (this.webInterface != null) {
                // The WebView stays on its current page, and the interface decides whether and how
                // to load url.
                this.webInterface.onPageLoaded(view, url);
            }

            return true;
        }
    }

    @Override
    public void onReceivedError(@Nullable WebView view, @Nullable WebResourceRequest request,
                                @Nullable WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * The framework's default for this overload passes request.getUrl().toString() to the String
     * overload above, so requests arriving here follow the same routing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
