/*
 * Lets the user view and edit their basic profile (avatar, nickname, gender, residence and
 * signature), keeping local copies in SharedPreferences and sending changes to the server through
 * GuideApi on worker threads. onCreate reads the stored values, builds the views and the two-wheel
 * province/city picker, and starts loading a three-level region list into static lists for an
 * OptionsPickerView. Worker threads post results to messageHandler, which shows toasts, stores
 * confirmed residence values and opens EditProfileActivity once the nickname check passes. An
 * avatar change runs in this order: permission callback, then the Matisse picker, then UCrop, then
 * UploadAvatarUtil, with upload progress handled in handleMessage(Message) through uploadHandler.
 * Nickname and signature edits come back from EditProfileActivity through onActivityResult.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvabex.app.R;
import com.mvc.callback.BatmanInterface;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.regionpicker.OptionsPickerView;
import com.mvc.regionpicker.CityDataLoader;
import com.mvc.regionpicker.CityDataSource;
import com.mvc.regionpicker.CityItem;
import com.mvc.util.Debugger;
import com.mvc.util.FanBottomDialogUtil;
import com.mvc.util.FileUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.UploadAvatarUtil;
import com.mvc.util.UriUtil;
import com.mvc.util.WeakHandlers;
import com.mvc.wheel.OnWheelChangedListener;
import com.mvc.wheel.OnWheelScrollListener;
import com.mvc.wheel.WheelView;
import com.mvc.wheel.CityWheelAdapter;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.BatmanPermissionHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefKeys;
import unnamed.MatisseImageLoader;
import unnamed.GuideApi;
import unnamed.ImageSizeFilter;

/** 
 * 移动端_修改资料_基本信息页
 */
