package com.mvc.calendar;

import java.io.Serializable;

/**
 * One day cell of the deals calendar: its date and whether it is selected.
 */
public class CalendarBean implements Serializable {

    /** The selection state of a day. */
    public enum State {
        SELECT, NOT_SELECT
    }

    public int year;
    public int month;
    public int day;
    public State state = State.NOT_SELECT;

    public CalendarBean() {
    }

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
