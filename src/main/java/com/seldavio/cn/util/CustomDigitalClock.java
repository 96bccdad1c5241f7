/*
 * Runs a once-per-second countdown towards endTime, a timestamp in seconds, and shows the
 * remaining time as coloured day, hour, minute and second groups. onAttachedToWindow builds the
 * ticker; setEndTime and setCountTrue restart it, and setCountFalse removes the pending tick. Each
 * tick works out the current time in seconds and stores the remainder in distanceTime. dealTime
 * formats that remainder and fires the ClockListener callbacks. The stop flag, the listener and
 * distanceTime are static, so every clock instance shares them.
 */
package com.seldavio.cn.util;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.widget.DigitalClock;

import com.seldavio.cn.config.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CustomDigitalClock extends DigitalClock {
	
	Calendar mCalendar;
	private final static String m12 = "h:mm aa";
	private final static String m24 = "k:mm";
	private FormatChangeObserver mFormatChangeObserver;
	private Runnable mTicker;
	private Handler mHandler;
	private static boolean mTickerStopped = false;
	/**
	 * Remaining seconds from the latest tick of any instance, read by the ticker right after it is
	 * computed.
	 */
	public static long distanceTime = 0;
	/**
	 * Seconds timestamp. A value of -1 stops the ticker on its next run. When it is 0,
	 * onDetachedFromWindow leaves the stop flag alone.
	 */
	private long endTime = 0;
	private long mCurrentTime;
	public static ClockListener mClockListener;
	String str = "";
	
	private String mFormat;
	
	private static boolean isFirst = false;
	private boolean sec30 = false;
	private boolean mOnCreate = false;

	public CustomDigitalClock(Context context) {
		super(context);
		initClock(context);
	}
	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}
	
	private void initClock(Context context) {
		
		// dealTime(0) also reports timeEnd to any listener already set and sets the shared stop
		// flag; onAttachedToWindow clears the flag again.
		setText(dealTime(0));
		
		
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
		mFormatChangeObserver = new FormatChangeObserver();
		// The observer re-runs setFormat on any change under Settings.System, so mFormat follows
		// the system 12/24-hour setting.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setFormat();
	}
	
	@Override
	protected void onAttachedToWindow() {
		
		// The flag is static, so restarting one clock also un-stops every other instance.
		this.mTickerStopped = false;
		
		super.onAttachedToWindow();
		
		Log.i("result2", "=======mTickerStopped==="+mTickerStopped);

		// Each call makes a new handler and ticker, and setEndTime and setCountTrue call this
		// directly. The earlier ticker is removed first.
		setCountFalse();
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		// Unregistering first keeps the observer registered only once, although initClock has
		// already registered it.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		mHandler = new Handler();
		mTicker = new Runnable() {
			@SuppressLint("SimpleDateFormat")
			public void run() {
				if (endTime == -1) {
					mTickerStopped = true;
				}
				
				if (mTickerStopped == false) {
					long currentTime = 0L;
					Log.i("result2", "=======(System.currentTimeMillis())length()===" + (new StringBuilder(String.valueOf(System.currentTimeMillis())).toString().length()));
					// keep only the first 10 digits, i.e. the time in seconds
					if (new StringBuilder(String.valueOf(System.currentTimeMillis())).toString().length() > 10) {
						Log.i("result2", "=======(System.currentTimeMillis())length()==1=");
						currentTime = Long.valueOf(new StringBuilder(String.valueOf(System.currentTimeMillis())).toString().substring(0, 10));
					} else if (new StringBuilder(String.valueOf(System.currentTimeMillis())).toString().length() == 10) {
						Log.i("result2", "=======(System.currentTimeMillis())length()==2=");
						currentTime = System.currentTimeMillis();
					} else {
						Log.i("result2", "=======(System.currentTimeMillis())length()==3=");
						currentTime = System.currentTimeMillis();
					}
					
					// Both times are in seconds; this matches five minutes before endTime.
					if (currentTime == endTime - 5 * 60) {
						if (mClockListener != null) {
							mClockListener.remainFiveMinutes();
						}
					}
					Log.i("result2", "=======currentTime==time==="+currentTime+"&&"+getTime(currentTime+""));
					Log.i("result2", "=======currentTime==time==="+(currentTime+Config.WELFARE_DEL_TIME)+"&&"+getTime((currentTime+Config.WELFARE_DEL_TIME)+""));
					Log.i("result2", "=======currentTime=mOnCreate1==="+mOnCreate);
					// When mOnCreate is false, Config.WELFARE_DEL_TIME is also taken off the
					// remainder. The five-minute check above uses endTime alone either way.
					if (mOnCreate) {
						distanceTime = endTime-currentTime;
						Log.i("result2", "=======currentTime=mOnCreate=2=="+mOnCreate);
					} else {
						Log.i("result2", "=======currentTime=mOnCreate=3=="+mOnCreate);
						distanceTime = endTime - currentTime - Config.WELFARE_DEL_TIME;
					}
					if (distanceTime == 0) {
						Log.i("result2", "========distanceTime=1====");
						setText(dealTime(0));
						
						// Stops later ticks through the stop flag, provided endTime is non-zero.
						// The tick already posted below still runs once and then does nothing.
						onDetachedFromWindow();
					} else if (distanceTime < 0) {
						Log.i("result2", "========distanceTime=2====");
						setText(dealTime(0));
						onDetachedFromWindow();
					} else {
						Log.i("result2", "========distanceTime=3====");
						setText(dealTime(distanceTime));
					}
					
					invalidate();
					long now = SystemClock.uptimeMillis();
					// Schedules the next tick on the next whole second of uptime, e.g. now=12345
					// gives next=13000.
					long next = now + (1000 - now % 1000);
					mHandler.postAtTime(mTicker, next);
				}
			}
		};
		// Runs the first tick at once; each run then posts the next one itself.
		mTicker.run();
	}
	
	public static Spanned dealTime(long time) {
		
		StringBuffer returnString = new StringBuffer();
		// time is in seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown
		// as "1", "01", "01" and "01", each followed by its unit label.
		long day = time / (24 * 60 * 60);
		long hours = (time % (24 * 60 * 60)) / (60 * 60);
		long minutes = ((time % (24 * 60 * 60)) % (60 * 60)) / 60;
		long second = ((time % (24 * 60 * 60)) % (60 * 60)) % 60;
		
		// With under a minute left, seconds 1..30 report time30left and exactly 0 reports timeEnd.
		// Both go to the static listener, whichever instance calls this.
		if (day == 0 && hours == 0 && minutes == 0) {
			if ((second < 30 && second > 0) || second == 30) {
				if (mClockListener != null) {
					mClockListener.time30left(second);
				}
			}
			if (second == 0) {
				if (mClockListener != null) {
					mClockListener.timeEnd();
				}
				mTickerStopped = true;
			}
		}

		String dayStr = String.valueOf(day);
		String hoursStr = timeStrFormat(String.valueOf(hours));
		String minutesStr = timeStrFormat(String.valueOf(minutes));
		String secondStr = timeStrFormat(String.valueOf(second));
		
		returnString.append(dayStr).append("\u5929").append(hoursStr).append("\u5c0f\u65f6").
				 append(minutesStr).append("\u5206\u949f").append(secondStr).append("\u79d2");
		
		Spanned mTimeSpanned = Html.fromHtml(returnString.toString());
		// Colour spans cover the digit groups; the offsets assume the day count has one digit, or
		// follow the length of the day count when day >= 10.
		if (day >= 10) {
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), 0, dayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), dayStr.length() + 1, dayStr.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), dayStr.length() + 5, dayStr.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), dayStr.length() + 9, dayStr.length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable)mTimeSpanned).setSpan(new ForegroundColorSpan(Color.rgb(252, 199, 167)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return mTimeSpanned;
	}
	
	
	/**
	 * Left-pads a single digit with "0" ("7" becomes "07"); longer strings are returned unchanged.
	 */
	private static String timeStrFormat(String timeStr) {
		switch (timeStr.length()) {
			case 1:
				timeStr = "0" + timeStr;
				
				break;
	
			default:
				break;
		}
		return timeStr;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Also reached from the ticker when the countdown ends, not only when the view leaves the
		// window.
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		if (endTime != 0) {
			mTickerStopped = true;
		}
	}
	
	public void setEndTime(long endTime, boolean sec30, boolean mOnCreate) {
		// The ticker is rebuilt at once, so the new end time and mode take effect from the
		// immediate first tick.
		this.endTime = 0;
		this.mCurrentTime = 0;
		this.endTime = endTime;
		this.sec30 = sec30;
		this.mOnCreate = mOnCreate;
		Log.i("result3", "=======setEndTime=2=mOnCreate="+mOnCreate);
		this.onAttachedToWindow();
	}
	/**
	 * Restarts the countdown with the current end time.
	 */
	public void setCountTrue() {
		Log.i("result2", "=======setCountTrue===");
		this.onAttachedToWindow();
	}
	public void setCountFalse() {
		// Removes only the pending tick; the stop flag is left as it is.
		if (mTicker != null && mHandler != null) {
			Log.i("result2", "=======setCountFalse===");
			mHandler.removeCallbacks(mTicker);
		}
	}
	
	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}
		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}
	
	private boolean get24HourMode() {
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}
	
	private void setFormat() {
		if (get24HourMode()) {
			mFormat = m24;
		} else {
			mFormat = m12;
		}
	}
	
	/**
	 * Formats a timestamp in seconds as yyyy-MM-dd HH:mm:ss.
	 * @param t timestamp in seconds
	 * @return the formatted time, or "" for an empty input
	 */
	public String getTime(String t) {
		String s = "";
		// The input is read as seconds and multiplied to milliseconds, then formatted in the
		// device's default time zone.
		if (!"".equals(t) && t != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			@SuppressWarnings("static-access")
			long lcc = Long.valueOf(t) * 1000;
			s = format.format(lcc);     
		}
		return s;
	}
	
	/**
	 * Returns the current GMT+8 time as a 10-digit timestamp in seconds.
	 */
	@SuppressLint("SimpleDateFormat") 
	public long getTimeStamp_() {
		// Fields are read in GMT+8, then parsed in GMT+8 as well.
		Time shenZhen1 = new Time("GMT+8");
		shenZhen1.setToNow();
		
		int year = shenZhen1.year;
		int month = shenZhen1.month + 1;	// Time.month is 0-11
		int day = shenZhen1.monthDay;
		int minute = shenZhen1.minute;
		int hour = shenZhen1.hour; 	// 0-23
		int sec = shenZhen1.second;
		
		// The date fields are joined with the same unit characters that the parse pattern below
		// expects, so the string parses back into a Date.
		String time_ = year+"\u5e74"+month+"\u6708"+day+"\u65e5"+hour+"\u65f6"+minute+"\u5206"+sec+"\u79d2";
		Log.i("result2", "======sd==getTimeStamp_==1="+time_);
		long time = 0;
		if (!"".equals(time_) && time_ != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5HH\u65f6mm\u5206ss\u79d2");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date mDate;
			try {
				mDate = sdf.parse(time_);
				time = mDate.getTime();
				// Keeps the first ten digits of the milliseconds, i.e. whole seconds for current
				// dates. On a ParseException the result stays 0.
				time = Long.valueOf(String.valueOf(time).substring(0, 10));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Log.i("result2", "====sd====getTimeStamp_==2="+time);
		}
		return time;
	}
	
	public void setClockListener(ClockListener clockListener) {
		// Sets the static field, so the last listener set serves every clock instance.
		this.mClockListener = clockListener;
	}

	public static interface ClockListener {
		public void onCreate(boolean mOnCreate);
		
		public void remainFiveMinutes();
		
		public void time30left(long second);
		
		public void timeEnd();
	}
}
