/*
 * Runs the Baidu location SDK as a started Android service and stores every result in private
 * SharedPreferences under "locationservices_*" keys. onCreate builds the LocationClient and
 * registers MyLocationListener, and onStartCommand launches a timer thread that restarts the
 * client whenever it has stopped. Each accepted fix has its coordinates saved and then
 * reverse-geocoded through one shared GeoCoder, whose callback stores the address parts and an
 * in-China flag. Other result codes are stored as an error code and a message instead. The
 * volatile isStop flag is shared between the main thread and the timer thread and controls when
 * the polling loop ends.
 */
package com.seldavio.cn.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import unnamed.PrefKeys;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 百度定位服务类
 */
public class LocationServices extends Service {

	/**
	 * Created in onCreate, started by the timer thread, and stopped in onDestroy.
	 */
	private LocationClient mLocationClient = null;
	private MyLocationListener mMyLocationListener = new MyLocationListener();

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	/**
	 * True means the polling loop is running. It is volatile because the timer thread reads it as
	 * its loop condition while stopTimer clears it on the main thread.
	 */
	private volatile boolean isStop = false;

	private SharedPreferences sp; // preferences
	/**
	 * A single editor, taken once, is reused for the coordinate writes and the reverse-geocode
	 * writes.
	 */
	private SharedPreferences.Editor edit = null; // preferences editor

