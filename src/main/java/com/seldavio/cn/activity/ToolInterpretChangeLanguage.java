/*
 * Lets the user pick the source or target language for interpretation from a fixed list of
 * fifteen, marking the current choice with code 1. The intent's "code" extra selects which one: 1
 * for target, anything else for source. The current position is read from the application-wide
 * interpret map. A tap writes the chosen name, status code and position back through
 * FanApplication and closes the screen.
 */
package com.seldavio.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaGambitFCAdapter;
import com.seldavio.cn.application.FanApplication;
import com.seldavio.cn.info.Info;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 口译语言选择界面
 *
 */
public class ToolInterpretChangeLanguage extends BaseActivity {

	private ListView lv_change;
	private QaaGambitFCAdapter adapter;
	private ArrayList<Info> listOrc;
	/**
	 * The two arrays are parallel: index i in languageName pairs with index i in languageStatus.
	 * That index is also the list position stored in the map, so any entry added or reordered must
	 * change in both arrays at once.
	 */
	private String[] languageName = { "中文", "英语", "日语", "韩语", "西班牙语", "法语",
			"泰语", "阿拉伯语", "俄罗斯语", "葡萄牙语", "粤语", "德语", "意大利语", "荷兰语", "希腊语"};
	private String[] languageStatus = { "zh", "en", "jp", "kor", "spa", "fra",
			"th", "ara", "ru", "pt", "yue", "de", "it", "nl", "el"};
	private TextView tv_languageChange_title;
	private TextView tv_interpretChange_back;
	private int restartCode = 0;
	private LinkedHashMap<String, String> map = null;
	private int oldPosition = 0;
	private String codeMap = "";
	private String orcPosition = "";
	private String purposePosition = "";
	private int mPosition = 0;
	private int codeOrcOrPurpose = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interpret_change_language);
		init();
		map = FanApplication.getInstance().getInterpretMap();
		FanApplication.initInterpretMapSure(3, "0");
	}

	protected void onRestart() {
		super.onRestart();
		// Marks a return from the stopped state, so that onStart keeps the existing list instead
		// of rereading the intent and rebuilding it.
		restartCode = 1;
	};

	protected void onStart() {
		super.onStart();
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			getIntentData();
			setListData(mPosition);
			adapter = new QaaGambitFCAdapter(this, listOrc, 0);
			lv_change.setAdapter(adapter);
		}
	};
	
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			codeOrcOrPurpose = intent.getIntExtra("code", 0);
		}
		if (codeOrcOrPurpose == 1) {
			tv_languageChange_title
					.setText(getString(R.string.interpret_purpose_language));
			purposePosition = map.get("purposeposition");
			if(!"".equals(purposePosition) && purposePosition != null){
				mPosition = Integer.valueOf(purposePosition);
			}else{
				// With no stored target position the default is 1 (英语, "en"); the source default
				// below is 0 (中文, "zh"). Stored positions are parsed with Integer.valueOf, so they
				// must be numeric strings.
				mPosition = 1;
			}
		} else {
			tv_languageChange_title
					.setText(getString(R.string.interpret_orc_language));
			orcPosition = map.get("orcposition");
			if(!"".equals(orcPosition) && orcPosition != null){
				mPosition = Integer.valueOf(orcPosition);
			}else{
				mPosition = 0;
			}
		}
	}

	private void init() {
		lv_change = (ListView) findViewById(R.id.lv_change);
		tv_languageChange_title = (TextView) findViewById(R.id.tv_languageChange_title);
		tv_interpretChange_back = (TextView) findViewById(R.id.tv_interpretChange_back);
		tv_interpretChange_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_change.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				codeMap = map.get("code");
				if (!"".equals(codeMap) && codeMap != null) {
					// When the map has no "code" entry, oldPosition keeps its previous value,
					// initially 0. That row is unticked before the tapped row is ticked.
					oldPosition = Integer.valueOf(codeMap);
				}
				Info info = (Info) parent.getItemAtPosition(position);
				if (info != null) {
					// 将之前点击的勾选去掉，当前再勾
					listOrc.get(oldPosition).setCode(0);
					listOrc.get(position).setCode(1);
					map = FanApplication.initInterpretMap(info.getName(),
							info.getStatus(), position + "", "1");
					FanApplication.initInterpretMapSure(codeOrcOrPurpose, position + "");
					adapter.notifyDataSetChanged();
					finish();
				}
			}
		});
	}

	/**
	 * 设置listview数据
	 */
	private void setListData(int position) {
		listOrc = new ArrayList<Info>();
		// The loop is bounded by languageStatus.length, so languageName must have at least as many
		// entries. The row whose index equals position gets code 1, and all others get 0.
		for (int i = 0; i < languageStatus.length; i++) {
			Info info = new Info();
			info.setName(languageName[i]);
			info.setStatus(languageStatus[i]);
			if (i == position) {
				info.setCode(1);
			} else {
				info.setCode(0);
			}
			listOrc.add(info);
		}
	}
}
