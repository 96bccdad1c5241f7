/*
 * Shows one place on a map page inside a WebView, with an info card that can collect the place and
 * start navigation to it. onCreate runs in a fixed order. It reads preferences, then copies the
 * "info" CoordModel extra into coordinate, text and state fields. It then binds the card from
 * those fields and loads a local HTML page. When that page finishes loading, a generated
 * javascript: call is injected to draw the map. The navigation launchers and the browser fallback
 * read the same fields. collectState is shared by the card, the background collect request, its
 * reverting handler and the result returned on back.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenvabex.app.R;
import com.mvc.adapter.CoordMapAdapter;
import com.mvc.info.Info;
import com.mvc.parse.CoordParser;
import com.mvc.util.ArticleHtmlUtil;
import com.lorvinix.model.Base;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.CoordDetailActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class CoordMapActivity extends BaseFragmentActivity implements View.OnClickListener
{	
	Context context;
	private View dialogView;	 // 底部对话框布局
	private ListView dialogListView; // 对话框中的地图列表
	private static final String mapPageUrl = "file:///android_asset/m_g_m.html";

	CoordModel coordModel;
	WebView mapWebView;

	/**
	 * Chosen in getIntentData; true selects the WGS84 latitude/longitude pair, false selects the
	 * Baidu pair.
	 */
	boolean useWgs84Coords = true; // 标志位：经纬度是否使用 WGS84 格式
	
	double latitude; // 纬度 wgs84coord
	double longitude; // 经度
	
	double baiduLatitude; // baidu
	double baiduLongitude;
	
	/**
	 * Stays 0 when the extra is missing or unparsable; the script builders replace any value <= 0
	 * with 8.0.
	 */
	double mapZoom; // 地图默认缩放值
	
	String keyId;
	/**
	 * Compared case-insensitively with "huoxing" by the launchers to pick the coordinate type they
	 * send; the literal is the receiver, so a null value simply does not match.
	 */
	private String huoXing = "";

	String origin;

	String savedValue;

	/**
	 * 1 means collected and 0 means not collected. It starts from the intent, is flipped by
	 * toggleCollect, is reverted by collectHandler and is returned as "iscollect" on back.
	 */
	private int collectState = 0;

	TextView backText;
	
	private TextView titleView3;
	private RelativeLayout infoLayout = null;
	private TextView nameView = null;
	private ImageView scoreImage = null;
	private TextView desView = null;
	private ImageView coverImage = null;
	private TextView navText = null;
	private TextView collectText = null;
	private ImageView navImage = null;
	private ImageView collectImage = null;

	/**
	 * Cover image edge in pixels, set in initFields as 98 times the stored density, e.g. 2.0 gives
	 * 196.
	 */
	private int imageSizePx = 1;
	private float phoneDensity = 1.0f;
	
	private Dialog mapDialog = null;// 跳出的底部对话框
	
	private ArticleHtmlUtil dialogHelper = null;// 底部对话框辅助类

	/**
	 * Copied from the intent model's getCodeActivity; initViews compares it with 101.
	 */
	private int sourceCode = 0;
	
	/**
	 * Created lazily and reused both for the browser launch in navigate and for the result intent
	 * in onBackPressed.
	 */
	private Intent browserIntent = null;
	
	GuideApi apiClient;
	private HashMap<String, String> eventParams = new HashMap<String, String>();

	String title;
	String location;
	String score;
	String imageUrl;
	private CoordParser responseParser = null; 
	

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it runs on the
	 * main thread. That lets it touch views for the worker thread in toggleCollect. Only message 2
	 * is handled: it shows a toast and applies the opposite of the flip toggleCollect already
	 * made.
	 */
	Handler collectHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				ToastUtil.getInstance().showShortToastBottom("操作失败");
				// 请求失败，恢复收藏状态
				if (collectState == 1) {
					collectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_map_collect_gray));
					collectState = 0;
					collectText.setText("收藏");
				} else {
					collectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
					collectState = 1;
					collectText.setText("已收藏");
				}
			}
		}
	};

	/**
	 * The card is flipped before the request is sent, so the UI responds at once. If the request
	 * then reports failure, collectHandler flips it back. Without a network it shows a toast and
	 * changes nothing.
	 */
	private void toggleCollect()
	{
		if (checkNetwork())
		{
			if (collectState == 1)
			{
				collectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_map_collect_gray));
				collectState = 0;
				collectText.setText("收藏");
			}
			else 
			{
				collectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
				collectState = 1;
				collectText.setText("已收藏"); 
			}

			// The request runs off the main thread because Android does not allow network calls
			// there. The worker never touches views; it only posts message 2.
			new Thread()
			{
				@Override
				public void run() 
				{
					String result = apiClient.favoriteOrigin(keyId, userId, origin);
					Base base = responseParser.parseStateResult(result);
					// Status "1" with msgError "1" or "3" keeps the new state. Status "1" with any
					// other msgError, or any other status, sends message 2, e.g. status "1" and
					// msgError "2" reverts.
					if ("1".equals(base.getStatus()))
					{
						if (!"1".equals(base.getMsgError()) && !"3".equals(base.getMsgError()))
						{
							collectHandler.sendEmptyMessage(2);
						}
					}
					else
					{
						collectHandler.sendEmptyMessage(2);
					}
				};
			}.start();
		}else ToastUtil.getInstance().showNoNetworkToast();
	}

	/**
	 * Output slots of wgsToGcj; it writes these fields instead of returning a value, so callers
	 * read them right after the call.
	 */
	public double convertedLatitude = 0;// 转换后的 GCJ-02 纬度
	public double convertedLongitude = 0;// 转换后的 GCJ-02 经度
	 
	/**
	 * Ellipsoid constants used only by wgsToGcj and its two transform helpers.
	 */
	public double pi = 3.14159265358979324;
	public double semiMajorAxis = 6378245.0; // 椭球长半轴
	public double ee = 0.00669342162296594323;// 椭球偏心率平方

	/**
	 * Must run before getIntentData and initViews, because both use context, preferences or
	 * responseParser set here. A density never stored reads as 1.
	 */
	private void initFields() 
	{
		context = this;
		dialogHelper = new ArticleHtmlUtil(context);
		apiClient = new GuideApi(context);

		preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		savedValue = preferences.getString(PrefKeys.KEY_DESTINATION_ID, "");

		phoneDensity = preferences.getFloat("phone_density", 1);
		imageSizePx = (int) (98 * phoneDensity); // 列表中图片高、宽

		responseParser = new CoordParser(); 
	}
	
	/**
	 * Reads title, location, score, imageUrl and collectState, so onCreate calls it after
	 * getIntentData. The bottom dialog layout is inflated once here and reused by every navigate
	 * call.
	 */
	private void initViews() 
	{		
		titleView3 = (TextView)findViewById(R.id.tv_middle);
		titleView3.setText(title);
		//底部对话框	
		dialogView = LayoutInflater.from(this).inflate( R.layout.coord_map_dialog, null);
		dialogListView = (ListView) dialogView.findViewById(R.id.listView_coord_map_dialog);
		dialogListView.setOnItemClickListener(mapItemClickListener);
		
		backText = (TextView)findViewById(R.id.tv_coord_back);
		infoLayout = (RelativeLayout) findViewById(R.id.relativeLayout_cma_coodInfo);
		nameView = (TextView) findViewById(R.id.tv_cma_name);
		scoreImage = (ImageView) findViewById(R.id.img_cma_score);
		desView = (TextView) findViewById(R.id.tv_cma_des);
		coverImage = (ImageView) findViewById(R.id.img_cma);
		
		navImage = (ImageView) findViewById(R.id.img_cma_nav);
		collectImage = (ImageView) findViewById(R.id.img_cma_collect);
		
		navText = (TextView)findViewById(R.id.tv_cma_nav);
		collectText = (TextView)findViewById(R.id.tv_cma_collect);

		// The first check lets null through, because "".equalsIgnoreCase(null) is false; the
		// nested check then rejects null and the literal "null". Picasso runs only for a real
		// address.
		if (!"".equalsIgnoreCase(imageUrl))
			if (null != imageUrl && !"null".equalsIgnoreCase(imageUrl))
		Picasso.with(context).load(imageUrl).resize(imageSizePx, imageSizePx).centerCrop().into(coverImage);
		nameView.setText(title);
		desView.setText(location);
		// The parser maps the score string to a star drawable resource id.
		scoreImage.setImageDrawable(context.getResources().getDrawable(responseParser.starDrawableForRating(score)));
		
		if (collectState == 1)
		{
			collectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
			collectText.setText("已收藏");
		}
		else
		{
			collectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_map_collect_gray));
			collectText.setText("收藏");
		}
			
		infoLayout.setVisibility(View.VISIBLE);
		
		backText.setOnClickListener(this);
		navImage.setOnClickListener(this);
		navText.setOnClickListener(this);
		collectImage.setOnClickListener(this);	
		collectText.setOnClickListener(this);
		infoLayout.setOnClickListener(this);

		
		// The card is made visible first, then hidden again only for source 101.
		if (sourceCode == 101)	// 来源为 101 时不显示该条简介
			infoLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Every coordinate and zoom parse falls back to 0 on a bad or null string; parseDouble throws
	 * on null, and the broad catch covers that. coordModel is created before the early returns, so
	 * it is never null. With no intent or no "info" extra, the fields keep their defaults, and
	 * useWgs84Coords stays true.
	 */
	private void getIntentData() 
	{
		coordModel = new CoordModel();
		
		Intent i = getIntent(); // 获得Intent对象
		if (i == null) return;

		Serializable infoSerializable = i.getSerializableExtra("info");

		if (infoSerializable == null)
		{
			return;
		}
		else
		{
			// Assumes the extra is a CoordModel; any other Serializable would throw
			// ClassCastException here.
			CoordModel info = (CoordModel) infoSerializable;	

			sourceCode = info.getCodeActivity();
			
			try {
				latitude = Double.parseDouble(info.getCoord_location_lat());
			} catch (Exception e) {
				latitude = 0;
			}
			try {
				longitude = Double.parseDouble(info.getCoord_location_long());
			} catch (Exception e) {
				longitude = 0;
			}
			try {
				baiduLatitude = Double.parseDouble(info.getBaidu_lat());
			} catch (Exception e) {
				baiduLatitude = 0;
			}
			try {
				baiduLongitude = Double.parseDouble(info.getBaidu_lng());
			} catch (Exception e) {
				baiduLongitude = 0;
			}
			
			// Traced: WGS84 0,0 gives false; WGS84 31.2,121.5 with Baidu 0,0 gives true; both
			// pairs present gives false, so the Baidu pair wins whenever it is complete.
			if (latitude == 0 && longitude == 0)// 首选指定为给出的 baidu_lat 经纬度
				useWgs84Coords = false;
			else if (baiduLatitude == 0 || baiduLongitude == 0)
				useWgs84Coords = true;
			else
				useWgs84Coords = false;			
			
			try {
				mapZoom = Double.parseDouble(info.getMapZoom());
			}
			catch (Exception e)
			{
				mapZoom = 0;
			}
			huoXing = info.getHuoXing();
			
			
			title = info.getCoord_title_cn();

			location = info.getCoord_location();
			score = info.getCoord_score();
			imageUrl = info.getCoord_url();
			keyId = info.getCoord_keyid();
			origin = info.getCoord_origin();
			collectState = info.getCoord_collect();
			//地图用model
			coordModel.setCoord_keyid(keyId);
			coordModel.setCoord_origin(origin);
			coordModel.setCoord_url(imageUrl);
			coordModel.setCoord_score(score);
			coordModel.setCoord_title_cn(title);
			coordModel.setCoord_name(title);
			// Stored through string concatenation, so a value that failed to parse becomes "0.0".
			coordModel.setCoord_location_lat(latitude + "");
			coordModel.setCoord_location_long(longitude + "");
		}
	}

	/**
	 * Builds one javascript: URL holding three calls: init with the chosen pair, zoom, key and
	 * container id, then createEle with a script address, then initialize(). For example, WGS84
	 * 31.2,121.5 with zoom 0 yields init(31.2,121.5,8.0,...). It also writes the 8.0 default back
	 * into mapZoom.
	 */
	private String buildGoogleMapScript() 
	{
		String scriptText;
		
		if (mapZoom <= 0){// 防止地图刷不出 因为给入了0
			mapZoom = 8.0;
		}
		
		scriptText = "init(" + (useWgs84Coords ? latitude : baiduLatitude) + "," + (useWgs84Coords ? longitude : baiduLongitude) + "," + mapZoom + ",\"" + "YOUR_GOOGLE_MAPS_API_KEY" 
				+ "\",\"" + "map_canvas\");"
				+ "createEle(\"" + URLEncoder.encode("http://live.maps.example/common/js/google-ditu-52931f1bb3.min.js") + "\");initialize();";
	
		scriptText = "javascript:" + scriptText;
		return scriptText;
	}
	
	/**
	 * In the WGS84 case, the Baidu SDK converter turns the GPS pair into Baidu coordinates, and
	 * "&coord_type=wgs84" is appended to the loader address. Otherwise the Baidu pair is passed
	 * through unchanged. The init call always gets zoom 15.0, with "initialize" named as the
	 * loader callback.
	 */
	private String buildBaiduMapScript()
	{
		String scriptText;
		// These locals shadow the fields, so the fields are reached through this. below.
		double latitude = 0, longitude = 0;
		String offset = "";
		
		if (useWgs84Coords) // WGS84 格式，则输出配置项
		{
			LatLng sourceLatLng = new LatLng(this.latitude, this.longitude);
			CoordinateConverter converter = new CoordinateConverter();
			converter.coord(sourceLatLng); 
			converter.from(CoordinateConverter.CoordType.GPS);
			LatLng convertedLatLng = converter.convert();
			
			latitude = convertedLatLng.latitude;
			longitude = convertedLatLng.longitude;

			offset = "&coord_type=wgs84";
		}
		else
		{
			latitude = this.baiduLatitude;
			longitude = this.baiduLongitude;
		}
		
		if (mapZoom <= 0){// 防止地图刷不出 因为给入了0
			mapZoom = 8.0;
		}
		scriptText = "init(" + latitude + "," + longitude + "," + 15.0 + ",\"" + "map_canvas\");"
				+ "createEle(\"" + URLEncoder.encode("http://api.map.baidu.com/api?ak=YOUR_BAIDU_MAP_AK&v=3.0&services=false&callback=initialize" + offset) + "\");";
	
		scriptText = "javascript:" + scriptText;
		
		return scriptText;
	}
	
	
	/**
	 * Named JavaScript interfaces are removed on API 11+ and remote content debugging is turned
	 * off on API 19+. JavaScript, DOM storage, database and geolocation are then enabled for the
	 * map page. The client is set before loadUrl so the first page load already triggers
	 * onPageFinished.
	 */
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void setupWebView() 
	{
		mapWebView = (WebView) findViewById(R.id.coord_map);
 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mapWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mapWebView.removeJavascriptInterface("accessibility");
			mapWebView.removeJavascriptInterface("accessibilityTraversal");
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					WebView.setWebContentsDebuggingEnabled(false);

		mapWebView.getSettings().setJavaScriptEnabled(true);
		mapWebView.getSettings().setBlockNetworkImage(false);
		mapWebView.getSettings().setDomStorageEnabled(true);
		mapWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		mapWebView.getSettings().setUseWideViewPort(true);
		mapWebView.getSettings().setLoadWithOverviewMode(true);
		mapWebView.getSettings().setGeolocationEnabled(true); // 启用网页地理位置
		mapWebView.getSettings().setDatabaseEnabled(true);

		mapWebView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// The init script is injected only after the asset page has finished loading; a
				// javascript: URL run earlier would act on a page that is not there yet.
				mapWebView.loadUrl(buildBaiduMapScript());
			};
		});

		mapWebView.loadUrl(mapPageUrl);
	}
	
	//收集跳转APP
	AdapterView.OnItemClickListener mapItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			// The receiver is the package name, so a type matches when it equals that name or is
			// any substring of it. Branches are tried in order, and a type matching none does
			// nothing.
			Info item = (Info) parent.getItemAtPosition(position);
			if (item == null) return;
			if ("com.baidu.BaiduMap".contains(item.getType())) {
				recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "百度地图app");
				openBaiduMap();
			}
			else if ("com.autonavi.minimap".contains(item.getType())) {
				recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "高德地图app");
				openAmap();
			}
			else if ("com.google.android.apps.maps".contains(item.getType())) {
				recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "谷歌地图app");
				openGoogleMap();
			}			
			else if ("com.tencent.map".contains(item.getType())) {
				recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "腾讯地图app");
				openTencentMap();
			}
		}
	};
	
	/**
	 * Leaves infoList non-null and empty, creating the list on first use.
	 */
	public void clearMapApps(){
		context.getPackageManager();
		if(infoList==null){
			infoList = new ArrayList<Info>();
		}else {
			infoList.clear();
		}
	}
	/**
	 * The offsets come from the two transform helpers, applied to the input shifted by fixed
	 * amounts. Each offset is turned into degrees by dividing by the ellipsoid radius at this
	 * latitude. Latitude uses the meridian radius a(1-ee)/(1-ee·sin²)^1.5; longitude uses the
	 * parallel radius a·cos/√(1-ee·sin²).
	 */
	public void wgsToGcj(double lat, double lon){
		// WGS84 转 GCJ-02
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLng(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * pi;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
		dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
		convertedLatitude = lat + dLat;
		convertedLongitude = lon + dLon;
	}
	/**
	 * x is the shifted longitude and y the shifted latitude, the same argument order wgsToGcj
	 * passes. The result is a polynomial term plus three sine series, each scaled by 2/3.
	 */
	public double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	/**
	 * Same shape as transformLat, with longitude-driven sine terms and different coefficients.
	 */
	public double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y
				+ 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0
				* pi)) * 2.0 / 3.0;
		return ret;
	}
	public boolean isAppInstalled(Context context, String packagename) {
			context.getPackageManager();
			return false;
	}
	
	/**
	 * With a non-empty infoList, it fills the dialog list and opens the bottom dialog. Otherwise
	 * it opens FanBrowser on a web route page. The page uses the WGS84 pair when useWgs84Coords is
	 * set and the Baidu pair when not. The title goes into the URL as is.
	 */
	public void navigate() {
		recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "未选择app");

		clearMapApps();
		if(infoList!=null&&infoList.size()!=0){
			CoordMapAdapter adapter = new CoordMapAdapter(context); 
			adapter.setInfos(infoList);
			dialogListView.setAdapter(adapter);

			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			dialogListView.measure(w, h);
			float d = preferences.getFloat("phone_density", 1);
	        dialogListView.getMeasuredHeight();
	        // The list is sized as 50dp per row in pixels, e.g. 4 apps at density 3.0 give 600.
	        int totalHeight = (int) (50*d*infoList.size());// 每项 50dp
	        
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
	        params.height = totalHeight;
	        
	        dialogListView.setLayoutParams(params);
			
			// The dialog is built once by the helper, later calls only show it again, so
			// dialogView stays in a single dialog.
			if (mapDialog == null)
				mapDialog = dialogHelper.showBottomDialog(context, dialogView);
			else
				mapDialog.show();
		}else{
			if (browserIntent == null)
				browserIntent = new Intent();
			
			browserIntent.setClass(context, FanBrowser.class);
			if (useWgs84Coords)
			{
				recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "网页谷歌地图");
				browserIntent.putExtra("url", "http://www.google.cn/maps/dir//" + title + "/@" + latitude + "," + longitude + ",3z?hl=zh-CN");
			}	
			else 
			{
				recordEvent(context, context.getString(R.string.Zuobiao_map_guide),context.getString(R.string.Zuobiao_map_guide), "网页百度地图");
				browserIntent.putExtra("url", "http://api.map.baidu.com/direction?&destination=" + baiduLatitude + "," + baiduLongitude+"&region="+title + "&mode=driving&output=html");
			}
	        startActivity(browserIntent);
		}
	}
	
	/**
	 * The map is cleared on each call, so every event carries exactly one id→desc pair. All
	 * callers in this class pass the same string as id and name.
	 */
	public void recordEvent(Context context, String id, String name, String desc) {
		if (eventParams != null)
			eventParams.clear();
		else
			eventParams = new HashMap<String, String> ();
		eventParams.put(id, desc);
		MobclickAgent.onEvent(context, name, eventParams);
	}
	
	/**
	 * Always sends the latitude/longitude fields, never the Baidu pair. The coord_type is wgs84
	 * when huoXing matches "huoxing" and gcj02 otherwise. The intent: URI names the target
	 * package.
	 */
	public void openBaiduMap(){
		try {
			if ("huoxing".equalsIgnoreCase(huoXing)) {
				pendingIntent = Intent
						.getIntent("intent://map/direction?destination=latlng:"
								+ latitude
								+ ","
								+ longitude
								+ "|name:"
								+ title
								+ "&mode=driving"
								+ "&region="
								+ title
								+ "&src=demoapp&coord_type=wgs84"
								+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			} else {
				pendingIntent = Intent
						.getIntent("intent://map/direction?destination=latlng:"
								+ latitude
								+ ","
								+ longitude
								+ "|name:"
								+ title
								+ "&mode=driving"
								+ "&region="
								+ title
								+ "&src=demoapp&coord_type=gcj02"
								+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			}
			context.startActivity(pendingIntent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * The same title and latitude/longitude go into both forms; only dev=1 versus dev=0 follows
	 * huoXing.
	 */
	public void openAmap(){
		try {
			if ("huoxing".equalsIgnoreCase(huoXing)) {
				pendingIntent = Intent
						.getIntent("amapuri://route/plan?sourceApplication=示例应用&dname="
								+ title + "&dlat=" + latitude + "&dlon="
								+ longitude + "&dev=1&t=0");
			} else {
				pendingIntent = Intent
						.getIntent("amapuri://route/plan?sourceApplication=示例应用&dname="
								+ title + "&dlat=" + latitude + "&dlon="
								+ longitude + "&dev=0&t=0");
			}
			context.startActivity(pendingIntent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Setting the package limits the navigation intent to that one app.
	 */
	public void openGoogleMap(){
		Uri  uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);   
		Intent lIntent = new Intent(Intent.ACTION_VIEW, uri);
		lIntent.setPackage("com.google.android.apps.maps");
		 
		context.startActivity(lIntent);
	}
	
	/**
	 * When huoXing matches, the pair is first run through wgsToGcj and the converted fields are
	 * sent with coord_type=1. Otherwise the raw pair is sent with coord_type=2.
	 */
	public void openTencentMap(){
		try {
			if ("huoxing".equalsIgnoreCase(huoXing)) {
				wgsToGcj(latitude, longitude);
				pendingIntent = Intent
						.getIntent("qqmap://map/routeplan?type=drive&coord_type=1"
								+ "&to=" + title
								+ "&tocoord=" + convertedLatitude + "," + convertedLongitude);
			} else {
				pendingIntent = Intent
						.getIntent("qqmap://map/routeplan?type=drive&coord_type=2"
								+ "&to=" + title
								+ "&tocoord=" + latitude + "," + longitude);
			}
			context.startActivity(pendingIntent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Hands collectState back to the caller under "iscollect" with RESULT_OK. setClass replaces
	 * any component set earlier on this reused intent.
	 */
	@Override
	public void onBackPressed()
	{
		if (browserIntent == null)
			browserIntent = new Intent();
		
		browserIntent.setClass(context, CoordDetailActivity.class);
		browserIntent.putExtra("iscollect", collectState);
		setResult(RESULT_OK, browserIntent);
		
		finish();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{	
		case R.id.tv_cma_collect:
		case R.id.img_cma_collect:
	        // Collecting is blocked unless judgeAccountStatus passes.
	        if (!judgeAccountStatus()) return;
			toggleCollect();
			break ;
		case R.id.tv_cma_nav:
		case R.id.img_cma_nav:
			navigate();
			break;	
		case R.id.tv_coord_back:
			onBackPressed();
			break ;
		// infoLayout also routes here but has no case, so its clicks do nothing.
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_map);
		
		initFields();
		getIntentData();
		initViews();

		setupWebView();
	}
}
