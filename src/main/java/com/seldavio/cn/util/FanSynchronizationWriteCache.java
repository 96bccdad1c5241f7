/*
 * Keeps, in private SharedPreferences, a status int under timeKey and the time it was set under
 * "time"+timeKey. needMasterWhileRefresh is true only while the status is 1 and that time is under
 * 30 minutes old; removeMasterNeedStatus clears both entries.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldavio.cn.config.Config;

public class FanSynchronizationWriteCache {
	
	private Context context;
	private SharedPreferences sp;
	
	public FanSynchronizationWriteCache(Context con){
		context = con;
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_SYNCHRONIZATION, context.MODE_PRIVATE);
	}
	
	
	/**
	 * 判断是否需要信任服务器：标记为1且在规定时间范围内时需要
	 * @param timeKey
	 * @return
	 */
	public boolean needMasterWhileRefresh(String timeKey){
		boolean isNeed = false;
		// An empty or null key is answered false without reading the preferences.
		if("".equals(timeKey)||timeKey==null){
			return isNeed;
		}
		if(getMasterStatus(timeKey)==1){
			isNeed = judgeTimeLimit(timeKey);
		}
		return isNeed;
	}
	
	/**
	 * 角色更改为master
	 * @param timeKey
	 * @param sts 状态
	 */
	public void setMasterWithOne(String timeKey,int sts){
		SharedPreferences.Editor ed = sp.edit();
		// The timestamp is reset whenever the status is set, in the same commit.
		ed.putLong("time"+timeKey, System.currentTimeMillis());
		ed.putInt(timeKey, sts);
		ed.commit();
	}
	/**
	 * 移除该标记
	 * @param timeKey
	 */
	public void removeMasterNeedStatus(String timeKey){
		SharedPreferences.Editor ed = sp.edit();
		ed.remove(timeKey);
		ed.remove("time"+timeKey);
		ed.commit();
	}
	/**
	 * 获取标示
	 * @param timeKey
	 * @return
	 */
	private int getMasterStatus(String timeKey){
		// A key never set reads as 0, which never counts as needed.
		int sts = sp.getInt(timeKey, 0);
		return sts;
	}
	/**
	 * 是否在规定的时间范围内
	 * @param timeKey
	 * @return
	 */
	private boolean judgeTimeLimit(String timeKey){
		boolean status = false;
		String cacheTimeKey = "time"+timeKey;
		long cacheTimeLong = sp.getLong(cacheTimeKey, 0);
		status = minutes30(cacheTimeLong);
		return status;
	}
	/**
	 * 
	 * @param cacheTimeLong
	 * @return 是否在当前时间30分钟以内
	 */
	public boolean minutes30(long cacheTimeLong){
		boolean status = false;
		long now_ = System.currentTimeMillis();
		long delta_ = now_-cacheTimeLong;
		// 30*60*1000 is 1,800,000 ms: a time stored 29 minutes ago gives delta 1,740,000 and true,
		// exactly 30 minutes gives false. A missing time reads as 0, so its delta is the whole
		// current epoch time and the result is false.
		if(delta_ < 1*30*60*1000){//30分钟以内的
			status = true;
		}
		return status;
	}
}
