/*
 * Shows a web page inside the app and lets the user step back and forward, reload it and share it.
 * onCreate reads the starting intent, builds the WebView with its two clients and starts a short
 * timer for the progress bar. The first onStart then loads the URL, while a start after onRestart
 * skips the load so a returning user keeps the current page. The WebViewClient decides for each
 * link whether the app, this WebView or another app handles it, and the WebChromeClient feeds
 * progress and the page title into the header, the share title and the share gate. The share
 * button opens a dialog whose chosen code arrives in setback, which sends shareTitle,
 * shareContent, shareUrl and shareImgUrl to that channel.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.ShareUtil;
import com.mvc.util.ShareWidget;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.net.URISyntaxException;

import unnamed.PrefKeys;
import unnamed.ShareManager;

/**
 * The in-app browser. Opens the "url" extra; "title" (or "coordTitle", or "place") is shown until
 * the page reports a title of its own. Links the app can show itself are routed through
 * AppUtil.handleReturnUrl; the rest load here. A page opened from a push goes home on leaving.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FanBrowser extends BaseAppCompatActivity implements ShareWidget.DetailShare {
	private LinearLayout linearLayout_pb;
	private ProgressBar pb_fanBrowser;

	private ImageView tv_browser_upPage, tv_browser_nextPage, tv_browser_stop;
	private TextView tv_fanBrowser_share;

	/**
	 * url becomes null when the intent lacks the extra; onStart checks for that before loading.
	 */
	private String url = "", place = "", title = "";
	private WebView wb;
	/**
	 * Raised by the timer's ticks; a progress report lower than it is not drawn on the bar.
	 */
	private int progress_ = 0; // 用于显示进度
	/**
	 * Cleared at the first 100% report and never set back, so the bar is hidden and sharing
	 * enabled once per activity.
	 */
	private boolean restartProgress = true;

	private CountDownTimer cdt = null;
	/**
	 * Holds the first four characters of the last intercepted link, or empty for links of five
	 * characters or fewer.
	 */
	private String str3 = "";

	/**
	 * 分享需要
	 */
	private ShareUtil mShareUtil = null; // 分享
	private ArticleHtmlUtil mCopyUtil = null; // copy link
	private Dialog mShareDialog = null; // 分享的dialog

	private String shareUrl = "", shareImgUrl = "http://www.site.example/o/web_logo.png", // 分享的图片
			shareContent = "去示例旅行", shareTitle = "";
	private IWXAPI api = null; // for share
	private Tencent mTencent;
	/**
	 * Is 1 only between onRestart and the following onStart, telling onStart not to reload;
	 * onStart and onPause put it back to 0.
	 */
	private int restartCode = 0;

	private boolean canBeenShared = false; // 网页加载完之后，可以进行分享
	/**
	 * Set when a back press has just emptied the WebView history, so the next back press leaves
	 * the activity.
	 */
	private boolean canBeenFinishde = false; // 为了按回退键时候的

	/**
	 * Stays null unless the intent carries an IntentUtil.FromType under "fromType"; it is passed
	 * on to handleReturnUrl.
	 */
	private IntentUtil.FromType fromType = null;
	private SharedPreferences sp2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fan_browser_layout);
		context = this;
		mShareUtil = new ShareUtil(FanBrowser.this);
		mCopyUtil = new ArticleHtmlUtil(FanBrowser.this);
		ShareConfig shareConfig = new ShareManager(null).buildConfig();
		api = shareConfig.getWxApi();
		mTencent = Tencent.createInstance(shareConfig.getToken(), getApplicationContext());
		sp2 = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		// getIntentData must run before init, because init puts title into the header; forProgress
		// comes after init since its timer shows pb_fanBrowser.
		getIntentData();
		
		init();
		forProgress();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After a restart the page is still in the WebView, and loading url again would send the
		// user back to the starting address.
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			// The empty check runs first and is null-safe; a null url fails the second test, so
			// both an empty and a missing URL show the error toast and close the browser.
			if (!"".equals(url) && url != null) {
				Log.i("result4", " ** onStart url=" + url);
				wb.loadUrl(url);
			} else {
				ToastUtil.getInstance().showShortToastBottom("服务器异常，请稍后重试");
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		restartCode = 0;
		if (mShareDialog != null) {
			mShareDialog.dismiss();
		}
	}

	private void init() {
		// UNSPECIFIED specs of size 0 let the progress views measure to the size they want before
		// the first layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		linearLayout_pb = (LinearLayout) findViewById(R.id.linearLayout_pb);
		pb_fanBrowser = (ProgressBar) findViewById(R.id.pb_fanBrowser);
		linearLayout_pb.measure(w, h);
		pb_fanBrowser.measure(w, h);
		pb_fanBrowser.setMax(100);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left1);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle1);
		tv_title_middle.setText(title);

		tv_browser_nextPage = (ImageView) findViewById(R.id.tv_browser_nextPage);
		tv_browser_upPage = (ImageView) findViewById(R.id.tv_browser_upPage);
		tv_browser_stop = (ImageView) findViewById(R.id.tv_browser_stop);

		tv_fanBrowser_share = (TextView) findViewById(R.id.tv_fanBrowser_share);

		wb = (WebView) findViewById(R.id.wb_fanBrowser);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setBlockNetworkImage(false);
		wb.getSettings().setDomStorageEnabled(true);
		wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		wb.getSettings().setUseWideViewPort(true); // 这一句和下面一句都是为了能够自适应屏幕大小
		wb.getSettings().setLoadWithOverviewMode(true); // 这一句和上面一句都是为了能够自适应屏幕大小
		wb.setBackgroundColor(Color.WHITE);
		wb.setBackgroundResource(R.color.white);
		wb.getBackground().setAlpha(255);
		HomeUtil.appendUserAgent(FanBrowser.this, wb);
		tv_title_left.setOnClickListener(listenerBrowser);
		tv_browser_upPage.setOnClickListener(listenerBrowser);
		tv_browser_nextPage.setOnClickListener(listenerBrowser);
		tv_browser_stop.setOnClickListener(listenerBrowser);

		tv_fanBrowser_share.setOnClickListener(listenerBrowser);

		// Only URLs whose first four characters are "http" load here, which covers both http and
		// https. Every path returns true, so the WebView never handles a navigation by itself:
		// each URL is either loaded explicitly, handed to another app, or dropped.
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("result4", "  **FanBrowser=" + url);
				if ("".equals(url) || url == null) {
					return true;
				}
				if (url.length() > 5) {
					str3 = url.substring(0, 4);
				} else {
					str3 = "";
				}
				Log.i("result4", "  **  url !===str3=" + str3);
				if ("http".equals(str3)) {
					// Links the app can show itself open in the app instead of the page.
					if (AppUtil.getInstance().handleReturnUrl(context, url, fromType)) {
						Log.i("result4", "  **  url 1111=" + url);
					} else {
						Log.i("result4", "  **  url 2222=" + url);
						view.loadUrl(url);
						// shareUrl follows the links loaded through this branch, so sharing offers
						// the page the user has moved to.
						shareUrl = url;
					}
					return true;
				} else {
					// 非 http 链接交给能打开它的应用
					jumpToElseApp(url);
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("result4", " ** onPageStarted=");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("result4", " ** onPageFinished=");
				// Refreshed after each finished page, because navigation changes the history the
				// two buttons depend on.
				setTextViewEnable();
			}

		});
		wb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= progress_) {
					pb_fanBrowser.setProgress(newProgress);
				}
				// setStop hides the progress views, and only forProgress shows the bar, once, so
				// later page loads show no progress.
				if (newProgress == 100 && restartProgress) { // 到达100就change图片
					restartProgress = false;
					setStop(newProgress);
					canBeenShared = true; // 可以分享
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String webTitle) {
				super.onReceivedTitle(view, webTitle);
				Log.i("result4", " ** onReceivedTitle=" + webTitle);
				// An empty or null title keeps the header given by the starter, and sharing gets
				// the fallback title.
				if ("".equals(webTitle) || webTitle == null) {
					webTitle = isNull(title) ? "示例" : title;
				} else {
					tv_title_middle.setText(webTitle);
				}
				// Also sets shareTitle in the empty case, so the fallback in setback only matters
				// when no title has arrived yet.
				shareTitle = webTitle;
			}
		});
	}

	/**
	 * A 100 ms timer with a 100 ms interval fires onFinish about 100 ms after creation, which
	 * shows the progress bar. The null check means it is created and started at most once.
	 */
	private void forProgress() {
		if (cdt == null) {
			cdt = new CountDownTimer(100, 100) {
				@Override
				public void onTick(long millisUntilFinished) {
					progress_++;
				}

				@Override
				public void onFinish() {
					pb_fanBrowser.setVisibility(View.VISIBLE);
				}
			};
			cdt.start();
		}
	}

	/**
	 * 获取上一个intent传过来的数据
	 */
	private void getIntentData() {
		intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			place = intent.getStringExtra("place");
			title = intent.getStringExtra("title");
			// Header fallback chain is "title", then "coordTitle", then "place", else empty; for
			// example, with only place set to "Lakeside" the header reads "Lakeside".
			if (isNull(title)) {
				title = intent.getStringExtra("coordTitle");
			}
			if (isNull(title)) {
				title = isNull(place) ? "" : place;
			}
			Serializable from = intent.getSerializableExtra("fromType");
			if (from instanceof IntentUtil.FromType) {
				fromType = (IntentUtil.FromType) from;
			}
			Serializable info = intent.getSerializableExtra("info");
			if (info instanceof Info) {
				// codeService is inherited; an Info extra supplies it here, and an ACTION_VIEW
				// start below overrides it.
				codeService = ((Info) info).getCodeService();
			}

			String action_ = intent.getAction();
			// A start from an outside link marks the session as coming from a push, and the link
			// can carry the page as a "url" query parameter, used only when no "url" extra came.
			if (Intent.ACTION_VIEW.equals(action_)) {
				Uri uri = intent.getData();
				if (uri != null) {
					codeService = PrefKeys.HOME_PUSH_CODE; // 带参数
					if (isNull(url)) {
						url = uri.getQueryParameter("url");
					}
				}
			}
			if (url != null && HomeUtil.isValidPattern(url) && !url.startsWith("http")) {
				url = "http://" + url;
			}
		}
		// Set after normalising, so the first share uses the same address that onStart loads.
		shareUrl = url;
	}

	private void setTextViewEnable() {
		if (wb.canGoBack()) {
			tv_browser_upPage.setEnabled(true);
		} else {
			tv_browser_upPage.setEnabled(false);
		}
		if (wb.canGoForward()) {
			tv_browser_nextPage.setEnabled(true);
		} else {
			tv_browser_nextPage.setEnabled(false);
		}
	}

	/**
	 * Also handed to the share dialog, so clicks on views inside it, such as popup_cancel, can
	 * reach this switch.
	 */
	View.OnClickListener listenerBrowser = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_left1:
				// Same exit path as a back press on the first page.
				toHomeFromPush();
				FanBrowser.this.finish();
				break;

			case R.id.tv_fanBrowser_share:
				// Sharing is ignored until the first page reports 100% progress.
				if (canBeenShared) { // 网页加载完之后，才让其分享
					Log.i("result4", " ** title =" + shareTitle);
					mShareDialog = ArticleHtmlUtil.createShareDialog(FanBrowser.this, false, false,
							listenerBrowser);
				}
				break;
				
			case R.id.tv_browser_upPage:
				if (wb.canGoBack()) {
					wb.goBack();
				}
				break;
			case R.id.tv_browser_nextPage:
				if (wb.canGoForward()) {
					wb.goForward();
				}
				break;

			case R.id.tv_browser_stop:
				// The button named stop reloads the current page.
				wb.reload();
				break;

			case R.id.popup_cancel:
				if (mShareDialog != null) {
					mShareDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("result4", " ** onKeyDown onKeyDown=0" + wb.canGoBack());
		// With history A then B, the first back press returns to A; if no history remains,
		// canBeenFinishde is set and the next press takes this branch and leaves. The third branch
		// catches a back press on the first page while the flag is unset.
		if (canBeenFinishde && !wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			toHomeFromPush();
			FanBrowser.this.finish();
		} else if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) { // 只要是可以goback就goback
			Log.i("result4", " ** onKeyDown onKeyDown11=" + wb.canGoBack());
			wb.goBack();
			Log.i("result4", " ** onKeyDown onKeyDown22=" + wb.canGoBack());
			canBeenFinishde = false;
			if (!wb.canGoBack()) { // 虽然goback了，但是他不能再返回了，就要finish掉自己了
				canBeenFinishde = true;
			}
		} else if (!wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) { // 不能再返回了，就要finish掉自己了
			toHomeFromPush();
			FanBrowser.this.finish();
		}
		return false;
	}

	/**
	 * Hides the progress area and bar once the page has loaded.
	 */
	public void setStop(int progress) {
		linearLayout_pb.setVisibility(View.GONE);
		pb_fanBrowser.setVisibility(View.GONE);
	}

	/**
	 * 跳到其他的应用那里
	 * 
	 * @param url
	 */
	private void jumpToElseApp(String url) {
		// Checked in the same null-safe order as elsewhere; an empty link shows a generic toast.
		if ("".equals(url) || url == null) {
			ToastUtil.getInstance().showShortToastBottom("error");
			return;
		}
		Intent notificationIntent = null;
		try {
			// URI_INTENT_SCHEME parses "intent:" links into a full Intent, and a plain link such
			// as "tel:123" into a VIEW intent with that data.
			notificationIntent = Intent.parseUri(url,
					Intent.URI_INTENT_SCHEME);
			// Adding BROWSABLE and clearing component and selector leaves only activities that
			// accept links from a browser, so a page cannot name a specific component to start.
			notificationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			notificationIntent.setComponent(null);
			notificationIntent.setSelector(null);
			startActivity(notificationIntent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (android.content.ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Codes from the share dialog: 1 and 2 WeChat session and timeline, 3 Weibo, 4 QQ, 5 Qzone,
	 * 8 copy link.
	 */
	@Override
	public void setback(int code) {
		// Same fallback as onReceivedTitle, for a share made before any title arrived.
		if (isNull(shareTitle)) {
			shareTitle = isNull(title) ? "示例" : title;
		}
		switch (code) {
		case 1:
			Log.i("result4", " ** WX");
			mShareUtil.shareWebpageToWeChat(shareTitle, shareContent, shareUrl, shareImgUrl, 1, context, api, false);
			break;
		
		case 2:
			Log.i("result4", " ** Wx1");
			mShareUtil.shareWebpageToWeChat(shareTitle, shareContent, shareUrl, shareImgUrl, 0, context, api, false);
			break;

		case 3:
			Log.i("result4", " ** weibo");
			mShareUtil.shareImageOrText(this, shareTitle + " " + shareUrl, shareImgUrl);
			break;
		
		case 4:
			Log.i("result4", " ** QQ");
			mShareUtil.shareToQQ(FanBrowser.this, mTencent, shareUrl, shareImgUrl, shareTitle, shareContent);
			break;
		case 5:
			Log.i("result4", " ** QQs");
			mShareUtil.shareToQzone(FanBrowser.this, mTencent, shareUrl, shareImgUrl, shareTitle, shareContent);
			break;
				
		// 8为复制链接
		case 8:
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.copy_successful));
			mCopyUtil.copyToClipboard(shareUrl);
			break;
		}
		// Runs for every code, including ones no case handles, so the dialog closes after any
		// choice.
		if (mShareDialog != null) {
			mShareDialog.dismiss();
		}
	}
}
