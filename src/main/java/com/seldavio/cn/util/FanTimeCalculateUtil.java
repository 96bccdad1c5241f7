/*
 * Measures and reports elapsed times. recordBeginTime and recordAccomplishTime return the current
 * milliseconds; calculateTheTimeWithString and calculateTheTimeWithInfo turn such a pair into
 * clock times formatted HH:mm:ss:SSS and a duration text from deltaTimeToString.
 * setHttpTimeMessage builds a report with the network description and, when connected, submits it
 * through FanApi.submitFeedback on a new thread, tagged with the app's versionName.
 * setLocationTimeMessage builds a similar report with location details into headMessage.
 */
package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import unnamed.FanApi;
import com.mvc.info.Info;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FanTimeCalculateUtil {
	
	public static String LIVE_LOCATION_TIME = "此刻定位耗费时间";
	public static String HTTP_TIME = "请求服务器耗费时间";
	public static String PUBLISH_LIVE_FAILED = "分享此刻失败";
	
	
	private Context context = null;
	/**
	 * Formats in the device's default time zone, with milliseconds after a colon, e.g.
	 * 09:05:03:007.
	 */
	private SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss:SSS");

	private FanApi fanApi = null;
	
	private String headMessage = "";
	private String versionName = "";
	private String contentH = "";
	 
	private NetworkChecker mForNetWorkConnection = null;

	public FanTimeCalculateUtil(Context con){

		context = con;
		mForNetWorkConnection = new NetworkChecker(context);
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName stays "" if the package lookup fails, and a null or empty name is replaced
		// with a fixed fallback.
		if("".equals(versionName)||versionName==null){
			versionName = "1604";
		
		}
	}
	
	
    /**
     * 记录开始时间
     * @return 开始时间的long
     */
	public long recordBeginTime(){
		long begin_ = System.currentTimeMillis();
		return begin_;
	}
	
	/**
	 * 记录请求结束时间的long
	 * @return 结束时间
	 */
	public long recordAccomplishTime(){
		long accomplish_ =  System.currentTimeMillis();
		return accomplish_;
	}
	
	/**
	 * 把long的毫秒时间差，转换成天、小时、分钟数
	 * @param delta 时间差
	 * @param dValue 要处理的数量
	 * @param dType 处理的类型 day天,hour小时，minute分钟,second秒
	 */
	public String deltaTimeToString(long delta,int dValue,String dType){
		String timeStr  = "";
		
		if("day".equals(dType)){
			// The threshold is compared in whole units of dType and, when met, the text starts
			// with that unit and breaks the rest down; for delta 90061001 with "day" and dValue 1
			// the text is 1天1小时1分钟1秒1毫秒. Below dValue the result is "".
			if((delta/1000/60/60/24)>=dValue){
				timeStr = (delta/1000/60/60/24)+"天"+(delta/1000/60/60%24)+"小时"+((delta/1000/60)%60)+"分钟"+
						((delta/1000)%60)+"秒"+(delta%1000)+"毫秒";
			}
			
		}else if("hour".equals(dType)){
			if((delta/1000/60/60)>=dValue){
				timeStr = (delta/1000/60/60)+"小时"+((delta/1000/60)%60)+"分钟"+
						((delta/1000)%60)+"秒"+(delta%1000)+"毫秒";
			}
			
		}else if("minute".equals(dType)){
			if((delta/1000/60)>=dValue){
				timeStr = (delta/1000/60)+"分钟"+((delta/1000)%60)+"秒"+(delta%1000)+"毫秒";
			}
			
		}else if("second".equals(dType)){
			if((delta/1000)>=dValue){
				timeStr = (delta/1000)+"秒"+(delta%1000)+"毫秒";
			}
		}else{
			// An unrecognized dType returns this fixed text whatever the delta.
			timeStr = "未限制差量类型";
		}

		return timeStr;
	}
	
	//返回字符串
	public String calculateTheTimeWithString(long begin_,long accomplish_,int dValue,String dType){
		String str = "";
		long delta_ = accomplish_ - begin_;
		Date dateBegin = new Date(begin_);
		String beginStr = sf.format(dateBegin);
		Date dateAccomplish = new Date(accomplish_);
		String accomplishStr = sf.format(dateAccomplish);
		str = deltaTimeToString(delta_,dValue,dType);


		// A delta under the threshold yields "", which is returned as is, without the time header.
		if(!"".equals(str)&&str!=null){
			str = "发起请求时间："+beginStr+
			"\n结束请求时间："+accomplishStr+
			"\n时间戳("+begin_+"-"+accomplish_+")差量："+delta_+
			"\n耗费时间："+str;
		}
		return str;
	}
	
	//返回Info
	public Info calculateTheTimeWithInfo(long begin_,long accomplish_,int dValue,String dType){
		
		Info info = new Info();
		long delta_ = accomplish_ - begin_;
		Date dateBegin = new Date(begin_);
		String beginStr = sf.format(dateBegin);
		Date dateAccomplish = new Date(accomplish_);
		String accomplishStr = sf.format(dateAccomplish);
		// Unlike the string variant, the Info always gets the raw delta and the dateline even when
		// the duration text is "".
		info.setCalculateTimeDelta(delta_);
		info.setCalculateTime(deltaTimeToString(delta_,dValue,dType));
		info.setDateline(beginStr+"----"+accomplishStr);
		return info;
	}
	
	//构建请求后台的日志
	/**
	 * 
	 * @param type 错误类型
	 * @param uid
	 * @param content 错误信息
	 * @param isServiceD 是否在调试服务器
	 */
	public void setHttpTimeMessage(final String type,final String uid,final String content,boolean isServiceD){
		// contentH and headMessage are instance fields; the thread sends the copy of headMessage
		// taken when it was created.
		contentH = content;


		String netWStr = mForNetWorkConnection.getNetworkDescription(context);
	
		if("".equals(contentH)||contentH==null){
			contentH = "未获取到日志内容";
		}
	
		// isServiceD appears as true or false after the IP label, and contentH is appended right
		// after the network description with no separator.
		headMessage = type+"\n\n"+"使用ip:"+isServiceD+"\n\n"+"网络:"+netWStr+contentH+"\n\n"+"\n\n";
		final String headMessage = this.headMessage;
		// With no connection the report is built but not sent.
		if(mForNetWorkConnection.isConnected()){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The device model, OS release and API level go in a separate argument from
					// the report text.
					String vv = "手机型号>>"+Build.MODEL+" ,SDK版本>> "+Build.VERSION.RELEASE+" ,API "+Build.VERSION.SDK_INT;
					try {
						new FanApi(context).submitFeedback(uid, "", headMessage, vv, versionName, "1", type);
					} catch (Exception e) {
					}
					
				}
			}).start();
		}
	}
	
	
	/**
	 * 
	 * @param type 错误类型
	 * @param uid
	 * @param locationType 定位类型
	 * @param content 错误信息
	 * @param lat_ 纬度
	 * @param lng_ 经度
	 * @param city_ 城市
	 */
	public void setLocationTimeMessage(final String type,final String uid,final String locationType,String content,final String lat_,final String lng_,final String city_){
		boolean needJournal  = true;
		
		String netWStr = mForNetWorkConnection.getNetworkDescription(context);
		// needJournal turns false only for empty or null content, which is replaced with a
		// placeholder; the flag is only written to the log.
		if("".equals(content)||content==null){
			needJournal  = false;
			content = "未获取到日志内容";
		}
		headMessage = type+"\n\n"+
				"网络:"+netWStr+"\n\n"+
				"定位:"+locationType+"\n\n"+
				"经纬度:"+lat_+","+lng_+"\n\n"+
				"城市:"+city_+"\n\n"+
				content+"\n\n"; 
		Log.i("result2", "needJournal "+needJournal);
	}
	
}
