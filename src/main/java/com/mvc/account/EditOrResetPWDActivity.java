/*
 * Runs a password screen that, depending on a mode number read from the launching Intent, sets a
 * new password (modes 1 and 6), changes it given the old one (mode 2), or creates one (modes 3 and
 * 4). Text watchers keep each field's clear icon and the done button's colour in step with which
 * fields are filled, and the eye icons switch a field between plain and masked display. Pressing
 * done validates the fields on the UI thread; then a pool thread hashes the passwords with md5,
 * calls the account API chosen by mode and reads a status code from the reply. Every UI effect
 * from that thread, toasts included, goes as a message to handler2, which shows or hides the
 * loading dialog and, on success, saves the hashed password and closes this screen along with the
 * login and register screens.
 */
package com.mvc.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.util.EmojiCodec;
import com.mvc.util.LoadingDialog;
import com.mvc.util.ThreadPool;
import com.lorvinix.util.ToastUtil;

import unnamed.PrefKeys;

/**
 * uid, prefs, context, accountApi, accountParser, getUid, checkNetwork, isNull and toast are not
 * declared here, so they come from AccountBaseActivity.
 */
public class EditOrResetPWDActivity extends AccountBaseActivity
{
	// 修改密码成功
	private static final int MSG_SUCCESS=103;
	// 错误提示
	private static final int MSG_ERROR=-233;
	
	// 控制加载动画
	private static final int MSG_HIDE_LOADING =100;
	/**
	 * These are the what-codes for handler2: MSG_ERROR carries a String in obj, while the other
	 * three carry nothing.
	 */
	private static final int MSG_SHOW_LOADING =101;
	
	/**
	 * Holds the Message built by the latest showMessage call; each call makes a fresh Message, so
	 * one already queued is never reused or changed.
	 */
	private Message pendingMessage2 = null;
	private EmojiCodec emojiChecker=null;
	private LoadingDialog loadingDialog2=null;
	private Intent intent=null;
	private Info info=null;

	private EditText etOldPassword,etNewPassword1,etNewPassword2;
	private RelativeLayout rlOldPassword,rlNewPassword1,rlNewPassword2;
	private ImageView imgDeleteOld,imgEyeOld,imgDeleteNew1,imgEyeNew1,imgDeleteNew2,imgEyeNew2;
	private TextView tvBack,tvTitle,tvDone;
	private TextView tvDiv1,tvDiv2,tvDiv3;
	
	// 记录眼睛的状态
	private boolean oldPwdVisible=false;
	/**
	 * Each eye state starts false, matching a masked field, and togglePasswordVisibility flips it
	 * on every tap of the matching icon.
	 */
	private boolean newPwdVisible1=false;
	private boolean newPwdVisible2=false;
	
