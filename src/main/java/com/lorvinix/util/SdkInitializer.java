/*
 * Brings up the app's third-party SDKs on the FanApplication instance, which must already be
 * available when any entry runs. initPushAndStats turns off the statistics SDK's device-data
 * collection, initialises it and picks one push client by ROM. initSdks does nothing unless agree
 * is true; otherwise it sets up the HTTP client, analytics channel, trade, short video, cache
 * paths, image loading, downloads, toasts, splash ads and a second analytics SDK, in that order.
 * initAll runs the two in sequence.
 */
package com.lorvinix.util;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.zenvabex.app.R;
import com.hjq.toast.ToastUtils;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mvc.application.CachePaths;
import com.mvc.application.FanApplication;
import com.mvc.util.AppMemoryHelper;
import com.mvc.util.DateUtils;
import com.mvc.util.RomUtil;
import com.mvc.util.SplashAdManager;
import com.mvc.widget.ninegrid.NineGridView;
import com.lorvinix.util.map.BaiduMapKeyManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alletix.library.util.Push0Context;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import unnamed.AppConfig;
import unnamed.HttpClient;
import unnamed.NineGridImageLoader;

public class SdkInitializer {

    private static void initEmpty(){
    }

    /**
     * Builds the shared HTTP client with 10-second connect, write and read timeouts, reading the
     * cache when a request fails, keeping cached entries for three hours (DateUtils.hourMillis *
     * 3) and retrying twice.
     */
    private static void initOkGo() {
        FanApplication application = FanApplication.getInstance();

        // 网络库可选配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        // Full request and response bodies are logged under the tag FanOkGo only while
        // AppConfig.proxyEnabled is set.
        if (AppConfig.proxyEnabled) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("FanOkGo");
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        HttpClient.getInstance().setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).setCacheTime(DateUtils.hourMillis * 3L).setRetryCount(2).setOkHttpClient(builder.build()).init(application);
    }

    /**
     * 初始化推送和统计
     */
    public static void initPushAndStats() {
        FanApplication application = FanApplication.getInstance();
        {
            // The channel name, with an empty default, is the channel handed to UMConfigure.init
            // below.
            String umChannel = ChannelUtils.getChannelName(application, "");

            // Each collection switch is turned off before UMConfigure.init runs.
            UMConfigure.enableImeiCollection(false);
            UMConfigure.enableApModeSwitch(false);
            UMConfigure.enableAzxSwitch(false);
            UMConfigure.enableIccidCollection(false);
            UMConfigure.enableUmcCfgSwitch(false);
            UMConfigure.enableWiFiMacCollection(false);
            UMConfigure.enableImsiCollection(false);
            UMConfigure.enableAplCollection(false);
            // The served push SDK (6.0.1) has no setSmartEnable/setPackageListenerEnable switches.
            UMConfigure.init(application, "YOUR_UMENG_APP_KEY", umChannel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

            // Exactly one push client class is chosen, checked in the order MIUI, EMUI, Flyme,
            // OPPO, with Push0UMengClient as the fallback; a device matching several checks gets
            // the first.
            if (RomUtil.isMiuiRom()) {
                Push0Context.getInstance().init(application, "com.alletix.xiaomi.XiaomiPushClient");
            } else if (RomUtil.isEmuiRom()) {
                Push0Context.getInstance().init(application, "com.alletix.huawei.HuaweiPushClient");
            } else if (RomUtil.isFlymeInstalled(application)) {
                Push0Context.getInstance().init(application, "com.alletix.meizu.MeizuPushClient");
            } else if (RomUtil.isOppoRom()) {
                Push0Context.getInstance().init(application, "com.alletix.oppo.OppoPushClient");
            } else {
                Push0Context.getInstance().init(application, "com.alletix.umeng.Push0UMengClient");
            }
            // register follows init, once the client class has been chosen.
            Push0Context.getInstance().register();
        }
    }

    public static void initSdks(boolean agree) {
        String startLog = " 主进程 initSdkAtMain0609 agree="  + agree;
        // Without consent none of the SDKs below is started.
        if(!agree){
            return ;
        }

        Application application = FanApplication.getInstance();
        String fromwhere = "";

        String initSdkLog = " fromwhere 22=" + fromwhere;
        initOkGo();

        application.registerComponentCallbacks(new AppMemoryHelper());
        FanApplication.initPicasso();


        UMConfigure.setLogEnabled(false);
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The channel is set on the analytics SDK and then read back; aftUmChannel, what
        // AnalyticsConfig reports, is the channel later passed to TalkingDataSDK.initSDK.
        String umChannel = ChannelUtils.getChannelName(application, "");
        UMUtils.setChannel(application, umChannel);
        String aftUmChannel = AnalyticsConfig.getChannel(application);
        initSdkLog = " fromwhere UM 前=" + umChannel;
        String aftUm = " fromwhere UM 后=" + aftUmChannel;


        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        //百度地图
        BaiduMapKeyManager baiduMapKeyManager = new BaiduMapKeyManager(null);
        baiduMapKeyManager.saveStartCode(application, 1);

        // Trade init gets an empty map and BEFORE_CALL_API; a failure, whether reported through
        // onFailure or thrown, only builds a local message and the remaining setup goes on.
        try {
            AlibcTradeSDK.init(application, new HashMap<String, Object>(16), new AlibcTradeInitCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int code, String msg) {
                    String log = " fromwhere 00 电商SDK初始化 - - - 失败！！  code=" + code +","+msg;
                }
            }, AlibcTradeSDK.InitStrategy.BEFORE_CALL_API);
        }catch (Exception e){
            String log = " fromwhere 00 电商SDK初始化 Exception =" + e.toString();
        }

        // Kepler init is asynchronous and its listener ignores both outcomes, so later steps never
        // wait for it.
        KeplerApiManager.asyncInitSdk(application, "YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET",
                new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });

        String version = " fromwhere 00 KeplerApiManager  version =" + fromwhere;

        PLShortVideoEnv.init(application);//初始化短视频

        CachePaths.getInstance().init(application);

        NineGridView.setImageLoader(new NineGridImageLoader());

        FileDownloader.setup(application);       //FileDownloader
        ToastUtils.init(application);       //Toast
        // Empty and failed image loads both show the launcher icon; images are cached on disk but
        // not in memory.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(false).cacheOnDisk(true).build();
        // The disk cache is capped at 52428800 bytes (50 MiB) and at 100 files.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(application.getApplicationContext())
            .defaultDisplayImageOptions(defaultOptions)
            .diskCacheSize(52428800)
            .diskCacheFileCount(100)
            .writeDebugLogs()
            .build();
        ImageLoader.getInstance().init(configuration);
        SplashAdManager adManager = new SplashAdManager(null);
        adManager.initSdk(application,null);


        //配置
        TalkingDataSDKConfig config = new TalkingDataSDKConfig();
        // Every listed collection option is switched off, and setConfig is called before initSDK
        // so the settings are passed in first.
        config.setIMEIAndMEIDEnabled(false);
        config.setMACEnabled(false);
        config.setAppListEnabled(false);
        config.setLocationEnabled(false);
        config.setWifiEnabled(false); //控制WiFi名相关采集，true表示采集，false表示不采集
        TalkingDataSDK.setConfig(config);
        TalkingDataSDK.initSDK(application, "YOUR_TALKINGDATA_APP_ID", aftUmChannel, "");

        // startA comes after initSDK, which it follows in this order.
        TalkingDataSDK.startA(application);
        String tdChannel = " fromwhere 00 TD-SDK = " + aftUmChannel;//AnalyticsConfig
    }

    /**
     * Runs push and statistics setup first, then the full SDK setup with consent given as true.
     */
    public static void initAll(){
        initPushAndStats();
        initSdks(true);
    }


}
