/*
 * Binds each Info post to a recycled list row, held through an ItemLive tag, showing the author,
 * the time or a badge, the text with a three-line collapse toggle, the avatar, images, tags,
 * counts and the like and collect states. Tapping a row opens the detail screen for a result, and
 * tapping the address opens the map. Like, collect and text-toggle taps are handed to
 * LiveCallBack, and like and collect only go through once its checkUid allows them. The "more"
 * button opens a bottom sheet that offers delete to the post's owner and report to everyone else,
 * and report leads to a second reason sheet that is built once and reused. Delete, report, like
 * and collect requests run on new threads, and the Handler acts on delete results (4) and report
 * results (5).
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.MyBaseAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.NetworkChecker;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.view.ImagesRelativeLayout;
import com.mvc.view.LiveTextRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * 功能：最新动态列表适配器；
 */
public class PlNewLiveScanAdapter extends MyBaseAdapter<Info> {

	/**
	 * Implemented by the host screen. clickText, clickZan and clickCollect receive the row
	 * position and this adapter's live list, so the host can change that item. needMasterTrue is
	 * called from the delete worker thread once the request has returned.
	 */
	public interface LiveCallBack {
		void needMasterTrue();
		boolean checkUid();
		void clickText(int p, List<Info> list);
		void clickZan(int p, View v, List<Info> list);
		void clickCollect(int p, View v, List<Info> list);
	}
	
	FanApi fanApi = null;
	FanParse fanParse = null;
	String result = "";
	String id = "";
	Info info = null;
	Info infoItemClick = null;
	 Info parseInfo = null;
	Dialog report = null;
	Dialog mInformReasonsDialog = null;
	LiveCallBack lCallBack;
	ItemLive item = null;
	LinearLayout  layout_ = null;
	static int pp;
	String PATH_PIC = "";
	int zan = 0;
	SharedPreferences sp;
	LayoutInflater inflater;
	private FragmentCallback callback = null;
	int j = 0;
	String lat = "";
	String lng = "";
	String address = "";
	String short_name = "";
	String content = "";
	List<String> listString;
	String aids = "";
	int sqlId;
	Bitmap originalBitmap = null;
	String deal_path = "";
	long lastClickTime = 0;
	String resultPic = "";
	int flag = 0;
	/**
	 * Static, so every adapter instance shares one value. It is read from preferences in the
	 * constructor, read again each time showReport opens, and used by the worker threads as the
	 * acting user.
	 */
	static String uid = "";
	private DisplayImageOptions options = null;
	Timer mTimer;
	File file;
	Bitmap bitmap;
	byte[] data;
	/**
	 * Assigned in initDialog when the reason sheet is first inflated, and null until then.
	 */
	TextView tv_reort_1;
	TextView tv_reort_2;
	TextView tv_reort_3;
	TextView tv_reort_4;
	TextView tv_reort_cancle;
	
