/*
 * Shows one rated review (text, photo, score, user, place and address taken from the launching
 * intent) and lets the user share it to Weibo, WeChat chat, WeChat Moments, QQ Zone or QQ.
 * onCreate sets up the SDK clients and an empty PNG cache file, reads the extras, fills the views
 * and builds the share link from origin and keyid. It then registers five ShareWidget buttons
 * whose codes 1 to 5 come back through setback. On the first share the review block is drawn into
 * bm and written to the cache file; each target then uses that bitmap or the link text from
 * getWeiBoTitle. onActivityResult passes results on to the Weibo SSO handler and the QQ client so
 * their login flows can finish.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.Share;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.util.WeiXinUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Button taps arrive through ShareWidget.DetailShare.setback, with an integer code that identifies
 * the share target.
 */
public class CoordShareTipsActivity extends BaseActivity implements ShareWidget.DetailShare{
	
	IWXAPI api;
	Context context;
	FanApi fanApi;
	JuneParse juneParse;
	SharedPreferences sp;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	ImageLoader mImageLoader;
	Share share;
	/**
	 * bm and pic are filled together by the first setback call and reused by later shares, so the
	 * snapshot shows the layout as it was at the first tap.
	 */
	Bitmap bm;
	byte[] pic;
	File file;
	TextView v_back,v_content,v_username,v_placename,v_location;
	LinearLayout v_pic;
	CubeImageView v_img;
	TextView v_score;
	
