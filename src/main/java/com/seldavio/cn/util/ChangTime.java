/*
 * Formats and parses times given as Unix seconds in the device's default time zone, with Chinese
 * date labels. The formatters multiply by 1000 into a Date and apply a fresh SimpleDateFormat.
 * getLongTime goes back from a "yyyy年M月d日" string to the seconds at that day's local midnight.
 * FromNowTime combines both to turn a timestamp into a relative label. The other helpers handle
 * calendar math, month filters, and count and size labels.
 */
package com.seldavio.cn.util;

import android.annotation.SuppressLint;

import com.mvc.info.Info;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChangTime {
	/**
	 * Holds 86400, the number of seconds in one day.
	 */
	public static long DAYOFMILLISECOND = 24 * 60 * 60;

	public static String type1(long time) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Input is in seconds, while Date takes milliseconds, hence the factor 1000.
		Date date = new Date(time * 1000);
		String str = sdf.format(date);
		return str;

	};

	public static String type2(long startTime, long backTime) {
		// If either time is zero, the result is an empty string.
		if (startTime == 0 || backTime == 0) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy年");
		SimpleDateFormat sdfMonth = new SimpleDateFormat("M月");
		SimpleDateFormat sdfDay = new SimpleDateFormat("d日");
		Date startDate = new Date(startTime * 1000);
		Date backDate = new Date(backTime * 1000);
		String start = sdf.format(startDate);
		String back = sdf.format(backDate);
		String sYear = sdfYear.format(startDate);
		String sMonth = sdfMonth.format(startDate);
		String sDay = sdfDay.format(startDate);
		String bYear = sdfYear.format(backDate);
		String bMonth = sdfMonth.format(backDate);
		String bDay = sdfDay.format(backDate);
		String nYear = sdfYear.format(System.currentTimeMillis());
		String result = "";
		// Parts already implied are dropped: with both ends this year in one month, March 5 to 9
		// gives "3月5日~9日"; a different end month gives "3月5日~4月9日".
		if (nYear.equals(sYear)) {// 如果当前的年份和开始时间的年份相同
			if (sYear.equals(bYear)) {
				if (sMonth.equals(bMonth)) {
					result = sMonth + sDay + "~" + bDay;
				} else {
					result = sMonth + sDay + "~" + bMonth + bDay;
				}
			} else {
				result = sMonth + sDay + "~" + back;
			}
		} else if (!nYear.equals(sYear)) {// 当前年份不等于开始年份
			if (nYear.equals(bYear)) {
				result = start + "~" + bMonth + bDay;
			} else if (!sYear.equals(bYear)) {
				result = start + "~" + back;
			} else if (sMonth.equals(bMonth)) {// 开始月份和结束月份相同
				result = start + "~" + bDay;
			} else {
				result = start + "~" + bMonth + bDay;
			}
		}
		return result;
	};

	public static String type3(long time) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		Date date = new Date(time * 1000);
		String str = sdf.format(date);
		return str;

	};

	public static String type4(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
		Date date = new Date(time * 1000);
		String str = sdf.format(date);
		return str;

	}

	public static String typeYear(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date date = new Date(time * 1000);
		String str = sdf.format(date);
		return str;

	}

	public static String typeMonth(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("M");
		Date date = new Date(time * 1000);
		String str = sdf.format(date);
		return str;

	}

	public static String typeDay(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("d");
		Date date = new Date(time * 1000);
		String str = sdf.format(date);
		return str;

	}

	public static int getDayOfWeek(int year, int month) {
		// Any month above 12 becomes January of the following year, and any below 1 becomes
		// December of the year before.
		if (month > 12) {// 移动月份，调整年份
			month = 1;
			year++;
		} else if (month < 1) {
			month = 12;
			year--;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		try {
			long l = sdf.parse(year + "-" + month + "-1").getTime();
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(l));
			// Calendar counts Sunday as 1; the shift maps the month's first day to 1 for Monday
			// through 7 for Sunday.
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek - 1 == 0)
				dayOfWeek = 7;
			else
				dayOfWeek--;
			return dayOfWeek;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// -1 means the built date string could not be parsed.
		return -1;
	}

	public static int getMonthDays(int year, int month) {
		if (month > 12) {// 移动月份，调整年份
			month = 1;
			year += 1;
		} else if (month < 1) {
			month = 12;
			year -= 1;
		}
		int[] arr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int days = 0;

		// Gregorian leap rule: years divisible by 400 are leap years, other century years are not.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			arr[1] = 29; // 闰年2月29天
		}

		try {
			days = arr[month - 1];
		} catch (Exception e) {
			e.getStackTrace();
		}
		return days;
	}

	public static long getLongTime(String time) { // time的格式是yyyy年M月d日
		String type = "yyyy年M月d日";
		SimpleDateFormat formatter = new SimpleDateFormat(type);
		long epoch = 0;
		try {
			// Parsed in the local zone, so the result is that day's midnight in seconds, or 0 if
			// the text does not match.
			epoch = formatter.parse(time).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return epoch;

	}

	// 多少时间之间
	public static String FromNowTime(long cTime) {
		if (cTime == 0) {
			return "";
		}
		String str = "";
		// The raw timestamp is kept for the clock time shown in the label.
		long qqqqq = cTime;
		long disTime = System.currentTimeMillis() / 1000 - cTime;
		long now = System.currentTimeMillis() / 1000;
		// Rounding through a date string moves cTime to local midnight of its day, so day gaps
		// count from midnight.
		cTime = getLongTime(type3(cTime));
		int nYear = Integer.valueOf(typeYear(now));
		int cYear = Integer.valueOf(typeYear(cTime));
		int cMonth = Integer.valueOf(typeMonth(cTime));
		int cDay = Integer.valueOf(typeDay(cTime));

		if (!type3(now).equals(type3(cTime))) {
			// Hours from that midnight to now: an event yesterday at 23:00, seen today at 10:00,
			// gives 34, which is below 48, so the label is "昨天 23:00" (type4 adds the leading
			// space).
			disTime = (now - cTime)/60/60;
			if(disTime<48){
				str = "昨天"+type4(qqqqq);
			}else if (disTime < 72) {
				str = "前天"+type4(qqqqq);
			}else if((disTime/24)<=7){
				str = disTime/24+"天前"+type4(qqqqq);
			}else if (nYear == cYear) {
				str = cMonth + "月" + cDay + "日" + type4(qqqqq);
			} else{
				str= type3(cTime)+type4(qqqqq);
			}

		} else {
			// On the same day, disTime is still the seconds since the event; under a minute reads
			// "刚刚".
			if (disTime < 60) {
				str = "刚刚";
			} else {
				disTime = disTime / 60;
				// Minutes 0 to 29 give "N分钟前" and 30 to 59 give "半小时前"; after that, whole hours
				// give "N小时前".
				if (disTime < 30) {
					str = disTime + "分钟前";
				} else if (disTime >= 30 && disTime < 60) {
					str = "半小时前";
				} else {
					disTime = disTime / 60;
					if (disTime < 24) {
						str = disTime + "小时前";
					} else {
						str = "";
					}
				}
			}
		}
		return str;
	}

	// 多少时间之间
	public static String FromNowTime(String time) {
		try {
			// Non-numeric text returns an empty string; otherwise the steps match the long
			// overload.
			Long.valueOf(time);
		} catch (Exception e) {
			return "";
		}
		String str = "";
		long qqqqq = Long.valueOf(time);
		long disTime = System.currentTimeMillis() / 1000 - Long.valueOf(time);
		long now = System.currentTimeMillis() / 1000;
		long cTime = Long.valueOf(time);
		cTime = getLongTime(type3(cTime));
		int nYear = Integer.valueOf(typeYear(now));
		int cYear = Integer.valueOf(typeYear(cTime));
		int cMonth = Integer.valueOf(typeMonth(cTime));
		int cDay = Integer.valueOf(typeDay(cTime));

		if (!type3(now).equals(type3(cTime))) {
			disTime = (now - cTime)/60/60;
			if(disTime<48){
				str = "昨天"+type4(qqqqq);
			}else if (disTime < 72) {
				str = "前天"+type4(qqqqq);
			}else if((disTime/24)<=7){
				str = disTime/24+"天前"+type4(qqqqq);
			}else if (nYear == cYear) {
				str = cMonth + "月" + cDay + "日" + type4(qqqqq);
			} else{
				str= type3(cTime)+type4(qqqqq);
			}

		} else {
			if (disTime < 60) {
				str = "刚刚";
			} else {
				disTime = disTime / 60;
				if (disTime < 30) {
					str = disTime + "分钟前";
				} else if (disTime >= 30 && disTime < 60) {
					str = "半小时前";
				} else {
					disTime = disTime / 60;
					if (disTime < 24) {
						str = disTime + "小时前";
					} else {
						str = "";
					}
				}
			}
		}
		return str;
	}

	// 过滤信息
	public static String getFilter(String strDate) {
		// The whole string is taken; dots are removed and the rest must parse as a month number,
		// else Integer.valueOf throws.
		String date = strDate.substring(0, strDate.length());
		System.out.println(date);

		String month = date.replace(".", "");
		System.out.println(month);

		int monthofyear = Integer.valueOf(month);
		int currenmonth = Integer.valueOf(typeMonth(System.currentTimeMillis() / 1000));
		int year = Integer.valueOf(typeYear(System.currentTimeMillis() / 1000));
		// A month not yet past maps to its first day this year, and an earlier month to next year.
		// For example, "3." read in May gives next year's March 1, as epoch seconds in a string.
		if (monthofyear >= currenmonth) {
			// 今年
			return getLongTime(
					(year + "年" + month + "月" + "1日") + "") + "";
		} else {
			// 明年
			return getLongTime(
					((year + 1) + "年" + month + "月" + "1日") + "") + "";
		}
	}

	public static String getShareTime(long time) {
		String date = typeYear(time);
		String now = typeYear(System.currentTimeMillis() / 1000);
		if (date.equals(now)) {
			// The same year shows only the month, e.g. "5月"; another year adds the year.
			return typeMonth(time) + "月";
		} else {
			return typeYear(time) + "年" + typeMonth(time) + "月";
		}
	}

	// 检查日期
	public static boolean checkTime(long date) {
		long now = System.currentTimeMillis() / 1000;
		String d = type3(date);
		String n = type3(now);
		// True only for a time before now that falls on a different local day than today.
		if (!n.equals(d) && date <= now) {
			return true;
		}
		return false;
	}

	// 检查显示文字
	public static String checkCount(String filter, List<Info> list) {
		if (filter == null || list == null) {
			return "约伴";
		}
		if (list == null || list.size() == 0) {
			return "约伴";
		}
		String num = "";
		int count;
		// The count comes from the first item's getPartner_pageNum.
		count = list.get(0).getPartner_pageNum();
		num = count + "";
		if (count >= 10000) {
			// Counts of 10000 or more are shown in units of 万 with one decimal, truncated: 12345
			// gives "1.2万" and 20000 gives "2万".
			int thousands = count / 1000;
			if (thousands % 10 == 0) {
				num = (thousands / 10) + "";
			} else {
				num = (thousands / 10.0) + "";
			}
			num += "万";
		}

		if ("不限".equals(filter)) {
			return "约伴(" + num + ")";
		} else {
			return "约伴(" + num + ")";
		}
	}

	// 长度
	public static String getSize(long size) {
		long chang = 1024 * 1024;
		float result = (float) size / chang;
		// Bytes become mebibytes with digit grouping and at most two decimals, so 1572864 gives
		// "1.5MB".
		DecimalFormat df = new DecimalFormat("###,###,###.##");// 保留两位小数
		String sizeAfter = df.format(result);
		return sizeAfter + "MB";
	}
}
