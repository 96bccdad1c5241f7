/*
 * Collects helpers shared by the app's screens: cleanup of |space| and |enter| text markers, view
 * height animation, Universal Image Loader options and setup, server-error reporting and dialogs,
 * several full-width or bottom dialogs, and routing that turns feed actions and web links into
 * activity launches. Instances take their context from the FanApplication singleton and read one
 * private SharedPreferences file, which routeByTypeParam uses for a default destination id and
 * handleReturnUrl writes question-tag state into. Routing has three entry points: routeNewAction
 * for notification actions, routeByTypeParam for a "child_parents" method string plus key id, and
 * handleReturnUrl for URLs caught from an in-app web page. routeByTypeParam falls back to
 * openBrowser, while handleReturnUrl returns false for URLs it does not take over. initImageLoader
 * initialises the shared ImageLoader and must run before any image is loaded.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.lorvinix.data.CoordDetailTask;
import com.lorvinix.model.Base;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.model.PromotionsModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LazyMapStrategyActivity_Which;
import com.lorvinix.view.LazyMapStrategyListActivity;
import com.lorvinix.view.LiveListActivity;
import com.lorvinix.view.PaiHangBangActivity;
import com.lorvinix.view.PersionActivity;
import com.lorvinix.view.PromotionsActivity0910;
import com.lorvinix.view.ShaiDanFilterActivity;
import com.lorvinix.view.ShaiDanFilterDetailActivity;
import com.lorvinix.view.web.HtmlActivity2;
import com.lorvinix.view.web.LazyStrategyActivity;
import com.lorvinix.viewmodel.VmShaiDanFilterActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PrefKeys;
import unnamed.WeakBitmapCache;

/**
 * Shared helpers for text formatting, dialogs, image loading and in-app URL routing.
 */
public class AppUtil {
	/**logTag*/
	private static final String logTag = "JuneUtil";
	/**context*/
	private Context context = null;
	/**sharedPreferences*/
	private SharedPreferences sharedPreferences = null;
	/**intentUtil*/
	private IntentUtil intentUtil = null;
	/**
	 * Fills the same three fields as the no-argument constructor from the FanApplication
	 * singleton, so the stored context is the application's and no activity is held.
	 */
	public AppUtil(Context cxt) {
		context = FanApplication.getInstance();
		sharedPreferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		intentUtil = new IntentUtil(context);
	}

	/**
	 * Lazy holder: INSTANCE is built when getInstance first touches this class, and JVM class
	 * initialisation makes that happen once even if several threads call getInstance together.
	 */
	private static class SingletonHolder {
		/**
		 * The lint suppression covers the context kept by the static instance; that context is the
		 * application object, which lives for the whole process.
		 */
		@SuppressLint("StaticFieldLeak")
		private static AppUtil INSTANCE = new AppUtil();
	}

	/**
	 * AppUtil
	 *
	 * */
	public static AppUtil getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Used by the holder; every call reads the application context, opens the PrefKeys.PREFS_NAME
	 * file in private mode and builds an IntentUtil over that context, so any second instance
	 * shares the same preference data.
	 */
	public AppUtil() {
		context = FanApplication.getInstance();
		sharedPreferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		intentUtil = new IntentUtil(context);
	}

	/**
	 * to html text
	 *
	 * */
	public static String toHtmlText(String str){
		// Example: "a|space|b|enter|c" becomes "a&nbsp;b<br/>c". Null and "" both give "".
		if("".equals(str) || null == str){
			return "";
		}
		// The marker prefix is stripped again after the replacements, every occurrence of it being
		// removed, so it leaves nothing in the result.
		str = "fanfanfanfanfanfanfan" + str;
		//space
		try {
			// replaceAll takes a regex, so the pipes are escaped; each '|space|' becomes one
			// non-breaking-space entity.
			str = str.replaceAll("\\|space\\|", "&nbsp;");
		} catch (Exception e) {}
		//enter
		try {
			str = str.replaceAll("\\|enter\\|", "<br/>");
		} catch (Exception e) {}
		//result
		str = str.replace("fanfanfanfanfanfanfan", "");
		return str;
	}

	/**
	 * to plain text
	 *
	 * */
	public static String toPlainText(String str){
		// Null and empty both return "" before any replacement; unlike toHtmlText this also turns
		// existing <br/> tags into newlines.
		if("".equals(str) || null == str){
			return "";
		}
		str = "fanfanfanfanfanfanfan" + str;
		//space
		try {
			// Example: "a|space|b|enter|c<br/>d" becomes "a b\nc\nd": spaces first, then |enter|
			// markers, then <br/> tags, each replaced everywhere.
			str = str.replaceAll("\\|space\\|", " ");
		} catch (Exception e) {}
		//enter
		try {
			str = str.replaceAll("\\|enter\\|", "\n");
		} catch (Exception e) {}
		//<br/>
		try {
			str = str.replaceAll("\\<br\\/\\>", "\n");
		} catch (Exception e) {}
		//result
		str = str.replace("fanfanfanfanfanfanfan", "");
		return str;
	}