	String content;
	String username;
	String pl;
	String url;
	String adress;
	String origin;
	String keyid;
	float score;
	
	
	 private UMSocialService mController = UMServiceFactory  
             .getUMSocialService("com.umeng.share");  		// 微博分享
	Tencent mTencent;  		//腾讯api
    /**
     * initView appends a category path and the item id to this base link, and each further call
     * would append them again.
     */
    String shareUrl = "http://guide.tripsite.example/";
    private String shareImgUrl = "http://www.tripsite.example/o/sitelogo.png";
	private String appkeyWx = "YOUR_WX_APP_ID";
	/**
	 * Holds the last WeChat scene value passed to shareToWX: 1 for a chat, 0 for Moments.
	 */
	int friendCode=0;		//判断是朋友还是朋友圈
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_sharetips_layout);
		// Order matters: initUtil creates the image loader and cache file used later, and
		// getDataFromIntent fills the fields that initView shows and folds into shareUrl.
		initUtil();
		getDataFromIntent();
		initView();
		initSharedView();
	}
	/**
	 * 初始化
	 */
	private void initUtil() {
		context=this;
		api = WXAPIFactory.createWXAPI(context, appkeyWx,true);
		api.registerApp(appkeyWx);
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,Context.MODE_PRIVATE);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		mImageLoader = ImageLoader.createDefault(context);
		share=new Share(context);
		mTencent= Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		// The snapshot file is deleted and recreated empty on each launch; if creation fails the
		// stack trace is printed and getPicFromScrollView later opens the file for writing itself.
		file = mDetailCache.getFileOfImgCache("coord", "tips", ".png");
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 拿到传过来的数据
	 */
	private void getDataFromIntent() {
		intent=getIntent();
		if(intent!=null){
			content=intent.getStringExtra("content");
			// A missing score extra becomes 0, which the score view shows as 0.0.
			score=intent.getFloatExtra("score", 0);
			username=intent.getStringExtra("username");
			pl=intent.getStringExtra("placename");
			url=intent.getStringExtra("url");
			adress=intent.getStringExtra("location");
			keyid=intent.getStringExtra("keyid");
			origin=intent.getStringExtra("origin");
		}
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		v_back = (TextView) findViewById(R.id.coord_back);
		v_pic = (LinearLayout) findViewById(R.id.coord_li_pic);
		v_content = (TextView) findViewById(R.id.coord_content);
		v_img = (CubeImageView) findViewById(R.id.coord_pic);
		v_score = (TextView) findViewById(R.id.coord_score);
		v_username = (TextView) findViewById(R.id.coord_username);
		v_location = (TextView) findViewById(R.id.coord_location);
		v_placename = (TextView) findViewById(R.id.coord_placename);
		
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		v_content.setText(content);
		v_img.loadImage(mImageLoader, url);
		v_score.setText(score+"");
		v_username.setText(username);
		v_location.setText(adress);
		v_placename.setText(pl);
		
		String type="";
		// origin 1 maps to position, 2 to hotel and 3 to restaurant; any other value, null
		// included, falls through to shopping.
		if("1".equals(origin)){
			type="position/";
		}else if("2".equals(origin)){
			type="hotel/";
		}else if("3".equals(origin)){
			type="restaurant/";
		}else{
			type="shopping/";
		}
		// type already ends in "/", so the id follows it directly, for example
		// ".../hotel/42.html" for origin "2" and keyid "42".
		shareUrl = shareUrl +type+keyid+".html";
	}
	/**
	 * 初始化分享按钮部分界面
	 */
	private void initSharedView() {
		ShareWidget btn_share_weibo = (ShareWidget) findViewById(R.id.share_weibo);
		ShareWidget btn_share_wx = (ShareWidget) findViewById(R.id.share_wx);
		ShareWidget btn_share_wx_friend = (ShareWidget) findViewById(R.id.share_wx_friend);
		ShareWidget btn_share_qq_space = (ShareWidget) findViewById(R.id.share_qq_space);
		ShareWidget btn_share_qq = (ShareWidget) findViewById(R.id.share_qq);
		
		
		Resources res = context.getResources();
		// The last argument is the code the widget passes back to setback, which switches on it.
		btn_share_weibo.setPicAndText(res.getDrawable(R.drawable.share_weibo), "微博",1);
		btn_share_wx.setPicAndText(res.getDrawable(R.drawable.share_wx), "微信",2);
		btn_share_wx_friend.setPicAndText(res.getDrawable(R.drawable.share_wx_friend), "微信朋友圈",3);
		btn_share_qq_space.setPicAndText(res.getDrawable(R.drawable.share_qq_space), "QQ空间",4);
		btn_share_qq.setPicAndText(res.getDrawable(R.drawable.share_qq), "QQ",5);

		btn_share_weibo.doShareBack(this);
		btn_share_wx.doShareBack(this);
		btn_share_wx_friend.doShareBack(this);
		btn_share_qq_space.doShareBack(this);
		btn_share_qq.doShareBack(this);
	}
	
	@Override
	public void setback(int code) {
		// The snapshot is rendered only while either field is still null; one call sets both, so
		// in practice this runs on the first tap.
		if(pic==null || bm==null){
			pic = getPicFromScrollView();
		}
		switch (code) {
		case 1:
			// The Sina SSO handler is installed before sharing so onActivityResult can later find
			// it by request code.
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
	        //微博分享功能
			share.shareWeibo(getWeiBoTitle(),mController,bm);
			break;
		case 2://微信
			// Widget code 2 maps to WeChat value 1 (chat) and code 3 maps to 0 (Moments).
			shareToWX(1);
			break;
		case 3://朋友圈
			shareToWX(0);
			break;
		case 4://Qq空间
			// Both QQ targets send the link, logo URL and title text rather than the snapshot
			// bitmap.
			share.shareToQQSpace(this, mTencent, shareUrl, shareImgUrl,getWeiBoTitle(), "");
			break;
		case 5://Qq
			share.shareToQQ(this, mTencent, shareUrl, shareImgUrl,getWeiBoTitle(), "");
			break;
		}	
	}
	/**
	 * 获取bitmap和忘文件中写入图片byte[]   
	 */
	private byte[] getPicFromScrollView() {
		// The bitmap height is the sum of the child heights, so children of 120, 300 and 80 px
		// give 500; margins between children are not counted.
		int h = 0; 
		for (int i = 0; i < v_pic.getChildCount(); i++) { 
		   h += v_pic.getChildAt(i).getHeight(); 
		} 
		bm = Bitmap.createBitmap(v_pic.getWidth(), h, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bm); 
		v_pic.draw(canvas);
		ByteArrayOutputStream storeStream = new ByteArrayOutputStream(); 
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, storeStream); 
		byte[] picture = storeStream.toByteArray();
		// The bytes are saved to the cache file and also returned; a failed write is only logged,
		// and the array is still returned.
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(picture);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return picture;
	}
	/**
	 * 新浪微博分享用到
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Finds the SSO handler registered for this request code, such as the one setback
		 // installs for Weibo; results for other flows get null and skip this step.
		 UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
		            requestCode);
		 if (ssoHandler != null) {
		  ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		 }
		 if(mTencent != null) {
			 mTencent.onActivityResult(requestCode, resultCode, data);
		 }
	}
	/**
	 *获取微博分享链接
	 */
	private String getWeiBoTitle(){
		// Joins the place name, the score and a string resource ahead of shareUrl; the float uses
		// Java's default formatting, so a score of 4 appears as 4.0.
		String title = "我给"+pl+"打了"+score+"分"+getString(R.string.pl_partner_share_fan1)+shareUrl;
		return title;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bm != null && !bm.isRecycled()){
			bm = null;
		}
	}
	
	/**
	 * 打开微信
	 * @param code 1：朋友，0：朋友圈
	 */
	private void shareToWX(int code){
		friendCode =code;
		ShareWX(getWeiBoTitle(),"",shareUrl,bm,friendCode);
	}
	
	public void ShareWX(String topic,String content,String url,final Bitmap bm,final int friend){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = topic;
		msg.description = content;

		// Thumbnail scaling and byte conversion run on a worker thread; the runnable captures the
		// final bm and friend parameters.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap thumb = createBitmapThumbnail(bm);
				msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);  //  设置缩略图
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = new DetailUtil(context).buildTransaction("webpage");
				req.message = msg;
				// Only friend 0 selects the Moments timeline; any other value leaves scene at the
				// request's default.
				if(friend == 0){
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				api.sendReq(req);
			}
		}).start();

	}
	
	
	public Bitmap createBitmapThumbnail(Bitmap bitMap) {
		int WIDTH =99;
		int HEIGHT =99;
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) WIDTH) / width;
		float scaleHeight = ((float) HEIGHT) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,matrix, true);
		return newBitMap;
	} 
}
