/*
 * Shows a tip that is passed in through intent extras: its text, score, user, place and picture.
 * It builds the place's web page URL and offers five share targets. onCreate sets up the share
 * clients, reads the extras, binds the views and registers this activity with each ShareWidget.
 * When a share is chosen, setback draws the picture container into a bitmap and a PNG file if they
 * are not yet made, then sends to WeChat, Weibo, QQ or QQ space. The WeChat message, with a
 * 120×120 thumbnail, is built and sent on a background thread.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.BitmapUtils;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.ShareUtil;
import com.mvc.util.ShareWidget;
import com.lorvinix.model.ShareConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PrefKeys;
import unnamed.ShareManager;

public class CoordShareTipsActivity extends BaseActivity implements ShareWidget.DetailShare {

	Context context;
	
	TextView backButton;
	LinearLayout picContainer;
	CubeImageView picView;
	TextView contentText;
	TextView scoreText;
	TextView userNameText;
	TextView locationText;
	TextView placeNameText;
	
	String content;
	String score;
	String pictureUrl;
	String userName4;
	String keyId;
	String origin;
	String location;
	String placeName;
	
	/**
	 * bindViews appends the category path, keyId and ".html" to this value. Every later share uses
	 * the result, so bindViews has to run exactly once.
	 */
	String baseUrl = "http://guide.travelsite.example/";
	private String logoUrl = "http://www.travelsite.example/o/logo.png";

	ImageLoader imageLoader; 
	IWXAPI wxApi;
	Tencent mTencent;
	ShareUtil shareHelper;
	File imageFile;
	Bitmap shareBitmap;
	byte[] imageBytes;
	DetailCache cacheFiles;
	SharedPreferences prefs12;
	CryptoUtils appInfo;

	private AnalyticsUtil navHelper = null;
	
	/**
	 * Deletes and recreates the cached "coord"/"tips" PNG so saveScreenshot writes into an empty
	 * file. A failure to create it is only printed.
	 */
	private void initShareComponents() {
		context = this;
		navHelper = new AnalyticsUtil(context);
		prefs12 = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		cacheFiles = new DetailCache(context);
		appInfo = new CryptoUtils("20141230");
		imageLoader = ImageLoaderFactory.create(context);
		shareHelper = new ShareUtil(context);
		ShareManager sManager = new ShareManager(null);
		ShareConfig aConfig = sManager.buildConfig();
		wxApi = aConfig.getWxApi();
		mTencent = Tencent.createInstance(aConfig.getToken(), context.getApplicationContext());
		
		// The file is deleted first so no earlier share's image stays in it.
		imageFile = cacheFiles.getLookFileBase("coord", "tips", ".png");
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			imageFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void bindViews() {
		backButton = (TextView) findViewById(R.id.coord_back);
		picContainer = (LinearLayout) findViewById(R.id.coord_li_pic);
		contentText = (TextView) findViewById(R.id.coord_content);
		picView = (CubeImageView) findViewById(R.id.coord_pic);
		scoreText = (TextView) findViewById(R.id.coord_score);
		userNameText = (TextView) findViewById(R.id.coord_username);
		locationText = (TextView) findViewById(R.id.coord_location);
		placeNameText = (TextView) findViewById(R.id.coord_placename);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		contentText.setText(content);
		picView.loadImage(imageLoader, pictureUrl);
		// Concatenating with "" turns a null score into "null", but readIntentExtras sets it to
		// "0.0" whenever an intent is present.
		scoreText.setText(""+score);
		userNameText.setText(userName4);
		locationText.setText(location);
		
		placeNameText.setText(placeName);
		
		// origin can be a code or a name. "1" or "scenic" gives position/, "2" or "hotel" gives
		// hotel/, "3" or "restaurant" gives restaurant/, and anything else, null included, gives
		// shopping/. For example, origin "hotel" with keyId "42" ends in "hotel/42.html".
		String prefix = "shopping/";
		if ("1".equals(origin) || "scenic".equalsIgnoreCase(origin)) {
			prefix = "position/";
		} else if ("2".equals(origin) || "hotel".equalsIgnoreCase(origin)) {
			prefix = "hotel/";
		} else if ("3".equals(origin) || "restaurant".equalsIgnoreCase(origin)) {
			prefix = "restaurant/";
		}
		baseUrl = baseUrl + prefix + keyId + ".html";
	}

	int shareScene = 0;
	
	/**
	 * Scene 0 sends to the timeline; any other value leaves req.scene at its SDK default. setback
	 * passes 1 for friend sharing and 0 for the moments button.
	 */
	private void shareToWeChat(int iScene) {
		this.shareScene = iScene;
		String shareTitle = buildShareText();
		// The description is empty, so the title built by buildShareText carries both the text and
		// the URL.
		String shareDesc = "";
		sendWebpage(shareTitle, shareDesc, baseUrl, shareBitmap, shareScene);
	}

	private void sendWebpage(final String theTitle, final String theDesc, String theUrl,
			final Bitmap thumbBitmap, final int iScene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = theUrl;
		final WXMediaMessage wxMsg = new WXMediaMessage(webpage);
		wxMsg.title = theTitle;
		wxMsg.description = theDesc;
		// Cropping and PNG compression of the thumbnail run here so the click does not block the
		// UI thread. Without a bitmap, the message is sent with no thumbnail.
		new Thread(new Runnable() {
			public void run() {
				if (null != thumbBitmap) {
					Bitmap compresBitmap = BitmapUtils.cropCenter(thumbBitmap, 120, 120);
					byte[] thumbBits = BitmapUtils.toCompressedPngBytes(compresBitmap, true);
				    wxMsg.thumbData = thumbBits;
				}

			    SendMessageToWX.Req req = new SendMessageToWX.Req();
			    // The transaction id is built by ArticleHtmlUtil from the "webpage" tag.
			    req.transaction = new ArticleHtmlUtil(CoordShareTipsActivity.this.context).appendTimestamp("webpage");
			    req.message = wxMsg;
			    if (iScene == 0) {
                    req.scene =SendMessageToWX.Req.WXSceneTimeline;
                }
			    wxApi.sendReq(req);
			}
		}).start();	
	}
	
	
	private void readIntentExtras() {
		pendingIntent = getIntent();
		if (null == pendingIntent) {
			return;
		}
		content = pendingIntent.getStringExtra("content");
		score = pendingIntent.getStringExtra("score");
		userName4 = pendingIntent.getStringExtra("username");
		placeName = pendingIntent.getStringExtra("placename");
		pictureUrl = pendingIntent.getStringExtra("url");
		location = pendingIntent.getStringExtra("location");
		keyId = pendingIntent.getStringExtra("keyid");
		origin = pendingIntent.getStringExtra("origin");
		
		// A missing score becomes "0.0", so the score view and the share title always show a
		// number.
		if (score == null) {
			score = "0.0";
		}
		
		String keyIdText = "keyId = " + keyId;
		String originText = "origin = " + origin;
	}

	/**
	 * Needs a container that has been laid out, since Bitmap.createBitmap rejects a zero width or
	 * height. For example, children 300 and 120 px high in a 720 px wide container give a 720×420
	 * bitmap. Write errors are only printed, and the bytes are returned anyway.
	 */
	private byte[] saveScreenshot() {
		int w = 0;
		int h = 0;
		
		int nums = picContainer.getChildCount();
		for (int i = 0; i < nums; i++) {
			View childAt = picContainer.getChildAt(i);
			h += childAt.getHeight();
		}
		
		w = picContainer.getWidth();
		
		shareBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(shareBitmap);
		picContainer.draw(c);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();;
		// PNG is lossless, so the quality value 100 has no effect on the output.
		shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		final byte[] bytes = baos.toByteArray();
		
		try {
			FileOutputStream fos = new FileOutputStream(imageFile);
			fos.write(bytes);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bytes;
	}

	private String buildShareText() {
		String shareTitle = "我给"+placeName+"打了"+score+"分"+ getString(R.string.pl_partner_share_fan1)+baseUrl;
		return shareTitle;
	}
	
	private void setupShareButtons() {
		ShareWidget shareWeibo = (ShareWidget) findViewById(R.id.share_weibo);
		ShareWidget shareWx = (ShareWidget) findViewById(R.id.share_wx);
		ShareWidget shareFri = (ShareWidget) findViewById(R.id.share_wx_friend);
		ShareWidget shareQzone = (ShareWidget) findViewById(R.id.share_qq_space);
		ShareWidget shareQQ = (ShareWidget) findViewById(R.id.share_qq);

		// The third argument uses the same numbers, 1 to 5, that setback switches on.
		shareWx.setPicAndText(R.drawable.share_wx, "微信好友", 1);
		shareFri.setPicAndText(R.drawable.share_wx_friend, "朋友圈", 2);
		shareWeibo.setPicAndText(R.drawable.share_weibo, "微博", 3);
		shareQQ.setPicAndText(R.drawable.share_qq, "QQ好友", 4);
		shareQzone.setPicAndText(R.drawable.share_qq_space, "QQ空间", 5);

		// Each widget gets this activity as its DetailShare callback, so a tap ends in setback.
		shareWeibo.doShareBack(this);
		shareWx.doShareBack(this);
		shareFri.doShareBack(this);
		shareQzone.doShareBack(this);
		shareQQ.doShareBack(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		immersionBar.statusBarColor(R.color.blue_27a0c9).statusBarDarkFont(false, 0.2f).init();
		setContentView(R.layout.coord_sharetips_layout);
		initShareComponents();
		readIntentExtras();

		bindViews();
		setupShareButtons();
		showNotifyDialog(context, navHelper, 122);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops only the field's reference to the bitmap.
		if (null != shareBitmap && (!shareBitmap.isRecycled())) {
			shareBitmap = null;
		}
	}
	
	@Override
	public void setback(int iScene) {
		// The screenshot is taken on the first share and kept, so later shares reuse the same
		// bitmap.
		if (null == imageBytes || null == shareBitmap) {
			imageBytes = saveScreenshot();
		}
		switch (iScene) {
		case 1:
			shareToWeChat(1);
			break;

		case 2:
			shareToWeChat(0);
			break;

		case 3:
			// The Weibo share uses the screenshot bitmap and passes the share text as both its
			// first and fourth argument.
			shareHelper.shareWithBitmap(context, buildShareText(), baseUrl, buildShareText(), shareBitmap);
			break;

		case 4:
			// QQ and QQ space get logoUrl as the image, not the screenshot.
			shareHelper.shareToQQ(CoordShareTipsActivity.this, mTencent, baseUrl, logoUrl, buildShareText(), "");
			break;
			
		case 5:
			shareHelper.shareToQzone(CoordShareTipsActivity.this, mTencent, baseUrl, logoUrl, buildShareText(), "");
			break;
			
		default:
			break;
		}
	}
}
