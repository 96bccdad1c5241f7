package com.mvc.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The month pager of the deals calendar (calendarView in promotions_calendar_layout): one page
 * per month, swiped sideways; the screen gives it the pages through an adapter.
 */
public class CalendarDateView extends ViewPager {

    public CalendarDateView(Context context) {
        super(context);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
