/*
 * Service that, each time it is started, calls back the ServiceNoticeListener if one is set; a
 * client binds, gets this instance through FanBinder.getService and registers the listener with
 * doServiceNoticeListener. A start that comes before registration calls nothing.
 */
package com.seldavio.cn.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** 
 * 服务 
 *  
 *  
 */  
//通知实现在后台运行  
public class FanService extends Service{  
	public FanService(){  
     }         
	  //定义内部类继承Binder  
    public class FanBinder extends Binder{  
                  
        //返回本地服务  
        public FanService getService(){  
                 return FanService.this;  
        }  
    }  
                  
    @Override  
    public void onCreate(){  
                  super.onCreate();  
    }  
               
    @Override  
    public void onStart(Intent intent,int startId) {        
                  super.onStart(intent,startId);   
                   checkNotice();  
    }             
                  
    @Override  
    public IBinder onBind(Intent intent) {  
                  // Each bind gets a new FanBinder, but every one returns this same service
                  // instance.
                  return new FanBinder();  
    }    
    
    ServiceNoticeListener mServiceNoticeListener = null;
    
    public void checkNotice(){//回调已设置的监听
    	if(mServiceNoticeListener !=null){
    		mServiceNoticeListener.doNotice();
    	}
    }
    
    
    
   /**
    * Replaces any earlier listener; passing null stops later callbacks.
    */
   public void doServiceNoticeListener(ServiceNoticeListener sNoticeListener){
	   mServiceNoticeListener = sNoticeListener;
    } 
    
	public interface ServiceNoticeListener{//作监听
		void doNotice();
	}
}
