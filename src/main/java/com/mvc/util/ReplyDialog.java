/*
 * Builds two bottom-anchored dialogs for one post. The first is an action sheet offering reply,
 * delete, report and cancel; the second is a sheet of report reasons. showDialog stores the ids
 * and chooses which actions are visible. Reply and delete are handed to ReplyCallBack, and report
 * swaps in the reason sheet. A chosen reason is sent on a worker thread, and the parsed status
 * comes back through mHandler, which shows a toast on the handler's thread.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.PartnerReportActivity;
import unnamed.FanApi;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;

/**
 * Partner帖子附加操作弹出框
 *
 */
public class ReplyDialog implements View.OnClickListener {


	/**
	 * rDialog always holds the action sheet view first, and iDialog holds the reason sheet view
	 * second.
	 */
	Dialog rDialog;
	Dialog iDialog;

	View first;
	RelativeLayout reply;
	RelativeLayout delete;
	RelativeLayout inform;
	TextView cancel;

	View second;
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;
	TextView textCancel;

	/**
	 * These stay empty until showDialog accepts a call, so an early report tap finds type empty
	 * and submitInform only closes the sheet.
	 */
	String uid = "";
	String typeid = "";
	String type = "";

	private Context context;

	/**
	 * Written by the worker thread in submitInform and read by handler case 0 for the toast text.
	 */
	Info check;
	/**
	 * msg.what carries the server status. 0 shows the server's message from check, and 1 confirms
	 * and closes the reason sheet. Other values do nothing.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, check.getQid_(),
						Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(context, "举报成功",
						Toast.LENGTH_LONG).show();
				if (iDialog != null) {
					iDialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * initView must run first, because initDialog and initInform pass first and second to
	 * setContentView.
	 */
	public ReplyDialog(Context cx,ReplyCallBack callBack) {
		this.context = cx;
		this.callBack = callBack;
		initView();
		initDialog();
		initInform();
	}

	/**
	 * Both sheets are inflated once with no parent so they can become dialog content. Every
	 * clickable child reports to this object, and onClick sorts them by view id.
	 */
	private void initView() {
		// 得到加载view
		first = LayoutInflater.from(context).inflate(
				R.layout.partner_popwindow, null);

		reply = (RelativeLayout) first
				.findViewById(R.id.partner_popreply);
		delete = (RelativeLayout) first
				.findViewById(R.id.partner_popdelet);
		inform = (RelativeLayout) first
				.findViewById(R.id.partner_popinform);
		cancel = (TextView) first.findViewById(R.id.partner_cancel);

		reply.setOnClickListener(this);
		delete.setOnClickListener(this);
		inform.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// 得到加载view
		second = LayoutInflater.from(context).inflate(
				R.layout.report_detail_dialog, null);

		text1 = (TextView) second.findViewById(R.id.tv_reort_1);
		text2 = (TextView) second.findViewById(R.id.tv_reort_2);
		text3 = (TextView) second.findViewById(R.id.tv_reort_3);
		text4 = (TextView) second.findViewById(R.id.tv_reort_4);
		textCancel = (TextView) second
				.findViewById(R.id.tv_reort_cancle);

		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		textCancel.setOnClickListener(this);

	}
	private void initDialog() {

		rDialog = new Dialog(context,
				R.style.Dialog_Fullscreen);

		Window w = rDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// requestFeature has to come before setContentView; Android throws once content has been
		// added.
		w.requestFeature(Window.FEATURE_NO_TITLE);
		lp.gravity = Gravity.BOTTOM;
		rDialog.onWindowAttributesChanged(lp);
		rDialog.setCanceledOnTouchOutside(true);

		rDialog.setContentView(first);

	}
	private void initInform() {

		iDialog = new Dialog(context,
				R.style.Dialog_Fullscreen);
		Window w = iDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.requestFeature(Window.FEATURE_NO_TITLE);
		lp.gravity = Gravity.BOTTOM;
		iDialog.onWindowAttributesChanged(lp);
		iDialog.setCanceledOnTouchOutside(true);

		iDialog.setContentView(second);

	}

