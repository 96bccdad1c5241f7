/*
 * Collects a start place, destination, description and two days for a partner post, and sends them
 * with addYueBan on a new thread. onCreate decides between a new post and an edit, and fills the
 * form when editing. The date dialogs set startTime and backTime in seconds, which showTimes
 * formats back into the two labels. submit checks the fields in order, disables the submit button
 * and hands the outcome to resultHandler. On SUBMIT_OK the handler closes the page; on SUBMIT_FAIL
 * it re-enables the button and shows the server message.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.PartnerParse;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Publishes a partner post (约伴), or edits one of the user's own. The "info" extra is a
 * PartnerModel: code 2 publishes a new post in the region "parentId" (the current destination
 * when absent); code 1 with flag "edit" edits the given post, its fields filled in. On success the
 * partner list is marked for reload and RESULT_OK is returned.
 */
public class PartnerUpdateMine extends BaseActivity implements View.OnClickListener {

	static final int SUBMIT_OK = 1, SUBMIT_FAIL = 2;

	Context context;
	TextView backView, submitView, startTimeView, backTimeView;
	EditText startPlaceEdit, destinationEdit, descriptionEdit;
	GuideApi partnerService;
	PartnerModel info;
	String fid = "";
	/**
	 * Both stay 0 until a day is picked or an edited post supplies them; 0 shows the placeholder
	 * labels and blocks submit.
	 */
	long startTime = 0, backTime = 0; // 秒
	boolean editing = false;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUBMIT_OK:
				prefs.edit().putInt("partnerUpDate", 1).commit();
				ToastUtil.getInstance().showShortToastBottom(editing ? "修改成功" : "发布成功");
				hideSoftInput();
				setResult(RESULT_OK);
				finish();
				break;
			case SUBMIT_FAIL:
				// Re-enabled because submit disabled the button before starting the request.
				submitView.setEnabled(true);
				// A null or empty message from the server falls back to a generic busy text.
				ToastUtil.getInstance().showShortToastBottom(msg.obj == null || "".equals(msg.obj)
						? "系统繁忙,请稍后重试" : msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_update_mine);
		context = this;
		// prefs is assigned here, before the destination id below is read from it.
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		loadAccountInfo();
		partnerService = new GuideApi(context);

		backView = (TextView) findViewById(R.id.tv_partner_update_back);
		submitView = (TextView) findViewById(R.id.tv_partner_update_submit);
		startTimeView = (TextView) findViewById(R.id.tv_partner_update_starttime);
		backTimeView = (TextView) findViewById(R.id.tv_partner_update_backtime);
		startPlaceEdit = (EditText) findViewById(R.id.et_partner_update_startplace);
		destinationEdit = (EditText) findViewById(R.id.et_partner_update_destination);
		descriptionEdit = (EditText) findViewById(R.id.et_partner_update_description);
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		backTimeView.setOnClickListener(this);

