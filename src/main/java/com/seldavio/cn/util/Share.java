/*
 * Wraps social sharing and analytics for one context. The constructor registers a WeChat API
 * object with the app id and opens the shared preferences that setCustomIncidentParams reads.
 * shareWeibo posts text and an optional bitmap through a Umeng controller supplied by the caller.
 * shareToQQ and shareToQQSpace build Tencent share bundles and send them with a DetailIUiListener.
 * buildTransaction creates a time-based request id.
 */
package com.seldavio.cn.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.PrefKeys;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

public class Share {
	private String appkeyWx ="YOUR_WX_APP_ID";
	SharedPreferences sp;
Context context;
 /**
  * Created and registered with the app id once per Share instance, in the constructor.
  */
 final IWXAPI api;//微信注册到微信平台
 /**
  * Reused across setCustomIncidentParams calls. It is created on first use and cleared before each
  * event, so each event carries a single entry.
  */
 HashMap<String, String> map;
 public  Share(Context context1){
	 this.context=context1;
	 api=WXAPIFactory.createWXAPI(context1, appkeyWx, true);
	 api.registerApp(appkeyWx);
	 
	 sp = context1.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,Context.MODE_PRIVATE);
 }
  public void shareWeibo(String shareContent,UMSocialService mController,Bitmap img){
			    	    
			    	    mController.setShareContent(shareContent);
			    	    if(img != null){
			    	    	mController.setShareMedia(new UMImage(context, img));
			    	    }
			    	    // The controller's own toasts are turned off. The success toast below
			    	    // appears only when the callback reports status 200.
			    	    mController.getConfig().closeToast();
			    	    mController.postShare(context,SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener(){
						  		@Override
						  		public void onStart() {
						  			
		  		}
						  		@Override
						  		public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity1) {
		  			if(eCode==200){
		  				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		  			}
		  		}
			    	    });
			    	
	 }
  public static String buildTransaction(final String type) {
		// The current millisecond time is appended to the type, e.g. "webpage" at 1234 ms gives
		// "webpage1234"; with a null type only the time is used.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
}

public void shareToQQSpace(Activity acti,Tencent mTencent,
		 final String targetUrl,final String imageUrl11,final String shareTitle,final String shareContent
 ){
	 
 	  					ArrayList<String> imgUrlList = new ArrayList<String>();
 	  					imgUrlList.add(imageUrl11);
 	  	            Bundle params = new Bundle();
 	  	            // Both QQ methods request share type 1 and pass the image as a one-element URL
 	  	            // list.
 	  	            params.putInt("req_type", 1);
 	  	            params.putString("title", shareTitle);
 	  	            params.putString("summary", shareContent);
 	  	            params.putString("targetUrl", targetUrl);
 	  	            params.putStringArrayList("imageUrl", imgUrlList);
 	  	            params.putString("appName", "十六番");
 	  	             mTencent.shareToQzone(acti, params, new DetailIUiListener());
 	
 }




public  void shareToQQ(Activity acti, Tencent mTencent,
    final String targetUrl,final String imageUrl11,final String shareTitle,final String shareContent){
	// The summary sent to QQ is always empty, so shareContent is not used by this method.
	final String summary="";
	
	final String title=shareTitle;
	   
      Bundle params = new Bundle();
      params.putInt("req_type",1);
      params.putString("title",title);
      params.putString("summary",summary);
      params.putString("targetUrl",targetUrl);
      ArrayList<String> imgUrlList = new ArrayList<String>();
      imgUrlList.add(imageUrl11);
      params.putStringArrayList("imageUrl",imgUrlList);
      params.putString("appName","十六番");
      mTencent.shareToQQ(acti, params, new DetailIUiListener());
   
}

public void setCustomIncidentParams(String id_0,String id_1,Context context,String eventId) {
    if (map != null)
        map.clear();
    else
        map = new HashMap<String, String>();
  // The city name is read from the preferences opened in the constructor and defaults to empty
  // when unset.
  String cityName=sp.getString("city_name", "");
   
   
    // With an empty or null id_1 the value is just the city name. Otherwise the city and id_1 are
    // joined with a colon, e.g. city "A" and id_1 "7" give "A:7".
    if ("".equals(id_1)||id_1==null) {
    	map.put(id_0,cityName);
	}else{
    map.put(id_0,(cityName+":"+id_1));
	}

    MobclickAgent.onEvent(context, eventId, map);
}

 
}
