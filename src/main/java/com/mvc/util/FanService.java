/*
 * A bound service that gives clients the service object itself through FanBinder, so they can
 * register a ServiceNoticeListener on it directly. Each start request delivered to onStart
 * notifies the registered listener, if there is one; binding alone does not.
 */
package com.mvc.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class FanService extends Service {
	public interface ServiceNoticeListener{
		public void onNotice();
	}
	
	ServiceNoticeListener mNoticeListener = null;
	
	public class FanBinder extends Binder{
		public FanService getService(){
			return FanService.this;
		}
	}
	
	public void notifyNoticeListener(){
		if(mNoticeListener!=null){
			mNoticeListener.onNotice();
		}
	}
	public void setNoticeListener(ServiceNoticeListener listener){
		mNoticeListener = listener;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		FanBinder binder = new FanBinder();
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		notifyNoticeListener();
	}
}
