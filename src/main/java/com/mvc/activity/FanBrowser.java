package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.ShareUtil;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.FanProgressBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.net.URISyntaxException;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class FanBrowser extends BaseActivity implements FanProgressBar.FanProgressListener,
		ShareWidget.DetailShare,ArticleUtil.ArticleDetailUtil {
	private LinearLayout linearLayout_pb;
	private FanProgressBar pb_fanBrowser;

	private TextView tv_title_left,
			tv_title_middle,
			tv_title_right;

	private ImageView tv_browser_upPage, tv_browser_nextPage, tv_browser_stop;
	private TextView tv_fanBrowser_share;

	private String url = "", place = "";
	private Intent intent;
	private WebView wb;
	private int progress_ = 0; // 用于显示进度
	private boolean restartProgress = true;

	private CountDownTimer cdt = null;
	private String str3 = "";

	/**
	 * 分享需要
	 */
	private ShareUtil mShareUtil = null; // 分享
	private DetailUtil mDetailUtil = null; // details
	private Dialog mShareDialog = null; // 分享的dialog

	private String shareUrl = "", shareImgUrl = "http://www.site.example/o/web_logo.png", // 分享的图片
			shareContent = "去示例旅行", shareTitle = "";
	private int friendCode = 1;
	private IWXAPI api = null; // for share
	private String appkeyWx = "YOUR_WX_APP_ID";
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private Tencent mTencent;
	private int restartCode = 0;

	private boolean canBeenShared = false; // 网页加载完之后，可以进行分享
	private boolean canBeenFinishde = false; // 为了按回退键时候的

	private int firstIn = 1;
	private String user_agent = "";
	private JuneUtil mJuneUtil = null;

	private Context context = null;
	private String isArticle = "";
	private SharedPreferences sp2 = null;

	private Dialog dialogDisclaimer = null;
	private String disclaimerType_ = "", disclaimerName_ = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fan_browser_layout);
		context = this;
		mDetailUtil = new DetailUtil(FanBrowser.this);
		mShareUtil = new ShareUtil(FanBrowser.this);
		mJuneUtil = new JuneUtil(FanBrowser.this);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setDefaultShareLocation(false);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		sp2 = getSharedPreferences(Config.SHAREDPREFERENCE_NAME2, MODE_PRIVATE);
		getIntentData();
		
		init();
		forProgress();
	}

	/**
	 * Consumed in onStart, which runs right after this on restart.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
	}

	/**
	 * restartCode is 1 only when coming back from the background via onRestart. That case skips
	 * the reload, so the page and its history survive. A fresh start with no URL finishes the
	 * activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			if (!"".equals(url) && url != null) {
				Log.i("result4", " ** onStart url=" + url);
				showDisclaimer(url);
				wb.loadUrl(url);
			} else {
				toastMes("服务器异常，请稍后重试");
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
		// Cleared here so a later fresh onStart is not mistaken for a restart.
		restartCode = 0;
		if (mShareDialog != null) {
			mShareDialog.dismiss();
		}
	}

	/**
	 * Measures the progress views with unspecified specs so they have a size before the first
	 * layout pass.
	 */
	private void init() {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		linearLayout_pb = (LinearLayout) findViewById(R.id.linearLayout_pb);
		pb_fanBrowser = (FanProgressBar) findViewById(R.id.pb_fanBrowser);
		linearLayout_pb.measure(w, h);
		pb_fanBrowser.measure(w, h);
		pb_fanBrowser.animation_config(2, 5);
		int[] colors2 = { Color.rgb(255, 102, 51), Color.rgb(255, 102, 51) };
		pb_fanBrowser.bar_config(10, 0, 10, Color.WHITE, colors2);
		pb_fanBrowser.setFanProgressListener(this);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left1);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle1);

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
		HomepageUtil.forUserAgent(FanBrowser.this, wb);
		tv_title_left.setOnClickListener(listenerBrowser);
		tv_browser_upPage.setOnClickListener(listenerBrowser);
		tv_browser_nextPage.setOnClickListener(listenerBrowser);
		tv_browser_stop.setOnClickListener(listenerBrowser);

		tv_fanBrowser_share.setOnClickListener(listenerBrowser);

		// Only URLs whose first four characters are "http" load here, which covers both http and
		// https. Every path returns true, so the WebView never handles a navigation by itself:
		// each URL is either loaded explicitly or dropped.
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("result4", "  **FanBrowser=" + url);
				if ("".equals(url) || url == null) {
					return true;
				}
				// A URL of five characters or fewer gets an empty prefix and is ignored. Any URL
				// longer than that always yields a four-character prefix.
				if (url.length() > 5) {
					str3 = url.substring(0, 4);
				} else {
					str3 = "";
				}
				Log.i("result4", "  **  url !===str3=" + str3);
				if ("http".equals(str3)) {
					// Links the JuneUtil check claims are opened in the app instead of the page.
					// For article entries the browser also closes, so back returns to the app
					// screen rather than this page.
					if (mJuneUtil.judgeShouldBackToApp(url)) {
						Log.i("result4", "  **  url 1111=" + url);
						mJuneUtil.backToAppFromFanBrowser(context, url);
						if("article".equals(isArticle)){
							FanBrowser.this.finish();
						}
					} else {
						Log.i("result4", "  **  url 2222=" + url);
						view.loadUrl(url);
						// shareUrl follows each link followed here, so sharing sends the current
						// page rather than the one from the intent. Back/forward navigation does
						// not update it.
						shareUrl = url;
					}
					return true;
				} else {
					// 非 http 链接不加载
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
			}

		});
		wb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= progress_) {
				}
				// restartProgress is never set back to true, so the bar finishes and sharing
				// unlocks only on the first page to reach 100. Later pages leave canBeenShared as
				// it is.
				if (newProgress == 100 && restartProgress) { // 到达100就change图片
					restartProgress = false;
					pb_fanBrowser.judgeFinishOrNot(true);
					canBeenShared = true; // 可以分享
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.i("result4", " ** onReceivedTitle=" + title);
				// An empty or null title leaves the header blank, but sharing still gets the
				// fallback title.
				if ("".equals(title) || title == null) {
					tv_title_middle.setText("");
					title = "示例";
				} else {
					tv_title_middle.setText(title);
				}
				shareTitle = title;
			}

			@Override
			public void onReceivedTouchIconUrl(WebView view, String url,
					boolean precomposed) {
				super.onReceivedTouchIconUrl(view, url, precomposed);
				Log.i("result4", " ** onReceivedTouchIconUrl=" + url);
				if ("".equals(url)) {
				} else {

				}
			}
		});
	}

	/**
	 * Appends " exampleapp/<versionName>" to the WebView user agent, using "1000" when the version
	 * cannot be read.
	 */
	private void forUserAgent() {
		String version = "";
		try {
			PackageInfo pi1 = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pi1.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if ("".equals(version) || version == null) {
			version = "1000";
		}
		user_agent = wb.getSettings().getUserAgentString();
		wb.getSettings().setUserAgentString(
				user_agent + " exampleapp/" + version);
	}

	/**
	 * A 100 ms timer with a 100 ms interval fires onFinish about 100 ms after creation, which
	 * starts the bar animation. The null check means it is created and started at most once.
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
					pb_fanBrowser.setProgressStart();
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
			isArticle = intent.getStringExtra("isArticle");
			disclaimerType_ = intent.getStringExtra(Config.DISCLAIMER_TYPE);
			Info info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				codeService = info.getCodeService();
				if (Config.SERVICE_PUSH_CODE == codeService) {
					// A malformed push payload only skips click tracking. The page still opens.
					try {
						String messageUm = info.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// A VIEW intent carrying data is treated like a push entry. This changes codeService,
			// which toHomeFromPush consults when leaving.
			String action_ = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action_)) {
				Uri uri = intent.getData();
				if (uri != null) {
					codeService = Config.SERVICE_PUSH_CODE; // 带参数
				}
			}
		}
		// The initial share target is the URL the activity was opened with. It may be null if the
		// extra is missing.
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

	View.OnClickListener listenerBrowser = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_left1:
				toHomeFromPush();
				FanBrowser.this.finish();
				break;

			case R.id.tv_fanBrowser_share:
				// Sharing is ignored until the first page reports 100% progress. The dialog is
				// built once and then only re-shown.
				if (canBeenShared) { // 网页加载完之后，才让其分享
					api = mDetailUtil.registerWX(FanBrowser.this,
							appkeyWx);
					Log.i("result4", " ** title =" + shareTitle);
					mShareUtil.initParams(shareTitle, shareContent, shareUrl,
							shareImgUrl, friendCode);
					if (mShareDialog == null) {
						mShareDialog = DetailUtil.showShareWindowNew(
								FanBrowser.this, listenerBrowser);
					} else {
						mShareDialog.show();
					}
					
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
				wb.reload();
				break;

			case R.id.popup_cancel:
				mShareDialog.dismiss();
				break;
			case R.id.tv_ddl_sure:
				if(dialogDisclaimer != null && dialogDisclaimer.isShowing()){
					dialogDisclaimer.cancel();
				}
				// Saves 1 under disclaimer type plus page name. showDisclaimer treats 0, the
				// default, as not yet acknowledged, so each named page asks once.
				if(Config.DISCLAIMER_TOP_NAVAR.equals(disclaimerType_)){
					sp2.edit().putInt(Config.DISCLAIMER_TOP_NAVAR + disclaimerName_, 1).commit();
				}else if (Config.DISCLAIMER_4_ACTION.equals(disclaimerType_)) {
					sp2.edit().putInt(Config.DISCLAIMER_4_ACTION + disclaimerName_, 1).commit();
				}
				break;
			}
		}
	};

	/**
	 * Back first walks the WebView history. When a goBack leaves nothing behind, canBeenFinishde
	 * makes the next back press close the activity. With no history at all, back closes at once.
	 * Always returns false, so the system still sees the key as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("result4", " ** onKeyDown onKeyDown=0" + wb.canGoBack());
		if (canBeenFinishde && keyCode == KeyEvent.KEYCODE_BACK) {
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

	@Override
	public void doHandler(int code, Info info) {
		switch (code) {

		}
	}

	@Override
	public void setStart(int progress) {

	}

	@Override
	public void setStop(int progress) {
		// Hides the progress area once the bar reports it has stopped.
		linearLayout_pb.setVisibility(View.GONE);
	}

	/**
	 * 跳到其他的应用那里
	 * 
	 * @param url
	 */
	private void jumpToElseApp(String url) {
		if ("".equals(url) || url == null) {
			toastMes("error");
			return;
		}
		Intent notificationIntent = null;
		try {
			notificationIntent = Intent.parseUri(url,
					Intent.URI_INTENT_SCHEME);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		startActivity(notificationIntent);
	}

	/**
	 * Forwards the result to the Umeng SSO handler matching the request code so Sina login can
	 * finish. Unknown codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// FUNCTION FOR umeng
	@Override
	public void share(int code, String mes) {

	}

	/**
	 * Codes from the share dialog: 1 Weibo, 2 and 3 WeChat with a different first argument, 4 and
	 * 5 QQ variants, 6 copy link. The WeChat cases rely on api set by the share click.
	 */
	@Override
	public void setback(int code) {
		switch (code) {
		// 1为sina weibo
		case 1:
			Log.i("result4", " ** weibo");
			mShareUtil.shareWeibo(FanBrowser.this, mController);
			break;
		// 2为微信
		case 2:
			Log.i("result4", " ** WX");
			mShareUtil.shareToWX(1, FanBrowser.this, api, true);
			break;
		
		case 3:
			Log.i("result4", " ** Wx1");
			mShareUtil.shareToWX(0, FanBrowser.this, api, true);
			break;
		
		case 4:
			Log.i("result4", " ** QQ");
			// Recreated if missing, since the QQ share needs a Tencent instance.
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						getApplicationContext());
			}
			if (mDetailUtil != null) {
				mDetailUtil.shareToQQSpaceByQaa(FanBrowser.this,
						mTencent, shareUrl, shareImgUrl,shareTitle);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			break;
		case 5:
			Log.i("result4", " ** QQs");
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						getApplicationContext());
			}
			if (mDetailUtil != null) {
				mDetailUtil.shareToQQByQaa(FanBrowser.this, mTencent,
						shareUrl, shareImgUrl,shareTitle);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			break;
				
		// 6为复制链接
		case 6:
			if (mDetailUtil != null) {
				toastMes(getString(R.string.copy_successful));
				mDetailUtil.copy(shareUrl);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			if (mShareDialog != null) {
				mShareDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void setRefresh(boolean refresh) {
		
	}
	
	/**
	 * 根据需求，判断是否显示免责
	 */
	private void showDisclaimer(String url_){
		if(dialogDisclaimer != null){
			dialogDisclaimer.cancel();
		}
		if (!"".equals(disclaimerType_) && disclaimerType_ != null && !"null".equalsIgnoreCase(disclaimerType_)){
			Info infoDis = null;
			if(Config.DISCLAIMER_TOP_NAVAR.equals(disclaimerType_)){ // 顶部导航拦
				infoDis = mDetailUtil.needShowDisclaimer(context,url_);
				if (infoDis != null && infoDis.getBooleanPl()) {
					disclaimerName_ = infoDis.getName();
					if (sp2.getInt(
							Config.DISCLAIMER_TOP_NAVAR + disclaimerName_,
							0) == 0) { // 还没没有操作此DIS过
						dialogDisclaimer = mDetailUtil.dialogDisclaimer(
								context, infoDis.getName(),
								listenerBrowser);
					}
				}
			}else if(Config.DISCLAIMER_4_ACTION.equals(disclaimerType_)){ // 活动页拦
				infoDis = mDetailUtil.needShowDisclaimer(context,url_);
				if (infoDis != null && infoDis.getBooleanPl()) {
					disclaimerName_ = infoDis.getName();
					if (sp2.getInt(
							Config.DISCLAIMER_4_ACTION + disclaimerName_,
							0) == 0) { // 还没没有操作此DIS过
						dialogDisclaimer = mDetailUtil.dialogDisclaimer(
								context, infoDis.getName(),
								listenerBrowser);
					}
				}
			}
		}
	}
}
