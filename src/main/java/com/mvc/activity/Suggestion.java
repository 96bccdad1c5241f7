/*
 * Collects user feedback text and a contact field, then posts them with device details, an
 * IP-derived province and city, optional map context and any uploaded crash-log links. A city
 * cached in preferences for under 30 minutes is reused; otherwise a background lookup refreshes
 * it. Submitting checks the input and isNotificationAllowed, uploads pending crash logs when
 * present, then builds the report on a worker thread and hands the outcome to submitHandler for
 * the toast and closing. A message to handleMessage switches the screen into business-cooperation
 * mode, which makes the contact field required.
 */
package com.mvc.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.WeakCallbackHandler;
import com.mvc.util.FileUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.ArticleHtmlUtil;
import com.lorvinix.model.Base;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.MixtureModel;
import com.lorvinix.model.PromotionsModel;
import com.lorvinix.util.PresenterLogs;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.IntentNavigator;
import com.lorvinix.util.ip.IpUtil0;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.uuid.OaidUtil0;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.view.CityActivity;
import com.lorvinix.view.DProfileActivity;
import com.lorvinix.view.LazyMapStrategyActivity_TengXun;
import com.lorvinix.view.PromotionsActivity0910;
import com.lorvinix.view.PushListActivity;
import com.lorvinix.view.ShaiDanFilterActivity;
import com.lorvinix.viewmodel.city.VmCityActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import unnamed.PrefKeys;
import unnamed.DeviceInfo;
import unnamed.ToastHelper;
import unnamed.GuideApi;

/**
 * 用户意见反馈界面
 */
public class Suggestion extends BaseActivity implements Handler.Callback {
    /**
     * Feedback client, created in onCreate; its submitFeedback call runs on the worker thread in
     * submitSuggestion.
     */
    public GuideApi suggestionApi = null;
    private TextView businessText;
    private ActionBar actionBar;
    /**
     * Set only by handleMessage; when true an empty contact field blocks submission and the
     * content gets a business-cooperation header.
     */
    private boolean businessMode = false;
    private WeakCallbackHandler contextHelper = null;
    /**
     * Default text sent in the report until the cache or a lookup supplies a city; province works
     * the same way.
     */
    private String city = "无city";// 城市
    private String province = "无province";// 省

    /**
     * Private preferences file holding the cached province, city and lookup time under the keys
     * "province", "city" and "time".
     */
    private String cityCachePrefsName = "SpCitySuggestion1104";
    private String cacheTimeKey = "SpCitySuggestion1104time";
    private SharedPreferences cityCachePrefs = null;
    private EditText contentEditText;
    private EditText qqEditText;
    private TextView backText;
    private TextView ensureText;
    private LinearLayout etLayout;
    private TextView dividerLine;
    private TextView infoText;
    private TextView copyText;
    private TextView bugDesText;
    private TextView titleText;
    private String content = "";
    private String email = "";
    /**
     * Raw server reply; resultInfo is its parsed form and is read by submitHandler after message
     * 1.
     */
    private String result = "";
    private String appVersion = "";
    /**
     * Location error text from ipHandler, appended to the report when not empty; reset to empty on
     * each ipHandler message that reports success or failure.
     */
    private String errorMessage = null;
    private Info resultInfo;
    /**
     * Screen metrics written into the report's device line; onCreate replaces these defaults with
     * stored values.
     */
    private float density = 1;
    private int phoneWidth3 = 1;
    private int phoneHeight = 1;

    /**
     * Shared intent, created lazily and reused by the navigation helpers, so extras put on it by
     * one call stay on it for the next.
     */
    private Intent intent = null;
    /**
     * True from the start of a submit until submitHandler runs, so a second tap meanwhile only
     * shows a toast.
     */
    private boolean submitting = false;

    private String oaid = "";
    private String extraModel = "";
    private String mapId = "";
    private String mapTitle = "";
    private Context context = null;

    /**
     * Holds screen metrics and the "crashlogsstatus" flag; it must be opened before loadCrashLogs
     * reads the flag.
     */
    private SharedPreferences crashPrefs = null;

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the activity. What 1 means a parsed reply, shown as success and closing the
     * screen only when its status is "1"; any other what, such as 2 for an unparseable reply,
     * shows the retry toast.
     */
    private Handler submitHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            submitting = false;

