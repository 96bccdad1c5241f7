/*
 * Runs a one-to-one message thread with another user. It loads the history on a worker thread,
 * sends text messages, uploads picked images one file at a time, and appends messages fetched when
 * a matching broadcast arrives. Worker threads and upload callbacks only post message codes to
 * handler, which changes list rows and the adapter on the main thread. The fields current (row
 * index being updated), info1 (pending text row), state (text-send guard), listString and totalPic
 * (image batch and position) carry work between posting a request and handling its result.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.InformationAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.pull.PullToRefreshBase;
import com.seldavio.cn.pull.PullToRefreshListView;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.PlLiveBimp;
import com.seldavio.cn.util.UpLoadWithProgress;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class InformationDetail extends BaseActivity implements
		View.OnClickListener, UpLoadWithProgress.OnUploadProcessListener, InformationAdapter.resend {

	SQLiteDatabase db;
	TextView tv_information_back, tv_information_middle, btn_information_send;
	ForNetWorkConnection connection;
	PullToRefreshListView lv_infoDetail_information;
	EditText et_information_message;
	ArrayList<Info> uidList;
	SharedPreferences sp;
	TextView tv_hide_keyboard;
	InformationAdapter adapter;
	/**
	 * Rows fetched by getLastInfo on a worker thread; handler code 900 appends them to list.
	 */
	List<Info> listNew;
	/**
	 * info is reused as a scratch row by several handler branches; info1 is the pending text row
	 * that send results are written into.
	 */
	Info info, info1;
	Info infoParse;
	Intent intent;
	/**
	 * Raw server reply shared by getData, getLastInfo and onUploadDone; the UPLOAD_FILE_DONE
	 * branch reads this field, not the message payload.
	 */
	String result = "";
	/**
	 * lastPmid is the pmid of the newest known row; it is sent with every text and image and
	 * passed to getlast.
	 */
	String touid = "", lastPmid = "", message = "";
	ImageView iv_send;
	InputMethodManager inputManager;
	/**
	 * current indexes the row in list that the next result updates; totalPic indexes listString
	 * for the file being uploaded; code is 1 only while Resend has found a row to re-upload.
	 */
	int current, totalPic, code;
	RelativeLayout coord_animat;
	/**
	 * Last upload fraction reported by onUploadProcess; handler turns it into a whole percent.
	 */
	float progress;
	UpLoadWithProgress uploadUtil;
	/**
	 * Message codes posted by the upload callbacks; the remaining handler codes (0, -1, 1, 2, 3,
	 * 10, 800, 900) are literals.
	 */
	protected static final int TO_UPLOAD_FILE = 100;
	protected static final int UPLOAD_FILE_DONE = 200;
	public static final int UPLOAD_SERVER_ERROR_CODE = 300;
	public static final String BROADCAST_ACTION = "com.seldavio.cn.BROADCAST_ACTION";
	private static final int UPLOAD_INIT_PROCESS = 400;
	private static final int UPLOAD_IN_PROCESS = 500;
	/**
	 * SENDING blocks a second text send until handler sets DONE on a reply, an empty reply or no
	 * network.
	 */
	private enum State{
		SENDING,DONE;
	}
	InfoOperater operater;
	private State state;
	/**
	 * File paths of the current image batch, copied from PlLiveBimp.drr by uploading() and
	 * replaced by Resend.
	 */
	List<String> listString;
	int l;
	/**
	 * Form field name under which each image file is posted.
	 */
	String fileKey = "attach";
	private String user_token = "";
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	UIBroadCast mReceiver;
	private FanEmojiUtil mFanEmojiUtil; 
	 /**
	  * Three frame animations play on the loading overlay until the first fetch result arrives.
	  */
	 AnimationDrawable frameAnim;
	 AnimationDrawable frameAnim1;
	 AnimationDrawable frameAnim2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informationdetail_layout);
		db = FanDBOperator.initializeDB(this);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mFanEmojiUtil = new FanEmojiUtil(this);
		// initialize must run before getIntentData, which writes the title view, and getIntentData
		// before getData, because the request needs uid and touid.
		initialize();
		getIntentData();
		getData();
		registerBroadcastReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Picks up whatever paths PlLiveBimp.drr holds when the activity comes back to the front;
		// an empty drr starts nothing.
		uploading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static picker state so that images chosen here are not carried to
		// another screen.
		PlLiveBimp.drr.clear();
		PlLiveBimp.max = 0;
		if (PlLiveBimp.bmp != null) {
			PlLiveBimp.bmp.clear();
		}
		PlLiveBimp.stringBuffer.delete(0, PlLiveBimp.stringBuffer.length());
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch swallows it.
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化控件
	 */
	private void initialize() {
		tv_information_back = (TextView) findViewById(R.id.tv_detail_forBack_information);
		tv_information_middle = (TextView) findViewById(R.id.tv_title_middle_information);
		lv_infoDetail_information = (PullToRefreshListView) findViewById(R.id.lv_infoDetail_information);
		et_information_message = (EditText) findViewById(R.id.et_information_message);
		btn_information_send = (TextView) findViewById(R.id.btn_infomation_send);
		tv_hide_keyboard = (TextView) findViewById(R.id.forHideKeyboard);
		iv_send = (ImageView) findViewById(R.id.iv_send);
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);

		// Focus goes to a hidden view so the message field does not take focus and open the
		// keyboard on entry.
		tv_hide_keyboard.requestFocus();
		connection = new ForNetWorkConnection(InformationDetail.this);

		tv_information_back.setOnClickListener(this);
		btn_information_send.setOnClickListener(this);
		iv_send.setOnClickListener(this);
		et_information_message.setOnTouchListener(new EditextListener());
		// Touching the list hides the keyboard; returning false lets the list still scroll.
		lv_infoDetail_information.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				inputManager = (InputMethodManager) et_information_message
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (inputManager != null) {
						inputManager.hideSoftInputFromWindow(getWindow()
								.getDecorView().getWindowToken(), 0);
				}
				return false;
			}
		});
		et_information_message.addTextChangedListener(mTextWatcher);

		lv_infoDetail_information.setOverScrollMode(2);

		lv_infoDetail_information.setPullToRefreshOverScrollEnabled(true);
		lv_infoDetail_information.setScrollingWhileRefreshingEnabled(true);
		// Pulling from either end reloads the whole thread through getData rather than paging.
		lv_infoDetail_information.setMode(PullToRefreshBase.Mode.BOTH);
		lv_infoDetail_information.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						onLoad());
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						onLoad());
				getData();
			}
		});
		// The overlay animation runs until handler code 1 or 800 calls stopAnimat.
		showAnimat();

	}

	/**
	 * 获取传递过来的值
	 */
	private void getIntentData() {
		intent = getIntent();
		info = (Info) intent.getSerializableExtra("info");
		if (info != null) {
			codeService = info.getCodeService();
		}
		// touid names the peer and uid this user; both go into every request made here.
		touid = info.getTouid();
		uid = info.getUserInfo_uid();
		tv_information_middle.setText(info.getUser_name());
	}

	/**
	 * 加载聊天记录，最多请求三次
	 */
	private void getData() {
		// Without a network only the refresh spinner is ended; the loading overlay stays visible.
		if (!checkNetwork()) {
			lv_infoDetail_information.onRefreshComplete();
		} else {
			fanApi = new FanApi(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					// Up to three calls are made, and calls stop once a non-empty reply arrives;
					// for example, an empty first reply and a filled second one skip the third
					// call.
					for (int i = 0; i < 3; i++) {
						if ("".equals(result) || result == null) {
							result = fanApi.informationDetailApi(uid, touid);
						}
					}
					if (!"".equals(result) && result != null) {
						fanParse = new FanParse(InformationDetail.this);
						ArrayList<Info> fresh = (ArrayList<Info>) fanParse.informationDetailParse(result, mFanEmojiUtil);
						if (fresh != null && fresh.size() != 0) {
							// The last parsed row supplies lastPmid.
							lastPmid = fresh.get(fresh.size() - 1).getPmid();
						}
					    // The parsed list, possibly null, goes to handler code 1 for merging.
					    handler.obtainMessage(1, fresh).sendToTarget();
					}else{
						// Code 800 ends the loading state without changing the list.
						handler.sendEmptyMessage(800);
					}	
				}

			}).start();
		}
	}

	private void getAdapter() {
		adapter = new InformationAdapter(InformationDetail.this, list,
				2128, uid, 0, null);
	}

	/**
	 * A Handler built without a Looper binds to the creating thread, here the main thread, so
	 * every list and adapter change happens there.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				ArrayList<Info> fresh = (ArrayList<Info>) msg.obj;
				if (fresh != null) {
					// Rows still waiting for a send or upload result are carried over to the end
					// of the fresh list, and current follows the row it pointed at.
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Info row = list.get(i);
							if ((state == State.SENDING && row == info1) || "uploading".equals(row.getFup())) {
								if (i == current) {
									// For example, with a 5-row list whose row 4 is uploading and
									// current equal to 4, and a fresh list of 7 rows, current
									// becomes 7 and the row is appended at index 7.
									current = fresh.size();
								}
								fresh.add(row);
							}
						}
					}
					list = fresh;
				}
				// A new adapter is bound on every successful fetch, because list now refers to a
				// different object.
				if (list != null && list.size() > 0) {
					adapter = new InformationAdapter(InformationDetail.this, list,
							2128, uid, 0, null,InformationDetail.this);
					lv_infoDetail_information.setAdapter(adapter);
				}

				tv_information_middle.setText(((Info) intent.getSerializableExtra("info")).getUser_name());
				if (adapter != null)
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				if (dialog != null) {
					dialog.dismiss();
				}
				stopAnimat();
				lv_infoDetail_information.onRefreshComplete();
			} else if (msg.what == -1) {
				state = State.DONE;
				info1.setCode(-1);
				list.set(current, info1);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				state = State.DONE;
				String result = (String) msg.obj;
				if ("0".equals(result)) {
					toastMes("\u6d88\u606f\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
					info1.setCode(-1);
					list.set(current, info1);
					adapter.notifyDataSetChanged();
				} else if ("-2".equals(result)) {
					toastMes("\u53d1\u9001\u6d88\u606f\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
					info1.setCode(-1);
					list.set(current, info1);
					adapter.notifyDataSetChanged();
				}else if (Config.UID_TOKEN_ERROR_CODE.equals(result)) {
					info1.setCode(-1);
					list.set(current, info1);
					adapter.notifyDataSetChanged();
					if (!"".equals(result) && result != null) {
						try {
							toastMes(result);
						} catch (Exception e) {
						}
					}
				} else {
					// For example, a reply of "5312" becomes both lastPmid and the row's pmid,
					// with code 1 and the current time in milliseconds as dateline.
					lastPmid = result;
					info1.setPmid(result);
					info1.setCode(1);
					info1.setDateline(Long.toString(new Date().getTime()));
					list.set(current, info1);
					adapter.notifyDataSetChanged();
				}
			} else if (msg.what == 3) {
				toastMes("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (msg.what == 0) {// 没网络
				state = State.DONE;
				info1.setCode(-1);
				list.set(current, info1);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				}
			} else if (msg.what == 800) {
				if (dialog != null) {
					dialog.dismiss();
				}
				stopAnimat();
				lv_infoDetail_information.onRefreshComplete();
			} 
			else if (msg.what == 10) {// 发送text
				if (list == null || list.size() == 0) {
					list = new ArrayList<Info>();
					// Clearing adapter makes the else branch below bind a new adapter to the new
					// list object.
					adapter = null;
				}
				info1 = new Info();
				info1.setMessage(message);
				info1.setAvatarurl(sp.getString("send_information_avatarurl", ""));
				info1.setMsgfromid(uid);
				info1.setPid(lastPmid);
				info1.setCode(10);
				info1.setTouid(touid);
				info1.setAuthorid(uid);
				list.add(info1);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				} else {
					
					InformationAdapter adapter = new InformationAdapter(InformationDetail.this, list,
							2128, uid, 0, null,InformationDetail.this);
					InformationDetail.this.adapter = adapter;
					lv_infoDetail_information.setAdapter(adapter);
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				}
				et_information_message.setText("");
				// For example, 3 rows before the add give a size of 4, and current becomes 3.
				current = list.size() - 1;
			} else if (msg.what == UPLOAD_IN_PROCESS) {
				DecimalFormat df = new DecimalFormat("0");
				// For example, a progress of 0.374 formats as "37", because pattern "0" rounds to
				// a whole number.
				String filesize = df.format(progress*100);
				info = list.get(current);
				info.setCode(10);
				info.setFup("uploading");
				info.setFilesize(filesize);
				list.set(current, info);
				adapter.notifyDataSetChanged();

			} else if (msg.what == UPLOAD_FILE_DONE) {
				// A true result from parseUserUidToken1122 starts doPicSend again before the reply
				// is parsed below.
				boolean isD = fanApi.isServiceD();
				if (fanApi.parseUserUidToken1122(result,isD,1)) {
					doPicSend();
				}
				infoParse = fanParse.informationPicParse(result);
				info = list.get(current);
				// A positive status is taken as the new pmid; zero, a negative value or a missing
				// status marks the row failed, with fup set to "success" either way so the row
				// leaves the uploading state.
				if (!"".equals(infoParse.getStatus()) && infoParse.getStatus() != null) {
					if (Integer.parseInt(infoParse.getStatus()) > 0) {
						lastPmid = infoParse.getStatus();
						info.setPmid(infoParse.getStatus());
						info.setCode(1);
						info.setImageurl(infoParse.getImageurl());
						info.setDateline(Long.toString(System.currentTimeMillis()));
						info.setFup("success");
						list.set(current, info);
						adapter.notifyDataSetChanged();
					} else {
						info.setFup("success");
						info.setCode(-1);
						info.setDateline(Long.toString(System.currentTimeMillis()));
						list.set(current, info);
						adapter.notifyDataSetChanged();
					}
				} else {
					info.setFup("success");
					info.setCode(-1);
					list.set(current, info);
					adapter.notifyDataSetChanged();
				}

				// Placeholders sit next to each other, so current advances with totalPic; with 3
				// paths, totalPic goes 0, 1, 2 and stops when it equals size minus 1.
				if (totalPic < listString.size() -1) {
					totalPic = totalPic + 1;
					current = current + 1;
					doPicSend();
				} 
				// code is set to 1 only by Resend, while rows remain to re-upload, so every
				// finished upload starts the next row still marked "uploading".
				if (code == 1) {
					Resend(0);
				}
			} else if (msg.what == TO_UPLOAD_FILE) {
				// One placeholder per path is added, each at 0 percent with fup "uploading",
				// before any upload starts.
				if (list == null || list.size() == 0) {
					list = new ArrayList<Info>();
					adapter = null;
				}

					for (int i = 0; i < listString.size(); i++) {
						info = new Info();
						info.setMessage("");
						info.setAddress(listString.get(i));
						info.setAvatarurl(sp.getString("send_information_avatarurl", ""));
						info.setFilesize("0");
						info.setCode(10);
						info.setMsgfromid(uid);
						info.setTouid(touid);
						info.setAuthorid(uid);
						info.setFup("uploading");
						list.add(info);

					}
				
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				} else {
					
					InformationAdapter adapter = new InformationAdapter(InformationDetail.this, list,
							2128, uid, 0, null,InformationDetail.this);
					InformationDetail.this.adapter = adapter;
					lv_infoDetail_information.setAdapter(adapter);
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				}
				   // current points at the first placeholder; for example, 10 rows plus 3 paths
				   // give a size of 13, so current is 10.
				   current = list.size() - listString.size() ;
				   doPicSend();
			} else if (msg.what == UPLOAD_SERVER_ERROR_CODE) {
				info = list.get(current);
				info.setFup("success");
				info.setCode(-1);
				info.setDateline(Long.toString(System.currentTimeMillis()));
				list.set(current, info);
				adapter.notifyDataSetChanged();
				if (totalPic < listString.size() -1) {
					totalPic = totalPic + 1;
					current = current + 1;
					doPicSend();
				}
				if (code == 1) {
					Resend(0);
				}

			} else if (msg.what == 900) {
				// New rows are appended and lastPmid moves to the last of them; an empty or null
				// listNew changes nothing.
				if (listNew != null && listNew.size() != 0) {
					if (list == null) {
						list = new ArrayList<Info>();
					}
					for (int i = 0; i < listNew.size(); i++) {
						list.add(listNew.get(i));
					}
					lastPmid = list.get(list.size() - 1).getPmid();
					if (adapter == null) {
						adapter = new InformationAdapter(InformationDetail.this, list,
								2128, uid, 0, null,InformationDetail.this);
						lv_infoDetail_information.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
					lv_infoDetail_information.getRefreshableView().setSelection(adapter.getCount()+1);
				}
			}
		}
	};

	/**
	 * 发送消息给对方
	 */
	private void sendMessage() {
		// A null state means nothing has been sent yet, so the first send passes the guard.
		if (state == null || state != State.SENDING) {
			state = State.SENDING;
		
			if (!checkNetwork()) {
				handler.sendEmptyMessage(0);
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The result field is shared with the fetch and upload paths, so the reply
						// is kept in a local and handed to the handler with message 2.
						String reply = "";
						String emojiMessage = message;
						// The text is converted by sendEmoji before it goes to the server.
						emojiMessage = mFanEmojiUtil.sendEmoji(emojiMessage);
						fanApi = new FanApi(InformationDetail.this);
						reply = fanApi.informationSendApi(uid, touid, emojiMessage, lastPmid);
						Log.i("result2"," informationSendApi ="+reply);
						if (reply != null && !"".equals(reply)) {
							fanParse = new FanParse(InformationDetail.this);
							// informationBackParse reduces the reply to the status string that
							// handler code 2 compares.
							reply = fanParse.informationBackParse(reply);
							handler.obtainMessage(2, reply).sendToTarget();
						} else {
							handler.sendEmptyMessage(-1);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail_forBack_information:
			toHomeFromPush();
			// Result code 1234 is set just before finishing; onBackPressed leaves the result
			// unset.
			setResult(1234);
			finish();
			break;
		case R.id.iv_send:
			Intent i = new Intent(InformationDetail.this,
					PlLiveImageActivity.class);
			i.putExtra("flag", 1);
			// Picked images come back through PlLiveBimp.drr, which onRestart hands to
			// uploading().
			startActivityForResult(i, 1);
			break;
		case R.id.et_information_message:
			lv_infoDetail_information.post(new Runnable() {

				@Override
				public void run() {
					lv_infoDetail_information.requestFocusFromTouch();
					lv_infoDetail_information.getRefreshableView()
							.setSelection(adapter.getCount() + 1);
				}
			});
			break;
		case R.id.btn_infomation_send:
			// The field is cleared at once; if a send is still pending, the text is put back so it
			// is not lost.
			message = et_information_message.getText().toString();
			et_information_message.setText("");
			if ("".equals(message)) {
				handler.sendEmptyMessage(3);
			} else if (state == State.SENDING) {
				et_information_message.setText(message);
			} else {
				// getUid refreshes uid before the login check.
				getUid();
				if (uid == null || "".equals(uid)) {
					toastMes("\u4f60\u5f53\u524d\u5904\u4e8e\u672a\u767b\u5f55\u72b6\u6001");
				} else {
					// Code 10 must be queued before sendMessage, so the row exists before any
					// result arrives.
					handler.sendEmptyMessage(10);
					sendMessage();
				}

			}
			break;
		}
	}

	/**
	 * 
	 * 处理异步上传图片
	 */
	public void uploading() {
		if (listString != null && listString.size() != 0) {
			listString = new ArrayList<String>();
		} else {
			listString = new ArrayList<String>();
		}

		// totalPic restarts at the first path of the new batch.
		totalPic = 0;
		if (PlLiveBimp.drr != null && PlLiveBimp.drr.size() > 0) {
			for (int i = 0; i < PlLiveBimp.drr.size(); i++) {
				listString.add(PlLiveBimp.drr.get(i));
			}
			// drr is cleared so the same paths are not uploaded again on the next onRestart.
			PlLiveBimp.drr.clear();
			PlLiveBimp.max = 0;
			if (PlLiveBimp.bmp != null) {
				PlLiveBimp.bmp.clear();
			}
			PlLiveBimp.stringBuffer.delete(0, PlLiveBimp.stringBuffer.length());

			handler.sendEmptyMessage(TO_UPLOAD_FILE);
		}

	}

	/**
	 *上传多张图
	 */
	public void doPicSend() {
		// result is cleared so a stale reply is not parsed; a new token is fetched for each file.
		result = "";
		user_token = fanApi.judgeUserUidToken();
		// Only the file at totalPic is posted; the handler starts the next one when this one
		// finishes.
		if (listString.size() > 0) {
			uploadUtil = UpLoadWithProgress.getInstance();
			uploadUtil.setOnUploadProcessListener(this);
			Map<String, String> param = new HashMap<String, String>();
			param.put("do", "uc_pm_images");
			param.put("mod", "home");
			param.put("uid", uid);
			param.put("touid", touid);
			param.put("pmid", lastPmid);
			param.put("ATK",user_token);
			try {
				param.put("version",
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			uploadUtil.uploadFile(listString.get(totalPic), fileKey,
					Config.POST_API, param);
		}

	}

	/**
	 * 按下时若焦点在需处理的输入框外，则对软键盘进行处理
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
						Activity.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.showSoftInputFromInputMethod(
							v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Events other than ACTION_DOWN skip Activity.dispatchTouchEvent and go straight to the
		// window, then to onTouchEvent.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}

		return onTouchEvent(ev);
	}

	/**
	 * 根据触摸位置判断是否需要隐藏软键盘，当前总是返回false
	 * */
	@Override
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {

			// The focused EditText's bounds are computed in window coordinates and compared with
			// the touch point.
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 触摸输入框时滚动到列表底部
	 * */
	final class EditextListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the EditText still take focus and place the cursor.
			if (adapter != null)
				lv_infoDetail_information.getRefreshableView().setSelection(
						adapter.getCount() + 1);
			return false;
		}
	}

	@Override
	public void onUploadProcess(float uploadSize) {
		// The fraction is stored in a field and a code with no payload is posted; handler reads
		// the field.
		progress = uploadSize;
		Log.i("result",uploadSize+"");
		handler.sendEmptyMessage(UPLOAD_IN_PROCESS);
	}

	@Override
	public void initUpload(int fileSize) {
		handler.sendEmptyMessage(UPLOAD_INIT_PROCESS);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		// The reply is stored in result because the UPLOAD_FILE_DONE branch reads that field.
		result = message;
		handler.sendMessage(msg);
	}

	@Override
	public void serveError(int responseCode) {
		handler.sendEmptyMessage(UPLOAD_SERVER_ERROR_CODE);
	}

	/**
	 * 消息重新发送
	 */
	@Override
	public void Resend(int flag) {
		     // Re-uploads the first row still marked "uploading" with its own stored file path, one
		     // row at a time; each finished upload calls this again for the next row. current is
		     // set to that row so the result lands on it.
		     listString = new ArrayList<String>();
		     // code is reset to 0 so that, once no row remains uploading, the done and error
		     // branches stop calling Resend.
		     code = 0;
	     for (int i = 0; i < list.size(); i++) {
		      if ("uploading".equals(list.get(i).getFup())) {
		    	code = 1;
				current = i;
				doPicSend1(list.get(i).getAddress());
				break;
			}
	  }
	}

	/**
	 *上传单张图
	 */
	public void doPicSend1(String filePath) {
		// Same request as doPicSend, except that the file path is passed in rather than read from
		// listString at totalPic.
		result = "";
		user_token = fanApi.judgeUserUidToken();
		uploadUtil = UpLoadWithProgress.getInstance();
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("do", "uc_pm_images");
		param.put("mod", "home");
		param.put("uid", uid);
		param.put("touid", touid);
		param.put("pmid", lastPmid);
		param.put("ATK",user_token);
		try {
			param.put("version",
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		uploadUtil.uploadFile(filePath, fileKey,
				Config.POST_API, param);
	}

	/**
	 * 推送获取最新消息
	 */
	public void getLastInfo() {
		// listNew is replaced before the thread starts, so handler code 900 never sees rows from
		// an earlier fetch.
		listNew = new ArrayList<Info>();
		if (checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Log.i("result", "===lastPmid====" + lastPmid);
					result = fanApi.getlast(uid, touid, lastPmid);
					Log.i("result", "===\u6700\u65b0\u6d88\u606f====" + result);
					listNew = (ArrayList<Info>) fanParse.informationDetailParse(result, mFanEmojiUtil);
					// Code 900 is always posted; the handler ignores a null or empty listNew.
					handler.sendEmptyMessage(900);
				}
			}).start();
		}
	}

	@SuppressLint("Instantiatable")
	public class UIBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent arg1) {

			if (BROADCAST_ACTION.equals(arg1.getAction())) {
				String touid = arg1.getStringExtra("touid");
				String pushId = arg1.getStringExtra("pushid");
				// Notification 0 is cancelled only when the push is addressed to this user from
				// the open conversation's peer; getLastInfo runs for every broadcast with this
				// action.
				if (uid.equals(touid) && pushId.equals(InformationDetail.this.touid)) {
					NotificationManager notificationManager = (NotificationManager) 
							((Activity)context).getSystemService(NOTIFICATION_SERVICE);
							notificationManager.cancel(0);
				}
				Log.i("result", "===sdd ");
				getLastInfo();

			}

		}
	}

	private void registerBroadcastReceiver() {
		mReceiver = new UIBroadCast();
		IntentFilter filter = new IntentFilter(BROADCAST_ACTION);
		// The filter matches only BROADCAST_ACTION, so onReceive's action check repeats the
		// filter's test.
		registerReceiver(mReceiver, filter);

	}
	
	private void showAnimat() {
		ImageView img1 = (ImageView)findViewById(R.id.imageView1);
		ImageView img2 = (ImageView)findViewById(R.id.imageView2);
		ImageView img3 = (ImageView)findViewById(R.id.imageView3);
		frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}
	
	/**
	 * Hides the overlay as well, so the animation is not shown again after a later refresh.
	 */
	private void stopAnimat() {
		frameAnim.stop();
		frameAnim1.stop();
		frameAnim2.stop();
		coord_animat.setVisibility(RelativeLayout.GONE);
	}
	
	@Override
	public void onBackPressed() {
		// Same navigation as the back button, but without setting a result.
		toHomeFromPush();
		super.onBackPressed();
	}
	/**
	 * 接口回调函数
	 *
	 */
	public interface InfoOperater {
		void infoOperater(int code);
	}
	
	/**
	 * Switches the send button between two backgrounds depending on whether the message field
	 * holds any text.
	 */
	TextWatcher mTextWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		

		}

		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {

			if (!"".equals(s) && s != null && et_information_message.length()!=0) {
				
				btn_information_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_sendreplybefor));
			} else {
				btn_information_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_sendreply));
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
		
	};
}
