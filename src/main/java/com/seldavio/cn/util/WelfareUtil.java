/*
 * Helpers for the welfare section: loading the welfare list from an encrypted file cache or from
 * the network and signalling a Handler, turning post markup ([attach] tags and |strong|-style
 * tokens) into HTML for a WebView, and setting up that WebView so link taps are routed to
 * doWebClick, which opens a browser, detail page, image preview or profile. Other helpers animate
 * the header, set claim-button state from status codes, and format times and countdowns. Network
 * work runs on new threads that fill the caller's list and then post a message code, so the caller
 * must wait for that message before reading the list. The Context given to the constructor is the
 * one used for toasts and for link taps from setWebView.
 */
package com.seldavio.cn.util;

import com.mvc.util.ArticleHtmlUtil;

import com.mvc.util.CryptoUtils;

import com.mvc.util.DetailCache;
import com.mvc.util.IntentUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.FanBrowser;
import unnamed.FanApi;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import com.mvc.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.parse.FanParse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 福利板块的工具类
 */
@SuppressLint("SetJavaScriptEnabled")
public class WelfareUtil {
	/**
	 * Prefix and separator placed around the link type in image hrefs built by
	 * WelfaredetailPicture; a tap on such a link reaches doWebClick through the WebViewClient set
	 * in setWebView.
	 */
	private String saila=PrefKeys.LINK_PREFIX;
	private String lasai=PrefKeys.LINK_SEPARATOR;
	/**
	 * Used by toastMes and by the WebViewClient in setWebView; methods that take their own Context
	 * parameter use that one instead.
	 */
	Context context;
	public WelfareUtil(Context context){
		this.context=context;	
	}
	/**
	 * @param network
	 * @param mDetailCache
	 * @param mEncryptCache
	 * @param fanApi
	 * @param fanParse
	 * @param handler
	 * @param listWelfare
	 * @param handlerCodeSuccessful
	 * @param handlerCodeFail
	 * @goal:获取福利列表 (第一版本)
	 * @description:1.cache 读取
	 * @description:2.网络 如果cache为空则请求网络，最多尝试三次
	 */
	public void getData(final boolean network,final DetailCache mDetailCache,final CryptoUtils mEncryptCache,final FanApi fanApi,final FanParse fanParse,
			final Handler handler, final ArrayList<Info> listWelfare,final int handlerCodeSuccessful,
			final int handlerCodeFail){
		// The cache file name "welfare" must match the one written in writeCacheBytes below, or
		// the cache is never found and every call goes to the network.
		File fileCache = mDetailCache.getLookHtmlFile("welfare","","");
		// A cached list wins over the network: when the file exists the network flag is never
		// checked, and the cached copy is decrypted, parsed into listWelfare and reported as
		// success synchronously on the caller's thread.
		if(fileCache.exists()){
			String strCache="";
			strCache=mDetailCache.readFile(fileCache);
			// The same key string is passed to desCbcEncrypt before the cache write, so changing
			// one without the other leaves a cache that cannot be read back.
			strCache=mEncryptCache.desCbcDecrypt("20141230", strCache);
			fanParse.parseWelfareList(strCache, listWelfare);
			handler.sendEmptyMessage(handlerCodeSuccessful);
		}else{
			//如果cache文件为空，则尝试从网络获取
			if (!network) {
				toastMes(context.getString(R.string.no_network));
				// Offline with no cache posts the fixed code 125, not handlerCodeFail, so the
				// handler must handle both codes.
				handler.sendEmptyMessage(125);
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String resultWelfare="";
						// Calls getDiscounts at most three times and stops at the first
						// non-empty result.
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							// The empty check comes first and is null-safe because "".equals(null)
							// is false, so a null result from getDiscounts counts as empty and
							// triggers another attempt.
							if ("".equals(resultWelfare) || resultWelfare==null) {
								resultWelfare = fanApi
										.getDiscounts();
							} else {
								break;
							}
						}
						if (!"".equals(resultWelfare) && resultWelfare!=null) {
							fanParse.parseWelfareList(
									resultWelfare, listWelfare);
							// Success is posted before the encrypted copy is written, so the
							// handler may run while the cache write is still in progress; the next
							// getData call reads whatever that write leaves.
							handler.sendEmptyMessage(handlerCodeSuccessful);
							resultWelfare=mEncryptCache.desCbcEncrypt("20141230", resultWelfare);
							mDetailCache.writeCacheBytes(resultWelfare,"welfare","","",1);
						} else {
							// Reached only after three empty or null results; nothing is cached in
							// that case.
							handler.sendEmptyMessage(handlerCodeFail);
						}
					}
				}).start();
			}
		}
	}
	/**
	 * @param network
	 * @param fanApi
	 * @param fanParse
	 * @param handler
	 * @param listWelfare
	 * @goal:获取福利列表 (第二版本)
	 * @description:直接请求网络，不读取cache
	 */
	public void getData2(final boolean network,final FanApi fanApi,final FanParse fanParse,
			final Handler handler,final ArrayList<Info> listWelfare){
		// Unlike getData, the offline case only shows a toast and posts no message, and success
		// and failure use the fixed codes 121 and 122.
		if (!network) {
			toastMes(context.getString(R.string.no_network));
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultWelfare="";
					resultWelfare=fanApi.getDiscounts();
					if (!"".equals(resultWelfare) && resultWelfare!=null) {
						// Parsing fills the caller's list on this worker thread, so the list
						// should be read only after message 121 arrives.
						fanParse.parseWelfareList(resultWelfare, listWelfare);
						handler.sendEmptyMessage(121);
					} else {
						handler.sendEmptyMessage(122);
					}
				}
			}).start();
		}
	}
	/**
	 * @param header
	 * @param context
	 * @goal:显示福利的头部
	 */
	public void welfareHeadVisble(final LinearLayout header,Context context){
			//动画渡过,显示ui
		if(header!=null){
			Log.i("result2","======onAnimationEnd==Visble=null==");
			// Both header methods load the same animation; only the visibility set in the listener
			// differs.
			Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.alph_welfare);
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					Log.i("result2","======onAnimationStart==Visble===");
					// Set at the start so the header is visible while the animation plays, and set
					// again at the end.
					header.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					Log.i("result2","======onAnimationRepeat==Visble===");
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					Log.i("result2","======onAnimationEnd==Visble===");
					header.setVisibility(View.VISIBLE);
				}
			});
			header.startAnimation(mAnimation);
		}
	}
	/**
	 * @param header
	 * @param context
	 * @goal: 隐藏福利的头部
	 */
	public void welfareHeadGone(final LinearLayout header,Context context){
		//动画渡过,隐藏ui
		if(header!=null){
			Log.i("result2","======onAnimationEnd==GONE=null==");
			Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.alph_welfare);
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					Log.i("result2","======onAnimationStart==GONE===");
					// The header becomes GONE as soon as the animation starts, and is set GONE
					// again when it ends.
					header.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					Log.i("result2","======onAnimationRepeat==GONE===");
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					Log.i("result2","======onAnimationEnd==GONE===");
					header.setVisibility(View.GONE);
				}
			});
			header.startAnimation(mAnimation);
		}
		
	}
	/**
	 * @param network
	 * @param fanApi
	 * @param fanParse
	 * @param resultDetail
	 * @param context
	 * @param uid
	 * @param id
	 * @return
	 * @goal:获取福利列表的详细信息
	 */
	public String getWelfareDetailData(final boolean network,final FanApi fanApi,final FanParse fanParse,String resultDetail,
			final Context context,final String id,final String uid){
		// Offline returns an empty string; online returns resultDetail exactly as passed, since
		// the fetched text stays inside the thread and is only logged.
		if (!network) {
			toastMes(context.getString(R.string.no_network));
			resultDetail = "";
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String str = fanApi.getDiscount(id,uid);							
					Log.i("result2", "======str========" + str);
				}
			}).start();
		}
		return resultDetail;
	}
	/**
	 * @param str
	 * @param pattern
	 * @param phoneWid
	 * @param mJsonObject
	 * @param flag
	 * @return
	 * @goal:把内容中的[attach]标签替换为图片的html
	 */
	public String WelfaredetailPicture(String str,Pattern pattern,int phoneWid,JSONObject mJsonObject,int flag){

		// The matcher walks the original string while the replacements are applied to str; each
		// replaceFirst hits the leftmost remaining tag, and tags are handled left to right, so
		// each replacement lines up with the current match.
		Matcher m=pattern.matcher(str);
		while(m.find()){
			String photo=m.group(1);
			try {
				// Group 1 is the attach id and keys the image's JSON object; if the key is
				// missing, JSONException is caught and that tag is removed.
				JSONObject objPicUrl=mJsonObject.getJSONObject(photo);
				String picUrl="";
				String picWid="";
				String classify="";
				String cTime="";
				String picHei="";
				String logid="";
				picUrl=objPicUrl.optString("filePath");
				picWid=objPicUrl.optString("width");
				picHei=objPicUrl.optString("height");
				logid=objPicUrl.optString("logid");
				classify=objPicUrl.optString("classify");
				cTime=objPicUrl.optString("cTime");
				
				// flag 1 builds the URL with logid as a path segment and flag 2 with the formatted
				// cTime; any other flag keeps filePath as given.
				if(flag==1){
					picUrl=AppConfig.secondaryApiUrl+"/attachments/"+classify+"/600/"+logid+"/"+picUrl;
				}
				if(flag==2){
					picUrl=AppConfig.tertiaryApiUrl+"/attachments/"+classify+"/600/"+HomepageUtil.getUtilTime1(cTime)+"/"+picUrl;
				}
				
				int w=Integer.valueOf(picWid);
				int h=Integer.valueOf(picHei);
				String picAsset="file:///android_asset/pic/";
				//如果图片宽度不大于30，则认为是表情，换成系统的表情包
				if(w<=30){
					String endPic1=picUrl.substring(picUrl.length()-15);
					String endPic2=picUrl.substring(picUrl.length()-8);
					if("weibo_link1.gif".equalsIgnoreCase(endPic1)){
						picUrl="weibo_link1.png";
					}else if("ding.gif".equalsIgnoreCase(endPic2)){
						picUrl="ding.png";
					}else if("q997.gif".equalsIgnoreCase(endPic2)){
						picUrl="x_72.gif";
					}else if("sina.gif".equalsIgnoreCase(endPic2)){
						picUrl="sina.gif";
					}else{
						picAsset="";
					}
					picAsset=picAsset+picUrl;
					str = str.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]","<span><img src=\""+TextUtils.htmlEncode(picAsset)+"\" width='"+picWid+"' height='' /></span>");
				}else{
					String htmlUrl=TextUtils.htmlEncode(picUrl);
					// Images narrower than the screen keep their own size. Wider ones are scaled
					// to phoneWid with the aspect ratio kept. Example: w=1200, h=800, phoneWid=600
					// gives heightNow=800*600/1200=400, using integer division.
					if(Integer.valueOf(picWid)<phoneWid){
						// The image is wrapped in a link whose href carries the img type and the
						// encoded URL, so a tap goes through shouldOverrideUrlLoading to
						// doWebClick.
						str = str.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]","<a class='imgA' href='"+saila+"img"+lasai+htmlUrl+"'><img class='mainImg'  src=\""+htmlUrl+"\" width='"+picWid+"' height='"+picHei+"'/></a>");
					}else{
						int heightNow=h*phoneWid/w;
						str = str.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]","<a class='imgA' href='"+saila+"img"+lasai+htmlUrl+"'><img class='mainImg' src=\""+htmlUrl+"\" width='"+phoneWid+"'   height='"+heightNow+"'/></a>");

					}
				}
				// Stops once str is no longer than one bare tag around the current id, which is 17
				// characters plus the id length, e.g. 20 for id "123".
				int num=("[attach][/attach]".length()+m.group(1).length());
				if(num>=str.length()){
					break;
				}
			} catch (JSONException e) {
				// A tag whose id has no entry in mJsonObject is removed with no output, which
				// keeps later replacements aligned with later matches.
				str = str.replaceFirst("\\[attach\\](.+?)\\[\\/attach\\]", "");
				e.printStackTrace();
				Log.i("result2", "=====jsonException=WelfaredetailPicture===");
			}
		}
		return str;
	}
	/**
	 * @param str
	 * @return
	 * @goal: 设置 strong 加粗 space 空格
	 */
	public String getBoldSpaceEnterText(String str){
		// Example: "|strong|Hi|/strong||enter|" becomes "<span class='bold'>Hi</span><br/>".
		// Tokens are replaced everywhere, and opening and closing tokens are not checked for
		// balance.
		str=str.replaceAll("\\|strong\\|", "<span class='bold'>");
		str=str.replaceAll("\\|\\/strong\\|", "</span>");
		str=str.replaceAll("\\|space\\|", "&nbsp;");
		str=str.replaceAll("\\|enter\\|", "<br/>");
		return str;
	}
	/**
	 * @param pop
	 * @param view
	 * @param textView
	 * @return
	 * @goal 设置PopupWindow的正常效果，以及气泡运动动画的效果
	 * @todo 设置为 -1 -2，位置为textView下面，setAnimationStyle 动画运动，  setOutsideTouchable（true） 外面可以点击
	 */
	public PopupWindow displayFloatingBar(PopupWindow pop,View view,TextView textView){
		// Creates and shows a window only when pop is null. An existing window is returned as is,
		// whether shown or not, so callers should keep the returned reference and pass it back.
		if(pop==null){
			pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false); 
			pop.setOutsideTouchable(true);//外面可以点击
			pop.setFocusable(false);
			pop.showAsDropDown(textView);//向下偏移0 
			// Set after showAsDropDown, so the style takes effect through the update() call that
			// follows or the next time the window is shown.
			pop.setAnimationStyle(R.style.popupWindowAnimation);
			pop.update();
		}
		return pop;
	}
	/**
	 * @param str
	 * @return
	 * @goal:html头部设置，设置链接样式
	 */
	public String headHtml(String str){
		// The head loads lazyload.min.js and the tail initialises it, so the content has to go
		// between them; the m.css link is commented out here, and link colour is set inline.
		String htmlHead="<!DOCTYPE html><html><head><meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'>" +
				"<meta content='telephone=no' name='format-detection'><meta name='format-detection' content='address=no'>" +
				"<!--link rel='stylesheet' href='file:///android_asset/wb/m.css'-->" +
				"<script type='text/javascript' src='file:///android_asset/wb/lazyload.min.js'></script></head>" +
				"<style type='text/css'>a{text-decoration:none;color:#37a;}</style>" +
				"<body style='margin:0px;'>";
		String htmlend="<script type='text/javascript'>var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});</script></body></html>";
		String html=htmlHead;
		html=html+str;
		html=html+htmlend;
		return html;
	}
	/**
	 * Same wrapper as headHtml, but with the m.css stylesheet linked and 10px side padding on the
	 * body; the lazyload setup at the end is identical.
	 */
	public String headHtmlLottery(String str){
		String htmlHead="<!DOCTYPE html><html><head><meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'>" +
				"<meta content='telephone=no' name='format-detection'><meta name='format-detection' content='address=no'>" +
				"<link rel='stylesheet' href='file:///android_asset/wb/m.css'>" +
				"<script type='text/javascript' src='file:///android_asset/wb/lazyload.min.js'></script></head>" +
				"<body style='margin:0px;padding:0 10px;'>";
		String htmlend="<script type='text/javascript'>var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});</script></body></html>";
		String html=htmlHead;
		html=html+str;
		html=html+htmlend;
		return html;
	}
	/**
	 * @param wv
	 * @param code
	 * @param mDetailUtil
	 * @param handler
	 */
	@SuppressLint({ "InlinedApi", "ClickableViewAccessibility" })
	public void setWebView(WebView wv,int code,final ArticleHtmlUtil mDetailUtil,Handler handler){
		wv.setClickable(true); 
		wv.getSettings().setUseWideViewPort(false);
		wv.getSettings().setLoadWithOverviewMode(false);// 不缩放至屏幕的大小
		wv.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置链接页的编码
		// JavaScript has to stay on for the lazyload script that headHtml and headHtmlLottery add
		// to the page.
		wv.getSettings().setJavaScriptEnabled(true); // 支持javascript
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
		wv.getSettings().setBuiltInZoomControls(false);	// 不显示缩放按钮
		wv.getSettings().setSupportZoom(false);	// 不支持缩放
		wv.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
		wv.setVerticalScrollbarOverlay(false);//不显示滚动条
		wv.setHorizontalScrollBarEnabled(false);// 不显示水平滚动条
		wv.setHorizontalScrollbarOverlay(false);
		// Consuming long clicks stops the WebView's default long-press handling, such as text
		// selection.
		wv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// Returning true from shouldOverrideUrlLoading means the WebView never navigates by
		// itself; every link, including image links, is handled by doWebClick with the
		// constructor's context.
		wv.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				// 点击html中的链接或图片
				doWebClick(url,context,mDetailUtil);
				return true;
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
		});

		//webView截取滑动事件，禁止滑动
		wv.setOnTouchListener(new View.OnTouchListener(){    
		    @Override    
		    public boolean onTouch(View v, MotionEvent event) {
		    	// Only ACTION_MOVE is consumed, so the page cannot scroll, while down and up
		    	// events still reach the WebView and taps on links keep working.
		    	return ((event.getAction() == MotionEvent.ACTION_MOVE)); //禁止webView滚动
		   }    
		});
	}
	/**
	 * @param listMedials
	 * @param listInfo
	 * @param code
	 * @param lottery
	 * @return
	 * @goal:html的标签设置
	 */
	public String getHtmlWeb(List<Medials> listMedials,List<Info> listInfo,int code,int lottery){
		String htmlHead="";
		String htmlend="";
		String content="";
		String html="";
		// An empty list for the chosen code returns an empty string before any markup is built.
		if(code==1&&(listMedials==null||listMedials.size()==0)){
			return html=content;
		}
		if(code==0&&(listInfo==null||listInfo.size()==0)){
			return html=content;
		}
		htmlHead="<!DOCTYPE html><html><head><meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'>" +
		"<meta content='telephone=no' name='format-detection'><meta name='format-detection' content='address=no'>" +
		"</head><body>" +
		"<style>div{display:inline-block;margin:0pt 10pt 0 12pt}div span{margin-left:0pt;vertical-align:5pt;font-size:11pt;font-family:Arial;color:#3377aa}</style>";
				htmlend="</body></html>";
		
			// Code 1 reads listMedials, with description as the uid and name_1 as the name; code 0
			// reads listInfo. Both branches clear the head and tail, so the result is only the
			// token text. Any other code returns the bare head and tail with no content.
			if(code==1){
				for(int i=0;i<listMedials.size();i++){
					String uid_=listMedials.get(i).description;
					String name=listMedials.get(i).name_1;
					// Each user becomes a |uid=...|name|/uid| token. For example, uid 7 and name
					// Ann give "|uid=7|Ann|/uid|" followed by five spaces.
					content=content+"|uid="+uid_+"|"+name+"|/uid|"+"     ";
				}
				htmlHead="";
				htmlend="";
			}
			if(code==0){
				for(int j=0;j<listInfo.size();j++){
					String name=listInfo.get(j).getUser_name();
					String uid_=listInfo.get(j).getUid();
					// Lottery lists put each token on its own line with a blank line in between;
					// other lists separate tokens with five spaces.
					if(lottery==1){
						content=content+"|uid="+uid_+"|"+name+"|/uid|"+"\n"+"\n";
					}else{
						content=content+"|uid="+uid_+"|"+name+"|/uid|"+"     ";
					}
				}
				htmlHead="";
				htmlend="";
			}
			html=htmlHead+content+htmlend;
		return html;
	}
	/**
	 * @param url
	 * @param context
	 * @param mDetailUtil
	 * @goal:处理html中链接和图片的点击
	 */
	public void doWebClick(String url,Context context,ArticleHtmlUtil mDetailUtil){
		// The equals call is null-safe and the null check follows it, so a null url also returns
		// here.
		if("".equals(url)||url==null){
			return;
		}
		// The parsed info carries the link type in htmlon and its target in avatarurl; "-1" in
		// either field means nothing opens.
		Info infoWeb=mDetailUtil.parseImageLinkInfo(url);
		String statusWeb=infoWeb.getHtmlon();
		String urlWeb=infoWeb.getAvatarurl();
		if("-1".equals(statusWeb)||"-1".equals(urlWeb)){
			return;
		}
		// "a" and "guide" links open in the in-app browser, with the app name passed as place.
		if("a".equals(statusWeb)||"guide".equals(statusWeb)){
			Intent intentWeb=new Intent(context,FanBrowser.class);
			intentWeb.putExtra("url",urlWeb);
			intentWeb.putExtra("place",context.getString(R.string.app_name));
			context.startActivity(intentWeb);
		}else if("tid".equals(statusWeb)){
			Info infoT=new Info();
			infoT.setTid(urlWeb);
			Intent intentWeb=new Intent(context,DetailActivity.class);
			intentWeb.putExtra("info", infoT);
			context.startActivity(intentWeb);
		}else if("pid".equals(statusWeb)){
			// A pid link is split at the first character with code 41: the text before it is the
			// thread id and the text after it is the post id. Without that character nothing
			// opens.
			int kk=urlWeb.indexOf(41);
			if(kk==-1){
				return;
			}
			String tid2=urlWeb.substring(0, kk);
			String pid2=urlWeb.substring(kk+1);
			Info infoPid=new Info();
			infoPid.setFromMeview("meview");
			infoPid.setTid(tid2);
			infoPid.setPid_meview(pid2);
			Intent intentPid=new Intent(context,DetailActivity.class);
			intentPid.putExtra("info", infoPid);
			context.startActivity(intentPid);
		}else if("img".equals(statusWeb)){
			//显示大图
			IntentUtil.startImagePreview(context, java.util.Collections.singletonList(urlWeb), 0, null, 3129, null, null, null, false, false, false);
		}else if("headImg".equalsIgnoreCase(statusWeb)){
			//打开个人中心
			if(!"".equals(urlWeb)&&urlWeb!=null){
				// Every "http:" occurrence is removed before the value is stored as the uid.
				urlWeb=urlWeb.replace("http:", "");				
			}
			Info infoFriend= new Info();
			Intent intentWeb=new Intent(context,DynamicPersionPageActivity.class);
			infoFriend.flag="是";
			infoFriend.setUid(urlWeb);
			intentWeb.putExtra("info", infoFriend);
			context.startActivity(intentWeb);
		}
	}
	/**
	 * @param context
	 * @param mButton1
	 * @param mButton
	 * @param mine_
	 * @param adminInfoCode_
	 * @param msgAdminInfo
	 * @param adminInfoState_
	 * @param discountOrLottery
	 * @param lucky_number
	 */
	@SuppressLint("ResourceAsColor")
	public void setTextOfWelfareButton(Context context,Button mButton1,Button mButton,String mine_,int adminInfoCode_,String msgAdminInfo,int adminInfoState_,int discountOrLottery,String lucky_number){
//		adminInfoCode 为-1，表示福利未开始
//		adminInfoCode 为-2，表示福利不可用
//			adminInfoState 为2，表示福利已满
//			adminInfoState 为1，表示福利过期
//			adminInfoState 为0，表示福利关闭
//		adminInfoCode 为-3，表示福利已关闭
//		adminInfoCode 为-4，表示当前福利已被领完
//		adminInfoCode 为0，表示福利可用
//		discountOrLottery 为0，表示抽奖类型
//		discountOrLottery 为1，表示折扣类型
//		lucky_number 表示抽奖码
		Log.i("result3", "-----mine_---"+mine_);
		// A non-empty mine_ takes precedence over adminInfoCode_; the status codes are checked
		// only when mine_ is null or empty.
		if(!"".equals(mine_)&&mine_!=null){
			//已领取为真
			if(discountOrLottery==1){
				// Discount already claimed: the buttons stay enabled with white text and read as a
				// detail link, and their background is not reset here.
				String bt=context.getString(R.string.welfare_check_detail_);
				msgAdminInfo=bt;
				
				mButton.setEnabled(true);
				mButton1.setEnabled(true);
						
				mButton.setTextColor(context.getResources().getColor(R.color.white));
				mButton1.setTextColor(context.getResources().getColor(R.color.white));
			}else if(discountOrLottery==0){
				// Lottery with a lucky number: the buttons are disabled and grey, and they keep
				// the caller's msgAdminInfo text. Without a lucky number, only the text changes,
				// and the enabled state and colours stay as they were.
				if(!"".equals(lucky_number)&&lucky_number!=null){
					mButton.setEnabled(false);
					mButton1.setEnabled(false);
					
					mButton.setBackgroundResource(R.drawable.welfare_button_gray);
					mButton1.setBackgroundResource(R.drawable.welfare_button_gray);
			
					mButton.setTextColor(context.getResources().getColor(R.color.futi_gray));
					mButton1.setTextColor(context.getResources().getColor(R.color.futi_gray));
				}else{
					String bt=context.getString(R.string.welfare_check_lottery);
					msgAdminInfo=bt;
				}
			}
		}else{
			if(adminInfoCode_==-1){
				//福利未开始
				mButton.setEnabled(false);
				mButton1.setEnabled(false);
				
				msgAdminInfo=context.getString(R.string.welfare_not_begin);
						
				mButton.setBackgroundResource(R.drawable.welfare_button_gray);
				mButton1.setBackgroundResource(R.drawable.welfare_button_gray);
		
				mButton.setTextColor(context.getResources().getColor(R.color.futi_gray));
				mButton1.setTextColor(context.getResources().getColor(R.color.futi_gray));
			}else if(adminInfoCode_==-3){
				mButton.setEnabled(false);
				mButton1.setEnabled(false);
				
				msgAdminInfo=context.getString(R.string.welfare_close);
						
				mButton.setBackgroundResource(R.drawable.welfare_button_gray);
				mButton1.setBackgroundResource(R.drawable.welfare_button_gray);
		
				mButton.setTextColor(context.getResources().getColor(R.color.futi_gray));
				mButton1.setTextColor(context.getResources().getColor(R.color.futi_gray));
			}else if(adminInfoCode_==-2){
				// Under -2, adminInfoState_ picks the text. Any other state keeps the incoming
				// msgAdminInfo while the buttons are still greyed out.
				if(adminInfoState_==0){
					msgAdminInfo=context.getString(R.string.welfare_close);
				}else if(adminInfoState_==1){
					msgAdminInfo=context.getString(R.string.welfare_outOfDate);
				}else if(adminInfoState_==2){
					msgAdminInfo=context.getString(R.string.welfare_full);
				}
				mButton.setEnabled(false);
				mButton1.setEnabled(false);
				
				
						
				mButton.setBackgroundResource(R.drawable.welfare_button_gray);
				mButton1.setBackgroundResource(R.drawable.welfare_button_gray);
		
				mButton.setTextColor(context.getResources().getColor(R.color.futi_gray));
				mButton1.setTextColor(context.getResources().getColor(R.color.futi_gray));
			}else if(adminInfoCode_==-4){
				mButton.setEnabled(false);
				mButton1.setEnabled(false);
				
				msgAdminInfo=context.getString(R.string.welfare_full_thisTime);
						
				mButton.setBackgroundResource(R.drawable.welfare_button_gray);
				mButton1.setBackgroundResource(R.drawable.welfare_button_gray);
		
				mButton.setTextColor(context.getResources().getColor(R.color.futi_gray));
				mButton1.setTextColor(context.getResources().getColor(R.color.futi_gray));
			}else if(adminInfoCode_==0){
				//福利可用
				Log.i("result3", "==adminInfoCode_==   1    ="+adminInfoCode_);
				String bt=context.getString(R.string.get_welfare);
				msgAdminInfo=bt;
				mButton.setEnabled(true);
				mButton1.setEnabled(true);
				
				
				mButton.setBackgroundResource(R.drawable.welfare_button);
				mButton1.setBackgroundResource(R.drawable.welfare_button);
				
				mButton.setTextColor(context.getResources().getColor(R.color.white));
				mButton1.setTextColor(context.getResources().getColor(R.color.white));
			}
		}

		// Both buttons always end with the same text. For an adminInfoCode_ outside -4 to 0, this
		// is the incoming msgAdminInfo, and the enabled state and colours are unchanged.
		mButton.setText(msgAdminInfo);
		mButton1.setText(msgAdminInfo);
	}
	/**
	 * @param t
	 * @return
	 * @goal:时间戳转换为日期，return 2014-12-15 13:09:39
	 */
	public String getTime(String t){
		String timeBackA="";
		// The input is seconds, and multiplying by 1000 gives the millisecond value
		// SimpleDateFormat expects, formatted in the default time zone; for example, "60" becomes
		// 60000 ms. Null or empty input gives an empty string, and non-numeric text makes
		// Long.parseLong throw NumberFormatException.
		if(!"".equals(t)&&t!=null){
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long l=Long.parseLong(t)*1000;
			timeBackA=format.format(l);
		}else{
			return timeBackA;
		}
		return timeBackA;
	}
	/**
	 * @return
	 * @goal:获取东八区的当前时间，并转换为时间戳（秒）
	 */
	public long getTimeStamp_() {
		long time1=0;
		// The fields are read in GMT+8 and then parsed again in GMT+8 by the SimpleDateFormat below.
		Time time = new Time("GMT+8"); 
		time.setToNow();
		int year = time.year;
		int month =time.month + 1;
		int day = time.monthDay; 
		int minute = time.minute; 
		int hour =  time.hour; 
		int sec = time.second; 
		// The fields are joined with Chinese unit characters and parsed back with the matching
		// pattern. Single-digit fields still parse because the unit characters separate the
		// numeric fields.
		String time_=year+"年"+month+"月"+day+"日"+hour+"时"+minute+"分"+sec+"秒";
		Log.i("result2", "========getTimeStamp_==1="+time_);
		//把字符串型的时间格式日期转换成时间戳
		if(!"".equals(time_)&&time_!=null){
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");   
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date mDate;
			try {
				mDate = sdf.parse(time_);
				time1= mDate.getTime();
				// Keeping the first ten digits of a 13-digit millisecond value equals dividing by
				// 1000, e.g. 1700000000123 becomes 1700000000. On a ParseException the result
				// stays 0.
				time1=Long.valueOf(String.valueOf(time1).substring(0,10));//截取前十位，去掉毫秒
			} catch (ParseException e) {
				e.printStackTrace(); 
			}   
			Log.i("result2", "========getTimeStamp_==2="+time1);
		}
		return time1;
	}

	/**
	 * @param time
	 * @return
	 * @goal:把秒数格式化为带颜色的倒计时文本
	 */
	public static Spanned dealTime(String time) {
		// The day, hour and minute parts are always "00", since timeStrFormat pads "0" to "00".
		// Only the seconds come from time, giving 00天00小时00分钟 followed by time and 秒.
		StringBuffer returnString = new StringBuffer();
		returnString.append(timeStrFormat("0"))
				.append("天")
				.append(timeStrFormat("0"))
				.append("小时")
				.append(timeStrFormat("0"))
				.append("分钟")
				.append(time).append("秒");
		Spanned str = Html.fromHtml(returnString.toString());
		// Offsets count into that text: 0 to 2, 3 to 5 and 7 to 9 are the three "00" pairs, and
		// time begins at 11. A 4-character time is coloured over 11 to 15 and any other length
		// over 11 to 14, which needs at least 3 characters in time.
		if (time.length() == 4) {
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 3, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 7, 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 11, 15,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 3, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 7, 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) str).setSpan(new ForegroundColorSpan(Color.rgb(252,
					199, 167)), 11, 14,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return str;
	}
	/**
	 * @param mWebView
	 * @param height_web
	 * @description: 把WebView的高度设为WRAP_CONTENT
	 */
	public void showWeb(
	WebView mWebView, int height_web) {
		// Reuses the WebView's current layout params, which must not be null, and changes only the
		// height before setting them back.
		ViewGroup.LayoutParams lp = mWebView
				.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mWebView.setLayoutParams(lp);
	}
	private static String timeStrFormat(String timeStr) {
		// Pads a one-character string with a leading zero, e.g. "5" becomes "05"; longer strings
		// such as "12" pass through unchanged.
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
		}
		return timeStr;
	}
	/**
	 * Shows a short toast through the constructor's context; every caller in this class invokes it
	 * on the caller's thread, never from the worker threads.
	 */
	private void toastMes(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
}
