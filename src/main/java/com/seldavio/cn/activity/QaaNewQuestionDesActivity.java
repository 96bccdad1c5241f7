/*
 * Android screen where a signed-in user completes and posts a new question. The title comes
 * prefilled from the launching intent, and an optional description and required tags come back
 * from two child screens that both use request code 1; onActivityResult tells them apart by result
 * code. Submitting checks the user, the tags and the isNotificationAllowed result in turn, then
 * calls FanApi on a worker thread. The worker hands the parsed reply to the handler through
 * message 1, and the panduan flag blocks a second submit until that reply is handled.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.QaaAddQuestionDescribleActivity;
import com.mvc.activity.QaaAddedGambit;
import com.mvc.activity.QaaQuestionActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.io.Serializable;
import java.util.List;

public class QaaNewQuestionDesActivity extends BaseActivity implements View.OnClickListener {
	FanApi fanApi = null;
	FanParse fanParse = null;
	/**
	 * 提交按钮
	 */
	TextView tv_new_question_submit;
	/**
	 * 返回
	 */
	TextView tv_qDes_back;
	TextView tv_qDes_right;

	TextView tv_qDes_des;
	TextView tv_qDes_gambit;
	EditText et_qDes_input;

	ImageView img_qDes_gambit;// 话题背景
	ImageView img_qDes_des;// 补充提醒背景
	RelativeLayout rl_add_des;// 补充
	RelativeLayout rl_add_gambit;// 话题栏
	

	String searchTitle = "";
	Intent intent = null;
	String descriple_content = "";
	/**
	 * Tag ids joined with "-", for example ids 3 and 7 give "3-7"; while empty, submitting only
	 * shows the add-topic dialog.
	 */
	String tags = "";
	String resultQ = "";
	/**
	 * Last list returned by the tag screen; it is sent back to that screen as the "list" extra on
	 * the next visit and is null until the first return.
	 */
	List<Info> resultList;
	Info info = null;
	Dialog dialogAddGambit = null;
	Dialog dialogNetWork = null;
	String fid = "";
	String cityName = "";

	/**
	 * Cleared just before the worker thread starts and set back by the handler, so taps made while
	 * a request is pending are ignored.
	 */
	boolean panduan = true;
	// 软键盘
	InputMethodManager inputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question_des);
		init();
		getIntentData();
		loadAccountInfo();
		// Registering here lets the success path in the handler finish this screen together with
		// the others on the stack.
		PrefKeys.activityStack.add(this);
	}

	private void init() {
		tv_new_question_submit = (TextView) findViewById(R.id.tv_new_question_submit);
		tv_qDes_back = (TextView) findViewById(R.id.tv_qDes_back);
		tv_qDes_right = (TextView) findViewById(R.id.tv_qDes_right);
		tv_qDes_des = (TextView) findViewById(R.id.tv_qDes_des);
		tv_qDes_gambit = (TextView) findViewById(R.id.tv_qDes_gambit);
		et_qDes_input = (EditText) findViewById(R.id.et_qDes_input);
		img_qDes_gambit = (ImageView) findViewById(R.id.img_qDes_gambit);
		img_qDes_des = (ImageView) findViewById(R.id.img_qDes_des);
		rl_add_des = (RelativeLayout) findViewById(R.id.rl_add_des);
		rl_add_gambit = (RelativeLayout) findViewById(R.id.rl_add_gambit);

		tv_qDes_right.setOnClickListener(this);
		tv_qDes_back.setOnClickListener(this);
		tv_new_question_submit.setOnClickListener(this);
		tv_qDes_des.setOnClickListener(this);
		tv_qDes_gambit.setOnClickListener(this);
	}

	/**
	 * 接收前面页面传过来问题标题
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			searchTitle = getIntent().getStringExtra("question");
			String strIn = searchTitle;
			if (!"".equals(strIn) && strIn != null) {
				// The regex matches a literal "%20", so "how%20to" becomes "how to".
				strIn = strIn.replaceAll("\\%20", " ");
			}
			et_qDes_input.setText(strIn);
			// Puts the cursor after the prefilled text.
			et_qDes_input.setSelection(et_qDes_input.length());
		}
		// prefs comes from the base class; fid is sent with the question.
		fid = prefs.getString(PrefKeys.FID, "");
		cityName = prefs.getString("city_name","");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_qDes_back:
			finish();
			break;
		case R.id.tv_qDes_right:
		case R.id.tv_new_question_submit:
			searchTitle = et_qDes_input.getText().toString();
			if (!"".equals(searchTitle) && searchTitle != null) {
				// Safe because the empty case is excluded above; "Why" becomes "Why?", while text
				// ending in an ASCII or full-width question mark is left unchanged.
				String last = searchTitle.substring(searchTitle.length() - 1,
						searchTitle.length());

				if (!"？".equals(last) && !"?".equals(last)) {
					searchTitle = searchTitle + "?";
				}
				addQuestion();
			} else {
				showToast("搜索标题不能为空");
			}
			break;
		case R.id.tv_qDes_gambit:
		case R.id.rl_add_gambit:
			intent = new Intent(this, QaaAddedGambit.class);
			Bundle bundle = new Bundle();
			// A null list is passed as a null extra.
			bundle.putSerializable("list", (Serializable) resultList);
			bundle.putString("keyword", et_qDes_input.getText().toString());
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_qDes_des:
		case R.id.rl_add_des:

			intent = new Intent(this, QaaAddQuestionDescribleActivity.class);
			intent.putExtra("descriple_content", descriple_content);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 提示框
	 * 
	 * @param context
	 * @param str
	 * @return Dialog
	 */
	public Dialog showDialog(Context context, String str) {
		// Shows a message with one confirm button; confirming dismisses the dialog and returns
		// focus and the soft keyboard to the question input. Callers keep the returned dialog and
		// show it again instead of building a new one.
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		// 得到加载view
		LayoutInflater layout = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout ll = (LinearLayout) layout.inflate(
				R.layout.question_dialog, null);

		TextView tv_sure = (TextView) ll.findViewById(R.id.tv_sure);
		TextView tv_title_dialog = (TextView) ll
				.findViewById(R.id.tv_title_dialog);
		tv_title_dialog.setText(str);

		// 事件
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
				et_qDes_input.setFocusableInTouchMode(true);
				et_qDes_input.setFocusable(true);
				et_qDes_input.requestFocus();
				inputManager = (InputMethodManager) et_qDes_input.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_qDes_input, 0);
			}
		});
		// A minimum width far beyond any screen makes the content fill the widest width the dialog
		// window allows.
		ll.setMinimumWidth(10000);
		Window dialogWindow = dlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.x = 0; // 新位置X坐标
		// With centre gravity, x and y are offsets from the centre, so the dialog sits 80 pixels
		// below it.
		lp.y = 80; // 新位置Y坐标
		lp.gravity = Gravity.CENTER;
		// 应用窗口属性
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(ll);
		dlg.show();
		return dlg;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// No parsed reply: only re-enable submitting.
			if (msg.what == 1 && info == null) {
				panduan = true;
			}
			if (msg.what == 1 && info != null) {
				// Status "1" means the question was posted; "0" or "2" show the getQid_ text as
				// the toast; any other status shows a generic failure.
				if ("1".equals(info.getStatus())) {
					// 发布成功
					Intent i = new Intent(QaaNewQuestionDesActivity.this,
							QaaQuestionActivity.class);
					i.putExtra("info", info);
					startActivity(i);
					// Finishes every registered activity, including this one.
					for (Activity a : PrefKeys.activityStack) {
						a.finish();
					}
				} else if ("0".equals(info.getStatus())
						|| "2".equals(info.getStatus())) {
					showToast(info.getQid_());
				} else {
					showToast("提问失败");
				}
				// Re-enables submitting once a reply was handled.
				panduan = true;
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed on pause so a dialog does not stay attached to a window that is going away.
		if (dialogAddGambit != null) {
			dialogAddGambit.dismiss();
		}
		if (dialogNetWork != null) {
			dialogNetWork.dismiss();
		}
	}

	private void addQuestion() {
		// Reloaded on each submit, so a login finished on the login screen is picked up on the
		// next tap.
		loadAccountInfo();
		if (!"".equals(userId) && userId != null) {
			if (!"".equals(tags) && tags != null) {
				boolean net = isNotificationAllowed();
				if (net == false) {
					// Each dialog is created once and re-shown only when hidden, which avoids
					// stacking copies.
					if (dialogNetWork == null) {
						dialogNetWork = showDialog(QaaNewQuestionDesActivity.this,
								getString(R.string.no_network));
					} else if (!dialogNetWork.isShowing()) {
						dialogNetWork.show();
					}

				} else {
					fanApi = new FanApi(QaaNewQuestionDesActivity.this);
					fanParse = new FanParse(QaaNewQuestionDesActivity.this);

					if (panduan) {
						panduan = false;
						new Thread(new Runnable() {

							@Override
							public void run() {
								// resultQ and info are fields written on the worker thread; the
								// handler reads info only after message 1 arrives on the main
								// thread.
								resultQ = "";
								resultQ = fanApi.addQuestion(userId, searchTitle,
										tags, descriple_content,fid);
								info = fanParse.parseAddQuestion(resultQ);
								handler.sendEmptyMessage(1);
							}
						}).start();
					}

				}
			} else {
				if (dialogAddGambit == null) {
					dialogAddGambit = showDialog(
							QaaNewQuestionDesActivity.this,
							getString(R.string.add_qaa_gambit));
				} else if (!dialogAddGambit.isShowing()) {
					dialogAddGambit.show();
				}
			}
		} else {
			// Without a user id the login screen opens; the question is not submitted
			// automatically afterwards.
			Intent intentLogin = new Intent(this,LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Result code 1 carries the description text; the icon switches to add_tag while the
			// text is non-empty.
			if (requestCode == 1 && resultCode == 1) {
				descriple_content = data.getStringExtra("content");
				if (!"".equals(descriple_content)
						&& descriple_content != null) {
					img_qDes_des
							.setBackgroundResource(R.drawable.add_tag);
				} else {
					img_qDes_des
							.setBackgroundResource(R.drawable.add_des);
				}
			} else if (requestCode == 1 && resultCode == 2) {
				String strData = "";
				// Replaces the previous selection entirely.
				resultList = (List<Info>) data.getSerializableExtra("list");
				Log.i("result", "resultList" + resultList);
				if (resultList != null && !"".equals(resultList)) {
					for (Info info : resultList) {
						strData = strData + info.getTagId() + "-";
					}
					// An empty list clears tags and resets the icon to the "add" image.
					if (strData.length() > 0) {
						// Drops the trailing separator: "3-7-" becomes "3-7".
						tags = strData.substring(0, strData
								.length() - 1);
						img_qDes_gambit
								.setBackgroundResource(R.drawable.add_tag);
						return;
					}
					tags = "";
					img_qDes_gambit.setBackgroundResource(R.drawable.add_des);
				}
			}
		}
	}
}
