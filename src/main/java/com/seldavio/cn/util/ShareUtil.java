/*
 * Holds share parameters and sends them to WeChat or Weibo, and looks up city names in a bundled
 * area list. Callers set the title, content, link, image URL and target with initParams, then call
 * shareToWX or shareWeibo, which read those fields. For WeChat, a missing title, content or link
 * either stops the share with a toast or falls back to a title stored in shared preferences. When
 * an image URL is present, the thumbnail is downloaded and the request sent on a new thread;
 * otherwise the request is sent at once. getCityName parses the raw area resource on each call and
 * searches it by region id.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.ChooseAreaFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** 
 *   分享 
 */  
public class ShareUtil {
Context context=null;  
private String shareTitle;//标题  
private String shareContent;//主要内容  
private String shareUrl;//链接  
private String shareImgUrl;  
/**
 * shareToWX also overwrites this with its code argument, so the value from initParams is replaced
 * on each WeChat share.
 */
private int friendCode=0;//0代表朋友圈 1代表好友 
  private SharedPreferences sp=null;
  InputStream fileAll;///原始文件流

public ShareUtil(Context context1){  
this.context=context1;  
 sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,Context.MODE_PRIVATE);
}  
  
public void initParams(String shareTitle, String shareContent,  
        String shareUrl, String shareImgUrl, int friendCode) {  
    this.shareTitle = shareTitle;  
    this.shareContent = shareContent;  
    this.shareUrl = shareUrl;  
    this.shareImgUrl = shareImgUrl;  
    this.friendCode = friendCode;  
}  

  
public void shareWeibo(final Context context,UMSocialService mController){
			   // 设置微博字符串   	   	    		        
				String shareContent= getTitle(this.shareUrl, this.shareTitle); 
		    	    
		    	    mController.setShareContent(shareContent);
		    	    mController.getConfig().closeToast();
		    	    mController.postShare(context,SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener(){
					  		@Override
					  		public void onStart() {
					  			
	  		}
					  		@Override
					  		public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity1) {
	  			if(eCode==200){
	  				toastMes(context, "分享成功");
	  			}
	  		}
		    	    });
		    	
}
public void shareToWX(int code,final Context context,final IWXAPI api,boolean isWebShare){
	    
	this.friendCode = code;  
	ShareWX(this.shareTitle, this.shareContent, this.shareUrl, this.shareImgUrl, this.friendCode,context, api,isWebShare);
	
	
}


private void ShareWX(String title, String content,
		String url, String imgUrl,int friend,final Context context,final IWXAPI api,boolean isWebShare) {
	
	  final WXMediaMessage msg;
	// A null or empty title, content or link enters this block. If a title is present, content or
	// link must be missing, so the exception toast is shown and the share stops.
	if(
			title==null||content==null||url==null||
			"".equals(title)||"".equals(content)||"".equals(url)
			){
		if(title!=null&&!"".equals(title)){
			toastMes(context, context.getString(R.string.share_exception));
		  return;
		  }else{
			  
			  // With no title, the saved share subject is tried, and the share stops only if that
			  // is also empty. Once a fallback title is found, the share continues with whatever
			  // content and link were passed in.
			  title=sp.getString("share_subject", "");
			
			  if(title==null||"".equals(title)){
				  toastMes(context, context.getString(R.string.share_without_title));
			  return;
			  }
		}
	
	}
	
			  // Marker tokens are rewritten: "|enter|" is removed and "|space|" becomes a space,
			  // e.g. "a|space|b|enter|" becomes "a b".
			  title=  title.replaceAll("\\|enter\\|", "");
			  
			   title=  title.replaceAll("\\|space\\|", " ");
		if(content!=null){
			content=  content.replaceAll("\\|enter\\|", "");
			
			content=  content.replaceAll("\\|space\\|", " ");
		}
	
		
		Log.i("result4"," ** 11"+("title ="+title));
		
		 WXWebpageObject webpage = new WXWebpageObject();
		
		 	webpage.webpageUrl = url;
	    	
	    	msg = new WXMediaMessage(webpage);
	    	// For a web share the title goes into the description and the message title stays
	    	// empty. Otherwise the title and content become the message title and description.
	    	if(isWebShare){
	    		 msg.title = "";
	 		msg.description = title;
	    	}else{
	    		 msg.title =title;
	 		msg.description = content;
	    	}
	   
	    	
	    	
	    	  // The download runs on a new thread because opening a network stream blocks. If it
	    	  // throws a URL or IO error, the request is not sent.
	    	  if(!"".equals(imgUrl)&&imgUrl!=null){
	    		  // 缩略图需从网络下载，放到子线程
	    		  new Thread(new Runnable() {
						
						@Override
						public void run() {
							 URL imageURL;
							try {
								imageURL = new URL(imgUrl);//网络图片路径
								Bitmap thumb = BitmapFactory.decodeStream(imageURL.openStream());
								  msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
								  SendMessageToWX.Req req = new SendMessageToWX.Req();
								  req.transaction = buildTransaction("webpage");
								  req.message = msg;
								  // Only friend code 0 sets the timeline scene; any other code
								  // leaves the request's default scene.
								  if(friend==0){
								         req.scene = SendMessageToWX.Req.WXSceneTimeline;
								     	}
								  api.sendReq(req);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						}
					}).start();	
	  	
	          	
	      }else{
	    	  SendMessageToWX.Req req = new SendMessageToWX.Req();
				  req.transaction = buildTransaction("webpage");
				  req.message = msg;
				  if(friend==0){
				         req.scene = SendMessageToWX.Req.WXSceneTimeline;
				     	}
				  api.sendReq(req);
	      }
       
 	    	
	
}

private String buildTransaction(final String type) {
	return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
}

public String getTitle(String link1,String title){
	// An empty or null title becomes "...", so a null title with link "L" gives "...L" followed by
	// the attribution suffix.
	if("".equals(title)||title==null){
		title="...";
		
	}
		
	return title+link1+" (分享自@十六番)";
}

public void toastMes(Context context,String stt){
	
	 Toast.makeText(context, stt, Toast.LENGTH_SHORT).show();
	
}



private List<Info> getRaw(){
	String s="";
	List<Info> list=null;
	// The stream field is replaced on each call. The resource is read into a string and parsed
	// into a list of area entries.
	fileAll=null;
	fileAll=context.getResources().openRawResource(R.raw.list_areas_new);
	if(fileAll!=null){
		  s = ChooseAreaFragment.getString_(fileAll);//将文件流转为字符串
		FanParse parse=new FanParse(context);  //解析器
		  list=parse.parseAreaAndCity3(s);   //解析后的城市列表
		 }
	return list;
}
	
	public String getCityName(String forquid){
		List<Info> listOverseas=null;
		String city_name="";
		if(forquid!=null&&!"".equals(forquid)){
			listOverseas=getRaw();
			if(listOverseas!=null){
				Info allInfo=new Info();
				
				// An empty Info is put first, ahead of the parsed entries, and the search by
				// region id runs over this combined list.
				List<Info> list2=new ArrayList<Info>();	
				list2.add(allInfo);
				for (int i = 0; i < listOverseas.size(); i++) {
					Info info=listOverseas.get(i);
					list2.add(info);
				}
				for(int i=0;i<list2.size();i++){
				
				// The first entry whose region id matches wins. With no match, or a null or empty
				// id, the result is an empty string.
				if(forquid.equals(list2.get(i).getRegionId())){
					city_name=list2.get(i).getCityName();
					break;
				}else{
					city_name="";
				}
			}
				
		}
			
			}
		    return city_name; 
	}

}
