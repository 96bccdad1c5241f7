/*
 * Converts epoch-second timestamps into Chinese display text and back. It produces relative labels
 * such as "刚刚" (just now) or "昨天" (yesterday), compact date ranges, and calendar-grid helpers such
 * as the first weekday and the number of days in a month, plus formatters for a partner count and
 * a file size. Most methods take seconds and multiply by 1000 before formatting;
 * parseChineseDateToSeconds reverses formatDate, and the relative-time methods chain the two to
 * find the start of the day that contains a timestamp. Every call builds its own SimpleDateFormat,
 * so no formatter is shared, and all results follow the device's default time zone.
 */
package com.mvc.util;

import android.annotation.SuppressLint;

import com.lorvinix.model.PartnerModel;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Every formatter here is built without an explicit Locale, and the annotation silences lint's
 * warning about that; patterns use the default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * One day is 86400 seconds and 86400000 ms; one hour is 3600 seconds and 3600000 ms.
     */
    public static long daySeconds = 60 * 60 * 24;
    public static long dayMillis = daySeconds * 1000;
    public static long hourSeconds = 60 * 60;
    public static long hourMillis = hourSeconds * 1000;
    /** The same day under the names other callers use: in milliseconds, and in seconds (cache windows). */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    public static final long EXPIRE_SECONDS = 24L * 60 * 60;
    /** How long after install a user counts as new (the user-log window): one day, in ms. */
    public static final long NEW_USER_PERIOD = DAY_MILLIS;


    /**
     * Takes epoch seconds and returns "" for 0. The result is "刚刚" under a minute, "N分钟前" under 30
     * minutes, "半小时前" up to an hour, "N小时前" for the rest of the same day, and otherwise a day
     * label plus " HH:mm".
     */
    public static String formatTimeAgo(long time) {
        if (time == 0) {
            return "";
        }

        long day = 0;
        long hour = 0;
        long min = 0;

        long d = time;
        long now = System.currentTimeMillis() / 1000;
        // start of the day that contains the given time
        long nowDate = DateUtils.parseChineseDateToSeconds(formatDate(time));
        // Despite the name, this is the age in seconds, not milliseconds.
        long ms = now - d;
        String nowYear = formatYear(now);
        String year = formatYear(nowDate);
        String month = formatMonth(nowDate);
        String day1 = formatDayOfMonth(nowDate);

        // Compares calendar-day strings, so the minute and hour labels apply only when the
        // timestamp falls on today's date, not merely within the last 24 hours.
        if (formatDate(now).equals(formatDate(nowDate))) {
            if (ms < 60) return "刚刚";

            min = ms / 60;
            if (min < 30) return min + "分钟前";

            if (min >= 30 && min < 60) return "半小时前";

            hour = ms / 60 / 60;
            if (hour < 24) return hour + "小时前";

        } else {
            // The hours are counted from midnight of the timestamp's day, not from the timestamp
            // itself. For a timestamp at 23:00 yesterday with now at 01:00 today, this gives 25
            // hours, so the result is "昨天 23:00".
            hour = ((now - nowDate) / 60 / 60);
            if (hour < 48) {
                return "昨天" + DateUtils.formatTime(time);
            } else if (hour < 72) {
                return "前天" + DateUtils.formatTime(time);
            } else {
                // Reached only at 72 hours or more, so day is at least 3 here. Up to 7 it prints
                // "N天前"; at 8 days and beyond it switches to a month-day date.
                day = (hour / 24);
                if (day <= 7) {
                    return day + "天前" + DateUtils.formatTime(time);
                } else {
                    // The year is dropped when it matches the current year; otherwise the full
                    // "yyyy年M月d日" date is returned with no time of day.
                    if (nowYear.equals(year)) {
                        return month + "月" + day1 + "日" + DateUtils.formatTime(time);
                    }
                    return DateUtils.formatDate(nowDate);
                }
            }
        }

        return "";
    }

    /**
     * Same ladder as formatTimeAgo, but the timestamp arrives as a decimal string of epoch
     * seconds. Any text that Long.valueOf rejects, including null, yields "". The string "0" is
     * not special-cased and is formatted like any other timestamp.
     */
    public static String formatTimeAgoFromString(String timestampStr) {
        String ret = "";
        try {
            // The parse here serves only as a validity check; the value is parsed again below once
            // it is known to succeed.
            Long.valueOf(timestampStr);
        } catch (Exception e) {
            return ret;
        }
        long time = Long.valueOf(timestampStr);
        long day = 0;
        long hour = 0;
        long min = 0;

        long d = time;
        long now = System.currentTimeMillis() / 1000;
        // start of the day that contains the given time
        long nowDate = DateUtils.parseChineseDateToSeconds(formatDate(time));
        long ms = now - d;
        String nowYear = formatYear(now);
        String year = formatYear(nowDate);
        String month = formatMonth(nowDate);
        String day1 = formatDayOfMonth(nowDate);

        if (formatDate(now).equals(formatDate(nowDate))) {
            if (ms < 60) return "刚刚";

            min = ms / 60;
            if (min < 30) return min + "分钟前";

            if (min >= 30 && min < 60) return "半小时前";

            hour = ms / 60 / 60;
            if (hour < 24) return hour + "小时前";

        } else {
            hour = ((now - nowDate) / 60 / 60);
            if (hour < 48) {
                return "昨天" + DateUtils.formatTime(time);
            } else if (hour < 72) {
                return "前天" + DateUtils.formatTime(time);
            } else {
                day = (hour / 24);
                if (day <= 7) {
                    return day + "天前" + DateUtils.formatTime(time);
                } else {
                    if (nowYear.equals(year)) {
                        return month + "月" + day1 + "日" + DateUtils.formatTime(time);
                    }
                    // Unlike formatTimeAgo, the full-date case from another year also appends "
                    // HH:mm".
                    return DateUtils.formatDate(nowDate) + DateUtils.formatTime(time);
                }
            }
        }

        return ret;
    }


    /**
     * Same thresholds as formatTimeAgo but without the " HH:mm" suffix. It suits places that show
     * only a coarse age, such as "昨天", "5天前" or "3月8日".
     */
    public static String formatRelativeDate(long time) {
        if (time == 0) {
            return "";
        }

        long day = 0;
        long hour = 0;
        long min = 0;

        long d = time;
        long now = System.currentTimeMillis() / 1000;
        // start of the day that contains the given time
        long nowDate = DateUtils.parseChineseDateToSeconds(formatDate(time));
        long ms = now - d;
        String nowYear = formatYear(now);
        String year = formatYear(nowDate);
        String month = formatMonth(nowDate);
        String day1 = formatDayOfMonth(nowDate);

        if (formatDate(now).equals(formatDate(nowDate))) {
            if (ms < 60) return "刚刚";

            min = ms / 60;
            if (min < 30) return min + "分钟前";

            if (min >= 30 && min < 60) return "半小时前";

            hour = ms / 60 / 60;
            if (hour < 24) return hour + "小时前";

        } else {
            hour = ((now - nowDate) / 60 / 60);
            if (hour < 48) {
                return "昨天";
            } else if (hour < 72) {
                return "前天";
            } else {
                day = (hour / 24);
                if (day <= 7) {
                    return day + "天前";
                } else {
                    if (nowYear.equals(year)) {
                        return month + "月" + day1 + "日";
                    }
                    return DateUtils.formatDate(nowDate);
                }
            }
        }

        return "";
    }

    /**
     * Builds the label "约伴(count)". It returns the plain "约伴" when either argument is null or the
     * list is empty. The count comes from the first list element's getPartner_pageNum, not from
     * the list size.
     */
    public static String formatPartnerCount(String teamCount, List<PartnerModel> partnerList){
      if(teamCount==null||partnerList==null) return "约伴";
      if(partnerList.size()==0) return "约伴";
      int count  =  partnerList.get(0).getPartner_pageNum();
      String c = count+"";
      // Counts of 10000 and above are shown in units of 万 (ten thousand) with one decimal,
      // truncated rather than rounded. 12345 gives kCount 12, which becomes "1.2万"; 20000 gives
      // kCount 20, which becomes "2万"; 15999 gives "1.5万".
      if(count>=10000){
          int kCount = count/1000;
          if(kCount%10==0)
             c = (kCount/10)+"";
          else
              c = (kCount/10.0)+"";
          c += "万";
      }
      // Both branches build the same text, so teamCount affects only the null check above.
      if("不限".equals(teamCount)){
          return "约伴("+c+")";
      }else
          return "约伴("+c+")";
    }

    /**
     * Takes epoch seconds and returns true only for a moment on an earlier calendar day than
     * today. Any time today, earlier or later, gives false, and so does any future day.
     */
    public static boolean isBeforeToday(long time){
        long now = System.currentTimeMillis() / 1000;
        String nowDate = DateUtils.formatDate(now);
        String timeDate = DateUtils.formatDate(time);
        if(nowDate.equals(timeDate)) return false;
        if(time<=now) return true;
        return false;
    }

    // weekday of the first day of the month, Monday = 1 ... Sunday = 7
    public static int getFirstWeekday(int year, int month){
        // A single step of overflow is folded into the year: any month above 12 becomes January of
        // the next year, and any month below 1 becomes December of the previous year. This lets
        // calendar code ask for month+1 or month-1 directly.
        if(month>12){
            month = 1;
            year += 1;
        }else if(month<1){
            month = 12;
            year -= 1;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-M-d");
        try {
            java.util.Date date = dateFormat.parse(year+"-"+month+"-1");
            long time = date.getTime();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(time));
            // Calendar numbers Sunday as 1 through Saturday as 7. Subtracting 1 makes Monday 1 and
            // Sunday 0, and Sunday is then mapped to 7. The method returns -1 only if parsing
            // fails.
            int weekday = (cal.get(Calendar.DAY_OF_WEEK)-1);
            if(weekday==0) return 7;
            return weekday;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Uses the same month wrapping as getFirstWeekday, then looks up a fixed table of month
     * lengths.
     */
    public static int getDaysInMonth(int year, int month) {
        if(month>12){
            month = 1;
            year += 1;
        }else if(month<1){
            month = 12;
            year -= 1;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int day = 0;
        // Gregorian leap rule: 2000 and 2024 are leap years with 29 February days, while 1900 is
        // not.
        if((year%4==0 && year%100!=0) || year%400==0)
            days[1] = 29;

        try {
            day = days[month-1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return day;
    }

    /**
     * Takes a month number, possibly with dots. It returns, as a string of epoch seconds, the
     * first day of the next occurrence of that month, where the current month counts as upcoming.
     * Text that is not an integer after the dots are removed makes Integer.valueOf throw.
     */
    public static String toNextYearStamp(String birthdate) {
        String monthstamp = "";
        String birthdate1 = birthdate.substring(0,birthdate.length());
        System.out.println(birthdate1);
        birthdate1 = birthdate1.replace(".", "");
        System.out.println(birthdate1);
        int grade = Integer.valueOf(birthdate1);
        int nowMonth = Integer.valueOf(DateUtils.formatMonth(System.currentTimeMillis() / 1000));
        int nowYear = Integer.valueOf(DateUtils.formatYear(System.currentTimeMillis() / 1000));
        // For example, with the current month 5, input "7" gives July 1 of this year, while input
        // "3" gives March 1 of next year.
        if (grade >= nowMonth) {
            monthstamp = nowYear + "年" + birthdate1 + "月1日";
            monthstamp = DateUtils.parseChineseDateToSeconds(monthstamp) + "";
            return monthstamp;
        } else {
            nowYear += 1;
            monthstamp = nowYear + "年" + birthdate1 + "月1日";
            monthstamp = DateUtils.parseChineseDateToSeconds(monthstamp) + "";
            return monthstamp;
        }
    }

    /**
     * Returns the local date one day after now as "yyyy-MM-dd"; Calendar.add rolls over month and
     * year boundaries.
     */
    public static String getTomorrow(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        return format.format(cal.getTime());
    }

    public static String getYesterday(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return format.format(cal.getTime());
    }

    public static String getToday(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        return format.format(c.getTime());
    }

    // parses a "yyyy年M月d日" date into epoch seconds, 0 on failure
    public static long parseChineseDateToSeconds(String date){
        long mTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
        try {
            java.util.Date d = sdf.parse(date);
            // Division turns Date's milliseconds into the epoch seconds that every format method
            // here expects back.
            mTime = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mTime;
    }


    /**
     * Like the other format methods, this takes epoch seconds, not milliseconds; passing
     * milliseconds would multiply them by 1000 again.
     */
    public static String formatDateTime(long time) {
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time * 1000)));
    }

    public static String formatDate(long time) {
        return (new SimpleDateFormat("yyyy年M月d日").format(new java.util.Date(time * 1000)));
    }

    /**
     * The leading space in the pattern lets callers append the time directly after a Chinese date
     * or day label.
     */
    public static String formatTime(long time) {
        return (new SimpleDateFormat(" HH:mm").format(new java.util.Date(time * 1000)));
    }

    public static String formatDayOfMonth(long time) {
        return (new SimpleDateFormat("d").format(new java.util.Date(time * 1000)));
    }

    public static String formatMonth(long time) {
        return (new SimpleDateFormat("M").format(new java.util.Date(time * 1000)));
    }

    public static String formatYear(long time) {
        return (new SimpleDateFormat("yyyy").format(new java.util.Date(time * 1000)));
    }

    public static String formatYearMonth(long time) {
        // Omits the year for months in the current year, giving "M月", and otherwise gives
        // "yyyy年M月".
        if (formatYear(time).equals(formatYear(System.currentTimeMillis() / 1000))) {
            return formatMonth(time) + "月";
        } else {
            return formatYear(time) + "年" + formatMonth(time) + "月";
        }

    }


    /**
     * Takes two epoch-second timestamps and returns "" if either is 0. The text repeats only what
     * changes: a same-month range in the current year prints the month once, as in "3月5日~8日", and
     * a range across years prints the full date on both sides.
     */
    public static String formatDateRange(long start, long end) {
        if (start != 0 && end != 0) {
            SimpleDateFormat formatChina = new SimpleDateFormat("yyyy年M月d日");
            SimpleDateFormat formatYearChina = new SimpleDateFormat("yyyy年");
            SimpleDateFormat formatMonthChina = new SimpleDateFormat("M月");
            SimpleDateFormat formatDateChina = new SimpleDateFormat("d日");
            Date date1 = new Date(start * 1000);
            Date date2 = new Date(end * 1000);
            String date1FormatChina = formatChina.format(date1);
            String date2FormatChina = formatChina.format(date2);

            String date1FormatYearChina = formatYearChina.format(date1);
            String date1FormatMonthChina = formatMonthChina.format(date1);
            String date1FormatDateChina = formatDateChina.format(date1);


            String date2FormatYearChina = formatYearChina.format(date2);
            String date2FormatMonthChina = formatMonthChina.format(date2);
            String date2FormatDateChina = formatDateChina.format(date2);

            // DateFormat.format accepts a Number and treats it as milliseconds, so this reads the
            // current year straight from the clock.
            String nowYear = formatYearChina.format(System.currentTimeMillis());

            // When the start falls in the current year, its year is omitted. The end keeps its
            // year only when it lands in a different year.
            if (nowYear.equals(date1FormatYearChina)) {
                if (date1FormatYearChina.equals(date2FormatYearChina)) {
                    if (date1FormatMonthChina.equals(date2FormatMonthChina)) {
                        return date1FormatMonthChina + date1FormatDateChina + "~" + date2FormatDateChina;
                    } else {
                        return date1FormatMonthChina + date1FormatDateChina + "~" + date2FormatMonthChina + date2FormatDateChina;
                    }
                } else {
                    return date1FormatMonthChina + date1FormatDateChina + "~" + date2FormatChina;
                }

            } else if (!nowYear.equals(date1FormatYearChina)) {
                // When the start falls in a past or future year, it always shows its full date.
                // The end drops its year when it is in the current year, or when it shares the
                // start's year.
                if (nowYear.equals(date2FormatYearChina)) {
                    return date1FormatChina + "~" + date2FormatMonthChina + date2FormatDateChina;
                } else {
                    if (!date1FormatYearChina.equals(date2FormatYearChina)) {
                        return date1FormatChina + "~" + date2FormatChina;
                    }
                    if (date1FormatMonthChina.equals(date2FormatMonthChina)) {
                        return date1FormatChina + "~" + date2FormatDateChina;
                    } else {
                        return date1FormatChina + "~" + date2FormatMonthChina + date2FormatDateChina;
                    }
                }
            }
        }
        // Reached only when start or end is 0, because the two year branches above together cover
        // every case.
        return "";

    }

    /**
     * String form of formatDateRange with identical output rules. Each argument that cannot be
     * parsed as a long, including null, is left as 0, and a 0 on either side makes the result "".
     */
    public static String formatDateRangeFromStrings(String startTimeStr, String endTimeStr) {
        long start = 0;
        long end = 0;
        try {
            start = Long.valueOf(startTimeStr);
        } catch (Exception e) {
        }
        try {
            end = Long.valueOf(endTimeStr);
        } catch (Exception e) {
        }
        if (start != 0 && end != 0) {
            SimpleDateFormat formatChina = new SimpleDateFormat("yyyy年M月d日");
            SimpleDateFormat formatYearChina = new SimpleDateFormat("yyyy年");
            SimpleDateFormat formatMonthChina = new SimpleDateFormat("M月");
            SimpleDateFormat formatDateChina = new SimpleDateFormat("d日");
            Date date1 = new Date(start * 1000);
            Date date2 = new Date(end * 1000);
            String date1FormatChina = formatChina.format(date1);
            String date2FormatChina = formatChina.format(date2);

            String date1FormatYearChina = formatYearChina.format(date1);
            String date1FormatMonthChina = formatMonthChina.format(date1);
            String date1FormatDateChina = formatDateChina.format(date1);


            String date2FormatYearChina = formatYearChina.format(date2);
            String date2FormatMonthChina = formatMonthChina.format(date2);
            String date2FormatDateChina = formatDateChina.format(date2);

            String nowYear = formatYearChina.format(System.currentTimeMillis());

            if (nowYear.equals(date1FormatYearChina)) {
                if (date1FormatYearChina.equals(date2FormatYearChina)) {
                    if (date1FormatMonthChina.equals(date2FormatMonthChina)) {
                        return date1FormatMonthChina + date1FormatDateChina + "~" + date2FormatDateChina;
                    } else {
                        return date1FormatMonthChina + date1FormatDateChina + "~" + date2FormatMonthChina + date2FormatDateChina;
                    }
                } else {
                    return date1FormatMonthChina + date1FormatDateChina + "~" + date2FormatChina;
                }

            } else if (!nowYear.equals(date1FormatYearChina)) {
                if (nowYear.equals(date2FormatYearChina)) {
                    return date1FormatChina + "~" + date2FormatMonthChina + date2FormatDateChina;
                } else {
                    if (!date1FormatYearChina.equals(date2FormatYearChina)) {
                        return date1FormatChina + "~" + date2FormatChina;
                    }
                    if (date1FormatMonthChina.equals(date2FormatMonthChina)) {
                        return date1FormatChina + "~" + date2FormatDateChina;
                    } else {
                        return date1FormatChina + "~" + date2FormatMonthChina + date2FormatDateChina;
                    }
                }
            }
        }
        return "";

    }


    /**
     * Converts milliseconds to fractional seconds; for example, 1500 gives 1.5. Zero and negative
     * input both give 0.
     */
    public static double millisToSeconds(long time) {
        if (time > 0) {
            return ((double) time) / 1000;
        }
        return 0;
    }



    /**
     * Formats a byte count in binary megabytes with thousands grouping and at most two decimals;
     * for example, 1572864 bytes gives "1.5MB".
     */
    public static String formatSizeMb(long length) {
        float b = length;

        java.text.DecimalFormat df = new java.text.DecimalFormat(
                "###,###,###.##");
        // The division happens in float, so very large sizes lose precision before formatting. The
        // separators follow the default locale.
        String rtn = df.format(b / (1024 * 1024));

        rtn += "MB";

        return rtn;
    }
}