	@Override
	public void onCreate() {
		super.onCreate();
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		edit = sp.edit();
		
		mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
		mLocationClient.setLocOption(setLocationClientOption());// 百度定位SDK参数设置
		mLocationClient.registerLocationListener(mMyLocationListener);// 注册监听函数
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// onStartCommand runs on every startService call, so this guard keeps a second polling
		// task from being scheduled while one is already running.
		if (!isStop)// 如果没有启动定时，那么就启动定时
			startTimer();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null)// 关闭百度地图定位功能
			mLocationClient.stop();
		// Clearing isStop in stopTimer is what ends the timer thread's do-while loop. Timer.cancel
		// alone does not stop a task that is already running.
		if (isStop)// 关闭定时
			stopTimer();
		if (geoCoder != null)
			geoCoder.destroy();  
		stopSelf();
	}

	/** 开启定时 */
	private void startTimer() {
		// Set before scheduling so that the loop condition is already true when run() first checks
		// it.
		isStop = true;// 标志定时已启动，该变量用于结束服务时关闭定时
		if (mTimer == null)
			mTimer = new Timer();
		if (mTimerTask == null)
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// The task is scheduled once and kept alive by this loop. Each pass starts the
					// client if it is not running and then sleeps 10000 ms, while the client
					// itself reports every 5000 ms as configured below.
					do {
						try {
							if (!mLocationClient.isStarted())// 判断定位功能是否开启
								mLocationClient.start();// 开启定位功能

							// 休眠10秒
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							// An interrupt only cuts the current sleep short, and the loop goes on
							// while isStop is true.
							e.printStackTrace();
						}
					} while (isStop);
				}
			};
		// A TimerTask can be scheduled only once, and a cancelled Timer throws
		// IllegalStateException. stopTimer nulls both so that the next startTimer builds fresh
		// ones.
		if (mTimer != null && mTimerTask != null)
			mTimer.schedule(mTimerTask, 0);
	}

	/** 关闭定时 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		// The running loop notices this at its next check, at most about one 10 s sleep later.
		isStop = false; // 标志定时已结束
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}


	/** 百度定位SDK参数设置 */
	private LocationClientOption setLocationClientOption() {

		new LocationClientOption();
		// Asks for battery-saving mode without GPS, gcj02 coordinates, a fix every 5000 ms, and
		// address data. setIsNeedLocationDescribe is called twice, and the later call, which
		// passes false, is the one in effect.
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式，高精度，低功耗，仅用设备
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 可选，默认false,设置是否使用gps
		option.setOpenGps(false);
		// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setCoorType("gcj02");
		// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
		option.setScanSpan(5000);
		// 可选，设置是否需要地址信息，默认不需要
		option.setIsNeedAddress(true);
		// 可选，设置是否需要位置语义化结果
		option.setIsNeedLocationDescribe(true);
		// 可选，设置是否需要设备方向结果
		option.setNeedDeviceDirect(false);
		// 可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
		option.setLocationNotify(false);
		// 可选，定位SDK内部是一个service，并放到了独立进程。
		// 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
		option.setIgnoreKillProcess(true);
		// 可选，设置是否需要位置语义化结果
		option.setIsNeedLocationDescribe(false);
		// 可选，设置是否需要POI结果
		option.setIsNeedLocationPoiList(false);
		// 可选，设置是否忽略缓存异常
		option.SetIgnoreCacheException(false);
		// 可选，设置定位时是否需要海拔信息
		option.setIsNeedAltitude(false);
		return option;
	}

	/**
	 * 判断是否在国内
	 * 
	 * @param strLocationProvince 省份
	 * @return 在国内返回1，不在国内返回2
	 */
	private int judgeInCN(String strLocationProvince) {
		// Does a linear exact-match scan of PrefKeys.CHINA_PROVINCES and stores 1 (in China) or 2
		// (not in China) under "locationservices_incn" with a synchronous commit. The only caller
		// ignores the return value. The province must not be null, which the caller checks first.
		int i = 0;
		int country = 1; // 在国内
		String[] chinaese_city = PrefKeys.CHINA_PROVINCES;
		for (i = 0; i < chinaese_city.length; i++) {
			if (strLocationProvince.equals(chinaese_city[i])) {
				saveAddLiveLog(">>>百度定位过程, -------------在国内，Config.LOCATIONSERVICES_INCN 返回 1");
				sp.edit().putInt("locationservices_incn", 1).commit();
				return country; // 如果数组里面有Province，返回1
			}
		}
		saveAddLiveLog(">>>百度定位过程, -------------不在国内 Config.LOCATIONSERVICES_INCN 返回 2");
		sp.edit().putInt("locationservices_incn", 2).commit();
		country = 2;
		return country; // 如果数组里面没Province，返回2
	}

	/** 百度定位监听器 */
	public class MyLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			// Only the result codes 61, 65, 66, 68 and 161 are treated as a fix and
			// reverse-geocoded; every other non-null result goes to the error branch below.
			int locType = location != null ? location.getLocType() : 0;
			if (location != null && (locType == 61 || locType == 65 || locType == 66
					|| locType == 68 || locType == 161)) {
				double dLatitude = location.getLatitude();
				double dLongitude = location.getLongitude();
				
				// The latlng field holds the point sent to the reverse geocoder.
				latlng = new LatLng(dLatitude, dLongitude);
				
				// When needFake is set, fakeLat and fakeLng are parsed and replace the SDK
				// coordinates in both the stored values and the geocode query.
				if (needFake) {
					dLatitude = Double.valueOf(fakeLat);
					dLongitude = Double.valueOf(fakeLng);
					latlng = new LatLng(dLatitude, dLongitude);
					
				}
				
				// The coordinates are checked as decimal text. Any value whose text contains
				// "4.9E", such as Double.MIN_VALUE, which prints as 4.9E-324, is treated as empty.
				if (!HomepageUtil.isNullString_(dLatitude + "")
						&& !HomepageUtil.isNullString_(dLongitude + "")
						&& !(dLatitude + "").contains("4.9E")
						&& !(dLongitude + "").contains("4.9E")) {// 如果返回的经纬度不为空
					saveAddLiveLog(">>>百度定位过程, 经纬度：" + dLatitude + ", " + dLongitude);

					edit.putString("locationservices_lat", dLatitude + "")
							.commit();
					edit.putString("locationservices_lng", dLongitude + "")
							.commit();
					
				} else {
					saveAddLiveLog(">>>百度定位过程, 经纬度为空!!!!!!");
					// Blanking the stored coordinates does not stop the reverse geocode below,
					// which still uses latlng.
					edit.putString("locationservices_lat", "").commit();
					edit.putString("locationservices_lng", "").commit();
				}

					// One GeoCoder is created on the first received location and reused for later
					// ones; onDestroy destroys it.
					if (geoCoder == null)
						geoCoder = GeoCoder.newInstance();
					//设置地理编码检索监听者
					OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
						//地理编码查询结果回调函数
						@Override
						public void onGetGeoCodeResult(GeoCodeResult result) {
							// Only reverse geocoding is requested, so this callback stores
							// nothing.
							if (result != null
									&& result.error == SearchResult.ERRORNO.NO_ERROR) {
							}
						}

						//反地理编码查询结果回调函数
						@Override
						public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
							if (result == null
									|| result.error != SearchResult.ERRORNO.NO_ERROR) {
								// A failed lookup clears the six address keys with an asynchronous
								// apply. It leaves "bd_detail" and "locationservices_incn"
								// unchanged.
								edit.putString("locationservices_country", "");
								edit.putString("locationservices_province", "");
								edit.putString("locationservices_city", "");
								edit.putString("locationservices_district", "");
								edit.putString("locationservices_street", "");
								edit.putString("locationservices_streetnumber", "");
								edit.apply();
								// 未找到结果
							} else {
								ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
								if (detail != null) {
									// The components are kept in service fields that persist
									// between callbacks.
									strLocationStreetNumber = detail.streetNumber;
									strLocationStreet = detail.street;
									strLocationDistrict = detail.district;
									strLocationCity = detail.city;
									strLocationProvince = detail.province;
									strLocationCountry = detail.countryName;
									
									// The parts are joined from street number up to country, for
									// example "12,Main St,District,City,Province,Country". A null
									// part appears as the text "null".
									String BDdetailAddress = strLocationStreetNumber
											+ "," + strLocationStreet + ","
											+ strLocationDistrict + ","
											+ strLocationCity + ","
											+ strLocationProvince + ","
											+ strLocationCountry;

									edit.putString("locationservices_country", strLocationCountry);
									edit.putString("locationservices_province", strLocationProvince);
									edit.putString("locationservices_city", strLocationCity);
									edit.putString("locationservices_district", strLocationDistrict);
									edit.putString("locationservices_street", strLocationStreet);
									edit.putString("locationservices_streetnumber", strLocationStreetNumber);
									edit.putString("bd_detail", BDdetailAddress);
									edit.apply();

									// An empty province, or one made of a single space, is stored
									// as "not in China" (2) without scanning the province list.
									if (!TextUtils.isEmpty(strLocationProvince) && !" ".equals(strLocationProvince)) {
										judgeInCN(strLocationProvince);
									} else {
										saveAddLiveLog(">>>百度定位过程, -------------不在国内 Config.LOCATIONSERVICES_INCN 返回 2");
										sp.edit().putInt("locationservices_incn", 2).commit();
									}

									LogUtils.print("==========================================");
									LogUtils.print(strLocationCountry);
									LogUtils.print(detail.countryCode + "");
									LogUtils.print(strLocationProvince);
									LogUtils.print(strLocationCity);
									LogUtils.print(strLocationDistrict);
									LogUtils.print(strLocationStreet);
									LogUtils.print(strLocationStreetNumber);
									LogUtils.print("==========================================");
									saveAddLiveLog(">>>百度定位过程, 百度_BD_DETAIL：" + BDdetailAddress);
								} else {
									edit.putString("locationservices_country","");
									edit.putString("locationservices_province","");
									edit.putString("locationservices_city","");
									edit.putString("locationservices_district","");
									edit.putString("locationservices_street","");
									edit.putString("locationservices_streetnumber","");
									edit.apply();
								}
							}
						}
					};
					
					
	                // The request returns at once, and the result later reaches
	                // onGetReverseGeoCodeResult.
	                geoCoder.setOnGetGeoCodeResultListener(listener);
	                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
	                .location(latlng));
				
			} else {
				// A null location stores nothing and is not logged.
				if (location == null)
					return;
				// 失败，获取错误码
				int errorCode = location.getLocType();
				sp.edit().putString("locationservices_errorcode", errorCode + "").commit();

				// 根据返回的错误码，拼出错误信息
				String errorMsg = "";
				// The success codes 61, 65, 66, 68 and 161 are handled above, so their cases here
				// are never reached. A code outside the switch and outside 501–700 stores an empty
				// message. For example, 62 gets its network hint, 505 gets the AK message, and 200
				// gets "".
				if (!HomepageUtil.isNullString_(errorCode + "")) {// 如果返回的错误码不为空
					switch (errorCode) {
					case 61:
						errorMsg = "GPS定位结果，GPS定位成功。";
						break;
					case 62:
						errorMsg = "无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位。";
						break;
					case 63:
						errorMsg = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位。";
						break;
					case 65:
						errorMsg = "定位缓存的结果。";
						break;
					case 66:
						errorMsg = "离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果。";
						break;
					case 67:
						errorMsg = "离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果。";
						break;
					case 68:
						errorMsg = "网络连接失败时，查找本地离线定位时对应的返回结果。";
						break;
					case 161:
						errorMsg = "网络定位结果，网络定位成功。";
						break;
					case 162:
						errorMsg = "请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件。";
						break;
					case 167:
						errorMsg = "服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位。";
						break;
					}

					// This range check runs after the switch and overrides its message for codes
					// 501 to 700.
					if (errorCode >= 501 && errorCode <= 700)
						errorMsg = "AK验证失败，请按照说明文档重新申请AK。";

					sp.edit().putString("locationservices_errormsg", errorMsg).apply();
				}

				Log.e("=======baidu sdk errorCode=======", errorCode + "");
			}
		}

		/**
		 * 热点联网回调错误函数
		 */
		@Override
		public void onConnectHotSpotMessage(String connectWifiHotSpot,
				int errorCode) {
		}
	}

	/** 输出定位日志 */
	private void saveAddLiveLog(String tag_error) {
		// Only prints with a "Location--->" prefix; nothing is saved.
		LogUtils.print("Location--->" + tag_error);
	}
	
	/**
	 * Written by the listener and read when the reverse-geocode request is built.
	 */
	private LatLng latlng;
    private GeoCoder geoCoder;
    
    private String strLocationCountry;
    private String strLocationProvince;
    private String strLocationCity;
    private String strLocationDistrict;
    private String strLocationStreet;
    private String strLocationStreetNumber;
    
    /**
     * It defaults to false, and while it stays false fakeLat and fakeLng are never read.
     */
    private boolean needFake = false;
    private String fakeLat = "";
    private String fakeLng = "";
}