	/**
	 * Only the network check and the empty-type guard run on the caller's thread; the request and
	 * parsing run on a new thread.
	 */
	private void submitInform(final String desc) {
		if(checkNetwork()){
		// 在这里提交 desc
		if (type == null || "".equals(type)) {
			if (iDialog != null) {
				iDialog.dismiss();
			}
			return;
		}

		new Thread() {
			public void run() {
				FanApi api = new FanApi(context);
				String result = api.reportById(typeid, type, uid, desc);
				check = new ApiResponseParser(context).parseQuestionInfo(result);
				if (check != null) {
					// status must be numeric text, since Integer.valueOf throws otherwise. A null
					// parse result sends no message.
					int num = Integer.valueOf(check.getStatus());
					mHandler.sendEmptyMessage(num);
				}
			}
		}.start();
		}else{
			Toast.makeText(context, "请检查网络", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.partner_cancel:
			if (rDialog != null) {
				rDialog.dismiss();
			}
			break;
		// With a callback set, the sheet is left open and the callback decides what follows, for
		// example by calling dismissDialog. Without one, the tap only closes the sheet.
		case R.id.partner_popreply:
			if(callBack != null){
				callBack.onReply(uid,typeid);
			}else{
				if (rDialog != null) {
					rDialog.dismiss();
				}
			}
			break;
		case R.id.partner_popdelet:
			if(callBack != null){
				callBack.delete(uid,typeid);
			}else{
				if (rDialog != null) {
					rDialog.dismiss();
				}
			}
			break;
		case R.id.partner_popinform:
			if (rDialog != null) {
				rDialog.dismiss();
			}
			if (iDialog == null) {
				initInform();
			}
			if (iDialog != null) {
				iDialog.show();
			}
			break;
		// Each preset reason sends its own visible label as the report description.
		case R.id.tv_reort_1:
			submitInform(text1.getText().toString());
			break;
		case R.id.tv_reort_2:
			submitInform(text2.getText().toString());
			break;
		case R.id.tv_reort_3:
			submitInform(text3.getText().toString());
			break;
		case R.id.tv_reort_4:
			// The fourth reason opens PartnerReportActivity with id, uid and type instead of
			// submitting here.
			Intent intent = new Intent(context,
					PartnerReportActivity.class);
			intent.putExtra("id", typeid);
			intent.putExtra("uid", uid);
			intent.putExtra("type", type);
			context.startActivity(intent);
			if (iDialog != null) {
				iDialog.dismiss();
			}
			break;
		case R.id.tv_reort_cancle:
			if (iDialog != null) {
				iDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	ReplyCallBack callBack;
	/**
	 * The second argument receives typeid, the value showDialog took from commentType.
	 */
	public interface ReplyCallBack{
		 public void onReply(String uid,String qid);
		 public void delete(String uid,String qid);
	}

	public void showDialog(String uid, String commentId, String typename,
			String commentType) {
		Log.i("Hello", "type = "+typename+ ";typeId =  "+commentType);
		// uid and commentId must be non-null and non-empty, while typename and commentType only
		// need to be non-null. Otherwise the call is ignored and the previous values stay.
		if(uid==null || commentId==null || "".equals(uid) || "".equals(commentId) || typename == null || commentType == null)
			return;
			this.uid=uid;
			typeid=commentType;
			type=typename;
			// Matching ids show delete only; for example showDialog("5","5",…) hides reply and
			// report. Different ids show reply and report only.
			if (uid.equals(commentId)) {
				reply.setVisibility(View.GONE);
				delete.setVisibility(View.VISIBLE);
				inform.setVisibility(View.GONE);

			} else {
				reply.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				inform.setVisibility(View.VISIBLE);
			}

		if(rDialog == null){
				initDialog();
		}
			if (rDialog != null) {
				rDialog.show();
			}
	}

	/**
	 * Closes whichever sheet is open; both dialogs are kept for reuse.
	 */
	public void dismissDialog() {
		if (rDialog != null) {
			rDialog.dismiss();
		}
		if (iDialog != null) {
			iDialog.dismiss();
		}
	}

    //判断网络是否可用
	public boolean checkNetwork() {
		return new NetworkChecker(context).isConnected();
	}
}
