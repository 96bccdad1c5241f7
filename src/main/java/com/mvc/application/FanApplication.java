package com.mvc.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvabex.app.R;
import com.lorvinix.util.ChannelUtils;
import com.lorvinix.util.SdkInitializer;
import com.lorvinix.util.uuid.OaidUtil0;
import com.mvc.activity.HomepageActivity2;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PrefKeys;

@SuppressLint("NewApi")
public class FanApplication extends Application implements Application.ActivityLifecycleCallbacks {

	private static FanApplication mApplication = null;
	/** The same instance as getInstance(), for callers that read it as a field. */
	public static FanApplication instance;
	/** Shared image loader; set up by initPicasso() once the user has agreed to the privacy policy. */
	public static Picasso picasso;
	/** The same Picasso, for the holders that read it under this name. */
	public static Picasso picassoInstance;
	/** -1 until the splash screen has reported this launch (SplashActivity.logSplashCreate). */
	public static int launchStatus = -1;
	/** Device id, channel and version name sent with each event (initVersionInfo). */
	public static String oaid = "";
	public static String versionName = "";
	public static String versionInfo = "";
	/** True until the SDKs have been started in this process (SplashActivity.onResult). */
	private boolean firstRun = true;
	private static HashMap<String,SoftReference<Bitmap>> mSoftCache = new HashMap<String,SoftReference<Bitmap>>();
	private static LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();

	/**
	 * 录音文件的播放进度条
	 */
	private static ProgressBar pb = null;
	/**
	 *替换背景图片
	 */
	private static ImageView tv = null;
	
	//是否下载
	private boolean isDownload;
	
	/**
	 * 解读上传信息
	 */
	public static LinkedHashMap<String, String> mapInterpret = new LinkedHashMap<String, String>();
	/**
	 *
	 * 语言与语音合成发音人的映射
	 */
	public static LinkedHashMap<String, String> mapHcicloud = new LinkedHashMap<String, String>();
	@Override
	public void onCreate() {
		super.onCreate();
		isDownload=false;
		// The list must exist before any registerOnLowMemoryListener call. Registering before
		// onCreate would throw NullPointerException.
		mLowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();
		// getInstance() returns null until this line has run.
		mApplication = this;
		instance = this;

		initMap();
		// The image loader contacts nothing until a screen loads a picture; holders read picasso
		// directly, so it exists from the start (browse mode included).
		initPicasso();
		registerActivityLifecycleCallbacks(FanApplication.this);
		// Nothing that reaches the network or a vendor SDK starts before consent. Once the user
		// has agreed (an earlier launch), the SDKs start here; on the launch where the user
		// agrees, SplashActivity.onResult starts them instead.
		if (isPrivacyAgreed()) {
			firstRun = false;
			SdkInitializer.initAll();
		}
    }

	/** The privacy dialog stores yinsiclick=1 in yinsiname when the user agrees. */
	public boolean isPrivacyAgreed() {
		return getSharedPreferences("yinsiname", Context.MODE_PRIVATE).getInt("yinsiclick", 0) == 1;
	}

	/** The privacy dialog stores yinsiclick=3 when the user refuses; the app then opens in browse mode. */
	public boolean isBrowseMode() {
		return getSharedPreferences("yinsiname", Context.MODE_PRIVATE).getInt("yinsiclick", 0) == 3;
	}

	public boolean isFirstRun() {
		return firstRun;
	}

	public void resetFirstRunFlag() {
		firstRun = false;
	}

	public static Context getAppContext() {
		return mApplication == null ? null : mApplication.getApplicationContext();
	}

	public static void initPicasso() {
		if (picasso == null && mApplication != null) {
			picasso = new Picasso.Builder(mApplication).build();
			picassoInstance = picasso;
		}
	}

