/*
 * Shows one place on a map page bundled in the app's assets, inside a WebView. getIntentData reads
 * latitude, longitude and zoom from the "info" extra and copies its main fields into intentInfo.
 * setupWebView then loads the page. Once the page has loaded, it runs the page's JavaScript
 * centerAt with those values. onCreate calls getIntentData before setupWebView, because the
 * centering URL is built from the parsed numbers.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;

import in.srain.cube.image.ImageLoader;

/**
 * Google地图Activity
 */
public class CoordMapActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	WebView webMap;
	/**
	 * The page must define a JavaScript function centerAt(lat, lon, zoom), since setupWebView
	 * calls it.
	 */
	private static final String MAP_URL = "file:///android_asset/google_map.html";
	double MapZoom;
	Info intentInfo;
	Context context;
	TextView coord_back;
	FanApi fanApi;
	JuneParse parse;
	double lat, lon;
	String coord_name, core, imgurl, keyId, origin, fid;
	ImageLoader mImageLoader;
	Info infoNear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_map);
		initTool();
		getIntentData();
		initview();
		setupWebView();
	}

	private void initTool() {
		context = this;
		fanApi = new FanApi(context);
		parse = new JuneParse(context);
		mImageLoader = ImageLoader.createDefault(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Stored value for Config.FID, or an empty string when none is saved.
		fid = sp.getString(Config.FID, "");

	}

	private void getIntentData() {
		// intentInfo always exists, and it stays empty when no "info" extra is passed.
		intentInfo = new Info();
		if (getIntent() != null) {
			Info info = (Info) getIntent().getSerializableExtra("info");
			if (info != null) {
				lat = Double.parseDouble(info.getCoord_location_lat());
				lon = Double.parseDouble(info.getCoord_location_long());
				// A missing or non-numeric zoom becomes 0, including null, whose
				// NullPointerException the catch also takes. For example, "15" gives 15.0.
				try {
					MapZoom = Double.parseDouble(info.getMapZoom());
				} catch (Exception e) {
					MapZoom = 0;
				}
				coord_name = info.getCoord_title_cn();
				core = info.getCoord_score();
				imgurl = info.getCoord_url();
				keyId = info.getCoord_keyid();
				origin = info.getCoord_origin();

				intentInfo.setCoord_keyid(keyId);
				intentInfo.setCoord_origin(origin);
				intentInfo.setCoord_url(imgurl);
				intentInfo.setCoord_score(core);
				intentInfo.setCoord_title_cn(coord_name);
				// The same name fills both the title and the name fields.
				intentInfo.setCoord_name(coord_name);
				// The coordinates are written back as the text of the parsed doubles, so "40" is
				// stored as "40.0".
				intentInfo.setCoord_location_lat(lat + "");
				intentInfo.setCoord_location_long(lon + "");

			}
		}


	}

	private void initview() {
		coord_back = (TextView) findViewById(R.id.tv_coord_back);
		webMap = (WebView) findViewById(R.id.coord_map);
		coord_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coord_back:
			finish();
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void setupWebView() {
		// Without an "info" extra, all three values keep their default 0, giving
		// "javascript:centerAt(0.0,0.0,0.0)".
		final String centerURL = "javascript:centerAt(" + lat + "," + lon + ","
				+ MapZoom + ")";
		webMap.getSettings().setJavaScriptEnabled(true);
		webMap.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Centering waits for onPageFinished, so the call runs against the loaded map page
				// rather than before it.
				webMap.loadUrl(centerURL);
			}

		});
		webMap.loadUrl(MAP_URL);

	}


}
