/*
 * Shows a countdown to an end time as day, hour, minute and second text, and reports milestones to
 * a listener. setEndTime stores the end time in seconds and restarts ticking through
 * onAttachedToWindow. That method builds a Handler and a Runnable; each tick recomputes the
 * seconds left, renders them with dealTime and reposts itself at the next whole second of uptime.
 * The listener, the stopped flag and distanceTime are static, so every clock instance shares them,
 * and stopping or finishing one clock affects the others. When no time or negative time remains,
 * the tick stops itself through onDetachedFromWindow.
 */
package com.mvc.util;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.ServerTimeOffset;

public class CustomDigitalClock extends DigitalClock {

    /**
     * Seconds left as computed by the most recent tick of any instance, since the field is static
     * and shared.
     */
    public static long distanceTime = 0;
    /**
     * Listener to be informed about the countdown state, e.g. the moment it
     * finishes counting.
     */
    public static ClockListener mClockListener;
    /**
     * Has the ticker been stopped?
     */
    private static boolean mTickerStopped = false;
    private static boolean sUnusedFlag = false;

    private Handler mHandler;
    private Runnable mTickRunnable;
    /**
     * End time in epoch seconds, compared with the current time cut to 10 digits. The value -1
     * stops the ticker on its next run, and 0 is the unset state, in which detaching leaves the
     * stopped flag alone.
     */
    private long mEndTime = 0;

    String str = "";
    Calendar mCalendar;
    /**
     * Content observer used to watch for changes to the 12/24 mode.
     */
    private SettingsObserver mSettingsObserver;
    private String mFormatPattern;
    private static final String TWELVE_HOUR_FORMAT = "h:mm aa";
    private static final String TWENTY_FOUR_HOUR_FORMAT = "k:mm";

    private long mLastEndTime;
    private boolean mCountUpFlag = false;

    private boolean mOnCreate = false;