	/** Fills oaid, versionName and versionInfo (the channel) for event reports. */
	public static void initVersionInfo() {
		if (mApplication == null) {
			return;
		}
		oaid = OaidUtil0.Companion.fetchDevId("initVersionInfo");
		try {
			PackageInfo info = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			versionName = "";
		}
		versionInfo = ChannelUtils.getChannelName(mApplication, "");
	}
	
	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	private final int CORE_POOL_SIZE = 5;
	private final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            return new Thread(r, "GreenDroid thread #" + mCount.getAndIncrement());
        }
    };
    
    private ExecutorService mExecutorService;
    /**
     * Created on first use with 5 threads named "GreenDroid thread #1", "#2" and so on. Lazy
     * creation is not synchronized.
     */
    public ExecutorService getExecutor() {
    	if (mExecutorService == null) {
    		mExecutorService = Executors.newFixedThreadPool(CORE_POOL_SIZE, sThreadFactory);
    	}
    	return mExecutorService;
    }

    private ArrayList<WeakReference<OnLowMemoryListener>> mLowMemoryListeners;
	public interface OnLowMemoryListener {
		void onLowMemoryReceived();
	}

    public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
        if (listener != null) {
        	mLowMemoryListeners.add(new WeakReference<OnLowMemoryListener>(listener));
        }
    }
    
    /**
     * Removes the given listener, together with any listeners that have
     * already been garbage collected.
     */
    public void unregisterOnLowMemoryListener(OnLowMemoryListener listener) {
    	if (listener != null) {
    		OnLowMemoryListener l = null;
    		// The index only advances when nothing is removed, because remove(i) shifts the next
    		// element into slot i. Cleared references (l == null) are pruned in the same pass.
    		for (int i = 0; i < mLowMemoryListeners.size();) {
    			l = mLowMemoryListeners.get(i).get();
    			// Identity comparison, so only the exact instance that was registered is removed.
    			if (l == listener || l == null) {
    				mLowMemoryListeners.remove(i);
    				continue;
    			}
    			i++;
    		}
        }
    }
    public static FanApplication getInstance(){
    	return mApplication;
    }
    public static LinkedHashMap<String,Integer> getMap(){
    	return map;
    }
	public static ProgressBar initProgressBar(ProgressBar bar){
		pb = bar;
		return pb;
	}
	public static ProgressBar getProgressBar() {
		return pb;
	}
	public static ImageView initTextView(ImageView bar){
		tv = bar;
		return tv;
	}
	public static ImageView getTextView() {
		return tv;
	}
	/**
	 * This replaces the static map, so a reference taken earlier from getMap() keeps pointing at
	 * the old instance.
	 */
	public void initMap() {
		map = new LinkedHashMap<String, Integer>();
		map.put("weibo_link1", R.drawable.weibo_link1);
		map.put("ding", R.drawable.ding);
		map.put("replace", R.drawable.detail_replace_background);
		map.put("sina", R.drawable.sina);
	}
	/**
	 * Static and shared across the app, so each call overwrites the previous upload's values.
	 */
	public static LinkedHashMap<String,String> initInterpretMap(String language, String status, String code, String ensureChange){
		mapInterpret.put("language",language);//不同语言
		mapInterpret.put("status",status);//解读的状态
		mapInterpret.put("code",code);//上传的代号
		mapInterpret.put("ensure",ensureChange);//中断判断
		return mapInterpret;
	}
	/**
	 * Only codes 0, 1 and 3 store a value; any other code leaves the map unchanged.
	 */
	public static LinkedHashMap<String,String> initInterpretMapSure(int code, String ensureChange){
		switch(code){
			case 0:
				mapInterpret.put("orcposition",ensureChange);
				break;
			case 1:
				mapInterpret.put("purposeposition",ensureChange);
				break;
			case 3:
				mapInterpret.put("ensure",ensureChange);
				break;
		}
		return mapInterpret;
	}
	public LinkedHashMap<String,String> getInterpretMap(){
		return mapInterpret;
	}
	/**
	 * "zh" and "yue" map to the same voice. Calling this again rewrites the same keys, so repeat
	 * calls are harmless.
	 */
	public static LinkedHashMap<String,String> setHcicloudMap(){
		mapHcicloud.put("zh","tts.cloud.xiaokun");
		mapHcicloud.put("en","tts.cloud.daniel");
		mapHcicloud.put("jp", "tts.cloud.kyoko");
		mapHcicloud.put("kor", "tts.cloud.narae");
		mapHcicloud.put("spa", "tts.cloud.diego");
		mapHcicloud.put("fra", "tts.cloud.sebastien");
		mapHcicloud.put("th", "tts.cloud.narisa");
		mapHcicloud.put("ara", "tts.cloud.maged");
		mapHcicloud.put("ru", "tts.cloud.milena");
		mapHcicloud.put("pt", "tts.cloud.joana");
		mapHcicloud.put("yue", "tts.cloud.xiaokun");
		mapHcicloud.put("de", "tts.cloud.yannick");
		mapHcicloud.put("it", "tts.cloud.alice-ml");
		mapHcicloud.put("nl", "tts.cloud.xander");
		mapHcicloud.put("el", "tts.cloud.alexandros");
		return mapHcicloud;
	}
	public static LinkedHashMap<String,String> getHcicloudMap(){
		return mapHcicloud;
	}
	public static HashMap<String,SoftReference<Bitmap>> getBitmapHashMap(){
		return mSoftCache;
	}

	/** Keeps PrefKeys' run-state flags: the home screen is alive, the app has been started. */
	@Override
	public void onActivityCreated(Activity arg0, Bundle arg1) {
		PrefKeys.isAppRunning = true;
		if (arg0 instanceof HomepageActivity2) {
			PrefKeys.isMainActivityAlive = true;
			PrefKeys.appStarted = true;
		}
	}
	@Override
	public void onActivityDestroyed(Activity arg0) {
		if (arg0 instanceof HomepageActivity2) {
			PrefKeys.isMainActivityAlive = false;
		}
	}
	@Override
	public void onActivityPaused(Activity arg0) {
	}
	@Override
	public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
		
	}
	@Override
	public void onActivityStarted(Activity arg0) {
	}
	@Override
	public void onActivityStopped(Activity arg0) {
		
	}
	@Override
	public void onActivityResumed(Activity arg0) {
	}

}
