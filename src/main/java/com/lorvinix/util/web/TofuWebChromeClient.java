/*
 * Chrome client for a WebView that turns JavaScript prompt() calls into a message channel to the
 * app. onJsPrompt answers each prompt itself with a fixed string and forwards the prompt text and
 * default value to the TofuWebInterface held in webInterface, which callers install through
 * setWebInterface. Every other override calls the WebChromeClient implementation unchanged, so
 * alerts, confirms, file choosers, permissions and window requests keep the platform's default
 * handling.
 */
package com.lorvinix.util.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import org.jetbrains.annotations.Nullable;

public final class TofuWebChromeClient extends WebChromeClient {

    /**
     * Receiver for prompt messages. It may stay null, in which case prompts are still answered but
     * their content is dropped.
     */
    @Nullable
    private TofuWebInterface webInterface;

    @Nullable
    public final TofuWebInterface getWebInterface() {
        return this.webInterface;
    }

    /**
     * This can be called at any time, and the next prompt goes to whatever interface is set at
     * that moment.
     */
    public final void setWebInterface(@Nullable TofuWebInterface webInterface) {
        this.webInterface = webInterface;
    }

    /**
     * Returning true tells the WebView the prompt was handled here, so no native dialog appears.
     * The page's prompt() call returns the confirmed string instead of user input.
     */
    @Override
    public boolean onJsPrompt(@Nullable WebView view, @Nullable String url, @Nullable String message, @Nullable String defaultValue, @Nullable JsPromptResult result) {
        // Confirming comes before the forward, so the page, which is blocked in prompt(), is
        // released even if onJsMessage throws. With a null result there is nothing to confirm.
        if (result != null) {
            result.confirm("Android App Callback");
        }

        if (this.webInterface != null) {
            // message is the first argument and defaultValue the second, so prompt("save",
            // "{id:1}") arrives as ("save", "{id:1}"). The view and url are not passed on.
            this.webInterface.onJsMessage(message, defaultValue);
        }

        return true;
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Nullable
    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(@Nullable ValueCallback<String[]> callback) {
        super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(@Nullable WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onConsoleMessage(@Nullable String message, int lineNumber, @Nullable String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    /**
     * The default returns false, so requests for a new window such as window.open do not open one.
     */
    @Override
    public boolean onCreateWindow(@Nullable WebView view, boolean isDialog, boolean isUserGesture, @Nullable Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(@Nullable String url, @Nullable String databaseIdentifier,
                                        long quota, long estimatedDatabaseSize,
                                        long totalQuota, @Nullable WebStorage.QuotaUpdater quotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * The default does nothing with callback, so the page's location request is never granted.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(@Nullable String origin, @Nullable GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    /**
     * The default returns false, which lets the WebView show its own alert dialog; the confirm and
     * before-unload handlers below behave the same way.
     */
    @Override
    public boolean onJsAlert(@Nullable WebView view, @Nullable String url, @Nullable String message,
                             @Nullable JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(@Nullable WebView view, @Nullable String url, @Nullable String message,
                                    @Nullable JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(@Nullable WebView view, @Nullable String url, @Nullable String message,
                               @Nullable JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }

    /**
     * The default denies the request, so camera or microphone access asked for by the page is
     * refused.
     */
    @Override
    public void onPermissionRequest(@Nullable PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(@Nullable PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(@Nullable WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, @Nullable WebStorage.QuotaUpdater quotaUpdater) {
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(@Nullable WebView view, @Nullable Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
        super.onReceivedTitle(view, title);
        String message = "onReceivedTitle " + title;

    }

    @Override
    public void onReceivedTouchIconUrl(@Nullable WebView view, @Nullable String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(@Nullable WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(@Nullable View view, @Nullable CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(@Nullable WebView view, @Nullable ValueCallback<Uri[]> filePathCallback,
                                     @Nullable FileChooserParams fileChooserParams) {
        return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    @Override
    public boolean onConsoleMessage(@Nullable ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onShowCustomView(@Nullable View view, int requestedOrientation, @Nullable CustomViewCallback callback) {
        super.onShowCustomView(view, requestedOrientation, callback);
    }
}
