/*
 * Shows a list of areas for choosing a destination and returns the pick to the caller. If a cached
 * text file exists on external or internal storage, the list is parsed from it on a background
 * thread; otherwise it comes from a bundled raw resource. Both paths store the parsed list in
 * listOverseas and send message 1, whose handler builds the adapter. setData prepends an "all
 * destinations" entry with region id "0", and tapping an item returns result code 100 with its
 * region id as "fid" and its city name as "name".
 */
package com.seldavio.cn.activity;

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
import com.seldavio.cn.adapter.PlLiveAreaAdapater;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.ChooseAreaFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PlLiveTagAreaActivity extends BaseActivity {
	TextView view_back;
	TextView view_place;
	ListView view_list;
	
	PlLiveAreaAdapater adapter;
	
	Context context;
	List<Info> listOverseas;
	
	/**
	 * Both start empty and are overwritten from the intent; fid is passed to the adapter when
	 * setData builds it.
	 */
	String fid = "";
	String name = "";
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				setData();
				break;

			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_choosestartplace);
		initUtil();
		getIntentData();
		initView();
		getData();
	}

	private void initUtil() {
		context = this;
	}
	
	private void getIntentData() {
		intent = getIntent();
		if(intent != null){
			fid = intent.getStringExtra("fid");
			name = intent.getStringExtra("name");
		}
	}
	

	private void initView() {
		view_back = (TextView) findViewById(R.id.partner_back);
		view_place = (TextView) findViewById(R.id.pl_area);
		view_list = (ListView) findViewById(R.id.partner_choosestartplace_listview);

		view_place.setText("选择目的地");

		view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the prepended entry, so choosing it returns fid "0".
				Info info = (Info) adapter.getItem(arg2);
				adapter.setFid(info.getRegionId());
				Intent intent = new Intent();
				intent.putExtra("fid", info.getRegionId());
				intent.putExtra("name",info.getCityName());
				setResult(100,intent);
				finish();
			}
		});

	}
	
	private void getData() {
		// The cache name resolves to list_areas_160801.txt under the storage path chosen by
		// getFileOfDetailCache.
		File file = getFileOfDetailCache("list_areas_160801");
		if (file.exists()) {
			new Thread() {
				@Override
				public void run() {
					String content = getContentFromFile(file);
					FanParse fanParse = new FanParse(context);

					listOverseas = fanParse
							.parseAreaAndCity3(content);
					mHandler.sendEmptyMessage(1);
				}
			}.start();

		} else {

			// Unlike the cache branch, the raw fallback reads and parses on the calling thread,
			// here the main thread during onCreate.
			getRaw();

		}

	}


	InputStream fileAll;

	private void getRaw() {
		fileAll = null;

		fileAll = context.getResources().openRawResource(
				R.raw.list_areas_new);
		if (fileAll != null) {
			String str = ChooseAreaFragment.getString_(fileAll);

			listOverseas = new FanParse(
					context)
					.parseAreaAndCity3(str);

			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}
	
	private void setData() {
		// A null list leaves the list view without an adapter; otherwise the new list holds the
		// "all" entry followed by every parsed area, so 12 parsed areas give 13 rows.
		if (listOverseas != null) {
			Info mInfo = new Info();
			mInfo.setRegionId("0");
			mInfo.setCityName("全部目的地");
			List<Info> list = new ArrayList<Info>();
			list.add(mInfo);
			for(int i=0;i<listOverseas.size();i++){
				Info info = listOverseas.get(i);
				list.add(info);
			}
			adapter = new PlLiveAreaAdapater(list,context, fid);
			view_list.setAdapter(adapter);
		}
	}
	
	private File getFileOfDetailCache(String url) {
		String path = null;
		File file;
		path = url + ".txt";
		// External storage is used only when its state is MEDIA_MOUNTED; otherwise the local path
		// constant is used, and neither branch checks that the file exists.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			file = new File(Config.FILE_DETAIL_PATH_SDCARD + path);

		} else {

			file = new File(Config.FILE_DETAIL_PATH_LOCAL + path);
		}
		return file;
	}


	private String getContentFromFile(File file) {

		String line = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			// Only the first line is read; a null or empty first line, or a failed open or read,
			// yields an empty string, which is then handed to the parser.
			line = br.readLine();
			if (!"".equals(line) && line != null) {
				sb.append(line);
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
}
