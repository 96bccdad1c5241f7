/*
 * Lets the user pick up to three live topic tags, from a server-supplied tag list or from a
 * separate picker screen, and hands the picks back to the caller. onCreate reads any tags already
 * chosen from the incoming intent. It then loads the tag list, either from an encrypted file cache
 * when the saved timestamp is recent enough or from the network on a background thread, and posts
 * message 100 so the main thread binds it. The chosen list listAdd is shared by the click
 * handlers, the picker result and the delete dialog, and each change posts message 200 to rebind
 * it. Back and done both put listAdd into a result intent before finishing.
 */
package com.seldavio.cn.activity;
import unnamed.LiveApi;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.PlLiveAddOtherTagActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.VerticalDialog;
import com.mvc.view.MListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlLiveAddTagActivity extends BaseActivity implements VerticalDialog.DeleteListener {

	TextView back, done;
	LinearLayout addOthers;
	MListView listViewTag, listViewAdd;
	ScrollView scrollView;

	SQLiteDatabase db;
	SharedPreferences sp;
	Context context;

	DetailCache mDetailCache;
	CryptoUtils mEncryptCache;
	FanApi fanApi;
	JuneParse juneParse;

	String fid = "";
	Info infoTag;
	File fileNew;
	String key_new;
	long cacheTimeNew;
	/**
	 * Chosen tags, capped at three and kept unique by live_ht_id; it starts as the list passed in
	 * the intent, or as a new empty list from initStuff.
	 */
	List<Info> listAdd;
	MGridAdapter adapterTag, adapterAdd;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				adapterTag = new MGridAdapter(context, infoTag.getListInfo());
				listViewTag.setAdapter(adapterTag);
				break;
			case 200:
				adapterAdd = new MGridAdapter(context, listAdd, true);
				listViewAdd.setAdapter(adapterAdd);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_live_new_add_tag);
		// Order matters: getIntentData runs first so that initStuff creates an empty list only
		// when none was passed in, and initView needs listAdd to decide whether the chosen list is
		// shown.
		getIntentData();
		initUtil();
		initView();
		// Both sides are in seconds, because textCache stores System.currentTimeMillis() / 1000. A
		// key that was never written reads as 0, so its age is the whole current epoch time.
		long currenTime = System.currentTimeMillis() / 1000;
		cacheTimeNew = sp.getLong(key_new, 0);
		if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {
			getCache();
		} else {
			getNetData();
		}
	}

	private void getIntentData() {
		pendingIntent = getIntent();
		if (pendingIntent != null) {
			Info info = (Info) pendingIntent.getSerializableExtra("info");
			if (info != null) {
				listAdd = info.getListInfo();
			}
		}
	}

	private void initUtil() {
		context = this;
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new CryptoUtils("20141230");
		db = FanDBOperator.initializeDB(context);
		initStuff();
	}

	private void initStuff() {
		fid = sp.getString(PrefKeys.FID, "");
		fileNew = mDetailCache.getCacheFile(fid, "live_tag_list", "");
		// Preference key holding the time of the last cache write; it is built per fid, so each
		// fid keeps its own freshness.
		key_new = "live_tag" + fid + "_list";
		if (listAdd == null) {
			listAdd = new ArrayList<>();
		}
	}

	private void initView() {
		back = (TextView) findViewById(R.id.tv_coord_back);
		done = (TextView) findViewById(R.id.coord_share);
		addOthers = (LinearLayout) findViewById(R.id.live_tag_addothers);

		listViewTag = (MListView) findViewById(R.id.new_pl_list);
		listViewAdd = (MListView) findViewById(R.id.new_pl_addlist);
		scrollView = (ScrollView) findViewById(R.id.new_pl_scroll);
		if (listAdd == null || listAdd.size() == 0) {
			listViewAdd.setVisibility(View.GONE);
		} else {
			listViewAdd.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(200);
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back returns the current selection exactly like done, so leaving by either
				// button keeps the picks.
				requstData();
				finish();
			}
		});

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requstData();
				finish();
			}
		});

		addOthers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listAdd == null) {
					listAdd = new ArrayList<>();
				}
				// Only opens the picker below the cap; onActivityResult checks the cap and
				// duplicates again.
				if (listAdd.size() >= 3) {
					showToast("最多添加3个话题");
				} else {
					Intent intent = new Intent(context, PlLiveAddOtherTagActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});

		listViewTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Info temp = (Info) parent.getItemAtPosition(position);
				if (listAdd == null) {
					listAdd = new ArrayList<>();
				}

				// With two tags chosen, tapping a third new one adds it and rebinds; after that
				// every tap shows the limit toast. Tapping a tag that is already chosen (same
				// live_ht_id) is ignored silently.
				if (listAdd.size() < 3) {
					boolean isHave = false;
					for (Info info : listAdd) {
						if (temp.getLive_ht_id().equals(info.getLive_ht_id())) {
							isHave = true;
							break;
						}
					}

					if (!isHave) {
						listViewAdd.setVisibility(View.VISIBLE);
						listAdd.add(temp);
						mHandler.sendEmptyMessage(200);
					}
				} else {
					showToast("最多添加3个话题");
				}
			}
		});

		listViewAdd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog carries the row position and passes it back to onDelete.
				VerticalDialog dialog = new VerticalDialog(context);
				dialog.setPosition(position);
				dialog.setOnDeleteListener(PlLiveAddTagActivity.this);
				dialog.show();
				return true;
			}
		});
	}

	private void getNetData() {
		if (isNotificationAllowed()) {
			new Thread() {
				public void run() {
					// up to three attempts until a non-empty response arrives
					String strResult = "";
					// Retries the request up to three times and stops at the first non-empty
					// reply. TextUtils.isEmpty also treats null as empty, so a null reply triggers
					// another attempt.
					for (int i = 0; i < 3; i++) {
						if (TextUtils.isEmpty(strResult)) {
							strResult = new LiveApi(PlLiveAddTagActivity.this).request("taglist", fid, "", "");
						} else {
							break;
						}
					}
					if (strResult == null || "".equals(strResult)) {
						return;
					}
					infoTag = juneParse.parseLiveTagList(strResult);
					if (infoTag == null) {
						return;
					}

					// The list is shown before the cache is written, and textCache does its write
					// on its own thread.
					mHandler.sendEmptyMessage(100);
					textCache(strResult);
				}
			}.start();
		} else {
			showToast(getString(R.string.no_network));
		}
	}

	private void getCache() {
		if (fileNew.exists()) {
			new Thread() {
				public void run() {
					String strResult = mDetailCache.readFile(fileNew);
					// Decrypts with the same fixed key string that textCache uses to encrypt, so
					// the two must change together.
					strResult = mEncryptCache.desCbcDecrypt("20141230", strResult);
					infoTag = juneParse.parseLiveTagList(strResult);
					if (infoTag == null) {
						return;
					}
					mHandler.sendEmptyMessage(100);
				}
			}.start();
		} else {
			getNetData();
		}
	}

	private void textCache(final String result) {
		new Thread() {
			public void run() {
				String strResult = result;
				strResult = mEncryptCache.desCbcEncrypt("20141230", strResult);
				// The old cache file is deleted before the new one is saved. The timestamp is
				// written last, in seconds, to match the check in onCreate.
				ArticleHtmlUtil.deleteRecursive(fileNew);
				mDetailCache.saveFile(strResult, fid, "live_tag_list", "");
				sp.edit().putLong(key_new, System.currentTimeMillis() / 1000).commit();
			};
		}.start();
	}

	private void requstData() {
		Info info = new Info();
		info.setListInfo(listAdd);
		pendingIntent = new Intent();
		pendingIntent.putExtra("info", info);
		// The caller receives the selection as the "info" extra under this fixed result code. It
		// is set before finish() so that the result is delivered.
		setResult(10086, pendingIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Info info = (Info) data.getSerializableExtra("info");
			if (info != null) {
				if (listAdd == null) {
					listAdd = new ArrayList<>();
				}

				// Applies the same cap and duplicate rules as tapping the tag list. The request
				// code and result code are not checked, so any returned intent with an "info"
				// extra is accepted.
				if (listAdd.size() < 3) {
					boolean isHave = false;
					for (Info temp : listAdd) {
						if (info.getLive_ht_id().equals(temp.getLive_ht_id())) {
							isHave = true;
							break;
						}
					}

					if (!isHave) {
						listViewAdd.setVisibility(View.VISIBLE);
						listAdd.add(info);
						mHandler.sendEmptyMessage(200);
					}
				} else {
					showToast("最多添加3个话题");
				}
			}
		}
	}

	@Override
	public void onDelete(View view, int position) {
		if (listAdd != null) {
			// position comes from the long-pressed row. The list is hidden once the last tag is
			// removed, and adapterAdd shares listAdd, so notifying it is enough to redraw.
			listAdd.remove(position);
			if (listAdd.size() == 0) {
				listViewAdd.setVisibility(View.GONE);
			}
			adapterAdd.notifyDataSetChanged();
			if (adapterTag != null) {
				adapterTag.notifyDataSetChanged();
			}
			scrollView.postInvalidate();
		}
	}

	/**
	 * Tag-list adapter. The three-argument form with condition true is used for the chosen list
	 * and shows a check view on each row.
	 */
	class MGridAdapter extends BaseAdapter {
		Context context;
		List<Info> list;
		boolean condition = false;

		public MGridAdapter(Context context, List<Info> list) {
			this.context = context;
			this.list = list;
		}

		public MGridAdapter(Context context, List<Info> list, boolean condition) {
			this.context = context;
			this.list = list;
			this.condition = condition;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Views whose tag is not a Holder are inflated again instead of reused, so the cast
			// below only sees views this adapter created.
			if (convertView == null || convertView.getTag() == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
				holder.btn = (TextView) convertView.findViewById(R.id.mview_text);
				holder.bottom = (TextView) convertView.findViewById(R.id.mview_bottomline2);
				holder.img = convertView.findViewById(R.id.partner_chooseplace_check);
				holder.btn.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Info info = list.get(position);
			// Each name is shown with a leading "#".
			holder.btn.setText("#" + info.getLive_ht_name());
			holder.btn.setTextColor(getResources().getColor(R.color.destination));
			if (condition == true) {
				holder.img.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class Holder {
			TextView btn, bottom;
			View img;
		}

	}
}
