/*
 * Collects helpers shared by the app's screens: display-unit conversion, HTML entity decoding and
 * tag stripping, count and date formatting for stats lines, MobclickAgent event reporting, and
 * background fetches that save server results into SharedPreferences. Static members are used
 * directly, while instance members go through the lazily built singleton, whose constructor opens
 * the PrefKeys.PREFS_NAME preferences and caches the stored city name. Background work runs on
 * ThreadPool's executor or on plain threads and reports back through SharedPreferences, the
 * volatile userInfo field or a caller's Handler. For notification-permission prompts,
 * showNotifyIfNeeded decides from stored times and counts, then calls createNotifyDialog and
 * showNotifyDialog in that order. Many members near the end just forward to earlier ones under
 * other names.
 */
package com.mvc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.zenvabex.app.R;
import com.mvc.account.RegisterActivity;
import com.mvc.account.RegisterUtil;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.live.LocationUtil;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.CityStats;
import unnamed.DraftsCache;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.RegionInfo;

public class HomeUtil {
	/**
	 * Shared by all instances and built on the first decodeBitmapFile call, so its inTargetDensity
	 * comes from whichever context that first call passed.
	 */
	private static BitmapFactory.Options bitmapOptions;
	private Context appContext;
	public SharedPreferences prefs;
	/**
	 * Filled from the "city_name" preference at construction and read again by trackEventWithMap
	 * on each call, so that method sees the current stored city.
	 */
	private String cityName = "";
	private static final String TAG = "HomepageUtil";
	/**
	 * Written by loadHomepageInfo on every return path; tagTitle and gid below are also set there
	 * from the current region.
	 */
	private Info currentInfo = null;
	private String tagTitle = "";
	private String gid = "";
	static String userUid = "";
	/**
	 * The lazy [\s\S]*? matches across line breaks and stops at the first closing tag, so each
	 * script block is removed on its own. STYLE_REGEX does the same for style blocks, and
	 * TAG_REGEX then removes any remaining single tags.
	 */
	private static final String SCRIPT_REGEX = "<script[^>]*?>[\\s\\S]*?<\\/script>";
	private static final String STYLE_REGEX = "<style[^>]*?>[\\s\\S]*?<\\/style>";
	private static final String TAG_REGEX = "<[^>]+>";
	/**
	 * Reflective handle to the platform's private TextLine.sCached array. It is null when the
	 * lookup failed, and clearStaticCache then returns at once.
	 */
	private static final Field cachedField;

	static {
		// A failed lookup is caught and printed, so loading this class never fails because of it;
		// f stays null instead.
		Field f = null;
		try {
			final Class  superFragmentClass = java.lang.Class.forName("android.text.TextLine");
			f = superFragmentClass.getDeclaredField("sCached");
			f.setAccessible(true);
		}catch(java.lang.Exception e)  {
			e.printStackTrace();
		}
		cachedField = f;
	}

	/**
	 * The class loader initializes the holder once, on the first getInstance call, so the
	 * singleton is not built until a caller needs it.
	 */
	private static class InstanceHolder{
		private static HomeUtil instance = new HomeUtil(FanApplication.getInstance());
	}
	
	/**
	 * The constructor calls FanApplication.getInstance(), so the application object must exist
	 * before the first call.
	 */
	public static HomeUtil getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The constructors ignore their arguments and always use the application context. Each
	 * construction overwrites the static userUid with AppVersionUtil's current version.
	 */
	public HomeUtil(Context context) {
		this.appContext = FanApplication.getInstance();
		this.prefs = appContext.getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		this.cityName = prefs.getString("city_name", "");
		userUid = AppVersionUtil.getInstance().getCurrentVersion();
	}

	public HomeUtil() {
		// Passes a null context, which the delegated constructor ignores, like every argument it
		// receives.
		this((Context) null);
	}

	public HomeUtil(Object args, Object options) {
		this.appContext = FanApplication.getInstance();
		this.prefs = appContext.getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		this.cityName = prefs.getString("city_name", "");
		userUid = AppVersionUtil.getInstance().getCurrentVersion();
	}

