/*
 * Shows a list of users who can be invited to answer a question, and lets the user search for
 * other users by name. onCreate sets up views and animations, then reads the "info" extra into
 * uid, qid_, huati and the two query strings. onStart loads the recommended list on a background
 * thread unless the activity is returning through onRestart. The recommend and search threads pass
 * their parsed result to the main-thread handler with codes 1, 3 or 4, and the handler rebuilds
 * the adapter and list from it. Two animations slide the search field in and out, and their
 * listeners toggle view visibility and the soft keyboard.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.InviteReplyingAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.util.ArrayList;
import java.util.List;

/**
 * sp, db, fanApi, fanParse, toastMes and checkNetwork are used here without being declared, so
 * they are inherited from BaseActivity.
 */
public class QaaInviteReplyingActivity extends BaseActivity {

	InviteReplyingAdapter mAdapter = null;
	Animation mInAnimation = null;
	Animation mOutAnimation = null;
	/**
	 * Stays null when the activity starts without an "info" extra; uid, qid_ and the query strings
	 * then keep their empty defaults.
	 */
	Info infoIntent = null;
	/**
	 * The question ID followed by the recommend_add string, sent unchanged to the recommend
	 * request; e.g. qid_ "12" and recommend_add "-5" give "12-5".
	 */
	String dataRecommend_ = "";
	String uid = "";
	String qid_ = ""; // 问题的ID
	String huati = "";
	Info infoRecommend = null;
	/**
	 * Set to 1 between onRestart and the next onPause so that onStart skips reloading; it is 0
	 * otherwise.
	 */
	int restartCode = 0;
	Info infoSearch = null;
	List<Info> listSearch = new ArrayList<Info>();
	/**
	 * The rows on screen; row clicks index into it by position, so it must stay the same list that
	 * was given to the adapter.
	 */
	List<Info> list = new ArrayList<Info>();
	String srctxt = "";

