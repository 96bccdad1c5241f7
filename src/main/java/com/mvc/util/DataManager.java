package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenvabex.app.R;
import unnamed.GuideApi;
import unnamed.AppConfig;
import unnamed.PrefKeys;

/**
 * Builds failure reports and posts each one to the server through GuideApi.suggestApi on a new
 * background thread; setHttpTimeMessage writes to a local file instead. Every method rebuilds the
 * shared headMessage field before it starts a thread.
 */
public class DataManager {
	/** Where the last live location and address are kept for failure reports. */
	public static final String LIVE_FAILED_LAT_LNG = "live_failed_lat_lng";
	public static final String LIVE_FAILED_ADDRESS = "live_failed_address";

	private Context context = null;
	private GuideApi fanApi = null;
	
	private boolean isServiceD = false;
	private String headMessage = "";
	private String versionName = "";
	private String contentH = "";
	
	private SharedPreferences sp = null;
	private NetworkChecker mForNetWorkConnection = null;
	
	public DataManager(Context context){
		this.context = context;
		fanApi = new GuideApi(context);
		
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, context.MODE_PRIVATE);
		mForNetWorkConnection = new NetworkChecker(context);
		// Read once here, so every report from this instance shows the isD_IpOK value from
		// construction time, not the value when the report is sent.
		isServiceD = fanApi.hasHostConfig();
		
