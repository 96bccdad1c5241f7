/*
 * Lets a user change their password: the commit button checks the three fields on the UI thread,
 * passes old and new passwords through md52 and calls modifyPwd, which sends the request on a
 * background thread. The worker parses the reply into an Info and posts it as message 1 to the
 * handler, which shows a toast, closes the screen on status "1" and stores the new md52 value
 * under PrefKeys.PASSWORD_KEY. onCreate must run init before forPasswordRecorded, because the
 * latter reads prefs, which init assigns. Touches on the page, title bar and both buttons can hide
 * the soft keyboard.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.seldavio.cn.fragment.LoginAndRegisterFragment;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.PlUtil;
import com.umeng.socialize.utils.Log;

public class EditPasswordActivity extends BaseActivity {

	private Context context = null;

	private TextView tv_cpa_back, tv_cpa_commit;
	private EditText et_cpa_new, et_cpa_previous, et_cpa_newEnsure;
	private LinearLayout layoutError;
	private TextView tv_dialogError;

	private String pwdPrevious = "", pwdNew = "", pwdNewEnsure = "";
	private Dialog errorDialog = null;
	private PlUtil mPlUtil = null;

	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;

	private LinearLayout linearLayout_cpa_all;
	private RelativeLayout relativeLayout_cpa_title;

	private String pwdRecorded = "";
	private String salt_ = "0";

	/**
	 * On commit the checks run in a fixed order (old, new, confirm, match); the first failure
	 * shows its message and leaves through break, so at most one error is raised per tap and the
	 * request starts only when all pass.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cpa_back:
				finish();
				break;
			case R.id.tv_cpa_commit:
				// 提交所做的修改
				pwdPrevious = et_cpa_previous.getText().toString();
				pwdNew = et_cpa_new.getText().toString();
				pwdNewEnsure = et_cpa_newEnsure.getText().toString();
				if (isNullStr(pwdPrevious)) {
					showErrorDialog(getString(R.string.password_previous_is_wrong));
					break;
				}
				if (isNullStr(pwdNew)) {
					showErrorDialog(getString(R.string.password_new_input));
					break;
				}
				if (isNullStr(pwdNewEnsure)) {
					showErrorDialog(getString(R.string.password_new_again));
					break;
				}
				if(!pwdNew.equals(pwdNewEnsure)){
					showErrorDialog(getString(R.string.password_new_not_matching));
					break;
				}
				
				// The handler later recomputes the new value from the pwdNew field instead of
				// receiving it back from the worker.
				String pwdNewMd5 = LoginAndRegisterFragment.md52(pwdNew);
				String pwdPreviousMd5 = LoginAndRegisterFragment
						.md52(pwdPrevious);
				modifyPwd(userId, pwdPreviousMd5, pwdNewMd5);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
	 * may touch views and finish the screen. Status "1" means success and "-1" a wrong old
	 * password; any other status keeps the generic failure text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Info info = (Info) msg.getData().getSerializable("info");
			switch (msg.what) {
			case 1:
				String msg_ = getString(R.string.password_modify_failed);
				if (info == null) {
					showToast(msg_);
					break;
				}
				if ("1".equals(info.getStatus())) {
					msg_ = getString(R.string.password_modify_successful);
					finish();
				} else if ("-1".equals(info.getStatus())) {
					msg_ = getString(R.string.password_previous_is_wrong);
				}
				// A non-empty server message wins over the local text, e.g. status "-1" with a
				// server message shows that message rather than password_previous_is_wrong.
				if (!isNullStr(info.getMsgAdminInfo())) {
					showToast(info.getMsgAdminInfo());
				} else {
					showToast(msg_);
				}
				// finish() above only schedules closing, so the new value is still saved here.
				if("1".equals(info.getStatus())){
					String pwdNewMd5 = LoginAndRegisterFragment.md52(pwdNew);
					// 保存新密码
					resetPasswordNew(pwdNewMd5);
				}
				
				break;

			default:
				break;
			}
		};
	};
	
	
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.tv_cpa_back:
			case R.id.tv_cpa_commit:
			case R.id.relativeLayout_cpa_title:
			case R.id.linearLayout_cpa_all:
				// Acts only on ACTION_DOWN and returns false below, so the touch still reaches the
				// view's normal click handling. The keyboard is hidden from the window of
				// whichever view currently holds focus.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					View v1 = getCurrentFocus();
					if (isTouchOutsideEditText(v1, event)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
						}
					}
				}
				break;

			default:
				break;
			}

			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_layout);

		context = this;
		init();
		forPasswordRecorded();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadAccountInfo();
	}

	private void init() {
		mPlUtil = new PlUtil(context);
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		linearLayout_cpa_all = (LinearLayout) findViewById(R.id.linearLayout_cpa_all);
		relativeLayout_cpa_title = (RelativeLayout) findViewById(R.id.relativeLayout_cpa_title);
		
		tv_cpa_back = (TextView) findViewById(R.id.tv_cpa_back);
		tv_cpa_commit = (TextView) findViewById(R.id.tv_cpa_commit);
		et_cpa_newEnsure = (EditText) findViewById(R.id.et_cpa_newEnsure);
		et_cpa_new = (EditText) findViewById(R.id.et_cpa_new);
		et_cpa_previous = (EditText) findViewById(R.id.et_cpa_previous);

		layoutError = (LinearLayout) inflater.inflate(R.layout.question_dialog,
				null);
		tv_dialogError = (TextView) layoutError
				.findViewById(R.id.tv_title_dialog);

		tv_cpa_back.setOnClickListener(listener);
		tv_cpa_commit.setOnClickListener(listener);

		linearLayout_cpa_all.setOnTouchListener(touchListener);
		tv_cpa_back.setOnTouchListener(touchListener);
		tv_cpa_commit.setOnTouchListener(touchListener);
		linearLayout_cpa_all.setOnTouchListener(touchListener);
		relativeLayout_cpa_title.setOnTouchListener(touchListener);
	}

	/**
	 * Builds the dialog once through PlUtil and reuses it afterwards; while it is already showing,
	 * a call does nothing, so a second message is dropped until the dialog is dismissed.
	 */
	private void showErrorDialog(String errorStr) {
		if (errorDialog == null) {
			errorDialog = mPlUtil.showDateChooseDialog(layoutError,
					tv_dialogError, context, errorStr);
		} else {
			if (!errorDialog.isShowing()) {
				errorDialog.show();
				tv_dialogError.setText(errorStr);
			}
		}
	}

	/**
	 * True for both null and empty; whitespace-only input counts as filled.
	 */
	private boolean isNullStr(String str) {
		if ("".equals(str) || null == str) {
			return true;
		}
		return false;
	}
	
	/**
	 * When PASSWORD_KEY holds a value, salt_ becomes "0"; otherwise salt_ becomes "1" and the
	 * value under Config.LOGIN_PASSWORD_QQ_OR_SINA is read instead, which may also be empty.
	 */
	private void forPasswordRecorded() {
		pwdRecorded = prefs.getString(PrefKeys.PASSWORD_KEY, "");
		if (!"".equals(pwdRecorded) && null != pwdRecorded) {
			salt_ = "0";
		} else {
			salt_ = "1";
			pwdRecorded = prefs.getString(Config.LOGIN_PASSWORD_QQ_OR_SINA, "");
		}
	}
	
	// 密码修改成功的话，重新设置密码
	private void resetPasswordNew(String pwdNewMd5){
		// commit() writes synchronously, returning only after the value is stored.
		prefs.edit().putString(PrefKeys.PASSWORD_KEY, pwdNewMd5).commit();
	}

	private void modifyPwd(final String uid, final String oldpwd,
			final String newpwd) {
		// When the check fails, no thread starts and only the no_network toast appears.
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.modifyPwd(uid, oldpwd, newpwd);
					Log.i("result2","  modifyPwd="+result);
					Info info = mJuneParse.parseModifyPwd(result);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					message.setData(bundle);
					// Matches the only case the handler acts on; any other what value is ignored
					// there.
					message.what = 1;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			showToast(getString(R.string.no_network));
		}
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is routed to the base class's handleTouchEvent instead of the default
		// dispatch.
		return super.handleTouchEvent(ev);
	}
}