		Intent intent = getIntent();
		Serializable extra = intent == null ? null : intent.getSerializableExtra("info");
		info = extra instanceof PartnerModel ? (PartnerModel) extra : new PartnerModel();
		// The region comes from the "parentId" extra, else the post's own partner_fid, else the
		// stored destination id, else "".
		fid = intent == null ? null : intent.getStringExtra("parentId");
		if (isNullOrEmpty(fid)) {
			fid = isNullOrEmpty(info.getPartner_fid()) ? prefs.getString(PrefKeys.KEY_DESTINATION_ID, "")
					: info.getPartner_fid();
		}
		// Only code 1 with flag "edit" means editing; any other info, including a missing one,
		// publishes a new post.
		editing = info.getCode() == 1 && "edit".equals(info.getFlag());
		if (editing) {
			startPlaceEdit.setText(info.getPartner_startPlace());
			destinationEdit.setText(info.getPartner_destination());
			descriptionEdit.setText(info.getPartner_description());
			// Null times from the post become 0.
			startTime = info.getPartner_startTime() == null ? 0 : info.getPartner_startTime();
			backTime = info.getPartner_backTime() == null ? 0 : info.getPartner_backTime();
		}
		showTimes();
	}

	private void showTimes() {
		// The stored seconds are multiplied by 1000 for Date; for example, 3600 s becomes
		// 3,600,000 ms.
		startTimeView.setText(startTime > 0 ? dateFormat.format(new Date(startTime * 1000)) : "出发时间");
		backTimeView.setText(backTime > 0 ? dateFormat.format(new Date(backTime * 1000)) : "返回时间");
	}

	/**
	 * Picks a day; the chosen start or back time is that day at 00:00, in seconds.
	 */
	private void pickDate(final boolean start) {
		Calendar calendar = Calendar.getInstance();
		long current = start ? startTime : backTime;
		if (current > 0) {
			// Opens the dialog on the current value when one is set, otherwise on today.
			calendar.setTimeInMillis(current * 1000);
		}
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				// clear drops the current time of day, so only the picked date remains, at 00:00
				// in the default time zone; dividing by 1000 then stores seconds.
				picked.clear();
				picked.set(year, month, dayOfMonth);
				if (start) {
					startTime = picked.getTimeInMillis() / 1000;
				} else {
					backTime = picked.getTimeInMillis() / 1000;
				}
				showTimes();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void submit() {
		if (!checkLoginAndRegister(context)) {
			return;
		}
		final String startPlace = startPlaceEdit.getText().toString().trim();
		final String destination = destinationEdit.getText().toString().trim();
		final String description = descriptionEdit.getText().toString().trim();
		if (isNullOrEmpty(startPlace) || isNullOrEmpty(destination)) {
			ToastUtil.getInstance().showShortToastBottom("请填写出发地和目的地");
			return;
		}
		if (startTime <= 0 || backTime <= 0) {
			ToastUtil.getInstance().showShortToastBottom("请选择出发和返回时间");
			return;
		}
		// Equal times pass, so leaving and returning on the same day is accepted.
		if (backTime < startTime) {
			ToastUtil.getInstance().showShortToastBottom("返回时间不能早于出发时间");
			return;
		}
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		// The button stays disabled until the handler answers, so a second tap cannot send the
		// post twice.
		submitView.setEnabled(false);
		new Thread() {
			public void run() {
				// In edit mode the flag "edit" and the post id are sent, otherwise empty strings;
				// the times go as decimal seconds.
				String result = partnerService.addYueBan(userId, fid, startPlace, destination, description,
						startTime + "", backTime + "", editing ? "edit" : "",
						editing ? info.getPartner_id() : "", startPlaceId(startPlace), null, true);
				// Only a status field of "1" counts as success; any other status takes the failure
				// path with the parsed message.
				if ("1".equals(new ApiResponseParser(context).parseStatusField(result))) {
					resultHandler.sendEmptyMessage(SUBMIT_OK);
				} else {
					resultHandler.sendMessage(resultHandler.obtainMessage(SUBMIT_FAIL,
							new PartnerParse().parseMsgText(result)));
				}
			}
		}.start();
	}

	/** The start place's id as the partner filter sends it (PartnerFilterTypeActivity: its 1-based place in START_PLACES), 其他 for a place not listed. */
	static String startPlaceId(String startPlace) {
		// For example, a place at index 3 of filterNames gives "4", and a place not in the list
		// gives the id of 其他.
		int i = PrefKeys.filterNames.indexOf(startPlace);
		return String.valueOf((i > 0 ? i : PrefKeys.filterNames.indexOf("其他")) + 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_partner_update_back:
			hideSoftInput();
			finish();
			break;
		case R.id.tv_partner_update_submit:
			submit();
			break;
		case R.id.tv_partner_update_starttime:
			pickDate(true);
			break;
		case R.id.tv_partner_update_backtime:
			pickDate(false);
			break;
		}
	}
}
