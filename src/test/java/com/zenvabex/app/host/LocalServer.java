package com.zenvabex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mvc.activity.ToolInterpretHome2;
import com.selvirix.ArticleConstants;

import org.robolectric.shadows.ShadowNetworkInfo;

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
        ToolInterpretHome2.baiduTranslateUrl = base + "api/trans/vip/translate?";
        ToolInterpretHome2.googleTranslateUrl = base + "language/translate/v2?";
        com.baidu.mapapi.search.poi.PoiSearch.serviceUrl = base + "place/v2/search?output=json";
        app.getSharedPreferences("spconfig919", Context.MODE_PRIVATE).edit().putString("hosturl", base).commit();
        // the machine reaches the server over Wi-Fi (the app's FeatureSwitch lets feeds load only on Wi-Fi)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return base;
    }

    public static void stop() {
        server.AppServer.stop();
    }

    /** Starts the server again on a copy of its data files in which {@code edit} has rewritten the file {@code name}; returns the base URL. */
    public static String restartWith(Context app, String name, java.util.function.UnaryOperator<String> edit) throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("server-data");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(java.nio.file.Paths.get("stubs/server/data"))) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                if (java.nio.file.Files.isRegularFile(f)) {
                    java.nio.file.Files.copy(f, data.resolve(f.getFileName()));
                }
            }
        }
        java.nio.file.Files.writeString(data.resolve(name), edit.apply(java.nio.file.Files.readString(data.resolve(name))));
        stop();
        System.setProperty("server.data", data.toString());
        try {
            return start(app);
        } finally {
            System.clearProperty("server.data");
        }
    }
}
