package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.seldavio.cn.activity.CoordDetailActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.FanBrowser;
import com.seldavio.cn.activity.PartnerDetail;
import com.seldavio.cn.activity.PlLivePlaceActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.activity.PlLiveTagActivity;
import com.seldavio.cn.activity.PlMeLiveActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.tablepic.ImagePagerActivity;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.v7.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Callbacks from the adapter to its host. They are invoked from row clicks and, in deleteLive,
	 * from a background thread.
	 */
	public interface ConcernOrCancelListener {          // 设置是否关注状态
		void setConcernOrCancel(String master_200, Info info, int postion);

		void customClick(int position, Info info);

		void customClickIssueOrZan(int position, Info info);

		void serviceRecordForClick(int posi, String what, Info info);

		void zanOrCommentOrCollectClick(int position, String where, Info info);

	}

	public interface ForDynamicCallback { // 加载动态回调函数
		void setOnCallbackClick(Info info);
	}

	public interface DongBeiShuiJiao {
		void chaoShou(View view);

		void shuiJiao(View view);
	}

	public ForDynamicCallback forDynamicCallback;

	private ConcernOrCancelListener mConcernOrCancelListener;

	private DongBeiShuiJiao mDongBeiShuiJiao = null;

	private Context context = null;

	private LayoutInflater inflater = null;

	private SharedPreferences sp = null;

	private String uid = "";
	

	private List<String> strList = null;

	private Dialog report = null;

	private Dialog mInformReasonsDialog = null;

	private LinearLayout layout_ = null;
	private FanApi fanApi = null;
	private FanParse fanParse = null;
	private Info parseInfo = null;
	
	

	private LinearLayout dynamic_dppa_cancel_dialog; // 取消关注或隐藏直播 dialog

	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern; // 取消关注
	// ddpa
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	
	/**
	 * Treats null, "" and the literal text "null" (any case) as empty. The last covers values that
	 * were serialized from a null.
	 */
	public boolean isNullString_(final String value) {
		return ((value == null) || ("".equals(value)) || "null"
				.equalsIgnoreCase(value));
	}

	/**
	 * Every click on a view that uses this adapter as its listener is forwarded to
	 * mDongBeiShuiJiao, if one is set.
	 */
	@Override
	public void onClick(View v) {
		if (mDongBeiShuiJiao != null) {
			mDongBeiShuiJiao.chaoShou(v);
		}
	}

	

	/**
	 * Opens the image pager at position over the item's live images. The list is cast to ArrayList
	 * for putExtra, so a List of any other type fails with ClassCastException.
	 */
	private void toOriginPic1(int position, Info infoClick) {
		if (infoClick != null) {

			strList = infoClick.getLive_images();
			if (strList == null || strList.size() == 0) {
				// 1000 is passed where a Toast duration is expected. Any value other than
				// LENGTH_SHORT (0) is shown as a long toast.
				Toast.makeText(context, "strList=null", 1000).show();
			} else {
				Intent in = new Intent(context,
						ImagePagerActivity.class);
				in.putExtra("image_index", position);
				in.putExtra("image_urls", (ArrayList<String>) strList);
				context.startActivity(in);
			}
		}
	}

	/*************************************** 接口设置 ************************************************/
	public void setDynamicCallback(
			ForDynamicCallback forDynamicCallback) {
		this.forDynamicCallback = forDynamicCallback;
	}

	public void setCCListener(ConcernOrCancelListener mConcernOrCancelListener) {
		this.mConcernOrCancelListener = mConcernOrCancelListener;
	}

	/*************************************** dialog布局 ************************************************/
	/**
	 * 取消关注
	 */
	public void setDialogLayout() {
		// Inflates the unfollow/hide dialog and wires both of its rows to cancelListener. It must
		// run before that dialog is shown.
		dynamic_dppa_cancel_dialog = (LinearLayout) inflater.inflate(
				R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog
				.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog
				.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);

		relativeLayout_ddpa_dialog_cancelConcern
				.setOnClickListener(cancelListener);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(cancelListener);
	}

	// 判断是否有网络
	public boolean checkNetwork(Context context) {
		ForNetWorkConnection network = new ForNetWorkConnection(
				context);
		return network.isConnectedOrNot();

	}

	// 提示信息
	public void toastMes(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Routes a banner tap to a native screen chosen by the suffix of its mod after "_", or to the
	 * browser. The passed Info is changed in place and sent as the "info" or "coord" extra.
	 */
	public void discoveryBannerIntent(Info infoIntent) {
		// 直播topic_bannel其他页面处理
		String url = infoIntent.getLive_tu_http();
		String mod = infoIntent.getLive_tu_mod();
		String info_id = infoIntent.getLive_tu_info();
		Intent intentPic = new Intent();

		// An empty mod, the "ie" mod, or a missing info id all open the raw url in the in-app
		// browser instead of a native page.
		if (mod == null || "".equals(mod) || "ie".equals(mod) || info_id == null
				|| "".equals(info_id)) {
			intentToHttp(intentPic, url);
		} else {
			// Assumes mod contains "_"; with none, indexOf returns -1 and substring(0, -1) throws.
			// Example: "portal_thread" gives mod1 "portal" and mod2 "thread".
			String mod1 = mod.substring(0, mod.indexOf("_"));
			String mod2 = mod.substring(mod.indexOf("_") + 1, mod.length());

			if ("thread".equals(mod2)) { // 贴子详情页
				intentPic.setClass(context, ArticleActivity.class);
				infoIntent.setCodeActivity(3);
				infoIntent.setIdString(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("home".equals(mod2)) { // 用户详情页
				intentPic.setClass(context, DynamicPersionPageActivity.class);
				infoIntent.flag = "是";
				infoIntent.setUid(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("tips".equals(mod2)) { // 帖子点评
				intentPic.setClass(context, CoordCommentDetailActivity.class);
				infoIntent.setCoord_commentId(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("position".equals(mod2)) { // 景点详情
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("1");
				intentPic.putExtra("coord", infoIntent);
			} else if ("hotel".equals(mod2)) { // 酒店详情
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("2");
				intentPic.putExtra("coord", infoIntent);
			} else if ("restaurant".equals(mod2)) { // 餐厅详情页
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("3");
				intentPic.putExtra("coord", infoIntent);
			} else if ("shopping".equals(mod2)) { // 购物详情页
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("4");
				intentPic.putExtra("coord", infoIntent);
			} else if ("question".equals(mod2)) { // 问题详情页
				intentPic.setClass(context, QaaQuestionActivity.class);
				infoIntent.setQid_(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("answer".equals(mod2)) { // 回答问题页
				// Takes the question id between "question/" and "/answer" in url. Example:
				// ".../question/12/answer/34" yields "12"; the 9 is the length of "question/".
				// Throws when either marker is missing.
				String qid = url.substring(url.indexOf("question/") + 9,
						url.indexOf("/answer")); // 问题id
				intentPic.setClass(context, AnswerQuestionActivity.class);
				Log.i("result2", " qid=" + qid + " aid=" + info_id);
				infoIntent.setQid_(qid);
				infoIntent.setAid_(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("tags".equals(mod2)) { // 话题详情页
				intentPic.setClass(context, QaaGambitActivity.class);
				infoIntent.setTagId(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("region".equals(mod2)) { // 热门地区
				intentPic.setClass(context, PlLivePlaceActivity.class);
				String id_ = "";
				String fid_ = "";
				// By this point info_id was already checked non-empty above, so this early return
				// is not reached through the normal path.
				if ("".equals(info_id) || info_id == null) {
					return;
				} else {
					// Without "_", the whole value is the id and fid stays "". With "_", the part
					// before it is fid and the part after it is the id: "5_17" gives fid "5" and
					// id "17".
					if (info_id.indexOf("_") == -1) {
						id_ = info_id;
					} else {
						id_ = info_id.substring(info_id.indexOf("_") + 1,
								info_id.length());
						fid_ = info_id.substring(0, info_id.indexOf("_"));
					}
					infoIntent.setLive_hr_id(id_);
					infoIntent.setFid(fid_);
					intentPic.putExtra("info", infoIntent);
				}
			} else if ("tag".equals(mod2)) { // 热门话题
				intentPic.setClass(context, PlLiveTagActivity.class);
				String id_ = "";
				String fid_ = "";
				if ("".equals(info_id) || info_id == null) {
					return;
				} else {
					// Without "_", fid falls back to the stored "regionId", or "0" when that key
					// is absent. Any exception is swallowed, so fid stays "".
					if (info_id.indexOf("_") == -1) {
						id_ = info_id;
						try {
							fid_ = sp.getString("regionId", "0");
						} catch (Exception e) {
						}
					} else {
						id_ = info_id.substring(info_id.indexOf("_") + 1,
								info_id.length());
						fid_ = info_id.substring(0, info_id.indexOf("_"));
					}
					infoIntent.setLive_ht_id(id_);
					infoIntent.setFid(fid_);
					intentPic.putExtra("info", infoIntent);
				}
			} else if ("live".equals(mod2)) { // 个人直播页
				intentPic.setClass(context, PlMeLiveActivity.class);
				infoIntent.setUid(info_id);
				intentPic.putExtra("uid", info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("info".equals(mod2)) { // 直播详情页
				if ("live".equals(mod1)) {
					intentPic.setClass(context, PlLiveScanDetailActivity.class);
					infoIntent.setLive_id(info_id);
					intentPic.putExtra("info", infoIntent);
				} else if ("yiqi".equals(mod1)) {
					intentPic.setClass(context, PartnerDetail.class);
					infoIntent.setPartner_id(info_id);
					intentPic.putExtra("info", infoIntent);
				} else {
					intentToHttp(intentPic, url);
					return;
				}
			} else if ("detail".equals(mod2)) { // 福利详情页
				intentPic.setClass(context, WelfareActivity.class);
				intentPic.putExtra("info", infoIntent);
			} else if ("wenzhang_a".equals(mod)) {
				Info infoArticleItem = new Info();
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(info_id);
				intentPic.setClass(context, ArticleActivity.class);
				intentPic.putExtra("info", infoArticleItem);
			} else {
				intentToHttp(intentPic, url);
				return;
			}

			// intentPic is created above and never reassigned, so this check is always true.
			if (intentPic != null) {
				context.startActivity(intentPic);
			}
		}

	}

	private void intentToHttp(Intent intentPic, String url) {
		intentPic.setClass(context, FanBrowser.class);
		intentPic.putExtra("url", url);
		context.startActivity(intentPic);
	}

	

	/**
	 * 举报
	 */
	@SuppressLint("InflateParams")
	public Dialog showReport(final Context context, final Info info) {
		// 创建自定义样式dialog
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		final LinearLayout ll_report_detail = (LinearLayout) layout
				.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		final TextView report_line = (TextView) layout
				.findViewById(R.id.report_line);

		line.setVisibility(View.VISIBLE);
		
		uid = sp.getString(Config.SP_LOGIN_UID, "");
		// Throws when the item has no uid. The field uid is also refreshed here, and the later
		// report and delete requests send that value.
		if (info.getUid().equals(uid))
		{
			// Own items offer delete instead of report, so the report row and its divider are
			// hidden.
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
		}

		ll_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteLive(info);
				
				if (report!=null) {
					report.dismiss();
				}
			}
		});
		ll_report_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (report != null) {
					report.dismiss();
				}

				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.show();
				} else {
					if (layout_ == null) {
						initDialog();
					}
					mInformReasonsDialog = showReportDetail(context, layout_);
				}
			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (report != null)
					report.dismiss();

			}
		});

		// The oversized minimum width makes the sheet fill the screen width. Gravity BOTTOM with a
		// negative y keeps it against the bottom edge.
		layout.setMinimumWidth(10000);

		// 定义Dialog布局和参数
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		// Kept so the row click listeners above can dismiss this dialog. Each call to showReport
		// replaces it.
		report = dlg;
		return dlg;
	}
	
	
	@SuppressLint("InflateParams")
	private void initDialog() {
		layout_ = (LinearLayout) inflater.inflate(
				R.layout.report_detail_dialog, null);
		tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);

		tv_reort_1.setOnClickListener(reportListener);
		tv_reort_2.setOnClickListener(reportListener);
		tv_reort_3.setOnClickListener(reportListener);
		tv_reort_4.setOnClickListener(reportListener);
		tv_reort_cancle.setOnClickListener(reportListener);
	}
	
	public Dialog showReportDetail(Context context, LinearLayout view) {
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		view.setMinimumWidth(10000);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(view);
		dlg.show();
		return dlg;
	}
	
	private TextView tv_reort_1;
	private TextView tv_reort_2;
	private TextView tv_reort_3;
	private TextView tv_reort_4;
	private TextView tv_reort_cancle; // 举报详细页dialog
	
	/**
	 * 发送举报深度页内容
	 */
	public void sendReportDetail(final String content, final Info info) {
		if (fanApi == null) {
			fanApi = new FanApi(context);
		}
		if (fanParse == null) {
			fanParse = new FanParse(context);
		}

		if (!checkNetwork(context)) {
			Toast.makeText(context,
					context.getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		} else {
			// getLogId() + "" always produces a non-null string, and it is "null" when the id is
			// null, so the null half of this test never fails.
			if (!"".equals(info.getLogId() + "")
					&& info.getLogId() + "" != null) {
				if ("".equals(content) || content == null) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.live_report_fail),
							Toast.LENGTH_LONG).show();
				} else {
					// The network call runs off the UI thread. The parsed result is stored in
					// parseInfo and handed back through handlerReport with what 5.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = fanApi.reportLive(info.getLogId()
									+ "", "live", uid, content);
							parseInfo = fanParse.parseLiveDelete(result);
							handlerReport.sendEmptyMessage(5);
						}
					}).start();
				}
			} else {
				Toast.makeText(context,
						context.getResources().getString(R.string.live_null),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public void deleteLive(final Info info) {
		if (fanApi == null)
			fanApi = new FanApi(context);
		if (fanParse == null)
			fanParse = new FanParse(context);

		if (!checkNetwork(context)) {
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			// getLogId() is compared with "" before the null check; the order does not matter here
			// because equals on "" accepts null.
			if ("".equals(info.getLogId()) || info.getLogId() == null) {
				Toast.makeText(context, "无id", Toast.LENGTH_LONG).show();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = fanApi.sendLiveDelete(info.getLogId() + "", uid, "live");
						Log.i("result4", " del=" + result);
						// Called on the worker thread, not the UI thread. "needmaster" with a null
						// info and position 0 is what the listener receives after a delete.
						if (mConcernOrCancelListener != null) {
							mConcernOrCancelListener.setConcernOrCancel("needmaster", null, 0);
						}

						parseInfo = fanParse.parseLiveDelete(result);
						// what 4 marks a delete result; obj carries the deleted Info so the
						// handler can identify the item. parseInfo is written before the message
						// is sent.
						Message msg = new Message();
						msg.what = 4;
						msg.obj = info;
						handlerReport.sendMessage(msg);
					}
				}).start();
			}
		}
	}
}
