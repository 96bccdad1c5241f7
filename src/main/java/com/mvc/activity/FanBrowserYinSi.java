package com.mvc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;

import unnamed.AppConfig;

public class FanBrowserYinSi extends AppCompatActivity {

    private String url = "";
    private String title = "";
    private WebView webView;
    private TextView middleTitle,closeView,backView;

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is missing; the prefix check below is then skipped only if
            // isValidPattern rejects null.
            url = intent.getStringExtra("url");
            String str = " url =" + url;

            title = intent.getStringExtra("title");
            // The literal text "null" is treated the same as a missing title.
            if (title == null || "null".equalsIgnoreCase(title)) {
                title = "";
            }

            if (HomeUtil.isValidPattern(url) && !url.startsWith("http") &&
                    !url.startsWith("https:") ) {
                url = "http://" + url;
            }
        }
    }

    /**
     * True for null, "" and any case of "null", such as "NULL".
     */
    public boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first and leaves the screen only when there is no
        // earlier page.
        boolean goback = webView.canGoBack();
        String ss = " onBackPressed  goback= " + goback;

        if (goback) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yinsi_layout);
        getIntentData();

        webView = (WebView)findViewById(R.id.webYinSi);
        middleTitle = (TextView)findViewById(R.id.tvYLMiddle);
        closeView = (TextView)findViewById(R.id.tvYLClose);
        backView = (TextView)findViewById(R.id.tvYLBack);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);// 可以缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
        //隐藏系统缩放工具
        webView.getSettings().setDisplayZoomControls(false);

        //允许定位
        webView.getSettings().setGeolocationEnabled(true);

        // 开启Database storage API功能
        webView.getSettings().setDatabaseEnabled(true);

        // Mixed content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Removes any JavaScript interfaces registered under these names, so page scripts cannot
        // call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // The background is set to opaque white three ways so no transparent layer shows through
        // while a page loads.
        webView.setBackgroundColor(Color.WHITE);
        webView.setBackgroundResource(R.color.white);
        webView.getBackground().setAlpha(255);

        // Remote debugging of page content is switched on only when AppConfig.updateCheckEnabled
        // is true; the call exists from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.updateCheckEnabled) {
                WebView.setWebContentsDebuggingEnabled(true);
            }else{
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String ss = "shouldOverrideUrlLoading " + url;

                // Returning the default lets the WebView load every link itself instead of handing
                // it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                String ss = " ** onPageStarted = " + url;

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String ss = " ** onPageFinished = " + url;

            }



        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                try {
                    // Asks the user before granting location to the requesting origin. Passing
                    // false for the last argument means the answer is not retained.
                    final String requestOrigin = origin;
                    final GeolocationPermissions.Callback requestCallback = callback;
                    new AlertDialog.Builder(FanBrowserYinSi.this)
                            .setMessage("是否允许 " + requestOrigin + " 使用你的位置？")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The origin is granted location when OK is pressed.
                                    requestCallback.invoke(requestOrigin, true, false);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel denies location to the origin.
                                    requestCallback.invoke(requestOrigin, false, false);
                                }
                            })
                            .show();
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Runs right after the dialog is shown, while the user's answer arrives later
                // through requestCallback.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                String ss = "onReceivedTitle title0 : " + webTitle;
                String sss = "onReceivedTitle: " + title;
                // A usable page title replaces the stored one and stays; an extra "Help" then a
                // page title "About" shows "About".
                if (!isNull(webTitle)) {
                    title = webTitle;
                }
                // If neither title is usable, the bar keeps whatever text it already had.
                if (!isNull(title)) {
                    middleTitle.setText(title);
                }
            }


            @Override
            public void onReceivedTouchIconUrl(WebView view, String url,
                                               boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        });

        webView.loadUrl(url);
    }

}
