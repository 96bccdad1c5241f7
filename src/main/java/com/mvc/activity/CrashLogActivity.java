/*
 * Lists the files in a CrashLog folder under the app storage path, newest first, and opens the
 * tapped file. onCreate creates the handler and the views before starting the scan, because the
 * worker posts its result to the handler and showing the list uses listView. The scan runs on a
 * pool thread and reports back with what 1 to show the rows or what 0 to show an empty-folder
 * toast.
 */
package com.mvc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.FileUtils;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class CrashLogActivity extends BaseActivity implements Handler.Callback {
	
	/**
	 * Computed once when the class loads, from the storage path at that time.
	 */
	private static final String crashLogDir = FileUtils.getStoragePath() + "/CrashLog/";
	private WeakHandlers.WeakCallbackHandler handler;
	private ListView listView;
	private List<File> logFiles = null;
	private List<LinkedHashMap<String, Object>> items = new ArrayList<LinkedHashMap<String,Object>>();
	private TextView backText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_log_activity_layout);
		initHandler();
		initViews();
		loadLogFiles();
	}

	private void loadLogFiles() {
		ThreadPool.getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				File logDir = new File(crashLogDir);
				if (!logDir.exists()) {
					logDir.mkdir();
				}
				// The second check covers a failed mkdir, which is reported the same way as an
				// empty folder.
				if (!logDir.exists()) {
					handler.sendEmptyMessage(0);
					return;
				}
				File[] files = logDir.listFiles();
				if (files == null) {
					handler.sendEmptyMessage(0);
					return;
				}
				// Arrays.asList wraps the array in a fixed-size list, and Collections.sort
				// reorders it in place with the newest-first comparator.
				logFiles = Arrays.asList(files);
				Collections.sort(logFiles, new LastModifiedComparator());
				if (logFiles == null || logFiles.size() == 0) {
					handler.sendEmptyMessage(0);
					return;
				}
				int index = 0;
				for (File temp : logFiles) {
					index++;
					LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
					// The display number counts from 1, so the newest file shows as 1.
					map.put("position", index);
					map.put("name", temp.getName());
					items.add(map);
				}
				if (items.size() > 0) {
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(0);
				}
			}
		});
	}
	
	private void initHandler() {
		handler = new WeakHandlers.WeakCallbackHandler(this);
	}
	
	private void initViews() {
		backText = (TextView) findViewById(R.id.tvClalBack);
		backText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_crash_log_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// There is no header, so the tapped position is the index into the sorted logFiles
				// list.
				File file = logFiles.get(position);
				String filePath = file.getAbsolutePath();
				if (isNullOrEmpty(filePath)) {
					showToast("文件不存在!");
					return;
				}
				FileUtils.openFile(CrashLogActivity.this, new File(filePath));
			}
		});
	}
	
	private void showLogList(){
		SimpleAdapter adapter = new SimpleAdapter(this, items,
				R.layout.list_item_spec, 
				new String[] { "position", "name" }, 
				new int[] { R.id.spec_item_position,R.id.spec_item_name});
		listView.setAdapter(adapter);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			showToast("文件夹为空");
			break;
		case 1:
			showLogList();
			break;
		}
		return false;
	}

	// Newest files first
	class LastModifiedComparator implements Comparator<File>{

		/**
		 * Orders by last-modified time, newest first; for times 200 and 100 it returns -1, so the
		 * file at 200 comes first, and comparing avoids overflow from subtracting longs.
		 */
		@Override
		public int compare(File f1, File f2) {
			if (f1.lastModified() < f2.lastModified()) {
				return 1;
			}
			if (f1.lastModified() > f2.lastModified()) {
				return -1;
			}
			return 0;
		}
		
	}
	
}
