/*
 * Runs the splash screen: it prepares the database, preferences and helpers, sets up analytics and
 * resets saved startup state, then moves on to the home screen after a one-second pause. onCreate
 * does the one-time setup. It records a web wake-up event, starts a domain lookup, reads the
 * channel name from the APK, resets the registration counter when its stored time says so, clears
 * saved location values and starts LocationServices. onStart writes a fixed set of default
 * preference values and then either checks the stored uid or logs the device out. onResume starts
 * the delayed navigation at most once per instance, guarded by launchStarted.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.LowVersionActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.service.LocationServices;
import com.mvc.util.DomainIpResolver;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.NetworkChecker;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @Description: APP欢迎页
 */
public class WelcomeActivity extends BaseActivity {
	FanApi fanApi = null;
    ConnectivityManager connectivityManager;
    SQLiteDatabase db;
    TextView img;
    ImageView img_welcome;
    SharedPreferences sp;
    ArrayList<Info> uidList;
    boolean wifiNetWork = false;
    boolean g3NetWork = false;
    int connection = 0;
    /**
     * Filled by getUid from preferences during onStart; an empty value there makes onStart call
     * doLoginOut instead of checking the uid.
     */
    String uid = "";
    /**
     * Written only by the logout worker thread in doLoginOut, so it is set from a background
     * thread and not from the main thread.
     */
    String result = "";
    String mobileid = "";
    int sdk_int_ = 0;
    String fid = "";
    DisplayMetrics dm = null;
    String fromWhere = "";
    /**
     * Set by getUid: "0" when no user is logged in, otherwise the stored active status. onStart
     * copies it into EMAIL_STATUS_KEY.
     */
    String activate_email="";