	/**
	 * 把版本号和uid等参数追加到userAgent中
	 **/
	public static void appendUserAgent(Context context, WebView webView) {
		// Nothing happens unless both webView and context are given. The version falls back to
		// "1000" when the package lookup fails or versionName is empty. For example, if the
		// version is "3.2" and the uid is "42", " sampleapp/3.2 uid/42" is added after the current
		// string. The suffix is added again on each call, so calling this twice on the same
		// WebView gives two suffixes.
		if (webView != null && context != null) {
			String version = "";
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				version = "";
			}
			// Calling equals on the literal first means a null version does not throw here; null
			// then reaches the second test and also becomes "1000".
			if ("".equals(version) || null == version) {
				version = "1000";
			}
			String uid = new UserUtil().loadUser().getUid();
			String oldUA = webView.getSettings().getUserAgentString();
			String newUA = new StringBuilder()
					.append(oldUA)
					.append(" sampleapp/" + version + " uid/" + uid)
					.toString();
			webView.getSettings().setUserAgentString(newUA);
		}
	}

	/**
	 * Nothing is reported unless AppConfig.httpsEnabled is set. A null context falls back to the
	 * application context. The value is sent as the event's single label, and a log line is
	 * written before each report.
	 */
	public static void trackEvent(Context context, String value, String eventId) {
		if (!AppConfig.httpsEnabled) {
			return;
		}
		Context ctx = null == context ? FanApplication.getInstance() : context;
		Logger.logMessage("---->>>>>>埋点：" + eventId + ", " + value);
		MobclickAgent.onEvent(ctx, eventId, value);
	}

	/**
	 * A null or empty status becomes "-11". With Android's JSONObject, putting a null msg removes
	 * the key, so buildStatusJson("", null) returns {"status":"-11"}.
	 */
	private static String buildStatusJson(String status, String msg) {
		if ("".equals(status) || status == null) {
			status = "-11";
		}
		JSONObject object = new JSONObject();
		try {
			object.put("status", status);
			object.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Works like trackEventWithValue, but any exception thrown while building, logging or sending
	 * the event is swallowed, so a failure in reporting never reaches the caller.
	 */
	public static void trackEventSafe(Context context, String eventKey, String eventId, String eventValue) {
		if (!AppConfig.httpsEnabled) {
			return;
		}
		try {
			Context ctx = null == context ? FanApplication.getInstance() : context;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(eventKey, eventValue);
			Logger.logMessage("---->>>>>>埋点：" + eventId + ", " + eventKey + ", " + eventValue);
			MobclickAgent.onEvent(ctx, eventId, map);
			map.clear();
		} catch (Exception es) {
		}
	}

	/**
	 * Sends a map with exactly one eventKey to eventValue entry under eventId. Unlike
	 * trackEventSafe, exceptions from the reporting call propagate to the caller.
	 */
	public static void trackEventWithValue(Context context, String eventKey, String eventId, String eventValue) {
		if (!AppConfig.httpsEnabled) {
			return;
		}
		Context ctx = null == context ? FanApplication.getInstance() : context;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(eventKey, eventValue);
		Logger.logMessage("---->>>>>>埋点：" + eventId + ", " + eventKey + ", " + eventValue);
		MobclickAgent.onEvent(ctx, eventId, map);
		map.clear();
	}

	/** trackEventWithValue under the name most screens call. */
	public static void trackEventMap(Context context, String eventKey, String eventId, String eventValue) {
		trackEventWithValue(context, eventKey, eventId, eventValue);
	}

	/**
	 * spToPx and pxToSp use scaledDensity, which includes the user's font scale; the dp methods
	 * use density. Adding 0.5f before the int cast rounds positive results to the nearest whole
	 * number: dpToPx(10) at density 2.75 gives (int)(27.5 + 0.5) = 28. For negative inputs the
	 * cast truncates toward zero, so rounding is not symmetric.
	 */
	public static int spToPx(float spValue) {
		return (int) (spValue * FanApplication.getInstance().getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int pxToDp(float pxValue) {
		return (int) (pxValue / FanApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToSp(float pxValue) {
		return (int) (pxValue / FanApplication.getInstance().getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int dpToPx(float dpValue) {
		return (int) (dpValue * FanApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The pattern is compiled again on each call, and the caller must still run find or matches on
	 * the returned Matcher. A null url makes Pattern.matcher throw NullPointerException.
	 */
	public static Matcher getUrlMatcher(String url) {
		return Pattern.compile(RegexUtil.urlString).matcher(url);
	}

	// 拉取用户空间信息并保存到本地
	public void syncUserData(final String uid) {
		// Returns silently when there is no network. Otherwise the space-info request and its
		// parsing run on the shared executor, and the results are written to the instance prefs
		// with commit on that worker thread. Callers get no signal when the write is done.
		if (!hasNetwork(appContext)) {
			return;
		}
		final GuideApi guideApi = new GuideApi(appContext);
		final ApiResponseParser parser = new ApiResponseParser(appContext);
		ThreadPool.getExecutor().execute(new Runnable() {
			public void run() {
				String json = guideApi.getSpaceInfo(uid);
				if (!("").equals(json) && null != json) {
					Info info = parser.parseUserSpaceInfo(json);
					if (null == info) {
						return;
					}
					if (info != null) {
						// All fields go into one editor and one commit, so readers see the whole
						// profile update together. RESIDE_REGION_KEY joins province and city with
						// a hyphen, for example "Guangdong-Shenzhen".
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("Count_thread",
								info.getCount_thread());
						editor.putString("Count_zan",
								info.getCount_zan());
						editor.putString("Grouptitle",
								info.getGrouptitle());
						editor.putString(PrefKeys.AVATAR_URL_KEY,
								info.getAvatarurl());
						editor.putInt("Count_have_comed",
								100);
						editor.putString("regdate", info.getRegdate());
						editor.putString(
								PrefKeys.USER_NAME_KEY,
								info.getUser_name());
						editor.putString("sinabindName",
								info.getSinanick_name());
						editor.putString("sinaid", info.getSinaId());
						editor.putString("sinabind", info.getSinabind());
						editor.putString("fuli",
								info.getWelfareId());
						editor.putString("count_comment",
								info.getCount_comment());
						editor.putInt("yuebans_int",
								info.getPartner_num());
						editor.putString("live_int",
								info.getLive_num());
						editor.putString("count_concern",
								info.getCount_concern());
						editor.putString("count_follow",
								info.getCount_follow());
						editor.putString("resideprovince", info.getProvince_());
						editor.putString(PrefKeys.RESIDE_REGION_KEY,
								info.getProvince_() + "-" + info.getCityName());
						editor.putString(PrefKeys.RESIDE_PROVINCE_KEY,
								info.getProvince_());
						editor.putString(PrefKeys.RESIDE_CITY_KEY,
								info.getCityName());
						editor.putString(PrefKeys.SIGNATURE_KEY, info.getSignature_());
						//徽章icon
						editor.putString(PrefKeys.MEDAL_URL_KEY, info.getMedal_url());
						editor.commit();
						return;
					}
				}
			}
		});
	}

	/**
	 * A new NetworkChecker is created on each call, so the result reflects the state at the moment
	 * of the call.
	 */
	public boolean hasNetwork(Context context) {
		NetworkChecker checker = new NetworkChecker(context);
		return checker.isAvailable();
	}

	/**
	 * Returns the number of pages needed, but never less than 1. Examples: 25 items with 10 per
	 * page gives 2 rem 5, so 3 pages; 20 gives exactly 2; 5 gives 0 full pages, reported as 1; 0
	 * items also gives 1. A pageSize of 0 throws ArithmeticException.
	 */
	public int pageCount(int totalItems, int pageSize) {
		int pages = totalItems / pageSize;
		int remainder = totalItems % pageSize;

		if (pages == 0) {
			pages = 1;
		} else {
			if (remainder != 0) {
				pages = pages + 1;
			}
		}
		return pages;
	}

	/**
	 * Builds eight independent digits from 0 to 9, so the result can start with zero, for example
	 * "04718263". A new Random is created on each call.
	 */
	public String randomDigits() {
		Random random = new Random();
		String cacheKey = "";
		for (int i = 0; i < 8; i++) {
			cacheKey = cacheKey + random.nextInt(10);
		}
		return cacheKey;
	}

	public String resolveUrl(String url) {
		if (HomeUtil.isBlank(url)) {
			return "";
		}
		return OkGoApi.getInstance().getUrlResponseSync(url, null, true);
	}

	/**
	 * Static version of resolveUrl with the same blank check and request, for callers without an
	 * instance.
	 */
	public static String requestUrl(String url) {
		if (HomeUtil.isBlank(url)) {
			return "";
		}
		return OkGoApi.getInstance().getUrlResponseSync(url, null, true);
	}

	/**
	 * With inScaled and inDensity set to 160, the decoded bitmap is scaled by targetDpi/160. A
	 * file 100 px wide decoded on a 480 dpi screen comes out 300 px wide. A path with no file
	 * returns null without trying to decode.
	 */
	public Bitmap decodeBitmapFile(Context context, String path) {
		if (bitmapOptions == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			bitmapOptions = options;
			options.inDither = true;
			options.inScaled = true;
			options.inDensity = 160;
			options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		}
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path, bitmapOptions);
	}

	public String decodeHtmlEntities(String str) {
		if (("").equals(str) || null == str) {
			return "";
		}
		// Each entity is replaced once, in this order. Because &amp; is decoded after &lt;, input
		// "&amp;lt;" becomes "&lt;", not "<". |space| markers become spaces. Empty or null input
		// gives "".
		String _str = str;
		// replaceAll takes a regular expression, which is why the pipes in the marker and the &
		// and ; in each entity are escaped.
		_str = _str.replaceAll("\\|space\\|", " ");
		_str = _str.replaceAll("\\&lt\\;", "<");
		_str = _str.replaceAll("\\&gt\\;", ">");
		_str = _str.replaceAll("\\&amp\\;", "&");
		_str = _str.replaceAll("\\&quot\\;", "\"");
		_str = _str.replaceAll("\\&nbsp\\;", " ");
		_str = _str.replaceAll("\\&apos\\;", "'");
		_str = _str.replaceAll("\\&cent\\;", "￠");
		_str = _str.replaceAll("\\&pound\\;", "￡");
		_str = _str.replaceAll("\\&yen\\;", "￥");
		_str = _str.replaceAll("\\&euro\\;", "€");
		_str = _str.replaceAll("\\&sect\\;", "§");
		_str = _str.replaceAll("\\&copy\\;", "©");
		_str = _str.replaceAll("\\&reg\\;", "®");
		_str = _str.replaceAll("\\&trade\\;", "TM");
		_str = _str.replaceAll("\\&times\\;", "×");
		_str = _str.replaceAll("\\&divide\\;", "÷");
		_str = _str.replaceAll("\\&#10084\\;", "❤");
		_str = _str.replaceAll("\\&#39\\;", "'");
		_str = _str.replaceAll("\\&#10047\\;", "✿");
		_str = _str.replaceAll("\\&#9824\\;", "♠");
		_str = _str.replaceAll("\\&#9829\\;", "♥");
		_str = _str.replaceAll("\\&#9828\\;", "♤");
		_str = _str.replaceAll("\\&#9825\\;", "♡");
		_str = _str.replaceAll("\\&#9827\\;", "♣");
		_str = _str.replaceAll("\\&#39\\;", "'");

		return _str;
	}

	/**
	 * Runs the same replacements in the same order as decodeHtmlEntities, so both give the same
	 * output for any input; this one needs no instance.
	 */
	public static String unescapeHtml(String str) {
		if (("").equals(str) || null == str) {
			return "";
		}
		String _str = str;
		_str = _str.replaceAll("\\|space\\|", " ");
		_str = _str.replaceAll("\\&lt\\;", "<");
		_str = _str.replaceAll("\\&gt\\;", ">");
		_str = _str.replaceAll("\\&amp\\;", "&");
		_str = _str.replaceAll("\\&quot\\;", "\"");
		_str = _str.replaceAll("\\&nbsp\\;", " ");
		_str = _str.replaceAll("\\&apos\\;", "'");
		_str = _str.replaceAll("\\&cent\\;", "￠");
		_str = _str.replaceAll("\\&pound\\;", "￡");
		_str = _str.replaceAll("\\&yen\\;", "￥");
		_str = _str.replaceAll("\\&euro\\;", "€");
		_str = _str.replaceAll("\\&sect\\;", "§");
		_str = _str.replaceAll("\\&copy\\;", "©");
		_str = _str.replaceAll("\\&reg\\;", "®");
		_str = _str.replaceAll("\\&trade\\;", "TM");
		_str = _str.replaceAll("\\&times\\;", "×");
		_str = _str.replaceAll("\\&divide\\;", "÷");
		_str = _str.replaceAll("\\&#10084\\;", "❤");
		_str = _str.replaceAll("\\&#39\\;", "'");
		_str = _str.replaceAll("\\&#10047\\;", "✿");
		_str = _str.replaceAll("\\&#9824\\;", "♠");
		_str = _str.replaceAll("\\&#9829\\;", "♥");
		_str = _str.replaceAll("\\&#9828\\;", "♤");
		_str = _str.replaceAll("\\&#9825\\;", "♡");
		_str = _str.replaceAll("\\&#9827\\;", "♣");
		_str = _str.replaceAll("\\&#39\\;", "'");

		return _str;
	}

	/**
	 * The argument order here is key, value, context, event id, which differs from
	 * trackEventWithValue. A null or empty eventValue is replaced by "city_name" read through
	 * SpHelper, not through this class's prefs. The map is built before the httpsEnabled check,
	 * but nothing is sent when that check fails.
	 */
	public static void trackEventWithCity(String eventKey, String eventValue,
			Context context, String eventMap) {
		HashMap<String, String> map = new HashMap<String, String>();
		if(!AppConfig.httpsEnabled){
			return;
		}
		if (null == context) {
			context = FanApplication.getInstance();
		}
		String city_name = SpHelper.INSTANCE.getString("city_name");
		if(("").equals(eventValue) || eventValue == null){
			eventValue = city_name;
		}
		map.put(eventKey, eventValue);
		Logger.logMessage("---->>>>>>埋点："+eventMap+", "+eventKey + ", " + eventValue);
		MobclickAgent.onEvent(context, eventMap, map);
	}

	/**
	 * Reuses the caller's map: it is cleared, so earlier entries are lost, and afterwards it holds
	 * only eventKey and the value that was sent. A null or empty eventValue becomes the stored
	 * city, so an empty value with "Beijing" stored sends {eventKey: "Beijing"}.
	 */
	public void trackEventWithMap(HashMap<String, String> map, String eventKey, String eventValue, Context context, String eventMap) {
		if (!AppConfig.httpsEnabled) {
			return;
		}
		if (null == context) {
			context = FanApplication.getInstance();
		}
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		cityName = prefs.getString("city_name", "");
		if (("").equals(eventValue) || eventValue == null) {
			eventValue = cityName;
		}
		map.put(eventKey, eventValue);
		Logger.logMessage("---->>>>>>埋点：" + eventMap + ", " + eventKey + ", " + eventValue);
		MobclickAgent.onEvent(context, eventMap, map);
	}

	/**
	 * Unlike trackEventWithMap, this does not check httpsEnabled, does not replace a null context
	 * and does not fill in the city, so eventValue is sent exactly as given. The caller's map is
	 * cleared before the single entry is added.
	 */
	public void trackMapEvent(HashMap<String, String> map, String eventKey, String eventValue, Context context, String eventMap) {
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		map.put(eventKey, eventValue);
		MobclickAgent.onEvent(context, eventMap, map);
	}

	/**
	 * Same steps and result as trackMapEvent.
	 */
	public void sendMapEvent(HashMap<String, String> map, String eventKey, String eventValue, Context context, String eventMap) {
		if (map != null) {
			map.clear();
		} else {
			map = new HashMap<String, String>();
		}
		map.put(eventKey, eventValue);
		MobclickAgent.onEvent(context, eventMap, map);
	}

	/**
	 * 后台拉取用户信息并保存
	 **/
	public static void refreshUserAsync(final String uid, Context context, final SharedPreferences prefs) {
		// The request and parsing run on the shared executor. parseUserInfoAndSave writes to the
		// prefs passed in, not to the singleton's own prefs. Its result replaces the singleton's
		// volatile userInfo, so getUserInfo on any thread sees the latest finished fetch.
		final ApiResponseParser parser = new ApiResponseParser(context);
		final GuideApi guideApi = new GuideApi(context);
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String result = guideApi.getUserInfo(uid);
				getInstance().userInfo = parser.parseUserInfoAndSave(result, prefs, true);
			}
		});
	}

	/** The user info last fetched by refreshUserAsync, or null before the first answer. */
	private volatile Info userInfo;

	public Info getUserInfo() {
		return userInfo;
	}

	/** A region picked from the search history becomes the current city (CityStats persists and reports it). */
	public static void saveCurrentCityId(String cityId) {
		new CityStats(FanApplication.getInstance()).saveCityId(cityId);
	}

	/**
	 * Each screen-metric helper fills a new DisplayMetrics from the default display on every call,
	 * so rotation and display changes show up in later calls. getDensityDpi widens the int dpi to
	 * float.
	 */
	public static float getDensityDpi() {
		WindowManager windowsManager = (WindowManager) FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowsManager.getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}

	public static float getDensity() {
		WindowManager windowsManager = (WindowManager) FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowsManager.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * The argument must be a dimension resource id. Resources rounds the dimension to whole
	 * pixels, and an unknown id throws Resources.NotFoundException.
	 */
	public static int getDimenPixelSize(int viewId) {
		return FanApplication.getInstance().getResources().getDimensionPixelSize(viewId);
	}

	public static int getScreenWidth() {
		WindowManager windowsManager = (WindowManager) FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowsManager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight() {
		WindowManager windowsManager = (WindowManager) FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowsManager.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Reads the status_bar_height id from the platform's internal R$dimen by reflection, then
	 * resolves it as a dimension. Any failure along the way is caught and printed, and -1 is
	 * returned, so callers must handle -1.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0, statusBarHeight = -1;

		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Each line read is followed by "\n", so CRLF line endings come out as LF and non-empty output
	 * always ends with a newline. Closing the reader also closes the passed stream. A read error
	 * is printed, and whatever was read before it is still returned.
	 */
	public static String readStream(InputStream is) {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader br = new BufferedReader(isr);
		StringBuilder sb = new StringBuilder();
		String data = "";
		try {
			while ((data = br.readLine()) != null) {
				sb.append(data);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public String getCurrentTimeString() {
		// Month and day carry Chinese markers and the time is in 24-hour form. The default locale
		// and time zone are used.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		long currentTime = System.currentTimeMillis();
		java.util.Date date = new Date(currentTime);
		String datetime = sdf.format(date);
		return datetime;
	}

	/**
	 * The current time is formatted and parsed again so that both times have whole-second
	 * precision before subtracting. The difference is then split into whole days, then remaining
	 * hours, then remaining minutes: 90061000 ms, which is 1 d 1 h 1 min 1 s, gives day 1, hour 1,
	 * minute 1. A future time gives negative parts. An unparseable time leaves the returned Info's
	 * fields at their defaults.
	 */
	public static Info computeTimeDiff(String time) {
		Info info = new Info();
		long minute = 0;
		long hour = 0;
		long day = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		String datetime = sdf.format(date);
		Date nowDate;
		try {
			nowDate = sdf.parse(datetime);
			Date dateTo = sdf.parse(time);
			long diff = nowDate.getTime() - dateTo.getTime();
			day = diff / (1000L * 60 * 60 * 24);
			long rest = diff - (1000L * 60 * 60 * 24) * day;
			hour = rest / (1000L * 3600);
			minute = (rest - (1000L * 3600) * hour) / (1000L * 60);
			info.setDateDay(day);
			info.setDatehour(hour);
			info.setDateMinute(minute);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * A blank input, including "null", gives "". URLEncoder uses form encoding, so spaces become
	 * "+": "a b&c" becomes "a+b%26c".
	 */
	public static String urlEncode(String str) {
		if (HomeUtil.isBlank(str)) {
			return "";
		}
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Reads the parts set by computeTimeDiff. Returns 0 for null or for less than one hour,
	 * meaning zero days, zero hours and under 60 minutes; otherwise returns 1. A future time has
	 * all parts negative, so it also counts as 0.
	 */
	public static int isRecent(Info info) {
		if (null == info) {
			return 0;
		}

		if (info.getDateMinute() < 60 && info.getDatehour() < 1 && info.getDateDay() < 1) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Script and style blocks are removed whole before the general tag pass, so their inner code
	 * does not remain as text: "<p>Hi<script>x()</script></p>" becomes "Hi". Entities are not
	 * decoded here, which is why insertHistory decodes first. A null input throws
	 * NullPointerException.
	 */
	public static String stripHtml(String string) {
		Pattern script;
		Matcher m;
		String ret = "";
		String lower = string;
		script = Pattern.compile(SCRIPT_REGEX, Pattern.CASE_INSENSITIVE);
		m = script.matcher(lower);

		lower = m.replaceAll("");

		script = Pattern.compile(STYLE_REGEX, Pattern.CASE_INSENSITIVE);
		m = script.matcher(lower);
		lower = m.replaceAll("");
		script = Pattern.compile(TAG_REGEX, Pattern.CASE_INSENSITIVE);
		m = script.matcher(lower);
		lower = m.replaceAll("");
		ret = lower.trim();
		return ret;

	}

	/**
	 * Blank input returns -1. Medal values map to 1–4 yellow, 5–8 green, 9–12 blue and 13 or more
	 * red, so "6" looks up drawable "medal_right_green". Non-numeric, zero or negative values
	 * leave level empty, so the lookup uses "medal_right_", for which getIdentifier returns 0
	 * unless such a drawable exists.
	 */
	public  static int getMedalRightIcon(String medal) {
		if (isBlank(medal)) {
			return -1;
		}
		int intMedal=0;
		String level = "";
		try {
			intMedal = Integer.valueOf(medal);
		}catch(Exception es) {
			intMedal = 0;
		}
		if(intMedal>=1 && intMedal <=4){
			level = "yellow";
		}else if(intMedal>=5 && intMedal<=8){
			level = "green";
		}else if(intMedal>=9 && intMedal <=12){
			level = "blue";
		}else if(intMedal>=13){
			level = "red";
		}

		String fileName = "medal_right_"+level;
		int fileNameInt=FanApplication.getInstance().getResources().getIdentifier(fileName, "drawable",
				FanApplication.getInstance().getPackageName());
		return fileNameInt;
	}

	/**
	 * Blank input returns -1, but a non-numeric value throws NumberFormatException from
	 * Integer.valueOf. Parsing removes leading zeros, so "007" looks up "medal_level_7".
	 */
	public  static int getMedalLevelIcon(String medal) {
		if (isBlank(medal)) {
			return -1;
		}
		String fileName = "medal_level_"+Integer.valueOf(medal);
		int fileNameInt=FanApplication.getInstance().getResources().getIdentifier(fileName, "drawable",
				FanApplication.getInstance().getPackageName());
		return fileNameInt;
	}

	/**
	 * Uses the same colour bands as getMedalRightIcon but returns a file name: "10" gives
	 * "medal_right_blue.png". It returns "" for blank, non-numeric, zero or negative input instead
	 * of making a lookup.
	 */
	public static String getMedalRightImageName(String medal, String label, int index) {
		if (isBlank(medal)) {
			return "";
		}
		int intMedal = 0;
		try {
			intMedal = Integer.valueOf(medal);
		} catch (Exception es) {
		}
		if (intMedal <= 0) {
			return "";
		}
		String level;
		if (intMedal >= 1 && intMedal <= 4) {
			level = "yellow";
		} else if (intMedal >= 5 && intMedal <= 8) {
			level = "green";
		} else if (intMedal >= 9 && intMedal <= 12) {
			level = "blue";
		} else {
			if (intMedal < 13) {
				return "";
			}
			level = "red";
		}
		return "medal_right_" + level + ".png";
	}

	/**
	 * Levels 1 to 5 map to their own file, and 6 or more share the level 6 file, so "8" gives
	 * "d_level_m_6.png". Null, empty, non-numeric (including "null"), zero and negative values
	 * give "".
	 */
	public static String getLevelImageName(String level) {
		if (level != null && !"".equalsIgnoreCase(level)) {
			int intLevel;
			try {
				intLevel = Integer.valueOf(level);
			} catch (Exception es) {
				return "";
			}
			if (intLevel == 0) {
				return "";
			}
			if (intLevel <= 0) {
				return "";
			}
			if (intLevel >= 6) {
				return "d_level_m_6.png";
			}
			return "d_level_m_" + intLevel + ".png";
		}
		return "";
	}

	public void saveBitmap(Bitmap bmp, String path, String fileName)
			throws IOException {
		// fileName is appended straight to path, so path must end with a separator. mkdir creates
		// only the last folder, so its parent must already exist.
		File fp = new File(path);
		if (!fp.exists()) {
			fp.mkdir();
		}
		File subfp = new File(path + fileName);

		if (subfp.exists()) {
			subfp.delete();
		}

		// The output is always JPEG at quality 80, whatever the file extension. The finally block
		// closes the stream even if compress or flush throws; an error opening the file is passed
		// to the caller as an IOException.
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(subfp));

		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);

			bos.flush();
		} finally {
			bos.close();
		}

	}

	/**
	 * The input is Unix seconds as a decimal string, multiplied by 1000 for Date and shown in the
	 * default time zone. Non-numeric text throws NumberFormatException.
	 */
	public  static String formatDateTime(String date) {
		if (("").equals(date) || null == date) {
			return "";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String result = simpleDateFormat
				.format(new Date(Long.parseLong(date) * 1000));
		return result;
	}
	
	public static String formatDate(String date) {
		if (("").equals(date) || null == date) {
			return "";
		}
		// The pattern puts year and month together with no separator and puts the slash only
		// before the day. Input is Unix seconds, as in formatDateTime.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM/dd");
		String result = simpleDateFormat.format(new Date(Long.parseLong(date)
				* 1000));
		return result;
	}

	/**
	 * Sets every slot of the reflected array to null but keeps the array. It returns quietly if
	 * the field was not found, cannot be read or holds null.
	 */
	public static void clearStaticCache() {
		Field f = cachedField;
		if (f == null) return;

		Object cache = null;
		try {
			cache = f.get(null);
		} catch(java.lang.Exception e) {
		}

		if (cache == null) return;

		for (int i = 0, length = Array.getLength(cache); i < length; i++) {
			Array.set(cache, i, null);
		}
	}

	/**
	 * Blank text, including "null", measures 0. Otherwise the view's own Paint is set to the
	 * view's text size and the text's width is measured in pixels.
	 */
	public static float measureTextWidth(TextView textView, String text) {
		if (isBlank(text)) {
			return 0;
		}
		TextPaint paint = textView.getPaint();
		paint.setTextSize(textView.getTextSize());
		return paint.measureText(text);
	}

	// 在短时间内连续点击时返回true
	public static boolean isQuickClicks(long[] hits) {
		System.arraycopy(hits, 1, hits, 0, hits.length - 1);
		hits[hits.length - 1] = SystemClock.uptimeMillis();
		return hits[hits.length - 1] - hits[0] < 500;
	}

	public static void saveSearchHistory(SQLiteDatabase database, String keyword, String value, String type, String extra) {
		if (isBlank(keyword) || isBlank(value)) {
			return;
		}
		if (database == null) {
			return;
		}
		// The oldest row is trimmed only when the count is already above 20, and the new row is
		// added after that. The deletion for the keyword runs before the insert.
		if (LocalDatabaseUtil.countRows(database, "tb_search_history") > 20) {
			LocalDatabaseUtil.deleteOldest(database, "tb_search_history");
		}
		LocalDatabaseUtil.deleteSearchKeyword(database, keyword);
		LocalDatabaseUtil.insertSearchHistory(database, keyword, value, type, extra);
	}

	/**
	 * matches() needs the whole string to be ASCII digits, so "-5", "1.5" and " 7" are false, and
	 * blank input is false. Digit strings longer than int or long can hold still pass, so
	 * parseIntOrZero("99999999999") throws NumberFormatException.
	 */
	public static boolean isNumeric(String str){
		if(isBlank(str)){
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	/**
	 * Tests the whole string against RegexUtil.urlString. getUrlMatcher instead leaves the choice
	 * of find or matches to the caller. Null returns false.
	 */
	public static boolean isValidPattern(String url){
		if(url==null){
			return false;
		}
		Pattern pattern = Pattern.compile(RegexUtil.urlString);
		return pattern.matcher(url).matches();
	}
	/**
	 * 数量格式化，一万及以上以“万”为单位
	 */
	public static String formatCount(int cur){
		// 0 gives "". Values from 1 to 9999 print as is with a trailing space, so 1234 gives "1234
		// ". Values from 10000 to 99990000 are cut down to whole units of ten thousand plus 万, so
		// 25600 gives "2万 ". Larger and negative values fall to "9999万 ". The trailing space
		// separates the number from the label that callers append.
		if(cur==0) {
			return  "";
		}else if(cur>0 && cur<=9999){
			return cur +" ";
		}else if(cur >=10000 && cur <=99990000){
			return (cur/10000)+"万 ";
		}else{
			return  "9999万 ";
		}
	}

	/** The bubble over the home tab shown when the app opens on the discovery tab. */
	public static String getRemindTip() {
		return FanApplication.getInstance().getString(R.string.home_remind_tip);
	}

	/** True for a mainland mobile number (11 digits starting with 1). */
	public static boolean isPhoneNumber(String text) {
		// trim runs before matching, so a valid number with spaces around it still passes. Null
		// returns false.
		return text != null && text.trim().matches("^1\\d{10}$");
	}

	/**
	 * Input is Unix seconds. The prefix is always returned; blank, "null" or non-numeric input
	 * throws inside the try, and that exception is swallowed, leaving the date part empty.
	 */
	public static String formatUpdateTime(String updateTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time="";
		try{
			if(!"".equals(updateTime) && null != updateTime)
				time = format.format(new Date(Long.valueOf(updateTime)*1000L));
		}catch(Exception es){

		}
		return "更新于 "+time;
	}
	/**
	 * Treats null, "" and the literal "null" in any case ("NULL", "Null") as blank.
	 * Whitespace-only strings are not blank.
	 */
	public static  boolean isBlank(String str){
		if( ("").equals(str) || null == str || "null".equalsIgnoreCase(str)){
			return true;
		}
		return false;
	}
	/**
	 * Returns 0 for blank or non-digit input. Digit strings beyond int range still throw
	 * NumberFormatException.
	 */
	public static  int parseIntOrZero(String value){
		if(isBlank(value)){
			return 0;
		}
		if(!isNumeric(value)){
			return 0;
		}
		return Integer.valueOf(value).intValue();
	}
	/**
	 * Same checks as parseIntOrZero, but returns the given default instead of 0. Overflowing digit
	 * strings still throw.
	 */
	public static  int parseIntOrDefault(String value,int _default){
		if(isBlank(value)){
			return _default;
		}
		if(!isNumeric(value)){
			return _default;
		}
		return Integer.valueOf(value).intValue();
	}
	/**
	 * Accepts digit strings up to the long range; longer ones throw NumberFormatException.
	 */
	public static  long parseLongOrZero(String value){
		if(isBlank(value)){
			return 0;
		}
		if(!isNumeric(value)){
			return 0;
		}
		return Long.valueOf(value).longValue();
	}
	/**
	 * 拼接收藏数和浏览数
	 */
	public static String buildFavViewText(int rec, int vi){
		// Views come first, then favorites. When both are 0, the last branch runs and formatCount
		// turns both to "", leaving only the two labels and the separator.
		if(rec!=0 &&vi ==0){
			return formatCount(rec)+"收藏";
		}else if(!(rec!=0) && vi!=0){
			return formatCount(vi)+"浏览";
		}else{

			return formatCount(vi)+"浏览  ·  "+formatCount(rec)+"收藏";
		}
	}
	/**
	 * A zero count is left out of the line, and the update time is added last when present. For
	 * example, rec 0, vi 12000 and a blank time give "1万 浏览"; both zero with a blank time gives
	 * "".
	 */
	public static String buildStatsLine(int rec, int vi, String updateTime){
		String recStr ="";
		String viewStr ="";
		if (rec == 0 && vi == 0) {
			return isBlank(updateTime)?"":formatUpdateTime(updateTime);
		}
		if(rec!=0 && vi==0){
			recStr =formatCount(rec)+"收藏";
			if(isBlank(updateTime)){
				return recStr;
			}
			return recStr+"  ·  "+formatUpdateTime(updateTime);
		}else if(rec==0 && vi!=0){
			viewStr =formatCount(vi)+"浏览";
			if(isBlank(updateTime)){
				return viewStr ;
			}
			return viewStr+"  ·  "+formatUpdateTime(updateTime);
		}else{
			if(isBlank(updateTime)) {
				return formatCount(vi) + "浏览  ·  " + formatCount(rec) + "收藏";
			}else {
				return formatCount(vi) + "浏览  ·  " + formatCount(rec) + "收藏  ·  " + formatUpdateTime(updateTime);
			}
		}
	}
	public static boolean needJumpHttpRequest(){
		// Reads the flag through SpHelper with false as the default; clearJumpFlag below sets it
		// back to false.
		return SpHelper.INSTANCE.getBoolean("tag_need_jump_http_request",false);
	}
	public static void clearJumpFlag(){
		SpHelper.INSTANCE.putBoolean2("tag_need_jump_http_request", false);
	}
	/**
	 * 拼接浏览数、收藏数和更新时间
	 */
	public static String buildStatsLineWithLabels(int favCount, int viewCount, String updateTime, String viewLabel, String favLabel) {
		if (favCount == 0 && viewCount == 0) {
			return isBlank(updateTime) ? "" : formatUpdateTime(updateTime);
		}
		if (favCount != 0 && viewCount == 0) {
			if (isBlank(updateTime)) {
				return formatCount(favCount) + favLabel;
			}
			return formatCount(favCount) + favLabel + "  ·  " + formatUpdateTime(updateTime);
		} else if (favCount == 0 && viewCount != 0) {
			if (isBlank(updateTime)) {
				return formatCount(viewCount) + viewLabel;
			}
			return formatCount(viewCount) + viewLabel + "  ·  " + formatUpdateTime(updateTime);
		}
		if (isBlank(updateTime)) {
			return formatCount(viewCount) + viewLabel + "  ·  " + formatCount(favCount) + favLabel;
		}
		return formatCount(viewCount) + viewLabel + "  ·  " + formatCount(favCount) + favLabel + "  ·  " + formatUpdateTime(updateTime);
	}

	/**
	 * "+" decodes to a space. Malformed percent escapes make URLDecoder throw
	 * IllegalArgumentException, which is not caught here. Blank input, including "null", gives "".
	 */
	public static String urlDecode(String str) {
		if(isBlank(str)){
			return "";
		}
		try {
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static void fetchAndStore(boolean isLogin, GuideApi api, ResponseParser
			parser, SharedPreferences pref, String uidString, Handler mHandler) {
		// A null, empty or "null" uid does nothing at all, and the handler gets no message.
		if(uidString == null ||"".equalsIgnoreCase(uidString)|| "null".equalsIgnoreCase(uidString)){
		}else {
			// When not logged in, "-1" is stored and message 1 is sent on the caller's thread.
			// When logged in, the drafts fetch, parsing and commit run on a new thread, which then
			// sends message 1; the Handler delivers it on its own looper either way.
			if (!isLogin) {
				//没有登录
				pref.edit().putString(PrefKeys.STATUS_MESSAGE, "-1").commit();
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1);
				}
			} else {
				new Thread(new Runnable() {
					public void run() {
						DraftsCache draftsCache = new DraftsCache();
						String draftsDetail = draftsCache.fetchDrafts(uidString);
						String parsedResult = parser.parseMessage(draftsDetail);
						pref.edit().putString(PrefKeys.STATUS_MESSAGE, parsedResult).commit();
						if (mHandler != null) {
							mHandler.sendEmptyMessage(1);
						}
					}
				}).start();
			}
		}
	}

	public static void addCenteredText(Context context, LinearLayout targetView, String string, int size, SharedPreferences prefs) {
		TextView text = new TextView(context);
		text.setVisibility(View.VISIBLE);
		text.setText(string);
		// A size of 0 falls back to 18; setTextSize(float) reads the number as sp.
		if (size == 0) {
			text.setTextSize(18);
		} else {
			text.setTextSize(size);
		}
		text.setGravity(Gravity.CENTER);
		// The top padding is half the stored "phone_hei" minus 300 px. The default 1920 gives 660
		// px, and a stored height under 600 gives a negative padding.
		int screenHeight = prefs.getInt("phone_hei", 1920);

		text.setPadding(0, screenHeight / 2 - 300, 0, 0);
		targetView.addView(text);
	}

	private  String getMedalHtml(String uid, String gid) {
		// uid and gid are inserted into the query exactly as given. The request runs through
		// resolveUrl on the calling thread.
		String gethtml = AppConfig.secondaryApiUrl +"app/medal.html" +"?appcode=" + AppConfig.apiKey + "&uid=" + uid+"&gid=" +gid;
		return resolveUrl(gethtml);
	}

	public static void trackLiveNotice(Context context, SharedPreferences sp, String name, String notice) {
		HashMap<String, String> map = new HashMap<String, String>();
		// getIncn 0 reports the off label. 1 reports the province, and any other non-zero value
		// reports the country or city; a blank lookup also falls back to the off label. Unlike the
		// tracking methods above, this one sends even when httpsEnabled is off, and it does not
		// replace a null context.
		int openLocationBoolean = LocationUtil.getInstance().getIncn();
		String value = "";
		if (openLocationBoolean != 0) {
			if (openLocationBoolean == 1) {
				value = LocationUtil.getInstance().getProvince2();
			} else {
				value = LocationUtil.getInstance().getCountryOrCity();
			}
			if (isBlank(value)) {
				value = "未开启";
			}
			map.put(name, value);
			Logger.logMessage("---->>>>>>notice live埋点：" + notice + ", " + name + ", " + value);
		} else {
			value = "未开启";
			map.put(name, value);
			Logger.logMessage("---->>>>>>notice live埋点：" + notice + ", " + name + ", " + value);
		}
		MobclickAgent.onEvent(context, notice, map);
		map.clear();
	}

	public static void recordClickEvent(String name) {
		try {
			// Uses the current feed area name as the prefix. The stored relation name replaces it
			// when both relation id and name are set and the name differs from the area, ignoring
			// case. Any exception, including one from the tracker or region lookups, is swallowed.
			if (BrowseTimeTracker.getInstance().isTrack0723Active()) {
				Context context = FanApplication.getInstance();
				String areaName = RegionUtil.getInstance().getCurrentFeedShowName();
				String eventPath = areaName + "_" + name;
				Properties p = new Properties();
				p.put(context.getString(R.string.Home_detail_click), areaName + "_" + name);
				SharedPreferences sharedPreferences = context.getSharedPreferences("sprelations", Context.MODE_PRIVATE);
				String oaId = sharedPreferences.getString("relaoaid", "");
				String oaName = sharedPreferences.getString("relaoaname", "");
				if (!HomeUtil.isBlank(oaId) && !HomeUtil.isBlank(oaName) && !oaName.equalsIgnoreCase(areaName)) {
					p.put(context.getString(R.string.Home_detail_click), oaName + "_" + name);
					eventPath = "parent=" + oaName + "_" + name;
				}
			}
		} catch (Exception es) {
		}
	}

	public static void saveRelation(String key, String id, String name, int order) {
		// Saves the order, id and name under this key, and in the same commit makes this id and
		// name the active relation that getRelationRegion and recordClickEvent read.
		SharedPreferences.Editor editor = FanApplication.getInstance().getSharedPreferences("sprelations", Context.MODE_PRIVATE).edit();
		editor.putInt("relaorder" + key, order);
		editor.putString("relaid" + key, id);
		editor.putString("rela" + key, name);
		editor.putString("relaoaid", id);
		editor.putString("relaoaname", name);
		editor.commit();
	}

	/**
	 * Never returns null; if no relation was saved, both gid and gname are "".
	 */
	public static RegionModel getRelationRegion() {
		SharedPreferences sharedPreferences = FanApplication.getInstance().getSharedPreferences("sprelations", Context.MODE_PRIVATE);
		String oaId = sharedPreferences.getString("relaoaid", "");
		String oaName = sharedPreferences.getString("relaoaname", "");
		RegionModel model = new RegionModel();
		model.setGid(oaId);
		model.setGname(oaName);
		return model;
	}

	public static void restoreRelation(String key) {
		SharedPreferences sharedPreferences = FanApplication.getInstance().getSharedPreferences("sprelations", Context.MODE_PRIVATE);
		// Makes the pair saved under key active again. If either its name or its id is blank or
		// "null", the active relation is cleared to "". Each put commits on its own, so this makes
		// two separate synchronous writes.
		String name = sharedPreferences.getString("rela" + key, "");
		String id = sharedPreferences.getString("relaid" + key, "");
		if (name != null && !"".equalsIgnoreCase(name) && !"null".equalsIgnoreCase(name)) {
			if (id != null && !"".equalsIgnoreCase(id) && !"null".equalsIgnoreCase(id)) {
				sharedPreferences.edit().putString("relaoaid", id).commit();
				sharedPreferences.edit().putString("relaoaname", name).commit();
			} else {
				sharedPreferences.edit().putString("relaoaid", "").commit();
				sharedPreferences.edit().putString("relaoaname", "").commit();
			}
		} else {
			sharedPreferences.edit().putString("relaoaid", "").commit();
			sharedPreferences.edit().putString("relaoaname", "").commit();
		}
	}

	public static void copyToClipboard(final Context context, final String content, final String clipboardLabel) {
		// The work is posted to the UI thread of the activity that AppContextHolder reports as
		// current. The clip always uses the fixed label "SampleApp". The toast appears only when
		// clipboardLabel is non-empty, and clipboard errors are printed, not thrown.
		AppContextHolder.getInstance().currentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager) FanApplication.getInstance()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				try {
					cm.setPrimaryClip(ClipData.newPlainText("SampleApp", content));
					if(TextUtils.isEmpty(clipboardLabel)){
						return;
					}
					ToastUtil.getInstance().showShortToastBottom(clipboardLabel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 计算长度：中文算两个，字母和数字算一个
	 **/
	public static int getDisplayWidth(String s) {
		return countChineseChars(s) * 2 + countAsciiAlnum(s);
	}
	public static float getVisualLength(String s) {
		return countChineseChars(s) + countAsciiAlnum(s) / 2.0f;
	}
	public static int countChineseChars(String s) {
		int ret = 0;
		for (int i = 0; i < s.length(); i++) {
			String c = Character.toString(s.charAt(i));
			// Each char is tested alone, so characters outside the Basic Multilingual Plane, which
			// are two surrogate chars, never match.
			if (c.matches("^[\u4e00-\u9fa5]$")) {
				++ret;
			}
		}
		return ret;
	}
	public static int countAsciiAlnum(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				++count;
			}
		}
		return count;
	}
	public static void saveVersionAndSync(final Context context, final SharedPreferences prefs) {
		String packageVersion = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			//获取包名
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			//版本名
			packageVersion = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageVersion = "";
		}
		// The version is stored only when the lookup gives a non-empty name, so a failed lookup
		// leaves any earlier stored version in place. The thread then reads the stored value back,
		// which may be that earlier one, and sends it to checkApiVersion; parseVersionAndAds runs
		// only on a non-empty answer.
		if (!TextUtils.isEmpty(packageVersion)) {
			prefs.edit().putString(PrefKeys.APP_VERSION_KEY, packageVersion).commit();
		}
		final GuideApi guideApi = new GuideApi(context);
		final ApiResponseParser parser = new ApiResponseParser(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String savedVersion = prefs.getString(PrefKeys.APP_VERSION_KEY, "");
				String resultJson = guideApi.checkApiVersion(savedVersion);
				if (!TextUtils.isEmpty(resultJson)) {
					parser.parseVersionAndAds(resultJson);
				}
			}
		}).start();
	}
	public static void logIntentExtra(Intent intent) {
		// Any exception, including the one from a null intent, is swallowed, so this never throws.
		try {
			String extra = intent.getStringExtra(ArticleConstants.INTENT_EXTRA_KEY);
			if (extra != null && !"".equalsIgnoreCase(extra) && !"null".equalsIgnoreCase(extra)) {
				FanApplication.getInstance();
				Properties p = new Properties();
				p.put("c", extra);
				String log = " p=" + p;
			}
		} catch (Exception es) {
		}
	}
	public static void logProperty(Context _context, String key, String value) {
		try {
			Context context = _context;
			if (null == context) {
				context = FanApplication.getInstance();
			}

			Properties p = new Properties();
			p.put(key, value);
		} catch (Exception es) {

		}
	}
	public static void logPropertyWithId(Context _context, String key, String id, String value) {
		try {
			Properties p = new Properties();
			p.put(key, value);
			String log = key + "  id= " + id + "  value=" + value;
		} catch (Exception es) {

		}
	}
	public static void putProperty(Context _context, String key, String value) {
		try {
			Properties p = new Properties();
			p.put(key, value);
		} catch (Exception es) {
		}
	}
	/**
	 * The return value is true when a new ConfigUtil reports play-map as disabled, and false
	 * otherwise.
	 */
	public static boolean checkConfigChanged(SharedPreferences pref) {
		String appVersion = pref.getString(PrefKeys.APP_VERSION_KEY, "");
		String configValue1 = pref.getString(PrefKeys.CONFIG_VALUE_1, "");
		String configValue2 = pref.getString(PrefKeys.CONFIG_VALUE_2, "");
		String configValue3 = pref.getString(PrefKeys.CONFIG_VALUE_3, "");
		if (!HomeUtil.isBlank(appVersion)) {
			appVersion = appVersion.toLowerCase();
		}
		if (!HomeUtil.isBlank(configValue1)) {
			configValue1 = configValue1.toLowerCase();
		}
		if (!HomeUtil.isBlank(configValue2)) {
			configValue2 = configValue2.toLowerCase();
		}
		if (!HomeUtil.isBlank(configValue3)) {
			configValue3 = configValue3.toLowerCase();
		}

		if (appVersion.equals(configValue2)) {
			configValue3.contains(configValue1);
		}
		ConfigUtil appNameConfigUtil = new ConfigUtil();
		return !appNameConfigUtil.isPlayMapEnabled();
	}

	public static <T> void startLoginOrRegister(Context context, Class<T> target, SharedPreferences prefs) {
		// A user counts as logged in only when IS_LOGIN_KEY holds "1". The target then starts for
		// a result with request code 10011, which needs context to be an Activity, otherwise the
		// cast throws ClassCastException. Everyone else goes to RegisterActivity through a plain
		// startActivity, with an Info extra carrying codes 7 and 1 and the phone flag set.
		if ("1".equals(prefs.getString(PrefKeys.IS_LOGIN_KEY, ""))) {
			Intent intent = new Intent(context, target);
			((Activity) context).startActivityForResult(intent, 10011);
		} else {
			Intent intent = new Intent();
			intent.setClass(context, RegisterActivity.class);
			Info info = new Info();
			info.setCodeActivity(7);
			info.setCodeRegisterFrom(1);
			info.setBool_isPhone(true);
			intent.putExtra("info", info);
			context.startActivity(intent);
		}
	}

	/**
	 * 通知权限弹窗弹出时的埋点
	 */
	private void showNotifyDialog(int from) {
		// Reports which screen raised the prompt: 120, 121, 122 or -122. Any other code reports
		// nothing. showNotifyIfNeeded calls this only after the dialog is actually showing.
		switch (from) {
			case 120:
				ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "弹出提示");
				break;
			case 121:
				ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "弹出提示");
				break;
			case 122:
				ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "弹出提示");
				break;
			case -122:
				ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "弹出提示");
				break;
		}
	}

	public Dialog showUpdateDialog(Context context, View.OnClickListener listener, FragmentCallback.OnAlertSelectId alertSelectId,
			String content, String updateTitle, boolean isForceUpdate, boolean isWifi) {
		// One listener gets clicks from all three buttons, so it has to tell them apart by view.
		// Blank or "null" content keeps the layout's own text.
		Dialog updateDialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout updateView = (RelativeLayout) inflater.inflate(R.layout.update_homepage, null);
		TextView updateNow = (TextView) updateView.findViewById(R.id.update_now);
		TextView updateNextTime = (TextView) updateView.findViewById(R.id.update_nextTime);
		TextView updateContent = (TextView) updateView.findViewById(R.id.update_content);
		LinearLayout normalLayout = (LinearLayout) updateView.findViewById(R.id.linearLayout_update_normal);
		TextView forceWifi = (TextView) updateView.findViewById(R.id.update_force_wifi);
		if (!"".equalsIgnoreCase(content) && content != null && !"null".equalsIgnoreCase(content)) {
			updateContent.setText(content);
		}
		updateNow.setOnClickListener(listener);
		updateNextTime.setOnClickListener(listener);
		forceWifi.setOnClickListener(listener);
		// A minimum width far larger than any screen makes the content take all the width its
		// window allows.
		updateView.setMinimumWidth(10000);
		WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		updateDialog.onWindowAttributesChanged(lp);
		// Only a forced update while on Wi-Fi shows the single Wi-Fi button and blocks back and
		// outside-touch dismissal. Every other case shows the normal buttons and can be cancelled.
		if (isForceUpdate && isWifi) {
			normalLayout.setVisibility(View.GONE);
			forceWifi.setVisibility(View.VISIBLE);
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.setCancelable(false);
		} else {
			normalLayout.setVisibility(View.VISIBLE);
			forceWifi.setVisibility(View.GONE);
			updateDialog.setCanceledOnTouchOutside(true);
			updateDialog.setCancelable(true);
		}
		updateDialog.setContentView(updateView);
		updateDialog.show();
		return updateDialog;
	}

	public void insertHistory(Info info, SQLiteDatabase database) {
		if (info == null) {
			return;
		}
		String typeDetail = info.getTypeDetail();
		// An existing row with the same typeDetail is deleted first, so an item viewed again is
		// stored as the newest row instead of a second copy.
		if ("haveExist".equals(LocalDatabaseUtil.checkExists(database, "tb_history", typeDetail))) {
			LocalDatabaseUtil.deleteByTypeDetail(database, "tb_history", typeDetail);
			Logger.logMessage("insertDataIntoHistoryDB--->已存在, 删除后再添加--->" + typeDetail);
		}
		String title = info.getTitle();
		String content = info.getContent();
		String decodedTitle = decodeHtmlEntities(title);
		// Decoding happens before stripping, so encoded tags are removed as well:
		// "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>" and then "Hi". "|enter|" markers become
		// spaces. Null title or content becomes "". The caller's Info is changed in place.
		String plainContent = stripHtml(decodeHtmlEntities(content).replaceAll("\\|enter\\|", " "));
		info.setTitle(decodedTitle);
		info.setContent(plainContent);
		long count = LocalDatabaseUtil.countRows(database, "tb_history");
		Logger.logMessage("count--->" + count);
		// Once the table has 300 or more rows, the row with the smallest _id is deleted before
		// inserting, so a table holding 300 rows stays at 300.
		if (count >= 300) {
			database.execSQL("delete from tb_history where _id = (select min(_id) from tb_history)");
			Logger.logMessage("删除最早的一条旧数据--->");
		}
		LocalDatabaseUtil.insertInfo(database, info, "tb_history");
		// Clears the first-insert flag the first time a row is saved, then always turns on the
		// history red dot.
		if (prefs.getBoolean("first_insert_data_into_db", true)) {
			prefs.edit().putBoolean("first_insert_data_into_db", false).commit();
		}
		try {
			prefs.edit().putBoolean("me_history_show_red_point", true).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * 创建并显示通知权限弹窗
	 */
	public Dialog createNotifyDialog(final Context context, final int from, View.OnClickListener clickListener) {
		// Both layouts are inflated on each call. Codes 120 and 121 show the low-price layout.
		// Codes 122 and -122 show the main layout with the information text and icon. For any
		// other code no content view is set, but the caller only passes these four.
		Dialog  notifyDialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout notifyMainView = (RelativeLayout) inflater.inflate(R.layout.notify_jurisdiction_layout, null);
		RelativeLayout lowPriceView = (RelativeLayout) inflater.inflate(R.layout.notify_jurisdiction_layout_low_price, null);
		TextView later = (TextView) notifyMainView.findViewById(R.id.tv_nj_later);
		TextView now = (TextView) notifyMainView.findViewById(R.id.tv_nj_now);

		TextView lowPriceLater = (TextView) lowPriceView.findViewById(R.id.tv_nj_later);
		TextView lowPriceNow = (TextView) lowPriceView.findViewById(R.id.tv_nj_now);
		TextView desc = (TextView) notifyMainView.findViewById(R.id.tv_nj_des);
		ImageView informationIcon = (ImageView) notifyMainView.findViewById(R.id.img_nj_information);
		ImageView openNotifyIcon = (ImageView) lowPriceView.findViewById(R.id.img_open_notify_gesture);
		if (from == 120 || from == 121) {
			lowPriceLater.setOnClickListener(clickListener);
			lowPriceNow.setOnClickListener(clickListener);
			openNotifyIcon.setOnClickListener(clickListener);
			// Each clickable view is tagged with from, so the shared listener can tell which
			// screen opened the prompt.
			lowPriceLater.setTag(from);
			lowPriceNow.setTag(from);
			openNotifyIcon.setTag(from);
			notifyDialog.setContentView(lowPriceView);
		} else if (from == 122 || from == -122) {//消息:信息，发布后
			desc.setText(context.getString(R.string.notify_information));
			informationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.notify_passivity_information));
			informationIcon.setVisibility(View.VISIBLE);
			notifyDialog.setContentView(notifyMainView);
		}
		later.setOnClickListener(clickListener);
		now.setOnClickListener(clickListener);
		later.setTag(from);
		now.setTag(from);
		notifyDialog.setCanceledOnTouchOutside(false);
		notifyDialog.setCancelable(false);
		// The dialog is shown before its window size is set to wrap content and centered; it
		// cannot be dismissed by back or by an outside touch.
		notifyDialog.show();
		Window dialogWindow = notifyDialog.getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			notifyDialog.onWindowAttributesChanged(lp);
		}
		return notifyDialog;
	}

	/**
	 * 按上次弹出的时间判断是否需要弹出通知权限弹窗
	 */
	public Dialog showNotifyIfNeeded(Context context, SharedPreferences sharedPreferences, Dialog notifyDialog, View.OnClickListener listener, int from, boolean isFromHomePageKeyBack) {
		// A home-page back press returns the passed dialog untouched, and an unknown code returns
		// null. With no stored time the prompt shows at once. Otherwise the gap is counted in
		// whole days, cut down, so 7.9 days counts as 7. Codes 120, 122 and -122 need more than 30
		// days. Code 121 needs more than 7 days while its stored count is 3 or less, and 30 days
		// after that.
		if (isFromHomePageKeyBack) {
			return notifyDialog;
		}
		long lastShowTime = 0;
		if (from == 120) {
			lastShowTime = sharedPreferences.getLong("notify_low_price_last_time_home", 0);
		} else if (from == 121) {
			lastShowTime = sharedPreferences.getLong("notify_low_price_last_time_discovery", 0);
		} else if (from == 122 || from == -122) {
			lastShowTime = sharedPreferences.getLong("notify_information_and_send_sth_last_time", 0);
		} else {
			return null;
		}
		boolean show = false;
		if (0 != lastShowTime) {
			// Math.abs makes a clock set backwards count as elapsed time too.
			long dayDifference = Math.abs(System.currentTimeMillis() - lastShowTime) / 1000 / 60 / 60 / 24;
			if (120 == from) {
				if (dayDifference > 30) {
					show = true;
				}
			} else if (121 == from) {
				//弹出次数
				int showCount = sharedPreferences.getInt("notify_type_low_price_show_count", 0);
				if (showCount <= 3) {
					if (dayDifference > 7) {
						show = true;
					}
				} else {
					//弹出30天
					if (dayDifference > 30) {
						show = true;
					}
				}
			} else if (122 == from || -122 == from) {
				if (dayDifference > 30) {
					show = true;
				}
			}
		} else {
			show = true;
		}
		//首次领取勋章时不弹出
		if (show) {
			// A pending first-medal flag blocks one prompt that would otherwise show, and the flag
			// is cleared so the next check can show.
			boolean showGetMedal = sharedPreferences.getBoolean("first_in_get_medal", false);
			if (showGetMedal) {
				sharedPreferences.edit().putBoolean("first_in_get_medal", false).commit();
				show = false;
			}
		}
		if (show) {
			// Showing from either 120 or 121 stamps both the home and the discovery times, so a
			// prompt on one screen restarts the wait on the other; both share one count.
			if (120 == from || 121 == from) {
				sharedPreferences.edit().putLong("notify_low_price_last_time_home",
						System.currentTimeMillis()).commit();
				sharedPreferences.edit().putLong("notify_low_price_last_time_discovery",
						System.currentTimeMillis()).commit();
				int showCount = sharedPreferences.getInt("notify_type_low_price_show_count", 0);
				sharedPreferences.edit().putInt("notify_type_low_price_show_count", showCount + 1).commit();
			} else if (122 == from || -122 == from) {
				sharedPreferences.edit().putLong("notify_information_and_send_sth_last_time",
						System.currentTimeMillis()).commit();
				int showCount = sharedPreferences.getInt("notify_type_information_and_send_sth_count", 0);
				sharedPreferences.edit().putInt("notify_type_information_and_send_sth_count", showCount + 1).commit();
			}
			// Any dialog still open is dismissed before a new one is built, so two prompts are
			// never stacked.
			if (null != notifyDialog && notifyDialog.isShowing()) {
				notifyDialog.dismiss();
				notifyDialog = createNotifyDialog(context, from, listener);
			} else {
				notifyDialog = createNotifyDialog(context, from, listener);
			}
			if (notifyDialog.isShowing()) {
				showNotifyDialog(from);
			}
		}
		return notifyDialog;
	}
	/**
	 * 根据当前地区和勋章接口结果生成首页的提示信息
	 **/
	@WorkerThread
	public  Info loadHomepageInfo() {
		// The result carries code_num "1" and the region name when the current region has a
		// non-blank gid and either there is no uid or the medal request returns status "0". Every
		// other case, including no region, a blank answer or another status, gives code_num "0"
		// and an empty title. The medal request blocks the calling thread.
		String uid = prefs.getString(PrefKeys.UID_KEY, "");
		RegionInfo regionInfo = RegionUtil.getInstance().getCurrentLocationInfo();
		if (null != regionInfo) {
			gid = regionInfo.getGid().toString();
			tagTitle = regionInfo.getName();

			if (!HomeUtil.isBlank(gid)) {
				if (TextUtils.isEmpty(uid)) {
					currentInfo = new Info();
					currentInfo.setCode_num("1");
					currentInfo.setTagTitle(tagTitle);
					return currentInfo;
				}
				String entity = getMedalHtml(uid, gid);

				if (!HomeUtil.isBlank(entity)) {
					ResponseParser parser = new ResponseParser(appContext);
					Info i = parser.parseSimpleResult(entity);
					if (i != null && i.getStatus().equals("0")) {
						currentInfo = new Info();
						currentInfo.setCode_num("1");
						currentInfo.setTagTitle(tagTitle);
						return currentInfo;
					}
				}
			}
		}

		currentInfo = new Info();
		currentInfo.setCode_num("0");
		currentInfo.setTagTitle("");

		return currentInfo;
	}
	/**
	 * 拉取首页红点和文章草稿数，结果通过handler通知：200有红点，201无
	 */
	public void loadHomepageRed(final Context context, final String uid, final Handler mHandler, final DraftsCache draftsCache, final ApiResponseParser parser) {
		// An empty or null uid resets both stored counts to 0 and returns without any Handler
		// message.
		if(("").equals(uid) || null == uid){
			prefs.edit().putInt("homepage_red", 0).commit();
			prefs.edit().putInt("homepage_drafts_article", 0).commit();
			return;
		}
		// When offline, 201 is sent right away and the stored counts are left as they are.
		if(!hasNetwork(context)){
			mHandler.sendEmptyMessage(201);
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			public void run() {
				String json = draftsCache.fetchRedInfo(uid);

				// On the worker thread, a non-zero code sends 200 and a zero code sends 201, after
				// both counts are saved. A null parse sends 201 and keeps the old counts, while an
				// empty answer sends 201 and resets both counts to 0. mHandler must be non-null
				// once uid is set.
				if (!("").equals(json) && null != json) {

					Info info = parser.parseCodeCounts(json);
					if (null != info){
						prefs.edit().putInt("homepage_red", info.getCode()).commit();
						prefs.edit().putInt("homepage_drafts_article", info.getCodeArticleDrafts()).commit();
						if (info.getCode()==0){
							mHandler.sendEmptyMessage(201);
						}else {
							mHandler.sendEmptyMessage(200);
						}
					}else {
						mHandler.sendEmptyMessage(201);
					}
				} else {
					mHandler.sendEmptyMessage(201);
					prefs.edit().putInt("homepage_red", 0).commit();
					prefs.edit().putInt("homepage_drafts_article", 0).commit();
				}
			}
		});
	}
	/**
	 * 生成请求签名
	 **/
	public String encryptSign(String keyCode, String time, String rand, String appcode) {

		// The order of the parts is part of the signature: time, then keyCode, then rand, then
		// appcode, hashed by RegisterUtil.md5. Swapping any two parts changes the digest.
		String key = time + keyCode + rand + appcode;
		String result = RegisterUtil.md5(key);

		return result;
	}

	// ---- the same members under the names other callers use ----

	/** The medal image name for a medal level (see getMedalRightImageName). */
	public static String getMedalIcon(String medal, String label, int index) {
		return getMedalRightImageName(medal, label, index);
	}

	public static int dp2px(float dpValue) {
		return dpToPx(dpValue);
	}

	public static boolean isEmpty(String str) {
		// Unlike TextUtils.isEmpty, this also returns true for the literal "null" in any case.
		return isBlank(str);
	}

	public static int toInt(String value) {
		// Returns 0 for blank or non-digit input; digit strings beyond int range still throw.
		return parseIntOrZero(value);
	}

	public static Matcher matcherOf(String url) {
		return getUrlMatcher(url);
	}

	public static boolean isRapidClick(long[] hits) {
		// Changes the passed array in place, the same as isQuickClicks.
		return isQuickClicks(hits);
	}

	public static int getTextLength(String s) {
		// Ideographs count 2 and ASCII letters and digits count 1, as in getDisplayWidth.
		return getDisplayWidth(s);
	}

	public static int getMedalResId(String medal) {
		return getMedalLevelIcon(medal);
	}

	public static void onEvent(Context context, String value, String eventId) {
		trackEvent(context, value, eventId);
	}

	public static void trackSimpleEvent(Context context, String value, String eventId) {
		trackEvent(context, value, eventId);
	}

	public static void onEventValue(Context context, String eventKey, String eventId, String eventValue) {
		trackEventWithValue(context, eventKey, eventId, eventValue);
	}

	public static void onViewEvent(Context context, String eventKey, String eventId, String eventValue) {
		trackEventWithValue(context, eventKey, eventId, eventValue);
	}

	public static void trackEventSingle(Context context, String eventKey, String eventId, String eventValue) {
		trackEventWithValue(context, eventKey, eventId, eventValue);
	}

	public static void onEventWithPrefs(Context context, SharedPreferences sp, String name, String notice) {
		// trackEventWithPrefs and trackRemindEvent both forward to trackLiveNotice, so neither
		// checks httpsEnabled.
		trackLiveNotice(context, sp, name, notice);
	}

	public static void trackRemindEvent(Context context, SharedPreferences sp, String name, String notice) {
		trackLiveNotice(context, sp, name, notice);
	}

	public static void onPartClick(Context context, String key, String id, String value) {
		logPropertyWithId(context, key, id, value);
	}

	public static void refreshLoginState(String uid, Context context, SharedPreferences prefs) {
		refreshUserAsync(uid, context, prefs);
	}

	public static <T> void startActivityIfLogin(Context context, Class<T> target, SharedPreferences prefs) {
		startLoginOrRegister(context, target, prefs);
	}

	public void recordEvent(HashMap<String, String> map, String eventKey, String eventValue, Context context, String eventMap) {
		// These map-based forwards reach trackEventWithMap, which clears the caller's map and
		// fills in the stored city for a blank value.
		trackEventWithMap(map, eventKey, eventValue, context, eventMap);
	}

	public void putEventMap(HashMap<String, String> map, String eventKey, String eventValue, Context context, String eventMap) {
		trackEventWithMap(map, eventKey, eventValue, context, eventMap);
	}

	public void saveBrowseHistory(Info info, SQLiteDatabase database) {
		insertHistory(info, database);
	}

	/**
	 * This static four-argument overload is not related to the instance recordEvent above; it
	 * forwards to logPropertyWithId.
	 */
	public static void recordEvent(Context context, String key, String id, String value) {
		logPropertyWithId(context, key, id, value);
	}
}
