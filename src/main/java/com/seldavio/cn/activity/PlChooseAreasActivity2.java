/*
 * Lets the user build a list of at most 10 destination tags. The selected tags are shown in
 * chooseCity and the suggestions in recommendCity. Suggestions come from a DES-encrypted cache
 * file keyed by fid, or from FanApi.getHotCity when no cache exists, and a background thread hands
 * them to mHandler as message 3. Tapping a suggestion toggles it in or out of the selection. Typed
 * text is added by the keyboard action or the submit button, and the suggestion's isAdded flag is
 * kept in step with the selection. The done button returns the selection in the "destination"
 * extra, joined with "|".
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.OnTagDeleteListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlChooseAreasActivity2 extends BaseActivity implements
		OnTagClickListener, OnTagDeleteListener, OnClickListener {
	FanApi fanApi = null;

	TagView3 chooseCity;
	TagView3 recommendCity;
	TextView back;
	TextView done;

	EditText input;
	TextView submit;

	/**
	 * Seeded from the intent; every handler reloads it from chooseCity.getTags() before reading or
	 * changing it.
	 */
	List<Tag> listToChooseCity = new ArrayList<Tag>();
	Context context;
	/**
	 * Set to fid; the network fetch stores its fetch time, in seconds, under this preferences key.
	 */
	String filterKey = "";
	DetailCache mDetailCache;
	CryptoUtils mEncryptCache;
	File fileCache;
	String fid; // 城市栏目id
	JuneParse juneParse;
	Info infoP;
	/**
	 * Written by the loader threads and read on the UI thread when message 3 arrives.
	 */
	List<Info> listAllCity ;
	List<Info> listCity = new ArrayList<Info>();

	/**
	 * Names preselected by the caller; getDataFromIntent replaces null with an empty array.
	 */
	String[] cityFromGet;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message 3 rebuilds the suggestions, marking those already selected; message 5 shows
			// the 10-destination limit toast.
			switch (msg.what) {
			case 3:
				recommendCity.setTagList(getInitCity(listAllCity));
				recommendCity.drawTagAgain();
				break;
			case 5:
				showToast("目的地不能超过10个");
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.pl_choose_areas2);
		initUtil();
		getDataFromIntent();
		initOtherView();
		initChooseView();
		initRecommendView();
		setRecommmendCity();

	}

	private void initUtil() {

		context = this;
		// prefs is inherited; getDataFromIntent needs it for the fallback fid.
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new CryptoUtils("20141230");
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);

	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		if (null != intent) {

			cityFromGet = intent.getStringArrayExtra("String[]");
			fid = intent.getStringExtra("fid");
		}
		if (cityFromGet == null) {
			cityFromGet = new String[] {};
		}
		// A missing or empty fid falls back to the value stored under "yueban_hotcity_colid_", or
		// to "" if nothing is stored.
		if (fid == null || "".equals(fid)) {

			fid = prefs.getString("yueban_hotcity_colid_", "");
		}
		for (int i = 0; i < cityFromGet.length; i++) {
			Tag tag = new Tag(cityFromGet[i]);
			listToChooseCity.add(tag);
		}
		filterKey = fid;
		// textCache saves with the same fid, "hotCity_" and "cache" arguments, so reads and writes
		// reach the same file.
		fileCache = mDetailCache.getCacheFile(fid,
				"hotCity_", "cache");

	}

	private void initChooseView() {

		chooseCity = (TagView3) findViewById(R.id.test);
		chooseCity.setLineMargin((int) getResources()
				.getDimension(R.dimen.dp5));
		chooseCity.setOnTagClickListener(this);
		chooseCity.setOnTagDeleteListener(this);
		chooseCity.setTagList(listToChooseCity);
		chooseCity.drawTagAgain();
	

	}

	private void initRecommendView() {

		recommendCity = (TagView3) findViewById(R.id.partner_destionation_recommend);
		recommendCity.setType(2);
		recommendCity.setLineMargin((int) getResources().getDimension(
				R.dimen.dp5));
		recommendCity.setOnTagClickListener(new OnTagClickListener() {

			@Override
			public void onTagClick(Tag tag, int position) {
				// Clears any pending delete highlight in the selection before it changes.
				chooseCity.setPlace("");
				chooseCity.setpreDeletePlace("");
				listToChooseCity = chooseCity.getTags();
				// isAdded marks a suggestion that is already selected; tapping it removes the
				// first selected tag with the same text.
				if (tag.isAdded == true) {
					tag.isAdded = false;
					for (int i = 0; i < listToChooseCity.size(); i++) {
						if (tag.text.equals(listToChooseCity.get(i).text)) {

							chooseCity.remove(i);

							break;
						}

					}
				} else {
					// With 10 tags already selected, the 11th is refused and message 5 shows the
					// limit toast.
					if (listToChooseCity.size() >= 10) {
						chooseCity.drawTagAgain();
						mHandler.sendEmptyMessage(5);
						return;
					}
					listToChooseCity.add(tag);
					tag.isAdded = true;
					chooseCity.setTagList(listToChooseCity);
				}

				chooseCity.drawTagAgain();
				recommendCity.drawTagAgain();

			}
		});

	}
	
	private void initOtherView() {
		back = (TextView) findViewById(R.id.tv_choosePl_back);
		done = (TextView) findViewById(R.id.tv_choosePl_finish);
		input = (EditText) findViewById(R.id.et_input);
		submit = (TextView) findViewById(R.id.partner_senddis);

		back.setOnClickListener(this);
		done.setOnClickListener(this);
		input.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				chooseCity.setPlace("");
				chooseCity.setpreDeletePlace("");
				
				chooseCity.drawTagAgain();
				
			}
		});
		input.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts the IME done or send action, or a hardware Enter key.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					listToChooseCity = chooseCity.getTags();
					// Strips every ASCII space, not just the ends: " New York " becomes "NewYork".
					String str = input.getText().toString().trim()
							.replaceAll(" ", "");
					if (str == null || "".equals(str)) {
						// Returning false leaves the event unconsumed, so the default editor
						// handling still runs.
						return false;
					}
					if (listToChooseCity.size() >= 10) {
						mHandler.sendEmptyMessage(5);
						return false;
					}

					// A duplicate name only clears the field; nothing is added.
					for (int i = 0; i < listToChooseCity.size(); i++) {

						if (str.equals(listToChooseCity.get(i).text)) {
							input.setText("");
							return false;
						}
					}
					Tag tag = new Tag(str);
					listToChooseCity.add(tag);
					chooseCity.setTagList(listToChooseCity);
					chooseCity.drawTagAgain();
					input.setText("");
					submit.setBackgroundResource(R.drawable.text_sendreply);
					// Marks the matching suggestion as added, so a later tap on it removes the tag
					// instead of adding a copy.
					for (int i = 0; i < recommendCity.getTags().size(); i++) {
						if (str.equals(recommendCity.getTags().get(i).text)) {
							recommendCity.getTags().get(i).isAdded = true;
							recommendCity.drawTagAgain();
							break;
						}
					}

				}

				return false;
			}
		});
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
				// When the text reaches 19 characters, it is cut back to the first 18 and the
				// cursor moves to the end. The new 18-character text does not trigger the cut
				// again.
				if(s.length()==19)
				{
					showToast("输入不能超过18个字");
					String str = s.subSequence(0, 18).toString();
					input.setText(str);
					input.setSelection(str.length());
					input.clearAnimation();
				
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Any text change, including setText(""), switches to this drawable. A successful
				// add therefore sets text_sendreply only after clearing the field.
				submit.setBackgroundResource(R.drawable.text_sendreplybefor);
			
			}
		});
		// Repeats the editor-action path for taps on the submit button.
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				listToChooseCity = chooseCity.getTags();
				String str = input.getText().toString().trim()
						.replaceAll(" ", "");
				if (str == null || "".equals(str)) {
					return;
				}

				if (listToChooseCity.size() >= 10) {
					mHandler.sendEmptyMessage(5);
					return;
				}
				
				for (int i = 0; i < listToChooseCity.size(); i++) {

					if (str.equals(listToChooseCity.get(i).text)) {
						input.setText("");
						return;
					}

				}
				Tag tag = new Tag(str);
				listToChooseCity.add(tag);
				chooseCity.setTagList(listToChooseCity);
				chooseCity.drawTagAgain();
				input.setText("");
				submit.setBackgroundResource(R.drawable.text_sendreply);
				for (int i = 0; i < recommendCity.getTags().size(); i++) {
					if (str.equals(recommendCity.getTags().get(i).text)) {
						recommendCity.getTags().get(i).isAdded = true;
						recommendCity.drawTagAgain();
						break;
					}
				}

			}

		});

	}

	@Override
	public void onTagDeleted(Tag tag, int position) {
			
			// Clears isAdded on the matching suggestion first, so it can be added again, then
			// removes the tag at the given position.
			for (int i = 0; i < recommendCity.getTags().size(); i++) {
				if (tag.text.equals(recommendCity.getTags().get(i).text)) {
					recommendCity.getTags().get(i).isAdded = false;

					recommendCity.drawTagAgain();
					break;
				}
			}
			chooseCity.remove(position);

	}

	@Override
	public void onTagClick(Tag tag, int position) {
		listToChooseCity = chooseCity.getTags();
		// Tapping the tag already recorded in preDeletePlace again cancels delete mode. Any other
		// tap marks that tag deletable and records its text.
		if (chooseCity.getpreDeletePlace().equals(tag.text)) {
			listToChooseCity.get(position).isDeletable = false;
			chooseCity.setPlace("");
			chooseCity.setpreDeletePlace("");
		} else {
			listToChooseCity.get(position).isDeletable = true;
			chooseCity.setPlace(tag.text);
			chooseCity.setpreDeletePlace(tag.text);
		}
		chooseCity.drawTagAgain();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_choosePl_back:
			finish();
			break;
		case R.id.tv_choosePl_finish:
			Intent reqIntent = new Intent();
			reqIntent.putExtra("destination", getReqString());
			setResult(Activity.RESULT_OK, reqIntent);
			finish();
			break;

		}

	}

	/**
	 * Joins the selected texts with "|" and drops the trailing separator: Paris and Rome give
	 * "Paris|Rome". No tags give "".
	 */
	private String getReqString() {
		String str = "";
		int size = chooseCity.getTags().size();
		for (int i = 0; i < size; i++) {
			str += chooseCity.getTags().get(i).text + "|";
		}

		if (!"".equals(str)) {
			str = str.substring(0, str.length() - 1);
		}

		return str;
	}

	private void setRecommmendCity() {

		getDestinationFromCache();

	}

	private void getDestinationFromCache() {
		// Uses the cache file when it exists. Otherwise it fetches from the network if
		// isNotificationAllowed() returns true, and shows the no_network string if not.
		if (fileCache.exists()) {

			new Thread() {
				public void run() {
					String str = mDetailCache.readFile(fileCache);
					str = mEncryptCache.desCbcDecrypt(
							"20141230", str);
					infoP = juneParse.parsePartnerDestination(str);
					if (infoP != null) {
						// A code of -1 triggers up to two more parses of the same string. A null
						// result, or a third -1, ends the thread without updating the view.
						if (-1 == infoP.getCode()) {
							infoP = juneParse.parsePartnerDestination(str);
							if (infoP == null) {
								return;
							}
							if (-1 == infoP.getCode()) {
								infoP = juneParse.parsePartnerDestination(str);
								if (infoP == null || -1 == infoP.getCode()) {
									return;
								}
							}
						}
						// Status "0" sends message 4; any other status stores the list and sends
						// message 3 when the list is non-null.
						if ("0".equals(infoP.getStatus())) {
							mHandler.sendEmptyMessage(4);
						} else {
							listAllCity = infoP.getListInfo();
							if (listAllCity != null) {
								mHandler.sendEmptyMessage(3);
							}
						}
					}

				};
			}.start();
		} else {

			if (isNotificationAllowed()) {
				getDestinationFromNet();

			} else {

				showToast(context.getString(R.string.no_network));
			}

		}

	}

	private void getDestinationFromNet() {
		new Thread() {
			public void run() {

				String str = fanApi.getHotCity(fid);
				if (str == null || "".equals(str)) {

					return;
				}

				infoP = juneParse.parsePartnerDestination(str);

				if (infoP == null) {
					return;
				}
				if (-1 == infoP.getCode()) {

					infoP = juneParse.parsePartnerDestination(str);
					if (infoP == null) {
						return;
					}
					if (-1 == infoP.getCode()) {

						infoP = juneParse.parsePartnerDestination(str);
						if (infoP == null || -1 == infoP.getCode()) {
							return;
						}
					}

				}

				if ("0".equals(infoP.getStatus())) {
					mHandler.sendEmptyMessage(4);
				} else {
					listAllCity = infoP.getListInfo();
					if (listAllCity != null) {
						// Records the fetch time in seconds and caches the raw response before the
						// suggestions are shown.
						prefs.edit().putLong(filterKey,
								System.currentTimeMillis() / 1000).apply();
						textCache(str);
						mHandler.sendEmptyMessage(3);
					}
				}

			};
		}.start();
	}

	/**
	 * Encrypts with the same key used for decryption, deletes the old cache file, then writes the
	 * new one on its own thread.
	 */
	private void textCache(final String s) {
		new Thread() {
			public void run() {
				String resulte = s;
				resulte = mEncryptCache.desCbcEncrypt(
						"20141230", resulte);
				ArticleHtmlUtil.deleteRecursive(fileCache);

				mDetailCache.saveFile(resulte, fid,
						"hotCity_",
						"cache");
			};
		}.start();

	}

	/**
	 * Creates one tag per city, setting isAdded when a selected tag has the same text. Setting i
	 * past the size ends the inner loop at the first match: with Paris selected, the Paris
	 * suggestion comes back already added.
	 */
	private List<Tag> getInitCity(List<Info> listAllCity2) {

		List<Tag> mList = new ArrayList<Tag>();

		for (int j = 0; j < listAllCity2.size(); j++) {

			Tag tag = new Tag(listAllCity2.get(j).getPartner_filter_city());
			for (int i = 0; i < chooseCity.getTags().size(); i++) {
				String s = chooseCity.getTags().get(i).text;
				if (s.equals(tag.text)) {
					tag.isAdded = true;
					i = chooseCity.getTags().size() + 1;

				}

			}
			mList.add(tag);
		}
		return mList;

	}

}
