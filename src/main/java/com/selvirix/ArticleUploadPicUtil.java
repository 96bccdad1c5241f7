/*
 * Uploads a list of images one at a time and reports each result to a listener. Images go either
 * as a form post to the app server or, using an upload token kept in SharedPreferences, to Qiniu
 * storage. Callers set the list and metadata with setUploadInfo, setUploadInfoWithMode or
 * setBaseInfo, add a listener, then call prepare. prepare fetches a new token on a worker thread
 * when the stored token time is 0 or -1, and otherwise starts from the stored token. Each finished
 * item posts a message to the handler, which advances serverIndex or qiniuIndex and starts the
 * next item until the index reaches the list size. When Qiniu rejects the token, onTokenExpired
 * fires; refreshExpiredToken then stores a fresh token and resumes at the same index.
 */
package com.selvirix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.DataManager;
import com.mvc.util.FormUploader;
import com.mvc.util.NetworkChecker;
import com.mvc.util.UploadManagerProvider;
import com.lorvinix.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 上传一组图片：逐张经服务器上传，或逐张上传到七牛
 * */
public class ArticleUploadPicUtil {

	/**
	 * May stay null; every call site checks it before calling back.
	 */
	private ArticleUploadPicListener listener = null;
	private Context context = null;
	/**
	 * Set by prepare or refreshExpiredToken, and it must be set before loadUploadToken or
	 * fillUploadParams runs, since both read from it.
	 */
	private SharedPreferences preferences = null;
	private ResponseParser parser = null;
	
	private String uid = "";
	/**
	 * Any other value appends ArticleConstants.uploadFileSuffix to each image path before reading
	 * the file.
	 */
	private int imageMode = 0;// 为1时直接上传原路径的图片
	
	/**
	 * Counts refreshExpiredToken calls. From the eleventh call on, no new token is requested and
	 * the current item is marked failed.
	 */
	private int tokenRefreshCount = 0;
	/**
	 * Turns the token time into a month-then-day path segment in the storage key, so keys are
	 * grouped by the token's date.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM/dd");
    /**
     * Custom "x:" variables sent with every Qiniu upload. fillUploadParams fills it, and it is
     * reused for each item in the list.
     */
    private LinkedHashMap<String,String> uploadParams = new LinkedHashMap<String,String>();
    private FormUploader imageUploader = null;
    private DataManager reporter = null;
    
    /**
     * Seconds, not milliseconds: buildFileKey multiplies by 1000 before formatting.
     */
    private long tokenTime;
    private String uploadToken; 
    private String uploadHost;
    private UploadManager uploadManager = null;

	/**
	 * The images to upload, indexed by serverIndex on the server path and by qiniuIndex on the
	 * Qiniu path.
	 */
	private List<Info> infoList = null;
	
    /**
     * Each index changes only inside the handler, or is reset to 0 when a run starts. It is never
     * advanced on a worker thread.
     */
    private int serverIndex = 0;
    private int qiniuIndex = 0;
    
    private String origin = "";
    private String classify = "";
    private String idString = "";

	/**
	 * Only stores the context. A list, preferences and a parser must be supplied through the
	 * setters and prepare before any upload.
	 */
	public ArticleUploadPicUtil(Context context) {
		this.context = context;
	}

	/**
	 * onProgress and onTokenExpired are called directly from Qiniu's callbacks. The other shown
	 * callbacks arrive through the handler.
	 */
	public interface ArticleUploadPicListener {
		
		void onItemChanged(Info info);

		void onAllFinished(Info info);

		void onStatus(int item ,Info info);
		
		void onEmpty(Info info);
		
		void onFileUploaded(Info info);
		
		void onProgress(double progress);
		
		void onTokenExpired();
	}

	/**
	 * Checks connectivity again on every call, with a new checker each time.
	 */
	private boolean hasNetwork(){
		return new NetworkChecker(context).isConnected();
	}
	
	/**
	 * Only written into failure records. Upload decisions never read it.
	 */
	private boolean tokenReady = false;

