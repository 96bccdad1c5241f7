/*
 * Reads the "info" extra and, when it is an Info with parseable lat and lng, centres the Baidu map
 * there. It then adds a marker made from a TextView showing the place's name; otherwise it shows
 * please_refresh and closes. The map view follows the activity's resume, pause and destroy through
 * the overridden lifecycle methods.
 */
package com.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.util.ToastUtil;

import java.io.Serializable;

/**
 * Shows where a live report (or a region) is: the map is centred on the "info" extra's lat/lng at
 * its mapZoom (15 when absent), with a marker labelled by its showname, or its address. The
 * "regionId" extra names the region the place belongs to.
 */
public class PlLiveMapActivity extends BaseAppCompatActivity implements View.OnClickListener {

	private TextureMapView mapView;
	private BaiduMap baiduMap;
	private TextView titleView;
	/**
	 * Holds the "regionId" extra and stays "" when the extra is absent.
	 */
	private String regionId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_live_map_layout);
		mapView = (TextureMapView) findViewById(R.id.pl_live_map);
		titleView = (TextView) findViewById(R.id.tv_pl_live_map_title);
		findViewById(R.id.tv_pl_live_map_back).setOnClickListener(this);
		baiduMap = mapView.getMap();

		Intent intent = getIntent();
		Serializable extra = intent == null ? null : intent.getSerializableExtra("info");
		if (intent != null && intent.getStringExtra("regionId") != null) {
			regionId = intent.getStringExtra("regionId");
		}
		// A missing extra, or one of another type, closes the page before the map is touched.
		if (!(extra instanceof Info)) {
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.please_refresh));
			finish();
			return;
		}
		Info info = (Info) extra;
		// Showname comes first, with the address as fallback; when the chosen value counts as null
		// for isNull, the title is empty.
		String name = isNull(info.getShowname()) ? info.getAddress() : info.getShowname();
		titleView.setText(isNull(name) ? "" : name);
		double lat, lng;
		try {
			// A null or non-numeric coordinate throws here and closes the page instead of centring
			// on a default point.
			lat = Double.parseDouble(info.getLat());
			lng = Double.parseDouble(info.getLng());
		} catch (Exception e) {
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.please_refresh));
			finish();
			return;
		}
		float zoom = 15f;
		try {
			zoom = Float.parseFloat(info.getMapZoom());
		} catch (Exception e) {
			// Keeps 15 when the zoom is missing or not a number.
		}
		LatLng point = new LatLng(lat, lng);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(point).zoom(zoom).build()));
		// fromView draws this label into a bitmap, so the marker shows the name on the marker
		// background.
		TextView marker = new TextView(this);
		marker.setText(isNull(name) ? "" : name);
		marker.setBackgroundResource(R.drawable.pl_live_map_marker);
		baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromView(marker)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_pl_live_map_back) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the activity's own teardown.
		mapView.onDestroy();
		super.onDestroy();
	}
}