	/**
	 * Reads the current uid from the private preferences file (mode 0) and prepares circular,
	 * uncached image options for the avatars. The db argument is taken but not kept.
	 */
	public PlNewLiveScanAdapter(Context context, List<Info> list,SQLiteDatabase db, LiveCallBack lCallBack,FragmentCallback callback) {
		super(context,list);
		this.inflater = LayoutInflater.from(context);
		this.lCallBack = lCallBack;
		this.callback=callback;
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		uid = sp.getString(PrefKeys.UID_KEY, "");
		options = JuneUtil.getOptionsCircleNoCache();
		JuneUtil.initImageLoader(context, options);
	}
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// A new row is inflated when nothing is recycled or the recycled view has no holder tag.
		// Note that item is a field, so after any getView call it points at the last row bound.
		if (null == v || v.getTag() == null) {
			v = inflater.inflate(R.layout.live_scan_item, null);
			item = new ItemLive();
			item.mImages = (ImagesRelativeLayout) v.findViewById(R.id.gv_live_image1);
			item.mLiveText = (LiveTextRelativeLayout) v.findViewById(R.id.live_tag_text);
			item.tv_user = (TextView) v.findViewById(R.id.tv_user);
			item.tv_time = (TextView) v.findViewById(R.id.tv_time);
			item.tv_location = (TextView) v.findViewById(R.id.tv_address);
			item.ll_location = (LinearLayout) v.findViewById(R.id.pl_click_adress);
			item.tv_content = (TextView) v.findViewById(R.id.tv_live_content);
			item.txClick = (TextView) v.findViewById(R.id.live_content_click);
			item.ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
			item.ll_zan = (LinearLayout) v.findViewById(R.id.ll_zan);
			item.ll_collect = (LinearLayout) v.findViewById(R.id.ll_collect);
			item.ll_more = (LinearLayout) v.findViewById(R.id.ll_more);
			item.live_image = (ImageView) v.findViewById(R.id.live_image);
			item.tv_comment = (TextView) v.findViewById(R.id.tv_comment);
			item.tv_zan = (TextView) v.findViewById(R.id.tv_zan);
			item.iv_fave = (ImageView) v.findViewById(R.id.iv_collect);
			item.iv_zan = (ImageView) v.findViewById(R.id.iv_zan);
			item.ll_image = (LinearLayout) v.findViewById(R.id.ll_image);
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
		item = (ItemLive) v.getTag();
		// Recycled rows may come from any position, so the status panel, body and toggle are reset
		// on every bind; the toggle stays hidden unless getString shows it.
		item.rl_live_status.setVisibility(View.GONE);
		item.ll_live.setVisibility(View.VISIBLE);
		item.txClick.setVisibility(View.GONE);
		
		// Only the first row hides its top divider. For example, position 0 gets no divider and
		// position 1 gets one.
		if(position == 0){
			item.live_divider.setVisibility(View.GONE);
		} else {
			item.live_divider.setVisibility(View.VISIBLE);
		}
		item.fail_divider.setVisibility(View.GONE);
		info = items.get(position);
		if (info != null) {
			// The field info is overwritten by the next getView call, so the listeners below
			// capture this final copy to act on this row's post.
			final Info itemInfo = info;
			id = info.getId() + "";
			item.tv_location.setText(info.getLive_location());
			// A sortorder of "1" shows the badge in place of the clock icon and time. Any other
			// value, including null, shows the dateline.
			if ("1".equals(info.getSortorder())) {//精华图标显示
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
			
			// This may set the toggle to "全部" with three lines and an ellipsis when the text is
			// longer than three lines.
			getString(info.getContent(), item.tv_content, item.txClick, info.getDetail_content(), position);
			
			// For posts flagged isBooleanAll, the state getString just set is flipped. "全部"
			// (collapsed) becomes unlimited lines with "收起", and any other toggle text resets to
			// three lines with "全部".
			if (info.isBooleanAll()) {
				if (item.txClick.getText().toString().equals("全部")) {
					item.tv_content.setMaxLines(Integer.MAX_VALUE);
					item.txClick.setText("收起");
				} else {
					item.tv_content.setMaxLines(3);
					item.txClick.setText("全部");
				}
			}
			
			// The avatar is only requested when a URL is present. Otherwise any pending load is
			// cancelled and the recycled ImageView is cleared.
			if (!"".equals(info.getAvatarurl()) && info.getAvatarurl() != null){
				ImageLoader.getInstance().displayImage(info.getAvatarurl(), item.live_image,options, new SimpleImageLoadingListener());
			} else {
				ImageLoader.getInstance().cancelDisplayTask(item.live_image);
				item.live_image.setImageDrawable(null);
			}
			
			item.tv_comment.setText(info.getComment_count());
			item.tv_zan.setText(info.getZan());
			// "1" means the post is collected or liked. Any other value shows the plain drawable,
			// and for likes also the grey text colour.
			if ("1".equals(info.getIsFav())) {
				item.iv_fave.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_collected));
			} else {
				item.iv_fave.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_collect));
			}
			if ("1".equals(info.getIsZan())) {
				item.iv_zan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_zaned));
				item.tv_zan.setTextColor(context.getResources().getColor(R.color.location));
			} else {
				item.iv_zan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_zan));
				item.tv_zan.setTextColor(context.getResources().getColor(R.color.futi_gray));
			}
			// The image grid shows only for a non-empty list and gets the same Info so it can use
			// the post's data.
			if (info.getLive_images() != null && info.getLive_images().size() != 0) {
				item.ll_image.setVisibility(View.VISIBLE);
				item.mImages.setItentInfo(items.get(position));
				item.mImages.setImages(info.getLive_images());
			} else {
				item.ll_image.setVisibility(View.GONE);
			}
			
			List<Info> listTag = info.getLive_hotTag();
			if (listTag != null && listTag.size() != 0) {
				item.mLiveText.setVisibility(View.VISIBLE);
				item.mLiveText.setTagText(listTag);
			} else {
				item.mLiveText.setVisibility(View.GONE);
			}
			
			// Positions are stored as tags so that the shared live_list listener can find the post
			// from the view tapped.
			item.ll_zan.setTag(position);
			item.ll_collect.setTag(position);
			item.ll_more.setTag(position);
			item.ll_comment.setTag(position);
			item.tv_zan.setTag(position);
			item.tv_user.setTag(position);
			item.live_image.setTag(position);
			final int p = position;
			
			// Nothing happens when there is no callback or checkUid returns false; otherwise the
			// host handles the like for position p.
			item.ll_zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (lCallBack != null) {
						if(!lCallBack.checkUid()) return;
						lCallBack.clickZan(p, view, items);
					}
				}
			});
			
			item.ll_collect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (lCallBack != null) {
						if(!lCallBack.checkUid()) return;
						lCallBack.clickCollect(p, v, items);
					}
				}
			});
			
			item.ll_more.setOnClickListener(live_list);
			item.ll_comment.setOnClickListener(live_list);
			item.tv_user.setOnClickListener(live_list);
			item.live_image.setOnClickListener(live_list);
			
			// A row tap clears the tag (the comment path sets "fromComment" instead), sets list
			// code 1 and the position, and starts the detail screen for result with request code
			// 1. This needs context to be an Activity, or the cast throws.
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(context,PlLiveScanDetailActivity.class);
					itemInfo.setTag("");
					itemInfo.setCodeLiveList(1);
					itemInfo.setPosition_(p);
					i.putExtra("info", itemInfo);
					((Activity) context).startActivityForResult(i,1);
				}
			});
			
			// Passes the whole post to the map screen, without waiting for a result.
			item.ll_location.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intentMap = new Intent(context,PlLiveMapActivity.class);
					intentMap.putExtra("info", itemInfo);
					((Activity) context).startActivity(intentMap);
				}
			});
			
		}
		return v;
	}

	/**
	 * One listener serves name, avatar, comment and more taps. It resolves the post from the
	 * position tag and keeps it in infoItemClick, which the report sheets later use as their
	 * target.
	 */
	OnClickListener live_list = new OnClickListener() {
		public void onClick(View vv) {
			infoItemClick = items.get((Integer) vv.getTag());
			switch (vv.getId()) {
			case R.id.tv_user:
			case R.id.live_image:
			// Name and avatar taps notify the fragment callback with code 88115, then open the
			// personal page with flag set to "是".
			if(callback!=null){
				callback.setFragment(88115, null);
			}
			if (infoItemClick != null) {
				Intent intentFriend = new Intent(context,DynamicPersionPageActivity.class);
				infoItemClick.flag = "是";
				intentFriend.putExtra("info", infoItemClick);
				context.startActivity(intentFriend);
			}
				break;
			// Works like a row tap but tags the post "fromComment" and uses startActivity, so no
			// result comes back.
			case R.id.ll_comment:
					if (lCallBack != null) {
						if(!lCallBack.checkUid()) return;
						final Intent i = new Intent(context,PlLiveScanDetailActivity.class);
						infoItemClick.setTag("fromComment");
						infoItemClick.setCodeLiveList(1);
						i.putExtra("info", infoItemClick);
						context.startActivity(i);
					}
				break;
			// The more sheet opens only when checkUid passes.
			case R.id.ll_more:
					if(!lCallBack.checkUid()) return;
					showReport(context, infoItemClick);
				break;
			}
		}
	};

	@SuppressLint("InflateParams")
	public Dialog showReport(Context context, final Info info) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.report_dialog, null);
		LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		TextView report_line = (TextView) layout.findViewById(R.id.report_line);
		line.setVisibility(View.VISIBLE);
		uid = sp.getString(PrefKeys.UID_KEY, "");
		if (info.getUid().equals(uid)) {
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
		}
		ll_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteLive(info);
				if (report != null) {
					report.dismiss();
				}
			}
		});
	
		// Closes this sheet and then shows the reason sheet. The reason layout is inflated at most
		// once via initDialog, and the dialog built from it is then reused on later taps.
		ll_report_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (report != null) {
					report.dismiss();
				}
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.show();
				} else {
					if (layout_ == null) initDialog();
					mInformReasonsDialog = showReportDetail(context, layout_);
				}
			}
		});
		
		// tv_del here acts as cancel and only dismisses the sheet.
		tv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (report != null) {
					report.dismiss();
				}
			}
		});
		// A huge minimum width combined with bottom gravity makes the sheet span the screen width
		// along the bottom edge; showReportDetail repeats this setup.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		report = dlg;
		return dlg;
	}
	
	@SuppressLint("InflateParams")
	private void initDialog() {
		layout_ = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog, null);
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
	
	/**
	 * Reasons 1 to 3 send their string resource as the report text for infoItemClick. Reason 4
	 * opens the edit screen with a fresh Info tagged "live" that carries the post id as a string,
	 * then closes the reason sheet. Cancel only closes it.
	 */
	OnClickListener reportListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_reort_1:
				sendReportDetail(context.getString(R.string.tv_reason_inform1), infoItemClick);
				break;
			case R.id.tv_reort_2:
				sendReportDetail(context.getString(R.string.tv_reason_inform2), infoItemClick);
				break;
			case R.id.tv_reort_3:
				sendReportDetail(context.getString(R.string.tv_reason_inform3), infoItemClick);
				break;
			case R.id.tv_reort_4:
				Intent i = new Intent(context,EditReportActivity.class);
				Info infoType = new Info();
				infoType.setTag("live");
				infoType.setIdString(infoItemClick.getId() + "");
				i.putExtra("info", infoType);
				context.startActivity(i);
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			case R.id.tv_reort_cancle:
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			}
		}
	};
	
	/**
	 * Wraps the given layout in a bottom-sheet dialog and shows it; the caller keeps the returned
	 * dialog for reuse.
	 */
	public Dialog showReportDetail(Context context,LinearLayout view) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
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
	
	/**
	 * The network request runs on a worker thread. The parsed result is sent as the object of
	 * message 1. An id of 0 is treated as a missing post.
	 */
	public void sendZan(final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			if (info.getId() == 0) {
				Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
			} else {
				// zan is set only here and is not read in this class.
				zan = 1;
				new Thread(new Runnable() {
					public void run() {
						String res = fanApi.zanLive(info.getId() + "", uid);
						handler.sendMessage(handler.obtainMessage(1, fanParse.parseLiveZan(res)));
					}
				}).start();
			}
		}
	}
	
	/**
	 * Follows sendZan: network and id checks first, then a worker thread that posts
	 * parseLiveCollect's result as message 2. The type sent is "live".
	 */
	public void sendCollect(final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			if (info.getId() == 0) {
				Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
			} else {
				new Thread(new Runnable() {
					public void run() {
						String res = fanApi.collectLive(info.getId() + "", uid, "live");
						handler.sendMessage(handler.obtainMessage(2, fanParse.parseLiveCollect(res)));
					}
				}).start();
			}
		}
	}
	
	/**
	 * A post without an id (0) or a missing connection gets only a toast. Otherwise the worker
	 * calls needMasterTrue after the request and posts message 4 carrying both the requested Info
	 * and the parsed reply.
	 */
	public void deleteLive(final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			if (info.getId() == 0) {
				Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
			} else {
				new Thread(new Runnable() {
					public void run() {
						String res = fanApi.deleteByType(info.getId() + "", uid, "live");
						if (lCallBack != null) {
							lCallBack.needMasterTrue();
						}
						Info parsed = fanParse.parseLiveDelete(res);
						Message msg = new Message();
						msg.what = 4;
						msg.obj = new Object[] { info, parsed };
						handler.sendMessage(msg);
					}
				}).start();
			}
		}
	}
	
	/**
	 * Posts message 5 with the parsed reply after sending the reason text with type "live".
	 */
	public void sendReportDetail(final String content, final Info info) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if (!checkNetwork()) {
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			if ("".equals(info.getId() + "") || info.getId() + "" == null) {
				Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
			} else {
				// Empty or null text shows the report-failed toast instead of sending anything.
				if (!"".equals(content) && content != null) {
					new Thread(new Runnable() {
						public void run() {
							String res = fanApi.reportLive(info.getId() + "", "live", uid, content);
							handler.sendMessage(handler.obtainMessage(5, fanParse.parseLiveDelete(res)));
						}
					}).start();
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.live_report_fail), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 4) {
				// Only a delete the server accepted (status 1) removes the post. Removal uses the
				// Info object's equality, so it removes the post that was requested rather than
				// whatever row now sits at the old position.
				Object[] pair = (Object[]) msg.obj;
				if ("1".equals(((Info) pair[1]).getStatus())) {
					items.remove((Info) pair[0]);
					PlNewLiveScanAdapter.this.notifyDataSetChanged();
				}
				Toast.makeText(context, ((Info) pair[1]).getMsgAdminInfo(), Toast.LENGTH_LONG).show();
			} else if (msg.what == 5) {
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				Toast.makeText(context, ((Info) msg.obj).getMsgAdminInfo(), Toast.LENGTH_LONG).show();
			}
		}
	};
	
	@Override
	public int getCount() {
		// A null list counts as empty, giving 0 rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when a post is removed.
		return position;
	}

	/**
	 * Returns NetworkChecker's isConnected result unchanged.
	 */
	public boolean checkNetwork() {
		NetworkChecker network = new NetworkChecker(context);
		if (network.isConnected() == false) {
			return false;
		} else {
			return true;
		}
	}
	 
	/**
	 * 活动列表文字处理
	 */
	public void getString(String content, TextView tv, TextView click, String detailContent, int position){
		tv.setText(toDBC(detailContent));
		
		if (checkTextLine(tv)) {
			tv.setMaxLines(3);
			click.setText("全部");
			tv.setEllipsize(TextUtils.TruncateAt.END);
			click.setVisibility(View.VISIBLE); 
			click.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (lCallBack != null) {
						lCallBack.clickText(position, items);
					}
				}
			});
		}
	}
	
	/**
	 * 全角转半角
	 */
	public static String toDBC(String input) {  
	    String output = input.replaceAll("？", "? ");
	    output = output.replaceAll("！", "! "); 
	    return output.replaceAll("，", ", ");
	}
	
	/**
	 * Estimates the line count as the text's single-line width divided by the screen width minus
	 * dp25, not as wrapped lines. For example, with a 1080 px screen and 75 px for dp25, 3200 px
	 * of text gives 3200/1005 ≈ 3.18, which counts as more than three lines; 3015 px gives exactly
	 * 3.0, which does not.
	 */
	private boolean checkTextLine (TextView v) {
		float textWidth = v.getPaint().measureText(v.getText().toString());
		float viewWidth = getPhoneWidth() - context.getResources().getDimension(R.dimen.dp25);
		return (textWidth / viewWidth) > 3;
	}
	
	/**
	 * Returns the default display's width in pixels. This needs context to be an Activity.
	 */
	private int getPhoneWidth(){
	    DisplayMetrics dm = new DisplayMetrics();  
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    int phoneDensity1 = dm.widthPixels; 
	    return phoneDensity1;
	}
	
	/**
	 * The view holder: one per inflated row, stored as the row's tag and refilled on each bind.
	 */
	class ItemLive {
		ImagesRelativeLayout mImages;
		LiveTextRelativeLayout mLiveText;
		TextView tv_user;
		TextView tv_comment;
		TextView tv_zan;
		TextView tv_location;
		LinearLayout ll_location;
		ImageView live_image;
		LinearLayout ll_zan;
		LinearLayout ll_collect;
		LinearLayout ll_comment;
		LinearLayout ll_more;
		TextView tv_time;
		TextView iv_sort;
		ImageView iv_timer;
		TextView tv_content;
		TextView txClick;
		ListView lv_loading;
		ImageView iv_zan;
		ImageView iv_fave;
		TextView send_status;
		ImageView del;
		ImageView img_fail;
		TextView tv_reload;
		ImageView reload;
		TextView tv_del;
		LinearLayout ll_image;
		RelativeLayout rl_live_status;
		LinearLayout ll_live;
		TextView live_divider;
		TextView fail_divider;
	}
}
