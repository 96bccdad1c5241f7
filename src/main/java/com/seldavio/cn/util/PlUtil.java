/*
 * Collects helpers for Android screens: formatting second-based timestamps, checking a date range,
 * building dialogs and a dimming popup, turning inline tags such as |a=...|...|/a|,
 * |strong|...|/strong| and [guide=...|...]...[/guide] into styled SpannableStrings, deciding cache
 * versus refresh from a timestamp's age, and picking a weather icon. The markup methods first put
 * link, colour or bold spans on the inner text, then call replaceRuleWithAlpha so that every tag
 * is drawn as the application's "replace" image instead of as text. Instance methods share the
 * constructor's context and reuse the matcher, spanStr, mapFace and bmFace fields, so overlapping
 * calls on one instance overwrite each other's state. The getTime family fills an Info with day,
 * hour and minute parts, and the judge methods read only those parts.
 */
package com.seldavio.cn.util;

import com.mvc.util.LogUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.bean.HistoryBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class PlUtil {

	/**
	 * Supplies resources to postSina, MatchWeatherIcon and the two-argument replaceRuleWithAlpha;
	 * the methods that take their own context parameter use that one instead.
	 */
	Context context;
	static List<PoiInfo> list = null;
	static List<Info> listInfo = null;
	static Info info = null;
	String str = null;

	public PlUtil(Context context) {
		this.context = context;
	}

	/**
	 * 把秒数转化成日期
	 * 
	 * @param time
	 *            (秒数)
	 * @return
	 */
	public String changeLongToString(long time) {
		// time is in seconds; the 1000L literal keeps the product a long, so large second counts
		// do not overflow int. Month and day are not zero-padded and the device's default time
		// zone applies.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		Date date = new Date(time * 1000L);
		return sdf.format(date);
	}

	public String changeLongToFilterString(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
		Date date = new Date(time * 1000L);
		return sdf.format(date);
	}

	public Date changeLongToDate(long time) {
		// Zero is treated as "no date" and gives null rather than the epoch, so callers must check
		// for null.
		return time == 0 ? null : new Date(time * 1000L);
	}

	/**
	 * 判断时间是否正确
	 * 
	 * @param context
	 * @param dateBegin
	 * @param dateBack
	 * @return
	 */
	public Info judgeDate(Context context, Date dateBegin, Date dateBack) {

		// status stays empty when the range is accepted, so callers read getBooleanPl first and
		// show status only on false.
		String status = "";
		long begin_ = dateBegin.getTime();
		// Whole days, truncated toward zero: a return 36 hours after the start gives 1, and one 12
		// hours before the start gives 0, not -1, so it is accepted.
		long value_ = (dateBack.getTime() - begin_) / (long) (1000 * 60 * 60 * 24);

		boolean bb = true;
		if (value_ < 0) {
			status = context.getString(R.string.pl_date_back_more);
			bb = false;
		} else if (value_ >= 90) {
			status = context.getString(R.string.pl_date_back_90);
			bb = false;
		} else {
			bb = true;
		}
		Info info = new Info();
		info.setBooleanPl(bb);
		info.setStatus(status);
		return info;
	}
	
	/**
	 * Shows the caller's layout in a new dialog with the given title text; the tv_sure view only
	 * dismisses the dialog. The shown dialog is returned so that showErrorDialog can keep it and
	 * show it again later.
	 */
	public Dialog showDateChooseDialog(LinearLayout layout, TextView tv_title_dialog, Context context, String str) {

        final Dialog dlg = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
        tv_title_dialog.setText(str);
        // 确定
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });

        // A minimum width far larger than any screen makes the content stretch to the widest size
        // the dialog window allows.
        layout.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.gravity = Gravity.CENTER;
        // Pushes the centred gravity and zero x offset to the window before the content is set and
        // the dialog is shown.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

	/**
	 * 分享到新浪微博
	 * 
	 * @param status
	 * @param token
	 * @param appKey
	 * @return
	 */
	public String postSina(String status, String token, String appKey) {
		String result = null;

		// LinkedHashMap keeps insertion order, so the parameters go out as status, source,
		// access_token; each value is URL-encoded first, and missing values become empty strings.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("status", encodeStr(status));
		map.put("source", encodeStr(appKey));
		map.put("access_token", encodeStr(token));

		FanApi fanApi = new FanApi(context);
		// The response string is logged and returned unchanged, so callers must handle whatever
		// FanApi returns for a failed request.
		result = fanApi.requestWithTimeout("", "", null, map, "", "");
		LogUtils.print("postSina.result..." + result);
		return result;
	}

	/**
	 * 转码
	 * 
	 * @param str
	 * @return
	 */
	public String encodeStr(String str) {
		// null, "" and any casing of "null" become ""; otherwise the text is URL-encoded as UTF-8,
		// e.g. "a b&c" becomes "a+b%26c". If encoding throws, the original string is returned
		// unencoded.
		if (isNullString_(str))
			str = "";
		else {
			try {
				str = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return str;
	}

	/**
	 * 判断是否为空
	 * 
	 * @param str
	 * @return true 为空
	 */
	public boolean isNullString_(String str) {
		// "".equals is checked before the null test, and neither equals call can throw on null, so
		// a null argument simply returns true.
		return (("".equals(str)) || (str == null) || ("null".equalsIgnoreCase(str)));
	}

	/**
	 * Shared by replaceInterlinkageOutside and replaceStrong; a second call on the same instance
	 * replaces it.
	 */
	Matcher matcher;

	SpannableString spanStr;

	/**
	 * Set by the two-argument replaceRuleWithAlpha from FanApplication.getMap(); it must contain a
	 * "replace" key, or unboxing the missing value throws.
	 */
	LinkedHashMap<String, Integer> mapFace;

	Bitmap bmFace;

	/**
	 * 匹配外链
	 * 
	 * @param spanStr
	 * @param pattern
	 * @param context
	 * @return
	 */
	public SpannableString replaceInterlinkageOutside(SpannableString spanStr,
			Pattern pattern, Context context) {

		// The pattern needs two groups laid out as "|a=" + group1 + "|" + group2 + "|/a|". For
		// "|a=u|txt|/a|" at index 0, end is 12 and the spans cover 0+4+1 to 12-4, that is 5..8,
		// exactly "txt". "|a=|" counts the three opening characters plus the bar after the URL.
		matcher = pattern.matcher(spanStr);
		while (matcher.find()) {

			int end = matcher.start() + matcher.group().length();
			int num = "|a=|".length() + matcher.group(1).length()
					+ matcher.group(2).length() + "|/a|".length();

			// The link target is group 1 cut at "imgurl" by getOutSideUrl, and group 2 is passed
			// as the visible text.
			FanOutsideURLSpan n = new FanOutsideURLSpan(getOutSideUrl(matcher
					.group(1)), context, matcher.group(2));

			spanStr.setSpan(
					n,
					matcher.start() + "|a=|".length()
							+ matcher.group(1).length(), end - "|/a|".length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			spanStr.setSpan(
					new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + "|a=|".length()
							+ matcher.group(1).length(), end - "|/a|".length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		// Runs after all link spans are placed. The lazy (.+?) stops at the first bar after "|a=",
		// so it covers only the opening tag, and the second pattern covers each closing tag.
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|a\\=(.+?)\\|"));
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/a\\|"));

		return spanStr;
	}

	public SpannableString replaceInterlinkageOutsideGuide(
			SpannableString spanStr, Pattern pattern, Context context,
			String originStr) {

		// Expected layout is "[guide=" + group1 + "|" + group2 + "]" + group3 + "[/guide]";
		// "[guide=|]" is 9 characters, covering "[guide=", the bar and the closing bracket, so the
		// spans fall exactly on group 3.
		Matcher matcher = pattern.matcher(spanStr);

		while (matcher.find()) {

			int end = matcher.start() + matcher.group().length();
			int num = "[guide=|]".length() + matcher.group(1).length()
					+ matcher.group(2).length() + matcher.group(3).length()
					+ "[/guide]".length();

			// Unlike the |a=| form, group 1 is used as the target as it stands, without the imgurl
			// cut.
			FanOutsideURLSpan n = new FanOutsideURLSpan(matcher.group(1),
					context, matcher.group(3));

			spanStr.setSpan(
					n,
					matcher.start() + "[guide=|]".length()
							+ matcher.group(1).length()
							+ matcher.group(2).length(),
					end - "[/guide]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			spanStr.setSpan(
					new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + "[guide=|]".length()
							+ matcher.group(1).length()
							+ matcher.group(2).length(),
					end - "[/guide]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Stops after a match whose tag is at least as long as originStr, i.e. when one tag
			// makes up the whole original text.
			if (num >= originStr.length()) {
				break;
			}

		}

		// Uses the three-argument overload with the passed context, so the shared mapFace and
		// bmFace fields are left untouched.
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\]"), context);
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\[\\/guide\\]"), context);

		return spanStr;
	}

	/**
	 * Cuts the string at the first case-insensitive "imgurl", e.g. "abcIMGURLdef" gives "abc";
	 * without it the string is returned whole. The cut point is found with indexOf("*"), so a '*'
	 * earlier in the string cuts there instead.
	 */
	private String getOutSideUrl(String str) {
		String ttt = str.toString();
		Pattern p3 = Pattern.compile("imgurl", Pattern.CASE_INSENSITIVE);
		Matcher ma = p3.matcher(ttt);
		if (ma.find()) {
			ttt = ttt.replaceFirst("(?i)imgurl", "*");
			int s = ttt.indexOf("*");
			ttt = ttt.substring(0, s);
		}

		return ttt;
	}

	/**
	 * Every match gets its own freshly decoded bitmap, so text with many tags decodes the resource
	 * many times.
	 */
	public SpannableString replaceRuleWithAlpha(SpannableString spanStr,
			Pattern pattern) {
		Matcher matcher = pattern.matcher(spanStr);

		FanApplication.getInstance();

		mapFace = FanApplication.getMap();

		while (matcher.find()) {

			// Needs this.context, so this overload works only on instances built with a non-null
			// context.
			bmFace = BitmapFactory.decodeResource(context.getResources(),
					mapFace.get("replace"));

			ImageSpan imgRe = new ImageSpan(bmFace);
			spanStr.setSpan(imgRe, matcher.start(),
					matcher.start() + matcher.group().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return spanStr;
	}

	/**
	 * Same result as the overload above, but with the caller's context and local variables, so no
	 * instance state changes.
	 */
	public SpannableString replaceRuleWithAlpha(SpannableString spanStr,
			Pattern pattern, Context context) {
		Matcher matcher = pattern.matcher(spanStr);

		FanApplication.getInstance();

		LinkedHashMap<String, Integer> mapFace = FanApplication.getMap();

		while (matcher.find()) {

			Bitmap bmFace = BitmapFactory.decodeResource(
					context.getResources(), mapFace.get("replace"));

			ImageSpan imgRe = new ImageSpan(bmFace);
			spanStr.setSpan(imgRe, matcher.start(),
					matcher.start() + matcher.group().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return spanStr;
	}

	public SpannableString replaceStrong(String str, Pattern pattern) {
		// Builds a fresh SpannableString from the plain text and also stores it in the shared
		// spanStr field.
		spanStr = new SpannableString(str);
		matcher = pattern.matcher(str);
		while (matcher.find()) {

			int end = matcher.start() + matcher.group().length();
			int num = "|strong|".length() + matcher.group(1).length()
					+ "|/strong|".length();

			// "|strong|" is 8 characters and "|/strong|" is 9: for "|strong|hi|/strong|" the match
			// ends at 19, so bold covers 8..10, just "hi".
			spanStr.setSpan(
					new StyleSpan(Typeface.BOLD),
					matcher.start() + "|strong|".length(),
					end - "|/strong|".length(), 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		// Tags are covered by images only after every bold span is placed, so image spans never
		// shift the match offsets.
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|strong\\|"));
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/strong\\|"));

		return spanStr;
	}

	public static String[] convertStrToArray(String str) {
		String[] strArray = null;
		// String.split drops trailing empty entries, so "a,b,," gives two entries, while "" gives
		// one empty entry; null throws.
		strArray = str.split(",");
		return strArray;
	}

	/**
	 * Opens, reopens or closes a popup on each call, so the caller must keep the returned window
	 * and pass it back. It draws on HistoryBean.mNowContext, which must be an Activity, not on the
	 * context parameter. The activity window is dimmed to alpha 0.8 while the popup is shown.
	 */
	public PopupWindow getPopwindow(Context context, View parent,
			PopupWindow pop, View view) {

		final LayoutParams wmParams = ((Activity) HistoryBean.mNowContext)
				.getWindow().getAttributes();

		// 获取屏幕信息
		WindowManager windowManager = (WindowManager) HistoryBean.mNowContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		// showAsDropDown measures xoff from the anchor's left edge, so with the anchor at x = 0
		// the popup's left edge sits HomepageUtil.dp2px(153) pixels from the right of the screen.
		int xoff = width - HomepageUtil.dp2px(153);

		if (pop == null) {
			pop = new PopupWindow(parent, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);

			pop.setOutsideTouchable(true);
			pop.setFocusable(true);

			pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			pop.setAnimationStyle(R.style.popupWindowAnimation);

			// 0.0-1.0
			wmParams.alpha = 0.8f;
			((Activity) HistoryBean.mNowContext).getWindow().setAttributes(
					wmParams);

			pop.showAsDropDown(view, xoff, 0);
			// Registered only when the popup is created, but it stays attached, so every later
			// dismissal also restores full opacity through the same captured attributes object.
			pop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					wmParams.alpha = 1f;
					((Activity) HistoryBean.mNowContext).getWindow()
							.setAttributes(wmParams);
				}
			});

		} else {
			// A second call while showing closes the popup; the dismiss listener then undoes the
			// dimming.
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				wmParams.alpha = 0.8f;
				((Activity) HistoryBean.mNowContext).getWindow().setAttributes(
						wmParams);

				pop.showAsDropDown(view, xoff, 0);
			}
		}

		return pop;
	}

	/**
	 * matcher scans the original text, while replaceFirst always rewrites the first remaining
	 * |a=link|key|/a| in the updated str with its own fixed pattern, so each match found converts
	 * one tag in order into an anchor whose href begins with "(a*" followed by link.
	 */
	public String getInterLink(String str, Pattern pattern) {

		Log.i("result", "jinru");
		Matcher matcher = pattern.matcher(str);
		
		while (matcher.find()) {
			String link = matcher.group(1);
			String key = matcher.group(2);
			
			int num = "|a=|".length() + matcher.group(1).length()
					+ matcher.group(2).length() + "|/a|".length();
			
			if (num > str.length()) {
				break;
			}
			
			str = str.replaceFirst("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", Matcher.quoteReplacement("<a href='(a*"+link+"'>"+ key + "</a>"));
			
			// Ends the loop once a single tag is at least as long as what remains after the
			// rewrite.
			if (num >= str.length()) {
				break;
			}
		}

		return str;
	}
	/**
	 * 判断是否为姓名
	 * @param fullname
	 * @return
	 */
	public static Boolean RegexName(String fullname) {
		Boolean flag = false;
		Pattern p = Pattern.compile("^[\u4e00-\u9fa5]*$"); // 验证中文姓名
		String u = fullname;
		
		Matcher m = p.matcher(u);
		while(m.find()) {
			flag = true;
		}
		return  flag;
	}
	
	/**
	 * Unlike getTime, the argument is in milliseconds. Both times are formatted to whole seconds
	 * and parsed back, which drops milliseconds. 90061000 ms of difference gives 1 day, 1 hour, 1
	 * minute and 1 second, and absolute values make a future time give the same parts. A parse
	 * failure returns null.
	 */
	public static Info getTimeDynamicRefresh(long dateOldLong) {
		Info info = new Info();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date dateOldOld = new Date(dateOldLong);
		String dateOld = df.format(dateOldOld);
		Date date =  new Date(System.currentTimeMillis());
		String dateNow = df.format(date);
		try {
			Date dateNow2 = df.parse(dateNow);
			Date dateOld2 = df.parse(dateOld);
			long dateAll = dateNow2.getTime() - dateOld2.getTime(); //这样得到的差值是毫秒级别
			long days = dateAll / (1000 * 60 * 60 * 24); 
			long hours = (dateAll-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60); 
			long minutes = (dateAll-(days*(1000 * 60 * 60 * 24))-(hours* (1000 * 60 * 60)))/(1000* 60);
			long seconds = (dateAll-(days*(1000 * 60 * 60 * 24))-(hours* (1000 * 60 * 60)) -(minutes*(1000 * 60 )))/( 1000);
			info.setDateDay(Math.abs(days));
			info.setDatehour(Math.abs(hours));
			info.setDateMinute(Math.abs(minutes));
			info.setDateSecond(Math.abs(seconds));
		} catch (ParseException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
	
	/**
	 * 判断推荐流是否在10S内刷新
	 * @param info
	 * @return
	 */
	public static boolean judgeDynamicSeconds10(Info info){
		// Returns false only for a non-null info that is less than 10 seconds old; null and
		// anything older give true.
		boolean Seconds10 = true;
		if(info != null){
			if( info.getDateDay() < 1 && info.getDatehour() < 1 
					&& info.getDateMinute() < 1 ){
				if(info.getDateSecond() >= 10){
					Seconds10 = true;
				}else{
					Seconds10 = false;
				}
			}else{
				Seconds10 = true;
			}
		}
		return Seconds10;
	}
	
	/**
	 * dateOld must match "yyyy-MM-dd HH:mm:ss". Seconds are not stored; on a parse failure the
	 * Info is still returned with no parts set.
	 */
	public static Info getTime(String dateOld) {
		Info info = new Info();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date date =  new Date(System.currentTimeMillis());
		String dateNow = df.format(date);
		try {
			Date dateNow2 = df.parse(dateNow);
			Date dateOld2 = df.parse(dateOld);
			long dateAll = dateNow2.getTime() - dateOld2.getTime(); //这样得到的差值是毫秒级别
			long days = dateAll / (1000 * 60 * 60 * 24); 
			long hours = (dateAll-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60); 
			long minutes = (dateAll-(days*(1000 * 60 * 60 * 24))-(hours* (1000 * 60 * 60)))/(1000* 60);
			info.setDateDay(Math.abs(days));
			info.setDatehour(Math.abs(hours));
			info.setDateMinute(Math.abs(minutes));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public static int judgeCacheOrRefresh(Info info){
		// 0 means use the cache, 1 means refresh; a null info gives 0. 4 minutes 59 seconds old
		// gives 0, 5 minutes gives 1.
		int mCacheOrRefresh = 0;
		if(info != null){
			if( info.getDateMinute() < 5l
					&& info.getDatehour() < 1l 
					&& info.getDateDay() < 1l){
				mCacheOrRefresh = 0;
			}else{
				mCacheOrRefresh = 1;
			}
		}
		return mCacheOrRefresh;
	}
	
	
	public static int judgeCacheOrRefreshOneDay(Info info){
		int mCacheOrRefresh = 0;
		if(info != null){
			// Hours from getTime are always under 24, so in practice only days < 1 decides the
			// result.
			if( info.getDatehour() < 24l
					&& info.getDateDay() < 1l){
				mCacheOrRefresh = 0;
			}else{
				mCacheOrRefresh = 1;
			}
		}
		return mCacheOrRefresh;
	}
	
	/**
	 * cacheTimeType 2 counts cacheTime in days, 3 in hours and 4 in minutes; any other type, like
	 * a null info, gives 0. With type 3 and cacheTime 2, 1 h 59 min gives 0 and 2 h gives 1; a
	 * cacheTime of 0 always gives 1 for types 2 to 4.
	 */
	public static int judgeCacheOrRefreshDynamicTime(Info info, int cacheTime, int cacheTimeType){
		int mCacheOrRefresh = 0;
		if(info != null){
			switch(cacheTimeType){
			case 2:    //天为单位
				if(info.getDateDay() < cacheTime
						&& info.getDatehour() < cacheTime*24){
					mCacheOrRefresh = 0;
				}else{
					mCacheOrRefresh = 1;
				}
				break;
			case 3:  //时为单位
				if( info.getDatehour() < cacheTime
						&& info.getDateMinute() < cacheTime*60
						&& info.getDateDay() < 1l){
					mCacheOrRefresh = 0;
				}else{
					mCacheOrRefresh = 1;
				}
				break;
			case 4:  //分为单位
				if( info.getDateMinute() < cacheTime
						&& info.getDateDay() < 1l
						&& info.getDatehour() < 1l){
					mCacheOrRefresh = 0;
				}else{
					mCacheOrRefresh = 1;
				}
				break;
			}
		}
		return mCacheOrRefresh;
	}
	
	public static String getTimestamp(String dateOld) {
		// The input has no space between the date and the time; the result is "MM-dd", or "" when
		// parsing fails.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");// 设置日期格式
		SimpleDateFormat df2 = new SimpleDateFormat("MM-dd");
		String str = "";
		Date date =  null;
		Date date3;
		try {
			date = df.parse(dateOld);
			long timestamp_ = date.getTime();
			date3 = new Date(timestamp_);
			str = df2.format(date3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		String dateString = formatter.format(currentTime);
		// Only a leading zero on the month is removed; a single-digit day keeps its zero.
		if (dateString.charAt(0) == '0') {
			dateString = dateString.substring(1, dateString.length());
		}
		return dateString;
	}
	
	/**
	 * 根据天气代码设置天气图标
	 * @param iv
	 * @param code
	 */
	public void MatchWeatherIcon(ImageView iv, String code) {
		// "".equals(null) is false, so the order is null-safe. A non-numeric code throws
		// NumberFormatException. Codes outside 0 to 47 leave the current background as it was, and
		// several codes share one drawable.
		if(!"".equals(code) && code != null) {
			int code1 = Integer.parseInt(code);
			switch (code1){
			case 0:
			case 1:
			case 2:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w4));
			    break;
			case 3:
			case 4:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w21));
			    break;
			case 5:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w2));
			    break;
			case 6:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w13));
			    break;
			case 7:
			case 8:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w3));
			    break;
			case 9:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w5));
			    break;
			case 10:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w11));
			    break;
			case 11:
			case 12:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w4));
			    break;
			case 13:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w1));
			    break;
			case 14:
			case 15:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w2));
			    break;
			case 16:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w24));
			    break;
			case 17:
			case 18:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w15));
			    break;
			case 19:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w14));
			    break;
			case 20:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w16));
			    break;
			case 21:
			case 22:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w6));
			    break;
			case 23:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w18));
			    break;
			case 24:
			case 25:
			    iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w17));
			    break;
			case 26:
			     iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w7));
			     break;
			case 27:
			case 28:
			case 29:
			case 30:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w19));
			   break;
			case 31:
			case 32:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w22));
			   break;
			case 33:
			case 34:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w20));
			    break;
			case 35:
			case 36:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w9));
			    break;
			case 37:
			case 38:
			case 39:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w10));
			    break;
			case 40:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w5));
			    break;
			case 41:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w23));
			    break;
			case 42:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w2));
			    break;
			case 43:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w23));
			    break;
			case 44:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w20));
			    break;
			case 45:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w10));
			    break;
			case 46:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w1));
			    break;
			case 47:
			   iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.w10));
			    break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 格式化显示时间
	 * @param str 秒数
	 * @param formate 日期格式
	 * @return
	 */
	public static String timeFormate(String str, String formate){
		String t = "";
		if (!"".equals(str) && str != null) {
			SimpleDateFormat format = new SimpleDateFormat(formate);
			// str holds seconds as decimal text; Long times int is a long, and
			// SimpleDateFormat.format accepts that Number as milliseconds. null or "" gives "",
			// and non-numeric text throws.
			t = format.format(Long.parseLong(str) * 1000);
		}

		return t;
	}
	
	public Dialog showErrorDialog(Context context, LayoutInflater mInflater, Dialog errorDialog,  String errorStr) {

		// First call: inflates question_dialog and builds the dialog through showDateChooseDialog.
		// Later calls with the returned dialog reshow it and update the title only when it is
		// hidden; if it is already showing, nothing changes, not even the text.
		if (errorDialog == null) {
		LinearLayout layoutError = (LinearLayout) mInflater.inflate(
				R.layout.question_dialog, null);
		TextView tv_dialogError = (TextView) layoutError
				.findViewById(R.id.tv_title_dialog);

		errorDialog = showDateChooseDialog(layoutError,
				tv_dialogError, context, errorStr);
		} else if (!errorDialog.isShowing()) {
			errorDialog.show();
		TextView tv_dialogError = (TextView) errorDialog
				.findViewById(R.id.tv_title_dialog);
		tv_dialogError.setText(errorStr);
		}


		return errorDialog;
	}

}
