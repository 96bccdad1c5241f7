/*
 * Lets the user pick one of fifteen languages for either the OCR source or the translation target,
 * chosen by the intent extra "code" (1 means target, anything else OCR). onStart reads the saved
 * position for that mode from the settings map loaded in onCreate. It then builds the list with
 * that row marked and binds it to GambitFcAdapter. A tap unmarks the previously saved row, marks
 * the tapped one, stores the choice through SettingsManager and closes the screen.
 */
package com.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.GambitFcAdapter;
import com.mvc.info.Info;
import com.mvc.util.SettingsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ToolInterpretChangeLanguage extends BaseActivity {
	// 控件初始化声明
	private ArrayList<Info> languageList;
	private TextView titleView, backView;
	private ListView listView;
	// 适配器的声明
	private GambitFcAdapter adapter;
	private int restarted = 0;
	// 配置对象的声明
	private LinkedHashMap<String, String> settings = null;
	private int selectedIndex = 0;
	private String codeText = "";
	/**
	 * Parallel to languageCodes: index i pairs a name with a code, and that index is what gets
	 * saved as a position. Both arrays must therefore keep the same order, and languageNames must
	 * not be shorter than languageCodes.
	 */
	private String[] languageNames = { "中文", "英语", "日语", "韩语", "西班牙语", "法语",
			"泰语", "阿拉伯语", "俄罗斯语", "葡萄牙语", "粤语", "德语", "意大利语", "荷兰语", "希腊语" };
	private String[] languageCodes = { "zh", "en", "jp", "kor", "spa", "fra",
			"th", "ara", "ru", "pt", "yue", "de", "it", "nl", "el" };
	// 存放设置中的position信息
	private String orcPositionText = "";
	private String purposePositionText = "";
	// 代表选中的语言
	private int selectedPosition = 0;
	private int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interpret_change_language);
		initViews();
		//获取所有设置
		settings = SettingsManager.getInstance().getAll();
		SettingsManager.getInstance().update(3, "0");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Skips rebuilding the list when coming back through onRestart, so the existing adapter
		// stays in place.
		if (restarted == 1) {
			restarted = 0;
			return;
		}
		loadSelectedPosition();
		buildLanguageList(selectedPosition);
		adapter = new GambitFcAdapter(this, languageList, 0);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载选中的项目标记
	 */
	private void loadSelectedPosition() {
		Intent intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("code", 0);
		}
		// Mode 1 defaults to position 1, the second entry; any other mode defaults to 0. A stored
		// value must be decimal text, or Integer.valueOf throws.
		if (mode == 1) {
			// 设置标题
			titleView
					.setText(getString(R.string.interpret_purpose_language));
			purposePositionText = settings.get("purposeposition");
			// 首先,设置目标为英语
			if ("".equals(purposePositionText) || null == purposePositionText) {
				selectedPosition = 1;
			} else {
				selectedPosition = Integer.valueOf(purposePositionText);
			}
		} else {
			// 设置标题
			titleView.setText(getString(R.string.interpret_orc_language));
			orcPositionText = settings.get("orcposition");
			// 首先,设置OCR语言为中文
			if ("".equals(orcPositionText) || null == orcPositionText) {
				selectedPosition = 0;
			} else {
				selectedPosition = Integer.valueOf(orcPositionText);
			}
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_change);
		titleView = (TextView) findViewById(R.id.tv_languageChange_title);
		backView = (TextView) findViewById(R.id.tv_interpretChange_back);
		// 设置返回按钮
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置listview点击监听器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取已经被选中的语言项目,首先进行还原状态
				codeText = settings.get("code");
				if (!"".equals(codeText) && null != codeText) {
					selectedIndex = Integer.valueOf(codeText);
				}
				Info info = (Info) parent.getItemAtPosition(position);
				if (info == null) {
					return;
				}
				// 更换被选中的位置
				languageList.get(selectedIndex).setCode(0);
				languageList.get(position).setCode(1);
				// 更新settings
				settings = SettingsManager.getInstance().saveLanguage(info.getName(),
						info.getStatus(), position + "", "1");
				// 更新当前mode
				SettingsManager.getInstance().update(mode, position + "");
				adapter.notifyDataSetChanged();
				// 设置完结束
				finish();
			}

		});
	}

	/**
	 * 生成语言列表
	 * 
	 * @param position
	 */
	private void buildLanguageList(int position) {
		languageList = new ArrayList<Info>();
		for (int i = 0; i < languageCodes.length; i++) {
			Info info = new Info();
			info.setName(languageNames[i]);
			info.setStatus(languageCodes[i]);
			// Exactly one row gets code 1 when position is between 0 and 14; an out-of-range
			// position leaves no row marked.
			if (i == position) {
				info.setCode(1);
			} else {
				info.setCode(0);
			}
			languageList.add(info);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Makes the next onStart skip its reload.
		restarted = 1;
	}
}
