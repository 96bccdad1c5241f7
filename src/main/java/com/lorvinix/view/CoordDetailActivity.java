/*
 * Shows one coordinate entry through a data-bound layout, with presenters and a CoordDetailTask
 * doing the loading. onCreate resets a preference, creates the UserSession, resolves keyId and
 * origin from a deep-link URI or a serialized extra, then builds the presenters with those values.
 * Most lifecycle calls, back press and activity results are forwarded to CoordDetailTask. A
 * ShareEvent subscription reports each SHARED event to a statistics URL on ThreadPool's executor.
 * A picked-image result (request 23333) goes to compressSelectedImages together with eventHandler,
 * whose message 1 starts the upload of pending pictures.
 */
package com.lorvinix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.CoordDetail2Binding;
import com.gyf.immersionbar.ImmersionBar;
import com.mvc.activity.BaseActivity;
import com.mvc.eventbus.EventBus;
import com.mvc.eventbus.RxBusSubscriber;
import com.mvc.eventbus.SubscriptionHelper;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.LogUtils;
import com.mvc.util.ThreadPool;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.data.CoordDetailTask;
import com.lorvinix.model.CoordModel;
import com.lorvinix.presenter.CoordDetailPresenter;
import com.lorvinix.presenter.CoordUploadPresenter;
import com.lorvinix.presenter.ListPresenter;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.PushStatusUtil;
import com.lorvinix.util.UserSession;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Func1;

import unnamed.GuideApi;
import unnamed.PrefKeys;
import unnamed.ShareEvent;

public class CoordDetailActivity extends BaseActivity implements ArticleUtil.ArticleDetailUtil {

	private CoordDetail2Binding binding = null;

	private Activity activity = null;
	private Context context = null;

	/**
	 * Default share text, used by TaskShare unless readIntentExtras maps a numeric or "position"
	 * origin code and replaces it.
	 */
	private String shareText = "3333";

	private String defaultKeyA = "2222";
	private String defaultKeyB = "1111";
	private String defaultKeyC = "3232";

	private Subscription subscription;

	/**
	 * Defaults used when neither the URI nor an extra supplies an id or origin.
	 */
	private String keyId = "1260079";
	private String origin = "restaurant";

	private int page = 1;
	private UserSession pageUtil = null;
	public GuideApi dataUtil = null;

