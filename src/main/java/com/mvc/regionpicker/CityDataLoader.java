package com.mvc.regionpicker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the region data shipped with the app (assets/region/regions.json: an array of
 * {id, name, pid, level}) into CityDataSource, once per process.
 */
public class CityDataLoader {

	private static final String ASSET = "region/regions.json";

	private final Context context;

	public CityDataLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void init() {
		if (!CityDataSource.isEmpty()) {
			return;
		}
		List<CityItem> items = new ArrayList<CityItem>();
		try {
			InputStream in = context.getAssets().open(ASSET);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				items.add(new CityItem(o.optString("id"), o.optString("name"), o.optString("pid"), o.optInt("level")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		CityDataSource.setItems(items);
	}
}