    public CustomDigitalClock(Context context) {
        super(context);
        initView(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        // dealTime(0) calls onFinished on the shared listener and sets the shared stopped flag. So
        // both are saved, the listener is cleared for this initial zero render, and both are
        // restored afterwards; otherwise creating a clock would finish another clock's countdown.
        ClockListener listener = mClockListener;
        boolean stopped = mTickerStopped;
        mClockListener = null;
        setText(dealTime(0));
        mClockListener = listener;
        mTickerStopped = stopped;
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        mSettingsObserver = new SettingsObserver();

        updateTimeFormat();
    }

    private void updateTimeFormat() {
        if (get24HourMode()) {
            mFormatPattern = TWENTY_FOUR_HOUR_FORMAT;
        } else {
            mFormatPattern = TWELVE_HOUR_FORMAT;
        }
    }

    /**
     * Prefixes a single-character string with a zero, so "7" becomes "07"; longer strings come
     * back unchanged.
     */
    private static String padTwoDigits(String str) {
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;

    }

    /**
     * The argument is in seconds: 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown as
     * "1天01小时01分钟01秒". When less than a minute is left, it also notifies the static listener. A
     * value of 0 calls onFinished and sets mTickerStopped.
     */
    public static Spanned dealTime(long ms) {
        StringBuffer sb = new StringBuffer();
        long day = ms / (24 * 60 * 60);
        long hour = (ms % (24 * 60 * 60)) / (60 * 60);
        long minute = (ms % (60 * 60)) / 60;
        long second = ms % 60;

        // Listener events fire only under a minute: every tick from 30 down to 1 second reports
        // onSecondsLeft, and exactly 0 reports onFinished.
        if (day == 0 && hour == 0 && minute == 0) {
            if ((second < 30 && second > 0) || second == 30) {
                ClockListener l = mClockListener;
                if (l != null) {
                    l.onSecondsLeft(second);
                }
            }
            if (second == 0) {
                ClockListener l = mClockListener;
                if (l != null) {
                    l.onFinished();
                }
                mTickerStopped = true;
            }
        }

        String dayS;
        dayS = String.valueOf(day);
        String hourS;
        hourS = String.valueOf(hour);
        hourS = padTwoDigits(hourS);
        String minuteS;
        minuteS = String.valueOf(minute);
        minuteS = padTwoDigits(minuteS);
        String secondS;
        secondS = String.valueOf(second);
        secondS = padTwoDigits(secondS);
        // The fromHtml result is cast to Spannable to add the colour spans. With a one-digit day,
        // as in "5天03小时07分钟09秒", the digits sit at 0, 2–4, 6–8 and 10–12, with the unit labels
        // filling the gaps. With two or more day digits the same spans shift by dayS.length() - 1,
        // so "12天…" puts the hours at 3–5.
        Spanned s = Html.fromHtml(sb.append(dayS).append("天").append(hourS)
                .append("小时").append(minuteS).append("分钟").append(secondS)
                .append("秒").toString());

        // Highlight the number parts of the text
        if (day >= 10) {
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), 0, dayS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), dayS.length() + 1, dayS.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), dayS.length() + 5, dayS.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), dayS.length() + 9, dayS.length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) s).setSpan(new ForegroundColorSpan(Color.rgb(252,
                    199, 167)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return s;
    }

    /**
     * @return true if time should be in 24 hour format.
     */
    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    /**
     * Converts a string of epoch seconds to "yyyy-MM-dd HH:mm:ss" in the device's default time
     * zone; for example, "0" gives 1970-01-01 08:00:00 under GMT+8. Null or empty input returns
     * "", and non-numeric input makes Long.parseLong throw NumberFormatException.
     */
    public String getTime(String user_time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times;
        if ("".equals(user_time) || user_time == null) {
            return "";
        } else {
            times = sdr.format(new Long(Long.parseLong(user_time) * 1000));
            return times;

        }

    }

    /**
     * Reads the current wall time in GMT+8 and parses it back in GMT+8. It keeps
     * the first 10 digits of the millisecond value, so 1700000000123 becomes 1700000000. A
     * ParseException returns 0.
     */
    public long getTimeStamp_() {

        Time t = new Time("GMT+8");// 指定时区
        t.setToNow();
        StringBuffer sb = new StringBuffer();
        // Time months run 0–11, hence the month + 1; the fields are appended without padding.
        sb.append(t.year).append("年").append(t.month + 1).append("月")
                .append(t.monthDay).append("日").append(t.hour).append("时")
                .append(t.minute).append("分").append(t.second).append("秒");
        if ("".equals(sb.toString()) || sb.toString() == null) {
            return 0;
        } else {
            SimpleDateFormat simple = new SimpleDateFormat(
                    "yyyy年MM月dd日HH时mm分ss秒");
            simple.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            long timesnp = 0;
            try {
                timesnp = simple.parse(sb.toString()).getTime();
                timesnp = Long.valueOf(String.valueOf(timesnp).substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timesnp;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        // Cancels any tick still queued from an earlier start before a new Handler and Runnable
        // replace the old ones. Without this, repeated calls from setEndTime or setCountTrue would
        // leave two ticks running.
        if (mHandler != null && mTickRunnable != null) {
            mHandler.removeCallbacks(mTickRunnable);
        }
        mTickerStopped = false;
        super.onAttachedToWindow();
        getContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
        getContext().getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true,
                        mSettingsObserver);


        mHandler = new Handler();

        mTickRunnable = new Runnable() {
            @SuppressWarnings("deprecation")
            public void run() {

                // A -1 end time forces a stop. The shared flag also halts ticking when it has been
                // set by onDetachedFromWindow, by dealTime(0) or by another instance.
                if (mEndTime == -1) {
                    mTickerStopped = true;
                }
                if (mTickerStopped)
                    return;
                // Current time in seconds
                long l = ("" + System.currentTimeMillis()).length() > 10 ? Long.valueOf(("" + System.currentTimeMillis()).substring(0, 10)) : (("" + System.currentTimeMillis()).length() == 10) ? System.currentTimeMillis() : System.currentTimeMillis();

                // l keeps the first 10 digits of currentTimeMillis, which for today's 13-digit
                // values equals dividing by 1000. The five-minute callback needs l to equal
                // mEndTime - 300 exactly, so it fires only on the tick landing on that second, and
                // this test ignores the server offset.
                if (l == mEndTime - 300) {// 5分钟提示
                    ClockListener c = mClockListener;
                    if (c != null) {
                        c.onFiveMinutesLeft();
                    }
                }
                // If the oncreate flag given to setEndTime is true, the raw difference is used.
                // Otherwise ServerTimeOffset.offset is subtracted, so end 1000, now 900 and offset
                // 20 give 80 seconds left.
                if (mOnCreate) {
                    distanceTime =
                            (mEndTime - l);
                }else{
                    distanceTime =
                            (mEndTime - l)- ServerTimeOffset.offset;
                }

                // At zero or below, the text shows all zeros and onDetachedFromWindow unregisters
                // the observer. The repost below still happens, but the next run returns at the
                // stopped check.
                if (distanceTime == 0l) {
                    setText(dealTime(0));
                    onDetachedFromWindow();
                } else if (distanceTime < 0) {
                    setText(dealTime(0));
                    onDetachedFromWindow();
                } else {
                    setText(dealTime(distanceTime));
                }

                invalidate();

                // Aligns the next tick to the next whole second of uptime: now = 12345 ms gives
                // next = 13000. This matches postAtTime, which takes times on the uptimeMillis
                // base.
                long now = SystemClock.uptimeMillis();
                long next = now + (1000 - now % 1000);

                mHandler.postAtTime(mTickRunnable, next);
            }
        };

        mTickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Called by the framework and also directly by the tick when time runs out. If an end time
        // is set, it marks the shared ticker stopped, so a queued tick returns without
        // rescheduling.
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
        if (mEndTime != 0) {
            mTickerStopped = true;
        }

    }

    public void setClockListener(ClockListener listener) {
        mClockListener = listener;
    }

    /**
     * Removes only the queued tick and leaves the stopped flag untouched, so setCountTrue can
     * rebuild the tick and resume counting.
     */
    public void setCountFalse() {
        Runnable runnable = mTickRunnable;
        if (runnable != null) {
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
        }
    }

    public void setCountTrue() {
        onAttachedToWindow();
    }

    /**
     * Resets the end-time state and restarts ticking. time is the end in epoch seconds, and
     * oncreate selects whether the server offset is skipped when computing the time left.
     */
    public void setEndTime(long time, boolean countUpFlag, boolean oncreate) {
        mEndTime = 0;
        mLastEndTime = 0;
        mEndTime = time;
        mCountUpFlag = countUpFlag;
        mOnCreate = oncreate;
        onAttachedToWindow();
    }

    public interface ClockListener {
        public void onFinished();

        public void onStatusChanged(boolean islucky);

        public void onFiveMinutesLeft();

        public void onSecondsLeft(long leftSeconds);
    }

    /**
     * Registered on all of Settings.System including descendants, so a change to any system
     * setting, not only the 12/24-hour one, re-reads the format.
     */
    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateTimeFormat();
        }
    }
}