@SuppressLint("HandlerLeak")
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, UCropFragmentCallback, BatmanInterface {
	
	private TextView womanText;
	private TextView manText;
	private TextView backText;
	private ImageView avatarImage;
	private TextView nicknameText;
	private TextView genderText;
	private TextView residenceText;
	private TextView signatureText;
	private RelativeLayout changePicLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout genderLayout;
	private RelativeLayout residenceLayout;
	private RelativeLayout signatureLayout;
	/**
	 * Raw intent extras: gender "1" shows the man label and "2" the woman label; icon "1" means an
	 * avatar should be loaded from the stored URL.
	 */
	private String icon;
	private String gender;
	private String signature = "";  //签名
	private String nickname = "";
	private String residence = "";  //居住地
	private String province = "";   //省份
	private String city = "";       //城市
	private Context context = null;
	private String avatarUrl = "";
	private View genderPopView;
	private Dialog cityDialog = null;
	private Intent editIntent = null;
	private ResponseParser cityInfoParser = null;
	private SharedPreferences cityPrefs = null;
	private SharedPreferences cityLevel2Prefs = null;
	private List<Info> provinceInfos = null;
	private List<Info> cityInfos = null;
	/**
	 * Position of the selected city in cityInfos; the residence click and the province wheel reset
	 * it to 0, and a name search can move it.
	 */
	private int cityIndex = 0;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private Button cancelButton;
	private Button ensureButton;
	private View cityPickerView = null;
	/**
	 * Time of the last city list fetch, in epoch milliseconds, read from prefs under
	 * CITY_CACHE_TIME_KEY when the cache flag is on.
	 */
	private long cityCacheTime = 0;
	public static       String CITY_CACHE_TIME_KEY = "all_city_cache_time";
	/**
	 * Set by onStart: true makes loadCityCacheFromPrefs build provinceInfos from cityPrefs, false
	 * means the server list is being fetched.
	 */
	private boolean useLocalCityCache = false;
	private RelativeLayout rootLayout;
	/**
	 * Set to 1 in onRestart so the next onStart skips one city list reload, then reset to 0 by
	 * that onStart.
	 */
	private int resumeFlag = 0;
	private Dialog genderDialog = null;
	/**
	 * Loading dialog for the nickname check; it is created once and reused, and is cancelled when
	 * the check result is handled or when the activity pauses.
	 */
	private Dialog loadingDialog5 = null;
	private FanBottomDialogUtil bottomDialogUtil = null;
	public GuideApi userApi = null;
    private UploadAvatarUtil uploadAvatarUtil;
    private WeakHandlers.WeakCallbackHandler uploadHandler;
    private Dialog uploadDialog;
    private LoadingDialog loadingDialogUtil;
    private ArticleUtil articleUtil;
    private BatmanPermissionHelper avatarPicker = null;
	/**
	 * Message what-values for messageHandler; they must stay distinct from the upload values below
	 * because each handler switches only on its own set.
	 */
	private static final int PROFILE_SUCCESS_WHAT = 100;
	private static final int PROFILE_FAILED_WHAT  = 200;
	private static final int NETWORK_UNAVAILABLE_WHAT = 300;
    private static final int CITY_LIST_LOADED_WHAT = 40001;
    private static final int CITY_MODIFIED_WHAT = 40002;
    private static final int NICKNAME_CHECKED_WHAT = 40003;
    /**
     * Request codes passed to Matisse and UCrop and matched again in onActivityResult; 11 and 12
     * are used directly for the nickname and signature editors.
     */
    private static final int PICK_IMAGE_REQUEST = 40004;
    private static final int CROP_IMAGE_REQUEST = 40005;
    private static final int UPLOAD_STARTED_WHAT = 50001;
    private static final int UPLOAD_FAILED_WHAT = 50002;
    private static final int UPLOAD_SUCCEEDED_WHAT = 50003;
    /**
     * Names of the two SharedPreferences files that hold city data; level 1 is keyed by province
     * name and read in the picker code, and the level 2 file is only handed to the parser.
     */
    public static       String CITY_NAME_LEVEL1_PREFS = "all_city_namelevel1";
    public static       String CITY_NAME_LEVEL2_PREFS = "all_city_namelevel2";
    /**
     * Key in prefs whose value "1" turns on the cached city list; any other value, or no value,
     * forces a server fetch in shouldRefreshCityCache.
     */
    public static       String CITY_CACHE_FLAG_KEY = "all_city_cache";


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_userinfo);
        context = EditUserInfoActivity.this;
        // Every preference and helper is created before loadUserInfo and initViews, which read
        // them.
        prefs   = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        cityPrefs = getSharedPreferences(CITY_NAME_LEVEL1_PREFS, Context.MODE_PRIVATE);
        cityLevel2Prefs = getSharedPreferences(CITY_NAME_LEVEL2_PREFS, Context.MODE_PRIVATE);
        avatarUrl = prefs.getString(PrefKeys.AVATAR_URL, "");
        userApi = new GuideApi(context);
        parseCallback = new ApiResponseParser(context);
        cityInfoParser = new ResponseParser(context);
        bottomDialogUtil = new FanBottomDialogUtil();
        uploadAvatarUtil = new UploadAvatarUtil(context);
        uploadHandler = new WeakHandlers.WeakCallbackHandler(this);
        loadingDialogUtil = new LoadingDialog(context);
        articleUtil = new ArticleUtil(context);
        avatarPicker = new BatmanPermissionHelper(EditUserInfoActivity.this);
        // The permission helper is bound to the root layout before any click can call
        // checkPermissionOnStart, and its result comes back through batmanFuction0.
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLTW);
        avatarPicker.bindView(this,rootLayout);
        //控制标记: 当前启动与否的标志位 0/1
        prefs.edit().putInt("toedituseractivity", 1).commit();
        // Order matters: loadUserInfo fills the string fields that initViews writes into the text
        // views, and initCityDialog must create the wheels before a residence click uses them.
        loadUserInfo();
        loadAccountInfo();
        initViews();
        initCityDialog();
        // Runs the region data load on a worker thread; the picker is filled later through
        // cityPickerHandler.
        loadCityData();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        //控制标记: 开启时避免重复刷新  0/1(重复刷新)
        if (resumeFlag == 1) {
            // Coming back through onRestart only clears the flag, so the city list stays as it
            // was; the first start and later starts pick between server and cache.
            resumeFlag = 0;
        } else {
            //检查新的城市缓存
            if (shouldRefreshCityCache()) {
                // The cache is stale or switched off, so provinceInfos is replaced later when the
                // server reply reaches messageHandler.
                useLocalCityCache = false;
                loadCityListFromServer();
            } else {
                // The cache is fresh, so provinceInfos is rebuilt from cityPrefs at once.
                useLocalCityCache = true;
                loadCityCacheFromPrefs();
            }
        }
	}
	
	/**
	 * Returns false only when the cache flag is "1" and the stored time is less than one day away
	 * from now; in every other case it returns true.
	 */
	private boolean shouldRefreshCityCache() {
		// 第一级缓存控制(总开关)
		if ("1".equals(prefs.getString(CITY_CACHE_FLAG_KEY, "0"))) {
			// 第二级缓存控制(根据时间区分, 是否刷新)
			cityCacheTime = prefs.getLong(CITY_CACHE_TIME_KEY, 0);
			// One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
			long delta = 1 * 24 * 60 * 60 * 1000;
			// Example: cached 2 hours ago gives 7,200,000 - 86,400,000 < 0, so the cache is used;
			// cached 25 hours ago gives a positive result and a refresh. Math.abs also makes a
			// stored time in the future count by its distance.
			if (Math.abs(System.currentTimeMillis() - cityCacheTime) - delta < 0) {
				return false;
			}
		}
        return true;
	}

	/**
	 * With no launching intent, every field keeps its declared default and gender and icon stay
	 * null.
	 */
	private void loadUserInfo() {
	    Intent intent = getIntent();  //获取已有的intent对象
		if (intent != null) {
			// Gender and icon come from the intent extras; the text values come only from prefs,
			// not from the intent.
			gender = intent.getStringExtra("gender");
			icon = intent.getStringExtra("icon");
			//优先取本地的
	        nickname = prefs.getString(PrefKeys.NICKNAME, "");
	        residence = prefs.getString(PrefKeys.RESIDENCE, "");
            province = prefs.getString(PrefKeys.PROVINCE, "");
            city = prefs.getString(PrefKeys.CITY, "");
	        signature = prefs.getString(PrefKeys.SIGNATURE, "");
	        
	        // Normalises values so the views never show the literal word null.
	        nickname = emptyIfNull(nickname);
	        residence = emptyIfNull(residence);
	        signature = emptyIfNull(signature);
		}
	}
	
	private String emptyIfNull(String str) {
		// Returns "" for null, "" or any case of "null"; any other string comes back unchanged,
		// e.g. "Null" gives "" and "Nulls" stays.
		return ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) ? "" : str;
	}
	
	/**
	 * Builds the province/city wheel view once; it is shown later as a bottom sheet by the
	 * residence click and closed by its cancel and ensure buttons, which go to onClick.
	 */
	private void initCityDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cityPickerView = inflater.inflate(R.layout.dialog_change_city_layout, null);
        cancelButton   = (Button) cityPickerView.findViewById(R.id.btn_dccl_cancel);
        ensureButton   = (Button) cityPickerView.findViewById(R.id.btn_dccl_ensure);
        provinceWheel = (WheelView) cityPickerView.findViewById(R.id.wheelView_dccl_1);
        cityWheel     = (WheelView) cityPickerView.findViewById(R.id.wheelView_dccl_2);
        cancelButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        // Each wheel shows five rows at a time.
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        
        // 第一级: 省 / 直辖市 / 特别行政区
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            // Changes during a scroll are ignored; only onScrollingFinished acts.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        // When the province wheel stops, loads that province's cities from cityPrefs (keyed by
        // province name), resets the city wheel to its first entry, and presets city and province
        // from it.
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                try {
                    // Index into provinceInfos, which must line up with the adapter the wheel was
                    // given.
                    int currentItem = wheel.getCurrentItem();
                    // province is updated only after its first city is read. If the cached city
                    // JSON for it cannot be read, the catch below leaves province and city as they were.
                    //取出对应城市数据
                    String jsonData = cityPrefs.getString(provinceInfos.get(currentItem).getCityName(), "");
                    // Parses the cached JSON for the chosen province into a list of city Info
                    // items.
                    Info info = cityInfoParser.parseCityListSimple(jsonData);
                    if (info == null || info.getListInfo() == null || info.getListInfo().size() == 0) {
                        cityInfos = null;
                    }
                    cityInfos = info.getListInfo();
                    //先设成0
                    cityIndex = 0;
                    // A new adapter replaces the city list each time the province changes.
                    cityWheel.setViewAdapter(new CityWheelAdapter(context, cityInfos));
                    cityWheel.setCurrentItem(cityIndex);
                    //预设市的名称
                    city = cityInfos.get(cityIndex).getCityName();
                    // Any exception above is swallowed, so a failed read leaves the previous
                    // selection in place.
                    province = provinceInfos.get(currentItem).getCityName();
                } catch (Exception e) {
                }
            }
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });

        // 第二级: 市
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        // Only the city name changes here; province stays as set by the province wheel or the
        // residence click.
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Index into cityInfos, the list currently shown in the city wheel.
                int currentItem = wheel.getCurrentItem();
                try {
                    // An index outside cityInfos, or cityInfos being null, is caught and the old
                    // city is kept.
                    city = cityInfos.get(currentItem).getCityName();
                } catch (Exception e) {
                }
            }
            @Override
            public void onScrollingStarted(WheelView wheel) { 
            }
        });
	}
	
	private void initViews() {
		// The gender popup is inflated once and reused for every bottom sheet opened by the gender
		// row.
		genderPopView = LayoutInflater.from(this).inflate(R.layout.info_gender_pop, null);
		manText = (TextView) genderPopView.findViewById(R.id.simpledialog_hint);
		womanText = (TextView) genderPopView.findViewById(R.id.simpledialog_click);
		backText = (TextView) findViewById(R.id.tv_uuia_back);
		avatarImage = (ImageView) findViewById(R.id.img_uuia_icon);
		nicknameText = (TextView) findViewById(R.id.tv_uuia_nickname);
		genderText = (TextView) findViewById(R.id.tv_uuia_gender);
		residenceText = (TextView) findViewById(R.id.tv_uuia_residePlace);
		signatureText = (TextView) findViewById(R.id.tv_uuia_signature);
		
		// Fills the rows from the values loaded by loadUserInfo.
		nicknameText.setText(nickname);
		residenceText.setText(residence);
		signatureText.setText(signature);
		// Gender codes: "1" gives the man label and "2" the woman label; any other value leaves
		// the text from the layout.
		if ("1".equals(gender)) {
			genderText.setText(context.getString(R.string.profile_man));
		}
		if ("2".equals(gender)) {
			genderText.setText(context.getString(R.string.profile_woman));
		}
		// Only icon "1" triggers a URL load; any other value, including null, shows the default
		// drawable.
		if ("1".equals(icon)) {
	        //头像
            loadAccountInfo();
			// loadAvatar reads the URL again from prefs, so the value read in onCreate does not
			// decide what is shown.
			loadAvatar();
		} else {
		    // Default placeholder used whenever there is no avatar to load.
		    avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.change_head_circle));
        }

		// Each editable row and both popup labels send clicks to onClick, which tells them apart
		// by view id.
		changePicLayout = (RelativeLayout) findViewById(R.id.relativeLayout_changePic);
		nicknameLayout = (RelativeLayout) findViewById(R.id.relatvieLayout_uuia_nickname);
		genderLayout = (RelativeLayout) findViewById(R.id.relatvieLayout_uuia_gender);
		residenceLayout = (RelativeLayout) findViewById(R.id.relatvieLayout_uuia_residePlace);
		signatureLayout = (RelativeLayout) findViewById(R.id.relatvieLayout_uuia_signature);
		// The popup labels reuse the same string resources that saveGender compares against, so
		// the text copied into genderText maps back to a code.
		manText.setText(context.getString(R.string.profile_man));
		manText.setTextColor(this.getResources().getColor(R.color.black));
		womanText.setText(context.getString(R.string.profile_woman));
		womanText.setTextColor(this.getResources().getColor(R.color.black));
		changePicLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		residenceLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		backText.setOnClickListener(this);
		manText.setOnClickListener(this);
		womanText.setOnClickListener(this);
	}

	/**
	 * 加载所有的城市
	 */
    public void loadCityListFromServer() {
        // Without the permission check passing, only a no-network toast is shown and provinceInfos
        // keeps its current value.
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else {
            // Network and parsing run off the main thread; the result reaches the UI only through
            // messageHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // userId is inherited; the city list is requested for the current user.
                    String jsonData = userApi.getCityList(userId);
                    String tag = " modify city list="+jsonData;
                    // The parser is given prefs and both city preference files along with the raw
                    // JSON.
                    Info info = cityInfoParser.parseCityList(jsonData, prefs, cityPrefs, cityLevel2Prefs);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", info);
                    msg.setData(bundle);
                    //消息
                    msg.what = CITY_LIST_LOADED_WHAT;
                    // The Info travels in the message bundle under "info", the same key
                    // messageHandler reads for every message.
                    messageHandler.sendMessage(msg);
                }
            }).start();
        }
    }
    
    /**
     * Builds provinceInfos from cityPrefs, one blank slot per stored entry, then places each
     * parsed province at position id - 1.
     */
    private void loadCityCacheFromPrefs() {
        // Does nothing when the server path was chosen in onStart.
        if (useLocalCityCache) {
            Map<String, String> ssss = (Map<String, String>) cityPrefs.getAll();
            // An empty cache leaves provinceInfos unchanged and shows a short toast.
            if (ssss == null || ssss.isEmpty()) {
                ToastUtil.getInstance().showShortToastBottom("listCity_level1=null1");
                return;
            }
            String tag = "33 ssss=" + ssss.toString();
            Set<String> keys = ssss.keySet();
            //省份列表
            provinceInfos = new ArrayList<Info>();
            // Pre-fills the list with blank Info objects so set(index) can place entries by id in
            // any key order.
            if (ssss.size() > 0) {
                for (int index = 0; index < ssss.size(); index++) {
                    Info info = new Info();
                    provinceInfos.add(info);
                }
            }
            // Entries with an empty value are skipped and leave a blank Info in their slot.
            for (String proId : keys) {
                String value = ssss.get(proId);
                if (articleUtil.isEmptyString(value)) {
                    continue;
                }
                // A value that is not valid JSON is logged and skipped, leaving a blank slot.
                try {
                    JSONObject levelObj = new JSONObject(value);
                    String cityId = levelObj.optString("id", "");
                    Info info = new Info();
                    info.setCityName(levelObj.optString("name", ""));
                    info.setType(levelObj.optString("usetype", ""));
                    info.setIdString(levelObj.optString("id", ""));
                    info.setDisplayorder(levelObj.optString("displayorder", ""));
                    // A non-numeric id keeps the default 1 and goes to slot 0.
                    int idValue = 1;
                    try {
                        idValue = Integer.valueOf(cityId);
                    } catch (Exception ex) {
                    }
                    // Ids below 1 are clamped to 1; e.g. id "3" goes to index 2 and id "0" goes to
                    // index 0.
                    if (idValue < 1) {
                        idValue = 1;
                    }
                    provinceInfos.set(idValue - 1, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The map and its key set are emptied once provinceInfos is built.
            keys.clear();
            ssss.clear();
        }
    }

    /**
     * 检查昵称
     */
    private void checkNickname() {
        // Without network the dialog and thread are not started.
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // The first call builds the dialog through SettingFragment; later calls show the same
        // instance again.
        if (loadingDialog5 == null) {
            loadingDialog5 = SettingFragment.getClearingDialog(1, EditUserInfoActivity.this);
        } else {
            loadingDialog5.show();
        }
        // The name check runs on a worker thread and posts NICKNAME_CHECKED_WHAT to
        // messageHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check is made for the current userId; the new nickname is entered only
                // later, in EditProfileActivity.
                String checkResult = userApi.checkNameDate(userId);
                Info info = cityInfoParser.parseOkResultAlt(checkResult);
                // sendInfoMessage is inherited and is given the message handler and the what-value
                // to use.
                sendInfoMessage(info, messageHandler, NICKNAME_CHECKED_WHAT);
            }
        }).start();
    }

    /**
     * Fills the static three-level region lists (province, city, district) on a worker thread and
     * then notifies cityPickerHandler to load them into optionsPickerView.
     */
    private void loadCityData() {
        cityDataLoader = new CityDataLoader(this);
        cityDataLoader.init();
        // Created on the main thread before the worker starts, so cityPickerHandler always has a
        // picker to fill.
        optionsPickerView = new OptionsPickerView<CityItem>(context);

        // Reading the data source for every province and city runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lists are static and shared by all instances, so the class lock keeps two
                // activities from building them at the same time.
                synchronized (EditUserInfoActivity.class) {
                // cityList and districtList start as empty lists, so a rebuild in practice depends
                // on provinceList still being null.
                if (provinceList == null || cityList == null || districtList == null) {
                    // Level 1 rows are provinces; each province's children become one cityList
                    // entry in the same order.
                    provinceList = (ArrayList<CityItem>) CityDataSource.getListByLevel(1);
                    for (CityItem provinceItem : provinceList) {
                        cityList.add((ArrayList<CityItem>) CityDataSource.getChildren(provinceItem.getId()));
                    }

                    // districtList.get(p).get(c) holds the districts of city c in province p,
                    // matching the cityList index.
                    for (ArrayList<CityItem> cityItems : cityList) {
                        ArrayList<ArrayList<CityItem>> temp = new ArrayList<>();
                        for (CityItem cityItem : cityItems) {
                            temp.add((ArrayList<CityItem>) CityDataSource.getChildren(cityItem.getId()));
                        }
                        districtList.add(temp);
                    }
                    // 数据就绪, 通知选择器刷新
                    cityPickerHandler.sendEmptyMessage(291);
                } else {
                    // The data already exists, so the picker is just refreshed from it.
                    cityPickerHandler.sendEmptyMessage(291);
                }
                }

            }
        }).start();
        // Indexes into the three static lists at the same positions the picker reports.
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                String choosed = provinceList.get(options1).getName()
                        + cityList.get(options1).get(options2).getName()
                        + districtList.get(options1).get(options2).get(options3).getName();
            }
        });
    }

    /**
     * 修改性别
     * @param uid   用户ID
     * @param gender 1、男 2、女
     */
    private void updateGender(final String uid, final String gender) {
        // The network check and the request both run on this worker thread; only messages reach
        // the UI.
        new Thread() {
            @Override
            public void run() {
                //网络不可用
                if (!isNotificationAllowed()) {
                    // Shows the no-network toast through messageHandler, since this thread cannot
                    // touch the UI.
                    messageHandler.sendEmptyMessage(NETWORK_UNAVAILABLE_WHAT);
                    return;
                }
                //进行数据处理 CALLBACK
                String jsonData = userApi.updateUserProfile(uid, gender);
                // status stays "" if the reply is not valid JSON or has no status, which is
                // treated as failure.
                String status = "";
                try {
                    JSONObject apiObj = new JSONObject(jsonData);
                    status = apiObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a status of "1" counts as success; the gender code is then stored under
                // PrefKeys.GENDER before the success toast is posted.
                if ("1".equals(status)) {
                    prefs.edit().putString(PrefKeys.GENDER, gender).commit();
                    messageHandler.sendEmptyMessage(PROFILE_SUCCESS_WHAT);
                } else {
                	messageHandler.sendEmptyMessage(PROFILE_FAILED_WHAT);
                }
            }
        }.start();
    }

	/**
	 * Handles results posted by the worker threads on the main thread; every case reads the Info
	 * from the "info" bundle key, which is null for empty messages.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            // For sendEmptyMessage the data bundle has no "info", so resultInfo is null; the
            // profile cases do not use it.
            Info resultInfo = (Info) msg.getData().getSerializable("info");
		    switch (msg.what) {
			case PROFILE_SUCCESS_WHAT:
				ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.profile_successful));
				break;
			case PROFILE_FAILED_WHAT:
				ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.profile_failed));
				break;
			case NETWORK_UNAVAILABLE_WHAT:
			    ToastUtil.getInstance().showNoNetworkToast();
			    break;
            case CITY_LIST_LOADED_WHAT :
                // A missing or empty list leaves provinceInfos unchanged.
                if (resultInfo == null) {
                    return;
                }
                if (resultInfo.getListInfo()==null || resultInfo.getListInfo().size() == 0) {
                    return;
                }
                //省列表
                provinceInfos = resultInfo.getListInfo();
                break;
            case CITY_MODIFIED_WHAT :
                if (resultInfo == null) {
                    return;
                }
                // residence, province and city were already set at the ensure click; they are
                // written to prefs only after the server reports status "1".
                if ("1".equalsIgnoreCase(resultInfo.getStatus())) {  //修改成功后, 地区值赋予
                    // Each value is committed on its own, with three separate synchronous writes.
                    prefs.edit().putString(PrefKeys.RESIDENCE, residence).commit();
                    prefs.edit().putString(PrefKeys.PROVINCE, province).commit();
                    prefs.edit().putString(PrefKeys.CITY, city).commit();
                } else {
                    // On failure the server's admin message is shown if present, otherwise the
                    // generic failure text.
                    if (!articleUtil.isEmptyString(resultInfo.getMsgAdminInfo())) {
                        ToastUtil.getInstance().showShortToastBottom(resultInfo.getMsgAdminInfo());
                    } else {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.profile_failed));
                    }
                }
                break;
            // After a one-second delay, closes the loading dialog, then either shows the refusal
            // message or opens EditProfileActivity for the nickname.
            case NICKNAME_CHECKED_WHAT :
                //进行数据处理 CALLBACK
                backText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is cancelled first so it never stays open over the editor or
                        // the refusal toast.
                        if (loadingDialog5 != null) {
                            loadingDialog5.cancel();
                        }
                        // Only a non-null result with a status other than "1" stops here; a null
                        // result goes on to open the editor.
                        if (resultInfo != null && !"1".equalsIgnoreCase(resultInfo.getStatus())) {
                            if (!articleUtil.isEmptyString(resultInfo.getMsgAdminInfo())) {
                                ToastUtil.getInstance().showShortToastBottom(resultInfo.getMsgAdminInfo());
                            }
                            return;
                        }
                        // The same Intent is reused by the nickname and signature rows; its class
                        // and extras are set again on each use.
                        if (editIntent == null) {
                            editIntent = new Intent();
                        }
                        // Code 1 marks the nickname editor; its result returns to onActivityResult
                        // with request code 11.
                        editIntent.setClass(context, EditProfileActivity.class);
                        Info info = new Info();
                        info.setCodeActivity(1);
                        info.setNickname(nickname);
                        editIntent.putExtra("info", info);
                        startActivityForResult(editIntent, 11);
                    }
                }, 1000);
                break;
			}
		}
	};
	
	/**
	 * Shows the avatar at the URL stored in prefs, loading GIFs as animations, and falls back to
	 * the default drawable when no URL is stored.
	 */
	private void loadAvatar() {
		// Reads the URL again so a value just committed by the upload handler is used.
		avatarUrl = prefs.getString(PrefKeys.AVATAR_URL, "");
		// Clears the old image before the load starts.
		avatarImage.setImageBitmap(null);
		if (!"".equals(avatarUrl)) {
            // The GIF test is done on the lowercased URL, so ".GIF" also counts.
            if (avatarUrl.toLowerCase().endsWith("gif")) {
                Glide.with(context)
                        .asGif()
                        .load(avatarUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(avatarImage);
                return;
            }
            // Disk cache and memory cache are both turned off, so each call fetches the image from
            // the URL again.
            Glide.with(context)
                 .load(avatarUrl)
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .skipMemoryCache(true)
                 .into(avatarImage);
		} else {
		    avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.change_head_circle));
		}
	}

	/**
	 * Maps the label shown in genderText back to "1" or "2" and sends it to the server; if the
	 * text matches neither label, asks the user to pick one and sends nothing.
	 */
	private void saveGender() {
		String genderStr = "";
		String genderText = this.genderText.getText().toString();
		// The comparison is with the same resources set into the popup labels, so a label click
		// always maps to a code.
		if (context.getString(R.string.profile_man).equals(genderText)) {
			genderStr = "1";
		} else if (context.getString(R.string.profile_woman).equals(genderText)) {
			genderStr = "2";
		} else {
			ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.profile_choose_gender));
			return;
		}
		// Runs the update on a worker thread; the result arrives as a toast through
		// messageHandler.
		updateGender(userId, genderStr);
	}

    /**
     * Opens UCrop on the picked image with a square crop box, writing the result to the path from
     * FileUtils; the result comes back with CROP_IMAGE_REQUEST.
     */
    private void startCrop(String imagePath){
        //剪切后的图片存放在该路径
        Uri outputUri = Uri.fromFile(new File(FileUtils.getCropOutputPath()));
        // withMaxResultSize(600, 600) caps the output, so a 1200x1200 crop is saved at 600x600.
        UCrop uCrop = UCrop.of(FileUtils.pathToUri(imagePath), outputUri)
                .withAspectRatio(1, 1)//设置裁剪框的宽高比例
                .withMaxResultSize(600, 600);//限制最大宽高,返回的值可以小于这个值
        //设置相关参数
        UCrop.Options options = new UCrop.Options();
        // The same colour resource is used for the widgets, status bar and toolbar.
        options.setActiveWidgetColor(context.getResources().getColor(R.color.blue_27a0c9));
        options.setStatusBarColor(context.getResources().getColor(R.color.blue_27a0c9));
        options.setToolbarColor(context.getResources().getColor(R.color.blue_27a0c9));
        options.setToolbarTitle("裁剪图片");
        options.setHideBottomControls(false);
        // The crop is saved as JPEG at quality 90.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);//设置压缩质量
        uCrop.withOptions(options);
        uCrop.start(EditUserInfoActivity.this , CROP_IMAGE_REQUEST);
    }

    /**
     * Uploads the cropped file and forwards each listener callback as a message to uploadHandler,
     * so the dialog and toast work runs in handleMessage(Message) below.
     */
    private void uploadAvatar(String avatarPath) {
        // The listener is set again on every upload, replacing any earlier one.
        uploadAvatarUtil.setUploadListener(new UploadAvatarUtil.UploadListener() {
            @Override
            public void onSuccess(String avatar) {
                Message msg = uploadHandler.obtainMessage();
                msg.what = UPLOAD_SUCCEEDED_WHAT;
                msg.obj = avatar;
                uploadHandler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                uploadHandler.sendEmptyMessage(UPLOAD_STARTED_WHAT);
            }

            @Override
            public void onFailure(String error) {
                Message msg = uploadHandler.obtainMessage();
                msg.what = UPLOAD_FAILED_WHAT;
                msg.obj = error;
                uploadHandler.sendMessage(msg);
            }
        });
        // The listener must be set before upload, so onStart and later callbacks reach it.
        uploadAvatarUtil.upload(avatarPath);
    }

    /**
     * Receives the permission helper's result; only "Granted" (any case) opens the image picker,
     * and "requestagain" and "Setting" do nothing here.
     */
    @Override
    public void batmanFuction0(@Nullable Object resultT0, @Nullable Object resultT1, @Nullable Object resultT2) {
        // A null result is ignored.
        if (resultT0 != null) {
            String tag = " - - - activity batman Fuction0 = " + resultT0.toString();
            if ("Granted".equalsIgnoreCase(resultT0.toString())) {//choose
                // One image of JPEG, BMP, PNG or WEBP type, filtered by ImageSizeFilter, with
                // camera capture through the app's file provider; the path comes back with
                // PICK_IMAGE_REQUEST.
                Matisse.from(EditUserInfoActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP))
                        .addFilter(new ImageSizeFilter(200, 200, 20971520))
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.zenvabex.app.fileprovider", "SampleAlbum"))
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MatisseImageLoader())
                        .theme(R.style.Matisse_Zhihu)
                        .showSingleMediaType(true)
                        .originalEnable(false)
                        .forResult(PICK_IMAGE_REQUEST);
            } else if ("requestagain".equalsIgnoreCase(resultT0.toString())) {
            } else if ("Setting".equalsIgnoreCase(resultT0.toString())) {
            }
        }
    }

    /**
     * 修改所在地
     * @param city 所在地
     */
    public void updateCity(final String city) {
        // The network check runs on the calling thread, so no thread starts when it fails.
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // The request runs off the main thread; the result is stored or shown by messageHandler
        // under CITY_MODIFIED_WHAT.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //进行数据处理 CALLBACK
                String jsonData = userApi.updateUserCity(userId, city);
                String tag = "uid=" + userId + " newCity=" + city + " _modify city 2="+jsonData;
                // The reply is parsed for its status and message, which messageHandler checks.
                Info info = cityInfoParser.parseOkResult(jsonData);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                msg.setData(bundle);
                //消息
                msg.what = CITY_MODIFIED_WHAT;
                // Uses the same "info" bundle key that messageHandler reads.
                messageHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Handles the avatar upload messages sent through uploadHandler; it returns true for every
     * what-value, including ones it does not know.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Closes any dialog already showing so only one upload dialog is on screen.
            case UPLOAD_STARTED_WHAT:
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                // A fresh dialog is made for each upload start.
                uploadDialog = LoadingDialog.createMessageDialog(context, "头像上传中, 请稍后...");
                if (!uploadDialog.isShowing()) {
                    uploadDialog.show();
                }
                // Made non-cancelable so the user cannot dismiss it until the upload succeeds or
                // fails.
                uploadDialog.setCancelable(false);
                break;
            // msg.obj carries the listener's error text, shown as a toast.
            case UPLOAD_FAILED_WHAT: {
                String error = (String) msg.obj;
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                ToastUtil.getInstance().showShortToast(error);
                break;
            }
            // msg.obj carries the new avatar URL returned by the upload.
            case UPLOAD_SUCCEEDED_WHAT: {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                ToastUtil.getInstance().showShortToast("头像上传成功");
                String avatar = (String) msg.obj;
                String tag = " - - - code succ avatar: " + avatar;
                // The three flags and the URL are written in one commit.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(PrefKeys.AVATAR_UPDATED, 1);
                editor.putInt(PrefKeys.AVATAR_REFRESH, 1);
                editor.putInt(PrefKeys.AVATAR_SYNC, 1);
                editor.putString(PrefKeys.AVATAR_URL, avatar);
                editor.commit();
                // Runs after the commit because loadAvatar reads the URL from prefs; called
                // earlier, it would show the old avatar.
                loadAvatar();
                break;
            }
            default:
                break;
        }
        // true tells the handler the message was consumed.
        return true;
    }
	
	/**接收从EditProfileActivity发回的昵称 個性*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results by request code: picker to crop, crop to upload, and editor results with
		// code 85 to the nickname or signature row.
		super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the first chosen path goes to the crop step; the picker allows only one
        // image.
        if (requestCode == PICK_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Only a RESULT_OK return reaches this point.
                List<String> selects = Matisse.obtainPathResult(data);
                startCrop(selects.get(0));
            }
        } else if (requestCode == CROP_IMAGE_REQUEST) {
            // A cancelled crop does nothing.
            if (resultCode == RESULT_OK) {
                try {
                    // Errors while turning the crop URI into a file path are logged and the upload
                    // is skipped.
                    Uri resultUri = UCrop.getOutput(data);
                    // UriUtil turns the UCrop output URI into the file path that UploadAvatarUtil
                    // expects.
                    String newPath = UriUtil.getPath(context, resultUri);
                    Debugger.e(simpleClassName, "REQUEST_CODE_CROP avatarPath = " + newPath);
                    uploadAvatar(newPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Results from EditProfileActivity count only with result code 85 and a non-null
            // intent carrying an "info" extra.
            if (resultCode == 85 && data != null) {
                Info info = (Info) data.getSerializableExtra("info");
                if (info != null) {
                    // 11 is the nickname request from messageHandler and 12 the signature request
                    // from the signature row.
                    if (requestCode == 11) {  //昵称
                        nickname = info.getNickname();
                        nicknameText.setText(nickname);
                    } else if (requestCode == 12) {  //個性
                        signature = info.getSignature_();
                        signatureText.setText(signature);
                    }
                }
            }
        }
	}
	
	/**
	 * Handles clicks from the profile rows, the gender popup labels and the city picker buttons,
	 * all told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back returns RESULT_OK to the caller the same way as the hardware back key.
		case R.id.tv_uuia_back: //返回
			setResult(RESULT_OK);
			finish();
			break;
        // Starts the permission check; the answer returns through batmanFuction0.
        case R.id.relativeLayout_changePic: //头像
            avatarPicker.checkPermissionOnStart();
            break;
        case R.id.relatvieLayout_uuia_nickname://昵称
            // Called before the userId check; an empty userId ends the click without starting the
            // nickname check.
            loadAccountInfo();
            if (articleUtil.isEmptyString(userId)) {
                return;
            }
            checkNickname();
            break;
			
		// Each click opens a new bottom sheet with the shared gender popup view.
		case R.id.relatvieLayout_uuia_gender:
			//性别=弹出选择页
		    if (genderDialog != null) {
		        genderDialog = null;
		    }
			// The sheet returned here is the one the label clicks and onPause dismiss.
			genderDialog = bottomDialogUtil.showBottomSheet(EditUserInfoActivity.this, genderPopView);
			break;
			
		// The label's text is copied into genderText first, because saveGender reads the code back
		// from that text.
		case R.id.simpledialog_hint:
			//男
		    if (genderDialog != null) {
                genderDialog.dismiss();
            }
			// Dismiss happens before the update starts.
			genderText.setText(manText.getText().toString());
			// saveGender sends the change; the toast arrives later.
			saveGender();
			break;
			
		case R.id.simpledialog_click:
			//女
            if (genderDialog != null) {
                genderDialog.dismiss();
            }
			genderText.setText(womanText.getText().toString());
			saveGender();
			break;
			
		// Opens the province/city picker; the wheels are set up only while cityDialog is null,
		// which is the first open, and later opens keep the previous wheel positions.
		case R.id.relatvieLayout_uuia_residePlace:
			//所在地	     
			if (provinceInfos == null) {
				// Without a province list from the server or the cache the picker is not shown.
				ToastUtil.getInstance().showShortToastBottom("listCity_level1=null3");
				return;
			}
			// After the first open cityDialog stays non-null, so only the first open runs this
			// block.
			if (cityDialog == null) {
                // index is 1-based; the default 5 selects item 4 when the saved province is not
                // found.
                int index = 5;
                // Used as the default province when none is saved.
                String defaultProvince = "北京";
                // An empty province is replaced by the default before it is used as the cityPrefs
                // key.
                if (articleUtil.isEmptyString(province)) {  //默认
                    province = defaultProvince;
                }
                // The province's city JSON is stored under its name.
                String jsonData = cityPrefs.getString(province, "");
                //遍历对应的省份
                for (int i = 0; i < provinceInfos.size(); i++) {
                    // Example: a match at i = 2 sets index 3 and the wheel shows item 2.
                    if (province.equalsIgnoreCase(provinceInfos.get(i).getCityName())) {
                        index = i + 1;
                        break;
                    }
                }
				// The province wheel gets a new adapter over provinceInfos each time this block
				// runs.
				provinceWheel.setViewAdapter(new CityWheelAdapter(context, provinceInfos));
				// Converts the 1-based index back to the wheel's 0-based item.
				provinceWheel.setCurrentItem(index - 1);
                //取出对应城市数据
                Info info = cityInfoParser.parseCityListSimple(jsonData);
                // With no cached cities the list is emptied in place, so the city wheel shows
                // nothing.
                if (info == null || info.getListInfo() == null || info.getListInfo().size() == 0) {
                    if (cityInfos == null) {
                        cityInfos = new ArrayList<Info>();
                    } else {
                        cityInfos.clear();
                    }
                } else {
                    cityInfos = info.getListInfo();
                }
				//没有市资料时, 取省中第一个城市
                if (articleUtil.isEmptyString(city)) {
                    // With no saved city, the first city of the province is preset, if there is
                    // one.
                    cityIndex = 0;
                    if (cityInfos.size() != 0) {
                        //预设市的名称
                        city = cityInfos.get(cityIndex).getCityName();
                    }
                } else {
                    // With a saved city, its position is searched by name; no match leaves
                    // cityIndex as it was.
                    for (int k = 0; k < cityInfos.size(); k++) {
                        if (city.equalsIgnoreCase(cityInfos.get(k).getCityName())) {
                            cityIndex = k;
                            break;
                        }
                    }
                }
				// The city wheel is set from the same cityInfos that the city scroll listener
				// indexes.
				cityWheel.setViewAdapter(new CityWheelAdapter(context, cityInfos));
				cityWheel.setCurrentItem(cityIndex);
			}else {
			    // On later opens the old reference is dropped and replaced by the new sheet below.
			    cityDialog = null;
            }
			//所在地=弹出选择页
			cityDialog = bottomDialogUtil.showBottomSheet(EditUserInfoActivity.this, cityPickerView);
			// Shows the bottom sheet with the picker view; the ensure or cancel button closes it.
			break;
			
		case R.id.btn_dccl_cancel:
			if (cityDialog != null) {
			    cityDialog.dismiss();
			}
			break;
		// Builds "province-city" from the values the wheels last set, shows it at once and sends
		// it to the server; prefs are updated only when the server confirms.
		case R.id.btn_dccl_ensure:
			if (cityDialog != null) {
	            cityDialog.dismiss();
			}
            // Example: province "A" and city "B" give "A-B".
            residence = province + "-" + city;  //例如: 上海-上海
            loadAccountInfo();
            // The update runs on a worker thread; a failure shows a toast but leaves the new text
            // in the row.
            updateCity(this.residence);   //修改所在地
			// The row shows the new value before the server replies.
			residenceText.setText(this.residence);
			break;
			
		// Opens EditProfileActivity with code 2 and the current signature; the new text returns
		// with request code 12.
		case R.id.relatvieLayout_uuia_signature:
			//個性
			if (editIntent == null) {
			    editIntent = new Intent();
			}
			// Each click sends a new Info, so no data from an earlier nickname edit is carried
			// over.
			Info info = new Info();
            info.setCodeActivity(2);
            info.setSignature_(this.signature);
            editIntent.putExtra("info",info);
            editIntent.setClass(context, EditProfileActivity.class);
			// Request code 12 is matched in onActivityResult to update the signature row.
			startActivityForResult(editIntent, 12);
			break;
			
		default:
			break;
		}
	}

    /**
     * Back finishes with RESULT_OK like the back text; every key returns false, so key events are
     * not marked as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the back key is handled here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
        }
        // false also lets the system keep its own handling of other keys.
        return false;
    }
	
	/**
	 * Closes every dialog that may be open so none stays attached while the activity is not in
	 * front; the fields keep their references.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// cancel is used for all three dialogs.
		if (genderDialog != null) {
			genderDialog.cancel();
		}
        if (cityDialog != null) {
			cityDialog.cancel();
		}
		if (loadingDialog5 != null) {
			loadingDialog5.cancel();
		}
	}
	
	/**
	 * Marks a restart so the following onStart skips the city list reload once.
	 */
	@Override
	protected void onRestart() {
	    super.onRestart();
	    // Read and cleared by onStart.
	    resumeFlag = 1;
	}

    /**
     * Part of BatmanInterface; this screen shows no progress for it.
     */
    @Override
    public void loadingProgress(boolean loading) {
    }

    /**
     * Part of UCropFragmentCallback; cropping here runs through the UCrop activity and
     * onActivityResult instead.
     */
    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
    }

    /**
     * Static so the region lists outlive the activity and are built at most once per process while
     * provinceList stays non-null.
     */
    static ArrayList<CityItem> provinceList;

    /**
     * cityList.get(p) lists the cities of province p.
     */
    static ArrayList<ArrayList<CityItem>> cityList = new ArrayList<>();

    /**
     * districtList.get(p).get(c) lists the districts of city c in province p.
     */
    static ArrayList<ArrayList<ArrayList<CityItem>>> districtList = new ArrayList<>();

    private CityDataLoader cityDataLoader;

    private OptionsPickerView optionsPickerView;

    /**
     * Runs on the main thread after the worker in loadCityData finishes, whatever the message's
     * what-value.
     */
    private Handler cityPickerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            System.out.println(System.currentTimeMillis());
            // Loads all three levels into the picker, with the levels linked to each other.
            optionsPickerView.setPicker(provinceList, cityList, districtList, true);
            optionsPickerView.setCyclic(true, true, true);
            // All three wheels start at their first entry and loop around.
            optionsPickerView.setSelectOptions(0, 0, 0);
        }
    };

}
