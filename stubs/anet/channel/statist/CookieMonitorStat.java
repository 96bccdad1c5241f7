// Stand-in for a class the served anet (Umeng push 6.0.1) lacks: the statistic reported when a request misses a cookie.
package anet.channel.statist;

public class CookieMonitorStat extends StatObject {
    public String url;
    public String cookieName;
    public String cookieText;
    public String setCookie;
    public int missType;

    public CookieMonitorStat(String url) {
        this.url = url;
    }
}
