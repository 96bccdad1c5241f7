/*
 * Binds a feed list that shows the user's unsent live-post drafts from the tb_live table first,
 * then the server posts held in items. A position below the current draft count maps to a draft
 * row; any later position is shifted down by that count to index items. Row clicks either hand off
 * to LiveCallBack or start a worker thread that calls FanApi, parses the reply with FanParse into
 * the shared parseInfo field, and posts a code to handler, which updates items and redraws.
 * Resending a draft runs reloadLive, then liveSend, then oneByone and sendPic once per image
 * (handler1 advances j), then sendLive. Between these steps the attachment ids build up in
 * UploadState.attachIds, and each step reads the fields (sqlId, lat, content, flag) that the
 * previous one set.
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.MyBaseAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.EditReportActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.activity.ToAtFriend;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.NetworkChecker;
import com.mvc.util.UploadState;
import com.mvc.util.FormUploader;
import com.mvc.view.CircleImageView;
import com.mvc.util.ImageUtil;
import com.seldavio.cn.view.ImagesRelativeLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The items list and context used throughout come from MyBaseAdapter; items holds only server
 * posts, and the drafts are read from db each time they are needed.
 */
public class PlLiveScanAdapter extends MyBaseAdapter<Info> {
	LayoutInflater inflater;
	/**
	 * Holder of the row bound most recently in getView; updataView writes its status text through
	 * this field, not through the row at the given position.
	 */
	ItemLive item;// 列表项
	/**
	 * db and uid are static because the static showAlert reads them. The constructor assigns db,
	 * so every instance and showAlert use the database passed to the last adapter built.
	 */
	static SQLiteDatabase db = null;
	static String uid = "";
	LiveCallBack lCallBack;
	SharedPreferences sp;
	FanApi fanApi = null;
	FanParse fanParse = null;
	/**
	 * Written by worker threads and read in handler.handleMessage after sendEmptyMessage, so each
	 * reply is handled before the next request overwrites it.
	 */
	String result = "";
	String id = "";
	Info info = null;
	Info infoItemClick = null;
	Info parseInfo = null;
	/**
	 * Index into items (the draft count is already subtracted) set by live_list; handler messages
	 * 1, 2 and 4 update or remove the post at this index.
	 */
	int clickPosition_ = 0;
	Dialog report = null;
	Dialog mInformReasonsDialog = null;
	/**
	 * Re-inflated on every getView call, so the report-reason views and their listeners belong to
	 * whichever layout was inflated last.
	 */
	LinearLayout layout_ = null;
	String PATH_PIC = "";
	private int codeReply = 0;
	private int codeZan = 0;
	private int codeCollect = 0;
	private int codeReport = 0;
	int zan = 0;
	private FragmentCallback callback = null;
	TextView tv_reort_1;
	TextView tv_reort_2;
	TextView tv_reort_3;
	TextView tv_reort_4;
	TextView tv_reort_cancle;
	/**
	 * Index in listString of the image now uploading; reloadLive resets it to 0 and handler1
	 * increments it after each successful upload.
	 */
	int j = 0;
	String lat = "";
	String lng = "";
	String address = "";
	String short_name = "";
	String content = "";
	String aids = "";
	Bitmap bitmap;
	Bitmap originalBitmap = null;
	byte[] data;
	String deal_path = "";
	/**
	 * Time of the last resend start; tv_reload allows a new resend only after 120000 ms (two
	 * minutes) unless flag is nonzero.
	 */
	long lastClickTime = 0;
	File file;
	String resultPic = "";
	/**
	 * tb_live row id of the draft being resent; the status updates, the delete on success and the
	 * live_fail marking all use it.
	 */
	int sqlId;
   /**
    * Resend outcome: 0 while a resend is pending, 1 after the server accepts it, -1 after any
    * failure (handler codes 40 and 50, handler1 code 0).
    */
   int flag = 0;
   /**
    * Refreshed from EMAIL_STATUS_KEY before each like or more action; only "1" lets the action
    * proceed, otherwise ActivateEmail opens.
    */
   private String email_acitivate1 = "0";
	/**
	 * Local image paths of the draft being resent, split from its comma-separated pic_name.
	 */
	List<String> listString;
	Timer mTimer;
	/**
	 * Reads the login UID at once through getUid; if no UID is stored, that call writes empty
	 * strings back to the login preferences.
	 */
	public PlLiveScanAdapter(Context context, List<Info> list,
			SQLiteDatabase db, LiveCallBack lCallBack,
			FragmentCallback callback, LiveBack liveBack) {
		super(context, list);
		inflater = LayoutInflater.from(context);
		this.db = db;
		this.lCallBack = lCallBack;
		this.callback = callback;
		this.liveBack = liveBack;
		// Mode 0 is Context.MODE_PRIVATE; every preference read and write in this adapter goes
		// through this one file.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		uid = getUid(uid, db);
	}

