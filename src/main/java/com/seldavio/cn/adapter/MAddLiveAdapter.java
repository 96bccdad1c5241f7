/*
 * Shows draft "live" posts as list rows and drives their upload. A row whose Info code is 1 shows
 * its progress text; any other code shows a failed state with retry and delete controls. Retry
 * goes through sendPic, which hands the Info to LiveSendPic. That helper reports picture progress
 * through the OnSendPic callbacks and, in onDone, passes the collected id string to sendLive.
 * sendLive posts the share from a worker thread and sends results back to mHandler on the UI
 * thread, which toasts, clears the isSend guard and redraws. Rejected or empty replies are
 * appended to a log in shared preferences and passed to LiveFailedLogUtil.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.LiveFailedLogUtil;
import com.seldavio.cn.util.LiveSendPic;
import com.seldavio.cn.util.PlLiveBimp;
import com.seldavio.cn.util.Print;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MAddLiveAdapter extends BaseAdapter implements LiveSendPic.OnSendPic {

	/**
	 * Rows shown by the adapter, held by reference, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	List<Info> list;
	FanApi fanApi;
	FanParse fanParse;
	JuneParse juneParse;
	SQLiteDatabase db;
	Context context;
	/**
	 * Holder of the row most recently bound in getView. It is reassigned on every call, so the
	 * click listeners capture the row's own Info and do not read this field later.
	 */
	MAddLiveAdapter.Holder holder;
	StringBuffer picId = new StringBuffer();
	OnSuccess onSucc;
	/**
	 * Guards against two sends at once. It is set in sendPic and cleared on success, on a server
	 * error reply, on an empty reply or on picture failure. It is written only on the UI thread.
	 */
	boolean isSend = false;
	List<File> listFile;
	/**
	 * Set by getUid on the worker thread and read later on that same thread when failures are
	 * reported, so getUid must run before sendLiveProcessMessage.
	 */
	String uid;
	List<String> listPath;
	SharedPreferences sp;
	public String KEY_TIMER="LIVE_TIMER";
	private LiveFailedLogUtil mLiveFailedLogUtil=null;
	LiveSendPic liveUtil;
	public static final String BROADCAST_ADDLIVE = "com.seldavio.cn.broadcast_addlive";
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 发布成功
			case 1:
				Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
				isSend = false;
				// Reports the Info held by LiveSendPic; this message carries no payload.
				if (onSucc != null)
					onSucc.onAdd(liveUtil.getInfo());

				break;

			case 10:
				// Code 0 makes getView draw the row as failed again, and the static picture-id
				// buffer is emptied so the next attempt starts from nothing.
				liveUtil.getInfo().setCode(0);
				PlLiveBimp.stringBuffer = new StringBuffer();
				// With a picture count of 3 the status becomes the live_ing text followed by
				// "...(1/3)".
				if (liveUtil.getInfo().getAcount() != null
						&& !"".equals(liveUtil.getInfo().getAcount())) {
					liveUtil.getInfo().setStatus(
							context.getResources().getString(R.string.live_ing)
									+ "..." + "(" + 1 + "/"
									+ liveUtil.getInfo().getAcount() + ")");
				} else {
					liveUtil.getInfo().setStatus(
							context.getResources().getString(R.string.live_ing));
				}

				notifyDataSetChanged();

				break;

			case 11:
				isSend = false;
				try {
					Info info = (Info) msg.obj;
					Toast.makeText(context, info.getMsgAdminInfo(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					// 没有可显示的提示信息时忽略
				}
				break;
				
			case -110:
			    Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
			    isSend = false;
			    liveUtil.getInfo().setCode(0);
			    notifyDataSetChanged();
			    
			    break;

			default:
				break;
			}
		}

	};

	/**
	 * Must be built on the UI thread, because the default Handler constructor binds mHandler to
	 * the current thread's looper and its messages touch views.
	 */
	public MAddLiveAdapter(Context context, List<Info> list, SQLiteDatabase db, OnSuccess onSucc) {
		this.context = context;
		this.list = list;
		listPath = new ArrayList<String>();
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		fanParse = new FanParse(context);
		this.db = db;
		this.sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		this.onSucc = onSucc;
		this.liveUtil = new LiveSendPic(context);
		// Registers this adapter for the onSeccuss, onFaild and onDone picture-upload callbacks.
		this.liveUtil.setOnPicSendCallBack(this);
		mLiveFailedLogUtil = new LiveFailedLogUtil(context);
	}
	

	public interface OnSuccess{
		public void onAdd(Info info);
		public void onDelete(Info info);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int p, View arg1, ViewGroup arg2) {

		int position = p;
		final Info info;

		// A recycled row without a tag is inflated again instead of being reused.
		if (arg1 != null && arg1.getTag() != null) {

			holder = (Holder) arg1.getTag();

		} else {
			holder = new Holder();
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.live_scan_item, arg2, false);

			holder.load_btn = (TextView) arg1.findViewById(R.id.tv_reload);
			holder.delete_btn = (TextView) arg1.findViewById(R.id.tv_del);
			holder.send_status = (TextView) arg1.findViewById(R.id.send_status);
			holder.load_img = (ImageView) arg1.findViewById(R.id.reload);
			holder.delete_img = (ImageView) arg1.findViewById(R.id.del);
			holder.img_fail = (ImageView) arg1.findViewById(R.id.img_fail);
			holder.gone = (LinearLayout) arg1.findViewById(R.id.ll_live);
			holder.visible = (RelativeLayout) arg1.findViewById(R.id.rl_live_status);
			holder.gone.setVisibility(View.GONE);
			holder.visible.setVisibility(View.VISIBLE);

			arg1.setTag(holder);

		}
		info = list.get(position);
		if (info == null) {
		    Print.LogPrint("MAddLiveAdapter info == null");
		} else {
			
			// Code 1 marks a send in progress: retry and delete are disabled, and the row shows
			// whatever status the callbacks set last.
			if (info.getCode() == 1) {
				holder.load_img.setVisibility(View.GONE);
				holder.delete_img.setVisibility(View.GONE);
				holder.load_btn.setClickable(false);
				holder.delete_btn.setClickable(false);
				holder.send_status.setText(info.getStatus());

			} else {

				holder.load_img.setVisibility(View.VISIBLE);
				holder.delete_img.setVisibility(View.VISIBLE);
				holder.load_btn.setClickable(true);
				holder.delete_btn.setClickable(true);
				holder.send_status.setText("发布失败");

				holder.load_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is marked as sending before sendPic so the redraw hides the
						// buttons; sendPic puts the code back to 0 if it refuses the send.
						info.setCode(1);
						info.setStatus("发送中...");
						notifyDataSetChanged();
						sendPic(info);

					}
				});

				holder.delete_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (onSucc != null)
							onSucc.onDelete(info);

					}
				});
			}

			String path = info.getImage();
			// The thumbnail shows only when the path names an existing file; a null, empty or
			// missing path hides it.
			if (path == null || "".equals(path)) {

				holder.img_fail.setVisibility(View.GONE);
			} else {
				File file = new File(path);
				if (file.exists()) {
					holder.img_fail.setVisibility(View.VISIBLE);
					Picasso.with(context).load(file).into(holder.img_fail);
				} else {
					holder.img_fail.setVisibility(View.GONE);
				}
			}

		}
		return arg1;
	}

	class Holder {
		ImageView img_fail;
		TextView load_btn;
		TextView delete_btn;
		TextView send_status;
		ImageView load_img;
		ImageView delete_img;
		LinearLayout gone;
		RelativeLayout visible;
	}

	/**
	 * Entry point for a send. If isSend is already held or the network is down, the row goes back
	 * to failed with a toast and nothing is uploaded. Otherwise the pictures upload first, and
	 * sendLive follows from onDone.
	 */
	public void sendPic(Info info) {
		if (!isSend) {
			isSend = true;
			if (!checkNetwork()){
				info.setCode(0);
				notifyDataSetChanged();
				isSend = false;
				Toast.makeText(
						context,
						context.getResources()
								.getString(R.string.no_network),
						Toast.LENGTH_LONG).show();
			}else{
				liveUtil.sendPic(info);
			}
		} else {
			info.setCode(0);
			notifyDataSetChanged();
			Toast.makeText(context, "正在发布, 请稍后", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Posts the share once the pictures are up; aid is the picture id string handed over by
	 * onDone.
	 */
	private void sendLive(final Info info,final String aid,final boolean isQiNiu) {
		if (!checkNetwork()) {

			info.setCode(0);
			notifyDataSetChanged();
			isSend = false;
		} else {

			new Thread(new Runnable() {
				@Override
				public void run() {
					String aids = new String(aid);
					// Only one leading comma is removed, e.g. ",12,34" becomes "12,34".
					if (aids.startsWith(",")) {
						aids = aids.substring(1);
					}

					Log.i("addLive", "MAddLiveAdapter.addLive");
					String result = fanApi.addNewLive(getUid(db),
							info.getFid(), info.getLng(), info.getLat(),
							info.getAddress(), info.getContent(),
							info.getShort_anme(), aids, info.getLivetags());

					// The equals check comes first, so a null result falls to the empty-reply
					// branch instead of throwing.
					if (!"".equals(result) && result != null) {
						Info infoParse = juneParse.parseAddLiveData(result);
						if("-110".equals(infoParse.getStatus())){
						    mHandler.sendEmptyMessage(-110);
						    saveAddLiveLog(">>>此刻分享失败 from MAddLiveAdapter, 数据错误");  
						} else if ("1".equals(infoParse.getStatus())) {
							mHandler.sendEmptyMessage(1);
							// 勋章有关的三个数据都有时才发广播
							if (infoParse.getMedal_title() != null
									&& infoParse.getMedal_url() != null
									&& infoParse.getMedal_level_url() != null) {
								Intent intent = new Intent();	
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("MEDAL_INFO", infoParse);
								intent.setAction(BROADCAST_ADDLIVE);  
								context.sendBroadcast(intent);
							}
								
						} else {
						    saveAddLiveLog(">>>此刻分享失败 from MAddLiveAdapter, infoParse.getStatus()：  " + infoParse.getStatus());
						    saveAddLiveLog(">>>此刻分享失败 from MAddLiveAdapter, 服务器返回result：  " + result);
                            // The log read here already holds the two lines just appended, because
                            // saveAddLiveLog commits synchronously.
                            mLiveFailedLogUtil.sendLiveProcessMessage(checkNetwork(),uid,sp.getString("add_live_log", ""));
							// Message 10 resets the row before 11 shows the server's text. Both
							// are handled on the UI thread in that order.
							mHandler.sendEmptyMessage(10);
							Message msg = new Message();
							msg.obj = infoParse;
							msg.what = 11;
							mHandler.sendMessage(msg);
						}
					} else {
						// An empty reply puts the row back to failed on the UI thread and redraws it.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								info.setCode(0);
								isSend = false;
								notifyDataSetChanged();
							}
						});
						saveAddLiveLog(">>>此刻分享失败 from MAddLiveAdapter, 服务器返回result为空");
						mLiveFailedLogUtil.sendLiveProcessMessage(checkNetwork(), uid, sp.getString(
						        "add_live_log", ""));
					}
				}
			}).start();
		}
	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(context);

		return network.isConnectedOrNot();
	}

	/**
	 * Returns the uid from shared preferences. When it is empty, the first row of tb_fan_login
	 * supplies the uid and four other login fields, and all five are written back, as empty
	 * strings if the table has no rows. The result is also kept in the uid field.
	 */
	public String getUid(SQLiteDatabase db) {
		Info info;
		uid = "";
		String login_email = "", activate = "", userNamee = "", headImg = "";

		uid = sp.getString(Config.SP_LOGIN_UID, "");

		if ("".equals(uid) || uid == null) {
			ArrayList<Info> uidList = FanDBOperator.queryLoginAndRegisterInfo(db,
					"tb_fan_login");

			if (uidList == null || uidList.size() == 0) {

				uid = "";
				activate = "";
				login_email = "";
				userNamee = "";
				headImg = "";
			} else {
				info = (Info) uidList.get(0);
				uid = info.getUserInfo_uid();
				activate = info.getUserInfo_activate();
				login_email = info.getUserInfo_email();
				userNamee = info.getUserInfo_username();
				headImg = info.getUserInfo_avatarurl();

			}
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(Config.SP_LOGIN_UID, uid);
			ed.putString(Config.SP_LOGIN_ACTIVATE, activate);
			ed.putString(Config.SP_LOGIN_EMAIL, login_email);
			ed.putString(Config.SP_LOGIN_USERNAME, userNamee);
			ed.putString(Config.SP_LOGIN_USERHEADIMG, headImg);
			ed.commit();
		}

		return uid;
	}

	@Override
	public void onFaild(Info info, int all) {
		// A failed picture upload frees the guard and shows the row as failed, with the status
		// reset to picture 1 of all.
		isSend = false;
		info.setCode(0);
		info.setStatus(context.getResources().getString(R.string.live_ing)
				+ "..." + "(" + 1 + "/" + all + ")");
		notifyDataSetChanged();
		
	}

	@Override
	public void onSeccuss(Info info, int posoition, int all) {
		info.setStatus(context.getResources().getString(R.string.live_ing)
				+ "..." + "(" + posoition + "/" + all + ")");
		notifyDataSetChanged();
		
	}

	@Override
	public void onDone(Info info, String req, List<File> list,boolean isQiNiu) {
	    listFile = list;
	    sendLive(info,req,isQiNiu);
	}
	
	/**
	 * 保存发布细节，用于发布失败提交日志
	 * @param str
	 */
	private void saveAddLiveLog(String str) {
        // Each entry is appended after a blank line, so the stored text grows with every call.
        String log = sp.getString("add_live_log", "");
        log += "\n\n" + str;
        sp.edit().putString("add_live_log", log).commit();
    }
}