	RelativeLayout relativeLayout_questionInvite_search;
	InputMethodManager inputManager; // 软键盘的管理者
	EditText et_questionInvite;
	ImageView img_questionInvite, img_questionInvite_delete;
	ListView lv_qaa_questionInvite;
	TextView tv_questionInvite_name, tv_questionInvite_back,
			tv_questionInvite_search, tv_questionInvite_cancel;
	/**
	 * dataRecommend_ with its first hyphen removed, sent as the tag argument of a search; "12-5"
	 * becomes "125".
	 */
	String dataSearch = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_invite_layout);
		// sp, db, fanApi and fanParse must exist before onStart runs, because it writes to sp and
		// starts requests.
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		db = FanDBOperator.initializeDB(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		// Both animations are loaded before init, because setViewAnimation inside init attaches
		// listeners to them.
		mInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.qaa_invite_search_in);
		mOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.qaa_invite_search_out);
		init();
		// Runs before onStart, so uid and dataRecommend_ are already set when getRecommendData
		// builds its request.
		getIntentData();
	}

	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
	}

	protected void onStart() {
		super.onStart();
		// Stores 5 under Config.IMG_CACHE_CODE each time the screen starts; commit writes
		// synchronously.
		sp.edit().putInt(Config.IMG_CACHE_CODE, 5).commit();
		// Registers the search field's editor-action listener again on every start, replacing the
		// one set before.
		hahahahaha();
		if (restartCode == 0) {
			getRecommendData();
		} 

	}

	protected void onPause() {
		super.onPause();
		// Cleared on every pause; onRestart runs after this and before onStart, so only a return
		// from the stopped state reaches onStart with 1.
		restartCode = 0;

	}

	private void getIntentData() {
		uid = "";
		infoIntent = (Info) getIntent().getSerializableExtra("info");
		if (infoIntent != null) {
			huati = infoIntent.getQaaTagName();
			uid = infoIntent.getUidQlist();
			dataRecommend_ = infoIntent.getRecommend_add();
			qid_ = infoIntent.getQid_();
			dataRecommend_ = qid_ + dataRecommend_;
			if (!"".equals(dataRecommend_) && dataRecommend_ != null) {
				// The regex "\\-" matches a literal hyphen, and replaceFirst removes only the
				// first one.
				dataSearch = dataRecommend_.replaceFirst("\\-", "");
			}
			if (!"".equals(uid) && uid == null) {

			}
		}
	}

	private void init() {
		relativeLayout_questionInvite_search = (RelativeLayout) findViewById(R.id.relativeLayout_questionInvite_search);
		img_questionInvite_delete = (ImageView) findViewById(R.id.img_questionInvite_delete);
		img_questionInvite = (ImageView) findViewById(R.id.img_questionInvite);
		et_questionInvite = (EditText) findViewById(R.id.et_questionInvite);
		lv_qaa_questionInvite = (ListView) findViewById(R.id.lv_qaa_questionInvite);
		tv_questionInvite_name = (TextView) findViewById(R.id.tv_questionInvite_name);
		tv_questionInvite_back = (TextView) findViewById(R.id.tv_questionInvite_back);
		tv_questionInvite_search = (TextView) findViewById(R.id.tv_questionInvite_search);
		tv_questionInvite_cancel = (TextView) findViewById(R.id.tv_questionInvite_cancel);
		tv_questionInvite_name.setText(getString(R.string.homepage_question));
		tv_questionInvite_back.setOnClickListener(questionListener);
		tv_questionInvite_search.setOnClickListener(questionListener);
		tv_questionInvite_cancel.setOnClickListener(questionListener);
		img_questionInvite_delete.setOnClickListener(questionListener);
		relativeLayout_questionInvite_search
				.setOnClickListener(questionListener);

		setViewAnimation();

		lv_qaa_questionInvite
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = null;
						if (list != null) {
							intent = new Intent(QaaInviteReplyingActivity.this,
									DynamicPersionPageActivity.class);
							// position indexes list, which the handler always sets to the same
							// list it passes to the adapter.
							Info info = list.get(position);
							info.setUid(info.getUid());
							// This changes the Info object held in list itself before it is sent
							// as the "info" extra.
							info.flag = "是";
							intent.putExtra("info", info);
							startActivity(intent);
						}
					}
				});
	}

	private void setViewAnimation() {
		mInAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// After the field slides in, the search label is hidden, the input, icon and delete
			// button are shown, and the field gets focus and the keyboard.
			public void onAnimationEnd(Animation animation) {
				tv_questionInvite_search.setVisibility(View.GONE);
				et_questionInvite.setVisibility(View.VISIBLE);
				img_questionInvite.setVisibility(View.VISIBLE);
				img_questionInvite_delete.setVisibility(View.VISIBLE);
				setTextEditable(true);
			}
		});

		mOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			// The label is swapped back as the slide-out starts, so it is visible while the
			// animation runs.
			public void onAnimationStart(Animation animation) {
				tv_questionInvite_search.setVisibility(View.VISIBLE);
				img_questionInvite.setVisibility(View.GONE);
				et_questionInvite.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				img_questionInvite_delete.setVisibility(View.GONE);
				tv_questionInvite_cancel.setVisibility(View.GONE);
				// inputManager is set only by setTextEditable(true), so it is null if the search
				// field was never opened, and hiding the keyboard is then skipped.
				if (inputManager != null) {
					inputManager
							.hideSoftInputFromWindow(
									et_questionInvite.getWindowToken(),
									InputMethodManager.RESULT_UNCHANGED_SHOWN);
				}
			}
		});
	}

	// 获取推荐邀请的用户列表，最多请求三次
	private void getRecommendData() {
		// With no network, or after an empty result, a failed parse, or a status other than "1" or
		// "-2", message 2 is sent; the handler has no branch for 2, so the current list stays.
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
			handler.sendEmptyMessage(2);
		} else {
			new Thread(new Runnable() {
				public void run() {
					String resultRecommend_ = "";
					// The request is repeated while the result is empty or null; e.g. an empty
					// first reply and a body on the second call make the third pass break.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultRecommend_)
								|| resultRecommend_ == null) {
							resultRecommend_ = fanApi
									.qaaQuestionInviteRecomment(uid,
											dataRecommend_);
						} else {
							break;
						}
					}
					if ("".equals(resultRecommend_)
							|| resultRecommend_ == null) {
						handler.sendEmptyMessage(2);
					} else {
						infoRecommend = fanParse
								.parseQuestionInviteRecommend(resultRecommend_);
						if (infoRecommend == null) {
							handler.sendEmptyMessage(2);
						} else if ("1".equals(infoRecommend
								.getStatus())) {
							// infoRecommend is assigned on this worker thread before the message
							// is sent, and the handler reads it from that field.
							handler.sendEmptyMessage(1);
						} else if ("-2".equals(infoRecommend.getStatus())) {
							infoRecommend = fanParse
									.parseQuestionInviteRecommend(resultRecommend_);
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					}

				}
			}).start();
		}

	}

	/**
	 * One listener is shared by the back, search, cancel and delete views and by the search
	 * container, and it chooses the action by view ID.
	 */
	View.OnClickListener questionListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_questionInvite_back:
				QaaInviteReplyingActivity.this.finish();
				break;
			case R.id.relativeLayout_questionInvite_search:
			case R.id.tv_questionInvite_search:
				// The visibility changes wait for this animation's onAnimationEnd callback.
				tv_questionInvite_search.startAnimation(mInAnimation);
				tv_questionInvite_cancel.setVisibility(View.VISIBLE);
				break;
			case R.id.img_questionInvite_delete:
				et_questionInvite.setText("");
				break;
			case R.id.tv_questionInvite_cancel:
				// The query is cleared before the slide-out, so a reopened field starts empty.
				et_questionInvite.setText("");
				tv_questionInvite_search.startAnimation(mOutAnimation);
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the main thread: 1 shows the recommend list from infoRecommend, 3 shows the
		// search result in msg.obj, 4 shows the server message as a toast, and other codes are
		// ignored.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				listSearch = infoRecommend.getListInfo();
				list = listSearch;
				mAdapter = new InviteReplyingAdapter(
						QaaInviteReplyingActivity.this, list, infoRecommend,
						qid_, checkNetwork(),db);
				if (huati != null || "".equals(huati)) {
					mAdapter.setHuati(huati);
				}
				lv_qaa_questionInvite.setAdapter(mAdapter);
			} else if (msg.what == 3) {
				infoSearch = (Info) msg.obj;
				listSearch = infoSearch.getListInfo();
				list = listSearch;
				mAdapter = new InviteReplyingAdapter(
						QaaInviteReplyingActivity.this, list, infoSearch, qid_,
						checkNetwork(),db);
				if (huati != null || "".equals(huati)) {
					mAdapter.setHuati(huati);
				}
				lv_qaa_questionInvite.setAdapter(mAdapter);
			} else if (msg.what == 4) {
				infoSearch = (Info) msg.obj;
				toastMes(infoSearch.getMsgAdminInfo());
			}
		}
	};

	/**
	 * Search starts on the keyboard's search action or on an Enter key event; returning true
	 * consumes the event.
	 */
	public void hahahahaha() {
		et_questionInvite
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							srctxt = et_questionInvite.getText().toString();
							// Empty text starts no search, but the event is still consumed.
							if (!"".equals(srctxt) && srctxt != null) {
								if (checkNetwork()) {
									if (!"".equals(srctxt) && srctxt != null) {
										// Spaces are encoded because the text goes into the
										// request; "li ming" becomes "li%20ming".
										srctxt = srctxt.replaceAll(" ", "%20");
										seachThePerson(uid, srctxt, dataSearch);
									} else {
										toastMes(" 请输入用户名  ");
									}
								} else {
									toastMes(getString(R.string.check_network));
								}
							}
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * Uses the same three-try loop as the recommend request. Code 1 or -2 posts message 3, and
	 * code 0 posts message 4 with the server message. An empty result, a failed parse or any other
	 * code posts nothing.
	 */
	private void seachThePerson(final String uid_, final String userName_,
			final String tagId_) {
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			// fanParse and fanApi are recreated here if they are null, before the worker thread
			// uses them.
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			new Thread(new Runnable() {
				public void run() {
					String resultSearch = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultSearch) || resultSearch == null) {

							resultSearch = fanApi.qaaInviteSearchPerson(uid_,
									userName_, tagId_);
						} else {
							break;
						}
					}
					if ("".equals(resultSearch) || resultSearch == null) {

					} else {
						Info searchInfo = fanParse.parseQaaInviteSearch(resultSearch);
						if (searchInfo == null) {

						} else {
							if (searchInfo.getCode() == 1) {
								handler.obtainMessage(3, searchInfo).sendToTarget();
							} else if (searchInfo.getCode() == -2) {
								searchInfo = fanParse
										.parseQaaInviteSearch(resultSearch);
								if (searchInfo != null)
									handler.obtainMessage(3, searchInfo).sendToTarget();
							} else if (searchInfo.getCode() == 0) {
								handler.obtainMessage(4, searchInfo).sendToTarget();
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Passing true makes the field focusable, focuses it, shows the keyboard and keeps the
	 * InputMethodManager for the later hide; false clears focus and makes the field unfocusable.
	 */
	private void setTextEditable(boolean isEditable) {
		if (isEditable) {
			et_questionInvite.setFocusableInTouchMode(true);
			et_questionInvite.setFocusable(true);
			et_questionInvite.requestFocus();
			inputManager = (InputMethodManager) et_questionInvite.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_questionInvite, 0);
		} else {
			et_questionInvite.clearFocus();
			et_questionInvite.setFocusable(false);
		}
	}
}
