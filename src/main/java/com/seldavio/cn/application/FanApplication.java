package com.seldavio.cn.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mapapi.SDKInitializer;
import com.zenvabex.app.R;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.service.LiveMedalDialogService;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.ImageCache;
import com.seldavio.cn.view.MedalDialogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class FanApplication extends Application implements Application.ActivityLifecycleCallbacks {

	/**
	 * umeng打开push
	 */
	private PushAgent mPushAgent;
	private static FanApplication mApplication = null;
	private static HashMap<String,SoftReference<Bitmap>> mSoftCache = new HashMap<String,SoftReference<Bitmap>>();
	private static LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
	public static IUmengRegisterCallback mRegisterCallback;
	public static IUmengUnregisterCallback mUnregisterCallback;
	public final static String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
	/**
	 * 实况微信打卡
	 */
	public static IWXAPI wxApi;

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
		SDKInitializer.initialize(this);

		isDownload=false;
		
		/**
		 * umeng开启接收推送信息(TODO 上线前需要删除或者改成false)
		 */
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true); 
		//初始化实况分享接口
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
		// The list must exist before any registerOnLowMemoryListener call. Registering before
		// onCreate would throw NullPointerException.
		mLowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();
		// getInstance() returns null until this line has run.
		mApplication = this;

		initMap();
		
		//注册与注销推送时发出广播
        mRegisterCallback = new IUmengRegisterCallback(){
    		@Override
    		public void onRegistered(String registrationId) {
    			Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
    			sendBroadcast(intent);
    		}
	    };    
	    // Both callbacks send the same action, so a receiver cannot tell registration from
	    // unregistration by the intent alone.
	    mPushAgent.setRegisterCallback(mRegisterCallback);
		mUnregisterCallback = new IUmengUnregisterCallback(){
			@Override
			public void onUnregistered(String registrationId) {
				Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
				sendBroadcast(intent);
			}
		};
	    mPushAgent.setUnregisterCallback(mUnregisterCallback);

	    /**
		 *  初始化Universal-ImageLoader,磁盘缓存50M,缓存文件100个
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			getApplicationContext())
			.defaultDisplayImageOptions(options)
			.discCacheSize(50 * 1024 * 1024) // 50M
			.discCacheFileCount(100)// 缓存一百张图片
			.writeDebugLogs().build();
		
		// ImageLoader must be initialised before any display call, so screens started later can
		// rely on it.
		ImageLoader.getInstance().init(config);
		
		//将未完成的直播标记为失败
		dropBox();
		
		 /**
	     * 监听所有Activity状态 进行弹出LiveMedaDialog
	     */
	    registerActivityLifecycleCallbacks(FanApplication.this);
		//应用上下文初始化
		CommonData.applicationContext = this;
		final DisplayMetrics metric = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(metric);
		CommonData.ScreenWidth = metric.widthPixels;
		
		//启动直播勋章弹窗服务
        Intent dialogservice = new Intent(this,LiveMedalDialogService.class);
        startService(dialogservice);
    }
	
	
	
	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public void dropBox(){
		String uid="";
		SQLiteDatabase myDB = FanDBOperator
				.initializeDB(this.getApplicationContext());
		ArrayList<Info> al = FanDBOperator.queryLoginAndRegisterInfo(myDB,
				"tb_fan_login");
			if (al != null && al.size() != 0) {
			Info info = al.get(0);
			uid = info.getUserInfo_uid();
		}
		// Only the first row queryLive returns is checked and marked failed. If no user is logged
		// in, uid stays empty and the query runs with an empty uid.
		if(FanDBOperator.queryLive(myDB,"tb_live", uid).size()>0){
			int sqlId=((Info) FanDBOperator.queryLive(myDB,"tb_live", uid).get(0)).getId();
			// Only the prefix of the status is compared, so a stored status that starts with the
			// live_ing text also matches. A status shorter than that text makes substring throw
			// StringIndexOutOfBoundsException.
			if(getString(R.string.live_ing).equals(((Info) FanDBOperator.queryLive(myDB,"tb_live", uid).get(0)).getStatus().substring(0,getString(R.string.live_ing).length()))){
				FanDBOperator.updateLiveById(myDB, sqlId+"", getString(R.string.live_fail));
			}
		}
	}
	/**
	 * 图片缓存引用
	 */
	private ImageCache mImageCache;
	/**
	 * Lazily created and not synchronized; this assumes it is only called from one thread, such as
	 * the main thread.
	 */
	public ImageCache getImageCache() {
		if (mImageCache == null) {
			mImageCache = new ImageCache(this);
		}
		return mImageCache;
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

	/**
	 * 记录当前显示的Activity
	 */
	@Override
	public void onActivityCreated(Activity arg0, Bundle arg1) {
		// For an activity hosted inside a parent, the parent is recorded as the current context
		// instead.
		if(arg0.getParent()!=null){
			CommonData.mNowContext=arg0.getParent();
		}else{
			CommonData.mNowContext=arg0;
		}
	}
	@Override
	public void onActivityDestroyed(Activity arg0) {
	}
	@Override
	public void onActivityPaused(Activity arg0) {
		/**
		 * 取消勋章弹窗
		 */
		MedalDialogUtils.getInstances().cancel();
	}
	@Override
	public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
		
	}
	@Override
	public void onActivityStarted(Activity arg0) {
		if(arg0.getParent()!=null){
			CommonData.mNowContext=arg0.getParent();
		}else{
			CommonData.mNowContext=arg0;
		}
		
	}
	@Override
	public void onActivityStopped(Activity arg0) {
		
	}
	@Override
	public void onActivityResumed(Activity arg0) {
		if(arg0.getParent()!=null){
			CommonData.mNowContext=arg0.getParent();
		}else{
			CommonData.mNowContext=arg0;
		}
	}

}