	/**
	 * Builds a row by position. With D drafts and P posts, getCount returns D+P; positions 0..D-1
	 * show the draft status layout, and position p >= D shows items.get(p-D). For example, with 2
	 * drafts, position 4 shows items.get(2).
	 */
	@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// Inflated before any row logic so that the report-reason views exist when the post branch
		// below wires reportListener to them.
		layout_ = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog,
				null);
		// A recycled view without a tag gets a fresh inflate and holder; otherwise the holder
		// stored in the tag is reused.
		if (v == null || v.getTag() == null) {// 优化
			v = inflater.inflate(R.layout.live_scan_item, null);
			item = new ItemLive();
			item.mImages = (ImagesRelativeLayout) v
					.findViewById(R.id.gv_live_image1);
			item.tv_user = (TextView) v.findViewById(R.id.tv_user);
			item.tv_time = (TextView) v.findViewById(R.id.tv_time);
			item.tv_location = (TextView) v.findViewById(R.id.tv_address);
			item.tv_content = (TextView) v.findViewById(R.id.tv_live_content);
			item.ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
			item.ll_zan = (LinearLayout) v.findViewById(R.id.ll_zan);
			item.ll_collect = (LinearLayout) v.findViewById(R.id.ll_collect);
			item.ll_more = (LinearLayout) v.findViewById(R.id.ll_more);
			item.live_image = (CircleImageView) v.findViewById(R.id.live_image);
			item.tv_comment = (TextView) v.findViewById(R.id.tv_comment);
			item.tv_zan = (TextView) v.findViewById(R.id.tv_zan);
			item.iv_fave = (ImageView) v.findViewById(R.id.iv_collect);
			item.iv_zan = (ImageView) v.findViewById(R.id.iv_zan);
			item.ll_image = (LinearLayout) v.findViewById(R.id.ll_image);
			//发送中...
			item.iv_sort = (TextView) v.findViewById(R.id.iv_sort);
			item.iv_timer = (ImageView) v.findViewById(R.id.iv_timer);
			item.send_status = (TextView) v.findViewById(R.id.send_status);
			item.del = (ImageView) v.findViewById(R.id.del);
			item.img_fail = (ImageView) v.findViewById(R.id.img_fail);
			item.reload = (ImageView) v.findViewById(R.id.reload);
			item.rl_live_status = (RelativeLayout) v.findViewById(R.id.rl_live_status);
			item.ll_live = (LinearLayout) v.findViewById(R.id.ll_live);
			item.tv_reload = (TextView) v.findViewById(R.id.tv_reload);
			item.tv_del = (TextView) v.findViewById(R.id.tv_del);
			item.live_divider = (TextView) v.findViewById(R.id.live_divider);
			item.fail_divider = (TextView) v.findViewById(R.id.fail_divider);
			v.setTag(item);
		}		
				// Captured as a final copy so the draft delete and resend listeners keep the
				// position they were bound for.
				final int line = position;
				item = (ItemLive) v.getTag();
				
				// getLiveDrafts is queried again on each use, so a draft deleted elsewhere moves
				// the boundary on the next bind.
				if (position < FanDBOperator.getLiveDrafts(db, "tb_live", uid).size()){
					// The failure thumbnail is the draft's stored image path, decoded for display;
					// a draft with no image hides it just below.
					Drawable bd = new BitmapDrawable(ImageUtil.decodeBitmapForDisplay(FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(position).getImage()));
					item.img_fail.setBackgroundDrawable(bd);
					if (FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(position).getImage() == null){
						item.img_fail.setVisibility(View.GONE);
					}else{
						item.img_fail.setVisibility(View.VISIBLE);
					}
					item.send_status.setText(FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(position).getStatus());
					// A sending status starts with the live_ing text (for example live_ing plus
					// "...(2/3)"), so the prefix comparison hides delete and resend while an
					// upload is running.
					if (context.getString(R.string.live_ing).equals(item.send_status.getText().toString().substring(0,context.getString(R.string.live_ing).length()))){
						item.del.setVisibility(View.GONE);
						item.reload.setVisibility(View.GONE);
					}else{
						item.del.setVisibility(View.VISIBLE);
						item.reload.setVisibility(View.VISIBLE);
					}
					// The last draft hides its bottom divider so that it doesn't double up with
					// the first post row.
					if (position + 1 == FanDBOperator.getLiveDrafts(db, "tb_live", uid).size()){
						item.fail_divider.setVisibility(View.GONE);
					}else{
						item.fail_divider.setVisibility(View.VISIBLE);
					}
					item.rl_live_status.setVisibility(View.VISIBLE);
					item.ll_live.setVisibility(View.GONE);
				}else{
					item.rl_live_status.setVisibility(View.GONE);
					item.ll_live.setVisibility(View.VISIBLE);
					int size = position;
				    // Maps the adapter position to the server list, for example position 3 with 1
				    // draft reads items.get(2).
				    info = items.get(size - FanDBOperator.getLiveDrafts(db, "tb_live", uid).size());
				    // When drafts exist, the first post row (offset 0) hides its top divider; with
				    // no drafts, only position 0 hides both dividers.
				    if (FanDBOperator.getLiveDrafts(db, "tb_live", uid).size() > 0){
				    	if (size - FanDBOperator.getLiveDrafts(db, "tb_live", uid).size() == 0){
				    		item.live_divider.setVisibility(View.GONE);
				    	}
				    	item.fail_divider.setVisibility(View.GONE);
				    }else{
				    	if (size == 0){
				    		item.live_divider.setVisibility(View.GONE);
				    		item.fail_divider.setVisibility(View.GONE);
				    	}else{
				    		item.live_divider.setVisibility(View.VISIBLE);
				    	}
				    }
				    // An empty slot returns the row without binding post fields or listeners, so
				    // it keeps whatever a previous bind left in it.
				    if (info == null){
				    	return v;
				    }
					id = info.getId() + "";
					item.tv_location.setText(info.getLive_location());
					// Sortorder "1" marks a pinned post: it shows iv_sort in place of the timer
					// icon and the date.
					if ("1".equals(info.getSortorder())) {
						item.iv_sort.setVisibility(View.VISIBLE);
						item.iv_timer.setVisibility(View.GONE);
						item.tv_time.setVisibility(View.GONE);
					} else {
						item.tv_time.setText(info.getDateline());
						item.iv_sort.setVisibility(View.GONE);
						item.iv_timer.setVisibility(View.VISIBLE);
						item.tv_time.setVisibility(View.VISIBLE);
					}
					item.tv_user.setText(info.getUser_name());
					// Sets the text and may append a gray "全部" marker; see getString.
					getString(info.getContent(), item.tv_content,
							info.getDetail_content());
					Picasso.with(context).load(info.getAvatarurl())
							.fit()
							.into(item.live_image);
					item.tv_comment.setText(info.getComment_count());
					item.tv_zan.setText(info.getZan());
					if ("1".equals(info.getIsFav())) {
						item.iv_fave
								.setBackgroundDrawable(context
										.getResources()
										.getDrawable(R.drawable.live_collected));
					} else {
						item.iv_fave.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.live_collect));
					}
					if ("1".equals(info.getIsZan())) {
						item.iv_zan.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.live_zaned));
						item.tv_zan.setTextColor(context.getResources().getColor(
								R.color.location));
					} else {
						item.iv_zan.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.live_zan));
						item.tv_zan.setTextColor(context.getResources().getColor(
								R.color.futi_gray));
					}
					item.ll_image.setVisibility(View.VISIBLE);
					item.mImages.setItentInfo(info);
					item.mImages.setImages(info.getLive_images());
					// Tags hold the adapter position, drafts included; every click handler
					// subtracts the current draft count to reach the items index.
					item.ll_zan.setTag(position);
					item.ll_collect.setTag(position);
					item.ll_more.setTag(position);
					item.ll_comment.setTag(position);
					item.tv_zan.setTag(position);
					item.tv_user.setTag(position);
					item.live_image.setTag(position);
					// 点赞
					item.ll_zan.setOnClickListener(new OnClickListener() {

						@SuppressLint("ShowToast")
						@Override
						public void onClick(View v) {
							// Reloads the UID on each click so a logout since binding sends the
							// user to login. Liking your own post only shows a toast; other posts
							// go to lCallBack with the items index.
							uid = getUid(uid, db);
							if (uid == null || "".equals(uid)) {
								// 跳转到登录页
								Intent intentLogin = new Intent(
										context,
										LoginAndRegisterActivity.class);
								context.startActivity(intentLogin);
							}else{
								email_acitivate1 = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "0");
							    if ("1".equals(email_acitivate1)){
							    	// Compares the post owner's uid with the current user to block
							    	// liking your own post.
							    	if (uid.equals(items.get((Integer) v.getTag()
									- FanDBOperator.getLiveDrafts(db, "tb_live", uid).size()).getUid())) {
										Toast.makeText(context, context.getResources()
												.getString(R.string.no_zan), 2000).show();
									} else if (lCallBack != null) {
										lCallBack.liveCallBack((Integer) v.getTag()
												- FanDBOperator.getLiveDrafts(db, "tb_live", uid).size(), v,
														items);
									}
							    }else{
									toActivateEmailActivity();
								}
							}
						}
					});
					// 收藏
					item.ll_collect.setOnClickListener(new OnClickListener() {

						// Collecting needs only a login (no email check) and passes the items
						// index to lCallBack.callbackCollect.
						@Override
						public void onClick(View v) {
							uid = getUid(uid, db);
							if (uid == null || "".equals(uid)) {
								// 跳转到登录页
								Intent intentLogin = new Intent(
										context,
										LoginAndRegisterActivity.class);
								context.startActivity(intentLogin);
							} else if (lCallBack != null) {
								lCallBack.callbackCollect((Integer) v.getTag()
										- FanDBOperator.getLiveDrafts(db, "tb_live", uid).size(), items);
							}
						}
					});
					// 更多
					item.ll_more.setOnClickListener(live_list);
					// 评论
					item.ll_comment.setOnClickListener(live_list);
					// The name and avatar share live_list with more and comment; it switches on
					// the view id.
					item.tv_user.setOnClickListener(live_list);
					item.live_image.setOnClickListener(live_list);
					tv_reort_1 = (TextView) layout_
							.findViewById(R.id.tv_reort_1);
					tv_reort_2 = (TextView) layout_
							.findViewById(R.id.tv_reort_2);
					tv_reort_3 = (TextView) layout_
							.findViewById(R.id.tv_reort_3);
					tv_reort_4 = (TextView) layout_
							.findViewById(R.id.tv_reort_4);
					tv_reort_cancle = (TextView) layout_
							.findViewById(R.id.tv_reort_cancle);

					// Attached on every post bind because layout_ is new each time.
					tv_reort_1.setOnClickListener(reportListener);
					tv_reort_2.setOnClickListener(reportListener);
					tv_reort_3.setOnClickListener(reportListener);
					tv_reort_4.setOnClickListener(reportListener);
					tv_reort_cancle.setOnClickListener(reportListener);
				}
				// The static pp carries the draft position to the static showAlert, whose confirm
				// button deletes that tb_live row.
				item.tv_del.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only one pending delete position exists across all rows; the latest tap
						// wins.
						pp = line;
						showAlert(context, PlLiveScanAdapter.this);
					}
				});
				
				////////////////////////////////////重新发送点击事件//////////////////////////////
				item.tv_reload.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// After two minutes idle, a resend starts unless the first draft's status
						// shows it is already sending; the start time is then recorded.
						if (System.currentTimeMillis() - lastClickTime > 120000){
							flag = 0;
							sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(line).getId();
							Info in = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(line);
							if (!context.getString(R.string.live_ing).equals(FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(0).getStatus().substring(0,context.getString(R.string.live_ing).length()))){
								reloadLive(in);
								lastClickTime = System.currentTimeMillis();
							}
						}else{
							// Within two minutes, a resend goes through only once the previous one
							// has finished (flag 1 or -1), and flag returns to 0.
							if (flag != 0){
							sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(line).getId();
							Info in = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(line);
								reloadLive(in);
								lastClickTime = System.currentTimeMillis();
								flag = 0;
							}
						}
					}
				});
		return v;
	}

	/**
	 * Bottom-sheet menu for a post. The owner sees delete in place of report; report opens the
	 * reason dialog. The dialog is kept in report so the item listeners can dismiss it.
	 */
	@SuppressLint("InflateParams")
	public Dialog showReport(Context context, final Info info) {
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		final LinearLayout ll_report_detail = (LinearLayout) layout
				.findViewById(R.id.ll_report_detail);
		final TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		final LinearLayout ll_del = (LinearLayout) layout
				.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		TextView report_line = (TextView) layout.findViewById(R.id.report_line);
		line.setVisibility(View.VISIBLE);
		// The post's uid must be non-null here; a match with the current user swaps report for
		// delete.
		if (info.getUid().equals(uid)) {
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
		}

		ll_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteLive(info);
				if (report != null) {
					report.dismiss();
				}
			}
		});
		// The reason dialog is built on first use from the current layout_ and then reused, so
		// later taps reshow the views it was first built from.
		ll_report_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (report != null) {
					report.dismiss();
				}
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.show();
				} else {
					mInformReasonsDialog = showReportDetail(context, layout_);
				}
			}
		});
		tv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (report != null) {
					report.dismiss();
				}
			}
		});
		// The large minimum width stretches the content across the dialog, and BOTTOM gravity with
		// a negative y keeps it on the bottom edge.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		// Saved so that the delete, report and cancel listeners can close this sheet.
		report = dlg;
		return dlg;

	}
	
	/**
	 * Shows an already-inflated view in the same bottom-sheet style; the caller keeps the returned
	 * dialog to show or dismiss it later.
	 */
	public Dialog showReportDetail(Context context, LinearLayout view) {
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		view.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(view);
		dlg.show();

		return dlg;

	}

	/**
	 * Created with the looper of the thread that builds the adapter, so the list changes below run
	 * on that thread. Codes: 1 like, 2 collect, 4 delete, 5 report, 40 publish reply, 50 publish
	 * failed without a reply.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Clearing zan lets live_list send the next like; sendZan sets it to 1.
				zan = 0;
				if (parseInfo != null) {
					if ("1".equals(parseInfo.getStatus())) {
						// Both branches toggle the local like from the current isZan, whatever
						// MsgAdminInfo says; for example, zan "12" with isZan "1" becomes "11" and
						// "0". The count must be an integer string or parseInt throws.
						if ("0".equals(parseInfo.getMsgAdminInfo())) {
							if ("1".equals(items.get(clickPosition_).getIsZan())) {// 已经点过赞，即点了赞没点取消赞
								items.get(clickPosition_)
										.setZan((Integer.parseInt(items
												.get(clickPosition_).getZan()) - 1)
												+ "");
								items.get(clickPosition_).setIsZan("0");// 设置状态
								notifyDataSetChanged();
							} else {// 点下赞
								items.get(clickPosition_).setZan(
										(Integer.parseInt(items.get(clickPosition_)
												.getZan()) + 1)
												+ "");
								items.get(clickPosition_).setIsZan("1");
								notifyDataSetChanged();
							}
						} else {
							if ("0".equals(items.get(clickPosition_).getIsZan())) {
								// 没点过赞点下“取消赞“没取消赞
								items.get(clickPosition_).setZan(
										(Integer.parseInt(items.get(clickPosition_)
												.getZan()) + 1)
												+ "");
								items.get(clickPosition_).setIsZan("1");

								notifyDataSetChanged();
							} else {
								// 点过赞点下“取消赞“取消赞
								items.get(clickPosition_).setZan(
										(Integer.parseInt(items.get(clickPosition_)
												.getZan()) - 1)
												+ "");
								items.get(clickPosition_).setIsZan("0");
								notifyDataSetChanged();
							}

						}
					} else if ("0".equals(parseInfo.getStatus())) {
						// A status of "0" shows the server message; the local state stays as it
						// is.
						Toast.makeText(context, parseInfo.getMsgAdminInfo(), 1)
								.show();
					}
				}
			} else if (msg.what == 2) {
				// State 1 marks the post collected and 3 uncollected; any other state leaves isFav
				// unchanged.
				if ("1".equals(parseInfo.getStatus())) {
					if (parseInfo.getStateAdminInfo() == 1) {
						items.get(clickPosition_).setIsFav("1");
						notifyDataSetChanged();
					} else if (parseInfo.getStateAdminInfo() == 3) {
						items.get(clickPosition_).setIsFav("0");
						notifyDataSetChanged();
					}
				}
			}else if(msg.what == 3){
				
			}else if(msg.what == 4){// 删除直播接口
				// Removes the post at clickPosition_ without checking the reply status, then shows
				// the server message.
				items.remove(clickPosition_);
				notifyDataSetChanged();
				Toast.makeText(context, parseInfo.getMsgAdminInfo(), 1).show();
			}else if(msg.what == 5){//举报接口
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				Toast.makeText(context, parseInfo.getMsgAdminInfo(), 1).show();
			}else if (msg.what == 40){
				//发布成功
				if ("1".equals(parseInfo.getStatus())){
					// On success the draft row is deleted, liveBack tells the owner to refresh,
					// and a publish toast appears.
					flag = 1;
					FanDBOperator.deleteLiveDraft(db, sqlId + "");
					notifyDataSetChanged();//通知系统修改数据
					liveBack.liveBack();
					Toast.makeText(context, context.getString(R.string.live_publish), 1).show();
				}else{
					// On failure the server message, if present, is shown and the draft is marked
					// live_fail so that delete and resend reappear.
					flag = -1;
					if (parseInfo.getMsgAdminInfo() != null){
					Toast.makeText(context, parseInfo.getMsgAdminInfo(), 1).show();
					}
					FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_fail));
					notifyDataSetChanged();//通知系统修改数据
				}
				// Cleared after every publish reply so the next resend starts with no attachment
				// ids.
				UploadState.attachIds.delete(0, UploadState.attachIds.length());
			}else if (msg.what == 50){
				// Reached when there is no network or the reply is empty: it marks the draft
				// failed and clears the ids.
				flag = -1;
				UploadState.attachIds.delete(0, UploadState.attachIds.length());
				FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_fail));
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * Drives the image uploads: code 1 moves to the next image or publishes once all are sent, and
	 * code 0 fails the whole resend and resets the shared UploadState.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				j++;
				// With 3 images, j goes 1 and 2 (each calling oneByone), and on reaching 3 the
				// post itself is sent.
				if (j < listString.size()) {
					oneByone();
				}else{
					sendLive();
				}
			}else if (msg.what == 0){
				// One failed image aborts the resend: the status becomes live_fail and the pending
				// paths, count, bitmaps and ids are cleared.
				Toast.makeText(context,context.getString(R.string.live_pic_fail), Toast.LENGTH_SHORT).show();
				flag = -1;
				FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_fail));
				notifyDataSetChanged();//通知系统修改数据
                UploadState.imagePaths.clear();
                UploadState.max = 0;
                if (UploadState.bmp != null){
                UploadState.bmp.clear();
                }
                UploadState.attachIds.delete(0, UploadState.attachIds.length());
			}
		}
	};
	
	
	/**
	 * 删除
	 */
	public void deleteLive(final Info info) {
		// Fresh FanApi and FanParse objects on each call; the thread's reply reaches handler code
		// 4.
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources()
					.getString(R.string.no_network), 1).show();
		} else {
			// Id 0 means the post has no server id; the toast reuses the no_network text.
			if (info.getId() == 0) {
				Toast.makeText(context, context.getResources()
						.getString(R.string.no_network), 1).show();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The delete is typed "live" and sent with the current uid.
						result = fanApi.deleteByType(info.getId() + "", uid, "live");
						parseInfo = fanParse.parseLiveDelete(result);
						handler.sendEmptyMessage(4);
					}
				}).start();
			}
		}
	}


	/**
	 * Sets zan to 1 before the thread starts, so live_list ignores further like taps until handler
	 * code 1 clears it.
	 */
	public void sendZan(final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources()
					.getString(R.string.no_network), 1).show();
		} else {
			// Id 0 shows live_null and sends nothing.
			if (info.getId() == 0) {
				Toast.makeText(context, context.getResources()
						.getString(R.string.live_null), 1).show();
			} else {
				zan = 1;
				new Thread(new Runnable() {

					@Override
					public void run() {
						result = fanApi.zanLive(info.getId() + "", uid);
						parseInfo = fanParse.parseLiveZan(result);
						handler.sendEmptyMessage(1);
					}
				}).start();
			}
		}
	}

	/**
	 * Toggles the collect state on the server; handler code 2 reads the resulting state from the
	 * reply.
	 */
	public void sendCollect(final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources()
					.getString(R.string.no_network), 1).show();
		} else {
			if (info.getId() == 0) {
				Toast.makeText(context, context.getResources()
						.getString(R.string.no_network), 1).show();
			} else {

				new Thread(new Runnable() {

					@Override
					public void run() {
						result = fanApi.collectLive(info.getId() + "",
								uid, "live");
						parseInfo = fanParse.parseLiveCollect(result);
						handler.sendEmptyMessage(2);
					}
				}).start();
			}
		}
	}

	/**
	 * Sends one fixed report reason; the reply is parsed with the delete parser and shown by
	 * handler code 5, which also closes the reason dialog.
	 */
	public void sendReportDetail(final String content, final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources()
					.getString(R.string.no_network), 1).show();
		} else {
			// An empty or null reason shows live_report_fail and sends nothing.
			if ("".equals(info.getId() + "") || info.getId() + "" == null) {
				Toast.makeText(context, context.getResources()
						.getString(R.string.live_null), 1).show();
			}else if ("".equals(content) || content == null) {
				Toast.makeText(context, context.getResources()
						.getString(R.string.live_report_fail), 1).show();
			}else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						result = fanApi.reportLive(info.getId() + "", "live", uid, content);
						parseInfo = fanParse.parseLiveDelete(result);
						handler.sendEmptyMessage(5);
					}
				}).start();
			}
		}
	}

	/**
	 * Counts drafts only if ensureTable reports tb_live; for example, 2 drafts and 10 posts give
	 * 12, and a null items list gives 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (items == null) {
			count = 0;
		} else {
			if (FanDBOperator.ensureTable("tb_live", db)) {
				count = items.size() + (FanDBOperator.getLiveDrafts(db, "tb_live", uid).size());
			} else {
				count = items.size();
			}
		}
		return count;
	}

	/**
	 * A draft position returns the tb_live Info; later positions return items after subtracting
	 * the draft count.
	 */
	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		} else {
			int pp = position;
			if (pp < FanDBOperator.getLiveDrafts(db, "tb_live", uid).size()) {
				// A local row is read from tb_live; list keeps the server posts.
				return FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(pp);
			} else {
				pp = pp - FanDBOperator.getLiveDrafts(db, "tb_live", uid).size();
			}
			return items.get(pp);
		}
	}

	/**
	 * The id is the adapter position, so it changes whenever a draft is added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 网络检测
	public boolean checkNetwork() {
		// A new checker is built on every call; each network action calls this first.
		NetworkChecker network = new NetworkChecker(context);
		boolean result1 = network.isConnected();
		return result1;
	}

	/**
	 * Row view holder stored in the row's tag by getView. The draft layout (rl_live_status) and
	 * the post layout (ll_live) share it, and only one is visible at a time.
	 */
	class ItemLive {
		ListView lv_loading;
		ImageView img_fail;
		ImageView del;
		ImageView reload;
		// 直播标题
		TextView tv_user;
		TextView tv_time;
		// 图片
		LinearLayout ll_image;
		ImagesRelativeLayout mImages;
		// 时间和地址
		TextView tv_location;
		// 内容
		TextView tv_content;
		// 评论
		LinearLayout ll_comment;
		TextView tv_comment;
		// 赞
		LinearLayout ll_zan;
		TextView tv_zan;
        //收藏
		LinearLayout ll_collect;
		ImageView iv_fave;

		ImageView iv_zan;
		ImageView iv_timer;
		
		// 更多
		LinearLayout ll_more;
		// 头像
		CircleImageView live_image;
		//发送中...
		TextView iv_sort;
		LinearLayout ll_live;
		RelativeLayout rl_live_status;
		TextView send_status;
		TextView tv_reload;
		TextView tv_del;
		TextView live_divider;
		TextView fail_divider;
	}

	/**
	 * Draft position awaiting delete confirmation, set by the tv_del listener in getView.
	 */
	static int pp;

	/**
	 * Confirm dialog for deleting a local draft. Being static, it reads the static db, uid and pp,
	 * and redraws through the adapter passed in.
	 */
	@SuppressLint("InflateParams")
	public static Dialog showAlert(final Context context,final PlLiveScanAdapter adapter) {
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.exit_or_not_dialog, null);
		TextView tv_title_dialog = (TextView) layout
				.findViewById(R.id.tv_title_dialog);
		TextView tv_title_ok = (TextView) layout
				.findViewById(R.id.tv_exit_ensure);
		TextView popup_cancel = (TextView) layout
				.findViewById(R.id.tv_exit_not);
		tv_title_dialog.setText("是否删除该条直播");
		popup_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_title_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Looks the draft up again by pp when the user confirms, so it targets whatever
				// draft is at that position now.
				int sql = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(pp).getId();
				FanDBOperator.deleteLiveDraft(db, sql + "");
				adapter.notifyDataSetChanged();
			}
		});
		// Same full-width trick as the bottom sheets, but the dialog is centered.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeCenterScreen = 17;
		lp.y = cMakeCenterScreen;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;

	}
	//宽度
	public int getScreenWidth() {
		// Returns the default display's width in pixels.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.widthPixels;

	}

	/**
	 * Returns the display density scale, not a width; context must be an Activity or the cast
	 * throws.
	 */
	public float getPhoneWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float phoneDensity1 = dm.density;
		return phoneDensity1;
	}

	/**
	 * The code argument is only overwritten: it returns 0 after opening login when uid is empty,
	 * and 1 otherwise.
	 */
	private int toLoginActvity(int code) {
		if ("".equals(uid) || uid == null) {
			code = 0;
			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
		} else {
			code = 1;
		}
		return code;
	}
	/**
	 * 直播列表点击监听
	 */
	OnClickListener live_list = new OnClickListener() {

		// Shared click handler for more, comment, user name and avatar. It turns the view's
		// position tag into an items index and keeps the post in infoItemClick for the report
		// listeners.
		@Override
		public void onClick(View v) {
			clickPosition_ = (Integer) v.getTag()
					- FanDBOperator.getLiveDrafts(db, "tb_live", uid).size();
			// With an empty items list, infoItemClick keeps the post from an earlier click.
			if (items != null && items.size() != 0){
				infoItemClick = items.get(clickPosition_);
			}
			switch (v.getId()) {
			case R.id.tv_user:
				if (callback != null) {
					// The callback is told before the friend page opens; the intent carries the
					// clicked post as "info".
					callback.setFragment(88115, null);
				}
				// 跳转到friend详情页
				if (infoItemClick != null) {
					Intent intentFriend = new Intent(context, ToAtFriend.class);
					intentFriend.putExtra("info", infoItemClick);
					context.startActivity(intentFriend);
					((Activity) context).overridePendingTransition(
							R.anim.anim_in, R.anim.anim_out);
				}
				break;
			case R.id.live_image:
				if (callback != null) {
					callback.setFragment(88115, null);
				}
				// 跳转到fiend详情页
				if (infoItemClick != null) {
					Intent intentFriend = new Intent(context, ToAtFriend.class);
					intentFriend.putExtra("info", infoItemClick);
					context.startActivity(intentFriend);
					((Activity) context).overridePendingTransition(
							R.anim.anim_in, R.anim.anim_out);
				}
				break;

			case R.id.ll_zan:
				uid = getUid(uid, db);
				codeZan = toLoginActvity(codeZan);
				if (codeZan != 0) {
					email_acitivate1 = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "0");
					if ("1".equals(email_acitivate1)){
				// Sends a like only when none is in flight (zan is 0).
				if (zan == 0) {
					sendZan(infoItemClick);
				}
					}else{
						toActivateEmailActivity();
					}
				}
				break;
			case R.id.ll_collect:
				uid = getUid(uid, db);
				codeCollect = toLoginActvity(codeCollect);
				if (codeCollect != 0) {
					sendCollect(infoItemClick);
				}
				break;
			case R.id.ll_comment:
				uid = getUid(uid, db);
				codeReply = toLoginActvity(codeReply);
				if (codeReply != 0) {
					Intent i = new Intent(context,
							PlLiveScanDetailActivity.class);
					// Marks the post so the detail page knows it was opened from the comment
					// button.
					infoItemClick.setTag("fromComment");
					i.putExtra("info", infoItemClick);
					context.startActivity(i);
				}
				break;
			case R.id.ll_more:
				uid = getUid(uid, db);
				codeReport = toLoginActvity(codeReport);
				if (codeReport != 0) {
					email_acitivate1 = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "0");
					if ("1".equals(email_acitivate1)){
						showReport(context, infoItemClick);
					}else{
						toActivateEmailActivity();
						}
				}
				break;
			}
		}

	};

	OnClickListener reportListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The three fixed reasons are sent at once for infoItemClick; the fourth opens
			// EditReportActivity for a typed reason.
			switch (v.getId()) {
			case R.id.tv_reort_1:
				sendReportDetail(context
						.getString(R.string.tv_reason_inform1),
						infoItemClick);
				break;
			case R.id.tv_reort_2:
				sendReportDetail(context
						.getString(R.string.tv_reason_inform2),
						infoItemClick);
				break;
			case R.id.tv_reort_3:
				sendReportDetail(context
						.getString(R.string.tv_reason_inform3),
						infoItemClick);
				break;
			case R.id.tv_reort_4:
				// Only the type "live" and the post id as a string reach the edit page, not the
				// whole post.
				Intent i = new Intent(context, EditReportActivity.class);
				Info infoType = new Info();
				infoType.setTag("live");
				infoType.setIdString(infoItemClick.getId() + "");
				i.putExtra("info", infoType);
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.anim_in, R.anim.anim_out);
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			case R.id.tv_reort_cancle:
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Both callbacks receive an items index (drafts already subtracted) along with the full list.
	 */
	public interface LiveCallBack {

		public void liveCallBack(int position, View v, List<Info> infoList);

		public void callbackCollect(int position, List<Info> infoList);
	}
	/**
	 * Called after the server accepts a resent draft.
	 */
	public interface LiveBack{
		public void liveBack();
	}
	/**
	 * Supplied by the constructor; it must be non-null by the time a resend succeeds.
	 */
	LiveBack liveBack;
	

	/**
	 * 获取用户UID
	 */
	public String getUid(String uid,SQLiteDatabase dbd) {
		// SharedPreferences is checked first. On a miss (logged out) the fields are blanked and
		// written back.
		uid = sp.getString(PrefKeys.UID_KEY, "");// 先从SharedPreferences里面取值
		// The loaded login record is always null here, so a missing UID always ends in empty
		// values and an empty return.
		if ("".equals(uid) || uid == null) {// 再从数据库中取值
			ArrayList<Info>	infos = null; // the login is kept in the preferences only (the old tb_fan_login table is gone)
			String activate_email = "";
			String login_email = "";
			String userName = "";
			String imageUrl = "";
			if (infos != null && infos.size() != 0) {
				Info info2 = infos.get(0);
				uid = info2.getUserInfo_uid();
				activate_email = info2.getUserInfo_activate();
				login_email = info2.getUserInfo_email();
				userName = info2.getUserInfo_username();
				imageUrl = info2.getUserInfo_avatarurl();
			} else {
				uid = "";
				activate_email = "";
				login_email = "";
				userName = "";
				imageUrl = "";
			}
			// SharedPreferences存值
			SharedPreferences.Editor ed = sp.edit();
			// Writes the UID and account fields together so the preferences agree with the
			// returned value.
			ed.putString(PrefKeys.UID_KEY, uid);// 用户uid
			ed.putString(PrefKeys.KEY_ACTIVE_STATUS, activate_email);// 是否激活
			ed.putString(PrefKeys.EMAIL_KEY, login_email);// 登录邮箱
			ed.putString(PrefKeys.USERNAME_KEY, userName);//用户名
			ed.putString(PrefKeys.AVATAR_KEY, imageUrl);//用户头像
			// commit writes synchronously, so the next getUid call sees the blanked values.
			ed.commit();
		}
		return uid;
	}
	/**
	 * 更新list
	 */
	public void upList(List<Info> list){
		// Only swaps the reference; nothing is redrawn until the owner calls notifyDataSetChanged.
		this.items = list;
	}
	/**
	 * 重新发送
	 * @param info
	 */
	public void reloadLive(Info info){
		// Copies the draft's fields into adapter fields that sendLive reads later, on another
		// thread.
		j = 0;
		listString = new ArrayList<String>();
		String picName = info.getPic_name();
		sqlId = info.getId();
		lat = info.getLat();
		lng = info.getLng();
		content = info.getContent();
		address = info.getAddress();
		short_name = info.getShort_anme();
		// pic_name is comma-separated, so "a.jpg,b.jpg" yields two uploads; a null or empty value
		// yields none.
		if(null!=picName&&!"".equals(picName)){
			String[] strs = picName.split(",");
			for(String substr:strs){
				listString.add(substr);
			}
		}
		liveSend();
	}
	/**
	 * 判断是否有图片，如果有，将图片上传完毕再发送直播
	 */
	public void liveSend(){
		// With no images it publishes at once and marks the draft live_ing; with N images the
		// status shows "(1/N)" and the first upload starts.
		if (listString.size() == 0){//没有图片，直接发送直播
			sendLive();
			FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_ing));
			notifyDataSetChanged();
		}else{//有图片，逐一发送
			if (j < listString.size()) {
				FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_ing) + "..." + "(" + (1) + "/" +listString.size() + ")");
				notifyDataSetChanged();
				oneByone();
			}else{
				sendLive();
		     }
		}
     	}
	
	public void sendLive(){
		// Resets parseInfo and the API objects before a publish.
		parseInfo = new Info();
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		aids = "";
		// Strips one trailing comma, so "12,15," becomes "12,15"; an empty builder sends empty
		// aids.
		if (UploadState.attachIds.length() > 0){
		if ( ','== UploadState.attachIds.charAt(UploadState.attachIds.length() - 1) || ",".equals(UploadState.attachIds.charAt(UploadState.attachIds.length() - 1))){
			UploadState.attachIds.deleteCharAt(UploadState.attachIds.length() - 1);
		}
		aids = UploadState.attachIds.toString();
		}
		
		if (!checkNetwork()){
			handler.sendEmptyMessage(50);
		}else{

			// The post is rebuilt from the fields reloadLive copied, plus the uid and the stored
			// FID preference.
			new Thread(new Runnable() {
				@Override
				public void run() {							
					// GuideApi.addLive takes the report as an Info (as PlLiveAddService sends it).
					Info live = new Info();
					live.setUid(uid);
					live.setFid(sp.getString(PrefKeys.FID, ""));
					live.setLng(lng);
					live.setLat(lat);
					live.setAddress(address);
					live.setContent(content);
					live.setShort_anme(short_name);
					result = fanApi.addLive(live, aids);
					// A null or empty reply goes to code 50 (marked failed); any other reply is
					// parsed and handled by code 40.
					if ("".equals(result) || result == null){
						handler.sendEmptyMessage(50);
					}else{
					parseInfo = fanParse.addLive(result);
					handler.sendEmptyMessage(40);
					}
				}
			}).start();

		}
	}
	public void oneByone(){
		// Shows the progress as the 1-based index, for example "(2/3)" while j is 1.
		FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_ing) + "..." + "(" + (j + 1) + "/" +listString.size() + ")");
		notifyDataSetChanged();
		deal_path = "";
		originalBitmap = null;
		// Decodes the source image and saves a copy under the external storage folder "zhibo",
		// using j in the name; the upload sends that copy.
		originalBitmap = ImageUtil.decodeBitmapForDisplay(listString.get(j));
		deal_path = ImageUtil.saveBitmapWithIndex(originalBitmap, Environment.getExternalStorageDirectory()
				+ "/zhibo", j);
		file = new File(deal_path);
		sendPic(file);
		}
	/**
	 * 发送图片
	 * 
	 * @param file
	 */
	public void sendPic(final File file) {
		// Reloads the UID so the upload form carries the current user; without a network, handler1
		// code 0 fails the resend.
		fanParse = new FanParse(context);
		uid = getUid(uid, db);
		if (!checkNetwork()) {
			handler1.sendEmptyMessage(0);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {

					// Attempt counter for the retry loop below.
					int whileCode = 0;
					Map<String, String> param = new HashMap<String, String>();// 其它参数
					// Form fields sent with the image: id "0", origin "live", the uid and the
					// app's versionName (omitted if the package lookup fails).
					param.put("id", "0");
					param.put("origin", "live");
					param.put("uid", uid);
					try {
						param.put("version",
								context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
							
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					try {
						resultPic = "";
						// Runs three passes but uploads only while no reply exists; for example,
						// an empty first reply and a filled second mean the third pass skips the
						// upload.
						while (whileCode < 3) {
							if (resultPic == null || "".equals(resultPic)) {
								resultPic = FormUploader.upload(file, param);
							}
							whileCode++;
						}
						if (resultPic != null && !"".equals(resultPic)) {
							info = null;
							// The parsed upload result goes into the shared info field; null
							// counts as a failed image.
							info = fanParse.liveUploadImage(resultPic);
							if (info == null) {
								handler1.sendEmptyMessage(0);
							} else {
								handler1.sendEmptyMessage(1);
							}
						} else {
							handler1.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						// An exception here ends the thread without posting to handler1, so the
						// draft keeps its last progress status.
						e.printStackTrace();
					}

				}
			}).start();
		}

	}
	/**
	 * Sets the text, then appends a gray "全部" when the summary ends in "..." and differs in length
	 * from the full text. For example, "abcd..." (7 chars) with a 40-char detail gets the marker,
	 * and a content of 3 chars or fewer never does.
	 */
	public void getString(String content, TextView tv,String detailContent) {
		tv.setText(content);
		if (!"".equals(content) && content != null) {
			if (detailContent != null) {
				if (content.length() > 3) {
					String s = content.substring(content.length() - 3,
							content.length());
					if ("...".equals(s)) {
						if (content.length() != detailContent.length()) {
							SpannableString sp = new SpannableString("全部");
							ForegroundColorSpan span = new ForegroundColorSpan(
									context.getResources().getColor(R.color.gray_99));
							sp.setSpan(span, 0, sp.length(),
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							tv.append(sp);
						}
					}
				}
			}
		}
	}
	/**
	 * 更新UI
	 */
	public void updataView(int posi,ListView listView) {
		// Does nothing unless posi lies in the visible range of listView.
		int visibleFirstPosi = listView.getFirstVisiblePosition();
		int visibleLastPosi = listView.getLastVisiblePosition();
		if (posi >= visibleFirstPosi && posi <= visibleLastPosi){
			// Writes the draft's status through the last-bound holder, then stores that draft in
			// items at the same index.
			item.send_status.setText(FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(posi).getStatus());
			items.set(posi, FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(posi));
		}
	}
	/**
	 * 跳转邮件激活页
	 */
	Intent intentActivate = null;

	/**
	 * The intent is built once and reused for every start.
	 */
	private void toActivateEmailActivity() {
		if (intentActivate == null){
			intentActivate = new Intent(context, ActivateEmail.class);
		}
		context.startActivity(intentActivate);
	}
}
