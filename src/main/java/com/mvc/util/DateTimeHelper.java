/*
 * Collects static and instance helpers for dates, elapsed times, weather icons, link markup in
 * text and a simple dialog. getTimeDiff and getTimeDiffFromMillis split elapsed time into an Info
 * holding days, hours, minutes and, for the millisecond variant, seconds. isRecent, isWithinRange,
 * isOverOneDay and isOlderThanTenSeconds then test that Info. applyLinkSpans styles the
 * |a=link|name|/a| markers and hands the delimiters to applyImageSpans, which draws an image over
 * them. showOrUpdateDialog builds its dialog through showDialog on first use and reuses it on
 * later calls.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class DateTimeHelper {
	/**
	 * Application-wide context from FanApplication; setWeatherIcon and applyImageSpans load their
	 * resources through it.
	 */
	Context context = FanApplication.getInstance();
	/**
	 * Overwritten by applyImageSpans on every match, so it ends up holding the last bitmap
	 * decoded.
	 */
	Bitmap bitmap;
	SpannableString spannable;
	/**
	 * Set anew by each applyLinkSpans call and used only inside that call.
	 */
	Matcher matcher;
	static Info info;
	static List<Info> infoList;
	String lastUrl = null;
	static List<PoiInfo> poiList;

	public DateTimeHelper(Context context) {
		super();

	}

	public static Boolean isChinese(String name) {
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]*$");
		Matcher matcher = pattern.matcher(name);
		Boolean flag = false;
		while (matcher.find()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Keeps the text before the first "imgurl".
	 */
	private String cleanImageUrl(String imgurl) {
		imgurl = imgurl.toString();
		Pattern pattern = Pattern.compile("imgurl", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(imgurl);
		// Case is ignored, so "a.pngImgUrl=b" becomes "a.png"; text without the marker comes back
		// unchanged.
		if (matcher.find()) {
			imgurl = imgurl.substring(0, matcher.start());
		}
		return imgurl;
	}

	/**
	 * The current time is formatted and re-parsed with the same yyyy-MM-dd HH:mm:ss pattern as
	 * dateStart, so both sides drop milliseconds before subtraction. Each part is stored as an
	 * absolute value, so a future dateStart gives the same magnitudes as a past one. If parsing
	 * fails, the returned Info has none of these fields set by this method.
	 */
	public static Info getTimeDiff(String dateStart) {
		Info info = new Info();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateEnd = format.format(new Date(System.currentTimeMillis()));
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = format.parse(dateEnd);// 结束时间
			d2 = format.parse(dateStart);// 开始时间
			// (毫秒)
			long diff = d1.getTime() - d2.getTime();
			// Example: a diff of 93,784,000 ms gives 1 day, then 7,384,000 / 3,600,000 = 2 hours,
			// then the remaining 184,000 ms / 60,000 = 3 minutes.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			info.setDateDay(Math.abs(days));
			info.setDatehour(Math.abs(hours));
			info.setDateMinute(Math.abs(minutes));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * d1 holds now and d2 the given instant, whatever the variable names say. Both pass through
	 * the same format, so milliseconds are dropped. Returns null on a parse failure; isRecent,
	 * isWithinRange and isOverOneDay treat null as 0, and isOlderThanTenSeconds treats it as true.
	 */
	public static Info getTimeDiffFromMillis(long startmillis) {
		Info info = new Info();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateEnd = format.format(new Date(startmillis));
		String dateStart = format.format(new Date(System.currentTimeMillis()));
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = format.parse(dateStart);// 结束时间
			d2 = format.parse(dateEnd);// 开始时间
			// (毫秒)
			long diff = d1.getTime() - d2.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			// Continuing the example above, 184,000 ms left after the hours gives 3 minutes and
			// (184,000 − 180,000) / 1000 = 4 seconds.
			long seconds = ((diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					- minutes * (1000 * 60))
					/ (1000);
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
	 * Expects the date directly followed by the time, with no separator, and keeps only the
	 * month-day part as MM-dd. A parse failure returns the empty string.
	 */
	public static String  formatMonthDay(String time2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		SimpleDateFormat airtime_format = new SimpleDateFormat("MM-dd");
		String format_time = "";
		Date date = null;
		long startmillis = 0;
		try {
			date = format.parse(time2);
			startmillis = date.getTime();
			format_time = airtime_format.format(new Date(startmillis));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return format_time;
	}
	/**
	 * Returns 1 once 5 minutes or any whole hour or day has passed, otherwise 0. The hour and day
	 * checks are needed because minutes reset each hour: after 1 h 2 min the minute field alone is
	 * 2.
	 */
	public static int isRecent(Info info) {
		int flag = 0;

		if (info == null) {

		} else if (info.getDateMinute() >= 5 || info.getDatehour() >= 1
				|| info.getDateDay() >= 1)
			flag = 1;
		return flag;
	}

	/**
	 * messageString is a threshold whose unit depends on type: 2 compares days, 3 hours and 4
	 * minutes, and a nonzero larger unit also counts. Null or any other type gives 0. Example:
	 * type 3 with threshold 2 returns 1 for 0 d 2 h 10 min and 0 for 0 d 1 h 59 min.
	 */
	public static int isWithinRange(Info info, int messageString, int type) {
		int flag = 0;
		if (info == null) {

		} else {
			switch (type) {
			case 2:
				if (info.getDateDay() >= messageString
						|| info.getDatehour() >= 24 * messageString)
					flag = 1;
				break;
			case 3:
				if (info.getDatehour() >= messageString
						|| info.getDateMinute() >= 60 * messageString
						|| info.getDateDay() >= 1)
					flag = 1;
				break;
			case 4:
				if (info.getDateMinute() >= messageString
						|| info.getDateDay() >= 1 || info.getDatehour() >= 1)
					flag = 1;
				break;

			default:
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns 1 when at least a full day (or 24 counted hours) has elapsed; null gives 0.
	 */
	public static int isOverOneDay(Info info) {
		int flag = 0;

		if (info == null) {

		} else if (info.getDatehour() >= 24 || info.getDateDay() >= 1)
			flag = 1;
		return flag;
	}

	/**
	 * Unlike the int-returning checks, null counts as old, so a failed parse in
	 * getTimeDiffFromMillis reads as expired. Otherwise 0 min 9 s gives false and 1 min 0 s gives
	 * true.
	 */
	public static boolean isOlderThanTenSeconds(Info info) {
		if (info == null) {
			return true;
		} else if (info.getDateDay() >= 1 || info.getDatehour() >= 1
				|| info.getDateMinute() >= 1 || info.getDateSecond() >= 10)
			return true;
		return false;
	}

	/**
	 * Treats timestamp as epoch seconds, scales it to milliseconds and formats it with the
	 * caller's pattern. Empty or null input gives ""; a non-numeric string throws
	 * NumberFormatException.
	 */
	public static String formatTimestamp(String timestamp, String modelString) {
		String time = "";
		if (!"".equals(timestamp) && timestamp != null) {
			SimpleDateFormat format = new SimpleDateFormat(modelString);
			time = format.format(Long.parseLong(timestamp) * 1000);
		}
		return time;
	}

	/**
	 * Maps a numeric code string to a background drawable, and several codes share one image (0–2
	 * and 11–12 all use w4). Codes outside 0–47, empty input and null leave the background
	 * unchanged; a non-numeric string throws NumberFormatException.
	 */
	public void setWeatherIcon(ImageView imageView, String type) {
		if (!"".equals(type) && type != null)
			switch (Integer.parseInt(type)) {
			case 0:
			case 1:
			case 2:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w4));
				break;
			case 3:
			case 4:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w21));
				break;
			case 5:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w2));
				break;
			case 6:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w13));
				break;
			case 7:
			case 8:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w3));
				break;
			case 9:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w5));
				break;
			case 10:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w11));
				break;
			case 11:
			case 12:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w4));
				break;
			case 13:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w1));
				break;
			case 14:
			case 15:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w2));
				break;
			case 16:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w24));
				break;
			case 17:
			case 18:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w15));
				break;
			case 19:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w14));
				break;
			case 20:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w16));
				break;
			case 21:
			case 22:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w6));
				break;
			case 23:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w18));
				break;
			case 24:
			case 25:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w17));
				break;
			case 26:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w7));
				break;
			case 27:
			case 28:
			case 29:
			case 30:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w19));
				break;
			case 31:
			case 32:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w22));
				break;
			case 33:
			case 34:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w20));
				break;
			case 35:
			case 36:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w9));
				break;

			case 37:
			case 38:
			case 39:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w10));
				break;
			case 40:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w5));
				break;
			case 41:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w23));
				break;
			case 42:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w2));
				break;
			case 43:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w23));
				break;
			case 44:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w20));
				break;
			case 45:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w10));
				break;
			case 46:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w1));
				break;
			case 47:
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.w10));
				break;
			default:
				break;
			}
	}

	/**
	 * Input is epoch seconds; 0 is treated as no value and returns null rather than the epoch.
	 */
	public Date toDate(long timestamp) {
		if (timestamp == 0)
			return null;

		return new Date(timestamp * 1000);
	}

	/**
	 * Also takes epoch seconds; the single-letter M and d drop leading zeros, so month 3, day 5
	 * prints as 3.5 after the year.
	 */
	public String formatDotDate(long timestamp) {
		return new SimpleDateFormat("yyyy.M.d").format(new Date(
				timestamp * 1000));
	}

	public String formatChineseDate(long timestamp) {
		return new SimpleDateFormat("yyyy年M月d日").format(new Date(timestamp * 1000));
	}

	/**
	 * Returns "" for anything isEmptyOrNull rejects, including the text "null". URLEncoder
	 * form-encodes, so a space becomes + rather than %20. If encoding fails, the input is returned
	 * unchanged.
	 */
	public String urlEncode(String text) {
		if (isEmptyOrNull(text))
			return "";

		try {
			text = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return text;
	}

	/**
	 * Rewrites each |a=link|name|/a| marker into an anchor, replacing one marker per pass. The
	 * matcher scans the original text while replaceFirst edits the growing copy, so the caller's
	 * pattern must find markers in the same order as the fixed regex.
	 */
	public String replaceLinks(String text, Pattern pattern) {
		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			String link = matcher.group(1);
			String name = matcher.group(2);
			// Marker length: the link and the name plus "|a=" with "|" (4 chars) and "|/a|" (4
			// chars). A 3-char link and a 2-char name give 13.
			int end = matcher.group(1).length() + 4 + matcher.group(2).length()
					+ 4;
			if (end > text.length())
				break;
			// quoteReplacement makes any $ or \ in the link or name literal instead of group
			// references.
			text = text.replaceFirst("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
					Matcher.quoteReplacement("<a href='(a*" + link + "'>" + name + "</a>"));
			if (end >= text.length())
				break;
		}

		return text;
	}

	/**
	 * The pattern uses the month and day unit characters; only a leading zero of the month is
	 * removed, so month 3, day 5 reads 3月05日.
	 */
	public String getTodayDate() {
		Date nowDate = new Date();
		String str = new SimpleDateFormat("MM月dd日").format(nowDate);
		if (str.charAt(0) == '0')
			str = str.substring(1, str.length());
		return str;
	}

	/**
	 * Whitespace-only strings count as non-empty; "NULL" in any case counts as empty.
	 */
	public boolean isEmptyOrNull(String text) {
		return "".equals(text) || text == null || "null".equalsIgnoreCase(text);
	}

	/**
	 * Whole days are truncated toward zero, so 89.9 days gives 89 and is valid, and an end 12
	 * hours before the start gives 0 and is still valid. A negative value or 90 and above sets
	 * booleanPl false with the matching string resource; otherwise status stays "". A null date
	 * throws.
	 */
	public Info checkDateRange(Context context, Date startDate, Date endDate) {
		String status = "";
		boolean booleanPl = true;
		long value = (endDate.getTime() - startDate.getTime())
				/ (24 * 60 * 60 * 1000);
		if (value < 0) {
			status = context.getString(R.string.pl_date_back_more);
			booleanPl = false;
		} else if (value >= 90) {
			status = context.getString(R.string.pl_date_back_90);
			booleanPl = false;
		}
		Info info = new Info();
		info.setBooleanPl(booleanPl);
		info.setStatus(status);
		return info;
	}

	/**
	 * For each match, the pattern's group 1 must be the link and group 2 the name. A UrlClickSpan
	 * built from the cleaned link and the name, plus a blue colour span, cover only the name. The
	 * passed SpannableString is changed in place and returned.
	 */
	public SpannableString applyLinkSpans(final SpannableString spannable,
			Pattern pattern, final Context context) {
		matcher = pattern.matcher(spannable);

		while (matcher.find()) {

			final int start = matcher.start();
			final int end = start + matcher.group().length();

			// Example: a match at 10 with link "abc" and name "xy" is 13 long, so the name spans
			// 10 + 7 = 17 up to 23 − 4 = 19.
			final int startLink = 4 + matcher.group(1).length();
			final int endLink = end - 4;

			final int endText = 4;

			spannable.setSpan(
					new UrlClickSpan(cleanImageUrl(matcher.group(1)), context,
							matcher.group(2)), start + startLink, end - endText,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + 4 + matcher.group(1).length(), endLink,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The first pattern matches the opening delimiter together with its link, the second the
		// closing delimiter, so the whole markup is drawn as the image.
		applyImageSpans(spannable, Pattern.compile("\\|a\\=(.+?)\\|"));
		applyImageSpans(spannable, Pattern.compile("\\|\\/a\\|"));

		return spannable;

	}

	/**
	 * Decodes detail_replace_background again for every match and spans it over the whole match,
	 * so the matched characters show as that image.
	 */
	public SpannableString applyImageSpans(SpannableString spannable,
			Pattern pattern) {
		Matcher matcher = pattern.matcher(spannable);

		while (matcher.find()) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.detail_replace_background);
			spannable.setSpan(new ImageSpan(bitmap), matcher.start(),
					matcher.start() + matcher.group().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}

	/**
	 * Sets the title, makes tv_sure dismiss the dialog, centres the window and shows it at once.
	 * The layout must contain R.id.tv_sure, or findViewById returns null and setOnClickListener
	 * throws.
	 */
	public Dialog showDialog(LinearLayout layout, TextView tvTitleText,
			Context context, String tvText) {
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_save);
		TextView tvSure = (TextView) layout.findViewById(R.id.tv_sure);
		tvTitleText.setText(tvText);
		tvSure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 设置好参数之后再show
		layout.setMinimumWidth(10000);
		WindowManager.LayoutParams dialogWindowAttributes = dialog.getWindow()
				.getAttributes();
		dialogWindowAttributes.x = 0;
		dialogWindowAttributes.gravity = Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL;
		dialog.onWindowAttributesChanged(dialogWindowAttributes);
		// Touching outside closes the dialog just as the tv_sure button does.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;

	}
	/**
	 * The caller must keep the returned dialog and pass it back. On later calls a hidden dialog is
	 * shown again with the new title, and a dialog that is already showing keeps its old text.
	 */
	public Dialog showOrUpdateDialog(Context context, LayoutInflater inflater,
			Dialog dialog, String tvText) {
		if (dialog == null) {
			LinearLayout dialoglayout = (LinearLayout) inflater.inflate(
					R.layout.question_dialog, null);
			TextView tvText_title = (TextView) dialoglayout
					.findViewById(R.id.tv_title_dialog);
			dialog = showDialog(dialoglayout, tvText_title, context, tvText);
		} else {
			if (!dialog.isShowing()) {
				dialog.show();
				TextView tvText_title = (TextView) dialog
						.findViewById(R.id.tv_title_dialog);
				tvText_title.setText(tvText);
			}

		}
		return dialog;
	}

}
