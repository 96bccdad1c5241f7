/*
 * Gathers helpers used across the app's screens: blocking GET requests, time and unit conversions,
 * Umeng event reporting, dialog builders, Wi-Fi, GPS and settings navigation, profile and region
 * lookups, and browse-history storage. An instance built from a Context loads the main
 * preferences, the region-list preferences, the app version name and the history database, and its
 * instance methods read and write these. The version name sits in a static field that both GET
 * methods append to every URL. Network work runs either on the caller's thread (resultByGet,
 * getMedalStatus) or on new threads that report back through preferences or a Handler message.
 * Several static helpers take their Context from HistoryBean.mNowContext, so that must be set
 * before they are called.
 */
package com.seldavio.cn.util;

import com.mvc.util.DataManager;

import com.mvc.util.NetworkChecker;

import com.mvc.util.LogUtils;

import com.mvc.util.ArticleHtmlUtil;

import com.mvc.util.CryptoUtils;

import com.mvc.util.DetailCache;
import com.mvc.util.DeviceUtils;
import com.mvc.util.NetworkUtils;
import com.mvc.util.TwoButtonDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import unnamed.DraftsCache;
import com.seldavio.cn.fragment.LoginAndRegisterFragment;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.bean.HistoryBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class HomepageUtil {
	// Preferences file that holds the cached region list under "arealist"; getCountryListInfo and
	// both region lookups parse it again on every call.
	private SharedPreferences spAreas;
	// History database opened in the constructor; only insertDataIntoHistoryDB uses it.
	private SQLiteDatabase db;
	private Context context;
	// Static, so it is shared by every instance: each constructor overwrites it, and
	// resultByGet_static sends whatever the last constructor stored, or an empty value if no
	// instance was ever built.
	static String version = "";
	public SharedPreferences sp;
	String result2 = "";
	// Filled from preferences in the constructor and read again from preferences by the
	// event-reporting methods before each use, so it follows later city changes.
	String cityName = "";
	// This field and the three after it are written from the worker thread in
	// getCurrentLocationInfo; msg is a fresh Message for every send, so the field only holds the
	// latest one.
	private Info currentCountryInfo = null;
	private String countryName = "", countryId = "";
	private Message msg = null;
	
	// 加密
	private CryptoUtils mEncryptCache = null;
	// Together with mEncryptCache, fileCache and resultSave, used by getMeNewSpaceInfoData to
	// replace the cached, encrypted profile response.
	private DetailCache mDetailCache = null;
	private File fileCache = null;
	private String resultSave = "";
	
	

	// Keep this constructor light on failure: a missing package only prints a stack trace, and the
	// version then falls back to "1.1.0".
	public HomepageUtil(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		spAreas = context.getSharedPreferences("regionlist", Context.MODE_PRIVATE);
		cityName = sp.getString("city_name", "");
		try {
			PackageInfo pi1 = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pi1.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName can be empty or null, and an empty version would still be appended to
		// request URLs as "&version=", so a fixed fallback is used instead.
		if ("".equals(version) || version == null) {
			version = "1.1.0";
		}
		mDetailCache = new DetailCache(context);
		mEncryptCache = new CryptoUtils("20141230");
		db = FanDBOperator.initializeDB(context);
	}

	/**
	 * 时间
	 * 
	 * @param dateOld
	 *            参数格式 yyyy-MM-dd HH:mm:ss
	 * @return Info 返回时间差值
	 */
	public static Info getTime(String dateOld) {
		// If dateOld cannot be parsed, the setters are never called and the Info keeps its default
		// values.
		Info info = new Info();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		// Formatting now and parsing it back drops the milliseconds, so both dates are compared at
		// whole-second precision.
		String dateNow = df.format(date);
		try {
			Date dateNow2 = df.parse(dateNow);
			Date dateOld2 = df.parse(dateOld);
			// Worked example: a difference of 183,300,000 ms gives 2 days (172,800,000 ms),
			// leaving 10,500,000 ms, which is 2 hours (7,200,000 ms), leaving 3,300,000 ms, which
			// is 55 minutes. A dateOld in the future gives negative parts.
			long dateAll = dateNow2.getTime() - dateOld2.getTime();
			long days = dateAll / (1000 * 60 * 60 * 24);
			long hours = (dateAll - days * 86400000) / (1000 * 60 * 60);
			long minutes = (dateAll - days * 86400000 - hours * 3600000)
					/ (60 * 1000);
			info.setDateDay(days);
			info.setDatehour(hours);
			info.setDateMinute(minutes);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * @将时间差值通过1小时，进行界定，什么时候从缓存中拿取文件，什么时候重新访问网络
	 * @param info
	 *            getDateDay, getDatehour, getDateMinute
	 * @return 1表示访问网络，0表示从缓存拿出文件
	 */
	public static int judgeCacheOrRefresh(Info info) {
		// A null Info returns 0 (use the cache). Example: 0 days, 0 hours, 45 minutes gives 0; 0
		// days, 1 hour, 5 minutes gives 1. The negative parts that getTime produces for a future
		// date also pass every check and give 0.
		int mCacheOrRefresh = 0;
		if (info != null) {
			if (info.getDateMinute() < 60 && info.getDatehour() < 1
					&& info.getDateDay() < 1) {
				mCacheOrRefresh = 0;
			} else {
				mCacheOrRefresh = 1;
			}
		}
		return mCacheOrRefresh;

	}

	/**
	 * get 请求 URL返回String类型的值
	 * 
	 * @param getUrl
	 * @return
	 */
	public String resultByGet(String getUrl) {
		// Blocking call; run it off the main thread. It returns an empty string for an empty, null
		// or "null" URL, and also when the URL is malformed or any IOException occurs.
		String s = "";

		if (isNullString_(getUrl)) {
			return s;
		}

		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(getUrl + "&version=" + encodeStr(version));
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Accept-Language", "zh-cn");
			// 连接超时时间
			httpURLConnection.setConnectTimeout(10 * 1000);
			// 读取超时时间
			httpURLConnection.setReadTimeout(30 * 1000);
			InputStream is = httpURLConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			br.close();
			// The body is read before the status is checked; the error branch wraps the code and
			// message through generateJsonData, giving for example {"status":"500","msg":"500
			// Internal Server Error"}.
			int code = httpURLConnection.getResponseCode();
			if (code == 200) {
				s = sb.toString();
			} else {
				LogUtils.print("resultByGet请求失败");
				s = generateJsonData(code + "", code + "  "
						+ httpURLConnection.getResponseMessage());
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			// Runs on success and on every caught exception, so the connection is always released.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return s;
	}

	/**
	 * get 请求 URL返回String类型的值
	 * 
	 * @param getUrl
	 * @return
	 */
	public static String resultByGet_static(String getUrl) {
		// Static twin of resultByGet with the same retry-free behavior and empty-string failures,
		// except that it sends no Accept-Language header and reads the shared static version
		// field.
		String s = "";

		if (isNullString_(getUrl)) {
			return s;
		}

		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(getUrl + "&version=" + encodeStr(version));
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			// 连接超时时间
			httpURLConnection.setConnectTimeout(10 * 1000);
			// 读取超时时间
			httpURLConnection.setReadTimeout(30 * 1000);
			InputStream is = httpURLConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			br.close();
			int code = httpURLConnection.getResponseCode();
			if (code == 200) {
				s = sb.toString();
			} else {
				LogUtils.print("resultByGet请求失败");
				s = generateJsonData(code + "", code + "  "
						+ httpURLConnection.getResponseMessage());
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return s;
	}

	/**
	 * hideView 隐藏控件
	 * 
	 * @param view
	 */
	public static void hideView(View view) {
		// Collapses the view by giving it zero height inside a LinearLayout parent; with no weight
		// it takes no space.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.height = 0;
		view.setLayoutParams(lp);
	}

	/**
	 * showView 显示控件
	 * 
	 * @param view
	 */
	public static void showView(View view) {
		// Zero height plus weight 1 makes the view share the parent LinearLayout's leftover
		// vertical space instead of using a fixed height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.height = 0;
		lp.weight = 1;
		view.setLayoutParams(lp);
	}
	
	/**
	 * getLoginDialog 登陆页登录失败提示框
	 * 
	 * @param context
	 * @param listener
	 * @param content
	 * @return
	 */
	public static Dialog getLoginDialog(Context context,
			View.OnClickListener listener, String content) {
		// Shows the dialog before returning it; the single button gets the caller's listener, so
		// that listener is responsible for dismissing it.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.fail_sina_login, null);
		TextView tv_clear_ensure = (TextView) layout
				.findViewById(R.id.tv_login_ensure1);

		TextView tv_dialog_content = (TextView) layout
				.findViewById(R.id.tv_dialog_content);
		tv_dialog_content.setText(content);

		tv_clear_ensure.setOnClickListener(listener);
		// A minimum width far wider than any screen makes the content take the widest width the
		// dialog window allows.
		layout.setMinimumWidth(10000);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// The window is centered with a small vertical offset; touching outside will not close
		// this dialog.
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * getUserInfo 根据uid，获取用户信息
	 * 
	 * @param uid
	 * @param context
	 * @param sp
	 */
	public static void getUserInfo(final String uid, Context context,
			final SharedPreferences sp) {
		// Fire-and-forget: the fetch and the parse both run on a new thread and the parser writes
		// results into sp, so the caller gets no completion signal.
		final FanApi fanApi = new FanApi(context);
		final FanParse fanParse = new FanParse(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String snsn = fanApi.getUserInfo(uid);
				fanParse.userInfoParse(snsn, sp);
			}
		}).start();
	}

	/**
	 * getQQUserInfo 获取QQ用户信息
	 * 
	 * @param mUserInfo
	 * @param context
	 * @param mTencent
	 * @param sp
	 */
	public static void getQQUserInfo(UserInfo mUserInfo, Context context,
			Tencent mTencent, final SharedPreferences sp) {
		// Only onComplete acts; errors, cancels and warnings are ignored, so the stored values
		// stay as they were.
		IUiListener listener = new IUiListener() {
			@Override
			public void onError(UiError e) {
			}

			@Override
			public void onComplete(final Object response) {
				JSONObject json = (JSONObject) response;
				String qq_screen_name = json.optString("nickname");
				String qq_avatar_hd = json.optString("figureurl_qq_1");
				String qq_avatar_hd100 = json.optString("figureurl_qq_2");
				String qq_avatar_hd100_ = json.optString("figureurl_2");
				SharedPreferences.Editor eddd = sp.edit();
				eddd.putString("screen_name_qq", qq_screen_name);
				String acvatar_hd = "";
				// The avatar is picked in order of preference: figureurl_qq_2, then figureurl_2,
				// then figureurl_qq_1 as the fallback even if it is empty.
				if (!"".equals(qq_avatar_hd100) && qq_avatar_hd100 != null) {
					acvatar_hd = qq_avatar_hd100;
				} else if (!"".equals(qq_avatar_hd100_)
						&& qq_avatar_hd100_ != null) {
					acvatar_hd = qq_avatar_hd100_;
				} else {
					acvatar_hd = qq_avatar_hd;
				}
				eddd.putString("profile_image_url_qq", acvatar_hd);
				eddd.commit();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onWarning(int code) {
			}
		};
		// The UserInfo is built here from the current token, so the object passed in is replaced
		// locally and the caller's variable is not updated.
		mUserInfo = new UserInfo(context, mTencent.getQQToken());
		mUserInfo.getUserInfo(listener);
	}

	// ///////////////////////////
	// 根据条目数，和ID值得范围，运算当前页数
	public int getPagenow(int sizeList, int num) {
		// Rounds the page count up, with a minimum of 1. Example with num 10: sizeList 25 gives 2
		// remainder 5, so 3; sizeList 20 gives 2; sizeList 5 gives 0, forced to 1. A num of 0
		// throws ArithmeticException.
		int page = sizeList / num;
		int page1 = sizeList % num;
		if (page == 0) {
			page = 1;
		} else if (page1 != 0) {
			page += 1;
		}
		return page;
	}

	// //////////////////////////////
	// 处理大纲换行符
	public String getHtmlChange(String str) {
		// Empty or null input returns an empty string. Each replaceAll is one left-to-right pass,
		// so the order of the chain decides which entities are decoded.
		String str1 = "";
		if (!"".equals(str) && str != null) {
			// Html实体转义
			str1 = str.replaceAll("\\|space\\|", " ");

			// "&amp;" is decoded in the same pass as the others, so "&amp;lt;" becomes "&lt;" and
			// is not decoded further because "&lt;" was already handled.
			str1 = str1.replaceAll("\\&lt\\;", "<")
					.replaceAll("\\&gt\\;", ">").replaceAll("\\&amp\\;", "&")
					.replaceAll("\\&quot\\;", "\"")
					.replaceAll("\\&nbsp\\;", " ")
					.replaceAll("\\&apos\\;", "'")
					.replaceAll("\\&cent\\;", "￠")
					.replaceAll("\\&pound\\;", "￡")
					.replaceAll("\\&yen\\;", "￥").replaceAll("\\&euro\\;", "€")
					.replaceAll("\\&sect\\;", "§")
					.replaceAll("\\&copy\\;", "©")
					.replaceAll("\\&reg\\;", "®").replaceAll("\\&trade\\;", "TM")
					.replaceAll("\\&times\\;", "×")
					.replaceAll("\\&divide\\;", "÷")
					.replaceAll("\\&\\#10084\\;", "❤")
					.replaceAll("\\&\\#39\\;", "'")
					.replaceAll("\\&\\#10047\\;", "✿")
					.replaceAll("\\&\\#9824\\;", "♠")
					.replaceAll("\\&\\#9829\\;", "♥")
					.replaceAll("\\&\\#9828\\;", "♤")
					.replaceAll("\\&\\#9825\\;", "♡")
					.replaceAll("\\&\\#9827\\;", "♣");
		}
		return str1;
	}

	/**
	 * MonitorHomeButton 监听Home键
	 * 
	 * @param context
	 * @param sp
	 * @return
	 */
	public FanHomeButtonMonitor monitorHomeButton(final Context context,
			final SharedPreferences sp) {
		// Both a short and a long Home press write the same flag "1", so readers of
		// MONITOR_HOME_BUTTON cannot tell them apart; the monitor is returned so the caller
		// controls its lifetime.
		FanHomeButtonMonitor mHomeMonitor = new FanHomeButtonMonitor(context);
		mHomeMonitor.setOnHomePressedListener(new FanHomeButtonMonitor.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				sp.edit().putString(Config.MONITOR_HOME_BUTTON, "1").commit();
			}

			@Override
			public void onHomeLongPressed() {
				sp.edit().putString(Config.MONITOR_HOME_BUTTON, "1").commit();
			}
		});
		return mHomeMonitor;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// 微博图片获取 开始
	private static BitmapFactory.Options sDefaultOptions;

	/**
	 * @param PATH_LOCAL
	 *            LOCAL_ARTICLE_PICTURE_PATH or LOCAL_DRAFTS_ARTICLE_PATH
	 */
	public Bitmap getBitmapFromLocal(Context context, String PATH_LOCAL) {

		// sDefaultOptions is static and shared with getLiveBitmapFromLocal, and it is created only
		// once by whichever method runs first. Its density settings therefore come from that first
		// call and its Context.
		if (sDefaultOptions == null) {
			sDefaultOptions = new BitmapFactory.Options();
			sDefaultOptions.inDither = true;
			sDefaultOptions.inScaled = true;
			sDefaultOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			sDefaultOptions.inTargetDensity = metrics.densityDpi;
		}
		Bitmap mBitmap = null;
		File file = new File(PATH_LOCAL);
		// A missing file returns null rather than throwing, so callers must check for null.
		if (!file.exists()) {

		} else {
			mBitmap = BitmapFactory.decodeFile(PATH_LOCAL, sDefaultOptions);
		}
		return mBitmap;
	}

	// Same lookup as getBitmapFromLocal; it sets no inDensity itself, but if the shared options
	// were already built by getBitmapFromLocal they keep that value.
	public Bitmap getLiveBitmapFromLocal(Context context, String PATH_LOCAL) {

		if (sDefaultOptions == null) {
			sDefaultOptions = new BitmapFactory.Options();
			sDefaultOptions.inDither = true;
			sDefaultOptions.inScaled = true;
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			sDefaultOptions.inTargetDensity = metrics.densityDpi;
		}
		Bitmap mBitmap = null;
		File file = new File(PATH_LOCAL);
		if (!file.exists()) {

		} else {
			mBitmap = BitmapFactory.decodeFile(PATH_LOCAL, sDefaultOptions);
		}
		return mBitmap;
	}

	/**
	 * @throws IOException
	 *             保存文件
	 */
	public void saveToFile(Bitmap bm, String PATH_LOCAL, String picName)
			throws IOException {
		// mkdir creates only the last directory level, so PATH_LOCAL's parent must already exist.
		File dirFile = new File(PATH_LOCAL);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		// The path is built by concatenation, so PATH_LOCAL must end with a separator: "dir/" plus
		// "a.jpg" gives "dir/a.jpg".
		File myCaptureFile = new File(PATH_LOCAL + picName);
		if (myCaptureFile.exists()) {
			myCaptureFile.delete();
		}
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// Any older file of the same name was deleted above, and the bitmap is written as JPEG at
		// quality 80.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	// 微博图片获取 结束
	// ///////////////////////////////////////////////////////////////////////////////

	// 返回当前时间的格式化字符串
	public String onLoad() {
		// Produces month, day, hour and minute with the literal month and day characters in
		// between, using the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * getUpdateDialog 更新版本提示信息对话框
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog getUpdateDialog(Context context,
			View.OnClickListener listener, String content, String version) {
		// Both buttons share one listener, which must tell them apart by view and dismiss the
		// dialog itself; the dialog is shown before it is returned.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.update_homepage, null);
		TextView update_now = (TextView) layout.findViewById(R.id.update_now);
		TextView update_nextTime = (TextView) layout
				.findViewById(R.id.update_nextTime);
		TextView update_content = (TextView) layout
				.findViewById(R.id.update_content);
		TextView update_version = (TextView) layout
				.findViewById(R.id.update_version);
		update_content.setText(content);
		update_version.setText(version);
		update_now.setOnClickListener(listener);
		update_nextTime.setOnClickListener(listener);

		layout.setMinimumWidth(10000);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * writeSinaDataByUmeng 根据Umeng信息写数据
	 * 
	 * @param context
	 * @param map
	 */
	public static void writeSinaDataByUmeng(Context context,
			Map<String, Object> map) {
		// A null context or map writes nothing.
		if (context == null || map == null) {
			return;
		}
		String access_token = "";
		try {
			// Each key is read in its own try block, so a missing key, whose null value makes
			// toString throw, stores an empty string without affecting the other keys.
			access_token = map.get("access_token").toString();
		} catch (Exception e) {
		}
		String uid = "";
		try {
			uid = map.get("uid").toString();
		} catch (Exception e) {
		}
		String screen_name = "";
		try {
			screen_name = map.get("screen_name").toString();
		} catch (Exception e) {
		}

		String profile_image_url = "";
		try {
			profile_image_url = map.get("profile_image_url").toString();
		} catch (Exception e) {
		}

		SharedPreferences pref = context.getSharedPreferences(
				PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", uid);
		editor.putString("access_token", access_token);
		editor.putString("screen_name", screen_name);
		editor.putString("profile_image_url", profile_image_url);
		editor.commit();
	}

	/**
	 * getUpdateDialog 更新版本提示信息对话框
	 * 
	 * @param context
	 * @param listener
	 * @param alert
	 * @param content
	 * @param version
	 * @return
	 */
	public Dialog getUpdateDialog(Context context,
			View.OnClickListener listener, FragmentCallback.OnAlertSelectId alert,
			String content, String version) {
		// Same layout and behavior as the static getUpdateDialog; the alert parameter is accepted
		// but not used in the body.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.update_homepage, null);
		TextView update_now = (TextView) layout.findViewById(R.id.update_now);
		TextView update_nextTime = (TextView) layout
				.findViewById(R.id.update_nextTime);
		TextView update_content = (TextView) layout
				.findViewById(R.id.update_content);
		TextView update_version = (TextView) layout
				.findViewById(R.id.update_version);
		update_content.setText(content);
		update_version.setText(version);
		update_now.setOnClickListener(listener);
		update_nextTime.setOnClickListener(listener);
		layout.setMinimumWidth(10000);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * getRemindData 获取小红点信息
	 * 
	 * @param context
	 * @param uid
	 * @param handler
	 * @param fanApi
	 * @param fanParse
	 */
	public void getRemindData(final Context context, final String uid,
			final Handler handler, final FanApi fanApi,
			final FanParse fanParse) {
		// An empty or null uid returns before anything else, so HOMEPAGE_RED_CODE is left
		// unchanged and no Handler message is sent.
		if ("".equals(uid) || uid == null) {
			return;
		}
		// Set before the network check, so it is 1 even when no request is made.
		Config.HOMEPAGE_RED_CODE = 1;
		// 是否有网络
		boolean isNetWork = checkNetwork(context);
		// Every outcome reports through the Handler: 201 for no network, empty response,
		// unparsable response or a code of 0, and 200 otherwise.
		if (isNetWork) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = "";
					Info infoRemind = null;
					// 设置连接3次
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						// 不成功就再来
						if ("".equals(result) || result == null) {
							// At most three attempts; the loop keeps running after a success but
							// skips the fetch once result is non-empty.
							result = new DraftsCache().fetchRedInfo(uid);
						}
					}
					// 返回为空
					if ("".equals(result) || result == null) {
						handler.sendEmptyMessage(201);
						return;
					}
					// 解析返回字符串
					infoRemind = fanParse.remindNumParse(result);
					if (infoRemind == null) {
						handler.sendEmptyMessage(201);
						return;
					}
					// Writes go to this instance's sp field, not to preferences derived from the
					// context argument.
					sp.edit().putInt("homepage_red", infoRemind.getCode())
							.commit();
					sp.edit()
							.putInt("homepage_drafts_article",
									infoRemind.getCodeArticleDrafts()).commit();

					if (infoRemind.getCode() == 0) {
						handler.sendEmptyMessage(201);
					} else {
						handler.sendEmptyMessage(200);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(201);
			return;
		}
	}

	/**
	 * getUtilTime 通过timestamp格式化时间
	 * 
	 * @param t
	 * @return
	 */
	public static String getUtilTime(String t) {
		// t is Unix time in seconds and is scaled to milliseconds ("1500" becomes 1,500,000 ms)
		// before it is formatted in the default time zone. Non-numeric text throws
		// NumberFormatException.
		String time = "";
		if ("".equals(t) || t == null) {
			return time;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		time = format.format(new Long(Long.parseLong(t) * 1000));
		return time;
	}

	/**
	 * getUtilTime1 通过timestamp格式化时间
	 * 
	 * @param t
	 * @return
	 */
	public static String getUtilTime1(String t) {
		// Same conversion as getUtilTime, but the pattern joins year and month with no separator
		// and puts a slash before the day.
		String time = "";
		if ("".equals(t) || t == null) {
			return time;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM/dd");
		time = format.format(new Long(Long.parseLong(t) * 1000));
		return time;
	}

	/**
	 * setCustomIncidentParams 设置自定义事件
	 * 
	 * @param map
	 * @param key
	 * @param value
	 * @param context
	 */
	public void setCustomIncidentParams(HashMap<String, String> map,
			String key, String value, Context context, String id) {

		// A null map is replaced by a local one, so the caller never sees it; a non-null map is
		// cleared, so it holds only this event's pair.
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		cityName = sp.getString("city_name", "");
		// The value is prefixed with the current city: city "Paris" with value "x" sends
		// "Paris:x", while an empty value sends just "Paris".
		if ("".equals(value) || value == null) {
			map.put(key, cityName);
			LogUtils.print(id + "--->" + key + "--->" + cityName);
		} else {
			map.put(key, cityName + ":" + value);
			LogUtils.print(id + "--->" + key + "--->" + cityName + ":" + value);
		}
		MobclickAgent.onEvent(context, id, map);
	}

	/**
	 * setCustomIncidentParamsNoCountry 设置自定义事件
	 * 
	 * @param map
	 * @param key
	 * @param value
	 * @param context
	 */
	public void setCustomIncidentParamsNoCountry(HashMap<String, String> map,
			String key, String value, Context context, String id) {

		// Unlike setCustomIncidentParams, a non-empty value is sent without the city; only an
		// empty or null value is replaced by the city name.
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		cityName = sp.getString("city_name", "");
		if ("".equals(value) || value == null) {
			value = cityName;
		}
		map.put(key, value);
		LogUtils.print("---->>>>>>" + "埋点：" + id + ", " + key + ", " + value);
		MobclickAgent.onEvent(context, id, map);
	}

	/**
	 * setCustomIncidentParamsNoCity 设置自定义事件
	 * 
	 * @param context
	 * @param key
	 */
	public static void setCustomIncidentParamsNoCity(Context context,
			String key, String id) {
		// Sends the event with a single label instead of a parameter map.
		LogUtils.print("---->>>>>>" + "埋点：" + id + ", " + key);
		MobclickAgent.onEvent(context, id, key);
	}

	/**
	 * setCustomIncidentParamsNew 设置自定义事件
	 * 
	 * @param map
	 * @param key
	 * @param value
	 * @param context
	 */
	public void setCustomIncidentParamsNew(HashMap<String, String> map,
			String key, String value, Context context, String id) {
		// Sends exactly the given key and value, with no city added;
		// setCustomIncidentParamsTwoList, setCustomIncidentTimes and setCustomIncidentTimesOutof5s
		// have the same body.
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		map.put(key, value);
		MobclickAgent.onEvent(context, id, map);
	}
	
	/**
	 * setCustomIncidentParamsTwoList 设置自定义事件
	 * 
	 * @param map
	 * @param key
	 * @param value
	 * @param context
	 */
	public void setCustomIncidentParamsTwoList(HashMap<String, String> map,
			String key, String value, Context context, String id) {
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		map.put(key, value);
		MobclickAgent.onEvent(context, id, map);
	}

	// ///////////////////////////////////////////////////////////////
	// 点击我的空间，首先判断是否绑定邮箱
	/**
	 * forEmaiActivate 跳转到邮箱激活页
	 * 
	 * @param context
	 * @param c
	 * @param sp
	 */
	public static <T> void forEmaiActivate(Context context, Class<T> c,
			SharedPreferences sp) {
		// 是否绑定
		String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
		// Only the exact string "1" counts as a verified email. In that case the context must be
		// an Activity, because the cast is needed for startActivityForResult with request code
		// 10011.
		if ("1".equals(activate_email)) {
			Intent inten = new Intent(context, c);
			((Activity) context).startActivityForResult(inten, 10011);
		} else {
			// 没有绑定跳转到未激活画面
			Intent intent = new Intent(context, ActivateEmail.class);
			context.startActivity(intent);
		}
	}

	/**
	 * checkNetwork 检测网络是否连接
	 * 
	 * @param context
	 */
	public boolean checkNetwork(Context context) {
		// A new checker is built on every call, so the result reflects connectivity at that
		// moment.
		NetworkChecker network = new NetworkChecker(context);
		return network.isConnected();
	}

	/**
	 * 
	 * @param context
	 * @param wb
	 *            添加 UserAgent
	 */
	public static void forUserAgent(Context context, WebView wb) {
		// Does nothing if either argument is null.
		if (wb == null || context == null) {
			return;
		}
		String version = "";
		try {
			PackageInfo pi1 = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pi1.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The fallback here is "1000", not the "1.1.0" the constructor uses.
		if ("".equals(version) || version == null) {
			version = "1000";
		}
		// Appends to the WebView's existing user agent rather than replacing it, so calling this
		// twice on the same WebView adds the suffix twice.
		String user_agent = wb.getSettings().getUserAgentString();
		// 设置 userAgent
		wb.getSettings().setUserAgentString(
				user_agent + " " + "16fan/" + version);
	}

	/**
	 * getRandomInt 获取8位由数字组成的随机值
	 * 
	 * @return
	 */
	public String getRandomInt() {
		// Builds the string digit by digit, so leading zeros are kept: it can return "04938172",
		// always exactly 8 characters.
		String str = "";
		// 数字
		Random random = new Random();
		for (int i = 0; i < 8; i++) {
			int digit = random.nextInt(10);
			str = str + digit;
		}
		return str;
	}

	/**
	 * getSign
	 * 
	 * @param q
	 * @param appid
	 * @param salt
	 * @param secret
	 * @return
	 */
	public String getSign(String q, String appid, String salt, String secret) {
		// The fields are joined in the order appid, q, salt, secret (appid "a", q "b", salt "c",
		// secret "d" gives "abcd") and the joined string is passed to md52; changing the order
		// changes the signature.
		String str = appid + q + salt + secret;
		return LoginAndRegisterFragment.md52(str);

	}

	/**
	 * generateJsonData 返回错误数据
	 * 
	 * @param status
	 * @param msg
	 * @return
	 */
	private static String generateJsonData(String status, String msg) {
		// An empty or null status becomes "-11". The output is a JSON text such as
		// {"status":"404","msg":"404  Not Found"}, matching the shape the GET helpers return on a
		// non-200 code.
		if ("".equals(status) || status == null) {
			status = "-11";
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", status);
			obj.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * forCheckUid 是否可以发言
	 * 
	 * @param fanApi
	 * @param mJuneParse
	 * @param sp
	 * @param uid
	 */
	public static void forCheckUid(boolean netWork, final FanApi fanApi,
			final JuneParse mJuneParse, final SharedPreferences sp,
			final String uid, final Handler handler) {

		// Both paths store a value under NO_WAY_TO_SPEAK before sending message 1, so a handler
		// can always read the preference when the message arrives; a null handler gets nothing.
		if (netWork) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 网络请求
					String result = new DraftsCache().fetchDrafts(uid);
					String msg = mJuneParse.parseCheckUid(result);
					// 是否可以发言
					sp.edit().putString(Config.NO_WAY_TO_SPEAK, msg).commit();
					if (handler != null) {
						handler.sendEmptyMessage(1);
					}

				}
			}).start();
		} else {
			// With no network the stored value is "-1" and no request is made.
			sp.edit().putString(Config.NO_WAY_TO_SPEAK, "-1").commit();
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * openWifi 打开 WiFi
	 * 
	 * @param context
	 */
	public static void openWifi(Context context) {
		WifiManager mWm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Asks the system to enable Wi-Fi only when it is off; the change may not have happened
		// yet when this returns.
		if (!mWm.isWifiEnabled()) {
			mWm.setWifiEnabled(true);
		}
	}
	
	/**
	 * isWifiOpen WiFi是否开启
	 * @param context
	 * @return
	 */
	public static boolean isWifiOpen(Context context){
		WifiManager mWm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return mWm.isWifiEnabled();
	}

	/**
	 * isGPSOPen GPS是否开启
	 * @param context
	 * @return
	 */
	public final static boolean isGPSOPen(Context context){
		// Reports only the GPS provider; the network provider is queried but its result does not
		// affect the return value.
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps;
	}
	
	/**
	 * openGPS 打开GPS
	 * @param context
	 */
	public final static void openGPS(Context context){
		// Sends a broadcast to the system settings widget provider through a PendingIntent; a
		// cancelled intent only prints a stack trace.
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings",
		"com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * showOpenWiFiAlert 设置打开 WiFi
	 * 
	 * @param context
	 */
	public static Dialog showOpenWiFiAlert(final Context context) {
		// The dialog can be closed by touching outside it, unlike the update and login dialogs.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.edit_save_layout, null);

		TextView tv_title_dialog = (TextView) layout
				.findViewById(R.id.tv_title_dialog);
		TextView tv_title_ok = (TextView) layout.findViewById(R.id.tv_title_ok);
		TextView popup_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

		String content = "是否打开WiFi开关(不需要连接)\n提高定位速度？";
		tv_title_dialog.setText(content);
		tv_title_dialog.setTextSize(15);
		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_title_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The wait below runs inside the click handler, so the thread that delivered the
				// click pauses for 3000 ms before Wi-Fi is checked again.
				openWifi(context);
				try {
					// 等待3秒打开，进入下一步
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 没有打开，直接跳转到系统的WiFi设置
				if(!isWifiOpen(context)){
					// If Wi-Fi is still off after the wait, the user is told and sent to the
					// system Wi-Fi settings.
					Toast.makeText(context, "WiFi开启失败，请手动开启", Toast.LENGTH_LONG).show();
					Intent intent = new Intent("android.settings.WIFI_SETTINGS");
					context.startActivity(intent);
				}
			}
		});
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	
	
	/**
	 * showOpenGPSAlert 设置打开 GPS
	 * 
	 * @param context
	 */
	public static Dialog showOpenGPSAlert(final Context context) {
		// Unlike the Wi-Fi dialog, confirming here does not change any setting directly; it only
		// opens the system location settings.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.edit_save_layout, null);

		TextView tv_title_dialog = (TextView) layout
				.findViewById(R.id.tv_title_dialog);
		TextView tv_title_ok = (TextView) layout.findViewById(R.id.tv_title_ok);
		TextView popup_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

		String content = "是否打开GPS，提高定位精度？";
		tv_title_dialog.setText(content);
		tv_title_dialog.setTextSize(15);
		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_title_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// 跳转到系统的位置设置
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				context.startActivity(intent);
			}
		});
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	/**
	 * setEmptyView
	 * @param context
	 * @param linearlayoutAll
	 * @param text
	 * @param textSize
	 * @param sp
	 */
	public static void setEmptyView(Context context, LinearLayout linearlayoutAll, String text, int textSize, SharedPreferences sp){
		// A textSize of 0 means the default of 18.
		TextView tv_no_result = new TextView(context);
		tv_no_result.setVisibility(View.VISIBLE);
		tv_no_result.setText(text);
		if (textSize == 0) {
			tv_no_result.setTextSize(18);
		} else {
			tv_no_result.setTextSize(textSize);
		}
		tv_no_result.setGravity(Gravity.CENTER);
		// The top padding is half the stored screen height minus 300: with the default 1920 it is
		// 960 - 300 = 660. A stored height under 600 gives negative padding, for example 400 gives
		// -100.
		int hei = sp.getInt("phone_hei", 1920);
		hei = hei / 2;
		tv_no_result.setPadding(0, hei - 300, 0, 0);
		linearlayoutAll.addView(tv_no_result);
	}
	
	/**
	 * check_Google_Network 开启线程，检测网络是否可以访问谷歌
	 * @param sp
	 */
	public static void check_Google_Network(final SharedPreferences sp){
		// Runs on a new thread and returns at once; the outcome appears only later under
		// "can_connect_google".
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtils.print("check_Google_Network---检测网络是否能够访问谷歌");
				HttpURLConnection conn = null;
				String serverUrl = "https://www.google.com";
				int timerout = 5000;
				try {
					URL url = new URL(serverUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Connection", "Close");
					conn.setRequestMethod("HEAD");
					conn.setConnectTimeout(timerout);
					conn.connect();
					int responseCode = conn.getResponseCode();
					// A HEAD request with a 5000 ms connect timeout. Codes 200, 206 and 404 count
					// as reachable, because any answer from the server shows it can be reached;
					// every other code and every exception stores false.
					if (responseCode == 200 || responseCode == 206
							|| responseCode == 404) {
						sp.edit().putBoolean("can_connect_google", true)
								.commit();
					} else {
						sp.edit().putBoolean("can_connect_google", false)
								.commit();
					}
				} catch (MalformedURLException e1) {
					sp.edit().putBoolean("can_connect_google", false).commit();
				} catch (ProtocolException e) {
					sp.edit().putBoolean("can_connect_google", false).commit();
				} catch (IOException e) {
					sp.edit().putBoolean("can_connect_google", false).commit();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * setCustomIncidentTimes 设置自定义事件
	 * 
	 * @param map
	 * @param key
	 * @param value
	 * @param context
	 * @param id
	 */
	public void setCustomIncidentTimes(HashMap<String, String> map,
			String key, String value, Context context, String id) {
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		map.put(key, value);
		MobclickAgent.onEvent(context, id, map);
	}

	/**
	 * setCustomIncidentTimesOutof5s 设置自定义事件
	 * 
	 * @param map
	 * @param key
	 * @param value
	 * @param context
	 * @param id
	 */
	public void setCustomIncidentTimesOutof5s(HashMap<String, String> map,
			String key, String value, Context context, String id) {
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		map.put(key, value);
		MobclickAgent.onEvent(context, id, map);
	}
	
	/**
	 * measureTextLength 动态测量文本长度
	 * @param tv
	 * @param str
	 * @return
	 */
	public int measureTextLength(TextView tv, String str){
		// Empty, null or "null" text returns 0; otherwise the pixel width from the view's own
		// paint is truncated to an int.
		int len = 0;
		
		if (isNullString_(str)) {
			return len;
		}
		
		TextPaint paint = tv.getPaint();
		len = (int) paint.measureText(str);
		
		return len;
	}
	
	/**
	 * getMeNewSpaceInfoData 获取当前用户个人信息
	 * @param uid
	 */
	public void getMeNewSpaceInfoData(String uid){
		// With no network it does nothing and signals nothing; otherwise all work runs on a new
		// thread and results appear only in preferences and the cache.
		final String uid2 = uid;
		boolean network = checkNetwork(context);
		if (network) {
			final FanApi fanApi = new FanApi(context);
			final FanParse fanParse = new FanParse(context);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = "";
					Info info = null;
					// 设置连接3次
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						// 不成功就再来
						if ("".equals(result) || result == null) {
							// Up to three attempts; once a non-empty result arrives the remaining
							// passes skip the fetch.
							result = fanApi.getSpaceInfo(uid2);
						}
					}
					if ("".equals(result) || result == null) {
					} else {
						info = fanParse.parsePerson(result);
						if (info == null) {

						} else {
							// 删除旧缓存后重新保存
							fileCache = new DetailCache(context).getCacheFile(Config.USER_INFO_RESULT, "", uid2);
							// The old cache file is deleted before the encrypted response is saved
							// under the same key and uid, so the cache only ever holds the latest
							// successful response.
							ArticleHtmlUtil.deleteRecursive(fileCache);
							resultSave = mEncryptCache.desCbcEncrypt("20141230", result);
							mDetailCache.saveFile(resultSave, Config.USER_INFO_RESULT, "", uid2);
							if (info != null) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("Count_thread", info.getCount_thread());
								editor.putString("Count_post", info.getCount_post());
								editor.putString("Count_zan", info.getCount_zan());
								editor.putString("Count_favorite", info.getCount_favorite());
								editor.putString("Count_zaned", info.getCount_zaned());
								editor.putString("Grouptitle", info.getGrouptitle());
								editor.putString(PrefKeys.AVATAR_KEY, info.getAvatarurl());
								// Count_have_comed is always written as 100, whatever the server
								// returned.
								editor.putInt("Count_have_comed", 100);
								editor.putString("regdate", info.getRegdate());
								editor.putString(PrefKeys.USER_NAME, info.getUser_name());
								
								// 新浪微博绑定信息
								editor.putString("sinabindName", info.getSinanick_name());
								editor.putString("sinaid", info.getSinaId());
								editor.putString("sinabind", info.getSinabind());
										
								editor.putString("fuli", info.getWelfareId());

								editor.putString("count_comment", info.getCount_comment());
								editor.putString("dzfave", info.getDzfave());
								editor.putString("guidefave", info.getGuidefave());
								editor.putString("wdfave", info.getWdfave());
								editor.putString("livefave", info.getLivefave());
								editor.putString("ybfave", info.getYbfave());
								editor.putString("zbfave", info.getYbfave());
								editor.putInt("yuebans_int", info.getPartner_num());
								editor.putString("live_int", info.getLive_num());
								editor.putString("count_concern", info.getCount_concern());
								editor.putString("count_follow", info.getCount_follow());
								//省份
								editor.putString("resideprovince", info.getProvince_());
								//城市字段
								editor.putString(PrefKeys.RESIDE_KEY, info.getProvince_() + "-" + info.getCityName());
								editor.putString(PrefKeys.USER_PROVINCE, info.getProvince_());
								editor.putString(PrefKeys.USER_DISTRICT, info.getCityName());
								editor.putString(PrefKeys.USER_SIGNATURE, info.getSignature_());

								editor.putString(PrefKeys.MEDAL_LEVEL_URL_KEY, info.getMedal_url());
								editor.putString(Config.USER_MEDAL_DESCRIPTION, info.getDescription());
								
								editor.commit();
							}
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * delHTMLTag
	 * @param htmlStr
	 * @return
	 */
	public static String delHTMLTag(String htmlStr) {
		// 定义script的正则表达式
		Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
		// Strips content in a fixed order: script blocks, style blocks, any remaining tags, then
		// whitespace. Removing blocks before tags keeps script and style bodies out of the text. A
		// null input is not accepted.
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		// 定义style的正则表达式
		Pattern p_style = Pattern.compile(REGEX_STYLE,Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		// 定义HTML标签的正则表达式
		Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		// 定义空格回车换行符
		Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
		Matcher m_space = p_space.matcher(htmlStr);
		// The whitespace pattern removes all whitespace, including spaces between words: "<p>a
		// b</p>" ends as "ab".
		htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
		return htmlStr.trim(); // 返回文本字符串
	}
	// 定义script的正则表达式
    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    // 定义style的正则表达式
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    // 定义HTML标签的正则表达式
    private static final String REGEX_HTML = "<[^>]+>";
    // 定义空格回车换行符
    private static final String REGEX_SPACE = "\\s*|\t|\r|\n";
    
	 // Relaunches the app's launch activity with CLEAR_TOP; it does not end the current process.
	 public static void restartApplication(Context context) {
		 PackageManager packageManager = context.getPackageManager();
		 Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 context.startActivity(intent);
	 }

	/**
	 * insertDataIntoHistoryDB 浏览历史数据录入数据库
	 * sp 首次执行 sp【first_insert_data_into_db】设置为true
	 *            首次插入历史之后，sp【first_insert_data_into_db】设置为false
	 *            并且设置底部Tab我，显示红点标志为true
	 *            me_history_show_red_point设置为true
	 * @param info
	 */
	public void insertDataIntoHistoryDB(Info info) {
		// A null info is ignored. The detail type identifies the entry, so revisiting an item
		// deletes its old row and re-inserts it as the newest.
		if (info != null) {
			String tableName = "tb_history";
			String detail_type = info.getTypeDetail();
			// 首先查看是否存在，如果存在就删除，然后再添加，可以更新时间，跟浏览历史一致
			String isExist = FanDBOperator.checkHistoryExist(db, tableName, detail_type);
			if ("haveExist".equals(isExist)) {
				FanDBOperator.deleteBrowseHistory(db, tableName, detail_type);
				LogUtils.print("insertDataIntoHistoryDB--->" + "已存在, 删除后再添加--->" + detail_type);
			}
			String title = info.getTitle();
			String content = info.getContent();
			// Title and content are entity-decoded first; the "|enter|" markers in the content
			// become spaces, and tags are then stripped by delHTMLTag, whose whitespace rule
			// removes those spaces again.
			title = getHtmlChange(title);
			content = getHtmlChange(content).replaceAll("\\|enter\\|", " ");
			content = delHTMLTag(content);
			info.setTitle(title);
			info.setContent(content);
			
			
			// 插入数据库之前，首先计算当前数据库数据条数
			long count = FanDBOperator.countRows(db, tableName);
			LogUtils.print("count--->" + count);
			// 如果用户足够勤劳，浏览内容足够多，计算超过300条，就删除数据库中，最老的一条
			if (count >= 300) {
				// Deleting the smallest _id before inserting keeps the table at no more than 300
				// rows: 300 rows become 299, and the insert brings it back to 300.
				String sql = "delete from tb_history where _id = (select min(_id) from tb_history)";
				db.execSQL(sql);
				LogUtils.print("删除最早的一条旧数据--->");
			}
			FanDBOperator.insertBrowseHistory(db, info, tableName);
			
			// 首次插入历史之后，显示红点标志
			if (sp.getBoolean("first_insert_data_into_db", true)) {
				// The flag is cleared before the two red-point flags are set, so the red points
				// are raised only on the very first insert.
				sp.edit().putBoolean("first_insert_data_into_db", false).commit();
				// 显示底部我页面的小红点
				sp.edit().putBoolean("bottom_me_show_red_point", true).commit();
				// 显示我页面浏览历史的小红点
				sp.edit().putBoolean("me_history_show_red_point", true).commit();
			}
		}
	}

	/**
	 * gotoAppDetailSettingIntent 跳转到应用详情设置页
	 * @param context
	 */
	public void gotoAppDetailSettingIntent(Context context) {
		// NEW_TASK lets a non-Activity context start the screen. API 9 and later open the
		// app-details settings for this package; older versions open the installed-app details
		// screen by class name.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
		}
		context.startActivity(intent);
	}

	/**
	 * showPermissionDialog 提示开启定位权限
	 */
	public void showPermissionDialog() {
		// The dialog is built on the instance's context, but the button navigates with
		// HistoryBean.mNowContext, which must be set.
		final TwoButtonDialog dlg = new TwoButtonDialog(context);
		dlg.setHintText("十六番需要定位权限");
		dlg.setLeftTextPlain("去授权");
		dlg.setRightTextPlain("取消");
		dlg.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void rightBtnClick(View view) {
				dlg.dismiss();
			}

			@Override
			public void leftBtnClick(View view) {
				dlg.dismiss();
				gotoAppDetailSettingIntent(HistoryBean.mNowContext);
			}
		});
		dlg.show();
	}

	/**
	 * showLocationServiceDialog 提示打开位置服务
	 */
	public void showLocationServiceDialog() {
		final TwoButtonDialog dlg = new TwoButtonDialog(context);
		dlg.setHintText("定位功能需要打开位置服务");
		dlg.setLeftTextPlain("去打开");
		dlg.setRightTextPlain("取消");
		dlg.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void rightBtnClick(View view) {
				dlg.dismiss();
			}

			@Override
			public void leftBtnClick(View view) {
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				context.startActivity(intent);
				dlg.dismiss();
			}
		});
		dlg.show();
	}

	/**
	 * showErrorDialog 定位异常提示，上报设备信息，并可重启App
	 * @param context
	 * @param sp
	 */
	public void showErrorDialog(final Context context, SharedPreferences sp) {
		// The device report is built and sent as soon as the dialog is shown, whatever the user
		// then chooses; only the right-hand "restart" button restarts the app.
		final TwoButtonDialog dlg = new TwoButtonDialog(context);
		dlg.setHintText("定位模块出现异常，是否重启App？");
		dlg.setLeftTextPlain("取消");
		dlg.setRightTextPlain("重启");
		dlg.show();
		String message = getDeviceInfoErrorMessage(context, sp).toString();
		new DataManager(context).sendLocationFailMessage(checkNetwork(context), message);
		dlg.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void rightBtnClick(View view) {
				dlg.dismiss();
				restartApplication(context);
			}

			@Override
			public void leftBtnClick(View view) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * getDeviceInfoErrorMessage 拼接定位异常时的设备信息
	 * @param context
	 * @param sp
	 * @return
	 */
	public StringBuffer getDeviceInfoErrorMessage(Context context, SharedPreferences sp) {
		// Reads stored app, user and location-error values and live device and network details;
		// the lines are separated by CRLF, with blank lines between groups.
		StringBuffer sb = new StringBuffer();
		String appVersion = sp.getString(PrefKeys.APP_VERSION, "");
		String appChannel = sp.getString(PrefKeys.CHANNEL_KEY, "");
		String uid = sp.getString(PrefKeys.UID_KEY, "");
		String name = sp.getString(Config.LOGIN_USERNAME, "");
		String lat = sp.getString("locationservices_lat", "");
		String lng = sp.getString("locationservices_lng", "");
		// The in-China flag is stored as an int, so a missing value reports "0".
		String inCN = sp.getInt("locationservices_incn", 0) + "";
		String currentAddress = sp.getString("bd_detail", "");
		String errorCode = sp.getString("locationservices_errorcode", "");
		String errorMsg = sp.getString("locationservices_errormsg", "");
		String deviceFactory = DeviceUtils.getManufacturer();
		String model = DeviceUtils.getModel();
		String deviceSDKVersion = DeviceUtils.getSdkVersion() + "";
		String isRoot = DeviceUtils.isDeviceRoot() + "";
		String netType = NetworkUtils.getNetworkType().toString();
		String networkOperatorName = NetworkUtils.getNetworkOperatorName();
		return sb.append("\r\n").append("app version：").append(appVersion).append("\r\n")
				.append("app channel：").append(appChannel).append("\r\n\r\n").append("uid：").append(uid)
				.append("\r\n").append("name：").append(name).append("\r\n\r\n").append("lat lng：").append(lat)
				.append(",").append(lng).append("\r\n").append("incn code：").append(inCN).append("\r\n")
				.append("currentAddress：").append(currentAddress).append("\r\n").append("errorCode：")
				.append(errorCode).append("\r\n").append("errorMsg：").append(errorMsg).append("\r\n\r\n")
				.append("deviceFactory：").append(deviceFactory).append("\r\n").append("model：").append(model)
				.append("\r\n").append("deviceSDKVersion：").append(deviceSDKVersion).append("\r\n")
				.append("isRoot：").append(isRoot).append("\r\n\r\n").append("netType：").append(netType)
				.append("\r\n").append("networkOperatorName：").append(networkOperatorName);
	}

	/**
	 * showprogressDialog 显示加载对话框
	 * @return
	 */
	public Dialog showprogressDialog() {
		// Uses HistoryBean.mNowContext, not this instance's context.
		Dialog progressDialog = SettingFragment.getClearingDialog(2, HistoryBean.mNowContext);
		return progressDialog;
	}
	
	/**
	 * isNullString_ 判断传入的字符串是否为空 ， null,原样返回
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNullString_(String str) {

		// True for an empty string, null, or "null" in any case, such as "NULL"; whitespace-only
		// text such as "  " returns false.
		return "".equals(str) || str == null || "null".equalsIgnoreCase(str);

	}
	
	/**
	 * encodeStr
	 * @param str
	 * @return
	 */
	public static String encodeStr(String str) {

		// Empty or "null" input becomes an empty string; other input is URL-encoded as UTF-8, so
		// "1.1 beta" becomes "1.1+beta".
		if (isNullString_(str)) {
			str = "";
		} else {
			try {
				str = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	
	/**
	 * judgeMedalColorResource
	 * @param userMedalLevel
	 * @return
	 */
	public static int judgeMedalColorResource(String userMedalLevel) {
		// Empty or "null" gives -1. Levels map to colors: 1–4 yellow, 5–8 green, 9–12 blue, 13 and
		// above red; "6" looks up "medal_right_green". Non-numeric text throws
		// NumberFormatException.
		int i;
		if (isNullString_(userMedalLevel)) {
			i = -1;
		} else {
			String color = "";
			int levelNumber = Integer.valueOf(userMedalLevel);
			if (levelNumber >= 1 && levelNumber<=4) {
				color = "yellow";
			} else if (levelNumber >= 5 && levelNumber<=8) {
				color = "green";
			} else if (levelNumber >= 9 && levelNumber<=12) {
				color = "blue";
			} else if (levelNumber >= 13) {
				// A level of 0 or below leaves the color empty, so the lookup name is
				// "medal_right_" with no color, and getIdentifier returns 0 when no such drawable
				// exists.
				color = "red";
			}
			String imgName = "medal_right_" + color;  
			i = HistoryBean.mNowContext.getResources().getIdentifier(imgName, "drawable", HistoryBean.mNowContext.getPackageName()); 
		}
		
		return i;
	}

	/**
	 * judgeMedalLevelResource
	 * @param userMedalLevel
	 * @return
	 */
	public static int judgeMedalLevelResource(String userMedalLevel) {
		int i;
		if (isNullString_(userMedalLevel)) {
			i = -1;
		} else {
			// Integer.valueOf normalizes the text, so "03" and "3" both look up "medal_level_3".
			int levelNumber = Integer.valueOf(userMedalLevel);
			String imgName = "medal_level_" + levelNumber;  
			i = HistoryBean.mNowContext.getResources().getIdentifier(imgName, "drawable", HistoryBean.mNowContext.getPackageName()); 
		}
		
		return i;
	}
	
	/**
	 * getPhoneWid 获取屏幕宽度
	 * @return
	 */
	public static int getPhoneWid(){
		// This method and the three that follow read the default display through
		// HistoryBean.mNowContext, so it must be set before they are called.
		WindowManager windowManager = (WindowManager) HistoryBean.mNowContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		return width;
	}
	
	/**
	 * getPhoneHei
	 * @return
	 */
	public static int getPhoneHei(){
		WindowManager windowManager = (WindowManager) HistoryBean.mNowContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels;
		return height;
	}
	
	/** 
	 * getPhoneDensity
	 * @return
	 */
	public static float getPhoneDensity(){
		WindowManager windowManager = (WindowManager) HistoryBean.mNowContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		float density = metric.density;
		return density;
	}
	
	/**
	 * getPhoneDensityDpi
	 * @return
	 */
	public static float getPhoneDensityDpi(){
		WindowManager windowManager = (WindowManager) HistoryBean.mNowContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		int densityDpi = metric.densityDpi;
		return densityDpi;
	}

	/**
	 * dp2px  dp转像素
	 * @param dipValue		dp或dip
	 * @return	像素
	 */
	public static int dp2px(float dipValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
		// density 2.75 is 27.5 + 0.5 = 28.
		final float scale = HistoryBean.mNowContext.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * px2dp  像素转dp
	 * @param pxValue		像素
	 * @return	dp或dip
	 */
	public static int px2dp(float pxValue) {
		// Inverse of dp2px with the same rounding: 100 px at density 3.0 is 33.33 + 0.5, truncated
		// to 33.
		final float scale = HistoryBean.mNowContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * sp2px
	 * @param spValue
	 * @return
	 */
	public static int sp2px(float spValue) {
		// Uses scaledDensity, so the result follows the user's font-size setting as well as the
		// screen density.
		final float fontScale = HistoryBean.mNowContext.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	   /** 
     * px2sp  像素转sp
     * @param pxValue	像素
     * @return	sp
     */
    public static int px2sp(float pxValue) {
        final float fontScale = HistoryBean.mNowContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
    
    /**
     * getCountryListInfo 获取全部的地区
     * @return
     */
    public List<Info> getCountryListInfo() {
    	// Returns null when no region list is stored or it parses to nothing, and otherwise a flat
    	// list of every entry.
    	FanParse fanParse = new FanParse(context);
    	List<Info> mList1 = new ArrayList<Info>();
		List<Info> mList2 = new ArrayList<Info>();
		List<Info> mListTotal = new ArrayList<Info>();
		String result = spAreas.getString("arealist", "");
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		mList1 = fanParse.parseAreaAndCity2(result);
		if (mList1 == null || mList1.size() == 0) {
			return null;
		}
		// Starts at index 1, so the first top-level group is never included; the region lookups
		// below skip it the same way.
		for (int i = 1; i < mList1.size(); i++) {
			mList2 = mList1.get(i).getListInfo();
			if (mList2 != null && mList2.size() > 0) {
				for (int j = 0; j < mList2.size(); j++) {
					mListTotal.add(mList2.get(j));
				}
			}
		}
		return mListTotal;
	}
    
    /**
     * getCurrentLocationInfo 获取当前定位地点的地区 id 和判断是否有资格
     * @param handler
     * @param uid
     */
    public void getCurrentLocationInfo(final Handler handler, final String uid, final String lat, final String lng) {
    	// Returns only when both coordinates are empty, and with no network returns without any
    	// Handler message. Otherwise the worker always sends exactly one message with what 999,
    	// whose Info has code_num "1" (eligible) or "0".
    	if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
			return;
		}
    	boolean isNet = checkNetwork(context);
    	if (!isNet) {
			return;
		}
    	new Thread(new Runnable() {
			@Override
			public void run() {
				String countryGeo = sp.getString("locationservices_country", "");	// 国家
				String provinceGeo = sp.getString("locationservices_province", "");	// 省份	台湾省，香港特别行政区
				String cityGeo = sp.getString("locationservices_city", "");	// 市级
				LogUtils.print("countryGeo---provinceGeo--->" + countryGeo + " · " + provinceGeo);
				
				if (TextUtils.isEmpty(countryGeo)) {
					currentCountryInfo = new Info();
					currentCountryInfo.setCode_num("0");
					msg = new Message();
					msg.obj = currentCountryInfo;
					msg.what = 999;
					handler.sendMessage(msg);
					LogUtils.print("TextUtils.isEmpty(countryGeo)");
				} else {
					Info infoFourSquare = new Info();
					// Inside China the province name is matched against the region list instead of
					// the country name.
					if ("中国".equals(countryGeo)) {
						infoFourSquare.setAreaName(provinceGeo);
					} else {
						infoFourSquare.setAreaName(countryGeo);
					}
					// 墨西哥的一个城市名字叫做 Salvador 〔萨尔瓦多〕,正好巧了,和萨尔瓦多国家名字重了
					if ("Mexico".equalsIgnoreCase(countryGeo) && "Salvador".equalsIgnoreCase(cityGeo)) {
						// Overrides the area name when the country is Mexico and the city is
						// Salvador, so the match goes to the "Salvador" region entry instead of
						// Mexico.
						infoFourSquare.setAreaName("Salvador");
					}
					countryName = infoFourSquare.getAreaName();
					LogUtils.print("infoFourSquare--->" + countryName);
					currentCountryInfo = new Info();
					if (!TextUtils.isEmpty(countryName)) {
						// 获取地区列表，匹配本地记录,如果返回的国家和地区列表中，没有找到的话，算做不能+v
						currentCountryInfo = getRegionListInfoWithEnName(countryName);
						// An unmatched name, a match without a region id, or a failed status
						// request all end as code_num "0".
						if (currentCountryInfo == null) {
							currentCountryInfo = new Info();
							currentCountryInfo.setCode_num("0");
							msg = new Message();
							msg.obj = currentCountryInfo;
							msg.what = 999;
							handler.sendMessage(msg);
							LogUtils.print("!TextUtils.isEmpty(countryName) info == null");
						} else {
							countryId = currentCountryInfo.getRegionId();
							if (TextUtils.isEmpty(countryId)) {
								currentCountryInfo = new Info();
								currentCountryInfo.setCode_num("0");
								msg = new Message();
								msg.obj = currentCountryInfo;
								msg.what = 999;
								handler.sendMessage(msg);
								LogUtils.print("TextUtils.isEmpty(countryId)");
							} else {
								// Without a logged-in uid, a matched region alone is enough for
								// code_num "1"; the matched region Info is sent with its id.
								if (TextUtils.isEmpty(uid)) {
									currentCountryInfo.setCode_num("1");
									msg = new Message();
									msg.obj = currentCountryInfo;
									msg.what = 999;
									handler.sendMessage(msg);
									LogUtils.print("TextUtils.isEmpty(uid)");
								} else {
									// 通过国家Id查询是否可以+v
									String result = getMedalStatus(uid, countryId);
									if (TextUtils.isEmpty(result)) {
										currentCountryInfo = new Info();
										currentCountryInfo.setCode_num("0");
										msg = new Message();
										msg.obj = currentCountryInfo;
										msg.what = 999;
										handler.sendMessage(msg);
										LogUtils.print("TextUtils.isEmpty(result)");
									} else {
										JuneParse mJuneParse = new JuneParse(context);
										Info infoMedal = mJuneParse.parseMedalStatus(result);
										if (infoMedal == null) {
											currentCountryInfo = new Info();
											currentCountryInfo.setCode_num("0");
											msg = new Message();
											msg.obj = currentCountryInfo;
											msg.what = 999;
											handler.sendMessage(msg);
											LogUtils.print("infoMedal == null");
										} else {
											// Only the status "0" grants eligibility; any other
											// status replaces the region Info with a fresh one
											// holding "0".
											if (infoMedal.getStatus().equals("0")) {
												currentCountryInfo.setCode_num("1");
												msg = new Message();
												msg.obj = currentCountryInfo;
												msg.what = 999;
												handler.sendMessage(msg);
												LogUtils.print("status.equals(0)");
											} else {
												currentCountryInfo = new Info();
												currentCountryInfo.setCode_num("0");
												msg = new Message();
												msg.obj = currentCountryInfo;
												msg.what = 999;
												handler.sendMessage(msg);
												LogUtils.print("status.equals(!!!0)");
											}
										}
									}
								}
							}
						}
					} else {
						currentCountryInfo = new Info();
						currentCountryInfo.setCode_num("0");
						msg = new Message();
						msg.obj = currentCountryInfo;
						msg.what = 999;
						LogUtils.print("TextUtils.isEmpty(countryName)");
						handler.sendMessage(msg);
					}
				}  
			}
		}).start();
    }
    
    /**
     * getRegionListInfoWithHansName 匹配地区名字列表，没有匹配返回空
     * @param countryName
     * @return
     */
    public Info getRegionListInfoWithHansName(String countryName) {
    	// A null countryName throws, because replaceAll is called on it before the try block.
    	Info info = new Info();
    	FanParse fanParse = new FanParse(context);
    	List<Info> mList1 = new ArrayList<Info>();
		List<Info> mList2 = new ArrayList<Info>();
		String result = spAreas.getString("arealist", "");
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		/**
		 * 个性化匹配
		 */
		countryName = countryName.replaceAll("共和国", "");
		// 更换国家名
		switch (countryName) {
		// Aliases turn geocoder names into the names the region list uses; the suffix above is
		// removed first, so the cases must be written without it.
		case "蒙特内格罗":
			countryName = "黑山";
			break;
		case "阿拉伯联合酋长国":
			countryName = "阿联酋";
			break;
		case "香港特别行政区":
			countryName = "香港";
			break;
		case "台湾省":
			countryName = "台湾";
			break;
		case "蒙古国":
			countryName = "蒙古";
			break;
		case "Timor":
			countryName = "东帝汶";
			break;
		case "澳门特别行政区":
			countryName = "澳门";
			break;
		case "孟加拉国":
			countryName = "孟加拉";
			break;
		case "赛普勒斯":
			countryName = "塞浦路斯";
			break;
		case "蒙塞拉特岛":
			countryName = "蒙特塞拉特";
			break;
		default:
			break;
		}
		//得到拼音
	       String pinyin = PinyinUtils.getPingYin(countryName);
	       
	       // The region list is parsed again on every lookup, which costs a full parse per call.
	       mList1 = fanParse.parseAreaAndCity2(result);
			if (mList1 == null || mList1.size() == 0) {
				return null;
			}
			try {
				for (int i = 1; i < mList1.size(); i++) {
					mList2 = mList1.get(i).getListInfo();
					if (mList2 != null && mList2.size() > 0) {
						for (int j = 0; j < mList2.size(); j++) {
							// Matches either full pinyin or the display title, ignoring case, and
							// returns the first entry that matches.
							if (pinyin.equalsIgnoreCase(mList2.get(j).getTagQuanpinName())
									|| countryName.equalsIgnoreCase(mList2.get(j).getTagTitle())) {
								LogUtils.print("腾讯匹配到--->" + mList2.get(j).getTagTitle() + "---" + mList2.get(j).getTagQuanpinName());
								info = mList2.get(j);
								return info;
							}
							// Reaching the last entry of the last group without a match returns
							// null, the same result as finishing the loops; a parse or access
							// exception also yields null.
							if (i == mList1.size() - 1 && j == mList2.size() - 1) {
								LogUtils.print("腾讯没有匹配到");
								return null;
							}
						}
					}
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				info = null;
			}
    	return info;
    }
    
    /**
     * getRegionListInfoWithEnName 匹配地区名字列表，没有匹配返回空
     * @param countryName
     * @return
     */
    public Info getRegionListInfoWithEnName(String countryName) {
    	// Same search as getRegionListInfoWithHansName, but it compares against the English title
    	// and then the display title, with no pinyin step.
    	Info info = new Info();
    	FanParse fanParse = new FanParse(context);
    	List<Info> mList1 = new ArrayList<Info>();
		List<Info> mList2 = new ArrayList<Info>();
		String result = spAreas.getString("arealist", "");
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		/**
		 * 个性化匹配
		 */
		// 去掉 共和国
		countryName = countryName.replaceAll("共和国", "");
		// 去掉 " Republic"
		if (countryName.endsWith(" Republic")) {
			// replaceAll removes every occurrence, but only names ending in " Republic" get here:
			// "Czech Republic" becomes "Czech", while "Republic of the Congo" is left for the
			// alias below.
			countryName = countryName.replaceAll(" Republic", "");
		}
		
		// 更换国家英文名
		switch (countryName) {
		// Aliases map geocoder names to the English titles the region list uses; Scotland, for
		// example, resolves to the England entry.
		case "United States":
			countryName = "America";
			break;
		case "Northern Mariana Islands":
			countryName = "Saipan";
			break;
		case "香港特别行政区":
			countryName = "香港";
			break;
		case "South Korea":
			countryName = "Korea";
			break;
		case "Netherlands":
			countryName = "Holland";
			break;
		case "Virgin Islands":
			countryName = "US Virgin Islands";
			break;
		case "Colombia":
			countryName = "Columbia";
			break;
		case "East Timor":
			countryName = "Timor-Leste";
			break;
		case "Scotland":
			countryName = "England";
			break;
		case "Wallis and Futuna":
			countryName = "Wallis and Futuna Islands";
			break;
		case "Republic of the Congo":
			countryName = "Congo";
			break;
		case "Guam":
			countryName = "Guahan";
			break;
		case "St Helena, Ascension, and T. Cunha":
			countryName = "Saint Helena";
			break;
		case "台湾省":
			countryName = "台湾";
			break;
		case "Syria":
			countryName = "Syrian";
			break;
		case "Cabo Verde":
			countryName = "Cape Verde";
			break;
		case "澳门特别行政区":
			countryName = "澳门";
			break;
		case "American Samoa":
			countryName = "Eastern Samoa";
			break;
		case "CtedIvoire":
			countryName = "Ivory Coast";
			break;
		case "Bonaire, Sint Eustatius and Saba":
			countryName = "Netherlands Antilles";
			break;
		case "United Arab Emirates":
			countryName = "Arab Emirates";
			break;
		case "France":
			countryName = "French";
			break;
		default:
			break;
		}
			mList1 = fanParse.parseAreaAndCity2(result);
			if (mList1 == null || mList1.size() == 0) {
				return null;
			}
			try {
				for (int i = 1; i < mList1.size(); i++) {
					mList2 = mList1.get(i).getListInfo();
					if (mList2 != null && mList2.size() > 0) {
						for (int j = 0; j < mList2.size(); j++) {
							// The English title is checked before the display title for each
							// entry, so an English match wins within the same entry.
							if (countryName.equalsIgnoreCase(mList2.get(j).getTagTitle_en())) {
								LogUtils.print("百度匹配到--->" + mList2.get(j).getTagTitle() + "---" + mList2.get(j).getTagTitle_en());
								info = mList2.get(j);
								return info;
							}
							if(countryName.equalsIgnoreCase(mList2.get(j).getTagTitle())){
								LogUtils.print("百度匹配到--->" + mList2.get(j).getTagTitle() + "---" + mList2.get(j).getTagTitle_en());
								info = mList2.get(j);
								return info;
							}
							// Null is returned at the final entry without a match; an exception
							// during the search also returns null.
							if (i == mList1.size() - 1 && j == mList2.size() - 1) {
								LogUtils.print("百度没有匹配到");
								return null;
							}
						}
					}
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				info = null;
			}
    	return info;
    }
    
    /**
     * getMedalStatus 用户是否+V拿勋章
     * @param uid
     * @return
     */
    public String getMedalStatus(String uid, String gid) {
    	// Either id missing returns an empty string without a request, which the caller treats
    	// like a failed request.
    	if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gid)) {
			return "";
		}
    	// For uid 7 and gid 12 the URL ends "&uid=7&gid=12", and resultByGet then appends
    	// "&version=...".
    	StringBuilder str2 = new StringBuilder();
    	String result = "";
    	str2.append(AppConfig.secondaryApiUrl).append("app/medal.html?appcode=")
    		.append(AppConfig.APPCODE).append("&uid=")
    		.append(uid).append("&gid=")
    		.append(gid);
    	// Blocking network call: Android rejects network access on the main thread, so call this
    	// from a worker thread, as getCurrentLocationInfo does.
    	result = resultByGet(str2.toString());
		return result;
    }
	
	/**
	 * getVersionInfo 获取最新版本号信息
	 * @param sp
	 */
	public static void getVersionInfo(final Context context, final SharedPreferences sp) {
		// The installed version is stored synchronously before the thread starts, so the worker
		// reads a current value back from preferences.
		String versionName = "";
		try {
			PackageInfo pi1 = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi1.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(versionName)) {
			sp.edit().putString(PrefKeys.APP_VERSION, versionName).commit();
		}
		final FanApi fanApi = new FanApi(context);
		final FanParse fanParse = new FanParse(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String version = sp.getString(PrefKeys.APP_VERSION, "");
				String updateResult = "";
				// Up to three attempts, skipped once a non-empty result arrives; an empty final
				// result is not parsed.
				for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
					// 不成功就再来
					if (updateResult == null || "".equals(updateResult) ) {
						updateResult = fanApi.checkApiVersion(version);
					}
				}
				if (!TextUtils.isEmpty(updateResult)) {
					fanParse.parseUpdate(updateResult);
				}
			}
		}).start();
	}
	
	/**
	 * checkNeedDismiss 判断是否需要隐藏部分功能菜单
	 * @param sp
	 * @return
	 */
	public static boolean checkNeedDismiss(SharedPreferences sp) {
		// Compares the stored version and channel against the configured limits, all lowercased
		// when non-empty.
		String app_version = sp.getString(PrefKeys.APP_VERSION, "");
		String app_channel = sp.getString(PrefKeys.CHANNEL_KEY, "");
		String limit_app_verison = sp.getString(Config.LIMIT_VERSION, "");
		String limit_app_channel = sp.getString(Config.LIMIT_CHANNEL, "");
		LogUtils.print("限制 app_version, app_channel, limit_app_verison, limit_app_channel--->" + app_version + ", " + app_channel + ", " + limit_app_verison + ", " + limit_app_channel);
		if (!isNullString_(app_version)) {
			app_version = app_version.toLowerCase();
		}
		if (!isNullString_(app_channel)) {
			app_channel = app_channel.toLowerCase();
		}
		if (!isNullString_(limit_app_verison)) {
			limit_app_verison = limit_app_verison.toLowerCase();
		}
		if (!isNullString_(limit_app_channel)) {
			limit_app_channel = limit_app_channel.toLowerCase();
		}
		
		boolean flag;
		// True only when the versions are equal and the limit channel contains the app channel as
		// a substring: version "2.0" with limit "2.0" and channel "y" with limit "x,y" gives true.
		// An empty app channel is contained in any string.
		if (!app_version.equals(limit_app_verison) || !limit_app_channel.contains(app_channel)) {
			flag = false;
		} else {
			flag = true;
		}
		LogUtils.print("限制 flag --->" + flag);
		return flag;
	}
	
	/**
	 * aboutNoticeJurisdiction 提示推送权限对话框
	 * @param context
	 * @param code
	 * @param listener
	 * @return
	 */
	public Dialog aboutNoticeJurisdiction(Context context, int code, View.OnClickListener listener) {
		// Codes 120, 121 and 122 each set their own text and images; any other code leaves the
		// layout's defaults.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.notify_jurisdiction_layout, null);
		
		TextView tv_nj_later = (TextView) layout.findViewById(R.id.tv_nj_later);
		TextView tv_nj_now = (TextView) layout.findViewById(R.id.tv_nj_now);
		TextView tv_nj_des = (TextView) layout.findViewById(R.id.tv_nj_des);
		ImageView img_nj = (ImageView) layout.findViewById(R.id.img_nj);
		
		TextView tv_nj_imgInformation = (TextView) layout.findViewById(R.id.tv_nj_imgInformation);
		ImageView img_nj_information = (ImageView) layout.findViewById(R.id.img_nj_information);
		
		if (code == 120) {
			tv_nj_des.setText(context.getString(R.string.notify_active));
			img_nj.setVisibility(View.VISIBLE);
			
			tv_nj_imgInformation.setVisibility(View.GONE);
			img_nj_information.setVisibility(View.GONE);
		} else if (code == 121) {
			tv_nj_des.setText(context.getString(R.string.notify_passivity));
			img_nj.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.notify_passivity));
			img_nj.setVisibility(View.VISIBLE);
	
			tv_nj_imgInformation.setVisibility(View.GONE);
			img_nj_information.setVisibility(View.GONE);
		} else if (code == 122) {
			tv_nj_des.setText(context.getString(R.string.notify_information));
			img_nj_information.setImageDrawable(context.getResources().getDrawable(R.drawable.notify_passivity_information));
			img_nj.setVisibility(View.GONE);
	
			tv_nj_imgInformation.setVisibility(View.VISIBLE);
			img_nj_information.setVisibility(View.VISIBLE);

		}
		
		tv_nj_later.setOnClickListener(listener);
		tv_nj_now.setOnClickListener(listener);
		// Both buttons carry the code as their tag, so the shared listener can tell which prompt
		// was answered.
		tv_nj_later.setTag(code);
		tv_nj_now.setTag(code);

		layout.setMinimumWidth(10000);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	/**
	 * notifyJurisdiction 推送权限关闭时，按间隔天数决定是否展示提示对话框
	 * @param context
	 * @param sp
	 * @param mNotifyDialog
	 * @param listenerHome
	 * @param code
	 * @param isNotificationEnabled
	 */
	public Dialog notifyJurisdiction(Context context, SharedPreferences sp, Dialog mNotifyDialog, View.OnClickListener listenerHome, int code, boolean isNotificationEnabled){
		// 只要启动的第一次，才能判断
		if (sp.getInt("notify_app_launch_passivity", 0) == 0 && code == 121) {
			// Each code passes only if its launch flag is non-zero, and returns null otherwise;
			// unknown codes pass here and are rejected further down.
			return null;
		} else if (sp.getInt("notify_app_launch_information", 0) == 0 && code == 122) {
			return null;
		} else if (sp.getInt("notify_app_launch_active", 0) == 0 && code == 120) {
			return null;
		}
		// 判断结束，把标志重置为0
		if (code == 121) {
			// The flag is reset to 0 once it is checked, so a second call in the same launch
			// returns null at the gate above.
			sp.edit().putInt("notify_app_launch_passivity", 0).commit();
		}
		if (code == 122) {
			sp.edit().putInt("notify_app_launch_information", 0).commit();
		}
		if (code == 120) {
			sp.edit().putInt("notify_app_launch_active", 0).commit();
		}
		// With notifications enabled, nothing is shown and the passed dialog comes back unchanged,
		// possibly null.
		if (!isNotificationEnabled) {
			// -1 stays only for codes other than 120, 121 and 122, which therefore return null.
			long notify_time = -1;
			if (code == 120) {
				notify_time = sp.getLong("notify_active30", 0);
			} else if (code == 121) {
				notify_time = sp.getLong("notify_passivity30", 0);
			} else if (code == 122) {
				notify_time = sp.getLong("notify_day_7_information", 0);
			}
			// 未知的code，直接返回null
			if (-1 == notify_time) {
				return null;
			}
			boolean needShow = false;
			// A stored time of 0 means the prompt was never shown, so it is shown now.
			if (0 == notify_time) {
				needShow = true;
			} else {
				// 超过间隔天数，展示一次并更新时间
				long del_ = System.currentTimeMillis() - notify_time;
				// Whole days elapsed, with the absolute value so a clock moved back still counts:
				// 10 days for code 122 meets its 8-day minimum, while codes 120 and 121 need 31
				// days.
				long day_ = Math.abs(del_) / 1000 / 60 / 60 / 24;
					if ((120 == code || 121 == code) && day_ >= 31) {
						needShow = true;
					} else if (122 == code && day_ >= 8) {
						needShow = true;
					}
			}
			// 需要展示，更新时间
			if (needShow) {
				// The time is updated only when the prompt is shown, so the interval counts from
				// the last display.
				if (120 == code) {
					sp.edit().putLong("notify_active30", System.currentTimeMillis()).commit();
				} else if (121 == code) {
					sp.edit().putLong("notify_passivity30", System.currentTimeMillis()).commit();
				} else if (122 == code) {
					sp.edit().putLong("notify_day_7_information", System.currentTimeMillis()).commit();
				}
				// 第一次进去的时候是为空,所以创建
				if (mNotifyDialog == null) {
					// A new dialog is built on the first display and later calls reuse the
					// caller's dialog, so callers should keep the returned value and pass it back.
					mNotifyDialog = aboutNoticeJurisdiction(context, code, listenerHome);
				} else {
					mNotifyDialog.show();
				}
			}
		}
		return mNotifyDialog;
	}
	
}