	/**
	 * Each buffer holds ids as ",id" pieces, so the text starts with a comma; trimComma removes
	 * it. uploadedAttachments gathers Qiniu ids and resultBuffer gathers server ids.
	 */
	private StringBuffer uploadedAttachments = null;
	private StringBuffer resultBuffer = null;// 回复参数
	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * builds this object. Listener callbacks and index changes therefore all run on that one
	 * thread, even when the message comes from a worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Messages sent with sendEmptyMessage carry an empty bundle, so data is null for 1005,
			// 1008 and 1009.
			Info data = (Info)msg.getData().getSerializable("info");
			switch (msg.what) {

			case 1000:
				resultBuffer = new StringBuffer();
				uploadedAttachments = new StringBuffer();
				if(listener != null){
					listener.onItemChanged(data);
				}
				break;
			// A failed item still advances the index. For example, with 3 images, a failure on the
			// second sets serverIndex to 2 and uploads the third; after the third, 3 >= 3 ends the
			// run with onAllFinished.
			case 1001:// 服务器上传结束
				if(listener != null){
					listener.onItemChanged(data);
				}
				serverIndex ++;
				//没有其它图片时，finish
				if(serverIndex >= infoList.size()){
					if(listener != null){
						listener.onAllFinished(data);
						return ;
					}
				}else{// 否则 继续上传
					uploadViaServer();
				}
				break;
			case 1002:// 七牛上传结束
				if(listener != null){
					listener.onItemChanged(data);
				}
				qiniuIndex++;
				//没有其它图片时，finish
				if(qiniuIndex >= infoList.size()){
					if(listener != null){
						listener.onAllFinished(data);
						return ;
					}
				}else{// 否则 继续上传
					uploadToQiniu();
				}
				break;
			case 1005: // 无网络无法上传文件
				ToastUtil.getInstance().showNoNetworkToast();
				break;
			// Posted by the setters when the list is empty; this case does nothing.
			case 1008: // 上传的文件列表为空
				break;
			case 1009: // 上传的图片地址列表为空
				ToastUtil.getInstance().showShortToastBottom("index e1009");
				if(listener != null){
					// With no list there is nothing to count as failed, so the listener only hears
					// onEmpty.
					if(infoList == null || infoList.size() == 0){
						listener.onEmpty(null);
						return;
					}
					for(int i= 0;i < infoList.size();i++){
						sendHandlerMessage(36, 1002, null);
					}
				}
				break;
			// Sent with code 73, so data is the server's parsed reply itself and its admin message
			// is shown.
			case 1010:// 提示信息
				ToastUtil.getInstance().showShortToastBottom(data.getMsgAdminInfo());
				break;
				
			// data carries the server attachment id in its aid field, set by sendHandlerMessage
			// from the Info that uploadViaServer built.
			case 100:// 服务器上传成功
				if(listener != null){
					listener.onFileUploaded(data);
				}
				serverIndex ++;
				if(serverIndex >= infoList.size()){
					if(listener != null){
						listener.onAllFinished(data);
						return ;
					}
				}else{
					uploadViaServer();
				}
				
				break;
			// Same flow as the server success case, but it drives qiniuIndex and calls
			// uploadToQiniu for the next item.
			case 200:// 七牛上传成功
				if(listener != null){
					listener.onFileUploaded(data);
				}
				qiniuIndex ++;
				if(qiniuIndex >= infoList.size()){
					if(listener != null){
						listener.onAllFinished(data);
						return ;
					}
				}else{
					uploadToQiniu();
				}
				
				break;	
			}
		}
	};
	/**
	 * Builds origin/classify/origin/<month>/<day>/<13 random chars>.jpg. The classify segment is
	 * dropped when classify is null, empty or the text "null". For example, origin "a" with no
	 * classify gives "a/origin/<month>/<day>/k3….jpg".
	 */
	private String buildFileKey() {
        Date dt = new Date(tokenTime * 1000);
        String dateStr = dateFormat.format(dt);
        String qiNiuKey = null;
        
        if(classify != null && !"".equalsIgnoreCase(classify) && !"null".equalsIgnoreCase(classify)){
        	qiNiuKey = origin + "/" + classify + "/origin/" + dateStr + "/" + randomFileName(13);
        }else{
        	qiNiuKey = origin + "/origin/" + dateStr + "/" + randomFileName(13);
        }
        
        return qiNiuKey;
    }
	/**
	 * Draws len characters from a 36-character alphabet; nextInt(36) matches that length exactly.
	 * Thirteen characters give 36^13 possible names.
	 */
	private String randomFileName(int len) {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        for(int i = 0; i < len; i++){  
            sb.append(str.charAt(r.nextInt(36))); 
        }  
        sb.append(".jpg");
        return sb.toString();
    }

	  /**
	   * When origin equals the article type, classify is overwritten first, so x:origin then
	   * carries that type. With isChanged false every field is set; with true only x:ctime is
	   * replaced. x:ATK is reread on each call, so a newer access token is always sent.
	   */
	  private void fillUploadParams(boolean isChanged,long ctime) {
	    	
	    	String ctimeStr = ctime + "";
	    	if(ArticleConstants.articleTypeValue.equalsIgnoreCase(origin)){
	    		classify = ArticleConstants.articleTypeValue;
	    	}
	    	if(!isChanged){
	    		uploadParams.put("x:appcode", AppConfig.apiKey);
		    	uploadParams.put("x:uid", uid);
		        uploadParams.put("x:origin", classify);
		    	uploadParams.put("x:ctime", ctimeStr);
		    	uploadParams.put("x:id", idString);
	    	}else{
				uploadParams.put("x:ctime", ctimeStr);
	    	}
	        uploadParams.put("x:ATK", preferences.getString(PrefKeys.accessTokenKey, ""));
	    }
	  
	  /**
	   * Missing preference entries become "" and 0. The upload manager is looked up per host, so a
	   * new host from saveToken takes effect here.
	   */
	  private void loadUploadToken() {
	       
	    	uploadToken = preferences.getString(PrefKeys.uploadTokenKey, "");
	        uploadHost = preferences.getString(PrefKeys.uploadHostKey, "");
			tokenTime = preferences.getLong(PrefKeys.tokenTimeKey, 0);
			uploadManager = UploadManagerProvider.getInstance().getUploadManager(uploadHost);
	   
	    	fillUploadParams(false,tokenTime);
	        
	    }
	
	/**
	 * A token is stored only for type "1" with a non-empty url and token; otherwise nothing is
	 * written, but the commit still runs. A refresh resumes at the current qiniuIndex, so items
	 * already done are not uploaded again. A first start restarts at 0 with whatever values are
	 * stored.
	 */
	private void saveToken(Info info,boolean isTokenRefresh){
		String type = info.getType_();
		String token = info.getTokenQ();
		String url = info.getUrl();
		long ctimeQiniu = info.getCtimeQiNiu();
		SharedPreferences.Editor editor = this.preferences.edit();
		if("1".equals(type)){
			if(("".equals(url)) || (url == null) || ("".equals(token)) || (token == null)){
				tokenReady = false;
			}else{
				editor.putString(PrefKeys.uploadHostKey, url);
				editor.putLong(PrefKeys.tokenTimeKey, ctimeQiniu);
				editor.putString(PrefKeys.uploadTokenKey, token);
				tokenReady = true;
			}
		}else{
			tokenReady = false;
		}
		editor.commit();
		if(isTokenRefresh){
			loadUploadToken();
			uploadToQiniu();
		}else{
			if(tokenReady){
				qiniuIndex = 0;
				loadUploadToken();
				uploadToQiniu();
			}else{
				qiniuIndex = 0;
				loadUploadToken();
				uploadToQiniu();
			}
		}
	}
	
	// 去掉开头的逗号
	private String trimComma(StringBuffer buffer){
		
		String str = buffer.toString();
		if(str.startsWith(",")){
			return buffer.substring(1);
		}
		return str;
	}
	
	/**
	 * 上传图片到服务器，可得到iid
	 * */
	private void uploadViaServer(){
    	File file = new File(infoList.get(serverIndex).getImagePath() + ArticleConstants.uploadFileSuffix);
    	if(!file.exists()){
    		ToastUtil.getInstance().showShortToastBottom("请重新选择图片，再次发布");
    		sendHandlerMessage(37, 1001, null);
    		return;
    	}
    	
    	if(!hasNetwork()){
    		sendHandlerMessage(37, 1001, null);
    		this.handler.sendEmptyMessage(1005);
    		return ;
    	}

    	// The network call runs on a worker thread. Results return to the handler through
    	// sendHandlerMessage with code 37.
    	new Thread(){
    		public void run(){
    	    	HashMap<String,String> params = new HashMap<String,String>();
    	    	params.put("id", "0");
    	    	params.put("origin", "live");
    	    	params.put("uid", uid);
    	    	try {
    	    		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    	    		params.put("version", version);
    	    	} catch (PackageManager.NameNotFoundException e) {
    	    		reporter.saveRecord(uid, "imghost上传version_exception", e.getMessage() + "", infoList.size() + "", tokenReady, (serverIndex+1) + "");
    	    		sendHandlerMessage(37, 1001, null);
    	    		e.printStackTrace();
    	    	}

    	    	//上传时3次机会
    	    	int count = 0, maxTryTime = 3;
    	    	String result = "";
    	    	try{
    	    		// Up to three passes: upload is called again only while the result is still
    	    		// empty, but the loop always counts to three.
    	    		while(count < maxTryTime){
    	    			if(result == null || "".equals(result)){
    	    				result = FormUploader.upload(file, params);
    	    			}
    	    			count ++;
    	    		}
    	    		String str = " imghost result= " + result;
    	    		if(result == null || "".equals(result)){
    	    			reporter.saveRecord(uid, "imghost上传失败", result , infoList.size() + "", tokenReady, (serverIndex+1) + "");
    	    			sendHandlerMessage(37, 1001, null);
    	    			return;
    	    		}
    	    		// An empty or unparsable reply counts as a failed item. Only a parsed id is
    	    		// added to resultBuffer and sent as a success (100).
    	    		String iid = parser.parseAttachId(result);
    	    		if("".equals(iid) || iid == null){
    	    			reporter.saveRecord(uid, "imghost上传_解析失败", result, infoList.size() + "", tokenReady, (serverIndex+1) + "");
    	    			sendHandlerMessage(37, 1001, null);
    	    			return;
    	    		}
    	    		
    	    		resultBuffer = resultBuffer.append(("," + iid));
    	    		Info resultInfo = new Info();
    	    		resultInfo.setAttachment(iid);
    	    		sendHandlerMessage(37, 100, resultInfo);
    	    	}catch(Exception e){
	    			reporter.saveRecord(uid, "imghost上传Exception", e.getMessage() + "" , infoList.size() + "", tokenReady, (serverIndex+1) + "");
	    			sendHandlerMessage(37, 1001, null);
	    			e.printStackTrace();
	    		}
    		}
    	}.start();
	}
	
	private void uploadToQiniu() {
		 // An empty list goes to 1009, which tells the listener onEmpty instead of indexing into
		 // the list.
		 if (infoList == null || infoList.size() == 0) {
	            handler.sendEmptyMessage(1009);
	            return;
	        }
		 
		 File tmpFile = null;
		 if(imageMode == 1){
			 tmpFile = new File(infoList.get(qiniuIndex).getImagePath());
		 }else{
			 tmpFile = new File(infoList.get(qiniuIndex).getImagePath() + ArticleConstants.uploadFileSuffix);
		 }
	     final File file = tmpFile;
	     try {
	    	// Reads the whole file into memory. The length is cast to int, so the file must fit in
	    	// one byte array.
	    	RandomAccessFile reader = new RandomAccessFile(file.getPath(), "r");
	        byte[] in;
	        try {
	            in = new byte[(int) reader.length()];
	            reader.read(in);
	        } finally {
	            reader.close();
	        }
	        
	        final String qiNiuKey = buildFileKey();
	        
	        // The upload is asynchronous. The index advances only when the completion handler
	        // posts 200 or 1002.
	        uploadManager.put(in, qiNiuKey, uploadToken,
	                new UpCompletionHandler() {
	                    @Override
	                    public void complete(String key, ResponseInfo info,
	                                         JSONObject response) {
	                        // 先得到结果，然后从结果中取出字段值，
	                        String result = "";
	                        if (response != null) {
	                            // response 为成功后的json数据，
	                            String str = "  upcH  res:" + response.toString();
	                            result = response.toString();
	                        }
	                        
	                        // An empty, null or "null" reply is a failure. If info is present, its
	                        // fields are gathered into errorMsg for the failure record.
	                        if (result == null || "".equals(result) || "null".equalsIgnoreCase(result)) {
	                            String errorMsg = "";
	                            boolean isNeedRefresh  = false;
	                            if (info != null) {
	                                errorMsg = "key=" + key + "\n_error=" + info.error +
	                                        "\n_host=" + info.host + "\n_id=" + info.id +
	                                        "\n_ip=" + info.ip + "\n_path=" + info.path +
	                                        "\n_statusCode=" + info.statusCode + "\n_xlog=" +
	                                        info.xlog + "\n_xvia=" + info.xvia +
	                                        "\n_needRetry=" + info.needRetry();
	                                
	                                String error = info.error;
	                                if(error != null && !"null".equalsIgnoreCase(error) && !"".equals(info.error)){
	                                    // An expired token is detected from the error text
	                                    // "expiredtoken", ignoring spaces and case, or from status
	                                    // 401.
	                                    if("expiredtoken".equalsIgnoreCase(info.error.replaceAll(" ", ""))){
	                                        isNeedRefresh = true;
	                                    }
	                                }
	                                
	                                if(!isNeedRefresh){// 根据状态码判断
	                                	
	                                	if(info.statusCode == 401){
	                                		isNeedRefresh = true;
	                                	}
	                                }
	                               
	                                if(isNeedRefresh){
	                                	if(listener != null){
	                                		listener.onTokenExpired();
	                                	}
	                                }
	                                
	                            } else {
	                            	// 不记录上传凭证本身
	                            	errorMsg = "key=" + key + "\n_qiNiuKey=" + qiNiuKey + "\n_uploadToken_=" + (uploadToken == null || "".equals(uploadToken) ? "empty" : "***");
	                            }
	                            
	                            // URL decoding turns escape sequences back into characters and '+'
	                            // into a space.
	                            if(!"".equals(errorMsg) && errorMsg != null){// 解码错误信息
	                            	try {
										errorMsg =  URLDecoder.decode(errorMsg,"utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
	                            }
	                            
	                            // On an expired token no message is posted, so qiniuIndex stays
	                            // put. refreshExpiredToken can then retry this same item after
	                            // onTokenExpired.
	                            if(isNeedRefresh){
	                            	return ;
	                            }
	                            
	                            reporter.saveRecord(uid, "upm失败(" + uploadHost + ")", errorMsg, infoList.size() + "", tokenReady, (qiniuIndex + 1) + "" );
	                            sendHandlerMessage(36, 1002, null);
	                            return;
	                        }

	                       Info returnInfo = parser.parseAttachment(result);
	                       if (returnInfo == null) {
	                    	   
	                    	   reporter.saveRecord(uid, "upm_解析失败(" + uploadHost + ")", result, infoList.size() + "", tokenReady, (qiniuIndex + 1) + "");
	                    	   sendHandlerMessage(36, 1002, null);
	                           return;
	                       }
	                       String status = returnInfo.getStatus();
	                       // Status "1" means success: a non-blank attachment id is added to
	                       // uploadedAttachments. Any other status shows the server message, then
	                       // marks the item failed.
	                       if("1".equals(status)){
	                           if(!parser.isBlank(returnInfo.getAttachment())){
	                        	   uploadedAttachments = uploadedAttachments.append(("," + returnInfo.getAttachment()));
	                           }
	                           sendHandlerMessage(36, 200, returnInfo);
	                       }else{
	                           sendHandlerMessage(73, 1010, returnInfo);
	                           sendHandlerMessage(36, 1002, null);
	                       }
	                    }
	                }, new UploadOptions(uploadParams, null, false, new UpProgressHandler() {
	                    @Override
	                    public void progress(String key, double percent) {
	                    	if(listener != null){ 
	                    		listener.onProgress(percent);
	                    	}
	                    }
	                }, null)
	        );
	    } catch (Exception e) {
	        e.printStackTrace();
	        // Covers file read errors and exceptions thrown while starting the upload; the item is
	        // marked failed.
	        sendHandlerMessage(36, 1002, null);
	        reporter.saveRecord( uid, "upm_Exception(" + uploadHost + ")", e.getMessage() + "", infoList.size() + "", tokenReady, (qiniuIndex + 1) + "");
	    }
	  }

	/**
	 * code picks how the Info is built: 73 forwards the given Info, 37 describes the current
	 * server item and 36 the current Qiniu item. Other codes send nothing. The index is read
	 * before the handler advances it, so codeOrder is the position of the item that just finished.
	 */
	private void sendHandlerMessage(int code,int what,Info info){
		Message msg = new Message();
		Bundle bundle = new Bundle();
		Info data  = new Info();
		switch (code) {
		case 73:
			bundle.putSerializable("info", info);
			msg.setData(bundle);
			msg.what = what;
			this.handler.sendMessage(msg);
			break;
		case 37:
			
			data.setCodeActivity(37);
			data.setCodeOrder(serverIndex);
			data.setImagePath(infoList.get(serverIndex).getImagePath());
			
			if(info != null){
				data.setAid_(info.getAttachment());
			}
			
			bundle.putSerializable("info", data);
			msg.setData(bundle);
			msg.what = what;
			this.handler.sendMessage(msg);
			break;
		case 36:
			data.setCodeActivity(36);
			data.setCodeOrder(qiniuIndex);
			
			if(info != null){
				data.setAid_(info.getAttachment());
			}
			try{
				// If the width lookup throws, 216 is used instead.
				data.setWid_(infoList.get(qiniuIndex).getWid_());
			}catch(Exception e){
				data.setWid_(216);
			}
			try{
				data.setImagePath(infoList.get(qiniuIndex).getImagePath());
			}catch(Exception e){
				handler.sendEmptyMessage(1006);
			}
			
			bundle.putSerializable("info", data);
			msg.setData(bundle);
			msg.what = what;
			this.handler.sendMessage(msg);
			break;
		}
	}
	
	/**
	 * isChanged true means prepare fetched a token: the buffers are cleared and the token is
	 * saved. If parsing gave null, the stored values are used. isChanged false keeps the existing
	 * buffers and restarts the Qiniu list at index 0.
	 */
	private void startUpload(final boolean isChanged,final Info info){
		
		if(isChanged){
			resultBuffer = new StringBuffer();
			uploadedAttachments = new StringBuffer();
			if(info == null){
				if(resultBuffer == null){
					resultBuffer = new StringBuffer();
				}
				if(uploadedAttachments == null){
					uploadedAttachments = new StringBuffer();
				}
				qiniuIndex = 0;
				tokenReady = true;
				loadUploadToken();
				uploadToQiniu();
			}else{
				saveToken(info,false);
			}
		}else{
			if(resultBuffer == null){
				resultBuffer = new StringBuffer();
			}
			if(uploadedAttachments == null){
				uploadedAttachments = new StringBuffer();
			}
			
			qiniuIndex = 0;
			tokenReady = true;
			loadUploadToken();
			uploadToQiniu();
		}
	}
	
	/**
	 * With a stored time of 0 or -1, info must be non-null, because its file id is used to request
	 * a token on a worker thread. Otherwise the upload starts on the calling thread.
	 */
	public void prepare(final GuideApi guideApi,final ResponseParser parser,SharedPreferences preferences,final Info info){
		
		this.preferences = preferences;
		this.parser = parser;
		
		long tempTime = this.preferences.getLong(PrefKeys.tokenTimeKey, 0);
		String str = " for tokenTime 1=" + tempTime;
		if(tempTime == -1 || tempTime == 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					String fileId = info.getFid();
					String result = guideApi.getUploadFileInfo(fileId,origin);
					String str = " for token=" + result;
					Info mInfo = parser.parseQiniuToken(result);
					boolean isChanged = true;
					startUpload(isChanged,mInfo);
				}
			}).start();
		}else{
			boolean isChanged = false;
			startUpload(isChanged,null);
		}
	}
	
	/**
	 * infoList comes from getListInfo, but the empty check looks at getListStr. The reporter is
	 * created here because every failure path records through it.
	 */
	public void setUploadInfo(Context context, final Info info){
		
		this.context = context;
		infoList = info.getListInfo();
		if(info.getListStr() == null || info.getListStr().size() == 0){
			this.handler.sendEmptyMessage(1008);
		}
		this.uid = info.getUid();
		origin = info.getOrigin_();
		classify = info.getClassify();
		idString = info.getIdString();
		reporter = new DataManager(context);
		imageUploader = new FormUploader();
	}
	
	/**
	 * Same as setUploadInfo but also sets imageMode, and checks getListInfo for emptiness.
	 */
	public void setUploadInfoWithMode(Context context, final Info info,int imageMode){
		
		this.context = context;
		infoList = info.getListInfo();
		this.imageMode = imageMode;
		if(info.getListInfo() == null || info.getListInfo().size() == 0){
			this.handler.sendEmptyMessage(1008);
		}
		this.uid = info.getUid();
		origin = info.getOrigin_();
		classify = info.getClassify();
		idString = info.getIdString();
		reporter = new DataManager(context);
		imageUploader = new FormUploader();
	}

	/**
	 * Keeps any preferences and parser already set. A null parse result is recorded and marks the
	 * current item failed; otherwise saveToken resumes at the same index. For example, on the
	 * eleventh call the count is already 10, so no request is made and the item fails.
	 */
	public void refreshExpiredToken(final GuideApi guideApi,final ResponseParser parser,SharedPreferences preferences, final Info info){

		if(this.preferences == null){
			this.preferences = preferences;
		}
		if(this.parser == null){
			this.parser = parser;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				String fileId = info.getFid();
				Info mInfo = null;
				if(tokenRefreshCount < 10){
					String result = guideApi.getUploadFileInfo(fileId,origin);
					String str = "  token expired=" + result;

					mInfo = parser.parseQiniuToken(result);
				}
				tokenRefreshCount ++;
				if(mInfo == null){
					reporter.saveRecord( uid, "upm失败(" + uploadHost + ")",
							" refresh token expired failed:\n info is null\n refresh time:" + tokenRefreshCount ,
							infoList.size() + "",
							tokenReady,
							(qiniuIndex + 1) + "" );
					sendHandlerMessage(36, 1002, null);
				}else {
					saveToken(mInfo,true);
				}
			}
		}).start();
	}

	/**
	 * Sets only the list and metadata. reporter, imageMode and the upload helper keep their
	 * earlier values, so a failure record still needs a reporter from an earlier setUploadInfo
	 * call.
	 */
	public void setBaseInfo(Context context,Info info){
		
		this.context = context;
		infoList = info.getListInfo();
		this.uid = info.getUid();
		origin = info.getOrigin_();
		classify = info.getClassify();
		idString = info.getIdString();
	}
	
	
	public void setListener(ArticleUploadPicListener listener) {
		this.listener = listener;
	}
}
