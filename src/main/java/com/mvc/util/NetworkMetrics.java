/*
 * Reports network request failures and durations as analytics events through HomeUtil and writes
 * each report to Logger. reportDuration rounds the elapsed time up to whole seconds. Above five
 * seconds it also calls reportSlowRequest with "_Out" appended to the title and category, adding
 * the current network type. extraParams is one shared map passed into every event.
 */
package com.mvc.util;

import android.content.Context;

import java.util.HashMap;

public class NetworkMetrics {

    public Context context;
    public HomeUtil statsReporter;
    public NetworkChecker networkHelper;

    public HashMap<String, String> extraParams;


    public NetworkMetrics(Context context) {

        this.context = context;
        statsReporter = new HomeUtil(context);
        networkHelper = new NetworkChecker(context);
        extraParams = new HashMap<>();
    }


    //统计网络请求失败次数
    public void reportError(String error, String title, String category) {

        Logger.logMessage("------网络请求错误代码： " + title + "," + category + "," + error);

        statsReporter.trackEventWithMap(extraParams, title, error, context, category);
    }


    //统计网络请求耗时（秒）
    public void reportDuration(Long startTime, String title, String category, String errorString) {


        Long endTime = System.currentTimeMillis();
        // startTime is a Long, so a null argument fails on unboxing here.
        Long totalTime = endTime - startTime;

        // Rounds up. Example: 5001 ms gives ceil(5.001) = 6, which exceeds 5 and also triggers the
        // slow report; 5000 ms gives 5 and does not.
        int totalTimeNumInt = (int) Math.ceil(totalTime / 1000.0);
        String totalTimeNum = totalTimeNumInt + "";


        Logger.logMessage("------网络请求耗时： " + title + "," + category + "," + totalTimeNum + " 秒");

        statsReporter.trackEventWithMap(extraParams, title, totalTimeNum, context, category);

        if (totalTimeNumInt > 5) {//超过5秒，加上_Out后缀单独上报
            reportSlowRequest(totalTimeNum, title + "_Out", category + "_Out", errorString);
        }


    }

    //上报耗时超过5秒的请求及当时的网络类型
    public void reportSlowRequest(String averageTime, String title, String category, String errorString) {

        if (null == networkHelper) {
            networkHelper = new NetworkChecker(context);
        }

        String networkType = NetworkChecker.getNetworkType(context);

        String extraInfo = errorString + "-" + "网络类型->" + networkType + "-" + "时间->" + averageTime;

        statsReporter.trackMapEvent(extraParams, title, extraInfo, context, category);
        Logger.logMessage("------网络超过5秒的埋点： " + title + "," + category + "," + extraInfo);


    }


}
