/*
 * Runs the screen where a user searches for a topic and picks one, or creates a new one, to attach
 * to a question. Tapping the search bar plays an animation that swaps the placeholder for an edit
 * box. Typing then triggers a search 500 ms after the last change, and the keyboard's search or
 * Enter key triggers one at once. Searches and add requests run on background threads and post
 * results to the handler. Message 1 fills the list and may offer the typed text as a new topic.
 * Message 2 reports an add. Both a picked item and a newly added topic are returned as an "info"
 * extra with result code 1, and the screen then finishes.
 */
package com.seldavio.cn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaAddGambitAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提问选择话题界面
 */
public class QaaAddQuestionGambitActivity extends BaseActivity implements
		View.OnClickListener {

	TextView tv_newQuestion_back;
	TextView tv_newQuestion_title;
	TextView tv_newQuestionInvite_search;
	ImageView img_newQuestionInvite;
	EditText et_newQuestionInvite;
	ImageView img_newQuestionInvite_delete;
	TextView tv_newQuestionInvite_cancel;
	RelativeLayout relativeLayout_newQuestionInvite_search;
	/**
	 * Loaded in onCreate and given listeners in setViewAnimation; the in-animation reveals the
	 * edit box and the out-animation restores the placeholder.
	 */
	Animation inSearchAnimation;
	Animation outSearchAnimation;
	/**
	 * Stays null until setTextEditable(true) first runs, so the out-animation hides the keyboard
	 * only after the edit box has been opened at least once.
	 */
	InputMethodManager inputManager;
	QaaAddGambitAdapter qaaAddGambitAdapter;
	ListView lv_gambit;
	/**
	 * Replaced by the parsed result's list on every successful search; item clicks index into it.
	 */
	List<Info> list;
	LinearLayout ll_continue;
	TextView tv_continue_question;
	TextView tv_continue;

	ImageView tv_newQuestion_pic;
	LinearLayout qaa_hint;
	TextView qaa_hint_text;
	Dialog mDialog;
	/**
	 * 搜索内容
	 */
	String srctxt = "";
	/**
	 * Holds either the typed text (continue row) or the clicked item's name; the add request's
	 * worker thread reads it.
	 */
	String tagName = "";
	/**
	 * Parsed search result, written on the search worker thread.
	 */
	Info infoSearch = null;
	/**
	 * Parsed add response, assigned on the worker thread before message 2 is sent, so the handler
	 * always sees the response for that request.
	 */
	Info info = null;
	String status = "";
	/**
	 * Copied from the search result; "1" makes the handler show the row that offers the typed text
	 * as a new topic.
	 */
	String addstatus = "";
	/**
	 * 时间控件
	 */
	CountDownTimer cdt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question);
		fanParse = new FanParse(this);
		fanApi = new FanApi(this);
		// Both animations must be loaded before init(), because init calls setViewAnimation, which
		// attaches listeners to them.
		inSearchAnimation = AnimationUtils.loadAnimation(this,
				R.anim.qaa_invite_search_in);
		outSearchAnimation = AnimationUtils.loadAnimation(this,
				R.anim.qaa_invite_search_out);
		init();
		getUid();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start; setOnEditorActionListener replaces any earlier listener, so
		// repeated starts do not stack handlers.
		searchInput();
	}

	private void init() {
		tv_newQuestion_back = (TextView) findViewById(R.id.tv_newQuestion_back);
		tv_newQuestion_title = (TextView) findViewById(R.id.tv_newQuestion_title);
		tv_newQuestionInvite_search = (TextView) findViewById(R.id.tv_newQuestionInvite_search);
		img_newQuestionInvite = (ImageView) findViewById(R.id.img_newQuestionInvite);
		et_newQuestionInvite = (EditText) findViewById(R.id.et_newQuestionInvite);
		tv_continue_question = (TextView) findViewById(R.id.tv_continue);
		tv_newQuestion_pic = (ImageView) findViewById(R.id.tv_newQuestion_pic);
		img_newQuestionInvite_delete = (ImageView) findViewById(R.id.img_newQuestionInvite_delete);
		tv_newQuestionInvite_cancel = (TextView) findViewById(R.id.tv_newQuestionInvite_cancel);
		relativeLayout_newQuestionInvite_search = (RelativeLayout) findViewById(R.id.relativeLayout_newQuestionInvite_search);
		lv_gambit = (ListView) findViewById(R.id.lv_question);
		ll_continue = (LinearLayout) findViewById(R.id.ll_continue);

		qaa_hint = (LinearLayout) findViewById(R.id.qaa_hint);
		qaa_hint_text = (TextView) findViewById(R.id.qaa_hint_text);

		qaa_hint.setVisibility(View.VISIBLE);
		qaa_hint_text.setVisibility(View.VISIBLE);

		tv_newQuestion_title.setText("添加话题");
		tv_newQuestionInvite_search.setText("请输入您要添加的话题");

		String text = qaa_hint_text.getText().toString();
		SpannableString sp = new SpannableString(text);

		ClickableSpan click = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				qaa_hint_text.setHighlightColor(getResources().getColor(
						android.R.color.transparent));
				initDialog();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.blue_27a0c9));
			}
		};
		// Makes only the last two characters of the hint clickable, opening the help dialog; for a
		// 10-character hint the span covers indices 8 to 10, so the hint needs at least two
		// characters.
		sp.setSpan(click, text.length() - 2, text.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		qaa_hint_text.setText(sp);
		qaa_hint_text.setAutoLinkMask(Linkify.ALL);
		// A ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
		qaa_hint_text.setMovementMethod(new LinkMovementMethod());
		qaa_hint_text.setFocusable(true);
		tv_newQuestion_back.setOnClickListener(this);
		tv_newQuestionInvite_search.setOnClickListener(this);
		img_newQuestionInvite_delete.setOnClickListener(this);
		tv_newQuestionInvite_cancel.setOnClickListener(this);
		tv_continue_question.setOnClickListener(this);
		ll_continue.setOnClickListener(this);
		relativeLayout_newQuestionInvite_search.setOnClickListener(this);
		tv_newQuestion_pic.setOnClickListener(this);
		lv_gambit.setOnItemClickListener(itemListenner);

		// Must run after the views are found, since the animation callbacks change their
		// visibility.
		setViewAnimation();
		etTextChange();
	}

	/**
	 * 手机端键盘确认搜索
	 */
	public void searchInput() {

		et_newQuestionInvite.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent event) {
				// Accepts either the IME search action or a hardware or soft Enter key event;
				// event can be null for IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					srctxt = et_newQuestionInvite.getText().toString();

					if (!"".equals(srctxt) && srctxt != null) {
						if (checkNetwork()) {
							if (!"".equals(srctxt) && srctxt != null) {
								// Only spaces are escaped before the query is sent, so "a b"
								// becomes "a%20b".
								srctxt = srctxt.replaceAll(" ", "%20");
								seachGambit(srctxt);
							} else {
								toastMes(" 请输入您要添加的话题  ");
							}
						} else {
							toastMes(getString(R.string.check_network));
						}
					}
					// The key event is consumed even when the text is empty, so Enter never
					// inserts a newline or passes the event on.
					return true;
				}
				return false;
			};
		});
	}

	/**
	 * 输入变化后延时自动搜索
	 */
	private void etTextChange() {
		et_newQuestionInvite.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				seconds500Left();

			}
		});
	}

	private void seconds500Left() {
		if (cdt != null) {
			cdt.cancel();
		}
		// Debounces typing: each change cancels the previous timer, so only text that stays
		// unchanged for 500 ms is searched.
		cdt = new CountDownTimer(500, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Every 100 ms tick hides the continue row, so a stale offer to add the old text
				// disappears while the user is still typing.
				ll_continue.setVisibility(View.GONE);
				tv_continue_question.setText("");
			}

			@Override
			public void onFinish() {
				// 再次搜索
				srctxt = et_newQuestionInvite.getText().toString();
				if (!"".equals(srctxt) && srctxt != null) {
					// Strips all spaces to detect input made only of spaces, e.g. "   " becomes
					// "", which shows a warning instead of searching.
					String srctxtSpace = srctxt.replaceAll(" ", "");
					if (!"".equals(srctxtSpace) && srctxtSpace != null
							&& !(srctxtSpace.length() == 0)) {
						srctxt = srctxt.replaceAll(" ", "%20");
						seachGambit(srctxt);
					} else {
						toastMes(" 请不要全部输入空格  ");
					}
				}
			}
		};
		cdt.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_newQuestion_pic:
		case R.id.tv_newQuestion_back:
			// Both the picture and back buttons finish without setResult, so the caller receives
			// the default cancelled result.
			ll_continue.setVisibility(View.GONE);
			tv_continue_question.setText("");
			finish();
			break;
		case R.id.tv_newQuestionInvite_search:
		case R.id.relativeLayout_newQuestionInvite_search:
			// Hiding the placeholder and opening the edit box happen in the animation's end
			// callback, not here.
			tv_newQuestionInvite_search.startAnimation(inSearchAnimation);
			tv_newQuestionInvite_cancel.setVisibility(View.VISIBLE);
			et_newQuestionInvite.setHint("请输入您要添加的话题");
			break;
		case R.id.img_newQuestionInvite_delete:
			ll_continue.setVisibility(View.GONE);
			tv_continue_question.setText("");
			// Clearing the text also fires the text watcher; the timer then finishes on empty text
			// and does not search.
			et_newQuestionInvite.setText("");
			break;
		case R.id.tv_newQuestionInvite_cancel:
			ll_continue.setVisibility(View.GONE);
			tv_continue_question.setText("");
			et_newQuestionInvite.setText("");
			// The out-animation's callbacks restore the placeholder, hide the delete and cancel
			// controls and close the keyboard.
			tv_newQuestionInvite_search.startAnimation(outSearchAnimation);
			break;
		case R.id.tv_continue:
		case R.id.ll_continue:
			// 添加自己输入的话题
			tagName = et_newQuestionInvite.getText().toString();
			addGambit();
			break;
		}
	}

	/**
	 * listView条目监听
	 */
	AdapterView.OnItemClickListener itemListenner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position is read from the list that the adapter currently shows.
			tagName = ((Info) list.get(position)).getTagName();
			Intent i = new Intent(QaaAddQuestionGambitActivity.this,
					QaaAddedGambit.class);
			// The Info is passed as a Serializable extra under "info", the same key used when a
			// new topic is added.
			i.putExtra("info", (Serializable) list
					.get(position));
			// Result code 1 plus the "info" extra is what the caller receives in both the pick
			// path and the add path.
			QaaAddQuestionGambitActivity.this.setResult(1, i);
			QaaAddQuestionGambitActivity.this.finish();
		}
	};
	
	/**
	 * 搜索话题
	 * 
	 */
	private void seachGambit(final String question) {
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultSearch = "";
					// Makes up to three attempts and stops calling once a non-empty, non-null
					// response arrives; if all three fail, nothing is posted and the list is left
					// unchanged.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultSearch) || resultSearch == null) {
							resultSearch = fanApi.seachGambit(question);
						}
					}
					if (!"".equals(resultSearch) && resultSearch != null) {
						Info result = fanParse.parseQaaGambitList(resultSearch);
						// addstatus is set before the message is sent, so the handler reads the
						// value that belongs to this result.
						infoSearch = result;
						if (result != null) {
							addstatus = result.getAdd_status();
							handler.obtainMessage(1, result).sendToTarget();
						}
					}
				}
			}).start();
		}
	}

	private void addGambit() {
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			if (tagName != null && !"".equals(tagName)) {
				if (uid != null && !"".equals(uid)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							String resultSearch = "";
							if ("".equals(resultSearch) || resultSearch == null) {
								resultSearch = fanApi.addGambit(uid, tagName);
							}
							if (!"".equals(resultSearch)
									&& resultSearch != null) {
								info = fanParse.parseAddGambit(resultSearch);
								handler.sendEmptyMessage(2);
							}
						}
					}).start();
				} else {
					toastMes("登录id为空");
				}
			} else {
				toastMes("话题名为空");
			}
		}
	}
	
	android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from seachGambit; it rebuilds the adapter from the new list rather
			// than updating the existing one.
			if (msg.what == 1) {
				list = new ArrayList<Info>();
				list = ((Info) msg.obj).getListInfo();
				qaaAddGambitAdapter = new QaaAddGambitAdapter(
						QaaAddQuestionGambitActivity.this, list);
				lv_gambit.setAdapter(qaaAddGambitAdapter);
				ll_continue.setVisibility(View.GONE);
				// The continue row shows the edit box's current text, which is what addGambit
				// later reads as tagName.
				if ("1".equals(addstatus)) {
					ll_continue.setVisibility(View.VISIBLE);
					tv_continue_question.setText("点击添加 " + "『"
							+ et_newQuestionInvite.getText().toString() + "』"
							+ "为话题");
				} else {
					ll_continue.setVisibility(View.GONE);
					tv_continue_question.setText("");
				}
			} else if (msg.what == 2) {
				// Status "1" means the topic was added, "0" shows the server's admin message, and
				// any other non-empty status is shown as-is.
				if ("1".equals(info.getStatus())) {
					String tagid = info.getTagId();
					// The returned Info carries only the new tag id and the name that was sent.
					Info info = new Info();
					info.setTagId(tagid);
					info.setTagName(tagName);
					Intent i = new Intent(QaaAddQuestionGambitActivity.this,
							QaaAddedGambit.class);
					i.putExtra("info", info);
					QaaAddQuestionGambitActivity.this.setResult(1, i);
					QaaAddQuestionGambitActivity.this.finish();
				} else if ("0".equals(info.getStatus())) {
					toastMes(info.getMsgAdminInfo());
				} else if (!"".equals(info.getStatus())
						&& info.getStatus() != null) {
					toastMes(info.getStatus());
				}
			}
		};
	};

	private void setViewAnimation() {
		inSearchAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// On entry the placeholder is removed and the edit box, icon and delete button
				// appear, then focus and the keyboard are given to the edit box.
				tv_newQuestionInvite_search.setVisibility(View.GONE);
				et_newQuestionInvite.setVisibility(View.VISIBLE);
				img_newQuestionInvite.setVisibility(View.VISIBLE);
				img_newQuestionInvite_delete.setVisibility(View.VISIBLE);
				setTextEditable(true);
			}
		});

		outSearchAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// On exit the placeholder comes back at the start, so it is visible while the
				// animation plays.
				tv_newQuestionInvite_search.setVisibility(View.VISIBLE);
				img_newQuestionInvite.setVisibility(View.GONE);
				et_newQuestionInvite.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				img_newQuestionInvite_delete.setVisibility(View.GONE);
				tv_newQuestionInvite_cancel.setVisibility(View.GONE);
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(
							et_newQuestionInvite.getWindowToken(), 0);
				}
			}
		});

	}

	private void setTextEditable(boolean isEditable) {
		if (isEditable) {
			et_newQuestionInvite.setFocusableInTouchMode(true);
			et_newQuestionInvite.setFocusable(true);
			et_newQuestionInvite.requestFocus();
			inputManager = (InputMethodManager) et_newQuestionInvite
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Focus is requested first, since the soft keyboard can only be shown for a focused
			// view.
			inputManager.showSoftInput(et_newQuestionInvite, 0);
		} else {
			et_newQuestionInvite.clearFocus();
			et_newQuestionInvite.setFocusable(false);
		}
	}

	private void initDialog() {
		// The dialog is built once and reused; later taps only show it again.
		if (mDialog == null) {
			LayoutInflater inf = LayoutInflater
					.from(QaaAddQuestionGambitActivity.this);
			View v = inf.inflate(R.layout.qaa_hint_dialog, null);
			// Tapping anywhere on the dialog's content dismisses it.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
			mDialog = new Dialog(QaaAddQuestionGambitActivity.this);

			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(v);

			WindowManager.LayoutParams params = mDialog.getWindow()
					.getAttributes();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			// The width is the display width minus 130 pixels, so a 1080-pixel-wide display gives
			// 950, centred by the gravity below.
			params.width = d.getWidth() - 130;
			params.gravity = Gravity.CENTER;
			mDialog.getWindow().setAttributes(params);

			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

			mDialog.show();
		} else {
			mDialog.show();
		}
	}
}
