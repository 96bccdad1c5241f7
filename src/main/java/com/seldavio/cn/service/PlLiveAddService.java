/*
 * Publishes a "live" post in the background for bound clients. addLive broadcasts a start event
 * and hands the Info to LiveSendPic for picture upload. The upload calls back onSeccuss per
 * picture and onFaild on failure, and onDone when finished; onDone triggers sendLive, which posts
 * the entry to the server on a worker thread and parses the reply. Progress and outcomes go out as
 * broadcasts, toasts are routed through a main-thread Handler, and failures are appended to the
 * "add_live_log" preference and reported through LiveFailedLogUtil. onCreate must run first
 * because context and sp are used throughout, and the service stops itself after each final
 * outcome.
 */
package com.seldavio.cn.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.LiveFailedLogUtil;
import com.seldavio.cn.util.LiveSendPic;

import java.io.File;
import java.util.List;

public class PlLiveAddService extends Service implements LiveSendPic.OnSendPic {

	public static final String BROADCAST_ADDLIVE = "com.seldavio.cn.broadcast_addlive";
	
	LiveSendPic liveUtil;
	Context context;
	SharedPreferences sp;
	public LocalBinder mBinder = new LocalBinder();
	LiveFailedLogUtil mLiveFailedLogUtil = null;
	/**
	 * Created with the service on the main thread, so the worker thread in sendLive can show
	 * toasts by posting messages here. Code -110 shows a data error, 1 broadcasts
	 * "com.seldavio.cn.end" with the Info and shows a success toast, and 11 shows the server's
	 * message from the parsed Info.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Intent broadEnd;
			switch (msg.what) {
			case -110:
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(context, "数据错误", 0).show();
				break;
			case 1:
				broadEnd = new Intent();
				broadEnd.setAction("com.seldavio.cn.end");
				Info info = (Info) msg.obj;
				broadEnd.putExtra("info", info);
				sendBroadcast(broadEnd);
				Toast.makeText(context, "此刻分享成功", 0).show();
				break;
			case 11:
				try {
					Info infop = (Info) msg.obj;
					Toast.makeText(context, infop.getMsgAdminInfo(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Same-process clients cast this to LocalBinder and call getService().addLive(info).
		return mBinder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		liveUtil = new LiveSendPic(getApplicationContext());
		liveUtil.setOnPicSendCallBack(this);
		context = getApplicationContext();
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE); // MODE_PRIVATE
		if (mLiveFailedLogUtil == null) {
			mLiveFailedLogUtil = new LiveFailedLogUtil(context);
		}
	}
	public void addLive(Info info) {
		// Re-creates the uploader and log helper if they are null. The start broadcast goes out
		// before the upload begins, so listeners know the post before any progress event.
		if (liveUtil == null) {
			liveUtil = new LiveSendPic(getApplicationContext());
			liveUtil.setOnPicSendCallBack(this);
		}
		if (mLiveFailedLogUtil == null) {
			mLiveFailedLogUtil = new LiveFailedLogUtil(
					getApplicationContext());
		}
		Intent broad = new Intent();
		broad.setAction("com.seldavio.cn.startsend");
		broad.putExtra("info", info);
		sendBroadcast(broad);
		liveUtil.sendPic(info);
	}
	
	@Override
	public void onFaild(Info info, int all) {
		Log.i("Hello", "onFaild");
		// The status reports a fixed "(1/all)" regardless of how far the upload got.
		info.setStatus(context.getResources().getString(R.string.live_ing)
				+ "..." + "(" + (1) + "/" + all + ")");
		Intent broadFailed = new Intent();
		broadFailed.putExtra("info", info);
		broadFailed.setAction("com.seldavio.cn.failed");
		sendBroadcast(broadFailed);
		stopSelf();
	}
	
	@Override
	public void onSeccuss(Info info, int posoition, int all) {
		// For example, picture 2 of 5 gives the live_ing string followed by "...(2/5)".
		info.setStatus(context.getResources().getString(R.string.live_ing)
				+ "..." + "(" + (posoition) + "/" + all + ")");
		Intent broadOnSend = new Intent();
		broadOnSend.setAction("com.seldavio.cn.onsend");
		broadOnSend.putExtra("info", info);
		sendBroadcast(broadOnSend);
	}
	
	@Override
	public void onDone(Info info, String aid, List<File> listFile, boolean isQiNiu) {
		
		// Only the uploaded ids in aid and the storage flag are passed on; listFile is not used.
		sendLive(info, aid, isQiNiu);
	}
	private void sendLive(Info info, String aid, boolean isQiNiu) {
		// Offline, the post is marked code 0 and reported as failed without calling the server.
		if (!checkNetwork()) {
			info.setCode(0);
			Intent broadFailed = new Intent();
			broadFailed.setAction("com.seldavio.cn.failed");
			broadFailed.putExtra("info", info);
			sendBroadcast(broadFailed);
			stopSelf();
		} else {
			new Thread(new Runnable() {
				public void run() {
					String aids = new String(aid);
					// A leading comma is stripped from the id list, so ",12,34" becomes "12,34".
					if (aids == null ? false : aids.startsWith(",")) {
						aids = aids.substring(1);
					}
					Log.i("addLive", "PlLiveAddService.addLive");
					String result = (new FanApi(context)).addNewLive(info.getUid(), info.getFid(),info.getLng(),info.getLat(),
							info.getAddress(), info.getContent(), info.getShort_anme(), aids , info.getLivetags());
					// An empty reply is logged, and the accumulated log is sent along with the
					// current network state.
					if ("".equals(result) || result == null) {
						info.setCode(0);
						Intent broadFailed = new Intent();
						broadFailed.setAction("com.seldavio.cn.failed");
						broadFailed.putExtra("info", info);
						saveAddLiveLog(">>>此刻分享失败 from PlLiveAddService, 服务器返回result为空");
						
						mLiveFailedLogUtil.sendLiveProcessMessage(checkNetwork(), info.getUid(), sp.getString("add_live_log", ""));
						sendBroadcast(broadFailed);
						stopSelf();
					} else {
						Info infoParse = new JuneParse(context).parseAddLiveData(result);
						// Status "-110" shows a data-error toast, reports failure, and stops here;
						// the return skips the stopSelf below.
						if ("-110".equals(infoParse.getStatus())) {
							mHandler.sendEmptyMessage(-110);
							saveAddLiveLog(">>>此刻分享失败 from MAddLiveAdapter, 数据错误");
							Intent broadFailed = new Intent();
							broadFailed.setAction("com.seldavio.cn.failed");
							broadFailed.putExtra("info", info);
							sendBroadcast(broadFailed);
							stopSelf();
							return;
						} else if ("1".equals(infoParse.getStatus())) {
							// On success the original Info, not the parsed one, reaches the
							// handler's end broadcast.
							mHandler.sendMessage(mHandler.obtainMessage(1, info));
							
							// 勋章
							boolean ifHasMedal = infoParse.getMedal_title() != null
									&& infoParse.getMedal_url() != null
									&& infoParse.getMedal_level_url() != null;

							// The medal broadcast is sent only when all three medal fields are
							// non-null, and carries the parsed Info.
							if (ifHasMedal) {
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("MEDAL_INFO", infoParse);
								intent.setAction(PlLiveAddService.BROADCAST_ADDLIVE);
								getApplicationContext().sendBroadcast(intent);
							}
						} else {
							// For any other status, both the status and the raw reply are logged
							// before the log is sent. Code 11 then toasts the server's admin
							// message.
							saveAddLiveLog(">>>此刻分享失败 from PlLiveAddService, infoParse.getStatus()： " + " " + infoParse.getStatus());//if status is fail 
							saveAddLiveLog(">>>此刻分享失败 from PlLiveAddService, 服务器返回result： " + " " + result);
							mLiveFailedLogUtil.sendLiveProcessMessage(checkNetwork(), info.getUid(), sp.getString("add_live_log", ""));
							Intent broadFailed = new Intent();
							broadFailed.setAction("com.seldavio.cn.failed");
							broadFailed.putExtra("info", info);
							sendBroadcast(broadFailed);
							Message msg = new Message();
							msg.obj = infoParse;
							msg.what = 11;
							mHandler.sendMessage(msg);
						}
						// Reached after success and after other statuses.
						stopSelf();
					}
				}
			}).start();
		}

	}
	/**
	 * Checks whether the network is connected.
	 * @return
	 */
	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		return network.isConnectedOrNot();
	}
	
	/**
	 * Appends a line to the add-live log.
	 * @param message
	 */
	private synchronized void saveAddLiveLog(String message) {
		// A read-append-write on one preference string; synchronized so two calls on this service
		// cannot lose each other's line. Entries are separated by a blank line.
		String str = sp.getString("add_live_log", "");
		str += "\n\n" + message;
		sp.edit().putString("add_live_log", str).commit();
	}
	
	/**
	 * Lets bound clients in the same process reach this instance directly.
	 */
	public class LocalBinder extends Binder {
    	public PlLiveAddService getService(){
            return PlLiveAddService.this;
        }
    }
	
}
