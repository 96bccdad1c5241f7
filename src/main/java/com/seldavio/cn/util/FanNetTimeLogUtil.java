package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import com.mvc.util.LogUtils;

import android.content.Context;

import java.util.HashMap;

/**
 * 
 * 提供关于网络请求情况的简易请求错误日志
 *
 */

public class FanNetTimeLogUtil {
	public HomepageUtil mHomepageUtil;
	public NetworkChecker mforNetWorkConnection;
	public HashMap<String, String> maphome;
	public Context context;
	
	public FanNetTimeLogUtil(Context con){
		context = con;
		mHomepageUtil  = new HomepageUtil(context);
		mforNetWorkConnection = new NetworkChecker(context);
		maphome = new HashMap<String, String>();
	}
	
	/**
	 * 发送网络请求完成时间埋点
	 * @param begin_ 起始时间
	 * @param type 类型
	 * @param function 方法
	 */
	public void sendTime(Long begin_,String type,String function,String thread){
		Long accomplish_ = System.currentTimeMillis();
		Long delta_ = accomplish_ - begin_;
		// delta_ / 1000.0 is floating-point division, so ceil rounds partial seconds up:
		// 5999 ms gives 6.
		int seconds_ = (int)Math.ceil(delta_ /1000.0);
		String s_ = seconds_ + "";
		LogUtils.print("------网络请求耗时： "+type+","+function+","+s_+" 秒" );
		mHomepageUtil.setCustomIncidentTimes(maphome, type, s_, context, function);
		// Only durations of more than 5 seconds (rounded up to 6 or more) reach the extra report,
		// because the test is strictly greater than 5.
		if(seconds_>5){//5s以上的
			// The "_Out" suffixes keep slow-request records under separate type and function names
			// from the normal timing record.
			sendTimeWithNetTypeAndInfo(s_,type+"_Out",function+"_Out",thread);//网络超过5秒的埋点，看看是否和网络有关
		}
	}
	
	/**
	 * 发送错误代码
	 * @param errorCode 错误代码
	 * @param type 类型
	 * @param function 方法
	 */
	public void sendErrorCode(String errorCode,String type,String function){

		LogUtils.print("------网络请求错误代码： "+type+","+function+"," + errorCode );
		mHomepageUtil.setCustomIncidentTimes(maphome, type, errorCode, context, function);
	}
	
	/**
	 * 网络超过5秒的埋点，看看是否和网络有关
	 * @param second_ 秒
	 * @param type 类型
	 * @param function 方法
	 */
	public void sendTimeWithNetTypeAndInfo(String second_,String type,String function,String thread){
		// Recreates the connection helper if a caller nulled the public field, although only the
		// static getNetType is used below.
		if(mforNetWorkConnection == null){
			mforNetWorkConnection = new NetworkChecker(context);
		}
		String  nt = NetworkChecker.getNetworkType(context);
		// Example: thread "main", type wifi, 7 seconds gives "main-网络类型->wifi-时间->7".
		String s_ = thread+"-网络类型->"+nt+"-时间->"+second_;
		mHomepageUtil.setCustomIncidentTimesOutof5s(maphome, type, s_, context, function);
		LogUtils.print("------网络超过5秒的埋点： "+type+","+function+","+s_);
	}
}
