/*
 * Reports a missing cookie. If the current cookie state names a cookie, that cookie's domain
 * matches the URL's host, and the given cookie header lacks "name=", it commits a
 * CookieMonitorStat with missType 1.
 */
package unnamed;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

/**
 * cookie 缺失上报所用task
 */
class CookieReportTask implements Runnable{
    final String url, cookieHeader;

    CookieReportTask(String url, String cookieHeader){
        this.url  = url;
        this.cookieHeader = cookieHeader;
    }

    @Override
    public void run() {
        // With no current cookie state there is nothing to compare against, so nothing is
        // reported.
        if(CookieState.current == null){
            return;
        }
        try{
            // All four conditions must hold, so an empty header never triggers a report. Any
            // exception from parsing or committing is logged and swallowed.
            if(!TextUtils.isEmpty(CookieState.current.cookieName) && HttpCookie.domainMatches(CookieState.current.domain, HttpUrl.parse(url).host()) && !TextUtils.isEmpty(cookieHeader) && !cookieHeader.contains(CookieState.current.cookieName + "=")){
                CookieMonitorStat monitorStat = new CookieMonitorStat(url);
                monitorStat.cookieName = CookieState.current.cookieName;
                monitorStat.cookieText = CookieState.current.cookieValue;
                monitorStat.setCookie = CookieState.current.setCookie;
                monitorStat.missType = 1;
                AppMonitor.getInstance().commitStat(monitorStat);
            }
        }catch (Exception e){
            ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e);
        }
    }
}