	/** 
	 * 动态改变控件高度 
	 * 
	 *  
	 */  
	private void animateViewHeight(final View view, int startHeight,  
			int endHeight, Animator.AnimatorListener listener) {  
		// Skips the animation when the view already measures at the target height; startHeight is
		// not compared. Before the first layout getMeasuredHeight is 0, so a target of 0 is
		// skipped then.
		if(endHeight==view.getMeasuredHeight()){
			return;
		}
		// Animates integer heights from startHeight to endHeight linearly over 150 ms; each frame
		// writes the value into the layout params through setViewHeight.
		ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);  
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
			@Override  
			public void onAnimationUpdate(ValueAnimator animation) {  
				Integer value = (Integer) animation.getAnimatedValue();  
				if (value == null) {  
					return;  
				}  
				setViewHeight(view, value);  
			}  
		});  
		// Optional listener, for example to act when the animation ends; animateHeight passes
		// null.
		if (listener != null) {  
			va.addListener(listener);  
		}  
		va.setInterpolator(new LinearInterpolator());  
		va.setDuration(150);  
		va.start();  
	}  

	/**
	 * Needs the view to already have LayoutParams, which it has once added to a parent; setting
	 * them again is what requests the new layout.
	 */
	private void setViewHeight(View view, int height) {  
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();  
		layoutParams.height = height;  
		view.setLayoutParams(layoutParams);  
	}  

	/**
	 * animate height
	 *
	 * */
	public void animateHeight(View view, int fromHeight, int toHeight){
		// Public entry for animateViewHeight without a listener; heights are pixels, as layout
		// params use them.
		animateViewHeight(view, fromHeight, toHeight, null);
	}

	/**
	 * uil通用option
	 *
	 * */
	public static DisplayImageOptions createImageOptions() {
		// Shared display options: results cached in memory and on disk, EXIF orientation applied,
		// decoded as RGB_565 (2 bytes per pixel, no alpha, half of ARGB_8888) and downsampled by
		// an integer sample factor toward the target size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		return options;
	}

	/**
	 * uil用户头像通用option
	 *
	 * */
	public static DisplayImageOptions createHeadImageOptions() {
		// Same as createImageOptions plus one gray circle drawable shown while loading, for an
		// empty URI and on failure, so a head image slot is never blank.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.showImageOnLoading(R.drawable.head_me_graycircle)
		.showImageForEmptyUri(R.drawable.head_me_graycircle)
		.showImageOnFail(R.drawable.head_me_graycircle)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		return options;
	}
	/**
	 * 头条的默认图片错误提示
	 * 
	 */
	public static DisplayImageOptions createArticleImageOptions() {
		// Differs from the other two: ARGB_8888 keeps alpha at 4 bytes per pixel, no displayer is
		// set so the library default applies, and the article placeholder stands in for loading,
		// empty and failed images.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.showImageOnLoading(R.drawable.article_list_failed_pic)
		.showImageForEmptyUri(R.drawable.article_list_failed_pic)
		.showImageOnFail(R.drawable.article_list_failed_pic)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		return options;
	}

	/**
	 * uil init config
	 *
	 * */
	public static ImageLoaderConfiguration initImageLoader(Context context,DisplayImageOptions options) {
		// Global configuration: decoded images are capped at 480x800 in memory, three loader
		// threads run at priority 3, only one size of each image is kept in memory, the disk cache
		// holds 50 * 1024 * 1024 = 52,428,800 bytes, and the given options become the default for
		// display calls without their own. The memory cache is the WeakBitmapCache set here.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3) 
		.threadPriority(3) 
		.denyCacheImageMultipleSizesInMemory()
		.memoryCacheSize(2 * 1024)
		.diskCacheSize(50 * 1024 * 1024)
		.writeDebugLogs() 
		.defaultDisplayImageOptions(options)  
		.memoryCache(new WeakBitmapCache())
		.build();
		// Initialize ImageLoader with configuration.  
		ImageLoader.getInstance().init(config);  
		// ImageLoader.getInstance().init above must happen before any display call; the config is
		// returned for callers that want to inspect it.
		return config;
	}

	/**
	 * Service_Error
	 * 
	 * */
	public static boolean showServiceErrorToast(Context context, String ServiceErrorCode) {
		// Shows nothing itself: it maps a server error code to an analytics event name and id from
		// string resources, reports it through HomeUtil.trackEvent, and returns whether the code
		// was recognised. A null context returns false before any lookup.
		if (null == context) {
			return false;
		}
		boolean ifToBFb = true;
		String messageToFb = "";
		String messageToFbId = "";
		// Null and empty codes use the "null" event resources; "-808" reuses the same pair further
		// down, and "-502" and "-503" share one pair.
		if ("".equals(ServiceErrorCode) || null == ServiceErrorCode) {
			messageToFb = context.getString(R.string.custom_serviceerror_null);
			messageToFbId = context.getString(R.string.custom_serviceerror_null_id);
		} else if ("-1011".equals(ServiceErrorCode)) {
			// For "-1011" both strings stay empty, yet the event is still reported with them and
			// true is returned.
			messageToFbId = "";
		} else if ("404".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_404);
			messageToFbId = context.getString(R.string.custom_serviceerror_404_id);
		} else if ("502".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_502);
			messageToFbId = context.getString(R.string.custom_serviceerror_502_id);
		} else if ("504".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_504);
			messageToFbId = context.getString(R.string.custom_serviceerror_504_id);
		} else if ("400".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_400);
			messageToFbId = context.getString(R.string.custom_serviceerror_400_id);
		} else if ("408".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_408);
			messageToFbId = context.getString(R.string.custom_serviceerror_408_id);
		} else if ("403".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_403);
			messageToFbId = context.getString(R.string.custom_serviceerror_403_id);
		} else if ("500".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_500);
			messageToFbId = context.getString(R.string.custom_serviceerror_500_id);
		} else if ("402".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_402);
			messageToFbId = context.getString(R.string.custom_serviceerror_402_id);
		} else if ("401".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_401);
			messageToFbId = context.getString(R.string.custom_serviceerror_401_id);
		} else if ("503".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_503);
			messageToFbId = context.getString(R.string.custom_serviceerror_503_id);
		} else if ("-808".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_null);
			messageToFbId = context.getString(R.string.custom_serviceerror_null_id);
		} else if("-502".equals(ServiceErrorCode) || "-503".equals(ServiceErrorCode)) {
			messageToFb = context.getString(R.string.custom_serviceerror_f502);
			messageToFbId = context.getString(R.string.custom_serviceerror_f502_id);
		} else {
			// Any other code, such as "418", is not reported and false is returned.
			ifToBFb = false;
		}
		if (ifToBFb) {
			HomeUtil.trackEvent(context, messageToFb, messageToFbId);
		}
		return ifToBFb;
	}
	/**
	 * Service_Error
	 * 
	 * */
	public static Dialog createServiceErrorDialog(Context context, String ServiceErrorCode, String message) {
		// Builds, reports and shows a modal error dialog for a server error code, or returns null
		// without reporting for a code it does not list. context must be an Activity, because the
		// screen width is read through a cast further down.
		String title = "";
		String content = "";
		String messageToFb = "";
		String messageToFbId = "";
		// The null/empty, -1011, 404, 502 and -502/-503 branches clear the caller's message so
		// only fixed text appears; the other codes keep the message and show the code after a
		// shared prefix, e.g. prefix + "500".
		if ("".equals(ServiceErrorCode) || null == ServiceErrorCode) {
			title = context.getString(R.string.service_error_null_title);
			content = context.getString(R.string.service_error_null);
			messageToFb = context.getString(R.string.custom_serviceerror_null);
			messageToFbId = context.getString(R.string.custom_serviceerror_null_id);
			message = "";
		} else if ("-1011".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_code1011);
			messageToFb = "";
			messageToFbId = "";
			message = "";
		} else if ("404".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_code404);
			messageToFb = context.getString(R.string.custom_serviceerror_404);
			messageToFbId = context.getString(R.string.custom_serviceerror_404_id);
			message = "";
		} else if ("502".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_code502);
			messageToFb = context.getString(R.string.custom_serviceerror_502);
			messageToFbId = context.getString(R.string.custom_serviceerror_502_id);
			message = "";
		} else if ("504".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "504";
			messageToFb = context.getString(R.string.custom_serviceerror_504);
			messageToFbId = context.getString(R.string.custom_serviceerror_504_id);
		} else if ("400".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "400";
			messageToFb = context.getString(R.string.custom_serviceerror_400);
			messageToFbId = context.getString(R.string.custom_serviceerror_400_id);
		} else if ("408".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "408";
			messageToFb = context.getString(R.string.custom_serviceerror_408);
			messageToFbId = context.getString(R.string.custom_serviceerror_408_id);
		} else if ("403".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "403";
			messageToFb = context.getString(R.string.custom_serviceerror_403);
			messageToFbId = context.getString(R.string.custom_serviceerror_403_id);
		} else if ("500".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "500";
			messageToFb = context.getString(R.string.custom_serviceerror_500);
			messageToFbId = context.getString(R.string.custom_serviceerror_500_id);
		} else if ("402".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "402";
			messageToFb = context.getString(R.string.custom_serviceerror_402);
			messageToFbId = context.getString(R.string.custom_serviceerror_402_id);
		} else if ("401".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "401";
			messageToFb = context.getString(R.string.custom_serviceerror_401);
			messageToFbId = context.getString(R.string.custom_serviceerror_401_id);
		} else if ("503".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "503";
			messageToFb = context.getString(R.string.custom_serviceerror_503);
			messageToFbId = context.getString(R.string.custom_serviceerror_503_id);
		} else if ("-808".equals(ServiceErrorCode)) {
			title = context.getString(R.string.service_error_code_title);
			content = context.getString(R.string.service_error_codeelse) + "-808";
			messageToFb = context.getString(R.string.custom_serviceerror_null);
			messageToFbId = context.getString(R.string.custom_serviceerror_null_id);
		} else if("-502".equals(ServiceErrorCode) || "-503".equals(ServiceErrorCode)) {
			// Timeouts show only the title: the content and message rows are hidden below.
			title = context.getString(R.string.service_error_timeout);
			content = "";
			messageToFb = context.getString(R.string.custom_serviceerror_f502);
			messageToFbId = context.getString(R.string.custom_serviceerror_f502_id);
			message = "";
		} else {
			return null;
		}
		// Reported before the dialog is built, so the event is sent even if showing fails; for
		// -1011 it goes out with empty strings.
		HomeUtil.trackEvent(context, messageToFb, messageToFbId);
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.service_error_layout,
				null);
		TextView titleTextView = (TextView) layout.findViewById(R.id.service_error_title);
		TextView contentTextView = (TextView) layout.findViewById(R.id.service_error_content);
		TextView messageTextView = (TextView) layout.findViewById(R.id.service_error_message);
		TextView ensureTextView = (TextView) layout.findViewById(R.id.service_error_ensure);

		titleTextView.setText(title);
		contentTextView.setText(content);
		// Visibility is set twice: this block hides both rows for -502/-503, then the next block
		// decides the message row alone from whether message is non-empty.
		if ("-502".equals(ServiceErrorCode) || "-503".equals(ServiceErrorCode)) {
			messageTextView.setVisibility(View.GONE);
			messageTextView.setText("");
			contentTextView.setVisibility(View.GONE);
			contentTextView.setText("");
		} else {
			messageTextView.setVisibility(View.VISIBLE);
			contentTextView.setVisibility(View.VISIBLE);
		}
		if (null != message && !"".equals(message)) {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(message);
		} else {
			messageTextView.setVisibility(View.GONE);
			messageTextView.setText("");
		}
		// The ensure text view is the only way out, because the dialog is made non-cancelable by
		// Back and by outside touches below.
		ensureTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Width is 8/9 of the screen width in pixels with integer division, e.g. 1080 * 8 / 9 =
		// 960. A non-Activity context makes this cast throw ClassCastException.
		int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		Window dialogWindow2 = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
		lp2.x = 0; // 新位置X坐标
		lp2.y = 0; // 新位置Y坐标
		lp2.width = screenWidth * 8 / 9; // 宽度
		lp2.gravity = Gravity.CENTER;
		// Applies x, y, width and gravity to the window before the content view is set.
		dialog.onWindowAttributesChanged(lp2);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		// Any exception from show is swallowed and the dialog is returned even if it never
		// appeared.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		return dialog;
	}

	/**
	 * JsonBuilder
	 *
	 * */
	public String buildJsonString(String ifhas, String uids, String imsgs, String uidimsgs) {
		// Writes a flat JSON object with the three keys in this order. Example: ifhas "1" gives
		// {"name":"1","orc":"1","purpose":"1"}. The value is appended as is, with no escaping of
		// quotes or backslashes.
		String[] key = {"name", "orc", "purpose"};
		StringBuilder jsonString = new StringBuilder();
		try {
			jsonString.append("{");
			for (int i = 0; i < key.length; i++) {
				jsonString.append("\"");
				jsonString.append(key[i]);
				jsonString.append("\":");
				jsonString.append("\"");
				// every key takes the first argument
				jsonString.append(ifhas);
				jsonString.append("\"");
				// A comma follows every pair but the last (index 2); this index must change if the
				// key array changes length.
				if (i != 2) {
					jsonString.append(",");
				}
			}
			jsonString.append("}");
		} catch (Exception e) {
		}
		return jsonString.toString();
	}

	/**
	 * code utf-8
	 *
	 * */
	public String urlEncode(String keyWord) {
		// Returned if encoding throws, so a caller can tell "-2" apart from the "" given for null
		// or empty input.
		String result = "-2";
		if ("".equals(keyWord) || null == keyWord) {
			return "";
		} else {
			try {
				// getBytes() uses the platform default charset and the bytes are read back as
				// UTF-8, which yields the same text when the default is UTF-8, as on Android.
				// URLEncoder then form-encodes: "a b" becomes "a+b" and "中" becomes "%E4%B8%AD".
				result = URLEncoder.encode(new String(keyWord.getBytes(), "utf-8"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	/**
	 * route action
	 *
	 *
	 * */
	public void routeNewAction(String action, Info tempinfoRouteNewAction, String kind, Intent i, Context context) {
		// Fresh Info that most branches fill with only the fields the target screen needs and then
		// put in place of the incoming one; the thread and article branches send the incoming Info
		// itself, changed in place.
		Info in = new Info();
		// A caller-supplied Intent keeps its flags and extras, as branches only set the class and
		// add extras. This runs before the action check, yet a null or empty action still starts
		// nothing.
		if (null == i) {
			i = new Intent();
		}
		if ("".equals(action) || null == action) {
			return;
		} else {
			//新关注
			if("newfollow".equals(action)){
				// Follow notifications open the concern and fans list with the user id, both
				// counts and code 1 on the new Info.
				i.setClass(context, DynamicConcernAndFansActivity.class);
				in.setUidQlist(tempinfoRouteNewAction.getUid());
				in.setContent(tempinfoRouteNewAction.getCount_concern());
				in.setFollows(tempinfoRouteNewAction.getCount_follow());
				in.setCode(1);
				tempinfoRouteNewAction = in;
				//问答-问题刷新
			}else if("newquestion".equals(action)){
				i.setClass(context, QaaQuestionActivity.class);
				in.setQid_(tempinfoRouteNewAction.getIdString());
				tempinfoRouteNewAction = in;
				//问答-回答
			}else if("newanswer".equals(action)){
				//回答页
				if("subject".equals(kind)){
					i.setClass(context, QaaQuestionActivity.class);
					in.setQid_(tempinfoRouteNewAction.getQid_());
					//回答详情
				}else if("content".equals(kind)){
					i.setClass(context, AnswerQuestionActivity.class);
					in.setQid_(tempinfoRouteNewAction.getQid_());
					in.setAid_(tempinfoRouteNewAction.getIdString());
					in.setSubject(tempinfoRouteNewAction.getSubject());
				}
				tempinfoRouteNewAction = in;
				//话题-新直播
			}else if("newlive".equals(action)){
				// Live items go through IntentUtil with the id and an empty second argument and
				// return, so the intent i is not started.
				IntentUtil.startLiveDetailWithAction(context, tempinfoRouteNewAction.getIdString(), "");
				return;
			}else if("newthread".equals(action)){
				// Thread and article notifications pass the incoming Info on with codeActivity 0;
				// both open ArticleActivity.
				tempinfoRouteNewAction.setCodeActivity(0);
				i.setClass(context, ArticleActivity.class);
			}else if("newarticle".equals(action)){
				tempinfoRouteNewAction.setCodeActivity(0);
				i.setClass(context, ArticleActivity.class);
			}else if("newtip".equals(action)){
				//景点
				if("subject".equals(kind)){
					// A place subject starts CoordDetailActivity right here under the "coord"
					// extra, not "info", with the origin from getCoordOrigin: classify "hotel"
					// gives "2" and an unlisted type gives "11".
					i.setClass(context, CoordDetailActivity.class);
					in.setCoord_keyid(tempinfoRouteNewAction.getCoord_scenicid());
					in.setCoord_origin(getCoordOrigin(tempinfoRouteNewAction.getClassify()));
					i.putExtra("coord", in);
					context.startActivity(i);
					return;
					//点评
				}else if("content".equals(kind)){
					i.setClass(context, CoordDianPingDetailActivity.class);
					in.setCoord_commentId(tempinfoRouteNewAction.getIdString());
				}
				tempinfoRouteNewAction = in;
			}else if("newyueban".equals(action) || "yueban".equals(action)){
				// Both "newyueban" and "yueban" send a PartnerModel holding only the partner id
				// under "info" and start at once.
				i.setClass(context, PartnerDetail.class);
				PartnerModel model = new PartnerModel();
				model.setPartner_id(tempinfoRouteNewAction.getIdString());
				i.putExtra("info", model);
				context.startActivity(i);
				return;
				//收藏问答 -问题
			}else if("favequestion".equals(action)){
				i.setClass(context, QaaQuestionActivity.class);
				in.setQid_(tempinfoRouteNewAction.getIdString());
				tempinfoRouteNewAction = in;
				//赞问答
			}else if("zananswer".equals(action)){
				//回答页
				if("subject".equals(kind)){
					i.setClass(context, QaaQuestionActivity.class);
					in.setQid_(tempinfoRouteNewAction.getQid_());
					//回答详情
				}else if("content".equals(kind)){
					i.setClass(context, AnswerQuestionActivity.class);
					in.setQid_(tempinfoRouteNewAction.getQid_());
					in.setAid_(tempinfoRouteNewAction.getIdString());
					in.setSubject(tempinfoRouteNewAction.getSubject());
				}
				tempinfoRouteNewAction = in;
			}else if("zanlive".equals(action)){
				IntentUtil.startLiveDetailWithAction(context, tempinfoRouteNewAction.getIdString(), "");
				return;
				//话题-赞
			}else if("zanthread".equals(action)){
				// Like notifications show the person who liked: uid and user name are replaced by
				// the zan fields and the avatar URL is cleared, on the caller's own Info object.
				tempinfoRouteNewAction.setUid(tempinfoRouteNewAction.getZanUid());
				tempinfoRouteNewAction.setUser_name(tempinfoRouteNewAction.getZanUser());
				tempinfoRouteNewAction.setAvatarurl("");
				tempinfoRouteNewAction.setCodeActivity(0);
				i.setClass(context, ArticleActivity.class);
			}else if("zanarticle".equals(action)){
				tempinfoRouteNewAction.setUid(tempinfoRouteNewAction.getZanUid());
				tempinfoRouteNewAction.setUser_name(tempinfoRouteNewAction.getZanUser());
				tempinfoRouteNewAction.setAvatarurl("");
				tempinfoRouteNewAction.setCodeActivity(0);
				i.setClass(context, ArticleActivity.class);
			}else if("zantip".equals(action)){
				//景点
				if("subject".equals(kind)){
					i.setClass(context, CoordDetailActivity.class);
					in.setCoord_keyid(tempinfoRouteNewAction.getCoord_scenicid());
					in.setCoord_origin(getCoordOrigin(tempinfoRouteNewAction.getClassify()));
					i.putExtra("coord", in);
					context.startActivity(i);
					return;
					//点评
				}else if("content".equals(kind)){
					i.setClass(context, CoordDianPingDetailActivity.class);
					in.setCoord_commentId(tempinfoRouteNewAction.getIdString());
				}
				tempinfoRouteNewAction = in;
			}else{
				// Unknown actions start nothing.
				return;
			}
			// Common tail for branches that did not return: the chosen Info goes under "info".
			i.putExtra("info", tempinfoRouteNewAction);
			context.startActivity(i);
		}
	}

	/**
	 * route by type and parame
	 *
	 *
	 * */
	public void routeByTypeParam(final Context context, Info info, String url, String method, String keyId, String currenttask, String currentFeedRegionName) {
		// A null info starts nothing, not even the browser.
		if(info == null) {
			return;
		}
		Intent intent = new Intent();
		String title = info.getTitle();
		// Falls back to the in-app browser when there is no method, the method is "ie", or keyId
		// is empty; the browser title comes from info.
		if("".equals(method) || null == method || "ie".equals(method) || "".equals(keyId) || null == keyId) {
			openBrowser(context, intent, url, currenttask, title, currentFeedRegionName);
		}else {
			// method has the form child_parents, split at the first underscore: "live_info" gives
			// child "live" and parents "info", and "a_b_c" gives child "a" and parents "b_c".
			// Without an underscore the URL opens in the browser.
			if(method.indexOf("_") == -1) {
				openBrowser(context, intent, url, currenttask, title, currentFeedRegionName);
				return;
			}else {
				String child = method.substring(0, method.indexOf("_"));
				String parents = method.substring(method.indexOf("_") + 1, method.length());
				if("thread".equals(parents)) {//话题
					intent.setClass(context, ArticleActivity.class);
					info.setCodeActivity(3);
					info.setIdString(keyId);
					intent.putExtra("info", info);
				}else if("home".equals(parents)){//用户详情
					intent.setClass(context, PersionActivity.class);
					// The profile screen gets flag "是" and the uid; handleReturnUrl sets the same
					// flag for profile links.
					info.flag = "是";
					info.setUid(keyId);
					intent.putExtra("info", info);
				}else if("tips".equals(parents)) {//点评详情
					intent.setClass(context, CoordDianPingDetailActivity.class);
					info.setCoord_commentId(keyId);
					intent.putExtra("info", info);
				}else if ("position".equals(parents)) {//指南-景点详情
					// The four guide types share CoordDetailActivity and differ only in origin:
					// position "1", hotel "2", restaurant "3", shopping "4", the same codes
					// handleReturnUrl derives from guide URLs. These pass info under "coord".
					intent.setClass(context, CoordDetailActivity.class);
					info.setCoord_keyid(keyId);
					info.setCoord_origin("1");
					intent.putExtra("coord", info);
				}else if("hotel".equals(parents)) {//指南-酒店详情
					intent.setClass(context, CoordDetailActivity.class);
					info.setCoord_keyid(keyId);
					info.setCoord_origin("2");
					intent.putExtra("coord", info);
				}else if("restaurant".equals(parents)) {//指南-餐厅详情
					intent.setClass(context, CoordDetailActivity.class);
					info.setCoord_keyid(keyId);
					info.setCoord_origin("3");
					intent.putExtra("coord", info);
				}else if("shopping".equals(parents)) {//指南-购物详情
					intent.setClass(context, CoordDetailActivity.class);
					info.setCoord_keyid(keyId);
					info.setCoord_origin("4");
					intent.putExtra("coord", info);
				}else if("question".equals(parents)) {//问答-问题详情
					intent.setClass(context, QaaQuestionActivity.class);
					info.setQid_(keyId);
					intent.putExtra("info", info);
				}else if("answer".equals(parents)) {//问答-答案详情
					// The question id is cut from url between "question/" and "/answer":
					// ".../question/12/answer/34.html" gives "12", while keyId supplies the answer
					// id. A url without "/answer" makes substring throw.
					String question = url.substring(url.indexOf("question/") + 9, url.indexOf("/answer"));
					intent.setClass(context, AnswerQuestionActivity.class);
					info.setQid_(question);
					info.setAid_(keyId);
					intent.putExtra("info", info);
				}else if("tags".equals(parents)) {//问答-话题详情
					intent.setClass(context, QaaGambitActivity.class);
					info.setTagId(keyId);
					intent.putExtra("info", info);
				}else if("region".equals(parents)) {//直播-直播大厅
					intent.setClass(context, LiveListActivity.class);
					String fid = "";
					if("".equals(keyId) || null == keyId) {
						ToastUtil.getInstance().showShortToastBottom("没有id");
						return;
					}else {
						// keyId may be "fid_id": "12_34" gives fid "12" and hall id "34". Without
						// an underscore fid comes from the stored destination id in preferences,
						// default "".
						if(keyId.indexOf("_") == -1) {
							fid = sharedPreferences.getString(PrefKeys.KEY_DESTINATION_ID, "");
						}else {
							fid = keyId.substring(0, keyId.indexOf("_"));
							keyId = keyId.substring(keyId.indexOf("_") + 1, keyId.length());
						}
						info.setLive_hr_id(keyId);
						info.setFid(fid);
						// codeActivity takes the region code exposed by LiveListActivity's
						// companion object.
						info.setCodeActivity(LiveListActivity.Companion.getRegionCode());
						intent.putExtra("info", info);
					}
				}else if("tag".equals(parents)) {//直播-直播话题
					intent.setClass(context, PlLiveTagActivity.class);
					String fid = "";
					if("".equals(keyId) || null == keyId) {
						ToastUtil.getInstance().showShortToastBottom("没有id");
						return;
					}else {
						// Same fid_id split as the region branch, the second part stored as the
						// live tag id.
						if(keyId.indexOf("_") == -1) {
							fid = sharedPreferences.getString(PrefKeys.KEY_DESTINATION_ID, "");
						}else {
							fid = keyId.substring(0, keyId.indexOf("_"));
							keyId = keyId.substring(keyId.indexOf("_") + 1, keyId.length());
						}
						info.setLive_ht_id(keyId);
						info.setFid(fid);
						intent.putExtra("info", info);
					}
				}else if("live".equals(parents)) {//直播-个人直播列表
					intent.setClass(context, PlMeLiveActivity.class);
					info.setUid(keyId);
					// The uid goes both into info and as a separate "uid" extra.
					intent.putExtra("uid",keyId);
					intent.putExtra("info", info);
				}else if("info".equals(parents)) {//直播-直播详情
					// For parents "info" the child decides: "live" opens the live detail, "yiqi"
					// the partner detail, anything else the browser.
					if("live".equals(child)) {
						IntentUtil.startLiveDetailWithAction(context, keyId, "");
						return;
					}else if("yiqi".equals(child)) {
						intent.setClass(context, PartnerDetail.class);
						PartnerModel model = new PartnerModel();
						model.setPartner_id(keyId);
						intent.putExtra("info", model);
						context.startActivity(intent);
						return;
					}else {
						openBrowser(context, intent, url, currenttask, title, currentFeedRegionName);
						return;
					}
				}else if("detail".equals(parents)) {
					// A "detail" method starts nothing at all, not even the browser.
					return;
				}else if ("wenzhang_a".equals(method)){
					Info in = new Info();
					in.setCodeActivity(3);
					in.setIdString(keyId);
					intent.setClass(context, ArticleActivity.class);
					intent.putExtra("info", in);
				}else {
					openBrowser(context, intent, url, currenttask, title, currentFeedRegionName);
					return;
				}
				// Reached only by branches that set a class and extras without returning.
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Shows the given view in a dialog anchored to the bottom of the screen.
	 */
	public Dialog createBottomDialog(Context context, View dialogView)
	{
		// Builds and shows the given view as a bottom-anchored dialog that closes on an outside
		// touch, and returns it so the caller can dismiss it.
		Dialog mAlertDialog = new Dialog(context, R.style.CityChooseStyle);
		// A minimum width far above any screen makes the view stretch to the widest size the
		// window allows.
		dialogView.setMinimumWidth(10000);
		Window dialogWindow2 = mAlertDialog.getWindow();

		final android.view.WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
		lp2.x = 0; // 新位置X坐标
		lp2.y = -1000; // 新位置Y坐标
		lp2.gravity = Gravity.BOTTOM;
		mAlertDialog.onWindowAttributesChanged(lp2);

		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.setContentView(dialogView);
		mAlertDialog.show();
		return mAlertDialog;
	}


	/**
	 * 拦截apk内webview页面跳转
	 *
	 */
	public boolean handleReturnUrl(Context context, String url, IntentUtil.FromType from) {
		// Decides whether a URL from an in-app web page becomes a native screen: true when it
		// started an activity or chose to swallow the URL, false otherwise. Branches are tried top
		// to bottom and the first match wins, so specific paths such as question-with-answer must
		// stay above the plain question test. Any exception inside, including substring errors on
		// malformed URLs, makes it return false.
		String backid = "";
		String commentListId = "";
		String logPrefix = "backToAppFromFanBrowser";
		try {
			if ("".equals(url) || null == url) {
				return false;
			} else {
				Logger.debug(logTag, logPrefix + " url = " + url);
				// 高德
				if (null != url && url.contains("uri.amap.com/marker")) {
					return false;
				}
				if (null != url && url.contains("m.amap.com/share/index")) {
					return false;
				}
				// 我的地图
				if (url.contains("diqu.travelsite.example/myLazyMap/0.html")) {
					// The fixed personal-map pages 0 and -1 open the map chooser and the full
					// list, each with a marker extra and no id.
					Intent intent = new Intent();
					intent.setClass(context, LazyMapStrategyActivity_Which.class);
					intent.putExtra("iswodeditu", "map_zidingyi_city");
					context.startActivity(intent);
					return true;
				} else if (url.contains("diqu.travelsite.example/myLazyMap/-1.html")) {
					Intent intent = new Intent();
					intent.setClass(context, LazyMapStrategyListActivity.class);
					intent.putExtra("iswodeditu", "map_zidingyi_myall");
					context.startActivity(intent);
					return true;
				} else if (url.contains("diqu.travelsite.example/newtips/")
						|| url.contains("diqu.travelmirror.example/newtips/")) {
					// Example: ".../newtips/789.html" gives "789". With no match backid stays ""
					// and startStrategy still runs with it.
					Pattern pattern = Pattern.compile("\\/newtips\\/(.*?)\\.html");
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						backid = matcher.group(1);
					}
					IntentUtil.startStrategy(context,backid);
					return true;
				} else if (url.contains("live.travelsite.example/airline/")
						|| url.contains("live.travelmirror.example/airline/")) {
					// Both ids are lazy groups split at the first underscore:
					// ".../airline/10_20.html" gives departure id "10" and return id "20"; city
					// names stay empty, params1 is "price" and the type is air ticket.
					Pattern pattern = Pattern.compile("\\/airline\\/(.*?)\\_(.*?)\\.html");
					Matcher matcher = pattern.matcher(url);
					String chufacity = "";
					String fanhuicity = "";
					if (matcher.find()) {
						chufacity = matcher.group(1);
						fanhuicity = matcher.group(2);
					}
					Intent intent1 = new Intent(context, ShaiDanFilterDetailActivity.class);
					FormModel formModel = new FormModel();
					formModel.setChuFaCity("");
					formModel.setChuFaCityId(chufacity);
					formModel.setFanHuiCity("");
					formModel.setFanHuiCityId(fanhuicity);
					formModel.setParams1("price");
					formModel.setTypeStr(VmShaiDanFilterActivity.Type.AirTicket.name());
					intent1.putExtra("model", formModel);
					context.startActivity(intent1);
					return true;
				} else if (url.contains(".com/lazybag/")) {
					Pattern pattern = Pattern.compile("\\.com\\/lazybag\\/(.*?)\\.html");
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						backid = matcher.group(1);
					}
					// -109 marks "not parsed": an empty or non-numeric backid makes
					// Integer.valueOf throw and the method returns false. Example
					// ".../lazybag/42.html" opens the strategy page with id "42"; a real id of
					// -109 would also return false.
					int id = -109;
					try {
						id = Integer.valueOf(backid);
					} catch (Exception e) {
					}
					if (-109 == id) {
						return false;
					}
					Intent intent = new Intent(context, LazyStrategyActivity.class);
					intent.putExtra("id", "" + id);
					context.startActivity(intent);
					return true;
				} else if (url.contains(".com/lazymap/")) {
					// zuobiao_id
					Pattern pattern = Pattern.compile("\\.com\\/lazymap\\/(.*?)\\.html");
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						backid = matcher.group(1);
					}
					if (null == backid) {
						backid = "";
					}
					// An underscore after the first character splits off a comment list id: "15_3"
					// gives map id "15" and list id "3"; only the map id is parsed and sent.
					int index = backid.indexOf("_");
					if (index > 0) {
						commentListId = backid.substring(index + 1);
						backid = backid.substring(0, index);
					}
					int id = -109;
					try {
						id = Integer.valueOf(backid);
					} catch (Exception e) {
					}
					if (-109 == id) {
						return false;
					}
					Base info = new MapModel();
					info.setIdString(backid);
					String idLog = " intent id= " + backid;
					String commentListIdLog = " intent commentListId= " + commentListId;
					Intent intent = new Intent(context, LazyMapStrategyActivity_Which.class);
					intent.putExtra("model", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains(".com/lazymaps/")) {
					Pattern pattern = Pattern.compile("\\.com\\/lazymaps\\/(.*?)\\.html(.*?)");
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						backid = matcher.group(1);
					}
					if (null == backid) {
						backid = "";
					}
					// Everything after "keyword=" is taken, so later query parameters stay in it:
					// "?keyword=abc" gives "abc". The list opens with that keyword, the category
					// id from the path and showkeyboard0 "1".
					int startIndex = url.indexOf("keyword=");
					if (startIndex > 0 && startIndex < url.length()) {
						commentListId = url.substring(startIndex).replace("keyword=", "");
					}
					Intent intent = new Intent(context, LazyMapStrategyListActivity.class);
					intent.putExtra("cid", backid);
					intent.putExtra("keyword", commentListId);
					intent.putExtra("showkeyboard0", "1");
					context.startActivity(intent);
					return true;
				} else if (url.contains(".com/dc/")) {
					Pattern pattern = Pattern.compile("\\.com\\/dc\\/(.*?)\\.html");
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						backid = matcher.group(1);
					}
					// Promotion pages use the same -109 parse check as the lazybag branch and pass
					// the id inside a PromotionsModel under "info".
					int id = -109;
					try {
						id = Integer.valueOf(backid);
					} catch (Exception e) {
					}
					if (-109 == id) {
						return false;
					}
					Base info = new PromotionsModel();
					info.setIdString(backid);
					Intent intent = new Intent(context, PromotionsActivity0910.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("live.travelsite.example/show/baoxian.html")) {
					// baoxian shaidan
					Intent intent1 = new Intent(context, ShaiDanFilterDetailActivity.class);
					// Fixed filter form with empty city fields, params1 "time" and the insurance
					// type; nothing is read from the URL.
					FormModel formModel = new FormModel();
					formModel.setChuFaCity("");
					formModel.setChuFaCityId("");
					formModel.setFanHuiCity("");
					formModel.setFanHuiCityId("");
					formModel.setParams1("time");
					formModel.setSubject("保险理赔晒单");
					formModel.setTypeStr(VmShaiDanFilterActivity.Type.baoxian.name());
					intent1.putExtra("model", formModel);
					context.startActivity(intent1);
					return true;
					//paihangbang
				}else if(url.contains("/live/show/ticketlowlist.html")){
					// The ranking page opens with an empty FormModel; nothing is read from the
					// URL.
					Intent intent1 = new Intent(context, PaiHangBangActivity.class);
					intent1.putExtra("model", new FormModel());
					context.startActivity(intent1);
					return true;
					//线路页
				}else if(url.contains("live.travelsite.example/linepage/")){
					// Example ".../linepage/77.html" gives "77"; the form also gets cabin "1", and
					// HtmlActivity2 opens with type HangXianZhuYe and an empty pa1.
					Pattern pattern = Pattern.compile("example\\/linepage\\/(.*?)\\.html");
					Matcher matcher = pattern.matcher(url);
					String id = "";
					if(matcher.find()){
						id = matcher.group(1);
					}
					FormModel formModel = new FormModel();
					formModel.setIdString(id);
					formModel.setCangWei("1");
					Intent intent = new Intent(context, HtmlActivity2.class);
					intent.putExtra("pa1", "");
					intent.putExtra("pa0", HtmlActivity2.Type.HangXianZhuYe.name());
					intent.putExtra("model", formModel);
					context.startActivity(intent);
					return true;
					//附近晾晒
				}else if(url.contains("/showlocal")){
					// Any URL containing "/showlocal" opens the filter screen with no extras; the
					// test is broad, so its place in the chain matters.
					context.startActivity(new Intent(context, ShaiDanFilterActivity.class));
					return true;
				} else if (url.contains("http://yiqi.travelsite.example/info/")) {
					// The partner id comes from RegexUtil's PARTNER_DETAIL rule; the next branch
					// accepts the same path on other hosts with the same subdomain.
					String yueban_id = RegexUtil.extractId(RegexUtil.IdType.PARTNER_DETAIL, url);
					PartnerModel model = new PartnerModel();
					model.setPartner_id(yueban_id);
					Intent intent = new Intent(context, PartnerDetail.class);
					intent.putExtra("info", model);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://yiqi.") && url.toLowerCase().contains(".com/info/")) {
					String yueban_id = RegexUtil.extractId(RegexUtil.IdType.PARTNER_DETAIL, url);
					PartnerModel model = new PartnerModel();
					model.setPartner_id(yueban_id);
					Intent intent = new Intent(context, PartnerDetail.class);
					intent.putExtra("info", model);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://bbs.travelsite.example/forum.php?mod=viewthread&tid=")) {
					// The id is what is left after removing the fixed prefix and "&mobile=yes";
					// any other parameter stays in it.
					backid = url.replace("http://bbs.travelsite.example/forum.php?mod=viewthread&tid=", "");
					backid = backid.replace("&mobile=yes", "");
					Info info = new Info();
					info.setIdString(backid);
					Intent intent = new Intent(context, ArticleActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://fuli.travelsite.example/")) {
					// These pages are swallowed: true is returned but no screen starts.
					return true;
				} else if (url.contains("http://fuli.") && url.contains(".com/")) {
					return true;
				} else if (url.contains("http://wenda.travelsite.example/question/") && url.contains("/answer/")) {
					// Example ".../question/12/answer/34.html": removing the prefix gives
					// "12/answer/34.html", then "12/answer/34", then "12/34", and the text after
					// the first '/' gives answer id "34". Only the answer id is passed.
					backid = url.replace("http://wenda.travelsite.example/question/", "");
					backid = backid.replace(".html", "");
					backid = backid.replace("/answer", "");
					try {
						backid = backid.substring(backid.indexOf('/') + 1);
					} catch (Exception e) {
						return false;
					}
					Info info = new Info();
					info.setAid_(backid);
					Intent intent = new Intent(context, AnswerQuestionActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://wenda.") && url.toLowerCase().contains(".com/question/") && url.contains("/answer/")) {
					// 14 is the length of ".com/question/", so the rest starts at the question id
					// and is cut the same way as above.
					backid = url.substring(url.indexOf(".com/question/") + 14);
					backid = backid.replace(".html", "");
					backid = backid.replace("/answer", "");
					try {
						backid = backid.substring(backid.indexOf('/') + 1);
					} catch (Exception e) {
						return false;
					}
					Info info = new Info();
					info.setAid_(backid);
					Intent intent = new Intent(context, AnswerQuestionActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://wenda.travelsite.example/question/")) {
					// 10 is the length of "/question/"; the id runs to ".html", so
					// "/question/12.html" gives "12". With no ".html" the end index is -1,
					// substring throws and the outer catch returns false.
					int start = url.indexOf("/question/") + 10;
					int end = url.indexOf(".html");
					backid = url.substring(start, end);
					Info info = new Info();
					info.setQid_(backid);
					Intent intent = new Intent(context, QaaQuestionActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://wenda.") && url.toLowerCase().contains(".com/question/")) {
					int start = url.indexOf("/question/") + 10;
					int end = url.indexOf(".html");
					backid = url.substring(start, end);
					Info info = new Info();
					info.setQid_(backid);
					Intent intent = new Intent(context, QaaQuestionActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://wenda.travelsite.example/tags/")) {
					// The tag id is the URL with the prefix and ".html" removed. Before launch two
					// preference values are committed: int 1 under qaa_float_bar and the tag id
					// under qaa_id_gambit, each commit writing synchronously.
					url = url.replace("http://wenda.travelsite.example/tags/", "");
					url = url.replace(".html", "");
					sharedPreferences.edit().putInt("qaa_float_bar",1).commit();
					sharedPreferences.edit().putString("qaa_id_gambit", url).commit();
					Info info = new Info();
					info.setTagId(url);
					Intent intent = new Intent(context, QaaGambitActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://wenda.") && url.toLowerCase().contains(".com/tags/")) {
					// 10 is the length of ".com/tags/"; the same preference writes follow for tag
					// pages on other hosts.
					url = url.substring(url.indexOf(".com/tags/") + 10);
					url = url.replace(".html", "");
					sharedPreferences.edit().putInt("qaa_float_bar",1).commit();
					sharedPreferences.edit().putString("qaa_id_gambit", url).commit();
					Info info = new Info();
					info.setTagId(url);
					Intent intent = new Intent(context, QaaGambitActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("//live.travelsite.example/info/")) {
					String stringLog = " - - - live.travelsite.example:  " + url;
					// Live ids come from RegexUtil's LIVE_DETAIL rule and go to IntentUtil with an
					// empty second argument.
					String laidianid = RegexUtil.extractId(RegexUtil.IdType.LIVE_DETAIL, url);
					IntentUtil.startLiveDetailWithAction(context, laidianid, "");
					return true;
				} else if (url.contains("http://live.") && url.toLowerCase().contains(".com/info/")) {
					String laidianid = RegexUtil.extractId(RegexUtil.IdType.LIVE_DETAIL, url);
					IntentUtil.startLiveDetailWithAction(context, laidianid, "");
					return true;
				} else if (url.contains("http://guide.travelsite.example/restaurant/") || url.contains("http://guide.travelsite.example/position/")
						|| url.contains("http://guide.travelsite.example/hotel/") || url.contains("http://guide.travelsite.example/shopping/")) {
					// The first path segment chooses origin code 1 to 4 and an unknown segment
					// falls back to "1". Example "restaurant/55.html" gives origin "3" and key id
					// "55" once ".html" and the segment are cut.
					url = url.replace("http://guide.travelsite.example/", "");
					String method = "";
					try {
						method = url.substring(0, url.indexOf('/'));
						if ("position".equals(method)) {
							method = "1";
						} else if ("hotel".equals(method)) {
							method = "2";
						} else if ("restaurant".equals(method)) {
							method = "3";
						} else if ("shopping".equals(method)) {
							method = "4";
						} else {
							method = "1";
						}
					} catch (Exception e) {
						method = "1";
					}
					url = url.replace(".html", "");
					try {
						url = url.substring(url.indexOf('/') + 1);
					} catch (Exception e) {
						return false;
					}
					Info info = new Info();
					info.setCoord_keyid(url);
					info.setCoord_origin(method);
					Intent intent = new Intent(context, CoordDetailActivity.class);
					intent.putExtra("coord", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://guide.") && url.contains(".com/restaurant/")
						|| url.contains("http://guide.") && url.contains(".com/position/") || url.contains("http://guide.")
						&& url.contains(".com/hotel/") || url.contains("http://guide.") && url.contains(".com/shopping/")) {
					// 5 is the length of ".com/"; the same segment mapping follows, with ".html"
					// removed after the cut instead of before, which gives the same key.
					url = url.substring(url.indexOf(".com/") + 5);
					String method = "";
					try {
						method = url.substring(0, url.indexOf('/'));
						if ("position".equals(method)) {
							method = "1";
						} else if ("hotel".equals(method)) {
							method = "2";
						} else if ("restaurant".equals(method)) {
							method = "3";
						} else if ("shopping".equals(method)) {
							method = "4";
						} else {
							method = "1";
						}
					} catch (Exception e) {
						method = "1";
					}
					try {
						url = url.substring(url.indexOf('/') + 1);
					} catch (Exception e) {
						return false;
					}
					url = url.replace(".html", "");
					Info info = new Info();
					info.setCoord_keyid(url);
					info.setCoord_origin(method);
					Intent intent = new Intent(context, CoordDetailActivity.class);
					intent.putExtra("coord", info);
					context.startActivity(intent);
					return true;
				} else if (url.contains("http://bbs.travelsite.example/thread-") && url.contains("-1-1.html")) {
					// Example "thread-123-1-1.html?utm_source=shouye": removing the prefix and
					// "-1-1.html" leaves "123?utm_source=shouye", and the '?' cut below gives
					// "123". A query string is cut only when that exact marker is present.
					backid = url.replace("http://bbs.travelsite.example/thread-", "");
					backid = backid.replace("-1-1.html", "");
					if(url.contains("?utm_source=shouye")){
						try{
							backid = backid.substring(0,backid.indexOf('?'));
						}catch(Exception e){
							return false;
						}
					}
					Info info = new Info();
					try{
						// A '#' fragment after the id is cut off. Example:
						// "thread-123-1-1.html#top" becomes "123#top" and then "123". With no '#',
						// the id is used as it is.
						if(backid.indexOf('#') >= 0){
							backid = backid.substring(0, backid.indexOf('#'));
						}
					}catch(Exception e){
						return false;
					}
					info.setIdString(backid);
					Intent intent = new Intent(context, ArticleActivity.class);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.toLowerCase().contains("wenzhang.travelsite.example/a/")) {
					// new article
					backid = RegexUtil.extractId(RegexUtil.IdType.ARTICLE_DETAIL, url);
					Intent intent = new Intent(context, ArticleActivity.class);
					Info info = new Info();
					info.setCodeActivity(3);
					info.setIdString(backid);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.toLowerCase().contains("wenzhang.") && url.toLowerCase().contains(".com/a/")) {
					// new article
					backid = RegexUtil.extractId(RegexUtil.IdType.ARTICLE_DETAIL, url);
					Intent intent = new Intent(context, ArticleActivity.class);
					Info info = new Info();
					info.setCodeActivity(3);
					info.setIdString(backid);
					intent.putExtra("info", info);
					context.startActivity(intent);
					return true;
				} else if (url.toLowerCase().contains("bbs.travelsite.example/home.php?mod=space&uid=")) {
					// The uid is everything after "uid=" and must pass HomeUtil.isNumeric,
					// otherwise false is returned.
					int index = url.indexOf("uid=") + 4;
					int urlLength = url.length();
					backid = url.substring(index, urlLength);
					if (HomeUtil.isNumeric(backid)) {
						Intent intent = new Intent(context, PersionActivity.class);
						Info info = new Info();
						info.flag = "是";
						info.setUid(backid);
						intent.putExtra("info", info);
						context.startActivity(intent);
						return true;
					} else {
						return false;
					}
				} else if (url.toLowerCase().contains("bbs.") && url.toLowerCase().contains("travelsite.example/home.php?mod=space&uid=")) {
					int index = url.indexOf("uid=") + 4;
					int urlLength = url.length();
					backid = url.substring(index, urlLength);
					if (HomeUtil.isNumeric(backid)) {
						Intent intent = new Intent(context, PersionActivity.class);
						Info info = new Info();
						info.flag = "是";
						info.setUid(backid);
						intent.putExtra("info", info);
						context.startActivity(intent);
						return true;
					} else {
						return false;
					}
				} else if (url.toLowerCase().contains("diqu.") && url.toLowerCase().contains("/a/")) {
					// The region id lies between "/a/" and ".html". Country ids return false, and
					// other ids open the region homepage only for users in configuration group B;
					// everyone else gets false.
					backid = url.substring(url.indexOf("/a/") + 3, url.indexOf(".html"));
					Logger.debug(logTag, "diqu. id = " + backid);
					if (intentUtil.isCountryId(backid)) {
						return false;
					}
					ConfigUtil configUtil = new ConfigUtil();
					if (configUtil.isUserGroupB()) {
						IntentUtil.startRegionHomepage(context, backid, "", 3);
						return true;
					} else {
						return false;
					}
				} else if (url.toLowerCase().contains("guide.") && url.toLowerCase().contains("/inode/")) {
					String inodeUrl = url;
					// Info-node URLs go whole to the IntentUtil instance together with the
					// caller's source type.
					intentUtil.startInfoNodeIntermediary(inodeUrl, from);
					return true;
				} else if (url.toLowerCase().contains("diqu.") && url.toLowerCase().contains("/top/")) {
					// The billboard id lies between "/top/" and ".html", and is opened directly.
					String billId = url.substring(url.indexOf("/top/") + 5, url.indexOf(".html"));
					IntentUtil.startBillboardDetailDirect(context, billId);
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 去掉|space| | enter|
	 *
	 */
	public String unescapeText(String str){
		// Same three replacements as toPlainText, in the same order, as an instance method; null
		// or empty gives "".
		if("".equals(str) || null == str){
			return "";
		}
		str = "fanfanfanfanfanfanfan" + str;
		//space
		try {
			str = str.replaceAll("\\|space\\|", " ");
		} catch (Exception e) {}
		//enter
		try {
			str = str.replaceAll("\\|enter\\|", "\n");
		} catch (Exception e) {}
		//<br/>
		try {
			str = str.replaceAll("\\<br\\/\\>", "\n");
		} catch (Exception e) {}
		//result
		str = str.replace("fanfanfanfanfanfanfan", "");
		return str;
	}

	/**
	 * coordType_---->coordId
	 *
	 */
	public String getCoordOrigin(String coordType) {
		// Unknown and null types give "11"; the four known types give "1" to "4". Places are
		// "scenic" here, where the URL routes use "position".
		String coordId = "11";
		if ("scenic".equals(coordType)) {
			coordId = "1";
		} else if ("hotel".equals(coordType)) {
			coordId = "2";
		} else if ("restaurant".equals(coordType)) {
			coordId = "3";
		} else if ("shopping".equals(coordType)) {
			coordId = "4";
		}
		return coordId;
	}

	/**
	 * 拷贝至剪贴板
	 *
	 */
	@SuppressWarnings("deprecation")
	public void copyToClipboard(String copyText, String copyTip) {
		// Null text is copied as ""; the text is trimmed, so "  abc \n" becomes "abc", and copyTip
		// is shown as a short toast whatever it holds.
		if (null == copyText) {
			copyText = "";
		}
		// Uses the stored application context; setText is the older text-only clipboard call,
		// hence the deprecation suppression.
		ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		copy.setText(copyText.trim());
		ToastUtil.getInstance().showShortToastBottom(copyTip);
	}

	/**
	 *
	 * @param articleContent
	 * @param p
	 * @return
	 */
	public String cleanImageUrls(String articleContent, Pattern p) {
		// Pulls each "|imgurl" marker up onto the previous line by deleting the newline before it:
		// "text\n|imgurl" becomes "text|imgurl". Null or empty gives "".
		if (!"".equals(articleContent) && articleContent != null) {
			articleContent = "fanfanfanfanfanfanfan" + articleContent;
			//imgurl
			articleContent = articleContent.replaceAll("\n\\|imgurl", "|imgurl");
			//result
			articleContent = articleContent.replace("fanfanfanfanfanfanfan", "");
			return articleContent;
		} else {
			return "";
		}

	}

	/**
	 * CreateProgressDialog<br/>
	 *
	 * @param context
	 * @return
	 */
	public Dialog createProgressDialog(Context context) {
		// Shows a centred progress dialog from the drafts layout, offset 17 pixels vertically,
		// cancellable by Back or an outside touch, and returns it for the caller to dismiss.
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layouts = (RelativeLayout) inflater.inflate(R.layout.drafts_progress_dialog, null);
		layouts.setMinimumWidth(10000);
		Window dialogWindow2 = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
		lp2.x = 0; // 新位置X坐标
		lp2.y = 17; // 新位置Y坐标
		lp2.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp2);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layouts);
		dialog.show();
		return dialog;
	}

	/**
	 * 获得白色的色值
	 * @return
	 */
	public int getWhiteColor(){
		// Resolved ARGB value of R.color.white from the application's resources.
		return context.getResources().getColor(R.color.white);
	}
	/**
	 * replace wenda
	 *
	 */
	public String replaceWendaLinks(String forumNewContent_backqingming, Pattern p) {

		// p runs over the original text while each replacement goes into the working copy, so the
		// n-th match of p supplies the id for the n-th |wenda=...|...|/wenda| tag replaced; p and
		// the fixed pattern below must find the same tags in the same order.
		Matcher m = p.matcher(forumNewContent_backqingming);
		// A long filler is appended so the length checks below compare against a longer string; it
		// is removed in full before returning.
		forumNewContent_backqingming = forumNewContent_backqingming + "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
		String id = "";
		while (m.find()) {
			String first = m.group(1);
			String second = m.group(2);
			String three = m.group(3);

			id = three;
			// length of the matched tag: 17 fixed characters plus the three groups
			int like = 17 + first.length() + second.length() + three.length();
			// The loop stops as soon as one tag's computed length exceeds the working text,
			// checked before and after each replacement.
			if (like > forumNewContent_backqingming.length()) {
				break;
			}
			// Each tag becomes an anchor whose text is the third group: with id "88" it reads <a
			// href='(guide*88'>88</a>.
			String s = "<a href='(guide*" + id + "'>" + id + "</a>";
			forumNewContent_backqingming = forumNewContent_backqingming.replaceFirst(
					"\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", s);

			if (like >= forumNewContent_backqingming.length()) {
				break;
			}
		}
		forumNewContent_backqingming = forumNewContent_backqingming
				.replaceAll(
						"fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf",
						"");
		return forumNewContent_backqingming;
	}
	/**
	 * 提取问题id
	 *
	 * @param myjString
	 * @return
	 */
	public String extractQuestionId(String myjString) {
		String str = "  ** matcher=str=" + myjString;
		String question = "";
		if ("".equals(myjString) || null == myjString) {
			return "";
		}
		// Case-insensitive and lazy, so the shortest run between "/question/" and "/answer/" is
		// taken: ".../Question/12/answer/34" gives "12". No match gives "".
		String regex = "\\/question\\/(.+?)\\/answer\\/";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(myjString);
		if (matcher.find()) {
			question = matcher.group(1);
			str = "  ** matcher=qid=" + question;
		}
		return question;
	}

	/**
	 * 转换成整数个数的星星
	 *
	 * @param grade
	 * @return
	 */
	public int toStarCount(float grade) {
		// a is the first decimal digit of grade and b its whole part, since the cast binds to
		// grade before the multiply. The result counts half stars: 3.0 gives 6, 3.2 and 3.5 give
		// 7, 3.7 gives 8, so digits 1 to 5 add one half and 6 to 9 round up to the next whole
		// star.
		int a = (int) (grade * 10 % 10);
		int b = (int) grade * 10 / 10;
		if (a > 5) {
			b = (b + 1) * 2;
		} else if (a == 0) {
			b = b * 2;
		} else {
			b = b * 2 + 1;
		}
		return b;
	}

	/**
	 * Get the colors of the blue
	 *
	 * @return
	 */
	public int[] getBlueColors() {
		// Four copies of one colour resource id; these are resource ids, not resolved ARGB values.
		int blueResId = R.color.blue_27a0c9;
		return new int[] { blueResId, blueResId, blueResId, blueResId };
	}

	/**
	 * Opens the url in the in-app browser.
	 */
	public void openBrowser(Context context,Intent intent,String url,String currenttask,String title,String currentFeedRegionName){
		// Logs title, source and URL at error level, then fills the caller's intent for
		// FanBrowser, so extras already on it are kept alongside url, title, region name and the
		// source type key.
		Logger.error(logTag, title + " , " + currenttask + " , " + url);
		intent.setClass(context, FanBrowser.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("currentFeedRegionName", currentFeedRegionName);
		intent.putExtra(PrefKeys.EXTRA_SOURCE_TYPE, currenttask);
		context.startActivity(intent);
	}

	/**
	 * jsonString<br/>
	 * @param object
	 * @return
	 */
	public String dumpFields( Object object ) {
		// Null gives the literal "str_empty".
		if(null==object){
			return "str_empty";
		}else {
			StringBuilder str = new StringBuilder();
			// getFields lists only public fields, inherited ones included, in no guaranteed order.
			// Output looks like [{a:"1",b:""}]: names unquoted, values quoted via toString, null
			// as empty. A reflection failure is rethrown as RuntimeException.
			Field[] fields = object.getClass().getFields();
			try {
				int i = 0;
				str.append("[");
				str.append("{");
				for (Field f : fields) {
					if (i != 0) {
						str.append(",");
					}
					str.append(f.getName());
					str.append(":");
					str.append("\"");
					str.append(f.get(object) == null ? "" : f.get(object));
					str.append("\"");
					i++;
				}
				str.append("}");
				str.append("]");
			} catch (Exception e) {
				throw new RuntimeException("cause:" + e.toString());
			}
			return str.toString();
		}
	}

	/**
	 * Full-screen style dialog showing content in an EditText, at least as tall as the screen via
	 * an Activity cast. Back and outside touches are disabled, so the cancel image's listener e is
	 * the only way out and must dismiss the returned dialog itself.
	 */
	public Dialog createInterpretDialog(Context context, View.OnClickListener e,String content) {
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layouts = (LinearLayout) inflater.inflate(R.layout.interpret_display_big_purpose, null);
		EditText purposeEditText = (EditText)layouts.findViewById(R.id.et_interpret_displayAll);
		ImageView cancelImageView = (ImageView)layouts.findViewById(R.id.img_interpret_cancel);
		cancelImageView.setOnClickListener(e);
		purposeEditText.setText(content);

		int Height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		layouts.setMinimumHeight(Height);	 
		layouts.setMinimumWidth(10000);
		Window dialogWindow2 = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
		lp2.x = 0; // 新位置X坐标
		lp2.y = -1000; // 新位置Y坐标
		lp2.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp2);
		//事件监听屏蔽起来 
		dialog.setCanceledOnTouchOutside(false);  
		dialog.setCancelable(false);           
		dialog.setContentView(layouts);
		dialog.show();
		return dialog;
	}

	/**
	 * 弹出文律卡条形码界面
	 */
	public Dialog createWenlukaDialog(Context context, View.OnClickListener e,String name,String address,CoordDetailTask coordDetailTask) {
		// Same full-height layout and disabled cancel rules as createInterpretDialog, with name
		// and address filled in and e on the cancel image.
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layouts = (LinearLayout) inflater.inflate(R.layout.coord_wenluka, null);
		TextView nameTextView =  (TextView)layouts.findViewById(R.id.tv_coord_wenluka_name);
		TextView addressTextView =  (TextView)layouts.findViewById(R.id.tv_coord_wenluka_address);
		ImageView cancelImageView = (ImageView)layouts.findViewById(R.id.img_wenluka_cancel);
		cancelImageView.setOnClickListener(e);
		nameTextView.setText(name);
		addressTextView.setText(address);

		int Height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		layouts.setMinimumHeight(Height);	 
		layouts.setMinimumWidth(10000);
		Window dialogWindow2 = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
		lp2.x = 0; // 新位置X坐标
		lp2.y = -1000; // 新位置Y坐标
		lp2.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp2);
		//事件监听屏蔽起来 
		dialog.setCanceledOnTouchOutside(false);  
		dialog.setCancelable(false);      
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is handled on key up only: it calls coordDetailTask.onStart() and consumes
				// the event, and the dialog stays open; key down returns false and, the dialog not
				// being cancelable, changes nothing.
				if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() ==  KeyEvent.KEYCODE_BACK) {
					coordDetailTask.onStart();
					return true;
				}
				return false;
			}
		});
		dialog.setContentView(layouts);
		dialog.show();
		return dialog;
	}

	/** The refresh spinner colours (getBlueColors). */
	public int[] getRefreshColors() {
		return getBlueColors();
	}

	/** routeNewAction under the name the feed adapters use. */
	public void openByType(String action, Info info, String kind, Intent intent, Context context) {
		routeNewAction(action, info, kind, intent, context);
	}
}
