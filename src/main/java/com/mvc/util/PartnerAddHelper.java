/*
 * Gates publishing a partner post in two network checks, each run on a worker thread that reports
 * back through messageHandler into handleMessage on the handler's thread. loadUserInfo shows a
 * loading dialog and fetches the profile. A missing gender or avatar leads to a dialog offering to
 * complete the profile; otherwise msgCheckStatus starts checkPartnerStatus, whose result shows a
 * cannot-publish dialog, an admin toast, or opens the editor. needsRefresh stops a second load
 * from starting while one is pending, and every outcome sets it back to true. Call setUserId and
 * setParentId before loadUserInfo.
 */
package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zenvabex.app.R;
import com.mvc.activity.EditUserInfoActivity;
import com.mvc.activity.PartnerUpdateMine;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.lorvinix.model.Base;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;

import unnamed.GuideApi;

/**
 * 在发布优时，需要判断用户是否admin，是否（性别／头像）缺失
 * a. 用户缺少性别／头像，提示用户补全信息
 * b. 用户是admin，提示用户不能发布
 */
public class PartnerAddHelper implements OneButtonDialog.DialogListener,
		TwoButtonDialog.TwoDialogListener, Handler.Callback {

	private Context context;
	private String userId;
	/**
	 * 接口请求
	 */
	private GuideApi partnerApi;
	// 解析器
	private ApiResponseParser partnerParser;
	/**
	 * Written by the status-check thread and read by the admin branch of handleMessage.
	 */
	private Info info;
	/**
	 * gender and icon hold the last profile load's values and are passed to the profile editor.
	 */
	private String gender;
	private String icon;
	private Intent pendingIntent = null;
	/**
	 * Starts true so that the first loadUserInfo fetches. It is cleared when a fetch begins and
	 * set true again on each result, failure or offline path.
	 */
	private boolean needsRefresh = true;

	/**
	 * Worker threads post their results here rather than touching dialogs directly.
	 */
	private NodeCallback.WeakCallbackHandler messageHandler;

	private TwoButtonDialog twoButtonDialog; // 双按钮弹出消息
	private OneButtonDialog oneButtonDialog; // 单按钮弹出消息


	/**
	 * 自定义的Message
	 */
	private final int msgShowTwoButton = -1; // 提示是否去补全信息
	/**
	 * These codes, plus the literals 9901 (close the loading dialog) and 9902 (failure toast),
	 * share one switch, so all of them must stay distinct.
	 */
	private final int msgCheckStatus = 1; // 检查用户发布状态
	private final int msgEditInfo = 2; // 进入发布界面
	private final int msgShowOneButton = -2; // 弹出不可发布提示
	private final int msgAdminInfo = 3;	// 弹出Admin不可发布优
	
	/**
	 * Only builds the API, parser and handler; no network work happens until loadUserInfo.
	 */
	public PartnerAddHelper(Context context, String userId) {
		this.context = context;
		this.userId = userId;
		initHelpers();
	}

	/**
	 * 1.检查用户状态
	 */
	private void checkPartnerStatus() {
		// Offline, the loading dialog is closed and the gate reopened so the user can retry.
		if (isNetworkAvailable()) {
			new Thread() {
				@Override
				public void run() {
					String chkPartnerInfo = partnerApi.allowYueBan(userId);
					info = new Info();
					info = partnerParser.parseStatusAndMsgCode(chkPartnerInfo);
					// Any code other than 1 is handled as a failure (9902). Status "0" shows the
					// cannot-publish dialog, "1" opens the editor, and any other status is handled as admin.
					if (info.getCode() == 1) {
						if ("0".equals(info.getStatus())) {
							messageHandler.sendEmptyMessage(msgShowOneButton);
						} else if ("1".equals(info.getStatus())) {
							messageHandler.sendEmptyMessage(msgEditInfo);
						} else {
							messageHandler.sendEmptyMessage(msgAdminInfo);
						}
					} else {
						messageHandler.sendEmptyMessage(9902);
					}
				}
			}.start();
		} else {
			needsRefresh = true;
			messageHandler.sendEmptyMessage(9901);
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}

	// 初始化助手类
	private void initHelpers() {
		partnerApi = new GuideApi(context);
		partnerParser = new ApiResponseParser(context);
		// Passing this as the callback routes every posted message into handleMessage.
		messageHandler = new NodeCallback.WeakCallbackHandler(this);
	}

	/**
	 * 用户缺失性别／头像信息弹出框，该弹出框有个跳转完善信息按钮
	 */
	private void showTwoButtonDialog() {
		// Both dialogs are built lazily on first use and then reused.
		if (twoButtonDialog == null) {
			twoButtonDialog = new TwoButtonDialog(context);
			twoButtonDialog.setHintResource(R.string.partner_info_text1);
			twoButtonDialog.setRightTextResource(R.string.partner_info_rightnow);
			twoButtonDialog.setDialogListener(this);
			twoButtonDialog.show();
		} else {
			twoButtonDialog.show();
		}
	}

	/**
	 * 显示用户不能发布的提示
	 */
	private void showOneButtonDialog() {
		if (oneButtonDialog == null) {
			oneButtonDialog = new OneButtonDialog(context);
			oneButtonDialog.setHint(R.string.partner_cannotadd);
			oneButtonDialog.setListener(this);
			oneButtonDialog.show();
		} else {
			oneButtonDialog.show();
		}
	}

	@Override
	public void onButtonClick(View v) {
		if (oneButtonDialog.isShowing()) {
			oneButtonDialog.dismiss();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case msgShowTwoButton:
			needsRefresh = true;
			// 提示是否去补全信息
			showTwoButtonDialog();
			// The profile dialog replaces the spinner, so the loading dialog is closed afterwards.
			messageHandler.sendEmptyMessage(9901);
			break;
		case msgCheckStatus:
			// 检查用户发布状态
			checkPartnerStatus();
			break;
		case msgEditInfo:
			// 可以发布优
			messageHandler.sendEmptyMessage(9901);
			pendingIntent = new Intent(context, PartnerUpdateMine.class);
			// The parentId extra is sent only when it is non-empty.
			if (!TextUtils.isEmpty(parentId)) {
				pendingIntent.putExtra("parentId", parentId);
				Logger.debug("发布约伴", "传parentId = " + parentId);
			}
			Base partnerModel = new PartnerModel();
			// The editor receives a PartnerModel with code 2 as its "info" extra.
			partnerModel.setCode(2);
			pendingIntent.putExtra("info", partnerModel);
			needsRefresh = true;
			context.startActivity(pendingIntent);
			break;
		case msgShowOneButton:
			needsRefresh = true;
			messageHandler.sendEmptyMessage(9901);
			// 弹出不可发布提示
			showOneButtonDialog();
			break;
		case msgAdminInfo:
			// 禁止admin角色发布优
			ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
			messageHandler.sendEmptyMessage(9901);
			needsRefresh = true;
			break;
		case 9901:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			break;
		case 9902:
			// Any failed profile or status request ends here, closing the spinner and reopening
			// the gate.
			ToastUtil.getInstance().showShortToastBottom("系统繁忙,请稍后重试");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			needsRefresh = true;
			break;
		default:
			break;
		}
		return true;
	}

	private Dialog loadingDialog = null;
	/**
	 * On the first call the dialog is only created here; later calls re-show it if it is hidden.
	 * The fetch itself runs only while needsRefresh is true.
	 */
	public void loadUserInfo(){
		if (loadingDialog == null) {
			loadingDialog = SettingFragment
					.getClearingDialog(
							2, context);
		} else if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		if (needsRefresh) {
			needsRefresh = false;
			// 加载数据
			if (isNetworkAvailable()) {
				new Thread() {
					@Override
					public void run() {
						String userInfoApiUrl = partnerApi
								.getUserInfoByUid(userId);
						// A null or empty response counts as failure (9902).
						if (userInfoApiUrl == null
								|| "".equals(userInfoApiUrl)) {
							messageHandler
									.sendEmptyMessage(9902);
						} else {
							gender = partnerParser
									.parseGender(userInfoApiUrl);
							icon = partnerParser
									.parseAvatarStatusField(userInfoApiUrl);
							// The profile is incomplete when gender is null, empty or "0", or when
							// the avatar flag is anything but "1". For example, gender "1" with
							// avatar "0" shows the completion dialog.
							if (gender == null || "".equals(gender)
									|| "0".equals(gender)
									|| icon == null || "".equals(icon)
									|| !"1".equals(icon)) {
								messageHandler
										.sendEmptyMessage(msgShowTwoButton);
							} else {
								// 检查用户发布状态
								messageHandler
										.sendEmptyMessage(msgCheckStatus);
							}
						}
					}
				}.start();
			} else {
				messageHandler.sendEmptyMessage(9901);
				needsRefresh = true;
				ToastUtil.getInstance().showNoNetworkToast();
			}
		}
	}
	
	
	@Override
	public void leftBtnClick(View v) {
		if(twoButtonDialog.isShowing()){
			twoButtonDialog.dismiss();
		}
	}
	
	public boolean isNetworkAvailable() {
		// A new checker is created for each query.
		return new NetworkChecker(context).isConnected();
	}
	
	/**
	 * 进入去完善信息界面
	 */
	@Override
	public void rightBtnClick(View v) {
		if (twoButtonDialog != null || twoButtonDialog.isShowing()) {
			twoButtonDialog.dismiss();
		}
		// The editor is given the gender and avatar status from the last profile load.
		Intent intent = new Intent(context,
				EditUserInfoActivity.class);
		intent.putExtra("gender", gender);
		intent.putExtra("icon", icon);
		context.startActivity(intent);
	}
	
	/**
	 * An empty value means no parentId extra is sent to the editor.
	 */
	private String parentId = "";
	public void setParentId(String parentId){
		this.parentId = parentId;
	}
	
	/**
	 * Worker threads read userId when they run, so a change affects the next fetch.
	 */
	public void setUserId(String userId){
		this.userId = userId;
	}
}
