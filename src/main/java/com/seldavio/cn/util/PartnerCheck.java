/*
 * Checks in two network steps whether a user may add a partner, then reacts to the result through
 * a Handler. addPartner fetches the user's profile on a worker thread. A set gender and icon lead
 * to CHECKNUM, which calls cannotAdd to fetch the add-count status on a second worker thread;
 * otherwise a dialog asks the user to complete the profile. The handler opens PartnerUpdateMine,
 * shows a limit dialog or toasts a message, and dismisses the progress dialog. canClick blocks a
 * new request until one of these outcomes resets it.
 */
package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import com.mvc.util.OneButtonDialog;
import com.mvc.util.TwoButtonDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.EditUserInfoActivity;
import com.mvc.activity.PartnerUpdateMine;
import unnamed.FanApi;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;

public class PartnerCheck implements
		com.mvc.util.OneButtonDialog.DialogListener, TwoButtonDialog.TwoDialogListener {

	FanApi fanApi;

	FanParse fanParse;

	// 弹框
	TwoButtonDialog mDialog;
	OneButtonDialog addDialog;
	Intent intentAdd = null;

	/**
	 * Cleared when a request starts and set back on every ending path except CHECKNUM, which hands
	 * the same request on to the count check.
	 */
	boolean canClick = true;

	// 消息类型：-1--提示完善资料，1--检查添加次数，2--可以添加，-2--添加次数过多，3--其他提示
	final int SHOWDIALOG = -1;
	final int CHECKNUM = 1;
	final int CAN = 2;
	final int CANOT = -2;
	final int OTHER = 3;

	String uid;
	String gender;
	String icon;

	// 添加次数检查结果
	Info info;
	private Dialog progressDialog;// 提示语句

	/**
	 * Null or empty means no parentId extra is put on the PartnerUpdateMine intent.
	 */
	private String parentId = "";

	/**
	 * Created without a looper argument, so it handles messages on the thread that constructs this
	 * object; the worker threads only post what codes to it. 9901 only dismisses the progress
	 * dialog, while 9902 also toasts a busy message and resets canClick.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 可以添加宝宝
			case CAN:
				mHandler.sendEmptyMessage(9901);
				intentAdd = new Intent(context, PartnerUpdateMine.class);
				if(parentId!=null&&!"".equals(parentId)){
					intentAdd.putExtra("parentId", parentId);
				}
				Info addInfo = new Info();
				addInfo.setCode(2);
				intentAdd.putExtra("info", addInfo);
				canClick = true;
				context.startActivity(intentAdd);
				break;

			case SHOWDIALOG:
				canClick = true;
				showInfo();
				mHandler.sendEmptyMessage(9901);
				break;

			case CHECKNUM:
				cannotAdd();
				break;

			case CANOT:
				mHandler.sendEmptyMessage(9901);
				canClick = true;
				showToMore();
				break;

			case OTHER:
				mHandler.sendEmptyMessage(9901);
				canClick = true;
				Toast.makeText(context, info.getMsgAdminInfo(),
						Toast.LENGTH_LONG).show();
				break;

			case 9901:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			case 9902:
				Toast.makeText(context, "系统繁忙,请稍后重试", Toast.LENGTH_LONG)
						.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				canClick = true;
				break;
			default:
				break;
			}
		}

	};
	Context context;
	LayoutInflater inflater;

	public PartnerCheck(Context context, String uid) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.uid = uid;
		initView();
	}

	/**
	 * Leaves context, fanApi and fanParse unset, so addPartner and the dialogs need the
	 * two-argument constructor.
	 */
	public PartnerCheck() {

	}

	private void initView() {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
	}

	/**
	 * 可以添加，检查添加次数
	 */
	private void cannotAdd() {
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					String result = fanApi.allowYueBan(uid);
					info = new Info();
					info = fanParse.partnerCheckNum(result);

					// Any code other than 1 sends 9902, which shows a busy toast, dismisses the
					// progress dialog and resets canClick.
					if (info.getCode() == 1) {
						// Status 0 means the limit is reached (CANOT) and 1 means adding is
						// allowed (CAN); any other value toasts the server's admin message
						// (OTHER).
						if ("0".equals(info.getStatus())) {
							mHandler.sendEmptyMessage(CANOT);
						} else if ("1".equals(info.getStatus())) {
							mHandler.sendEmptyMessage(CAN);
						} else {
							mHandler.sendEmptyMessage(OTHER);
						}
					} else {
						mHandler.sendEmptyMessage(9902);
					}
				}
			}.start();
		} else {
			canClick = true;
			mHandler.sendEmptyMessage(9901);
			Toast.makeText(context, "请检查网络", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 提示去完善资料
	 */
	private void showInfo() {
		// The dialog is built once and reused; later calls only show it again.
		if (mDialog == null) {
			mDialog = new TwoButtonDialog(context);
			mDialog.setHintResource(R.string.partner_info_text1);
			mDialog.setRightTextResource(R.string.partner_info_rightnow);
			mDialog.setDialogListener(this);
			mDialog.show();
		} else {
			mDialog.show();
		}
	}

	/**
	 * 添加次数过多的提示
	 */
	private void showToMore() {
		if (addDialog == null) {
			addDialog = new OneButtonDialog(context);
			addDialog.setHint(R.string.partner_cannotadd);
			addDialog.setListener(this);
			addDialog.show();
		} else {
			addDialog.show();
		}
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * 添加宝宝：先检查性别和头像是否已完善，完善则检查添加次数，否则提示去完善资料。
	 */
	public void addPartner() {

		// 提示语句
		if (progressDialog == null) {

			// On the first call the dialog comes from SettingFragment.getClearingDialog, and later
			// calls reshow it if it is hidden. This runs even when canClick is false, because it
			// comes before the guard below.
			progressDialog = SettingFragment.getClearingDialog(2, context);
		} else {

			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
		if (canClick) {
			canClick = false;
			if (checkNetwork()) {
				new Thread() {

					@Override
					public void run() {
						String result = fanApi.getUserInfoByUid(uid);
						// A null or empty profile response ends the request through 9902.
						if (result != null && !result.equals("")) {
							gender = fanParse.partnerCheckGender(result);
							icon = fanParse.partnerCheckIcon(result);
							
							// Passes only when gender is non-empty and not 0 and icon is exactly
							// 1. For example, gender 2 with icon 1 goes to CHECKNUM, while gender
							// 0 or icon 0 goes to SHOWDIALOG.
							if (gender != null && !"".equals(gender) && !"0".equals(gender)
									&& icon != null && !"".equals(icon) && "1".equals(icon)) {
								mHandler.sendEmptyMessage(CHECKNUM);
							} else {
								mHandler.sendEmptyMessage(SHOWDIALOG);
							}

						} else {
							mHandler.sendEmptyMessage(9902);
						}
					};
				}.start();
			} else {
				mHandler.sendEmptyMessage(9901);
				canClick = true;
				Toast.makeText(context, "请检查网络", Toast.LENGTH_LONG).show();
			}
		}
	}

	/* 检查网络 */
	public boolean checkNetwork() {
		NetworkChecker network = new NetworkChecker(context);
		if (network.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	public void onButtonClick(View v) {
		// Reached only from the limit dialog's single button, and that dialog is created in
		// showToMore before it is shown.
		if (addDialog.isShowing()) {
			addDialog.dismiss();
		}
	}

	@Override
	public void leftBtnClick(View v) {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void rightBtnClick(View v) {
		if (mDialog != null || mDialog.isShowing()) {
			mDialog.dismiss();
		}

		// Passes the gender and icon read during the last addPartner check on to the profile
		// editor.
		Intent intent = new Intent(context, EditUserInfoActivity.class);
		intent.putExtra("gender", gender);
		intent.putExtra("icon", icon);
		context.startActivity(intent);
	}

	/**
	 * 设置添加时携带的parentId
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