	/**
	 * Only message 1 has an effect: it starts the upload of pending pictures; other codes are
	 * ignored.
	 */
	Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					binding.getSharePresenter().uploadPendingPics();
					break;
			}
		}
	};

	private void readIntentExtras() {
		pendingIntent = getIntent();
		if (pendingIntent == null)
			return;

		// Deep link: info_id replaces keyId only when present; origin "position" becomes scenic,
		// hotel and restaurant are kept, and anything else, including a missing value, becomes
		// shopping.
		if (Intent.ACTION_VIEW.equals(pendingIntent.getAction())) {
			Uri uri = pendingIntent.getData();
			if (uri != null) {
				String keyId_ = uri.getQueryParameter("info_id");
				if (keyId_ != null)
					keyId = keyId_;
				String origin_ = uri.getQueryParameter("origin");
				if ("position".equals(origin_)) {
					origin = "scenic";
				} else if (!"hotel".equals(origin_) && !"restaurant".equals(origin_)) {
					origin = "shopping";
				} else {
					origin = origin_;
				}
				currentState = PrefKeys.WEB_LAUNCH_SERVICE;
				String host = uri.getHost();
				String log = " host_=" + host;

				AnalyticsUtil.instance.trackLaunchEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "坐标详情页面" + host);
			}
		}

		// The "coord" extra wins, and "info" is read only when "coord" is absent; each may be an
		// Info or a CoordModel, other types are ignored, and either one overwrites values taken
		// from the URI.
		Serializable coord = pendingIntent.getSerializableExtra("coord");
		if (coord != null) {
			if (coord instanceof Info) {
				Info tt = (Info) coord;
				currentState = tt.getCodeService();
				keyId = tt.getCoord_keyid();
				origin = tt.getCoord_origin();
			} else if (coord instanceof CoordModel) {
				CoordModel tt = (CoordModel) coord;
				currentState = tt.getCodeService();
				keyId = tt.getCoord_keyid();
				origin = tt.getCoord_origin();
			}
		}

		if (coord == null) {
			coord = pendingIntent.getSerializableExtra("info");
			if (coord != null) {
				if (coord instanceof Info) {
					Info tt = (Info) coord;
					currentState = tt.getCodeService();
					keyId = tt.getCoord_keyid();
					origin = tt.getCoord_origin();
				} else if (coord instanceof CoordModel) {
					CoordModel tt = (CoordModel) coord;
					currentState = tt.getCodeService();
					keyId = tt.getCoord_keyid();
					origin = tt.getCoord_origin();
				}
			}
		}

		// Numeric codes are normalised: "1" or "position" gives scenic, "2" hotel, "3" restaurant,
		// "4" shopping. Any other value, including a name such as "hotel" or null, returns early
		// and leaves shareText at its default.
		if ("1".equalsIgnoreCase(origin) || "position".equalsIgnoreCase(origin)) {
			origin = "scenic";
		} else if ("2".equalsIgnoreCase(origin)) {
			origin = "hotel";
		} else if ("3".equalsIgnoreCase(origin)) {
			origin = "restaurant";
		} else if ("4".equalsIgnoreCase(origin)) {
			origin = "shopping";
		} else {
			return;
		}
		shareText = "我分享了一个坐标@示例应用";

		String log1 = "keyId = " + keyId;
		String log2 = "origin = " + origin;
	}

	private void initRefresh() {
		AppUtil colorUtil = new AppUtil(context);
		binding.refreshLayout.setColorScheme(colorUtil.getBlueColors());
		binding.refreshLayout.setProgressBackgroundColorSchemeColor(colorUtil.getWhiteColor());
		// Pull-to-refresh resets page to 1, clears the cached coordinate and reloads each section
		// before refreshing the action presenter.
		binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				binding.getData().clearCoordCache();
				binding.getData().onItemChanged(22, page);
				binding.getData().loadBillboard();
				binding.getData().sendMerchandiseRequest();
				binding.getData().loadInfoNodes();
				binding.getActionPresenter().refreshOnResume();
			}
		});
		// Load-more is off, so only pull-to-refresh triggers reloads here.
		binding.refreshLayout.canBeLoadingMore(false);
	}

	/**
	 * Must run after pageUtil is created and after readIntentExtras, because TaskShare takes the shareText that
	 * readIntentExtras sets.
	 */
	private void initBindingVariables() {
		binding.setCoordDetailPresenter(new ListPresenter(context));
		binding.setData(new CoordDetailTask(context, pageUtil));
		binding.setSharePresenter(new CoordUploadPresenter(context, pageUtil, 28));
		binding.setActionPresenter(new CoordDetailPresenter(context, pageUtil));
		binding.setDianpingPresenter(new SharePresenter(context));
		// TaskShare receives the current shareText, so changes to shareText after this call do not
		// reach it.
		binding.setTaskShare(new TaskShare(context, pageUtil.getCacheStore(), shareText, defaultKeyA, defaultKeyB, defaultKeyC));
	}

	/**
	 * The WebView is removed from the content view before being stopped and destroyed; any
	 * exception is swallowed so that onDestroy still continues.
	 */
	private void destroyWebView(WebView web) {
		if (web == null)
			return;
		try {
			ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			parent.removeView(web);
			web.stopLoading();
			web.getSettings().setJavaScriptEnabled(false);
			web.clearHistory();
			web.removeAllViews();
			web.destroy();
		} catch (Exception e) {
		}
	}

	private void subscribeEvents() {
		// Removing the old subscription first keeps a single listener, because onError calls this
		// method again.
		SubscriptionHelper.remove(subscription);
		SubscriptionHelper.add(subscription = EventBus.getInstance().toObservable(ShareEvent.class)//
				.map(new Func1<ShareEvent, ShareEvent>() {
					@Override
					public ShareEvent call(ShareEvent shareEvent) {
						return shareEvent;
					}
				})//
				.subscribe(new RxBusSubscriber<ShareEvent>() {
					@Override
					protected void onEvent(ShareEvent shareEvent) {
						LogUtils.d(BaseActivity.simpleClassName, "此刻 收到事件 onEvent " + shareEvent.toString());
						if (shareEvent.getState() == ShareEvent.SHARED) {
							ThreadPool.getExecutor().execute(new Runnable() {
								@Override
								public void run() {
									// Created lazily on the pool thread the first time a share is
									// reported.
									if (dataUtil == null)
										dataUtil = new GuideApi(context);
									String reportUrl = dataUtil.statistics(origin, "shares", keyId);
									// An empty URL gets exactly one more attempt before being
									// passed to the parser.
									if (BaseActivity.isNullOrEmpty(reportUrl)) {
										reportUrl = dataUtil.statistics(origin, "shares", keyId);
									}
									if (parseCallback == null)
										parseCallback = new ApiResponseParser(context);
									parseCallback.parseStatusOrFail(reportUrl);
								}
							});
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						LogUtils.d(BaseActivity.simpleClassName, "此刻 收到事件 onError " + e.toString());
						// Resubscribing after an error keeps share reports coming for the life of
						// the screen.
						subscribeEvents();
					}
				}));
	}

	public void reload() {
		hideTooltip();
	}

	public CoordDetail2Binding getBinding() {
		return binding;
	}

	public String getKeyId() {
		return keyId;
	}

	public CoordModel getCoordModel() {
		CoordModel model = binding.getData().getCoordModel();
		return model;
	}

	public String getOrigin() {
		return origin;
	}

	public int getPage() {
		return page;
	}

	public void submitCoordinate() {
		binding.getActionPresenter().setCoord(getCoordModel());
	}

	@Override
	public void setRefresh(boolean enable) {

	}

	@Override
	public void doHandler(int type, Info info) {

	}

	public void doNothing() {
	}

	public void showShareDialog() {
		openImagePicker(this);
	}

	@Override
	public void share(int type, String path) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, 23333 compresses the picked images to phoneWidth and 1 goes to the task;
		// result -88 is forwarded whatever the request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 23333:
					compressSelectedImages(data, context, eventHandler, phoneWidth);
					break;
				case 1:
					binding.getData().onActivityResult(requestCode, resultCode, data);
					break;
			}
		} else if (resultCode == -88) {
			binding.getData().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the screen closes is left to
		// CoordDetailTask.
		binding.getData().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		binding.getData().updateWenLuKaDialog(context, newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (CoordDetail2Binding) DataBindingUtil.setContentView(this, R.layout.coord_detail2);
		activity = (this);
		context = this;
		ImmersionBar.with(this)
				.keyboardEnable(true)
				.statusBarDarkFont(false)
				.init();
		// LAST_TIME is reset to -1 each time this screen is created.
		prefs.edit().putLong(PrefKeys.LAST_TIME, -1).commit();
		// Must exist before readIntentExtras and initBindingVariables, which pass it to the task
		// and presenters.
		pageUtil = new UserSession(context);

		initScreenMetrics(28);

		// readIntentExtras must run before initBindingVariables so the presenters get the resolved id and share text.
		readIntentExtras();
		initTooltip(activity);

		initBindingVariables();
		//监听
		initRefresh();

		HomeUtil.recordClickEvent("坐标");
		FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("coord");

		subscribeEvents();

		AnalyticsUtil.instance.trackPageEvent(R.string.user0, "坐标");
	}

	@Override
	protected void onDestroy() {
		// The task is shut down first, while the binding and its views are still in place.
		binding.getData().onDestroy();
		super.onDestroy();
		PushStatusUtil.Companion.getInstance().release();
		destroyWebView(binding.webView);
		SubscriptionHelper.remove(subscription);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		binding.getData().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		binding.getData().onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs a view entry keyed by the resolved keyId and origin each time the screen resumes.
		UserLogUtil.getInstance().writeData("坐标详情_" + keyId, "_" + origin, false, "", "");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		binding.getData().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
