/*
 * Displays gold and platinum prices with a trend chart, keeping the last good server response on
 * disk in encrypted form. Each onStart, except the one right after onRestart, calls loadGoldData.
 * That method chooses between decrypting the cached file and fetching from the network, based on
 * whether the cache and timestamp files exist and how old the timestamp is. Both paths parse on a
 * background thread into the shared currentGold field and post UPDATE_SUCCESS or UPDATE_FAIL to
 * updateHandler. The handler fills the price views on the main thread, fixes layout heights at
 * most once and sets the expand arrow. Clicks handle leaving, a source-explanation dialog, a guide
 * article, and animated expanding or collapsing of hideLayout.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.chart.ChartBottomView;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.lorvinix.model.GoldModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ToolGoldHome extends BaseActivity {
	private TextView backView, raidersView, goldValueView, goldHkDollarView,
			platinaValueView, platinaHkDollarView, goldHkDollarBuyView,
			goldBuyView, platinaHkDollarBuyView, platinaBuyView, showView,
			showClickView, src1View, srcView;
	private SharedPreferences goldPrefs;
	private GuideApi goldApi = null;
	private ResponseParser goldParser = null;
	private GoldModel currentGold = null;
	/**
	 * Set to 1 by onRestart and cleared by the next onStart, so returning from another activity
	 * does not reload prices.
	 */
	private int restarted = 0;
	List<GoldModel> goldList = null;
	private Dialog dialog = null;
	// 收起的动画
	CountDownTimer collapseTimer = null;
	// 当前拉伸框的高度
	int currentHeight = 0;
	/**
	 * Full height of hideLayout, captured once by updateHandler; it is the target when expanding
	 * and the start value when collapsing.
	 */
	int expandedHeight = 0;
	private RelativeLayout hideLayout, priceLayout, clickLayout;
	private File goldFile = null;
	private File goldTimeFile = null;
	private DetailCache fileCache = null;
	private CryptoUtils crypto = null;
	// 时间的格式化和字符串存储
	private SimpleDateFormat dateFormat = null;
	private String cachedTimeText = "";
	private String lastUpdateTime = "";
	/**
	 * Holds the result of DateTimeHelper.isOverOneDay for the cached timestamp, not a time. Zero
	 * makes loadGoldData read the cache; any other value fetches from the network.
	 */
	private int cachedTimeMillis = 0;
	// 走势图
	ChartBottomView goldChart;
	// 下拉刷新控件的布局参数
	private LinearLayout.LayoutParams swipeLayoutParams = new
	// wrap_content
	LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	final LinearLayout.LayoutParams fullParams = new
	// wrap_content
	LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	// 首次布局标记位设置
	private int firstLayout = 1;
	// 首次进行展开的标记
	private int needExpand = 1;
	/**
	 * 配色方案
	 */
	private AppUtil colorConfig = null;
	private Context context = null;

	/**
	 * Message codes for updateHandler; each load path sends exactly one of them per run.
	 */
	private static final int UPDATE_SUCCESS = 1;
	private static final int UPDATE_FAIL = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		immersionBar.statusBarColor(R.color.blue_27a0c9).statusBarDarkFont(false, 0.2f).init();
		setContentView(R.layout.gold_layout);
		context = this;
		// 获取网络接口，以及响应的解析对象
		goldApi = new GuideApi(this);
		goldParser = new ResponseParser(this);
		// 获取file处理对象,时间戳的格式话对象,以及加密工具对象
		fileCache = new DetailCache(this);
		colorConfig = new AppUtil(this);
		// The same literal is also passed as the key to desCbcEncrypt and desCbcDecrypt, so a
		// cache written under one key can be read back only with that same key.
		crypto = new CryptoUtils("20141230");
		// The text this formatter produces is what gets written to gold_time and later handed by
		// loadGoldData to DateTimeHelper.getTimeDiff.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 获取sharedPreference对象
		goldPrefs = getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		pendingIntent = getIntent();
		if (pendingIntent != null) {
			String action = pendingIntent.getAction();
			// A launch from a VIEW intent that carries data marks the state as FROM_WEB_LINK and
			// logs an analytics event tagged with the link host.
			if (Intent.ACTION_VIEW.equals(action)) {
				// 获取启动链接
				Uri uri = pendingIntent.getData();
				if (uri != null) {
					// 更新从外部链接进入的状态码
					currentState = PrefKeys.FROM_WEB_LINK;
					String urlHost = uri.getHost();
					AnalyticsUtil.instance.logEvent(R.string.Web_launch_app_id, context
							.getString(R.string.Web_launch_app_id), "金价"
							+ urlHost);
				}
			}
		}
		initViews();
	}

	private void initViews() {
		// 返回初始化
		backView = (TextView) findViewById(R.id.tv_goldPrice_back);

		// 右侧详情项目初始化
		raidersView = (TextView) findViewById(R.id.tv_goldPrice_raiders);

		// 金价显示
		goldValueView = (TextView) findViewById(R.id.tv_goldHome_goldValue);
		goldHkDollarView = (TextView) findViewById(R.id.tv_goldHome_goldHKDollar);
		platinaValueView = (TextView) findViewById(R.id.tv_goldHome_platinaValue);
		platinaHkDollarView = (TextView) findViewById(R.id.tv_goldHome_platinaHKDollar);

		// 整体布局状态
		hideLayout = (RelativeLayout) findViewById(R.id.relativeLayout_goldHome_beenHide);

		// 买入显示
		goldHkDollarBuyView = (TextView) findViewById(R.id.tv_goldHome_goldHKDollarBuy);
		goldBuyView = (TextView) findViewById(R.id.tv_goldHome_goldBuy);
		platinaHkDollarBuyView = (TextView) findViewById(R.id.tv_goldHome_platinaHKDollarBuy);
		platinaBuyView = (TextView) findViewById(R.id.tv_goldHome_platinaBuy);

		// 收起,列表隐藏
		showView = (TextView) findViewById(R.id.tv_goldHome_show);
		showClickView = (TextView) findViewById(R.id.tv_goldHome_showClick);
		// 来源说明
		src1View = (TextView) findViewById(R.id.tv_goldHome_src1);
		srcView = (TextView) findViewById(R.id.tv_goldHome_src);

		// swipe下来刷新
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_toolGoldHome);
		refreshLayout.setColorScheme(colorConfig.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(colorConfig
				.getWhiteColor());

		priceLayout = (RelativeLayout) findViewById(R.id.relativeLayout_outPrice);
		// 整体布局状态
		clickLayout = (RelativeLayout) findViewById(R.id.relativeLayout_click);
		// 走势图
		goldChart = (ChartBottomView) findViewById(R.id.cbv_goldHome);
		// 测量
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		hideLayout.measure(width, height);
		priceLayout.measure(width, height);
		// 金价点击
		backView.setOnClickListener(clickListener);
		raidersView.setOnClickListener(clickListener);
		showClickView.setOnClickListener(clickListener);
		clickLayout.setOnClickListener(clickListener);
		srcView.setOnClickListener(clickListener);
		src1View.setOnClickListener(clickListener);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// When isNotificationAllowed() is false, the spinner is simply stopped after one
				// second, with no fetch and no toast.
				if (isNotificationAllowed()) {
					fetchGoldData();
				} else {
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setRefreshing(false);
						}
					}, 1000);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (restarted == 1) {
			restarted = 0;
			return;
		}

		// swipe刷新控件置于刷新状态
		loadGoldData(ToolGoldHome.this);
	}

	/**
	 * 加载金价和铂金的数据
	 */
	private void loadGoldData(Context c) {
		// Both File fields are set here and are later read by the worker threads and
		// saveUpdateTime, so this must run before either load path.
		goldFile = fileCache.getLookFile("gold", "", "");
		goldTimeFile = fileCache.getLookFile("gold_time", "", "");
		refreshLayout.setRefreshing(true);
		// Example: if both files exist and the timestamp text is non-empty with an isOverOneDay
		// result of 0, the cache is read. A nonzero result, or a missing price file, goes to the
		// network. A missing timestamp file or empty timestamp text reads the cache.
		if (goldFile.exists()) {
			if (goldTimeFile.exists()) {
				// 获取文本内容,判断时间戳是否过期
				cachedTimeText = fileCache.readFirstLine(goldTimeFile);
				if (!"".equals(cachedTimeText) && null != cachedTimeText) {
					// 确认时间戳的有效性
					cachedTimeMillis = DateTimeHelper
							.isOverOneDay(DateTimeHelper
									.getTimeDiff(cachedTimeText));
				} else {
					cachedTimeMillis = 0;
				}
				if (cachedTimeMillis == 0) {
					fetchGoldFromServer();
				} else {
					fetchGoldData();
				}
			} else {
				// 时间戳不存在,读取缓存
				fetchGoldFromServer();
			}
		} else {
			// 不存在,连接Internet
			fetchGoldData();
		}
	}

	/**
	 * 从网络获取金价信息
	 */
	private void fetchGoldData() {
		// Fails fast on the main thread with a toast and UPDATE_FAIL, so the spinner still stops
		// and the first-layout heights still get set.
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			updateHandler.sendEmptyMessage(UPDATE_FAIL);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String rawContent = goldApi.getGold();
				currentGold = goldParser.parseGoldModel(rawContent);
				if (currentGold == null) {
					updateHandler.sendEmptyMessage(UPDATE_FAIL);
				} else if ("1".equals(currentGold.getStatus())) {
					updateHandler.sendEmptyMessage(UPDATE_SUCCESS);
					// 缓存
					ArticleHtmlUtil.deleteRecursive(goldFile);
					String crypted = crypto.desCbcEncrypt("20141230",
							rawContent);
					fileCache.writeLookFile(crypted, "gold", "", "");
					saveUpdateTime();
				} else {
					updateHandler.sendEmptyMessage(UPDATE_FAIL);
				}
			}
		}).start();
	}

	/**
	 * 从缓存读取金价和铂金数据
	 */
	private void fetchGoldFromServer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Reads the first line of the price file as encrypted text and decrypts it with
				// the same key used on the write path; a null parse or any status other than "1"
				// reports failure.
				String rawContent = fileCache.readFirstLine(goldFile);
				String decryptContent = crypto.desCbcDecrypt("20141230",
						rawContent);
				currentGold = goldParser.parseGoldModel(decryptContent);
				if (currentGold == null) {
					updateHandler.sendEmptyMessage(UPDATE_FAIL);
				} else if ("1".equals(currentGold.getStatus())) {
					updateHandler.sendEmptyMessage(UPDATE_SUCCESS);
				} else {
					updateHandler.sendEmptyMessage(UPDATE_FAIL);
				}
			}
		}).start();
	}

	/**
	 * 更新金价铂金数据
	 */
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 延迟结束刷新状态
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 1000);
			int allowNotification = msg.what;
			if (allowNotification == UPDATE_SUCCESS) {
				// 计算并缓存金价高度
				goldList = currentGold.getList();
				if (goldList == null || goldList.size() == 0) {
					return;
				}

				// The first successful message uses real laid-out heights: hideLayout's full
				// height becomes the expand target, and the swipe layout is sized to priceLayout.
				if (firstLayout == 1) {
					// 首次布局,记录hideLayout完整高度,以及设置swipelayout的高度
					expandedHeight = hideLayout.getHeight();
					swipeLayoutParams.height = priceLayout.getHeight();
					refreshLayout.setLayoutParams(swipeLayoutParams);
					firstLayout = 0;
				}

				// The chart is initialised off the main thread from the same list object.
				new Thread(new Runnable() {
					@Override
					public void run() {
						goldChart.initGoldAndPlatina(goldList);
					}
				}).start();
				// 设置金价铂金实时价格
				GoldModel firstModel = goldList.get(0);
				goldValueView.setText(firstModel.getG_op_rmb() + "");
				goldHkDollarView.setText(firstModel.getG_op());
				platinaValueView.setText(firstModel.getP_op_rmb() + "");
				platinaHkDollarView.setText(firstModel.getP_op());
				goldHkDollarBuyView.setText(firstModel.getG_ip());
				goldBuyView.setText(firstModel.getG_ip_rmb() + "");
				platinaHkDollarBuyView.setText(firstModel.getP_ip());
				platinaBuyView.setText(firstModel.getP_ip_rmb() + "");
			} else if (allowNotification == UPDATE_FAIL) {
				// 获取失败时,按测量高度设置布局
				if (firstLayout == 1) {
					// 首次布局,记录hideLayout完整高度,以及设置swipelayout的高度
					expandedHeight = hideLayout.getMeasuredHeight();
					swipeLayoutParams.height = priceLayout.getMeasuredHeight();
					refreshLayout.setLayoutParams(swipeLayoutParams);
					firstLayout = 0;
				}
			}

			updateShowButton();
		}
	};

	private void updateShowButton() {
		// 设置箭头的方向
		currentHeight = hideLayout.getHeight();
		if (currentHeight == 0) {
			// 若高度为零,设置为展开状态
			showView.setBackgroundResource(R.drawable.gold_down);
		} else {
			// 否则设置为收起状态
			showView.setBackgroundResource(R.drawable.gold_up);
			if (needExpand == 1) {
			} else {
				// 开启收起动画
				animateViewHeight(hideLayout,
						expandedHeight,
						0);
			}
		}
	}

	private String currentTimeString() {
		String timeStr = "";
		// java.sql.Date extends java.util.Date and keeps the full millisecond value, so the
		// formatter still outputs hours, minutes and seconds.
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		timeStr = dateFormat.format(curDate);
		return timeStr;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.tv_goldDialog_cancel:
				// 收起金价说明提示
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			// 金价来源提示
			case R.id.tv_goldHome_src:
			case R.id.tv_goldHome_src1:
				// The dialog is created and shown by showGoldDialog on the first tap, then reused
				// and shown again once it has been dismissed.
				if (dialog == null) {
					dialog = showGoldDialog(ToolGoldHome.this, clickListener);
				} else if (!dialog.isShowing()) {
					dialog.show();
				}
				break;

			// 金价返回
			case R.id.tv_goldPrice_back:
				// handleFinishState runs before finish, matching the order used in onBackPressed.
				handleFinishState();
				finish();
				break;

			// 金价详情
			case R.id.tv_goldPrice_raiders:
				// The guide needs isNotificationAllowed(); otherwise a toast is shown and nothing
				// opens. GOLD_GUIDE_OPENED is stored as 1 with commit, synchronously, before the
				// article starts.
				if (!isNotificationAllowed()) {
					ToastUtil.getInstance().showNoNetworkToast();
					return;
				}
				Info info = new Info();
				info.setFromWhere(200);
				info.setIdString("8492");
				info.setCodeActivity(3);
				goldPrefs.edit().putInt(PrefKeys.GOLD_GUIDE_OPENED, 1).commit();
				Intent detailIntent = new Intent(ToolGoldHome.this,
						ArticleActivity.class);
				detailIntent.putExtra("info", info);
				startActivity(detailIntent);
				break;

			// 收起,列表隐藏
			case R.id.relativeLayout_click:
			case R.id.tv_goldHome_showClick:
				// The live height decides the toggle: 0 animates from 0 to expandedHeight, and
				// anything else animates from expandedHeight to 0, with the arrow swapped to
				// match.
				currentHeight = hideLayout.getHeight();
				if (currentHeight == 0) {
					// 隐藏状态,点击打开
					animateViewHeight(hideLayout,
							0,
							expandedHeight);
					showView.setBackgroundResource(R.drawable.gold_up);
				} else {
					// 展开状态,点击收起
					animateViewHeight(hideLayout,
							expandedHeight,
							0);
					showView.setBackgroundResource(R.drawable.gold_down);
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 设置view高度的特有方法
	 * 
	 * @param view
	 * @param height
	 */
	private void setViewHeight(View view, int height) {
		// Changes the view's own LayoutParams and sets them back, so the view is laid out again at
		// the new height.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * 金价说明弹出框，以及其中的控件监听器
	 * 
	 * @param context
	 * 
	 * @param clickListener
	 */
	private Dialog showGoldDialog(Context context, View.OnClickListener clickListener) {
		Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = inflater.inflate(R.layout.gold_home_dialog, null);
		TextView cancelView = (TextView) inflate
				.findViewById(R.id.tv_goldDialog_cancel);
		cancelView.setOnClickListener(clickListener);
		// A minimum width far beyond any screen makes the content take the widest size the dialog
		// window allows.
		inflate.setMinimumWidth(10000);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		// Window position and gravity are applied before the content is set and the dialog shown;
		// the shown dialog is returned so the caller can cache it.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(inflate);
		dialog.show();
		return dialog;
	}

	private void saveUpdateTime() {
		// Called only after a successful network write, so the stored time marks when fresh data
		// was cached.
		lastUpdateTime = currentTimeString();
		clearGoldCache(goldTimeFile);
	}

	/**
	 * 删除旧的时间戳文件并写入新的时间戳
	 * 
	 * @param goldFile
	 */
	private void clearGoldCache(File goldFile) {
		// The parameter shadows the goldFile field; saveUpdateTime passes goldTimeFile, so only
		// the timestamp file is deleted here before gold_time is written again.
		if (goldFile != null && goldFile.exists()) {
			ArticleHtmlUtil.deleteRecursive(goldFile);
		}
		// 写入新的时间戳
		fileCache.writeLookFile(lastUpdateTime, "gold_time", "", "");
	}

	/**
	 * 从拉伸状态收起到gone的动画
	 */
	private void startCollapseAnimation() {
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With a currentHeight of 300, step is 10, the total is 600 ms and ticks come every 20 ms,
		// so about 30 ticks shrink the view before onFinish sets GONE and restores the swipe
		// layout params. Heights below 30 give a step of 0, so the height stays put until onFinish
		// hides the view.
		final int step = currentHeight / 30;
		collapseTimer = new CountDownTimer(currentHeight * 2, currentHeight
				* 2 / 30) {

			@Override
			public void onTick(long millisUntilFinished) {
				currentHeight -= step;
				lp.height = currentHeight;
				hideLayout.setLayoutParams(lp);
			}

			@Override
			public void onFinish() {
				hideLayout.setVisibility(View.GONE);
				refreshLayout.setLayoutParams(swipeLayoutParams);
			}
		};
		collapseTimer.start();
	}

	/**
	 * 对View做属性动画
	 * 
	 * @param view
	 *            -目标视图
	 * 
	 * @param startHeight
	 *            -起始高度
	 * 
	 * @param endHeight
	 *            -结束高度
	 */
	private void animateViewHeight(final View view, int startHeight,
			int endHeight) {
		animateViewHeightWithListener(view, startHeight, endHeight, null);
	}

	/**
	 * 对View做属性动画
	 * 
	 * @param view
	 *            -目标视图
	 * @param startHeight
	 *            -起始高度
	 * @param endHeight
	 *            -结束高度
	 */
	private void animateViewHeightWithListener(final View view,
			int startHeight, int endHeight, Animator.AnimatorListener animatorListener) {
		// 若当前已经是此高度则直接跳出
		if (endHeight == view.getMeasuredHeight()) {
			return;
		}
		ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer value = (Integer) animation.getAnimatedValue();
				if (value == null) {
					return;
				}
				setViewHeight(view, value);
			}
		});
		// 设置动画监听器
		if (null != animatorListener) {
			valueAnimator.addListener(animatorListener);
		}
		valueAnimator.setInterpolator(new LinearInterpolator());
		// Linear over 150 ms: animating from 0 to 300 reaches about 150 at 75 ms.
		valueAnimator.setDuration(150);
		valueAnimator.start();
	}

	@Override
	public void onBackPressed() {
		// handleFinishState runs before the superclass finishes the activity.
		handleFinishState();
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = 1;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
