/*
 * Holds state shared by every timing recorder: the application context, a default channel "cn",
 * and the private preferences file "share_c_i" opened in the constructor, so all subclasses share
 * one key space.
 */
package com.mvc.util.time;

import android.content.Context;
import android.content.SharedPreferences;

import com.mvc.application.FanApplication;

public class TimeStatsBase {

    public Context context;

    public String channel = "cn";

    public SharedPreferences preferences = null;

    public void log(String msg) {

    }

    public TimeStatsBase() {
        context = FanApplication.getInstance();
        preferences = context.getSharedPreferences("share_c_i", Context.MODE_PRIVATE);
    }

}