	/**
	 * These are snapshots of the three fields taken by validateAndSubmit. The worker thread and
	 * the MSG_SUCCESS branch read them later, so they must be set before requestChangePassword
	 * runs.
	 */
	private String oldPassword="";
	private String newPassword="";
	private String confirmPassword="";
	/**
	 * Defaults to 1, so with no Info extra the screen acts as set-new-password with an empty phone
	 * number.
	 */
	private int mode=1;
	private String phoneNum="";
	String userId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_or_reset_pwd_layout);
		// initHelpers must come before any submit, because validateAndSubmit calls emojiChecker.
		// getIntentData and initViews must both precede updateTitleByMode, which reads mode and
		// changes the views.
		initHelpers();
		getIntentData();
		initViews();
		updateTitleByMode();
	}

	private void getIntentData()
	{
		intent = getIntent();		
		if (intent != null)
		{
			// Reads the Info passed under the key "info"; if it is absent, mode and phoneNum keep
			// their defaults.
			info = (Info) intent.getSerializableExtra("info");
			if (info != null)
			{
				mode = info.getCodeActivity();
				phoneNum = info.getPhoneNum();
				
				// Modes 3 and 4 log the same entry event each time the screen is created.
				if (mode == 3) {
					RegisterUtil.recordEventByResId(R.string.Enter_create_key_key, R.string.Enter_create_key_id,"");
				} else if (mode == 4) {
					RegisterUtil.recordEventByResId(R.string.Enter_create_key_key, R.string.Enter_create_key_id,"");
				}
			}
			
			String s1=" - - - flag              ="+mode;		
			String s2=" - - - phone             ="+phoneNum;			
		}
	}
	
	
	private void initViews()
	{
		tvBack=(TextView)findViewById(R.id.tv_back_container);
		tvTitle=(TextView)findViewById(R.id.tv_edit_pwd_title);
		tvDone=(TextView)findViewById(R.id.tv_include_done);
		tvDiv1=(TextView)findViewById(R.id.tv_login_div1);
		tvDiv2=(TextView)findViewById(R.id.tv_login_div2);
		tvDiv3=(TextView)findViewById(R.id.tv_login_div3);

		rlOldPassword=(RelativeLayout)findViewById(R.id.rl_edit_password_old);
		rlNewPassword1=(RelativeLayout)findViewById(R.id.rl_edit_password_new1);
		rlNewPassword2=(RelativeLayout)findViewById(R.id.rl_edit_password_new2);
		
		etOldPassword=(EditText)findViewById(R.id.et_edit_password_old);
		etNewPassword1=(EditText)findViewById(R.id.et_edit_password_new1);
		etNewPassword2=(EditText)findViewById(R.id.et_edit_password_new2);
		
		imgDeleteOld=(ImageView)findViewById(R.id.img_password_delete_old);
		imgEyeOld=(ImageView)findViewById(R.id.img_password_eye_old);

		imgDeleteNew1=(ImageView)findViewById(R.id.img_password_delete_new1);
		imgEyeNew1=(ImageView)findViewById(R.id.img_password_eye_new1);

		imgDeleteNew2=(ImageView)findViewById(R.id.img_password_delete_new2);
		imgEyeNew2=(ImageView)findViewById(R.id.img_password_eye_new2);
		
		// The title is registered for clicks too, but widgetClick has no case for its id, so a tap
		// on it falls to default and does nothing.
		tvBack.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		tvDone.setOnClickListener(this);
		imgDeleteOld.setOnClickListener(this);
		imgEyeOld.setOnClickListener(this);
		imgDeleteNew1.setOnClickListener(this);
		imgEyeNew1.setOnClickListener(this);
		imgDeleteNew2.setOnClickListener(this);
		imgEyeNew2.setOnClickListener(this);
		
		// Each watcher reacts to every edit, including the setText("") done by the delete icons.
		etOldPassword.addTextChangedListener(oldPasswordWatcher);
		etNewPassword1.addTextChangedListener(newPassword1Watcher);
		etNewPassword2.addTextChangedListener(newPassword2Watcher);
	}
	
	private void updateTitleByMode() {
			// Modes 1 and 6 hide the old-password row and its divider, mode 2 shows them, and
			// modes 3 and 4 hide them and change the hints; any other mode leaves the layout as
			// inflated.
			if(mode==1){
				tvTitle.setText("设置新密码");
				//隐藏原密码栏
				rlOldPassword.setVisibility(View.GONE);
				tvDiv1.setVisibility(View.GONE);
			}else if(mode==2){
				tvTitle.setText("修改密码");
				rlOldPassword.setVisibility(View.VISIBLE);
				tvDiv1.setVisibility(View.VISIBLE);
			}else if(mode==3 || mode==4)
			{
				tvTitle.setText("创建密码");
				rlOldPassword.setVisibility(View.GONE);
				tvDiv1.setVisibility(View.GONE);
				etNewPassword1.setHint("请输入密码");
				etNewPassword2.setHint("请再次输入密码");
			}else if(mode==6){
				tvTitle.setText("设置新密码");
				//隐藏原密码栏
				rlOldPassword.setVisibility(View.GONE);
				tvDiv1.setVisibility(View.GONE);
			}
	}
	
	@Override
	protected void widgetClick(View v)
	{
		switch(v.getId()){
			case R.id.tv_back_container:
				finish();
				break;
			// Done always runs validation. The blue background set by the watchers is only a
			// visual cue and does not gate this call.
			case R.id.tv_include_done:
				validateAndSubmit();
				break;
			case R.id.img_password_delete_old:
				// Clearing the text also fires this field's watcher, which recomputes the icon and
				// the button colour for the current mode.
				imgDeleteOld.setVisibility(View.GONE);
				etOldPassword.setText("");
				tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				
				if(!isNull(etOldPassword.getText().toString())){
					RegisterUtil.setBold(etOldPassword, false);
				}else{
					RegisterUtil.setBold(etOldPassword, false);
				}
				break;
			case R.id.img_password_eye_old:
				// The argument picks the field (1 old, 2 first new, 3 confirm); it is not the
				// screen's mode field.
				togglePasswordVisibility(1);
				break;
			case R.id.img_password_delete_new1:
				imgDeleteNew1.setVisibility(View.GONE);
				etNewPassword1.setText("");
				tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				
				if(!isNull(etNewPassword1.getText().toString())){
					RegisterUtil.setBold(etNewPassword1, false);
				}else{
					RegisterUtil.setBold(etNewPassword1, false);
				}
				break;
			case R.id.img_password_eye_new1:
				togglePasswordVisibility(2);
				break;
			case R.id.img_password_delete_new2:
				imgDeleteNew2.setVisibility(View.GONE);
				etNewPassword2.setText("");
				tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				
				if(!isNull(etNewPassword2.getText().toString())){
					RegisterUtil.setBold(etNewPassword2, false);
				}else{
					RegisterUtil.setBold(etNewPassword2, false);
				}
				break;
			case R.id.img_password_eye_new2:
				togglePasswordVisibility(3);
				break;				
			default:
					break;
		}
	}
	
	/**
	 * Shows the delete icon while the old field has text, and turns done blue once every field the
	 * mode needs is filled: mode 2 needs all three, modes 1, 3 and 4 need only the two new fields.
	 */
	private TextWatcher oldPasswordWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(isNull(etOldPassword.getText().toString())){
				imgDeleteOld.setVisibility(View.GONE);
			}else{
				imgDeleteOld.setVisibility(View.VISIBLE);
			}
			if(mode==1){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==2){
				if(!isNull(etOldPassword.getText().toString()) && !isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==3 || mode==4){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};

	/**
	 * Applies the same rule for the first new field; here mode 6 is grouped with mode 1, so two
	 * filled new fields turn done blue.
	 */
	private TextWatcher newPassword1Watcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(isNull(etNewPassword1.getText().toString())){
				imgDeleteNew1.setVisibility(View.GONE);
			}else{
				imgDeleteNew1.setVisibility(View.VISIBLE);
			}
			if(mode==1 || mode==6){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==2){
				if(!isNull(etOldPassword.getText().toString()) && !isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==3){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==4){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};

	/**
	 * Mirrors the first new field's watcher for the confirm field, with the same mode groups.
	 */
	private TextWatcher newPassword2Watcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(isNull(etNewPassword2.getText().toString())){
				imgDeleteNew2.setVisibility(View.GONE);
			}else{
				imgDeleteNew2.setVisibility(View.VISIBLE);
			}
			if(mode==1 || mode==6){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==2){
				if(!isNull(etOldPassword.getText().toString()) && !isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}else if(mode==3 || mode==4){
				if(!isNull(etNewPassword1.getText().toString()) && !isNull(etNewPassword2.getText().toString())){
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
				}else{
					tvDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	/**
	 * Checks run in a fixed order and stop at the first failure, which is toasted and focused: old
	 * password (mode 2 only), then empty or emoji in the new field, then in the confirm field,
	 * then equality, then length.
	 */
	private void validateAndSubmit() {
		oldPassword=etOldPassword.getText().toString();
		newPassword=etNewPassword1.getText().toString();
		confirmPassword=etNewPassword2.getText().toString();
		
		if(mode==2){
			if(isNull(oldPassword)){
				showMessage("原密码不能为空");
				etOldPassword.requestFocus();
				return;
			}else if(emojiChecker.containsEmoji(oldPassword)){
				showMessage("密码不能包含Emoji表情");
				etOldPassword.requestFocus();
				return;
			}
		}
		
		if(isNull(newPassword)){
			showMessage("密码不能为空");
			etNewPassword1.requestFocus();
			return;
		}else if(emojiChecker.containsEmoji(newPassword)){
			showMessage("密码不能包含Emoji表情");
			etNewPassword1.requestFocus();
			return;
		}else if(isNull(confirmPassword)){
			showMessage("请输入确认密码");
			etNewPassword2.requestFocus();
			return;
		}else if(emojiChecker.containsEmoji(confirmPassword)){
			showMessage("密码不能包含Emoji表情");
			etNewPassword2.requestFocus();
			return;
		}
		
		// On a mismatch, modes 3 and 4 also log the confirm event with the same text that is
		// toasted.
		if(!newPassword.equals(confirmPassword)){
			showMessage("两次密码不一致");
			etNewPassword2.requestFocus();
			if (mode == 3 || mode == 4) {
				RegisterUtil.recordEventByResId(R.string.Create_key_confirm_key, R.string.Create_key_confirm_id,"两次密码不一致");
			}
			return;
		}
		
		// The two strings are equal by now, so checking confirm's length checks both: "abc12" (5
		// characters) is rejected, while "abc123" (6) goes on to the request.
		if(confirmPassword.length()<6){
			showMessage("请输入6位以上密码");
			etNewPassword2.requestFocus();
			if (mode == 3 || mode == 4) {
				RegisterUtil.recordEventByResId(R.string.Create_key_confirm_key, R.string.Create_key_confirm_id,"请输入6位以上密码");
			}
			return;
		}

		requestChangePassword();
	}
	
	private void requestChangePassword()
	{
		// Without a network nothing is sent and no loading dialog appears.
		if (!checkNetwork())
		{
			ToastUtil.getInstance().showNoNetwork();
			return;
		}
		
		ThreadPool.getExecutor().execute(new Runnable()
			{
				@Override
				public void run()
				{
					// Sent first from this thread, so handler2's in-order queue shows the dialog
					// before any later hide or success message from the same run tries to dismiss
					// it.
					handler2.sendEmptyMessage(MSG_SHOW_LOADING);
					
					// All three hashes are made before the branch, but each mode sends only the
					// ones it needs; mode 2, for example, sends the old and the confirm hashes.
					String oldPwdEncoded=RegisterUtil.md5(oldPassword);
					String newPwdEncoded=RegisterUtil.md5(newPassword);
					String confirmPwdEncoded=RegisterUtil.md5(confirmPassword);
					String checkOut="";
					String resetState="resetpassword";
					
					// Modes 1 and 6 send an update action with phone number, both new hashes and
					// uid; mode 2 sends uid with the old and new hashes; modes 3 and 4 send the
					// stored token and tag the request as phone or email. Any other mode leaves
					// checkOut as an empty string.
					if(mode==1 || mode==6){
						String checkType="update";
						checkOut=accountApi.validateSignUpAction(phoneNum, checkType, newPwdEncoded, confirmPwdEncoded, uid,resetState);
					}else if(mode==2){
						checkOut = accountApi.modifyPwd(uid, oldPwdEncoded,confirmPwdEncoded);// 密码修改
					}else if(mode==3){
						String str_phonetoken = prefs.getString(PrefKeys.TOKEN, "");			
						checkOut=accountApi.modifyPassword(uid, str_phonetoken, confirmPwdEncoded, phoneNum,"phone");	
					}else if(mode==4){
						String str_emailtoken = prefs.getString(PrefKeys.TOKEN, "");
						checkOut = accountApi.modifyPassword(uid, str_emailtoken,confirmPwdEncoded,phoneNum,"email");
					}
					
					// An empty reply or an empty status only hides the dialog, with no toast.
					if(isNull(checkOut)){
						handler2.sendEmptyMessage(MSG_HIDE_LOADING);
					}else{
						String result=accountParser.parseStatusField(checkOut);
						if(isNull(result)){
							handler2.sendEmptyMessage(MSG_HIDE_LOADING);
						}else{
							// Status "1" means success; known negative codes map to fixed texts,
							// and any other status is toasted exactly as returned.
							if(mode==1 || mode==6){
								if("1".equals(result)){
									// Mode 6 also writes "0" under this preference key before
									// reporting success.
									if(mode==6){
										prefs.edit().putString("USER_Empty_Password_520", "0").commit();
									}
									showMessage("操作成功");
									// On success in modes 1, 2 and 6 no MSG_HIDE_LOADING is sent.
									// MSG_SUCCESS closes the dialog and the screen instead.
									handler2.sendEmptyMessage(MSG_SUCCESS);
								}else if("-233".equals(result)){
									showMessage("服务器异常, 请重试");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else if("-1".equals(result)){
									showMessage("不存在此邮箱或电话");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else if("-2".equals(result)){
									showMessage("参数不能为空");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else if("-3".equals(result)){
									showMessage("密码未加密");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else if("-4".equals(result)){
									showMessage("密码参数不能为空");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else if("-5".equals(result)){
									showMessage("密码不相等");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else{
									showMessage(result);
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}
							}else if(mode==2){
								// For mode 2, "-1" is shown as a wrong old password, unlike modes
								// 1 and 6, where the same code means the account was not found.
								if("1".equals(result)){
									showMessage("操作成功");
									handler2.sendEmptyMessage(MSG_SUCCESS);
								}else if("-233".equals(result)){
									showMessage("服务器异常, 请重试");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else if("-1".equals(result)){
									showMessage("原密码不正确");
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}else{
									showMessage(result);
									handler2.sendEmptyMessage(MSG_HIDE_LOADING);
								}
							}else if(mode==3 || mode==4){
								// Modes 3 and 4 build a result text for the confirm event, log it
								// once whatever the status, and then send MSG_HIDE_LOADING. On
								// success both MSG_SUCCESS and that hide reach handler2, in that
								// order.
								String str="";
								if("1".equals(result)){
									showMessage("操作成功");
									handler2.sendEmptyMessage(MSG_SUCCESS);
									str="成功";
									if (mode == 4) {
										// Only mode 4 logs the bind-email success event in
										// addition.
										RegisterUtil.recordEventByResId(R.string.Bind_email_success_key, R.string.Bind_email_success_id,"");
									}
								}else if("-233".equals(result)){
									str="失败--服务器异常, 请重试";
									showMessage("服务器异常, 请重试");
								}else if("-1".equals(result)){
									str="失败--此邮箱或手机号不存在";
									showMessage("此邮箱或手机号不存在");
								}else if("-2".equals(result)){
									str="失败--参数不能为空";
									showMessage("参数不能为空");
								}else if("-3".equals(result)){
									str="失败--密码未加密";
									showMessage("密码未加密");
								}else if("-4".equals(result)){
									str="失败--密码参数不能为空";
									showMessage("密码参数不能为空");
								}else if("-5".equals(result)){
									str="失败--两次密码不相同";
									showMessage("两次密码不相同");
								}else{
									str="失败--"+result;
									showMessage(result);
								}
								RegisterUtil.recordEventByResId(R.string.Create_key_confirm_key, R.string.Create_key_confirm_id,str);
								handler2.sendEmptyMessage(MSG_HIDE_LOADING);
							}
						}
					}
				}
			});
	}
	
	/**
	 * The parameter shadows the mode field, so inside this method mode means the chosen field, not
	 * the screen mode.
	 */
	private void togglePasswordVisibility(int mode)
	{
		if(mode==1){
			oldPwdVisible = !oldPwdVisible;
			if(oldPwdVisible){
				imgEyeOld.setImageResource(R.drawable.login_eye_blue);
				etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				imgEyeOld.setImageResource(R.drawable.login_eye_gray);
				etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Moves the cursor to the end of the text after the display change; this step is
			// skipped when the field is empty.
			if(!isNull(etOldPassword.getText().toString())){
				etOldPassword.setSelection(etOldPassword.getText().toString().length());
			}
		}else if(mode==2){
			newPwdVisible1 = !newPwdVisible1;
			if(newPwdVisible1){
				imgEyeNew1.setImageResource(R.drawable.login_eye_blue);
				etNewPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				imgEyeNew1.setImageResource(R.drawable.login_eye_gray);
				etNewPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			if(!isNull(etNewPassword1.getText().toString())){
				etNewPassword1.setSelection(etNewPassword1.getText().toString().length());
			}
		}else if(mode==3){
			newPwdVisible2 = !newPwdVisible2;
			if(newPwdVisible2){
				imgEyeNew2.setImageResource(R.drawable.login_eye_blue);
				etNewPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				imgEyeNew2.setImageResource(R.drawable.login_eye_gray);
				etNewPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			if(!isNull(etNewPassword2.getText().toString())){
				etNewPassword2.setSelection(etNewPassword2.getText().toString().length());
			}
		}
	}

	private void initHelpers()
	{
		// getUid comes from the base activity and is called here, before any request uses uid.
		emojiChecker = new EmojiCodec(context);
		getUid();
	}
	
	// 通过 handler 显示提示信息
	private void showMessage(String message)
	{
		
		// Callable from the worker thread, because the toast itself is shown by handler2; an empty
		// message is dropped, and success texts travel under MSG_ERROR too.
		if (isNull(message))
			return;

		if (pendingMessage2 != null)
			pendingMessage2 = null;
			
		pendingMessage2 = new Message();
		pendingMessage2.obj = message;
		pendingMessage2.what = MSG_ERROR;
		handler2.sendMessage(pendingMessage2);
	}
	
	/**
	 * Built with no Looper argument while the activity's fields are set up, so it binds to the
	 * main thread and runs all dialog, toast and finish calls there.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
			case MSG_ERROR:
				
				String message = (String) msg.obj;
				
				if (!isNull(message))
				{
					toast(message);
				}
	
				break;
			case MSG_SUCCESS:
				
				// Saves the md5 of the confirm password, which equals the new one after
				// validation, as the stored password.
				String psword = RegisterUtil.md5(confirmPassword);// 密码加密
				prefs.edit().putString(PrefKeys.PASSWORD, psword).commit();
	
				// Closes the register and login screens tracked by AppContextHolder, then
				// dismisses the dialog and closes this screen.
				AppContextHolder.getInstance().finishActivity(RegisterActivity.class);
				AppContextHolder.getInstance().finishActivity(LoginActivity.class);
	
				if (loadingDialog2 != null)
					loadingDialog2.dismiss();
				finish();
				break;
				
			case MSG_HIDE_LOADING:
				
				if (loadingDialog2 != null)
					loadingDialog2.dismiss();
	
				break;
	
			case MSG_SHOW_LOADING:
				
				// Each show makes a new dialog and keeps only the latest in loadingDialog2, which
				// the hide and success branches dismiss.
				loadingDialog2 = new LoadingDialog(context).showLoadingWidget(context);
	
				break;
			}
		}
	};

}