		//android获取当前应用的版本号:
		PackageManager manager = context.getPackageManager();
		try {
		     PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
		     versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		     e.printStackTrace();
		}
		// Falls back to "1604" when the package lookup failed or gave an empty name, so the
		// version argument sent with each report is never empty.
		if("".equals(versionName)||versionName==null){
			versionName="1604";
		}
	}
	
	/**
	 * Records a failed publish. Empty content is replaced with a placeholder so that field of the
	 * report is never blank. The other fields are concatenated as given, so a null argument
	 * appears as "null".
	 */
	public void reportError(final String uid, final String content, String serviceResult, String picNum, boolean isQiNiu, String errorPicNum){
		this.contentH = content;
		
		String network = mForNetWorkConnection.getNetworkDescription(context);
		// "0000" and "address" are the values reported when no location or address has been saved.
		String lat_lng = sp.getString(LIVE_FAILED_LAT_LNG, "0000");
		String address_ = sp.getString(LIVE_FAILED_ADDRESS, "address");
		
		if("".equals(contentH)||contentH==null){
			contentH = "未获取到此刻内容";
		}
		
		headMessage = "使用ip:"+isServiceD+"\n\n图片数量:"+picNum+"\n\n出错图片:"+errorPicNum+"\n\n上传到七牛:"+
						isQiNiu+"\n\n网络:"+network+"\n\n经纬度:"+lat_lng+"\n\n地址:"+address_+"\n\n内容:"+contentH+"\n\n服务器返回:"+serviceResult+"\n\n";
		final String headMessage = this.headMessage;
		
        // Runs on a separate thread because suggestApi does network work. Any exception is
        // swallowed, so a failed report never reaches the caller.
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
		        try {
		        	// The thread sends the copy of headMessage taken when the thread was created,
		        	// not the field's value when it runs.
		        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", "此刻发布失败");
				} catch (Exception e) {
					// 上报失败时忽略
				}
			
			}
		}).start();
		
	}
	
	/**
	 * Records a failed question post. titleJournal starts the report body and is also sent as the
	 * report title.
	 */
	public void setQaaFailedMessage(final String uid, final String titleJournal, String titleQuestion, String des,String tags, String serviceResult, String msg_){
		String network = mForNetWorkConnection.getNetworkDescription(context);
		
		headMessage = titleJournal+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n话题:"+tags+
				"\n\n描述:"+des+"\n\n标题:"+titleQuestion+"\n\n服务器返回:\n\n      "+serviceResult+"\n\n"+"错误描述msg:\n\n   "+msg_+"\n\n";
		final String headMessage = this.headMessage;

        new Thread(new Runnable() {
			
			@Override
			public void run() {
				String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
		        try {
		        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", titleJournal);
				} catch (Exception e) {
					// 上报失败时忽略
				}
			
			}
		}).start();
	}
	
	/**
	 * Reports a country-related message with titleJournal as both the heading and the title.
	 */
	public void setLiveCountryMessage(final String uid, final String titleJournal, String content){
		String network = mForNetWorkConnection.getNetworkDescription(context);
		
		headMessage = titleJournal+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n"+"content: "+content+"\n\n";
		final String headMessage = this.headMessage;

        new Thread(new Runnable() {
			
			@Override
			public void run() {
				String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
		        try {
		        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", titleJournal);
				} catch (Exception e) {
					// 上报失败时忽略
				}
			
			}
		}).start();
	}
	
	/**
	 * Reports a failed dynamic-list load. checkUid is the uid that was queried and is kept apart
	 * from the reporting uid.
	 */
	public void setDynamicListFailedMessage(final String uid, final String titleJournal, String checkUid, String type, String serviceResult){
		String network = mForNetWorkConnection.getNetworkDescription(context);
		
		headMessage = titleJournal+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\nuid:"+checkUid+"\n\ntype:"+type+"\n\n"+"服务器返回:\n\n      "+serviceResult+"\n\n";
		final String headMessage = this.headMessage;

        new Thread(new Runnable() {
			
			@Override
			public void run() {
				String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
		        try {
		        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", titleJournal);
				} catch (Exception e) {
					// 上报失败时忽略
				}
			
			}
		}).start();
	}
	
	/**
	 * 记录http耗费时间，保存到本地文件
	 * @param content
	 */
	public void setHttpTimeMessage(final String uid, String content){
		// Nothing is uploaded here. The timing text is only saved to a local file through
		// DetailCache.
		this.contentH = content;
		
		String network = mForNetWorkConnection.getNetworkDescription(context);
		
		if("".equals(contentH)||contentH==null){
			contentH = "未获取到日志内容";
		}
		
		headMessage = "http耗费时间记录：\n\n使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n"+contentH+"\n\n\n\n";
		DetailCache mDetailCache=new DetailCache(context);
		mDetailCache.saveFile(headMessage, "xxxxx", "", "");
	}
	
	/**
	 * 上报定位日志
	 * @param should:是否发送
	 * @param uid
	 * @param content
	 */
	public void setLiveCountryFromMessage(boolean should, final String uid, String content){
		// When AppConfig.loggingEnabled is off, this does nothing, whatever should is.
		if(AppConfig.loggingEnabled){
			String network = mForNetWorkConnection.getNetworkDescription(context);
			
			headMessage = context.getString(R.string.live_location_baidu)+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n"+
							"content: "+content+"\n\n";
			final String headMessage = this.headMessage;
			
			// With should false, headMessage is still rebuilt but nothing is sent.
			if(should){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
				        try {
				        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", context.getString(R.string.live_location_baidu));
						} catch (Exception e) {
							// 上报失败时忽略
						}
					
					}
				}).start();
			}
		}
	}
	
	/**
	 * 上报定位过程日志
	 * @param should:是否发送
	 * @param uid
	 * @param content
	 */
	public void setLiveLocationProcessMessage(boolean should, final String uid, String content){
		// Same gating as setLiveCountryFromMessage: WITH_JOURNAL first, then should.
		if(AppConfig.loggingEnabled){
			String network = mForNetWorkConnection.getNetworkDescription(context);
			
			headMessage = context.getString(R.string.live_location_process)+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n"+
							"content: "+content+"\n\n";
			final String headMessage = this.headMessage;
			
			if(should){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
				        try {
				        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", context.getString(R.string.live_location_process));
						} catch (Exception e) {
							// 上报失败时忽略
						}
					
					}
				}).start();
			}
		}
	}
	
	/**
	 * 此刻失败的详细过程
	 * @param should:是否发送
	 * @param uid
	 * @param content
	 */
	public void report(boolean should, final String uid, String content){
		// Not gated by WITH_JOURNAL, unlike the two location-log methods above.
		String network = mForNetWorkConnection.getNetworkDescription(context);
		
		headMessage = "此刻发布失败过程监控"+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n"+"发布此刻详细过程: "+content;
		final String headMessage = this.headMessage;
		
		if(should){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
			        try {
						String result = "";
						// 最多尝试3次，直到服务器有返回
						int tries = 0;
						// The loop always runs 3 times, but suggestApi is called again only while
						// result is empty or null. At most 3 requests are made, and none after the
						// first non-empty reply. An exception stops all further attempts.
						while(tries<3){
							if("".equals(result)||result==null){
								result = fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", "此刻发布失败过程监控");
							}
							
							tries++;
						}
					} catch (Exception e) {
						// 上报失败时忽略
					}
				
				}
			}).start();
		}
	}
	
	/**
	 * 定位的失败原因
	 * @param should:是否发送
	 * @param content
	 */
	public void sendLocationFailMessage(boolean should, String content){
		String network = mForNetWorkConnection.getNetworkDescription(context);
		
		headMessage = context.getString(R.string.live_location_process)+"\n\n"+"使用ip:"+isServiceD+"\n\n网络:"+network+"\n\n"+
						"content: "+content+"\n\n";
		final String headMessage = this.headMessage;
		
		if(should){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The uid is taken from the saved login when the thread runs, since this
					// method has no uid parameter. If none is saved, an empty string is sent.
					String uid = sp.getString(PrefKeys.USER_ID, "");
					String mode = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
			        try {
			        	fanApi.submitFeedback(uid, "", headMessage , mode, versionName, "1", context.getString(R.string.live_location_process));
					} catch (Exception e) {
						// 上报失败时忽略
					}
				
				}
			}).start();
		}
	}

	/** reportError under the name the picture uploader uses. */
	public void saveRecord(String uid, String content, String serviceResult, String picNum, boolean isQiNiu, String errorPicNum) {
		reportError(uid, content, serviceResult, picNum, isQiNiu, errorPicNum);
	}

	/** report under the names the live publishing and sharing parts use. */
	public void reportAddLiveFail(boolean should, String uid, String content) {
		report(should, uid, content);
	}

	public void uploadLog(boolean should, String uid, String content) {
		report(should, uid, content);
	}

	public void reportShareFail(boolean should, String uid, String content) {
		report(should, uid, content);
	}
}