    /**
     * Cache file of the encrypted last registration-reset time. forRegisterCache sets it before
     * setCurrentTimeInCache reads it, so that order must be kept.
     */
    private File fileTime = null;
    private DetailCache mDetailCache = null;
    private CryptoUtils mEncryptCache = null;
    private SimpleDateFormat df = null;
    private String timeold = "";
    private String timenow = "";
    /**
     * Result of the cache-age check in forRegisterCache; any non-zero value resets the
     * registration click counter.
     */
    private int doRefreshOrNot = 0;
    private SharedPreferences spLiveZan = null;
    private JuneParse mJuneParse = null;
    private Context context = null;
    private boolean isWebIntent = false;
    /**
     * Keeps onResume from starting a second delayed navigation when the activity resumes again
     * before it finishes.
     */
    private boolean launchStarted = false;
    private HomepageUtil mHomepageUtil = null;
    /**
     * Parameter map handed to setCustomIncidentTimes when a VIEW intent wakes the app.
     */
    HashMap<String, String> maphome = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and here they are also set
        // before super.onCreate, so the splash shows full screen with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // When the system brings an existing task to the front, the splash finishes at once and
        // none of the setup below runs. Android then skips onStart and onResume, so the fields
        // left null are never read.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.welcome_layout);
            context = this;
            db = FanDBOperator.initializeDB(this);
            sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            spLiveZan = getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, MODE_PRIVATE);
            mDetailCache = new DetailCache(this);
            mJuneParse = new JuneParse(this);
            fanApi = new FanApi(this);
            mEncryptCache = new CryptoUtils("20141230");
            // mHomepageUtil must exist before getIntentData runs, because that method reports the
            // wake-up event through it.
            mHomepageUtil = new HomepageUtil(context);

            getIntentData();
            getD_Ip();
            // df must be created before forRegisterCache, because getTimeNow formats the current
            // time with it.
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            img_welcome = (ImageView) findViewById(R.id.img_welcome);
            // The channel read from the APK is passed to the analytics SDK init. It is then
            // replaced by the channel the SDK reports, and onStart stores that value under
            // CHANNEL_KEY.
            fromWhere = getNewChannel();
            Log.i("result4", " fromwhere 11=" + fromWhere);
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", fromWhere, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setDebugMode(false);
            Log.i("result4", " fromwhere 22=" + fromWhere);
            fromWhere = AnalyticsConfig.getChannel(this);
            Log.i("result4", " fromwhere 33=" + fromWhere);

            fid = sp.getString(PrefKeys.FID, "");
            // The display metrics are filled here because onStart reads them later for the width,
            // height and density preferences.
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            forRegisterCache();
            // Saved location values are blanked before LocationServices starts, so later readers
            // never see figures from an earlier run.
            defaultLiveLocation();
            Intent startIntent = new Intent(this, LocationServices.class);
            startService(startIntent);
        }
    }

    /**
     * Only a VIEW intent that carries a data URI counts as a web wake-up. It sets isWebIntent and
     * records an event named after the URI host. A null action simply fails the equals test.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String action_ = "";
        if (intent != null) {
            action_ = intent.getAction();
        }
        if ("android.intent.action.VIEW".equals(action_)) {
            Uri uri = intent.getData();
            if (uri != null) {
                isWebIntent = true;
                String host_ = uri.getHost();
                Log.i("result2", " isWebIntent=" + uri.toString() + "  host=" + host_);
                mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_awake_app_id), "唤醒" + host_, context, context.getString(R.string.Web_awake_app_id));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart. The block below clears the whole live-zan preference file each
        // time, and any exception from that is ignored.
        HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.App_launch), context.getString(R.string.App_launch_id));
        try {
            spLiveZan.edit().clear().commit();
        } catch (Exception e) {
        }
        // getUid must run before the uid test below, which decides between checking the login and
        // logging out.
        getUid();
        SharedPreferences.Editor edi = sp.edit();
        edi.putInt(Config.UPDATE_CODE_, 1);
        edi.putInt("welfare_welcome", 1);
        edi.putInt("welfare_welcome_cancel", 1);
        edi.putInt("phone_wid", getPhoneWidth());
        edi.putInt("phone_hei", dm.heightPixels);
        edi.putInt("phone_wid_origin", getPhoneWidthOrigin());
        edi.putInt("welcome_first", 1);
        edi.putInt("login_back", 9097);//登陆退出code
        edi.putInt("choose_code_home", 0);//是否选择设置城市的code，0为没有设置，1为设置过
        edi.putInt("choose_code_pl", 0);//是否选择设置城市的code，0为没有设置，1为设置过
        edi.putInt("choose_code_qaa", 0);//是否选择设置城市的code，0为没有设置，1为设置过
        edi.putInt("choose_code_live", 0);//是否选择设置城市的code，0为没有设置，1为设置过
        edi.putInt("choose_all_live", 1);

        edi.putInt("areas_code", 0);//存入地区变化的状态码
        edi.putString(PrefKeys.EMAIL_STATUS_KEY, activate_email);//存入判断邮箱有没认证的code
        edi.putFloat("phone_density", getPhoneDensity());
        edi.putInt("is_login_weixin", 0);//判断是否是微信登陆了
        edi.putInt("qq_sina", 0);
        edi.putString(Config.DRAFTS_DETAIL_FROM_LIST, "0");
        edi.putString(Config.BEEN_WIPEED, "0");//是否被清除登录信息过
        edi.putString(PrefKeys.CHANNEL_KEY, fromWhere);
        edi.putInt(Config.TOP_SEARCH_, Config.TOP_SEARCH_HOMEPAGE);//默认导航初始值
        edi.putInt("notify_app_launch_information", 1);//默认开启首页信息推送
        edi.putInt("notify_app_launch_passivity", 1);//默认开启首页被动营销通知
        edi.putInt("notify_app_launch_active", 1);//默认开启APP内活跃用户推送
        edi.commit();

        // A logged-in user has the uid checked when the network is up and MONITOR_HOME_BUTTON set
        // to "1". Otherwise doLoginOut sends a logout for the device's mobile id.
        if(!"".equals(uid)&&uid!=null) {
            HomepageUtil.forCheckUid(checkNetwork(), fanApi,mJuneParse, sp, uid,null);
            sp.edit().putString(Config.MONITOR_HOME_BUTTON, "1").commit();
        } else doLoginOut();
        // Version info is fetched only when a connection exists.
        if (checkNetwork()) {
            HomepageUtil.getVersionInfo(context, sp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (launchStarted) {
            return;
        }
        launchStarted = true;
        sdk_int_ = Build.VERSION.SDK_INT;
        // Devices below API 14 are sent to LowVersionActivity. Otherwise the app goes to
        // HomepageActivity2. Both paths wait one second on a worker thread so the main thread
        // stays free while the splash shows.
        if (sdk_int_ < 14) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        Intent intent = new Intent(WelcomeActivity.this, LowVersionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_in,
                                R.anim.anim_out);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Having no network only shows a toast; navigation still goes ahead.
            if (!checkNetwork()) {
                Toast.makeText(WelcomeActivity.this, "无网络", Toast.LENGTH_SHORT).show();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        // appIntro counts as true when it has never been stored. In that case the
                        // city, FID and destination are cleared and POPUP_LIVECHANGE_DETAIL is set
                        // to "1"; otherwise it is set to "2". Both branches open the same home
                        // activity.
                        if (sp.getBoolean("appIntro", true)) {
                            sp.edit().putString("city_colid", "").commit();
                            sp.edit().putString(PrefKeys.FID, "").commit();
                            sp.edit().putString("destination", "").commit();
                            sp.edit().putString(Config.POPUP_LIVECHANGE_DETAIL, "1").commit();
                            Intent intent = new Intent(WelcomeActivity.this, HomepageActivity2.class);
                            startActivity(intent);
                        } else {
                            sp.edit().putString(Config.POPUP_LIVECHANGE_DETAIL, "2").commit();
                            Intent intent = new Intent(WelcomeActivity.this, HomepageActivity2.class);
                            startActivity(intent);
                        }
                        overridePendingTransition(R.anim.anim_in,
                                R.anim.anim_out);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * @Description: 从APK中META-INF/channel_开头的文件名读取渠道号
     * @return String   渠道号
     */
    public String getNewChannel() {
        // Scans the APK's own zip entries and stops at the first name containing
        // "META-INF/channel_". That prefix is removed, so "META-INF/channel_abc" gives "abc",
        // which is also saved as uu_channel. Returns "" if no entry matches or the APK cannot be
        // read. The counter i is used only for logging.
        String fromWhere = "";

        final ApplicationInfo ai = getApplicationInfo();

        final String sourceDir = ai.sourceDir;

        final String key = "META-INF/";

        ZipFile apkZip = null;

        try {

            apkZip = new ZipFile(sourceDir);

            Enumeration<?> entries = apkZip.entries();

            int i = 0;

            for (; entries.hasMoreElements(); i++) {

                ZipEntry entry = (ZipEntry) entries.nextElement();

                String zn = entry.getName();

                if (zn.contains(key + "channel_")) {
                    Log.i("result4", "i=" + i + " fromwhere nn2=" + zn);
                    // replaceAll treats its first argument as a regex, but this prefix holds no
                    // special characters, so it matches literally.
                    fromWhere = zn.replaceAll(key + "channel_", "");
                    sp.edit().putString("uu_channel", fromWhere).apply();
                    break;

                }

            }
        } catch (IOException e) {

            e.printStackTrace();
            Log.i("result4", "IOException fromwhere =");
        } finally {

            // The zip is closed in finally whether the scan found a match, ended normally or threw
            // an IOException.
            if (apkZip != null) {

                try {

                    apkZip.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        return fromWhere;
    }

    /**
     * @Description: 弹出框
     */
    public void getDialog() {
        // Shows a network-settings message with a single OK button that dismisses it. Touching
        // outside the dialog does not close it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("请检查你的网络设置");
        dialog.setIcon(R.drawable.logo);
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * @Description: 检查网络连接状况
     * @return 网络是否连接
     */
    public boolean checkNetwork() {
        NetworkChecker network = new NetworkChecker(this);
        return network.isConnected();
    }

    public void doLoginOut() {
        mobileid = getMobileid();
        // Logout is sent only when a mobile id was read and the network is up. The GET runs on a
        // worker thread and its response goes into the result field.
        if (!"".equals(mobileid) && mobileid != null && checkNetwork())
            new Thread(new Runnable() {
                @Override
                public void run() {
                    result = "";
                    result = new HomepageUtil(WelcomeActivity.this).resultByGet(AppConfig.mainApiUrl
                            + "&mod=member"
                            + "&do=user_logout"
                            + "&mobileID=" + mobileid);

                }
            }).start();
    }


    public void getUid() {
        // The login is kept in the preferences (the old tb_fan_login table is gone). With no user
        // logged in, uid becomes "" and activate_email becomes "0".
        uid = sp.getString(PrefKeys.UID, "");
        activate_email = "".equals(uid) ? "0" : sp.getString(PrefKeys.KEY_ACTIVE_STATUS, "");
    }

    /**
     * Reads the whole mobile.txt file under Config.FILE_MOBILE_SDCARD as UTF-8. Returns "" when
     * the file is missing or reading fails.
     */
    private String getMobileid() {
        String result = "";

        FileInputStream in;

        try {
            in = new FileInputStream(Config.FILE_MOBILE_SDCARD + "mobile.txt");

            if (in != null) {
                // The buffer size comes from available(), which for a local file gives the
                // remaining byte count.
                int len = in.available();
                byte[] by = new byte[len];
                in.read(by);

                result = new String(by, "UTF-8");

                in.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int getPhoneWidth() {
        int w = this.dm.widthPixels;
        int h = this.dm.heightPixels;
        float d1 = this.dm.density;
        // Each value is stored under two key names with a separate commit, so every call makes six
        // synchronous disk writes.
        sp.edit().putInt("phoneWidth", w).commit();
        sp.edit().putInt("phoneHeight", h).commit();
        sp.edit().putFloat("phoneDensity", d1).commit();
        sp.edit().putInt("dm_widthpixels", w).commit();
        sp.edit().putInt("dm_heightpixels", h).commit();
        sp.edit().putFloat("dm_density", d1).commit();
        // Width in density-independent pixels minus 20. For example, 1080 px at density 3.0 gives
        // 1080/3 = 360, and 360 - 20 = 340. The log adds the 20 back.
        int w1 = (int) (w / d1) - 20;
        Log.i("result4", " widP=" + this.dm.widthPixels + "   heiP=" + h + "\n desi=" + d1 + "  widI=" + (w1 + 20));
        return w1;
    }

    public int getPhoneWidthOrigin() {
        int w = this.dm.widthPixels;
        return w;
    }

    public float getPhoneDensity() {
        float d1 = this.dm.density;
        return d1;
    }

    /**
     * Returns null when ctx is null, the key is empty, the package has no metadata or the lookup
     * throws NameNotFoundException. A string value is tried first. If it is missing or empty, the
     * integer value is used as text, and Bundle.getInt returns 0 for a missing key, so that case
     * yields "0".
     */
    public static String getAppMetaData(Context ctx, String key) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                Log.i("result", "===" + ctx.getPackageName() + "128");
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                Log.i("result", "===" + applicationInfo);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                        if (resultData == null || "".equals(resultData)) {
                            resultData = String.valueOf(applicationInfo.metaData.getInt(key));
                        }
                        Log.i("result", "===" + resultData);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * The cache file holds the last reset time, DES-CBC encrypted with the same key given to
     * CryptoUtils in onCreate. If there is no file, the counter is reset and the time written. If
     * the file decrypts to a non-empty time, PlUtil judges its age, and a non-zero answer resets
     * REGISTER_CLICK_20 and rewrites the time. An empty or null decrypt leaves both unchanged.
     */
    private void forRegisterCache() {
        fileTime = mDetailCache.getCacheFile("pregister_", "", "");
        if (fileTime.exists()) {
            timeold = mDetailCache.readFile(fileTime);
            timeold = mEncryptCache.desCbcDecrypt("20141230", timeold);
            if (!"".equals(timeold) && timeold != null) {
                doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil
                        .getTime(timeold));
            } else {
                doRefreshOrNot = 0;
            }
            if (doRefreshOrNot != 0) {
                sp.edit().putInt(Config.REGISTER_CLICK_20, 0).commit();
                setCurrentTimeInCache();
            }
        } else {
            sp.edit().putInt(Config.REGISTER_CLICK_20, 0).commit();
            setCurrentTimeInCache();
        }
    }

    private void setCurrentTimeInCache() {
        // timenow briefly holds plain text here; doTimeCache replaces it with the ciphertext
        // before saving.
        timenow = getTimeNow();
        doTimeCache(fileTime);
    }

    private String getTimeNow() {
        Date dateNow = new Date(System.currentTimeMillis());
        String times = df.format(dateNow);
        return times;
    }

    private void doTimeCache(File fileTime) {
        // The old file is deleted first so saveFile writes a fresh file under the same
        // "pregister_" name.
        if (fileTime != null && fileTime.exists()) {
            ArticleHtmlUtil.deleteRecursive(fileTime);
        }
        timenow = mEncryptCache.desCbcEncrypt("20141230", timenow);
        mDetailCache.saveFile(timenow, "pregister_", "", "");
    }

    /**
     * @param strMing 明文
     * @param strKey  key
     * @return String 返回密文
     * @Description: des加密
     */
    @SuppressLint("TrulyRandom")
    private String en(String strKey, String strMing) {
        String strMi = "";
        if ("".equals(strKey) || strKey == null || "".equals(strMing) || strMing == null) {
            return strMi;
        }
        byte[] byteMi = null;
        try {
            DESKeySpec desKS = new DESKeySpec(strKey.getBytes("utf-8"));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            Key key = skf.generateSecret(desKS);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byteMi = cipher.doFinal((strMing).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.i("result4", "  1 =");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.i("result4", "  2 =");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            Log.i("result4", "  3 =");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            Log.i("result4", "  4 =");
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            Log.i("result4", "  5 =");
        } catch (BadPaddingException e) {
            e.printStackTrace();
            Log.i("result4", "  6 =");
        } catch (InvalidKeySpecException e) {
            Log.i("result4", "  7 =");
            e.printStackTrace();
        }
        if (null == byteMi)
            return strMi;
        strMi = byte2String(byteMi);
        return strMi;
    }

    /**
     * Masking with 0xFF turns a negative byte into its unsigned value, so -1 becomes "ff" and not
     * "ffffffff". Single-digit results get a leading zero, so 0x0A becomes "0a" and every byte
     * takes two characters.
     */
    private static String byte2String(byte[] b) {
        StringBuilder hs = new StringBuilder();
        String stmp;
        for (int n = 0; b != null && n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs.append('0');
            hs.append(stmp);
        }
        return hs.toString();
    }

    /**
     * The domain lookup runs on its own thread so any network work stays off the main thread
     * during startup.
     */
    private void getD_Ip() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new DomainIpResolver(WelcomeActivity.this, true).startLookup();
            }
        }).start();
    }

    private void defaultLiveLocation() {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("locationservices_lat", "");
        edit.putString("locationservices_lng", "");
        edit.putString("locationservices_country", "");
        edit.putString("locationservices_province", "");
        edit.putString("locationservices_city", "");
        edit.putString("locationservices_district", "");
        edit.putString("locationservices_street", "");
        edit.putString("locationservices_streetnumber", "");
        edit.putInt("locationservices_incn", 0);
        edit.putString("google_cn_detail", "");
        edit.putString("bd_detail", "");
        edit.putString("locationservices_errorcode", "");
        edit.putString("locationservices_errormsg", "");
        // apply writes in the background, unlike the commit calls elsewhere in this class.
        edit.apply();
    }
}
