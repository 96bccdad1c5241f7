/*
 * Shows a pick-list of destination regions and hands the region the user taps back to the calling
 * activity. onCreate reads the incoming fid and name extras, binds the views, then loads the
 * region tree. If the cached file exists, it is parsed on a worker thread; otherwise the bundled
 * raw resource is parsed on the main thread. Both paths store the parsed list in regionTree and
 * post message 1, so showRegions builds the list on the main thread.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.PlaceListAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.DetailCache;
import com.mvc.util.AnalyticsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;

public class PlLiveTagAreaActivity extends BaseActivity{
	private Intent currentIntent;
	InputStream inStream;
	TextView back_tv;
	TextView title_tv;
	ListView area_list_view;
	PlaceListAdapter places_adapter;
	List<Info> regionTree;
	Context context;
	/**
	 * Passed to the adapter in showRegions, so initIntent must set it first; getStringExtra leaves
	 * it null when the extra is absent.
	 */
	String fid = "";
	String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_choosestartplace);
		initContext();
		initIntent();
		initViews();
		loadData();
	}
	
	private void initContext() {
		context = this;
	}

	private void initViews() {
		back_tv = (TextView) findViewById(R.id.partner_back);
		title_tv = (TextView) findViewById(R.id.pl_area);
		area_list_view = (ListView) findViewById(R.id.partner_choosestartplace_listview);
		title_tv.setText("选择目的地");
		
		back_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();  
			}
		});
		area_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Info item = (Info)places_adapter.getItem(position);  //用于返回数据
				places_adapter.setRegionId(item.getRegionId());
				// The caller receives result code 100 with extras fid and name; tapping the first
				// row returns the synthetic entry with region id "0".
				Intent intent = new Intent();
				intent.putExtra("fid", item.getRegionId());
				intent.putExtra("name", item.getCityName());
				setResult(100,intent);
				finish();
			}
		});
	}
	
	private void showRegions() {
		// Returns when parsing produced null, and the ListView is then left without an adapter.
		if(regionTree==null){
			return;
		}
		// A synthetic first row with region id "0" is put ahead of the parsed regions, so three
		// parsed regions give four rows and each region shifts down one position.
		Info info = new Info();
		info.setRegionId("0");
		info.setCityName("全部目的地");
		
		List<Info> area = new ArrayList<Info>();
		area.add(info);
		for(int i =0;i<regionTree.size();i++){
			area.add(regionTree.get(i));
		}
		places_adapter = new PlaceListAdapter(area, context, fid);
		area_list_view.setAdapter(places_adapter);
	}

	private void initIntent() {
		Intent intent = getIntent();
		currentIntent = intent;
		if (intent == null) {
			return;
		}
		fid = intent.getStringExtra("fid");
		name = currentIntent.getStringExtra("name");
	}
	

	/**
	 * Only the first line is read. The result is an empty string when the file is empty or its
	 * first line is blank, and also when opening or reading fails, because those exceptions are
	 * printed and swallowed.
	 */
	private String readFirstLine(File file){
		String line = null;
		StringBuffer buffer = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			if (!"".equals((line = br.readLine())) && null != line)
				buffer.append(line);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the reader even after a read error.
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 acts; any other what value, including the 3 that loadLocalRegions can
			// send, falls to default and does nothing.
			switch (msg.what) {
				case 1: {
					showRegions();
					break;
				}
				default:
					break;
			}
		}
	};

	// 加载本地
	private void loadLocalRegions() {
		inStream = null;
		// This runs on the caller's thread, which is the main thread when reached from onCreate,
		// so message 1 is handled after this method returns.
		inStream = context.getResources().openRawResource(R.raw.list_areas_new);
		if (inStream != null) {
			String city = AnalyticsUtil.readStream(inStream);
			regionTree = new ApiResponseParser(context).parseRegionTree(city);
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	private void loadData() {
		// The cached region file is preferred; a null or nonexistent file falls back to the raw
		// resource.
		File file = new DetailCache(context).getRegionFile("_region_", "list_", "data_");
		if (file != null && file.exists()) {
			final File finalFile = file;
			// The file is read and parsed off the main thread, and the handler moves the
			// list-building back to the main thread.
			new Thread() {
				public void run() {
					String city = readFirstLine(finalFile);
					regionTree = new ApiResponseParser(context).parseRegionTree(city);
					handler.sendEmptyMessage(1);
				};
			}.start();
		} else {
			loadLocalRegions();
		}
	}

	private File getRegionFile(String fid) {
		File dirFile = null;

		// With fid "12" the path becomes EXTERNAL_DATA_PATH + "12.txt" when external storage is
		// mounted, and otherwise INTERNAL_DATA_PATH + "12.txt".
		fid += ".txt";

		//存储卡
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirFile = new File(PrefKeys.EXTERNAL_DATA_PATH + fid);
		} else {
			dirFile = new File(PrefKeys.INTERNAL_DATA_PATH + fid);
		}
		return dirFile;
	}

}
