package com.zenvabex.app.host;

import android.content.Context;

import com.selvirix.ArticleConstants;

import unnamed.AppConfig;

/** Starts the server stand-in (stubs/server) on a free loopback port and points the app's base URLs at it. */
public final class LocalServer {

    private LocalServer() {
    }

    /** Returns the base URL, "http://127.0.0.1:PORT/". */
    public static String start(Context app) throws Exception {
        String base = "http://127.0.0.1:" + server.AppServer.start(0) + "/";
        ArticleConstants.apiServerOneUrl = base + "appapi/";
        ArticleConstants.apiServerTwoUrl = base;
        ArticleConstants.apiServerThreeWendaUrl = base + "wenda/";
        AppConfig.mainApiUrl = base + "appapi/appapi.php?appkey=654321";
        AppConfig.apiUrl = AppConfig.mainApiUrl;
        AppConfig.secondaryApiUrl = AppConfig.baseUrl = AppConfig.SECONDARY_API_WEB = base;
        AppConfig.backupApiUrl = AppConfig.BACKUP_API_URL = AppConfig.tertiaryApiUrl = base;
        app.getSharedPreferences("spconfig919", Context.MODE_PRIVATE).edit().putString("hosturl", base).commit();
        return base;
    }

    public static void stop() {
        server.AppServer.stop();
    }
}