            // The loading dialog is shown only on the crash-log path, yet dismissal is tried on
            // every result and any exception from it is ignored.
            try {
                LoadingDialog.dismissCenterLoading();
            } catch (Exception ex) {
            }

            if (msg.what == 1) {
                if ("1".equals(resultInfo.getStatus())) {
                    ToastUtil.getInstance().showShortToastBottom("反馈成功");
                    finish();
                } else {
                    ToastUtil.getInstance().showShortToastBottom("反馈失败，请重试");
                }
            } else {
                ToastUtil.getInstance().showShortToastBottom("反馈失败，请重试");
            }
        }
    };

    /**
     * Receives IpUtil0 results. On failure the bundle's "error" text goes to errorMessage for the
     * report. On success the cache gets province and city when the city is known, only the
     * province when the city is empty, and empty strings otherwise, each stamped with the current
     * time so it counts as fresh for 30 minutes. Code 70993 stores an empty entry the same way.
     */
    Handler ipHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IpUtil0.MSG_FAIL:// 定位失败
                    errorMessage = "";
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        errorMessage = bundle.getString("error");
                    }
                    String errorLog = "error:" + errorMessage;

                    break;
                case IpUtil0.MSG_SUCCESS:// 定位成功
                    errorMessage = "";
                    city = msg.getData().getString("city");
                    province = msg.getData().getString("province");

                    if (!StringHelper.Companion.isEmpty(city)) {
                        saveCityCache(province, city, System.currentTimeMillis());
                    } else if (!StringHelper.Companion.isEmpty(province)) {
                        saveCityCache(province, "", System.currentTimeMillis());
                    } else {
                        saveCityCache("", "", System.currentTimeMillis());
                    }

                    String locationLog = " - -; ip handler 定位成功 province=" + province + ", city=" + city;
                    break;
                case 70993:// 定位结果中没有
                    saveCityCache("", "", System.currentTimeMillis());
                    break;
            }
        }
    };

    /**
     * Resolved once when the class loads; every file listed directly in this directory is treated
     * as a crash log.
     */
    private static final String crashLogDir = FileUtils.getStorageDir() + "/CrashLog/";
    private List<File> crashLogFiles = null;
    /**
     * True only when the directory held at least one file and the stored flag does not mark the
     * logs as uploaded.
     */
    boolean hasCrashLogs = false;
    /**
     * Comma-separated links returned by the crash-log upload, appended once to the next report and
     * then cleared.
     */
    private String crashLogUrls = "";


    /**
     * Creates the log directory if needed and gives up with no logs when it still does not exist
     * or cannot be listed. Files are sorted newest first. A stored "crashlogsstatus" of 1, written
     * after a successful upload, forces the result to false so the same logs are not sent again.
     */
    private void loadCrashLogs() {
        File logFile = new File(crashLogDir);
        if (!logFile.exists()) {
            logFile.mkdir();
        }

        if (!logFile.exists()) {
            hasCrashLogs = false;
            return;
        }

        File[] logFiles = logFile.listFiles();
        if (logFiles == null) {
            hasCrashLogs = false;
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the array; sorting works because it only
        // sets elements, but adding or removing would throw.
        crashLogFiles = Arrays.asList(logFiles);
        if (crashLogFiles != null && crashLogFiles.size() > 0) {
            hasCrashLogs = true;
            Collections.sort(crashLogFiles, new LastModifiedComparator());
        }

        int statues = crashPrefs.getInt("crashlogsstatus", 0); // 表明已经上传
        if (1 == statues) {
            hasCrashLogs = false;
        }
    }

    /**
     * 加载缓存的城市
     */
    private void loadCachedCity() {
        // The cache is fresh when its stored time lies within 1800000 ms (30 minutes) of now; a
        // stamp 10 minutes old gives 600000, so the stored province and city are used. A missing
        // time reads as 0 and forces a refresh, which runs requestIpLocation only if
        // isNotificationAllowed returns true; otherwise the defaults stay.
        boolean needUpdated = true;
        long cacheTime = cityCachePrefs.getLong("time", 0);
        if (cacheTime == 0) {
            needUpdated = true;
        } else {
            long now = System.currentTimeMillis();
            // Math.abs also counts a stamp lying in the future, such as after a clock change, as
            // fresh while within 30 minutes.
            long dScope = Math.abs(now - cacheTime);
            if (dScope < 1800000) {
                needUpdated = false;
            }
        }

        if (needUpdated) {
            boolean isNetAvailable = isNotificationAllowed();
            if (isNetAvailable) {
                requestIpLocation();
            }
        } else {

            city = cityCachePrefs.getString("city", "无city");
            province = cityCachePrefs.getString("province", "无province");

            String dCityLog = " - -; ip 获取缓存 city=" + city + "， province=" + province;
        }
    }

    /**
     * 获取定位城市
     */
    private void locateIp() {
        // Same freshness rule as loadCachedCity, but a refresh goes through IpUtil0 and its result
        // arrives in ipHandler.
        boolean needUpdated = true;

        long cacheTime = cityCachePrefs.getLong("time", 0);
        if (cacheTime == 0) {
            needUpdated = true;
        } else {
            long now = System.currentTimeMillis();
            long dScope = Math.abs(now - cacheTime);
            if (dScope < 1800000) {
                needUpdated = false;
            }
        }

        if (needUpdated) {
            boolean isNetAvailable = isNotificationAllowed();
            if (isNetAvailable) {
                IpUtil0 ipUtil = new IpUtil0();
                ipUtil.fetchBaiduLocation(ipHandler);
            }
        } else {

            city = cityCachePrefs.getString("city", "无city");
            province = cityCachePrefs.getString("province", "无province");

            String dCityLog = " - -; ip 获取缓存 city=" + city + "， province=" + province;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        businessText = (TextView) findViewById(R.id.tvBusiness);
        copyText = (TextView) findViewById(R.id.tvSuggestionCopy);
        bugDesText = (TextView) findViewById(R.id.tvSuggestionBugDes);
        backText = (TextView) findViewById(R.id.tv_suggest_back);
        ensureText = (TextView) findViewById(R.id.tv_suggest_ensure);

        contentEditText = (EditText) findViewById(R.id.et_suggest_content);
        qqEditText = (EditText) findViewById(R.id.et_suggest_qq);

        etLayout = (LinearLayout) findViewById(R.id.linearLayout_et);
        dividerLine = (TextView) findViewById(R.id.tv_divide_line);
        infoText = (TextView) findViewById(R.id.tv_suggest_info);

        titleText = (TextView) findViewById(R.id.tv_suggestion_title);

        // Shows the input area and divider and sets the not-logged-in text; handleMessage later
        // replaces this text in business mode.
        etLayout.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        infoText.setText(getString(R.string.me_suggest_login_not));

        // Checks run in this order: a business-mode contact, non-empty content, then
        // isNotificationAllowed. Pending crash logs are uploaded first, and that upload calls
        // submitSuggestion on both success and failure, so the report goes out either way.
        ensureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                content = contentEditText.getText().toString();
                email = qqEditText.getText().toString();

                if (businessMode && StringHelper.Companion.isEmpty(email)) {
                    ToastUtil.getInstance().showShortToastBottom("请填写您的联系方式");
                    return;
                }

                // Only the exact empty string is rejected; content of spaces passes.
                if ("".equals(content)) {
                    ToastUtil.getInstance().showShortToastBottom("内容不能为空");
                } else {
                    if (!isNotificationAllowed()) {
                        ToastUtil.getInstance().showNoNetworkToast();
                        return;
                    }

                    if (hasCrashLogs) {
                        uploadCrashLogs();
                    } else {
                        submitSuggestion();
                    }
                }
            }
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        businessText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates the shared intent if needed, points it at FanBrowser with a fixed
                // article address under "url" and starts it.
                if (Suggestion.this.intent == null) {
                    intent = new Intent();
                }
                intent.setClass(Suggestion.this.context, FanBrowser.class);
                intent.putExtra("url", "http://articles.travelguide.example/a/794763.html");
                startActivity(intent);
            }
        });

        // One ToastHelper and one clipboard helper serve both copy buttons, which show the same
        // toast and copy the same string resource.
        ToastHelper toastonce = new ToastHelper();
        ArticleHtmlUtil articleHtmlUtilTips = new ArticleHtmlUtil(null);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                toastonce.showTruncatedToast(context.getString(R.string.fankui_ditudabukai_copy_succ));
                articleHtmlUtilTips.copyToClipboard(context.getString(R.string.fankui_ditudabukai_copy_content));
            }
        });

        bugDesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                toastonce.showTruncatedToast(context.getString(R.string.fankui_ditudabukai_copy_succ));
                articleHtmlUtilTips.copyToClipboard(context.getString(R.string.fankui_ditudabukai_copy_content));
            }
        });

        // Tapping the title only makes sure the shared intent exists; it starts nothing.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Suggestion.this.intent == null) {
                    intent = new Intent();
                }
            }
        });

    }

    /**
     * Starts HuaWeiMapActivity with the shared intent, carrying any extras it already holds.
     */
    private void openMap() {
        if (intent == null) {
            intent = new Intent();
        }

        intent.setClass(context, HuaWeiMapActivity.class);

        startActivity(intent);
    }

    /**
     * 请求定位地址
     */
    private void requestIpLocation() {
        // Runs on its own thread because fetchSync blocks. Reads result.ad_info from the JSON
        // reply, writes city and province straight into the fields, then caches them with the same
        // empty-city and empty-province fallbacks as ipHandler. Any exception, including an
        // unparseable reply, is swallowed and nothing is cached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://apis.map.qq.com/ws/location/v1/ip?key=" + "YOUR_TENCENT_MAP_KEY";
                String retString = OkGoApi.getInstance().fetchSync(url, "utf-8", false);
                try {
                    JSONObject json = new JSONObject(retString);
                    JSONObject result = json.optJSONObject("result");
                    if (result != null && result.length() > 0) {
                        JSONObject adInfo = result.optJSONObject("ad_info");
                        if (adInfo != null && adInfo.length() > 0) {
                            city = adInfo.optString("city");
                            province = adInfo.optString("province");
                            String cityConLog = " - - - net province = " + province;
                            String cityConLog2 = " - - - net city     = " + city;

                            if (!StringHelper.Companion.isEmpty(city)) {
                                saveCityCache(province, city, System.currentTimeMillis());
                            } else if (!StringHelper.Companion.isEmpty(province)) {
                                saveCityCache(province, "", System.currentTimeMillis());
                            } else {
                                saveCityCache("", "", System.currentTimeMillis());
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 缓存定位城市和省份
     */
    private void saveCityCache(String province, String city, long time) {
        // Uses commit, so the write is finished when this returns; it is reached both from
        // ipHandler and from the lookup thread.
        SharedPreferences.Editor editor = cityCachePrefs.edit();
        editor.putString("province", province);
        editor.putString("city", city);
        editor.putLong("time", time);
        editor.commit();
    }

    /**
     * 提交意见反馈
     */
    private void submitSuggestion() {
        // Blocks re-entry while a report is in flight; only submitHandler clears the flag.
        if (submitting) {
            ToastUtil.getInstance().showShortToastBottom("正在提交...");
            return;
        }

        // Reads the inputs again so calls from the crash-log upload callbacks send the current
        // text, and repeats the click handler's checks.
        content = contentEditText.getText().toString();
        email = qqEditText.getText().toString();

        loadAccountInfo();

        if (businessMode && StringHelper.Companion.isEmpty(email)) {
            ToastUtil.getInstance().showShortToastBottom("请填写您的联系方式");
            return;
        }

        if ("".equals(content)) {
            ToastUtil.getInstance().showShortToastBottom("内容不能为空");
        } else {
            boolean isNetAvailable = isNotificationAllowed();
            if (!isNetAvailable) {
                ToastUtil.getInstance().showNoNetworkToast();
                return;
            }

            // Set before the thread starts so a fast second tap is already refused.
            submitting = true;

            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (businessMode) {
                        content = "/\n\n商务合作\n\n" + content;
                    }

                    String contentLog = "===content===" + content;
                    String emailLog = "===email===" + email;

                    String channel = DeviceInfo.getChannelInfo();
                    String extraText = extraModel;
                    if (!StringHelper.Companion.isEmpty(extraModel)) {
                        extraText = "\n\n " + extraModel;
                    }

                    // Example: extraModel "A", content "hi", mapTitle "M", a mapId, province P and
                    // city C give "\n\n A\n\nhi\n\n地图：M\n" plus the map link and "\n\n来自：P，C"; an
                    // empty extraModel leaves just "\n\nhi" at the start. In business mode the
                    // content already carries the business header.
                    String detail = extraText + "\n\n" + content;
                    if (!StringHelper.Companion.isEmpty(mapTitle)) {
                        detail += "\n\n地图：" + mapTitle;
                    }
                    if (!StringHelper.Companion.isEmpty(mapId)) {
                        String rlink = "http://region.travelguide.example/lazymap/" + mapId + ".html?";
                        // An id with the "_zcmap1227" suffix gets the admin-style link with the
                        // suffix removed; any other id goes into the regional map link.
                        if (mapId.contains("_zcmap1227")) {
                            rlink = "http://guide.travelguide.example/admin/myLazyMap/myMapInfo.html?id=" + mapId.replace("_zcmap1227", "");
                        }

                        detail += "\n" + rlink;
                    }

                    detail = detail + "\n\n来自：" + province + "，" + city;

                    if (!StringHelper.Companion.isEmpty(errorMessage)) {
                        detail += "\n" + errorMessage;
                    }

                    String permissionStatus = "";
                    // Exceptions from the permission check are ignored, so the note is added only
                    // when the check returns false.
                    try {
                        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                        boolean ok = permissionHelper.isLocationAllowed(context);

                        if (!ok) {
                            permissionStatus = "不同意App定位";
                        }

                    } catch (Exception e) {

                    }

                    if (!StringHelper.Companion.isEmpty(permissionStatus)) {
                        detail += "\n\n" + permissionStatus;
                    }

                    if (!StringHelper.Companion.isEmpty(crashLogUrls)) {
                        detail += "\n\n" + crashLogUrls;

                        // Cleared after use so a later report from this screen does not repeat the
                        // links.
                        crashLogUrls = "";
                    }

                    String apiContentLog = " api detail  :=" + detail;
                    // Device line: model, OS release, API level, stored width x height x density,
                    // then oaid and channel joined with no separator.
                    String apkDetail = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT
                            + " 分辨率: " + phoneWidth3 + " x " + phoneHeight + " x " + density + " ," + oaid + channel;

                    result = suggestionApi.submitFeedback(userId, email, detail, apkDetail, appVersion, "", "");

                    String stringBuilder = "===result===" + result;
                    // A null parse sends message 2, otherwise 1; submitHandler then checks the
                    // status string itself and both messages clear submitting.
                    resultInfo = parseCallback.parseInfoStatus(result);
                    if (resultInfo == null) {
                        submitHandler.sendEmptyMessage(2);
                    } else {
                        submitHandler.sendEmptyMessage(1);
                    }
                }

            }).start();
        }
    }

    private void chooseCity() {
        if (intent == null) {
            intent = new Intent();
        }

        intent.setClass(this, CityActivity.class);
        intent.putExtra("type", VmCityActivity.Type.Go);
        // The request code is the ordinal of VmCityActivity.Type.Go, the same value passed as the
        // "type" extra.
        this.startActivityForResult(intent, VmCityActivity.Type.Go.ordinal());
    }

    /**
     * 我的资料
     */
    private void openProfile() {
        intent.setClass(this, DProfileActivity.class);
    }

    private void openPromotions() {
        PromotionsModel mText = new PromotionsModel();
        mText.setFileUrl("http://static.travelguide.example/articledc_1569739590_565.json");
        mText.setIdString("565");

        intent.putExtra("info", mText);
        intent.setClass(this, PromotionsActivity0910.class);
    }

    private void openPushList() {
        Base mText = new MixtureModel();
        mText.setDataUrl("http://static.travelguide.example/pushlist_articledc_1569737649_565.json");

        // Goes through IntentNavigator instead of the shared intent, passing the MixtureModel
        // under "model".
        IntentNavigator.Companion.getIntent().navigate(this, "model", mText, new PushListActivity());
    }

    private void openShaiDanFilter() {
        intent.setClass(this, ShaiDanFilterActivity.class);
    }

    private void openLazyMap() {
        // Sends a MapModel with id "554", zero coordinates and an empty name under "model" to the
        // map strategy screen.
        MapModel maModel = new MapModel();
        maModel.setUserJiLu(false);
        maModel.setParams1("");
        maModel.setLat(0.000000);
        maModel.setLon(0.000000);
        maModel.setName("");
        maModel.setIdString("554");
        maModel.setCommentListId("");


        intent.putExtra("model", maModel);
        intent.setClass(this, LazyMapStrategyActivity_TengXun.class);
        startActivity(intent);
    }

    /**
     * 上传崩溃日志后再提交反馈
     */
    private void uploadCrashLogs() {
        // Returns at once when no files were listed; otherwise shows the loading dialog that
        // submitHandler dismisses at the end.
        if (crashLogFiles == null || crashLogFiles.size() <= 0) {
            return;
        }

        LoadingDialog.showCenterLoading(this);
        try {
            UserSession userSession = new UserSession(this);
            PresenterLogs presenterLogs = new PresenterLogs(this, userSession);
            presenterLogs.setUploadFiles("", null, crashLogFiles);
            // Both callbacks continue with submitSuggestion. Only onComplete keeps the links,
            // removing one leading comma (",a,b" becomes "a,b"), and writes status 1 so later
            // visits skip these logs; after onFail the status stays unchanged.
            presenterLogs.setListener(new PresenterLogs.QiNiuUpdateListener() {
                @Override
                public void onFail(@Nullable String msg, @Nullable Object object) {

                    submitSuggestion();
                }

                @Override
                public void onComplete(@Nullable String msg, @Nullable Object object) {
                    crashLogUrls = msg;
                    if (crashLogUrls != null && crashLogUrls.startsWith(",")) {
                        crashLogUrls = crashLogUrls.replaceFirst(",", "");
                    }
                    crashPrefs.edit().putInt("crashlogsstatus", 1).commit();
                    hasCrashLogs = false;

                    submitSuggestion();
                }
            });

            presenterLogs.checkTokenAndUpload();

        } catch (Exception e) {
        }
    }

    /**
     * Ignores the message contents: any message dismisses the loading dialog, hides the business
     * link, changes the contact hint, title and info text, and turns on business mode. Returning
     * false lets the Handler go on to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialog.dismissCenterLoading();

        businessText.setVisibility(View.GONE);
        qqEditText.setHint("请填写您的商务邮箱(必须)");
        titleText.setText("商务合作");
        infoText.setText("您好，请在下面白色区域 " + " \n " + "简单描述合作内容");
        businessMode = true;
        return false;
    }

    /**
     * Both preference files are opened before loadCachedCity and loadCrashLogs read them, and
     * initViews runs before the handlers touch any view. Missing "model", "mapidsuggestion" and
     * "maptitlesuggestion" extras become empty strings so the report builder can test them with
     * isEmpty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_layout);

        context = this;
        contextHelper = new WeakCallbackHandler(this);

        suggestionApi = new GuideApi(this);
        parseCallback = new ApiResponseParser(this);

        cityCachePrefs = getSharedPreferences(cityCachePrefsName, Context.MODE_PRIVATE);

        crashPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        // Absent keys read as -1, which then appears in the device line.
        density = crashPrefs.getFloat("phone_density", -1);
        phoneWidth3 = crashPrefs.getInt("phone_wid_origin", -1);
        phoneHeight = crashPrefs.getInt("phone_hei", -1);

        // If the package lookup fails the version stays empty and is sent that way.
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        oaid = OaidUtil0.Companion.getOaid("Suggestion");

        loadAccountInfo();

        extraModel = getIntent().getStringExtra("model");
        if (extraModel == null) {
            extraModel = "";
        }

        mapId = getIntent().getStringExtra("mapidsuggestion");
        mapTitle = getIntent().getStringExtra("maptitlesuggestion");

        if (mapId == null) {
            mapId = "";
        }

        if (mapTitle == null) {
            mapTitle = "";
        }

        initViews();
        loadCachedCity();
        initDefaults();

        loadCrashLogs();
    }

    private void initDefaults() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, closes the screen; other keys return
        // false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();

            return true;
        }

        return false;
    }

    /**
     * Orders files newest first by lastModified; equal stamps compare as 0.
     */
    class LastModifiedComparator implements Comparator<File> {
        @Override
        public int compare(File file, File anotherFile) {
            return Long.compare(anotherFile.lastModified(), file.lastModified());
        }
    }
}
